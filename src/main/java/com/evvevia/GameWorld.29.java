package com.evvevia;

import com.evvevia.mmorpg.dreamgame.QuestConstants;
import java.util.Vector;

/**
 * Holds the client's game state and builds outgoing requests. Most send methods clear the shared
 * sendBuffer, write fields in the order the server reads them, and return the result of
 * network.SendData for a numeric message id.
 */
public class GameWorld
{
	/**
	 * Selects the body layout of goods-detail module 15, which handles the values 15, 16 and 17.
	 */
	public byte sendCmd = 0;

	public static byte ONLOADING = 1;

	Pack pack = new Pack();

	public GScene scene = new GScene(this);

	GUser user = new GUser();

	RoleQuestList roleQuestList = new RoleQuestList();

	/**
	 * Upper bound on accepted quests, checked by sendGetMissionMessage. It stays 0 until assigned.
	 */
	byte roleQuestListMaxNum = 0;

	public byte loadBackState = 0;

	public byte getOrGiveMission;

	public RoleQuestList roleQuestListBack;

	public boolean NpcMissionComeInFromList;

	public int choicedFunctionNPCId;

	public RoleGoods[] depotNpcGoodsList;

	public short dialogId;

	public byte tradeFlag;

	public byte typeQusetDetailTrigger;

	public RoleTradeObject roleTrade;

	public int PayGoodsMenuId;

	public boolean goodsOfRole = false;

	public boolean isSendLock = false;

	public Vector npcFunctionList;

	public byte curruntMissionStarLevel;

	public String[][] renWuMessageOfNpc;

	public TagString tagStr;

	public String renWuName;

	public String[] renWuJiangLiName;

	public int[][] renWuJiangLiInt;

	public byte[] wenAndWu;

	public byte questGoodsShowIntroType;

	public String questGoodsShowIntroName;

	public int questGoodsShowIntroIconId;

	public int questGoodsShowIntroColor;

	public short questGoodsShowlimitLevel;

	public boolean questGoodsShowBind;

	public byte returnTypeForJionSence;

	public GameScreen screen;

	TcpNetwork network;

	public IoBuffer sendBuffer;

	public AlertManager alertManager;

	/**
	 * Static, and set by sendFriendsListMessage2.
	 */
	public static byte whichFriendList;

	public boolean sendFriendsListMessage(byte query, byte tabIndex){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(query);
		sendBuffer.putByte(tabIndex);
		return network.SendData(46, sendBuffer.toBuffer());
	}
	
	/**
	 * Unlike sendFriendsListMessage, this builds a private buffer and hands it to setFormMessage
	 * instead of sending at once. It also leaves the loading state untouched.
	 */
	public void sendFriendsListMessage1(byte query, byte tabIndex){
		IoBuffer buffer = new IoBuffer();
		buffer.clearSend();
		buffer.putByte(query);
		buffer.putByte(tabIndex);
		this.setFormMessage(46, buffer.toBuffer());
	}
	
	public boolean sendFriendsListMessage2(byte query, byte tabIndex,byte whichFriendList){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(query);
		sendBuffer.putByte(tabIndex);
		// Stored in a static field, so the choice is shared by every GameWorld.
		GameWorld.whichFriendList = whichFriendList;
		return network.SendData(46, sendBuffer.toBuffer());
	}

	public boolean sendFuChou(int id, boolean isFideli){
		sendBuffer.clearSend();
		sendBuffer.putInt(id);
		sendBuffer.putBoolean(isFideli);
		return network.SendData(674, sendBuffer.toBuffer());
	}

	public boolean sendGMMessage(){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(253, sendBuffer.toBuffer());
	}

	public boolean sendGetGoodsPayMenuMessage(){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(173, sendBuffer.toBuffer());
	}

	int selectSkillid;

	public boolean sendGetGoodsPayMessage(int menuid, byte oneOrTen){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(menuid);
		sendBuffer.putByte(oneOrTen);
		// Mode 0 also resets the shop to its first page.
		if(oneOrTen == 0){
			GameScreen.shopPage = 0;
		}
		this.PayGoodsMenuId = menuid;
		return network.SendData(174, sendBuffer.toBuffer());

	}

