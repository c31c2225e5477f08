package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Vector;

/**
 *	<p>	说明：游戏世界
 */
public class GameWorld {

	private static byte[][] SPRITE_PROP_UPDATE_LIST;
	public static byte NOLOADING = 0;
	public static byte LOADINGBACK = 2;

	boolean EMAIL_RECEIVE_DELETE_isOK;
	public String[][] StringFightAtrrbuite;
	public int[][] StringFightAtrrbuiteColor;
	public int[] achivementIds;
	public String[] achivementNames;
	public byte achivementSize;
	public boolean[] autoSendBoolean;
	public byte autoSendNum;
	public String[][] autoSendStatus;
	private String[] battleInfoName;
	int congratulation_Id;
	int congratulation_senderRoleId;
	public String error;
	public GroupGang gang;
	public byte gangStationBatileResult;
	public byte getListSuc;
	byte[] npcFlag;
	short[] npcFunctionId;
	int[] npcId;
	String[] npcName;
	public String sendPhoneNumber;
	public int skillLeadChoicedSpriteId;
	public byte skillLeadChoicedSpriteType;
	Xinfa xinfa;
	public GScene scene = new GScene(this);
	// 用户对象
	GUser user = new GUser();
	public byte quickLeadIndex;
	public int speedtemp;
	public String AtrrbuiteDetail;
	Vector EMAIL_RECEIVE_list;
	boolean EMAIL_RECEIVE_is_updata_list;
	String EMAIL_RECEIVE_state1_name;
	String EMAIL_RECEIVE_state1_content;
	boolean EMAIL_NEW_has;

	public GameScreen screen;
	public IoBuffer readBuffer;
	public QuickStarManager starManager;
	public AlertManager alertManager;
	public FunctionMenuManager funcMenuManager;

