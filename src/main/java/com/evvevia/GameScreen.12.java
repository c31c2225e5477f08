package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText,SoftKeyBoardHolder {
	public static byte focusOfDialog;
	public static int xiangqianState = 0;
	public static int xiangqianIndex = 0;
	public static int xiangqianStoneIndex = 0;
	public OneRow_EMAIL_RECEIVE email_Object;
	UI_Menu menu;
    public byte  pageOfDialog;//用于统一页面变化
	boolean showIntro;
	GameUI ui;
	public byte viewStateOfDialog;
	private final int sfh;
	private final int TOP_LEFT;
	public String chatContent;
	
	//计时条
	public byte timeAdd;//计时条类型,0没有计时条,1和2为两种走向的计时条
	public short deadTime;//计时条的时间
	private int totalTimeBarLen;//计时条的总长度
	public int timeCalculate;//在计时条的时间内循环时的时间计算
	
	private boolean []isSelect;//是不是已经被选中
	private Vector selectVec;//被选中项的id
	String[] eMAIL_MENU;
	byte subStringIndex;
	String waitQuestion;
	String reslut;
	private Graphics g;
	private final int CANVAS_W;
	private final int CANVAS_WW;
	public GameWorld gameWorld;
	Pack userpack;

	private void draw_LABORAGE_DETIAL_FUNCTION_LABORAGE(Graphics g) {
		UtilGraphics.paintFloatingDailog(VnNN.t("L\u1ecbch s\u1eed l\u01b0\u01a1ng"), g);
		if (ui!= null) {
			ui.draw(g);
		}
	}

	private void draw_LABORAGE_INFO_NPC_FUNCTION(Graphics g) {
		paintEveryPage(VnNN.t("Gi\u1ea3i th\u00edch l\u01b0\u01a1ng"), g, focusOfDialog);
	}

	private void draw_Loading1(Graphics g) {
		// viewStateOfDialog 0 shows loading and 1 shows the login alert; other values draw
		// nothing.
		if (viewStateOfDialog == 0) {
			paintLoading2(g);
		} else if (viewStateOfDialog == 1) {
			UtilGraphics.paintAlert(g, this.gameWorld.loginAlertMessage, (byte) 0);
		}
	}

	private void drawofdialogEmailAttachment(Graphics g) {
		if (!paintIntroOfEquip(g)) {
			UtilGraphics.paintDialog_SplitFloating_H2(g,VnNN.t("Th\u00eam \u0111\u00ednh k\u00e8m"),150);
			UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX+2,32, 150, 200);
			UtilGraphics.paintAlertAtCommand(
					VnNN.t("Chi ti\u1ebft"), g);
			if (ui != null) {
				ui.draw(g);
			}
			UtilGraphics.paintCommandButton(g, VnNN
					.t("X\u00e1c nh\u1eadn"), Defaults.DIALOG_LEFTX+25, 232 - Defaults.sfh * 2 - 10, 100, Defaults.sfh, false);
			// This must stay the same rectangle as the button painted above so taps on slot 1 hit
			// it.
			PointerUtil.setButtonCoordinate(1,Defaults.DIALOG_LEFTX+25, 232
					- Defaults.sfh * 2 - 10, 100, Defaults.sfh);
			if (viewStateOfDialog == 1) {
				UtilGraphics.paintAlert(g, this.gameWorld.worldAlertMessage,(byte) 3);
			} else if (viewStateOfDialog == 2) {
				UtilGraphics.paintAlert(g, this.gameWorld.worldAlertMessage,(byte) 3);
			}else if (viewStateOfDialog==3) {
				// Input state 3 sizes the split against the focused box on page 0.
				UI_GoodsBox tempBox = getUI_GoodsBoxInPageLabel(ui.focus,0);
				functionPaintSaleInputNum(VnNN.t("T\u00e1ch v\u1eadt ph\u1ea9m v\u00e0o \u00f4 \u0111\u00ednh k\u00e8m:"),tempBox.getNum(),chatContent, g);
			}
		}
	}

	private void drawofdialogEmailSendbox(Graphics g) {
		if (!paintIntroOfEquip(g)) {
			UtilGraphics.paintFloatingDailog(eMAIL_MENU[1],g);
			ui.draw(g);
			if (viewStateOfDialog == 1) {
				UtilGraphics.paintAlert(g, this.gameWorld.worldAlertMessage,	(byte) 3);
			} else if (viewStateOfDialog == 2) {
				UtilGraphics.paintAlert(g, this.gameWorld.worldAlertMessage,(byte) 3);
			}
		}
	}

	private void drawofdialogMarryHallList(Graphics g) {
		UtilGraphics.paintFloatingDailog(VnNN.t("Danh s\u00e1ch l\u1ec5 \u0111\u01b0\u1eddng"), g);
		if (ui != null) {
			// The intro replaces the list and returns early, so the menu is not drawn while it
			// shows.
			if (showIntro) {
				UtilGraphics.paintFloatingDailog(gameWorld.questGoodsShowIntroName, g);
				UtilGraphics.drawStringCutLine(this.gameWorld.AtrrbuiteDetail,
						Defaults.DIALOG_LEFTX+10, 37, 0x73d3c8, g);
				return;
			}
			ui.draw(g);
		}
		if (menu != null) {
			menu.draw(g);
		}
	}

	private void drawofdialogQuestionActivity(Graphics g) {
		UtilGraphics.paintDialog(gameWorld.QuestionName, g);
		int x=Defaults.DIALOG_LEFTX+13;
		int oneItemHeight=Defaults.sfh;
		if (pageOfDialog == 0) {
			//打印答题计时
			drawAnswerTime(x,35, g);
			int contentY = 35 + oneItemHeight;
			if (gameWorld.limitTime>0) {
				if (gameWorld.isAnswered) {
					//显示答题结果
					short panelHeight = (short) (Defaults.CANVAS_H - 36-oneItemHeight*3 - contentY - 8);
					UtilGraphics.paintFaceBox1Border(13,contentY+5, CANVAS_W - 13*2, panelHeight,-1, g);
					contentY = contentY + oneItemHeight;
					// The result is revealed only once limitTime drops to 3 or below. The shown
					// score is taken from tempScore at that point.
					if (gameWorld.limitTime >3 ) {
						//等待答题结果
						UtilGraphics.drawString(VnNN.t("H\u00e3y ch\u1edd k\u1ebft qu\u1ea3"),CANVAS_WW, contentY,Defaults.TOP_HCENTER, -1, 0xda9f43, g);
					}else{
						gameWorld.curScore=gameWorld.tempScore;
						UtilGraphics.drawString(	reslut,CANVAS_WW, contentY, Defaults.TOP_HCENTER, -1, 0xda9f43, g);
						UtilGraphics.drawString(	waitQuestion.substring(0,subStringIndex),CANVAS_WW, contentY+oneItemHeight*2, Defaults.TOP_HCENTER, -1, 0xda9f43, g);
					}
				}else{
					drawOptions(x,contentY,oneItemHeight, g, gameWorld.question);
					contentY = contentY + oneItemHeight*3;
				}
				//画出现在答题的一些数据信息
				contentY=(short) (Defaults.CANVAS_H - 36-oneItemHeight*3 - 2);
				drawQuestionState(Defaults.CANVAS_W >> 1,Defaults.CANVAS_H-Defaults.sfh-4,oneItemHeight, g);
				drawQeustionActivityFunction(Defaults.CANVAS_W >> 1,contentY+(oneItemHeight+2), oneItemHeight, g);
			}else{
				//答题时间已用完
				contentY=(short) (Defaults.CANVAS_H - 36-oneItemHeight*2 - 2);
				drawQeustionActivityFunction(Defaults.CANVAS_W >> 1,contentY, oneItemHeight, g);
				UtilGraphics.paintAlert(	g, waitQuestion.substring(0,subStringIndex),null,null);
			}
			subStringIndex++;
			// The text grows one character per frame. Once it reaches full length it restarts at 4
			// characters, so waitQuestion needs at least 4 characters or substring throws.
			subStringIndex=subStringIndex>=waitQuestion.length()?(byte)4:subStringIndex;
		}else if (pageOfDialog == 1) {
			UtilGraphics.paintAlert(g,VnNN.t("Tho\u00e1t ho\u1ea1t \u0111\u1ed9ng kh\u00f4ng"),(byte) 3);
		}
		updateAnswerTime();//更新智力竞赛的答题时间
	}

	private void emailMarkedAs(int index, OneRow_EMAIL_RECEIVE email,boolean markedOrNot) {
		email.isMarked=markedOrNot;
		// index is a list position and must be within isSelect.
		isSelect[index]=email.isMarked;
		// The branch tests email_Object, not the email argument. selectVec stores ids as strings,
		// and only the first match is removed.
		if (!email_Object.isMarked) {//是不是已经选定了
			for (int i = 0; i < selectVec.size(); i++) {
				if( Integer.parseInt(selectVec.elementAt(i).toString())==email.id){
					selectVec.removeElementAt(i);
					break;
				}
			}
		}else{//选定了
			selectVec.addElement(Integer.toString(email.id));			
		}
	}

	private boolean existStone(byte gridIndex) {
		// Returns false when gameWorld.stone is null.
		for (int i = 0; gameWorld.stone != null && i < gameWorld.stone.length; i++) {
			if (gameWorld.stone[i].gridIndex == gridIndex) {
				return true;
			}
		}
		return false;
	}

	private void fillEnemyList(UI_List list) {
		if (list != null) {
			// An empty enemy list leaves the UI_List untouched.
			if (gameWorld.enemyList.size()==0)
				return;
			for (int i = 0; i < gameWorld.enemyList.size(); i++) {
				ListItem[] item = new ListItem[list.getColumn()];
				Friend friend = (Friend) gameWorld.enemyList.elementAt(i);
				for (int j = 0; j < list.getColumn(); j++) {
					item[j] = new ListItem(list);
					byte relatino=friend.relation;
					if (friend.relation==2) {
						if (friend.subRelation==5) {
							relatino=2;
						}else{
							relatino=3;
						}
					}else if (friend.relation==4) {
						if (friend.subRelation==7) {
							relatino=4;
						}else{
							relatino=5;
						}
					}else if (friend.relation==5) {
						relatino=6;
					}
					item[j].Init(null, new int[] { friend.online == 1 ? 0xffffff : 0x888888}, 
							                      	 new String[] {j==0?friend.name:VnNN.t("M\u00f4n ph\u00e1i")}, null, -1, -1, null, j != 0);
				}
				list.addChoice(item);
			}
		}		
	}

	private void fillFriendsInList(UI_List list) {
		if (list != null) {
			for (int i = 0; i < gameWorld.friendsList.size(); i++) {
				ListItem[] item = new ListItem[list.getColumn()];
				Friend friend = (Friend) gameWorld.friendsList.elementAt(i);
				for (int j = 0; j < list.getColumn(); j++) {
					item[j] = new ListItem(list);
					byte relatino=friend.relation;
					// The relation is mapped to a column of RELATION_NAME[0]. Relation 2 maps to 2
					// when subRelation is 5 and to 3 otherwise, relation 4 maps to 4 when
					// subRelation is 7 and to 5 otherwise, and relation 5 maps to 6. Other
					// relations index directly.
					if (friend.relation==2) {
						if (friend.subRelation==5) {
							relatino=2;
						}else{
							relatino=3;
						}
					}else if (friend.relation==4) {
						if (friend.subRelation==7) {
							relatino=4;
						}else{
							relatino=5;
						}
					}else if (friend.relation==5) {
						relatino=6;
					}
					// Column 0 shows the name and the other columns show the relation label.
					// Online friends are white and the rest grey.
					item[j].Init(null, new int[] { friend.online == 1 ? 0xffffff : 0x888888}, 
							                      	 new String[] {j==0?friend.name:ClientConstants.RELATION_NAME[0][relatino]}, null, -1, -1, null, j != 0);
				}
				list.addChoice(item);
			}
		}				
	}

	/**
	 * 打印镶嵌信息
	 * 
	 */
	private void drawStoneProperty() {
		int fontH = Defaults.sfh + 4;
		int xin = Defaults.DIALOG_LEFTX + 5;
		int yin = Defaults.TOP_KUANG_HEIGHT + fontH * 2 - 8;
		PointerUtil.s_iMenuX = xin;
		PointerUtil.s_iMenuY = yin;
		PointerUtil.s_iMenuWidth = 172;
		// The touch area covers one fontH row per hole, matching the hole rows drawn below.
		PointerUtil.s_iMenuHeight = gameWorld.xiangQianHoles * fontH;
		PointerUtil.s_iMenuSpace = fontH;

		// States 2 and 8 show the single stone at xiangqianStoneIndex; every other state lists all
		// holes.
		if (xiangqianState == 2 ||xiangqianState == 8) {
			// 查看宝石的详细属性
			if (gameWorld.hole[xiangqianStoneIndex].imgIconId > -1) {
				Image img = (Image) GameWorld.iconHash.get(String
						.valueOf(gameWorld.hole[xiangqianStoneIndex].imgIconId));
				if (img != null) {
					g.drawImage(img, xin, Defaults.TOP_KUANG_HEIGHT
							+ xiangqianStoneIndex, 0);
				}
			} else {
				g.drawImage(Defaults.defaultAttack, xin,
						Defaults.TOP_KUANG_HEIGHT, TOP_LEFT);
			}
			g.setColor(ClientPalette.GREEN_LIGHT);
			UtilGraphics.paintStringInScrollType(g, ""+ gameWorld.hole[xiangqianStoneIndex].name,
					xin + 28, Defaults.TOP_KUANG_HEIGHT, 332, fontH, 10, 0,
					0xffffff, true);
		} else {
			for (int i = 0; i < gameWorld.xiangQianHoles; i++) {
				if (!gameWorld.hole[i].equiped) {// 没镶宝石
					g.setColor(0xffffff);
					g.drawString(VnNN.t("Ch\u01b0a \u0111\u00fac h\u1ed3n"), xin + 28,
							yin + i * fontH, 0);
				} else {// 镶了宝石
					if (gameWorld.hole[i].imgIconId > -1) {
						Image img = (Image) GameWorld.iconHash.get(String
								.valueOf(gameWorld.hole[i].imgIconId));
						if (img != null) {
							g.drawImage(img, xin, yin + i * fontH, 0);
						}
					} else {
						g.drawImage(Defaults.defaultAttack, xin, yin
								+ i * fontH, TOP_LEFT);
					}
					g.setColor(ClientPalette.GREEN_LIGHT);
					UtilGraphics.paintStringInScrollType(g, ""
							+ gameWorld.hole[i].name, xin + 28, yin + i * fontH,
							152, fontH, 10, 0, 0xffffff, true);
				}
			}
		}
		g.setColor(ClientPalette.GREEN_LIGHT);
		switch(xiangqianState){
			case 1:// 镶嵌
			case 4:
				String str = VnNN.t("B\u1ea5m X\u00e1c nh\u1eadn \u0111\u1ec3 \u0111\u00fac h\u1ed3n");
				if (gameWorld.hole[xiangqianStoneIndex].equiped) {
					str = VnNN.t("B\u1ea5m X\u00e1c nh\u1eadn \u0111\u1ec3 n\u00e2ng c\u1ea5p ho\u1eb7c g\u00f5 v\u1ee1");
					// Effect lines start on row 3, below the hole rows.
					for (int i = 0; i < gameWorld.hole[xiangqianStoneIndex].texiaoLen; i++) {
						g.drawString(""+ gameWorld.hole[xiangqianStoneIndex].texiaoName[i],
										   xin + 5, yin	+ (i + 3) * fontH, 0);
					}
				}
				UtilGraphics.drawStringCutLine(str, Defaults.DIALOG_LEFTX + 180 + 90, 130 - Defaults.sfh, 170, 17, 0,
						ClientPalette.GREEN_LIGHT, g);
				break;
			case 2:// 查看宝石
			case 8:
				int x1 = Defaults.DIALOG_LEFTX + 5;
				int y1 = Defaults.TOP_KUANG_HEIGHT + fontH * 5 - 10;

				for (int i = 0; i < gameWorld.hole[xiangqianStoneIndex].texiaoLen; i++) {
					int len = Defaults.sf
							.stringWidth(	gameWorld.hole[xiangqianStoneIndex].texiaoName[i]);
					g.setColor(ClientPalette.WHITE);
					g.drawString(""
									+ gameWorld.hole[xiangqianStoneIndex].texiaoName[i], x1, y1	+ i * fontH, 0);
					g.drawString("-->", x1 - 5 + len, y1 + i * fontH, 0);
					g.setColor(ClientPalette.GREEN_LIGHT);
					g.drawString(""
									+ gameWorld.hole[xiangqianStoneIndex].equipedTexiaoName[i], x1+ len + 28, y1 + i * fontH, 0);
				}
				break;
			case 3:// 选中宝石的属性
				// Unlike existStone, this loop reads gameWorld.stone without a null check.
				UI_GoodsBox indexGrid = getUI_GoodsBox(ui.focus);
				if (indexGrid.getIndexGood() != null) {
					for (int i = 0; i < gameWorld.stone.length; i++) {
						if (indexGrid.getIndex() == gameWorld.stone[i].gridIndex) {
							for (int j = 0; j < gameWorld.stone[i].texiaoLen; j++) {
								g.drawString(""	+ gameWorld.stone[i].texiaoName[j],
												   xin, yin	+ (j + 3) * fontH - 3, 0);
							}
						}
					}
				}
				break;
		}
	}

	/**
	 * 打印计时条
	 * 
	 */
	private void drawTimeBar() {
		// A non-zero deadTime is required here because the fill below divides by deadTime * 10.
		if (timeAdd!=(byte)0 && deadTime!=(short)0) {
			int x = Defaults.CANVAS_W - 64-15;
			int width=8;
			int endY = totalTimeBarLen-(width/2);
			g.setColor(0x2c2831);
			if (timeCalculate<30) {//计时开始的前30次刷新内闪烁红色
				// During the first 30 refreshes the frame is red on 4 of every 6 refreshes
				// (remainders 0 to 3) and dark on the other 2.
				if ((timeCalculate)%6<4) {
					g.setColor(0xff0000);
				}
			}
			g.fillRect(x, 5+width, width + 1, endY);
			g.setColor(0x0376c2);
			g.fillRect(x + 1, 5+width, width - 1, endY);
			g.setColor(0x1c1404);
			g.fillRect(x + 2, 5+width, width - 3, endY);
			if (timeAdd==(byte)1) {//填充部分随时间缩短
				g.setColor(0x31fd93);
				// Fill height is 34 * timeCalculate / (deadTime * 10), multiplied before dividing
				// so integer division keeps precision. For example, deadTime 3 gives 30 refreshes,
				// and at timeCalculate 15 the bar shows 34 * 15 / 30 = 17 pixels.
				g.fillRect(x + 2,13+ 34*(timeCalculate)/(deadTime*10), width - 3, 34-34*(timeCalculate)/(deadTime*10));
			}
			if (timeAdd==(byte)2) {//填充部分随时间增长
				g.setColor(0x31fd93);
				g.fillRect(x + 2,13+ 34-34*(timeCalculate)/(deadTime*10), width - 3, 34*(timeCalculate)/(deadTime*10));
			}
			UtilGraphics.drawImageRegion(	g, Defaults.yinchangImg, 0, 0,10, 9, 4, x, 5, TOP_LEFT);
			UtilGraphics.drawImageRegion(	g, Defaults.yinchangImg, 10, 0,10, 9, 4, x, 5+totalTimeBarLen, TOP_LEFT);
			timeCalculate++;//每次刷新加一，达到总时间后结束计时条
			// The bar lasts deadTime * 10 refreshes. Clearing timeAdd stops drawing on the next
			// frame, and resetting timeCalculate readies the next bar.
			if (timeCalculate>=deadTime*10) {
				timeAdd=0;
				timeCalculate=0;
			}
		}
	}

	/**
	 * 镇妖塔副本战斗中打印塔的波数等信息
	 */
	private void drawTowerInfo(Graphics g, byte flag) {
		if (gameWorld.towerEndTime > 0) {
			// Elapsed whole seconds since towerTimer. For example, towerEndTime 60 with 45500 ms
			// elapsed gives t = 15.
			long time = (Util.getTime() - gameWorld.towerTimer) / 1000L;
			long t = gameWorld.towerEndTime - time;
			// The countdown is still drawn on this frame; clearing towerEndTime hides it from the
			// next frame on.
			if (t < 1)
				gameWorld.towerEndTime = 0;

			int y = Defaults.SceneHight - Defaults.sfh * 4;
			String title = VnNN.t("S\u1ed1 \u0111\u1ee3t ") + (int) gameWorld.towerCrntWave
					+ "/" + (int) gameWorld.towerMaxWave;
			UtilGraphics.drawString(title,
					Defaults.CANVAS_W - UtilString.stringWidth(title) - 2, y - sfh,
					Defaults.TOP_LEFT, -1, ClientPalette.FaceBoxSmallBound, g);
			title = VnNN.t("C\u00f2n l\u1ea1i") + t + "秒";
			UtilGraphics.drawString(title,
					Defaults.CANVAS_W - UtilString.stringWidth(title) - 2, y,
					Defaults.TOP_LEFT, -1, ClientPalette.FaceBoxSmallBound, g);
		}
	}

	/** 微博自动发送系统设置界面 */
	private void drawWEIBOAutoSend(Graphics g) {
		UtilGraphics.paintFloatingDailog(VnNN.t("C\u00e0i \u0111\u1eb7t h\u1ec7 th\u1ed1ng"),g);
		if (ui != null) {
			ui.draw(g);
		}
	}

	/**
	 * 镶嵌界面：绘制选中装备的信息
	 * 
	 */
	private void drawXiangQianState1() {
		if (xiangqianState==2 || xiangqianState==8) {
			UtilGraphics.paintFloatingDailog(VnNN.t("\u0110\u00fac h\u1ed3n trang s\u1ee9c eo/l\u01b0ng"), g);
		} else {
			UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN.t("\u0110\u00fac h\u1ed3n trang s\u1ee9c eo/l\u01b0ng"),180);
		}

		int fontH = Defaults.sfh + 4;
		int x1 = Defaults.DIALOG_LEFTX + 5;
		if (xiangqianState!=2 && xiangqianState!=8) {
			paintGoodsIcon(	x1, Defaults.TOP_KUANG_HEIGHT, g,
						 	userpack.outFitBagBlock[xiangqianIndex], false,	true);
			paintGoodsName(	userpack.outFitBagBlock[xiangqianIndex], x1 + 25,
							Defaults.TOP_KUANG_HEIGHT, g, false);
			UtilGraphics.paintFaceBoxSmall(	x1, Defaults.TOP_KUANG_HEIGHT + fontH * 2 - 10, 172,
										   	fontH * 3, 0x1f4253, g);
			// The bar y equals the hole row y in drawStoneProperty (TOP_KUANG_HEIGHT + fontH * 2 -
			// 8 + i * fontH), so it lines up with hole xiangqianStoneIndex.
			UtilGraphics.drawFocuseBar(	g, x1 + 2,
									   	Defaults.TOP_KUANG_HEIGHT + (xiangqianStoneIndex + 2) * fontH - 8,
									   	160, fontH - 2);
		}
		g.setColor(0xffffff);
		g.drawString(VnNN.t("\u0110i\u1ec3m trang b\u1ecb:")+ userpack.outFitBagBlock[xiangqianIndex].getGearScore(),
							x1, Defaults.TOP_KUANG_HEIGHT + fontH-2, 0);

		// This color is left set on g for whatever draws next.
		if (xiangqianState == 1) {
			g.setColor(0x808080);
		} else {
			g.setColor(ClientPalette.CanNotSelectColor);
		}
	}
	
}
