package com.evvevia;
import com.evvevia.mmorpg.dreamgame.Constants;

import java.util.Hashtable;

// Message handlers that read server data for marriage, shop, tower, pet, quest, outfit inlay,
// gang battle and hole/stone details.
public class GameWorld {

	public static byte				NOLOADING			= 0;
	public static byte				LOADINGBACK			= 2;
	public static Hashtable			iconHash			= new Hashtable<>();
	public byte						loadBackState		= NOLOADING;

	GUser							user				= new GUser();

	Pack							pack				= new Pack();
	public String					worldAlertMessage;

	public String[]					spouseBase;
	public String[]					spouseDetail;
	public MiniPlayer				spouseMiniPlayer;

	public byte						spouseSize;

	public short					pageCounts;

	public short					curPageNum;

	public String[][]				elementInfo;
	public int[][]					elementInfoColor;
	public GuideManager				guideManager;
	int[]							moneyUserGot;
	String[][]						openBoxGoods;
	public int[]					petSkill_Id;
	public short[]					petSkill_iconId;
	public String[]					petSkill_level;
	public String[]					petSkill_name;
	public byte						petSkill_size;
	public byte						luxuryEffectSwitch;
	public byte						getOrGiveMission;
	public byte						choiceOutfitFlag;
	public GameScreen				screen;
	public IoBuffer					readBuffer;
	PetManager						petManager;
	public AlertManager				alertManager;

	private void process_MARRY_SHOW_MESSAGE() {
		setLoadingState(LOADINGBACK);
		spouseBase = new String[] { VnNN.t("T\u00ean:"), VnNN.t("Tr\u1ef1c tuy\u1ebfn:"), VnNN.t("Ph\u00e1i:"),
				VnNN.t("C\u1ea5p:") };
		spouseDetail = new String[] { VnNN.t("Quan h\u1ec7:"), VnNN.t("Gia t\u1ed9c:"),
				VnNN.t("\u0110\u1ecba v\u1ecb:"), VnNN.t("Bang ph\u00e1i:"), VnNN.t("Ch\u1ee9c v\u1ee5:"),
				VnNN.t("Ng\u00e0y \u0111\u00ednh h\u00f4n:"), VnNN.t("Ng\u00e0y c\u01b0\u1edbi:"),
				VnNN.t("Nh\u00e2n duy\u00ean:") };
		// The reply carries exactly four base strings and eight detail strings, in label order,
		// each appended after a full-width colon.
		spouseSize = readBuffer.getByte();
		if (spouseSize > 0) {
			for (int i = 0; i < spouseBase.length; i++) {
				spouseBase[i] = spouseBase[i] + "\uff1a" + readBuffer.getString();
			}
			for (int i = 0; i < spouseDetail.length; i++) {
				spouseDetail[i] = spouseDetail[i] + "\uff1a" + readBuffer.getString();
			}
			// spouse appearance is only sent when available
			if (readBuffer.getBoolean()) {
				spouseMiniPlayer = new MiniPlayer();
				spouseMiniPlayer.supportChangeImage = readBuffer.getBoolean();
				spouseMiniPlayer.setJob(readBuffer.getByte());
				spouseMiniPlayer.sex = readBuffer.getByte();
				spouseMiniPlayer.readAnim(readBuffer);
			}
		} else {
			alertManager.addMsg(VnNN.t("B\u1ea1n kh\u00f4ng c\u00f3 b\u1ea1n \u0111\u1eddi"));
		}
	}

