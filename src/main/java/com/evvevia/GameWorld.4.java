package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Vector;

/**
 * Client-side world state. It decodes server messages from readBuffer and keeps the scene, player,
 * quests, chat and auction data they fill in.
 */
public class GameWorld {

	public static byte NOLOADING = 0;

	public static byte LOADINGBACK = 2;

	int[] auctionIdOfAuctionRoleGoods;

	RoleGoods[] auctionRoleGoods;

	public int beatMonty;

	int[] bidPriceOfAuctionRoleGoods;

	public int bitMoney;

	public int costOfAuction;

	int[] endTimeOfAuctionRoleGoods;

	public GuideManager guideManager;

	String name;

	String[] nameOfAuctionBuyer;

	String[] nameOfAuctionSaler;

	int[] navigateNpcId;

	String[] navigateNpcName;

	short[] navigateSceneId;

	byte pageOfAuctionGoodsList;

	int[] salePriceOfAuctionRoleGoods;

	byte sizeInCurrentPageOfAuction;

	public String[] str_AuctionPriceInf;

	/**
	 * 当前点击的目标点X坐标
	 */
	public static int tarWinX = 0;

	/**
	 * 当前点击的目标点Y坐标
	 */
	public static int tarWinY = 0;

	private short userQuickAlertFlog;

	public IoBuffer readBuffer;

	Pack pack = new Pack();

	public GScene scene = new GScene(this);

	public GameScreen screen;

	GUser user = new GUser();

	public AlertManager alertManager;

	/**
	 * 场景名称
	 */
	String sceneName = "";

	/**
	 * 任务
	 */
	RoleQuestList roleQuestList = new RoleQuestList();

	boolean comeOnAttack = false;

	public QuickAction[] quickUse1 = new QuickAction[23];

	static int caiJiFinalCD = 1;
	
	static int caiJiCDTime = 1;

	/**
	 * 普通攻击组
	 */
	public RoleQuickUse normalAttack;

	public boolean autoAttack;

	public RoleQuestList roleQuestListBack;

	public Vector staticResList;

	private long[] chat_startTime;

	public Vector[] chatVector;

	Vector npcListInScene;

	public String renWuJiangLiTitle;

	public String[] renWuJiangLiName;

	public int[][] renWuJiangLiInt;

	public byte[] wenAndWu;

	private byte tarWinGridX;

	private byte tarWinGridY;

	public byte MoveStartTime;

	private short sceneId;

	/**
	 * The category is the thousands part of the id. For example, 3025 asks for category 3.
	 */
	public static void getOneGoodIcon(short s) {
		getOneGoodIcon((byte) (s / 1000), s);
	}