	private void processViewSpriteMessage() {
		int uid = readBuffer.getInt();
		String id = String.valueOf(uid);
		byte spriteType = readBuffer.getByte();
		if (spriteType == 11) {
			String name = readBuffer.getString();
			short x = readBuffer.getShort();
			short y = readBuffer.getShort();
			byte action = readBuffer.getByte();
			// 建筑物消失
			if (action == 2) {
				scene.removeBuilding(id);
			} else if (action == 0) {
				GSpriteBuilding building = (GSpriteBuilding) GDataManager
						.getFromPool((byte) 16);
				building.scene = scene;
				building.id = id;
				building.intId = uid;
				building.name = name;
				building.setPos(x, y);
				building.init(readBuffer, action);
				scene.addBuilding(building);
			} else {
				GSpriteBuilding building = (GSpriteBuilding) scene.building
						.get(id);
				if (building == null) {
					// 未找到建筑物，跳过其数据
					readBuffer.getByte();
					readBuffer.getShort();
					readBuffer.getByte();
				} else {
					building.init(readBuffer, action);
				}
			}
		} else {
			byte action = readBuffer.getByte();
			// A zero flag means the sprite is in view and its data follows; any other value means
			// it left view and no more fields are read.
			if (readBuffer.getByte() == 0) {
				// 注意下面所有属性赋值的顺序
				GBaseSprite sprite = scene.getSpriteFromHash(uid,
						spriteType);
				if (spriteType == 3) {
					GUser user = (GUser) sprite;
					if (user == null) {
						user = (GUser) GDataManager
								.getFromPool((byte) 3);
						user.scene = scene;
						user.id = id;
						user.intId = uid;
						user.visibleReady = true;
						scene.addSprite(user);
					} else {
						// A sprite already visible and in action type 2 is flagged for revive
						// instead of being reset; otherwise its action type returns to 0.
						if (user.visibleReady && user.actionType == 2) {
							user.canDeathRelive = true;
						} else {
							user.visibleReady = true;
							user.actionType = 0;
						}
					}
					if (action == 0) {
						user.addSpecialEffect(Defaults.commonEffectId, 2, 0, 0,
								0);
					}
					short x = readBuffer.getShort();
					short y = readBuffer.getShort();
					byte state = readBuffer.getByte();
					readSpriteView(user, state); // 基本属性

					user.sex = readBuffer.getByte();
					user.setJob(readBuffer.getByte());
					user.gangNickName = readBuffer.getString();
					int speed = readBuffer.getUnsignedByte(); // 0~255
					if (user.equals(this.user)) {
						// Scales the speed by four and clears the low four bits, giving a multiple
						// of 16: speed 5 gives 20, masked to 16; speed 255 gives 1020, masked to
						// 1008.
						speedtemp = speed << 2 & 0xBFF0;
						screen.userspeed = speed;
					}
					user.grade = (short) readBuffer.getUnsignedByte();
					user.setPos(x, y, true);
					short objectDataId = readBuffer.getShort();
					byte outlineFlag = readBuffer.getByte();

					user.setOutlineFlag(outlineFlag);
					user.setWeaponType(readBuffer.getByte());

					// The id is read above even when unused, because later fields follow it in the
					// stream.
					if (!user.supportChangeImage)
						user.setObjectDataId(objectDataId);

					// 外观装备的额外特效
					byte equantCount8 = readBuffer.getByte();
					// The byte counter is recast each step; a count above 127 reads as negative
					// and the loop is skipped.
					for (byte i = 0; i < equantCount8; i++, i = (byte) i) {
						byte objectDataType = readBuffer.getByte();
						byte equipType = readBuffer.getByte();
						readOutfitSpecialEffectDataList(user, objectDataType,
								equipType);
					}

					readRoleGasESMessage(user);

					readSpriteView1(user, state);

					// 称号
					byte byte_ = readBuffer.getByte();

					if (byte_ == 1) {
						String text_ = readBuffer.getString();
						// The quality byte indexes the color table directly, so a value outside
						// the table throws here.
						int titleColor = ClientConstants.ChengHaoQualityColor[readBuffer.getByte()];
						int titleImageId = readBuffer.getInt();
						byte titleStyle = readBuffer.getByte();
						if (user != null) {
							user.titleA = text_;
							user.titleColor = titleColor;
							user.titleImageId = titleImageId;
							user.titleObj = null;
							user.titleStyle = titleStyle;
						}
						// A trailing byte of the title block is read and discarded to keep the
						// stream aligned.
						readBuffer.getByte();
					} else if (user != null) {
						user.titleA = "";
						user.titleStyle = 0;
						user.titleObj = null;
					}
					// 宠物的id
					user.petId = readBuffer.getInt();
					// An id of -1 or less means no pet; a known pet is snapped to its owner's
					// position.
					if (user.petId > -1) {

						GBaseSprite pet = scene
								.getSpriteFromHash(user.petId,
										(byte) 8);
						if (pet != null) {
							pet.setPos(x, y, true);
							user.resetPetFollow();
						}
					}
				} else if (spriteType == 2) {
					GNPC npc = (GNPC) sprite;
					if (npc == null) {
						npc = (GNPC) GDataManager
								.getFromPool((byte) 2);
						npc.scene = scene;
						npc.id = id;
						npc.intId = uid;
						scene.addSprite(npc);
						npc.visibleReady = true;
					} else {
						if (npc.visibleReady && npc.actionType == 2) {
							npc.canDeathRelive = true;
						} else {
							npc.visibleReady = true;
						}
					}
					short x = readBuffer.getShort();
					short y = readBuffer.getShort();
					npc.autoControlType = readBuffer.getByte();
					byte state = readBuffer.getByte();
					readSpriteView(npc, state);
					readBuffer.getByte();
					byte[] npcTitle = ReadNpcFlagFuction();
					npc.setFlag(npcTitle);
					npc.isTrggerEvent = readBuffer.getByte();
					if (npc.isTrggerEvent == 1) {
						npc.triggerActionId = readBuffer.getByte();
						npc.selfSEObjectId = readBuffer.getShort();
						// The effect id is sent only when its object id is not -1, so the read is
						// conditional.
						if (npc.selfSEObjectId != -1) {
							npc.selfSEId = readBuffer.getShort();
						}
						npc.targetSEObjectId = readBuffer.getShort();
						if (npc.targetSEObjectId != -1) {
							npc.targetSEId = readBuffer.getShort();
						}
						npc.triggerWords = readBuffer.getString();
					}
					int speed = readBuffer.getUnsignedByte();
					npc.setSpeed(speed, true, false);
					npc.grade = (short) readBuffer.getUnsignedByte();
					npc.setPos(x, y, true);
					short objectDataId = readBuffer.getShort();
					npc.setObjectDataId(objectDataId);

					readSpriteView1(npc, state);
					// A sprite with state 2 or no HP is kept but hidden.
					if(npc.state == 2 || npc.attr_baseHP <= 0 ) {
						npc.visibleReady = false;
					}
					if (action == 0) {
						npc.addSpecialEffect(Defaults.commonEffectId, 2, 0, 0, 0);
					}
				} else if (spriteType == 9) {
					GCollection co = (GCollection) sprite;
					if (co == null) {
						co = (GCollection) GDataManager
								.getFromPool((byte) 14);
						co.scene = scene;
						co.id = id;
						co.intId = uid;
						scene.addSprite(co);
						co.visibleReady = true;
					} else {
						if (co.visibleReady && co.actionType == 2) {
							co.canDeathRelive = true;
						} else {
							co.visibleReady = true;
						}
					}
					short x = readBuffer.getShort();
					short y = readBuffer.getShort();
					co.readSpriteView(readBuffer);
					co.setPos(x, y, true);
				} else if (spriteType == 8) {
					GPet pet = (GPet) sprite;
					if (pet == null) {
						pet = (GPet) GDataManager
								.getFromPool((byte) 15);
						pet.scene = scene;
						pet.id = id;
						pet.intId = uid;
						pet.visibleReady = true;
						scene.addSprite(pet);
					} else {
						pet.visibleReady = true;
					}

					pet.readSpriteView(readBuffer);
					short objectDataId = readBuffer.getShort();
					pet.setObjectDataId(objectDataId);

					readSpriteView1(pet, pet.state);
					// 主人id
					pet.petMasterId = readBuffer.getInt();
					if (pet.petMasterId > 0) {
						GBaseSprite spr = scene
								.getSpriteFromHash(pet.petMasterId,
										(byte) 3);
						if (spr != null) {
							GUser user = (GUser) spr;
							user.petId = pet.intId;
							// A pet whose master is already in the scene is placed on the master's
							// tile and linked back through petId.
							pet.setPos(spr.mapX, spr.mapY, true);
							user.resetPetFollow();
						}
					}
					// Image data is saved only for the player's own pet.
					if (pet.petMasterId == scene.user.intId) {
						pet.saveImgData();
					}
				}
			} else {
				scene.removeSpriteFromHash(spriteType, id);
				scene.removeOutSprite(spriteType, id);
				// Removing the sprite picked as the skill target also clears the target choice.
				if (quickLeadIndex != -1 && skillLeadChoicedSpriteType == spriteType
						&& skillLeadChoicedSpriteId == uid) {
					clearLead();
				}
			}
			// Runs after every non-building message, whatever its outcome.
			SoundPlayer.UserSpeed = scene.gameWorld.user.speed;
		}
	}

