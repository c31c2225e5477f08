package com.evvevia;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {

    /**
     * Function codes stored in the roleFunction arrays. The friend dialog matches on these values,
     * not on menu position, so a value must stay unique across the arrays.
     */
    public static byte PLAY_FUNCTION_VIEW = 0;
    public static byte PLAY_FUNCTION_TRADE = 1;
    public static byte PLAY_FUNCTION_CHAT = 2;
    public static byte PLAY_FUNCTION_QUESTTEAM = 3;
    public static byte PLAY_FUNCTION_ADDOTHERFRIEND = 6;
    public static byte PLAY_FUNCTION_BANGPAIQUEST = 10;
    public static byte PLAY_FUNCTION_DELET = 14;
    public static byte PLAY_FUNCTION_EMAIL = 15;
    public static byte PLAY_FUNCTION_BACK = 16;
    public static byte PLAY_FUNCTION_GM = 17;
    public static byte PLAY_FUNCTION_FRIEND = 18;

    public GameWorld gameWorld;
    
    public GUser gameworld_user;
    // UI
    GameUI ui;
    UI_Menu menu;
    
    private volatile int keyCode;
    public byte viewStateOfDialog=0;
    private byte[] roleFunctionFriend;
    private byte[] roleFunctionFriend_gang_leader;
    private byte[] roleFunctionOffLineFriend;
    public byte focusOfList;
    
    public int sprite_id;
    public short statePreGangBattleList;
    public static byte focusOfDialog =0;
    private int facePageIndex = 0;

    public byte focusOfDialogL2;
    private String[] InstanceListMenu;
    /**
     * These four statics hold the chat form's state while the face picker is open, so the form can
     * be reopened with the same arguments. Being static, they are shared by every GameScreen.
     */
    public static int fromType = 1;
    public byte pageOfDialog;//好友分页
    public static int chatIndex=0;
    public static String addString ="";
    public static String toName ="";
    /**
     * Face picker keys: -7 reopens the chat form unchanged, -3/-4 move between face pages 0..2,
     * and digits 1..9 pick a face on the current page.
     */
    private void pressedOfDialogFace(){
        if (keyCode==-7) {
            resetFaceEquip();
            showFormContr(fromType, false, toName, chatIndex);
            clearSelectState();
            facePageIndex=0;
        }
        if (keyCode==-4) {
            if (facePageIndex<2) {
                facePageIndex++;
            }
        }
        if (keyCode==-3) {
            if (facePageIndex>0) {
                facePageIndex--;
            }
        }
        // A face number is page*9 + (digit-1), so it ranges 0..26. It is appended as '=' plus two
        // digits. For example, page 1 and key '3' give 9+2=11, so "=11". Page 0 and key '1' give
        // 0, so "=00".
        if ((keyCode>=49&&keyCode<=57)) {
            int t=(facePageIndex*9+(keyCode-49));
            if (t>9) {
                addString+="="+t;
            }else{
                addString+="=0"+t;
            }
            // After a pick the picker closes exactly as on -7, and the page resets to 0 so the
            // next opening starts at the first page.
            resetFaceEquip();
            showFormContr(fromType, false, toName, chatIndex);
            clearSelectState();
            facePageIndex=0;
        }
    }

    String EMAIL_WRITE_name;
    
    /**
     * Friend dialog states: 0 is page level, 1 is a row focused, 2/3/4 are action menus (2 online
     * with relation 0, 3 online with another relation, 4 offline), and 5 is the GM menu.
     */
    private void pressedOfDialogFriendsList() {
        byte ls = gameWorld.linesOfScreenInFriendList;
        // Size taken before any removal. The delete branches compare focus against this
        // pre-removal count.
        short s = (short)gameWorld.friendsList.size();
        if (viewStateOfDialog == 0) {
            // UI KEY EVENT
            if(ui != null)
            {
                ui.keyEvent(keyCode);
            }
            if(keyCode == -2)
            {
                // Row focus is only entered when the list has entries, because later states index
                // friendsList by focusOfList.
                if(s > 0)
                {
                    viewStateOfDialog = 1;
                }
                // Focus starts on the first row of the current page. For example, 5 lines per
                // screen on page 2 gives row 10. The byte cast limits this to 127.
                focusOfList =  (byte) ((ls) * pageOfDialog);
            }else if (keyCode == -3)
            {
                // Changing page resets focus and clears list actions before the new page is
                // requested. The list itself is replaced only by the server reply.
                if(pageOfDialog > 0)
                {
                    pageOfDialog--;
                    focusOfList = 0;
                    getUI_List(1).clearAction();
                    gameWorld.sendFriendsListMessage(pageOfDialog, Defaults.linesOfScreen);
                }
            }else if (keyCode == -4)
            {
                // maxPageOfFriendList is a count, so the last valid page index is max-1.
                if(pageOfDialog < gameWorld.maxPageOfFriendList - 1)
                {
                    pageOfDialog++;
                    focusOfList = 0;
                    getUI_List(1).clearAction();
                    gameWorld.sendFriendsListMessage(pageOfDialog, Defaults.linesOfScreen);
                }
            }else if (keyCode == -6 || keyCode == -5) {
                showFormContr(5, false, null, 0);
                
            }else if (keyCode == -7) {
                setState((short) 11, true); 
            }

        } else if (viewStateOfDialog == 1) {
            // UI KEY EVENT
            if(ui != null)
            {
                ui.keyEvent(keyCode);
            }
            if (keyCode == -2) {
                if (focusOfList < s - 1) {
                    focusOfList++;
                } 
            } else if (keyCode == -1) {
                if (focusOfList > 0) {
                    focusOfList--;
                } else {
                    viewStateOfDialog = 0;

                }
            }  else if (keyCode == -3)
            {
                if(pageOfDialog > 0)
                {
                    pageOfDialog--;
                    focusOfList = 0;
                    getUI_List(1).clearAction();
                    viewStateOfDialog = 0;
                    gameWorld.sendFriendsListMessage(pageOfDialog, Defaults.linesOfScreen);
                }
            }else if (keyCode == -4)
            {
                if(pageOfDialog < gameWorld.maxPageOfFriendList - 1)
                {
                    pageOfDialog++;
                    focusOfList = 0;
                    getUI_List(1).clearAction();
                    viewStateOfDialog = 0;

                    gameWorld.sendFriendsListMessage(pageOfDialog, Defaults.linesOfScreen);
                }
            } else if (keyCode == -6 || keyCode == -5) {
                
                // When component 0 has focus its id is the row. Otherwise the focused list's
                // command gives it.
                if(ui.focus == 0)
                {
                    focusOfList = ui.getUI(ui.focus).id;
                }else{
                    focusOfList = (byte)getUI_List(ui.focus).GetCommand();
                }
                
                // focusOfList must be a valid index into friendsList here. elementAt throws
                // otherwise.
                Friend fls = (Friend) gameWorld.friendsList.elementAt(focusOfList);
                if (fls.online==1){ // 是否在线
                    // Relation 5 gets only the single GM contact menu, not the normal action menu.
                    if (fls.relation==5) {
                        viewStateOfDialog = 5;
                        this.menu = new UI_Menu(new String[]{VnNN.t("Liên hệ GM")});
                    }else {
                        if (fls.relation == 0) {
                            viewStateOfDialog = 2;
                        } else {
                            viewStateOfDialog = 3;
                        }
                    }
                } else {
                    viewStateOfDialog = 4; 
                }
            }else if (keyCode== -7) {
                setState((short) 11, false);
            } 

        } else if(viewStateOfDialog == 2
                || viewStateOfDialog == 3
                || viewStateOfDialog == 4){
            
            // 点击的选项号
            int clickItem = keyCode - '1';

            // 分别设置菜单的总条目数和菜单上显示点击的条目的次序号，以进行判断当前按键是否在菜单选项数目范围之内
            byte[] tem_roleFunction;
            boolean valid_click = false;
            // gangDuty 0 or 1 selects the gang-leader function set.
            if(gameworld_user.gangDuty > -1 && gameworld_user.gangDuty < 2)
            {
                tem_roleFunction = roleFunctionFriend_gang_leader;
            }else
            {
                tem_roleFunction = roleFunctionFriend;
            }
            if (viewStateOfDialog == 2) {
                focusOfDialog = pressedFunctionMenu(focusOfDialog, (byte)(tem_roleFunction.length - 1));
                if (clickItem <= (tem_roleFunction.length - 1) && clickItem >= 0) {
                    valid_click = true;
                }
            }else  if (viewStateOfDialog == 3) {
                focusOfDialog = pressedFunctionMenu(focusOfDialog, (byte)(tem_roleFunction.length - 1));
                // With relation other than 0, digit shortcuts reach every entry except the last
                // one. Arrow navigation still covers the full menu.
                if (clickItem <= (tem_roleFunction.length - 2) && clickItem >= 0) {
                    valid_click = true;
                }
            }else if (viewStateOfDialog == 4) {
                focusOfDialog = pressedFunctionMenu(focusOfDialog, (byte)(roleFunctionOffLineFriend.length - 1));
                if (clickItem <= (roleFunctionOffLineFriend.length - 1) && clickItem >= 0) {
                    valid_click = true;
                }
            }
            
            // Fire, soft key -6 or any digit 1..9 triggers an action. A digit outside the menu's
            // range acts on the entry already focused.
            if (keyCode == -6 || keyCode == -5||(clickItem >= 0 && clickItem <= 8)) {
                Friend fls = (Friend) gameWorld.friendsList.elementAt(focusOfList);
                if (valid_click)
                    focusOfDialog = (byte) (clickItem);
                if (fls.online==1) {
                    // Online friends use the role array, offline ones use
                    // roleFunctionOffLineFriend. The index is focusOfDialog in both cases.
                    if (tem_roleFunction[focusOfDialog] == PLAY_FUNCTION_DELET) {
                    	// Deletion only happens for relation 0 or 5. Other relations leave the
                    	// list untouched.
                    	if (fls.relation == 0 || fls.relation == 5) {
                            gameWorld.sendAddFriendMessage(false,fls.name);
                            gameWorld.friendsList.removeElementAt(this.focusOfList);
                            // 重设焦点和选择项
                            getUI_List(ui.focus).DeletChoice(getUI_List(ui.focus).GetCommand());
                            // If the removed row was the first, fall back to page level. If it was
                            // the last row (s is the old size), step focus back so it stays in
                            // range.
                            if (this.focusOfList == 0) {
                                viewStateOfDialog = 0;
                            } else {
                                if (this.focusOfList == s - 1)
                                    this.focusOfList--;
                                viewStateOfDialog = 1;
                            }
                        }
                    } else if (tem_roleFunction[focusOfDialog] == PLAY_FUNCTION_VIEW) { //查看人物
                        RoleInfoView.getInstance().lockAndInit(fls.name,fls.id);
                    }else if (tem_roleFunction[focusOfDialog] == PLAY_FUNCTION_CHAT) {
                        setChatPrivate(fls.name);
                        sprite_id = fls.id;
                        viewStateOfDialog = 1;
                    }else if (tem_roleFunction[focusOfDialog] == PLAY_FUNCTION_TRADE) {
                        gameWorld.sendQuestTradeMessage(fls.name);
                    }else if (tem_roleFunction[focusOfDialog] == PLAY_FUNCTION_QUESTTEAM) {
                        gameWorld.sendAddPlayerInTeamMessage(fls.name);
                    }else if (tem_roleFunction[focusOfDialog] == PLAY_FUNCTION_BANGPAIQUEST) {
                        gameWorld.gang.send_INVITE_Message(fls.name);
                    }else if (tem_roleFunction[focusOfDialog] == PLAY_FUNCTION_ADDOTHERFRIEND) { 
                        showFormContr(5, false, null, 0);
                        } 
                    //--关闭界面--
                    else if (tem_roleFunction[focusOfDialog] == PLAY_FUNCTION_BACK) {
                        viewStateOfDialog = 1;
                        focusOfDialog = 0;
                    }else if (tem_roleFunction[focusOfDialog] == PLAY_FUNCTION_GM) { 
                        gameWorld.sendGMMessage();
                    }else if (tem_roleFunction[focusOfDialog] == PLAY_FUNCTION_FRIEND) { 
                        gameWorld.sendFriendPastureMessage(fls.id);
                    } 
                }else{
                    if (roleFunctionOffLineFriend[focusOfDialog] == PLAY_FUNCTION_DELET) {
                        if (fls.relation == 0 || fls.relation == 5) {
                            gameWorld.sendAddFriendMessage(false,fls.name);
                            gameWorld.friendsList.removeElementAt(this.focusOfList);
                            // 重设焦点和选择项
                            getUI_List(ui.focus).DeletChoice(getUI_List(ui.focus).GetCommand());
                            if (this.focusOfList == 0) {
                                viewStateOfDialog = 0;
                            } else {
                                if (this.focusOfList == s - 1)
                                this.focusOfList--;
                                viewStateOfDialog = 1;
                            }
                        }
                    }else if (roleFunctionOffLineFriend[focusOfDialog] == PLAY_FUNCTION_EMAIL) {
                        EMAIL_WRITE_name = fls.name;
                        setDialog((short) 131);
                    }else if (roleFunctionOffLineFriend[focusOfDialog] == PLAY_FUNCTION_ADDOTHERFRIEND) { 
                        showFormContr(5, false, null, 0);
                    } 
                    //--关闭界面--
                    else if (roleFunctionOffLineFriend[focusOfDialog] == PLAY_FUNCTION_BACK) {
                        viewStateOfDialog = 1;
                        focusOfDialog = 0;
                    }
                }
            } else if (keyCode == -7 || keyCode == 48) {
                viewStateOfDialog = 1;
                focusOfDialog = 0;
            }
        }else if (viewStateOfDialog == 5) {
        	// In the GM menu, command 0 sends the GM request and -2 cancels. Both return to row
        	// focus and drop the menu.
        	this.menu.keyEvent(keyCode);
            switch (this.menu.getCommand())
            {
            	case 0:	
            		viewStateOfDialog = 1;
            		this.gameWorld.sendGMMessage();
        			this.menu = null;
        			break;
        		case -2:
        				viewStateOfDialog = 1;
        				this.menu = null;
        				break;
            }
        }
    }
    
    private void pressedOfDialogGangBattleInfo(){
        if (keyCode==-7) {
           setDialog((short)138);
        }else{
            if(ui != null)
            {
                ui.keyEvent(keyCode);
            }
        }
    }
    /**
     * -7 first closes an open submenu. Only a second press leaves the list, and curPageNum is
     * reset to 1 so the next opening starts at page 1.
     */
    private void pressedOfDialogGangBattleList(){
        if (keyCode==-7) {
            if (menu != null) {//退出二级菜单
                menu = null;
            }else {
                setState(statePreGangBattleList, true);
                gameWorld.curPageNum = 1;
            }
        }else {
            if (gameWorld.gangBattleListNum >= 1) {
                UI_List li = getUI_List(ui.focus);
                // The focused row is read before the menu is handled. The menu commands index the
                // gang arrays with it, so those arrays must cover every row shown.
                byte focusIndex = (byte) li.GetCommand();              
                
                if (menu != null) {
                    menu.keyEvent(keyCode);
                    switch (menu.getCommand()) {
                        case -2:
                            menu = null;
                            break;
                        case 0: // 支援进攻方						
                            gameWorld.send_GANG_SUPPORT_MESSAGE(gameWorld.gangAttackId[focusIndex]);
                            break;
                        case 1: // 支援防守方
                            gameWorld.send_GANG_SUPPORT_MESSAGE(gameWorld.gangDefenceId[focusIndex]);
                            break;
                        case 2: // 进攻方战况											
                            gameWorld.send_GANG_STATION_BATTLE_INFO_MESSAGE(
                                    gameWorld.gangBattleType, gameWorld.gangBattleId[focusIndex],
                                    gameWorld.gangAttackId[focusIndex]);
                            break;
                        case 3: // 防守方战况												
                            gameWorld.send_GANG_STATION_BATTLE_INFO_MESSAGE(
                                    gameWorld.gangBattleType, gameWorld.gangBattleId[focusIndex],
                                    gameWorld.gangDefenceId[focusIndex]);
                            break;
                    }
                }else {
                    if (keyCode==-6||keyCode==-5) {
                        String[] str = new String[] {
                                VnNN.t("Trợ quyền bên tấn công"),
                                VnNN.t("Trợ quyền bên phòng thủ"),
                            VnNN.t("Chi tiết bên tấn công"),
                                VnNN.t("Chi tiết bên phòng thủ") };
                        menu = new UI_Menu(str);
                    } else if ((keyCode == -3 || keyCode == -4) && gameWorld.pageCounts > 1) {
                        // Paging wraps around. For example, with pageCounts 4, -3 on page 1
                        // requests page 4 and -4 on page 4 requests page 1. curPageNum itself is
                        // not changed here.
                        int currentPageNum = gameWorld.curPageNum;

                        int temp = currentPageNum;
                        if (keyCode == -3) {
                            if (currentPageNum > 1) {
                                temp = currentPageNum - 1;
                            } else {
                                temp = gameWorld.pageCounts;
                            }
                        } else {
                            temp += 1;
                            if (temp > gameWorld.pageCounts) {
                                temp = 1;
                            }
                        }
                        gameWorld.send_GANG_STATION_BATTLE_LIST_MESSAGE((byte) 1, (short) temp);
                    } else {
                        ui.keyEvent(keyCode);
                        menu = null;
                    }
                }
            }
        }
    }
    /**
     * Same pattern as the battle list: -7 closes the submenu first, then leaves to state 18 and
     * resets the page to 1.
     */
    private void pressedOfDialogGangList(){
        if (keyCode==-7) {
            if (menu != null) {//退出二级菜单
                menu = null;
            }else {
                setState((short)18, true);
                gameWorld.curPageNum = 1;
                
            }
        } else {
            if (gameWorld.gangListNum >= 1) {
                UI_List li = getUI_List(ui.focus);
                byte focusIndex = (byte) li.GetCommand();              
                
                if (menu != null) {
                    menu.keyEvent(keyCode);
                    switch (menu.getCommand()) {
                        case -2:
                            menu = null;
                            break;
                        case 0: // 帮派信息		
                            gameWorld.gang.id = gameWorld.gangPKId[focusIndex];
                            gameWorld.gang.from = (byte) 1;
                            gameWorld.gang.send_INFO_Message();
                            break;
                        case 1: // 宣战											
                            gameWorld.send_GANG_STATION_BATTLE_DECLARE_MESSAGE((byte)0, (byte)0, gameWorld.gangPKId[focusIndex]);
                            break;
                        case 2: // 进入帮派据点			
                            gameWorld.send_ENTER_GANG_STATION_MESSAGE(gameWorld.gangPKId[focusIndex]);				
                            break;
                        case 3: // 联系帮主
                            setChatPrivate(gameWorld.gangMaterName[focusIndex]);
                            break;
                    }
                }else {
                    if (keyCode==-6||keyCode==-5) {
                        String[] str = new String[] {
                            VnNN.t("Thông tin bang"),
                            VnNN.t("Tuyên chiến"),
                            VnNN.t("Vào trụ sở bang"),
                            VnNN.t("Liên hệ bang chủ") };
                        menu = new UI_Menu(str);
                    } else if ((keyCode == -3 || keyCode == -4) && gameWorld.pageCounts > 1) {
                        int currentPageNum = gameWorld.curPageNum;

                        int temp = currentPageNum;
                        if (keyCode == -3) {
                            if (currentPageNum > 1) {
                                temp = currentPageNum - 1;
                            } else {
                                temp = gameWorld.pageCounts;
                            }
                        } else {
                            temp += 1;
                            if (temp > gameWorld.pageCounts) {
                                temp = 1;
                            }
                        }
                        // Only a request is sent. The shown page is unchanged until the list data
                        // is updated.
                        gameWorld.send_GANG_LIST_MESSAGE((short) temp);
                    } else {
                        ui.keyEvent(keyCode);
                        ui.clearAction();
                    }
                }
            }
        }
    }
    private void pressedOfDialogGangStationActivityDetail(){
        if (keyCode==-7) {
            setDialog((short)145);
        }
    }
    private void pressedOfDialogGangStationActivityList(){
        if (keyCode==-7) {
            if (menu != null) {//退出二级菜单
                menu = null;
            }else {
                setState((short)18, true);
            }
        } else {
            if (gameWorld.gangStationActivitySize >= 1) {
                // The list receives every key before the menu does, and its action is cleared
                // afterwards so a key is not acted on twice.
                ui.keyEvent(keyCode);
                if (menu != null) {
                    menu.keyEvent(keyCode);
                    byte cmd = menu.getCommand();					
                    UI_List li = getUI_List(ui.focus);
                    // The activity id is looked up before the switch, even for cancel. The focused
                    // row must therefore index gangStationActivityIds.
                    byte focusIndex = (byte) li.GetCommand();					
                    int activityId = gameWorld.gangStationActivityIds[focusIndex];

                    switch (cmd) {
                        case -2:
                            menu = null;
                            break;
                        case 0: // 活动详情											
                            gameWorld.send_GANG_STATION_ACTIVITY_DETAIL_MESSAGE(activityId);
                            break;
                        case 1: // 活动开放			
                            gameWorld.send_GANG_STATION_ACTIVITY_START_MESSAGE(activityId);				
                            break;
                    }					
                }else {
                    if (keyCode==-6||keyCode==-5) {
                        String[] str = new String[] {
                            VnNN.t("Chi tiết hoạt động"),
                            VnNN.t("Hoạt động mở") };
                        menu = new UI_Menu(str);
                    } 
                }
                ui.clearAction();
            }
        }
    }
    private void pressedOfDialogGangStationTemplateList(){
        if (keyCode==-7) {
            setState((short)18, true);
            // The template data is released only when leaving, after the state switch.
            gameWorld.releaseGangStationTemplateData();
        } else {
            // With an empty template list all keys except -7 are ignored.
            if (gameWorld.gangStationTemplateSize >= 1) {
                ui.keyEvent(keyCode);
    			if (keyCode==-6||keyCode==-5) {
                    UI_List li = getUI_List(ui.focus);
                    byte focusIndex = (byte) li.GetCommand();	
    				gameWorld.send_CREATE_GANG_STATION_MESSAGE(gameWorld.gangStationTemplateId[focusIndex]);
    			}
                ui.clearAction();
            }
        }
    }    
    /**
     * Instance dialog states: 0 picks an instance, 1 is the team-mode menu, and 2 confirms an
     * instance that carries an alert text.
     */
    private void pressedOfDialogInstanceList(){
        String str=VnNN.t("Đã gửi yêu cầu!");
        String[] alertArr = gameWorld.instanceListAlert;
        int[] idArr = gameWorld.instanceListId;
        byte[] combatArr = gameWorld.instanceOrFight;
        int NPCid = gameWorld.choicedFunctionNPCId;
        if (viewStateOfDialog == 0) {
            if (gameWorld.instanceListName != null) {
                focusOfDialog = pressedFunctionMenu(focusOfDialog, (byte) (gameWorld.instanceListName.length-1));
                // An instance with alert text shows it as a scroll message while focused. Entering
                // such an instance goes through the confirmation state 2.
                if (!UtilString.empty(alertArr[focusOfDialog])) {
                    gameWorld.alertManager.clearAndAddTopScroll(alertArr[focusOfDialog]);
                }
                if (keyCode == -6 || keyCode == -5) {
                    // meOrTeam 1 asks for a mode through the menu first. Otherwise the mode is 0.
                    if (gameWorld.meOrTeam == 1) {
                        menu = new UI_Menu(InstanceListMenu);
                        viewStateOfDialog = 1;
                    } else {
                        if (UtilString.empty(alertArr[focusOfDialog])) {
                            // Entering clears the instance list and returns to state 18. The list
                            // is not kept for a second request.
                            gameWorld.sendEnterInstanceMessage(idArr[focusOfDialog], combatArr[focusOfDialog],
                                NPCid, (byte) 0);
                            gameWorld.clearInstanceList();
                            setState((short) 18, true);
                            VnNN.t("Đã gửi yêu cầu!");
                            gameWorld.alertManager.addMsg(str);							
                        } else {
                            // The mode is reset to 0 so confirmation without the menu sends mode
                            // 0.
                            focusOfDialogL2 = 0;
                            viewStateOfDialog = 2;
                        }
                    }
                }
            }
            if (keyCode == -7) {
                    gameWorld.clearInstanceList();
                    setState((short)18, true);
                }
            
        } else if (viewStateOfDialog == 1) {
            menu.keyEvent(keyCode);
            byte cmd = menu.getCommand();

            // A command of -1 means nothing was chosen on this key, so the menu stays open. A
            // command of -2 cancels back to state 0.
            if (cmd != -1 && cmd != -2) {
                //进入副本
                if (UtilString.empty(alertArr[focusOfDialog])) {
                    gameWorld.sendEnterInstanceMessage(idArr[focusOfDialog], combatArr[focusOfDialog],
                        NPCid, cmd);
                    gameWorld.clearInstanceList();
                    setState((short) 18, true);
                    VnNN.t("Đã gửi yêu cầu!");
                    gameWorld.alertManager.addMsg(str);
                } else {
                    // The chosen menu command is kept as the mode for the confirmation state.
                    focusOfDialogL2 = cmd;
                    viewStateOfDialog = 2;
                }
            } else if (cmd == -2) {
                menu = null;
                viewStateOfDialog = 0;
            }
        } else if (viewStateOfDialog == 2) {
            if (keyCode == -6 || keyCode == -5) {
                // focusOfDialogL2 is 0 when coming straight from state 0, or the menu command when
                // coming from state 1.
                gameWorld.sendEnterInstanceMessage(idArr[focusOfDialog], combatArr[focusOfDialog],
                    NPCid, focusOfDialogL2);
                gameWorld.clearInstanceList();
                setState((short) 18, true);
                VnNN.t("Đã gửi yêu cầu!");
                gameWorld.alertManager.addMsg(str);
            }else if (keyCode == -7) {
                viewStateOfDialog = 0;
            }
        }
    }     

}