	/**
	 * Reads a quest's reward block. Plain rewards go first in renWuJiangLiName/renWuJiangLiInt,
	 * then goods, pets, buffs and weapons. wenAndWu holds the two counts.
	 */
	private void getRewardData(RoleQuest roleQuest) {
		byte variousRewardSize = this.readBuffer.getByte();
		Vector varRewardName = new Vector();
		Vector varRewardInt = new Vector();
		Vector varGoods = new Vector();
		Vector varGoodsExt = new Vector();
		byte var = 0;
		byte goodsNum = 0;

		// A grouped entry (goods, pets, buffs, weapons) counts as one entry per item toward
		// variousRewardSize. With size 3, a goods group of 2 moves i from 0 to 1, and the loop
		// then reads one more entry.
		for (int i = 0; i < variousRewardSize; i++) {
			byte rewardId = this.readBuffer.getByte();
			int[] rewardData = new int[10];

			switch (rewardId) {
			case 1:
			case 13:
				rewardData[0] = this.readBuffer.getShort();

				varRewardName.addElement(ClientConstants
						.getRewardString(rewardId));
				varRewardInt.addElement(rewardData);

				var = (byte) (var + 1);
				break;
			case 18:
			// For goods, rewardData holds: 0 type, 1 id, 2 icon id, 3 count, 4 color, 5 the
			// leading byte, 6 bound, 7 level limit, 8 job usable, 9 time limited.
			case 5: {
				byte goodsSize = this.readBuffer.getByte();
				// Returning here stops all further reading. Nothing is stored on roleQuest and the
				// item pointer is not reset.
				if (goodsSize <= 0) {
					return;
				}

				// There is one icon list per goods type, so a type outside 0..7 throws.
				Vector[] iconVector = new Vector[8];

				byte ii = 0;
				while (ii < 8) {
					iconVector[ii] = new Vector();
					ii = (byte) (ii + 1);
				}

				RoleGoods[] RoleGoods = new RoleGoods[goodsSize];
				ii = 0;

				while (ii < goodsSize) {
					rewardData = new int[10];
					rewardData[5] = this.readBuffer.getByte();

					RoleGoods[ii] = functionReadRoleGoods(false);

					rewardData[9] = RoleGoods[ii].isLimitTime() ? 1 : 0;
					rewardData[0] = RoleGoods[ii].getType();
					rewardData[1] = RoleGoods[ii].getId();

					String goodsName = RoleGoods[ii].getName();// 物品名称

					rewardData[2] = RoleGoods[ii].getIconId();
					rewardData[4] = RoleGoods[ii].getColor();
					rewardData[7] = RoleGoods[ii].getLimitUseLevel();
					rewardData[8] = RoleGoods[ii].isJobCanUse() ? 1 : 0;
					rewardData[6] = RoleGoods[ii].isBinded() ? 1 : 0;
					rewardData[3] = RoleGoods[ii].getNum();

					// Color is kept only for type 0 goods.
					if (rewardData[0] != 0) {
						rewardData[4] = 0;
					}

					iconVector[rewardData[0]].addElement(String
							.valueOf(rewardData[2]));
					varGoods.addElement(goodsName);
					varGoodsExt.addElement(rewardData);

					goodsNum = (byte) (goodsNum + 1);

					ii = (byte) (ii + 1);
				}

				i = i + goodsSize - 1;

				// Icons are requested in one batch per type, after every item in the group has
				// been read.
				ii = 0;
				while (ii < 8) {
					int size = iconVector[ii].size();
					if (size > 0) {
						short[] ids = new short[size];

						for (byte i2 = 0; i2 < size; i2 = (byte) (i2 + 1)) {
							ids[i2] = Short.parseShort((String) iconVector[ii]
									.elementAt(i2));
						}

						getGoodsIcon(ii, ids, true);
					}
					ii = (byte) (ii + 1);
				}
				break;
			}

			case 11: {
				byte wepaonSize = this.readBuffer.getByte();
				if (wepaonSize <= 0) {
					break;
				}

				for (int j2 = 0; j2 < wepaonSize; j2 = (byte) (j2 + 1)) {
					String weaponName = this.readBuffer.getString();// 物品名称

					rewardData[0] = this.readBuffer.getInt();
					varGoods.addElement(weaponName);
					varGoodsExt.addElement(rewardData);
					var = (byte) (var + 1);
				}
				i = i + wepaonSize - 1;
				break;
			}

			// Pets are marked with type -2 in slot 0, and buffs with -1, so they can be told apart
			// from goods.
			case 6: {
				byte petSize = this.readBuffer.getByte();
				if (petSize <= 0) {
					return;
				}

				for (int i2 = 0; i2 < petSize; i2 = (byte) (i2 + 1)) {
					rewardData = new int[10];
					rewardData[5] = this.readBuffer.getByte();
					rewardData[0] = -2;
					rewardData[1] = this.readBuffer.getInt();
					String petName = this.readBuffer.getString();// 宠物名称

					varGoods.addElement(petName);
					varGoodsExt.addElement(rewardData);
					goodsNum = (byte) (goodsNum + 1);
				}
				i = i + petSize - 1;
				break;
			}

			case 7: {
				byte buffSize = this.readBuffer.getByte();
				if (buffSize <= 0) {
					return;
				}

				for (int i2 = 0; i2 < buffSize; i2 = (byte) (i2 + 1)) {
					rewardData = new int[10];
					rewardData[5] = this.readBuffer.getByte();
					rewardData[0] = -1;
					rewardData[1] = this.readBuffer.getInt();
					rewardData[3] = this.readBuffer.getByte();
					String buffName = this.readBuffer.getString();// Buff名称

					rewardData[2] = this.readBuffer.getShort();
					varGoods.addElement(buffName);
					varGoodsExt.addElement(rewardData);
					goodsNum = (byte) (goodsNum + 1);
				}
				i = i + buffSize - 1;
				break;
			}

			case 27: {
				String guess = this.readBuffer.getString();

				varRewardName.addElement(guess);
				rewardData[0] = this.readBuffer.getInt();
				varRewardInt.addElement(rewardData);

				var = (byte) (var + 1);
				var = (byte) (var + 1);
				break;
			}
			case 8:
				this.renWuJiangLiTitle = this.readBuffer.getString();
				varRewardName.addElement(ClientConstants
						.getRewardString(rewardId));
				varRewardInt.addElement(rewardData);

				var = (byte) (var + 1);
				break;

			default:
				rewardData[0] = this.readBuffer.getInt();
				varRewardName.addElement(ClientConstants
						.getRewardString(rewardId));
				varRewardInt.addElement(rewardData);
				var = (byte) (var + 1);
				break;
			}
		}

		// The rows are indexed through a byte cast, so the combined count must stay below 128.
		this.renWuJiangLiName = new String[varRewardName.size()
				+ varGoods.size()];
		this.renWuJiangLiInt = new int[varRewardName.size() + varGoods.size()][];
		this.wenAndWu = new byte[2];
		int vi = 0;
		int gv = 0;
		while (vi < varRewardName.size()) {
			this.renWuJiangLiName[(byte) gv] = (String) varRewardName
					.elementAt(vi);
			this.renWuJiangLiInt[(byte) gv] = (int[]) varRewardInt
					.elementAt(vi);
			vi = (byte) (vi + 1);
			gv = (byte) (gv + 1);
		}

		vi = 0;
		while (vi < varGoods.size()) {
			this.renWuJiangLiName[(byte) gv] = (String) varGoods
					.elementAt(vi);
			this.renWuJiangLiInt[(byte) gv] = (int[]) varGoodsExt
					.elementAt(vi);
			vi = (byte) (vi + 1);
			gv = (byte) (gv + 1);
		}

		this.wenAndWu[0] = var;
		this.wenAndWu[1] = goodsNum;

		roleQuest.renWuJiangLiInt = this.renWuJiangLiInt;
		roleQuest.renWuJiangLiName = this.renWuJiangLiName;
		roleQuest.wenAndWu = this.wenAndWu;

		this.screen.initMissonWupinPointer(goodsNum);
	}

