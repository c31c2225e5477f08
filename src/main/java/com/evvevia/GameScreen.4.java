package com.evvevia;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.VnNet;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
    public static int fromType = 1;
    public static int chatIndex = 0;
    public static String addString = "";
    public static String toName = "";
    short PreState;
    private byte actionId;
    public short dialogId;
    byte drawTime;
    public byte focusOfList;
    public GUser gameworld_user;
    public int[] holeSkillIconId;
    private String[] itemOfSenorityPlayer;
    UI_Menu menu;
    byte pageNum;
    public byte pageOfDialog;
    private int questId;
    long startQuitTime;
    GameUI ui;
    public byte viewStateOfDialog;
    public boolean drawGodofWarList = false;
    private final int TOP_HCENTER;
    public boolean[] gotoDialogFlag;
    private volatile int keyCode;
    short State;
    public String chatContent;
    private boolean isFaceShow;
    private boolean isEquipmentShow;
    private byte[] attachCrntGridPos;
    String alert4Dialog;
    boolean EMAIL_WRITE_isfrom_RECEIVE;
    String EMAIL_WRITE_name;
    byte EMAIL_WRITE_focus;
    byte EMAIL_WRITE_state;
    private Graphics g;
    private final int CANVAS_H;
    private final int CANVAS_HH;
    private final int CANVAS_W;
    private final int CANVAS_WW;
    public GameWorld gameWorld;
    private Texter inputText;

    private void EMAIL_WRITE_init() {
        EMAIL_WRITE_isfrom_RECEIVE = false;
        EMAIL_WRITE_focus = 0;
        EMAIL_WRITE_state = 0;
        setInput(10, false);
        showFormContr(8, false, null, 0);
    }

    private void EMAIL_WRITE_paint_state1(Graphics graphics) {
        draw2DialogFriendsList(graphics);
    }

    private void EMAIL_WRITE_pressed_state1() {
        // Key -7 is checked before the friend count, so leaving works even when the list is empty.
        if (-7 == keyCode) {
            setDialog((short) 131);
        } else if ((short) gameWorld.friendsList.size() > 0) {
            pageNum = gameWorld.maxPageOfFriendList;
            if (ui != null) {
                ui.keyEvent(keyCode);
                if (keyCode == -3) {
                    // previous page of the friends list
                    if (pageOfDialog > 0) {
                        pageOfDialog--;
                        getUI_List(1).clearAction();
                        gameWorld.sendFriendsListMessage(pageOfDialog, Defaults.linesOfScreen);
                    }
                } else if (keyCode == -4) {
                    // next page of the friends list
                    if (pageOfDialog < pageNum - 1) {
                        pageOfDialog++;
                        getUI_List(1).clearAction();
                        gameWorld.sendFriendsListMessage(pageOfDialog, Defaults.linesOfScreen);
                    }
                } else if (keyCode == -6 || keyCode == -5) {
                    // The chosen name is written to both the mail recipient and the chat content
                    // before returning to dialog 131.
                    EMAIL_WRITE_name = chatContent = ((Friend) gameWorld.friendsList.elementAt(getUI_List(1)
                            .GetCommand())).name;
                    setDialog((short) 131);
                }
            }
        } else if (keyCode == -6 || keyCode == -5) {
            setDialog((short) 131);
        }
    }

    private void actionOfOfDialogRoleMission(byte action) {
        switch (action) {
            case 1:
                {
                    // Cases 1 and 2 send the same request and differ only in the recorded action
                    // id.
                    actionId = 9;
                    gameWorld.send_QUEST_QUICK_LEAD_MESSAGE(questId);
                    break;
                }
            case 2:
                {
                    actionId = 10;
                    gameWorld.send_QUEST_QUICK_LEAD_MESSAGE(questId);
                    break;
                }
            case 3:
                // Case 3 only opens a confirmation view and sends nothing yet.
                viewStateOfDialog = 6;
                alert4Dialog = VnNN.t("Ch\u1eafc ch\u1eafn b\u1ecf?");
                break;
            case 4:
                {
                    gameWorld.sendShareMissionMessage(questId);
                    gameWorld.alertManager.addMsg(VnNN.t("\u0110\u00e3 g\u1eedi chia s\u1ebb nhi\u1ec7m v\u1ee5"));
                    break;
                }
            case 5:
                {
                    // The menu is released and dropped before the description request is sent.
                    menu.release();
                    menu = null;
                    gameWorld.sendGetRoleQuestDescMessage(questId);
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Bound goods are refused with a message. A null selection does nothing.
     */
    private void addAttach(UI_GoodsBox attachBox, UI_GoodsBox packBox, byte num) {
        UI_GoodsBox ui_GoodsBoxInPageLabel = getUI_GoodsBoxInPageLabel(ui.focus, 0);
        RoleGoods indexGood = ui_GoodsBoxInPageLabel.getIndexGood();
        if (indexGood != null) {
            if (!indexGood.isBinded()) {
                byte index = ui_GoodsBoxInPageLabel.getIndex();
                RoleGoods[] boxs = attachBox.getBoxs();
                byte i = 0;
                // put the selected good into the first free attachment slot
                while (i < boxs.length) {
                    // If the selected grid is disabled, nothing is added and no message is shown.
                    if (ui_GoodsBoxInPageLabel.getDisable(index)) {
                        return;
                    }
                    if (boxs[i] != null) {
                        i++;
                        continue;
                    }
                    // The source grid index is recorded per attachment slot so the slot can be
                    // traced back to the pack grid it came from.
                    attachBox.setGood(i, indexGood.clone());
                    attachCrntGridPos[i] = index;
                    // Goods with a non-zero type move only num units, and the pack grid count is
                    // reduced by the same amount. Goods of type 0 lock the whole grid instead.
                    if (attachBox.getBoxs()[i].getType() != 0) {
                        attachBox.getBoxs()[i].setNum(num);
                        attachBox.changeNum(i, num);
                        ui_GoodsBoxInPageLabel.changeNum(index, (byte) (0 - num));
                    } else {
                        ui_GoodsBoxInPageLabel.setDisable(index, true);
                    }
                    break;
                }
                // The index reaches the box length only when the loop found no free slot.
                if (i == attachBox.getBoxs().length) {
                    gameWorld.alertManager.addMsg(VnNN.t("\u0110\u00ednh k\u00e8m \u0111\u00e3 \u0111\u1ea7y"));
                }
                return;
            }
            gameWorld.alertManager.addMsg(VnNN.t("\u0110\u1ed3 kho\u00e1 kh\u00f4ng g\u1eedi k\u00e8m \u0111\u01b0\u1ee3c"));
        }
    }

    private void addEnemyOperate() {
        if (gameWorld.addOperateEnemy && State == 10) {
            gameWorld.addOperateEnemy = false;
            gameWorld.alertManager.addNomalAlert(VnNN.t("C\u00f3 th\u00eam kh\u00f4ng ") + gameWorld.enemyName
                    + VnNN.t(" l\u00e0 k\u1ebb th\u00f9"), 52);
        }
    }

    private void addPackNumAtDepot() {
        int packIndex = 0;
        // The last page label of 2 to 9 that is shown inside decides the pack, 0 to 7. If none is
        // shown, pack 0 is used.
        for (int i = 0; i < 8; i++) {
            if (getUI_PageLable(i + 2).showInside) {
                packIndex = i;
            }
        }
        gameWorld.sendQuickAddPackMaxNumMessage((byte) packIndex);
    }

    private void backFromAuction() {
        gameWorld.clearAuctionGoodsListData();
        gameWorld.clearAuctionItemInformation();
        setState(PreState, true);
    }

    // true when every pair has its first value at least its second
    private boolean checkList(short[][] pairs) {
        // An empty array returns true.
        for (int i = 0; i < pairs.length; i++) {
            if (pairs[i][0] < pairs[i][1]) {
                return false;
            }
        }
        return true;
    }

    private void clearGotoDialgFlag() {
        for (byte i = 0; i < gotoDialogFlag.length; i++) {
            // Clearing means setting every flag to true.
            gotoDialogFlag[i] = true;
        }
    }

    private void clearHoleSkillIcon() {
        if (holeSkillIconId != null) {
            for (int i = 0; i < holeSkillIconId.length; i++) {
                // A value of -1 marks an empty slot. The hole array is read at the same index, so
                // it must be at least as long as the icon array.
                if (holeSkillIconId[i] != -1 && this.gameWorld.hole[i] != null) {
                    GameWorld.iconHash.remove(String.valueOf(this.gameWorld.hole[i].imgIconId));
                }
            }
        }
    }

    private void clearInput() {
        inputText.clearText();
        inputText.enable = false;
        chatContent = "";
    }

    public static void clearSelectState() {
        chatIndex = 0;
        addString = "";
        toName = "";
        fromType = 1;
    }

    private void clearSeniorityData() {
        itemOfSenorityPlayer = null;
        System.gc();
    }

    private void dealWithChangeAfterPointer() {
        // Pack icons and list focus are refreshed only in dialog state 30 when nothing is loading.
        // Each dialog maps its focus to a pack index with its own offset.
        if (gameWorld.loading == GameWorld.NOLOADING && State == 30) {
            if (dialogId == 3 && ui.isSwitchToPageLable()) {
                getPackIcon((byte) (getUI_PageLable(ui.focus).id - 1));
            } else if (dialogId == 132) {
                if (viewStateOfDialog == 0 && ui.isSwitchToPageLable()) {
                    getPackIcon((byte) (ui.focus - 1));
                }
            } else if (dialogId == 13) {
                if (viewStateOfDialog == 0 || viewStateOfDialog == 1) {
                    viewStateOfDialog = ui.focus;
                    byte linesOfScreenInFriendList = gameWorld.linesOfScreenInFriendList;
                    if (viewStateOfDialog == 1) {
                        // The absolute friend index is the rows per page times the page plus the
                        // selected row. For example, 8 rows, page 2 and row 3 give 19. The result
                        // is cast to byte, so values above 127 wrap.
                        focusOfList = (byte) (linesOfScreenInFriendList * pageOfDialog);
                        focusOfList += getUI_List(1).GetCommand();
                    }
                }
            } else if (dialogId == 14) {
                if (viewStateOfDialog == 0 || viewStateOfDialog == 1) {
                    viewStateOfDialog = ui.focus;
                    if (viewStateOfDialog == 1) {
                        // This list always uses 10 rows per page, so page 1 and row 4 give 14.
                        focusOfList = (byte) (10 * pageOfDialog);
                        focusOfList += getUI_List(1).GetCommand();
                    }
                }
            } else if (dialogId == 43) {
                if (viewStateOfDialog == 0 && ui.isSwitchToPageLable()) {
                    getPackIcon((byte) (ui.focus - 2));
                }
            } else if (dialogId == 70 && pageOfDialog == 0 && ui.isSwitchToPageLable()) {
                getPackIcon((byte) (ui.focus - 2));
            }
        }
    }

    private void delEmailReciveSelected() {
        // The OK flag is reset before the new request is sent.
        gameWorld.EMAIL_RECEIVE_DELETE_isOK = false;
        gameWorld.send_EMAIL_RECEIVE();
    }

    private void draw() {
        if (g != null) {
            // state screens are drawn only when no common list or detail view covers them
            int drawState = !gameWorld.commListOn && !gameWorld.commGoodsDetail && !gameWorld.commSkillDetail ? 1 : 0;
            // A type 1 bulletin also hides the state screen, even when no list or detail view is
            // open.
            if (gameWorld.commBulletinOn && gameWorld.commButtetin != null && gameWorld.commButtetin.type == 1) {
                drawState = 0;
            }
            // The equipment and face views replace the whole frame, so no state screen, overlay or
            // alert is drawn while either is shown.
            if (isEquipmentShow) {
                g.setColor(1254448);
                g.fillRect(0, 0, CANVAS_W, CANVAS_H);
                drawEquip(g);
            } else if (isFaceShow) {
                g.setColor(6710886);
                g.fillRect(0, 0, CANVAS_W, CANVAS_H);
                drawDialogSelectFace(g);
            } else {
                // This is a byte, so after 127 it wraps to -128.
                drawTime++;
                g.setFont(Defaults.sf);
                if (drawState != 0) {
                    if (State == 24) {
                        gameWorld.recharge.draw(g);
                    } else if (State == -10) {
                        gameWorld.rolelogin.draw(g);
                    } else if (State == 7) {
                        // State 7 waits until the socket is open. Guest and quick-login users then
                        // go straight to state 22, and everyone else goes to state 31.
                        if (gameWorld.network.tcpState == TcpNetwork.TCP_OPEN) {
                            UtilGraphics.paintFaceBox(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H, 0, g);
                            UtilGraphics.paintMainMenuFrame(g);
                            UtilGraphics.paintAlert(g, VnNN.t("\u0110ang k\u1ebft n\u1ed1i, xin ch\u1edd..."));
                            if (!Defaults.LoadedGameUIImage) {
                                Defaults.getGameUIImage();
                            }
                            if (Defaults.isGuest) {
                                setState((short) 22, true);
                            } else if (Defaults.isUserQuickLogin) {
                                setState((short) 22, true);
                            } else {
                                setState((short) 31, true);
                            }
                        }
                    } else if (State == 31) {
                        byte loginGameFlag = gameWorld.loginGameFlag;
                        UtilGraphics.paintFaceBox(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H, 0, g);
                        UtilGraphics.paintMainMenuFrame(g);
                        if (loginGameFlag == -1) {
                            UtilGraphics.paintAlert(g, VnNN.t("\u0110ang x\u00e1c minh, xin ch\u1edd..."), null, null);
                        } else if (loginGameFlag == 1) {
                            GDataManager.initStaticRes(gameWorld.staticResList);
                            // The list is emptied after initialisation so the same resources are
                            // not applied again on a later frame.
                            gameWorld.staticResList.removeAllElements();
                            // Guest and quick-login users go to state 17 after static resources
                            // load, and everyone else goes to state -10.
                            if (Defaults.isGuest) {
                                setState((short) 17, true);
                            } else if (Defaults.isUserQuickLogin) {
                                setState((short) 17, true);
                            } else {
                                setState((short) -10, true);
                            }
                        } else if (loginGameFlag == 0) {
                            UtilGraphics.paintAlert(g, VnNN.t("X\u00e1c minh th\u1ea5t b\u1ea1i"), (byte) 1);
                        } else if (loginGameFlag == -2) {
                            // resource update: apply up to three pending resources per frame
                            String lastResName = "";
                            // At most three entries are taken from the head of the list each
                            // frame, which keeps a single frame short. The last applied type name
                            // is kept for the progress label.
                            for (byte i = 0; i < 3; i++) {
                                if (gameWorld.removeResList.size() > 0) {
                                    short[] res = (short[]) gameWorld.removeResList.elementAt(0);
                                    GDataManager.updataActivityRes((byte) res[0], res[1]);
                                    gameWorld.removeResList.removeElementAt(0);
                                    lastResName = GDataManager.DATATYPE_CNAMES[res[0]];
                                }
                            }
                            UtilGraphics.drawStringCutLine(gameWorld.resUpdataInfo, 5, 2, 7590856, g);
                            // The type currently being downloaded is shown while the map still
                            // holds entries, and the last applied removal is shown otherwise.
                            String currentResName = gameWorld.updatingDataIndexInfoMap.size() != 0
                                    ? GDataManager.DATATYPE_CNAMES[gameWorld.resUpdateCurruntType] : lastResName;
                            UtilGraphics.drawStringCutLine_with_bcolor(VnNN.t("Ch\u00e0o m\u1eebng \u0111\u1ebfn T\u00fay Giang H\u1ed3! L\u1ea7n \u0111\u1ea7u c\u1ea7n t\u1ea3i t\u00e0i nguy\u00ean, c\u00f3 th\u1ec3 m\u1ea5t 30\u201360 gi\u00e2y tu\u1ef3 m\u1ea1ng. Xin ki\u00ean nh\u1eabn, giang h\u1ed3 c\u00f3 b\u1ea1n m\u1edbi th\u00fa v\u1ecb!"),
                                    Defaults.CANVAS_WW, 70, CANVAS_W - 30, Defaults.TOP_HCENTER, 0, 7590856, g);
                            // Progress counts pending work from both the index map and the remove
                            // list, and multiplies by 100 before dividing to keep integer
                            // precision. For example, a maximum of 40 with 6 in the map and 4 in
                            // the list gives (40 - 10) * 100 / 40 = 75%.
                            UtilGraphics.drawString(g,
                                    VnNN.t("C\u1eadp nh\u1eadt ") + currentResName + "..." + (gameWorld.loadResMaxNum
                                    - (gameWorld.updatingDataIndexInfoMap.size() + gameWorld.removeResList.size()))
                                    * 100 / gameWorld.loadResMaxNum + "%", CANVAS_WW, CANVAS_H - 70, TOP_HCENTER, 0,
                                    7590856, 1);
                            // Once both queues are empty, setting the flag to 1 makes the next
                            // frame take the finished-login branch. The new version is stored
                            // before writing to RMS so the saved data carries it.
                            if (gameWorld.updatingDataIndexInfoMap.size() == 0 && gameWorld.removeResList.size() == 0) {
                                gameWorld.loginGameFlag = 1;
                                Defaults.ResVer = gameWorld.NewResVersion;
                                GDataManager.writeUserDataToRMS();
                            }
                        }
                    } else if (State != 17 && State != 40 && State != 22) {
                        if (State == 5) {
                            UtilGraphics.paintAlert(g, VnNN.t("M\u00e1y ch\u1ee7 qu\u00e1 th\u1eddi gian ch\u1edd"),
                                    (byte) 0);
                        } else if (State == 100) {
                            g.setColor(6710886);
                            g.fillRect(0, 0, CANVAS_W, CANVAS_H);
                            UtilGraphics.paintAlert(g,
                                    VnNN.t("L\u1ed7i m\u1ea1ng, h\u00e3y \u0111\u0103ng nh\u1eadp l\u1ea1i"), (byte) 0);
                        } else if (State == -12) {
                            UtilGraphics.paintAlert(g,
                                    VnNN.t("Phi\u00ean b\u1ea3n qu\u00e1 c\u0169, h\u00e3y t\u1edbi ")
                                    + Defaults.wapGotoUrl + VnNN.t("C\u1eadp nh\u1eadt"), (byte) 0);
                        } else if (State == 30) {
                            drawOfDefaultState(g);
                            drawOfDialogState(g);
                        } else if (State == 21) {
                            drawOfChatViewState(g);
                        } else if (State == 4) {
                            drawOfDefaultState(g);
                            UtilGraphics.drawString(VnNN.t("Chu\u1ea9n b\u1ecb v\u00e0o lu\u1eadn v\u00f5!"), CANVAS_WW,
                                    CANVAS_WW - 30, TOP_HCENTER, 0, 16776960, g);
                            UtilGraphics.showNumberBig(CANVAS_WW, CANVAS_HH, gameWorld.duelSecond, g);
                            gameWorld.starManager.draw(g);
                        } else if (State == 23) {
                            drawOfDefaultState(g);
                            drawOfGuestRegisterState(g);
                        } else {
                            drawOfDefaultState(g);
                            if (drawGodofWarList) {
                                drawOfGodofWarLIST_STATE(g);
                            }
                            // This return skips the star manager, every common overlay, the alerts
                            // and the network notice for the whole frame.
                            if (gameWorld.isFirstTimeJoinGame) {
                                paintOpeningAnimation(g);
                                return;
                            }
                            if (State == 11) {
                                gameWorld.funcMenuManager.draw(g);
                                if (viewStateOfDialog == 1) {
                                    // countdown before returning to role selection
                                    int secondsLeft = 5 - (int) (Util.getTime() - startQuitTime) / 1000;
                                    if (secondsLeft <= 0) {
                                        reloadRole();
                                    } else {
                                        UtilGraphics.paintAlert(g,
                                                secondsLeft
                                                + VnNN.t(" gi\u00e2y n\u1eefa s\u1ebd ch\u1ecdn l\u1ea1i nh\u00e2n v\u1eadt"),
                                                null, VnNN.t("Hu\u1ef7"));
                                    }
                                    // A sprite state of 1 leaves the countdown and returns to
                                    // state 10 on the same frame.
                                    if (gameworld_user.spriteState == 1) {
                                        setState((short) 10, true);
                                    }
                                } else if (viewStateOfDialog == 2) {
                                    // countdown before quitting the game
                                    int secondsLeft = 5 - (int) (Util.getTime() - startQuitTime) / 1000;
                                    if (secondsLeft <= 0) {
                                        gameWorld.sendQuitGameMessage(true);
                                    } else {
                                        UtilGraphics.paintAlert(g,
                                                secondsLeft + VnNN.t(" gi\u00e2y n\u1eefa s\u1ebd tho\u00e1t game"),
                                                VnNN.t("Tho\u00e1t ngay"), VnNN.t("Hu\u1ef7"));
                                    }
                                    if (gameworld_user.spriteState == 1) {
                                        setState((short) 10, true);
                                    }
                                } else if (viewStateOfDialog == 3) {
                                    UtilGraphics.paintAlert(g,
                                            VnNN.t("B\u1ea1n \u0111ang l\u00e0 kh\u00e1ch, tho\u00e1t game nh\u00e2n v\u1eadt s\u1ebd b\u1ecb xo\u00e1, x\u00e1c nh\u1eadn tho\u00e1t?"),
                                            VnNN.t("Tho\u00e1t"), VnNN.t("Hu\u1ef7"));
                                }
                            } else if (State == 101) {
                                RoleInfoView.getInstance().draw(g, (short) 101);
                            } else if (State == 3) {
                                gameWorld.payGoodsMenu.draw(g);
                            } else if (State == 9) {
                                gameWorld.payGoodsMenu.draw(g);
                            } else if (State == 43) {
                                if (!gameWorld.commBulletinOn) {
                                    gameWorld.payGoodsMenu.draw(g);
                                }
                            } else if (State == 16) {
                                drawOfPlayerTalk(g);
                            } else if (State == 18) {
                                if (gameWorld.loading == GameWorld.NOLOADING) {
                                    drawOfNpcFunctionState(g);
                                }
                            } else if (State == 20) {
                                drawOfNpcGuid(g);
                            } else if (State == 42) {
                                if (gameWorld.firstBulletin != null) {
                                    gameWorld.firstBulletin.draw(g);
                                }
                            } else if (State == 99) {
                                drawOfEMAIL_LIST_STATE(g);
                            } else if (State == 12) {
                                gameWorld.starManager.drawMenuOrAlert(g);
                            }
                            gameWorld.starManager.draw(g);
                        }
                    } else {
                        draw_Loading1(g);
                    }
                }
                // While loading, only the loading indicator is drawn. Otherwise the overlays are
                // painted in this order, so a later one appears above an earlier one.
                if (gameWorld.loading > 0) {
                    UtilGraphics.paintLoading(g, GameWorld.tickCounter);
                } else {
                    if (gameWorld.commListOn && gameWorld.commList != null) {
                        gameWorld.commList.draw(g);
                    }
                    if (gameWorld.commBulletinOn) {
                        draw_BULLETIN_STATE(g);
                    }
                    if (gameWorld.commTitleMenuOn && gameWorld.commTitleMenu != null) {
                        gameWorld.commTitleMenu.draw(g);
                    }
                    if (gameWorld.commMenuOn && gameWorld.commMenu != null) {
                        gameWorld.commMenu.draw(g);
                    }
                    if (gameWorld.commAlertOn && gameWorld.commAlert != null) {
                        gameWorld.commAlert.draw(g);
                    }
                    if (gameWorld.commGoodsDetail) {
                        paintIntroOfEquip(g);
                    } else if (gameWorld.commSkillDetail) {
                        paintIntroOfSkill(g);
                    }
                }
                VnNet.demTrangThai(State);
                VnNet.veDem(g);
                // The death menu is drawn only in state 10, over everything painted so far, and it
                // registers pointer button 1 at the same rectangle the button is drawn in.
                if (gameWorld.RoleDeathCommTitleMenuOn && State == 10) {
                    UtilGraphics.drawAlphaImage(-2013265920, 0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H, g);
                    UtilGraphics.paintMenu((short) 50, (short) (Defaults.CANVAS_W - 100), gameWorld.DeathTitle,
                            gameWorld.userDeathMenu, (short) focusOfList, g);
                    if (gameWorld.loading > 0) {
                        UtilGraphics.paintLoading(g, GameWorld.tickCounter);
                    }
                    UtilGraphics.paintCommandButton(g, VnNN.t("Giao di\u1ec7n chat"),
                            Defaults.CANVAS_WW - Defaults.sfh * 3, VnNet.duoiY(242), Defaults.sfh * 6, Defaults.sfh,
                            false);
                    PointerUtil.setButtonCoordinate(1, Defaults.CANVAS_WW - Defaults.sfh * 3, VnNet.duoiY(242),
                            Defaults.sfh * 6, Defaults.sfh);
                }
                if (!TcpNetwork.sendBlock) {
                    UtilGraphics.paintAlert(g, VnNN.t("M\u1ea1ng k\u00e9m, \u0111ang t\u00ecm m\u1ea1ng, xin ch\u1edd"),
                            null, null);
                }
                // State 12 draws its alerts through the star manager's menu, so the shared alert
                // manager is skipped there.
                if (gameWorld.alertManager != null && State != 12) {
                    gameWorld.alertManager.draw(g);
                }
                paintUpString(g);
                // This repeats the state 100 alert after every other layer so it stays on top.
                if (State == 100) {
                    UtilGraphics.paintAlert(g, VnNN.t("L\u1ed7i m\u1ea1ng, h\u00e3y \u0111\u0103ng nh\u1eadp l\u1ea1i"),
                            (byte) 0);
                }
            }
        }
    }
}
