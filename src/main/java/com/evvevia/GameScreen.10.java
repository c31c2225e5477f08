package com.evvevia;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements  Runnable, IViewText,  SoftKeyBoardHolder {

    public byte viewStateOfDialog ;

    public byte pageOfDialog = 0;
    /**
     * Static, so the focus is shared by every GameScreen instance and survives switching dialogs.
     */
    public static byte focusOfDialog = 0;
    public byte focusOfList;
    public static int shopPage = 0;
    public static byte shopPageMax = 0;
    private int PageGoodsPageNumber_Y;

    private GUser tmpUser;

    /** 菜单 */
    UI_Menu menu;

    GameUI ui;
    GameUI ui2;
    private byte menuIndexStart;
    private byte menuIndexEnd;
    public String str_TitleOfSeniority;
    private final int sfh;
    private final int TOP_LEFT;

    /** 拍卖浏览 功能列表 */
    private String[] auctionBrowseFunctionList;
    /** 买功能列表 */
    private String[] auctionBuyFunctionList;
    /** 卖功能列表 */
    private String[] auctionSaleFunctionList;
    /** 拍卖 详细功能列表 */
    private String[] auctionDetailFunctionList;
    /** 拍卖买 我的物品 功能列表 */
    private String[] auctionMyGoodsChoice;
    /** 拍卖器官我的招标 功能列表 */
    private String[] auctionMyBidList;
    /** 拍卖器官我的寄售 功能列表 */
    private String[] auctionMySaleList;
    /** 拍卖器官我的寄售详细 功能列表 */
    private String[] auctionDetailSaleFunction;
    private Graphics g;

    private final int CANVAS_H;
    private final int CANVAS_HH;
    private final int CANVAS_W;
    private final int CANVAS_WW;

    public GameWorld gameWorld;

    private void drawOfDIALOG_AUCTION_BROWSE(Graphics g) {
        // States 0 and 1 show the same auction goods list. State 1 also opens the browse function
        // menu on top, and its page indicator sits 4 pixels higher.
        if (viewStateOfDialog == 0) {
            UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN
                            .t("C\u1ea1nh tranh"),
                    230);
            UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX
                    + 230 - 1, 32, 131, 200);
            UtilGraphics.paintAlertAtCommand(VnNN.t("Chi ti\u1ebft"), g);
            ui.draw(g);
            UI_Super ui_super = ui.getUI((byte) 0);
            UtilGraphics.paintPageNumberAndTriangle(g, focusOfDialog,
                    gameWorld.pageOfAuctionGoodsList, ui_super.x
                            + (ui_super.w >> 1) - 10, ui_super.y + ui_super.h
                            + 27, false);
        } else if (viewStateOfDialog == 1) {
            /* 物品列表 */
            UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN
                            .t("C\u1ea1nh tranh"),
                    230);
            /* 画空白区域 */
            UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX
                    + 230 - 1, 32, 131, 200);
            ui.draw(g);

            UI_Super ui_super = ui.getUI((byte) 0);

            UtilGraphics.paintPageNumberAndTriangle(g, focusOfDialog,
                    gameWorld.pageOfAuctionGoodsList, ui_super.x
                            + (ui_super.w >> 1) - 10, ui_super.y + ui_super.h
                            + 23, false);
            UtilGraphics.paintAlertAtCommand(VnNN.t("Chi ti\u1ebft"), g);
            UtilGraphics.paintMenuExpand(g, auctionBrowseFunctionList,
                    focusOfList);
        } else if (viewStateOfDialog == 2) {
            /* 物品详细信息 */
            if (!paintIntroOfEquip(g)) {
                UtilGraphics.paintFloatingDailog(VnNN
                        .t("Chi ti\u1ebft h\u00e0ng"), g);
                if(tmpUser != null)
                    tmpUser.drawOut(g, CANVAS_WW, CANVAS_HH - 30, 2, 3);
                if (ui2 != null) {
                    ui2.draw(g);
                }
            }
        }else if(viewStateOfDialog == 3){
            UtilGraphics.paintFloatingDailog(VnNN
                    .t("Chi ti\u1ebft h\u00e0ng"), g);
            if(tmpUser != null)
                tmpUser.drawOut(g, CANVAS_WW, CANVAS_HH - 30, 2, 3);
            if (ui2 != null) {
                ui2.draw(g);
            }
            UtilGraphics.paintMenuExpand(g, auctionDetailFunctionList,
                    focusOfList);
        }
    }

    private void drawOfDIALOG_AUCTION_BUY(Graphics g) {
        // Dialog states: 0 my-goods menu, 1 bid goods list, 2 goods on sale, 3 and 11 bids with
        // menu, 4 and 10 sales with menu, 5 to 7 goods detail.
        if (viewStateOfDialog == 0) {
            UtilGraphics.paintFloatingDailog(VnNN
                    .t("Menu h\u00e0ng c\u1ee7a t\u00f4i"), g);
            UtilGraphics.paintMenuExpand(g, auctionMyGoodsChoice, focusOfList);
        } else if (viewStateOfDialog == 1) {
            UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN
                            .t("V\u1eadt ph\u1ea9m c\u1ea1nh tranh"),
                    230);
            // 空白区域
            UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX
                    + 230, 32, 131, 200);

            UtilGraphics.paintAlertAtCommand(VnNN.t("Chi ti\u1ebft"), g);

            if (ui != null) {
                ui.draw(g);
            }

            UtilGraphics.paintPageNumberAndTriangle(g, focusOfDialog,
                    gameWorld.pageOfAuctionGoodsList, CANVAS_WW,
                    Defaults.SceneHight
                            - (Defaults.sfh >> 1), false);
        } else if (viewStateOfDialog == 2) {
            UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN
                            .t("B\u00e1n v\u1eadt ph\u1ea9m"),
                    230);
            // 空白区域
            UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX
                    + 230, 32, 130, 200);

            if (ui != null) {
                ui.draw(g);
            }

            UtilGraphics.paintPageNumberAndTriangle(g, focusOfDialog,
                    gameWorld.pageOfAuctionGoodsList, Defaults.DIALOG_LEFTX
                            + 115,
                    260 - (Defaults.sfh + 10), false);

            UtilGraphics.paintAlertAtCommand(VnNN.t("Chi ti\u1ebft"), g);

        } else if (viewStateOfDialog == 3
                || viewStateOfDialog == 11) {
            UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN
                            .t("V\u1eadt ph\u1ea9m c\u1ea1nh tranh"),
                    230);
            // 空白区域
            UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX
                    + 230 - 1, 32, 131, 200);

            if (ui != null) {
                ui.draw(g);
            }

            UtilGraphics.paintMenuExpand(g, auctionMyBidList, focusOfList);

        } else if (viewStateOfDialog == 4
                || viewStateOfDialog == 10) {
            UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN
                            .t("B\u00e1n v\u1eadt ph\u1ea9m"),
                    230);
            // 空白区域
            UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX
                    + 230 - 1, 32, 131, 200);

            if (ui != null) {
                ui.draw(g);
            }

            UtilGraphics.paintMenuExpand(g, auctionMySaleList, focusOfList);
            // The cancel confirmation is drawn after the sale menu so it appears on top of it.
            if (viewStateOfDialog == 10) {
                UtilGraphics.paintAlert(g, VnNN
                        .t("Hu\u1ef7 \u0111\u1ea5u gi\u00e1 s\u1ebd kh\u00f4ng ho\u00e0n ph\u00ed, ch\u1eafc ch\u1eafn hu\u1ef7?"),
                        (byte) 3);
            }
        } else if (viewStateOfDialog == 5) {
            if (!paintIntroOfEquip(g)) {
                UtilGraphics.paintFloatingDailog(VnNN
                        .t("Chi ti\u1ebft h\u00e0ng"), g);

                if(tmpUser != null)
                    tmpUser.drawOut(g, CANVAS_WW, CANVAS_HH - 30, 2, 3);
                if (ui2 != null) {
                    ui2.draw(g);
                }
            }
        } else if(viewStateOfDialog == 6){
            UtilGraphics.paintFloatingDailog(VnNN
                    .t("Chi ti\u1ebft h\u00e0ng"), g);


            if(tmpUser != null)
                tmpUser.drawOut(g, CANVAS_WW, CANVAS_HH - 30, 2, 3);
            if (ui2 != null) {
                ui2.draw(g);
            }

            UtilGraphics.paintMenuExpand(g, auctionDetailFunctionList,
                    focusOfList);
        } else if(viewStateOfDialog == 7){
            UtilGraphics.paintFloatingDailog(VnNN
                    .t("Chi ti\u1ebft h\u00e0ng"), g);


            if(tmpUser != null)
                tmpUser.drawOut(g, CANVAS_WW, CANVAS_HH - 30, 2, 3);
            if (ui2 != null) {
                ui2.draw(g);
            }

            UtilGraphics.paintMenuExpand(g, auctionDetailSaleFunction,
                    focusOfList);
        }
    }

    private void drawOfDIALOG_AUCTION_SALE(Graphics g) {

        // When paintIntroOfEquip draws an item intro, the sale list and its menus are skipped for
        // this frame.
        if (!paintIntroOfEquip(g)) {
            UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN
                            .t("\u0110\u1ea5u gi\u00e1 v\u1eadt ph\u1ea9m"),
                    150);

            /* 画空白区域 */
            UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX
                    + 2, 32, 150, 200);

            UtilGraphics.paintAlertAtCommand(VnNN.t("Chi ti\u1ebft"), g);
            ui.draw(g);
            // State 1 overlays the sale function menu and state 2 the buy function menu. Other
            // states show the list alone.
            if (viewStateOfDialog == 1) {
                UtilGraphics.paintMenuExpand(g, auctionSaleFunctionList,
                        focusOfList);
            } else if (viewStateOfDialog == 2) {
                UtilGraphics.paintMenuExpand(g, auctionBuyFunctionList,
                        focusOfList);
            }
        }
    }

    private void drawOfDIALOG_AUCTION_TAKE_OUT(Graphics g) {
        // 父界面标题
        UtilGraphics.paintFloatingDailog(VnNN
                .t("K\u00fd g\u1eedi \u0111\u1ea5u gi\u00e1"), g);
        ui.draw(g);
    }

    private void drawOfDIALOG_SENIORITY(Graphics g) {
        if (viewStateOfDialog == 1) {
            UtilGraphics.paintFloatingDailog(str_TitleOfSeniority, g);
            // The list and the description are drawn only when the current page has entries. The
            // page indicator is always drawn.
            if (gameWorld.sizeOfCurrentPage > 0) {
                if (ui2 != null) {
                    ui2.draw(g);
                }

                UIPainter.getInstance().drawPanel((byte) 18,
                        Defaults.DIALOG_LEFTX + 2, 32, 356,
                        28);

                // The description is picked by the two payGoodsMenu level indexes, which must be
                // within Discription's bounds.
                UtilGraphics.drawString(gameWorld.Discription[gameWorld.payGoodsMenu.MenuLv1Indes][gameWorld.payGoodsMenu.MenuLv2Indes],
                        CANVAS_WW,
                        32, Defaults.TOP_HCENTER, 136,
                        9291327, g);
            }
            UtilGraphics.paintPageNumberAndTriangle(g, pageOfDialog,
                    gameWorld.maxPageNum, CANVAS_WW, 215, false);
        } else if (viewStateOfDialog == 3) {
            gameWorld.gang.draw2Dialog_INFO_inSeniority(g);
        } else if (viewStateOfDialog == 4) {
            if(gameWorld.otherClan!=null)gameWorld.otherClan.draw2Dialog_INFO_SENIORITY(g);
        }
    }

    private void drawOfDialogQuestionnaireList(Graphics g) {
        UtilGraphics.paintFloatingDailog(VnNN.t("Phi\u1ebfu kh\u1ea3o s\u00e1t"), g);
        ui.draw(g);
        if (gameWorld.questionnaireId != null) {
        }
    }

    private void drawOfDialog_QUESTIONNAIRE_ACTIVITY(Graphics g) {
        // 父界面标题
        UtilGraphics.paintFloatingDailog(VnNN.t("Phi\u1ebfu kh\u1ea3o s\u00e1t"), g);

        drawOptions(Defaults.DIALOG_LEFTX + 13, 35,
                sfh + 2, g, gameWorld.question);
    }

    private void drawOfEMAIL_LIST_STATE(Graphics g) {
        menu.draw(g);
    }

    private void drawOfGodofWarLIST_STATE(Graphics g) {
        GodofWarList.getInstance().draw(g);
    }

    private void drawOfGuestRegisterState(Graphics g) {
        String title = VnNN.t("V\u1ec1 tr\u00f2 ch\u01a1i");
        if (viewStateOfDialog == 1) {
            // A loadBackState of 0 shows the message with the title only. Any other value adds the
            // edit-registration label as a second text.
            if (gameWorld.loadBackState == 0) {
                UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
                        title, null);
            }
            // 注册失败
            else {
                UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
                        VnNN.t("S\u1eeda th\u00f4ng tin \u0111\u0103ng k\u00fd"),
                        title);
            }
        }
    }

    private void drawOfNpcFunctionState(Graphics g) {
        if (viewStateOfDialog == 0) {
            int w = Defaults.CANVAS_WW + 40;
            int x = (CANVAS_W - w) / 2 + 15;

            String[] strList = UtilString.split(
                    gameWorld.npcFunctionMenu[1], CANVAS_WW + 20);
            /* Command 行数 */
            byte totalRow = (byte) (Defaults.CANVAS_H / Defaults.sfh
                    - strList.length - 2 - 1);
            /* 判断最大的行数 */
            if (gameWorld.npcFunctionList.size() > totalRow) {
                // When the list is longer than the visible rows and the focus has passed the last
                // visible row, the window scrolls so the focused entry is the bottom row. With
                // totalRow 5 and focus 7, rows 3 to 7 are drawn.
                if (focusOfDialog + 1 > totalRow) {
                    menuIndexStart = (byte) (focusOfDialog + 1 - totalRow);
                    menuIndexEnd = (byte) (menuIndexStart + totalRow);
                } else {
                    menuIndexStart = 0;
                    menuIndexEnd = totalRow;
                }
            } else {
                menuIndexStart = 0;
                menuIndexEnd = (byte) gameWorld.npcFunctionList.size();
            }
            // 菜单总高
            int h = (gameWorld.npcFunctionList.size() > totalRow ? sfh
                    * totalRow : gameWorld.npcFunctionList.size() * sfh)
                    + (strList.length + 1) * Defaults.sfh + 4;

            // Centres the dialog vertically, leaving one row for the command bar, then lifts it 10
            // pixels.
            int y = (Defaults.CANVAS_H - h - Defaults.sfh) / 2 - 10;
            // 画窗口
            UtilGraphics.paintDialogNoCommand(g,
                    gameWorld.npcFunctionMenu[0], x, y, w, h + 10);
            // 窗口顶部，滚动条以此定位
            int dialogTop = y;

            y += sfh;
            for (int i = 0; i < strList.length; i++) {
                UtilGraphics.drawString(strList[i], x + 8, y + i * sfh + 2, TOP_LEFT, 0,
                        14202742, g);
            }

            y += strList.length * sfh;

            // Records the list's top-left for pointer hit testing. The height is filled in after
            // the rows are drawn, from how far y advanced.
            PointerUtil.titleMenuY = (short) (y + 2);
            PointerUtil.titleMenuX = (short) x;

            for (byte i = menuIndexStart; i < menuIndexEnd; i++) {
                /** 数字 **/
                int digit = 0;
                // The last entry of the whole list is labelled 0. Every other visible row is
                // numbered from 1 relative to the top of the scrolled window, not its list index.
                if (i == gameWorld.npcFunctionList.size() - 1) {
                    digit = 0;
                } else {
                    digit = i - menuIndexStart + 1;
                }

                if (focusOfDialog == i) {
                    UtilGraphics.drawFocuseBar(g,
                            x + 5, y + 2,
                            w - 3, sfh);
                }

                NpcQuest funcListObj = (NpcQuest) gameWorld.npcFunctionList
                        .elementAt(i);

                if (focusOfDialog == i) {
                    UtilGraphics.drawString(digit + VnNN.t(".") + funcListObj.name, x + 20
                            , y + 2, TOP_LEFT, -1,
                            ClientPalette.FBBodyFontSelectColor, g);
                } else {
                    UtilGraphics.drawString(digit + VnNN.t(".") + funcListObj.name, x + 20
                            , y + 2, TOP_LEFT, -1,
                            14327619, g);
                }

                {
                    // Only negative function ids get a flag icon. Each icon is a 10x13 cell of
                    // flagImage. -100 uses the cell at x 10, and other ids use the cell at (id +
                    // 4) * 10, so -3 also maps to x 10 and -1 to x 30.
                    if (funcListObj.npcFunctionId < 0) {
                        if (funcListObj.npcFunctionId == -100
                                || funcListObj.npcFunctionId == 3) {
                            UtilGraphics.drawImageRegion(GNPC.flagImage,
                                    x + 5, y + 5, 10, 0,
                                    10, 13, g);
                        } else {
                            UtilGraphics.drawImageRegion(GNPC.flagImage,
                                    x + 5, y + 5,
                                    (funcListObj.npcFunctionId + 4)
                                            * 10,
                                    0,
                                    10, 13, g);
                        }
                    }

                }

                // Rows advance one pixel more than the font height, so titleMenuH includes these
                // gaps.
                y += Defaults.sfh + 1;
            }
            PointerUtil.titleMenuH = (short) (y - PointerUtil.titleMenuY);
            PointerUtil.titleMenuW = (short) w;
            // The scroll bar starts below the dialog top, the description lines and one and a half
            // rows of title, and spans the visible rows only.
            UtilGraphics.drawScrolBar(gameWorld.npcFunctionList.size(), totalRow,
                    focusOfDialog, CANVAS_W - x - 14 - 2,
                    strList.length * sfh + dialogTop
                            + (sfh + (sfh >> 1)), totalRow
                            * sfh, g);
        }
    }

    private void drawOfNpcGuid(Graphics g) {

        String[] strList = UtilString.split(gameWorld.npcFunctionMenu[1], CANVAS_W - 40);

        // Box height covers every npcFunctionMenu entry, every wrapped description line and two
        // extra rows. The box is then centred vertically on the canvas.
        int height = (gameWorld.npcFunctionMenu.length + strList.length + 2) * sfh;

        UtilGraphics.paintFaceBox(15, (CANVAS_H - height) / 2, CANVAS_W - 30, height, 0x38555E, g);

        UtilGraphics.drawString(gameWorld.npcFunctionMenu[0], 15 + 5, (CANVAS_H - height) / 2 + 8,
                TOP_LEFT, 0, 0xDA9F43, g);

        for (int i = 0; i < strList.length; i++) {
            UtilGraphics.drawString(strList[i], 15 + 8, (CANVAS_H - height) / 2 + 8 + (i + 1) * sfh,
                    TOP_LEFT, 0, 0xDA9F43, g);
        }

        // Places the single command near the bottom-right corner inside the centred box.
        UtilGraphics.paintCommand(CANVAS_W - 20 - sfh * 2 - 14, CANVAS_HH + height / 2 - sfh - 8,
                Defaults.CommandString[1], g, (byte) 1);

    }

    private void drawOfPlayerTalk(Graphics g) {
        gameWorld.funcMenuManager.draw(g);
    }

    private void drawOfdialogQuestionQuest() {
        UtilGraphics.paintFloatingDailog(VnNN.t("Nhi\u1ec7m v\u1ee5 tr\u1ea3 l\u1eddi"), g);

        if (gameWorld.questionQuest != null) {
            // Uses the field g rather than a parameter. focusOfDialog must be a valid index into
            // questionQuest here.
            drawOptions(Defaults.DIALOG_LEFTX + 13, 35,
                    sfh + 2, g, gameWorld.questionQuest[focusOfDialog]);
        }
    }

    /**
     * 有需求时循环滚动的碎片式绘制用户回复文本选项
     *
     * @param g
     */
    private void drawOptions(int x, int y, int height, Graphics g, String content) {
        if (content != null) {
            /** 在文本下面一行画列表框 **/
            UtilGraphics.drawScrollStrInArea(g, content, x, y,
                    Defaults.CANVAS_W - 200,
                    14327619,
                    3, 40);
            UI_ChoiceBox list = getUI_ChoiceBox(0);
            // The choice box is kept three text rows below the scrolling text. setSub_Y is called
            // only when the position actually changes, not on every frame.
            if (list.y != (short) (y + height * 3)) {
                list.y = (short) (y + height * 3);
                // 更新列表框位置
                list.setSub_Y();
            }

            /** 更新列表框高度 **/
            list.h = (short) ((short) ((204 - list.y + height)
                    / Defaults.sfh * Defaults.sfh) + 20);

            ui.h = 260;
            /** 画列表框 **/
            ui.draw(g);
        }
    }

    private void drawPayGoodsPageNum(Graphics g) {
        g.setColor(ClientPalette.WHITE);
        // Draws a short rising stroke between the current and maximum page numbers, as in "1/5".
        g.drawLine(CANVAS_WW - 2, PageGoodsPageNumber_Y + 10,
                CANVAS_WW + 3, PageGoodsPageNumber_Y + 0 + 5);
        // shopPage is zero-based, so it is shown as shopPage + 1 against shopPageMax.
        UtilGraphics.showNumberNormal(CANVAS_WW - 8, PageGoodsPageNumber_Y + 5, (shopPage + 1), g);
        UtilGraphics.showNumberNormal(CANVAS_WW + 6, PageGoodsPageNumber_Y + 5, shopPageMax, g);
    }
}
