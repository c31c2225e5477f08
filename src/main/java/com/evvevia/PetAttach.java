/*
 * Runs a pet-attachment dialog with two parts. One part puts pets into numbered slots and levels
 * or swaps the skills attached to each pet. The other part is a fusion flow that trades pets
 * between two fusion slots and a pet pack. dialogState picks which init, draw and key routine
 * runs. focusState sends keys in the attach view to the pet frame, the skill row or the goods box,
 * and currentPage indexes every per-pet array. Key and pointer handlers build requests in
 * sendBuffer after switching to the loading state. processMessage parses each reply from
 * readBuffer into fields. processLodingBack then changes dialogState, so setDialogState must run
 * before the dialog is opened and init reads it.
 */
package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import javax.microedition.lcdui.Graphics;

/**
 * One shared instance holds every array for the attach view and the fusion view. Draw, key and
 * pointer callbacks are valid only after the matching reply has filled those arrays.
 */
public class PetAttach extends AbstractFunctionSet
        implements GIRenderManager
{

    // pet
    public static final byte PET_ADD = 0;
    // dialog
    private static final byte DIALOG_PET_LIST = 1;
    /**
     * The DIALOG_* values are the dialogState cases that draw, keyProcess and init switch on. The
     * attach view is state 0.
     */
    private static final byte DIALOG_PET_SOUL_FUSION = 4;
    private static final byte DIALOG_PET_SOUL_FUSION_PREVIEW = 5;
    private static final byte DIALOG_SKILL_UPGRADE = 2;
    private static final byte DIALOG_SKILL_DETAIL = 3;
    public static final byte DIALOG_ATTATCH = 0;
    private static final byte OPEN_SOUL_UP_VIEW = 0;
    private static final byte FOCUS_STATE_PET = 0;
    private static final byte FOCUS_STATE_SKILL = 1;
    private static final byte FOCUS_STATE_PACK = 2;
    /**
     * These two values are compared with ui.focus, and they equal the ids given to the pack box
     * (3) and the master box (1) in initDilaogPetSoulFusion.
     */
    private static final byte FOCUS_PACK_4_FUSION = 3;
    private static final byte FOCUS_MASTER_AND_OBLATION = 1;

    /**
     * Counts calls to drawPet. Halving it gives the animation frame, so each frame stays on screen
     * for two draws.
     */
    private int nowOutFrame = 0;
    /**
     * Set to false by clearPetAttatch when the dialog is left by the back key.
     */
    public static boolean isPetAttach = true;
    private static final byte MAX_SKILL_LEVEL = 10;

    private static final int PET_FRAME_W = 170;
    private static final byte PET_FRAME_H = 70;

    private static final byte ADD_OR_REMOVE_PET = 0;

    /**
     * Read from the fusion detail reply. When it is positive, the pet array is allocated with this
     * many empty entries.
     */
    private byte maxPetSize;
    /**
     * Fusion slots. Entries 0 and 1 are the two pets whose ids go into the exchange and preview
     * requests.
     */
    private LightPet pet[];
    private static final byte PET_REMOVE = 1;
    private static final byte SOUL_UP_OK = 1;
    private static final byte NEED_CONFIRM = 2;
    // uplevel
    private int skillIconId4Fusion[];
    private byte skillLevel4Fusion[];
    // data
    private byte dialogState = DIALOG_ATTATCH;
    /**
     * Decides which keyFocus* handler gets keys while the attach view is shown. The drawing code
     * reads it to place the highlight.
     */
    private byte focusState = FOCUS_STATE_PET;
    // pet
    private static final byte PET_TYPE_OBLATION = 0;
    private static final byte PET_TYPE_MASTER = 1;
    /**
     * Index into every per-pet array (petId, skillSizes, attatchSkill*, and so on). Key stepping
     * keeps it between 0 and totalPage - 1.
     */
    private byte currentPage = 0;
    /**
     * Fixed at 5 and not changed when readAttatchedPetInfo learns the real number of slots.
     */
    private byte totalPage = 5;
    boolean isPackTop = false;
    /**
     * Skill slot sent by the server when it asks for confirmation. It is echoed back in the next
     * change-skill request.
     */
    private byte changeSkillIndex = -1;
    /**
     * -1 when idle, NEED_CONFIRM while a confirmation alert is pending.
     * sendPET_FIXED_SOUL_CHANGE_SKILL_Message resets it after it writes the request.
     */
    private byte confirmState = -1;
    /**
     * Single-entry menus, so command 0 is the only choice keyMenu acts on.
     */
    private static final String MENUE_ADD[] =
    {
        VnNN.t("Thêm")
    };
    private static final String MENUE_REMOVE[] =
    {
        VnNN.t("Tháo ra")
    };
    /**
     * Lets the 718 reply open the read-only detail dialog (true) or the upgrade dialog (false).
     */
    private boolean isForDetail = false;

    /**
     * Image sets per page, handed out by getImageList for the pet drawn on the current page.
     */
    private GImageData petImageData[][];
    private int petId[];   
    private short petObjId[];
    private GObjectData petObjectData[];
    private String petName[];
    private byte petQuality[];
    private int petFixSoulValue[];
    // skill
    private byte skillSizes[];
    /**
     * Selected skill slot per page. It is kept between 0 and skillSizes[page] - 1 by keyFocusSkill
     * and pointerSkill.
     */
    private byte skillIndex[];
    private int attatchSkillId[][];
    private int attatchSkillImageId[][];
    private String attatchSkillName[][];
    private byte attatchSkillLevel[][];

    // menu
    private byte preIndex;
    private byte currentIndex;
    //
    private int skillX;
    private int skillY;
    private int blockSpace;//36
    private final static byte BLOCKWH = 28;

    // 升级
    private String skillInfoNow;
    private String skillInfoNext;
    private long skillUpCost;
    private byte skillLevel;
    private byte moneyType;
    /**
     * Copy of the balance from the 718 reply. The same value is also written into the user's
     * unbindGoldCoin.
     */
    private int leftMoney;
    //特体
    private int frameX;
    private int frameY;
    /**
     * Chosen fusion slot and pack index; -1 means none chosen. switchPetForFusion swaps the two
     * entries when the server accepts the choice.
     */
    private byte curPetPos = -1;
    private byte curPetPackPos = -1;
    private LightPet petInPack = null;
    private int skillW;
    //
    private byte changeState;
    /**
     * Bag index of the goods cell last handled by keyFocusPack. It is reused when the user
     * confirms alert 717.
     */
    private int soulIndex;
    /**
     * Nulled by clear(), so the next getInstance call builds a fresh object with default field
     * values.
     */
    private static PetAttach instance = null;

    /**
     * Pets offered for fusion, read from the 729 reply. A read that fails leaves a null entry.
     */
    private LightPet petPack[];
    private byte maxPetPackSize;

    /**
     * Private so that instances come only from getInstance.
     */
    private PetAttach()
    {

    }

    /**
     * Creates the instance on first use and returns the same object until clear() discards it.
     */
    public static PetAttach getInstance()
    {
        if (instance == null)
        {
            return instance = new PetAttach();
        } else
        {
            return instance;
        }
    }

    /**
     * Only the pet frame checks for an open menu. Menus are opened from there, and while one is
     * open it takes every key.
     */
    private void keyPetAttatch(int var)
    {
        switch (focusState)
        {
            case FOCUS_STATE_PET:
                if (menu != null)
                {
                    keyMenu(var);
                } else
                {
                    keyFocusPet(var);
                }
                break;
            case FOCUS_STATE_SKILL:
                keyFocusSkill(var);
                break;
            case FOCUS_STATE_PACK:
                keyFocusPack(var);
                break;
        }
    }

    private void setSoulIndex(int var)
    {
        soulIndex = var;
    }

    /**
     * Does nothing while pressedIntroOfEquipOrSkill returns true. Otherwise it forwards movement
     * to the goods box, then acts on detail, confirm and back keys.
     */
    private void keyFocusPack(int var)
    {
        if (!screen.pressedIntroOfEquipOrSkill())
        {
            UI_GoodsBox t = screen.getUI_GoodsBox(0);
            byte inexxx = t.getIndex();

            // The index is saved before the box processes the key, so processAlert can later
            // resend the same bag slot.
            setSoulIndex(inexxx);

            // An empty cell gives sub-type 0, so only a cell holding sub-type 78 sets isOk.
            byte tb = t.getIndexGood() != null ? t.getIndexGood().getSubType0() : 0;
            boolean isOk = // 只有魂玉才可以转化
                    tb == 78;

            if (var != -1 || t.lineIndex != 0)
            {
                ui.keyEvent(var);
            }
            if (var != -1)
            {
                isPackTop = false;
            }

            switch (var)
            {
                case -1: // 上
                    if (isPackTop)
                    {
                        focusState = FOCUS_STATE_SKILL;
                        isPackTop = false;
                    }
                    break;
                case -7:
                    // 返回
                    if (menu != null)
                    {
                        menu = null;
                    } else
                    {
                        // Back with no open menu leaves to screen state 11 and resets page, skill
                        // index and focus.
                        screen.setState((short) 11, true);

                        clearPetAttatch();

                    }
                    break;
                case 48: // 详情
                    // Indices at or beyond maxMiscNum are outside the bag cells this view uses, so
                    // detail is ignored for them.
                    if (inexxx >= screen.userpack.maxMiscNum)
                    {
                        break;
                    }
                    if (isOk)
                    {
                        gameWorld.sendGoodsDetailMessage((byte) 0, (byte) 4, inexxx);
                        GameScreen.showEquipmentIntroIndex = 0;

                        screen.isOutfit = false;
                    }
                    break;
                case -6:
                case -5:
                    // Needs a bag cell inside range and a filled slot on the current page (empty
                    // slots have id -1). A valid cell whose item is not sub-type 78 sends nothing.
                    // Other cases show the add-a-pet alert.
                    if (inexxx < screen.userpack.maxMiscNum && petId[currentPage] > 0)
                    {
                        if (isOk)
                        {
                            sendPET_FIXED_SOUL_CHANGE_SKILL_Message(inexxx, petId[currentPage], (byte) 0);
                        }
                    } else
                    {
                        gameWorld.alertManager.addMsg(VnNN.t("Hãy thêm thú rồi thao tác"));
                    }
                    break;
                default:
                    break;
            }

            if (t.lineIndex == 0)
            {
                isPackTop = true;
            }
        }
    }

    /**
     * Resets the view to page 0 with its first skill selected and focus on the pet frame.
     * skillIndex must still be allocated here.
     */
    private void clearPetAttatch()
    {
        currentPage = 0;
        skillIndex[currentPage] = 0;
        focusState = FOCUS_STATE_PET;
        isPetAttach = false;
    }

    /**
     * Places the skill row centred in the 180 px right half. For example, 3 skills give skillW =
     * 2*36 + 28 = 100, so skillX = DIALOG_LEFTX + 180 + 40. It then draws a frame per slot, icons
     * for slots with an image id, and the selection frame with an intro when the row has focus.
     */
    private void drawAttatchedSkill(Graphics var, int startY)
    {
        // 排版
        blockSpace = 36;
        int wSpace = blockSpace;
        skillW = (skillSizes[currentPage] - 1) * wSpace + BLOCKWH;
        skillY = 63;
        skillX = Defaults.DIALOG_LEFTX + 180;
        skillX += ((180 - skillW) >> 1);
        // 绘制
        for (int i = 0; i < skillSizes[currentPage]; i++)
        {
            // 技能框
            UtilGraphics.drawIconBlock(skillX + wSpace * i, skillY, var);
            // 技能ICON
            if (attatchSkillImageId[currentPage] != null)
            {
                if (attatchSkillImageId[currentPage][i] > 0)
                {
                    short id = (short) attatchSkillImageId[currentPage][i];
                    byte skill_Level = attatchSkillLevel[currentPage][i];
                    // Maps the level to a quality colour two levels per step: levels 1-2 give
                    // index 0, 3-4 give 1, and 9-10 give 4. Level 0 also gives 0, because Java
                    // integer division rounds toward zero.
                    int color = ClientConstants.QUALITYCOLOR[(skill_Level - 1) / 2];          // 文本颜色	
                    screen.paintRoleGoodsIcon(String.valueOf(id), skillX + wSpace * i, skillY, var, color, color, -1, false, false);
                }
            }
        }
        // 当前技能指示框
        if (focusState == FOCUS_STATE_SKILL)
        {
            // X of the selected slot. The highlight sits 3 px outside the 28 px block on each
            // side.
            int skillID = skillX + skillIndex[currentPage] * wSpace;
            UtilGraphics.paintFunctionBlockSelect(skillID - 3, skillY - 3, var);
            if (attatchSkillName[currentPage] != null)
            {
                // 通用属性介绍
                screen.paintFunctionIntro
                        (
                        attatchSkillName[currentPage][skillIndex[currentPage]],
                        skillID + BLOCKWH,
                        skillY + BLOCKWH,
                        var, -1, null);
                UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), var);
            }
        }

    }

    /**
     * Draws the 170x70 pet frame, the pet, a border when the frame has focus, and the page
     * indicator under the frame. It also saves the frame origin for pointer hits.
     */
    private void drawPetsBlock(Graphics var, int startY, int startX, int dY)
    {
        int Xstart = Defaults.DIALOG_LEFTX + 5;
        int Xsxxx = Xstart + 90;
        frameX = Xstart;
        frameY = startY;
        UtilGraphics.paintBoxSmall(Xstart, startY + 2, PET_FRAME_W, PET_FRAME_H, 3224638, var);
        // The pet is drawn 90 px into the frame and halfway down its height.
        drawPet(var, Xsxxx, startY + (PET_FRAME_H >> 1), petObjectData[currentPage]);

        if (focusState == FOCUS_STATE_PET)
        {
            // 选中框
            UtilGraphics.drawRect(Xstart, startY + 2, PET_FRAME_W, PET_FRAME_H, (byte) 1, var);
        }

        // 箭头指示框
        UtilGraphics.paintPageNumberAndTriangle(var, currentPage, totalPage, Xsxxx, startY + 2 + PET_FRAME_H + 1, false);
    }

    /**
     * Draws the pet's name, its quality and its soul value one line apart. It returns the Y of the
     * last line drawn, not the Y below it, so the caller adds sfh before drawing more.
     */
    private int drawPetsInfo(Graphics var, int startY)
    {
        int offsetY = Defaults.sfh;

        String names = VnNN.t("Phẩm chất:");
        int Xstart = Defaults.DIALOG_LEFTX + 5;

        // 绘制名字
        UtilGraphics.drawString(petName[currentPage], Xstart, startY, Defaults.TOP_LEFT, -1, 7590856, var);
        startY += offsetY;
        // 绘制品质
        String types = names + ClientConstants.QUALITY_STR[petQuality[currentPage]];
        UtilGraphics.drawString(types, Xstart, startY, Defaults.TOP_LEFT, -1, 7590856, var);
        // Draws the quality word again in its quality colour, after the label's width. The label
        // keeps the default colour and only the value is tinted.
        UtilGraphics.drawString(ClientConstants.QUALITY_STR[petQuality[currentPage]], Xstart + UtilString.stringWidth(names), startY, Defaults.TOP_LEFT, -1, ClientConstants.QUALITYCOLOR[petQuality[currentPage]], var);
        startY += offsetY;
        UtilGraphics.drawString(VnNN.t("Độ hồn:") + petFixSoulValue[currentPage], Xstart, startY, Defaults.TOP_LEFT, -1, 7590856, var);
        return startY;
    }

    /**
     * Returns early for pages with id 0. An empty slot (id -1) has no object data and stops at the
     * null check below.
     */
    private void drawPet(Graphics var, int centerX, int y, GObjectData petObjectData)
    {
        if (petId[currentPage] == 0) return;
        if (petObjectData == null || !petObjectData.isReady())
        {
            return;
        }
        // 绘制人物
        petObjectData.drawActionAnimFrame(var, 0, 3, (byte) -1, 1, (nowOutFrame >> 1), centerX, y + (petObjectData.boundH >> 1), false, false, this, (byte) 0);
        nowOutFrame++;
    }

    /**
     * Draws the preview title, the stored UI, and a centred row of the returned skill icons 10 px
     * below the UI box. With N icons spaced 43 px the row is (N-1)*43 + 28 px wide. For N = 3 that
     * is 114, so it starts 57 px left of CANVAS_WW.
     */
    private void drawDialogFusionPreview(Graphics var)
    {
        UtilGraphics.paintFloatingDailog(VnNN.t("Xem trước dung hồn"), var);

        int ww = Defaults.CANVAS_WW;

        UtilGraphics.drawString(var, VnNN.t("Xem trước kết quả dung hồn"), ww, 43, Defaults.TOP_HCENTER, -1, 0x00ff00, -1);
        // Draw attached skill
        if (ui != null)
        {
            ui.draw(var);
            int N = this.skillIconId4Fusion.length;
            int bf = Defaults.CANVAS_WW;
            // CANVAS_WW is the same value used above as the centre x for the TOP_HCENTER title, so
            // subtracting half the row width centres the row.
            bf -= ((N - 1) * 43 + 28) >> 1;
            int itemSize = 28;

            int blockSpace = itemSize + 15;

            int skillY = ui.y + ui.h + 10;
            int skillX;

            // 绘制
            for (int i = 0; i < this.skillIconId4Fusion.length; i++)
            {
               
                // 技能框
                int j = i * (blockSpace);
                skillX = bf + j;
                UtilGraphics.drawIconBlock(skillX, skillY, var);
                // 技能ICON
                if (this.skillIconId4Fusion[i] > 0)
                {
                    short id = (short) this.skillIconId4Fusion[i];
                    byte skill_Level = this.skillLevel4Fusion[i];
                    int color = ClientConstants.QUALITYCOLOR[(skill_Level - 1) / 2];          // 文本颜色	
                    screen.paintRoleGoodsIcon(String.valueOf(id), skillX, skillY, var, color, color, -1, false, false);
                }
            }

        }
    }

    /**
     * The confirm command is painted only while the master box (id 1) has focus, which is the only
     * focus where -6 sends the preview request.
     */
    private void drawDialogPetSoulFusion(Graphics var)
    {
        UtilGraphics.paintFloatingDailog(VnNN.t("Dung hồn thú"), var);
        // 主从风格菜单
        if (ui != null)
        {
            ui.draw(var);
            if (ui.focus == FOCUS_MASTER_AND_OBLATION)
            {
                // Draw Command
                UtilGraphics.paintCommand((byte) 46, (byte) -1, var);// 确定				
            }
        }
    }

    /**
     * Read-only view of the selected skill: icon, name and current effect wrapped at 355 px. It
     * relies on skillInfoNow from the last 718 reply.
     */
    private void drawDialogSkillDetail(Graphics var)
    {
        UtilGraphics.paintFloatingDailog(VnNN.t("Chi tiết"), var);

        int currentSkill = attatchSkillImageId[currentPage][skillIndex[currentPage]];
        String plsk = attatchSkillName[currentPage][skillIndex[currentPage]];

        GameWorld.getOneGoodIcon((short) currentSkill);

        // 绘制文字
        int startX = Defaults.DIALOG_LEFTX + 5;
        int startY = 31;
        final int blockSize = 28;

        // Draw Skill IMG
        byte skill_Level = attatchSkillLevel[currentPage][skillIndex[currentPage]];
        int color = ClientConstants.QUALITYCOLOR[(skill_Level - 1) / 2];          // 文本颜色	
        screen.paintRoleGoodsIcon(String.valueOf(currentSkill), startX, startY, var, color, color, -1, false, false);

        // draw skill name
        UtilGraphics.drawString(var, plsk, startX + blockSize + 3, startY, Defaults.TOP_LEFT, -1, -1, -1);
        startY += Defaults.sfh * 2;
        UtilGraphics.drawString(var, VnNN.t("Hiệu quả hiện tại:"), startX, startY, Defaults.TOP_LEFT, -1, -1, -1);
        startY += Defaults.sfh;
        UtilGraphics.drawStringCutLine(skillInfoNow, startX, startY, 355, Defaults.TOP_LEFT, color, color, var);
    }

    /**
     * Upgrade view of the selected skill. It shows the level out of MAX_SKILL_LEVEL, the cost, the
     * balance, the current effect, and the next-level effect when the server sent one.
     */
    private void drawDialog_Skill_Upgrade(Graphics var)
    {
        UtilGraphics.paintFloatingDailog(VnNN.t("Nâng cấp phụ hồn"), var);
        int currentSkill = attatchSkillImageId[currentPage][skillIndex[currentPage]];
        String plsk = attatchSkillName[currentPage][skillIndex[currentPage]];
        GameWorld.getOneGoodIcon((short) currentSkill);
        // 绘制文字
        int startX = Defaults.DIALOG_LEFTX + 5;
        int startY = 31;
        final int blockSize = 28;

        // Draw Skill IMG
        byte skill_Level = attatchSkillLevel[currentPage][skillIndex[currentPage]];
        int color = ClientConstants.QUALITYCOLOR[(skill_Level - 1) / 2];          // 文本颜色	
        screen.paintRoleGoodsIcon(String.valueOf(currentSkill), startX, startY, var, color, color, -1, false, false);

        // draw skill name
        UtilGraphics.drawString(var, plsk, startX + blockSize + 3, startY, Defaults.TOP_LEFT, -1, -1, -1);

        startY += Defaults.sfh;

        // The cost label starts 5 px after the width of the level text, and the amount starts
        // after the label. The level text is drawn after the label but at startX.
        int tmp = UtilString.stringWidth(VnNN.t("Cấp:") + skillLevel + '/' + MAX_SKILL_LEVEL);
        UtilGraphics.drawString(var, VnNN.t("Tốn:"), startX + tmp + 5, startY, Defaults.TOP_LEFT, -1, -1, -1);
        tmp += UtilString.stringWidth(VnNN.t("Tốn:"));
        UtilGraphics.drawString(var, VnNN.t("Cấp:") + skillLevel + '/' + MAX_SKILL_LEVEL, startX, startY, Defaults.TOP_LEFT, -1, -1, -1);
        // 绘制消耗
        UtilGraphics.paintMoneyOther(null, skillUpCost, startX + tmp + 5, startY, moneyType, 65280, var);
        startY += Defaults.sfh;
        tmp = UtilString.stringWidth(VnNN.t("Số dư:"));
        UtilGraphics.drawString(var, VnNN.t("Số dư:"), startX, startY, Defaults.TOP_LEFT, -1, -1, -1);
        UtilGraphics.paintMoneyOther(null, leftMoney, startX + tmp, startY, moneyType, 65280, var);
        startY += Defaults.sfh;
        UtilGraphics.drawString(var, VnNN.t("Hiệu quả hiện tại:"), startX, startY, Defaults.TOP_LEFT, -1, -1, -1);
        startY += Defaults.sfh;
        // The number of wrapped lines returned here moves the next-level block down. For example,
        // an effect wrapped into 2 lines puts it 2*sfh lower.
        int next = UtilGraphics.drawStringCutLine(skillInfoNow, startX, startY, 340, Defaults.TOP_LEFT, color, color, var);

        // skillInfoNext must not be null. The 718 reply sets it before this dialog can open.
        if (!skillInfoNext.equals(""))
        {
            startY += next * Defaults.sfh;
            UtilGraphics.drawString(var, VnNN.t("Hiệu quả cấp sau:"), startX, startY, Defaults.TOP_LEFT, -1, -1, -1);
            startY += Defaults.sfh;
            UtilGraphics.drawStringCutLine(skillInfoNext, startX, startY, 340, Defaults.TOP_LEFT, color, color, var);
        }
    }

    /**
     * Skipped entirely while paintIntroOfEquip reports that it drew an item intro. Otherwise it
     * draws the pet block, the info text, the goods box, the skill row and the menu in that order.
     */
    private void drawDialogAttatch(Graphics var)
    {
        if (!screen.paintIntroOfEquip(var))
        {
            UtilGraphics.paintDialog_SplitFloating_H2(var, VnNN.t("Thú nuôi phụ thể"), 180);
            final int yStart = 28 + 5;
            // 宠物形象绘制
            drawPetsBlock(var, yStart, Defaults.DIALOG_LEFTX, 5);
            // 33 + 70 + 5 = 108, the same Y at which initPackOfAttatchSoul places the goods box.
            int m = yStart + 70 + 5;
            // 绘制当前宠物的属性
            if (petId[currentPage] > 0)
            {
                int endY = drawPetsInfo(var, m);
                UtilGraphics.drawStringCutLine(VnNN.t("Chọn kỹ năng phụ hồn, bấm OK để nâng cấp"), Defaults.DIALOG_LEFTX + 5, endY + Defaults.sfh, 172, 7590856, var);
            }
            if (ui != null)
            {
                ui.draw(var);
                UI_GoodsBox t = screen.getUI_GoodsBox(0);

                // The goods box's focus flag is re-synced from focusState on every draw, so its
                // highlight follows both key and pointer focus changes.
                if (focusState == FOCUS_STATE_PACK)
                {
                    t.setFocus(true);
                    UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), var);
                } else
                {
                    t.setFocus(false);
                }
            }
            // 技能绘制
            drawAttatchedSkill(var, m);
            if (menu != null)
            {
                menu.draw(var);
            }
        }
    }

    public byte getPetPage()
    {
        return currentPage;
    }

    /**
     * Drops the singleton and the per-page skill data, and resets the confirmation state. The
     * fusion arrays are cleared separately by releaseDIALOG_PET_SOUL_FUSION.
     */
    @Override
    protected void clear()
    {
        super.clear();
        instance = null;
        petId = null;
        attatchSkillId = null;
        attatchSkillImageId = null;
        attatchSkillLevel = null;
        attatchSkillName = null;
        skillIndex = null;
        skillSizes = null;

        skillInfoNow = null;
        skillInfoNext = null;

        changeSkillIndex = -1;
        confirmState = -1;
    }

    /**
     * Draws the routine that matches dialogState. A state with no case draws nothing.
     */
    @Override
    public void draw(Graphics var, short dailogId_ID_Recommended)
    {
        switch (dialogState)
        {
            case DIALOG_ATTATCH:
                drawDialogAttatch(var);
                break;
            case DIALOG_SKILL_UPGRADE:
                drawDialog_Skill_Upgrade(var);
                break;
            case DIALOG_SKILL_DETAIL:
                drawDialogSkillDetail(var);
                break;
            case DIALOG_PET_SOUL_FUSION:
                drawDialogPetSoulFusion(var);
                break;
            case DIALOG_PET_SOUL_FUSION_PREVIEW:
                drawDialogFusionPreview(var);
                break;
        }
    }

    /**
     * Function 153 requests the fusion data (729). Its reply and processLodingBack then switch to
     * the fusion dialog.
     */
    @Override
    public boolean function(short function_ID_Recommended)
    {
        switch (function_ID_Recommended)
        {
            case 153:
                sendMessagePET_FIXED_SOUL_SKILL_EXCHANGE_DETAIL();
                return true;
        }
        return false;

    }

    /**
     * Images for the pet on the current page, which drawPet renders through this object.
     */
    @Override
    public GImageData[] getImageList()
    {
        return petImageData[currentPage];
    }

    /**
     * Builds the UI for the state that was set before the dialog opened. The detail and upgrade
     * dialogs need no UI here.
     */
    @Override
    public void init(short dialogId_ID_Recommended)
    {
        switch (dialogState)
        {
            case DIALOG_ATTATCH:
                initDiloagPetAttatch();
                break;
            case DIALOG_PET_SOUL_FUSION:
                initDilaogPetSoulFusion();
                break;
            case DIALOG_PET_SOUL_FUSION_PREVIEW:
                initDialogPetSoulFusionPreview();
                break;
        }

    }

    /**
     * Reuses the pet-depot layout with items 1 to 4 removed. It adds one sprite box (id 1) showing
     * pet[1], so the pet array needs at least two entries.
     */
    private void initDialogPetSoulFusionPreview()
    {
        initUI("/data/ui/petDepot.bin");
        this.ui.deleteItem(1);
        this.ui.deleteItem(3);
        this.ui.deleteItem(2);
        this.ui.deleteItem(4);
        ui.y = 30 + 28;
        ui.w = 360;
        ui.h = 130;
        {
            UI_SpriteBox t2 = new UI_SpriteBox(ui);
            t2.id = 1;
            t2.y = (short) (30 + ui.y);
            t2.w = 180;
            
            // The subtraction binds before the shift, so x = (CANVAS_W - 180) / 2. A 400 px
            // canvas, for example, gives 110.
            t2.x = (short) (Defaults.CANVAS_W-t2.w>>1);
            t2.h = (short) (100);

            t2.init((byte) 1, (byte) 1, (short) 180, (short) 80, new LightPet[]
                    {
                        this.pet[1]
                    });

            t2.setCustumable(true); 
            ui.addItem(t2);
        }

    }

    /**
     * Reuses the pet-depot layout with items 1 to 4 removed, then adds the master box (id 1, the
     * fusion slots) and under it the pack box (id 3), and gives focus to the master box. A 240 px
     * scene, for example, gives cells sh = 240/4 - 20 = 40 px high.
     */
    private void initDilaogPetSoulFusion()
    {
        initUI("/data/ui/petDepot.bin");
        this.ui.deleteItem(1);
        this.ui.deleteItem(3);
        this.ui.deleteItem(2);
        this.ui.deleteItem(4);
        ui.y = 10 + 28;
        ui.h = (short) (Defaults.SceneHight - ui.y);
        ui.x = (short) Defaults.DIALOG_LEFTX;

        short sw = (short) (Defaults.hzWidth * 7);
        short sh = (short) ((Defaults.SceneHight / 4 - 10) - 10);
        {
            // main box
            final UI_SpriteBox t2 = new UI_SpriteBox(ui);

            t2.id = 1;
            t2.x = (short) Defaults.DIALOG_LEFTX;
            t2.y = ui.y;
            t2.w = 360;
            t2.h = 102;

            t2.setAlert(new String[]
                    {
                        VnNN.t("Vật tế dung hồn"),
                        VnNN.t("Chủ thể dung hồn")});

            t2.init(maxPetSize, (byte) 2, sw, sh, this.pet);

            t2.setCustumable(true);
            {
                UI_SpriteBox t3 = new UI_SpriteBox(ui);

                t3.id = 3;
                t3.x = (short) Defaults.DIALOG_LEFTX;
                // The pack box starts 20 px above the bottom of the master box.
                t3.y = (short) (t2.y + t2.h - 20);
                t3.w = 360;
                t3.h = (short) (sh * 2);

                t3.init(maxPetPackSize, (byte) 2, sw, sh, petPack);

                t3.setCustumable(true);
                // Both boxes have -1 for their up/down neighbours. Focus moves between them only
                // through the ui.setFocus calls in keyPetSoulFusion.
                t2.dnFocusIndex = -1;
                t3.upFocusIndex = -1;
                t3.dnFocusIndex = -1;
                t2.upFocusIndex = -1;
                ui.addItem(t3);
            }
            ui.addItem(t2);

            ui.setFocus(t2.id);
        }
    }

    private void initDiloagPetAttatch()
    {
        initPackOfAttatchSoul();

    }

    /**
     * Builds goods box id 0, the box that screen.getUI_GoodsBox(0) returns elsewhere. It is 180 px
     * wide on the right side from y 108, so 92 px high, and it shows the misc bag cells.
     */
    private void initPackOfAttatchSoul()
    {
        initUI("/data/ui/SinglePack.bin");
        {

            final UI_GoodsBox t = new UI_GoodsBox(ui);

            t.w = 180;
            t.id = 0;
            t.setBlockWH((byte) 32);
            t.y = 108;
            t.x = (short) (Defaults.DIALOG_LEFTX + 180 + 3);
            t.h = (short) (200 - t.y);
            t.setGameScreen(screen);
            t.setBoxs(screen.userpack.miscBagBlock);

            int max = screen.userpack.miscBagBlock.length;


            t.setFocus(false);

            ui.addItem(t);

            ui.isFocusCleared = true;
            // Every non-empty cell whose item is not sub-type 78 is disabled. Empty cells stay
            // enabled.
            for (byte j = 0; j < max; j++)
            {
                RoleMisc gi = screen.userpack.miscBagBlock[j];
                if (null == gi)
                {
                    continue;
                } // end if

                // 只有魂玉可选
                if (gi.getSubType0() != 78)
                {

                    t.setDisable(j, true);
                }
            }
        }
    }

    /**
     * Only the attach view handles taps. Other states return -1000, the code for no hit.
     */
    public int pointer()
    {
        int result_ID = -1000;

        switch (dialogState)
        {
            case DIALOG_ATTATCH:
                result_ID = pointerDialogAttatch();
                break;
        }

        return result_ID;
    }

    /**
     * Tries the pet frame, then the skill row, then the pack. Later stages run only while the
     * result is -1000, no menu is open and isReactDir is still false. isReactDir ends true only
     * when nothing was hit.
     */
    private int pointerDialogAttatch()
    {
        PointerUtil.isReactDir = false;
        
        // 宠物框
        int result = pointerPetBlock();
        if (result == -1000 && menu == null && !PointerUtil.isReactDir)
        {
            // 技能
            result = pointerSkill();
            if (result == -1000)
            {
                // 点击背包物品
                result = pointerPack();
            }
        }
        if (result == -1000)
        {
            PointerUtil.isReactDir = true;
        }
        return result;
    }

    /**
     * The first tap on the frame only moves focus. A tap while it already has focus returns -5,
     * the same code the key handlers use for confirm.
     */
    private int pointerPetBlock()
    {
        int result = -1000;
        if (PointerUtil.isPointerInArea(frameX, frameY, PET_FRAME_W, PET_FRAME_H))
        {
            if (this.focusState == FOCUS_STATE_PET)
            {


                result = -5;
            } else
            {
                focusState = FOCUS_STATE_PET;
            }
        }

        return result;
    }

    /**
     * Hit-tests each slot with the layout from the last draw. If slot 1 is selected, a tap on slot
     * 1 returns -5 and a tap on slot 2 selects it and returns -1000. A tap while another area has
     * focus selects the slot and moves focus to the row.
     */
    private int pointerSkill()
    {
        int result = -1000;
        // 技能
        for (int i = 0; i < skillSizes[currentPage]; i++)
        {
            if (PointerUtil.isPointerInArea(skillX + i * blockSpace, skillY, BLOCKWH, BLOCKWH))
            {
                if (this.focusState == FOCUS_STATE_SKILL)
                {
                    preIndex = skillIndex[currentPage];
                    currentIndex = (byte) i;
                    if (preIndex == currentIndex)
                    {
                        skillIndex[currentPage] = (byte) i;
                        result = -5;
                    } else
                    {
                        skillIndex[currentPage] = (byte) i;
                    }
                } else
                {
                    focusState = FOCUS_STATE_SKILL;
                    preIndex = skillIndex[currentPage] = (byte) i;
                }
                break;
            }
        }
        return result;
    }

    /**
     * If the UI reports a hit while focus is elsewhere, focus moves to the pack and the result is
     * replaced by -1000, so that first tap does not act. When the pack already has focus, the UI
     * result is returned unchanged.
     */
    private int pointerPack()
    {
        int tmpResult_ID = -1000;
        tmpResult_ID = ui.pointEvent();

        if (tmpResult_ID != -1000 && focusState != FOCUS_STATE_PACK)
        {
            focusState = FOCUS_STATE_PACK;
            tmpResult_ID = -1000;

        } else if (tmpResult_ID == -1000 && focusState == FOCUS_STATE_PACK)
        {
            focusState = FOCUS_STATE_PACK;

        } else if (tmpResult_ID != -1000 || focusState == FOCUS_STATE_PACK)
        {
            focusState = FOCUS_STATE_PACK;

        }
        return tmpResult_ID;
    }

    /**
     * Bit value 2 of flags becomes the first boolean passed to drawClip and bit value 1 the
     * second.
     */
    @Override
    public void renderImageClip(Graphics g, GImageData img, int clip, int xPos, int yPos, int frameIndex, int clipWidth, int clipHeight, byte flags)
    {
        // 绘制图像
        img.drawClip(g, xPos, yPos, frameIndex, (flags & 2) != 0, (flags & 1) != 0, (byte) 0);
    }

    /**
     * Sends the key to the handler for the current dialogState.
     */
    @Override
    public void keyProcess(int key, short dialogId_ID_Recommended)
    {
        switch (dialogState)
        {
            case DIALOG_ATTATCH:
                keyPetAttatch(key);
                break;
            case DIALOG_SKILL_UPGRADE:
                keySkillUpgrade(key);
                break;
            case DIALOG_SKILL_DETAIL:
                keySkillDetail(key);
                break;
            case DIALOG_PET_SOUL_FUSION:
                keyPetSoulFusion(key);
                break;
            case DIALOG_PET_SOUL_FUSION_PREVIEW:
                keyPetFusionPreview(key);
                break;
        }
    }

    /**
     * Back discards the preview icons and rebuilds the fusion UI before switching state, because
     * init is not run for this return. Confirm sends the exchange only when both slots hold pets
     * with positive ids.
     */
    private void keyPetFusionPreview(int key)
    {
        switch (key)
        {
            case -7:
                releaseDIALOG_PET_SOUL_FUSION_PREVIEW();
                initDilaogPetSoulFusion();
                setDialogState(DIALOG_PET_SOUL_FUSION);
                break;
            case -6:
            case -5:
                if (pet[0] != null && pet[1] != null && pet[1].id > 0 && pet[0].id > 0)
                {
                    sendMessagePET_FIXED_SOUL_SKILL_EXCHANGE(pet[0].id, pet[1].id);
                }
                break;
        }
    }

    /**
     * In the master box, back releases the fusion data and restores the previous screen state. -6
     * asks for a preview, and -5 remembers the chosen slot and moves focus to the pack. In the
     * pack box, back returns to the master box and confirm asks the server to place the chosen
     * pack pet into the remembered slot.
     */
    private void keyPetSoulFusion(int key)
    {
        if (this.ui == null)
        {
            return;
        }
        byte t = this.ui.focus;

        if (t == FOCUS_MASTER_AND_OBLATION)
        {
            // 主从技能
            UI_SpriteBox t2 = (UI_SpriteBox) this.ui.getUI(t);

            switch (key)
            {
                case -7:
                    releaseDIALOG_PET_SOUL_FUSION();
                    screen.setState(this.screen.PreState, true);
                    break;
                case -6:
                    // 查看效果
                    if (pet[0] != null && pet[1] != null && pet[1].id > 0)
                    {
                        sendMessagePET_FIXED_SOUL_SKILL_EXCHANGE_VIEW(pet[0].id);
                    }
                    break;
                case -5:
                    curPetPos = (byte) t2.getIdx();
                    this.ui.setFocus(FOCUS_PACK_4_FUSION);
                    break;
                default:
                    this.ui.keyEvent(key);
                    break;

            }
        } else if (t == FOCUS_PACK_4_FUSION)
        {
            UI_SpriteBox t2 = (UI_SpriteBox) this.ui.getUI(t);
            switch (key)
            {
                case -7:
                    // 回退键
                    this.ui.setFocus(FOCUS_MASTER_AND_OBLATION);
                    break;

                case -6:
                case -5:
                    // The swap itself is done later by switchPetForFusion, when the 732 reply
                    // arrives with changeState 1. Here only the request is sent.
                    curPetPackPos = (byte) t2.getIdx();
                    if (curPetPackPos != -1)
                    {
                        petInPack = petPack[curPetPackPos];
                    }
                    if (curPetPos != -1 && curPetPackPos != -1 && petInPack != null && petInPack.id > 0)
                    {
                        sendMessagePET_SELECT_FOR_FIXED_SOUL_SKILL_EXCHAGE(curPetPos, petInPack.id);
                    }
                    break;
                default:
                    this.ui.keyEvent(key);
                    break;

            }
        }
    }

    /**
     * Back and both confirm keys close the detail view and return to the attach view.
     */
    private void keySkillDetail(int key)
    {
        switch (key)
        {
            case -7:
            case -6:
            case -5:
                isForDetail = false;
                setDialogState(DIALOG_ATTATCH);
                break;
        }
    }

    /**
     * Confirm is refused with an alert once the selected skill is at level 10 or above. Otherwise
     * it sends the 718 request with flag 1. The reply updates the level and balance, and the
     * dialog stays open showing the new data.
     */
    private void keySkillUpgrade(int key)
    {
        switch (key)
        {
            case -7:
                setDialogState(DIALOG_ATTATCH);
                break;
            case -6:
            case -5:
                if (this.attatchSkillLevel[currentPage][skillIndex[currentPage]] >= MAX_SKILL_LEVEL)
                {
                    screen.gameWorld.alertManager.addMsg(VnNN.t("Đã đạt cấp tối đa"));
                } else
                {
                    sendPET_FIXED_SOUL_UP_Message(SOUL_UP_OK,
                            petId[currentPage], attatchSkillId[currentPage][skillIndex[currentPage]], skillIndex[currentPage]);
                }
                break;
        }
    }

    /**
     * Moves through the skill row and hands focus to the pet frame (up, or left from slot 0) or
     * the goods box (down, with its cursor reset to cell 0). Confirm and detail send the 718
     * request with flag 0, but only for a filled page and a slot with a positive skill id.
     */
    private void keyFocusSkill(int key)
    {
        switch (key)
        {
            case -7:
                // 返回
                if (menu != null)
                {
                    menu = null;
                    return;
                } else
                {
                    screen.setState((short) 11, true);
                    clearPetAttatch();
                    return;
                }
            case -1: // 上
                this.focusState = FOCUS_STATE_PET;
                skillIndex[currentPage] = 0;
                break;
            case -2: // 下
                this.focusState = FOCUS_STATE_PACK;
                skillIndex[currentPage] = 0;
                screen.getUI_GoodsBox(0).setIndex((byte) 0);
                break;
            case -4: // 右
                if (skillIndex[currentPage] + 1 < skillSizes[currentPage])
                {
                    skillIndex[currentPage]++;
                }
                break;
            case -3: // 左
                if (skillIndex[currentPage] >= 1)
                {
                    skillIndex[currentPage]--;
                } else
                {
                    this.focusState = FOCUS_STATE_PET;
                    skillIndex[currentPage] = 0;
                }
                break;
            case -6:
            case -5:
            case 48: // 详情

                isForDetail = false;
                int ra = petId[currentPage];
                if (ra > 0)
                {
                    byte rs = skillIndex[currentPage];
                    int tp = attatchSkillId[currentPage][rs];

                    if (tp > 0)
                    {
                        sendPET_FIXED_SOUL_UP_Message(OPEN_SOUL_UP_VIEW, ra, tp, rs);
                    }

                }
                // isForDetail is set after the send, but it is read only when the 718 reply is
                // handled in processLodingBack, where it chooses the detail dialog over the
                // upgrade dialog.
                if (key == 48)
                {
                    isForDetail = true;
                }
                break;

        }
    }

    /**
     * Left and right step currentPage between 0 and totalPage - 1. Down moves focus to the skill
     * row. Confirm opens the add menu for an empty page (id 0 or below) and the remove menu
     * otherwise.
     */
    private void keyFocusPet(int key)
    {
        switch (key)
        {
            case -7:
                // 返回
                if (menu != null)
                {
                    menu = null;
                    return;
                } else
                {
                    // Same exit as the other back handlers: screen state 11, then a reset of page,
                    // skill index and focus.
                    screen.setState((short) 11, true);
                    clearPetAttatch();
                    return;
                }
            case -3:
                // 左右
                if (currentPage >= 1)
                {
                    currentPage--;
                }
                break;
            case -2:
                focusState = FOCUS_STATE_SKILL;
                break;
            case -4:
                // 左右
                if (currentPage + 1 < totalPage)
                {
                    currentPage++;
                }
                break;
            case -6:
            case -5:
                // 菜单
                if (petId[currentPage] <= 0)
                {
                    // 添加某个宠物
                    initMenu(MENUE_ADD);
                } else
                {
                    // 取出某个宠物
                    initMenu(MENUE_REMOVE);
                }
                break;
        }
    }

    /**
     * Command 0 on an empty page requests the pet list (request 394 with byte 1) and sets
     * PetManager.isfromPetAttatch. On a filled page it sends a remove request for the current
     * page. Command -2 closes the menu.
     */
    private void keyMenu(int key)
    {
        menu.keyEvent(key);
        switch (menu.getCommand())
        {
            case 0:
                if (petId[currentPage] <= 0)
                {  // 添加宠物到第i头
                    sendPetListMessage();
                    PetManager.isfromPetAttatch = true;
                } else
                {  // 从第i头取出宠物
                    this.sendPET_FIXED_SOUL_ADD_Message(PET_REMOVE, currentPage, petId[currentPage]);
                }
                break;
            case -2:
                menu = null; // 清除菜单
                return;
        }
    }

    /**
     * For alert 717, OK resends the change request for the saved bag index with NEED_CONFIRM.
     * confirmState is still NEED_CONFIRM at that point, so the server's changeSkillIndex goes into
     * the request. Cancel returns confirmState to -1.
     */
    @Override
    public void processAlert(int alertDialog_ID_Recommended, boolean isOK)
    {
        if (isOK)
        {
            // 需要确认
            switch (alertDialog_ID_Recommended)
            {
                case 717:
                    sendPET_FIXED_SOUL_CHANGE_SKILL_Message(getSoulIndex(), petId[currentPage], NEED_CONFIRM);
                    break;
            }
        } else
        {
            switch (alertDialog_ID_Recommended)
            {
                case 717:
                    confirmState = -1;
                    break;
            }
        }
    }

    /**
     * Runs after a reply's loading ends. 715, 729 and 730 set their dialog state and open dialog
     * 196 so that init builds the matching UI. 716 and 718 only change the state, and 732 swaps
     * pets if the server accepted the choice.
     */
    @Override
    public void processLodingBack(int pid)
    {
        switch (pid)
        {
            case 715:
                setDialogState(DIALOG_ATTATCH);
                screen.setDialog((short) 196);
                break;
            case 716:
                setDialogState(DIALOG_ATTATCH);
                break;
            case 718:
                if (isForDetail)
                {
                    setDialogState(DIALOG_SKILL_DETAIL);
                } else
                {
                    setDialogState(DIALOG_SKILL_UPGRADE);
                }
                break;
            case 729:
                setDialogState(DIALOG_PET_SOUL_FUSION);
                screen.setDialog((short) 196);
                break;
            case 730:
                setDialogState(DIALOG_PET_SOUL_FUSION_PREVIEW);
                screen.setDialog((short) 196);
                break;
            case 732:
                if (changeState == 1)
                {
                    switchPetForFusion(curPetPos, curPetPackPos);

                }
                break;
        }
    }

    /**
     * Trades the fusion slot and the pack entry in place, then gives focus back to the master box.
     * For example, positions 0 and 2 give pet[0] and petPack[2] each other's previous values.
     */
    private void switchPetForFusion(byte curPetPos, byte curPetPackPos)
    {
        if (curPetPos != -1 && curPetPackPos != -1)
        {

            LightPet tmp = pet[curPetPos];
            pet[curPetPos] = this.petPack[curPetPackPos];
            this.petPack[curPetPackPos] = tmp;
            ui.setFocus(FOCUS_MASTER_AND_OBLATION);
        }
    }

    /**
     * Parses the reply for each request id into fields. Dialog changes wait for processLodingBack.
     */
    @Override
    public void processMessage(int pid)
    {
        switch (pid)
        {
            case 715:
                processMessPET_FIXED_SOUL_DETAIL();
                break;
            case 716:
                processMessagePET_FIXED_SOUL_ADD();
                break;
            case 717:
                processMessagePET_FIXED_SOUL_CHANGE_SKILL();
                break;
            case 718:
                processMessagePET_FIXED_SOUL_UP();
                break;
            case 731:
                processMessagePET_FIXED_SOUL_SKILL_EXCHANGE();
                break;
            case 729:
                processMessagePET_FIXED_SOUL_SKILL_EXCHANGE_DETAIL();
                break;
            case 730:
                processPET_FIXED_SOUL_SKILL_EXCHANGE_VIEW();
                break;
            case 732:
                processPET_SELECT_FOR_FIXED_SOUL_SKILL_EXCHAGE();
                break;
        }

    }

    /**
     * Replaces all per-page data with the attached-pet list from the reply.
     */
    private void processMessPET_FIXED_SOUL_DETAIL()
    {
        setLoadingState(GameWorld.LOADINGBACK);
        readAttatchedPetInfo(readBuffer);
    }

    /**
     * The result byte is read only to move past it. The message is shown whatever its value.
     */
    private void processMessagePET_FIXED_SOUL_ADD()
    {
        setLoadingState(GameWorld.LOADINGBACK);
        byte result = readBuffer.getByte();
        if (result == 1)
        {
            gameWorld.alertManager.addMsg(readBuffer.getString());
        } else
        {
            gameWorld.alertManager.addMsg(readBuffer.getString());
        }
    }

    /**
     * Reads the result byte and the message, then a skill slot when the server asks for
     * confirmation, which it shows as alert 717. It reads a full skill entry for the current page
     * when the change succeeded. For example, result 2 opens the alert and keeps the slot for the
     * resend.
     */
    private void processMessagePET_FIXED_SOUL_CHANGE_SKILL()
    {
        setLoadingState(GameWorld.LOADINGBACK);
        confirmState = readBuffer.getByte();
        String message = readBuffer.getString();
        if (confirmState == NEED_CONFIRM)
        {
            changeSkillIndex = readBuffer.getByte();

            gameWorld.alertManager.addNomalAlert(message, 717);
        } else
        {
            screen.gameWorld.alertManager.addMsg(message);
        }
        if (confirmState == SOUL_UP_OK)
        {
            byte isgs = readBuffer.getByte();
            attatchSkillId[currentPage][isgs] = readBuffer.getInt();
            attatchSkillImageId[currentPage][isgs] = readBuffer.getInt();
            attatchSkillName[currentPage][isgs] = readBuffer.getString();
            attatchSkillLevel[currentPage][isgs] = readBuffer.getByte();
        }
    }

    /**
     * Reads, in order, the cost, the current and next effect texts, the level, the money type, the
     * balance and an optional message. The level is written back to the selected slot so the row
     * colour and the max-level check use it.
     */
    private void processMessagePET_FIXED_SOUL_UP()
    {
        setLoadingState(GameWorld.LOADINGBACK);
        skillUpCost = readBuffer.getLong();
        skillInfoNow = readBuffer.getString();
        skillInfoNext = readBuffer.getString();
        skillLevel = readBuffer.getByte();
        attatchSkillLevel[currentPage][skillIndex[currentPage]] = skillLevel;

        moneyType = readBuffer.getByte();
        leftMoney = screen.gameWorld.user.unbindGoldCoin = readBuffer.getInt();
        String tt = readBuffer.getString();
        if (!tt.equals(""))
        {
            screen.gameWorld.alertManager.addMsg(tt);
        }
    }

    private void processMessagePET_FIXED_SOUL_SKILL_EXCHANGE()
    {
        setLoadingState(GameWorld.LOADINGBACK);
        gameWorld.alertManager.addMsg(readBuffer.getString());
    }

    /**
     * When maxPetSize is positive, allocates an empty fusion slot array; when it is zero or less,
     * the previous array is kept. It then reads size pack pets, where size may differ from
     * maxPetPackSize. Each pack entry that fails LightPet.read is set to null.
     */
    private void processMessagePET_FIXED_SOUL_SKILL_EXCHANGE_DETAIL()
    {
        setLoadingState(GameWorld.LOADINGBACK);
        {
            maxPetSize = readBuffer.getByte();

            if (maxPetSize > 0)
            {
                pet = new LightPet[maxPetSize];

            }
            this.maxPetPackSize = readBuffer.getByte();
            byte size = readBuffer.getByte();

            if (size > 0)
            {
                petPack = new LightPet[size];
                for (int i = 0; i < size; i++)
                {
                    petPack[i] = new LightPet();
                    boolean r = this.petPack[i].read(readBuffer);
                    if (!r)
                    {
                        petPack[i] = null;
                    }
                }
            }
        }
    }

    /**
     * Reads size pairs of icon id (int) and level (byte) for the preview row. A size of 0 gives
     * empty arrays.
     */
    private void processPET_FIXED_SOUL_SKILL_EXCHANGE_VIEW()
    {
        setLoadingState(GameWorld.LOADINGBACK);
        byte size = readBuffer.getByte();
        skillIconId4Fusion = new int[size];
        skillLevel4Fusion = new byte[size];
        for (int i = 0; i < size; i++)
        {
            skillIconId4Fusion[i] = readBuffer.getInt();
            skillLevel4Fusion[i] = readBuffer.getByte();
        }
    }

    /**
     * Saves the result byte. The swap runs in processLodingBack when it equals 1.
     */
    private void processPET_SELECT_FOR_FIXED_SOUL_SKILL_EXCHAGE()
    {
        setLoadingState(GameWorld.LOADINGBACK);
        changeState = readBuffer.getByte();
        gameWorld.alertManager.addMsg(readBuffer.getString());
    }

    /**
     * Allocates every per-page array when size is positive, then reads each slot. A slot id of -1
     * carries only its skill count, so its skill arrays stay null. A filled slot carries its
     * object id, image ids, skill count, skills, soul value, name and quality, in that order.
     */
    private void readAttatchedPetInfo(IoBuffer readBuffer)
    {
        byte size = readBuffer.getByte();
        if (size > 0)
        {
            petId = new int[size];

            petImageData = new GImageData[size][];
            petObjectData = new GObjectData[size];
            petObjId = new short[size];

            skillSizes = new byte[size];             // 当前已经开放技能的数量
            skillIndex = new byte[size];          // 当前选中技能

            attatchSkillId = new int[size][];
            attatchSkillImageId = new int[size][];
            attatchSkillName = new String[size][];
            attatchSkillLevel = new byte[size][];
            petName = new String[size];
            petQuality = new byte[size];
            petFixSoulValue = new int[size];
        }

        for (byte i = 0; i < size; i++)
        {
            petId[i] = readBuffer.getInt();

            if (petId[i] == -1)
            { // 空添加宠物
                skillSizes[i] = readBuffer.getByte(); // 当前开放的技能数量
            } else
            { // 已经添加的宠物
                petObjId[i] = readBuffer.getShort();
                // 读取图片
                byte imSize = readBuffer.getByte();

                if (imSize > 0)
                {
                    petImageData[i] = new GImageData[imSize];
                    for (int j = 0; j < imSize; j++)
                    {
                        short imgId = readBuffer.getShort();
                        // Image ids of 0 or below leave a null entry in the page's image set.
                        if (imgId > 0)
                        {
                            petImageData[i][j] = (GImageData) GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE, String.valueOf(imgId), false);
                        }
                    }
                }
                // 读取图片动作表
                petObjectData[i] = (GObjectData) GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT, String.valueOf(petObjId[i]), false);
                skillSizes[i] = readBuffer.getByte();
                // 读取当前技能数组
                byte slen = skillSizes[i];
                if (skillSizes[i] > 0)
                {
                    attatchSkillId[i] = new int[slen];
                    attatchSkillImageId[i] = new int[slen];
                    attatchSkillName[i] = new String[slen];
                    attatchSkillLevel[i] = new byte[slen];

                    for (int j = 0; j < slen; j++)
                    {
                        attatchSkillId[i][j] = readBuffer.getInt();

                        // Skill entries with id 0 or below carry no image, name or level, so those
                        // fields keep their defaults (0 and null).
                        if (attatchSkillId[i][j] > 0)
                        {
                            attatchSkillImageId[i][j] = readBuffer.getInt();

                            attatchSkillName[i][j] = readBuffer.getString();

                            attatchSkillLevel[i][j] = readBuffer.getByte();
                        }
                    }
                }

                petFixSoulValue[i] = readBuffer.getInt();
                petName[i] = readBuffer.getString();
                petQuality[i] = readBuffer.getByte();

            }
        }
    }

    /**
     * Request 715 has an empty body. Its reply loads the attached-pet list and opens the attach
     * dialog.
     */
    public boolean sendPET_FIXED_SOUL_DETAIL_Message()
    {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();

        return network.SendData(715, sendBuffer.toBuffer());
    }

    /**
     * Writes the action byte (PET_ADD 0 or PET_REMOVE 1), the page and the pet id.
     */
    public boolean sendPET_FIXED_SOUL_ADD_Message(byte need14Value, byte page, int petIdxxx)
    {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();

        sendBuffer.putByte(need14Value);
        sendBuffer.putByte(page);
        sendBuffer.putInt(petIdxxx);
        return network.SendData(716, sendBuffer.toBuffer());
    }

    /**
     * The single byte 1 goes with request 394. The matching reply is handled outside this class.
     */
    private boolean sendPetListMessage()
    {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte((byte) 1);
        return network.SendData(394, sendBuffer.toBuffer());
    }

    /**
     * Writes the bag index, the pet id and the flag, then the pending skill slot only while a
     * confirmation is pending (otherwise -1). confirmState is cleared once the request is built.
     */
    private boolean sendPET_FIXED_SOUL_CHANGE_SKILL_Message(int userBagIndex, int mounteid, byte need18Value)
    {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(userBagIndex);
        sendBuffer.putInt(mounteid);
        sendBuffer.putByte(need18Value);
        if (confirmState == NEED_CONFIRM)
        {
            sendBuffer.putByte(changeSkillIndex);
        } else
        {
            sendBuffer.putByte((byte) -1);
        }
        confirmState = -1;
        return network.SendData(717, sendBuffer.toBuffer());
    }

    /**
     * Flag 0 requests the upgrade or detail data, and flag 1 performs the upgrade. Both replies
     * are parsed by processMessagePET_FIXED_SOUL_UP.
     */
    private boolean sendPET_FIXED_SOUL_UP_Message(byte need1Value, int petid, int skillId, byte skillIndex)
    {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(need1Value);
        sendBuffer.putInt(petid);
        sendBuffer.putInt(skillId);
        sendBuffer.putByte(skillIndex);
        return network.SendData(718, sendBuffer.toBuffer());
    }

    /**
     * Drops the preview icons so a later preview starts from the next 730 reply.
     */
    private void releaseDIALOG_PET_SOUL_FUSION_PREVIEW()
    {
        skillIconId4Fusion = null;
        skillLevel4Fusion = null;
    }

    /**
     * Clears both fusion arrays and the chosen positions, so a new fusion needs a fresh 729 reply.
     */
    private void releaseDIALOG_PET_SOUL_FUSION()
    {
        // 要把所有的数据全部清空
        pet = null;
        petPack = null;
        curPetPackPos = -1;
        curPetPos = -1;
    }

    /**
     * Request 729 has an empty body. Its reply fills the fusion slots and the pet pack.
     */
    private boolean sendMessagePET_FIXED_SOUL_SKILL_EXCHANGE_DETAIL()
    {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(729, sendBuffer.toBuffer());
    }

    // 发送查看效果
    private boolean sendMessagePET_FIXED_SOUL_SKILL_EXCHANGE_VIEW(int id1)
    {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(id1);
        return network.SendData(730, sendBuffer.toBuffer());
    }

    // 已知两个宠物id发送dung hồn
    private boolean sendMessagePET_FIXED_SOUL_SKILL_EXCHANGE(int id1, int id2)
    {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(id1);
        sendBuffer.putInt(id2);
        return network.SendData(731, sendBuffer.toBuffer());
    }

    /**
     * Sends the chosen fusion slot index and the pack pet id. The reply's result byte decides
     * whether the swap happens.
     */
    private boolean sendMessagePET_SELECT_FOR_FIXED_SOUL_SKILL_EXCHAGE(byte pid2, int petIdInpack)
    {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(pid2);
        sendBuffer.putInt(petIdInpack);
        return network.SendData(732, sendBuffer.toBuffer());
    }

    /**
     * @return the soulIndex
     */
    private int getSoulIndex()
    {
        // Bag index saved by the last keyFocusPack call.
        return soulIndex;
    }

    /**
     * @param dilogId the dialogState to set
     */
    public void setDialogState(byte dilogId)
    {
        // Must be set before the dialog is opened, because init, draw and keyProcess all dispatch
        // on this value.
        this.dialogState = dilogId;
    }
}