	private void process_NPC_FUNCTION_SALE_TRADER_SUNDRIES_MESSAGE() {
		setLoadingState(LOADINGBACK);
		if (readBuffer.getBoolean()) {
			loadBackState = 0;
			byte saleResult = readBuffer.getByte();
			if (saleResult == -1) {
				// price preview, optionally asking to confirm the sale of a processed item
				worldAlertMessage = readBuffer.getLong() + VnNN.t(" Ng\u00e2n phi\u1ebfu");
				if (readBuffer.getBoolean()) {
					choiceState = 0;
					alertManager.addNomalAlert(VnNN.t("V\u1eadt ph\u1ea9m \u0111\u00e3 \u0111\u01b0\u1ee3c ch\u1ebf t\u1ea1o (c\u01b0\u1eddng ho\u00e1, kh\u1ea3m), ch\u1eafc ch\u1eafn b\u00e1n?"),
							511);
				}
			} else if (saleResult == 1) {
				// The payout is kept in slot 19 and copied to money box 2 only when that box
				// exists.
				moneyUserGot[19] = (int) readBuffer.getLong();
				if (screen.getUI_MoneyBox(2) != null) {
					screen.getUI_MoneyBox(2).money = moneyUserGot[19];
				}
				byte soldCount = readBuffer.getByte();
				for (int i = 0; i < soldCount; i++) {
					byte gridIndex = readBuffer.getByte();
					// Each sold grid index is removed from the pack type held in choiceOutfitFlag.
					pack.delGoodsFromPack(choiceOutfitFlag, gridIndex);
				}
			}
		} else {
			loadBackState = 1;
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void process_OPEN_QUEST_GROUP_MESSAGE() {
		processNpcMissionDesMessage();
		// The mission description is read first because the flag block follows it in the stream.
		if (getOrGiveMission != 3) {
			byte flags = readBuffer.getByte();
			if (flags > -1) {
				// flag bits and the two values are read but not used here
				Util.isTrueOnBit(flags, 1);
				Util.isTrueOnBit(flags, 2);
				// Both ints are read only to move the buffer past them.
				readBuffer.getInt();
				readBuffer.getInt();
			}
		}
	}

	private void readElmentAttr(IoBuffer readByteBuf) {
		int length = Constants.ELEMENT_PROPERTY_TYPE.length;
		byte[] elementId = new byte[length];
		elementInfo = new String[length][2];
		elementInfoColor = new int[length][2];
		// The element whose index equals this job's tag gets the highlight colour in column 0.
		// Column 1 always uses the highlight colour.
		byte launderTag = Constants.OCCUPTION_PROPERTY_RELATIONS[screen.gameworld_user.job][1];
		for (int i = 0; i < length; i++) {
			elementId[i] = readByteBuf.getByte();
			elementInfo[i][1] = "：" + readByteBuf.getString();
			// An id outside the property table gives an empty label instead of an index error.
			elementInfo[i][0] = elementId[i] >= 0 && elementId[i] < length
					? Constants.ELEMENT_PROPERTY_TYPE[elementId[i]] : "";
			if (i == launderTag) {
				elementInfoColor[i][0] = Defaults.StringFightAtrrbuiteColor[1];
			} else {
				elementInfoColor[i][0] = Defaults.StringFightAtrrbuiteColor[0];
			}
			elementInfoColor[i][1] = Defaults.StringFightAtrrbuiteColor[1];
		}
	}

	private void process_PET_SKILL_UPGRADE() {
		setLoadingState(LOADINGBACK);
		boolean upsuc = readBuffer.getBoolean();// 1
		if (upsuc) {
			refreshPetSkill(screen.getSelectedSkill());
		}
		alertManager.addMsg(readBuffer.getString());
	}

	private void process_PET_SKILL() {
		byte tmpCount = readBuffer.getByte();// 1
		// A zero or negative count reads nothing more from the buffer.
		if (tmpCount > 0) {
			setLoadingState(LOADINGBACK);
			screen.petSkillMaxPage = readBuffer.getByte();
			screen.petSkill = new PetSkill[tmpCount];
			for (int i = 0; i < tmpCount; i++) {
				screen.petSkill[i] = new PetSkill();
				refreshPetSkill(screen.petSkill[i]);
			}
		} else {
			alertManager.addMsg(VnNN.t("Bạn chưa có thuật thuần thú!"));
			setLoadingState(NOLOADING);
		}
	}

	private void process_PET_ZHUANSHENG() {
		setLoadingState(NOLOADING);
		String msg = VnNN.t("Chuyển sinh thành công");
		boolean suc = readBuffer.getBoolean();// 1
		if (suc) {
			petManager.changePetInfo(readBuffer);
		} else {
			// On success the default text is kept. On failure the server's string replaces it.
			msg = readBuffer.getString();
		}
		alertManager.addMsg(msg);
	}

	private void process_ROLE_MOVE_LIST() {
		setLoadingState(NOLOADING);
		int mapId = readBuffer.getInt();
		short pointCount = readBuffer.getShort();
		if (pointCount > 0) {
			// peek at the hang-up flag that follows the point list, then rewind
			readBuffer.skipByte(pointCount * 8);
			byte hangFlag = 0;
			// The flag is optional. When nothing follows the points it stays 0, and the hang-up
			// state is not cleared.
			if (readBuffer.length > readBuffer.getIndex()) {
				hangFlag = readBuffer.getByte();
				// Undo the one-byte peek, then rewind past the points so the loop below reads them
				// from the first one.
				readBuffer.skipByte(-1);
			}
			readBuffer.skipByte(pointCount * -8);
			user.vnTreo = hangFlag;
			// The flag is stored and acted on before any new destination is queued.
			if (hangFlag != 0) {
				user.clearGuaJi();
			}
			setServerControl(true);
			for (int i = 0; i < pointCount; i++) {
				int destX = readBuffer.getInt();
				int destY = readBuffer.getInt();
				// mapId never changes inside the loop, so a mismatch returns on the first point,
				// before any destination is added.
				if (sceneId != mapId) {
					if (screen.dialogId == 17) {
						alertManager.addMsg(VnNN.t("Kh\u00f4ng th\u1ec3 d\u1eabn \u0111\u01b0\u1eddng"));
					}
					return;
				}
				user.addDestPos(destX, destY);
			}
			VnPad.dongBangNv();
			user.setBubble(VnNN.t("\u0110ang d\u1eabn \u0111\u01b0\u1eddng"));
			user.setSuspend(false);
			user.nowMoveTick = 0;
			return;
		}
		user.resetWalk();
	}

	private void process_ROLE_OUTFIT_INLAY() {
		setLoadingState(NOLOADING);
		byte result = readBuffer.getByte();
		String msg = readBuffer.getString();
		if (result != 2) {
			alertManager.addMsg(msg);
			if (result == 1) {
				if (readBuffer.getBoolean()) {
					setLoadingState(LOADINGBACK);
					loadBackState = 0;
					hole[GameScreen.xiangqianStoneIndex].equiped = true;
					readHoleInfo(hole[GameScreen.xiangqianStoneIndex]);
					// The icon is requested only when iconHash has no entry keyed by the id as a
					// string. holeSkillIconId is updated only in that case.
					if (!iconHash.containsKey(String.valueOf(hole[GameScreen.xiangqianStoneIndex].imgIconId))) {
						getOneGoodIcon((byte) 5, hole[GameScreen.xiangqianStoneIndex].imgIconId);
						screen.holeSkillIconId[GameScreen.xiangqianStoneIndex] = hole[GameScreen.xiangqianStoneIndex].imgIconId;
					}
				} else {
					hole[GameScreen.xiangqianStoneIndex].equiped = false;
					// The hole is marked empty and the view is requested again for the current
					// item.
					send_SHIPIN_XIANGQIAN_CHAKAN((byte) GameScreen.xiangqianIndex);
				}
			}
		} else {
			// Result 2 shows the message as a normal alert. Any other result adds it as a plain
			// message, and only result 1 goes on to update the hole.
			alertManager.addNomalAlert(msg, 584);
		}
	}

	private void process_ROLE_PET_SHOW_SKILL_LIST() {
		byte skillCount = readBuffer.getByte();
		// The size is stored even when zero or negative, while the arrays are replaced only for a
		// positive count.
		petSkill_size = skillCount;
		if (skillCount > 0) {
			setLoadingState(LOADINGBACK);
			petSkill_Id = new int[skillCount];
			petSkill_iconId = new short[skillCount];
			petSkill_name = new String[skillCount];
			petSkill_level = new String[skillCount];
			for (int i = 0; i < skillCount; i++) {
				petSkill_iconId[i] = readBuffer.getShort();
				petSkill_Id[i] = readBuffer.getInt();
				String skillName = readBuffer.getString();
				byte actionType = readBuffer.getByte();
				// An action type outside skillActionType gives an empty "[]" suffix.
				petSkill_name[i] = skillName + "["
						+ (actionType >= 0 && actionType < screen.skillActionType.length
								? screen.skillActionType[actionType] : "")
						+ "]";
				// Two bytes become "current/max", so 3 and 10 give "3/10".
				petSkill_level[i] = (int) readBuffer.getByte() + "/" + (int) readBuffer.getByte();
			}
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg(VnNN.t("Th\u00fa nu\u00f4i ch\u01b0a h\u1ecdc k\u1ef9 n\u0103ng"));
		}
	}

	private void process_UNBIND_GOODSITEM_Message() {
		setLoadingState(NOLOADING);
		alertManager.addMsg(readBuffer.getString());
	}

	private void process_UPDATE_GEARSCORESUM() {
		byte count = readBuffer.getByte();
		for (int i = 0; i < count; i++) {
			byte place = readBuffer.getByte();
			byte gridIndex = readBuffer.getByte();
			int gearScore = readBuffer.getInt();
			byte color = readBuffer.getByte();
			// 1: worn outfit, 0: outfit in the bag
			if (place == 1) {
				if (gridIndex >= 0 && gridIndex < user.outFitOn.length && user.outFitOn[gridIndex] != null) {
					user.outFitOn[gridIndex].setGearScore(gearScore);
					user.outFitOn[gridIndex].setColor(color);
				}
			} else if (place == 0 && gridIndex >= 0 && gridIndex < pack.outFitBagBlock.length
					&& pack.outFitBagBlock[gridIndex] != null) {
				pack.outFitBagBlock[gridIndex].setGearScore(gearScore);
				// Every entry is read in full, seven bytes, even when the place is unknown or the
				// slot is empty or out of range. This keeps the buffer aligned for the next entry
				// and the final sum.
				pack.outFitBagBlock[gridIndex].setColor(color);
			}
		}
		// The total follows the last entry, so it is read after the loop.
		user.gearScoreSum = readBuffer.getInt();
	}

	private void process_guide_info_message() {
		setLoadingState(NOLOADING);
		if (readBuffer.getBoolean()) {
			guideManager = new GuideManager(this);
			guideManager.read(readBuffer);
		}
	}

	private void readCommonInfo4Outfit(IoBuffer buffer, byte placeType) {
		byte count = buffer.getByte();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				// Java evaluates arguments left to right, so the name string is read before the
				// byte, which matches the stream order.
				addGoodsVector(placeType, (short) -1, buffer.getString(), buffer.getByte(), null, null);
			}
		}
	}

