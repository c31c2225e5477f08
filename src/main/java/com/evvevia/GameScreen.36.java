package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Vector;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {

    GameUI ui;
    UI_Menu menu;

    /**
     * volatile, so a key written on one thread is seen by the thread that handles it.
     */
    private volatile int keyCode;

    short PreState; // 压场下的前一个状态

    public static byte focusOfDialog;

    /* 宝石镶嵌 */
    private byte[] selectBoxLocate;
    /**
     * These are static, so the inlay state is shared by every GameScreen instance and persists
     * when the screen is left.
     */
    public static int xiangqianState = 0;
    public static int xiangqianIndex = 0;
    public static int xiangqianStoneIndex = 0;
    private boolean isFirstInlay;
    public int[] holeSkillIconId;
    /* 宠物技能 */
    public PetSkill[] petSkill;
    public byte petSkillCurPage;
    public byte petSkillMaxPage;
    private byte petSkillIndex;
    private byte petSkillState;
    private boolean needRemind;

    /* 精炼模块 */
    public static byte showEquipmentIntroIndex;
    public byte refiningMinFocuseIndex;
    public short[] refingDGearScore;

    public GameWorld gameWorld;


    /* 升级装备 */
    public byte updateType;
    /* 对话 */
    public short dialogId;
    public byte viewStateOfDialog;
    public byte viewStateOfDialogL2;
    private int Email_RECEIVE_page_focus = 0;
    /**
     * Number of mail rows per page, taken from the screen height and Defaults.sfh. If sfh were 20,
     * this gives 200 / 20 - 1 = 9. The value must stay above zero, because pages are indexed by
     * it.
     */
    private static final byte mailNumPerpage = (byte) (200 / Defaults.sfh - 1);
    /* 邮件 */
    private Vector selectVec;
    private boolean isMarkAll;
    public int email_id;
    public boolean email_delete_confirm = false; //是否点击删除了

    int EMAIL_RECEIVE_state;
    String EMAIL_RECEIVE_state1_title;
    String EMAIL_RECEIVE_state1_name;
    String EMAIL_WRITE_name;
    public OneRow_EMAIL_RECEIVE email_Object;
    private Email_Menu_list[] email_Menu_Receive;

    public byte recvGoodsSelected = 0;
    public byte[] recieveGridId;

    Pack userpack;

    /* 精炼 */
    private void pressedRefining() {
        //精炼时候的鼠标上下是用来显示介绍的
        if (viewStateOfDialogL2 == 1) {
            if (keyCode == -1) {//上
                if (showEquipmentIntroIndex > refiningMinFocuseIndex) {
                    showEquipmentIntroIndex--;
                    updataRefingIntro(0, (byte) (showEquipmentIntroIndex - refiningMinFocuseIndex));
                }
            } else if (keyCode == -2) {//下
                if (showEquipmentIntroIndex < gameWorld.showEquipmentIntroIndexMax) {
                    showEquipmentIntroIndex++;
                    updataRefingIntro(0, (byte) (showEquipmentIntroIndex - refiningMinFocuseIndex));
                }
            } else if (keyCode == -6 || keyCode == -5) {
                // The score array is indexed relative to the first focusable row. With
                // refiningMinFocuseIndex 2 and showEquipmentIntroIndex 5, the index is 3. The
                // up/down clamps keep it between 0 and showEquipmentIntroIndexMax - min.
                byte refIndex = (byte) (showEquipmentIntroIndex - refiningMinFocuseIndex);
                // A score of zero or less shows an alert and sends nothing to the server.
                if (refingDGearScore[refIndex] <= 0) {
                    gameWorld.alertManager.addMsg(VnNN
                            .t("Kh\u00f4ng th\u1ec3 tinh luy\u1ec7n th\u00eam"));
                } else {
                    gameWorld.sendNpcFunctionOutfitRefiningMessage(
                            refIndex, (byte) 2);
                }
            } else if (keyCode == -7) {
                viewStateOfDialogL2 = 0;
                releaseRefiningData();
                // Leaving from dialog 3 also closes the outer dialog view.
                if (dialogId == 3) {
                    viewStateOfDialog = 0;
                }
            }

        } else if (viewStateOfDialogL2 == 3) {
            //精炼确定
            if (keyCode == -6 || keyCode == -5) {
                byte refIndex = (byte) (showEquipmentIntroIndex - refiningMinFocuseIndex);
                gameWorld.sendNpcFunctionOutfitRefiningMessage(
                        refIndex, (byte) 1);
                viewStateOfDialogL2 = 1;
            } else if (keyCode == -7) {
                byte refIndex = (byte) (showEquipmentIntroIndex - refiningMinFocuseIndex);
                gameWorld.sendNpcFunctionOutfitRefiningMessage(
                        refIndex, (byte) 0);
                viewStateOfDialogL2 = 1;
            }
        }

    }

    /* 升级装备 */
    private void pressedShengJiZhuangBei() {
        if (viewStateOfDialogL2 == 1) {
            if (keyCode == -1) {
                if (showEquipmentIntroIndex > 0) {
                    showEquipmentIntroIndex--;
                }
            } else if (keyCode == -2) {
                if (showEquipmentIntroIndex < gameWorld.showEquipmentIntroIndexMax) {
                    showEquipmentIntroIndex++;
                }
            } else if (keyCode == -6 || keyCode == -5) {//确定
                gameWorld.sendNpcFunctionOutfitUpGradeMessage((byte) 0, updateType, (byte) 2);
            } else if (keyCode == -7) {//取消
                viewStateOfDialogL2 = 0;
                updateType = -1;
                if (dialogId == 3) {
                    viewStateOfDialog = 0;
                }
            }

        } else if (viewStateOfDialogL2 == 7) {
            //升级确认
            if (keyCode == -6 || keyCode == -5) {
                gameWorld.sendNpcFunctionOutfitUpGradeMessage((byte) 0, updateType, (byte) 1);
                viewStateOfDialogL2 = 1;
            } else if (keyCode == -7) {
                gameWorld.sendNpcFunctionOutfitUpGradeMessage((byte) 0, updateType, (byte) 0);
                viewStateOfDialogL2 = 1;
            }
        }
    }

    /*
     *  0:阅读
     *  1,4:保存
     *  2,5:标记
     *  3,6:删除
     *  7,8:全部标记
     */
    private void pressed_EMAIL_RECEIVE_MENU() {
        String lockedMsg = VnNN.t("Th\u01b0 \u0111\u00e3 l\u01b0u kh\u00f4ng xo\u00e1 \u0111\u01b0\u1ee3c, h\u00e3y b\u1ecf l\u01b0u tr\u01b0\u1edbc");
        String partLockedMsg = VnNN.t("Th\u01b0 \u0111\u00e3 l\u01b0u s\u1ebd gi\u1eef l\u1ea1i, th\u01b0 kh\u00e1c xo\u00e1 kh\u00f4ng kh\u00f4i ph\u1ee5c \u0111\u01b0\u1ee3c. X\u00e1c nh\u1eadn xo\u00e1?");
        String singleDeleteMsg = VnNN.t("Th\u01b0 xo\u00e1 s\u1ebd kh\u00f4ng kh\u00f4i ph\u1ee5c \u0111\u01b0\u1ee3c, ch\u1eafc ch\u1eafn xo\u00e1?");
        String multiDeleteMsg = VnNN.t("C\u00e1c th\u01b0 n\u00e0y xo\u00e1 s\u1ebd kh\u00f4ng kh\u00f4i ph\u1ee5c, ch\u1eafc ch\u1eafn xo\u00e1?");
        Email_Menu_list temp = email_Menu_Receive[Email_RECEIVE_page_focus];
        email_Object = temp.getObject(temp.focus);
        email_id = email_Object.id;
        menu.keyEvent(this.keyCode);
        byte selectType = menu.getCommand();

        // Only positive commands are mapped through the focused mail's actionId table. Zero (read)
        // and negative values such as -2 (back) pass through unchanged, so the case labels below
        // refer to the mapped action ids, not to menu rows.
        if (selectType > 0) {
            selectType = temp.actionId[selectType];
        }
        switch (selectType) {
            case -2:
                EMAIL_RECEIVE_state = 0;
                break;
            case 0:
                gameWorld.send_EMAIL_READ(email_Object.id);//阅读
                EMAIL_RECEIVE_state1_title = email_Object.text;
                email_Object.isReaded = true;
                break;
            case 1:
            case 4:
                gameWorld.send_EMAIL_LOCK(email_id, selectType == 1);//保存邮件
                EMAIL_RECEIVE_state = 0;
                break;
            case 2:
            case 5:
                // Mails are numbered across all pages, so the global index is page *
                // mailNumPerpage + focus; with 9 mails per page, page 2 and focus 3 give 21. Cases
                // 7 and 8 below use the same numbering.
                emailMarkedAs(Email_RECEIVE_page_focus * mailNumPerpage + temp.focus, email_Object, selectType == 2);
                String str = email_Object.isMarked ? VnNN.t("\u0110\u00e1nh d\u1ea5u th\u00e0nh c\u00f4ng") : VnNN.t("\u0110\u00e3 b\u1ecf \u0111\u00e1nh d\u1ea5u");
                gameWorld.alertManager.addMsg(str);
                EMAIL_RECEIVE_state = 0;
                break;

            case 3:
            case 6:
                // allLocked starts true and hasLocked false. If no selected id matches a mail in
                // EMAIL_RECEIVE_list, the result is the multi-delete prompt. If every match is
                // locked, the result is the locked prompt. A mix of locked and unlocked gives the
                // partial prompt.
                boolean allLocked = true;
                boolean hasLocked = false;
                String delMsg = singleDeleteMsg;
                if (selectVec.size() > 0) { //有选中数据
                    for (int i = 0; i < selectVec.size(); i++) {
                        int emailId = Integer.parseInt(selectVec.elementAt(i).toString());
                        for (int j = 0; j < gameWorld.EMAIL_RECEIVE_list.size(); j++) {
                            OneRow_EMAIL_RECEIVE obj = (OneRow_EMAIL_RECEIVE) gameWorld.EMAIL_RECEIVE_list.elementAt(j);
                            if (obj.id == emailId) {
                                hasLocked = obj.isLock ? true : hasLocked;
                                allLocked = !obj.isLock ? false : allLocked;
                            }
                        }
                    }
                    delMsg = hasLocked ? (allLocked ? lockedMsg : partLockedMsg) : multiDeleteMsg;
                } else {
                    if (email_Object.isLock) {
                        delMsg = lockedMsg;
                    }
                }

                gameWorld.alertManager.addNomalAlert(delMsg, 213);
                EMAIL_RECEIVE_state = 0;
                this.email_delete_confirm = true;
                break;

            case 7:
            case 8: {
                isMarkAll = (selectType == 7);
                for (int i = 0; i < email_Menu_Receive.length; i++) {
                    Email_Menu_list list = email_Menu_Receive[i];
                    for (int j = 0; j < list.vector.size(); j++) {
                        // This local variable hides the email_Object field inside this block, so
                        // the field keeps the mail that had focus.
                        OneRow_EMAIL_RECEIVE email_Object = list.getObject(j);
                        emailMarkedAs(mailNumPerpage * i + j, email_Object, isMarkAll);
                    }
                }
                String msg2 = isMarkAll ? VnNN.t("\u0110\u00e3 \u0111\u00e1nh d\u1ea5u to\u00e0n b\u1ed9") : VnNN.t("\u0110\u00e3 b\u1ecf \u0111\u00e1nh d\u1ea5u to\u00e0n b\u1ed9");
                gameWorld.alertManager.addMsg(msg2);
                EMAIL_RECEIVE_state = 0;
                break;
            }
        }
        // The command is cleared so it is not handled again on the next key.
        menu.clearCommand();
    }

    private void pressed_EMAIL_RECEIVE_READING() {
        // If the item/skill intro view consumes the key, nothing else on this screen reacts to it.
        if (pressedIntroOfEquipOrSkill()) {
            return;
        }

        if (this.viewStateOfDialog == 0) {
            if (this.keyCode == -6) {
                viewStateOfDialog = 1;
            } else if (this.keyCode == -7) {
                gotoMailBox();
            } else {
                this.ui.keyEvent(keyCode);
                if (1 == ui.focus) { // 附件网格
                    if (ui.actionType == 0) {
                        if (null != getUI_GoodsBox(1).getIndexGood()) {
                            recvGoodsSelected = getUI_GoodsBox(1).getIndex();
                            // recieveGridId maps the box index to the attachment grid id the
                            // server expects. Byte -1 (case 0 below) requests every attachment at
                            // once.
                            gameWorld.send_EMAIL_ATTACH_RECEIVE_MESSAGE_Message(email_id, recieveGridId[recvGoodsSelected]);
                        }
                    } else if (this.keyCode == 48) {
                        RoleGoods g = getUI_GoodsBox(1).getIndexGood();
                        if (g != null) {
                            byte index = getUI_GoodsBox(1).getIndex();
                            gameWorld.sendGoodsDetailMessage((byte) 10, g.getType(), index);
                            gameWorld.questGoodsShowIntroName = g.getWholeName();
                            gameWorld.questGoodsShowIntroIconId = g.getIconId();
                            gameWorld.questGoodsShowIntroColor = g.getColor();
                            gameWorld.questGoodsShowlimitLevel = g.getLimitUseLevel();
                            gameWorld.questGoodsShowBind = g.isBinded();
                        }
                    }

                }

                // Focus on the button row opens the function menu. Focus is then restored to the
                // previous element, so closing the menu does not leave the button focused.
                if (3 == ui.focus) { // 按钮
                    this.viewStateOfDialog = 1;
                    ui.setFocus(ui.prefocus);
                }
                // Clearing the action stops the same grid action from firing again on the next
                // key.
                ui.clearAction();
            }
        } else if (1 == viewStateOfDialog) { //功能选择界面
            this.menu.keyEvent(keyCode);
            switch (this.menu.getCommand()) {
                case 0: //全部接收
                    gameWorld.send_EMAIL_ATTACH_RECEIVE_MESSAGE_Message(email_id, (byte) -1);
                    gotoMailBox();
                    break;
                case 1: //提取现金
                    gameWorld.send_EMAIL_ATTACH_RECEIVE_MESSAGE_Message(email_id, (byte) ClientConstants.ATTACH_MONEY_GRID);
                    gotoMailBox();
                    break;
                case 2: //回信
                    EMAIL_WRITE_name = EMAIL_RECEIVE_state1_name;
                    setDialog((short) 131);
                    break;
                case 3: //退信
                    // Return-to-sender needs a second confirmation in state 2. Only OK (-6) there
                    // sends it.
                    viewStateOfDialog = 2;
                    gameWorld.worldAlertMessage = VnNN.t("Ch\u1eafc ch\u1eafn tr\u1ea3 l\u1ea1i th\u01b0?");
                    break;
                case -2:
                    viewStateOfDialog = 0;
                    break;
            }
            if (menu != null) {
                menu.clearCommand();
            }
        } else if (2 == viewStateOfDialog) {
            if (-6 == keyCode) {
                gameWorld.send_EMAIL_SEND_BACK_Message(email_id);
                gotoMailBox();
            } else if (-7 == keyCode) {
                viewStateOfDialog = 0;
            }

        }

    }

    private void pressed_EMAIL_RECEIVE_list() {
        if (keyCode == -7) {
            setState((short) 99, true);
            // The page array is dropped on exit so it is rebuilt on the next entry.
            email_Menu_Receive = null;
        } else if (email_Menu_Receive != null && email_Menu_Receive.length > 0) {
            // The key goes to the current page's list before any page change, so left/right also
            // reach the list. The page index is clamped to 0..length-1.
            email_Menu_Receive[Email_RECEIVE_page_focus].keyPressed(keyCode);

            if (keyCode == -3) {
                Email_RECEIVE_page_focus = (Email_RECEIVE_page_focus > 0) ? Email_RECEIVE_page_focus - 1 : Email_RECEIVE_page_focus;
            } else if (keyCode == -4) {
                Email_RECEIVE_page_focus = (Email_RECEIVE_page_focus < email_Menu_Receive.length - 1) ? Email_RECEIVE_page_focus + 1 : Email_RECEIVE_page_focus;
            }
        }
    }


    private void pressed_LABORAGE_INFO_NPC_FUNCTION() {
        if (keyCode == -1) {

            if (focusOfDialog > 0) {
                focusOfDialog--;
            }

        } else if (keyCode == -2) {

            // Focus is clamped to the last NPC message. With an empty array it stays at 0.
            if (focusOfDialog < gameWorld.renWuMessageOfNpc.length - 1) {
                focusOfDialog++;
            }
        } else if (keyCode == -7) {

            setState((short) 18, true);
        }

    }

    private void pressed_LABORAGE_DETIAL_FUNCTION_LABORAGE() {
        if (ui != null) {
            ui.keyEvent(keyCode);
        }
        // Confirm and cancel both return to state 18.
        if (keyCode == -6 || keyCode == -5) {

            setState((short) 18, true);
        } else if (keyCode == -7) {

            setState((short) 18, true);
        }

    }


    /* 宠物技能 */
    private void pressed_PET_EDUCATE(int keyCode) {

        switch (petSkillState) {
            case 0:
                if (keyCode == -7) {
                    needRemind = true;
                    petSkillIndex = 0;
                    this.setState(PreState, true);
                }
                if (keyCode == -6 || keyCode == -5) {/* 学习 或者 升级 */
                    // The confirmation (state 1) appears only while needRemind is set. Accepting
                    // it clears needRemind until the player backs out of this screen, so later
                    // upgrades are sent directly.
                    if (PetSkill.upgradeNeedType == 0 && needRemind) {
                        petSkillState = 1;
                    } else {
                        gameWorld.send_PET_SKILL_UPGRADE(petSkill[petSkillIndex].skillId);
                    }

                }
                if (keyCode == -3 && petSkillCurPage > 0) {
                    this.petSkillCurPage--;
                    gameWorld.send_PET_SKILL();
                    petSkillIndex = 0;
                }
                // Pages run from 0 to petSkillMaxPage - 1. Each page change requests the page
                // again from the server.
                if (keyCode == -4 && petSkillCurPage + 1 < petSkillMaxPage) {
                    this.petSkillCurPage++;
                    gameWorld.send_PET_SKILL();
                    petSkillIndex = 0;
                }

                if (ui != null) {
                    ui.keyEvent(keyCode);
                    // After every key, the selected skill is whatever the list reports. This
                    // overrides the reset to 0 made by a page change above.
                    petSkillIndex = (byte) this.getUI_List(0).GetCommand();
                }
                break;
            case 1:
                if (keyCode == -7) {
                    petSkillState = 0;
                }
                if (keyCode == -6) {
                    needRemind = false;
                    gameWorld.send_PET_SKILL_UPGRADE(petSkill[petSkillIndex].skillId);
                    petSkillState = 0;
                }
                break;
        }
    }

    /* 宝石 */
    private void pressed_YAOBEI_XIANGQIAN(int key) {
        switch (GameScreen.xiangqianState) {
            case 0:
                if (this.keyCode == -7) {
                    //清理宝石镶嵌系统
                    clearHoleSkillIcon();
                    // ui is released and set to null before setState, so the ui.keyEvent below
                    // must stay null-guarded.
                    if (ui != null) {
                        ui.release();
                        ui = null;
                    }
                    gameWorld.release_ShipinXiangqian();

                    holeSkillIconId = null;
                    selectBoxLocate = null;
                    setState(PreState, true);
                } else if (keyCode == -6 || keyCode == -5) {//开始镶嵌

                    UI_GoodsBox select = getUI_GoodsBox(ui.focus);
                    // The bag cell is saved so that backing out of the hole view (state 1) can
                    // rebuild the bag with the same cell focused. selectBoxLocate must hold at
                    // least two entries here.
                    selectBoxLocate[0] = select.lineIndex;
                    selectBoxLocate[1] = select.colIndex;
                    xiangqianIndex = select.getIndex();
                    gameWorld.initHole();
                    // The hole view is requested only when the chosen bag slot holds an item that
                    // isYaoshiOrBeishi. For any other item the state stays 0.
                    if (userpack.outFitBagBlock[xiangqianIndex] != null && userpack.outFitBagBlock[xiangqianIndex].isYaoshiOrBeishi()) {
                        gameWorld.send_SHIPIN_XIANGQIAN_CHAKAN((byte) xiangqianIndex);
                    }
                } else if (keyCode == 48) {
                    UI_GoodsBox select = getUI_GoodsBox(ui.focus);
                    gameWorld.sendGoodsDetailMessage((byte) 0, (byte) 0, select.getIndex());
                    GameScreen.xiangqianState = 6;
                }
                // Flow checks use the keyCode field, but the UI receives the key parameter.
                if (ui != null) {
                    ui.keyEvent(key);
                }
                break;
            case 1:
                if (this.keyCode == -7) { // 返回背包界面

                    xiangqianState = 0;
                    initYaoBeiXiangQian(selectBoxLocate[0], selectBoxLocate[1]);
                } else if (this.keyCode == -2) {

                    if (xiangqianStoneIndex < gameWorld.xiangQianHoles - 1) {
                        xiangqianStoneIndex++;
                    }
                } else if (this.keyCode == -1) {
                    if (xiangqianStoneIndex > 0) {
                        xiangqianStoneIndex--;
                    }
                } else if (keyCode == -6 || keyCode == -5) {
                    // Set to the menu state first. An empty hole then overrides it to stone
                    // selection (3), so only filled holes reach the upgrade/smash menu.
                    xiangqianState = 4;
                    if (gameWorld.hole[xiangqianStoneIndex].equiped) {//已镶嵌
                        menu = new UI_Menu(new String[]{VnNN.t("N\u00e2ng c\u1ea5p"), VnNN.t("G\u00f5 v\u1ee1")});
                    } else { //未镶嵌
                        xiangqianState = 3;
                        initYaoBeiSelectStone();
                    }
                }

                break;
            case 2:
                if (this.keyCode == -7) {
                    xiangqianState = 1;
                } else if (keyCode == -6 || keyCode == -5) {

                    // The first upgrade in a session goes through confirmation state 8. After that
                    // is accepted, isFirstInlay stays false and later upgrades are sent at once.
                    if (isFirstInlay) {
                        xiangqianState = 8;
                    } else {
                        gameWorld.send_ROLE_OUTFIT_INLAY((byte) xiangqianIndex, (byte) xiangqianStoneIndex, (byte) 1, (byte) 0, (byte) -1);
                        gameWorld.remXiangQianInfo((byte) xiangqianIndex, (byte) xiangqianStoneIndex, (byte) 1, (byte) 0);
                    }
                }
                break;
            case 3:
                if (this.keyCode == -7) {
                    xiangqianState = 1;
                } else if (keyCode == -6 || keyCode == -5) {
                    xiangqianState = 7;
                } else {

                    if (ui != null) {
                        ui.keyEvent(key);
                    }
                }
                break;
            case 4:
                // The menu is dropped after every choice. Back (-2) returns to the hole list.
                menu.keyEvent(keyCode);
                switch (this.menu.getCommand()) {
                    case 0: //升级
                        xiangqianState = 2;
                        menu = null;
                        break;
                    case 1: //击碎
                        menu = null;
                        xiangqianState = 5;
                        break;
                    case -2:
                        xiangqianState = 1;
                        menu = null;
                        break;
                }
                break;
            case 5: //击碎
                if (this.keyCode == -7) {
                    xiangqianState = 1;
                } else if (keyCode == -6 || keyCode == -5) {
                    gameWorld.send_ROLE_OUTFIT_INLAY((byte) xiangqianIndex, (byte) xiangqianStoneIndex, (byte) 2, (byte) 0, (byte) -1);
                    xiangqianState = 1;
                }
                break;
            case 6: //物品详情
                if (keyCode == -1 || keyCode == -2) {
                    this.pressedIntroOfEquipOrSkill();
                } else if (this.keyCode == -7) {
                    xiangqianState = 0;
                } else if (keyCode == -6 || keyCode == -5) {
                    xiangqianState = 0;
                }
                break;
            case 7: //挑选宝石
                if (this.keyCode == -7) {
                    xiangqianState = 3;
                } else if (keyCode == -6 || keyCode == -5) {
                    // The inlay is sent only if existStone accepts the chosen slot. Either way the
                    // flow returns to stone selection (3).
                    if (existStone(getUI_GoodsBox(ui.focus).getIndex())) {
                        gameWorld.send_ROLE_OUTFIT_INLAY((byte) xiangqianIndex, (byte) xiangqianStoneIndex, (byte) 0, getUI_GoodsBox(ui.focus).getIndex(), (byte) -1);
                        gameWorld.remXiangQianInfo((byte) xiangqianIndex, (byte) xiangqianStoneIndex, (byte) 0, getUI_GoodsBox(ui.focus).getIndex());
                    }
                    xiangqianState = 3;
                }
                break;
            case 8:
                if (this.keyCode == -7) {
                    xiangqianState = 2;
                } else if (keyCode == -6 || keyCode == -5) {
                    isFirstInlay = false;
                    gameWorld.send_ROLE_OUTFIT_INLAY((byte) xiangqianIndex, (byte) xiangqianStoneIndex, (byte) 1, (byte) 0, (byte) -1);
                    gameWorld.remXiangQianInfo((byte) xiangqianIndex, (byte) xiangqianStoneIndex, (byte) 1, (byte) 0);
                    xiangqianState = 2;
                }
                // Every key in state 8 ends in state 2.
                xiangqianState = 2;
                break;
        }
    }

}
