package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import com.evvevia.mmorpg.dreamgame.Palette;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * 功能简述：主控类,游戏对象控制类
 */
public class GameWorld {
	Pack pack = new Pack();
	TcpNetwork network;
	public Vector[] chatVector;
	public GScene scene = new GScene(this);
	public static Hashtable iconHash = new Hashtable();
	public static Hashtable quickIconH = new Hashtable();
	GUser user = new GUser();
	RoleQuestList roleQuestList = new RoleQuestList();
	public short gameScreenState;
	public String[] str_AuctionPriceInf;// 拍卖行
	public String[] str_AuctionSearchInf;
	public byte[] goodsType;
	public boolean sendACK = false;
	public QuickStarManager starManager;
	public AlertManager alertManager;
	public FunctionMenuManager funcMenuManager;
	public Recharge recharge;
	public GameScreen screen;
	/**
	 * Shared by the send methods. Each one clears it before writing, so only one message can be
	 * built at a time.
	 */
	public IoBuffer sendBuffer;
	public Hole[] stone, hole;
	public String sacrificeDes, strOutfitFusionInfo[];
	public byte[] sacrificeList;
	public byte[] xiangqianInfo;
	public QuickAction[] quickUse1 = new QuickAction[23];
	public QuickAction[] quickUseShow1 = new QuickAction[23];
	public boolean autoAttack;
	public String[][] goodsIntro;
	private boolean isClientRequestBulletin;
	public GuideManager guideManager;
	private Vector updateRequestDataIndexInfoList;
	public Hashtable updatingDataIndexInfoMap;
	public static byte ONLOADING = 1;
	public RoleGoods[] depotNpcGoodsList;
	public short tradeType;
	public byte tradeFlag;
	int[] moneyUserGot;
	public boolean isAuctionItemUseful;
	public RoleGoods[] onSellGoods;
	public byte[][] onSellGoodsPriceType;
	public String[][] onSellGoodsConstraint;
	public int[][] onSellGoodsPrice;
	boolean[] onSellGoodsIsUnavailableforMe;
	boolean[][] onSellGoodsIsSatisfied;
	public short[][] priceGoodsIconId, priceGoodsUsergot;
	byte[] limitSize;
	public GroupGang gang;
	public GroupClan clan;
	byte[] rightAnswer;// 问题系统
	String[] questionQuest;
	String[][] questionOptions;
	private String[] battleInfoName;
	private short[] selfResult, enemyResult;
	public short[] petSkill_iconId;
	public String[] petSkill_name, petSkill_level;
	public int[] petSkill_Id;
	public byte petSkill_size;
	public String[] playerListName;
	public short[] playerListGrade;
	public byte[] playerListJob, playerListRelation;
	public int[] playerListIntID;
	byte actionType1, actionGoodType, posStartAction, posEndAction;
	String[] SeniorityListTitle;
	public int[] idOfSeniorityPlayer;
	public String[][] nameOfSeniorityPlayer;
	public byte maxPageNum, sizeOfCurrentPage;
	RoleSkillList roleSkillList;
	public RoleLogin rolelogin;
	public Vector skillDetialIntro, skillDetialColor;
	public Hashtable teamList;
	private short[] killNum_gangStationBattleResultDetail;
	private String[] gangName_gangStationBattleResultDetail;
	public byte[] gangStationTemplateId;
	public int[] gangStationTemplateMoney;
	public byte gangStationTemplateSize;
	public String[] gangStationTemplateName, gangStationTemplateDesc;
	public int[] roleId_gangStationBattleResultDetail;
	public String[] roleName_gangStationBattleResultDetail;// 镖局战斗结果
	Vector goodsIntroIconV[], goodsIntroStringV[], goodsFirstShuZiV[],
			goodsSecondShuZiV[], goodsIntroStringColorV[];
	GoodsPay[] goodsPay;
	public String[] ServiceList, ServiceIntro;
	public int[] ServiceListId;

