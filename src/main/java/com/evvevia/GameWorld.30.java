package com.evvevia;

/**
 * Client-side game state plus the builders for outgoing server messages. Each send method clears
 * the shared sendBuffer, writes its fields in a fixed order and passes the bytes to
 * network.SendData with a numeric message id. The field order is the wire layout, so reordering,
 * adding or removing a put changes what the server reads.
 */
public class GameWorld {

    // 加载中状态
    public static byte ONLOADING = 1;

    public GScene scene = new GScene(this); // 场景对象

    GUser user = new GUser(); // 用户对象

    public int sceneLoadingProgress; //场景加载百分进度

    public boolean ChangeSceneIdSame;

    public int speedtemp;

    public short tradeType;

    public byte tradeFlag;

    /**
     * 管理弹出消息
     */
    public AlertManager alertManager;

    public int PayGoodsMenuId;

    TcpNetwork network;

    public byte loginGameFlag;

    /**
     * One buffer is shared by every send method, and each method clears it first. A message must
     * be fully built and sent before another send begins.
     */
    public IoBuffer sendBuffer;

    public int choicedFunctionNPCId;

    public boolean attrOpenNpc;

    public boolean attrOpenBack;

    public byte quickAddPackMaxNumType;

    public int selectMissionId;

    public byte changeGoodsPosInUI;

    public byte changeGoodsType;

    public byte[] changeMultiGoodsPos;

    public byte choiceOutfitFlag;
    public byte choiceOutfitPos;

    public byte choiceState;
    public byte choiceRepair;

    public byte choiceMaterialPos;

    public String QuestTradeRoleName;

    /**
     * Returns false without sending only when a user exists and testCanChangeMap refuses. With a
     * null user the check is skipped and the message is always sent.
     */
    public boolean sendNpcLeadMessage(byte state, int id, int oldMapId, short newMapId, byte step) {
        if (user != null) {
            if (!this.testCanChangeMap()) {
                alertManager.addMsg(VietnameseText.translate("Đang chi"
                        + "ến đấu không dùng được"));
                return false;
            }
        }
        // The progress reset happens only on the sending path, after the refusal check.
        this.sceneLoadingProgress = 0;//设为0 重新从0-100
        this.sendBuffer.clearSend();
        this.sendBuffer.putByte(state);
        // The payload depends on state. 0 and 4 send id plus step, 9 and 10 send id plus oldMapId,
        // 2 sends oldMapId plus step, 3 sends only newMapId, and 12 sends only oldMapId. Unused
        // arguments are ignored.
        switch (state) {
            case 0:
            case 4:
                this.sendBuffer.putInt(id);
                this.sendBuffer.putByte(step);
                break;
            case 9:
            case 10:
                this.sendBuffer.putInt(id);
                this.sendBuffer.putInt(oldMapId);
                break;
            case 2:
                this.sendBuffer.putInt(oldMapId);
                this.sendBuffer.putByte(step);
                break;
            case 3:
                this.sendBuffer.putShort(newMapId);
                break;
            case 12:
                this.sendBuffer.putInt(oldMapId);
                break;
            // Any other state writes newMapId as a short followed by oldMapId as an int.
            default:
                this.sendBuffer.putShort(newMapId);
                this.sendBuffer.putInt(oldMapId);
                break;
        }
        return this.network.SendData(8, this.sendBuffer.toBuffer());
    }

    /**
     * 发送消息 登陆游戏
     *
     * @param useSecondAccount 是否使用第二套用户名和密码
     */
    public boolean sendLoginGameMessage(boolean useSecondAccount) {
        // loginGameFlag is set to -1 before the send, even if the send then fails.
        loginGameFlag = -1;
        sendBuffer.clearSend();
        sendBuffer.putShort(Defaults.ResVer);
        sendBuffer.putByte((byte) 1);
        sendBuffer.putByte((byte) 9);
        sendBuffer.putByte((byte) 0);
        sendBuffer.putByte((byte) 61);//游戏ID
        sendBuffer.putString(Defaults.CHANNELS);
        // Each account writes an int parsed from one userInfo slot, then a string from another
        // slot. Integer.parseInt throws NumberFormatException if that slot is not a decimal
        // integer, and in that case nothing is sent.
        if (useSecondAccount) {
            sendBuffer.putInt(Integer.parseInt(Defaults.userInfo[4]));
            sendBuffer.putString(Defaults.userInfo[5]);
        } else {
            sendBuffer.putInt(Integer.parseInt(Defaults.userInfo[2]));
            sendBuffer.putString(Defaults.userInfo[1]);
        }
        return network.SendData(277, sendBuffer.toBuffer());
    }

