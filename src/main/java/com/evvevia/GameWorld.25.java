package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Hashtable;
import java.util.Vector;

public class GameWorld {
    public static int tickCounter;
    public static Hashtable quickIconH = new Hashtable(); // 快捷栏使用到的物品或技能icon
    Pack pack = new Pack(); // 背包数据
    public GScene scene = new GScene(this); // 当前场景数据
    GUser user = new GUser(); // 用户人物数据
    public GameScreen screen; // 游戏界面
    public IoBuffer readBuffer;
    public AlertManager alertManager;
    public int[] marryHallIds; // 婚礼大厅
    public String[] marryHallName; // 婚礼大厅
    int marryHallId; // 申请到的婚礼大厅id
    public byte marryHallSize; // 婚礼大厅
    public boolean questGoodsShowBind; // 某些装备返回的时候带有bind信息

    public static byte NOLOADING = 0;
    public static byte LOADINGBACK = 2;
    public byte loadBackState = 0;

    public void process_GANG_STATION_TRANSFER_ENEMY() {
        setLoadingState(LOADINGBACK);
        alertManager.addMsg(readBuffer.getString());
    }

    public void process_GANG_SUPPORT_MESSAGE() {
        alertManager.addMsg(readBuffer.getString());
    }

    public void process_GANG_SUPPORT_NOTICE_MESSAGE() {
        // The leading byte is unused but must be consumed to reach the string.
        readBuffer.getByte();
        alertManager.addMsg(readBuffer.getString());
    }

    public void process_MARRY_HALL_INVITE_ENTRANCE_Message() {
        setLoadingState(LOADINGBACK);
        marryHallId = readBuffer.getInt();
        alertManager.addNomalAlert(readBuffer.getString(), 446);
    }

    public void process_MARRY_HALL_LIST_Message() {
        setLoadingState(LOADINGBACK);
        marryHallSize = readBuffer.getByte();
        // A count of zero or less carries a message instead of entries and leaves the previous
        // hall arrays unchanged.
        if (marryHallSize > 0) {
            marryHallIds = new int[marryHallSize];
            marryHallName = new String[marryHallSize];
            for (byte t = 0; t < marryHallSize; t++) {
                marryHallIds[t] = readBuffer.getInt();
                marryHallName[t] = readBuffer.getString();
            }
        } else {
            alertManager.addMsg(readBuffer.getString());
        }
    }

    public void process_MARRY_HALL_LIST_Message2() {
        marryHallSize = 10;
        if (marryHallSize > 0) {
            marryHallIds = new int[marryHallSize];
            marryHallName = new String[marryHallSize];
            for (byte t = 0; t < marryHallSize; t++) {
                marryHallIds[t] = 10 + t;
                marryHallName[t] = "wahtaf " + t;
            }
        } else {
            alertManager.addMsg(readBuffer.getString());
        }
    }

    public byte changeGoodsPos;
    public byte changeGoodsPosInUI;

    public void process_OUTFIT_DESTORY_MESSAGE_MESSAGE() {
        changeGoodsPos = readBuffer.getByte();
        if (changeGoodsPos == 4) {
            user.setWeapon((byte) -1);
            // The icon key must be read from outFitOn before the slot is set to null below.
            String key = String.valueOf(user.outFitOn[changeGoodsPos].getIconId());
            if (quickIconH.containsKey(key)) {
                quickIconH.remove(key);
            }
        }
        user.setRoleOutfit(changeGoodsPos, null);
        // Assumes the focused UI is a goods box; any other focused UI throws ClassCastException.
        // changeGoodsPosInUI is not read from this message, so it must already hold the UI index.
        UI_GoodsBox goodsbox = (UI_GoodsBox) screen.ui.getUI(screen.ui.focus);
        goodsbox.deleteGood(changeGoodsPosInUI);
        user.outfitSEState[changeGoodsPos].removeAllElements();
        if (user.supportChangeImage) {
            // From here changeGoodsPos holds an image position, not an outfit slot, so
            // slot-indexed arrays must be used before this remap.
            changeGoodsPos = ClientConstants.OUTFIT_IMAGEPOS_MAPPING[changeGoodsPos];
        }
        user.changeImageData((short) -1, changeGoodsPos);
        readSpriteUpdateProperty(user, 3);
    }

    public String AtrrbuiteDetail;

