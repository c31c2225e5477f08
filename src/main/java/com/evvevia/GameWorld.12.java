package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import com.evvevia.mmorpg.dreamgame.QuestConstants;
import java.util.Vector;

public class GameWorld
{
	public GameScreen screen;
	public IoBuffer readBuffer;
	Pack pack = new Pack();
	public AlertManager alertManager;
	public GScene scene = new GScene(this);
	public GroupGang gang;
	GUser user = new GUser();
	RoleQuestList roleQuestList = new RoleQuestList();
	byte[] roleQuestTypeDailyNum = new byte[2];
	byte roleQuestListMaxNum = 0;
	public RoleQuestList roleQuestListBack;
	Vector roleBufOn = new Vector();
	public TagString tagStr;
	public String renWuName;
	public String jingLi;
	public byte loadBackState = 0;
	public static byte LOADINGBACK = 2;
	public static byte NOLOADING = 0;
	public RoleTradeObject roleTrade;
	public byte tradeGoodsType;
	public byte tradeGoodsPos;
	public byte curruntMissionStarLevel;
	public String TradeMessage;
	public boolean tradeConfirm;
	public boolean tradedConfirm;
	public String QuestTradeRoleName;
	public short QuestTradedGrade;
	public QuickAction[] quickUse1 = new QuickAction[23];
	boolean playerTradeAll;
	public String[] atrrbuiteStringRongYuShuZhi;
	public String[][] RolePropertyAddedName;
	public byte[][] RolePropertyAddedType;
	public String[][] RolePropertyAddedValue;
	public int[][] RolePropertyAddedValueColor;
	boolean RoleDeathCommTitleMenuOn;
	byte sampling;
	String[] strRoleAttriTitleName;
	String[][] strRoleAttriTitleDetails;
	short[][] messegeId;
	int[][] colorList;

	private void processRoleMaterialbagMessage() {
		this.pack.maxMaterialNum = this.readBuffer.getByte();
		// The bag is reallocated on every message, so earlier contents are discarded. A negative
		// size throws NegativeArraySizeException.
		this.pack.materialBagBlock = new RoleMaterial[this.pack.maxMaterialNum];
		this.pack.initBagMaterial();
		byte num = this.readBuffer.getByte();
		this.pack.currrentMaterialNum = num;
		for (byte j = 0; j < num; j++) {
			byte pos = this.readBuffer.getByte();
			RoleMaterial gd = (RoleMaterial) this.functionReadRoleGoods(false);
			// The item is always read so the stream stays in step, but one with an out-of-range
			// position is dropped.
			if (pos >= 0 && pos < this.pack.materialBagBlock.length) {
				this.pack.materialBagBlock[pos] = gd;
			}
		}
	}

	private void processRoleMiscBagMessage() {
		this.pack.maxMiscNum = this.readBuffer.getByte();
		// As with the material bag, the array is rebuilt and entries with bad positions are read
		// but dropped.
		this.pack.miscBagBlock = new RoleMisc[this.pack.maxMiscNum];
		this.pack.initBagMisc();
		byte num = this.readBuffer.getByte();
		this.pack.currrentMiscNum = num;
		for (byte j = 0; j < num; j++) {
			byte pos = this.readBuffer.getByte();
			RoleMisc gd = (RoleMisc) this.functionReadRoleGoods(false);
			if (pos >= 0 && pos < this.pack.miscBagBlock.length) {
				this.pack.miscBagBlock[pos] = gd;
			}
		}
	}

	private void processRoleOutFitBagMessage() {
		byte OutFitBagOpenNum = this.readBuffer.getByte();
		this.pack.initBagOutFit(OutFitBagOpenNum);
		byte outfitnum = this.readBuffer.getByte();
		for (byte j = 0; j < outfitnum; j++) {
			byte pos = this.readBuffer.getByte();
			RoleOutfit gd = (RoleOutfit) this.functionReadRoleGoods(true);
			// Unlike the other bags, the position is passed to addGoods without a range check
			// here.
			this.pack.addGoods(gd, pos);
		}
	}

