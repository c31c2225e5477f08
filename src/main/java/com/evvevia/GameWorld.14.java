package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Hashtable;

public class GameWorld {

	private void processSpriteSkillResultMessage() {
		// Only the lowest bit of this byte decides isAttack; the other bits are ignored.
		boolean isAttack = (readBuffer.getByte() & 0x01) != 0;
		int srcId = readBuffer.getInt();
		byte srcType = readBuffer.getByte();
		int skillId = readBuffer.getInt();
		byte skillLv = readBuffer.getByte();
		short[] p2p;
		short dir = readBuffer.getShort();
		byte actionType = readBuffer.getByte();

		short[] xy = new short[2];
		// The target point is in the message only for action types 0 and 1. Every later read
		// depends on this branch matching the server layout.
		if (actionType == 0 || actionType == 1) {
			// 拿目标点坐标[0]=x [1]=y
			xy[0] = readBuffer.getShort();
			xy[1] = readBuffer.getShort();
		}

		int srcHP = readBuffer.getInt();
		int srcMP = readBuffer.getInt();
		byte srcAct = readBuffer.getByte();
		byte srcActDir = readBuffer.getByte();

		boolean isSpriteSkill = false;
		if (srcType == 3 && srcId == user.intId) {
			isSpriteSkill = Defaults
					.testOpenSystemSet((byte) 2, (byte) 5);

		} else {
			isSpriteSkill = Defaults
					.testOpenSystemSet((byte) 2, (byte) 4);
		}
		RoleSkillEffectData skillEffData = new RoleSkillEffectData(
				(byte) 1);
		// init reads from readBuffer, so it must stay after srcActDir and before the main-target
		// lookup and target count.
		skillEffData.init(readBuffer);
		skillEffData.addEffect = isSpriteSkill;

		boolean state_rtn = true;

		GSprite src = null;
		boolean haveAct = false;
		if (state_rtn) {

			GSprite srcObj = (GSprite) scene
					.getSpriteFromHash(srcId, srcType);
			src = srcObj;
			if (null != srcObj) {
				if (actionType == 1) {
					srcObj.sanxianDesXY = xy;
				} else {
					if (actionType == 0) {
						// 拿目标点坐标[0]=x [1]=y
						p2p = srcObj.GetCanMovep2p(xy[0], xy[1], false);
						srcObj.chongfengD = p2p;
					}
				}

				if (2 == srcType) {
					((GNPC) srcObj).releaseMineControl();
				}
				if (srcObj.visible) {
					if (srcType == 3 && srcId == user.intId) {
						// 如果是攻击者是自己
						if (srcObj.actionType != 1 && srcObj.dir != srcActDir) {
							srcObj.setAction(srcAct, srcActDir);
						}
					} else {
						srcObj.setAction(srcAct, srcActDir);
					}

					haveAct = true;
				}
			}

			// main target
			GSprite mainTarget = (GSprite) scene
					.getSpriteFromHash(skillId, skillLv);
			if (null != mainTarget && mainTarget.visible) {
				// Slot 0 of target is always filled, with null when the main target is missing or
				// hidden, so the listed targets start at index 1.
				skillEffData.target.addElement(mainTarget);
			} else {
				skillEffData.target.addElement(null);
			}

			// 技能效果列表 所有被施法对象列表
			int mainTargetTag = 0x00;
			byte targetCount = readBuffer.getByte();

			for (int i = 0; i < targetCount; i++) {
				int targetId = readBuffer.getInt();
				byte targetType = readBuffer.getByte();

				// Marks that the caster is in its own target list. In that case the caster's HP
				// comes from its entry, and the srcHP/srcMP fallback below is skipped.
				if (targetId == srcId && targetType == srcType)
					mainTargetTag = 0x01;

				// effResult
				byte status = readBuffer.getByte();
				int hpChange = readBuffer.getInt();
				int mpChange = readBuffer.getInt();
				int curHp = readBuffer.getInt();
				int castPoint = readBuffer.getInt();
				String addonOwnerName = "";
				byte hasAddon = readBuffer.getByte();
				// The owner name is present only when hasAddon is 1 and the source type is 3 or 8.
				// Any other combination has no string to read.
				if ((hasAddon == 0x01)
						&& (srcType == 8 || srcType == 3)) {
					addonOwnerName = readBuffer.getString();
				}

				if (targetId == user.intId && targetType == 3) {
					if (curHp < user.attr_baseHP) {
						if (srcId != targetId || srcType != targetType) {

							if (null != src
									&& (21 == gameScreenState || 30 == gameScreenState)) {

								alertManager.addTopScroll(VnNN.t("Chú ý! Bạn đang bị ")
													+ src.name + VnNN.t(" Tấn công"));
							}

							if (scene.choicedSpriteId == user.intId
									&& scene.choicedSpriteType == 3) {
								if (user.autoAttackGuaJi == 0) {
									scene.choicedSpriteId = srcId;
									scene.choicedSpriteType = srcType;
								}
							}
						}
					}
				}

				GSprite sprite = (GSprite) scene
						.getSpriteFromHash(targetId, targetType);
				// Called before the null check, so it runs for every entry whether or not the
				// sprite is loaded here.
				readSpriteUpdateProperty(sprite, targetType);

				if (null != sprite) {
					if (state_rtn && sprite.visible)
						skillEffData.target.addElement(sprite);
					short sprhigh = sprite.boundY1;

					// && binds tighter than ||, so there are three cases: the target is the user
					// or a teammate, the caster is the user or a teammate, or the caster is the
					// user's pet.
					if (targetType == 3
							&& (targetId == user.intId || teamList
									.containsKey(String.valueOf(targetId)))

							|| srcType == 3
							&& (srcId == user.intId || teamList
									.containsKey(String.valueOf(srcId)))

							|| srcType == 8 && srcId == user.petId) {
						boolean isShowEff = true;
						// A teammate's hit effects are hidden while system setting (2,2) is off.
						// The user's own casts are always shown.
						if (srcType == 3 && srcId != user.intId) {
							if (teamList.containsKey(String.valueOf(srcId))
									&& !Defaults
											.testOpenSystemSet(
													(byte) 2,
													(byte) 2)) {
								isShowEff = false;
							}
						}

						if (isShowEff) {
							switch (status) {
							case 0:
								sprite.setMiss(sprite.mapX, sprhigh, -1, srcType);
								break;
							case 1:
								sprite.setShanBi(sprite.mapX, sprhigh, -1, srcType);

								break; // 闪避
							case 2:
								sprite.setGeDang(sprite.mapX, sprhigh, -1, srcType);

								break; // 格挡
							case 3:
								sprite.setZhaoJia(sprite.mapX, sprhigh, -1, srcType);

								break; // 招架
							// On a critical hit, a positive change is drawn raised by
							// Defaults.sfh. A negative change is negated, so setBooldUp always
							// gets a positive amount; for example, -120 is passed as 120.
							case 4:
								// 暴击伤害类型
								if (hpChange > 0)
									sprite.setBaoJi(hpChange, sprite.mapX,
											(short) (sprhigh - Defaults.sfh),
											-1, srcType);
								else if (hpChange < 0)
									sprite.setBooldUp(0 - hpChange,
											sprite.mapX, sprhigh,
											(byte) 1,
											(byte) 2, -1,
											srcType);

								// 暴击魔法伤害类型
								if (mpChange < 0)
									sprite.setBooldUp(0 - mpChange,
											sprite.mapX, sprhigh,
											(byte) 1,
											(byte) 1, -1,
											srcType);
								else if (mpChange > 0)
									sprite.setBaoJi(
											mpChange,
											sprite.mapX,
											(short) (sprhigh - Defaults.sfh),
											-1, srcType);
								break; // 暴击
							case 6:
								sprite.setXiShou(sprite.mapX, sprhigh, -1, srcType);
								break; // 吸收
							case 7:
								sprite.setHuoMian(sprite.mapX, sprhigh, -1, srcType);
								break;
							case 8:
								sprite.setDiKang(sprite.mapX, sprhigh, -1, srcType);
								break; // 抵抗
							case 9:
								sprite.setMianYi(sprite.mapX, sprhigh, -1, srcType);
								break; // 免疫
							case 10:
								break; // 无行为
							// Status 5 and any value above 10 land here. An hpChange of 0 draws
							// nothing.
							default:
								if (hpChange > 0)
									sprite.setBooldUp(hpChange,
											sprite.mapX, sprhigh, (byte) -1,
											(byte) 0, -1,
											srcType);
								else if (hpChange < 0)
									sprite.setBooldUp(0 - hpChange,
											sprite.mapX, sprhigh,
											(byte) 1,
											(byte) 2, -1,
											srcType);
							}

							// MP numbers are drawn only on the local player here. Other sprites
							// show MP only through the critical-hit case.
							if (targetType == 3 && targetId == user.intId) {
								if (mpChange < 0) {
									sprite.setBooldUp(0 - mpChange,
											sprite.mapX, sprhigh,
											(byte) 1,
											(byte) 1, -1,
											srcType);
								} else if (mpChange > 0)
									sprite.setBooldUp(mpChange,
											sprite.mapX, sprhigh,
											(byte) 1,
											(byte) 3, -1,
											srcType);
							}

						}
					}

					// The server's curHp replaces local HP unconditionally, and it is clamped to 0
					// once it reaches 0 or below.
					sprite.attr_baseHP = curHp;
					sprite.setCastPoint(castPoint);
					setTeamRoleHPMP(sprite);
					if (curHp <= 0) {
						sprite.attr_baseHP = 0;
						// The screen shakes only when userIntId cast the kill and setting [2][5]
						// is on.
						if (srcId == userIntId && Defaults.sysSetBoolean[2][5])
							scene.shakeOn = true;
						if (targetType == 3 && targetId == user.intId) {
							GSprite killer = (GSprite) scene.getSpriteFromHash(
									srcId, srcType);
							if (null != killer) {

								if (srcType == 3 || srcType == 8) {
									DeathTitle = VnNN.t("Bạn bị ")
											+ addonOwnerName + killer.name
											+ VnNN.t(" hạ gục");
								} else {
									DeathTitle = VnNN.t("Bạn bị ")
											+ killer.name + VnNN.t(" hạ gục");
								}
								// StringDeathTitle follows the killer text. With no killer sprite,
								// the title is StringDeathTitle alone.
								DeathTitle = DeathTitle + StringDeathTitle;
							} else {
								DeathTitle = StringDeathTitle;
							}
							DeathTitle = DeathTitle + VnNN.t(". Nếu không thao tác, sau 10 phút hệ thống sẽ ngắt kết nối để tiết kiệm dữ liệu.");

							clearLead();
							autoAttack = false;
							clearAllCD();
							setDeath();
						} else {
							if (targetId == skillLeadChoicedSpriteId
									&& targetType == skillLeadChoicedSpriteType) {
								clearLead();
							}
							if (targetId == scene.choicedSpriteId
									&& targetType == scene.choicedSpriteType) {
								scene.resetSelect();
								scene.gameWorld.autoAttack = false;
							}
						}

						// The comparisons are strict, so a sprite exactly on a window edge takes
						// the off-screen branch.
						if (sprite.mapX > scene.win_x
								&& sprite.mapX < scene.win_x2
								&& sprite.mapY > scene.win_y
								&& sprite.mapY < scene.win_y2) {
							sprite.setState((byte) 2);
							sprite.setAction((byte) 4, Util.getFaceDirection(sprite,
									scene.getSpriteFromHash(srcId, srcType)));
							sprite.setActType((byte) 2);
						} else {
							// off screen: stop acting and hide
							sprite.setActType((byte) 0);
							sprite.setAction((byte) 0, sprite.dir);
							sprite.visibleReady = false;
						}
					}
				}
			}

			// 如果目标列表没有自己,直接设血蓝前
			if (mainTargetTag == 0x00) {
				GSprite sprite = (GSprite) scene.getSpriteFromHash(
						srcId, srcType);
				if (null != sprite) {
					sprite.attr_baseHP = srcHP;
					sprite.attr_baseMP = srcMP;
					setTeamRoleHPMP(sprite);
					if (sprite.attr_baseHP <= 0) {
						sprite.attr_baseHP = 0;
						if (srcType == 3 && srcId == user.intId) {
							clearLead();
							autoAttack = false;
							clearAllCD();
						} else {
							if (srcId == skillLeadChoicedSpriteId
									&& srcType == skillLeadChoicedSpriteType) {
								clearLead();
							}
							if (srcId == scene.choicedSpriteId
									&& srcType == scene.choicedSpriteType) {
								scene.resetSelect();
								scene.gameWorld.autoAttack = false;
							}
						}
						if (sprite.mapX > scene.win_x
								&& sprite.mapX < scene.win_x2
								&& sprite.mapY > scene.win_y
								&& sprite.mapY < scene.win_y2) {
							sprite.setState((byte) 2);
							sprite.setAction((byte) 4, sprite.dir);
							sprite.setActType((byte) 2);
						} else {
							// off screen: stop acting and hide
							sprite.setActType((byte) 0);
							sprite.setAction((byte) 0, sprite.dir);
							sprite.visibleReady = false;
						}
					}

				}
			}

		} // endif (state_rtn)

		// This parses as (src != null && haveAct) || isAttack. With isAttack set, the attack list
		// is queued even for a hidden caster, so the sprite is looked up again and null-checked.
		if (null != src && haveAct || isAttack) {
			GSprite sprite = (GSprite) scene.getSpriteFromHash(
					srcId, srcType);
			if (null != sprite) {
				sprite.setAttackActionList(skillEffData);
			}
		}

		if (srcType == 3) {
			// This local user shadows the field inside this block.
			GUser user = (GUser) scene.getSpriteFromHash(srcId,
					srcType);
			if (null != user) {
				user.removeLeadSE();
			}
		}

		int r = readBuffer.getIndex();

		// The death block is optional and is read only while unread bytes remain.
		if (r < readBuffer.length && readBuffer.getBoolean()) {
			readRoleDeath();
		}
	}

