package com.evvevia;
import java.util.Vector;

public class GameWorld {
	public static boolean isQuited; // 防止退出 再点再提交
	private short sendX, sendY;

	public static byte requestResFlag = 0;
	public static byte ONLOADING = 1;

	public int choicedFunctionNPCId;
	boolean isTeacher;
	String newPetName;

	int petIdAboutToChange;
	public GScene scene = new GScene(this);
	GUser user = new GUser();

	public QuickAction[] quickUse1 = new QuickAction[23];
	public QuickAction[] quickUseShow1 = new QuickAction[23];

	public byte MoveStartTime; // 移动中发送的时间计数
	private Vector updateRequestDataIndexInfoList; // 短时间内多次要更新资源时，会进行整合提 交
	public RoleTradeObject roleTrade; // 玩家交易信息
	int upGradeListChoiceIndex;
	boolean playerTradeAll;
	public boolean tradeConfirm, tradedConfirm;
	public byte tradeGoodsType, tradeGoodsPos;
	public GUser selectPlayer;

	boolean isBigTeam;
	byte titleCrntPage;

	byte sampling;
	public byte typeRoleGoodsSort;

	public GameScreen screen;
	TcpNetwork network;
	public IoBuffer sendBuffer;
	PetManager petManager;
	public AlertManager alertManager;

	/**
	 * 对应系统设置
	 */
	public byte systemSetIndex;
	public byte systemSetType;
	public byte[] xiangqianInfo;

	public boolean sendQuickUse() {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		// The count goes first and must equal the number of index, type and id entries written
		// below, or the receiver misreads the rest of the buffer.
		byte changeQuickUseNum = 0;
		changeQuickUseNum = getChangeQuickUseNum();
		sendBuffer.putByte(changeQuickUseNum);
		for (int i = 0; i < quickUse1.length; i++) {
			// Slots that testQuickAction rejects with -2 are never sent and are never
			// dereferenced.
			if (testQuickAction(quickUse1[i]) == -2) {
				continue;
			}
			// Only slots whose shown entry differs from the stored one in id or type are sent, and
			// each carries the shown values.
			if ((quickUse1[i].QUICK_SKILL_ID != quickUseShow1[i].QUICK_SKILL_ID)
					|| (quickUse1[i].type != quickUseShow1[i].type)) {
				sendBuffer.putByte((byte) i);
				sendBuffer.putByte((byte) quickUseShow1[i].type);
				sendBuffer.putInt(quickUseShow1[i].QUICK_SKILL_ID);
			}
		}

		return network.SendData(34, sendBuffer.toBuffer());
	}

	public boolean sendQuitGameMessage(boolean restart) {
		// Once isQuited is set, repeated quit requests send nothing and return false.
		if (!isQuited) {
			setLoadingState((byte) ONLOADING);
			sendBuffer.clearSend();
			sendBuffer.putBoolean(restart);
			sendBuffer.putInt(SoundPlayer.UserSpeed);
			return network.SendData(217, sendBuffer.toBuffer());
		}
		return false;
	}

	/**
	 * 角色一键整理
	 * 
	 * @param typeRoleGoodsSort
	 *            物品排序ID
	 */
	public boolean sendROLE_GOODS_SORT_MESSAGE(byte typeRoleGoodsSort) {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putByte(typeRoleGoodsSort);

		this.typeRoleGoodsSort = typeRoleGoodsSort;

		return network.SendData(641, sendBuffer.toBuffer());
	}

	/**
	 * 角色 请求镶嵌，镶嵌信息取自 xiangqianInfo
	 */
	public void sendROLE_OUTFIT_INLAY(byte use) {
		// xiangqianInfo must hold at least four entries.
		send_ROLE_OUTFIT_INLAY(xiangqianInfo[0], xiangqianInfo[1],
				xiangqianInfo[2], xiangqianInfo[3], use);
	}

	/**
	 * 发送宠物切换
	 */
	public boolean sendROLE_PET_CHANGE(int petId) {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putInt(petId);
		// Remembered so the drop and rename requests, which take no id, act on this pet.
		petIdAboutToChange = petId;

		return network.SendData(396, sendBuffer.toBuffer());
	}

