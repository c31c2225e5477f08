package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import com.evvevia.mmorpg.dreamgame.QuestConstants;

import java.util.Vector;

public class GameWorld {
    public static byte NOLOADING = 0;
    public static byte LOADINGBACK = 2;
    
    int page;
    public TagString tagStr;
    public RoleMisc[] tempOutFitMaterialOn;
    
    Pack pack = new Pack();
    GUser user = new GUser();
    public byte loadBackState = 0;

    public String SmallWorldId;

    public byte getOrGiveMission;	
    public String accpetCondition;
    public RoleQuestList roleQuestListBack;
    public boolean tradedConfirm;
    Vector npcListInScene;
    public int selectMissionId;
    public byte curruntMissionType;
    public byte curruntMissionStarLevel;
    public byte orderType;
    public String[][] renWuMessageOfNpc;
    public String renWuName;
    public String questGoodsShowIntroName;
    public int questGoodsShowIntroIconId;
    public int questGoodsShowIntroColor;
    public short questGoodsShowlimitLevel;
    public boolean questGoodsShowBind;
    
    public byte kongOnOutFit;
    public byte kongOnOutFitPos;
    public byte matilToKongPos;
    public byte choiceOutfitFlag;
    public byte choiceOutfitPos;
    public GameScreen screen;
    public IoBuffer readBuffer;

    public AlertManager alertManager;

	class NpcList {
		int NpcListId;
		String NpcListNameInMap;
		short NpcListXInMap;
		short NpcListYInMap;
		byte NpcListFlag;
		String NpcListFunctionName;
	}

    private void processNpcLeadListInSceneMessage()
    {
		// The first byte selects the action: 0 adds NPC entries, and any other value removes
		// entries by id. The fields below must be read in exactly this order: id, name, x, y, flag
		// list, then the sprite byte.
		if(readBuffer.getByte() == 0)//0: add NPCs, otherwise remove them
		{
			byte Npclistcount = readBuffer.getByte();
			if (Npclistcount>0) {
				for (byte i = 0; i < Npclistcount; i++) {
					NpcList npcData = new NpcList();
					npcData.NpcListId = readBuffer.getInt();
					npcData.NpcListNameInMap = readBuffer.getString();
					npcData.NpcListXInMap = readBuffer.getShort();
					npcData.NpcListYInMap = readBuffer.getShort();
					npcData.NpcListFlag = -1;
					npcData.NpcListFunctionName = "";
					// The sprite byte follows the flag list in the stream, so it is read even when
					// the flag list is null.
					byte[] npcFlag = ReadNpcFlagFuction();
					byte spriteInfor = readBuffer.getByte();
					if(npcFlag != null )
					{
						for(byte k = 0; k < npcFlag.length; k++)
						{
							if(npcFlag[k]>=0&&npcFlag[k]<ClientConstants.NPC_FLAG_NAMES.length )
							{//组合NPC称呼，比如【铁匠】【商人】
								String fname = ClientConstants.getNPCShortName(npcFlag[k]);
								if(!fname.equals(""))
								{
									// Each short name is prepended, so later flags appear first.
									// For example, flags {a, b} give "[b][a]".
									npcData.NpcListFunctionName = "["+fname+"]" + npcData.NpcListFunctionName;
								}
							}
							if(npcFlag[k]==45) {
								npcData.NpcListFlag = 5;
							}
						}
						// The flag precedence is as follows. Flag 45 sets 5 inside the loop. Then
						// a first flag of 2 or less overrides that. Otherwise 6 is set only when
						// the entry is not already 5 and has a function-name tag.
						if (npcFlag[0] <= 2)
						{
							npcData.NpcListFlag = npcFlag[0];
						}
						else if (npcData.NpcListFlag != 5 && !UtilString.empty(npcData.NpcListFunctionName))
						{
							npcData.NpcListFlag = 6;
						}
					}
					// The sprite quality is applied last. Its prefix goes in front of the flag
					// tags, and values 2 and 1 override any flag chosen above with 7 and 8.
					if (spriteInfor > 0)
					{
						// A positive spriteInfor is used directly as an index into
						// SPRITE_QUALITY_NAMES_NICK.
						npcData.NpcListFunctionName = ClientConstants.SPRITE_QUALITY_NAMES_NICK[spriteInfor] + npcData.NpcListFunctionName;
						if (spriteInfor == 2)
						{
							npcData.NpcListFlag = 7;
						}
						else if (spriteInfor == 1)
						{
							npcData.NpcListFlag = 8;
						}
					}
					npcListInScene.addElement(npcData);
				}
			}
		}
		else
		{
			byte delecount = readBuffer.getByte();
			if(delecount>0)
			{
				for(byte i = 0;i<delecount;i++)
				{
					int tempId = readBuffer.getInt();
					// Only the first entry with a matching id is removed. An id that is not in the
					// list is ignored.
					for(byte j = 0;j<npcListInScene.size();j++)
					{
						NpcList npcData = (NpcList) this.npcListInScene.elementAt(j);
						if(npcData.NpcListId == tempId)
						{
							npcListInScene.removeElementAt(j);
							break;
						}
					}
				}
			}
		}
    }