	private void processSpriteUpGradeMessage() {
		int intId = readBuffer.getInt();
		GUser up = (GUser) scene.users.get(String
				.valueOf(intId));

		byte attrsLength = readBuffer.getByte();

		// Each attribute is a byte plus a short. Both are read and discarded to reach maxHp.
		for (byte i = 0; i < attrsLength; i++) {
			readBuffer.getByte();
			readBuffer.getShort();

		}

		short maxHp = readBuffer.getShort();
		// HP is set to the new maximum.
		up.attr_baseHP = maxHp;
		up.maxHp = maxHp;

		up.resetCastPoint(readBuffer.getShort()); // 吟唱速度

		up.setExp(readBuffer.getLong());
		long nextLevelExp = readBuffer.getLong();

		up.setNextExp(nextLevelExp);
	}

	private void processSuitCreateMessage() {
		setLoadingState(LOADINGBACK);
		byte result = readBuffer.getByte();

		// Cleared first so that a failure, or a count of 0 or less, leaves createGoodsItem null.
		createGoodsItem = null;
		if (result == 1) {
			// 成功

			// 增加商品到客户端背包
			numberOfCreateGoodsItem = readBuffer.getByte();

			if (numberOfCreateGoodsItem > 0) {
				createGoodsItem = new RoleGoods[numberOfCreateGoodsItem];
				gridIdOfCreateGoodsItem = new byte[numberOfCreateGoodsItem];

				for (int i = 0; i < numberOfCreateGoodsItem; i++) {
					gridIdOfCreateGoodsItem[i] = readBuffer.getByte();
					createGoodsItem[i] = functionReadRoleGoods(false);
					pack.addGoods(createGoodsItem[i], gridIdOfCreateGoodsItem[i]);
				}
			}

			logOfCreateGoodsItem = VnNN.t("Chế tạo thành công!");

		} else {
			// 失败
			String errorString = readBuffer.getString();
			logOfCreateGoodsItem = VnNN.t("Chế tạo thất bại,") + errorString + "。";
		}
	}

