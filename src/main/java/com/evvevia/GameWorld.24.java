package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Vector;

/**
 * Handlers for server messages; each one consumes its message from readBuffer field by field in
 * wire order, then updates world state and posts alerts through alertManager.
 */
public class GameWorld {
    /**
     * Loading states passed to setLoadingState by the handlers below.
     */
    public static byte NOLOADING = 0;
    public static byte LOADINGBACK = 2;

    public GScene scene = new GScene(this);
    GUser user = new GUser();
    public GameScreen screen;

    public String gangMaterName[];

    public short gangListNum;
    public String gangName[];
    public int gangPKId[];
    public byte gangClanNum[];
    public byte gangState[];

    public String gangStationTemplateName[];
    public byte gangStationTemplateId[];
    public String gangStationTemplateDesc[];
    public int gangStationTemplateMoney[];
    public byte gangStationTemplateSize;

    public String battleInfoGangName;
    public String battleInfoGangMasterName;
    public byte battleInfoGangClanNum;
    public byte battleInfoSupportNum;
    public String battleInfoSupportName[];
    public String battleInfoSupportGangMasterName[];
    public byte battleInfoSupportClanNum[];
    public long battleInfoTime;
    public byte gangBattleType;

    public byte gangStationActivitySize;
    public int gangStationActivityIds[];
    public String gangStationActivityNames[];
    public String gangStationActivityStarts[];
    public String gangStationActivityName;
    public String gangStationActivityDetail;
    public String gangStationActivityStart;

    public GroupClan clan;

    public short pageCounts;
    public short curPageNum;

    public byte outFitType;

    public String worldAlertMessage;

    public Vector skillDetialIntro;
    public String[] ViewSceneIntro;

    public byte showEquipmentIntroIndexMax;

    byte[][] activityOpen;
    /**
     * Set to 0 when battle info arrives and to 1 when the server returns an error instead.
     */
    public byte loadBackState = 0x00;

    public byte gangStationPolicyState;

    // 操作索引
    public short dialogId;

    byte bufState;

    public IoBuffer readBuffer;

    public int[] npcSkillNeedLevel;
    public int npcSkillSelect;
    public int[] npcSkillmaxLvl;

    int selectSkillid;

    Vector UpGradeList;
    int upGradeListChoiceIndex;

    public byte gangStationBattleListType;
    public byte campType;
    public short pageCount_gangStationBattleResultDetail;
    public short pageNo_gangStationBattleResultDetail;
    public int roleId_gangStationBattleResultDetail[];
    public String roleName_gangStationBattleResultDetail[];
    private String[] gangName_gangStationBattleResultDetail;
    private short[] killNum_gangStationBattleResultDetail;

    public AlertManager alertManager;

    public void processSALE_OUTFIT_BYQUALITY() {
        setLoadingState(LOADINGBACK);
        byte ret = readBuffer.getByte();
        // outFitType is read before ret is checked, so the failure message can also name the
        // quality type.
        outFitType = readBuffer.getByte();
        if (ret == 1) {
            boolean isInMoney = readBuffer.getBoolean();
            if (isInMoney == false) {
                long money = readBuffer.getLong();
                // The gain shown is the new total minus the old one, e.g. 1500 - 1000 gives 500,
                // so user.money must be updated only after the message is built.
                alertManager.addMsg(VnNN.t("B\u1ea1n nh\u1eadn \u0111\u01b0\u1ee3c ") + Util.getMoney(money - user.money));
                user.money = money;
            } else {
                alertManager.addNomalAlert(VnNN.t("V\u1eadt ph\u1ea9m \u0111\u00e3 \u0111\u01b0\u1ee3c ch\u1ebf t\u1ea1o (c\u01b0\u1eddng ho\u00e1, kh\u1ea3m), ch\u1eafc ch\u1eafn b\u00e1n?"), 265);
            }
        } else {
            // outFitType indexes QUALITYTYPE_NAMES directly.
            alertManager.addMsg(VnNN.t("B\u1ea1n kh\u00f4ng c\u00f3 ") + ClientConstants.QUALITYTYPE_NAMES[outFitType] + VnNN.t(" Trang b\u1ecb \u0111\u00e3 b\u00e1n \u0111\u01b0\u1ee3c"));
        }
    }