	private void processRolePropertyMessage() {
		setLoadingState(LOADINGBACK);
		readUserAtrrbuiteList(this.user);
		readElmentAttr(this.readBuffer);
		this.user.unbindGoldCoin = this.readBuffer.getInt();
		this.user.goldCoin = this.readBuffer.getInt();
		this.user.skyMoney = this.readBuffer.getInt();
		this.user.title = this.readBuffer.getString();
		this.user.clanName = this.readBuffer.getString();
		this.user.gangName = this.readBuffer.getString();
		this.user.PeiOu = this.readBuffer.getString();
		// The number of strings read equals the array's existing length. The array must be
		// allocated beforehand with the length the server sends.
		for (byte i = 0; i < this.atrrbuiteStringRongYuShuZhi.length; i = (byte) (i + 1)) {
			this.atrrbuiteStringRongYuShuZhi[i] = this.readBuffer.getString();
		}
		// Buffs are replaced wholesale, and a count of zero or less leaves none.
		this.roleBufOn.removeAllElements();
		byte num = this.readBuffer.getByte();
		for (byte i = 0; i < num; i = (byte) (i + 1)) {
			Buf buf = new Buf();
			buf.id = this.readBuffer.getShort();
			buf.num = this.readBuffer.getByte();
			buf.iconId = this.readBuffer.getShort();
			buf.name = this.readBuffer.getString();
			buf.time = this.readBuffer.getString();
			buf.canRemove = this.readBuffer.getBoolean();
			buf.UseState = this.readBuffer.getBoolean();
			buf.Use = this.readBuffer.getBoolean();
			this.roleBufOn.addElement(buf);
		}
		short min = this.readBuffer.getShort();
		short max = this.readBuffer.getShort();

		// Shown as "current/max", e.g. 30/100.
		this.jingLi = min + "/" + max;

		this.RolePropertyAddedType = new byte[3][];
		this.RolePropertyAddedName = new String[3][];
		this.RolePropertyAddedValue = new String[3][];
		this.RolePropertyAddedValueColor = new int[3][];
		for (byte j = 0; j < 3; j = (byte) (j + 1)) {
			// A count of zero or less leaves this row null, so readers must handle null rows.
			byte atrrbnum = this.readBuffer.getByte();
			if (atrrbnum > 0) {
				this.RolePropertyAddedType[j] = new byte[atrrbnum];
				this.RolePropertyAddedName[j] = new String[atrrbnum];
				this.RolePropertyAddedValue[j] = new String[atrrbnum];
				this.RolePropertyAddedValueColor[j] = new int[atrrbnum];
				for (byte k = 0; k < atrrbnum; k = (byte) (k + 1)) {
					this.RolePropertyAddedType[j][k] = this.readBuffer.getByte();
					this.RolePropertyAddedName[j][k] = this.readBuffer.getString();
					this.RolePropertyAddedValue[j][k] = this.readBuffer.getString();
					this.RolePropertyAddedValueColor[j][k] = this.readBuffer.getInt();
				}
			}
		}
	}

	private void processRoleQuestDescMessage() {
		setLoadingState(LOADINGBACK);
		// The status is reset after the loading state is set. 1 then marks failure: a nonzero
		// status byte or a quest missing from the list.
		this.loadBackState = 0;
		if (this.readBuffer.getByte() == 0) {
			String id = String.valueOf(this.readBuffer.getInt());
			this.curruntMissionStarLevel = this.readBuffer.getByte();
			String temp = this.readBuffer.getString();
			temp = replaceRoleName(temp);
			this.tagStr = new TagString(temp, 14202742, (short) 158);
			RoleQuest quest = (RoleQuest) this.roleQuestList.questList.get(id);
			if (quest != null) {
				this.renWuName = ("[" + quest.level + "]" + quest.name + "[" + QuestConstants.QUEST_ITEM_NAMES[quest.type] + "]");
			} else {
				this.loadBackState = 1;
			}
			// This runs even when the quest was not found, so quest may be null here.
			getRewardData(quest);
		} else {
			this.loadBackState = 1;
		}
	}

