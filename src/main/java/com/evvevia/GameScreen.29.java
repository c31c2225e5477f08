package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
    /**
     * In the shortcut grid this is the row. pageOfDialog is the column 0..4.
     */
    public static byte  focusOfDialog;// 对话框选中
    public byte  pageOfDialog;//对话框当前页

     public byte  viewStateOfDialog;//对话框显示状态：0、快捷分页；1、快捷类型；2、询问是否保存信息
    public byte  pageOfDialogL2;//对话框二级分页

    /**
     * Volatile so a key code written on one thread is seen by another without caching.
     */
    private volatile int  keyCode;
    short PreState;

    private String[] KuaiJieLableName;

    /**
     * Position 0..7 on the quick bar being edited, before the getQuickuseStart() offset.
     */
    private int  indexQuick;
    private String tipQuick;

    public static byte showEquipmentIntroIndex;


    GameUI ui;
    public GUser gameworld_user;
    public GameWorld gameWorld;


    /**
     * 是否显示属性的详细介绍
     */
    boolean showIntro;

    /**
     * 技能、物品详细信息：0:技能详细信息，1:物品详细信息
     */
    byte detailSkillOrGoods;

    Pack userpack;
    /**
     * 菜单
     */
    UI_Menu menu;

    /**
     * 婚礼大厅列表对话框的按键处理
     */
    private void pressedOfDialogMarryHallList(int key) {
        // An open attribute introduction is closed first and the key does nothing else.
        if (showIntro) {
            showIntro = false;
            gameWorld.AtrrbuiteDetail = null;
        } else {
            // Right soft key closes an open menu first. Only when no menu is open does it leave
            // the hall list.
            if (key == -7) {
                if (menu != null) {
                    menu = null;
                } else {
                    gameWorld.alertManager.clearTopScroll();
                    setState(PreState, true);
                }
            } else if (ui != null) {
                if (key == -6 || key == -5) {
                    UI_Tree curUI = (UI_Tree) ui.getUI(ui.focus);
                    // A title index of -1 means nothing is selected, so no entrance request is
                    // sent. The key is still passed to the UI afterwards.
                    if (curUI.getCurrentTitle() > -1) {
                        //进入所选的婚礼大厅
                        gameWorld.sendMARRY_HALL_ENTRANCE_Message(gameWorld.marryHallIds[curUI.getCurrentTitle()]);
                    }
                }
                ui.keyEvent(key);

            }
        }
    }


    /**
     * 快捷设置对话框的按键处理
     * 键值：-1上，-2下，-3左，-4右，-5确定，-6左软键，-7右软键
     */
    private void pressedOfDialogKuaiJie() {
        
        // While an equipment or skill introduction is shown, it consumes the key and the dialog
        // does nothing else.
        if (pressedIntroOfEquipOrSkill()) {
            return;
        }

        byte line;
        int counter;
        short[] skill = userpack.skill;



        if (keyCode == -7) {
            switch (viewStateOfDialog) {

                case 0:
                case 1:

                    viewStateOfDialog = 3;
                    break;

                case 3://快捷编辑上一步
                    //如果快捷有改动，弹出询问窗口
                    if (gameWorld.getChangeQuickUseNum() != 0) {
                        viewStateOfDialog = 6;
                    } else//如果没改动，直接返回上级
                    {
                        setState(PreState, true);
                    }

                    break;
                // With unsaved changes, cancel returns to the grid (state 0). With none, it leaves
                // the dialog using false, unlike the true used in state 3.
                case 2://询问窗口取消
                    if (gameWorld.getChangeQuickUseNum() != 0) {
                        viewStateOfDialog = 0;
                    } else//如果没改动，直接返回上级
                    {
                        setState(PreState, false);
                    }
                    break;
                case 6:
                    setState(PreState, false);
                    break;
                case 4:
                    viewStateOfDialog = 0;
                    break;
            }
        } else if (keyCode == -6) {
            switch (viewStateOfDialog) {
                case 0:
                case 1:
                case 3:

                    if (gameWorld.getChangeQuickUseNum() != 0) {
                        tipQuick = VnNN.t("Lưu phím tắt không?");
                    }
                    else {
                        tipQuick = VnNN.t("Phím tắt chưa thay đổi, tiếp tục cài đặt?");
                    }
                    viewStateOfDialog = 2;
                    break;

                // State 6 saves here on the left soft key, but the right soft key in state 6
                // leaves without saving.
                case 2:
                case 6:
                    //有改动则保存快捷设置
                    if (gameWorld.getChangeQuickUseNum() != 0) {
                        gameWorld.alertManager.clearTopScroll();
                        gameWorld.sendQuickUse();
                    }
                    viewStateOfDialog = 0;
                    break;
                // The auto-add request is sent and the screen switches straight to state 10
                // without waiting for a reply.
                case 4://自动加快捷使用
                    gameWorld.sendAutoAddQuickUseMessage();
                    setState((short) 10, true);
                    break;
            }
        }
        if (viewStateOfDialog == 0) {

            if (pageOfDialogL2 == 0) {
                line = getLineNum((byte) skill.length, (byte) 5);
                counter = skill.length;
            } else if (pageOfDialogL2 == 1) {
                line = getPackPaintLineNum((byte) 1);
                counter = getPackPaintMaxNum((byte) 1);
            } else if (pageOfDialogL2 == 2) {
                line = getLineNum((byte) userpack.acttion.length, (byte) 5);
                counter = userpack.acttion.length;
            } else if (pageOfDialogL2 == 3) {
                line = getPackPaintLineNum((byte) 4);
                counter = getPackPaintMaxNum((byte) 4);
            } else {
                // An unknown tab gives no rows and no items, so Down keeps focus at 0.
                line = 0;
                counter = 0;
            }

            // Any arrow key in the grid restarts the top intro for the newly focused cell.
            if (keyCode == -1 || keyCode == -2 || keyCode == -3 || keyCode == -4) {
                startShowTopAletIntro();
            }

            if (keyCode == -2) {
                // Grid index is row * 5 + column. Down wraps to the first row when on the last row
                // or when the same column one row lower is past the item count. For example, with
                // 12 items, column 3 and row 1, the check gives 3 + 2*5 = 13 >= 12, so focus goes
                // back to row 0.
                if (focusOfDialog == line - 1 || (pageOfDialog + (focusOfDialog + 1) * 5) >= counter) {
                    focusOfDialog = 0;
                } else if ((pageOfDialog + (focusOfDialog + 1) * 5) < counter) {
                    focusOfDialog++;
                }
            } else if (keyCode == -1) {
                // Up from the top row leaves the grid and moves focus to the tab bar (state 1).
                if (focusOfDialog == 0) {
                    viewStateOfDialog = 1;
                } else {
                    focusOfDialog--;
                }
            } else if (keyCode == -3) {
                // From column 0, Left moves to column 4 of the previous row. On row 0 it does
                // nothing.
                if (pageOfDialog == 0) {
                    if (focusOfDialog > 0) {
                        focusOfDialog--;
                        pageOfDialog = 4;
                    }
                } else {
                    pageOfDialog--;
                }
            } else if (keyCode == -4) {
                // From column 4, Right moves to column 0 of the next row only if that row has at
                // least one item. Otherwise it moves one column only while the next index is below
                // counter.
                if (pageOfDialog == 4) {
                    if ((focusOfDialog + 1) * 5 < counter) {
                        focusOfDialog++;
                        pageOfDialog = 0;
                    }
                } else {
                    if ((pageOfDialog + 1 + focusOfDialog * 5) < counter) {
                        pageOfDialog++;
                    }
                }
            } else if (keyCode == -5) {//将选中项设到当前快捷位
                // Item index in the current tab from row and column, for example row 2, column 3
                // gives 13. The grid key handling keeps it below the tab's item count.
                int index = focusOfDialog * 5 + pageOfDialog;
                // Slot in quickUseShow1 is the 0..7 bar position offset by getQuickuseStart(), for
                // example position 5 with a start of 8 gives slot 13.
                int j = indexQuick + gameWorld.getQuickuseStart();

                if (pageOfDialogL2 == 0) {
                    if (skill[index] != -100) {
                        // Entry 0 of the skill list is stored as type 2 and takes its icon from
                        // outFitOn[4], not from a RoleSkill. If that outfit slot is empty, the
                        // previous icon id stays in the slot.
                        if (index == 0) {
                            gameWorld.quickUseShow1[j].canUse = 1;
                            gameWorld.quickUseShow1[j].type = 2;
                            gameWorld.quickUseShow1[j].QUICK_SKILL_ID = skill[index];
                            if (gameworld_user.outFitOn[4] != null) {
                                gameWorld.quickUseShow1[j].QUICK_SKILL_ICONID = (gameworld_user.outFitOn[4]).getIconId();
                                String s = String.valueOf(gameWorld.quickUseShow1[j].QUICK_SKILL_ICONID);

                                // Only the first icon stored for an id is kept. Later assignments
                                // with the same icon id do not replace it.
                                if (!gameWorld.quickIconH.containsKey(s)) {
                                    gameWorld.quickIconH.put(s, gameWorld.iconHash.get(s));
                                }
                            }
                        } else {
                            RoleSkill keySkill = gameworld_user.getOnSkill(skill[index]);
                            gameWorld.quickUseShow1[j].canUse = 1;
                            gameWorld.quickUseShow1[j].type = 0;
                            gameWorld.quickUseShow1[j].QUICK_SKILL_ID = skill[index];
                            gameWorld.quickUseShow1[j].QUICK_SKILL_ICONID = keySkill.iconId;
                            String s = String.valueOf(gameWorld.quickUseShow1[j].QUICK_SKILL_ICONID);
                            //如果quickIconH中有了则不再加入
                            if (!gameWorld.quickIconH.containsKey(s)) {
                                gameWorld.quickIconH.put(s, gameWorld.iconHash.get(s));
                            }
                        }
                    } else {
                        // Skill id -100 marks an empty cell, so the slot is emptied rather than
                        // left with its old content.
                        gameWorld.quickUseShow1[j].type = -1;
                    }
                } else if (pageOfDialogL2 == 1) {
                    if (userpack.drugBagBlock[index] != null) {
                        gameWorld.quickUseShow1[j].type = 1;
                        gameWorld.quickUseShow1[j].QUICK_SKILL_ID = (userpack.drugBagBlock[index]).getId();
                        gameWorld.quickUseShow1[j].QUICK_SKILL_ICONID = (userpack.drugBagBlock[index]).getIconId();
                        gameWorld.quickUseShow1[j].canUse = 1;
                        String s = String.valueOf(gameWorld.quickUseShow1[j].QUICK_SKILL_ICONID);
                        //如果quickIconH中有了则不再加入
                        if (!gameWorld.quickIconH.containsKey(s)) {
                            gameWorld.quickIconH.put(s, gameWorld.iconHash.get(s));
                        }
                    } else {
                        gameWorld.quickUseShow1[j].type = -1;
                    }
                } else if (pageOfDialogL2 == 2) {
                    gameWorld.quickUseShow1[j].type = 4;
                    gameWorld.quickUseShow1[j].QUICK_SKILL_ID = index;
                    gameWorld.quickUseShow1[j].QUICK_SKILL_ICONID = ClientConstants.IMAGE_FUNCTION_ICONLIST[index];
                    gameWorld.quickUseShow1[j].canUse = 1;
                    String s = String.valueOf(gameWorld.quickUseShow1[j].QUICK_SKILL_ICONID);
                    //如果quickIconH中没有则将iconID加入
                    if (!gameWorld.quickIconH.containsKey(s)) {
                        gameWorld.quickIconH.put(s, gameWorld.iconHash.get(s));
                    }



                } else if (pageOfDialogL2 == 3) {
                    if (userpack.miscBagBlock[index] != null) {
                        if (userpack.miscBagBlock[index].isMiscCanUse()) {//以快捷方式在快捷栏中使用
                            // Usable misc items go in as type 5 when isSkillOn() is true and type
                            // 3 otherwise. Both are handled as misc when details are requested.
                            gameWorld.quickUseShow1[j].type = userpack.miscBagBlock[index].isSkillOn() ? 5 : 3;
                            gameWorld.quickUseShow1[j].QUICK_SKILL_ID = (userpack.miscBagBlock[index]).getId();
                            gameWorld.quickUseShow1[j].QUICK_SKILL_ICONID = (userpack.miscBagBlock[index]).getIconId();
                            String s = String.valueOf(gameWorld.quickUseShow1[j].QUICK_SKILL_ICONID);
                            //如果quickIconH中有了则不再加入
                            if (!gameWorld.quickIconH.containsKey(s)) {
                                gameWorld.quickIconH.put(s, gameWorld.iconHash.get(s));
                            }


                        } else {
                            gameWorld.quickUseShow1[j].type = -1;
                        }

                    } else {
                        gameWorld.quickUseShow1[j].type = -1;
                    }
                }
                viewStateOfDialog = 3;
            } else if (keyCode == KEY_NUM0) {
                int index = focusOfDialog * 5 + pageOfDialog;
                if (pageOfDialogL2 == 0) {
                    detailSkillOrGoods = 0;
                    if (skill[index] != -100) {
                        gameWorld.sendGetMagicGeniusDetial(skill[index]);
                        if (index != 0) {
                            RoleSkill keySkill = gameworld_user.getOnSkill(skill[index]);
                            if (keySkill != null) {
                                gameWorld.questGoodsShowIntroName = keySkill.name;
                                gameWorld.questGoodsShowIntroIconId = keySkill.iconId;
                                gameWorld.questGoodsShowIntroColor = 0;
                            } else {
                                keySkill = gameworld_user.getOnSkill(skill[index]);
                                if (keySkill != null) {
                                    gameWorld.questGoodsShowIntroName = keySkill.name;
                                    gameWorld.questGoodsShowIntroIconId = keySkill.iconId;
                                    gameWorld.questGoodsShowIntroColor = 0;
                                }
                            }
                        } else {
                            gameWorld.questGoodsShowIntroName = "";
                            if (gameworld_user.outFitOn[4] == null) {
                                gameWorld.questGoodsShowIntroIconId = -100;
                            } else {
                                gameWorld.questGoodsShowIntroIconId = (gameworld_user.outFitOn[4]).getIconId();
                            }
                            gameWorld.questGoodsShowIntroColor = 0;
                        }
                    }
                } else if (pageOfDialogL2 == 1) {
                    //获取药品全名，设置简介
                    detailSkillOrGoods = 1;
                    // Indexes past the bag capacity are ignored, so no detail is requested for
                    // them.
                    if (index < userpack.maxDrugNum) {
                        if (userpack.drugBagBlock[index] != null) {
                            gameWorld.sendGoodsDetailMessage((byte) 0,
                                    (byte) 1,
                                    index);
                            showEquipmentIntroIndex = 0;
                        }
                    }
                } else if (pageOfDialogL2 == 3) {
                    //获取任务物品全名，设置简介
                    detailSkillOrGoods = 1;
                    if (index < userpack.maxMiscNum) {
                        if (userpack.miscBagBlock[index] != null && userpack.miscBagBlock[index].isMiscCanUse()) {
                            gameWorld.sendGoodsDetailMessage((byte) 0,
                                    (byte) 4,
                                    index);
                            showEquipmentIntroIndex = 0;
                        }
                    }

                }
            }

        } else if (viewStateOfDialog == 1) {
            if (keyCode == -4) {
                // Tabs wrap around. Left adds the length before the modulo so tab 0 goes to the
                // last tab, for example (-1 + 4) % 4 = 3 with four labels.
                pageOfDialogL2 = (byte) (++pageOfDialogL2 % KuaiJieLableName.length);
                readyKuaiJieIconGoods(pageOfDialogL2);
            } else if (keyCode == -3) {
                pageOfDialogL2 = (byte) ((--pageOfDialogL2 + KuaiJieLableName.length) % KuaiJieLableName.length);
                readyKuaiJieIconGoods(pageOfDialogL2);
            } else if (keyCode == -2) {
                // Leaving the tab bar always starts at the first cell of the new tab.
                viewStateOfDialog = 0;
                pageOfDialog = 0;
                focusOfDialog = 0;
            }
        } else if (viewStateOfDialog == 3) {


            if (keyCode == -3) {
                // Adding 8 before the modulo keeps the result non-negative, so position 0 wraps to
                // 7.
                indexQuick = (byte) ((--indexQuick + 8) % 8);
                startShowTopAletIntro();
            } else if (keyCode == -4) {
                indexQuick = (byte) (++indexQuick % 8);
                startShowTopAletIntro();
            } else if (keyCode == -2) {

                // The eight slots form two rows of four. Down moves by 4 only from the top row
                // (0..3), and Up only from the bottom row.
                if (indexQuick <= 3) {
                    indexQuick = (byte) ((indexQuick + 4) % 8);
                    startShowTopAletIntro();
                }
            } else if (keyCode == -1) {
                if (indexQuick >= 4) {
                    indexQuick = (byte) ((indexQuick - 4) % 8);
                    startShowTopAletIntro();
                }
            } else if (keyCode == -5) {
                // Confirm on a bar slot goes to the grid to pick what to put in it. Confirm in the
                // grid writes the item and returns here.
                viewStateOfDialog = 0;
                startShowTopAletIntro();
            } else if (keyCode == KEY_NUM0) {


                int j = indexQuick + gameWorld.getQuickuseStart();


                if (gameWorld.quickUseShow1[j].type != -1) {
                    if (gameWorld.quickUseShow1[j].type == 0 || gameWorld.quickUseShow1[j].type == 2) {
                        gameWorld.sendGetMagicGeniusDetial((short) (gameWorld.quickUseShow1[j].QUICK_SKILL_ID));
                        RoleSkill quickSkill = gameworld_user.getOnSkill(gameWorld.quickUseShow1[j].QUICK_SKILL_ID);
                        if (gameWorld.quickUseShow1[j].type != 2) {
                            if (quickSkill != null) {
                                gameWorld.questGoodsShowIntroName = quickSkill.name;
                                gameWorld.questGoodsShowIntroIconId = quickSkill.iconId;
                                gameWorld.questGoodsShowIntroColor = 0;
                            } else {
                                quickSkill = gameworld_user.getOnSkill(gameWorld.quickUseShow1[j].QUICK_SKILL_ID);
                                if (quickSkill != null) {
                                    gameWorld.questGoodsShowIntroName = quickSkill.name;
                                    gameWorld.questGoodsShowIntroIconId = quickSkill.iconId;
                                    gameWorld.questGoodsShowIntroColor = 0;
                                }
                            }
                        } else {
                            gameWorld.questGoodsShowIntroName = "";
                            if (gameworld_user.outFitOn[4] == null) {
                                gameWorld.questGoodsShowIntroIconId = -100;
                            } else {
                                gameWorld.questGoodsShowIntroIconId = (gameworld_user.outFitOn[4]).getIconId();
                            }
                            gameWorld.questGoodsShowIntroColor = 0;
                        }
                        detailSkillOrGoods = 0;
                        pageOfDialogL2 = 0;

                    } else if(gameWorld.quickUseShow1[j].type != 4){
                        short iconID = gameWorld.quickUseShow1[j].QUICK_SKILL_ICONID;
                        int type;
                        int packtype;
                        // Slot type 1 maps to bag 1 (drugs), types 3 and 5 to bag 4 (misc). Other
                        // types get -1.
                        if (gameWorld.quickUseShow1[j].type == 1) {
                            type = 1;
                            packtype = 1;
                        }
                        else if (gameWorld.quickUseShow1[j].type == 3 || gameWorld.quickUseShow1[j].type == 5) {
                            type = 6;
                            packtype = 4;
                        } else {
                            type = -1;
                            packtype = -1;
                        }
                        // A negative index means the item is no longer in the bag. The user is
                        // told and no detail request is sent.
                        byte packid = userpack.indexOf((byte) packtype, gameWorld.quickUseShow1[j].QUICK_SKILL_ID);
                        if (packid < 0) {
                            gameWorld.alertManager.addMsg(VnNN.t("Bạn không có vật phẩm này, không xem được!"));
                            return;
                        }

                        //获取物品全名，设置简介

                        if (!gameWorld.iconHash.containsKey(String.valueOf(iconID))) {
                            gameWorld.getOneGoodIcon((byte) type, iconID);
                        }
                        gameWorld.sendGoodsDetailMessage((byte) 0, (byte) packtype, packid);
                        detailSkillOrGoods = 1;
                    }

                }

            } else if (keyCode == KEY_NUM9) {
                // Switching the bar set resets the position to the first slot.
                indexQuick = 0;
                gameWorld.quickUse_Skill_Misc = !gameWorld.quickUse_Skill_Misc;
            } else if (keyCode == KEY_POUND) {
                //清除当前快捷位
                int j = indexQuick + gameWorld.getQuickuseStart();
                // Only the type is cleared. Type -1 is what every other branch treats as an empty
                // slot.
                gameWorld.quickUseShow1[j].type = -1;
            }
        }
    }
}
