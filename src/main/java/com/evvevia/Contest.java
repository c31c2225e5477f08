/*
 * Singleton screen that lists players and their grades as received from the server, and lets the
 * user view a selected player or place a bet on them. Message 597 goes through processMessage into
 * process_Contest, which fills three parallel arrays; init then builds a two-column list from
 * them, so the arrays must be filled before init runs. keyProcess runs a small state machine: list
 * (0), action menu (1), then amount menu (3). The chosen row in index and the amount menu's index
 * are later read by send_Elimination.
 */
package com.evvevia;

import java.lang.reflect.Array;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Contest extends AbstractFunctionSet {
    /**
     * Evaluates to 3, so the amount-menu state skips 2; draw overlays the menu only for states 1
     * and 3.
     */
    private static final byte CONTEST_AMOUNT_MENU_LIST = 2 + 1;
    private static final byte CONTEST_LIST = 0;
    private static final byte CONTEST_MENU = CONTEST_LIST + 1;

    /**
     * Created lazily by getInstance; clear resets it to null so the next call builds a fresh
     * object.
     */
    private static Contest instance;

    /**
     * grade, roleid and roleName are parallel arrays of the same length, one entry per list row.
     */
    private int[] grade;
    /**
     * Row that was highlighted when the action menu opened; used for viewing and for the bet
     * request.
     */
    public int index;
    private int[] roleid;
    private String[] roleName;
    /**
     * Value read from message 618; count holds the local Util.getTime reading taken when it
     * arrived.
     */
    public long time;
    public long count;
    public byte state;

    private Contest() {
        this.state = (byte) 0;
        this.time = 0;
        this.index = 0;
    }

    /**
     * Maps amount-menu positions 0, 1 and 2 to 10000, 30000 and 50000; any other position, such as
     * the fourth option, yields 0.
     */
    private int betGold(int _index) {
        if (_index == 0) {
            return 10000;
        }
        if (_index == 1) {
            return 30000;
        }
        if (_index == 2) {
            return 50000;
        }
        return 0;
    }

    public static Contest getInstance() {
        if (instance == null) {
            instance = new Contest();
        }
        return instance;
    }

    /**
     * Reads a count, then count records of int id, string name and int grade, in that order. A
     * count of zero or less leaves the arrays as they were and only posts a message.
     */
    private void process_Contest() {
        int len = readBuffer.getInt();
        if (len > 0) {
            setLoadingState(GameWorld.LOADINGBACK);
            this.roleid = new int[len];
            this.roleName = new String[len];
            this.grade = new int[len];
            for (int i = 0; i < len; i++) {
                this.roleid[i] = readBuffer.getInt();
                this.roleName[i] = readBuffer.getString();
                this.grade[i] = readBuffer.getInt();
            }
            return;
        }
        setLoadingState(GameWorld.NOLOADING);
        addMsg(VnNN.t("Chưa có ai"));
    }

    @Override
    protected void clear() {
        super.clear();
        this.roleid = null;
        this.roleName = null;
        this.grade = null;
        this.index = 0;
        instance = null;
    }

    @Override
    public void draw(Graphics g, short Offset) {
        UtilGraphics.paintDialog(VnNN.t("Danh sách 8 người mạnh"), g);
        if (this.ui != null) {
            this.ui.draw(g);
        }
        if ((this.state == (byte) 1 || this.state == (byte) 3) && AbstractFunctionSet.screen.menu != null) {
            AbstractFunctionSet.screen.menu.draw(g);
        }
    }

    @Override
    public boolean function(short Function) {
        return false;
    }

    @Override
    public void init(short Function) {
        initUI("/data/ui/commList2.bin");
        String[] title = new String[]{VnNN.t("Tên người chơi"), VnNN.t("Cấp người chơi")};
        UI_List list = AbstractFunctionSet.screen.getUI_List(0);
        list.setTitle(title);
        // Rows come from roleName.length and columns from list.getColumn, but the loop below fills
        // only columns 0 and 1.
        String[][] item = (String[][]) Array.newInstance(String.class, new int[]{this.roleName.length, list.getColumn()});
        int[][] color = (int[][]) Array.newInstance(Integer.TYPE, new int[]{this.roleName.length, list.getColumn()});
        // Splits the width evenly: with w of 200, each column gets 100.
        list.setColumn_W(new short[]{(short) (list.w >> 1), (short) (list.w >> 1)}, list.w);
        for (int i = 0; i < item.length; i++) {
            item[i][0] = this.roleName[i];
            item[i][1] = String.valueOf(this.grade[i]);
            color[i][0] = 14327619;
            color[i][1] = 14327619;
        }
        list.init((Image[][]) null, item, color, null);
        this.ui.setFocus(list.id);
        this.ui.commandType = (byte) 2;
    }

    @Override
    public void keyProcess(int key, short Function) {
        switch (this.state) {
            case (byte) 0:
                this.ui.keyEvent(key);
                switch (key) {
                    case -7:
                        back2Pre();
                        return;
                    case -6:
                    case -5:
                        initMenu(new String[]{VnNN.t("Xem"), VnNN.t("Đặt cược")});
                        setState(CONTEST_MENU);
                        // Read after the menu is set up, taking the list's current command as the
                        // selected row.
                        this.index = AbstractFunctionSet.screen.getUI_List(0).GetCommand();
                        return;
                    default:
                        return;
                }
            case (byte) 1:
                menu.keyEvent(key);
                // A command of -2 means the menu was dismissed, so control returns to the list.
                switch (menu.getCommand()) {
                    case -2:
                        setState((byte) 0);
                        return;
                    case 0:
                        // Opens the detail view for the stored row, then drops back to list state.
                        RoleInfoView.getInstance().lockAndInit(this.roleName[this.index], this.roleid[this.index]);
                        setState((byte) 0);
                        return;
                    case 1:
                        initMenu(new String[]{VnNN.t("Một vạn"), VnNN.t("Ba vạn"), VnNN.t("Năm vạn"), VnNN.t("Khác")});
                        setState(CONTEST_AMOUNT_MENU_LIST);
                        return;
                    default:
                        return;
                }
            case CONTEST_AMOUNT_MENU_LIST:
                menu.keyEvent(key);
                switch (menu.getCommand()) {
                    case -2:
                        setState((byte) 0);
                        return;
                    case 0:
                    case 1:
                    case 2:
                        // Positions 0 to 2 raise a confirmation alert with event id 598 showing
                        // the amount; processAlert in this class does nothing with it.
                        AbstractFunctionSet.gameWorld.alertManager.addNomalAlert(new StringBuilder(VnNN.t("Có xác nhận đặt cược ")).append(betGold(menu.index)).append(VnNN.t(" Kim tệ?")).toString(), 598, 0);
                        return;
                    case 3:
                        // The fourth option opens form 34 instead of an alert.
                        AbstractFunctionSet.screen.showFormContr(34, false, null, 0);
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }

    @Override
    public void processAlert(int EventID, boolean b) {
    }

    @Override
    public void processLodingBack(int id) {
        switch (id) {
            case 597:
                setDialog((short) 174);
                break;
        }
    }

    @Override
    public void processMessage(int type) {
        switch (type) {
            case 597:
                process_Contest();
                return;
            case 618:
                this.time = readBuffer.getLong();
                this.count = Util.getTime();
                return;
            default:
                return;
        }
    }

    /**
     * Uses the amount menu's index, so that menu's selection must still be current; 30000 becomes
     * 3000000 after the factor of 100.
     */
    public void send_Elimination() {
        send_Elimination(this.index, betGold(menu.index) * 100, AbstractFunctionSet.gameWorld.user.intId);
    }

    /**
     * Writes row index, amount and user id as three ints in that order under message 617,
     * returning what SendData reports.
     */
    public boolean send_Elimination(int index, int gold, int userID) {
        sendBuffer.clearSend();
        sendBuffer.putInt(index);
        sendBuffer.putInt(gold);
        sendBuffer.putInt(userID);
        return network.SendData(617, sendBuffer.toBuffer());
    }

    public void setState(byte _state) {
        this.state = _state;
    }
}