	private void processRoleQuestListMessage() {
		this.roleQuestTypeDailyNum[0] = this.readBuffer.getByte();
		this.roleQuestTypeDailyNum[1] = this.readBuffer.getByte();
		this.roleQuestListMaxNum = this.readBuffer.getByte();
		byte len = this.readBuffer.getByte();
		// Quests are added without clearing the list first.
		for (int i = 0; i < len; i++) {
			RoleQuest quest = getFunctioRoleQuest();

			this.roleQuestList.addRoleQuest(quest);
		}
		rushMinLimitedTaskTime();
	}

	private void processRoleQuestRemoveMessage() {
		setLoadingState(LOADINGBACK);
		boolean remove = this.readBuffer.getBoolean();
		if (remove) {
			this.loadBackState = 0;
		} else {
			this.loadBackState = 1;
			this.alertManager.addMsg(VnNN.t("Hu\u1ef7 nhi\u1ec7m v\u1ee5 th\u1ea5t b\u1ea1i"));
		}
	}

	private void processRoleQuestUpDateMessage() {
		String questid = String.valueOf(this.readBuffer.getInt());
		byte state = this.readBuffer.getByte();
		// The count byte is widened to short, so a negative count leaves num1 null and both loops
		// below skip it.
		short num = this.readBuffer.getByte();
		int[] num1 = null;
		if (num > 0) {
			num1 = new int[num];
			for (byte i = 0; i < num; i = (byte) (i + 1)) {
				num1[i] = this.readBuffer.getInt();
			}
		}
		// Quests are keyed by the decimal string of their int id, so 1005 is looked up as "1005".
		RoleQuest quest = (RoleQuest) this.roleQuestList.questList.get(questid);
		// roleQuestListBack is dereferenced here, so it must be set before any quest update
		// arrives.
		RoleQuest backquest = (RoleQuest) this.roleQuestListBack.questList.get(questid);
		if (backquest != null) {
			backquest.state = state;
		}
		if (quest != null) {
			quest.state = state;
			// Progress values beyond any of the quest's four arrays are skipped. All of them were
			// already read above, so the stream stays aligned whatever the quest's size.
			for (byte i = 0; i < num; i = (byte) (i + 1)) {
				if (i >= quest.allreadyFinishNum.length || i >= quest.finishConditionName.length
						|| i >= quest.finishedTotalNum.length || i >= quest.finishConditionDanwei.length) {
					continue;
				}
				if (quest.allreadyFinishNum[i] != num1[i]) {
					quest.allreadyFinishNum[i] = num1[i];
					this.alertManager.addMsg(quest.name + " " + quest.finishConditionName[i] + "  " + quest.allreadyFinishNum[i] + "/"
							+ quest.finishedTotalNum[i] + " " + quest.finishConditionDanwei[i]);
				}
			}
			// State 1 marks the quest complete and state 3 marks it failed. Other states only
			// update progress.
			if (state == 1) {
				quest.isDeliverSelf = true;
				this.alertManager.addTagMsg(
						"<#|c=0|a=|$>" + quest.name + "</#>" + VnNN.t(" \u0111\u00e3 ho\u00e0n th\u00e0nh!"));

				if (quest.type == 0) {
					this.user.clearGuaJi();
				}
			} else if (state == 3) {
				this.alertManager.addTagMsg(
						"<#|c=0|a=|$>" + quest.name + "</#>" + VnNN.t(" th\u1ea5t b\u1ea1i!"));
			}
			rushMinLimitedTaskTime();
		}
		// The NPC id and flags follow the quest data in every message, so they are read even when
		// the quest is unknown. They must stay last.
		int npcid = this.readBuffer.getInt();
		byte[] bufs = ReadNpcFlagFuction();
		setNPCFunctionFlag(npcid, bufs);
	}

