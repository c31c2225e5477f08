package com.evvevia;

import java.util.Vector;

/**
 * Holds world state and the handlers that decode server messages from readBuffer; each handler
 * must read fields in exactly the order and widths the server writes them, or every later field in
 * the message is misread.
 */
public class GameWorld {

	public static byte NOLOADING = 0;
	public static byte LOADINGBACK = 2;

	public static boolean newJionGame = false;

	Pack pack = new Pack();
	public GScene scene = new GScene(this);
	GUser user = new GUser();

	int[][] introColor;
	String[][] Discription;
	byte[][] introStringColor;
	public byte loadBackState = 0;
	public boolean isOutFitDetail;
	public String[] ServiceList;
	public int[] ServiceListId;
	public String[] GongZiJiLu;
	public boolean goodsOfRole;
	public int[] instanceListId;
	public String[] instanceListName;
	public byte[] instanceOrFight;
	public String[] instanceListAlert;
	public int Channel_ID;

	public int questGoodsShowIntroIconId;

	public String questGoodsShowIntroName;

	public short questGoodsShowlimitLevel;
	public boolean questGoodsShowBind;
	public byte questGoodsShowIntroType;
	public byte questGoodsShowIntroSubType;
	public int questGoodsShowIntroGoodsID;
	public byte questGoodsShowIntroGoodsType;
	public byte questGoodsShowIntroSubGoodsSize;
	public byte[] questGoodsShowIntroSubGoodsTypes;
	public int[] questGoodsShowIntroSubGoodsIDs;

	public String[][] goodsIntro;
	public byte showEquipmentIntroIndexMax;

	GoodsPayMenu payGoodsMenu;
	public byte npcOrMenuPay;
	String gUsername, gPassword, gRoleName;
	public String worldAlertMessage;
	public GameScreen screen;
	public IoBuffer readBuffer;
	public AlertManager alertManager;
	Vector friendsList;
	public byte linesOfScreenInFriendList; // 屏幕上显示的好友个数
	public byte maxPageOfFriendList; // 好友列表最大的页数

	Vector commMenuV;
	public CommBulletin commButtetin;
	private boolean isClientRequestBulletin;

	byte outfitPos;
	short outfitImageId;
	byte actionType1, posStartAction, posEndAction, actionGoodType;
	byte meOrTeam;

	/**
	 * Friend list page: a row count, a page count, then one fixed-layout record per row.
	 */
	private void processFriendsListMessage() {
		setLoadingState(LOADINGBACK);
		clearFriendList();

		linesOfScreenInFriendList = readBuffer.getByte();
		maxPageOfFriendList = readBuffer.getByte();

		if (friendsList.size() != 0) {
			clearFriendList();
		}
		// 第一页且不是从邮件进入时，先加入GM好友
		if (screen.pageOfDialog == 0 && !screen.FromeEmail) {
			Friend friend = createGmFriend();
			friendsList.addElement(friend);
		}
		// The count is a signed byte, so zero or a negative value reads no rows.
		if (linesOfScreenInFriendList > 0) {
			for (byte i = 0; i < linesOfScreenInFriendList; i++) {
				Friend friend = new Friend();
				friend.id = readBuffer.getInt();
				friend.name = readBuffer.getString();
				friend.relation = readBuffer.getByte();
				friend.subRelation = readBuffer.getByte();
				friend.online = readBuffer.getByte();

				friendsList.addElement(friend);
			}
		}
	}

	/**
	 * Each entry is a function id and a flag; both are always read so the buffer stays aligned,
	 * but ids outside the disableFunction table are dropped.
	 */
	private void processFunction_dis_en_Message() {
		byte length = readBuffer.getByte();
		for (byte i = 0; i < length; i++) {
			byte functionId = readBuffer.getByte();
			boolean disabled = readBuffer.getBoolean();
			if (functionId >= 0 && functionId < Defaults.disableFunction.length)
				Defaults.disableFunction[functionId] = disabled;
		}
	}