	private void readGetRoleGoodAlert() {
		String goodName = readBuffer.getString();
		short count = readBuffer.getShort();
		// The byte is offset by 17 before it goes into the tag, so a byte of 2 gives c=19.
		int color = readBuffer.getByte() + 17;
		alertManager.addTagMsg(VnNN.t("Nh\u1eadn \u0111\u01b0\u1ee3c <#|c=") + color + "|a=|$>" + goodName + "</#> x "
				+ (int) count);
	}

	private CommTitleMenu readCommTitleMenu() {
		String viewImgId = readBuffer.getString();
		byte viewSize = readBuffer.getByte();// 1
		String strs[] = new String[viewSize];
		for (int i = 0; i < viewSize; i++) {
			strs[i] = readBuffer.getString();
		}
		CommTitleMenu menu = new CommTitleMenu(viewImgId, this, strs);
		menu.loadState = readBuffer.getByte();
		String tmpLeft = readBuffer.getString();
		// An empty string from the server becomes null here.
		menu.left = UtilString.empty(tmpLeft) ? null : tmpLeft;
		String tmpRight = readBuffer.getString();
		menu.right = UtilString.empty(tmpRight) ? null : tmpRight;
		menu.cmd = readBuffer.getShort();
		menu.cmdlist = readCommCmdList();
		menu.timeOn = readBuffer.getInt();
		return menu;
	}

