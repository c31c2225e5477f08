package com.evvevia;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.VnNet;

public class GameWorld{

	public static Hashtable iconHash=new Hashtable();
	public static boolean newJionGame=false;
	static int caiJiFinalCD = 1;
	static int caiJiCDTime = 1;
	Pack pack=new Pack();
	public GScene scene=new GScene(this);
	GUser user=new GUser();
	
	RoleQuestList roleQuestList=new RoleQuestList();
	byte[] roleQuestTypeDailyNum=new byte[2];
	byte roleQuestListMaxNum=0;

	Vector roleBufOn=new Vector();

	public boolean[] PicAlert = new boolean[2];
	
	byte index;
	byte right;
	byte again;
	private byte SkillKeyLastPressed = -1;


	/**
	 * Resets all per-role state for a fresh character. curruntChat and teamList are not created
	 * here, so they must exist before this runs.
	 */
	public void initNewRole() {
			iconHash.clear();
			curruntChat.removeAllElements();
			teamList.clear();
			roleQuestTypeDailyNum=new byte[2];
			roleQuestListMaxNum=0;
			roleQuestList=null;
			roleQuestList=new RoleQuestList();
			returnTypeForNet = true;
			loading = 0;
			loadTypeMessageCommand = 0;
			Defaults.lastRecvedTime = Util.getTime();
			sendACK = false;
			EMAIL_NEW_has = false;
			initChatVector();
			initGrupCD();
			initQuickUse();
			clearLead();
			clearAllCD();
			miscQuickUseTick = 20;
			
			pack=new Pack();
			// The screen must point to the new pack, otherwise it keeps showing the previous
			// role's items.
			screen.userpack=pack;
			autoAttack=false;
			PicAlert = new boolean[2];
			roleBufOn.removeAllElements();
	}

	
	public int miscQuickUseTick;
	
	public int normalAttackHitDistance;

	
	public boolean returnTypeForNet = true;
	public byte loading = 0;
	boolean comeOnAttack=false;
	
		public static byte NOLOADING = 0;
		public static byte LOADINGBACK = 2;
	
		public int loadTypeMessageCommand = 0;
		

		public boolean sendACK=false;
		
		public QuickAction[] quickUse1=new QuickAction[23];
		
		public boolean autoAttack;
	


	public byte changeFoucsType;
	public String[] playerListName;
	public short[] playerListGrade;
	public byte[] playerListJob;
	public byte[] playerListRelation;
	public int[] playerListIntID;
	public void initPlayerList(byte length) {
				// A length of zero or less keeps the previous arrays.
				if (length > 0){
					playerListName = new String[length];
					playerListGrade = new short[length];
					playerListJob = new byte[length];
					playerListRelation = new byte[length];
					playerListIntID = new int[length];
				}
		}
	public Hashtable teamList;

	public int[] petSkill_Id;
	public short[] petSkill_iconId;
	public String[] petSkill_level;
	public String[] petSkill_name;

