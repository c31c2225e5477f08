package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.VnNet;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {

	public static byte focusOfDialog;

	public byte viewStateOfDialog;
    public   short dialogId;
    short State; // 当前屏幕状态机
    
    UI_Menu menu;
    GameUI ui2;
    GameUI ui3;
    
    final private int CANVAS_W;
    final private int CANVAS_H;
    final private int sfh;
    public GUser gameworld_user;
    public  GameWorld gameWorld;
	public boolean isViewOoufit; 
	SoftKeyboard softKeyboard;
	int vectorStartNum;
	int vectorEndNum;
	byte EMAIL_WRITE_state;
	
	Pack userpack;
	public byte pageOfDialog;
	
	static byte showChatMessageLine=3;
	public static int backH=0;
	public void drawGangstaticonBattleResult(Graphics g){
		if(viewStateOfDialog==0){
			// A draw is the default text. Any result other than 0 or 1 is shown as a draw.
			String s=VnNN.t("Hoà");
			if(gameWorld.gangStationBatileResult==0){
				s=VnNN.t("Thất bại");
			}else if(gameWorld.gangStationBatileResult==1){
				s=VnNN.t("Thắng lợi");
			}
			
			UtilGraphics.paintDialog(s, g);
			if(ui3!=null){
				ui3.draw(g);
			}
            if (menu !=null) {
            	  menu.draw(g);
			}
		}
		else if(viewStateOfDialog==1){
			String title= gameWorld.campType==0?VnNN.t("Chi tiết phe ta"):VnNN.t("Chi tiết phe địch");
			UtilGraphics.paintDialog(title, g);
			if(ui2!=null){
				ui2.draw(g);
			}
	    	String str=(int)gameWorld.pageNo_gangStationBattleResultDetail+"/"+(int)gameWorld.pageCount_gangStationBattleResultDetail;
			UtilGraphics.paintAlertAtCommand(str, g);
		}
	}
	
	
	/**
	 * 聊天状态栏显示函数
	 */ 
	public void drawOfChatViewState(Graphics g) {

		paintGuDingKuang(ClientConstants.chatType, VnNN.t("Xem chat"), 8, g, true);
		int allChatCount = gameWorld.chatVector[pageOfDialog].size();//所有聊天记录
		// This is how many chat lines fit in the view area. For example, a height of 320 and a
		// line height of 16 give 13 lines.
		int maxLine = (Defaults.CANVAS_H-112)/Defaults.sfh; //被分成的行数
		int showChat = 0; //以显示聊天记录
		if (allChatCount > 0) {
			showChat = allChatCount;
			// Only the first CHAT_VECTORSIZE entries of this page are measured and drawn.
			if (showChat >= ClientConstants.CHAT_VECTORSIZE[pageOfDialog])
				showChat = ClientConstants.CHAT_VECTORSIZE[pageOfDialog];
			//总行数
			int[] chatAllLineCount = new int[showChat];
			for (int i = showChat - 1; i >= 0; i--) {
				ChatMessage temp = (ChatMessage) gameWorld.chatVector[pageOfDialog]
						.elementAt(i);
				String[] str = temp.message;
				if (i == showChat - 1) {
					chatAllLineCount[i] = str.length;
				} else {
					// chatAllLineCount[i] holds the total lines of messages i through showChat-1,
					// so index 0 is the line total of the whole list. For message lengths 2, 3, 1
					// it becomes 6, 4, 1.
					chatAllLineCount[i] = chatAllLineCount[i + 1]
							+ str.length;
				}
			}
			int lineCount = 0;
			int startLine = 0;
			if (chatAllLineCount[0] > maxLine) {
				// If the lines from the focused message up to the last one fit in the view, the
				// window is pinned at the last index. The walk then goes down from the focus to
				// find the lowest message that still fits.
				if (chatAllLineCount[focusOfDialog] < maxLine) {
					vectorStartNum = chatAllLineCount.length - 1;
					lineCount = ((ChatMessage) gameWorld.chatVector[pageOfDialog]
							.elementAt(vectorStartNum)).message.length;
					startLine = 1;
					for (int i = focusOfDialog; i >= 0; i--) {
						if (chatAllLineCount[i] == maxLine) {
							vectorEndNum = i   ;
							startLine = ((ChatMessage) gameWorld.chatVector[pageOfDialog]
									.elementAt(vectorEndNum)).message.length   ;
							break;
						} else if (chatAllLineCount[i] > maxLine) {
							vectorEndNum = i   ;
							startLine = ((ChatMessage) gameWorld.chatVector[pageOfDialog]
									.elementAt(vectorEndNum)).message.length
									- (chatAllLineCount[i] - maxLine)   ;
							break;
						} else {
							if (i == 0 && chatAllLineCount[i] < maxLine) {
								vectorEndNum = 0;
								startLine = ((ChatMessage) gameWorld.chatVector[pageOfDialog]
										.elementAt(vectorEndNum)).message.length;
							}
						}
					}
				} else {
					// Otherwise the focused message is the bottom of the window and is shown in
					// full. The walk goes toward higher indexes until maxLine is reached.
					vectorEndNum = focusOfDialog;
					startLine = ((ChatMessage) gameWorld.chatVector[pageOfDialog]
							.elementAt(vectorEndNum)).message.length;
					lineCount = 1;
					for (int i = focusOfDialog; i < chatAllLineCount.length; i++) {
						// This counts the lines of messages vectorEndNum through i-1, which are
						// the lines already placed above the bottom message.
						int subData = chatAllLineCount[vectorEndNum]
								- chatAllLineCount[i];
						if (subData == maxLine) {
							vectorStartNum = i - 1;
							lineCount = ((ChatMessage) gameWorld.chatVector[pageOfDialog]
									.elementAt(vectorStartNum)).message.length;
							break;
						} else if (subData > maxLine) {
							vectorStartNum = i - 1;
							lineCount = ((ChatMessage) gameWorld.chatVector[pageOfDialog]
									.elementAt(vectorStartNum)).message.length
									- (subData - maxLine);
							break;
						} else {
							if (i == chatAllLineCount.length - 1
									&& subData < maxLine) {
								vectorStartNum = chatAllLineCount.length - 1;
								lineCount = ((ChatMessage) gameWorld.chatVector[pageOfDialog]
										.elementAt(vectorStartNum)).message.length;
							}
						}
					}
				}
			} else {
				// Everything fits, so every message is drawn whole, from the last index down to 0.
				vectorStartNum = chatAllLineCount.length - 1;
				vectorEndNum = 0;
				lineCount = ((ChatMessage) gameWorld.chatVector[pageOfDialog]
						.elementAt(vectorStartNum)).message.length;
				startLine = ((ChatMessage) gameWorld.chatVector[pageOfDialog]
						.elementAt(vectorEndNum)).message.length;
			}
			int showLineCount=0;
			// Higher indexes are drawn first, at the top. Each full message moves the next one
			// down by its line count.
			for (int i=vectorStartNum;i>= vectorEndNum;i--){
				ChatMessage temp = (ChatMessage)gameWorld.chatVector[pageOfDialog].elementAt(i);
				if(focusOfDialog==i){
					UtilGraphics.drawFocuseBar(g, 3, 60+sfh*showLineCount , CANVAS_W-6, temp.message.length*sfh);
				}
				g.setColor(255, 255, 255);
				if (i==vectorStartNum){
					// The top message starts at y 60 and shows its tail lines. This branch also
					// covers the case where the window holds a single message.
					temp.draw(5,60,g,temp.message.length-lineCount, temp.message.length);
					showLineCount=lineCount;
				}
				else if (i==vectorEndNum){                         
					temp.draw(5,60+sfh*showLineCount,g,0 ,startLine );
				}else{
					temp.draw(5,60+sfh*showLineCount,g,0 ,temp.message.length );
					showLineCount += temp.message.length;
				}
			}

		} else {
			// With no messages, both window bounds are reset to 0 so later reads of them stay in
			// range.
			vectorStartNum = 0;
			vectorEndNum = 0;

		}


		// States 0 and 3 browse the list, so the keyboard is hidden and the input hint is shown.
		// Any other state keeps the keyboard visible.
		if(viewStateOfDialog == 3||viewStateOfDialog == 0){
			if(softKeyboard.isVisible()){
				softKeyboard.setVisible(false);

			}
			UtilGraphics.paintCommand((byte)2 , (byte) 1, g);
			UtilGraphics.paintFullScreenUPDNarrow(g);
			UtilGraphics.paintAlertAtCommand_FullScreen(VnNN.t("Nhập"), g);
		}
		else{
			softKeyboard.setVisible(true);

		}
		switch(viewStateOfDialog){
		case 1:
			gameWorld.funcMenuManager.draw(g);
			break;	
		case 3:
			// An open equipment introduction replaces the function menu for this frame.
			if(!paintIntroOfEquip(g)){
				gameWorld.funcMenuManager.draw(g);
			}
			
			break;
		}
	}

	public void drawOfDefaultState(Graphics g) {
		g.setClip(0, 0, CANVAS_W, CANVAS_H);
		if (gameWorld.scene != null) {

			if (gameWorld == null)
				return;
			gameWorld.scene.draw(g);
			gameWorld.sceneEffect.effectInWorld(g);
			
			if(Defaults.testOpenSystemSet((byte) 2, (byte) 3)){
				paintSmallMap(g);
				paintCoordinate(Defaults.sfh+3, g);
			}
			else{
				paintMapName(0, g);
				paintCoordinate(sfh + 8, g);
				
			}
			gameworld_user.drawSelected((short) 40, (short) 10 ,g);
			
			int rx = 10; // x坐标
			short ry = (short) (10 + 40); // y坐标
			int petId = gameworld_user.petId;
			if (petId != -1) {
				GPet pet = (GPet) gameWorld.scene.getSpriteFromHash(petId, (byte) 8);
				if(pet!=null){
					pet.drawIndicator(rx, ry, g);
					// A visible pet indicator moves the team list down by 40 pixels.
					ry += 40;
				}
			}
			if(Defaults.testOpenSystemSet((byte) 2, (byte) 1))
				paintTeam(g, ry);
			
			GScene scene = gameWorld.scene;
			int targetId = scene.choicedSpriteId;
			byte targetType = scene.choicedSpriteType;
			// A selection box is drawn for a type-3 sprite that is not the user, or for any type-2
			// sprite.
			boolean drawTargetSelectBox = targetType == 3 && targetId != gameworld_user.intId || targetType == 2;
			if (drawTargetSelectBox) {
				GSprite target = ((GSprite) scene.getSpriteFromHash(
						targetId, targetType));
				if (target != null) {
					target.drawSelected((short) 130, (short) 10, g);
				}
			}
			int x = 0; // x坐标
			int y = 0; // y坐标
			int backX = 0;
			byte myLine = 0;
			byte testChatOn=gameWorld.testChatOn();
			
			// The chat overlay shows only when testChatOn is not negative and the state is not 12.
			// Otherwise backH and myLine drop to 0.
			if(testChatOn>=0&&State!=12){
			
				backX = GameWorld.CROSSCHAT_WIDTH;
				x = ((Defaults.CANVAS_W - backX) / 2)-5;
				y = Defaults.CANVAS_H - 49 ;
				// The overlay is showChatMessageLine minus testChatOn lines high, plus 10 pixels.
				// backH is static, so it keeps this height after the frame.
				int temp=showChatMessageLine-testChatOn;
				backH=10+temp*Defaults.sfhMicro;
				
				g.setClip(x, y - Defaults.sfhMicro * temp, backX, backH);
				g.setFont(Defaults.sfMicro);
				// The newest message is placed lowest. Each earlier one is stacked above it by its
				// paintStart to paintEnd line count.
				for (byte i = (byte)(gameWorld.curruntChat.size()-1); i >=0; i--) {
					ChatMessage cm = (ChatMessage)gameWorld.curruntChat.elementAt(i);
					if(ClientConstants.chatType[cm.type].equals("\u4e16")&& gameWorld.user.grade<=15){
						break;//本地用户15级及以下看不到世界频道
					}
					temp=cm.paintEnd-cm.paintStart;
					myLine+=temp;
					UtilGraphics.drawAlphaImage(-2013265920, x,y - Defaults.sfhMicro * (myLine), Defaults.sfh/4+backX, temp*Defaults.sfhMicro,g );
					cm.draw(x + 2, y - Defaults.sfhMicro * myLine, g,cm.paintStart,cm.paintEnd);
				}
				// The full-canvas clip and the normal font must be restored before the rest of the
				// HUD is drawn.
				g.setClip(0,0,Defaults.CANVAS_W,Defaults.CANVAS_H);
			}else{
				backH=0;
				myLine=0;
			}
			g.setFont(Defaults.sf);
			paintQuickUse(g);
			paintOutFitDurable(g);
			if(gameWorld.canDrawAwardImage)
				AwardOnline.getInstance().drawAwardImage(g,VnNet.quaX(),VnNet.quaY());
			//限时任务
			paintLimitedTaskTime(2);
			
			 paintQuickLeading(g);

			if (gameWorld.scene != null) {
				gameWorld.scene.drawRoadFlag(g,true);
			}
			drawTimeBar();
			// myLine carries the number of chat lines drawn, so tower info can be placed relative
			// to the overlay.
			drawTowerInfo(g, myLine);
			ChengZhan.getInstance().drawChengZhanInfo(g);
			drawContestTime(g);
		}
	}

	public void drawOfDialogState(Graphics g) {
		switch (dialogId) {
		case 0:
			draw2ViewMission(g);
			break;
		case 3:
			if (isViewOoufit) {
				draw2OfDialogOutFit(g);
			}
			break;
		case 10:
			// This dialog is drawn over the live game world.
			drawOfDefaultState(g);
			draw2DialogDIALOG_HUNPEI(g);
			break;
		case 12:
			draw2DialogDIALOG_SHITU(g);
			break;
		case 13:
			// 正在写邮件时切换到写邮件对话框
			if (EMAIL_WRITE_state == 1) {
				// Nothing is drawn this frame. The next frame draws the mail-writing dialog under
				// the new id.
				dialogId = 123;
				break;
			}
			draw2DialogFriendsList(g);
			break;
		case 14:
			draw2DialogBlackList(g);
			break;
		case 15:
			draw2DialogAutoAttackList(g);
			break;
		case 16:
			draw2DialogWorldMap(g);
			break;
		case 17:
			draw2DialogNpcListInMap(g);
			break;
		case 20:
			draw2DialogEnemyList(g);
			break;
		case 21:
			draw2DialogTeamList(g);
			break;
		case 30:
			draw2DialogSettings(g);
			break;
		case 31:
			draw2DialogPayGoods(g);
			break;
		case 32:
			draw2DialogSkillList(g);
			break;
		case 33:
			draw2DialogServiceList(g);
			break;
		case 34:
			draw2DialogServiceInput(g);
			break;
		case 36:
			draw2DialogKuaiJie(g);
			break;
		case 40:
			draw2GetNpcMissionDes(g);
			break;
		case 42:
			draw2DialogPlayerList(g);
			break;
		case 43:
			draw2DialogPlayerTrade(g);
			break;
		case 44:
			drawOfDIALOG_AUCTION_BROWSE(g);
			break;
		case 45:
			drawOfDIALOG_AUCTION_BUY(g);
			break;
		case 46:
			drawOfDIALOG_AUCTION_SALE(g);
			break;
		case 47:
			drawOfDIALOG_SENIORITY(g);
			break;
		case 48:
			drawOfDIALOG_AUCTION_TAKE_OUT(g);
			break;
		case 53:
			draw2NpcFunctionShengJiZhuangBei(g);
			break;
		case 57:
			draw2NpcFunctionTalk(g);
			break;
		case 59:
			draw2NpcFunctionRepair(g);
			break;
		case 63:
			draw2NpcFunctionPostHouse(g);
			break;
		case 69:
			draw2OfDialogInstanceList(g);
			break;
		case 70:
			draw2DialogNpcDepot(g);
			break;
		case 74:
			gameWorld.gang.draw2Dialog_NPC_FUNCTION_NEW(g);
			break;
		case 75:
			gameWorld.gang.draw2Dialog_NPC_FUNCTION_MEMBER(g);
			break;
		case 77:
			draw2Dialog_NPC_FUNCTION_CHANGEHONOUR(g);
			break;
		case 94:
			gameWorld.gang.draw2Dialog_NPC_FUNCTION_BUILD(g);
			break;
		case 100:
			draw2OfDialogUpGradeList(g);
			break;
		case 108:
			if (gameWorld.questChainDetail != null) {
				gameWorld.questChainDetail.draw(g);
			}
			break;
		case 110:
			draw2NpcFunctionTrade(g);
			break;
		case 111:
			gameWorld.clan.draw2Dialog_NPC_FUNCTION_NEW(g);
			break;
		case 112:
			gameWorld.clan.draw2Dialog_NPC_FUNCTION_MEMBER(g);
			break;
		case 113:
			gameWorld.clan.draw2Dialog_NPC_FUNCTION_BUILD(g);
			break;
		case 114:
			gameWorld.clan.drawSkillStudy(g);
			break;
		case 115:
			draw2PlayerAtrribute(g);
			break;
		case 116:
			draw2PlayerAttriTitle(g);
			break;
		case 117:
			draw2NpcFunctionSkillStudy(g);
			break;
		case 119:
			draw_Activity_Calendar(g);
			break;
		case 122:
			draw2DialogDIALOG_EMAIL_RECEIVE(g);
			break;
		case 123:
			draw2DialogDIALOG_EMAIL_WRITE(g);
			break;
		case 124:
			draw2OfDialogBattleFieldInfo(g);
			break;
		case 125:
			draw2DialogActivity(g);
			break;
		case 126:
			if (!paintIntroOfSkill(g)) {
				gameWorld.meridian.paint(g);
			}
			break;
		case 127:
			if (gameWorld.petManager != null) {
				gameWorld.petManager.paint(g);
			}
			break;
		case 128:
			if (!paintIntroOfSkill(g) && gameWorld.xinfa != null) {
				gameWorld.xinfa.draw(g);
			}
			break;
		case 129:
			if (!paintIntroOfSkill(g)) {
				gameWorld.clan.drawTactics(g);
			}
			break;
		case 130:
			drawofdialogQuestionActivity(g);
			break;
		case 131:
			drawofdialogEmailSendbox(g);
			break;
		case 132:
			drawofdialogEmailAttachment(g);
			break;
		case 133:
			drawOfdialogQuestionQuest();
			break;
		case 134:
			drawofdialogMarryHallList(g);
			break;
		case 137:
			draw2DialogGangList(g);
			break;
		case 138:
			draw2DialogGangBattleList(g);
			break;
		case 139:
			draw2DialogGangBattleInfo(g);
			break;
		case 141:
			draw2DialogGangStationTemplateList(g);
			break;
		case 142:
			drawOfDialogQuestionnaireList(g);
			break;
		case 143:
			drawOfDialog_QUESTIONNAIRE_ACTIVITY(g);
			break;
		case 144:
			if (gameWorld.petManager != null) {
				gameWorld.petManager.drawPetDepot(g);
			}
			break;
		case 145:
			draw2DialogGangStationActivityList(g);
			break;
		case 146:
			draw2DialogGangStationActivityDetail(g);
			break;
		case 149:
			draw2NpcFunctionRefinfing(g);
			break;
		case 150:
			drawDialogSpouseInfo(g);
			break;
		case 152:
			draw2DialogNpcFunctionAchivement(g);
			break;
		case 153:
			drawDialogProsperity(g);
			break;
		case 154:
			drawGangstaticonBattleInfo(g);
			break;
		case 155:
			drawGangstaticonBattleResult(g);
			break;
		case 156:
			drawGangPlant(g);
			break;
		case 158:
			draw_LABORAGE_DETIAL_FUNCTION_LABORAGE(g);
			break;
		case 159:
			draw_LABORAGE_INFO_NPC_FUNCTION(g);
			break;
		case 167:
			drawWEIBOAutoSend(g);
			break;
		case 168:
			drawDialogYaoBeiXiangQian(g);
			break;
		case 169:
			drawDialogPetSkill(g);
			break;
		case 177:
			gameWorld.gang.draw_VIEW_LEVEL(g);
			break;
		default:
			// Any id not listed here is drawn by the shared function-set manager.
			FunctionSetManager.getInstance().draw(g, dialogId);
			break;
		}
	}

	public void drawOutfitFusionChooseList(Graphics g, byte packType) {
		// While an equipment introduction is shown, it replaces this whole dialog.
		if (!paintIntroOfEquip(g)) {
			UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN.t("Dung luyện trang bị"), 150);
			int leftX = Defaults.DIALOG_LEFTX; // 左 x 坐标
			int nameX = Defaults.hzWidth * 2 + leftX + 4; // 物品名称x坐标
			// Each row is two text lines plus 8 pixels of padding. The list box is 200 high, so it
			// shows 200 / itemHeight rows.
			int itemHeight = sfh * 2 + 8;
			// The description is wrapped to 140 pixels so it fits inside the 150-wide left box.
			String[] desLines = UtilString.split(gameWorld.sacrificeDes, 150 - 10);
			UtilGraphics.paintFaceBox(leftX, 33, 150, 200, 2048595, g);
			UtilGraphics.drawString(VnNN.t("Chủ thể"), leftX, 33, 0, -1, 14327619, g);
			RoleGoods mainGoods = userpack.getGoodsFromPack(packType, gameWorld.choiceOutfitPos);
			paintGoodsIcon(leftX, sfh + 33 + 2, g, mainGoods, false, false);
			paintGoodsNameScroll(mainGoods, nameX - 20, sfh + 33 - 4, 150 - 20, g);
			UtilGraphics.drawStringPage(g, desLines, leftX + 4, 33 + itemHeight, 7590856, 0, Defaults.linesOfScreen);

			// 右侧祭品列表
			int listX = leftX + 150 + 2;
			int listNameX = Defaults.hzWidth * 2 + listX + 4;
			UtilGraphics.paintFaceBox(listX, 33, 206, 200, 2048595, g);
			int visibleCount = 200 / itemHeight;
			byte sacrificeSize = gameWorld.sacrificeSize;
			int[] scrollIdx = getScrollStartAndEnd(sacrificeSize, visibleCount, focusOfDialog);
			UtilGraphics.drawScrolBar(sacrificeSize, visibleCount, focusOfDialog, CANVAS_W,
					Defaults.SceneHight - 200, 200, g);
			// These static values tell pointer handling the list geometry and scroll offset. Keep
			// them in step with the layout values used here.
			PointerUtil.s_iMenuX = listX;
			PointerUtil.s_iMenuY = 33;
			PointerUtil.s_iMenuWidth = Defaults.CANVAS_W;
			PointerUtil.s_iMenuHeight = 200;
			PointerUtil.s_iMenuSpace = itemHeight;
			PointerUtil.s_iMenuScrollIndex = scrollIdx[0];
			int itemY = 33;
			// Exactly visibleCount slots are always drawn. Slots at or beyond sacrificeSize get
			// only a numbered label and no goods.
			for (int i = scrollIdx[0]; i < scrollIdx[0] + visibleCount; i++) {
				if (focusOfDialog == i) {
					UtilGraphics.drawRect(g, listX - 2, itemY + 2, 210 - 14, itemHeight - 4, 3226458, 1788253, 3695209);
				}
				UtilGraphics.drawString(VnNN.t("Tế phẩm ") + (i + 1), listX, itemY, 0, -1, 14327619, g);
				if (i < sacrificeSize) {
					RoleGoods goods = userpack.getGoodsFromPack(packType, gameWorld.sacrificeList[i]);
					paintGoodsIcon(listX, sfh + itemY + 2, g, goods, false, false);
					paintGoodsNameScroll(goods, listNameX - 10, sfh + itemY - 5, 210 - sfh * 2 - 2, g);
				}
				itemY += itemHeight;
				g.setColor(14327619);// 分隔线
				g.drawLine(listX, itemY - 2, Defaults.CANVAS_W - listX, itemY - 2);
			}
			// The details hint appears only when at least one sacrifice is chosen.
			if (sacrificeSize > 0) {
				UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
			}
			UtilGraphics.drawScrolBar(sacrificeSize, visibleCount, focusOfDialog, listX + 210 - 14 - 2, 33, 200, g);
		}
	}
}