    public void processSPRITE_NAME_COLOR_MESSAGE() {
        byte spriteType = readBuffer.getByte();
        int spriteId = readBuffer.getInt();
        byte colorType = readBuffer.getByte();
        // The player's own sprite is updated on user rather than looked up in the scene hash; an
        // unknown sprite id is ignored.
        if (spriteId == user.intId) {
            user.relationState = colorType;
        } else {
            GBaseSprite sprite = scene.getSpriteFromHash(spriteId, spriteType);
            if (sprite != null) {
                sprite.relationState = colorType;
            }
        }
    }

    public void processServive_GET_GENIUS_TREE_Message() {
        GGeniusTreeData clanGeniusTree = new GGeniusTreeData();
        clanGeniusTree.readTree(readBuffer);
        initGeniusTreeIcon(clanGeniusTree);
        clan.setGeniusTree(clanGeniusTree);
        // The icon position and index arrays are sized one entry per skill in the tree.
        clanGeniusTree.geniusTreeIconX = new int[clanGeniusTree.skillDataList.length];
        clanGeniusTree.geniusTreeIconY = new int[clanGeniusTree.skillDataList.length];
        clanGeniusTree.geniusIndex = new String[clanGeniusTree.skillDataList.length];
    }

    public void processServive_ROLE_NICK_NAME_CHANGE_Message() {
        byte errorId = readBuffer.getByte();
        if (errorId == 1) {
            user.gangNickName = readBuffer.getString();
        } else {
            // Any error code other than 1 clears the nickname to an empty string.
            user.gangNickName = "";
        }
    }

    public void processSetSecurityPW() {
        setLoadingState(NOLOADING);
        byte errorCode = readBuffer.getByte();
        String str = readBuffer.getString();
        AlertAction alert = alertManager.getActionAlert(str, 336);
        // The server's error code travels with the alert in subType.
        alert.subType = errorCode;
        alertManager.addNomalAlert(alert);
    }

