package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import com.evvevia.mmorpg.dreamgame.Constants;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Display;

public class GameWorld {
    public static byte NOLOADING = 0;
    public static byte LOADINGBACK = 2;

    /**
     * Shared by all instances and keyed by icon id as decimal text.
     */
    public static Hashtable iconHash = new Hashtable();

    public static byte SPECIAL_SHOP = 0;
    public GScene scene = new GScene(this);

    /**
     * Break level per local outfit slot (0..7), filled through the order table in
     * processOUTFIT_BROKEN_MESSAGE.
     */
    byte[] RoleOutFitOnBreak = new byte[8];
    public short gameScreenState;
    public short dialogId;
    GUser user = new GUser();

    public int loadTypeMessageCommand = 0;

    public byte flag;

    int[] titleColor;
    int titleScore;
    byte titleSize;
    byte titleCrntPage;
    byte titleTotalPage;
    byte titleCrntIdx;
    String[] titleName;
    int[] titleId;
    String[] titleState;
    CommBulletin questChainDetail;
    GoodsPay[] goodsPay;

    public int PayGoodsMenuId;
    public long PayGoodsTime;

    public byte bagType;
    Vector UpGradeList;

    String[] questionQuest;
    String[][] questionOptions;
    byte[] rightAnswer;

    public Vector[] chatVector;

    private byte chatTypeOnChatView;
    GoodsPayMenu payGoodsMenu;
    public GameScreen screen;
    public IoBuffer readBuffer;
    private byte chatIndex;//玩家聊天历史记录的当前页的选择值

    String question;
    int activityId;
    int questionId;
    String[] options;

    String newPetName;
    int petIdAboutToChange;
    String ranking;

    public int tempScore;

    byte prepareTime;
    byte limitTime;
    boolean isMulti;
    boolean isAnswered;
    PetManager petManager;
    int questGroupId;
    int questGroupRoleId;

    public AlertManager alertManager;

    public String occupationAttr;
    public short[] npcSkillIconId;


    public void processActivity_Type_Message() {
        setLoadingState(NOLOADING);
        byte size = this.readBuffer.getByte();
        // A negative count also counts as no activity.
        if (size > 0) {
            this.payGoodsMenu = new GoodsPayMenu();
            payGoodsMenu.setGameScreen(screen);
            payGoodsMenu.type = 2;
            this.payGoodsMenu.MenuLv1 = new String[size];//分页的内容
            this.payGoodsMenu.MenuLv2 = new String[size][];//里面的子节点内容
            this.payGoodsMenu.MenuLv1Next = new byte[size];//是否有二级界面标识
            this.payGoodsMenu.MenuLv1Id = new byte[size];//分页id
            this.payGoodsMenu.MenuLv2Id = new int[size][];//分页下面的id
            this.payGoodsMenu.menuLv2Des = new String[size][];//分页说明
            // A second level is read only when MenuLv1Next is not -1. Otherwise that entry's
            // level-2 arrays stay null.
            for (byte i = 0; i < size; i++) {
                this.payGoodsMenu.MenuLv1Id[i] = this.readBuffer.getByte();
                this.payGoodsMenu.MenuLv1[i] = this.readBuffer.getString();
                this.payGoodsMenu.MenuLv1Next[i] = this.readBuffer.getByte();
                if (this.payGoodsMenu.MenuLv1Next[i] != -1) {
                    byte smallSize = this.readBuffer.getByte();
                    this.payGoodsMenu.MenuLv2Id[i] = new int[smallSize];
                    this.payGoodsMenu.MenuLv2[i] = new String[smallSize];
                    this.payGoodsMenu.menuLv2Des[i] = new String[smallSize];
                    for (byte j = 0; j < smallSize; j++) {
                        this.payGoodsMenu.MenuLv2Id[i][j] = this.readBuffer.getInt();
                        this.payGoodsMenu.MenuLv2[i][j] = this.readBuffer.getString();
                        this.payGoodsMenu.menuLv2Des[i][j] = this.readBuffer.getString();
                    }
                }
            }
            this.payGoodsMenu.init();

            setLoadingState(LOADINGBACK);
        } else {
            alertManager.addMsg(VnNN.t("Hiện không có hoạt động"));
        }
    }

