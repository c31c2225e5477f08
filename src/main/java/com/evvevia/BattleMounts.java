/*
 * Runs a group of mount screens from one singleton, where the byte field dialog chooses which
 * draw*, key* and init* method paints, handles keys or builds the UI. The server supplies the data
 * for these screens. A key handler or function(short) sends a request tagged with a numeric id
 * (658 to 669, or 708). processMessage routes the reply with that id to a process_ method, which
 * parses readBuffer into fields, and processLodingBack then picks the dialog value for the id.
 * init(short) has to run after dialog is set, because the init* methods build their boxes and
 * lists from the parsed fields. Confirmations use addAlert with the request id, and processAlert
 * turns the answer into a follow-up request.
 */
package com.evvevia;

import java.lang.reflect.Array;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Built only through getInstance, because the constructor is private. Its fields outlive a single
 * screen, so a later screen can read what an earlier reply stored. Examples are carryMounts for
 * the inheritance requests and skillSetup for the save request.
 */
public class BattleMounts extends AbstractFunctionSet {
    /**
     * The two carry and inheritance screens use sprite box ids 0 and 1: box 0 holds carryMounts
     * and box 1 holds carryMountsFor.
     */
    private static final byte CARRY_SPRITE_BOX = 1;
    private static final byte CARRY_SPRITE_SET = 0;
    /**
     * initChange uses the same -1 when it resets changeLastId, so the next pick never matches a
     * real slot index.
     */
    private static final int CHANGE_NULL = -1;
    private static final byte DIALOG_BATTLE_RIDING_INTERFACE = 11;
    private static final byte DIALOG_BATTLE_RIDING_OPERATING = 13;
    private static final byte DIALOG_BATTLE_RIDING_PREVIEW = 12;
    private static final byte DIALOG_CARRY_ING = 6;
    private static final byte DIALOG_CARRY_PREPARE = 5;
    public static final byte DIALOG_CHANGE = 0;
    private static final byte DIALOG_FORSTER = 4;
    private static final byte DIALOG_INFO = 2;
    private static final byte DIALOG_LEVEL_UP = 3;
    private static final byte DIALOG_SKILL_LEVELUP = 8;
    private static final byte DIALOG_SKILL_SETUP_ACTION = 10;
    private static final byte DIALOG_SKILL_SETUP_VIEW = 9;
    private static final byte DIALOG_STABLE = 1;
    private static final byte DIALOG_WUXING = 7;
    /**
     * The code uses the literal 99 as the id of the gifted-skill box in initSkillSetupView and as
     * the focus test in keySkillSetupView.
     */
    private static final byte FOCUS_ON_GIFTED_SKILL = 99;
    private static final byte FOCUS_ON_SETUP_BAR = 0;
    private static final byte FORSTER_TIME = 2;
    /**
     * These are the wuxingSaveState values. -1 is set by initWuxing, 0 by the back key and 1 by
     * the confirm key. processAlert leaves the screen only for 0, and the save reply copies the
     * values into the baseline only for 1.
     */
    private static final byte WUXING_SAVE_BACK = 0;
    private static final byte WUXING_SAVE_NULL = -1;
    private static final byte WUXING_SAVE_OK = 1;
    /**
     * Created lazily by getInstance and set back to null by clear, so a new instance follows each
     * clear.
     */
    private static BattleMounts instance;
    /**
     * The skill info panel in drawSkillInfo is four font lines tall.
     */
    private static final int HEIGHT_SKILL_INFO = Defaults.sfh * 4;
    private String ZQmsg;
    /**
     * Set from the first byte of a 708 reply. 0 makes initBattle add the candidate box and
     * processLodingBack choose dialog 11; 1 chooses dialog 12.
     */
    private byte battleState;
    /**
     * The carry and inheritance replies reset this to exactly two slots. The send calls read
     * [0].id and [1].id, so both slots must be filled first.
     */
    private LightMount[] carryMounts;
    /**
     * Candidate mounts shown in the second box. A mount whose read fails is stored as null.
     */
    private LightMount[] carryMountsFor;
    private LightMount[] carryMountsFor2;
    private byte carryMountsSize;
    private byte carryMountsSize2;
    /**
     * The first byte of a 661 reply. processLodingBack maps 0 to dialog 5 and 1 to dialog 6.
     */
    private byte carryState;
    /**
     * The absolute end time in milliseconds: the server's remaining seconds times 1000, plus
     * Util.getTime() when the reply arrived.
     */
    private long carryTime;
    private String changeInfo;
    /**
     * The goods slot index last sent with change type 0. Picking the same slot again sends type 2
     * instead.
     */
    private int changeLastId;
    private int cost;
    private byte dialog;
    /**
     * Action codes in the same order as the rows of forsterActionDesc. The list row the player
     * picks indexes this array to get the byte sent to the server.
     */
    private byte[] forsterAction;
    private String[][] forsterActionDesc;
    private byte forsterActionSize;
    private String[] forsterInfo;
    private int forsterInfoSize;
    /**
     * The absolute end time in milliseconds, or 0 when the server sent no positive time.
     */
    private long forsterTime;
    private byte infoGiftedSkillSize2;
    private Icon[] infoGiftedSkills;
    private String[] infoString2;
    private byte infoStringSize2;
    /**
     * True only when the wuxing menu reply offered more than one option. In that case the wuxing
     * screen first shows a menu to pick the money type.
     */
    private boolean isWuxingMenu;
    private byte isok2;
    /**
     * The list row to return to when focus jumps back from the equipped box in the setup action
     * screen.
     */
    private byte lastFocus;
    private String[] levelupDesc;
    private byte levelupFeeType;
    private byte maxStableSize;
    /**
     * The mount drawn by drawMount. Change replies and wuxing replies fill it.
     */
    private LightMount mount;
    private LightMount[] mountsInStable;
    private int offsetY;
    private long psychicXiuwei;
    private String pyschicRatio;
    private byte rate;
    /**
     * Set when an equipped skill is added or removed. The back key checks it to decide whether to
     * ask about saving.
     */
    private boolean setupChanged;
    private byte skillLevFeeType;
    private byte[] skillLvl;
    /**
     * One icon row for each skill group, with skillLvl holding the matching row labels. The sprite
     * box for row k gets id k, so ui.focus is also the row index.
     */
    private Icon[][] skillLvlupIcons;
    private byte skillSate;
    private Icon[] skillSetup;
    private Icon[][] skillSetupListIcons;
    private byte[] skillSetupListLvl;
    private Icon[] skillgiftedIcons;
    /**
     * Fees indexed by [row][cell]; row is the focused sprite box id and cell is that box's idx.
     * The row lengths come from separate count bytes in the reply.
     */
    private int[][] skilllvlFee;
    private byte stableSize;
    private long totalFee;
    /**
     * The latest values, shown with wuxingMax as the bar limits. wuxingLast keeps the saved
     * baseline used to show +/- changes.
     */
    private int[] wuxing;
    private String[] wuxingDesc;
    private int[] wuxingLast;
    private int[] wuxingMax;
    private byte[] wuxingMeneyTypes;
    private byte wuxingMenuSize;
    private byte wuxingMoneyType;
    /**
     * Set after a refresh reply and cleared after a successful save. While it is true, leaving or
     * confirming asks whether to save.
     */
    private boolean wuxingRefreshed;
    private byte wuxingSaveState;
    private String wuxingTip;
    private String[] wuxingmenu;

    private BattleMounts() {
    }

    /**
     * Sets dialog 9 and then calls the short overload with 181, the same pair processLodingBack
     * uses after it picks a screen.
     */
    private void backFromSetup() {
        setDialog((byte) 9);
        setDialog((short) 181);
    }

    /**
     * The title sits four font lines above y 260. The clock is drawn right after the title text,
     * measured with stringWidth, and 6 pixels lower.
     */
    private void drawCarryIng(Graphics g) {
        UtilGraphics.paintFloatingDailog(VnNN.t("\u0110ang h\u1ed7 tr\u1ee3 chi\u1ebfn k\u1ef5"), g);
        this.ui.draw(g);
        int _x = this.ui.x + 60;
        int _y = 260 - (Defaults.sfh << 2);
        String title = VnNN.t("Th\u1eddi gian h\u1ed7 tr\u1ee3 c\u00f2n");
        UtilGraphics.drawStringCutLine(title, _x, _y, 7590856, g);
        UtilGraphics.paintTimeClock(this.carryTime, g, _x + UtilString.stringWidth(title), _y + 6);
        UtilGraphics.paintCommand(VnNN.t("Ng\u1eaft mang theo"), "", g);
    }

    private void drawCarryInheritance(Graphics g) {
        UtilGraphics.paintFloatingDailog(VnNN.t("Truy\u1ec1n th\u1eeba chi\u1ebfn k\u1ef5"), g);
        this.ui.draw(g);
        UtilGraphics.paintCommand((byte) 43, (byte) -1, g);
    }

    private void drawCarryPrepare(Graphics g) {
        UtilGraphics.paintFloatingDailog(VnNN.t("Chi\u1ebfn k\u1ef5 h\u1ed7 tr\u1ee3"), g);
        this.ui.draw(g);
        UtilGraphics.paintCommand((byte) 45, (byte) -1, g);
    }

    /**
     * The mount panel is 150 wide at the dialog's left edge, with its top moved down by offsetY
     * from initChange. changeInfo goes half a line below the panel.
     */
    private void drawChange(Graphics g) {
        UtilGraphics.paintDialog_SplitFloating_H2( g, VnNN.t("Chuy\u1ec3n h\u00f3a chi\u1ebfn k\u1ef5"), 150);
        int _y = this.ui.y + this.offsetY;
        int _h = (Defaults.CANVAS_H >> 2) + Defaults.sfh;
        int _x = Defaults.DIALOG_LEFTX;
        drawMount(g, _x, _y, 150, _h);
        UtilGraphics.drawStringCutLine(this.changeInfo, _x, (_y + _h) + (Defaults.sfh >> 1), 7590856, g);
        this.ui.draw(g);
    }

    /**
     * The info lines start half a line below ui.y. The clock needs a positive forsterTime and a
     * third info line; it goes right after that line's text, two lines down plus 6.
     */
    private void drawForster(Graphics g) {
        UtilGraphics.paintFloatingDailog(VnNN.t("B\u1ed3i d\u01b0\u1ee1ng chi\u1ebfn k\u1ef5"), g);
        int _x = this.ui.x;
        int _y = this.ui.y;
        int _w = this.ui.w;
        int _h = Defaults.sfh * this.forsterInfoSize;
        int leftY = _y + (Defaults.sfh >> 1);
        UtilGraphics.drawStringPage(g, this.forsterInfo, _x, leftY);
        if (this.forsterInfo != null && this.forsterInfo.length > 2 && this.forsterTime > 0) {
            UtilGraphics.paintTimeClock(this.forsterTime, g, UtilString.stringWidth(this.forsterInfo[2]) + _x, 6 + leftY + (Defaults.sfh * 2));
        }
        // The background under the action list starts below the info block, at forsterInfoSize
        // lines plus 10.
        UtilGraphics.paintFrontBg(g, _x, (leftY - (Defaults.sfh >> 1)) + _h + 10, _w, this.ui.h);
        this.ui.draw(g);
    }

