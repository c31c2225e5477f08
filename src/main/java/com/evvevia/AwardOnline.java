/*
 * Shows one online award as a singleton screen and runs its countdown. send_GET_AWARD_ONLINE_LIST
 * sends message 610. processMessage_getList fills either the reward fields or a failure tip, and
 * viewState picks which one draw() shows. init() wraps the text and sizes the centred panel from
 * it. A confirm or back key sends 611 when claiming is allowed. Its reply may start a timer, which
 * processLodingBack turns into the absolute deadline millOverTime. paintLimitedTime counts down
 * from that deadline under the award icon that drawAwardImage paints.
 */
package com.evvevia;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.VnNet;

public class AwardOnline extends AbstractFunctionSet{
	private String name;
	 
	private byte num;

	 
	private short iconId;

	private String description;

	 
	private byte goodType;

	 
	private int goodId;
	
	/**
	 * clear() nulls this, so the next getInstance() builds a fresh object with default field
	 * values.
	 */
	private static AwardOnline instance;
	 
	private  String tipString;
	
	private boolean isSendGetMessage = false;
	private boolean  isStartToTime = false;
	/**
	 * Absolute deadline in Util.getTime() units. A timeInSecond of -1 while isStartToTime is true
	 * hides the countdown, and on the 611 load-back it closes the award.
	 */
	private long millOverTime ;
	private int timeInSecond;
	private Image awardImage;
	private int viewState;
	private byte time;
	private String requirString;
	private int paintY;
	private int paintH;
	private TagString tagStr;
	private TagString tagStringRequir;
	private static final int paintX = 5;
	/**
	 * Canvas width less a 5 px margin on each side; a 240 px canvas gives 230.
	 */
	private int paintW=Defaults.CANVAS_W-2*paintX;
	
	public static AwardOnline getInstance(){
		if(null == instance){
			instance = new AwardOnline();
		}
		return instance;
	}

	private AwardOnline(){
		
	}
	
	public void drawAwardImage(Graphics g,int x,int y){
		if(awardImage == null){
			awardImage = Util.createImage("/ui/award.png");
		}
		g.drawImage(awardImage,x,y, Graphics.TOP | Graphics.LEFT);
		// The countdown goes 10 px left of the icon and 5 px below it.
		paintLimitedTime(g, x-10, y+awardImage.getHeight()+5);
	}
	private void paintLimitedTime(Graphics g,int x,int y){
		if(isStartToTime && timeInSecond == -1){
			return;
		}
		
		long curtime = Util.getTime();
		// Remaining milliseconds; at or past the deadline this is zero or negative and 0 is
		// painted.
		int delLong = (int) (millOverTime - curtime);
		if(delLong <= 0){
			UtilGraphics.paintTime(0, g, x, y);
		}else if(delLong <= 10000){
			// blink during the last ten seconds
			if(GameWorld.tickCounter%3 == 0)	{
				UtilGraphics.paintTime(delLong, g, x, y);
			}
		}else{
			UtilGraphics.paintTime(delLong, g, x, y);
		}
	}
	
	@Override
	protected void clear() {
		super.clear();
		name = null;
		num = 0;
		iconId=-1;
		description = null;
		goodType=-1;
		goodId=-1;
		millOverTime = 0;
		tipString = null;
		isStartToTime = false;
		timeInSecond = -1;
		tagStr = null;
		awardImage = null;
		requirString = null;
		tagStringRequir = null;
		instance = null;
	}

	@Override
	public void draw(Graphics g, short state) {
		screen.drawOfDefaultState(g);
		if(viewState == 0){
			if(screen.paintIntroOfEquip(g)){
				return;
			}
			// The panel is half the canvas width and centred; a 240 px canvas gives width 120 at x
			// 60.
			int paintW1 = Defaults.CANVAS_W>>1;
			int paintX1 = (Defaults.CANVAS_W - paintW1)>>1;
			VnNet.veKhungQua(g, paintX1, paintY, paintW1, paintH);
			
			// A 28 px icon slot plus the label width is centred in paintW. The label starts 38 px
			// right of the slot, leaving 10 px after the icon.
			int width=28*1+UtilString.stringWidth(name + " x" + num);
			screen.paintRoleGoodsIcon(String.valueOf(iconId), ((paintW-width)>>1)+paintX-2, paintY+(Defaults.sfh/2)+5, g, 16777215, 16777215, 16777215, true, false);
			String detailStr = name + " x" + num;
			UtilGraphics.drawString(detailStr, (((paintW-width)>>1)+paintX) + 28 + 10, paintY+(Defaults.sfh/2)+5, Defaults.TOP_LEFT, 0, 16777215, g);
			tagStr.paint(paintX1+10, paintY+Defaults.sfh*2,0, tagStr.getTotalLine(), g, -1,false);
			// Requirement lines start two rows below the description lines, inside the rows
			// reserved for them in init().
			if(time != 0){
				tagStringRequir.paint(paintX1+10, paintY+(tagStr.getTotalLine()+2)*Defaults.sfh,0, tagStringRequir.getTotalLine(), g, -1,false);
			}
			UtilGraphics.paintCommandButton(g, VnNN.t("Chi ti\u1ebft"), paintX + paintW - Defaults.sfh*6 - 15, paintY + paintH - Defaults.sfh-Defaults.sfh/2, Defaults.sfh*2, Defaults.sfh, false);
			// Registers the Details button as pointer slot 1, which pointer() reports as key 48.
			PointerUtil.setButtonCoordinate(1, paintX + paintW - Defaults.sfh*6 - 15, paintY + paintH - Defaults.sfh-Defaults.sfh/2, Defaults.sfh*2, Defaults.sfh);
		}else{
			UtilGraphics.paintAlert(g, tipString);
		}
	}

