package com.evvevia;

import com.evvevia.mmorpg.dreamgame.QuestConstants;

import java.util.Vector;

public class GameWorld {
	public static byte NOLOADING = 0;
	public static byte LOADINGBACK = 2;
	public byte[] changeMultiGoodsPos;
	public int choicedFunctionNPCId;
	byte depositrate;
	byte[] limitSize;
	int[] moneyUserGot;
	public RoleGoods[] onSellGoods;
	public String[][] onSellGoodsConstraint;
	boolean[][] onSellGoodsIsSatisfied;
	boolean[] onSellGoodsIsUnavailableforMe;
	public int[][] onSellGoodsPrice;
	public byte[][] onSellGoodsPriceType;
	public short[][] priceGoodsIconId;
	public short[][] priceGoodsUsergot;
	public String[][] pricestypename;
	Pack pack = new Pack();
	public GScene scene = new GScene(this);
	GUser user = new GUser();
	public boolean PurchaseSuccess = false;
	public byte loadBackState = 0;
	public byte loadBackType = 0;
	public boolean NpcMissionComeInFromList;
	public String[][] npcTalk;
	public RoleGoods[] depotNpcGoodsList;
	public String[][] postHouseName;
	public short[][] postHouseDate;
	public int[] postHouseMoney;
	public byte postHouseSize;
	public String[] npcFunctionMenu;
	public Vector npcFunctionList;
	public int selectMissionId;
	public byte selectMissionPosInList;
	public byte changeGoodsType;
	public byte choiceOutfitFlag;
	public byte choiceState;
	public String worldAlertMessage;
	public GameScreen screen;
	public IoBuffer readBuffer;
	public AlertManager alertManager;

	private void processMessage_RANCH_ROLE_HORSE_CHANGE_MSG() {
		setLoadingState(GameWorld.NOLOADING);
		byte horseType = readBuffer.getByte();
		// rst is always read to keep the stream position, even though type 2 ignores it and shows
		// the plain message.
		byte rst = readBuffer.getByte();
		if (horseType == 2) {
			alertManager.addMsg(readBuffer.getString());
		} else {
			if (rst == 0) {
				RanchNew.getInstance().type = horseType;
				alertManager.addNomalAlert(readBuffer.getString(), 760);
			} else {
				alertManager.addNomalAlert(readBuffer.getString(), 306);
			}
		}
	}

	/**
	 * Result of using an item: 0 = cannot be used, otherwise the item is used.
	 */
	private void processMiscUseMessage() {
		setLoadingState(GameWorld.NOLOADING);
		byte result = readBuffer.getByte();
		if (result == 0) {
			alertManager.addMsg(readBuffer.getString());
		} else {
			funcRemoveGoods();
			// These values are read only to reach the trailing message. An empty message shows no
			// alert.
			readBuffer.getByte();
			readBuffer.getInt();
			String msg = readBuffer.getString();
			if (!msg.equals(""))
				alertManager.addMsg(msg);
		}
	}

	/**
	 * Two-rider mount change.
	 */
	private void processMultiHouseChangeMessage() {
		int selfObjID = readBuffer.getInt();
		// If the sprite is not in the scene hash, the user's partner rider is tried instead.
		GSprite sprite = (GSprite) scene.getSpriteFromHash(selfObjID, (byte) 3);
		if (sprite == null) {
			sprite = user.anotherRiderSprite;
		}
		if (sprite == null)
			return;
		sprite.isOwnerRide = true;
		int anotherObjID = readBuffer.getInt();
		String anotherShapeID = String.valueOf(anotherObjID);
		byte leaderActType = readBuffer.getByte();
		boolean status = readBuffer.getBoolean();
		if (!status) {
			sprite.isRideOn = false;
			sprite.anotherRiderSprite = null;
			// When the local user is the partner of the dismounting sprite, the user's own riding
			// state and horse are reset as well.
			if ((anotherObjID == user.intId) && user.isRideOn) {
				user.isRideOn = false;
				user.anotherRiderSprite = null;
				user.setActType((byte) 0);
				user.setAction((byte) 0, (byte) 2);
				user.setHorse((byte) -1, -1);
			}
		} else {
			processGetAnotherSprite(sprite, anotherObjID, anotherShapeID, leaderActType, sprite.dir);
		}
	}

	/**
	 * Path finding started from the NPC function list.
	 */
	private void processNPC_NAVIGATION() {
		// Key input is unlocked before the navigation result is handed to the Controller.
		Defaults.lockKeyPress = false;
		Controller findpath = new Controller(this);
		findpath.setNavigationResult(true);
		findpath.readAndProcess(readBuffer);
	}

