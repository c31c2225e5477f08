package com.evvevia;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
    /**
     * 0 while a move is pending, 1 while a split is pending, -1 when none. It is sent as the
     * action code to sendActionToGoods.
     */
    private byte actionGoodType; //保存商品当前的操作类型
    private int actionGoodPos; //保存商品当前操作的位置
    public static byte showEquipmentIntroIndex;

    public GameWorld gameWorld;
    public GUser gameworld_user;
    UI_Menu menu;
    GameUI ui;
    public byte viewStateOfDialog;
    public byte pageOfDialog;
    /**
     * Static, so the value is shared by every GameScreen and by both the post house and guide
     * panels.
     */
    public static byte focusOfDialog;
    public byte viewStateOfDialogL2;
    public byte viewStateOfDialogL3;
    public byte focusOfDialogL2;
    UI_Super ui_pre;
    short PreState;
    public byte focusOfList;
    private String[] repairMenu;
    private String[] repairMenu_blank;
    /**
     * Converts an equipment box index into the position sent in repair requests for boxes 0 and 1.
     */
    public final byte[] EQUE_POST_MAP;

    public String chatContent;

    /**
     * Volatile, so a key written by another thread is seen by the handler thread.
     */
    private volatile int keyCode;
    private Texter inputText;

    /**
     * pageOfDialog selects the sub-state. 0 is the box view, 1 the pack item menu, 2 the depot
     * item menu, 3 delete confirmation, 4 split amount entry, and 5 choosing a move target.
     */
    private void pressedOfDialogNpcDepot() {
        if (pressedIntroOfEquipOrSkill()) {
            //物品简单介绍
        } else if (pageOfDialog == 0) { // 当焦点不在菜单时
            ui.keyEvent(keyCode);
            // Focus 2..6 are the five pack tabs, so focus - 2 gives classify 0..4. The
            // neighbouring widgets 7 and 1 remember the last tab so navigation returns to it.
            if (ui.focus > 1 && ui.focus < 7) {
                //数据缓存
                ui.getUI((byte) 7).upFocusIndex = ui.focus;
                ui.getUI((byte) 1).dnFocusIndex = ui.focus;
            }
            if (ui.isSwitchToPageLable()) {
                getPackIcon((byte) (ui.focus - 2));
            }
            byte focus = ui.focus;
            // 如果按左软键
            if (keyCode == -6) {
                switch (focus) {
                    case 0: // 仓库
                        // 如果仓库没有物品被选中,显示菜单;否则取出物品
                        UI_GoodsBox uiBox = getUI_GoodsBox(focus);
                        // With nothing multi-selected, the menu opens only when the focused slot
                        // holds an item. With a selection, all selected items are taken out at
                        // once and the selection is cleared.
                        if (uiBox.getChoiceNum() == 0) {
                            if (uiBox.getIndexGood() != null) {
                                menu = new UI_Menu(new String[]{
                                        VnNN.t("Lấy ra"), VnNN.t("Vứt bỏ"),
                                        VnNN.t("Sắp xếp")
                                });
                                pageOfDialog = 2;
                            }
                        } else {
                            byte[] indexs = uiBox.getMultiSelectedIndex();
                            gameWorld.sendNpcFunctionDepotGetOutMessage(indexs);
                            uiBox.clearMulitSelect();
                        }
                        break;
                    case 1:
                        gameWorld.sendQuickAddPackMaxNumMessage((byte) 5);
                        break;
                    case 7: // 扩充仓库
                        addPackNumAtDepot();
                        break;
                    default:
                        //放入物品
                        //获取包裹信息
                        UI_GoodsBox packBox = getUI_GoodsBoxInPageLabel(focus, 0);
                        byte packChoiceNum = packBox.getChoiceNum();
                        if (!getUI_PageLable(focus).selfFocus) { // 不是标签页时
                            if (packChoiceNum == 0) {
                                //没有物品被选中,显示物品操作菜单
                                RoleGoods good = packBox.getIndexGood();
                                if (good != null) { //显示物品操作菜单
                                    // The split entry (command 3) is offered only for stacks
                                    // larger than one, so case 3 of the pack menu is reachable
                                    // only then.
                                    if (good.getNum() > 1) { //可批量操作,显示"拆分"选项
                                        menu = new UI_Menu(new String[]{
                                                VnNN.t("Cho vào"), VnNN.t("Vứt bỏ"),
                                                VnNN.t("Di chuyển"), VnNN.t("Tách")
                                        });
                                    } else {
                                        menu = new UI_Menu(new String[]{
                                                VnNN.t("Cho vào"), VnNN.t("Vứt bỏ"),
                                                VnNN.t("Di chuyển")
                                        });
                                    }
                                    pageOfDialog = 1;
                                }
                            } else {
                                //有物品被选中,直接操作
                                byte[] indexs = packBox.getMultiSelectedIndex();
                                gameWorld.sendNpcFunctionDepotPutInMessage((byte) (ui.focus - 2), indexs);
                            }
                            // The selection is cleared on both paths, including after items were
                            // put in.
                            packBox.clearMulitSelect();
                        }
                        break;
                }
            } else if (keyCode == -7) {
                //有选中的物品时先取消选择,否则返回
                if (focus == 0) {
                    UI_GoodsBox depotUI = getUI_GoodsBox(0); //获取仓库列表ui
                    if (depotUI.getChoiceNum() != 0) { //有选中的商品
                        depotUI.clearMulitSelect(); //仓库里的商品选择框
                        return;
                    }
                }
                if (focus > 1 && focus < 7) {
                    //获取包裹信息
                    UI_GoodsBox packBox = getUI_GoodsBoxInPageLabel(focus, 0);
                    byte packChoiceNum = packBox.getChoiceNum();
                    if (packChoiceNum != 0) { //有选中的商品
                        packBox.clearMulitSelect(); // 包裹里的商品选择框
                        return;
                    }
                }
                // The cached depot list is dropped before leaving, so the next visit does not show
                // stale items.
                gameWorld.depotNpcGoodsList = null;
                setState((short) 10, true); // 回页面

            } else if (keyCode == -5) {
                if (focus == 1) {
                    gameWorld.sendQuickAddPackMaxNumMessage((byte) 5);
                } else if (focus == 7) {
                    addPackNumAtDepot();
                }
            } else if (keyCode == KEY_NUM0) { //查看物品信息
                UI_Super ui_Super = ui.getUI(focus);
                // Type 12 is a goods box that is read directly. Type 10 is a page label whose
                // goods are in child 0.
                if (ui_Super.type == 12) {
                    UI_GoodsBox goods = (UI_GoodsBox) ui_Super;
                    RoleGoods good = goods.getIndexGood();
                    gameWorld.sendGoodsDetailMessage((byte) 2, good.getType(),
                            ((UI_GoodsBox) ui_Super).getIndex());
                }
                if (ui_Super.type == 10) {
                    UI_GoodsBox goods = ((UI_PageLable) ui_Super).getUI_Goods(0);
                    RoleGoods good = goods.getIndexGood();
                    gameWorld.sendGoodsDetailMessage((byte) 0, good.getType(),
                            ((UI_PageLable) ui_Super).getUI_Goods(0).getIndex());
                }
                showEquipmentIntroIndex = 0;
            }
            // 如果焦点在菜单时
        } else if (pageOfDialog == 1) {
            //背包里的菜单
            menu.keyEvent(keyCode);
            // Command -2 means back. The focused box and its index are captured before the switch
            // so each case uses the same slot.
            byte choice = menu.getCommand();
            UI_GoodsBox goods = getUI_PageLable(ui.focus).getUI_Goods(0);
            byte goodsIndex = getUI_GoodsBoxInPageLabel(ui.focus, 0).getIndex();
            switch (choice) {
                case -2: { // 返回
                    pageOfDialog = 0;
                }
                break;
                case 0: { // 放入仓库
                    byte classify = (byte) (ui.focus - 2); // 背包分类
                    byte[] indexs = getUI_GoodsBoxInPageLabel(ui.focus, 0).getMultiSelectedIndex();
                    gameWorld.sendNpcFunctionDepotPutInMessage(classify, indexs);
                    pageOfDialog = 0;
                }
                break;
                case 1: //删除
                {
                    pageOfDialog = 3;
                }
                break;
                case 2: //移动
                {
                    // The move remembers its origin: the slot index in stateIndex and
                    // actionGoodPos, and the origin widget in ui_pre for the tab check in state 5.
                    getUI_GoodsBoxInPageLabel(ui.focus, 0).state = 0;
                    pageOfDialog = 5;
                    goods.stateIndex = goodsIndex;
                    actionGoodType = 0;
                    actionGoodPos = goodsIndex; //保存当前的操作信息
                    ui_pre = ui.getUI(ui.focus);
                }
                break;
                case 3: //拆分
                {
                    // The split marks the slot with state 1 and clears chatContent, so amount
                    // entry in state 4 starts empty.
                    byte goodIndex = getUI_GoodsBoxInPageLabel(ui.focus, 0).getIndex();
                    getUI_GoodsBoxInPageLabel(ui.focus, 0).state = 1;
                    goods.stateIndex = goodIndex;
                    actionGoodType = 1;
                    actionGoodPos = goodIndex; //重新保存当前的操作信息
                    pageOfDialog = 4;
                    chatContent = "";
                    setInput(2, true);
                }
                break;
                default: {
                }
            }
        } else if (pageOfDialog == 2) { //仓库里的菜单
            menu.keyEvent(keyCode);
            byte choice = menu.getCommand();
            switch (choice) {
                case -2: { // 返回
                    menu = null;
                    pageOfDialog = 0;
                }
                break;
                case 0: { // 取出
                    byte[] indexs = getUI_GoodsBox(ui.focus).getMultiSelectedIndex();
                    gameWorld.sendNpcFunctionDepotGetOutMessage(indexs);
                    pageOfDialog = 0;
                }
                break;
                case 1: //删除
                {
                    pageOfDialog = 3;
                }
                break;
                case 2: { // 仓库整理 类型５，仓库物品整理
                    menu = null;
                    pageOfDialog = 0;
                    gameWorld.sendROLE_GOODS_SORT_MESSAGE((byte) 5);
                }
                break;
                default: {
                }
            }
        } else if (pageOfDialog == 3) { //删除
            if (keyCode == -6 || keyCode == -5) { //删除
                byte focus = ui.focus;
                if (focus == 0) { // 仓库物品
                    byte[] indexs = getUI_GoodsBox(focus).getMultiSelectedIndex();
                    byte isGold = 0;
                    gameWorld.sendNpcFunctionDepotDeletMessage(indexs, isGold);
                } else if (focus > 1 && focus < 7) { //包裹物品
                    byte classify = (byte) (focus - 2); //包裹分类
                    byte[] indexs = getUI_GoodsBoxInPageLabel(focus, 0).getMultiSelectedIndex();
                    byte isGold = 0;
                    gameWorld.sendDeletGoodsFromPack(classify, indexs, isGold);
                }
                pageOfDialog = 0;
            } else if (keyCode == -7) {
                pageOfDialog = 0;
                menu = null;
            }
        } else if (pageOfDialog == 4) //拆分数量输入
        {
            UI_PageLable pPackage = getUI_PageLable(ui.focus);
            UI_GoodsBox goods = pPackage.getUI_Goods(0);
            if (keyCode == -5 || keyCode == -6) { //确认输入
                // The empty check must come before parsing, because "" would throw in
                // Byte.parseByte.
                if (chatContent.equals("")) {
                    //提示输入为空
                    gameWorld.alertManager.addMsg(VnNN.t("Nhập số lượng tách"));
                } else {
                    // Byte.parseByte limits the amount to 1..127 once zero and negatives are
                    // rejected. Text such as "200" or "a" throws NumberFormatException here.
                    if (Byte.parseByte(chatContent) <= 0) {
                        gameWorld.alertManager.addMsg(VnNN.t("Số nhập không hợp lệ"));
                    } else {
                        // A pack label id minus 2 gives the classify sent to the server.
                        gameWorld.sendActionToGoods((byte) (pPackage.id - 2), actionGoodType,
                                (byte) actionGoodPos, Byte.parseByte(chatContent));

                        // Resetting actionGoodType and the box state ends the pending split and
                        // its highlight.
                        actionGoodType = -1;
                        pageOfDialog = 0;
                        goods.state = -1;
                    }
                }
            } else if (keyCode == -7) {
                actionGoodType = -1;
                pageOfDialog = 0;
                goods.state = -1;
            } else {
                inputText.onKeyInput(keyCode);
            }
        } else if (pageOfDialog == 5) { //移动物品到新位置
            ui.keyEvent(keyCode);
            UI_Super ui_pos = ui.getUI(ui.focus);
            byte classifyFocus = ui_pos.id; //包裹分类
            byte classifyType = ui_pos.type;
            byte classifyPr = ui_pre.type;

            UI_PageLable uiLabel = getUI_PageLable(classifyFocus);
            UI_GoodsBox uiGoods = uiLabel.getUI_Goods(0);
            // If the focus moves to a different pack tab while a move is pending, the move is
            // dropped, because the origin slot belongs to another classify.
            if ((ui_pre.id != classifyFocus) && (classifyPr == 10) &&
                    (classifyType == 10)) {
                actionGoodType = -1;
                pageOfDialog = 0;
                uiGoods.state = -1;
            } else if (keyCode == -5) {
                // Dropping onto the slot the item came from is refused with a message, and the
                // move stays pending.
                if (actionGoodPos != uiGoods.getIndex()) {
                    gameWorld.sendActionToGoods((byte) (classifyFocus - 2), actionGoodType,
                            (byte) actionGoodPos,
                            uiGoods.getIndex());
                    actionGoodType = -1;
                    uiGoods.state = -1;
                    pageOfDialog = 0;
                } else {
                    gameWorld.alertManager.addMsg(
                            VnNN.t("Không thao tác được ở vị trí này"));
                }
            } else if (keyCode == -7) {
                actionGoodType = -1;
                pageOfDialog = 0;
                uiGoods.state = -1;
            }
        }
    }

    /**
     * ui.keyEvent runs first so the list command reflects this key press before it indexes
     * achivementIds.
     */
    private void pressedOfDialogNpcFunctionAchivement() {
        ui.keyEvent(keyCode);
        //成就面板
        if (keyCode == -7) {//退出
            gameWorld.achivementIds = null;
            setState(PreState, true);
        } else if (keyCode == -6 || keyCode == -5) {//领取奖励
            UI_List uiList = getUI_List(ui.focus);
            gameWorld.send_ACHIEVEMENT_REWARD(gameWorld.achivementIds[uiList.GetCommand()]);
        } else if (keyCode == KEY_NUM0) {//查看奖励信息
            UI_List uiList = getUI_List(ui.focus);
            gameWorld.send_REWARD_INFO(uiList.GetCommand());
        }

    }

    /**
     * Each row of postHouseDate holds the destination in [0] and the required grade in [1].
     * postHouseMoney is indexed by the same focus.
     */
    private void pressedOfDialogNpcFunctionPostHouse() {
        //驿站
        short[][] data = gameWorld.postHouseDate;
        //首级界面,选择目的地面板
        if (gameWorld.postHouseName != null) {
            if (viewStateOfDialog == 0) {
                if (ui != null) {
                    ui.keyEvent(keyCode);
                    // The destination focus is refreshed from the list on every key in state 0.
                    // State 1 then sends whatever row was focused last.
                    focusOfDialog = (byte) getUI_List(0).GetCommand();
                }
                // Grade is checked before money, so a player short on both is told only about
                // grade.
                if (keyCode == -6 || keyCode == -5) { //传送
                    short needLv = data[focusOfDialog][1]; //等级限制
                    if (gameworld_user.grade >= needLv) { //等级够
                        if (gameworld_user.money >= gameWorld.postHouseMoney[focusOfDialog]) { //金币足够
                            viewStateOfDialog = 1;
                        } else { //金币不足
                            gameWorld.alertManager
                                    .addMsg(VnNN.t("Bạn không đủ tiền"));
                        }
                    } else { //等级不够
                        gameWorld.alertManager.addMsg(VnNN.t("Cấp của bạn chưa đủ"));
                    }
                } else if (keyCode == -7) { //返回
                    gameWorld.clearPosetHouseData();
                    setState((short) 18, true);
                }
            } else //二级面板
            if (viewStateOfDialog == 1) {
                if (keyCode == -6 || keyCode == -5) { //传送
                    gameWorld
                            .sendNpcLeadMessage((byte) 2, -1,
                                    gameWorld.choicedFunctionNPCId, (short) -1,
                                    (byte) data[focusOfDialog][0]);
                } else if (keyCode == -7) { //返回
                    viewStateOfDialog = 0;
                }
            }
        } else {
            if (viewStateOfDialog == 0) {
                if (keyCode == -7) {
                    gameWorld.clearPosetHouseData();
                    setState((short) 18, true);
                }
            }
        }
    }

    private void pressedOfDialogNpcFunctionRefining() {
        if (pressedIntroOfEquipOrSkill()) {
            //物品简单介绍
        } else {
            //精炼
            // 当在装备列表中时
            UI_GoodsBox goodsBox_ = getUI_GoodsBox(ui.focus);
            byte index_ = goodsBox_.getIndex();
            if (viewStateOfDialogL2 == 0) {
                pressedFunctionOfShowOutFit();
                if (keyCode == -6 || keyCode == -5) { // 精炼
                    if (goodsBox_.getIndexGood() != null) {
                        showEquipmentIntroIndex = 0;
                        gameWorld
                                .sendNpcFunctionOutfitRefiningDetialMessage(getItemType(ui.focus),
                                        getItemBlockId(ui.focus, index_));
                    }
                } else if (keyCode == -7) { // 返回
                    setState(PreState, true);
                }
                // clearAction runs after every key on the main view so an action does not carry
                // over to the next press.
                if (ui != null) {
                    ui.clearAction();
                }
            } else {
                pressedRefining();
            }

        }
    }

    /**
     * viewStateOfDialogL2 is 0 for the item view, 1 for the repair menu and 2 for the yes/no
     * confirmation.
     */
    private void pressedOfDialogNpcFunctionRepair() {
        UI_GoodsBox goodsBox_ = getUI_GoodsBox(ui.focus);
        byte index_ = goodsBox_.getIndex();
        RoleGoods goods = goodsBox_.getIndexGood();
        //修理
        if (viewStateOfDialogL2 == 0) {
            if (pressedIntroOfEquipOrSkill()) {
                //物品简单介绍
            } else {
                pressedFunctionOfShowOutFit();
                if (keyCode == -6 || keyCode == -5) { //出修理菜单
                    if (goods != null) {
                        menu = new UI_Menu(repairMenu);
                        viewStateOfDialogL2 = 1;
                    } else {
                        menu = new UI_Menu(repairMenu_blank);
                        viewStateOfDialogL2 = 1;
                    }
                } else if (keyCode == -7) { //返回
                    setState((short) 18, true);
                }

            }
        } else if (viewStateOfDialogL2 == 1) { //一级菜单
            menu.keyEvent(keyCode);
            focusOfList = (byte) menu.getCommand();
            // -1 means the menu has produced no command for this key.
            if (focusOfList != -1) {
                if (focusOfList == -2) { //取消菜单
                    viewStateOfDialogL2 = 0;
                } else {
                    // The short menu lacks the first entry of the full repair menu, so its choices
                    // are shifted up by one to send the same codes. For example, its first entry
                    // (0) goes out as 1.
                    if (menu.menuString.length == 3) {
                        focusOfList += 1;
                    }
                    //1.判断whereType
                    if (goodsBox_.id == 2) {
                        gameWorld
                                .sendNpcFunctionOutfitRepairQuestMessage((byte) -1, focusOfList,
                                        (byte) 0, (byte) index_);
                    } else if (goodsBox_.id == 0) {
                        gameWorld
                                .sendNpcFunctionOutfitRepairQuestMessage((byte) -1, focusOfList,
                                        (byte) 1, EQUE_POST_MAP[index_]);
                    } else if (goodsBox_.id == 1) {
                        gameWorld
                                .sendNpcFunctionOutfitRepairQuestMessage((byte) -1, focusOfList,
                                        (byte) 1, EQUE_POST_MAP[index_]);
                    }
                }
            }
            // Clearing the command keeps the same choice from being sent again on the next key.
            menu.clearCommand();
        } else if (viewStateOfDialogL2 == 2) {
            // Confirmation resends the choice saved in gameWorld, with a first argument of 1
            // instead of -1.
            if (keyCode == -6 || keyCode == -5) { //是
                gameWorld
                        .sendNpcFunctionOutfitRepairQuestMessage((byte) 1, gameWorld.choiceState,
                                gameWorld.choiceOutfitFlag, gameWorld.choiceOutfitPos);
                viewStateOfDialogL2 = 0; // 返回
            } else if (keyCode == -7) { //否
                viewStateOfDialogL2 = 1;
            }
        }
    }

    private void pressedOfDialogNpcFunctionShengJiZhuangBei() {
        if (pressedIntroOfEquipOrSkill()) {
            //物品简单介绍
        } else {
            UI_GoodsBox goodsBox_ = getUI_GoodsBox(ui.focus);
            goodsBox_.getIndex();
            byte item_type = getItemType(ui.focus);
            byte itemBlockId = getItemBlockId(ui.focus, goodsBox_.getIndex());
            // A third-level dialog takes priority over everything else. On the main view, the menu
            // handler gets the key first and consumes it by returning true.
            if (viewStateOfDialogL3 != 0) { //三级对话框
                pressedOnAlertShengJiZhuangBei(goodsBox_.getIndexGood(), item_type, itemBlockId);
            } else if (viewStateOfDialogL2 == 0) { //装备升级的主界面
                if (!pressedOnMenuShengJiZhuangBei(item_type, itemBlockId)) {
                    pressedFunctionOfShowOutFit();
                    if (keyCode == -6 || keyCode == -5) { // 升级装备
                        startShengJiZhuangBei((RoleOutfit) goodsBox_.getIndexGood(), item_type,
                                itemBlockId);
                    } else if (keyCode == -7) { // 返回
                        setState(PreState, true);
                    }
                    if (ui != null) {
                        ui.clearAction();
                    }
                }
            } else { //二级对话框
                pressedShengJiZhuangBei();
            }

        }
    }

    private void pressedOfDialogNpcFunctionTalk() {
        //攻略面板
        if (viewStateOfDialog == 0) {
            // Focus wraps around. With four entries typeCount is 3, so up from 0 goes to 3 and
            // down from 3 goes to 0.
            byte typeCount = (byte) (gameWorld.npcTalk.length - 1);
            if (keyCode == -1) {
                if (focusOfDialog == 0) {
                    focusOfDialog = typeCount;
                } else {
                    focusOfDialog--;
                }
            } else if (keyCode == -2) {
                if (focusOfDialog == typeCount) {
                    focusOfDialog = 0;
                } else {
                    focusOfDialog++;
                }
            } else if (keyCode == -5 || keyCode == -6) {
                viewStateOfDialog = 1;
                focusOfDialogL2 = 0;
                gameWorld.functionCutInfoEveryPage(gameWorld.npcTalk[focusOfDialog][1]);
            } else if (keyCode == -7) {
                setState((short) 18, true);
            }
        } else if (viewStateOfDialog == 1) {
            // Page focus clamps at both ends instead of wrapping.
            if (keyCode == -1) {
                if (focusOfDialogL2 > 0) {
                    focusOfDialogL2--;
                }
            } else if (keyCode == -2) {
                if (focusOfDialogL2 < gameWorld.renWuMessageOfNpc.length - 1) {
                    focusOfDialogL2++;
                }
            } else if (keyCode == -7 || keyCode == -5) { //返回
                viewStateOfDialog = 0;
            }
        }
    }

}
