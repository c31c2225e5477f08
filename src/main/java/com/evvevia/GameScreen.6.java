package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Canvas that paints the in-game dialogs from shared paging, focus and view-state fields.
 */
public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
    public static byte PLAY_FUNCTION_DELET;
    static {
        GameScreen.PLAY_FUNCTION_DELET = 14;
    }
    /**
     * This is static, so all screens share it; in the key-setup dialog it holds the focused grid
     * row.
     */
    public static byte focusOfDialog;
    GameUI ui;
    byte pageNum;
    public byte pageOfDialog;
    public byte focusOfList;
    UI_Menu menu;
    Pack userpack;
    public byte pageOfDialogL2;
    public short dialogId;
    
    public byte viewStateOfDialog;
    private final int sfh;
    private final int TOP_LEFT;
    
    private byte[] roleFunctionFriend_gang_leader;
    private byte[] roleFunctionFriend;
    private byte[] roleFunctionOffLineFriend;
    private byte topAletIntroTick;
    private String[] KuaiJieLableName;
    public GUser gameworld_user;
    private int goods_x;
    private int goods_y;
    private int offerTagX;
    private int shortCutPageY;
    int shortCutX;
    int shortCutY;
    private int lableWidth;
    private int indexQuick;
    private String tipQuick;
    private final int CANVAS_W;
    private final int CANVAS_WW;
    private int iconSpace;
    private int labelHeight;
    public GameWorld gameWorld;
    byte detailSkillOrGoods;
    
    private void draw2DialogFriendsList(final Graphics graphics) {
        UtilGraphics.paintFloatingDailog(VnNN.t("Danh sách bạn"), graphics);
        if (this.dialogId == 123) {
            this.getUI_CommandButtom(0).showText = VnNN.t("Xác nhận");
        }
        if (this.ui != null) {
            // Focus 0 is replaced by the remembered previous focus before drawing.
            if (this.ui.focus == 0) {
                this.ui.setFocus(this.ui.prefocus);
            }
            this.ui.draw(graphics);
        }
        UtilGraphics.paintPageNumberAndTriangle(graphics, this.pageOfDialog, this.pageNum, this.CANVAS_WW, 264 - Defaults.sfh - 28, false);
        switch (this.viewStateOfDialog) {
            case 2:
            case 3:
            case 4: {
                if (this.gameWorld.friendsList.size() > 0) {
                    // focusOfList must be below the list size; only emptiness is checked here.
                    final Friend friend = (Friend) this.gameWorld.friendsList.elementAt(this.focusOfList);
                    byte[] roleFunctionOffLineFriend = this.roleFunctionOffLineFriend;
                    byte b;
                    if (friend.online == 1) {
                        this.getRoleFunction(friend);
                        final byte gangDuty = this.gameworld_user.gangDuty;
                        // gang leaders get the extended friend menu
                        if (gangDuty > -1 && gangDuty < 2) {
                            roleFunctionOffLineFriend = this.roleFunctionFriend_gang_leader;
                        }
                        else {
                            roleFunctionOffLineFriend = this.roleFunctionFriend;
                        }
                        // An extra entry is offered only to online friends whose relation is
                        // neither 0 nor 5; -1 means no extra entry.
                        b = (friend.relation != 0 && friend.relation != 5) ? GameScreen.PLAY_FUNCTION_DELET : (byte) -1;
                    }
                    else {
                        b = -1;
                        roleFunctionOffLineFriend = this.roleFunctionOffLineFriend;
                    }
                    this.paintRoleFuctionMenu(roleFunctionOffLineFriend, b, GameScreen.focusOfDialog, graphics);
                }
                break;
            }
            case 5: {
                this.menu.draw(graphics);
                break;
            }
        }
    }
    
    private void draw2DialogGangBattleInfo(final Graphics graphics) {
        UtilGraphics.paintDialog("[" + this.gameWorld.battleInfoGangName + VnNN.t("]Danh sách trợ quyền"), graphics);
        if (this.ui != null) {
            this.ui.draw(graphics);
        }
    }
    
    private void draw2DialogGangBattleList(final Graphics graphics) {
        // gangBattleType indexes a two-title array, so it must be 0 or 1.
        UtilGraphics.paintFloatingDailog(new String[] { VnNN.t("Danh sách tuyên chiến"), VnNN.t("Danh sách hẹn đấu") }[this.gameWorld.gangBattleType], graphics);
        if (this.ui != null) {
            this.ui.draw(graphics);
            if (this.menu != null) {
                this.menu.draw(graphics);
            }
        }
        // curPageNum is 1-based here, while the painter takes a 0-based page, as pageOfDialog is
        // passed in the friend list.
        UtilGraphics.paintPageNumberAndTriangle(graphics, this.gameWorld.curPageNum - 1, this.gameWorld.pageCounts, Defaults.CANVAS_WW, Defaults.CANVAS_H - 16, false);
    }
    
    private void draw2DialogGangList(final Graphics graphics) {
        UtilGraphics.paintFloatingDailog(VnNN.t("Danh sách bang"), graphics);
        if (this.ui != null) {
            this.ui.draw(graphics);
            if (this.menu != null) {
                this.menu.draw(graphics);
            }
        }
        UtilGraphics.paintPageNumberAndTriangle(graphics, this.gameWorld.curPageNum - 1, this.gameWorld.pageCounts, Defaults.CANVAS_WW, 225, false);
    }
    
    private void draw2DialogGangStationActivityDetail(final Graphics graphics) {
        UtilGraphics.paintDialog(VnNN.t("Chi tiết hoạt động bang"), graphics);
        UtilGraphics.drawString(VnNN.t("Tên:") + this.gameWorld.gangStationActivityName, 5, this.sfh + 28, this.TOP_LEFT, -1, 7590856, graphics);
        UtilGraphics.drawString(VnNN.t("Chi tiết:") + this.gameWorld.gangStationActivityDetail, 5, this.sfh * 2 + 28, this.TOP_LEFT, -1, 7590856, graphics);
        UtilGraphics.drawString(VnNN.t("Ngày mở:") + this.gameWorld.gangStationActivityName, 5, this.sfh * 3 + 28, this.TOP_LEFT, -1, 7590856, graphics);
    }
    
    private void draw2DialogGangStationActivityList(final Graphics graphics) {
        UtilGraphics.paintDialog(VnNN.t("Danh sách hoạt động bang"), graphics);
        if (this.ui != null) {
            this.ui.draw(graphics);
            if (this.menu != null) {
                this.menu.draw(graphics);
            }
        }
    }
    
    private void draw2DialogGangStationTemplateList(final Graphics graphics) {
        final String translate = VnNN.t("Chọn trụ sở");
        UtilGraphics.paintDialog(translate, graphics);
        if (this.ui != null) {
            this.ui.draw(graphics);
            // Element 0 of the UI must be a UI_List; descriptions are drawn only for indices
            // within the description array.
            final short sub_Id = ((UI_List)this.ui.getUI((byte)0)).getSub_Id();
            if (sub_Id < this.gameWorld.gangStationTemplateDesc.length) {
                UtilGraphics.drawStringCutLine(this.gameWorld.gangStationTemplateDesc[sub_Id], 5, 33, this.CANVAS_W - 10, Defaults.TOP_LEFT, -1, 6385235, graphics);
            }
        }
        if (this.gameWorld.gangStationTemplateSize > 0) {
        }
    }
    
    private void draw2DialogKuaiJie(final Graphics graphics) {
        // A detail view, when painted, replaces the whole key-setup dialog.
        if (this.paintIntroOfEquipOrSkill(graphics, this.detailSkillOrGoods, true)) {
            return;
        }
        UtilGraphics.paintDialog_SplitFloating_H2(graphics, VnNN.t("Cài đặt phím"), 150);
        final int quickBoxWidth = this.iconSpace * 4;
        this.shortCutX = Defaults.DIALOG_LEFTX + 20;
        this.shortCutY = 63;
        // The detail prompt is not offered on the action page.
        if (this.pageOfDialogL2 != 2) {
            UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), graphics);
        }
        UtilGraphics.paintFaceBox1Border(this.shortCutX - 5, this.shortCutY - 3, quickBoxWidth + 10, this.iconSpace * 2 + 10, 3224638, graphics);
        if (this.gameWorld.quickUse_Skill_Misc) {
            UtilGraphics.drawImage(graphics, Defaults.quickIconChange[0], this.shortCutX + this.iconSpace * 2 - Defaults.quickIconChange[0].getWidth() / 2, this.shortCutY + this.labelHeight * 2 + 5, false, false);
        }
        else {
            UtilGraphics.drawImage(graphics, Defaults.quickIconChange[1], this.shortCutX + this.iconSpace * 2 - Defaults.quickIconChange[0].getWidth() / 2, this.shortCutY + this.labelHeight * 2 + 5, false, false);
        }
        // Subtraction binds tighter than the shift, so this is (150 - 3*sfh) / 2; with sfh 16 the
        // button sits 51 px into the 150 px left panel.
        final int saveButtonOffset = 150 - Defaults.sfh * 3 >> 1;
        final int dialogLeftX = Defaults.DIALOG_LEFTX;
        final int saveButtonY = 232 - Defaults.sfh - 30;
        UtilGraphics.paintCommandButton(graphics, "Lưu", saveButtonOffset + dialogLeftX, saveButtonY, 100, Defaults.sfh, false);
        // Pointer button 1 must match the rectangle drawn just above, or touches miss the Save
        // button.
        PointerUtil.setButtonCoordinate(1, Defaults.DIALOG_LEFTX + saveButtonOffset, saveButtonY, 100, Defaults.sfh);
        // quick-use bar: two rows of four slots
        final byte quickuseStart = this.gameWorld.getQuickuseStart();
        // Eight entries from the quick-use start are read, so quickUseShow1 needs at least start +
        // 8 elements.
        final int quickuseEnd = quickuseStart + 8;
        for (int i = quickuseStart; i < quickuseEnd; ++i) {
            final int slot = i - quickuseStart;
            final int row = slot / 4;
            // Slot 5, for example, lands in column 1 of row 1.
            UtilGraphics.drawQuickUseIconBlock(this.shortCutX + this.iconSpace * (slot % 4), this.shortCutY + this.labelHeight * row, graphics);
            if (this.gameWorld.quickUseShow1[i].type == 0) {
                final Image image = (Image) GameWorld.quickIconH.get(String.valueOf(this.gameworld_user.getOnSkill(this.gameWorld.quickUseShow1[i].QUICK_SKILL_ID).iconId));
                if (image != null) {
                    graphics.drawImage(image, this.shortCutX + 2 + this.iconSpace * (slot % 4), this.shortCutY + 2 + this.labelHeight * row, this.TOP_LEFT);
                }
            }
            else if (this.gameWorld.quickUseShow1[i].type == 1) {
                UtilGraphics.drawIcon(graphics, (Image) GameWorld.quickIconH.get(String.valueOf(this.gameWorld.quickUseShow1[i].QUICK_SKILL_ICONID)), this.shortCutX + 2 + this.iconSpace * (slot % 4), this.shortCutY + 2 + this.labelHeight * row, -1);
            }
            else if (this.gameWorld.quickUseShow1[i].type == 2) {
                // Normal-attack shortcuts take their icon from outfit slot 4, or the default
                // attack image when that slot is empty.
                if (this.gameworld_user.outFitOn[4] == null) {
                    graphics.drawImage(Defaults.defaultAttack, this.shortCutX + 2 + this.iconSpace * (slot % 4), this.shortCutY + 2 + this.labelHeight * row, this.TOP_LEFT);
                }
                else {
                    final Image weaponImage = (Image) GameWorld.quickIconH.get(String.valueOf(this.gameworld_user.outFitOn[4].getIconId()));
                    // The level passed for tinting is the item's use level divided by 20, so level
                    // 45 gives 2.
                    UtilGraphics.drawIcon(graphics, weaponImage, this.shortCutX + 2 + this.iconSpace * (slot % 4), this.shortCutY + 2 + this.labelHeight * row, this.gameworld_user.outFitOn[4].getLimitUseLevel() / 20);
                }
            }
            else if (this.gameWorld.quickUseShow1[i].type == 3 || this.gameWorld.quickUseShow1[i].type == 5) {
                final Image miscImage = (Image) GameWorld.quickIconH.get(String.valueOf(this.gameWorld.quickUseShow1[i].QUICK_SKILL_ICONID));
                UtilGraphics.drawIcon(graphics, miscImage, this.shortCutX + 2 + this.iconSpace * (slot % 4), this.shortCutY + 2 + this.labelHeight * row, -1);
            }
            else if (this.gameWorld.quickUseShow1[i].type == 4) {
                UtilGraphics.drawIcon(graphics, (Image) GameWorld.quickIconH.get(String.valueOf(this.gameWorld.quickUseShow1[i].QUICK_SKILL_ICONID)), this.shortCutX + 2 + this.iconSpace * (slot % 4), this.shortCutY + 2 + this.labelHeight * row, 0);
            }
            // Slot numbers are shown 1-based.
            UtilGraphics.showNumberNormal(this.shortCutX + 1 + this.iconSpace * (slot % 4), this.shortCutY + 1 + this.labelHeight * row, slot + 1, graphics);
        }
        this.shortCutPageY = 34;
        // The shift applies to (210 - 5*iconSpace), centring the five-column grid in the 210 px
        // right panel; with iconSpace 36 the grid starts 15 px in.
        this.goods_x = Defaults.DIALOG_LEFTX + 150 + (210 - this.iconSpace * 5 >> 1);
        this.goods_y = this.sfh + 34 + 2 + (this.iconSpace >> 1);
        final int labelX = Defaults.DIALOG_LEFTX + 150 + 3;
        this.offerTagX = labelX;
        this.lableWidth = 50;
        for (int j = 0; j < this.KuaiJieLableName.length; ++j) {
            // A tab is drawn focused only when view state 1 gives the tab row the focus.
            final boolean focused = this.pageOfDialogL2 == j && this.viewStateOfDialog == 1;
            UtilGraphics.paintPageLable2(graphics, this.KuaiJieLableName[j], labelX, 34, 200, 200 - 34 - 5, labelX + this.lableWidth * j, this.lableWidth, Defaults.sfh, this.pageOfDialogL2 == j, focused, false);
        }
        // number of usable slots on the current page
        byte slotCount;
        if (this.pageOfDialogL2 == 0) {
            // The byte cast wraps if the array holds more than 127 skills.
            slotCount = (byte)this.userpack.skill.length;
        }
        else if (this.pageOfDialogL2 == 1) {
            slotCount = this.userpack.maxDrugNum;
        }
        else if (this.pageOfDialogL2 == 2) {
            slotCount = (byte)this.userpack.acttion.length;
        }
        else if (this.pageOfDialogL2 == 3) {
            slotCount = this.userpack.maxMiscNum;
        }
        else {
            slotCount = 0;
        }
        // five visible rows, scrolled so the focused row stays in view
        final int firstRow = (GameScreen.focusOfDialog < 5) ? 0 : GameScreen.focusOfDialog - 5 + 1;
        final int endRow = (GameScreen.focusOfDialog < 5) ? 5 : firstRow + 5;
        for (int row = firstRow; row < endRow; ++row) {
            for (int col = 0; col < 5; ++col) {
                // The slot index is a byte, so it wraps negative once row*5+col passes 127.
                final byte index = (byte)(row * 5 + col);
                final int x = this.goods_x + this.iconSpace * col;
                final int y = this.goods_y + this.iconSpace * (row - firstRow);
                // Cells past the page's slot count are drawn as unopened blocks.
                if (index >= slotCount) {
                    UtilGraphics.drawIconBlockNoOpen(x, y, graphics);
                }
                else if (this.pageOfDialogL2 == 0) {
                    UtilGraphics.drawIconBlock(x, y, graphics);
                    if (this.userpack.skill[index] == Pack.NOMALATTACKID) {
                        if (this.gameworld_user.outFitOn[4] == null) {
                            graphics.drawImage(Defaults.defaultAttack, x + 2, y + 2, this.TOP_LEFT);
                        }
                        else {
                            UtilGraphics.drawIcon(graphics, (Image) GameWorld.iconHash.get(String.valueOf(this.gameworld_user.outFitOn[4].getIconId())), x + 2, y + 2, this.gameworld_user.outFitOn[4].getLimitUseLevel() / 20);
                        }
                    }
                    else if (this.userpack.skill[index] > 0) {
                        final Image skillImage = (Image) GameWorld.iconHash.get(String.valueOf(this.gameworld_user.getOnSkill(this.userpack.skill[index]).iconId));
                        if (skillImage != null) {
                            graphics.drawImage(skillImage, x + 2, y + 2, this.TOP_LEFT);
                        }
                    }
                }
                else if (this.pageOfDialogL2 == 1) {
                    this.paintGoodsIcon(x, y, graphics, this.userpack.drugBagBlock[index], false, false);
                }
                else if (this.pageOfDialogL2 == 2) {
                    UtilGraphics.drawIconBlock(x, y, graphics);
                    // Action icons are looked up directly by grid position.
                    final Image actionImage = (Image) GameWorld.iconHash.get(String.valueOf(ClientConstants.IMAGE_FUNCTION_ICONLIST[index]));
                    if (actionImage != null) {
                        UtilGraphics.drawIcon(graphics, actionImage, x + 2, y + 2, 0);
                    }
                }
                else if (this.pageOfDialogL2 == 3) {
                    UtilGraphics.drawIconBlock(x, y, graphics);
                    if (this.userpack.miscBagBlock[index] != null && this.userpack.miscBagBlock[index].isMiscCanUse()) {
                        this.paintGoodsIcon(x, y, graphics, this.userpack.miscBagBlock[index], false, false);
                    }
                }
            }
        }
        // This is a ceiling division, so 23 slots need 5 rows; the scroll bar appears only above
        // five rows.
        int rowCount = slotCount / 5;
        if (slotCount % 5 != 0) {
            ++rowCount;
        }
        if (rowCount > 5) {
            UtilGraphics.drawScrolBar(rowCount, 5, GameScreen.focusOfDialog, Defaults.DIALOG_LEFTX + 360 - 12, this.goods_y, 145, graphics);
        }
        if (this.viewStateOfDialog == 0) {
            // In view state 0, pageOfDialog is the focused column and focusOfDialog the focused
            // row, so row 2, column 3 gives slot 13.
            final byte focusIndex = (byte)(this.pageOfDialog + GameScreen.focusOfDialog * 5);
            final int introX = this.goods_x + this.pageOfDialog * this.iconSpace + this.iconSpace;
            final int introY = this.goods_y + this.iconSpace * (GameScreen.focusOfDialog - firstRow + 1);
            // The highlight sits 2 px outside the focused cell, and the intro is anchored one icon
            // to its right and below.
            UtilGraphics.paintFunctionBlockSelect(introX - this.iconSpace - 2, introY - this.iconSpace - 2, graphics);
            if (this.testShowTopAletIntro()) {
                if (this.pageOfDialogL2 == 1) {
                    this.paintGoodsName(this.getGoodsFromPack((byte)1, GameScreen.focusOfDialog, this.pageOfDialog), introX, introY, graphics);
                }
                else if (this.pageOfDialogL2 == 0) {
                    // On the skill page, cell 0 is always named as the normal attack, whatever
                    // skill[0] holds.
                    if (focusIndex == 0) {
                        this.paintFunctionIntro(VnNN.t("Đánh thường"), introX, introY, graphics, 7590856, null);
                    }
                    else if (this.userpack.skill[focusIndex] > 0) {
                        this.paintFunctionIntro(this.gameworld_user.getOnSkill(this.userpack.skill[focusIndex]).name, introX, introY, graphics, 7590856, null);
                    }
                }
                else if (this.pageOfDialogL2 == 2) {
                    this.paintFunctionIntro(QuickAction.FUNCTION_NAME[focusIndex], introX, introY, graphics, 7590856, null);
                }
                else if (this.pageOfDialogL2 == 3 && this.userpack.miscBagBlock[focusIndex] != null && this.userpack.miscBagBlock[focusIndex].isMiscCanUse()) {
                    this.paintGoodsName(this.getGoodsFromPack((byte)4, GameScreen.focusOfDialog, this.pageOfDialog), introX, introY, graphics);
                }
            }
            else if (this.topAletIntroTick > 1 && this.topAletIntroTick < 80) {
                this.paintFunctionIntro(VnNN.t("Phím giữa đặt phím tắt"), introX, introY, graphics, 7590856, null);
                ++this.topAletIntroTick;
            }
        }
        else if (this.viewStateOfDialog == 2) {
            UtilGraphics.paintAlert(graphics, this.tipQuick, (byte)3);
        }
        else if (this.viewStateOfDialog == 4) {
            UtilGraphics.paintAlert(graphics, VnNN.t("Bạn chưa đặt kỹ năng vào phím tắt, bấm Xác nhận để hệ thống tự đặt."), (byte)3);
        }
        else if (this.viewStateOfDialog == 6) {
            UtilGraphics.paintAlert(graphics, VnNN.t("Bạn đổi phím tắt nhưng chưa lưu, để hệ thống lưu giúp?"), (byte)3);
        }
        else if (this.viewStateOfDialog == 3) {
            // indexQuick runs 0 to 7 across the bar's two rows of four.
            UtilGraphics.paintFunctionBlockSelect(this.shortCutX + this.indexQuick % 4 * this.iconSpace - 3, this.shortCutY + this.indexQuick / 4 * this.labelHeight - 3, graphics);
            if (this.testShowTopAletIntro()) {
                // indexQuick is relative to the bar, so the quick-use start is added to reach the
                // same entry the loop above drew.
                final int quickIndex = this.indexQuick + this.gameWorld.getQuickuseStart();
                final int introX = this.shortCutX + this.indexQuick % 4 * this.iconSpace + this.iconSpace;
                String name = "";
                if (this.gameWorld.quickUseShow1[quickIndex] != null) {
                    final int type = this.gameWorld.quickUseShow1[quickIndex].type;
                    if (type == 0 || type == 2) {
                        if (type == 2) {
                            name = VnNN.t("Đánh thường");
                        }
                        else {
                            name = this.gameworld_user.getOnSkill(this.gameWorld.quickUseShow1[quickIndex].QUICK_SKILL_ID).name;
                        }
                    }
                    else if (type == 4) {
                        name = QuickAction.FUNCTION_NAME[this.gameWorld.quickUseShow1[quickIndex].QUICK_SKILL_ID];
                    }
                    else if (type == 1) {
                        final RoleDrug roleDrug = (RoleDrug)this.userpack.getGoodsById((byte)1, this.gameWorld.quickUseShow1[quickIndex].QUICK_SKILL_ID);
                        // A drug shortcut whose item is no longer in the pack is named as used up.
                        // A misc shortcut in the same state keeps an empty name and gets no intro.
                        if (roleDrug == null) {
                            name = VnNN.t("Vật phẩm đã dùng hết");
                        }
                        else {
                            name = roleDrug.getName();
                        }
                    }
                    else if (type == 3 || type == 5) {
                        final RoleMisc roleMisc = (RoleMisc)this.userpack.getGoodsById((byte)4, this.gameWorld.quickUseShow1[quickIndex].QUICK_SKILL_ID);
                        if (roleMisc != null) {
                            name = roleMisc.getName();
                        }
                    }
                    // An empty name means nothing is painted, so unknown types and missing misc
                    // items show no tooltip.
                    if (!UtilString.empty(name)) {
                        this.paintFunctionIntro(name, introX, this.indexQuick / 4 * this.labelHeight + this.shortCutY + this.iconSpace, graphics, 7590856, null);
                    }
                }
            }
        }
    }
}