	public boolean sendROLE_PET_DROP() {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putByte((byte) 255);
		// Uses the id stored by the last pet change, so a change must have been sent first.
		sendBuffer.putInt(petIdAboutToChange);

		return network.SendData(397, sendBuffer.toBuffer());
	}

	/**
	 * 宠物列表
	 */
	public boolean sendROLE_PET_LIST() {
		// Both pet list requests send the same payload. Only these petManager flags tell them
		// apart.
		petManager.is2equip = false;
		petManager.isfromPetAttatch = false;
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putByte((byte) 0);

		return network.SendData(394, sendBuffer.toBuffer());
	}

	/**
	 * 宠物装备 转移 列表
	 */
	public boolean sendROLE_PET_LIST2equip() {
		petManager.is2equip = true;
		petManager.isfromPetAttatch = false;
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putByte((byte) 0);

		return network.SendData(394, sendBuffer.toBuffer());
	}

	public boolean sendROLE_PET_RENAME(String name) {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putInt(petIdAboutToChange);
		sendBuffer.putString(name);
		// Kept after sending, since the request carries no reply data here.
		newPetName = name;

		return network.SendData(400, sendBuffer.toBuffer());
	}

	/******************************************************************************** 称号系统 begin */
	/**
	 * 请求称号列表(分页)
	 */
	public boolean sendROLE_TILE_LIST_Message() {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putByte(titleCrntPage);

		return network.SendData(423, sendBuffer.toBuffer());
	}

	/**
	 * 更改称号
	 */
	public boolean sendROLE_TITLE_CHANGE_Message(int tileID) {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putInt(tileID);
		sendBuffer.putByte(titleCrntPage);

		return network.SendData(425, sendBuffer.toBuffer());
	}

	/**
	 * 请求对应的称号详情
	 */
	public boolean sendROLE_TITLE_DETAIL_Message(int titleID) {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putInt(titleID);

		return network.SendData(424, sendBuffer.toBuffer());
	}

	/***************************************************************************** /** 拉好友操作 */
	/**
	 * sendRelantionTeleportMessage，向服务器发送自己传送或被传送的响应
	 * 
	 * @param sendOrAccept
	 *            boolean 发送或接受的标记符
	 * @param accept
	 *            boolean 接受响应时的接受或拒绝
	 * @param userID
	 *            int 对应玩家ID
	 * @return boolean
	 */
	public boolean sendRelantionTeleportMessage(boolean sendOrAccept,
			boolean accept, int userID) {
		sendBuffer.clearSend();

		sendBuffer.putBoolean(sendOrAccept);
		sendBuffer.putInt(userID);
		// The accept flag is only written for a response, not for a sent summon.
		if (sendOrAccept) {
			sendBuffer.putBoolean(accept);
		} else {
			alertManager.addMsg(VnNN.t("Đã gửi triệu hồi"));
		}

		return network.SendData(452, sendBuffer.toBuffer());
	}

	/***************************************************************************** /** 请求宠物技能列表 */
	public boolean sendRequestRolePetSkillList(int petId) {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putInt(petId);

		return network.SendData(513, sendBuffer.toBuffer());
	}

	public boolean sendRingQuestDetail() {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putInt(choicedFunctionNPCId);

		return network.SendData(332, sendBuffer.toBuffer());
	}

	public boolean sendRingQuestOpen() {
		sendBuffer.clearSend();

		sendBuffer.putInt(choicedFunctionNPCId);

		alertManager.addMsg(VnNN
				.t("Đã gửi yêu cầu mở chạy vòng"));

		return network.SendData(331, sendBuffer.toBuffer());
	}

	public boolean sendRingQuestSkip(boolean bU) {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putBoolean(bU);
		sendBuffer.putInt(choicedFunctionNPCId);

		alertManager.addMsg(VnNN
				.t("Đã gửi yêu cầu bỏ qua chạy vòng"));

		return network.SendData(333, sendBuffer.toBuffer());
	}

