package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import com.evvevia.mmorpg.dreamgame.Palette;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Game canvas driven by its own loop thread; run() keeps drawing and ticking while it is the
 * current mainThread and running stays true.
 */
public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {

    /**
     * Volatile because the loop thread reads it every frame while other threads may clear it to
     * stop the loop.
     */
    private volatile boolean running;
    Thread mainThread;
    public boolean mainRun;
    private Graphics g;

    /**
     * Start values agree with each other: a 100 ms frame gives 1000 / 100 = 10 FPS.
     */
    public static int lastFPS = 10;
    public static int lastFrameTimeTaken = 100;
    /**
     * Milliseconds left in the 100 ms frame budget after the last frame's work; zero or negative
     * means the frame ran late.
     */
    public static int freeTimeToRms = 0;
    public int userspeed = 40;

    private byte disPlayDelay;
    private byte actionId;
    byte drawTime;
    byte tickTime;

    GameUI ui;

    private boolean isFaceShow;
    private boolean isEquipmentShow;
    private int SpriteDir;

    public byte viewStateOfDialog;
    public byte viewStateOfDialogL2;
    public byte viewStateOfDialogL3;
    public byte pageOfDialog;
    public short dialogId;
    private int questId;
    public short preDialogId;
    short State;
    public byte updateType;

    private int honourState;
    private byte petSkillState;
    private byte petSkillIndex;

    SoftKeyboard softKeyboard;

    public GameWorld gameWorld;

    private Texter inputText;

    int vectorStartNum;
    int vectorEndNum;

    String EMAIL_WRITE_title;
    String EMAIL_WRITE_name;
    String EMAIL_WRITE_content;

    /**
     * Builds the NPC list view for the current map; if the map has no NPC names, the current ui is
     * left untouched.
     */
    public void readyNpcList() {
        gameWorld.refreshNpcList();
        if (gameWorld.NpcListNameInMap != null) {
            ui = new GameUI();
            ui.init("/data/ui/commList2.bin");
            UI_List npcList = getUI_List(ui.focus);
            // First column is a fixed 28 px for the flag icon, and the second takes the rest of
            // the list width.
            npcList.setColumn_W(new short[]{28, (short) (npcList.w - 28)}, npcList.w);
            int npcCount = gameWorld.NpcListNameInMap.length;
            int columns = npcList.getColumn();
            String[][][] texts = new String[npcCount][columns][];
            int[][][] colors = new int[npcCount][columns][];
            Image[][] icons = new Image[npcCount][columns];
            // one 10x13 flag icon per NPC flag value, laid out side by side
            Image[] flagIcons = new Image[6];
            for (byte b = 0; b < flagIcons.length; b++) {
                flagIcons[b] = Image.createImage(GNPC.flagImage, b * 10, 0, 10, 13, 0);
            }
            for (byte i = 0; i < texts.length; i++) {
                // Column 1 holds two lines, the function name and then the NPC name with its map
                // position, e.g. "Name(12,40)". Column 0 only carries the icon.
                texts[i][1] = new String[]{gameWorld.NpcListFunctionName[i],
                        gameWorld.NpcListNameInMap[i] + "(" + (int) gameWorld.NpcListXYInMap[i][0] + ","
                        + (int) gameWorld.NpcListXYInMap[i][1] + ")"};
                // One color per line of column 1, in the same order as the strings.
                colors[i][1] = new int[]{Palette.getColor((byte) 15), 14327619};
                byte flag = gameWorld.NpcListFlag[i];
                // Flags outside 0..5 have no icon, so those rows show none.
                icons[i][0] = flag >= 0 && flag <= 5 ? flagIcons[flag] : null;
            }
            boolean[] columnFlags = new boolean[npcList.getColumn()];
            for (byte i = 0; i < columnFlags.length; i++) {
                columnFlags[i] = false;
            }
            npcList.init(icons, texts, colors, columnFlags);
            ui.setFocus(npcList.id);
            ui.commandType = 3;
            ui.autoLayout();
        }
    }

    /**
     * Requests upgrade details for the selected item, or shows a stored result when a skip is
     * pending.
     */
    public void rushUpdateDetial() {
        // Dialog 53 and focus 0 read the goods box directly; otherwise the box comes from the
        // focused page label.
        UI_GoodsBox selectGoods = null;
        if (this.dialogId == 53) {
            selectGoods = getUI_GoodsBox(this.ui.focus);
        } else if (this.ui.focus == 0) {
            selectGoods = getUI_GoodsBox(this.ui.focus);
        } else {
            selectGoods = getUI_PageLable(this.ui.focus).getUI_Goods(0);
        }
        selectGoods.getIndex();
        // Items at upgrade level 15 or more go no further: the view resets, no message is sent,
        // and the skip flags are left as they are.
        if (selectGoods.getIndexGood().getUpGrade() >= 15) {
            this.viewStateOfDialogL2 = 0;
            if (this.dialogId == 3) {
                this.viewStateOfDialog = 0;
            }
            return;
        }
        byte type = getItemType(this.ui.focus);
        byte block = getItemBlockId(this.ui.focus, selectGoods.getIndex());
        // While a skip is pending, the stored skip state replaces a server request.
        if (this.gameWorld.isSkip == 1) {
            this.updateType = this.gameWorld.skipState;
        } else {
            this.gameWorld.sendNpcFunctionOutfitUpGradeDetialMessage(type, block, this.updateType);
        }
        if (this.updateType == 3) {
            this.viewStateOfDialogL3 = 3;
        }
        // Skip flags are cleared on every path past the level check, so a skip applies to one call
        // only.
        this.gameWorld.isSkip = 0;
        this.gameWorld.skipState = 0;
    }

    public static byte focusOfDialog;
    public String chatContent;
    private volatile int keyCode;

    private byte inputType;

    /**
     * Trims the current chat page to its size limit and points the focus at the newest message.
     */
    public void refreshChatType() {
        Vector[] chatVectors = this.gameWorld.chatVector;
        byte[] chatVectorSize = ClientConstants.CHAT_VECTORSIZE;
        int length = chatVectors[this.pageOfDialog].size();
        int size = chatVectorSize[this.pageOfDialog];
        // drop the oldest messages until the page is within its limit
        while (length > size) {
            chatVectors[this.pageOfDialog].removeElementAt(0);
            length = chatVectors[this.pageOfDialog].size();
            // The limit is read again on each pass, so it follows the table for the current page.
            size = chatVectorSize[this.pageOfDialog];
        }
        focusOfDialog = (byte) (length - 1);
        // An empty page gives length - 1 = -1, which is clamped to the first slot.
        if (focusOfDialog < 0) {
            focusOfDialog = 0;
        }
        this.gameWorld.setChatState(this.pageOfDialog, focusOfDialog);
        // Opening page 1 counts as reading private chat, so its new-message flag is cleared.
        if (this.pageOfDialog == 1) {
            this.gameWorld.PRIVATE_CHAT_NEW_has = false;
        }
        // -1 marks the visible range as unset.
        this.vectorEndNum = -1;
        this.vectorStartNum = -1;
    }

    public void setFaceShow() {
        this.isFaceShow = true;
        initSelectFacePos();
    }

    public void resetFaceEquip() {
        this.isFaceShow = false;
        this.isEquipmentShow = false;
    }

    /**
     * Refreshes list data only while the dialog state (30) is active; in any other state nothing
     * happens.
     */
    public void resetUIOutEquip() {
        if (State == 30) {
            switch (dialogId) {
                case 12: {
                    viewStateOfDialog = 2;
                    break;
                }
                case 13: {
                    initHaoyou();
                    break;
                }
                case 75: {
                    gameWorld.gang.initMemberList();
                    break;
                }
                case 112: {
                    gameWorld.clan.initMemberList();
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    public void setEquip() {
        this.isEquipmentShow = true;
        this.SpriteDir = 2;
    }

    /**
     * Prepares the data for the given dialog id. Auto-walk stops first so the player does not keep
     * moving behind the dialog.
     */
    public void setDialogState(short curDialog) {
        if (gameWorld.stillMove) {
            clearAutoWalk();
        }

        SpriteDir = 0x02;
        switch (curDialog) {
            case 0: {
                initDialogMission();
                break;
            }
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 46:
            case 53:
            case 59:
            case 132:
            case 149: {
                initDialogWithPack(curDialog);
                break;
            }
            case 12: {
                initShituRelationList();
                break;
            }
            case 13:
            case 123: {
                initHaoyou();
                break;
            }
            case 14: {
                initHeimingdan();
                break;
            }
            case 15:
            case 36: {
                initDialogKuaijieOrAutoAttack();
                break;
            }
            case 16: {
                initDialogDitu();
                break;
            }
            case 17: {
                readyNpcList();
                break;
            }
            case 20: {
                initEnemy();
                break;
            }
            case 21: {
                initDialogTeam();
                break;
            }
            case 30: {
                initDialogChangguiSheding();
                // Opening this dialog clears its pending star markers, function type 19. The other
                // removeForFunctionType calls do the same for their own types.
                this.gameWorld.starManager.removeForFunctionType(19);
                break;
            }
            case 31: {
                initDialogPaygoods();
                break;
            }
            case 32: {
                initDialogSkillList();
                break;
            }
            case 42: {
                initDialogViewPlayerList();
                break;
            }
            case 43: {
                initDialogPlayerTrade();
                initPlayerTrade((byte) 0);
                break;
            }
            case 44: {
                initAuctionBrowse();
                break;
            }
            case 45: {
                initAuctionBuy();
                break;
            }
            case 47: {
                initSeniority();
                break;
            }
            case 48: {
                initAuctionTakeout();
                break;
            }
            case 63: {
                initPostHouse();
                break;
            }
            case 69: {
                initNpcFunctionEnterInstance();
                break;
            }
            case 70: {
                initNpcFuntion_StroreIn();
                break;
            }
            case 75: {
                gameWorld.gang.initMemberList();
                break;
            }
            case 110: {
                initNpcFunctionTrade();
                break;
            }
            case 112: {
                gameWorld.clan.initMemberList();
                break;
            }
            case 115: {
                initDialogAtrributionRole();
                break;
            }
            case 116: {
                initDialogAtrributionTitle();
                gameWorld.starManager.removeForFunctionType(11);
                break;
            }
            case 117: {
                initDialogNpcFuntionSkillStudy();
                this.gameWorld.starManager.removeForFunctionType(6);
                break;
            }
            case 119: {
                initActivity();
                gameWorld.starManager.removeForFunctionType(15);
                break;
            }
            case 122: {
                initEmailRecieve();
                break;
            }
            case 124: {
                initDialogBattleFieldInfo();
                break;
            }
            case 126: {
                gameWorld.meridian = new Meridian(this);
                gameWorld.meridian.sendGET_NERVE_TREE_MENU_MESSAGE();
                break;
            }
            case 127: {
                gameWorld.petManager.state = 0;
                gameWorld.starManager.removeForFunctionType(20);
                break;
            }
            case 129: {
                gameWorld.clan.prepareTacticsList();
                break;
            }
            case 130: {
                softKeyboard.setVisible(false);
                initQuestion(gameWorld.options);
                break;
            }
            case 131: {
                initEmailSendBox();
                break;
            }
            case 133: {
                // Options are optional here; with none, the dialog opens without question setup.
                if (null != gameWorld.questionOptions) {
                    initQuestion(gameWorld.questionOptions[focusOfDialog]);
                }
                break;
            }
            case 134: {
                initDialogMarryHallList();
                break;
            }
            case 137: {
                initDialogGangList();
                break;
            }
            case 138: {
                initDialogGangBattleList();
                break;
            }
            case 139: {
                initDialogGangBattleInfo();
                break;
            }
            case 141: {
                initDialogGangStationTemplateList();
                break;
            }
            case 142: {
                initQuestionList();
                break;
            }
            case 144: {
                if (gameWorld.petManager != null) {
                    gameWorld.petManager.initPetDepot();
                    viewStateOfDialog = 0;
                }
                break;
            }
            case 145: {
                initDialogGangStationActivityList();
                break;
            }
            case 146: {
                initDialogGangStationActivityDetail();
                break;
            }
            case 150: {
                initPouseInfo();
                break;
            }
            case 152: {
                initDialogNpcFunctionAchivement();
                break;
            }
            case 153: {
                initProsperity();
                break;
            }
            case 154: {
                initDialogGangstaticonBattleInfo();
                break;
            }
            case 155: {
                initDialogGangstaticonBattleResult();
                break;
            }
            case 156: {
                initSeedPack();
                break;
            }
            case 158: {
                initGongziJilu(gameWorld.GongZiJiLu);
                break;
            }
            case 159: {
                break;
            }
            case 167: {
                initWeiBoAutoSend();
                break;
            }
            case 168: {
                initYaoBeiXiangQian((byte)0, (byte)0);
                break;
            }
            case 169: {
                petSkillState = 0;
                petSkillIndex = 0;
                this.initPetSkillList();
                gameWorld.starManager.removeForFunctionType(22);
                break;
            }
            // Ids with no case of their own go to the function-set manager.
            default: {
                FunctionSetManager.getInstance().init((short) curDialog);
                break;
            }
        }
        // The guide is told about every dialog id, including the default ones, and only after that
        // dialog's setup has run.
        if (gameWorld.guideManager != null) {
            gameWorld.guideManager.startUnitBy(curDialog);
        }
    }

    public void setDialog(short dialogId) {
        // ids from 207 up are not dialogs
        if (dialogId >= 0xCF) {
            return;
        }

        // The previous id is kept so the caller can return to it. State 30 is the dialog state
        // checked in refreshView and resetUIOutEquip.
        preDialogId = this.dialogId;
        this.dialogId = dialogId;
        setState((short) 30, true);
    }

    public void setAnotherMoney(long m) {
        UI_MoneyBox money = getUI_MoneyBox(8);
        money.money = m;
    }

    public void setChatPrivate(String name) {
        showFormContr(2, false, name, 0);
    }

    public void setEmailContents() {
        UI_InputBox text = getUI_InputBox(2);
        text.setString(EMAIL_WRITE_name, true);
        text = getUI_InputBox(3);
        text.setString(EMAIL_WRITE_title, true);
        // An empty content string leaves the text box as it is.
        if (!UtilString.empty(EMAIL_WRITE_content)) {
            getUI_TextBox(4).setString(EMAIL_WRITE_content);
        }
    }

    @Override
    public void refreshView(String s) {
        if (this.inputType > 0) {
            chatContent = s;
            return;
        }
        short type = gameWorld.tradeType;
        // Outside the dialog state (30) the text is dropped.
        if (State == 0x1e) {
            switch (dialogId) {
                case 0x03: {
                    if (viewStateOfDialog == 0x09) {
                        splitItems(s);
                    } else {
                        chatContent = s;
                    }
                    break;
                }
                case 70: {
                    if (pageOfDialog == 0x04) {
                        splitItems(s);
                    } else {
                        chatContent = s;
                    }
                    break;
                }
                case 0x1f:
                case 34:
                case 123:
                case 125: {
                    chatContent = s;
                    break;
                }
                case 43: {
                    // The trade input is first restored from the stored array entry at the shared
                    // static index.
                    inputText.setText(chatContentArray[s_iInputTexterArrayIndex]);
                    if (viewStateOfDialog == 0x03) {
                        splitItems(s);
                    }
                    break;
                }
                case 132: {
                    if (viewStateOfDialog == 0x03) {
                        splitItems(s);
                    }
                    break;
                }
                case 110: {
                    // Trade types 8, 0x2A and 0x2B never take this text.
                    if ((viewStateOfDialog == 0x02 || viewStateOfDialog == 0x03) && type != 0x08 && type != 0x2A && type != 0x2B) {
                        chatContent = s;
                    }
                    break;
                }
            }
        }
    }

    String[] chatContentArray;
    private static int s_iInputTexterArrayIndex;

    public void setKeyCode(int value) {
        keyCode = value;
    }

    @Override
    public void run() {
        Thread t = Thread.currentThread();
        for (; t == mainThread && running;) {
            try {
                long cur = Util.getTime();

                // Reset each frame so the speed-bit check compares only this frame's draw and tick
                // counts.
                drawTime = 0;
                tickTime = 0;

                softKeyboard.tick();
                this.tick();
                VnPad.sauTick(this);
                {
                    // Counts down once per frame; openMain runs once, on the frame the counter
                    // reaches zero, and values of zero or less are ignored.
                    if (disPlayDelay > 0) {
                        if ((--disPlayDelay) == 0) {
                            openMain();
                        }
                    }

                    if (running && mainRun) {
                        if (isNothingDailog()) {
                            softKeyboard.setMode((byte) 1);
                        } else {
                            softKeyboard.setMode((byte) 0);
                        }
                        this.draw();
                        softKeyboard.draw(g);
                        if(isGuideKeyFilterOn() && gameWorld.guideManager != null)
                        {
                            gameWorld.guideManager.paint(g);
                        }
                        UpdataSpeedBit(drawTime>1 || drawTime != tickTime);

                        lastFrameTimeTaken = (int) (Util.getTime() - cur);

                        // Bit 4 marks that the user speed differs from the sound player's speed.
                        if(userspeed != SoundPlayer.UserSpeed){
                            GDataManager.speedbit |= 0x0004;
                        }

                        flushGraphics();
                        VnPad.khungPhu(this, cur);
                    }
                }
                // each frame is paced to 100 ms; a late frame sets speed bit 8
                lastFrameTimeTaken = (int) (Util.getTime() - cur);
                freeTimeToRms = 100 - lastFrameTimeTaken;

                if (freeTimeToRms > 0) {

                    // Measured again just before waiting so the wait covers only what is left. For
                    // example, 35 ms of work gives a 65 ms wait.
                    lastFrameTimeTaken = (int) (Util.getTime() - cur);
                    if (100 - lastFrameTimeTaken > 0) {
                        // wait() needs this object's monitor, so it runs inside synchronized.
                        synchronized (this) {
                            this.wait(100 - lastFrameTimeTaken);
                        }
                    }
                    // On-time frame: bit 8 is cleared. The mask also clears every bit above the
                    // low byte.
                    GDataManager.speedbit &= 0x00f7;
                }else{
                    GDataManager.speedbit |= 0x0008;
                }

                Thread.yield();

                lastFrameTimeTaken = (int) (Util.getTime() - cur);
                // Guards the division; a frame measured at 0 ms keeps the last FPS.
                if (lastFrameTimeTaken > 0) {
                    lastFPS = 1000 / lastFrameTimeTaken;
                }
                // Sampling value 1 moves to 2 on the next frame, and from then on the speed bits
                // are sent every frame.
                if(gameWorld.sampling==2){
                    gameWorld.sendSPRITE_SPEED_MESSAGE(GDataManager.speedbit);
                }else if(gameWorld.sampling==1){
                    gameWorld.sampling++;
                }

            } catch (Exception except) {
                except.printStackTrace();
            }
        }
    }

    public byte[] successRate;
    public byte[] successRate2;
    public int[] refiningDiscountMoney;
    public int[] refiningMoney;
    public short[] refingDGearScore;
    public String refiningMaterialsName;
    public String refiningDetail;
    public String[] maxLevel;
    public String[] nextLevel;
    public String[] attributeName;

    /**
     * Drops all refining data at once so nothing from a previous refine shows up later.
     */
    public void releaseRefiningData(){
        this.refiningDetail = null;
        this.refiningMoney = null;
        this.refiningDiscountMoney = null;
        this.refingDGearScore = null;
        this.successRate = null;
        this.successRate2 = null;
        this.refiningMaterialsName = null;
        this.attributeName = null;
        this.nextLevel = null;
        this.maxLevel = null;
    }

    public void setHonourState(int success) {
        this.honourState = success;
    }

    public void setActionId(byte actionId) {
        this.actionId = actionId;
    }

    public void setQuestId(int questId) {
        this.questId = questId;
    }

}