	/**
	 * Same as the two-argument form with 0 as the second short.
	 */
	public boolean sendGetMagicGeniusDetial(short Qskill){
		GameScreen.showEquipmentIntroIndex = 0;
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putShort(Qskill);
		sendBuffer.putShort((short) 0);
		this.selectSkillid = Qskill;
		return network.SendData(129, sendBuffer.toBuffer());
	}

	public boolean sendGetMagicGeniusDetial(short Qskill, short cs){
		GameScreen.showEquipmentIntroIndex = 0;
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putShort(Qskill);
		sendBuffer.putShort(cs);
		this.selectSkillid = Qskill;
		return network.SendData(129, sendBuffer.toBuffer());
	}

	// 接任务
	public boolean sendGetMissionMessage(int missionid){
		// Refuses locally, without sending anything, once the quest list holds roleQuestListMaxNum
		// entries. That limit starts at 0, so every request is refused until it is assigned.
		if(this.roleQuestList.questList.size() >= this.roleQuestListMaxNum){
			alertManager.addMsg(VnNN.t("Nhiệm vụ đã đầy, không nhận thêm được"));
			return false;
		}
		// Stops the player and reports the idle action to the server before the accept request
		// goes out.
		this.user.setActType((byte) 0);
		this.user.actionType = 0;
		this.user.setAction((byte) 0, this.user.dir);
		this.send_SPRITE_ACTION(0, 0, this.user.dir);
		isSendLock = true;
		this.sendBuffer.clearSend();
		this.sendBuffer.putInt(missionid);
		return network.SendData(122, this.sendBuffer.toBuffer());
	}

	public boolean sendGetNPCGoodsPayMessage(){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(this.choicedFunctionNPCId);
		return network.SendData(342, sendBuffer.toBuffer());
	}

	// 取NPC房间列表
	public boolean sendGetNpcListInSceneMessage(){
		this.setLoadingState(ONLOADING);
		this.sendBuffer.clearSend();
		this.sendBuffer.putShort(scene.intId);
		return network.SendData(9, this.sendBuffer.toBuffer());
	}

	public boolean sendGetNpcMissionDesMessage(int npcid, int missId, byte type){
		this.typeQusetDetailTrigger = type;
		// Any trigger other than 0 marks that the detail was not reached from the NPC mission
		// list. sendGetNpcMissionListMessage sets the flag back.
		if(this.typeQusetDetailTrigger != 0){
			NpcMissionComeInFromList = false;
		}
		// Answers from the cached roleQuestListBack when it already holds this quest, so nothing
		// is sent and true is returned. Otherwise message 118 asks the server. The selected NPC
		// entry is read at GameScreen.focusOfDialog, so npcFunctionList must hold an NpcQuest
		// there.
		if(roleQuestListBack != null && npcFunctionList.size() > 0 && roleQuestListBack.isHaveRoleQuest(missId)){
			NpcQuest npcquest = (NpcQuest) npcFunctionList.elementAt(GameScreen.focusOfDialog);
			RoleQuest roleQuest = (RoleQuest) roleQuestListBack.questList.get(String.valueOf(missId));
			// State 1 always shows the completion text. Otherwise the NPC function id picks the
			// text, and an id other than -1, -100, -4 or -2 leaves the previous getOrGiveMission,
			// message and tag string in place.
			if(roleQuest.state == 1){
				getOrGiveMission = 0;
				this.renWuMessageOfNpc = roleQuest.completeMsg;
				this.tagStr = roleQuest.completeTagStr;
			} else{
				if(npcquest.npcFunctionId == -1){
					getOrGiveMission = 3;
					this.renWuMessageOfNpc = roleQuest.talkMsg;
					this.tagStr = roleQuest.talkTagStr;
				} else if(npcquest.npcFunctionId == -100){
					getOrGiveMission = -100;
					this.renWuMessageOfNpc = roleQuest.talkMsg;
					this.tagStr = roleQuest.talkTagStr;
				} else if(npcquest.npcFunctionId == -4){
					getOrGiveMission = 0;
					this.renWuMessageOfNpc = roleQuest.completeMsg;
					this.tagStr = roleQuest.completeTagStr;
				} else if(npcquest.npcFunctionId == -2){
					getOrGiveMission = 2;
					this.renWuMessageOfNpc = roleQuest.acceptMsg;
					this.tagStr = roleQuest.acceptTagStr;
				}
			}
			this.renWuJiangLiName = roleQuest.renWuJiangLiName;
			this.renWuJiangLiInt = roleQuest.renWuJiangLiInt;
			this.wenAndWu = roleQuest.wenAndWu;
			// Types -2 and 0 open dialog 40, first closing the trade if dialog 43 is current or
			// was the previous one. Type -1 switches the open dialog to view 7. Any other type
			// only stores the texts.
			switch(typeQusetDetailTrigger){
			case -2:
			case 0:
				if(screen.dialogId == 43 || screen.preDialogId == 43){
					// 交易关闭
					sendTradeMessage(false);
				}
				screen.setDialog((short) 40);
				GameScreen.showEquipmentIntroIndex = 0;
				break;
			case -1:
				screen.viewStateOfDialog = 7;
				screen.focusOfDialogL3 = 0;
				screen.viewStateOfDialogL2 = 0;
				screen.focusOfDialogL2 = 0;
				break;
			default:
				break;
			}
			return true;
		} else {
			this.sendBuffer.clearSend();
			this.sendBuffer.putInt(missId);
			return network.SendData(118, this.sendBuffer.toBuffer());
		}
	}