	public boolean haveLimitedTask;
	public boolean isSecondLimitedTask;
	public int minLimitedTaskId;
	public long minLimitedTaskStartTime;
	public long minLimitedTaskOverTime;


	/**
	 * Rebuilds roleSkillList from the on-skill list sorted by limitLevel. When there are no skills
	 * it stays null.
	 */
	public void refreshSkillList() {
          
		roleSkillList = null;

		// The count is cast to byte, so it must stay at or below 127. A count of 128 would wrap to
		// -128 and no list would be built.
		byte skillOnSize = (byte) user.onSkillList.size();
		if (skillOnSize > 0) {
			int tempMap[][] = new int[skillOnSize][2];
			Enumeration eTemp = user.onSkillList.elements();
			byte index2 = 0;
			while (eTemp.hasMoreElements()) {
				RoleSkill r = (RoleSkill) eTemp.nextElement();
				tempMap[index2][0] = r.limitLevel;
				tempMap[index2][1] = r.id;
				index2++;
			}
			// 按等级限制插入排序
			for (byte i = 1; i < skillOnSize; i++) {
				int temp1 = tempMap[i][0];
				int temp2 = tempMap[i][1];
				byte j = i;
				// Insertion sort on limitLevel. The strict ">" keeps skills with equal levels in
				// enumeration order, and the break stops j at 0 so row -1 is never read. Example:
				// levels 5, 1, 3 become 1, 3, 5, and their ids move with them.
				while (tempMap[j - 1][0] > temp1) {
					tempMap[j][0] = tempMap[j - 1][0];
					tempMap[j][1] = tempMap[j - 1][1];
					if (--j <= 0)
						break;
				}
				tempMap[j][0] = temp1;
				tempMap[j][1] = temp2;
			}
			roleSkillList = new RoleSkillList();
			roleSkillList.init(skillOnSize);
			for (byte k = 0; k < skillOnSize; k++) {
				// Column 1 holds the skill id, so each skill is looked up again by id in sorted
				// order.
				RoleSkill r = user.getOnSkill(tempMap[k][1]);
				roleSkillList.name[k] = r.name;
				roleSkillList.type[k] = 0;
				// An actionType above 1 is shown as 1.
				roleSkillList.actTionType[k] = r.actionType > 1 ? (byte) 1
						: r.actionType;
				roleSkillList.iconId[k] = r.iconId;
				roleSkillList.level[k][0] = (short) r.level;
				roleSkillList.level[k][1] = r.maxLevel;
				roleSkillList.id[k] = r.id;
			}
			roleSkillList.setIconList();
		}   
	}


