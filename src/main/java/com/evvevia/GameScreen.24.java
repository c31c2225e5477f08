package com.evvevia;
import javax.microedition.lcdui.VnNet;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText,
		SoftKeyBoardHolder {
	public static byte focusOfDialog = 0;
	public static int fromType = 1;
	public static int chatIndex = 0;
	public static String addString = "";
	public static String toName = "";
	public static int shopPage = 0;
	public static byte shopPageMax = 0;

	private Email_Menu_list[] email_Menu_Receive;
	private int Email_RECEIVE_page_focus;

	public GameWorld gameWorld;
	short State;

	private int[] doubleScoreRect;
	private int[] autoAnswerRect;
	private GWorldMap worldMap;
	boolean showIntro;
	GameUI ui;
	GameUI ui2;
	public byte focusOfList;
	private volatile boolean pressed;
	private volatile int keyCode;
	private short lastSceneId;
	UI_Menu menu;
	public short dialogId;
	public byte viewStateOfDialog;
	public byte pageOfDialog;
	public byte viewStateOfDialogL2;
	public byte focusOfDialogL2;
	private boolean isFaceShow;
	private boolean isEquipmentShow;

	public static int xiangqianStoneIndex = 0;
	private byte menuIndexStart;
	private void pointerOfDialogOutFit() {
		if ((viewStateOfDialog == 10)
				|| (viewStateOfDialog == 11)) {
			if ((PointerUtil.isPointerOnButton(1))) {
				keyCode = -6;
			}
		} else if (viewStateOfDialog == 9) {
			if (isPointerOnInputArea()) {
				showFormContr(43, false,
						VnNN
								.t("Nhập số lượng tách:"), 0);
			} 
			
		} else if(viewStateOfDialog == 12){
			if (isPointerOnInputArea()) {
				showFormContr(43, false,
						VnNN.t("Hãy nhập:"),0);
			}
		
		}else if (viewStateOfDialog == 13) {
			keyCode = pointerOnFusionChooseList();
			
		} else if (viewStateOfDialog == 119) {
			keyCode = ShiZhuangCiXiuSet.getInstance().pointer(viewStateOfDialog);
			
		} else if (viewStateOfDialog > 119) {
			keyCode = ShenQi.getInstance().pointer(viewStateOfDialog);

		}else if ((viewStateOfDialog == 0)||
				(viewStateOfDialog == 1)) {
			if (PointerUtil.isPointerInArea(
					getUI_CommandButtom(7).x,
					PointerUtil.releaseX,
					getUI_CommandButtom(7).y,
					PointerUtil.releaseY,

					getUI_CommandButtom(7).w,
					getUI_CommandButtom(7).h)) {
				keyCode = -1000;
				
				// Labels 1 to 5 map to pack indexes 0 to 4. Only the first label that is showing
				// its contents is used.
				for (byte i = 1; i < 6; i++) {
					if (getUI_PageLable(i).showInside) {
						this.gameWorld.sendQuickAddPackMaxNumMessage((byte) (i - 1));
						break;
					}
				}
			}
		
		}
	}

	private void pointerOfDialogPayGoods() { 
		int flag = VnNet.chamTrangShop(PointerUtil.releaseX, PointerUtil.releaseY);
		if(flag != 0){
			// flag is a page step added to the current page. The request is sent only if the
			// result stays within 0 to shopPageMax - 1. For example, page 0 with flag -1 sends
			// nothing.
			int wantShowPage = shopPage+flag;
			// shopPage changes before the reply arrives, so it shows the requested page.
			if(wantShowPage >=0 && wantShowPage < shopPageMax ){
				shopPage = wantShowPage;
				
				this.gameWorld.sendGetGoodsPayMessage(this.gameWorld.PayGoodsMenuId, (byte)wantShowPage);	
			}
		}else if(RanchNew.getInstance().storeId == this.gameWorld.PayGoodsMenuId && 
				Util.bInRect(PointerUtil.releaseX, PointerUtil.releaseY, 
						Defaults.DIALOG_LEFTX + 360 - 5*Defaults.sfw, 234, 60, 
						Defaults.sfh)){
			RanchNew.getInstance().sendMsg_RANCH_STORE_MSG((byte)0);			
		}else if (viewStateOfDialog == 1) {
			if (isPointerOnInputArea()) {
				showFormContr(43, false,
						VnNN.t("Nhập số lượng mua:"),0);
				
			}
		} else if (viewStateOfDialog == 0) {
			getUI_GoodsBox(ui.focus).getIndex();
			byte index = getUI_GoodsBox(ui.focus).getIndex();
			if ((ui.focus == 0)){
				this.gameWorld.PayGoodsSelected = index;
			}
		}
	}

	private void pointerOfDialogPlayerAtrribute() {
		if (pageOfDialog == 0) {
			byte ret = PointerUtil.pointerTitleMenu();
			if (ret != -1) {
				focusOfDialogL2 = ret;
			}
		}
	}

	private void pointerOfDialogPlayerTrade() {
		// 购买
		if (viewStateOfDialog == 3) {
			if (isPointerOnInputArea()) {
				showFormContr(43, false,
						VnNN.t("Nhập số lượng mua:"),0);
			}
		}
	}

	private int pointerOfDialogQuestionActivity() {
		// Auto answer is checked before double score. -1000 means the tap hit nothing.
		if(PointerUtil.isPointerInArea(PointerUtil.releaseX, PointerUtil.releaseY, autoAnswerRect)){
			return 57;
		}
		
		if(PointerUtil.isPointerInArea(PointerUtil.releaseX, PointerUtil.releaseY, doubleScoreRect)){
			return 55;
		}
		
		if(PointerUtil.isPointerOnButton(1)){
			return -6;
		} else if(PointerUtil.isPointerOnButton(2)) {
			return -7;
		}
		return -1000;
	}

	private void pointerOfDialog_QUESTIONNAIRE_ACTIVITY() {
		if (PointerUtil.isPointerInArea(
				getUI_CommandButtom(1).x,
				PointerUtil.releaseX,
				getUI_CommandButtom(1).y,
				PointerUtil.releaseY,
				getUI_CommandButtom(1).w,
				getUI_CommandButtom(1).h)) {
			keyCode = -6;
		}
	}

	private void pointerOfDialogServiceList() {
		if (this.gameWorld.ServiceList == null)
			return;
		if (viewStateOfDialog == 0) {
			byte lastFocus = focusOfDialog;
			byte index = PointerUtil.getMenuIndex(true);
			// The shown row index is shifted by the scroll offset. -1 leaves the focus as it is.
			focusOfDialog = index == -1 ? focusOfDialog
					: (byte) (index + PointerUtil.s_iMenuScrollIndex);
			// Tapping the row that already has focus confirms it with -6.
			if (index >= 0 && lastFocus == focusOfDialog) {
				keyCode = -6;
			}
		} else if (viewStateOfDialog == 1) {

		}
	}

	private void pointerOfDialogUpGradeList() {
		if (gameWorld.UpGradeList.size() > 0) {
			byte index = PointerUtil.getMenuIndex(true);
			byte lastFocus = focusOfDialog;
			focusOfDialog = index == -1 ? focusOfDialog
					: (byte) (index + PointerUtil.s_iMenuScrollIndex);
			if (index >= 0 && focusOfDialog == lastFocus) {
				String tmp[] = (String[]) gameWorld.UpGradeList
						.elementAt(focusOfDialog);
				// The first field of the entry must be a numeric string, or Short.parseShort
				// throws NumberFormatException.
				gameWorld.sendUpGradeListChoiceMessage(
						Short.parseShort(tmp[0]), focusOfDialog);
			}
		}
	}

	private void pointerOfDialogWorldMap() {
		if (showIntro) {
			showIntro = false;
			return;
		}
		if (worldMap.win_moving) {
			return;
		}
		GWorldLocation nowLocation = worldMap.nowLocation;
		String id = worldMap.id;
		GScene scene = gameWorld.scene;
		// -1 stands for no current location.
		short targetSceneId = nowLocation != null ? nowLocation.targetSceneId
				: (short) -1;
		switch (viewStateOfDialog) {
		case 0:
		case 2: {
			short nowLocationId = worldMap.nowLocation.id;
			for (int i = 0; i < worldMap.locationList.length; i++) {
				int x = worldMap.locationList[i].mapX - worldMap.screen_mapx;
				int y = worldMap.locationList[i].mapY - worldMap.screen_mapy;
				short w = worldMap.locationList[i].rectWidth;
				short h = worldMap.locationList[i].rectHeight;
				// Locations outside the visible map window are skipped: y from 32 to 232, x within
				// 360 of DIALOG_LEFTX.
				if (y < 32 || y > 232 || x < Defaults.DIALOG_LEFTX
						|| x > Defaults.DIALOG_LEFTX + 360) {
					continue;
				}
				// The hit box is centred on the location. A width of 40 spans x - 20 to x + 20.
				int rect[] = {
						x - ((int) w >> 1), y - ((int) h >> 1),
						x + ((int) w >> 1), y + ((int) h >> 1) };
				if (PointerUtil.isPointerInArea(PointerUtil.releaseX,
						PointerUtil.releaseY, rect)) {
					// 点击的是当前位置
					if (nowLocationId == worldMap.locationList[i].id) {
						keyCode = -5;
					} else {
						worldMap.moveToLocation(worldMap.locationList[i]);
						worldMap.setWorldLocation(worldMap.locationList[i].id);
					}
					// Clearing the release point stops later checks from reusing the same tap.
					PointerUtil.clearReleasePointer();
				}
			}
		}
			break;
		case 1: {
			menu.pointer();
			focusOfDialog = menu.getCommand();
			if (focusOfDialog != -1 && menu.isConfirmed) {
				// -2 goes back from the location menu to the map view.
				if (focusOfDialog == -2) {
					viewStateOfDialog = 0;
				}
				// 查看场景信息
				else if (focusOfDialog == 0) {
					gameWorld.sendViewSceneInfoMessage(targetSceneId);
				} else if (focusOfDialog == 1) {
					// 当前场景，直接转界面
					if (targetSceneId == scene.intId) {
						GDataManager.releaseObjectData(
								GDataManager.DATATYPE_WORLDMAP,
								id);
						setState((short) 10, true);
					} else {
						gameWorld.SmallWorldId = id;
						gameWorld.sendNpcLeadMessage((byte) 3, -1, -1,
								targetSceneId, (byte) -1);
					}
				} else if (focusOfDialog == 2) {
					viewStateOfDialog = 2;
					lastSceneId = targetSceneId;
					// The current map data is released before readyWorldMap loads the next one.
					GDataManager.releaseObjectData(
							GDataManager.DATATYPE_WORLDMAP,
							id);
					readyWorldMap(true);
				}
			}
			menu.clearCommand();
		}
			break;
		}
	}

	private int pointerOfNpcFunction() {
		int ret = -1000;

		if (PointerUtil.isPointerInArea(PointerUtil.titleMenuX,
				PointerUtil.titleMenuY, PointerUtil.titleMenuW,
				PointerUtil.titleMenuH)) {
			// The row is found from the tap height plus the first shown row. With titleMenuY 100,
			// releaseY 145 and sfh 20, this gives 45 / 20 = 2, plus menuIndexStart.
			byte index = (byte) ((PointerUtil.releaseY - PointerUtil.titleMenuY)
					/ Defaults.sfh + menuIndexStart);

			// A second tap on the row that already has focus confirms it with -5. The first tap
			// only moves focus.
			if (focusOfDialog == index) {
				ret = -5;
			}

			focusOfDialog = index;

			// An index equal to the list size wraps to row 0. Larger indexes are kept as they are.
			if (focusOfDialog == gameWorld.npcFunctionList.size())
				focusOfDialog = 0;
		}

		return ret;
	}

	private void pointerOfRefining() {
		if (viewStateOfDialogL2 != 0) {
			if (PointerUtil.isPointerOnButton(1)) {
				keyCode = -6;
			}
		}
	}

	private void pointerOfShengJiZhuangBei(){
		if (viewStateOfDialogL2 != 0) {
			if (PointerUtil.isPointerOnButton(1)) {
				keyCode = -6;
			}
			
		}
	}

	private int pointerOfStoneProperty() {
		// The result is also left in the keyCode field.
		keyCode = -1000;
		if (PointerUtil.getPointerMenuIndex(PointerUtil.releaseX,
				PointerUtil.releaseY, PointerUtil.s_iMenuX,
				PointerUtil.s_iMenuY, PointerUtil.s_iMenuWidth,
				PointerUtil.s_iMenuHeight, PointerUtil.s_iMenuSpace, false)) {
			xiangqianStoneIndex = PointerUtil.s_iPointerMenuIndex;
			if (PointerUtil
            .isPointerConfirmInMenu()) {
				keyCode = -5;
			}
		}
		return keyCode;
	}

	private int pointerOnFusionChooseList() {
		int tkeyCode = -1000; // 按键检测标识

		if (PointerUtil.getPointerMenuIndex(PointerUtil.releaseX,
				PointerUtil.releaseY, PointerUtil.s_iMenuX,
				PointerUtil.s_iMenuY, PointerUtil.s_iMenuWidth,
				PointerUtil.s_iMenuHeight, PointerUtil.s_iMenuSpace, false)) {
			if (focusOfDialog == (byte) (PointerUtil.s_iPointerMenuIndex + PointerUtil.s_iMenuScrollIndex)) {
				tkeyCode = -5;
			} else {
				focusOfDialog = (byte) (PointerUtil.s_iPointerMenuIndex + PointerUtil.s_iMenuScrollIndex);
			}
			if (PointerUtil
                .isPointerConfirmInMenu()) {
			}
		}

		return tkeyCode;
	}

	private void pointerOnSpecified() {
		if (PointerUtil.isReactPointerEvent()) {
			
			
			// Only the first matching target in this chain handles the tap.
			if (PointerUtil.isReactAlertButton) { // AlertButton 响应
				this.keyCode = PointerUtil.isPointAlertButtom();
			} else if (this.menu != null && menu.isVisable) {
				this.keyCode = this.menu.pointer();
			} else if (PointerUtil.isReactTitleMenu) { // TitleMenu 响应
				byte ret = PointerUtil.pointerTitleMenu();
				if (ret != -1) {
					if (ret == focusOfList) {
						keyCode = -6;
					} else {
						focusOfList = ret;
						if (gameWorld.RoleDeathCommTitleMenuOn) {
							keyCode = -6;
						}
					}
				}
			} else if (PointerUtil.isReactNOTitleVectorMenu) { // 无标题Vector
																// 菜单
																// 响应
				byte ret = PointerUtil.pointerNoTitleVectorMenu();
				if (ret != -1) {
					if (ret == focusOfList) {
						keyCode = -6;
					} else {
						focusOfList = ret;
					}
				}
				PointerUtil.clearReleasePointer();
			} else if (PointerUtil.isReactFunctionMenu) { // 功能菜单
				byte ret = PointerUtil.pointerTitleMenu();
				if (ret != -1) {
					if (ret == focusOfDialog) {
						keyCode = -6;
					} else {
						focusOfDialog = ret;
					}
				}
			} else if (State != -10
					&& dialogId != 111
					&& PointerUtil.pointerInput() && State != 24) {
				showFormContr(43, false, null,
						-1);
			} else if ((State != 101) && (ui2 != null)
					&& (!ui2.isFocusCleared) && (ui2.isVisable)
					&& (isResponseUI2PointerEvent()) && (!this.showIntro)
					&& (!this.isEquipmentShow && !this.isFaceShow)) {
				this.keyCode = this.ui2.pointEvent();
			} else if ((ui != null) && (!ui.isFocusCleared) && (ui.isVisable)
					&& (isResponseUIPointerEvent()) && (!this.showIntro)) {

				if (State == 30
						&& dialogId == 205) {
					// In ranch dialog 205, taps on ui are ignored while ranch dialog 14 or the
					// ranch menu is open.
					if (RanchNew.getInstance().dialog_Id != 14
							&& RanchNew.getInstance().menu == null) {
						this.keyCode = this.ui.pointEvent();
					}
				} else {
					this.keyCode = this.ui.pointEvent();
				}
			} else if (State == 101) {				
				this.keyCode = this.gameWorld.funcMenuManager.pointer();   
			}

			processPointerEvent();

			// The direction arrows, bottom buttons and 0 key only get a tap that no branch above
			// claimed. They are tried in this order.
			if (PointerUtil.isReactDir && keyCode == -1000) {
				keyCode = PointerUtil.dirArrowClick();
			}
			if (PointerUtil.isReactBottomButton && keyCode == -1000) {
				keyCode = PointerUtil.isPointBottomButtom();
			}
			if (PointerUtil.isReact0Key && keyCode == -1000) {
				keyCode = PointerUtil.pointer0Key();
			}
			// Any code other than -1000 counts as a key press for the key handling that follows.
			if (keyCode != -1000) {
				pressed = true;
			}
			// The follow-up step is skipped while the equipment or face picker is shown.
			if (!isEquipmentShow && !isFaceShow)
				dealWithChangeAfterPointer();
		}

	}
	
	/**
	 * 收信列表点击事件
	 */
	private int pointer_EMAIL_RECEIVE_list() {
		if(email_Menu_Receive == null){
			return -1000;
		}
		// A null or empty list reports no key.
		if(email_Menu_Receive.length >0)
		return email_Menu_Receive[Email_RECEIVE_page_focus].pointer();
		else return -1000;
	}

	public static byte showEquipmentIntroIndex;
	private void pressedEquip() {
		if (pressedIntroOfEquipOrSkill()) {
			return;
		}
		if (ui.isSwitchToPageLable()) {
			getPackIcon((byte) (ui.focus - 2));
		}
		UI_Super old = ui.getUI(ui.focus);

		ui.keyEvent(keyCode);

		UI_Super now = ui.getUI(ui.focus);
		// This holds the id of the element focused after the key event, not before it.
		byte oldId = now.id;
		byte oldFocusOfUI = ui.focus;
		// Moving from a non-label element onto a page label records the old id in elements 2 to 6
		// as their up target.
		if ((old.type != 10) && (old.id != now.id)
				&& (now.type == 10)) {
			if (old.type != 1) {
				for (byte i = 0; i < 5; i++) {
					ui.getUI((byte) (i + 2)).upFocusIndex = old.id;
				}
			}
		}

		if ((old.type == 10) && (now.type == 1)) {
			((UI_PageLable) old).gu.clearFocus();
		}
		// 翻页
		if ((old.id != now.id) && (old.type == 10)
				&& (now.type == 10)) {
			byte backPack_index = (byte) (((UI_PageLable) now).id - 1);
			getPackIcon(backPack_index);
			// Only labels with ids below 6 swap their shown contents.
			if (oldId < (byte) 6) {
				getUI_GoodsBox(0).dnFocusIndex = oldId;
				((UI_PageLable) old).showInside = false;
				((UI_PageLable) now).showInside = true;
				((UI_PageLable) now).gu.clearFocus();
			}
		}
		if (keyCode == -5
				|| keyCode == -6) {
			if (now.type == 12) {
				UI_GoodsBox menu = getUI_GoodsBox(oldId);
				if(menu.getIndexGood() ==null){
					return ;
				}
				// The link code is the block id plus one, padded to two digits. Block id 4 gives
				// "/eq05".
				byte b = (byte) (getItemBlockId(oldFocusOfUI, menu.getIndex()) +1);

				StringBuffer sb = new StringBuffer();
				sb.append("/eq");
				if (b < 10) {
					sb.append("0");
				}
				sb.append(b);
				addString = addString + sb.toString();
				showFormContr(fromType, false, toName, chatIndex);
				resetFaceEquip();

			} else {

				UI_GoodsBox menu = getUI_GoodsBoxInPageLabel(this.ui.focus, 0);
				byte id = now.id;// 第几页

				String a = Integer.toString(id);
				String b = a;
				if(menu.getIndexGood() ==null){
					return ;
				}
				// The link is the page id followed by the one-based slot, padded to two digits.
				// Page 2, slot index 6 gives "/bag207".
				int tmp = menu.getIndex() + 1;
				if (tmp < 10) {
					b = b + "0" + Integer.toString(tmp);
				} else {
					b = b + Integer.toString(tmp);
				}
				addString = addString + "/bag" + b;
				showFormContr(fromType, false, toName, chatIndex);
				resetFaceEquip();
			}
			SoftKeyboard.getInstance().setVisible(false);
		} else if (keyCode == -7) {
			resetFaceEquip();
			showFormContr(fromType, false, toName, chatIndex);
			SoftKeyboard.getInstance().setVisible(false);
		
		}
		else if(keyCode == 48)
		{
			
			if(oldFocusOfUI<1)
			{
				UI_GoodsBox menu = getUI_GoodsBox(oldFocusOfUI);
				byte index1 = menu.getIndex();
				RoleGoods goods = menu.getIndexGood();
				// The equipment slot index is mapped to the position type the detail request
				// expects.
				byte type = EQUE_POST_MAP[index1];
				if(goods!=null)
				    gameWorld.sendGoodsDetailMessage((byte) 1, oldFocusOfUI, type);
			}
			else if (oldFocusOfUI < 6 && !getUI_PageLable(oldFocusOfUI).selfFocus) {
				UI_GoodsBox menu = getUI_GoodsBoxInPageLabel(oldFocusOfUI, 0);
				byte index1 = menu.getIndex();
				if(menu.getIndexGood() != null)
				{
				    gameWorld.sendGoodsDetailMessage((byte) 0, (byte) (oldFocusOfUI-1),  index1);
				}
			}
		
		}
	}
	
private void pressedFunctionBag(int tmpItemNum) {
	if (keyCode == -2) {
		if (focusOfDialog == 5) {
			focusOfDialog = 0;
		} else {
			// Items sit in rows of five: focusOfDialog is the row and pageOfDialog the column.
			// Down moves to the same column of the next row if that item exists, otherwise to
			// column 0 of the next row if that row has any item. Row 5 wraps back to row 0.
			if ((pageOfDialog + (focusOfDialog + 1) * 5) < tmpItemNum) {
				focusOfDialog = (byte) (focusOfDialog + 1);
			} else if ((focusOfDialog + 1) * 5 < tmpItemNum) {
				focusOfDialog = (byte) (focusOfDialog + 1);
				pageOfDialog = 0;
			}
		}
	} else if (keyCode == -3) {
		// 左
		if (pageOfDialog == 0) {
			if ((focusOfDialog * 5 + 4) < tmpItemNum) {
				pageOfDialog = 4;

			} else {
				// Left from column 0 wraps to the last item of the row. With 12 items on row 2
				// (items 10 and 11), this gives 12 - 10 - 1 = 1.
				pageOfDialog = (byte) (tmpItemNum - focusOfDialog * 5 - 1);
			}
		} else {
			pageOfDialog = (byte) (pageOfDialog - 1);
		}
	} else if (keyCode == -4) {
		// 右
		if (pageOfDialog == 4) {
			pageOfDialog = 0;
		} else {
			if (pageOfDialog + 1 + focusOfDialog * 5 < tmpItemNum) {
				pageOfDialog += 1;
			}
		}
	}
}

public final byte EQUE_POST_MAP[];

/**
 * 查看状态下装备操作
 */
private void pressedFunctionOfShowOutFit() {
	UI_GoodsBox gameUIPack = getUI_GoodsBox(ui.focus);
	byte index = gameUIPack.getIndex();
	if (gameUIPack.id == 2) {
		switch (this.keyCode) {
		case -4:
		case -3:
		case -2:
		case -1:
			UI_Super old = this.ui.getUI(this.ui.focus);
			this.ui.keyEvent(this.keyCode);
			UI_Super now = this.ui.getUI(this.ui.focus);
			// When the focus moves, the old element remembers the new id.
			if (old.id != now.id) {
				old.upFocusIndex = now.id;
			}
			break;
		// 48 is the key code of the 0 key. It asks for the detail of the focused item, and only if
		// the slot holds one.
		case 48:
			if (gameUIPack.getIndexGood() != null) {
				this.gameWorld.sendGoodsDetailMessage((byte) 0,(byte) 0, index);
				GameScreen.showEquipmentIntroIndex = 0;
			}
			break;
		default:
			break;
		}
	} else if(gameUIPack.id == 0 || gameUIPack.id == 1){
		pressedFunctionOfShowOutFitOn(true, 0);
	}
}


}