	// 取指定NPC上的任务
	public boolean sendGetNpcMissionListMessage(int npcid){
		NpcMissionComeInFromList = true;
		// Halts local movement before asking for the NPC's mission list.
		this.setServerControl(false);
		user.setActType((byte) 0x00);
		user.setAction((byte) 0, this.user.dir);
		this.sendBuffer.clearSend();
		this.sendBuffer.putInt(npcid);
		// Kept for later requests that name the chosen NPC, such as messages 342 and 95 and
		// goods-detail modules 11 and 14.
		this.choicedFunctionNPCId = npcid;
		return network.SendData(120, this.sendBuffer.toBuffer());
	}

	public boolean sendGetOutfitImageMessage(int outId){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(outId);
		return network.SendData(275, sendBuffer.toBuffer());
	}

	public boolean sendGetRoleAttriTitleMessage(){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(362, sendBuffer.toBuffer());
	}

	// 取自己的属性
	public boolean sendGetRolePropertyMessage(){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(39, sendBuffer.toBuffer());
	}

	// 取任务内容
	public boolean sendGetRoleQuestDescMessage(int questid){
		// 是否发送
		if(this.roleQuestListBack != null && this.roleQuestListBack.isHaveRoleQuest(questid)){
			// questList is keyed by the quest id as a string.
			RoleQuest rq = (RoleQuest) this.roleQuestListBack.questList.get(String.valueOf(questid));
			loadBackState = 0;

			this.curruntMissionStarLevel = rq.starLevel;
			// 任务星级显示
			if(rq.state == 1){
				this.tagStr = rq.completeTagStr;
			} else{
				this.tagStr = rq.talkTagStr;
			}
			// Builds the title as "[level]name[type name]", so level 12 starts it with "[12]".
			// rq.type must be a valid index into QUEST_ITEM_NAMES.
			this.renWuName = "[" + rq.level + "]" + rq.name + "[" + QuestConstants.QUEST_ITEM_NAMES[rq.type] + "]";
			this.renWuJiangLiName = rq.renWuJiangLiName;
			this.renWuJiangLiInt = rq.renWuJiangLiInt;
			this.wenAndWu = rq.wenAndWu;
			if(loadBackState == 0){
				screen.viewStateOfDialog = 4;
				screen.isMissionDetail = true;
				GameScreen.showEquipmentIntroIndex = 0;
				screen.focusOfDialogL2 = 0;
				screen.viewStateOfDialogL2 = 0;
				screen.pageOfDialogL2 = 0;
			}
		} else{
			this.sendBuffer.clearSend();
			this.sendBuffer.putInt(questid);
			return network.SendData(126, this.sendBuffer.toBuffer());
		}
		// A cached quest is shown without a request and still reports true.
		return true;
	}