	private void processGET_GOODSSPY_DETAIL_MESSAGE() {
		setLoadingState(NOLOADING);
		Vector infos;
		String[] _name;
		byte i;
		String[] _discription;

		isOutFitDetail = false;
		goodsOfRole = false;
		introColor = new int[1][2];
		introColor[0][0] = questGoodsShowIntroIconId;

		introColor[0][1] = 0;
		_discription = UtilString.split(readBuffer.getString(), "\n");

		infos = new Vector();
		infos.addElement(questGoodsShowIntroName);
		infos.addElement(VnNN.t("C\u1ea5p h\u00e0ng:") + questGoodsShowlimitLevel);
		// goodsOfRole is cleared above, so a bound item here always takes the second prefix.
		infos.addElement((questGoodsShowBind ? (goodsOfRole ? "\u5df2" : VnNN.t("Nh\u1eb7t")) : "\u975e") + VnNN.t("Kho\u00e1"));

		_name = new String[infos.size()];
		for (i = 0; i < _name.length; ++i)
			_name[i] = (String) infos.elementAt(i);

		// One colour slot per intro line, with one spare when there is no description. For
		// example, 3 name lines and 2 description lines give 5 slots. Slot 1 is the level line and
		// slot 2 is the bind line.
		introStringColor = new byte[1][_name.length + (_discription == null ? 1 : _discription.length)];
		// The level line gets colour 1 when the user's grade is below the required level.
		introStringColor[0][1] = user.grade >= questGoodsShowlimitLevel ? (byte) 0 : (byte) 1;
		introStringColor[0][2] = 2;

		goodsIntro = new String[1][];
		goodsIntro[0] = UtilString.concat(_name, _discription);

		screen.showIntro = true;
		showEquipmentIntroIndexMax = getShowEquipmentIntroIndex();
		GameScreen.showEquipmentIntroIndex = 0;
	}

	/** 公告 */
	private void processGameBulletin() {
		// A flag of 1 carries a bulletin. Otherwise a notice is shown only when the client asked
		// for the bulletin itself.
		setLoadingState(NOLOADING);
		String messageStr;
		byte hasBulletin = readBuffer.getByte();
		if (hasBulletin == 1) {
			isClientRequestBulletin = false;
			messageStr = readBuffer.getString();
			addBulletinToCommBulletinV(new CommBulletin(VnNN.t("B\u1ea3ng th\u00f4ng b\u00e1o"), messageStr, 0x00FFFFFF, this, (byte) 3));
		} else {
			if (isClientRequestBulletin) {
				isClientRequestBulletin = false;
				alertManager.addMsg(VnNN.t("Ch\u01b0a c\u00f3 th\u00f4ng b\u00e1o"));
			}
			newJionGame = false;
		}
	}

	/** 公告内容 */
	private void processGameBulletinItem() {
		setLoadingState(NOLOADING);
		String name, content;
		name = readBuffer.getString();
		content = readBuffer.getString();
		// Empty content is ignored. Otherwise the item is queued, and the top of the queue becomes
		// the bulletin on display.
		if (content != null && !"".equals(content)) {
			addBulletinToCommBulletinV(new CommBulletin(name, content, 0x00FFFFFF, this, (byte) 3));
			commButtetin = null;
			commButtetin = popTopBulletinFromCommBulletinV();
		}
	}

	/** 公告 名字 、 内容 */
	private void processGameBulletin_1() {
		setLoadingState(NOLOADING);
		String title, content;
		title = readBuffer.getString();
		content = readBuffer.getString();

		addBulletinToCommBulletinV(new CommBulletin(title, content, 0x00FFFFFF, this, (byte) 3));
	}

