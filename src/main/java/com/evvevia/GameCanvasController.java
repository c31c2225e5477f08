package com.evvevia;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Owns the one connection, the pair of buffers that the login menu and the game share, the shared
 * text input, and the switch between MainMenu and GameScreen. The connection to the login server
 * is made by linkAuthByTcp; relink moves it to the game server that the login reply names.
 * Every new connection first sends CHANNEL_INFO: str Defaults.CHANNELS, then the language byte
 * that VnNN.ngonNgu writes (none for Vietnamese).
 */
public class GameCanvasController {
	public static final short CHANNEL_INFO = 0;

	public static boolean isAuthenticate = true;
	public static boolean firstTcpDetect = true;
	public static boolean isFirstDetect = true;
	public static boolean isStartToConnectTcp = false;
	public static boolean isError = false;
	public static TcpNetwork network;

	private static GameCanvasController instance;
	private static Texter inputText;
	private static boolean comeFromGameAP = false;

	public IoBuffer readBuffer = new IoBuffer();
	public IoBuffer sendBuffer = new IoBuffer();
	public GameScreen gameScreen;
	private boolean authLinked;

	private GameCanvasController() {
		inputText = new Texter();
	}

	public static synchronized GameCanvasController getInstance() {
		if (instance == null) {
			instance = new GameCanvasController();
		}
		return instance;
	}

	public static Texter getInputText() {
		getInstance();
		return inputText;
	}

	public static boolean isComeFromGameAP() {
		return comeFromGameAP;
	}

	public static void setComeFromGameAP(boolean b) {
		comeFromGameAP = b;
	}

	/** Opens the main menu, which shows itself and starts its own loop. */
	void showMainMenu() {
		isAuthenticate = true;
		Defaults.getCommonUIImage();
		new MainMenu(this);
	}

	/** Connects to the login server, keeping a login connection that is still open. */
	public boolean linkAuthByTcp() {
		isAuthenticate = true;
		if (authLinked && network != null && TcpNetwork.tcpOpen && network.tcpState == TcpNetwork.TCP_OPEN) {
			return true;
		}
		closeNetwork();
		TcpNetwork net = new TcpNetwork(this);
		if (TcpNetwork.tcpOpen && net.tcpState == TcpNetwork.TCP_OPEN) {
			network = net;
			authLinked = true;
			return true;
		}
		net.stop();
		return false;
	}

	/** Leaves the current server and connects to hostPort ("host:port"). */
	public void relink(String hostPort) {
		closeNetwork();
		network = new TcpNetwork(this, hostPort);
	}

	void closeNetwork() {
		authLinked = false;
		if (network != null) {
			network.stop();
			network = null;
			// TcpNetwork's streams are static: let the old receiver thread (30 ms a loop) end
			// before a new connection sets them, or its stop() could close the new ones.
			try {
				Thread.sleep(70);
			} catch (InterruptedException e) {
			}
		}
	}

	public void sendChannelInfo(TcpNetwork net) {
		try {
			IoBuffer buf = new IoBuffer();
			buf.putString(Defaults.CHANNELS);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.write(buf.toBuffer());
			VnNN.ngonNgu(out);
			out.flush();
			net.SendData(CHANNEL_INFO, bytes.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The menu has finished (a game server is linked): the game screen takes over. */
	public void doneMainMenuScreen() {
		gameScreen = GameScreen.getInstance();
		setCurrent(gameScreen);
	}

	/**
	 * Back from the game to the menu. The game server is left and the menu links the login server
	 * again; a lost game connection makes the menu open on its login screen (-8 from 11).
	 */
	public void doneGameScreen() {
		boolean lost = network == null || !TcpNetwork.tcpOpen || network.tcpState != TcpNetwork.TCP_OPEN;
		closeNetwork();
		gameScreen = null;
		firstTcpDetect = true;
		isFirstDetect = true;
		isStartToConnectTcp = false;
		isError = false;
		if (!Defaults.FromGameServer && lost) {
			comeFromGameAP = true;
		}
		showMainMenu();
	}

	public void setCurrent(Displayable d) {
		Display.getDisplay(GameMIDlet.getInstance()).setCurrent(d);
	}

	public void quitApp() {
		GameMIDlet.getInstance().quitApp();
	}
}