	private void processSystemErrorMessage() {
		byte tag = readBuffer.getByte();
		String error = readBuffer.getString();

		// Tag 0 shows an alert and tag 1 goes to cross-server chat. Any other tag is read and
		// dropped.
		if (tag == 0) {
			alertManager.addMsg(error);
		} else if (tag == 1) // 增加跨服聊天消息
		{
			ChatMessage cMessage = new ChatMessage();
			cMessage.type = 7;
			cMessage.name = "";
			cMessage.initHightColorGoods(0);
			cMessage.initMessage(error);
			putCrossChatInto(cMessage);
		}
	}

	/**
	 * 客户端登录后管理
	 * 
	 */
	private void processSystemSet() {

		// Setting (2,8) is reset before the server list is applied, guarded in case row 2 is
		// shorter.
		if (8 < Defaults.sysSetBoolean[2].length) {
			Defaults.systemSet((byte) 2,
					(byte) 8, (byte) 0);
		}
		
		byte count = readBuffer.getByte();
		for (byte i = 0; i < count; i++) {
			byte type = readBuffer.getByte();
			byte id = readBuffer.getByte();
			byte value = readBuffer.getByte();
			// All three bytes are read before this check, so an out-of-range entry is skipped
			// without misaligning the next one.
			if (type < 0 || type >= Defaults.sysSetBoolean.length
					|| id < 0 || id >= Defaults.sysSetBoolean[type].length)
				continue;
			// (2,8) is forced to 0 unless luxury effect switch 0 is on.
			if(ClientConstants.isSwitchLuxuryEffect((byte)0) !=  true && type == 2 && id == 8)
				value = 0;
			Defaults.systemSet(type, id, value);
		}
		
		// The local sound switch always overrides whatever the server sent for (0,0).
		Defaults.systemSet((byte) 0, (byte) 0, SoundPlayer.sSoundSwitch);
	}

