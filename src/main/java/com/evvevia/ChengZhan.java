/*
 * Drives the client side of a city-war feature through five table dialogs and a countdown overlay.
 * An NPC function id passed to function sends an opening request (message 321), and the server's
 * reply arrives in processMessage. That method fills the parallel arrays chengID and listStr1 to
 * listStr3, builds the dialog's list with init and shows it with screen.setDialog. Key and pointer
 * input then go through keyProcess, whose handlers read the focused row of list and send the
 * follow-up message; the declare-war path first collects an amount in a separate Form. Every send
 * marks the world as loading, every processMessage call clears that state, and message 733 updates
 * the timer and flag count drawn by drawChengZhanInfo.
 */
package com.evvevia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Kept as one shared instance through getInstance. The fields below carry data from one server
 * reply to the key handler that answers it, so a dialog's arrays must be filled by processMessage
 * before its keys are handled.
 */
public class ChengZhan extends AbstractFunctionSet {
    /**
     * The single instance. clear resets it to null, so the next getInstance builds a new object
     * with every field back at its default.
     */
    private static ChengZhan cz = null;
    private final int LSOFT = -6;
    private final int RSOFT = -7;
    private final int OK = -5;
    /**
     * First-column text, one entry per row. In dialogs 192, 193, 194 and 201 it holds city names
     * and runs parallel to chengID; in dialog 195 it holds player names and runs parallel to
     * roleID and isSelect.
     */
    public String[] listStr1 = null;
    /**
     * Second-column text. For messages 719, 720 and 721 it holds server integers turned into
     * strings; for message 722 it holds strings read directly.
     */
    public String[] listStr2 = null;
    public String[] listStr3 = null;
    /**
     * Server ids of the rows, indexed by the focused row of list whenever a send must name the
     * chosen city.
     */
    public byte[] chengID = null;
    /**
     * Per-player selected flags for dialog 195, the same length as roleID; selectNum must equal
     * the number of true entries.
     */
    private boolean[] isSelect = null;
    /**
     * Count of true flags in isSelect. Message 721 rebuilds it, and each toggle in keyXuanzhe1
     * changes it by one, capped at 15 there. It is sent as the count ahead of the selected role
     * ids.
     */
    private int selectNum = 0;
    /**
     * Amount typed into ActivityTakeOut2 and sent with the declare-war follow-up; it also prefills
     * the text field the next time the form opens.
     */
    private int value = 0;
    /**
     * Function id from the last call to function, reused by the key handlers so that follow-up
     * sends match the opening request.
     */
    private short npcFuncID = 0;
    /**
     * City id captured when the member list opens, so the submission still names that city after
     * list has been replaced by the member list.
     */
    private byte chengIndex = 0;
    /**
     * Remaining seconds of the war countdown at the moment ChengZhanTimer was taken; zero hides
     * the overlay.
     */
    public int ChengZhanTime = 0;
    /**
     * Util.getTime value taken when message 733 delivered ChengZhanTime; drawChengZhanInfo
     * subtracts the milliseconds elapsed since then.
     */
    public long ChengZhanTimer = 0;
    /**
     * Flags held, drawn as this number out of 5; every message 733 updates it.
     */
    public byte flagNum = 0;
    /**
     * Player ids for dialog 195; each row whose isSelect flag is set sends its id here.
     */
    public int[] roleID = null;
    /**
     * List control of the dialog most recently built by an init method; GetCommand on it gives the
     * focused row, which indexes chengID or isSelect.
     */
    private UI_List list = null;

    private ChengZhan() {
    }

    /**
     * Creates the instance on first use and returns that same object until clear runs.
     */
    public static ChengZhan getInstance() {
        if (cz == null)
            cz = new ChengZhan();
        return cz;
    }

    private UI_CommandButtom getUI_CommandButtom(int id) {
        return (UI_CommandButtom) screen.ui.getUI((byte) id);
    }

    /**
     * Besides the parent's cleanup, dropping the static reference keeps stale lists, selections
     * and timers from reaching the next caller of getInstance.
     */
    protected void clear() {
        super.clear();
        cz = null;
    }