	/**
	 * Fills the player list with the other members, leaders first, plus a final leave-team row,
	 * then refills the team dialog's list.
	 */
	public void refreshTeamList() {
		Image[] JOBIMG = new Image[6];
		// Runs only when state 30 and dialog 21 are both current; otherwise nothing changes.
		if (gameScreenState == 30 && screen.dialogId == 21) {
			byte l1 = (byte) teamList.size();
			clearPlayerList();
			boolean[] online = new boolean[l1];
			// With only oneself in the team no rows are filled, and the player list stays as
			// clearPlayerList left it.
			if (l1 > 1) {
				initPlayerList(l1);
				byte k = 0;
				// 先列出队长,再列出其他队员
				Enumeration team = teamList.elements();
				while (team.hasMoreElements()) {
					TeamRole role = (TeamRole) team.nextElement();
					if (role.id != user.intId) {
						if (role.leader == 1) {
							playerListName[k] = role.name;
							playerListGrade[k] = role.grade;
							playerListJob[k] = role.job;
							playerListRelation[k] = role.leader;
							playerListIntID[k] = role.id;
							online[k] = role.isOnline;
							k++;
						}
					}
				}
				// A second pass over a fresh enumeration picks up the non-leaders, so leaders
				// always come before the other members.
				team = teamList.elements();
				while (team.hasMoreElements()) {
					TeamRole role = (TeamRole) team.nextElement();
					if (role.id != user.intId) {
						if (role.leader != 1) {
							playerListName[k] = role.name;
							playerListGrade[k] = role.grade;
							playerListJob[k] = role.job;
							playerListRelation[k] = role.leader;
							playerListIntID[k] = role.id;
							online[k] = role.isOnline;
							k++;
						}
					}
				}
				// This relies on the own role being in teamList. The l1 - 1 other members fill
				// slots 0 to l1 - 2, which leaves the last slot for the leave-team row.
				playerListName[k] = VnNN.t("Rời đội");
				// -1 marks the leave-team row. A -1 grade gives a null level cell, and a -1 job
				// gives no icon.
				playerListGrade[k] = -1;
				playerListJob[k] = -1;
				playerListRelation[k] = -1;
			}
			if (screen.ui2 != null && playerListName != null) {
				screen.ui2.clearAction();
				UI_List list = (UI_List) screen.ui2.getUI((byte) 0);
                  
				list.clearAction();
				// 设置表格标题
				list.setTitle(new String[] { VnNN.t("Tên người chơi"),
						VnNN.t("Cấp") });
				for (int i = 0; i < JOBIMG.length; i++) {
					if (i == 6) {
						JOBIMG[i] = Image.createImage(Defaults.teamLeaderImg, 0,
								0, 8, 10, 0);
					} else {
						// Each job icon is the 8x8 slice at x = i * 8 of the shared strip, so
						// playerListJob must be 0 to 5 for a real member. For example, job 2 takes
						// x 16 to 24.
						JOBIMG[i] = Image.createImage(Defaults.workIconImg,
								i * 8, 0, 8,
								8, 0);
					}
				}
				// 设置显示内容
				for (int i = 0; i < playerListName.length; i++) {
					ListItem[] item = new ListItem[list.getColumn()];
					String[] text = { playerListName[i],
							playerListGrade[i] == -1 ? null
									: playerListGrade[i] + "" };
					for (int j = 0; j < list.getColumn(); j++) {
						item[j] = new ListItem(list);
						// Leader rows show the team-leader image in the name column, while other
						// rows leave it empty. Both show the job icon in the level column.
						if (playerListRelation[i] == 1) {
							item[j].Init(playerListJob[i] == -1 ? null : j == 0 ? Defaults.teamLeaderImg
									: JOBIMG[playerListJob[i]], new int[] { online[i] ? 7590856
									: Palette.COLORS[1] },
									text[j] == null ? null : new String[] { text[j] },
									null, 458496,
									ClientPalette.FBBodySubFontColor, null,
									(j != 0));

						} else {
							item[j].Init(playerListJob[i] == -1 ? null : j == 0 ? null
									: JOBIMG[playerListJob[i]], new int[] { online[i] ? 7590856
									: Palette.COLORS[1] },
									text[j] == null ? null : new String[] { text[j] },
									null, 458496,
									ClientPalette.FBBodySubFontColor, null,
									(j != 0));
						}
					}
					list.addChoice(item);
				}
				screen.ui2.setFocus(list.id);
				screen.ui2.commandType = 2;
			}
		}
	}