	private void processNpcFunctionBindRelivePosMessage() {
		setLoadingState(GameWorld.NOLOADING);
		if (readBuffer.getByte() == 0) {
			alertManager.addMsg(VnNN.t("Đã đặt điểm hồi sinh"));
		} else {
			alertManager.addMsg(VnNN.t("Đặt điểm hồi sinh thất bại"));
		}
	}

	private void processNpcFunctionDepotDelet() {
		setLoadingState(GameWorld.NOLOADING);
		if (readBuffer.getByte() == 1) {
			// A second byte of 1 means some goods need confirmation. Their depot indices are
			// listed, and nothing is removed yet.
			if (readBuffer.getByte() == 1) {
				byte length = readBuffer.getByte();
				worldAlertMessage = "";
				for (byte i = 0; i < length; i++) {
					byte goodIndex = readBuffer.getByte();
					worldAlertMessage += depotNpcGoodsList[goodIndex].getName() + " ";
				}
				worldAlertMessage += VnNN.t("là trang bị đã đục lỗ/cường hoá hoặc do bạn chế tạo. Xác nhận vứt?");
				alertManager.addNomalAlert(worldAlertMessage, 81);
			} else {
				for (byte i = 0; i < changeMultiGoodsPos.length; i++) {
					depotNpcGoodsList[changeMultiGoodsPos[i]] = null;
				}
			}
		} else {
			alertManager.addMsg(readBuffer.getString());
		}
	}

	/**
	 * Goods taken out of the depot: for each change the target pack cell,
	 * the depot cell and the new count are read.
	 */
	private void processNpcFunctionDepotGetOut() {
		setLoadingState(GameWorld.NOLOADING);
		if (readBuffer.getByte() == 1) {
			byte length = readBuffer.getByte();
			for (byte i = 0; i < length; i++) {
				byte toCellNumber = readBuffer.getByte();
				byte depotPos = readBuffer.getByte();
				byte number = readBuffer.getByte();
				// The clone keeps the pack copy separate from the depot object, whose cell is
				// cleared below.
				RoleGoods goods = depotNpcGoodsList[depotPos].clone();
				goods.setNum(number);
				pack.addGoods(goods, toCellNumber);
			}
			// The depot cells cleared are those in changeMultiGoodsPos, which must have been set
			// before this reply arrives.
			byte changePosLength = (byte) this.changeMultiGoodsPos.length;
			for (byte i = 0; i < changePosLength; i++) {
				depotNpcGoodsList[changeMultiGoodsPos[i]] = null;
			}
		} else {
			alertManager.addMsg(readBuffer.getString());
		}
	}

	/**
	 * Depot contents: depot size, count, then position and goods for each entry.
	 */
	private void processNpcFunctionDepotGoodsList() {
		// The depot is sized from the first byte. Entries are then placed at their sent positions,
		// so cells not listed stay empty.
		setLoadingState(GameWorld.LOADINGBACK);
		initDepotNpcGoods(readBuffer.getByte());
		byte length = readBuffer.getByte();
		for (byte i = 0; i < length; i++) {
			byte position = readBuffer.getByte();
			depotNpcGoodsList[position] = functionReadRoleGoods(true);
		}
	}

	private void processNpcFunctionDepotPutIn() {
		setLoadingState(GameWorld.NOLOADING);
		if (readBuffer.getBoolean()) {
			byte changeLength = readBuffer.getByte();
			for (byte i = 0; i < changeLength; i++) {
				byte depotPos = readBuffer.getByte();
				byte cellNumber = readBuffer.getByte();
				byte newCellNumber = readBuffer.getByte();
				// The clone is taken from the pack before delGoodsFromPack runs after the loop.
				// Reversing that order would look up cells that have already been emptied.
				RoleGoods packGoods = pack.getGoodsFromPack(changeGoodsType, cellNumber).clone();
				packGoods.setNum(newCellNumber);
				depotNpcGoodsList[depotPos] = packGoods;
			}
			pack.delGoodsFromPack(changeGoodsType, changeMultiGoodsPos);
		} else {
			alertManager.addMsg(readBuffer.getString());
		}
	}

