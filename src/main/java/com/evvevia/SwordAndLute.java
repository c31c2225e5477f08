/*
 * Drives a game dialog with three screens: a sword panel, a lute panel for drawing, inlaying,
 * devouring and resetting lutes, and a scrolling detail text. processMessage parses server replies
 * by message id into swords, lutes, luteMap and combineResult, and processLodingBack then sets
 * dialogIdCur, which draw, keyProcess and pointer dispatch on. selectedPlaceIndex picks a screen
 * region and selectedIndex an item in it, and each region's last index is remembered. Before
 * requests and mode changes the selection is saved in the selectedOperator fields, so replies,
 * cancels and the detail screen can restore it; stateIndex switches the lute panel into devour or
 * reset picking.
 */
package com.evvevia;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SwordAndLute extends AbstractFunctionSet {

	private static SwordAndLute swordAndLute = null;
	/**
	 * Lazily creates the shared instance on the first call and returns that same object on every
	 * later call.
	 */
	public static SwordAndLute getInstance() {
		if (swordAndLute == null)
			swordAndLute = new SwordAndLute();
		return swordAndLute;
	}
	
	/**
	 * Values of dialogIdCur. draw, keyProcess and initDialog switch on all three; pointer handles
	 * only the sword and lute panels.
	 */
	public static final byte Dialog_Sword = (byte) 0;   //剑
	public static final byte Dialog_Lute = (byte) 1;    //琴
	private static final byte Dialog_Details = (byte) 2;    //详细
	//对话框ID
	private byte dialogIdCur = -1;
	/**
	 * Screen shown before the current one. setDialogId shifts dialogIdCur into it, and
	 * keyProcess_Details swaps the two back to leave the detail screen.
	 */
	private byte dialogIdBefore = -1;
	
	/**
	 * Regions that selectedPlaceIndex can point at. On the lute panel they are the inlaid slots,
	 * the two draw buttons, the quality tabs and the package grid, in that order. On the sword
	 * panel only the first two values are used, for the sword row and the inlaid lute row.
	 */
	private final byte SelectedPlace_One = 0;
	private final byte SelectedPlace_Two = 1;
	private final byte SelectedPlace_Three = 2;
	private final byte SelectedPlace_Four = 3;
	/**
	 * Region with focus and the item index inside it. Both stay -1 until an init method runs.
	 */
	private byte selectedPlaceIndex = -1;
	private byte selectedIndex = -1;
	/**
	 * Last index used in each region, saved when focus leaves and restored when it returns.
	 * selectedPlace_Three_Index also names the quality tab whose lutes fill the package grid while
	 * focus is elsewhere.
	 */
	private byte selectedPlace_One_Index = -1;
	private byte selectedPlace_Two_Index = -1;
	private byte selectedPlace_Three_Index = -1;
	private byte selectedPlace_Four_Index = -1;
	
	/**
	 * Lute panel mode. State_Normal is browsing. State_Devour and State_Reset are picking modes
	 * that collect lute ids in lutes_need and limit which tabs can be reached.
	 */
	private byte stateIndex = -1;
	private final byte State_Normal = -1;
	private final byte State_Devour = 0;
	private final byte State_Reset = 2;
	
//剑	
	//剑的列表
	private Sword[] swords = null;      //玩家拥有的剑的状态，等级等信息
	/**
	 * Bonus percentage read from both the sword view reply and the lute view reply. It is shown on
	 * both panels and appended to lute details.
	 */
	private short addPercentBylute = -1;    //所有琴加成百分比数值
	/**
	 * Seven inlay slots, filled by processMsg_Sword_View or processMsg_Lute_View. A null entry is
	 * an empty slot and is drawn with luteDefaultIconId.
	 */
	private Lute[] lutes = null;             //玩家当前所有琴
	/**
	 * Combination lines from the lute view reply. Entry 0 is a name, an underscore and a quality
	 * byte; readers split it at the first underscore to get the text and its Lute.qualityColor
	 * index. Later entries are plain text.
	 */
	private String[] combineResult;                 //合成结果
	/**
	 * Loaded by init_Sword and dropped by release_Sword_View.
	 */
	private Image swordBackImage = null;      //剑的背景图
	
//琴 	
	private Vector[] luteMap = null;            //所有的琴的集合，按照品质分类，竖列存储
	/**
	 * Package capacity from the package reply. The grid draws cells up to this count whether or
	 * not the shown tab holds a lute for each cell, and grid focus is clamped to it.
	 */
	private byte lutesNumLimit = (byte) 0;   //当前所有琴的总数量上限
	/**
	 * Icon shown for empty inlay slots. Both view replies add it to their icon request.
	 */
	private final short luteDefaultIconId = 5215;   //默认琴的图标ID
	/**
	 * Ids of the lutes picked in devour or reset mode. They are stored as Integer objects, so
	 * Vector.indexOf and removeElement match them by value.
	 */
	private Vector lutes_need = null;    //吞噬或洗炼选中的琴ID
	/**
	 * Quality tab locked when devour mode starts. The target lute is looked up on this tab, and
	 * tabs above it cannot be chosen while devouring. It is -1 when no devour is in progress.
	 */
	private byte devourMaxQuality = -1;   //吞噬时锁定的品质
	/**
	 * Exact number of extra lutes a reset needs. It is read as the last byte of the lute view
	 * reply.
	 */
	private byte lutes_need_num = (byte) 0;  //洗炼所需的琴数量
	/**
	 * Selection saved before an operation or detail request. In devour and reset modes it is the
	 * target lute in the package. Cancel, the package refresh and the detail screen restore focus
	 * from it.
	 */
	private byte selectedOperatorIndex = -1;  //操作时，记录的用以操作的索引值
	private byte selectedOperatorPlaceIndex = -1;       //操作时，记录的用以操作的索引所在列表ID
	
	/**
	 * Package grid columns and visible rows. The layout code in draw_Lute and pointer_Lute
	 * computes them, and the key handlers and scroll clamp reuse them. With the 180-pixel half
	 * panel, num_w = (360 + 28) / 84 = 4.
	 */
	private int num_w = 0;
	private int num_h = 0;             //背包可见行数
	/**
	 * First visible package row. The cell with grid index k is drawn only when its row k / num_w
	 * lies between startIndex and startIndex + num_h - 1.
	 */
	private int startIndex = 0;    //每次滚动背包界面上重新绘制所取得的Vector的起始索引值
	
//公共数据
	private int leftX = 0, topY = 0, w = 0, h = 0;   //公共变量，绘制坐标值和宽、高值
	
	public SwordAndLute() {
		super();
	}

	/**
	 * Renders the detail lines and colours held by gameWorld in a fixed 300 by 200 box. It passes
	 * selectedIndex, which keyProcess_Details steps through the line list.
	 */
	private void draw_Details(Graphics g) {
		final short startX = (short) (Defaults.DIALOG_LEFTX + 30);
		final short startY = (short) 42;
		final short showWidth = (short) 300;
		final short showHeight = (short) 200;
		screen.paintSkillDetial(startX, startY, showWidth, showHeight, gameWorld.skillDetialIntro, g, gameWorld.skillDetialColor, selectedIndex, gameWorld.questGoodsShowIntroIconId, true);
	}

	/**
	 * Paints the lute panel: quality tabs and the package grid on the right half; combination
	 * text, draw buttons and inlaid slots on the left half; then the mode hint and any open menu.
	 * It also writes num_w, num_h and startIndex, which the key and pointer handlers read
	 * afterwards.
	 */
	private void draw_Lute(Graphics g) {
		w = 180;
		UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN.t("Linh chú kiếm tâm"), w - 2);
//绘制品质标签
		w = 180;
		// The right half starts 180 px in. Each tab gets w / luteMap.length pixels, for example 45
		// px each when the server sends four quality groups.
		leftX = Defaults.DIALOG_LEFTX + w;
		topY = 32;
		for (int i = 0; i < luteMap.length; i++) {
			// A tab is highlighted when it has focus. When focus is elsewhere, the remembered tab
			// whose contents the grid shows is highlighted instead.
			UtilGraphics.paintPageLable2(g, "", 0, topY, 0, 0, leftX + w / luteMap.length * i, w / luteMap.length, 0, ((selectedPlaceIndex == SelectedPlace_Three && selectedIndex == i) || (selectedPlaceIndex != SelectedPlace_Three && selectedPlace_Three_Index == i)), false, false);
			UtilGraphics.drawString(g, Lute.qualityName[i], leftX + w / luteMap.length * i + w / luteMap.length / 2, topY, 17, 0xffffffff, Lute.qualityColor[i], 0);
			if (selectedPlaceIndex == SelectedPlace_Three && selectedIndex == i)
				UtilGraphics.drawRect(leftX + w / luteMap.length * i, topY, w / luteMap.length, Defaults.sfh, (byte) 1, g);
		}
		
		//滚动背包使选中项可见
		if (selectedPlaceIndex == SelectedPlace_Four) {
			// Keeps the focused package cell on screen, using num_w and num_h from the previous
			// frame. With num_w 4, num_h 4 and startIndex 0, the last visible index is 15; moving
			// to index 17 sets startIndex to 17/4 + 1 - 4 = 1.
			if (selectedIndex > ((startIndex + num_h)*num_w - 1))
				startIndex = (selectedIndex/num_w + 1 - num_h);
			// When scrolling up, a cell above the first visible row makes its own row the first
			// one.
			if (selectedIndex < (startIndex*num_w))
				startIndex = selectedIndex/num_w;
		}
		
		// Grid layout shared with pointer_Lute. w ends as the left margin, (360 - 308) / 4 = 13 px
		// for four columns. Cells are 42 px apart in both directions, and the first row starts at
		// y 62.
		topY += 30;
		num_w = (w*2 + 28)/84;
		w= 2*w + (1 - 3*num_w)*28;
		w = w>>2;
		
		// dialogIndex counts visible rows. dialogIndex_temp is the tab whose lutes fill the grid:
		// the focused tab when the tabs have focus, otherwise the remembered one.
		byte dialogIndex = 0;
		byte dialogIndex_temp = 0;
		// The row loop ends only through the height check below, which also sets num_h.
		while (true) {
			for (byte i = 0; i < num_w; i++) {
				if (selectedPlaceIndex == SelectedPlace_Three)
					dialogIndex_temp = selectedIndex;
				else
					dialogIndex_temp = selectedPlace_Three_Index;
				// A cell's index in the whole package is (startIndex + row) * num_w + column. The
				// first index past the capacity ends the row and is not drawn.
				if ((startIndex + dialogIndex)*num_w + i > lutesNumLimit - 1)
					break;
				else {
					UtilGraphics.drawBlocksImg(g, (byte) 1, leftX + w + i*42, topY + dialogIndex*28*3/2);
					// Only cells that the current tab actually holds get an icon; the rest stay as
					// empty blocks.
					if (luteMap != null && luteMap[dialogIndex_temp] != null && luteMap[dialogIndex_temp].size() >= (startIndex + dialogIndex)*num_w + i && (startIndex + dialogIndex)*num_w + i < luteMap[dialogIndex_temp].size()) {
						screen.paintRoleGoodsIcon(String.valueOf(((Lute)luteMap[dialogIndex_temp].elementAt((startIndex + dialogIndex)*num_w + i)).getIconId()), leftX + w + i*42, topY + dialogIndex*28*3/2, g, Lute.qualityColor[((Lute)luteMap[dialogIndex_temp].elementAt((startIndex + dialogIndex)*num_w + i)).getQuality()], Lute.qualityColor[((Lute)luteMap[dialogIndex_temp].elementAt((startIndex + dialogIndex)*num_w + i)).getQuality()], 0xffffffff, true, false);
//注灵吞噬的灵物表示
						if (((stateIndex == State_Devour || stateIndex == State_Reset) && lutes_need != null && lutes_need.size() > 0 && lutes_need.indexOf(Integer.valueOf(""+((Lute)luteMap[selectedPlace_Three_Index].elementAt((startIndex + dialogIndex)*num_w + i)).getId()), 0) > -1))
							UtilGraphics.drawRect(leftX + w + i*42, topY + dialogIndex*28*3/2, 28, 28, (byte) 2, g);
						// A style-3 frame marks the operation target while a devour or reset runs.
						// In devour mode it appears only on the locked tab; in reset mode it
						// appears on the shown tab.
						if (selectedPlaceIndex == SelectedPlace_Four) {
							if (((stateIndex == State_Devour && selectedPlace_Three_Index == devourMaxQuality) || stateIndex == State_Reset) && selectedOperatorPlaceIndex == SelectedPlace_Four && (startIndex + dialogIndex)*num_w + i == selectedOperatorIndex)
//选择到的吞噬材料表示
								UtilGraphics.drawRect(leftX + w + i*42, topY + dialogIndex*28*3/2, 28, 28, (byte) 3, g);
						} else if (selectedPlaceIndex == SelectedPlace_Three && ((stateIndex == State_Devour && selectedIndex == devourMaxQuality) || stateIndex == State_Reset) && selectedOperatorPlaceIndex == SelectedPlace_Four && (startIndex + dialogIndex)*num_w + i == selectedOperatorIndex)
//操作选择了背包中的材料表示
							UtilGraphics.drawRect(leftX + w + i*42, topY + dialogIndex*28*3/2, 28, 28, (byte) 3, g);
					}
				}
			}
			// Stops once another row would reach past y 232. Rows start at 62 and are 42 px apart,
			// so rows 0 to 3 fit. The fourth check (62 + 168 + 28 = 258) ends the loop and sets
			// num_h to 4.
			if (topY + (dialogIndex + 1)*28*3/2 + 28 > 232) {
				num_h = dialogIndex + 1;
				// The scrollbar total is the row count rounded up; for example, 30 cells in 4
				// columns gives 8 rows. Its position is the focused cell's row, or the remembered
				// cell's row when focus is elsewhere.
				if (selectedPlaceIndex == SelectedPlace_Four)
					UtilGraphics.drawScrolBar(lutesNumLimit%num_w == 0?(lutesNumLimit/num_w):(lutesNumLimit/num_w + 1), dialogIndex + 1, selectedIndex/num_w, Defaults.DIALOG_LEFTX + 360 - 12, topY, 168, g);
				else
					UtilGraphics.drawScrolBar(lutesNumLimit%num_w == 0?(lutesNumLimit/num_w):(lutesNumLimit/num_w + 1), dialogIndex + 1, selectedPlace_Four_Index/num_w, Defaults.DIALOG_LEFTX + 360 - 12, topY, 168, g);
				break;
			}
			dialogIndex++;
		}
		
//绘制选择的灵物名称
		if (selectedPlaceIndex == SelectedPlace_Four) {
			// The focus frame and name label use the row relative to startIndex. The label is
			// drawn only when the tab really holds a lute at that index.
			UtilGraphics.drawRect(leftX + w + selectedIndex%num_w*42, topY + (selectedIndex/num_w - startIndex)*28*3/2, 28, 28, (byte) 1, g);
			if (luteMap != null && luteMap[selectedPlace_Three_Index] != null && luteMap[selectedPlace_Three_Index].size() > selectedIndex && luteMap[selectedPlace_Three_Index].elementAt(selectedIndex) != null) {
				int tempLeftX = leftX + w + selectedIndex%num_w*42;
				// If the label would run past DIALOG_LEFTX + 358, it is right-aligned to that edge
				// instead of starting at the cell.
				if (Defaults.sf.stringWidth(((Lute)luteMap[selectedPlace_Three_Index].elementAt(selectedIndex)).getName() + "(" + ((Lute)luteMap[selectedPlace_Three_Index].elementAt(selectedIndex)).getLevel() + VnNN.t("cấp") + ")") + tempLeftX > Defaults.DIALOG_LEFTX + 360 - 2)
					UtilGraphics.drawName(((Lute)luteMap[selectedPlace_Three_Index].elementAt(selectedIndex)).getName() + "(" + ((Lute)luteMap[selectedPlace_Three_Index].elementAt(selectedIndex)).getLevel() + VnNN.t("cấp") + ")", Defaults.DIALOG_LEFTX + 360 - 2 - Defaults.sf.stringWidth(((Lute)luteMap[selectedPlace_Three_Index].elementAt(selectedIndex)).getName() + "(" + ((Lute)luteMap[selectedPlace_Three_Index].elementAt(selectedIndex)).getLevel() + VnNN.t("cấp") + ")"), topY + (selectedIndex/num_w - startIndex)*28*3/2 + 28, Defaults.sf.stringWidth(((Lute)luteMap[selectedPlace_Three_Index].elementAt(selectedIndex)).getName() + "(" + ((Lute)luteMap[selectedPlace_Three_Index].elementAt(selectedIndex)).getLevel() + VnNN.t("cấp") + ")"), Defaults.sfh + 5, Lute.qualityColor[((Lute)luteMap[selectedPlace_Three_Index].elementAt(selectedIndex)).getQuality()], g);
				else
					UtilGraphics.drawName(((Lute)luteMap[selectedPlace_Three_Index].elementAt(selectedIndex)).getName() + "(" + ((Lute)luteMap[selectedPlace_Three_Index].elementAt(selectedIndex)).getLevel() + VnNN.t("cấp") + ")", leftX + w + selectedIndex%num_w*42, topY + (selectedIndex/num_w - startIndex)*28*3/2 + 28, Defaults.sf.stringWidth(((Lute)luteMap[selectedPlace_Three_Index].elementAt(selectedIndex)).getName() + "(" + ((Lute)luteMap[selectedPlace_Three_Index].elementAt(selectedIndex)).getLevel() + VnNN.t("cấp") + ")"), Defaults.sfh + 5, Lute.qualityColor[((Lute)luteMap[selectedPlace_Three_Index].elementAt(selectedIndex)).getQuality()], g);
			}
		}
		
		// Left half: combination result lines, one font height apart, starting at y 36.
		leftX = Defaults.DIALOG_LEFTX;
		topY = 36;
		if (combineResult != null) {
			if (combineResult.length > 0) {
				// The part after the underscore is parsed as an int and used as the colour index
				// for the first line.
				int temp = combineResult[0].indexOf("_");
				UtilGraphics.drawString(VnNN.t("Trận nhãn: ") + combineResult[0].substring(0, temp), leftX, topY, Defaults.TOP_LEFT, 0xffffffff, Lute.qualityColor[Integer.parseInt(combineResult[0].substring(temp + 1))], g);
			}
			if (combineResult != null && combineResult.length > 1)
				UtilGraphics.drawString(VnNN.t("Hiệu quả phối hợp: "), leftX, topY + Defaults.sfh, Defaults.TOP_LEFT, 0xffffffff, 0x73d3c8, g);
			for (int i = 1; i < combineResult.length; i++) {
				UtilGraphics.drawString(combineResult[i], leftX, topY + Defaults.sfh*(i + 1), Defaults.TOP_LEFT, 0xffffffff, 0x73d3c8, g);
			}
		}
		
//绘制抽取按钮
		leftX = Defaults.DIALOG_LEFTX;
		// Two draw buttons, each five font widths wide, separated by three equal gaps. With an sfw
		// of 12, w = (180 - 120) / 3 = 20, so the buttons start at 20 px and at 40 + 60 = 100 px.
		w = 180 - Defaults.sfw*5*2;
		w = w/3;
		UtilGraphics.paintCommandButton1(g, VnNN.t("Rút một lần"), leftX + w, 224 - Defaults.sfh, Defaults.sfw*5, Defaults.sfh, false);
		if (selectedPlaceIndex == SelectedPlace_Two && selectedIndex == 0)
			UtilGraphics.drawRect(leftX + w, 224 - Defaults.sfh, Defaults.sfw*5, Defaults.sfh, (byte) 1, g);
		UtilGraphics.paintCommandButton1(g, VnNN.t("Rút mười lần"), leftX + w*2 + Defaults.sfw*5, 224 - Defaults.sfh, Defaults.sfw*5, Defaults.sfh, false);
		if (selectedPlaceIndex == SelectedPlace_Two && selectedIndex == 1)
			UtilGraphics.drawRect(leftX + w*2 + Defaults.sfw*5, 224 - Defaults.sfh, Defaults.sfw*5, Defaults.sfh, (byte) 1, g);
		
		if (lutes != null && lutes.length > 0) {
			// Inlay slots sit five per row with 30 px spacing, each icon shifted 14 px left to
			// centre on its column. topY gains 28 before slots 0 and 5, so the rows are at y 138
			// and 166.
			w = 180;
			w = w/6;
			topY = 110;
			leftX = Defaults.DIALOG_LEFTX + w;
			for (byte i = 0; i < lutes.length; i++) {
				dialogIndex = (byte) (i%5);
				if (i%5 == 0)
					topY += 28;
				UtilGraphics.drawBlocksImg(g, (byte) 1, leftX + w*dialogIndex - 14, topY);
				if (lutes[i] != null) {
					screen.paintRoleGoodsIcon(String.valueOf(lutes[i].getIconId()), leftX + dialogIndex*w - 14, topY, g, Lute.qualityColor[lutes[i].getQuality()], Lute.qualityColor[lutes[i].getQuality()], 0xffffffff, true, false);
				} else {
					screen.paintRoleGoodsIcon(String.valueOf(luteDefaultIconId), leftX + dialogIndex*w - 14, topY, g, Lute.qualityColor[0], Lute.qualityColor[0], 0xffffffff, true, false);
				}
			}
			//绘制灵物名称
			if (selectedPlaceIndex == SelectedPlace_One) {
				// After the loop, topY holds the last row's y; stepping back by whole rows reaches
				// the focused slot's row. With seven slots and slot 2 focused: 166 - (1 - 0) * 28
				// = 138.
				topY -= (lutes.length/5 - selectedIndex/5)*28;
				UtilGraphics.drawRect(leftX + w*(selectedIndex%5) - 14, topY, 28, 28, (byte) 1, g);
				if (lutes != null && lutes.length > selectedIndex && lutes[selectedIndex] != null) {
					UtilGraphics.drawName(lutes[selectedIndex].getName() + "(" + lutes[selectedIndex].getLevel() + VnNN.t("cấp") + ")", leftX + w*(selectedIndex%5) - 14, topY + 28, Defaults.sf.stringWidth(lutes[selectedIndex].getName() + "(" + lutes[selectedIndex].getLevel() + VnNN.t("cấp") + ")") + 2, Defaults.sfh + 5, Lute.qualityColor[lutes[selectedIndex].getQuality()], g);
				} else
					UtilGraphics.drawName(VnNN.t("Chưa khảm kiếm tâm"), leftX + w*(selectedIndex%5) - 14, topY + 28, Defaults.sf.stringWidth(VnNN.t("Chưa khảm kiếm tâm")) + 2, Defaults.sfh + 5, Lute.qualityColor[0], g);
			}
		}
		// The bottom hint depends on the mode. In normal mode a combination-details panel is drawn
		// at the same rectangle that pointer_Lute tests for a tap.
		UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
		if (stateIndex == State_Devour)
			UtilGraphics.paintAlertAtCommand1(VnNN.t("Thôn phệ"), g);
		else if (stateIndex == State_Reset)
			UtilGraphics.paintAlertAtCommand1(VnNN.t("Tẩy luyện"), g);
		else if (stateIndex == State_Normal) {
			UIPainter.getInstance().drawPanel((byte) 40, Defaults.DIALOG_LEFTX + 360 - 10 - Defaults.sfw*7, 230, Defaults.sfw*7, 33);
			UtilGraphics.drawString(VnNN.t("Chi tiết phối hợp kiếm tâm"), Defaults.DIALOG_LEFTX + 360 - Defaults.hzWidth*4, (32 - Defaults.sfh)/2 + 232, 17, 0xffffffff, 0x73d3c8, g);
		}
//绘制菜单
		if (menu != null)
			menu.draw(g);
	}

	/**
	 * Paints the sword panel: background art, an info box for the focused sword or inlaid lute,
	 * the sword row, the inlaid lute row, then a name label. It dereferences swords, lutes and
	 * swordBackImage, so it needs the sword view reply and init_Sword to have run first.
	 */
	private void draw_Sword(Graphics g) {
		UtilGraphics.paintFloatingDailog(VnNN.t("Cửu Tự Kiếm Huyệt"), g);
		h = Defaults.sfh * 4;
		leftX = Defaults.DIALOG_LEFTX;
		// Centres the background in a 356 by (200 - h) area. An image wider than that is cropped
		// around its middle and drawn at leftX + 2; a narrower one is drawn whole with equal side
		// margins. The height is handled the same way.
		UtilGraphics.drawImageRegion(g, swordBackImage, 356 > swordBackImage.getWidth() ? 0 : ((swordBackImage.getWidth() - 360 + 4) >> 1),
				(200 - h) > swordBackImage.getHeight() ? 0 : ((swordBackImage.getHeight() - (200 - h)) >> 1),
				356 > swordBackImage.getWidth() ? swordBackImage.getWidth() : 356,
				(200 - h) > swordBackImage.getHeight() ? swordBackImage.getHeight() : (200 - h),
				leftX + (356 > swordBackImage.getWidth() ? (356 - swordBackImage.getWidth())>>1 : 2),
				32, false, false);
		
//分割
		leftX = Defaults.DIALOG_LEFTX;
		// The info box fills the last four text lines above y 232. The divider at 177 px splits it
		// into two columns, and attribute lines go in the right column.
		topY = 232 - h;
		UIPainter.getInstance().drawPanel((byte) 31, Defaults.DIALOG_LEFTX + 180 - 3, topY, 2, h);
		if (selectedPlaceIndex == SelectedPlace_One) {
//剑详细信息
			if (swords[selectedIndex].getState() == 0) {
				// For state 0, the name and the requirement text are shown in place of level and
				// experience.
				UtilGraphics.drawString(swords[selectedIndex].getName(), leftX, topY, Defaults.TOP_LEFT, 0xffffffff, 0x73d3c8, g);
				UtilGraphics.drawString(VnNN.t("Điều kiện: ") + swords[selectedIndex].getRequirementString(), leftX, topY + Defaults.sfh, Defaults.TOP_LEFT, 0xffffffff, 0x73d3c8, g);
			} else {
				UtilGraphics.drawString(swords[selectedIndex].getName() + VnNN.t(": ") + swords[selectedIndex].getLevel() + "/" + swords[selectedIndex].getLevelMax(), leftX, topY, Defaults.TOP_LEFT, 0xffffffff, 0x73d3c8, g);
				UtilGraphics.drawString(VnNN.t("Kinh nghiệm: ") + swords[selectedIndex].getExp() + "/" + swords[selectedIndex].getExpMax(), leftX, topY + Defaults.sfh, Defaults.TOP_LEFT, 0xffffffff, 0x73d3c8, g);
			}
			UtilGraphics.drawString(VnNN.t("Gia tăng phẩm chất kiếm tâm: ") + addPercentBylute + "%", leftX, topY + Defaults.sfh*2, Defaults.TOP_LEFT, 0xffffffff, 0x73d3c8, g);
			if (swords[selectedIndex].getState() > 0 && swords[selectedIndex].getAttributeStrings() != null) {
				for (byte i = 0; i < swords[selectedIndex].getAttributeStrings().length; i++)
					UtilGraphics.drawString(swords[selectedIndex].getAttributeStrings()[i], leftX + 180, topY + Defaults.sfh*i, Defaults.TOP_LEFT, 0xffffffff, 0x73d3c8, g);
			}
		} else if (selectedPlaceIndex == SelectedPlace_Two) {
//琴详细信息
			if (lutes == null || lutes[selectedIndex] == null) {
				UtilGraphics.drawString(VnNN.t("Chưa khảm kiếm tâm"), leftX, topY, Defaults.TOP_LEFT, 0xffffffff, 0x73d3c8, g);
			} else {
				UtilGraphics.drawString(lutes[selectedIndex].getName() + VnNN.t(": ") + lutes[selectedIndex].getLevel() + "/" + lutes[selectedIndex].getLevelMax(), leftX, topY, Defaults.TOP_LEFT, 0xffffffff, 0x73d3c8, g);
				UtilGraphics.drawString(VnNN.t("Kinh nghiệm: ") + lutes[selectedIndex].getExp() + "/" + lutes[selectedIndex].getExpMax(), leftX, topY + Defaults.sfh, Defaults.TOP_LEFT, 0xffffffff, 0x73d3c8, g);
				if (lutes[selectedIndex].getAttributeStrings() != null) {
					for (byte i = 0; i < lutes[selectedIndex].getAttributeStrings().length; i++)
						UtilGraphics.drawString(lutes[selectedIndex].getAttributeStrings()[i], leftX + 180, topY + Defaults.sfh*i, Defaults.TOP_LEFT, 0xffffffff, 0x73d3c8, g);
				}
			}
		}
//绘制剑列表
		leftX = Defaults.DIALOG_LEFTX;
		topY = 32;
		w = 360;
		// The sword row is centred in the 360 px panel with a 32 px pitch. Nine swords give w =
		// (360 - 288 + 4) / 2 = 38.
		w = w - swords.length*32 + 4;
		w = w>>1;
		for (byte i = 0; i < swords.length; i++) {
			UtilGraphics.drawBlocksImg(g, (byte) 1, leftX + w + i*32, topY);
			screen.paintRoleGoodsIcon(String.valueOf(swords[i].getIconId()), leftX + w + i*32, topY, g, 0, 0, 0xffffffff, true, false);
			if (selectedPlaceIndex == 0 && selectedIndex == i)
				UtilGraphics.drawRect(leftX + w + i*32, topY, 28, 28, (byte) 1, g);
		}
//绘制琴列表
		leftX = Defaults.DIALOG_LEFTX;
		// The inlaid lute row sits one and a half lines below the swords. Seven slots give w =
		// (360 - 224 + 4) / 2 = 70, so slot i sits under sword i + 1; keyProcess_Sword relies on
		// this when moving between the rows.
		topY = Defaults.sfh*5/2 + 32;
		w = 360;
		w = w - lutes.length*32 + 4;
		w = w>>1;
		for (byte i = 0; i < lutes.length; i++) {
			UtilGraphics.drawBlocksImg(g, (byte) 1, leftX + w + i*32, topY);
			if (lutes != null && lutes[i] != null) {
				screen.paintRoleGoodsIcon(String.valueOf(lutes[i].getIconId()), leftX + w + i*32, topY, g, Lute.qualityColor[lutes[i].getQuality()], Lute.qualityColor[lutes[i].getQuality()], 0xffffffff, true, false);
			} else {
				screen.paintRoleGoodsIcon(String.valueOf(luteDefaultIconId), leftX + w + i*32, topY, g, Lute.qualityColor[0], Lute.qualityColor[0], 0xffffffff, true, false);
			}
			if (selectedPlaceIndex == 1 && selectedIndex == i)
				UtilGraphics.drawRect(leftX + w + i*32, topY, 28, 28, (byte) 1, g);
		}
		
//绘制剑列表：名称
		if (selectedPlaceIndex == SelectedPlace_One) {
			// Recomputes the sword row layout because the lute row code overwrote leftX, w and
			// topY. The lute branch below instead reuses those lute row values as they were left.
			leftX = Defaults.DIALOG_LEFTX;
			topY = Defaults.sfh + 32;
			w = 360;
			w = w - swords.length*32 + 4;
			w = w>>1;
			if (leftX + w + selectedIndex*32 + Defaults.sf.stringWidth(swords[selectedIndex].getName() + "(" + swords[selectedIndex].getLevel() + VnNN.t("cấp") + ")") + 2 > Defaults.DIALOG_LEFTX + 360)
				UtilGraphics.drawName(swords[selectedIndex].getName() + "(" + swords[selectedIndex].getLevel() + VnNN.t("cấp") + ")", Defaults.DIALOG_LEFTX + 360 - (Defaults.sf.stringWidth(swords[selectedIndex].getName() + "(" + swords[selectedIndex].getLevel() + VnNN.t("cấp") + ")") + 2), topY + 28, Defaults.sf.stringWidth(swords[selectedIndex].getName() + "(" + swords[selectedIndex].getLevel() + VnNN.t("cấp") + ")") + 2, Defaults.sfh + 4, 0xda9f43, g);
			else
				UtilGraphics.drawName(swords[selectedIndex].getName() + "(" + swords[selectedIndex].getLevel() + VnNN.t("cấp") + ")", leftX + w + selectedIndex*32, topY + 28, Defaults.sf.stringWidth(swords[selectedIndex].getName() + "(" + swords[selectedIndex].getLevel() + VnNN.t("cấp") + ")") + 2, Defaults.sfh + 4, 0xda9f43, g);
		} else if (lutes != null && lutes[selectedIndex] != null) {
//绘制琴列表：名称
			if (leftX + w + selectedIndex*32 + Defaults.sf.stringWidth(lutes[selectedIndex].getName() + "(" + lutes[selectedIndex].getLevel() + VnNN.t("cấp") + ")") + 2 > Defaults.DIALOG_LEFTX + 360) {
				UtilGraphics.drawName(lutes[selectedIndex].getName() + "(" + lutes[selectedIndex].getLevel() + VnNN.t("cấp") + ")", Defaults.DIALOG_LEFTX + 360 - (Defaults.sf.stringWidth(lutes[selectedIndex].getName() + "(" + lutes[selectedIndex].getLevel() + VnNN.t("cấp") + ")") + 2), topY + 28, Defaults.sf.stringWidth(lutes[selectedIndex].getName() + "(" + lutes[selectedIndex].getLevel() + VnNN.t("cấp") + ")") + 2, Defaults.sfh + 4, Lute.qualityColor[lutes[selectedIndex].getQuality()], g);
			}
			else
				UtilGraphics.drawName(lutes[selectedIndex].getName() + "(" + lutes[selectedIndex].getLevel() + VnNN.t("cấp") + ")", leftX + w + selectedIndex*32, topY + 28, Defaults.sf.stringWidth(lutes[selectedIndex].getName() + "(" + lutes[selectedIndex].getLevel() + VnNN.t("cấp") + ")") + 2, Defaults.sfh + 4, Lute.qualityColor[lutes[selectedIndex].getQuality()], g);
		}
	}

	/**
	 * Runs the init method for the dialog in dialogIdCur, which setDialogId sets just before
	 * calling this. The argument is not consulted.
	 */
	private void initDialog(short dialogId) {
		switch (dialogIdCur) {
		case Dialog_Sword:
			init_Sword();
			break;
		case Dialog_Lute:
			init_Lute();
			break;
		case Dialog_Details:
			init_Details();
			break;
		}
	}
	
	/**
	 * Opens the detail text at its first line.
	 */
	private void init_Details() {
		selectedIndex = 0;
	}

	/**
	 * Prepares the lute panel. When an operation selection is saved, focus returns to it, or to
	 * the locked devour tab if there is one. Focus is then clamped to the tab's last lute, or
	 * moves to the tab itself when the tab is now empty. Otherwise focus starts on the first draw
	 * button and all remembered indices are cleared. In both cases the mode returns to normal and
	 * any menu is closed.
	 */
	private void init_Lute() {
		if (selectedOperatorIndex > -1 && selectedOperatorPlaceIndex > -1) {
			selectedIndex = selectedOperatorIndex;
			selectedPlaceIndex = selectedOperatorPlaceIndex;
			if (devourMaxQuality > -1)
				selectedPlace_Three_Index = devourMaxQuality;
			if (selectedPlaceIndex == SelectedPlace_Four && (luteMap != null && luteMap.length > selectedPlace_Three_Index && luteMap[selectedPlace_Three_Index] != null)) {
				if (luteMap[selectedPlace_Three_Index].size() > 0) {
					if (selectedIndex > luteMap[selectedPlace_Three_Index].size() - 1)
						selectedIndex = (byte) (luteMap[selectedPlace_Three_Index].size() - 1);
				} else {
					selectedIndex = selectedPlace_Three_Index;
					selectedPlaceIndex = SelectedPlace_Three;
				}
			}
		} else {
			selectedIndex = (byte) 0;
			startIndex = 0;
			selectedPlaceIndex = SelectedPlace_Two;
			selectedPlace_One_Index = (byte) 0;
			selectedPlace_Two_Index = (byte) 0;
			selectedPlace_Three_Index = (byte) 0;
			selectedPlace_Four_Index = (byte) 0;
		}
		stateIndex = State_Normal;
		
		menu = null;
	}

	/**
	 * Starts focus on inlaid lute slot 2, resets num_w and loads the background image that
	 * draw_Sword crops.
	 */
	private void init_Sword() {
		selectedIndex = 2;
		selectedPlaceIndex = 1;
		selectedPlace_One_Index = (byte) 0;
		selectedPlace_Two_Index = (byte) 0;
		selectedPlace_Three_Index = (byte) 0;
		selectedPlace_Four_Index = (byte) 0;
		
		num_w = 0;
		
		swordBackImage = Util.createImage("/swordandlute/sword.png");
	}

	/**
	 * Detail screen keys. -7 and -5 swap dialogIdCur and dialogIdBefore without re-running any
	 * init, so focus is restored by hand from the saved operation selection. -3/-1 and -4/-2 step
	 * selectedIndex through the line list, staying within its bounds.
	 */
	private void keyProcess_Details(int key) {
		switch (key) {
		case -7:
		case -5:
			gameWorld.skillDetialIntro.removeAllElements();
			gameWorld.skillDetialColor.removeAllElements();
			byte temp = dialogIdBefore;
			dialogIdBefore = dialogIdCur;
			dialogIdCur = temp;
			
			selectedPlaceIndex = selectedOperatorPlaceIndex;
			selectedIndex = selectedOperatorIndex;
			break;
		case -3:
		case -1:
			if (selectedIndex > 0)
				selectedIndex--;
			break;
		case -4:
		case -2:
			if (selectedIndex < gameWorld.skillDetialIntro.size() - 1)
				selectedIndex++;
			break;
		}
	}

	/**
	 * Lute panel key handler. An open menu takes every key first. Otherwise -7 backs out, 48 opens
	 * details, -5 and -6 act on the focused region, -1 and -2 move between rows and regions, and
	 * -3 and -4 move within a row.
	 */
	private void keyProcess_Lute(int key) {
		if (menu != null) {		//处理菜单按键响应
			if (key == -7) {
				menu = null;
				return;
			}
			// A command of -1 means nothing was chosen yet, and the menu stays open. Item numbers
			// depend on which menu was built in the -5/-6 branch below.
			menu.keyEvent(key);
			byte command = menu.getCommand();
			switch (command) {
			case 0:					//选择琴后，玩家的操作
				// In the package menu, item 0 is inlay. In the slot menu, item 0 is unlay when the
				// slot holds a lute; when the slot is empty the menu has a single
				// combination-details item, handled in the else branch.
				switch (selectedPlaceIndex) {
				case SelectedPlace_Four:			//镶嵌
					selectedOperatorIndex = selectedIndex;
					selectedOperatorPlaceIndex = selectedPlaceIndex;
					sendMsg_Lute_InlayOrUnlay((byte) 0);
					break;
				case SelectedPlace_One:     //卸下操作
					if (lutes != null && lutes.length > selectedIndex && lutes[selectedIndex] != null) {
						selectedOperatorIndex = selectedIndex;
						selectedOperatorPlaceIndex = selectedPlaceIndex;
						sendMsg_Lute_InlayOrUnlay((byte) 1);
					} else {
						selectedOperatorIndex = selectedIndex;
						selectedOperatorPlaceIndex = selectedPlaceIndex;
						sendMsg_Details((byte) 0);
					}
					break;
				}
				break;
			case 1:
				switch (selectedPlaceIndex) {
				// Starts devour mode with the focused package lute as the target. Its tab is
				// locked in devourMaxQuality, and lutes_need starts empty.
				case SelectedPlace_Four:    //吞噬
					selectedOperatorIndex = selectedIndex;
					selectedOperatorPlaceIndex = selectedPlaceIndex;
					//直接锁定当前选择的琴为注灵琴
					if (selectedPlaceIndex == SelectedPlace_One) {
						selectedPlace_Three_Index = lutes[selectedIndex].getQuality();
						selectedPlace_One_Index = selectedIndex;
						selectedIndex = selectedPlace_Four_Index;
						selectedPlaceIndex = SelectedPlace_Four;
					}
					devourMaxQuality = selectedPlace_Three_Index;
					if (lutes_need == null)
						lutes_need = new Vector();
					else
						lutes_need.removeAllElements();
					stateIndex = State_Devour;
					break;
				case SelectedPlace_One:     //配合详细
					selectedOperatorIndex = selectedIndex;
					selectedOperatorPlaceIndex = selectedPlaceIndex;
					sendMsg_Details((byte) 0);
					break;
				}
				break;
			// Saves the target and asks for confirmation with alert 769. processAlert sends the
			// devour-all form when lutes_need holds no picks.
			case 2:                 //吞噬全部
				selectedOperatorIndex = selectedIndex;
				selectedOperatorPlaceIndex = selectedPlaceIndex;
				addAlert(VnNN.t("Có thôn phệ tất cả kiếm tâm phẩm chất thấp?"), 769);
				break;
			case 3:        //洗炼 
				// The current tab must hold more than lutes_need_num lutes before reset selection
				// starts.
				if (luteMap[selectedPlace_Three_Index].size() <= lutes_need_num) {
					addMsg(VnNN.t("Số kiếm tâm không đủ ") + lutes_need_num + VnNN.t(" cái, không thể tẩy luyện!"));
				} else {
					// Enters reset mode with the focused lute as the target. Picks then come from
					// the same tab, because tab changes are blocked in this mode.
					selectedOperatorIndex = selectedIndex;
					selectedOperatorPlaceIndex = selectedPlaceIndex;
					if (lutes_need == null)
						lutes_need = new Vector();
					else
						lutes_need.removeAllElements();
					stateIndex = State_Reset;
				}
				break;
			case 4:                 //洗炼详细
				selectedOperatorIndex = selectedIndex;
				selectedOperatorPlaceIndex = selectedPlaceIndex;
				sendMsg_Details((byte) 1);
				break;
			case 5:               //配合详细
				selectedOperatorIndex = selectedIndex;
				selectedOperatorPlaceIndex = selectedPlaceIndex;
				sendMsg_Details((byte) 0);
				break;
			}
			// Any chosen item closes the menu and runs a collection.
			if (command != -1) {
				menu = null;
				GDataManager.SystemGC();
			}
		} else if (key == -7) {
			// In normal mode -7 leaves the panel. In devour or reset mode it only cancels the
			// mode: it restores the locked tab and the target's position and drops the picks.
			if (stateIndex == State_Normal) {
				release_Lute_View();
				back2Pre();    //back
				selectedOperatorIndex = (byte) -1;
				selectedOperatorPlaceIndex = (byte) -1;
			} else {
				if (stateIndex == State_Devour) {
					selectedPlace_Three_Index = devourMaxQuality;
				}
				selectedIndex = selectedOperatorIndex;
				selectedPlaceIndex = selectedOperatorPlaceIndex;
				stateIndex = State_Normal;
				
				if (lutes_need != null)
					lutes_need.removeAllElements();
				lutes_need = null;

				GDataManager.SystemGC();
			}
			// Cleared on every -7 path, so a later devour starts without a locked tab.
			devourMaxQuality = (byte) -1;
		} else if (key == 48) {
			// Details are offered for a slot index within the seven slots or for any package cell.
			// showLuteDetail does nothing when the slot or cell is empty.
			if ((selectedPlaceIndex != SelectedPlace_One || selectedIndex <= lutes.length - 1) && (selectedPlaceIndex == SelectedPlace_One || selectedPlaceIndex == SelectedPlace_Four)) {
				selectedOperatorIndex = selectedIndex;
				selectedOperatorPlaceIndex = selectedPlaceIndex;
				showLuteDetail();
			}
		} else if (key == -5 || key == -6) {
			switch (selectedPlaceIndex) {
			case SelectedPlace_One: 
				if (lutes != null && lutes.length > selectedIndex && lutes[selectedIndex] != null) {
					menu = new UI_Menu(new String[]{VnNN.t("Tháo xuống"), VnNN.t("Chi tiết phối hợp")});
				} else {
					menu = new UI_Menu(new String[]{VnNN.t("Chi tiết phối hợp")});
				}
				break;
			// Remembers which draw button (0 or 1) was chosen and asks the server with type 0. A
			// result-0 reply is shown as alert 765, and its OK sends type 1 for the same button.
			case SelectedPlace_Two:  
				selectedOperatorIndex = selectedIndex;
				selectedOperatorPlaceIndex = selectedPlaceIndex;
				selectedPlace_Two_Index = selectedIndex;
				sendMsg_Lute_Get((byte) 0);   //抽取查看
				break;
			case SelectedPlace_Four: 
				// Normal mode opens the six-item package menu only over a real lute, so an empty
				// cell gives no menu.
				if (stateIndex == State_Normal) {
					if (luteMap != null && luteMap[selectedPlace_Three_Index] != null && selectedIndex < luteMap[selectedPlace_Three_Index].size() && luteMap[selectedPlace_Three_Index].elementAt(selectedIndex) != null)
						menu = new UI_Menu(new String[]{VnNN.t("Khảm"), VnNN.t("Thôn phệ"), VnNN.t("Thôn phệ tất cả"), VnNN.t("Tẩy luyện"), VnNN.t("Chi tiết tẩy luyện"), VnNN.t("Chi tiết phối hợp")});
				} else if (stateIndex == State_Devour) {
					// -5 toggles a pick and -6 confirms the devour through alert 769. On the
					// locked tab the target itself cannot be picked; picks from lower tabs are
					// always added.
					if (key == -5) {
						if (luteMap != null && luteMap[selectedPlace_Three_Index] != null && selectedIndex < luteMap[selectedPlace_Three_Index].size() && luteMap[selectedPlace_Three_Index].elementAt(selectedIndex) != null) {
							if (lutes_need.indexOf(Integer.valueOf(""+((Lute)luteMap[selectedPlace_Three_Index].elementAt(selectedIndex)).getId()), 0) > -1) {
								lutes_need.removeElement(Integer.valueOf(""+((Lute)luteMap[selectedPlace_Three_Index].elementAt(selectedIndex)).getId()));
							} else if (selectedPlace_Three_Index != devourMaxQuality)
								lutes_need.addElement(Integer.valueOf(""+((Lute)luteMap[selectedPlace_Three_Index].elementAt(selectedIndex)).getId()));
							else {
								if (selectedOperatorIndex != selectedIndex)
									lutes_need.addElement(Integer.valueOf(""+((Lute)luteMap[selectedPlace_Three_Index].elementAt(selectedIndex)).getId()));
							}
						}
					} else {
						if (lutes_need == null || lutes_need.size() < 1) {
							addMsg(VnNN.t("Chưa chọn kiếm tâm!"));
						} else {
							selectedOperatorPlaceIndex = selectedPlaceIndex;
							addAlert(VnNN.t("Có thôn phệ kiếm tâm đã chọn?"), 769);
						}
					}
				} else if (stateIndex == State_Reset) {
					// -5 toggles a pick, refusing the target and any pick beyond lutes_need_num.
					// -6 asks for confirmation with alert 770 only when exactly lutes_need_num
					// lutes are picked. For example, with 3 required, a fourth pick only shows the
					// limit message.
					if (key == -5) {
						if (luteMap != null && luteMap[selectedPlace_Three_Index] != null && selectedIndex < luteMap[selectedPlace_Three_Index].size() && luteMap[selectedPlace_Three_Index].elementAt(selectedIndex) != null) {
							if (lutes_need.indexOf(Integer.valueOf(""+((Lute)luteMap[selectedPlace_Three_Index].elementAt(selectedIndex)).getId()), 0) > -1) {
								lutes_need.removeElement(Integer.valueOf(""+((Lute)luteMap[selectedPlace_Three_Index].elementAt(selectedIndex)).getId()));
							} else if (selectedOperatorIndex != selectedIndex) {
								if (lutes_need.size() < lutes_need_num) {
									lutes_need.addElement(Integer.valueOf(""+((Lute)luteMap[selectedPlace_Three_Index].elementAt(selectedIndex)).getId()));
								} else {
									addMsg(VnNN.t("Kiếm tâm đã đạt ") + lutes_need_num + VnNN.t(" cái!"));
								}
							}
						}
					} else {
						if (lutes_need == null || lutes_need.size() != lutes_need_num) {
							addMsg(VnNN.t("Số kiếm tâm không đủ ") + lutes_need_num + VnNN.t(" cái, không thể tẩy luyện!"));
						} else {
							addAlert(VnNN.t("Chắc chắn tẩy luyện kiếm tâm?"), 770);
						}
					}
				}
				break;
			default:
				break;
			}
		} else if (key == -1) {
			switch (selectedPlaceIndex) {
			case SelectedPlace_One:
				// Steps by 5, the number of inlaid slots drawn per row.
				if (selectedIndex > 5 - 1)
					selectedIndex -= 5;
				break;
			case SelectedPlace_Two:     //移动到Lute_One
				selectedPlace_Two_Index = selectedIndex;
				selectedIndex = selectedPlace_One_Index;
				selectedPlaceIndex = SelectedPlace_One;
				break;
			case SelectedPlace_Three:      //移动到Lute_Two
				if (stateIndex != State_Devour && stateIndex != State_Reset) {
					selectedPlace_Three_Index = selectedIndex;
					selectedIndex = selectedPlace_Two_Index;
					selectedPlaceIndex = SelectedPlace_Two;
				}
				break;
			// Moving up from the package's first row, tested on the absolute index rather than the
			// visible row, moves focus to the tabs. Reset mode forbids this, and devour mode
			// allows it only before anything is picked.
			case SelectedPlace_Four:  //移动到Lute_Three
				if (selectedIndex < num_w) {
					if (stateIndex != State_Reset && (stateIndex != State_Devour || lutes_need == null || lutes_need.size() <= 0)) {
						selectedPlace_Four_Index = selectedIndex;
						selectedIndex = selectedPlace_Three_Index;
						selectedPlaceIndex = SelectedPlace_Three;
					}
				} else {
					selectedIndex -= num_w;
				}
				break;
			}
		} else if (key == -2) {
			switch(selectedPlaceIndex) {
			case SelectedPlace_One:
				// Moving down from the slots: when no slot lies five below, focus drops to the
				// draw buttons. For example, from slot 3 with seven slots, 8 > 6.
				if (selectedIndex + 5 > lutes.length - 1) {
					selectedPlace_One_Index = selectedIndex;
					selectedIndex = selectedPlace_Two_Index;
					selectedPlaceIndex = SelectedPlace_Two;
				} else {
					selectedIndex += 5;
				}
				break;
			case SelectedPlace_Two:   //移动到Lute_Three
				selectedPlace_Two_Index = selectedIndex;
				selectedIndex = selectedPlace_Three_Index;
				selectedPlaceIndex = SelectedPlace_Three;
				break;
			case SelectedPlace_Three:     //移动到Lute_Four
				// Only a tab that holds lutes can be entered. The remembered grid index is clamped
				// to that tab's last lute.
				if (luteMap != null && luteMap[selectedIndex] != null && luteMap[selectedIndex].size() > 0) {
					selectedPlace_Three_Index = selectedIndex;
					selectedIndex = selectedPlace_Four_Index;
					if (selectedIndex > luteMap[selectedPlace_Three_Index].size() - 1)
						selectedIndex = (byte) (luteMap[selectedPlace_Three_Index].size() - 1);
					selectedPlaceIndex = SelectedPlace_Four;
				}
				break;
			case SelectedPlace_Four:
				// Moves down a whole row, clamped to the last cell of the capacity rather than of
				// the tab, so focus can land on an empty cell.
				selectedIndex += num_w;
				if (selectedIndex > lutesNumLimit - 1)
					selectedIndex = (byte) (lutesNumLimit - 1);
				break;
			}
		} else if (key == -3) {
			if (selectedIndex > 0)
				--selectedIndex;
		} else if (key == -4) {
			switch(selectedPlaceIndex) {
			case SelectedPlace_One:
				if (selectedIndex < lutes.length - 1)
					++selectedIndex;
				break;
			case SelectedPlace_Two:
				// Moving right from the second draw button passes focus to the tabs; from the
				// first button it moves to the second.
				if (selectedIndex == 1) {
					selectedPlace_Two_Index = selectedIndex;
					selectedIndex = selectedPlace_Three_Index;
					selectedPlaceIndex = SelectedPlace_Three;
				} else
					selectedIndex = 1;
				break;
			case SelectedPlace_Three:
				if (selectedIndex < luteMap.length - 1)
					++selectedIndex;
				// In devour mode, tab focus cannot go past the locked quality.
				if (stateIndex == State_Devour && selectedIndex > devourMaxQuality)
					selectedIndex = devourMaxQuality;
				break;
			case SelectedPlace_Four:
				if (selectedIndex < lutesNumLimit - 1)
					++selectedIndex;
				break;
			}
		}
	}

	/**
	 * Sword panel keys. -7 releases the view and goes back. -5/-6 on a sword requests the upgrade
	 * check; on a lute slot it asks with alert 767 whether to open the lute panel.
	 */
	private void keyProcess_Sword(int key) {
		switch (key) {
		case -7:
			release_Sword_View();
			back2Pre();    //back
			break;
		case -5:
		case -6:
			if (selectedPlaceIndex == SelectedPlace_One)
				sendMsg_Sword_Upgrade((byte) 0);
			else if (selectedPlaceIndex == SelectedPlace_Two)
				addAlert(VnNN.t("Vào Linh chú kiếm tâm?"), 767);
			break;
		case -1:
			if (selectedPlaceIndex == SelectedPlace_Two) {
				selectedPlace_Two_Index = selectedIndex;
				// Lute slot i sits under sword i + 1 (see the layout in draw_Sword), so moving up
				// adds one.
				selectedIndex++;
				selectedPlaceIndex = 0;
			}
			break;
		case -2:
			if (selectedPlaceIndex == SelectedPlace_One) {
				selectedPlace_One_Index = selectedIndex;
				// The reverse shift, clamped to the seven slots: sword 0 maps to slot 0 and sword
				// 8 maps to slot 6.
				--selectedIndex;
				if (selectedIndex < 0)
					selectedIndex = 0;
				else if (selectedIndex > lutes.length - 1)
					selectedIndex = (byte) (lutes.length - 1);
				selectedPlaceIndex = SelectedPlace_Two;
			}
			break;
		case -3:
			if (selectedIndex > 0)
				selectedIndex--;
			break;
		case -4:
			switch (selectedPlaceIndex) {
			case SelectedPlace_One:
				if (selectedIndex < swords.length - 1)
					++selectedIndex;
				break;
			case SelectedPlace_Two:
				if (selectedIndex < lutes.length - 1)
					++selectedIndex;
				break;
			}
			break;
		}
	}

	/**
	 * Hit-tests the last pointer release against the lute panel, repeating draw_Lute's layout.
	 * Returns -5 when the tap lands on the item that already has focus, and -6 on the confirm area
	 * in devour or reset mode. Otherwise it returns -1000, after moving focus if the tap hit
	 * something.
	 */
	private int pointer_Lute() {
		if (stateIndex != State_Reset) {
//品质标签
			w = 180;
			leftX = Defaults.DIALOG_LEFTX + w;
			topY = 32;
			for (byte i = 0; i < luteMap.length; i++) {
				if (Util.bInRect(PointerUtil.releaseX, PointerUtil.releaseY, leftX + w / luteMap.length * i, topY, w/luteMap.length, Defaults.sfh*3/2 + 1)) {
					// Tab taps follow the same limits as the keys: any tab in normal mode, and in
					// devour mode only tabs up to the locked quality while nothing is picked. A
					// refused tap is still consumed with -1000; reset mode skips the tabs
					// entirely.
					if (stateIndex == State_Normal || (stateIndex == State_Devour && i <= devourMaxQuality && (lutes_need == null || lutes_need.size() <= 0))) {
						if (selectedPlaceIndex == SelectedPlace_Three)
							selectedPlace_Three_Index = selectedIndex;
						selectedPlaceIndex = SelectedPlace_Three;
						selectedIndex = i;				
					}
					return -1000;
				}
			}
		}
		switch(selectedPlaceIndex) {
		// Same scroll clamp as draw_Lute, so hit rows match what was last drawn.
		case SelectedPlace_Four:
			if (selectedIndex > (startIndex + num_h)*num_w - 1)
				startIndex = (selectedIndex/num_w + 1 - num_h);
			if (selectedIndex < (startIndex*num_w))
				startIndex = selectedIndex/num_w;
			break;
		}
//背包
		w = 180;
		leftX = Defaults.DIALOG_LEFTX + w;
		topY = 32;
		topY += 30;
		num_w = (w*2 + 28)/84;
		w= 2*w + (1 - 3*num_w)*28;
		w = w>>2;
		
		byte dialogIndex = 0;
		byte dialogIndex_temp = 0;
		
		while (true) {
			for (byte i = 0; i < num_w; i++) {
				if (selectedPlaceIndex == SelectedPlace_Three)
					dialogIndex_temp = selectedIndex;
				else
					dialogIndex_temp = selectedPlace_Three_Index;
				if ((startIndex + dialogIndex)*num_w + i > lutesNumLimit - 1)
					break;
				else {
					// Only cells that hold a lute react; a tap on an empty cell falls through to
					// the later checks.
					if (luteMap != null && luteMap[dialogIndex_temp] != null && luteMap[dialogIndex_temp].size() >= (startIndex + dialogIndex)*num_w + i && (startIndex + dialogIndex)*num_w + i < luteMap[dialogIndex_temp].size() && Util.bInRect(PointerUtil.releaseX, PointerUtil.releaseY, leftX + w + i*42, topY + dialogIndex*28*3/2, 28, 28)) {
						if (selectedPlaceIndex == SelectedPlace_Four && selectedIndex == (byte) ((startIndex + dialogIndex)*num_w + i))
							return -5;
						if (selectedPlaceIndex == SelectedPlace_Three)
							selectedPlace_Three_Index = selectedIndex;
						selectedPlaceIndex = SelectedPlace_Four;
						selectedIndex = (byte) ((startIndex + dialogIndex)*num_w + i);
						return -1000;
					}
				}
			}
			// The same height test as draw_Lute ends the row scan; the remaining targets are
			// checked here once.
			if (topY + (dialogIndex + 1)*28*3/2 + 28 > 232) {
				num_h = dialogIndex + 1;
				if (stateIndex != State_Devour && stateIndex != State_Reset) {
//抽取按钮与已镶嵌的琴
					w = 180;
					leftX = Defaults.DIALOG_LEFTX;
					w = 180 - Defaults.sfw*5*2;
					w = w/3;
					// Unlike grid hits, button and slot hits change focus without returning, so
					// scanning continues and the method ends with -1000.
					if (Util.bInRect(PointerUtil.releaseX, PointerUtil.releaseY, leftX + w, 224 - Defaults.sfh, Defaults.sfw*5, Defaults.sfh)) {
						if (selectedPlaceIndex == SelectedPlace_Two && selectedIndex == 0)
							return -5;
						if (selectedPlaceIndex == SelectedPlace_Three)
							selectedPlace_Three_Index = selectedIndex;
						selectedPlaceIndex = SelectedPlace_Two;
						selectedIndex = (byte)0;
					}
					if (Util.bInRect(PointerUtil.releaseX, PointerUtil.releaseY, leftX + w*2 + Defaults.sfw*5, 224 - Defaults.sfh, Defaults.sfw*5, Defaults.sfh)) {
						if (selectedPlaceIndex == SelectedPlace_Two && selectedIndex == 1)
							return -5;
						if (selectedPlaceIndex == SelectedPlace_Three)
							selectedPlace_Three_Index = selectedIndex;
						selectedPlaceIndex = SelectedPlace_Two;
						selectedIndex = (byte)1;
					}
					if (lutes != null && lutes.length > 0) {
						w = 180;
						w = w/6;
						topY = 110;
						leftX = Defaults.DIALOG_LEFTX + w;
						for (byte i = 0; i < lutes.length; i++) {
							dialogIndex = (byte) (i%5);
							if (i%5 == 0)
								topY += 28;
							if (Util.bInRect(PointerUtil.releaseX, PointerUtil.releaseY, leftX + w*dialogIndex - 14, topY, 28, 28)) {
								if (selectedPlaceIndex == SelectedPlace_One && selectedIndex == i)
									return -5;
								if (selectedPlaceIndex == SelectedPlace_Three)
									selectedPlace_Three_Index = selectedIndex;
								selectedPlaceIndex = SelectedPlace_One;
								selectedIndex = i;				
							}
						}
					}
				}
				// In devour and reset modes, only the 60 px confirm area at y 234 answers,
				// returning -6; the buttons and slots are inactive.
				if (stateIndex == State_Devour || stateIndex == State_Reset) {
//确认吞噬、洗炼
					if (Util.bInRect(PointerUtil.releaseX, PointerUtil.releaseY, Defaults.DIALOG_LEFTX + 360 - 10 - 60, 234, 60, Defaults.sfh))
						return -6;
				} else if (stateIndex == State_Normal) {
			//一键查看详细
					if (Util.bInRect(PointerUtil.releaseX, PointerUtil.releaseY, Defaults.DIALOG_LEFTX + 360 - 10 - Defaults.sfw*7, 230, Defaults.sfw*7, 33)) {
						// A tap on the details panel saves the selection and requests combination
						// details directly.
						if (selectedPlaceIndex == SelectedPlace_Three)
							selectedPlace_Three_Index = selectedIndex;
						selectedOperatorIndex = selectedIndex;
						selectedOperatorPlaceIndex = selectedPlaceIndex;
						sendMsg_Details((byte) 0);
						return -1000;
					}
				}
				return -1000;
			}
			dialogIndex++;
		}
	}
	
	/**
	 * Hit-tests the sword row, then the inlaid lute row, using draw_Sword's layout. A tap on the
	 * focused icon returns -5. Other hits move focus and return -1000, as does a miss.
	 */
	private int pointer_Sword() {
//剑列表
		leftX = Defaults.DIALOG_LEFTX;
		topY = 32;
		w = 360;
		w = w - swords.length*32 + 4;
		w = w>>1;
		for (byte i = 0; i < swords.length; i++) {
			if (Util.bInRect(PointerUtil.releaseX, PointerUtil.releaseY, leftX + w + i*32, topY, 28, 28)) {
				if (selectedPlaceIndex == SelectedPlace_One && selectedIndex == i)
					return -5;
				else {
					selectedPlace_Two_Index = selectedIndex;
					selectedIndex = i;
					selectedPlaceIndex = 0;
					return -1000;
				}
			}
		}
//琴列表
		leftX = Defaults.DIALOG_LEFTX;
		topY = Defaults.sfh*5/2 + 32;
		w = 360;
		w = w - lutes.length*32 + 4;
		w = w>>1;
		for (byte i = 0; i < lutes.length; i++) {
			if (Util.bInRect(PointerUtil.releaseX, PointerUtil.releaseY, leftX + w + i*32, topY, 28, 28)) {
				if (selectedPlaceIndex != SelectedPlace_Two) {
					selectedPlace_One_Index = selectedIndex;
					selectedIndex = i;
					selectedPlaceIndex = SelectedPlace_Two;
					return -1000;
				} else {
					if (selectedIndex == i)
						return -5;
					selectedIndex = i;
				}
			}
		}
		return -1000;
	}

	/**
	 * Reads the detail reply: a count byte, then for each line a string and a Lute.qualityColor
	 * index, with blank white lines before and after. The icon id is set to -1.
	 */
	private void processMsg_Detail() {
		gameWorld.skillDetialIntro.removeAllElements();
		gameWorld.skillDetialColor.removeAllElements();
		gameWorld.questGoodsShowIntroIconId = -1;
		gameWorld.addSkillDetial("", ClientPalette.WHITE);
		byte listSize = readBuffer.getByte();
		for (int i = 0; i < listSize; i++) {
			gameWorld.addSkillDetial(readBuffer.getString(), Lute.qualityColor[readBuffer.getByte()]);
		}
		gameWorld.addSkillDetial("", ClientPalette.WHITE);
		screen.skillDetailColor = ClientPalette.WHITE;
	}

	private void processMsg_Lute_Get() {
		// A result of 0 carries text shown as alert 765, whose OK sends the confirming draw
		// request. Any other result carries a list of obtained lutes, each a string and a quality
		// byte.
		byte operatorResult = readBuffer.getByte();
		if (operatorResult == (byte) 0) {
//操作失败
			addAlert(readBuffer.getString(), 765);
		} else {
			gameWorld.skillDetialIntro.removeAllElements();
			gameWorld.skillDetialColor.removeAllElements();
			byte listSize = readBuffer.getByte();
			gameWorld.addSkillDetial(VnNN.t("Nhận kiếm tâm như sau: "), Lute.qualityColor[0]);
			for (int i = 0; i < listSize; i++) {
				gameWorld.addSkillDetial(readBuffer.getString(), Lute.qualityColor[readBuffer.getByte()]);
			}
			gameWorld.questGoodsShowIntroIconId = -1;
			// The detail colour comes from the first line, the header added with quality 0.
			screen.skillDetailColor = ((Integer)gameWorld.skillDetialColor.elementAt(0)).intValue();
			// Setting Dialog_Lute and then Dialog_Details leaves dialogIdBefore as Dialog_Lute, so
			// leaving the detail screen returns to the lute panel. init_Lute runs in between.
			setDialogId(Dialog_Lute);
			setDialogId(Dialog_Details);
		}
	}

	/**
	 * Rebuilds the package from a capacity byte, a tab count, and for each tab a count followed by
	 * that many Lute records read from the buffer. luteMap is reused when the tab count is
	 * unchanged, and its Vectors are emptied rather than replaced. Distinct icon ids are gathered
	 * (Short compares by value) and requested in one call.
	 */
	private void processMsg_Lute_Package() {
		Vector iconVector = new Vector();
		lutesNumLimit = readBuffer.getByte();
		byte luteCounter = readBuffer.getByte();
		if (luteMap == null || luteMap.length != luteCounter)
			luteMap = new Vector[luteCounter];
		for (byte j = 0; j < luteCounter; j++) {
			if (luteMap[j] != null)
				luteMap[j].removeAllElements();
			else
				luteMap[j] = new Vector();
			
			byte luteNum = readBuffer.getByte();
			if (luteNum > 0) {
				Lute lute = null;
				for (byte i = 0; i < luteNum; i++) {
					lute = new Lute(readBuffer);
					if (iconVector.indexOf(new Short(lute.getIconId())) < 0)
						iconVector.addElement(new Short(lute.getIconId()));
					luteMap[j].addElement(lute);
				}
			}
		}
		short iconId[] = new short[iconVector.size()];
		for (byte i = 0; i < iconVector.size(); i++) {
			iconId[i] = ((Short)(iconVector.elementAt(i))).shortValue();
		}
		GameWorld.getGoodsIcon(iconId, true);
	}

	/**
	 * Parses the lute view reply in wire order: combination lines, the bonus short, seven slots
	 * each preceded by a presence byte, then the reset count byte. The eighth icon entry is the
	 * default slot icon, so empty slots have an icon to draw.
	 */
	private void processMsg_Lute_View() {
		byte listLength = readBuffer.getByte();
		if (listLength > 0) {
			combineResult = new String[listLength];
			combineResult[0] = readBuffer.getString() + "_" + readBuffer.getByte();
			for (byte i = 1; i < listLength; i++) {
				combineResult[i] = readBuffer.getString();
			}
		} else
			combineResult = null;
		addPercentBylute = readBuffer.getShort();
		lutes = new Lute[7];
		short iconId[] = new short[8];
		for (byte i = 0; i< 7; i++) {
			if (readBuffer.getByte() == 0) {
				lutes[i] = null;       //该位置未镶嵌
				iconId[i] = -1;
			} else {
				lutes[i] = new Lute(readBuffer);
				iconId[i] = lutes[i].getIconId();
			}
		}
		lutes_need_num = readBuffer.getByte();
		iconId[7] = luteDefaultIconId;
		GameWorld.getGoodsIcon(iconId, true);
	}

	/**
	 * Handles the upgrade reply. A leading 0 carries text shown as alert 764, whose OK sends the
	 * committing type-1 request. Otherwise the reply holds the slot index, its new state, an
	 * attribute list and four ints for experience and level.
	 */
	private void processMsg_Sword_Upgrade() {
	String[] strRequirements;
	String[] strEffects;
	
		if (readBuffer.getByte() == 0) {
//操作失败
			addAlert(readBuffer.getString(), 764);
		} else {
//操作成功：更新当前剑，必要时一并更新下一把剑
			byte localIndex = readBuffer.getByte();
			swords[localIndex].setState(readBuffer.getByte());  //刷新第一个状态
			// ICONID is indexed by state first and slot second, so the icon follows the new state.
			swords[localIndex].setIconId(Sword.ICONID[swords[localIndex].getState()][localIndex]);
			strEffects = null;
			byte effectListSize = readBuffer.getByte();      //属性列表长度
			if (effectListSize > 0) {
				strEffects = new String[effectListSize];
				for (byte j = 0; j < effectListSize; j++)
					strEffects[j] = readBuffer.getString();
			}
			swords[localIndex].setAttributeStrings(strEffects);
			swords[localIndex].setExp(readBuffer.getInt());
			swords[localIndex].setExpMax(readBuffer.getInt());
			swords[localIndex].setLevel(readBuffer.getInt());
			swords[localIndex].setLevelMax(readBuffer.getInt());
	
			byte isStages = readBuffer.getByte(); //为1时附带下一把剑的数据
			if (isStages == 1) {
				// The appended data belongs to the next slot. Its requirement strings are joined
				// with single spaces, so strings A and B become "A B".
				localIndex++;
				swords[localIndex].setState(readBuffer.getByte());  //刷新下一把剑的状态
				swords[localIndex].setIconId(Sword.ICONID[swords[localIndex].getState()][localIndex]);
				swords[localIndex].setRequirementString(null);
				strRequirements = null;
				byte requirementListSize = readBuffer.getByte();      //字符串列表长度
				if (requirementListSize > 0) {
					strRequirements = new String[requirementListSize];
					StringBuffer requirement = new StringBuffer();
					for (byte j = 0; j < requirementListSize; j++) {
						strRequirements[j] = readBuffer.getString();
						if (j > 0)
							requirement.append(' ');
						requirement.append(strRequirements[j]);
					}
					swords[localIndex].setRequirementString(requirement.toString());
				}
				swords[localIndex].setAttributeStrings(null);
				swords[localIndex].setExp(readBuffer.getInt());
				swords[localIndex].setExpMax(readBuffer.getInt());
				swords[localIndex].setLevel(readBuffer.getInt());
				swords[localIndex].setLevelMax(readBuffer.getInt());
			}
			GDataManager.SystemGC();
		}
	}

	/**
	 * Reads nine swords, seven inlay slots and the bonus short in wire order. A state-0 sword
	 * carries a single string; others carry an attribute list and four ints. Java evaluates
	 * constructor arguments left to right, so the ints arrive in read order.
	 */
	private void processMsg_Sword_View() {
		swords = new Sword[9];
		for (byte swordCount = 0; swordCount < 9; swordCount++) {
			byte state = readBuffer.getByte();
			if (state == 0) {
				swords[swordCount] = new Sword(swordCount, state, readBuffer.getString());
			} else {
				String[] attributeStrings = null;
				byte attributeListSize = readBuffer.getByte();
				if (attributeListSize > 0) {
					attributeStrings = new String[attributeListSize];
					for (byte i = 0; i < attributeListSize; i++) {
						attributeStrings[i] = readBuffer.getString();
					}
				}
				swords[swordCount] = new Sword(swordCount, state, readBuffer.getInt(), readBuffer.getInt(), readBuffer.getInt(), readBuffer.getInt(), attributeStrings);
			}
		}
		lutes = new Lute[7];
		short iconId[] = new short[8];
		for (byte i = 0; i< 7; i++) {
			if (readBuffer.getByte() == 0) {
				lutes[i] = null;       //该位置未镶嵌
				iconId[i] = -1;
			} else {
				lutes[i] = new Lute(readBuffer);
				iconId[i] = lutes[i].getIconId();
			}
		}
		addPercentBylute =  readBuffer.getShort();
		
		// Requests the icon sets for states 0, 1 and 2, then the slot icons with the default icon
		// in the last entry.
		GameWorld.getGoodsIcon(Sword.ICONID[0], true);
		GameWorld.getGoodsIcon(Sword.ICONID[1], true);
		GameWorld.getGoodsIcon(Sword.ICONID[2], true);
		iconId[iconId.length - 1] = luteDefaultIconId;
		GameWorld.getGoodsIcon(iconId, true);
	}

	/**
	 * Drops the lute panel's view data and picks; luteMap and devourMaxQuality are kept.
	 */
	private void release_Lute_View() {
		combineResult = null;
		if (lutes != null) {
			for (byte i = 0; i< lutes.length; i++) {
				lutes[i] = null;
			}
		}
		lutes = null;

		if (lutes_need != null) {
			lutes_need.removeAllElements();
		}
		lutes_need = null;
	}

	/**
	 * Drops sword panel data, including the inlay slots shared with the lute panel, and the
	 * background image.
	 */
	private void release_Sword_View() {
		if (swords != null) {
			for (byte i = 0; i< swords.length; i++) {
				swords[i] = null;
			}
		}
		swords = null;
		
		if (lutes != null) {
			for (byte i = 0; i< lutes.length; i++) {
				lutes[i] = null;
			}
		}
		lutes = null;
		
		swordBackImage = null;
		GDataManager.SystemGC();
	}

	/**
	 * Clears the dialog history so that a newly opened main panel has nothing behind it.
	 */
	private void resetDialogIdBefore() {
		dialogIdBefore = -1;
		dialogIdCur = -1;
	}
	
	/**
	 * Each request sets the loading state, clears sendBuffer and sends under its message id,
	 * returning what network.SendData reports. This one sends a single byte choosing the kind of
	 * details.
	 */
	private boolean sendMsg_Details(byte state) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(state); //0表示配合详细,1表示洗炼详细
		return network.SendData(771, sendBuffer.toBuffer());
	}

	/**
	 * Devour request 769. Type 0 sends the locked tab, the target's id taken from that tab at
	 * selectedOperatorIndex, the current tab, and the picked ids after a one-byte count. Type 1,
	 * devour all, sends only the current tab and the target's id.
	 */
	private boolean sendMsg_Lute_Devour(byte state) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(state);
		if (state == 0) {
			sendBuffer.putByte(devourMaxQuality);
			sendBuffer.putInt(((Lute)luteMap[devourMaxQuality].elementAt(selectedOperatorIndex)).getId());
			sendBuffer.putByte(selectedPlace_Three_Index);
			sendBuffer.putByte((byte) lutes_need.size());
			for (int i = 0; i< lutes_need.size(); i++)
				sendBuffer.putInt(((Integer)lutes_need.elementAt(i)).intValue());
		} else {
			sendBuffer.putByte(selectedPlace_Three_Index);
			sendBuffer.putInt(((Lute)luteMap[selectedPlace_Three_Index].elementAt(selectedOperatorIndex)).getId());
		}
		return network.SendData(769, sendBuffer.toBuffer());
	}

	/**
	 * Draw request 765, carrying the remembered button index.
	 */
	private boolean sendMsg_Lute_Get(byte type) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(type); //0表示查看,1表示确认
		sendBuffer.putByte(selectedPlace_Two_Index);
		return network.SendData(765, sendBuffer.toBuffer());
	}

	/**
	 * Inlay request 768. Type 0 sends the shown tab and the focused package lute's id; type 1
	 * sends the focused slot index.
	 */
	private boolean sendMsg_Lute_InlayOrUnlay(byte type) {
		setLoadingState(GameWorld.ONLOADING);					
		sendBuffer.clearSend();
		sendBuffer.putByte(type); //0表示inlay,1表示unlay
		if (type == 0) {
			sendBuffer.putByte(selectedPlace_Three_Index);
			sendBuffer.putInt(((Lute)luteMap[selectedPlace_Three_Index].elementAt(selectedIndex)).getId());
		} else 
			sendBuffer.putByte(selectedIndex);
		return network.SendData(768, sendBuffer.toBuffer());
	}

	/**
	 * Reset request 770: the tab, the target id, then the picked ids after a one-byte count, which
	 * keyProcess_Lute allows only at exactly lutes_need_num.
	 */
	private boolean sendMsg_Lute_Reset() {
		setLoadingState(GameWorld.ONLOADING);					
		sendBuffer.clearSend();
		sendBuffer.putByte(selectedPlace_Three_Index);
		sendBuffer.putInt(((Lute)luteMap[selectedPlace_Three_Index].elementAt(selectedOperatorIndex)).getId());
		sendBuffer.putByte((byte) lutes_need.size());
		for (int i = 0; i< lutes_need.size(); i++)
			sendBuffer.putInt(((Integer)lutes_need.elementAt(i)).intValue());
		return network.SendData(770, sendBuffer.toBuffer());
	}
	
	/**
	 * Upgrade request 764. From the sword row, the focused slot index follows the type byte. The
	 * confirm key sends type 0, and the OK of alert 764 sends type 1.
	 */
	private boolean sendMsg_Sword_Upgrade(byte type) {
		setLoadingState(GameWorld.ONLOADING);					
		sendBuffer.clearSend();
		sendBuffer.putByte(type); //0表示检查,1表示提升
		if (selectedPlaceIndex == 0)
			sendBuffer.putByte(selectedIndex);
		else if (selectedPlaceIndex == SelectedPlace_Three)
			sendBuffer.putByte((byte) (selectedIndex + num_w));
		return network.SendData(764, sendBuffer.toBuffer());
	}

	/**
	 * The only place that records history: the current dialog becomes the previous one before init
	 * runs.
	 */
	private void setDialogId(byte setDialog) {
		dialogIdBefore = dialogIdCur;
		dialogIdCur = setDialog;
		initDialog((short) dialogIdCur);
	}

	/**
	 * Builds detail lines for the lute at selectedOperatorIndex: from the shown tab when the grid
	 * has focus, or from the inlay slots when a slot has focus; other regions do nothing. The
	 * first line gives name, level and experience in the quality colour, followed by attributes.
	 * When combination data exists, its lines and the bonus percentage follow.
	 */
	private void showLuteDetail() {
		gameWorld.skillDetialIntro.removeAllElements();
		gameWorld.skillDetialColor.removeAllElements();
		Lute lute = null;

		if (selectedPlaceIndex == SelectedPlace_Four) {
			if (luteMap != null && luteMap[selectedPlace_Three_Index] != null && selectedOperatorIndex < luteMap[selectedPlace_Three_Index].size())
				lute = (Lute) (luteMap[selectedPlace_Three_Index].elementAt(selectedOperatorIndex));
		} else if (selectedPlaceIndex == 0) {
			lute = lutes[selectedOperatorIndex];
		} else {
			return;
		}
		if (lute != null) {
			gameWorld.questGoodsShowIntroIconId = lute.getIconId();
			gameWorld.addSkillDetial(lute.getName() + "-" + lute.getLevel() + VnNN.t("cấp") + "(" + lute.getExp() + "/" + lute.getExpMax() + ")", Lute.qualityColor[lute.getQuality()]);
			if (lute.getAttributeStrings() != null) {
				for (byte i = 0; i < lute.getAttributeStrings().length; i++)
					gameWorld.addSkillDetial(lute.getAttributeStrings()[i], ClientPalette.WHITE);
			}
			gameWorld.addSkillDetial("", ClientPalette.WHITE);
			if (combineResult != null) {
				if (combineResult.length > 0) {
					int temp = combineResult[0].indexOf("_");
					gameWorld.addSkillDetial(VnNN.t("Trận nhãn: ") + combineResult[0].substring(0, temp), Lute.qualityColor[Integer.parseInt(combineResult[0].substring(temp + 1))]);
				}
				for (byte i = 1; i < combineResult.length; i++)
					gameWorld.addSkillDetial(combineResult[i], ClientPalette.WHITE);
				gameWorld.addSkillDetial(VnNN.t("Gia tăng số kiếm tâm: ") + addPercentBylute + "%", ClientPalette.WHITE);
			}
			screen.skillDetailColor = Lute.qualityColor[lute.getQuality()];
			setDialogId(Dialog_Details);
		}
	}
	
	//绘制
	@Override
	public void draw(Graphics g, short dialogId) {
		// Dispatches on dialogIdCur; the dialogId argument is not used, as in keyProcess.
		switch (dialogIdCur) {
		case Dialog_Sword:
			draw_Sword(g);
			break;
		case Dialog_Lute:
			draw_Lute(g);
			break;
		case Dialog_Details:
			draw_Details(g);
			break;
		}
	}

	@Override
	public boolean function(short dialogId) {
		return false;
	}

	@Override
	public void init(short dialogId) {
	}

	@Override
	public void keyProcess(int key, short dialogId) {
		switch (dialogIdCur) {
		case Dialog_Sword:
			keyProcess_Sword(key);
			break;
		case Dialog_Lute:
			keyProcess_Lute(key);
			break;
		case Dialog_Details:
			keyProcess_Details(key);
			break;
		}
	}

	/**
	 * Only the sword and lute panels take pointer input, and on the lute panel a visible menu gets
	 * the tap first. Other dialogs return -1000.
	 */
	public int pointer() {
		int ret = -1000;
		switch (dialogIdCur) {
		case Dialog_Sword:
			ret = pointer_Sword();
			break;
		case Dialog_Lute:
			if (menu != null && menu.isVisable) {
				ret = menu.pointer();
			} else {
				ret = pointer_Lute();
			}
			break;
		}
		return ret;
	}

	/**
	 * Acts only on OK. Alert ids equal the ids of the requests they trigger: 769 devour (type 1
	 * when nothing is picked), 765 draw confirm, 767 lute view, 764 upgrade commit and 770 reset.
	 */
	@Override
	public void processAlert(int alertId, boolean ok) {
		if (ok) {
			switch (alertId) {
			case 769:     //吞噬
				if (lutes_need == null || lutes_need.size() < 1)
					sendMsg_Lute_Devour((byte) 1);
				else
					sendMsg_Lute_Devour((byte) 0);
				break;
			case 765:          //抽取
				sendMsg_Lute_Get((byte) 1);
				break;
			case 767:
				sendMsg_Lute_View();
				break;
			case 764:
				sendMsg_Sword_Upgrade((byte) 1);
				break;
			case 770:
				sendMsg_Lute_Reset();
				break;
			}
		}
	}

	/**
	 * Applies the screen change after a parsed reply. The two main views clear history before
	 * opening. For 766, the package refresh, a devour or reset mode is left with focus restored as
	 * init_Lute does it, and the picks and locked quality are always dropped. The loading state
	 * returns to NOLOADING for every id.
	 */
	@Override
	public void processLodingBack(int msgId) {
		switch (msgId) {
		case 763:  //剑界面
			resetDialogIdBefore();
			setDialogId(Dialog_Sword);
			screen.setDialog((short) 206);
			break;
		case 767:  //琴界面
			resetDialogIdBefore();
			setDialogId(Dialog_Lute);
			screen.setDialog((short) 206);
			break;
		case 771:  //详细
			setDialogId(Dialog_Details);
			break;
		case 766:      //背包刷新
			if (stateIndex != State_Normal) {
				selectedIndex = selectedOperatorIndex;
				selectedPlaceIndex = selectedOperatorPlaceIndex;
				if (devourMaxQuality > -1)
					selectedPlace_Three_Index = devourMaxQuality;
				if (selectedPlaceIndex == SelectedPlace_Four && (luteMap != null && luteMap.length > selectedPlace_Three_Index && luteMap[selectedPlace_Three_Index] != null)) {
					if (luteMap[selectedPlace_Three_Index].size() > 0) {
						if (selectedIndex > luteMap[selectedPlace_Three_Index].size() - 1)
							selectedIndex = (byte) (luteMap[selectedPlace_Three_Index].size() - 1);
					} else {
						selectedIndex = selectedPlace_Three_Index;
						selectedPlaceIndex = SelectedPlace_Three;
					}
				}
				stateIndex = State_Normal;
			}
			if (lutes_need != null)
				lutes_need.removeAllElements();
			lutes_need = null;
			devourMaxQuality = (byte) -1;

			GDataManager.SystemGC();
			break;
		}
		gameWorld.setLoadingState(GameWorld.NOLOADING);
	}

	@Override
	public void processMessage(int msgId) {
		// Binds the shared references from the GameScreen singleton whenever any of them is null.
		if (screen == null || gameWorld == null || readBuffer == null || sendBuffer == null || network == null) {
			screen = GameScreen.getInstance();
			gameWorld = screen.gameWorld;
			readBuffer = gameWorld.readBuffer;
			sendBuffer = gameWorld.sendBuffer;
			network = gameWorld.network;
		}
		switch (msgId) {
		case 763:
			processMsg_Sword_View();
			break;
		case 764:
			processMsg_Sword_Upgrade();
			break;
		case 766:
			processMsg_Lute_Package();
			break;
		case 767:  //查看
			processMsg_Lute_View();
			break;
		case 765:   //抽取
			processMsg_Lute_Get();
			break;
		case 771: //查看Detail
			processMsg_Detail();
			break;
		}
		// Sets LOADINGBACK after every message id, including ids with no case here.
		gameWorld.setLoadingState(GameWorld.LOADINGBACK);
	}

	@Override
	public void release() {
		// Releases both views after the superclass release.
		super.release();
		release_Sword_View();
		release_Lute_View();
	}
	
	/**
	 * Lute view request 767 with an empty body; processMsg_Lute_View parses its reply.
	 */
	public boolean sendMsg_Lute_View() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(767, sendBuffer.toBuffer());
	}
	
	/**
	 * Sword view request 763 with an empty body; processMsg_Sword_View parses its reply.
	 */
	public boolean sendMsg_Sword_View() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(763, sendBuffer.toBuffer());
	}
	
//end Sword and Lute
}
