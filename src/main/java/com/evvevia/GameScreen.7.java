package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.VnNet;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
    public static byte showEquipmentIntroIndex;
    public static byte focusOfDialog;
    public static int shopPage = 0;
    public static byte shopPageMax = 0;
    public byte viewStateOfDialog;
    boolean showIntro;
    byte detailSkillOrGoods;
    public String goodsPayTitle;
    UI_Menu menu, menu2;
    GameUI ui;
    public byte viewStateOfDialogL2;
    public byte pageOfDialog;
    public byte focusOfList;
    private String worldMapName;
    private GWorldMap worldMap;
    private int PageGoodsPageNumber_Y;
    private final int sfh;
    private final int TOP_LEFT;
    public String chatContent;
    private Graphics g;
    private final int CANVAS_WW;
    public GameWorld gameWorld;

    // ====== 界面绘制: 对话框子状态绘制 ======

    /**
     * 仓库对话框绘制：物品栏、操作菜单、删除确认及拆分数量输入。
     */
    private void draw2DialogNpcDepot(Graphics g) {
        byte item;
        // When the equipment intro is drawn, nothing else of this dialog is drawn this frame.
        if (!paintIntroOfEquip(g)) {
            UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN.t("Rương trữ đồ"), 150);
            UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 2, 32, 150, 200);
            ui.draw(g);
            // pageOfDialog selects the depot sub-state: 0 browsing, 1 or 2 menu, 3 delete
            // confirmation, 4 split quantity input.
            item = pageOfDialog;
            getUI_CommandButtom(8).showText = VnNN.t("Thao tác");
            if (item == 0) {
                item = ui.focus;
                // Focus 0 is the single goods box; focus 2 to 6 are page labels. The return value
                // of getChoiceNum is not used here.
                if (item != 0) {
                    if (item > 1 && item < 7) {
                        getUI_GoodsBoxInPageLabel(item, 0).getChoiceNum();
                    }
                } else {
                    getUI_GoodsBox(item).getChoiceNum();
                }
            } else if (item == 1 || item == 2) {
                menu.draw(g);
            } else if (item == 3) {
                UtilGraphics.paintAlert(g, VnNN.t("Xác nhận xoá vật phẩm này"), (byte) 3);
            } else if (item == 4) {
                // The split input is capped by the count of the first goods slot of the focused
                // page label.
                RoleGoods rr = getUI_PageLable(ui.focus).getUI_Goods(0).getIndexGood();
                functionPaintSaleInputNum(VnNN.t("Tách vật phẩm"), rr.getNum(), chatContent, g);
            }
        }
    }

    /**
     * 称号积分奖励界面绘制。
     */
    private void draw2DialogNpcFunctionAchivement(Graphics g) {

        UtilGraphics.paintFloatingDailog(VnNN.t("Thưởng điểm danh hiệu"), g);
        ui.draw(g);
        UtilGraphics.paintCommand((byte) 18, (byte) 1, g);
        UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
    }

    /**
     * 地图内 NPC 列表（自动寻路）绘制，并可弹出寻路/传送菜单。
     */
    private void draw2DialogNpcListInMap(Graphics g) {
        String[] txt;
        String mess;

        UtilGraphics.paintFloatingDailog(VnNN.t("Tự tìm đường"), g);
        if (ui != null) {
            ui.draw(g);
        }
        // Sub-state 1 opens the choice between guided walking and instant transfer to the NPC.
        if (viewStateOfDialog == 1) {
            mess = VnNN.t("Truyền tống tốn 1 Khinh công đan, tới ngay NPC; Tìm đường sẽ tự đi tới NPC, chỉ với NPC trong bản đồ này.");
            txt = new String[]{VnNN.t("Dẫn đường"), VnNN.t("Truyền tống"), VnNN.t("Quay lại")};
            UtilGraphics.paintMenu((short) ((CANVAS_WW >> 1) - 15), (short) (CANVAS_WW + 20), mess, txt, (short) focusOfList, g);
        }
    }

    /**
     * 付费商店绘制：折扣价格、翻页、购买数量输入及刷新按钮。
     */
    private void draw2DialogPayGoods(Graphics g) {
        if (!paintIntroOfEquip(g)) {
            UtilGraphics.paintDialog_SplitFloating_H2(g, goodsPayTitle, 180);
            UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 2, 32, 180, 200);
            if (GameWorld.SPECIAL_SHOP == 1) {
                String message = VnNN.t("Còn tới giờ đóng cửa:");
                UtilGraphics.drawString(message, Defaults.DIALOG_LEFTX + 180 - 1, 174, Graphics.RIGHT | Graphics.TOP, -1, -1, g);
                // The clock ends where the right-aligned message begins and sits one font line
                // above it.
                UtilGraphics.paintTimeClock(gameWorld.PayGoodsTime, g, Defaults.DIALOG_LEFTX + 180 - 1 - Defaults.sf.stringWidth(message), 174 - sfh);
            }
            byte dc;
            GoodsPay gp;
            Image im;
            byte[] mt;
            // A missing array or a PayGoodsSelected outside its bounds leaves gp null, so the
            // discount rows are skipped rather than indexing past the end.
            if (gameWorld.goodsPay == null || gameWorld.PayGoodsSelected < 0 || gameWorld.PayGoodsSelected >= gameWorld.goodsPay.length) {
                gp = null;
            } else {
                gp = gameWorld.goodsPay[gameWorld.PayGoodsSelected];
            }
            if (gp != null) {
                int y = getUI_FunctionItem(1).y + 5;
                int x = Defaults.DIALOG_LEFTX + 6;
                dc = gp.getNumDisc();
                String name;
                // One row per discount, 20 px apart; with dc 3 the rows sit at y, y + 20 and y +
                // 40. Every disc array read by i must hold at least dc entries.
                for (int i = 0; i < dc; i++) {
                    int _y = y + i * 20;
                    im = null;
                    name = null;
                    mt = gp.getDiscMoneyType();
                    // Only money type 5 carries its own icon and name; the icon is looked up by
                    // the decimal text of its ID, and other types pass null for both.
                    if (mt[i] == 5) {
                        im = (Image) GameWorld.iconHash.get(String.valueOf(gp.getDiscIconID()[i]));
                        name = gp.getDiscName()[i];
                    }
                    UtilGraphics.paintMoneyOther(im, gp.getDiscSellMoney()[i], x, _y, mt[i], -1, g, name);
                    // The second column shows the player's own amount for the same currency,
                    // narrowed to int for paintMoneyOther.
                    UtilGraphics.paintMoneyOther(im, (int) gp.getDiscMyMoney()[i], (Defaults.CANVAS_W >> 1) + 6, _y, mt[i], -1, g, name);
                }
            }
            ui.draw(g);
            VnNet.veTrangShop(g, PageGoodsPageNumber_Y, shopPage, shopPageMax);
            if (viewStateOfDialog == 1) {
                String name = getUI_GoodsBox(ui.focus).getIndexGood().getName();
                functionPaintSaleInputNum(VnNN.t("Mua ") + name, -1, chatContent, g);
            } else if (viewStateOfDialog == 2) {

            } else {
                // Index of the focused item, assuming five goods per focusOfDialog step; e.g.
                // focusOfDialog 2, pageOfDialog 3 gives 13, and the detail hint appears only if
                // goodsPay holds more than 13 entries.
                if (focusOfDialog * 5 + pageOfDialog < gameWorld.goodsPay.length) {
                    UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
                }
            }
            // The refresh button appears only when the shown store is the ranch store.
            if (RanchNew.getInstance().storeId == gameWorld.PayGoodsMenuId) {
                UtilGraphics.paintCommandBack(Defaults.DIALOG_LEFTX + 360 - Defaults.sfw * 5, 234, 60, Defaults.sfh, g);
                UtilGraphics.drawString(VnNN.t("Làm mới"), Defaults.DIALOG_LEFTX + 360 - Defaults.sfw * 5 + 30, 232 + (32 - Defaults.sfh) / 2, Graphics.TOP | Graphics.HCENTER, -1, 0x73D3C8, g);
            }
        }
    }

    /**
     * 附近玩家列表绘制及其弹出菜单。
     */
    private void draw2DialogPlayerList(Graphics g) {
        UtilGraphics.paintFloatingDailog(VnNN.t("Người chơi lân cận"), g);
        paintRoleRelationList((byte) 2, g);
        if (viewStateOfDialog == 1) {
            menu.draw(g);
        } else if (viewStateOfDialog == 3) {
            menu2.draw(g);
        }
    }

    /**
     * 玩家交易界面绘制：双方物品栏、确认标记、数量输入及各类提示。
     */
    private void draw2DialogPlayerTrade(Graphics g) {

        if (!paintIntroOfEquip(g)) {
            short w = 128;
            final int H = 92;
            int _y;
            UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN.t("Giao dịch"), 150);
            UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX, 32, 150, 100);
            UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX, 132, 150, 100);
            UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
            if (ui.getUI(ui.focus).type == 10);
            _y = 38;
            int ww = Defaults.DIALOG_LEFTX + 11;
            // The own-side highlight always sits at y 38; _y moves down by H + 6 only here, so the
            // other side's box lands at 136 whether or not tradeConfirm is set.
            if (gameWorld.tradeConfirm) {
                g.setColor(0x6A8C69);
                g.fillRect(ww, _y, w, H);
                g.setColor(0x00ff00);
                g.drawRect(ww + 1, _y + 1, w - 2, H - 2);
                g.drawRect(ww, _y, w, H);
            }
            if (gameWorld.tradedConfirm) {
                _y += H + 6;
                g.setColor(0x6A8C69);
                g.fillRect(ww, _y, w, H);
                g.setColor(0x00ff00);
                g.drawRect(ww + 1, _y + 1, w - 2, H - 2);
                g.drawRect(ww, _y, w, H);
            }
            RoleTradeObject trade = gameWorld.roleTrade;
            if (ui != null) {
                ui.draw(g);
                g.drawImage(
                        Defaults.tradeImageMon, getUI_CommandButtom(10).x,
                        getUI_CommandButtom(10).y,
                        Graphics.LEFT | Graphics.TOP);
                // The selection image is drawn after the base image so it overlays it while the
                // button at index 10 has focus.
                if (ui.focus == 10)
                    g.drawImage(Defaults.tradeImageSel, getUI_CommandButtom(10).x,
                            getUI_CommandButtom(10).y,
                            Graphics.LEFT | Graphics.TOP);
            }
            if (ui.focus == 7 && !gameWorld.tradeConfirm) {
                g.setColor(0xFFFF00);
                g.drawRect(3, 86, 55 * 2, 18 * 2);
            }

            // Sub-states: 1 cancel confirmation, 2 menu, 3 quantity input, 4 counterpart changed
            // the offer, 5 delete confirmation.
            if (viewStateOfDialog == 2) {
                menu.draw(g);
            } else if (viewStateOfDialog == 1) {
                UtilGraphics.paintAlert(g, VnNN.t("Chắc chắn huỷ giao dịch?"), (byte) 3);
            } else if (viewStateOfDialog == 3) {//输入数字
                UI_GoodsBox goodsBox = getUI_GoodsBoxInPageLabel(ui.focus, 0);
                // The quantity input is capped by the count in the focused page label's first box.
                functionPaintSaleInputNum(VnNN.t("Cho vào:"), goodsBox.getNum(), chatContent, g);
            } else if (viewStateOfDialog == 4) {
                String confirmMess = VnNN.t("Đối phương đã đổi vật phẩm hoặc tiền, bạn muốn:");
                UtilGraphics.paintAlert(g, confirmMess, VnNN.t("Tiếp tục giao dịch"), VnNN.t("Huỷ giao dịch"));
            } else if (viewStateOfDialog == 5) {
                UtilGraphics.paintAlert(g, VnNN.t("Xác nhận xoá vật phẩm này"), (byte) 3);
            }
        }
    }

    /**
     * 服务输入框及确认提示绘制。
     */
    private void draw2DialogServiceInput(Graphics g) {
        if (viewStateOfDialog == 0) {//输入数字
            functionPaintSaleInputNum(gameWorld.worldAlertMessage, -1, chatContent, g);
        } else if (viewStateOfDialog == 1) {
            UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage, (byte) 0);
        } else if (viewStateOfDialog == 2) {
            UtilGraphics.paintAlert(g, VnNN.t("Chắc chắn đem ") + chatContent + VnNN.t(" thiên tệ đổi sang nguyên bảo?"), (byte) 3);
        }
    }

    /**
     * 服务说明及服务列表绘制。
     */
    private void draw2DialogServiceList(Graphics g) {
        int _y;
        int ann_nr = gameWorld.ServiceIntro.length;
        // The list starts below the intro lines and gets the remaining screen rows minus one;
        // three intro lines with sfh 20 start it at y 92. An empty intro gives linesOfScreen - 1
        // rows from y 32.
        _y = 32 + sfh * ann_nr;
        ann_nr = Defaults.linesOfScreen - gameWorld.ServiceIntro.length - 1;
        UtilGraphics.paintFloatingDailog(goodsPayTitle, g);
        for (int i = 0; i < gameWorld.ServiceIntro.length; i++) {
            UtilGraphics.drawString(gameWorld.ServiceIntro[i], Defaults.DIALOG_LEFTX + 10, 32 + 5 + sfh * i, TOP_LEFT, -1, 0xC0FEA6, g);
        }
        if (gameWorld.ServiceList != null)
            UtilGraphics.paintScrollScreenMenu((short) (Defaults.DIALOG_LEFTX + 10), (short) _y, gameWorld.ServiceList, focusOfDialog, g, (byte) ann_nr, true);
        if (viewStateOfDialog == 1) {
            UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage, (byte) 3);
        }
    }

    /**
     * 系统设置界面绘制（绘制到成员 g 上）。
     */
    private void draw2DialogSettings(Graphics g) {
        UtilGraphics.paintFloatingDailog(VnNN.t("Cài đặt hệ thống"), this.g);
        if (ui != null)
            ui.draw(this.g);
    }

    /**
     * 技能列表绘制。
     */
    private void draw2DialogSkillList(Graphics g) {
        if (!paintIntroOfSkill(g)) {
            UtilGraphics.paintFloatingDailog(VnNN.t("Danh sách kỹ năng"), g);
            UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
            if (ui != null)
                ui.draw(g);
        }
    }

    /**
     * 队伍成员列表绘制及其菜单和离队确认。
     */

    private void draw2DialogTeamList(Graphics g) {
        UtilGraphics.paintFloatingDailog(VnNN.t("Thành viên đội"), g);
        if (gameWorld.playerListName != null)
            paintRoleRelationList((byte) 4, g);
        // Sub-state 0, and 4, add nothing over the list; 1 and 3 share the same menu.
        if (viewStateOfDialog == 0) {
        } else if (viewStateOfDialog == 1) {
            menu.draw(g);
        } else if (viewStateOfDialog == 2) {
            UtilGraphics.paintAlert(g, VnNN.t("Chắc chắn rời đội?"), (byte) 3);
        } else if (viewStateOfDialog == 3) {
            menu.draw(g);
        } else if (viewStateOfDialog == 5) {
            menu2.draw(g);
        }
    }

    /**
     * 世界地图绘制，可叠加场景介绍框。
     */

    private void draw2DialogWorldMap(Graphics g) {
        if (worldMap != null) {
            UtilGraphics.paintFloatingDailog(worldMapName, g);
            // The map is updated from inside the paint, so it advances once per drawn frame.
            worldMap.update();
            worldMap.draw(g);
            if (viewStateOfDialog == 1)
                if (menu != null)
                    menu.draw(g);
            // Intro box of fixed width 390 centred on the canvas; with CANVAS_W 480, bX is 45.
            // Lines are 28 px apart from y 42.
            if (showIntro) {
                int bw = 390;
                int bX = (Defaults.CANVAS_W - bw) / 2;
                int bh = 32;
                int bx = bh + 10;
                int bw_1 = bw - 20;
                // Only entry 3 is wrapped, to 370 px; entries 0 to 2 are drawn unwrapped, so
                // ViewSceneIntro needs at least four entries.
                String[] messages = Util.splitStringOneScreen(gameWorld.ViewSceneIntro[3], bw_1, Defaults.sf);
                // Height covers three fixed lines plus the wrapped ones; two wrapped lines give 20
                // + 5 * 28 = 160.
                UtilGraphics.paintAlertBox(bX, bh, bw, 20 + (3 + messages.length) * 28, -2, g);
                for (byte i = 0; i < 3; i++) {
                    String message = gameWorld.ViewSceneIntro[i];
                    UtilGraphics.drawString(message, bX + 10, bx + i * 28, Graphics.TOP | Graphics.LEFT, -1, 0xC0FEA6, g);
                }
                for (int i = 0; i < messages.length; i++) {
                    String message = messages[i];
                    UtilGraphics.drawString(message, bX + 10, bx + (i + 3) * 28, Graphics.TOP | Graphics.LEFT, -1, 0xC0FEA6, g);
                }
            }
        }
    }

    /**
     * NPC 任务描述绘制：任务详情、分页的任务对话或接取条件提示。
     */

    private void draw2GetNpcMissionDes(Graphics g) {
        if (!paintIntroOfEquipOrSkill(g, detailSkillOrGoods, false)) {
            if (viewStateOfDialog == 0 || viewStateOfDialog == 1) {
                NpcQuest npcmsc = null;
                // npcmsc stays null when the list is empty or the selected position is out of
                // range.
                if (gameWorld.npcFunctionList.size() > 0 && gameWorld.selectMissionPosInList < gameWorld.npcFunctionList.size()) {
                    npcmsc = (NpcQuest) gameWorld.npcFunctionList.elementAt(gameWorld.selectMissionPosInList);
                }
                // Paged dialogue mode: one page of renWuMessageOfNpc per focusOfDialog value.
                if (gameWorld.getOrGiveMission == 3 || (npcmsc != null && npcmsc.npcFunctionId == -100)) {
                    UtilGraphics.paintFloatingDailog(gameWorld.renWuName, g);
                    for (int i = 0; i < gameWorld.renWuMessageOfNpc[focusOfDialog].length; i++) {
                        UtilGraphics.drawString(gameWorld.renWuMessageOfNpc[focusOfDialog][i], Defaults.DIALOG_LEFTX + 15, 35 + sfh * i, TOP_LEFT, -1, 0xDA9F43, g);
                    }
                    final int x = CANVAS_WW;
                    final int y = 260 - Defaults.sfh - 10;
                    // Page indicator: the current page (one-based) left of x, the page total right
                    // of it, joined by a short white slash.
                    UtilGraphics.showNumberNormal(x - 10, y, focusOfDialog + 1, g);
                    UtilGraphics.showNumberNormal(x + 10, y, gameWorld.renWuMessageOfNpc.length, g);
                    g.setColor(16777215);
                    g.drawLine(x + 0, y + 5, x + 5, y + 0);
                } else {
                    functionPaintQuestDetial(showEquipmentIntroIndex, focusOfDialog, viewStateOfDialog, g);
                }
            } else if (viewStateOfDialog == 2) {
                UtilGraphics.paintAlert(g, gameWorld.accpetCondition, (byte) 3);
            }
        }
    }

    private void draw2NpcFunctionPostHouse(Graphics g) {

        UtilGraphics.paintFloatingDailog(VnNN.t("Dịch trạm"), g);
        if (ui != null)
            ui.draw(g);
        if (viewStateOfDialog == 1) {
            // Column 1 of the focused post house entry is shown as the transfer fee.
            UtilGraphics.paintAlert(g, VnNN.t("Phí truyền tống ") + gameWorld.postHouseName[focusOfDialog][1] + VnNN.t(" Chắc chắn?"), (byte) 3);
        }
    }

    private void draw2NpcFunctionRefinfing(Graphics g) {
        String title = VnNN.t("Tinh luyện trang bị");

        UtilGraphics.paintDialog_SplitFloating_H2(g, title, 150);

        UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 2, 32, 150, 200);
        if (viewStateOfDialogL2 == 0) {
            functionPaintRoleOutfitOnAndInpack(g);
            ui.draw(g);
            paintFunctionRoleOutFitInPack(g);

        }
        // Called in every sub-state, so its content draws over the panel even when
        // viewStateOfDialogL2 is not 0.
        drawRefinfing(g, title);

    }

    private void draw2NpcFunctionRepair(Graphics g) {

        UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN.t("Sửa trang bị"), 150);
        UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 2, 32, 150, 200);
        functionPaintRoleOutfitOnAndInpack(g);
        UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
        ui.draw(g);
        paintFunctionRoleOutFitInPack(g);

        // Sub-state 1 shows the menu, 2 the alert text; other non-zero values draw nothing extra.
        if (viewStateOfDialogL2 != 0) {
            if (viewStateOfDialogL2 == 1) {
                menu.draw(g);
            } else if (viewStateOfDialogL2 == 2) {
                UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage, (byte) 3);
            }
        }
    }

    private void draw2NpcFunctionShengJiZhuangBei(Graphics g) {
        String title = VnNN.t("Cường hoá trang bị ") + getUpDateTypeName();
        UtilGraphics.paintDialog_SplitFloating_H2(g, title, 150);
        UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 2, 32, 150, 200);
        if (viewStateOfDialogL2 == 0) {
            functionPaintRoleOutfitOnAndInpack(g);
            ui.draw(g);
            paintFunctionRoleOutFitInPack(g);
            if (menu != null)
                menu.draw(g);
        }
        // Called in every sub-state, like the refining dialog.
        drawShengJiZhuangBei(g, title);
    }

    private void draw2NpcFunctionSkillStudy(Graphics g) {
        if (!paintIntroOfSkill(g)) {
            // gameWorld.user.job indexes OCCUPATION_NAMES directly, so it must be a valid index.
            UtilGraphics.paintFloatingDailog(VnNN.t("Học kỹ năng từ NPC ") + ClientConstants.OCCUPATION_NAMES[gameWorld.user.job], g);
            UIPainter.getInstance().drawPanel((byte) 18, Defaults.DIALOG_LEFTX + 2, 32, 356, 28);
            UtilGraphics.drawString(VnNN.t("Thuộc tính môn phái:") + gameWorld.occupationAttr, CANVAS_WW, 32, Defaults.TOP_HCENTER, 136, 0x8DC63F, g);
            if (ui != null) {
                ui.draw(g);

                // The detail hint is shown only when the focused list has entries.
                if (getUI_List(ui.focus).size() > 0) {
                    UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
                }
            }
        }
    }

}
