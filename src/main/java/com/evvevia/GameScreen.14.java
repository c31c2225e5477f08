package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {

	public static byte focusOfDialog;
	GameUI ui, ui2;
	UI_Menu menu;

	public GUser gameworld_user;
	public GameWorld gameWorld;

	public byte pageOfDialog;
	public byte viewStateOfDialog;

	public byte focusOfDialogL2;

	public byte focusOfList;

	private boolean falgNpcOnce;
	//拍卖行数值
	long moneyOfAuctionGoods;

	private String[] attributeMenu;

	private void initActivityOneDay(byte type, int count, int[] colors, byte[] colorIndexes, UI_List list) {
		for (byte row = 0; row < count; row++) {
			ListItem[] items = new ListItem[list.getColumn()];
			for (int col = 0; col < list.getColumn(); col++) {
				items[col] = new ListItem(list);
				// Only activity type 0 turns column 2 into an open/closed label. Other types show
				// the raw detail text in every column.
				if (gameWorld.activityType == 0) {
					// The colour comes from colorIndexes[row], so every cell in a row shares one
					// colour.
					int[] itemColor = {colors[colorIndexes[row]], colors[colorIndexes[row]], colors[colorIndexes[row]]};
					String[] text;
					// column 2 shows whether the activity is open
					if (col == 2) {
						text = new String[]{gameWorld.activityOpen[type][row] == 1 ? VnNN.t("Mở") : VnNN.t("Đóng")};
					} else {
						text = new String[]{gameWorld.ActivityDetail[type][row][col]};
					}
					items[col].Init(null, itemColor, text, null, -1, -1, null, false);
				} else {
					items[col].Init(null, new int[]{colors[colorIndexes[row]], colors[colorIndexes[row]], colors[colorIndexes[row]]},
							new String[]{gameWorld.ActivityDetail[type][row][col]}, null, -1, -1, null, false);
				}
			}
			list.addChoice(items);
		}
	}

	private void initAuctionBuy() {

		ui = new GameUI();
		ui.init("/data/ui/auctionMySaleList.bin");
		InitPaiMaiHang(new String[] { VnNN.t("Tên"), VnNN.t("Số lượng"),VnNN.t("Thời gian") });
		getUI_FunctionItem(2).showText = VnNN.t("Người đấu giá:");

		getUI_FunctionItem(3).showText = VnNN.t("Giá đấu:");
		getUI_FunctionItem(4).showText = " ";
		// Only entry 0 fills the detail boxes. On an empty page the buyer field stays a single
		// space and the price box is not touched.
		if (gameWorld.sizeInCurrentPageOfAuction > 0) {
			getUI_FunctionItem(4).showText = gameWorld.nameOfAuctionBuyer[0];
			getUI_MoneyBox(5).money = gameWorld.bidPriceOfAuctionRoleGoods[0];
		}

		ui.autoLayout();

		getUI_List(0).h -= 28;

		if (focusOfList == 1) {
			viewStateOfDialog = 1;
		} else {
			viewStateOfDialog = 0;
		}
	}

	private void initAuctionGoodDetailBin(int idx) {
		// The previous detail UI is released before a new one replaces it.
		if (ui2 != null) {
			ui2.release();
			ui2 = null;
		}
		ui2 = new GameUI();
		ui2.init("/data/ui/auctionGoodDetail.bin");
		UI_GoodBox uiGoodBox = (UI_GoodBox) ui2.getUI((byte) 0);

		uiGoodBox.gs = this;
		if (gameWorld.auctionRoleGoods[idx] != null) {

			uiGoodBox.GoodItem = gameWorld.auctionRoleGoods[idx];

			uiGoodBox.isFocus = false;
			GameWorld.getOneGoodIcon(gameWorld.auctionRoleGoods[idx].getType(), gameWorld.auctionRoleGoods[idx].getIconId());
			int level = gameWorld.auctionRoleGoods[idx].getColor();
			byte colorTmp = (byte)(level+21);
			((UI_FunctionItem) ui2.getUI((byte) 1)).showText = gameWorld.auctionRoleGoods[idx].getName();
		}

		((UI_FunctionItem) ui2.getUI((byte) 2)).showText = VnNN.t("Còn lại:");

		int endT = gameWorld.endTimeOfAuctionRoleGoods[idx];

		// Values under 3600 show as endT/60 minutes and larger ones as endT/3600 hours, both
		// truncated: 5400 shows "1 giờ" and 59 shows "0 phút".
		if(endT < 3600){
			((UI_FunctionItem) ui2.getUI((byte) 3)).showText = ""+(endT/60)+VnNN.t(" phút");
		}
		else{
			((UI_FunctionItem) ui2.getUI((byte) 3)).showText = ""+(endT/3600)+VnNN.t(" giờ");
		}

		((UI_FunctionItem) ui2.getUI((byte) 4)).showText = VnNN.t("Người bán:");
		((UI_FunctionItem) ui2.getUI((byte) 5)).showText = gameWorld.nameOfAuctionSaler[idx];

		((UI_FunctionItem) ui2.getUI((byte) 6)).showText = VnNN.t("Giá đấu:");
		((UI_FunctionItem) ui2.getUI((byte) 8)).showText = VnNN.t("Một giá:");
		((UI_MoneyBox) ui2.getUI((byte) 7)).money = gameWorld.bidPriceOfAuctionRoleGoods[idx];
		UI_MoneyBox moneySale = ((UI_MoneyBox) ui2.getUI((byte) 9));
		moneySale.money = gameWorld.salePriceOfAuctionRoleGoods[idx];
		// A zero sale price switches the box to display type 5 instead of showing the amount.
		if(moneySale.money == 0)
		{
			moneySale.showType = 5;
		}
		((UI_FunctionItem) ui2.getUI((byte) 10)).showText = VnNN.t("Người ra giá:");
		((UI_FunctionItem) ui2.getUI((byte) 11)).showText = gameWorld.nameOfAuctionBuyer[idx];
		initTempUser();
		ui2.autoLayout();
	}

	private void initAuctionBrowse() {

		ui = new GameUI();
		ui.init("/data/ui/BidList.bin");

		ui.autoLayout();
		InitPaiMaiHang(new String[] { VnNN.t("Tên"), VnNN.t("Số lượng"), VnNN.t("Thời gian") });
		getUI_FunctionItem(2).showText = VnNN.t("Cạnh tranh");
		getUI_FunctionItem(3).showText = VnNN.t("Một giá");
		getUI_FunctionItem(4).showText = VnNN.t("Hiện có");

		if (gameWorld.sizeInCurrentPageOfAuction > 0) {
			UI_MoneyBox boxM = getUI_MoneyBox(5);
			UI_MoneyBox boxS = getUI_MoneyBox(6);
			boxM.showType = 0;
			boxM.money = gameWorld.bidPriceOfAuctionRoleGoods[0];
			boxS.money = gameWorld.salePriceOfAuctionRoleGoods[0];
			boxS.showType = 0;
			if(boxS.money==0)
			{
				boxS.showType = 5;
			}
		}
		// This clamps the focus to the last page when the page count has shrunk. With 3 pages and
		// focus 5 it becomes 2. With no pages the focus is left as is.
		if (gameWorld.pageOfAuctionGoodsList >= 1 && focusOfDialog >= gameWorld.pageOfAuctionGoodsList) {
			focusOfDialog = (byte) (gameWorld.pageOfAuctionGoodsList - 1);
		}
		UI_MoneyBox uiMb = getUI_MoneyBox(7);
		uiMb.showType = 0;
		uiMb.money = gameworld_user.money;

		getUI_List(0).h -= 28;

	}

	private void initAuctionTakeout() {
		ui = new GameUI();
		ui.init("/data/ui/bidList_storage.bin");

		InitPaiMaiHang(new String[] { VnNN.t("Tên"), VnNN.t("Số lượng") });
		// This clears any amount left from a previous auction view before the takeout page is
		// built.
		moneyOfAuctionGoods = 0;
		String text = VnNN.t("Kho ký gửi đang trống.");
		if (gameWorld.sizeInCurrentPageOfAuction > 0) {
			// Codes 0 and 4 both report a sale: 0 quotes the sale price and 4 the bid price. Any
			// other code keeps the empty-depot text.
			switch (gameWorld.saleTypeOfAuction[0]) {
			case 0:
				text = VnNN.t("Bạn đã bán thành công ") + gameWorld.auctionRoleGoods[0].getName() + VnNN.t(", giá chốt:")
					+ Util.getMoney(gameWorld.salePriceOfAuctionRoleGoods[0]) + "。";
				break;
			case 1:
				text = (VnNN.t("Bạn với ") + gameWorld.auctionRoleGoods[0].getName() + VnNN.t(" đấu giá thất bại."));
				break;
			case 2:
				text = VnNN.t("Bạn với ") + gameWorld.auctionRoleGoods[0].getName() + VnNN.t(" đấu giá thành công.");
				break;
			case 3:
				text = VnNN.t("Của bạn ") + gameWorld.auctionRoleGoods[0].getName() +VnNN.t(" Chưa bán được.");
				break;
			case 4:
				text = VnNN.t("Bạn đã bán thành công ") + gameWorld.auctionRoleGoods[0].getName() + VnNN.t(", giá chốt:")
					+ Util.getMoney(gameWorld.bidPriceOfAuctionRoleGoods[0]) + "。";
				break;
			case 5:
				text = (VnNN.t("Bạn với ") + gameWorld.auctionRoleGoods[0].getName() + VnNN.t(" Mua một giá thành công."));
				break;

			}
		}

		UI_TextBox uiTb = getUI_TextBox(1);
		uiTb.setString(text);

		getUI_CommandButtom(2).showText = VnNN.t("Nhận");

		ui.autoLayout();

	}

	private void initDepotByBin() {

		ui = new GameUI();
		ui.init("/data/ui/depot.bin");
		UI_GoodsBox uiGB = getUI_GoodsBox(0);
		uiGB.setGameScreen(this);
		uiGB.setMultiSelect(true);
		uiGB.setBoxs(gameWorld.depotNpcGoodsList);

		initRolePackage((byte) 2, (byte) 2);

		// Package pages 2 to 6 allow multi-select, matching the depot box.
		for (byte i = 2; i < 7; i++) {
			UI_GoodsBox uiG = getUI_GoodsBoxInPageLabel(i, 0);
			uiG.setMultiSelect(true);
		}
		getUI_CommandButtom(1).showText = VnNN.t("Mở rộng kho");
		getUI_CommandButtom(7).showText = VnNN.t("Mở rộng túi");
		getUI_CommandButtom(8).showText = VnNN.t("Lấy ra");
		ui.autoLayout();
	}

	private void initDialogAtrributionRole() {
		gameWorld.funcRefreshAtrrbuite();
		ui = new GameUI();
		ui.init("/data/ui/RoleAttribute.bin");

		getUI_FunctionItem(5).showText = VnNN.t("Tên:")+gameworld_user.name;
		// job is used directly as an index, so it must fall within OCCUPATION_NAMES.
		getUI_FunctionItem(6).showText = ClientConstants.OCCUPATION_NAMES[gameworld_user.job]  + "";
		getUI_FunctionItem(7).showText =VnNN.t("Cấp:") + gameworld_user.grade+VnNN.t(" Cấp  ");
		String[][][] titleDetail = null;
		int[][][] titleColor = null;
		Image[][] titleIcon = null;
		int[] nostrlColor = new int[2];
		nostrlColor[0] =  0x73D3C8;
		nostrlColor[1] =  0xDA9F43;
		// Page 0 only gets its label, page 2 holds a tree, and the other pages hold lists.
		for (byte i = 0; i < attributeMenu.length; i++) {
			UI_PageLable uiPl = getUI_PageLable(i);
			uiPl.setLabel(attributeMenu[i]);
			if (i == 0) {
				continue;
			} else if (i == 2) {
				UI_Tree uiTree = (UI_Tree) uiPl.gu.getUI((byte) 0);
				uiTree.h = (short) (uiPl.gu.h - 4);
				uiTree.init(gameWorld.strRoleAttriTitleName, gameWorld.strRoleAttriTitleDetails, null,
						gameWorld.colorList);
			} else {
				UI_List uiL = (UI_List) uiPl.gu.getUI((byte) 0);
				uiL.adaptionH((short) (uiPl.gu.h - 4));
				String[][][] s = null;
				int[][][] col = null;
				int length = 0;
				if(i==1){
					// Page 1 lists the fight attributes first, then the element info. With 5 fight
					// rows and 3 element rows, length is 8 and row 6 shows elementInfo[1].
					int i1 = gameWorld.StringFightAtrrbuite.length;
					length = gameWorld.elementInfo.length + i1;
					s = new String[length][1][];
					col= new int[length][1][];
					for(int t = 0;t<length;t++){
						if(t<i1){
							s[t][0] = gameWorld.StringFightAtrrbuite[t];
							col[t][0] = gameWorld.StringFightAtrrbuiteColor[t];
						}else{
							s[t][0] = gameWorld.elementInfo[t-i1];
							col[t][0] = gameWorld.elementInfoColor[t-i1];
						}
					}
				}else if(i==3){
					length = gameWorld.atrrbuiteStringRongYu.length;
					s =new String[length][1][] ;
					col = new int[length][1][];
					for(int z = 0;z < length; z++){
						s[z][0] = new String[]{gameWorld.atrrbuiteStringRongYu[z],"："+gameWorld.atrrbuiteStringRongYuShuZhi[z]};
						col[z][0] = nostrlColor ;
					}
				}
				else if(i==4){
					uiL.setTitle(new String[]{VnNN.t("Trạng thái"),VnNN.t("Thời gian")});
					titleDetail =new String[gameWorld.roleBufOn.size()][uiL.getColumn()][] ;
					titleColor = null;
					titleIcon = new Image[gameWorld.roleBufOn.size()][uiL.getColumn()];
					for(int z = 0;z < gameWorld.roleBufOn.size(); z++){
						Buf buf = (Buf) gameWorld.roleBufOn.elementAt(z)	;
						for(int j = 0;j < uiL.getColumn();j++){
							titleDetail[z][j] = new String[]{j==0?buf.name:buf.time} ;
							if(buf.iconId >= 0)
							{
								// iconId packs a tile row in bits 4–7 and a column in bits 0–3.
								// With xnum 8, iconId 0x23 gives row 2, column 3, so pos is 2*8+3
								// = 19. A pos past tileImageList leaves the icon null, and only
								// column 0 ever gets an image.
								int lineNum = ((buf.iconId >> 4) & 0xf);
								int pos = lineNum*Defaults.bufIcon.xnum + (buf.iconId & 0xf);
								if(pos < Defaults.bufIcon.tileImageList.length)
									titleIcon[z][j] = j==0?Defaults.bufIcon.tileImageList[pos]:null;
								else
									titleIcon[z][j] = null;
							}
						}
					}
				}
				// For page 4 the length stays 0, so the buff tables built above survive. For pages
				// 1 and 3 titleDetail and titleColor are rebuilt from s and col.
				int lengthRole = 0;
				if(length > 0){
					titleDetail = new String[length + lengthRole][1][];
					titleColor = new int[length + lengthRole ][1][];
					for (int m = 0; s != null && m < length; m++) {
						titleDetail[m] = s[m];
						titleColor[m] = col[m];
					}
					for (int n = 0; n < lengthRole; n++) {
						titleDetail[n + length ][0] = new String[]{gameWorld.RolePropertyAddedName[i][n],gameWorld.RolePropertyAddedValue[i][n]};
						titleColor[length + n ][0] = new int[]{0x73D3C8,gameWorld.RolePropertyAddedValueColor[i][n]};
					}
				}
				// Column 0 gets false and every other column gets true.
				boolean cu[] = new boolean[uiL.getColumn()];
				for(int c = 0;c<cu.length;c++){
					if(c == 0){
						cu[c] = false;
					}else {
						cu[c] = true;
					}
				}
				uiL.init(titleIcon, titleDetail, titleColor,cu);
				if(i == 4) {
					// Row n is matched to roleBufOn element n, which holds only because page 4
					// rows were built from roleBufOn in the same order.
					for (int n = 0; n < uiL.size(); n++) {
						Buf buf = (Buf) gameWorld.roleBufOn.elementAt(n)	;
						ListItem[] listItem = uiL.getItem(n);
						if(buf.UseState) { //有效果
							listItem[1].setChoice(buf.Use, buf.UseState);
						}
					}
				}
			}
			uiPl.gu.clearFocus();
		}
		ui.clearFocus();
		// The flag opens the attribute dialog on page 2 once and is then cleared, so later
		// openings start on page 0.
		if (falgNpcOnce) {
			falgNpcOnce = false;
			ui.setFocus((byte) 2);
			pageOfDialog = 2;
		} else {
			ui.setFocus((byte) 0);
		}
		focusOfDialogL2 = -1;
		ui.autoLayout();
	}

	private void initDialogAtrributionTitle() {
		menu = null;
		ui = new GameUI();
		ui.init("/data/ui/commList2.bin");
		String[][] s = null;
		int[][] col = null;

		UI_List uiL = (UI_List) getUI_List(0);
		uiL.highLightType = false;
		uiL.h -= 28;
		uiL.setTitle(new String[]{VnNN.t("Tên"),VnNN.t("Trạng thái")});
		s = new String[gameWorld.titleSize][uiL.getColumn()];
		for (byte i = 0; i < s.length; i++) {
			s[i][0] = gameWorld.titleName[i];
			s[i][1] = gameWorld.titleState[i];
		}
		col = new int[gameWorld.titleSize][uiL.getColumn()];
		for (byte i = 0; i < gameWorld.titleSize; i++) {
			// Each row gets a one-entry colour array even though the list has two columns.
			col[i]  = new int[]{
				gameWorld.titleColor[i]
			};
		}
	    uiL.init((Image[][]) null , s, col ,null);
		ui.autoLayout();
		uiL.y=60;
	}


	private void initDialogBattleFieldInfo() {
		switch(gameWorld.battleFieldInfoType)
		{
		case 0:
		{
			// An existing ui is reused and re-initialised rather than recreated.
			if(ui==null)
				ui = new GameUI();
			ui.init("/data/ui/commList3.bin");
			String[][] s = null;
			UI_List uiL = (UI_List) getUI_List(ui.getFocus());
			ui.setFocus(uiL.id);
			ui.commandType = GameUI.CMD_TYPE_BOTH;
			// There are three columns and the last takes the remainder, so a width of 100 splits
			// into 33, 33 and 34.
			short deta = (short) (uiL.w / 3);
			uiL.setColumn_W(new short[] { deta, deta, (short) (uiL.w - deta - deta) }, uiL.w);
			String[] title = gameWorld.bfInfoTitles;
			s = new String[gameWorld.bfInfoLists.length][uiL.getColumn()];
			// Each bfInfoLists row must have at least title.length entries, and title.length must
			// not exceed the list's column count.
			for (int i = 0; i < s.length; i++)
				for (int j = 0; j < title.length; j++) {
					s[i][j] = gameWorld.bfInfoLists[i][j];
				}
			uiL.setTitle(title);
			uiL.init((Image[][]) null, s, (int[][]) null, null);
			break;
		}

		case 2:
		case 4:
		case 5:
		case 6:
		{
			if(ui==null)
				ui = new GameUI();
			ui.init("/data/ui/battleFieldInfo.bin");
			String[][] s = null;
			UI_PageLable uiPl = (UI_PageLable) getUI_PageLable(1);
			UI_List uiL = (UI_List) uiPl.gu.getUI((byte) 0);
			ui.commandType = GameUI.CMD_TYPE_BOTH;
			short deta = (short) (uiL.w / 3);
			uiL.setColumn_W(new short[] { deta, deta, (short) (uiL.w - deta - deta) }, uiL.w);

			String[] title = gameWorld.bfInfoTitles;
			s = new String[gameWorld.bfInfoLists.length][uiL.getColumn()];
			for (int i = 0; i < gameWorld.bfInfoLists.length; i++)
				for (int j = 0; j < title.length; j++) {
					s[i][j] = gameWorld.bfInfoLists[i][j];
				}
			uiL.setTitle(title);
			uiL.init((Image[][]) null, s, (int[][]) null, null);

			{
				UI_TextBox uiT = (UI_TextBox) getUI_PageLable(0).gu.getUI((byte) 0);
				uiT.setString(gameWorld.bfInfoTxt);
			}

			ui.autoLayout();
			break;
		}
		}
	}

}