	private void processWEIBOAutoSendMessage() {
		setLoadingState(LOADINGBACK);
		getListSuc = readBuffer.getByte();// 获取列表失败0
		if (getListSuc == 0) {
			error = readBuffer.getString();// 如果失败获取失败原因

		} else {
			autoSendNum = readBuffer.getByte();
			// A count above 127 reads as negative here and the array allocation throws.
			autoSendStatus = new String[autoSendNum][2];// 存储自动发送类型名称和发送状态
			autoSendBoolean = new boolean[autoSendNum];// 存储自动发送类型状态
			for (int i = 0; i < autoSendNum; i++) {
				autoSendStatus[i][0] = readBuffer.getString();// 自动发送类型名称
				autoSendBoolean[i] = readBuffer.getBoolean();// 自动发送类型状态
				autoSendStatus[i][1] = autoSendBoolean[i]?VnNN.t("Mở"):VnNN.t("Đóng");
			}
		}
	}

	private void processWEIBORegisterMessage() {
		setLoadingState(LOADINGBACK);
		sendPhoneNumber = readBuffer.getString();
		// A null number means the server could not bind the account.
		if(sendPhoneNumber==null){
			alertManager.addNomalAlert(VnNN.t("Gửi thất bại, thử lại sau."), 10000);
		}else{
			//发送短信
			SendSms sms=new SendSms();
			String smsText=VnNN.t("Mình đang chơi #Túy Giang Hồ online#, game nhập vai hot nhất năm! Rất đẹp, nhiều bạn nữ lắm! Vào chơi cùng nhé!");
			sms.sendMessage(smsText,sendPhoneNumber, 1);

			alertManager.addNomalAlert(VnNN.t("Đã gửi, tài khoản là số điện thoại, mật khẩu là 6 số cuối. Nhận được phản hồi là liên kết được Weibo, xin kiên nhẫn chờ."), 10000);
		}
	}