    /**
     * 技能详细信息
     */
    void processSkillDetail() {
        byte activType = readBuffer.getByte();
        // The whole method reads the server payload strictly in order, so every getter here,
        // including the ones whose values are only shown conditionally, must stay in place or all
        // later fields shift; rs being null sends the level lines to the NPC-skill branch below.
        RoleSkill rs = user.getOnSkill(selectSkillid);

        // Earlier detail lines are cleared first, because every addSkillDetial call below appends.
        removeSkillDetial();

        // 名称
        addSkillDetial(readBuffer.getString(), Defaults.IntroColor[0]);
        // 当前等级
        byte curLvl = readBuffer.getByte();
        addSkillDetial(VnNN.t("C\u1ea5p hi\u1ec7n t\u1ea1i:") + curLvl, Defaults.IntroColor[4]);
        if (rs != null) {
            //最大等级
            addSkillDetial(VnNN.t("T\u1ed5ng c\u1ea5p:") + rs.maxLevel, Defaults.IntroColor[4]);
            RoleSkill trs = user.getOnSkill(rs.id);
            if (trs == null) {
                if (user.grade < rs.limitLevel) {
                    //需要等级
                    addSkillDetial(VnNN.t("C\u1ea7n c\u1ea5p:") + rs.limitLevel, Defaults.IntroColor[1]);
                } else {
                    //需要等级
                    addSkillDetial(VnNN.t("C\u1ea7n c\u1ea5p:") + rs.limitLevel, Defaults.IntroColor[0]);
                }
            }
        } else {
            // npcSkillSelect indexes both npcSkillmaxLvl and npcSkillNeedLevel, so it must be
            // within both arrays.
            if (dialogId == 117) {
                //最大等级
                addSkillDetial(VnNN.t("T\u1ed5ng c\u1ea5p:") + npcSkillmaxLvl[npcSkillSelect], Defaults.IntroColor[4]);
                //需要等级
                if (user.grade < npcSkillNeedLevel[npcSkillSelect]) {
                    addSkillDetial(VnNN.t("C\u1ea7n c\u1ea5p:") + npcSkillNeedLevel[npcSkillSelect],
                            Defaults.IntroColor[1]);
                } else {
                    addSkillDetial(VnNN.t("C\u1ea7n c\u1ea5p:") + npcSkillNeedLevel[npcSkillSelect],
                            Defaults.IntroColor[0]);
                }
            }
        }

        // 武器の数
        byte len = readBuffer.getByte();
        if (len > 0) {
            byte[] weaponTypeList = new byte[len];
            // 武器の文字列
            String str = "";
            for (byte i = 0; i < len; i++) {
                weaponTypeList[i] = readBuffer.getByte();
                // Each weapon type byte indexes WEAPONTYPE_NAMES, and every name is prefixed with
                // a space, so two types give " A B".
                str += " " + ClientConstants.WEAPONTYPE_NAMES[weaponTypeList[i]];
            }
            addSkillDetial(VnNN.t("C\u1ea7n v\u0169 kh\u00ed:") + str, Defaults.IntroColor[0]);
        }

        int[] properties = new int[4];
        // 攻撃範囲
        properties[0] = (readBuffer.getByte() & 0xFF);
        // チャージ時間
        properties[1] = readBuffer.getByte();
        // スキルクールタイム
        properties[2] = (readBuffer.getShort() / 10);
        // 必要内力
        short needInternal = readBuffer.getShort();
        // 必要体力
        short needStamina = readBuffer.getShort();
        String powerDesc;
        // Internal cost wins over stamina when both are positive; with neither, powerDesc stays
        // empty and only the range or charge text is shown.
        if (needInternal > 0) {
            powerDesc = needInternal + VnNN.t(" N\u1ed9i l\u1ef1c");
        } else if (needStamina > 0) {
            powerDesc = needStamina + VnNN.t(" Sinh m\u1ec7nh");
        } else {
            powerDesc = "";
        }

        if (activType == 0) {
            //attackRange 攻撃範囲"尺"
            if (!UtilString.empty(powerDesc) && properties[0] > 0) {
                addSkillDetial(powerDesc + "          " + properties[0] + "\u5c3a",
                        Defaults.IntroColor[0]);
            } else if (!UtilString.empty(powerDesc)) {
                addSkillDetial(powerDesc, Defaults.IntroColor[0]);
            } else if (properties[0] > 0) {
                addSkillDetial(properties[0] + "\u5c3a", Defaults.IntroColor[0]);
            }
            //チャージ時間
            addSkillDetial((((properties[1] > 0) ? UtilString.getFloatString(properties[1], 1) + VnNN.t(
                    " gi\u00e2y ng\u00e2m x\u01b0\u1edbng") :
                    VnNN.t(
                            "T\u1ee9c th\u00ec")) + ((properties[2] > 0) ? "          " + properties[2] + VnNN
                    .t(" gi\u00e2y h\u1ed3i chi\u00eau") : "")), Defaults.IntroColor[0]);
        } else {
            addSkillDetial(VnNN.t("K\u1ef9 n\u0103ng b\u1ecb \u0111\u1ed9ng"), Defaults.IntroColor[2]);
        }

        // 効果文字列の数
        len = readBuffer.getByte();
        if (len > 0) {
            addSkillDetial(VnNN.t("Hi\u1ec7u qu\u1ea3 k\u1ef9 n\u0103ng:"), Defaults.IntroColor[0]);
            for (byte i = 0; i < len; i++) {
                addSkillDetial(readBuffer.getString(), Defaults.IntroColor[3]);
            }
        }

        //----------------------------------------------------------------------
        // 次のレベルが存在していれば、次のレベルの情報を読み取る
        byte nextLevel = readBuffer.getByte();
        int[] nproperties;
        if (nextLevel > 0) {
            // needLv is read as soon as a next level exists, before any display decision, because
            // it precedes the next-level properties in the payload.
            byte needLv = readBuffer.getByte();
            if (nextLevel >= 0) {
                // 次のレベル
                addSkillDetial(VnNN.t("C\u1ea5p k\u1ebf:") + nextLevel, Defaults.IntroColor[4]);
                //需要等级
                if (rs != null) {
                    RoleSkill trs = user.getOnSkill(rs.id);
                    if (trs != null) {
                        // The colour uses limitLevel plus twice the current level, e.g. limitLevel
                        // 10 and level 3 give 16, while the number printed is needLv from the
                        // server; IntroColor[1] marks a grade below the threshold.
                        if (user.grade < rs.limitLevel + (trs.level << 1)) {
                            addSkillDetial(VnNN.t("C\u1ea7n c\u1ea5p:") + needLv,
                                    Defaults.IntroColor[1]);
                        } else {
                            addSkillDetial(VnNN.t("C\u1ea7n c\u1ea5p:") + needLv,
                                    Defaults.IntroColor[0]);
                        }
                    } else {
                        if (user.grade < rs.limitLevel) {
                            addSkillDetial(VnNN.t("C\u1ea7n c\u1ea5p:") + needLv,
                                    Defaults.IntroColor[1]);
                        } else {
                            addSkillDetial(VnNN.t("C\u1ea7n c\u1ea5p:") + needLv,
                                    Defaults.IntroColor[0]);
                        }
                    }
                } else {
                    // Without a known skill the required level shown is simply one above the
                    // player's grade.
                    addSkillDetial(VnNN.t("C\u1ea7n c\u1ea5p:") + (user.grade + 1), Defaults.IntroColor[0]);
                }

                nproperties = new int[4];
                // 攻撃範囲
                nproperties[0] = (readBuffer.getByte() & 0xFF);
                // チャージ時間
                nproperties[1] = readBuffer.getByte();
                // スキルクールタイム
                nproperties[2] = (readBuffer.getShort() / 10);
                // 必要内力
                short nif = readBuffer.getShort();
                // 必要体力
                short nSt = readBuffer.getShort();
                String nPowerDesc;
                // Unlike the current-level block, this always builds a description, falling back
                // to stamina even when it is zero, so nproperties[3] > 0 is what decides whether
                // the range and charge lines appear.
                if (nif > 0) {
                    nPowerDesc = nif + VnNN.t(" N\u1ed9i l\u1ef1c");
                    nproperties[3] = nif;
                } else {
                    nPowerDesc = nSt + VnNN.t(" Sinh m\u1ec7nh");
                    nproperties[3] = nSt;
                }
                if (nproperties[3] > 0) {
                    //attackRange 攻撃範囲"尺"
                    if (!UtilString.empty(nPowerDesc) && nproperties[0] > 0) {
                        addSkillDetial(
                                nPowerDesc + "          " + nproperties[0] + "\u5c3a",
                                Defaults.IntroColor[0]);
                    } else if (!UtilString.empty(nPowerDesc)) {
                        addSkillDetial(nPowerDesc, Defaults.IntroColor[0]);
                    } else if (nproperties[0] > 0) {
                        addSkillDetial(nproperties[0] + "\u5c3a", Defaults.IntroColor[0]);
                    }
                    //チャージ時間
                    addSkillDetial((((nproperties[1] > 0) ? UtilString.getFloatString(nproperties[1], 1) + VnNN
                                    .t(" gi\u00e2y ng\u00e2m x\u01b0\u1edbng") :
                                    VnNN.t(
                                            "T\u1ee9c th\u00ec")) + ((nproperties[2] > 0) ? "          " + nproperties[2] +
                                    VnNN.t(
                                            " gi\u00e2y h\u1ed3i chi\u00eau") : "")), 14327619);
                }

                // 次の効果文字列の数
                len = readBuffer.getByte();
                if (len > 0) {
                    addSkillDetial(VnNN.t("Hi\u1ec7u qu\u1ea3 k\u1ef9 n\u0103ng:"), Defaults.IntroColor[0]);
                    for (byte i = 0; i < len; i++) {
                        addSkillDetial(readBuffer.getString(), Defaults.IntroColor[3]);
                    }
                }
            }
        }
        //----------------------------------------------------------------------
        screen.showIntro = true;
        // Holds the last valid index of skillDetialIntro, one less than its size.
        showEquipmentIntroIndexMax = (byte) (skillDetialIntro.size() - 1);
    }