	/**
	 * Only actionId 3 carries full rider data and builds a new sprite; for any other action,
	 * sprite.anotherRiderSprite must already be set.
	 */
	private void processGetAnotherSprite(GSprite sprite, int anotherRiderId, String userId, byte actionId, byte direction) {
		if (actionId == 3) {

			GUser anotherSprite = new GUser();
			if (anotherSprite == null) {
				anotherSprite = ((GUser) GDataManager.getFromPool((byte) 3));
				anotherSprite.scene = scene;
				anotherSprite.id = userId;
				anotherSprite.intId = anotherRiderId;
				anotherSprite.visibleReady = true;
			} else {
				if (anotherSprite.visibleReady && anotherSprite.actionType == 2)
					anotherSprite.canDeathRelive = true;
				else {
					anotherSprite.visibleReady = true;
					anotherSprite.actionType = 0;
				}
			}

			anotherSprite.name = readBuffer.getString();
			anotherSprite.sex = readBuffer.getByte();
			anotherSprite.setJob(readBuffer.getByte());
			anotherSprite.visible = true;
			// objectDataId comes before the two flags on the wire but is applied after them.
			short objectDataId = readBuffer.getShort();
			byte flag = readBuffer.getByte();
			anotherSprite.setOutlineFlag(flag);
			flag = readBuffer.getByte();
			anotherSprite.setWeaponType(flag);
			anotherSprite.setObjectDataId(objectDataId);

			byte length = readBuffer.getByte();
			for (byte i = 0; i < length; i++) {

				byte imageP = readBuffer.getByte();
				byte advance = readBuffer.getByte();
				readOutfitSpecialEffectDataList(anotherSprite, imageP, advance);

			}
			length = readBuffer.getByte();
			anotherSprite.initImageDataList(length);
			for (byte i = 0; i < length; i++) {
				short varImageId = readBuffer.getShort();
				anotherSprite.setImageData(varImageId, i);
			}
			sprite.anotherRiderSprite = anotherSprite;
		}
		sprite.anotherRiderId = anotherRiderId;
		sprite.anotherRiderSprite.setObjectDataId(sprite.anotherRiderSprite.objectDataId);
		sprite.anotherRiderSprite.setAction(sprite.actionId, direction);
		sprite.isRideOn = true;
	}

	private void processGetOutfitImageMessage() {
		setLoadingState(LOADINGBACK);
		outfitImageId = readBuffer.getShort();
		byte length = readBuffer.getByte();

		// Every position byte is consumed to keep the buffer aligned; outfitPos keeps only the
		// last one.
		for (byte i = 0; i < length; i++) {
			outfitPos = readBuffer.getByte();
		}
	}