    public void processApplyRideMessage() {
        setLoadingState(NOLOADING);
        byte isTest = readBuffer.getByte();
        int playerId = readBuffer.getInt();
        // The wording of the request depends on isTest: 0 picks one phrasing and any other value
        // the other.
        String testStr = readBuffer.getString() + (isTest == 0 ? VnNN.t("Xin") : VnNN.t("Mời")) + VnNN.t(" muốn cưỡi chung với bạn, đồng ý?");
        AlertAction mySelefdef = alertManager.getActionAlert(testStr, 634);

        mySelefdef.id = playerId;
        // Kept for the reply to this ride request.
        flag = isTest;

        alertManager.addNomalAlert(mySelefdef);
    }

    /**
     * Each channel keeps at most CHAT_VECTORSIZE[flag] messages while it is not the one on view in
     * screen state 21. The oldest ones are dropped first.
     */
    public void processChatMessageSave(byte flag, ChatMessage mes) {
        if (this.chatVector[flag].size() < ClientConstants.CHAT_VECTORSIZE[flag]) {
            //如果储存的信息还没满
            this.chatVector[flag].addElement(mes);
        } else {
            if (this.chatTypeOnChatView != flag || this.gameScreenState != 21) {
                this.chatVector[flag].addElement(mes);
                //如果进入了新消息接收模式，就把多余的之前消息全部直接去掉
                while (this.chatVector[flag].size() > ClientConstants.CHAT_VECTORSIZE[flag]) {
                    this.chatVector[flag].removeElementAt(0);
                }
            } else {
                //如果是在当前查看的消息窗口，则所有之前缓存信息向前挪一步
                this.chatVector[flag].addElement(mes);
                // While this channel is on view, trimming also moves the selection back one step
                // per dropped message, so the same message stays focused. Once chatIndex reaches 0
                // nothing more is dropped, and the list can grow past the cap.
                while (this.chatVector[flag].size() > ClientConstants.CHAT_VECTORSIZE[flag] && chatIndex != 0) {
                    this.chatVector[flag].removeElementAt(0);
                    chatIndex--;
                    GameScreen.focusOfDialog = this.chatIndex;
                }
            }
        }
    }

    /**
     * Type 0 messages with scroll type 3 are neither stored nor shown. Other type 0 messages are
     * stored only.
     */
    public void processChatMessageTo(byte flag, ChatMessage chatmessage) {
        //处理系统消息
        if (flag != 0 || chatmessage.scrollType != 0x03) {
            processChatMessageSave(flag, chatmessage);

            if (flag != 0) {
                // On channel 7, scroll types 0 and 3 go to the chat feed, 1 becomes a forced
                // notice, and 2 or any other value is broadcast.
                if (flag == 7) {
                    switch (chatmessage.scrollType) {
                        case 0:
                        case 3:
                            putCrossChatInto(chatmessage);
                            break;
                        case 1:
                            alertManager.addSysForcedNotice(chatmessage.finalMessage, chatmessage.specialType);//确定
                            break;
                        case 2:
                            alertManager.addSysRadio(chatmessage.finalMessage, chatmessage.specialType);//散发出去
                            break;
                        default:
                            alertManager.addSysRadio(chatmessage.finalMessage, chatmessage.specialType);//散发出去
                            break;
                    }
                } else {
                    putCrossChatInto(chatmessage);
                }

            }
        }

    }

    public void processGANG_PLANT() {
        setLoadingState(NOLOADING);

        // Read only to reach the message.
        byte b = readBuffer.getByte();
        String msg = readBuffer.getString();
        alertManager.addNomalAlert(msg, 221);
    }