	/* it will be received when player choice to talk with a NPC. */
	private void processNpcFunctionListMessage() {
		setLoadingState(GameWorld.LOADINGBACK);
		npcFunctionList.removeAllElements();
		String title = replaceRoleName(readBuffer.getString());
		GNPC npc = (GNPC) scene.npcs.get(String.valueOf(this.choicedFunctionNPCId));
		npcFunctionMenu = new String[2];
		npcFunctionMenu[0] = "";
		if (npc != null)
			npcFunctionMenu[0] = npc.name;
		npcFunctionMenu[1] = title;
		byte count;
		int awardCount = 0;
		byte messageCount;
		NpcQuest o;
		// Quest entries arrive in five fixed groups, and the group index alone decides the
		// function id. Groups 0, 3 and 4 also carry a ZhuXian byte, and a value of 0 appends a tag
		// to the name.
		for (byte i = 0; i < 5; i = (byte) (i + 1)) {
			messageCount = readBuffer.getByte();
			awardCount = awardCount + messageCount;
			if (messageCount > 0) {
				for (byte j = 0; j < messageCount; j = (byte) (j + 1)) {
					o = new NpcQuest();
					if (i == 0)
						o.npcFunctionId = -4;

					else if (i == 1)
						o.npcFunctionId = -100;

					else if (i == 2)
						o.npcFunctionId = -101;

					else if (i == 3)
						o.npcFunctionId = -2;

					else if (i == 4) {
						o.npcFunctionId = -1;
					}
					o.id = readBuffer.getInt();
					o.name = readBuffer.getString();
					if ((i == 3) || (i == 0) || (i == 4)) {
						o.ZhuXian = readBuffer.getByte();
						if (o.ZhuXian == 0) {
							o.name += ("[" + QuestConstants.QUEST_ITEM_NAMES[0] + "]");
						}
					}
					npcFunctionList.addElement(o);
				}
			}
		}
		short sysNpcFunctionCount = readBuffer.getShort();
		count = 0;
		for (byte k = 0; k < sysNpcFunctionCount; k = (byte) (k + 1)) {
			o = new NpcQuest();
			o.npcFuntionFlag = readBuffer.getByte();
			o.npcFunctionId = readBuffer.getShort();
			o.name = readBuffer.getString();
			// Entries with id -1 are still read to keep the stream aligned, but they are neither
			// listed nor counted.
			if (o.npcFunctionId != -1) {
				npcFunctionList.addElement(o);
				count = (byte) (count + 1);
			}
		}
		// The back entry is added only when the list is not empty, so an empty list stays empty
		// for the check below.
		if (npcFunctionList.size() > 0) {
			o = new NpcQuest();
			o.npcFunctionId = (short) 154;
			o.name = VnNN.t("Quay lại");
			npcFunctionList.addElement(o);
		}
		// With exactly one quest entry and no system functions, that quest is element 0, because
		// quest groups are added first. It is then opened directly instead of showing the menu.
		if ((awardCount == 1) && (count == 0) && this.NpcMissionComeInFromList) {
			o = (NpcQuest) npcFunctionList.elementAt(0);
			if (o.npcFunctionId == -100) {
				sendNpcTalkDetailMessage(o.id);
				this.selectMissionPosInList = 0;
			} else if ((o.npcFunctionId != -3) && (o.npcFunctionId != -4)) {
				setState((short) 18);
			} else {
				sendGetNpcMissionDesMessage(this.choicedFunctionNPCId, o.id, (byte) 0);
				this.selectMissionId = o.id;
				this.selectMissionPosInList = 0;
			}
		} else if ((awardCount <= 0) && (count <= 0)) {
			setState((short) 10);
		} else {
			setState((short) 18);
		}
	}

	private void processNpcFunctionPostHouseMessage() {
		setLoadingState(GameWorld.LOADINGBACK);
		clearPosetHouseData();
		byte length = readBuffer.getByte();
		postHouseSize = length;
		if (length > 0) {
			byte i = 0;
			postHouseDate = new short[length][2];
			postHouseMoney = new int[length];
			postHouseName = new String[length][2];
			int[][] tempDate = new int[length][2];
			String[][] tempName = new String[length][2];
			short[][] tempDate2 = new short[length][2];
			int[] tempCash = new int[length];
			while (i < length) {
				tempDate2[i][0] = (short) readBuffer.getByte();
				tempName[i][0] = readBuffer.getString();
				tempCash[i] = readBuffer.getInt();
				tempName[i][1] = Util.getMoney(tempCash[i]);
				tempDate2[i][1] = readBuffer.getShort();
				tempDate[i][1] = i;
				tempDate[i][0] = tempDate2[i][1];
				i = (byte) (i + 1);
			}
			// insertion sort by the second short value
			for (byte j = 1; j < length; j = (byte) (j + 1)) {
				int m = tempDate[j][0];
				int n = tempDate[j][1];
				for (i = j; (i > 0) && (tempDate[i - 1][0] > m); i = (byte) (i - 1)) {
					tempDate[i][0] = tempDate[i - 1][0];
					tempDate[i][1] = tempDate[i - 1][1];
				}
				tempDate[i][0] = m;
				tempDate[i][1] = n;
			}
			// Rebuild the output arrays in sorted order by looking up each row through its saved
			// original index.
			for (i = 0; i < length; i = (byte) (i + 1)) {
				postHouseDate[i] = tempDate2[tempDate[i][1]];
				postHouseMoney[i] = tempCash[tempDate[i][1]];
				postHouseName[i] = tempName[tempDate[i][1]];
			}
		} else {
			alertManager.addMsg(VnNN.t("Danh sách truyền tống trống"));
		}
	}

