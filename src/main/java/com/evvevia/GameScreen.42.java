package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
	public GUser gameworld_user;
	GameUI ui;
    public static int menuSelect = -1,quickSelect = -1;
    public static boolean starSelect = false;
    
	public static byte showEquipmentIntroIndex;			// 介绍中当前选中的index
	
	private final int sfh;
	private final int TOP_LEFT;
    private volatile int keyCode;
	private volatile boolean pressed;
	short State;
	boolean showIntro;								// 显示装备/技能介绍
    public short statePreGangBattleList;

    public final int TOPMENU_X;
	public final byte[] EQUE_POST_MAP;					// 装备栏索引到装备位置的映射
	public GameWorld gameWorld;
	public int skillDetailColor;
    SoftKeyboard softKeyboard;

	private final int CANVAS_H;
	private final int CANVAS_W;

	public void paintGoodsIcon(int x, int y, Graphics g, RoleGoods goods, boolean isSelected, boolean isCanTradeSell) {
		if (goods != null) {
			UtilGraphics.drawIconBlock(x, y, g);
			// Types 0 and 6 use QUALITYCOLOR_IMG, type 5 uses QUALITYCOLOR, and other types with
			// color above 5 use FBColorBoxBound. The use level / 20 is passed as prohib, so level
			// 45 gives 2.
			if (goods.getType() == 0 || goods.getType() == 6) {
				paintRoleGoodsIcon(String.valueOf(goods.getIconId()), x, y, g,
						ClientConstants.QUALITYCOLOR_IMG[goods.getColor()],
						ClientConstants.QUALITYCOLOR2[goods.getColor()], goods.getLimitUseLevel() / 20,
						goods.testCanUse(gameworld_user.grade), isSelected);
				if (!goods.isGoodsPay()) {
					((RoleOutfit) goods).getHoleNum();
				}
			} else if (goods.getType() == 5) {
				paintRoleGoodsIcon(String.valueOf(goods.getIconId()), x, y, g,
						ClientConstants.QUALITYCOLOR[goods.getColor()],
						ClientConstants.QUALITYCOLOR2[goods.getColor()], goods.getLimitUseLevel() / 20,
						goods.testCanUse(gameworld_user.grade), isSelected);
			} else {
				paintRoleGoodsIcon(String.valueOf(goods.getIconId()), x, y, g,
						(goods.getColor() > 5)? ClientPalette.FBColorBoxBound : ClientConstants.QUALITYCOLOR_IMG[goods.getColor()],
						(goods.getColor() > 5)? ClientPalette.FBColorBoxBound : ClientConstants.QUALITYCOLOR2[goods.getColor()],
						goods.getLimitUseLevel() / 20, goods.testCanUse(gameworld_user.grade), isSelected);
				if (GameWorld.SPECIAL_SHOP == 1 || (!isCanTradeSell && goods.getNum() > 0)) {
					// Two-digit counts start 4 px further left so they stay inside the 28 px cell.
					if (goods.getNum() >= 10)
						UtilGraphics.showNumberNormal(x + 28 - 12, y + 28 - 10, goods.getNum(), g);
					else
						UtilGraphics.showNumberNormal(x + 28 - 8, y + 28 - 10, goods.getNum(), g);
				}
			}
			// 限时/绑定道具 标签
			if (goods.isLimitTime())
				g.drawImage(OneRow_EMAIL_RECEIVE.email_img_time, x + 28 - 10, y + 2, TOP_LEFT);
			else if(goods.isBinded())
				g.drawImage(OneRow_EMAIL_RECEIVE.email_img_lock, x + 28 - 10, y + 2, TOP_LEFT);
		} else {
			UtilGraphics.drawIconBlock(x, y, g);
		}
	}

	public void paintGoodsName(RoleGoods goods, int x, int y, Graphics g) {
		paintGoodsName(goods, x, y, g, true);
	}

	public void paintGoodsName(RoleGoods goods, int x, int y, Graphics g, boolean needHintShowString) {
		if (goods != null) {
			paintFunctionIntro(goods.getWholeName(), x, y, g, getRoleGoodsColor(goods), goods, needHintShowString);
		}
	}

	/**
	 * 画物品名字(支持滚动)
	 */
	public void paintGoodsNameScroll(RoleGoods goods, int x, int y, int width, Graphics g) {
		if (goods != null) {
			UtilGraphics.paintStringInScrollType(g, goods.getWholeName(), x, y, width,
					Defaults.sfh, 15, 0xffffff, getRoleGoodsColor(goods), true);
		}
	}

	/** 画装备介绍 */
	public boolean paintIntroOfEquip(Graphics g) {
		return paintIntroOfEquipOrSkill(g, (byte) 1, false);
	}

	/** 画包裹里的装备介绍 */
	public boolean paintIntroOfEquipInPack(Graphics g) {
		boolean ret = false;
		if (showIntro && gameWorld.goodsIntro != null) {
			// Only the first row of goodsIntro is shown for pack items.
			paintEquipmentIntro(new String[][] {gameWorld.goodsIntro[0]}, showEquipmentIntroIndex, g);
			ret = true;
		}
		return ret;
	}

	public boolean paintIntroOfEquipOrSkill(Graphics g, byte type, boolean isSkill) {
		boolean ret = false;
		// Returns true while the intro is shown and loading has finished, even when type matches
		// neither branch.
		if (showIntro && gameWorld.loading == GameWorld.NOLOADING) {
			ret = true;
			if (type == 0) {
				paintSkillDetial(
						(short) (Defaults.DIALOG_LEFTX + 30),
						(short) 42,
						(short) 300,
						(short) 200,
						gameWorld.skillDetialIntro, g, gameWorld.skillDetialColor,
						showEquipmentIntroIndex, gameWorld.questGoodsShowIntroIconId, isSkill);
			} else if(type == 1) {
				paintEquipmentIntro(gameWorld.goodsIntro, showEquipmentIntroIndex, g);
			}
		}
		return ret;
	}

	/** 画技能介绍 */
	public boolean paintIntroOfSkill(Graphics g) {
		return paintIntroOfEquipOrSkill(g, (byte) 0, true);
	}

	/**
	 * 画物品图标
	 * x, y 为图标坐标；
	 * color1, color2 为边框颜色, color2 不为0时再画两层细边框；
	 * 图标还未加载时请求加载
	 */
	public void paintRoleGoodsIcon(String iconId, int x, int y, Graphics g,
			int color1, int color2, int prohib, boolean load, boolean showLisk) {
		Image equip = (Image) gameWorld.iconHash.get(iconId);
		UtilGraphics.drawIconBlock(x, y, color1, color2, prohib, load, g);
		if (color2 != 0) {
			g.setColor(color2);
			// Two inner borders inside the 28 px cell; the image is stretched into the 24 px area
			// within them.
			g.drawRect(x, y, 27, 27);
			g.drawRect(x + 1, y + 1, 25, 25);
		}
		// A missing icon only requests loading. The cell stays empty until the image reaches
		// iconHash on a later frame. iconId must parse as a short.
		if (equip == null) {
			gameWorld.getOneGoodIcon(Short.parseShort(iconId));
		}
		if (equip != null) {
			g.drawImageStretch(equip, x + 2, y + 2, x + 26, y + 26);
		}
	}

	/**
	 * 画屏幕上的菜单
	 * 可选是否显示焦点
	 */
	public void paintScrollScreenMenu(Graphics g, short x, short y, int totalWidth, byte curSelectedIndex, byte numScreen, boolean isShowFoucus, String[][] menuStrings, int[] row, int width, short[] iconIds) {
		byte startIndex, endIndex;
		// Keeps the selection on the last visible row once it passes the first screen. With 10
		// items, numScreen 5 and selection 7, rows 3 to 7 are shown (endIndex 8).
		if (menuStrings.length > numScreen) {
			if (curSelectedIndex + 1 > numScreen) {
				startIndex = (byte)(curSelectedIndex + 1 - numScreen);
				endIndex = (byte)(startIndex + numScreen);
			} else {
				startIndex = 0;
				endIndex = numScreen;
			}
		} else {
			startIndex = 0;
			endIndex = (byte) menuStrings.length;
		}
		// Stores the drawn window's origin, row pitch and scroll offset in PointerUtil, matching
		// the rows painted below.
		PointerUtil.s_iMenuX = x + 3;
		PointerUtil.s_iMenuY = y + 10;
		PointerUtil.s_iMenuWidth = totalWidth;
		PointerUtil.s_iMenuSpace = Defaults.sfh;
		PointerUtil.s_iMenuHeight = (endIndex - startIndex) * Defaults.sfh;
		PointerUtil.s_iMenuScrollIndex = startIndex;

		Image cur = null;
		for (int i = startIndex; i < endIndex; i++) {
			if (iconIds != null) {
				if (iconIds[i] != -1)
					cur = (Image) gameWorld.iconHash.get(String.valueOf(iconIds[i]));
			}

			if (curSelectedIndex == i) {
				if (isShowFoucus) {
					// The focus bar width comes from the column count of row 0, so every row is
					// expected to have that many columns.
					UtilGraphics.drawFocuseBar(g, x+3, y+10 + (i - startIndex)*sfh, menuStrings[0].length*width, sfh);
				}
				if (row == null) {
					if(cur != null)
						g.drawImage(cur, x + 8, y + 10 + (i - startIndex) * sfh, TOP_LEFT);
					for (int j = 0; j < menuStrings[i].length; j++) {
						int tempX = x + 10 + j*width;
						int tempY =	y + 10 + (i-startIndex)*sfh;
						if(cur != null)
							UtilGraphics.drawString(menuStrings[i][j], tempX + cur.getWidth(), tempY, 20, -1, 0xffffff, g);
						else UtilGraphics.drawString(menuStrings[i][j], tempX, tempY, 20, -1, 0xffffff, g);
					}
				} else {
					for (int j = 0; j < row.length; j++) {
						int tempX = x + 10 + j*width;
						int tempY =	y + 10 + (i-startIndex)*sfh;
						UtilGraphics.drawString(menuStrings[i][row[j]], tempX, tempY, 20, -1, 0xffffff, g);
					}
				}
			} else {
				if (row == null) {
					if(cur != null)
						g.drawImage(cur, x + 8, y + 10 + (i - startIndex) * sfh, TOP_LEFT);
					for (int j = 0; j < menuStrings[i].length; j++) {
						int tempX = x + 10 + j*width;
						int tempY =	y + 10 + (i-startIndex)*sfh;
						if(cur != null)
							UtilGraphics.drawString(menuStrings[i][j], tempX + cur.getWidth(), tempY, 20, -1, 0xffffff, g);
						else UtilGraphics.drawString(menuStrings[i][j], tempX, tempY, 20, -1, 0xDA9F43, g);
					}
				} else {
					for (int j = 0; j < row.length; j++) {
						int tempX = x + 10 + j*width;
						int tempY =	y + 10 + (i-startIndex)*sfh;
						UtilGraphics.drawString(menuStrings[i][row[j]], tempX, tempY, 20, -1, 0xffffff, g);
					}
				}
			}
		}
		UtilGraphics.drawScrolBar(menuStrings.length, numScreen, curSelectedIndex,
				x + totalWidth - 14, y + 10, numScreen * sfh, g);
	}

	/** 显示装备文字介绍 */
	public void paintSkillDetail(Graphics g, boolean needPaintGoodsImage){
		UtilGraphics.paintDialogNoBody(VnNN.t("Chi tiết"), g);
		paintColorStringInArea(g, 0, 0, CANVAS_W, CANVAS_H,
				gameWorld.questGoodsShowIntroIconId, gameWorld.skillDetialIntro,
				gameWorld.skillDetialColor, showEquipmentIntroIndex, needPaintGoodsImage);
	}

	public void paintSkillDetial(short x, short y, short contentWidth, short contentHeight, 
    		Vector SkillintroString, Graphics g, Vector colorIndexs, 
    		int selectIndex, int lisk, boolean needPaintGoodsImage){
		UtilGraphics.paintFloatingDailog(VnNN.t("Chi tiết"), g);
		// 允许显示的最大行数
    	byte CANDISPLAY = (byte) (contentHeight / 28);
		int dataCount = SkillintroString.size();
        // The selection is clamped to the last entry. An empty Vector draws only the dialog frame.
        if (selectIndex >= dataCount) selectIndex = dataCount - 1;
        if (dataCount > 0) {
            int[] hs = new int[dataCount];
            for (int i = 0; i < dataCount; i++) {
                String[] temps = Util.splitStringOneScreen((String) SkillintroString.elementAt(i), contentWidth - (Defaults.sfh<<1), Defaults.sf);
                if (i == 0) {
                    hs[i] = temps.length;
                } else {
                    hs[i] = hs[i - 1] + temps.length;
                }
            }
            // hs holds running line totals per entry, e.g. entries of 2, 3 and 1 lines give hs =
            // {2, 5, 6}. i is then the number of lines up to and including the selected entry, and
            // startRow is how many lines must scroll off the top to keep it visible.
            int i = hs[selectIndex];
            int height = hs[hs.length - 1];
            int startRow = 0;
            // 当前行大于允许最大行, 重新设置startRow
            if (i > CANDISPLAY) startRow = i - CANDISPLAY;
            short boxH = contentHeight;
            // 滚动条长度
            if (hs[dataCount - 1] < CANDISPLAY) {
                boxH = (short) (hs[dataCount - 1] * 28 + 15);
                y = (short) ((contentHeight - boxH)/2 + y);
            }
            int first = 0;	// 第一个显示的条目
            int last;		// 最后一个显示的条目
            if (startRow == 0) {
            	startRow = hs[0];
            	int visibleRows = CANDISPLAY;
            	if(hs[hs.length - 1] < CANDISPLAY)
            		visibleRows = hs[hs.length - 1];
            	// Without scrolling, last is the first entry whose running total covers the
            	// visible rows, falling back to 0 if none does.
            	for (last = 0; last < hs.length; last++) {
            		if(visibleRows <= hs[last])
            			break;
            	}
            	if (last == hs.length)
            		last = 0;
            } else {
                // Finds the first entry whose lines reach past startRow, then turns startRow into
                // how many of that entry's trailing lines stay visible. With hs = {2, 5, 6},
                // CANDISPLAY 3 and entry 2 selected: startRow 3, first 1, and the last 2 lines of
                // entry 1 are drawn.
                for (first = 0; first < hs.length; first++) {
                    if (startRow < hs[first])
                        break;
                }
                if (first < hs.length) {
                    startRow = hs[first] - startRow;
                } else {
                    first = 0;
                    startRow = 0;
                }
                // When scrolled, the selected entry is always the last one drawn.
                last = selectIndex;
            }
            int count = 0;
            for (i = first; i <= last; i++) {
                String[] temps = Util.splitStringOneScreen((String) SkillintroString.elementAt(i), contentWidth - (Defaults.sfh<<1), Defaults.sf);
                if (selectIndex == i) {
                	UtilGraphics.drawFocuseBar(g, x+3, 32 + 7 + count*28, contentWidth - 10 - 14, temps.length*28);
                	g.setColor(0xffffff);
                } else g.setColor(0xDA9F43);
                // Entry 0 is the title. Only its first split line is drawn, beside an optional
                // icon.
                if (i == 0) {
                	// lisk -1 means no icon. 0 or more is a goods icon id. -100 adds an icon block
                	// under the default attack image, and other negatives draw that image alone.
                	// With images off, any lisk other than -1 draws a buff icon.
                	if(lisk == -1) needPaintGoodsImage = false;
                	if (needPaintGoodsImage) {
                		if(lisk > -1) paintRoleGoodsIcon(String.valueOf(lisk), x + 5, 32 + 5, g, 0, 0, -1, true, false);
                		else {
                			if(lisk == -100)
                				UtilGraphics.drawIconBlock(x + 5, 32 + 3, g);
                			 g.drawImage(Defaults.defaultAttack, x + (Defaults.sfh>>1), 32 + 7, Defaults.TOP_LEFT);
                		}
                	} else if(lisk != -1) UtilGraphics.drawIconBuff(x, 32 + 15, (short) lisk, g);
                    UtilGraphics.drawString(temps[0], x + (needPaintGoodsImage ? 28 + (Defaults.sfh>>1) : 9), 32 + 8, 20, -1, skillDetailColor == -1 ? 0xDA9F43 : skillDetailColor, g);
                    count += 1;
                } else {
                    if (first == i) {
                    	for (int j = temps.length - startRow; j < temps.length; j++) {
                    		UtilGraphics.drawString(temps[j], x + (Defaults.sfh>>1), 32 + 5 + (j-(temps.length - startRow)) * 28, 20, -1, ((Integer)colorIndexs.elementAt(i)).intValue(), g);
                    	}
                    	count = startRow;
                    } else {
                        for (int j = 0; j < temps.length; j++){
                        	// Lines past CANDISPLAY are not drawn.
                        	if(j + count < CANDISPLAY)
                        	UtilGraphics.drawString(temps[j], x + 10, 32 + 5 + (j + count) * 28, 20, -1, ((Integer)colorIndexs.elementAt(i)).intValue(), g);
                        }
                        count += temps.length;
                    }
                }
            }
            UtilGraphics.drawScrolBar(height + 1, CANDISPLAY, selectIndex == 0 ? 0 : hs[selectIndex], x+contentWidth, 32 + 4, boxH - 8, g);
        }
    }
    
    public void paintTopMenu(Graphics g) {
		// The last quickMenu entry is not in this row. When the first-recharge flag is set and
		// there are exactly four entries, the fourth is drawn on a second row under slot 1.
		for(int i = 0; i < Defaults.quickMenu.length - 1; i++) {
			// The selected panel is drawn 3 px higher than the others.
			if(menuSelect == i)
				UIPainter.getInstance().drawPanel((byte)43, TOPMENU_X + (i * 68), 7, 64, 30);
			else UIPainter.getInstance().drawPanel((byte)42, TOPMENU_X + (i * 68), 10, 64, 30);
			VnLogin.drawTop(g, i, TOPMENU_X + (i * 68), 7, 64);
		}
		if(FirstRecharge.getInstance().bFirstRecharge && Defaults.quickMenu.length == 4 && Defaults.quickMenu[3] != null) {
			UIPainter.getInstance().drawPanel((byte)42, TOPMENU_X + (1 * 68), 40, 64, 30);
			VnLogin.drawTop(g, 3, TOPMENU_X + (1 * 68), 40, 64);
		}
		VnNap.ve(g, TOPMENU_X);
	}
    
    @Override
    protected void pointerDragged(int x, int y) {
    	if(VnNap.dangNuot())
    		return;
    	if (softKeyboard.pointerDragged(x,y)) {
            PointerUtil.clearReleasePointer();
        }
    }
    
    @Override
    protected void pointerPressed(int pointX, int pointY) {
    	if(VnNap.bam(pointX, pointY))
    		return;
    	// While the guide filters keys, presses are swallowed. The release is routed through
    	// keyFilter instead.
    	if (null != gameWorld.guideManager && isGuideKeyFilterOn() && gameWorld.guideManager.isOn()) {
    		return;
        }
    	if (softKeyboard.pointerPressed(pointX, pointY)) {
            PointerUtil.clearReleasePointer();
    	} else {
	        PointerUtil.pointX = pointX;
	        PointerUtil.pointY = pointY;
	        PointerUtil.dragX = pointX;
	        PointerUtil.dragY = pointY;
	        PointerUtil.isReleased = false;
	        // Press targets are tried in order: top menu, then quick-use slot, then star. A later
	        // check runs only if the earlier ones missed. All three are cleared on release.
	        if(State == 10 || State == 4) {
	        	menuSelect = getQuickMenuPointerIndex(pointX, pointY);
	        	if (menuSelect < 0)
	        		quickSelect = getQuickUsePointerIndex(pointX, pointY);
	        	if(quickSelect < 0)
	        		starSelect = isPointerOnStar(pointX, pointY);
	        }
    	}
    }

    @Override
    protected void pointerReleased(int releaseX, int releaseY) {
    	if(VnNap.nhaNuot())
    		return;
    	if (null != gameWorld.guideManager && isGuideKeyFilterOn() && gameWorld.guideManager.isOn()) {
    		PointerUtil.clearPressPointer();
            PointerUtil.clearReleasePointer();
            // The guide decides which key a tap becomes. pressed is set so the tap is handled as a
            // key press.
            keyCode = gameWorld.guideManager.keyFilter(-1000);
    		pressed = true;
    		return;
        }
    	if (softKeyboard.pointerReleased(releaseX, releaseY)) {
            PointerUtil.clearReleasePointer();
    	} else {
	        PointerUtil.releaseX = releaseX;
	        PointerUtil.releaseY = releaseY;
	        PointerUtil.isReleased = true;
		    PointerUtil.clearPressPointer();
	        // Outside state 10, a release is turned into key code -1000 with pressed false.
	        if(State != 10) {
                keyCode = -1000;
                pressed = false;
	        }
		    if (State == 10 || State == 4) {
		        if (menuSelect != -1 || quickSelect != -1 || starSelect) {
		            menuSelect = -1;
		            quickSelect = -1;
		            starSelect = false;
		        }
		    }
    	}
    }
   
    /**
     * length is the last valid index, not a count: with length 3 focus wraps within 0..3. -1 moves
     * up and -2 moves down.
     */
    public byte pressedFunctionMenu(byte myFoucus, byte length) {
        if (keyCode == -1) {
            if (myFoucus > 0) {
            	myFoucus--;
            } else {
                myFoucus = length;
            }
        } else if (keyCode == -2) {
            if (myFoucus < length) {
            	myFoucus++;
            } else {
                myFoucus = 0;
            }
        }
        return myFoucus;
    }

    public void pressedFunctionOfShowOutFitOn(boolean isBag, int equipIndex) {
        if (ui.focus == 0) {
            UI_GoodsBox workBox = getUI_GoodsBox(ui.focus);
            byte index = workBox.getIndex();
            RoleGoods curGood = workBox.getIndexGood();
            switch (keyCode) {
                // Key 48 asks for item details, but only once the item's icon is loaded. A bag
                // item sends request 1 with its slot, and an equipped item sends request 7 with
                // slot and equipIndex.
                case 48 :
                    if (curGood != null) {
                        Image hold = (Image) gameWorld.iconHash.get(String.valueOf(curGood.getIconId()));
                        if (hold != null) {
                            byte k = EQUE_POST_MAP[index];
                            if (isBag) {
                                gameWorld.sendGoodsDetailMessage((byte) 1, (byte) 0, k);
                            } else {
                            	gameWorld.sendGoodsDetailMessage((byte) 7, k, equipIndex);
                            }
                            gameWorld.questGoodsShowIntroName = curGood.getUpGradeName();
                            gameWorld.questGoodsShowIntroIconId = curGood.getIconId();
                            gameWorld.questGoodsShowIntroColor = curGood.getColor();
                            gameWorld.questGoodsShowBind = curGood.isBinded();
                            gameWorld.questGoodsShowlimitLevel = curGood.getLimitUseLevel();
    	                	// New detail text starts with its first entry selected.
    	                	showEquipmentIntroIndex = 0;
                        }
                    }
                    break;
                case -1:
                case -2:
                case -3:
                case -4:
                	ui.keyEvent(keyCode);
                break;
            }
        } else ui.keyEvent(keyCode);
        // The pending UI action is cleared after every key, whichever branch handled it.
        ui.clearAction();
    }

    public void pressedGangstaticonBattleInfo() {
    	if(keyCode == -7) {
	        // Key -7 returns to the state saved before the gang battle list was opened.
	        setState(statePreGangBattleList, true);
    	} else if(ui != null) ui.keyEvent(keyCode);
    }
}