	/** Builds the list of pet skills with icon, name and level. **/
	public GameUI initPetSkillList() {
		GameUI ui = new GameUI();
		ui.init("/data/ui/commList2.bin");
		UI_List skillList = (UI_List) ui.getUI((byte) 0);
		skillList.setTitle(new String[]{VnNN.t("T\u00ean k\u1ef9 n\u0103ng"), VnNN.t("C\u1ea5p")});
		// petSkill_iconId, petSkill_name and petSkill_level must be at least as long as
		// petSkill_Id.
		if (petSkill_Id != null && petSkill_Id.length > 0) {
			getGoodsIcon((byte) 5, petSkill_iconId, true);
			int[] colors = {14327619};
			for (int i = 0; i < petSkill_Id.length; i++) {
				ListItem[] items = new ListItem[skillList.getColumn()];
				Image defaultAttack = Defaults.defaultAttack;
				// Icon ID -1 falls back to the default attack image; column 0 shows icon and name,
				// the others the level.
				Image icon = petSkill_iconId[i] != -1
						? (Image) iconHash.get(String.valueOf(petSkill_iconId[i])) : defaultAttack;
				for (int column = 0; column < skillList.getColumn(); column++) {
					items[column] = new ListItem(skillList);
					if (column == 0) {
						items[column].Init(icon, colors, new String[]{petSkill_name[i]}, null, -1, -1, null, false);
					} else {
						items[column].Init(null, colors, new String[]{petSkill_level[i]}, null, -1, -1, null, true);
					}
				}
				skillList.addChoice(items);
			}
		}
		ui.setFocus(skillList.id);
		ui.commandType = 2;
		ui.autoLayout();
		return ui;
	}
	
	
	Vector[] goodsIntroIconV;
	Vector[] goodsIntroStringV;
	Vector[] goodsFirstShuZiV;
	Vector[] goodsSecondShuZiV;
	Vector[] goodsIntroStringColorV;
	public void initTempGoodsDetail(int size) {
		goodsIntroIconV = new Vector[size];
		goodsIntroStringV = new Vector[size];
		goodsIntroStringColorV = new Vector[size];
		goodsFirstShuZiV = new Vector[size];
		goodsSecondShuZiV = new Vector[size];
		introColor = new int[size][2];
		// The counter is a byte, so size is expected to stay at 127 or below.
		for (byte i = 0; i < size; i++) {
			goodsIntroIconV[i] = new Vector();
			goodsIntroStringV[i] = new Vector();
			goodsIntroStringColorV[i] = new Vector();
			goodsFirstShuZiV[i] = new Vector();
			goodsSecondShuZiV[i] = new Vector();
		}
	}
	int[][] introColor ;

	
	public String jingLi;
	public boolean isHero(GBaseSprite sprite) {
		// Only a type-3 sprite with the user's ID is the hero.
		if (sprite.type == 3 && sprite.intId == user.intId) {
			return true;
		}
		return false;
	}
	
	public Vector curruntChat;
	public String[] playerMenuTitle;
	public GUser selectPlayer;
	boolean EMAIL_NEW_has;

