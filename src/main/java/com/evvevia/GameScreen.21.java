package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import com.evvevia.mmorpg.dreamgame.Palette;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {

	public static byte focusOfDialog = 0;

	public byte pageOfDialog = 0;

	static byte showChatMessageLine = 3;

	private final int sfh;// 字体高度

	private final int TOP_LEFT;

	private final int TOP_HCENTER;

	public String chatContent;

	public int skillDetailColor; // 详细信息首行颜色，-1 表示默认颜色

	private Graphics g;

	/**
	 * Lays out one, two or three detail columns, one per entry of value. The last argument passed
	 * to paintCutLine is the source row index. With two or three entries, value[0] goes in the
	 * second column. Any other length draws nothing.
	 */
	private void paintEquipmentIntro(String[][] value, int index, Graphics graphics)
	{
		if (value != null) {
			int l = value.length;
			if (l == 1) {
				UtilGraphics.paintFloatingDailog(VnNN.t("Chi ti\u1ebft"), graphics);
				paintCutLine((short) Defaults.DIALOG_LEFTX, (short) (28 + 4),
						(short) 346, (short) 200,
						value[0], graphics, ClientConstants.QUALITYCOLOR[gameWorld.introColor[0][1]], index,
						gameWorld.introColor[0][0], gameWorld.introStringColor[0], (byte) 0);
			} else if (l == 2) {
				UtilGraphics.paintDialog_SplitFloating_H2(graphics,
						VnNN.t("Chi ti\u1ebft"), (180));
				paintCutLine((short) (Defaults.DIALOG_LEFTX), (short) (28 + 4),
						(short) 166, (short) 200,
						value[1], graphics, ClientConstants.QUALITYCOLOR[gameWorld.introColor[1][1]], index,
						gameWorld.introColor[1][0], gameWorld.introStringColor[1], (byte) 1);
				paintCutLine((short) (Defaults.DIALOG_LEFTX + (180)),
						(short) (28 + 4),
						(short) (166),
						(short) (200),
						value[0],
						graphics, ClientConstants.QUALITYCOLOR[gameWorld.introColor[0][1]], index,
						gameWorld.introColor[0][0], gameWorld.introStringColor[0], (byte) 0);
			} else if (l == 3) {
				int width = 106 + 14;
				int height = 120;
				UtilGraphics.paintFloatingDailog(VnNN.t("Chi ti\u1ebft"), graphics);
				paintCutLine((short) (Defaults.DIALOG_LEFTX), (short) (28 + 4),
						(short) (height - 14), (short) 200,
						value[1], graphics, ClientConstants.QUALITYCOLOR[gameWorld.introColor[1][1]], index,
						gameWorld.introColor[1][0], gameWorld.introStringColor[1], (byte) 1);
				paintCutLine((short) (Defaults.DIALOG_LEFTX + width),
						(short) (28 + 4),
						(short) (height - 14),
						(short) (200),
						value[0],
						graphics, ClientConstants.QUALITYCOLOR[gameWorld.introColor[0][1]], index,
						gameWorld.introColor[0][0], gameWorld.introStringColor[0], (byte) 0);
				paintCutLine((short) (Defaults.DIALOG_LEFTX + 2 * width),
						(short) (28 + 4),
						(short) (height - 14),
						(short) (200),
						value[2],
						graphics, ClientConstants.QUALITYCOLOR[gameWorld.introColor[2][1]], index,
						gameWorld.introColor[2][0], gameWorld.introStringColor[2], (byte) 2);
			}
		}
	}
	

	/**
	 * Draws a scrollable list of wrapped entries and keeps the entry at key visible. Entry 0 is a
	 * header row with an optional icon. Only its first wrapped line is drawn.
	 */
	private void paintColorStringInArea(Graphics g, int x, int y, int w, int h,
			int pic, Vector strVec, Vector colorVec, int key,
			boolean debug) {
		if (strVec == null || strVec.size() < 1 || colorVec == null
				|| colorVec.size() < 1) {
			return;
		}
		if (h > Defaults.dialogBodyHight) {
			h = Defaults.dialogBodyHight;
		}
		if (y < 28) {
			y = 28;
		}
		int sl = strVec.size();
		byte perLine = (byte) (h / sfh);
		// A key past the end is pulled back to the last entry, so later splitLen[key] lookups stay
		// in range.
		if (key >= sl) {
			key = sl - 1;
		}
		// splitLen holds cumulative wrapped-line counts. For example, entries that wrap to 2, 3
		// and 1 lines give {2, 5, 6}.
		int[] splitLen = new int[sl];
		for (int i = 0; i < sl; i++) {
			int _w = w - (Defaults.sfh << 1);
			String[] res = Util.splitStringOneScreen((String) strVec
					.elementAt(i), _w, Defaults.sf);
			if (i == 0) {
				splitLen[i] = res.length;
			} else {
				splitLen[i] = splitLen[i - 1] + res.length;
			}
		}
		int lineNow = splitLen[key];
		int lineAll = splitLen[splitLen.length - 1];
		// currentRow is the number of wrapped lines scrolled off the top so that the focused
		// entry's last line sits on the bottom row.
		int currentRow = lineNow > perLine ? lineNow - perLine : 0;
		int index0 = 0;// 第一项
		int off0 = 0;// 第一项偏移量
		int index1 = 0;// 最后一项
		if (currentRow == 0) {
			off0 = splitLen[0];
			// With no scrolling, index1 is the first entry whose cumulative count reaches the
			// smaller of the total lines and perLine.
			int current = splitLen[splitLen.length - 1] < perLine ? splitLen[splitLen.length - 1] : perLine;
			for (int i = 0; i < splitLen.length; i++) {
				if (current <= splitLen[i]) {
					index1 = i;
					break;
				}
			}
		} else {
			// Finds the first entry only partly scrolled off, and how many of its lines remain.
			// With splitLen {2, 5, 6}, perLine 4 and key 2, currentRow is 2, index0 is 1 and off0
			// is 3.
			for (int i = 0; i < splitLen.length; i++) {
				if (currentRow < splitLen[i]) {
					index0 = i;
					off0 = splitLen[i] - currentRow;
					break;
				}
			}
			index1 = key;
		}
		int firstOff = 0;
		for (int currentLine = index0; currentLine <= index1; currentLine++) {
			String cont = (String) strVec.elementAt(currentLine);
			String[] res = Util.splitStringOneScreen(cont, w
					- (Defaults.sfh << 1), (Defaults.sf));
			if (key == currentLine) {
				UtilGraphics.drawFocuseBar(g, x + 3, y + 7 + sfh
						* firstOff, w - 10 - 14, sfh * res.length);
			}
			if (key == currentLine) {
				g.setColor(0xffffff);
			} else {
				g.setColor(0xda9f43);
			}

			if (currentLine == 0) {
				if (pic == -1) {
					debug = false;
				}
				if (debug) {
					if (pic > -1) {
						{
							paintRoleGoodsIcon(String.valueOf(pic), x + 5, y + 5, g, 0, 0, -1, true, false);
						}

					} else {
						if (pic == -100) {
							UtilGraphics.drawIconBlock(x + 5, y + 3, g);
						}

						{
							g.drawImage(Defaults.defaultAttack,
									(Defaults.sfh >> 1) + x, y + 7,
									Defaults.TOP_LEFT);
						}
					}
				} else if (pic != -1){
					UtilGraphics.drawIconBuff(x, y + 15, (short) pic, g);
				}
				if (pic == -1) {
					UtilGraphics.drawString(res[0], x + 5, y + 3, 20, -1,
							0xda9f43, g);
				} else {
					UtilGraphics
							.drawString(res[0], x + 28, y + 3, 20, -1,
									skillDetailColor == -1 ? 0xda9f43
											: skillDetailColor, g);
				}
				firstOff++;
			} else if (currentLine == index0) {
				// Draws only the last off0 wrapped lines of the partly visible first entry.
				for (int j = res.length - off0; j < res.length; j++) {
					UtilGraphics.drawString(res[j], (Defaults.sfh >> 1) + x, y
							+ 5 + (j - (res.length - off0)) * sfh, 20,
							-1, ((Integer) colorVec.elementAt(currentLine))
									.intValue(), g);
				}
				firstOff = off0;
			} else {
				for (int j = 0; j < res.length; j++) {
					// Lines that would fall below perLine rows are skipped rather than clipped.
					if (j + firstOff < perLine) {
						UtilGraphics.drawString(res[j], x + 10, y + 5
								+ (j + firstOff) * sfh, 20, -1,
								((Integer) colorVec.elementAt(currentLine))
										.intValue(), g);
					}
				}
				firstOff = firstOff + res.length;
			}
		}
		UtilGraphics.drawScrolBar(lineAll + 1, perLine,
				key == 0 ? 0 : splitLen[key], x + w, 36, h - 8, g);
	}
	
	
	private void paintCoordinate(int y, Graphics g) {
		{
			int gridx = gameworld_user.gridX;
			int gridy = gameworld_user.gridY;
			// Each digit is 5 px wide. lenY adds 5 px for the separator dot. For example, gridx
			// 123 and gridy 45 give lenX 15 and lenY 15.
			int lenX = ((String.valueOf(gridx)).length()) * 5;
			int lenY = ((String.valueOf(gridy)).length()) * 5 + 5;
			UtilGraphics.showNumberNormal(CANVAS_W - 19 - lenX - lenY, y - 7,
					gridx, g);
			UtilGraphics.showNumberNormal(CANVAS_W - 15 - lenY, y - 7, gridy, g);
			g.setColor(0xff0000);
			g.fillRect(CANVAS_W - 15 - lenY - 3, y - 2, 2, 2);
		}
	}
	
	
	private void paintEveryPage(String msg, Graphics g, byte page) {
		UtilGraphics.paintFloatingDailog(msg, g);
		for (byte i = 0; i < gameWorld.renWuMessageOfNpc[page].length; i++) {
			UtilGraphics.drawString(gameWorld.renWuMessageOfNpc[page][i],
					(Defaults.DIALOG_LEFTX) + 10, sfh * i + 28 + 9,
					TOP_LEFT, -1, 0xda9f43, g);
		}

		// The page number is shown 1-based. The short diagonal line drawn below separates it from
		// the page total.
		UtilGraphics
				.showNumberNormal(CANVAS_WW - 10, 242, page + 1, g);
		UtilGraphics.showNumberNormal(CANVAS_WW + 10, 242,
				gameWorld.renWuMessageOfNpc.length, g);
		g.setColor(0xffffff);
		g.drawLine(CANVAS_WW + 0, 242 + 5, CANVAS_WW
				+ 5, 242 + 0);
	}
	
	private void paintFunctionIntro(String msg, int startX, int startY,
			Graphics g, int color, RoleGoods goods, boolean showColor) {
		if (msg == null) {
			return;
		}
		boolean star = false;
		// Goods of type 6 or 0 get an extra 10 px row for stars. The later cast to RoleOutfit
		// relies on this type check.
		if (goods != null && (goods.getType() == 6 ||
				goods.getType() == 0)) {
			star = true;
		}
		// The box width is taken from the first wrapped line only.
		String[] str = UtilString.split(msg, CANVAS_W - 30);
		int width = Defaults.sf.stringWidth(str[0]);
		int ww = width + 4;
		int hh = str.length * sfh + 4;
		if (star) {
			hh += 10;
		}
		if (showColor && ww + startX > CANVAS_W - 20) {
			startX = CANVAS_W - 20 - ww;
		}
		// Moves the box up so its text stays above the bottom 30 px of the canvas.
		if (startY + 4 + sfh * str.length > CANVAS_H - 30) {
			startY = CANVAS_H - 30 - 4 - sfh * (str.length + 1);
		}
		// The clip is locked here and must be released by unLockClip at the end of this method.
		UtilGraphics.lockClip(g, startX, startY, ww, hh + 1);
		if (showColor) {
			UtilGraphics.paintFaceBox(startX, startY
					, ww, hh
					, 0x38555e, g);
		}
		g.setColor(color);
		
		for (byte i = 0; i < str.length; i++) {
			UtilGraphics.drawString(str[i], startX + 2, startY + 1 + (sfh)
					* i, TOP_LEFT, -1, color, g);
		}
		
		if (star) {
			RoleOutfit o = (RoleOutfit) goods;
			o.drawStar(g, startX + 2, startY + (str.length) * sfh);
		}
		UtilGraphics.unLockClip(g);
	}

	private void paintFunctionRoleOutFitInPack(Graphics g) {
		if (paintIntroOfEquip(g)) return;
	}

	private int chatPageLabW;

	/**
	 * Shows at most maxNum tabs. When there are more labels, the window scrolls so the focused tab
	 * is the last visible one. For example, maxNum 4 and pageOfDialog 6 show tabs 3 to 6.
	 */
	private void paintGuDingKuang(String[] labels, String title,
			int maxNum, Graphics g, boolean page) {
		int labWidth = CANVAS_W / maxNum;

		UtilGraphics.paintDialog(title, g);
		int min = 0;
		int max = maxNum;
		if (labels.length > maxNum) {
			if (pageOfDialog + 1 > maxNum) {
				min = pageOfDialog + 1 - maxNum;
				max = pageOfDialog + 1;
			}
		} else {
			min = 0;
			max = labels.length;

		}
		int hp = Defaults.dialogBodyHight - Defaults.sfh - 4;
		int startHp = 0;
		for (int i = min; i < max; i++) {
			int labWWW;
			// The last visible tab takes the remaining width, so the remainder of CANVAS_W /
			// maxNum is not lost.
			if (i == max - 1) {
				labWWW = Defaults.CANVAS_W - startHp;
			} else {
				labWWW = labWidth;
			}
			UtilGraphics.paintPageLable2(g, labels[i], 0, 28 + 1
					, Defaults.CANVAS_W, hp
					, startHp
					, labWWW
					, sfh
					, pageOfDialog == i, false, false);
			if (gameWorld.chatNewMessageFlag[i]) {
				int color;
				// Adding i offsets the blink phase per tab, so tabs with new messages do not flash
				// in step.
				if ((GameWorld.tickCounter + i) % 5 == 0) {
					color = 0xcef9ea;
				} else {
					color = 0xa8d2d0;
				}
				UtilGraphics.drawString(g, labels[i], startHp + (labWWW >> 1),
						28 + 1 + sfh + 2, Graphics.BOTTOM | Graphics.HCENTER, -1, color, 0);
			}

			startHp += labWidth;
			if (page) {

				UtilGraphics.showNumberNormal((i - min) * labWidth + 2, 28 + 2,
						i + 1, g);
			}
		}
		chatPageLabW = labWidth;
	}

	private void paintInputBox(Graphics graphics, int startX, int startY) {
		// The cursor appears on one tick in ten, which makes it blink. focus must not exceed
		// chatContent's length for the substring call.
		if (gameworld_tickCounter % 10 == 2) {
			int focus = inputText.getFcous();
			String s = chatContent.substring(0, focus);
			int sLest = graphics.getFont().stringWidth(s);
			sLest += startX;
			graphics.setColor(0xffffff);
			// Two adjacent vertical lines give a cursor 2 px wide.
			graphics.drawLine(sLest + 5, startY + 3, sLest + 5, startY
					+ sfh - 6);
			graphics.drawLine(sLest + 5 + 1, startY + 3, sLest + 5 + 1,
					startY + sfh - 6);
		}
	}
	
	/**
	 * 将文本分成多行并在框内显示，返回框的高度。
	 */

	private short paintIntroInDialog(short startX, short startY,
			String value, Graphics g) {
		final int maxW = CANVAS_W - 30;

		String[] str = UtilString.split(value, maxW);

		// The box height is the text lines plus 5 px padding above and below. For example, 3 lines
		// at sfh 16 give 58.
		short strsH = (short) (str.length * sfh + 10);

		UtilGraphics.paintFaceBox(startX, startY
				, CANVAS_W, strsH
				, 0x38555e, g);
		for (byte i = 0; i < str.length; i++) {
			UtilGraphics.drawString(str[i], startX + 5
					, startY + 5 + (sfh) * i, 20, -1,
					0xda9f43, g);
		}
		return strsH;
	}

	/**
	 * 绘制限时任务剩余时间
	 */
	private void paintLimitedTaskTime(int posOffset) {

		// This method draws to the field g, not to a parameter.
		if (this.gameWorld.haveLimitedTask) {
			long currentTime = Util.getTime();
			int timeSet = (int) (this.gameWorld.minLimitedTaskOverTime - currentTime);
			// When the nearest limited task has expired, the deadline is refreshed and nothing is
			// drawn this frame.
			if (timeSet <= 0) {
				this.gameWorld.rushMinLimitedTaskTime();
				return;
			}

			// A second limited task stays hidden for the first 5000 ms after it starts.
			if (this.gameWorld.isSecondLimitedTask) {
				if (currentTime
						- this.gameWorld.minLimitedTaskStartTime < 5000L) {
					return;
				}
			}

			// 剩余 10 秒以内时闪烁显示
			if (timeSet > 1 * 10 * 1000 || (GameWorld.tickCounter % 3 == 0)) {
			} else {
				return;
			}

			if (gameWorld.testChatOn() >= 0 && posOffset >= showChatMessageLine) {
			}

			if (this.gameWorld.alertManager.getCurAlert((byte) 3) != null) {
			}

			int xCoordinate = posOffset < 1 ? Defaults.CANVAS_W - 77 : Defaults.CANVAS_W - 60;
			int autoWidgetY = PointerUtil.QUICK_USE_SKILL_XY[7][1] - Defaults.sfh;
			UtilGraphics.paintTime(timeSet, g, xCoordinate, autoWidgetY);
		}
	}

	/** 载入地图 */
	private void paintLoading2(Graphics g) {
		int centerX = CANVAS_W >> 1;
		int centerY = CANVAS_H - 90;
		try {
			// The loading image is loaded once and kept. A load failure is only printed, and
			// painting continues without it.
			if (UtilGraphics.loading2 == null) {
				UtilGraphics.loading2 = VnNN.anh("/loading2.png");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		g.setColor(0x1f4253);
		g.fillRect(0, 0, CANVAS_W, CANVAS_H);

		if (waitback != null) {
			// The shift binds after the subtraction, so the y value is (CANVAS_H - image height) /
			// 2, which centres the image vertically.
			g.drawImage(waitback,
					Defaults.CANVAS_WW, Defaults.CANVAS_H - waitback.getHeight() >> 1,
					Defaults.TOP_HCENTER);
		}

		if (gameworld_user != null) {
			if (gameworld_user.isRideOn) {
				if (gameworld_user.anotherRiderSprite != null) {
					gameworld_user.anotherRiderSprite.setAction(
							(byte) 3,
							(byte) 1);
				}
			}

			gameworld_user.drawOut(g, centerX,
					centerY - 40, 1, 3);
		}

		g.setColor(0x73d3c8);
		// Scales the percentage to the bar length. For example, 50 gives half of loading_leng_max.
		UtilGraphics.paintLoadingDown(gameWorld.sceneLoadingProgress
				* UtilGraphics.loading_leng_max / 100,
				centerY, g);
		UtilGraphics.drawString(
				g,
				VnNN.t("\u0110ang \u0111\u1ECDc...")
						+ ((gameWorld.sceneLoadingProgress < 0 ? 0
								: (byte) gameWorld.sceneLoadingProgress) + "%"),
				centerX, centerY + 20, Graphics.TOP | Graphics.HCENTER,
				0, 0x73d3c8, 1);

		// 显示 进度 提示文本
		UtilGraphics.drawString(g, gameWorld.sceneLoadingInfo, centerX,
				(centerY - 10 - sfh), Graphics.TOP | Graphics.HCENTER,
				0, 0x73d3c8, 1);
		// 显示 Tips
		int bodyColor = g.getColor();
		UtilGraphics.drawStringCutLine_with_bcolor(gameWorld.gameTips,
				Defaults.CANVAS_WW, 70, CANVAS_W - 30, Defaults.TOP_HCENTER, 0,
				bodyColor, g);
	}


	/**
	 * 地图文本
	 */
	private void paintMapName(int y, Graphics g) {
		{

			short x = (short) (CANVAS_W - 64 - 5);
			UIPainter.getInstance().drawPanel((byte) 7,
					x + 6, y, CANVAS_W - x - 6, sfh);
			int stringX = x + 8;
			int stringW = CANVAS_W - 3 - stringX;
			Palette.getColor(ClientPalette.SMALL_MAP_COLOR_INDEX);
			UtilGraphics.drawStringScroll(g,
					gameWorld.sceneName, -1,
					0xFFD700
					, stringX,
					y + 1, stringW, (byte) 100, true);
		}
	}

	/** 材料背包 */
	private void paintMatrialBag(Graphics g, int startY, byte materialType) {
		if (paintIntroOfEquip(g)) return;
		RoleMaterial[] rm = userpack.materialBagBlock;
		UtilGraphics.paintFaceBox(0, startY
				, CANVAS_W, 30
				, 0x38555e, g);
		// The grid is 5 columns by 12 rows. pageOfDialog is the column and focusOfDialog is the
		// row. Column 2, row 3 gives slot 17.
		byte curPage = (byte) (pageOfDialog + focusOfDialog * 5);
		if (curPage < userpack.maxMaterialNum && rm[curPage] != null
				&& rm[curPage].getId() >> 16 == materialType) {
			UtilGraphics.drawString(rm[curPage].getName(), CANVAS_WW
					, startY + 5
					, TOP_HCENTER, -1, 0xda9f43, g);
		}
		startY += 30;
		UtilGraphics.paintFaceBox(0, startY
				, CANVAS_W, Defaults.dialogBodyHight + 28 - startY
				, 0x38555e, g);
		int startX = 20;
		startY += 10;
		for (byte k = 0; k < 5; k++) {// 列
			for (byte i = 0; i < 12; i++) {// 行
				int index = i * 5 + k;
				// Cells beyond maxMaterialNum are not drawn at all.
				if (index >= userpack.maxMaterialNum) continue;
				UtilGraphics.drawIconBlock(startX + k * 28, startY + i * 28, g);
				if (rm[index] != null && rm[index].getId() >> 16 == materialType) {
					paintGoodsIcon(startX + k * 28 + 2
							, startY + i * 28 + 2
							, g, rm[index], false, false);
				}
			}
		}
		UtilGraphics.paintFunctionBlockSelect(startX + pageOfDialog * 28
			, startY + focusOfDialog * 28
			, g);
	}
	
	
	/** 开场动画 - 文本 部分 */
	private void paintOpeningAnimation(Graphics g) {
		// startX is half of the space left around a box sfh * 10 wide, which centres that box
		// horizontally.
		int boxW = Defaults.CANVAS_W - Defaults.sfh * 10;
		int startX = boxW >> 1;
		UtilGraphics.drawAlphaImage(0x88000000, startX, 50,
				Defaults.sfh * 10, Defaults.CANVAS_H - 100, g);

		g.setColor(0xffffff);
		g.drawString(VnNN.t("Th\u00F4ng tin t\u00E0i kho\u1EA3n c\u1EE7a b\u1EA1n:"), startX + 30,
				Defaults.sfh + 5 + 55
				, Graphics.TOP | Graphics.LEFT);
		g.drawString(VnNN.t("M\u00E1y ch\u1EE7:")
				+ Defaults.DEFAULT_SERVER_NAME, startX + 30, (Defaults.sfh + 5) * 2 + 55,
				Graphics.TOP | Graphics.LEFT);
		g.drawString(VnNN.t("T\u00E0i kho\u1EA3n:")
				+ Defaults.userInfo[0], startX + 30, (Defaults.sfh + 5) * 3 + 55,
				Graphics.TOP | Graphics.LEFT);
		g.drawString(VnNN.t("M\u1EADt kh\u1EA9u:")
				+ Defaults.userInfo[1], startX + 30, (Defaults.sfh + 5) * 4 + 55,
				Graphics.TOP | Graphics.LEFT);

		UtilGraphics.paintAlertCommand(Defaults.CANVAS_WW,
				Defaults.CANVAS_H - 50 - Defaults.sfh * 2
				, VnNN.t("X\u00E1c nh\u1EADn")
				, g, (byte) 2);
	}

	private void paintOutFitDurable(Graphics g) {
		if (gameWorld.OUTFIT_BREAK != -1) {
			g.drawImage(Defaults.outfit_full, Defaults.BREAK_X, Defaults.BREAK_Y, Defaults.TOP_LEFT);
			for (int i = 0; i < gameWorld.RoleOutFitOnBreak.length; i++) {
				if (gameWorld.RoleOutFitOnBreak[i] == 1) {
					// outfit_xy holds an x, y pair per slot. State 1 draws the yellow indicator,
					// state 2 the other one, and any other state draws nothing.
					g.drawImage(Defaults.outfit_indicator_yellow[i], Defaults.BREAK_X + outfit_xy[i * 2], Defaults.BREAK_Y + outfit_xy[i * 2 + 1], Defaults.TOP_LEFT);
				} else if (gameWorld.RoleOutFitOnBreak[i] == 2) {
					g.drawImage(Defaults.outfit_indicator[i], Defaults.BREAK_X + outfit_xy[i * 2], Defaults.BREAK_Y + outfit_xy[i * 2 + 1], Defaults.TOP_LEFT);
				}
			}
		}
	}
	
	Pack userpack;
	private int gameworld_tickCounter;
	private Texter inputText;
	private final int CANVAS_W;
	
	public GUser gameworld_user;
	public GameWorld gameWorld;
	
	private Image waitback;
	private final int CANVAS_WW;
	private final int CANVAS_H;

	short[] outfit_xy;
}
