package com.evvevia;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Game canvas that routes key codes to the current dialog. Which handler runs is chosen by
 * viewStateOfDialog and, inside some dialogs, by viewStateOfDialogL2 and viewStateOfDialogL3.
 */
public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {

    GameUI ui;
    public GUser gameworld_user;
    UI_Menu menu;
    short PreState;
    /**
     * This field is static, so every GameScreen instance shares one value, unlike the L2 and L3
     * focus fields.
     */
    public static byte focusOfDialog = 0;
    public byte focusOfDialogL2 = 0;
    byte focusOfDialogL3;

    public byte pageOfDialog = 0;
    public byte viewStateOfDialog = 0;
    public byte viewStateOfDialogL2 = 0;
    public byte viewStateOfDialogL3;
    /**
     * The key code is volatile so that a write from one thread is visible to the thread that reads
     * it.
     */
    private volatile int keyCode;

    public String chatContent;
    public static byte showEquipmentIntroIndex = 0;// 显示装备还是装备升级Icon
    private byte actionGoodType;
    private int actionGoodPos;
    private final int tagLineNum;
    private String[] bodyMenu;
    private String[] packMenu;
    public final byte[] EQUE_POST_MAP;
    public GameWorld gameWorld;
    private Texter inputText;
    private String[] packMetialMenu;
    private String[] packGoodsMenu;

    /**
     * Key handler for the outfit and pack dialog. The equipment or skill intro gets the key first,
     * and nothing else runs if it consumes it. Across this method, 48 is the '0' key, used to view
     * details. -5 and -6 confirm, -7 goes back or cancels, and -1 and -2 scroll up and down.
     */
    private void pressedOfDialogOutFit() {
        if (!pressedIntroOfEquipOrSkill()) {
            if (this.viewStateOfDialog == 0 || this.viewStateOfDialog == 1) {// 按键产生的效果(默认情况)
                // The focused element is captured before the key is applied, so the code below can
                // tell whether this key moved focus, and from which element type to which.
                UI_Super uiTemp = this.ui.getUI(this.ui.focus);

                this.ui.keyEvent(this.keyCode);
                byte focusUiId = this.ui.getUI(this.ui.focus).id;
                byte focusSubUiId = this.ui.getUI(this.ui.focus).type;
                byte preFocusSubUiId = uiTemp.type;
                // Leaving a page label for the one-key button clears the goods focus of the page
                // that was left, so no slot stays highlighted.
                if (preFocusSubUiId == 10 && focusSubUiId == 11) {
                    ((UI_PageLable) uiTemp).gu.clearFocus();
                }
                // Moving between two different page labels reloads the icons of the new page. The
                // page id minus one is the pack index. Only labels with id 5 or below swap their
                // showInside flags.
                if (uiTemp.id != focusUiId && preFocusSubUiId == 10 && focusSubUiId == 10) {
                    getPackIcon((byte) (((UI_PageLable) this.ui.getUI(this.ui.focus)).id - 1));// 物品分页
                    if (focusUiId <= 5) {
                        ((UI_PageLable) uiTemp).showInside = false;
                        ((UI_PageLable) this.ui.getUI(this.ui.focus)).showInside = true;
                        ((UI_PageLable) this.ui.getUI(this.ui.focus)).gu.clearFocus();
                    }
                }
                if (this.keyCode == -6 || this.keyCode == -5 || this.keyCode == 48) {
                    // An actionGoodType of -1 means no move or split is pending. Any other value
                    // means an earlier menu choice marked a source slot, and this confirm press
                    // picks the target slot in the focused page.
                    if (this.actionGoodType == -1) {
                        if (focusSubUiId == 10) {// 当焦点在包裹的分页或者当前包裹的物品栏里时
                            // 下面是选择包裹的操作
                            UI_PageLable pageLable = (UI_PageLable) this.ui.getUI(this.ui.focus);

                            if (!pageLable.selfFocus) {
                                if (this.keyCode == 48) {
                                    // 查看物品信息(发送服务器请求)
                                    pressedFunctionPackKeyLAndKey0((byte) (pageLable.id - 1), pageLable.getUI_Goods((byte) 0).getIndex(), (byte) 2, (byte) 2, true);
                                } else {
                                    pressedFunctionPackKeyLAndKey0((byte) (pageLable.id - 1), pageLable.getUI_Goods((byte) 0).getIndex(), (byte) 2, (byte) 2, false);
                                    String[] menuItems;
                                    // This branch is entered only with state 0 or 1, so the menu
                                    // is built only when the call above has moved the state to 2.
                                    if (this.viewStateOfDialog == 2) {
                                        if (focusUiId == 1) {
                                            String goodsName = pageLable.getUI_Goods((byte) 0).getIndexGood().getName();
                                            if (ShenQi.getInstance().isShenQi(goodsName)) {
                                                menuItems = ShenQi.getInstance().packMenu;
                                            } else {
                                                menuItems = this.packMenu;
                                            }
                                        } else if (focusUiId == 3) {
                                            menuItems = this.packMetialMenu;
                                        } else if (focusUiId == 5) {
                                            UI_GoodsBox goodshx = pageLable.getUI_Goods((byte) 0);
                                            byte goodsType = goodshx.getIndexGood().getType();
                                            byte goodsSubType0 = goodshx.getIndexGood().getSubType0();
                                            // Only goods of type 4 and sub type 17 on page 5 get
                                            // the ShiZhuangCiXiuSet menu. All other goods there
                                            // get the plain goods menu.
                                            if (goodsType == 4 && goodsSubType0 == 17) {
                                                ShiZhuangCiXiuSet.getInstance();
                                                menuItems = ShiZhuangCiXiuSet.packGoodsMenu;
                                            } else {
                                                menuItems = this.packGoodsMenu;
                                            }
                                        } else {
                                            menuItems = this.packGoodsMenu;
                                        }
                                        this.menu = new UI_Menu(menuItems);
                                    }
                                }
                            }
                        } else if (focusSubUiId == 12) {
                            UI_GoodsBox box = this.getUI_GoodsBox(focusUiId);
                            if (box.getIndexGood() != null) {
                                if (this.keyCode == 48) {
                                    // EQUE_POST_MAP turns the body slot index into the page id the
                                    // detail request expects.
                                    byte pageId = EQUE_POST_MAP[box.getIndex()];
                                    gameWorld.sendGoodsDetailMessage((byte) 1, (byte) 0, pageId); //查看装备的详情
                                    showEquipmentIntroIndex = 0;// 详细介绍中，显示的是装备的介绍
                                } else {
                                    String goodsName = this.getUI_GoodsBox(this.ui.focus).getIndexGood().getName();
                                    if (ShenQi.getInstance().isShenQi(goodsName)) {
                                        this.viewStateOfDialog = 5;
                                        this.menu = new UI_Menu(ShenQi.getInstance().bodyMenu);
                                    } else {
                                        this.viewStateOfDialog = 5;
                                        this.menu = new UI_Menu(this.bodyMenu);
                                    }
                                }
                            }
                        } else if (focusSubUiId == 11) { // 包裹点击一键操作的按钮
                            if (this.keyCode == -5 || this.keyCode == -6) {
                                // Pages 1 to 5 are checked. The first one showing its contents is
                                // sent, as index i - 1.
                                for (byte i = 1; i < 6; i++) {
                                    if (getUI_PageLable(i).showInside) {
                                        gameWorld.sendQuickAddPackMaxNumMessage((byte) (i - 1));
                                        break;
                                    }
                                }
                            } else if (this.keyCode == -7) {
                                this.viewStateOfDialog = 0;
                            }
                        } else if (focusSubUiId == 9) {// 装备隐藏选项
                            if (this.keyCode == -5 || this.keyCode == -6) {
                                UI_ChoiceBox choiceBox = this.getUI_ChoiceBox(8);// 装备隐藏设置
                                // A first choice other than -1 means the hide option is checked.
                                gameworld_user.isHideHeld = (choiceBox.ChoiceNum[0] != -1);
                                gameWorld.sendIfHideArmet(gameworld_user.isHideHeld);// 是否隐藏全身装备
                            } else if (this.keyCode == -7) {
                                this.viewStateOfDialog = 0;
                            }
                        }
                    } else {
                        UI_PageLable pageLable = getUI_PageLable(focusUiId);
                        UI_GoodsBox goodsBox = pageLable.getUI_Goods((byte) 0);
                        // The target must differ from the source slot. If it does not, only an
                        // alert is shown and the pending action stays set.
                        if (this.actionGoodPos == goodsBox.getIndex()) {
                            gameWorld.alertManager.addMsg(VnNN.t("Không thao tác được ở vị trí này"));
                        } else {
                            // After sending, the pending action and the source highlight are
                            // cleared, so the next confirm press opens a menu again.
                            gameWorld.sendActionToGoods((byte) (focusUiId - 1), this.actionGoodType, (byte) this.actionGoodPos, goodsBox.getIndex());
                            this.actionGoodType = -1;
                            goodsBox.state = -1;
                        }
                    }
                } else if (this.keyCode == -7) {
                    // The first -7 only cancels a pending move or split. Only a -7 with nothing
                    // pending leaves the screen.
                    if (this.actionGoodType != -1) {
                        this.actionGoodType = -1;
                        ((UI_GoodsBox) ((UI_PageLable) this.ui.getUI(this.ui.focus)).gu.getUI((byte) 0)).state = -1;
                    } else {
                        // Previous state 30 does not return to itself. It goes back to state 11.
                        if (this.PreState == 30) {
                            setState((short) 11, false);
                        } else {
                            setState(PreState, false);
                        }
                    }
                }
            } else if (this.viewStateOfDialog == 2) // 当菜单弹出时, 要独占按键
            {
                // While the menu is open it takes every key. A command of -1 means nothing chosen
                // yet, and -2 means the menu was cancelled.
                this.menu.keyEvent(this.keyCode);
                byte menuType = this.ui.getUI(this.ui.focus).id;
                byte menuId = this.menu.getCommand();

                if (menuId != -1) {
                    if (menuId == -2) {
                        this.menu = null;
                        this.viewStateOfDialog = 0;
                    } else {
                        UI_GoodsBox box = getUI_PageLable(this.ui.focus).getUI_Goods((byte) 0);
                        byte goodsPos = box.getIndex();
                        RoleGoods goods = box.getIndexGood();
                        boolean needSort = false;
                        // menuType is the id of the focused page and also picks the menu that was
                        // shown. Each menuId below must match the entry order of that menu array.
                        // The ShenQi pack menu has one more entry at index 4, so move, delete and
                        // sort sit one index later than in the plain pack menu.
                        if (menuType == 1) {
                            UI_GoodsBox packbox = getUI_PageLable(this.ui.focus).getUI_Goods((byte) 0);
                            String goodsName = packbox.getIndexGood().getName();
                            if (ShenQi.getInstance().isShenQi(goodsName)) {
                                if (menuId == 0) {
                                    RoleOutfit giver = (RoleOutfit) goods;
                                    // Without goods in the slot, the menu only closes and nothing
                                    // is sent.
                                    if (giver == null) {

                                    } else if (!giver.isJobCanUse()) {
                                        gameWorld.alertManager.addMsg(VnNN.t("Môn phái của bạn không dùng được!"));
                                    } else {
                                        // The equip request is sent only when the user's grade
                                        // reaches the item's use level. It records the slot in
                                        // both changeGoodsPosInUI and changeGoodsPos.
                                        if (gameworld_user.grade >= giver.getLimitUseLevel()) {
                                            gameWorld.changeGoodsPosInUI = goodsPos;
                                            gameWorld.changeGoodsPos = goodsPos;
                                            gameWorld.sendChangeOutFit((byte) goodsPos, (byte) 0);
                                        } else {
                                            gameWorld.alertManager.addMsg(VnNN.t("Cấp không đủ!"));
                                        }
                                    }
                                    this.viewStateOfDialog = 0;
                                    needSort = false;
                                } else if (menuId == 1) {
                                    this.viewStateOfDialog = 10;		//装备升级面板
                                    this.menu = null;
                                    // The upgrade panel is opened with the item type and block id
                                    // of the focused slot. Input then goes to state 10 below.
                                    byte id = getItemType(this.ui.focus);
                                    byte pageId = getItemBlockId(this.ui.focus, goodsPos);
                                    startShengJiZhuangBei((RoleOutfit) goods, id, pageId);
                                    needSort = false;
                                } else if (menuId == 2) {
                                    this.viewStateOfDialog = 11;
                                    startRefing();
                                    needSort = false;
                                } else if (menuId == 3) {
                                    startMeltingVerify();
                                    needSort = false;
                                } else if (menuId == 4) {
                                    byte goodsPos2 = packbox.getIndex();
                                    if (packbox.getIndexGood() != null) {
                                        // The chosen block's name, icon and colour are copied from
                                        // outFitBagBlock before the ShenQi menu opens as state
                                        // 127.
                                        ShenQi.getInstance().choiceOutfitPos = getItemBlockId(this.ui.focus, goodsPos2);
                                        ShenQi.getInstance().name = gameWorld.pack.outFitBagBlock[ShenQi.getInstance().choiceOutfitPos].getName();
                                        ShenQi.getInstance().iconID = gameWorld.pack.outFitBagBlock[ShenQi.getInstance().choiceOutfitPos].getIconId();
                                        ShenQi.getInstance().color = gameWorld.pack.outFitBagBlock[ShenQi.getInstance().choiceOutfitPos].getColor();
                                    }
                                    this.viewStateOfDialog = 127;
                                    this.menu = new UI_Menu(ShenQi.getInstance().sqMenu);
                                    needSort = false;
                                } else if (menuId == 5) {
                                    // Move: the box is marked with state 0 and the source slot.
                                    // Because actionGoodType is then 0, the next confirm press
                                    // completes the move.
                                    box.state = 0;
                                    box.stateIndex = goodsPos;
                                    this.actionGoodType = 0;
                                    this.actionGoodPos = goodsPos;
                                    this.viewStateOfDialog = 0;
                                    needSort = false;
                                } else if (menuId == 6) {
                                    this.viewStateOfDialog = 4;		// 删除物品确认
                                    needSort = false;
                                } else if (menuId == 7) {
                                    needSort = true;
                                }
                            } else {
                                if (menuId == 0) {
                                    RoleOutfit giver = (RoleOutfit) goods;
                                    if (giver == null) {

                                    } else if (!giver.isJobCanUse()) {
                                        gameWorld.alertManager.addMsg(VnNN.t("Môn phái của bạn không dùng được!"));
                                    } else {
                                        if (gameworld_user.grade >= giver.getLimitUseLevel()) {
                                            gameWorld.changeGoodsPosInUI = goodsPos;
                                            gameWorld.changeGoodsPos = goodsPos;
                                            gameWorld.sendChangeOutFit((byte) goodsPos, (byte) 0);
                                        } else {
                                            gameWorld.alertManager.addMsg(VnNN.t("Cấp không đủ!"));
                                        }
                                    }
                                    this.viewStateOfDialog = 0;
                                    needSort = false;
                                } else if (menuId == 1) {
                                    this.viewStateOfDialog = 10;		//装备升级面板
                                    this.menu = null;
                                    byte id = getItemType(this.ui.focus);
                                    byte pageId = getItemBlockId(this.ui.focus, goodsPos);
                                    startShengJiZhuangBei((RoleOutfit) goods, id, pageId);

                                    needSort = false;
                                } else if (menuId == 2) {
                                    this.viewStateOfDialog = 11;
                                    startRefing();
                                    needSort = false;
                                } else if (menuId == 3) {

                                    startMeltingVerify();
                                    needSort = false;
                                } else if (menuId == 4) {
                                    box.state = 0;
                                    box.stateIndex = goodsPos;
                                    this.actionGoodType = 0;
                                    this.actionGoodPos = goodsPos;
                                    this.viewStateOfDialog = 0;
                                    needSort = false;
                                } else if (menuId == 5) {
                                    this.viewStateOfDialog = 4;		// 删除物品确认
                                    needSort = false;
                                } else if (menuId == 6) {
                                    needSort = true;
                                }
                            }

                        } else if (menuType == 3) {
                            if (menuId == 0) {
                                box.state = 0;
                                box.stateIndex = goodsPos;
                                this.actionGoodType = 0;
                                this.actionGoodPos = goodsPos;
                                this.viewStateOfDialog = 0;
                                needSort = false;
                            }
                            if (menuId == 1) {
                                box.state = 1;
                                box.stateIndex = goodsPos;
                                this.actionGoodType = 1;
                                this.actionGoodPos = goodsPos;

                                // Split: the box is marked with state 1. The dialog switches to
                                // state 9, and chatContent is reset before input opens so an
                                // earlier text is not taken as the count.
                                this.viewStateOfDialog = 9;		// 物品拆分面板
                                this.chatContent = "";              // 下面几行和TextArea有关(输入处理)

                                setInput(2, true);

                                needSort = false;
                            } else if (menuId == 2) {
                                gameWorld.sendNpcFunctionMatialUpGradeDetialMessage(goodsPos);
                                needSort = false;
                            } else if (menuId == 3) {
                                this.viewStateOfDialog = 4;		// 删除物品确认
                                needSort = false;
                            } else if (menuId == 4) {
                                needSort = true;
                            }
                        } else if (menuType == 5) {
                            if (menuId == 0) {
                                if (menuType == 2) {
                                    // 药水(bufff)使用
                                    if (gameworld_user.grade >= goods.getLimitUseLevel() && goods.isJobCanUse()) {
                                        gameWorld.changeGoodsPos = goodsPos;
                                        gameWorld.sendheroUseMedicamentMessage(goodsPos, goods.getId());
                                    } else {
                                        if (!goods.isJobCanUse()) {
                                            gameWorld.alertManager.addMsg(VnNN.t("Môn phái của bạn không dùng được!"));
                                        } else {
                                            gameWorld.alertManager.addMsg(VnNN.t("Cấp không đủ!"));
                                        }
                                    }
                                } else if (menuType == 4) {
                                    if (((RoleQuestGood) goods).getQuestId() >= 0) {
                                        if (gameWorld.roleQuestList.isHaveRoleQuest(((RoleQuestGood) goods).getQuestId())) {
                                            gameWorld.alertManager.addMsg(VnNN.t("Đã kích hoạt nhiệm vụ rồi!"));
                                        } else {
                                            // 可以继续
                                            gameWorld.changeGoodsPos = goodsPos;
                                            gameWorld.sendGetNpcMissionDesMessage(-1, ((RoleQuestGood) goods).getQuestId(), (byte) -1);
                                            gameWorld.selectMissionId = ((RoleQuestGood) goods).getQuestId();
                                            this.viewStateOfDialog = 0;
                                        }
                                    } else {
                                        gameWorld.alertManager.addMsg(VnNN.t("Không thể dùng!"));
                                    }
                                } else if (menuType == 5) {
                                    RoleMisc goodness = (RoleMisc) goods;
                                    gameWorld.changeGoodsPos = goodsPos;
                                    if (goodness.testCanUse(gameworld_user.grade)) {
                                        // Goods of sub type 25 send no use request here, but the
                                        // dialog still closes.
                                        if (goodness.getSubType0() != 25) {
                                            gameWorld.sendUseMiscMessage(gameWorld.scene.choicedSpriteType, gameWorld.scene.choicedSpriteId, (byte) goodsPos, (byte) 0, -1);
                                        }
                                    } else {
                                        if (!goods.isJobCanUse()) {
                                            gameWorld.alertManager.addMsg(VnNN.t("Không thể dùng!"));
                                        } else {
                                            gameWorld.alertManager.addMsg(VnNN.t("Cấp không đủ!"));
                                        }
                                    }
                                }
                                this.viewStateOfDialog = 0;
                                needSort = false;
                            } else if (menuId == 1) {
                                box.state = 0;
                                box.stateIndex = goodsPos;
                                this.actionGoodType = 0;
                                this.actionGoodPos = goodsPos;
                                this.viewStateOfDialog = 0;
                                needSort = false;
                            } else if (menuId == 2) {
                                box.state = 1;
                                box.stateIndex = goodsPos;
                                this.actionGoodType = 1;
                                this.actionGoodPos = goodsPos;
                                this.viewStateOfDialog = 9;

                                // 下面几行和TextArea有关(输入处理)
                                this.chatContent = "";
                                setInput(2, true);
                                needSort = false;
                            } else if (menuId == 3) {
                                this.viewStateOfDialog = 4;		// 删除物品确认
                                needSort = false;
                            } else if (menuId == 4) {
                                needSort = true;
                            } else if (menuId == 5) {
                                UI_GoodsBox goodshx = getUI_PageLable(this.ui.focus).getUI_Goods((byte) 0);
                                byte goodsType = goodshx.getIndexGood().getType();
                                byte goodsSubType0 = goodshx.getIndexGood().getSubType0();

                                // The fashion name, icon and slot are stored for any goods. The
                                // view state 119 request is sent only for type 4, sub type 17.
                                ShiZhuangCiXiuSet.getInstance().shiZhuangName = goodshx.getIndexGood().getName();
                                ShiZhuangCiXiuSet.getInstance().shiZhuangId = goodshx.getIndexGood().getIconId();
                                ShiZhuangCiXiuSet.getInstance().shiZhuangIndex = goodshx.getIndex();
                                if (goodsType == 4 && goodsSubType0 == 17) {
                                    this.viewStateOfDialog = 119;
                                    ShiZhuangCiXiuSet.getInstance().send_SHIZHUANG_VIEW(ShiZhuangCiXiuSet.getInstance().shiZhuangIndex);
                                }
                                needSort = false;
                            }
                        } else {// 包裹物品操作
                            if (menuId == 0) {
                                if (menuType == 2) {
                                    // 药水(bufff)使用
                                    if (gameworld_user.grade >= goods.getLimitUseLevel() && goods.isJobCanUse()) {
                                        gameWorld.changeGoodsPos = goodsPos;
                                        gameWorld.sendheroUseMedicamentMessage(goodsPos, goods.getId());
                                    } else {
                                        if (!goods.isJobCanUse()) {
                                            gameWorld.alertManager.addMsg(VnNN.t("Môn phái của bạn không dùng được!"));
                                        } else {
                                            gameWorld.alertManager.addMsg(VnNN.t("Cấp không đủ!"));
                                        }
                                    }
                                } else if (menuType == 4) {
                                    // A negative quest id means the goods start no quest.
                                    if (((RoleQuestGood) goods).getQuestId() >= 0) {
                                        if (gameWorld.roleQuestList.isHaveRoleQuest(((RoleQuestGood) goods).getQuestId())) {
                                            gameWorld.alertManager.addMsg(VnNN.t("Đã kích hoạt nhiệm vụ rồi!"));
                                        } else {
                                            gameWorld.changeGoodsPos = goodsPos;
                                            gameWorld.sendGetNpcMissionDesMessage(-1, ((RoleQuestGood) goods).getQuestId(), (byte) -1);
                                            gameWorld.selectMissionId = ((RoleQuestGood) goods).getQuestId();
                                            // The dialog is closed only when the quest request is
                                            // sent. The alert paths leave it open until the state
                                            // reset below.
                                            this.viewStateOfDialog = 0;
                                        }
                                    } else {
                                        gameWorld.alertManager.addMsg(VnNN.t("Không thể dùng!"));
                                    }
                                } else if (menuType == 5) {
                                    RoleMisc goodness = (RoleMisc) goods;
                                    gameWorld.changeGoodsPos = goodsPos;
                                    if (goodness.testCanUse(gameworld_user.grade)) {
                                        if (goodness.getSubType0() != 25) {
                                            gameWorld.sendUseMiscMessage(gameWorld.scene.choicedSpriteType, gameWorld.scene.choicedSpriteId, (byte) goodsPos, (byte) 0, -1);
                                        }
                                    } else {
                                        if (!goods.isJobCanUse()) {
                                            gameWorld.alertManager.addMsg(VnNN.t("Không thể dùng!"));
                                        } else {
                                            gameWorld.alertManager.addMsg(VnNN.t("Cấp không đủ!"));
                                        }
                                    }
                                }
                                this.viewStateOfDialog = 0;
                                needSort = false;
                            } else if (menuId == 1) {
                                box.state = 0;
                                box.stateIndex = goodsPos;
                                this.actionGoodType = 0;
                                this.actionGoodPos = goodsPos;
                                this.viewStateOfDialog = 0;
                                needSort = false;
                            } else if (menuId == 2) {	// 拆分
                                box.state = 1;
                                box.stateIndex = goodsPos;
                                this.actionGoodType = 1;
                                this.actionGoodPos = goodsPos;
                                this.viewStateOfDialog = 9;

                                // 下面几行和TextArea有关(输入处理)
                                this.chatContent = "";
                                setInput(2, true);
                                needSort = false;
                            } else if (menuId == 3) {
                                this.viewStateOfDialog = 4;		// 删除物品确认
                                needSort = false;
                            } else if (menuId == 4) {
                                needSort = true;
                            }
                        }
                        // Sorting is the only choice that sets needSort. It closes the menu and
                        // sends the page id minus one as the page index, e.g. page 3 sends 2.
                        if (needSort) {
                            this.menu = null;
                            this.viewStateOfDialog = 0;
                            gameWorld.sendROLE_GOODS_SORT_MESSAGE((byte) (menuType - 1));// 发送排序
                        }
                    }
                }
                // A pending command is cleared so the next key event does not handle the same
                // choice again.
                if (this.menu != null) {
                    this.menu.clearCommand();
                }
            } else if (this.viewStateOfDialog == 3) {// 当要确认装备替换时, 要独占按键
                // State 3 confirms swapping the focused body slot. The slot is mapped through
                // EQUE_POST_MAP before the swap request.
                byte bodyid = this.getUI_GoodsBox(this.ui.focus).getIndex();
                if (this.keyCode == -6 || this.keyCode == -5) {// 按键响应
                    gameWorld.changeGoodsPosInUI = bodyid;
                    byte index = EQUE_POST_MAP[gameWorld.changeGoodsPosInUI];
                    gameWorld.changeGoodsPos = index;
                    gameWorld.sendChangeOutFit((byte) index, (byte) 1); // 换装备
                    this.viewStateOfDialog = 0;
                } else if (this.keyCode == -7) {
                    this.viewStateOfDialog = 0;
                }
                return;
            } else if (this.viewStateOfDialog == 4) {// 当要删除物品时, 要独占按键
                UI_Super pageLable = this.ui.getUI(this.ui.focus);
                UI_GoodsBox goodsBox = getUI_PageLable(this.ui.focus).getUI_Goods((byte) 0);
                byte goodindex = goodsBox.getIndex();
                if (this.keyCode == -6 || this.keyCode == -5) {// 按键响应
                    // changeGoodsPos is recorded only when deleting from page 1.
                    if (pageLable.id == 1) {
                        gameWorld.changeGoodsPos = goodindex;
                    }
                    // The request deletes the box's multi-selected indexes, not only the focused
                    // slot.
                    gameWorld.sendDeletGoodsFromPack((byte) (pageLable.id - 1),
                            goodsBox.getMultiSelectedIndex(), (byte) 0); // 删除物品
                    this.viewStateOfDialog = 0;
                } else if (this.keyCode == -7) {
                    this.viewStateOfDialog = 0;
                }
                return;
            } else if (this.viewStateOfDialog == 5) {
                this.menu.keyEvent(this.keyCode);
                byte menuId = this.menu.getCommand();
                if (menuId != -1) {
                    if (menuId == -2) {
                        this.menu = null;
                        this.viewStateOfDialog = 0;
                    } else {
                        // State 5 is the body slot menu. The ShenQi body menu's fifth entry only
                        // asks the user to take the item off first.
                        String goodsName = this.getUI_GoodsBox(this.ui.focus).getIndexGood().getName();
                        if (ShenQi.getInstance().isShenQi(goodsName)) {
                            if (menuId == 0) {
                                this.viewStateOfDialog = 3;
                            } else if (menuId == 1) {
                                this.viewStateOfDialog = 10;		//装备升级面板
                                this.menu = null;
                                UI_GoodsBox box2 = this.getUI_GoodsBox(this.ui.focus);
                                byte goodsPos2 = box2.getIndex();
                                byte id = getItemType(this.ui.focus);
                                byte pageId = getItemBlockId(this.ui.focus, goodsPos2);
                                startShengJiZhuangBei((RoleOutfit) box2.getIndexGood(), id, pageId);
                            } else if (menuId == 2) {
                                this.viewStateOfDialog = 11;
                                startRefing();
                            } else if (menuId == 3) {
                                startMeltingVerify();
                            } else if (menuId == 4) {
                                gameWorld.alertManager.addMsg(VnNN.t("Hãy tháo trang bị rồi thử lại"));
                            }
                        } else {
                            if (menuId == 0) {
                                this.viewStateOfDialog = 3;
                            } else if (menuId == 1) {
                                this.viewStateOfDialog = 10;		//装备升级面板
                                this.menu = null;
                                UI_GoodsBox box2 = this.getUI_GoodsBox(this.ui.focus);
                                byte goodsPos2 = box2.getIndex();
                                byte id = getItemType(this.ui.focus);
                                byte pageId = getItemBlockId(this.ui.focus, goodsPos2);
                                startShengJiZhuangBei((RoleOutfit) box2.getIndexGood(), id, pageId);

                            } else if (menuId == 2) {
                                this.viewStateOfDialog = 11;
                                startRefing();
                            } else if (menuId == 3) {
                                startMeltingVerify();
                            }
                        }
                    }
                }
                return;
            } else if (this.viewStateOfDialog == 7) {
                if (!pressedIntroOfEquipOrSkill()) {
                    if (this.viewStateOfDialogL2 == 0) {
                        if (this.keyCode == -1) {
                            // The tag text scrolls one page of tagLineNum lines at a time.
                            // Scrolling down past the last page moves into the reward list, but
                            // only when there are rewards.
                            if (gameWorld.tagStr.tagStartIndex > 0) {
                                gameWorld.tagStr.tagStartIndex -= tagLineNum;
                            }
                        } else if (this.keyCode == -2) {
                            if (gameWorld.tagStr.tagStartIndex + tagLineNum < gameWorld.tagStr.getTotalLine()) {
                                gameWorld.tagStr.tagStartIndex += tagLineNum;
                            } else if (gameWorld.wenAndWu[1] > 0) { // 可以显示物品详情
                                this.viewStateOfDialogL2 = 1;
                            }
                        }
                    } else if (this.viewStateOfDialogL2 == 1) {
                        if (this.keyCode == -1) {
                            // Up from the first reward returns to the text view. Down stops at the
                            // last reward, wenAndWu[1] - 1.
                            if (focusOfDialogL3 > 0) {
                                focusOfDialogL3--;
                            } else {
                                this.viewStateOfDialogL2 = 0;
                            }
                        } else if (this.keyCode == -2) {
                            if (focusOfDialogL3 < gameWorld.wenAndWu[1] - 1) {
                                focusOfDialogL3++;
                            }
                        } else if (this.keyCode == 48) {
                            // wenAndWu[0] is the first reward row and wenAndWu[1] the row count,
                            // so focus is an offset into renWuJiangLiInt. For example, with
                            // wenAndWu[0] = 3 and focus 1, row 4 is read. Column 0 is stored as
                            // the intro type, 2 as the icon, 4 as the colour, 6 as the bind flag
                            // (1 means bound) and 7 as the level limit.
                            int realIndex = focusOfDialogL3 + gameWorld.wenAndWu[0];
                            gameWorld.sendGoodsDetailMessage((byte) 4, (byte) gameWorld.renWuJiangLiInt[realIndex][0], gameWorld.renWuJiangLiInt[realIndex][1]);

                            gameWorld.questGoodsShowIntroType = (byte) gameWorld.renWuJiangLiInt[realIndex][0];
                            gameWorld.questGoodsShowIntroName = gameWorld.renWuJiangLiName[realIndex];
                            gameWorld.questGoodsShowIntroColor = gameWorld.renWuJiangLiInt[realIndex][4];
                            gameWorld.questGoodsShowIntroIconId = gameWorld.renWuJiangLiInt[realIndex][2];
                            gameWorld.questGoodsShowlimitLevel = (short) gameWorld.renWuJiangLiInt[realIndex][7];
                            gameWorld.questGoodsShowBind = gameWorld.renWuJiangLiInt[realIndex][6] == 1;
                        }
                    }
                    if (this.keyCode == -6 || this.keyCode == -5) {
                        // Confirm sends an accept request only when getOrGiveMission is 2.
                        // Otherwise it does nothing.
                        if (gameWorld.getOrGiveMission == 2) { // 接受任务
                            gameWorld.sendGetMissionMessage(gameWorld.selectMissionId);
                        }
                    } else if (this.keyCode == -7) {
                        this.viewStateOfDialog = 0;
                        // Leaving resets the L2 and L3 focus and the L2 view state, so the next
                        // open starts at the text.
                        focusOfDialogL3 = 0;
                        this.focusOfDialogL2 = 0;
                        this.viewStateOfDialogL2 = 0;
                    }
                }
            } else if (this.viewStateOfDialog == 8) {
                if (this.keyCode == -6 || this.keyCode == -5) {
                    // The slot sent is focusOfDialog * 5 + pageOfDialog. For example, focus 2 on
                    // page 3 sends 13. The result is cast to byte.
                    gameWorld.sendUseMiscMessage(gameWorld.scene.choicedSpriteType, gameWorld.scene.choicedSpriteId, (byte) (focusOfDialog * 5 + pageOfDialog), (byte) 1, -1);
                    this.viewStateOfDialog = 0;
                    focusOfDialogL3 = 0;
                    this.focusOfDialogL2 = 0;
                    this.viewStateOfDialogL2 = 0;
                } else if (this.keyCode == -7) {
                    this.viewStateOfDialog = 0;
                    focusOfDialogL3 = 0;
                    this.focusOfDialogL2 = 0;
                    this.viewStateOfDialogL2 = 0;
                }
                return;
            } else if (this.viewStateOfDialog == 9) {// 当要拆分包裹物品时, 要独占按键
                UI_PageLable pageLable = getUI_PageLable(this.ui.focus);
                UI_GoodsBox goodsBox = pageLable.getUI_Goods((byte) 0);

                if (this.keyCode == -6 || this.keyCode == -5) {// 按键响应
                    // The split count is read from chatContent, which the text input fills. Only
                    // counts from 1 to 127 are sent. Zero or a negative number shows the
                    // invalid-number alert. Byte.parseByte throws NumberFormatException for text
                    // that is not a number in the byte range.
                    if (this.chatContent.equals("")) {
                        gameWorld.alertManager.addMsg(VnNN.t("Nhập số lượng tách"));
                    } else if (Byte.parseByte(this.chatContent) > 0) {
                        gameWorld.sendActionToGoods((byte) (pageLable.id - 1),
                                this.actionGoodType, (byte) this.actionGoodPos,
                                Byte.parseByte(this.chatContent));
                        this.actionGoodType = -1;
                        this.viewStateOfDialog = 0;
                        goodsBox.state = -1;
                    } else {
                        gameWorld.alertManager.addMsg(VnNN.t("Số nhập không hợp lệ"));
                    }
                } else if (this.keyCode == -7) {
                    this.actionGoodType = -1;
                    this.viewStateOfDialog = 0;
                    goodsBox.state = -1;
                } else {
                    // Keys other than confirm and cancel go to the count input.
                    inputText.onKeyInput(keyCode);
                }
            } else if (this.viewStateOfDialog == 10) {
                UI_GoodsBox box;
                // Focus 0 is the body goods box, and any other focus is a pack page label, so the
                // box is looked up differently.
                if (this.ui.focus == 0) {
                    box = this.getUI_GoodsBox(this.ui.focus);
                } else {
                    box = getUI_PageLable(this.ui.focus).getUI_Goods((byte) 0);
                }
                box.getIndex();
                byte id = getItemType(this.ui.focus);
                byte pageId = getItemBlockId(this.ui.focus, box.getIndex());
                // An open alert (L3 not 0) takes the key first. With L2 at 0, the upgrade menu
                // gets it. Otherwise the upgrade panel handles it.
                if (this.viewStateOfDialogL3 != 0) {
                    pressedOnAlertShengJiZhuangBei(box.getIndexGood(), id, pageId);
                } else if (this.viewStateOfDialogL2 == 0) {
                    if (!pressedOnMenuShengJiZhuangBei(id, pageId)) {
                        if (this.keyCode == -6 || this.keyCode == -5) {
                            startShengJiZhuangBei((RoleOutfit) box.getIndexGood(), id, pageId);
                        } else if (this.keyCode == -7) {
                            this.viewStateOfDialog = 0;
                        }
                        if (this.ui != null) {
                            this.ui.clearAction();
                        }
                    } else {
                        // If the menu handled the key and closed itself, the dialog closes too.
                        if (this.menu == null) {
                            this.viewStateOfDialog = 0;
                        }
                    }
                } else {
                    pressedShengJiZhuangBei();
                }
            } else if (this.viewStateOfDialog == 11) {
                // With L2 at 0, only -7 is handled, and it closes the refining view.
                if (this.viewStateOfDialogL2 == 0) {
                    if (this.keyCode == -7) {
                        this.viewStateOfDialog = 0;
                    }
                } else {
                    pressedRefining();
                }
            } else if (this.viewStateOfDialog == 12) {
                UI_GoodsBox goodsBox = getUI_PageLable(this.ui.focus).getUI_Goods((byte) 0);
                byte index = goodsBox.getIndex();
                pressedMatetrial(index);
            } else if (this.viewStateOfDialog == 13) {
                pressedOfRoleOutFitFusionChooseList();
                return;
            } else if (this.viewStateOfDialog == 14) {
                pressedOfRoleOutFitFusionPreview();
                return;
            } else if (this.viewStateOfDialog == 119) {
                // State 119 belongs to ShiZhuangCiXiuSet. Every state not matched above, such as
                // 127, goes to ShenQi.
                ShiZhuangCiXiuSet.getInstance().keyEvent(this.keyCode, this.viewStateOfDialog);
            } else {
                ShenQi.getInstance().keyEvent(this.keyCode, this.viewStateOfDialog);
            }
        }
    }
}
