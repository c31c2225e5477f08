package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Vector;

public class GameWorld {
	public static byte NOLOADING = 0;

	public static byte LOADINGBACK = 2;

	public String ServiceIntro[];
	public String ServiceList[];
	public int ServiceListId[];

	public boolean isFirstTimeJoinGame;
	Pack pack = new Pack();
	public RoleGoods depotNpcGoodsList[];
	public GScene scene = new GScene(this);
	GUser user = new GUser();
	public byte loadBackType = NOLOADING;

	public int idOfSeniorityPlayer[];
	public String nameOfSeniorityPlayer[][];
	public int userTitleId;
	public String nextDutyName;
	public int nextDutyNeedLevel;
	public int nextDutyNeedHonour;
	public byte sizeOfCurrentPage;
	public byte maxPageNum;

	public String worldAlertMessage;

	SceneEffect sceneEffect;
	Vector commBulletinV;

	public GameScreen screen;
	public IoBuffer readBuffer;
	public AlertManager alertManager;
	public Recharge recharge;

	public short dialogId;
	public byte quickAddPackMaxNumType;

	/**
	 * 排行列表帧处理
	 */
	byte SeniorityType;

	byte SeniorityListColum;
	String SeniorityListTitle[];

	/**
	 * 服务类型--排行列表
	 */
	private void processSeniorityMessage() {
		setLoadingState(LOADINGBACK);
		SeniorityType = readBuffer.getByte();
		sizeOfCurrentPage = readBuffer.getByte();

		// A page size of 0 reads nothing more and leaves the previous list arrays in place.
		if (sizeOfCurrentPage > 0) {
			maxPageNum = readBuffer.getByte(); // 一个类别最大的页数
			SeniorityListColum = readBuffer.getByte(); // 列表的列
			byte b = readBuffer.getByte(); // 是否有列表头 1有
			if (b == 1) {
				SeniorityListTitle = new String[SeniorityListColum];
				for (byte i = 0; i < SeniorityListColum; i++) {
					SeniorityListTitle[i] = readBuffer.getString();
				}
			} else {
				SeniorityListTitle = null;
			}
			idOfSeniorityPlayer = new int[sizeOfCurrentPage];
			// This builds one row per player and one string per column. Titles exist only when the
			// header flag is 1.
			nameOfSeniorityPlayer = new String[sizeOfCurrentPage][SeniorityListColum];
			for (int i = 0; i < sizeOfCurrentPage; i++) {
				idOfSeniorityPlayer[i] = readBuffer.getInt();
				for (byte j = 0; j < SeniorityListColum; j++) {
					nameOfSeniorityPlayer[i][j] = readBuffer.getString();
				}
			}
		}
	}

	/**
	 * 服务类型--写到包裹时
	 */
	private void processServiceAddPackMaxNumMessage() {
		setLoadingState(NOLOADING);
		// A value of 1 means expansion is possible and is followed by the cost; any other value
		// carries no further data here.
		if (readBuffer.getByte() == 1) {
			short needYuanbao = readBuffer.getShort();
			String info = VnNN.t("Lần mở rộng này cần ") + Util.getYuanBao(needYuanbao, 0);
			alertManager.addNomalAlert(info, 181);
		} else {
			// 添加信息到列表
			alertManager.addMsg(VnNN.t("Bạn không đủ tiền!"));
		}
	}

	/**
	 * 服务类型--输入
	 */
	private void processServiveInputChoiceMessage() {
		/**
		 * 消息处理
		 */
		setLoadingState(LOADINGBACK);
		worldAlertMessage = readBuffer.getString();
	}

	/**
	 * 服务类型--输入确定
	 */
	private void processServiveInputCommitMessage() {
		setLoadingState(NOLOADING);
		String info = readBuffer.getString();
		alertManager.addMsg(info);
	}

	/**
	 * 服务类型--列表-输入
	 */
	private void processServiveListChoiceMessage() {
		setLoadingState(LOADINGBACK);
		boolean success = readBuffer.getBoolean();
		if (success) {
			String message = readBuffer.getString();
			worldAlertMessage = message;
		} else {
			// 添加信息到列表
			setLoadingState(NOLOADING);
			String info = readBuffer.getString();
			alertManager.addMsg(info);
		}
	}

