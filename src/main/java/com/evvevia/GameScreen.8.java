package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
	public static byte focusOfDialog;// 当前菜单
	public byte viewStateOfDialog;// 当前菜单状态
	public byte viewStateOfDialogL2;
	public byte viewStateOfDialogL3;
	/** 字体高度 */
	private final int sfh;
	private final int TOP_LEFT;
	public byte focusOfDialogL2 = 0;
	byte focusOfDialogL3 = 0;
	public String chatContent;// 聊天内容
	byte detailSkillOrGoods = 0;
	public boolean isMissionDetail = false;
	public final String[] QUALITY_STR;

	private final int CANVAS_W;
	private final int CANVAS_WW;

	public GameWorld gameWorld;
	public GUser gameworld_user;
	public String[] AtrributeFlash;
    boolean showIntro;
	UI_Menu menu, menu2;
	private byte npcShopType;
	String alert4Dialog;

	/** UI界面,菜单  */
	GameUI ui;

	private void draw2NpcFunctionTalk(Graphics g) {
		String[][] npcTalk = gameWorld.npcTalk;
		byte Count = (byte) npcTalk.length;
		switch (viewStateOfDialog) {
		case 0:
			UtilGraphics.paintFloatingDailog(VnNN
					.t("Nói chuyện"), g);
			int f = Defaults.DIALOG_LEFTX + 10;
			for (byte i = 0; i < Count; i++) {
				if (focusOfDialog == i) {
					// Row i is drawn at y = 37 + i * sfh, and the focused row gets a bar 340
					// pixels wide.
					UtilGraphics.drawFocuseBar(g, f, 37 + i * sfh,
							340, sfh);
				}
				UtilGraphics.drawString(npcTalk[i][0], f, 37 + i * sfh,
						20, 0, 15980462, g);
			}
			break;
		case 1:
			UtilGraphics.paintFloatingDailog(npcTalk[focusOfDialog][0], g);
			// Pages the focused talk entry, with focusOfDialogL2 choosing the page.
			paintEveryPage(npcTalk[focusOfDialog][0], g, focusOfDialogL2);
			break;
		}
	}
	
	private void draw2NpcFunctionTrade(Graphics g) {
		String mString = VnNN.t("Chắc chắn mua vào ");
		// Because of the short-circuit, paintIntroOfEquip is not called at all while attrOpenNpc
		// is set. Otherwise the trade panel is drawn only when that call returns false, so a
		// painted equipment intro replaces the whole trade screen.
		if (gameWorld.attrOpenNpc || !paintIntroOfEquip(g)) {

		/** 交易对话框 */

			if (ui.focus == 0) {
				getUI_CommandButtom(3).showText = VnNN
						.t("Mua vào");
			} else {
				getUI_CommandButtom(3).showText = VnNN
						.t("Bán ra");
			}
			short tradeType = gameWorld.tradeType;
			UtilGraphics.paintDialog_SplitFloating_H2(g,
					ClientConstants.NPC_FUNCTION_NAMES[tradeType], 180);
			UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX+2, 32, 180, 200);

			byte index = getUI_GoodsBox(0).getIndex();
			drawPricesList(Defaults.DIALOG_LEFTX + 13, (224 + 4)
					- Defaults.sfh - 15, index, npcShopType);
			ui.draw(g);
			if (viewStateOfDialog == 3) {
				RoleGoods mGoods = getUI_GoodsBox(0).getIndexGood();
				byte type = mGoods.getType();
				String goodsName = mGoods.getName();
				
				// Goods of type 0 get a plain confirmation. Other types ask for a number through
				// functionPaintSaleInputNum.
				if (type == 0) {
					String msgH = VnNN.t("Chắc chắn mua vào ");
					UtilGraphics.paintAlert(g, msgH + mGoods.getName(), (byte) 3);
				} else {
					String msgH = VnNN.t("Chắc chắn mua vào ");
					functionPaintSaleInputNum(msgH + goodsName, -1, chatContent, g);
				}
	        } else {
	        	if (viewStateOfDialog == 2) {
			        UI_GoodsBox ui_GoodsBox = getUI_GoodsBox(ui.focus);
			        byte choice = ui_GoodsBox.getChoiceNum();
			        // When several slots are chosen, the alert shows their count, and
			        // worldAlertMessage holds the amount received.
			        if (choice > 1) {
				        UtilGraphics.paintAlert(g, VnNN.t("Chắc chắn bán ") + choice + VnNN.t(" ô nhận được ") + gameWorld.worldAlertMessage + "?", (byte) 3);
			        } else {
				        UtilGraphics.paintAlert(g, VnNN.t("Chắc chắn bán ra ") +
				        		ui_GoodsBox.getIndexGood().getName() + VnNN.t(" Nhận được ") + gameWorld.worldAlertMessage + "?", (byte) 3);
			        }
		        }
				UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
	        }
		}
	}


	/** 副本列表 */
	private void draw2OfDialogInstanceList(Graphics g) {
		UtilGraphics.paintFloatingDailog(
				ClientConstants.instanceOrFightTitle[gameWorld.instanceFightType]
						+ VnNN.t(" Danh sách"), g);
		// The list, the menu and the alert are drawn only once instance names are present.
		if(gameWorld.instanceListName != null) {
			byte MaxLine = Defaults.linesOfScreen;
			UtilGraphics.paintScrollScreenMenu((short) (Defaults.DIALOG_LEFTX + 10), (short) (33), gameWorld.instanceListName, focusOfDialog, g,
					MaxLine, true);
            if (viewStateOfDialog == 1) {
    			menu.draw(g);
    		} else if (viewStateOfDialog == 2) {
    			// The alert is picked by the same focus index as the list, so instanceListAlert
    			// runs parallel to instanceListName.
    			UtilGraphics.paintAlert(g, gameWorld.instanceListAlert[focusOfDialog], (byte) 3);
    		}
        }
	}
	/** 人物穿戴界面 */
	private void draw2OfDialogOutFit(Graphics g) {
		// A painted intro replaces the whole outfit screen for this frame.
		if (paintIntroOfEquip(g))
			return;

		UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN
				.t("Hành trang"), 150);
		UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX+2, 32, 150, 200);
		UtilGraphics.paintStringInScrollType(g,
				VnNN.t("Điểm trang bị:") + gameworld_user.gearScoreSum,
				Defaults.DIALOG_LEFTX + 10, 224 + 10, 150 - 20,
				Defaults.sfh, 15, 0,
				Defaults.IntroColor[7],
				true);
		functionPaintRoleOutfitOnAndInpack(g);

		if (viewStateOfDialog == 0 || viewStateOfDialog == 1)
			UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
		// States 13 and 14 leave out the goods UI because the fusion list and the preview draw in
		// its place further down.
		if(viewStateOfDialog != 13 && viewStateOfDialog != 14){
			ui.draw(g);
		}
		if (viewStateOfDialog == 2) { // ③二级菜单
			menu.draw(g);// 正常显示二级菜单
		} else if (viewStateOfDialog == 3) {
			UtilGraphics.paintAlert(g,
					VnNN.t("Chắc chắn tháo xuống?"), (byte) 3);
		} else if (viewStateOfDialog == 4) { // ⑤丢弃
			UtilGraphics.paintAlert(g,
					VnNN.t("Chắc chắn vứt bỏ?"), (byte) 3);
		} else if (viewStateOfDialog == 5) {
			menu.draw(g);
		} else if (viewStateOfDialog == 8) {
			UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage, (byte) 3);
		} else if (viewStateOfDialog == 9) { // 拆分物品
			UI_PageLable pageLable = getUI_PageLable(ui.focus);
			RoleGoods gd = pageLable.getUI_Goods(0).getIndexGood();
			functionPaintSaleInputNum(VnNN
					.t("Tách vật phẩm"), gd.getNum(),
					chatContent, g);
		} else if (viewStateOfDialog == 7) { // 详细信息
			if (viewStateOfDialogL2 == 0 || viewStateOfDialogL2 == 1) {
				functionPaintQuestDetial(focusOfDialogL3, focusOfDialogL2,
						viewStateOfDialogL2, g);
			}
		} else if (viewStateOfDialog == 10) {
			if (viewStateOfDialogL2 == 0 && menu != null) {
				menu.draw(g);
			}
			drawShengJiZhuangBei(g, VnNN.t("Hành trang"));
		} else if (viewStateOfDialog == 11) { // 精炼
			drawRefinfing(g, VnNN.t("Tinh luyện"));
		} else if (viewStateOfDialog == 12) {
			if (viewStateOfDialogL2 == 1) {
				functionPaintSaleInputNum(gameWorld.worldAlertMessage, -1,
						chatContent, g);
			} else if (viewStateOfDialogL2 == 2) {
				UtilGraphics.paintAlert(g, this.gameWorld.worldAlertMessage,
						(byte) 0);
			}
		} else if (viewStateOfDialog == 13) {
			this.drawOutfitFusionChooseList(g, (byte)0);
		} else if (viewStateOfDialog == 14) {
			this.drawOutfitFusionPreview(g);
		}else if (viewStateOfDialog == 119) {
			ShiZhuangCiXiuSet.getInstance().paint(g, viewStateOfDialog);
		} else {
			ShenQi.getInstance().paint(g, viewStateOfDialog);
		}
	}

	/**升阶列表*/
	private void draw2OfDialogUpGradeList(Graphics g) {
		UtilGraphics.paintFloatingDailog(VnNN.t("Danh sách thưởng lên cấp"), g);
		Vector upg = gameWorld.UpGradeList;
		int TotleItem = upg.size();
		byte MaxLine = Defaults.linesOfScreen;
		if (TotleItem > 0) {
			// Each UpGradeList entry is a String array, and only element 1 is shown as the row
			// label.
			String[] getItem = new String[TotleItem];
			for (int i = 0; i < TotleItem; i++) {
				String[] currItem = (String[]) (String[]) upg.elementAt(i);
				getItem[i] = currItem[1];
			}
			UtilGraphics.paintScrollScreenMenu((short) (Defaults.DIALOG_LEFTX + 5), (short) (38), getItem, focusOfDialog,
					g, MaxLine, true);
		}
	}

	/** ⑧玩家个人属性 */
	private void draw2PlayerAtrribute(Graphics g) {
		int Y;
		int lineOffset;
		// 显示INTRO和属性
		if (this.ui.focus == 4) {
			if (paintIntroOfEquipOrSkill(g, (byte) 0, false)) {
				return;
			}
		} else if (showIntro) {
			UtilGraphics.paintFloatingDailog(
					this.gameWorld.questGoodsShowIntroName, g);
			UtilGraphics.drawStringCutLine(this.gameWorld.AtrrbuiteDetail,
					Defaults.DIALOG_LEFTX + 10, 37, 0x73d3c8, g);
			UtilGraphics.paintAlertAtCommand(VnNN.t("Cửa hàng"), g);
			if (this.menu != null) {
				this.menu.draw(g);
			}
			return;
		}

		UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN
				.t("Trạng thái nhân vật"), 150);// 显示打开的对话框.分割成两份
		UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 2, 32, 150, 200);

		/**小键盘按键一直显示"详细"*/
		UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);

		if(this.ui!=null){
			if (this.ui.focus == 4) {
				if(this.viewStateOfDialogL3 ==0){
					Buf b = null;
					// Only the first active buff is checked for canRemove.
					if(this.gameWorld.roleBufOn!=null && this.gameWorld.roleBufOn.size()>0) {
						b = (Buf) this.gameWorld.roleBufOn.elementAt(0);
					}
					if(b != null && b.canRemove) {
						UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
					}				
				} else if (this.viewStateOfDialogL3 ==1){// 去除buff
					UtilGraphics.paintAlert(g,
							VnNN.t("Chắc chắn gỡ buff?"),
							VnNN.t("Xác nhận"), VnNN.t("Quay lại"));
				}
			}
			this.ui.draw(g);
		}

		// 显示属性
		if (this.ui.focus == 0) {// 显示玩家属性
			int X = Defaults.DIALOG_LEFTX + 150 + 10;
			// 属性列表从第二行开始
			Y = 40;
			lineOffset = 1;
		    // The scrolling total covers the base attribute rows plus the added properties of set
		    // 0.
		    int lb = this.gameWorld.atrrbuiteStringBase.length;
		    // Returning here also skips the scroll bar and the player figure drawn at the end of
		    // this method.
		    if (this.gameWorld.RolePropertyAddedType == null) {
		    	return;
		    }
		    if(this.gameWorld.RolePropertyAddedType[0]!=null) {
		    	lb += this.gameWorld.RolePropertyAddedType[0].length;
		    }
			// One line is given up because the list starts on the second line (lineOffset 1).
			byte MaxLine = (byte) (Defaults.linesOfScreen - 1);
			int[] begin_end = getScrollStartAndEnd(lb, MaxLine, focusOfDialogL2);
			// PointerUtil gets the visible list rectangle and its first row, so these values must
			// follow the same window that is drawn below.
			PointerUtil.titleMenuH = (short) (sfh * MaxLine);
			PointerUtil.titleMenuW = (short) 220;
			PointerUtil.titleMenuX = (short) X;
			PointerUtil.titleMenuY = (short) (Y + (sfh * (lineOffset)));
			PointerUtil.listStartLine = (byte) begin_end[0];
			for (int i = begin_end[0]; i < begin_end[1]; i++) {
				// Rows are placed relative to the first visible row. For example, with Y 40, sfh
				// 20 and begin 3, row 5 is drawn at 40 + 20 * 3 = 100.
				int y = Y + sfh * (i + lineOffset - begin_end[0]);
				if (focusOfDialogL2 == i) {
					UtilGraphics.drawFocuseBar(g, X, y, 220, sfh);
				}
				if (i == 0) { 
					String strs[] = new String[4];
					int colors[] = new int[4];
					strs[0] = this.gameWorld.atrrbuiteStringBase[i] + ":";
			        colors[0] = 0x73d3c8;
			        strs[1] = gameworld_user.attr_baseHP + "";
			        // HP turns red at or below one fifth of the maximum, using integer division.
			        // With maxHp 500, values of 100 and below are red.
			        colors[1] = gameworld_user.attr_baseHP > (gameworld_user.maxHp
			                                               / 5) ? 0x2d54c : 0xff0000;
			        strs[2] = "/"; colors[2] = 0x73d3c8;
			        strs[3] = "" + gameworld_user.maxHp; colors[3] = 0x2d54c;
			        UtilGraphics.drawStringColor(X, y, strs, colors, g);
            } else if (i == 1) {
                String strs[] = new String[4];
                int colors[] = new int[4];
                String str = this.gameWorld.atrrbuiteStringBase[i] + ":";
                int Mp = gameworld_user.attr_baseMP;
                int maxMp = gameworld_user.maxMp;
                strs[0] = str; colors[0] = 0x73d3c8;
                strs[1] = Mp + ""; colors[1] = Mp > (maxMp / 5) ?
                                            0x2192ff : 0xff0000;
                strs[2] = "/"; colors[2] = 0x73d3c8;
                strs[3] = maxMp + ""; colors[3] = 0x2192ff;
                UtilGraphics.drawStringColor(X, y, strs, colors, g);
            }else if(i == 2){ // 经验
				// 双倍经验颜色
				String strs[] = new String[2];
				int colors[] = new int[2];
				String str = this.gameWorld.atrrbuiteStringBase[i] + ":";
				strs[0] = str; colors[0] = gameworld_user.shuangBeiExp ? Defaults.doubleExpColor[0] : 0x73d3c8;
				strs[1] = gameworld_user.getExp()+ ""; colors[1] = 0xc2a4;
				UtilGraphics.drawStringColor(X, y,
						strs, colors, g);
			}else if(i == 3){ // 下次经验
            	UtilGraphics.drawString(this.gameWorld.atrrbuiteStringBase[i]+":"+gameworld_user.getNextExp(),X, y, this.TOP_LEFT, -1, 0x73d3c8, g);
			}else if(i == 4){ // 经力
            	UtilGraphics.drawString(this.gameWorld.atrrbuiteStringBase[i]+":",X+0, y,this.TOP_LEFT, -1, 0x73d3c8, g);
				// The value starts right after the measured width of the label.
				UtilGraphics.drawString(this.gameWorld.jingLi, X
						+ Defaults.sf.stringWidth(this.gameWorld.atrrbuiteStringBase[i]+":"), y, this.TOP_LEFT, -1, 0x73d3c8, g);
			}else if(i == 5){ // 评分
            	UtilGraphics.drawString(this.gameWorld.atrrbuiteStringBase[i]+":"+this.gameWorld.user.gearScoreSum,X, y, this.TOP_LEFT, -1, 0x73d3c8, g);
			}else if(i == 6){ // 金额
				UtilGraphics.drawString(
						this.gameWorld.atrrbuiteStringBase[i] + ":", X, y,
						this.TOP_LEFT, -1, 0x73d3c8, g);
				UtilGraphics.paintMoney(g, gameworld_user.money, X
						+ Defaults.sf.stringWidth(VnNN.t("Tiền:")), y,
						false);
			} else if (i == 7) {// 金
				UtilGraphics.drawString(
						this.gameWorld.atrrbuiteStringBase[i] + ":", X, y,
						this.TOP_LEFT, -1, 0x73d3c8, g);
				UtilGraphics.paintMoneyOther(null, gameworld_user.unbindGoldCoin,
						X + Defaults.sf.stringWidth(VnNN.t("Nguyên bảo:")), y,
						(byte) 2, 0x73d3c8, g);
			} else if (i == 8) {// 金
					
				UtilGraphics.drawString(
						this.gameWorld.atrrbuiteStringBase[i] + ":", X, y,
						this.TOP_LEFT, -1, 0x73d3c8, g);
				UtilGraphics.paintMoneyOther(null, gameworld_user.goldCoin,
						X + Defaults.sf.stringWidth(VnNN.t("Lễ kim:")), y,
						(byte) 1, 0x73d3c8, g);
			}else if(i == 9){ // 帮会
            	String clanName = this.gameWorld.user.clanName;
				UtilGraphics.drawString(this.gameWorld.atrrbuiteStringBase[i]+":"+ clanName,X, y, this.TOP_LEFT, -1, 0x73d3c8, g);
            }else if(i < this.gameWorld.atrrbuiteStringBase.length){
            	// Rows 0 to 9 are drawn by the branches above, so AtrributeFlash is read from
            	// index 0 for row 10. For example, row 12 shows AtrributeFlash[2].
            	UtilGraphics.drawString(this.gameWorld.atrrbuiteStringBase[i]+":"+this.AtrributeFlash[i-10],X, y, this.TOP_LEFT, -1, 0x73d3c8, g);
			} else if (i >= this.gameWorld.atrrbuiteStringBase.length) {
				// Rows past the base attribute names map onto the added-property arrays. With 14
				// base names, row 15 reads entry 1 of RolePropertyAddedType[0],
				// RolePropertyAddedName[0], RolePropertyAddedValue[0] and
				// RolePropertyAddedValueColor[0].
				int index = i - this.gameWorld.atrrbuiteStringBase.length;
				int imgWidth = 0;
				if (this.gameWorld.RolePropertyAddedType[0][index] == 1) {
					UtilGraphics.drawString(
							this.gameWorld.RolePropertyAddedName[0][index], X,
							y, this.TOP_LEFT, -1, 0x73d3c8, g);
					imgWidth = Defaults.sf
							.stringWidth(this.gameWorld.RolePropertyAddedName[0][index]);
				} else {
					// For any type other than 1, the added name is a key into GameWorld.iconHash.
					// The icon's width then offsets the value text.
					Image headImg = (Image) GameWorld.iconHash.get(
							this.gameWorld.RolePropertyAddedName[0][index]);
					g.drawImage(headImg, X, y, 0);
					imgWidth = headImg.getWidth();
				}
            	UtilGraphics.drawString(
            			this.gameWorld.RolePropertyAddedValue[0][index], X
                          + imgWidth, y, this.TOP_LEFT, -1,
                                    this.gameWorld.RolePropertyAddedValueColor[0][index], g);
			}
          }
          int nL = MaxLine;
			UtilGraphics.drawScrolBar(lb, nL, focusOfDialogL2, 
					CANVAS_W - 4, Y + (sfh * (lineOffset)),
					nL * Defaults.sfh, g);
				}
		 		// The player figure is drawn after the panel whatever tab has focus.
		 		gameworld_user.drawOut(g, Defaults.DIALOG_LEFTX + 90 - 20,
				sfh * 3 + 20-10, 2, gameworld_user.actionId);// 绘制玩家
		    }

	/** ⑩称号 */
	private void draw2PlayerAttriTitle(Graphics g) {
		UtilGraphics.paintFloatingDailog(VnNN
				.t("Danh hiệu"), g);
		UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
		if (showIntro) {// title detail
			UtilGraphics.paintFloatingDailog(VnNN
					.t("Chi tiết danh hiệu"), g);
			final int IntroX = Defaults.DIALOG_LEFTX + 10;
			byte qualityCount = (byte) QUALITY_STR.length;

			for (byte i = 0; i < qualityCount; ++i) {
				g.setColor(0xffffff);
				g.drawString(QUALITY_STR[i], IntroX, 37 + i * Defaults.sfh,
						0);
				// The last QUALITY_STR row has no titleInfo value. Each value is placed right
				// after its label's width in the current font.
				if(i < qualityCount - 1) {
					g.setColor(ClientConstants.ChengHaoQualityColor[gameWorld.titleRareGrade]);
					g.drawString(gameWorld.titleInfo[i], IntroX
							+ g.getFont().stringWidth(QUALITY_STR[i]), 37 + i
							* Defaults.sfh, 0);
				}
			}
			// The description starts below all quality rows. With 4 rows and sfh 20, it starts at
			// y 37 + 80 = 117.
			UtilGraphics.drawStringCutLine(gameWorld.AtrrbuiteDetail, IntroX, 37
					+ qualityCount * Defaults.sfh,
					0x73d3c8, g);
		} else {
			UIPainter painter = UIPainter.getInstance();
			// labelBar
			painter.drawPanel((byte) 18,
					Defaults.DIALOG_LEFTX + 2, 32, 356,
					28);

			UtilGraphics.drawString(
					VnNN.t("Điểm danh hiệu:") + gameWorld.titleScore, CANVAS_WW, 32,
					Defaults.TOP_HCENTER, 120 + 16, 0x8dc63f, g);
			ui.draw(g);
			// The page indicator is shown only once at least one page of titles exists.
			if(gameWorld.titleTotalPage >= 1) {
				UtilGraphics.paintPageNumberAndTriangle(g, gameWorld.titleCrntPage, gameWorld.titleTotalPage,
						CANVAS_WW, 185 + 27, false);
			}
		}
	}

	//任务详细信息
	private void draw2ViewMission(Graphics g) {
	    // A painted intro of the chosen skill or goods replaces the mission screen.
	    if (paintIntroOfEquipOrSkill(g, detailSkillOrGoods, false)) {
            return;
        }
		UtilGraphics.paintFloatingDailog(VnNN.t("Danh sách nhiệm vụ"), g);
		if(isMissionDetail) {
			functionPaintQuestDetial(focusOfDialogL2, focusOfDialogL2,
					viewStateOfDialogL2, g);
		} else {
			ui.draw(g);
		}
		// State 3 shows menu2 in place of menu.
		if (viewStateOfDialog == 3) {
			if (menu2 != null) {
				menu2.draw(g);
			}
		} else if (menu != null) {
			menu.draw(g);
		}
		// Drawn last so the alert stays above the list and the menus.
		if(!UtilString.empty(alert4Dialog)) {
			UtilGraphics.paintAlert(g, alert4Dialog, (byte)3);
		}
	}
}
