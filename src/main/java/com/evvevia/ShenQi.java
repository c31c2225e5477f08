/*
 * Runs a group of equipment-upgrade dialogs, picked by the screen.viewStateOfDialog values 120 to
 * 127 and reached through the single shared instance. States 127, 126 and 125 only show a UI_Menu.
 * States 124 to 121 are attribute forms and 120 is the mingwen panel. keyEvent and pointer route
 * input by state, and paint draws by state. Actions go out through sendChongZhuMsg (command 713)
 * or sendMingwenMsg (714), which set the loading state. processMessage parses each reply into the
 * shared fields (attribute arrays, lock mask, costs) and switches the dialog state; processAlert
 * resends after a confirmation alert.
 */
package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import com.evvevia.mmorpg.dreamgame.Palette;

import javax.microedition.lcdui.Graphics;

public class ShenQi extends AbstractFunctionSet {
	/**
	 * Lazily created by getInstance; clear() nulls it, so the next getInstance builds a fresh
	 * object with default field values.
	 */
	private static ShenQi sq = null;
	/**
	 * Goods box for the mingwen panel, built by initMingwen; keyEventMingwen dereferences it, so
	 * it must run after initMingwen.
	 */
	UI_GoodsBox goodsBox;
	/**
	 * Key codes matched against the key argument; the raw codes 48 to 51 used in the switches are
	 * the MIDP KEY_NUM0 to KEY_NUM3 values.
	 */
	private final int UP = -1;
	private final int DN = -2;
	private final int LF = -3;
	private final int RT = -4;
	private final int LSOFT = -6;
	private final int RSOFT = -7;
	private final int OK = -5;
	private final byte TRUE = 1;
	private final byte FALSE = 0;

	public String[] bodyMenu = {
			VnNN.t("Tháo"), VnNN.t("Cường hoá"), VnNN.t("Tinh luyện"), VnNN.t("Dung luyện"), VnNN.t("Thần khí") };
	/**
	 * Installed, with viewStateOfDialog 2, when state 127 is backed out by RSOFT or a DN command.
	 */
	public String[] packMenu = {
			VnNN.t("Trang bị"), VnNN.t("Cường hoá"), VnNN.t("Tinh luyện"), VnNN.t("Dung luyện"), VnNN.t("Thần khí"), VnNN.t("Di chuyển"), VnNN.t("Vứt bỏ"), VnNN.t("Sắp xếp") };
	/**
	 * Positions 0, 1 and 2 match the command cases in state 127: open czMenu (state 126), open
	 * clMenu (state 125), or request the mingwen view.
	 */
	public String[] sqMenu = {VnNN.t("Thần khí trùng tạo"), VnNN.t("Thần khí tôi linh"),VnNN.t("Thần khí minh văn")};
	/**
	 * czMenu items 0 and 1 request form types 1 and 2; clMenu items 0 and 1 request types 3 and 4.
	 */
	public String[] czMenu = {VnNN.t("Phù ấn trùng tạo"), VnNN.t("Nguyên bảo trùng tạo")};
	public String[] clMenu = {VnNN.t("Phù ấn tôi linh"), VnNN.t("Nguyên bảo tôi linh")};
	/**
	 * mingwenMenu is shown in mingwenState 1, where item 0 sends type 1. mingwenMenu1 is shown in
	 * state 2: items 0 and 1 send types 2 and 3, and item 2 raises alert 714, whose confirmation
	 * sends type 4.
	 */
	public String[] mingwenMenu= {VnNN.t("Tháo")};
	public String[] mingwenMenu1= {VnNN.t("Khảm"), VnNN.t("Dung hợp đơn"), VnNN.t("Một phím dung hợp")};

	/**
	 * Parallel arrays of one length, filled by processMessage; attrColor entries index
	 * Palette.COLORS. init sets them to null, and every form drawer reads attr.length, so a 713
	 * reply must arrive before a form is painted.
	 */
	public String[] attr = null;
	public int[] attrColor = null;
	public int[] attrValue = null;
	/**
	 * bit1-bit5,对应attr 0-4，1表示第几个属性锁定
	 */
	public byte lock = 0;
	/**
	 * 已锁定的属性数量
	 */
	public byte lockNum = 0;
	/**
	 * Cost per number of locked rows; getLockValue reads entry lockNum - 1.
	 */
	public int[] lockValue = null;
	/**
	 * 消耗数量
	 */
	public int needNum = 0;
	/**
	 * Owned amount of the material, shown beside needNum.
	 */
	public int totalNum = 0;

	/**
	 * 淬灵时每个属性的消耗数量
	 */
	public byte[] clcolor = null;
	/**
	 * Selected row, 0 to 4, in the forms, and the row index sent for types 3 and 4. In the mingwen
	 * panel, 0 means the equipped slot has focus and 1 means the goods box has focus.
	 */
	public int index = 0;
	public int iconID = 0;
	public String name = "";
	public byte choiceOutfitPos = 0;
	/**
	 * Index into ClientConstants.QUALITYCOLOR for the item name and icon frame.
	 */
	public int color = 0;
	public String fuwenName = "";
	/**锁定提示确认**/
	public byte isConfirm = 0;
	/** 当前等级*/
	public int currentLev = 0;
	/**总等级*/
	public int totalLev = 0;
	/** 经验条进度*/
	public byte currentRate = 0;

	/**
	 * Mingwen panel sub-state: 0 browsing, 1 unequip menu open, 2 inlay/fuse menu open;
	 * drawMingwen skips the menu when this is 0 or 4.
	 */
	public byte mingwenState = 0;
	/**
	 * -1 means no mingwen is equipped; readMingwen and the key and pointer handlers branch on this
	 * sentinel.
	 */
	public int mingwenIconID = -1;
	public String mingwenName = VnNN.t("Tên minh văn");
	/**
	 * Second byte of every reply; processAlert reuses it to resend the same request type.
	 */
	public byte type =0;
	/**
	 * Private so instances only come from getInstance.
	 */
	private ShenQi() {
	}

	/**
	 * Tests bit index of the lock mask; for example lock = 0b00101 reports rows 0 and 2 as locked.
	 */
	private boolean bLock(int index) {
		return ((lock>>index) & 1) == 1;
	}

	/**
	 * Padlock glyph: a half-circle shackle above an 8x8 box, drawn to the right of a locked row.
	 */
	private void drawLock(int x, int y, Graphics g) {
		g.drawArc(x + 1, y + 2, 4, 4, 0, 180);
		g.drawRect(x, y + 4 + 2, 8, 8);
	}