	private void processSystemSetChange() {
		setLoadingState(NOLOADING);

		byte status = readBuffer.getByte();

		if (systemSetType == 0 && systemSetIndex == 0) {
			// Reads the setting before the server status is applied below, so the sound flag is
			// set opposite to the old value.
			if (Defaults.sysSetBoolean[0][0]) {
				SoundPlayer.sSoundSwitch = false;
				Defaults.soundPlayer.destroy();
			} else {
				SoundPlayer.sSoundSwitch = true;
				Defaults.soundPlayer.destroy();
				playMid();
			}
			Defaults.systemSet((byte) 0,
					(byte) 0,
					SoundPlayer.sSoundSwitch);
		}

		Defaults.systemSet(systemSetType, systemSetIndex, status);

		UI_List tempList = screen.getUI_ListInPageLabel(
				systemSetType, 0);
		if (null != tempList) {
			tempList
					.setValue(
							(short) systemSetIndex,
							1,
							Defaults.sysSetList[systemSetType][systemSetIndex][1]);
		}
	}

	private void processTeacherAcceptMessage() {
		setLoadingState(LOADINGBACK);
		String error = readBuffer.getString();
		alertManager.addNomalAlert(error, 195);
	}

	private void processTeacherFinishMessage() {
		setLoadingState(LOADINGBACK);
		readBuffer.getByte();
		String error = readBuffer.getString();
		alertManager.addNomalAlert(error, 197);
	}

