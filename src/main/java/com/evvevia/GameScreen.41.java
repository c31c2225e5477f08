package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable,IViewText,SoftKeyBoardHolder{
	
    private final int sfh;

    private final int TOP_LEFT;
   
    /**
         * 所有对键盘输入 的检测结果，请在此变量在进行判断, 不使用pressed直接调用
         */
    private volatile int keyCode;
    private volatile boolean pressed;
    
	public static byte showEquipmentIntroIndex;
	
    short State;
private final int CANVAS_W;

public PetSkill[] petSkill;
private byte petSkillIndex;
public final String[] skillActionType;//主动/被动
public final byte[] EQUE_POST_MAP;

public GameWorld gameWorld;
Pack userpack;
  
  public void initMissonWupinPointer(int wupinGroupCount){
	  // A count of zero or less keeps the previous array.
	  if (wupinGroupCount > 0) {
		  missionWuPin = new int[wupinGroupCount][4];  
	  }
  }
  
  public void initOutfitOnBodyLR(RoleGoods []goodsBlock){
    Defaults.createPosImge(true);
    UI_GoodsBox tempBox = getUI_GoodsBox(0);
    tempBox.setGameScreen(this);
    tempBox.black_image = new byte[EQUE_POST_MAP.length];
    tempBox.position = new String[EQUE_POST_MAP.length];
    tempBox.isOnBody = true;
    RoleGoods [] outfitOnBody2 = new RoleGoods[EQUE_POST_MAP.length];
    // EQUE_POST_MAP maps each displayed slot to an index in goodsBlock, with -1 marking an unused
    // slot. goodsBlock must be longer than the largest mapped index.
    for (byte i=0;i<EQUE_POST_MAP.length;i++) {
      if (EQUE_POST_MAP[i]!=-1){
        outfitOnBody2[i] = goodsBlock[EQUE_POST_MAP[i]];
        tempBox.position[i] = ClientConstants.OUTFIT_POS_NAMES[EQUE_POST_MAP[i]];
        tempBox.black_image[i] = EQUE_POST_MAP[i];
      }else{//为空的话 设置空内容
        outfitOnBody2[i] = null;
        tempBox.position[i] = null;
        tempBox.black_image[i] = -1;
      }
    }
    //铠甲物品盒子设置
    tempBox.setBoxs(outfitOnBody2);
  }
  
  GameUI ui;
  GameUI ui2;

  public void initPetSkillList() {
	  ui = new GameUI();
	  ui.init("/data/ui/commList2.bin");
	  UI_List skillList = getUI_List(0);
	  skillList.setTitle(new String[]{VnNN.t("T\u00ean k\u1ef9 n\u0103ng"), VnNN.t("C\u1ea5p")});
	  	int[] color;
	  if(petSkill != null){
		  color = new int[]{14327619};
		  int i=0;
		  for(i=0;i<petSkill.length;i++){
			// Requests the icon only if iconHash has no entry for it yet.
			if (petSkill[i].iconId > -1) {
				if(!gameWorld.iconHash.containsKey(String.valueOf(petSkill[i].iconId))){
					gameWorld.getOneGoodIcon((byte)5, petSkill[i].iconId);
				}
			}
			// One cell per list column: column 0 holds the icon with "name[type]", and the others
			// hold "cur/max" level.
			ListItem[] items = new ListItem[skillList.getColumn()];

			int len = skillList.getColumn();
			// isPassive is used as an index into skillActionType, so it must be 0 or 1.
			String []skillInfo = new String[]{petSkill[i].name+"["+skillActionType[petSkill[i].isPassive]+"]"};
			for(byte rowC =0;rowC<len;rowC++){
				items[rowC] = new ListItem(skillList);
				if(rowC == 0)
					items[rowC].Init((Image) gameWorld.iconHash.get(String.valueOf(petSkill[i].iconId)), color, skillInfo, null, -1, -1, null, false);//设置图标一列
				else
					items[rowC].Init(null, color, new String[]{petSkill[i].curLevel+"/"+petSkill[i].maxLevel}, null, -1, -1, null, true);
			}
			skillList.addChoice(items);
		}
	  }
	  skillList.setColumn_W( new short[]{ 130, 50}, (short)(180) );
	  skillList.setX((short)(Defaults.DIALOG_LEFTX + 5));
	  skillList.setSub_Id(petSkillIndex);
	  ui.setFocus(skillList.id);
	  ui.commandType = 2;
  }

public RoleGoods []recieveGoods;
public byte []recieveGridId;

public void initReciveBox(){
	if (recieveGoods != null) {
		// recieveGridId must be at least as long as recieveGoods.
		for (byte i = 0; i < recieveGoods.length; i++) {
			recieveGoods[i] = null;
			recieveGridId[i] = -1;
		}
	}
}
  
  public void initXiangQianByBin(byte []color_of_hole)
  {
    ui2 = new GameUI();
    ui2.init("/data/ui/Beset.bin");
    UI_GoodsBox tempBox = (UI_GoodsBox)ui2.getUI((byte)1);//镶嵌装备box
    tempBox.setBoxs(gameWorld.tempOutFitMaterialOn);
    tempBox.color_of_hole = color_of_hole;
    tempBox.setGameScreen(this);
    
    UI_FunctionItem ui_FunctionItem = (UI_FunctionItem)ui2.getUI((byte)0);
    ui_FunctionItem.showText = VnNN.t("Ch\u1ecdn l\u1ed7");
    ui_FunctionItem = (UI_FunctionItem)ui2.getUI((byte)2);
    ui_FunctionItem.showText = VnNN.t("Ch\u1ecdn b\u1ea3o th\u1ea1ch");
    
    tempBox = (UI_GoodsBox)ui2.getUI((byte)3);//宝石展示区Box
    tempBox.setBoxs(userpack.miscBagBlock);
    // Disables every pack slot that is empty or not of subtype 23, so only those items can be
    // picked. miscBagBlock must be as long as the box it fills.
    for (byte i=0;i<tempBox.getBoxs().length;i++)
    {
      RoleMisc _misc = userpack.miscBagBlock[i];
      if (_misc == null ||(_misc.getSubType0() != 23) ){
        tempBox.setDisable(i, true);
      }
    }
    tempBox.setGameScreen(this);
    
    UI_MoneyBox ui_MoneyBox = (UI_MoneyBox)ui2.getUI((byte)4);
    ui_MoneyBox.money = gameWorld.user.money;
    
    ui2.autoLayout();
  }

	void onPressedBULLETIN_STATE() {
		 
			// A missing bulletin clears the flag, so the bulletin state does not wait on an object
			// that is gone.
			if(gameWorld.commButtetin == null){
				gameWorld.commBulletinOn = false;
			} else {
				gameWorld.commButtetin.keyEvent(keyCode);
				gameWorld.commButtetin.commButtetinCloseDeal(keyCode);
			}
		 
	}  
  
  public  boolean isPointerOnInputArea(){
	  return PointerUtil.isPointerInArea(inputArea[0], inputArea[1], inputArea[2], inputArea[3]);
  }
  
  public  boolean isPointerOnStar(int x, int y){
    return PointerUtil.isPointerInArea(PointerUtil.QUICK_USE_STARX, x, PointerUtil.QUICK_USE_STARY, y, 45, 40);
  }
  
  public boolean isPointerOnEmail(int x, int y)
  {
    return VnPad.oThu(x, y);
  }
  
  private int[] inputArea;

  private int[][] missionWuPin;

  @Override
  public void invokeKeyPressed(int keyCode){
	  keyPressed(keyCode);
  }
  
  @Override
  public void invokeKeyReleased(int keyCode){
	  keyReleased(keyCode);
  }
  
  public boolean isLoadingState(){
	  return (State == 40
	         || State == 17
	         || State == 22
	         || State == 5 );
  }

  public boolean isPressed() {
	  return pressed;
  }
  
@Override
  public void keyPressed(int keyCode) {
	  // While a guide is active, its filter decides which key code the game sees.
	  if (gameWorld.guideManager != null
			  && isGuideKeyFilterOn()) {
		  this.keyCode = gameWorld.guideManager.keyFilter(keyCode);
	  } else {
		  this.keyCode = keyCode;
	  }
	  pressed = true;
  }
  
  
  /**
   * Unlike isNothingDailog, this also requires commFormOn to be off.
   */
  public boolean isInDefaultStateAndNotHaveDailog() {
	  return State == 10 &&
			   !gameWorld.commTitleMenuOn &&
			   !gameWorld.commBulletinOn &&
		   	   !gameWorld.commMenuOn &&
		   	   !gameWorld.commGoodsDetail &&
		   	   !gameWorld.commSkillDetail &&
		   	   !gameWorld.commAlertOn && 
		   	   !gameWorld.commListOn&&
		   	   !gameWorld.commFormOn;
  }

  public boolean isNothingDailog(){
	  if (State != 10) {
		  return false;
	  } else if (gameWorld.commListOn ||
		   gameWorld.commBulletinOn ||
		   gameWorld.commTitleMenuOn ||
		   gameWorld.commMenuOn ||
		   gameWorld.commAlertOn || 
		   gameWorld.commGoodsDetail || 
		   gameWorld.commSkillDetail) {  
		   	  return false;
	  }
      return true;
  }
  
  @Override
  public void keyReleased(int keyCode) {
	  // Only in state 10 is every release recorded. pressed stays set during the first game join,
	  // and in other states only key code -1000 clears it.
	  if (State == 10) {
		  if (gameWorld.guideManager != null
				  && isGuideKeyFilterOn()) {
			  this.keyCode = gameWorld.guideManager.keyFilter(keyCode);
		  } else {
			  this.keyCode = keyCode;
		  }
		  if (!gameWorld.isFirstTimeJoinGame) {
			  pressed = false;
		  }
	  } else if (keyCode == -1000) {
		  pressed = false;
		  this.keyCode = keyCode;
	  }
  }
	
	public void paintFunctionIntro(String string,int x,int y,Graphics g,int color){
	    String[] tempS_FunctionIntro_value = Util.splitStringOneScreen(string, 330, Defaults.sf);
	    // Keeps the popup on screen. Width comes from the first wrapped line, the right edge is
	    // held at 340, the top at 5 or more, and the bottom near 230. With 3 lines, sfh 16 and y
	    // 200: 48 + 200 + 4 > 230, so y becomes 226 - 16 * 4 = 162.
	    int w = Defaults.sf.stringWidth(tempS_FunctionIntro_value[0]) + 4;
			if (w + x > 340)
			x = 340 - w;
	    if (y <= 5)
	    	y = 5;
	    else if (Defaults.sfh * tempS_FunctionIntro_value.length + y + 4 > 230)
	    	y = 226 - Defaults.sfh * (tempS_FunctionIntro_value.length + 1);
	    UIPainter.getInstance().drawPanel((byte)7, x, y, w, Defaults.sfh * tempS_FunctionIntro_value.length + 4);
	    
	    g.setColor(color);
	    for (byte i = 0; i<tempS_FunctionIntro_value.length; i++)
	    	 {
		        UtilGraphics.drawString(tempS_FunctionIntro_value[i], x+2, y +1+ i*Defaults.sfh, Defaults.TOP_LEFT, -1, color, g);
	    }
	  }
  
  public  void paintColorStringInArea(Graphics g,int x,int y,int w,int h){
	  paintColorStringInArea(g, x, y, w, h, gameWorld.questGoodsShowIntroIconId, gameWorld.skillDetialIntro, gameWorld.skillDetialColor, showEquipmentIntroIndex,true);
  }

  public void paintConstraint(RoleGoods goods, int beginX, int x, int y, Graphics g) {
		String []constraint = gameWorld.onSellGoodsConstraint[beginX];

		if (constraint != null) {
			int [] color = new int[constraint.length];
			color[0] = getRoleGoodsColor(goods);
			for (int i = 1; i < constraint.length; i++) {
				color[i] = gameWorld.onSellGoodsIsSatisfied[beginX][i - 1] ? ClientPalette.GREEN : ClientPalette.RED;
			}
			UtilGraphics.paintFunctionIntro(g, constraint, x, y, color);
		} else {
			paintGoodsName(goods, x, y, g);
		}
	}

	public void paintCutLine(short cartoonX, short cartoonY, short w, short h, String[] arr,
			Graphics g, int nColor, int chosenIndex, int iconId, byte[] colorIndexes, byte goodsIndex) {//只画进去line的那些
		cartoonX += 5;
		cartoonY += 2;
		int length = arr.length;
		
		int x = cartoonX, y = cartoonY;
		short lineWidth = (short)(w - 10);
		int y2 = 0;
		short H = (short) (h - 4);
		// Number of text lines that fit in the frame. For example, h = 100 and sfh = 16 gives (100
		// - 4) / 16 = 6.
		byte ONE_DETAILFRAME_MAXCOUNT = (byte)(H / sfh);
		// Clamps chosenIndex into arr. When arr is empty it becomes -1, and the length > 0 guard
		// below then skips all indexing. A non-empty arr still needs chosenIndex of 0 or more.
		if (chosenIndex >= arr.length) {
			chosenIndex = arr.length - 1;
		}
		if (length > 0) {
			int scorllIndex = 0;
			// aryIndex[i] holds the 1-based display line on which entry i ends. Entries 0 and 1
			// always take one line each (entry 1 is drawn unsplit below), and later entries add
			// their wrapped line count. For example, with wrapped counts 1, 1, 3 and 2 this gives
			// {1, 2, 5, 7}.
			int []aryIndex = new int[length];
			String []arr1 = null;
			int temp = 0;
			for (int i = 0; i < length; i++) {
				arr1 = UtilString.split(arr[i], lineWidth);
				if (i == 0) {
					aryIndex[i] = 1;
				} else if (i == 1) {
					aryIndex[i] = 2;
				} else {
					aryIndex[i] = aryIndex[i -1] + arr1.length;			
				}
			}
			temp = aryIndex[(chosenIndex)];
			// Scrolls just far enough that the chosen entry's last line is the bottom visible
			// line. With aryIndex {1, 2, 5, 7}, a capacity of 4 and chosenIndex 3, it skips 7 - 4
			// = 3 lines.
			scorllIndex = temp > ONE_DETAILFRAME_MAXCOUNT ? temp -  ONE_DETAILFRAME_MAXCOUNT : 0;
			int begin= 0, end = 0;//画第一行时画的起始行的时候是要求画到进去line
			int restNum =0;
			if (scorllIndex == 0) {
				begin = 0;
				restNum = aryIndex[0];
				// With no scroll, drawing stops at the first entry whose end line reaches the
				// frame capacity, or the total line count if that is smaller.
				if (aryIndex[aryIndex.length - 1] < ONE_DETAILFRAME_MAXCOUNT) {
					temp = aryIndex[aryIndex.length - 1];
				} else {
					temp = ONE_DETAILFRAME_MAXCOUNT;
				}
				for (int j = 0; j < aryIndex.length; j++) {
					if (temp <= aryIndex[j]) {
						end = j;
						break;
					}
				}
			} else {
				// Finds the first entry that is still partly visible after scrolling; restNum is
				// how many of its trailing lines remain. In the example, entry 2 is that entry,
				// with 5 - 3 = 2 lines left.
				for (int i = 0; i < aryIndex.length; i++) {
					if(scorllIndex < aryIndex[i]) {
						restNum = aryIndex[i] - scorllIndex;
						begin = i;
						break;
					}
				}
				end = chosenIndex;
			}
			int lineNum = 0;
			for (int i = begin; i <= end; i++) {
				// Entry 1 is always drawn as a single line, matching the fixed value of 2 in
				// aryIndex.
				if (i == 1) {
					arr1 = new String[]{arr[1]}; 
				} else {
					arr1 = UtilString.split(arr[i], lineWidth);
				}
				if (chosenIndex == i) {
					if(i == 0){//第0条为名称的情况
						UtilGraphics.drawFocuseBar(g, x + 28 + 4, y + 5 + sfh * lineNum - 1, lineWidth - 28 - 6, ((sfh) * arr1.length + 4));
					}else{
						UtilGraphics.drawFocuseBar(g, x+1, y + 5 + sfh * lineNum - 1, lineWidth - 2, ((sfh) * arr1.length + 4));
					}
					g.setColor(16777215);
				} else {
					g.setColor(14327619);
				}

				if (i == 0) {
					g.setColor(14327619);
					if (iconId != -1) {
						if (nColor != -1) {
							paintRoleGoodsIcon(String.valueOf(iconId),x+2,y+3, g,nColor,nColor,-1,true,false);
						} else {
							paintRoleGoodsIcon(String.valueOf(iconId),x+5,y+6, g,0,0,-1,true,false);
						}
					} 	
					if (arr1[0].startsWith(VnNN.t("C\u1ea5p c\u01b0\u1eddng ho\u00e1:"))) {
						drawStrongLevelTag(g, arr1[0], x + 5, y + 10);//强化颜色检测更改
					} else {
						if(iconId == -1 && PetCombine.isPetCombinePreview && PetCombine.NewPetIntroLeft != null){
							UtilGraphics.drawString(PetCombine.NewPetIntroLeft[0], x + 5, y + 5, 20, -1, 14327619, g);
							UtilGraphics.drawString(arr1[0], x + 5 + PetCombine.NewPetIntroLeft[0].length()* Defaults.hzWidth, y + 5, 20, -1, nColor, g);
						}else{
							UtilGraphics.drawString(arr1[0], x+28, y + 5, 20, -1, nColor, g);
						}
					}
					lineNum++;
				} else if (arr[i].startsWith("$")) {
					int indexOfColon = arr[i].indexOf(',');
					// Entries beginning with "$" are "$type,cost" money lines; "$2,500" gives type
					// 2 and cost 500. A malformed entry makes parseInt throw
					// NumberFormatException.
					int cost = Integer.parseInt(arr[i].substring(indexOfColon + 1));
					byte type = (byte)Integer.parseInt(arr[i].substring(1, indexOfColon));
					
					UtilGraphics.paintMoneyOther(null, cost, x + 5, y + 5 + sfh * lineNum, type, ClientConstants.QUALITYCOLOR[gameWorld.introColor[0][1]], g);
					lineNum++;
				} else {
					int cartoonX1 = x + 5;
					if (gameWorld.isOutFitDetail && !PetCombine.isPetCombinePreview) {
						// The partly scrolled-out entry draws only its last restNum lines,
						// starting at the top of the frame. lineNum is then set to restNum so
						// later entries follow directly below.
						if (i == begin) {//针对画进去line的情况
							for (int j = arr1.length - restNum; j < arr1.length; j++) {
								cartoonX1 = x + 5;
								y2 = (j - (arr1.length - restNum)) * sfh + (y + 5);
								if(gameWorld.goodsIntroIcon[goodsIndex][i] != -1){
									cartoonX1 += 20;
								}
								if (arr1[j].startsWith(VnNN.t("C\u1ea5p c\u01b0\u1eddng ho\u00e1:"))) {
									int yy2 = y2;
									yy2 += 5;
									drawStrongLevelTag(g, arr1[j], x + 5, yy2);//强化颜色检测更改
								} else {
									
									UtilGraphics.drawString(arr1[j], cartoonX1, y2, 20, -1, Defaults.IntroColor[colorIndexes[i]], g);
									cartoonX1 = cartoonX1 + Defaults.sf.stringWidth(arr1[j]) + 3;
									if (gameWorld.goodsIntroFirstShuZi[goodsIndex][i][0] != -1) {//画第一个数值
										UtilGraphics.drawString(String.valueOf(gameWorld.goodsIntroFirstShuZi[goodsIndex][i][0]), cartoonX1, y2, TOP_LEFT, -1, Defaults.goodsIntroShuZiColor[gameWorld.goodsIntroFirstShuZi[goodsIndex][i][1]], g);
										cartoonX1 = Defaults.sf.stringWidth(String.valueOf(gameWorld.goodsIntroFirstShuZi[goodsIndex][i][0])) + cartoonX1;
									}
									if (gameWorld.goodsIntroSecondShuZi[goodsIndex][i][0] != -1) {//画第二个数值
										UtilGraphics.drawString("/", cartoonX1, y2, TOP_LEFT, -1, 14327619, g);
										cartoonX1 += Defaults.sf.stringWidth("/");
										
										UtilGraphics.drawString(String.valueOf(gameWorld.goodsIntroSecondShuZi[goodsIndex][i][0]), cartoonX1, y2, TOP_LEFT, -1, Defaults.goodsIntroShuZiColor[gameWorld.goodsIntroSecondShuZi[goodsIndex][i][1]], g);
									}
								}
							}
							lineNum = restNum;
						} else {
							for (int j = 0; j < arr1.length; j++) {
								// Lines past the frame capacity are not drawn, but lineNum still
								// advances by the full wrapped count.
								if (j + lineNum < ONE_DETAILFRAME_MAXCOUNT) {
									cartoonX1 = x + 5;
									y2 = y + 5 + (j + lineNum) * sfh;
									// Icon codes: -1 means no icon and no indent. -2 reserves the
									// 28 px indent without drawing anything. -10 draws a colored
									// block, and any other value is an icon id.
									if(gameWorld.goodsIntroIcon[goodsIndex][i] != -1) {
										if(gameWorld.goodsIntroIcon[goodsIndex][i] != -2){
											if(gameWorld.goodsIntroIcon[goodsIndex][i] != -10) {//正常的显示图标
												paintRoleGoodsIcon(String.valueOf(gameWorld.goodsIntroIcon[goodsIndex][i]),cartoonX1, y2,g,Defaults.map_color_hole[6], Defaults.map_color_hole[6], -1,true,false);
											}else{
												UtilGraphics.drawIconBlockColorful(cartoonX1 - 2, y2, g, (byte)6);
											}
										}
										cartoonX1 += 28;
									}
									if (arr1[j].startsWith(VnNN.t("C\u1ea5p c\u01b0\u1eddng ho\u00e1:"))) {
										drawStrongLevelTag(g, arr1[j], x + 5, y2 + 5);//强化颜色检测更改
									} else {
										UtilGraphics.drawString(arr1[j], cartoonX1, y2, 20, -1, Defaults.IntroColor[colorIndexes[i]], g);
										cartoonX1 = cartoonX1 + (Defaults.sf.stringWidth(arr1[j]) + 3);
										if (gameWorld.goodsIntroFirstShuZi[goodsIndex][i][0] != -1) {//画第一个数值
											UtilGraphics.drawString(String.valueOf(gameWorld.goodsIntroFirstShuZi[goodsIndex][i][0]), cartoonX1, y2, TOP_LEFT, -1, Defaults.goodsIntroShuZiColor[gameWorld.goodsIntroFirstShuZi[goodsIndex][i][1]], g);
											cartoonX1 = Defaults.sf.stringWidth(String.valueOf(gameWorld.goodsIntroFirstShuZi[goodsIndex][i][0])) + cartoonX1;
										}
										if (gameWorld.goodsIntroSecondShuZi[goodsIndex][i][0] != -1) {//画第二个数值
											UtilGraphics.drawString("/", cartoonX1, y2, TOP_LEFT, -1, 14327619, g);
											cartoonX1 += Defaults.sf.stringWidth("/");
											
											UtilGraphics.drawString(String.valueOf(gameWorld.goodsIntroSecondShuZi[goodsIndex][i][0]), cartoonX1, y2, TOP_LEFT, -1, Defaults.goodsIntroShuZiColor[gameWorld.goodsIntroSecondShuZi[goodsIndex][i][1]], g);
										}
									}
								}
							}
							lineNum += arr1.length;
						}
					} else {
						if (i == begin) {//针对画进去line的情况
							for (int j = arr1.length - restNum; j < arr1.length; j++) {
								if(PetCombine.isPetCombinePreview && PetCombine.NewPetIntroLeft != null){
									int petCombinePreviewLeftW = PetCombine.NewPetIntroLeft[i].length()*Defaults.hzWidth;
									UtilGraphics.drawString(PetCombine.NewPetIntroLeft[i], x + 5, y + 5, 20, -1, 14327619, g);
									UtilGraphics.drawString(arr1[j], x + 5+petCombinePreviewLeftW, y + 5 + (j + lineNum) * sfh, 20, -1, ClientConstants.PETCOMBINE_PREVIEW_COLOR[colorIndexes[i]], g);
								}else{
									UtilGraphics.drawString(arr1[j], x + 5, y + 5 + (j - (arr1.length - restNum)) * sfh, 20, -1, Defaults.IntroColor[colorIndexes[i]], g);
								}
							}
							lineNum = restNum;
						} else {
							for (int j = 0; j < arr1.length; j++) {
								if (j + lineNum < ONE_DETAILFRAME_MAXCOUNT) {
									if (arr1[j].startsWith(VnNN.t("C\u1ea5p c\u01b0\u1eddng ho\u00e1:"))) {
										drawStrongLevelTag(g, arr1[j], x + 5, y + 10 + (j + lineNum) * sfh);//强化颜色检测更改
									} else {
										if(PetCombine.isPetCombinePreview && PetCombine.NewPetIntroLeft != null){
											UtilGraphics.drawString(PetCombine.NewPetIntroLeft[i], x + 5, y + 5 + (j + lineNum) * sfh, 20, -1, ClientConstants.PETCOMBINE_PREVIEW_COLOR[9], g);
											int petCombinePreviewLeftW = PetCombine.NewPetIntroLeft[i].length()*Defaults.hzWidth;
											UtilGraphics.drawString(arr1[j], x + 5+petCombinePreviewLeftW, y + 5 + (j + lineNum) * sfh, 20, -1, ClientConstants.PETCOMBINE_PREVIEW_COLOR[colorIndexes[i]], g);
										}else{
											UtilGraphics.drawString(arr1[j], x + 5, y + 5 + (j + lineNum) * sfh, 20, -1, ClientConstants.QUALITYCOLOR[colorIndexes[i]], g);
										}
									}
								}
							}
							lineNum += arr1.length;
						}
					}
				}

			}
		}
		// The scroll bar is drawn even when arr is empty.
		UtilGraphics.drawScrolBar(length, ONE_DETAILFRAME_MAXCOUNT, chosenIndex, this.CANVAS_W - 4, y, H - 1, g);
	}
	
	public void paintFunctionIntro(String string,int x,int y,Graphics g,int color, RoleGoods goods){
		paintFunctionIntro(string,x, y, g, color, goods, true);
	}
}