    public void processGetPayGoodsListMessage() {
        setLoadingState(LOADINGBACK);
        SPECIAL_SHOP = 0;
        // Static, so the latest shop reply decides it for every instance.
        SPECIAL_SHOP = this.readBuffer.getByte();
        if (SPECIAL_SHOP == 1) {
            // The server sends seconds. PayGoodsTime becomes an absolute deadline in milliseconds;
            // 30 gives now + 30000.
            int time = this.readBuffer.getInt() * 1000;
            PayGoodsTime = time + Util.getTime();
        }
        PayGoodsMenuId = this.readBuffer.getInt();
        bagType = this.readBuffer.getByte();
        // -1 from the server stands for bag type 4.
        if (bagType == -1) {
            bagType = 4;
        }
        GameScreen.shopPageMax = this.readBuffer.getByte();
        // The goods count and items are read only while the current page is below the page
        // maximum. Otherwise the loading state stays LOADINGBACK and goodsPay keeps its old
        // contents.
        if (GameScreen.shopPage < GameScreen.shopPageMax) {
            byte size = this.readBuffer.getByte();
            if (size > 0) {
                this.goodsPay = new GoodsPay[size];
                for (byte i = 0; i < size; i++) {

                    this.goodsPay[i] = GoodsPay.getInstance(readBuffer);

                }
            } else {
                setLoadingState(NOLOADING);
                alertManager.addMsg(VnNN.t("Tạm không có hàng bán"));

            }
        }

    }

    public void processGetUpGradeList() {

        byte flag = readBuffer.getByte();
        // The list is cleared first, so a failure reply leaves it empty. UpGradeList must already
        // exist.
        UpGradeList.removeAllElements();

        if (flag == 1) {
            setLoadingState(LOADINGBACK);
            // Masked to 0..255. The other counts in this class are signed, and any value above 127
            // counts as empty.
            int size = readBuffer.getByte() & 0xFF;
            for (int i = 0; i < size; i++) {
                String[] s = new String[2];
                // Each entry is {id as decimal text, description}.
                s[0] = String.valueOf(readBuffer.getShort());
                s[1] = readBuffer.getString();
                UpGradeList.addElement(s);
            }
        } else {
            setLoadingState(NOLOADING);
            alertManager.addMsg(VnNN.t("Không có thưởng để nhận"));

        }
    }

    public void processNPC_SKILL_STUDY_LIST() {

        setLoadingState(LOADINGBACK);
        byte playerType = readBuffer.getByte();

        occupationAttr = elementAt(Constants.ELEMENT_PROPERTY_TYPE, playerType);

        byte size = readBuffer.getByte();
        if (size > 0) {
            // readNpcSkillList is expected to fill npcSkillIconId with at least size entries.
            readNpcSkillList(size);
            for (byte i = 0; i < size; i++) {
                short nSkillId = npcSkillIconId[i];
                // Icons are cached under their id as decimal text. Only the missing ones are
                // requested, as type 5.
                if (!iconHash.containsKey(String.valueOf(nSkillId))) {
                    getOneGoodIcon((byte) 5, nSkillId);
                }
            }
        } else {
            setLoadingState(NOLOADING);

            alertManager.addMsg(VnNN.t("Bạn không phải đệ tử bổn môn, không học được kỹ năng"));

        }
    }

    public void processNPC_SKILL_STUDY_Message() {

        setLoadingState(LOADINGBACK);
        byte flag = readBuffer.getByte();
        String msg = readBuffer.getString();

        if (flag == 1) {
            // The list and money are refreshed only on success, but the message is shown either
            // way.
            readNpcSkillList(readBuffer.getByte());
            this.user.money = readBuffer.getLong();
        }
        alertManager.addMsg(msg);
    }

    public void processOCCUPATION_CHAIN_MESSAGE() {

        setLoadingState(LOADINGBACK);
        String csBulletin = readBuffer.getString();
        // The bulletin opens as a view only for this request type. Otherwise it is just a toast.
        if (loadTypeMessageCommand == 486) {
            questChainDetail = new CommBulletin(VnNN.t("Xem"), csBulletin, 14202742, this, (byte) 1);
        } else {
            alertManager.addMsg(csBulletin);
        }
    }

