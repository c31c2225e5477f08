package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
	public static byte focusOfDialog;

	public static byte PLAY_FUNCTION_DELET = 14;
	public byte focusOfList;

	public GUser gameworld_user;
	private int indexQuick;

	UI_Menu menu;

	byte pageNum;

	public byte pageOfDialog;

	private byte pageOfTeacherList;

	int shortCutX, shortCutY, skillX, skillY;

	private String tipQuick;

	GameUI ui,ui2;
	public byte viewStateOfDialog;

	private final int sfh;

	private final int TOP_LEFT;

	private byte[] roleFunctionBlackList;

	private byte topAletIntroTick;
	
	private int iconSpace;
	private byte focuseInfoIndex;
	private byte maxLenOfInfo;

	
	int EMAIL_RECEIVE_state;
	byte   EMAIL_WRITE_state;
	
	private final int CANVAS_H;
	private final int CANVAS_WW;
	public GameWorld gameWorld;
	
	Pack userpack;
	private void draw2DialogAutoAttackList(Graphics _g) {
		// When the skill intro is painted it replaces this whole dialog for the frame.
		if (paintIntroOfSkill(_g)) {
			return;
			
		}

		

		UtilGraphics.paintDialog_SplitFloating_H2(_g, VnNN
				.t("Danh sách tự đặt tấn công"), 230);

		UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"),
				_g);

		// set coordinate value
		shortCutY = 43;
		// Centers the five quick slots in the 230-pixel dialog; with iconSpace 30, (230 - 150 + 1)
		// >> 1 = 40 pixels past DIALOG_LEFTX.
		shortCutX = Defaults.DIALOG_LEFTX + ((230 - iconSpace * 5 + 1) >> 1);

		skillY = shortCutY + 10 + iconSpace;
		int skillEndY = skillY + (iconSpace << 1) + 5;

		// draw the function box
		int functionBoxW = iconSpace * 5 - 1 + 10;
		int functionBoxH = 8 + iconSpace;
		UtilGraphics.paintFaceBox1Border(shortCutX - 10, shortCutY - 8,
				functionBoxW, functionBoxH, 0x31343E, _g);

		int startOfQuickBar = 0;
		int endOfQuickBar = 5;

		// quick icon
		for (int f = startOfQuickBar; f < endOfQuickBar; f++) {

			UtilGraphics.drawQuickUseIconBlock(shortCutX + (f-startOfQuickBar) * iconSpace, shortCutY, _g);

			// Type 0 looks up a skill icon, type 1 a pack drug icon, type 2 the outFitOn[4] icon;
			// any other type leaves the slot empty apart from its number.
			if (gameWorld.quickUseShow1[f].type == 0) {
				Image img = (Image) GameWorld.quickIconH.get(String.valueOf(gameworld_user
						.getOnSkill(gameWorld.quickUseShow1[f].QUICK_SKILL_ID)
						.iconId));
				if (img != null)
					_g.drawImage(img, shortCutX + 2 + (f-startOfQuickBar) * iconSpace, shortCutY + 2,
							TOP_LEFT);

			} else if (gameWorld.quickUseShow1[f].type == 1)
					paintRoleGoodsIcon(String.valueOf(userpack
								.getDrugIconIdByDrugId(gameWorld.quickUseShow1[f].QUICK_SKILL_ID)),
									shortCutX + 2+ (f-startOfQuickBar) * iconSpace, shortCutY + 2,
									_g, userpack.getDrugColorByDrugId(gameWorld.quickUseShow1[f].QUICK_SKILL_ID),
									userpack.getDrugColor2ByDrugId(gameWorld.quickUseShow1[f].QUICK_SKILL_ID),
									userpack.getDrugFillColorByDrugId(gameWorld.quickUseShow1[f].QUICK_SKILL_ID), true, false);
			else if (gameWorld.quickUseShow1[f].type == 2) {

					// An empty outFitOn[4] falls back to Defaults.defaultAttack.
					if (gameworld_user.outFitOn[4] == null)
						_g.drawImage(Defaults.defaultAttack, shortCutX + 2 + (f-startOfQuickBar)
								* iconSpace, shortCutY + 2, TOP_LEFT);

						else {
							// The last argument is getLimitUseLevel() / 20 in integer division, so
							// a limit of 45 passes 2.
							UtilGraphics.drawIcon(_g, (Image) GameWorld.quickIconH.get(String.valueOf(gameworld_user.outFitOn[4]
								.getIconId())), shortCutX + 2 + (f-startOfQuickBar) * iconSpace,
								shortCutY + 2, gameworld_user.outFitOn[4]
										.getLimitUseLevel()
										/ 20);

						}

			}

			// Slot numbers are shown from 1, matching shortcut keys 1 to 5.
			UtilGraphics.showNumberNormal(shortCutX + (f-startOfQuickBar) * iconSpace + 1, shortCutY + 1,
					f - startOfQuickBar +1, _g);

		}
		

		// Centers a row of oneLineNum icons in the 230-pixel width, then shifts it 5 pixels right.
		skillX = Defaults.DIALOG_LEFTX + ((230 - ((userpack.oneLineNum * iconSpace) - 2)) >> 1) + 5;

		byte column = userpack.oneLineNum;
		byte maxSkillNum = userpack.maxSkillNum;

		// skill icon
		for (int i = 0; i < maxSkillNum; i++) {

			// The grid fills row by row, so with column 5, entry 7 lands in row 1, column 2.
			int skillY1 = (i / column) * iconSpace;
			int line = i % column;
			int skillX1 = line * iconSpace;

			// skill block
			UtilGraphics.drawIconBlock(skillX + skillX1, skillY + skillY1, _g);

			// Checked before the positive-id branch, so getOnSkill is only called for other skill
			// ids.
			if (userpack.skill[i] == Pack.NOMALATTACKID) {
				if (gameworld_user.outFitOn[4] == null)
					_g.drawImage(Defaults.defaultAttack, skillX + skillX1 + 2,
							skillY + skillY1 + 2, TOP_LEFT);
				else
					UtilGraphics.drawIcon(_g, (Image) GameWorld.iconHash.get(String.valueOf(gameworld_user
							.outFitOn[4].getIconId())),
							skillX + skillX1 + 2, skillY + skillY1 + 2, gameworld_user.outFitOn[4]
									.getLimitUseLevel()
									/ 20);

			} else if (userpack.skill[i] > 0 ) {
				Image img = (Image) GameWorld.iconHash.get(String.valueOf(gameworld_user
						.getOnSkill(userpack.skill[i]).iconId));
				if (img != null)
					_g.drawImage(img, skillX + skillX1 + 2, skillY + skillY1 + 2,
							TOP_LEFT);
			}
		}

		// draw the message box
		String message = VnNN
				.t("Xếp kỹ năng vào 5 ô theo thứ tự ưu tiên (chính là phím tắt 1\u20135). Bật Tự động treo máy: nhân vật tự đánh quái quanh chỗ đứng, dùng ô 1 trước, ô 1 chưa dùng được thì ô 2... Để trống hết thì đánh thường.");

		int textWidth = 96;
		String[] infoMessage = Util.splitStringOneScreen(message, textWidth,
				Defaults.sf);

		// Recomputed on every paint, so it always matches the current text split.
		maxLenOfInfo = (byte) infoMessage.length;

		// set the scroll lenth
		byte showLen = (byte) (200 / Defaults.sfh - 2);

		UtilGraphics.paintScrollScreenMenu((short) (Defaults.DIALOG_LEFTX + 230),
				(short) 37,
				(short) 111,
				infoMessage,
				viewStateOfDialog == 5 ? focuseInfoIndex : -1, _g, showLen,
				true);

		// draw the confirm button
		int storeX = Defaults.DIALOG_LEFTX + 230 + 15;
		int storeY = 204;
		UtilGraphics.paintCommandButton(_g, "Lưu",
				storeX,storeY,
				100, Defaults.sfh, false);
		// Touch area 1 must keep the same rectangle as the painted button, or taps miss it.
		PointerUtil.setButtonCoordinate(1, storeX,storeY,100, Defaults.sfh);

		// draw the focus block
		if (viewStateOfDialog == 3) {
			UtilGraphics.paintFunctionBlockSelect(shortCutX+indexQuick
					* iconSpace - 2, shortCutY - 2, _g);
		} else if (viewStateOfDialog == 0) {
			UtilGraphics.drawRect(shortCutX+indexQuick * iconSpace - 1,
					shortCutY - 1, (byte) 3, _g);
		}

		// In state 0 both the quick slot and the skill grid show a focus at the same time.
		if (viewStateOfDialog == 0) {
			String functionName = "";

			int skillY1 = (pageOfDialog/column) * iconSpace;
			int line = pageOfDialog % column;
			int skillX1 = line * iconSpace;

			UtilGraphics.paintFunctionBlockSelect(skillX + skillX1 - 2, skillY
					+ skillY1 - 2, _g);

			// The hint text is shown only while topAletIntroTick is between 2 and 79. Each painted
			// frame adds one, so it stops by itself, and a value of 1 or less never starts it.
			if (testShowTopAletIntro() == true) {
				// Position 0 always shows the normal attack name, whatever skill[0] holds.
				if(pageOfDialog==0){
					functionName = VnNN.t("Đánh thường");
				}else if (userpack.skill[pageOfDialog] > 0) {
					functionName = gameworld_user.getOnSkill(
							userpack.skill[pageOfDialog]).name;
				} 
			} else if (topAletIntroTick > 1 && topAletIntroTick < 80) {
				functionName = VnNN.t("Phím giữa đặt ưu tiên");

				topAletIntroTick++;
			}

			// An empty name paints no intro box.
			if (!UtilString.empty(functionName)) {
				paintFunctionIntro(functionName, skillX+skillX1+ iconSpace,
						skillY + skillY1+iconSpace, _g, 0x73D3C8, null);
			}

		} else if (viewStateOfDialog == 2) {
			
			UtilGraphics.paintAlert(_g,
					tipQuick, (byte)3);
		} else if(viewStateOfDialog == 4){
			UtilGraphics.paintAlert(_g,
			VnNN.t("Bạn đổi tự đặt tấn công nhưng chưa lưu, để hệ thống lưu giúp?"), (byte)3);
		} 
	}

	/** ********************************* 黑名单 *********************************************************************** */
	private void draw2DialogBlackList(Graphics _g) {
		

		UtilGraphics.paintFloatingDailog(VnNN.t("Danh sách đen"), _g);

		ui.draw (_g);

		// draw the page
		UtilGraphics.paintPageNumberAndTriangle(_g, 
				pageOfDialog, 
				pageNum, 
				CANVAS_WW,
				260 - Defaults.sfh * 3,
				false);

		// paint the friend block list
		switch (viewStateOfDialog) {
		// States 2 and 3 paint the same function menu.
		case 2:
		case 3:
			// draw the funcion menu
			if (gameWorld.friendsList.size() > 0) {

				// Guarded only by a non-empty list; focusOfList must still be below size().
				Friend f = (Friend) gameWorld.friendsList.elementAt(focusOfList);

				// Friends with relation 1 get -1 in place of the delete function id.
				paintRoleFuctionMenu(roleFunctionBlackList,
						(byte) (f.relation == 1 ? -1 : PLAY_FUNCTION_DELET),
						focusOfDialog, _g);
			}
			break;
		}
	}

	
	

	
	private void draw2DialogDIALOG_EMAIL_RECEIVE(Graphics _g) {
		switch (EMAIL_RECEIVE_state) {
		case 0:
			paint_EMAIL_RECEIVE_list(_g);
			break;
		case 1:
			paint_EMAIL_RECEIVE_READING(_g);
			break;
		// The list is painted first so the menu is drawn over it.
		case 2:
			paint_EMAIL_RECEIVE_list(_g);
			paint_EMAIL_RECEIVE_MENU(_g);
			break;
		}

	}

	
	private void draw2DialogDIALOG_EMAIL_WRITE(Graphics _g) {
		if (EMAIL_WRITE_state==0) {
			
		} else if (EMAIL_WRITE_state == 1) {
			EMAIL_WRITE_paint_state1(_g);
		}
	}
	
	
	
	/**
	 * Every page shows the same world alert; only the style (0 or 3) depends on page and view
	 * state. Combinations not listed paint nothing.
	 */
	private void draw2DialogDIALOG_HUNPEI(Graphics _g) {
		if(pageOfDialog == 0){
			if (viewStateOfDialog == 0) {
				UtilGraphics.paintAlert(_g, 
						gameWorld.worldAlertMessage,
						(byte)0);	
			}else if (viewStateOfDialog == 1) {
				UtilGraphics.paintAlert(_g, 
						gameWorld.worldAlertMessage,
						(byte)3);	
			}
		}else if(pageOfDialog == 1){
			if (viewStateOfDialog == 0) {
				UtilGraphics.paintAlert(_g, 
						gameWorld.worldAlertMessage,
						(byte)3);	
			}else if (viewStateOfDialog == 1) {
				UtilGraphics.paintAlert(_g, 
						gameWorld.worldAlertMessage,
						(byte)0);	
			}
		}else if(pageOfDialog == 2){
			UtilGraphics.paintAlert(_g, 
					gameWorld.worldAlertMessage,
					(byte)3);	
		}else if(pageOfDialog == 3){
			if (viewStateOfDialog == 1) {
				UtilGraphics.paintAlert(_g, 
						gameWorld.worldAlertMessage,
						(byte)0);	
			}
		}else if(pageOfDialog == 4){
			if (viewStateOfDialog == 0) {
				UtilGraphics.paintAlert(_g, 
						gameWorld.worldAlertMessage,
						(byte)0);	
			}else if (viewStateOfDialog == 1) {
				UtilGraphics.paintAlert(_g, 
						gameWorld.worldAlertMessage,
						(byte)3);	
			}
		}else if(pageOfDialog == 5){
			if (viewStateOfDialog == 0) {
				UtilGraphics.paintAlert(_g, 
						gameWorld.worldAlertMessage,
						(byte)3);	
			}else if (viewStateOfDialog == 1) {
				UtilGraphics.paintAlert(_g, 
						gameWorld.worldAlertMessage,
						(byte)0);	
			}
		}else if(pageOfDialog == 6){
			UtilGraphics.paintAlert(_g, 
					gameWorld.worldAlertMessage,
					(byte)3);	
		}else if(pageOfDialog == 7){
			if (viewStateOfDialog == 1) {
				UtilGraphics.paintAlert(_g, 
						gameWorld.worldAlertMessage,
						(byte)0);	
			}
		}
	}

	
	private void draw2DialogDIALOG_SHITU(Graphics _g) {
		if (viewStateOfDialog == 0) {
			// label
			UtilGraphics.paintFloatingDailog(VnNN.t("Danh sách sư phụ"), _g);
			_g.setColor(0x4B4B4B);
			int max = 0;

			if (gameWorld.numberOfMaster > 0) {
				max = gameWorld.numberOfMaster;
				// Six rows per page. With 14 masters, page 2 covers indices 12 and 13.
				int start = pageOfDialog * 6, end = (pageOfDialog + 1) * 6 > gameWorld.numberOfMaster ? gameWorld.numberOfMaster
						: (pageOfDialog + 1) * 6;
				
				// The pointer menu region mirrors the rows drawn below, so touch rows map to list
				// indices starting at start.
				PointerUtil.s_iMenuX = Defaults.DIALOG_LEFTX;
				PointerUtil.s_iMenuY = 37;
				PointerUtil.s_iMenuWidth = 350;
				PointerUtil.s_iMenuSpace = Defaults.sfh;
				PointerUtil.s_iMenuHeight = Defaults.sfh * (end - start);
				PointerUtil.s_iMenuScrollIndex = (short)start;
				for (int i = start; i < end; i++) {
					int drawY = 37 + (i - start) * sfh;
					if ((focusOfList) == i) {
						UtilGraphics.drawFocuseBar(_g, Defaults.DIALOG_LEFTX + 5, drawY,
								350, sfh);
					}
					UtilGraphics.drawString(gameWorld.nameOfMaster[i], 30
							+ Defaults.DIALOG_LEFTX, drawY, TOP_LEFT, -1,
							0xda9f43, _g);
					UtilGraphics.drawString((int) gameWorld.levelOfMaster[i]
							+ VnNN.t("cấp"), Defaults.DIALOG_LEFTX
							+ 160, 37
							+ (i - start) * sfh, TOP_LEFT, -1, 0xda9f43,
							_g);
					// professionOfMaster values must be valid indices into OCCUPATION_NAMES.
					UtilGraphics.drawString(
							ClientConstants.OCCUPATION_NAMES[gameWorld.professionOfMaster[i]],
							Defaults.DIALOG_LEFTX + 360
									- 30 - Defaults.sfh * 3, 37
									+ (i - start) * sfh, TOP_LEFT, -1,
							0xda9f43, _g);
				}
				
				UtilGraphics.paintAlertAtCommand(VnNN.t("Xem"),
						_g);
				UtilGraphics.paintPageNumberAndTriangle(_g, pageOfTeacherList,
						gameWorld.totalPageOfTeacherList, CANVAS_WW,
						232 - Defaults.sfh + 10, false);

			}
			
		}
		
		if (viewStateOfDialog == 1) {
			// label
			UtilGraphics.paintFloatingDailog(VnNN.t("Trục xuất sư môn"), _g);

			// item

			_g.setColor(0x4B4B4B);
			int start = 0;
			int end = 0;

			if (gameWorld.numberOfApprentice > 0) {
				start = pageOfDialog * 6;
				end = (pageOfDialog + 1) * 6 > gameWorld.numberOfApprentice ? gameWorld.numberOfApprentice
						: (pageOfDialog + 1) * 6;

				// Same pointer menu setup as the master list, so touches map onto these rows.
				PointerUtil.s_iMenuX = Defaults.DIALOG_LEFTX;
				PointerUtil.s_iMenuY = 37;
				PointerUtil.s_iMenuWidth = 350;
				PointerUtil.s_iMenuSpace = Defaults.sfh;
				PointerUtil.s_iMenuHeight = Defaults.sfh * (end - start);
				PointerUtil.s_iMenuScrollIndex = (short)start;

				// step counts drawn rows from 0, so it always equals i - start.
				int step = 0;
				for (int i = start; i < end; i++) {
					int drawY = 37 + step * sfh;
					if ((focusOfList) == i) {
						UtilGraphics.drawFocuseBar(_g, Defaults.DIALOG_LEFTX + 5, drawY,
								350, sfh);
					}
					// name
					UtilGraphics.drawString(gameWorld.nameOfApprentice[i],
							13, 37 + step * sfh, TOP_LEFT, -1,
							0xffffff, _g);
					// level
					UtilGraphics.drawString(
							(int) gameWorld.levelOfApprentice[i]
									+ VnNN.t("cấp"), 100, 37
									+ step * sfh, TOP_LEFT, -1,
							0xffffff, _g);
					// profession
					UtilGraphics.drawString(
							ClientConstants.OCCUPATION_NAMES
									[gameWorld.professionOfApprentice[i]], 180,
							37 + step * sfh, TOP_LEFT, -1,
							0xffffff, _g);
					step++;
				}
			}
			
		}

		else if(viewStateOfDialog == 2 ){
			UtilGraphics.paintFloatingDailog(VnNN.t("Danh sách sư đồ"), _g);
			
			ui2.draw(_g);
		}else if(viewStateOfDialog == 3){
			UtilGraphics.paintFloatingDailog(VnNN.t("Danh sách sư đồ"), _g);
			
			ui2.draw(_g);
			menu.draw(_g);
		}else if(viewStateOfDialog ==90){
			// focusOfList must index a valid apprentice here.
			UtilGraphics.paintAlert(_g,
						VnNN.t("Trục xuất khỏi sư môn sẽ trừ 15 điểm đào lý, quyết định với ")+
						gameWorld.nameOfApprentice[focusOfList]+
						VnNN.t(" Cắt quan hệ sư đồ?")
						,(byte)3);
		}
		
		
	}
	
	private void draw2DialogEnemyList(Graphics _g) {
		String back =VnNN.t("Quay lại");
		String use =VnNN.t("Xác nhận");
		
		UtilGraphics.paintFloatingDailog(VnNN.t("Sổ kẻ thù"), _g);
		
		// Without ui only the title is painted.
		if (ui != null) {

			ui.draw (_g);

			UtilGraphics.paintPageNumberAndTriangle(_g, pageOfDialog, gameWorld.maxPageOfEnemyList,
					CANVAS_WW,
					CANVAS_H - sfh - 1,
					false);

			// States 1 and 2 both overlay the same menu.
			if (viewStateOfDialog == 1) {
				if (menu != null) {
					menu.draw(_g);
				}
			}
			
			else if (viewStateOfDialog == 2) {
				if (menu != null) {
					menu.draw(_g);
				}
				
			}
			else if (viewStateOfDialog == 3) {
				String AlertMessage = VnNN.t("Xoá kẻ thù này khỏi sổ?");
				VnNN.t("Xác nhận");
				VnNN.t("Quay lại");
				UtilGraphics.paintAlert(_g, AlertMessage, use, back);
			}
			else if (viewStateOfDialog == 4) {
				String AlertMessage = VnNN.t("Xoá sạch sổ kẻ thù?");
				VnNN.t("Xác nhận");
				VnNN.t("Quay lại");
				UtilGraphics.paintAlert(_g, AlertMessage, use, back);
			}
			else if (viewStateOfDialog == 5) {
				String AlertMessage = VnNN.t("Truyền tống tới chỗ kẻ thù?");
				VnNN.t("Xác nhận");
				VnNN.t("Quay lại");
				UtilGraphics.paintAlert(_g, AlertMessage, use, back);
			}
			else if (viewStateOfDialog == 6) {
				String AlertMessage = VnNN.t("Đi cùng sát thủ không");
				VnNN.t("Xác nhận");
				VnNN.t("Quay lại");
				UtilGraphics.paintAlert(_g, AlertMessage, use, back);
			}
		}
		
		
	}
}