    /**
     * The upper panel runs from y 32 down to four font lines above y 260, and the lower panel
     * takes those four lines. Example: with sfh 20, the upper height is 260 - 32 - 80 = 148. The
     * lower panel shows the amount held, the cost and a progress bar filled to rate.
     */
    private void drawLevelUp(Graphics g) {
        UtilGraphics.paintFloatingDailog(VnNN.t("N\u00e2ng c\u1ea5p chi\u1ebfn k\u1ef5"), g);
        int _y = 28;
        int _w = 360 - 5 - 5;
        int _x = Defaults.DIALOG_LEFTX + 5;
        int _y2 = _y + 4;
        int _h = 260 - _y2 - (Defaults.sfh * 4);
        UtilGraphics.paintFrontBg(g, _x, _y2, _w, _h);
        UtilGraphics.paintFrontBg(g, _x, _y2 + _h, _w, Defaults.sfh * 4);
        int leftY = 32 + (Defaults.sfh >> 1);
        UtilGraphics.drawStringPage(g, this.levelupDesc, _x, leftY);
        leftY += _h;
        String msg = VnNN.t("B\u1ea1n \u0111ang c\u00f3:");
        g.drawString(msg, _x, leftY, 0);
        UtilGraphics.paintMoneyOther((String) null, this.totalFee, _x + UtilString.stringWidth(msg), leftY, this.levelupFeeType, 7590856, g);
        leftY += Defaults.sfh;
        String msg2 = VnNN.t("L\u00ean c\u1ea5p c\u1ea7n:");
        g.drawString(msg2, _x, leftY, 0);
        UtilGraphics.paintMoneyOther((String) null, (long) this.cost, _x + UtilString.stringWidth(msg2), leftY, this.levelupFeeType, 7590856, g);
        UtilGraphics.drawExpBlank(g, this.rate, _x, leftY + Defaults.sfh, (Defaults.CANVAS_W - _x) - _x, Defaults.sfh);
        UtilGraphics.paintCommand((byte) 43, (byte) -1, g);
    }

    /**
     * With a mount, the sprite is centred in the box and its info is placed below, at the left and
     * at the right. Without one, an empty placeholder box is drawn.
     */
    private void drawMount(Graphics g, int x, int y, int w, int h) {
        if (this.mount != null) {
            UtilGraphics.drawBlanks(g, x, y, w, h, null, 3224638);
            this.mount.draw(g, (w >> 1) + x, (h >> 1) + y);
            this.mount.drawDownInfo(g, (w >> 1) + x, y + h);
            this.mount.drawLeftInfo(g, x, y);
            this.mount.drawRightInfo(g, x + w, y);
            return;
        }
        UtilGraphics.drawBlanks(g, x, y, w, h, VnNN.t("<Tr\u1ed1ng>"), ClientPalette.BROWN_LIGHT);
    }

    /**
     * Draws a panel 120 wide at 235 past the dialog's left edge and returns its top y, which
     * callers use to place their own lines. The level is shown only when it is above 0. The
     * focused UI item is cast to UI_SpriteBox, so focus must sit on a sprite box.
     */
    private int drawSkillInfo(Graphics g) {
        int _w = (130 - 5) - 5;
        int _x = (Defaults.DIALOG_LEFTX + 5) + 230;
        int _h = HEIGHT_SKILL_INFO;
        int _y = (Defaults.sfh * 2) + 32;
        UtilGraphics.paintFrontBg(g, _x, _y, _w, _h);
        Icon skillIcon = (Icon) ((UI_SpriteBox) this.ui.getUI(this.ui.focus)).getIdxDrawable();
        if (skillIcon != null) {
            int posY = _y + (Defaults.sfh >> 2);
            if (skillIcon.getLevel() > 0) {
                UtilGraphics.drawString(VnNN.t("C\u1ea5p:") + skillIcon.getLevel(), _x, posY, 0, -1, 14327619, g);
                posY += Defaults.sfh;
            }
            posY += Defaults.sfh * UtilGraphics.drawStringCutLine(skillIcon.getNameString(), _x, posY, _w, 14327619, g);
        }
        return _y;
    }

    /**
     * When the skill intro popup is showing, nothing else is drawn. The fee line goes one line
     * above the info panel's top.
     */
    private void drawSkillLevelup(Graphics g) {
        if (!this.screen.paintIntroOfSkill(g)) {
            UtilGraphics.paintDialog_SplitFloating_H2( g, VnNN.t("N\u00e2ng c\u1ea5p k\u1ef9 n\u0103ng"), 230);
            this.ui.draw(g);
            UtilGraphics.paintAlertAtCommand(VnNN.t("Chi ti\u1ebft"), g);
            int _y = drawSkillInfo(g);
            int _x = this.ui.x + 235;
            int leftY = _y - Defaults.sfh;
            UI_SpriteBox uis = (UI_SpriteBox) this.ui.getUI(this.ui.focus);
            String msg = VnNN.t("L\u00ean c\u1ea5p c\u1ea7n:");
            UtilGraphics.drawString(msg, _x, leftY, 0, -1, ClientPalette.WHITE, g);
            int _x2 = _x + UtilString.stringWidth(msg);
            // The fee comes from skilllvlFee[focus][idx]. Focus equals the row because
            // initSkillBox numbers the sprite boxes from 0.
            if (this.skilllvlFee != null) {
                UtilGraphics.paintMoneyOther(null, (long) this.skilllvlFee[this.ui.focus][uis.getIdx()], _x2, leftY, this.skillLevFeeType, 7590856, g);
            }
        }
    }

    private void drawSkillSetupAction(Graphics g) {
        if (!this.screen.paintIntroOfSkill(g)) {
            UtilGraphics.paintDialog_SplitFloating_H2( g, VnNN.t("Trang b\u1ecb k\u1ef9 n\u0103ng"), 230);
            this.ui.draw(g);
            drawSkillInfo(g);
            UtilGraphics.paintAlertAtCommand(VnNN.t("Chi ti\u1ebft"), g);
        }
    }

    private void drawSkillSetupView(Graphics g) {
        if (!this.screen.paintIntroOfSkill(g)) {
            UtilGraphics.paintDialog_SplitFloating_H2( g, VnNN.t("Trang b\u1ecb k\u1ef9 n\u0103ng"), 230);
            this.ui.draw(g);
            UtilGraphics.paintAlertAtCommand(VnNN.t("Chi ti\u1ebft"), g);
            drawSkillInfo(g);
        }
    }

    /**
     * Box 0's idx state picks the command. State 0 shows command 36. State 2 shows 35 or 37,
     * depending on whether the selected mount's state is 0; that mount must not be null. Any other
     * state shows no command.
     */
    private void drawStable(Graphics g) {
        UtilGraphics.paintFloatingDailog(VnNN.t("Chu\u1ed3ng ng\u1ef1a mang theo"), g);
        this.ui.draw(g);
        UI_SpriteBox uis = (UI_SpriteBox) this.ui.getUI((byte) 0);
        switch (uis.getIdxState()) {
            case 0:
                UtilGraphics.paintCommand((byte) 36, (byte) -1, g);
                return;
            case 2:
                // Indexes mountsInStable by the box idx. This relies on the slot at that idx
                // holding a mount whenever its state is 2.
                if (this.mountsInStable[uis.getIdx()].state == 0) {
                    UtilGraphics.paintCommand((byte) 35, (byte) -1, g);
                } else {
                    UtilGraphics.paintCommand((byte) 37, (byte) -1, g);
                }
                UtilGraphics.paintAlertAtCommand(VnNN.t("Chi ti\u1ebft"), g);
                return;
            default:
                return;
        }
    }

    /**
     * In menu mode, draws the default screen plus the menu. Otherwise, draws the mount centred in
     * a strip ten characters wide, then one bar per wuxing value, and the tip below the last bar.
     */
    private void drawWuxing(Graphics g) {
        if (this.isWuxingMenu) {
            this.screen.drawOfDefaultState(g);
            if (this.menu != null) {
                this.menu.draw(g);
                return;
            }
            return;
        }
        UtilGraphics.paintFloatingDailog(VnNN.t("T\u1ea9y luy\u1ec7n Ng\u0169 h\u00e0nh"), g);
        int _y = 28;
        int _x = Defaults.DIALOG_LEFTX + 5;
        int _y2 = _y + 4;
        int _h = 260 - _y2;
        short _mountW = (short) (Defaults.hzWidth * 10);
        int mountH = (Defaults.CANVAS_H >> 2) + (Defaults.sfh >> 1);
        drawMount(g, _x + (((360 - 5) - 5) - _mountW >> 1), _y2, _mountW, mountH);
        int tabY = (mountH + 32) + (Defaults.sfh >> 1);
        int destHeight = Defaults.sfh;
        String changeMsg = "";
        int changeMsgColor = 0;
        int _x2 = _x;
        int _w = ((360 - 5) - 5) - (Defaults.hzWidth * 3);
        for (int i = 0; this.wuxing != null && i < this.wuxing.length; i++) {
            changeMsg = "";
            changeMsgColor = 0;
            if (this.wuxingLast != null) {
                // Compares each value with its baseline. For example, 12 against 9 gives "+3", and
                // 7 against 9 gives "-2" in the RED colour; equal values show no text.
                if (this.wuxing[i] > this.wuxingLast[i]) {
                    changeMsg = "+" + (this.wuxing[i] - this.wuxingLast[i]);
                    changeMsgColor = 7590856;
                } else if (this.wuxing[i] < this.wuxingLast[i]) {
                    changeMsg = "" + (this.wuxing[i] - this.wuxingLast[i]);
                    changeMsgColor = ClientPalette.RED;
                }
            }
            int progressIndex = this.wuxing[i];
            int progressMax = this.wuxingMax[i];
            String progressName = this.wuxingDesc[i];
            int progressWidth = UtilString.stringWidth(this.wuxingDesc[i]) + (Defaults.hzWidth >> 1);
            int _x3 = _x2 + progressWidth;
            int _w2 = _w - progressWidth;
            int barBottom = UtilGraphics.drawProcessBar(g, changeMsg, changeMsgColor, false, progressIndex, progressMax, _x3, tabY, _w2, destHeight);
            // These two lines undo the shift made above, so every row starts at the same x with
            // the same width. Only the bar is moved right by its own label width.
            _x2 = _x3 - progressWidth;
            _w = _w2 + progressWidth;
            UtilGraphics.drawString(progressName, _x2, tabY, Defaults.TOP_LEFT, -1, 14327619, g);
            // The next row starts a quarter line below where drawProcessBar says the bar ended.
            tabY = barBottom + (Defaults.sfh >> 2);
        }
        UtilGraphics.drawStringCutLine(this.wuxingTip, _x2, tabY, 7590856, g);
        UtilGraphics.paintCommand((byte) 38, (byte) -1, g);
    }

    public static BattleMounts getInstance() {
        if (instance == null) {
            instance = new BattleMounts();
        }
        return instance;
    }

