package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
	static GameScreen gameScreen;
	GameUI ui;
	private final int TOP_LEFT;
	public String chatContent;
	// 强化类型
	public byte updateType;

	private byte[] roleFunctionOfGM;
	public static byte wenAndWuIndex = 0;
	public static byte BOUNDARIES_NORMAL = 1;
	public static byte BOUNDARIES_COBOLLI = 9;
	UI_Menu menu;

	private String[][] missionList;
	String[] missionColor;

	public short dialogId;
	public byte pageOfDialog;
	private int SpriteDir;
	private volatile int keyCode;		//上一次键盘键码

	// 任务相关
	byte maxRowNumOfenWuJiangLi;//任务奖励列表最多显示的行数
	private final int tagLineNum;
	private int[][] missionWuPin;//任务奖励物品的位置和尺寸

	public final byte[] EQUE_POST_MAP;

	int EMAIL_RECEIVE_state;
	Pack userpack;																//包裹
	public GameWorld gameWorld;
	public GUser gameworld_user;

	private void functionPaintQuestDetial(byte curruntQuestIndex, byte dialogItem, byte dialogIndex, Graphics g) {
		int ty = 14;
		ty += Defaults.sfh * tagLineNum;
		UtilGraphics.paintDialog_SplitFloating_H2(g, gameWorld.renWuName == null ? ""
				: gameWorld.renWuName, 180);
		UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 180 - 1, 32, 181, 200);
		int h2 = Defaults.CANVAS_WW;
		ty+=28;
		h2 = ty-10;
		h2 = 32  ;
		if (gameWorld.tagStr != null) {
			gameWorld.tagStr.paint(
					Defaults.DIALOG_LEFTX + 5,
					h2,
					gameWorld.tagStr.tagStartIndex,
					gameWorld.tagStr.tagStartIndex + tagLineNum - 1 > gameWorld.tagStr
							.getTotalLine() ? gameWorld.tagStr.getTotalLine()
							: gameWorld.tagStr.tagStartIndex + tagLineNum - 1,
							g, -1, false);
			// Scroll positions are total lines minus one screen plus one. For example, 12 lines
			// with 8 on screen give 5 positions.
			int pages   =gameWorld.tagStr.getTotalLine() - Defaults.linesOfScreen + 1;
			int pageIndex =gameWorld.tagStr
					.tagStartIndex;
			int xs = Defaults.CANVAS_WW-14-2;
			int ys = 38;
			byte pageSize =  Defaults.linesOfScreen ;
			int Height = Defaults.sfh * pageSize ;
			UtilGraphics.drawScrolBar(pages, 1, pageIndex, xs, ys, Height, g);

		}
		if (gameWorld.renWuJiangLiName != null) {
			int itemH = Defaults.sfh+20;
			int rowH = Defaults.sfh+3;
			int itemW = 180;
			int itemx = Defaults.DIALOG_LEFTX + 180+5;
			// Rows that fit under the header in the 200-pixel reward panel. With sfh=16: itemH=36,
			// rowH=19, (200-36-4)/19=8, minus 1 gives 7.
			int rowNum = (200 - itemH-4)/ rowH-1;
			maxRowNumOfenWuJiangLi=(byte) (rowNum);

			UtilGraphics.drawString(VnNN.t("Thưởng nhiệm vụ"), itemx, 36+5, TOP_LEFT
					, -1, 0xda9f43, g);
			//默认画出全部东西;
			int maxgameWorld=gameWorld.renWuJiangLiName.length ;                          //最大可选择数目
			int startIndex=0;                           //显示的开始位置
			int displayNum = maxgameWorld;
			// wenAndWu[0] counts text rewards and wenAndWu[1] item rewards. Entries below
			// wenAndWu[0] are text; the rest are items. When the list is longer than rowNum, the
			// window is shifted so the focused entry stays on the last visible row.
			if(gameWorld.renWuJiangLiName.length > rowNum){
				if(gameWorld.wenAndWu[0]>= rowNum){
					if(wenAndWuIndex<rowNum){
						startIndex =0;
						displayNum = rowNum;
					}else{
						startIndex = wenAndWuIndex + curruntQuestIndex-(rowNum-1);
						displayNum = startIndex + (rowNum);
						if(displayNum > gameWorld.wenAndWu[0]+gameWorld.wenAndWu[1])
							displayNum = gameWorld.wenAndWu[0]+gameWorld.wenAndWu[1];
					}
				}else{
					if(gameWorld.wenAndWu[0]+curruntQuestIndex<rowNum){
						startIndex =0;
						displayNum = rowNum;
					}else{
						startIndex = gameWorld.wenAndWu[0]+curruntQuestIndex-(rowNum-1);
						displayNum = startIndex + (rowNum);
						if(displayNum > gameWorld.wenAndWu[0]+gameWorld.wenAndWu[1])
							displayNum = gameWorld.wenAndWu[0]+gameWorld.wenAndWu[1];
					}
				}
			}
			int itemy = 36 + itemH;
			if(dialogIndex==1){
				//表示为文字选择
				if(gameWorld.wenAndWu[0]>=rowNum){
					if(gameWorld.wenAndWu[0]!=rowNum || gameWorld.wenAndWu[1]>0){
						UtilGraphics.drawFocuseBar(g, itemx+30, itemy+(wenAndWuIndex + curruntQuestIndex-startIndex) * rowH -  2, 160, Defaults.sfh + 4
								);
					}
				}else if(gameWorld.wenAndWu[1]>0){
					UtilGraphics.drawFocuseBar(g, itemx+30, itemy+(gameWorld.wenAndWu[0]+curruntQuestIndex-startIndex) * rowH + 3, 160, Defaults.sfh + 4
							);
				}
			}
			UtilGraphics.paintLevelIcon(g, itemx, 36 + rowH + 5, gameWorld.curruntMissionStarLevel, -1);
			// One row per item reward, holding x, y, width and height. The array is allocated once
			// and reused on later paints.
			if(missionWuPin == null && gameWorld.wenAndWu[1]!=0){
				int[] wuPinSize = {gameWorld.wenAndWu[1],4};
				missionWuPin = new int[wuPinSize[0]][wuPinSize[1]];
			}
			for (int i = startIndex; i < displayNum; i++) {
				if(i<gameWorld.wenAndWu[0]){
					if(gameWorld.renWuJiangLiName[i].startsWith(VnNN.t("Tiền"))){
						UtilGraphics.drawString(gameWorld.renWuJiangLiName[i], itemx, itemy + (i-startIndex) * rowH, TOP_LEFT
								, 0, 0xda9f43, g);
						UtilGraphics.paintMoney(g, gameWorld.renWuJiangLiInt[i][0], itemx+Defaults.sf.stringWidth(gameWorld.renWuJiangLiName[i]), itemy + (i-startIndex) * rowH, false);
					}else if(gameWorld.renWuJiangLiName[i].startsWith(VnNN.t("Lễ kim"))){
						UtilGraphics.drawString(gameWorld.renWuJiangLiName[i], itemx, itemy + (i-startIndex) * rowH, TOP_LEFT
								, 0, 0xda9f43, g);
						UtilGraphics.paintMoneyOther(null, gameWorld.renWuJiangLiInt[i][0], itemx + Defaults.sf.stringWidth(gameWorld.renWuJiangLiName[i]), itemy + (i-startIndex) * rowH, (byte) 1, -1, g);
					}else if(gameWorld.renWuJiangLiName[i].startsWith(VnNN.t("Danh hiệu"))){
						UtilGraphics.drawString(gameWorld.renWuJiangLiName[i], itemx, itemy + (i-startIndex) * rowH, TOP_LEFT
								, 0, 0xda9f43, g);
						UtilGraphics.drawString(gameWorld.renWuJiangLiTitle, itemx+Defaults.sf.stringWidth(gameWorld.renWuJiangLiName[i]), itemy + (i-startIndex) * rowH, TOP_LEFT, 0, 0xda9f43, g);
					}else{
						UtilGraphics.drawString(gameWorld.renWuJiangLiName[i]+gameWorld.renWuJiangLiInt[i][0], itemx, itemy + (i-startIndex) * rowH, TOP_LEFT
								, 0, 0xda9f43, g);
					}
				}else{
					// Column 0 selects the kind: 0 or more is a goods icon, -1 a buff icon, -2 a
					// plain name. Quality colours are looked up from column 4 only when column 0
					// is 0.
					if(gameWorld.renWuJiangLiInt[i][0]>=0){
						missionWuPin[i-gameWorld.wenAndWu[0]][0] = itemx;
						missionWuPin[i-gameWorld.wenAndWu[0]][1] = itemy + (i-startIndex) * rowH;
						missionWuPin[i-gameWorld.wenAndWu[0]][2] = itemW;
						missionWuPin[i-gameWorld.wenAndWu[0]][3] = rowH;
						paintRoleGoodsIcon(String.valueOf(gameWorld.renWuJiangLiInt[i][2]), itemx, itemy + (i-startIndex) * rowH+2, g, 
								gameWorld.renWuJiangLiInt[i][0]==0? ClientConstants.QUALITYCOLOR_IMG[gameWorld.renWuJiangLiInt[i][4]] : 0, 
										gameWorld.renWuJiangLiInt[i][0]==0? ClientConstants.QUALITYCOLOR2[gameWorld.renWuJiangLiInt[i][4]] : 0, 0
										, gameWorld.renWuJiangLiInt[i][8]==1 && gameworld_user.grade >= gameWorld.renWuJiangLiInt[i][7]
												,false);
						// The time image takes precedence over the lock image; only one is drawn.
						if(gameWorld.renWuJiangLiInt[i][9]==1){
							g.drawImage(OneRow_EMAIL_RECEIVE.email_img_time, itemx+10, itemy + (i-startIndex) * rowH, TOP_LEFT);
						}else if(gameWorld.renWuJiangLiInt[i][6]==1){
							g.drawImage(OneRow_EMAIL_RECEIVE.email_img_lock, itemx+10, itemy + (i-startIndex) * rowH, TOP_LEFT);
						}
						if(gameWorld.renWuJiangLiInt[i][5] ==1){
							// Column 5 set to 1 marks a selectable reward. The count from column 3
							// is shown as " xN" only when it is above 1.
							UtilGraphics.drawString(gameWorld.renWuJiangLiName[i] + (gameWorld.renWuJiangLiInt[i][3] > 1? " x" + gameWorld.renWuJiangLiInt[i][3] : "")+VnNN.t("[Chọn]")
									, itemx + 20, itemy + (i-startIndex) * rowH, TOP_LEFT
									, 0, 0xda9f43, g);
						}else{
							UtilGraphics.drawString(gameWorld.renWuJiangLiName[i] + (gameWorld.renWuJiangLiInt[i][3] > 1? " x" + gameWorld.renWuJiangLiInt[i][3] : "")
									, itemx + 30, itemy + (i-startIndex) * rowH, TOP_LEFT
									, 0, 0xda9f43, g);
						}
						UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
					}else if(gameWorld.renWuJiangLiInt[i][0] == -1){
						UtilGraphics.drawIconBuff(itemx, itemy + (i-startIndex) * rowH+4, (short)gameWorld.renWuJiangLiInt[i][2], g);
						UtilGraphics.drawString(gameWorld.renWuJiangLiName[i] +  (gameWorld.renWuJiangLiInt[i][5] == 1 ? VnNN.t("[Chọn]") : "")
								, itemx + 30, itemy + (i-startIndex) * rowH
								, TOP_LEFT, 0, 0xda9f43, g);
						UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
					}else if(gameWorld.renWuJiangLiInt[i][0] ==-2){
						UtilGraphics.drawString(gameWorld.renWuJiangLiName[i] + (gameWorld.renWuJiangLiInt[i][5] ==1? VnNN.t("[Chọn]") : "")
								, itemx + 30, itemy + (i-startIndex) * rowH, TOP_LEFT, 0, 0xda9f43, g);
					}
				}
			}
			// The scroll bar appears only when some rewards fall outside the visible window.
			if(gameWorld.wenAndWu[0]+gameWorld.wenAndWu[1]>displayNum-startIndex)
				UtilGraphics.drawScrolBar(gameWorld.renWuJiangLiName.length, rowNum, curruntQuestIndex,
						Defaults.CANVAS_W - 2, 36+itemH, rowNum*Defaults.sfh, g);
		}

		if (dialogId != 0) {
			int x = Defaults.DIALOG_LEFTX + 180;
			int y = 232 - Defaults.sfh -2;
			// A value of 2 shows the accept label; any other value shows the complete label.
			if(gameWorld.getOrGiveMission == 2){
				String st = VnNN.t("Nhận nhiệm vụ");
				// Shift binds looser than minus, so the button is centred: (180-4*sfh)/2 inside
				// the 180-wide panel.
				UtilGraphics.paintCommandButton(g, st, x + (180 - Defaults.sfh * 4 >> 1), y, Defaults.sfh * 4, 20, false);
			}else{
				String st = VnNN.t("Hoàn thành nhiệm vụ");
				UtilGraphics.paintCommandButton(g, st, x + (180 - Defaults.sfh * 4 >> 1), y, Defaults.sfh * 4, 20, false);
			}
			// Registers the same rectangle as pointer button 1 so touch matches the painted
			// button.
			PointerUtil.setButtonCoordinate(1, x + (180 - Defaults.sfh * 4 >> 1), y, Defaults.sfh * 4, 20);
		}
	}

	private void functionPaintRoleOutfitOnAndInpack(Graphics g) {
		gameworld_user.drawOut(g, Device.outFit_roleX,
				Device.outFit_roleY, SpriteDir, 3);
	}

	private void functionPressedUDLR(byte dialogNum) {
		byte offset = userpack.oneLineNum;
		if (dialogNum != 0) {
			// Left and right step one entry and wrap around. Down and up move by a whole row
			// (oneLineNum) and do nothing if that would leave the range.
			if (keyCode == -3) {
				if (pageOfDialog == 0) {
					pageOfDialog = (byte) (dialogNum - 1);
				} else {
					pageOfDialog--;
				}
				startShowTopAletIntro();

			} else if (keyCode == -4) {
				if (pageOfDialog == (dialogNum - 1)) {
					pageOfDialog = 0;
				} else {
					pageOfDialog++;
				}
				startShowTopAletIntro();

			} else if (keyCode == -2) {
				if ((pageOfDialog + offset) < dialogNum) {
					pageOfDialog += offset;
					startShowTopAletIntro();
				}
			} else if (keyCode == -1) {
				if (pageOfDialog >= offset) {
					pageOfDialog -= offset;
					startShowTopAletIntro();
				}
			}
		}
	}

	private RoleGoods getGoodsFromPack(byte packClass, byte row, byte col) {
		// Slots are stored five per row, matching the row width used by getPackPaintLineNum.
		return userpack.getGoodsFromPack(packClass, (byte) (row * 5 + col));
	}

	public static GameScreen getInstance() {
		if (gameScreen == null) {
			gameScreen = new GameScreen();
		}
		return gameScreen;
	}

	private byte getItemBlockId(byte packType, byte col) {
		// Only pack 0 remaps the column through EQUE_POST_MAP; other packs use the column
		// directly.
		return packType == 0 ? EQUE_POST_MAP[col] : col;
	}

	private byte getItemType(byte type) {
		return type == 0 ? (byte) 1 : (byte) 0;
	}

	private byte getPackPaintLineNum(byte packClass) {
		byte result = 0;
		if (packClass == 0) {
			result = getLineNum(userpack.maxOutfitNum, (byte) 5);
		} else if (packClass == 1) {
			result = getLineNum(userpack.maxDrugNum, (byte) 5);
		} else if (packClass == 2) {
			result = getLineNum(userpack.maxMaterialNum, (byte) 5);
		} else if (packClass == 3) {
			result = getLineNum(userpack.maxQuestNum, (byte) 5);
		} else if (packClass == 4) {
			result = getLineNum(userpack.maxMiscNum, (byte) 5);
		}
		return result;
	}

	private byte getPackPaintMaxNum(byte bytePack) {
		byte result = 0;
		if (bytePack == 0) {
			result = userpack.maxOutfitNum;
		} else if (bytePack == 1) {
			result = userpack.maxDrugNum;
		} else if (bytePack == 2) {
			result = userpack.maxMaterialNum;
		} else if (bytePack == 3) {
			result = userpack.maxQuestNum;
		} else if (bytePack == 4) {
			result = userpack.maxMiscNum;
		}
		return result;
	}

	/**
	 * 若尺寸不为offset整数倍则会有一页显示不满
	 */
	private byte getPageNum(short curruntRowValue) {
		// Pages needed for curruntRowValue rows, rounded up, with at least 1. With 5 lines per
		// screen: 0 or 3 give 1, 10 gives 2, 11 gives 3.
		byte num = Defaults.linesOfScreen;
		byte pageNum = (byte) (curruntRowValue / num);
		if (curruntRowValue % num == 0 && curruntRowValue > 0) {
			return (byte) (curruntRowValue / num);
		} else if (curruntRowValue < num) {
			return (byte) (1);
		}

		return (byte) (pageNum + 1);
	}

	private byte[] getRoleFunction(Friend tempF) {
		// Only relation 5 gets the GM function list; any other friend and null get null.
		return (tempF != null && tempF.relation == 5) ? roleFunctionOfGM : null;
	}

	/**
	 * Returns a window of at most offset rows as {start, end}, with end exclusive, keeping
	 * curLineIndex on the last visible row. Example: rowNum 10, offset 4, index 6 gives {3, 7}.
	 */
	public static int[] getScrollStartAndEnd(int rowNum, int offset,
			int curLineIndex) {
		int[] result = new int[2];
		int start = 0;
		int end = 0;
		if (rowNum > offset) {
			if ((curLineIndex + 1) > offset) {
				start = (curLineIndex + 1) - offset;
				end = start + offset;
			} else {
				start = 0;
				end = offset;
			}
		} else {
			start = 0;
			end = rowNum;
		}
		result[0] = start;
		result[1] = end;
		return result;
	}

	private void getShowRoleQuest(byte type, byte dialogItem) {
		missionList = gameWorld.refreshMession(type);
		// dialogItem must be a valid row of missionList; column 3 of that row feeds the NPC colour
		// list.
		missionColor= missionList != null? gameWorld.refreshMessionNpcList(type, missionList[dialogItem][3]):null;
	}

	// 返回stone数组stone的下标
	private byte getStoneIndex(byte var) {
		// Returns 0 both when the first stone matches and when none does.
		for (byte i = 0; i < (gameWorld.stone != null ? gameWorld.stone.length
				: 0); i++) {
			if (gameWorld.stone[i].gridIndex == var) {
				return i;
			}
		}
		return 0;
	}

	private UI_ChoiceBox getUI_ChoiceBox(int id) {
		return (UI_ChoiceBox) ui.getUI((byte) id);
	}

	private UI_CommandButtom getUI_CommandButtom(int id) {
		return (UI_CommandButtom) ui.getUI((byte) id);
	}

	private UI_TextBox getUI_TextBox(int id) {
		return (UI_TextBox) ui.getUI((byte) id);
	}

	private UI_TitleBar getUI_TitleBar(int id) {
		return (UI_TitleBar) ui.getUI((byte) id);
	}

	// 获得更改的类型
	private String getUpDateTypeName() {
		String str = "";
		switch (updateType){
		case 0:
			str = VnNN.t("Thường"); //普通
			break;
		case 1 :
			str = VnNN.t("Cát tinh");
			break;
		case 2 :
			str = VnNN.t("Bảo đảm"); //保证
			break;
		default:
			break;
		}
		// Known types are wrapped in parentheses; unknown types give an empty string.
		return !str.equals("") ? ("("+str+")") : str;
	}

	// 获得加强的类型menu
	private boolean getUpdateTypeMenu(RoleGoods outfit) {
		boolean ret = false;
		if (((RoleOutfit) outfit).isYaoshiOrBeishi()) {
			return false;
		}
		byte level = outfit.getUpGrade();
		// With the initial boundaries, level 0 is type 0, levels 1 to 8 get the two-choice menu,
		// and 9 or more is type 2.
		if (level < BOUNDARIES_NORMAL) {
			updateType = 0;
		}else if(level <BOUNDARIES_COBOLLI){
			menu = new UI_Menu(new String[]{VnNN.t("Cường hoá thường"),VnNN.t("Cường hoá cát tinh")
					});
		}else {
			updateType = 2;
		}
		if (menu != null) {
			// The menu starts on the current updateType when it is a valid index, otherwise on the
			// first entry.
			menu.index = (updateType >= 0 && updateType < menu.leng) ? updateType
					: 0;
			ret = true;
		}

		return ret;
	}

	//字符串转整数,失败返回0
	private int getnum() {
		int val = 0;
		try {
			// A null or non-numeric chatContent throws here and yields 0.
			val = Integer.parseInt(chatContent);
		}catch (Exception e) {
			val = 0;
		}
		return val;
	}

	//进入邮箱
	private void gotoMailBox() {
		if (gameWorld.EMAIL_NEW_has) {
			// The flag is cleared before sending, so the next call takes the else branch and
			// resets the mailbox state.
			gameWorld.EMAIL_NEW_has = false;
			gameWorld.send_EMAIL_RECEIVE();
		} else {
			EMAIL_RECEIVE_state = 0;
			ui = null;
		}
	}

	// 二分查找,找不到时返回最接近的下标
	public static int halfFindMethod(int[] array,
			int startNumber,
			int minIndex,
			int maxIndex){
		// Recursive binary search over an array sorted ascending. It returns the index of
		// startNumber, or of the nearest value when it is absent; on a tie the neighbour wins.
		// Example with {10,20,30} and 24: the search ends with mid=1, |24-30|=6 is not within
		// |24-20|=4, so 1 is returned.
		int mid=(minIndex+maxIndex)/2;
		if (minIndex>maxIndex) {
			int nearIndex;
			// 越界时取边界元素
			if(startNumber-array[mid - 1 > 0 ? mid - 1 : 0] > array[mid + 1 > array.length - 1 ? array.length - 1 : mid + 1] - startNumber)
			{
				nearIndex = mid + 1 > array.length - 1 ? array.length -1 : mid + 1;
			}
			else
			{
				nearIndex = mid - 1 > 0 ? mid - 1 : 0;
			}
			if(Math.abs(startNumber - array[nearIndex])<=Math.abs(array[mid]-startNumber))
				mid=nearIndex;
		}else if(startNumber!=array[mid]){
			if (startNumber < array[mid]) {
				mid = halfFindMethod(array, startNumber, minIndex, mid-1);
			}else if (startNumber > array[mid]) {
				mid = halfFindMethod(array, startNumber, mid+1, maxIndex);
			}else{
				mid = -1;
			}
		}
		return mid;
	}

	private void initActivity() {
		byte activityType = gameWorld.activityType;
		int[][] activityIdList = gameWorld.activityIdList;
		ui = new GameUI();
		ui.commandType = GameUI.CMD_TYPE_BOTH;
		ui.init("/data/ui/Activity_Calendar.bin");
		// 活动列表
		int[] pack_color = { Defaults.C_GRAY_FIX, Defaults.C_GREEN_FREE, Defaults.C_RED_BUSY,
				0xda9f43};
		String[] table_title = new String[3];
		if (activityType == 0) {
			table_title[0] = VnNN.t("Tên");
			table_title[1] = VnNN
					.t("Thời gian");
			table_title[2] = VnNN.t("Trạng thái");
		} else {
			table_title[0] = VnNN.t("Tên");
			table_title[1] = VnNN
					.t("Thời gian");
			table_title[2] = VnNN.t("Tinh lực");
		}
		int legnth = activityIdList.length;
		if (legnth > 0) {
			if (gameWorld.activityType == 1 || activityType == 0) {
				// Page i is labelled from this 7-entry table, so activityIdList may hold at most 7
				// days.
				String[] day={VnNN.t("CN"),VnNN.t("T2"),VnNN.t("T3"),VnNN.t("T4"),VnNN.t("T5"),
						VnNN.t("T6"),VnNN.t("T7")};
				for (byte i = 0; i < legnth; i++) {
					UI_PageLable page_lable = getUI_PageLable(i);
					page_lable.setLabel(day[i]);
					// Days with no activities keep their label but get no list.
					if (activityIdList[i] == null
							|| activityIdList[i].length == 0)
						continue;
					int looplen = activityIdList[i].length;
					if (looplen > 0) {
						UI_List loop2 = page_lable.getUI_List(0);// 第一页是活动列表
						// The list is kept 4 pixels shorter than its page.
						loop2.adaptionH((short) (page_lable.gu.h - 4));// 比页面高度小4
						loop2.setTitle(table_title);
						loop2.vnChiaCot();
						initActivityOneDay(i,looplen, pack_color, gameWorld.activityState[i], loop2);
					}
				}
			}
			UI_Super ui_ = ui.getUI(ui.focus);
			if (ui_.type == 10) {
				((UI_PageLable) ui_).showInside = false;
			}
			// 默认显示当天的页面
			ui.setFocus(gameWorld.today);
		}
		ui.autoLayout();
	}
}
