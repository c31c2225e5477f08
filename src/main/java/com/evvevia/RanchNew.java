/*
 * Runs the ranch screens of the client from one shared instance. dialog_Id names the active
 * dialog, and draw, keyProcess, pointer and init each switch on it to reach that dialog's routine.
 * processMessage parses server replies from readBuffer into fields (houses, materials, mounts,
 * skills, books, plunder rows, territory state) and mostly opens the next dialog through
 * setDialogId. setDialogId saves the old id in pre_dialog_Id and then runs init. Requests are
 * written to sendBuffer and sent by network.SendData under command numbers that processMessage and
 * processAlert match again. Cursor fields such as index1, index1_Selected and the rolling window
 * are shared by every dialog, so each init resets what it uses.
 */
package com.evvevia;

import com.evvevia.mmorpg.dreamgame.Palette;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * screen, gameWorld, readBuffer, sendBuffer, network, ui and menu, and helpers such as back,
 * addMsg, addAlert, initUI and setLoadingState, are used without being declared here, so they come
 * from AbstractFunctionSet. ui holds the mount grid or list layout built by the init routines.
 * menu holds a pop-up that, while not null, takes the keys of the function and territory dialogs
 * before the dialog itself does.
 */
public class RanchNew extends AbstractFunctionSet {

    /**
     * Created lazily by getInstance and never set back to null in this class, so after release the
     * same object is what getInstance keeps returning.
     */
    private static RanchNew ranchNew = null;
    /**
     * Mounts from the last beast-bag reply (command 749); a slot is null when its read failed. The
     * state field doubles as a pick mark: 5 marks a mount chosen for plunder or revenge, 6 one
     * chosen for an expedition, and the protect reply toggles it between 0 and 1. Every send
     * routine indexes this array with the sprite box index, so it must be non-null while a mount
     * dialog takes keys.
     */
    private RanchNew_Battle[] mountsInStable;
    /**
     * Active dialog id, -1 when none. Some quick back-steps assign it directly so the current ui
     * stays as it is; setDialogId is used when the dialog's init must run.
     */
    public byte dialog_Id = -1;
    /**
     * Dialog to return to. setDialogId copies the outgoing id here, and several key routines
     * overwrite it before a request so that keyProcess_details and the back keys land on the right
     * list.
     */
    private byte pre_dialog_Id = -1;
    /**
     * Dialog ids. They are final bytes with constant values so they can serve as case labels in
     * the switches on dialog_Id and on the init tag. Each value must stay distinct, and 8, 11 and
     * 19 are unused.
     */
    private final byte Dialog_House_list = 1;
    private final byte Dialog_House_Update = 2;
    private final byte Dialog_House_Details = 3;
    private final byte Dialog_Territory_Details = 4;
    private final byte Dialog_Result_Details = 5;
    private final byte Dialog_MaterialOutput = 6;
    public final byte Dialog_MaterialOutput_Merge = 7;
    private final byte Dialog_Territory = 9;
    private final byte Dialog_Resource_PlunderList = 10;
    private final byte Dialog_Resource_Plunder_Revange = 22;
    private final byte Dialog_BattleHorse_Skill = 12;
    private final byte Dialog_Library = 13;
    public final byte Dialog_BattleHorse_Develop_TimeList = 14;
    private final byte Dialog_BattleHorse_Function = 15;
    private final byte Dialog_BattleHorse_List_Resource_Protect = 16;
    private final byte Dialog_BattleHorse_List_Resource_Get = 17;
    private final byte Dialog_BattleHorse_List_Territory = 18;
    private final byte Dialog_BattleHorse_Develop = 20;
    private final byte Dialog_BattleHorse_List_Study_Skill = 21;
    private final byte Dialog_Battle_Details = 23;
    private final byte Dialog_Territory_Result = 24;
    private final byte Dialog_BattleHorse_Resource_Protect_Details = 25;
    private final byte Dialog_Total_Details = 26;
    private final byte Dialog_BattleHorse_List_Resource_Revenge = 27;

    //common
    private int topY = 0;
    /**
     * Scratch layout cursors, together with topY above. Every draw and pointer routine rebuilds
     * them from fixed offsets, so a pointer routine must repeat the matching draw routine's steps
     * to hit the same rectangles.
     */
    private int leftX = 0;

    //滚动列表标识
    private byte rolling_start_Index = 0;
    /**
     * Visible row window [rolling_start_Index, rolling_end_Index) of the current table. It is
     * rebuilt from zero in each draw and pointer call, so it keeps no scroll position of its own
     * and follows index1 alone.
     */
    private byte rolling_end_Index = 0;
    /**
     * Cursor of the active dialog: the row in the house, material, skill and plunder tables, the
     * option in the develop time list, the icon in the library grid, the territory on the map, and
     * the picked mount while a plunder or revenge mount list is open.
     */
    private byte index1 = 0;
    /**
     * Row committed by a confirm key, -1 when none. Later sends read it instead of index1: the
     * house id, the plunder row, the territory. In the skill dialog it serves instead as a 0/1
     * flag for the refresh request; see sendMsg_RANCH_BATTLE_STUDY_SKILL_MSG.
     */
    private byte index1_Selected = -1;

    //资源合成次数
    public StringBuffer inputNum = null;
    /**
     * Digits are accepted only while the value already typed is at most this number; the check
     * runs before the new digit is appended.
     */
    private final int inputNumMax = 1000;

    /**
     * 0 while the option rows have focus and 2 while the lower row has it. Set by
     * init_BattleHorseDevelopOrSkill and by the develop pointer routine; -1 until one of them
     * runs.
     */
    private byte focusBarIndex = -1;
    private final byte focusBar_nomal = 0;
    private final byte focusBar_select = 2;
    /**
     * Checkbox state of the skill dialog, 0 or 1. A tap in pointer_BattleHorse_Skill flips it, it
     * is drawn as one of the two select images, and it is sent as a byte with a learn request.
     */
    private byte selectTool = 1;

    /**
     * Loaded on first use by init_Update, init_BattleHorseDevelopOrSkill and init_Territory, and
     * dropped by release. init_Territory reloads the map image on every call, while the others
     * load only when null.
     */
    private Image Image_house_Small = null;
    private Image Image_house_Big = null;
    private Image Image_house_Translate = null;
    private Image Image_selectYse = null;
    private Image Image_selectNo = null;
    private Image Image_Territory = null;

    //territory
    private final byte territory_Num = 36;
    /**
     * Map coordinates in pixels on Image_Territory, one [x, y] pair per territory index 0..35. The
     * same index selects the name, owner, open flag and neighbour row, so all five arrays must
     * keep the same order.
     */
    private int[][] territoryPoint = null;
    private String[] territoryPoint_name = null;
    /**
     * Owner per territory, from the map reply. A positive value is compared as text with the user
     * id to pick the label colour; zero or less means unowned.
     */
    private int[] territoryPoint_isTerritory = null;
    /**
     * A territory is drawn, and can be reached by the arrow keys, only when its flag is at least
     * 1.
     */
    private byte[] territoryPoint_isOpen = null;
    /**
     * Neighbour table built by init_Territory; -1 means there is no neighbour in that direction.
     */
    private byte[][] territoryPoint_near = null;
    /**
     * Top-left corner of the map region in view; the two display fields below hold the screen
     * position of the territory label being painted.
     */
    private int territory_startX = 0;
    private int territory_startY = 0;
    private int pointdisplay_X = 0;
    private int pointdisplay_Y = 0;

    //list
    private String[] developOptions = null;
    private Material[] materials = null;
    private TagString[] tagStrings = null;
    private HouseItem[] houseItems = null;
    /**
     * Occupation time in milliseconds from the territory details reply; draw_details adds 1000 for
     * each second that passes while that dialog is shown.
     */
    private long leftTime = 0;
    private Book[] books = null;
    private Skill[] skills = null;
    /**
     * Reiki left, read from the skill replies and shown under the skill table.
     */
    private int leftReikiValue = 0;
    /**
     * Sub-type byte of the last reply that stores it. When the user confirms an alert,
     * processAlert sends the same sub-type back with action byte 1. A reply that reads its type
     * into a local leaves this value untouched.
     */
    public byte type = -1;
    private PlunderItem[] plunderItemList = null;
    /**
     * Id read from a store reply whose first byte is 0.
     */
    public int storeId = 0;
    /**
     * Table built by init_list for the detail dialogs; null makes draw_details show its
     * placeholder text instead.
     */
    private UI_List list = null;
    /**
     * Morale from the territory map reply, shown in the lower-right corner of the map.
     */
    private int Morale = 0;

    /**
     * Fetches the shared screen, world, buffers and network from the GameScreen singleton when any
     * of them is still null; processMessage repeats the same check before it parses a reply.
     */
    public RanchNew() {
        if (screen == null || gameWorld == null || readBuffer == null || sendBuffer == null || network == null) {
            screen = GameScreen.getInstance();
            gameWorld = screen.gameWorld;
            readBuffer = gameWorld.readBuffer;
            sendBuffer = gameWorld.sendBuffer;
            network = gameWorld.network;
        }
    }

    /**
     * Draws the develop time picker over the mount grid. The box is (options / 2 + 5) rows high:
     * the title, the single first option, the paired rows and room for the commands. With 5
     * options that is (2 + 5) × sfh, centred vertically. Option 0 sits alone on its row and is
     * highlighted whenever index1 is 0, while the paired options also need focusBarIndex 0.
     */
    private void draw_BattleHorseDevelop(Graphics g) {
        int allHeight = ((developOptions.length >> 1) + 2 + 1 + 2) * Defaults.sfh;
        leftX = Defaults.DIALOG_LEFTX + Defaults.sfw;
        topY = ((Defaults.CANVAS_H - allHeight) >> 1);
        UtilGraphics.paintAlertBox(leftX, topY, 360 - (Defaults.sfw << 1), allHeight, -5, g);
        topY += 2;
        UtilGraphics.drawString(g, VnNN.t("Chọn thời gian bồi dưỡng linh thú:"), leftX + 8, topY, Defaults.TOP_LEFT, -1, ClientPalette.FBTopFontColor, 1);
        topY += Defaults.sfh;

        if (index1 == 0) {
            UtilGraphics.paintFaceBox1Border(leftX + 8, topY, (180 - (Defaults.sfw << 2)), Defaults.sfh, 1, g);
            g.setColor(ClientPalette.FBColorBoxBound);
            g.fillRect(leftX + 8 + 1, topY + 1, 180 - (Defaults.sfw << 2) - 2, Defaults.sfh - 2);
            UtilGraphics.drawRect(leftX + 8, topY, (180 - (Defaults.sfw << 2)), Defaults.sfh, (byte) 1, g);
        }
        UtilGraphics.drawString(g, developOptions[0], leftX + 8, topY, Defaults.TOP_LEFT, -1, ClientPalette.FBTopFontColor, 1);
        topY += Defaults.sfh;

        // two options per row
        for (int i = 1; i < developOptions.length; i++) {
            if (focusBarIndex == 0 && index1 == i) {
                UtilGraphics.paintFaceBox1Border(leftX + 8, topY, (180 - (Defaults.sfw << 2)), Defaults.sfh, 1, g);
                g.setColor(ClientPalette.FBColorBoxBound);
                g.fillRect(leftX + 8 + 1, topY + 1, 180 - (Defaults.sfw << 2) - 2, Defaults.sfh - 2);
                UtilGraphics.drawRect(leftX + 8, topY, 180 - (Defaults.sfw << 2), Defaults.sfh, (byte) 1, g);
            }
            UtilGraphics.drawString(g, developOptions[i], leftX + 8, topY, Defaults.TOP_LEFT, -1, ClientPalette.FBTopFontColor, 1);
            // The extra increment moves to the right-hand option of the pair, and the loop's own
            // increment then starts the next row. With 5 options the rows are (1, 2) and (3, 4);
            // with 4 options they are (1, 2) and (3), followed by the break.
            i++;
            if (i > developOptions.length - 1) {
                break;
            }
            if (focusBarIndex == 0 && index1 == i) {
                UtilGraphics.paintFaceBox1Border(Defaults.CANVAS_WW, topY, (180 - (Defaults.sfw << 2)), Defaults.sfh, 1, g);
                g.setColor(ClientPalette.FBColorBoxBound);
                g.fillRect(Defaults.CANVAS_WW + 1, topY + 1, 180 - (Defaults.sfw << 2) - 2, Defaults.sfh - 2);
                UtilGraphics.drawRect(Defaults.CANVAS_WW, topY, 180 - (Defaults.sfw << 2), Defaults.sfh, (byte) 1, g);
            }
            UtilGraphics.drawString(g, developOptions[i], Defaults.CANVAS_WW, topY, Defaults.TOP_LEFT, -1, ClientPalette.FBTopFontColor, 1);
            topY += Defaults.sfh;
        }
        // Confirm command on the left and back command on the right;
        // pointer_BattleHorse_Develop_TimeList maps taps on them to -6 and -7.
        topY += Defaults.sfh + 8;
        UtilGraphics.paintCommand(leftX + Defaults.sfw, topY, Defaults.CommandString[0], g, (byte) 0);
        UtilGraphics.paintCommand(Defaults.DIALOG_LEFTX + 360 - (Defaults.sfw << 1), topY, Defaults.CommandString[1], g, (byte) 1);
    }

    /**
     * Shared painter for every mount-list dialog. It draws a title chosen by dialog_Id, the sprite
     * grid built by init_BattleHorse_List and a details hint. For the plunder, expedition and
     * revenge lists it also draws an action button at y 234, the rectangle that
     * pointer_BattleHorse_List_Territory tests.
     */
    private void draw_BattleHorse_List(Graphics g) {
        switch (dialog_Id) {
            case Dialog_BattleHorse_Develop_TimeList:
            case Dialog_BattleHorse_Develop:
                UtilGraphics.paintFloatingDailog(VnNN.t("Bồi dưỡng linh thú"), g);
                break;
            case Dialog_BattleHorse_Function:
                UtilGraphics.paintFloatingDailog(VnNN.t("Danh sách linh sủng"), g);
                break;
            case Dialog_BattleHorse_List_Resource_Protect:
                UtilGraphics.paintFloatingDailog(VnNN.t("Canh giữ trân bảo"), g);
                break;
            case Dialog_BattleHorse_List_Resource_Get:
                UtilGraphics.paintFloatingDailog(VnNN.t("Cướp trân bảo"), g);
                break;
            case Dialog_BattleHorse_List_Territory:
                UtilGraphics.paintFloatingDailog(VnNN.t("Linh thú xuất chinh"), g);
                break;
            case Dialog_BattleHorse_List_Study_Skill:
                UtilGraphics.paintFloatingDailog(VnNN.t("Linh thú học kỹ năng"), g);
                break;
            case Dialog_BattleHorse_List_Resource_Revenge:
                UtilGraphics.paintFloatingDailog(VnNN.t("Báo thù cướp trân bảo"), g);
                break;
            default:
                break;
        }
        // With no mounts, init_BattleHorse_List does not build the grid, so only a notice is
        // drawn.
        if (ui == null || mountsInStable == null || mountsInStable.length < 1) {
            UtilGraphics.drawString(VnNN.t("Không có linh thú!"), Defaults.DIALOG_LEFTX + Defaults.sfw, 32, Defaults.TOP_LEFT, -1, ClientPalette.FBTopFontColor, g);
        } else {
            ui.draw(g);
            UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
            switch (dialog_Id) {
                case Dialog_BattleHorse_List_Resource_Get:
                    UtilGraphics.paintCommandBack(Defaults.DIALOG_LEFTX + 360 - Defaults.sfw * 5, 234, 60, Defaults.sfh, g);
                    UtilGraphics.drawString(VnNN.t("Cướp đoạt"), Defaults.DIALOG_LEFTX + 360 - Defaults.sfw * 5 + 30, (32 - Defaults.sfh) / 2 + 232, 17, -1, 7590856, g);
                    break;
                case Dialog_BattleHorse_List_Territory:
                    UtilGraphics.paintCommandBack(Defaults.DIALOG_LEFTX + 360 - Defaults.sfw * 5, 234, 60, Defaults.sfh, g);
                    UtilGraphics.drawString(VnNN.t("Xuất chinh"), Defaults.DIALOG_LEFTX + 360 - Defaults.sfw * 5 + 30, (32 - Defaults.sfh) / 2 + 232, 17, -1, 7590856, g);
                    break;
                case Dialog_BattleHorse_List_Resource_Revenge:
                    UtilGraphics.paintCommandBack(Defaults.DIALOG_LEFTX + 360 - Defaults.sfw * 5, 234, 60, Defaults.sfh, g);
                    UtilGraphics.drawString(VnNN.t("Báo thù"), Defaults.DIALOG_LEFTX + 360 - Defaults.sfw * 5 + 30, (32 - Defaults.sfh) / 2 + 232, 17, -1, 7590856, g);
                    break;
                default:
                    break;
            }
            // The function dialog's pop-up menu is painted last so that it covers the grid.
            if (menu != null) {
                menu.draw(g);
            }
        }
    }

