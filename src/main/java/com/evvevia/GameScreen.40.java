package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import com.evvevia.mmorpg.dreamgame.Palette;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {

	public void drawOutfitFusionPreview(Graphics g) {
		// The first line starting with "$" marks where the money amount goes. Only that first one
		// is used, because beginMoneyX stays non-zero after it.
		String title = VnNN.t("Xem trước dung luyện");
		int dialogWidth = 180;
		UtilGraphics.paintDialog_SplitFloating_H2(g, title, dialogWidth);
		int left = Defaults.DIALOG_LEFTX + 5;
		int numYPos = 34;
		int showInfoHeight = 0;
		String[] description = gameWorld.strOutfitFusionInfo;
		
		int drawMoney = 0;
		int beginMoneyX = 0;
		int beginMoneyY = 0;
		int lineHeight = sfh;
		if (description != null) {
			Vector des = new Vector();
			int yPos = numYPos;
			for (int i = 0; i < description.length; i++) {
				String str = description[i];
				// a line starting with "$" is followed by the money amount
				if (beginMoneyX == 0 && str.startsWith("$")) {
					str = str.substring(1);
					// The amount starts 10 px past the label's width, measured after the "$" is
					// removed. beginMoneyY is the y of the first wrapped line of that entry.
					beginMoneyX = left + UtilString.stringWidth(str) + 10;
					beginMoneyY = yPos;
					drawMoney = 1;
				}
				String[] lines = UtilString.split(str, dialogWidth);
				for (int j = 0; j < lines.length; j++) {
					des.addElement(lines[j]);
					yPos += lineHeight;
				}
			}
			// The array is replaced by the wrapped lines, and a height is set, only when wrapping
			// gives at least two lines. Otherwise showInfoHeight stays 0.
			if (des.size() > 1) {
				description = new String[des.size()];
				des.copyInto(description);
				showInfoHeight = description.length * lineHeight;
			}
		}

		if (description != null) {
			//一行一行画
			UtilGraphics.drawStringPage(g, description, left, numYPos, 7590856, 0, showInfoHeight / lineHeight);
			if (drawMoney == 1) {
				UtilGraphics.paintMoney(g, gameWorld.outfitMoney, beginMoneyX, beginMoneyY, false);
			}
		}
		// The item intro column sits to the right of the fusion text. It starts 11 px before the
		// dialog width ends.
		int introLeft = left + dialogWidth - 11;
		this.paintCutLine((short) introLeft, (short) numYPos, (short) (dialogWidth - 5), (short) 200, gameWorld.goodsIntro[0], g,
				ClientConstants.QUALITYCOLOR[gameWorld.introColor[0][1]], showEquipmentIntroIndex, gameWorld.introColor[0][0],
				gameWorld.introStringColor[0], (byte) 0);
	}
	
	   public int[] drawOutfitFusionPreviewIntro(Graphics g,String[] goodsInfo,int showGoodsIndex,byte refShowInfoStartPos)
	   {
			int startY = 34;
			int bottomY = 200;
			
		   	int left = Defaults.DIALOG_LEFTX+5;
			
			int width= 180;
		
			int drawMoney = 0;
			int beginMoneyX = 0;
			int beginMoneyY = 0;
			String[] description=this.gameWorld.strOutfitFusionInfo;
			int showInfoHeight=0;
		if (description != null) {
					Vector des = new Vector();
					int yPos = startY;
					for (int i = 0; i < description.length; i++) {
						String str = description[i];

						// Same "$" money marker rule as in drawOutfitFusionPreview.
						if (beginMoneyX == 0 && str.startsWith("$")) {
							str = str.substring(1);
							beginMoneyX = left + UtilString.stringWidth(str) + 10;
							beginMoneyY = yPos;//换行后的y起始位置
							drawMoney = 1;
						}
						String[] lines = UtilString.split(str,width);
						for (int j = 0; j < lines.length; j++) {
							des.addElement(lines[j]);
							yPos += sfh;
						}
					}

					if (des.size() > 1) {
						description = new String[des.size()];
						des.copyInto(description);
						showInfoHeight+=description.length*sfh;
					}

				}
		UtilGraphics.paintFaceBox(0, startY, CANVAS_W,showInfoHeight,
				2048595, g);
		
		if (description != null) 
		{
			UtilGraphics.drawStringPage(g, description, left, startY, 7590856, 0, showInfoHeight / sfh);
				
			if (drawMoney == 1) {
					UtilGraphics.paintMoneyOther(null, showGoodsIndex, beginMoneyX, beginMoneyY,refShowInfoStartPos,7590856, g);
						
					}
		}
		// Returns the top and bottom y of the intro area, {34, 200}.
		int[] re=new int[2];
        re[0]=startY;
        re[1]=bottomY;
		return re;
	   
	   }
	
	/**
	 * tag has the form "<text>:<count>/<digits>". Each single digit after the slash is one star's
	 * level, so "x:3/120" gives levels {1, 2, 0}. There must be at least count digits, or
	 * substring or parseInt throws.
	 */
	public void drawStrongLevelTag(Graphics g, String tag, int x, int y) {
		
		int colonIndex = tag.indexOf(":");
		int slashIndex = tag.indexOf("/");
		
		int starCount = Integer.parseInt(tag.substring(colonIndex + 1, slashIndex));
		
		tag = tag.substring(slashIndex + 1);
		byte[] starLevels = new byte[starCount];
		for (int n = 0; n < starCount; n++)
			starLevels[n] = (byte) Integer.parseInt(tag.substring(n, n + 1));
		
		UtilGraphics.paintEquipStarLevel(g, x, y, starLevels);
	}
	
	public void draw_Activity_Calendar(Graphics g) {
		// States 0 and 2 show the activity list. Any other state shows the scrolled description of
		// one activity.
		if (viewStateOfDialog == 0 || viewStateOfDialog == 2) {

			/* rows are painted with alternating background colors */
			UI_List uiList = getUI_PageLable(ui.focus).getUI_List(0);

			short x = uiList.x;
			short yPos = (short) (uiList.y + uiList.Title_H);
			short choiceH = uiList.getLineSpace();
			short t = uiList.getColWidth(0);
			short s = uiList.getColWidth(1);
			short r = uiList.getColWidth(2);

			String title = "";
			GoodsPayMenu payGoodsMenu = gameWorld.payGoodsMenu;

			if (payGoodsMenu == null) {
				if (gameWorld.activityType == 0) {
					title = VnNN.t("Hoạt động bang");
				} else {
					title = VnNN.t("Lịch hoạt động");
				}
			} else {
				title = payGoodsMenu.MenuLv1[payGoodsMenu.MenuLv1Indes];
			}

			UtilGraphics.paintFloatingDailog(title, g);

			for (int i = 0, showRow = uiList.getShowRowNum(); i < showRow; i++) {

				if ((i % 2) == 0)
					g.setColor(0x222b38);
				else
					g.setColor(0x1f4253);

				// Each cell is one pixel narrower and shorter than its slot, so the background
				// shows through as grid lines. The last column keeps its full width.
				g.fillRect(x, yPos + i * choiceH, t - 1, choiceH - 1);
				g.fillRect(x + t, yPos + i * choiceH, s - 1, choiceH - 1);
				g.fillRect(x + t + s, yPos + i * choiceH, r, choiceH - 1);
			}

			g.setColor(Palette.COLORS[3]);
			ui.draw(g);

			int showY = 232 - sfh;
			UtilGraphics.drawString(VnNN.t("Tinh lực:") + gameWorld.jingLi, Defaults.DIALOG_LEFTX + 60, showY, TOP_LEFT, -1, 7590856, g);
		} else {
			UtilGraphics.paintFloatingDailog(VnNN.t("Miêu tả hoạt động"), g);
			// Stops at the last line of text so a short description is not painted past its end.
			int endLine = tagStr.tagStartIndex + Defaults.linesOfScreen - 1 > tagStr.getTotalLine()
					? tagStr.getTotalLine() : tagStr.tagStartIndex + Defaults.linesOfScreen - 1;
			tagStr.paint(Defaults.DIALOG_LEFTX + 15, 33, tagStr.tagStartIndex, endLine, g, -1, false);
			UtilGraphics.drawScrolBar(tagStr.getTotalLine() - Defaults.linesOfScreen + 1, 1, tagStr.tagStartIndex,
					Defaults.DIALOG_LEFTX + 360 - 15, 38, Defaults.linesOfScreen * Defaults.sfh, g);
		}

		if (menu != null) {
			menu.draw(g);
		}
	}
	
	void draw_BULLETIN_STATE(Graphics g) {
		if (gameWorld.commButtetin != null) {
			gameWorld.commButtetin.draw(g);
		}
	}
	
	void draw_HONOUR_STATE_CHANGE_EXP(Graphics g) {
		int input_speaker = 3;

		int dialog_inputH = Defaults.WORD_KUANG_WIDTH;
		int dialog_w = CANVAS_W - 50;
		int dialog_h = 70;

		int dialog_xPos = CANVAS_WW - dialog_w / 2;
		int dialog_yPos = CANVAS_HH - dialog_h / 2;
		String title = VnNN.t("Đổi công huân");

		UtilGraphics.paintDialog_Transparent(g, title, dialog_xPos, dialog_yPos, dialog_w, dialog_h);

		//提示信息
		int tip_xPos = dialog_xPos + 10;
		int tip_yPos = dialog_yPos + 10 + 28;
		title = VnNN.t("Đổi công huân:");
		UtilGraphics.drawString(title, tip_xPos, tip_yPos, TOP_LEFT, -1, ClientPalette.FBBodySubFontColor, g);

		int input_xPos = tip_xPos + sfh * input_speaker;
		int input_yPos = tip_yPos;
		/*画输入框*/
		UtilGraphics.paintInput(g, inputHonour, input_xPos, input_yPos, dialog_inputH, Defaults.WORD_KUANG_HEIGHT - 2, 0, input_speaker);

	}
	
	void draw_HONOUR_STATE_NPC_DIALOG(Graphics g) {

		int y = 28;
		String[][] attri = {
				{ VnNN.t("Chức quan hiện tại:"), gameworld_user.title },
				{ VnNN.t("Kinh nghiệm hiện tại:"), String.valueOf(gameworld_user.getExp()) },
				{ VnNN.t("Công huân hiện tại:"), String.valueOf(gameworld_user.nationHonor) },
				{ VnNN.t("Chức quan kế:"), gameWorld.nextDutyName },
				{ VnNN.t("Cần cấp:"), String.valueOf(gameWorld.nextDutyNeedLevel) },
				{ VnNN.t("Cần công huân:"), String.valueOf(gameWorld.nextDutyNeedHonour) }
		};

		String title = VnNN.t("Đổi công huân");

		UtilGraphics.paintDialog(title, g);

		int iInfoY = 180;
		UtilGraphics.paintFaceBox(0, y, CANVAS_W, iInfoY, 0, g);

		int subX = 20;
		int subY = y + 15;

		g.setColor(ClientPalette.FBBodySubFontColor);

		// the first four rows describe the current state
		for (int index = 0; index < 4; index++) {
			subX = 20;
			for (int col = 0; col < 2; col++) {
				UtilGraphics.drawString(attri[index][col], subX, subY, TOP_LEFT, -1, ClientPalette.FBBodySubFontColor, g);
				subX += 90;
			}
			subY = subY + sfh + 2;
		}

		subY += 10;

		// The requirement rows are green while the player's grade is below the needed level. Both
		// loops read the colour back through g.getColor().
		if (gameworld_user.grade < gameWorld.nextDutyNeedLevel) {
			g.setColor(0x8dc63f);
		} else {
			g.setColor(0xd8b776);
		}

		for (int index = 4; index < attri.length; index++) {
			subX = 20;
			for (int col = 0; col < 2; col++) {
				UtilGraphics.drawString(attri[index][col], subX, subY, TOP_LEFT, -1, g.getColor(), g);
				subX += 90;
			}
			subY = subY + sfh + 2;
		}

		y += iInfoY;

		iInfoY = CANVAS_H - y - 36;

		UtilGraphics.paintFaceBox(0, y, CANVAS_W, iInfoY, 0, g);

		subX = 20;
		subY = y + 20;

		for (int index = 0; index < honourAction.length; index++) {
			g.setColor(0x4b4b4b);
			// The highlight bar is filled before the text so the label stays visible on top of it.
			if (index == honourSelect) {
				g.fillRect(10, subY - 4, CANVAS_W - 20, 25);
			}
			UtilGraphics.drawString(honourAction[index], subX, subY, TOP_LEFT, -1, ClientPalette.FBBodySubFontColor, g);
			subY += 28;
		}
	}
	
	/**
	 * 选择购买售卖数量
	 */
	public void functionPaintSaleInputNum(
			String msg, int maxNum, String numText,
			Graphics g) {
		
		int boxW;
		// Width is the message width plus 10, capped at CANVAS_W - 160, then raised to at least
		// CANVAS_WW + 10. For example, 20 characters at hzWidth 12 gives 250.
		if (msg.length() * Defaults.hzWidth + 10 > Defaults.CANVAS_W - 80 * 2)
			boxW = Defaults.CANVAS_W - 80 * 2;
		else
			boxW = msg.length() * Defaults.hzWidth + 10;
		if (boxW < Defaults.CANVAS_WW)
			boxW = Defaults.CANVAS_WW + 10;
		// Subtraction binds tighter than >>, so this is (CANVAS_W - boxW) / 2, which centres the
		// box.
		int boxX = Defaults.CANVAS_W - boxW >> 1;
		String[] lines = UtilString.split(
				msg, boxW - 10);
		int boxH = lines.length * sfh + 80;
		int boxY = CANVAS_H - boxH >> 1;
		UIPainter.getInstance().drawPanel((byte) 7, boxX, boxY, boxW, boxH);
		
		for (int lineIndex = 0; lineIndex < lines.length; lineIndex++)
			UtilGraphics.drawString(
					lines[lineIndex],
					boxX + 5,
					boxY + 10 + lineIndex * sfh,
					20, -1,
					14327619, g);
		int inputY = boxY + 10 + lines.length * sfh;
		String str = VnNN.t("Nhập số lượng");
		UtilGraphics.drawString(str, boxX + 5, inputY,
				20, -1,
				14327619, g);
		g.setColor(16777215);
		// The shift moves the input box, the "/max" label and the command bar together. inputArea
		// must describe the same rectangle that drawPanel paints.
		boxX += 3;
		UIPainter.getInstance().drawPanel((byte) 20,
				boxX + (sfh << 2), inputY, sfh << 2, sfh);
		this.inputArea[0] = boxX + (sfh << 2);
		this.inputArea[1] = inputY;
		this.inputArea[2] = sfh << 2;
		this.inputArea[3] = sfh;
		
		// -1 means no upper limit, so the "/max" suffix is left out. Otherwise it starts 5 px past
		// the input box, which is 4 * sfh wide.
		if (maxNum != -1)
			UtilGraphics
					.drawString("/" + maxNum, boxX
							+ (sfh << 3) + 5, inputY,
							20, -1,
							14327619,
							g);
		paintInputBox(g, boxX + (sfh << 2), inputY);
		
		this.inputText.paint(g);
		UtilGraphics.drawString(numText, boxX
				+ (sfh << 2), inputY,
				20, -1,
				ClientPalette.BOX_INPUT_FONT_COLOR, g);
		UtilGraphics.paintAlertCommand(boxY + boxH - 35, Defaults.CANVAS_W - boxX * 2, Defaults.CommandString[0],
				Defaults.CommandString[1], g);
	}
	
	public String getGearScoreInRefing() {

		int pos = gameWorld.choiceOutfitPos;
		int curGearScore = 0;
		// Flag 1 reads a worn item and 0 reads a bag item. Any other value leaves the score at 0.
		if ((gameWorld.choiceOutfitFlag) == 1) {
			curGearScore = (gameWorld.user.outFitOn[pos]).getGearScore();
		} else if ((gameWorld.choiceOutfitFlag) == 0) {
			curGearScore = gameWorld.pack.outFitBagBlock[pos].getGearScore();
		}

		String str = VnNN.t("Điểm trang bị:") + curGearScore;

		// The byte cast wraps the offset. A negative offset, or a negative gear score delta, shows
		// only the current score.
		int byted = (byte) (showEquipmentIntroIndex - refiningMinFocuseIndex);

		if (byted >= 0) {
			if (refingDGearScore[byted] >= 0) {
				str += "-->" + (curGearScore + refingDGearScore[byted]);
			}
		}

		return str;
	}
	
	public int getGoodsColor(RoleGoods roleGoods) {
		if (roleGoods != null)
			return roleGoods.getColor() < ClientConstants.QUALITYCOLOR.length ? ClientConstants.QUALITYCOLOR[roleGoods.getColor()] : 7590856;
		return 0;
	}
	
	public void getHoleIcon(short iconId) {
		if (!GameWorld.iconHash.containsKey(String.valueOf(iconId))) {
			GameWorld.getOneGoodIcon((byte) 5, iconId);
		}
	}
	
	public void getHoleSkillIcon() {
		// The array always has 3 slots. Only icons that are not cached yet get recorded. Equipped
		// holes with a cached icon or no icon stay 0, and empty holes get -1.
		holeSkillIconId = new int[3];
		for (int i = 0; i < gameWorld.xiangQianHoles; i++) {
			if (gameWorld.hole[i].equiped) {
				if (gameWorld.hole[i].imgIconId > -1
						&& !GameWorld.iconHash.containsKey(String.valueOf(gameWorld.hole[i].imgIconId))) {
					GameWorld.getOneGoodIcon((byte) 5, gameWorld.hole[i].imgIconId);
					holeSkillIconId[i] = gameWorld.hole[i].imgIconId;
				}
			} else {
				holeSkillIconId[i] = -1;
			}
		}
	}
	
	public int getKeyCode() {
		return keyCode;
	}
	
	/**
	 * Ceiling division. For example, 7 over 3 gives 3, 6 over 3 gives 2, and 0 gives 0. A showNum
	 * of 0 throws ArithmeticException.
	 */
	public byte getLineNum(byte totalNum, byte showNum) {
		if ((totalNum % showNum) == 0) {
			return (byte) (totalNum / showNum);
		} else {
			if ((totalNum / showNum) == 0)
				return 1;
			return (byte) ((totalNum / showNum) + 1);
		}
	}
	
	public int getLineNumInt(int totalNum, byte showNum) {
		if ((totalNum % showNum) == 0) {
			return totalNum / showNum;
		} else {
			if ((totalNum / showNum) == 0)
				return 1;
			return (totalNum / showNum) + 1;
		}
	}

	public void getPackIcon(byte bType) {
		short[] iconIds;
		if (8 == bType) {
			iconIds = gameWorld.getAllOutFitIconId();
		} else {
			iconIds = userpack.getGoodsIcon(bType);
		}
		GameWorld.getGoodsIcon(bType, iconIds, true);
	}
	
	public int getQuickMenuPointerIndex(int xPos, int yPos) {
		for (int i = 0; i < Defaults.quickMenu.length; i++) {
			// Menu items are 68 px wide, laid side by side from TOPMENU_X. Item 1 is one pixel
			// wider. The first hit wins, and -1 means no item was hit.
			int x = TOPMENU_X + i * 68;
			if (PointerUtil
					.isPointerInArea(x, xPos, 0, yPos, 68 + (i == 1 ? 1 : 0), 40)) {
				return i;
			}
		}
		return -1;
	}
	
	public int getQuickUsePointerIndex(int xPos, int yPos) {
		for (int i = 0, len = PointerUtil.QUICK_USE_SKILL_XY.length; i < len; i++) {
			if (PointerUtil
					.isPointerInArea(PointerUtil.QUICK_USE_SKILL_XY[i][0] - 7, xPos, PointerUtil.QUICK_USE_SKILL_XY[i][1] - 7, yPos, 50, 50)) {
				return i;
			}
		}
		return -1;
	}
	
	// 获取指定道具的颜色
	public int getRoleGoodsColor(RoleGoods RoleGood) {
		int result = 0;
		if (RoleGood == null)
			result = 0;
		else {
			// Only types 0, 5 and 6 use the quality colour. Every other type is drawn in 7590856.
			switch (RoleGood.getType()) {
			case 0:
			case 5:
			case 6:
				result = ClientConstants.QUALITYCOLOR[RoleGood.getColor()];
				break;
			default:
				result = 7590856;
			}

		}
		return result;
	}
	
	public Vector getSelectVec() {
		return selectVec;
	}
	
	public PetSkill getSelectedSkill() {
		return petSkill[petSkillIndex];
	}

	/**
	 * 获得对应的UI
	 */
	public UI_FunctionItem getUI_FunctionItem(int partID) {
		return (UI_FunctionItem) ui.getUI((byte) partID);
	}
	
	public UI_GoodsBox getUI_GoodsBox(int partID) {
		return (UI_GoodsBox) ui.getUI((byte) partID);
	}

	public UI_GoodsBox getUI_GoodsBoxInPageLabel(byte pageLabelID, int n) {
		return this.getUI_PageLable(pageLabelID).getUI_Goods(n);
	}
	
	UI_InputBox getUI_InputBox(int partID) {
		return (UI_InputBox) ui.getUI((byte) partID);
	}
	
	/**
	 * 获得对应的UI
	 */
	public UI_List getUI_List(int partID) {
		return (UI_List) ui.getUI((byte) partID);
	}
	
	public UI_List getUI_ListInPageLabel(byte pageLabelID, int n) {
		return this.getUI_PageLable(pageLabelID).getUI_List(n);
	}
	
	public UI_MoneyBox getUI_MoneyBox(int partID) {
		return (UI_MoneyBox) ui.getUI((byte) partID);
	}
	
	public UI_PageLable getUI_PageLable(int partID) {
		return (UI_PageLable) ui.getUI((byte) partID);
	}
	
	public void gotoEquipSelect() {
		initViewPackByBin((byte) 0);
		GameWorld.getGoodsIcon((byte) 0, gameWorld.getOutFitOnIconId(),
				true);
		SoftKeyboard.getInstance().setVisible(true);
	}
	
	@Override
	protected void hideNotify() {
		// Sound is torn down only if it is switched on and the loop is running. soundStop records
		// that it was stopped here.
		if(SoundPlayer.sSoundSwitch && running) {
			Defaults.soundPlayer.destroy();
			soundStop = true;
		}
	}
	
	public void initAttachMent() {
		this.attachNum = 0;
		// attachGridPos is indexed with attachGoods' length, so it must be at least as long.
		for (byte i = 0; attachGoods != null && i < attachGoods.length; i++) {
			attachGoods[i] = null;
			this.attachGridPos[i] = -1;
		}
	}
	
	public void initDialogGangstaticonBattleInfo() {
		// The old UI is released before a new one is built.
		if (ui != null) {
			ui.release();
			ui = null;
		}
		ui = gameWorld.initGangBattleResultDailog();
	}
	
	public void initDialogGangstaticonBattleResult() {
		if (ui3 != null) {
			ui3.release();
			ui3 = null;
		}
		ui3 = gameWorld.initGangBattleResultDailog();
		// The result dialog always opens at its first view state.
		viewStateOfDialog = 0;
	}
	
	public void initGongziJilu(String[] strs) {
		if (ui != null) {
			ui.release();
			ui = null;
		}
		ui = new GameUI();
		ui.init("/data/ui/commList1.bin");
		UI_List list = getUI_List(0);
		// Each string becomes one single-column row. autoLayout runs once, after all rows are
		// added.
		for (int i = 0; i < strs.length; i++) {
			String[] str = new String[1];
			ListItem item = new ListItem(list);
			str[0] = strs[i];
			item.Init(null, new int[] { Palette.COLORS[3], Palette.COLORS[3] }, str, null, -1, -1, null, false);
			list.addChoice(new ListItem[] { item });
		}
		ui.autoLayout();
	}

	String inputHonour;
	private Texter inputText;
	public int[] holeSkillIconId;

	public final int TOPMENU_X;

	
    private int honourSelect;
	/** x, y, width and height of the quantity input box */
	private int[] inputArea;
	

	private Vector selectVec;

	private String[] honourAction;
	/**
	 * Volatile so that a write from another thread is seen by the thread that reads it.
	 */
	private volatile int keyCode;
	/** attachment */
	public byte attachNum;
	public byte[] attachGridPos;
	public RoleGoods[] attachGoods;
	/** Select the minimum index equipment */
	public byte refiningMinFocuseIndex;
	public short[] refingDGearScore;
	public static byte showEquipmentIntroIndex;
	public GameWorld gameWorld;
	UI_Menu menu;

	GameUI ui;
	GameUI ui3;
	Pack userpack;
	TagString tagStr;
	private final int CANVAS_W;
	/** The screen width of half */
	private final int CANVAS_WW;
	private final int CANVAS_HH;
	private final int CANVAS_H;

	private final int TOP_LEFT;
	private final int sfh;

	public byte viewStateOfDialog;
	
	public GUser gameworld_user;

	private volatile boolean running;
	private boolean soundStop = false;
	public PetSkill[] petSkill;
	private byte petSkillIndex;

}