	/***************************************************************************** /** 坐骑下/上马 */
	/**
	 * 坐骑下/上马
	 */
	public void sendRoleRideGetOffMessage() {
		sendBuffer.clearSend();

		// The boolean sent is the inverse of isOwnerRide.
		sendBuffer.putBoolean(!user.isOwnerRide);
		sendBuffer.putInt(user.anotherRiderId);

		network.SendData(628, sendBuffer.toBuffer());
	}

	/**
	 * 坐骑二次操作
	 * 
	 * @param secondType
	 *            坐骑二次动作类型
	 */
	public boolean sendRoleRideMessage(byte type, int secondType) {
		sendBuffer.clearSend();

		sendBuffer.putByte(type);
		sendBuffer.putInt(secondType);

		return network.SendData(627, sendBuffer.toBuffer());
	}

	public boolean sendRoleRollMessage(int strengID, boolean engage) {
		sendBuffer.clearSend();

		sendBuffer.putInt(strengID);
		sendBuffer.putBoolean(engage);

		return network.SendData(72, sendBuffer.toBuffer());
	}

	public boolean sendSALE_OUTFIT_BYQUALITY(byte type, boolean equip) {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putByte(type);
		sendBuffer.putBoolean(equip);

		return network.SendData(265, sendBuffer.toBuffer());
	}

	public boolean sendSPRITE_SPEED_MESSAGE(byte type) {
		sendBuffer.clearSend();

		sendBuffer.putByte(type);

		sendBuffer.putLong(Util.getTime());
		sendBuffer.putInt(user.speed);

		// Resets the sampling counter each time a speed report goes out.
		sampling = 0;

		return network.SendData(262, sendBuffer.toBuffer());
	}

	public boolean sendSeeGangInfoMessage(int id) {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putInt(id);

		return network.SendData(264, sendBuffer.toBuffer());
	}

	public boolean sendSeniorityListMessage(int page, byte serverId) {
		// One screen line is left out of the page size, so 10 lines request 9 entries.
		byte pageSize = (byte) (Defaults.linesOfScreen - 1);
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putInt(page);
		sendBuffer.putByte(pageSize);
		sendBuffer.putByte(serverId);

		return network.SendData(255, sendBuffer.toBuffer());
	}

	public boolean sendSeniorityMenuListMessage() {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		return network.SendData(274, sendBuffer.toBuffer());
	}

	public boolean sendSetSecurityLockState(byte state) {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putByte(state);

		return network.SendData(531, sendBuffer.toBuffer());
	}

	public boolean sendSetSecurityPW(String oldPW, String newPW) {
		sendBuffer.clearSend();

		sendBuffer.putString(oldPW);
		sendBuffer.putString(newPW);

		return network.SendData(336, sendBuffer.toBuffer());
	}

	public boolean sendShareMissionMessage(int id) {
		sendBuffer.clearSend();

		sendBuffer.putInt(id);

		return network.SendData(320, sendBuffer.toBuffer());
	}

	public boolean sendSpriteMoveMessage(GUser user) {
		sendBuffer.clearSend();
		int mixed = 0;

		// 首字节为两个坐标的高4位，其后各为坐标的低8位
		int cx = GScene.sceneX2WorldX(user.mapX);
		int cy = GScene.sceneY2WorldY(user.mapY);
		// Byte one packs bits 8-11 of both world coordinates: cx in the low nibble, cy in the high
		// nibble. The next two bytes carry the low 8 bits of cx, then of cy. Example: cx 0x234 and
		// cy 0x1AB are sent as 0x12, 0x34, 0xAB. Only 12 bits per axis survive, so 0 to 4095.
		mixed = (cx & 0x00000f00) >> 8;
		mixed |= ((cy & 0x00000f00) >> 4);
		sendBuffer.putByte((byte) mixed);
		mixed = (cx & 0x000000ff);
		sendBuffer.putByte((byte) mixed);
		mixed = (cy & 0x000000ff);
		sendBuffer.putByte((byte) mixed);

		// In the action byte, bit 4 tells the receiver that a 4-byte timestamp follows. The low
		// nibble holds actionId and the top three bits hold dir.
		if (MoveStartTime != 0) {
			mixed = (user.actionId | 0x10);
		} else {
			mixed = (user.actionId & 0x0f);
		}
		mixed |= ((user.dir << 5) & 0xe0);

		sendBuffer.putByte((byte) mixed);

		if (MoveStartTime != 0) {
			// The time is masked to 31 bits so the int sent is never negative.
			int i = (int) (Util.getTime() & 0x7fffffff);
			sendBuffer.putInt(i);
		}

		return network.SendData(133, sendBuffer.toBuffer());
	}