    /**
     * Dispatches painting by dialog id, and ids not listed paint nothing. init and keyProcess
     * switch on the same ids.
     */
    public void draw(Graphics g, short id) {
        switch (id) {
            case 193: {
                drawBaoming(g);

            }
            break;
            case 194: {
                drawXuanzhe(g);

            }
            break;
            case 195: {
                drawXuanzhe1(g);
            }
            break;
            case 192: {
                drawXuanzhan(g);
            }
            break;
            case 201: {
                drawTranse(g);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Draws two right-aligned lines while a countdown runs. Remaining seconds are ChengZhanTime
     * minus the whole seconds elapsed: with ChengZhanTime 300 and 125,400 ms since the timer was
     * set, 125,400 / 1000 gives 125, so 175 is shown.
     */
    public void drawChengZhanInfo(Graphics g) {
        if (ChengZhanTime > 0) {
            long time = ChengZhanTime - (Util.getTime() - ChengZhanTimer) / 1000;
            // Once the count drops below 1, the time is zeroed so the overlay stops from the next
            // frame; this frame still draws the value computed above.
            if (time < 1)
                ChengZhanTime = 0;
            // The base line sits six font heights above the scene height, and the flag line is
            // drawn one font height above it. Each string starts at canvas width minus its own
            // width minus 2, keeping its right edge 2 pixels from the screen edge.
            int rx = Defaults.SceneHight - Defaults.sfh * 6;
            String lebel = VnNN.t("Đã chiếm ") + flagNum + "/5";
            UtilGraphics.drawString(lebel, Defaults.CANVAS_W
                    - UtilString.stringWidth(lebel) - 2, rx - Defaults.sfh, Defaults.TOP_LEFT, 0xffffffff,
                    ClientPalette.FaceBoxSmallBound, g);
            String lebel2 = VnNN.t("Còn lại ") + time
                    + VnNN.t(" giây");
            UtilGraphics.drawString(lebel2, Defaults.CANVAS_W
                    - UtilString.stringWidth(lebel2) - 2, rx, Defaults.TOP_LEFT, 0xffffffff,
                    ClientPalette.FaceBoxSmallBound, g);
        }
    }

    /**
     * Each dialog painter draws a floating frame with its title, then lets the GameUI built by the
     * matching init method draw the table. After a release ui is null, so only the frame is drawn.
     */
    private void drawBaoming(Graphics g) {
        UtilGraphics.paintFloatingDailog(VnNN.t("Bang chúng báo danh"),
                g);
        if (ui != null)
            ui.draw(g);
    }

    /**
     * Draws a 10 by 10 box at x, 4 pixels below the row top, and fills its inside when player i is
     * selected; i indexes isSelect, so it must be below that array's length.
     */
    private void drawSelectBox(Graphics g, int x, int y, int i) {
        g.setColor(ClientPalette.FBTopFontColor);
        g.setColor(0xff0000);
        int w = 10;
        int h = 10;
        g.drawRect(x, y + 4, w, h);
        if (isSelect[i]) {
            g.fillRect(x + 2, y + 6, w - 3, h - 3);
        }
    }

    private void drawTranse(Graphics g) {
        UtilGraphics.paintFloatingDailog(VnNN.t("Truyền tống thành trì"), g);
        if (ui != null)
            ui.draw(g);
    }

    private void drawXuanzhan(Graphics g) {
        UtilGraphics.paintFloatingDailog(VnNN.t("Bang chủ tuyên chiến"),
                g);
        if (ui != null)
            ui.draw(g);
    }

    private void drawXuanzhe(Graphics g) {
        UtilGraphics.paintFloatingDailog(VnNN.t("Chọn thành trì"), g);
        if (ui != null)
            ui.draw(g);
    }

    private void drawXuanzhe1(Graphics g) {
        UtilGraphics.paintFloatingDailog(VnNN.t("Danh sách tham chiến"),
                g);
        if (ui != null)
            ui.draw(g);
        // Boxes go at the horizontal middle of the second column, that is, the first column's
        // width plus half the second's; with widths 100 and 100 that gives x 150.
        int tc = list.getColWidth(0) + (list.getColWidth(1) >> 1);
        // First visible row, taken from the list's scroll offset: with Title_H 20 and a focus
        // offset of -60, sr is 3, so screen row 0 shows isSelect[3].
        int sr = -list.getMyFocusY() / list.Title_H;
        for (byte i = 0; i < list.getShowRowNum(); i++) {
            int index = i + sr;
            if (i < list.size()) {
                // Each row sits one title height below the header row, which itself sits one title
                // height below list.y.
                drawSelectBox(g, tc, list.y + list.Title_H + list.Title_H * i, index);
            }
        }
        // Draws the select command at y 236; pointer tests a 72 by 32 area at that height so that
        // a tap on it acts as the left soft key.
        UtilGraphics.paintAlertCommand(236,
                VnNN.t("Chọn"), null, g);
    }

    /**
     * Returns -1000 when the tap went to the dialog 195 command or there is no ui; otherwise
     * returns the result of ui.pointEvent.
     */
    public int pointer() {
        int sysy = -1000;
        if ((screen.dialogId == 195)
                && PointerUtil.isPointerInArea(Defaults.CANVAS_WW - 36,
                PointerUtil.releaseX, 236, PointerUtil.releaseY, 72, 32)) {
            // A tap on the command is handled as key -6, which in dialog 195 submits the
            // selection.
            keyProcess(-6, (short) 195);
        } else if (ui != null) {
            sysy = ui.pointEvent();
        }
        return sysy;
    }

    /**
     * Maps each NPC function id to its opening request and remembers the id for later sends. Ids
     * 151 and 152 both open the teleport list and differ only in the state byte that keyTranse
     * later sends. Unknown ids send nothing, and every case returns false.
     */
    public boolean function(short npcFuncID) {
        this.npcFuncID = npcFuncID;
        switch (npcFuncID) {
            case 149:
                sendBaomingMsg(npcFuncID, (byte) 0);
                break;
            case 150:
                sendXuanzheMsg(npcFuncID, (byte) 0);
                break;
            case 148:
                sendXuanzhanMsg(npcFuncID, (byte) 0);
                break;
            case 151:
                sendTransMsg((byte) 1, (byte) 0);
                break;
            case 152:
                sendTransMsg((byte) 0, (byte) 0);
                break;
        }
        return false;
    }

    /**
     * Builds the GameUI for a dialog id from the arrays that processMessage filled, so those
     * arrays must be set first; in processMessage each init call comes before screen.setDialog.
     */
    public void init(short id) {
        switch (id) {
            case 193: {
                initBaoming();
            }
            break;
            case 192: {
                initXuanzhan();
            }
            break;
            case 194: {
                initXuanzhe();

            }
            break;
            case 195: {
                initXuanzhe1();
            }
            break;
            case 201: {
                initTranse();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Loads a two-column list layout, fills it with city names and registration counts, and splits
     * the width in half: with w 201 each column gets 100. Column 0 is marked not focusable, so
     * focus moves only over the other columns, and focus starts on the list.
     */
    private void initBaoming() {
        ui = new GameUI();
        ui.init("/data/ui/commList2.bin");
        UI_List list = (UI_List) ui.getUI((byte) 0);
        this.list = list;
        // One row per entry of listStr1. listStr2 must be at least as long, which processMessage
        // ensures by allocating both arrays with the same length.
        String[][] ListContent = new String[listStr1.length][list.getColumn()];
        list.setTitle(new String[]{ //
                VnNN.t("Tên thành trì"), //
                VnNN.t("Số lượng báo danh") //
                              });
        short distance = (short) (list.w >> 1);
        list.setColumn_W(new short[]{distance, distance}, list.w);
        for (byte i = 0; i < ListContent.length; i++) {
            ListContent[i][0] = listStr1[i];
            ListContent[i][1] = listStr2[i];
        }
        boolean[] focusable = new boolean[list.getColumn()];
        for (byte i = 0; i < list.getColumn(); i++) {
            if (i == 0) {
                focusable[i] = false;
            } else {
                focusable[i] = true;
            }
        }
        list.init(null, ListContent, null, focusable);
        ui.setFocus(list.id);
        ui.commandType = 2;
        ui.autoLayout();
    }

    /**
     * Three-column teleport variant showing city, guild and hostility state, each a third of the
     * width. With w 200 each column gets 66, and the remaining 2 pixels are left out of the widths
     * array.
     */
    private void initTranse() {
        ui = new GameUI();
        ui.init("/data/ui/commList3.bin");
        UI_List list = (UI_List) ui.getUI((byte) 0);
        this.list = list;
        String[][] ListContent = new String[listStr1.length][list.getColumn()];
        list.setTitle(new String[]{ //
                VnNN.t("Tên thành trì"), //
                VnNN.t("Tên bang phái"), //
                VnNN.t("Trạng thái đối địch") //
                              });
        short distance = (short) (list.w / 3);
        list.setColumn_W(new short[]{distance, distance, distance}, list.w);
        for (byte i = 0; i < ListContent.length; i++) {
            ListContent[i][0] = listStr1[i];
            ListContent[i][1] = listStr2[i];
            ListContent[i][2] = listStr3[i];
        }
        boolean[] focusable = new boolean[list.getColumn()];
        for (byte i = 0; i < list.getColumn(); i++) {
            if (i == 0) {
                focusable[i] = false;
            } else {
                focusable[i] = true;
            }
        }
        list.init(null, ListContent, null, focusable);
        ui.setFocus(list.id);
        ui.commandType = 2;
        ui.autoLayout();
    }

    /**
     * Same three-column layout for declaring war; the fee and declaration count come from the
     * integers in message 719.
     */
    private void initXuanzhan() {
        ui = new GameUI();
        ui.init("/data/ui/commList3.bin");
        UI_List list = (UI_List) ui.getUI((byte) 0);
        this.list = list;
        String[][] ListContent = new String[listStr1.length][list.getColumn()];
        list.setTitle(new String[]{ //
                VnNN.t("Tên thành trì"), //
                VnNN.t("Phí tuyên chiến"), //
                VnNN.t("Số lượng tuyên chiến") //
                              });
        short distance = (short) (list.w / 3);
        list.setColumn_W(new short[]{distance, distance, distance}, list.w);
        for (byte i = 0; i < ListContent.length; i++) {
            ListContent[i][0] = listStr1[i];
            ListContent[i][1] = listStr2[i];
            ListContent[i][2] = listStr3[i];
        }
        boolean[] focusable = new boolean[list.getColumn()];
        for (byte i = 0; i < list.getColumn(); i++) {
            if (i == 0) {
                focusable[i] = false;
            } else {
                focusable[i] = true;
            }
        }
        list.init(null, ListContent, null, focusable);
        ui.setFocus(list.id);
        ui.commandType = 2;
        ui.autoLayout();
    }

    /**
     * Two-column city list for choosing which city's member list to open.
     */
    private void initXuanzhe() {
        ui = new GameUI();
        ui.init("/data/ui/commList2.bin");
        UI_List list = (UI_List) ui.getUI((byte) 0);
        this.list = list;
        String[][] ListContent = new String[listStr1.length][list.getColumn()];
        list.setTitle(new String[]{ //
                VnNN.t("Tên thành trì"), //
                VnNN.t("Số báo danh") //
                              });
        short distance = (short) (list.w >> 1);
        list.setColumn_W(new short[]{distance, distance}, list.w);
        for (byte i = 0; i < ListContent.length; i++) {
            ListContent[i][0] = listStr1[i];
            ListContent[i][1] = listStr2[i];
        }
        boolean[] focusable = new boolean[list.getColumn()];
        for (byte i = 0; i < list.getColumn(); i++) {
            if (i == 0) {
                focusable[i] = false;
            } else {
                focusable[i] = true;
            }
        }
        list.init(null, ListContent, null, focusable);
        ui.setFocus(list.id);
        ui.commandType = 2;
        ui.autoLayout();
    }

    /**
     * Player list for the selection dialog. The second column stays empty because drawXuanzhe1
     * paints a checkbox over it from isSelect.
     */
    private void initXuanzhe1() {
        ui = new GameUI();
        ui.init("/data/ui/commList2.bin");
        UI_List list = (UI_List) ui.getUI((byte) 0);
        this.list = list;
        String[][] ListContent = new String[listStr1.length][list.getColumn()];
        list.setTitle(new String[]{ //
                VnNN.t("Tên người chơi"), //
                VnNN.t("Trạng thái chọn") //
                              });
        short distance = (short) (list.w >> 1);
        list.setColumn_W(new short[]{distance, distance}, list.w);
        for (byte i = 0; i < ListContent.length; i++) {
            ListContent[i][0] = listStr1[i];
            ListContent[i][1] = "";
        }
        boolean[] focusable = new boolean[list.getColumn()];
        for (byte i = 0; i < list.getColumn(); i++) {
            if (i == 0) {
                focusable[i] = false;
            } else {
                focusable[i] = true;
            }
        }
        list.init(null, ListContent, null, focusable);
        ui.setFocus(list.id);
        ui.commandType = 2;
        ui.autoLayout();
    }

    /**
     * Dropping ui makes the key handler skip ui.keyEvent and the draw method skip the table while
     * back2Pre leaves the dialog.
     */
    private void releaseBaoming() {
        if (ui != null) {
            ui = null;
        }
    }

    /**
     * keyTranse also uses this one, since the teleport dialog needs the same reset.
     */
    private void releaseXuanzhan() {
        if (ui != null) {
            ui = null;
        }
    }

    private void releaseXuanzhe() {
        if (ui != null) {
            ui = null;
        }
    }

    /**
     * Routes a key to the handler of the open dialog. In each handler the switch runs before
     * ui.keyEvent, so a send reads the row that had focus before this key moved it.
     */
    public void keyProcess(int keyCode, short id) {
        switch (id) {
            case 193: {
                keyBaoming(keyCode);
            }
            break;
            case 192: {
                keyXuanzhan(keyCode);
            }
            break;
            case 194: {
                keyXuanzhe(keyCode);
            }
            break;
            case 195: {
                keyXuanzhe1(keyCode);
            }
            break;
            case 201: {
                keyTranse(keyCode);
            }
            break;
        }
    }

    /**
     * Fire (-5) or the left soft key (-6) sends the registration for the focused city as message
     * 720; the right soft key (-7) closes the dialog.
     */
    private void keyBaoming(int keyCode) {
        switch (keyCode) {
            case -6:
            case -5: {
                System.out.println(VnNN.t("Gửi tin báo danh"));
                sendBaomingMsg(npcFuncID, (byte) 1);
            }
            break;

            case -7: {
                releaseBaoming();
                back2Pre();
            }
            break;
        }
        if (ui != null) {
            ui.keyEvent(keyCode);
        }
    }

    /**
     * Confirms the teleport with state 1 when function 151 opened the dialog and 0 otherwise,
     * matching the mapping in function.
     */
    private void keyTranse(int keyCode) {
        switch (keyCode) {
            case -6:
            case -5: {
                sendTransMsg(npcFuncID == 151 ? (byte) 1 : (byte) 0, (byte) 1);
            }
            break;

            case -7: {
                releaseXuanzhan();
                back2Pre();
            }
            break;
        }
        if (ui != null) {
            ui.keyEvent(keyCode);
        }
    }

    /**
     * Confirm opens a native Form for the declaration amount instead of sending directly; the send
     * happens in the form's commandAction.
     */
    private void keyXuanzhan(int keyCode) {
        switch (keyCode) {
            case -6:
            case -5: {
                ActivityTakeOut2 value = new ActivityTakeOut2("", this);
                Display.getDisplay(GameMIDlet.getInstance()).setCurrent(value);
            }
            break;

            case -7: {
                releaseXuanzhan();
                back2Pre();
            }
            break;
        }
        if (ui != null) {
            ui.keyEvent(keyCode);
        }
    }

    /**
     * Confirm requests the member list of the focused city (message 721, sub-type 1); the reply to
     * that request opens dialog 195 in processMessage.
     */
    private void keyXuanzhe(int keyCode) {
        switch (keyCode) {
            case -6:
            case -5: {
                System.out.println(VnNN.t("Gửi tin chọn bang chúng"));
                sendXuanzheMsg(npcFuncID, (byte) 1);
            }
            break;

            case -7: {
                releaseXuanzhe();
                back2Pre();
            }
            break;
        }
        if (ui != null) {
            ui.keyEvent(keyCode);
        }
    }

    /**
     * Fire toggles the focused player while keeping selectNum equal to the number of set flags,
     * and a sixteenth selection is refused with an alert. The left soft key submits only when at
     * least one player is selected.
     */
    private void keyXuanzhe1(int keyCode) {
        switch (keyCode) {
            case -5: {
                // GetCommand is used as an index into isSelect, so it must stay within the length
                // that message 721 sent.
                if (isSelect[list.GetCommand()]) {
                    isSelect[list.GetCommand()] = false;
                    selectNum--;
                } else {
                    if (selectNum < 15) {
                        selectNum++;
                        isSelect[list.GetCommand()] = true;
                    } else {
                        gameWorld.alertManager.addMsg(VnNN.t("Vượt giới hạn số người tham chiến"));
                    }
                }
            }
            break;

            case -6: {
                if (selectNum > 0) {
                    sendXuanzheMsg(npcFuncID, (byte) 2);
                } else {
                    gameWorld.alertManager.addMsg(VnNN.t("Chưa chọn bang chúng"));
                }
            }
            break;

            case -7: {
                releaseXuanzhe();
                back2Pre();
            }
            break;
        }
        if (ui != null) {
            ui.keyEvent(keyCode);
        }
    }

    /**
     * 消息处理
     */
    public void processMessage(int message) {
        // Clears the loading state that the send methods set; this runs for every message,
        // including ones not handled below.
        gameWorld.setLoadingState(GameWorld.LOADINGBACK);
        byte i;
        switch (message) {
            // Declare-war list: a byte count, then for each city a byte id, a name, and the fee
            // and declaration count as ints; shown as dialog 192.
            case 719: {
                byte len = readBuffer.getByte();
                chengID = new byte[len];
                listStr1 = new String[len];
                listStr2 = new String[len];
                listStr3 = new String[len];
                for (i = 0; i < len; i++) {
                    chengID[i] = readBuffer.getByte();
                    listStr1[i] = readBuffer.getString();
                    int num = readBuffer.getInt();
                    listStr2[i] = num + "";
                    int num1 = readBuffer.getInt();
                    listStr3[i] = num1 + "";
                }
                init((short) 192);
                screen.setDialog((short) 192);
            }
            break;
            // Registration list: a count, then an id, a name and a registration count for each
            // city; shown as dialog 193.
            case 720: {
                byte len = readBuffer.getByte();
                chengID = new byte[len];
                listStr1 = new String[len];
                listStr2 = new String[len];
                for (i = 0; i < len; i++) {
                    chengID[i] = readBuffer.getByte();
                    listStr1[i] = readBuffer.getString();
                    int num = readBuffer.getInt();
                    listStr2[i] = num + "";
                }
                init((short) 193);
                screen.setDialog((short) 193);
            }
            break;
            case 721: {
                // Sub-type 0 carries the city list for dialog 194 and sub-type 1 the member list
                // for dialog 195; other values are ignored.
                byte typw = readBuffer.getByte();
                if (typw == 0) {
                    byte len = readBuffer.getByte();
                    chengID = new byte[len];
                    listStr1 = new String[len];
                    listStr2 = new String[len];
                    for (i = 0; i < len; i++) {
                        chengID[i] = readBuffer.getByte();
                        listStr1[i] = readBuffer.getString();
                        int num = readBuffer.getInt();
                        listStr2[i] = num + "";
                    }
                    init((short) 194);
                    screen.setDialog((short) 194);
                } else {
                    if (typw == 1) {
                        // Read before init replaces list, so the focused row still belongs to the
                        // city list and chengID still holds the city ids.
                        chengIndex = chengID[list.GetCommand()];
                        byte len = readBuffer.getByte();
                        // For each player: a selected byte, where any non-zero value counts as
                        // selected, then a role id and a name.
                        isSelect = new boolean[len];
                        roleID = new int[len];
                        if (listStr1 != null) {
                            listStr1 = null;
                        }
                        listStr1 = new String[len];
                        // the count is rebuilt from the flags the server sends
                        selectNum = 0;
                        for (i = 0; i < len; i++) {
                            if (readBuffer.getByte() == 0) {
                                isSelect[i] = false;
                            } else {
                                isSelect[i] = true;
                                selectNum++;
                            }
                            roleID[i] = readBuffer.getInt();
                            listStr1[i] = readBuffer.getString();
                        }
                        init((short) 195);
                        screen.setDialog((short) 195);
                    }
                }
            }
            break;
            // Teleport list with three strings per city; an empty list shows an alert instead of
            // opening dialog 201.
            case 722: {
                byte len = readBuffer.getByte();
                if (len > 0) {
                    chengID = new byte[len];
                    listStr1 = new String[len];
                    listStr2 = new String[len];
                    listStr3 = new String[len];
                    for (i = 0; i < len; i++) {
                        chengID[i] = readBuffer.getByte();
                        listStr1[i] = readBuffer.getString();
                        listStr2[i] = readBuffer.getString();
                        listStr3[i] = readBuffer.getString();
                    }
                    init((short) 201);
                    screen.setDialog((short) 201);
                } else {
                    gameWorld.alertManager.addMsg(VnNN.t("Không thể truyền tống"));
                }
            }
            break;
            // Countdown update. The duration and its receipt time are replaced only when the
            // leading byte is 1, while the flag count byte that follows is read in both cases.
            case 733: {
                byte co = readBuffer.getByte();
                if (co == 1) {
                    ChengZhanTime = readBuffer.getInt();
                    ChengZhanTimer = Util.getTime();
                }
                flagNum = readBuffer.getByte();
            }
            break;
        }
    }

    /**
     * Form for the declaration amount, shown in place of the game canvas. As an inner class it
     * reads and writes the enclosing instance's value field.
     */
    class ActivityTakeOut2 extends Form implements CommandListener {
        private Command okCmd = new Command(
                VnNN.t("Xác nhận"), Command.STOP, 1);
        private Command cancelCmd = new Command(
                VnNN.t("Quay lại"), Command.BACK, 1);
        private String MenuString = VnNN.t("Xin nhập giá trị vào ô nhập.");
        private ChengZhan cz = null;
        /**
         * Digits accepted by isCharAndNum; any other character makes validation fail.
         */
        private String[] CharAndNum = {"0", "1", "2", "3", "4", "5", "6", "7",
                "8", "9"};
        private TextField inPTF;
        private StringItem fun;

        public ActivityTakeOut2(String title, ChengZhan cz) {
            super(VnNN.t("Giá đấu giá"));
            this.cz = cz;
            // Prefilled with the last amount and limited to 10 characters.
            inPTF = new TextField(VnNN.t("Xin nhập giá đấu giá："), value
                    + "", 10, 32);
            fun = new StringItem("", MenuString);
            append(inPTF);
            addCommand(okCmd);
            addCommand(cancelCmd);
            setCommandListener(this);
            append(fun);
        }

        /**
         * Returns true only if every character is one of the ten digits. An empty string also
         * returns true, so the caller checks for emptiness first.
         */
        private boolean isCharAndNum(String s) {
            boolean flag = true;
            for (int i = 0; i < s.length(); i++) {
                String temp = s.substring(i, i + 1);
                boolean flag2 = false;
                for (int j = 0; j < CharAndNum.length; j++) {
                    if (temp.equals(CharAndNum[j])) {
                        flag2 = true;
                        break;
                    }
                }
                if (!flag2) {
                    flag = false;
                }
            }
            return flag;
        }

        /**
         * OK validates and then sends, and every path returns to the canvas. Input must be digits
         * only, non-zero and at most Integer.MAX_VALUE. Ten digits fit in a long, so 3000000000
         * parses and is then rejected as larger than 2147483647 before Integer.parseInt ever sees
         * it.
         */
        public void commandAction(Command cmd, Displayable disable) {
            if (cmd == okCmd) {
                String s = inPTF.getString();
                if (inPTF.getString().trim().equals("")) {
                    gameWorld.alertManager.addMsg(VnNN.t("Không được để trống"));
                    screen.showCanvas();
                } else if ((!isCharAndNum(s.toLowerCase()))
                        || (Long.parseLong(s) == 0) || (Long.parseLong(s) > Integer.MAX_VALUE)) {
                    gameWorld.alertManager.addMsg("请输入整数.");
                    screen.showCanvas();
                } else {
                    value = Integer.parseInt(inPTF.getString());
                    // Sends message 719 with the focused city id from dialog 192 and this amount.
                    cz.sendXuanzhanMsg(cz.npcFuncID, (byte) 1);
                    screen.showCanvas();
                }
            } else {
                if (cmd == cancelCmd) {
                    screen.showCanvas();
                }
            }
        }
    }

    // 报名
    public void sendBaomingMsg(short type, byte send) {
        // The four send methods share one shape: send 0 builds the opening request, message 321
        // with the function id, a zero byte and the chosen NPC id, and other values send the
        // dialog's follow-up. The registration follow-up is message 720 carrying only the focused
        // city id. A send value other than 0 or 1 sends message 0 with nothing written after
        // clearSend.
        gameWorld.setLoadingState(GameWorld.ONLOADING);
        int message = 0;
        sendBuffer.clearSend();
        if (send == 0) {
            sendBuffer.putShort(type);
            sendBuffer.putByte((byte) 0);
            sendBuffer.putInt(gameWorld.choicedFunctionNPCId);
            message = 321;
        } else if (send == 1) {
            sendBuffer.putByte(chengID[list.GetCommand()]);
            message = 720;
        }
        network.SendData(message, sendBuffer.toBuffer());
    }


    // 传送
    public void sendTransMsg(byte state, byte send) {
        // Teleport takes its opening function id from the stored npcFuncID instead of a parameter.
        // The follow-up, message 722, carries the state byte, the focused city id and the NPC id.
        gameWorld.setLoadingState(GameWorld.ONLOADING);
        int message = 0;
        sendBuffer.clearSend();
        if (send == 0) {
            sendBuffer.putShort(npcFuncID);
            sendBuffer.putByte((byte) 0);
            sendBuffer.putInt(gameWorld.choicedFunctionNPCId);
            message = 321;
        } else if (send == 1) {
            sendBuffer.putByte(state);
            sendBuffer.putByte(chengID[list.GetCommand()]);
            sendBuffer.putInt(gameWorld.choicedFunctionNPCId);
            message = 722;
        }
        network.SendData(message, sendBuffer.toBuffer());
    }

    // 宣战
    public void sendXuanzhanMsg(short type, byte send) {
        // Any non-zero send value takes the follow-up branch: message 719 with the focused city id
        // and value.
        gameWorld.setLoadingState(GameWorld.ONLOADING);
        int message = 0;
        sendBuffer.clearSend();
        if (send == 0) {
            sendBuffer.putShort(type);
            sendBuffer.putByte((byte) 0);
            sendBuffer.putInt(gameWorld.choicedFunctionNPCId);
            message = 321;
        } else {
            sendBuffer.putByte(chengID[list.GetCommand()]);
            sendBuffer.putInt(value);
            message = 719;
        }
        network.SendData(message, sendBuffer.toBuffer());
    }

    // 选择
    public void sendXuanzheMsg(short type, byte send) {
        gameWorld.setLoadingState(GameWorld.ONLOADING);
        int message = 0;
        sendBuffer.clearSend();
        if (send == 0) {
            sendBuffer.putShort(type);
            sendBuffer.putByte((byte) 0);
            sendBuffer.putInt(gameWorld.choicedFunctionNPCId);
            message = 321;
        } else if (send == 1) {
            sendBuffer.putByte((byte) 1);
            sendBuffer.putByte(chengID[list.GetCommand()]);
            message = 721;
        } else if (send == 2) {
            // Submission layout: sub-type 2, the city captured in chengIndex, the count, then one
            // int per selected role in row order. The count byte matches the ints that follow only
            // while selectNum tracks isSelect.
            sendBuffer.putByte((byte) 2);
            sendBuffer.putByte(chengIndex);
            sendBuffer.putByte((byte) selectNum);
            System.out.println("selectNum:" + selectNum);
            for (int i = 0; i < roleID.length; i++) {
                if (isSelect[i]) {
                    sendBuffer.putInt(roleID[i]);
                }
            }
            message = 721;
        }
        network.SendData(message, sendBuffer.toBuffer());
    }

    /**
     * Empty: this feature does nothing on the loading-back or alert callbacks.
     */
    public void processLodingBack(int message) {
    }

    public void processAlert(int message, boolean alert) {

    }
}