	private byte[] readCommCmdList() {
		byte[] cmdList = new byte[readBuffer.getByte()];
		for (byte j = 0; j < cmdList.length; j++) {
			cmdList[j] = readBuffer.getByte();
		}
		return cmdList;
	}

	private EffectData readBuffEffectData() {
		EffectData buffEffectData = new EffectData();
		byte dataSize = readBuffer.getByte();
		for (byte j = 0; j < dataSize; j++) {
			// Only the first entry is kept. Later entries are read only to advance the buffer.
			if (j == 0) {
				buffEffectData.init(readBuffer);
			} else {
				EffectData tmpData = new EffectData();
				tmpData.init(readBuffer);
			}
		}
		return buffEffectData;
	}

	private void readActivityOneDay(byte arrIndex, String[][] actNameDes, byte cout, byte[] idType) {
		for (byte j = 0; j < cout; j++) {
			activityIdList[arrIndex][j] = readBuffer.getInt();
			actNameDes[j][0] = readBuffer.getString();
			actNameDes[j][1] = readBuffer.getString();
			actNameDes[j][2] = String.valueOf(readBuffer.getShort());
			activityDes[arrIndex][j] = readBuffer.getString();
			idType[j] = readBuffer.getByte();
			// The open byte is in the stream only when activityType is 0. The caller must size
			// every target array for cout entries.
			if (activityType == 0) {
				activityOpen[arrIndex][j] = readBuffer.getByte();
			}
		}
	}