	/**
	 * Each row is a type byte and an id short. A negative size throws when the array is created.
	 */
	private short[][] getUpdateResourceDataList(IoBuffer buffer) {
		short size = buffer.getShort();
		short[][] w = new short[size][2];
		for (int a = 0; a < size; a++) {
			w[a][0] = buffer.getByte();
			w[a][1] = buffer.getShort();
		}
		return w;
	}

	private void initChatVector() {
		// Eight chat channels, each starting at its configured capacity and growing one element at
		// a time.
		for (int i = 0; i < 8; i++) {
			this.chatVector[i] = new Vector(ClientConstants.CHAT_VECTORSIZE[i],
					1);
		}
	}

	private void initGrupCD() {
		this.normalAttack.QUICK_SKILL_ID = -1;
		this.normalAttack.QUICK_SKILL_CDFINAL = 2000;
		this.normalAttack.QUICK_SKILL_CD = 2000;
		this.normalAttack.QUICK_SKILL_CDTIME = 2000;
	}

	private void initQuickUse() {
		for (int i = 0; i < this.quickUse1.length; i = (byte) (i + 1))
			this.quickUse1[i] = new QuickAction();
	}

	private void initScene() {
		// The old scene is released before the new one is loaded.
		this.scene.release();
		loadScene(this.sceneId);
		this.scene.name = this.sceneName;
		this.npcListInScene.removeAllElements();
	}