	private void processTeacherGroupListMessage() {
		setLoadingState(LOADINGBACK);

		numberOfApprentice = 0;
		screen.TYPE_WINDOW = 2;

		if (readBuffer.getByte() == 0) {
			String error = readBuffer.getString();
			alertManager.addMsg(error);
		} else {
			// The count is a byte, so there are at most 127 entries. A count of 0 or less leaves
			// the arrays unchanged.
			numberOfApprentice = readBuffer.getByte();
			if (numberOfApprentice > 0) {
				idOfApprentice = new int[numberOfApprentice];
				nameOfApprentice = new String[numberOfApprentice];
				relationOfApprentice = new byte[numberOfApprentice];
				online = new byte[numberOfApprentice];

				for (byte i = 0; i < numberOfApprentice; i++) {
					idOfApprentice[i] = readBuffer.getInt();
					nameOfApprentice[i] = readBuffer.getString();
					relationOfApprentice[i] = readBuffer.getByte();
					online[i] = readBuffer.getByte();
				}
			}
		}
	}

	private void processTeacherInfoMessage() {
		isTeacher = readBuffer.getBoolean();
		setLoadingState(LOADINGBACK);

		if (isTeacher) {
			numberOfApprentice = readBuffer.getByte();
			if (numberOfApprentice > 0) {
				idOfApprentice = new int[numberOfApprentice];
				nameOfApprentice = new String[numberOfApprentice];
				levelOfApprentice = new short[numberOfApprentice];
				professionOfApprentice = new byte[numberOfApprentice];

				for (int i = 0; i < numberOfApprentice; i++) {
					idOfApprentice[i] = readBuffer.getInt();
					nameOfApprentice[i] = readBuffer.getString();
					levelOfApprentice[i] = readBuffer.getShort();
					professionOfApprentice[i] = readBuffer.getByte();
				}
			} else {
				alertManager.addMsg(VnNN.t("Bạn chưa thu đồ đệ."));
			}
		} else {
			String info = "";
			byte isAlert = readBuffer.getByte();
			// When isAlert is 1, the alert asks for confirmation and stores the target, with
			// stateOfAlert 0. Otherwise it is info only, with targetId 0.
			if (isAlert == 1) {
				info = VnNN.t("Phản sư thì bạn và sư phụ sẽ không nhận thưởng, quyết định với ")
						+ readBuffer.getString() + VnNN.t(" Cắt quan hệ sư đồ?");
				targetId = readBuffer.getInt();
				stateOfAlert = 0;
			} else {
				info = readBuffer.getString();
				targetId = 0;
				stateOfAlert = 1;
			}
			alertManager.addNomalAlert(info, 200);
		}
	}