	private void process_luxuryEffectSwitch() {
		setLoadingState(LOADINGBACK);
		luxuryEffectSwitch = readBuffer.getByte();
		Defaults.commonEffectId = readBuffer.getInt();
	}

	byte							activityType;
	int[][]							activityIdList;
	String[][]						activityDes;
	byte[][]						activityOpen;

	public int[]	quesetQuickLeadSpriteId;
	public String[]	quesetQuickLeadSpriteName;

	private void process_QUEST_QUICK_LEAD_MESSAGE() {
		// Cleared first so an earlier list does not survive an empty reply.
		quesetQuickLeadSpriteId = null;
		quesetQuickLeadSpriteName = null;
		byte goodsSize = readBuffer.getByte();// 1
		if (goodsSize > 0) {
			setLoadingState(LOADINGBACK);
			quesetQuickLeadSpriteId = new int[goodsSize];
			quesetQuickLeadSpriteName = new String[goodsSize];
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg(readBuffer.getString());
		}
		// Runs zero times when goodsSize is zero or negative, so the null arrays are never
		// indexed.
		for (byte j = 0; j < goodsSize; j++) {
			quesetQuickLeadSpriteId[j] = readBuffer.getInt();
			quesetQuickLeadSpriteName[j] = readBuffer.getString();
		}
	}

	public Hole[]		hole;
	public Hole[]		stone;
	public byte			towerMaxWave;
	public short		towerEndTime;
	public byte			towerCrntWave;
	public long			towerTimer;
	public byte			xiangqianType;
	public byte			xiangQianHoles;