    private void processNpcLeadMessage()
    {
        this.setLoadingState(NOLOADING);//关闭加载进度条
    	byte leadNPCFlag = readBuffer.getByte();
    	// A non-zero flag means the lead failed. Control is returned to the player, and a message
    	// is shown if there is one.
    	if (leadNPCFlag != 0)
        {
            this.setServerControl(false);//开放操作权
            String s = "";
            switch (leadNPCFlag)
            {
                case -1:
                    s = VnNN.t("Kh\u00f4ng th\u1ec3 d\u1eabn \u0111\u01b0\u1eddng!");
                    break;
                case -2:
                    s = VnNN.t("Kh\u00f4ng c\u00f3 Khinh c\u00f4ng \u0111an!");
                    break;
                case -3:
                    s = VnNN.t("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n!");
                    break;
                case -4:
                    s = VnNN.t("C\u1ea5p kh\u00f4ng \u0111\u1ee7!");
                    break;
                // -5 fails without showing any message.
                case -5:
                    s = "";
                    break;
                case -6:
                    s = VnNN.t("Kh\u00f4ng \u0111\u1ee7 \u0111i\u1ec1u ki\u1ec7n v\u00e0o!");
                    break;
                case -10:
                    s = VnNN.t("K\u1ebb th\u00f9 \u1edf b\u1ea3n \u0111\u1ed3 \u0111\u1eb7c bi\u1ec7t/ho\u00e0 b\u00ecnh, kh\u00f4ng truy t\u00ecm \u0111\u01b0\u1ee3c");
                    break;
                case -9:
                    s = VnNN.t("Kh\u00f4ng \u0111\u1ee7 th\u1ebb truy t\u00ecm");
                    break;
                case -8:
                    s = VnNN.t("To\u1ea1 \u0111\u1ed9 truy\u1ec1n t\u1ed1ng \u0111\u00e3 h\u1ebft hi\u1ec7u l\u1ef1c");
                    break;
                case -7:
                    s = VnNN.t("\u0110ang ch\u1ea1y th\u01b0\u01a1ng kh\u00f4ng truy\u1ec1n t\u1ed1ng \u0111\u01b0\u1ee3c!");
                    break;
                // Only codes without a fixed text carry their own message string in the stream. An
                // extra string must not be read for the cases above.
                default:
                    s = readBuffer.getString();
                    break;
            }
            if (!s.equals("")) {
                alertManager.addMsg(s);
            }
            return;
        }
        byte npcLeadDesType = readBuffer.getByte();
        // Types 9, 6, 0 and 1 switch to state 10. Type 2 carries the new money total. Type 3 drops
        // the cached world map for SmallWorldId. Any other type reads nothing more.
        if (npcLeadDesType == 9 || npcLeadDesType == 6 || npcLeadDesType == 0 || npcLeadDesType == 1)
        {
            setLoadingState(NOLOADING);
            setState((short) 10);
        }
        else
        {
            if (npcLeadDesType == 2)
            {
                user.money = readBuffer.getLong();
            }
            else
            {
                if(npcLeadDesType == 3)
                {
            		String mappath = this.SmallWorldId;
            		GDataManager.releaseObjectData(GDataManager.DATATYPE_WORLDMAP, mappath);
                }
            }
        }
    }