    byte OUTFIT_BREAK;

    public void processOUTFIT_BROKEN_MESSAGE() {

        OUTFIT_BREAK = -1;
        byte flag = readBuffer.getByte();//位置
        byte level = readBuffer.getByte();//级别
        // The server's position index is remapped to the local outfit slot. For example, position
        // 3 lands in slot 6 and position 5 in slot 1. Positions outside 0..7 are ignored, but the
        // indicator images are still recomputed below.
        int order[] = {0, 2, 3, 6, 7, 1, 4, 5};
        if (flag >= 0 && flag < order.length) {
            RoleOutFitOnBreak[order[flag]] = level;
        }

        // Level 1 keeps the yellow indicator and level 2 the other one. Any other level releases
        // both images for that slot. OUTFIT_BREAK ends as the level of the highest-numbered broken
        // slot, or -1 when none is broken.
        for (byte i = 0; i < RoleOutFitOnBreak.length; i++) {
            if (this.RoleOutFitOnBreak[i] == 0x01) {
                if (Defaults.outfit_indicator_yellow[i] == null) {

                    Defaults.outfit_indicator_yellow[i] = Util.createImage("/ui/outfit" + i + "y.png");
                }
                OUTFIT_BREAK = 1;
            } else if (this.RoleOutFitOnBreak[i] == 2) {
                if (Defaults.outfit_indicator[i] == null) {

                    Defaults.outfit_indicator[i] = Util.createImage("/ui/outfit" + i + ".png");
                }
                OUTFIT_BREAK = 2;
            } else {
                Defaults.outfit_indicator[i] = null;
                Defaults.outfit_indicator_yellow[i] = null;
            }
        }
        // The shared full-outfit image exists only while at least one slot is broken, so it is
        // loaded lazily and released when none are.
        if (OUTFIT_BREAK != -1) {
            if (Defaults.outfit_full == null) {

                Defaults.outfit_full = Util.createImage("/ui/b_full.png");
            }

        } else {
            Defaults.outfit_full = null;
        }

    }

    /**
     * The reads must stay in this order. buildInfo2 holds the state before and buildInfo3 the
     * state after. Slot 0 is the label, 1 the quality, 2 the value, 3..7 the five attributes and 8
     * the level.
     */
    public void processPetGrwowUp() {
        String d = VnNN.t(".");
        petManager.petBuildId = readBuffer.getInt();
        petManager.petName = readBuffer.getString();
        petManager.itemName = readBuffer.getString();
        petManager.buildInfo2[0] = VnNN.t("Trước khi dùng");
        petManager.buildInfo2[1] = elementAt(ClientConstants.QUALITY_STR, readBuffer.getByte());
        int val = readBuffer.getInt();
        // The value is in hundredths, padded to two decimals: 1205 gives "12.05" and 7 gives
        // "0.07".
        petManager.buildInfo2[2] = (val / 100) + d + (((val % 100) < 10) ? "0" : "") + (val % 100);

        int[] attribute = new int[5];
        for (byte i = 0; i < attribute.length; i++) {
            attribute[i] = readBuffer.getInt();
            petManager.buildInfo2[3 + i] = (attribute[i] / 100) + d + (((attribute[i] % 100) < 10) ? "0" : "") + (attribute[i] % 100);
        }
        byte level = readBuffer.getByte();
        petManager.buildInfo2[8] = level + "";

        petManager.buildInfo3[0] = VnNN.t("Sau khi dùng");
        petManager.buildInfo3[1] = elementAt(ClientConstants.QUALITY_STR, readBuffer.getByte());
        int val2 = readBuffer.getInt();
        petManager.buildInfo3[2] = (val2 / 100) + d + (((val2 % 100) < 10) ? "0" : "") + (val2 % 100);

        int[] attribute2 = new int[5];
        for (byte i = 0; i < attribute2.length; i++) {
            attribute2[i] = readBuffer.getInt();
            petManager.buildInfo3[3 + i] = (attribute2[i] / 100) + d + (((attribute2[i] % 100) < 10) ? "0" : "") + (attribute2[i] % 100);
        }
        byte level2 = readBuffer.getByte();
        petManager.buildInfo3[8] = level2 + "";

        petManager.state = 8;
        petManager.petBuildIndex = 0;

    }