	/**
	 * Layout depends on type: type 3 adds a loading flag, a command, load ids at both levels and a
	 * trailing command list and time; type 1 adds a description per second-level entry.
	 */
	private void processGetPayGoodsMenuListMessage(byte type) {
		if (npcOrMenuPay == 0)
			npcOrMenuPay = 1;

		GoodsPayMenu menu = new GoodsPayMenu();
		menu.type = type;

		if (type == 3) {
			if (readBuffer.getBoolean())
				setLoadingState(NOLOADING);
			menu.cmd = readBuffer.getShort();
		}
		byte menuCount = readBuffer.getByte();
		// A negative count from the signed byte makes these allocations throw.
		menu.MenuLv1 = new String[menuCount];
		menu.MenuLv2 = new String[menuCount][];

		menu.MenuLv1Next = new byte[menuCount];
		menu.MenuLv1Id = new byte[menuCount];
		menu.MenuLv2Id = new int[menuCount][];
		Discription = new String[menuCount][];

		if (type == 3) {
			menu.MenuLv1LoadId = new byte[menuCount];
			menu.MenuLv2LoadId = new byte[menuCount][];
		}
		for (byte i = 0; i < menuCount; i++) {
			menu.MenuLv1[i] = readBuffer.getString();
			menu.MenuLv1Next[i] = readBuffer.getByte();
			// The id arrives as an int but only its low byte is kept.
			menu.MenuLv1Id[i] = (byte) readBuffer.getInt();

			if (type == 3)
				menu.MenuLv1LoadId[i] = readBuffer.getByte();
			byte menuLv2Count = readBuffer.getByte();
			menu.MenuLv2[i] = new String[menuLv2Count];
			menu.MenuLv2Id[i] = new int[menuLv2Count];

			Discription[i] = new String[menuLv2Count];

			if (type == 3)
				menu.MenuLv2LoadId[i] = new byte[menuLv2Count];
			for (byte j = 0; j < menuLv2Count; j++) {
				menu.MenuLv2[i][j] = readBuffer.getString();

				if (type == 1)
					Discription[i][j] = readBuffer.getString();
				menu.MenuLv2Id[i][j] = readBuffer.getInt();

				if (type == 3)
					menu.MenuLv2LoadId[i][j] = readBuffer.getByte();
			}
		}
		// Types 0 to 2 replace the current pay menu; type 3 is queued in commMenuV; any other type
		// is parsed and then dropped.
		if (type == 0 || type == 1 || type == 2) {
			setLoadingState(LOADINGBACK);

			payGoodsMenu = menu;
		} else if (type == 3) {
			menu.setGameScreen(screen);
			menu.init();
			menu.cmdlist = readCommCmdList();

			menu.timeOn = readBuffer.getInt();

			commMenuV.addElement(menu);
		}
		// Every type except 3 ends with a channel id sent as a string; a non-numeric value throws
		// NumberFormatException.
		if (type != 3)
			Channel_ID = Integer.parseInt(readBuffer.getString());
	}