	private void processRoleQuestbagMessage() {
		this.pack.maxQuestNum = this.readBuffer.getByte();
		// As with the material bag, the array is rebuilt and entries with bad positions are read
		// but dropped.
		this.pack.questBagBlock = new RoleQuestGood[this.pack.maxQuestNum];
		this.pack.initBagQuest();
		byte num = this.readBuffer.getByte();
		this.pack.currrentQuestNum = num;
		for (byte j = 0; j < num; j++) {
			byte pos = this.readBuffer.getByte();
			RoleQuestGood gd = (RoleQuestGood) this.functionReadRoleGoods(false);
			if (pos >= 0 && pos < this.pack.questBagBlock.length) {
				this.pack.questBagBlock[pos] = gd;
			}
		}
	}

	private final void processRoleReliveRequestMessage() {
		setLoadingState(NOLOADING);
		byte reliveCode = this.readBuffer.getByte();
		if (reliveCode == 0) {
			String str = this.readBuffer.getString();
			this.alertManager.addMsg(str);
		} else if (reliveCode == 1) {
			// On revive, HP and MP are refilled to their maxima before the idle action and effect
			// are set.
			this.user.attr_baseHP = this.user.maxHp;
			this.user.attr_baseMP = this.user.maxMp;
			this.user.visibleReady = true;
			this.RoleDeathCommTitleMenuOn = false;
			this.user.setAction((byte) 0, (byte) 2);
			this.user.setSpriteState((byte) 0);
			this.user.actionType = 0;
			this.user.addSpecialEffect(Defaults.commonEffectId, 2, this.user.getNowActionTransferFlag((byte) 0), 0, 0);
			setState((short) 10);
		} else if (reliveCode == -1) {
			// The text is read only to keep the stream aligned, and is discarded.
			this.readBuffer.getString();
		} else if (reliveCode == -2) {
			this.alertManager.addNomalAlert(this.readBuffer.getString(), 40);
		}
	}

	private void processRoleSkillMessage() {
		short num = (short) this.readBuffer.getByte();
		// Skills are cleared and then fully replaced by the entries that follow.
		this.user.onSkillList.clear();
		for (byte i = 0; i < num; i = (byte) (i + 1)) {
			readRoleSkill(this.readBuffer);
		}
	}

	private void processRoleTradeCheckGoods() {
		setLoadingState(NOLOADING);
		boolean can = this.readBuffer.getByte() == 1;
		if (can) {
			if (this.playerTradeAll) {
				RoleGoods gd = this.pack.getGoodsFromPack(this.tradeGoodsType, this.tradeGoodsPos);
				// Byte.parseByte throws NumberFormatException unless the text is an integer in
				// -128..127. The count is then negated to take it out of the trade box.
				byte num = Byte.parseByte(this.screen.chatContent);
				this.screen.goodsBox4trade.changeNum(this.tradeGoodsPos, (byte) -num);
				RoleGoods tempgoods = gd.clone();
				tempgoods.setNum((byte) num);
				this.roleTrade.addTradeGood(tempgoods, this.tradeGoodsPos, num);
				// The pack slot is removed only once its count reads zero.
				if (gd.getNum() == 0)
					this.pack.delGoodsFromPack(this.tradeGoodsType, this.tradeGoodsPos);
			} else {
				this.screen.setTradeMoney();
			}
		} else {
			String s = this.readBuffer.getString();
			this.alertManager.addMsg(s);
		}
	}

	private void processRoleTradeConfirmMessage() {
		setLoadingState(LOADINGBACK);
		byte num = this.readBuffer.getByte();
		if (num > 0) {
			// This byte is not used and is skipped.
			this.readBuffer.getByte();
			RoleGoods newgd = functionReadRoleGoods(true);
			byte gnum = this.readBuffer.getByte();
			newgd.setNum(gnum);
			byte pos = this.readBuffer.getByte();
			this.roleTrade.addTradedGood(newgd, pos);
		}
		// The money arrives as an int and is widened to long.
		long m = this.readBuffer.getInt();
		this.roleTrade.tradedGoodsMoney = m;
		this.screen.setAnotherMoney(m);
		// If only the other side had confirmed, the player is told it was withdrawn. If only this
		// side had, the dialog goes to state 4. Both flags are then cleared, so any change to the
		// offer needs fresh confirmation.
		if (this.tradedConfirm && !this.tradeConfirm) {
			this.alertManager.addMsg(VnNN.t("\u0110\u1ed1i ph\u01b0\u01a1ng \u0111\u00e3 hu\u1ef7 x\u00e1c nh\u1eadn"));
		} else if (!this.tradedConfirm && this.tradeConfirm) {
			this.screen.viewStateOfDialog = 4;
		}
		this.tradeConfirm = false;
		this.tradedConfirm = false;
		this.screen.viewStateOfDialogL3 = 0;
	}