	public boolean sendGetUpGradeListMessage(){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(249, sendBuffer.toBuffer());
	}

	// 放弃一个任务
	public boolean sendGiveUpRoleQuestMessage(int questId){
		this.sendBuffer.clearSend();
		this.sendBuffer.putInt(questId);
		return network.SendData(124, this.sendBuffer.toBuffer());
	}

	// 商品详细
	public boolean sendGoodPayDetaillMessage(int id, int moenyType){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(id);
		sendBuffer.putInt(moenyType);
		return network.SendData(223, sendBuffer.toBuffer());
	}

	// 交换道具描述
	public boolean sendGoodsDetail1Message(RoleGoods g){
		if(g != null){
			goodsOfRole = false;
			GameScreen.showEquipmentIntroIndex = 0;
			this.setLoadingState(ONLOADING);
			sendBuffer.clearSend();
			// Uses module 4 with the same body layout as module 4 in sendGoodsDetailMessage: type
			// byte, then int id.
			sendBuffer.putByte((byte) 0x04);
			sendBuffer.putByte(g.getType());// 大类型
			sendBuffer.putInt(g.getId());// 索引

			this.questGoodsShowIntroType = g.getType();
			this.questGoodsShowIntroName = g.getUpGradeName();
			this.questGoodsShowIntroIconId = g.getIconId();
			this.questGoodsShowIntroColor = g.getColor();
			this.questGoodsShowBind = g.isBinded();
			this.questGoodsShowlimitLevel = g.getLimitUseLevel();
			screen.showIntro = true;
			return network.SendData(43, sendBuffer.toBuffer());
		}
		return false;
	}

	public final boolean sendGoodsDetailMessage(byte cmd, byte type, int id){
		// Sends with returnType 0, so the header byte equals cmd.
		return this.sendGoodsDetailMessage(cmd, type, id, 0);
	}

	byte sendGoodsDetialMessageType;