	private void process_SHIPINXIANGQIAN_CHAKAN() {
		xiangqianType = readBuffer.getByte();// 1
		boolean xiangqianChakanType = readBuffer.getBoolean();// 1
		if (xiangqianChakanType) {
			setLoadingState(LOADINGBACK);
			xiangQianHoles = readBuffer.getByte();// byte -- 孔个数
			if (xiangQianHoles != 0) {
				boolean anyHoleNotEquip = false;
				// The count comes from the server, but the loop also stops at hole.length.
				for (byte j = 0; j < xiangQianHoles && j < hole.length; j++) {
					hole[j].existHole = true;
					byte holeEquipState = readBuffer.getByte();// byte --
					// 是否已经装备
					hole[j].equiped = holeEquipState == 0x1;
					if (hole[j].equiped) {
						readHoleInfo(hole[j]);
					} else {
						anyHoleNotEquip = true;
					}
				}

				// The stone list is in the stream only when at least one hole is empty. Otherwise
				// stone keeps its earlier array.
				if (anyHoleNotEquip) {
					byte stoneSize = readBuffer.getByte();// byte -- 镶嵌库存
					stone = new Hole[stoneSize];
					for (byte k = 0; k < stoneSize; k++) {
						stone[k] = new Hole();
						stone[k].gridIndex = readBuffer.getByte();// byte --
						// 物品背包索引
						stone[k].imgIconId = readBuffer.getShort();// short
						// --图标
						stone[k].name = readBuffer.getString();// String -- 名字
						stone[k].equipedScore = readBuffer.getInt();// INT
						// -- 得分
						stone[k].texiaoLen = readBuffer.getByte();// byte --
						// 特效数
						if (stone[k].texiaoLen > 0) {
							stone[k].texiaoName = new String[stone[k].texiaoLen];
							for (byte g = 0; g < stone[k].texiaoLen; g++) {
								stone[k].texiaoName[g] = readBuffer.getString();// 多个String--
								// 特效名字
							}
						}
					}
				}
			}
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void readHoleInfo(Hole tmpHole) {
		tmpHole.imgIconId = readBuffer.getShort();// short --基本属性ic图标
		tmpHole.name = readBuffer.getString();// String -- 基本属性名字
		tmpHole.score = readBuffer.getInt();// INT -- 基本属性得分
		tmpHole.texiaoLen = readBuffer.getByte();// byte -- 基本属性特效数
		if (tmpHole.texiaoLen > 0) {
			tmpHole.texiaoName = new String[tmpHole.texiaoLen];
			byte j = tmpHole.texiaoLen;
			for (byte p = 0; p < j; p++) {
				tmpHole.texiaoName[p] = readBuffer.getString();// 多个String--
				// 基本属性特数名字
			}
		}

		tmpHole.equipedIconId = readBuffer.getShort();// short --镶嵌属性ic图标
		tmpHole.equipedName = readBuffer.getString();// String -- 镶嵌属性名字
		tmpHole.equipedScore = readBuffer.getInt();// INT -- 镶嵌属性得分

		tmpHole.equipedTexiaoLen = readBuffer.getByte();// byte -- 镶嵌属性特效数
		if (tmpHole.equipedTexiaoLen > 0) {
			tmpHole.equipedTexiaoName = new String[tmpHole.equipedTexiaoLen];
			for (byte k = 0; k < tmpHole.equipedTexiaoLen; k++) {
				tmpHole.equipedTexiaoName[k] = readBuffer.getString();// 多个String--
				// 镶嵌属性特数名字
			}
		}

		tmpHole.money = readBuffer.getInt();// INT --总价格
		tmpHole.rate = readBuffer.getByte();// byte -- 成功率
		tmpHole.materialNum = readBuffer.getByte();// byte -- 材料长度
		// Always allocated, so a count of 0 gives an empty array, not null.
		tmpHole.material = new String[tmpHole.materialNum];
		for (byte m = 0; m < tmpHole.materialNum; m++) {
			tmpHole.material[m] = readBuffer.getString();// 多个string--
			// 材料列表
		}
	}

	private void readGangStationBatileResult(IoBuffer buf) {
		byte numBattle = buf.getByte();// 1
		// The arrays are replaced only for a positive count. Otherwise the previous results stay.
		if (numBattle > 0) {
			battleInfoName = new String[numBattle];
			selfResult = new short[numBattle];
			enemyResult = new short[numBattle];
			for (int i = 0; i < numBattle; i++) {
				battleInfoName[i] = buf.getString();
				selfResult[i] = buf.getShort();// 2
				enemyResult[i] = buf.getShort();
			}
		}
	}

	private short[]	selfResult;
	private short[]	enemyResult;
	private String[]	battleInfoName;
	public int[]		gangBattleId;
	public int[]		gangAttackId;
	public int[]		gangDefenceId;
	public String[]	gangAttackName;
	public String[]	gangDefenceName;
	public byte[]		gangAttackSupportNum;
	public byte[]		gangDefenceSupportNum;
	public String[]	gangBattleTime;
	public byte		gangBattleListNum;

	private void process_OCCUPATION_POSTHOUSE() {
		setLoadingState(LOADINGBACK);
		boolean candial = readBuffer.getBoolean();
		if (!candial) {
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void process_NPC_FUNCTION_TOWER_START_MESSAGE() {
		if (readBuffer.getBoolean()) {
			towerMaxWave = readBuffer.getByte();
			towerCrntWave = readBuffer.getByte();
			towerEndTime = readBuffer.getShort();
			// The local clock at receipt is the base for the tower's end time.
			towerTimer = Util.getTime();
			screen.setState((short) 10, false);
		} else {
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void readGangStationBattleList(IoBuffer buf) {
		pageCounts = buf.getShort();// 2
		curPageNum = buf.getShort();// 2
		byte numBattle = buf.getByte();// 1
		// The count is stored even when zero, but the arrays are replaced only when it is
		// positive.
		gangBattleListNum = numBattle;
		if (numBattle > 0) {
			gangBattleId = new int[numBattle];
			gangAttackId = new int[numBattle];
			gangDefenceId = new int[numBattle];
			gangAttackName = new String[numBattle];
			gangDefenceName = new String[numBattle];
			gangAttackSupportNum = new byte[numBattle];
			gangDefenceSupportNum = new byte[numBattle];
			gangBattleTime = new String[numBattle];
			for (byte i = 0; i < numBattle; i++) {
				// Stream order per battle is the attacker id, name and support count, then the
				// same for the defender, then the time.
				gangBattleId[i] = buf.getInt();
				gangAttackId[i] = buf.getInt();
				gangAttackName[i] = buf.getString();
				gangAttackSupportNum[i] = buf.getByte();
				gangDefenceId[i] = buf.getInt();
				gangDefenceName[i] = buf.getString();
				gangDefenceSupportNum[i] = buf.getByte();
				gangBattleTime[i] = buf.getString();
			}
		}
	}

	public boolean	isColseOpenBoxAlert;

	private void process_OPENBOX_SMALL() {
		screen.isViewOoufit = false;
		if (readBuffer.getByte() == 1) {
			byte gridJND = (byte) readBuffer.getByte();
			// Entries are filled only when the result byte is 1. Otherwise openBoxGoods and the
			// alert are left unchanged.
			openBoxGoods = new String[gridJND][4];
			for (int i = 0; i < openBoxGoods.length; i++) {
				openBoxGoods[i][0] = readBuffer.getString();
				openBoxGoods[i][1] = readBuffer.getString();
				openBoxGoods[i][2] = readBuffer.getString();
				openBoxGoods[i][3] = readBuffer.getString();
				// Each entry carries a fifth string after the four stored ones. It is parsed as
				// the icon type. Column 1 is parsed as the short icon id, so both must be numeric
				// text.
				getOneGoodIcon(Byte.parseByte(readBuffer.getString()), Short.parseShort(openBoxGoods[i][1]));
			}
			alertManager.addNomalAlert(VnNN.t("Cầu phúc thành công"), 631, (short) -1);
			isColseOpenBoxAlert = true;
		}

	}

	public byte					choiceState;

	private short	sceneId;

}