    private void processNpcMissionDesMessage()
    {
        // Every read below follows the message layout. Reordering any of them desynchronizes all
        // later fields.
        this.setLoadingState(LOADINGBACK);  //待重新读取
        getOrGiveMission = readBuffer.getByte();
        RoleQuest roleQuest = new RoleQuest();
        roleQuest.getOrGiveMission = getOrGiveMission;
        roleQuest.id = selectMissionId = readBuffer.getInt();
        roleQuest.starLevel = curruntMissionStarLevel = readBuffer.getByte();
        roleQuest.name = renWuName = readBuffer.getString();
        roleQuest.level = readBuffer.getShort();
        roleQuest.type = readBuffer.getByte();
        roleQuest.orderType = orderType = readBuffer.getByte();
        // For type 9 the server-sent name is replaced by a fixed tag before the level and type are
        // appended. For example, name "X", level 12 and a type whose name is T give "X[12][T]".
        if (roleQuest.type == 9) {
            renWuName = VnNN.t("[Ho\u1EA1t]");
        }
        renWuName = renWuName + "[" + roleQuest.level + "][";
        curruntMissionType = roleQuest.type;
        // roleQuest.type is used directly as an index into QUEST_ITEM_NAMES.
        renWuName = renWuName + QuestConstants.QUEST_ITEM_NAMES[roleQuest.type] + "]";
        
        String acceptTagString = this.replaceRoleName(readBuffer.getString());
        String completeTagString = this.replaceRoleName(readBuffer.getString());
        tagStr = roleQuest.acceptTagStr = new TagString(acceptTagString, 0xd8b776, (short) 158);
        String[] acceptString =  UtilString.split(acceptTagString, 158);

        tagStr = roleQuest.completeTagStr = new TagString(completeTagString, 0xd8b776, (short) 158);
        String[] completeString =  UtilString.split(completeTagString, 158);

        String conditionDes = "";
        int conditionLineNum = 0;
        String[][] needConditionString = null;
        byte conditionNum = readBuffer.getByte();
        if (conditionNum > 0) {
            needConditionString = new String[conditionNum][];
            accpetCondition = VnNN.t("C\u1ea7n ti\u00eau hao:");
            int temp = 0;
            for (byte i = 0; i < conditionNum; i++) {
                conditionDes = readBuffer.getString();
                accpetCondition += " " + conditionDes;
                needConditionString[i] = UtilString.split(conditionDes, Defaults.CANVAS_W - 20);
                temp += needConditionString[i].length;
            }
            // The extra line is the "conditions to accept" heading added in processNpcQuestPart1.
            // For example, two conditions wrapping to 1 and 2 lines give 4. With no conditions
            // this stays 0, and the heading is skipped.
            conditionLineNum = temp + 1;
        } else {
            accpetCondition = null;
        }

        int goalLineNum = 0;
        String[][] goalString = null;
        byte goalNum = readBuffer.getByte();
        if (goalNum > 0) {
            goalString = new String[goalNum][];
            String goalDes = "";
            int temp = 0;
            for (byte i = 0; i < goalNum; i++) {
                String goalText = readBuffer.getString();
                int cur = readBuffer.getInt();
                int all = readBuffer.getInt();
                String unit = readBuffer.getString();
                // The count text is omitted when cur is 0. Otherwise it shows as "all/cur unit".
                goalDes = goalText + "  " + (cur == 0 ? "" : all + "/" + cur + " " + unit);
                goalString[i] = UtilString.split(goalDes, Defaults.CANVAS_W - 20);
                temp += goalString[i].length;
            }
            // The extra line is the "conditions to complete" heading. It is counted the same way
            // as conditionLineNum.
            goalLineNum = temp + 1;
        }

        //接任务：
        this.processNpcQuestPart1(acceptString, goalLineNum, conditionLineNum,
                5, needConditionString, goalNum, goalString);
        // processNpcQuestPart1 writes its result into renWuMessageOfNpc. The reference must be
        // saved here before the next call replaces it.
        roleQuest.acceptMsg = renWuMessageOfNpc;
        //完成任务：
        this.processNpcQuestPart1(completeString, goalLineNum, conditionLineNum,
                5, needConditionString, goalNum, goalString);
        // processNpcQuestPart2 below also overwrites renWuMessageOfNpc and tagStr. The switch
        // afterwards picks what is shown.
        roleQuest.completeMsg = renWuMessageOfNpc;
		//奖励
        this.getRewardData(roleQuest);
        //任务备述信息
        this.processNpcQuestPart2(roleQuest);
        roleQuestListBack.addRoleQuest(roleQuest);
        // For any other value, renWuMessageOfNpc and tagStr keep whatever the calls above left in
        // them.
        switch (getOrGiveMission) {
            case -100:
            case 3:
                renWuMessageOfNpc = roleQuest.talkMsg;
                tagStr = roleQuest.talkTagStr;
                break;
            case 0:
                renWuMessageOfNpc = roleQuest.completeMsg;
                tagStr = roleQuest.completeTagStr;
                break;
            case 2:
                renWuMessageOfNpc = roleQuest.acceptMsg;
                tagStr = roleQuest.acceptTagStr;
                break;
        }
	}