	private void processRoleTradeDeletGoods() {
		// This uses the same confirmation handling as the confirm message, run before the goods
		// are removed.
		if (this.tradedConfirm && !this.tradeConfirm) {
			this.alertManager.addMsg(VnNN.t("\u0110\u1ed1i ph\u01b0\u01a1ng \u0111\u00e3 hu\u1ef7 x\u00e1c nh\u1eadn"));
		} else if (!this.tradedConfirm && this.tradeConfirm) {
			this.screen.viewStateOfDialog = 4;
		}
		boolean isall = this.readBuffer.getBoolean();
		if (!isall) {
			byte pos = this.readBuffer.getByte();
			this.roleTrade.clearTradedOne(pos);
		} else {
			this.roleTrade.clearTradedAll();
		}
		this.tradeConfirm = false;
		this.tradedConfirm = false;
		this.screen.viewStateOfDialogL3 = 0;
	}

	private void processRoleTradeMessage() {
		setLoadingState(NOLOADING);
		byte tradeCode = this.readBuffer.getByte();
		if (tradeCode == 1) {
			this.user.money = this.readBuffer.getLong();
			byte goodsConfirmnum = this.readBuffer.getByte();
			if (goodsConfirmnum > 0) {
				for (byte i = 0; i < goodsConfirmnum; i = (byte) (i + 1)) {
					readGetRoleGoodAlert();
				}
			}
			byte i = this.readBuffer.getByte();
			for (byte j = 0; j < i; j = (byte) (j + 1)) {
				addGoodsToPack(true);
			}
			// The trade object is released and dropped. A new one is created only when a trade
			// request is accepted.
			this.roleTrade.release();
			this.roleTrade = null;
			setState((short) 10);
		} else if (tradeCode == 0) {
			// A refused or failed trade clears all offered goods before release.
			this.roleTrade.clearTradeAll();
			this.roleTrade.release();
			this.roleTrade = null;
			setState((short) 10);
			this.screen.showCanvas();
			this.alertManager.addMsg(this.readBuffer.getString());
		} else if (tradeCode == -1) {
			this.screen.viewStateOfDialogL3 = 2;
			this.TradeMessage = this.readBuffer.getString();
		}
	}

	private void processRoleTradeQuestMessage() {
		int id = this.readBuffer.getInt();
		String name = this.readBuffer.getString();
		short grade = this.readBuffer.getShort();
		this.QuestTradeRoleName = name;
		this.QuestTradedGrade = grade;
		String temp = name + VnNN.t(" mu\u1ed1n giao d\u1ecbch v\u1edbi b\u1ea1n, \u0111\u1ed3ng \u00fd?");
		AlertAction aa = this.alertManager.getActionAlert(temp, 201);
		// The alert carries the requester's id so the answer can refer back to it.
		aa.id = id;
		this.alertManager.addNomalAlert(aa);
	}

	private void processRoleTradeQuestResultMessage() {
		byte tradeCode = this.readBuffer.getByte();
		if (tradeCode == 1) {
			// The partner's name comes from the stored request. The message carries only the
			// grade.
			String name = this.QuestTradeRoleName;
			short grade = this.readBuffer.getShort();
			this.roleTrade = new RoleTradeObject(this);
			this.roleTrade.tradedName = name;
			this.roleTrade.tradedGrade = grade;
			setState((short) 2);
			this.alertManager.addMsg(name + VnNN.t(" ch\u1ea5p nh\u1eadn giao d\u1ecbch"));
		} else {
			String resultMsg = this.readBuffer.getString();
			this.alertManager.addMsg(resultMsg);
		}
	}