    public void processTRANSFER_ACCEPT_MESSAGE() {
        String name = readBuffer.getString();
        worldAlertMessage = name + VnNN.t(" \u0110\u1ed3ng \u00fd truy\u1ec1n c\u00f4ng");
        int objectId = readBuffer.getInt();
        alertManager.addMsg(worldAlertMessage);
    }

    public void processTRANSFER_INVITE_MESSAGE() {
        byte gangJob = readBuffer.getByte();
        if (gangJob == 1) {
            String name = readBuffer.getString();
            worldAlertMessage = name + VnNN.t(" chu\u1ea9n b\u1ecb truy\u1ec1n c\u00f4ng cho b\u1ea1n! Ch\u1ea5p nh\u1eadn?");
            int objectId = readBuffer.getInt();
            alertManager.addNomalAlert(worldAlertMessage, 368);
        } else {
            worldAlertMessage = readBuffer.getString();
            alertManager.addMsg(worldAlertMessage);
        }
    }

    public void processUpGradeListChoice() {
        setLoadingState(NOLOADING);
        if (readBuffer.getByte() == 1) {
            // When the last row is the one removed, focus steps back one so it still points inside
            // the shrunken list, clamped at 0; e.g. size 3 with focus 2 moves to 1.
            if (GameScreen.focusOfDialog == UpGradeList.size() - 1) {
                GameScreen.focusOfDialog--;
                if (GameScreen.focusOfDialog < 0) GameScreen.focusOfDialog = 0;
            }
            // The goods alerts are read before the row is removed.
            fuctionReadGoodsListForAlert();
            UpGradeList.removeElementAt(upGradeListChoiceIndex);
        }
    }