	public boolean sendSystemSetChangeMessage(byte type, byte index) {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putByte(type);
		sendBuffer.putByte(index);

		// Remembered so the chosen setting can be applied once the server replies.
		systemSetType = type;
		systemSetIndex = index;

		return network.SendData(3, sendBuffer.toBuffer());
	}

	public boolean sendTRANSFER_ACCEPT_MESSAGE(boolean isAccept) {
		sendBuffer.clearSend();

		sendBuffer.putBoolean(isAccept);
		// Shares message 365 with the invite, but this layout starts with a boolean and sends the
		// local user's id.
		sendBuffer.putInt(user.intId);

		return network.SendData(365, sendBuffer.toBuffer());
	}

	public boolean sendTRANSFER_INVITE_MESSAGE() {
		sendBuffer.clearSend();

		// The invite sends only the selected player's id, so selectPlayer must be set.
		sendBuffer.putInt(selectPlayer.intId);

		alertManager.addMsg(VnNN
				.t("Đã gửi lời mời truyền công"));

		return network.SendData(365, sendBuffer.toBuffer());
	}

	public boolean sendTeacherAcceptMessage(byte accept, int teacherID) {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putBoolean(isTeacher);
		sendBuffer.putByte(accept);
		sendBuffer.putInt(teacherID);

		return network.SendData(195, sendBuffer.toBuffer());
	}

	public boolean sendTeacherFinishMessage() {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		return network.SendData(197, sendBuffer.toBuffer());
	}

	public boolean sendTeacherGroupListMessage() {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		return network.SendData(450, sendBuffer.toBuffer());
	}

	public boolean sendTeacherInfoMessage(boolean isTeacher) {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putBoolean(isTeacher);

		return network.SendData(200, sendBuffer.toBuffer());
	}

	public boolean sendTeacherListMessage(byte page, byte type) {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putByte(page);
		sendBuffer.putByte(type);

		return network.SendData(199, sendBuffer.toBuffer());
	}

	public boolean sendTeacherRegistMessage() {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(198, sendBuffer.toBuffer());
	}

	public boolean sendTeacherSelectCheckMessage(int id, boolean isTeacher) {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putInt(id);
		sendBuffer.putBoolean(isTeacher);

		String tips[] = { VnNN.t("Thu đồ đệ"),
				VnNN.t("Bái sư") };
		String title = isTeacher ? tips[0] : tips[1];
		alertManager.addMsg(VnNN.t("Đã gửi ")
				+ title
				+ VnNN
						.t(" yêu cầu, chờ đối phương đồng ý"));

		return network.SendData(193, sendBuffer.toBuffer());
	}

	public boolean sendTeacherUnchainMessage(int teacherID) {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putInt(teacherID);

		return network.SendData(196, sendBuffer.toBuffer());
	}

	public boolean sendTeamChangeLeaderMessage(int id) {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putInt(id);

		return network.SendData(57, sendBuffer.toBuffer());
	}

	public boolean sendTeamDisbandMessage() {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(60, sendBuffer.toBuffer());
	}

	/**
	 * 队伍踢人
	 */
	public boolean sendTeamRemoveMemberMessage(byte type, int id) {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putByte(type);
		sendBuffer.putInt(id);

		return network.SendData(59, sendBuffer.toBuffer());
	}

	public boolean sendTeamUpgradeMessage() {
		// An already upgraded team gets a notice, and no request is sent.
		if (isBigTeam) {
			alertManager.addMsg(VnNN.t("Đã là đoàn đội"));
			return false;
		} else {
			setLoadingState((byte) ONLOADING);
			sendBuffer.clearSend();

			return network.SendData(344, sendBuffer.toBuffer());
		}
	}