	@Override
	public boolean function(short state) {
		return false;
	}

	@Override
	public void init(short state) {
		if(viewState == 0){
			if(awardImage == null){
				awardImage = Util.createImage("/ui/award.png");
			}
			tagStr = new TagString(description, ClientPalette.FBBodyFontSelectColor, (short)(Defaults.CANVAS_W>>1));
			if(requirString != null){
				tagStringRequir = new TagString(requirString, ClientPalette.FBBodyFontSelectColor, (short)(Defaults.CANVAS_W>>1));
			}
			// Height in font rows is description lines plus requirement lines plus 5. With 3
			// lines, no requirement and sfh 16 it is 128, and on a 320 px canvas paintY =
			// (192>>1)-20 = 76.
			paintH = (tagStr.getTotalLine() + 5+(requirString==null?0:tagStringRequir.getTotalLine()))*Defaults.sfh;
			paintY = ((Defaults.CANVAS_H - paintH)>>1)-20;
			// Asks the server for the icon only when it is not yet cached under its id.
			if(GameWorld.iconHash.containsKey(String.valueOf(iconId)) == false){
				gameWorld.getOneGoodIcon(goodType,iconId);
			}
		}
	}

	@Override
	public void keyProcess(int key, short state) {
		if(viewState == 0){
			if(screen.pressedIntroOfEquipOrSkill()){
				return;
			}
			switch (key) {
			case -5:
			case -6:
			case -7:
				// Claims (611) only when the 610 reply allowed it; all three keys then return to
				// the previous state.
				if(isSendGetMessage){
					send_GET_AWARD_ONLINE();
				}
				setState(screen.PreState);
				break;
			case 48:
				gameWorld.sendGoodsDetailMessage((byte) 4, goodType,goodId);
				gameWorld.questGoodsShowIntroName = name;
				gameWorld.questGoodsShowIntroIconId = iconId;
				break;
			}
		}else{
			back2Pre();
		}
	}
	
	/**
	 * A tap on the Details button becomes key 48 for keyProcess; -1000 means no button was hit.
	 */
	public int pointer(){
		if(PointerUtil.isPointerOnButton(1)){
			return 48;
		}
		return -1000;
	}

	@Override
	public void processAlert(int menuId, boolean yes) {
		
	}

	@Override
	public void processLodingBack(int msgID) {
		switch (msgID) {
		case 610:
			screen.setDialog((short) 173);
			break;
		case 611:
			// Ended timer: hide the award icon and reset all fields. clear() turns isStartToTime
			// off, so the next block is skipped.
			if(timeInSecond == -1&&isStartToTime){
				gameWorld.canDrawAwardImage = false;
				isStartToTime = false;
				clear();
			}
			if(isStartToTime){
				// Seconds become an absolute deadline; 300 s gives now + 300000 ms.
				millOverTime = Util.getTime();
				millOverTime += (timeInSecond*1000);
			}
			break;
		}
	}

	@Override
	public void processMessage(int msgId) {
		switch (msgId) {
		case 610:
			processMessage_getList();
			break;
		case 611:
			processMessage_GET_AWARD_ONLINE();
			break;
		}
	}
	
	public void processMessage_getList(){
		setLoadingState(GameWorld.LOADINGBACK);
		// Fields are read in the fixed order of the 610 reply; the requirement text is present
		// only when time is 1.
		boolean isSuc = readBuffer.getByte()==1;
		if(isSuc){
			iconId= readBuffer.getShort();
			name=readBuffer.getString();
			num=readBuffer.getByte();
			description=readBuffer.getString();
			goodId=readBuffer.getInt();
			goodType=readBuffer.getByte();
			time = readBuffer.getByte();
			if(time == 1){
				requirString = readBuffer.getString();
			}else{
				requirString = null;
			}
			isSendGetMessage = readBuffer.getBoolean();
			viewState = 0;
		}else{
			tipString = readBuffer.getString();
			// Failure hides the award icon and switches draw() to an alert that shows the server
			// tip.
			gameWorld.canDrawAwardImage = false;
			viewState = 1;
		}
	}
	
	public void processMessage_GET_AWARD_ONLINE(){
		setLoadingState(GameWorld.LOADINGBACK);
		// A true flag is followed by the countdown seconds and turns the award icon on.
		isStartToTime = readBuffer.getBoolean();
		if(isStartToTime){
			timeInSecond = readBuffer.getInt();
			gameWorld.canDrawAwardImage = true;
		}
	}
	
	/**
	 * Both requests carry an empty payload, put the screen into loading until the reply, and
	 * return the network send result.
	 */
	public boolean send_GET_AWARD_ONLINE_LIST(){
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(610, sendBuffer.toBuffer());
	}

	public boolean send_GET_AWARD_ONLINE(){
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(611, sendBuffer.toBuffer());
	}
}
