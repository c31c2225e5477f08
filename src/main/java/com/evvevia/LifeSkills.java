/*
 * Drives the game client's life-skill screens. These are the player's own skill menu, a category
 * grid, a paged list of craftable items, item and skill detail pages, a make-option menu, and the
 * list of skills an NPC teaches. Each user action sends a request through a send_ method, and
 * processMessage routes each server reply to a reader that fills the shared arrays and switches
 * the sub-state held in state. Drawing and key handling dispatch first on the dialog id, 140 for
 * the player's own skills and 136 for the NPC list, then on state, so they rely on arrays already
 * filled by the matching reply. Each detail row carries a packed short in suffix that tells the
 * renderer and the key handler which goods array, if any, the row refers to.
 */
package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LifeSkills extends AbstractFunctionSet {
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/** 消息序列号 */
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/** 获取技能列表 */
	private static final short ROLE_LIFE_SKILLS_TYPE_LIST_MESSAGE = 588;
	/** 学习技能列表 */
	private static final short ROLE_LIFE_SKILLS_LIST_MESSAGE = 453;
	/** 制造物品介绍 */
	private static final short ROLE_CREATE_DETAIL_MESSAGE = 456;
	/** 开始制造技能 */
	private static final short ROLE_CREATE_MAKE_MESSAGE = 457;
	/** 在NPC处，获取技能列表 */
	private static final short NPC_LIFE_SKILL_LIST_MESSAGE = 459;
	/** 在NPC处，学习生活技能 */
	private static final short NPC_LIEF_SKILL_STUDY_MESSAGE = 460;
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/** UI状态 */
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/** 技能主菜单 */
	private static final byte STATE_LIST = 0;
	/** 列表显示 */
	private static final byte STATE_LIST_SHOW = 1;
	/** 可制造列表 */
	private static final byte STATE_LIST_MAKE = 2;
	/** 制造物品详情 */
	private static final byte STATE_MAKE_PREVIEW = 3;
	/** NPC处，学习生活技能 */
	private static final byte STATE_NPC_LIST = 4;
	/** 制造菜单 */
	private static final byte STATE_MAKE_MENU = 5;
	/** 技能详情 */
	private static final byte STATE_SKILL_PREVIEW = 8;
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/** 技能大类型 */
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/** 建造 */
	private static final byte SKILL_BUILD = 0;
	/** 炼金 */
	private static final byte SKILL_ALCHEMY = 1;
	/** 原料 */
	private static final byte SKILL_MATERIAL = 2;
	/** 最多类型 */
	private static final byte MAX_SIKLL_KIND = 3;
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/** 显示详情类型 */
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/** 制造物品详情 */
	private static final byte TYPE_MAKE_PREVIEW = 0;
	/** 技能详情 */
	private static final byte TYPE_SKILL_DETAIL = 1;
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/** 宠物部件 */
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private static final byte PET_OUTFIT_POS_HAMLET = 16;
	/**
	 * Outfit position codes for the pet slots; they fill the last five entries of MAP_OUTFITS, so
	 * the last five build-grid cells send these codes as the sub type.
	 */
	private static final byte PET_OUTFIT_POS_HEART = 20;
	private static final byte PET_OUTFIT_POS_ARMOR = 17;
	private static final byte PET_OUTFIT_POS_NECKLACE = 18;
	private static final byte PET_OUTFIT_POS_CALW = 19;

	/**
	 * Image group ids for the grid icons: row 0 for alchemy and row 1 for materials.
	 * initStateListShow picks row skillType - 1 and loads one image per entry, matching STR_ALCHRY
	 * by position.
	 */
	private static final short ICON_ID_LIST[][]= {{
		1027,
		1014,
		6101,
	},{
		6023,
		6022,
		6021,
	}};
	/** 装备映射关系 **/
	private static final byte[] MAP_OUTFITS = {
		0x4, 0x0, 0x5, 0x1,
		0x6, 0x7, 0x2, 0x3,
		12, 8, 10, 
		PET_OUTFIT_POS_HAMLET, PET_OUTFIT_POS_ARMOR, PET_OUTFIT_POS_NECKLACE, PET_OUTFIT_POS_CALW, PET_OUTFIT_POS_HEART,
	};

	/**
	 * Labels for the alchemy and material grids, indexed like ICON_ID_LIST; for these two types
	 * the focused cell index itself is sent as the sub type.
	 */
	private static final String[][] STR_ALCHRY = {{
		VnNN.t("Dược tế hồi phục"),
		VnNN.t("Dược tế thuộc tính"),
		VnNN.t("Dược tế đặc trưng"),	
	},{
		VnNN.t("Thảo dược"),
		VnNN.t("Gỗ"),
		VnNN.t("Khoáng thạch"),	
	}};

	/**
	 * Labels for the build grid, one per cell in the same order as MAP_OUTFITS, which supplies
	 * each cell's position code; both arrays have 16 entries.
	 */
	private static final String[] STR_OUTFITS = {
		VnNN.t("Vũ khí"), VnNN.t("Đầu"),
		VnNN.t("Vai"), VnNN.t("Ngực"),
		VnNN.t("Cổ tay"), VnNN.t("Eo"),
		VnNN.t("Quần"), VnNN.t("Giày"),
		VnNN.t("Áo choàng"), VnNN.t("Nhẫn"),
		VnNN.t("Trang sức"), VnNN.t("Mũ thú"),
		VnNN.t("Giáp thú"), VnNN.t("Vòng cổ"),
		VnNN.t("Trảo sáo"),VnNN.t("Thú tâm")
	};

	/** 状态 */
	private byte state;
	/**
	 * Sub-state to return to when a detail view closes. It is recorded when a preview state is
	 * entered with init, and it is restored without init, so the list built earlier stays on
	 * screen.
	 */
	private byte preState;
	/** NPC功能ID */
	private short npcFunctionId;
	/** 技能大类型 */
	private byte skillType;
	/**
	 * Sub type sent with list requests: for build it is the MAP_OUTFITS code of the focused cell,
	 * and for the other types it is the cell index.
	 */
	private byte skillSubType;
	/** 最大页数 */
	private byte maxPage;
	/** 当前页 */
	private byte crntPage;
	/** 技能名称 */
	private String[] skillName;
	/** 技能ID */
	private int[] skillId;
	/** 技能花费 */
	private int[] skillCost;
	/** 技能标记(学习状态或可制造数量) */
	private byte[] skillFlag;
	/** 技能流水号 */
	private int skillIdSelected;
	/** 技能等级 */
	private String[] strSkillLvl;
	/** 技能显示 */
	private Image[] imgShow;
	/** 技能类型名称 */
	private String[] strSkillTypeName;
	/** 技能描述 */
	private static final String[] STR_SKILL_DES = {
		VnNN.t("Có thể chế tạo các loại vũ khí, giáp, trang sức.. tiêu hao khoáng thạch, gỗ.."),
		VnNN.t("Có thể luyện đan dược, tiêu hao thảo dược.."),
		VnNN.t("Có thể hợp thành khoáng thạch, gỗ, thảo dược cơ bản thành nguyên liệu cao cấp hơn"),
		VnNN.t("Có thể thu thập khoáng thạch, gỗ, thảo dược trên bản đồ để lấy nguyên liệu chế tạo, luyện đan")
	};
	/** 技能名称 */
	private static final String[] STR_SKILL_NAME = {
		VnNN.t("Chế tạo"), VnNN.t("Luyện đan"),VnNN.t("Nguyên liệu hợp thành"),VnNN.t("Thu thập")
	};
	/**
	 * Prompt shown above the category grid, indexed by skillType; it has three entries, matching
	 * the three types that keyStateList lets into the grid.
	 */
	private static final String[] STR_SKILL_SHOW_DES = {
		VnNN.t("Bạn cần chế tạo bộ phận nào"), VnNN.t("Bạn cần luyện loại đan dược nào"),VnNN.t("Bạn cần hợp thành loại nguyên liệu nào")
	};
	
	/** 制造物品(创建的详细) */
	private RoleGoods[] createGoods = null;
	/** 制造物品(材料) */
	private RoleGoods[] needGoods = null;
	/** 回话文字前操作ICON */
	private short[] suffix;
	/**
	 * Detail rows built by readCrateDetail; txt, txtColor and suffix are parallel arrays,
	 * allocated together with the same length and released together by clearDetailData.
	 */
	private String[] txt;
	private int[] txtColor;
	/** 当前UI显示物品下标 */
	private byte produceIndex = 0;	
	public void setCrntPage(byte crntPage) {
		this.crntPage = crntPage;
	}
	/** menuUI */
	private byte menuIdx;
	/**
	 * Grid selection: focus is a cell index in 0..focusMax-1, focusMax is the label count, and
	 * COLUMN is the number of cells per row (4 for build, 1 otherwise).
	 */
	private byte focusMax;
	private byte focus;	
	/**
	 * Hit-test geometry for the category grid. drawStateListShow writes it on every draw and
	 * pointerOfStateListShow reads it, so a tap is resolved only after the grid has been drawn at
	 * least once.
	 */
	private int listShowX;
	private int listShowY;
	private int listAllShowW;
	private int listAllShowH;
	private int listCurShowW;
	private int listCurShowH;
	private byte COLUMN;
	private static LifeSkills instance;

	/**
	 * Lazily creates the single instance; because clear sets instance to null, the first call
	 * after clear returns a new object whose fields start at their defaults.
	 */
	public static LifeSkills getInstance()
	{
		if (instance == null) {
			instance = new LifeSkills();
		}
		return instance;
	}
	
	private LifeSkills() {
	}
	/** 介绍对应的序列 */
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 4位|12位        0 | 类型   | 4 位 大类型    |8位子编号
	private static final byte TEXT_SOURCE_ONE = 0x1;
	private static final byte TEXT_SOURCE_NUMBER = 0x2;
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private short getSourse(byte subType, byte idx) {
		// Packs a detail row's source into a short: bit 12 marks a goods row, bits 8-11 hold the
		// group, and bits 0-7 hold the index. Subtypes 1 and 2 both set the goods flag and store
		// subType - 1 as the group; subtype 0 stores only idx, as the group. Example: getSourse(2,
		// 3) = 0x1000 | 0x100 | 0x03 = 0x1103, a goods row in group 1 at index 3; getSourse(0, 1)
		// = 0x0100, a plain row in group 1.
		short res = 0x0;
		switch (subType) {
		case TEXT_SOURCE_NUMBER:
		case TEXT_SOURCE_ONE:
			res |= 0x1000;
			res |= (--subType & 0xf) << 8;
			
		res |= idx & 0xff;
			break;
		case 0:
			res |= (idx & 0xf) << 8;
			break;
		}
		return res;
	}

	/**
	 * Fills row i of the three parallel arrays; callers advance the row counter themselves.
	 */
	private void addTxt(int i, String str, int color, byte subType, byte idx) {
		txt[i] = str;
		txtColor[i] = color;
		suffix[i] = getSourse(subType, idx);
	}

	/**
	 * These three decoders reverse getSourse: the low byte is the goods index, bits 8-11 are the
	 * group (0 selects createGoods, 1 selects needGoods), and bits 12-15 are the goods flag.
	 */
	private int getGoodTypeIndex(short s) {
		return (s & 0xff);
	}

	private int getFenZuType(short s) {
		return ((s >> 8) & 0xf);
	}

	private int getFontOrGoodType(short s) {
		return ((s >> 12) & 0xf);
	}

	/**
	 * Key handler shared by both detail views. The equipment intro gets the key first and consumes
	 * it when it handles it. Otherwise the selection moves with wrap-around, back releases the
	 * detail arrays and restores preState without init, and the detail key asks the server about
	 * the goods behind the selected row.
	 */
	private void keyProudceDetail(int key) {
		if (screen.pressedIntroOfEquipOrSkill())
			return;
		switch (key) {
		case -1:
			// Adding txt.length before the modulo keeps the index non-negative: with 5 rows,
			// stepping back from 0 gives (-1 + 5) % 5 = 4.
			produceIndex = (byte) ((--produceIndex + txt.length) % txt.length);
			break;
		case -2:
			produceIndex = (byte) ((++produceIndex) % txt.length);
			break;
		case -7:
			clearDetailData();
			setSubState(preState, false);
			produceIndex = 0;
			break;
		case 48:
			// 查看所选物品详情
			if (getFontOrGoodType(suffix[produceIndex]) == TEXT_SOURCE_ONE) {
				int goodTypeIndex = getGoodTypeIndex(suffix[produceIndex]);
				int fenZuType = getFenZuType(suffix[produceIndex]);
				// Group 0 rows came from createGoods and group 1 rows from needGoods; plain text
				// rows never reach this point because of the flag test above.
				if (fenZuType == 0) {
					gameWorld.sendGoodsDetail1Message(createGoods[goodTypeIndex]);
				} else {
					gameWorld.sendGoodsDetail1Message(needGoods[goodTypeIndex]);
				}
			}
			break;
		}
	}

	private void keyDialogNpcLifeSkillList(int key) {
		switch (state) {
		case STATE_NPC_LIST:
			keyStateNpcList(key);
			break;
		case STATE_SKILL_PREVIEW:
			keyStateSkillPreview(key);
			break;
		}
	}

	private void drawDialogNpcLifeSkillList(Graphics g) {
		switch (state) {
		case STATE_NPC_LIST:
			drawStateNpcList(g);
			break;
		case STATE_SKILL_PREVIEW:
			drawStateSkillPreview(g);
			break;
		}
	}

	private void keyDialogRoleLifeSkill(int key) {
		switch (state) {
		case STATE_LIST:
			keyStateList(key);
			break;
		case STATE_LIST_MAKE:
			keyStateListMake(key);
			break;
		case STATE_LIST_SHOW:
			keyStateListShow(key);
			break;
		case STATE_MAKE_PREVIEW:
			keyStateMakePreview(key);
			break;
		case STATE_MAKE_MENU:
			keyStateMakeMenu(key);
			break;
		case STATE_SKILL_PREVIEW:
			keyStateSkillPreview(key);
			break;
		}
	}

	private void keyStateListMake(int key) {
		// The list processes the key first, so getSub_Id already reflects any selection change;
		// cur then indexes the arrays of the page currently loaded.
		ui.keyEvent(key);
		UI_List ui = (UI_List) this.ui.getUI(this.ui.focus);

		short cur = ui.getSub_Id();
		switch (key) {
		case -7:
			clearSkillData();
			setSubState(STATE_LIST_SHOW, false);
			break;
		// Both confirm keys request the make preview, while the detail key below requests the
		// skill detail; the reply's view byte decides which view opens.
		case -6:
		case -5:
			send_ROLE_CREATE_DETAIL_MESSAGE(skillId[cur], TYPE_MAKE_PREVIEW);
			break;
		case 48:
			send_ROLE_CREATE_DETAIL_MESSAGE(skillId[cur], TYPE_SKILL_DETAIL);
			break;
		case -3:
			// Paging wraps over maxPage from the last list reply: with 3 pages, going back from
			// page 0 gives (-1 + 3) % 3 = 2. maxPage must be positive, because the modulo throws
			// ArithmeticException at zero. The new page appears only after the reply rebuilds the
			// list.
			crntPage = (byte) ((--crntPage + maxPage) % maxPage);
			send_ROLE_LIFE_SKILLS_LIST_MESSAGE();
			break;
		case -4:
			crntPage = (byte) (++crntPage % maxPage);
			send_ROLE_LIFE_SKILLS_LIST_MESSAGE();
			break;
		}
	}

	private void keyStateList(int key) {
		switch (key) {
		case -7:
			// clear also drops the singleton, so the next opening of the dialog starts from fresh
			// state.
			clear();
			screen.back2GameOrMenu();
			break;
		case -5:
		case -6:
			UI_List list = (UI_List) ui.getUI(ui.focus);
			// Only the first three rows are craft types that have a grid; a higher row index shows
			// the passive-skill notice instead.
			skillType = (byte) (list.getSub_Id());
			if (skillType < MAX_SIKLL_KIND) {
				setSubState(STATE_LIST_SHOW, true);
			}
			else{
				this.addMsg(VnNN.t("Kỹ năng bị động, không thao tác được"));
			}
			break;
		default:
			ui.keyEvent(key);
			break;
		}
	}

	private void keyStateMakeMenu(int key) {
		switch (key) {
		case -7:
			setSubState(STATE_MAKE_PREVIEW, false);
			break;
		case -6:
		case -5:
			// Menu index 2 is the back entry; indexes 0 and 1 are sent as the make mode, in the
			// order of the labels drawn by drawStateMakeMenu.
			switch (menuIdx) {
			case 2:
				setSubState(STATE_MAKE_PREVIEW, false);
				break;
				//选择是否需要消耗材料
			default:
				send_ROLE_CREATE_MAKE_MESSAGE(menuIdx);
				break;
			}
			break;
		case -2:
			// The three entries wrap: stepping back from 0 gives (-1 + 3) % 3 = 2.
			menuIdx = (byte) (++menuIdx % 3);
			break;
		case -1:
			menuIdx = (byte) ((--menuIdx + 3) % 3);
			break;
		}
	}

	private void keyStateMakePreview(int key) {
		switch (key) {
		case -6:
		case -5:
			// Confirm in the preview sends mode 2. A reply whose result byte is neither 0 nor 1
			// opens the make menu, where mode 0 or 1 is chosen.
			send_ROLE_CREATE_MAKE_MESSAGE((byte) 2);
			break;
		default:
			keyProudceDetail(key);
			break;
		}
	}

	private void keyStateListShow(int key) {
		switch(key){
		case -6:
		case -5:
			// Choosing a cell requests that sub type's item list from page 0; the list state is
			// entered only when the reply arrives with rows.
			skillSubType = skillType==0?MAP_OUTFITS[focus]:focus;
			crntPage = 0;
			send_ROLE_LIFE_SKILLS_LIST_MESSAGE();
			break;
		case -7:
			setSubState(STATE_LIST,true);
			break;
		// Horizontal keys step one cell and vertical keys one row, all wrapping over focusMax.
		// Example with COLUMN 4 and 16 cells: a row step forward from cell 14 gives (14 + 4) % 16
		// = 2.
		case -4:
			focus = (byte) ((++focus) % focusMax);
			break;
		case -3:
			focus = (byte) ((--focus + focusMax) % focusMax);
			break;
		case -2:
			focus = (byte) ((focus + COLUMN) % focusMax);
			break;
		case -1:
			focus = (byte) ((focus - COLUMN + focusMax) % focusMax);
			break;
		}
	}

	private void keyStateNpcList(int key) {
		// Same order as the make list: the list takes the key before cur is read. Confirm sends a
		// study request for the selected skill, and a successful reply reloads the current page.
		ui.keyEvent(key);
		UI_List ui = (UI_List) this.ui.getUI(this.ui.focus);
		short cur = ui.getSub_Id();
		switch (key) {
		case -7:
			clear();
			setState((short) 18);
			break;
		case -6:
		case -5:
			boolean b = false;
			if (skillFlag[cur] == 1) {
				b = true;
			}
			send_NPC_LIEF_SKILL_STUDY_MESSAGE(skillId[cur]);
			break;
		case 48:
			send_ROLE_CREATE_DETAIL_MESSAGE(skillId[cur], TYPE_SKILL_DETAIL);
			break;
		case -3:
			crntPage = (byte) ((--crntPage + maxPage) % maxPage);
			send_NPC_LIFE_SKILL_LIST_MESSAGE(npcFunctionId);
			break;
		case -4:
			crntPage = (byte) (++crntPage % maxPage);
			send_NPC_LIFE_SKILL_LIST_MESSAGE(npcFunctionId);
			break;
		}
	}

	private void keyStateSkillPreview(int key) {
		keyProudceDetail(key);
	}

	private void drawDialogRoleLifeSkill(Graphics g) {
		switch (state) {
		case STATE_LIST:
			drawStateList(g);
			break;
		case STATE_LIST_MAKE:
			drawStateListMake(g);
			break;
		case STATE_LIST_SHOW:
			drawStateListShow(g);
			break;
		case STATE_MAKE_PREVIEW:
			drawStateMakePreview(g);
			break;
		// The preview is drawn first so the make menu appears over it.
		case STATE_MAKE_MENU:
			drawStateMakePreview(g);
			drawStateMakeMenu(g);
			break;
		case STATE_SKILL_PREVIEW:
			drawStateSkillPreview(g);
			break;
		}
	}

	private void drawStateSkillPreview(Graphics g) {
		UtilGraphics.paintFloatingDailog(VnNN.t("Chi tiết"), g);
		drawProduceDetail(g);
	}

	private void drawStateMakePreview(Graphics g) {
		UtilGraphics.paintFloatingDailog(VnNN.t("Chi tiết"), g);
		drawProduceDetail(g);
	}

	private void drawStateNpcList(Graphics g) {
		UtilGraphics.paintFloatingDailog(VnNN.t("Danh sách học kỹ nghệ"), g);
		if (ui != null) {
			ui.draw(g);
			UtilGraphics.paintPageNumberAndTriangle(g, crntPage, maxPage, Defaults.CANVAS_WW, 260 - Defaults.sfh * 2 + 3, false);
			UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
		}
	}

	private void drawStateMakeMenu(Graphics g) {
		String title = VnNN.t("Bạn có nguyên liệu khoá, chọn loại nguyên liệu muốn dùng");
		String info[] = { VnNN.t("Nguyên liệu không khoá"), VnNN.t("Tuỳ ý"), VnNN.t("Quay lại") };
		UtilGraphics.paintMenu((short) 20, (short) (Defaults.CANVAS_W - 40), title, info, (short) menuIdx, g);
	}
	
	private void drawInfo(Graphics g,String info,int y,int h) {
		// 绘制信息
		UtilGraphics.paintFaceBox(Defaults.DIALOG_LEFTX+2, y, 356, h, 2048595, g);
		UtilGraphics.drawStringCutLine(info, Defaults.DIALOG_LEFTX+12, y+2, 7590856, g);
	}
	/**
	 * Draws the prompt box, then the grid in rows of COLUMN cells, each sfh * 2 high and 360 /
	 * COLUMN wide, and records that geometry for pointer hits. Build cells show the outfit slot
	 * image for their MAP_OUTFITS code; alchemy and material cells show the images loaded by
	 * initStateListShow.
	 */
	private void drawStateListShow(Graphics g) {
		UtilGraphics.paintFloatingDailog(STR_SKILL_NAME[skillType], g);
		int y=28;
		int h=Defaults.sfh + 10;
		drawInfo(g, STR_SKILL_SHOW_DES[skillType], y+5, h-5);
		
		//绘制选项
		int x = Defaults.DIALOG_LEFTX+20;
		int w = 360/COLUMN;
		y += h;
		h = 260-y-28;

		UtilGraphics.paintFaceBox(x-18, y, 356, h, 2048595, g);
		
		y+=4;

		listShowX = x;
		listShowY = y;
		listAllShowW = Defaults.CANVAS_W;
		listAllShowH = (focusMax / COLUMN + focusMax % COLUMN) * Defaults.sfh * 2;
		listCurShowW = w;
		listCurShowH =  Defaults.sfh * 2;
		for (int i = (byte) 0; i < focusMax; i += COLUMN) {
			for (int j = 0; j < COLUMN && (i + j) < focusMax; j++) {
				int px = x + w * j;
				// The row comes from integer division: with COLUMN 4, i runs 0, 4, 8, 12, giving
				// rows 0 to 3.
				int py = y + i / COLUMN * Defaults.sfh * 2;
				int index = i + j;

				UtilGraphics.drawIconBlock(px, py, g);

				switch (skillType) {
				case SKILL_ALCHEMY:
				case SKILL_MATERIAL:
					g.drawImage(imgShow[index], px + 2, py +2, 0);
					break;
				case SKILL_BUILD:
					UtilGraphics.drawOutfitBackImg(px + 4, py, MAP_OUTFITS[index], g);
					break;
				}
				UtilGraphics.drawString(strSkillTypeName[index], px + 28, py, 0, -1, 14327619, g);
				if (focus == index) {
					UtilGraphics.drawRect(px, py, (byte) 1, g);
				}
			}
		}
	}

	private void drawStateListMake(Graphics g) {
		UtilGraphics.paintFloatingDailog(STR_SKILL_NAME[skillType], g);
		if (ui != null) {
			ui.draw(g);
			UtilGraphics.paintPageNumberAndTriangle(g, crntPage, maxPage, Defaults.CANVAS_WW, 226, false);

			UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
		}
	}

	private void drawStateList(Graphics g) {
		UtilGraphics.paintFloatingDailog(VnNN.t("Kỹ nghệ"), g);
		if (ui != null) {
			ui.draw(g);
		}
		// 绘制信息
		int h = Defaults.sfh * 2 + 2;
		int y = 260 - h;
		
		// The description follows the focused row, so moving in the list changes the text below
		// it; the sub id must stay below four to index STR_SKILL_DES.
		UI_List list = (UI_List) ui.getUI(ui.focus);

		int tmpId = list.getSub_Id();
		drawInfo(g, STR_SKILL_DES[tmpId], y, h);
	}

	/**
	 * Draws the detail rows and scrolls so the selected row stays visible; while the equipment
	 * intro is showing, it replaces the whole view.
	 */
	private void drawProduceDetail(Graphics g) {
		if (screen.paintIntroOfEquip(g))
			return;

		int x = Defaults.DIALOG_LEFTX+2;
		int y = 33;
		
		int i;
		int end = txt.length;
		// At most linesOfScreen + 2 rows fit. Example with room for 10 rows, 15 rows and
		// produceIndex 12: start becomes 3 and end becomes 13, so rows 3 to 12 are drawn with the
		// selection on the last line.
		int maxDraw = Defaults.linesOfScreen + 2;
		byte start = 0;
		if (end > maxDraw) {
			if (produceIndex + 1 > maxDraw) {
				start = (byte) ((produceIndex + 1) - maxDraw);
				end = maxDraw + start;
			} else {
				end = (byte) maxDraw;
			}
		}

		for (i = start; i < end; i++) {
			//判断制造的物品还是材料
			int k = getFontOrGoodType(suffix[i]);
			int x0 = getFenZuType(suffix[i]);
			// Plain rows in group 1 are indented like goods rows; readCrateDetail puts the
			// craftable-count header, the text lines and the conditions in that group.
			if (k == 0 && x0 == 1) {
				x = Defaults.DIALOG_LEFTX+2 + 30;
			} else //填充 UI ICON
			if (k == 1) {
				int index = getGoodTypeIndex(suffix[i]);
				short s = x0 == 0 ? createGoods[index].getIconId(): needGoods[index].getIconId();
				// Only produced goods are checked against the player's grade; material icons are
				// always painted with the flag set to true.
				boolean b = true;
				if (x0 == 0) {
					b = createGoods[index].testCanUse(gameWorld.user.grade);
				}
				screen.paintRoleGoodsIcon(String.valueOf(s), Defaults.DIALOG_LEFTX+2, y + ((i - start) * Defaults.sfh), g, txtColor[i], txtColor[i], -1, b, false);
				x = Defaults.DIALOG_LEFTX+2 + 30;
				if (i == produceIndex) {
					UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
				}

			} else {
				x = Defaults.DIALOG_LEFTX+2;
			}
			if (!UtilString.empty(txt[i])) {
				if (i == produceIndex) {
					UtilGraphics.drawRect(g, x-1, y + ((i - start) * Defaults.sfh)-1, Defaults.sf.stringWidth(txt[i])+2, Defaults.sfh+2, 3226458, 1788253, 3695209);
				}
				UtilGraphics.drawString(txt[i], x, y + ((i - start) * Defaults.sfh), Defaults.TOP_LEFT, -1, txtColor[i], g);
			}
		}
	}

	/** 选择一级列表 */
	public boolean send_ROLE_LIFE_SKILLS_LIST_MESSAGE() {
		// The request body is skillType, skillSubType and crntPage, one byte each; all three must
		// be set before the call, as keyStateListShow and the paging keys do.
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(skillType);
		sendBuffer.putByte(skillSubType);
		sendBuffer.putByte(crntPage);
		return network.SendData(ROLE_LIFE_SKILLS_LIST_MESSAGE, sendBuffer.toBuffer());
	}

	/** 制造物品详情 */
	public boolean send_ROLE_CREATE_DETAIL_MESSAGE(int skillId, byte state) {
		// Stores the skill id because the make request later sends skillIdSelected rather than
		// taking an id; the byte after the id selects make preview (0) or skill detail (1).
		skillIdSelected = skillId;
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(skillId);
		sendBuffer.putByte(state);
		return network.SendData(ROLE_CREATE_DETAIL_MESSAGE, sendBuffer.toBuffer());
	}

	/** 开始制造技能 */
	public boolean send_ROLE_CREATE_MAKE_MESSAGE(byte state) {
		// Sends the mode byte, then the skill id stored by the last detail request, so a detail
		// request must come before any make request.
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
        sendBuffer.putByte(state);
		sendBuffer.putInt(skillIdSelected);
		return network.SendData(ROLE_CREATE_MAKE_MESSAGE, sendBuffer.toBuffer());
	}

	/** 获取技能列表 */
	public boolean send_ROLE_LIFE_SKILLS_TYPE_LIST_MESSAGE() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(ROLE_LIFE_SKILLS_TYPE_LIST_MESSAGE, sendBuffer.toBuffer());
	}

	/** 在NPC处，学习技能列表显示UI创建 */
	public boolean send_NPC_LIFE_SKILL_LIST_MESSAGE(short functionId) {
		// Stores functionId so that the paging keys and a successful study can request the same
		// list again; the NPC id comes from gameWorld.
		setLoadingState(GameWorld.ONLOADING);
		this.npcFunctionId = functionId;
		sendBuffer.clearSend();
		sendBuffer.putInt(gameWorld.choicedFunctionNPCId);
		sendBuffer.putShort(functionId);
		sendBuffer.putByte(crntPage);
		return network.SendData(NPC_LIFE_SKILL_LIST_MESSAGE, sendBuffer.toBuffer());
	}

	public boolean send_NPC_LIEF_SKILL_STUDY_MESSAGE(int skillId) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(gameWorld.choicedFunctionNPCId); // 流水号
		sendBuffer.putInt(skillId);
		return network.SendData(NPC_LIEF_SKILL_STUDY_MESSAGE, sendBuffer.toBuffer());
	}

	/** 读取物品列表(制造 材料) */
	private void readCrateDetail(IoBuffer dp) {
		// Reads, in this order: a '|'-separated condition string wrapped at width 302, the
		// materials with their counts, the produced goods, coloured text lines, a lock byte and a
		// remaining-count string.
		String[] des01 = UtilString.split(dp.getString(), 302, '|');// 必备条件
		int len = des01.length;
		int needNum = dp.getByte(); // 所需材料数量
		String[] needGoodsDes = new String[needNum];
		short[] needGoodsDes0 = new short[needNum];
		short[] needGoodsDes1;
		if (needNum > 0) {
			needGoods = new RoleGoods[needNum];
			needGoodsDes = new String[needNum];
			needGoodsDes1 = new short[needNum];
			for (byte j = 0; j < needNum; j++) {
				needGoods[j] = gameWorld.functionReadRoleGoods(false);
				GameWorld.getOneGoodIcon(needGoods[j].getType(), needGoods[j].getIconId());
				// Each material label gets '(first/second)' from the two shorts;
				// process_ROLE_CREATE_MAKE_MESSAGE later rewrites only the first number, locating
				// it by the '(' and '/'.
				needGoodsDes[j] = "(" + dp.getShort() + "/" + dp.getShort() + ")";
				needGoodsDes1[j] = dp.getShort();
			}
		}
		// len counts the rows as they are decoded: conditions, materials, produced goods, then the
		// wrapped text lines, and finally 2 for the lock line and the needed-items header.
		len = len + needNum;
		int createNum = dp.getByte(); // 制造物品数量
		len = len + createNum;
		if (createNum > 0) {
			createGoods = new RoleGoods[createNum];

			for (byte j = 0; j < createNum; j++) {
				createGoods[j] = gameWorld.functionReadRoleGoods(false);
				GameWorld.getOneGoodIcon(createGoods[j].getType(), createGoods[j].getIconId());
			}
		}
		int x = dp.getByte(); // 展示文字条数
		String[] moduleNo = null;
		String[] info = null;
		if (x > 0) {
			Vector textStr = new Vector();
			Vector color = new Vector();
			String str;
			int num;
			//根据标记选择显示颜色
			for (byte j = 0; j < x; j++) {
				str = dp.getString();
				num = dp.getByte();
				// A flag of 0 colours the line with C_RED_BUSY and any other value with
				// C_GREEN_FREE; colours are held as strings in the Vector and parsed back when the
				// rows are added.
				num = num == 0 ? Defaults.C_RED_BUSY: Defaults.C_GREEN_FREE;
				// A long line is wrapped at width 320 into several rows, all sharing the same
				// colour.
				String[] sstr = UtilString.split(str, 320);
				for (int i2 = 0; i2 < sstr.length; i2++) {
					textStr.addElement(sstr[i2]);
					color.addElement(String.valueOf(num));
				}
			}
			int size = textStr.size();
			len = len + size;
			moduleNo = new String[size];
			info = new String[size];
			textStr.copyInto(moduleNo);
			color.copyInto(info);
		} else {
			moduleNo = null;
			info = null;
		}
		byte module = dp.getByte();
		String moduleNum = dp.getString();
		len += 2;
		// Adds one row for the craftable-count header in the make preview and one more when a
		// remaining count is sent. Example: 2 conditions, 3 materials, 1 product and 4 text rows
		// give 12; in the make preview with a remaining count, txt has 14 rows.
		int tLen = state == STATE_MAKE_PREVIEW ? len + 1 : len;
		tLen = UtilString.empty(moduleNum) ? tLen : ++tLen;
		txt = new String[tLen];
		txtColor = new int[tLen];
		suffix = new short[tLen];
		byte k = (byte) 0;
		if (state == STATE_MAKE_PREVIEW) {
			k = 1;
			// Row 0 shows the skillFlag entry picked by the first UI list's GetCommand;
			// process_ROLE_CREATE_MAKE_MESSAGE overwrites txt[0] after each make.
			addTxt(k - 1, VnNN.t("Nguyên liệu có thể chế tạo hiện tại:") + (int) skillFlag[screen.getUI_List(0).GetCommand()], 7590856, (byte) 0, TEXT_SOURCE_ONE);
		}
		for (int j2 = 0; j2 < createNum; j2++, k++) {
			// Produced goods use source type 1 with their array index, so the detail key and the
			// icon painter find createGoods[j2].
			addTxt(k, createGoods[j2].getWholeName(), ClientConstants.QUALITYCOLOR[createGoods[j2].getColor()], TEXT_SOURCE_ONE, (byte) j2);
		}
		addTxt(k++, module == 0 ? VnNN.t("Không khoá") : VnNN.t("Khoá"), 7590856, (byte) 0, (byte) 0);
		for (int j2 = 0; moduleNo != null && info != null && j2 < moduleNo.length; j2++, k++) {
			addTxt(k, moduleNo[j2], Integer.parseInt(info[j2]), (byte) 0, TEXT_SOURCE_ONE);
		}
		
		for(int j2 = 0; j2<des01.length;j2++,k++){
			addTxt(k,des01[j2],Defaults.C_WORD_UNSELECT,(byte) 0,TEXT_SOURCE_ONE);
		}
		addTxt(k++, VnNN.t("Cần vật phẩm:"), 7590856, (byte) 0, (byte) 0);
		for (int j2 = 0; j2 < needNum; j2++, k++) {
			// Materials use source type 2, which getSourse stores as group 1, pointing back to
			// needGoods[j2].
			addTxt(k, needGoods[j2].getName() + needGoodsDes[j2], ClientConstants.QUALITYCOLOR[needGoods[j2].getColor()], TEXT_SOURCE_NUMBER, (byte) j2);
		}
		if (!UtilString.empty(moduleNum)) {
			addTxt(k, VnNN.t("Còn lại:") + moduleNum, 7590856, (byte) 0, (byte) 0);
			k++;
		}
		produceIndex = 0;
	}

	/**
	 * Switches the sub-state. With init, it first rebuilds what the target needs (list UI, grid
	 * labels, menu index) and records preState for the preview states. Without init, only state
	 * changes, which is how back keys return to a view whose data is still loaded.
	 */
	private void setSubState(byte subState, boolean init) {
		if (init) {
			switch (subState) {
			case STATE_MAKE_PREVIEW:
			case STATE_SKILL_PREVIEW:
				preState = state;
				break;
			}
			switch (subState) {
			case STATE_LIST:
				strSkillTypeName = null;
				imgShow = null;
				initDialogRoleLifeSkill();
				break;
			case STATE_LIST_MAKE:
				initStateListMake();
				break;
			case STATE_LIST_SHOW:
				initStateListShow();
				break;
			case STATE_MAKE_PREVIEW:
			case STATE_SKILL_PREVIEW:
				preState = state;
				break;
			case STATE_MAKE_MENU:
				menuIdx = 0;
				break;
			}
		}
		state = subState;
	}

	private void initStateListShow() {
		switch(skillType){
		case SKILL_BUILD:
			Defaults.createPosImge(true);
			strSkillTypeName = STR_OUTFITS;
			COLUMN = (byte)4;
			break;
		case SKILL_ALCHEMY:
		case SKILL_MATERIAL:
			// Alchemy (1) and material (2) map to rows 0 and 1 of STR_ALCHRY and ICON_ID_LIST.
			int tIdx = skillType-1;
			strSkillTypeName = STR_ALCHRY[tIdx];
			COLUMN = (byte)1;
			imgShow = new Image[ICON_ID_LIST[tIdx].length];
			for (int i = 0; i < ICON_ID_LIST[tIdx].length; i++) {
				imgShow[i] = Util.getImageFromPngGroup(ICON_ID_LIST[tIdx][i]);
			}
			break;
		}
		// Focus resets to the first cell each time the grid opens; focusMax follows the label
		// count, 16 for build and 3 otherwise.
		focus = (byte)0;
		focusMax = (byte)strSkillTypeName.length;
	}

	/**
	 * Builds the two-column craftable table from the last list reply, showing each name and its
	 * craftable count from skillFlag. The first column takes the odd pixel: a width of 201 splits
	 * as 101 and 100.
	 */
	private void initStateListMake() {
		initUI("/data/ui/commList2.bin"); //(UI_LIST)0:CMD)
		int[][] con = null;
		UI_List list = (UI_List) ui.getUI((byte) 0);
		list.setTitle(new String[]{VnNN.t("Tên"),VnNN.t("Chế tạo được")});
		short w = (short) (list.w >> 1);
		list.setColumn_W(new short[]{
                (short) (list.w - w),
                w
        }, list.w);
		String[][] str = new String[skillName.length][list.getColumn()];
		for (int i = 0; i < str.length; i++) {
			str[i][0] = skillName[i];
			str[i][1] = String.valueOf(skillFlag[i]);
		}
		list.init((Image[][]) null, str, con, null);
		ui.setFocus(list.id);
		ui.commandType = GameUI.CMD_TYPE_BOTH;
		ui.autoLayout();
	}

	private void initDialogRoleLifeSkill() {
		initUI("/data/ui/commList2.bin"); //(UI_LIST)0:CMD)
		UI_List list = (UI_List) ui.getUI((byte) 0);
		int[][] con = null;
		list.setTitle(new String[]{VnNN.t("Tên"),VnNN.t("Cấp")});
		short w = (short) (list.w >> 1);
		list.setColumn_W(new short[]{
                w,
                (short) (list.w - w)
        }, list.w);
		// The row count comes from the type-list reply, and each row takes its name from
		// STR_SKILL_NAME by position, so the reply must not list more than that table's four
		// entries.
		String[][] str = new String[strSkillLvl.length][list.getColumn()];
		for (int i = 0; i < str.length; i++) {
			str[i][0] = STR_SKILL_NAME[i];
			str[i][1] = strSkillLvl[i];
		}

		list.init((Image[][]) null, str, con, null);
		ui.setFocus(list.id);
		ui.commandType = GameUI.CMD_TYPE_BOTH;
		ui.autoLayout();
	}

	private void initDialogNpcLifeSkillList() {
		// Enters STATE_NPC_LIST before building the UI; setSubState has no init branch for this
		// state, so it only sets state.
		setSubState(STATE_NPC_LIST,true);
		
		initUI("/data/ui/commList2.bin"); //(UI_LIST)0:CMD)
		UI_List list = (UI_List) ui.getUI((byte) 0);

		int[][] con = new int[skillName.length][list.getColumn()];;

		list.setTitle(new String[] { VnNN.t("Tên"), VnNN.t("Cấp") });

		short w = (short) (list.w >> 1);
		list.setColumn_W(new short[] { w, (short) (list.w - w) }, list.w);
		String[][] str = new String[skillName.length][list.getColumn()];
		for (int i = 0; i < str.length; i++) {
			// Each row starts with the default colour, which is replaced when skillFlag is 2 or 1;
			// the cost is embedded in a '<$|0*cost|>' tag string.
			con[i] = new int[] { 1301831 };
			str[i][0] = skillName[i];
			if (2 == skillFlag[i]) {
				con[i] = new int[] { 12648102 };
			} else
			if (1 == skillFlag[i]) {
				con[i] = new int[] { 16711680 };
			}
			str[i][1] = String.valueOf("<$|0*" + skillCost[i] + "|>");
		}
		list.highLightType = false;
		list.init((Image[][]) null, str, con, null);
		ui.setFocus(list.id);
		ui.commandType = GameUI.CMD_TYPE_BOTH;
		ui.autoLayout();
	}

	@Override
	public void draw(Graphics g, short state) {
		// The same two dialog ids select the handlers in init and keyProcess, and
		// processLodingBack opens them.
		switch (state) {
		case 140:
			drawDialogRoleLifeSkill(g);
			break;
		case 136:
			drawDialogNpcLifeSkillList(g);
			break;
		}
	}

	@Override
	public boolean function(short id) {
		boolean b = true;
		// Function ids 95, 120 and 121 each open the NPC skill list from page 0, passing the id on
		// as the NPC function id; any other id returns false.
		switch (id) {
		case 95:
		case 120:
		case 121:
			crntPage = 0;
			send_NPC_LIFE_SKILL_LIST_MESSAGE(id);
			break;
		default:
			b = false;
			break;
		}
		return b;
	}
	public int pointerOfRoleLifeSkill() {
		int k = -1000;
		switch (state) {
		case STATE_LIST_SHOW:
			k = pointerOfStateListShow();
			break;
		}
		return k;
	}
	/**
	 * Maps the release point to a grid cell: the column is the x offset divided by the cell width,
	 * and the row is the y offset divided by the cell height. Example with 90x32 cells and COLUMN
	 * 4: a release 200 right and 40 below the origin gives 2 + 1 * 4 = 6. An index past the last
	 * cell is clamped to it. A tap on the focused cell returns -5, which keyStateListShow treats
	 * as confirm; any other tap inside the grid moves focus, and the method returns -1000.
	 */
	public int pointerOfStateListShow() {
		int k = -1000;
		int x = PointerUtil.releaseX;
		int y = PointerUtil.releaseY;
		if (PointerUtil.isPointerInArea(listShowX, listShowY, listAllShowW, listAllShowH)) {
				byte f = (byte) (((x-listShowX) / listCurShowW)+((y-listShowY)/listCurShowH)*COLUMN);
				if(f>=focusMax){
					f = (byte)(focusMax-1);
				}
				if (f == focus) {
					k = -5;
				} else {
					focus = f;
				}
		}
		return k;
	}

	@Override
	public void init(short id) {
		switch (id) {
		case 140:
			setSubState(STATE_LIST,true);
			break;
		case 136:
			initDialogNpcLifeSkillList();
			break;
		}
	}

	@Override
	protected void clear() {
		// Besides clearing the base class state, nulls every loaded array and the singleton
		// reference, so getInstance creates a new object afterwards.
		super.clear();
		strSkillLvl = null;
		strSkillTypeName = null;
		imgShow = null;
		clearSkillData();
		clearDetailData();
		instance = null;
	}
	private void clearSkillData(){
		skillCost = null;
		skillFlag = null;
		skillId = null;
		skillName = null;
	}
	private void clearDetailData(){
		createGoods = null;
		needGoods = null;
		suffix = null;
		txt = null;
		txtColor = null;
	}

	@Override
	public void keyProcess(int key, short state) {
		switch (state) {
		case 140:
			keyDialogRoleLifeSkill(key);
			break;
		case 136:
			keyDialogNpcLifeSkillList(key);
			break;
		}
	}

	@Override
	public void processAlert(int id, boolean isCancel) {
	}

	@Override
	public void processLodingBack(int returnDialogId) {
		// Reached after a reply set LOADINGBACK; in this class only the two list replies do that,
		// each opening its own dialog.
		switch (returnDialogId) {
		case NPC_LIFE_SKILL_LIST_MESSAGE:
			screen.setDialog((short) 136);
			break;
		case ROLE_LIFE_SKILLS_TYPE_LIST_MESSAGE:
			screen.setDialog((short) 140);
			break;
		default:
			break;
		}
	}

	@Override
	public void processMessage(int messageId) {
		switch (messageId) {
		case ROLE_LIFE_SKILLS_LIST_MESSAGE:
			process_ROLE_LIFE_SKILLS_LIST_MESSAGE();
			break;
		case ROLE_CREATE_DETAIL_MESSAGE:
			process_ROLE_CREATE_DETAIL_MESSAGE();
			break;
		case ROLE_CREATE_MAKE_MESSAGE:
			process_ROLE_CREATE_MAKE_MESSAGE();
			break;
		case ROLE_LIFE_SKILLS_TYPE_LIST_MESSAGE:
			process_ROLE_LIFE_SKILLS_TYPE_LIST_MESSAGE();
			break;
		case NPC_LIFE_SKILL_LIST_MESSAGE:
			process_NPC_LIFE_SKILL_LIST_MESSAGE();
			break;
		case NPC_LIEF_SKILL_STUDY_MESSAGE:
			process_NPC_LIEF_SKILL_STUDY_MESSAGE();
			break;
		}
	}

	/**  学习生活技能 */
	private void process_NPC_LIEF_SKILL_STUDY_MESSAGE() {
		setLoadingState(GameWorld.NOLOADING);
		// On success, the current page is requested again so the study states refresh; the server
		// text is shown in either case.
		boolean b = readBuffer.getBoolean();
		if (b) {
			send_NPC_LIFE_SKILL_LIST_MESSAGE(npcFunctionId);
		}
		String des = readBuffer.getString();
		addMsg(des);
	}

	/** 获取技能列表 */
	private void process_NPC_LIFE_SKILL_LIST_MESSAGE() {
		// The reply holds a success flag, a page count and a row count, then a name, id, cost and
		// flag per row. LOADINGBACK is set only when rows arrive, so an empty page leaves the
		// dialog as it was; a failure carries a message instead.
		boolean b = readBuffer.getBoolean();
		if (b) {
			maxPage = readBuffer.getByte();
			byte len = readBuffer.getByte();
			if (len > 0) {
				setLoadingState(GameWorld.LOADINGBACK);
				skillName = new String[len];
				skillId = new int[len];
				skillCost = new int[len];
				skillFlag = new byte[len];
				for (byte i = 0; i < len; i++) {
					skillName[i] = readBuffer.getString();
					skillId[i] = readBuffer.getInt();
					skillCost[i] = readBuffer.getInt();
					skillFlag[i] = readBuffer.getByte();
				}
			} else {
				setLoadingState(GameWorld.NOLOADING);
			}
		} else {
			setLoadingState(GameWorld.NOLOADING);
			String des = readBuffer.getString();
			addMsg(des);
		}
	}

	/**
	 * 获得技能列表
	 */
	private void process_ROLE_LIFE_SKILLS_TYPE_LIST_MESSAGE() {
		// The reply holds one level string per skill row; with zero rows, loading ends and no
		// dialog opens.
		byte len = readBuffer.getByte();
		if (len > 0) {
			setLoadingState(GameWorld.LOADINGBACK);

			strSkillLvl = new String[len];
			for (int i = 0; i < len; i++) {
				strSkillLvl[i] = readBuffer.getString();
			}
		} else {
			setLoadingState(GameWorld.NOLOADING);
		}
	}

	/** 获取技能列表 */
	private void process_ROLE_LIFE_SKILLS_LIST_MESSAGE() {
		// Unlike the NPC list, this reply switches straight into STATE_LIST_MAKE when rows arrive,
		// with fields in the order id, name, flag. An empty success changes nothing, and a failure
		// shows the server text.
		setLoadingState(GameWorld.NOLOADING);
		boolean b = readBuffer.getBoolean();
		if (b) {
			maxPage = readBuffer.getByte();
			byte len = readBuffer.getByte();
			if (len > 0) {
				skillId = new int[len];
				skillName = new String[len];
				skillFlag = new byte[len];
				for (int i = 0; i < len; i++) {
					skillId[i] = readBuffer.getInt();
					skillName[i] = readBuffer.getString();
					skillFlag[i] = readBuffer.getByte();
				}
				setSubState(STATE_LIST_MAKE, true);
			}
		} else {
			String str = readBuffer.getString();
			addMsg(str);
		}
	}

	/** 制造物品详情 */
	private void process_ROLE_CREATE_DETAIL_MESSAGE() {
		setLoadingState(GameWorld.NOLOADING);
		byte b = readBuffer.getByte();
		// Result 1 carries a view byte: 0 opens the make preview and any other value opens the
		// skill detail.
		if (b == 1) {
			//domake;createdetail
			b = readBuffer.getByte();
			// The state is set before the body is read because readCrateDetail checks it to decide
			// whether to add the craftable-count header row.
			if (b == 0) {
				setSubState(STATE_MAKE_PREVIEW, true);
			} else {
				setSubState(STATE_SKILL_PREVIEW, true);
			}
			readCrateDetail(readBuffer);
		} else {
			addMsg(VnNN.t("Không thể chế tạo"));
		}
	}

	private void process_ROLE_CREATE_MAKE_MESSAGE() {
		setLoadingState(GameWorld.NOLOADING);
		short msg;
		byte b = readBuffer.getByte();
		// Result 1 is a successful make: row 0's count is refreshed, a produced item, when
		// present, is added to the pack with a notice, the material counts and the list's
		// craftable column are updated, and the preview returns. Result 0 shows the server text;
		// any other value opens the make menu.
		if (b == 1) {
			msg = readBuffer.getShort();
			txt[0] = VnNN.t("Nguyên liệu có thể chế tạo hiện tại:") + (int) msg;
			if(readBuffer.getByte() > 0){
				byte c = readBuffer.getByte();
				RoleGoods m = gameWorld.functionReadRoleGoods(false);
				gameWorld.pack.addGoods(m, c);
				String temp = VnNN.t("Nhận được <#|c=")+(m.getColor()+17)+"|a=|$>"+m.getName()+"</#>";
				gameWorld.alertManager.addTagMsg(temp);
			}
			
			b = readBuffer.getByte();

			// Material rows sit at the end of txt, one row earlier when the last row is the
			// remaining-count line. Example: 14 rows ending with that line and 3 materials give
			// len = 14 - 3 - 1 = 10, so rows 10 to 12 are rewritten.
			int len = txt.length - b;
			if(txt[txt.length-1].startsWith(VnNN.t("Còn lại"))){
				len--;
			}
			for (byte j = 0; j < b; j++) {
				msg = readBuffer.getShort();
				readBuffer.getShort();
				// Splits '(have/need)' at '(' and '/' and keeps the part after the slash, so only
				// the have count changes; the second short read above is discarded.
				String[] temp = UtilString.split(txt[len + j], "(");
				String[] temp1 = UtilString.split(temp[1], "/");
				temp[1] = "(" + msg + "/" + temp1[1];
				txt[len + j] = temp[0] + temp[1];
			}
			// 更新列表中的可制造数量
			b = readBuffer.getByte();

			UI_List list = screen.getUI_List(0);
			// Updates column 1 and skillFlag for rows 0 to b - 1 of the current page, keeping the
			// table and the preview header's source in step.
			for (int j = 0; j < b; j++) {
				msg = readBuffer.getShort();
				list.setValue((short)j,1 ,String.valueOf(msg));
				skillFlag[j] = (byte)msg;
			}
			// Returns to the preview without init so the rewritten rows stay in place.
			setSubState(STATE_MAKE_PREVIEW, false);
		} else if (b == 0) {
			addMsg(readBuffer.getString());
		} else {
			setSubState(STATE_MAKE_MENU, true);
		}
	}

}