	private void processNpcFunctionRepairQuestMessage() {
		setLoadingState(GameWorld.LOADINGBACK);
		// A first byte of -1 is the cost query, where status 0 carries the price. Any other
		// nonzero status closes the dialog, and only -1 and -2 show a message.
		if (readBuffer.getByte() == (byte) -1) {
			byte status = readBuffer.getByte();
			if (status == 0) {
				loadBackState = 0;
				int repairMoney = readBuffer.getInt();
				worldAlertMessage = "";
				worldAlertMessage += VnNN.t("Sửa cần tốn ") + Util.getMoney(repairMoney);
			} else {
				loadBackState = 1;
				if (status == -1) {
					alertManager.addMsg(VnNN.t("Không cần sửa"));
				} else if (status == -2) {
					alertManager.addMsg(VnNN.t("Không đủ tiền"));
				}
				screen.viewStateOfDialogL2 = 0;
			}
		} else {
			if (readBuffer.getByte() == 0) {
				loadBackState = 0;
				// The new money goes to both the user and the money box.
				screen.getUI_MoneyBox(2).money = user.money = readBuffer.getLong();
				alertManager.addMsg(VnNN.t("Sửa thành công"));
				readSpriteUpdateProperty(user, 3);
			}
		}
	}

	private void processNpcFunctionTalkMessage() {
		setLoadingState(GameWorld.LOADINGBACK);
		// npcTalk is cleared first so that a failure or a zero length leaves null rather than the
		// previous rows.
		npcTalk = null;
		if (readBuffer.getByte() == 0) {
			loadBackState = 0;
			byte length = readBuffer.getByte();
			if (length > 0) {
				npcTalk = new String[length][2];
				for (byte i = 0; i < length; i = (byte) (i + 1)) {
					npcTalk[i][0] = readBuffer.getString();
					npcTalk[i][1] = readBuffer.getString();
				}
			}
		} else {
			loadBackState = 1;
		}
	}

	/**
	 * NPC trade list: money values, trade type, then for each goods its availability,
	 * constraints and prices.
	 */
	private void processNpcFunctionTradeListMessage() {
		setLoadingState(GameWorld.LOADINGBACK);
		boolean oneMoreTime = readBuffer.getBoolean();
		if (!oneMoreTime) {
			this.depositrate = readBuffer.getByte();
			byte countMoney = readBuffer.getByte();
			moneyUserGot = new int[countMoney];
			for (byte i = 0; i < countMoney; i = (byte) (i + 1)) {
				moneyUserGot[i] = readBuffer.getInt();
			}
			this.loadBackType = readBuffer.getByte();
			byte length = readBuffer.getByte();
			if (length > 0) {
				this.onSellGoods = new RoleGoods[length];
				onSellGoodsPriceType = new byte[length][];
				onSellGoodsConstraint = new String[length][];
				onSellGoodsPrice = new int[length][];
				onSellGoodsIsUnavailableforMe = new boolean[length];
				onSellGoodsIsSatisfied = new boolean[length][];
				this.pricestypename = new String[length][];
				this.priceGoodsIconId = new short[length][];
				this.priceGoodsUsergot = new short[length][];
				this.limitSize = new byte[length];
				for (byte i = 0; i < length; i = (byte) (i + 1)) {
					// The wire flag means available, so it is inverted here.
					onSellGoodsIsUnavailableforMe[i] = !readBuffer.getBoolean();
					this.onSellGoods[i] = functionReadRoleGoods(false);
					getOneGoodIcon(onSellGoods[i].getType(), onSellGoods[i].getIconId());
					limitSize[i] = readBuffer.getByte();
					// Slot 0 of a constraint row holds the goods name, and slots 1 to limitSize
					// hold the constraint texts. When limitSize is not positive, the constraint
					// and satisfied rows stay null.
					if (limitSize[i] > 0) {
						onSellGoodsConstraint[i] = new String[1 + limitSize[i]];
						onSellGoodsIsSatisfied[i] = new boolean[limitSize[i]];
						onSellGoodsConstraint[i][0] = onSellGoods[i].getName();
						for (byte k = 0; k < limitSize[i]; k = (byte) (k + 1)) {
							onSellGoodsIsSatisfied[i][k] = readBuffer.getBoolean();
							onSellGoodsConstraint[i][k + 1] = readBuffer.getString();
						}
					}
					byte typeCount = readBuffer.getByte();
					if (typeCount > 0) {
						this.onSellGoodsPriceType[i] = new byte[typeCount];
						this.onSellGoodsPrice[i] = new int[typeCount];
						this.pricestypename[i] = new String[typeCount];
						this.priceGoodsIconId[i] = new short[typeCount];
						this.priceGoodsUsergot[i] = new short[typeCount];
						// Each price is read in this order: a type byte, a name if the type is
						// above 2, and an int. Type 5 then also reads an icon id, a second name
						// that replaces the first, a short that replaces the int price, and the
						// user's held count.
						for (byte j = 0; j < typeCount; j = (byte) (j + 1)) {
							this.onSellGoodsPriceType[i][j] = readBuffer.getByte();
							if (onSellGoodsPriceType[i][j] > 2) {
								this.pricestypename[i][j] = readBuffer.getString();
							}
							this.onSellGoodsPrice[i][j] = readBuffer.getInt();
							if (onSellGoodsPriceType[i][j] == 5) {
								this.priceGoodsIconId[i][j] = readBuffer.getShort();
								this.pricestypename[i][j] = readBuffer.getString();
								getOneGoodIcon(priceGoodsIconId[i][j]);
								this.onSellGoodsPrice[i][j] = readBuffer.getShort();
								this.priceGoodsUsergot[i][j] = readBuffer.getShort();
							}
						}
					}
				}
				this.loadBackState = 0;
			} else {
				loadBackState = 1;
			}

		} else {
			loadBackState = 1;
		}
	}