    public void processQUESTION_QUEST_MESSAGE() {

        setLoadingState(LOADINGBACK);

        // This first id is read only to stay aligned with the buffer. The loop overwrites it per
        // question.
        int questID = readBuffer.getInt();
        byte size = readBuffer.getByte();

        if (size > 0) {
            questionQuest = new String[size];
            questionOptions = new String[size][];
            rightAnswer = new byte[size];
            for (byte i = 0; i < size; i++) {
                questID = readBuffer.getInt();

                questionQuest[i] = readBuffer.getString();

                byte tempSize = readBuffer.getByte();

                // A count of 0 or below leaves that question with no options.
                questionOptions[i] = new String[tempSize];
                for (byte k = 0; k < tempSize; k++) {
                    questionOptions[i][k] = readBuffer.getString();
                }
                rightAnswer[i] = readBuffer.getByte();
            }

        } else {
            alertManager.addMsg(VnNN.t("Lấy đề thất bại"));
        }

    }

    public void processQUEST_GROUP_ACCEPT_Message() {

        byte result = readBuffer.getByte();
        if (result == 0) {
            questGroupId = readBuffer.getInt();
            questGroupRoleId = readBuffer.getInt();
            String msg = readBuffer.getString();
            alertManager.addNomalAlert(msg, 429);
        } else {
            String msg = readBuffer.getString();
            alertManager.addMsg(msg);
        }
    }

    void processQUESTION_ACTIVITY_ANSWER() {
        // Codes 0..3 are known results. Anything else shows the generic abnormal-answer text.
        switch (readBuffer.getByte()) {
            case 0x00:
                screen.reslut = VnNN.t("Trả lời sai");
                break;
            case 0x01:
                screen.reslut = VnNN.t("Trả lời đúng");
                break;
            case 0x02:
                screen.reslut = VnNN.t("Trả lời quá giờ");
                break;
            case 0x03:
                screen.reslut = VnNN.t("Trả lời lặp lại");
                break;
            default:
                screen.reslut = VnNN.t("Trả lời bất thường");
                break;
        }
        tempScore = readBuffer.getInt();
        byte rank = readBuffer.getByte();
        // rank is a signed byte, so "100＋" covers only 101..127. Negative values print as they
        // are.
        ranking = (rank > 100) ? "100＋" : rank + "";

    }

    void processQUESTION_ACTIVITY_RANK_VIEW() {
        byte rankCount = readBuffer.getByte();
        String[] rankName;
        String[] rankScore;
        if (rankCount > 0) {
            rankName = new String[rankCount];
            rankScore = new String[rankCount];
            for (byte i = 0; i < rankCount; i++) {
                rankName[i] = readBuffer.getString(); // 名字
                rankScore[i] = readBuffer.getInt() + ""; // 分數
            }
            // 创建分數榜
            screen.ui2 = new GameUI();
            screen.ui2.init("/data/ui/commList2.bin");

            screen.ui2.commandType = 2;
            UI_List uilist = (UI_List) screen.ui2
                    .getUI(screen.ui2.focus);
            uilist.clearAction();
            screen.ui2.setFocus((byte) 0);
            int[] color = {0xda9f43};
            for (byte i = 0; i < rankCount; i++) {

                // One cell per column: column 0 holds the name and every other column the score.
                ListItem[] item = new ListItem[uilist.getColumn()];
                for (byte k = 0; k < uilist.getColumn(); k++) {
                    item[k] = new ListItem(uilist);
                    if (k == 0) {
                        item[k].Init(null, color, new String[]{rankName[i]}, null, -1, -1, null, false);
                    } else {
                        item[k].Init(null, color, new String[]{rankScore[i]}, null, -1, -1, null, false);
                    }
                }
                uilist.addChoice(item);
            }

            screen.ui2.setFocus(uilist.id);

            // 自动适配
            screen.ui2.autoLayout();

        }

        // Set even when the ranking is empty.
        setLoadingState(LOADINGBACK);

    }