	// 物品描述
	// type:大类型 index：小索引 cmd：调用模块
	public boolean sendGoodsDetailMessage(byte cmd, byte type, int index, int returnType){
		goodsOfRole = false;
		sendGoodsDetialMessageType = cmd;
		GameScreen.showEquipmentIntroIndex = 0;
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		// The header byte packs returnType into the high four bits and cmd into the low four. For
		// example, returnType 1 with cmd 2 gives 0x12 (18). Both must stay below 16, or they
		// overlap and the cast to byte drops the excess.
		sendBuffer.putByte((byte) ((returnType << 4) + cmd));
		questGoodsShowIntroType = type;
		if(cmd == 0){
			// Modules 0, 1, 2, 8 and 10 narrow index to a byte, so only 0 to 127 reach a slot as a
			// positive index.
			RoleGoods g = pack.getGoodsFromPack(type, (byte) index);
			goodsOfRole = true;
			sendBuffer.putByte(type);
			sendBuffer.putByte((byte) index);

			this.questGoodsShowIntroName = g.getUpGradeName();
			this.questGoodsShowIntroIconId = g.getIconId();
			this.questGoodsShowIntroColor = g.getColor();
			this.questGoodsShowBind = g.isBinded();
			this.questGoodsShowlimitLevel = g.getLimitUseLevel();
		} else if(cmd == 1){
			goodsOfRole = true;
			sendBuffer.putByte((byte) index);

			// The slot must hold goods, because its fields are read without a null check, unlike
			// module 8.
			RoleGoods g = user.outFitOn[(byte) index];
			this.questGoodsShowIntroName = g.getUpGradeName();
			this.questGoodsShowIntroIconId = g.getIconId();
			this.questGoodsShowIntroColor = g.getColor();
			this.questGoodsShowBind = g.isBinded();
			this.questGoodsShowlimitLevel = g.getLimitUseLevel();
		} else if(cmd == 12){
			goodsOfRole = true;
			sendBuffer.putInt(index);
			sendBuffer.putByte(questGoodsShowIntroType);
		} else if(cmd == 2){// 仓库
			goodsOfRole = true;
			sendBuffer.putByte((byte) index);// 小索引

			RoleGoods g = depotNpcGoodsList[(byte) index];
			this.questGoodsShowIntroName = g.getUpGradeName();
			this.questGoodsShowIntroIconId = g.getIconId();
			this.questGoodsShowIntroColor = g.getColor();
			this.questGoodsShowBind = g.isBinded();
			this.questGoodsShowlimitLevel = g.getLimitUseLevel();
		} else if(cmd == 3){
		} else if(cmd == 15){
			// Module 15 has its own sub-layout chosen by the sendCmd field, which the caller must
			// set beforehand. That value is written first.
			sendBuffer.putByte((byte) this.sendCmd);
			if(sendCmd == 15){
				sendBuffer.putByte((byte) ShenQi.getInstance().choiceOutfitPos);
			} else if(sendCmd == 16){
				sendBuffer.putInt(index);
				sendBuffer.putByte(questGoodsShowIntroType);
			} else if(sendCmd == 17){
				sendBuffer.putInt(index);
				sendBuffer.putByte(questGoodsShowIntroType);
			}

		} else if(cmd == 4){
			questGoodsShowIntroType = type;
			sendBuffer.putByte(questGoodsShowIntroType);
			sendBuffer.putInt(index);
		} else if(cmd == 5){
			sendBuffer.putInt(index);
		} else if(cmd == 6){
			sendBuffer.putInt(index);
			sendBuffer.putByte(questGoodsShowIntroType);
		} else if(cmd == 7){
			goodsOfRole = true;
			// Module 7 records intro type 0 while writing the given type into the request.
			questGoodsShowIntroType = 0;
			sendBuffer.putByte(type);
			sendBuffer.putInt(index);
		} else if(cmd == 8){
			goodsOfRole = true;
			RoleGoods g = null;
			if(type == (byte) 0x00){
				// Trade type 0 reads the player's own offered goods and type 1 the other side's.
				// For any other type g stays null and the display fields keep their old values,
				// yet the request is still sent.
				g = this.roleTrade.tradeGoods[index];
			} else if(type == (byte) 0x01){
				g = this.roleTrade.tradedGoods[index];
			}
			if(g != null){
				this.questGoodsShowIntroType = g.getType();
				this.questGoodsShowIntroName = g.getUpGradeName();
				this.questGoodsShowIntroIconId = g.getIconId();
				this.questGoodsShowIntroColor = g.getColor();
				this.questGoodsShowBind = g.isBinded();
				this.questGoodsShowlimitLevel = g.getLimitUseLevel();
			}
			sendBuffer.putByte(type);
			sendBuffer.putByte((byte) index);
		} else if(cmd == 9){
		} else if(cmd == 10){
			sendBuffer.putInt(screen.email_id);
			sendBuffer.putByte((byte) index);
		} else if(cmd == 11){
			sendBuffer.putInt(choicedFunctionNPCId);
			sendBuffer.putByte(tradeFlag);
			sendBuffer.putInt(index);
		} else if(cmd == 11){
			sendBuffer.putInt(choicedFunctionNPCId);
			sendBuffer.putByte(tradeFlag);
			sendBuffer.putInt(index);
		} else if(cmd == 14){
			sendBuffer.putInt(choicedFunctionNPCId);
			sendBuffer.putByte(tradeFlag);
			sendBuffer.putInt(index);
		}
		return network.SendData(43, sendBuffer.toBuffer());
	}