	public void keyEvent(int allowAttack, boolean pressed) {
		if (pressed) {
			if(this.user.isSuspend()){
				return;
			}
			// number keys 1-8 trigger the quick-use slots
			if (allowAttack >= 49
					&& allowAttack <= 56) {
				// The number keys 1 to 8 arrive as codes 49 to 56 and are shifted by the quick-use
				// start, so key 3 (51) with a start of 8 picks slot 10. The result must stay below
				// 23, the length of quickUse1.
				byte type = (byte) (allowAttack - 49 + getQuickuseStart());
				byte tt = testQuickAction(this.quickUse1[type]);
				if (tt <= -1) {
					return;
				}
				if (this.quickUse1[type].canUse == 0) {
					this.alertManager.addMsg(VnNN.t("V\u1eadt ph\u1ea9m \u0111\u00e3 h\u1ebft"));
					return;
				}
				// While auto attacking, the pressed slot is remembered; a successful use from slot
				// 5 or above resets it to -1.
				if (this.autoAttack) {
					this.SkillKeyLastPressed = type;
				}
				if (tt == 0) {
					RoleQuickUse skill = (RoleQuickUse) this.quickUse1[type];
					if (skill.type == 0) {
						// With both restriction 1 and 2 only skills whose
						// QUICK_SKILL_eff_hitOrSafe is nonzero may be cast; restriction 1 alone
						// blocks every type-0 skill.
						if (this.user.isXianZhi(1) && this.user.isXianZhi(2) ) {
							if (skill.QUICK_SKILL_eff_hitOrSafe == 0) {
								return;
							}
						} else if (this.user.isXianZhi(1) && !this.user.isXianZhi(2)) {
							return;
						}
						this.comeOnAttack = true;
						if (this.useQuickSkill(type,false)) {
							if(type >= 5){
							 if(!skill.QUICK_SKILL_IsBuff){
								 this.autoAttack = true;
								}
							 this.SkillKeyLastPressed = -1;
							}
						}
					}
					else if (skill.type == 5) {
						if (this.user.isXianZhi(3)) {
							return;
						}
						if (this.useQuickSkill(type,false)) {
							if(type >= 5){
							 this.SkillKeyLastPressed = -1;
							}
						}
					}
					else if (skill.type == 1) {
						if (this.user.isXianZhi(3)) {
							return;
						}
						if (this.useQuickDrug(type)) {
							this.SkillKeyLastPressed = -1;
						}
					}
					else if (skill.type == 2) {
						if (this.user.isXianZhi(2)) {
							return;
						}
						this.comeOnAttack = true;
						if (this.useQuickNomarlAttack(false)) {
							this.autoAttack=true;
							this.SkillKeyLastPressed = -1;
						}
						
					}
					// Setting -6 keeps the key outside the -1..-5 range checked at the end, so a
					// handled slot neither cancels auto attack nor reaches the user's own key
					// handling.
					allowAttack = -6;
				}
				else if (tt == 1) {
					if (this.user.isXianZhi(3)) {
						return;
					}
					// A misc item can be used only when the tick is back at 20; it is set to 0
					// after sending, and initNewRole sets it to 20 so the first use goes through.
					if (miscQuickUseTick == 20) {
						if (pack.testMiscCanUseById(
									this.quickUse1[type].QUICK_SKILL_ID,
									this.user.grade)) {
							sendUseMiscMessage(this.scene.choicedSpriteType,
										this.scene.choicedSpriteId, (byte) -1,
										(byte) 0,
										this.quickUse1[type].QUICK_SKILL_ID);
							this.setLoadingState(NOLOADING);
							miscQuickUseTick = 0;
							allowAttack = -6;
						} else {
							this.alertManager.addMsg(VnNN.t("C\u1ea5p kh\u00f4ng \u0111\u1ee7"));
							allowAttack = -6;
						}
					} else {
						allowAttack = -6;
					}
				}
				// the action's result is handled as a key code
				else if (tt == 2) {
					int test = this.actionUse(type);
					// actionUse returns 100000 for no follow-up key; any other value is handled as
					// a key code by the block at the end.
					if (test == 100000) {
						allowAttack = -6;
					} else {
						allowAttack = test;
					}
				}

			} else if (allowAttack == -5) {
				// fire key: act on the chosen sprite, then pass the key on to the user
				if ((this.user.actionType == 0 || this.user.controlType != 0)) {
					if (this.scene.choicedSpriteType == 3
								&& this.scene.choicedSpriteId == this.user.intId) {
						this.scene.getCanHitSprites(false);
					}
					else if (this.scene.choicedSpriteType == 2) {
						GNPC npc = (GNPC) this.scene.npcs
									.get(String.valueOf(this.scene.choicedSpriteId));
						if (npc != null && npc.actionType != 2
									) {
							if (npc.canHit == 1) {
								if(!this.user.isXianZhi(2)){
									if(this.user.isAutoHangUp()){
										this.alertManager.addMsg(VnNN.t("B\u1ea1n \u0111ang auto, kh\u00f4ng th\u1ec3 di chuy\u1ec3n"));
									}else{
										if (this.user.autoAttackGuaJi == 0){
											// With no hang-up attack set, the attack is first
											// tried with true; the second call then runs either
											// way.
											if(!useQuickNomarlAttack(true)){
												VnNet.datDanhCho();
											}
											useQuickNomarlAttack(false);
										}
										else{
											this.user.clearGuaJi();
										}
									}
								}
							} else {
								if (npc.Flag != null) {
									// Mission requests need the player within 80 map units of the
									// NPC.
									if (Util.testInterRound(npc.mapX,
												npc.mapY, this.user.mapX,
												this.user.mapY, 80)) {
										// The mission list is requested unless Flag holds exactly
										// one entry that passes testNpcFlag with 4.
										if (!Util.testNpcFlag(npc.Flag,(byte) 4)
													|| npc.Flag.length != 1) {
												this.sendGetNpcMissionListMessage(this.scene.choicedSpriteId);
										}
									}
								}
							}
						}
					} else if (this.scene.choicedSpriteType == 3) {
						if (this.scene.choicedSpriteId != this.user.intId) {
								GUser teDuiUser = (GUser) this.scene.users
										.get(String.valueOf(this.scene.choicedSpriteId));
								if (teDuiUser != null) {
									if (teDuiUser.canHit == 0) {
										// playerMenuTitle must already hold at least two entries.
										this.playerMenuTitle[0] = teDuiUser.name;
										this.playerMenuTitle[1] = teDuiUser.title;
										this.selectPlayer = teDuiUser;
										this.screen.sprite_id = teDuiUser.intId;
										this.setState((short) 16);
									} else if (teDuiUser.canHit == 1) {
										if (teDuiUser.state == 2) {
										} else {
											if(!this.user.isXianZhi(2)){
											this.autoAttack = true;
											}
										}
									}
								}

						}
					} else if (this.scene.choicedSpriteType == 9) {
						GCollection caiJiitem = (GCollection) this.scene.collection
									.get(String.valueOf(this.scene.choicedSpriteId));
						if (this.user.spriteState == 0) {
							if (caiJiitem.canCaiJi == 1) {
								// Collection uses the normal attack distance as its reach.
								int dis = this.normalAttackHitDistance;
								if (Util.testInterRound(caiJiitem.mapX,
											caiJiitem.mapY, this.user.mapX,
											this.user.mapY, dis)) {
									this.StartCaiJi(caiJiitem);
								} else {
									this.alertManager.addMsg(VnNN.t("Qu\u00e1 xa, l\u1ea1i g\u1ea7n h\u01a1n"));
								}
							}
						}
					} else if (this.scene.choicedSpriteType == 8) {
						GBaseSprite baoXiang = (GBaseSprite) this.scene
									.getSpriteFromHash(this.scene.choicedSpriteId,
												(byte) 8);
						if (baoXiang != null) {
							if (baoXiang.state != 2) {
								if (baoXiang.canHit == 0) {

								} else if (baoXiang.canHit == 1) {
									if(!this.user.isXianZhi(2)){
										this.autoAttack = true;
									}
								}
							}
						}
					}
				}
				
			}else if (allowAttack == 48) {
				// A nonzero focus type means the sprite list was built for another mode and is
				// rebuilt first.
				if (this.changeFoucsType != 0){
					this.scene.initSpritesList((byte)0);
				}
				this.scene.changeFoceWithSprites((byte)0);
				this.changeFoucsType = 0;
				return;
			}
		} else {
			if (allowAttack >= 49 && allowAttack <= 56) {
				
				byte type = (byte) (allowAttack - 49 + getQuickuseStart());
				byte tt = testQuickAction(this.quickUse1[type]);
				if (tt == -1) {
					return;
				}
				if (tt == 2) {
					// On key release only actions with IDs 3 to 6, 20 or 21 run again; every other
					// slot acts on press only.
					if ((quickUse1[type].QUICK_SKILL_ID >= 3
							&& quickUse1[type].QUICK_SKILL_ID <= 6)
							|| quickUse1[type].QUICK_SKILL_ID == 20
							|| quickUse1[type].QUICK_SKILL_ID == 21) {
						int test = this.actionUse(type);
						if (test == 100000) {
							allowAttack = -6;
						} else {
							allowAttack = test;
						}
					}
				}
			}
		}
		// Keys -1 to -4 cancel auto attack and skill lead, and also the current collection when
		// caiJiCDTime is below caiJiFinalCD; they are then passed to the user.
		if (allowAttack <= -1 && allowAttack >= -5) {
			// The fire key -5 is passed on without clearing autoAttack, so an attack started above
			// keeps running.
			if (allowAttack != -5) {
				this.autoAttack = false;
				this.clearSkillLead();
				if (caiJiCDTime < caiJiFinalCD) {
					clearCaiJi();
				}
			}
			this.user.processKeyEvent(allowAttack, pressed);
		}
	}

