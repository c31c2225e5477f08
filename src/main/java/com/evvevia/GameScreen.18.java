package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Vector;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Game canvas that turns key and pointer input into NPC function requests, email list actions and
 * chat view navigation.
 */
public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder
{
    /**
     * These codes are negative, so they stay apart from the positive KEY_NUM codes that the
     * number-key range test in the chat view relies on.
     */
    private static final short KEY_UP_OR_7 = -1;
    private static final short KEY_DOWN_OR_9 = -2;
    private static final short KEY_LEFT_6 = -3;
    private static final short KEY_RIGHT_8 = -4;
    private static final short KEY_SELECT = -5;
    private static final short KEY_CLEAR_5 = -6;
    private static final short KEY_CLOSE_POPUP = -7;

    /**
     * Form types passed as the first argument of showFormContr.
     */
    private static final short FORM_CONTR_MENU = 1;
    private static final short FORM_CHAT_MENU = 2;
    /**
     * Values of viewStateOfDialog; the chat view handles keys itself only while it is in
     * STATE_VIEW_DIALOG.
     */
    public static final byte STATE_VIEW_DIALOG = 0;
    private static final byte STATE_FUNCTION_MENU = 1;
    public static final byte STATE_FUNCTION_CHAT_MENU = 3;

    /**
     * Static, so every instance shares the chat focus row.
     */
    public static byte focusOfDialog;
    public byte focusOfDialogL2;
    byte focusOfDialogL3;
    public byte focusOfList;
    public GUser gameworld_user;
    public String goodsPayTitle;
    UI_Menu menu;
    public byte pageOfDialog;
    public int sprite_id;
    public short statePreGangBattleList;
    public byte viewStateOfDialog;
    boolean gotoEmailFromMenu;
    /**
     * Volatile so that a key code written by the input thread is visible to the thread that runs
     * these handlers.
     */
    private volatile int keyCode;
    short State;
    public long tickSinaRegister;
    ChatMessage chat;
    String chatToName;
    public boolean FromeEmail;
    public GameWorld gameWorld;

    /**
     * NPC function that opens a dialog or sends a request; the dialog id is the function id plus 50
     */
    private void npcFunctionActionByDialog(NpcQuest quest)
    {
        // The dialog ids are the function id shifted by 50, so npcFunctionId 7 becomes 57 (talk)
        // and 61 becomes 111 (clan).
        short functionId = (short) (quest.npcFunctionId + 50);
        switch (functionId)
        {
        case 57:
            gameWorld.sendNpcFunctionTalkMessage();
            break;
        case 58:
        case 60:
        case 61:
        case 62:
        // These function ids all share the trade list request, which also sends the raw function
        // id and flag.
        case 92:
        case 93:
            gameWorld.sendNpcFunctionTradeListMessage(quest.npcFuntionFlag, quest.npcFunctionId);
            break;
        case 63:
            gameWorld.sendNpcFunctionPostHouseMessage();
            break;
        case 64:
            gameWorld.sendBindRelivePos();
            break;
        case 65:
            doAuctionBuy();
            break;
        case 66:
            setDialog((short) 46);
            break;
        case 69:
            gameWorld.sendInstanceList();
            break;
        case 70:
            gameWorld.sendNpcFunctionDepotListMessage();
            break;
        case 74:
            // A gangId below 1 means the player has no gang; only then can the dialog for function
            // 74 open.
            if (gameWorld.user.gangId < 1)
            {
                setDialog(functionId);
            }
            else
            {
                gameWorld.alertManager.addMsg(VnNN.t("B\u1ea1n \u0111\u00e3 c\u00f3 bang ph\u00e1i"));
            }
            break;
        case 75:
            gameWorld.gang.send_CLAN_MEMBER_LIST_Message();
            break;
        case 77:
            gameWorld.send_NPC_HONOUR_INFO_Message();
            break;
        case 78:
            gameWorld.sendInstanceList();
            break;
        case 79:
            gameWorld.sendNpcFunctionCheckMarriageMessage(true);
            break;
        case 80:
            gameWorld.sendMarryDivorceMessage(true, false);
            break;
        case 81:
            gameWorld.sendInstanceList();
            break;
        case 83:
            gameWorld.sendTeacherListMessage((byte) 6, (byte) 0);
            break;
        case 84:
            gameWorld.sendTeacherRegistMessage();
            break;
        case 94:
            gameWorld.gang.send_BUILD_Message();
            break;
        case 95:
            gameWorld.sendTeacherGroupListMessage();
            break;
        case 96:
            gameWorld.sendTeacherInfoMessage(false);
            break;
        case 97:
            gameWorld.sendTeacherFinishMessage();
            break;
        case 98:
            gameWorld.resetAuctionSearchInf();
            focusOfList = 0;
            setDialog((short) 45);
            break;
        case 99:
            gameWorld.sendAuctionTakeOutListMessage();
            break;
        case 100:
            gameWorld.sendGetUpGradeListMessage();
            break;
        case 101:
            gameWorld.sendNpcFunctionCheckMarriageMessage(false);
            break;
        case 102:
            gameWorld.sendMarryDivorceMessage(false, false);
            break;
        case 103:
            gameWorld.sendInstanceList();
            break;
        case 104:
            gameWorld.sendInstanceList();
            break;
        case 111:
        case 112:
        case 113:
        case 114:
            // The clan handler checks the clan membership itself and may refuse before anything is
            // sent.
            npcFunctionClan(functionId);
            break;
        case 117:
            gameWorld.sendNPC_SKILL_STUDY_LIST();
            break;
        case 177:
            gameWorld.send_NPC_FUNCTION_GANG_MEMBER_LEVEL_VIEW((byte) 0);
            break;
        // These ids are taken on purpose and do nothing, so they skip the default dialog.
        case 198:
        case 199:
        case 200:
            break;
        // Any id not listed opens the dialog with the same number as the shifted id.
        default:
            setDialog(functionId);
            break;
        }
    }

    /**
     * NPC function handled directly by its function id; unknown ids fall back to the dialog handling
     */
    private void npcFunctionActionByFlag(NpcQuest quest)
    {
        // This switch uses the raw function id. An id is shifted by 50 only when it reaches the
        // dialog handler through the default branch.
        switch (quest.npcFunctionId)
        {
        case 23:
            gameWorld.gang.send_DISMISS_Message(false);
            break;
        case 36:
            gameWorld.sendNpcFunctionGetGongZiMessage();
            break;
        case 37:
            gameWorld.sendNpcFunctionGongZiDetialMessage();
            break;
        case 38:
            gameWorld.sendNpcFunctionGongZiInfoMessage();
            break;
        case 55:
            gameWorld.sendSALE_OUTFIT_BYQUALITY((byte) 0, false);
            break;
        case 56:
            gameWorld.sendRingQuestOpen();
            break;
        case 57:
            gameWorld.sendRingQuestSkip(false);
            break;
        case 58:
            gameWorld.sendRingQuestDetail();
            break;
        case 60:
            gameWorld.sendGetNPCGoodsPayMessage();
            // Keeps the NPC's name as the title for the pay list, and npcOrMenuPay 0 marks the
            // list as opened from an NPC rather than a menu.
            goodsPayTitle = quest.name;
            gameWorld.npcOrMenuPay = 0;
            break;
        case 65:
            gameWorld.clan.send_DISMISS_Message(false);
            break;
        case 68:
            gameWorld.petManager.sendPET_DEPOT_MESSAGE();
            break;
        case 69:
            gameWorld.send_MARRY_HALL_LIST_Message();
            break;
        case 70:
            gameWorld.send_UPGRADE_GANG_STATION_BUILDING_MESSAGE();
            break;
        case 71:
            gameWorld.send_ENTER_GANG_STATION_MESSAGE(-1);
            break;
        case 72:
            gameWorld.send_GANG_STATION_TEMPLATE_LIST_MESSAGE();
            break;
        case 73:
            gameWorld.send_LEAVE_GANG_STATION_MESSAGE();
            break;
        case 74:
            gameWorld.send_GANG_LIST_MESSAGE((short) 1);
            break;
        case 75:
            gameWorld.send_GANG_STATION_BATTLE_LIST_MESSAGE((byte) 1, (short) 1);
            // Stores the current state before the battle list opens, so the list can return to it
            // later; 75 and 76 behave the same.
            statePreGangBattleList = State;
            break;
        case 76:
            gameWorld.send_GANG_STATION_BATTLE_LIST_MESSAGE((byte) 1, (short) 1);
            statePreGangBattleList = State;
            break;
        case 79:
            gameWorld.send_GANG_STATION_LEVELUP_MESSAGE();
            break;
        case 80:
            gameWorld.send_GANG_STATION_SHOP_LIST_MESSAGE(quest.npcFuntionFlag, quest.npcFunctionId);
            break;
        case 81:
            showFormContr(30, false, null, 0);
            break;
        case 82:
            gameWorld.sendOCCUPATION_CHAIN_MESSAGE(484);
            break;
        case 83:
            gameWorld.sendOCCUPATION_CHAIN_MESSAGE(485);
            break;
        case 84:
            gameWorld.sendOCCUPATION_CHAIN_MESSAGE(486);
            break;
        case 85:
            gameWorld.send_GANG_STATION_ACTIVITY_LIST_MESSAGE();
            break;
        case 86:
            gameWorld.send_GANG_STATION_ENTER_POLICY_STATE();
            break;
        case 87:
        case 88:
        case 96:
            gameWorld.sendNpcFunctionTradeListMessage(quest.npcFuntionFlag, quest.npcFunctionId);
            break;
        case 89:
            setDialog((short) 149);
            break;
        case 90:
            gameWorld.send_OPEN_QUEST_GROUP_MESSAGE();
            break;
        case 97:
            gameWorld.send_OCCUPATION_POSTHOUSE();
            break;
        case 98:
            gameWorld.sendNpcFunctionPostHouseMessage();
            break;
        case 99:
            gameWorld.send_OCCUPATION_POSTHOUSE();
            break;
        case 100:
            gameWorld.send_ACHIEVEMENT_REWARD_LIST();
            break;
        case 101:
            gameWorld.send_GANG_STATION_TRANSFER_ENEMY();
            break;
        case 102:
            setDialog((short) 156);
            break;
        case 103:
            gameWorld.send_GANG_WATER();
            break;
        case 104:
            gameWorld.send_GANG_HARVEST();
            break;
        case 117:
            gameWorld.send_NPC_FUNCTION_NPC_LEVELUP_MESSAGE();
            break;
        case 118:
            gameWorld.send_NPC_FUNCTION_TOWER_START_MESSAGE();
            break;
        case 119:
            setDialog((short) 168);
            break;
        case 122:
            gameWorld.send_NPC_FUNCTION_TOWER_SHOW_SCORE_MESSAGE();
            break;
        case 123:
            showFormContr(33, false, null, 0);
            break;
        case 124:
            gameWorld.alertManager.addNomalAlert(VnNN.t("Mu\u1ed1n hu\u1ef7 li\u00ean k\u1ebft: tho\u00e1t game, v\u00e0o Weibo, C\u00e0i \u0111\u1eb7t t\u00e0i kho\u1ea3n \u2014 U\u1ef7 quy\u1ec1n \u1ee9ng d\u1ee5ng, b\u1ecf u\u1ef7 quy\u1ec1n!"),
                    -1);
            break;
        case 125:
            {
                // Sends form message 571 with an empty buffer, so the request has no payload.
                IoBuffer buffer = new IoBuffer();
                gameWorld.setFormMessage(571, buffer.toBuffer());
                break;
            }
        case 126:
            // registration may be requested again only after 50 seconds
            if ((Util.getTime() - tickSinaRegister) / 1000L < 50L)
            {
                gameWorld.alertManager.addMsg(VnNN.t("Thao t\u00e1c qu\u00e1 nhanh, xin ch\u1edd"));
            }
            else
            {
                gameWorld.alertManager.addNomalAlert(VnNN.t("X\u00e1c nh\u1eadn s\u1ebd t\u1ef1 \u0111\u0103ng k\u00fd Weibo b\u1eb1ng s\u1ed1 \u0111i\u1ec7n tho\u1ea1i, m\u1eadt kh\u1ea9u l\u00e0 6 s\u1ed1 cu\u1ed1i. \u0110\u0103ng k\u00fd?"),
                        574);
            }
            break;
        case 128:
            gameWorld.send_NPC_FUNCTION_GANG_MEMBER_LEVEL_VIEW((byte) 1);
            break;
        case 129:
            // Loading state is set before the request goes out, and the shared send buffer is
            // cleared first, so only the chosen NPC id is sent with message 635.
            gameWorld.setLoadingState(GameWorld.ONLOADING);
            gameWorld.sendBuffer.clearSend();
            gameWorld.sendBuffer.putInt(gameWorld.choicedFunctionNPCId);
            gameWorld.network.SendData(635, gameWorld.sendBuffer.toBuffer());
            break;
        default:
            // Ids unknown here go to the function set manager first. Only if it returns false are
            // they shifted by 50 and handled as a dialog.
            if (!FunctionSetManager.getInstance().function(quest.npcFunctionId))
            {
                npcFunctionActionByDialog(quest);
            }
            break;
        }
    }

    /**
     * clan functions: 111 needs no clan yet, the others need one
     */
    private void npcFunctionClan(short functionId)
    {
        // Function 111 needs the player to be outside a clan (clanID 0 or less), while 112 to 114
        // need clanID 1 or more. A refusal returns before any request is sent.
        if (functionId == 111)
        {
            if (gameWorld.user.clanID > 0)
            {
                gameWorld.alertManager.addMsg(VnNN.t("B\u1ea1n \u0111\u00e3 c\u00f3 gia t\u1ed9c"));
                return;
            }
        }
        else if (gameWorld.user.clanID < 1)
        {
            gameWorld.alertManager.addMsg(VnNN.t("B\u1ea1n ch\u01b0a c\u00f3 gia t\u1ed9c"));
            return;
        }
        switch (functionId)
        {
        case 111:
            setDialog((short) 111);
            break;
        case 112:
            gameWorld.clan.send_MEMBER_LIST_Message(gameWorld.user.clanID);
            break;
        case 113:
            gameWorld.clan.send_BUILD_Message();
            break;
        case 114:
            // The genius tree 1101 request is sent before the clan skill study list.
            gameWorld.send_GET_GENIUS_TREE_Message((short) 1101);
            gameWorld.clan.send_SKILL_STUDY_LIST_Message();
            break;
        default:
            break;
        }
    }

  /**
    * function quick menu during game play, returns the key code to handle
    */
    private int onPointerQuickMenu(int pointedId) 
    {
        // -1000 is returned for pointer ids that have no key mapped to them.
        int retIndex = -1000;
        switch (pointedId) 
        {
        case 0:
        	retIndex = KEY_POUND;
            // Stops the movement locally, sets action 0 in the current direction and sends the
            // move message, so the stop is reported before the pound key is handled.
            gameWorld.stillMove = false;           
            gameWorld.user.actionType = 0;
            gameWorld.user.setAction((byte) 0, gameWorld.user.dir);
            gameWorld.sendSpriteMoveMessage(gameWorld.user);  
            break;
        case 1: retIndex = KEY_CLOSE_POPUP; break;
        case 2: retIndex = KEY_CLEAR_5; break;
        }
        return retIndex;
    }

    /**
    * function select item in email list
    */
    private void onPressedEMAIL_LIST_STATE() 
    {
        // The menu must consume the key before its command is read, or the command of the previous
        // key would be acted on.
        menu.keyEvent(keyCode);
        switch (menu.getCommand()) 
        {
        case -2:
            if (gotoEmailFromMenu) 
            {
                // Back (-2) returns to state 11 when the list was opened from the menu, and to
                // state 10 otherwise.
                setState((short) 11, false);
            } 
            else 
            {
                setState((short) 10, false);
            }
            break;
        case 0://Xem mail
            gameWorld.send_EMAIL_RECEIVE();
            break;
        case 1://Viết mail
            setDialog((short) 131);
            FromeEmail = true;
            break;
        }
    }

    /**
    * function press of chat view state
    */
    private void onPressedOfChatViewState() 
    {
        if (pressedIntroOfEquipOrSkill()) return;

        // Read from the message selected before this key press, before any branch below replaces
        // chat. The pound branches compare this value, not the sender of the message they fetch.
        int linkSpriteId = -1;

        if (chat != null) linkSpriteId = chat.spriteId;

        switch (viewStateOfDialog) 
        {
	        case STATE_VIEW_DIALOG:
	            {
	                Vector[] chatVectors = gameWorld.chatVector;
	                // Holds the capacity of each chat page; focus only moves over the first
	                // min(size, capacity) rows.
	                byte[] chatVectorSizes = ClientConstants.CHAT_VECTORSIZE;
	                int dialogListSize = chatVectors[pageOfDialog].size();
	
	                // Down lowers the focus index and wraps from row 0 to the last visible row.
	                // With size 5 and capacity 20 it goes from 0 to 4. An empty page gives -1,
	                // which is clamped back to 0.
	                if (keyCode == KEY_DOWN_OR_9) 
	                {
	                	if(focusOfDialog == 0)
	                	{
	                		if(dialogListSize < chatVectorSizes[pageOfDialog])
	                		{
	                			focusOfDialog = (byte) (dialogListSize - 1);
	                		}
	                		else
	                		{
	                			focusOfDialog = (byte) (chatVectorSizes[pageOfDialog] - 1);
	                		}
	                	}
	                	else
	                	{
	                		focusOfDialog--;
	                	}
	                	
	                	if(focusOfDialog < 0)
	                	{
	                		focusOfDialog = 0;
	                	}
	                	
	                    gameWorld.setChatState(pageOfDialog, focusOfDialog);
	
	                } 
	                else if (keyCode == KEY_UP_OR_7) 
	                {
	                	// Up raises the focus index and wraps from the last visible row back to 0.
	                	if(dialogListSize < chatVectorSizes[pageOfDialog])
	                	{
	                		if(focusOfDialog == dialogListSize - 1)
	                		{
	                			focusOfDialog = 0;
	                		}
	                		else
	                		{
	                			focusOfDialog++;
	                		}
	                	}
	                	else
	                	{
	                		if(focusOfDialog == chatVectorSizes[pageOfDialog] - 1)
	                		{
	                			focusOfDialog = 0;
	                		}
	                		else
	                		{
	                			focusOfDialog++;
	                		}
	                	}
	                	
	                	if(focusOfDialog < 0)
	                	{
	                		focusOfDialog = 0;
	                	}
	                	
	                    gameWorld.setChatState(pageOfDialog, focusOfDialog);
	
	                } 
	                else if (keyCode == KEY_LEFT_6) 
	                {
	                    // clear lai focus
	                    focusOfDialog = 0;
	                    // Pages 0 to 7 wrap around in both directions. The new-message flag is
	                    // cleared on the page being entered.
	                    if (pageOfDialog == 0) 
	                    {
	                        pageOfDialog = 7;
	                    } 
	                    else 
	                    {
	                        pageOfDialog--;
	                    }
	                    //clear flag new 
	                    gameWorld.chatNewMessageFlag[pageOfDialog] = false;
	                    refreshChatType();
	                } 
	                else if (keyCode == KEY_RIGHT_8) 
	                {
	                    // clear lai focus
	                    focusOfDialog = 0;
	                    if (pageOfDialog == 7) 
	                    {
	                        pageOfDialog = 0;
	                    } 
	                    else 
	                    {
	                        pageOfDialog++;
	                    }
	                    //clear flag new 
	                    gameWorld.chatNewMessageFlag[pageOfDialog] = false;
	                    refreshChatType();
	                } 
	                else if (keyCode == KEY_CLEAR_5 || keyCode == KEY_SELECT) 
	                {
	                    // Selecting needs a non-empty page. Pages 0 to 6 open actions for the
	                    // sender, while page 7 only follows a goods link.
	                    if (dialogListSize > 0) 
	                    {
	                        if (pageOfDialog >= 0 && pageOfDialog <= 6) 
	                        {
	                            chat = (ChatMessage) chatVectors[pageOfDialog].elementAt(focusOfDialog);
	                            int chatSpriteId = chat.spriteId;
	                            sprite_id = chatSpriteId;
	                            // A message from the player's own sprite is refused, and the break
	                            // ends the whole key handling.
	                            if (chatSpriteId == gameworld_user.intId) 
	                            {
	                            	//ban khong the thao tac voi ban than
	                                gameWorld.alertManager.addMsg(VnNN.t("Kh\u00f4ng th\u1ec3 thao t\u00e1c v\u1edbi b\u1ea3n th\u00e2n"));
	                                break;
	                            }
	                            if (chat.isGM) 
	                            {
	                            	//la quan tri vien GM
	                                sprite_id = chatSpriteId;
	                                showFormContr(FORM_CHAT_MENU, false, chat.name, 0);
	                                break;
	                            }
	                            // A named sender with a sprite id other than -1 switches the view
	                            // to the function menu, with the sender locked as the target.
	                            if (!UtilString.empty(chat.name) && chatSpriteId != -1) 
	                            {
	                            	// mo menu chuc nang cho nguoi gui
	                                chatToName = chat.name;
	                                viewStateOfDialog = STATE_FUNCTION_MENU;
	                                focusOfDialogL2 = 0;
	                                gameWorld.funcMenuManager.setMenuTree((byte) 3, true);
	                                if (chat.HString != null) 
	                                {
	                                    FunctionMenu hyperlinkMenu = null;
	                                    int j = 0;
	                                    if (chat.goodsSize > 0) 
	                                    {
	                                        hyperlinkMenu = new FunctionMenu((short) 66, ClientConstants.STR_MENU[66]);
	                                        j += 1;
	                                    }
	                                    FunctionMenu linkPosMenu = null;
	                                    if (chat.posSize > 0) 
	                                    {
	                                        linkPosMenu = new FunctionMenu((short) 76, ClientConstants.STR_MENU[76]);
	                                        j += 1;
	                                    }
	                                    // append the link menus after the chat menu entries
	                                    if (j > 0) 
	                                    {
	                                        FunctionMenu[] menuFunction = gameWorld.funcMenuManager.getMenuFunction();
	                                        int menuFunctionLength = menuFunction.length;
	                                        FunctionMenu[] myMenu = new FunctionMenu[j + menuFunctionLength];
	                                        for (byte i = 0; i < menuFunctionLength; i++) 
	                                        {
	                                            myMenu[i] = menuFunction[i];
	                                        }
	                                        if (hyperlinkMenu != null) 
	                                        {
	                                            hyperlinkMenu.setOn(true);
	                                            myMenu[menuFunctionLength] = hyperlinkMenu;
	                                            menuFunctionLength += 1;
	                                        }
	                                        if (linkPosMenu != null) 
	                                        {
	                                            linkPosMenu.setOn(true);
	                                            myMenu[menuFunctionLength] = linkPosMenu;
	                                        }
	                                        gameWorld.funcMenuManager.setMenuFunction(myMenu);
	                                    }
	                                }
	                                // The tree is built only after the link entries are added, so
	                                // they appear in it.
	                                gameWorld.funcMenuManager.initTreeMenu();
	                                gameWorld.funcMenuManager.lockRole(chatToName, chatSpriteId);
	                                break;
	                            }
	                            // Reached only for messages without a usable sender. A goods link
	                            // then shows a menu of the goods names in their colors.
	                            if (chat.goodsSize > 0 && chat.HString != null)
	                            {
	                                this.menu = new UI_Menu(chat.getGoodNames());
	                                this.menu.setColor(chat.getGoodColors());
	                                focusOfDialogL3 = 0;                        
	                            }
	                            break;
	                        }
	                        // chat content, get chat object
	                        chat = (ChatMessage) chatVectors[pageOfDialog].elementAt(focusOfDialog);
	                        if (chat.goodsSize > 0 && chat.HString != null)
	                        {
	                        	gameWorld.funcMenuManager.process((short) 66);
	                        }
	                    }
	                }
	                else if (keyCode == KEY_CLOSE_POPUP) 
	                {
	                    closeChatDailog();
	                } 
	                else if (keyCode == KEY_POUND) 
	                {
	                    switch (pageOfDialog) 
	                    {
	                    // On the all page, the pound key switches to the tab of the message's own
	                    // type unless that type is 7. Type 1 opens the chat menu for the sender
	                    // and other types open the send form for that tab.
	                    case 0: // all
	                        if (dialogListSize > 0) 
	                        {
	                            chat = (ChatMessage) chatVectors[pageOfDialog].elementAt(focusOfDialog);
	                            if (linkSpriteId == gameworld_user.intId) 
	                            {
	                                gameWorld.alertManager.addMsg(VnNN.t("Kh\u00f4ng th\u1ec3 thao t\u00e1c v\u1edbi b\u1ea3n th\u00e2n"));
	                            } 
	                            else if (chat.type != 7) 
	                            {
	                            	// chuyen sang tab cua tin nhan
	                                pageOfDialog = chat.type;
	                                refreshChatType();
	                                if (chat.type == 1) 
	                                {
	                                    showFormContr(FORM_CHAT_MENU, false, chat.name, 0);
	                                } 
	                                else 
	                                {
	                                    showFormContr(FORM_CONTR_MENU, false, null, pageOfDialog);
	                                }
	                            }
	                        }
	                        break;
	                    case 1:
	                        if (dialogListSize > 0) 
	                        {
	                            chat = (ChatMessage) chatVectors[pageOfDialog].elementAt(focusOfDialog);
	                            if (linkSpriteId == gameworld_user.intId) 
	                            {
	                                gameWorld.alertManager.addMsg(VnNN.t("Kh\u00f4ng th\u1ec3 thao t\u00e1c v\u1edbi b\u1ea3n th\u00e2n"));
	                            } 
	                            else 
	                            {
	                                showFormContr(FORM_CHAT_MENU, false, chat.name, 1);
	                            }
	                        } 
	                        else 
	                        {
	                            // An empty page 1 still opens the send form, with an empty name.
	                            showFormContr(FORM_CONTR_MENU, false, "", 1);
	                        }
	                        break;
	                    case 2: // doi
	                    	//neu ko co doi thi loai ngay
	                        if (gameWorld.teamList.size() > 0) 
	                        {
	                            showFormContr(FORM_CONTR_MENU, false, null, pageOfDialog);
	                        } 
	                        else 
	                        {
	                            gameWorld.alertManager.addMsg(VnNN.t("B\u1ea1n kh\u00f4ng trong \u0111\u1ed9i, kh\u00f4ng g\u1eedi tin \u0111\u1ed9i \u0111\u01b0\u1ee3c!"));
	                        }
	                        break;
	                    case 3: // gia toc
	                        // Sending needs membership: page 2 needs a team, page 3 needs clanID 1
	                        // or more and page 4 needs a gang nickname. Page 7 cannot be sent to.
	                        if (gameworld_user.clanID < 1) 
	                        {
	                        	//ban chua vao gia toc
	                            gameWorld.alertManager.addMsg(VnNN.t("Ch\u01b0a v\u00e0o gia t\u1ed9c, kh\u00f4ng g\u1eedi tin gia t\u1ed9c \u0111\u01b0\u1ee3c!"));
	                        } 
	                        else 
	                        {
	                            showFormContr(FORM_CONTR_MENU, false, null, pageOfDialog);
	                        }
	                        break;
	                    case 4: // bang
	                        if (UtilString.empty(gameworld_user.gangNickName)) 
	                        {
	                        	//ban chua vao bang
	                            gameWorld.alertManager.addMsg(VnNN.t("Ch\u01b0a v\u00e0o bang, kh\u00f4ng g\u1eedi tin bang \u0111\u01b0\u1ee3c!"));
	                        } 
	                        else 
	                        {
	                            showFormContr(FORM_CONTR_MENU, false, null, pageOfDialog);
	                        }
	                        break;
	                    case 7:
	                        break;
	                    default:
	                        showFormContr(FORM_CONTR_MENU, false, null, pageOfDialog);
	                        break;
	                    }
	                }
	                else if (keyCode >= KEY_NUM1 && keyCode < KEY_NUM9) 
	                {
	                    pageOfDialog = (byte) ((keyCode - KEY_NUM1) % 8);
	                    refreshChatType();
	                }
	                break;
	            }
	        // In both menu states every key is passed on to the function menu manager.
	        case STATE_FUNCTION_MENU: 
	        case STATE_FUNCTION_CHAT_MENU:
	            gameWorld.funcMenuManager.keyPressed(keyCode);
	            break;
        }
    }
}