	private void processRoleWorldPropertyMessage() {
		setLoadingState(LOADINGBACK);

		byte num1 = this.readBuffer.getByte();
		if (num1 > 0) {
			this.strRoleAttriTitleName = new String[num1];

			this.strRoleAttriTitleDetails = new String[num1][];
			this.messegeId = new short[num1][];
			this.colorList = new int[num1][];

			for (byte i = 0; i < num1; i = (byte) (i + 1)) {
				byte num2 = this.readBuffer.getByte();
				this.strRoleAttriTitleName[i] = this.readBuffer.getString();
				if (num2 > 0) {
					this.strRoleAttriTitleDetails[i] = new String[num2];
					this.messegeId[i] = new short[num2];
					this.colorList[i] = new int[num2];

					for (byte j = 0; j < num2; j = (byte) (j + 1)) {
						this.messegeId[i][j] = this.readBuffer.getShort();
						this.strRoleAttriTitleDetails[i][j] = this.readBuffer.getString();
						this.strRoleAttriTitleDetails[i][j] += "  ";

						byte popularity = this.readBuffer.getByte();
						// The popularity index must fit both tables. Otherwise the color stays 0
						// and no name is appended, but the two spaces and the counts are still
						// added.
						if (popularity >= 0 && popularity < ClientConstants.POPULARITY_COLOR.length
								&& popularity < ClientConstants.POPULARITY_NAME.length) {
							this.colorList[i][j] = ClientConstants.POPULARITY_COLOR[popularity];
							this.strRoleAttriTitleDetails[i][j] += ClientConstants.POPULARITY_NAME[popularity];
						}
						this.strRoleAttriTitleDetails[i][j] += "  ";
						// Java evaluates string concatenation left to right, so the first int read
						// becomes the left number. Reads 40 then 100 give "40/100".
						this.strRoleAttriTitleDetails[i][j] += this.readBuffer.getInt() + "/" + this.readBuffer.getInt();
					}
				}
			}
		}
	}

	private void processSKILL_PROPERTY_CHANGED() {
		short id = this.readBuffer.getShort();
		byte maxRange = this.readBuffer.getByte();
		byte cd = this.readBuffer.getByte();

		int last_cd = this.readBuffer.getInt();
		short consumeMP = this.readBuffer.getShort();
		short consumeHP = this.readBuffer.getShort();

		for (byte i = 0; i < 23; i = (byte) (i + 1)) {
			if (this.quickUse1[i] != null && this.quickUse1[i].QUICK_SKILL_ID == id) {
				QuickAction qa = this.quickUse1[i];
				if (qa != null) {
					RoleQuickUse rqu = (RoleQuickUse) qa;
					rqu.QUICK_SKILL_castRadius = (short) maxRange;
					// The server sends these times in hundreds, so cd 15 becomes 1500.
					rqu.QUICK_SKILL_LEADCD = (cd * 100);
					if (rqu.QUICK_SKILL_CDTIME >= rqu.QUICK_SKILL_CD) {
						rqu.QUICK_SKILL_CDFINAL = (last_cd * 100);
					} else
						rqu.QUICK_SKILL_CDFINAL = (last_cd * 100);
					rqu.QUICK_SKILL_consumeCastPoint = consumeMP;
					rqu.QUICK_SKILL_consumeHP = consumeHP;
				}
			}
		}
	}

	private void processSPRITE_MOVE_OUT_OF_SCREEN() {
		int id = this.readBuffer.getInt();
		byte type = this.readBuffer.getByte();
		// The masking makes the byte unsigned, so grid values run 0..255 and a raw -56 becomes
		// 200.
		short x = (short) (this.readBuffer.getByte() & 0xFF);
		short y = (short) (this.readBuffer.getByte() & 0xFF);
		this.scene.setOutSpriteGxGy(id, type, x, y);
	}

	private void processSPRITE_SPEED_MESSAGE() {
		this.sampling = 1;
	}