    /**
     * This paginates the message lines, then the condition heading and lines, then the goal
     * heading and lines, into pages of MaxLine lines. The result goes into renWuMessageOfNpc.
     * goalLineNum and conditionLineNum must already include their heading lines so that the page
     * count covers every line written.
     */
    private void processNpcQuestPart1(String[] msgStr, int goalLineNum,
                                      int conditionLineNum, int MaxLine, String[][] conditionStr,
                                      byte goalNum, String[][] goalStr) {
        int temp = 0;
        // There are ceil(allLen / MaxLine) pages, with at least one. For example, 12 lines with
        // MaxLine 5 give 3 pages.
        int allLen = msgStr.length + goalLineNum + conditionLineNum;
        if (allLen <= MaxLine) {
            renWuMessageOfNpc = new String[1][MaxLine];
        } else if (allLen % MaxLine == 0) {
            renWuMessageOfNpc = new String[allLen / MaxLine][MaxLine];
        } else {
            renWuMessageOfNpc = new String[allLen / MaxLine + 1][MaxLine];
        }
        // Pre-filling with "" leaves unused lines on the last page blank rather than null.
        for (int i = 0; i < renWuMessageOfNpc.length; i++) {
            for (int j = 0; j < renWuMessageOfNpc[i].length; j++) {
                renWuMessageOfNpc[i][j] = "";
            }
        }
        int count = 0;
        int curPage = 0;
        for (int i = 0; i < msgStr.length; i++) {
            temp = count % MaxLine;
            // A new page starts each time count reaches a non-zero multiple of MaxLine. The same
            // check repeats before every write below.
            if (temp == 0 && count > 0) {
                curPage++;
            }
            renWuMessageOfNpc[curPage][count % MaxLine] = msgStr[i];
            count++;
        }
        // 加入任务需要道具，需要条件内容到任务描述数组

        if (conditionLineNum > 0) {
            temp = count % MaxLine;
            if (temp == 0 && count > 0) {
                curPage++;
            }
            renWuMessageOfNpc[curPage][count % MaxLine] = VnNN.t("\u0110i\u1EC1u ki\u1EC7n nh\u1EADn:");
            count++;
            for (int i = 0; i < conditionStr.length; i++) {
                for (int j = 0; j < conditionStr[i].length; j++) {
                    temp = count % MaxLine;
                    if (temp == 0 && count > 0) {
                        curPage++;
                    }
                    renWuMessageOfNpc[curPage][count % MaxLine] = conditionStr[i][j];
                    count++;
                }
            }
        }
        if (goalNum > 0) {
            temp = count % MaxLine;
            if (temp == 0 && count > 0) {
                curPage++;
            }
            renWuMessageOfNpc[curPage][count % MaxLine] = VnNN.t("\u0110i\u1EC1u ki\u1EC7n ho\u00E0n th\u00E0nh:");
            count++;
            for (int i = 0; i < goalStr.length; i++) {
                for (int j = 0; j < goalStr[i].length; j++) {
                    temp = count % MaxLine;
                    if (temp == 0 && count > 0) {
                        curPage++;
                    }
                    renWuMessageOfNpc[curPage][count % MaxLine] = goalStr[i][j];
                    count++;
                }
            }
        }
    }

