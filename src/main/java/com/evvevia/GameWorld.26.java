package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import com.evvevia.mmorpg.dreamgame.QuestConstants;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class GameWorld {
    GUser user = new GUser();
    public int[] playerListIntID;
    public String[] playerListName;
    public short[] playerListGrade;
    public byte[] playerListJob;
    public byte[] playerListRelation;

    public int[] NpcListId;
    public String[] NpcListNameInMap;
    public short[][] NpcListXYInMap;
    public byte[] NpcListFlag;
    public String questGoodsShowIntroName;
    public int questGoodsShowIntroIconId;
    public int questGoodsShowIntroColor;
    public short questGoodsShowlimitLevel;
    public boolean questGoodsShowBind;
    Vector npcListInScene;
    public GameScreen screen;
    public IoBuffer readBuffer;
    int[][] introColor;
    RoleQuestList roleQuestList = new RoleQuestList();
    public boolean[] everyTypeOverMission;
    public byte[] everyMissionTypeNum;
    byte[] roleQuestTypeDailyNum = new byte[2];
    public static int tickCounter;
    String name;
    public static Hashtable iconHash = new Hashtable();
    public GScene scene = new GScene(this);
    public String[] NpcListFunctionName;
    public boolean goodsOfRole;
    Pack pack = new Pack();
    public Hole[] hole;

    /**
     * One NPC entry as kept in npcListInScene before it is copied into the parallel arrays.
     */
    class NpcList{
        int NpcListId;
        String NpcListNameInMap;
        short NpcListXInMap;
        short NpcListYInMap;
        byte NpcListFlag;
        String NpcListFunctionName;
    }//end of NpcList

    /**
     * Reads an outfit description from readBuffer in strict wire order and turns it into tooltip
     * lines through addGoodsVector. Every read consumes bytes, so reordering, adding or dropping a
     * read shifts all later fields.
     */
    public void readTempOutFitDetail(byte itemType) {
        boolean isEquipedByOthers = false;
        byte[] temp = new byte[readBuffer.getByte()];
        String jobName = "";
        for (byte b = 0; b < temp.length; b++) {
            temp[b] = readBuffer.getByte();
            if (user.job == temp[b]) {
                isEquipedByOthers = true;
            }
            jobName = jobName + nameAt(ClientConstants.OCCUPATION_NAMES, temp[b]);
        }

        short limitLevel = 0;
        boolean bind = false;

        byte bagType = readBuffer.getByte();
        byte bagIndex = readBuffer.getByte();
        byte maxStrengthen = readBuffer.getByte();
        byte maxGhostenLevel = readBuffer.getByte();
        byte holeNum = readBuffer.getByte();
        String tempName = "";
        for (byte b = 0; b < holeNum; b++) {
            tempName = tempName + readBuffer.getByte();
        }

        // Only a nonzero itemType with bagType 1 takes values from the role's equipment; every
        // other case uses the questGoodsShow fields.
        if ((itemType != 0)&&(bagType == 1)) {
            if (bagType == 1 && bagIndex >= 0 && bagIndex < user.outFitOn.length) {// worn by the role
                name = user.outFitOn[bagIndex].getUpGradeName()+VnNN.t("[\u0110\u1ed3]");
                bind = user.outFitOn[bagIndex].isBinded();

                goodsOfRole = true;
                // introColor[itemType] holds the icon id in slot 0 and the color in slot 1.
                introColor[itemType][0] = user.outFitOn[bagIndex].getIconId();
                limitLevel = user.outFitOn[bagIndex].getLimitUseLevel();
                introColor[itemType][1] = user.outFitOn[bagIndex].getColor();

                // Icons are cached by the decimal string of their id, and one is requested only
                // when the cache has no entry.
                Object o = iconHash.get(String.valueOf(user.outFitOn[bagIndex].getIconId()));
                if (o == null) {
                    getOneGoodIcon((byte) 0, user.outFitOn[(byte) bagIndex].getIconId());

                }
            } else if (bagType == 0 && bagIndex >= 0 && bagIndex < pack.outFitBagBlock.length) {// in the pack
                name = pack.outFitBagBlock[(byte) bagIndex].getUpGradeName();
                bind = pack.outFitBagBlock[(byte) bagIndex].isBinded();

                goodsOfRole = true;
                introColor[itemType][0] = pack.outFitBagBlock[(byte) bagIndex].getIconId();
                limitLevel = pack.outFitBagBlock[(byte) bagIndex].getLimitUseLevel();
                introColor[itemType][1] = pack.outFitBagBlock[(byte) bagIndex].getColor();
            }
        }else {
            name = questGoodsShowIntroName;
            bind = questGoodsShowBind;

            introColor[itemType][0] = questGoodsShowIntroIconId ;
            limitLevel = questGoodsShowlimitLevel;
            introColor[itemType][1] = (byte)questGoodsShowIntroColor;
        }

        addGoodsVector(itemType, (short) introColor[itemType][0], name, (byte) introColor[itemType][1], null, null);//icon, name, color
        addGoodsVector(itemType, (short) -1, VnNN.t("C\u1ea5p c\u01b0\u1eddng ho\u00e1:")+ holeNum+ "/" + tempName, (byte) 0, null, null);
        int equipScore = readBuffer.getInt();
        addGoodsVector(itemType, (short) -1, VnNN.t("\u0110i\u1ec3m trang b\u1ecb:")+equipScore, (byte) 7, null, null);

        byte equipType = readBuffer.getByte();
        // This value is read and discarded, but the read keeps the following fields aligned.
        readBuffer.getInt();
        String producer = readBuffer.getString();
        if(!UtilString.empty(producer)){
            addGoodsVector(itemType, (short) -1, "<"+producer+VnNN.t(" T\u1ea1o>"), (byte) 2, null, null);
        }
        // This flag is read before the type branch. It picks color 0 or 1 for the weapon-kind line
        // or the armour-material line.
        boolean weaponPartRight = readBuffer.getBoolean();

        if (equipType == 0) {// weapon
            byte weaponPart = readBuffer.getByte();
            addGoodsVector(itemType, (short) -1, VnNN.t("Lo\u1ea1i v\u0169 kh\u00ed:")+nameAt(ClientConstants.WEAPONTYPE_NAMES, weaponPart), weaponPartRight==true?(byte)0:(byte)1, null, null);
            // The first short read appears before "--" and the second after it.
            addGoodsVector(itemType, (short) -1, VnNN.t("L\u1ef1c t\u1ea5n c\u00f4ng:")+readBuffer.getShort() + "--" + readBuffer.getShort(), (byte) 0, null, null);

            int xiulian = readBuffer.getInt();
            int neigong = readBuffer.getInt();
            if (neigong > 0) {
                addGoodsVector(itemType, (short) -1, VnNN.t("ST n\u1ed9i c\u00f4ng:")+neigong, (byte) 0, null, null);
            }
            byte attr = readBuffer.getByte();
            addGoodsVector(itemType, (short) -1, VnNN.t("(ST/gi\u00e2y:")+UtilString.getFloatString(xiulian, 1)+VnNN.t(")  T\u1ed1c \u0111\u1ed9:")+UtilString.getFloatString(attr, 1)+VnNN.t(" gi\u00e2y"), (byte) 0, null, null);

            addGoodsVector(itemType, (short) -1, VnNN.t("\u0110\u1ed9 b\u1ec1n:")+readBuffer.getShort() + "/" + readBuffer.getShort(), (byte) 4, null, null);
        }else if (equipType == 1) {// armour
            byte faceImgID = readBuffer.getByte();
            addGoodsVector(itemType, (short) -1, VnNN.t("V\u1ecb tr\u00ed ph\u00f2ng c\u1ee5:")+nameAt(ClientConstants.DEFENCETYPE_NAMES, faceImgID), (byte) 0, null, null);
            byte material = readBuffer.getByte();
            addGoodsVector(itemType, (short) -1, VnNN.t("Ph\u00e1i:")+nameAt(ClientConstants.DEFENCE_MATERIAL_NAMES, material), weaponPartRight==true?(byte)0:(byte)1, null, null);

            addGoodsVector(itemType, (short) -1, VnNN.t("H\u1ed9 gi\u00e1p:")+readBuffer.getShort(), (byte) 0, null, null);
            short neigong = readBuffer.getShort();
            addGoodsVector(itemType, (short) -1, VnNN.t("Kh\u00e1ng n\u1ed9i c\u00f4ng chung:")+neigong, (byte) 0, null, null);

            addGoodsVector(itemType, (short) -1, VnNN.t("\u0110\u1ed9 b\u1ec1n:")+readBuffer.getShort() + "/" + readBuffer.getShort(), (byte) 4, null, null);
        }else if(equipType == 2){
            readCommonInfo4Outfit(readBuffer,itemType);
            byte n = readBuffer.getByte();
            // Only entries of type 1 carry data. Any other type reads nothing more and shows a
            // placeholder line with icon -10.
            Hole hole = new Hole();
            for (byte m = 0; m < n; m++) {
                byte type = readBuffer.getByte();
                if (type == 1) {
                    hole.imgIconId = readBuffer.getShort();
                    hole.name = readBuffer.getString();
                    hole.equipedScore = readBuffer.getInt();
                    screen.getHoleIcon(hole.imgIconId);
                    addGoodsVector(itemType, hole.imgIconId, hole.name, (byte) 0, null, null);
                    hole.texiaoLen = readBuffer.getByte();
                    if (hole.texiaoLen > 0) {
                        hole.texiaoName = new String[hole.texiaoLen];
                        for (byte texiaoIndex = 0; texiaoIndex < hole.texiaoLen; texiaoIndex++) {
                            hole.texiaoName[texiaoIndex] = readBuffer.getString();
                            addGoodsVector(itemType, (short) -1, hole.texiaoName[texiaoIndex], (byte) 0, null, null);
                        }
                    }
                }else {
                    addGoodsVector(itemType, (short) -10, VnNN.t("Ch\u01b0a \u0111\u00fac h\u1ed3n"), (byte) 0, null, null);
                }
            }
        }

        if (temp.length > 0) {
            addGoodsVector(itemType, (short) -1, VnNN.t("Ph\u00e1i:")+jobName, isEquipedByOthers==true?(byte)0:(byte)1, null, null);
        }

        byte affixLen = readBuffer.getByte();
        if (affixLen > 0) {
            for (byte i = 0; i < affixLen; i++) {
                addGoodsVector(itemType, (short) -1, readBuffer.getString(), (byte) 2, null, null);
            }//for
        }

        byte shuxingLen = readBuffer.getByte();
        for (byte i = 0; i < shuxingLen; i++) {
            // The name is read before the color byte because Java evaluates arguments left to
            // right; the color is the sent byte plus 8, so 1 becomes 9.
            addGoodsVector(itemType, (short) -1, readBuffer.getString(), (byte) (readBuffer.getByte() + 8), null, null);
        }//for

        byte eftLen = readBuffer.getByte();
        for (byte i = 0; i < eftLen; i++) {
            String effectName = readBuffer.getString();
            int duration = readBuffer.getInt();
            // Durations over 60 show whole minutes, truncated, so 150 shows 2. Values from 1 to 60
            // show seconds, and 0 or less adds no suffix.
            if (duration > 60) {
                effectName = effectName + "(" + String.valueOf(duration / 60) + VnNN.t(" ph\u00fat)");
            }else if (duration > 0) {
                effectName = effectName + "(" + String.valueOf(duration) + VnNN.t(" gi\u00e2y)");
            }
            addGoodsVector(itemType, (short) -1, effectName, (byte) 2, null, null);

            byte eftMoreLen = readBuffer.getByte();
            for (byte l = 0; l < eftMoreLen; l++) {
                addGoodsVector(itemType, (short) -2, readBuffer.getString(), (byte) 2, null, null);
            }
        }//for

        byte jewelryLen = readBuffer.getByte();
        if (jewelryLen > 0) {
            OutfitJewelryHole[] jewelryHole = new OutfitJewelryHole[jewelryLen];
            for (int i = 0; i < jewelryHole.length; i++) {
                jewelryHole[i] = new OutfitJewelryHole();
                jewelryHole[i].read(readBuffer);
                // An icon id of -1 is replaced by -10, the same placeholder used for an empty
                // hole.
                addGoodsVector(itemType, jewelryHole[i].getIconId() != -1 ? jewelryHole[i].getIconId():(short)-10, jewelryHole[i].getName(), (byte) 0, null, null);
                String[] jewelryHoleDesc = jewelryHole[i].getDesc();
                // Description lines stop at the first null entry.
                for (int descIndex = 0; jewelryHoleDesc != null && descIndex < jewelryHoleDesc.length && jewelryHoleDesc[descIndex] != null; descIndex++) {
                    addGoodsVector(itemType, (short) -1, jewelryHoleDesc[descIndex], (byte) 0, null, null);
                }
            }
        }

        // set parts: owned parts shown in color 2, missing ones in color 5
        byte suitLen = readBuffer.getByte();
        if (suitLen > 0) {
            String suitName = readBuffer.getString();
            String[] suitPartName = new String[suitLen];
            byte[] suitPartColor = new byte[suitLen];
            // Only owned==1 counts toward ownedNum. Any value other than 0 or 1 leaves the part
            // color at its default of 0.
            byte ownedNum = 0;
            for (byte i = 0; i < suitLen; i++) {
                byte owned = readBuffer.getByte();
                suitPartName[i] = readBuffer.getString();
                if (owned == 0) {
                    suitPartColor[i] = 5;
                } else if (owned == 1) {
                    ownedNum++;
                    suitPartColor[i] = 2;
                }
            }
            addGoodsVector(itemType, (short) -1, suitName, (byte) 2, new int[]{ownedNum, 0}, new int[]{suitLen, 0});
            for (byte i = 0; i < suitLen; i++) {
                addGoodsVector(itemType, (short) -1, suitPartName[i], suitPartColor[i], null, null);
            }

            byte bonusLen = readBuffer.getByte();
            for (byte i = 0; i < bonusLen; i++) {
                byte needNum = readBuffer.getByte();
                // A bonus is colored 2 once enough parts are owned; for example, 3 owned against
                // needNum 2 gives color 2, otherwise 5.
                byte bonusColor = ownedNum >= needNum ? (byte) 2 : (byte) 5;
                addGoodsVector(itemType, (short) -1, needNum + VnNN.t(" m\u00f3n:"), bonusColor, null, null);
                byte bonusDescLen = readBuffer.getByte();
                for (byte l = 0; l < bonusDescLen; l++) {
                    addGoodsVector(itemType, (short) -1, readBuffer.getString(), bonusColor, null, null);
                }
            }
        }

        int neighorduration = readBuffer.getInt();
        if (neighorduration > 0) {
            addGoodsVector(itemType, (short) -1, VnNN.t("Th\u1eddi gian duy tr\u00ec:")+Util.getBufTime(neighorduration), (byte) 0, null, null);
        }

        String intro = readBuffer.getString();
        if(!UtilString.empty(intro)){
            addGoodsVector(itemType, (short) -1, intro, (byte) 3, null, null);
        }

        // The first matching test wins, so the second message appears only when maxStrengthen is
        // below maxGhostenLevel.
        if (maxStrengthen >= maxGhostenLevel) {
            addGoodsVector(itemType, (short) -1, VnNN.t("Kh\u00f4ng th\u1ec3 c\u01b0\u1eddng ho\u00e1"), (byte) 0, null, null);
        } else if (maxGhostenLevel <= 0) {
            addGoodsVector(itemType, (short) -1, VnNN.t("Kh\u00f4ng th\u1ec3 c\u01b0\u1eddng ho\u00e1, kh\u00f4ng th\u1ec3 tinh luy\u1ec7n."), (byte) 0, null, null);
        }
        readCommonInfo4Outfit(readBuffer,itemType);

        String tip = bind==true?(goodsOfRole==true?"\u5df2":VnNN.t("Nh\u1eb7t")):"\u975e";
        addGoodsVector(itemType, (short) -1, tip + VnNN.t("Kho\u00e1"), (byte) 2, null, null);

        tip = VnNN.t("C\u1ea7n c\u1ea5p[") + limitLevel + "]";
        // The level line uses color 1 while the user's grade is below limitLevel.
        addGoodsVector(itemType, (short) -1, tip, (byte) (user.grade < limitLevel ? 1 : 0), null, null);
    }//end of readTempOutFitDetail

    /**
     * Returns "" for a null table or an out-of-range index, so an unexpected index shows blank
     * text instead of throwing.
     */
    private static String nameAt(String[] names, int index) {
        if (names == null || index < 0 || index >= names.length) {
            return "";
        }
        return names[index];
    }

    /**
     * Sorts quests into three lists: type 0 goes to list 0, types 5, 7, 9 and 10 go to list 2, and
     * everything else goes to list 1. orderType selects which list to format and must be 0, 1 or
     * 2. Returns null when there are no quests or the selected list is empty.
     */
    public String[][] refreshMession(int orderType) {
        int m, j, k;
        String[][] missionList = null;
        // Per-list counts and "has a finished quest" flags are reset on every call, before quests
        // are counted.
        for (int i = 0; i < 3; i++) {
            everyTypeOverMission[i] = false;
            everyMissionTypeNum[i] = 0;
        }
        byte num = (byte)roleQuestList.questList.size();
        Vector[] tempArray = new Vector[3];
        for (int i = 0; i < tempArray.length; i++) {
            tempArray[i] = new Vector();
        }
        if(num > 0){
            Enumeration questList = roleQuestList.questList.elements();
            while(questList.hasMoreElements()){
                RoleQuest role = (RoleQuest) questList.nextElement();
                // Each entry holds {level, id}. The id is turned back into a decimal string later
                // to look the quest up in questList.
                int[] questInfo = new int[]{role.level, role.id};
                byte listNum = 1;
                switch(role.type){
                    case 0:
                        listNum = 0;
                        break;
                    case 5:
                    case 7:
                    case 9:
                    case 10:
                        listNum = 2;
                        break;
                }
                tempArray[listNum].addElement(questInfo);
                if(role.state == 1){
                    // A list is flagged when any of its quests has state 1.
                    everyTypeOverMission[listNum] = true;
                }
            }

            for (int i = 0; i < tempArray.length; i++) {
                everyMissionTypeNum[i] = (byte)tempArray[i].size();
            }//for
            int[][] questInfo = new int[tempArray[orderType].size()][2];
            for (byte allIndex = 0; allIndex < questInfo.length; allIndex++) {
                int[] tmp = (int[]) tempArray[orderType].elementAt(allIndex);
                questInfo[allIndex] = tmp;
            }//for

            // insertion sort by quest level
            for (j = 1; j < questInfo.length; j++) {
                int key0 = questInfo[j][0];
                int key1 = questInfo[j][1];
                for (k = j; (k > 0) && (questInfo[k - 1][0] > key0); k--) {
                    questInfo[k][0] = questInfo[k - 1][0];
                    questInfo[k][1] = questInfo[k - 1][1];
                }
                questInfo[k][0] = key0;
                questInfo[k][1] = key1;
            }
            if(questInfo.length > 0){
                missionList = new String[questInfo.length][5];
                for (m = 0; m < questInfo.length; m++) {
                    RoleQuest role = (RoleQuest) roleQuestList.questList.get(String.valueOf(questInfo[m][1]));
                    missionList[m][0] = "[" + role.level + "]" + role.name + "["+QuestConstants.QUEST_ITEM_NAMES[role.type]+(role.normalType ==true?"\u65e5":"")+"]";
                    if (!role.normalType) {
                        if (role.typeTime && role.state == 0) {
                            missionList[m][1] = VnNN.t("C\u00f2n l\u1ea1i:") + role.getTime(tickCounter)+ role.intro;
                        }else {
                            missionList[m][1] = role.intro;
                        }
                    }else {
                        if (role.typeTime && role.state == 0) {
                            missionList[m][1] = VnNN.t("C\u00f2n l\u1ea1i:") + role.getTime(tickCounter)+ role.intro + VnNN.t(" S\u1ed1 nhi\u1ec7m v\u1ee5 m\u1ed7i ng\u00e0y:")+roleQuestTypeDailyNum[0]+"/"+roleQuestTypeDailyNum[1];
                        }else {
                            missionList[m][1] = role.intro +VnNN.t(" S\u1ed1 nhi\u1ec7m v\u1ee5 m\u1ed7i ng\u00e0y:")+roleQuestTypeDailyNum[0]+"/"+roleQuestTypeDailyNum[1];
                        }
                    }

                    if(role.finishConditionName!=null){
                        missionList[m][1] = missionList[m][1]+ VnNN.t("$#\u0110i\u1ec1u ki\u1ec7n ho\u00e0n th\u00e0nh:");
                        for (byte j1 = 0; j1 < role.finishConditionName.length; j1++) {
                            // Progress as done/total plus unit is shown only when the total is
                            // nonzero; "$#" separates lines within the text.
                            missionList[m][1] = missionList[m][1]+"$#"+role.finishConditionName[j1]+" "+((role.finishedTotalNum[j1] == 0)?"":(role.allreadyFinishNum[j1]+"/"+role.finishedTotalNum[j1]+" "+role.finishConditionDanwei[j1]) );
                        }
                    }
                    // role.state indexes QUEST_STATE_NAME directly.
                    missionList[m][2] = QuestConstants.QUEST_STATE_NAME[role.state];
                    missionList[m][3] = String.valueOf(role.id);
                    missionList[m][4] = String.valueOf("$#"+role.starLevel);
                }//for
            }
        }

        return missionList;
    }//end of refreshMession

    /**
     * Returns the quest's NPC names, or null when id is not a key in questList.
     */
    public String[] refreshMessionNpcList(int index, String id) {
        RoleQuest quest = (RoleQuest) roleQuestList.questList.get(id);
        if(quest != null){
            return quest.npcName;
        }
        return null;
    }//end of refreshMessionNpcList

    /**
     * Reorders npcListInScene by flag, then rebuilds the parallel NpcList arrays so that one index
     * refers to the same NPC in every array. Nothing changes when the scene list is empty.
     */
    public void refreshNpcList() {
        int n = npcListInScene.size();
        if(n > 0){
            Vector tempNpcListInScene = new Vector();
            for(int index = 0; index < n; index++){
                NpcList npcList = (NpcList) npcListInScene.elementAt(index);
                byte flag1 = npcList.NpcListFlag;
                int len = tempNpcListInScene.size();
                boolean isAdd = false;
                // A flag of -1 skips the scan and is always appended at the end.
                if(flag1 != -1){
                    for(int j = 0; j < len; j++){
                        byte flag = ((NpcList)tempNpcListInScene.elementAt(j)).NpcListFlag;
                        // A flag of 5 is inserted at the front, and other flags go before the
                        // first negative flag or larger non-5 flag. For example, flags 3,5,1,-1
                        // end up as 5,1,3,-1.
                        if((flag1 == 5) || (flag < 0) || (flag != 5 && flag1 < flag)){
                            isAdd = true;
                        }else {
                            isAdd = false;
                        }

                        if(isAdd){
                            tempNpcListInScene.insertElementAt(npcList, j);
                            break;
                        }
                    }//for
                }
                if(!isAdd){
                    tempNpcListInScene.addElement(npcList);
                }
            }//for
            // The sorted Vector replaces the scene list before the arrays are refilled from it in
            // the new order.
            npcListInScene = tempNpcListInScene;
            clearNpcList();
            NpcListNameInMap = new String[n];
            NpcListXYInMap = new short[n][2];
            NpcListId = new int[n];
            NpcListFlag = new byte[n];
            NpcListFunctionName = new String[n];
            for(int index = 0; index < n; index++){
                NpcList npcList = (NpcList) npcListInScene.elementAt(index);
                NpcListId[index] = npcList.NpcListId;
                NpcListNameInMap[index] = npcList.NpcListNameInMap;
                NpcListXYInMap[index][0] = npcList.NpcListXInMap;
                NpcListXYInMap[index][1] = npcList.NpcListYInMap;
                NpcListFlag[index] = npcList.NpcListFlag;
                NpcListFunctionName[index] = npcList.NpcListFunctionName;
            }
        }
    }//end of refreshNpcList

    /**
     * Fills the player arrays with every scene user except the local one. The count subtracts one
     * on the assumption that the local user is in scene.users.
     */
    public void refreshRoleListInSceneMessage() {
        clearPlayerList();
        int othersInScene = (scene.users.size()) - 1;
        Enumeration othersUser = scene.users.elements();
        if (othersInScene > 0) {
            playerListName = new String[othersInScene];
            playerListGrade = new short[othersInScene];
            playerListJob = new byte[othersInScene];
            playerListRelation = new byte[othersInScene];
            playerListIntID = new int[othersInScene];
            for (byte b = 0; b < othersInScene; b++) {
                GUser tempInfo = (GUser) othersUser.nextElement();
                // skip the local player
                if (tempInfo == user) {
                    // The local user is matched by reference and skipped by taking the next
                    // element, so each slot still gets another player.
                    tempInfo = (GUser) othersUser.nextElement();
                }
                playerListIntID[b] = tempInfo.intId;
                playerListName[b] = tempInfo.name;
                playerListGrade[b] = tempInfo.grade;
                playerListJob[b] = tempInfo.job;
            }
        }
    }// end of refreshRoleListInSceneMessage

}//end of class
