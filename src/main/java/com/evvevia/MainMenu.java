/*
 * Runs the pre-game menu as a full-screen canvas driven by its own thread, which calls tick and
 * then draw about every 100 ms. The byte screenId picks the screen: 16 is the tap-to-start splash,
 * -8 hands drawing and keys to attct, 6 is the server list, 9 and 22 are waiting screens, 11 is a
 * network-error alert, and 13 and 14 lead towards quite(). Key callbacks store one pending code in
 * keyCode under a lock; tick adds pointer codes, dispatches by screen, then feeds received bytes
 * to attct. After construction setViewScreen is the only writer of screenId, and done() ends the
 * loop and hands over to the controller.
 */
package com.evvevia;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class MainMenu extends GameCanvas implements Runnable {
    private static final int KEY_NULL = -1000;
    public static boolean normalRun = true;
    public static boolean isOnMenu = true;

    /**
     * Picks the handler used by draw, processUIEvent and processUIPointer; fromScreenId keeps the
     * origin passed to setViewScreen.
     */
    private byte screenId;
    private byte fromScreenId;
    private GameUI ui;

    private String alert_msg;
    private CommBulletin reminder;

    /**
     * Wraps through 0 to 79 in run and is reset on entering screen 9; drawFullImage blinks its
     * prompt from it.
     */
    private byte currentTick;
    /**
     * Read at the top of each run iteration; clearing it through stop or quite ends the loop
     * there.
     */
    private volatile boolean running;

    /**
     * When positive, run counts it down once per frame and calls openDraw as it reaches zero.
     */
    private byte disPlayDelay;
    /**
     * The single pending key or pointer code, written by the key callbacks and by tick, and
     * consumed once per tick.
     */
    private volatile int keyCode;

    private Authenticate attct;
    private Graphics graphics;
    private byte showOnTick;
    /**
     * Set by a key press or by a pointer event that yields a code; tick dispatches only when this
     * is true and keyCode is set.
     */
    private volatile boolean pressed;
    /**
     * Bumped by each keyPressed so tick can tell whether a new press arrived after its snapshot.
     */
    private int keySeq;
    /**
     * Columns: 0 is parsed as the server id, 1 is the name, 2 the address for relink, and a
     * non-empty 5 is a message shown instead of logging in.
     */
    public String[][] serverList;
    private int serverIndex;
    /**
     * 1 while the selected server's message is shown over the list; paintMsg sets it back to 0 on
     * screen 6.
     */
    private int serverState;
    private GameCanvasController controller;
    /**
     * Set only when hideNotify destroyed the player, so showNotify restarts music just in that
     * case.
     */
    private boolean soundStop;
    /**
     * Counts draws of screen 22, and of screen 9 entered from 6; done runs on the second draw, so
     * the first waiting frame is still flushed.
     */
    private int loginGameSendCommandCnt;

    byte msg_frame;

    protected MainMenu(GameCanvasController controller) {
        super(false);
        ui = null;
        serverIndex = -1;
        serverState = -1;
        alert_msg = "";
        msg_frame = 0;
        currentTick = 0;
        screenId = 16;
        fromScreenId = -8;
        running = true;
        disPlayDelay = 0;
        keyCode = KEY_NULL;
        attct = null;
        showOnTick = 40;
        pressed = false;
        serverList = (String[][]) null;
        soundStop = false;
        loginGameSendCommandCnt = 0;
        setFullScreenMode(true);
        graphics = getGraphics();
        UIPainter.getInstance().setGraphics(graphics);

        // Starting the clock now keeps processMessage's 70-second silence check from firing on an
        // old timestamp.
        Defaults.lastRecvedTime = Util.getTime();
        this.controller = controller;
        attct = new Authenticate(this);
        // Returning from the game server shows attct's screen and, unless quick registration is
        // set, asks for the server list only if the TCP link succeeds; quick registration just
        // unlocks keys.
        if (Defaults.FromGameServer) {
            setViewScreen((byte) -8, (byte) -9);
            if (!Defaults.isUserQuickRegister) {
                if (getTcpLink()) {
                    attct.BackToServerList();
                }
            } else {
                Defaults.lockKeyPress = false;
                Defaults.isUserQuickRegister = false;
            }
        } else if (Defaults.gotoChinaMobileMoney) {
            setViewScreen((byte) 15, (byte) -8);
            Defaults.gotoChinaMobileMoney = false;
        } else if (GameCanvasController.isComeFromGameAP()) {
            setViewScreen((byte) -8, (byte) 11);
            GameCanvasController.setComeFromGameAP(false);
        } else {
            setViewScreen((byte) 16, (byte) 16);
        }
        new Thread(this).start();
    }

    private void drawFullImage(Graphics g) {
        // Anchor 17 is HCENTER|TOP; with CANVAS_H 360 and a 300-pixel image, y is 30, and the
        // logo's +20 puts it at 40.
        g.drawImage(Defaults.imageGameImage, Defaults.CANVAS_WW, (Defaults.CANVAS_H - Defaults.imageGameImage.getHeight()) >> 1, 17);
        g.drawImage(Defaults.imageMenuLogo, Defaults.CANVAS_WW, (Defaults.CANVAS_H - Defaults.imageGameImage.getHeight() + 20) >> 1, 17);
        g.drawImage(Defaults.imageMenuNoMoney, Defaults.CANVAS_W, 0, 24);
        g.setColor(0);
        attct.drawAni(g);
        // Shown while currentTick % 15 is below 10, so the prompt is on for 10 frames and off for
        // 5.
        if (currentTick % 15 < 10)
            UtilGraphics.drawString(g, VnNN.t("Chạm bất kỳ đâu để vào game"), Defaults.CANVAS_WW, Defaults.CANVAS_H - (Defaults.sfh * 3), Defaults.TOP_HCENTER, 0, 16774656, 1);
    }

    private void drawInfoGameScreenWaiting(Graphics g) {
        UtilGraphics.paintFaceBox(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H, 0, g);
        UtilGraphics.paintAlert(g, VnNN.t("Đang kết nối, xin chờ..."), null, null);
        // The second draw calls done, so one frame of this screen is flushed before the menu is
        // torn down.
        if (loginGameSendCommandCnt < 2) {
            loginGameSendCommandCnt++;
            if (loginGameSendCommandCnt == 2)
                done();
        }
    }

    private void drawNetAlert(Graphics graphics, String s, byte byte0) {
        graphics.setColor(2048595);
        graphics.fillRect(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
        UtilGraphics.paintMainMenuFrame(graphics);
        UtilGraphics.paintAlert(graphics, s, byte0);
    }

    private void drawNetQuestMenu(Graphics graphics) {
        UtilGraphics.paintDialog(VnNN.t("Chọn cách kết nối"), graphics);
        UtilGraphics.drawStringCutLine(VnNN.t("Hãy chọn cách kết nối, người dùng CMNET/Unicom chọn Internet"), 18, Defaults.CANVAS_HH, Defaults.CANVAS_W - 26, 20, -1, 7590856, graphics);
        UtilGraphics.paintCommand(VnNN.t("Mạng di động"), VnNN.t("Internet"), graphics);
    }

    private void drawQuitCheckWindows(Graphics g) {
        String str = VnNN.t("Xác nhận thoát?");
        g.setColor(0);
        g.fillRect(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
        UtilGraphics.drawString(str, Defaults.CANVAS_WW - (Defaults.sf.stringWidth(VnNN.t("Xác nhận thoát?")) >> 1), Defaults.CANVAS_HH - Defaults.sf.stringWidth("确"), Defaults.TOP_LEFT, -1, 16777215, g);
        UtilGraphics.paintCommand(VnNN.t("Có"), VnNN.t("Không"), g);
    }

    private void drawQuitWindows(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
        g.setColor(0xffffff);
        UtilGraphics.paintCommand(VnNN.t("Xác nhận"), VnNN.t("Thoát"), g);
        // reminder is built by setViewScreen on entry to 14, the only path to this screen.
        reminder.draw(g);
    }

    private void drawServerList(Graphics g) {
        if (Defaults.imageGameImage != null)
            g.drawImage(Defaults.imageGameImage, Defaults.CANVAS_WW, (Defaults.CANVAS_H - Defaults.imageGameImage.getHeight()) >> 1, 17);
        UtilGraphics.paintMasteMenuDialogWithYun(VnNN.t("Chọn máy chủ"), g);
        UtilGraphics.paintCommandImageText((byte) 0, (byte) 1, g);
        if (ui != null) {
            ui.draw(g);
        }
        if (serverState == 1) {
            paintMsg(g, serverList[serverIndex][5]);
        }
        UtilGraphics.paintFullScreenUPDNarrow(g);
    }

    private void drawTcpWating(Graphics graphics) {
        if (GameCanvasController.isStartToConnectTcp) {
            drawNetAlert(graphics, VnNN.t("Đang kết nối, xin chờ..."), (byte) -1);
            flushGraphics();
            // On the first detection the alert is already flushed; the flag is cleared and a -6
            // press is replayed straight through processUIEvent, bypassing processUIKeyEvent and
            // lockKeyPress, then keyCode is cleared so the next tick does not dispatch it again.
            if (GameCanvasController.isFirstDetect) {
                GameCanvasController.isFirstDetect = false;
                keyPressed(-6);
                processUIEvent();
                keyCode = KEY_NULL;
            }
        } else if (GameCanvasController.isError) {
            drawNetAlert(graphics, VnNN.t("Lỗi mạng, hãy đăng nhập lại"), (byte) 1);
        }
    }

    private void drawWaitingWindow(Graphics g) {
        UtilGraphics.paintLoadingWin(g);
        if (fromScreenId == 6 && loginGameSendCommandCnt < 2) {
            loginGameSendCommandCnt++;
            if (loginGameSendCommandCnt == 2)
                done();
        }
        // A full loading bar means the wait ran out; the alert appears and
        // onPressedwaitingWindowKey then accepts a key.
        if (UtilGraphics.loading_leng_cur >= UtilGraphics.loading_leng_max) {
            UtilGraphics.paintAlert(g, VnNN.t("Mạng kém, hãy sửa mạng hoặc thử lại sau."), (byte) 0);
        }
    }

    private boolean getTcpLink() {
        // isError is cleared first so the result reflects only this attempt; on failure both
        // detect flags are re-armed, so the next detectTcpNetWork shows the connecting alert
        // again, and drawTcpWating shows the error alert.
        GameCanvasController.isError = false;
        boolean redirectState = GameCanvasController.getInstance().linkAuthByTcp();
        if (redirectState) {
            // On success attct gets the network and the controller's send and read buffers.
            attct.getInto(GameCanvasController.network, controller.sendBuffer, controller.readBuffer);
        } else {
            GameCanvasController.firstTcpDetect = true;
            GameCanvasController.isFirstDetect = true;
            GameCanvasController.isStartToConnectTcp = false;
            GameCanvasController.isError = true;
        }
        System.out.println("GameCanvasController.isError" + GameCanvasController.isError);
        return !GameCanvasController.isError;
    }

    private boolean isKeyNULL() {
        boolean flag = false;
        if (keyCode == KEY_NULL) {
            flag = true;
        }
        return flag;
    }

    private void onPressOfQuitCheck(int keyCode) {
        // Confirm keys -5 and -6 move on to screen 14, -7 goes back to attct's screen; other keys
        // are ignored.
        switch (keyCode) {
        case -5:
        case -6:
            setViewScreen((byte) 14, (byte) 13);
            break;
        case -7:
            setViewScreen((byte) -8, (byte) 13);
            break;
        }
    }

    private void onPressOfQuitWindow(int keyCode) {
        switch (keyCode) {
        case -5:
        case -6:
            UtilGraphics.openIe(GameMIDlet.getInstance(), Defaults.wapGotoUrl);
            break;
        case -7:
            quite();
            break;
        default:
            reminder.keyEvent(keyCode);
            break;
        }
    }

    private void onPressedAnyKey(int keyCode) {
        if (keyCode != KEY_NULL) {
            GDataManager.readUserDataFromRMS();
            setViewScreen((byte) -8, (byte) 16);
        }
    }

    private void onPressedGameServerListWindowKey(int keyCode) {
        // actionType other than -1 means the list reported an action; the selected row is read
        // before the key is checked, so -6 or -5 logs in to it. -7 frees the list UI and returns
        // to attct's screen.
        if (ui.actionType != -1) {
            serverIndex = ((UI_List) ui.getAction()).GetCommand();
            if (keyCode == -6 || keyCode == -5) {
                selectCurServerLogin(serverIndex);
                return;
            }
        }
        if (keyCode == -7) {
            if (ui != null) {
                ui.release();
                ui = null;
            }
            setViewScreen((byte) -8, (byte) 6);
        }
    }

    private void onPressedOfAlertBox(int keyCode) {
        if (keyCode == -6 || keyCode == -5) {
            // Returns to attct's screen with 11 as origin and re-arms both detect flags, so the
            // next detectTcpNetWork retries through the connecting alert.
            setViewScreen((byte) -8, screenId);
            GameCanvasController.firstTcpDetect = true;
            GameCanvasController.isFirstDetect = true;
        }
    }

    private void onPressedwaitingWindowKey(int keyCode) {
        // Keys count only once the wait has run out; re-entering 9 from 6 resets the loading bar
        // and restarts the wait.
        if (UtilGraphics.loading_leng_cur >= UtilGraphics.loading_leng_max) {
            setViewScreen((byte) 9, (byte) 6);
        }
    }

    private void openDraw() {
        normalRun = true;
    }

    private void paintMsg(Graphics g, String str) {
        // msg_frame is raised before the test, so frames 1 to 12 draw the alert and the 13th
        // resets it; at 100 ms a frame that is about 1.2 s.
        msg_frame++;
        if (msg_frame < 13) {
            UtilGraphics.paintAlert(g, str);
        } else {
            msg_frame = 0;
            if (screenId == 6) {
                serverState = 0;
            }
        }
    }

    private void pointerOfServerList() {
        if (PointerUtil.isPointerUpArrow_FullScreen()) {
            keyCode = -1;
        } else if (PointerUtil.isPointerDownArrow_FullScreen()) {
            keyCode = -2;
        }
    }

    private void processMessage() {
        if (GameCanvasController.network == null) {
            return;
        }
        if(TcpNetwork.tcpOpen)
        {
            // With TCP open, a normal or open connection still counts as lost after 70 s without
            // data, and any other state at once; either way screen 11 is shown and the TCP flags
            // cleared before reading.
            switch(controller.network.tcpState)
            {
                case TcpNetwork.TCP_NORMAL_STATE:
                case TcpNetwork.TCP_OPEN:
                    if(Util.getTime()-Defaults.lastRecvedTime>=70000)
                    {
                        setViewScreen((byte)11, screenId);
                        TcpNetwork.sendBlock = false;
                        TcpNetwork.tcpOpen = false;
                        return;
                    }
                    break;
                default:
                    setViewScreen((byte)11, screenId);
                    TcpNetwork.sendBlock = false;
                    TcpNetwork.tcpOpen = false;
                    return;
            }
        }
        controller.network.getBuffData((byte) 0);
        if (controller.readBuffer.length > 0) {
            try {
                // Each pass reads one command id for attct; whatever attct reads from readBuffer
                // advances the same index, so the next getByte starts the next command.
                while (controller.readBuffer.getIndex() < controller.readBuffer.length) {
                    byte cmd = controller.readBuffer.getByte();
                    UtilGraphics.println("[处理消息]Menu.processMessage():id=" + cmd);
                    attct.processCommondId(cmd);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            controller.readBuffer.clearRecived();
        }
    }

    /**
     * answer the responds of events
     */
    private void processUIEvent() {
        // Screen 22 and any unlisted screen ignore keys.
        switch (screenId) {
            case 9:
                onPressedwaitingWindowKey(keyCode);
                break;
            case -8:
                attct.keyPressed(keyCode);
                break;
            case 6:
                onPressedGameServerListWindowKey(keyCode);
                break;
            case 16:
                onPressedAnyKey(keyCode);
                break;
            case 11:
                onPressedOfAlertBox(keyCode);
                break;
            case 13:
                onPressOfQuitCheck(keyCode);
                break;
            case 14:
                onPressOfQuitWindow(keyCode);
                break;
        }
    }

    private void processUIKeyEvent() {
        // Runs before processUIEvent so the widget's selection is updated when the screen handler
        // reads it.
        if (ui != null) {
            ui.keyEvent(keyCode);
        }
    }

    private void processUIPointer() {
        switch (screenId) {
        case -8:
            if (isKeyNULL()) {
                keyCode = attct.processUIPointer();
            }
            break;
        case 16:
            // A tap anywhere on the splash loads stored user data, sets netType to 2 and calls
            // attct before entering its screen.
            if (PointerUtil.isPointerInArea(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H)) {
                GDataManager.readUserDataFromRMS();
                Defaults.netType = 2;
                attct.setChinaMoblieOrChinaUni();
                setViewScreen((byte) -8, (byte) 16);
            }
            break;
        case 6:
            pointerOfServerList();
            break;
        }
    }

    private void selectCurServerLogin(int index)
    {
        // A non-empty column 5 only flags the message for drawServerList; otherwise columns 0 and
        // 1 set the server id and name, the controller relinks to column 2, and screen 22 frees
        // the list.
        if (!(serverList[index][5].equals(""))) {
            serverState = 1;
        } else {
            // The cast keeps the low byte, so "12" gives 12 but "200" gives -56.
            Defaults.HEAD_SERVERID = (byte) Integer.parseInt(serverList[index][0]);
            Defaults.setHEAD_SERVERID((byte) Integer.parseInt(serverList[index][0]));
            Defaults.DEFAULT_SERVER_NAME = serverList[index][1];
            String addr = serverList[index][2];
            GameCanvasController.getInstance().relink(addr);
            setViewScreen((byte) 22, (byte) 6);
            if (ui != null) {
                ui.release();
                ui = null;
            }
        }
    }

    private void tick() {
        if (showOnTick <= 120) {
            showOnTick++;
        } else {
            showOnTick = 0;
        }

        /*************pointer**************/
        if (PointerUtil.isReactPointerEvent()) {
            // Codes are tried in order: bottom buttons; if none, alert buttons or the UI's
            // pointEvent, plus the screen's processUIPointer; then arrows and bottom buttons again
            // while still unset.
            if (PointerUtil.isReactBottomButton) {
                keyCode = PointerUtil.isPointBottomButtom();
            }

            if (keyCode == KEY_NULL) {
                if (PointerUtil.isReactAlertButton) {
                    keyCode = PointerUtil.isPointAlertButtom();
                } else if (ui != null){
                    keyCode = ui.pointEvent();
                }
                processUIPointer();
            }

            if (PointerUtil.isReactDir && keyCode == KEY_NULL) {
                keyCode = PointerUtil.dirArrowClick();
            }
            if (PointerUtil.isReactBottomButton && keyCode == KEY_NULL) {
                keyCode = PointerUtil.isPointBottomButtom();
            }
            if(keyCode != KEY_NULL)
                pressed = true;
        }
        /*********key**************************/
        int seq;
        boolean handle;
        // Snapshot and test under the lock keyPressed takes, so a press cannot land between them.
        synchronized (this) {
            seq = keySeq;
            handle = keyCode != KEY_NULL && pressed;
        }
        if (handle) {
            // With lockKeyPress set the input is dropped, not delayed, since keyCode is normally
            // cleared below.
            if (!Defaults.lockKeyPress) {
                processUIKeyEvent();
                processUIEvent();
            }
        }
        PointerUtil.clearReleasePointer();
        // Network messages come after input, so a screen change made by a key is in place before
        // commands run.
        processMessage();
        // Clearing at the end means each key or pointer event is handled in one tick only. A key
        // pressed during the tick is kept for the next one.
        synchronized (this) {
            if (keySeq == seq) {
                keyCode = KEY_NULL;
            }
        }
    }

    public boolean detectTcpNetWork() {
        boolean gotoNextState = true;
        // Without firstTcpDetect it proceeds; on the first detection it returns false and sets
        // isStartToConnectTcp so the next draw shows the alert and replays -6; later calls proceed
        // only if getTcpLink succeeds.
        if (!GameCanvasController.firstTcpDetect) {
            gotoNextState = true;
        } else if (GameCanvasController.isFirstDetect) {
            gotoNextState = false;
            GameCanvasController.isStartToConnectTcp = true;
        } else {
            gotoNextState = getTcpLink();
        }
        return gotoNextState;
    }

    public void done() {
        // running is cleared first so the loop ends at its next check; the controller's
        // doneMainMenuScreen comes last, after this menu's resources are dropped.
        stop();
        Authenticate.messageDone = false;
        UtilGraphics.loading1 = null;
        UtilGraphics.loading2 = null;
        GameCanvasController.getInputText().text = null;
        serverList = (String[][]) null;
        attct.release();
        GDataManager.SystemGC();
        Defaults.releaseUIImg();

        GameCanvasController.getInstance().doneMainMenuScreen();

    }

    public void draw() {
        graphics.setFont(Defaults.sf);
        switch (screenId) {
            case -8:
                attct.draw(graphics);
                break;
            case 6:
                drawServerList(graphics);
                break;
            case 16:
                drawFullImage(graphics);
                break;
            case 11:
                UtilGraphics.paintAlert(graphics, VnNN.t("Lỗi mạng, bấm Xác nhận để kết nối lại"), (byte) 0);
                break;
            case 9:
                drawWaitingWindow(graphics);
                break;
            case 13:
                drawQuitCheckWindows(graphics);
                break;
            case 14:
                drawQuitWindows(graphics);
                break;
            case 22:
                drawInfoGameScreenWaiting(graphics);
                break;
        }

        /* check tcp*/
        drawTcpWating(graphics);
    }

    public void getServerlist() {
        setViewScreen((byte) -8, (byte) -9);
        attct.BackToServerList();
    }

    @Override
    protected void hideNotify() {
        // The player is destroyed on hide only for attct's screen with sound enabled, and
        // soundStop records it for showNotify.
        if (SoundPlayer.sSoundSwitch && screenId == -8) {
            Defaults.soundPlayer.destroy();
            soundStop = true;
        }
    }

    public void initServerList(String[][] serverInfo, String[][] serverList) {
        // Rows come from the serverList argument while serverInfo is stored for
        // selectCurServerLogin to index; nothing is built when the argument is null.
        if (serverList != null) {
            this.serverList = serverInfo;
            if (ui != null) {
                ui.release();
            }
            ui = null;
            ui = new GameUI();
            ui.init("/data/ui/commList2.bin");
            UI_List uilist = (UI_List) ui.getUI((byte) 0);
            ui.autoLayout();
            uilist.w = 300;
            uilist.h = 200;
            // Subtraction binds before the shift, so x is (CANVAS_W - 300) / 2, 170 on a 640-wide
            // canvas; y centres the list in ui.h.
            uilist.x = (short) (Defaults.CANVAS_W - uilist.w >> 1);
            uilist.y = (short) ((ui.h - uilist.h) / 2);
            uilist.setTitle(new String[]{VnNN.t("Máy chủ"), VnNN.t("Nhân vật")});
            for (int i = 0; i < serverList.length; i++) {
                ListItem cs[] = new ListItem[uilist.getColumn()];
                for (int index = 0; index < uilist.getColumn(); index++) {
                    ListItem temp;
                    // Column 0 shows its value with column 2 in brackets; other columns show their
                    // own value, with the last Init flag true.
                    if (index == 0) {
                        temp = new ListItem(uilist);
                        temp.Init(null, new int[]{Defaults.C_BROWN_NORMAL},
                            new String[]{serverList[i][index] + "(" + serverList[i][2] + ")"}, null, -1, -1, null, index != 0);
                    } else {
                        temp = new ListItem(uilist);
                        temp.Init(null, new int[]{Defaults.C_BROWN_NORMAL},
                            new String[]{serverList[i][index]}, null, -1, -1, null, index != 0);
                    }
                    cs[index] = temp;
                }
                uilist.addChoice(cs);
            }
            ui.setFocus(uilist.id);
            ui.commandType = 2;
        }
    }

    @Override
    public void keyPressed(int keyCode) {
        synchronized (this) {
            // The newest press replaces any unhandled one and bumps keySeq so tick keeps it.
            this.keyCode = keyCode;
            keySeq++;
            Util.setLongPressKeyCode(this.keyCode);
            pressed = true;
        }
    }

    @Override
    public void keyReleased(int keyCode) {
        // A press not yet handled is kept. Otherwise pressed is false, so tick ignores a release
        // from a key; it is only overwritten.
        synchronized (this) {
            if (!pressed || this.keyCode == KEY_NULL) {
                this.keyCode = keyCode;
                pressed = false;
            }
        }
        Util.initLongPress();
    }

    @Override
    protected void pointerDragged(int x, int y) {
        PointerUtil.drag(x, y);
    }

    @Override
    protected void pointerPressed(int x, int y) {
        PointerUtil.pointX = x;
        PointerUtil.pointY = y;
        PointerUtil.dragX = x;
        PointerUtil.dragY = y;
        PointerUtil.isReleased = false;
    }

    @Override
    protected void pointerReleased(int x, int y) {
        PointerUtil.releaseX = x;
        PointerUtil.releaseY = y;
        PointerUtil.clearPressPointer();
        PointerUtil.isReleased = true;
    }

    public void quite() {
        running = false;
        GameCanvasController.getInstance().quitApp();
    }

    @Override
    public void run() {
        do {
            if (!running) {
                synchronized (this) {
                    break;
                }
            }
            if (currentTick == 79) {
                currentTick = 0;
            } else {
                currentTick++;
            }
            long now = Util.getTime();
            long past;

            tick();
            if (running && normalRun) {
                draw();
                flushGraphics();
            }
            if (disPlayDelay > 0) {
                disPlayDelay--;
                if (disPlayDelay == 0) {
                    openDraw();
                }
            }
            past = Util.getTime() - now;

            try {
                // A 30 ms frame waits 70 ms more; one of 100 ms or longer only yields, so the loop
                // aims at 10 frames per second.
                if (past < 100) {
                    synchronized (this) {
                        // wait, unlike sleep, releases this monitor, so keyPressed and keyReleased
                        // are not blocked during the pause.
                        wait(100 - past);
                    }
                } else {
                    Thread.yield();
                }
            } catch (InterruptedException e) {
            }
        } while (true);
    }

    public void setViewScreen(byte screenId, byte from) {
        this.screenId = screenId;
        fromScreenId = from;
        UtilGraphics.loading_leng_cur = 0;
        switch (screenId) {
            default:
                break;
            case 9:
                currentTick = 0;
                // Coming from -9, entering the waiting screen also requests the server list.
                if (fromScreenId == -9) {
                    attct.BackToServerList();
                }
                break;

            case -8:
                Authenticate.messageDone = false;
                attct.InitDefaultState();
                break;

            case 14:
                reminder = new CommBulletin(null, Defaults.default_remind, 14202742, null, (byte) 2);
                break;
            case 6:
                // On entering the list, the first-server flag is cleared and logs in to row 0 if a
                // list is loaded, and the user quick-login flag ends the menu at once.
                if (Defaults.isSelectFilsetServerQuickLogin) {
                    Defaults.isSelectFilsetServerQuickLogin = false;
                    if (serverList != null) selectCurServerLogin(0);
                }
                if (Defaults.isUserQuickLogin)
                {
                    done();
                }
                break;
            case 22:
                loginGameSendCommandCnt = 0;
                break;
        }
    }

    public void showCanvas() {
        Display.getDisplay(GameMIDlet.getInstance()).setCurrent(this);
    }

    @Override
    protected void showNotify() {
        if (SoundPlayer.sSoundSwitch && screenId == -8 && soundStop) {
            Defaults.soundPlayer.playMIDI("/mid/" + 0 + ".mid");
            soundStop = false;
        }
    }

    public void stop() {
        running = false;
    }
}
