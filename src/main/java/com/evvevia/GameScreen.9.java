package com.evvevia;
import com.evvevia.mmorpg.dreamgame.Palette;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

// 显示UI

public class GameScreen extends GameCanvas implements Runnable,IViewText,SoftKeyBoardHolder 
{
	Pack userpack;
	
	private final int sfh;

	public   GameWorld    gameWorld;

	GameUI         ui;
	
	private Graphics g;

	boolean   showIntro;
	private byte 	  petSkillState;

	/**
	 * Selects which socketing screen drawDialogYaoBeiXiangQian paints. The values 0 to 8 each have
	 * their own case.
	 */
	public static int xiangqianState = 0;//  象嵌
	public static int xiangqianIndex = 0;
	public static int xiangqianStoneIndex = 0;
	
	public static int SPOUSE_MINPLAYER_X;// 显示配偶坐标
	public static int SPOUSE_MINPLAYER_Y;
	
	UI_Menu  menu;
	
	private int facePageIndex;

	private final int CANVAS_W;
	
	private void drawAnswerTime(int x, int y, Graphics g)
	{
		Font font = Defaults.sf;
		UIPainter.getInstance().drawPanel((byte) 30, 4, y + font.getHeight(), Defaults.CANVAS_W - 8, 2);
		
		// While prepareTime is positive the question is still being shown, so its countdown is
		// displayed instead of limitTime. The color changes once 5 seconds or fewer remain.
		byte time = gameWorld.prepareTime > 0 ?  gameWorld.prepareTime : gameWorld.limitTime;
		int color = time > 5 ? 14327619 : Palette.COLORS[4];		
		
		// The right side is built from right to left. lengh accumulates the width already used, so
		// each piece is placed just left of the one before it.
		UtilGraphics.drawString("\u79d2", CANVAS_W - 13, y, Defaults.RIGHT_TOP, -1, color, g);
		int lengh = font.stringWidth("\u79d2");		
		UtilGraphics.drawString(String.valueOf(time), CANVAS_W - 13 - lengh, y, Defaults.RIGHT_TOP, -1, color, g);	
		String str = VnNN.t("C\u00f2n l\u1ea1i");	
		lengh += font.stringWidth(String.valueOf(time));		
		UtilGraphics.drawString(str, CANVAS_W - 13 - lengh, y, Defaults.RIGHT_TOP, -1, color, g);
		lengh += font.stringWidth(str);		

		str = gameWorld.prepareTime > 0 ? VnNN.t("Th\u1eddi gian xem \u0111\u1ec1") : VnNN.t("Th\u1eddi gian tr\u1ea3 l\u1eddi");		
		UtilGraphics.drawString(str, CANVAS_W - 13 - lengh, y, Defaults.RIGHT_TOP, -1, color, g);

		str =  VnNN.t("X\u1ebfp h\u1ea1ng hi\u1ec7n t\u1ea1i: th\u1ee9");		
		UtilGraphics.drawString(str, 13, y, 20, -1, 14327619, g);
		// The left side is built from left to right, so the width count restarts from zero.
		lengh = 0;
		lengh += font.stringWidth(str);		
		
		str = gameWorld.ranking;		
		UtilGraphics.drawString(str,  13 + lengh, y, 20, -1, 14327619, g);
		lengh += font.stringWidth(str);		
		str = "\u540d";		
		UtilGraphics.drawString(str, 13 + lengh, y, 20, -1, 14327619, g);
	}

	private void drawChoiced(Graphics g, byte type, short x, short y,
							byte answerMaxNum, String[] answerStr) 
	{
		if (type == 1) {
			// Type 1 draws one 15 px box per answer, 20 px apart. answerStr must hold at least
			// answerMaxNum entries. Type 0 draws only the first string, and any other type draws
			// nothing.
			for (byte i = 0; i < answerMaxNum; i++) {
				g.setColor(Defaults.color[2]);
				g.drawRect(i * 20 + x, y, 15, sfh);
				UtilGraphics.drawString(answerStr[i], i * 20 + 8 + x, y, 17, -1, 0x00ff00, g);
			}
		}
		else if (type == 0) {
			UtilGraphics.drawStringCutLine(answerStr[0], x, y, 7590856, g);
		}
	}
	