	private void processWolrdAtrrbuiteDesc_MESSAGE() {
		setLoadingState(NOLOADING);
		AtrrbuiteDetail = readBuffer.getString();
		// A null description means nothing else follows in the message.
		if (AtrrbuiteDetail != null) {
			screen.showIntro=true;
			byte celNumber = readBuffer.getByte();
			npcName = new String[celNumber];
			npcFunctionId = new short[celNumber];
			npcId = new int[celNumber];
			npcFlag = new byte[celNumber];
			for (int i = 0; i < celNumber; i++) {
				npcName[i] = readBuffer.getString();
				npcFunctionId[i] = readBuffer.getShort();
				npcId[i] = readBuffer.getInt();
				npcFlag[i] = readBuffer.getByte();
			}
		} else {
			alertManager.addMsg(VnNN.t("Không có giải thích"));
		}
	}

	private void processXINFA_LIST() {
		setLoadingState(NOLOADING);
		byte size = readBuffer.getByte();
		byte addType = 1;
		// addType 1 is passed as a fixed value; with no entries the state returns to 11.
		if (size > 0) {
			xinfa = new Xinfa(screen, this);
			xinfa.readXinFa(readBuffer, size, addType);
			screen.setDialog((short) 128);
		} else {
			alertManager.addMsg(VnNN.t("Chưa học tâm pháp, hãy học sách tâm pháp trước"));
			setState((short) 11);
		}
	}

