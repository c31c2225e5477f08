package com.evvevia;

import java.util.Enumeration;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText,
        SoftKeyBoardHolder {
    public byte viewStateOfDialog;
    String[] choiceAnswer;
    short GamblingNum;
    byte OverTime;

    private volatile boolean running;
    private int gameworld_tickCounter;
    public GameWorld gameWorld;
    private FormContr formcont;
    public GUser gameworld_user;
    GameUI ui;
    Pack userpack;

    public int userspeed = 40;

    public static int lastFrameTimeTaken = 100;

    private volatile int keyCode;

    private final int CANVAS_W;

    private final int sfh;

    public String chatContent;
    short State;
    short PreState;

    public static byte showEquipmentIntroIndex;

    public byte updateType;

    public byte pageOfDialog;

    private byte chatTypeLast;

    private byte topAletIntroTick;

    private int duelTick;

    private void startRefing() {
        UI_GoodsBox uiGB = null;
        // Focus 0 takes the goods box directly; any other focus takes the first goods box of that
        // page.
        if (ui.focus == 0) {
            uiGB = getUI_GoodsBox(ui.focus);
        } else {
            uiGB = getUI_PageLable(ui.focus).getUI_Goods(0);
        }
        byte loc = uiGB.getIndex();
        // An empty slot sends nothing.
        if (uiGB.getIndexGood() != null) {
            GameScreen.showEquipmentIntroIndex = 0;
            gameWorld.sendNpcFunctionOutfitRefiningDetialMessage(
                    getItemType(ui.focus), getItemBlockId(ui.focus, loc));
        }
    }

    private void startShengJiZhuangBei(RoleOutfit out, byte type, byte blockID) {
        // 升级
        if (out != null) {
            // updateType starts at -1 on each call. The upgrade request is sent directly only when
            // getUpdateTypeMenu returns false.
            updateType = -1;
            if (!getUpdateTypeMenu(out))
                gameWorld.sendNpcFunctionOutfitUpGradeDetialMessage(type,
                        blockID, updateType);
        }
    }

    private void stop() {
        running = false;
    }

    private boolean testSkillCanUse(QuickAction quickAction) {

        RoleQuickUse quickUse;
        GSprite targetSprite;

        // A chosen sprite of type 9 blocks every attack and skill, including the normal attack
        // when quickAction is null.
        if (gameWorld.scene.choicedSpriteType == 9) {
            return false;
        }

        if (quickAction == null) {
            targetSprite = (GSprite) gameWorld.scene.getSpriteFromHash(gameWorld.scene.choicedSpriteId, gameWorld.scene.choicedSpriteType);
            if (targetSprite != null) {
                // Targets with canHit 0 are accepted without a range or cost check.
                if (targetSprite.canHit == 0) {
                    return true;
                } else {
                    if (Util.testInterRound(targetSprite.mapX, targetSprite.mapY,
                            gameworld_user.mapX, gameworld_user.mapY,
                            gameWorld.normalAttackHitDistance)) {
                        return true;
                    }
                }
            }
        } else {
            if (gameWorld.testQuickAction(quickAction) == 0) {
                quickUse = (RoleQuickUse) quickAction;
                // A skill with cast radius 0 is allowed without a target, range, cast-point or HP
                // check.
                if (quickUse.QUICK_SKILL_castRadius == 0) {
                    return true;
                } else {
                    targetSprite = (GSprite) gameWorld.scene.getSpriteFromHash(gameWorld.scene.choicedSpriteId, gameWorld.scene.choicedSpriteType);
                    if (targetSprite != null) {

                        if (quickUse.QUICK_SKILL_targetLimit == 0) {
                            return true;
                        }
                        if (targetSprite.canHit == 0) {
                            return true;
                        } else {
                            if (gameworld_user.hasEnoughCastPoint(quickUse.QUICK_SKILL_consumeCastPoint)) {
                                // HP must be at least the skill's HP cost, so equal HP still
                                // passes.
                                if (gameworld_user.attr_baseHP >= quickUse.QUICK_SKILL_consumeHP) {
                                    if (Util.testInterRound(targetSprite.mapX,
                                            targetSprite.mapY,
                                            gameworld_user.mapX,
                                            gameworld_user.mapY,
                                            quickUse.QUICK_SKILL_castRadius)) {
                                        return true;
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * tick the game
     */
    private void tick() {
        // Because State == -10 already implies State <= 0, this branch runs only when State is -10
        // or sending is blocked; every other tick goes to the connection check below.
        if ((State <= 0 && State == -10) || TcpNetwork.sendBlock) {

            addEnemyOperate();

            topAletIntroTick();

            pointerOnSpecified();

            PointerUtil.clearReleasePointer();

            gameWorld.alertManager.update();

            processKeyEvent();
            // 所有按键事件的检测和响应不能再gameworld的update之后
            gameWorld.update();

            if (gameWorld.user != null) {
                userspeed = gameWorld.user.speed;
            }

            if (State != -11) {
                if (State == 4) {
                    // gameworld_tickCounter still holds last tick's value here, since it is
                    // refreshed further down. With duelTick 0, the countdown drops at counters 9,
                    // 19, 29, so once per 10 ticks.
                    if ((gameworld_tickCounter - duelTick) % 10 == 9) {
                        gameWorld.duelSecond--;
                    }
                    if (gameWorld.duelSecond <= 0) {
                        setState((short) 10, true);
                    }
                } else if (State == 17 || State == 40 || State == 22) {
                    if (TcpNetwork.tcpOpen) {
                        // States 17, 40 and 22 wait for the join result. Success saves pending
                        // resources, stops auto-walk and enters state 10. An error only sets the
                        // dialog view, and the state is left as it is.
                        if (gameWorld.returnTypeForJionSence == GameWorld.typeLoginSucess) {
                            GDataManager.saveAllReadyForSaveRes();
                            clearAutoWalk();
                            setState((short) 10, false);

                        } else if (gameWorld.returnTypeForJionSence == GameWorld.typeLoginErr) {
                            viewStateOfDialog = 1;
                        }
                    } else {
                        setState((short) 10, false);
                    }

                }

                // 检测进入游戏流程是否结束,结束则进入正常游戏场景
                int onLoadingtick = gameWorld.onLoadingtick;

                gameworld_tickCounter = GameWorld.tickCounter;
                if (gameWorld.loading == GameWorld.ONLOADING && !Defaults.isSendMobileMessage) {

                    // Loading ends 400 ticks after onLoadingtick, and only when strictly more than
                    // 400 have passed: with onLoadingtick 100, tick 500 gives 400 and waits, tick
                    // 501 gives 401 and moves to state 5.
                    if (gameworld_tickCounter >= onLoadingtick) {

                        if (gameworld_tickCounter - onLoadingtick > 400) {
                            gameWorld.loading = GameWorld.NOLOADING;
                            setState((short) 5, true);
                        }

                    } else {
                        // 计数器回绕后的等待时间
                        if ((onLoadingtick + gameworld_tickCounter)
                                % 16777215 > 400) {
                            gameWorld.loading = GameWorld.NOLOADING;
                            setState((short) 5, true);
                        }
                    }
                }

                if (!gameWorld.returnTypeForNet) {
                    setState((short) 100, true);
                }

                if (State == 10) {
                    /**
                    * 游戏的系统公告界面等待关闭
                    */
                    if (!gameWorld.RoleDeathCommTitleMenuOn) {
                        // newJionGame is cleared whether or not a bulletin exists, so the bulletin
                        // opens at most once per join and never on a first join. While the death
                        // menu is on, the check waits.
                        if (GameWorld.newJionGame) {
                            GameWorld.newJionGame = false;
                            if (gameWorld.haveCommBulletin()
                                    && !gameWorld.isFirstTimeJoinGame) {
                                gameWorld.commBulletinOn = true;
                            }
                        }
                    }
                }
            }

        } else {
            if (TcpNetwork.tcpOpen) {
                byte networkState = gameWorld.network.tcpState;
                if (networkState == TcpNetwork.TCP_NORMAL_STATE
                        || networkState == TcpNetwork.TCP_OPEN) {
                    // If no message has arrived for 70 * 1000 units of Util.getTime, the screen
                    // goes to state 100 and sending is blocked. Once sendBlock is set, the branch
                    // above runs on every later tick.
                    if (Util.getTime() - gameWorld.lastRecvedTime >= 70 * 1000) {
                        setState((short) 100, true);
                        gameWorld.returnTypeForNet = false;
                        // 下面的这个变量是记录发送是否锁住
                        TcpNetwork.sendBlock = true;
                    }
                } else {
                    // Any TCP state other than normal or open is handled the same way as a receive
                    // timeout.
                    setState((short) 100, true);
                    gameWorld.returnTypeForNet = false;
                    // 下面的这个变量是记录发送是否锁住
                    TcpNetwork.sendBlock = true;
                }
            }
        }
    }

    private void topAletIntroTick() {
        // The counter stops at 42 and stays there until reset elsewhere.
        if (topAletIntroTick < 42) {
            topAletIntroTick++;
        }
    }

    int questionTimeCount;

    /*
     * 跟新答题的计时器
     */
    private void updateAnswerTime() {
        if (gameWorld.prepareTime > 0) {
            // Frame times build up until they reach 1000, and the countdown then drops by one. At
            // 100 per frame, ten frames add up to 1000 and the eleventh does the decrement; time
            // over 1000 is discarded. limitTime only counts once prepareTime has reached 0.
            if (questionTimeCount >= 1000) {
                questionTimeCount = 0;
                gameWorld.prepareTime = --gameWorld.prepareTime < 0 ? (byte) 0
                        : gameWorld.prepareTime;
            } else {
                questionTimeCount += lastFrameTimeTaken;
            }
        } else if (gameWorld.limitTime > 0) {
            if (questionTimeCount >= 1000) {
                questionTimeCount = 0;
                gameWorld.limitTime = --gameWorld.limitTime < 0 ? (byte) 0
                        : gameWorld.limitTime;
            } else {
                questionTimeCount += lastFrameTimeTaken;
            }
        }
    }

    public void InitActivity(byte ChoiceType, byte TotalNum, String[] Choice,
            String[] ChoiceId, short prices) {
        // The exam UI is loaded only once, and later calls reuse it.
        if (ui == null) {
            ui = new GameUI();
            ui.init("/data/ui/Activity_exam.bin");
            ui.setFocus((byte) 0);
        }
        UI_ChoiceBox QuestionBox;
        QuestionBox = getUI_ChoiceBox(0);
        ui.y = 60;
        QuestionBox.y = 60;

        ui.setFocus((byte) 0);
        QuestionBox.setSub_Y();
        // Every answer starts as "" so each entry holds text before any answer is entered. Type 0
        // then stores the question in entry 0, so TotalNum must be at least 1.
        choiceAnswer = new String[TotalNum];
        QuestionBox.ChoiceId = ChoiceId;
        for (byte i = 0; i < TotalNum; i++) {
            choiceAnswer[i] = "";
        }
        QuestionBox.ChoiceType = ChoiceType;
        GamblingNum = prices;

        // Choice types other than 0 and 1 leave the choices unset.
        switch (ChoiceType) {
        case 0:
            QuestionBox.setChoice(Choice, null);
            choiceAnswer[0] = gameWorld.QuestionName;
            // The question is wrapped to CANVAS_W - 20, and its line count times sfh pushes the UI
            // and box down: 3 lines at sfh 16 move y from 60 to 108.
            int high = UtilString.split(gameWorld.QuestionName,
                    CANVAS_W - 20).length
                    * sfh;
            ui.y += high;
            QuestionBox.y += high;
            ui.setFocus((byte) 0);
            QuestionBox.setSub_Y();
            break;
        case 1:
            QuestionBox.setChoice(Choice, null);
            QuestionBox.setTotalNum(TotalNum);
            break;

        }
    }

    public void InitActivityTakeOut() {
        ActivityTakeOut QYForm;

        QYForm = new ActivityTakeOut("");

        GameCanvasController.getInstance().setCurrent(QYForm);

    }

    public void InitPaiMaiHang(String[] columnName) {
        gameWorld.getRoleGoodsIcon(gameWorld.auctionRoleGoods);
        UI_List subList = getUI_List(0);
        if (columnName == null) {
            subList.clearAction();
        } else {
            if (columnName.length == 2) {
                // With two columns, the second is fixed at 50 and the first takes the rest; a
                // width of 176 gives 126 and 50.
                short parta = 50;
                subList.setColumn_W(new short[] {
                        (short) (subList.w - parta), parta }, subList.w);
            }
            VnPad.cotDauGia(subList, columnName);
            subList.setTitle(columnName);

        }

        int rowNum = gameWorld.sizeInCurrentPageOfAuction;
        // sizeInCurrentPageOfAuction sets the row count, so auctionRoleGoods and
        // endTimeOfAuctionRoleGoods must hold at least that many entries.
        Image[] icon_imgs = new Image[rowNum];
        for (int i = 0; i < gameWorld.sizeInCurrentPageOfAuction; i++) {

            ListItem[] choice_ = new ListItem[subList.getColumn()];

            int nTemp = Defaults.color[gameWorld.auctionRoleGoods[i].getColor() + 21];
            String szLast = "";
            // Remaining time is bucketed into three labels at 7200 (2 * 3600) and 28800 (8 *
            // 3600).
            if (gameWorld.endTimeOfAuctionRoleGoods[i] <= 2 * 3600) {
                szLast = VnNN.t("Ng\u1eafn");
            } else if (gameWorld.endTimeOfAuctionRoleGoods[i] <= 8 * 3600) {
                szLast = VnNN.t("V\u1eeba");
            } else {
                szLast = VnNN.t("D\u00e0i");
            }

            if (subList.getColumn() == 2) {
                byte[] targetType = gameWorld.saleTypeOfAuction;
                // With two columns, sale types 0, 1 and 4 show the 12x12 coin image in place of
                // the item icon.
                if (targetType != null && i < targetType.length
                        && (targetType[i] == 0 || targetType[i] == 1 || targetType[i] == 4)) {
                    icon_imgs[i] = Util.getImage(Defaults.moneyCoin, 12, 12,
                            0);
                } else {
                    icon_imgs[i] = (Image) GameWorld.iconHash.get(String
                            .valueOf(gameWorld.auctionRoleGoods[i].getIconId()));
                }
            } else {
                icon_imgs[i] = (Image) GameWorld.iconHash.get(String
                        .valueOf(gameWorld.auctionRoleGoods[i].getIconId()));
            }

            for (byte j = 0; j < subList.getColumn(); j++) {
                choice_[j] = new ListItem(subList);
                if (j == 0) {
                    choice_[j].Init(icon_imgs[i], new int[] { nTemp },
                            new String[] { gameWorld.auctionRoleGoods[i]
                                    .getWholeName() }, null, -1, -1, null, false);
                } else if (j == 1) {
                    choice_[j]
                            .Init(null, new int[] { Defaults.color[2] }, new String[] { ""
                                    + (int) gameWorld.auctionRoleGoods[i].getNum() },
                                    null, -1, -1, null, true);
                } else {
                    choice_[j].Init(null, new int[] { Defaults.color[2] },
                            new String[] { szLast }, null, -1, -1, null, true);
                }

            }
            subList.addChoice(choice_);

        }

        ui.setFocus((byte) 0);
    }

    public void UpdataSpeedBit(boolean on) {
        if (on) {
            // 0x10 sets bit 4 only. 0xEF keeps bits 0-3 and 5-7 and clears bit 4.
            GDataManager.speedbit |= 0x10;
        } else {
            GDataManager.speedbit &= 0xef;
        }
    }

    public void autoChangeSkillToKuaiJie(int skillIndex, int slotOffset) {
        gameWorld.getOrSetQuickUse(true);
        int size = gameworld_user.onSkillList.size();
        // With no skills on the list, nothing is changed, not even an empty slot.
        if (size != 0) {
            short[] iconIds = new short[size];
            Enumeration skills = gameworld_user.onSkillList.elements();
            int index = 0;
            while (skills.hasMoreElements()) {
                iconIds[index] = ((RoleSkill) skills.nextElement()).iconId;
                index++;
            }
            GameWorld.getGoodsIcon((byte) 5, iconIds, true);
            short[] skill = userpack.skill;
            int slot = gameWorld.getQuickuseStart() + slotOffset;
            // -100 marks an empty skill entry and turns the slot off with type -1. Index 0 becomes
            // a type-2 slot that takes its icon from outFitOn[4]. Other indices become type-0
            // slots that use the skill's own icon, so getOnSkill must find the id.
            if (skill[skillIndex] != -100) {
                if (skillIndex == 0) {
                    gameWorld.quickUseShow1[slot].canUse = 1;
                    gameWorld.quickUseShow1[slot].type = 2;
                    gameWorld.quickUseShow1[slot].QUICK_SKILL_ID = skill[skillIndex];
                    if (gameworld_user.outFitOn[4] != null) {
                        gameWorld.quickUseShow1[slot].QUICK_SKILL_ICONID = gameworld_user.outFitOn[4].getIconId();
                        String key = String.valueOf(gameWorld.quickUseShow1[slot].QUICK_SKILL_ICONID);
                        // An icon is copied from iconHash into quickIconH only the first time its
                        // key is seen.
                        if (!GameWorld.quickIconH.containsKey(key)) {
                            GameWorld.quickIconH.put(key, GameWorld.iconHash.get(key));
                        }
                    }
                } else {
                    RoleSkill onSkill = gameworld_user.getOnSkill(skill[skillIndex]);
                    gameWorld.quickUseShow1[slot].canUse = 1;
                    gameWorld.quickUseShow1[slot].type = 0;
                    gameWorld.quickUseShow1[slot].QUICK_SKILL_ID = skill[skillIndex];
                    gameWorld.quickUseShow1[slot].QUICK_SKILL_ICONID = onSkill.iconId;
                    String key = String.valueOf(gameWorld.quickUseShow1[slot].QUICK_SKILL_ICONID);
                    if (!GameWorld.quickIconH.containsKey(key)) {
                        GameWorld.quickIconH.put(key, GameWorld.iconHash.get(key));
                    }
                }
                // The quick-use bar is sent only when getChangeQuickUseNum reports changes.
                if (gameWorld.getChangeQuickUseNum() != 0) {
                    gameWorld.sendQuickUse();
                }
            } else {
                gameWorld.quickUseShow1[slot].type = -1;
            }
        }
    }

    public void back2GameOrMenu() {
        // Returning goes to state 11 only if that was the previous state; otherwise it goes to
        // state 10.
        if (PreState == 11) {
            setState((short) 11, false);
        } else {
            setState((short) 10, false);
        }
    }

    public void backLongin() {
        // Resources are released and quick login turned off before control goes back to the
        // controller.
        release();
        Defaults.isUserQuickLogin = false;
        GameCanvasController.getInstance().doneGameScreen();
    }

    public void changeMiscGoodNum() {
        if (PetManager.leftMiscGoodNum != null) {
            byte[][] leftMiscGoodNum = PetManager.leftMiscGoodNum;
            int total = 0;
            for (byte i = 0; i < leftMiscGoodNum.length; i++) {
                total += leftMiscGoodNum[i][0];
            }
            // When every pending block index is 0, the whole batch is skipped. Each entry is
            // [block index, new count], and a count of 0 removes the block and lowers
            // currrentMiscNum.
            if (total != 0) {
                for (byte i = 0; i < leftMiscGoodNum.length; i++) {
                    byte blockIndex = leftMiscGoodNum[i][0];
                    byte num = leftMiscGoodNum[i][1];
                    userpack.miscBagBlock[blockIndex].setNum(num);
                    if (num == 0) {
                        userpack.miscBagBlock[blockIndex] = null;
                        userpack.currrentMiscNum--;
                    }
                    // Zeroing the index makes the next call see a total of 0 unless new counts
                    // arrive.
                    leftMiscGoodNum[i][0] = 0;
                }
            }
        }
    }

    public void changeS() {
        int[] col = { Defaults.C_GRAY_FIX, Defaults.C_GREEN_FREE,
                Defaults.C_RED_BUSY, 0XDA9F43 };
        UI_List subSubList = getUI_PageLable(ui.focus).getUI_List(0);
        short k = getUI_PageLable(ui.focus).getUI_List(0).GetCommand();
        ListItem[] items = new ListItem[subSubList.getColumn()];

        for (byte i = 0; i < subSubList.getColumn(); i++) {
            items[i] = new ListItem(subSubList);
            items[i].Init(
                    null,
                    new int[] { col[gameWorld.activityState[ui.focus][k]],
                            col[gameWorld.activityState[ui.focus][k]],
                            col[gameWorld.activityState[ui.focus][k]] },
                    (i == 2) ? new String[] { (gameWorld.activityOpen[ui.focus][k] == 1) ? VnNN.t("M\u1edf") : VnNN.t("\u0110\u00f3ng") }
                            : new String[] { gameWorld.ActivityDetail[ui.focus][k][i] },
                    null, -1, -1, null, false);
        }
        subSubList.setchoiceItem(items, (byte) k);

    }

    public void clearAutoWalk() {
        int[] keyReleasedTick = Defaults.keyReleasedTick;
        gameWorld.stopAutoWalk();
        for (byte i = 0; i < keyReleasedTick.length; i++) {
            keyReleasedTick[i] = 0;
        }
    }

    public void closeChatDailog() {
        gameWorld.alertManager.clearTopScroll();
        for (byte i = 0; i < gameWorld.chatNewMessageFlag.length; i++) {
            gameWorld.chatNewMessageFlag[i] = false;
        }
        GameWorld.iconHash.clear();
        gameWorld.petManager.release();
        // The open chat page is kept in chatTypeLast before the icon cache and pet data are
        // released.
        chatTypeLast = pageOfDialog;
        setState((short) 10, true);
    }

    public void doAuctionBuy() {
        gameWorld.resetAuctionSearchInf();
        formcont = null;
        formcont = new FormContr(VnNN.t("T\u00ecm h\u00e0ng"), this, 9);
        GameCanvasController.getInstance().setCurrent(formcont);
    }

    // 绘制 2级对话框 npc功能加入气的view
    void draw2Dialog_NPC_FUNCTION_CHANGEHONOUR(Graphics g) {

        draw_HONOUR_STATE_NPC_DIALOG(g);

        if (honourState == 1) {
            draw_HONOUR_STATE_CHANGE_EXP(g);
        }
    }

    private int honourSelect;
    private int honourState;
    private String[] honourAction;
    String inputHonour;

    void do_HONOUR_STATE_NPC_DIALOG() {

        // honourAction must be non-null with at least one entry, since its length sets the upper
        // bound of the selection.
        honourSelect = pressedFunctionMenu((byte) honourSelect,
                (byte) (honourAction.length - 1));

        switch (keyCode) {
        case -6:
        case -5:
            if (honourSelect == 0) {
                honourState = 1;
            } else if (honourSelect == 1) {
                gameWorld.alertManager.addNomalAlert(VnNN.t("B\u1ea1n ch\u1eafc ch\u1eafn xin?"), 242);

            }
            break;
        // Leaving resets the sub-state and selection before returning to state 18.
        case -7:
            honourState = 0;
            honourSelect = 0;
            setState((short) 18, true);
            break;
        }

    }

    void do_HONOUR_STATE_CHANGE_EXP() {

        // Key codes 48-57 are the characters '0' to '9'. Input is capped at 7 digits, so at most
        // 9999999, which fits in an int.
        if (keyCode >= 48 && keyCode <= 57) {
            if (inputHonour.length() < 7) {
                inputHonour += String.valueOf((char) keyCode);
            }

        }
        switch (keyCode) {
        // Key -6 falls through and confirms just like -5. Only a positive amount is sent, and the
        // input is cleared either way.
        case -6:

        case -5:
            int honour = Util.String2Int(inputHonour);
            if (honour > 0) {
                gameWorld.send_HONOUR_CHANGE_Message(honour);
            }
            inputHonour = "";
            honourState = 0;
            break;

        case -7:
            inputHonour = "";
            honourState = 0;
            break;

        }

    }

    public boolean doPopAction(int id, byte type) {
        return false;
    }

    public void draw2DialogActivity(Graphics g) {
        UtilGraphics.paintFloatingDailog(gameWorld.payGoodsMenu.MenuLv2[gameWorld.payGoodsMenu.MenuLv1Indes][gameWorld.payGoodsMenu.MenuLv2Indes],
                g);
        if (ui != null) {
            byte choiceType = getUI_ChoiceBox(0).ChoiceType;
            drawChoiced(g, choiceType, (short) 5, (short) 43, (byte) 7,
                    choiceType == 1 ? choiceAnswer : new String[] { gameWorld.QuestionName });
            ui.draw(g);
            if (viewStateOfDialog == 1) {
                functionPaintSaleInputNum("", GamblingNum, chatContent, g);
            }
            // A wrong answer with again 1 shows a two-choice alert; again 2 shows a single-button
            // alert.
            if (gameWorld.right == 0 && gameWorld.again != 0) {
                if (gameWorld.again == 1) {
                    UtilGraphics.paintAlert(g, VnNN.t("L\u1ea7n n\u00e0y sai r\u1ed3i ch\u1ee9?"),
                            VnNN.t("Cho th\u00eam c\u01a1 h\u1ed9i"), VnNN.t("Kh\u00f4ng ch\u01a1i n\u1eefa"));
                } else if (gameWorld.again == 2) {
                    UtilGraphics.paintAlert(g,
                            VnNN.t("Th\u1ea5y b\u1ea1n \u0111\u1eb9p trai, cho th\u00eam m\u1ed9t c\u01a1 h\u1ed9i"),
                            (byte) 1);
                }
            }
            // OverTime is set to 2 on every draw once StopTime has passed while it is non-zero.
            if (OverTime != 0 && Util.getTime() >= gameWorld.StopTime) {
                UtilGraphics.paintAlert(g, VnNN.t("\u0110\u00e3 h\u1ebft gi\u1edd tr\u1ea3 l\u1eddi"), (byte) 1);
                OverTime = 2;
            }
        }
    }

    void draw2OfDialogBattleFieldInfo(Graphics g) {
        if (ui != null) {
            UtilGraphics.paintFloatingDailog(VnNN.t("Th\u00f4ng tin chi\u1ebfn tr\u01b0\u1eddng"), g);
            ui.draw(g);
        }

    }

    public void drawGangstaticonBattleInfo(Graphics g) {
        UtilGraphics.paintDialog(VnNN.t("Th\u00f4ng tin chi\u1ebfn tr\u01b0\u1eddng"), g);
        if (ui != null) {
            ui.draw(g);
        }
    }

}
