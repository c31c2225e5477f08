package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Screen controller for the game canvas. State picks the screen, dialogId picks the dialog inside
 * state 30, and setState keeps both mirrored into gameWorld.
 */
public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder{
    
    private boolean soundStop = false;
    
    //GameState
    short State;
    short PreState;
    public short dialogId;
    public short preDialogId;
    
    UI_Menu menu;
    
    private Image waitback;
    String []chatContentArray;
    private FormContr formcont;
    private Alert myAlert;
    
    public boolean mainRun;
    commForm commAlert;
    
    private byte disPlayDelay;
    
    private int duelTick;
    
    private int iOpeningAnimationTextY;
    
    public static boolean isInRoleLogin = false;
    
	public static byte showEquipmentIntroIndex;
	/** 是否显示人物属性*/
    private boolean isEquipmentShow;
    private boolean isFaceShow;
    private byte chatTypeLast;
    
	public byte refiningMinFocuseIndex;
	public String[] attributeName;
	public String[] nextLevel;
	public String[] maxLevel;
	public short[] refingDGearScore;

    /**
     * Does nothing while gameWorld is null. When isChange is true, a state's entry actions run
     * even if it equals the current State. Some cases call setState again, so State may differ
     * from the argument on return.
     */
    public void setState(short state, boolean isChange) {
        if (gameWorld != null) {
            resetUI();
            if(state ==30){
                Defaults.getDialogImg();
            }else{
                Defaults.releaseDialogImg();
            }
            // States that isBelongWithoutKey accepts hide the soft keyboard. All other states show
            // it if it is hidden.
            if (isBelongWithoutKey(state)) {
                SoftKeyboard.getInstance().setVisible(false);
            } else {
                if(!SoftKeyboard.getInstance().isVisible()){
                    SoftKeyboard.getInstance().setVisible(true);
                }
            }
            // The chat (21), dialog (30) and state 100 screens keep the top scroll message. Every
            // other state clears it.
            if (state == 21 || state == 30 || state == 100) {
                ;
            } else {
                gameWorld.alertManager.clearTopScroll();
            }
            boolean stateChanged = false;
            // PreState changes only on a real transition, so setting the same state twice keeps
            // the earlier PreState.
            if (state != State) {
                PreState = State;
                State = state;
                stateChanged = true;
            }
            gameWorld.gameScreenPreState = PreState;
            gameWorld.gameScreenState = State;
            // Going from dialog 123 to dialog 13 is undone, so dialog 123 stays open.
            if (preDialogId == 123 && dialogId == 13) {
                dialogId = preDialogId;
            }
            // Page, focus and view indexes reset only when the dialog or the state changed.
            // Re-entering the same screen keeps the cursor.
            if (dialogId != preDialogId || stateChanged) {
                gameWorld.dialogId = dialogId;
                showEquipmentIntroIndex = 0;
                pageOfDialog = 0;
                pageOfDialogL2 = 0;
                pageOfDialogL3 = 0;
                focusOfDialog = 0;
                focusOfDialogL2 = 0;
                focusOfDialogL3 = 0;
                focusOfDialogL4 = 0;
                focusOfList = 0;
                viewStateOfDialogL2 = 0;
                viewStateOfDialogL3 = 0;
                viewStateOfDialog = 0;
            }
            
            UtilGraphics.loading_leng_cur = 0;
            restartScrossTick = 0;
            if (isChange) {
                switch (State) {
                    default:
                    break;
                        
                    case -11://解决返回到登陆界面的情况
                        gameWorld.clearAllAlert();//清除服务器发回的Alert
                        Defaults.FromGameServer = true;
                        backLongin();
                        break;
                    case -10: {//普通的返回到选择角色界面
                        isInRoleLogin = true;
                        gameWorld.clearAllAlert();//清除角色选择界面上的Alert
                        gameWorld.rolelogin.sendGetPlayerListMessage(this.isReSeclectActor);
                        this.isReSeclectActor = false;
                        gameWorld.rolelogin.setViewScreen((byte) 9, (byte) 6);
                        break;
                    }
                    case 2:
                        // The trade object is created only once and reused afterwards. Then the
                        // call re-enters setState to open trade dialog 43 in state 30.
                        if (gameWorld.roleTrade == null) {
                            gameWorld.roleTrade = new RoleTradeObject(gameWorld);
                            gameWorld.roleTrade.tradedName = gameWorld.QuestTradeRoleName;
                            gameWorld.roleTrade.tradedGrade = gameWorld.QuestTradedGrade;
                        }
                        dialogId = 43;
                        setState((short) 30, true);
                        break;
                    case 3://付款或充值页面
                        gameWorld.payGoodsMenu.setGameScreen(this);
                        gameWorld.payGoodsMenu.init();
                        break;
                    case 4:
                        //duel开始
                        duelTick = gameworld_tickCounter;
                        break;
                    case 10:
                        Defaults.createMoneyIcon(false);
                        Defaults.createPosImge(false);
                        Defaults.releaseUIImg();//释放UI图片
                        UtilGraphics.releaseLoadingUI();
                        this.clearGotoDialgFlag();
                        showIntro = false;
                        if(gameWorld.isFirstTimeJoinGame == true) {
                            iOpeningAnimationTextY = 50;
                        }
                        if (gameWorld.starManager.isHasQuickShowAlert()) {
                            gameWorld.starManager.clearQuickShow();
                            // The nested call makes 12 the current state. The return skips the
                            // auto-walk check below, which the nested call has already run.
                            this.setState((short) 12, false);
                            return;
                        }
                    break;
                    case 11:
                        this.initPoPMenu_lv1();
                        break;
                    case 12:
                        gameWorld.starManager.open();
                        break;
                    case 16:
                        gameWorld.funcMenuManager.setMenuTree((byte) 2, false);
                        gameWorld.funcMenuManager.initTreeMenu();
                        gameWorld.funcMenuManager.lockRole(gameWorld.selectPlayer.name, gameWorld.selectPlayer.intId);
                        break;
                    case 17:
                        gameWorld.clearAllAlert();
                        // The join message is sent only while the TCP link is open. The loading
                        // image is still changed either way.
                        if (TcpNetwork.tcpOpen) {
                            //加入游戏服务器
                            if (Defaults.isGuest) {
                                gameWorld.sendJoinGameMessage(Defaults.userInfo[4], Defaults.userInfo[5], Defaults.userInfo[6]);
                            } else {
                                //使用快速登陆
                                if (Defaults.isUserQuickLogin) {
                                    Defaults.isUserQuickLogin = false;
                                    gameWorld.sendJoinGameMessage(Defaults.userInfo[2], Defaults.userInfo[1], Integer.toString(Defaults.User_Quick_Login_Role_ID));
                                } else {
                                    gameWorld.sendJoinGameMessage(Defaults.userInfo[2], Defaults.userInfo[1], Defaults.playerInfo[Defaults.ROLEID]);
                                }
                            }
                        }
                        waitback = Util.createImage("/load_" + tagChange + ".png");
                        // tagChange cycles through 0 to 3 to pick /load_0.png to /load_3.png. At 3
                        // the increment gives 4, which is past 3, so it wraps to 0.
                        tagChange = (++tagChange > 3) ? (byte) 0 : tagChange;
                    break;
                    case 18:
                        GameWorld.iconHash.clear();
                        break;
                    case 30://对话界面
                        setDialogState(dialogId);
                        break;
                    case 21://聊天界面
                        pageOfDialog = chatTypeLast;
                        // Focus goes to the newest chat line, capped at CHAT_VECTORSIZE - 1. An
                        // empty channel gives -1, which the check below raises to 0.
                        if (gameWorld.chatVector[pageOfDialog].size() > ClientConstants.CHAT_VECTORSIZE[pageOfDialog]) {
                            focusOfDialog = (byte)(ClientConstants.CHAT_VECTORSIZE[pageOfDialog] - 1);
                        }else{
                            focusOfDialog = (byte)(gameWorld.chatVector[pageOfDialog].size() - 1);
                        }
                        if(focusOfDialog < 0) {
                        	focusOfDialog = 0;
                        }
                        gameWorld.setChatState(pageOfDialog, focusOfDialog);
                        break;
                    case 22:
                        // Going to state 31 sends the login message before the loading image is
                        // picked. By the time the image loads, State is already 31.
                        setState((short) 31, true);
                        waitback = Util.createImage("/load_" + tagChange + ".png");
                        tagChange = (++tagChange > 3) ? (byte) 0 : tagChange;
                    break;
                    case 23:
                        this.showFormContr(16, true, null, 0);
                    break;
                    case 31:
                        gameWorld.sendLoginGameMessage(Defaults.isGuest);
                    break;
                    case 40:
                        gameWorld.clearAllAlert();
                        waitback = Util.createImage("/load_" + tagChange + ".png");
                        tagChange = (++tagChange > 3) ? (byte) 0 : tagChange;
                    break;
                    case 99://email菜单
                        menu = new UI_Menu(eMAIL_MENU);
                    break;
                    case 100:
                        this.gameWorld.loading = GameWorld.NOLOADING;
                        this.gameWorld.clearAllAlert();
                        break;
                }
            } else {
                switch (State) {
                    case 10:
                        clearGotoDialgFlag();
                        showIntro = false;
                        pageOfDialog = 0;
                        focusOfDialog = 0;
                        viewStateOfDialog = 0;
                        if(gameWorld.isFirstTimeJoinGame == true) {
                            iOpeningAnimationTextY = 50;
                        }
                        if (gameWorld.starManager.isHasQuickShowAlert()) {
                            gameWorld.starManager.clearQuickShow();
                            // There is no return here, so the auto-walk check below runs again,
                            // now for state 12.
                            this.setState((short) 12, false);
                        }
                    break;
                    case 11:
                        GameWorld.iconHash.clear();
                        gameWorld.payGoodsMenu = null;
                        this.initPoPMenu_lv1();
                        break;
                    default:
                        break;
                }
            }
            // Any state other than the main screen (10) stops an auto-walk in progress.
            if (State != 10 && gameWorld.stillMove) {
                clearAutoWalk();
            }
        }//if != null
    }
    
    /**
     * The text is read as gold and copper at 100 copper per gold, so "3" and "25" give 325.
     * Non-numeric text throws NumberFormatException.
     */
    public void setTradeMoney(){
		UI_MoneyBox moneyBox=getUI_MoneyBox(7);
		int Gold=Integer.parseInt(chatContentArray[0]);
		int Copper=Integer.parseInt(chatContentArray[1]);
		moneyBox.money=Gold*100+Copper;
	}
    
    public void showAlert(String content,int time) {
        // A new Alert is built on every call. The content and timeout are never carried over from
        // the last one.
        if (myAlert == null) {
            myAlert = new Alert("");
        } else {
            myAlert = null;
            myAlert = new Alert("");
        }
        myAlert.setString(content);
        myAlert.setTimeout(time);
        GameCanvasController.getInstance().setCurrent(this.myAlert);
    }
    
    public void showCanvas() {
        gameWorld.commFormOn = false;//通用表单已经关闭
        gameWorld.setLoadingState( GameWorld.NOLOADING);
        GameCanvasController.getInstance().setCurrent(this);
        // The keyboard stays hidden only in key-less states while neither the equipment view nor
        // the face view is shown.
        if (isBelongWithoutKey( State) && !isEquipmentShow && !isFaceShow) {
            SoftKeyboard.getInstance().setVisible(false);
        } else {
            if(!SoftKeyboard.getInstance().isVisible()){
            	SoftKeyboard.getInstance().setVisible(true);
            }
        }
        startMain();
        disPlayDelay = 4;
    }
    
    public void showCommAlert(commForm com) {
        // mainRun is cleared before the common form takes the display.
        this.mainRun = false;
        commAlert = com;
        GameCanvasController.getInstance().setCurrent(this.commAlert);
    }
    
    public void showFormContr(int formType,boolean isActly,String text,int flagNumb) {
        //判断是否开启了
        formcont = null;
        // Type 1 maps flagNumb 2 to 6 onto system-setting slots 3, 0, 2, 1 and 4. A channel the
        // player turned off shows a message and no form opens. Other flag values skip the check.
        if(formType == 1){
            int index = -1;
            switch(flagNumb){
                case 2:
                    index = 3;
                    break;
                case 3:
                    index = 0;
                    break;
                case 4:
                    index = 2;
                    break;
                case 5:
                    index = 1;
                    break;
                case 6:
                    index = 4;
                    break;
            }
            if(index != -1){
                if(!Defaults.testOpenSystemSet((byte) 1, (byte)index)){
                    gameWorld.alertManager.addMsg(VnNN.t("Bạn đã tắt kênh này, hãy mở kênh rồi nói."));
                    return ;
                }
            }
        }
        this.keyReleased(-1000);
        formcont = new FormContr(formType, isActly, text, this,flagNumb);
        GameCanvasController.getInstance().setCurrent(formcont);
    }
    
    @Override
    protected void showNotify() {
        // Music restarts on resume only if it was stopped, sound is on and a track is set, and
        // never in states 7 or -10. Clearing soundStop keeps it to one restart per stop.
        if (SoundPlayer.sSoundSwitch && (Defaults.musicId) >= 0) {
            if (State != 7 &&
                State != -10 &&
                soundStop) {
                Defaults.soundPlayer.playMIDI("/mid/" + (Defaults.musicId) + ".mid");
                soundStop = false;
            }
        }
    }
    
    private String[] firGame;
    public void splitFirstGame() {
        String game = VnNN.t("|    Năm Hồng Vũ thứ 27 đời Đại Minh, giang hồ bỗng truyền \u201cCửu Âm Cửu Dương tái hiện, chủ nhân giang sơn lại đổi\u201d.|    Một hòn đá làm dậy sóng, từ triều đình đến giang hồ, cả Đại Minh chìm trong gió tanh mưa máu!|    Khi ấy thế lực Nguyên triều tàn dư bị vua Minh lật đổ rút về Mạc Bắc, đối đầu quân Minh, sử gọi là Bắc Nguyên. Thế lực Bắc Nguyên không cam bị thay, luôn chờ cơ chiếm lại Trung Nguyên. Không có kế hay, chúng muốn mượn tà giáo địa phương: Vu Thánh giáo để mê hoặc giang hồ hiệu mệnh. Lời đồn càng lúc càng thắng, Vu Thánh giáo ở Mạc Bắc cấu kết Bắc Nguyên, phái cao thủ khiêu chiến võ lâm Trung Nguyên, lại dùng âm mưu quỷ quyệt châm ngòi ân oán các môn phái, nhân cơ hội suy yếu Đại Minh.|    Ba đại thái đấu Thiếu Lâm, Võ Đang, Cái Bang cùng sáu đại môn phái Vô Hoa Đảo, Phiêu Miểu Cung, Thiên Ma Môn, Hiên Viên Xã, Tiêu Dao Phái, Thiết Huyết Môn vì thế mà ngầm dậy sóng!|    Trong triều nhà Minh, thái tử Chu Doãn Văn và Yến Vương Chu Đệ tranh ngôi càng lúc càng liệt. Trong muôn vàn mâu thuẫn, loạn thế võ lâm, âm mưu đầu tiên của Vu Thánh giáo lặng lẽ ập đến…… Thân là đệ tử sáu đại môn phái, bước lên hành trình dũng giả!");
        // '|' marks a paragraph break. Lines wrap to the canvas width minus a 12-pixel margin.
        firGame = UtilString.split(game, Defaults.CANVAS_W - 12, '|');
    }
    
    private byte topAletIntroTick;
    public void startShowTopAletIntro() {
        // 0 lies outside the 1 to 40 window below, so the intro stays hidden until the tick moves
        // forward.
        topAletIntroTick = 0;
    }
    public boolean stillOnScreen() {
        return dialogId == 31;
    }
    
    boolean showIntro;
    
    public boolean testShowTopAletIntro() {
        return topAletIntroTick >= 1 && topAletIntroTick <= 40;
    }
    private boolean isReSeclectActor;
    
    private byte tagChange;//图片切换
    public byte pageOfDialog;
    public byte pageOfDialogL2;
    private byte pageOfDialogL3;
    public static byte focusOfDialog;
    public byte focusOfDialogL2;
    byte focusOfDialogL3;
    private byte focusOfDialogL4;
    public byte focusOfList;
    
    //2级界面
    public byte viewStateOfDialogL2;
    //3级界面
    public byte viewStateOfDialogL3;
    public byte viewStateOfDialog;

    String[] eMAIL_MENU;

    int restartScrossTick;
    private Graphics g;
    public GameWorld gameWorld;
    
    class ActivityTakeOut extends Form implements CommandListener {

        private Command okCmd = new Command(VnNN.t("Xác nhận"), Command.STOP, 1);
        private Command cancelCmd = new Command(VnNN.t("Quay lại"), Command.BACK, 1);
        /**
         * This is built when the form is created, from the current payGoodsMenu selection, so
         * payGoodsMenu must not be null then. Column 3 of that entry is the description text.
         */
        private StringItem Desc = new StringItem(VnNN.t("Giải thích"),gameWorld.Activity_Container[(int)gameWorld.payGoodsMenu.MenuLv1Indes]
                                                 [(int)gameWorld.payGoodsMenu.MenuLv2Indes]
                                                 [3]);
    
        private TextField inPTF;
        
        public ActivityTakeOut(String pass) {
            super(VnNN.t("Khẩu lệnh"));
            inPTF = new TextField(VnNN.t("Xin nhập khẩu lệnh："), pass, 50, TextField.ANY);
            this.append(Desc);
            this.append(inPTF);
            this.addCommand(okCmd);
            this.addCommand(cancelCmd);
            this.setCommandListener(this);
        }
        
        @Override
        public void commandAction(Command com, Displayable dis) {
            if (com == okCmd) {//点确定--
                // Empty input shows a 2-second alert and leaves the form open.
                if (UtilString.empty(inPTF.getString())) {
                    //空
                    showAlert(VnNN.t("Muốn làm đặc vụ？ Khẩu lệnh rốt cuộc là gì？"), 2000);
                } else {
                    showCanvas();
                }
            }else if(com == cancelCmd){
                showCanvas();
            }
        }
    }

    //刷新间隔
    private int gameworld_tickCounter;
		
    /**
     * refiningMinFocuseIndex must be at least 1, because the gear score goes in the row just
     * before it. Attribute rows follow from refiningMinFocuseIndex onward. refingDGearScore,
     * nextLevel and maxLevel must each be at least as long as attributeName.
     */
    public void updataRefingIntro(int attributeIndex,int index){
        final byte refiningMinFocuseIndex = this.refiningMinFocuseIndex;
        gameWorld.goodsIntro[attributeIndex][refiningMinFocuseIndex - 1] = this.getGearScoreInRefing();
		
        if(attributeName!=null){
			for(int i=0;i<attributeName.length;i++){
				String ms;
				if(this.refingDGearScore[i] <0){
					ms = attributeName[i];
				}else{
					// Only the selected attribute shows its next level along with its max level.
					if(i == index){
						ms = attributeName[i] + this.nextLevel[i] + this.maxLevel[i];
					}else{
						ms = attributeName[i] + this.maxLevel[i];
					}
					gameWorld.goodsIntro[attributeIndex][refiningMinFocuseIndex + i] = ms;
				}
			}
		}
	}
    
    
    public void vnVe() {
        // The soft keyboard is drawn after the screen so it sits on top.
        this.draw();
        SoftKeyboard softKeyboard = this.softKeyboard;
        if (softKeyboard != null) {
            softKeyboard.draw(g);
        }
    }

    SoftKeyboard softKeyboard;
}