    /**
     * Acts only on a cell whose idx state is 2 and whose icon id is above 0. It fills the shared
     * intro fields in gameWorld, asks for the icon and requests the skill detail using the skill's
     * id and level.
     */
    private void getSkillDetail(UI_SpriteBox spriteBox) {
        switch (spriteBox.getIdxState()) {
            case 2:
                Icon skill = (Icon) spriteBox.getIdxDrawable();
                if (skill.getIconId() > 0) {
                    this.gameWorld.selectSkillid = skill.getId();
                    this.gameWorld.questGoodsShowIntroName = skill.getNameString();
                    this.gameWorld.questGoodsShowIntroIconId = skill.getIconId();
                    this.gameWorld.questGoodsShowIntroColor = 0;
                    GameScreen.showEquipmentIntroIndex = (byte) 0;
                    GameWorld.getOneGoodIcon((byte) 5, skill.getIconId());
                    this.gameWorld.sendGetMagicGeniusDetial(skill.getId(), (short) skill.getLevel());
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Makes a box as wide as the ui, with cells seven characters wide and a sixth of SceneHight
     * high. An h of 0 means one cell height. The count given to init is the sprites length, or 2
     * when sprites is null, so an empty pair of carry slots still gets a count of two. All four
     * neighbour links are -1.
     */
    private UI_SpriteBox getSpriteBox(byte id, short y, short h, IDrawable[] sprites) {
        UI_SpriteBox spritebox = new UI_SpriteBox(this.ui);
        short w = (short) (Defaults.hzWidth * 7);
        short wh = (short) (Defaults.SceneHight / 6);
        byte idx = (byte) (id + 1);
        spritebox.id = id;
        spritebox.x = this.ui.x;
        spritebox.y = y;
        spritebox.w = this.ui.w;
        if (h == 0) {
            h = wh;
        }
        spritebox.h = h;
        spritebox.init((byte) (sprites != null ? sprites.length : 2), (byte) 2, w, wh, sprites);
        spritebox.setCustumable(true);
        spritebox.upFocusIndex = -1;
        spritebox.dnFocusIndex = -1;
        spritebox.lfFocusIndex = -1;
        spritebox.rtFocusIndex = -1;
        return spritebox;
    }

    /**
     * Uses 44-by-42 cells, with the column count equal to w / 44. For example, w 300 gives 6
     * columns, and 8 sprites on 2 lines make h 84. The down link is id + 1 and the up link is id -
     * 1, so boxes stacked with consecutive ids chain together. sprites must not be null.
     */
    private UI_Super getSpriteBox(byte id, short x, short y, short w, IDrawable[] sprites) {
        UI_SpriteBox spritebox = new UI_SpriteBox(this.ui);
        spritebox.id = id;
        spritebox.x = x;
        spritebox.y = y;
        spritebox.w = w;
        byte _size = (byte) sprites.length;
        byte _col = (byte) (w / 44);
        spritebox.h = (short) ((byte) Util.getLineNumInt(_size, _col) * 42);
        spritebox.init(_size, _col, (short) 44, (short) 42, sprites);
        spritebox.dnFocusIndex = (byte) (id + 1);
        spritebox.upFocusIndex = (byte) (id - 1);
        spritebox.rtFocusIndex = -1;
        spritebox.lfFocusIndex = -1;
        return spritebox;
    }

    /**
     * Stores the dialog and then builds its UI. Dialogs 2 and 3 build nothing here, and 5 and 6
     * share initCarry, which branches on carryState.
     */
    private void init(byte dialog2) {
        this.dialog = dialog2;
        switch (dialog2) {
            case 0:
                initChange();
                return;
            case 1:
                initStable();
                return;
            case 2:
            case 3:
            default:
                return;
            case 4:
                initForster();
                return;
            case 5:
            case 6:
                initCarry();
                return;
            case 7:
                initWuxing();
                return;
            case 8:
                initSkillLevelup();
                return;
            case 9:
                initSkillSetupView();
                return;
            case 10:
                initSkillSetupAction();
                return;
            case 11:
                initBattle();
                return;
            case 12:
                initInfo();
                return;
        }
    }

    /**
     * The same layout as initCarry, but chosen by battleState. Box 0 holds carryMounts. When
     * battleState is 0, box 1 with carryMountsFor fills the rest of the height, ui.h minus the
     * bottom y of box 0.
     */
    private void initBattle() {
        initUI("/data/ui/SinglePack.bin");
        this.ui.deleteItem(0);
        this.ui.x = (short) Defaults.DIALOG_LEFTX;
        this.ui.y = 32;
        this.ui.h = 260;
        this.ui.w = 360;
        byte idx = 0 + 1;
        UI_SpriteBox uis = getSpriteBox((byte) 0, this.ui.y, (short) 0, this.carryMounts);
        this.ui.addItem(uis);
        uis.setAlert( new String[]{VnNN.t("<V\u1eadt t\u1ebf truy\u1ec1n th\u1eeba>"), VnNN.t("<M\u1ee5c ti\u00eau truy\u1ec1n th\u1eeba>")});
        if (this.battleState == 0) {
            short y = (short) (uis.y + uis.h);
            this.ui.addItem(getSpriteBox(idx, y, (short) (this.ui.h - y), this.carryMountsFor));
        }
        this.ui.setFocus(uis.id);
    }

    /**
     * Box 0 shows the two carry slots with placeholder alerts. Box 1 with the candidates is added
     * only when carryState is 0; in the ongoing state only the carried pair is shown.
     */
    private void initCarry() {
        initUI("/data/ui/SinglePack.bin");
        this.ui.deleteItem(0);
        this.ui.x = (short) Defaults.DIALOG_LEFTX;
        this.ui.y = 32;
        this.ui.h = 260;
        this.ui.w = 360;
        byte idx = 0 + 1;
        UI_SpriteBox uis = getSpriteBox((byte) 0, this.ui.y, (short) 0, this.carryMounts);
        this.ui.addItem(uis);
        uis.setAlert( new String[]{VnNN.t("<T\u1ecda k\u1ef5 ch\u00ednh>"), VnNN.t("<T\u1ecda k\u1ef5 ph\u1ee5>")});
        if (this.carryState == 0) {
            short y = (short) (uis.y + uis.h);
            this.ui.addItem(getSpriteBox(idx, y, (short) (this.ui.h - y), this.carryMountsFor));
        }
        this.ui.setFocus(uis.id);
    }

    /**
     * Puts the shared goods box to the right of the 150-wide mount panel, over the misc bag, and
     * moves it down by offsetY.
     */
    private void initChange() {
        initUI("/data/ui/SinglePack.bin");
        this.ui.x = (short) Defaults.DIALOG_LEFTX;
        this.ui.y = 32;
        this.ui.h = 260;
        this.ui.w = 360;
        UI_GoodsBox boxs = this.screen.getUI_GoodsBox(0);
        boxs.setGameScreen(this.screen);
        boxs.setBoxs(this.screen.userpack.miscBagBlock);
        boxs.x = (short) ((Defaults.DIALOG_LEFTX + 150) + 20);
        boxs.y = this.ui.y;
        // drawChange reuses offsetY. Example: a goods box 180 high gives (260 - 180) >> 2 = 20.
        this.offsetY = (260 - boxs.h) >> 2;
        boxs.y += this.offsetY;
        int len = boxs.getBoxs().length;
        // Disables every empty slot and every item whose subtype0 is not 14, so only those items
        // can be picked.
        for (byte k = 0; k < len; k = (byte) (k + 1)) {
            RoleMisc good = this.screen.userpack.miscBagBlock[k];
            if (good != null) {
                if (good.getSubType0() != 14) {
                    boxs.setDisable(k, true);
                }
            } else {
                boxs.setDisable(k, true);
            }
        }
        this.screen.getPackIcon((byte) 4);
        this.changeLastId = -1;
    }

    /**
     * Makes a two-column list, split evenly. Its top is below the forsterInfo lines, plus three
     * more lines and 10 pixels, which is where drawForster ends its background. It runs to
     * SceneHight.
     */
    private void initForster() {
        initUI("/data/ui/commList2.bin");
        this.ui.x = (short) Defaults.DIALOG_LEFTX;
        this.ui.y = 32;
        this.ui.h = 260;
        this.ui.w = 360;
        UI_List list = this.screen.getUI_List(0);
        list.setTitle( null);
        list.setColumn_W( new short[]{(short) (list.w >> 1), (short) (list.w >> 1)}, list.w);
        list.x = this.ui.x;
        list.y = (short) ((this.ui.y + (Defaults.sfh * this.forsterInfoSize)) + Defaults.sfh + (Defaults.sfh * 2) + 10);
        list.h = (short) (Defaults.SceneHight - list.y);
        list.init( (Image[][]) null, this.forsterActionDesc, (int[][]) null, null);
        this.ui.setFocus(list.id);
        this.ui.commandType = (byte) 2;
    }

    /**
     * Clears the default item and lays out one label and one sprite box per row, starting at id 0
     * with no offset.
     */
    private void initSkillBox(Icon[][] datas, byte[] datas1) {
        initUI("/data/ui/SinglePack.bin");
        this.ui.deleteItem(0);
        this.ui.x = (short) Defaults.DIALOG_LEFTX;
        this.ui.y = 32;
        this.ui.h = 260;
        this.ui.w = 360;
        this.ui.totalHight = this.ui.h;
        initSkillSpriteBox(this.ui, (byte) 0, datas, datas1, 0);
    }

    private void initSkillLevelup() {
        initSkillBox(this.skillLvlupIcons, this.skillLvl);
    }

    /**
     * Box 0 shows the equipped skills across the width. The list rows start from id 1 a quarter
     * line lower, and lastFocus starts on the first row.
     */
    private void initSkillSetupAction() {
        initUI("/data/ui/SinglePack.bin");
        this.ui.deleteItem(0);
        this.ui.x = (short) Defaults.DIALOG_LEFTX;
        this.ui.y = 32;
        this.ui.h = 260;
        this.ui.w = 360;
        this.ui.totalHight = this.ui.h;
        byte id2 = 0 + 1;
        short x2 = this.ui.x;
        short y2 = (short) (this.ui.y + (Defaults.sfh >> 1));
        UI_Super uis = getSpriteBox((byte) 0, x2, y2, (short) ((Defaults.CANVAS_W - x2) - x2), this.skillSetup);
        this.ui.addItem(uis);
        initSkillSpriteBox(this.ui, id2, this.skillSetupListIcons, this.skillSetupListLvl, (Defaults.sfh >> 2) + y2);
        this.lastFocus = 1;
        this.setupChanged = false;
    }

    /**
     * Adds the gifted-skill row under the skill rows only when gifted icons exist.
     */
    private void initSkillSetupView() {
        initSkillBox(this.skillLvlupIcons, this.skillLvl);
        if (this.skillgiftedIcons != null) {
            int deltaX = Defaults.hzWidth * 2;
            short canvasWidth = (short) Defaults.CANVAS_W;
            int uiSize = this.ui.size();
            // initSkillBox adds two items per row, so (size - 1) >> 1 is the id of the last row's
            // sprite box. Example: 3 rows give 6 items and id 2.
            int previousId = (uiSize - 1) >> 1;
            UI_Super previous = this.ui.getUI((byte) previousId);
            previous.dnFocusIndex = 99;
            short _y = (short) ((previous.y + previous.h) + (Defaults.sfh >> 1));
            this.ui.addItem(UI_FunctionItem.newText(this.ui, (byte) uiSize, (short) 5, _y, VnNN.t("T\u0103ng ph\u00fac")));
            short _x = (short) (deltaX + 5);
            UI_Super sprieBox = getSpriteBox((byte) uiSize, _x, _y, (short) (canvasWidth - _x), this.skillgiftedIcons);
            // The box is created with id uiSize and then renumbered to 99, so the last row's down
            // link of 99 reaches it and keySkillSetupView can tell it apart.
            sprieBox.id = 99;
            sprieBox.dnFocusIndex = -1;
            sprieBox.upFocusIndex = (byte) previousId;
            this.ui.addItem(sprieBox);
            this.ui.totalHight = (short) ((sprieBox.h + _y) - this.ui.y);
        }
    }

    /**
     * Each row gets a label on the left, with id id + size + k, and a sprite box two characters to
     * the right, with id id + k. Each row goes below the previous box plus a quarter line. The
     * last box gets no down link, and focus starts on item 0.
     */
    private void initSkillSpriteBox(GameUI spriteBoxUI, byte id, Icon[][] datas, byte[] datas1, int offsetY2) {
        int deltaX = Defaults.hzWidth * 2;
        short _x = spriteBoxUI.x;
        short _y = (short) (spriteBoxUI.y + offsetY2);
        short _w = spriteBoxUI.w;
        int _size = datas.length;
        short _y2 = _y;
        short offsetX = _x;
        UI_Super vip2 = null;
        byte id2 = id;
        for (int k = 0; k < _size; k++) {
            spriteBoxUI.addItem(UI_FunctionItem.newText(spriteBoxUI, (byte) (id2 + _size), offsetX, _y2, (int) datas1[k] + VnNN.t("c\u1ea5p")));
            byte id3 = (byte) (id2 + 1);
            short boxX = (short) (offsetX + deltaX);
            // datas[k] must not be null here, because that getSpriteBox reads its length.
            UI_Super spriteBox = getSpriteBox(id2, boxX, _y2, (short) (_w - boxX), datas[k]);
            spriteBoxUI.addItem(spriteBox);
            offsetX = _x;
            _y2 = (short) ((_y2 + spriteBox.h) + (Defaults.sfh >> 2));
            vip2 = spriteBox;
            id2 = id3;
        }
        if (vip2 != null) {
            vip2.dnFocusIndex = -1;
            spriteBoxUI.totalHight = (short) ((_y2 + vip2.h) - spriteBoxUI.y);
        }
        spriteBoxUI.setFocus((byte) 0);
    }

    /**
     * One box covers the whole ui, with cells half the width minus one character and a quarter of
     * the height. It is set up for maxStableSize cells, and mountsInStable may hold fewer entries.
     */
    private void initStable() {
        initUI("/data/ui/SinglePack.bin");
        this.ui.deleteItem(0);
        this.ui.x = (short) Defaults.DIALOG_LEFTX;
        this.ui.y = 32;
        this.ui.h = 260;
        this.ui.w = 360;
        this.ui.totalHight = 0;
        short _w = (short) ((short) (this.ui.w >> 1) - Defaults.hzWidth);
        short _h = (short) (this.ui.h >> 2);
        UI_SpriteBox spritebox = new UI_SpriteBox(this.ui);
        spritebox.id = (byte) 0;
        spritebox.x = this.ui.x;
        spritebox.y = this.ui.y;
        spritebox.w = this.ui.w;
        spritebox.h = this.ui.h;
        spritebox.init(maxStableSize, (byte) 2, _w, _h, mountsInStable);
        spritebox.setCustumable(true);
        spritebox.upFocusIndex = (byte) -1;
        spritebox.dnFocusIndex = (byte) -1;
        this.ui.addItem(spritebox);
        this.ui.setFocus(spritebox.id);
    }

    /**
     * Resets the refresh and save flags. The menu is built only when the reply offered more than
     * one money option.
     */
    private void initWuxing() {
        this.wuxingRefreshed = false;
        this.wuxingSaveState = (byte) -1;
        if (this.isWuxingMenu) {
            initMenu(this.wuxingmenu);
        }
    }

    /**
     * Key -7 leaves. Key -6 sends the inheritance start only when both slots are filled, and then
     * also passes the key to the ui. Key -5 moves focus between boxes 0 and 1.
     */
    private void keyBattlePrepare(int key) {
        switch (key) {
            case -7:
                back();
                return;
            case -6:
                String msg = VnNN.t("H\u00e3y ch\u1ecdn chi\u1ebfn k\u1ef5 mang theo");
                if (this.carryMounts == null) {
                    addMsg(msg);
                    return;
                }
                for (int i = 0; i < this.carryMounts.length; i++) {
                    if (this.carryMounts[i] == null) {
                        addMsg(msg);
                        return;
                    }
                }
                send_ROLE_HORSE_INHERITANCE((byte) 1, this.carryMounts[0].id, this.carryMounts[1].id, (byte) 0);
                break;
            case -5:
                // Moves focus to the other box, (focus + 1) % 2. When focus lands on box 0, the
                // picked cell's drawable is swapped between the boxes, which moves the chosen
                // candidate into the slot.
                this.ui.focus = (byte) ((this.ui.focus + 1) % 2);
                this.ui.setFocus(this.ui.focus);
                if (this.ui.focus == 0) {
                    UI_SpriteBox tempUI = (UI_SpriteBox) this.ui.getUI((byte) 0);
                    UI_SpriteBox tempUI2 = (UI_SpriteBox) this.ui.getUI((byte) 1);
                    IDrawable tempIcon = tempUI.getIdxDrawable();
                    tempUI.setDrawable(tempUI2.getIdxDrawable());
                    tempUI2.setDrawable(tempIcon);
                    return;
                }
                return;
            default:
                break;
        }
        this.ui.keyEvent(key);
    }

    /**
     * Key -6 only raises alert 661. The stop request, carry type 1, is sent from processAlert
     * after a yes.
     */
    private void keyCarryIng(int key) {
        switch (key) {
            case -7:
                back();
                return;
            case -6:
                addAlert(VnNN.t("Ng\u1eaft s\u1ebd kh\u00f4ng nh\u1eadn \u0111\u01b0\u1ee3c kinh nghi\u1ec7m, ch\u1eafc ch\u1eafn ng\u1eaft?"), 661);
                return;
            default:
                this.ui.keyEvent(key);
                return;
        }
    }

    /**
     * Key -6 sends carry type 0 only when both slots are filled. Key -5 works only from box 1: it
     * swaps the picked candidate into box 0's slot and clears box 1's selection with setIdx(-1).
     */
    private void keyCarryPrepare(int key) {
        switch (key) {
            case -7:
                back();
                return;
            case -6:
                String msg = VnNN.t("H\u00e3y ch\u1ecdn chi\u1ebfn k\u1ef5 mang theo");
                if (this.carryMounts == null) {
                    addMsg(msg);
                    return;
                }
                for (int i = 0; i < this.carryMounts.length; i++) {
                    if (this.carryMounts[i] == null) {
                        addMsg(msg);
                        return;
                    }
                }
                send_ROLE_HORSE_CARRY((byte) 0, this.carryMounts[0].id, this.carryMounts[1].id);
                break;
            case -5:
                if (this.ui.focus == 1) {
                    this.ui.setFocus((byte) 0);
                    UI_SpriteBox tempUI = (UI_SpriteBox) this.ui.getUI((byte) 0);
                    UI_SpriteBox tempUI2 = (UI_SpriteBox) this.ui.getUI((byte) 1);
                    IDrawable tempIcon = tempUI.getIdxDrawable();
                    tempUI.setDrawable(tempUI2.getIdxDrawable());
                    tempUI2.setDrawable(tempIcon);
                    tempUI2.setIdx(-1);
                    return;
                }
                return;
            default:
                break;
        }
        this.ui.keyEvent(key);
    }

    /**
     * A disabled slot is ignored. The first pick of a slot sends type 0; picking the same slot
     * again sends type 2. A type 2 reply can raise alert 659, which sends type 1 on yes.
     */
    private void keyChange(int key) {
        switch (key) {
            case -7:
                back2Pre();
                return;
            case -6:
            case -5:
                UI_GoodsBox ui_GoodsBox = this.screen.getUI_GoodsBox(0);
                if (!ui_GoodsBox.getDisableIdx()) {
                    byte selIdx = ui_GoodsBox.getIndex();
                    if (this.changeLastId != selIdx) {
                        this.changeLastId = selIdx;
                        send_ROLE_HORSE_CHANGE(ui_GoodsBox.getIndex(), (byte) 0);
                        return;
                    }
                    send_ROLE_HORSE_CHANGE(ui_GoodsBox.getIndex(), (byte) 2);
                    return;
                }
                return;
            default:
                this.ui.keyEvent(key);
                return;
        }
    }

    /**
     * GetCommand gives the picked row. Out-of-range rows, including -1, send nothing.
     */
    private void keyForster(int key) {
        switch (key) {
            case -7:
                back();
                return;
            case -6:
            case -5:
                short action = this.screen.getUI_List(0).GetCommand();
                if (action > -1 && action < this.forsterActionSize) {
                    send_ROLE_HORSE_FOSTER(this.gameWorld.choicedFunctionNPCId, (byte) 1, this.forsterAction[action]);
                    return;
                }
                return;
            default:
                this.ui.keyEvent(key);
                return;
        }
    }

    /**
     * Only -7, -6 and -5 are handled, and other keys are not passed to the ui.
     */
    private void keyLevelUp(int key) {
        switch (key) {
            case -7:
                back();
                return;
            case -6:
            case -5:
                send_ROLE_HORSE_LEVEL_UP(this.gameWorld.choicedFunctionNPCId, (byte) 1);
                return;
            default:
                return;
        }
    }

    /**
     * The intro popup takes the keys first. Key 48 opens details, and -6 or -5 send a level-up for
     * the focused cell's skill id.
     */
    private void keySkillLevelup(int key) {
        if (!this.screen.pressedIntroOfEquipOrSkill()) {
            switch (key) {
                case 48:
                    getSkillDetail((UI_SpriteBox) this.ui.getUI(this.ui.focus));
                    return;
                case -7:
                    back();
                    return;
                case -6:
                case -5:
                    send_ROLE_HORSE_SKILL_LEVEL_UP((byte) 1, ((Icon) ((UI_SpriteBox) this.ui.getUI(this.ui.focus)).getIdxDrawable()).getId());
                    return;
                default:
                    this.ui.keyEvent(key);
                    return;
            }
        }
    }

    /**
     * Box 0 holds the equipped skills and the rows hold the skills that can be picked. After the
     * intro popup check, each key works on that pair.
     */
    private void keySkillSetupAction(int key) {
        if (!this.screen.pressedIntroOfEquipOrSkill()) {
            switch (key) {
                case 48:
                    getSkillDetail((UI_SpriteBox) this.ui.getUI(this.ui.focus));
                    return;
                case 35:
                    // On box 0 this unequips the focused skill and clears its activated mark in
                    // the list, so it can be picked again.
                    if (this.ui.focus == 0) {
                        this.setupChanged = true;
                        Icon skill = (Icon) ((UI_SpriteBox) this.ui.getUI((byte) 0)).getIdxDrawable();
                        Icon.setNotActivated(this.skillSetupListIcons, skill.getId());
                        skill.unequip();
                        return;
                    }
                    return;
                case -7:
                    // Back from box 0 asks through alert 663 when something changed, and otherwise
                    // returns to the view screen. From a row, back only returns focus to box 0.
                    if (this.ui.focus == 0) {
                        if (this.setupChanged) {
                            addAlert(VnNN.t("K\u1ef9 n\u0103ng trang b\u1ecb \u0111\u00e3 \u0111\u1ed5i, \u0111\u1ec3 h\u1ec7 th\u1ed1ng t\u1ef1 l\u01b0u gi\u00fap?"), 663);
                            return;
                        } else {
                            backFromSetup();
                            return;
                        }
                    }
                    this.ui.setFocus((byte) 0);
                    return;
                case -6:
                    // The save request carries the ids of every equipped skill, read from
                    // skillSetup.
                    send_ROLE_HORSE_SKILL_UPDATE((byte) 2, (byte) 0);
                    return;
                case -5:
                    // From box 0, focus jumps to the remembered row. From a row, the skill is
                    // rejected if it is already activated; otherwise the old skill's mark is
                    // cleared and the new skill replaces it in box 0's focused cell.
                    if (this.ui.focus == 0) {
                        this.ui.setFocus(this.lastFocus);
                        return;
                    }
                    this.lastFocus = this.ui.focus;
                    Icon skill2 = ((Icon) ((UI_SpriteBox) this.ui.getUI((byte) 0)).getIdxDrawable());
                    Icon newSkill = (Icon) ((UI_SpriteBox) this.ui.getUI(this.lastFocus)).getIdxDrawable();
                    if (newSkill != null) {
                        if (newSkill.isActivated()) {
                            addMsg(VnNN.t("K\u1ef9 n\u0103ng n\u00e0y \u0111\u00e3 m\u1edf"));
                            return;
                        }
                        this.setupChanged = true;
                        Icon.setNotActivated(this.skillSetupListIcons, skill2.getId());
                        skill2.equip(newSkill);
                        this.ui.setFocus((byte) 0);
                        return;
                    }
                    return;
                default:
                    this.ui.keyEvent(key);
                    return;
            }
        }
    }

    /**
     * Focus 99 is the gifted box, which only shows a message. Any other focus byte is sent as the
     * row to set up, and the reply with skillSate 1 opens dialog 10.
     */
    private void keySkillSetupView(int key) {
        if (!this.screen.pressedIntroOfEquipOrSkill()) {
            switch (key) {
                case 48:
                    getSkillDetail((UI_SpriteBox) this.ui.getUI(this.ui.focus));
                    return;
                case -7:
                    back();
                    return;
                case -6:
                case -5:
                    if (this.ui.focus == 99) {
                        addMsg(VnNN.t("K\u1ef9 n\u0103ng t\u0103ng ph\u00fac kh\u00f4ng c\u1ea7n trang b\u1ecb"));
                        return;
                    } else {
                        send_ROLE_HORSE_SKILL_UPDATE((byte) 1, this.ui.focus);
                        return;
                    }
                default:
                    this.ui.keyEvent(key);
                    return;
            }
        }
    }

    /**
     * Key -7 leaves. On -6 or -5, an idx state of 0 requests stable type 1 with idx 0, and the
     * server may answer with alert 658 to confirm. An idx state of 2 sends type 2 with the
     * selected mount id. Key 48 asks for that mount's info.
     */
    private void keyStable(int key) {
        switch (key) {
            case -7:
                back2Pre();
                return;
            case -6:
            case -5:
                UI_SpriteBox uis = (UI_SpriteBox) this.ui.getUI((byte) 0);
                switch (uis.getIdxState()) {
                    case 0:
                        send_ROLE_HORSE_STABLE((byte) 1, GameWorld.userIntId, 0, false);
                        return;
                    case 2:
                        send_ROLE_HORSE_STABLE((byte) 2, GameWorld.userIntId, this.mountsInStable[uis.getIdx()].id, false);
                        return;
                    default:
                        return;
                }
            case 48:
                UI_SpriteBox uis2 = (UI_SpriteBox) this.ui.getUI((byte) 0);
                switch (uis2.getIdxState()) {
                    case 2:
                        BattleMountsInfo.getInstance().send_ROLE_HORSE_INFO(GameWorld.userIntId, this.mountsInStable[uis2.getIdx()].id);
                        return;
                    default:
                        return;
                }
            default:
                this.ui.keyEvent(key);
                return;
        }
    }

    /**
     * In menu mode, command -2 leaves and -1 waits. Any other command picks the matching money
     * type, leaves menu mode, requests the values with type 0, and calls the base clear.
     */
    private void keyWuxing(int key) {
        if (this.isWuxingMenu) {
            if (this.menu != null) {
                this.menu.keyEvent(key);
                byte command = this.menu.getCommand();
                switch (command) {
                    case -2:
                        back();
                        return;
                    case -1:
                        return;
                    default:
                        this.isWuxingMenu = false;
                        this.wuxingMoneyType = this.wuxingMeneyTypes[command];
                        send_ROLE_HORSE_WUXING((byte) 0);
                        super.clear();
                        return;
                }
            }
            return;
        }
        String msg = VnNN.t("Ng\u0169 h\u00e0nh \u0111\u00e3 l\u00e0m m\u1edbi, l\u01b0u l\u1ea1i kh\u00f4ng?");
        switch (key) {
            // With an unsaved refresh, back asks alert 669 and marks save state 0 so a yes or no
            // leaves afterward. Otherwise it sends type 3 and leaves at once.
            case -7:
                if (this.wuxingRefreshed) {
                    this.wuxingSaveState = (byte) 0;
                    addAlert(msg, 669);
                    return;
                }
                send_ROLE_HORSE_WUXING((byte) 3);
                back();
                return;
            case -6:
                send_ROLE_HORSE_WUXING((byte) 1);
                return;
            // Confirm does something only after a refresh. It marks save state 1, so a successful
            // save copies the new values into the baseline.
            case -5:
                if (this.wuxingRefreshed) {
                    this.wuxingSaveState = (byte) 1;
                    addAlert(msg, 669);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * State 0 releases the old arrays, makes two empty slots and reads the candidates, with each
     * failed read stored as null. A count of 0 leaves carryMountsFor released but still assigned.
     * State 1 reads the two carried mounts and marks them with states 2 and 3.
     */
    private void process_ROLE_HORSE_CARRY() {
        setLoadingState( GameWorld.LOADINGBACK);
        this.carryState = this.readBuffer.getByte();
        switch (this.carryState) {
            case 0:
                AbstractLightSprite.releaseArray(this.carryMounts);
                AbstractLightSprite.releaseArray(this.carryMountsFor);
                this.carryMounts = new LightMount[2];
                this.carryMountsSize = this.readBuffer.getByte();
                if (this.carryMountsSize > 0) {
                    this.carryMountsFor = new LightMount[this.carryMountsSize];
                    for (int i = 0; i < this.carryMountsFor.length; i++) {
                        this.carryMountsFor[i] = new LightMount();
                        if (!this.carryMountsFor[i].read(this.readBuffer)) {
                            this.carryMountsFor[i] = null;
                        }
                    }
                    return;
                }
                return;
            case 1:
                if (this.carryMounts == null) {
                    this.carryMounts = new LightMount[2];
                }
                for (int i2 = 0; i2 < this.carryMounts.length; i2++) {
                    this.carryMounts[i2] = new LightMount();
                    this.carryMounts[i2].read(this.readBuffer);
                    this.carryMounts[i2].state = (byte) (i2 + 2);
                }
                // Multiplies the remaining seconds by 1000 in int arithmetic before widening, then
                // adds the current time.
                this.carryTime = ((long) (this.readBuffer.getInt() * 1000)) + Util.getTime();
                return;
            default:
                return;
        }
    }

    /**
     * Case 0 loads the mount and its info text, case 1 drops the mount when the flag is true, and
     * case 2 raises alert 659. A trailing message string is read in every case, including unknown
     * ones.
     */
    private void process_ROLE_HORSE_CHANGE() {
        setLoadingState(GameWorld.NOLOADING);
        switch (this.readBuffer.getByte()) {
            case 0:
                this.mount = new LightMount();
                this.mount.read(this.readBuffer);
                this.changeInfo = this.readBuffer.getString();
                break;
            case 1:
                if (this.readBuffer.getBoolean() && this.mount != null) {
                    this.mount.release();
                    this.mount = null;
                }
                break;
            case 2:
                addAlert(this.readBuffer.getString(), 659);
                break;
            default:
                break;
        }
        addMsg(this.readBuffer.getString());
    }

    private void process_ROLE_HORSE_DROP() {
        setLoadingState(GameWorld.NOLOADING);
        addMsg(this.readBuffer.getString());
        back((short) 10);
    }

    /**
     * Cases 0 and 1 parse the same layout. The time int is read only when there are info lines,
     * and the action count and its rows always follow.
     */
    private void process_ROLE_HORSE_FOSTER() {
        setLoadingState( GameWorld.LOADINGBACK);
        switch (this.readBuffer.getByte()) {
            case 0:
            case 1:
                this.forsterInfoSize = this.readBuffer.getByte();
                if (this.forsterInfoSize > 0) {
                    this.forsterInfo = new String[this.forsterInfoSize];
                    for (int i = 0; i < this.forsterInfo.length; i++) {
                        this.forsterInfo[i] = this.readBuffer.getString();
                    }
                    // A positive time becomes an absolute end time; 0 or less becomes 0, and
                    // drawForster then hides the clock.
                    int time = this.readBuffer.getInt() * 1000;
                    this.forsterTime = time > 0 ? time + Util.getTime() : 0L;
                }
                this.forsterActionSize = this.readBuffer.getByte();
                if (this.forsterActionSize > 0) {
                    // Each row is a pair of strings for the two list columns, followed by one
                    // action byte per row in the same order.
                    this.forsterActionDesc = (String[][]) Array.newInstance(String.class, new int[]{this.forsterActionSize, 2});
                    for (int i2 = 0; i2 < this.forsterActionDesc.length; i2++) {
                        this.forsterActionDesc[i2][0] = this.readBuffer.getString();
                        this.forsterActionDesc[i2][1] = this.readBuffer.getString();
                    }
                    this.forsterAction = new byte[this.forsterActionSize];
                    for (int i3 = 0; i3 < this.forsterAction.length; i3++) {
                        this.forsterAction[i3] = this.readBuffer.getByte();
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * battleState picks the layout. 0 is the same as carry state 0, 1 loads the preview mounts,
     * the gifted skills and the text lines, and 2 gives the result of an inheritance attempt.
     */
    private void process_ROLE_HORSE_INHERIT() {
        setLoadingState( GameWorld.LOADINGBACK);
        this.battleState = this.readBuffer.getByte();
        switch (this.battleState) {
            case 0:
                AbstractLightSprite.releaseArray(this.carryMounts);
                AbstractLightSprite.releaseArray(this.carryMountsFor);
                this.carryMounts = new LightMount[2];
                this.carryMountsSize = this.readBuffer.getByte();
                if (this.carryMountsSize > 0) {
                    this.carryMountsFor = new LightMount[this.carryMountsSize];
                    for (int i = 0; i < this.carryMountsFor.length; i++) {
                        this.carryMountsFor[i] = new LightMount();
                        if (!this.carryMountsFor[i].read(this.readBuffer)) {
                            this.carryMountsFor[i] = null;
                        }
                    }
                    return;
                }
                return;
            case 1:
                setLoadingState( GameWorld.LOADINGBACK);
                this.carryMountsSize2 = this.readBuffer.getByte();
                if (this.carryMountsSize2 > 0) {
                    this.carryMountsFor2 = new LightMount[this.carryMountsSize2];
                    for (int i2 = 0; i2 < this.carryMountsFor2.length; i2++) {
                        this.carryMountsFor2[i2] = new LightMount();
                        if (!this.carryMountsFor2[i2].read(this.readBuffer)) {
                            this.carryMountsFor2[i2] = null;
                        }
                    }
                }
                this.infoGiftedSkillSize2 = this.readBuffer.getByte();
                if (this.infoGiftedSkillSize2 > 0) {
                    this.infoGiftedSkills = new Icon[this.infoGiftedSkillSize2];
                    for (int i3 = 0; i3 < this.infoGiftedSkills.length; i3++) {
                        this.infoGiftedSkills[i3] = new Icon();
                        this.infoGiftedSkills[i3].read(this.readBuffer);
                    }
                }
                this.infoStringSize2 = this.readBuffer.getByte();
                if (this.infoStringSize2 > 0) {
                    this.infoString2 = new String[this.infoStringSize2];
                    for (int i4 = 0; i4 < this.infoString2.length; i4++) {
                        this.infoString2[i4] = this.readBuffer.getString();
                    }
                    return;
                }
                return;
            case 2:
                setLoadingState( GameWorld.LOADINGBACK);
                this.isok2 = this.readBuffer.getByte();
                this.ZQmsg = this.readBuffer.getString();
                // A result of 1 asks to confirm through alert 708. Otherwise the message is shown
                // and the screen goes back to dialog 11, asking again for a fresh list.
                if (this.isok2 == 1) {
                    addAlert(this.ZQmsg, 708);
                    return;
                } else {
                    addMsg(this.ZQmsg);
                    setDialog((byte) 11);
                    send_ROLE_HORSE_INHERITANCE((byte) 0, 0, 0, (byte) 0);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * The message is read first, then the description lines, the fee type, the amount held as a
     * long, the cost as an int and the progress rate as a byte. drawLevelUp reads them in that
     * order.
     */
    private void process_ROLE_HORSE_LEVEL_UP() {
        setLoadingState( GameWorld.LOADINGBACK);
        addMsg(this.readBuffer.getString());
        byte _size = this.readBuffer.getByte();
        if (_size > 0) {
            this.levelupDesc = new String[_size];
            for (int i = 0; i < this.levelupDesc.length; i++) {
                this.levelupDesc[i] = this.readBuffer.getString();
            }
        }
        this.levelupFeeType = this.readBuffer.getByte();
        this.totalFee = this.readBuffer.getLong();
        this.cost = this.readBuffer.getInt();
        this.rate = this.readBuffer.getByte();
    }

    /**
     * Case 0 stores the amount and ratio, which the getters below expose, and opens form 36. Case
     * 1 only shows a message.
     */
    private void process_ROLE_HORSE_PSYCHIC() {
        setLoadingState(GameWorld.NOLOADING);
        switch (this.readBuffer.getByte()) {
            case 0:
                this.psychicXiuwei = this.readBuffer.getLong();
                this.pyschicRatio = this.readBuffer.getString();
                this.screen.showFormContr(36, false, (String) null, 0);
                return;
            case 1:
                addMsg(this.readBuffer.getString());
                return;
            default:
                return;
        }
    }

    /**
     * Case 0 loads the rows, labels, fee type and per-row fee lists. Only when there are rows does
     * it set LOADINGBACK; with zero rows it sets NOLOADING.
     */
    private void process_ROLE_HORSE_SKILL_LEVEL_UP() {
        switch (this.readBuffer.getByte()) {
            case 0:
                byte _size = this.readBuffer.getByte();
                if (_size > 0) {
                    setLoadingState(GameWorld.LOADINGBACK);
                    this.skillLvlupIcons = readSkillIconsArray2(this.readBuffer, _size);
                    this.skillLvl = readSkillLvl(this.readBuffer, _size);
                    this.skillLevFeeType = this.readBuffer.getByte();
                    this.skilllvlFee = new int[_size][];
                    for (int i = 0; i < this.skilllvlFee.length; i++) {
                        this.skilllvlFee[i] = new int[this.readBuffer.getByte()];
                        for (int j = 0; j < this.skilllvlFee[i].length; j++) {
                            this.skilllvlFee[i][j] = this.readBuffer.getInt();
                        }
                    }
                    return;
                }
                setLoadingState(GameWorld.NOLOADING);
                return;
            case 1:
                setLoadingState(GameWorld.NOLOADING);
                // After a successful level-up, the focused cell's icon is replaced and its fee
                // becomes the next one sent, stored at [focus][idx].
                if (this.readBuffer.getBoolean()) {
                    Icon it = new Icon();
                    it.read(this.readBuffer);
                    UI_SpriteBox spriteBox = (UI_SpriteBox) this.ui.getUI(this.ui.focus);
                    spriteBox.setDrawable(it);
                    int fee = this.readBuffer.getInt();
                    if (this.skilllvlFee != null) {
                        this.skilllvlFee[this.ui.focus][spriteBox.getIdx()] = fee;
                        return;
                    }
                    return;
                }
                return;
            case 2:
                setLoadingState(GameWorld.NOLOADING);
                // If the yes branch of alert 667 runs, it sends the level-up for the same focused
                // skill again.
                addAlert(this.readBuffer.getString(), 667);
                return;
            default:
                return;
        }
    }

    private void process_ROLE_HORSE_SKILL_UPDATE() {
        // Saved before parsing because processLodingBack reads it: 0 opens view dialog 9, anything
        // else opens action dialog 10.
        this.skillSate = this.readBuffer.getByte();
        switch (this.skillSate) {
            case 0:
                byte _size = this.readBuffer.getByte();
                if (_size > 0) {
                    setLoadingState(GameWorld.LOADINGBACK);
                    this.skillLvlupIcons = readSkillIconsArray2(this.readBuffer, _size);
                    this.skillLvl = readSkillLvl(this.readBuffer, _size);
                    this.skillgiftedIcons = readSkillIcons(this.readBuffer);
                    return;
                }
                setLoadingState(GameWorld.NOLOADING);
                return;
            case 1:
                // The equipped skills come first. They may be null when the count is 0, and the
                // save request then fails on skillSetup.length.
                this.skillSetup = readSkillIcons(this.readBuffer);
                byte _size2 = this.readBuffer.getByte();
                if (_size2 > 0) {
                    setLoadingState(GameWorld.LOADINGBACK);
                    this.skillSetupListIcons = readSkillIconsArray2(this.readBuffer, _size2);
                    this.skillSetupListLvl = readSkillLvl(this.readBuffer, _size2);
                    return;
                }
                setLoadingState(GameWorld.NOLOADING);
                return;
            case 2:
                setLoadingState(GameWorld.NOLOADING);
                addMsg(this.readBuffer.getString());
                return;
            default:
                return;
        }
    }

    /**
     * Case 0 loads the slot limit and the mounts. Case 1 either raises alert 658 or grows the
     * stable. Case 2 updates the state bytes of the mounts.
     */
    private void process_ROLE_HORSE_STABLE() {
        switch (this.readBuffer.getByte()) {
            case 0:
                setLoadingState( GameWorld.LOADINGBACK);
                this.maxStableSize = this.readBuffer.getByte();
                this.stableSize = this.readBuffer.getByte();
                if (this.stableSize > 0) {
                    this.mountsInStable = new LightMount[this.stableSize];
                    for (int i = 0; i < this.mountsInStable.length; i++) {
                        this.mountsInStable[i] = new LightMount();
                        if (!this.mountsInStable[i].read(this.readBuffer)) {
                            this.mountsInStable[i] = null;
                        }
                    }
                    return;
                }
                return;
            case 1:
                setLoadingState(GameWorld.NOLOADING);
                if (this.readBuffer.getBoolean()) {
                    addAlert(this.readBuffer.getString(), 658);
                    return;
                }
                byte size = this.readBuffer.getByte();
                addMsg(this.readBuffer.getString());
                // Grows only when the new size is larger. Example: going from 3 to 4 copies three
                // mounts, leaves index 3 null, and focuses that new slot with setIdx(3).
                if (size > this.stableSize) {
                    this.stableSize = size;
                    LightMount[] temp = new LightMount[this.stableSize];
                    if (this.mountsInStable != null) {
                        System.arraycopy(this.mountsInStable, 0, temp, 0, this.mountsInStable.length);
                    }
                    this.mountsInStable = temp;
                    UI_SpriteBox pack = (UI_SpriteBox) this.ui.getUI((byte) 0);
                    if (pack != null) {
                        this.ui.setFocus((byte) 0);
                        pack.setDrawables(this.mountsInStable);
                        pack.setIdx(this.stableSize - 1);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                setLoadingState(GameWorld.NOLOADING);
                if (this.readBuffer.getBoolean()) {
                    byte _size2 = this.readBuffer.getByte();
                    if (_size2 > 0) {
                        // At most min(count, array length) state bytes are consumed. Each is
                        // applied only to a non-null mount.
                        for (int i2 = 0; i2 < _size2 && i2 < this.mountsInStable.length; i2++) {
                            byte _state = this.readBuffer.getByte();
                            if (this.mountsInStable[i2] != null) {
                                this.mountsInStable[i2].state = _state;
                            }
                        }
                    }
                }
                addMsg(this.readBuffer.getString());
                return;
            default:
                return;
        }
    }

    /**
     * Case 0 reads the mount and the values and copies them as the baseline, so no deltas show.
     * Case 1 refreshes only the values. Case 2 applies a save. Case 4 reads the money menu.
     */
    private void process_ROLE_HORSE_WUXING() {
        switch (this.readBuffer.getByte()) {
            case 0:
                setLoadingState( GameWorld.LOADINGBACK);
                if (this.mount == null) {
                    this.mount = new LightMount();
                }
                this.mount.read(this.readBuffer);
                readWuxingValues(this.readBuffer);
                if (this.wuxingLast == null) {
                    this.wuxingLast = new int[this.wuxing.length];
                }
                System.arraycopy(this.wuxing, 0, this.wuxingLast, 0, this.wuxing.length);
                return;
            case 1:
                setLoadingState(GameWorld.NOLOADING);
                readWuxingValues(this.readBuffer);
                this.wuxingRefreshed = true;
                return;
            case 2:
                setLoadingState(GameWorld.NOLOADING);
                if (this.readBuffer.getBoolean()) {
                    this.wuxingRefreshed = false;
                    // A successful save changes the baseline only when it came from the confirm
                    // key. Saving from the back key leaves the screen anyway.
                    if (this.wuxingSaveState == 1) {
                        if (this.wuxingLast == null) {
                            this.wuxingLast = new int[this.wuxing.length];
                        }
                        System.arraycopy(this.wuxing, 0, this.wuxingLast, 0, this.wuxing.length);
                    }
                }
                addMsg(this.readBuffer.getString());
                return;
            case 4:
                setLoadingState( GameWorld.LOADINGBACK);
                byte size = this.readBuffer.getByte();
                if (size > 0) {
                    this.wuxingmenu = new String[size];
                    this.wuxingMeneyTypes = new byte[size];
                    for (int i = 0; i < this.wuxingmenu.length; i++) {
                        this.wuxingMeneyTypes[i] = this.readBuffer.getByte();
                        this.wuxingmenu[i] = this.readBuffer.getString();
                    }
                    // The first option is the default money type. The menu is shown only with two
                    // or more options; a count of 0 keeps the previous arrays.
                    this.wuxingMoneyType = this.wuxingMeneyTypes[0];
                }
                this.isWuxingMenu = size > 1;
                return;
            default:
                return;
        }
    }

    /**
     * Reads a count byte and then that many icons, and returns null for a count of 0 or less.
     * Callers that read the array length must allow for null.
     */
    private Icon[] readSkillIcons(IoBuffer readBuffer2) {
        Icon[] icons;
        byte _size = readBuffer2.getByte();
        if (_size > 0) {
            icons = new Icon[_size];
            for (int i = 0; i < icons.length; i++) {
                icons[i] = new Icon();
                icons[i].read(readBuffer2);
            }
        } else {
            icons = null;
        }
        return icons;
    }

    /**
     * Each row gets its own count byte through readSkillIcons, so rows can have different lengths
     * or be null.
     */
    private Icon[][] readSkillIconsArray2(IoBuffer readBuffer2, byte _size) {
        Icon[][] icons;
        if (_size > 0) {
            icons = new Icon[_size][];
            for (int i = 0; i < icons.length; i++) {
                icons[i] = readSkillIcons(readBuffer2);
            }
        } else {
            icons = (Icon[][]) null;
        }
        return icons;
    }

    private byte[] readSkillLvl(IoBuffer readBuffer2, byte _size) {
        byte[] lvls;
        if (_size > 0) {
            lvls = new byte[_size];
            for (int i = 0; i < lvls.length; i++) {
                lvls[i] = readBuffer2.getByte();
            }
        } else {
            lvls = null;
        }
        return lvls;
    }

    /**
     * Reads one int value, one int max and one label per entry. With a count of 0 or less, the old
     * arrays stay. The tip string is read in every case.
     */
    private void readWuxingValues(IoBuffer readBuffer2) {
        byte _size = readBuffer2.getByte();
        if (_size > 0) {
            this.wuxing = new int[_size];
            this.wuxingMax = new int[_size];
            this.wuxingDesc = new String[_size];
            for (int i = 0; i < _size; i++) {
                this.wuxing[i] = readBuffer2.getInt();
                this.wuxingMax[i] = readBuffer2.getInt();
                this.wuxingDesc[i] = readBuffer2.getString();
            }
        }
        this.wuxingTip = readBuffer2.getString();
    }

    /**
     * Sends the type byte, then the slot index as an int.
     */
    private boolean send_ROLE_HORSE_CHANGE(int idx, byte type) {
        setLoadingState(GameWorld.ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putByte(type);
        this.sendBuffer.putInt(idx);
        return this.network.SendData(659, this.sendBuffer.toBuffer());
    }

    private boolean send_ROLE_HORSE_SKILL_LEVEL_UP(byte type, int id) {
        IoBuffer sendBuffer2 = new IoBuffer();
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer2.clearSend();
        sendBuffer2.putByte(type);
        sendBuffer2.putInt(this.gameWorld.choicedFunctionNPCId);
        sendBuffer2.putInt(id);
        return this.network.SendData(667, sendBuffer2.toBuffer());
    }

    /**
     * Sends the type, the NPC id and the focus byte. Type 2 also sends a count and the id of every
     * equipped skill.
     */
    private boolean send_ROLE_HORSE_SKILL_UPDATE(byte type, byte focus) {
        IoBuffer sendBuffer2 = new IoBuffer();
        setLoadingState( GameWorld.ONLOADING);
        sendBuffer2.clearSend();
        sendBuffer2.putByte(type);
        sendBuffer2.putInt(this.gameWorld.choicedFunctionNPCId);
        sendBuffer2.putByte(focus);
        if (type == 2) {
            sendBuffer2.putByte((byte) this.skillSetup.length);
            for (int i = 0; i < this.skillSetup.length; i++) {
                sendBuffer2.putInt(this.skillSetup[i].getId());
            }
        }
        return this.network.SendData(663, sendBuffer2.toBuffer());
    }

    /**
     * Releases the parsed arrays and resets the carry, forster, wuxing and skill fields. It then
     * nulls instance so getInstance builds a fresh object.
     */
    @Override
    protected void clear() {
        super.clear();
        AbstractLightSprite.releaseArray(this.carryMounts);
        AbstractLightSprite.releaseArray(this.carryMountsFor);
        this.carryMountsSize = (byte) 0;
        this.carryTime = 0;
        this.forsterAction = null;
        this.forsterActionDesc = (String[][]) null;
        this.forsterActionSize = (byte) 0;
        this.forsterInfo = null;
        this.forsterInfoSize = 0;
        Icon.releaseArray(this.infoGiftedSkills);
        this.levelupDesc = null;
        AbstractLightSprite.releaseArray(this.mountsInStable);
        this.wuxing = null;
        this.wuxingLast = null;
        this.wuxingDesc = null;
        this.wuxingTip = null;
        this.wuxingMeneyTypes = null;
        this.skillLvl = null;
        this.skillSetupListLvl = null;
        Icon.releaseArrays(this.skillLvlupIcons);
        Icon.releaseArrays(this.skillSetupListIcons);
        Icon.releaseArray(this.skillgiftedIcons);
        this.skilllvlFee = (int[][]) null;
        instance = null;
    }

    /**
     * Dialog 2 draws nothing, and 11 and 12 draw the inheritance and preview screens.
     */
    @Override
    public void draw(Graphics g, short state) {
        switch (this.dialog) {
            case 0:
                drawChange(g);
                return;
            case 1:
                drawStable(g);
                return;
            case 2:
            default:
                return;
            case 3:
                drawLevelUp(g);
                return;
            case 4:
                drawForster(g);
                return;
            case 5:
                drawCarryPrepare(g);
                return;
            case 6:
                drawCarryIng(g);
                return;
            case 7:
                drawWuxing(g);
                return;
            case 8:
                drawSkillLevelup(g);
                return;
            case 9:
                drawSkillSetupView(g);
                return;
            case 10:
                drawSkillSetupAction(g);
                return;
            case 11:
                drawCarryInheritance(g);
                return;
            case 12:
                drawInfo(g);
                return;
        }
    }

    /**
     * The text column is 180 wide. It starts 40 pixels left of the middle between 360 and the
     * dialog's left edge plus 150; for a left edge of 0 that is (510 >> 1) - 40 = 215. The detail
     * hint appears only when gifted skills exist.
     */
    public void drawInfo(Graphics g) {
        if (!this.screen.paintIntroOfSkill(g)) {
            UtilGraphics.paintDialog_SplitFloating_H2( g, VnNN.t("Xem tr\u01b0\u1edbc truy\u1ec1n th\u1eeba"), 150);
            UtilGraphics.paintCommand((byte) 43, (byte) -1, g);
            int _x = Defaults.DIALOG_LEFTX + 150;
            int _y = 38;
            for (int i = 0; this.infoString2 != null && i < this.infoString2.length; i++) {
                UtilGraphics.drawStringCutLine(this.infoString2[i], ((360 + _x) >> 1) - 40, _y, 180, 14327619, g);
                _y += Defaults.sfh;
            }
            this.ui.draw(g);
            if (this.infoGiftedSkillSize2 > 0) {
                UtilGraphics.paintAlertAtCommand(VnNN.t("Chi ti\u1ebft"), g);
            }
        }
    }

    /**
     * Maps menu urls 132 to 140 and 147 to their opening requests, or to the release alert 664 for
     * 140. It returns false for any other url.
     */
    @Override
    public boolean function(short url) {
        boolean result = true;
        switch (url) {
            case 132:
                send_ROLE_HORSE_SKILL_LEVEL_UP((byte) 0, 0);
                break;
            case 133:
                send_ROLE_HORSE_CARRY((byte) 4, 0, 0);
                break;
            case 134:
                send_ROLE_HORSE_PSYCHIC((byte) 0, 0);
                break;
            case 135:
                send_ROLE_HORSE_FIELD(GameWorld.userIntId);
                break;
            case 136:
                send_ROLE_HORSE_FOSTER(this.gameWorld.choicedFunctionNPCId, (byte) 0, (byte) 0);
                break;
            case 137:
                send_ROLE_HORSE_LEVEL_UP(this.gameWorld.choicedFunctionNPCId, (byte) 0);
                break;
            case 138:
                send_ROLE_HORSE_WUXING((byte) 4);
                break;
            case 139:
                send_ROLE_HORSE_SKILL_UPDATE((byte) 0, (byte) 0);
                break;
            case 140:
                addAlert(VnNN.t("Ph\u00f3ng sinh s\u1ebd m\u1ea5t n\u00f3 m\u00e3i m\u00e3i, b\u1ea1n n\u1ee1 l\u00f2ng sao?"), 664);
                break;
            case 147:
                send_ROLE_HORSE_INHERITANCE((byte) 0, 0, 0, (byte) 0);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    public long getPsychicXiuwei() {
        return this.psychicXiuwei;
    }

    public String getPyschicRatio() {
        return this.pyschicRatio;
    }

    /**
     * Ignores url and rebuilds the UI for the dialog value set beforehand.
     */
    @Override
    public void init(short url) {
        init(this.dialog);
    }

    /**
     * The gifted skills sit on one row: columns = count and width = (count+1)*44. Their y depends
     * on infoString2, taken as no lines when it is null. ui.x and ui.y are then
     * reset for the target box.
     */
    public void initInfo() {
        initUI("/data/ui/SinglePack.bin");
        this.ui.deleteItem((byte) 0);
        this.ui.x = (short) Defaults.DIALOG_LEFTX;
        this.ui.w = 360;
        if (this.infoGiftedSkillSize2 > 0) {
            // Box 0 for the gifted skills starts below the text lines. These lines are placed from
            // y 28, one line each.
            this.ui.y = (short) ((((this.infoString2 == null ? 0 : this.infoString2.length) * Defaults.sfh) + 28));
            this.ui.h = (short) Defaults.SceneHight;
            UI_SpriteBox spritebox = new UI_SpriteBox(this.ui);
            spritebox.id = 0;
            spritebox.x = (short) (this.ui.x + 140);
            spritebox.y = (short) (this.ui.y + 10);
            byte size = (byte) this.infoGiftedSkills.length;
            spritebox.w = (short) ((size + 1) * 44);
            spritebox.h = (short) ((byte) Util.getLineNumInt(size, size) * 28);
            spritebox.init(size, size, (short) 44, (short) 28, this.infoGiftedSkills);
            this.ui.addItem(spritebox);
            this.ui.setFocus(spritebox.id);
        }
        // After the gifted box is built, ui.x and ui.y are moved for the preview box, which gets
        // id 1.
        this.ui.x = (short) (Defaults.DIALOG_LEFTX - 20);
        this.ui.y = 58;
        this.ui.h = (short) Defaults.SceneHight;
        short y = (short) (this.ui.y + 5);
        byte id = 0 + 1;
        getSpriteBox((byte) 0, y, (short) 0, this.carryMountsFor2);
        byte id2 = 0 + 1 + 1;
        UI_SpriteBox uis = getSpriteBox(id, y, (short) 0, this.carryMountsFor2);
        this.ui.addItem(uis);
    }

    /**
     * Key 48 and the other navigation keys act only when gifted skills exist. Key -7 goes back to
     * dialog 11 and asks again for the list. Keys -6 and -5 send the inheritance with the carried
     * pair, which can lead to alert 708.
     */
    public void keyInfo(int key) {
        if (!this.screen.pressedIntroOfEquipOrSkill()) {
            switch (key) {
                case 48:
                    if (this.infoGiftedSkillSize2 > 0) {
                        UI_SpriteBox.getSkillDetail((UI_SpriteBox) this.ui.getUI((byte) 0), this.gameWorld);
                        return;
                    }
                    return;
                case -7:
                    setDialog((byte) 11);
                    send_ROLE_HORSE_INHERITANCE((byte) 0, 0, 0, (byte) 0);
                    return;
                case -6:
                case -5:
                    send_ROLE_HORSE_INHERITANCE((byte) 2, this.carryMounts[0].id, this.carryMounts[1].id, (byte) 0);
                    return;
                default:
                    if (this.infoGiftedSkillSize2 > 0) {
                        this.ui.keyEvent(key);
                        return;
                    }
                    return;
            }
        }
    }

    /**
     * Sends keys to the handler of the current dialog, using the same numbering as draw. Dialog 2
     * and unknown values ignore keys.
     */
    @Override
    public void keyProcess(int key, short url) {
        switch (this.dialog) {
            case 0:
                keyChange(key);
                return;
            case 1:
                keyStable(key);
                return;
            case 2:
            default:
                return;
            case 3:
                keyLevelUp(key);
                return;
            case 4:
                keyForster(key);
                return;
            case 5:
                keyCarryPrepare(key);
                return;
            case 6:
                keyCarryIng(key);
                return;
            case 7:
                keyWuxing(key);
                return;
            case 8:
                keySkillLevelup(key);
                return;
            case 9:
                keySkillSetupView(key);
                return;
            case 10:
                keySkillSetupAction(key);
                return;
            case 11:
                keyBattlePrepare(key);
                return;
            case 12:
                keyInfo(key);
                return;
        }
    }

    /**
     * A yes sends the follow-up request for the alert id. A no on 663 returns to the setup view
     * without saving. A no on 669 still leaves when the alert came from the back key. A no on 708
     * opens the preview and requests it.
     */
    @Override
    public void processAlert(int id, boolean result) {
        if (result) {
            switch (id) {
                case 658:
                    send_ROLE_HORSE_STABLE((byte) 1, GameWorld.userIntId, 0, true);
                    return;
                case 659:
                    send_ROLE_HORSE_CHANGE(this.screen.getUI_GoodsBox(0).getIndex(), (byte) 1);
                    return;
                case 661:
                    // The stop request needs both carryMounts slots. They are filled by carry
                    // state 1, which is the screen where this alert is raised.
                    send_ROLE_HORSE_CARRY((byte) 1, this.carryMounts[0].id, this.carryMounts[1].id);
                    return;
                case 663:
                    send_ROLE_HORSE_SKILL_UPDATE((byte) 2, (byte) 0);
                    return;
                case 664:
                    send_ROLE_HORSE_DROP(this.gameWorld.choicedFunctionNPCId);
                    return;
                case 667:
                    send_ROLE_HORSE_SKILL_LEVEL_UP((byte) 1, ((Icon) ((UI_SpriteBox) this.ui.getUI(this.ui.focus)).getIdxDrawable()).getId());
                    return;
                case 669:
                    send_ROLE_HORSE_WUXING((byte) 2);
                    if (this.wuxingSaveState == 0) {
                        back();
                        return;
                    }
                    return;
                case 708:
                    send_ROLE_HORSE_INHERITANCE((byte) 2, this.carryMounts[0].id, this.carryMounts[1].id, (byte) 1);
                    return;
                default:
                    return;
            }
        } else if (id != 663) {
            switch (id) {
                case 669:
                    if (this.wuxingSaveState == 0) {
                        back();
                        return;
                    }
                    return;
                case 708:
                    setDialog((byte) 12);
                    send_ROLE_HORSE_INHERITANCE((byte) 1, this.carryMounts[0].id, this.carryMounts[1].id, (byte) 0);
                    return;
                default:
                    return;
            }
        } else {
            backFromSetup();
        }
    }

    /**
     * Chooses the dialog for each reply id and then calls the short overload with 181. For 661 and
     * 708, a state other than 0 or 1 keeps the current dialog but still makes that call.
     */
    @Override
    public void processLodingBack(int url) {
        switch (url) {
            case 658:
                setDialog((byte) 1);
                setDialog((short) 181);
                return;
            case 661:
                switch (this.carryState) {
                    case 0:
                        setDialog((byte) 5);
                        break;
                    case 1:
                        setDialog((byte) 6);
                        break;
                }
                setDialog((short) 181);
                return;
            case 662:
                setDialog((byte) 3);
                setDialog((short) 181);
                return;
            case 663:
                if (this.skillSate == 0) {
                    setDialog((byte) 9);
                } else {
                    setDialog((byte) 10);
                }
                setDialog((short) 181);
                return;
            case 666:
                setDialog((byte) 4);
                setDialog((short) 181);
                return;
            case 667:
                setDialog((byte) 8);
                setDialog((short) 181);
                return;
            case 669:
                setDialog((byte) 7);
                setDialog((short) 181);
                return;
            case 708:
                switch (this.battleState) {
                    case 0:
                        setDialog((byte) 11);
                        break;
                    case 1:
                        setDialog((byte) 12);
                        break;
                }
                setDialog((short) 181);
                return;
            default:
                return;
        }
    }

    /**
     * Sends each reply id to its parser. Ids 660 and others not listed are ignored here.
     */
    @Override
    public void processMessage(int url) {
        switch (url) {
            case 658:
                process_ROLE_HORSE_STABLE();
                return;
            case 659:
                process_ROLE_HORSE_CHANGE();
                return;
            case 661:
                process_ROLE_HORSE_CARRY();
                return;
            case 662:
                process_ROLE_HORSE_LEVEL_UP();
                return;
            case 663:
                process_ROLE_HORSE_SKILL_UPDATE();
                return;
            case 664:
                process_ROLE_HORSE_DROP();
                return;
            case 665:
                process_ROLE_HORSE_PSYCHIC();
                return;
            case 666:
                process_ROLE_HORSE_FOSTER();
                return;
            case 667:
                process_ROLE_HORSE_SKILL_LEVEL_UP();
                return;
            case 669:
                process_ROLE_HORSE_WUXING();
                return;
            case 708:
                process_ROLE_HORSE_INHERIT();
                return;
            default:
                return;
        }
    }

    /**
     * Sends the type, the NPC id and two mount ids, which are 0 for requests that only open the
     * screen.
     */
    public boolean send_ROLE_HORSE_CARRY(byte type, int idx1, int idx2) {
        setLoadingState(GameWorld.ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putByte(type);
        this.sendBuffer.putInt(this.gameWorld.choicedFunctionNPCId);
        this.sendBuffer.putInt(idx1);
        this.sendBuffer.putInt(idx2);
        return this.network.SendData(661, this.sendBuffer.toBuffer());
    }

    public boolean send_ROLE_HORSE_DROP(int id) {
        setLoadingState(GameWorld.ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putInt(id);
        return this.network.SendData(664, this.sendBuffer.toBuffer());
    }

    public boolean send_ROLE_HORSE_FIELD(int id) {
        setLoadingState(GameWorld.ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putInt(id);
        return this.network.SendData(660, this.sendBuffer.toBuffer());
    }

    public boolean send_ROLE_HORSE_FOSTER(int npc, byte type, byte food) {
        setLoadingState(GameWorld.ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putByte(type);
        this.sendBuffer.putInt(npc);
        this.sendBuffer.putByte(food);
        return this.network.SendData(666, this.sendBuffer.toBuffer());
    }

    /**
     * The isok byte is written only for type 2. Other types send the type, the NPC id and the two
     * mount ids.
     */
    public boolean send_ROLE_HORSE_INHERITANCE(byte type, int idx1, int idx2, byte isok) {
        setLoadingState(GameWorld.ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putByte(type);
        this.sendBuffer.putInt(this.gameWorld.choicedFunctionNPCId);
        this.sendBuffer.putInt(idx1);
        this.sendBuffer.putInt(idx2);
        if (type == 2) {
            this.sendBuffer.putByte(isok);
        }
        return this.network.SendData(708, this.sendBuffer.toBuffer());
    }

    public boolean send_ROLE_HORSE_LEVEL_UP(int npc, byte type) {
        setLoadingState(GameWorld.ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putByte(type);
        this.sendBuffer.putInt(npc);
        return this.network.SendData(662, this.sendBuffer.toBuffer());
    }

    public boolean send_ROLE_HORSE_PSYCHIC(byte type, int coin) {
        IoBuffer sendBuffer2 = new IoBuffer();
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer2.clearSend();
        sendBuffer2.putByte(type);
        sendBuffer2.putInt(this.gameWorld.choicedFunctionNPCId);
        sendBuffer2.putInt(coin);
        return this.network.SendData(665, sendBuffer2.toBuffer());
    }

    /**
     * Sends the type, the user id, a mount id (0 for a new slot) and the isok flag. The flag is
     * true only when it is resent after alert 658 is confirmed.
     */
    public boolean send_ROLE_HORSE_STABLE(byte type, int userIntId, int idx, boolean isok) {
        setLoadingState(GameWorld.ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putByte(type);
        this.sendBuffer.putInt(userIntId);
        this.sendBuffer.putInt(idx);
        this.sendBuffer.putBoolean(isok);
        return this.network.SendData(658, this.sendBuffer.toBuffer());
    }

    /**
     * Type 3 skips the loading state because keyWuxing leaves the screen right after sending it.
     * Every type carries the current money type.
     */
    public boolean send_ROLE_HORSE_WUXING(byte type) {
        IoBuffer sendBuffer2 = new IoBuffer();
        if (type != 3) {
            setLoadingState(GameWorld.ONLOADING);
        }
        sendBuffer2.clearSend();
        sendBuffer2.putByte(type);
        sendBuffer2.putInt(this.gameWorld.choicedFunctionNPCId);
        sendBuffer2.putByte(this.wuxingMoneyType);
        return this.network.SendData(669, sendBuffer2.toBuffer());
    }

    /**
     * Only stores the value. The matching UI is built when init(short) runs.
     */
    public void setDialog(byte dialog2) {
        this.dialog = dialog2;
    }
}