    public boolean sendLuxuryEffectSwitch(boolean on) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        int flag = on ? 1 : 0;
        sendBuffer.putByte((byte) flag);
        return network.SendData(619, sendBuffer.toBuffer());
    }

    public boolean sendMARRY_HALL_ENTRANCE_Message(int marrtyId) {
        sendBuffer.clearSend();
        sendBuffer.putInt(marrtyId);
        return network.SendData(393, sendBuffer.toBuffer());
    }

    public boolean sendMagicGeniusChange(short tupoId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putShort(tupoId);
        return network.SendData(128, sendBuffer.toBuffer());
    }

    public boolean sendMarryAcceptMessage(boolean flag, byte quickDevorce) {

        sendBuffer.clearSend();

        sendBuffer.putBoolean(flag);
        sendBuffer.putByte(quickDevorce);
        return network.SendData(191, sendBuffer.toBuffer());
    }

    public boolean sendMarryDivorceMessage(boolean allProperty, boolean submit) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();

        sendBuffer.putBoolean(allProperty);
        sendBuffer.putBoolean(submit);
        return network.SendData(192, sendBuffer.toBuffer());
    }

    public boolean sendMarryInviteMessage(boolean quickMarry) {
        alertManager.addMsg(VietnameseText.translate("Đã gửi lời cầu hôn!"));

        sendBuffer.clearSend();
        sendBuffer.putBoolean(quickMarry);
        // The send result is ignored, so this method always returns true.
        network.SendData(190, sendBuffer.toBuffer());

        // This is cleared on the inviting side after the invite is sent.
        isPassiveMarry = false;
        return true;
    }

    public boolean sendMsg_RANCH_ROLE_HORSE_CHANGE_MSG() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte((byte) 2);//type
        return network.SendData(760, sendBuffer.toBuffer());
    }

    public boolean sendNPC_SKILL_STUDY_LIST() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(401, sendBuffer.toBuffer());
    }

    public boolean sendNPC_SKILL_STUDY_Message(int skillId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        sendBuffer.putInt(skillId);
        return network.SendData(402, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionBuyMessage(byte isBuySaleOrNormal, byte gameHuYuan, int paramId,
                                             int paramNum) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        sendBuffer.putByte(tradeFlag);
        sendBuffer.putByte(isBuySaleOrNormal);
        // choiceState keeps the mode so the reply can be matched to it.
        choiceState = isBuySaleOrNormal;
        sendBuffer.putByte(gameHuYuan);
        sendBuffer.putInt(paramId);
        // The count is written only when isBuySaleOrNormal is 1. It is narrowed to a short, so a
        // paramNum of 40000 goes out as -25536.
        if (isBuySaleOrNormal == 1) {
            sendBuffer.putShort((short) paramNum);
        }
        return network.SendData(74, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionCOMMITGongZiMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(87, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionCheckMarriageMessage(boolean sex) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putBoolean(sex);
        return network.SendData(189, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionDepotDeletMessage(byte[] selectIndex, byte gameHuYuan) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(gameHuYuan);
        // The count goes out as a byte, so selectIndex must hold at most 127 entries for the count
        // to match the bytes that follow.
        sendBuffer.putByte((byte) selectIndex.length);
        for (byte i = 0; i < selectIndex.length; i++) {
            sendBuffer.putByte(selectIndex[i]);
        }
        // This stores the caller's array itself, not a copy. Later changes to that array are seen
        // through changeMultiGoodsPos.
        changeMultiGoodsPos = selectIndex;
        return network.SendData(81, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionDepotGetOutMessage(byte[] selectIndex) {
        changeMultiGoodsPos = selectIndex;
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        // At most 127 positions fit. Beyond that the byte count wraps negative and the loop writes
        // no positions.
        byte allNum = (byte) selectIndex.length;
        sendBuffer.putByte(allNum);
        for (byte i = 0; i < allNum; i++) {
            sendBuffer.putByte(selectIndex[i]);
        }
        return network.SendData(80, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionDepotListMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(78, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionDepotPutInMessage(byte depotType, byte[] selectedBagNo) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(depotType);
        // The same 127-entry limit applies here, as in the other byte-counted lists.
        byte allNum = (byte) selectedBagNo.length;
        sendBuffer.putByte(allNum);
        for (byte i = 0; i < allNum; i++) {
            sendBuffer.putByte(selectedBagNo[i]);
        }
        changeGoodsType = depotType;
        changeMultiGoodsPos = selectedBagNo;
        return network.SendData(79, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionGetGongZiMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(86, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionGongZiDetialMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(88, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionGongZiInfoMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(89, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionMatialUpGradeDetialMessage(byte index) {
        choiceMaterialPos = index;
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(index);
        return network.SendData(155, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionMatialUpGradeMessage(byte checkType,
                                                       short costMoney) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(checkType);
        sendBuffer.putShort(costMoney);
        return network.SendData(156, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionOutfitRefiningDetialMessage(byte type, byte index) {
        choiceOutfitFlag = type;
        choiceOutfitPos = index;
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(type);
        sendBuffer.putByte(index);
        return network.SendData(508, sendBuffer.toBuffer());
    }

    /**
     * The outfit type and position come from the last call to
     * sendNpcFunctionOutfitRefiningDetialMessage. That call, or one of the others that set these
     * fields, must come first.
     */
    public boolean sendNpcFunctionOutfitRefiningMessage(byte refiningCount,
                                                        byte autoBuy) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(choiceOutfitFlag);
        sendBuffer.putByte(choiceOutfitPos);
        sendBuffer.putByte(refiningCount);
        sendBuffer.putByte(autoBuy);
        return network.SendData(509, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionOutfitRepairQuestMessage(byte repairOrThrow,byte isReqRateMessage, byte outfitType,byte index) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(repairOrThrow);
        choiceRepair = repairOrThrow;
        sendBuffer.putByte(isReqRateMessage);
        choiceState = isReqRateMessage;
        // The outfit type and index are sent and remembered only when isReqRateMessage is 0.
        // speedtemp is appended in every case.
        if (isReqRateMessage == 0) {
            sendBuffer.putByte(outfitType);
            sendBuffer.putByte(index);
            choiceOutfitFlag = outfitType;
            choiceOutfitPos = index;
        }
        sendBuffer.putInt(speedtemp);
        return network.SendData(158, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionOutfitUpGradeDetialMessage(byte outfitType,
                                                             byte itemType,
                                                             byte upGradeCount) {
        choiceOutfitFlag = outfitType;
        choiceOutfitPos = itemType;
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(outfitType);
        sendBuffer.putByte(itemType);
        sendBuffer.putByte(upGradeCount);
        // The equipment intro index is reset to 0 each time upgrade details are requested.
        GameScreen.showEquipmentIntroIndex = 0;
        changeGoodsPosInUI = itemType;
        return network.SendData(152, sendBuffer.toBuffer());
    }

    /**
     * This reuses choiceOutfitFlag and choiceOutfitPos stored by
     * sendNpcFunctionOutfitUpGradeDetialMessage. Call that method first.
     */
    public boolean sendNpcFunctionOutfitUpGradeMessage(byte starUp,//发给服务器
                                                       byte scaling, byte autoBuy) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(choiceOutfitFlag);
        sendBuffer.putByte(choiceOutfitPos);
        sendBuffer.putByte(starUp);
        sendBuffer.putByte(scaling);
        sendBuffer.putByte(autoBuy);
        return network.SendData(154, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionPostHouseMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(77, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionSaleMessage(byte isBuySaleOrNormal, byte bagSaleOrOutfit, byte[] items) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(isBuySaleOrNormal);
        sendBuffer.putByte(bagSaleOrOutfit);
        // The byte-count limit of 127 items applies here too.
        byte allNum = (byte) items.length;
        sendBuffer.putByte(allNum);
        for (byte i = 0; i < allNum; i++) {
            sendBuffer.putByte(items[i]);
        }
        choiceState = isBuySaleOrNormal;
        choiceOutfitFlag = bagSaleOrOutfit;

        return network.SendData(76, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionTalkMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(73, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionTradeListMessage(byte initOrBuySale,//75
                                                   short sale) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        sendBuffer.putByte(initOrBuySale);
        tradeType = sale;
        tradeFlag = initOrBuySale;
        return network.SendData(75, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionTradeListMessage1(byte initOrBuySale, short sale, int sessionId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        // This overwrites choicedFunctionNPCId, so every later NPC message is addressed to
        // sessionId.
        choicedFunctionNPCId = sessionId;
        sendBuffer.putInt(choicedFunctionNPCId);
        sendBuffer.putByte(initOrBuySale);
        tradeType = sale;
        tradeFlag = initOrBuySale;
        attrOpenNpc = true;
        attrOpenBack = true;
        return network.SendData(75, sendBuffer.toBuffer());
    }

    public boolean sendNpcTalkDetailMessage(int missionId) {
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        sendBuffer.putInt(missionId);
        return network.SendData(121, sendBuffer.toBuffer());
    }

    /**
     * Unlike the other methods, the message id is the caller's type argument, and the payload is
     * the scene's chosen sprite id.
     */
    public boolean sendOCCUPATION_CHAIN_MESSAGE(int type) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(scene.choicedSpriteId);
        return network.SendData(type, sendBuffer.toBuffer());
    }

    public boolean sendOutOfLimitMessage() {
        // ChangeSceneIdSame is set before the current map position is sent.
        ChangeSceneIdSame = true;
        sendBuffer.clearSend();
        sendBuffer.putShort(user.mapX);
        sendBuffer.putShort(user.mapY);
        return network.SendData(224, sendBuffer.toBuffer());
    }

    public boolean sendPayForGoodsPayMessage(int coinType,
                                             int pid) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(coinType);
        sendBuffer.putInt(pid);

        // PayGoodsMenuId must already hold the menu being paid for.
        sendBuffer.putInt(PayGoodsMenuId);

        return network.SendData(175, sendBuffer.toBuffer());
    }

    public boolean sendProsperity() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        // This sends an empty payload. The message id alone is the request.
        return network.SendData(527, sendBuffer.toBuffer());
    }

    public boolean sendProsperityDetail(byte float_all_msg) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(float_all_msg);
        return network.SendData(528, sendBuffer.toBuffer());
    }

    public boolean sendQUESTIONNAIRE_ACTIVITY_MESSAGE(int id) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(id);
        return network.SendData(463, sendBuffer.toBuffer());
    }

    public boolean sendQUESTIONNAIRE_ANSWER_MESSAGE(
                                                    byte type, byte id, String message) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(curQuestionnaireId);
        sendBuffer.putByte(type);
        sendBuffer.putInt(curQuestId);
        // Type 0 answers with a byte option id, and any other type answers with a free-text
        // string.
        if (type == 0) {
            sendBuffer.putByte(id);
        } else {
            sendBuffer.putString(message);
        }
        return network.SendData(479, sendBuffer.toBuffer());
    }

    boolean sendQUESTION_ACTIVITY_ANSWER(
                                         byte isTimeOuter, byte flag, byte AorBorCorD) {
        sendBuffer.clearSend();
        sendBuffer.putInt(activityId);
        sendBuffer.putByte(isTimeOuter);
        sendBuffer.putInt(questionId);
        // The option byte is written before flag, which is the reverse of the parameter order.
        sendBuffer.putByte(AorBorCorD);
        sendBuffer.putByte(flag);
        // 1 spends an auto-answer and 2 spends a double-score use. Each counter is floored at 0,
        // so 0 stays 0 and never goes to -1. The counters change before the send, whatever its
        // result.
        if (isTimeOuter == 1) {
            autoAnswerNum--;
            if (autoAnswerNum < 0) {
                autoAnswerNum = 0;
            }
        } else if (isTimeOuter == 2) {
            doubleScore--;
            if (doubleScore < 0) {
                doubleScore = 0;
            }
        }
        return network.SendData(419, sendBuffer.toBuffer());
    }

    boolean sendQUESTION_ACTIVITY_PAUSE(boolean flag) {
        sendBuffer.clearSend();
        sendBuffer.putInt(activityId);

        sendBuffer.putBoolean(flag);

        return network.SendData(431, sendBuffer.toBuffer());
    }

    boolean sendQUESTION_ACTIVITY_RANK_VIEW(byte type) {
        sendBuffer.clearSend();
        // Here type comes before activityId, the reverse of the pause message.
        sendBuffer.putByte(type);
        sendBuffer.putInt(activityId);
        return network.SendData(421, sendBuffer.toBuffer());
    }

    public boolean sendQUESTION_QUEST_FINISH_MESSAGE() {
        sendBuffer.clearSend();
        sendBuffer.putInt(selectMissionId);
        return network.SendData(445, sendBuffer.toBuffer());
    }

    public boolean sendQUESTION_QUEST_MESSAGE(int missionId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(missionId);
        return network.SendData(444, sendBuffer.toBuffer());
    }

    int questGroupId;//任务组的ID
    int questGroupRoleId;

    public boolean sendQUEST_GROUP_ACCEPT_Message(
                                                  boolean flag) {
        sendBuffer.clearSend();

        sendBuffer.putBoolean(flag);
        sendBuffer.putInt(questGroupId);
        sendBuffer.putInt(questGroupRoleId);

        return network.SendData(429, sendBuffer.toBuffer());
    }

    public boolean sendQuestTradeMessage(String name) {
        // The checks run in order: the trade setting, then trading with oneself, then death state.
        // Each refusal shows an alert and returns false without sending. A null name throws at
        // equals.
        if (!Defaults.testOpenSystemSet(
                (byte) 0,
                (byte) 2
        )) {
            alertManager.addMsg(
                    VietnameseText.translate("Bạn đã tắt giao dịch, không thể mời giao dịch!")
            );
            return false;
        } else if (name.equals(user.name)) {
            alertManager.addMsg(VietnameseText.translate("Không thể giao dịch với bản thân!"));
            return false;
        } else if (RoleDeathCommTitleMenuOn) {
            alertManager.addMsg(VietnameseText.translate("Đang chết không giao dịch được!"));
            return false;
        } else {
            sendBuffer.clearSend();
            sendBuffer.putString(name);
            // The waiting alert is shown and QuestTradeRoleName is stored before SendData, even if
            // the send then fails.
            alertManager.addMsg(VietnameseText.translate("Đã gửi yêu cầu, chờ đối phương đồng ý"));

            QuestTradeRoleName = name;

            return network.SendData(201, sendBuffer.toBuffer());
        }
    }

    //邀请交易
    public boolean sendQuestTradeResultMessage(boolean questFflag, int pid) {
        sendBuffer.clearSend();
        sendBuffer.putBoolean(questFflag);
        sendBuffer.putInt(pid);
        return network.SendData(202, sendBuffer.toBuffer());
    }

    public boolean sendQuickAddPackMaxNumMessage(byte maxnum) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        // A non-negative maxnum is stored and sent with flag 0. A negative maxnum resends the last
        // stored type with flag 1.
        if (maxnum >= 0) {
            quickAddPackMaxNumType = maxnum;
            sendBuffer.putByte(quickAddPackMaxNumType);
            sendBuffer.putByte((byte) 0);
        } else {
            sendBuffer.putByte(quickAddPackMaxNumType);
            sendBuffer.putByte((byte) 1);
        }
        return network.SendData(181, sendBuffer.toBuffer());
    }

    boolean RoleDeathCommTitleMenuOn;//死亡状态
    byte autoAnswerNum;
    byte doubleScore;
    int curQuestionnaireId;
    int curQuestId;

    int activityId, questionId;

    public boolean isPassiveMarry;//判断被动

}