	public boolean sendTradeCheckMessage(byte useSlot, byte type, long money,
			boolean isOwnerChoice, byte combineNum) {
		boolean isOk = true;
		sendBuffer.clearSend();
		sendBuffer.putBoolean(isOwnerChoice);
		playerTradeAll = isOwnerChoice;
		if (isOwnerChoice) {
			// -1 means the item cannot be added to the trade bar; then nothing is sent and false
			// is returned.
			int i = roleTrade.testAddTradeGood(); // 测试是否能添加到交易栏中
			if (i != -1) {
				// Adding an item voids both sides' confirmations. The player is only told if they
				// had already confirmed.
				if (tradeConfirm) {
					alertManager.addMsg(VnNN
							.t("Bạn đã huỷ xác nhận giao dịch"));
				}
				tradeConfirm = false;
				tradedConfirm = false;
				setLoadingState((byte) ONLOADING);
				tradeGoodsType = useSlot;
				tradeGoodsPos = type;
				// The message holds money as a 4-byte int, so only the low 32 bits of the long are
				// sent.
				sendBuffer.putInt((int) money);
				sendBuffer.putByte(useSlot);
				sendBuffer.putByte(type);
				sendBuffer.putByte((byte) i);
				sendBuffer.putByte(combineNum);
				isOk = network.SendData(203, sendBuffer.toBuffer());
			} else {
				alertManager.addMsg(VnNN
						.t("Vật phẩm giao dịch vượt giới hạn"));
				isOk = false;
			}
		} else {
			// When isOwnerChoice is false, only the money follows the flag.
			tradeConfirm = false;
			sendBuffer.putInt((int) money);
			isOk = network.SendData(203, sendBuffer.toBuffer());
		}

		return isOk;
	}

	public boolean sendTradeConfirmMessage() {
		sendBuffer.clearSend();
		// Two passes over the six trade slots: the first counts the filled slots so the count can
		// precede the type and position pairs written by the second.
		byte tcount = 0;
		for (byte j = 0; j < 6; j = (byte) (j + 1)) {
			if (roleTrade.tradeGoods[j] != null) {
				tcount = (byte) (tcount + 1);
			}
		}
		sendBuffer.putByte(tcount);
		for (byte j = 0; j < 6; j = (byte) (j + 1)) {
			if (roleTrade.tradeGoods[j] != null) {
				sendBuffer.putByte(roleTrade.tradeGoods[j].getType());
				sendBuffer.putByte(roleTrade.tradeGoodsPos[j]);
			}
		}
		sendBuffer.putLong(roleTrade.tradeGoodsMoney);
		tradeConfirm = true;
		return network.SendData(204, sendBuffer.toBuffer());
	}

	public boolean sendTradeMessage(boolean isAccept) {
		if (isAccept) {
			tradeConfirm = true;
		} else {
			tradeConfirm = false;
			tradedConfirm = false;
		}
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putBoolean(isAccept);

		return network.SendData(205, sendBuffer.toBuffer());
	}

	public boolean sendUpGradeListChoiceMessage(short index, int shopNpcId) {
		setLoadingState((byte) ONLOADING);
		// The field stores shopNpcId, not index; only index is sent.
		upGradeListChoiceIndex = shopNpcId;
		sendBuffer.clearSend();

		sendBuffer.putShort(index);

		return network.SendData(250, sendBuffer.toBuffer());
	}

	public boolean sendUpdateBuffMessage(byte type, short effectID) {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putByte(type);
		sendBuffer.putShort(effectID);

		return network.SendData(347, sendBuffer.toBuffer());
	}

