package com.evvevia;
import javax.microedition.lcdui.VnNet;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {

   
    private int goods_x;
    private int goods_y;
    private int maxMissionInfoLen;
    private int missionInfoIndex;
    private int facePageIndex;
    private byte focuseInfoIndex;
    private byte petSkillIndex;
    public byte pageOfDialog;
    public byte viewStateOfDialog;

    public static byte focusOfDialog;
    public static byte showEquipmentIntroIndex; // 显示装备介绍的装备索引
    public byte pageOfDialogL2;
    public byte viewStateOfDialogL2;
    private byte actionGoodType;
    private int indexQuick;
    int shortCutX; // 快捷栏的x坐标
    int shortCutY; // 快捷栏的y坐标
    int skillX; // 包裹里面的技能
    int skillY;
    private int offerTagX; // 每个page标签开始的位置
    private int lableWidth; // 标签的宽度
    private int shortCutPageY; // 装备技物道坐标
    private int missionWuPin[][];
    private int facePos[][];
    public static int fromType = 1;
    public static int chatIndex = 0;
    public static String addString = "";
    public static String toName = "";
    public static int xiangqianState = 0;

    private String KuaiJieLableName[];
    private int iconSpace;

    public short dialogId;

    public byte curMailBoxFlog;
    int EMAIL_RECEIVE_state;

    boolean gotoEmailFromMenu;
    public final int TOPMENU_X;
    boolean showIntro;

    GameUI ui;
    public GameWorld gameWorld;
    Pack userpack;
    private volatile int keyCode;



    /**
     * Translates a release on the main game screen into a key code. -1000 means no key. Any branch
     * that handles the tap sets quickUseIndex to a value other than -1, so the press and release
     * points are cleared below and the tap does not also reach NPC selection.
     */
    private int pointerOfDefaultState()
    {
        if (VnPad.chamGoc(this)) {
            return -1000;
        }
        // A tap on the online-award icon is consumed here, before any other hit test, so it never
        // doubles as a quick-bar or NPC tap.
        if (VnNet.chamQuaOnline(gameWorld.canDrawAwardImage, PointerUtil.releaseX, PointerUtil.releaseY)) {
            PointerUtil.clearReleasePointer();
            PointerUtil.clearPressPointer();
            return -1000;
        }
        int quickUseIndex = getQuickUsePointerIndex(PointerUtil.releaseX, PointerUtil.releaseY);
        int reKeyCode = -1000;
        // Quick slots map onto the digit key codes, starting at 49 for the '1' key. Slot 0 becomes
        // 49 and slot 4 becomes 53.
        if (quickUseIndex != -1) {
            reKeyCode = quickUseIndex + 49;
        } else if ((Defaults.testOpenSystemSet((byte) 2, (byte) 3)) && (isPointerOnEmail((PointerUtil.releaseX), (PointerUtil.releaseY)))) {
            if (curMailBoxFlog == 0) {
                setState((short) 99, true);
                gotoEmailFromMenu = false;
                quickUseIndex = 0;
            } else if (curMailBoxFlog == 1) {
                onPointerQuickMenu(1);
                quickUseIndex = 0;
            } else if (gameWorld.PRIVATE_CHAT_NEW_has) {// 当前面板是邮箱A，而新消息是B，则跳到B
                onPointerQuickMenu(1);
                quickUseIndex = 0;
            } else if (gameWorld.EMAIL_NEW_has) {
                setState((short) 99, true);
                gotoEmailFromMenu = false;
                quickUseIndex = 0;
            }
        } else if (isPointerOnStar((PointerUtil.releaseX), (PointerUtil.releaseY))) {
            // 42 is the MIDP key code for the star key.
            reKeyCode = 42;
            quickUseIndex = 0;
        } else if ((PointerUtil.isPointerInArea(TOPMENU_X, (PointerUtil.releaseX), 0, (PointerUtil.releaseY), 204, 40))) // 菜单
        {
            // If no menu entry is hit, quickUseIndex stays -1 and the tap falls through to NPC
            // selection.
            quickUseIndex = getQuickMenuPointerIndex((PointerUtil.releaseX), (PointerUtil
                    .releaseY));
            if (quickUseIndex != -1) {
                // 菜单状态
                reKeyCode = onPointerQuickMenu(quickUseIndex);
            }
        } else if ((PointerUtil.isPointerInArea(TOPMENU_X + 68, (PointerUtil.releaseX), 40, (PointerUtil.releaseY), 64, 30)))// 充值
        {
            // This branch leaves quickUseIndex at -1, so after the recharge dialog is sent the tap
            // still reaches the invalid-area check and NPC selection.
            if (FirstRecharge.getInstance().bFirstRecharge) {
                FirstRecharge.getInstance().sendDialogFRecharge();
            }
        }
        if (quickUseIndex != -1) {
            PointerUtil.clearReleasePointer();
            PointerUtil.clearPressPointer();
        } else if (isPointerInvalidArear()) {
            PointerUtil.clearReleasePointer();
            PointerUtil.clearPressPointer();
        }else
        {
        	// NPC selection replaces any key code chosen above. It only runs when no branch
        	// claimed the tap.
        	reKeyCode = gameWorld.onPointerSelectNPC();
        }
        return reKeyCode;
    }

    /**
     * Routes a release to the open dialog. It writes its result into the keyCode field instead of
     * returning it, and many cases leave that field unchanged.
     */
    private void pointerOfDialog() {
        switch (dialogId) {
        case 0:
            if (PointerUtil.isPointerInArea(Defaults.DIALOG_LEFTX, 32, 180, 200)) {
                if (viewStateOfDialogL2 != 0) {
                    viewStateOfDialogL2 = 0;
                    missionInfoIndex = 0;
                }
            } else if (PointerUtil.isPointerInArea(Defaults.DIALOG_LEFTX + 180, 32, 180, 200)) {
                if (maxMissionInfoLen > 0) {
                    viewStateOfDialogL2 = 1;
                    byte index = PointerUtil.getMenuIndex(true);
                    // The list row plus the scroll offset is narrowed to a byte, so the combined
                    // index must stay within 127. A miss (-1) keeps the previous selection.
                    missionInfoIndex = (byte) ((index != -1) ? index + PointerUtil.s_iMenuScrollIndex
                            : missionInfoIndex);
                }
            }
            break;
        case 3:
            pointerOfDialogOutFit();
            break;
        case 13:
            if ((viewStateOfDialog == 0 || viewStateOfDialog == 1)
                    && PointerUtil.isPointerInArea(getUI_CommandButtom(0).x, PointerUtil.releaseX,
                    getUI_CommandButtom(0).y, PointerUtil.releaseY, getUI_CommandButtom(0).w,
                    getUI_CommandButtom(0).h)) {
                showFormContr(5, false, null, 0);
            }
            break;
        case 14:
            if ((viewStateOfDialog == 0 || viewStateOfDialog == 1)
                    && PointerUtil.isPointerInArea(getUI_CommandButtom(0).x, PointerUtil.releaseX,
                    getUI_CommandButtom(0).y, PointerUtil.releaseY, getUI_CommandButtom(0).w,
                    getUI_CommandButtom(0).h)) {
                showFormContr(6, false, null, 0);
            }
            break;
        case 15:
            keyCode = pointerOfDialogAutoAttackList();
            break;
        case 16:
            pointerOfDialogWorldMap();
            break;
        case 31:
            pointerOfDialogPayGoods();
            break;
        case 33:
            pointerOfDialogServiceList();
            break;
        case 36:
            keyCode = pointerOfDialogKuaiJie();
            break;
        case 40:
            if ((viewStateOfDialog == 0) || (viewStateOfDialog == 1)) {
                if (PointerUtil.isPointerOnButton(1)) {
                    keyCode = -6;
                }
            }
            // The item hit boxes are consumed by the first tap after they are built. If boxes
            // overlap, the last matching box wins.
            if (missionWuPin != null) {
                for (byte i = 0; i < missionWuPin.length; ++i) {
                    if (PointerUtil
                            .isPointerInArea(missionWuPin[i][0], missionWuPin[i][1], missionWuPin[i][2],
                                    missionWuPin[i][3])) {
                        showEquipmentIntroIndex = i;
                        viewStateOfDialog = 1;
                    }
                }
                missionWuPin = null;
            }
            break;
        case 43: // 对方进行交易
            pointerOfDialogPlayerTrade();
            break;
        case 47:
            switch (viewStateOfDialog)
            {
            case 3:
                gameWorld.gang.pointerofDIALOG_MEMBER_INFO_seniority(); 
                break;
            case 4:
                gameWorld.otherClan.pointerofDIALOG_MEMBER_INFO_seniority(); 
                break;
            default:
                break;
            }
            break;
        case 53:
        	pointerOfShengJiZhuangBei();
            break;
        case 70: // 仓库
            keyCode = pointerOfDialogNpcDepot();
            break;
        case 74:
            // Tapping the close button does not stop the two group-area checks below from running.
            if (PointerUtil.isPointerOnButton(1)//点击关闭按钮
                    ) {
                gameWorld.gang.pointerOfDialog_NEW();
            }
                if (PointerUtil.isPointerInArea(gameWorld.gang.buildGangPointerDes[0][0], gameWorld.gang.buildGangPointerDes[0][1], gameWorld.gang.buildGangPointerDes[0][2], gameWorld.gang.buildGangPointerDes[0][3])) {
                    gameWorld.gang.setGroupNewIndex(0);
                    // 35 is the MIDP key code for the pound key.
                    keyCode = 35;
                } else if (PointerUtil.isPointerInArea(gameWorld.gang.buildGangPointerDes[1][0], gameWorld.gang.buildGangPointerDes[1][1], gameWorld.gang.buildGangPointerDes[1][2], gameWorld.gang.buildGangPointerDes[1][3])) {
                    gameWorld.gang.setGroupNewIndex(1);
                    keyCode = 35;
                }

            break;
        case 75:
            gameWorld.gang.pointerofDIALOG_MEMBER_INFO();
            break;
        case 100: {
            pointerOfDialogUpGradeList();
            break;
        }
        case 110: // npc商店
            pointerOfDialogNpcFunctionTrade();
            break;
        case 111:
            gameWorld.clan.pointerOfDialog_NEW();
            break;
        case 112:
            gameWorld.clan.pointerofDIALOG_MEMBER_INFO();
            break;
        case 113:
            keyCode = gameWorld.clan.pointerOfDialog_BUILD();
            break;
        case 114:
            keyCode = gameWorld.clan.pointerOfDialog_SKILL_STUDY();
            break;
        case 115:
            pointerOfDialogPlayerAtrribute();
            break;
        case 119:
            // The activity list for a tab is requested only while its entry is still null, which
            // means it has not been loaded yet.
            if (ui.isSwitchToPageLable() && gameWorld.activityIdList[ui.focus] == null) {
                gameWorld.SendACTIVITY_CALENDAR_LIST_MESSAGE(gameWorld.activityType, ui.focus);
            }
            break;
        case 122:
       switch(EMAIL_RECEIVE_state){
       case 0:
           if( !PointerUtil.isReactAlertButton ) {
               keyCode =pointer_EMAIL_RECEIVE_list(  );
           }
           // A confirm from the email list is turned into -6 for this state.
           if(keyCode == -5){
           keyCode = -6;
           }
           break;
       }
       break;
        case 126:
            // The meridian handler runs only if nothing earlier has already set a key code for
            // this tap.
            if (keyCode == -1000) {
                keyCode = gameWorld.meridian.pointer();
            }
            break;
        case 127:
            if (keyCode == -1000) {
                keyCode = gameWorld.petManager.pointer();
            }
            break;
        case 128:
            if (!showIntro && gameWorld.xinfa != null) {
                keyCode = gameWorld.xinfa.pointerEvent();
            }
            break;
        case 130:
            keyCode = pointerOfDialogQuestionActivity();
            break;
        case 132:
            pointerOfDialogEmailAttachment();
            break;
        case 140: // 生活技能页面
            keyCode = LifeSkills.getInstance().pointerOfRoleLifeSkill();
            break;
        case 143: {
            pointerOfDialog_QUESTIONNAIRE_ACTIVITY();
        }
        break;
    	case 149:
    		pointerOfRefining();
    		break;
        case 168:
            if (xiangqianState == 1) {
                keyCode = pointerOfStoneProperty();
            }
            break;
        case 169:
            petSkillIndex = (byte) getUI_List(0).GetCommand();
            break;
        case 170://材料精炼
            keyCode = MaterialPurify.getInstance().pointer();
            break;
        case 171://装备镶嵌
            keyCode = OutfitMosaic.getInstance().pointer();
            break;
        case 172:// 成就系统
            keyCode = AchivementsSeven.getInstance().pointer();
            break;
        case 173: // 奖励领取
            keyCode = AwardOnline.getInstance().pointer();
            break;
        case 175:
            keyCode = FateSystem.getInstance().pointer();
            break;
        case 178:
            keyCode = OpenBoxWishing.getInstance().pointer();
            break;
        case 179: // 挂机设置
            keyCode = AutoHangUp.getInstance().pointer();
            break;
        case 183:
            keyCode = DragonPictureSet.getInstance().pointer();
            break;
        case 188:
        	keyCode = ReadBookSet.getInstance().pointer();
            break;
        case 189:
        case 191:
            keyCode = ZhenQiFunctionSet.getInstance().pointer();
            break;
        case 192:
        case 193: 
        case 194: 
        case 195: 
        case 201: 
            keyCode = ChengZhan.getInstance().pointer();
            break;
        case 196:
            keyCode = PetAttach.getInstance().pointer();
            break;
        case 198: // 首充
        case 199:
        case 200:
            keyCode = FirstRecharge.getInstance().pointer(dialogId);
            break;
        case 204: // 命格设置
            keyCode = MingGe.getInstance().pointer();
            break;
        case 205:
            keyCode = RanchNew.getInstance().pointer();
            break;
        case 206:
            // 弹出提示框时不响应面板点击
            if (PointerUtil.isReactAlertButton) {
                keyCode = -1000;
                break;
            }
            keyCode = SwordAndLute.getInstance().pointer();
            break;
        default:
            break;
        }
    }
	
    /**
     * Returns -5 when the user taps an already selected skill or quick slot a second time. A first
     * tap only moves the selection.
     */
    private int pointerOfDialogAutoAttackList() {
        if (showIntro) {
            return -1000;
        }
        int iSelfSpace = iconSpace;
        int pressX = PointerUtil.releaseX;
        int pressY = PointerUtil.releaseY;
        if (PointerUtil.isPointerInArea(Defaults.DIALOG_LEFTX + 230, 32, 150, 172))
        {
            viewStateOfDialog = 5;
            byte index = PointerUtil.getMenuIndex(true);
            focuseInfoIndex = (byte) ((index != -1) ? index + PointerUtil.s_iMenuScrollIndex
                    : focuseInfoIndex);
        } else if (PointerUtil.isPointerInArea(skillX, skillY, userpack.oneLineNum * iSelfSpace,//左侧的技能列表
                userpack.maxSkillNum / userpack.oneLineNum * iSelfSpace)) {
            int tmpY = (pressY - skillY) / iSelfSpace;
            // Worked example: with iconSpace 30 and oneLineNum 5, a tap 75 px right of skillX and
            // 40 px below skillY lands in column 2, row 1. That gives index 7.
            byte skillIndex = (byte) ((pressX - skillX) / iSelfSpace + userpack.oneLineNum * tmpY);
            viewStateOfDialog = 0;
            if (skillIndex > -1) {
                if (pageOfDialog == skillIndex) {
                    return -5;
                }
                pageOfDialog = skillIndex;
            }

        } else if (PointerUtil.isPointerInArea(shortCutX, shortCutY, iSelfSpace * 5, iSelfSpace)) {
            // The quick bar is one row of five slots, so the column alone is the slot index.
            byte quickIndex = (byte) ((pressX - shortCutX) / iSelfSpace);
            if (quickIndex > -1) {
                if (quickIndex == indexQuick) {
                    return -5;
                }
                indexQuick = quickIndex;
                viewStateOfDialog = 3;
            }
        } else if (PointerUtil.isPointerOnButton(1)) {
            if (viewStateOfDialog == 5) {// 在主动技能描述面板
                viewStateOfDialog = 3;
            }
            this.gameWorld.alertManager.clearTopScroll();
            // The close button sends the current quick-bar layout to the server before the dialog
            // is dismissed.
            this.gameWorld.sendQuickUse();// 发送快捷键信息
        }
        return -1000;
    }

    private void pointerOfDialogEmailAttachment()
    {
        if (PointerUtil.isPointerOnButton(1))
        {
            keyCode = -6;
        }
        if (isPointerOnInputArea()) {
            showFormContr(43, false, VnNN.t("Nh\u1eadp s\u1ed1 l\u01b0\u1ee3ng t\u00e1ch:"), 0);
        }
    }

    /**
     * Faces come in pages of nine, and the last page (index 2) holds seven. Page 0 appends "=0"
     * plus the slot. Later pages append "=" plus page*9+slot, so page 1 slot 3 gives "=12".
     */
    private void pointerOfDialogFace() {

        byte maxFace = 9;
        if (facePageIndex == 2) {
            maxFace = 7;
        }
        byte i = 0;
        for (; i < maxFace; ++i) {
            if (PointerUtil.isPointerInArea(facePos[i][0], (PointerUtil.releaseX), facePos[i][1],
                    (PointerUtil.releaseY), 100, 66)) {
                if (facePageIndex == 0) {
                    addString += ("=0" + i);
                } else {
                    if (i == 0) {
                        // Slot 0 on page 2 appends two codes, "=18" and then "=018".
                        if (facePageIndex == 2) {
                            addString += ("=" + ((facePageIndex * 9) + i));
                            addString += ("=0" + ((facePageIndex * 9) + i));
                        }
                    } else {
                        addString += ("=" + ((facePageIndex * 9) + i));
                    }

                }
                // After a pick, the chat form is reopened with the saved target and the face page
                // goes back to 0.
                resetFaceEquip();
                showFormContr(fromType, false, toName, chatIndex);
                clearSelectState();
                facePageIndex = 0;
            }
        }
        // Paging is clamped to pages 0 through 2.
        if (PointerUtil.isPointerUpArrow_FullScreen()) {
            if (facePageIndex > 0) {
                facePageIndex--;
            }
        } else if (PointerUtil.isPointerDownArrow_FullScreen()) {
            if (facePageIndex < 2) {
                facePageIndex++;
            }
        }
    }

    /**
     * Returns -6 whenever the close button is hit, whatever the taps above decided. Otherwise it
     * returns -5 for a repeated tap on the same cell, 57 for one-key equip, or -1000.
     */
    private int pointerOfDialogKuaiJie() {
        int reKeyCode = -1000;
        int x = PointerUtil.releaseX;
        int y = PointerUtil.releaseY;
        if (viewStateOfDialog == 3) {
            // In quick-bar mode, any tap at or right of the tab strip (less a 3 px margin) leaves
            // that mode, so the tab and grid checks below can still handle it.
            if (x >= (offerTagX - 3)) {
                viewStateOfDialog = 0;
            }
        }
        if ((viewStateOfDialog == 0)
                || (viewStateOfDialog == 1)) {
            if (PointerUtil.isPointerInArea(offerTagX, shortCutPageY, lableWidth
                    * (KuaiJieLableName.length), Defaults.sfh + 3)) {
                viewStateOfDialog = 1;
                // Tab index is the offset divided by the tab width. With lableWidth 40, a tap 85
                // px into the strip selects tab 2.
                byte iSetIndex = (byte) ((x - offerTagX) / lableWidth);
                if (pageOfDialogL2 != iSetIndex) {
                    pageOfDialogL2 = iSetIndex;
                    readyKuaiJieIconGoods(pageOfDialogL2);
                }
            } else if (PointerUtil.isPointerInArea(goods_x, goods_y, iconSpace * 5, iconSpace * 12)) {
                int indexX = (x - goods_x) / iconSpace;
                int indexY = (y - goods_y) / iconSpace;
                byte lineNum = 5;
                // The goods grid is five columns by twelve rows. With iconSpace 30, a tap at (65,
                // 95) from the origin is column 2, row 3, which is index 17.
                byte index = (byte) (indexX + (indexY * lineNum));
                int maxIndex = 0;
                if (pageOfDialogL2 == 0) {
                    maxIndex = userpack.skill.length;
                } else if (pageOfDialogL2 == 1) {
                    maxIndex = userpack.maxDrugNum;
                } else if (pageOfDialogL2 == 2) {
                    maxIndex = userpack.acttion.length;
                } else if (pageOfDialogL2 == 3) {
                    maxIndex = userpack.maxMiscNum;
                }
                // Cells beyond the item count of the current tab are ignored, but the view still
                // falls back to state 0.
                if (index < maxIndex) {
                    if ((focusOfDialog == indexY) && (pageOfDialog == indexX)
                            && (viewStateOfDialog == 0)) {
                        reKeyCode = -5;
                    } else {
                        focusOfDialog = (byte) indexY;
                        pageOfDialog = (byte) indexX;
                    }
                }
                viewStateOfDialog = 0;
            }
        } else if (viewStateOfDialog == 3) {
            if (PointerUtil.isPointerInArea(shortCutX, shortCutY, iconSpace * 4, iconSpace * 2 + 4)) {
                // In quick-bar mode the bar is four columns wide and rows are iconSpace+2 px tall.
                // A tap at (70, 40) with iconSpace 30 gives column 2, row 1, which is index 6.
                int clickIndex = ((x - shortCutX) / iconSpace)
                        + (((y - shortCutY) / (iconSpace + 2)) * 4);
                if (clickIndex == indexQuick) {
                    reKeyCode = -5;
                } else {
                    indexQuick = clickIndex;
                    startShowTopAletIntro();
                }
            } else if (PointerUtil.isPointerInArea(shortCutX + (iconSpace + 1) * 2// 一键装备
                    - Defaults.quickIconChange[0].getWidth() / 2 - 12, shortCutY + (iconSpace + 4)
                    * 2 - 4, Defaults.quickIconChange[0].getWidth() + 20,
                    Defaults.quickIconChange[0].getHeight() + 20)) {
                // 57 is the MIDP key code for the '9' key.
                reKeyCode = 57;
            }
        }

        boolean isNeedClean = PointerUtil.isPointerOnButton(1);

        if (isNeedClean) {
            return -6;
        } else {
            return reKeyCode;
        }
    }

    private int pointerOfDialogNpcDepot() {
        if (showIntro) {
            return -1000;
        }
        if (ui == null) {
            return -1000;
        }

        if (pageOfDialog == 0) {
            if (PointerUtil.isPointerInArea(getUI_CommandButtom(8).x, PointerUtil.releaseX,
                    getUI_CommandButtom(8).y, PointerUtil.releaseY, getUI_CommandButtom(8).w,
                    getUI_CommandButtom(8).h)) {

                // Button 8 closes the depot. Button 1 expands storage of type 5, and button 7
                // expands the type selected by pageOfDialogL2.
                return -6;
            } else if (PointerUtil.isPointerInArea(getUI_CommandButtom(1).x, PointerUtil.releaseX,
                    getUI_CommandButtom(1).y, PointerUtil.releaseY, getUI_CommandButtom(1).w,
                    getUI_CommandButtom(1).h)) {
                gameWorld.sendQuickAddPackMaxNumMessage((byte) 5);
                return -1000;
            } else if (PointerUtil.isPointerInArea(getUI_CommandButtom(7).x, PointerUtil.releaseX,
                    getUI_CommandButtom(7).y, PointerUtil.releaseY, getUI_CommandButtom(7).w,
                    getUI_CommandButtom(7).h)) {
                gameWorld.sendQuickAddPackMaxNumMessage(pageOfDialogL2);
                return -1000;
            }

            boolean isNeedUpdate = false;
            if (ui.focus == 0) {

                UI_GoodsBox goodsBox = getUI_GoodsBox(0);
                isNeedUpdate = goodsBox.isMultiSelect();

                // While the bag is in multi-select mode, taps on the depot side are swallowed so
                // the selection survives. The check at the next step handles the reverse case.
                if ((goodsBox.isMultiSelect()) && (PointerUtil.isPointerInArea(Defaults.DIALOG_LEFTX + 150,
                        PointerUtil.releaseX, 32, PointerUtil.releaseY, 210, 172))) {

                    return -1000;
                }
            }
            if ((ui.focus >= 2) && (ui.focus <= 6)) {

                UI_GoodsBox goodsBox = getUI_GoodsBoxInPageLabel(ui.focus, 0);
                if (!isNeedUpdate) {
                    isNeedUpdate = goodsBox.isMultiSelect();
                }

                if ((goodsBox.isMultiSelect()) && (PointerUtil.isPointerInArea(Defaults.DIALOG_LEFTX,
                        PointerUtil.releaseX, 32, PointerUtil.releaseY, 150, 200))) {

                    return -1000;
                }

            }

            byte oldFocus = ui.focus;

            boolean newIsAction = (!isNeedUpdate) && (actionGoodType != -1);

            if (newIsAction && (ui.focus != oldFocus)) {

                if ((oldFocus != 0) && (ui.focus != -1)
                        && (ui.getUI(ui.focus).type == 10)) {
                    getUI_PageLable(ui.focus).showInside = false;
                }
                ui.setFocus(oldFocus);
                if ((ui.focus != -1) && (ui.getUI(ui.focus).type == 10)) {
                    getUI_PageLable(ui.focus).getUI_Goods(0).state = -1;
                }
                actionGoodType = -1;

                return -1000;
            }

            // -5 is returned only when the UI reports action type 0. All other taps on this page
            // return -1000.
            if (ui.actionType == 0) {
                return -5;
            }
        } else if (pageOfDialog == 4) {
            // Page 4 only reacts to the quantity input box.
            if (isPointerOnInputArea()) {
                showFormContr(43, false, VnNN.t("Nh\u1eadp s\u1ed1 l\u01b0\u1ee3ng t\u00e1ch:"),
                        0);
            }
        }
        return -1000;
    }

    private void pointerOfDialogNpcFunctionTrade() {
        if ((viewStateOfDialog == 0) || (viewStateOfDialog == 1)) {
            if (PointerUtil.isPointerInArea(getUI_CommandButtom(3).x, PointerUtil.releaseX,
                    getUI_CommandButtom(3).y, PointerUtil.releaseY, getUI_CommandButtom(3).w,
                    getUI_CommandButtom(3).h)) {
                keyCode = -6;
            }
        }

        // The buy-quantity prompt is offered only in view state 3.
        if ((viewStateOfDialog == 3) && (isPointerOnInputArea())) {
            showFormContr(43, false, VnNN.t("Nh\u1eadp s\u1ed1 l\u01b0\u1ee3ng mua:"), 0);
        }
    }
}