	/**
	 * 服务类型--列表-输入确定
	 */
	private void processServiveListCommitMessage() {
		/**
		 * 消息处理
		 */
		setLoadingState(NOLOADING);
		byte value = readBuffer.getByte();
		String text = readBuffer.getString();
		alertManager.addMsg(text);
		if (value == (byte) 1) {
			user.unbindGoldCoin = readBuffer.getInt();
			int packId = readBuffer.getByte();
			// 扩展后背包的格数
			byte addBlockNum = readBuffer.getByte();

			if (dialogId == 70) {
				if (quickAddPackMaxNumType == 5) {
					depotNpcGoodsListAddNum(addBlockNum);
					this.screen.getUI_GoodsBox(0).setBoxs(depotNpcGoodsList);
				} else {
					// 添加人物背包格子
					byte maxNum = pack.getMaxBagBlockNumBy((byte) packId);
					// addBlockNum is the bag size after expansion, so only the difference is
					// added. A max of 24 with a new size of 30 adds 6.
					pack.addBagBlockNum((byte) packId, addBlockNum - maxNum);

					// 更新人物背包格子数
					RoleGoods ServiceListot[] = pack.getGoodsFromPackBy((byte) packId);
					// Bag pages are labeled at packId + 2.
					UI_GoodsBox GoodsBox = screen.getUI_GoodsBoxInPageLabel((byte) (packId + 2), 0);
					if (GoodsBox != null) {
						GoodsBox.setBoxs(ServiceListot);
					}
				}
			} else {
				byte maxNum = pack.getMaxBagBlockNumBy((byte) packId);
				pack.addBagBlockNum((byte) packId, addBlockNum - maxNum);

				// Dialog 33 updates the bag count without refreshing a goods box.
				if (dialogId != 33) {
					// 更新人物背包格子数
					RoleGoods ServiceListot[] = pack.getGoodsFromPackBy((byte) packId);
					UI_GoodsBox GoodsBox = screen.getUI_GoodsBoxInPageLabel((byte) (packId + 2), 0);
					if (GoodsBox != null) {
						GoodsBox.setBoxs(ServiceListot);
					}
				}
			}
		}
	}

	/**
	 * 服务类型--列表
	 */
	private void processServiveListMessage() {
		setLoadingState(LOADINGBACK);
		// The old list is released first, so a failure or a count of 0 leaves no stale entries.
		releaseServiceList();
		byte success = readBuffer.getByte();
		if (success == 1) {
			byte type = readBuffer.getByte();
			loadBackType = type;
			String reservedMB = readBuffer.getString();
			// A nonzero type hands the intro text to recharge instead of building the default
			// service list.
			if (loadBackType == NOLOADING) { // 默认服务界面
				// The intro text is split into lines at a width of 340.
				ServiceIntro = UtilString.split(reservedMB, 340);
				byte ServiceListMax = readBuffer.getByte();
				if (ServiceListMax > 0) {
					ServiceList = new String[ServiceListMax];
					ServiceListId = new int[ServiceListMax];
					for (byte i = 0; i < ServiceListMax; i++) {
						ServiceListId[i] = readBuffer.getInt();
						ServiceList[i] = readBuffer.getString();
					}
				}
			} else {
				recharge.processServiveListMessage(loadBackType, reservedMB);
			}
		} else {
			setLoadingState(NOLOADING);
			String info = readBuffer.getString();
			alertManager.addMsg(info);
		}
	}

	private void processServive_GM_BULLETIN_Message() {
		// A true flag ends the loading state before the bulletin is parsed.
		if (readBuffer.getBoolean()) {
			setLoadingState(NOLOADING);
		}
		String title = readBuffer.getString();
		byte titleBG = readBuffer.getByte();
		String content = readBuffer.getString();
		CommBulletin commBulletin = new CommBulletin(title, content, readBuffer.getInt(), this, titleBG);
		commBulletin.loadState = readBuffer.getByte();
		String s = readBuffer.getString();
		// An empty button text is stored as null.
		commBulletin.left = UtilString.empty(s) ? null : s;
		s = readBuffer.getString();
		commBulletin.right = UtilString.empty(s) ? null : s;
		commBulletin.cmd = readBuffer.getShort();
		commBulletin.cmdlist = readCommCmdList();
		commBulletin.timeOn = readBuffer.getInt();
		// The bulletin is fully read even on the first join, so the buffer stays aligned, but it
		// is not queued then.
		if (!isFirstTimeJoinGame) {
			commBulletinV.addElement(commBulletin);
		}
	}

	/**
	 * 服务类型--荣誉称号申请
	 */
	private void processServive_HONOUR_APPLY_TITLE_Message() {
		setLoadingState(LOADINGBACK);
		byte success = readBuffer.getByte();
		if (success == 1) {
			send_NPC_HONOUR_INFO_Message();
			String info = VnNN.t("Xin thành công");
			alertManager.addMsg(info);
		} else {
			String info = readBuffer.getString();
			alertManager.addMsg(info);
		}
	}

