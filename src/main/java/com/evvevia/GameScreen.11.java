package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends  GameCanvas implements Runnable,
        IViewText, SoftKeyBoardHolder {

    /**
     * Static, so the focused equipment row is shared by every screen instance and the refining and
     * upgrade views.
     */
    public static byte showEquipmentIntroIndex;

    private final int sfh = Defaults.sfh;

    private final int TOP_LEFT = Defaults.TOP_LEFT;

    GameUI ui;

    private int[] autoAnswerRect, doubleScoreRect;

    /** 宠物技能当前页数 */
    public byte petSkillCurPage;
    /** 宠物技能最大页数 */
    public byte petSkillMaxPage;
    /** 宠物技能 */
    public PetSkill[] petSkill;
    /** 当前选中的宠物技能 */
    private byte petSkillIndex;

    /** 精炼说明 */
    public String refiningDetail;

    public byte refiningMinFocuseIndex;

    public String refiningMaterialsName;
    public short[] refiningMaterialsNum;

    public short[] refingDGearScore;

    public int[] refiningDiscountMoney;

    public int[] refiningMoney;

    public byte[] successRate;

    public byte[] successRate2;

    public byte viewStateOfDialogL2;

    public byte viewStateOfDialogL3;

    private Graphics g;

    public GameWorld gameWorld;

    boolean isDouble;

    int activityQustionBottonY;

    /**
     * 画出宠物技能
     */
    private void drawPetSkill() {
        // The ui is painted first so the skill details draw on top of it.
        if (ui != null) ui.draw(g);
        final int indentation = 5,
        		drawX = Defaults.DIALOG_LEFTX + 180 + indentation,
        		drawY = 42;

        UtilGraphics.paintPageNumberAndTriangle(g, petSkillCurPage, petSkillMaxPage,
                                                Defaults.DIALOG_LEFTX + 90, 42 + 200 - sfh * 2, false);

        // petSkillIndex must be a valid index into petSkill, and the entry must be non-null.
        PetSkill petSk = petSkill[petSkillIndex];
        Image icon = (Image) GameWorld.iconHash.get(String.valueOf(petSk.iconId));
        int moveY = drawY + 2;
        if (icon != null) {
            g.drawImage(icon, drawX, moveY, 0);
        }
        // 技能名称可能会比较长，需要左右滚动
        UtilGraphics.paintStringInScrollType(g, petSk.name + "[" + (petSk.isPassive == 0 ? VnNN.t("Ch\u1ee7") : "\u88ab") + "]",
        		drawX + 20, moveY, 150,
        		Defaults.sfh, 10, 0, 7590856, true);

        String drawString = VnNN.t("C\u1ea5p hi\u1ec7n t\u1ea1i:");

        // moveY is advanced inside the call, so each line is drawn one sfh below the previous one.
        UtilGraphics.drawString(drawString + Integer.toString(petSk.curLevel), drawX, moveY += Defaults.sfh,
                                0, -1, ClientPalette.YELLOW_ORANGE, g);

        // size is the number of wrapped lines, used just below to push the next block down.
        int size = UtilGraphics.drawStringCutLine(petSk.skillResult, drawX, moveY += Defaults.sfh, 160,
                ClientPalette.GREEN_LIGHT, g);

        //描述可能会多于1行
        moveY += Defaults.sfh * size + 4;

        drawString = VnNN.t("L\u00ean c\u1ea5p c\u1ea7n:");

        // upgradeNeedType is static on PetSkill, so it applies to whichever skill is shown. Type 1
        // appends a text requirement; any other value draws a money amount after the label.
        if (PetSkill.upgradeNeedType == 1) {
            drawString += PetSkill.upgradeStr;
        } else {
            int drawXM = drawX + UtilString.stringWidth(drawString) + 10;
            UtilGraphics.paintMoneyOther(null, PetSkill.money, drawXM, moveY, (byte) 2,
                                         7590856, g);
        }
        // 加入滚动，防止太长
        UtilGraphics.paintStringInScrollType(g, drawString, drawX, moveY, 170,
                                             Defaults.sfh, 10, 0, 7590856, true);

        drawString = VnNN.t("Ti\u1ebfn \u0111\u1ed9 l\u00ean c\u1ea5p:");

        UtilGraphics.drawString(drawString, drawX, moveY += Defaults.sfh,
                                0, -1, 7590856, g);

        // 经验满值为1000
        int maxLevel = 1000;
        int lineWidth = 180 - Defaults.sfh * 3;

        UtilGraphics.paintFacePlate(drawX + Defaults.sfh * 3 - 10, moveY + (Defaults.sfh >> 2),
                                    lineWidth, Defaults.sfh >> 1, 0, 0, ClientPalette.GRAY, -1, g);

        // The blue fill is drawn over the gray track, so this order must stay. Its width scales
        // experience to the track with integer math, multiplying first so small values are not
        // lost: with sfh 16 the track is 132 px, and 500 experience gives 500 * 132 / 1000 = 66
        // px.
        UtilGraphics.paintFacePlate(drawX + Defaults.sfh * 3 - 10, moveY + (Defaults.sfh >> 2),
                                    petSk.experience * lineWidth / maxLevel, Defaults.sfh >> 1, 0, 0, ClientPalette.BLUE, -1, g);

        // Anchor 17 is TOP | HCENTER, so the percentage is centred on the bar.
        UtilGraphics.drawString(UtilString.getPercentageString(petSk.experience, 1, (byte) 1),
                                drawX + Defaults.sfh * 3 + lineWidth / 2, moveY,
                                17, -1, ClientPalette.WHITE, g);

    }

    /**
     * 画出商品的价格列表
     *
     * @param drawX 绘制坐标
     * @param drawY 绘制坐标
     * @param index 商品索引
     * @param barIndex 为0时画出标题
     */
    private void drawPricesList(int drawX, int drawY, byte index, byte barIndex) {

        // 钱不够时价格显示为红色
        int price_color , pricesLength = gameWorld.onSellGoodsPrice[index].length;
        for (byte i = 0; i < pricesLength; i++) {
            byte curPriceType = gameWorld.onSellGoodsPriceType[index][i];
            // A price turns red when it exceeds what the user holds of that price's currency type.
            // The type byte is used directly as an index into moneyUserGot.
            price_color = gameWorld.onSellGoodsPrice[index][i] > gameWorld.moneyUserGot[curPriceType] ? 0xff0000
                    : -1;
            if (barIndex == 0) {
                UtilGraphics.drawString(VnNN.t("Gi\u00e1 b\u00e1n:"), Defaults.CANVAS_WW + drawX, drawY, Defaults.TOP_LEFT, -1, ClientPalette.RED, g);
            }

            Image image = null;
            int usergot = gameWorld.moneyUserGot[curPriceType];
            String name = null;

            // 以物品作为货币
            if (gameWorld.onSellGoodsPriceType[index][i] == 5) {
                image = ((Image) GameWorld.iconHash.get(String.valueOf(gameWorld.priceGoodsIconId[index][i])));
                name = gameWorld.pricestypename[index][i];
                usergot = gameWorld.priceGoodsUsergot[index][i];
            }
            long moneyNeedPay = usergot;
            // Owned amount goes in the left column and the price CANVAS_WW further right. Row i
            // sits at drawY + (i + 1) * sfh, leaving the first row for the title.
            UtilGraphics.paintMoneyOther(image, moneyNeedPay, drawX, drawY + i * (sfh) + sfh,
                                         curPriceType, price_color, g, name);
            UtilGraphics.paintMoneyOther(image, gameWorld.onSellGoodsPrice[index][i], drawX + Defaults.CANVAS_WW,
                    drawY + i * (sfh) + sfh, curPriceType, price_color, g, name);
        }
    }

    /**
     * 画出答题活动的功能下半部区域
     *
     * @param buttonX
     *            x坐标
     * @param buttonY
     *            y坐标
     * @param offsetY
     *            y偏移
     * @param g
     */
    private void drawQeustionActivityFunction(final int buttonX, final int buttonY,
            int offsetY, Graphics g) {

        final byte PAD = 2;
        final byte HSPACING = 15;
    	// Kept in a field so code outside this method can find where the lower button area starts.
    	activityQustionBottonY = buttonY ;
    	Font font = Defaults.sf ;
    	final int width = Defaults.hzWidth * 7,
    			height = font.getHeight() + PAD ;

    	// From here offsetY is an absolute screen y rather than an offset from buttonY.
    	offsetY += buttonY ;
        UIPainter.getInstance().drawPanel((byte) 30, 4, offsetY - PAD * 2 - 1, Defaults.CANVAS_W - 8, PAD);
        // 绘制当前双倍积分
        UtilGraphics.paintCommand(buttonX + HSPACING, offsetY,
                isDouble ? VnNN.t("\u0110ang nh\u00e2n \u0111\u00f4i \u0111i\u1ec3m")
                        : VnNN.t("\u0110i\u1ec3m nh\u00e2n \u0111\u00f4i ") + gameWorld.doubleScore + "\u6b21", g, (byte) 0);
        // The hit rectangles get their x and right edge only on the first draw, from that call's
        // buttonX. Later calls with another buttonX move the painted commands but not these
        // rectangles.
        if (autoAnswerRect == null) {
            // 自动答题
            autoAnswerRect = new int[4];
            doubleScoreRect = new int[4];
            autoAnswerRect[0] = buttonX - width - HSPACING;
            doubleScoreRect[0] = buttonX + HSPACING;
            autoAnswerRect[2] = autoAnswerRect[0] + width;
            doubleScoreRect[2] = doubleScoreRect[0] + width;
        }
        // Top and bottom are recomputed every frame, so vertical scrolling through offsetY stays
        // in step with the hit areas.
        autoAnswerRect[1] = doubleScoreRect[1] = offsetY;
        // Bottom is top + font height + 2 * PAD + 1, e.g. font height 16 gives top + 21.
        autoAnswerRect[3] = doubleScoreRect[3] = autoAnswerRect[1] + font.getHeight() + PAD * 2 + 1;

        // 绘制当前自动答题
        UtilGraphics.paintCommand(buttonX - width - HSPACING, offsetY,
                VnNN.t("T\u1ef1 tr\u1ea3 l\u1eddi ") + gameWorld.autoAnswerNum + "\u6b21", g, (byte) 0);
		UtilGraphics.paintCommandButton(g, VnNN.t("N\u1ed9p"), 2, Defaults.CANVAS_H - height, 100, Defaults.sfh, false);
		// Registers pointer button 1 at exactly the rectangle painted above. Both calls must
		// change together or taps miss the button.
		PointerUtil.setButtonCoordinate(1, 2, Defaults.CANVAS_H - height, 100, Defaults.sfh);
        UtilGraphics.paintCommandButton(g, VnNN.t("Quay l\u1ea1i"), Defaults.CANVAS_W - 102, Defaults.CANVAS_H - height , 100, Defaults.sfh, false);
		// Pointer button 2 mirrors the right-hand button drawn just above.
		PointerUtil.setButtonCoordinate(2, Defaults.CANVAS_W - 102, Defaults.CANVAS_H - height, 100, Defaults.sfh);
    }

    /**
     * 画出答题活动的当前积分
     *
     * @param x
     *            x坐标
     * @param y
     *            y坐标
     * @param g
     */
    private void drawQuestionState(final int x, final int y,
            int offsetY, Graphics g) {
        Font font = Defaults.sf ;

        // x is the horizontal centre of the text because of the TOP_HCENTER anchor.
        UtilGraphics.drawString(VnNN.t("\u0110i\u1ec3m hi\u1ec7n t\u1ea1i:") + String.valueOf(gameWorld.curScore), x,
                y, Defaults.TOP_HCENTER, -1, 14327619, g);
    }

    /**
     * 画出精炼窗口
     */
    private void drawRefinfing(Graphics g, String menuName) {
        // State 0 means the dialog is closed and nothing is painted.
        if (viewStateOfDialogL2 != 0) {

            // 按钮高度
            final int buttonH = Defaults.sfh * 2;
            int boxWidth = 180;
            int top = 32;

            UtilGraphics.paintDialog_SplitFloating_H2(g, menuName, boxWidth);

            UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + boxWidth, top, boxWidth + 2, 200);

            // Maps the focused equipment row to an index into the refining arrays, e.g. focus 5
            // with minimum 3 gives 2. Values below the minimum fall back to entry 0. There is no
            // upper bound, so every refining array must hold at least j + 1 entries.
            int j = showEquipmentIntroIndex - refiningMinFocuseIndex;
            if (j < 0) {
                j = 0 ;
            }

            // A non-positive gear score for this step shows the fixed max-refined text instead of
            // refiningDetail.
            String str = (refingDGearScore[j] > 0) ? refiningDetail
                    : VnNN.t("\u0110\u00e3 tinh luy\u1ec7n t\u1ed1i \u0111a");
            String[] arr = UtilString.split(str, boxWidth);
            int arrLen = arr.length;
            int drawX = Defaults.DIALOG_LEFTX + 185;
            for (int i = 0; i < arrLen; i++) {
                UtilGraphics.drawString(arr[i], drawX, sfh * i + 42,
                        TOP_LEFT, -1, 14327619, g);
            }

            // Next y after the wrapped detail text, e.g. 3 lines at sfh 16 start at 90.
            short drawY = (short) (sfh * arrLen + 42);
            String indicatingSymbol = null ;
            // A zero rate shows dashes; otherwise base and bonus rates are joined with a
            // full-width plus.
            if (successRate[j] == 0) {
                indicatingSymbol = "---";
            } else {
                indicatingSymbol =  successRate[j] + "%\uff0b"
                        + successRate2[j] + "%";
            }

            UtilGraphics.drawString(VnNN.t("T\u1ec9 l\u1ec7 th\u00e0nh c\u00f4ng:") + indicatingSymbol, drawX,
            		drawY, 20, -1, 14327619, g);

            drawY += sfh ;
            if (refiningMoney[j] == 0) {
            	UtilGraphics.drawString(VnNN.t("C\u1ea7n: ---"), drawX, drawY,
                        20, -1, 14327619, g);
            	int moneyX = UtilString.stringWidth(VnNN.t("C\u1ea7n: ---")) + 10 ;
            } else {
                UtilGraphics.drawString(VnNN.t("C\u1ea7n:"), drawX, drawY, 20, -1, 14327619, g);
                int moneyX = UtilString.stringWidth(VnNN.t("C\u1ea7n:")) + 10 ;
                UtilGraphics.paintMoney(g, refiningMoney[j], drawX + moneyX, drawY, false);
                // The discount line appears only for a positive discount, and it pushes the
                // materials line down by one sfh.
                if (refiningDiscountMoney[j] > 0) {
                    drawY += sfh ;
                    indicatingSymbol = VnNN.t(" Gi\u1ea3m gi\u00e1 ph\u1ed3n vinh ")
                            + UtilString.getPercentageString(refiningDiscountMoney[j]);
                    UtilGraphics.drawString(indicatingSymbol , drawX, drawY, 20, -1, 14327619, g);
                }
            }
            drawY += sfh ;
            // refiningMaterialsNum needs at least two entries, shown as first/second.
            UtilGraphics.drawString(refiningMaterialsName + VnNN.t(": ")
                    + refiningMaterialsNum[0] + "/" + refiningMaterialsNum[1], drawX, drawY, 20, -1, 14327619, g);

        	final short paintSquareJPosY = (short) (200 - Defaults.sfh);

        	drawX = Defaults.DIALOG_LEFTX + 0 ;
            paintCutLine((short) drawX, (short) 32, (short) 166,
                    paintSquareJPosY, gameWorld.goodsIntro[0], g,
                    ClientConstants.QUALITYCOLOR[gameWorld.introColor[0][1]], showEquipmentIntroIndex, gameWorld.introColor[0][0], gameWorld.introStringColor[0], (byte) 0);

            UtilGraphics.paintCommandButton(g, VnNN.t("Tinh luy\u1ec7n"), drawX + 3 , 204, buttonH, Defaults.sfh, false);
    		PointerUtil.setButtonCoordinate(1, drawX + 3 , 204, buttonH, Defaults.sfh);

            UtilGraphics.paintMoney(g, gameWorld.user.money, Defaults.DIALOG_LEFTX + 360 - 5, 204, true);

            // State 3 paints the confirmation alert last so it covers the whole panel.
            if (viewStateOfDialogL2 == 3){
                UtilGraphics.paintAlert(g,
                        VnNN.t("B\u1ea1n c\u00f3 nguy\u00ean li\u1ec7u kho\u00e1, d\u00f9ng s\u1ebd khi\u1ebfn trang b\u1ecb b\u1ecb kho\u00e1. V\u1eabn d\u00f9ng?"),
                        VnNN.t("X\u00e1c nh\u1eadn"), VnNN.t("Hu\u1ef7"));
            }
        }
    }

    /**
     * 升级装备
     *
     * @param g
     * @param menuName
     */
    private void drawShengJiZhuangBei(Graphics g, String menuName) {
        if (viewStateOfDialogL2 != 0) {
            final byte LINE_SEP_H = 2;
            // 按钮高度
            final int buttonH = Defaults.sfh * 2;
            // 按钮y坐标
            final int buttonY = 208 - 1;
            int boxWidth = 180;
            int top = 32;
            UtilGraphics.paintDialog_SplitFloating_H2(g, menuName, boxWidth);

            UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + boxWidth, top, boxWidth + 2, 200);

            String[] arr = UtilString.split(gameWorld.outfitUpGradeDetail, boxWidth - 20);
            int arrLen = arr.length;
            int drawX = Defaults.DIALOG_LEFTX + 186;
            for (int i = 0; i < arrLen; i++) {
                UtilGraphics.drawString( arr[i], drawX, Defaults.sfh * i + 42,
                        TOP_LEFT, -1, 14327619, g);
            }

            short drawY = (short) (sfh * arrLen + 42);
            UtilGraphics.drawString(VnNN.t("T\u1ec9 l\u1ec7 th\u00e0nh c\u00f4ng:"), drawX + 10, sfh * arrLen + 38, 20, -1,
                    14327619, g);
            UtilGraphics.drawString(UtilString.getPercentageString(gameWorld.outfitUpGradeSuccessRate) + "\uff0b"
                    + UtilString.getPercentageString(gameWorld.outfitUpGradeSuccessPlusRate), drawX + 10,
                    sfh * arrLen + 36 + Defaults.sfh, 20, -1, 14327619, g);

            // The money row sits two lines below the wrapped detail text, under the two
            // success-rate lines.
            short localRows = (short) (drawY + Defaults.sfh * 2);
            String indicatingSymbol = VnNN.t("C\u1ea7n:");
            UtilGraphics.drawString(indicatingSymbol, drawX, localRows, 20, -1, 14327619, g);
            int moneyX = UtilString.stringWidth(VnNN.t("C\u1ea7n:")) + 3 ;
            UtilGraphics.paintMoney(g, gameWorld.outfitUpGradeMoney, drawX + moneyX, localRows, false);

            if (gameWorld.outfitUpGradeDiscountMoney > 0) {
                localRows += Defaults.sfh ;
                indicatingSymbol = VnNN.t(" Gi\u1ea3m gi\u00e1 ph\u1ed3n vinh ")
                        + UtilString.getPercentageString(gameWorld.outfitUpGradeDiscountMoney) ;
                UtilGraphics.drawString(indicatingSymbol , drawX + 40 , localRows, 20, -1, 14327619, g);
            }
            localRows += Defaults.sfh ;

            String[] materialsName = gameWorld.outfitUpGradeNeedsName;
            // outfitUpGradeNeedsNum must have a two-value row for every material name.
            for (int i1 = 0; i1 < materialsName.length; i1++) {
                UtilGraphics.drawString(materialsName[i1] + VnNN.t(": ")
                        + gameWorld.outfitUpGradeNeedsNum[i1][0] + "/"
                        + gameWorld.outfitUpGradeNeedsNum[i1][1], drawX, sfh * i1 + localRows, 20, -1, 14327619, g);
            }

            final int rectHeight = 86 + LINE_SEP_H;
            drawX = Defaults.DIALOG_LEFTX + 0 ;
            UtilGraphics.paintFaceBox(drawX + 3, top + LINE_SEP_H, 166 + 8,
            		86 - 1, 2048595, g);
            paintCutLine((short) drawX, (short) top, (short) 166,
                    (short) 86, gameWorld.goodsIntro[0], g,
                    ClientConstants.QUALITYCOLOR[gameWorld.introColor[0][1]], showEquipmentIntroIndex, gameWorld.introColor[0][0], gameWorld.introStringColor[0], (byte) 0);
            // The lower comparison box starts 88 px below top, at y 120.
            localRows = (short) (top + rectHeight); // 下面矩形开始位置
            UtilGraphics.paintFaceBox(drawX + 3, localRows + LINE_SEP_H,
            		166 + 8, 86 - 2, 2048595, g);
            paintCutLine((short) drawX, localRows,
                    (short) 166,
                    (short) 86,
                    gameWorld.goodsIntro[1], g,
                    ClientConstants.QUALITYCOLOR[gameWorld.introColor[1][1]], showEquipmentIntroIndex, gameWorld.introColor[1][0], gameWorld.introStringColor[1], (byte) 0);
            UtilGraphics.paintCommandButton(g, VnNN.t("C\u01b0\u1eddng ho\u00e1"), drawX + 3 , buttonY, buttonH, Defaults.sfh, false);
            PointerUtil.setButtonCoordinate(1, drawX + 3 , buttonY, buttonH, Defaults.sfh);

            UtilGraphics.paintMoney(g, gameWorld.user.money, Defaults.DIALOG_LEFTX + 360 - 5, buttonY + 1, true);

            // State 7 paints the confirmation alert over the upgrade panel.
            if (viewStateOfDialogL2 == 7) {
                UtilGraphics.paintAlert(g,
                        VnNN.t("B\u1ea1n c\u00f3 nguy\u00ean li\u1ec7u kho\u00e1, d\u00f9ng s\u1ebd khi\u1ebfn trang b\u1ecb b\u1ecb kho\u00e1. V\u1eabn d\u00f9ng?"),
                        VnNN.t("X\u00e1c nh\u1eadn"), VnNN.t("Hu\u1ef7"));
            }
        }
        // This runs even when the panel is closed, so outfitStrengthen must never be null. An
        // empty string suppresses the alert.
        if (viewStateOfDialogL3 == 3 && !gameWorld.outfitStrengthen.equals("")){
            UtilGraphics.paintAlert(g, gameWorld.outfitStrengthen, (byte) 0);
        }
    }

}
