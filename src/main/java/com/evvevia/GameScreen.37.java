package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Enumeration;
import java.util.Vector;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Main game canvas. State picks which handler gets a key or a tap. A keyCode of -1000 means no key
 * is waiting. Taps are first turned into key codes, so both inputs go through the same per-state
 * key logic.
 */
public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
    private final int sfh;
    private volatile int keyCode;
    private volatile boolean pressed;
    short State;
    public byte viewStateOfDialog;
    public byte pageOfDialog;
    boolean showIntro;
    public String chatContent;
    GameUI ui;
    private boolean isFaceShow;
    private boolean isEquipmentShow;
    public int attaMoney;
    private short worldMapDataId;
    private int chatPageLabW;
    private String[] firGame;
    public GUser gameworld_user;
    static GameScreen gameScreen;
    String EMAIL_WRITE_title;
    String EMAIL_WRITE_name;
    String EMAIL_WRITE_content;
    private final int CANVAS_W;
    public GameWorld gameWorld;
    private Texter inputText;
    Pack userpack;
    private GUser tmpUser;

    /**
     * Overlays are checked in a fixed order before any State handler: equipment, face, role death,
     * goods detail, skill detail, alert, menu, title menu, bulletin, list, then first-time screen.
     * Each one takes the key, clears it to -1000 and returns, so the handlers below never see it.
     * Moving a check changes which open overlay wins.
     */
    private void processKeyEvent() {
        // While lockKeyPress is set, the key is neither handled nor cleared, but guideManager at
        // the end still receives it.
        if (this.keyCode != -1000 && !Defaults.lockKeyPress) {
            // Keys that arrive while loading are dropped, because keyCode is still cleared to
            // -1000 after this block.
            if (this.gameWorld.loading == GameWorld.NOLOADING) {
                if (this.pressed) {//按压按键

                    if (this.isEquipmentShow) {
                        this.pressedEquip();
                        this.keyCode = -1000;
                        return;
                    }
                    if (this.isFaceShow) {
                        this.pressedOfDialogFace();
                        this.keyCode = -1000;
                        return;
                    }
                    if (this.State == 100) {
                        switch (this.keyCode) {
                            case -7:
                            case -6:
                            case -5:
                                // backLongin paths return before keyCode is reset and before
                                // guideManager is called.
                                this.backLongin();
                                return;
                        }
                    }
                    // The role death menu only takes keys in State 10. Key 35 from it opens the
                    // chat view (State 21), which matches the tap area that returns 35 in
                    // processPointerEvent.
                    if (this.gameWorld.RoleDeathCommTitleMenuOn && this.State == 10) {
                        this.onPressedOfRoleDeath();

                        if (this.keyCode == 35) {
                            this.setState((short) 21, true);
                        }
                        this.keyCode = -1000;
                        return;
                    }
                    if (this.gameWorld.commGoodsDetail) {
                        this.gameWorld.commGoodsDetail = this.pressedIntroOfEquipOrSkill();
                        this.keyCode = -1000;
                        return;
                    }
                    if (this.gameWorld.commSkillDetail) {
                        this.gameWorld.commSkillDetail = this.pressedIntroOfEquipOrSkill();
                        this.keyCode = -1000;
                        return;
                    }
                    if (this.gameWorld.commAlertOn) {
                        // A flag set with no object behind it is cleared here, so a stale flag
                        // cannot block all input. The menu, title menu and list checks below do
                        // the same.
                        if (this.gameWorld.commAlert != null) {
                            this.gameWorld.commAlert.KeyEvent(this.keyCode);
                        } else {
                            this.gameWorld.commAlertOn = false;
                        }
                        this.keyCode = -1000;
                        return;
                    }
                    if (this.gameWorld.commMenuOn) {
                        if (this.gameWorld.commMenu != null) {
                            this.gameWorld.commMenu.keyPressed(this.keyCode);
                        } else {
                            this.gameWorld.commMenuOn = false;
                        }
                        this.keyCode = -1000;
                        return;
                    }
                    if (this.gameWorld.commTitleMenuOn) {
                        if (this.gameWorld.commTitleMenu != null) {
                            this.gameWorld.commTitleMenu.keyEvent(this.keyCode);
                        } else {
                            this.gameWorld.commTitleMenuOn = false;
                        }
                        this.keyCode = -1000;
                        return;
                    }
                    if (this.gameWorld.commBulletinOn) {
                        this.onPressedBULLETIN_STATE();
                        this.keyCode = -1000;
                        return;
                    }
                    if (this.gameWorld.commListOn) {
                        if (this.gameWorld.commList != null) {
                            this.gameWorld.commList.keyEvent(this.keyCode);
                        } else {
                            this.gameWorld.commListOn = false;
                        }
                        this.keyCode = -1000;
                        return;
                    }
                    if (this.gameWorld.isFirstTimeJoinGame) {//如果是第一次游戏

                        // Only -5, -6 and -7 close the first-time screen. Any other key is still
                        // consumed.
                        if (this.keyCode == -6 || this.keyCode == -5 || this.keyCode == -7) {
                            this.firGame = null;
                            this.gameWorld.isFirstTimeJoinGame = false;
                        }
                        this.keyCode = -1000;
                        return;
                    }
                    // While inputType is positive, no State handler below sees the key, and it is
                    // cleared at the end.
                    if (this.inputType <= 0) {

                        if (this.State == 24) {
                            this.gameWorld.recharge.processkeyEvent(this.keyCode);
                        } else if (this.State == -10) {
                            if (this.gameWorld.rolelogin != null) {
                                this.gameWorld.rolelogin.tick(this.keyCode);
                            }
                        } else if (this.State == 31) {
                            boolean b;
                            // Going back to login from State 31 is only allowed while
                            // loginGameFlag is 0.
                            b = this.gameWorld.loginGameFlag == 0;
                            switch (this.keyCode) {

                                case -7:
                                case -5:
                                    if (b) {
                                        this.backLongin();
                                        return;
                                    }
                            }
                        } else {
                            if (this.State == 17 || this.State == 40 || this.State == 22) {
                                if (this.viewStateOfDialog == 1) {
                                    switch (this.keyCode) {
                                        case -7:
                                        case -6:
                                        case -5:
                                            this.backLongin();
                                            return;
                                    }
                                }
                            } else if (this.State == 5) {
                                switch (this.keyCode) {

                                    case -7:
                                    case -6:
                                    case -5:
                                        this.setState((short) 10, true);
                                }
                            } else if (this.State == 100) {
                                switch (this.keyCode) {
                                    case -7:
                                    case -6:
                                    case -5:
                                        this.backLongin();
                                        return;
                                }
                            } else {
                                if (this.State == -12) {
                                    switch (this.keyCode) {
                                        case -7:
                                        case -6:
                                        case -5:
                                            this.backLongin();
                                            return;
                                    }
                                }
                                if (this.State == 23) {
                                    this.onPressedOfGuestRegister();
                                } else if (this.State == 30) {
                                    this.onPressedOfDialogState();
                                } else if (this.State == 21) {
                                    this.onPressedOfChatViewState();
                                } else {

                                    // States 10 and 4 send the key to the world first and then to
                                    // the default-state handler.
                                    if (this.State != 10 && this.State != 4) {

                                        if (this.State == 11) {
                                            if (this.viewStateOfDialog == 0) {
                                                this.gameWorld.funcMenuManager.keyPressed(this.keyCode);
                                            } else if (this.viewStateOfDialog == 1) {
                                                switch (this.keyCode) {
                                                    case -7:
                                                    case -5:
                                                    case -6:
                                                        this.viewStateOfDialog = 0;
                                                }
                                            } else if (this.viewStateOfDialog == 2) {
                                                switch (this.keyCode) {
                                                    case -7:
                                                        this.viewStateOfDialog = 0;
                                                        break;
                                                    case -6:
                                                    case -5:
                                                        this.gameWorld.sendQuitGameMessage(false);
                                                }                                             
                                            }  else if (this.viewStateOfDialog == 3) {
                                                  switch (this.keyCode) {
                                                      case -7:
                                                          this.viewStateOfDialog = 0;
                                                          break;
                                                      case -6:
                                                      case -5:
                                                          this.viewStateOfDialog = 2;
                                                  }       
                                            }
                                        } else if (this.State == 101) {
                                            RoleInfoView.getInstance().keyProcess(this.keyCode, (short) 101);
                                        } else if (this.State == 3) {
                                            this.gameWorld.payGoodsMenu.keyPressed(this.keyCode);
                                        } else if (this.State == 9) {
                                            this.gameWorld.payGoodsMenu.keyPressed(this.keyCode);
                                        } else if (this.State == 43) {
                                            this.gameWorld.payGoodsMenu.keyPressed(this.keyCode);
                                        } else if (this.State == 16) {
                                            this.onPressedOfPlayerTalk();
                                        } else if (this.State == 18) {
                                            this.onPressedOfNpcFunction();
                                        } else if (this.State == 20) {
                                            this.onPressedOfNpcGuid();
                                        } else if (this.State == 99) {
                                            this.onPressedEMAIL_LIST_STATE();
                                        } else if (this.State == 42) {
                                            if (this.gameWorld.firstBulletin != null) {
                                                this.gameWorld.firstBulletin.keyEvent(this.keyCode);

                                                // With no tag action selected, -7 or -5 closes the
                                                // bulletin. Once a tag action is selected, only -7
                                                // closes it, so -5 is left to the bulletin itself.
                                                // newJionGame is cleared before switching to State
                                                // 10.
                                                if (this.gameWorld.firstBulletin.tagActionIndex == -1) {
                                                    if (this.keyCode == -7 || this.keyCode == -5) {
                                                        GameWorld.newJionGame = false;
                                                        this.setState((short) 10, true);
                                                    }
                                                } else if (this.keyCode == -7) {
                                                    GameWorld.newJionGame = false;
                                                    this.setState((short) 10, true);
                                                }
                                            }
                                        }                                        
                                        else if (this.State == 12) {
                                            this.gameWorld.starManager.keyPressed(this.keyCode);
                                        }
                                    } else {
                                        this.gameWorld.keyEvent(this.keyCode, this.pressed);
                                        this.onPressedOfDefaultState();
                                    }
                                }
                            }
                        }
                    }
                } else if (this.State == 10) {
                    this.gameWorld.keyEvent(this.keyCode, this.pressed);//监听按键时间
                }
            }
            this.keyCode = -1000;
        }
        if (this.gameWorld.guideManager != null) {
            this.gameWorld.guideManager.keyProcess(this.keyCode);
        }
    }

    /**
     * Runs only when no key is waiting. It turns a tap into a synthetic keyCode (-1 and -2 for up
     * and down, 35, -6, -7) that processKeyEvent then handles as a press.
     */
    private void processPointerEvent() {
        if (this.keyCode == -1000)
        {
            if (this.isEquipmentShow) {
                if (this.ui != null && this.ui.isSwitchToPageLable()) {
                    // The page label id minus 2 gives the pack type: for example, label id 3 loads
                    // pack icons for type 1.
                    this.getPackIcon((byte) (this.getUI_PageLable(this.ui.focus).id - 2));
                }
            } else if (this.isFaceShow) {
                this.pointerOfDialogFace();
            } else if (this.gameWorld.isFirstTimeJoinGame) {
                // A tap on the close area of the first-time screen becomes -7, which the key path
                // accepts at the first-time check.
                if (PointerUtil.isPointerInArea(Defaults.CANVAS_WW - this.sfh, Defaults.CANVAS_H - 50 - Defaults.sfh * 3, Defaults.hzWidth * 2, this.sfh * 2)) {
                    this.keyCode = -7;
                }
            }
                
            else if (this.gameWorld.loading == GameWorld.NOLOADING) {//加载完成后
                if (this.State == 100) {}
                if (this.gameWorld.RoleDeathCommTitleMenuOn && this.State != 21) {
                    if (PointerUtil.isPointerInArea(Defaults.CANVAS_WW - Defaults.sfh * 3, 242, Defaults.sfh * 6, Defaults.sfh)) {
                           this.keyCode = 35;
                      }
                }
                else if (this.gameWorld.commGoodsDetail ||this.gameWorld.commSkillDetail || this.gameWorld.commAlertOn) {
                                             
                } else if (this.gameWorld.commMenuOn) {
                    if (this.gameWorld.commMenu != null) {
                        this.keyCode = this.gameWorld.commMenu.pointer();
                    } else {
                        this.gameWorld.commMenuOn = false;
                    }
                } else if (this.gameWorld.commTitleMenuOn || this.gameWorld.commBulletinOn || this.gameWorld.commListOn) {
                    
                } else if (this.inputType <= 0) {
                    if (this.State == -10) {
                        this.keyCode = this.gameWorld.rolelogin.pointer();
                    } else if (this.State == 31) {
                        // With loginGameFlag 0, the tap is ignored and the God of War check below
                        // is skipped too.
                        if (this.gameWorld.loginGameFlag == 0) {
                            return;
                        }
                    } else {
                        if (this.State == 17 || this.State == 40 || this.State == 22) {
                            
                        } else if (this.State != 5 && this.State != 100 && this.State != -12 && this.State != 23) {
                            if (this.State == 24) {
                                this.keyCode = this.gameWorld.recharge.pointer();
                            } else if (this.State == 30) {
                                this.pointerOfDialog();                
                            } else if (this.State == 21) {
                                // Number of chat rows that fit below the tabs: for example, height
                                // 320 and sfh 16 give (320 - 112) / 16 = 13 rows, starting at y
                                // 56.
                                int i = (Defaults.CANVAS_H - 112) / Defaults.sfh;

                                if (this.viewStateOfDialog == 0) {
                                    if (PointerUtil.isPointerUpArrow_FullScreen()) {//向上
                                        this.keyCode = -1;
                                    } else if (PointerUtil.isPointerDownArrow_FullScreen()) {//向下
                                        this.keyCode = -2;
                                    } else if (PointerUtil.isPointerInArea(0, 28, this.CANVAS_W, 28)) {
                                        // Tab index is the tap x divided by tab width: x 130 with
                                        // tabs 60 wide selects page 2. Switching pages resets the
                                        // chat focus.
                                        byte tmpPage = (byte) (PointerUtil.releaseX / this.chatPageLabW);

                                        if (this.pageOfDialog != tmpPage) {
                                            GameScreen.focusOfDialog = 0;
                                            this.pageOfDialog = tmpPage;
                                        }
                                    } else if (PointerUtil.isPointerInArea(Defaults.CANVAS_WW - 50, Defaults.CANVAS_H - 28, 100, Defaults.sfh)) {
                                        this.keyCode = 35;
                                    } else if (PointerUtil.isPointerInArea(0, 56, this.CANVAS_W, i * Defaults.sfh)) {//聊天区
                                        byte tmpFocus = -1;
                                        Vector v_chat = this.gameWorld.chatVector[this.pageOfDialog];

                                        // Both bounds at 0 means no messages are listed. The
                                        // return also skips the God of War check.
                                        if (this.vectorEndNum == 0 && this.vectorStartNum == 0) {
                                            return;
                                        }
                                        // Scans shown messages from vectorEndNum up to
                                        // vectorStartNum inclusive. The first message hit takes
                                        // focus, opens the chat menu and sends -6.
                                        for (int j = this.vectorEndNum; j <= this.vectorStartNum; ++j) {
                                            if (((ChatMessage) v_chat.elementAt(j)) != null && ((ChatMessage) v_chat.elementAt(j)).isPointed()) {
                                                tmpFocus = (byte) j;
                                                break;
                                            }
                                        }

                                        if (tmpFocus != -1) {
                                            GameScreen.focusOfDialog = tmpFocus;
                                            VnPad.chatMoMenu();
                                            this.keyCode = -6;
                                        }
                                    }
                                } else if ((this.viewStateOfDialog == 1 || this.viewStateOfDialog == 3) && !VnPad.chatBoCham()) {
                                    if (!this.showIntro) {
                                        this.keyCode = this.gameWorld.funcMenuManager.pointer();
                                    } else if (PointerUtil.isPointerUpArrow_FullScreen()) {//向上
                                        this.keyCode = -1;
                                    } else if (PointerUtil.isPointerDownArrow_FullScreen()) {//向下
                                        this.keyCode = -2;
                                    } else {
                                        // When the intro is shown, a tap off the arrows produces
                                        // no key.
                                        this.keyCode = -1000;
                                    }
                                }
                            } else if (this.State == 10 || this.State == 4) {
                                this.keyCode = this.pointerOfDefaultState();
                            } else if (this.State == 11) {
                                if (this.viewStateOfDialog == 0) {
                                    this.keyCode = this.gameWorld.funcMenuManager.pointer();
                                } else if (this.viewStateOfDialog != 1 && this.viewStateOfDialog != 2 && this.viewStateOfDialog == 3) {
                                    
                                }
                            } else if (this.State == 3) {
                                this.keyCode = this.gameWorld.payGoodsMenu.pointer();
                            } else if (this.State == 9) {
                                this.keyCode = this.gameWorld.payGoodsMenu.pointer();
                            } else if (this.State == 43) {
                                if (!this.gameWorld.commBulletinOn) {
                                    this.keyCode = this.gameWorld.payGoodsMenu.pointer();
                                }
                            } else if (this.State == 16) {
                                this.keyCode = this.gameWorld.funcMenuManager.pointer();
                            } else if (this.State == 101 && RoleInfoView.getInstance().isMenu()) {
                                this.keyCode = this.gameWorld.funcMenuManager.pointer();
                            } else if (this.State == 18) {
                                this.keyCode = this.pointerOfNpcFunction();
                            } else if (this.State == 20) {
                                
                            } else if (this.State == 99) {
                                
                            }
                        }
                    }

                    // Applies in every state that reaches this point. A tap on the button toggles
                    // the list, and a list request is sent only when it opens. Setting the release
                    // point to -1 stops this same tap from being handled again.
                    if (drawGodofWarList) { //战神排行全局点击
                        GodofWarList theGodofWarList = GodofWarList.getInstance();
                        if (PointerUtil.isPointerInArea(theGodofWarList.getX_imagebutton(), PointerUtil.releaseX, theGodofWarList.getY_imagebutton(), PointerUtil.releaseY, theGodofWarList.getImage().getWidth(), theGodofWarList.getImage().getHeight())) {
                            theGodofWarList.setShow(!GodofWarList.getInstance().isShow());
                            if(GodofWarList.getInstance().isShow())
                            {GodofWarList.getInstance().send_GOD_OF_WAR_LIST_MESSAGE();
                            }
                            PointerUtil.releaseX = -1;
                            PointerUtil.releaseY = -1;
                        }
                    }
                }
            }
        }
    }

    private byte inputType;
    private FormContr formcont;
    public static byte focusOfDialog;
    private boolean isReSeclectActor;
    private String[] mapName;
    int vectorEndNum;
    int vectorStartNum;

    /**
     * Clears the dialog page, focus and icon cache first so icons from the last shortcut page do
     * not remain. id 0 loads the outfit in slot 4 plus skill icons, 1 and 3 load pack types 1 and
     * 4, and 2 loads function icons.
     */
    private void readyKuaiJieIconGoods(byte id) {
        short[] icon;
        int i = (int) 0L;

        this.pageOfDialog = 0;
        focusOfDialog = 0;
        this.gameWorld.iconHash.clear();
        if (id == 0) {
            if (this.gameworld_user.outFitOn[4] != null) {
                this.gameWorld.getOneGoodIcon((byte) 0, this.gameworld_user.outFitOn[4].getIconId());
            }
            // The array is sized to onSkillList and filled in enumeration order, so icon i belongs
            // to the i-th skill.
            icon = new short[this.gameworld_user.onSkillList.size()];
            Enumeration skill_enu = this.gameworld_user.onSkillList.elements();

            while (skill_enu.hasMoreElements()) {
                icon[i] = ((RoleSkill) skill_enu.nextElement()).iconId;
                ++i;
            }
            this.gameWorld.getGoodsIcon((byte) 5, icon, true);
        } else if (id == 1) {
            this.getPackIcon((byte) 1);
        } else if (id == 2) {
            this.gameWorld.getGoodsIcon((byte) 6, ClientConstants.IMAGE_FUNCTION_ICONLIST, true);
        } else if (id == 3) {
            this.getPackIcon((byte) 4);
        }
    }

    private String worldMapName;
    private GWorldMap worldMap;
    public boolean drawGodofWarList = false;

    private void readyWorldMap(boolean flag) {
        this.worldMapName = this.mapName[this.worldMapDataId - 1];
        // flag true loads overview map "1" and places the marker by map data id (type 0).
        // Otherwise it loads this map and places the marker by the current scene id (type 1).
        if (flag) {
            this.worldMapName = this.mapName[0];
            this.worldMap = (GWorldMap) GDataManager.getObjectData(GDataManager.DATATYPE_WORLDMAP, "1", false);
            this.worldMap.setWorldLocationByType(0, this.worldMapDataId);
        } else {
            this.worldMap = (GWorldMap) GDataManager.getObjectData(GDataManager.DATATYPE_WORLDMAP, String.valueOf(this.worldMapDataId), false);
            this.worldMap.setWorldLocationByType(1, this.gameWorld.scene.intId);
        }
    }

    /**
     * The game loop is stopped before resources are freed. The static gameScreen is cleared last.
     */
    private void release() {
        this.stop();
        if (this.gameWorld.scene.mapBuffer != null) {
            this.gameWorld.scene.mapBuffer.releaseImgBuffer();
        }

        this.gameWorld.release();
        Defaults.releaseGameUI();
        FunctionSetManager.getInstance().release();
        ShenQi.getInstance().clear();
        ShiZhuangCiXiuSet.getInstance().clear();
        gameScreen = null;
    }

    private void releaseNpc() {
        if (this.gameWorld.npcName != null) {
            for (int i = 0; i < this.gameWorld.npcName.length; ++i) {
                this.gameWorld.npcName[i] = null;
            }
            this.gameWorld.npcName = null;
        }
        if (this.gameWorld.npcFlag != null) {
            for (int i = 0; i < this.gameWorld.npcFlag.length; ++i) {
                this.gameWorld.npcFlag[i] = 0;
            }
            this.gameWorld.npcFlag = null;
        }
        if (this.gameWorld.npcId != null) {
            for (int i = 0; i < this.gameWorld.npcId.length; ++i) {
                this.gameWorld.npcId[i] = 0;
            }
            this.gameWorld.npcId = null;
        }
        if (this.gameWorld.npcFunctionId != null) {
            for (int i = 0; i < this.gameWorld.npcFunctionId.length; ++i) {
                this.gameWorld.npcFunctionId[i] = 0;
            }
            this.gameWorld.npcFunctionId = null;
        }
        this.gameWorld.attrOpenBack = false;
        this.gameWorld.attrOpenNpc = false;
    }

    /**
     * Tears down the current role and returns to role selection.
     */
    private void reloadRole() {
        FunctionSetManager.getInstance().release();
        this.gameworld_user.gearScoreSum = 0;
        this.gameWorld.canDrawAwardImage = false;

        this.gameWorld.scene.release();
        // -1 marks that no scene is loaded.
        this.gameWorld.scene.intId = -1;
        this.gameworld_user.release();
        this.gameWorld.funcMenuManager.setCrntMenuTreeId((byte) -1);
        this.gameWorld.starManager.releaseCache();

        this.isReSeclectActor = true;
        // RoleLogin must exist before State -10 is entered: the key path calls it only after a
        // null check, but the tap path calls rolelogin.pointer() without one.
        this.gameWorld.rolelogin = new RoleLogin(this.gameWorld);
        Defaults.soundPlayer.destroy();//销毁播放器的音乐

        this.setState((short) -10, true);
        Defaults.getCommonUIImage();

    }

    private void resetEmailWriteContent() {
        EMAIL_WRITE_name = "";
        EMAIL_WRITE_content = "";
        EMAIL_WRITE_title = "";

        attaMoney = 0;

    }

    /**
     * Keeps the recipient and attaMoney, so only title and body are cleared.
     */
    private void resetEmailWriteContentExceptName() {
        EMAIL_WRITE_content = "";
        EMAIL_WRITE_title = "";

    }

    UI_Menu menu;
    UI_Menu menu2;
    GameUI ui2;
    /**
     * Each field is released and then nulled, so calling this twice is harmless.
     */
    private void resetUI() {
        if (this.ui != null) {
            this.ui.release();
            this.ui = null;
        }
        if (this.ui2 != null) {
            this.ui2.release();
            this.ui2 = null;
        }
        if (this.menu != null) {
            this.menu.release();
            this.menu = null;
        }
        if (this.menu2 != null) {
            this.menu2.release();
            this.menu2 = null;
        }
        if (this.tmpUser != null) {
            this.tmpUser.release();
            this.tmpUser = null;
        }
    }

    private void runUItest() {
    }

    /**
     * Opens the text input empty with maxLength as its limit. lockMun chooses between setMunLock
     * and clearMunLock.
     */
    private void setInput(int maxLength, boolean lockMun) {
        Texter myText = this.inputText;

        myText.setInputModeViewXY(300, 400);
        myText.enable = true;
        myText.text = this;
        myText.setText("");
        myText.setInputLength(maxLength);
        if (lockMun) {
            myText.setMunLock();
        } else {
            myText.clearMunLock();
        }
    }

    /**
     * Reorders goods so that slot i holds goods[id_list[i]], and clears the slots after the list.
     * Any good not listed is dropped. Example: id_list {2,0} on {A,B,C} gives {C,A,null}.
     */
    private void sortGoods(byte[] id_list, Object[] goods) {
        if (id_list == null || goods == null) {
            return;
        }
        int id_len = id_list.length;
        int good_len = goods.length;

        // An empty list, empty goods, or a list longer than goods leaves goods unchanged.
        if (id_len < 1 || good_len < 1 || id_len > good_len) {
            return;
        }
        // Copying through tmp keeps reads from seeing slots already overwritten. Each id must be a
        // valid index into goods.
        Object[] tmp = new Object[good_len];

        for (int i = 0; i < id_len; i++) {
            tmp[i] = goods[id_list[i]];
        }
        System.arraycopy(tmp, 0, goods, 0, id_len);
        for (int i = id_len; i < good_len; i++) {
            goods[i] = null;
        }
    }

    private void sortPackGoods() {
        byte sortType = this.gameWorld.typeRoleGoodsSort;
        byte[] sortList = this.gameWorld.roleGoosdsSortlist;

        // Types 0 to 4 sort the matching pack block, 5 sorts the depot list, and any other type
        // does nothing.
        switch (sortType) {
            case 0:
                this.sortGoods(sortList, this.userpack.outFitBagBlock);
                break;
            case 1:
                this.sortGoods(sortList, this.userpack.drugBagBlock);
                break;
            case 2:
                this.sortGoods(sortList, this.userpack.materialBagBlock);
                break;
            case 3:
                this.sortGoods(sortList, this.userpack.questBagBlock);
                break;
            case 4:
                this.sortGoods(sortList, this.userpack.miscBagBlock);
                break;
            case 5:
                this.sortGoods(sortList, this.gameWorld.depotNpcGoodsList);
                break;
        }
    }

    /**
     * Checks the typed split amount against the selected stack. An empty input passes through as
     * it is. A missing box or item sets chatContent to "".
     */
    private void splitItems(String inputstr) {
        UI_GoodsBox box = this.getUI_GoodsBoxInPageLabel(this.ui.focus, 0);

        if (box == null) {
            this.chatContent = "";
            return;
        }
        RoleGoods rgg = box.getIndexGood();
        if (rgg == null) {
            this.chatContent = "";
            return;
        }
        if (UtilString.empty(inputstr)) {
            this.chatContent = inputstr;
            return;
        }
        // Expects digits only: text that is not a number throws NumberFormatException.
        if (Integer.parseInt(inputstr) <= rgg.getNum()) {
            this.chatContent = inputstr;
        } else {
            this.gameWorld.alertManager.addMsg(VnNN.t("Số nhập vượt số đang có"));
            this.chatContent = String.valueOf(rgg.getNum());
            this.inputText.setText(this.chatContent);
        }

    }

    private void startMain() {
        formcont = null;

        GDataManager.SystemGC();
    }

    private void startMeltingVerify() {
          UI_GoodsBox packUI;
          
          // Focus 0 is a goods box itself; any other focus is a page label, and its first goods
          // box is used.
          if (this.ui.focus == 0) {
              packUI = this.getUI_GoodsBox(this.ui.focus);
          } else {
            packUI = this.getUI_PageLable(this.ui.focus).getUI_Goods(0);
          }
        byte index = packUI.getIndex();
          // The fusion request is sent only when the slot holds a good. The dialog focus is reset
          // either way.
          if (packUI.getIndexGood() != null) {
            this.gameWorld.send_ROLE_OUTFIT_FUSION_CHOOSELIST(getItemType(this.ui.focus), getItemBlockId(this.ui.focus, index));
          }
        focusOfDialog = 0;
    }
}