    public void processUpdateBuffMessage() {
        setLoadingState(LOADINGBACK);
        bufState = readBuffer.getByte();
        String msg = readBuffer.getString();
        if (!UtilString.empty(msg)) {
            alertManager.addMsg(msg);
        }
    }

    public void processViewScenceInfo() {
        setLoadingState(NOLOADING);
        /**0:データ無し    1：データ有り*/
        byte flag = readBuffer.getByte();
        if (flag == 1) {
            // The strings arrive in slot order 0, 3, 1; slot 2 is built locally from the level
            // range.
            ViewSceneIntro = new String[4];
            ViewSceneIntro[0] = readBuffer.getString();
            ViewSceneIntro[3] = readBuffer.getString();
            ViewSceneIntro[1] = readBuffer.getString();
            // Levels are read unsigned, so they range from 0 to 255.
            int minLv = readBuffer.getUnsignedByte();
            int maxLv = readBuffer.getUnsignedByte();
            ViewSceneIntro[2] = VnNN.t("C\u1ea5p ph\u00f9 h\u1ee3p ") + minLv + "--" + maxLv;
            screen.showIntro = true;
        } else {
            alertManager.addMsg(VnNN.t("Kh\u00f4ng c\u00f3 th\u00f4ng tin"));
        }
    }

    public void process_CREATE_GANG_STATION_MESSAGE() {
        setLoadingState(NOLOADING);
        byte flag = readBuffer.getByte();
        String msg = readBuffer.getString();
        alertManager.addMsg(msg);
    }

    public void process_EMAIL_ATTACH_RECEIVE_MESSAGE_Message() {
        byte ret = readBuffer.getByte();
        if (ret == 0) {
            String error = readBuffer.getString();
            alertManager.addMsg(error);
        } else {
            byte action = readBuffer.getByte();
            byte size = readBuffer.getByte();

            // An action of -1 resets the receive box, the money grid carries an extra message, and
            // any other action removes the selected good and marks its grid slot as -1.
            if (action == -1) {
                screen.initReciveBox();
            } else {
                if (action == ClientConstants.ATTACH_MONEY_GRID) {
                    String msg = readBuffer.getString();
                    alertManager.addMsg(msg);
                } else {
                    screen.getUI_GoodsBox(1).deleteGood(screen.recvGoodsSelected);
                    screen.recieveGridId[screen.recvGoodsSelected] = -1;
                }
            }
            // The alert records and the goods added to the pack are read for every successful
            // reply, whatever the action.
            for (byte i = 0; i < size; i++) {
                readGetRoleGoodAlert();
            }
            byte goodssize = readBuffer.getByte();
            for (byte i = 0; i < goodssize; i++) {
                addGoodsToPack(true);
            }
        }
    }