    /**
     * Paints the skill table (name and level/top columns), the description of the skill under the
     * cursor, the refresh checkbox row and the reiki left. Visible rows are 200 / sfh − 5: with
     * sfh 20 that is 5 rows, cut to the skill count when shorter. When index1 passes the window,
     * both ends move by index1 − end + 1. With 12 skills and index1 7, rows 0–4 become rows 3–7,
     * so the cursor sits on the last row.
     */
    private void draw_BattleHorse_Skill(Graphics g) {
        topY = 28;
        leftX = 0;
        rolling_start_Index = 0;
        rolling_end_Index = (byte) (200 / Defaults.sfh);
        UtilGraphics.paintFloatingDailog(VnNN.t("Danh sách kỹ năng"), g);
        //左
        topY = 30;
        UtilGraphics.drawRect(g, Defaults.DIALOG_LEFTX + 1, topY + 1, (180 - 1), Defaults.sfh + 6, 2106687, 1788253, 1856105);
        UtilGraphics.drawString(g, VnNN.t("Tên kỹ năng"), Defaults.DIALOG_LEFTX + 180 / 2, topY + 4 + Defaults.sfh, 33, -1, 11064016, 0);
        //右
        UtilGraphics.drawRect(g, Defaults.DIALOG_LEFTX + 180 - 1, topY + 1, 180 - 1, Defaults.sfh + 6, 2106687, 1788253, 1856105);
        UtilGraphics.drawString(g, VnNN.t("Cấp"), Defaults.DIALOG_LEFTX + 180 + 180 / 2, topY + 4 + Defaults.sfh, 33, -1, 11064016, 0);
        //内容
        leftX = 180;
        rolling_end_Index -= 5;
        topY += Defaults.sfh;

        topY += (Defaults.sfh >> 1);
        if (rolling_end_Index > skills.length) {
            rolling_end_Index = (byte) skills.length;
        }
        if (index1 > rolling_end_Index - 1) {
            rolling_start_Index += index1 - rolling_end_Index + 1;
            rolling_end_Index += index1 - rolling_end_Index + 1;
        }
        if (rolling_start_Index < 0) {
            rolling_end_Index -= rolling_start_Index;
            rolling_start_Index = 0;
        }
        for (int i = rolling_start_Index; i < rolling_end_Index; i++) {
            if (i == index1) {
                g.setColor(ClientPalette.FBColorBoxBound);
                g.fillRect(Defaults.DIALOG_LEFTX + 5, topY + Defaults.sfh * (i - rolling_start_Index), 350, Defaults.sfh);
                UtilGraphics.drawRect(Defaults.DIALOG_LEFTX + 5, topY + Defaults.sfh * (i - rolling_start_Index), 350, Defaults.sfh, (byte) 1, g);
            }
            // Skills in state 1 use one text colour and every other state a second one; the
            // description below is coloured by the same split.
            if (skills[i].getState() == 1) {
                UtilGraphics.drawString(g, skills[i].getName(), Defaults.DIALOG_LEFTX + (leftX >> 1), topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 6668468, 0);
                UtilGraphics.drawString(g, (skills[i].getLevel() + "/" + skills[i].getLevelTop()), Defaults.DIALOG_LEFTX + leftX + (leftX >> 1), topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 6668468, 0);
            } else {
                UtilGraphics.drawString(g, skills[i].getName(), Defaults.DIALOG_LEFTX + (leftX >> 1), topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 4683631, 0);
                UtilGraphics.drawString(g, (skills[i].getLevel() + "/" + skills[i].getLevelTop()), Defaults.DIALOG_LEFTX + leftX + (leftX >> 1), topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 4683631, 0);
            }
        }
        if (rolling_end_Index <= skills.length) {
            UtilGraphics.drawScrolBar(skills.length, (rolling_end_Index - rolling_start_Index), index1, Defaults.DIALOG_LEFTX + 360 - Defaults.sfw, topY, (rolling_end_Index - rolling_start_Index) * Defaults.sfh, g);
        }

        UtilGraphics.drawRect(g, Defaults.DIALOG_LEFTX + (Defaults.sfw >> 2), 228 - Defaults.sfh * 4 - 6, 360 - (Defaults.sfw >> 1), Defaults.sfh * 5 / 2, 989463, 989463, 2449036);
        // Reads skills[index1], so the skill list must be non-empty and index1 inside it;
        // keyProcess_BattleHorse_Skill keeps index1 within 0..length − 1.
        if (skills[index1].getState() == 1) {
            UtilGraphics.drawStringCutLine(skills[index1].getDesc(), Defaults.DIALOG_LEFTX + (Defaults.sfw >> 1), 228 - Defaults.sfh * 4 - 2, 360 - Defaults.sfw, Defaults.TOP_LEFT, 11064016, 6668468, g);
        } else {
            UtilGraphics.drawStringCutLine(skills[index1].getDesc(), Defaults.DIALOG_LEFTX + (Defaults.sfw >> 1), 228 - Defaults.sfh * 4 - 2, 360 - Defaults.sfw, Defaults.TOP_LEFT, 11064016, 4683631, g);
        }
        UtilGraphics.drawRect(g, Defaults.DIALOG_LEFTX + (Defaults.sfw >> 2), 228 - Defaults.sfh * 2 - 1, 360 - (Defaults.sfw >> 1), Defaults.sfh * 5 / 2, 989463, 989463, 2449036);

        if (focusBarIndex == 2 && index1 == 0) {
            g.setColor(ClientPalette.FBColorBoxBound);
            g.fillRect(Defaults.DIALOG_LEFTX + 5, 228 - Defaults.sfh * 2 + 2, 180, Defaults.sfh);
            UtilGraphics.drawRect(Defaults.DIALOG_LEFTX + 5, 228 - Defaults.sfh * 2 + 2, 180, Defaults.sfh, (byte) 1, g);
        }
        // selectTool picks the checkbox image. The caption beside it is developOptions[0], which
        // the skill list reply overwrites with a single string. After this dialog the develop
        // options array holds only that caption until a develop reply fills it again.
        if (selectTool == 0) {
            UtilGraphics.drawImage(g, Image_selectNo, Defaults.DIALOG_LEFTX + (Defaults.sfw >> 1), 228 - Defaults.sfh * 2 + 2, false, false);
        } else {
            UtilGraphics.drawImage(g, Image_selectYse, Defaults.DIALOG_LEFTX + (Defaults.sfw >> 1), 228 - Defaults.sfh * 2 + 2, false, false);
        }
        UtilGraphics.drawString(g, developOptions[0], Defaults.DIALOG_LEFTX + (Defaults.sfw >> 1) + Image_selectNo.getWidth() + 1, 228 - Defaults.sfh * 2 + 2, Defaults.TOP_LEFT, -1, ClientPalette.FBTopFontColor, 1);

        // Refresh button. pointer_BattleHorse_Skill tests this area and sends a type 2 request
        // while index1_Selected is 0.
        UtilGraphics.paintCommandBack(Defaults.DIALOG_LEFTX + 360 - Defaults.sfw * 5, 228 - Defaults.sfh * 2 + 6, 60, Defaults.sfh, g);
        UtilGraphics.drawString(VnNN.t("Làm mới"), Defaults.DIALOG_LEFTX + 360 - Defaults.sfw * 5 + 30, 228 - Defaults.sfh * 2 + (32 - Defaults.sfh) / 2 + 2, 17, -1, 7590856, g);

        // 下面描述
        UtilGraphics.drawStringCutLine(VnNN.t("Linh khí còn:") + leftReikiValue, Defaults.DIALOG_LEFTX + (Defaults.sfw >> 1), 228 - Defaults.sfh + 2, Defaults.CANVAS_W - Defaults.sfw, Defaults.TOP_LEFT, -1, ClientPalette.FBTopFontColor, g);

        UtilGraphics.paintAlertAtCommand(VnNN.t("Học"), g);
    }

    /**
     * The left half shows the small-to-big house images; the right half shows the upgrade lines
     * from the type 1 level-up reply, one per sfh. The small house is centred on the big one by
     * (bigH − smallH) >> 1, since minus binds tighter than the shift: heights 60 and 40 give an
     * offset of 10.
     */
    private void draw_House_Update(Graphics g) {
        UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN.t("Nâng cấp công trình"), 180);
        topY = 38;
        //之前和现在
        topY += (Defaults.sfh >> 1);
        UtilGraphics.drawImage(g, Image_house_Small, Defaults.DIALOG_LEFTX + (Defaults.sfw >> 1), topY + (Image_house_Big.getHeight() - Image_house_Small.getHeight() >> 1), false, false);
        UtilGraphics.drawImage(g, Image_house_Translate, Defaults.DIALOG_LEFTX + 180 / 2 - (Image_house_Translate.getWidth() >> 1), topY + Image_house_Big.getHeight() / 3, false, false);
        UtilGraphics.drawImage(g, Image_house_Big, Defaults.DIALOG_LEFTX + 180 - (Defaults.sfw >> 1) - Image_house_Big.getWidth(), topY, false, false);
        //描述
        topY = 38;
        // With no upgrade lines only the notice is shown, and keyProcess_House_Update then sends
        // no upgrade either.
        if (tagStrings == null || tagStrings.length < 1) {
            UtilGraphics.drawString(g, VnNN.t("Không thể nâng cấp!"), Defaults.DIALOG_LEFTX + 180 + Defaults.sfw, topY + 2, Defaults.TOP_LEFT, -1, ClientPalette.FBTopFontColor, 1);
        } else {
            for (int i = 0; i < tagStrings.length; i++) {
                tagStrings[i].paint((Defaults.DIALOG_LEFTX + 180 + Defaults.sfw), topY + 2, 0, 100, g, 0, false);
                topY += Defaults.sfh;
            }
        }

        UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
    }

    /**
     * Two-column house table. The rows that fit are (CANVAS_H − 31 − 36) / sfh: a 240-pixel canvas
     * with sfh 16 gives 10. The window scrolls as in draw_BattleHorse_Skill. The cursor row is
     * framed only while index1_Selected is negative, so the frame disappears once a confirm key
     * has committed a row.
     */
    private void draw_House_list(Graphics g) {
        topY = 31;
        leftX = 0;
        rolling_start_Index = 0;
        rolling_end_Index = (byte) ((Defaults.CANVAS_H - topY - 36) / Defaults.sfh);
        //info
        UtilGraphics.paintFloatingDailog(VnNN.t("Danh sách công trình"), g);
        //左
        UtilGraphics.drawRect(g, Defaults.DIALOG_LEFTX + 1, topY + 1, (180 - 1), Defaults.sfh + 6, 2106687, 1788253, 1856105);
        UtilGraphics.drawString(g, VnNN.t("Công trình"), Defaults.DIALOG_LEFTX + 180 / 2, topY + 4 + Defaults.sfh, 33, -1, 11064016, 0);
        //右
        UtilGraphics.drawRect(g, Defaults.DIALOG_LEFTX + 180 - 1, topY + 1, 180 - 1, Defaults.sfh + 6, 2106687, 1788253, 1856105);
        UtilGraphics.drawString(g, VnNN.t("Cấp"), Defaults.DIALOG_LEFTX + 180 + 180 / 2, topY + 4 + Defaults.sfh, 33, -1, 11064016, 0);
        //内容
        leftX = 180;
        topY += Defaults.sfh;

        topY += (Defaults.sfh >> 1);
        if (rolling_end_Index > houseItems.length) {
            rolling_end_Index = (byte) houseItems.length;
        }
        if (index1 > rolling_end_Index - 1) {
            rolling_start_Index += index1 - rolling_end_Index + 1;
            rolling_end_Index += index1 - rolling_end_Index + 1;
        }
        for (int i = rolling_start_Index; i < rolling_end_Index; i++) {
            if ((index1_Selected < 0) && (i == index1)) {
                UtilGraphics.drawRect(g, Defaults.DIALOG_LEFTX + 5, topY + Defaults.sfh * (i - rolling_start_Index), 350, Defaults.sfh, 13801047, 1788253, 3695209);
                UtilGraphics.drawString(g, houseItems[i].getName(), Defaults.DIALOG_LEFTX + (leftX >> 1), topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 16777215, 0);
                UtilGraphics.drawString(g, ("" + houseItems[i].getLevel()), Defaults.DIALOG_LEFTX + (leftX >> 1) + leftX, topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 16777215, 0);
            } else {
                UtilGraphics.drawString(g, houseItems[i].getName(), Defaults.DIALOG_LEFTX + (leftX >> 1), topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 6668468, 0);
                UtilGraphics.drawString(g, ("" + houseItems[i].getLevel()), Defaults.DIALOG_LEFTX + (leftX >> 1) + leftX, topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 6668468, 0);
            }
        }
        if (rolling_end_Index <= houseItems.length) {
            UtilGraphics.drawScrolBar(houseItems.length, (rolling_end_Index - rolling_start_Index), index1, Defaults.CANVAS_W - 3, topY, (rolling_end_Index - rolling_start_Index) * Defaults.sfh, g);
        }

    }

    /**
     * Book grid of 11 icons per row, each 28 pixels. The row is 308 pixels wide and centred in the
     * 360-pixel dialog with (360 − 308) >> 1 = 26 pixels on each side. Book i sits in column i %
     * 11, and a new row starts at each multiple of 11, so book 13 is column 2 of row 1. Below come
     * the name, level, description, an experience bar and the free cooldown.
     */
    private void draw_Library(Graphics g) {
        UtilGraphics.paintFloatingDailog(VnNN.t("Nâng cấp Thiên Công"), g);
        //书列表
        int middleWidth = (28) * 11;
        middleWidth = (360 - middleWidth) >> 1;
        int middleHeight = 28;
        int startX = middleWidth + Defaults.DIALOG_LEFTX;
        topY = 35;
        if (books != null || books.length > 0) {
            for (int i = 0; i < books.length; i++) {
                if (i > 0 && i % 11 == 0) {
                    topY += middleHeight;
                }
                UtilGraphics.drawRoundRect(g, startX + (i % 11) * middleHeight, topY, middleHeight, middleHeight, 2309202, 16777215, 1054748);
                UtilGraphics.drawIcon(g, books[i].getImage(), ((i % 11) * middleHeight + startX + 2), (topY + 2), -1);
                if (index1 == i) {
                    UtilGraphics.drawRect((i % 11) * middleHeight + startX, topY, middleHeight, middleHeight, (byte) 1, g);
                }
            }
        }
        //属性列表
        topY += middleHeight;
        //书名，等级
        topY += 7;
        UtilGraphics.drawRect(g, Defaults.DIALOG_LEFTX + (Defaults.sfw >> 2), topY, 360 - (Defaults.sfw >> 1), 164, 989463, 989463, 2449036);
        UtilGraphics.drawString(g, books[index1].getNameString(), Defaults.DIALOG_LEFTX + 4 + (Defaults.sfw >> 1), topY + 2, Defaults.TOP_LEFT, -1, ClientPalette.FBTopFontColor, 1);
        UtilGraphics.drawString(g, VnNN.t("Cấp:") + books[index1].getLevel(), Defaults.DIALOG_LEFTX + 360 - 4 - (Defaults.sfw >> 1), topY + 2, Defaults.RIGHT_TOP, -1, ClientPalette.FBTopFontColor, 1);
        //描述
        topY += Defaults.sfh;
        UtilGraphics.drawStringCutLine(books[index1].getDesc(), Defaults.DIALOG_LEFTX + 4 + (Defaults.sfw >> 1), topY + 2, 360 - Defaults.sfw - 8, Defaults.TOP_LEFT, -1, ClientPalette.FBTopFontColor, g);
        //进度条
        topY += Defaults.sfh << 1;
        topY += Defaults.sfh;

        UtilGraphics.paintFacePlate(Defaults.DIALOG_LEFTX + Defaults.sfw, topY, (360 - (Defaults.sfw << 1)), Defaults.sfh, 0, 0, ClientPalette.GRAY, -1, g);
        // Bar fill is exp × width / expTotal. A negative Book.expAdd marks the lost part from exp
        // + expAdd onward; a positive one marks the gained part ending at exp. With width 320, exp
        // 50 of 200 and expAdd 20, the bar fills 80 pixels and the marked part spans 48 to 80.
        UtilGraphics.paintFacePlate(Defaults.DIALOG_LEFTX + Defaults.sfw, topY, (360 - (Defaults.sfw << 1)) * books[index1].getExp() / books[index1].getExpTotal(), Defaults.sfh, 0, 0, ClientPalette.BLUE, -1, g);

        if (Book.expAdd < 0) {
            UtilGraphics.paintFacePlate(Defaults.DIALOG_LEFTX + Defaults.sfw + (360 - (Defaults.sfw << 1)) * (books[index1].getExp() + Book.expAdd) / books[index1].getExpTotal(), topY, ((360 - (Defaults.sfw << 1)) * -Book.expAdd) / books[index1].getExpTotal(), Defaults.sfh, 0, 0, ClientPalette.RED_DEEP, -1, g);
        } else if (Book.expAdd > 0) {
            UtilGraphics.paintFacePlate(Defaults.DIALOG_LEFTX + Defaults.sfw + (360 - (Defaults.sfw << 1)) * (books[index1].getExp() - Book.expAdd) / books[index1].getExpTotal(), topY, ((360 - (Defaults.sfw << 1)) * Book.expAdd) / books[index1].getExpTotal(), Defaults.sfh, 0, 0, ClientPalette.GREEN_DEEP, -1, g);
        }

        // The percent is the integer exp × 100 / expTotal, drawn at the end of the filled part.
        UtilGraphics.drawString((books[index1].getExp() * 100 / books[index1].getExpTotal() + "%"), Defaults.DIALOG_LEFTX + Defaults.sfw + (360 - (Defaults.sfw << 1)) * books[index1].getExp() / books[index1].getExpTotal(), topY, 17, -1, ClientPalette.WHITE, g);
        //CD时间

        if (Book.cdTime > 999L) {
            long nowtime = System.currentTimeMillis();
            if (nowtime - gameWorld.oldtime > 999L) {
                Book.cdTime -= 1000L;
                gameWorld.oldtime = nowtime;
            }
        }
        if (Book.cdTime > 0L) {
            topY += Defaults.sfh;
            topY += (Defaults.sfh >> 1);
            UtilGraphics.drawString(VnNN.t("Miễn phí CD:") + Util.getTimeCountDown((int) (Book.cdTime / 1000L)), Defaults.DIALOG_LEFTX + Defaults.sfw, topY, Defaults.TOP_LEFT, -1, ClientPalette.FBTopFontColor, g);
        }

    }

    /**
     * Material table with a description box for the row under the cursor. It is also painted under
     * the merge input, so materials and index1 must stay valid while that input is open. The
     * window and frame follow draw_House_list, but with 200 / sfh rows.
     */
    private void draw_MaterialList(Graphics g) {
        topY = 30;
        leftX = 0;
        rolling_start_Index = 0;
        rolling_end_Index = (byte) (200 / Defaults.sfh);
        //info
        UtilGraphics.paintFloatingDailog(VnNN.t("Sản lượng nguyên liệu"), g);
        //左
        UtilGraphics.drawRect(g, Defaults.DIALOG_LEFTX + 1, topY + 1, (180 - 1), Defaults.sfh + 6, 2106687, 1788253, 1856105);
        UtilGraphics.drawString(g, VnNN.t("Tên"), Defaults.DIALOG_LEFTX + 180 / 2, topY + 4 + Defaults.sfh, 33, -1, 11064016, 0);
        //右
        UtilGraphics.drawRect(g, Defaults.DIALOG_LEFTX + 180 - 1, topY + 1, (180 - 1), Defaults.sfh + 6, 2106687, 1788253, 1856105);
        UtilGraphics.drawString(g, VnNN.t("Số lượng"), Defaults.DIALOG_LEFTX + 180 + 180 / 2, topY + 4 + Defaults.sfh, 33, -1, 11064016, 0);
        //内容
        leftX = 180;
        topY += Defaults.sfh;

        topY += (Defaults.sfh >> 1);
        if (rolling_end_Index > materials.length) {
            rolling_end_Index = (byte) materials.length;
        }
        if (index1 > rolling_end_Index - 1) {
            rolling_start_Index += index1 - rolling_end_Index + 1;
            rolling_end_Index += index1 - rolling_end_Index + 1;
        }
        for (int i = rolling_start_Index; i < rolling_end_Index; i++) {
            if ((index1_Selected < 0) && (i == index1)) {
                UtilGraphics.drawRect(g, Defaults.DIALOG_LEFTX + 5, topY + Defaults.sfh * (i - rolling_start_Index), 350, Defaults.sfh, 13801047, 1788253, 3695209);
                UtilGraphics.drawString(g, materials[i].getName(), Defaults.DIALOG_LEFTX + (leftX >> 1), topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 16777215, 0);
                UtilGraphics.drawString(g, ("" + materials[i].getNum()), Defaults.DIALOG_LEFTX + (leftX >> 1) + leftX, topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 16777215, 0);
            } else {
                UtilGraphics.drawString(g, materials[i].getName(), Defaults.DIALOG_LEFTX + (leftX >> 1), topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 6668468, 0);
                UtilGraphics.drawString(g, ("" + materials[i].getNum()), Defaults.DIALOG_LEFTX + (leftX >> 1) + leftX, topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 6668468, 0);
            }
        }
        if (rolling_end_Index <= materials.length) {
            UtilGraphics.drawScrolBar(materials.length, (rolling_end_Index - rolling_start_Index), index1, Defaults.CANVAS_W - 3, topY, (rolling_end_Index - rolling_start_Index) * Defaults.sfh, g);
        }
        //描述
        topY += (Defaults.sfh << 1);
        UtilGraphics.drawRect(g, Defaults.DIALOG_LEFTX + (Defaults.sfw >> 1), 228 - Defaults.sfh * 2 - 4, 360 - Defaults.sfw, Defaults.sfh * 2, 989463, 989463, 2449036);
        UtilGraphics.drawStringCutLine(materials[index1].getDesc(), Defaults.DIALOG_LEFTX + Defaults.sfw, 228 - (Defaults.sfh << 1), 360 - (Defaults.sfw * 3 / 2), Defaults.TOP_LEFT, 11064016, 6668468, g);
    }

    /**
     * Three 120-pixel columns: player, house level and gain. The gain text ends with
     * PlunderItem.rewordNameGet, set by readStaticAttribute. The rows shown are those that fit
     * minus 3. Row colours depend on the cursor and on each row's state; state 0 is drawn
     * differently from the rest.
     */
    private void draw_Resource_PlunderList(Graphics g) {
        topY = 28;
        //info
        UtilGraphics.paintFloatingDailog(VnNN.t("Danh sách người chơi"), g);
        //左
        UtilGraphics.drawRect(g, Defaults.DIALOG_LEFTX + 1, topY + 1, 120, Defaults.sfh + 6, 2106687, 1788253, 1856105);
        UtilGraphics.drawString(g, VnNN.t("Người chơi"), Defaults.DIALOG_LEFTX + 120 / 2, topY + 4 + Defaults.sfh, 33, -1, 11064016, 0);
        //中
        UtilGraphics.drawRect(g, Defaults.DIALOG_LEFTX + 120, topY + 1, 120, Defaults.sfh + 6, 2106687, 1788253, 1856105);
        UtilGraphics.drawString(g, VnNN.t("Cấp công trình"), Defaults.DIALOG_LEFTX + 180, topY + 4 + Defaults.sfh, 33, -1, 11064016, 0);
        //右
        UtilGraphics.drawRect(g, Defaults.DIALOG_LEFTX + 240, topY + 1, 120, Defaults.sfh + 6, 2106687, 1788253, 1856105);
        UtilGraphics.drawString(g, VnNN.t("Thắng"), Defaults.DIALOG_LEFTX + 300, topY + 4 + Defaults.sfh, 33, -1, 11064016, 0);
        //内容
        topY += Defaults.sfh;

        topY += (Defaults.sfh >> 1);
        rolling_start_Index = 0;
        rolling_end_Index = (byte) ((Defaults.CANVAS_H - topY - 36) / Defaults.sfh);
        rolling_end_Index = (byte) (rolling_end_Index - 3);

        if (rolling_end_Index > plunderItemList.length) {
            rolling_end_Index = (byte) plunderItemList.length;
        }
        if (index1 > rolling_end_Index - 1) {
            rolling_start_Index += index1 - rolling_end_Index + 1;
            rolling_end_Index += index1 - rolling_end_Index + 1;
        }

        // A committed row re-anchors the window so that it becomes the last visible row, and the
        // guard below pulls the start back to 0. With 8 visible rows and index1_Selected 3, the
        // start becomes 3 − 8 + 1 = −4 and the end 4. The guard then adds 4 to the end and sets
        // the start to 0, leaving rows 0–7.
        if (index1_Selected > 0) {
            rolling_start_Index += index1_Selected - rolling_end_Index + 1;
            rolling_end_Index += index1_Selected - rolling_end_Index + 1;
        }
        if (rolling_start_Index < 0) {
            rolling_end_Index -= rolling_start_Index;
            rolling_start_Index = 0;
        }

        for (int i = rolling_start_Index; i < rolling_end_Index; i++) {
            if (i == index1) {
                UtilGraphics.drawRect(g, Defaults.DIALOG_LEFTX + 5, topY + Defaults.sfh * (i - rolling_start_Index), 350, Defaults.sfh, 13801047, 1788253, 3695209);
                if (plunderItemList[i].getState() == 0) {
                    UtilGraphics.drawString(g, plunderItemList[i].getRoleName(), Defaults.DIALOG_LEFTX + 60, topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 16777215, 0);
                    UtilGraphics.drawString(g, ("" + plunderItemList[i].getHouseLevel()), Defaults.DIALOG_LEFTX + 180, topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 16777215, 0);
                    UtilGraphics.drawString(g, ("+" + plunderItemList[i].getRewordNumGet() + PlunderItem.rewordNameGet), Defaults.DIALOG_LEFTX + 300, topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 16777215, 0);
                } else {
                    UtilGraphics.drawString(g, plunderItemList[i].getRoleName(), Defaults.DIALOG_LEFTX + 60, topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 4683631, 0);
                    UtilGraphics.drawString(g, ("" + plunderItemList[i].getHouseLevel()), Defaults.DIALOG_LEFTX + 180, topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 4683631, 0);
                    UtilGraphics.drawString(g, ("+" + plunderItemList[i].getRewordNumGet() + PlunderItem.rewordNameGet), Defaults.DIALOG_LEFTX + 300, topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 4683631, 0);
                }
            } else {
                if (plunderItemList[i].getState() == 0) {
                    UtilGraphics.drawString(g, plunderItemList[i].getRoleName(), Defaults.DIALOG_LEFTX + 60, topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 6668468, 0);
                    UtilGraphics.drawString(g, ("" + plunderItemList[i].getHouseLevel()), Defaults.DIALOG_LEFTX + 180, topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 6668468, 0);
                    UtilGraphics.drawString(g, ("+" + plunderItemList[i].getRewordNumGet() + PlunderItem.rewordNameGet), Defaults.DIALOG_LEFTX + 300, topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 6668468, 0);
                } else {
                    UtilGraphics.drawString(g, plunderItemList[i].getRoleName(), Defaults.DIALOG_LEFTX + 60, topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 4683631, 0);
                    UtilGraphics.drawString(g, ("" + plunderItemList[i].getHouseLevel()), Defaults.DIALOG_LEFTX + 180, topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 4683631, 0);
                    UtilGraphics.drawString(g, ("+" + plunderItemList[i].getRewordNumGet() + PlunderItem.rewordNameGet), Defaults.DIALOG_LEFTX + 300, topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 4683631, 0);
                }
            }
        }
        if (rolling_end_Index <= plunderItemList.length) {
            UtilGraphics.drawScrolBar(plunderItemList.length, (rolling_end_Index - rolling_start_Index), index1, Defaults.CANVAS_W - 3, topY, (rolling_end_Index - rolling_start_Index) * Defaults.sfh, g);
        }
        UtilGraphics.paintAlertAtCommand(VnNN.t("Làm mới"), g);
    }

    /**
     * Revenge list: player, combat power and result. The window follows the same rules as
     * draw_Resource_PlunderList, including the re-anchoring on a committed row.
     */
    private void draw_Resource_Plunder_Revange(Graphics g) {
        UtilGraphics.paintFloatingDailog(VnNN.t("Danh sách chiến báo"), g);
        //列表
        topY = 28;
        //左
        UtilGraphics.drawRect(g, Defaults.DIALOG_LEFTX, topY + 1, 120, Defaults.sfh + 6, 2106687, 1788253, 1856105);
        UtilGraphics.drawString(g, VnNN.t("Người chơi"), Defaults.DIALOG_LEFTX + 120 / 2, topY + 4 + Defaults.sfh, 33, -1, 11064016, 0);
        //中
        UtilGraphics.drawRect(g, Defaults.DIALOG_LEFTX + 120, topY + 1, 120, Defaults.sfh + 6, 2106687, 1788253, 1856105);
        UtilGraphics.drawString(g, VnNN.t("Lực chiến"), Defaults.DIALOG_LEFTX + 180, topY + 4 + Defaults.sfh, 33, -1, 11064016, 0);
        //右
        UtilGraphics.drawRect(g, Defaults.DIALOG_LEFTX + 240, topY + 1, 120, Defaults.sfh + 6, 2106687, 1788253, 1856105);
        UtilGraphics.drawString(g, VnNN.t("Thắng/Thua"), Defaults.DIALOG_LEFTX + 300, topY + 4 + Defaults.sfh, 33, -1, 11064016, 0);
        //内容
        topY += Defaults.sfh;
        topY += (Defaults.sfh >> 1);
        rolling_start_Index = 0;
        rolling_end_Index = (byte) ((Defaults.CANVAS_H - topY - 36) / Defaults.sfh);
        rolling_end_Index = (byte) (rolling_end_Index - 3);

        if (rolling_end_Index > plunderItemList.length) {
            rolling_end_Index = (byte) plunderItemList.length;
        }
        if (index1 > rolling_end_Index - 1) {
            rolling_start_Index += index1 - rolling_end_Index + 1;
            rolling_end_Index += index1 - rolling_end_Index + 1;
        }
        if (index1_Selected > 0) {
            rolling_start_Index += index1_Selected - rolling_end_Index + 1;
            rolling_end_Index += index1_Selected - rolling_end_Index + 1;
        }
        if (rolling_start_Index < 0) {
            rolling_end_Index -= rolling_start_Index;
            rolling_start_Index = 0;
        }
        for (int i = rolling_start_Index; i < rolling_end_Index; i++) {
            if (i == index1) {
                UtilGraphics.drawRect(g, Defaults.DIALOG_LEFTX + 5, topY + Defaults.sfh * (i - rolling_start_Index), 350, Defaults.sfh, 13801047, 1788253, 3695209);
                UtilGraphics.drawString(g, plunderItemList[i].getRoleName(), Defaults.DIALOG_LEFTX + 60, topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 16777215, 0);
                UtilGraphics.drawString(g, ("" + plunderItemList[i].getRolePower()), Defaults.DIALOG_LEFTX + 180, topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 16777215, 0);
            } else {
                UtilGraphics.drawString(g, plunderItemList[i].getRoleName(), Defaults.DIALOG_LEFTX + 60, topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 6668468, 0);
                UtilGraphics.drawString(g, ("" + plunderItemList[i].getRolePower()), Defaults.DIALOG_LEFTX + 180, topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 11064016, 6668468, 0);
            }

            // A lost fight (state 1) with canRanvage 1 is written in one colour; other lost fights
            // and all won fights use another. Both lost cases show the same words.
            if (plunderItemList[i].getCanRanvage() == 1 && plunderItemList[i].getState() == 1) {
                UtilGraphics.drawString(g, VnNN.t("Ta thua"), Defaults.DIALOG_LEFTX + 300, topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 16711680, 16711680, 0);
            } else if (plunderItemList[i].getState() == 1) {
                UtilGraphics.drawString(g, VnNN.t("Ta thua"), Defaults.DIALOG_LEFTX + 300, topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 65280, 65280, 0);
            } else {
                UtilGraphics.drawString(g, VnNN.t("Ta thắng"), Defaults.DIALOG_LEFTX + 300, topY + Defaults.sfh * (i - rolling_start_Index), Defaults.TOP_HCENTER, 65280, 65280, 0);
            }
        }
        if (rolling_end_Index <= plunderItemList.length) {
            UtilGraphics.drawScrolBar(plunderItemList.length, (rolling_end_Index - rolling_start_Index), index1, Defaults.CANVAS_W - 3, topY, (rolling_end_Index - rolling_start_Index) * Defaults.sfh, g);
        }
    }

    /**
     * Shows a 360 × 200 window of the map centred on the territory under the cursor, then a label
     * for each open territory inside it. The origin is the point minus (180, 100), clamped to the
     * map. A point at x 100 gives 0. On a 600-pixel-wide map, a point at x 508 is 92 from the
     * right edge, so the origin becomes 600 − 360 = 240.
     */
    private void draw_Territory(Graphics g) {
        String tile = VnNN.t("Sĩ khí còn:");
        UtilGraphics.paintFloatingDailog(VnNN.t("Lãnh địa"), g);
        topY = 32;
        territory_startX = territoryPoint[index1][0] - 180;
        territory_startY = territoryPoint[index1][1] - 100;
        pointdisplay_X = Defaults.DIALOG_LEFTX + 180;
        pointdisplay_Y = topY + 100;

        if (territoryPoint[index1][0] < 180) {
            territory_startX = 0;
        } else if (Image_Territory.getWidth() - territoryPoint[index1][0] < 180) {
            territory_startX = Image_Territory.getWidth() - (180 << 1);
        }
        if (territoryPoint[index1][1] < 100) {
            territory_startY = 0;
        } else if (Image_Territory.getHeight() - territoryPoint[index1][1] < 100) {
            territory_startY = Image_Territory.getHeight() - (100 << 1);
        }
        UtilGraphics.drawImageRegion(Image_Territory, Defaults.DIALOG_LEFTX + 2, topY, territory_startX, territory_startY, (180 << 1) - 4, (100 << 1) - 4, g);
        for (int i = 0; i < territory_Num; i++) {
            if (territoryPoint_isOpen[i] >= 1) {
                // A point is drawn only when it lies strictly inside the window and more than one
                // text row above its bottom edge. Its screen position is the map point minus the
                // origin plus the dialog corner.
                if ((territoryPoint[i][0]) > territory_startX && (territoryPoint[i][0] < territory_startX + (180 << 1)) && (territoryPoint[i][1] > territory_startY) && (territoryPoint[i][1] < territory_startY + (100 << 1) - Defaults.sfh)) {
                    pointdisplay_X = Defaults.DIALOG_LEFTX + (territoryPoint[i][0]) - territory_startX;
                    pointdisplay_Y = topY + territoryPoint[i][1] - territory_startY;
                    if (i == index1) {
                        // The 28-pixel frame sits just above the point, so the point marks the
                        // middle of its bottom edge.
                        UtilGraphics.drawRect(pointdisplay_X - 14, pointdisplay_Y - 28, 28, 28, (byte) 1, g);
                    }
                    // Territory 7 gets its own label placement: the box offset uses (width − sfw)
                    // / 2, and the text is moved right by sfw. When the user owns it, it does not
                    // get the own-territory suffix.
                    if (i == 7) {
                        UtilGraphics.drawRoundRect(g, (pointdisplay_X - ((Defaults.sf.stringWidth(territoryPoint_name[i]) - Defaults.sfw) >> 1)), pointdisplay_Y, (Defaults.sf.stringWidth(territoryPoint_name[i]) + Defaults.sfw), Defaults.sfh, 1717786, 7187845, (i == index1 ? 2242609 : 3694161));
                        // Labels are drawn only when the frame top, 28 above the point, lies below
                        // y 25.
                        if (pointdisplay_Y - 28 > 25) {
                            // Three colours: the user's own territory, a territory owned by
                            // someone else, and an unowned one.
                            if (territoryPoint_isTerritory[i] > 0) {
                                if (gameWorld.user.id.equals("" + territoryPoint_isTerritory[i])) {
                                    UtilGraphics.drawString(territoryPoint_name[i], pointdisplay_X + Defaults.sfw, pointdisplay_Y, Defaults.TOP_HCENTER, -1, 16777215, g);
                                } else {
                                    UtilGraphics.drawString(territoryPoint_name[i], pointdisplay_X + Defaults.sfw, pointdisplay_Y, Defaults.TOP_HCENTER, -1, 13801047, g);
                                }
                            } else {
                                UtilGraphics.drawString(territoryPoint_name[i], pointdisplay_X + Defaults.sfw, pointdisplay_Y, Defaults.TOP_HCENTER, -1, 6385235, g);
                            }
                        }
                    } else {
                        UtilGraphics.drawRoundRect(g, (pointdisplay_X - ((Defaults.sf.stringWidth(territoryPoint_name[i]) + Defaults.sfw) >> 1)), pointdisplay_Y, (Defaults.sf.stringWidth(territoryPoint_name[i]) + Defaults.sfw), Defaults.sfh, 1717786, 7187845, (i == index1 ? 2242609 : 3694161));
                        if (pointdisplay_Y - 28 > 25) {
                            if (territoryPoint_isTerritory[i] > 0) {
                                if (gameWorld.user.id.equals("" + territoryPoint_isTerritory[i])) {
                                    UtilGraphics.drawString(territoryPoint_name[i] + "(" + VnNN.t("Ta") + ")", pointdisplay_X, pointdisplay_Y, Defaults.TOP_HCENTER, -1, 16777215, g);
                                } else {
                                    UtilGraphics.drawString(territoryPoint_name[i], pointdisplay_X, pointdisplay_Y, Defaults.TOP_HCENTER, -1, 13801047, g);
                                }
                            } else {
                                UtilGraphics.drawString(territoryPoint_name[i], pointdisplay_X, pointdisplay_Y, Defaults.TOP_HCENTER, -1, 6385235, g);
                            }
                        }
                    }
                }
            }
        }
        //士气
        UtilGraphics.drawRect(g, Defaults.DIALOG_LEFTX + 360 - Defaults.sf.stringWidth(tile + Morale) - 9, 228 - Defaults.sfh - 8, Defaults.sf.stringWidth(tile + Morale) + 8, Defaults.sfh + 8, 5457715, 1788253, 1856105);
        UtilGraphics.drawString(tile + Morale, Defaults.DIALOG_LEFTX + 360 - Defaults.sf.stringWidth(tile + Morale) - 3, 228 - Defaults.sfh - 4, Defaults.TOP_LEFT, -1, ClientPalette.FBTopFontColor, g);
        if (menu != null) {
            menu.draw(g);
        }

    }

    /**
     * Painter for all list-based detail dialogs. It draws a title chosen by dialog_Id, then either
     * a placeholder with an early return when list is null, or the list built by init_list.
     */
    private void draw_details(Graphics g) {
        topY = 30;
        switch (dialog_Id) {
            case Dialog_House_Details:
                UtilGraphics.paintFloatingDailog(VnNN.t("Chi tiết cấp"), g);
                if (list == null) {
                    UtilGraphics.drawStringCutLine(VnNN.t("Không có chi tiết cấp"), Defaults.sfw + 4, topY, Defaults.CANVAS_W - (Defaults.sfw << 1), Defaults.TOP_LEFT, -1, ClientPalette.FBTopFontColor, g);
                    return;
                }
                break;
            case Dialog_Territory_Details:
                UtilGraphics.paintFloatingDailog(VnNN.t("Chi tiết chiếm đóng"), g);
                if (list == null) {
                    UtilGraphics.drawStringCutLine(VnNN.t("Không có chi tiết chiếm đóng"), Defaults.sfw + 4, topY, Defaults.CANVAS_W - (Defaults.sfw << 1), Defaults.TOP_LEFT, -1, ClientPalette.FBTopFontColor, g);
                    return;
                }
                // For the territory details, each second measured against gameWorld.oldtime adds
                // 1000 ms to leftTime. The last cell of the last list row is then rebuilt with the
                // new time, so the occupation time keeps rising while the dialog is open.
                long nowtime = System.currentTimeMillis();
                if (nowtime - gameWorld.oldtime > 999L) {
                    leftTime += 1000L;
                    gameWorld.oldtime = nowtime;
                }
                // the last row of the list shows the occupation time
                ListItem[] items = (ListItem[]) list.Container.elementAt(list.Container.size() - 1);
                items[items.length - 1].Init(null, new int[]{14327619}, new String[]{VnNN.t("Thời gian chiếm:") + Util.getTimeCountDown((int) (leftTime / 1000L))}, null, -1, -1, null, false);
                GDataManager.SystemGC();

                break;
            case Dialog_Result_Details:
                UtilGraphics.paintFloatingDailog(VnNN.t("Chiến báo"), g);
                if (list == null) {
                    UtilGraphics.drawStringCutLine(VnNN.t("Không có chiến báo"), Defaults.sfw + 4, topY, Defaults.CANVAS_W - (Defaults.sfw << 1), Defaults.TOP_LEFT, -1, ClientPalette.FBTopFontColor, g);
                    return;
                }
                break;
            case Dialog_Battle_Details:
                UtilGraphics.paintFloatingDailog(VnNN.t("Chi tiết linh thú"), g);
                if (list == null) {
                    return;
                }
                break;
            case Dialog_Territory_Result:
                UtilGraphics.paintFloatingDailog(VnNN.t("Chi tiết xuất chinh"), g);
                if (list == null) {
                    UtilGraphics.drawStringCutLine(VnNN.t("Không có chi tiết xuất chinh"), Defaults.sfw + 4, topY, Defaults.CANVAS_W - (Defaults.sfw << 1), Defaults.TOP_LEFT, -1, ClientPalette.FBTopFontColor, g);
                    return;
                }
                break;

            case Dialog_BattleHorse_Resource_Protect_Details:
                UtilGraphics.paintFloatingDailog(VnNN.t("Chi tiết canh giữ"), g);
                if (list == null) {
                    UtilGraphics.drawStringCutLine(VnNN.t("Không có chi tiết canh giữ"), Defaults.sfw + 4, topY, Defaults.CANVAS_W - (Defaults.sfw << 1), Defaults.TOP_LEFT, -1, ClientPalette.FBTopFontColor, g);
                    return;
                }
                break;
            case Dialog_Total_Details:
                UtilGraphics.paintFloatingDailog(VnNN.t("Tổng quan trang viên"), g);
                if (list == null) {
                    return;
                }
                break;
            default:
                break;
        }
        list.draw(g, (short) 0);

    }

    /**
     * Creates the single instance on the first call; the constructor fills the shared references.
     */
    public static RanchNew getInstance() {
        if (ranchNew == null) {
            ranchNew = new RanchNew();
        }
        return ranchNew;
    }

    /**
     * Loads the two checkbox images once and resets focus, checkbox and cursor. For the skill
     * dialog, index1_Selected is set to 0, the state in which a tap on refresh sends its request.
     */
    private void init_BattleHorseDevelopOrSkill() {
        if (Image_selectYse == null) {
            Image_selectYse = Util.createImage("/ranchnew/selectYes.png");
        }
        if (Image_selectNo == null) {
            Image_selectNo = Util.createImage("/ranchnew/selectNo.png");
        }
        focusBarIndex = 0;
        selectTool = 0;
        index1 = 0;
        if (dialog_Id == Dialog_BattleHorse_Skill) {
            index1_Selected = 0;
        }
    }

    /**
     * Rebuilds the mount grid inside ui from the SinglePack layout. The first layout item is
     * deleted and a sprite box with id 0 is added. It is 2 columns wide, and each cell is half the
     * width less hzWidth by a quarter of the 200-pixel height (50). Every key and send routine
     * fetches this box with ui.getUI(0), so its id must stay 0. With an empty stable the method
     * returns before touching ui.
     */
    private void init_BattleHorse_List() {
        if (mountsInStable == null || mountsInStable.length < 1) {
            return;
        }
        focusBarIndex = 0;
        initUI("/data/ui/SinglePack.bin");
        ui.deleteItem(0);
        ui.x = (short) (Defaults.DIALOG_LEFTX);
        ui.y = (short) (32);
        ui.h = (short) (200);
        ui.w = (short) (360);
        ui.totalHight = 0;

        //SpriteBox 做内容控件
        short w = (short) (((short) (ui.w >> 1)) - Defaults.hzWidth);
        short h = (short) ((ui.h) >> 2);
        UI_SpriteBox mlist = new UI_SpriteBox(ui);
        mlist.id = 0;
        mlist.x = ui.x;
        mlist.y = ui.y;
        mlist.w = ui.w;
        mlist.h = ui.h;
        mlist.init((byte) (mountsInStable.length), (byte) 2, w, h, mountsInStable);
        mlist.setCustumable(true);
        mlist.setIdx(0);
        mlist.upFocusIndex = (-1);
        mlist.dnFocusIndex = (-1);
        ui.addItem(mlist);
        ui.setFocus(mlist.id);
    }

    /**
     * Builds a one-column detail list from the description lines of the house committed in
     * index1_Selected. keyProcess_House_list sets that index before the update dialog can lead
     * here.
     */
    private void init_House_Details() {
        init_list(new String[][]{houseItems[index1_Selected].getDesc()}, 0L, null);
    }

    /**
     * Seeds the clock that the library cooldown countdown measures seconds against.
     */
    private void init_Library() {
        gameWorld.oldtime = System.currentTimeMillis();
        focusBarIndex = 0;
        index1 = 0;
    }

    private void init_List() {
        index1 = 0;
        index1_Selected = -1;
    }

    /**
     * Reuses the buffer and resets it to "1", the starting count of a merge.
     */
    private void init_MaterialOutput_Merge() {
        if (inputNum == null) {
            inputNum = new StringBuffer();
        } else {
            inputNum.delete(0, inputNum.toString().length());
        }
        inputNum.append("1");
    }

    /**
     * Places the cursor on index1_Selected, then on the first territory whose owner equals the
     * user id, clamped to 0..35. This reads territoryPoint_isTerritory, so the map reply must be
     * parsed before setDialogId runs this init; processMessage_RANCH_GO_BATTLE_MSG parses it
     * first. The map image, names, coordinates and neighbour table are then built again on each
     * call.
     */
    private void init_Territory() {
        index1 = index1_Selected;
        for (int i = 0; i < territoryPoint_isTerritory.length; i++) {
            if (territoryPoint_isTerritory[i] == Integer.valueOf(screen.gameworld_user.id).intValue()) {
                index1 = (byte) i;
                break;
            }
        }
        if (index1 < 0) {
            index1 = 0;
        } else if (index1 > territory_Num - 1) {
            index1 = territory_Num - 1;
        }

        Image_Territory = Util.createImage("/ranchnew/lingdi.png");

        // Names in territory index order; each position must match the coordinate and neighbour
        // rows below.
        territoryPoint_name = new String[]{
            VnNN.t("Lạc Dương"),
            VnNN.t("Tương Dương"),
            VnNN.t("Nam Kinh"),
            VnNN.t("Yến Kinh"),
            VnNN.t("Đại Lý"),
            VnNN.t("Thổ Lỗ Phồn"),
            VnNN.t("La Bố Bạc"),
            VnNN.t("Bạch Đà Sơn Trang"),
            VnNN.t("Ngọc Môn Quan"),
            VnNN.t("Thất Hận Cốc"),
            VnNN.t("Hắc Thạch Bảo"),
            VnNN.t("Lạc Nhật Cấm Địa"),
            VnNN.t("Đường Sa Mạc"),
            VnNN.t("Khổng Tước Hà"),
            VnNN.t("Vong Tình Nhai"),
            VnNN.t("Mật Tuyết Tiên Cảnh"),
            VnNN.t("Côn Lôn Sơn"),
            VnNN.t("Vô Lượng Sơn"),
            VnNN.t("Cổ Mộ"),
            VnNN.t("Lâm Sơn Trúc Hải"),
            VnNN.t("Ngũ Độc Giáo"),
            VnNN.t("Long Mạch Sơn"),
            VnNN.t("Phượng Hoàng Đài"),
            VnNN.t("Thiên Cơ Nham"),
            VnNN.t("U Ma Quật"),
            VnNN.t("Trường Bạch Sơn"),
            VnNN.t("Càn Khôn Bảo Địa"),
            VnNN.t("Tuyết Nhạn Phong"),
            VnNN.t("Tàng Kiếm Phong"),
            VnNN.t("Tiểu Thiên Trì"),
            VnNN.t("Tỏa Linh Đầm Lầy"),
            VnNN.t("Song Ảnh Hồ"),
            VnNN.t("Yến Tử Ổ"),
            VnNN.t("Tô Anh Than"),
            VnNN.t("Thanh Thành"),
            VnNN.t("Trích Tinh Phong")};

        // z walks the 36 rows in index order: each pair of lines sets x and then y, and z advances
        // after y.
        int z = 0;
        territoryPoint = new int[territory_Num][2];
        territoryPoint[z][0] = 232;
        territoryPoint[z++][1] = 171;
        territoryPoint[z][0] = 291;
        territoryPoint[z++][1] = 314;
        territoryPoint[z][0] = 389;
        territoryPoint[z++][1] = 263;

        territoryPoint[z][0] = 320;
        territoryPoint[z++][1] = 71;
        territoryPoint[z][0] = 121;
        territoryPoint[z++][1] = 322;
        territoryPoint[z][0] = 78;
        territoryPoint[z++][1] = 25;
        territoryPoint[z][0] = 71;
        territoryPoint[z++][1] = 72;
        territoryPoint[z][0] = 17;
        territoryPoint[z++][1] = 124;
        territoryPoint[z][0] = 57;
        territoryPoint[z++][1] = 139;
        territoryPoint[z][0] = 112;
        territoryPoint[z++][1] = 146;
        territoryPoint[z][0] = 172;
        territoryPoint[z++][1] = 46;
        territoryPoint[z][0] = 160;
        territoryPoint[z++][1] = 84;
        territoryPoint[z][0] = 181;
        territoryPoint[z++][1] = 122;

        territoryPoint[z][0] = 62;
        territoryPoint[z++][1] = 207;
        territoryPoint[z][0] = 39;
        territoryPoint[z++][1] = 281;
        territoryPoint[z][0] = 52;
        territoryPoint[z++][1] = 353;
        territoryPoint[z][0] = 132;
        territoryPoint[z++][1] = 248;
        territoryPoint[z][0] = 163;
        territoryPoint[z++][1] = 216;
        territoryPoint[z][0] = 223;
        territoryPoint[z++][1] = 232;
        territoryPoint[z][0] = 281;
        territoryPoint[z++][1] = 209;
        territoryPoint[z][0] = 300;
        territoryPoint[z++][1] = 143;
        territoryPoint[z][0] = 373;
        territoryPoint[z++][1] = 193;
        territoryPoint[z][0] = 331;
        territoryPoint[z++][1] = 201;
        territoryPoint[z][0] = 337;
        territoryPoint[z++][1] = 165;

        territoryPoint[z][0] = 190;
        territoryPoint[z++][1] = 317;
        territoryPoint[z][0] = 220;
        territoryPoint[z++][1] = 58;
        territoryPoint[z][0] = 437;
        territoryPoint[z++][1] = 51;
        territoryPoint[z][0] = 482;
        territoryPoint[z++][1] = 66;
        territoryPoint[z][0] = 508;
        territoryPoint[z++][1] = 122;
        territoryPoint[z][0] = 124;
        territoryPoint[z++][1] = 394;
        territoryPoint[z][0] = 230;
        territoryPoint[z++][1] = 364;
        territoryPoint[z][0] = 336;
        territoryPoint[z++][1] = 348;
        territoryPoint[z][0] = 412;
        territoryPoint[z++][1] = 299;
        territoryPoint[z][0] = 364;
        territoryPoint[z++][1] = 404;
        territoryPoint[z][0] = 503;
        territoryPoint[z++][1] = 321;
        territoryPoint[z][0] = 388;
        territoryPoint[z++][1] = 32;

        // neighbour reached with up, down, left, right
        territoryPoint_near = new byte[territoryPoint.length][4];
        // Rows of four indices in the [up, down, left, right] order noted above.
        // keyProcess_Territory passes key -1 as column 0, -2 as 1, -3 as 2 and -4 as 3, so from
        // territory 0, up leads to 25 and right to 19.
        territoryPoint_near[0][0] = 25;
        territoryPoint_near[0][1] = 18;
        territoryPoint_near[0][2] = 12;
        territoryPoint_near[0][3] = 19;

        territoryPoint_near[1][0] = 19;
        territoryPoint_near[1][1] = 30;
        territoryPoint_near[1][2] = 24;
        territoryPoint_near[1][3] = 31;

        territoryPoint_near[2][0] = 21;
        territoryPoint_near[2][1] = 33;
        territoryPoint_near[2][2] = 31;
        territoryPoint_near[2][3] = 32;

        territoryPoint_near[3][0] = -1;
        territoryPoint_near[3][1] = 20;
        territoryPoint_near[3][2] = 25;
        territoryPoint_near[3][3] = 35;

        territoryPoint_near[4][0] = 16;
        territoryPoint_near[4][1] = 29;
        territoryPoint_near[4][2] = 15;
        territoryPoint_near[4][3] = 24;

        territoryPoint_near[5][0] = -1;
        territoryPoint_near[5][1] = 6;
        territoryPoint_near[5][2] = -1;
        territoryPoint_near[5][3] = 10;

        territoryPoint_near[6][0] = 5;
        territoryPoint_near[6][1] = 8;
        territoryPoint_near[6][2] = -1;
        territoryPoint_near[6][3] = 11;

        territoryPoint_near[7][0] = -1;
        territoryPoint_near[7][1] = -1;
        territoryPoint_near[7][2] = -1;
        territoryPoint_near[7][3] = 8;

        territoryPoint_near[8][0] = 6;
        territoryPoint_near[8][1] = 13;
        territoryPoint_near[8][2] = 7;
        territoryPoint_near[8][3] = 9;

        territoryPoint_near[9][0] = -1;
        territoryPoint_near[9][1] = -1;
        territoryPoint_near[9][2] = 8;
        territoryPoint_near[9][3] = 12;

        territoryPoint_near[10][0] = -1;
        territoryPoint_near[10][1] = 11;
        territoryPoint_near[10][2] = 5;
        territoryPoint_near[10][3] = 25;

        territoryPoint_near[11][0] = 10;
        territoryPoint_near[11][1] = 12;
        territoryPoint_near[11][2] = 6;
        territoryPoint_near[11][3] = 25;

        territoryPoint_near[12][0] = 11;
        territoryPoint_near[12][1] = 17;
        territoryPoint_near[12][2] = 9;
        territoryPoint_near[12][3] = 0;

        territoryPoint_near[13][0] = 8;
        territoryPoint_near[13][1] = 14;
        territoryPoint_near[13][2] = -1;
        territoryPoint_near[13][3] = 16;

        territoryPoint_near[14][0] = 13;
        territoryPoint_near[14][1] = 15;
        territoryPoint_near[14][2] = -1;
        territoryPoint_near[14][3] = 4;

        territoryPoint_near[15][0] = 14;
        territoryPoint_near[15][1] = -1;
        territoryPoint_near[15][2] = -1;
        territoryPoint_near[15][3] = 29;

        territoryPoint_near[16][0] = 9;
        territoryPoint_near[16][1] = 4;
        territoryPoint_near[16][2] = 13;
        territoryPoint_near[16][3] = 17;

        territoryPoint_near[17][0] = 12;
        territoryPoint_near[17][1] = 16;
        territoryPoint_near[17][2] = 16;
        territoryPoint_near[17][3] = 18;

        territoryPoint_near[18][0] = 0;
        territoryPoint_near[18][1] = 24;
        territoryPoint_near[18][2] = 17;
        territoryPoint_near[18][3] = 19;

        territoryPoint_near[19][0] = 20;
        territoryPoint_near[19][1] = 1;
        territoryPoint_near[19][2] = 18;
        territoryPoint_near[19][3] = 22;

        territoryPoint_near[20][0] = 3;
        territoryPoint_near[20][1] = 23;
        territoryPoint_near[20][2] = 0;
        territoryPoint_near[20][3] = 23;

        territoryPoint_near[21][0] = 23;
        territoryPoint_near[21][1] = 2;
        territoryPoint_near[21][2] = 22;
        territoryPoint_near[21][3] = -1;

        territoryPoint_near[22][0] = 23;
        territoryPoint_near[22][1] = -1;
        territoryPoint_near[22][2] = 19;
        territoryPoint_near[22][3] = 21;

        territoryPoint_near[23][0] = -1;
        territoryPoint_near[23][1] = 22;
        territoryPoint_near[23][2] = 20;
        territoryPoint_near[23][3] = 21;

        territoryPoint_near[24][0] = 18;
        territoryPoint_near[24][1] = 30;
        territoryPoint_near[24][2] = 4;
        territoryPoint_near[24][3] = 1;

        territoryPoint_near[25][0] = -1;
        territoryPoint_near[25][1] = 0;
        territoryPoint_near[25][2] = 11;
        territoryPoint_near[25][3] = 3;

        territoryPoint_near[26][0] = -1;
        territoryPoint_near[26][1] = -1;
        territoryPoint_near[26][2] = 35;
        territoryPoint_near[26][3] = 27;

        territoryPoint_near[27][0] = -1;
        territoryPoint_near[27][1] = -1;
        territoryPoint_near[27][2] = 26;
        territoryPoint_near[27][3] = 28;

        territoryPoint_near[28][0] = 27;
        territoryPoint_near[28][1] = -1;
        territoryPoint_near[28][2] = 27;
        territoryPoint_near[28][3] = -1;

        territoryPoint_near[29][0] = 4;
        territoryPoint_near[29][1] = -1;
        territoryPoint_near[29][2] = 17;
        territoryPoint_near[29][3] = 30;

        territoryPoint_near[30][0] = -1;
        territoryPoint_near[30][1] = -1;
        territoryPoint_near[30][2] = 24;
        territoryPoint_near[30][3] = 1;

        territoryPoint_near[31][0] = 1;
        territoryPoint_near[31][1] = 33;
        territoryPoint_near[31][2] = 1;
        territoryPoint_near[31][3] = 32;

        territoryPoint_near[32][0] = 2;
        territoryPoint_near[32][1] = 33;
        territoryPoint_near[32][2] = 31;
        territoryPoint_near[32][3] = 34;

        territoryPoint_near[33][0] = 32;
        territoryPoint_near[33][1] = -1;
        territoryPoint_near[33][2] = 31;
        territoryPoint_near[33][3] = -1;

        territoryPoint_near[34][0] = -1;
        territoryPoint_near[34][1] = -1;
        territoryPoint_near[34][2] = 32;
        territoryPoint_near[34][3] = -1;

        territoryPoint_near[35][0] = -1;
        territoryPoint_near[35][1] = -1;
        territoryPoint_near[35][2] = 3;
        territoryPoint_near[35][3] = 26;

    }

    /**
     * Loads each of the three upgrade images once.
     */
    private void init_Update() {
        if (Image_house_Small == null) {
            Image_house_Small = Util.createImage("/ranchnew/smallhouse.png");
        }
        if (Image_house_Big == null) {
            Image_house_Big = Util.createImage("/ranchnew/bighouse.png");
        }
        if (Image_house_Translate == null) {
            Image_house_Translate = Util.createImage("/ranchnew/translate.png");
        }
    }

    /**
     * Builds the shared detail list from the commList2 layout, 300 × 200 and centred horizontally.
     * A msg with fewer than two rows is read as text: each string of msg[0] is split to the list
     * width at '|', one cell per piece, plus a last row of temp and the countdown when leftTime is
     * positive. Otherwise each row of msg becomes a name/value pair in one row, with fixed
     * colours.
     */
    private void init_list(String[][] msg, long leftTime, String temp) {
        topY = 30;
        initUI("/data/ui/commList2.bin");
        list = screen.getUI_List(0);
        list.setTitle(null);
        list.setColumn_W(new short[]{list.w}, list.w);
        list.w = 300;
        list.h = 200;
        list.x = (short) ((Defaults.CANVAS_W - list.w) >> 1);
        // The vertical position uses the height of the layout that initUI has just loaded.
        list.y = (short) ((ui.h - list.h) / 2);
        String cell[][][] = null;
        int cell_Color[][][] = null;
        // A single name/value pair also takes this text path: a one-row reply from
        // processMessage_RANCH_BATTLE_DETAILS_MSG is shown as two lines, its name and its value.
        // Two strings that split into 3 and 1 pieces give 4 rows, or 5 with a countdown.
        if (msg.length < 2) {
            // single column of text lines, split to the list width
            int rows = 0;
            for (int i = 0; i < msg[0].length; i++) {
                rows += UtilString.split(msg[0][i], list.w, '|').length;
            }
            if (leftTime > 0) {
                rows += 1;
            }
            cell = new String[rows][list.getColumn()][2];
            int row = 0;
            for (int i = 0; i < msg[0].length; i++) {
                String tempStrings[] = UtilString.split(msg[0][i], list.w, '|');
                for (int por = 0; por < tempStrings.length; por++) {
                    cell[row][0][0] = tempStrings[por];
                    row += 1;
                }
            }
            if (leftTime > 0) {
                cell[rows - 1][0][0] = temp + Util.getTimeCountDown((int) (leftTime / 1000));
            }
        } else {
            // name/value pairs
            cell = new String[msg.length][list.getColumn()][2];
            cell_Color = new int[msg.length][list.getColumn()][2];
            int rows = 0;
            for (int i = 0; i < msg.length; i++) {
                cell[rows][0][0] = msg[i][0];
                cell[rows][0][1] = msg[i][1];
                cell_Color[rows][0][0] = 14327619;
                cell_Color[rows][0][1] = Palette.getColor((byte) 9);
                rows += 1;
            }
        }
        list.init((Image[][]) null, cell, cell_Color, new boolean[cell.length]);
    }

    /**
     * Confirm records the grid index in index1_Selected and asks for the develop time options
     * (type 0), whose reply opens the time picker. Other keys move the grid.
     */
    private void keyProcess_BattleHorse_Develop(int keyCode) {
        if (keyCode == -7) {
            dialog_Id = -1;
            back();
        } else if (ui != null && mountsInStable != null && mountsInStable.length >= 1) {
            if (keyCode == -5 || keyCode == -6) {
                UI_SpriteBox spriteBox = (UI_SpriteBox) ui.getUI((byte) 0);
                if (spriteBox.getIdx() < mountsInStable.length && spriteBox.getIdx() > -1) {
                    index1_Selected = (byte) spriteBox.getIdx();
                }
                sendMsg_RANCH_BATTLE_DEVELEPE_MSG((byte) 0, (byte) 0);
            } else {
                ui.keyEvent(keyCode);
            }
        }
    }

    /**
     * Back returns to the mount grid by assigning dialog_Id directly, so no init runs and the grid
     * and its cursor stay as they were. Confirm sends type 1 with index1 as the chosen option. The
     * arrow keys move through the options in a line, clamped to 0..length − 1.
     */
    private void keyProcess_BattleHorse_Develop_TimeList(int keyCode) {
        if (keyCode == -7) {
            dialog_Id = Dialog_BattleHorse_Develop;
        } else if (keyCode == -5 || keyCode == -6) {
            sendMsg_RANCH_BATTLE_DEVELEPE_MSG((byte) 1, (byte) 0);
        } else if (keyCode == -1 || keyCode == -3) {
            index1--;
            if (index1 < 0) {
                index1 = 0;
            }
        } else if (keyCode == -2 || keyCode == -4) {
            index1++;
            if (index1 > developOptions.length - 1) {
                index1 = (byte) (developOptions.length - 1);
            }
        }
    }

    /**
     * With the menu open, keys go to the menu and its command index is mapped to a request. The
     * mapping depends on grade: below 55 the menu holds two items (change, ride), and from 55 on
     * it holds eight, in the order built here and in processMessage case 749. Both lists must keep
     * that order for the cases to match.
     */
    private void keyProcess_BattleHorse_Function(int keyCode) {
        if (menu != null) {
            if (keyCode == -7) {
                menu = null;
                GDataManager.SystemGC();
            } else {
                menu.keyEvent(keyCode);
                switch (menu.getCommand()) {
                    case 0:
                        if (screen.gameworld_user.grade < 55) {
                            sendMsg_RANCH_ROLE_HORSE_CHANGE_MSG((byte) 0, (byte) 0);
                        } else {
                            sendMsg_RANCH_ROLE_HORSE_CHANGE_MSG((byte) 1, (byte) 0);
                        }
                        break;
                    case 1:
                        if (screen.gameworld_user.grade < 55) {
                            sendMsg_RANCH_ROLE_HORSE_CHANGE_MSG((byte) 1, (byte) 0);
                        } else {
                            BattleMounts.getInstance().send_ROLE_HORSE_LEVEL_UP(0, (byte) 0);
                        }
                        break;
                    case 2:
                        BattleMounts.getInstance().send_ROLE_HORSE_PSYCHIC((byte) 0, 0);
                        break;
                    case 3:
                        BattleMounts.getInstance().send_ROLE_HORSE_FOSTER(0, (byte) 0, (byte) 0);
                        break;
                    case 4:
                        BattleMounts.getInstance().send_ROLE_HORSE_WUXING((byte) 4);
                        break;
                    case 5:
                        BattleMounts.getInstance().send_ROLE_HORSE_INHERITANCE((byte) 0, 0, 0, (byte) 0);
                        break;
                    case 6:
                        BattleMounts.getInstance().send_ROLE_HORSE_CARRY((byte) 4, 0, 0);
                        break;
                    case 7:
                        BattleMounts.getInstance().send_ROLE_HORSE_DROP(0);
                        break;
                    default:
                        break;
                }
                // The confirm keys close the menu after the command has been sent.
                if (keyCode == -5 || keyCode == -6) {
                    menu = null;
                    GDataManager.SystemGC();
                }
            }
        } else if (keyCode == -7) {
            dialog_Id = -1;
            screen.setState((short) 11, false);
        } else if (ui != null && mountsInStable != null && mountsInStable.length >= 1) {
            if (keyCode == -5 || keyCode == -6) {
                String str[] = null;
                if (screen.gameworld_user.grade < 55) {
                    str = new String[]{
                        VnNN.t("Chuyển hoá"),
                        VnNN.t("Cưỡi")
                    };
                } else {
                    str = new String[]{
                        VnNN.t("Cưỡi"),
                        VnNN.t("N\u00e2ng c\u1ea5p chi\u1ebfn k\u1ef5"),
                        VnNN.t("Chi\u1ebfn k\u1ef5 th\u00f4ng linh"),
                        VnNN.t("B\u1ed3i d\u01b0\u1ee1ng chi\u1ebfn k\u1ef5"),
                        VnNN.t("Ngũ hành tẩy luyện"),
                        VnNN.t("Truyền thừa"),
                        VnNN.t("Hỗ trợ"),
                        VnNN.t("Ph\u00f3ng sinh chi\u1ebfn k\u1ef5")
                    };
                }
                menu = new UI_Menu(str);
            } else {
                ui.keyEvent(keyCode);
            }
        }

    }

    /**
     * Key 48, the '0' digit, as the digit handling in keyProcess_MaterialOutput_Merge shows, opens
     * the details of the mount under the cursor from any mount list. It saves pre_dialog_Id so
     * keyProcess_details can come back. The plunder and revenge lists keep that index in index1,
     * because index1_Selected already holds the plunder row their request will use.
     */
    private void keyProcess_BattleHorse_List(int keyCode) {
        if (keyCode == 48) {
            if (ui == null || mountsInStable == null || mountsInStable.length < 1) {
                return;
            }
            pre_dialog_Id = dialog_Id;
            UI_SpriteBox spriteBox = (UI_SpriteBox) ui.getUI((byte) 0);
            if (spriteBox.getIdx() < mountsInStable.length && spriteBox.getIdx() > -1) {
                if (dialog_Id == Dialog_BattleHorse_List_Resource_Get || dialog_Id == Dialog_BattleHorse_List_Resource_Revenge) {
                    index1 = (byte) spriteBox.getIdx();
                } else {
                    index1_Selected = (byte) spriteBox.getIdx();
                }
            }
            // The protect list asks for protect details (type 1 of command 752); every other list
            // asks for the mount's own details (761).
            if (dialog_Id == Dialog_BattleHorse_List_Resource_Protect) {
                sendMsg_RANCH_SPRITE_BEAST_SET_MSG((byte) 1, (byte) 0);
            } else {
                sendMsg_RANCH_BATTLE_DETAILS_MSG();
            }
            return;
        }
        switch (dialog_Id) {
            case Dialog_BattleHorse_Function:
                keyProcess_BattleHorse_Function(keyCode);
                break;
            case Dialog_BattleHorse_List_Resource_Protect:
                keyProcess_BattleHorse_List_Resource_Protect(keyCode);
                break;
            case Dialog_BattleHorse_List_Resource_Get:
            case Dialog_BattleHorse_List_Resource_Revenge:
                keyProcess_BattleHorse_List_Resource(keyCode);
                break;
            case Dialog_BattleHorse_List_Territory:
                keyProcess_BattleHorse_List_Territory(keyCode);
                break;
            case Dialog_BattleHorse_Develop:
                keyProcess_BattleHorse_Develop(keyCode);
                break;
            case Dialog_BattleHorse_List_Study_Skill:
                keyProcess_BattleHorse_List_Study_Skill(keyCode);
                break;
            default:
                break;
        }
    }

    /**
     * Back returns to the plunder or revenge list through pre_dialog_Id and clears both cursors.
     * Key -5 toggles the mount under the cursor between 0 and the pick mark 5. Key -6 sends, and
     * the send refuses with a notice when that mount is not marked 5.
     */
    private void keyProcess_BattleHorse_List_Resource(int keyCode) {
        String nomountSelectString = VnNN.t("Hãy chọn linh thú trước.");
        if (keyCode == -7) {
            dialog_Id = pre_dialog_Id;
            index1 = 0;//重置
            index1_Selected = -1;
            return;
        }
        if (ui == null || mountsInStable == null || mountsInStable.length < 1) {
            return;
        }
        if (keyCode == -5) {
            UI_SpriteBox spriteBox = (UI_SpriteBox) ui.getUI((byte) 0);
            if (spriteBox.getIdx() < mountsInStable.length && spriteBox.getIdx() > -1) {
                if (mountsInStable[spriteBox.getIdx()].state == 0) {
                    mountsInStable[spriteBox.getIdx()].state = 5;
                } else {
                    mountsInStable[spriteBox.getIdx()].state = 0;
                }
            }
        } else if (keyCode == -6) {
            if (dialog_Id == Dialog_BattleHorse_List_Resource_Get) {
                if (!sendMsg_RANCH_SPRITE_BEAST_SET_VIEW_MSG((byte) 1, (byte) 0)) {
                    addMsg(nomountSelectString);
                }
            } else if (dialog_Id == Dialog_BattleHorse_List_Resource_Revenge) {
                if (!sendMsg_RANCH_SPRITE_BEAST_SET_REVANGE_MSG((byte) 0)) {
                    addMsg(nomountSelectString);
                }
            }
        } else {
            ui.keyEvent(keyCode);
        }
    }

    /**
     * Confirm toggles protection of the mount under the cursor with a type 0 request; the reply
     * flips its state between 0 and 1.
     */
    private void keyProcess_BattleHorse_List_Resource_Protect(int keyCode) {
        if (keyCode == -7) {
            dialog_Id = -1;
            back();
        } else if (ui != null && mountsInStable != null && mountsInStable.length >= 1) {
            if (keyCode == -6 || keyCode == -5) {
                sendMsg_RANCH_SPRITE_BEAST_SET_MSG((byte) 0, (byte) 0);
            } else {
                ui.keyEvent(keyCode);
            }
        }

    }

    /**
     * Saves pre_dialog_Id, then asks for the skill list of the mount under the cursor (type 0).
     * Back in the skill dialog assigns this list straight back.
     */
    private void keyProcess_BattleHorse_List_Study_Skill(int keyCode) {
        if (keyCode == -7) {
            dialog_Id = -1;
            back();
        } else if (ui != null && mountsInStable != null && mountsInStable.length >= 1) {
            if (keyCode == -5 || keyCode == -6) {
                pre_dialog_Id = dialog_Id;
                sendMsg_RANCH_BATTLE_STUDY_SKILL_MSG((byte) 0, (byte) 0);
            } else {
                ui.keyEvent(keyCode);
            }
        }
    }

    /**
     * Back returns to pre_dialog_Id, which the territory menu set to the map. Key -5 toggles mark
     * 6 on the mount under the cursor. Key -6 sends the expedition request (type 2) for the
     * territory in index1_Selected.
     */
    private void keyProcess_BattleHorse_List_Territory(int keyCode) {
        if (keyCode == -7) {
            dialog_Id = pre_dialog_Id;
            return;
        }
        if (ui == null || mountsInStable == null || mountsInStable.length < 1) {
            return;
        }

        if (keyCode == -5) {
            UI_SpriteBox spriteBox = (UI_SpriteBox) ui.getUI((byte) 0);
            if (spriteBox.getIdx() < mountsInStable.length && spriteBox.getIdx() > -1) {
                if (mountsInStable[spriteBox.getIdx()].state == 6) {
                    mountsInStable[spriteBox.getIdx()].state = 0;
                } else {
                    mountsInStable[spriteBox.getIdx()].state = 6;
                }
            }
        } else if (keyCode == -6) {
            sendMsg_RANCH_GO_BATTLE_MSG((byte) 2, (byte) 0);
        } else {
            ui.keyEvent(keyCode);
        }
    }

    /**
     * Back assigns the study-skill list directly, so the mount grid built earlier is kept without
     * a rebuild. Confirm sends a learn request (type 1) for the skill at index1, with the checkbox
     * value. Only -1 and -2 move the cursor.
     */
    private void keyProcess_BattleHorse_Skill(int keyCode) {
        if (keyCode == -7) {
            dialog_Id = Dialog_BattleHorse_List_Study_Skill;
        } else if (keyCode == -5 || keyCode == -6) {
            sendMsg_RANCH_BATTLE_STUDY_SKILL_MSG((byte) 1, (byte) 0);
        } else if (keyCode == -1) {
            index1--;
            if (index1 < 0) {
                index1 = 0;
            }
        } else if (keyCode == -2) {
            index1++;
            if (index1 > skills.length - 1) {
                index1 = (byte) (skills.length - 1);
            }
        }
    }

    /**
     * Back re-requests the house list (type 0), whose reply reopens it. Confirm upgrades (type 2,
     * action 0) only when upgrade lines exist; a status-0 reply raises alert 753, and confirming
     * that resends with action 1. Key 48 shows the house description.
     */
    private void keyProcess_House_Update(int keyCode) {
        if (keyCode == -7) {
            sendMsg_RANCH_CONST_LEVELUP_MSG((byte) 0, (byte) 0);
        } else if (keyCode == -5 || keyCode == -6) {
            if (tagStrings != null && tagStrings.length > 0) {
                sendMsg_RANCH_CONST_LEVELUP_MSG((byte) 2, (byte) 0);
            }
        } else if (keyCode == 48) {
            setDialogId(Dialog_House_Details);
        }
    }

    /**
     * Confirm commits index1 into index1_Selected, which sendMsg_RANCH_CONST_LEVELUP_MSG reads for
     * the house id, and asks for the upgrade lines (type 1).
     */
    private void keyProcess_House_list(int keyCode) {
        if (keyCode == -5 || keyCode == -6) {
            index1_Selected = index1;
            sendMsg_RANCH_CONST_LEVELUP_MSG((byte) 1, (byte) 0);
        } else if (keyCode == -7) {
            dialog_Id = -1;
            back();
        } else if (keyCode == -1) {
            index1--;
            if (index1 < 0) {
                index1 = 0;
            }
        } else if (keyCode == -2) {
            index1++;
            if (index1 > houseItems.length - 1) {
                index1 = (byte) (houseItems.length - 1);
            }
        }
    }

    /**
     * Back drops the book list. Confirm studies the book under the cursor with action 0; alert
     * 754, raised on a status-0 reply, resends with action 1. Every other key first clears
     * Book.expAdd, so the gain or loss marker disappears once the user moves on.
     */
    private void keyProcess_Library(int keyCode) {
        if (keyCode == -7) {
            dialog_Id = -1;
            back();
            books = null;
            GDataManager.SystemGC();
        } else if (keyCode == -5 || keyCode == -6) {
            sendMsg_RANCH_BOOK_STUDY_MSG((byte) 0);
        } else {
            Book.expAdd = 0;
            // -3 and -1 both move back, and -4 and -2 both move forward, through the icon grid.
            if (keyCode == -3 || keyCode == -1) {
                index1--;
                if (index1 < 0) {
                    index1 = 0;
                }
            } else if (keyCode == -4 || keyCode == -2) {
                if (books != null && books.length > 0) {
                    index1++;
                    if (index1 > books.length - 1) {
                        index1 = (byte) (books.length - 1);
                    }
                }
            }
        }
    }

    /**
     * Row 0 is refused with a notice, so only rows from 1 on open the merge count input.
     */
    private void keyProcess_List(int keyCode) {
        if (keyCode == -5 || keyCode == -6) {
            if (index1 > 0) {
                setDialogId(Dialog_MaterialOutput_Merge);
            } else {
                addMsg(VnNN.t("Nguyên liệu cơ bản không cần hợp thành!"));
            }
        } else if (keyCode == -7) {
            dialog_Id = -1;
            back();
        } else if (keyCode == -1) {
            index1--;
            if (index1 < 0) {
                index1 = 0;
            }
        } else if (keyCode == -2) {
            index1++;
            if (index1 > materials.length - 1) {
                index1 = (byte) (materials.length - 1);
            }
        }
    }

    /**
     * Digit keys 48–57 are appended as their characters. Pressing 5 and then 0 turns the starting
     * "1" into "5" and then "50". Back exits to the material list when the value is 1, and
     * otherwise resets it to "1". Confirm refuses a count of 0 and otherwise sends the merge
     * request.
     */
    private void keyProcess_MaterialOutput_Merge(int keyCode) {
        if (keyCode > 47 && keyCode < 58) {
            if (inputNumMax >= Integer.valueOf(inputNum.toString()).intValue()) {
                // replace the initial "1" with the first typed digit
                if (1 == Integer.valueOf(inputNum.toString()).intValue()) {
                    inputNum.deleteCharAt(0);
                }
                inputNum.append((char) keyCode);
            }
        } else if (keyCode == -7) {
            if (1 == Integer.valueOf(inputNum.toString()).intValue()) {
                dialog_Id = Dialog_MaterialOutput;
            } else {
                inputNum.delete(0, inputNum.toString().length());
                inputNum.append("1");
            }
        } else if ((keyCode == -5 || keyCode == -6)) {
            if (Integer.valueOf(inputNum.toString()).intValue() == 0) {
                addAlert(VnNN.t("Số lần hợp thành là 0, không hợp thành được!"), 306);
            } else {
                sendMsg_RANCH_RESOURCE_MIX_MSG();
            }
        }
    }

    /**
     * Confirm commits the plunder row and asks for the mount bag with type 3, whose reply opens
     * the mount list for plundering.
     */
    private void keyProcess_ResourceList(int keyCode) {
        if (keyCode == -5 || keyCode == -6) {
            index1_Selected = index1;
            sendMsg_RANCH_SPRITE_BEAST_BAG_MSG((byte) 3);
        } else if (keyCode == -7) {
            dialog_Id = -1;
            back();
        } else if (keyCode == -1) {
            index1--;
            if (index1 < 0) {
                index1 = 0;
            }
        } else if (keyCode == -2) {
            index1++;
            if (index1 > plunderItemList.length - 1) {
                index1 = (byte) (plunderItemList.length - 1);
            }
        }
    }

    /**
     * Works like the plunder list, but the bag request uses type 6, which opens the revenge mount
     * list.
     */
    private void keyProcess_Resource_Plunder_Revange(int keyCode) {
        if (keyCode == -5 || keyCode == -6) {
            index1_Selected = index1;
            sendMsg_RANCH_SPRITE_BEAST_BAG_MSG((byte) 6);
        } else if (keyCode == -7) {
            dialog_Id = -1;
            back();
        } else if (keyCode == -1) {
            index1--;
            if (index1 < 0) {
                index1 = 0;
            }
        } else if (keyCode == -2) {
            index1++;
            if (index1 > plunderItemList.length - 1) {
                index1 = (byte) (plunderItemList.length - 1);
            }
        }
    }

    /**
     * Menu first: item 0 asks for the occupation details (type 1). Item 1 sets pre_dialog_Id to
     * the map, so the expedition list returns there, and asks for the mount bag with type 4.
     * Without a menu, confirm commits the territory into index1_Selected and opens the menu, and
     * the arrow keys move along the neighbour table.
     */
    private void keyProcess_Territory(int keyCode) {
        if (menu != null) {
            if (keyCode == -7) {
                menu = null;
                GDataManager.SystemGC();
            } else {
                menu.keyEvent(keyCode);
                switch (menu.getCommand()) {
                    case 0:
                        pre_dialog_Id = dialog_Id;
                        sendMsg_RANCH_GO_BATTLE_MSG((byte) 1, (byte) 0);
                        break;
                    case 1:
                        pre_dialog_Id = Dialog_Territory;
                        sendMsg_RANCH_SPRITE_BEAST_BAG_MSG((byte) 4);
                        break;
                    default:
                        break;
                }
                if (keyCode == -5 || keyCode == -6) {
                    menu = null;
                    GDataManager.SystemGC();
                }
            }
        } else if (keyCode == -7) {
            dialog_Id = -1;
            menu = null;
            back();
        } else if (keyCode == -5 || keyCode == -6) {
            index1_Selected = index1;
            menu = new UI_Menu(new String[]{
                VnNN.t("Xem chi tiết chiếm đóng"),
                VnNN.t("Xuất chinh")
            });
        } else if (keyCode == -1) {
            keyProcess_Territory_Move(0);
        } else if (keyCode == -2) {
            keyProcess_Territory_Move(1);
        } else if (keyCode == -3) {
            keyProcess_Territory_Move(2);
        } else if (keyCode == -4) {
            keyProcess_Territory_Move(3);
        }
    }

    /**
     * From territory 7, moving right (column 3) goes to 8 and stops there if 8 is open. If not, it
     * continues to 9, the right-hand neighbour of 8, and so on. It restores the start index when
     * it reaches a closed territory with no further neighbour in that direction.
     */
    private void keyProcess_Territory_Move(int direction) {
        // walk in the direction until an open territory is found, else stay
        byte resetIndex = index1;
        while (territoryPoint_near[index1][direction] > -1) {
            index1 = territoryPoint_near[index1][direction];
            if (territoryPoint_isOpen[index1] >= 1) {
                break;
            }
            if (territoryPoint_near[index1][direction] <= -1) {
                index1 = resetIndex;
                break;
            }
        }
    }

    /**
     * Back and -6 leave a detail dialog according to pre_dialog_Id. The map and the plain lists
     * are re-entered by assignment. Mount lists go through setDialogId, so init_BattleHorse_List
     * rebuilds the grid, and the cursor is restored from index1 or index1_Selected, reset to 0
     * when out of range. The expedition result returns to the map. The arrow keys scroll the list.
     */
    private void keyProcess_details(int keyCode) {
        if (keyCode == -7 || keyCode == -6) {
            switch (pre_dialog_Id) {
                case Dialog_House_Update:
                case Dialog_Territory:
                case Dialog_Resource_PlunderList:
                    dialog_Id = pre_dialog_Id;
                    break;
                case Dialog_BattleHorse_List_Resource_Get:
                case Dialog_BattleHorse_List_Resource_Revenge:
                    setDialogId(pre_dialog_Id);
                    // Back from the mount list leads to the plunder or revenge list again.
                    pre_dialog_Id = dialog_Id == Dialog_BattleHorse_List_Resource_Get ? Dialog_Resource_PlunderList : Dialog_Resource_Plunder_Revange;
                    // Here index1 holds the mount index that keyProcess_BattleHorse_List saved
                    // before the details request.
                    if (index1 > mountsInStable.length - 1 || index1 < 0) {
                        index1 = 0;
                    }
                    ((UI_SpriteBox) ui.getUI((byte) 0)).setIdx(index1);
                    break;
                case Dialog_BattleHorse_Function:
                case Dialog_BattleHorse_List_Resource_Protect:
                case Dialog_BattleHorse_Develop:
                case Dialog_BattleHorse_List_Study_Skill:
                    setDialogId(pre_dialog_Id);
                    UI_SpriteBox spriteBox = (UI_SpriteBox) ui.getUI((byte) 0);
                    if (index1_Selected > mountsInStable.length - 1 || index1_Selected < 0) {
                        index1_Selected = 0;
                    }
                    spriteBox.setIdx(index1_Selected);
                    break;
                case Dialog_BattleHorse_List_Territory:
                    dialog_Id = Dialog_Territory;
                    break;
                default:
                    back();
            }

        } else if (keyCode == -1 || keyCode == -4) {
            if (list != null) {
                list.keyEvent(keyCode);
            }
        } else if (keyCode == -2 || keyCode == -3) {
            if (list != null) {
                list.keyEvent(keyCode);
            }
        }
    }

    /**
     * Hit test for the develop picker. A tap on the option already selected, with focusBarIndex 0,
     * returns -5; a tap on any other option selects it. The lower row sets focus 2 and commits
     * index1, and the two command areas return -6 and -7. -1000 means the tap maps to no key.
     */
    private int pointer_BattleHorse_Develop_TimeList() {
        int allHeight = ((developOptions.length >> 1) + 2 + 1 + 2 + 1) * Defaults.sfh;
        leftX = Defaults.DIALOG_LEFTX + Defaults.sfw;
        topY = ((Defaults.CANVAS_H - allHeight) >> 1);
        topY += 2;

        topY += Defaults.sfh;
        if (Util.bInRect(PointerUtil.releaseX, PointerUtil.releaseY, leftX + 8, topY - 1, Defaults.sf.stringWidth(developOptions[0]), Defaults.sfh + 2)) {
            if (index1 == 0 && focusBarIndex == 0) {
                return -5;
            }
            index1_Selected = -1;
            focusBarIndex = 0;
            index1 = 0;
        }
        topY += Defaults.sfh;

        for (int i = 1; i < developOptions.length; i++) {
            if (Util.bInRect(PointerUtil.releaseX, PointerUtil.releaseY, leftX + 8, topY - 1, 180 - (Defaults.sfw * 3), Defaults.sfh + 2)) {
                if (index1 == i && focusBarIndex == 0) {
                    return -5;
                }
                index1_Selected = -1;
                focusBarIndex = 0;
                index1 = (byte) i;
            }
            i++;
            if (i > developOptions.length - 1) {
                break;
            }
            if (Util.bInRect(PointerUtil.releaseX, PointerUtil.releaseY, Defaults.CANVAS_WW, topY - 1, 180 - (Defaults.sfw * 3), Defaults.sfh + 2)) {
                if (index1 == i && focusBarIndex == 0) {
                    return -5;
                }
                index1_Selected = -1;
                focusBarIndex = 0;
                index1 = (byte) i;
            }
            topY += Defaults.sfh;
        }
        topY += Defaults.sfh + 4;
        if (Util.bInRect(PointerUtil.releaseX, PointerUtil.releaseY, leftX + Defaults.sfw, topY - 1, 180 - (Defaults.sfw * 3), Defaults.sfh + 2)) {
            if (focusBarIndex == 2) {
                return -5;
            }
            index1_Selected = index1;
            focusBarIndex = 2;
        }
        topY += Defaults.sfh + 8;
        if (Util.bInRect(PointerUtil.releaseX, PointerUtil.releaseY, leftX + Defaults.sfw, topY - 1, (Defaults.sfw << 2), (Defaults.sfh << 1))) {
            return -6;
        } else if (Util.bInRect(PointerUtil.releaseX, PointerUtil.releaseY, Defaults.DIALOG_LEFTX + 360 - (Defaults.sfw << 3), topY - 1, (Defaults.sfw << 3), (Defaults.sfh << 1))) {
            return -7;
        }
        return -1000;
    }

    /**
     * While the menu is open, the menu itself resolves the tap; otherwise there is nothing to hit.
     */
    private int pointer_BattleHorse_Function() {
        if (menu != null) {
            return menu.pointerVectorMenu();
        }
        return -1000;
    }

    /**
     * Same rectangle as the action button that draw_BattleHorse_List paints for the plunder,
     * expedition and revenge lists; -6 is the key those lists treat as send.
     */
    private int pointer_BattleHorse_List_Territory() {
        if (Util.bInRect(PointerUtil.releaseX, PointerUtil.releaseY, Defaults.DIALOG_LEFTX + 360 - Defaults.sfw * 5, 234, 60, Defaults.sfh)) {
            return -6;
        }
        return -1000;
    }

    /**
     * Row taps select, and a tap on the selected row returns -5 to learn it. The checks after the
     * rows do not exclude each other: a tap on the checkbox row flips selectTool, one on refresh
     * sends type 2 while index1_Selected is 0, and one in the bottom centre returns -6.
     */
    private int pointer_BattleHorse_Skill() {
        // same layout as draw_BattleHorse_Skill
        topY = 28;
        leftX = 0;
        rolling_start_Index = 0;
        rolling_end_Index = (byte) (200 / Defaults.sfh);
        topY = 30;
        leftX = 180;
        rolling_end_Index -= 5;
        topY += Defaults.sfh;

        topY += (Defaults.sfh >> 1);
        if (rolling_end_Index > skills.length) {
            rolling_end_Index = (byte) skills.length;
        }
        if (index1 > rolling_end_Index - 1) {
            rolling_start_Index += index1 - rolling_end_Index + 1;
            rolling_end_Index += index1 - rolling_end_Index + 1;
        }
        for (int i = rolling_start_Index; i < rolling_end_Index; i++) {
            if (Util.bInRect(PointerUtil.releaseX, PointerUtil.releaseY, Defaults.DIALOG_LEFTX + 5, topY + Defaults.sfh * (i - rolling_start_Index), 350, Defaults.sfh)) {
                if (index1 == i) {
                    return -5;
                }
                index1 = (byte) i;
            }
        }
        if (Util.bInRect(PointerUtil.releaseX, PointerUtil.releaseY, Defaults.DIALOG_LEFTX + 5, 228 - Defaults.sfh * 2 - 4, 180, Defaults.sfh + 8)) {
            selectTool = (byte) ((selectTool + 1) % 2);
        }
        if (Util.bInRect(PointerUtil.releaseX, PointerUtil.releaseY, Defaults.DIALOG_LEFTX + 360 - Defaults.sfw * 5, 228 - Defaults.sfh * 2 + 6, 60, Defaults.sfh << 1)) {
            if (index1_Selected == 0) {
                sendMsg_RANCH_BATTLE_STUDY_SKILL_MSG((byte) 2, (byte) 0);
            }
        }
        if (Util.bInRect(PointerUtil.releaseX, PointerUtil.releaseY, Defaults.CANVAS_WW - 30, 234, 60, Defaults.sfh << 1)) {
            return -6;
        }
        return -1000;
    }

    /**
     * Uses the same window as draw_House_list. A tap on the row already under the cursor returns
     * -5, which keyProcess_House_list treats as confirm.
     */
    private int pointer_House_list() {
        topY = 31;
        leftX = 0;
        rolling_start_Index = 0;
        rolling_end_Index = (byte) ((Defaults.CANVAS_H - topY - 36) / Defaults.sfh);
        leftX = 180;
        topY += Defaults.sfh;

        topY += (Defaults.sfh >> 1);
        if (rolling_end_Index > houseItems.length) {
            rolling_end_Index = (byte) houseItems.length;
        }
        if (index1 > rolling_end_Index - 1) {
            rolling_start_Index += index1 - rolling_end_Index + 1;
            rolling_end_Index += index1 - rolling_end_Index + 1;
        }
        for (int i = rolling_start_Index; i < rolling_end_Index; i++) {
            if (Util.bInRect(PointerUtil.releaseX, PointerUtil.releaseY, Defaults.DIALOG_LEFTX + 5, topY + Defaults.sfh * (i - rolling_start_Index), 350, Defaults.sfh)) {
                if (index1 == i) {
                    return -5;
                }
                index1 = (byte) i;
            }
        }
        return -1000;
    }

    /**
     * Mirrors the grid of draw_Library. A first tap selects an icon, and a second tap on the same
     * icon returns -5, the study key.
     */
    private int pointer_Library() {
        int middleWidth = (28) * 11;
        middleWidth = (360 - middleWidth) >> 1;
        int middleHeight = 28;
        int startX = middleWidth + Defaults.DIALOG_LEFTX;
        topY = 35;
        if (books != null || books.length > 0) {
            for (int i = 0; i < books.length; i++) {
                if (i > 0 && i % 11 == 0) {
                    topY += middleHeight;
                }
                if (Util.bInRect(PointerUtil.releaseX, PointerUtil.releaseY, startX + (i % 11) * middleHeight, topY,
                        middleHeight, middleHeight)) {
                    if (index1 != i) {
                        index1 = (byte) i;
                    } else if (index1 == i) {
                        return -5;
                    }
                }
            }
        }
        return -1000;
    }

    /**
     * A tap on the screen's input area opens its input form with a prompt; the method never maps
     * the tap to a key.
     */
    private int pointer_MaterialOutput_Merge() {
        if (screen.isPointerOnInputArea()) {
            screen.showFormContr(43, false, VnNN.t("Hãy nhập:"), 0);
        }
        return -1000;
    }

    /**
     * The refresh area sends a type 2 view request for a new player list. The method returns -1000
     * even on a hit, so no key follows.
     */
    private int pointer_Resource_PlunderList() {
        if (Util.bInRect(PointerUtil.releaseX, PointerUtil.releaseY, Defaults.CANVAS_WW - 30, 234, 60, Defaults.sfh)) {
            sendMsg_RANCH_SPRITE_BEAST_SET_VIEW_MSG((byte) 2, (byte) 0);
        }
        return -1000;
    }

    private int pointer_Territory() {
        if (menu != null) {
            return menu.pointerVectorMenu();
        }
        return -1000;
    }

    /**
     * Reads a count and that many name/value string pairs, then opens the mount details dialog and
     * fills its list.
     */
    private void processMessage_RANCH_BATTLE_DETAILS_MSG() {
        byte value = readBuffer.getByte();
        String msg[][] = new String[value][2];
        for (int i = 0; i < value; i++) {
            msg[i][0] = readBuffer.getString();
            msg[i][1] = readBuffer.getString();
        }
        setDialogId(Dialog_Battle_Details);
        init_list(msg, 0L, null);
    }

    /**
     * A first byte of 0 means the time options follow, and the picker opens. Otherwise a second
     * status byte is read. Non-zero brings the updated mount, matched by id and reread in place,
     * then a message shown as alert 306 and a return to the mount grid with its cursor restored.
     * Zero brings a message raised as alert 756, whose confirm resends the request with action 1.
     */
    private void processMessage_RANCH_BATTLE_DEVELEPE_MSG() {
        if (readBuffer.getByte() == 0) {
            byte value = readBuffer.getByte();
            // The array is reallocated only when the count changes; every slot is rewritten
            // anyway.
            if (developOptions == null || developOptions.length != value) {
                developOptions = new String[value];
            }
            for (int i = 0; i < value; i++) {
                developOptions[i] = readBuffer.getString();
            }
            setDialogId(Dialog_BattleHorse_Develop_TimeList);
        } else if (readBuffer.getByte() != 0) {
            int id = readBuffer.getInt();
            for (int i = 0; i < mountsInStable.length; i++) {
                if (mountsInStable[i].id == id) {
                    mountsInStable[i].read_OnRanchNew(readBuffer, id);
                    break;
                }
            }
            addAlert(readBuffer.getString(), 306);
            setDialogId(Dialog_BattleHorse_Develop);
            UI_SpriteBox spriteBox = (UI_SpriteBox) ui.getUI((byte) 0);
            if (index1_Selected > mountsInStable.length - 1 || index1_Selected < 0) {
                index1_Selected = 0;
            }
            spriteBox.setIdx(index1_Selected);
        } else {
            addAlert(readBuffer.getString(), 756);
        }
    }

    /**
     * Type 2 with a zero status byte asks for confirmation (alert 757). Type 1 carries a status
     * byte; on 1 a flag byte says whether one skill follows, reread in place by id, and then come
     * the reiki left and a message. Type 0, or type 2 with a non-zero status, reads the full skill
     * list, the reiki and one caption into developOptions[0], then opens the skill dialog. Other
     * types read nothing more.
     */
    private void processMessage_RANCH_BATTLE_STUDY_SKILL_MSG() {
        type = readBuffer.getByte();
        if (type == 2 && readBuffer.getByte() == 0) {
            addAlert(readBuffer.getString(), 757);
        } else if (type != 0 && type != 2) {
            if (type == 1) {
                // 改一个技能等级，以及灵气
                if (readBuffer.getByte() == 1) {
                    if (readBuffer.getByte() == 1) {
                        byte id = readBuffer.getByte();
                        for (int i = 0; i < skills.length; i++) {
                            if (skills[i].getId() == id) {
                                skills[i].read(readBuffer, id);
                                break;
                            }
                        }
                    }
                    leftReikiValue = readBuffer.getInt();
                    addAlert(readBuffer.getString(), 306);
                } else {
                    addAlert(readBuffer.getString(), 757);
                }
            }
        } else {
            byte value = readBuffer.getByte();
            if (skills == null || skills.length != value) {
                skills = new Skill[value];
            }
            for (int i = 0; i < value; i++) {
                skills[i] = new Skill();
                skills[i].read(readBuffer);
            }
            leftReikiValue = readBuffer.getInt();
            if (developOptions == null || developOptions.length != 1) {
                developOptions = new String[1];
            }
            developOptions[0] = readBuffer.getString();
            setDialogId(Dialog_BattleHorse_Skill);
        }

    }

    /**
     * A first byte of 0 brings a count and then entries that each start with their own id, used as
     * the slot index, so ids must be below the count; a failed read empties the slot. Otherwise a
     * status byte follows: 0 raises alert 754 and returns before the cooldown is read, while
     * anything else rereads one book and sets Book.expAdd to the change. Both paths that do not
     * return end by reading the cooldown.
     */
    private void processMessage_RANCH_BOOK_STUDY_MSG() {
        if (readBuffer.getByte() == 0) {
            byte value = readBuffer.getByte();
            if (books == null || books.length != value) {
                books = new Book[value];
            }
            for (int i = 0; i < value; i++) {
                byte id = readBuffer.getByte();
                books[id] = new Book();
                if (books[id].read(readBuffer, id) == false) {
                    books[id] = null;
                }
            }
            setDialogId(Dialog_Library);
        } else {
            if (readBuffer.getByte() == 0) {
                addAlert(readBuffer.getString(), 754);
                return;
            }
            byte id = readBuffer.getByte();
            if (books[id].read(readBuffer, id) == false) {
                books[id] = null;
            }
            Book.expAdd = readBuffer.getInt();
        }
        Book.cdTime = readBuffer.getLong();
    }

    /**
     * Type 0 fills the house list and type 1 the upgrade lines, each wrapped to 360 − sfw. Type 2
     * reports the result: status 0 asks for confirmation through alert 753, and anything else
     * shows a message as alert 306.
     */
    private void processMessage_RANCH_CONST_LEVELUP_MSG() {
        type = readBuffer.getByte();
        if (type == 0) {
            byte value = readBuffer.getByte();
            if (houseItems == null || houseItems.length != value) {
                houseItems = new HouseItem[value];
            }
            for (int i = 0; i < value; i++) {
                houseItems[i] = new HouseItem();
                houseItems[i].read(readBuffer);
            }
            setDialogId(Dialog_House_list);
        } else if (type == 1) {
            byte value = readBuffer.getByte();
            if (tagStrings == null || tagStrings.length != value) {
                tagStrings = new TagString[value];
            }
            for (int i = 0; i < value; i++) {
                tagStrings[i] = new TagString(readBuffer.getString(), ClientPalette.FBTopFontColor, (short) (360 - Defaults.sfw));
            }
            setDialogId(Dialog_House_Update);
        } else if (type == 2) {

            if (readBuffer.getByte() == 0) {
                addAlert(readBuffer.getString(), 753);
            } else {
                addAlert(readBuffer.getString(), 306);
            }
        }
    }

    /**
     * The sub-type goes into a local, so the type field keeps its old value and alert 750 is
     * confirmed with a fixed type 2. Type 0 brings 36 records, each led by its own index and
     * holding an open flag and an owner, then morale, and opens the map. Type 1 brings text lines
     * and the occupation time, shown with a running count. Other types bring a status: 0 asks for
     * confirmation; otherwise an optional changed territory and the result lines follow.
     */
    private void processMessage_RANCH_GO_BATTLE_MSG() {
        byte type = readBuffer.getByte();
        if (type == 0) {
            if (territoryPoint_isTerritory == null || territoryPoint_isTerritory.length != territory_Num) {
                territoryPoint_isTerritory = new int[territory_Num];
            }
            if (territoryPoint_isOpen == null || territoryPoint_isOpen.length != territory_Num) {
                territoryPoint_isOpen = new byte[territory_Num];
            }
            // Records may arrive in any order because each carries its index; the loop count is
            // fixed at 36.
            for (int i = 0; i < territory_Num; i++) {
                byte index = readBuffer.getByte();
                territoryPoint_isOpen[index] = readBuffer.getByte();
                territoryPoint_isTerritory[index] = readBuffer.getInt();
            }
            Morale = readBuffer.getInt();
            setDialogId(Dialog_Territory);

        } else if (type == 1) {
            byte value = readBuffer.getByte();
            String msg[] = new String[value];
            for (int i = 0; i < value; i++) {
                msg[i] = readBuffer.getString();
            }
            leftTime = readBuffer.getLong();
            setDialogId(Dialog_Territory_Details);
            init_list(new String[][]{msg}, leftTime, VnNN.t("Thời gian chiếm:"));
        } else {
            if (readBuffer.getByte() == 0) {
                addAlert(readBuffer.getString(), 750);
            } else {
                if (readBuffer.getByte() == 1) {
                    byte index = readBuffer.getByte();
                    territoryPoint_isOpen[index] = readBuffer.getByte();
                    territoryPoint_isTerritory[index] = readBuffer.getInt();
                }
                byte value = readBuffer.getByte();
                String msg_Str[] = new String[value];
                for (int i = 0; i < value; i++) {
                    msg_Str[i] = readBuffer.getString();
                }
                setDialogId(Dialog_Territory_Result);
                init_list(new String[][]{msg_Str}, 0L, null);

            }
        }

    }

    /**
     * Reads the material list and reuses the existing Material objects. The dialog switch for
     * command 748 happens in processLodingBack, not here.
     */
    private void processMessage_RANCH_RESOURCE_MIX_MSG() {
        byte value = readBuffer.getByte();
        if (materials == null || materials.length != value) {
            materials = new Material[value];
        }
        GDataManager.SystemGC();
        for (byte i = 0; i < value; i++) {
            if (materials[i] == null) {
                materials[i] = new Material(readBuffer);
            } else {
                materials[i].read(readBuffer);
            }
        }
    }

    /**
     * Stores the sub-type so that confirming alert 760 resends the same change with action 1.
     */
    private void processMessage_RANCH_ROLE_HORSE_CHANGE_MSG() {
        type = readBuffer.getByte();
        if (readBuffer.getByte() == 0) {
            addAlert(readBuffer.getString(), 760);
        } else {
            addAlert(readBuffer.getString(), 306);
        }
    }

    /**
     * Type 5 carries a status byte first; 0 hands over to the BattleMounts dialog and returns.
     * Otherwise a count of mounts follows. The array is kept when the count matches, a failed read
     * empties a slot, and type 5 clears every pick mark. A count of 0 or less drops the array. The
     * type then picks the mount list: 0 develop, 1 protect, 2 skill study, 3 plunder, 4
     * expedition, 5 function, 6 revenge.
     */
    private void processMessage_RANCH_SPRITE_BEAST_BAG_MSG() {
        byte type = readBuffer.getByte();
        if (type == 5 && readBuffer.getByte() == 0) {
            screen.setDialog((short) 181);
            BattleMounts.getInstance().setDialog((byte) 0);
            return;
        }
        byte value = readBuffer.getByte();
        if (value > 0) {
            if (mountsInStable == null || mountsInStable.length != value) {
                mountsInStable = new RanchNew_Battle[value];
            }
            for (int i = 0; i < mountsInStable.length; i++) {
                if (mountsInStable[i] == null) {
                    mountsInStable[i] = new RanchNew_Battle();
                }
                if (mountsInStable[i].read_OnRanchNew(readBuffer) == false) {
                    mountsInStable[i] = null;
                }
                if (type == 5 && mountsInStable[i] != null) {
                    mountsInStable[i].state = 0;
                }
            }
        } else {
            mountsInStable = null;
            GDataManager.SystemGC();
        }
        switch (type) {
            case 0:
                setDialogId(Dialog_BattleHorse_Develop);
                break;
            case 1:
                setDialogId(Dialog_BattleHorse_List_Resource_Protect);
                break;
            case 2:
                setDialogId(Dialog_BattleHorse_List_Study_Skill);
                break;
            case 3:
                setDialogId(Dialog_BattleHorse_List_Resource_Get);
                break;
            case 4:
                setDialogId(Dialog_BattleHorse_List_Territory);
                break;
            case 5:
                setDialogId(Dialog_BattleHorse_Function);
                break;
            case 6:
                setDialogId(Dialog_BattleHorse_List_Resource_Revenge);
                break;
            default:
                break;
        }
    }

    /**
     * Type 1 brings the protect details lines. Type 0 brings a status: non-zero flips the matching
     * mount between 0 and 1 and shows the message. Zero asks for confirmation with alert 752,
     * which resends with the stored type and action 1.
     */
    private void processMessage_RANCH_SPRITE_BEAST_SET_MSG() {
        type = readBuffer.getByte();
        if (type == 1) {
            byte value = readBuffer.getByte();
            String msg[] = new String[value];
            for (int i = 0; i < value; i++) {
                msg[i] = readBuffer.getString();
            }
            setDialogId(Dialog_BattleHorse_Resource_Protect_Details);
            init_list(new String[][]{msg}, 0L, null);
        } else if (type == 0) {
            if (readBuffer.getByte() != 0) {
                int id = readBuffer.getInt();
                for (int i = 0; i < mountsInStable.length; i++) {
                    if (mountsInStable[i].id == id) {
                        if (mountsInStable[i].state == 0) {
                            mountsInStable[i].state = 1;
                        } else {
                            mountsInStable[i].state = 0;
                        }
                        break;
                    }
                }
                addAlert(readBuffer.getString(), 306);

            } else {
                addAlert(readBuffer.getString(), 752);
            }
        }
    }

    /**
     * Type 0 brings the revenge list, whose count comes as an int rather than a byte. Type 1
     * brings a status: 0 asks for confirmation with alert 758; otherwise the fight result lines
     * open the result dialog.
     */
    private void processMessage_RANCH_SPRITE_BEAST_SET_REVANGE_MSG() {
        type = readBuffer.getByte();
        if (type == 0) {
            int value = readBuffer.getInt();

            if (plunderItemList == null || plunderItemList.length != value) {
                plunderItemList = new PlunderItem[value];
            }
            for (int i = 0; i < value; i++) {
                plunderItemList[i] = new PlunderItem();
                plunderItemList[i].read_RevangeList(readBuffer);
            }
            setDialogId(Dialog_Resource_Plunder_Revange);
        } else if (type == 1) {
            if (readBuffer.getByte() == 0) {
                addAlert(readBuffer.getString(), 758);
            } else {
                byte value = readBuffer.getByte();
                String msg[] = new String[value];
                for (int i = 0; i < value; i++) {
                    msg[i] = readBuffer.getString();
                }
                setDialogId(Dialog_Result_Details);
                init_list(new String[][]{msg}, 0L, null);
            }
        }

    }

    /**
     * One byte follows the type, and for types 1 and 2 it acts as a status. Type 2 with 0 asks for
     * confirmation. Type 0, or type 2 otherwise, reads a count, the player rows and the shared
     * reward name, then opens the plunder list. Type 1 with a non-zero status shows the fight
     * result lines.
     */
    private void processMessage_RANCH_SPRITE_BEAST_SET_VIEW_MSG() {
        type = readBuffer.getByte();
        byte value = readBuffer.getByte();
        if (type == 2 && value == 0) {
            addAlert(readBuffer.getString(), 751);
        } else if (type == 0 || type == 2) {
            value = readBuffer.getByte();
            if (plunderItemList == null || plunderItemList.length != value) {
                plunderItemList = new PlunderItem[value];
            }
            for (int i = 0; i < value; i++) {
                plunderItemList[i] = new PlunderItem();
                plunderItemList[i].read_ResourceList(readBuffer);
            }
            PlunderItem.readStaticAttribute(readBuffer);
            setDialogId(Dialog_Resource_PlunderList);
        } else if (type == 1) {
            if (value == 0) {
                addAlert(readBuffer.getString(), 751);
            } else {
                value = readBuffer.getByte();
                String msg[] = new String[value];
                for (int i = 0; i < value; i++) {
                    msg[i] = readBuffer.getString();
                }
                setDialogId(Dialog_Result_Details);
                init_list(new String[][]{msg}, 0L, null);
            }
        }
    }

    /**
     * A first byte of 0 stores the store id. Otherwise a status follows: 0 asks for confirmation
     * with alert 759, which resends a store request with type 1.
     */
    private void processMessage_RANCH_STORE_MSG() {
        if (readBuffer.getByte() == 0) {
            storeId = readBuffer.getInt();
        } else {
            if (readBuffer.getByte() == 0) {
                addAlert(readBuffer.getString(), 759);
            } else {
                addAlert(readBuffer.getString(), 306);
            }
        }
    }

    /**
     * Reads name/value pairs for the ranch overview and opens it as a two-cell list.
     */
    private void processMessage_RANCH_TOTAL_DETAILS_MSG() {
        byte value = readBuffer.getByte();
        String msg[][] = new String[value][2];
        for (int i = 0; i < value; i++) {
            msg[i][0] = readBuffer.getString();
            msg[i][1] = readBuffer.getString();
        }
        setDialogId(Dialog_Total_Details);
        init_list(msg, 0L, null);

    }

    /**
     * Refuses with a notice unless the sprite box index lies inside mountsInStable. Then it marks
     * the world as loading and sends that mount's id as command 761.
     */
    private boolean sendMsg_RANCH_BATTLE_DETAILS_MSG() {
        UI_SpriteBox spriteBox = (UI_SpriteBox) ui.getUI((byte) 0);
        if (spriteBox.getIdx() > mountsInStable.length - 1 || spriteBox.getIdx() < 0) {
            addMsg(VnNN.t("Hãy chọn linh thú trước."));
            return false;
        }
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(mountsInStable[spriteBox.getIdx()].id);
        return network.SendData(761, sendBuffer.toBuffer());
    }

    /**
     * Payload: type, action, the chosen time option (index1) for type 1 only, then the mount id.
     * Type 0 asks for the options; type 1 develops.
     */
    private boolean sendMsg_RANCH_BATTLE_DEVELEPE_MSG(byte type, byte actionId) {
        UI_SpriteBox spriteBox = (UI_SpriteBox) ui.getUI((byte) 0);
        if (spriteBox.getIdx() > mountsInStable.length - 1 || spriteBox.getIdx() < 0) {
            addMsg(VnNN.t("Hãy chọn linh thú trước."));
            return false;
        }
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(type);
        sendBuffer.putByte(actionId);
        if (type == 1) {
            sendBuffer.putByte(index1);
        }
        sendBuffer.putInt(mountsInStable[spriteBox.getIdx()].id);
        return network.SendData(756, sendBuffer.toBuffer());
    }

    /**
     * Payload: type and mount id, then for type 1 the action, checkbox value and skill row, or for
     * type 2 the action alone. A type 2 send flips index1_Selected from 0 to 1, so later refresh
     * taps are ignored. A confirmed resend flips it back, and a cancelled alert 757 resets it.
     */
    private boolean sendMsg_RANCH_BATTLE_STUDY_SKILL_MSG(byte type, byte actionId) {
        UI_SpriteBox spriteBox = (UI_SpriteBox) ui.getUI((byte) 0);
        if (spriteBox.getIdx() > mountsInStable.length - 1 || spriteBox.getIdx() < 0) {
            addMsg(VnNN.t("Hãy chọn linh thú trước."));
            return false;
        }
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(type);
        sendBuffer.putInt(mountsInStable[spriteBox.getIdx()].id);
        if (type == 1) {
            sendBuffer.putByte(actionId);
            sendBuffer.putByte(selectTool);
            sendBuffer.putByte(index1);
        } else if (type == 2) {
            index1_Selected = (byte) ((index1_Selected + 1) % 2);
            sendBuffer.putByte(actionId);
        }
        return network.SendData(757, sendBuffer.toBuffer());
    }

    /**
     * Payload: the action and the id of the book under the cursor.
     */
    private boolean sendMsg_RANCH_BOOK_STUDY_MSG(byte actionId) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(actionId);
        sendBuffer.putByte(books[index1].getId());
        return network.SendData(754, sendBuffer.toBuffer());
    }

    /**
     * Payload: type, the id of the committed house, and for type 2 the action.
     * keyProcess_House_list sets index1_Selected before any of these requests.
     */
    private boolean sendMsg_RANCH_CONST_LEVELUP_MSG(byte type, byte actionId) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(type);
        sendBuffer.putByte(houseItems[index1_Selected].getId());
        if (type == 2) {
            sendBuffer.putByte(actionId);
        }
        return network.SendData(753, sendBuffer.toBuffer());
    }

    /**
     * Type 2, the expedition, sends the territory in index1_Selected, the action and the id of the
     * mount under the cursor, and only when that mount carries mark 6. Other types send the
     * territory alone.
     */
    private boolean sendMsg_RANCH_GO_BATTLE_MSG(byte type, byte actionId) {
        if (type == 2) {
            Vector id = new Vector();
            UI_SpriteBox spriteBox = (UI_SpriteBox) ui.getUI((byte) 0);
            if (spriteBox.getIdx() < mountsInStable.length) {
                if (mountsInStable[spriteBox.getIdx()].state == 6) {
                    id.addElement(new Integer(mountsInStable[spriteBox.getIdx()].id));
                }
            }
            if (id.size() < 1) {
                addMsg(VnNN.t("Hãy chọn linh thú trước."));
                return false;
            }
            setLoadingState(GameWorld.ONLOADING);
            sendBuffer.clearSend();
            sendBuffer.putByte(type);
            sendBuffer.putByte(index1_Selected);
            sendBuffer.putByte(actionId);
            sendBuffer.putInt(((Integer) id.elementAt(0)));
            return network.SendData(750, sendBuffer.toBuffer());
        } else {
            setLoadingState(GameWorld.ONLOADING);
            sendBuffer.clearSend();
            sendBuffer.putByte(type);
            sendBuffer.putByte(index1_Selected);
            return network.SendData(750, sendBuffer.toBuffer());
        }
    }

    /**
     * Payload: the id of the material under the cursor and the typed count as an int.
     */
    private boolean sendMsg_RANCH_RESOURCE_MIX_MSG() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(materials[index1].getId());
        sendBuffer.putInt(Integer.valueOf(inputNum.toString()));
        return network.SendData(748, sendBuffer.toBuffer());
    }

    /**
     * Type 0 sends the action and the id of the mount under the cursor; other types send the type
     * alone.
     */
    private boolean sendMsg_RANCH_SPRITE_BEAST_SET_MSG(byte type, byte actionId) {
        if (type == 0) {
            UI_SpriteBox spriteBox = (UI_SpriteBox) ui.getUI((byte) 0);
            if (spriteBox.getIdx() > mountsInStable.length - 1 || spriteBox.getIdx() < 0) {
                addMsg(VnNN.t("Hãy chọn linh thú trước."));
                return false;
            }
            setLoadingState(GameWorld.ONLOADING);
            sendBuffer.clearSend();
            sendBuffer.putByte(type);
            sendBuffer.putByte(actionId);
            sendBuffer.putInt(mountsInStable[spriteBox.getIdx()].id);
        } else {
            setLoadingState(GameWorld.ONLOADING);
            sendBuffer.clearSend();
            sendBuffer.putByte(type);
        }

        return network.SendData(752, sendBuffer.toBuffer());
    }

    /**
     * Sends the revenge target's role id and time from the committed row, then a count and the ids
     * of the marked mounts. Only the mount under the cursor is checked, so the count is 0 or 1,
     * and 0 is refused.
     */
    private boolean sendMsg_RANCH_SPRITE_BEAST_SET_REVANGE_MSG(byte actionId) {
        Vector id = new Vector();
        UI_SpriteBox spriteBox = (UI_SpriteBox) ui.getUI((byte) 0);
        if (spriteBox.getIdx() < mountsInStable.length) {
            if (mountsInStable[spriteBox.getIdx()].state == 5) {
                id.addElement(new Integer(mountsInStable[spriteBox.getIdx()].id));
            }
        }
        if (id.size() < 1) {
            addMsg(VnNN.t("Hãy chọn linh thú trước."));
            return false;
        }
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(actionId);
        sendBuffer.putInt(plunderItemList[index1_Selected].getRoleId());
        sendBuffer.putLong(plunderItemList[index1_Selected].getTime());
        sendBuffer.putByte((byte) id.size());
        for (int i = 0; i < id.size(); i++) {
            sendBuffer.putInt(((Integer) id.elementAt(i)).intValue());
        }
        return network.SendData(758, sendBuffer.toBuffer());
    }

    /**
     * Type 1 attacks: the committed plunder row's role id follows, then the marked mount under the
     * cursor, as in the revenge request. Other types send only the type and the second argument,
     * which acts as the action byte.
     */
    private boolean sendMsg_RANCH_SPRITE_BEAST_SET_VIEW_MSG(byte type, byte id) {
        Vector spriteBeastId = new Vector();
        if (type == 1) {
            UI_SpriteBox spriteBox = (UI_SpriteBox) ui.getUI((byte) 0);
            if (spriteBox.getIdx() < mountsInStable.length) {
                if (mountsInStable[spriteBox.getIdx()].state == 5) {
                    spriteBeastId.addElement(new Integer(mountsInStable[spriteBox.getIdx()].id));
                }
            }
            if (spriteBeastId.size() < 1) {
                addMsg(VnNN.t("Hãy chọn linh thú trước."));
                return false;
            }
        }
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(type);
        sendBuffer.putByte(id);
        if (type == 1) {
            sendBuffer.putInt(plunderItemList[index1_Selected].getRoleId());
            sendBuffer.putByte((byte) spriteBeastId.size());
            for (int i = 0; i < spriteBeastId.size(); i++) {
                sendBuffer.putInt(((Integer) spriteBeastId.elementAt(i)).intValue());
            }
        }
        return network.SendData(751, sendBuffer.toBuffer());
    }

    /**
     * The develop picker and the merge input are drawn on top of the list they belong to, so that
     * list's data must stay loaded while they are open.
     */
    @Override
    public void draw(Graphics g, short tag) {
        switch (dialog_Id) {
            case Dialog_MaterialOutput:
                draw_MaterialList(g);
                break;
            case Dialog_BattleHorse_Function:
            case Dialog_BattleHorse_List_Resource_Protect:
            case Dialog_BattleHorse_List_Resource_Get:
            case Dialog_BattleHorse_List_Territory:
            case Dialog_BattleHorse_Develop:
            case Dialog_BattleHorse_List_Study_Skill:
            case Dialog_BattleHorse_List_Resource_Revenge:
                draw_BattleHorse_List(g);
                break;
            case Dialog_MaterialOutput_Merge:
                draw_MaterialList(g);
                screen.functionPaintSaleInputNum(VnNN.t("Hợp thành") + materials[index1].getName() + VnNN.t(" Số lần"), -1, inputNum.toString(), g);
                break;
            case Dialog_House_list:
                draw_House_list(g);
                break;
            case Dialog_House_Update:
                draw_House_Update(g);
                break;
            case Dialog_House_Details:
            case Dialog_BattleHorse_Resource_Protect_Details:
            case Dialog_Battle_Details:
            case Dialog_Total_Details:
            case Dialog_Result_Details:
            case Dialog_Territory_Details:
            case Dialog_Territory_Result:
                draw_details(g);
                break;
            case Dialog_Library:
                draw_Library(g);
                break;
            case Dialog_BattleHorse_Skill:
                draw_BattleHorse_Skill(g);
                break;
            case Dialog_BattleHorse_Develop_TimeList:
                draw_BattleHorse_List(g);
                draw_BattleHorseDevelop(g);
                break;
            case Dialog_Territory:
                draw_Territory(g);
                break;
            case Dialog_Resource_PlunderList:
                draw_Resource_PlunderList(g);
                break;
            case Dialog_Resource_Plunder_Revange:
                draw_Resource_Plunder_Revange(g);
                break;
            default:
                break;
        }
    }

    /**
     * Has no work of its own in this class and always returns false.
     */
    @Override
    public boolean function(short tag) {
        return false;
    }

    /**
     * Called by setDialogId with the new id; ids without a case need no setup.
     */
    @Override
    public void init(short tag) {
        switch (tag) {
            case Dialog_MaterialOutput:
            case Dialog_House_list:
            case Dialog_Resource_PlunderList:
            case Dialog_Resource_Plunder_Revange:
                init_List();
                break;
            case Dialog_House_Update:
                init_Update();
                break;
            case Dialog_BattleHorse_Function:
            case Dialog_BattleHorse_List_Resource_Protect:
            case Dialog_BattleHorse_List_Resource_Get:
            case Dialog_BattleHorse_List_Territory:
            case Dialog_BattleHorse_Develop:
            case Dialog_BattleHorse_List_Study_Skill:
            case Dialog_BattleHorse_List_Resource_Revenge:
                init_BattleHorse_List();
                break;
            case Dialog_House_Details:
                init_House_Details();
                break;
            case Dialog_MaterialOutput_Merge:
                init_MaterialOutput_Merge();
                break;
            case Dialog_BattleHorse_Skill:
            case Dialog_BattleHorse_Develop_TimeList:
                init_BattleHorseDevelopOrSkill();
                break;
            case Dialog_Library:
                init_Library();
                break;
            case Dialog_Territory:
                init_Territory();
                break;
            default:
                break;
        }
    }

    /**
     * Passes the key to the routine of the active dialog; ids with no case ignore keys.
     */
    @Override
    public void keyProcess(int keyCode, short id) {
        switch (dialog_Id) {
            case Dialog_MaterialOutput:
                keyProcess_List(keyCode);
                break;
            case Dialog_House_list:
                keyProcess_House_list(keyCode);
                break;
            case Dialog_House_Update:
                keyProcess_House_Update(keyCode);
                break;
            case Dialog_BattleHorse_Function:
            case Dialog_BattleHorse_List_Territory:
            case Dialog_BattleHorse_List_Study_Skill:
            case Dialog_BattleHorse_List_Resource_Protect:
            case Dialog_BattleHorse_Develop:
            case Dialog_BattleHorse_List_Resource_Get:
            case Dialog_BattleHorse_List_Resource_Revenge:
                keyProcess_BattleHorse_List(keyCode);
                break;
            case Dialog_MaterialOutput_Merge:
                keyProcess_MaterialOutput_Merge(keyCode);
                break;
            case Dialog_Library:
                keyProcess_Library(keyCode);
                break;
            case Dialog_BattleHorse_Develop_TimeList:
                keyProcess_BattleHorse_Develop_TimeList(keyCode);
                break;
            case Dialog_BattleHorse_Skill:
                keyProcess_BattleHorse_Skill(keyCode);
                break;
            case Dialog_Territory:
                keyProcess_Territory(keyCode);
                break;
            case Dialog_Resource_PlunderList:
                keyProcess_ResourceList(keyCode);
                break;
            case Dialog_Resource_Plunder_Revange:
                keyProcess_Resource_Plunder_Revange(keyCode);
                break;
            case Dialog_House_Details:
            case Dialog_BattleHorse_Resource_Protect_Details:
            case Dialog_Battle_Details:
            case Dialog_Total_Details:
            case Dialog_Result_Details:
            case Dialog_Territory_Details:
            case Dialog_Territory_Result:
                keyProcess_details(keyCode);
                break;
            default:
                break;
        }
    }

    /**
     * Maps a pointer release to a key code such as -5, -6 or -7. It returns -1000 when the tap
     * only selected something or was handled in place, and dialogs without a case always get
     * -1000.
     */
    public int pointer() {
        int k = -1000;
        switch (dialog_Id) {
            case Dialog_Territory:
                k = pointer_Territory();
                break;
            case Dialog_House_list:
                k = pointer_House_list();
                break;
            case Dialog_BattleHorse_Develop_TimeList:
                k = pointer_BattleHorse_Develop_TimeList();
                break;
            case Dialog_BattleHorse_Function:
                k = pointer_BattleHorse_Function();
                break;
            case Dialog_MaterialOutput_Merge:
                k = pointer_MaterialOutput_Merge();
                break;
            case Dialog_Library:
                k = pointer_Library();
                break;
            case Dialog_BattleHorse_Skill:
                k = pointer_BattleHorse_Skill();
                break;
            case Dialog_Resource_PlunderList:
                k = pointer_Resource_PlunderList();
                break;
            case Dialog_BattleHorse_List_Resource_Get:
            case Dialog_BattleHorse_List_Territory:
            case Dialog_BattleHorse_List_Resource_Revenge:
                k = pointer_BattleHorse_List_Territory();
                break;
            default:
                break;
        }
        return k;
    }

    /**
     * On OK, each alert code resends its command with action 1, reusing the stored type where the
     * reply saved one. On cancel, only 757 needs cleanup: index1_Selected returns to 0 so that
     * refresh can be tapped again.
     */
    @Override
    public void processAlert(int code, boolean isOK) {
        if (isOK) {
            switch (code) {
                case 750: {
                    sendMsg_RANCH_GO_BATTLE_MSG((byte) 2, (byte) 1);
                    break;
                }
                case 751: {
                    sendMsg_RANCH_SPRITE_BEAST_SET_VIEW_MSG(type, (byte) 1);
                    break;
                }
                case 752: {
                    sendMsg_RANCH_SPRITE_BEAST_SET_MSG(type, (byte) 1);
                    break;
                }
                case 753: {
                    sendMsg_RANCH_CONST_LEVELUP_MSG((byte) 2, (byte) 1);
                    break;
                }
                case 754: {
                    sendMsg_RANCH_BOOK_STUDY_MSG((byte) 1);
                    break;
                }
                case 756: {
                    sendMsg_RANCH_BATTLE_DEVELEPE_MSG((byte) 1, (byte) 1);
                    break;
                }
                case 757: {
                    sendMsg_RANCH_BATTLE_STUDY_SKILL_MSG(type, (byte) 1);
                    break;
                }
                case 758: {
                    sendMsg_RANCH_SPRITE_BEAST_SET_REVANGE_MSG((byte) 1);
                    break;
                }
                case 759: {
                    sendMsg_RANCH_STORE_MSG((byte) 1);
                    break;
                }
                case 760: {
                    sendMsg_RANCH_ROLE_HORSE_CHANGE_MSG(type, (byte) 1);
                    break;
                }
                default:
                    break;
            }
        } else {
            switch (code) {
                case 757: {
                    index1_Selected = 0;
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Switches to the material list once loading for the merge command 748 has come back.
     */
    @Override
    public void processLodingBack(int tag) {
        switch (tag) {
            case 748:
                setDialogId(Dialog_MaterialOutput);
                break;
            default:
                break;
        }
    }

    /**
     * Marks loading as come back before parsing, then dispatches by command number.
     */
    @Override
    public void processMessage(int cmd) {
        if (screen == null || gameWorld == null || readBuffer == null || sendBuffer == null || network == null) {
            screen = GameScreen.getInstance();
            gameWorld = screen.gameWorld;
            readBuffer = gameWorld.readBuffer;
            sendBuffer = gameWorld.sendBuffer;
            network = gameWorld.network;
        }
        gameWorld.setLoadingState(GameWorld.LOADINGBACK);
        switch (cmd) {
            case 748:
                processMessage_RANCH_RESOURCE_MIX_MSG();
                break;
            case 753:
                processMessage_RANCH_CONST_LEVELUP_MSG();
                break;
            case 754:
                processMessage_RANCH_BOOK_STUDY_MSG();
                break;
            case 759:
                processMessage_RANCH_STORE_MSG();
                break;
            case 757:
                processMessage_RANCH_BATTLE_STUDY_SKILL_MSG();
                break;
            case 761:
                processMessage_RANCH_BATTLE_DETAILS_MSG();
                break;
            case 756:
                processMessage_RANCH_BATTLE_DEVELEPE_MSG();
                break;
            case 762:
                processMessage_RANCH_TOTAL_DETAILS_MSG();
                break;
            case 760:
                processMessage_RANCH_ROLE_HORSE_CHANGE_MSG();
                break;
            case 750:
                processMessage_RANCH_GO_BATTLE_MSG();
                break;
            case 749:
                processMessage_RANCH_SPRITE_BEAST_BAG_MSG();
                // The menu labels must keep the order of the cases in
                // keyProcess_BattleHorse_Function for each grade band.
                String cmdChange = VnNN.t("Chuyển hoá");
                String cmdRide = VnNN.t("Cưỡi");
                String cmdLevelUp = VnNN.t("N\u00e2ng c\u1ea5p chi\u1ebfn k\u1ef5");
                String cmdPsychic = VnNN.t("Chi\u1ebfn k\u1ef5 th\u00f4ng linh");
                String cmdFoster = VnNN.t("B\u1ed3i d\u01b0\u1ee1ng chi\u1ebfn k\u1ef5");
                String cmdWuxing = VnNN.t("Ngũ hành tẩy luyện");
                String cmdInherit = VnNN.t("Truyền thừa");
                String cmdCarry = VnNN.t("Hỗ trợ");
                String cmdRelease = VnNN.t("Ph\u00f3ng sinh chi\u1ebfn k\u1ef5");
                if (screen.gameworld_user.grade < 55) {
                    menu = new UI_Menu(
                            new String[]{
                                cmdChange,
                                cmdRide
                            });
                } else {
                    menu = new UI_Menu(
                            new String[]{
                                cmdRide,
                                cmdLevelUp,
                                cmdPsychic,
                                cmdFoster,
                                cmdWuxing,
                                cmdInherit,
                                cmdCarry,
                                cmdRelease
                            });
                }

                // only the beast bag itself opens with its menu; the other mount lists take keys themselves
                if (dialog_Id != Dialog_BattleHorse_Function) {
                    menu = null;
                }
                break;
            case 752:
                processMessage_RANCH_SPRITE_BEAST_SET_MSG();
                break;
            case 751:
                processMessage_RANCH_SPRITE_BEAST_SET_VIEW_MSG();
                break;
            case 758:
                processMessage_RANCH_SPRITE_BEAST_SET_REVANGE_MSG();
                break;
            default:
                break;
        }
    }

    /**
     * After the inherited release, drops the images, territory tables and every reply list.
     * init_Territory rebuilds the map and its tables on the next visit.
     */
    @Override
    public void release() {
        super.release();
        Image_house_Big = null;
        Image_house_Small = null;
        Image_house_Translate = null;
        Image_selectNo = null;
        Image_selectYse = null;
        Image_Territory = null;
        territoryPoint = null;
        territoryPoint_name = null;
        territoryPoint_isOpen = null;
        territoryPoint_isTerritory = null;
        territoryPoint_near = null;
        if (mountsInStable != null) {
            for (int i = 0; i < mountsInStable.length; i++) {
                mountsInStable[i].release();
            }
            mountsInStable = null;
        }
        materials = null;
        houseItems = null;
        books = null;
        skills = null;
        plunderItemList = null;

        inputNum = null;
        list = null;
        tagStrings = null;
        developOptions = null;
        GDataManager.SystemGC();
    }

    /**
     * Payload: type, the id of the mount under the cursor, and the action. The function menu
     * chooses type 0 or 1 according to the item and the grade.
     */
    public boolean sendMsg_RANCH_ROLE_HORSE_CHANGE_MSG(byte type, byte actionId) {
        UI_SpriteBox spriteBox = (UI_SpriteBox) ui.getUI((byte) 0);
        if (spriteBox.getIdx() > mountsInStable.length - 1 || spriteBox.getIdx() < 0) {
            addMsg(VnNN.t("Hãy chọn linh thú trước."));
            return false;
        }
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(type);
        sendBuffer.putInt(mountsInStable[spriteBox.getIdx()].id);
        sendBuffer.putByte(actionId);
        return network.SendData(760, sendBuffer.toBuffer());
    }

    /**
     * Asks for the mount bag; the type byte decides which mount list the reply opens.
     */
    public boolean sendMsg_RANCH_SPRITE_BEAST_BAG_MSG(byte type) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(type);
        return network.SendData(749, sendBuffer.toBuffer());
    }

    /**
     * Store request carrying only its type byte.
     */
    public boolean sendMsg_RANCH_STORE_MSG(byte type) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(type);
        return network.SendData(759, sendBuffer.toBuffer());
    }

    /**
     * Forces the screen into state 30 and dialog 205 when it is not already there. Then it records
     * the old id, stores the new one and runs its init. Because init runs right away, any data it
     * reads must already be parsed.
     */
    public void setDialogId(byte id) {
        if (screen.State != 30) {
            screen.State = 30;
        }
        if (screen.dialogId != 205) {
            super.setDialog((short) 205);
        }
        pre_dialog_Id = dialog_Id;
        dialog_Id = id;

        init((short) dialog_Id);
    }
}