	private boolean isAlertedOfQuick(byte index) {
		// The mask keeps a negative short from sign-extending, so bits 0..15 map straight to quick
		// slots.
		return Util
				.isTrueOnBit(this.userQuickAlertFlog & 0xFFFF, index);
	}

	private boolean isSendChatMessageOk(byte chatType) {
		// Channel 6 skips the throttle while operateType is 1. Otherwise the time since the last
		// send must reach that channel's limit.
		return ( (chatType == 6) && (FormContr.operateType == 1)) ? true
				: Util.getTime() - this.chat_startTime[chatType] >= ClientConstants.CHAT_REPEAT_TIME_LIMITS[chatType];
	}

	/**
	 * Returns -1 on a miss and 0 for a hit on a sprite that can't be selected or is newly
	 * selected. It returns 1 only for a repeat tap on the sprite already selected, and only that
	 * case can start an attack.
	 */
	private byte isSpriteClicked(GBaseSprite s) {

		byte flag = -1;

		int oldSpriteId = this.scene.choicedSpriteId;
		byte oldSpriteType = this.scene.choicedSpriteType;

		int x = s.boundX2 - s.boundX1;
		int y = s.boundY2 - s.boundY1;
		int tarX = s.boundX1 - this.scene.win_x;
		int tarY = s.boundY1 - this.scene.win_y;

		// 点击区域至少35像素，居中扩展
		if (x < 35) {
			// Small sprites get a 35 px hit box centered on them. For a width of 20: fix is 15,
			// the box moves 7 px left, and the width becomes 35.
			int fixValue = 35 - x;
			tarX -= fixValue >> 1;
			x = 35;
		}
		if (y < 35) {
			int fixValue = 35 - y;
			tarY -= fixValue >> 1;
			y = 35;
		}

		if (PointerUtil.isPointerInArea(tarX, tarY, x, y)) {
			if (s.canSelect == 1) {
				this.scene.choicedSpriteId = s.intId;
				this.scene.choicedSpriteType = s.type;

				if ((oldSpriteId != this.scene.choicedSpriteId)
						|| (oldSpriteType != this.scene.choicedSpriteType)) {
					return 0;
				}

				if (s.canHit == 1) {
					this.comeOnAttack = true;
				}
				flag = 1;
			} else {
				flag = 0;
			}
		}

		return flag;
	}

	/**
	 * Finds the first entry matching type and id. Returns true if one exists and removes it only
	 * when asked.
	 */
	private boolean modifyStaticResList(byte resType, short resId, boolean remove) {
		boolean v = false;
		byte i = 0;
		while (i < this.staticResList.size()) {
			boolean isTheSame = false;
			short[] w = (short[]) this.staticResList.elementAt(i);
			if ((w[0] == resType) && (w[1] == resId)) {
				isTheSame = true;
			}

			if (isTheSame) {
				if (remove)
					this.staticResList.removeElementAt(i);
				v = true;
				break;
			}

			i = (byte) (i + 1);
		}
		return v;
	}

	private void onPointerMovePlayer() {

		// A tap to move cancels auto-fight, skill leading and any gathering still on cooldown.
		this.user.clearGuaJi();
		this.autoAttack = false;
		this.comeOnAttack = false;
		clearSkillLead();
		if (caiJiCDTime < caiJiFinalCD) {
			clearCaiJi();
		}

		// The old movement is stopped and reported to the server before the new path starts.
		if (this.user.controlType != 0) {
			if (this.user.bubble != null) {
				this.user.bubble.close();
			}
			this.user.controlType = 0;
			this.user.leftStep = 0;
			this.user.DestPos.removeAllElements();
			sendSpriteMoveMessage(this.user);
		}

		byte var5 = (byte) this.scene.sceneX2GridX(PointerUtil.releaseX);
		byte var6 = (byte) this.scene.sceneY2GridY(PointerUtil.releaseY);

		// A path is searched only when the tapped grid cell changes.
		if ((this.tarWinGridX != this.scene.win_gx + var5)
				|| (this.tarWinGridY != this.scene.win_gy + var6)) {
			this.tarWinGridX = var5;
			this.tarWinGridY = var6;
			tarWinX = this.scene.gridX2SceneX(this.tarWinGridX)
					+ this.scene.win_x;
			tarWinY = this.scene.gridY2SceneY(this.tarWinGridY)
					+ this.scene.win_y;
			int gridX = this.user.gridX - this.scene.win_gx;
			int gridY = this.user.gridY - this.scene.win_gy;

			this.user.setPath(CompactAStar.findPath((byte) gridX, (byte) gridY,
					this.tarWinGridX, this.tarWinGridY,
					this.scene), this.scene.win_x, this.scene.win_y);
		}
	}

