package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class GameWorld {

	public static byte requestResFlag = 0;// 进游戏时的申请
	public short gameScreenState;// 与gamescreen中同步

	int[] idOfApprentice;
	String name;
	String[] nameOfApprentice;
	byte numberOfApprentice;
	int teacherIndex;
	private Vector preInitDataList;

	Pack pack = new Pack();// 背包
	public GScene scene = new GScene(this);// 场景
	GUser user = new GUser();// 玩家

	// /for update
	public int resourceUpdateType;// 资源更新类型
	public byte resUpdateCurruntType;
	int alldownsize;// 已下载的数据大小
	private Vector updateRequestDataIndexInfoList;// 需要更新的资源列表
	public Hashtable updatingDataIndexInfoMap;// 正在更新的资源Map
	private int updatingDataIndexInfoSize;// 正在更新的资源数量
	
	//scene loading
	public int sceneLoadingProgress;
	public String sceneLoadingInfo;
	
	Vector RoleGoodsRoll;
	private byte useDrugTpye;

	Vector commTitleMenuV;
	boolean isBigTeam;
	
	public GameScreen screen;
	public IoBuffer readBuffer;
	public AlertManager alertManager;
	
	private void processTeacherUnchainMessage() {
		setLoadingState(NOLOADING);
		String str = "";
		if (readBuffer.getByte() == 0x01) {
			str = VnNN.t("Trục xuất thành công!");
		} else {
			str = VnNN.t("Phản sư thành công!");
		}
		alertManager.addNomalAlert(str, 196);
		// 反出徒弟
		numberOfApprentice--;
		int[] id = new int[numberOfApprentice];
		String[] name = new String[numberOfApprentice];
		byte i = 0;
		for (byte j = 0; j < idOfApprentice.length; j++) {
			if (j != teacherIndex) {
				id[i] = idOfApprentice[j];
				name[i] = nameOfApprentice[j];
				i++;
			}
		}
		idOfApprentice = id;
		nameOfApprentice = name;
	}

	private void processTeamAcceptMemberMessage() {
		String name = readBuffer.getString();
		alertManager.addMsg(VnNN.t("Rất tiếc ") + name + VnNN.t(" đã từ chối lời mời tổ đội!"));
	}

	private void processTeamAddMemberMessage() {
		int targetId;
		if (readBuffer.getByte() == 1) {
			String msg = readBuffer.getString() + VnNN.t(" mời bạn vào đội");
			targetId = readBuffer.getInt();
			AlertAction action = alertManager.getActionAlert(msg, 58);
			action.id = targetId;
			alertManager.addDelayAlert(action);
		} else {
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void processTeamAddMemberToTeamMessage() {// 入队列
		isBigTeam = readBuffer.getBoolean();
		//when new team
		if(readBuffer.getByte() == 1){
			//open fight if team
			alertManager.addNomalAlert(VnNN.t("Đã lập đội, bật trận pháp?"), 64);	
		}
		byte num = readBuffer.getByte();
		TeamRole teamRole;
		for (byte i = 0; i < num; ++i) {
			teamRole = new TeamRole();
			short bodyBH = readBuffer.getShort();
			short headBH = readBuffer.getShort();
			teamRole.leader = readBuffer.getByte();
			teamRole.job = readBuffer.getByte();
			teamRole.sex = readBuffer.getByte();
			teamRole.name = readBuffer.getString();
			teamRole.id = readBuffer.getInt();
			teamRole.hp = readBuffer.getInt();
			teamRole.maxHp = readBuffer.getInt();
			teamRole.setCastPoint(readBuffer.getInt(), readBuffer.getInt());
			teamRole.grade = readBuffer.getShort();
			teamRole.isOnline = readBuffer.getBoolean();// is online
			teamRole.setObjectDataId(Defaults.PlayerObj[teamRole.sex][0]);
			teamRole.setImageData((short) bodyBH, 0);
			teamRole.setImageData((short) headBH, 11);			
			teamList.put(String.valueOf(teamRole.id), teamRole);
		}
		refreshTeamList();
	}

	private void processTeamChangeLeaderMessage() {
		setLoadingState(NOLOADING);
		Enumeration enumeration = teamList.elements();
		while (enumeration.hasMoreElements()) {
			((TeamRole) enumeration.nextElement()).leader = 0;
		}
		int id = readBuffer.getInt();
		TeamRole teamRole = (TeamRole) teamList.get(String.valueOf(id));
		if (teamRole != null) {
			teamRole.leader = 1;
		}
		refreshTeamList();
	}

	private void processTeamDiceMessage() {
		String task = readBuffer.getString();
		int id = readBuffer.getInt();
		TeamRole teamRole = (TeamRole) teamList.get(String.valueOf(id));
		if (teamRole != null) {
			alertManager.addMsg(VnNN.t("Rơi đồ nhiệm vụ ") + task + " " + teamRole.name
					+ VnNN.t(" Gieo xúc xắc thắng, nhận vật phẩm"));
		}
	}

	private void processTeamDisBandMessage() {
		setLoadingState(NOLOADING);
		teamList.clear();
		refreshTeamList();
		alertManager.addMsg(VnNN.t("Đội của bạn đã giải tán!"));
	}

	private void processTeamMemberHatMessage() {// 组队成员换头
		int id = readBuffer.getInt();
		short hat = readBuffer.getShort();
		TeamRole teamRole = (TeamRole) teamList.get(String.valueOf(id));
		if (teamRole != null) {			
			if (hat == -1) {
				teamRole.setImageData(ClientConstants.DEFAULT_POS_IMAGE[teamRole.job][teamRole.sex][0], 0);
			} else {
				teamRole.setImageData((short) hat, 0);
			}
		}
	}

	private void processTeamMemberInfoMessage() {
		byte num = readBuffer.getByte();
		TeamRole teamRole;
		for (byte i = 0; i < num; ++i) {
			int id = readBuffer.getInt();
			int hp = readBuffer.getInt();
			int maxHp = readBuffer.getInt();
			int mp = readBuffer.getInt();
			int maxMp = readBuffer.getInt();
			short grade = readBuffer.getShort();
			boolean isOnline = readBuffer.getBoolean();// is online

			teamRole = (TeamRole) teamList.get(String.valueOf(id));
			if (teamRole != null) {
				teamRole.hp = hp;
				teamRole.maxHp = maxHp;
				teamRole.mp = mp;
				teamRole.maxMp = maxMp;
				teamRole.grade = grade;
				teamRole.isOnline = isOnline;
			}
		}
	}

	private void processTeamRemoveMemberMessage() {// 离开队伍
		setLoadingState(NOLOADING);
		byte type = readBuffer.getByte();
		int id = readBuffer.getInt();
		String idStr = String.valueOf(id);
		TeamRole teamRole = (TeamRole) teamList.get(idStr);
		if (teamRole != null) {
			String name = teamRole.name;
			if (type == ClientConstants.TEAM_REMOVE_KICK) {
				alertManager.addMsg(name + VnNN.t(" Bị đuổi khỏi đội"));
			} else if (type == ClientConstants.TEAM_REMOVE_QUIT) {
				alertManager.addMsg(name + VnNN.t("Thoát đội"));
			} else if (type == ClientConstants.TEAM_REMOVE_OFFLINE) {
				alertManager.addMsg(name + VnNN.t(" Tạm rời đội"));
			}
            if(id==user.intId){
        		//if cur user quit the Team
        		teamList.clear();
            }else{
            	if (type == ClientConstants.TEAM_REMOVE_OFFLINE){
    				teamRole.isOnline = false;
    			}else{
    				teamList.remove(String.valueOf(id));
    				teamRole.release();
    			}
            	if(teamList.size()==1){
            		teamList.clear();
            	}
            }
            refreshTeamList();
		}
	}

	private void processTeamRollMessage() {// 奖池
		int type = readBuffer.getInt();
		RoleGoods rolegoods = functionReadRoleGoods(false);
		getOneGoodIcon(rolegoods.getType(), rolegoods.getIconId());
		RoleGoodsRoll.addElement(rolegoods);
		String str = VnNN.t("Bạn cần vật phẩm này? Phím 0 để xem");
		alertManager.addNomalAlert(str, 72, type);
	}

	private void processTeamUpgradeMessage() {// 扩大队伍
		setLoadingState(NOLOADING);
		isBigTeam = readBuffer.getBoolean();
		if(isBigTeam){
			alertManager.addMsg(VnNN.t("Mở rộng đoàn đội thành công"));
		}else{
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void processTitleMenuMessage() {
		if (readBuffer.getBoolean()) {
			setLoadingState(NOLOADING);
		}
		CommTitleMenu commTitleMenu = readCommTitleMenu();
		commTitleMenuV.addElement(commTitleMenu);
	}

	private void processUpdateBingMoneyMessage() {
		int bindGoldCoin = readBuffer.getInt();
		short changeGoldCoin = readBuffer.getShort();
		String str = "";
		if (changeGoldCoin > 0) {
			str = VnNN.t("Bạn nhận được:") + Util.getYuanBao(changeGoldCoin, 1);
		} else {
			str = VnNN.t("Bạn mất:") + Util.getYuanBao(-changeGoldCoin, 1);
		}
		addChatSystemMessage(str);

		user.goldCoin = bindGoldCoin;
	}

	private void processUpdateExpMessage() {
		user.setExp(readBuffer.getLong());
		int changeExp1 = readBuffer.getInt();
		int changeExp2 = readBuffer.getInt();
		boolean upGrade = readBuffer.getBoolean();
		if (!upGrade) {
			user.setExpUp(changeExp1, changeExp2, user.mapX, user.mapY);// 可见部分
		}
		if (upGrade) {
			user.grade = readBuffer.getShort();
			user.setNextExp(readBuffer.getLong());
			user.attr_baseHP = user.maxHp = readBuffer.getInt();
			user.resetCastPoint(readBuffer.getInt());
			user.canUsedPoint = (short) readBuffer.getUnsignedByte();
			user.setExpUp(changeExp1, changeExp2, user.mapX, user.mapY);// 可见部分
			user.onLevelUp(user.grade, user.mapX,
					(short) (user.mapY - (user.by2 - user.by1)));
		}

	}

	private void processUpdateGangHonorMessage() {
		String str1 = VnNN.t(" điểm cống hiến bang.");
		int curGangHonar = readBuffer.getInt();
		short changeGangHonar = readBuffer.getShort();
		String str2;
		if (changeGangHonar > 0) {
			VnNN.t(" điểm cống hiến bang.");
			str2 = VnNN.t("Bạn nhận được ") + (int) changeGangHonar + str1;
		} else {
			VnNN.t(" điểm cống hiến bang.");
			str2 = VnNN.t("Bạn mất ") + (int) -changeGangHonar + str1;
		}
		user.gangHonor = curGangHonar;
		addChatSystemMessage(str2);
	}

	private void processUpdateMoneyMessage() {
		long money = readBuffer.getLong();
		int money2 = readBuffer.getInt();
		String str2;
		if (money2 > 0) {
			str2 = VnNN.t("Bạn nhận được ") + Util.getMoney(money2);
		} else {
			str2 = VnNN.t("Bạn mất ") + Util.getMoney(-money2);
		}
		user.money = money;

		if (gameScreenState == 30 && screen.dialogId == 3) {
			((UI_MoneyBox) screen.ui.getUI((byte) 6)).money = user.money;
		}
		if (Defaults.testOpenSystemSet((byte) 1, (byte) 5)) {
			ChatMessage cm = new ChatMessage();
			cm.type = 7;
			cm.name = "";
			cm.initHightColorGoods(0);
			cm.initMessage(str2);
			putCrossChatInto(cm);
		}
	}

	private void processUpdateNationHonorMessage() {
		String str1 = VnNN.t(" điểm công huân quốc gia.");
		int curNationHonar = readBuffer.getInt();
		short changeNationHonar = readBuffer.getShort();
		String str2;
		if (changeNationHonar > 0) {
			VnNN.t(" điểm công huân quốc gia.");
			str2 = VnNN.t("Bạn nhận được ") + (int) changeNationHonar + str1;
		} else {
			VnNN.t(" điểm công huân quốc gia.");
			str2 = VnNN.t("Bạn mất ") + (int) -changeNationHonar + str1;
		}
		user.nationHonor = curNationHonar;
		addChatSystemMessage(str2);
	}

	private void processUpdateResMessage() {
		if (readBuffer.getByte() == 0) {//状态 
			alertManager.addMsg(VnNN.t("Sai phiên bản tài nguyên! Hãy sửa game!"));
			short num = (short) readBuffer.getByte();
			DataIndexInfo diinfo;
			for (int i = 0; i < num; i++) {
				byte type = readBuffer.getByte();
				short id = readBuffer.getShort();
				diinfo = (DataIndexInfo) updatingDataIndexInfoMap
						.remove(type + "_" + id);
				if (diinfo != null) {
					diinfo.state = 2;
					GDataManager.delDataIndexInfo((byte) type, String
							.valueOf(id));
				}
				updatingDataIndexInfoMap.remove(type + "_" + id);
			}
		} else {
			byte type = readBuffer.getByte();
			short id = readBuffer.getShort();
			String idstr = String.valueOf(id);
			int size = readBuffer.getInt();
			short byteSize = readBuffer.getShort();
			alldownsize += byteSize;// 已下载数
			
			String str = type + "_" + id;			
			DataIndexInfo diinfo = (DataIndexInfo) updatingDataIndexInfoMap.get(str);
			if (diinfo == null) {
				return;
			}
			if (diinfo.bufferedData == null) {
				if (size < 0) {
					return;
				}
				diinfo.bufferedData = new byte[size];
				diinfo.dataSize = size;
				diinfo.state = 1;
				size = 0;// 从头开始保存
			}
			if (size < 0 || byteSize < 0
					|| byteSize > diinfo.bufferedData.length - size) {
				return;
			}
			readBuffer.getByteBuffer(diinfo.bufferedData, size, byteSize);
			if (diinfo.dataSize == size + byteSize) {// 当接收完一个时执行
				
				diinfo.state = 3;
				GBaseData gbd = GDataManager.getBufferedObjectData(type, idstr);
				if (gbd != null) {
					GDataManager.initObjectData(gbd, false);
				}
				if (requestResFlag == 1) {
					GDataManager.saveDataToRMS(diinfo);
					resUpdateCurruntType = diinfo.getDataType();
				} else if(requestResFlag == 2){
					GDataManager.saveDataToRMS(diinfo);
				} else {
					GDataManager.saveDataToRS(diinfo);
				}

				updatingDataIndexInfoMap.remove(str);
				if (updatingDataIndexInfoMap.size() == 0) {
					updatingDataIndexInfoSize = 0;
					if (resourceUpdateType == 2) {
						initScene();
						sendEnterSceneReadyMessage();
						
						resourceUpdateType = 0;
					} else if (resourceUpdateType == 1) {
						resourceUpdateType = 0;
					} else if (resourceUpdateType == 0) {
					}
				}else{
					if (resourceUpdateType == 2) {
						sceneLoadingProgress = (byte) ( (90 - 90 * updatingDataIndexInfoMap.size() / updatingDataIndexInfoSize) );
						sceneLoadingInfo=VnNN.t("Cập nhật")+GDataManager.DATATYPE_CNAMES[diinfo.getDataType()]+"...";
					}
				}
			}
		}
	}

	private void processUpdateRoleOutfitOnBody() {// 玩家穿上衣服
		byte outfitNum = readBuffer.getByte();
		for (byte k = 0; k < outfitNum; k++) {

			byte operID = readBuffer.getByte();
			/* 0 更换身上佩带的物品数据(穿装备？), 2 脱下衣服 */
			switch (operID) {// byte
			case 0:
				RoleGoods rolegoods = new RoleGoods();
				byte index = readBuffer.getByte();
				rolegoods = functionReadRoleGoods(true);
				if (index < 0 || index >= user.outFitOn.length) {
					return;
				}
				user.outFitOn[index] = (RoleOutfit) rolegoods;
				if (gameScreenState != 10) {
					getOneGoodIcon(rolegoods.getType(), rolegoods.getIconId());
				}				
				if (user.supportChangeImage) {
					index = ClientConstants.OUTFIT_IMAGEPOS_MAPPING[index];
				}
				user.changeImageData(user.outFitOn[index].getImageId(), index);

                readOutfitSpecialEffectDataList(user, index, (byte) 1);
				break;
			case 2:
				index = (byte) readBuffer.getByte();
				if (index < 0 || index >= user.outFitOn.length) {
					return;
				}
				user.outFitOn[index] = null;
				if (user.supportChangeImage) {
					index = ClientConstants.OUTFIT_IMAGEPOS_MAPPING[index];
				}
				user.changeImageData((short) -1, index);

				user.outfitSEState[index].removeAllElements();
				break;
			}
		}
	}

	private void processUpdateSceneResourceList() {
		resourceUpdateType = 2;//改为进场景状态
		preInitDataList=new Vector();
		DataIndexInfo dataIndexInfo;
		int num = readBuffer.getUnsignedByte();
		for (int i = 0; i < num; i++) {
			byte type = readBuffer.getByte();
			String id = String.valueOf(readBuffer.getShort());
			readBuffer.getShort();
			dataIndexInfo = GDataManager.getDataIndexInfo((byte) type, id);
			if (dataIndexInfo.getDataType() == GDataManager.DATATYPE_OBJECT) {
				preInitDataList.addElement(dataIndexInfo);
			}
			if (dataIndexInfo.state == 0) {
				dataIndexInfo.state = 1;
				String str = (byte) dataIndexInfo.getDataType() + "_" + dataIndexInfo.id;
				updatingDataIndexInfoMap.put(str, dataIndexInfo);
				updateRequestDataIndexInfoList.addElement(dataIndexInfo);
			}
		}

		updatingDataIndexInfoSize = updatingDataIndexInfoMap.size();
		if (updatingDataIndexInfoSize == 0) {
			resourceUpdateType = 0;
			initScene();
			sendEnterSceneReadyMessage();
		}
	}

	private void processUpdateUnBingMoneyMessage() {
		int unBindGoldCoin = readBuffer.getInt();
		short changeUnBindGoldCoin = readBuffer.getShort();
		String str = "";
		if (changeUnBindGoldCoin > 0) {
			str = VnNN.t("Bạn nhận được ") + Util.getYuanBao(changeUnBindGoldCoin, 0);
		} else {
			str = VnNN.t("Bạn mất ") + Util.getYuanBao(-changeUnBindGoldCoin, 0);
		}
		user.unbindGoldCoin = unBindGoldCoin;
		addChatSystemMessage(str);
	}

	private void processUseDrugMessage() {
		short drugNum = 0;
		byte packIndex = 0;
		if (useDrugTpye != -1) {
            setLoadingState(LOADINGBACK);
        }
		byte useResult = readBuffer.getByte();
		if (useResult == 0) {
			/* 更新物品数量 */
			packIndex = readBuffer.getByte();
			drugNum = readBuffer.getShort();
			short drugTotal = readBuffer.getShort();
			pack.setTotalDrugNum(pack.drugBagBlock[packIndex].getId(), drugTotal);
			pack.setRoleGoodsNum((byte) 1, packIndex, (byte) drugNum);

		}
	}

	private void processUseFireworksMessage() {
		/* 施放主体 */
		byte type1 = readBuffer.getByte();
		int id1 = readBuffer.getInt();
		byte dir1 = readBuffer.getByte();
		/* 目标 */
		byte type2 = readBuffer.getByte();
		int id2 = readBuffer.getInt();
		/* 特效 */
		byte skillEffectOffsetIndexX = readBuffer.getByte();
		readBuffer.getByte();
		byte skillEffectOffsetX = readBuffer.getByte();
		byte skillEffectOffsetY = readBuffer.getByte();
		byte skillEffectOffsetZ = readBuffer.getByte();
		byte skillEffectOffsetIndexY = readBuffer.getByte();
		EffectData ed = new EffectData();
		/* 施放主体 */
		ed.init(readBuffer);
		GBaseSprite ss = scene.getSpriteFromHash(id1, type1);
		if (ss != null && ss.visible) {
			if (ed.skillActionId != -1) {
				ss.setAction(ed.skillActionId, dir1);// 施放主体动作
			}

			if (ed.skillActionObjectDataId != -1) {
				if ((type1 == 3 && id1 == user.intId) ? Defaults
						.testOpenSystemSet((byte) 2, (byte) 5)
						: Defaults.testOpenSystemSet((byte) 2, (byte) 4)) {
					GSEObject ges = ss.addSpecialEffect(ed.skillActionObjectDataId, ed.skillActionSpecialEffectDataId, 0, 2,
							skillEffectOffsetIndexX);
					if (ges != null) {
						ges.setOffsetPos(skillEffectOffsetX, skillEffectOffsetY, skillEffectOffsetZ, skillEffectOffsetIndexY);
					}
				}
			}
		}

		/* 目标 */
		ed.init(readBuffer);
		GBaseSprite st = scene.getSpriteFromHash(id2, type2);
		if (st != null && st.visible) {
			if (ed.skillActionId != -1) {
				st.setAction(ed.skillActionId, st.dir);// 被击中效果
			}
			if (ed.skillActionObjectDataId != -1) {
				if ((type2 == 3 && id2 == user.intId) ? Defaults.testOpenSystemSet(
						(byte) 2, (byte) 5) : Defaults.testOpenSystemSet(
						(byte) 2, (byte) 4)) {
					GSEObject ges = st.addSpecialEffect(ed.skillActionObjectDataId, ed.skillActionSpecialEffectDataId, 0, 2,
							skillEffectOffsetIndexX);
					ges.setOffsetPos(skillEffectOffsetX, skillEffectOffsetY, skillEffectOffsetZ, skillEffectOffsetIndexY);
				}
			}
		}
	}

	public static byte LOADINGBACK = 2;
	public static byte NOLOADING = 0;

	public Hashtable teamList;

}