	public void release() {
		// -------------------页面资源释放
		if (rolelogin != null)
			rolelogin.release();
		if (network != null)
			network.stop();
		network = null;
		if (scene != null)
			scene.release();
		scene = null;
		// pack and user are released but their references are kept, unlike the fields set to null.
		if (pack != null)
			pack.release();
		if (roleQuestList != null)
			roleQuestList.release();
		roleQuestList = null;
		if (SoundPlayer.sSoundSwitch) {
			Defaults.soundPlayer.destroy();
		}
		if (roleSkillList != null) {
			roleSkillList.release();
		}
		roleSkillList = null;
		for (int i = 0; i < quickUse1.length; i++) {
			quickUse1[i] = null;
			quickUseShow1[i] = null;
		}
		// The icon tables are static, so clearing them affects every GameWorld.
		iconHash.clear();
		quickIconH.clear();
		goodsIntro = null;
		// chatVector must be non-null here. Each chat list is emptied but kept.
		for (int i = 0; i < this.chatVector.length; i++) {
			this.chatVector[i].removeAllElements();
		}
		autoAttack = false;
		if (user != null) {
			user.release();
		}
		if (alertManager != null) {
			alertManager.release();
			alertManager = null;
		}
		if (funcMenuManager != null) {
			funcMenuManager.release();
			funcMenuManager = null;
		}
		if (starManager != null) {
			starManager.release();
			starManager = null;
		}
		if (guideManager != null) {
			guideManager.release();
			guideManager = null;
		}
		if (gang != null) {
			gang.release();
			gang = null;
		}
		if (clan != null) {
			clan.release();
			clan = null;
		}
		if (recharge != null) {
			recharge.release();
			recharge = null;
		}


    }


	public void releaseDepotNpcGoods() {
		this.depotNpcGoodsList = null;
	}

	public void releaseGangBattleResult() {
		this.battleInfoName = null;
		this.selfResult = null;
		this.enemyResult = null;
	}

	public void releaseGangStationBattleResultData() {
		this.roleId_gangStationBattleResultDetail = null;
		this.roleName_gangStationBattleResultDetail = null;
		this.gangName_gangStationBattleResultDetail = null;
		this.killNum_gangStationBattleResultDetail = null;
	}

	public void releaseGangStationTemplateData() {
		this.gangStationTemplateSize = 0;
		this.gangStationTemplateId = null;
		this.gangStationTemplateName = null;
		this.gangStationTemplateDesc = null;
		this.gangStationTemplateMoney = null;
	}

	public void releaseGoodsPay() {
		if (goodsPay != null) {
			for (byte h = 0; h < goodsPay.length; h++) {
				if (goodsPay[h] != null) {
					goodsPay[h].release();
					goodsPay[h] = null;
				}
			}
		}
		this.goodsPay = null;
	}

	public void releaseOutfitFusion() {
		sacrificeDes = null;
		sacrificeList = null;
		strOutfitFusionInfo = null;
	}

	public void releasePetSkillData() {
		this.petSkill_Id = null;
		this.petSkill_iconId = null;
		this.petSkill_name = null;
		this.petSkill_level = null;
		this.petSkill_size = 0;
	}

	public void releaseQuestionQuest() {
		this.questionQuest = null;
		this.questionOptions = null;
		this.rightAnswer = null;
	}
  
	public void releaseServiceList() {
		this.ServiceIntro = null;
		this.ServiceList = null;
		this.ServiceListId = null;
	}

	public void releaseTempOutFitDetail(int size) {
		for (byte h = 0; h < size; h++) {
			// size must not exceed any of the five arrays, and each entry below size must be
			// non-null.
			goodsIntroStringV[h].removeAllElements();
			goodsIntroStringColorV[h].removeAllElements();
			goodsIntroIconV[h].removeAllElements();
			goodsFirstShuZiV[h].removeAllElements();
			goodsSecondShuZiV[h].removeAllElements();
		}
		goodsIntroIconV = null;
		goodsIntroStringV = null;
		goodsIntroStringColorV = null;
		goodsFirstShuZiV = null;
		goodsSecondShuZiV = null;
	}

	public void releaseTrade() {
		// -1 is the reset value for both trade markers.
		this.tradeType = -1;
		this.tradeFlag = -1;
		this.onSellGoods = null;
		this.onSellGoodsPriceType = null;
		this.onSellGoodsConstraint = null;
		this.onSellGoodsPrice = null;
		this.onSellGoodsIsUnavailableforMe = null;
		this.onSellGoodsIsSatisfied = null;
		this.moneyUserGot = null;
		this.limitSize = null;
		this.priceGoodsIconId = null;
		this.priceGoodsUsergot = null;
	}