	private void drawContestTime(Graphics g) 
	{
		if (Contest.getInstance().time > 0) {
			// Seconds left are the stored count minus the whole seconds elapsed since count. When
			// fewer than 1 remain, the stored time is zeroed so later frames skip this block. The
			// current frame still draws the value.
			long time = Contest.getInstance().time - (Util.getTime() - Contest.getInstance().count) / 1000;
			if (time < 1)
				Contest.getInstance().time = 0;
           
			int y = Defaults.SceneHight - Defaults.sfh * 6 - 9;
			String str = VnNN.t("T\u1edbi tr\u1eadn sau:");
			
			UtilGraphics.drawString(str, Defaults.CANVAS_W - UtilString.stringWidth(str) - 2, y - sfh, Defaults.TOP_LEFT,
					-1, ClientPalette.FaceBoxSmallBound, g);
			
			str = VnNN.t("C\u00f2n l\u1ea1i") + time + "\u79d2";
			
			UtilGraphics.drawString(str, Defaults.CANVAS_W - UtilString.stringWidth(str) - 2, y, Defaults.TOP_LEFT, -1,
					ClientPalette.FaceBoxSmallBound, g);
		}
	}

	private void drawDetailYaoBei() 
	{
		paintIntroOfEquip(g);
	}
	
	private void drawDialogPetSkill(Graphics g) 
	{
		UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN.t("Thu\u1eadt thu\u1ea7n th\u00fa"),180);
       
		drawPetSkill();		
		
