package com.evvevia;
import com.evvevia.mmorpg.dreamgame.Palette;

import java.util.Vector;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText,
        SoftKeyBoardHolder {
    /**
     * Must stay at least 1, because initEmail_RECEIVE divides by it. Integer division gives, for
     * example, 200 / 20 - 1 = 9 mails per page.
     */
    private static final byte mailNumPerpage = (byte) (200 / Defaults.sfh - 1);
    private static final String[] strEmailReadMenu = { VnNN
            .t("Nhận toàn bộ"), VnNN.t("Nhận tiền"),
            VnNN.t("Trả lời thư"),
            VnNN.t("Trả thư") };
    public short dialogId;
    public short preDialogId;
    String[] economyList;

    private byte npcShopType;
    GameUI ui;
    UI_Menu menu;
    public GUser gameworld_user;
    public GameWorld gameWorld;
    Pack userpack;
    byte pageNum;
    public byte pageOfDialogL2;
    public byte viewStateOfDialog;
    public byte viewStateOfDialogL3;
    boolean leftMenuActive;
    public byte[] attachGridPos;
    public RoleGoods[] attachGoods;
    public RoleGoods[] recieveGoods;
    public int attaMoney;
    private byte[] attachCrntGridPos;
    private Bubble bubble;
    // 写邮件标志
    public boolean FromeEmail;
    // for email receive
    private Email_Menu_list[] email_Menu_Receive;
    private int Email_RECEIVE_page_focus;
    private boolean isMarkAll;
    int EMAIL_RECEIVE_state;
    // 仅在EMAIL_RECEIVE_STATE = 1 有意义
    String EMAIL_RECEIVE_state1_name;
    String EMAIL_RECEIVE_state1_content;

    private void initDialogWithPack(short dialog) {
        // Pack page 0 icons are loaded for every dialog, before the dialog-specific page.
        getPackIcon((byte) 0);
        switch (dialog) {
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
            // Dialogs 3 to 7 select pack pages 0 to 4. For example, dialog 5 opens page 2. All
            // five then share dialogId 3.
            pageOfDialogL2 = (byte) (dialog - 3);
            getPackIcon(pageOfDialogL2);
            gameWorld.getGoodsIcon((byte) 0, gameWorld.getOutFitOnIconId(),
                    true);
            initViewPackByBin(pageOfDialogL2);
            dialogId = 3;
            break;
        case 46: {
            ui = new GameUI();
            ui.init("/data/ui/auctionSale.bin");
            // This local shadows the field. The code below reaches the screen's UI through
            // this.ui.
            UI_GoodBox ui = (UI_GoodBox) this.ui.getUI((byte) 0);
            ui.gs = this;
            ui.GoodItem = null;
            this.getUI_FunctionItem(1).showText = VnNN
                    .t("Giá đấu:");
            this.getUI_FunctionItem(2).showText = VnNN
                    .t("Một giá:");
            initRolePackage((byte) 5, (byte) 5);
            // Icons are loaded for pack pages 0 to 7.
            for (byte i = 0; i < 8; i++) {
                this.getPackIcon(i);
            }
            getUI_FunctionItem(11).showText = "";
            getUI_MoneyBox(10).money = gameWorld.user.money;
            this.ui.autoLayout();
            break;
        }

        case 53:
        case 59:
        case 149:
            initOutfitByBin(gameworld_user.outFitOn);
            gameWorld.getGoodsIcon((byte) 0, gameWorld.getOutFitOnIconId(),
                    true);
            if (menu != null) {
                menu = null;
            }
            break;
        case 132:
            initEmailAttachment();
            break;
        }
    }

    private void initEmailAttachment() {
        ui = new GameUI();
        ui.init("/data/ui/attachment.bin");
        ui.commandType = GameUI.CMD_TYPE_OK;
        UI_GoodsBox ui_GoodsBox = getUI_GoodsBox(0);
        ui_GoodsBox.setGameScreen(this);
        ui_GoodsBox.setBoxs(new RoleGoods[10]);
        initRolePackage((byte) 1, (byte) 1);
        ui.autoLayout();
        UI_MoneyBox ui_MoneyBox = getUI_MoneyBox(6);
        ui_MoneyBox.money = gameworld_user.money;
        if (attachGoods != null) {
            for (byte i = 0; i < attachGoods.length; i++) {
                if (attachGoods[i] != null) {
                    ui_GoodsBox.setGood(i, attachGoods[i].clone(),
                            (byte) attachGoods[i].getNum());
                    // The pack page label is chosen as 1 + goods type. Its grid count drops by the
                    // amount now in the attachment box. The box holds clones, so the pack entries
                    // stay separate objects. attachGridPos and attachCrntGridPos must be at least
                    // as long as attachGoods.
                    getUI_GoodsBoxInPageLabel((byte) (1
                            + attachGoods[i].getType()), 0).changeNum(
                            attachGridPos[i],
                            (byte) (0 - ui_GoodsBox.num[i]));
                    attachCrntGridPos[i] = attachGridPos[i];
                }
            }
        }
    }

    private void initEmailRecieve() {
        // Only states 0 (list) and 1 (reading) build anything. Other values leave the UI
        // unchanged.
        switch (EMAIL_RECEIVE_state) {
        case 0:
            initEmailRecieveList();
            isMarkAll = false;
            break;
        case 1:
            initEmailRecieveReading();
            break;
        }
    }

    private void initEmailRecieveList() {
        // The page focus is kept only when the list was flagged as updated. Otherwise it goes back
        // to the first page.
        Email_RECEIVE_page_focus = (gameWorld.EMAIL_RECEIVE_is_updata_list) ? Email_RECEIVE_page_focus
                : 0;
        // The flag is cleared before the rebuild, so the pages are rebuilt once per update, or on
        // first use.
        if (gameWorld.EMAIL_RECEIVE_is_updata_list || email_Menu_Receive == null) {
            gameWorld.EMAIL_RECEIVE_is_updata_list = false;
            email_Menu_Receive = initEmail_RECEIVE(gameWorld.EMAIL_RECEIVE_list,
                    mailNumPerpage);
        }

    }

    private void initEmailRecieveReading() {
        // The state is set here as well, so this can be called directly without going through
        // initEmailRecieve.
        this.EMAIL_RECEIVE_state = 1;
        this.EMAIL_RECEIVE_state1_name = gameWorld.EMAIL_RECEIVE_state1_name;
        this.EMAIL_RECEIVE_state1_content = gameWorld.EMAIL_RECEIVE_state1_content;
        ui = new GameUI();
        ui.init("/data/ui/EmailRead.bin");
        ui.commandType = GameUI.CMD_TYPE_BOTH;
        short boxHeight = (short) (Defaults.CANVAS_H - 36 - 2); // 最大框高度
        // 邮件内容
        getUI_TextBox(0).setString(gameWorld.EMAIL_RECEIVE_state1_content);
        // 附件Box
        UI_GoodsBox ui_GoodsBox = getUI_GoodsBox(1);
        ui_GoodsBox.setGameScreen(this);
        ui_GoodsBox.setBoxs(this.recieveGoods);
        getUI_MoneyBox(2).money = this.attaMoney;
        // command
        menu = new UI_Menu(strEmailReadMenu);
        viewStateOfDialog = 0;
        UI_CommandButtom commandButtom = getUI_CommandButtom(3);
        commandButtom.showText = VnNN.t("Thao tác");
        ui.autoLayout();
    }

    private void initEmailSendBox() {
        ui = new GameUI();
        ui.init("/data/ui/EmailSendbox.bin");
        ui.commandType = 2;
        ui.autoLayout();
        UI_TextBox ui_TextBox = getUI_TextBox(0);
        UI_TextBox ui_TextBox1 = getUI_TextBox(1);
        UI_TextBox ui_TextBox2 = getUI_TextBox(10);
        UI_GoodsBox ui_GoodsBox = getUI_GoodsBox(5);
        ui_GoodsBox.setGameScreen(this);
        ui_GoodsBox.setBoxs(new RoleGoods[10]);
        ui_TextBox.setString(VnNN.t("Người nhận"));
        ui_TextBox.type_scroll = true;
        ui_TextBox1.setString(VnNN.t("Tiêu đề"));
        ui_TextBox1.type_scroll = true;
        ui_TextBox2.setString(VnNN.t("Nội dung"));
        ui_TextBox2.type_scroll = true;
        ui.setFocus((byte) 4);
        this.bubble.init(VnNN.t("Phím giữa thêm đính kèm"),
                (short) (ui_GoodsBox.x + 5), (short) (ui_GoodsBox.y + 12),
                (byte) 0);
        // Coming back from the attachment dialog (132) or from 123 keeps the chosen attachments.
        // Coming from 13, or while reading a mail, keeps only the recipient. Any other entry
        // clears everything.
        if (this.preDialogId == 132
                || this.preDialogId == 123) {
            ui_GoodsBox.setBoxs(this.attachGoods);
        } else if (this.preDialogId == 13 || EMAIL_RECEIVE_state == 1) {
            resetEmailWriteContentExceptName();
            initAttachMent();
        } else {
            resetEmailWriteContent();
            initAttachMent();
        }
        setEmailContents();
        getUI_MoneyBox(6).money = attaMoney;
        String[] strings = { VnNN.t("Thêm tiền"),
                VnNN.t("Danh sách bạn"),
                VnNN.t("Gửi") };
        for (byte i = 0; i < strings.length; i++) {
            // The labels go to buttons 7, 8 and 9 in order.
            getUI_CommandButtom(7 + i).showText = strings[i];
        }
    }

    /**
     * 初始化邮件列表
     */
    private Email_Menu_list[] initEmail_RECEIVE(Vector mails, int perPage) {
        int size = mails.size();
        // Ceiling division. For example, 23 mails at 9 per page gives 2 + 1 = 3 pages. An empty
        // vector gives a zero-length array.
        Email_Menu_list[] ret = new Email_Menu_list[(size / perPage)
                + ((size % perPage == 0) ? 0 : 1)];
        // 分配对象
        for (int i = 0; i < ret.length; i++) {
            ret[i] = new Email_Menu_list();
        }

        for (int i = 0; i < ret.length; i++) {

            int j;
            // 每页填充不超过perPage个
            for (j = 0; j < perPage; j++) {
                // Vector.elementAt throws once the index passes the last mail. That ends only the
                // current page early, so the last page may hold fewer than perPage mails.
                try {
                    ret[i].vector.addElement(mails.elementAt(i * perPage + j));
                } catch (Exception e) {
                    break;
                }
            }
        }
        // 保证当前页编号合理
        Email_RECEIVE_page_focus = (Email_RECEIVE_page_focus < ret.length) ? Email_RECEIVE_page_focus
                : ret.length - 1;
        Email_RECEIVE_page_focus = (Email_RECEIVE_page_focus > 0) ? Email_RECEIVE_page_focus
                : 0;

        // 设置初始选择的项索引
        initSelect(size);

        return ret;
    }

    private void initEnemy() {
        this.ui = new GameUI();
        ui.init("/data/ui/commList3.bin");
        UI_List command = (UI_List) this.ui.getUI(this.ui.focus);
        command.setTitle(new String[] { VnNN.t("Tên người chơi"),
                VnNN.t("Cấp"), VnNN.t("Môn phái") });
        if (gameWorld.enemyList != null) {
            for (int i = 0; i < gameWorld.enemyList.size(); i++) {
                Friend temp = (Friend) gameWorld.enemyList.elementAt(i);
                ListItem[] items = new ListItem[command.getColumn()];
                // Offline friends show "---" instead of level and job.
                String[] data = new String[] { temp.name,
                        temp.online == 1 ? "" + (int) temp.level : "---",
                        temp.online == 1 ? "" + temp.job : "---" };
                for (int j = 0; j < command.getColumn(); j++) {
                    items[j] = new ListItem(command);
                    items[j].Init(null, new int[] { 7590856 },
                            new String[] { data[j] }, null, -1, -1, null,
                            j != 0);
                }
                command.addChoice(items);
            }
        }
        this.ui.setFocus(command.id);
        ui.commandType = 2;
        ui.autoLayout();
    }

    private void initHaoyou() {
        pageNum = gameWorld.maxPageOfFriendList;
        ui = new GameUI();
        ui.init("/data/ui/FriendAndBlack.bin");
        ui.autoLayout();
        getUI_CommandButtom(0).showText = VnNN.t("Thêm bạn");
        UI_List ui_List = getUI_List(1);
        fillFriendsInList(ui_List);
        ui.commandType = 2;
        // Coming from mail writing, the list gets focus with no upper focus row, and the view
        // state is set to 1.
        if (FromeEmail) {
            ui.setFocus((byte) 1);
            getUI_List(1).upFocusIndex = -1;
            viewStateOfDialog = 1;
        }
        ui.autoLayout();
    }

    private void initHeimingdan() {
        ui = new GameUI();
        ui.init("/data/ui/FriendAndBlack.bin");
        getUI_CommandButtom(0).showText = VnNN
                .t("Thêm danh sách đen");
        UI_List ui_List = getUI_List(1);
        ListItem[] items;
        for (int i = 0; i < gameWorld.friendsList.size(); i++) {
            items = new ListItem[ui_List.getColumn()];
            Friend black = (Friend) gameWorld.friendsList.elementAt(i);
            for (int j = 0; j < ui_List.getColumn(); j++) {
                items[j] = new ListItem(ui_List);
                // The row colour depends only on the online flag. The first column shows the name
                // and the others show the block label.
                items[j].Init(null,
                        new int[] { (black.online == 1) ? 16777215
                                : 8947848 },
                        new String[] { (j == 0 ? black.name : VnNN
                                .t("Chặn")) }, null, -1, -1, null,
                        (j != 0));
            }
            ui_List.addChoice(items);
        }
        ui.autoLayout();
        ui.commandType = 2;
    }

    private void initNpcFunctionEnterInstance() {
        if (gameWorld.instanceListAlert == null)
            return;
        // When the array is non-null it must have at least one entry. An empty first entry shows
        // no scroll message.
        if (gameWorld.instanceListAlert[0].equals(""))
            return;
        gameWorld.alertManager.clearAndAddTopScroll(gameWorld.instanceListAlert[0]);
    }

    private void initNpcFunctionTrade() {
        ui = new GameUI();
        ui.init("/data/ui/trade_with_npc.bin");
        UI_GoodsBox ui_goodsBox = getUI_GoodsBox(0);
        ui_goodsBox.setGameScreen(this);
        ui_goodsBox.setBoxs(gameWorld.onSellGoods);
        // The visible slot count follows the length of the NPC's goods array.
        ui_goodsBox.setLeng((byte) ui_goodsBox.getBoxs().length);
        ui_goodsBox.isShowConstraint = true;
        ui_goodsBox.showDisable = true;
        ui_goodsBox.setDisableArray(gameWorld.onSellGoodsIsUnavailableforMe);

        // loadBackType 0 removes items 1 and 2, leaving the goods for sale only. A value of 1 adds
        // the player's bag for selling. Any other value leaves both boxes in place without setting
        // the second one up.
        npcShopType = gameWorld.loadBackType;
        getUI_MoneyBox(2).money = gameWorld.user.money;
        getUI_CommandButtom(3).showText = VnNN.t("Bán ra");
        UI_GoodsBox ui_goodsBox1;
        // 只买
        if (npcShopType == 0) {
            this.npcShopType = 0;
            ui.deleteItem(1);
            ui.deleteItem(2);
            ui.setFocus((byte) 0);
            // 只卖
        } else if (npcShopType == 1) {
            ui_goodsBox1 = getUI_GoodsBox(1);
            ui_goodsBox1.setGameScreen(this);
            ui_goodsBox1.showNoOpen = true;
            ui_goodsBox1.setMultiSelect(true);

            // tradeType picks which bag can be sold and which icon page is loaded: outfit 0, drug
            // 1, material 2, misc 4. Other trade types leave the sell box without contents.
            if (gameWorld.tradeType == 8
                    || gameWorld.tradeType == 42
                    || gameWorld.tradeType == 43) {
                ui_goodsBox1.setBoxs(userpack.outFitBagBlock);
                getPackIcon((byte) 0);
            } else if (gameWorld.tradeType == 10) {
                ui_goodsBox1.setBoxs(userpack.drugBagBlock);
                getPackIcon((byte) 1);
            } else if (gameWorld.tradeType == 11) {
                ui_goodsBox1.setBoxs(userpack.materialBagBlock);
                getPackIcon((byte) 2);
            } else if (gameWorld.tradeType == 12
                    || gameWorld.tradeType == 96
                    || gameWorld.tradeType == 87
                    || gameWorld.tradeType == 88) {
                ui_goodsBox1.setBoxs(userpack.miscBagBlock);
                getPackIcon((byte) 4);
            }
        }
        ui.autoLayout();
    }

    private void initNpcFuntion_StroreIn() {
        gameWorld.getRoleGoodsIcon(gameWorld.depotNpcGoodsList);
        getPackIcon((byte) 0);
        startShowTopAletIntro();
        initDepotByBin();
    }

    private void initOtherAtrribute_OutfitOnbodyBin() {
        String[] memUpBytes = gameWorld.otherAtrribute;
        UI_List ui_List = getUI_List(1);
        ui_List.setBG_Color(-1);
        for (int i = 0, length = memUpBytes.length; i < length; ++i) {
            ListItem[] items = new ListItem[ui_List.getColumn()];
            for (byte j = 0; j < ui_List.getColumn(); j++) {
                items[j] = new ListItem(ui_List);
                items[j].Init(null,
                        new int[] { 7590856 },
                        new String[] { memUpBytes[i] }, null,
                        -1, -1, null, false);
            }
            ui_List.addChoice(items);
        }
    }

    private void initOutfitByBin(RoleGoods[] outFitOn) {
        ui = new GameUI();
        ui.init("/data/ui/Outfit.bin");
        initOutfitOnBodyLR(outFitOn);
        ui.autoLayout();
        UI_GoodsBox ui_GoodsBox = getUI_GoodsBox(1);
        UI_MoneyBox ui_MoneyBox = getUI_MoneyBox(2);
        ui_MoneyBox.money = gameworld_user.money;
        ui_GoodsBox.setBoxs(userpack.outFitBagBlock);
        ui_GoodsBox.setGameScreen(this);
        ui_GoodsBox.showNoOpen = true;
        // Applied after autoLayout, so the shift is relative to the laid-out position.
        ui_MoneyBox.x -= 20;
    }

    private void initOutfitOnbodyByBin(RoleGoods[] outFitOn) {
        ui = new GameUI();
        ui.init("/data/ui/OutfitOnbody.bin");
        initOutfitOnBodyLR(outFitOn);
        initOtherAtrribute_OutfitOnbodyBin();
        ui.autoLayout();
        // Both offsets are added after autoLayout, on top of the laid-out positions.
        ui.getUI((byte) 0).x += 15;
        ui.getUI((byte) 1).x += 15;
    }

    private void initPlayerTrade(byte bin) {
        ui = new GameUI();
        ui.init("/data/ui/Player_Trade.bin");
        UI_GoodsBox ui_GoodsBoxi, ui_GoodsBoxj;
        ui_GoodsBoxi = getUI_GoodsBox(0);
        ui_GoodsBoxj = getUI_GoodsBox(1);
        ui_GoodsBoxi.setBoxs(gameWorld.roleTrade.tradeGoods);
        ui_GoodsBoxi.setGameScreen(this);
        ui_GoodsBoxj.setGameScreen(this);
        ui_GoodsBoxj.setBoxs(gameWorld.roleTrade.tradedGoods);
        // Page label ids start at 2, after the two goods boxes. For example, bin 0 selects label
        // 2. The shifted value is also used for focus and initRolePackage.
        bin += 2;
        getUI_PageLable(bin).showInside = true;
        ui.setFocus(bin);
        ui.autoLayout();
        initRolePackage(bin, (byte) 2);
        getUI_MoneyBox(9).money = gameWorld.user.money;

        getUI_CommandButtom(11).showText = VnNN.t("Xác nhận");
        viewStateOfDialog = 0;
        viewStateOfDialogL3 = 0;

    }

    private void initPoPMenu_lv1() {
        // leftMenuActive selects menu tree 0, otherwise tree 1. The tree is built before the role
        // is locked.
        if (leftMenuActive) {
            gameWorld.funcMenuManager.setMenuTree((byte) 0, false);
        } else {
            gameWorld.funcMenuManager.setMenuTree((byte) 1, false);
        }
        gameWorld.funcMenuManager.initTreeMenu();
        gameWorld.funcMenuManager.lockRole(gameworld_user.name,
                gameworld_user.intId);
    }

    private void initPostHouse() {
        String[][] postHouseName = gameWorld.postHouseName;
        short[][] postHouseDate = gameWorld.postHouseDate;
        this.ui = new GameUI();
        ui.init("/data/ui/commList2.bin");
        UI_List command = (UI_List) this.ui.getUI((byte) 0);
        command.setColumn_W(new short[] { (short) (command.w - 100), 100 },
                command.w);
        String[][] data = null;
        // postHouseDate and postHouseMoney must have at least as many rows as postHouseName. With
        // no names, data stays null.
        if (postHouseName != null && postHouseName.length > 0) {
            data = new String[postHouseName.length][command.getColumn()];
            for (int i = 0; i < postHouseName.length; i++) {
                data[i][0] = postHouseName[i][0] + "["
                        + (int) postHouseDate[i][1] + "]";
                data[i][1] = "<$|0*" + this.gameWorld.postHouseMoney[i] + "|>";
            }
        }
        boolean[] isFocus = new boolean[command.getColumn()];
        for (byte i = 0; i < command.getColumn(); i++) {
            // The first column gets false and every other column gets true.
            isFocus[i] = (i != 0);
        }
        command.highLightType = false;
        command.init((Image[][]) null, data, (int[][]) null, isFocus);
        this.ui.setFocus(command.id);
        this.ui.commandType = 2;
        this.ui.autoLayout();
    }

    private void initPouseInfo() {
        this.ui = new GameUI();
        ui.init("/data/ui/commList1.bin");
        ui.h = 320;
        ui.commandType = GameUI.CMD_TYPE_BACK;
        String[][] data = null;
        UI_List command = getUI_List(0);
        command.setY(37);
        command.adaptionH((short) 180);
        command.setX((short) (Defaults.DIALOG_LEFTX + 180 + 5));
        // spouseDetail must be set before this call. It is cleared at the end, so each opening
        // needs fresh data.
        data = new String[gameWorld.spouseDetail.length][command.getColumn()];
        boolean[] isFocus = new boolean[gameWorld.spouseDetail.length];
        command.setColumn_W(new short[] { 160 }, (short) 160);
        for (int i = 0; i < data.length; i++) {
            data[i][0] = gameWorld.spouseDetail[i];
            isFocus[i] = false;
        }
        command.init((Image[][]) null, data, (int[][]) null, isFocus);
        gameWorld.spouseDetail = null;
    }

    private void initProsperity() {
        this.ui = new GameUI();
        ui.init("/data/ui/commList1.bin");
        ui.h = (short) Defaults.dialogBodyHight;
        ui.commandType = GameUI.CMD_TYPE_BACK;
        if (economyList != null) {
            String[][] data = null;
            UI_List command = getUI_List(0);
            data = new String[economyList.length][command.getColumn()];
            boolean[] isFocus = new boolean[economyList.length];
            for (int i = 0; i < data.length; i++) {
                data[i][0] = economyList[i];
                isFocus[i] = false;
            }
            command.init((Image[][]) null, data, (int[][]) null, isFocus);
            ui.setFocus(command.id);
        }
        // The list is dropped after display. Reopening without new data shows an empty list.
        economyList = null;
        ui.autoLayout();
    }

    private void initQuestion(String str[]) {
        // Within dialog 130, the existing UI is reused and only the choices are replaced. This
        // keeps the current layout and focus.
        if (this.ui == null || this.dialogId != 130) {
            ui = new GameUI();
            ui.init("/data/ui/Activity.bin");
            ui.autoLayout();
            ui.setFocus((byte) 0);
        }
        ui.commandType = 2;
        UI_ChoiceBox command = getUI_ChoiceBox(0);
        // The height is stretched so the box reaches y = 204 whatever its own top is.
        command.h = (short) (204 - command.y);
        command.setChoice(str, null);
        command.ChoiceType = (byte) (gameWorld.isMulti ? 1 : 0);
    }

    private void initQuestionList() {
        ui = new GameUI();
        ui.init("/data/ui/commList1.bin");
        UI_List command = getUI_List(0);
        // The index is a byte, so the list must hold at most 127 names.
        for (byte i = 0; i < gameWorld.questionListName.length; i++) {
            ListItem[] items = new ListItem[1];
            ListItem temp = new ListItem(command);
            temp.Init(
                    null,
                    new int[] { Palette.COLORS[11],
                            Palette.COLORS[11] },
                    new String[] { gameWorld.questionListName[i] }, null, -1,
                    -1, null, false);
            items[0] = temp;
            command.addChoice(items);
        }
        ui.autoLayout();
    }

}