    /**
     * This reads the quest talk text, wraps it at width 170, and paginates it into linesOfScreen
     * lines per page. The result is stored as curquest.talkMsg, and tagStr is left set to
     * talkTagStr.
     */
    private void processNpcQuestPart2(RoleQuest curquest) {
        String result = this.replaceRoleName(readBuffer.getString());
        tagStr = curquest.talkTagStr = new TagString(result, 0xd8b776, (short) 170);
        String[] temp = UtilString.split(result, 170);
        int num = temp.length;
        byte linesNum = Defaults.linesOfScreen;
        if (num <= linesNum) {
            renWuMessageOfNpc = new String[1][linesNum];
        } else if (num % linesNum == 0) {
            renWuMessageOfNpc = new String[num / linesNum][linesNum];
        } else {
            renWuMessageOfNpc = new String[num / linesNum + 1][linesNum];
        }
        for (int i = 0; i < renWuMessageOfNpc.length; i++) {
            for (int j = 0; j < renWuMessageOfNpc[i].length; j++) {
                renWuMessageOfNpc[i][j] = "";
            }
        }
        int count = 0;
        int curPage = 0;
        for (int i = 0; i < num; i++) {
            int curline = count % linesNum;
            if (curline == 0 && count > 0) {
                curPage++;
            }
            renWuMessageOfNpc[curPage][count % linesNum] = temp[i];
            count++;
        }
        curquest.talkMsg = renWuMessageOfNpc;
    }

    private void processNpcQuestTalkMessage() {
        byte linesNum = Defaults.linesOfScreen;
        this.setLoadingState(LOADINGBACK);  //待重新读取
        byte size = readBuffer.getByte();
        // Only a size of 0 carries content. For any other value nothing further is read, and the
        // current pages are kept.
        if (size == 0) {
            String str = this.replaceRoleName(readBuffer.getString());
            int ifChangeNpcState = readBuffer.getInt();
            byte[] npcFlag = ReadNpcFlagFuction();
            setNPCFunctionFlag(ifChangeNpcState, npcFlag);
            String[] temp = UtilString.split(str, 330);
            int num = temp.length;
            // page is the index of the last page. For example, 7 lines with 5 per page give 1.
            // With 0 lines, Java truncation gives (−1)/5 = 0.
            this.page = (num - 1) / linesNum;
            if (num <= linesNum) {
                renWuMessageOfNpc = new String[1][linesNum];
            } else if (num % linesNum == 0) {
                renWuMessageOfNpc = new String[num / linesNum][linesNum];
            } else {
                renWuMessageOfNpc = new String[num / linesNum + 1][linesNum];
            }
            for (int i = 0; i < renWuMessageOfNpc.length; i++) {
                for (int j = 0; j < renWuMessageOfNpc[i].length; j++) {
                    renWuMessageOfNpc[i][j] = "";
                }
            }
            int count = 0;
            int curPage = 0;
            for (int i = 0; i < temp.length; i++) {
                int curline = count % linesNum;
                if (curline == 0 && count > 0) {
                    curPage++;
                }
                renWuMessageOfNpc[curPage][count % linesNum] = temp[i];
                count++;
            }
        }
    }