    public void process_EMAIL_SEND_BACK_Message() {
        byte ret = readBuffer.getByte();
        String msg = readBuffer.getString();
        alertManager.addMsg(msg);
        // A successful send-back asks the server for the mailbox again.
        if (1 == ret) {
            send_EMAIL_RECEIVE();
        }
    }

    public void process_ENTER_GANG_STATION_MESSAGE() {
        setLoadingState(NOLOADING);
        String msg = readBuffer.getString();
        alertManager.addMsg(msg);
    }

    public void process_GANG_LIST_MESSAGE() {
        setLoadingState(LOADINGBACK);
        pageCounts = readBuffer.getShort();
        curPageNum = readBuffer.getShort();
        gangListNum = readBuffer.getShort();
        // With a count of zero the previous arrays are left as they are, and gangListNum alone
        // tells readers there is nothing to show.
        if (gangListNum > 0) {
            gangPKId = new int[gangListNum];
            gangName = new String[gangListNum];
            gangClanNum = new byte[gangListNum];
            gangState = new byte[gangListNum];
            gangMaterName = new String[gangListNum];
            for (byte i = 0; i < gangListNum; i++) {
                gangPKId[i] = readBuffer.getInt();
                gangName[i] = readBuffer.getString();
                gangClanNum[i] = readBuffer.getByte();
                gangState[i] = readBuffer.getByte();
                gangMaterName[i] = readBuffer.getString();
            }
        }
    }

    public void process_GANG_STATION_ACTIVITY_DETAIL_MESSAGE() {
        setLoadingState(LOADINGBACK);
        int plateid = readBuffer.getInt();

        gangStationActivityName = readBuffer.getString();
        gangStationActivityDetail = readBuffer.getString();
        gangStationActivityStart = readBuffer.getString();
    }

    public void process_GANG_STATION_ACTIVITY_LIST_MESSAGE() {
        setLoadingState(LOADINGBACK);
        gangStationActivitySize = readBuffer.getByte();
        // As with the gang list, an empty reply keeps the old arrays and only the size field
        // changes.
        if (gangStationActivitySize > 0) {
            gangStationActivityIds = new int[gangStationActivitySize];
            gangStationActivityNames = new String[gangStationActivitySize];
            gangStationActivityStarts = new String[gangStationActivitySize];
            for (byte i = 0; i < gangStationActivitySize; i++) {
                gangStationActivityIds[i] = readBuffer.getInt();
                gangStationActivityNames[i] = readBuffer.getString();
                gangStationActivityStarts[i] = readBuffer.getString();
            }
        }
    }

    public void process_GANG_STATION_ACTIVITY_START_MESSAGE() {
        setLoadingState(NOLOADING);
        byte ret = readBuffer.getByte();
        if (ret == 1) {
            // The activity is marked open in the row of the focused tab and the column of the
            // command selected in its first list.
            activityOpen[screen.ui.focus][screen.getUI_PageLable(screen.ui.focus).getUI_List(0).GetCommand()] = 1;
            screen.changeS();
        }
        String msg = readBuffer.getString();
        alertManager.addMsg(msg);
    }

    public void process_GANG_STATION_BATTLE_DECLARE_MESSAGE() {
        String msg = readBuffer.getString();
        alertManager.addMsg(msg);
    }

    public void process_GANG_STATION_BATTLE_INFO_MESSAGE() {
        setLoadingState(LOADINGBACK);
        // On failure the server sends an error text in place of the battle fields.
        if (readBuffer.getBoolean()) {
            loadBackState = (byte) 0x00;
            gangBattleType = readBuffer.getByte();
            battleInfoTime = readBuffer.getLong();
            battleInfoGangName = readBuffer.getString();
            battleInfoGangMasterName = readBuffer.getString();
            battleInfoGangClanNum = readBuffer.getByte();
            battleInfoSupportNum = readBuffer.getByte();
            // Support arrays are only replaced when at least one supporting gang is listed.
            if (battleInfoSupportNum > 0) {
                battleInfoSupportName = new String[battleInfoSupportNum];
                battleInfoSupportGangMasterName = new String[battleInfoSupportNum];
                battleInfoSupportClanNum = new byte[battleInfoSupportNum];
                for (byte i = 0; i < battleInfoSupportNum; i++) {
                    battleInfoSupportName[i] = readBuffer.getString();
                    battleInfoSupportGangMasterName[i] = readBuffer.getString();
                    battleInfoSupportClanNum[i] = readBuffer.getByte();
                }
            }
        } else {
            loadBackState = (byte) 0x01;
            String error = readBuffer.getString();
            alertManager.addMsg(error);
        }
    }