	/**
	 * 画圆角矩形。
	 * <br>
	 * Draw round rect.
	 *
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param color
	 * @param colorArea
	 * @param selectedColor
	 */
	public static void drawRoundRect(Graphics g, int x, int y, int w, int h, int color, int colorArea, int selectedColor) {
		// Two border rects, each inset by one pixel on a different axis, leave the corner pixels
		// empty and so read as rounded. Two fills repeat that inside, then a smaller pair in
		// selectedColor forms the inner highlight.
		g.setColor(color);
		g.drawRect(x + 1, y, w - 3, h - 1);
		g.drawRect(x, y + 1, w - 1, h - 3);
		g.setColor(colorArea);
		g.fillRect(x + 2, y + 1, w - 4, h - 2);
		g.fillRect(x + 1, y + 2, w - 2, h - 4);
		g.setColor(selectedColor);
		g.fillRect(x + 2, y + 3, w - 4, h - 6);
		g.fillRect(x + 3, y + 2, w - 6, h - 4);
	}

	public static void drawSelectedRect(Graphics g, int x, int y, int w, int h) {
		// Fixed border, area and highlight colours for the selected row strip in every form.
		ShenQi.drawRoundRect(g, x, y, w, h, 0x313b5a, 0x1b495d, 0x386269);
	}

	/**
	 * Single-bit mask 1 << index; for example index 3 gives 8. Index 0 skips the shift and yields
	 * 1 as-is.
	 */
	private byte getF(int index) {
		byte f = 1;
		if(index != 0)
			f <<= index;
		return f;
	}

	/**
	 * Takes the UI_GoodsBox on page label pos + 1 of the screen and builds a new 180x160,
	 * 32-pixel-cell box for ui over that box's RoleGoods array, focused by default.
	 */
	private UI_GoodsBox getGoodsBox(GameUI ui, byte pos) {
		UI_GoodsBox gb = ((UI_GoodsBox) screen.getUI_PageLable(pos + 1).gu
				.getUI((byte) 0));
		RoleGoods[] boxs = gb.getBoxs();
		UI_GoodsBox ugb = new UI_GoodsBox(ui);
		ugb.setGameScreen(screen);
		ugb.x = 0;
		ugb.y = ui.y;
		ugb.h = 160;
		ugb.w = 180;
		ugb.setBlockWH((byte) 32);
		ugb.focus = true;
		ugb.setBoxs(boxs);
		return ugb;
	}

	public static ShenQi getInstance() {
		if (sq == null) {
			sq = new ShenQi();
		}
		return sq;
	}

	/**
	 * Clearing mask within the low seven bits: 0x7f ^ (1 << index). For example index 2 gives
	 * 0x7b, so lock &= mask drops bit 2 and keeps bits 0, 1, 3 and 4.
	 */
	private byte getP(int index) {
		byte f = 1;
		if(index != 0)
			f <<= index;
		return (byte) (0x7f ^ f);
	}

	/**
	 * Casts the screen.ui item at that index; pointer reads item 7 for the command button's width
	 * and height.
	 */
	private UI_CommandButtom getUI_CommandButtom(int index) {
		return (UI_CommandButtom) screen.ui
				.getUI((byte) index);
	}

	/**
	 * Reads an int icon id. Only when it is not -1 does it go on to read name, current level,
	 * total level and a rate byte; for -1 it reads nothing more and resets those fields to
	 * defaults.
	 */
	private void readMingwen(IoBuffer buffer) {
		mingwenIconID = buffer.getInt();
		if(mingwenIconID != -1) {
			mingwenName =  buffer.getString();
			currentLev = buffer.getInt();
			totalLev = buffer.getInt();
			currentRate = buffer.getByte();
		} else {
			mingwenName = VnNN.t("Minh văn");
			currentLev = 0;
			totalLev = 0;
			currentRate = 0;
		}
	}

	@Override
	protected void clear() {
		super.clear();
		// Drops the singleton so getInstance rebuilds it on next use.
		sq = null;
	}

	@Override
	public void draw(Graphics g, short id) {
	}

	/**
	 * Layout shared by all four forms: icon and quality-coloured name at the top left, five
	 * attribute rows below with the highlight under index, a padlock on locked rows, and a
	 * placeholder text for rows past attr.length. This one adds material cost, owned amount and
	 * lock cost on the right.
	 */
	public void drawChongzhu1(Graphics g) {
		UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN.t("Phù ấn trùng tạo"), 180);
		int startx = 0 + Defaults.DIALOG_LEFTX + 5;
		int starty = Defaults.CANVAS_H - 36 - 28
				- (Defaults.sfh << 3);
		int tempy = 28 + 5;
		screen.paintRoleGoodsIcon(String.valueOf(this.iconID), startx, tempy, g,
				ClientConstants.QUALITYCOLOR[this.color],
				ClientConstants.QUALITYCOLOR[this.color], -1, true, false);
		UtilGraphics.drawString(this.name, startx + 20, tempy, 20,
				ClientConstants.QUALITYCOLOR[this.color],
				ClientConstants.QUALITYCOLOR[this.color], g);