	public void loadScene(short s) {
		this.scene.setId(s);
		GDataManager.initObjectData(this.scene, false);
		this.user.scene = this.scene;
		this.user.setActType((byte)0);
		this.user.setAction((byte)0, user.dir);
		this.scene.win_g_upd = true;
		// Focus starts on the player's own sprite in each new scene.
		this.scene.choicedSpriteType = 3;
		this.scene.choicedSpriteId = this.user.intId;
		this.scene.listHead = null;
		Defaults.musicId = this.scene.musicId;
		// The old player is destroyed before playMid starts the new scene's music.
		Defaults.soundPlayer.destroy();
		this.playMid();
		this.user.clearGuaJi();
		if (this.user.controlType != 1) {
			this.user.resetWalk();
		}
	}


	public GameScreen screen;
	public IoBuffer readBuffer;
	public AlertManager alertManager;

	/** Checks NPCs, then users, then collections for a click; otherwise moves the player. **/
	public int onPointerSelectNPC() {
		int key = -1000;
		boolean selected = false;
		byte rut = -1;
		Enumeration e = this.scene.npcs.elements();
		while (e.hasMoreElements()) {
			GBaseSprite n = (GBaseSprite) e.nextElement();
			rut = (byte) isSpriteClicked(n);
			if (rut > -1) {
				if (rut == 1) {
					key = -5;
				}
				selected = true;
				break;
			}
		}
		if (!selected) {
			Enumeration e1 = this.scene.users.elements();
			while (e1.hasMoreElements()) {
				GBaseSprite gus = (GBaseSprite) e1.nextElement();
				rut = (byte) isSpriteClicked(gus);
				if (rut > -1) {
					if (rut == 1) {
						key = -5;
					}
					selected = true;
					break;
				}
			}
		}
		if (!selected) {
			Enumeration e2 = this.scene.collection.elements();
			while (e2.hasMoreElements()) {
				GBaseSprite cl = (GBaseSprite) e2.nextElement();
				rut = (byte) isSpriteClicked(cl);
				if (rut > -1) {
					if (rut == 1) {
						key = -5;
					}
					break;
				}
			}
		}
		// The player is moved only when no sprite was hit.
		if (rut == -1) {
			if(this.user.isAutoHangUp()){
				this.alertManager.addMsg(VnNN.t("B\u1ea1n \u0111ang auto, kh\u00f4ng th\u1ec3 di chuy\u1ec3n"));
			}else{
				this.onPointerMovePlayer();
			}
		}
		return key;
	}