    public void process_GANG_STATION_BATTLE_LIST_MESSAGE() {
        setLoadingState(LOADINGBACK);
        gangStationBattleListType = readBuffer.getByte();
        // Type 0 carries the battle list; any other value carries battle results.
        if (gangStationBattleListType == 0) {
            readGangStationBattleList(readBuffer);
        } else {
            readGangStationBatileResult(readBuffer);
        }
    }

    public void process_GANG_STATION_BATTLE_RESULT_DETAIL() {
        // Old detail data is released before reading, so a failed reply leaves no stale rows
        // behind.
        releaseGangStationBattleResultData();
        byte ret = readBuffer.getByte();
        if (ret == 1) {
            // Only a successful reply takes the LOADINGBACK state; an error reply ends loading and
            // shows the server text.
            setLoadingState(LOADINGBACK);
            campType = readBuffer.getByte();

            pageCount_gangStationBattleResultDetail = readBuffer.getShort();
            pageNo_gangStationBattleResultDetail = readBuffer.getShort();
            byte arrayLength = readBuffer.getByte();
            // All four detail arrays share one length, so index i refers to the same role in each.
            if (arrayLength > 0) {
                roleId_gangStationBattleResultDetail = new int[arrayLength];
                roleName_gangStationBattleResultDetail = new String[arrayLength];
                gangName_gangStationBattleResultDetail = new String[arrayLength];
                killNum_gangStationBattleResultDetail = new short[arrayLength];
                for (byte i = 0; i < arrayLength; i++) {
                    roleId_gangStationBattleResultDetail[i] = readBuffer.getInt();
                    roleName_gangStationBattleResultDetail[i] = readBuffer.getString();
                    gangName_gangStationBattleResultDetail[i] = readBuffer.getString();
                    killNum_gangStationBattleResultDetail[i] = readBuffer.getShort();
                }
            }
        } else {
            setLoadingState(NOLOADING);
            String msg = readBuffer.getString();
            alertManager.addMsg(msg);
        }
    }

    public void process_GANG_STATION_ENTER_POLICY() {
        byte memberPos = readBuffer.getByte();
        String name = readBuffer.getString();
        alertManager.addMsg(name);
    }

    public void process_GANG_STATION_ENTER_POLICY_STATE() {
        gangStationPolicyState = readBuffer.getByte();
        String msg = readBuffer.getString();
        alertManager.addNomalAlert(msg, 490);
    }

    public void process_GANG_STATION_LEVELUP_MESSAGE() {
        String msg = readBuffer.getString();
        alertManager.addMsg(msg);
    }

    public void process_GANG_STATION_TEMPLATE_LIST_MESSAGE() {
        setLoadingState(LOADINGBACK);
        gangStationTemplateSize = readBuffer.getByte();
        // The four template arrays are allocated together and indexed in parallel; a size of zero
        // leaves the previous ones untouched.
        if (gangStationTemplateSize > 0) {
            gangStationTemplateId = new byte[gangStationTemplateSize];
            gangStationTemplateName = new String[gangStationTemplateSize];
            gangStationTemplateDesc = new String[gangStationTemplateSize];
            gangStationTemplateMoney = new int[gangStationTemplateSize];
            for (byte i = 0; i < gangStationTemplateSize; i++) {
                gangStationTemplateId[i] = readBuffer.getByte();
                gangStationTemplateName[i] = readBuffer.getString();
                gangStationTemplateDesc[i] = readBuffer.getString();
                gangStationTemplateMoney[i] = readBuffer.getInt();
            }
        }
    }

}