	private void processSPRITE_VIEW_OUT_OF_SCREEN() {
		int sprite_id = this.readBuffer.getInt();
		byte sprite_type = this.readBuffer.getByte();
		// The byte is read as unsigned, 0..255, like the move-out message.
		int x = this.readBuffer.getByte() & 0xFF;

		int y = this.readBuffer.getByte() & 0xFF;

		byte relationstate = this.readBuffer.getByte();

		// The sprite leaves the main hash before it may be re-added as an out-of-screen sprite, so
		// it is never kept in both.
		this.scene.removeSpriteFromHash(sprite_type, String.valueOf(sprite_id));
		if (GScene.isOutSprite(sprite_type)) {
			GOuterSprite os = this.scene.getOutSprite(sprite_id, sprite_type);

			// An existing out-sprite is reused. Otherwise one is taken from the pool.
			if (os == null)
				os = (GOuterSprite) GDataManager.getFromPool((byte) 12);
			os.id = String.valueOf(sprite_id);
			os.type = sprite_type;
			os.gridX = (short) x;
			os.gridY = (short) y;
			os.relationState = relationstate;
			// Only type 2 carries flag bytes. They must be read here to keep the stream in step.
			if (sprite_type == 2) {
				byte[] FlgTemp = ReadNpcFlagFuction();
				os.setFlag(FlgTemp);
			}
			this.scene.addOutSprite(os);
		}
	}

	private void processSRoleLevelUpMessage() {
		byte sprite_type = this.readBuffer.getByte();
		int sprite_id = this.readBuffer.getInt();
		short grade = this.readBuffer.getShort();
		int hpLimit = this.readBuffer.getInt();
		int mpLimit = this.readBuffer.getInt();
		GSprite spt = (GSprite) this.scene.getSpriteFromHash(sprite_id, sprite_type);
		if (spt != null) {
			spt.grade = grade;
			spt.attr_baseHP = hpLimit;
			spt.maxHp = hpLimit;

			spt.resetCastPoint(mpLimit);
			// The y passed is lifted by the sprite's bounding height (by2 - by1).
			spt.onLevelUp(spt.grade, spt.mapX, (short) (spt.mapY - (spt.by2 - spt.by1)), spt.type);
		}
	}

	private void processSYSTEM_GUID_MESSAGE() {
		byte i = this.readBuffer.getByte();

		addFirstTimeInGame(i);
	}

	private void processSeeGangInfoMessage() {
		setLoadingState(LOADINGBACK);
		boolean exist = this.readBuffer.getBoolean();
		if (exist) {
			// The id is set to -1 for gang info loaded through this message.
			this.gang.id = -1;
			this.gang.nickName = this.readBuffer.getString();
			this.gang.name = this.readBuffer.getString();
			this.gang.coreClanname = this.readBuffer.getString();
			this.gang.masterName = this.readBuffer.getString();
			this.gang.level = this.readBuffer.getByte();
			this.gang.size = this.readBuffer.getShort();
			this.gang.bankRoll = this.readBuffer.getInt();
			this.gang.dailyBankRoll = this.readBuffer.getInt();
			this.gang.info = new String[][] { { VnNN.t("T\u00ean bang"), this.gang.name },
					{ VnNN.t("M\u00e3 bang"), this.gang.nickName }, { VnNN.t("Gia t\u1ed9c n\u00f2ng c\u1ed1t"), this.gang.coreClanname },
					{ VnNN.t("Bang ch\u1ee7"), this.gang.masterName },
					{ VnNN.t("C\u1ea5p bang"), this.gang.level + VnNN.t("c\u1ea5p") },
					{ VnNN.t("S\u1ed1 ng\u01b0\u1eddi bang"), this.gang.size + "\u4e2a" }, { VnNN.t("Kinh ph\u00ed bang"), String.valueOf(this.gang.bankRoll) },
					{ VnNN.t("Ph\u00ed duy tr\u00ec"), String.valueOf(this.gang.dailyBankRoll) } };
		} else {
			// This overrides the loading state set on entry, since no gang data follows.
			setLoadingState(NOLOADING);
			String text = this.readBuffer.getString();
			this.alertManager.addMsg(text);
		}
	}

}
