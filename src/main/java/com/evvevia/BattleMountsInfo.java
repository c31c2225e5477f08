/*
 * Shows a mount's combat info through the role info view's function set, as a singleton.
 * send_ROLE_HORSE_INFO sends message 668. process_ROLE_HORSE_INFO reads the skill icons and text
 * lines from the reply. initInfo lays the icons out in a sprite box, then drawInfo and keyInfo
 * show and drive it. release() drops all data and the instance.
 */
package com.evvevia;

import javax.microedition.lcdui.Graphics;

public class BattleMountsInfo {
	private static BattleMountsInfo instance;
	
	public static final int GET_USER_BATTLE_MOUNT = 0;
	private byte infoGiftedSkillSize;
	private Icon[] infoGiftedSkills;
	private String[] infoString;
	private byte infoStringSize;
	private boolean isUsedByRoleInfoView;
	/**
	 * Sending, reading, screen and UI all go through this borrowed set. release() nulls it along
	 * with instance, so the next getInstance() binds it again.
	 */
	private AbstractFunctionSet abstractFunctionSet = RoleInfoView.getInstance();

	private BattleMountsInfo(){
		
	}
	
	public static BattleMountsInfo getInstance(){
		if(instance == null){
			instance = new BattleMountsInfo();
		}
		return instance;
	}
	
	public boolean send_ROLE_HORSE_INFO(final int id, final int actionType){
		// Action type 0 or id 0 marks a request from the role info view, which decides where key
		// -7 returns.
		if(actionType == 0 || id == 0){
			isUsedByRoleInfoView = true;
		}else{
			isUsedByRoleInfoView = false;
		}
		abstractFunctionSet.setLoadingState(GameWorld.ONLOADING);
		abstractFunctionSet.sendBuffer.clearSend();
		abstractFunctionSet.sendBuffer.putInt(id);
		abstractFunctionSet.sendBuffer.putInt(actionType);
		return abstractFunctionSet.network.SendData(668, abstractFunctionSet.sendBuffer.toBuffer());
	}
	
	public void process_ROLE_HORSE_INFO(){
		IoBuffer ioBuffer = abstractFunctionSet.readBuffer;
		// On failure the server text is shown, loading ends, and the earlier data stays as it was.
		if(ioBuffer.getBoolean()){
			abstractFunctionSet.setLoadingState(GameWorld.LOADINGBACK);
		}else{
			abstractFunctionSet.addMsg(ioBuffer.getString());
			abstractFunctionSet.setLoadingState(GameWorld.NOLOADING);
			return;
		}
		
		infoGiftedSkillSize = ioBuffer.getByte();
		// A count of zero builds no new array; each icon reads its own data from the shared
		// buffer.
		if(infoGiftedSkillSize > 0){
			infoGiftedSkills = new Icon[infoGiftedSkillSize];
			for (int i = 0; i < infoGiftedSkills.length; i++) {
				infoGiftedSkills[i] = new Icon();
				infoGiftedSkills[i].read(ioBuffer);
			}
		}

		
		infoStringSize = ioBuffer.getByte();
		
		
		if(infoStringSize > 0){
			infoString = new String[infoStringSize];
			for (int i = 0; i < infoString.length; i++) {
				infoString[i] = ioBuffer.getString();
			}
		}

	}
	
	public void drawInfo(Graphics g){
		if(abstractFunctionSet.screen.paintIntroOfSkill(g)){
			return;
		}
		UtilGraphics.paintFloatingDailog(VnNN.t("Xem chi\u1ebfn k\u1ef5"), g);
		int x = Defaults.DIALOG_LEFTX + 5;
		if (infoString != null)
			for (int i = 0; i < infoString.length; i++) {
				UtilGraphics.drawStringPage(g, infoString, x, 28);
			}
		if(infoGiftedSkillSize > 0){

			abstractFunctionSet.ui.draw(g);

			
			UtilGraphics.paintAlertAtCommand(VnNN.t("Chi ti\u1ebft"), g);
		}

	}
	
	public void initInfo(){
		if(infoGiftedSkillSize < 1){
			return;
		}
		
		abstractFunctionSet.initUI("/data/ui/SinglePack.bin");
		GameUI ui = abstractFunctionSet.ui;
		// The sprite box replaces item 0 of the loaded layout and keeps id 0, so keyInfo can fetch
		// it with getUI(0).
		ui.deleteItem(0);
		// The box sits below the info lines: 28 px plus one font row per line, or 28 px when there
		// are none.
		ui.y = (short) (28 + (infoString == null ? 0 : infoString.length)*Defaults.sfh);
		ui.h = (short) (Defaults.SceneHight);
		
		UI_SpriteBox temp = new UI_SpriteBox(ui);
		temp.id = 0;
		temp.x = (byte) (ui.x + Defaults.DIALOG_LEFTX);
		temp.y = ui.y;
		// n icons get 44 by 28 px cells in a box (n+1)*44 wide; 3 icons give w = 176.
		byte width = (byte) infoGiftedSkills.length;
		temp.w = (short) ((width + 1) * 44);
		temp.h = (short) ((byte) Util.getLineNumInt(width, width) * 28);
		temp.init(width, width,(short) 44,(short) 28, infoGiftedSkills);
		
		temp.rtFocusIndex = -1;
		temp.lfFocusIndex = -1;
		
		ui.addItem(temp);
		ui.setFocus(temp.id);
	}
	
	public void keyInfo(int keyCode){
		if(abstractFunctionSet.screen.pressedIntroOfEquipOrSkill()){
			return;
		}
		switch (keyCode) {
		case -6:
		case -5:
		case 48:
			if(infoGiftedSkillSize > 0){
				UI_SpriteBox.getSkillDetail((UI_SpriteBox)abstractFunctionSet.ui.getUI((byte)0), abstractFunctionSet.gameWorld);
			}
			break;
		case -7:
			// Goes back to the role info view, or restores state 30 with the current dialog.
			// Either way all data is then dropped.
			if(isUsedByRoleInfoView){
				abstractFunctionSet.back();
			}else{
				abstractFunctionSet.screen.State = 30;
				abstractFunctionSet.screen.setDialogState(abstractFunctionSet.screen.dialogId);
			}
			release();
			break;
			default:
				// Other keys move focus in the icon box, but only when it exists.
				if(infoGiftedSkillSize > 0){
						abstractFunctionSet.ui.keyEvent(keyCode);
				}
				break;
			}
	}



	public void release(){
		abstractFunctionSet = null;
		Icon.releaseArray(infoGiftedSkills);
		infoString = null;
		infoGiftedSkillSize = 0;
		infoStringSize = 0;
		instance = null;
	}
}