    private void processOtherRoleTradeConfirmMessage() {
        tradedConfirm = true;
        alertManager.addMsg(VnNN.t("\u0110\u1ED1i ph\u01B0\u01A1ng \u0111\u00E3 x\u00E1c nh\u1EADn"));
    }

    private void processOutFitRefiningDetialMessage() {
        setLoadingState(LOADINGBACK);
        byte playerAction = readBuffer.getByte();
        if (playerAction == 1)           //处理成功
        {
            screen.refiningDetail = readBuffer.getString();
            // choiceOutfitFlag 1 reads the equipped item at choiceOutfitPos. 0 reads the bag slot.
            // Any other value leaves the preview fields unchanged.
            if (this.choiceOutfitFlag == 1) {
                this.questGoodsShowIntroName = user.outFitOn[choiceOutfitPos].getUpGradeName();
                this.questGoodsShowIntroIconId = user.outFitOn[choiceOutfitPos].getIconId();
                this.questGoodsShowIntroColor = user.outFitOn[choiceOutfitPos].getColor();
                this.questGoodsShowBind = user.outFitOn[choiceOutfitPos].isBinded();
                this.questGoodsShowlimitLevel = user.outFitOn[choiceOutfitPos].getLimitUseLevel();
            } else if (this.choiceOutfitFlag == 0) {
                this.questGoodsShowIntroName = pack.outFitBagBlock[choiceOutfitPos].getUpGradeName();
                this.questGoodsShowIntroIconId = pack.outFitBagBlock[choiceOutfitPos].getIconId();
                this.questGoodsShowIntroColor = pack.outFitBagBlock[choiceOutfitPos].getColor();
                this.questGoodsShowBind = pack.outFitBagBlock[choiceOutfitPos].isBinded();
                this.questGoodsShowlimitLevel = pack.outFitBagBlock[choiceOutfitPos].getLimitUseLevel();
            }
            readOutFitDetail((byte) 2);

            // The index is clamped up to refiningMinFocuseIndex so that the offset below is never
            // negative.
            if (GameScreen.showEquipmentIntroIndex < screen.refiningMinFocuseIndex) {
                GameScreen.showEquipmentIntroIndex = screen.refiningMinFocuseIndex;
            }
            byte focusIndex = (byte) (GameScreen.showEquipmentIntroIndex - screen.refiningMinFocuseIndex);

            screen.updataRefingIntro(0, focusIndex);
        } else {
            setLoadingState(NOLOADING);
            String str = readBuffer.getString();
            alertManager.addMsg(str);
            // On failure, a refining dialog (id 3) is returned to view state 0.
            if (screen.dialogId == 3) {
                screen.viewStateOfDialog = (byte) 0;
            }
        }
    }

    private void processOutFitBesetDetailMessage() {
        setLoadingState(LOADINGBACK);
        byte res = readBuffer.getByte();

        if (res == 1)           //处理成功
        {
            byte lenmatil = readBuffer.getByte();
            // The array is sized by the hole count of the outfit, but it is indexed by entry order
            // up to lenmatil. lenmatil must therefore not exceed kongOnOutFit.
            tempOutFitMaterialOn = new RoleMisc[this.kongOnOutFit];
            byte[] kongPos = new byte[lenmatil];
            if (lenmatil > 0) {
                short[] goodsIconId = new short[lenmatil];
                for (byte i = 0; i < lenmatil; i++) {
                    kongPos[i] = readBuffer.getByte();
                    // Only marker 2 carries a material. Other entries leave their slot null and
                    // their icon id 0.
                    if (readBuffer.getByte() == 2) {
                        tempOutFitMaterialOn[i] = new RoleMisc();
                        tempOutFitMaterialOn[i].setId(readBuffer.getInt());
                        tempOutFitMaterialOn[i].setName(readBuffer.getString());
                        tempOutFitMaterialOn[i].setColor(readBuffer.getByte());
                        tempOutFitMaterialOn[i].setIconId(readBuffer.getShort());
                        goodsIconId[i] = tempOutFitMaterialOn[i].getIconId();
                    }
                }
                getGoodsIcon((byte) 4, goodsIconId, true);
                screen.initXiangQianByBin(kongPos);
            }
            // loadBackState is 0 on success and 1 on failure.
            loadBackState = 0;
        } else {
            String str = readBuffer.getString();
            alertManager.addMsg(str);
            loadBackState = (byte) 1;
        }
    }

