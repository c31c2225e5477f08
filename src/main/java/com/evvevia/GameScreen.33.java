package com.evvevia;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
    public static byte focusOfDialog;
    /**
     * Static, so the page survives across shop screens until it is reset on leaving the shop.
     */
    public static int shopPage = 0;
    public static byte shopPageMax = 0;
    public String[] AtrributeFlash;
    short PreState;
    /**
     * Second-level focus. -1 means no row is selected.
     */
    public byte focusOfDialogL2;
    UI_GoodsBox goodsBox4trade;
    UI_Menu menu;
    UI_Menu menu2;
    public byte pageOfDialog;
    boolean showIntro;
    public int sprite_id;
    GameUI ui;
    GameUI ui2;
    /**
     * Each dialog's sub-step. The meaning of each value is local to the handler that reads it.
     */
    public byte viewStateOfDialog;
    /**
     * volatile makes each read see the latest write from any thread. Every handler acts on this
     * single value.
     */
    private volatile int keyCode;
    public String chatContent;
    private FormContr formcont;
    boolean isInputNumOnce;
    public final String[] playerActionMenu;
    private String rideString;
    private String[] rideFunctionMenuStrings;
    private String[] tradeBlockMenu;
    private String[] tradePackMenu;
    private String[] attributeMenu;
    // 游戏世界
    public GameWorld gameWorld;
    private Texter inputText;

    /**
     * Shop purchase dialog. View state 0 browses goods and view state 1 takes the quantity to buy.
     */
    private void pressedOfDialogPayGoods() {
        // When this returns true the key has been used by an open intro and is not handled further
        // here.
        if (!pressedIntroOfEquipOrSkill()) {
            // goods is read from the focus before ui.keyEvent moves it. The quantity step in view
            // state 1 buys this item, and that state never moves the focus.
            UI_GoodsBox temp = getUI_GoodsBox(ui.focus);
            temp.getIndex();
            RoleGoods goods = temp.getIndexGood();
            if (viewStateOfDialog == 0) {
                ui.keyEvent(keyCode);
                UI_GoodsBox box = getUI_GoodsBox(ui.focus);
                byte indx = box.getIndex();
                RoleGoods g = box.getIndexGood();
                // actionType 1 leaves the shop. Paging is reset so the next shop opens on page 0.
                // The next state depends on npcOrMenuPay and on whether this shop is the ranch
                // store.
                if (ui.actionType == 1) {
                    shopPage = 0;
                    shopPageMax = 0;
                    gameWorld.releaseGoodsPay();
                    if (gameWorld.npcOrMenuPay == 0) {
                        setState((short) 18, true);
                    } else {
                        if (RanchNew.getInstance().storeId == gameWorld.PayGoodsMenuId) {
                            setState((short) 10, false);
                        } else {
                            setState((short) 3, false);
                        }
                        gameWorld.releaseGoodsPay();
                    }
                } else {
                    if (ui.focus == 0) {
                        gameWorld.PayGoodsSelected = indx;
                        box.position[indx] =
                                gameWorld.goodsPay[indx].getGoods().getName();
                        switch (keyCode) {
                            case -6:
                            case -5:
                                // The quantity starts at "1". isInputNumOnce makes the first digit
                                // typed replace that default instead of appending to it, so typing
                                // 5 gives "5", not "15".
                                viewStateOfDialog = 1;
                                chatContent = "1";
                                inputText.setText(chatContent);
                                setInput(3, true);
                                isInputNumOnce = true;
                                break;
                            case Canvas.KEY_NUM0:
                                gameWorld.sendGoodPayDetaillMessage(gameWorld.PayGoodsMenuId, g.getId());
                                gameWorld.questGoodsShowIntroName = g.getUpGradeName();
                                gameWorld.questGoodsShowIntroIconId = g.getIconId();
                                gameWorld.questGoodsShowlimitLevel = g.getLimitUseLevel();
                                gameWorld.questGoodsShowBind = g.isBinded();
                                gameWorld.questGoodsShowIntroColor = g.getColor();
                                break;

                            case -2:
                                // 翻到下一页
                                if (indx / 10 == (gameWorld.goodsPay.length - 1) / 10) {
                                    if (shopPage + 1 < shopPageMax) {
                                        shopPage++;
                                        gameWorld.sendGetGoodsPayMessage(gameWorld.PayGoodsMenuId, (byte) shopPage);
                                        // The return skips ui.clearAction below. The list is about
                                        // to be replaced by the requested page.
                                        return;
                                    }
                                }
                                break;
                            case -1:
                                // 翻到上一页
                                if (indx / 10 == 0) {
                                    if (shopPage > 0) {
                                        shopPage--;
                                        gameWorld.sendGetGoodsPayMessage(gameWorld.PayGoodsMenuId, (byte) shopPage);
                                        return;
                                    }
                                }
                                break;

                        }
                    } else {
                        if (keyCode == Canvas.KEY_NUM0) {
                            pressedFunctionPackKeyLAndKey0(gameWorld.bagType, indx, (byte) -1, (byte) -1, true);
                        }
                    }
                    // Clearing the action keeps the same action from being handled again on the
                    // next key.
                    if (ui != null) {
                        ui.clearAction();
                    }
                }
            } else if (viewStateOfDialog == 1) {
                if (keyCode == -6 || keyCode == -5) {
                    if (focusOfDialogL2 == 0) {
                        // An empty quantity or "0" is refused here, before it can reach
                        // Integer.parseInt or the purchase message.
                        if (UtilString.empty(chatContent)
                                || chatContent.equals("0")) {
                            gameWorld.alertManager.addMsg(VnNN.t("Nhập số lượng mua"));
                        } else {
                            if (getnum() != 0) {
                                gameWorld.sendPayForGoodsPayMessage(Integer.parseInt(chatContent), goods.getId());
                                viewStateOfDialog = 0;
                            } else {
                                gameWorld.alertManager.addMsg(VnNN.t("Nhập số lượng mua"));
                            }
                        }
                    }
                } else if (keyCode == -7) {
                    viewStateOfDialog = 0;
                    clearInput();
                } else {
                    // The first digit after the prompt opens clears the default quantity. Keys
                    // other than 0 to 9 are ignored until a digit arrives.
                    if (isInputNumOnce) {

                        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {

                            chatContent = "";
                            inputText.setText(chatContent);
                            isInputNumOnce = false;
                            inputText.onKeyInput(keyCode);
                        }

                    } else {

                        inputText.onKeyInput(keyCode);
                    }
                }
            } else if (viewStateOfDialog == 2) {
            }

        }
    }

    private void pressedOfDialogPlayerAtrribute() {

        if (pageOfDialog < 4) {
            // While an intro is open, page 2 passes keys to the prestige handler. On other pages
            // any key closes the intro.
            if (showIntro) {
                if (pageOfDialog == 2) {
                    pressedOfDialogPlayerPrestige();
                } else {
                    releaseNpc();
                    showIntro = false;
                    gameWorld.AtrrbuiteDetail = null;
                }
            } else {

                if (ui != null) {
                    ui.keyEvent(keyCode);
                    pageOfDialog = ui.focus;
                    UI_PageLable temp = getUI_PageLable(pageOfDialog);
                    GameUI gu = temp.gu;

                    if (pageOfDialog == 0 || pageOfDialog == attributeMenu.length - 1) {

                        if (ui.focus == 0) {
                            // length is the index of the last second-level row: the base attribute
                            // strings minus one, plus any added property types. With 8 base
                            // strings and 3 added types, rows run from 0 to 10.
                            byte length = (byte) (gameWorld.atrrbuiteStringBase.length - 1);
                            if (gameWorld.RolePropertyAddedType[0] != null) {
                                length += gameWorld.RolePropertyAddedType[0].length;
                            }
                            // While the page label holds the focus, Down enters the list at row 0
                            // and Up enters it at the last row.
                            if (temp.selfFocus) {
                                if (keyCode == -1
                                        || keyCode == -2) {
                                    temp.selfFocus = false;
                                    focusOfDialogL2 = keyCode == -2 ? 0
                                            : length;
                                }
                            } else {
                                // 2级列表控制
                                if (keyCode == -1) {
                                    // Moving past either end of the list hands the focus back to
                                    // the page label. -1 marks that no row is selected.
                                    if (focusOfDialogL2 >= 0) {
                                        focusOfDialogL2--;
                                    }
                                    if (focusOfDialogL2 < 0) {
                                        temp.selfFocus = true;
                                        focusOfDialogL2 = -1;
                                    }
                                } else if (keyCode == -2) {
                                    if (focusOfDialogL2 <= length) {
                                        focusOfDialogL2++;
                                    }
                                    if (focusOfDialogL2 > length) {
                                        temp.selfFocus = true;
                                        focusOfDialogL2 = -1;
                                    }
                                } else if (keyCode == Canvas.KEY_NUM0) {
                                    gameWorld.sendAtrrbuiteDesc(this.ui.focus, focusOfDialogL2);
                                }
                            }
                        }
                    } else if (temp.selfFocus) {
                        focusOfDialogL2 = -1;
                    } else {
                        gameWorld.questGoodsShowIntroName = temp.getLable();
                        if (pageOfDialog == 1 || pageOfDialog == 3) {
                            UI_List ins = (UI_List) gu.getUI((byte) 0);
                            if (keyCode == Canvas.KEY_NUM0) {
                                gameWorld.sendAtrrbuiteDesc(this.ui.focus, (byte) ins.GetCommand());
                            }
                        } else if (pageOfDialog == 2) {
                            UI_Tree child = (UI_Tree) gu.getUI(gu.focus);
                            // A current list item above -1 means an entry is selected rather than
                            // a title. messegeId is indexed as [title][item].
                            if (keyCode == Canvas.KEY_NUM0 && child.getCurrentListItem() > -1) {
                                // 点确定时
                                short levelOrQuest = gameWorld.messegeId[child.getCurrentTitle()][child.getCurrentListItem()];
                                gameWorld.sendWorldAtrrbuiteDesc(levelOrQuest);
                            }

                        }
                    }

                    // The back key always closes the attribute dialog. Key -6 closes it too,
                    // except on page 2, whose tree uses that key.
                    if (keyCode == -7
                            || keyCode == -6 && pageOfDialog != 2) {
                        AtrributeFlash = null;
                        setState(PreState, false);
                    }
                }
            }

        } else {

            // Pages from 4 on are handled through the equipment and skill intro. Only page 4 has a
            // buff list.
            if (!pressedIntroOfEquipOrSkill()) {

                ui.keyEvent(keyCode);
                pageOfDialog = ui.focus;

                if (pageOfDialog == 4) {
                    pressedOfDialogBufList();
                }

            }
        }
    }

    private void pressedOfDialogPlayerList() {
        if (gameWorld.playerListName != null) {
            if (viewStateOfDialog == 0) {
                if (ui2 != null) {
                    ui2.keyEvent(keyCode);
                }
                if (keyCode == -6
                        || keyCode == -5) {
                    // The menu is rebuilt on each confirm, with rideString appended at index
                    // playerActionMenu.length. Command 8 opens the ride submenu, which lines up
                    // only while playerActionMenu holds eight entries.
                    String[] actionMenu = new String[playerActionMenu.length + 1];
                    System.arraycopy(playerActionMenu, 0, actionMenu, 0, playerActionMenu.length);
                    actionMenu[playerActionMenu.length] = rideString;
                    menu = new UI_Menu(actionMenu);
                    if (ui2 != null) {
                        UI_List list2 = (UI_List) ui2.getAction();
                        // focusOfDialog indexes both playerListName and playerListIntID, so the
                        // two arrays must stay parallel and the same length.
                        focusOfDialog = (byte) list2.GetCommand();
                    }
                    viewStateOfDialog = 1;
                } else if (keyCode == -7) {
                    gameWorld.clearPlayerList();
                    setState(PreState, true);
                }
            } else if (viewStateOfDialog == 1) {
                menu.keyEvent(keyCode);
                focusOfDialogL2 = menu.getCommand();
                // A menu command of -1 means nothing was chosen yet and -2 means cancel. Any other
                // value is an index into actionMenu.
                if (focusOfDialogL2 != -1) {
                    if (focusOfDialogL2 == -2) {
                        viewStateOfDialog = 0;
                    } else {
                        String[] name = gameWorld.playerListName;
                        int[] intID = gameWorld.playerListIntID;
                        if (focusOfDialogL2 == 0) {
                            setChatPrivate(name[focusOfDialog]);
                            sprite_id = intID[focusOfDialog];
                        } else if (focusOfDialogL2 == 1) {
                            gameWorld.sendQuestTradeMessage(name[focusOfDialog]);
                        } else if (focusOfDialogL2 == 2) {
                            // [显示玩家]
                            RoleInfoView.getInstance().lockAndInit(name[focusOfDialog], intID[focusOfDialog]);
                        } else if (focusOfDialogL2 == 3) {
                            // [添加好友]
                            gameWorld.sendAddFriendMessage(true, name[focusOfDialog]);
                        } else if (focusOfDialogL2 == 4) {
                            // [邀请组队]
                            gameWorld.sendAddPlayerInTeamMessage(name[focusOfDialog]);
                        } else if (focusOfDialogL2 == 5) {
                            gameWorld.clan.send_INVITE_Message(name[focusOfDialog]);
                        } else if (focusOfDialogL2 == 6) {
                            // [强制攻击]
                            gameWorld.sendFightForceAttackMessage(intID[focusOfDialog]);
                        } else if (focusOfDialogL2 == 7) {
                            // [添加黑名单]
                            gameWorld.sendAddBlackListMessage(true, name[focusOfDialog]);
                        } else if (focusOfDialogL2 == 8) {
                            // 主动请求坐骑
                            menu2 = new UI_Menu(rideFunctionMenuStrings);
                            viewStateOfDialog = 3;
                            // Return keeps view state 3 for the ride submenu instead of falling
                            // through to the reset to 0 below.
                            return;
                        }
                        viewStateOfDialog = 0;
                    }
                }
                if (menu != null) {
                    menu.clearCommand();
                }
            } else if (viewStateOfDialog == 3) {// 请求坐骑
                menu2.keyEvent(keyCode);
                byte cmd = menu2.getCommand();
                if (cmd != -1) {
                    if (cmd == -2) {
                        viewStateOfDialog = 0;
                    } else {
                        // After a ride request the player list is dropped and the screen moves to
                        // state 10. Return skips the menu2.clearCommand that is no longer needed.
                        gameWorld.sendApplyRideMessage((byte) -1, cmd, gameWorld.playerListIntID[focusOfDialog]);
                        gameWorld.clearPlayerList();
                        setState((short) 10, true);
                        return;
                    }
                }
                menu2.clearCommand();
            }
        } else {
            // With no player list loaded, only the back key (-7) is handled.
            if (keyCode == -7) {
                gameWorld.clearPlayerList();
                setState((short) 11, false);
            }
        }
    }

    private void pressedOfDialogPlayerPrestige() {
        if (menu != null) {
            menu.keyEvent(keyCode);
            byte command = menu.getCommand();
            switch (command) {
                case -2:
                    menu = null;
                    gameWorld.attrOpenBack = false;
                    gameWorld.attrOpenNpc = false;
                    break;
                default:
                    // Commands below -2 or equal to -1 mean nothing was chosen yet. The menu then
                    // stays open.
                    if (command >= 0) {
                        menu = null;
                        gameWorld.sendNpcFunctionTradeListMessage1(gameWorld.npcFlag[command], gameWorld.npcFunctionId[command], gameWorld.npcId[command]);
                    }
                    break;
            }
        } else {
            switch (keyCode) {
                // Key 0 falls through and acts the same as the confirm keys.
                case Canvas.KEY_NUM0:


                case -6:
                case -5:

                    if (gameWorld.npcName == null)
                        return;
                    if (gameWorld.npcName.length > 0) {
                        // With a single matching NPC the request is sent at once. Two or more get
                        // a menu of names, and a menu command indexes npcFlag, npcFunctionId and
                        // npcId in parallel.
                        if (gameWorld.npcName.length < 2) {
                            gameWorld.sendNpcFunctionTradeListMessage1(gameWorld.npcFlag[0], gameWorld.npcFunctionId[0], gameWorld.npcId[0]);
                        } else {
                            menu = new UI_Menu(gameWorld.npcName);
                        }
                    } else {
                        gameWorld.alertManager.addMsg(VnNN.t("Không có cửa hàng danh vọng phù hợp"));
                    }
                    break;

                default:
                    showIntro = false;
                    gameWorld.AtrrbuiteDetail = null;
                    break;
            }
        }
    }

    /**
     * Trade dialog. View states: 0 browse, 1 cancel prompt, 2 slot menu, 3 amount input, 4 notice,
     * 5 delete confirm.
     */
    private void pressedOfDialogPlayerTrade() {
        if (!pressedIntroOfEquipOrSkill()) {
            if (viewStateOfDialog == 0) {
                // 使用ui处理
                ui.keyEvent(keyCode);
                byte index = ui.focus;
                if (ui.isSwitchToPageLable()) {
                    // Pack pages begin at focus 2, so the pack index is focus minus 2. Focus 0 and
                    // 1 are the two trade goods boxes.
                    getPackIcon((byte) (ui.focus - 2));
                }
                if (keyCode == Canvas.KEY_NUM0) {
                    if (index < 2) {
                        if (getUI_GoodsBox(index) != null) {
                            UI_GoodsBox temp = getUI_GoodsBox(index);
                            byte n = temp.getIndex();
                            RoleGoods goods = temp.getIndexGood();
                            if (goods != null) {
                                // Type 8 asks for details of a trade box slot. Type 0 with focus
                                // minus 2 asks about a pack slot.
                                gameWorld.sendGoodsDetailMessage((byte) 8, index, n);
                            }
                        }
                    } else {

                        if (getUI_PageLable(index).selfFocus) {
                            return;
                        }

                        if (getUI_GoodsBoxInPageLabel(index, 0) != null) {
                            UI_GoodsBox temp = getUI_GoodsBoxInPageLabel(index, 0);
                            byte n = temp.getIndex();
                            RoleGoods goods = temp.getIndexGood();
                            if (goods != null) {
                                gameWorld.sendGoodsDetailMessage((byte) 0, (byte) (index - 2), n);
                            }
                        }
                    }
                }
                if (keyCode == -5
                        || keyCode == -6) {
                    byte focus = index;
                    // Focus 10 opens the amount form and focus 11 accepts. Both do nothing once
                    // tradeConfirm is set, except that focus 11 always returns to the previous
                    // focus.
                    if (focus == 10) { // 输入
                        if (!gameWorld.tradeConfirm) {
                            formcont = null;
                            formcont = new FormContr(VnNN.t("Nhập"), this, 28);
                            GameCanvasController.getInstance().setCurrent(formcont);
                        }
                    } else if (focus == 0) {
                        viewStateOfDialog = 2;
                        menu = new UI_Menu(tradeBlockMenu);
                    } else if (focus == 11) {// 接受或取消
                        if (!gameWorld.tradeConfirm) {
                            gameWorld.sendTradeMessage(true);
                            viewStateOfDialog = 0;
                        }
                        ui.setFocus(ui.prefocus);
                    } else {
                        if (focus > 1 && !getUI_PageLable(index).selfFocus) {
                            UI_GoodsBox temp = getUI_GoodsBoxInPageLabel(index, 0);
                            // An empty or disabled slot gets a one-entry menu. Its only command,
                            // 0, confirms the trade just as the first entry of tradePackMenu does.
                            if (temp.getIndexGood() == null
                                    || temp.getDisable(temp.getIndex())) {
                                menu = new UI_Menu(new String[]{VnNN.t("Xác nhận")});
                            } else {
                                menu = new UI_Menu(tradePackMenu);
                            }
                            viewStateOfDialog = 2;
                        }
                    }
                } else if (keyCode == -7) {
                    // The back key first asks for confirmation in view state 1. Only a confirm key
                    // there sends the cancel message.
                    viewStateOfDialog = 1;
                }
            } else if (viewStateOfDialog == 1) {
                if (keyCode == -7) {// 取消
                    viewStateOfDialog = 0;
                } else if (keyCode == -6
                        || keyCode == -5) {
                    gameWorld.sendTradeMessage(false);
                }
            } else if (viewStateOfDialog == 2) {
                menu.keyEvent(keyCode);
                byte cmd = menu.getCommand();
                if (ui.focus < 2) {
                    UI_GoodsBox temp = getUI_GoodsBox(ui.focus);
                    switch (cmd) {
                        case 0:// 确定勾选
                            if (!gameWorld.tradeConfirm) {
                                gameWorld.sendTradeMessage(true);
                                viewStateOfDialog = 0;
                            }
                            break;
                        case 1:// 取消本件勾选
                            gameWorld.sendDeletTradeGoodsMessage(false, temp.getIndex());
                            gameWorld.roleTrade.clearTradeOne(temp.getIndex());
                            viewStateOfDialog = 0;
                            menu = null;
                            break;
                        case 2:// 清除所有勾选
                            gameWorld.sendDeletTradeGoodsMessage(true, (byte) 0);
                            gameWorld.roleTrade.clearTradeAll();
                            viewStateOfDialog = 0;
                            menu = null;
                            break;

                        case -2:// 取消
                            viewStateOfDialog = 0;
                            menu = null;
                            break;
                    }
                } else {
                    switch (cmd) {
                        case 0:// 确定勾选
                            if (!gameWorld.tradeConfirm) {
                                gameWorld.sendTradeMessage(true);
                                viewStateOfDialog = 0;
                            }
                            break;
                        case 1:
                            // Deleting from the pack goes through view state 5, so it needs a
                            // second confirm.
                            viewStateOfDialog = 5;
                            break;
                        case 2:// 选择数量
                            goodsBox4trade = getUI_GoodsBoxInPageLabel(ui.focus, 0);
                            byte index = goodsBox4trade.getIndex();
                            RoleGoods goods = goodsBox4trade.getIndexGood();
                            short num = (short) goodsBox4trade.getNum();
                            if (goods.isBinded()) {
                                gameWorld.alertManager.addMsg(VnNN.t("Đồ khoá không giao dịch được"));
                            } else {
                                // The amount prompt is prefilled with the full stack count. A
                                // stack of one is offered straight away with amount 1.
                                chatContent =Integer.toString(num);
                                if (num > 1) {
                                    setInput(2, true);
                                    viewStateOfDialog = 3;
                                } else {
                                    gameWorld.sendTradeCheckMessage(goods.getType(), index, gameWorld.roleTrade.tradeGoodsMoney, true, (byte) 1);
                                    viewStateOfDialog = 0;
                                }
                                menu = null;
                            }
                            break;
                        case -2:// 取消
                            viewStateOfDialog = 0;
                            menu = null;
                            break;
                    }
                }
            } else if (viewStateOfDialog == 3) {
                if (keyCode == -6 || keyCode == -5) {
                    if (UtilString.empty(chatContent)) {
                        gameWorld.alertManager.addMsg(VnNN.t("Nhập số lượng cho vào ô giao dịch"));
                    } else {
                        // The amount is parsed as a byte, so only 1 to 127 is sent. A zero or
                        // negative value gets the invalid-number alert.
                        byte chatNum = Byte.parseByte(chatContent);
                        if (chatNum > 0) {
                            goodsBox4trade = getUI_GoodsBoxInPageLabel(ui.focus, 0);
                            byte index = goodsBox4trade.getIndex();
                            RoleGoods goods = goodsBox4trade.getIndexGood();
                            gameWorld.sendTradeCheckMessage(goods.getType(), index, gameWorld.roleTrade.tradeGoodsMoney, true, chatNum);
                            viewStateOfDialog = 0;
                        } else {
                            gameWorld.alertManager.addMsg(VnNN.t("Số nhập không hợp lệ"));
                        }
                    }
                }

                if (keyCode == -7) {
                    viewStateOfDialog = 0;
                } else {
                    inputText.onKeyInput(keyCode);
                }
            } else if (viewStateOfDialog == 4) {
                // In view state 4 the back key cancels the trade and a confirm key only closes the
                // notice.
                if (keyCode == -7) {
                    gameWorld.sendTradeMessage(false);
                } else if (keyCode == -5
                        || keyCode == -6) {
                    viewStateOfDialog = 0;
                }
            } else if (viewStateOfDialog == 5) {
                if (keyCode == -7) {
                    viewStateOfDialog = 0;
                } else if (keyCode == -5
                        || keyCode == -6) {
                    byte focus = ui.focus;
                    UI_GoodsBox temp = getUI_GoodsBoxInPageLabel(focus, 0);
                    // All slots marked in the pack box are sent together, with the pack index
                    // taken from focus minus 2.
                    gameWorld.sendDeletGoodsFromPack((byte) (focus - 2), temp.getMultiSelectedIndex(), (byte) 0);
                    viewStateOfDialog = 0;
                }
            }
        }
    }

    private void pressedOfDialogProsperity() {
        // While the prosperity intro is shown, only the back key is handled, and it closes the
        // intro.
        if (showIntro) {
            if (keyCode == -7) {
                showIntro = false;
                gameWorld.AtrrbuiteDetail = null;
            }
        } else {
            if (keyCode == -7) {
                setState(PreState, true);
            } else if (keyCode == Canvas.KEY_NUM0) {
                // The selected list entry's sub id, cast to a byte, is the prosperity type sent to
                // the server.
                byte typeIndex = (byte) getUI_List(0).getSub_Id();
                gameWorld.sendProsperityDetail(typeIndex);
            } else {
                ui.keyEvent(keyCode);
            }
        }

    }
}