	/**
	 * 处理ACK消息
	 * */
	private void processACKMessage() {
		// One byte packs two fields: the low 4 bits are the move start time and the high 4 bits
		// the time state. For example, 0x25 gives 5 and 2. A byte with its top bit set gives a
		// negative state, because the shift keeps the sign.
		byte tileIdAndTime = this.readBuffer.getByte();

		this.MoveStartTime = (byte) (tileIdAndTime & 0xF);
		GDataManager.TimeState = (byte) (tileIdAndTime >> 4);
		if ( (GDataManager.TimeState == 2) || (GDataManager.TimeState == 3)) {
			this.screen.NowTime = Util.getTime();
		}
		// The ACK is answered at once.
		sendACKMessage();
	}

	/*
	 * 活动信息
	 */
	private void processACTIVITY_CALENDAR_INFO_MESSAGE() {
		setLoadingState(NOLOADING);

		this.screen.tagStr = new TagString(this.readBuffer.getString(),
				14202742, (short) 330);

		// When the count is 0, the navigation arrays keep their earlier contents.
		byte navigateNum = this.readBuffer.getByte();
		if (navigateNum > 0) {
			this.navigateSceneId = new short[navigateNum];
			this.navigateNpcId = new int[navigateNum];
			this.navigateNpcName = new String[navigateNum];
			for (byte g = 0; g < navigateNum; g = (byte) (g + 1)) {
				this.navigateSceneId[g] = this.readBuffer.getShort();
				this.navigateNpcId[g] = this.readBuffer.getInt();
				this.navigateNpcName[g] = this.readBuffer.getString();
			}
		}
		this.screen.viewStateOfDialog = 1;

	}

	/*
	 * 系统消息
	 */
	private void processALERT_MESSAGE() {

		setLoadingState(NOLOADING);
		String str = this.readBuffer.getString();// 系统消息

		this.alertManager.addNomalAlert(str, 221);
	}

	/**
	 * 处理领取任务返回
	 * */
	private void processAcceptMissionMessage() {

		setLoadingState(LOADINGBACK);

		byte arg1 = this.readBuffer.getByte();
		// 0 means a quest record follows. Any other value is followed by an error string.
		if (arg1 == 0) {
			RoleQuest roleQuest = getFunctioRoleQuest();
			this.roleQuestList.addRoleQuest(roleQuest);

			// The backup list must already hold this quest, or this dereference throws. Its state
			// is mirrored from the accepted copy.
			RoleQuest quest2 = (RoleQuest) this.roleQuestListBack.questList
					.get(String.valueOf(roleQuest.id));

			quest2.state = roleQuest.state;

			this.alertManager.addMsg(VnNN.t("Bạn đã nhận ")
					+ roleQuest.name
					+ VnNN.t(" Nhiệm vụ"));
			rushMinLimitedTaskTime();
			if (this.guideManager != null) {
				this.guideManager.setQuestName(roleQuest.name);
			}
		} else {
			String str = this.readBuffer.getString();
			this.alertManager.addMsg(str);
		}
	}