    public void processQUESTION_ACTIVITY_EXTRACT() {

        activityId = readBuffer.getInt();
        questionId = readBuffer.getInt();
        question = readBuffer.getString();
        screen.reslut = "";
        screen.isDouble = false;
        byte optionSize = readBuffer.getByte();
        options = new String[optionSize];
        for (byte i = 0; i < optionSize; i++) {
            options[i] = readBuffer.getString();
        }
        prepareTime = readBuffer.getByte();
        limitTime = readBuffer.getByte();
        isMulti = readBuffer.getBoolean();
        isAnswered = false;

        // Brings the game canvas forward only if another displayable is current, so a question is
        // not missed.
        if (Display.getDisplay(GameMIDlet.getInstance()).getCurrent() != screen) {
            screen.showCanvas();
        }

        setLoadingState(LOADINGBACK);
    }

    public void processROLE_PET_CHANGE() {

        setLoadingState(NOLOADING);

        byte b = readBuffer.getByte();
        if (b == 1) {
            // The reply confirms a toggle. Changing the current pet withdraws it (-1), while
            // changing any other pet makes it current.
            if (petIdAboutToChange == user.petId) {
                user.petId = -1;
            } else {
                user.petId = petIdAboutToChange;
            }

            petManager.preparePetInfo();
        }

    }

    public void processROLE_PET_DROP() {

        setLoadingState(NOLOADING);

        if (readBuffer.getBoolean()) {
            // 删除宠物
            byte len;
            // Without pet data there is nothing to clear, so the reply is dropped.
            if (petManager != null && petManager.petId != null) {
                len = (byte) petManager.petId.length;
            } else {
                return;
            }
            for (byte i = 0; i < len; i++) {
                if (petIdAboutToChange == petManager.petId[i]) {
                    // The slot is blanked in every parallel array instead of removed, so indexes
                    // stay aligned across them. The object data is released before the reference
                    // is dropped.
                    petManager.petId[i] = 0;// id替换
                    petManager.name[i] = "";
                    petManager.lvl[i] = "0";
                    petManager.hp[i] = 0;
                    petManager.hpMax[i] = 0;
                    petManager.growRatio[i] = -1;
                    GDataManager.releaseObjectData(petManager.petObject[i]);
                    petManager.petObject[i] = null;
                    petManager.happiness[i] = -1;
                    petManager.petOccupation[i] = 0;
                    petManager.quality[i] = -1;
                    petManager.limitedLVl[i] = 0;
                    // 更新petpanel
                    petManager.preparePetInfo();
                    break;
                }
            }
        }

    }

    public void processROLE_PET_LIST() {

        setLoadingState(LOADINGBACK);

        user.unbindGoldCoin = readBuffer.getInt();
        petManager.rolePetPackNum = readBuffer.getByte();
        petManager.initPetData();
        petManager.readPet(readBuffer, petManager.rolePetPackNum);
        user.petId = readBuffer.getInt();

    }

    public void processROLE_PET_RENAME() {

        setLoadingState(NOLOADING);

        byte b = readBuffer.getByte();
        if (b == 1) {
            // 更新scene
            final GSprite s = (GSprite) scene.pet
                    .get(petIdAboutToChange + "");
            if (s != null) {
                s.name = this.newPetName;
            }
            // 更新petpanel
            if (gameScreenState == 30 && dialogId == 127) {
                if (petManager != null) {
                    int len = petManager.petId.length;
                    for (byte i = 0; i < len; i++) {
                        if (petIdAboutToChange == petManager.petId[i]) {
                            petManager.name[i] = newPetName;
                            break;
                        }
                    }
                }
                petManager.preparePetInfo();
            }
        }
        // The pending name is used up by this reply, success or not.
        newPetName = null;

    }