	public void playMid() {
		// A negative music ID means the scene plays no music.
		if (Defaults.musicId >= 0) {
			Defaults.soundPlayer.playMIDI("/mid/" + Defaults.musicId + ".mid");
		}
	}

	public CommBulletin popTopBulletinFromCommBulletinV() {
		CommBulletin topBulletin = null;
		int size = commBulletinV.size();
		if (size > 0) {
			// Returns the last bulletin without removing it.
			topBulletin = (CommBulletin) commBulletinV.elementAt(size - 1);
		}
		if (topBulletin != null) {
			// The bulletin flag is not raised while newJionGame is set.
			if (!newJionGame) {
				commBulletinOn = true;
			}
		}
		return topBulletin;
	}

	Vector commBulletinV;
	public boolean commBulletinOn;
	
		public void processACTIVITY_CONFIRM_Message() {
			this.setLoadingState(LOADINGBACK);
			// Fields are read in server order: id, name, current value, maximum.
			int id = readBuffer.getInt();
			this.activityId = id;
			this.QuestionName = readBuffer.getString();
			int curPh = readBuffer.getInt();
			int maxPh = readBuffer.getInt();
			String ss = VnNN.t("B\u1ea1n c\u00f3 tham gia ho\u1ea1t \u0111\u1ed9ng\u3010")+this.QuestionName+VnNN.t("\u3011? Tinh l\u1ef1c:")+curPh+"/"+maxPh;
			this.alertManager.addNomalAlert(ss, 428);
			this.autoAnswerNum = 0;
			this.doubleScore = 0;
		}

		public void processACTIVITY_JOIN_MESSAGE() {
			this.setLoadingState(NOLOADING);
			byte canTake = readBuffer.getByte();
			// Loading goes back only when canTake is 1; the rest of the message is read either
			// way.
			if (canTake == 1) {
				this.setLoadingState(LOADINGBACK);
			}
			this.jingLi = String.valueOf(readBuffer.getShort());
			this.alertManager.addMsg(readBuffer.getString());
		}

		public void processActivityMissionMessage() {
			this.setLoadingState(LOADINGBACK);
			int id = readBuffer.getInt();
			int maxPh = readBuffer.getInt();
			String info = VnNN.t("Ti\u00eau hao tinh l\u1ef1c:")+id+"/"+maxPh;
			 alertManager.addNomalAlert(info, 430);
		}

	public void processActivity_Answer_Message() {
		this.setLoadingState(NOLOADING);
		this.right = readBuffer.getByte();
		this.again = readBuffer.getByte();
		if (this.right == 1) {
			// again 0 ends the activity, 1 moves to the next question, 2 leaves the state as it
			// is.
			if (this.again == 0) {
				if(activityType == 3){
					this.alertManager.addMsg(VnNN.t("C\u01b0\u1ee3c th\u00e0nh c\u00f4ng!"));
				}
				this.screen.setState((short) 43, true);
			} else if (this.again == 1) {
				this.index++;
			} else if (this.again == 2) {
			}

		} else {
			// A wrong answer carries a message string only when again is 0.
			if (this.again == 0) {
				this.alertManager.addMsg(readBuffer.getString());
				this.screen.setState((short) 43, true);
			}
		}
	}

	
		String QuestionName;

	byte autoAnswerNum;
	byte doubleScore;
	int questionId;
	