	/**
	 * 添加好友请求消息
	 */
	private void processAddFriendCueMessage() {
		this.name = this.readBuffer.getString();
		this.alertManager
				.addNomalAlert(
						this.name
								+ VnNN
										.t(" đã kết bạn với bạn, có kết lại không ")
								+ this.name
								+ VnNN.t(" làm bạn?"),
						491);
	}

	private void processAddOrDelSkill() {

		byte type = this.readBuffer.getByte();
		byte skillSize = this.readBuffer.getByte();

		// Type 1 adds skills. Any other value removes the listed skill ids.
		if (type == 1) {
			RoleSkill skill;
			for (byte b1 = 0; b1 < skillSize; b1 = (byte) (b1 + 1)) {
				skill = new RoleSkill();
				skill.init(this.readBuffer);

				putRoleSkill(skill);
			}

		} else {
			short skillId;
			for (byte b1 = 0; b1 < skillSize; b1 = (byte) (b1 + 1)) {
				skillId = this.readBuffer.getShort();

				String skillIdStr = String.valueOf(skillId);
				RoleSkill rs = this.user.getOnSkill(skillIdStr);
				if (rs != null) {
					// Only skills with actionType 0 are also removed from the pack.
					if (rs.actionType == 0) {
						this.pack.delSkill(skillId);
					}
					this.user.onSkillList.remove(skillIdStr);
				}

				for (byte b2 = 0; b2 < this.quickUse1.length; b2 = (byte) (b2 + 1)) {
					if ( (testQuickAction(this.quickUse1[b2]) == 0)
							&& (this.quickUse1[b2].type == 0)
							&& (skillId == this.quickUse1[b2].QUICK_SKILL_ID)) {
						// Quick slots bound to the removed skill are emptied by setting type -1.
						this.quickUse1[b2].type = -1;
					}
				}

			}

		}
	}

	/*
	 * 战斗结束，刷新经验
	 */
	private void processAfterFight() {
		long exp = this.readBuffer.getLong();

		// The gain shown is computed before the new total overwrites the old one.
		this.user.setExpUp(exp - this.user.getExp(), 0, this.user.mapX,
				this.user.mapY);
		this.user.setExp(exp);

	}

	/**
	 * 拍卖竞价列表
	 */
	private void processAuctionBidListMessage() {
		setLoadingState(LOADINGBACK);
		this.pageOfAuctionGoodsList = this.readBuffer.getByte();
		// Keeps the dialog focus inside the range reported for the page.
		if ((this.pageOfAuctionGoodsList >= 1)
				&& (GameScreen.focusOfDialog >= this.pageOfAuctionGoodsList)) {
			GameScreen.focusOfDialog = (byte) (this.pageOfAuctionGoodsList - 1);
		}

		this.sizeInCurrentPageOfAuction = this.readBuffer.getByte();
		// An empty page leaves the previous page's arrays in place.
		if (this.sizeInCurrentPageOfAuction != 0) {
			this.auctionRoleGoods = new RoleGoods[this.sizeInCurrentPageOfAuction];

			this.auctionIdOfAuctionRoleGoods = new int[this.sizeInCurrentPageOfAuction];
			this.nameOfAuctionSaler = new String[this.sizeInCurrentPageOfAuction];
			this.nameOfAuctionBuyer = new String[this.sizeInCurrentPageOfAuction];
			this.bidPriceOfAuctionRoleGoods = new int[this.sizeInCurrentPageOfAuction];
			this.salePriceOfAuctionRoleGoods = new int[this.sizeInCurrentPageOfAuction];
			this.endTimeOfAuctionRoleGoods = new int[this.sizeInCurrentPageOfAuction];
			for (byte b1 = 0; b1 < this.sizeInCurrentPageOfAuction; b1++) {
				// The leading byte of each item is read and discarded to keep the stream aligned.
				this.readBuffer.getByte();

				this.auctionRoleGoods[b1] = functionReadRoleGoods(true);

				this.auctionIdOfAuctionRoleGoods[b1] = this.readBuffer.getInt();
				this.nameOfAuctionSaler[b1] = this.readBuffer.getString();
				this.nameOfAuctionBuyer[b1] = this.readBuffer.getString();
				this.bidPriceOfAuctionRoleGoods[b1] = this.readBuffer.getInt();
				this.salePriceOfAuctionRoleGoods[b1] = this.readBuffer.getInt();
				this.endTimeOfAuctionRoleGoods[b1] = this.readBuffer.getInt();
			}
		}
	}