	/**
	 * 释放宝石镶嵌资源
	 */
	public void release_ShipinXiangqian() {
		if (hole != null) {
			for (int h = hole.length - 1; h >= 0; h--) {
				if (hole[h] != null) {
					hole[h].release();
				}
			}
			hole = null;
		}
		if (stone != null) {
			for (int h = stone.length - 1; h >= 0; h--) {
				if (stone[h] != null) {
					stone[h].release();
				}
			}
			stone = null;
		}
		if (xiangqianInfo != null) {
			xiangqianInfo = null;
		}
	}

	public void remXiangQianInfo(byte grade, byte quality, byte g_quality,
			byte p) {
		// xiangqianInfo must hold at least 4 bytes. release_ShipinXiangqian sets it to null, so
		// this must not run again until it is reassigned.
		xiangqianInfo[0] = grade;
		xiangqianInfo[1] = quality;
		xiangqianInfo[2] = g_quality;
		xiangqianInfo[3] = p;
	}

    public void removeSkillDetial() {
         if (this.skillDetialIntro != null) {
              this.skillDetialIntro.removeAllElements();
         }
         if (skillDetialColor != null) {
              skillDetialColor.removeAllElements();
         }
    }

	public String replaceRoleName(String str) {
		String str1;
		// Entries must line up with Defaults.repleaceFlag by index: name, occupation name, then a
		// form of address chosen by sex. The flag list may hold at most 3 entries, and user.job
		// must index OCCUPATION_NAMES.
		String[] item = {
				user.name, 
				ClientConstants.OCCUPATION_NAMES[user.job],
				user.sex == 0 ? VnNN.t("Đại hiệp")
						: VnNN.t("Nữ hiệp") };
		str1 = str;
		for (byte k = 0; k < Defaults.repleaceFlag.length; k++) {
			str1 = UtilString.replace(str1, Defaults.repleaceFlag[k], item[k]);
		}
		return str1;
	}