	public boolean sendGoodsDetailMessageByPot(byte cmd, int id, int page, byte type, RoleGoods g){
		if(g != null){
			goodsOfRole = false;
			GameScreen.showEquipmentIntroIndex = 0;
			this.questGoodsShowIntroType = g.getType();
			this.questGoodsShowIntroName = g.getName();
			this.questGoodsShowIntroIconId = g.getIconId();
			this.questGoodsShowIntroColor = g.getColor();
			this.questGoodsShowBind = g.isBinded();
			this.questGoodsShowlimitLevel = g.getLimitUseLevel();
			screen.showIntro = true;
			this.setLoadingState(ONLOADING);
			sendBuffer.clearSend();
			sendBuffer.putByte(cmd);
			sendBuffer.putByte(g.getType());
			sendBuffer.putByte(type);
			sendBuffer.putInt(g.getId());

			sendBuffer.putInt(page);
			sendBuffer.putInt(id);
			return network.SendData(43, sendBuffer.toBuffer());
		}
		return false;
	}

	/**
	 * 获得其他属性描述
	 * 
	 * @param t
	 *            类型
	 * @param index
	 *            索引
	 * @param roleId
	 *            角色ID
	 */
	public boolean sendGoodsDetailOhterOneMessage(byte t, int index, int roleId){
		goodsOfRole = true;

		GameScreen.showEquipmentIntroIndex = 0;
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		questGoodsShowIntroType = t;
		// Module 9 carries the type, the index and the owning role's id.
		sendBuffer.putByte((byte) 0x09);// 固定9调用模块
		sendBuffer.putByte(t);
		sendBuffer.putInt(index);
		sendBuffer.putInt(roleId);
		return network.SendData(43, sendBuffer.toBuffer());
	}

	public boolean sendGuestLogin(){
		this.sendBuffer.clearSend();
		// Same four leading bytes and channel string as the join request.
		this.sendBuffer.putByte((byte) 0x01);
		this.sendBuffer.putByte((byte) 0x09);
		this.sendBuffer.putByte((byte) 0x00);
		this.sendBuffer.putByte((byte) 0x3d);
		this.sendBuffer.putString(Defaults.CHANNELS);
		return network.SendData(271, this.sendBuffer.toBuffer());
	}

	String gUsername;

	String gPassword;

	String gRoleName;

	/**
	 * Goes through setFormMessage with a private buffer, and also keeps the username, password and
	 * role name in fields. Field order is username, password, role name, product id, account id.
	 */
	public void sendGuestRegist(String username, String password, String roleName, String productId, String accountId){
		IoBuffer buffer = new IoBuffer();
		buffer.clearSend();
		buffer.putString(username);
		this.gUsername = username;
		buffer.putString(password);
		this.gPassword = password;
		buffer.putString(roleName);
		this.gRoleName = roleName;
		buffer.putString(productId);
		buffer.putString(accountId);
		this.setFormMessage(273, buffer.toBuffer());
	}

	public boolean sendIfHideArmet(boolean hide){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(439, sendBuffer.toBuffer());
	}

	public boolean sendInstanceList(){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(choicedFunctionNPCId);
		return network.SendData(95, sendBuffer.toBuffer());
	}

	// 发送登入信息
	public boolean sendJoinGameMessage(String UId, String token, String _ServerId){
		returnTypeForJionSence = 0;
		this.sendBuffer.clearSend();
		this.sendBuffer.putByte((byte) 0x01);
		this.sendBuffer.putByte((byte) 0x09);
		this.sendBuffer.putByte((byte) 0x00);
		this.sendBuffer.putByte((byte) 0x3D);
		this.sendBuffer.putString(Defaults.CHANNELS);
		// UId and _ServerId must be decimal int strings. Otherwise Integer.parseInt throws
		// NumberFormatException and nothing is sent.
		this.sendBuffer.putInt(Integer.parseInt(UId));
		this.sendBuffer.putString(token);
		this.sendBuffer.putInt(Integer.parseInt(_ServerId));
		// Timing state in GDataManager and ChatMessage is reset before the join request goes out.
		GDataManager.TimeState = 0;
		ChatMessage.TimeStateInChat = 0;
		return network.SendData(6, this.sendBuffer.toBuffer());
	}
}