	/**
	 * 服务类型--荣誉称号改变
	 */
	private void processServive_HONOUR_CHANGE_Message() {
		setLoadingState(NOLOADING);
		byte success = readBuffer.getByte();
		if (success == 1) {
			// The grade is stored before the honour info is requested again.
			user.grade = readBuffer.getShort();
			setLoadingState(NOLOADING);
			send_NPC_HONOUR_INFO_Message();
			String info = VnNN.t("Đổi thành công");
			alertManager.addMsg(info);
		} else {
			setLoadingState(NOLOADING);
			String info = readBuffer.getString();
			alertManager.addMsg(info);
		}
	}

	/**
	 * 服务类型--荣誉称号
	 */
	private void processServive_NPC_HONOUR_INFO_Message() {
		setLoadingState(LOADINGBACK);
		user.title = readBuffer.getString();// 称号
		user.setExp(readBuffer.getLong());
		user.nationHonor = readBuffer.getInt();// 国家荣誉
		userTitleId = readBuffer.getInt();
		nextDutyName = readBuffer.getString();
		nextDutyNeedLevel = readBuffer.getInt();
		nextDutyNeedHonour = readBuffer.getInt();
	}

	private void processSpriteBadNameChangeMessage() {
		short badName = readBuffer.getShort();
		if (user != null) {
			user.badName = badName;
			// A value of 10 or more marks the red-name state.
			user.HongMing = (badName >= 10); // 红名判断
		}
	}

	private void processSpriteBufMessage() {
		byte action = readBuffer.getByte();
		int id = readBuffer.getInt();
		byte type = readBuffer.getByte();
		short afId = readBuffer.getShort();
		byte buffType = 0;
		byte num = 1;
		short iconId = 0;
		String strName = null;
		byte changeType = 0;
		EffectData effectData = new EffectData();
		// Action 0 and 3 add a buff and carry its full data, 1 changes the stack count, and 2
		// removes it. The extra fields are read only for the actions that send them.
		if (action == 0 || action == 3) {
			buffType = readBuffer.getByte();
			num = readBuffer.getByte();
			iconId = readBuffer.getShort();
			strName = readBuffer.getString();
			effectData = readBuffEffectData();
		} else if (action == 1) {
			changeType = readBuffer.getByte();
			num = readBuffer.getByte();
		}
		GSprite sprite = null;
		if (type == 3 && id == user.intId) {
			sprite = user;
		} else {
			sprite = (GSprite) scene.getSpriteFromHash(id, type);
		}

		if (sprite != null) {
			Buf buf = null;
			if (action == 2) {
				buf = sprite.getBuf(afId);
				if (buf != null) {
					buf.clearEffect(sprite);
					// The low nibble of the type selects which buffs produce player messages.
					if ((buf.type & 0xf) == 1 && isHero(sprite)) {
						alertManager.addMsg(buf.name + VnNN.t(" Hiệu quả biến mất"));
					}
					sprite.removeBuf(afId);
				}
			} else if (action == 0 || action == 3) {
				buf = new Buf();
				buf.id = afId;
				buf.type = buffType;
				buf.num = num;
				buf.iconId = iconId;
				buf.name = strName;
				buf.UseState = false;
				buf.Use = false;
				// Only action 0 announces the gain, so action 3 adds the buff silently.
				if ((buf.type & 0xf) == 1 && action == 0 && isHero(sprite)) {
					alertManager.addMsg(VnNN.t("Nhận được ") + strName + VnNN.t(" Hiệu quả"));
				}
				if (sprite.visible && effectData.skillActionObjectDataId != -1) {
					boolean control = true;
					if (type == 3 && id == user.intId) {
						if (!Defaults.testOpenSystemSet((byte) 2, (byte) 5)) {
							control = false;
						}
					} else {
						if (!Defaults.testOpenSystemSet((byte) 2, (byte) 4)) {
							control = false;
						}
					}
					if (control) {
						buf.initEffcet(sprite, effectData.skillActionObjectDataId, effectData.skillActionSpecialEffectDataId);
					}
				}
				sprite.addBuf(buf);
			} else if (action == 1) {
				buf = sprite.getBuf(afId);
				if (buf != null && (buf.type & 0xf) == 1) {
					if (isHero(sprite)) {
						if (changeType == 1) {
							// The count shown is num + 1, so num 0 is displayed as 1.
							alertManager.addMsg(buf.name + VnNN.t(" Hiệu quả giảm còn ") + (num + 1) + "层");
						} else {
							alertManager.addMsg(buf.name + VnNN.t(" Hiệu quả tăng lên ") + (num + 1) + "层");
						}
					}
				}
				if (buf != null) {
					buf.num = num;
				}
			}
		}
		// This runs even when no sprite was found, so the trailing property data is always
		// consumed.
		readSpriteUpdateProperty(sprite, type);
	}