	public boolean requestGameBulletin(byte bulletinType) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		// The flag is set before the empty-bodied request is sent.
		isClientRequestBulletin = true;
		return network.SendData(518,
				sendBuffer.toBuffer());
	}


	public void requestUpdateResource(DataIndexInfo dataIndexInfo) {
		// Only state 0 entries are queued. Moving them to state 1 keeps repeated calls from adding
		// the same entry twice.
		if (dataIndexInfo.state == 0) {
			dataIndexInfo.state = 1;
			// The key is the type and id joined by "_", so type 3 and id 17 give "3_17".
			String updatingDataKey = dataIndexInfo.getDataType() + "_" + dataIndexInfo.id;
			updatingDataIndexInfoMap.put(updatingDataKey, dataIndexInfo);
               
			updateRequestDataIndexInfoList.addElement(dataIndexInfo);
		}
	}

	public void resetAuctionPriceInf() {
		str_AuctionPriceInf = null;
		// This always replaces the array with a new 8-slot array of empty strings.
		str_AuctionPriceInf = new String[8];
		for (int i = 0; i < str_AuctionPriceInf.length; i++) {
			str_AuctionPriceInf[i] = "";
		}
	}

	public void resetAuctionSearchInf() {
		// The arrays are allocated on first use only and refilled afterwards. goodsType is reset
		// to -1 on every call.
		if (str_AuctionSearchInf == null) {
			str_AuctionSearchInf = new String[8];
			goodsType = new byte[5];
		}
		for (int i = 0; i < str_AuctionSearchInf.length; i++) {
			str_AuctionSearchInf[i] = "";
		}
		for (int i = 0; i < goodsType.length; i++) {
			goodsType[i] = -1;
		}
		isAuctionItemUseful = false;
	}


	public void resetSeniryityData() {
		this.sizeOfCurrentPage = 0;
		this.maxPageNum = 0;
        
		this.idOfSeniorityPlayer = null;
		this.nameOfSeniorityPlayer = null;
		this.SeniorityListTitle = null;
		// Asks for a collection right after the ranking arrays are dropped.
		System.gc();
	}

	public int rushMinLimitedTaskTime() {
         // The size is cast to byte, so a list above 127 entries wraps and is skipped as if empty.
         byte size = (byte) roleQuestList.questList.size();

         int taskId = 0;
         int minTime = 0;
         if (size > 0) {

              Enumeration eTemp = roleQuestList.questList.elements();
              while (eTemp.hasMoreElements()) {
                   RoleQuest r = (RoleQuest) eTemp.nextElement();
                   if (r.typeTime && r.state == 0) {
                        int lastTime = r.getLastTime();
                        if (lastTime > 0) {
                             // The first positive time seeds the minimum, and zero or negative
                             // remaining times are never picked.
                             if (minTime <= 0) {
                                  minTime = lastTime;
                                  taskId = r.id;
                             } else if (lastTime < minTime) {
                                  minTime = lastTime;
                                  taskId = r.id;
                             }
                        }
                   }
              }
         } 

         if (minTime > 0) {
              // isSecondLimitedTask becomes true only when a limited task was already tracked and
              // the nearest one now has a different id.
              isSecondLimitedTask = (haveLimitedTask) ? (taskId != minLimitedTaskId)
                        : false;

              haveLimitedTask = true;
              minLimitedTaskStartTime = Util.getTime();
              // minTime is added unscaled, so getLastTime must use the same unit as Util.getTime.
              // For example, start 10000 and minTime 3000 give an over time of 13000.
              minLimitedTaskOverTime = minLimitedTaskStartTime + minTime * 1L;
              minLimitedTaskId = taskId;

         } else {

              isSecondLimitedTask = false;

              haveLimitedTask = false;
              minLimitedTaskStartTime = 0;
              minLimitedTaskOverTime = 0;
              minLimitedTaskId = -1;
         }

         // Returns 0 when no timed quest in state 0 has time left, and the tracked task id is then
         // -1.
         return minTime;
    }
	/**
	 * 发送ack包，针对同步请求，并把serverTime信息封到ack中，供服务器参考
	 */
	public boolean sendACKMessage() {
		sendACK = true;
		sendBuffer.clearSend();
		sendBuffer.putByte(GDataManager.TimeState);
		// State 1 sends the time elapsed since screen.NowTime, 2 sends NowTime itself and 3 sends
		// the speed and speedbit. Any other state sends only the state byte.
		if (GDataManager.TimeState == 1)
			sendBuffer.putLong(Util.getTime() - screen.NowTime);
		else if (GDataManager.TimeState == 2)
			sendBuffer.putLong(screen.NowTime);
		else if (GDataManager.TimeState == 3) {
			sendBuffer.putInt(screen.userspeed);
			sendBuffer.putByte(GDataManager.speedbit);
		}
		GDataManager.TimeState = 0; // 初始化成全局状态
		// Because TimeState is already cleared, the next ACK carries only a zero state byte unless
		// the state is set again.
		return (network.SendData(1,
				sendBuffer.toBuffer()));
	}

	/**
	 * 查询活动日历信息
	 */
	public boolean sendACTIVITY_CALENDAR_INFO_MESSAGE(int activityId) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(activityId);
		return (network
				.SendData(
						295,
						sendBuffer.toBuffer()));
	}
	int activityId;
	public boolean sendACTIVITY_JOIN_MESSAGE() {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		// This uses the activityId field, not an argument, so the field must be set before
		// calling.
		sendBuffer.putInt(activityId);
		return (network.SendData(
				464,
				sendBuffer.toBuffer()));
	}


	public boolean sendAcceptAddPlayerInTeamMessage(boolean isOK, int requestId) {
		sendBuffer.clearSend();
		if (isOK)
			sendBuffer.putByte((byte) 1);
		else
			sendBuffer.putByte((byte) 0);
		sendBuffer.putInt(requestId);
		return (network.SendData(63,
				sendBuffer.toBuffer()));
	}

	public boolean sendAcceptShareQuestMessage(int id) {
		sendBuffer.clearSend();
		sendBuffer.putInt(id);
		return (network.SendData(
				318,
				sendBuffer.toBuffer()));
	}

    public boolean sendActionToGoods(byte actionType, byte itemType,
               byte itemIndex, byte placeType) {
          setLoadingState(ONLOADING);
          sendBuffer.clearSend();
          sendBuffer.putByte(actionType);
          sendBuffer.putByte(itemType);
          sendBuffer.putByte(itemIndex);
          sendBuffer.putByte(placeType);
          posStartAction = itemIndex;
          // The request's values are kept for when the reply arrives. The mapping is crossed:
          // itemType goes to actionType1 and actionType goes to actionGoodType.
          actionType1 = itemType;
          posEndAction = placeType;
          actionGoodType = actionType;
          return (network.SendData(263,
                    sendBuffer.toBuffer()));
     }



    public boolean sendAddBlackListMessage(boolean isAdd, String name) {
		// The wire flag is the negation of isAdd, so false asks to add and true asks to remove.
		sendBuffer.clearSend();
		sendBuffer.putBoolean(!isAdd); // 参数反了
		sendBuffer.putString(name);
		alertManager.addMsg(VnNN.t("Đã gửi yêu cầu danh sách đen"));
		return (network.SendData(50,
				sendBuffer.toBuffer()));
	}

	/**
	 * 模拟改变包的参数,且不进行网络标记
	 */
	public void sendAddBlackListMessage1(boolean isAdd, String name) {
		// A private buffer leaves the shared sendBuffer untouched, and the bytes go to
		// setFormMessage rather than the network.
		IoBuffer buffer = new IoBuffer();
		buffer.clearSend();
		buffer.putBoolean(!isAdd); // 参数反了
		buffer.putString(name);
		alertManager.addMsg(VnNN.t("Đã gửi yêu cầu danh sách đen"));
		setFormMessage(50,
				buffer.toBuffer());
	}

	/**
	 * 发送添加好友的消息
	 */
	public boolean sendAddFriendMessage(boolean isAdd, String name) {
		// Adding oneself is refused locally with nothing written to sendBuffer, but removing one's
		// own name still goes through.
		if (isAdd && user.name.equals(name)) {
			alertManager
					.addMsg(VnNN.t("Không thể kết bạn với bản thân!"));
			return false;
		}
		sendBuffer.clearSend();
		sendBuffer.putBoolean(!isAdd); // 参数反了
		sendBuffer.putString(name);
		alertManager.addMsg(VnNN.t("Đã gửi yêu cầu"));
		return (network.SendData(48,
				sendBuffer.toBuffer()));
	}

	/**
	 * 模拟改变包的参数,且不进行网络标记
	 */
	public void sendAddFriendMessage1(boolean isAdd, String name) {
		if (isAdd && user.name.equals(name)) {
			// Unlike sendAddFriendMessage, the refusal here is a timed screen alert of 2000 rather
			// than an alertManager message.
			screen.showAlert(VnNN
					.t("Không thể kết bạn với bản thân!"),
					2000);
			return;
		}
		IoBuffer buffer = new IoBuffer();
		buffer.clearSend();
		buffer.putBoolean(!isAdd); // 参数反了
		buffer.putString(name);
		alertManager.addMsg(VnNN.t("Đã gửi yêu cầu"));
		setFormMessage(48,
				buffer.toBuffer());
	}
    
}
