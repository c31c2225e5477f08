/*
 * Runs the clan screens of the client: building and skill research, the clan skill tree, the
 * member list with its action and management menus, clan info, clan creation and clan tactics. Key
 * presses go through the pressedOfDialog_* methods and taps through the pointerOf* methods. Both
 * pick a do_* handler from memberState or buildState, and the handler either changes that state or
 * sends a request through a send_* method. Each process_* method reads the server's reply from
 * readBuffer in a fixed field order and refills the shared fields (info, memberList, onSkillList,
 * the tactics arrays), which the draw methods then render. setGeniusTree must run before the
 * skill-tree handlers, and readTactics must run before the tactics list is built; clear, exit and
 * back drop the cached data.
 */
package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GroupClan extends AbstractGroup {

	/**
	 * Parallel arrays with one entry per tactic, all sized and filled by readTactics; index i in
	 * each array describes the same tactic, and tacticsIndes selects into all of them.
	 */
	private String[] tacticsName;
	private short[] tacticsIconId;
	private int[] tacticsSkillId;
	private String[] tacticsExp;
	/**
	 * Position of the tactic the server flagged as on, or -1 when none is; do_Tactics and
	 * drawTactics compare it with tacticsIndes to choose between uninstalling and installing.
	 */
	private byte activeTacticsIndex = -1;

	public GroupClan(GameWorld gw) {
		super(gw);
	}

	/* 帮派升级页面 */
	private static final byte BUILD_STATE_BUILD = 0;
	private static final byte BUILD_STATE_SKILL_RESEARCH = 1;
	/**
	 * Cursor over the two build items; do_Build wraps it within 0..1 and resets it to 0 when
	 * leaving.
	 */
	private byte buildSelect = 0;
	private byte buildState = BUILD_STATE_BUILD;

	/**
	 * Handles keys on the build page: -2 and -1 move the cursor with wrap-around, -7 resets the
	 * page and leaves, and -5 or -6 act on the selected item.
	 */
	private void do_Build(int index) {
		final String[] buildItems = { VnNN.t("Nghiên cứu kỹ năng gia tộc"),
				VnNN.t("Thăng cấp gia tộc") };
		switch (index) {
		case -2:
			// With two items, -2 from item 1 goes back to 0 and -1 from item 0 goes to item 1.
			if (buildSelect < buildItems.length - 1) {
				buildSelect++;
			} else {
				buildSelect = 0;
			}
			break;
		case -1:
			if (buildSelect > 0) {
				buildSelect--;
			} else {
				buildSelect = (byte) (buildItems.length - 1);
			}
			break;
		case -7:
			buildState = BUILD_STATE_BUILD;
			buildSelect = 0;
			back((byte) 18);
			break;
		case -6:
		case -5:
			if (buildSelect == 0) {
				// The clan skill list and the genius tree for id 1101 are both requested before
				// switching to research mode, so drawSkillResearch has a tree and a skill table to
				// draw once the replies arrive.
				send_SKILL_LIST_Message();
				gameWorld.send_GET_GENIUS_TREE_Message((short) 1101);
				buildState = BUILD_STATE_SKILL_RESEARCH;
			} else if (buildSelect == 1) {
				send_LEVEL_UP_Message(false);
			}
			break;
		}
	}

	/**
	 * The labels must stay in the same order as in do_Build, because buildSelect indexes both
	 * lists.
	 */
	private void drawBuild(Graphics g) {
		final String[] buildItems = { VnNN.t("Nghiên cứu kỹ năng gia tộc"),
				VnNN.t("Thăng cấp gia tộc") };
		drawBuild(g, VnNN.t("Kiến thiết gia tộc"),
				buildItems, buildSelect);
	}

	/* data */
	private GGeniusTreeData geniusTree;
	/**
	 * Node of the skill tree under the cursor; geniusTreeIndex holds its id as a String, which is
	 * also the key into onSkillList.
	 */
	private GBaseSkillData geniusData = null;
	private String geniusTreeIndex;
	/**
	 * Skills the clan already has, keyed by String.valueOf(skill id) so the tree's String node ids
	 * can look them up directly; null until a skill list has been read.
	 */
	private Hashtable onSkillList;
	protected int liveness;
	protected int dailyLiveness;
	/**
	 * One icon id per row of info: -1 for the plain info rows and the skill's icon for each
	 * appended skill row.
	 */
	private short[] infoSkillIconList;

	/**
	 * The base reader fills a MemberClan, so every entry in memberList can be cast back by
	 * getMemberClan.
	 */
	protected MemberGroup readMember() {
		MemberClan memberClan = new MemberClan();
		super.readMember(memberClan);
		return memberClan;
	}

	/**
	 * Replaces onSkillList with a fresh table built from a count byte followed by, for each skill,
	 * an int id, name, level, max level and icon id. A count of 0 leaves an empty table.
	 */
	private void readSkill(IoBuffer readBuffer) {
		byte skillCount = readBuffer.getByte();
		onSkillList = new Hashtable();
		RoleSkill skillData;
		short[] iconIdList = new short[skillCount];
		for (int i = 0; i < skillCount; i++) {
			skillData = new RoleSkill();
			skillData.id = (short) readBuffer.getInt();
			skillData.name = readBuffer.getString();
			// Level and max level arrive as shorts and are narrowed to byte before being stored.
			skillData.level = (byte) readBuffer.getShort();
			skillData.maxLevel = (short) (byte) readBuffer.getShort();
			skillData.iconId = readBuffer.getShort();
			iconIdList[i] = skillData.iconId;
			onSkillList.put(String.valueOf(skillData.id), skillData);
		}
		// All icon ids are requested in one call after the loop, rather than once per skill.
		GameWorld.getGoodsIcon((byte) 5, iconIdList, true);
	}

	/**
	 * 把帮派技能列表追加到信息列表后面
	 */
	private String[][] attributeToInfo() {
		// Returns info with one "name / Lv.n" row per clan skill appended after it; with no skills
		// it returns info itself. Example: 9 info rows and 3 skills give 12 rows.
		String[][] skillShowList = getSkillShowList();
		if (skillShowList == null) {
			return info;
		}
		String[][] allInfo = new String[info.length + skillShowList.length][2];
		System.arraycopy(info, 0, allInfo, 0, info.length);
		System.arraycopy(skillShowList, 0, allInfo, info.length, skillShowList.length);
		return allInfo;
	}

	/**
	 * Builds one two-column row per skill in the Hashtable's enumeration order, or returns null
	 * when no skills are loaded.
	 */
	private String[][] getSkillShowList() {
		if (onSkillList == null || onSkillList.size() <= 0) {
			return null;
		}
		String[][] skillShowList = new String[onSkillList.size()][2];
		Enumeration skills = onSkillList.elements();
		int i = 0;
		while (skills.hasMoreElements()) {
			RoleSkill skill = (RoleSkill) skills.nextElement();
			skillShowList[i][0] = skill.name;
			skillShowList[i][1] = "Lv." + skill.level;
			i++;
		}
		return skillShowList;
	}

	/**
	 * 信息行没有图标(-1), 技能行显示技能图标
	 */
	private short[] getAttributeIcon() {
		// Must run while info still holds only the base rows: info.length marks where the skill
		// icons begin, and the array length comes from attributeToInfo. Skill icons are placed in
		// the same enumeration order getSkillShowList uses, so icon j matches skill row j while
		// the table is unchanged.
		short[] iconList = new short[attributeToInfo().length];
		for (int i = 0; i < info.length; i++) {
			iconList[i] = -1;
		}
		if (onSkillList != null) {
			Enumeration skills = onSkillList.elements();
			int j = 0;
			while (skills.hasMoreElements()) {
				RoleSkill skill = (RoleSkill) skills.nextElement();
				iconList[info.length + j] = skill.iconId;
				j++;
			}
		}
		return iconList;
	}

	/**
	 * Reads tNum tactic records from readBuffer and rebuilds all four parallel arrays, clearing
	 * the active index first so it only reflects the flags in this reply.
	 */
	private void readTactics(byte tNum) {
		tacticsName = new String[tNum];
		tacticsIconId = new short[tNum];
		tacticsSkillId = new int[tNum];
		tacticsExp = new String[tNum];
		activeTacticsIndex = -1;
		StringBuffer b = new StringBuffer();
		// Each record is int skill id, short icon id, name, level byte, on/off flag, then two
		// ints; if several records are flagged on, the last one wins activeTacticsIndex.
		for (byte i = 0; i < tNum; i++) {
			tacticsSkillId[i] = readBuffer.getInt();// 技能ID
			tacticsIconId[i] = readBuffer.getShort();// 技能图标ID
			// The display name is the name, the level number, the level word and an on/off marker;
			// one StringBuffer is reused and emptied after each string.
			b.append(readBuffer.getString()).append(readBuffer.getByte()).append(
					VnNN.t("cấp"));
			if (readBuffer.getBoolean()) {
				activeTacticsIndex = i;
				b.append(VnNN.t("(Bật)"));
			} else {
				b.append(VnNN.t("(Chưa bật)"));
			}
			tacticsName[i] = b.toString();
			b.delete(0, b.length());
			// Example: ints 120 and 500 give the proficiency text "120/500".
			b.append(readBuffer.getInt()).append('/').append(
					readBuffer.getInt());
			tacticsExp[i] = b.toString();
			b.delete(0, b.length());
		}
		GameWorld.getGoodsIcon((byte) 5, tacticsIconId, true);
	}

	/**
	 * 清空所有数据
	 */
	@Override
	protected void clear() {
		// Releases the genius data and tree before dropping the references, then clears the skill
		// table and tactics arrays so the next visit has to reload them.
		super.clear();
		if (geniusData != null) {
			geniusData.release();
			geniusData = null;
		}
		if (geniusTree != null) {
			geniusTree.release();
			geniusTree = null;
		}
		geniusTreeIndex = null;
		onSkillList = null;
		tacticsExp = null;
		tacticsIconId = null;
		tacticsSkillId = null;
		tacticsName = null;
	}

	public void setGeniusTree(GGeniusTreeData geniusTree) {
		// Starts the cursor on the tree's first node. The array must be non-empty, because element
		// 0 is read without a check.
		this.geniusTree = geniusTree;
		geniusData = geniusTree.skillDataList[0];
		geniusTreeIndex = geniusData.id;
	}

	private void do_GeniusTree(int index) {
		// Moves the cursor to a neighbour of the current node: -1 uses nextGeniusIdList[0], -4
		// uses [1], -2 uses [2] and -3 uses [3]. An entry of -1 means there is no neighbour, so
		// the cursor stays where it is.
		if (index == -1) {
			if (geniusData.nextGeniusIdList[0] != -1) {
				geniusTreeIndex = String
						.valueOf(geniusData.nextGeniusIdList[0]);
			}
		} else if (index == -2) {
			if (geniusData.nextGeniusIdList[2] != -1) {
				geniusTreeIndex = String
						.valueOf(geniusData.nextGeniusIdList[2]);
			}
		} else if (index == -3) {
			if (geniusData.nextGeniusIdList[3] != -1) {
				geniusTreeIndex = String
						.valueOf(geniusData.nextGeniusIdList[3]);
			}
		} else if (index == -4) {
			if (geniusData.nextGeniusIdList[1] != -1) {
				geniusTreeIndex = String
						.valueOf(geniusData.nextGeniusIdList[1]);
			}
		} else if (index == 48) {
			// Index 48 asks for details of the selected node at the clan's learned level, or at
			// level 1 if the clan has not learned it, and copies the node's name and icon into the
			// shared intro fields.
			RoleSkill skill = (RoleSkill) onSkillList.get(geniusTreeIndex);
			geniusData = geniusTree.getSkillData(geniusTreeIndex);
			if (skill != null) {
				gameWorld.sendGetMagicGeniusDetial(Short
						.parseShort(geniusTreeIndex), skill.level);
			} else {
				gameWorld.sendGetMagicGeniusDetial(Short
						.parseShort(geniusTreeIndex), (short) 1);
			}
			gameWorld.selectSkillid = Integer.parseInt(geniusTreeIndex);
			gameWorld.questGoodsShowIntroName = geniusData.name;
			gameWorld.questGoodsShowIntroIconId = geniusData.iconImageId;
			gameWorld.questGoodsShowIntroColor = 0;
			GameScreen.showEquipmentIntroIndex = 0;
		}
		// geniusData is looked up again after any move, so it always follows geniusTreeIndex.
		geniusData = geniusTree.getSkillData(geniusTreeIndex);
		screen.startShowTopAletIntro();
	}

	/**
	 * Draw skill study
	 * 
	 * @param g
	 */
	public void drawSkillStudy(Graphics g) {
		//如果技能需要学习，则显示的学习条件需要注意变化.
		//这里自动计算相应的帮派等级.
		final String consGrade = VnNN.t("Cần cấp nhân vật:");
		// Draws the tree only after both the tree and the clan skill list have arrived; the
		// player's grade is passed as the level shown in the tree.
		if (geniusTree != null && onSkillList != null) {
			geniusTree.paint(g, onSkillList, GameWorld.iconHash, geniusTreeIndex,user.grade);
			int score = user.clanHonor;
			UtilGraphics.drawString(VnNN.t("Cống hiến gia tộc:")
					+ score, Defaults.DIALOG_LEFTX + 10, 204, Defaults.TOP_LEFT, -1, 0xDA9F43, g);
			if (screen.viewStateOfDialog == 0) {
				if (screen.testShowTopAletIntro()) {
					geniusTree.showTopAletIntro(g, geniusTreeIndex);
				}
				if (screen.showIntro == true) {
					if (gameWorld.skillDetialIntro != null
							&& !gameWorld.skillDetialIntro.isEmpty()) {
						int index = getSkillDetialIndex(VnNN.t("Cần cấp:"));
						if (index != -1) {
							// Turns the player-level requirement into a clan level. Example:
							// levelLimit 35 gives (35-1)/10 = 3; the "Cần cấp:" row is rewritten
							// to show that value and turns IntroColor[1] when the clan level is
							// below it.
							int limitShow =(geniusData.levelLimit-1) / 10;
							gameWorld.skillDetialIntro.setElementAt(VnNN.t("Cần cấp gia tộc:")+limitShow, index);
							Integer itgColor = (Integer) gameWorld.skillDetialColor
									.elementAt(index);
							if (level < limitShow) {
								itgColor = new Integer(
										Defaults.IntroColor[1]);
								gameWorld.skillDetialColor.setElementAt(
										itgColor, index);
							} 
							// Appends a row with the raw character-level requirement, in
							// IntroColor[1] if the player's grade is below levelLimit and
							// IntroColor[0] otherwise.
							if (user.grade < geniusData.levelLimit) {
								gameWorld.addSkillDetial(consGrade
										+ geniusData.levelLimit,
										Defaults.IntroColor[1]);
							} 
							else {
								gameWorld.addSkillDetial(consGrade
										+ geniusData.levelLimit,
										Defaults.IntroColor[0]);
							}
						}
					}
					screen.paintIntroOfSkill(g);
				}
			}
		}
		UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"),
				g);
	}

	/**
	 * Handles key presses on the skill-study tree; a press already consumed by the intro popup is
	 * ignored.
	 */
	private void do_SkillStudy(int index) {
		final String lackLearnCon = VnNN.t("Kỹ năng chưa nghiên cứu");
		if (screen.pressedIntroOfEquipOrSkill()) {
			// no op
		} else if (index == -7) {
			// Leaving returns to state 18 when that was the previous state, and otherwise to
			// dialog 112 with the member action menu rebuilt.
			if (screen.PreState == 18) {
				setState((short) 18);
			} else {
				screen.setDialog((short) 112);
				initListMenu();
			}
		} else if (index == -6
				|| index == -5) {
			// Studying needs the selected node to be in onSkillList, because
			// send_SKILL_STUDY_Message reads that skill's level without a check.
			if (((RoleSkill) onSkillList.get(geniusTreeIndex)) == null) {
				addMsg(lackLearnCon);
			} else {
				send_SKILL_STUDY_Message(false);
			}
		} else {
			do_GeniusTree(index);
		}
	}

	/**
	 * Same layout as do_SkillStudy, but the confirm key asks to raise the clan's level in the
	 * selected skill, and -7 only switches back to the build page.
	 */
	private void do_SkillResearch(int index) {
		if (screen.pressedIntroOfEquipOrSkill()) {
			// no op
		} else if (index == -7) {
			buildState = BUILD_STATE_BUILD;
		} else if (index == -6
				|| index == -5) {
			send_SKILL_LEVEL_UP_Message(false);
		} else {
			do_GeniusTree(index);
		}
	}

	/**
	 * Returns the index of the first intro row that is strictly longer than exc and starts with
	 * it, or -1. Comparing the leading substring by endsWith matches only when the two are equal.
	 */
	private int getSkillDetialIndex(final String exc) {
		for (int i=0;i<gameWorld.skillDetialIntro.size();i++) {
			String tip = (String)gameWorld.skillDetialIntro.elementAt(i);
			if (tip.length()>exc.length()) {
				String sub = tip.substring(0, exc.length());
				if (sub.endsWith(exc)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Handles a tap inside the tree area, which starts at DIALOG_LEFTX, y 37 and is 360x162. Each
	 * node has a 28x28 hit box. Tapping the node already selected returns -6 so it acts like the
	 * confirm key; tapping another node only moves the cursor.
	 */
	private int pointerOfDialogMagicGenius() {
		if (PointerUtil.isPointerInArea(Defaults.DIALOG_LEFTX, PointerUtil.releaseX, 37,
				PointerUtil.releaseY, 360, 162)) {
			for (int i = 0; i < geniusTree.geniusTreeIconX.length; i++) {
				if (PointerUtil.isPointerInArea(geniusTree.geniusTreeIconX[i],
						PointerUtil.releaseX, geniusTree.geniusTreeIconY[i],
						PointerUtil.releaseY, 28, 28)) {
					String befGeniusTreeIndex = geniusTreeIndex;
					geniusTreeIndex = geniusTree.geniusIndex[i];
					geniusTree.getSkillData(geniusTreeIndex);
					// befGeniusTreeIndex is non-null here only if setGeniusTree has already run.
					if (befGeniusTreeIndex.equals(geniusTreeIndex)) {
						return -6;
					} else {
						break;
					}
				}
			}
		} else {
			return -1000;
		}
		return -1000;
	}

	/**
	 * While the intro popup is open, -2 and -1 scroll it within 0..size-1 and -7 closes it;
	 * otherwise the keys act on the clan info list.
	 */
	private void do_MEMBER_INFO(int index) {
		if (screen.showIntro) {
			switch (index) {
			case -7:
				GameScreen.showEquipmentIntroIndex = 0;
				screen.showIntro = false;
				break;
			case -2:
				if (GameScreen.showEquipmentIntroIndex < gameWorld.skillDetialIntro
						.size() - 1) {
					GameScreen.showEquipmentIntroIndex++;
				}
				break;
			case -1:
				if (GameScreen.showEquipmentIntroIndex > 0) {
					GameScreen.showEquipmentIntroIndex--;
				}
				break;
			}
		} else {
			switch (index) {
			case -7:
				infoSelect = 0;
				info = null;
				memberState = MEMBER_STATE_MENU;
				initListMenu();
				break;
			case -6:
			case -5:
				if(isDutyOK(false)) {
					screen.showFormContr(19, false,
							null, 0);
				} else {
					addMsg(VnNN.t("Bạn không có quyền sửa lời nhắn bang phái"));
				}
				break;
			case -2:
				// -2 moves the selection down to the last info row, then scrolls the message text
				// while lines from messageIndex still run past its end.
				if (infoSelect < info.length - 1) {
					infoSelect++;
				} else if (splitMessage != null
						&& messageIndex + lines < splitMessage.length) {
					messageIndex++;
				}
				break;
			case -1:
				// -1 undoes the message scroll first and only then moves the selection up,
				// mirroring -2 in reverse.
				if (messageIndex > 0) {
					messageIndex--;
				} else if (infoSelect > 0) {
					infoSelect--;
				}
				break;
			}
		}
	}

	/**
	 * Leaves out CLAN_DUTYS[0], so menu position i stands for duty i+1; do_MEMBER_DUTY_SET_MENU
	 * adds the 1 back.
	 */
	private void initDutySetMenu() {
		String[] menu = new String[ClientConstants.CLAN_DUTYS.length - 1];
		for (int i = 0; i < menu.length; i++) {
			menu[i] = ClientConstants.CLAN_DUTYS[i+1];
		}
		screen.menu = null;
		screen.menu = new UI_Menu(menu);
		memberState = MEMBER_STATE_DUGY_SET;
	}

	private void do_MEMBER_DUTY_SET_MENU(int index) {
		if (screen.menu != null) {
			byte menuIndex;
			screen.menu.keyEvent(index);
			menuIndex = screen.menu.getCommand();
			switch (menuIndex) {
			case -2:
				initManagerMenu();
				break;
			case -1:
				break;
			default:
				// Example: picking the first menu item sends duty 1 for the selected member.
				int id = getMember(selectedMember).id;
				menuIndex = (byte)(menuIndex+1);//去掉首元素
				send_PROMOTION_Message(id, menuIndex);
				break;
			}
		}
	}

	private void do_MEMBER_LIST(int index) {
		// The key goes to the list first, so selectedMember reflects any focus change this key
		// caused.
		screen.ui.keyEvent(index);
		selectedMember = screen.getUI_List(0)
				.getSub_Id();
		switch (index) {
		case 48:
			RoleInfoView.getInstance().lockAndInit(
					getMember(selectedMember).name,
					getMember(selectedMember).id);
			break;
		case -6:
		case -5:
			if (!isEmpty()) {
				initListMenu();
			}
			break;
		case -7:
			selectedMember = 0;
			memberListNowPage = 0;
			back((byte) 11);
			break;
		case -3:
		case -4:
			if (isScrolled(index)) {
				send_MEMBER_LIST_Message(id);
			}
			break;
		}
	}

	private void do_MEMBER_LOOK_INFO(int index) {
		switch (index) {
		case -7:
			memberState = MEMBER_STATE_MENU;
			break;
		}
	}

	/**
	 * Runs the management submenu. -1 from getCommand does nothing and -2 returns to the action
	 * menu; other values index mmMenuAction.
	 */
	private void do_MEMBER_MANGER(int index) {
		byte menuIndex;
		screen.menu.keyEvent(index);
		menuIndex = screen.menu.getCommand();
		switch (menuIndex) {
		case -1:
			break;
		case -2:
			memberState = MEMBER_STATE_MENU;
			screen.menu = new UI_Menu(member_ActionMenu);
			break;
		default:
			// The member is re-read from the focused list before acting, so the action applies to
			// the highlighted row.
			selectedMember = ((UI_List) screen.ui
					.getUI(screen.ui.getFocus())).getSub_Id();
			switch (mmMenuAction[menuIndex]) {
			case ACTION_MANAGER_ID_PROMOTION:
				initDutySetMenu();
				break;
			case ACTION_MANAGER_ID_DEL:
				// Removing a member and handing over leadership are both refused when the target
				// is the player; removal goes through confirm alert 374 before anything is sent.
				if(user.intId==getMember(selectedMember).id) {
					addMsg(VnNN.t("Bạn không thể xoá chính mình"));
					break;
				}
				addAlert(VnNN.t("Bạn chắc chắn muốn trục xuất？"),
						374);
				break;
			case ACTION_MANAGER_ID_CHANGE_LEADER:
				if(user.intId==getMember(selectedMember).id) {
					gameWorld.alertManager.addMsg(VnNN.t("Không thể dùng cho bản thân"));
					break;
				}
				send_CHANGE_LEADER_Message(getMember(selectedMember).id, false);
				break;
			case ACTION_MANAGER_CLAN_DISMISS:
				gameWorld.alertManager
						.addNomalAlert(VnNN.t("Bạn chắc chắn muốn giải tán gia tộc?"),
								375);
				break;
			case ACTION_MANAGER_RETURN:
				memberState = MEMBER_STATE_MENU;
				screen.menu = new UI_Menu(member_ActionMenu);
				break;
			}
		}
		// The command is cleared after every key so a handled choice does not fire again on the
		// next key.
		screen.menu.clearCommand();
	}

	/**
	 * Runs the member action menu. A choice is ignored while the member list is empty, and
	 * menuAction maps each menu position to its action id.
	 */
	private void do_MEMBER_MENU(int index) {
		if (screen.menu != null) {
			byte menuIndex;
			screen.menu.keyEvent(index);
			menuIndex = screen.menu.getCommand();
			switch (menuIndex) {
			case -1:
				break;
			case -2:
				memberState = MEMBER_STATE_LIST;
				break;
			default:
				if (isEmpty()) {
					return;
				}
				switch (menuAction[menuIndex]) {
				case ACTION_ID_ADD:
					screen.showFormContr(20, false,
							null, 0);
					break;
				case ACTION_ID_CHAT:
					do_CHAT(selectedMember);
					break;
				case ACTION_ID_ADDFRIEND:					
					String name = getMember(selectedMember).name;
					gameWorld.sendAddFriendMessage(true, name);
					break;
				case ACTION_ID_TEAM:
					String name1 = getMember(selectedMember).name;
					if(user.name.equals(name1)) {
						addMsg(VnNN.t("Không thể tự mời mình vào tổ đội！"));
						break;
					}
					gameWorld.sendAddPlayerInTeamMessage(name1);
					break;
				case ACTION_ID_MANAGER:
					initManagerMenu();
					break;
				case ACTION_ID_MEMBER_INFO:
					// Member details replace info with a seven-row table that drawMemberInfo
					// renders in the look-info state.
					memberState = MEMBER_STATE_LOOK_INFO;
					MemberClan info = getMemberClan(selectedMember);
					String[][] memberInfo = {
							{ VnNN.t("Tên"), info.name },
							{ VnNN.t("Cấp"),
									String.valueOf(info.level) },
							{
									VnNN.t("Môn phái"),
									ClientConstants.OCCUPATION_NAMES[info.occupation] },
							{
									VnNN.t("Chức vụ"),
									ClientConstants.CLAN_DUTYS[info.duty] },
							{ VnNN.t("Cống hiến"),
									String.valueOf(info.honor) },
							{ VnNN.t("Bạn đời"),
									info.spouseName },
							{ VnNN.t("Lên kệ tuần này"),
									info.onlineTime + VnNN.t(" giờ") } };
					this.info = memberInfo;
					break;
				case ACTION_ID_GROUP_INFO:
					send_INFO_Message();
					infoSelect = 0;
					memberState = MEMBER_STATE_GROUP_INFO;
					break;
				case ACTION_ID_ZHENFA:
					// These flags tell releasTactics to come back to this member menu when the
					// tactics list is closed.
					GameScreen.teamLeadrFirstGroup = false;
					GameScreen.gangListToZhenFa = true;
					sendZHENFA_LIST();
					break;
				case ACTION_ID_QUIT:
					addAlert(
							VnNN.t("Bạn chắc chắn muốn thoát？"),
							377);
					break;
				case ACTION_ID_RETURN:
					memberState = MEMBER_STATE_LIST;
					break;
				}
				break;
			}
			screen.menu.clearCommand();
		}
	}

	/**
	 * The old menu is dropped before the new one is created, and memberState switches so the next
	 * key reaches do_MEMBER_MANGER.
	 */
	private void initManagerMenu() {
		screen.menu = null;
		screen.menu = new UI_Menu(member_ManagerMenu);
		memberState = MEMBER_STATE_MANGER;
	}

	/**
	 * Rebuilds the action menu with every item enabled (-1) and then disables items by position in
	 * member_ActionMenu: 0 without deputy rights, 6 without leader rights, and 0, 6 and 8 when the
	 * list is not the player's own clan.
	 */
	private void initListMenu() {
		memberState = MEMBER_STATE_MENU;
		screen.menu = null;
		screen.menu = new UI_Menu(member_ActionMenu);
		byte[] unable = new byte[screen.menu.leng];
		for (byte i = 0;i<screen.menu.leng;i++) {
			unable[i] = (byte)-1;
		}
		if(!isDutyOK(true)) {//0:禁止输入信息,6:禁止管理
			unable[0]=0;
		}
		if(!isDutyOK(false)) {
			unable[6]=6;
		}
		if(!isMine()) {
			unable[0]=0;
			unable[6]=6;
			unable[8]=8;
		}
		screen.menu.setDisableItemIndex(unable);
	}

	/**
	 * Field labels for the create-clan form; draw2Dialog_NPC_FUNCTION_NEW draws one input row per
	 * label.
	 */
	private static final String[] GROUP_NEW_INPUT_NAME = { VnNN.t("Tên") };

	/**
	 * Row of the create form that is highlighted; it starts at 0, which highlights the name row.
	 */
	private int groupNewIdx;

	/**
	 * 绘制新建
	 * 
	 * @param g
	 */
	public void draw2Dialog_NPC_FUNCTION_NEW(Graphics g) {
		// Lays out the form rows from y 43, adding 8 plus the input box height for each row, then
		// draws the cost text below them.
		int x, y;
		x = Defaults.DIALOG_LEFTX + 20;
		y = 43;
		final String costInfo = VnNN.t("Tên gia tộc tối đa 6 ký tự, lập gia tộc cần")
				+ "1500"
				+ VnNN.t("Vàng, bạn có chắc muốn lập gia tộc？");
		UtilGraphics.paintFloatingDailog(VnNN.t("Lập gia tộc mới"), g);
		for (int i = 0; i < GROUP_NEW_INPUT_NAME.length; i++, y += 8
				+ Defaults.WORD_KUANG_HEIGHT) {
			g.setColor(0x4B4B4B);
			if (i == groupNewIdx) {
				UtilGraphics.drawFocuseBar(g, x, y - 2, 320, Defaults.WORD_KUANG_HEIGHT + 5);
			}
			UtilGraphics.drawString(GROUP_NEW_INPUT_NAME[i], x, y, Defaults.TOP_LEFT, 0xFFFFFFFF, ClientPalette.FBBodySubFontColor, g);
			String inputString = "";
			// The input box is six font-heights plus 10 wide, placed two font-heights to the right
			// of the label.
			int inputWeith = Defaults.sfh * 6 + 10;
			if (i == 0) {
				inputString = inputName;
			}
			UtilGraphics.paintInput(g, inputString, x + Defaults.sfh * 2,
					y - 2, inputWeith,
					Defaults.WORD_KUANG_HEIGHT + 4, 0, 3);
		}
		UtilGraphics.drawStringCutLine(costInfo, x + 7, y + 10,
				0xD8B776, g);
		// The button is centred in the 360-wide dialog. Example: sfh 20 gives a 60-wide button at
		// DIALOG_LEFTX+150, and the same rectangle is registered as pointer button 1 so
		// pointerOfDialog_NEW hits what is drawn.
		UtilGraphics.paintCommandButton(g, VnNN.t("Tạo"), Defaults.DIALOG_LEFTX
				+ ((360 - Defaults.sfh * 3) >> 1), 232
				- Defaults.sfh - 10,
				Defaults.sfh * 3, Defaults.sfh, false);
		PointerUtil.setButtonCoordinate(1, Defaults.DIALOG_LEFTX + ((360 -  Defaults.sfh * 3)>> 1), 
				232 - Defaults.sfh - 10,  Defaults.sfh* 3, Defaults.sfh);
	}

	/**
	 * 绘制信息
	 * 
	 * @param g
	 */
	public void draw2Dialog_INFO_SENIORITY(Graphics g) {
		// Nothing is drawn until info has been filled.
		if (info == null) {
			return;
		}
		// 绘制话框的背景图和标题
		int x = Defaults.DIALOG_LEFTX + 20;
		UtilGraphics.paintFloatingDailog(VnNN.t("Thông tin gia tộc"), g);
		screen.paintScrollScreenMenu(g, (short) (x), (short) (37), 306,
				(byte) (infoSelect), Defaults.linesOfScreen, true, info, null,
				(306 >> 1) - 4, null);
		// The details hint appears only when the selection is past the last info row.
		if (infoSelect > info.length - 1) {
			UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
		}
	}
	
	/**
	 * 绘制信息
	 * 
	 * @param g
	 */
	public void draw2Dialog_INFO(Graphics g) {
		if (info == null) {
			return;
		}
		int x = Defaults.DIALOG_LEFTX;
		int width = 230;
		int height = 200;
		// Example: 360-230-14 leaves 116 pixels for the message panel to the right of the info
		// panel.
		int width1 = 360 - width - 14;// 窗口长度为360,固定值
		drawInfo(g, VnNN.t("Thông tin gia tộc"), x, 37, width - 10, height, infoSkillIconList);
		// The message panel and its button appear only for the player's own clan; the button is
		// pointer button 1, which pointerofDIALOG_MEMBER_INFO checks.
		if (isMine()) {
			x += width;
			drawMessage(g, VnNN.t("Lời nhắn gia tộc"), x, 37, width1, 172);
			UtilGraphics.paintCommandButton(g, VnNN.t("Lời nhắn"), (x + ((width1 - Defaults.sfh * 3) >> 1)),
					232 - Defaults.sfh - 2,
					Defaults.sfh * 3, Defaults.sfh, false);
			PointerUtil.setButtonCoordinate(1, x + ((width1 - Defaults.sfh * 3) >> 1),
					232 - Defaults.sfh - 2, 
					Defaults.sfh * 3, Defaults.sfh);
		}
		if (infoSelect > info.length - 1) {
			UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
		}
	}

	public void draw2Dialog_NPC_FUNCTION_BUILD(Graphics g) {
		// buildState decides which page is drawn; the same test routes pointer and key input to
		// the matching handler.
		if (buildState == BUILD_STATE_BUILD) {
			drawBuild(g);
		} else if (buildState == BUILD_STATE_SKILL_RESEARCH) {
			drawSkillResearch(g);
		}
	}

	/**
	 * Returns -1000 when the tap triggers nothing. On the build page, a confirming tap returns -5
	 * so pressedOfDialog_BUILD runs do_Build's confirm branch; any other tap on an item just moves
	 * buildSelect.
	 */
	public int pointerOfDialog_BUILD() {
		int pointer = -1000;
		if (buildState == BUILD_STATE_BUILD) {
			byte pos = PointerUtil.getMenuIndex(true);
			if (pos != -1) {
				if (PointerUtil.isPointerConfirmInMenu()) {
					pointer = -5;
				} else {
					buildSelect = pos;
				}
			}
		} else if (buildState == BUILD_STATE_SKILL_RESEARCH) {
			pointer = pointerOfDialogMagicGenius();
		}
		return pointer;
	}

	/**
	 * Keys go to do_Build or do_SkillResearch according to the page currently shown.
	 */
	public void pressedOfDialog_BUILD(int index) {
		if (buildState == BUILD_STATE_BUILD) {
			do_Build(index);
		} else if (buildState == BUILD_STATE_SKILL_RESEARCH) {
			do_SkillResearch(index);
		}
	}

	public void draw2Dialog_NPC_FUNCTION_MEMBER(Graphics g) {
		// The list UI and page indicator are always drawn; memberState adds the hint, open menu,
		// member details or clan info on top.
		UtilGraphics.paintFloatingDailog("[" + name
				+ VnNN.t("]Danh sách thành viên gia tộc"), g);
		screen.ui.draw(g);
		UtilGraphics.paintPageNumberAndTriangle(g, memberListNowPage, memberListMaxPage,
				Defaults.CANVAS_WW, 264 - Defaults.sfh - 12, false);
		switch (memberState) {
		case MEMBER_STATE_LIST:
			UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
			break;
		case MEMBER_STATE_MENU:
		case MEMBER_STATE_MANGER:
		case MEMBER_STATE_DUGY_SET:
			if (screen.menu != null) {
				screen.menu.draw(g);
			}
			break;
		case MEMBER_STATE_LOOK_INFO:
			drawMemberInfo(g);
			break;
		case MEMBER_STATE_GROUP_INFO:
			draw2Dialog_INFO(g);
			break;
		}
	}

	public void pointerofDIALOG_MEMBER_INFO() {
		// The tapped row is offset by the scroll position so infoSelect indexes the full info
		// array.
		int temp = PointerUtil.getMenuIndex(true);
		if (temp > -1) {
			infoSelect = temp + PointerUtil.s_iMenuScrollIndex;
		}
		// Button 1 is the message button registered in draw2Dialog_INFO; only the clan leader may
		// open the edit form.
		if (PointerUtil.isPointerOnButton(1)) {
			// 执行额外页面按钮
			if(isDutyOK(false)) {
				screen.showFormContr(19, false,
						null, 0);
			} else {
				addMsg(VnNN.t("Bạn không có quyền sửa lời nhắn gia tộc"));
			}
		}
	}

	/**
	 * Same tap-to-select as pointerofDIALOG_MEMBER_INFO, without the message button.
	 */
	public void pointerofDIALOG_MEMBER_INFO_seniority() {
		int temp = PointerUtil.getMenuIndex(true);
		if (temp != -1) {
			infoSelect = temp + PointerUtil.s_iMenuScrollIndex;
		}
	}

	/**
	 * Tapping create with an empty name opens the input form instead of sending; a non-empty name
	 * is sent and the screen goes back to state 18 at once.
	 */
	public void pointerOfDialog_NEW() {
		if (PointerUtil.isPointerOnButton(1)) {
			if (UtilString.empty(inputName)) {
				screen.showFormContr(18, false, null, 0);
			} else {
				send_NEW_Message(inputName);
				back((byte) 18);
			}
		} else if (PointerUtil.pointerInput()) {
			screen.showFormContr(18, false, null, 0);
		}
	}

	/**
	 * While the intro popup is shown, taps on the tree are ignored and -1000 is returned.
	 */
	public int pointerOfDialog_SKILL_STUDY() {
		if (!screen.showIntro) {
			return pointerOfDialogMagicGenius();
		}
		return -1000;
	}

	public void pressedOfDialog_NEW(int index) {
		switch (index) {
		case -6:
		case -5:
			screen.showFormContr(18, false, null, 0);
			break;
		case -7:
			setState((short) 18);
			break;
		case 35: // 按键 调出软键盘
			screen.showFormContr(18, false, null, 0);
			break;
		}
	}

	/**
	 * Sends the key to the handler for the current memberState.
	 */
	public void pressedOfDialog_MEMBER(int index) {
		switch (memberState) {
		case MEMBER_STATE_LIST:
			do_MEMBER_LIST(index);
			break;
		case MEMBER_STATE_MENU:
			do_MEMBER_MENU(index);
			break;
		case MEMBER_STATE_MANGER:
			do_MEMBER_MANGER(index);
			break;
		case MEMBER_STATE_LOOK_INFO:
			do_MEMBER_LOOK_INFO(index);
			break;
		case MEMBER_STATE_GROUP_INFO:
			do_MEMBER_INFO(index);
			break;
		case MEMBER_STATE_DUGY_SET:
			do_MEMBER_DUTY_SET_MENU(index);
			break;
		}
	}

	public void pressedOfDialog_SKILL_STUDY(int index) {
		do_SkillStudy(index);
	}

	/*******************************************************************************
	 * 网络消息接收
	 ******************************************************************************/

	private boolean send_NPC_FUNCTION_CLAN_APPLY_MESSAGE(int npcID) {
		// Each send_* method empties the shared sendBuffer, writes its fields in the order the
		// server expects and passes the message id with the bytes to the network layer, returning
		// its result.
		sendBuffer.clearSend();
		sendBuffer.putInt(npcID);
		return gameWorld.network.SendData(0x178, sendBuffer.toBuffer());// 发送
	}

	/**
	 * The reply carries only a text shown to the player.
	 */
	public void process_NPC_FUNCTION_CLAN_APPLY_MESSAGE() {
		String message = readBuffer.getString();
		addMsg(message);
	}

	/**
	 * Loading state is set before sending; process_NEW_Message clears it when the reply arrives.
	 */
	private boolean send_NEW_Message(String name) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putString(name);
		return gameWorld.network.SendData(0x172, sendBuffer.toBuffer());// 发送
	}

	private boolean send_INFO_Message() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return gameWorld.network.SendData(0x17D, sendBuffer.toBuffer());// 发送
	}

	/**
	 * isShow lets process_MEMBER_LIST_Message switch the loading state to LOADINGBACK; the page
	 * byte goes before the clan id.
	 */
	public boolean send_MEMBER_LIST_Message(int clanID) {
		isShow = true;
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte((byte) memberListNowPage);
		sendBuffer.putInt(clanID);
		return gameWorld.network.SendData(0x175, sendBuffer.toBuffer());// 发送
	}

	private boolean send_KICKOUT_Message(int memberId) {
		sendBuffer.clearSend();
		sendBuffer.putInt(memberId);
		return gameWorld.network.SendData(0x176, sendBuffer.toBuffer());// 发送
	}

	/**
	 * agree is written as sent; do_Build sends it as false.
	 */
	public boolean send_LEVEL_UP_Message(boolean agree) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putBoolean(agree);
		return gameWorld.network.SendData(0x183, sendBuffer.toBuffer());// 发送
	}

	/**
	 * duty is a CLAN_DUTYS index, already shifted by one in do_MEMBER_DUTY_SET_MENU.
	 */
	private boolean send_PROMOTION_Message(int memberId, byte duty) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(memberId);
		sendBuffer.putByte(duty);
		return gameWorld.network.SendData(0x17A, sendBuffer.toBuffer());// 发送
	}

	/**
	 * do_MEMBER_MANGER sends this with confirm false and do_CHANGE_LEADER with confirm true;
	 * process_CHANGE_LEADER_Message tells the two replies apart.
	 */
	private boolean send_CHANGE_LEADER_Message(int toClanLeaderId,
			boolean confirm) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(toClanLeaderId);
		sendBuffer.putBoolean(confirm);
		return gameWorld.network.SendData(0x17E, sendBuffer.toBuffer());// 发送
	}

	public boolean send_BUILD_Message() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return gameWorld.network.SendData(0x181, sendBuffer.toBuffer());// 发送
	}

	private boolean send_SKILL_LIST_Message() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return gameWorld.network.SendData(0x182, sendBuffer.toBuffer());// 发送
	}

	/**
	 * geniusTreeIndex must parse as a number, or parseInt throws before anything is sent.
	 */
	public boolean send_SKILL_LEVEL_UP_Message(boolean agree) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(Integer.parseInt(geniusTreeIndex));
		sendBuffer.putBoolean(agree);
		return gameWorld.network.SendData(0x184, sendBuffer.toBuffer());// 发送
	}

	public boolean send_SKILL_STUDY_LIST_Message() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return gameWorld.network.SendData(0x180, sendBuffer.toBuffer());// 发送
	}

	/**
	 * The skill must be in onSkillList, because its level is the last field written; do_SkillStudy
	 * checks this before calling.
	 */
	public boolean send_SKILL_STUDY_Message(boolean agree) {
		int skillId = Integer.parseInt(geniusTreeIndex);
		RoleSkill skill = (RoleSkill) onSkillList.get(geniusTreeIndex);
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(skillId);
		sendBuffer.putBoolean(agree);
		sendBuffer.putShort((short) (skill.level));
		return gameWorld.network.SendData(0x185, sendBuffer.toBuffer());// 发送
	}

	public boolean send_INVITE_Message(String name) {
		sendBuffer.clearSend();
		sendBuffer.putString(name);
		return gameWorld.network.SendData(0x173, sendBuffer.toBuffer());// 发送
	}
	/**
	 * Builds the invite in its own buffer and hands it to setFormMessage instead of sending it,
	 * leaving the shared sendBuffer alone.
	 */
	public void send_INVITE_Message1(String name) {
		IoBuffer sendBuffer = new IoBuffer();
		sendBuffer.clearSend();
		sendBuffer.putString(name);
		gameWorld.setFormMessage(0x173, sendBuffer.toBuffer());// 发送
	}

	/**
	 * The alert id is written before the clan id. Accepting sets user.clanID right away, before
	 * any reply.
	 */
	public boolean send_ACCEPT_Message(boolean accep, int clanID, int alertID) {
		sendBuffer.clearSend();
		sendBuffer.putBoolean(accep);
		sendBuffer.putInt(alertID);
		sendBuffer.putInt(clanID);
		if (accep) {
			user.clanID = clanID;
		}
		return gameWorld.network.SendData(0x174, sendBuffer.toBuffer());// 发送
	}

	public boolean send_UNCHAIN_Message() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return gameWorld.network.SendData(0x179, sendBuffer.toBuffer());// 发送
	}

	public boolean send_DISMISS_Message(boolean agree) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putBoolean(agree);
		return gameWorld.network.SendData(0x177, sendBuffer.toBuffer());// 发送
	}

	/**
	 * Like send_INVITE_Message1, the current message text goes into a separate buffer passed to
	 * setFormMessage.
	 */
	public void send_UPDATE_BULLETIN_Message() {
		IoBuffer sendBuffer = new IoBuffer();
		sendBuffer.clearSend();
		sendBuffer.putString(message);
		gameWorld.setFormMessage(0x17C, sendBuffer.toBuffer());// 发送
	}

	/**
	 * On success the reply carries the new clan's id, its name and the player's money, which is
	 * read as a long and cast to int; on failure it carries only an error text.
	 */
	public void process_NEW_Message() {
		setLoadingState(GameWorld.LOADINGBACK);
		boolean success = readBuffer.getBoolean();
		if (success) {
			id = readBuffer.getInt();
			name = readBuffer.getString();
			user.clanID = id;
			user.clanName = name;
			user.money = (int)readBuffer.getLong();
			addMsg(VnNN.t("Tạo thành công！"));
		} else {
			addMsg(readBuffer.getString());
		}
	}

	/**
	 * Reads the clan fields in reply order, then the skill list. info has to hold only the base
	 * rows while getAttributeIcon runs; afterwards the skill rows are appended.
	 */
	public void readClanInfo(IoBuffer readBuffer) {
		name = readBuffer.getString();
		masterName = readBuffer.getString();
		size = readBuffer.getShort();
		message = readBuffer.getString();
		bankRoll = readBuffer.getInt();
		dailyBankRoll = readBuffer.getInt();
		level = readBuffer.getByte();
		liveness = readBuffer.getInt();
		dailyLiveness = readBuffer.getInt();
		readSkill(gameWorld.readBuffer);
		final String[][] clanInfo = {
				{ VnNN.t("Tên gia tộc"), name },
				{ VnNN.t("Tộc trưởng gia tộc"), masterName },
				{ VnNN.t("Cấp gia tộc"),
						level + VnNN.t("cấp") },
				{ VnNN.t("Thành viên gia tộc"), size + "人" },
				{ VnNN.t("Kinh phí gia tộc"),
						String.valueOf(bankRoll) },
				{ VnNN.t("Kinh phí tiêu hao hàng ngày"),
						String.valueOf(dailyBankRoll) },
				{ VnNN.t("Độ hoạt động"),
						String.valueOf(liveness) },
				{ VnNN.t("Hoạt động tiêu hao hàng ngày"),
						String.valueOf(dailyLiveness) },
				{ VnNN.t("----Kỹ năng gia tộc----"), "" } };
		info = clanInfo;
		infoSkillIconList = getAttributeIcon();
		info = attributeToInfo();
	}

	/**
	 * 返回信息
	 * 
	 */
	public void process_INFO_Message() {
		// A failed reply carries only an error text, which is shown as a message.
		setLoadingState(GameWorld.NOLOADING);
		boolean success = readBuffer.getBoolean();
		if (success) {
			readClanInfo(readBuffer);
		} else {
			addMsg(readBuffer.getString());
		}
	}

	/**
	 * 返回成员列表
	 * 
	 */
	public void process_MEMBER_LIST_Message() {
		// 先获取成组长度
		byte memberSize = readBuffer.getByte();
		// A count of 0 or less means the player has no clan, and nothing else is read from the
		// reply.
		MemberGroup mlead;
		setLoadingState(GameWorld.NOLOADING);
		if (memberSize > 0) {
			size = (short) memberSize;
			// isShow is set by send_MEMBER_LIST_Message.
			if (isShow == true) {
				setLoadingState(GameWorld.LOADINGBACK);
			}
			id = readBuffer.getInt();
			name = readBuffer.getString();
			// The duty byte is present only when the list is the player's own clan, and isMine
			// already uses the id just read, so this check must come after reading id.
			if (isMine()) {
				user.clanDuty = readBuffer.getByte();
			}
			memberListMaxPage = readBuffer.getByte();
			memberList = null;
			memberList = new Vector(memberSize);
			for (int i = 0; i < memberSize; i++) {
				mlead = readMember();
				// 加入到成员列表中
				memberList.addElement(mlead);
			}
		} else {
			addMsg(VnNN.t("Bạn chưa có gia tộc"));
		}
	}

	/**
	 * An unused string sits between the talk id and the text. Result 1 shows the text and appends
	 * the member carried in the reply, 0 only shows the text, and any other value opens alert 372
	 * with the talk id and clan id.
	 */
	public void process_ACCEPT_Message() {
		byte accep = readBuffer.getByte();
		int clanID = readBuffer.getInt();
		int talkId = readBuffer.getInt();
		readBuffer.getString();
		String name = readBuffer.getString();
		if (accep == 1) {
			gameWorld.alertManager.addMsg(name);
			MemberGroup member = readMember();
			if (memberList != null) {
				memberList.addElement(member);
			}
		} else if (accep == 0) {
			gameWorld.alertManager.addMsg(name);
		} else {
			gameWorld.alertManager
					.addNomalAlert(name, talkId, clanID,
							372);
		}
	}

	/**
	 * Either result carries only a string or nothing further; the loading state is set back in
	 * both cases.
	 */
	public void process_KICKOUT_Message() {
		setLoadingState(GameWorld.LOADINGBACK);
		boolean success = readBuffer.getBoolean();
		if (!success) {
			addMsg(readBuffer.getString());
		} else {
			addMsg(VnNN.t("Xóa thành công"));
		}
	}

	/**
	 * After a successful upgrade the build data is requested again so the page shows the new
	 * level.
	 */
	public void process_LEVEL_UP_Message() {
		setLoadingState(GameWorld.NOLOADING);
		boolean down = readBuffer.getBoolean();
		if (down) {
			addMsg(VnNN.t("Thăng cấp gia tộc thành công！"));
			send_BUILD_Message();
		} else {
			// The second flag picks the form of a failure: false shows the server text as alert
			// 387 and true shows it as a plain message.
			boolean msg = readBuffer.getBoolean();
			if (!msg) {
				addAlert(readBuffer.getString(),
						387);
			} else {
				addMsg(readBuffer.getString());
			}

		}
	}

	/**
	 * Uses selectedMember as it stands when the reply arrives, so the selection must not change
	 * between the request and the reply.
	 */
	public void process_PROMOTION_Message() {
		setLoadingState(GameWorld.NOLOADING);
		boolean success = readBuffer.getBoolean();
		if (success) {
			MemberGroup member = getMember(selectedMember);
			member.duty = readBuffer.getByte();
			memberList.setElementAt(member, selectedMember);
			screen.setDialog((short) 112);
			addMsg(VnNN.t("Cài đặt thành công"));
		} else {
			addMsg(readBuffer.getString());
		}
	}

	/**
	 * A false first flag means the server wants confirmation and shows alert 382; do_CHANGE_LEADER
	 * resends the request for selectedMember with confirm true.
	 */
	public void process_CHANGE_LEADER_Message() {
		setLoadingState(GameWorld.LOADINGBACK);
		boolean confirm = readBuffer.getBoolean();
		if (!confirm) {
			gameWorld.alertManager.addNomalAlert(readBuffer.getString(),
					382);
		} else {
			boolean success = readBuffer.getBoolean();
			if (!success) {
				addMsg(readBuffer.getString());
			} else {
				addMsg(VnNN.t("Truyền vị thành công"));
			}
		}
	}

	public void do_CHANGE_LEADER() {
		send_CHANGE_LEADER_Message(getMember(selectedMember).id, true);
	}

	/**
	 * Kicks the member at selectedMember; do_MEMBER_MANGER first shows confirm alert 374.
	 */
	public void do_KICKOUT() {
		send_KICKOUT_Message(getMember(selectedMember).id);
	}

	/**
	 * Both flags are always read. success with dismiss false asks for confirmation through alert
	 * 375, and success with dismiss true leaves the clan locally and switches to state 10.
	 */
	public void process_DISMISS_Message() {
		setLoadingState(GameWorld.LOADINGBACK);
		boolean success = readBuffer.getBoolean();
		boolean dissmiss = readBuffer.getBoolean();
		if (success) {
			if (!dissmiss) {
				addAlert(VnNN.t("Bạn chắc chắn muốn giải tán gia tộc？"),
						375);
			} else {
				exit();
				screen.setState((short) 10, false);
				addMsg(VnNN.t("Gia tộc đã giải tán"));
			}
		} else {
			addMsg(readBuffer.getString());
		}
	}

	/**
	 * On success the player's clan fields are reset and the screen switches to state 11.
	 */
	public void process_UNCHAIN_Message() {
		setLoadingState(GameWorld.NOLOADING);
		boolean success = readBuffer.getBoolean();
		if (!success) {
			addMsg(readBuffer.getString());
		} else {
			exit();
			screen.setState((short) 11, false);
			addMsg(VnNN.t("Thoát gia tộc thành công"));
		}
	}

	public void process_INVITE_Message() {
		boolean success = readBuffer.getBoolean();
		if (!success) {
			addMsg(readBuffer.getString());
		} else {
			addMsg(VnNN.t("Tin mời đã gửi"));
		}
	}

	/**
	 * A failed reply shows nothing.
	 */
	public void process_UPDATE_BULLETIN_Message() {
		setLoadingState(GameWorld.NOLOADING);
		boolean success = readBuffer.getBoolean();
		if (success) {
			addMsg(VnNN.t("Lời nhắn thành công!"));
		}
	}

	/**
	 * Fills a shorter, five-row info table than readClanInfo, without skill rows, from fields sent
	 * in a different order.
	 */
	public void process_BUILD_Message() {
		boolean success = readBuffer.getBoolean();
		String[][] clanInfo;
		if (success) {
			setLoadingState(GameWorld.LOADINGBACK);
			id = readBuffer.getInt();
			name = readBuffer.getString();
			level = readBuffer.getByte();
			size = readBuffer.getShort();
			bankRoll = readBuffer.getInt();
			liveness = readBuffer.getInt();
			clanInfo = new String[][] {
					{ VnNN.t("Tên gia tộc"), name },
					{ VnNN.t("Cấp gia tộc"),
							String.valueOf(level) },
					{ VnNN.t("Thành viên gia tộc"),
							String.valueOf(size) },
					{ VnNN.t("Kinh phí gia tộc"),
							String.valueOf(bankRoll) },
					{ VnNN.t("Độ hoạt động"),
							String.valueOf(liveness) } };
			info = clanInfo;
		} else {
			setLoadingState(GameWorld.NOLOADING);
			addMsg(readBuffer.getString());
		}
	}

	/**
	 * Success replaces onSkillList; failure keeps the old table and shows a message.
	 */
	public void process_SKILL_LIST_Message() {
		setLoadingState(GameWorld.LOADINGBACK);
		boolean success = readBuffer.getBoolean();
		if (success) {
			readSkill(readBuffer);
		} else {
			addMsg(VnNN.t("Không có kỹ năng gia tộc"));
		}
	}

	public void process_SKILL_LEVEL_UP_Message() {
		setLoadingState(GameWorld.LOADINGBACK);
		boolean success = readBuffer.getBoolean();
		// Both flags are read before branching, so the new level byte follows them on success.
		boolean onlyMsg = readBuffer.getBoolean();
		if (success) {
			addMsg(VnNN.t("Nghiên cứu thành công！"));
			level = readBuffer.getByte();
			send_SKILL_LIST_Message();
		} else {
			if (!onlyMsg) {
				addAlert(readBuffer.getString(),
						388);
			} else {
				addMsg(readBuffer.getString());
			}
		}
	}

	/**
	 * The clan level and the player's clan honor come before the skill list, and drawSkillStudy
	 * shows that honor.
	 */
	public void process_SKILL_STUDY_LIST_Message() {
		boolean success = readBuffer.getBoolean();
		if (success) {
			setLoadingState(GameWorld.LOADINGBACK);
			level = readBuffer.getByte();
			user.clanHonor= readBuffer.getInt();
			readSkill(readBuffer);
		} else {
			setLoadingState(GameWorld.NOLOADING);
			addMsg(VnNN.t("Không có kỹ năng gia tộc"));
		}
	}

	/**
	 * On success the player's money and skills are refreshed and the study list is requested
	 * again.
	 */
	public void process_SKILL_STUDY_Message() {
		setLoadingState(GameWorld.NOLOADING);
		boolean success = readBuffer.getBoolean();
		boolean onlyMsg = readBuffer.getBoolean();
		if (success) {
			user.money = readBuffer.getLong();
			gameWorld.readRoleSkill(readBuffer);
			addMsg(VnNN.t("Học thành công！"));
			send_SKILL_STUDY_LIST_Message();
		} else {
			if (!onlyMsg) {
				addAlert(readBuffer.getString(),
						389);
			} else {
				addMsg(readBuffer.getString());
			}
		}
	}

	/**
	 * 退出帮派
	 * 
	 */
	@Override
	protected void exit() {
		// Resets the player's clan id, honor, duty and name before clearing the cached clan data.
		user.clanID = 0;
		user.clanHonor = 0;
		user.clanDuty = -1;
		user.clanName = "";
		clear();
	}

	// 数据释放
	@Override
	public void release() {
		// The base release runs first, then the clan caches are cleared.
		super.release();
		clear();
	}

	/**
	 * States for the member screen; pressedOfDialog_MEMBER and draw2Dialog_NPC_FUNCTION_MEMBER
	 * both switch on these values.
	 */
	private static final byte MEMBER_STATE_LIST = 0;
	private static final byte MEMBER_STATE_MENU = 1;
	private static final byte MEMBER_STATE_LOOK_INFO = 3;
	private static final byte MEMBER_STATE_MANGER = 4;
	private static final byte MEMBER_STATE_GROUP_INFO = 5;
	private static final byte MEMBER_STATE_DUGY_SET = 7;
	/**
	 * Item order matters: initListMenu disables items by position, and menuAction maps each
	 * position to an action id.
	 */
	private static final String[] member_ActionMenu = {
			VnNN.t("Thêm thành viên"),
			VnNN.t("Truyền âm nhập mật"),
			VnNN.t("Mời tổ đội"),
			VnNN.t("Kết bạn"),
			VnNN.t("Thông tin thành viên"),
			VnNN.t("Thông tin gia tộc"),
			VnNN.t("Quản lý gia tộc"),
			VnNN.t("Trận pháp gia tộc"),
			VnNN.t("Thoát gia tộc") };

	private static final String[] member_ManagerMenu = {
			VnNN.t("Cài đặt chức vụ"),
			VnNN.t("Xoá thành viên"),
			VnNN.t("Thoái vị nhường người hiền"),
			VnNN.t("Giải tán gia tộc") };

	private final static byte ACTION_ID_ADD = 0;
	private final static byte ACTION_ID_CHAT = 1;
	private final static byte ACTION_ID_TEAM = 2;
	private final static byte ACTION_ID_ADDFRIEND = 3;
	private final static byte ACTION_ID_MEMBER_INFO = 4;
	private final static byte ACTION_ID_GROUP_INFO = 5;
	private final static byte ACTION_ID_MANAGER = 6;
	private final static byte ACTION_ID_ZHENFA = 7;
	private final static byte ACTION_ID_QUIT = 8;
	private final static byte ACTION_ID_RETURN = 11;

	/**
	 * Nine entries, one per item of member_ActionMenu in the same order.
	 */
	private static final byte[] menuAction = { ACTION_ID_ADD, ACTION_ID_CHAT,
			ACTION_ID_TEAM, ACTION_ID_ADDFRIEND, ACTION_ID_MEMBER_INFO,
			ACTION_ID_GROUP_INFO, ACTION_ID_MANAGER, ACTION_ID_ZHENFA,
			ACTION_ID_QUIT };

	private final static byte ACTION_MANAGER_ID_PROMOTION = 0;
	private final static byte ACTION_MANAGER_ID_DEL = 1;
	private final static byte ACTION_MANAGER_ID_CHANGE_LEADER = 2;
	private final static byte ACTION_MANAGER_CLAN_DISMISS = 3;
	private final static byte ACTION_MANAGER_RETURN = 6;

	/**
	 * Indexed by the management menu's command value in do_MEMBER_MANGER.
	 */
	private static final byte[] mmMenuAction = { ACTION_MANAGER_ID_PROMOTION,
			ACTION_MANAGER_ID_DEL, ACTION_MANAGER_ID_CHANGE_LEADER,
			ACTION_MANAGER_CLAN_DISMISS, ACTION_MANAGER_RETURN };

	/**
	 * True while the install/uninstall prompt is shown; do_Tactics then treats keys as the
	 * prompt's answer.
	 */
	private boolean isShowAlert;

	@Override
	protected void initMemberList() {
		// Loads the list layout, sets up three columns and fills rows from memberList. Online
		// members are drawn in 0xDA9F43 and offline members in 0x888888.
		memberState = 0;
		/* 创建UI, 主要用于成员列表 */
		screen.ui = new GameUI();
		screen.ui.init("/data/ui/commList3.bin");
		UI_List list = screen.getUI_List(screen.ui.focus);
		/* 成员列表 */
		short[] width = {(short) (list.w - 200), 100, 100 };
		list.setColumn_W(width, list.w);
		String[][] memberAry = memberListToShowAry();
		String[] title = { VnNN.t("Nhân vật"),
				VnNN.t("Chức vụ"),
				VnNN.t("Trực tuyến") };
		int[][] memberAryColor = new int[memberAry.length][list.getColumn()];
		for(int i=0;i<memberAry.length;i++) {
			for(int j=0;j<title.length;j++) {
				memberAryColor[i][j] = getMember(i).isOnline?0xDA9F43:0x888888;
			}
		}
		list.setTitle(title);
		list.init((Image[][]) null, memberAry, memberAryColor, null);
		/* 设置命令提示 */
		screen.ui.setFocus(list.id);
		screen.ui.commandType = 2;
		screen.ui.autoLayout();
	}

	/**
	 * Requires the player's own clan. Duty 0 always passes; with allowDeputy, duties 1 and 2 also
	 * pass. Example: duty 2 passes isDutyOK(true) but fails isDutyOK(false).
	 */
	public boolean isDutyOK(boolean allowDeputy) {
		return isMine() && (user.clanDuty == 0 || allowDeputy && user.clanDuty < 3);
	}

	@Override
	protected boolean isMine() {
		// An id of 0 counts as no clan, so an unloaded clan never matches even when user.clanID is
		// 0.
		return id != 0 && id == user.clanID;
	}

	@Override
	protected String[][] memberListToShowAry() {
		MemberClan mlead;
		// memberList must be loaded; each row shows the name, the duty text from CLAN_DUTYS and
		// the online hours.
		String[][] memberAry = new String[memberList.size()][3];
		for (int i = 0; i < memberAry.length; i++) {
			mlead = getMemberClan(i);
			memberAry[i][0] = mlead.name;
			memberAry[i][1] = ClientConstants.CLAN_DUTYS[mlead.duty];
			memberAry[i][2] = mlead.onlineTime
					+ VnNN.t(" giờ");
		}
		return memberAry;
	}

	private MemberClan getMemberClan(int index) {
		return (MemberClan) getMember(index);
	}

	@Override
	protected void back(byte state) {
		// Cached data is cleared before leaving. When the screen was opened through setFromGang,
		// it returns to dialog 75 once and resets the flag; otherwise it goes to the given state.
		clear();
		if(isFromGang) {
			isFromGang = false;
			screen.setDialog((short) 75);
		} else {
			setState(state);
		}
	}

	/**
	 * @param g
	 */
	private void drawSkillResearch(Graphics g) {
		if (geniusTree != null && onSkillList != null) {
			// The tree is drawn against a level worked out from the clan level. Example: clan
			// level 3 gives 3*5+15 = 30.
			geniusTree.paint(g, onSkillList, GameWorld.iconHash, geniusTreeIndex,
					(short)(level*5 + 15));
			UtilGraphics.drawString(VnNN.t("Kinh phí gia tộc:") + bankRoll,
					Defaults.DIALOG_LEFTX + 10, 204, Defaults.TOP_LEFT, -1,
					0xDA9F43, g);
			if (screen.viewStateOfDialog == 0) {
				if (screen.testShowTopAletIntro()) {
					geniusTree.showTopAletIntro(g, geniusTreeIndex);
				}
				if (screen.showIntro == true) {
					if (gameWorld.skillDetialIntro != null
							&& !gameWorld.skillDetialIntro.isEmpty()) {
						int index = getSkillDetialIndex(VnNN.t("Cần cấp:"));
						if (index != -1) {
							int limitShow =(geniusData.levelLimit-1) / 10;
							gameWorld.skillDetialIntro.setElementAt(VnNN.t("Cần cấp gia tộc:")+limitShow, index);
							Integer itgColor = (Integer) gameWorld.skillDetialColor
									.elementAt(index);
							if (level < limitShow) {
								itgColor = new Integer(
										Defaults.IntroColor[1]);
								gameWorld.skillDetialColor.setElementAt(
										itgColor, index);
							} 
						}
					}
					screen.paintIntroOfSkill(g);
				}
				UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"),
						g);
			}
		}
	}

	/**
	 * 发送帮派阵法列表信息.
	 * 
	 * @return
	 */
	public boolean sendZHENFA_LIST() {
		// The reply is handled by processZHENFA_LIST.
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return gameWorld.network.SendData(0x1b0, sendBuffer.toBuffer());// 发送
	}

	/**
	 * 收取阵法列表.
	 */
	public void processZHENFA_LIST() {
		// tacticsSize is set only when the list is non-empty, so prepareTacticsList keeps the old
		// count when none are available.
		byte mun = readBuffer.getByte();
		if (mun > 0) {
			tacticsSize=mun;
			readTactics(mun);
			setLoadingState(GameWorld.LOADINGBACK);
		} else {
			setLoadingState(GameWorld.NOLOADING);
			addMsg(VnNN.t("Chưa có trận pháp dùng được"));
		}
	}
	
	//阵列列表大小
	private byte tacticsSize = 0;

	/**
	 * The new tactics menu
	 */
	public void prepareTacticsList() {
		// The list UI is created only if missing, so rows from an earlier fill are reused.
		if (screen.ui == null) {
			screen.ui = new GameUI();
			screen.ui.commandType = 2;
			screen.ui.init("/data/ui/commList2.bin");
			screen.ui.autoLayout();
		}
		UI_List list = screen.getUI_List(0);
		String[] ftitle = { VnNN.t("Tên trận pháp"),
				VnNN.t("Độ thuần thục") };
		list.setTitle(ftitle);
		for (byte i = 0; i < tacticsSize; i++) {
			ListItem[] litems = new ListItem[list.getColumn()];
			for (byte j = 0; j < list.getColumn(); j++) {
				litems[j] = new ListItem(list);
				Image pic = null;
				if (j == 0) {
					// For icon ids of -1 or more, the icon is looked up in GameWorld.iconHash by
					// its id text; a missing icon leaves the cell without an image.
					if(tacticsIconId[i]>=-1)
						pic = (Image) GameWorld.iconHash.get(String
							.valueOf(tacticsIconId[i]));
				}
				int[] font = { 0xDA9F43 };
				String[] title = new String[] { (j == 0) ? tacticsName[i]
						: tacticsExp[i] };
				litems[j].Init(pic, font, title, null, -1, -1, null, false);
			}
			// Existing rows are overwritten in place and new rows are appended only past the
			// current size.
			if (i >= list.size()) {
				list.addChoice(litems);
			} else {
				list.setchoiceItem(litems, i);
			}
		}
	}

	/**
	 * Selected tactics index
	 */
	private byte tacticsIndes = 0;

	/**
	 * A confirm on the list only raises the prompt. The next -5 or -6 uninstalls when the selected
	 * tactic is the active one and installs it otherwise, and -7 dismisses the prompt.
	 */
	public void do_Tactics(int index) {
		if(isShowAlert){
			switch(index){
			case -6:
			case -5:
				if(activeTacticsIndex==tacticsIndes){
					sendZHENFA_UNINSTALL();
				}else{
					sendZHENFA_INSTALL();
				}
				isShowAlert = false;
				break;
			case -7:
				isShowAlert = false;
				break;
			}
			return;
		}
		GameUI ui = screen.ui;
		ui.keyEvent(index);
		UI_List list = screen.getUI_List(0);
		// The selection is read after the key reaches the list, so tacticsIndes follows this key's
		// move.
		tacticsIndes = (byte) list.GetCommand();
		switch (ui.actionType) {
		case 0:
			isShowAlert = true;
			break;
		case 1:
			releasTactics();
			break;
		}
		// Key 48 requests details for the selected tactic as well as any list action.
		if(index == 48){
			sendZHENFA_DETAIL();
		}
		ui.clearAction();
	}

	/**
	 * Drops the tactics data and UI, then returns to the member menu, to state 10 or to state 11,
	 * depending on which flag is set.
	 */
	private void releasTactics() {
		tacticsName = null;
		tacticsExp = null;
		tacticsSkillId = null;
		tacticsIconId = null;
		screen.ui = null;
		if(GameScreen.gangListToZhenFa) {
			screen.setDialog((short) 112);
			initListMenu();
		}else if(GameScreen.teamLeadrFirstGroup) {
			screen.setState((short) 10,true);
		} else {
			screen.setState((short) 11, true);
		}
	}

	/*******************************************************************************
	 * 帮派阵法消息.
	 ******************************************************************************/

	/**
	 * 发送安装阵法信息.
	 * 
	 * @return
	 */
	private boolean sendZHENFA_INSTALL() {
		// Sends the skill id of the tactic under tacticsIndes.
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(tacticsSkillId[tacticsIndes]);
		return gameWorld.network.SendData(0x1b1, sendBuffer.toBuffer());// 发送
	}

	/**
	 * 收取安装阵法信息.
	 */
	public void processZHENFA_INSTALL() {
		setLoadingState(GameWorld.LOADINGBACK);
		// 已经安装的.
		gameWorld.alertManager.addMsg(readBuffer.getString());
		// The reply carries the updated tactics list, so readTactics refreshes names and the
		// active index from it.
		readTactics(readBuffer.getByte());
		isShowAlert = false;
	}

	/**
	 * 发送卸载阵法信息.
	 * 
	 * @return
	 */
	private boolean sendZHENFA_UNINSTALL() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(tacticsSkillId[tacticsIndes]);
		return gameWorld.network.SendData(0x1b2, sendBuffer.toBuffer());// 发送
	}

	/**
	 * 收取卸载阵法信息.
	 */
	public void processZHENFA_UNINSTALL() {
		setLoadingState(GameWorld.LOADINGBACK);
		// 已经安装的.
		gameWorld.alertManager.addMsg(readBuffer.getString());
		readTactics(readBuffer.getByte());
		// The active index is forced to -1 after reading, whatever flags the refreshed list
		// carried.
		activeTacticsIndex = -1;
		isShowAlert = false;
	}

	/**
	 * 发送阵法详细信息.
	 * 
	 * @return
	 */
	private boolean sendZHENFA_DETAIL() {
		// processZHENFA_DETAIL uses tacticsIndes as well, so the selection must not change before
		// the reply arrives.
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(tacticsSkillId[tacticsIndes]);
		return gameWorld.network.SendData(0x1b3, sendBuffer.toBuffer());// 发送
	}

	/**
	 * 收取阵法详细信息.
	 */
	public void processZHENFA_DETAIL() {
		// Rebuilds the shared intro list: the tactic's name, then for each stage a heading line
		// and its detail lines.
		setLoadingState(GameWorld.NOLOADING);
		gameWorld.removeSkillDetial();
		gameWorld.addSkillDetial(tacticsName[tacticsIndes],
				Defaults.IntroColor[0]);
		int color;
		byte mun = readBuffer.getByte();
		for (byte i = 0; i < mun; i++) {
			color = Defaults.IntroColor[0];
			// A stage whose flag byte is not 1 is drawn in IntroColor[5], and its detail lines use
			// the same color.
			if (readBuffer.getByte() != 1) {
				color = Defaults.IntroColor[5];
			}
			gameWorld.addSkillDetial("第" + (i + 1) + "重  "
					+ readBuffer.getString(), color);
			byte num = readBuffer.getByte();
			for (byte j = 0; j < num; j++) {
				gameWorld.addSkillDetial(readBuffer.getString(), color);
			}
		}
		screen.showIntro = true;
		GameScreen.showEquipmentIntroIndex = 0;
		// The scroll limit is the index of the last intro row, which do_MEMBER_INFO-style
		// scrolling stays within.
		gameWorld.showEquipmentIntroIndexMax = (byte) (gameWorld.skillDetialIntro
				.size() - 1);
		gameWorld.questGoodsShowIntroIconId = tacticsIconId[tacticsIndes];
		GameWorld.getOneGoodIcon((byte) 5, tacticsIconId[tacticsIndes]);
	}

	/**
	 * Draws the clan tactics list and the install/uninstall prompt.
	 */
	public void drawTactics(Graphics g) {
		UtilGraphics.paintFloatingDailog(VnNN.t("Trận pháp gia tộc"), g);
		UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
		screen.ui.draw(g);
		if(isShowAlert){
			// Uses the same comparison as do_Tactics, so the prompt text matches the request the
			// next confirm sends.
			String tip = activeTacticsIndex==tacticsIndes?VnNN.t("Có gỡ trận pháp này"):
												 VnNN.t("Có dùng trận pháp này");
			UtilGraphics.paintAlert(g, tip, (byte) 3);
		}
	}
	
	
	/**
	 * Makes the next back() return to dialog 75 instead of the state it is given.
	 */
	public void setFromGang(boolean is) {
		isFromGang= is;
	}
	private boolean isFromGang;
}
