/*
 * Drives the client screens for a pet's equipment: a dialog that shows the pet's five worn slots
 * above the player's bag, plus sub-screens for upgrading a piece, filling its soul slots and
 * fusing it with a sacrifice item. Key handlers pick an item, store its grid position in gridId
 * and send a request carrying the static petId. processMessage parses the server reply for message
 * types 682 to 688, and processLodingBack, keyed by the same numbers, moves state so that draw and
 * keyProcess route to the matching screen. The worn items sit in one static array that the slot
 * box, the static detail reader and readEuipPof all share, indexed by slot position minus 16.
 */
package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PetOutfitsSet
        extends AbstractFunctionSet {
    /**
     * Labels handed to initMenu when the item menu opens; keyDialogMenu reacts to commands 0
     * through 4 and to -2, which closes the menu.
     */
    private final static String[] MENU = {
            VnNN.t("Trang b\u1ecb"),
            VnNN.t("Ch\u00fa linh"),
            VnNN.t("Th\u0103ng sao"),
            VnNN.t("Dung luy\u1ec7n"),
            VnNN.t("Nghi\u1ec1n n\u00e1t")
    };

    /**
     * Screen selector read by draw and keyProcess; init only builds the first three, and the two
     * fusion screens are drawn from data already held by screen and gameWorld.
     */
    private final static byte STATE_DIALOG = 0;
    private final static byte STATE_UPGRADE = 1;
    private final static byte STATE_SOLE = 2;
    private final static byte STATE_PET_OUTFIT_FUSION_CHOOSELIST = 3;
    private final static byte STATE_PET_OUTFIT_FUSION_PREVIEW = 4;

    /**
     * DIALOG_BAG and DIALOG_BODY are also passed to ui.setFocus, so they must stay 0 and 1 to
     * match the bag box (focus 0) and the slot box (focus 1).
     */
    private final static byte DIALOG_BAG = 0;
    private final static byte DIALOG_BODY = 1;
    private final static byte DIALOG_MENU = 2;

    /**
     * Sent as the first byte of message 685 and echoed back in the reply; ACTION_QUITP adds a bag
     * index and slot index, ACTION_SOUL adds a slot index only, and 2 carries no extra bytes.
     */
    private final static byte ACTION_QUITP = 0;
    private final static byte ACTION_SOUL = 1;
    private final static byte ACTION_UPGRADE = 2;
    private final static byte ACTION_FUSION = 3;
    private final static byte ACTION_DEL = 4;

    /**
     * Sub-state of the soul screen: browsing the slot list, or picking a soul item from the soul
     * bag.
     */
    private final static byte SOUL_STATE = 0;
    private final static byte SOUL_BAG = 1;

    /**
     * Cleared by clear(), so the next getInstance call builds a fresh object.
     */
    private static PetOutfitsSet instance;
    /**
     * Static so the static queryPofInfo can build detail requests without an instance; set through
     * setRoleId and setPetId.
     */
    private static int roleId;
    private static int petId;
    /**
     * Equals the number of slot positions 16 to 20 and the length of petOutfits.
     */
    private final static int Max_PET_OUTFITS = 5;

    /**
     * Positions must stay consecutive: every array here is indexed by position minus 16, so the
     * necklace at 18 lands at index 2.
     */
    private static final byte PET_OUTFIT_POS_HAMLET = 16;// 头
    private static final byte PET_OUTFIT_POS_ARMOR = 17; // 盔甲
    private static final byte PET_OUTFIT_POS_NECKLACE = 18; // 项链
    private static final byte PET_OUTFIT_POS_CALW = 19;// 护爪
    private static final byte PET_OUTFIT_POS_HEART = 20;// 护心宝镜

    private static final int sfh = Defaults.sfh;
    private static final int PET_OUTFIT_INFO_H = PetOutfitsSet.sfh * 4;

    private byte state;
    private byte dialogState;

    private PetOutfit petOutfit;

    /**
     * Holds a bag grid index for bag items, or a slot position 16 to 20 for worn items; it is sent
     * with requests 683 to 686 and used to put an upgraded item back into the pack.
     */
    private byte gridId;// 物品栏格子的id
    /**
     * Byte from the upgrade reply, passed straight to drawExpBlank as the bar fill.
     */
    private byte ratio;// 升级百分比
    private int SoulScore;
    /**
     * Row 0 holds labels and row 1 their values, both sized by the reply; a reply with size 0
     * leaves the previous table in place.
     */
    private String[][] upgradeDesc;// 升级需要的物品 ，名称
    private int money; // 升级需要的钱
    private byte feeType;// 币的类型
    /**
     * Loaded on first use by getGoodsBox4Pof and dropped by clear.
     */
    private Image imgDragonOpen;
    private Image imgDragonS;
    /**
     * Set inside drawDragonBg to the focused slot, so key handling sees the slot highlighted in
     * the last frame drawn.
     */
    private int indexOutfit;
    /**
     * Cleared when the fusion confirmation is shown and set to true once it is accepted;
     * send_ROLE_OUTFIT_FUSION combines it with its argument.
     */
    private boolean isReady;

    /**
     * Soul slot data from readSoul: soleState holds 0, 1 or 2 per slot, soleGoods is filled only
     * for state 2, and soleIndex is the highlighted row in 0..soleSize-1.
     */
    private byte soleIndex;
    private RoleSoulGood[] soleGoods;
    private byte[] soleState;
    /**
     * Soul bag indexed by grid position; readSoulPack sets its capacity, and single entries are
     * filled or nulled by the position-based readers.
     */
    private RoleSoulGood[] solePackGoods;
    private int soleSize;

    private byte soulsubState;

    /**
     * Static and bound directly into the slot box by setBoxs, so readEuipPof updates what that box
     * shows without rebinding it.
     */
    private static PetOutfit[] petOutfits = new PetOutfit[Max_PET_OUTFITS];

    private PetOutfitsSet() {
    }

    /**
     * Leaves the fusion screens and lets gameWorld drop its fusion data.
     */
    private void back2Bag() {
        state = STATE_DIALOG;
        this.gameWorld.releaseOutfitFusion();
    }

    private void clearMenu() {
        if (menu != null) {
            menu.release();
            menu = null;
        }
    }

    /**
     * Reads one byte as a soul bag index and empties that entry; an index past the array end
     * throws.
     */
    private void delSoulPackByPos(IoBuffer buffer) {
        solePackGoods[buffer.getByte()] = null;
    }

    /**
     * Skips the frame when the equipment intro popup is painted. Otherwise it draws the frame, the
     * pet, the slot highlights and the boxes, and keeps dialogState in step with whichever box
     * holds the ui focus.
     */
    private void drawDialog(Graphics g) {
        String tips = VnNN.t("Chi ti\u1ebft");
        if (screen.paintIntroOfEquip(g)) {
            return;
        }
        int x = Defaults.DIALOG_LEFTX;
        int y = 0;
        UtilGraphics.paintDialog_SplitFloating_H2(g,
                VnNN.t("Trang b\u1ecb th\u00fa nu\u00f4i"), 150);

        UI_GoodsBox b4Pof = screen.getUI_GoodsBox(1);
        int 距上宠物头顶的高度 = b4Pof.h;
        y += 28;

         {// 绘制宠物图片
            drawPetAni(g, x, false);
        }

        // Must run each frame: it also records the focused slot in indexOutfit, which keyDilogBody
        // reads.
        drawDragonBg(g, b4Pof);

        y += 距上宠物头顶的高度;
        if (ui != null) {
            ui.draw(g);
        }

        // Focus 1 is the worn-slot box and focus 0 the bag; the detail hint appears only when the
        // focused entry holds an item.
        switch (ui.getFocus()) {
            case 1:
                dialogState = DIALOG_BODY;
                if (petOutfits[indexOutfit] != null) {
                    VnNN.t("Chi ti\u1ebft");
                    UtilGraphics.paintAlertAtCommand(tips, g);
                }
                break;
            case 0:
                dialogState = DIALOG_BAG;
                UI_GoodsBox action = (UI_GoodsBox) ui.getAction();
                if (action.getIndexGood() != null) {
                    VnNN.t("Chi ti\u1ebft");
                    UtilGraphics.paintAlertAtCommand(tips, g);
                }
                // The item menu can only be open while the bag has focus, so it is drawn only in
                // that branch.
                if (menu != null) {
                    menu.draw(g);
                }
                break;
        }

    }

    /**
     * 选中可用于融合的装备列表
     */
    private void drawOutfitFusionChooseList(Graphics g) {
        screen.drawOutfitFusionChooseList(g, (byte) 6);

    }

    private void drawOutfitFusionPreview(Graphics g) {
        screen.drawOutfitFusionPreview(g);
    }

    private int drawPetAni(Graphics g, int x, boolean back) {
        return this.gameWorld.petManager.drawPetAni(g, x, back);
    }

    /**
     * Lists the soul slots below the item's base info, one row per slot, highlights row soleIndex,
     * then draws the soul bag box and a command bar chosen by sub-state and slot state.
     */
    private void drawSole(Graphics g) {
        if (screen.paintIntroOfEquip(g)) {
            return;
        }
        String title = VnNN.t("Ch\u00fa linh trang b\u1ecb th\u00fa");
        UtilGraphics.paintDialog_SplitFloating_H2(g,
                title, 150);


        int x = Defaults.DIALOG_LEFTX;
        int y = 0;

        y += 28;
        y += 4;

        y = petOutfit.drawBaseInfo(g, x, y, screen);
        y += 32;
        // Each row is one line plus 2 pixels; with sfh 16, rows are 18 pixels apart and the
        // highlight for soleIndex 2 starts at y + 2 + 36.
        int dHieght = sfh + 2;
        int h = dHieght * soleSize;

        g.setColor(ClientPalette.CanNotSelectColor);
        int tempY1 = y + 2;
        g.fillRect(x + 5, tempY1 + soleIndex * dHieght, 140 - 10, dHieght);

        for (int i = 0; i < soleSize; i++, tempY1 += dHieght) {
            int tempX = x;
            UtilGraphics.drawIconBlock(tempX, tempY1, g);
            tempX += 28 + 2;
            // State 0 lets the player pick a soul from the bag, state 1 only brings up a message
            // in keySole, and state 2 shows the stored soul's icon and name.
            switch (soleState[i]) {
                case 0:
                    String str = VnNN.t("\u0110\u00e3 m\u1edf");
                    UtilGraphics.drawString(str,
                            tempX, tempY1, 20, 0, Defaults.IntroColor[6], g);
                    break;
                case 1:
                    str = VnNN.t("Ch\u01b0a m\u1edf");
                    UtilGraphics.drawString(str,
                            tempX, tempY1, 20, 0, Defaults.IntroColor[7], g);
                    break;
                case 2:
                    if (soleGoods[i] != null) {
                        screen.paintGoodsIcon(x, tempY1, g, soleGoods[i], false, false);
                        screen.paintGoodsName(soleGoods[i], tempX, tempY1, g, false);
                    }
                    break;
                default:
                    break;
            }
        }

        y += Defaults.SceneHight - y;
        ui.draw(g);
        // The left command depends on what the confirm key will do in keySole for the current slot
        // or bag entry.
        switch (soulsubState) {
            case SOUL_STATE:
                switch (soleState[soleIndex]) {
                    case 0:
                        UtilGraphics.paintCommand((byte) 2, (byte) 1, g);
                        break;
                    case 1:
                        UtilGraphics.paintCommand((byte) -1, (byte) 1, g);
                        break;
                    case 2:
                        UtilGraphics.paintCommand((byte) 16, (byte) 1, g);

                        UtilGraphics.paintAlertAtCommand(VnNN.t("Chi ti\u1ebft"), g);
                        break;
                    default:
                        break;
                }
                break;
            case SOUL_BAG:
                if (((UI_GoodsBox) ui.getAction()).getIndexGood() != null) {
                    UtilGraphics.paintCommand((byte) 2, (byte) 1, g);

                    UtilGraphics.paintAlertAtCommand(VnNN.t("Chi ti\u1ebft"), g);
                } else {
                    UtilGraphics.paintCommand((byte) -1, (byte) 1, g);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the item's base info and soul score, a box listing upgrade requirements, then the cost
     * and a progress bar, all filled from the last upgrade reply.
     */
    private void drawUpgrade(Graphics g) {
        String title = VnNN.t("Th\u0103ng sao trang b\u1ecb th\u00fa");
        UtilGraphics.paintFloatingDailog(title, g);

        int x = Defaults.DIALOG_LEFTX;
        int y = 0;

        x += 12;
        y += 28;
        y += 4;
        int baseInfoY = petOutfit.drawBaseInfo(g, x - 12, y, screen);

        y = baseInfoY + 32;
        y -= sfh;
        String str = VnNN.t("\u0110i\u1ec3m th\u00fa linh:") + SoulScore;
        UtilGraphics.drawString(str,
                x, y, 20, 0, Defaults.IntroColor[7], g);

        y = baseInfoY + 28;
        // The first box runs from below the base info down to two lines above y = 260.
        int h = 260 - sfh * 2 - y;
        UtilGraphics.paintFaceBox(x - 12, y, 360, h, 0x1f4253, g);

        if (upgradeDesc != null) {
            // Each pair is drawn as a white label with its green value placed right after the
            // label's measured width.
            for (int i = 0; upgradeDesc[0] != null && i < upgradeDesc[0].length; i++) {
                int tempX = x;
                int tempY = y + sfh * i;
                UtilGraphics.drawString(upgradeDesc[0][i],
                        tempX, tempY, Defaults.TOP_LEFT, -1,
                        ClientPalette.WHITE, g);
                tempX += UtilString.stringWidth(upgradeDesc[0][i]);
                UtilGraphics.drawString(upgradeDesc[1][i],
                        tempX, tempY, Defaults.TOP_LEFT, -1,
                        ClientPalette.GREEN_LIGHT, g);
            }

            // The second box fills the space from the end of the first box down to y = 260.
            y += h;
            h = 260 - y;
            UtilGraphics.paintFaceBox(x - 12, y, 360, h, 0x1f4253, g);

            str = VnNN.t("L\u00ean c\u1ea5p c\u1ea7n:");
            UtilGraphics.drawString(str, x, y, Defaults.TOP_LEFT, -1,
                    0xda9f43, g);

            UtilGraphics.paintMoneyOther(null, money, x + UtilString.stringWidth(str), y, feeType, 0x73d3c8, g);

            y += Defaults.sfh;

            // 画经验条
            UtilGraphics.drawExpBlank(g, ratio, x, y,
                    Defaults.CANVAS_W - Defaults.DIALOG_LEFTX - Defaults.DIALOG_LEFTX, Defaults.sfh);
        }

    }

    /**
     * Lazily creates the single shared instance.
     */
    public static PetOutfitsSet getInstance() {
        if (instance == null) instance = new PetOutfitsSet();
        return instance;
    }

    /**
     * Records the chosen bag item and its grid index before any request is sent, and closes the
     * menu so keys return to the bag.
     */
    private void goodsInfo(UI_GoodsBox action) {
        this.petOutfit = (PetOutfit) action.getIndexGood();
        this.gridId = action.getIndex();
        clearMenu();
    }

    /**
     * Builds the main dialog: the worn-slot box sits at leftX + 170, 40 pixels below the laid-out
     * ui top, with the bag box stacked under it, and the ui height spans both boxes.
     */
    private void initDialog() {
        final int leftX = Defaults.DIALOG_LEFTX;
        state = STATE_DIALOG;
        Defaults.createPosImge(true);
        initUI("/data/ui/SinglePack.bin");
        ui.autoLayout();
        ui.y += 40;
        short tempy = ui.y;

        short tempx = (short) (leftX + 150);
        tempx += 20;

        // getGoodsBox4Pof computes its own position, which the next two lines replace.
        UI_GoodsBox b4Pof = getGoodsBox4Pof(ui, (byte) 1, tempy);
        b4Pof.x = tempx;
        b4Pof.y = tempy;
        // Down from the slot box leads to item 0 (the bag), and the bag's upFocusIndex of 1 leads
        // back, linking the two boxes vertically.
        b4Pof.dnFocusIndex = 0;
        b4Pof.upFocusIndex = -1;
        ui.addItem(b4Pof);
        b4Pof.dob = 1;

        tempy += b4Pof.h;

        UI_GoodsBox b = screen.getUI_GoodsBox(0);
        b.setGameScreen(screen);
        b.x = tempx;
        b.y = tempy;
        // The bag box shows pack 0 of the player's pack.
        b.setBoxs(screen.userpack.getGoods((byte) 0));

        screen.getPackIcon(screen.userpack.getGoodsType((byte) 0));
        b.upFocusIndex = 1;
        tempy += b.h;


        ui.commandType = GameUI.CMD_TYPE_BOTH;
        ui.h = (short) (tempy - ui.y);
        ui.totalHight = ui.h;
        // Opens with focus on the bag and any old menu cleared.
        setDialogState(DIALOG_BAG);
    }

    /**
     * Rebuilds the ui for the soul screen with its bag box bound to solePackGoods, so the soul
     * reply must be parsed before this runs, as processLodingBack(685) arranges.
     */
    private void initSole() {
        initUI("/data/ui/SinglePack.bin");
        ui.autoLayout();

        UI_GoodsBox b = screen.getUI_GoodsBox(0);
        b.setGameScreen(screen);
        b.x = (short) (Defaults.DIALOG_LEFTX + 150);
        b.x += 20;
        // Shifted relative to the position autoLayout gave it, leaving room for the slot list.
        b.y += 44;
        b.setBoxs(solePackGoods);

        screen.getPackIcon((byte) 5);

        ui.commandType = 2;
        // Each entry to the soul screen starts on the slot list, not the bag.
        soulsubState = SOUL_STATE;
    }

    private void initUpgrade() {

    }

    // ---------------------------------------------------------------------------------------按键

    private void keyDialog(int keyCode) {
        // While a menu is open in the bag it takes all keys; body focus never has a menu.
        switch (dialogState) {
            case DIALOG_BAG:
                if (menu != null) {
                    keyDialogMenu(keyCode);
                } else {
                    keyDialogBag(keyCode);
                }
                break;
            case DIALOG_BODY:
                keyDilogBody(keyCode);
                break;
        }
    }

    /**
     * Key -7 closes the dialog. Any other key first goes to ui for navigation, then -6/-5 opens
     * the menu on an item, -1 on the bag's top line moves to the slots, and 48 (the 0 key)
     * requests detail with code 13. The final focus check catches focus moves made by ui.keyEvent.
     */
    private void keyDialogBag(int keyCode) {
        if (screen.pressedIntroOfEquipOrSkill()) {
            return;
        }
        if (keyCode == -7) {
            setDialog((short) 127);
            return;
        } else if (ui != null) {
            ui.keyEvent(keyCode);
            UI_GoodsBox action = (UI_GoodsBox) ui.getAction();
            switch (keyCode) {
                case -6:
                case -5:
                    if (action.getIndexGood() != null) {
                        setDialogState(DIALOG_MENU);
                    }
                    break;
                case -1:
                    if (action.lineIndex == 0) {
                        setDialogState(DIALOG_BODY);
                    }
                    break;
                case 48:
                    if (action.getIndexGood() != null) {
                        gameWorld.sendGoodsDetailMessageByPot((byte) 13, roleId,
                                petId, action.getIndex(), action.getIndexGood());
                    }
                    break;
            }
            if (ui.getFocus() == 1) {
                setDialogState(DIALOG_BODY);
            }
        }
    }

    /**
     * Every command first calls goodsInfo so gridId holds the bag index sent with the request.
     * Command 0 sends info type 1 and returns to the bag, and command 4 sends info type 3
     * unconfirmed, whose failure reply can bring up the delete confirmation alert 683.
     */
    private void keyDialogMenu(int keyCode) {
        menu.keyEvent(keyCode);
        UI_GoodsBox action = (UI_GoodsBox) ui.getAction();
        switch (menu.getCommand()) {
            case 0:
                goodsInfo(action);
                send_PET_OUTFIT_INFO((byte) 1, false);
                setDialogState(DIALOG_BAG);
                break;
            case 1:
                goodsInfo(action);
                send_PET_OUTFIT_INJECTSTONE((byte) 2);
                break;
            case 2:
                goodsInfo(action);
                send_PET_OUTFIT_UPGRADE((byte) 0);
                break;
            case 3:
                goodsInfo(action);
                send_PET_OUTFIT_FUSION_CHOOSELIST();
                break;
            case 4:
                goodsInfo(action);
                send_PET_OUTFIT_INFO((byte) 3, false);
                break;
            case -2:
                clearMenu();
                setDialogState(DIALOG_BAG);
                break;
        }
    }

    /**
     * Works on a worn item: the slot index maps to its position, so slot 3 becomes gridId 19
     * before info type 2 is sent; 48 asks for the slot's detail through queryPofInfo.
     */
    private void keyDilogBody(int keyCode) {
        if (screen.pressedIntroOfEquipOrSkill()) {
            return;
        }
        if (keyCode == -7) {
            setDialog((short) 127);
            return;
        } else {
            ui.keyEvent(keyCode);
            switch (keyCode) {
                case -6:
                case -5:
                    if (petOutfits[indexOutfit] != null) {
                        gridId = (byte) (indexOutfit + PET_OUTFIT_POS_HAMLET);
                        send_PET_OUTFIT_INFO((byte) 2, false);
                    }
                    break;
                case 48:
                    queryPofInfo(gameWorld, (UI_GoodsBox) ui.getAction());
                    break;
            }
            if (ui.getFocus() == 0) {
                setDialogState(DIALOG_BAG);
            }
        }
    }

    /**
     * 选择装备去融合
     */
    private void keyOutfitFusionChooseList(int keyCode) {
        // GameScreen.focusOfDialog indexes gameWorld.sacrificeList, and the left and right keys
        // wrap it around the list size.
        if (screen.pressedIntroOfEquipOrSkill()) {
            return;
        }
        switch (keyCode) {
            case -7:// 关闭
                back2Bag();
                break;
            case -6:
            case -5:// 选择
                // Needs a non-empty list with focus inside it; otherwise an alert message is shown
                // instead of a preview request.
                if (gameWorld.sacrificeSize > 0 && gameWorld.sacrificeSize > GameScreen.focusOfDialog) {
                    byte choiceOutfitPosSacrifice = gameWorld.sacrificeList[GameScreen.focusOfDialog];
                    send_PET_OUTFIT_FUSION_PREVIEW(choiceOutfitPosSacrifice);
                } else {
                    gameWorld.alertManager.addMsg(VnNN.t("Kh\u00f4ng c\u00f3 t\u1ebf ph\u1ea9m"));
                }
                break;
            case 48:
                if (gameWorld.sacrificeSize > 0 && gameWorld.sacrificeSize > GameScreen.focusOfDialog && GameScreen.focusOfDialog >= 0) {
                    byte choiceOutfitPosSacrifice = gameWorld.sacrificeList[GameScreen.focusOfDialog];
                    // The sacrifice item is read from pack 6, the same pack the preview reply is
                    // parsed for.
                    RoleGoods goods = screen.userpack.getGoodsFromPack((byte) 6, choiceOutfitPosSacrifice);
                    gameWorld.sendGoodsDetailMessageByPot((byte) 13, roleId, petId, choiceOutfitPosSacrifice, goods);
                }
                break;
            case -2:
            case -4:// 切换
                if (gameWorld.sacrificeSize > 0) {
                    // With 3 sacrifices, focus 2 moves to 3 and then 3 % 3 wraps it to 0.
                    GameScreen.focusOfDialog++;
                    GameScreen.focusOfDialog %= gameWorld.sacrificeSize;
                }
                break;
            case -1:
            case -3:// 切换
                if (gameWorld.sacrificeSize > 0) {
                    GameScreen.focusOfDialog--;
                    // Adding the size before the modulo keeps the index non-negative: with 3
                    // sacrifices, focus 0 becomes -1, then (-1 + 3) % 3 = 2.
                    GameScreen.focusOfDialog = (byte) ((GameScreen.focusOfDialog + gameWorld.sacrificeSize)
                            % gameWorld.sacrificeSize);
                }
                break;
            }
    }

    /**
     * 融合预览
     */
    private void keyOutfitFusionPreview(int keyCode) {
        // Key -7 returns to the choose list and hides the preview. Confirm raises alert 688 only
        // while the main item still sits in pack 6, and -2/-1 page through intro pages between 0
        // and gameWorld.showEquipmentIntroIndexMax.
        switch (keyCode) {
        case -7:
            GameScreen.showEquipmentIntroIndex = 0;
            this.state = STATE_PET_OUTFIT_FUSION_CHOOSELIST;
            this.gameWorld.screen.showIntro = false;// 关闭预览框
            break;
        case -6:
        case -5:// 同意
            if (screen.userpack.getGoodsFromPack((byte) 6, this.gameWorld.choiceOutfitPos) != null) {
                String str = VnNN.t("Dung luy\u1ec7n s\u1ebd ghi \u0111\u00e8 c\u1ea5p c\u01b0\u1eddng ho\u00e1/tinh luy\u1ec7n c\u1ee7a ch\u1ee7 th\u1ec3, ti\u1ebfp t\u1ee5c?");
                this.isReady = false;
                this.gameWorld.alertManager.addNomalAlert(str, 688);
            }
            break;
        case -2:// 切换
            if (GameScreen.showEquipmentIntroIndex < this.gameWorld.showEquipmentIntroIndexMax) {
                GameScreen.showEquipmentIntroIndex++;
            }
            break;
        case -1:// 切换
            if (GameScreen.showEquipmentIntroIndex > 0) {
                GameScreen.showEquipmentIntroIndex--;
            }
            break;
        }
    }

    /**
     * On the slot list, confirm acts on the slot's state, the arrows wrap soleIndex, and -7
     * rebuilds the main dialog. In the bag sub-state, ui navigation runs first, then confirm sends
     * the chosen bag entry into the current slot.
     */
    private void keySole(int keyCode) {
        if (screen.pressedIntroOfEquipOrSkill()) {
            return;
        }
        switch (soulsubState) {
            case SOUL_STATE:
                switch (keyCode) {
                    case -7:
                        initDialog();
                        break;
                    case -6:
                    case -5:
                        switch (soleState[soleIndex]) {
                            case 0:
                                soulsubState = SOUL_BAG;
                                break;
                            case 1:
                                addMsg(VnNN.t("\u00d4 th\u00fa linh ch\u01b0a m\u1edf, h\u00e3y n\u00e2ng c\u1ea5p trang b\u1ecb tr\u01b0\u1edbc"));
                                break;
                            case 2:
                                send_PET_OUTFIT_INJECTSTONE(ACTION_SOUL);
                                break;
                        }
                        break;
                    case -2:
                        soleIndex++;
                        // With soleSize 4, index 3 wraps to 0.
                        soleIndex %= soleSize;
                        break;
                    case -1:
                        soleIndex--;
                        // With soleSize 4, index 0 becomes -1, and (-1 + 4) % 4 = 3.
                        soleIndex = (byte) ((soleIndex + soleSize) % soleSize);
                        break;
                    case 48:
                        if (soleGoods[soleIndex] != null) {
                            gameWorld.sendGoodsDetail1Message(soleGoods[soleIndex]);
                        }
                        break;
                }
                break;
            case SOUL_BAG:
                ui.keyEvent(keyCode);
                switch (keyCode) {
                    case -7:
                        soulsubState = SOUL_STATE;
                        break;
                    case -6:
                    case -5:
                        // The reply to this request reads the slots again, empties the used bag
                        // entry and returns to the slot list.
                        send_PET_OUTFIT_INJECTSTONE(ACTION_QUITP);
                        break;
                    case 48:
                        UI_GoodsBox action = (UI_GoodsBox) ui.getAction();
                        if (action.getIndexGood() != null) {
                            gameWorld.sendGoodsDetail1Message(action.getIndexGood());
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Confirm sends upgrade type 1, which the reply does not turn into a screen change; -7 returns
     * to the dialog with the item menu reopened.
     */
    private void keyUpgrade(int keyCode) {
        switch (keyCode) {
            case -7:
                setDialogState(DIALOG_MENU);
                break;
            case -6:
            case -5:
                send_PET_OUTFIT_UPGRADE((byte) 1);
                break;
        }
        if (keyCode == -7) {
            setDialogState(DIALOG_MENU);
            return;
        }
    }

    // ----------------------------------------------------------------消息处理

    private void process_PET_OPEN_OUTFIT_BAG() {
        // A type byte is read and ignored, then a count of grid id and item pairs that are added
        // to gameWorld.pack.
        readBuffer.getByte();// 类型
        byte size = readBuffer.getByte();
        for (byte i = 0; i < size; i++) {
            byte gridId = readBuffer.getByte();// 格子的id
            PetOutfit peto = (PetOutfit) gameWorld.functionReadRoleGoods(true);
            gameWorld.pack.addGoods(peto, gridId);
        }
    }

    /**
     * 融合
     */
    private void process_PET_OUTFIT_FUSION(int type) {
        // Fusion result parsing and handling belong to gameWorld; this screen only forwards the
        // message type.
        this.gameWorld.process_ROLE_OUTFIT_FUSION(type);
    }

    /**
     * 列出可以用来进行融合的装备列表
     */
    private void process_PET_OUTFIT_FUSION_CHOOSELIST() {
        this.gameWorld.process_ROLE_OUTFIT_FUSION_CHOOSELIST();
    }

    /**
     * 融合预览
     */
    private void process_PET_OUTFIT_FUSION_PREVIEW() {
        // Pack 6 is the same pack the fusion keys read items from.
        this.gameWorld.process_ROLE_OUTFIT_FUSION_PREVIEW((byte) 6);
    }

    /**
     * A success reply refreshes the worn items; type 0 also switches loading to LOADINGBACK so
     * processLodingBack(683) opens the dialog. A failure reply carries a flag and a message: flag
     * with type 3 shows alert 683 so the delete can be confirmed, anything else shows the message.
     */
    private void process_PET_OUTFIT_INFO() {
        gameWorld.setLoadingState(GameWorld.NOLOADING);
        byte type = readBuffer.getByte();// 0 进入 1装备 2对身上装备操作 3删除
        boolean isSuccess = readBuffer.getBoolean();
        if (isSuccess) {
            if (type == 0) {
                gameWorld.setLoadingState(GameWorld.LOADINGBACK);
            }
            readEuipPof(readBuffer);
        } else {
            boolean m = readBuffer.getBoolean();
            String str = readBuffer.getString();
            if (m && type == 3) {
                gameWorld.alertManager.
                        addNomalAlert(str, 683);
            } else {
                addMsg(str);
            }
        }

    }

    /**
     * On success the type echoes the request. Type 0 reads the slots again, empties one bag entry
     * and returns to the slot list; type 1 reads the slots and refills one bag entry. Type 2 reads
     * slots and the whole soul bag and sets LOADINGBACK so processLodingBack(685) opens the soul
     * screen.
     */
    private void process_PET_OUTFIT_INJECTSTONE() {
        final boolean issuccess = readBuffer.getBoolean();
        if (issuccess) {
            byte type = readBuffer.getByte();
            switch (type) {
                case ACTION_QUITP:
                    gameWorld.setLoadingState(GameWorld.NOLOADING);
                    readSoul(readBuffer);
                    delSoulPackByPos(readBuffer);
                    soulsubState = SOUL_STATE;
                    break;
                case ACTION_SOUL:
                    gameWorld.setLoadingState(GameWorld.NOLOADING);
                    readSoul(readBuffer);
                    readSoulPackByPos(readBuffer);
                    break;
                case 2:
                    gameWorld.setLoadingState(GameWorld.LOADINGBACK);

                    readSoul(readBuffer);
                    readSoulPack(readBuffer);
                    break;
            }
        } else {
            gameWorld.setLoadingState(GameWorld.NOLOADING);
            addMsg(readBuffer.getString());
        }
    }

    /**
     * Reads a reply whose field order must match the server: item, requirement count and pairs,
     * fee type, cost, ratio and soul score. Type 0 also sets LOADINGBACK so processLodingBack(684)
     * shows the upgrade screen. The refreshed item replaces the old one at gridId in the pack.
     */
    private void process_PET_OUTFIT_UPGRADE() {
        gameWorld.setLoadingState(GameWorld.NOLOADING);
        boolean isSuccess = readBuffer.getBoolean();
        if (isSuccess) {
            byte type = readBuffer.getByte();// 0 升级 1继续升级
            if (type == 0) {
                gameWorld.setLoadingState(GameWorld.LOADINGBACK);
            }
            petOutfit = (PetOutfit) gameWorld.functionReadRoleGoods(true);
            gameWorld.pack.addGoods(petOutfit, gridId);// 要更新一下
            byte size = readBuffer.getByte();
            if (size > 0) {
                upgradeDesc = new String[2][size];
                for (int i = 0; i < size; i++) {
                    upgradeDesc[0][i] = readBuffer.getString();
                    upgradeDesc[1][i] = readBuffer.getString();
                }
            }
            feeType = readBuffer.getByte();
            money = readBuffer.getInt();
            ratio = readBuffer.getByte();
            SoulScore = readBuffer.getInt();
        } else {
            addMsg(readBuffer.getString());
        }
    }

    /**
     * Turns a slot box index into a position, so index 0 becomes 16, and uses detail code 14,
     * where bag items use 13.
     */
    public static void queryPofInfo(GameWorld gameWorld, UI_GoodsBox uib) {
        if (uib != null) {
            byte index = (byte) (uib.getIndex() + PET_OUTFIT_POS_HAMLET);
            gameWorld.sendGoodsDetailMessageByPot((byte) 14, roleId, petId, index, uib.getIndexGood());
        }
    }

    /**
     * Prepares gameWorld's temporary detail storage for the count read here, fills one entry per
     * item, turns them into the detail view and frees the temporary data, then flags the intro
     * popup to show.
     */
    public static void readDetialOfPetOutfit(IoBuffer readBuffer, GameWorld gameWorld) {
        byte size = readBuffer.getByte();
        gameWorld.initTempGoodsDetail(size);
        for (byte i = 0; i < size; i++) {
            readEachPof(gameWorld, readBuffer, i);
        }
        gameWorld.generateOutFitDetail(size);
        gameWorld.releaseTempOutFitDetail(size);
        gameWorld.isOutFitDetail = true;
        gameWorld.screen.showIntro = true;
    }

    /**
     * Reads one item's detail block in wire order and appends its display lines to entry index.
     * Type 1 takes name, icon and color from the worn item at its position, and any other type
     * takes them from gameWorld's quest-goods fields.
     */
    private static void readEachPof(GameWorld gameWorld, IoBuffer readBuffer, byte index) {
        byte type = readBuffer.getByte();// 装备类型 ， 普通物品
        byte gridId = readBuffer.getByte();// 装备部位
        byte level = readBuffer.getByte();// 强化等级
        String str = "";
        // Appends the level bytes as decimal text, so level 2 with bytes 3 and 5 gives "35" and
        // the line reads "2/35" after its label.
        for (int i = 0; i < level; i++) {
            str += readBuffer.getByte();
        }
        byte wash = readBuffer.getByte();
        // A positive wash value is appended as "+n" to the quest-goods name; only non-equipment
        // entries use that name below.
        if (wash > 0) {
            gameWorld.questGoodsShowIntroName = gameWorld.questGoodsShowIntroName + "+" + wash;
        }
        byte uapgrageCount = readBuffer.getByte();
        int iconId;
        String name;
        int color;
        if (type == 1) {// 装备
            // Position 17 maps to petOutfits[1], so the item must already be loaded by
            // readEuipPof.
            PetOutfit petOutfit = petOutfits[gridId - PET_OUTFIT_POS_HAMLET];
            name = petOutfit.getUpGradeName() + VnNN.t("[\u0110\u1ed3]");
            iconId = petOutfit.getIconId();
            color = petOutfit.getColor();
        } else {// 普通
            name = gameWorld.questGoodsShowIntroName;
            iconId = gameWorld.questGoodsShowIntroIconId;
            color = gameWorld.questGoodsShowIntroColor;
        }
        gameWorld.introColor[index][0] = iconId;
        gameWorld.introColor[index][1] = color;
        gameWorld.addGoodsVector(index, (short) iconId, name, (byte) color, null, null);

        String tempStr = VnNN.t("C\u1ea5p c\u01b0\u1eddng ho\u00e1:") + level + "/" + str;
        gameWorld.addGoodsVector(index, (short) -1, tempStr, (byte) 0, null, null);
        byte attrSize = readBuffer.getByte();
        if (attrSize > 0) {
            for (int i = 0; i < attrSize; i++) {
                String attStr = readBuffer.getString();
                gameWorld.addGoodsVector(index, (short) -1, attStr, (byte) 7, null, null);
            }

        }

        // Each hole is read from the buffer and shown as one line, with icon -1 replaced by -10,
        // followed by its description lines up to the first null.
        byte jewelryHoleSize = readBuffer.getByte();
        if (jewelryHoleSize > 0) {
            OutfitJewelryHole[] jhs = new OutfitJewelryHole[jewelryHoleSize];
            for (int i = 0; i < jhs.length; i++) {
                jhs[i] = new OutfitJewelryHole();
                jhs[i].read(readBuffer);
                gameWorld.addGoodsVector(index, jhs[i].getIconId() != -1 ?
                        jhs[i].getIconId() : (short) -10, jhs[i].getName(), (byte) 0, null, null);
                String[] ss = jhs[i].getDesc();
                for (int k = 0; ss != null && k < ss.length; k++) {
                    if (ss[k] == null) {
                        break;
                    }
                    gameWorld.addGoodsVector(index, (short) -1, ss[k], (byte) 0, null, null);
                }
            }
        }
        byte descSize = readBuffer.getByte();
        if (descSize > 0) {
            for (int i = 0; i < descSize; i++) {
                gameWorld.addGoodsVector(index, (short) -1, readBuffer.getString(), (byte) 0, null, null);
            }
        }
        // Shown in angle brackets with color 2 only when the string is not empty; the following
        // string is handled the same way without brackets.
        String creatorStr = readBuffer.getString();// 装备的创造者

        if (!UtilString.empty(creatorStr)) {
            int creatorColor = 2;
            creatorStr = "<" + creatorStr +   VnNN.t(" T\u1ea1o>");
            gameWorld.addGoodsVector(index, (short) -1, creatorStr, (byte) creatorColor, null, null);
        }
        String grcq = readBuffer.getString();// 如果为空则不显示
        if (!UtilString.empty(grcq)) {
            int color2 = 2;
            gameWorld.addGoodsVector(index, (short) -1, grcq, (byte) color2, null, null);
        }

    }

    /**
     * Allocates new slot arrays sized by the first byte, so earlier slot data is dropped, and
     * reads an item only for slots whose state is 2.
     */
    private void readSoul(IoBuffer readBuffer) {
        soleSize = readBuffer.getByte();
        soleGoods = new RoleSoulGood[soleSize];
        soleState = new byte[soleSize];
        for (int i = 0; i < soleGoods.length; i++) {
            soleState[i] = readBuffer.getByte();
            if (soleState[i] == 2) {
                soleGoods[i] = (RoleSoulGood) gameWorld.functionReadRoleGoods(true);
            }
        }
    }

    /**
     * The first byte sizes the soul bag and the second counts how many position and item pairs
     * follow.
     */
    private void readSoulPack(IoBuffer readBuffer) {
        solePackGoods = new RoleSoulGood[readBuffer.getByte()];
        final byte packSize = readBuffer.getByte();
        if (packSize > 0) {
            for (byte i = 0; i < packSize; i++) {
                readSoulPackByPos(readBuffer);
            }
        }
    }

    /**
     * Reads a bag index and then the item stored at that index.
     */
    private void readSoulPackByPos(IoBuffer readBuffer) {
        byte gridIdx = readBuffer.getByte();
        solePackGoods[gridIdx] = (RoleSoulGood) gameWorld.functionReadRoleGoods(true);

    }

    //--------------------------------------------------------------消息发送

    /**
     * 发送选中的融合主体装备
     */
    private boolean send_PET_OUTFIT_FUSION_CHOOSELIST() {
        // Kept on gameWorld as the main item position so the preview and fusion requests can send
        // it later.
        this.gameWorld.choiceOutfitPos = this.gridId;
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        //int 宠物id
        //byte 身体装备栏位置
        //发送选中的宠物id与装备
        sendBuffer.putInt(petId);
        sendBuffer.putByte(this.gridId);

        return network.SendData(686, sendBuffer.toBuffer());
    }

    /**
     * 融合的值的预览
     */
    private boolean send_PET_OUTFIT_FUSION_PREVIEW(byte choiceOutfitPosSacrifice) {
        // Kept on gameWorld for the final fusion request.
        this.gameWorld.choiceOutfitPosSacrifice = choiceOutfitPosSacrifice;
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(petId);
        sendBuffer.putByte(this.gameWorld.choiceOutfitPos);
        sendBuffer.putByte(choiceOutfitPosSacrifice);
        return network.SendData(687, sendBuffer.toBuffer());
    }

    /**
     * Payload is action, petId and gridId, then ACTION_QUITP adds the bag index and slot, and
     * ACTION_SOUL adds the slot only.
     */
    private boolean send_PET_OUTFIT_INJECTSTONE(byte type) {
        gameWorld.setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(type);
        sendBuffer.putInt(petId);
        sendBuffer.putByte(gridId);
        switch (type) {
            case ACTION_QUITP:
                UI_GoodsBox action = (UI_GoodsBox) ui.getAction();
                sendBuffer.putByte(action.getIndex());
                sendBuffer.putByte(soleIndex);
                break;
            case ACTION_SOUL:
                sendBuffer.putByte(soleIndex);
                break;
        }
        return network.SendData(685, sendBuffer.toBuffer());
    }

    private boolean send_PET_OUTFIT_UPGRADE(byte type) {
        gameWorld.setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(type);
        sendBuffer.putInt(petId);
        sendBuffer.putByte(gridId);
        return network.SendData(684, sendBuffer.toBuffer());
    }

    /**
     * Payload is petId, main item position, sacrifice position and a flag that is true only when
     * both the argument and isReady are true.
     */
    private boolean send_ROLE_OUTFIT_FUSION(boolean isReady) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(petId);
        sendBuffer.putByte(this.gameWorld.choiceOutfitPos);
        sendBuffer.putByte(this.gameWorld.choiceOutfitPosSacrifice);
        sendBuffer.putBoolean(isReady && this.isReady);// 确定
        return network.SendData(688, sendBuffer.toBuffer());
    }

    /**
     * Always puts the screen back on the dialog. Bag and body clear any menu and move ui focus,
     * while DIALOG_MENU only builds the menu and leaves dialogState unchanged.
     */
    private void setDialogState(byte state) {
        this.state = STATE_DIALOG;
        switch (state) {
            case DIALOG_BAG:
            case DIALOG_BODY:
                clearMenu();
                dialogState = state;
                ui.setFocus(state);
                break;
            case DIALOG_MENU:
                initMenu(MENU);
                break;
        }
    }

    public static void setPetId(int et) {
        petId = et;
    }

    public static void setRoleId(int ri) {
        roleId = ri;
    }

    /**
     * Nulls the singleton and per-screen data; the static worn-item array, roleId and petId are
     * left as they were.
     */
    @Override
    protected void clear() {
        super.clear();
        instance = null;
        imgDragonOpen = null;
        imgDragonS = null;
        petOutfit = null;
        soleGoods = null;
        solePackGoods = null;
        soleState = null;
        upgradeDesc = null;
    }

    /**
     * Drawing follows state alone; value is not used.
     */
    @Override
    public void draw(Graphics g, short value) {
        switch (this.state) {
            case STATE_DIALOG:
                drawDialog(g);
                break;
            case STATE_UPGRADE:
                drawUpgrade(g);
                break;
            case STATE_SOLE:
                drawSole(g);
                break;
            case STATE_PET_OUTFIT_FUSION_CHOOSELIST:
                this.drawOutfitFusionChooseList(g);
                break;
            case STATE_PET_OUTFIT_FUSION_PREVIEW:
                this.drawOutfitFusionPreview(g);
                break;
        }
    }

    /**
     * Draws five slot backgrounds 32 pixels apart starting 14 pixels into the box, overlays the
     * focused one and records it in indexOutfit; with action.x 170 the centers are at 184, 216,
     * 248 and so on.
     */
    public void drawDragonBg(Graphics g, UI_GoodsBox action) {
        if (action != null) {
            int x = action.x + 14;
            int y = action.y + 14;
            for (int i = 0; i < Max_PET_OUTFITS; i++) {
                g.drawImage(imgDragonOpen, x, y, Graphics.VCENTER | Graphics.HCENTER);
                if (action.getIndex() == i) {
                    indexOutfit = i;
                    g.drawImage(imgDragonS, x, y, Graphics.VCENTER | Graphics.HCENTER);
                }
                x += 32;
            }
        }
    }

    @Override
    public boolean function(short value) {
        return false;
    }

    /**
     * Loads the slot images once, then builds a five-slot box bound to the static worn-item array.
     * Its width comes from the image size: a 28 pixel image gives w = 7 + 28 = 35 and x =
     * (CANVAS_W - 140 - 28) / 2.
     */
    public UI_GoodsBox getGoodsBox4Pof(GameUI gameUI, byte id, int refY) {
        if (imgDragonOpen == null) {
            imgDragonOpen = Util.createImage("/ui/dragonOpen.png");
            imgDragonS = Util.createImage("/ui/dragonS.png");
        }

        // 宠物框的高度
        int py = imgDragonOpen.getHeight() >> 1;
        int sw = imgDragonOpen.getWidth() >> 1;
        int w = (sw >> 1) + imgDragonOpen.getWidth();
        int px = (Defaults.CANVAS_W - w * 4 - imgDragonOpen.getWidth()) >> 1;

        UI_GoodsBox b = new UI_GoodsBox(gameUI);
        b.setGameScreen(screen);
        b.x = (short) px;
        b.y = (short) (py + refY);
        b.h = 32;
        b.w = (short) (w * Max_PET_OUTFITS);
        b.setBlockWH((byte) 32);

        b.id = id;
        b.focus = true;
        b.setBoxs(petOutfits);
        b.rtFocusIndex = -1;
        b.lfFocusIndex = -1;
        // Positions supply each slot's label from OUTFIT_POS_NAMES and the value stored in
        // black_image for that slot.
        byte[] positions = {
                PET_OUTFIT_POS_HAMLET,
                PET_OUTFIT_POS_ARMOR,
                PET_OUTFIT_POS_NECKLACE,
                PET_OUTFIT_POS_CALW,
                PET_OUTFIT_POS_HEART
        };
        b.black_image = new byte[Max_PET_OUTFITS];
        b.position = new String[Max_PET_OUTFITS];
        b.isOnBody = true;
        for (byte i = 0; i < Max_PET_OUTFITS; i++) {
            b.position[i] = ClientConstants.OUTFIT_POS_NAMES[positions[i]];
            b.black_image[i] = positions[i];
        }
        return b;
    }

    /**
     * Builds only the dialog, upgrade and soul screens; value is not used.
     */
    @Override
    public void init(short value) {
        switch (state) {
            case STATE_DIALOG:
                initDialog();
                break;
            case STATE_UPGRADE:
                initUpgrade();
                break;
            case STATE_SOLE:
                initSole();
                break;
        }
    }

    @Override
    public void keyProcess(int keyCode, short value) {
        switch (state) {
            case STATE_DIALOG:
                keyDialog(keyCode);
                break;
            case STATE_UPGRADE:
                keyUpgrade(keyCode);
                break;
            case STATE_SOLE:
                keySole(keyCode);
                break;
            case STATE_PET_OUTFIT_FUSION_CHOOSELIST:
                this.keyOutfitFusionChooseList(keyCode);
                break;
            case STATE_PET_OUTFIT_FUSION_PREVIEW:
                this.keyOutfitFusionPreview(keyCode);
                break;
        }
    }

    /**
     * Alert 683 confirms a delete by sending info type 3 with the confirmed flag; alert 688 sends
     * the fusion request before marking isReady.
     */
    @Override
    public void processAlert(int value, boolean isYes) {
        switch (value) {
            case 683:// 删除
                if (isYes) {
                    send_PET_OUTFIT_INFO((byte) 3, true);
                    setDialogState(DIALOG_BAG);
                }
                break;
            case 688:
                if (isYes) {
                    send_ROLE_OUTFIT_FUSION(isYes);
                    isReady = true;
                }
                break;
        }
    }

    /**
     * Runs for replies that switched loading to LOADINGBACK: 683 opens dialog 182 and takes roleId
     * from GameWorld.userIntId, 685 also builds the soul screen, and 688 returns to the bag only
     * when gameWorld.loadBackState is 1.
     */
    @Override
    public void processLodingBack(int type) {
        switch (type) {
            case 683:
                screen.setDialog((short) 182);
                state = STATE_DIALOG;
                setRoleId(GameWorld.userIntId);
                break;
            case 684:
                state = STATE_UPGRADE;
                break;
            case 685:
                this.state = STATE_SOLE;
                this.init((short) 1);
                break;
            case 686:
                this.state = STATE_PET_OUTFIT_FUSION_CHOOSELIST;
                break;
            case 687:
                state = STATE_PET_OUTFIT_FUSION_PREVIEW;
                break;
            case 688:
                if (gameWorld.loadBackState == 1)// 成功
                {
                    this.back2Bag();
                }
                break;

        }
    }

    @Override
    public void processMessage(int type) {
        switch (type) {
            case 682:
                process_PET_OPEN_OUTFIT_BAG();
                break;
            case 683:
                process_PET_OUTFIT_INFO();
                break;
            case 684:
                process_PET_OUTFIT_UPGRADE();
                break;
            case 685:
                process_PET_OUTFIT_INJECTSTONE();
                break;
            case 686:
                this.process_PET_OUTFIT_FUSION_CHOOSELIST();
                break;
            case 687:
                this.process_PET_OUTFIT_FUSION_PREVIEW();
                break;
            case 688:
                this.process_PET_OUTFIT_FUSION(type);
                break;

        }
    }

    /**
     * Empties all five slots first so a slot missing from the reply shows as empty, then places
     * each item at its position minus 16.
     */
    public void readEuipPof(IoBuffer readBuffer) {
        byte size = readBuffer.getByte();
        for (int i = 0; petOutfits != null && i < petOutfits.length; i++) {
            petOutfits[i] = null;
        }
        for (byte i = 0; i < size; i++) {
            byte index = readBuffer.getByte();
            index -= PET_OUTFIT_POS_HAMLET;// 从0开始
            petOutfits[index] = (PetOutfit) gameWorld.functionReadRoleGoods(true);
        }

    }

    /**
     * Payload is type and petId; types 1 and 2 add gridId, and type 3 adds gridId plus whether the
     * delete was already confirmed.
     */
    public boolean send_PET_OUTFIT_INFO(byte type, boolean isUpdate) {
        gameWorld.setLoadingState(GameWorld.ONLOADING);

        sendBuffer.clearSend();
        sendBuffer.putByte(type);
        sendBuffer.putInt(petId);
        switch (type) {
            case 0:
                break;
            case 1:
            case 2:
                sendBuffer.putByte(gridId);
                break;
            case 3:
                sendBuffer.putByte(gridId);
                sendBuffer.putBoolean(isUpdate);// 是否已确认删除
                break;
        }
        return network.SendData(683, sendBuffer.toBuffer());
    }

}