    public void processROLE_SCENE_TITLE_Message() {

        setLoadingState(LOADINGBACK);

        int iUserId = readBuffer.getInt();
        byte iPlayerType = readBuffer.getByte();
        byte iTitleOn = readBuffer.getByte();

        // The sprite may be absent. The fields are still read so the buffer stays aligned.
        GUser s = (GUser) scene.getSpriteFromHash(iUserId, iPlayerType);
        if (1 == iTitleOn) {
            String surname = readBuffer.getString();
            int quality = elementAt(ClientConstants.ChengHaoQualityColor, readBuffer.getByte());
            int id = readBuffer.getInt();
            byte titleStyle = readBuffer.getByte();
            if (s != null) {
                s.titleA = surname;
                s.titleColor = quality;
                s.titleImageId = id;
                s.titleStyle = titleStyle;
            }
            // A trailing byte that is not used.
            readBuffer.getByte();
        } else {
            if (s != null) {
                s.titleA = "";
                s.titleStyle = 0;
                s.titleObj = null;
            }
        }

    }

    public void processROLE_TILE_LIST_Message() {
        titleScore = readBuffer.getInt();

        titleSize = readBuffer.getByte();

        if (titleSize > 0) {
            setLoadingState(LOADINGBACK);
            titleCrntPage = readBuffer.getByte();
            titleTotalPage = readBuffer.getByte();
            titleCrntIdx = readBuffer.getByte(); // 正在使用的索引值

            titleId = new int[titleSize];
            titleName = new String[titleSize];
            titleState = new String[titleSize];
            titleColor = new int[titleSize];

            for (byte i = 0; i < titleSize; i++) {

                titleId[i] = readBuffer.getInt();

                // An id of -1 carries no name or colour fields, so those entries keep null name
                // and state.
                if (-1 != titleId[i]) {

                    titleName[i] = readBuffer.getString();

                    titleColor[i] = elementAt(ClientConstants.ChengHaoQualityColor, readBuffer.getByte());
                    titleState[i] = VnNN.t("Chưa dùng");

                }
            }
            // -1 means no title is in use. Any index outside the list is ignored.
            if (titleCrntIdx > -1 && titleCrntIdx < titleSize) { // "titleCrntIdx" -1 代表不要任何称号

                user.titleA = titleName[titleCrntIdx];
                titleState[titleCrntIdx] = VnNN.t("Đã dùng");
            }
        } else {
            setLoadingState(NOLOADING);
            alertManager.addMsg(VnNN.t("Chưa có danh hiệu"));

        }
    }

    public void processROLE_TITLE_CHANGE_Message() {
        setLoadingState(LOADINGBACK);
        String recv_message = readBuffer.getString();
        alertManager.addMsg(recv_message);
    }

    public void processRoleRideGetOffMessage() {

        setLoadingState(NOLOADING);

        // Read only to consume the field. The local rider state is reset regardless of the id.
        int id = readBuffer.getInt();
        user.isOwnerRide = false;
        user.isRideOn = false;
        user.anotherRiderSprite = null;
    }

    /**
     * Bounds-checked lookup for server-sent indexes. A negative or too-large byte yields ""
     * instead of throwing, so an unknown quality or element type shows blank text.
     */
    private static String elementAt(String[] array, int index) {
        return (index >= 0 && index < array.length) ? array[index] : "";
    }

    /**
     * Same guard for colour tables. An out-of-range index gives colour 0.
     */
    private static int elementAt(int[] array, int index) {
        return (index >= 0 && index < array.length) ? array[index] : 0;
    }
}