    public void process_PROSPERITY_DETAIL_MESSAGE() {
        setLoadingState(NOLOADING);
        AtrrbuiteDetail = readBuffer.getString();
        screen.showIntro = true;
    }

    public void process_PROSPERITY_MESSAGE() {
        setLoadingState(NOLOADING);
        byte enough;
        String economyList[];
        enough = readBuffer.getByte();
        // A count of zero or less shows the not-started message and leaves screen.economyList
        // unchanged.
        if (enough > 0) {
            setLoadingState(LOADINGBACK);
            economyList = new String[enough];
            for (byte t = 0; t < enough; t++) {
                economyList[t] = readBuffer.getString();
            }
            screen.economyList = null;
            screen.economyList = economyList;
        } else {
            setLoadingState(NOLOADING);
            alertManager.addMsg(VnNN.t("Văn minh thế giới này chưa bắt đầu."));
        }
    }

    int curQuestId;
    String question;
    String options[];
    boolean curQuestInput;
    int curQuestionnaireId;

    public void process_QUESTIONNAIRE_ACTIVITY_MESSAGE() {
        setLoadingState(LOADINGBACK);
        // Cleared first so a previous question's input flag does not carry over.
        curQuestInput = false;
        curQuestionnaireId = readBuffer.getInt();
        curQuestId = readBuffer.getInt();
        question = readBuffer.getString();
        byte len = readBuffer.getByte();
        options = new String[len];
        for (byte t = 0; t < options.length; t++) {
            options[t] = readBuffer.getString();
            // The option text "INPUT" marks a free-text answer and is replaced by the prompt.
            if (options[t].equals("INPUT")) {
                options[t] = VnNN.t("Hãy nhập đáp án");
                curQuestInput = true;
            }
        }
    }

    public void process_QUESTIONNAIRE_ANSWER_MESSAGE() {
        setLoadingState(LOADINGBACK);
        byte show = readBuffer.getByte();
        // Status 1 keeps the questionnaire open and reads nothing more.
        if (show != 1) {
            if (show == 0) {
                alertManager.addNomalAlert(readBuffer.getString(), 479);
            } else {
                alertManager.addMsg(readBuffer.getString());
            }
            screen.setState((short) 10, true);
            releaseQuestionQuest();
        }
    }
    public String questionnaireDes[];
    public int questionnaireId[];
    public String questionListName[];

    public void process_QUESTIONNAIRE_LIST_MESSAGE() {
        setLoadingState(LOADINGBACK);
        byte quesCnt = readBuffer.getByte();
        // A count of zero or less leaves the previous lists unchanged.
        if (quesCnt > 0) {
            questionnaireId = new int[quesCnt];
            questionnaireDes = new String[quesCnt];
            questionListName = new String[quesCnt];
            for (byte t = 0; t < quesCnt; t++) {
                questionnaireId[t] = readBuffer.getInt();
                questionnaireDes[t] = readBuffer.getString();
                questionListName[t] = questionnaireDes[t];
            }
        }
    }
    public String strOutfitFusionInfo[];
    public byte xiangqianType;
    public int outfitMoney;
    public byte choiceOutfitPos, choiceOutfitPosSacrifice;

    public void process_ROLE_OUTFIT_FUSION(int alert) {
        setLoadingState(LOADINGBACK);
        loadBackState = readBuffer.getByte();
        String mesg = readBuffer.getString();
        // Status 2 shows an alert; 1, 0 and -1 show a plain message; any other status reads the
        // message but shows nothing.
        switch (loadBackState) {
            case 2:
                alertManager.addNomalAlert(mesg, alert, 0);
                break;
            case 1:
            case -1:
            case 0:
                alertManager.addMsg(mesg);
        }
    }
    public String sacrificeDes;
    public byte[] sacrificeList;
    public byte sacrificeSize;

    public void process_ROLE_OUTFIT_FUSION_CHOOSELIST() {
        setLoadingState(LOADINGBACK);
        loadBackState = readBuffer.getByte();
        if (loadBackState == 1) {
            sacrificeDes = readBuffer.getString();
            sacrificeList = null;
            sacrificeSize = readBuffer.getByte();
            // A size of zero or less leaves sacrificeList null.
            if (sacrificeSize > 0) {
                sacrificeList = new byte[sacrificeSize];
                for (int i = 0; i < sacrificeList.length; i++) {
                    sacrificeList[i] = readBuffer.getByte();
                }
            }
        } else {
            alertManager.addMsg(readBuffer.getString());
        }
    }