	public void processActivity_Question_Message() {
			setLoadingState(LOADINGBACK);
			int result = readBuffer.getByte();
			if (result > 0) {
				questionId = readBuffer.getInt();
				QuestionName = readBuffer.getString();
				byte drawBack = readBuffer.getByte();
				byte answerNum = readBuffer.getByte();
				AnswerTime = readBuffer.getShort();
				if (AnswerTime > 0) {
					screen.OverTime = 1;
					// AnswerTime is in seconds and StopTime in milliseconds, so 30 gives now plus
					// 30000.
					StopTime = Util.getTime() + (AnswerTime * 1000);
				}
				short xiao_chu = readBuffer.getShort();
				byte optionNum = readBuffer.getByte();
				if (optionNum > 0) {
					String[] QAlist = (new String[optionNum]);
					String[] optionlist = (new String[optionNum]);
					// Each option is read as two strings in a row, so this order must match the
					// server's layout.
					for (byte i = 0; i < optionNum; i++) {
						QAlist[i] = readBuffer.getString();
						optionlist[i] = readBuffer.getString();
					}
					screen.InitActivity(answerNum, drawBack, optionlist,
							QAlist,xiao_chu);
				}
				right = 1;
				screen.setDialog((short) 125);
			}else{
				alertManager.addMsg(readBuffer.getString());
			}
		}

	
	
		short AnswerTime;
		long StopTime;
		byte activityType;
		
		byte today;
		int activityId;
		int[][] activityIdList;
		String[][] activityDes;
		byte[][] activityState;
		String[][][] ActivityDetail;
		byte[][] activityOpen;
		public void processActivity_List_Message() {
			this.setLoadingState(LOADINGBACK);
			activityType = readBuffer.getByte();
			jingLi = String.valueOf(readBuffer.getShort());
			today = readBuffer.getByte();
			byte num = readBuffer.getByte();
			// The activity arrays are reallocated only when more entries arrive than they hold;
			// otherwise earlier rows are reused and overwritten.
			if(activityIdList == null || activityIdList.length < num){
				int size = num > 0 ? num : 0;
				activityIdList = new int[size][];
				activityDes = new String[size][];
				activityState = new byte[size][];
				ActivityDetail = new String[size][][];
				activityOpen = new byte[size][];
			}
			if (num > 0) {
				// Entries are read only for activity types 0 and 1.
				if(activityType == 1||activityType == 0){
				for (byte i = 0; i < num; i++) {
					byte type = readBuffer.getByte();
					byte length = readBuffer.getByte();
					// A type outside the arrays stops reading, leaving the rest of that message in
					// the buffer.
					if (type < 0 || type >= activityIdList.length) {
						break;
					}
					if (length > 0) {
						ActivityDetail[i] = new String[length][3];
						activityIdList[type] = new int[length];
						activityDes[type] = new String[length];
						activityState[type] = new byte[length];
						activityOpen[type] = new byte[length];
						readActivityOneDay(i, ActivityDetail[type], length,
								activityState[i]);
					}
				}
				}
			}
		}
		
		public void processActivity_Takeout_Message() {
			this.setLoadingState(NOLOADING);
			right = readBuffer.getByte();
			String info = VnNN.t("M\u00e1y ch\u1ee7 l\u1ed7i, h\u00e3y th\u1eed l\u1ea1i!");
			
			// Each result code from 1 down to -3 has its own message; any other value keeps the
			// default one.
			if(right == 1){
				info = VnNN.t("Nh\u1eadn th\u00e0nh c\u00f4ng!");
			}
			else if(right == 0){
				info = VnNN.t("Ho\u1ea1t \u0111\u1ed9ng \u0111\u00e3 h\u1ebft h\u1ea1n!");
			}
			else if(right == -1){
				info = VnNN.t("Ho\u1ea1t \u0111\u1ed9ng \u0111\u00e3 nh\u1eadn r\u1ed3i!");
			}
			else if(right == -2){
				info = VnNN.t("T\u00e0i kho\u1ea3n ho\u1eb7c m\u1eadt kh\u1ea9u sai!");
			}
			else if(right == -3){
				info = VnNN.t("H\u00e0nh trang \u0111\u00e3 \u0111\u1ea7y!");
			}
			else{
				info = VnNN.t("M\u00e1y ch\u1ee7 l\u1ed7i, h\u00e3y th\u1eed l\u1ea1i!");
			}
			this.alertManager.addMsg(info);
		}

}
