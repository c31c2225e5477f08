/*
 * Shows another player's details (character sheet, pet, pet skills, fate slots, battle mount)
 * behind a role context menu, through a request and reply cycle. lockAndInit opens the menu tree
 * (TYPE_TREE) and moves the screen into state 101, remembering the earlier state. A menu choice
 * reaches process, which stores the target role and sends a request while showing loading.
 * processMessage parses the reply into fields or into PetManager, FateSystem or BattleMountsInfo,
 * and processLodingBack, given the same message id, picks the view type and calls init. draw and
 * keyProcess dispatch on type, and back returns to the tree and then to the saved state.
 */
package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RoleInfoView extends AbstractFunctionSet {
	/**
	 * View kinds held in type, which init, draw and keyProcess switch on; TYPE_TREE is the context
	 * menu that the other views return to.
	 */
	private static final byte	TYPE_ROLE_INFO				= 0;
	private static final byte	TYPE_PET_INFO				= 1;
	private static final byte	TYPE_PET_SKILL				= 2;
	private static final byte	TYPE_ROLE_SKILL				= 3;
	private static final byte	TYPE_ROLE_BATTLE_MOUNT_INFO	= 4;
	private static final byte	TYPE_TREE					= 5;

	/**
	 * Created lazily by getInstance and dropped by release.
	 */
	private static RoleInfoView	instance;

	private byte		type;
	/**
	 * Fifteen display lines for the inspected player, built by processViewOtherPlayerMessage and
	 * turned into list rows by initRoleInfo.
	 */
	private String[]	otherAtrribute;
	private PetSkill[]	petSkill;
	private GUser		viewUser;
	/**
	 * Role sent in every outgoing request; set by process or lockAndInit and zeroed by clear.
	 */
	private int			roleId;
	private String		roleName;
	/**
	 * screen.State captured when init first enters state 101; back restores it and the TYPE_TREE
	 * branch of draw uses it to pick the background.
	 */
	private short		preState;
	private short		preDialogId;

	private RoleInfoView() {
	}

	/**
	 * Swaps each target slot with the source slot in turn, so values rotate along the chain: the
	 * source's value goes to the first target, each target's old value goes to the next target,
	 * and the last target's old value ends in the source. With source 13 and targets {0, 9}:
	 * old[13] goes to 0, old[0] to 9 and old[9] to 13.
	 */
	private void SwitchPosition(String[] pro, int sourcePosition, int[] targetPositionArray) {
		if (pro != null && targetPositionArray != null && targetPositionArray.length >= 1) {
			String temp;
			for (int i = 0; i < targetPositionArray.length; i++) {
				temp = pro[targetPositionArray[i]];
				pro[targetPositionArray[i]] = pro[sourcePosition];
				pro[sourcePosition] = temp;
			}
		}
	}

	private void drawPetInfo(Graphics g) {
		gameWorld.petManager.drawPetDetails(g);
	}

	private void drawPetSkill(Graphics g) {
		// When paintIntroOfSkill draws the skill detail popup, it takes the place of the list; the
		// "Chi tiết" prompt appears only when the focused list has rows.
		if (!screen.paintIntroOfSkill(g)) {
			// 画标题
			UtilGraphics.paintFloatingDailog(VnNN.t("Thuật thuần thú"), g);
			// 画界面
			if (ui != null) {
				ui.draw(g);
				if (screen.getUI_List(ui.focus).size() > 0) {
					UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
				}
			}
		}
	}

	private void drawRoleInfo(Graphics g) {
		// The equipment intro popup takes the place of the view while shown; the prompt appears
		// only while focus is on element 0 or 1.
		if (!screen.paintIntroOfEquip(g)) {
			// 画人物
			if (viewUser != null) {
				// 画标题
				UtilGraphics.paintDialog_SplitFloating_H2(g, viewUser.name	+ VnNN.t(" Thông tin"),	150);

				viewUser.drawOut(g, Device.outFit_roleX, Device.outFit_roleY, 2, 3);
			}
			// 画界面
			if (ui != null) {
				ui.draw(g);
				if (ui.focus == 0 || ui.focus == 1) {
					UtilGraphics.paintAlertAtCommand(
							VnNN.t("Chi tiết"), g);
				}
			}
		}
	}

	private void drawRoleSkill(Graphics g) {
		FateSystem.getInstance().drawGatherGas(g);
	}

	public static RoleInfoView getInstance() {
		if (instance == null) {
			instance = new RoleInfoView();
		}
		return instance;
	}

	/**
	 * Fills UI element 0 with one row per pet skill: the icon and name in column 0 and
	 * "current/max" level in column 1, so the layout needs at least two columns. Icons missing
	 * from iconHash are requested through getOneGoodIcon before the lookup. With no skill list,
	 * the UI is loaded but left unfilled.
	 */
	private void initPetSkill() {
		byte i;
		initUI("/data/ui/commList2.bin");
		// 取得指定的菜单
		UI_List selected = (UI_List) ui.getUI((byte) 0);
		ui.setFocus(selected.id);
		ui.commandType = GameUI.CMD_TYPE_BOTH;
		if (petSkill != null) {
			String[][] name = new String[petSkill.length][selected.getColumn()];

			selected.setTitle(new String[] { VnNN.t("Tên kỹ năng"), VnNN.t("Cấp") });// 设置标题

			Image[][] iconBuff = new Image[name.length][selected.getColumn()];
			for (i = 0; i < name.length; i++) {
				name[i][0] = petSkill[i].name;
				name[i][1] = petSkill[i].curLevel + "/"
						+ petSkill[i].maxLevel;
				short iconId = petSkill[i].iconId;
				if (!GameWorld.iconHash.containsKey(String
						.valueOf(iconId))) {
					GameWorld.getOneGoodIcon((byte) 5, iconId);
				}
				iconBuff[i][0] = (Image) GameWorld.iconHash.get(String
						.valueOf(iconId));
			}
			// 设置是否支持长处理
			boolean[] bol = new boolean[selected.getColumn()];
			for (int m = 0; m < bol.length; m++) {
				// Only columns after the first are flagged; for two columns this gives {false,
				// true}.
				bol[m] = m > 0;
			}
			selected.init(iconBuff, name, (int[][]) null, bol);
			ui.autoLayout();
		}

	}

	/**
	 * Needs viewUser and otherAtrribute from a successful reply 54. Each attribute string becomes
	 * one row of list 1, with the same text placed in every column of that row.
	 */
	private void initRoleInfo() {
		byte i;
		byte j;
		initUI("/data/ui/OutfitOnbody.bin");
		screen.initOutfitOnBodyLR(viewUser.outFitOn);
		String[] other = otherAtrribute;

		UI_List selected = screen.getUI_List(1);
		selected.setBG_Color(0xFFFFFFFF);

		for (i = 0; i < other.length; i++) {

			ListItem[] item = new ListItem[selected.getColumn()];

			for (j = 0; j < selected.getColumn(); j++) {
				// 初始化listitem元素
				item[j] = new ListItem(selected);
				item[j].Init(null, new int[] { 7590856 }, new String[] { other[i] },
						null, -1, -1, null, false);
			}
			selected.addChoice(item);
		}

		ui.autoLayout();
	}

	private void keyPetInfo(int keyCode) {
		if (!gameWorld.petManager.keyPetDetails(keyCode)) {
			// Keys that the pet detail view does not consume close it when they are -5, -6 or -7.
			if (keyCode == -6 || keyCode == -5 || keyCode == -7) {
				back();
			}
		}
	}

	private void keyPetSkill(int keyCode) {
		// While an intro popup takes the key, the list ignores it. Otherwise the list moves first,
		// so getSub_Id already reflects the new selection when key 48 acts on it.
		if (!screen.pressedIntroOfEquipOrSkill()) {
			ui.keyEvent(keyCode);
			UI_List temp = screen.getUI_List(0);
			short select = temp.getSub_Id();
			switch (keyCode) {
				case -7:// 返回
					back();
					break;
				case 48:// 确定
				{
					// The chosen skill's name and icon are stored in gameWorld so that
					// process_OTHER_ROLE_PET_SKILL_INFO can head the detail popup with them when
					// reply 601 arrives.
					if (petSkill != null && petSkill[select] != null) {
						// 取得玩家的 装备 技能信息
						send_OTHER_ROLE_PET_SKILL_INFO(roleId,
								(short) petSkill[select].skillId);
						gameWorld.questGoodsShowIntroName = petSkill[select].name;
						gameWorld.questGoodsShowIntroIconId = petSkill[select].iconId;
						gameWorld.questGoodsShowIntroColor = 0;
					}
				}
					break;
			}
		}
	}

	private void keyRoleInfo(int keyCode) {
		if (!screen.pressedIntroOfEquipOrSkill()) {
			switch (keyCode) {
				case -7: {
					back();
				}
					break;
				default: {
					// Every key other than -7 is passed on together with the inspected role's id.
					screen.pressedFunctionOfShowOutFitOn(false, viewUser.intId);
				}
					break;
			}
		}
	}

	private void keyRoleSkill(int keyCode) {
		// -7 closes this view only when keyProcess_gatherGas returns true for it.
		if (FateSystem.getInstance().keyProcess_gatherGas(keyCode, false)) {
			switch (keyCode) {
				case -7:
					back();
					break;
			}
		}
	}

	private void keyTree(int keyCode) {
		switch (keyCode) {
			case -7:
				back();
				break;
			default:
				break;
		}
		// The key still reaches the menu after back, including -7.
		gameWorld.funcMenuManager.keyPressed(keyCode);
	}

	/**
	 * 查看玩家道术信息的回复信息
	 */
	private void processSeeOtherFateMessage() {
		// Reply 643 holds a success flag, then 15 fate slots, each a presence flag followed by a
		// goods record when set. Reads must follow this order or later fields fall out of step.
		if (readBuffer.getBoolean()) {
			// 装载中
			setLoadingState(GameWorld.LOADINGBACK);
			FateSystem.gather_state_drawOther = true;
			RoleFate[] fate = new RoleFate[15];
			for (int i = 0; i < fate.length; i++) {
				if (readBuffer.getBoolean()) {
					fate[i] = (RoleFate) gameWorld
							.functionReadRoleGoods(true);
				} else {
					fate[i] = null;
				}
			}
			FateSystem.getInstance().initOthersGatherGas(roleId, fate);
		} else {
			// 无载入状态
			setLoadingState(GameWorld.NOLOADING);
			addMsg(VnNN
					.t("Đối phương offline, không xem được"));
		}
	}

	// 查看宠物信息
	private void processSeePetInfo() {
		// On failure this reply carries its own message text, while 54 and 643 show a fixed text.
		if (readBuffer.getBoolean()) {
			// 装载中
			setLoadingState(GameWorld.LOADINGBACK);
			PetManager.isViewSelf = false;
			gameWorld.petManager.readPetInfo(readBuffer);
		} else {
			// 无载入状态
			setLoadingState(GameWorld.NOLOADING);
			addMsg(readBuffer.getString());
		}
	}

	// 处理查看玩家信息的回复信息
	private void processViewOtherPlayerMessage() {
		// Reads reply 54 strictly in server order: sex, job, level, title, a short, family and
		// gang with positions, a free string, spouse, three ints and a long, the collection text,
		// 21 equipment slots, the fit object, then hole image ids. Display lines are filled in
		// read order and reordered afterwards by SwitchPosition.
		if (readBuffer.getBoolean()) {
			// 装载中
			setLoadingState(GameWorld.LOADINGBACK);
			// 创建查看用户对象
			String[] tempInfo;
			byte holeNum;
			viewUser = null;
			viewUser = new GUser();
			viewUser.visible = true;
			viewUser.name = roleName;
			viewUser.intId = roleId;
			viewUser.scene = gameWorld.scene;
			byte INU;

			otherAtrribute = new String[15];
			tempInfo = otherAtrribute;
			INU = 0;
			byte temp = readBuffer.getByte();
			viewUser.sex = temp;
			// The sex and job bytes index the ClientConstants name tables directly.
			tempInfo[INU] = VnNN.t("Giới:") + ClientConstants.SEX_NAMES[temp];

			temp = readBuffer.getByte();
			viewUser.setJob(temp);
			tempInfo[INU + 1] = VnNN.t("Phái:")	+ ClientConstants.OCCUPATION_NAMES[temp];

			tempInfo[INU + 2] = VnNN.t("Cấp:")
					+ readBuffer.getShort()	+ VnNN.t("cấp");
			tempInfo[INU + 3] = VnNN.t("Danh hiệu:")
					+ readBuffer.getString();
			tempInfo[INU + 4] = VnNN.t("Giá trị hồng danh:")
					+ readBuffer.getShort() + " ";
			tempInfo[INU + 5] = VnNN.t("Gia tộc/Chức vụ:")
					+ readBuffer.getString() + "/" + readBuffer.getString();
			tempInfo[INU + 6] = VnNN.t("Bang phái/Chức vụ:")
					+ readBuffer.getString() + "/" + readBuffer.getString();
			tempInfo[INU + 7] = readBuffer.getString();

			int t = INU + 8;
			// 显示配偶
			tempInfo[t] = VnNN.t("Bạn đời:")
					+ readBuffer.getString();
			t++;
			tempInfo[t] = VnNN.t("Sát thương nội công:")
					+ readBuffer.getInt();
			t++;
			tempInfo[t] = VnNN.t("Ngoại công công cường:")
					+ readBuffer.getInt() + "--" + readBuffer.getInt();
			t++;
			tempInfo[t] = VnNN.t("Giá trị công lực:")
					+ readBuffer.getLong();
			t++;
			tempInfo[t] = VnNN.t("Nguyên khí:")
					+ readBuffer.getInt();
			t++;
			// Read here to keep buffer order, but shown last at index 14.
			String collectSecret = readBuffer.getString();

			// Each of the 21 slots starts with a flag. Only flag 1 is followed by a byte that is
			// read and not used, then an outfit record stored under the slot index.
			for (INU = 0; INU < 21; INU++) {
				byte storageType = readBuffer.getByte();
				if (storageType == 1) {
					storageType = readBuffer.getByte();

					RoleOutfit roleOutfit = (RoleOutfit) gameWorld.functionReadRoleGoods(true);
					viewUser.setRoleOutfit(INU, roleOutfit);
				}
			}
			// 获得外形图标
			GameWorld.getGoodsIcon(
					(byte) 0,
					gameWorld.getPlayerOutfitIconId(viewUser),
					true);
			// 获得服装
			viewUser.getFitObject(readBuffer.getShort(), readBuffer.getByte());

			// Filled after the slots and fit object are read, so it shows gearScoreSum as it
			// stands at that point.
			tempInfo[t] = VnNN.t("Điểm trang bị:")
					+ viewUser.gearScoreSum;
			t++;
			tempInfo[t] = VnNN.t("Thu thập bí kíp：")
					+ collectSecret;

			SwitchPosition(otherAtrribute, 13, new int[] { 0, 9, 3, 12, 2, 5, 7, 10, 4 });
			SwitchPosition(otherAtrribute, 11, new int[] { 1 });
			SwitchPosition(otherAtrribute, 10, new int[] { 8 });// 配偶

			// 取得符石
			holeNum = readBuffer.getByte();
			viewUser.initImageDataList(holeNum);
			for (INU = 0; INU < holeNum; INU++) {
				viewUser.setImageData(readBuffer.getShort(), INU);
			}
			viewUser.updateData();
			viewUser.initState = GSprite.INIT_STATE_INITED;
		} else {
			// 无载入状态
			setLoadingState(GameWorld.NOLOADING);
			addMsg(VnNN.t("Đối phương offline, không xem được"));
		}
	}

	private void process_OTHER_ROLE_PET_SKILL_INFO() {
		// Loading ends immediately because processLodingBack has no case for 601, so the pet skill
		// view stays and only the intro popup opens.
		setLoadingState(GameWorld.NOLOADING);
		if (readBuffer.getBoolean()) {
			/*
			 * readByte:技能类别(0:主动技能,其他被动技能) readByte:等级 readByte:上限 readUTF:技能描述
			 */
			byte type = readBuffer.getByte();
			byte level = readBuffer.getByte();
			byte maxLevel = readBuffer.getByte();
			String intro = readBuffer.getString();
			String typeName = type == 0
					? VnNN.t("Kỹ năng chủ động")
							: VnNN.t("Kỹ năng bị động");

			gameWorld.removeSkillDetial();
			gameWorld
			.addSkillDetial(
					gameWorld.questGoodsShowIntroName,
					Defaults.IntroColor[0]);
			gameWorld.addSkillDetial(
					VnNN.t("Cấp:") + level + "/"
							+ maxLevel,
							Defaults.IntroColor[4]);
			gameWorld.addSkillDetial(typeName,
					Defaults.IntroColor[2]);
			gameWorld.addSkillDetial(
					VnNN.t("Hiệu quả kỹ năng:"),
					Defaults.IntroColor[0]);
			gameWorld.addSkillDetial(intro,
					Defaults.IntroColor[3]);

			screen.showIntro = true;
			// Sets the last scrollable intro index to the list size minus one, and
			// send_OTHER_ROLE_PET_SKILL_INFO has reset the start index to 0. If removeSkillDetial
			// leaves the list empty, the five lines give 4.
			gameWorld.showEquipmentIntroIndexMax = (byte) (gameWorld.skillDetialIntro
					.size() - 1);
		} else {
			addMsg(readBuffer.getString());
		}
	}

	private void process_OTHER_ROLE_PET_SKILL_LIST() {
		byte i;
		// 处理其他人宠物技能列表回复信息
		byte num;
		// The count is a signed byte, so zero or a value above 127 takes the failure branch.
		num = readBuffer.getByte();
		if (num > 0) {
			// LOADINGBACK is set only on success; processLodingBack(594) then switches to the
			// skill view, and initPetSkill reads petSkill.
			setLoadingState(GameWorld.LOADINGBACK);// 装载中
			petSkill = new PetSkill[num];
			for (i = 0; i < petSkill.length; i++) {
				petSkill[i] = new PetSkill();
				petSkill[i].skillId = readBuffer.getInt();
				petSkill[i].iconId = readBuffer.getShort();
				petSkill[i].name = readBuffer.getString();
				petSkill[i].curLevel = readBuffer.getByte();
				petSkill[i].maxLevel = readBuffer.getByte();
			}
		} else {
			addMsg(readBuffer.getString());
			setLoadingState(GameWorld.NOLOADING);
		}
	}

	/**
	 * Each request sends the int roleId under the same id that the reply handler and
	 * processLodingBack use, and returns what SendData reports.
	 */
	private boolean sendViewOtherPlayerFateInfoMessage() {
		// 装载中
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(roleId);
		return network.SendData(643,
				sendBuffer.toBuffer());
	}

	// 发送查看宠物信息信息
	private boolean sendViewOtherPlayerPetInfoMessage() {
		// 装载中
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(roleId);
		return network.SendData(514, sendBuffer.toBuffer());
	}

	private boolean sendViewRoleInfoMessage() {
		/*
		 * 发送内容： readInt 玩家ID
		 */
		// 装载中
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(roleId);
		return network.SendData(54,
				sendBuffer.toBuffer());

	}

	private boolean send_OTHER_ROLE_PET_SKILL_INFO(int roleId, short skillId) {
		// 取得指定主人宠物指定编号的技能信息
		GameScreen.showEquipmentIntroIndex = 0;
		/*
		 * 发送内容： readInt 玩家ID readShort 技能ID
		 */
		setLoadingState(GameWorld.ONLOADING); // 装载中
		sendBuffer.clearSend();
		sendBuffer.putInt(roleId);
		sendBuffer.putShort(skillId);
		return network.SendData(601,
				sendBuffer.toBuffer());
	}

	private boolean send_OTHER_ROLE_PET_SKILL_LIST() {
		// 获得指定主人的宠物技能列表
		setLoadingState(GameWorld.ONLOADING);// 装载中
		sendBuffer.clearSend();
		sendBuffer.putInt(roleId);
		return network.SendData(594,
				sendBuffer.toBuffer());
	}

	@Override
	public void back() {
		clear();
		switch (type) {
			case TYPE_TREE:
				screen.State = preState;
				break;
			default:
				type = TYPE_TREE;
				if (preState == 30) {
					screen.setDialogState(screen.dialogId);
				} else if (preState == 18) {
					back();
				}
				break;
		}
	}

	@Override
	protected void clear() {
		super.clear();
		otherAtrribute = null;
		petSkill = null;
		roleId = 0;
		roleName = null;
	}

	@Override
	public void draw(Graphics g, short state) {
		switch (type) {
			case TYPE_ROLE_INFO:
				drawRoleInfo(g);
				break;
			case TYPE_PET_INFO:
				drawPetInfo(g);
				break;
			case TYPE_PET_SKILL:
				drawPetSkill(g);
				break;
			case TYPE_ROLE_SKILL:
				drawRoleSkill(g);
				break;
			case TYPE_ROLE_BATTLE_MOUNT_INFO:
				BattleMountsInfo.getInstance().drawInfo(g);
				break;
			case TYPE_TREE:
				// The tree is drawn over the screen that preState selects: 21 is the chat view, 10
				// and 16 the default view, and any other value the dialog view.
				switch (preState) {
					case 21:
						screen.drawOfChatViewState(g);
						break;
					case 10:
						screen.drawOfDefaultState(g);
						break;
					case 16:
						screen.drawOfDefaultState(g);
						break;
					default:
						screen.drawOfDialogState(g);
						break;
				}
				gameWorld.funcMenuManager.draw(g);
				break;
		}
	}

	@Override
	public boolean function(short functionId) {
		boolean result = true;
		switch (functionId) {
			// Only function 144 is handled, requesting mount info for choicedFunctionNPCId; any
			// other id returns false.
			case 144:
				// 取得对应骑宠战宠信息
				BattleMountsInfo.getInstance().send_ROLE_HORSE_INFO(0, gameWorld.choicedFunctionNPCId);
				break;
			default:
				result = false;
				break;
		}
		return result;
	}

	@Override
	public void init(short state) {
		// preState is taken only on first entry into 101, so later calls from processLodingBack or
		// lockAndInit keep the state to return to.
		if (screen.State != 101) {
			preState = screen.State;
			screen.State = 101;
		}
		// TYPE_PET_INFO and TYPE_ROLE_SKILL need no case because PetManager and FateSystem prepare
		// their data while the reply is parsed.
		switch (type) {
			case TYPE_ROLE_INFO:
				initRoleInfo();
				break;
			case TYPE_PET_SKILL:
				initPetSkill();
				break;
			case TYPE_ROLE_BATTLE_MOUNT_INFO:
				BattleMountsInfo.getInstance().initInfo();
				break;
			case TYPE_TREE:
				gameWorld.funcMenuManager.setMenuTree((byte) 4,true);
				gameWorld.funcMenuManager.initTreeMenu();
				gameWorld.funcMenuManager.lockRole(roleName, roleId);
				break;
		}

	}

	public boolean isMenu() {
		return type == TYPE_TREE;
	}

	@Override
	public void keyProcess(int keyCode, short state) {
		switch (type) {
			case TYPE_ROLE_INFO:
				keyRoleInfo(keyCode);
				break;
			case TYPE_PET_INFO:
				keyPetInfo(keyCode);
				break;
			case TYPE_PET_SKILL:
				keyPetSkill(keyCode);
				break;
			case TYPE_ROLE_SKILL:
				keyRoleSkill(keyCode);
				break;
			case TYPE_ROLE_BATTLE_MOUNT_INFO:
				BattleMountsInfo.getInstance().keyInfo(keyCode);
				break;
			case TYPE_TREE:
				keyTree(keyCode);
				break;
		}
	}

	/**
	 * Entry point for the role menu; the target is stored before init, which hands it to lockRole.
	 */
	public void lockAndInit(String roleName, int roleId) {
		this.roleName = roleName;
		this.roleId = roleId;
		type = TYPE_TREE;
		init((short) 101);

	}

	/**
	 * Maps menu ids to requests. roleName and roleId are stored first because the send methods and
	 * the later reply parsing read them from the fields; unknown ids only store the target.
	 */
	public void process(int msgId, String roleName, int roleId) {
		this.roleName = roleName;
		this.roleId = roleId;
		switch (msgId) {
			case 89:
				sendViewRoleInfoMessage();
				break;
			case 90:
				sendViewOtherPlayerPetInfoMessage();
				break;
			case 88:
				send_OTHER_ROLE_PET_SKILL_LIST();
				break;
			case 98:
				sendViewOtherPlayerFateInfoMessage();
				break;
			case 105:
				BattleMountsInfo.getInstance().send_ROLE_HORSE_INFO(roleId, 0);
				break;
		}
	}

	@Override
	public void processAlert(int id, boolean isOk) {
	}

	@Override
	public void processLodingBack(int msgId) {
		// A local that hides the field; -1 marks ids with no view, such as 601, which leave the
		// current type unchanged.
		int type = -1;
		switch (msgId) {
			case 54:
				type = TYPE_ROLE_INFO;
				break;
			case 514:
				type = TYPE_PET_INFO;
				break;
			case 594:
				type = TYPE_PET_SKILL;
				break;
			case 643:
				// 查看其他人信息
				type = TYPE_ROLE_SKILL;
				break;
			case 668:
				type = TYPE_ROLE_BATTLE_MOUNT_INFO;
				break;
		}
		if (type > -1) {
			this.type = (byte) type;
			init((short) 101);
		}
	}

	@Override
	public void processMessage(int msgId) {
		switch (msgId) {
			case 54:
				processViewOtherPlayerMessage();
				break;
			case 514:
				processSeePetInfo();
				break;
			case 594:
				process_OTHER_ROLE_PET_SKILL_LIST();
				break;
			case 601:
				process_OTHER_ROLE_PET_SKILL_INFO();
				break;
			case 643:
				processSeeOtherFateMessage();
				break;
			case 668:
				BattleMountsInfo.getInstance().process_ROLE_HORSE_INFO();
				break;
		}
	}

	@Override
	public void release() {
		super.release();
		// Drops the singleton so getInstance builds a fresh one, and releases FateSystem as well.
		instance = null;
		FateSystem.getInstance().release();
	}
}