		// Only state 1 adds the upgrade confirmation alert over the skill list.
		if(petSkillState == 1 ){
			String str = VnNN.t("L\u00ean c\u1ea5p c\u1ea7n:");
			int len = Defaults.CANVAS_WW - UtilString.stringWidth(str); 
			int y = Defaults.CANVAS_HH ;

			UtilGraphics.paintAlert(g, VnNN.t(" X\u00e1c nh\u1eadn n\u00e2ng c\u1ea5p k\u1ef9 n\u0103ng n\u00e0y?"), VnNN.t("X\u00e1c nh\u1eadn"), VnNN.t("Quay l\u1ea1i"), sfh);

			len += UtilString.stringWidth(str) + 4 ;
			y -= sfh  >> 1;

		}
		
	}

	private void drawDialogProsperity(Graphics g) 
	{
		UtilGraphics.paintFloatingDailog(VnNN.t("C\u1ea5p ph\u1ed3n vinh"), g);
		
		if(showIntro)
			UtilGraphics.drawStringCutLine(gameWorld.AtrrbuiteDetail, Defaults.DIALOG_LEFTX + 30, 33, 7590856, g);
		else{
			UtilGraphics.paintAlertAtCommand(VnNN.t("Chi ti\u1ebft"), g);
			ui.draw(g);
		}
	}
	
	private void drawDialogSelectFace(Graphics g) 
	{
		// Faces are shown in pages of a 3x3 grid. Page 2 holds only 7 faces.
		int faceSize = 9;
       
		if(facePageIndex==2){
			faceSize  = 7;
		}
		
		// Centers a 300 x 236 area. Cells are 100 x 66, with offsets deltaX = 32 and deltaY = 15
		// inside each cell.
		int x = (Defaults.CANVAS_W-300)/2;
		int y = (Defaults.CANVAS_H-(200+36))/2;
		int deltaY = (66 - 16)/2 - 10;
		int deltaX = (100 - 35)/2 ;
		
		g.setColor(0x132430);
		g.fillRect(0,0,Defaults.CANVAS_W,Defaults.CANVAS_H);
		
		for(int i = facePageIndex*3*3 ; i<facePageIndex*3*3 + faceSize; i++)
		{
			// Face i is the 18 x 16 frame at x = 18*i in the sheet. Each page starts at a multiple
			// of 9, so i % 3 is also the column within the page. For example, on page 1, i = 13
			// sits at column 1, row 1 with label 5.
			UtilGraphics.drawImageRegion(Defaults.chatFaceImg[0], (i%(3))*100+x+deltaX , ((i - facePageIndex*3*3)/3)*66+y+deltaY, 18*i, 0, 18, 16, g);
			g.setColor(0xffffff);
			g.drawString(""+(i+1-facePageIndex*3*3),(i%(3))*100+30+x+deltaX, ((i - facePageIndex*3*3)/3)*66+y-5+deltaY, 0);
		}
		
		UtilGraphics.paintCommand_FullScreen(null, VnNN.t("Quay l\u1ea1i"), g);
		UtilGraphics.paintFullScreenLFRTarrow(g);	
	}

	private void drawDialogSpouseInfo(Graphics g) 
	{
		UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN.t("Th\u00f4ng tin b\u1ea1n \u0111\u1eddi"),180);
	       
		// One spouseBase line per row, sfh apart, starting 38 px from the top.
		for(int  i = 0 ; i < gameWorld.spouseBase.length ; i++){	   
			UtilGraphics.drawString(gameWorld.spouseBase[i], Defaults.DIALOG_LEFTX + 10, Defaults.sfh * i + 28 + 10, 20, -1, 7590856, g);
		}
		
		ui.draw(g); 
		
		if(gameWorld.spouseMiniPlayer != null)
		{
			gameWorld.spouseMiniPlayer.drawOut(g, SPOUSE_MINPLAYER_X, SPOUSE_MINPLAYER_Y, 2 , 3);
		}
	}

	private void drawDialogYaoBeiXiangQian(Graphics g) 
	{
		int fontHeight = Defaults.sfh + 4;
		int uiH = 0;
		
		// Dialog step for the waist-jewelry socketing flow. States 1 to 5, 7 and 8 all repaint the
		// same base panel and stone properties first, so any overlay drawn after them stays on
		// top.
		switch (xiangqianState) 
		{ // 象嵌
			case 0:
				UtilGraphics.paintFloatingDailog(VnNN.t("Ch\u1ecdn trang s\u1ee9c eo/l\u01b0ng"), g);
				if (ui != null)
					ui.draw(g);
				
				g.setColor(0xffffff);
				String str = VnNN.t("Ch\u1ecdn trang s\u1ee9c eo/l\u01b0ng c\u1ea7n \u0111\u00fac h\u1ed3n");
				g.drawString(str, Defaults.CANVAS_WW, 40, 17);
				UtilGraphics.paintAlertAtCommand(VnNN.t("Chi ti\u1ebft"), g);
				break;
				
			case 1:
				drawXiangQianState1();
				drawStoneProperty();
				break;
				
			case 2:
				drawXiangQianState1();
				drawStoneProperty();

				// The previewed score is the gear score plus the hole's equipedScore minus its
				// current score. For example, 120 + 30 - 10 draws "-->140".
				int h = Defaults.TOP_KUANG_HEIGHT + fontHeight*2 - 10;
				int x = Defaults.DIALOG_LEFTX + 5;
				g.setColor(0xffffff);
				g.drawString(VnNN.t("L\u00ean c\u1ea5p c\u1ea7n:"), x, h, 0);
				UtilGraphics.paintMoneyOther(null, gameWorld.hole[xiangqianStoneIndex].money, x, h + fontHeight, gameWorld.xiangqianType, 7590856, g);
				g.setColor(ClientPalette.GREEN_LIGHT);
				g.drawString("-->" + (userpack.outFitBagBlock[xiangqianIndex].getGearScore() + gameWorld.hole[xiangqianStoneIndex].equipedScore - gameWorld.hole[xiangqianStoneIndex].score), 
						Defaults.DIALOG_LEFTX + 7 + Defaults.sf.stringWidth(VnNN.t("\u0110i\u1ec3m trang b\u1ecb:") + userpack.outFitBagBlock[xiangqianIndex].getGearScore()), 
						Defaults.TOP_KUANG_HEIGHT + fontHeight, 0);

				h += Defaults.sfh * 2;
				UtilGraphics.drawString(VnNN.t("Ti\u1ebfn \u0111\u1ed9 l\u00ean c\u1ea5p:"), x, h, 4 | 0x10, 0xffffff, 7590856, g);
				uiH = Defaults.DIALOG_LEFTX + 360 - x - Defaults.sf.stringWidth(VnNN.t("Ti\u1ebfn \u0111\u1ed9 l\u00ean c\u1ea5p:")) - 40;
				UtilGraphics.paintFacePlate(x + Defaults.sf.stringWidth(VnNN.t("Ti\u1ebfn \u0111\u1ed9 l\u00ean c\u1ea5p:")), h + (Defaults.sfh >> 1), uiH, Defaults.sfh >> 1, 0, 0, ClientPalette.GRAY, -1, g);
				// rate is a percentage of the bar width uiH. For example, rate 50 with uiH 200
				// fills 100 px of the gray track drawn just before it.
				UtilGraphics.paintFacePlate(x + Defaults.sf.stringWidth(VnNN.t("Ti\u1ebfn \u0111\u1ed9 l\u00ean c\u1ea5p:")), h + (Defaults.sfh >> 1),gameWorld.hole[xiangqianStoneIndex].rate * uiH / 100, Defaults.sfh >> 1, 0, 0,ClientPalette.BLUE, -1, g);
				UtilGraphics.drawString((int)gameWorld.hole[xiangqianStoneIndex].rate + "%", x + Defaults.sf.stringWidth(VnNN.t("Ti\u1ebfn \u0111\u1ed9 l\u00ean c\u1ea5p:")) + uiH / 2, h, 17, -1,ClientPalette.WHITE, g);
				break;
			case 3:
				drawXiangQianState1();
				drawStoneProperty();
				UI_GoodsBox goodbox = getUI_GoodsBox(ui.focus);
				// The arrow appears only when the focused box holds an item and that item is a
				// known stone.
				if(goodbox.getIndexGood() != null && existStone(goodbox.getIndex())){
					g.drawString("-->" + (userpack.outFitBagBlock[xiangqianIndex].getGearScore() + gameWorld.stone[getStoneIndex(getUI_GoodsBox(ui.focus).getIndex())].equipedScore), 
				    Defaults.DIALOG_LEFTX + 7 + Defaults.sf.stringWidth(VnNN.t("\u0110i\u1ec3m trang b\u1ecb:") + userpack.outFitBagBlock[xiangqianIndex].getGearScore()), 
				    Defaults.TOP_KUANG_HEIGHT + fontHeight, 0);
				}
				if (ui != null)
					ui.draw(g);
				break;

			case 4:
				drawXiangQianState1();
				drawStoneProperty();
				if(menu!=null){
					menu.draw(g);
				}
				break;
			case 5:				
				drawXiangQianState1();
				drawStoneProperty();
				UtilGraphics.paintAlert(g, VnNN.t(" G\u00f5 v\u1ee1 b\u1ea3o th\u1ea1ch s\u1ebd m\u1ea5t, b\u1ea1n ch\u1eafc ch\u1eafn?"), VnNN.t("X\u00e1c nh\u1eadn"), VnNN.t("Quay l\u1ea1i"));
				break;
			case 6:
				drawDetailYaoBei();
				break;
			case 7:
				drawXiangQianState1();
				drawStoneProperty();
				if(existStone(getUI_GoodsBox(ui.focus).getIndex())){
					g.drawString("-->" + (userpack.outFitBagBlock[xiangqianIndex].getGearScore() + gameWorld.stone[getStoneIndex(getUI_GoodsBox(ui.focus).getIndex())].equipedScore), 
					    Defaults.DIALOG_LEFTX + 7 + Defaults.sf.stringWidth(VnNN.t("\u0110i\u1ec3m trang b\u1ecb:") + userpack.outFitBagBlock[xiangqianIndex].getGearScore()), 
					    Defaults.TOP_KUANG_HEIGHT + fontHeight, 0);
				}
		
				if (ui != null)
					ui.draw(g);
				UtilGraphics.paintAlert(g, VnNN.t("Ch\u1eafc ch\u1eafn \u0111\u00fac h\u1ed3n?"), VnNN.t("X\u00e1c nh\u1eadn"), VnNN.t("Quay l\u1ea1i"));
				break;
			case 8:
				drawXiangQianState1();
				drawStoneProperty();
				h = Defaults.TOP_KUANG_HEIGHT + fontHeight * 2 - 10;
				x = Defaults.DIALOG_LEFTX + 5;
				g.setColor(0xffffff);
				g.drawString(VnNN.t("L\u00ean c\u1ea5p c\u1ea7n:"), x, h, 0);
				// Material lines start at row 2 because row 1 under the heading holds the money
				// cost.
				if(gameWorld.hole[xiangqianStoneIndex].materialNum > 0){
					for (int j = 0; j < gameWorld.hole[xiangqianStoneIndex].materialNum; j++) {
						g.drawString(gameWorld.hole[xiangqianStoneIndex].material[j], x, h + fontHeight * (j+2), 0);
					}
				}
				UtilGraphics.paintMoneyOther(null, gameWorld.hole[xiangqianStoneIndex].money, x, h + fontHeight, gameWorld.xiangqianType, 7590856, g);
				g.setColor(ClientPalette.GREEN_LIGHT);
				
				g.drawString("-->" + (userpack.outFitBagBlock[xiangqianIndex].getGearScore() + gameWorld.hole[xiangqianStoneIndex].equipedScore - gameWorld.hole[xiangqianStoneIndex].score), 
				    Defaults.DIALOG_LEFTX + 7 + Defaults.sf.stringWidth(VnNN.t("\u0110i\u1ec3m trang b\u1ecb:") + userpack.outFitBagBlock[xiangqianIndex].getGearScore()), 
				    Defaults.TOP_KUANG_HEIGHT + fontHeight, 0);

				h += Defaults.sfh * 2;
				UtilGraphics.drawString(VnNN.t("Ti\u1ebfn \u0111\u1ed9 l\u00ean c\u1ea5p:"), x, h, 4 | 0x10, 0xffffff, 7590856, g);
				uiH = Defaults.DIALOG_LEFTX + 360 - x - Defaults.sf.stringWidth(VnNN.t("Ti\u1ebfn \u0111\u1ed9 l\u00ean c\u1ea5p:")) - 40;
				UtilGraphics.paintFacePlate(x + Defaults.sf.stringWidth(VnNN.t("Ti\u1ebfn \u0111\u1ed9 l\u00ean c\u1ea5p:")), h + (Defaults.sfh >> 1), uiH, Defaults.sfh >> 1, 0, 0,ClientPalette.GRAY, -1, g);
				UtilGraphics.paintFacePlate(x + Defaults.sf.stringWidth(VnNN.t("Ti\u1ebfn \u0111\u1ed9 l\u00ean c\u1ea5p:")), h + (Defaults.sfh >> 1), gameWorld.hole[xiangqianStoneIndex].rate * uiH / 100, Defaults.sfh >> 1, 0, 0,ClientPalette.BLUE, -1, g);
				UtilGraphics.drawString((int)gameWorld.hole[xiangqianStoneIndex].rate + "%", x + Defaults.sf.stringWidth(VnNN.t("Ti\u1ebfn \u0111\u1ed9 l\u00ean c\u1ea5p:")) + uiH / 2,h, 17, -1, ClientPalette.WHITE, g);

				// The alert gets empty body text, and the cost line is drawn after it so it lands
				// inside the alert box.
				UtilGraphics.paintAlert(g, "", VnNN.t("X\u00e1c nh\u1eadn"), VnNN.t("Quay l\u1ea1i"));

				UtilGraphics.drawString(VnNN.t("L\u00ean c\u1ea5p c\u1ea7n"), Defaults.CANVAS_WW >> 1, (Defaults.CANVAS_H - (sfh * 2 + (sfh >> 1))) >> 1, Defaults.TOP_LEFT, -1, ClientPalette.FBBodyFontSelectColor, g);
				UtilGraphics.paintMoneyOther(null, gameWorld.hole[xiangqianStoneIndex].money, (Defaults.CANVAS_WW >> 1) + Defaults.sf.stringWidth(VnNN.t("L\u00ean c\u1ea5p c\u1ea7n")) + 5, (Defaults.CANVAS_H - (sfh * 2 + (sfh >> 1))) >> 1, gameWorld.xiangqianType, 7590856, g);

				break;
		}
	}

	private void drawEquip(Graphics g) {
		draw2OfDialogOutFit(g);
	}

	private void drawExp(int x, int y, Graphics g) 
	{
		// Exp is multiplied by the bar width before dividing, so integer division keeps pixel
		// precision. For example, 300 exp of 1000 gives 73 px.
		long temp = gameWorld.user.getExp() * 245;
		long temp2 = gameWorld.user.getNextExp();
		int scale = 0;
		// A next-level value of 0 or less leaves the bar empty and avoids division by zero.
		if (temp2 > 0)
			scale = (int) (temp /temp2);

		g.setColor(0x141414);
		g.fillRect(x, y, 245, 2);
		// The fill is clamped to the 245 px track drawn just above.
		if (scale < 0) {
			scale = 0;
		}
		if (scale > 245) {
			scale = 245;
		}
		UtilGraphics.fillTile(g, gameWorld.user.shuangBeiExp ? Defaults.exp2: Defaults.exp, 0, 0, 19, 2, 0, x, y, scale, 2);

	}	

	private void drawGangPlant(Graphics g) 
	{
		UtilGraphics.paintFloatingDailog(VnNN.t("Ch\u1ecdn h\u1ea1t gi\u1ed1ng"), g);
		if (ui != null)
			ui.draw(g);

		UtilGraphics.drawStringCutLine(VnNN.t("H\u00e3y ch\u1ecdn h\u1ea1t gi\u1ed1ng"), Defaults.DIALOG_LEFTX + 10, 36, ClientPalette.WHITE, g);
	}

}