		int stripx = startx;
		int stripy = tempy + Defaults.sfh;
		int stripWidth = 180 - 5;
		int stripHeight =  1 * Defaults.sfh + 4;
		// Rows are drawn after y has already advanced one sfh, so row i sits at stripy + (i + 1) *
		// sfh. The strip starts 2 pixels above that; with sfh 16 and index 0 it starts at stripy +
		// 14.
		drawSelectedRect(g, stripx, stripy + (this.index + 1) * Defaults.sfh - 2, stripWidth, stripHeight);
		int y = stripy;
		int texty = stripy + Defaults.sfh;
		int yAdd = Defaults.sfh;
		// Always five rows, whatever attr.length is; rows at or past attr.length show the
		// placeholder text instead of a value.
		for(int i = 0; i < 5; i ++){
			y += yAdd;
			if(i < this.attr.length){
				UtilGraphics.drawString(this.attr[i] + ":" + this.attrValue[i], startx + 20, y, 20, 0,
						Palette.COLORS[this.attrColor[i]], g);
				if(bLock(i))
					drawLock(startx + 120, y, g);
			}else{
				UtilGraphics.drawString(VnNN.t("Chưa mở:"), startx + 20, y, 20, 0,
						Palette.COLORS[3], g);
			}
		}
		UtilGraphics.drawStringCutLine(VnNN.t("Tiêu hao ") +fuwenName+ ":" + this.needNum,
				Defaults.DIALOG_LEFTX + 180 + 5, texty, 180 - 5,
				0xffff00, g);
		UtilGraphics.drawStringCutLine(VnNN.t("Hiện có") +fuwenName+ ":" + this.totalNum,
				Defaults.DIALOG_LEFTX + 180 + 5, texty + (Defaults.sfh << 1), 180 - 5,
				0xffff00, g);
		UtilGraphics.drawStringCutLine(VnNN.t("Khoá kỹ năng tiêu hao Nguyên bảo:") + this.getLockValue(),
				Defaults.DIALOG_LEFTX + 180 + 5, texty + (Defaults.sfh << 1) + (Defaults.sfh << 1), 180 - 5,
				0xffff00, g);
		// The 236 here matches the y that pointer tests for the command button.
		UtilGraphics.paintAlertCommand(236,VnNN.t("Trùng tạo"),null,g);
	}

	/**
	 * Same left panel as drawChongzhu1; the right panel shows base cost, lock cost and their sum.
	 */
	public void drawChongzhu2(Graphics g) {
		UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN.t("Nguyên bảo trùng tạo"), 180);
		int startx = 0 + Defaults.DIALOG_LEFTX + 5;
		int starty = Defaults.CANVAS_H - 36 - 28
				- (Defaults.sfh << 3);
		int tempy = 28 + 5;
		screen.paintRoleGoodsIcon(String.valueOf(this.iconID), startx, tempy, g,
				ClientConstants.QUALITYCOLOR[this.color],
				ClientConstants.QUALITYCOLOR[this.color], -1, true, false);
		UtilGraphics.drawString(this.name, startx + 20, tempy, 20,
				ClientConstants.QUALITYCOLOR[this.color],
				ClientConstants.QUALITYCOLOR[this.color], g);

		int stripx = startx;
		int stripy = tempy + Defaults.sfh;
		int stripWidth = 180 - 5;
		int stripHeight =  1 * Defaults.sfh + 4;
		drawSelectedRect(g, stripx, stripy + (this.index + 1) * Defaults.sfh - 2, stripWidth, stripHeight);
		int y = stripy;
		int texty = stripy + Defaults.sfh;
		int yAdd = Defaults.sfh;
		for(int i = 0; i < 5; i ++){
			y += yAdd;
			if(i < this.attr.length){
				UtilGraphics.drawString(this.attr[i] + ":" + this.attrValue[i], startx + 20, y, 20, 0,
						Palette.COLORS[this.attrColor[i]], g);
				if(bLock(i))
					drawLock(startx + 120, y, g);
			}else{
				UtilGraphics.drawString(VnNN.t("Chưa mở:"), startx + 20, y, 20, 0,
						Palette.COLORS[3], g);
			}
		}
		UtilGraphics.drawStringCutLine(VnNN.t("Trùng tạo tiêu hao Nguyên bảo:") + this.needNum,
				Defaults.DIALOG_LEFTX + 180 + 5, texty, 180 - 5,
				0xffff00, g);
		UtilGraphics.drawStringCutLine(VnNN.t("Khoá kỹ năng tiêu hao Nguyên bảo:") + this.getLockValue(),
				Defaults.DIALOG_LEFTX + 180 + 5, texty + (Defaults.sfh << 1), 180 - 5,
				0xffff00, g);
		// For example needNum 50 with two locks and lockValue {10, 30, 90} shows 80.
		UtilGraphics.drawStringCutLine(VnNN.t("Tổng tiêu hao Nguyên bảo:") + (this.needNum + this. getLockValue()),
				Defaults.DIALOG_LEFTX + 180 + 5, texty + (Defaults.sfh << 1) + (Defaults.sfh << 1), 180 - 5,
				0xffff00, g);
		UtilGraphics.paintAlertCommand(236,VnNN.t("Trùng tạo"),null,g);
	}
	/**
	 * Same left panel. On the right is the per-row cost from clcolor for the selected row, plus
	 * the owned amount.
	 */
	public void drawCuiling1(Graphics g) {
		UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN.t("Phù ấn tôi linh"), 180);
		int startx = 0 + Defaults.DIALOG_LEFTX + 5;
		int starty = Defaults.CANVAS_H - 36 - 28
				- (Defaults.sfh << 3);
		int tempy = 28 + 5;
		screen.paintRoleGoodsIcon(String.valueOf(this.iconID), startx, tempy, g,
				ClientConstants.QUALITYCOLOR[this.color],
				ClientConstants.QUALITYCOLOR[this.color], -1, true, false);
		UtilGraphics.drawString(this.name, startx + 20, tempy, 20,
				ClientConstants.QUALITYCOLOR[this.color],
				ClientConstants.QUALITYCOLOR[this.color], g);

		int stripx = startx;
		int stripy = tempy + Defaults.sfh;
		int stripWidth = 180 - 5;
		int stripHeight =  1 * Defaults.sfh + 4;
		drawSelectedRect(g, stripx, stripy + (this.index + 1) * Defaults.sfh - 2, stripWidth, stripHeight);
		int y = stripy;
		int yAdd = Defaults.sfh;
		for(int i = 0; i < 5; i ++){
			y += yAdd;
			if(i < this.attr.length){
				UtilGraphics.drawString(this.attr[i] + ":" + this.attrValue[i], startx + 20, y, 20, 0,
						Palette.COLORS[this.attrColor[i]], g);
				if(bLock(i))
					drawLock(startx + 120, y, g);
			}else{
				UtilGraphics.drawString(VnNN.t("Chưa mở:"), startx + 20, y, 20, 0,
						Palette.COLORS[3], g);
			}
		}
		// Local shadowing the field; when the selected row has no clcolor entry the shown cost
		// falls back to 0.
		byte index=0;
		if(this.index<clcolor.length){
			index=clcolor[this.index];
		}
			UtilGraphics.drawStringCutLine(VnNN.t("Tiêu hao ") +fuwenName+ ":" + index,
				Defaults.DIALOG_LEFTX + 180 + 5, stripy, 180 - 5,
				0xffff00, g);
		// The return value is scaled by sfh and used as the offset for the next block of text.
		int heights = UtilGraphics.drawStringCutLine(VnNN.t("Hiện có") + fuwenName+ ":" + this.totalNum,
				Defaults.DIALOG_LEFTX + 180 + 5, stripy + (Defaults.sfh << 1), 180 - 5,
				0xffff00, g)*Defaults.sfh;
		heights += UtilGraphics.drawStringCutLine(VnNN.t("Phù văn tôi linh không làm thuộc tính giảm"),
				Defaults.DIALOG_LEFTX + 180 + 5, stripy + heights + (Defaults.sfh << 1), 180 - 5,
				0xffff00, g);
		UtilGraphics.paintAlertCommand(236,VnNN.t("Tôi linh"),null,g);
	}


	/**
	 * Same left panel; the right panel shows the selected row's cost from clcolor and a fixed
	 * note.
	 */
	public void drawCuiling2(Graphics g) {
		UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN.t("Nguyên bảo tôi linh"), 180);
		int startx = 0 + Defaults.DIALOG_LEFTX + 5;
		int starty = Defaults.CANVAS_H - 36 - 28
				- (Defaults.sfh << 3);
		int tempy = 28 + 5;
		screen.paintRoleGoodsIcon(String.valueOf(this.iconID), startx, tempy, g,
				ClientConstants.QUALITYCOLOR[this.color],
				ClientConstants.QUALITYCOLOR[this.color], -1, true, false);
		UtilGraphics.drawString(this.name, startx + 20, tempy, 20,
				ClientConstants.QUALITYCOLOR[this.color],
				ClientConstants.QUALITYCOLOR[this.color], g);

		int stripx = startx;
		int stripy = tempy + Defaults.sfh;
		int stripWidth = 180 - 5;
		int stripHeight =  1 * Defaults.sfh + 4;
		drawSelectedRect(g, stripx, stripy + (this.index + 1) * Defaults.sfh - 2, stripWidth, stripHeight);
		int y = stripy;
		int yAdd = Defaults.sfh;
		for(int i = 0; i < 5; i ++){
			y += yAdd;
			if(i < this.attr.length){
				UtilGraphics.drawString(this.attr[i] + ":" + this.attrValue[i], startx + 20, y, 20, 0,
						Palette.COLORS[this.attrColor[i]], g);
				if(bLock(i))
					drawLock(startx + 120, y, g);
			}else{
				UtilGraphics.drawString(VnNN.t("Chưa mở:"), startx + 20, y, 20, 0,
						Palette.COLORS[3], g);
			}
		}
		byte index=0;
		if(this.index<clcolor.length){
			index=clcolor[this.index];
		}
			int heights=UtilGraphics.drawStringCutLine(VnNN.t("Số Nguyên bảo tiêu hao:") + index,
				Defaults.DIALOG_LEFTX + 180 + 5, stripy + Defaults.sfh, 180 - 5,
				0xffff00, g)*Defaults.sfh;
		heights += UtilGraphics.drawStringCutLine(VnNN.t("Thuộc tính Nguyên bảo tôi linh chắc chắn tăng"),
				Defaults.DIALOG_LEFTX + 180 + 5, stripy + Defaults.sfh + heights, 180 - 5,
				0xffff00, g);
		UtilGraphics.paintAlertCommand(236,VnNN.t("Tôi linh"),null,g);
	}



	/**
	 * Draws the item icon, framed with gameWorld.questGoodsShowIntroColor, and its name, then the
	 * mingwen icon and name, level text and progress bar. Below that come the goods box held in
	 * screen.ui3 and, in menu sub-states, the menu.
	 */
	public void drawMingwen(Graphics g) {
		UtilGraphics.paintFloatingDailog(VnNN.t("Thần khí minh văn"), g);
		int startx = 0 + Defaults.DIALOG_LEFTX + 5;
		int starty = Defaults.CANVAS_H - 36 - 28
				- (Defaults.sfh << 3);
		int tempy = 28 + 5;
		screen.paintRoleGoodsIcon(String.valueOf(this.iconID), startx + 5, tempy + 5, g,
				ClientConstants.QUALITYCOLOR[gameWorld.questGoodsShowIntroColor],
				ClientConstants.QUALITYCOLOR[gameWorld.questGoodsShowIntroColor], -1, true, false);
		UtilGraphics.drawString(this.name, startx + 28 + 5, tempy, 20,
				ClientConstants.QUALITYCOLOR[this.color],
				ClientConstants.QUALITYCOLOR[this.color], g);

		UtilGraphics.drawString(this.mingwenName, startx + 28 + 5, tempy + (Defaults.sfh << 1), 20,
				0x73d3c8, 0x73d3c8, g);

		screen.paintRoleGoodsIcon(String.valueOf(this.mingwenIconID), startx + 5, tempy + (Defaults.sfh << 1) + 5, g, -1, -1, -1, true, false);
		// The frame on the mingwen slot marks focus there; when index is 1 the goods box shows
		// focus instead.
		if(index == 0)
			UtilGraphics.drawRect(startx+5, tempy + (Defaults.sfh << 1) + 5,(byte)1, g);
		tempy += (Defaults.sfh << 1) + Defaults.sfh + 28;
		UtilGraphics.drawString(VnNN.t("Cấp kỹ năng minh văn:") + this.currentLev + "/" + this.totalLev, startx+5,
				tempy, 20, 0x73d3c8,
				0x73d3c8, g);
		tempy += Defaults.sfh << 1;
		// Bar width is three line heights plus 180, filled by currentRate.
		UtilGraphics.drawExpBlank(g,this.currentRate,startx + 5,tempy,Defaults.sfh * 3 + 180,Defaults.sfh);
		if(screen.ui3 != null)
			screen.ui3.draw(g);

		if(screen.menu != null && mingwenState != 4 && mingwenState != 0)
			screen.menu.draw(g);
		UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
	}

	@Override
	public boolean function(short id) {
		return false;
	}

	/**
	 * For example lockNum 2 with lockValue {10, 30, 90} gives 30; with no locks it returns 0
	 * without reading lockValue, which may still be null.
	 */
	public int getLockValue() {
		if(this.lockNum == 0)
			return 0;
		return lockValue[lockNum - 1];
	}

	/**
	 * Resets all dialog state; mingwenName becomes an empty string here, not the translated label
	 * it starts with.
	 */
	@Override
	public void init(short id) {
		this.attr = null;
		this.attrColor = null;
		this.attrValue = null;
		lock = 0;
		lockNum = 0;
		lockValue = null;
		needNum = 0;
		totalNum = 0;
		this.index = 0;
		this.iconID = 0;
		this.name = "";
		this.choiceOutfitPos = 0;
		this.color = 0;
		isConfirm = 0;
		currentLev = 0;
		totalLev = 0;
		currentRate = 0;
		mingwenState = 0;
		mingwenIconID = -1;
		mingwenName = "";
	}

	/**
	 * Releases any old screen.ui3 and rebuilds it from SinglePack.bin, 160 high at y 40. It then
	 * places a goods box from page 4 to the right of the panel and disables slots that hold an
	 * item whose subtype is not 79. Empty slots stay enabled, and focus starts on the equipped
	 * slot (index 0, box unfocused).
	 */
	public void initMingwen() {
		index = 0;
		mingwenState = 0;
		if(screen.ui3 != null){
		screen.ui3.release();
		screen.ui3 = null;
		}
		screen.ui3 = new GameUI();
		screen.ui3.init("/data/ui/SinglePack.bin");
		screen.ui3.h = 160;
		screen.ui3.y = 40;
		short ugbx = (short) (Defaults.DIALOG_LEFTX + 150 + 20);
		short ugby = screen.ui3.y;
		goodsBox = getGoodsBox(screen.ui3, (byte) 4);
		goodsBox.x = ugbx;
		goodsBox.y = ugby;
		screen.ui3.addItem(goodsBox);
		goodsBox.dob = 1;
		RoleGoods rg = goodsBox.getBoxs()[1];
		for(int i = 0; i < goodsBox.getBoxs().length;i++){
			rg = goodsBox.getBoxs()[i];
			if(rg != null){
				if(rg.getSubType0() != 79)
					goodsBox.setDisable((byte) i, true);
			}
		}
		rg = goodsBox.getBoxs()[goodsBox.dob];
		goodsBox.setIndex((byte) 0);
		goodsBox.isFocus = false;
		screen.getPackIcon((byte) 4);
	}

	/**
	 * Takes the text before the first "·" and checks it against two translated prefixes. For
	 * example "X·Y" compares "X"; text without the separator gives false, and a null argument
	 * throws NullPointerException.
	 */
	public boolean isShenQi(String string) {
		if(string.indexOf("·") == -1)
			return false;
		else{
			String s = string.substring(0, string.indexOf("·"));
			if (s.equals(VnNN.t("Thần"))||s.equals(VnNN.t("Thánh")))
			return true;
			else return false;
		}

	}
	/**
	 * The menu receives the key first so that getCommand reflects it; RSOFT then always backs out
	 * to the parent menu state.
	 */
	public void keyEvent(int key, byte state) {
		if(state == 127){
			if(screen != null && screen.menu != null){
				screen.menu.keyEvent(key);
				switch(key){
				case RSOFT:
					screen.menu = new UI_Menu(packMenu);
					screen.viewStateOfDialog = 2;
					break;
				case LSOFT:
				case OK:
				case 49:
				case 50:
				case 51:
					// A command equal to DN is handled the same as backing out.
					switch(screen.menu.getCommand()){
					case DN:
						screen.menu = new UI_Menu(packMenu);
						screen.viewStateOfDialog = 2;
						break;
					case 0:
						screen.viewStateOfDialog = 126;
						screen.menu = new UI_Menu(czMenu);
						break;
					case 1:
						screen.viewStateOfDialog = 125;
						screen.menu = new UI_Menu(clMenu);
						break;
					case 2:
						sendMingwenMsg((byte)0, (byte)-1);
						break;
					}
					break;
				}
			}
		}else if(state == 126){
			if(screen.menu != null){
				screen.menu.keyEvent(key);
				switch(key){
				case RSOFT:
					screen.menu = new UI_Menu(sqMenu);
					screen.viewStateOfDialog = 127;
					break;
				case LSOFT:
				case OK:
				case 49:
				case 50:
					switch(screen.menu.getCommand()){
					case DN:
						screen.menu = new UI_Menu(sqMenu);
						screen.viewStateOfDialog = 127;
						break;
					case 0:
						isConfirm = 0;
						sendChongZhuMsg((byte)1, choiceOutfitPos, (byte)1);
						break;
					case 1:
						isConfirm = 0;
						sendChongZhuMsg((byte)2, choiceOutfitPos, (byte)1);
						break;
					}
					break;
				}
			}
		}else if(state == 125){
			if(screen.menu != null){
				screen.menu.keyEvent(key);
				switch(key){
				case RSOFT:
					screen.menu = new UI_Menu(sqMenu);
					screen.viewStateOfDialog = 127;
					break;
				case LSOFT:
				case OK:
				case 49:
				case 50:
					switch(screen.menu.getCommand()){
					case DN:
						screen.menu = new UI_Menu(sqMenu);
						screen.viewStateOfDialog = 127;
						break;
					case 0:
						isConfirm = 0;
						sendChongZhuMsg((byte)3, choiceOutfitPos,(byte) 1);
						break;
					case 1:
						isConfirm = 0;
						sendChongZhuMsg((byte)4, choiceOutfitPos,(byte) 1);
						break;
					}
					break;
				}
			}
		}else if(state == 124) {
			if(key == RSOFT){
				screen.menu = new UI_Menu(czMenu);
				screen.viewStateOfDialog = 126;
			}else keyEventChongzhu1(key);
		}else if(state == 123) {
			if(key == RSOFT)	{
				screen.menu = new UI_Menu(czMenu);
				screen.viewStateOfDialog = 126;
			}else keyEventChongzhu2(key);
		}else if(state == 122) {
			if(key == RSOFT){
				screen.menu = new UI_Menu(clMenu);
				screen.viewStateOfDialog = 125;
			}else keyEventCuiling1(key);
		}else if(state == 121) {
			if(key == RSOFT)	{
				screen.menu = new UI_Menu(clMenu);
				screen.viewStateOfDialog = 125;
			}else keyEventCuiling2(key);
		}else if(state == 120){
			if(key == RSOFT){
				if(mingwenState == 0){
					screen.viewStateOfDialog = 0;
					releaseMingwen();
				}else keyEventMingwen(key);
			}else keyEventMingwen(key);
		}
	}

	/**
	 * LSOFT submits type 1 with the lock mask, and UP and DN move index within 0 to 4. OK toggles
	 * the lock on the selected row. lockNum counts only rows below attr.length and is kept within
	 * 0 to 4; at 4 a further lock is refused with a message. For example, with 3 locked, OK on a
	 * free row gives 4.
	 */
	public void keyEventChongzhu1(int key) {
		switch (key) {
		case LSOFT:
			isConfirm = 0;
			sendChongZhuMsg((byte)1, choiceOutfitPos, (byte)0);
			break;
		case OK:
			// Unlocking clears the row's bit and, for a real attribute row, lowers the count.
			if(bLock(index))
			{
				lock &= getP(index);
				if(index < attr.length)
					lockNum -= 1;
				if(lockNum < 0)
					lockNum = 0;
			}
			else if(lockNum >= 4){
				gameWorld.alertManager.addMsg(VnNN.t("Không thể khoá toàn bộ kỹ năng"));
			}
			else{
				lock |= getF(index);
				if(index < attr.length)
					lockNum += 1;
				if(lockNum > 4)
					lockNum = 4;
			}
			break;
		case DN:
			if (index < 4)
				index += 1;
			break;
		case UP:
			if (index > 0)
				index -= 1;
			break;
		}
	}

	/**
	 * Same lock handling as keyEventChongzhu1, but submits type 2.
	 */
	public void keyEventChongzhu2(int key) {
		switch (key) {
		case LSOFT:
			isConfirm = 0;
			sendChongZhuMsg((byte)2, choiceOutfitPos, (byte)0);
			break;
		case OK:
			if(bLock(index))
			{
				lock &= getP(index);
				if(index < attr.length)
					lockNum -= 1;
				if(lockNum < 0)
					lockNum = 0;
			}
			else if(lockNum >= 4){
				gameWorld.alertManager.addMsg(VnNN.t("Không thể khoá toàn bộ kỹ năng"));
			}
			else{
				lock |= getF(index);
				if(index < attr.length)
					lockNum += 1;
				if(lockNum > 4)
					lockNum = 4;
			}
			break;
		case DN:
			if (index < 4)
				index += 1;
			break;
		case UP:
			if (index > 0)
				index -= 1;
			break;
		}
	}

	/**
	 * No lock toggling here: LSOFT or OK submits type 3, which carries the selected row index, and
	 * UP and DN move the row.
	 */
	public void keyEventCuiling1(int key) {
		switch (key) {
		case LSOFT:
		case OK:
			isConfirm = 0;
			sendChongZhuMsg((byte)3, choiceOutfitPos, (byte)0);
			break;
		case DN:
			if (index < 4)
				index += 1;
			break;
		case UP:
			if (index > 0)
				index -= 1;
			break;
		}
	}

	/**
	 * Same as keyEventCuiling1 but submits type 4.
	 */
	public void keyEventCuiling2(int key) {
		switch (key) {
		case LSOFT:
		case OK:
			isConfirm = 0;
			sendChongZhuMsg((byte)4, choiceOutfitPos, (byte)0);
			break;
		case DN:
			if (index < 4)
				index += 1;
			break;
		case UP:
			if (index > 0)
				index -= 1;
			break;
		}
	}

	public void keyEventMingwen(int key) {
		switch(mingwenState) {
		case 0:
			// Focus on the equipped slot. OK opens the unequip menu when a mingwen is present and
			// otherwise moves focus into the goods box, as DN does.
			if(this.index == 0){
				switch(key){
				case RSOFT:
					mingwenState = 0;
					break;
				case OK:
				case LSOFT:
					if(mingwenIconID != -1){
						screen.menu = new UI_Menu(mingwenMenu);
						mingwenState = 1;
					}
					else{
						index = 1;
						goodsBox.setIndex((byte)0);
						goodsBox.isFocus = true;
					}
					break;
				case DN:
					index = 1;
					goodsBox.setIndex((byte)0);
					goodsBox.isFocus = true;
					break;
				// The intro name, icon and sendCmd 15 are set before the detail request goes out.
				case 48:
					if(mingwenIconID != -1){
						gameWorld.questGoodsShowIntroName = this.mingwenName;
						gameWorld.questGoodsShowIntroIconId = this.mingwenIconID;
						gameWorld.sendCmd = 15;
						gameWorld.sendGoodsDetailMessage(
								(byte)15
								, (byte)4, choiceOutfitPos);
					}
					break;
				}
			}else{
				// Focus in the goods box. OK opens the inlay/fuse menu only for enabled slots,
				// which initMingwen limits to subtype 79 items or empty slots.
				switch(key){
				case RSOFT:
					mingwenState = 0;
					break;
				case OK:
				case LSOFT:
					if(!goodsBox.getDisable(goodsBox.getIndex()))
					{
						screen.menu = new UI_Menu(mingwenMenu1);
						mingwenState = 2;
					}
					break;
				case UP:
					// UP on the top line hands focus back to the equipped slot; otherwise ui3
					// moves the cursor.
					if(goodsBox.lineIndex == 0){
						index = 0;
						goodsBox.isFocus = false;
					}else screen.ui3.keyEvent(key);
					break;
				case DN:
				case LF:
				case RT:
					screen.ui3.keyEvent(key);
					break;
				case 48:
					// Detail is requested only for a subtype 79 item, by its bag position.
					RoleGoods g = goodsBox.getBoxs()[goodsBox.getIndex()];
					if(g != null && g.getSubType0() == 79){
						gameWorld.sendGoodsDetailMessage(
								(byte)0
								, (byte)4, goodsBox.getIndex());
					}
					break;
				}
			}
			break;
		// Menu command 0 sends unequip (type 1, no target slot); a DN command returns to browsing.
		case 1:
			if(key == RSOFT)
				mingwenState = 0;
			else{
				if(screen.menu != null){
					screen.menu.keyEvent(key);
					switch(screen.menu.getCommand()){
					case 0:
						sendMingwenMsg((byte)1, (byte)-1);
						break;
					case DN:
						mingwenState = 0;
						break;
					}
				}
			}
			break;
		// Command 0 inlays (type 2) and 1 fuses one slot (type 3), both with the box index.
		// Command 2 asks for confirmation through alert 714, and a DN command returns to browsing.
		case 2:
			if(key == RSOFT)
				mingwenState = 0;
			else{
				if(screen.menu != null){
					screen.menu.keyEvent(key);
					switch(screen.menu.getCommand()){
					case 0:
						sendMingwenMsg((byte)2, goodsBox.getIndex());
						break;
					case 1:
						sendMingwenMsg((byte)3, goodsBox.getIndex());
						break;
					case 2:
						gameWorld.alertManager.addNomalAlert(VnNN.t("Có dung hợp một phím các minh văn phẩm chất này và thấp hơn?"), 714);
						break;
					case DN:
						mingwenState = 0;
						break;
					}
				}
			}
			break;
		}
	}
	@Override
	public void keyProcess(int key, short id) {
	}

	/**
	 * Menu states 127 to 125 draw only the menu; states 124 to 120 each have their own drawer.
	 */
	public void paint(Graphics g, byte state) {
		if(state == 127){
			if(screen != null && screen.menu != null)
				screen.menu.draw(g);
		}else if(state == 126){
			if(screen != null && screen.menu != null)
				screen.menu.draw(g);
		}else if(state == 125){
			if(screen != null && screen.menu != null)
				screen.menu.draw(g);
		}else if(state == 124){
			this.drawChongzhu1(g);
		}else if(state == 123){
			this.drawChongzhu2(g);
		}else if(state == 122){
			this.drawCuiling1(g);
		}else if(state == 121){
			this.drawCuiling2(g);
		}else if(state == 120){
			this.drawMingwen(g);
		}
	}
	/**
	 * Returns -1000 unless, in states 121 and 122, a second tap on the already selected row yields
	 * LSOFT for the caller. Row hit areas start at x 5 and span the canvas width minus 6, with the
	 * same row spacing as the drawers.
	 */
	public int pointer(byte state) {
		int keyCode=-1000;
		int startx = 5;
		int tempy = 28 + 5;
		int stripx = startx;
		int stripy = tempy + Defaults.sfh;
		int stripWidth = Defaults.CANVAS_W - 6;
		int stripHeight =  1 * Defaults.sfh + 4;
		switch(state){
		case 121:
		case 122:
			for(int i = 0; i < 5; i ++){
				if(PointerUtil.isPointerInArea(stripx, stripy + (i + 1) * Defaults.sfh - 2, stripWidth, stripHeight)){
				if(this.index != i)
					this.index = i;
				else keyCode=LSOFT;
			}
			}
			// A tap on the command button at y 236 calls keyEvent(LSOFT, state), which in these
			// states reaches the form handler and submits.
			int xStart= Defaults.CANVAS_WW - Defaults.hzWidth * 2;
			if(PointerUtil.isPointerInArea(xStart, PointerUtil.releaseX, 236,
					PointerUtil.releaseY,
					getUI_CommandButtom(7).w,
					getUI_CommandButtom(7).h))
				keyEvent(LSOFT, state);
			break;
		case 123:
		case 124:
			// First tap selects a row; a second tap on it toggles the lock under the same rules as
			// keyEventChongzhu1.
			for(int i = 0; i < 5; i ++){
				if(PointerUtil.isPointerInArea(stripx, stripy + (i + 1) * Defaults.sfh - 2, stripWidth, stripHeight)){
					if(this.index != i)
						this.index = i;
					else if(bLock(index))
					{
						lock &= getP(index);
						if(index < attr.length)
							lockNum -= 1;
						if(lockNum < 0)
							lockNum = 0;
					}
					else if(lockNum >= 4){
						gameWorld.alertManager.addMsg(VnNN.t("Không thể khoá toàn bộ kỹ năng"));
					}
					else{
						lock |= getF(index);
						if(index < attr.length)
							lockNum += 1;
						if(lockNum > 4)
							lockNum = 4;
					}
				}
			}
			xStart= Defaults.CANVAS_WW - Defaults.hzWidth * 2;
			if(PointerUtil.isPointerInArea(xStart, PointerUtil.releaseX, 236,
					PointerUtil.releaseY,
					getUI_CommandButtom(7).w,
					getUI_CommandButtom(7).h)){
				keyEvent(LSOFT, state);
				keyCode=-1000;
			}
			break;
		// A tap on the 16x16 mingwen icon opens the unequip menu when one is equipped, and
		// otherwise moves focus to the box. Any other tap focuses the box and forwards the pointer
		// event to ui3.
		case 120:
			stripx = startx;
			stripy = tempy + (Defaults.sfh << 1);
			UI_GoodsBox ui=(UI_GoodsBox) screen.ui3
			.getUI((byte) 0);
			if(PointerUtil.isPointerInArea(stripx, stripy, 16, 16)){
				ui.isFocus=true;
				if(mingwenIconID != -1){
					ui.isFocus=false;
					screen.menu = new UI_Menu(mingwenMenu);
					mingwenState = 1;
				}
				else{
					index = 1;
				}
			}else{
				index = 1;
				ui.isFocus=true;
			}

			if(screen.ui3 != null && ui.isFocus)
				screen.ui3.pointEvent();
			break;
		}
		return keyCode;
	}
	@Override
	public void processAlert(int alertId, boolean confirmed) {
		if(confirmed)
			switch(alertId){
			case 713:
				sendChongZhuMsg(this.type, this.choiceOutfitPos, (byte)0);
				break;
			case 714:
				sendMingwenMsg((byte)4, (byte)-1);
				break;
			}
		else
			switch(alertId){
			case 713:
				if(this.type == 3)
					sendChongZhuMsg((byte)3, this.choiceOutfitPos, (byte)1);
				break;
			}
	}

	@Override
	public void processLodingBack(int cmd) {
	}

	@Override
	public void processMessage(int cmd) {
		gameWorld.setLoadingState(GameWorld.LOADINGBACK);
		type = 0;
		byte succedd = readBuffer.getByte();
		type = readBuffer.getByte();
		switch(cmd){
		case 713:
			// For command 713, a success reply of any type other than 3 or 5 starts with the
			// attribute list (length byte, then colour, name and value per row).
			byte isLock = readBuffer.getByte();
			if(succedd == 1){
				byte len = 0;
				if(type != 3 && type != 5){
					len = readBuffer.getByte();
					this.attr = new String[len];
					this.attrColor = new int[len];
					this.attrValue = new int[len];
					for(int i = 0; i < len; i ++){
						this.attrColor[i] = readBuffer.getInt();
						this.attr[i] = readBuffer.getString();
						this.attrValue[i] = readBuffer.getInt();
					}
				}
				// Type 1 then carries material name, cost and owned amount. Only when isLock is 1
				// does it carry the lock-cost list and open form 124; otherwise the open form is
				// updated in place.
				if(type == 1){
					this.fuwenName = readBuffer.getString();
					this.needNum = readBuffer.getInt();
					this.totalNum = readBuffer.getInt();
					if(isLock == 1){
					len = readBuffer.getByte();
					lockValue = new int[len];
					for(int i = 0; i < len; i ++) {
						lockValue[i] = readBuffer.getInt();
					}
					screen.viewStateOfDialog = 124;
					}
				}else if(type == 2){
					this.needNum = readBuffer.getInt();
					if(isLock == 1){
						len = readBuffer.getByte();
						lockValue = new int[len];
						for(int i = 0; i < len; i ++) {
							lockValue[i] = readBuffer.getInt();
						}
						screen.viewStateOfDialog = 123;
					}
				}else if(type == 3){
					// Type 3 with isLock 1 carries a full list plus one cost byte per row, then
					// material name and owned amount, and opens form 122. Otherwise it replaces
					// just the selected row and its cost, then reads the owned amount.
					if(isLock == 1){
						len = readBuffer.getByte();
						this.attr = new String[len];
						this.attrColor = new int[len];
						this.attrValue = new int[len];
						for(int i = 0; i < len; i ++){
							this.attrColor[i] = readBuffer.getInt();
							this.attr[i] = readBuffer.getString();
							this.attrValue[i] = readBuffer.getInt();
						}
						this.clcolor= new byte[len];
						for (byte i = 0; i < len; i ++) {
							this.clcolor[i] = readBuffer.getByte();
						}
						this.fuwenName = readBuffer.getString();
						this.totalNum = readBuffer.getInt();
						System.out.println("name:"+fuwenName+"  totalNum:"+totalNum);
						// Keeps the selection inside the new list; for example index 4 with 3 rows
						// resets to 0.
						if(index >= len)
							index = 0;
						screen.viewStateOfDialog = 122;
						}
						else{
							this.attrColor[index] = readBuffer.getInt();
							this.attr[index] = readBuffer.getString();
							this.attrValue[index] = readBuffer.getInt();
							this.clcolor[index] = readBuffer.getByte();
							this.totalNum = readBuffer.getInt();
						}
						// The shown cost for type 3 is the selected row's entry, or 0 past the
						// end.
						this.needNum = index < clcolor.length ? clcolor[index] : 0;
				}else if(type == 4){
					// len still holds the attribute count read above, so one cost byte follows per
					// row.
					this.clcolor= new byte[len];
					for (byte i = 0; i < len; i ++) {
						this.clcolor[i] = readBuffer.getByte();
					}
					if(isLock == 1){
						screen.viewStateOfDialog = 121;}
				}else if(type == 5){
					// Type 5 carries only a text shown as a message.
					String str = readBuffer.getString();
					gameWorld.alertManager.addMsg(str);
				}
			}
			else if(succedd == 0){
				// On failure, a nonzero flag shows the text as confirmation alert 713, handled by
				// processAlert; zero shows it as a plain message.
				isConfirm = readBuffer.getByte();
				String str = readBuffer.getString();
				if(isConfirm == 0)
					gameWorld.alertManager.addMsg(str);
				else gameWorld.alertManager.addNomalAlert(str, 713);
			}
			break;
		case 714:
			// For command 714, success always starts with the mingwen block. Type 0 builds the
			// panel and opens state 120. Types 1 to 4 return to browsing and rebind the ui3 box to
			// screen.userpack.miscBagBlock, disabling non-79 items again.
			if(succedd == 1) {
				readMingwen(readBuffer);
				switch(type){
				case 0:
					getInstance().initMingwen();
					screen.viewStateOfDialog = 120;
					break;
				case 1:
				case 2:
				case 3:
				case 4:
					if(type == 1)
						mingwenName = VnNN.t("Minh văn");
					mingwenState = 0;
					UI_GoodsBox ui=null;
					ui = (UI_GoodsBox) (screen.ui3
							.getUI((byte) 0));
					ui.setGameScreen(screen);
					ui.x = (short) (Defaults.DIALOG_LEFTX + 180);
					ui.y = 33;
					ui.h = 200;
					ui.setBoxs(screen.userpack.miscBagBlock);
					RoleGoods rg = ui.getBoxs()[1];
					for(int i = 0; i < ui.getBoxs().length;i++){
						rg = ui.getBoxs()[i];
						if(rg != null){
							if(rg.getSubType0() != 79)
								ui.setDisable((byte) i, true);
						}
					}
					break;
				}
			}else{
				String str = readBuffer.getString();
				gameWorld.alertManager.addMsg(str);
			}
			break;
		}
	}

	/**
	 * Releases and nulls both screen.ui3 and screen.menu; run when the mingwen panel closes.
	 */
	public void releaseMingwen(){
		if(screen.ui3 != null){
			screen.ui3.release();
			screen.ui3 = null;
		}

		if(screen.menu != null){
			screen.menu.release();
			screen.menu = null;
		}
	}
	
	/**
	 * Writes type, item position and msgType; msgType 1 requests form data with these three bytes
	 * only. A submit (msgType 0) adds isConfirm and then, for types 1 and 2, the lock mask (rows 0
	 * and 2 locked send 5), or for types 3 and 4 the selected row.
	 */
	public void sendChongZhuMsg(byte type, byte choiceOutfitPos, byte msgType) {
		gameWorld.setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(type);
		sendBuffer.putByte(choiceOutfitPos);// 物品位置
		sendBuffer.putByte(msgType);
		if(type == 1 || type == 2){
			if(msgType == 0){
				sendBuffer.putByte(isConfirm);
				sendBuffer.putByte(lock);
			}
		}else if(type == 3 || type == 4){
			if(msgType == 0){
				sendBuffer.putByte(isConfirm);
				sendBuffer.putByte((byte)index);
			}
		}
		network.SendData(713, sendBuffer
						.toBuffer());
	}

	/**
	 * Three bytes sent as command 714: action type, item position and target bag slot (-1 when
	 * none).
	 */
	public void sendMingwenMsg(byte type, byte choiceTo) {
		gameWorld.setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(type);// 0 查看 1 卸下 2 镶嵌 3 单栏融合 4 全栏融合(type 2,3的choiceTo指物品栏位置)
		sendBuffer.putByte(choiceOutfitPos);// 物品位置
		sendBuffer.putByte(choiceTo);
		network.SendData(714
				, sendBuffer.toBuffer());
	}
}