    public void process_ROLE_OUTFIT_FUSION_PREVIEW(byte xiangqianType_) {
        setLoadingState(LOADINGBACK);
        loadBackState = readBuffer.getByte();
        if (loadBackState == 1) {
            strOutfitFusionInfo = null;
            byte t = readBuffer.getByte();
            if (t > 0) {
                strOutfitFusionInfo = new String[t];
                for (t = 0; t < strOutfitFusionInfo.length; t++) {
                    strOutfitFusionInfo[t] = readBuffer.getString();
                }
            }
            xiangqianType = readBuffer.getByte();
            outfitMoney = readBuffer.getInt();
            questGoodsShowIntroColor = readBuffer.getByte();
            // choiceOutfitPos and choiceOutfitPosSacrifice must be set before this reply arrives.
            // The name comes from the main item but the upgrade suffix comes from the sacrifice,
            // e.g. "X" with upgrade 5 becomes "X+5".
            RoleGoods good = pack.getGoodsFromPack(xiangqianType_, choiceOutfitPos);
            RoleGoods goodSacrifice = pack.getGoodsFromPack(xiangqianType_, choiceOutfitPosSacrifice);
            questGoodsShowIntroName = good.getName();
            questGoodsShowIntroIconId = good.getIconId();
            questGoodsShowlimitLevel = good.getLimitUseLevel();
            questGoodsShowBind = good.isBinded();
            if (xiangqianType_ == 0) {
                if (goodSacrifice.getUpGrade() > 0) {
                    questGoodsShowIntroName += "+" + goodSacrifice.getUpGrade();
                }

                // The rest of the buffer is read as outfit detail for type 0 and as pet outfit
                // detail otherwise.
                readOutFitDetail((byte) 0);
            } else {
                PetOutfitsSet.readDetialOfPetOutfit(readBuffer, this);
            }
        } else {
            alertManager.addMsg(readBuffer.getString());
        }
    }
    public int questGoodsShowIntroColor;
    public int questGoodsShowIntroIconId;
    public String questGoodsShowIntroName;
    public short questGoodsShowlimitLevel;

    /**
     * Width spans the first coordinates of quick-use slots 0 and 6, less a 30 margin.
     */
    public static final int CROSSCHAT_WIDTH = PointerUtil.QUICK_USE_SKILL_XY[6][0] - PointerUtil.QUICK_USE_SKILL_XY[0][0] - 30;
    public int showStartTick;
    public Vector curruntChat;

    /**
     * Copies the message and rewraps it to CROSSCHAT_WIDTH, then trims older entries so the total
     * wrapped lines stay within GameScreen.showChatMessageLine. The counts here are lines, not
     * pixels.
     */
    public void putCrossChatInto(ChatMessage msg_) {
        ChatMessage msg = msg_.copy();
        msg.initMessage(msg.finalMessage.substring(0), CROSSCHAT_WIDTH, Defaults.sfMicro);
        int curTick = tickCounter;
        showStartTick = curTick;
        byte maxShowLine = GameScreen.showChatMessageLine;
        int chatSize = curruntChat.size();
        int pixelCnt = 0;
        if (chatSize > 0) {
            for (int t = 0; t < chatSize; t++) {
                pixelCnt += ((ChatMessage) curruntChat.elementAt(t)).message.length;
            }
            // lines exceeding the visible line count
            pixelCnt = pixelCnt + msg.message.length - maxShowLine;
            if (pixelCnt > 0) {
                // If the excess reaches the visible line count, every old entry is dropped and
                // only the new message remains.
                if (pixelCnt >= maxShowLine) {
                    curruntChat.removeAllElements();
                }
                int deleteCnt = 0;
                // Drops whole messages from the front until one straddles the excess; that one
                // keeps only its last lines. Example: excess 1, oldest message 2 lines: deleteCnt
                // 2 > 1, so paintStart = 1 and paintEnd = 2.
                while (curruntChat.size() > 0) {
                    ChatMessage lam = (ChatMessage) curruntChat.elementAt(0);
                    int t = lam.message.length;
                    deleteCnt += t;
                    if (deleteCnt > pixelCnt) {
                        lam.paintEnd = (byte) t;
                        lam.paintStart = (byte) (t - (deleteCnt - pixelCnt));
                        break;
                    } else {
                        curruntChat.removeElementAt(0);
                    }
                }
            }
        }
        curruntChat.addElement(msg);
    }