	/**
	 * 处理角色PK值改变消息
	 */
	private void processSpriteCanHitChangeMessage() {
		int n = readBuffer.getShort();
		for (int i = 0; i < n; i++) {
			int id = readBuffer.getInt();
			byte type = readBuffer.getByte();
			byte canSelect = readBuffer.getByte();
			byte canHit = readBuffer.getByte();
			byte relationState = readBuffer.getByte();
			// Reaching the own user ends the loop, so any entries after it are left unread.
			if (type == 3 && id == user.intId) {
				break;
			}

			GSprite sprite = (GSprite) scene.getSpriteFromHash(id, type);
			if (sprite == null) {
				continue;
			}

			sprite.canSelect = canSelect;
			sprite.canHit = canHit;

			sprite.relationState = relationState;
		}
	}

	private void processSpriteGiftMessage() {
		byte type1 = readBuffer.getByte();
		int id1 = readBuffer.getInt();
		String name1 = readBuffer.getString();
		byte type2 = readBuffer.getByte();
		int id2 = readBuffer.getInt();
		String name2 = readBuffer.getString();
		String name = readBuffer.getString();
		alertManager.addMsg(name1 + VnNN.t(" Tặng cho ") + name2 + name);
		byte num = readBuffer.getByte();
		if (num == 5) {
			if (GameScreen.screenQuilityIndex < ClientConstants.SHOW_QUALITY_LOW) {
				byte type = readBuffer.getByte();
				sceneEffect.setTypeEffect(type);
				byte frameEffect = readBuffer.getByte();
				sceneEffect.set(frameEffect, readBuffer.getByte() * GUtil.FPS, true);
			} else {
				// Low quality still reads the three effect bytes so that the following int for
				// InitFlower is read from the right position.
				byte temp;
				temp = readBuffer.getByte();
				temp = readBuffer.getByte();
				temp = readBuffer.getByte();
			}
		}
		sceneEffect.InitFlower((byte) 0, readBuffer.getInt());
	}

	/**
	 * 角色骑乘状态发生了变化
	 */
	private void processSpriteHorseChangedMessage() {
		byte spriteType = readBuffer.getByte();
		int id = readBuffer.getInt();
		byte horseType = readBuffer.getByte();
		short horseId = readBuffer.getShort();
		GSprite sprite = (GSprite) scene.getSpriteFromHash(id, spriteType);
		if (sprite != null) {
			sprite.setHorse(horseType, horseId);
			if (sprite.type == 3) {
				((GUser) sprite).setHorse(horseType, horseId);
			}
		}
		readSpriteUpdateProperty(sprite, spriteType);
	}

	/**
	 * 角色HP，MP发生变化
	 */
	private void processSpriteHpMpMessage() {
		int id = readBuffer.getInt();
		byte type = readBuffer.getByte();
		int hp = readBuffer.getInt();
		int mp = readBuffer.getInt();

		GSprite sprite = (GSprite) scene.getSpriteFromHash(id, type);

		if (sprite != null) {
			sprite.attr_baseHP = hp;
			sprite.attr_baseMP = mp;
		}
		// The happiness byte follows for type 8 even when the sprite is unknown, so it is read
		// before the null check.
		if (type == 8) {
			byte happyness = readBuffer.getByte();
			if (sprite != null) {
				((GPet) sprite).happyness = happyness;
			}
		}
	}