	private void processNpcFunctionTradeBuyMessage() {
		setLoadingState(GameWorld.LOADINGBACK);
		byte isAll = readBuffer.getByte();
		byte result = readBuffer.getByte();
		if (result == 0) {
			loadBackState = 0;
			long money = readBuffer.getLong();
			// The money list is read on every success to keep the stream aligned. Goods and money
			// are applied only when isAll is 1.
			byte countMoney = readBuffer.getByte();
			moneyUserGot = new int[countMoney];
			for (byte i = 0; i < countMoney; i = (byte) (i + 1)) {
				moneyUserGot[i] = readBuffer.getInt();
			}
			if (isAll == 1) {
				PurchaseSuccess = true;
				fuctionReadGoodsListForAlert();
				user.money = money;
				if (screen.getUI_MoneyBox(2) != null)
					screen.getUI_MoneyBox(2).money = user.money;
			}
		} else {
			loadBackState = 1;
			if (result == -1) {
				alertManager.addMsg(VnNN.t("Thông tin chưa đủ"));
			} else if (result == -2) {
				String msg = readBuffer.getString();
				alertManager.addMsg(msg);
			} else if (result == -3) {
				alertManager.addMsg(VnNN.t("Hành trang không đủ chỗ"));
			}
		}
	}

	private void processNpcFunctionTradeSaleMessage() {
		setLoadingState(GameWorld.LOADINGBACK);
		boolean sucess = readBuffer.getByte() == 1;
		if (sucess) {
			loadBackState = 0;
			byte warningType = readBuffer.getByte();
			if (warningType == -1) {
				// The formatted money is kept in worldAlertMessage for the confirm alert that
				// follows.
				worldAlertMessage = Util.getMoney(readBuffer.getLong());
				int wardType = readBuffer.getByte();
				if (wardType == 1) {
					choiceState = 0;
					alertManager.addNomalAlert(VnNN.t("Vật phẩm đã được chế tạo (cường hoá, khảm), chắc chắn bán?"),
							76);
				}
			} else if (warningType == 1) {
				long money = readBuffer.getLong();
				user.money = money;
				byte countGoods = readBuffer.getByte();
				for (int i = 0; i < countGoods; i++) {
					byte index = readBuffer.getByte();
					pack.delGoodsFromPack(choiceOutfitFlag, index);
				}
				if (screen.getUI_MoneyBox(2) != null)
					screen.getUI_MoneyBox(2).money = user.money;
				// moneyUserGot must already hold at least one entry from an earlier trade list or
				// buy reply.
				moneyUserGot[0] = (int) user.money;
			}
		} else {
			loadBackState = 1;
			alertManager.addMsg(readBuffer.getString());
		}
	}

}