    public void process_ROLE_TITLE_DETAIL_Message() {
        // titleInfo must already hold at least three entries. Attributes are joined with a
        // trailing separator, e.g. "A" and "B" give "A|B|"; no attributes give "".
        setLoadingState(NOLOADING);
        titleRareGrade = readBuffer.getByte();
        titleInfo[0] = readBuffer.getString();
        titleInfo[1] = readBuffer.getString();
        titleInfo[2] = readBuffer.getString();
        byte Atrrbuitelen = readBuffer.getByte();
        AtrrbuiteDetail = "";
        for (byte pos = 0; pos < Atrrbuitelen; pos++) {
            String singleAtrr = readBuffer.getString();
            AtrrbuiteDetail += singleAtrr + "|";
        }
        screen.showIntro = true;
    }
    public byte titleRareGrade;
    public String titleInfo[];

    public void process_SPRITE_ACTION() {
        int sid = readBuffer.getInt();
        byte hashId = readBuffer.getByte();
        byte action = readBuffer.getByte();

        // bits 5-6: direction, bits 0-4: frame
        byte dirData = readBuffer.getByte();
        // The shift binds tighter than the mask, and masking with 3 discards the sign bits of a
        // negative byte.
        byte dir = (byte) (dirData >> 5 & 3);
        byte frame = (byte) (dirData & 31);
        // All fields are read before the lookup, so the buffer stays aligned even when the sprite
        // is missing or is not type 3.
        GSprite sp = (GSprite) scene.getSpriteFromHash(sid, hashId);
        if ((sp != null) && (sp.type == 3)) {
            sp.setActType(action);
            sp.setAction(frame, dir);
        }
    }

    public void process_TIMEBAR() {
        final byte timePos = readBuffer.getByte();
        screen.timeAdd = timePos;
        screen.deadTime = readBuffer.getShort();
        // Resetting to 0 restarts the bar's count.
        screen.timeCalculate = 0;
    }


    public void process_UPGRADE_GANG_STATION_BUILDING_MESSAGE() {
        setLoadingState(NOLOADING);
        alertManager.addMsg(readBuffer.getString());
    }
    private int selectClanId;
    public GroupClan otherClan;

    public void process_clanInfo_Message() {
        boolean found = readBuffer.getBoolean();
        if (found) {
            setLoadingState(LOADINGBACK);
            otherClan = new GroupClan(this);
            // The clan id comes from selectClanId, not from the message.
            otherClan.id = selectClanId;
            otherClan.readClanInfo(readBuffer);
        } else {
            setLoadingState(NOLOADING);
            alertManager.addMsg(readBuffer.getString());
        }
    }
    private byte normalAttackFind[];
    public void putRoleSkill(RoleSkill s) {
        // Only skills with actionType 0 go into the pack. Every skill is stored by stringId,
        // replacing any earlier skill with the same key.
        if (s.actionType == 0) {
            pack.addSkill(s.id);
        }
        user.onSkillList.put(s.stringId, s);
    }

    public void readRoleSkill(IoBuffer b) {
        boolean normalBase = b.getBoolean();
        if (normalBase) {
            short id = b.getShort();
            normalAttackSkillId = id;
            normalAttackHitDistance = b.getShort();
            byte weaponSize = b.getByte();
            normalAttackAction0 = new RoleSkillEffectData[weaponSize];
            // Holds two entries per weapon. Example: weaponSize 3 gives six bytes
            // [k0,0,k1,1,k2,2].
            normalAttackFind = new byte[weaponSize << 1];
            for (byte t = 0; t < weaponSize; t++) {
                // pairs of (value read from buffer, index into normalAttackAction0)
                normalAttackFind[t << 1] = b.getByte();
                normalAttackFind[(t << 1) + 1] = t;
                normalAttackAction0[t] = new RoleSkillEffectData((byte) 0);
                normalAttackAction0[t].init(b);
            }
            // Must run after the table above is filled, because it selects an action for the
            // current weapon type.
            setNormalAttackAction(user.getWeaponType());
            Pack.NOMALATTACKID = id;
            pack.skill[0] = id;
        } else {
            RoleSkill s = new RoleSkill();
            s.init(b);
            putRoleSkill(s);
        }
    }
    RoleSkillEffectData normalAttackAction0[];
    public int normalAttackSkillId;
    public int normalAttackHitDistance;

}