	public boolean sendUpdateResMessage(Vector infos) {
		sendBuffer.clearSend();

		// requestResFlag is the first byte of every resource update request.
		sendBuffer.putByte(requestResFlag);

		int num = infos.size();
		// An empty list is still sent, with a count of 0.
		sendBuffer.putShort((short) num);
		for (int i = 0; i < num; i++) {
			DataIndexInfo dii = (DataIndexInfo) infos.elementAt(i);
			byte type = dii.getDataType();
			sendBuffer.putByte(type);
			// Each id is a decimal string. A non-numeric id throws NumberFormatException, and only
			// the low 16 bits are sent.
			sendBuffer.putShort((short) (Integer.parseInt(dii.id)));
		}
		return network.SendData(11, sendBuffer.toBuffer());
	}

	public void sendUpdateResourceRequest() {
		// Requests gathered over a short time go out as one message. The list is cleared even if
		// the send fails.
		if (updateRequestDataIndexInfoList.size() != 0) {
			sendUpdateResMessage(updateRequestDataIndexInfoList);
			updateRequestDataIndexInfoList.removeAllElements();
		}
	}

	/**
	 * 发送使用物品命令
	 */
	public boolean sendUseMiscMessage(byte usetype, int miscID, byte pos,
			byte type, int count) {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putByte(usetype);
		sendBuffer.putInt(miscID);
		sendBuffer.putByte(pos);
		sendBuffer.putInt(count);
		// The high nibble of this byte is TimeStateInChat. The trailing field depends on it: 1
		// sends the time elapsed since ChatTime, 2 sends the current time, 3 sends
		// screen.userspeed, and any other value sends nothing.
		sendBuffer.putByte((byte) ((0x0f & ChatMessage.TimeStateInChat) << 4));
		if (ChatMessage.TimeStateInChat == 1) {
			sendBuffer.putLong((Util.getTime()) - ChatMessage.ChatTime);
		} else if (ChatMessage.TimeStateInChat == 2) {
			sendBuffer.putLong(Util.getTime());
		} else if (ChatMessage.TimeStateInChat == 3) {
			sendBuffer.putInt(screen.userspeed);
		}
		// The state is reset after one use so later messages do not carry it.
		ChatMessage.TimeStateInChat = 0;

		return network.SendData(207, sendBuffer.toBuffer());
	}

	public boolean sendUseMiscSkillMessage(byte useType, int useID,
			int skillID, int monsterID) {
		sendBuffer.clearSend();
		sendBuffer.putByte(useType);
		sendBuffer.putInt(useID);
		sendBuffer.putByte((byte) 0xff);
		sendBuffer.putInt(monsterID);
		// The same time-state nibble as in sendUseMiscMessage, with the low nibble fixed at 1.
		sendBuffer.putByte((byte) (((ChatMessage.TimeStateInChat << 4) & 0xf0) | 1));
		GBaseSprite monster = scene.getSpriteFromHash(useID, useType);
		// An unknown sprite is sent as position 0,0.
		if (monster != null) {
			sendBuffer.putShort(monster.mapX);
			sendBuffer.putShort(monster.mapY);
		} else {
			sendBuffer.putShort((short) 0);
			sendBuffer.putShort((short) 0);
		}

		// This call comes before sendX and sendY are written, so any values it leaves in them go
		// into this message.
		useMoveOrLimitSkill(skillID, monster);

		sendBuffer.putShort(sendX);
		sendBuffer.putShort(sendY);

		if (ChatMessage.TimeStateInChat == 1) {
			sendBuffer.putLong((Util.getTime()) - ChatMessage.ChatTime);
		} else if (ChatMessage.TimeStateInChat == 2) {
			// State 2 here sends screen.NowTime rather than a fresh Util.getTime().
			sendBuffer.putLong(screen.NowTime);
		} else if (ChatMessage.TimeStateInChat == 3) {
			sendBuffer.putInt(screen.userspeed);
		}

		ChatMessage.TimeStateInChat = 0;

		return network.SendData(207, sendBuffer.toBuffer());
	}

	/**
	 * sendViewSceneInfoMessage, 点击查看当前地图玩家
	 * 
	 * @return boolean
	 */
	public boolean sendViewSceneInfoMessage(short sceneID) {
		setLoadingState((byte) ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putShort(sceneID);
		return network.SendData(15, sendBuffer.toBuffer());
	}
}