	private void processSpriteMoveMessage () {
			int id = readBuffer.getInt();
			short info = readBuffer.getShort();
			short info2 = readBuffer.getShort();
			// The high 4 bits of each short carry a location type and the low 12 bits a
			// coordinate, so 0x3123 gives type 3 and 0x123 = 291. Masking with 0xF after the shift
			// drops the sign bits of a negative short.
			byte currLocationType = (byte) ((info >> 12) & 0xF);
			byte desLocationType = (byte) ((info2 >> 12) & 0xF);
			int cx = info & 0xFFF;
			int cy = info2 & 0xFFF;
			// These bytes are read only to keep the buffer position in step with the message
			// layout; their values are not used here.
			readBuffer.getByte();
			if (desLocationType == (byte) 1) {
				byte idByte = readBuffer.getByte();
				// The low nibble of idByte becomes bits 8 to 11, so idByte 0x2A with a next byte
				// of 0x05 gives 0xA05.
				int idInt = (idByte & 0xF) << 8;
				idInt |= readBuffer.getByte() & 255;
				int idInix = (idByte & 0xF0) << 4;
				idInix |= readBuffer.getByte() & 255;
			}
			
			GSprite sprite = (GSprite) scene.getSpriteFromHash(id, currLocationType);
			if (sprite != null) {
				if (currLocationType == 2) {
					((GNPC) sprite).releaseMineControl();
				} else if (currLocationType == 3) {
					if (id == user.intId) {
						
						switch (desLocationType) {
							case 0: {
								user.controlType = 0;
								break;
							}
							
							case 1: {
								user.controlType = 7;
								break;
							}
							case 2: {
								user.setPos(cx, cy, true);
								setLoadingState(GameWorld.NOLOADING);
								user.controlType = 0;
								break;
							}
							
							default:
								break;
						}
						
						// For the own user, a resulting control type of 0 returns before
						// addDestPos, so no destination is queued.
						if (user.controlType == 0) {
							if (user.autoAttackGuaJi == 1) {
								sendSpriteMoveMessage(user);
							}
							return;
						}
					} else {
						sprite.controlType = desLocationType;
						((GUser) sprite).removeLeadSE();
						if (sprite.actionType != 1) {
							sprite.setActType((byte) 0);
							sprite.setAction((byte) 0, sprite.dir);
						}
					}
				} else {
					sprite.controlType = desLocationType;
				}
				sprite.addDestPos(cx, cy);
				sprite.nowMoveTick = (byte) 0;
			}
	}

	/**
	 * 角色外形改变 加载新的外形数据.
	 */
	private void processSpriteOutlineChangedMessage() {
		byte spriteType = readBuffer.getByte();
		int id = readBuffer.getInt();

		GSprite sprite = null;
		// The own user is chosen by id alone, whatever spriteType was sent.
		if (id == user.intId) {
			sprite = user;
		} else {
			sprite = (GSprite) scene.getSpriteFromHash(id, spriteType);
		}

		byte weapon = readBuffer.getByte();
		short objectDataId = readBuffer.getShort();
		sprite.setOutlineFlag(readBuffer.getByte());
		// Both values are always read, but only one is applied depending on supportChangeImage.
		if (!sprite.supportChangeImage) {
			sprite.setObjectDataId(objectDataId);
		} else {
			sprite.setWeapon(weapon);
		}
		byte num = readBuffer.getByte();
		sprite.initImageDataList(num);
		for (int i = 0; i < num; i++) {
			short imageId = readBuffer.getShort();
			sprite.setImageData(imageId, i);
		}
	}

	private void processSpriteRewardMessage() {
		readRewardData();
	}

	private void processSpriteSkillMessage() {

		int id = readBuffer.getInt();
		byte type = readBuffer.getByte();
		byte actionType = readBuffer.getByte();
		byte actionActID = readBuffer.getByte();
		byte actionDirection = readBuffer.getByte();
		short preCode = readBuffer.getShort();
		EffectData effectData = new EffectData();
		byte actionNum = readBuffer.getByte();
		// Every entry is parsed to advance the buffer, but only the first one is kept and drawn.
		for (byte idx = (byte) 0; idx < actionNum; idx++) {
			if (idx == 0) {
				effectData.init(readBuffer);
			} else {
				EffectData effect = new EffectData();
				effect.init(readBuffer);
			}
		}
		GSprite sprite = (GSprite) scene.getSpriteFromHash(id, type);
		if (sprite != null) {
			if (type == 2) {
				((GNPC) sprite).releaseMineControl();
			}
			if (sprite.visible) {
				sprite.setActType(actionType); // 优先级
				sprite
						.setAction(actionActID,
								actionDirection);
				boolean control = true;
				if (type == 3 && id == user.intId) {
					if (!Defaults.testOpenSystemSet((byte) 2, (byte) 5)) {
						control = false;
					}
				} else {
					if (!Defaults.testOpenSystemSet((byte) 2, (byte) 4)) {
						control = false;
					}
				}
				if (control && effectData.skillActionObjectDataId != -1) {
					if (type == 3) {
						((GUser) sprite).setLeadSE(sprite.addSpecialEffect(
								effectData.skillActionObjectDataId, effectData.skillActionSpecialEffectDataId, sprite.getNowActionTransferFlag((byte) 0), 2, 0));
					} else {
						sprite.addSpecialEffect(effectData.skillActionObjectDataId, effectData.skillActionSpecialEffectDataId, sprite.getNowActionTransferFlag((byte) 0), 0, 0);
					}
				}
			}
		}
	}

}