	private void process_ACHIEVEMENT_REWARD() {
		setLoadingState(NOLOADING);
		if (readBuffer.getBoolean()) {
			send_ACHIEVEMENT_REWARD_LIST();
		} else {
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void process_ACHIEVEMENT_REWARD_LIST() {
		setLoadingState(LOADINGBACK);
		if (readBuffer.getBoolean()) {
			achivementSize = readBuffer.getByte();
			// A size above 127 reads as negative and the allocation throws.
			achivementIds = new int[achivementSize];
			achivementNames = new String[achivementSize];
			for (byte j = 0; j < achivementSize; j++, j = (byte) j) {
				achivementIds[j] = readBuffer.getInt();
				achivementNames[j] = readBuffer.getString();
			}
		} else {
			// On failure the previous list is dropped so nothing stale is shown.
			achivementSize = 0;
			achivementIds = null;
			achivementNames = null;
			alertManager.addMsg(VnNN.t("Không có thưởng điểm danh hiệu"));
		}
	}

	private void process_ACTIVITY_TAKE_GIFT_MESSAGE() {
		alertManager.addMsg(readBuffer.getString());
	}

	private void process_CONGRATULATION_NOTIFY() {
		congratulation_senderRoleId = readBuffer.getInt();
		congratulation_Id = readBuffer.getInt();
		String desc = readBuffer.getString();
		alertManager.addNomalAlert(desc,499);
	}

	private void process_EMAIL_DELETE() {
		setLoadingState(LOADINGBACK);
		if (readBuffer.getByte() == 1) {
			EMAIL_RECEIVE_DELETE_isOK = true;
		} else {
			EMAIL_RECEIVE_DELETE_isOK = false;
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void process_EMAIL_LOCK() {
		if (readBuffer.getByte() == 1) {
			// The server only reports success, so the local lock state is flipped rather than set.
			screen.email_Object.isLock = !screen.email_Object.isLock;
		}
		alertManager.addMsg(readBuffer.getString());
	}

	private void process_EMAIL_NEW() {
		EMAIL_NEW_has = true;
		// The first-time flag 3 is set and saved under the user's id so the mail hint shows once.
		if(!Defaults.testFirstTimeInGame(3, user.grade)){
			addFirstTimeInGame((byte)6);
			Defaults.setFirstTimeInGame(3, true);
			GDataManager.writeFirstTimeInGame(user.intId, Defaults.FIRST_TIME_IN_GAME);
		}
	}

	private void process_EMAIL_READ() {
		if(readBuffer.getBoolean()){
			setLoadingState(LOADINGBACK);
			EMAIL_RECEIVE_state1_name = readBuffer.getString();
			EMAIL_RECEIVE_state1_content = readBuffer.getString();
			// Money is reset before the attachment block so a mail without attachments shows none.
			screen.attaMoney=0;
			screen.initReciveBox();
			if (readBuffer.getBoolean()) {
				byte af_size = readBuffer.getByte();
				if(af_size>0){
					for (byte i = 0; i < af_size; i++, i = (byte) i) {
						// Attachment slots are filled from index 0 in arrival order.
						screen.recieveGridId[i]=readBuffer.getByte();
						screen.recieveGoods[i]=functionReadRoleGoods(false);
						getOneGoodIcon(screen.recieveGoods[i].getType(), screen.recieveGoods[i].getIconId());
					}
				}
				screen.attaMoney=(int) readBuffer.getLong();
			}
		}else{
			setLoadingState(NOLOADING);
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void process_EMAIL_RECEIVE() {
		try {
			setLoadingState(LOADINGBACK);
			// The old list is cleared first; if reading throws, the list stays partly filled and
			// the update flags are left unchanged.
			EMAIL_RECEIVE_list.removeAllElements();
			short count = readBuffer.getShort();
			for (int i = 0; i < count; i++) {
				OneRow_EMAIL_RECEIVE row = new OneRow_EMAIL_RECEIVE();
				row.id = readBuffer.getInt();
				row.text_color = readBuffer.getByte();
				row.text = readBuffer.getString();
				row.time = readBuffer.getString();
				row.isLock = readBuffer.getBoolean();
				row.isReaded = readBuffer.getBoolean();
				EMAIL_RECEIVE_list.addElement(row);
			}
			EMAIL_RECEIVE_is_updata_list = true;
			EMAIL_NEW_has = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void process_EMAIL_WRITE() {
		setLoadingState(LOADINGBACK);
		if (readBuffer.getBoolean()) {
			screen.initAttachMent();
		}
		alertManager.addMsg(readBuffer.getString());
	}

	private void process_FUNCTION_STATE_MESSAGE() {
		byte size = readBuffer.getByte();
		// An empty or negative size leaves the current menu untouched.
		if (size <= 0) {
			return;
		}
		// All trees are read before any is applied, so a partial message never changes the menu.
		FunctionMenuTree[] trees = new FunctionMenuTree[size];
		for (byte i = 0; i < size; i++, i = (byte) i) {
			trees[i] = new FunctionMenuTree();
			trees[i].read(readBuffer);
		}
		// With a menu already present, trees are merged by id and the menu is marked updated;
		// otherwise the whole set is installed.
		if (funcMenuManager.size() > 0) {
			funcMenuManager.setMenuFunctionUpdated(true);
			for (byte i = 0; i < size; i++, i = (byte) i) {
				funcMenuManager.setMenuTree(trees[i].getId(), trees[i]);
			}
		} else {
			funcMenuManager.setMenuTree(trees);
		}
	}

	private void process_GANG_MEMBER_MANAGE() {
		if (readBuffer.getByte() == 0) {
			setLoadingState(LOADINGBACK);
			gang.process_VIEW_LEVEL();
		} else {
			setLoadingState(NOLOADING);
			alertManager.addNomalAlert(readBuffer.getString(), 626);
		}
	}

	private void process_GANG_STATION_BATTLE_RESULT() {
		gangStationBatileResult = readBuffer.getByte();
		readGangStationBatileResult(readBuffer);
		// readGangStationBatileResult fills battleInfoName; the loading state depends on whether
		// it produced entries.
		if (battleInfoName != null && battleInfoName.length > 0) {
			setLoadingState(LOADINGBACK);
		} else {
			setLoadingState(NOLOADING);
		}
	}

	private void process_INIT_GAME_CONSTANT() {
		//此处收服务器发送的常量部分
		GameScreen.BOUNDARIES_NORMAL = readBuffer.getByte();
		GameScreen.BOUNDARIES_COBOLLI = readBuffer.getByte();
		short array_len = readBuffer.getShort();
		SPRITE_PROP_UPDATE_LIST = new byte[array_len][];
		for (int i = 0; i < SPRITE_PROP_UPDATE_LIST.length; i++) {
			// array_len is reused here as the length of each inner row.
			array_len = readBuffer.getShort();
			SPRITE_PROP_UPDATE_LIST[i] = new byte[array_len];
			for (int j = 0; j < array_len; j++) {
				SPRITE_PROP_UPDATE_LIST[i][j] = readBuffer.getByte();
			}
		}
		
		// One name pair and one color pair per property list entry.
		StringFightAtrrbuite = new String[SPRITE_PROP_UPDATE_LIST.length][2];
		StringFightAtrrbuiteColor=new int [SPRITE_PROP_UPDATE_LIST.length][2];

		starManager.setAlertTtitle(readBuffer.getString());
		starManager.setTitle(readBuffer.getString());
		sendClientIdOfGT();
	}
}