	/**
	 * 拍卖竞价返回
	 * */
	private void processAuctionBidMessage() {

		setLoadingState(LOADINGBACK);

		byte arg1 = this.readBuffer.getByte();

		String str = this.readBuffer.getString();
		// 1 means success and is the only case followed by the new money value. -1, -2 and -3 are
		// the known refusals. Anything else means the item has been sold or cancelled.
		if (arg1 == 1) {
			this.user.money = this.readBuffer.getLong();
			this.alertManager.addMsg(VnNN.t("Cạnh tranh")
					+ str
					+ VnNN
							.t(" thành công. Khi bị trả giá cao hơn hoặc mua được, bạn sẽ nhận thư kèm đồ."));
			this.screen.viewStateOfDialog = 0;

			sendAuctionPageGoodsListMessage(GameScreen.focusOfDialog);
		} else if (arg1 == -1) {
			this.alertManager.addMsg(VnNN
					.t("Không thể đấu giá món mình đã đấu!"));
		} else if (arg1 == -2) {
			this.alertManager.addMsg(VnNN
					.t("Không thể đấu giá món của chính mình!"));
		} else if (arg1 == -3) {
			this.alertManager.addMsg(VnNN.t("Không đủ tiền!"));
		} else {
			this.alertManager.addMsg(VnNN
					.t("Xin lỗi, vật phẩm đã được mua hoặc huỷ."));
		}
	}

	/**
	 * 拍卖一口价
	 * */
	private void processAuctionBuyMessage() {
		setLoadingState(LOADINGBACK);

		byte arg1 = this.readBuffer.getByte();

		if (arg1 == 1) {
			arg1 = this.readBuffer.getByte();
			if (arg1 == 1) {
				String str = this.readBuffer.getString();
				this.alertManager.addMsg(VnNN.t("Một giá")
						+ str
						+ VnNN
								.t(" thành công. Xem thư và đồ kèm trong Phi cáp truyền thư."));

				this.screen.viewStateOfDialog = 0;

				sendAuctionPageGoodsListMessage(GameScreen.focusOfDialog);
			} else {
				// On an inner failure one more byte is consumed. Money and gold follow in both
				// cases.
				arg1 = this.readBuffer.getByte();
			}
			this.user.money = this.readBuffer.getLong();
			this.user.unbindGoldCoin = this.readBuffer.getInt();

		} else {
			String str = this.readBuffer.getString();
			this.alertManager.addMsg(str);
		}
	}

	/**
	 * 拍卖手续费返回
	 * */
	private void processAuctionGetGoodsPriceMessage() {
		setLoadingState(LOADINGBACK);

		// Slot 6 of the price info is set before the fee request is sent.
		String strPackGoods = this.str_AuctionPriceInf[6];
		String str = VnNN.t("Đấu giá vật phẩm này ")
				+ strPackGoods
				+ VnNN.t(" Cần phí thủ tục ")
				+ Util.getMoney(this.readBuffer.getInt())
				+ VnNN.t(" Tiếp tục?");

		this.alertManager.addNomalAlert(str, 232, 1);
	}

	/**
	 * 竞价消耗和一口价消耗
	 * */
	private void processAuctionGoodsCheckMessage() {

		setLoadingState(LOADINGBACK);

		// -1 marks the costs as unavailable when the check result is not 1.
		this.costOfAuction = -1;
		this.bitMoney = 0;
		this.beatMonty = 0;

		byte arg1 = this.readBuffer.getByte();
		if (arg1 == 1) {
			this.costOfAuction = this.readBuffer.getInt();
			this.bitMoney = this.readBuffer.getInt();
			this.beatMonty = this.readBuffer.getInt();
		}
	}
}