	private void processGongZiCommitMessage() {
		setLoadingState(LOADINGBACK);
		// A result of 1 shows alert 87 and keeps the loading state; any other result clears
		// loading and shows the server text.
		if (readBuffer.getByte() == 1) {

			alertManager.addNomalAlert(readBuffer.getString(), 87);
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void processGongZiDetialMessage() {
		setLoadingState(LOADINGBACK);
		// A negative byte count makes the allocation throw.
		int svInfoSize = readBuffer.getByte();
		GongZiJiLu = new String[svInfoSize];
		for (int i = 0; i < svInfoSize; i++) {
			GongZiJiLu[i] = readBuffer.getString();
		}
		// The service list is cleared so the record view replaces it.
		ServiceList = null;
		ServiceListId = null;
	}

	private void processGongZiGetMessage() {
		setLoadingState(LOADINGBACK);
		if (readBuffer.getByte() == 1) {

			alertManager.addNomalAlert(readBuffer.getString(), 86);
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void processGongZiInfoMessage() {
		setLoadingState(LOADINGBACK);
		if (readBuffer.getByte() == 1) {
			functionCutInfoEveryPage(readBuffer.getString());
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg(readBuffer.getString());
		}
	}

	/**
	 * Detail type 0 carries goods data, -2 means the other player is offline, and anything else
	 * means there is nothing to show.
	 */
	private void processGoodsDetailMessage() {
		setLoadingState(LOADINGBACK);

		byte type = readBuffer.getByte();
		if (type == 0) {
			// The sub-goods list is reset first so stale entries never show with a new item.
			questGoodsShowIntroSubGoodsTypes = null;
			questGoodsShowIntroSubGoodsIDs = null;
			questGoodsShowIntroSubGoodsSize = 0;
			questGoodsShowIntroType = readBuffer.getByte();

			// Sub-types 0, 5, 6 and 7 hand the rest of the message to their own readers.
			if (questGoodsShowIntroType == 0)
				readOutFitDetail((byte) 0);
			else if (questGoodsShowIntroType == 5) {
				FateSystem.getInstance().processFATE_DETAIL();
			}else if(questGoodsShowIntroType == 7){
				DragonPictureSet.readDetailOfSoulOutFit(readBuffer, this);
			}else if(questGoodsShowIntroType == 6){
				PetOutfitsSet.readDetialOfPetOutfit(readBuffer, this);
			}else {
				if (questGoodsShowIntroType == 4) {
					questGoodsShowIntroSubType = readBuffer.getByte();

					if (questGoodsShowIntroSubType == 11) {
						questGoodsShowIntroSubGoodsSize = readBuffer.getByte();

						// Zero or a negative size leaves both arrays null.
						if (questGoodsShowIntroSubGoodsSize > 0) {
							questGoodsShowIntroSubGoodsTypes = new byte[questGoodsShowIntroSubGoodsSize];
							questGoodsShowIntroSubGoodsIDs = new int[questGoodsShowIntroSubGoodsSize];

							for (int i = 0; i < questGoodsShowIntroSubGoodsSize; i++) {
								questGoodsShowIntroSubGoodsTypes[i] = readBuffer.getByte();
								questGoodsShowIntroSubGoodsIDs[i] = readBuffer.getInt();
							}
						}
						questGoodsShowIntroGoodsID = readBuffer.getInt();
						questGoodsShowIntroGoodsType = questGoodsShowIntroType;
					}
				}
				founctionRoleMaterialDescMessage(questGoodsShowIntroName, questGoodsShowlimitLevel, questGoodsShowBind);

				introColor = new int[1][2];
				introColor[0][0] = questGoodsShowIntroIconId;
				introColor[0][1] = 0;

			}
		} else if (type == -2) {
			alertManager.addMsg(VnNN.t("\u0110\u1ed1i ph\u01b0\u01a1ng offline, kh\u00f4ng xem \u0111\u01b0\u1ee3c"));
		} else {
			alertManager.addMsg(VnNN.t("Kh\u00f4ng c\u00f3 thu\u1ed9c t\u00ednh \u0111\u1ec3 hi\u1ec7n"));
		}
	}

	private void processGoods_Bag_TidyMessage() {
		setLoadingState(NOLOADING);
		byte result = readBuffer.getByte();

		// On success the start slot is emptied, and the end slot too when actionType1 is 0; the
		// server then resends each affected slot with its goods.
		if (result == 1) {
			pack.delGoodsFromPack(actionGoodType, posStartAction);
			if (actionType1 == 0)
				pack.delGoodsFromPack(actionGoodType, posEndAction);
			byte length = readBuffer.getByte();

			for (byte i = 0; i < length; i++) {
				byte posIndex = readBuffer.getByte();
				RoleGoods roleGoods = functionReadRoleGoods(true);
				pack.addGoods(roleGoods, posIndex);
			}
		} else
			alertManager.addMsg(VnNN.t("Thao t\u00e1c th\u1ea5t b\u1ea1i"));
	}

	private void processGuestAlertMessage() {
		setLoadingState(NOLOADING);

		alertManager.addNomalAlert(readBuffer.getString(), 278);
	}

	private void processGuestLoginMessage() {
		byte flag = readBuffer.getByte();
		if (flag == 1) {
			// Slot 3 set to "1" marks a guest login; slots 4 to 7 hold the guest data that
			// follows.
			Defaults.userInfo[3] = "1";
			Defaults.userInfo[4] = String.valueOf(readBuffer.getInt());
			Defaults.userInfo[5] = readBuffer.getString();
			Defaults.userInfo[6] = String.valueOf(readBuffer.getInt());
			Defaults.userInfo[7] = readBuffer.getString();
			screen.setState((short) 31, true);
		} else
			screen.backLongin();
	}

	private void processGuestRegistMessage() {
		setLoadingState(LOADINGBACK);
		byte errorCode = readBuffer.getByte();
		// A code of 1 turns the guest into a registered account.
		if (errorCode == 1) {
			loadBackState = 0;
			user.name = gRoleName;
			Defaults.userInfo[3] = "0";
			Defaults.userInfo[0] = gUsername;
			Defaults.userInfo[1] = gPassword;
			// Slot 2 must copy slot 4 before slots 4 to 6 are blanked below.
			Defaults.userInfo[2] = Defaults.userInfo[4];
			Defaults.isGuest = false;

			Defaults.userInfo[6] = Defaults.userInfo[5] = Defaults.userInfo[4] = "";

			GDataManager.writeUserDataToRMS();
			AuthenticateCommon.remenber = true;
			worldAlertMessage = VnNN.t("\u0110\u0103ng k\u00fd th\u00e0nh c\u00f4ng");
		} else {
			// Failures set loadBackState 1. Codes -5 and -3 clear the account name; codes -4, -1
			// and -2 clear the role name.
			loadBackState = 1;

			if (errorCode == -5) {
				worldAlertMessage = VnNN.t("T\u00ean t\u00e0i kho\u1ea3n kh\u00f4ng h\u1ee3p l\u1ec7! Ti\u1ebfp t\u1ee5c \u0111\u0103ng k\u00fd?");
				screen.viewStateOfDialog = 1;
				gUsername = "";
			} else if (errorCode == -3) {
				worldAlertMessage = VnNN.t("T\u00ean t\u00e0i kho\u1ea3n \u0111\u00e3 t\u1ed3n t\u1ea1i! Ti\u1ebfp t\u1ee5c \u0111\u0103ng k\u00fd?");
				screen.viewStateOfDialog = 1;
				gUsername = "";
			} else if (errorCode == -4) {
				worldAlertMessage = VnNN.t("T\u00ean nh\u00e2n v\u1eadt \u0111\u00e3 t\u1ed3n t\u1ea1i! Ti\u1ebfp t\u1ee5c \u0111\u0103ng k\u00fd?");
				screen.viewStateOfDialog = 1;
				gRoleName = "";
			} else if (errorCode == -1) {
				worldAlertMessage = VnNN.t("T\u00ean nh\u00e2n v\u1eadt tr\u1ed1ng! Ti\u1ebfp t\u1ee5c \u0111\u0103ng k\u00fd?");
				screen.viewStateOfDialog = 1;
				gRoleName = "";
			} else if (errorCode == -2) {
				worldAlertMessage = VnNN.t("M\u1eadt kh\u1ea9u tr\u1ed1ng! Ti\u1ebfp t\u1ee5c \u0111\u0103ng k\u00fd?");
				screen.viewStateOfDialog = 1;
				gRoleName = "";
			}
		}
	}

	private void processHideArmet() {
		setLoadingState(LOADINGBACK);

		byte hide = readBuffer.getByte();
		if (hide == 1)
			screen.gameworld_user.isHideHeld = true;
		else
			screen.gameworld_user.isHideHeld = false;
	}

	private void processInstanceListIdMessage() {
		setLoadingState(LOADINGBACK);

		byte length;
		// Cleared first so a "none open" reply leaves no stale list.
		instanceListId = null;
		instanceListName = null;
		instanceOrFight = null;
		instanceListAlert = null;
		byte hasInstance = readBuffer.getByte();
		if (hasInstance == 0) {
			setLoadingState(NOLOADING);
			alertManager.addMsg(VnNN.t("T\u1ea1m ch\u01b0a m\u1edf"));
		} else {
			meOrTeam = readBuffer.getByte();
			// A count of zero or less leaves every array null.
			length = readBuffer.getByte();
			if (length > 0) {
				instanceOrFight = new byte[length];
				instanceListId = new int[length];
				instanceListName = new String[length];
				instanceListAlert = new String[length];

				for (short i = 0; i < length; i++) {
					instanceOrFight[i] = readBuffer.getByte();
					instanceListId[i] = readBuffer.getInt();
					instanceListName[i] = readBuffer.getString();
					instanceListAlert[i] = readBuffer.getString();
					// An empty alert stays empty; any other alert gets a prefix.
					if (!instanceListAlert[i].equals(""))
						instanceListAlert[i] = VnNN.t("C\u1EA7n ") + instanceListAlert[i];
				}
			}

		}

	}

}