    private void processOutFitBesetMessage() {
        setLoadingState(LOADINGBACK);
        byte playerAction = readBuffer.getByte();
        if (playerAction == 1)           //处理成功
        {
            // The material is taken from the bag slot before delRoleMiscNum reduces that slot by
            // one. Its count is set to 0 on the inset entry.
            tempOutFitMaterialOn[this.kongOnOutFitPos] = (RoleMisc) pack.miscBagBlock[this.matilToKongPos].clone();
            tempOutFitMaterialOn[this.kongOnOutFitPos].setNum((byte) 0);
            pack.delRoleMiscNum(this.matilToKongPos, (byte) 1);
            screen.ui2.setFocus((byte) 1);
            readSpriteUpdateProperty(user, (byte) 3);
        } else {
            String str = readBuffer.getString();
            alertManager.addMsg(str);
        }
    }

    private void processOutFitRefiningMessage() {
        setLoadingState(NOLOADING);
        byte playerAction = readBuffer.getByte();
        String str = "";
        switch (playerAction) {
            // 0 and -4 share one reply layout: bag count updates, money, a property-growth flag,
            // then a result text.
            case 0:
            case -4:
                byte updateNum = readBuffer.getByte();
                for (byte i = 0; i < updateNum; i++) {
                    byte tempBagPos = readBuffer.getByte();
                    byte tempNum = readBuffer.getByte();
                    pack.setRoleGoodsNum((byte) 2, tempBagPos, tempNum);
                }

                user.money = readBuffer.getLong();

                boolean isPropertyGrew = readBuffer.getBoolean();
                if (isPropertyGrew) {
                    readSpriteUpdateProperty(user, 3);
                }
                str = readBuffer.getString();

                // A fresh refining detail is requested for the same item so that the preview
                // reflects the new state.
                this.sendNpcFunctionOutfitRefiningDetialMessage(choiceOutfitFlag, choiceOutfitPos);

                if (!str.equals("")) {
                    {
                        if (playerAction == 0) {
                            alertManager.addNomalAlert(str, 509);
                        } else if (playerAction == -4) {
                            alertManager.addNomalAlert(str, 509);
                        }
                    }
                }
                // The refining dialog (id 3) shows money in box 6. Otherwise box 2 is updated.
                if (screen.dialogId == 3) {
                    UI_MoneyBox ui_Money = (UI_MoneyBox) screen.getUI_MoneyBox(6);
                    ui_Money.money = user.money;
                } else {
                    UI_MoneyBox ui_Money = (UI_MoneyBox) screen.getUI_MoneyBox(2);
                    ui_Money.money = user.money;
                }
                // the result text was already shown as an alert above
                str = "";
                break;
            case -1:
                str = VnNN.t("Th\u00F4ng tin ch\u01B0a \u0111\u1EE7");
                break;
            case -2:
                str = VnNN.t("Kh\u00F4ng \u0111\u1EE7 nguy\u00EAn li\u1EC7u");
                break;
            case -3:
                str = VnNN.t("Kh\u00F4ng \u0111\u1EE7 ti\u1EC1n");
                break;
            case -5:
                str = VnNN.t("Kh\u00F4ng th\u1EC3 tinh luy\u1EC7n th\u00EAm");
                break;
            // -6 shows no message and moves the second-level dialog to view state 3.
            case -6:
                str = "";
                screen.viewStateOfDialogL2 = 3;
                
                break;
            // Only unlisted codes carry their own message string. The fixed-text cases read
            // nothing more.
            default:
                str = readBuffer.getString();
                break;
        }
        if (!str.equals("")) {
            alertManager.addMsg(str);
        }
    }
}
