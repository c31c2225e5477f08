package com.evvevia;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {


    /**
     * Written to system setting group 2, item 7 when command 268 comes back.
     */
    public static byte screenQuilityIndex = 1;

    /**
     * 装备镶嵌状态
     */
    public static int xiangqianState = 0;

    /**
     * 镶嵌装备中是哪个宝石
     */
    public static int xiangqianStoneIndex = 0;

    private byte actionId;
    String alert4Dialog;

    public byte buffActionState;
    public String chatContent;

    private GUser tmpUser;

    public short dialogId;

    public byte focusOfDialogL2;


    public byte focusOfList;
    private byte focusOfDialogL4;


    public GUser gameworld_user;

    public GameWorld gameWorld;


    public boolean isFormQuickStarManager;
    boolean isInputNumOnce;
    public boolean isMissionDetail;

    private int npcId;

    private int questId;

    private String[][] missionList;

    UI_Menu menu, menu2;

    short State;
    public byte pageOfDialog;
    public byte pageOfDialogL2;
    byte pageNum;

    GameUI ui;
    GameUI ui2;
    public byte viewStateOfDialog;
    public byte viewStateOfDialogL2;
    private boolean npcMissionComeInFromServer;

    byte focusOfDialogL3;

    int EMAIL_RECEIVE_state;

    private Texter inputText;
    /**
     * Static, so its value is shared by every screen. It is clamped in case 236 and used as an
     * element index in case 124.
     */
    public static byte focusOfDialog;
    boolean showIntro;
    /**
     * Reset to 0 whenever a mission detail is opened here.
     */
    public static byte showEquipmentIntroIndex;

    /**
     * Runs only while loading is LOADINGBACK. It maps the finished command in
     * loadTypeMessageCommand to the dialog, state or view it leads to.
     */
    public void processLoadingBack()
    {
        if (gameWorld.loading == GameWorld.LOADINGBACK )
        {
            switch (gameWorld.loadTypeMessageCommand )
            {
                case 39:
                {
                    this.setDialog((short) 115);
                }
                break;
                case 46:
                {
                    this.setDialog((short) 13);
                }
                break;
                case 49:
                {
                    this.setDialog((short) 14);
                }
                break;
                case 51:
                {
                    this.setDialog((short) 20);
                }
                break;
                case 71:
                {
                    this.setDialog((short) 35);
                }
                break;
                case 73:
                {
                    // dialogId is assigned directly here rather than through setDialog.
                    this.dialogId = 57;

                    // State 30 is entered only when talk data exists. With a single talk entry,
                    // its text in column 1 is split into pages and the dialog jumps to view 1 with
                    // focus 0. Longer talks leave the view state as setState left it.
                    if (gameWorld.npcTalk != null )
                    {
                        this.setState((short) 30, true);
                        if (gameWorld.npcTalk.length <= 1 )
                        {
                            gameWorld.functionCutInfoEveryPage(gameWorld.npcTalk[0][1]);
                            viewStateOfDialog = 1;
                            focusOfDialog = 0;
                        }


                    } else
                        gameWorld.alertManager.addMsg(VnNN.t("Không có hội thoại"));
                }
                break;
                case 74:
                {
                    if (gameWorld.loadBackState == 0 )
                    {
                        if (gameWorld.choiceState == -1 )
                        {
                            // The input starts with "1", and chatContent is kept equal to the
                            // input text.
                            this.setInput(4, true);

                            this.chatContent = "";
                            viewStateOfDialog = 3;

                            isInputNumOnce = true;
                            this.chatContent = "1";
                            inputText.setText("1");
                        }
                    }
                }
                break;
                case 75:
                case 478:
                {
                    if (gameWorld.loadBackState == 0 )
                    {
                        setDialog((short) 110);
                    } else
                    {
                        gameWorld.alertManager.addMsg(VnNN.t("Không có quyền dùng"));
                    }
                }
                break;
                case 76:
                case 511:
                {
                    if ( gameWorld.loadBackState == 0 )
                    {
                        if (gameWorld.choiceState == -1 )
                        {
                            this.viewStateOfDialog = 2;
                        }
                    }
                }
                break;
                case 77:
                {
                    // With no post house entries nothing is shown.
                    if ( gameWorld.postHouseSize > 0 )
                    {
                        this.setDialog((short) 63);
                    }
                }
                break;
                case 78:
                {
                    this.setDialog((short) 70);
                }
                break;
                case 88:
                {
                    this.setDialog((short) 158);
                }
                break;
                case 89:
                {
                    this.setDialog((short) 159);
                }
                break;
                // Commands 189 to 192 choose a page from two sets of four: 0 to 3 while marriage
                // checking is on, 4 to 7 otherwise. Each command's two pages differ by 4, for
                // example 190 gives 2 or 6.
                case 95:
                {
                    this.setDialog((short) 69);
                }
                break;
                // These commands are accepted with no screen change. Unlike the default, they are
                // not forwarded.
                case 99:
                case 410:
                case 425:
                case 460:
                case 461:
                    break;
                case 106:
                {
                    this.setDialog((short) 76);
                }
                break;
                case 107:
                {
                    this.setDialog((short) 94);
                }
                break;
                case 118:
                case 507:
                {

                    switch (gameWorld.typeQusetDetailTrigger )
                    {
                        // -2 also records that the mission detail came from the server. -1 opens
                        // view 7 with the level-2 and level-3 focus reset.
                        case -2: {
                            this.setDialog((short) 40);
                            showEquipmentIntroIndex = 0;
                            this.npcMissionComeInFromServer = true;
                        }
                        break;
                        case 0: {
                            this.setDialog((short) 40);
                            showEquipmentIntroIndex = 0;
                        }
                        break;
                        case -1:
                        {
                            viewStateOfDialog = 7;
                            focusOfDialogL3 = 0;
                            viewStateOfDialogL2 = 0;
                            focusOfDialogL2 = 0;
                        }
                        break;
                        default:
                            break;
                    }
                }
                break;
                case 121:
                {
                    this.setDialog((short) 40);
                }
                break;
                case 122:
                case 429:
                {

                    // When doPopAction returns true it has handled the quest. Only when it returns
                    // false does the trigger type pick state 10 or dialog 5. The guide step below
                    // runs either way.
                    if ( !this.doPopAction(gameWorld.selectMissionId, (byte) 0))
                    {
                        switch (gameWorld.typeQusetDetailTrigger )
                        {
                            case 0:
                            case -2: {
                                this.setState((short) 10, true);
                            }
                            break;
                            case -1:
                                this.setDialog((short) 5);
                                break;
                            default:
                                break;
                        }
                    }

                    if (gameWorld.guideManager != null )
                    {
                        gameWorld.guideManager.startUnitByQuest();
                    }
                }
                break;
                case 124:
                {
                    if (gameWorld.loadBackState == 0 )
                    {
                        // The list command is narrowed to byte and then used both to delete the
                        // list row and to index missionList. missionList is not shortened here, so
                        // row focus still reads the removed quest's key from column 3.
                        UI_List list = getUI_ListInPageLabel(this.ui.focus, 0);
                        int focus = (byte) list.GetCommand();
                        list.DeletChoice((short) focus);
                        gameWorld.roleQuestList.delRoleQuest(this.missionList[focus][3]);

                        if (gameWorld.roleQuestListBack != null && gameWorld.roleQuestListBack.questList.size() > 0 )
                        {
                            RoleQuest pp = (RoleQuest) gameWorld.roleQuestListBack.questList.get(this.missionList[focus][3]);
                            if (pp != null )
                                pp.state = 0;
                        }
                        // Uses the static focusOfDialog as the element index. The function entry
                        // there is marked with -2.
                        if (gameWorld.npcFunctionList != null && gameWorld.npcFunctionList.size() > 0 )
                        {
                            NpcQuest pp = (NpcQuest) gameWorld.npcFunctionList.elementAt(focusOfDialog);
                            if (pp != null )
                            {

                                pp.npcFunctionId = -2;
                            }
                        }

                        gameWorld.rushMinLimitedTaskTime();
                        // Asked again after the delete because the focus may have moved. A value
                        // of -1 means no row is left to show, so detail is only refreshed for a
                        // real row.
                        if (list.GetCommand() > -1 )
                            getShowRoleQuest(this.ui.focus, (byte) list.GetCommand());
                        this.isMissionDetail = false;
                        viewStateOfDialog = 0;
                    }
                    // These two are cleared even when loadBackState is not 0.
                    this.alert4Dialog = null;
                    this.menu = null;
                }
                break;
                case 126:
                {
                    if (gameWorld.loadBackState == 0 )
                    {
                        // Opens mission detail with the level-2 focus, view and page all starting
                        // from 0.
                        viewStateOfDialog = 4;
                        this.isMissionDetail = true;
                        showEquipmentIntroIndex = 0;
                        focusOfDialogL2 = 0;
                        viewStateOfDialogL2 = 0;
                        pageOfDialogL2 = 0;
                    }
                }
                break;
                case 150:
                {
                    viewStateOfDialog = 3;
                    focusOfDialogL4 = 0;
                }
                break;
                case 152:
                {
                    // The main view changes only while dialog 3 is open, but the level-2 view is
                    // set regardless.
                    if (dialogId == 3 )
                    {
                        viewStateOfDialog = 10;
                    }
                    viewStateOfDialogL2 = 1;

                }
                break;
                case 155:
                {
                    if (gameWorld.loadBackState == 0 )
                    {
                        // Input is opened only on success. The main view moves to 12 only inside
                        // dialog 3.
                        if (dialogId == 3 )
                        {
                            viewStateOfDialog = 12;
                            this.menu = null;
                        }
                        this.viewStateOfDialogL2 = 1;
                        this.setInput(4, true);
                        // Only acts while bufState is 1. The same list command indexes both
                        // roleBufOn and the list rows, so the two must stay in the same order.
                        this.chatContent = "";
                    }
                }
                break;

                case 156:
                {
                    if (dialogId == 3 )
                    {
                        viewStateOfDialog = 12;
                    }
                    this.viewStateOfDialogL2 = 2;

                }
                break;
                case 158:
                {
                    if (gameWorld.loadBackState == 0 )
                    {
                        if (gameWorld.choiceRepair == -1 )
                        {
                            this.viewStateOfDialogL2 = 2;
                        }
                    }
                }
                break;
                case 173:
                {
                    this.setState((short) 3, true);
                }
                break;
                case 174:
                {
                    this.setDialog((short) 31);
                }
                break;
                case 176:
                {
                    // Type 0 opens dialog 33. Any other type switches to state 24 first, then
                    // hands that type to recharge.
                    if (gameWorld.loadBackType == 0 )
                    {
                        this.setDialog((short) 33);
                    }
                    else
                    {
                        this.setState((short) 24, true);

                        gameWorld.recharge.processLoadingBack(gameWorld.loadBackType);
                    }
                }
                break;
                case 177:
                {
                    this.viewStateOfDialog = 1;
                }
                break;

                case 189:
                {
                    this.setDialog((short) 10);
                    if (gameWorld.isInMarryChecking )
                    {
                        this.pageOfDialog = 0;
                    } else
                    {
                        this.pageOfDialog = 4;
                    }

                    if (gameWorld.isMerryCheckingPassed )
                    {
                        this.viewStateOfDialog = 1;
                    } else
                    {
                        this.viewStateOfDialog = 0;
                    }

                }
                break;
                case 190:
                {
                    this.setDialog((short) 10);
                    if (gameWorld.isInMarryChecking )
                    {
                        this.pageOfDialog = 2;
                    } else
                    {
                        this.pageOfDialog = 6;
                    }

                }
                break;
                case 191:
                {
                    this.setDialog((short) 10);
                    this.viewStateOfDialog = 1;
                    if (gameWorld.isInMarryChecking )
                    {
                        this.pageOfDialog = 3;
                    } else
                    {
                        this.pageOfDialog = 7;
                    }


                }
                break;
                case 192:
                {
                    this.setDialog((short) 10);
                    if (gameWorld.isInMarryChecking )
                    {
                        this.pageOfDialog = 1;
                    } else
                    {
                        this.pageOfDialog = 5;
                    }

                    this.viewStateOfDialog = 1;
                }
                break;
                case 199:
                {
                    // The dialog and page count are set only when there is at least one entry.
                    // Otherwise nothing is shown.
                    if (gameWorld.numberOfMaster > 0 )
                    {
                        this.setDialog((short) 12);
                        this.pageNum = getPageNum((short) gameWorld.numberOfMaster);
                    }
                }
                break;
                case 200:
                {
                    // Requires both the teacher flag and at least one apprentice.
                    if (gameWorld.isTeacher && gameWorld.numberOfApprentice > 0 )
                    {
                        this.setDialog((short) 12);
                        this.viewStateOfDialog = 1;
                        this.pageNum = getPageNum((short) gameWorld.numberOfApprentice);
                    }
                }
                break;
                case 207:
                {
                    if ( gameWorld.MiscUseBackType == -1 )
                    {
                        this.viewStateOfDialog = 8;
                    } else if (gameWorld.MiscUseBackType == 1 )
                    {
                    }
                }
                break;
                case 209:
                {
                    this.EMAIL_RECEIVE_state = 0;
                    this.setDialog((short) 122);
                }
                break;
                case 210:
                {
                    this.EMAIL_RECEIVE_state = 1;
                    this.setDialog((short) 122);
                }
                break;
                case 211:
                {
                    this.setDialog((short) 131);
                }
                break;
                case 213:
                {
                    // Selected mail is deleted only when the server result flag is set.
                    if (gameWorld.EMAIL_RECEIVE_DELETE_isOK )
                    {
                        delEmailReciveSelected();
                    }
                }
                break;
                case 217:
                {
                    backLongin();
                }
                break;
                case 218:
                {
                    // Without level data only a message is shown. Otherwise the level-2 focus
                    // restarts at 0 in view 1.
                    if (gameWorld.daZaoLevelLimit == null )
                    {
                        gameWorld.alertManager.addMsg(VnNN.t("Không có bộ đồ để chế tạo"));
                    } else
                    {
                        focusOfDialogL2 = 0;
                        viewStateOfDialog = 1;
                    }
                }
                break;
                case 225:
                {
                    this.setDialog((short) 94);
                }
                break;
                case 226:
                {
                    this.setDialog((short) 94);
                }
                break;
                case 227:
                {
                    this.setDialog((short) 94);
                }
                break;
                case 229:
                {
                    this.setDialog((short) 44);
                }
                break;
                case 231:
                {
                    this.setDialog((short) 45);
                }
                break;
                case 233:
                {
                    // Both money boxes, the goods slot and the auction price info are cleared
                    // together.
                    this.getUI_MoneyBox(3).money = 0L;
                    this.getUI_MoneyBox(4).money = 0L;
                    ((UI_GoodBox) this.ui.getUI((byte) 0)).GoodItem = null;
                    gameWorld.resetAuctionPriceInf();
                    viewStateOfDialog = 0;
                }
                break;


                case 235:
                {

                    // The old UI is reset before the new layout is loaded into a fresh GameUI.
                    resetUI();
                    this.ui = new GameUI();
                    this.ui.init("/data/ui/auctionMySaleList.bin");

                    InitPaiMaiHang(new String[]{
                            VnNN.t("Tên"), VnNN.t("Số lượng"),
                            VnNN.t("Thời gian"),
                    });

                    this.getUI_FunctionItem(2).showText = VnNN.t("Người đấu giá:");

                    this.getUI_FunctionItem(3).showText = VnNN.t("Giá đấu:");
                    this.getUI_FunctionItem(4).showText ="";
                    // The buyer name and bid come from entry 0 only when the current page has
                    // items. Otherwise the name is left empty and money box 5 is not touched.
                    if (gameWorld.sizeInCurrentPageOfAuction > 0 )
                    {
                        this.getUI_FunctionItem(4).showText = gameWorld.nameOfAuctionBuyer[0];
                        this.getUI_MoneyBox(5).money =gameWorld.bidPriceOfAuctionRoleGoods[0];
                    }

                    //改变list大小
                    this.ui.autoLayout();
                    this.getUI_List(0).h -= 28;
                    viewStateOfDialog = 2;

                }
                break;
                case 236:
                {
                    if ( this.ui != null )
                    {
                        InitPaiMaiHang(null);

                        this.getUI_FunctionItem(2).showText = VnNN.t("Cạnh tranh");
                        this.getUI_FunctionItem(3).showText = VnNN.t("Một giá");
                        this.getUI_FunctionItem(4).showText = VnNN.t("Hiện có");

                        UI_MoneyBox NowPrice = this.getUI_MoneyBox(5);
                        UI_MoneyBox AdditionPrice = this.getUI_MoneyBox(6);
                        UI_MoneyBox NowPriceMine = this.getUI_MoneyBox(7);

                        // With an empty page the two price boxes keep whatever they held. Only the
                        // player's own money is always refreshed.
                        if (gameWorld.sizeInCurrentPageOfAuction != 0 )
                        {
                            NowPrice.money = gameWorld.bidPriceOfAuctionRoleGoods[0];

                            AdditionPrice.money = gameWorld.salePriceOfAuctionRoleGoods[0];
                        }
                        NowPriceMine.money = gameworld_user.money;

                        NowPrice.showType = 0;
                        AdditionPrice.showType = 0;
                        // A zero one-time price gets showType 5 instead of 0.
                        if (AdditionPrice.money == 0 )
                        {
                            AdditionPrice.showType = 5;
                        }
                        NowPriceMine.showType = 0;

                        viewStateOfDialog = 0;

                        //如果可是列表页面小于该选项，重置页面
                        byte pageSize = gameWorld.pageOfAuctionGoodsList;
                        // Keeps the focus inside the current page count. For example, pageSize 5
                        // with focus 7 becomes 4. A page count of 0 or less leaves the focus as it
                        // is.
                        if (pageSize >= 1 )
                        {
                            if (focusOfDialog >= pageSize )
                            {
                                focusOfDialog = (byte) (pageSize - 1);
                            }
                        }
                    } else
                        return;
                }

                break;
                case 237:
                {
                    gameWorld.sendAuctionTakeOutListMessage();
                }
                break;
                case 239:
                {
                    this.setDialog((short) 77);
                }
                break;
                case 244:
                {
                    // A negative cost shows the alert and leaves the case. The reset after the
                    // switch still runs.
                    if (gameWorld.costOfAuction < 0 )
                    {
                        gameWorld.alertManager.addNomalAlert(VnNN.t("Xin lỗi, trang bị này không đấu giá được."), 244);
                        break;
                    }
                    RoleGoods indexGood = ((UI_GoodsBox) this.getUI_PageLable(this.ui.focus).gu.getUI((byte) 0)).getIndexGood();
                    // With no selected goods nothing changes, and the price boxes keep their old
                    // values.
                    if (indexGood != null )
                    {
                        this.getUI_MoneyBox(3).money = gameWorld.bitMoney;
                        this.getUI_MoneyBox(4).money = gameWorld.beatMonty;
                        ((UI_GoodBox) this.ui.getUI((byte) 0)).GoodItem = indexGood;
                        gameWorld.resetAuctionPriceInf();
                        focusOfList = 0;
                        viewStateOfDialog = 2;
                    }
                }
                break;
                case 245:
                {
                    this.setDialog((short) 48);
                }
                break;

                case 249:
                {
                    this.setDialog((short) 100);
                }
                break;
                case 252:
                {
                    this.setDialog((short) 75);
                    gameWorld.gang.memberState = 4;
                }
                break;
                case 255:
                {
                    this.setDialog((short) 47);
                    if ( gameWorld.sizeOfCurrentPage > 0 )
                    {
                        if (dialogId != 47 )
                        {
                            this.setDialog((short) 47);
                        }
                        else
                        {
                            this.initSeniority();
                        }
                    }
                    else
                    {
                        gameWorld.alertManager.addMsg(VnNN.t("Bảng xếp hạng trống"));
                    }
                }
                break;
                case 264:
                {
                    this.viewStateOfDialog = 3;
                }
                break;
                case 268:
                {
                    // Stores the current screenQuilityIndex in system setting group 2, item 7. The
                    // on-screen list is refreshed only while dialog 30 is showing.
                    Defaults.systemSet((byte) 2, (byte) 7, screenQuilityIndex);
                    if (dialogId == 30 )
                    {
                        this.getUI_ListInPageLabel((byte) 2, 0).setValue((short) 7, 1, Defaults.sysSetList[2][7][1]);
                    }
                }
                break;
                case 273:
                {
                    this.viewStateOfDialog = 1;
                }
                break;
                case 274:
                {
                    gameWorld.payGoodsMenu.setGameScreen(this);
                    gameWorld.payGoodsMenu.init();
                    this.setState((short) 9, true);
                }
                break;
                case 275:
                {
                    if (tmpUser != null )
                    {
                        tmpUser.changeImageData(gameWorld.outfitImageId, gameWorld.outfitPos);
                    }
                }
                break;
                case 290:
                {
                    this.viewStateOfDialog = 1;
                }
                break;
                case 294:
                {
                    this.setDialog((short) 119);
                }
                break;
                case 297:
                {
                    this.setState((short) 43, true);
                }
                break;
                case 325:
                {
                    this.setDialog((short) 124);
                }
                break;
                case 332:
                case 486:
                {
                    this.setDialog((short) 108);
                }
                break;
                case 347:
                {
                    if (gameWorld.bufState == 1 )
                    {
                        UI_PageLable pageLable = this.getUI_PageLable(4);
                        UI_List list = (UI_List) pageLable.gu.getUI(pageLable.gu.focus);
                        short command = list.GetCommand();
                        Buf buf = null;
                        if (gameWorld.roleBufOn != null && gameWorld.roleBufOn.size() > 0 )
                        {
                            buf = (Buf) gameWorld.roleBufOn.elementAt(command);
                        }
                        ListItem[] items = list.getItem(command);
                        // The buff and its checkbox change only for a usable buff, and only then
                        // is bufState cleared. Otherwise bufState stays 1.
                        if (buf != null && buf.UseState )
                        {
                            buf.Use = buffActionState == 1;
                            items[1].setChoice(buf.Use, buf.UseState);
                            gameWorld.bufState = 0;
                        }
                    }
                }
                break;
                case 373:
                {
                    this.setDialog((short) 112);
                }
                break;
                case 384:
                {
                    this.setDialog((short) 114);
                }
                break;
                case 385:
                case 386:
                case 387:
                case 388:
                {
                    this.setDialog((short) 113);
                }
                break;
                case 392:
                {
                    if (gameWorld.marryHallSize > 0 )
                    {
                        this.setDialog((short) 134);
                    }
                }
                break;
                case 394:
                {
                    // The message appears only when the pet pack is empty and the request came
                    // from pet attach. Otherwise the dialog opens.
                    if ( gameWorld.petManager.rolePetPackNum == 0 && PetManager.isfromPetAttatch )
                    {
                        gameWorld.alertManager.addMsg(VnNN.t("Không có thú nuôi để phụ thể"));
                    } else
                    {
                        this.setDialog((short) 127);
                    }

                }
                break;
                case 395:
                {
                    if (dialogId == 185 )
                    {
                        PetCombine.getInstance().setDialog((byte) 2);
                    }
                }
                break;
                case 401:
                case 402: {
                    this.setDialog((short) 117);
                }
                break;
                case 420:
                {
                    this.setDialog((short) 130);
                }
                break;
                case 421:
                {
                    // Outside dialog 130 page 3 of state 30, the second UI is dropped.
                    if (State == 30 && dialogId == 130 && pageOfDialog == 3 )
                    {
                        if (State == 30 && dialogId == 130 && pageOfDialog == 3 )
                        {
                            if ( this.ui2 == null )
                            {
                                this.pageOfDialogL2 = 1;
                            }
                        }
                    } else
                    {
                        this.ui2 = null;
                    }
                }
                break;
                case 423:
                {
                    this.setDialog((short) 116);
                }
                break;
                case 432:
                case 433:
                case 434:
                {
                    this.setDialog((short) 129);
                }
                break;
                case 444:
                {
                    this.setDialog((short) 133);
                }
                break;
                case 447:
                {
                    this.setDialog((short) 144);
                }
                break;
                case 450:
                {
                    if (gameWorld.numberOfApprentice > 0 )
                        this.setDialog((short) 12);
                }
                break;
                case 463:
                {
                    this.setDialog((short) 143);
                    this.initQuestion(gameWorld.options);
                }
                break;
                case 464: {
                    // Marks the focused activity row with a new colour and records state 3 for it
                    // in activityState at the focused page.
                    if ( this.ui != null )
                    {
                        if (dialogId == 119 )
                        {
                            UI_PageLable pageLable = this.getUI_PageLable(this.ui.focus);
                            UI_List list = pageLable.getUI_List(0);
                            short focus = list.GetCommand();
                            list.setColor(focus, 0x73D3C8);
                            gameWorld.activityState[ui.focus][focus] = 3;
                        }
                    }
                }
                break;
                case 470:
                {
                    this.setDialog((short) 137);
                }
                break;
                case 471:
                {
                    // Type 0 uses dialog 138 and any other type uses dialog 154. When that dialog
                    // is already open in state 30, only its contents are rebuilt instead of
                    // opening it again.
                    if ( gameWorld.gangStationBattleListType == 0 )
                    {
                        if (dialogId == 138 && this.State == 30 )
                        {
                            this.initDialogGangBattleList();
                        }
                        else
                        {
                            this.setDialog((short) 138);
                        }
                    }
                    else
                    {
                        if (dialogId == 154 && this.State == 30 )
                        {
                            this.initDialogGangstaticonBattleInfo();
                        }
                        else
                        {
                            this.setDialog((short) 154);
                        }
                    }
                }
                break;
                case 472:
                {
                    if (gameWorld.loadBackState == 0 )
                    {
                        this.setDialog((short) 139);
                    }
                }
                break;
                case 477:
                {
                    this.setDialog((short) 141);
                }
                break;
                case 480:
                {
                    this.setDialog((short) 142);
                }
                break;
                case 484:
                case 485: {
                    gameWorld.sendGetNpcMissionListMessage(gameWorld.choicedFunctionNPCId);
                }
                break;
                case 487: {
                    this.setDialog((short) 145);
                }
                break;
                case 488: {
                    this.setDialog((short) 146);
                }
                break;

                case 504: {
                    if ( gameWorld.quesetQuickLeadSpriteName != null )
                    {
                        if ( this.isFormQuickStarManager )
                        {
                            // Only in the quick-star path: pick the first objective whose finished
                            // count differs from its total, and lead to the sprite at that same
                            // index. For example, allreadyFinishNum {2,1} against finishedTotalNum
                            // {2,3} sends quesetQuickLeadSpriteId[1]. If every count matches,
                            // index 0 is used.
                            RoleQuest rq = null;
                            rq = (RoleQuest) gameWorld.roleQuestList.questList.get(String.valueOf(questId));
                            if (rq != null )
                            {
                                // With no progress array, lead to the first sprite. The return
                                // skips clearing isFormQuickStarManager below and the reset after
                                // the switch.
                                if (rq.allreadyFinishNum == null )
                                {
                                    npcId = gameWorld.quesetQuickLeadSpriteId[0];
                                    gameWorld.sendNpcLeadMessage(actionId, questId, npcId, (short) -1, (byte) -1);
                                    return;
                                }
                                int i;
                                for (i = 0; i < rq.allreadyFinishNum.length; i++)
                                {
                                    if (rq.allreadyFinishNum[i] != rq.finishedTotalNum[i])
                                    {
                                        npcId = gameWorld.quesetQuickLeadSpriteId[i];
                                        gameWorld.sendNpcLeadMessage(actionId, questId, npcId, (short) -1, (byte) -1);
                                        break;
                                    }
                                }
                                if (i >= rq.allreadyFinishNum.length )
                                {
                                    npcId = gameWorld.quesetQuickLeadSpriteId[0];
                                    gameWorld.sendNpcLeadMessage(actionId, questId, npcId, (short) -1, (byte) -1);
                                }
                            }
                        }
                        else if ( gameWorld.quesetQuickLeadSpriteName.length > 1 )
                        {
                            this.menu2 = new UI_Menu(this.gameWorld.quesetQuickLeadSpriteName);
                            viewStateOfDialog = 3;

                        } else
                        {

                            npcId = gameWorld.quesetQuickLeadSpriteId[0];
                            gameWorld.sendNpcLeadMessage(actionId, questId, npcId, (short) -1, (byte) -1);

                        }

                        // Cleared on every path through this block except the early return above.
                        this.isFormQuickStarManager = false;

                    }

                }
                break;
                case 508:
                {
                    viewStateOfDialogL2 = 1;
                    if (dialogId == 3 )
                    {
                        viewStateOfDialog = 11;
                    }
                }
                break;
                case 510: {
                    if (gameWorld.spouseSize > 0 )
                    {
                        this.setDialog((short) 150);
                    }
                }
                break;
                case 513:
                {
                    if ( gameWorld.petSkill_size > 0 && gameWorld.petManager != null )
                    {
                        this.gameWorld.petManager.intoPetShowSkillList();
                    }
                }
                break;
                case 525: {
                    // With no achievements, falls back to state 18 unless the screen is already in
                    // it.
                    if (gameWorld.achivementSize > 0 )
                    {
                        this.setDialog((short) 152);

                    } else if (this.State != 18 )
                        this.setState((short) 18, true);
                }
                break;
                case 527:
                {
                    this.setDialog((short) 153);
                }
                break;
                case 534: {
                    this.setDialog((short) 155);
                }
                break;
                case 535: {
                    if (dialogId == 155 )
                    {
                        // The previous detail UI is released before being replaced, so it is not
                        // left holding its resources.
                        if (this.ui2 != null )
                        {
                            this.ui2.release();
                            this.ui2 = null;
                        }
                        this.ui2 = gameWorld.initGangBattleResultDeitail();
                        this.viewStateOfDialog = 1;
                    }


                }
                break;
                case 537:
                {
                    this.setDialog((short) 75);
                }
                break;
                case 538: {
                    if (dialogId == 47)
                        viewStateOfDialog = 4;
                }
                break;
                case 571:
                {
                    // getListSuc 0 shows the error text kept in gameWorld instead of opening the
                    // dialog.
                    if (gameWorld.getListSuc == 0 )
                    {
                        gameWorld.alertManager.addMsg(gameWorld.error);
                    } else
                    {
                        this.setDialog((short) 167);
                    }
                }
                break;
                case 579:
                {
                    // loadBackState 1 opens view 13. Any other value closes the menu and returns
                    // to view 0.
                    if ( gameWorld.loadBackState == 1 )
                    {
                        this.viewStateOfDialog = 13;
                    }
                    else
                    {
                        this.menu = null;
                        this.viewStateOfDialog = 0;
                    }
                }
                break;
                case 580:
                {
                    if ( gameWorld.loadBackState == 1 )
                    {
                        this.viewStateOfDialog = 14;
                        this.showIntro = false;
                    }
                }
                break;
                case 581:
                {
                    if ( gameWorld.loadBackState == 1 )
                    {
                        this.menu = null;
                        this.viewStateOfDialog = 0;
                    }

                }
                break;
                case 583:
                {
                    // The inlay state is set to 1 and the stone index to 0 before the hole icons
                    // are fetched.
                    xiangqianState = 1;
                    xiangqianStoneIndex = 0;
                    getHoleSkillIcon();
                }
                break;
                case 584:
                {
                    // On success, state 3 goes back to 1. Every other state is left unchanged.
                    if (gameWorld.loadBackState == 0 )
                    {
                        switch (xiangqianState)
                        {
                            case 3:
                                xiangqianState = 1;
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
                case 589:
                {
                    this.setDialog((short) 169);
                }
                break;
                case 590:
                {
                    this.initPetSkillList();
                }
                break;
                case 626:
                {
                    this.setDialog((short) 177);
                }
                break;
                case 641:
                {
                    this.sortPackGoods();
                }
                break;
                case 737:
                {
                    this.changeMiscGoodNum();
                }
                break;
                // Commands not listed here are passed to FunctionSetManager and still get the
                // reset below.
                default:
                    FunctionSetManager.getInstance().processLodingBack(gameWorld.loadTypeMessageCommand);
                    break;
            }

            // Reached by every case that leaves the switch with break, including a break from
            // inside a case such as 244. Clearing the command and setting loading to NOLOADING
            // makes each loaded-back result handled once. Any return inside the switch skips these
            // three lines, so loading stays LOADINGBACK with the same command.
            gameWorld.loadTypeMessageCommand = 0;
            gameWorld.loading = GameWorld.NOLOADING;
            PointerUtil.clearReleasePointer();
        }
    }

}