	private void processTeacherInviteMessage() {
		isTeacher = readBuffer.getBoolean();
		int id = readBuffer.getInt();
		inviterName = readBuffer.getString();
		String info = readBuffer.getString();
		alertManager.addNomalAlert(info, 194, id);
	}

	private void processTeacherListMessage() {
		setLoadingState(LOADINGBACK);

		numberOfMaster = readBuffer.getInt();
		// Rejects a count larger than the bytes left. For example, 1000 with 50 bytes remaining
		// becomes 0, which triggers the empty-list branch.
		if (numberOfMaster > readBuffer.length - readBuffer.getIndex()) {
			numberOfMaster = 0;
		}
		screen.TYPE_WINDOW = 0;
		if (numberOfMaster > 0) {
			totalPageOfTeacherList = readBuffer.getShort();
			idOfMaster = new int[numberOfMaster];
			nameOfMaster = new String[numberOfMaster];
			levelOfMaster = new short[numberOfMaster];
			professionOfMaster = new byte[numberOfMaster];

			for (int i = 0; i < numberOfMaster; i++) {
				idOfMaster[i] = readBuffer.getInt();
				nameOfMaster[i] = readBuffer.getString();
				levelOfMaster[i] = readBuffer.getShort();
				professionOfMaster[i] = readBuffer.getByte();
			}
		} else {
			// Overrides the LOADINGBACK set at the start.
			setLoadingState(NOLOADING);
			alertManager.addMsg(VnNN.t("Danh sách sư phụ trống"));
		}
	}

	private void processTeacherRegistMessage() {
		setLoadingState(LOADINGBACK);
		byte status = readBuffer.getByte();

		String info = "";
		// Status 1 uses local text. Any other status is followed by a server string.
		if (status == 1) {
			info = VnNN.t("Bạn đã đăng ký thu đồ đệ, hãy chờ người hữu duyên.");
		} else {
			info = readBuffer.getString();
		}
		alertManager.addNomalAlert(info, 198);
	}

	private void processTeacherSelectCheckMessage() {
		setLoadingState(LOADINGBACK);
		String info = readBuffer.getString();
		alertManager.addNomalAlert(info, 193);
	}

	static int userIntId;

	public static byte NOLOADING = 0x00;
	public static byte LOADINGBACK = 0x02;

	public AlertManager alertManager; // 弹出信息管理

	RoleGoods[] createGoodsItem;
	/**
	 * 对象的踪迹：地点-场景
	 */
	public GScene scene = new GScene(this);

	public boolean autoAttack;
	

	public byte systemSetType; // 系统设置类型，项目
	public byte systemSetIndex; // 系统设置类型，下标

	GUser user = new GUser();

	public Hashtable teamList; // 队伍信息

	public short gameScreenState; // 游戏状态

	Pack pack = new Pack();
	public GameScreen screen;

	public int skillLeadChoicedSpriteId;
	public byte skillLeadChoicedSpriteType; // 释放技能所需要选择的目标

	public IoBuffer readBuffer;
	String StringDeathTitle;

	String DeathTitle;

	byte numberOfCreateGoodsItem;
	int stateOfAlert;
	String inviterName;
	int targetId;
	byte numberOfApprentice;

	int[] idOfApprentice;

	String[] nameOfApprentice;
	byte[] relationOfApprentice;
	byte[] professionOfApprentice;
	short[] levelOfApprentice;
	byte[] online;
	int numberOfMaster;
	int[] idOfMaster;
	String[] nameOfMaster;
	short[] levelOfMaster;
	byte[] professionOfMaster;
	short totalPageOfTeacherList;

	String logOfCreateGoodsItem;
	boolean isTeacher;
	byte[] gridIdOfCreateGoodsItem;
}
