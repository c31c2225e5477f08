/*
 * Static hub between the main menu and a T4game authentication handler. The constructor stores the
 * handler in the static attct and shows the canvas. Drawing, keys, messages, pointer handling and
 * state calls are forwarded to it. getInto supplies the network and hands the handler its read and
 * send buffers. BackRole and ReturnBack move the main menu to the role or server-list screens.
 */
package com.evvevia;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class Authenticate {
	private static TcpNetwork network;	
	
	/**
	 * Starting value for maxHttpListenTick.
	 */
	public final static byte MAX_HTTP_LISTEN_SWITH			= 3;
	
	public static IAuthenticate attct=null;	
	public static boolean messageDone = false;	
	public static boolean isHttpListening =false;
	public static byte httpListenTick=0;
	public static byte maxHttpListenTick=MAX_HTTP_LISTEN_SWITH;	
	public static short netConectTick = -1;
	public static boolean isChangeConnectType = false;
	public static int mainMenuTick	= 0;
	private MainMenu mainMenu = null;
	private byte  CMDbuffer = 0;
	
	public Authenticate( MainMenu par) {
		mainMenu = par;
		// attct is static, so each new Authenticate replaces the earlier handler. release() nulls
		// it, and static calls such as clearHttpProcessResult need a live instance first.
		attct=new T4game(this);
		showCanvas();
	}	
	public static void clearHttpProcessResult(){
		attct.changeHttpProcessState((byte) 0);
	}
	public static TcpNetwork getNetWorkInstance(){
		return (network == null ? null :network );
	}	
	public static final void switchNet() {
		// Toggles netType between 0 and 2. Any value other than 0 becomes 0.
		Defaults.netType = (Defaults.netType == 0 ? (byte) 2
				: (byte) 0);
	}
	
	public void BackRole(String[][] ip, String[][] Onlynum) {
		
		// The server id is parsed from the first cell of ip, and a non-numeric cell throws
		// NumberFormatException. The connection string is fixed whatever ip holds.
		Defaults.HEAD_SERVERID = (byte) Integer.parseInt(ip[0][0]);
		TcpNetwork.connection = "socket://" + "game-server.example:29001";
		mainMenu.setViewScreen((byte) 9, (byte) 6);
		Defaults.lockKeyPress=false;
	}		
	public void BackToServerList() {
		attct.LoginGame();
	}
	
	public void FlushScreen () 
	{
		mainMenu.flushGraphics();
	}
	public void InitDefaultState(){
		attct.InitDefaultState();
	}
	public void ReturnBack(String[][] ip, String[][] Onlynum, boolean back2role) {
		// Returning to the role list shows screen 13. Otherwise the server list is loaded, screen
		// 6 is shown and the key lock is released.
		if (back2role) {
			mainMenu.setViewScreen((byte) 13, (byte) -8);
		 } else {
			mainMenu.initServerList(ip, Onlynum);
			mainMenu.setViewScreen((byte) 6, (byte) -8);
			Defaults.lockKeyPress=false;			
		}				 
	}
	public void	actionWhenHttpTimeOut(){
		attct.actionWhenHttpTimeOut();
	}
	public boolean detectTcpNetWork(){
		return mainMenu.detectTcpNetWork();
	}
	public void draw(Graphics g) {
		attct.draw(g);
	}
	public void drawAni(Graphics g){
		attct.drawAni(g);
	}
	public void getInto(TcpNetwork network, IoBuffer readbuffer , IoBuffer sendBuffer) {
		Authenticate.network = network;
		attct.setBuffer(readbuffer, sendBuffer);
	}
	public void keyPressed(int key){
		attct.keyPressed(key);		
	}
	public void processCommondId(int commond){
		attct.processMessage(commond);
	}
	public int  processUIPointer(){
		return attct.processUIPointer();
	}	
	public void release(){
		attct.release();
		attct=null;
		mainMenu = null;
	}
	
	public void setChinaMoblieOrChinaUni() {
	}
	public void showCanvas(){
		mainMenu.showCanvas();
	}
	public void showForm(IAuthenticateForm form, AuthenticateCommon common, byte typeshow , String html){
		// Stops the normal main-menu run before the form replaces the current display.
		MainMenu.normalRun=false;
		Display.getDisplay(GameMIDlet.getInstance()).setCurrent(new AuthenticateForm(form,common,typeshow,html));
	}
}
