package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Vector;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * 游戏画面
 */
public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
    public GameWorld gameWorld;
    short State; //当前状态

    public static int xiangqianState = 0;
    public static int backH = 0;

    private boolean isEquipmentShow, isFirstInlay;
    private int gearScoreY;

    /** 任务/功能面板 */
    UI_Menu menu;

    private GUser tmpUser;
    private byte[] selectBoxLocate;
    private int[] stateWithoutKey;
    private String[] itemOfSenorityPlayer;
    private String[] autoSendTitle;
    private int[][] facePos;
    private int seedTop;
    private boolean[] isSelect;
    GameUI ui;
    GameUI ui2;
    private String[] roleQuestFunctionList;
    public byte pageOfDialog;
    // 当前列表界面选中( 点击 )位置
    public static byte focusOfDialog;
    // 当前窗口界面状态
    public byte viewStateOfDialog;

    public byte viewStateOfDialogL2;
    public short dialogId;
    Pack userpack;
    public byte TYPE_WINDOW;

    public GUser gameworld_user;

    private final byte[] roleQuestFunctionActionList;

    private void initROLE_MISSION_MENU_FUNCTION(RoleQuest quest) {
        menu = new UI_Menu(roleQuestFunctionList);
        if (!quest.shareFlag) {
            int fenxiangBtn = -1;
            for (byte i = 0; i < roleQuestFunctionActionList.length; i++) {
                // The last entry with action code 4 is disabled when the quest cannot be shared.
                // If no entry has code 4, the menu stays fully enabled.
                if (roleQuestFunctionActionList[i] == 4)
                    fenxiangBtn = i;
            }
            if (fenxiangBtn != -1)
                menu.setDisableItemIndex(new byte[]{(byte) fenxiangBtn});
        }
        viewStateOfDialog = 1;
    }

    private void initRolePackage(byte index, byte startIndex) {
        ui.setFocus(index);
        viewStateOfDialog = 0;

        RoleGoods videwpack[][] = {
                userpack.outFitBagBlock,
                userpack.drugBagBlock,
                userpack.materialBagBlock,
                userpack.questBagBlock,
                userpack.miscBagBlock
        };
        final String[] commands = new String[]{
                VnNN.t("T.bị"),
                VnNN.t("Thuốc"),
                VnNN.t("Liệu"),
                VnNN.t("N.vụ"),
                VnNN.t("B.vật")
        };

        // Page labels startIndex to startIndex + 4 map in order to the five bag blocks, and
        // startIndex is subtracted so both arrays index from 0. With startIndex 1, labels 1 to 5
        // get the outfit, drug, material, quest and misc bags.
        for (byte i = startIndex; i < startIndex + commands.length; i++) {
            UI_GoodsBox grid = getUI_PageLable(i).getUI_Goods(0);
            grid.setBoxs(videwpack[i - startIndex]);
            grid.showNoOpen = true;
            grid.setGameScreen(this);
            if (132 == dialogId || 43 == dialogId)
                grid.setPseudOperation(true);
            getUI_PageLable(i).lable = commands[i - startIndex];
        }
    }

    private void initSeedPack() {
        ui = new GameUI();
        ui.init("/data/ui/SinglePack.bin");
        UI_GoodsBox grid = getUI_GoodsBox(0);
        grid.setGameScreen(this);
        ui.autoLayout();
        // The laid-out top is kept in seedTop before the grid is pushed down by one font height
        // plus 10 pixels. The shift comes after autoLayout so layout does not undo it.
        seedTop = grid.y;
        grid.y += Defaults.sfh + 10;
        grid.setBoxs(gameWorld.pack.getGoodsFromPackBy((byte) 4));
        getPackIcon((byte) 4);
        GameWorld.getGoodsIcon((byte) 4, gameWorld.getOutFitOnIconId(), true);
    }

    private void initSelect(int max) {
        // Every call replaces both the flags and selectVec, dropping any earlier selection. max
        // must not be negative.
        isSelect = new boolean[max];
        for (int i = 0; i < max; i++)
            isSelect[i] = false;
        selectVec = new Vector();
    }

    private Vector selectVec;

    private void initSelectFacePos() {
        // This centres a 3x3 grid of cells 100 pixels apart across and 66 down, lifted 10 pixels.
        // With a 360-wide canvas, startX is 30, so the columns sit at 30, 130 and 230. facePos
        // must already hold at least 9 rows of two ints.
        int startX = (Defaults.CANVAS_W - 100 * 3) / 2, startY = (Defaults.CANVAS_H - 200 - 36) / 2;
        for (int i = 0; i < 9; i++) {
            this.facePos[i][0] = startX + i % 3 * 100;
            this.facePos[i][1] = startY + i / 3 * 66 - 10;
        }
    }

    private void initSeniority() {
        byte thirdLineIndex = (byte) (Defaults.linesOfScreen - 1);
        this.pageOfDialog = GameScreen.this.pageOfDialog;
        ui2 = new GameUI();
        ui2.init("/data/ui/commList" + gameWorld.SeniorityListColum + ".bin");
        ui2.commandType = 2;
        UI_List m_ListWindow = (UI_List) ui2.getUI(ui2.focus);
        m_ListWindow.h -= 28;
        m_ListWindow.setColumn_W(new short[]{(short) (m_ListWindow.w - 100), 100}, m_ListWindow.w);
        m_ListWindow.setTitle(gameWorld.SeniorityListTitle);
        this.viewStateOfDialog = 1;
        // The count is narrowed to a byte, so it must stay between 0 and 127.
        byte tmpSize = (byte) this.gameWorld.sizeOfCurrentPage;
        this.itemOfSenorityPlayer = new String[tmpSize]; //玩家姓名
        // Rank numbers continue across pages at linesOfScreen - 1 rows per page: on page 2 with 7
        // lines of screen, the first entry is 2 * 6 + 1 = 13.
        for (int i = 0; i < tmpSize; i++)
            itemOfSenorityPlayer[i] = (pageOfDialog * thirdLineIndex + i + 1) + VnNN.t(".") + gameWorld.nameOfSeniorityPlayer[i][0];
        // A page count of zero is raised to one, so paging always shows at least one page, even
        // for an empty list.
        if (this.gameWorld.maxPageNum == 0)
            gameWorld.maxPageNum++;

        m_ListWindow.clearAction();
        ui2.setFocus((byte) 0);
        int[] color = {0xDA9F43};
        for (int i = 0; i < itemOfSenorityPlayer.length; i++) {
            ListItem[] items = new ListItem[m_ListWindow.getColumn()];
            for (int j = 0; j < m_ListWindow.getColumn(); j++) {
                items[j] = new ListItem(m_ListWindow);
                if (j == 0) {
                    items[j].Init(null, color, new String[]{itemOfSenorityPlayer[i]}, null, -1, -1, null, false);
                } else {
                    items[j].Init(null, color, new String[]{this.gameWorld.nameOfSeniorityPlayer[i][j]}, null, -1, -1, null, false);
                }
            }
            m_ListWindow.addChoice(items);
        }
        // Layout runs before y is set to 60, so the fixed position is not overwritten.
        ui2.autoLayout();
        this.ui2.setFocus(m_ListWindow.id);
        // 排名界面
        m_ListWindow.y = 60;
    }

    private void initShituRelationList() {
        this.ui2 = new GameUI();
        this.ui2.init("/data/ui/commList3.bin");

        UI_List m_ListWindow = (UI_List) this.ui2.getUI(this.ui2.focus);
        String[][] items = new String[gameWorld.numberOfApprentice][m_ListWindow.getColumn()];
        String[] title = {
                VnNN.t("Nhân vật"),
                VnNN.t("Quan hệ"),
                VnNN.t("Trực tuyến")};
        int[][] color = new int[items.length][m_ListWindow.getColumn()];
        for (int i = 0; i < items.length; i++) {
            items[i][0] = this.gameWorld.nameOfApprentice[i];
            // The current user's own row shows the bare relation. Other rows get a prefix from
            // STR_NUM by row index, so STR_NUM needs at least numberOfApprentice entries.
            if (gameworld_user.intId == this.gameWorld.idOfApprentice[i])
                items[i][1] = ClientConstants.STR_MASTER_RELATION[gameWorld.relationOfApprentice[i]];
            else
                items[i][1] = ClientConstants.STR_NUM[i] + ClientConstants.STR_MASTER_RELATION[gameWorld.relationOfApprentice[i]];
            items[i][2] = this.gameWorld.online[i] == 1 ? VnNN.t("Có") : VnNN.t("Không");
        }
        for (int i = 0; i < items.length; i++) {
            // Online rows are gold and offline rows grey. j runs to title.length, so the list must
            // have at least three columns.
            for (int j = 0; j < title.length; j++)
                color[i][j] = this.gameWorld.online[i] == 1 ? 0xDA9F43 : 0x888888;
        }
        m_ListWindow.setTitle(title);
        m_ListWindow.init((Image[][]) null, items, color, null);
        this.ui2.setFocus(m_ListWindow.id);
        ui2.commandType = GameUI.CMD_TYPE_BOTH;
        viewStateOfDialog = TYPE_WINDOW;
        ui2.autoLayout();
        m_ListWindow.h -= 28;
    }

    private void initTempUser() {
        // Any earlier temporary user is released before it is replaced.
        if (this.tmpUser != null) {
            this.tmpUser.release();
            this.tmpUser = null;
        }
        this.tmpUser = new GUser();
        this.tmpUser.scene = this.gameWorld.scene;
        this.tmpUser.visible = true;
        this.tmpUser.supportChangeImage = this.gameworld_user.supportChangeImage;
        this.tmpUser.setObjectDataId(this.gameworld_user.objectDataId);

        // The image list is sized to match the current user's list before each image id is copied
        // into the same slot.
        tmpUser.initImageDataList(gameworld_user.imageDataIdList.length);
        for (int i = 0; i < this.gameworld_user.imageDataIdList.length; i++) {
            this.tmpUser.setImageData(this.gameworld_user.imageDataIdList[i], i);
        }
    }

    private void initViewPackByBin(byte focus) {
        ui = new GameUI();
        ui.init("/data/ui/pack_view.bin");
        initOutfitOnBodyLR(gameworld_user.outFitOn);

        // Bag page labels start at 1, matching the startIndex passed below, so the incoming focus
        // is shifted by one.
        focus++;
        getUI_PageLable((byte) focus).showInside = true;
        initRolePackage((byte) focus, (byte) 1);
        getUI_MoneyBox(6).money = gameworld_user.money;
        gearScoreY = getUI_MoneyBox(6).y;

        if (isEquipmentShow) {
            ((UI_CommandButtom) getUI_CommandButtom(7)).focus = false;
            getUI_CommandButtom(7).showText = "";
            getUI_CommandButtom(7).ShowType = -1;
            // Each of the five bag grids gets dnFocusIndex equal to its own label index, 1 to 5.
            for (byte j = 0; j < 5; j++) {
                ((UI_GoodsBox) getUI_PageLable((byte) (1 + j)).gu.getUI((byte) 0)).dnFocusIndex = (byte) (1 + j);
            }
            getPackIcon((byte) 0);
        } else {
            getUI_CommandButtom(7).showText = VnNN.t("Mở rộng túi");
            UI_ChoiceBox box = getUI_ChoiceBox(8);
            box.setChoice(new String[]{VnNN.t("Ẩn mũ")}, null );
            box.ChoiceNum[0] = gameworld_user.isHideHeld ? (byte) 1 : -1;
        }
        ui.autoLayout();
        // Choice box 8 is placed after autoLayout so its fixed coordinates survive layout.
        getUI_ChoiceBox(8).x = (short) (Defaults.DIALOG_LEFTX + 360 - 100);
        getUI_ChoiceBox(8).y = 234;
    }

    private void initWeiBoAutoSend() {
        int thirdLineIndex = Defaults.linesOfScreen - 1;
        this.ui = new GameUI();
        this.ui.init("/data/ui/commList2.bin");
        this.ui.commandType = 2;
        UI_List m_ListWindow = (UI_List) this.ui.getUI(this.ui.focus);
        m_ListWindow.setColumn_W(new short[]{(short) (m_ListWindow.w - 80), 80}, m_ListWindow.w);     //设置每列宽度
        m_ListWindow.setTitle(autoSendTitle);
        m_ListWindow.clearAction();
        this.ui.setFocus((byte) 0);
        int[] color = {0xDA9F43};
        for (int i = 0; i < gameWorld.autoSendNum; i++) {
            ListItem[] items = new ListItem[m_ListWindow.getColumn()];
            for (int j = 0; j < m_ListWindow.getColumn(); j++) {
                items[j] = new ListItem(m_ListWindow);
                if (j == 0) {
                    items[j].Init(null, color, new String[]{this.gameWorld.autoSendStatus[i][j]}, null, -1, -1, null, false);
                } else {
                    items[j].Init(null, color, new String[]{this.gameWorld.autoSendStatus[i][j]}, null, -1, -1, null, false);
                }
            }
            m_ListWindow.addChoice(items);
        }
        this.ui.setFocus(m_ListWindow.id);
        this.ui.autoLayout();
    }

    private void initYaoBeiSelectStone() {
        ui = new GameUI();
        ui.init("/data/ui/SinglePack.bin");
        UI_GoodsBox grid = getUI_GoodsBox(0);
        grid.x = (short) (Defaults.DIALOG_LEFTX + 180 + 10);
        // w is derived from x, so x must be assigned first.
        grid.w = (short) (grid.x + 180);
        grid.y = (short) (Defaults.sfh * 2 + 32 + 5);
        grid.h = (short) (200 - Defaults.sfh * 3);
        ui.setW(grid.w);
        grid.setGameScreen(this);
        grid.setBoxs(userpack.materialBagBlock);
        // Material slots for which existStone is false are disabled, leaving only those slots
        // selectable.
        for (byte i = 0, length = (byte) userpack.materialBagBlock.length; i < length; i++) {
            if (!existStone(i)) {
                grid.setDisable(i, true);
            }
        }
        getPackIcon((byte) 2);
    }

    private void initYaoBeiXiangQian(byte line, byte col) {
        // Each inlay session starts over with 2 selection bytes, 4 info bytes, 3 hole slots and
        // xiangqianState at 0.
        isFirstInlay = true;
        selectBoxLocate = new byte[2];
        gameWorld.xiangqianInfo = new byte[4];
        gameWorld.hole = new Hole[3];
        xiangqianState = 0;
        ui = new GameUI();
        ui.init("/data/ui/SinglePack.bin");
        UI_GoodsBox grid = getUI_GoodsBox(0);
        grid.setGameScreen(this);
        grid.setBoxs(userpack.outFitBagBlock);
        ui.autoLayout();
        grid.y = 70;
        // Empty slots stay enabled. Occupied slots whose outfit fails isYaoshiOrBeishi are
        // disabled. The length is cast to byte, so the bag must hold under 128 slots.
        for (byte i = 0, length = (byte) userpack.outFitBagBlock.length; i < length; i++) {
            RoleOutfit outfit = userpack.outFitBagBlock[i];
            if (outfit != null) {
                if (!outfit.isYaoshiOrBeishi())
                    grid.setDisable(i, true);
            }
        }
        getPackIcon((byte) 0);
        grid.lineIndex = line;
        grid.colIndex = col;
    }

    public static boolean isABB() {
        // Returns true whenever the system property named by the decoded Defaults.abb string is
        // set, whatever its value.
        return System.getProperty(Util.getString(Defaults.abb)) == null ? false : true;
    }

    private boolean isBelongWithoutKey(int i) {
        for (int j = 0; j < this.stateWithoutKey.length; j++) {
            if (i == stateWithoutKey[j]) {
                return true;
            }
        }
        return false;
    }

    /**
     * 无列表、物品/技能详情、公告, 非首次进入游戏, 并处于指定状态时返回true.
     */
    private boolean isGuideKeyFilterOn() {
        // Only states 4, 10, 11, 12, 18 and 30 qualify. Any open list, goods or skill detail,
        // bulletin, or a first-time join turns the filter off.
        if (!gameWorld.commListOn && !gameWorld.commGoodsDetail && !gameWorld.commSkillDetail && !gameWorld.commBulletinOn && !gameWorld.isFirstTimeJoinGame && (State == 10 || State == 4 || State == 11 || State == 18 || State == 30 || State == 12))
            return true;
        else
            return false;
    }

    /** 当前触控点是否落在无效触控区域 */
    private boolean isPointerInvalidArear() {
        boolean isInValidArear = false;
        for (int i = 0; i < PointerUtil.invalidPointerArear.length; i++)
            if (PointerUtil.isPointerInArea(PointerUtil.invalidPointerArear[i][0],
                    PointerUtil.invalidPointerArear[i][1], PointerUtil.invalidPointerArear[i][2],
                    PointerUtil.invalidPointerArear[i][3])) {
                isInValidArear = true;
                break;
            }
        // When backH is positive, a strip of that height just above the quick skill row and
        // CROSSCHAT_WIDTH wide is also treated as invalid.
        if (backH > 0)
            return isInValidArear || PointerUtil.isPointerInArea(PointerUtil.QUICK_USE_SKILL_XY[0][0],
                    PointerUtil.releaseX, PointerUtil.QUICK_USE_SKILL1_Y - backH,
                    PointerUtil.releaseY, GameWorld.CROSSCHAT_WIDTH, backH);
        return isInValidArear;
    }

    /**
     * 是否响应 UI2 触屏操作
     */
    private boolean isResponseUI2PointerEvent() {
        boolean rst = true;
        switch (dialogId) {
            case 21: {
                if (viewStateOfDialog != 0)
                    rst = false;
                break;
            }
            case 42: {
                if (viewStateOfDialog != 0)
                    rst = false;
                break;
            }
            case 47: {
                if (viewStateOfDialog != 1)
                    rst = false;
                break;
            }
        }
        return rst;
    }

    // 是否响应 UI 触屏操作
    private boolean isResponseUIPointerEvent() {
        // A pending alert button blocks all UI pointer handling before any per-dialog rule is
        // checked.
        if (PointerUtil.isReactAlertButton)
            return false;
        boolean rst = true;
        switch (this.dialogId) {
            case 3: {
                if (viewStateOfDialog == 2 || viewStateOfDialog == 10 || viewStateOfDialog == 11) {
                    rst = false;
                }
                break;
            }
            case 70: {
                // 多选状态下, 落在物品格或分页标签区域的触控不交给界面处理
                boolean multiSelect = false;
                if (ui.focus == 0) {
                    UI_GoodsBox grid = getUI_GoodsBox(0);
                    multiSelect = grid.isMultiSelect();
                    if (grid.isMultiSelect() && PointerUtil.isPointerInArea(Defaults.DIALOG_LEFTX + 150,
                            PointerUtil.releaseX, 32, PointerUtil.releaseY, 210, 172)) {
                        rst = false;
                    }
                }
                // Focus values 2 to 6 are the page labels that hold goods grids, so a page grid is
                // looked up only for those.
                if (rst && ui.focus >= 2 && ui.focus <= 6) {
                    UI_GoodsBox pageGrid = getUI_GoodsBoxInPageLabel(ui.focus, 0);
                    if (!multiSelect)
                        multiSelect = pageGrid.isMultiSelect();
                    if (pageGrid.isMultiSelect() && PointerUtil.isPointerInArea(Defaults.DIALOG_LEFTX,
                            PointerUtil.releaseX, 32, PointerUtil.releaseY, 150, 200)) {
                        rst = false;
                    }
                }
                // The blocked strip starts at page label 2 and is five label widths wide, covering
                // all five bag tabs.
                if (rst && multiSelect && PointerUtil.isPointerInArea(getUI_PageLable(2).x,
                        PointerUtil.releaseX, getUI_PageLable(2).y, PointerUtil.releaseY,
                        getUI_PageLable(2).w * 5, getUI_PageLable(2).h)) {
                    rst = false;
                }
                break;
            }
            case 75: {
                rst = !(gameWorld.gang.memberState == 4 ||
                        gameWorld.gang.memberState == 9 ||
                        gameWorld.gang.memberState == 10);
            }
            break;
            case 112: {
                rst = !(gameWorld.clan.memberState == 5 || gameWorld.clan.memberState == 3);
            }
            break;
            case 182:
            case 184: {
                rst = !(menu != null && menu.isVisable);
                break;
            }
            case 149: {
                if (viewStateOfDialogL2 != 0) {
                    rst = false;
                }
                break;
            }
            case 53: {
                if (viewStateOfDialogL2 != 0)
                    rst = false;
            }
            default: {
                break;
            }
        }
        return rst;
    }

    private boolean notAllZero(byte[] selectNum) {
        // Returns false for an empty array. Only positive entries count, so negative values are
        // treated like zero.
        for (int i = 0; i < selectNum.length; i++)
            if (selectNum[i] > 0)
                return true;
        return false;
    }

    private void npcFunctionAction(NpcQuest npcQuest) {
        // The -101 and -100 checks must come before the general negative test, or those ids would
        // fall into the mission description request. Ids of 154 return to state 10 and clear the
        // NPC function list, ids above 154 go to the server with their flag, and ids 0 to 153 are
        // handled by flag.
        if (npcQuest.npcFunctionId == -101)
        {
            gameWorld.selectMissionId = npcQuest.id;
            gameWorld.sendQUESTION_QUEST_MESSAGE(npcQuest.id);
        } else if (npcQuest.npcFunctionId == -100) {
            gameWorld.sendNpcTalkDetailMessage(npcQuest.id);
            gameWorld.renWuName = npcQuest.name;
            gameWorld.selectMissionPosInList = focusOfDialog;
        } else if (npcQuest.npcFunctionId < 0)
        {
            gameWorld.sendGetNpcMissionDesMessage(gameWorld.choicedFunctionNPCId, npcQuest.id, (byte) 0);
            gameWorld.renWuName = npcQuest.name;
            gameWorld.selectMissionId = npcQuest.id;
            gameWorld.selectMissionPosInList = focusOfDialog;
        } else if (npcQuest.npcFunctionId == 154) {
            setState((short) 10, true);
            gameWorld.npcFunctionList.removeAllElements();
        } else if (npcQuest.npcFunctionId > 154) {
            gameWorld.sendComm_NpcFuction_Request_Message(npcQuest.npcFunctionId, npcQuest.npcFuntionFlag);
        } else {
            npcFunctionActionByFlag(npcQuest);
        }
    }

}
