/*
 * Runs the client side of the gang feature on MIDP lcdui: it draws the gang dialogs, turns key and
 * pointer input into network requests, and parses the server's replies. Key input enters through
 * pressedOfDialog_MEMBER, which dispatches on memberState to a do_* handler. A handler either
 * switches memberState and rebuilds screen.ui or screen.menu, or calls a send_* method that fills
 * sendBuffer and passes it to gameWorld.network. The matching process_* method reads readBuffer in
 * the order the server writes it, stores the data in fields, and calls an init* method that builds
 * the list and sets the next memberState. The draw2Dialog_* methods read the same memberState to
 * pick the title and overlay, so input and drawing stay in step.
 */
package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Builds on AbstractGroup and uses its memberList, memberState, selectedMember, info, sendBuffer
 * and readBuffer, so every handler here assumes that shared state has already been filled by an
 * earlier reply.
 */
public class GroupGang extends AbstractGroup {

    /**
     * Action codes for the main member menu; menuAction maps a visible menu row to one of these,
     * so a row's position and its code must stay aligned.
     */
    private static final byte ACTION_ID_ADD = 0;
    private static final byte ACTION_ID_CHAT = 1;
    private static final byte ACTION_ID_TEAM = 2;
    private static final byte ACTION_ID_ADDFRIEND = 3;
    private static final byte ACTION_ID_GROUP_INFO = 4;
    private static final byte ACTION_ID_MANAGER = 5;
    private static final byte ACTION_ID_BUSINESS_LIST = 6;
    private static final byte ACTION_ID_QUIT = 7;
    private static final byte ACTION_ID_RETURN = 8;
    /**
     * Codes for the merchant-role menu; they reuse 0 to 4 but are only looked up through
     * BUSINESS_MENU_ACTION, so they never clash with the main menu codes.
     */
    private static final byte ACTION_ID_BUSINESS_CHANGE_ROLE = 0;
    private static final byte ACTION_ID_BUSINESS_DELET_ROLE = 1;
    private static final byte ACTION_ID_BUSINESS_CHAT = 2;
    private static final byte ACTION_ID_BUSINESS_INVETE2TEAM = 3;
    private static final byte ACTION_ID_BUSINESS_INFO = 4;
    /**
     * Codes for the clan manager menu, reached through mmMenuAction by the row the player picks.
     */
    private static final byte ACTION_MANAGER_CLAN_MEMBER_LIST = 0;
    private static final byte ACTION_MANAGER_ID_DEL = 1;
    private static final byte ACTION_MANAGER_ID_CHANGE_LEADER = 2;
    private static final byte ACTION_MANAGER_RETURN = 3;
    /**
     * Sent as the second byte of every business log request, so the server returns at most this
     * many entries per page.
     */
    private static final byte BUSINESS_INFO_LINES_PER_PAGE = 8;
    /**
     * Stored in oldRoleId when the chosen slot has no appointee; it is also written into
     * memberState while a member list request is pending, and no dispatcher case matches it.
     */
    private static final int BUSINESS_ROLE_NULL = -1;
    /**
     * Values for from, which decides where the right-soft key (-7) returns to when leaving the
     * gang info screen.
     */
    public static final byte FROM_NORMAOL = 0;
    public static final byte FROM_GANG_LIST = 1;
    public static final byte FROM_GANG_CITY_WAR = 2;
    /**
     * memberState values; 5 has no constant, and the title code in draw2Dialog_NPC_FUNCTION_MEMBER
     * depends on this order (6 and up is the merchant view, 2 to 5 the clan view).
     */
    private static final byte MEMBER_STATE_LIST = 0;
    private static final byte MEMBER_STATE_MENU = 1;
    private static final byte MEMBER_STATE_CLAN_LIST = 2;
    private static final byte MEMBER_STATE_CLAN_LIST_MANGER = 3;
    public static final byte MEMBER_STATE_GROUP_INFO = 4;
    private static final byte MEMBER_STATE_BUSINESS_LIST = 6;
    private static final byte MEMBER_STATE_BUSINESS_LIST_MENU = 7;
    private static final byte MEMBER_STATE_BUSINESS_LIST_SET = 8;
    private static final byte MEMBER_STATE_BUSINESS_LIST_INFO = 9;
    private static final byte MEMBER_STATE_BUSINESS_LIST_ROLE_INFO = 10;
    /**
     * Indexed by the status byte of each merchant role, so the server must send a status from 0 to
     * 3.
     */
    private static final String[] BISINESS_STATUS = new String[]{VnNN.t("Chưa bắt đầu"), VnNN.t("Đang đạp thương"), VnNN.t("Thất bại"), VnNN.t("Đã hoàn thành")};
    /**
     * Parallel to BISINESS_STATUS and indexed by the level byte of each business log entry, which
     * must likewise be 0 to 3.
     */
    private static final int[] BISINESS_INFO_COLOR = new int[]{ClientPalette.WHITE, 8947848, ClientPalette.GREEN, ClientPalette.RED};
    /**
     * Labels for the two rows of the new-gang dialog; row 0 edits inputName and row 1 edits
     * inputNickName.
     */
    private static final String[] GROUP_NEW_INPUT_NAME = new String[]{VnNN.t("Tên"), VnNN.t("Mã hiệu")};
    private static final String[] member_ActionMenu = new String[]{VnNN.t("Thêm gia tộc"), VnNN.t("Truyền âm nhập mật"), VnNN.t("Mời tổ đội"), VnNN.t("Kết bạn"), VnNN.t("Thông tin bang"), VnNN.t("Danh sách gia tộc"), VnNN.t("Danh sách đạp thương"), VnNN.t("Thoát bang phái")};
    /**
     * Parallel to member_ActionMenu: both hold eight entries, and the command index of a chosen
     * row selects the action here.
     */
    private static final byte[] menuAction = new byte[]{ACTION_ID_ADD, ACTION_ID_CHAT, ACTION_ID_TEAM, ACTION_ID_ADDFRIEND, ACTION_ID_GROUP_INFO, ACTION_ID_MANAGER, ACTION_ID_BUSINESS_LIST, ACTION_ID_QUIT};
    private static final String[] member_ManagerMenu = new String[]{VnNN.t("Danh sách thành viên"), VnNN.t("Trục xuất gia tộc"), VnNN.t("Thoái vị nhường người hiền")};
    private static final String[] BUSINESS_LIST_MENU = new String[]{VnNN.t("Đổi thương nhân"), VnNN.t("Xoá thương nhân"), VnNN.t("Truyền âm nhập mật"), VnNN.t("Mời tổ đội"), VnNN.t("Thông tin đạp thương")};
    /**
     * Parallel to member_ManagerMenu, three entries each, indexed by the command returned from the
     * manager menu.
     */
    private static final byte[] mmMenuAction = new byte[]{ACTION_MANAGER_CLAN_MEMBER_LIST, ACTION_MANAGER_ID_DEL, ACTION_MANAGER_ID_CHANGE_LEADER};
    /**
     * Parallel to BUSINESS_LIST_MENU, five entries each; initBusinessListMenu disables rows by
     * these same positions.
     */
    private static final byte[] BUSINESS_MENU_ACTION = new byte[]{ACTION_ID_BUSINESS_CHANGE_ROLE, ACTION_ID_BUSINESS_DELET_ROLE, ACTION_ID_BUSINESS_CHAT, ACTION_ID_BUSINESS_INVETE2TEAM, ACTION_ID_BUSINESS_INFO};
    /**
     * Clan list of this gang; clear and the -7 key of the clan list set it to null, which stops
     * process_ACCEPT_Message from appending and makes process_MEMBER_LIST_Message treat its next
     * reply as a first load.
     */
    private Vector clanList = new Vector<>();
    public String nickName;
    public String inputNickName;
    public String coreClanname;
    /**
     * Set to FROM_NORMAOL when the info screen is opened from the member menu; other values are
     * written by callers outside this class.
     */
    public byte from = 0;
    /**
     * Two rows of {x, y, width, height}, one per input box of the new-gang dialog, refreshed on
     * every draw so pointer handling can hit-test the boxes.
     */
    public int[][] buildGangPointerDes=new int[2][4];
    /**
     * Focused row of the new-gang dialog, always 0 or 1 because the up and down keys only toggle
     * between them.
     */
    private int groupNewIdx;
    /**
     * Clan count from the last info reply, shown in the clan-list title.
     */
    private short clanSize;
    /**
     * Page count and current page of the business log; paging wraps only when there is more than
     * one page.
     */
    private byte bInfoPages;
    private byte bInfoPage;
    /**
     * Parallel arrays of one business log page: level, time text and detail text share an index
     * and are replaced together.
     */
    private byte[] bInfoLvl;
    private String[] bInfoTime;
    private String[] bInfoDetail;
    /**
     * Parallel arrays of the merchant roles, each gangBusinessRoleListSize long; they stay
     * untouched when a reply has zero roles, so readers must bound loops by the size field, not by
     * array length.
     */
    private int[] gangBusinessRoleIDs;
    private String[] gangBusinessRoleNames;
    private String[] gangBusinessRoleClanNames;
    private boolean[] gangBusinessRoleIsOnlines;
    private byte[] gangBusinessRoleStatus;
    /**
     * Filled roles and total slots; the merchant table always shows gangBusinessRoleMaxNum rows
     * and fills the unused ones with "--".
     */
    private byte gangBusinessRoleListSize;
    private byte gangBusinessRoleMaxNum;
    /**
     * When true, the member list is being used to pick a new merchant, so confirm sends a role
     * change instead of opening the action menu.
     */
    private boolean isBusinessSetList = false;
    /**
     * Id of the merchant being replaced, sent as the first int of the role change request.
     */
    private int oldRoleId = BUSINESS_ROLE_NULL;

    public GroupGang(GameWorld gameWorld1) {
        super(gameWorld1);
    }

    /**
     * Turns each MemberGangClan into a row of name, size and level strings for the three-column
     * clan table; requires clanList to be non-null.
     */
    private String[][] clanListToShowAry() {
        String[][] ret = new String[clanList.size()][3];

        for (int i = 0; i < ret.length; ++i) {
            MemberGangClan clan = (MemberGangClan) clanList.elementAt(i);
            ret[i][0] = clan.name;
            ret[i][1] = String.valueOf(clan.size);
            ret[i][2] = String.valueOf(clan.level);
        }

        return ret;
    }

    /**
     * Key handler for the business log text view: -7, -6 and -5 return to the merchant menu, -4
     * and -3 move one page and ask the server for it.
     */
    private void doBusinessInfo(int keyCode) {
        switch (keyCode) {
            case -7:
            case -6:
            case -5:
                memberState = MEMBER_STATE_BUSINESS_LIST_MENU;
                break;
            case -4:
                if (bInfoPages > 1) {
                    // Wraps forward: with 3 pages, page 2 becomes 0; with a single page neither
                    // paging key does anything.
                    bInfoPage = (byte) ((bInfoPage < bInfoPages - 1) ? (bInfoPage + 1) : 0);
                    send_GANG_BUSINESS_INFO_LIST();
                }
                break;
            case -3:
                if (bInfoPages > 1) {
                    // Wraps backward: with 3 pages, page 0 becomes 2.
                    bInfoPage = (byte) ((bInfoPage > 0) ? (bInfoPage - 1) : bInfoPages - 1);
                    send_GANG_BUSINESS_INFO_LIST();
                }
                break;
            default:
                // Any other key goes to the screen's shared intro scrolling, which is how lines
                // within a page are scrolled.
                screen.pressedIntroOfEquipOrSkill();
                break;
        }

    }

    /**
     * Key handler for the merchant table; the key goes to the list first so selectedMember
     * reflects the row after the move.
     */
    private void doBusinessList(int keyCode) {
        screen.ui.keyEvent(keyCode);
        this.selectedMember = screen.getUI_List(0).getSub_Id();

        switch (keyCode) {
            case -7:
                // Leaving merchant mode clears the flag before initMemberList, so the member list
                // is rebuilt in normal mode from the cached memberList, then the action menu
                // opens.
                this.selectedMember = 0;
                isBusinessSetList = false;
                initMemberList();
                initListMenu();
                break;
            case -6:
            case -5:
                initBusinessListMenu();
            default:
                break;
        }

    }

    /**
     * Handles the merchant-role menu; -1 is treated as no choice yet, -2 closes the menu, and -3
     * only shows the no-permission message.
     */
    private void doBusinessListMenu(int keyCode) {
        if (screen.menu != null) {
            screen.menu.keyEvent(keyCode);
            byte commandId = screen.menu.getCommand();
            switch (commandId) {
                case -3:
                    addMsg(VnNN.t("Bạn không có quyền！"));
                    break;
                case -2:
                    screen.menu.release();
                    screen.menu = null;
                    memberState = MEMBER_STATE_BUSINESS_LIST;
                    break;
                case -1:
                    break;
                default:
                    // Any other command is a menu row index and is mapped through
                    // BUSINESS_MENU_ACTION.
                    switch (BUSINESS_MENU_ACTION[commandId]) {
                        case ACTION_ID_BUSINESS_CHANGE_ROLE:
                            isBusinessSetList = true;
                            // Remembers who held the selected slot before the change; selecting an
                            // empty slot (index at or past the list size) records
                            // BUSINESS_ROLE_NULL.
                            if (this.selectedMember < gangBusinessRoleListSize) {
                                this.oldRoleId = gangBusinessRoleIDs[this.selectedMember];//原先任命人
                            } else {
                                this.oldRoleId = BUSINESS_ROLE_NULL;
                            }
                            // memberState becomes -1 so no key case runs until
                            // process_CLAN_MEMBER_LIST_Message sees isBusinessSetList and rebuilds
                            // the list in SET mode.
                            memberState = BUSINESS_ROLE_NULL;
                            this.send_CLAN_MEMBER_LIST_Message();
                            break;
                        case ACTION_ID_BUSINESS_DELET_ROLE:
                            // The alert id 542 is the same message id that
                            // send_GANG_BUSINESS_ROLE_DELETE sends.
                            this.addAlert(VnNN.t("Chắc chắn xoá?"), 542);//send_GANG_BUSINESS_ROLE_DELETE
                            break;
                        case ACTION_ID_BUSINESS_CHAT:
                            // Uses the name of the selected role directly, so this row must only
                            // be enabled for filled slots, which initBusinessListMenu handles.
                            screen.setChatPrivate(gangBusinessRoleNames[this.selectedMember]);
                            break;
                        case ACTION_ID_BUSINESS_INVETE2TEAM:
                            String targetName = gangBusinessRoleNames[this.selectedMember];
                            if (this.user.name.equals(targetName)) {//不能自己邀请自己
                                addMsg(VnNN.t("Không thể tự mời mình vào tổ đội！"));
                                return;
                            }
                            //组队
                            gameWorld.sendAddPlayerInTeamMessage(targetName);
                            break;
                        case ACTION_ID_BUSINESS_INFO:
                            //send GANG_BUSINESS_INFO_LIST
                            bInfoPage = 0;
                            this.send_GANG_BUSINESS_INFO_LIST();
                            break;
                        case ACTION_ID_RETURN:
                            memberState = MEMBER_STATE_BUSINESS_LIST;
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Key handler for the build dialog: -7 goes back, -6 and -5 request a level-up with the
     * confirm flag false so the server can answer with a confirmation first.
     */
    private void do_Build(int keyCode) {
        switch (keyCode) {
            case -7:
                this.back((byte) 18);
                break;
            case -6:
            case -5:
                send_LEVEL_UP_Message(false);
                break;
        }

    }

    /**
     * Key handler for the clan table; as in the other list handlers the key goes to the list
     * before the selection is read.
     */
    private void do_MEMBER_CLAN_LIST(int keyCode) {
        screen.ui.keyEvent(keyCode);
        this.selectedMember = screen.getUI_List(0).getSub_Id();

        switch (keyCode) {
            case -7:
                this.selectedMember = 0;
                memberListNowPage = 0;
                // Dropping clanList here marks the next clan-list reply as a first load rather
                // than a refresh.
                clanList = null;
                initMemberList();
                initListMenu();
                break;
            case -6:
            case -5:
                // Opens the manager menu only when there is at least one clan to act on.
                if (this.clanList != null && this.clanList.size() > 0) {
                    initClanListMenu();
                }
            default:
                break;
        }

    }

    /**
     * Handles the clan manager menu; -1 returns at once, -2 closes the menu and goes back to the
     * clan table.
     */
    private void do_MEMBER_CLAN_LSIT_MANGER(int keyCode) {
        screen.menu.keyEvent(keyCode);
        byte commandId = screen.menu.getCommand();
        if (commandId == -1) {
            return;
        } else if (commandId == -2) {
            this.memberState = MEMBER_STATE_CLAN_LIST;
            screen.menu = null;
        } else {
            // Reads the selection from whichever list has focus, so the later kick-out and leader
            // change act on that clan's id.
            this.selectedMember = ((UI_List) screen.ui.getUI(screen.ui.getFocus())).getSub_Id();
            switch (mmMenuAction[commandId]) {
                case ACTION_MANAGER_CLAN_MEMBER_LIST:
                    // Marks the clan module as reached from the gang before asking it for that
                    // clan's member list.
                    gameWorld.clan.setFromGang(true);
                    gameWorld.clan.send_MEMBER_LIST_Message(getMemberGangClan(this.selectedMember).id);
                    break;
                case ACTION_MANAGER_ID_DEL:
                    // Alert id 102 matches the message id of send_KICKOUT_Message; do_KICKOUT uses
                    // the selectedMember set above.
                    addAlert(VnNN.t("Bạn chắc chắn muốn trục xuất？"), 102);
                    break;
                case ACTION_MANAGER_ID_CHANGE_LEADER:
                    // First request for a leader change goes out with the flag false;
                    // do_CHANGE_LEADER is the entry that sends it again with the flag true.
                    send_CHANGE_LEADER_Message(getMemberGangClan(this.selectedMember).id, false);
                    break;
                case ACTION_MANAGER_RETURN:
                    this.memberState = MEMBER_STATE_MENU;
                    screen.menu = new UI_Menu(member_ActionMenu);
                    break;
            }
        }

    }

    /**
     * Handles the gang info screen, which has two modes: while screen.showIntro is set, keys
     * scroll the shared intro text; otherwise they move through the info table and bulletin.
     */
    private void do_MEMBER_INFO(int keyCode) {
        if (screen.showIntro) {
            switch (keyCode) {
                case -2:
                    // Scrolls within skillDetialIntro, stopping at its last line so the index
                    // never passes size - 1.
                    if (GameScreen.showEquipmentIntroIndex < gameWorld.skillDetialIntro.size() - 1) {
                        ++GameScreen.showEquipmentIntroIndex;
                    }
                    break;
                case -1:
                    if (GameScreen.showEquipmentIntroIndex > 0) {
                        --GameScreen.showEquipmentIntroIndex;
                    }
                    break;
                case -7:
                    GameScreen.showEquipmentIntroIndex = 0;
                    screen.showIntro = false;
                    break;
            }
        } else {
            switch (keyCode) {
                case -7:
                    infoSelect = 0;
                    info = null;
                    // Where -7 returns to depends on from: the member menu, or dialog 137 or 161
                    // after clearing all gang state.
                    switch (from) {
                        case FROM_NORMAOL:
                            memberState = MEMBER_STATE_MENU;
                            initListMenu();
                            break;
                        case FROM_GANG_LIST:
                            clear();
                            screen.setDialog((short) 137);
                            break;
                        case FROM_GANG_CITY_WAR:
                            clear();
                            screen.setDialog((short) 161);
                            break;
                    }
                    break;
                case -6:
                case -5:
                    // Editing the bulletin needs the gang to be the user's and the top duty
                    // (gangDuty 0); other members get a message instead.
                    if (isMine()) {
                        if (this.isDutyOK(false)) {
                            screen.showFormContr(10, false, null, 0);
                        } else {
                            addMsg(VnNN.t("Bạn không có quyền sửa lời nhắn bang phái"));
                        }
                    }
                    break;
                case -2:
                    // Moving down first walks the table rows, then scrolls the bulletin: with 8
                    // rows, 10 bulletin lines and lines = 4, infoSelect stops at 7 and
                    // messageIndex then climbs to 6.
                    if (infoSelect < info.length - 1) {
                        ++infoSelect;
                    } else if (splitMessage != null && messageIndex + lines < splitMessage.length) {
                        ++messageIndex;
                    }
                    break;
                case -1:
                    // Moving up reverses the order, scrolling the bulletin back to its top before
                    // moving up through the rows.
                    if (messageIndex > 0) {
                        --messageIndex;
                    } else if (infoSelect > 0) {
                        --infoSelect;
                    }
                    break;
            }
        }

    }

    /**
     * Key handler for the member table, used both in normal mode and when picking a merchant
     * (isBusinessSetList).
     */
    private void do_MEMBER_LIST(int keyCode) {
        screen.ui.keyEvent(keyCode);
        this.selectedMember = screen.getUI_List(0).getSub_Id();

        switch (keyCode) {
            case -7:
                this.selectedMember = 0;
                memberListNowPage = 0;
                // In merchant-pick mode, -7 returns to the merchant table rather than leaving the
                // gang screen.
                if (isBusinessSetList) {
                    initBusinessList();
                } else {
                    this.back((byte) 11);
                }
                break;
            case -6:
            case -5:
                if (!this.isEmpty()) {
                    // In merchant-pick mode, confirm sends the role change at once, pairing
                    // oldRoleId with the selected member's id.
                    if (isBusinessSetList) {
                        send_GANG_BUSINESS_ROLE_CHANGE(false);
                    } else {
                        initListMenu();
                    }
                }
                break;
            case -4:
            case -3:
                // -4 and -3 change memberListNowPage through isScrolled; only when the page
                // actually changed is the new page requested.
                if (this.isScrolled(keyCode)) {
                    send_CLAN_MEMBER_LIST_Message();
                }
                break;
            // Key 48 opens details of the selected member: an inline table in merchant-pick mode,
            // or the shared RoleInfoView otherwise.
            case 48:
                //Màn giao diện thuộc tính bên bang,查看
                if (!this.isEmpty()) {
                    if (isBusinessSetList) {
                        memberState = MEMBER_STATE_BUSINESS_LIST_ROLE_INFO;
                        MemberGang mg = getMemberGang(selectedMember);
                        // The table indexes OCCUPATION_NAMES by occupation and GANG_DUTYS by duty,
                        // so both values must be valid indexes into those arrays.
                        info = new String[][]{
                                    {VnNN.t("Tên"), mg.name},
                                    {VnNN.t("Cấp"), String.valueOf(mg.level)},
                                    {VnNN.t("Môn phái"), ClientConstants.OCCUPATION_NAMES[mg.occupation]},
                                    {VnNN.t("Chức vụ"), ClientConstants.GANG_DUTYS[mg.duty]},
                                    {VnNN.t("Cống hiến"), String.valueOf(mg.honor)},
                                    {VnNN.t("Bạn đời"), mg.spouseName},
                                    {VnNN.t("Lên kệ tuần này"), mg.onlineTime + VnNN.t(" giờ")},};
                    } else {
                        RoleInfoView.getInstance().lockAndInit(getMember(selectedMember).name,
                                getMember(selectedMember).id);
                    }
                }
                break;
        }

    }

    /**
     * Handler for the member details table in merchant-pick mode; only -7 acts, returning to the
     * pick list, whose UI was left in place.
     */
    private void do_MEMBER_LOOK_INFO(int keyCode) {
				switch (keyCode) {
						case -7:
								memberState = MEMBER_STATE_BUSINESS_LIST_SET;
								break;
				}
    }

    /**
     * Handles the main member action menu; the command read here is cleared at the end of the
     * method.
     */
    private void do_MEMBER_MENU(int keyCode) {
        if (screen.menu != null) {
            screen.menu.keyEvent(keyCode);
            byte commandId = screen.menu.getCommand();

            if (commandId == -1) {
            } else if (commandId == -2) {
                this.memberState = MEMBER_STATE_LIST;
            } else {
                // An empty member list leaves the menu without running any action.
                if (this.isEmpty()) {
                    return;
                }

                // The command is a row index of member_ActionMenu, mapped to an action through
                // menuAction.
                switch (menuAction[commandId]) {
                    case ACTION_ID_ADD:
                        screen.showFormContr(12, false, null, 0);
                        break;
                    case ACTION_ID_CHAT:
                        this.do_CHAT(this.selectedMember);
                        break;
                    case ACTION_ID_TEAM:
                        String targetName = getMember(this.selectedMember).name;
                        // A player cannot invite themselves, checked by comparing names.
                        if (this.user.name.equals(targetName)) {//不能自己邀请自己
                            addMsg(VnNN.t("Không thể tự mời mình vào tổ đội！"));
                            break;
                        }
                        //组队
                        gameWorld.sendAddPlayerInTeamMessage(targetName);
                        break;
                    case ACTION_ID_ADDFRIEND:
                        //加好友
                        gameWorld.sendAddFriendMessage(true, getMember(this.selectedMember).name);
                        break;
                    case ACTION_ID_GROUP_INFO:
                        from = FROM_NORMAOL;
                        // memberState is set to -1 before each request so no key case runs until
                        // the reply sets the next state.
                        memberState = -1;
                        this.send_INFO_Message();
                        break;
                    case ACTION_ID_MANAGER:
                        memberState = -1;
                        // This request's reply (process_MEMBER_LIST_Message) builds the clan
                        // table, not the member table.
                        this.send_MEMBER_LIST_Message();
                        break;
                    case ACTION_ID_BUSINESS_LIST:
                        memberState = -1;
                        // The reply arrives in process_GANG_BUSINESS_ROLE_LIST_MESSAGE, which
                        // builds the merchant table.
                        this.send_GANG_BUSINESS_ROLE_LIST_MESSAGE();
                        break;
                    case ACTION_ID_QUIT:
                        // Alert id 105 matches the message id of send_UNCHAIN_Message.
                        this.addAlert(VnNN.t("Bạn chắc chắn muốn thoát？"), 105);//发送UNCHAIN
                        break;
                    case ACTION_ID_RETURN:
                        this.memberState = MEMBER_STATE_LIST;
                        break;
                }
            }
            screen.menu.clearCommand();
        }

    }

    private void drawBusinessInfo(Graphics g) {
        screen.paintIntroOfSkill(g);
    }

    /**
     * Cast is valid because readMember in this class always stores MemberGang objects.
     */
    private MemberGang getMemberGang(int index) {
        return (MemberGang) this.getMember(index);
    }

    private MemberGangClan getMemberGangClan(int index) {
        return (MemberGangClan) this.clanList.elementAt(index);
    }

    /**
     * Merchant management needs the user's own gang and a duty value of 1 or less.
     */
    private boolean hasBusinessDuty() {
        return isMine() && 1 >= user.gangDuty;
    }

    /**
     * Builds the business log as intro text lines in gameWorld and switches to the log view.
     */
    private void initBusinessInfo() {
        memberState = MEMBER_STATE_BUSINESS_LIST_INFO;
        gameWorld.removeSkillDetial();
        gameWorld.addSkillDetial("[" + name + VnNN.t("]Thông tin đạp thương"), ClientPalette.WHITE);
        // Produces one title line, then time and detail per entry, with a blank line between
        // entries: two entries give 1 + 2 + 1 + 2 = 6 lines.
        for (byte n = (byte) bInfoTime.length, i = 0; i < n; ++i) {
            gameWorld.addSkillDetial(bInfoTime[i], BISINESS_INFO_COLOR[bInfoLvl[i]]);
            gameWorld.addSkillDetial(bInfoDetail[i], BISINESS_INFO_COLOR[bInfoLvl[i]]);
            if (i < n - 1) {
                gameWorld.addSkillDetial("", Defaults.IntroColor[0]);
            }
        }
        screen.showIntro = true;
        GameScreen.showEquipmentIntroIndex = 0;
        gameWorld.questGoodsShowIntroIconId = -1;
        // The scroll limit is the last line index, so 6 lines allow indexes 0 to 5.
        gameWorld.showEquipmentIntroIndexMax = (byte) (gameWorld.skillDetialIntro.size() - 1);
    }

    /**
     * Builds the three-column merchant table with one row per slot, filled or not.
     */
    private void initBusinessList() {
        memberState = MEMBER_STATE_BUSINESS_LIST;
        // Reuses the existing screen.ui when there is one and only reinitialises its layout.
        if (screen.ui == null) {
            screen.ui = new GameUI();
        }
        screen.ui.init("/data/ui/commList3.bin");
        UI_List ui = screen.getUI_List(screen.ui.getFocus());
        // Splits the width in three and gives the remainder to the last column: a width of 301
        // gives 100, 100 and 101.
        short width = (short) (ui.w / 3);
        short[] ListColW = new short[]{width, width, (short) (ui.w - width - width)};
        ui.setColumn_W(ListColW, ui.w);
        String[][] showTitleAry = new String[gangBusinessRoleMaxNum][ui.getColumn()];
        int[][] colors = new int[showTitleAry.length][ui.getColumn()];
        String[] titles = new String[3];
        titles[0] = VnNN.t("Tên thương nhân");
        titles[1] = VnNN.t("Tên gia tộc");
        titles[2] = VnNN.t("Trạng thái vị thương");

        // Every slot starts as "--"; the next loop overwrites only the first
        // gangBusinessRoleListSize rows.
        for (int i = 0; i < showTitleAry.length; ++i) {
            for (int j = 0; j < titles.length; ++j) {
                showTitleAry[i][j] = "--";
            }
        }
        for (int i = 0; i < gangBusinessRoleListSize; ++i) {
            showTitleAry[i][0] = gangBusinessRoleNames[i];
            showTitleAry[i][1] = gangBusinessRoleClanNames[i];
            showTitleAry[i][2] = BISINESS_STATUS[gangBusinessRoleStatus[i]];
        }
        for (int i = 0; i < showTitleAry.length; ++i) {
            for (int j = 0; j < titles.length; ++j) {
                // Filled slots of online merchants use the first colour; offline merchants and
                // empty slots use the second.
                colors[i][j] = i < gangBusinessRoleListSize && gangBusinessRoleIsOnlines[i] ? 14327619 : 8947848;
            }
        }
        ui.setTitle(titles);
        ui.init((Image[][]) null, showTitleAry, colors, null);
        this.screen.ui.setFocus(ui.id);
        screen.ui.commandType = 2;
        screen.ui.autoLayout();
    }

    /**
     * Opens the merchant menu and disables rows based on the selected slot and the user's duty.
     */
    private void initBusinessListMenu() {
        memberState = MEMBER_STATE_BUSINESS_LIST_MENU;
        screen.menu = new UI_Menu(BUSINESS_LIST_MENU);
        byte[] disabledItem = new byte[screen.menu.leng];

        // -1 means enabled; a row is disabled by storing its own index at its own position.
        for (byte i = 0; i < screen.menu.leng; ++i) {
            disabledItem[i] = -1;
        }

        // For a filled slot, change and delete are disabled when the user lacks duty or the
        // merchant's status is not 0; e.g. status 1 disables rows 0 and 1.
        if (gangBusinessRoleListSize >= 1 && gangBusinessRoleListSize - 1 >= selectedMember) {
            if (!hasBusinessDuty() || gangBusinessRoleStatus[selectedMember] != 0) {
                disabledItem[0] = 0;
                disabledItem[1] = 1;
            }
        } else {
            // For an empty slot, delete, chat and invite are always disabled, and change is
            // disabled too without duty; info stays enabled.
            if (!hasBusinessDuty()) {
                disabledItem[0] = 0;
            }

            disabledItem[1] = 1;
            disabledItem[2] = 2;
            disabledItem[3] = 3;
        }

        screen.menu.setDisableItemIndex(disabledItem);
    }

    /**
     * 初始化工会成员
     */
    protected void initClanList() {
        // Always creates a new GameUI, then fills the three-column clan table from clanList, which
        // must not be null here.
        memberState = MEMBER_STATE_CLAN_LIST;
        screen.ui = new GameUI();
        screen.ui.init("/data/ui/commList3.bin");
        UI_List ui = screen.getUI_List(screen.ui.focus);
        String[][] showTitleAry = clanListToShowAry();
        String[] titles = new String[3];
        titles[0] = VnNN.t("Tên");
        titles[1] = VnNN.t("Số người");
        titles[2] = VnNN.t("Cấp");

        ui.setTitle(titles);
        ui.init((Image[][]) null, showTitleAry, (int[][]) null, null);
        this.screen.ui.setFocus(ui.id);
        this.screen.ui.commandType = 2;
        this.screen.ui.autoLayout();
    }

    /**
     * Opens the clan manager menu over the clan table.
     */
    private void initClanListMenu() {
        memberState = MEMBER_STATE_CLAN_LIST_MANGER;
        screen.menu = new UI_Menu(member_ManagerMenu);
    }

    /**
     * Opens the main member action menu; do_MEMBER_MENU handles its keys.
     */
    private void initListMenu() {
        memberState = MEMBER_STATE_MENU;
        screen.menu = new UI_Menu(member_ActionMenu);
    }

    /**
     * True only when the gang is the user's and user.gangDuty is 0; the showMsg argument does not
     * affect the result.
     */
    private boolean isDutyOK(boolean showMsg) {
        return isMine() && user.gangDuty == 0;
    }

    /**
     * The text colour depends on whether isFocus equals stipulateID; the panel is drawn first,
     * then the text 6 pixels in from the left in that colour.
     */
    public static void paintInput2(Graphics g, String str, int px, int py, int width, int height, int isFocus, int stipulateID) {
        if (isFocus == stipulateID) {
            g.setColor(Defaults.C_WORD_SELECT);
        } else {
            g.setColor(Defaults.C_WORD_UNSELECT);
        }
        //绘制框框
       UIPainter.getInstance().drawPanel((byte) 20, px, py, width, height);
        UtilGraphics.drawString(str, px + 6, py, 20, -1, g.getColor(), g);
    }

    /**
     * Drops all merchant-role arrays together so none is left paired with a stale sibling.
     */
    private void releaseBusinessList() {
        this.gangBusinessRoleClanNames = null;
        this.gangBusinessRoleIDs = null;
        this.gangBusinessRoleIsOnlines = null;
        this.gangBusinessRoleNames = null;
        this.gangBusinessRoleStatus = null;
    }

    /**
     * Drops one business log page.
     */
    private void releaseInfo() {
        this.bInfoLvl = null;
        this.bInfoTime = null;
        this.bInfoDetail = null;
    }

    /**
     * Layout: target id as int, then the confirm flag; sent with id 276.
     */
    private boolean send_CHANGE_LEADER_Message(int id, boolean isLeader) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(id);
        sendBuffer.putBoolean(isLeader);
        return gameWorld.network.SendData(276, this.sendBuffer.toBuffer());
    }

    /**
     * Layout: page byte, then lines per page; sent with id 543.
     */
    private boolean send_GANG_BUSINESS_INFO_LIST() {
        setLoadingState(GameWorld.ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putByte(bInfoPage);
        this.sendBuffer.putByte(BUSINESS_INFO_LINES_PER_PAGE);
        return gameWorld.network.SendData(543, this.sendBuffer.toBuffer());
    }

    /**
     * Layout: clan id as int; sent with id 102, the same id the kick-out alert carries.
     */
    private boolean send_KICKOUT_Message(int id) {
        this.sendBuffer.clearSend();
        this.sendBuffer.putInt(id);
        return gameWorld.network.SendData(102, this.sendBuffer.toBuffer());
    }

    /**
     * Layout: gang name, then gang code; sent with id 96.
     */
    private boolean send_NEW_Message(String name, String nickName) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putString(name);
        sendBuffer.putString(nickName);
        return gameWorld.network.SendData(96, this.sendBuffer.toBuffer());
    }

    /**
     * Appends a text line and its colour to the two parallel vectors in gameWorld, keeping them
     * index-aligned.
     */
    public void addSkillDetial(String skillDetial, int intoColor) {
        gameWorld.skillDetialIntro.addElement(skillDetial);
        gameWorld.skillDetialColor.addElement(new Integer(intoColor));
    }

    /**
     * Whatever state byte is passed, clears the gang data and moves to state 11 for the user's own
     * gang or 10 for another.
     */
    @Override
    protected void back(byte state) {
        this.clear();
        if (this.isMine()) {
            setState((short) 11);
        } else {
            setState((short) 10);
        }

    }

    /**
     * Besides the inherited data, drops the nickname fields, clanList, the merchant arrays and the
     * log page.
     */
    @Override
    protected void clear() {
        super.clear();
        this.nickName = null;
        this.inputNickName = null;
        this.coreClanname = null;
        this.clanList = null;
        this.releaseBusinessList();
        this.releaseInfo();
    }

    /**
     * Resends the leader change with the flag true for the clan last selected in the clan table.
     */
    public void do_CHANGE_LEADER() {
        this.send_CHANGE_LEADER_Message(getMemberGangClan(this.selectedMember).id, true);
    }

    /**
     * Kicks the clan last selected in the clan table; clanList must still hold it.
     */
    public void do_KICKOUT() {
        this.send_KICKOUT_Message(getMemberGangClan(this.selectedMember).id);
    }

    /**
     * Left side draws the info table 225 wide; for the user's own gang the right side shows the
     * bulletin and a button.
     */
    public void draw2Dialog_INFO(Graphics g) {
        int leftX = Defaults.DIALOG_LEFTX;
        // 360 - 230 - 14 = 116 pixels for the bulletin column.
        int rightW = 360 - 230 - 14;
        this.drawInfo(g, VnNN.t("Thông tin bang"), leftX, 37, 230 - 5, 200, null);
        leftX += 230;
        if (isMine()) {
            this.drawMessage(g, VnNN.t("Lời nhắn bang phái"), leftX, 37, rightW, 172);
            String commandStr = VnNN.t("Lời nhắn");
            int commandX = Defaults.DIALOG_LEFTX + 230;
            int commandY = 232 - Defaults.sfh - 2;
            // The shift binds looser than the subtraction, so the button is centred: with sfh 20,
            // (116 - 60) >> 1 = 28.
            UtilGraphics.paintCommandButton(g, commandStr, commandX + (rightW - Defaults.sfh * 3 >> 1), commandY,
                    Defaults.sfh * 3, Defaults.sfh, false);
            // Registers the same rectangle as pointer button 1, which pointerofDIALOG_MEMBER_INFO
            // tests.
            PointerUtil.setButtonCoordinate(1, Defaults.DIALOG_LEFTX + 230 + (rightW - Defaults.sfh * 3 >> 1),
                    232 - Defaults.sfh - 2, Defaults.sfh * 3, Defaults.sfh);
        }
    }

    /**
     * Draws the info table alone as a scrolling list, with infoSelect as the highlighted row.
     */
    public void draw2Dialog_INFO_inSeniority(Graphics g) {
        int leftX = Defaults.DIALOG_LEFTX + 20;
        UtilGraphics.paintFloatingDailog(VnNN.t("Thông tin bang"), g);
        screen.paintScrollScreenMenu(g, (short) leftX, (short) 37, 306, (byte) this.infoSelect,
                Defaults.linesOfScreen, true, this.info, null, 153 - 4, null);
    }

    public void draw2Dialog_NPC_FUNCTION_BUILD(Graphics g) {
        drawBuild(g, VnNN.t("Kiến thiết bang phái"), new String[]{VnNN.t("Thăng cấp bang phái")}, (byte) 0);
    }

    /**
     * Draws the member, clan or merchant view, whichever memberState selects, plus any menu or
     * detail overlay.
     */
    public void draw2Dialog_NPC_FUNCTION_MEMBER(Graphics g) {
        String title = "[" + name + VnNN.t("]Danh sách thành viên bang phái");
        // Title choice relies on the state order: 6 and up is the merchant view, 2 to 5 the clan
        // view (including the info state 4), else the member list.
        if (memberState >= MEMBER_STATE_BUSINESS_LIST) {
            title = "[" + name + VnNN.t("]Cài đặt đạp thương");
        } else if (this.memberState >= MEMBER_STATE_CLAN_LIST) {
            title = "[" + name + VnNN.t("]Danh sách bang phái gia tộc(") + this.clanSize + "人)";
        }
        UtilGraphics.paintFloatingDailog(title, g);
        if (screen.ui != null) {
            screen.ui.draw(g);
        }
        // Page numbers apply only to the paged member list, so they are skipped for the merchant
        // and clan tables.
        if (memberState != MEMBER_STATE_BUSINESS_LIST && memberState != MEMBER_STATE_CLAN_LIST && memberState != MEMBER_STATE_CLAN_LIST_MANGER) {
           UtilGraphics.paintPageNumberAndTriangle(g, memberListNowPage, memberListMaxPage,
                    Defaults.CANVAS_WW,
                    260 - Defaults.sfh - 12, false);
        }

        switch (this.memberState) {
            case MEMBER_STATE_LIST:
            case MEMBER_STATE_BUSINESS_LIST_SET://设置界面中,查看
                UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
                break;
            case MEMBER_STATE_MENU:
            case MEMBER_STATE_CLAN_LIST_MANGER:
            case MEMBER_STATE_BUSINESS_LIST_MENU:
                if (screen.menu != null) {
                    this.screen.menu.draw(g);
                }
                break;
            case MEMBER_STATE_GROUP_INFO:
                this.draw2Dialog_INFO(g);
                break;
            case MEMBER_STATE_BUSINESS_LIST_INFO:
                this.drawBusinessInfo(g);
                break;
            case MEMBER_STATE_BUSINESS_LIST_ROLE_INFO:
                drawMemberInfo(g);
                break;
        }

    }

    /**
     * Draws two labelled input rows, a cost note and a create button.
     */
    public void draw2Dialog_NPC_FUNCTION_NEW(Graphics g) {
        UtilGraphics.paintFloatingDailog(VnNN.t("Lập bang phái mới"), g);
        int leftX = Defaults.DIALOG_LEFTX + 20;
        int topY = 43;

        for (int i = 0; i < GROUP_NEW_INPUT_NAME.length; ++i) {
            g.setColor(4934475);
            // Only the focused row gets the focus bar.
            if (i == this.groupNewIdx) {
                UtilGraphics.drawFocuseBar(g, leftX, topY - 2, 320,
                        Defaults.WORD_KUANG_HEIGHT + 5);
            }
            UtilGraphics.drawString(GROUP_NEW_INPUT_NAME[i], leftX, topY, Defaults.TOP_LEFT, -1,
                    ClientPalette.FBBodySubFontColor, g);

            int inputWidth = Defaults.sfh * 6 + 10;
            String name = this.inputName;
            if (i == 0) {
                inputWidth = Defaults.sfh * 6 + 10;
                name = this.inputName;
            } else {
                inputWidth = 40;
                name = this.inputNickName;
            }
            // Passing 0 and 3 means the text is always drawn in the unselected colour; focus is
            // shown by the bar above.
            paintInput2(g, name,
                    leftX + 40, topY - 2, inputWidth,
                    Defaults.WORD_KUANG_HEIGHT + 4, 0, 3);
            //in order to input button and role pointer
            buildGangPointerDes[i][0] = leftX + 40;
            buildGangPointerDes[i][1] = topY - 2;
            buildGangPointerDes[i][2] = inputWidth;
            buildGangPointerDes[i][3] = Defaults.WORD_KUANG_HEIGHT + 4;

            // Rows are spaced WORD_KUANG_HEIGHT + 8 apart, starting at y 43.
            topY += Defaults.WORD_KUANG_HEIGHT + 8;
        }
        String tips = VnNN.t("Tên bang phái tối đa 6 ký tự, lập bang phái cần")
                + "5000" + VnNN.t("Vàng, bạn có chắc muốn lập bang phái？");
				UtilGraphics.drawStringCutLine(tips, leftX+ 7,
             (topY + 10),
             (14202742), g);
        String commandStr = VnNN.t("Tạo");
        int commandX = Defaults.DIALOG_LEFTX;
        int commandY = 232 - Defaults.sfh - 10;
        UtilGraphics.paintCommandButton(g, commandStr, commandX + (360 - Defaults.sfh * 3 >> 1), commandY,
                Defaults.sfh * 3, Defaults.sfh, false);
        // Registers the create button as pointer button 1, which pointerOfDialog_NEW tests.
        PointerUtil.setButtonCoordinate(1, Defaults.DIALOG_LEFTX + (360 - Defaults.sfh * 3 >> 1),
                232 - Defaults.sfh - 10, Defaults.sfh * 3, Defaults.sfh);

    }
    /**
     * Draws the level table that process_VIEW_LEVEL loaded into the shared intro text.
     */
    public void draw_VIEW_LEVEL(Graphics g)
    {
        screen.paintSkillDetail(g, true);
    }

    /**
     * Resets the user's gang fields to no gang (id 0, honor 0, duty -1, empty code), then drops
     * local gang data.
     */
    @Override
    protected void exit() {
        user.gangId = 0;
        user.gangHonor = 0;
        user.gangDuty = -1;
        user.gangNickName = "";
        clear();
    }

    /**
     * Builds the four-column member table and picks the SET state instead of LIST when choosing a
     * merchant.
     */
    @Override
    protected void initMemberList() {
        if (isBusinessSetList) {
            memberState = MEMBER_STATE_BUSINESS_LIST_SET;
        } else {
            memberState = MEMBER_STATE_LIST;
        }
        screen.ui = new GameUI();
        screen.ui.init("/data/ui/commList4.bin");

        UI_List ui = screen.getUI_List(screen.ui.focus);
        String[][] showTitleAry = memberListToShowAry();

        // An empty member list yields null rows, and the table is then left without data or focus.
        if (showTitleAry != null) {
            String[] titles = new String[4];
            titles[0] = VnNN.t("Tên");
            titles[1] = VnNN.t("Cấp");
            titles[2] = VnNN.t("Chức vụ");
            titles[3] = VnNN.t("Gia tộc");
            int[][] colors = new int[showTitleAry.length][ui.getColumn()];

            // Each row is coloured by whether that member is online.
            for (int i = 0; i < showTitleAry.length; ++i) {
                for (int j = 0; j < titles.length; ++j) {
                    MemberGroup mg = getMember(i);
                    colors[i][j] = mg.isOnline ? 14327619 : 8947848;
                }
            }
            ui.setTitle(titles);
            ui.init((Image[][]) null, showTitleAry, colors, null);
            screen.ui.autoLayout();
            this.screen.ui.setFocus(ui.id);
            this.screen.ui.commandType = 2;
            this.screen.ui.autoLayout();
        }
    }

    /**
     * A gang is the user's when its id equals user.gangId.
     */
    @Override
    protected boolean isMine() {
        return this.user.gangId == id;
    }

    /**
     * Produces name, level, duty label and clan name per member, or null when the list is empty.
     */
    @Override
    protected String[][] memberListToShowAry() {
        String[][] ret = null;
        if (isEmpty()) {
            ret = null;
        } else {
            ret = new String[memberList.size()][4];

            for (int i = 0; i < ret.length; ++i) {
                MemberGang mg = getMemberGang(i);
                ret[i][0] = mg.name;
                ret[i][1] = String.valueOf(mg.level);
                ret[i][2] = ClientConstants.GANG_DUTYS[mg.duty];
                ret[i][3] = mg.clanName;
            }
        }

        return ret;
    }

    /**
     * Pointer on the create button: if either field is empty, opens the form for the focused row
     * (13 name, 14 code); otherwise sends the request and leaves.
     */
    public void pointerOfDialog_NEW() {
        if (PointerUtil.isPointerOnButton(1)) {
            if (UtilString.empty(this.inputName) || UtilString.empty(this.inputNickName)) {
                if (this.groupNewIdx == 0) {
                    this.screen.showFormContr(13, false, null, 0);
                } else if (this.groupNewIdx == 1) {
                    this.screen.showFormContr(14, false, null, 0);
                }
            } else {
                send_NEW_Message(this.inputName, this.inputNickName);
                this.back((byte) 18);
            }
        }
    }

    public void pointerofDIALOG_MEMBER_INFO() {
        int t = PointerUtil.getMenuIndex(true);
        // The scroll offset is added to a hit row; a miss leaves the selection as it is.
        if (t != -1) {
            this.infoSelect = t + PointerUtil.s_iMenuScrollIndex;
        }

        // The button is only registered for the user's own gang, and the permission rule matches
        // the key path in do_MEMBER_INFO.
        if (PointerUtil.isPointerOnButton(1) && this.isMine()) {
            if (this.isDutyOK(false)) {
                this.screen.showFormContr(10, false, null, 0);
            } else {
                addMsg(VnNN.t("Bạn không có quyền sửa lời nhắn bang phái"));
            }
        }

    }

    /**
     * Selects the touched row, adding the list's scroll offset.
     */
    public void pointerofDIALOG_MEMBER_INFO_seniority() {
        int t = PointerUtil.getMenuIndex(true);
        if (t != -1) {
            this.infoSelect = t + PointerUtil.s_iMenuScrollIndex;
        }

    }

    public void pressedOfDialog_BUILD(int keyCode) {
        this.do_Build(keyCode);
    }

    /**
     * Routes a key to the handler for the current memberState; states with no case, such as -1
     * during a pending request, ignore keys.
     */
    public void pressedOfDialog_MEMBER(int keyCode) {
        switch (this.memberState) {
            case MEMBER_STATE_LIST:
            case MEMBER_STATE_BUSINESS_LIST_SET:
                this.do_MEMBER_LIST(keyCode);
                break;
            case MEMBER_STATE_MENU:
                this.do_MEMBER_MENU(keyCode);
                break;
            case MEMBER_STATE_CLAN_LIST:
                this.do_MEMBER_CLAN_LIST(keyCode);
                break;
            case MEMBER_STATE_CLAN_LIST_MANGER:
                this.do_MEMBER_CLAN_LSIT_MANGER(keyCode);
                break;
            case MEMBER_STATE_GROUP_INFO:
                this.do_MEMBER_INFO(keyCode);
                break;
            case MEMBER_STATE_BUSINESS_LIST:
                this.doBusinessList(keyCode);
                break;
            case MEMBER_STATE_BUSINESS_LIST_MENU:
                this.doBusinessListMenu(keyCode);
                break;
            case MEMBER_STATE_BUSINESS_LIST_INFO:
                this.doBusinessInfo(keyCode);
                break;
            case MEMBER_STATE_BUSINESS_LIST_ROLE_INFO:
                this.do_MEMBER_LOOK_INFO(keyCode);
                break;
        }

    }

    /**
     * Key handler for the new-gang dialog; -7 resets focus to row 0 and returns to state 18.
     */
    public void pressedOfDialog_NEW(int keyCode) {
        switch (keyCode) {
            case -7:
                this.groupNewIdx = 0;
                setState((short) 18);
                return;
            case -6:
            case -5:
                if (this.groupNewIdx == 0) {
                    this.screen.showFormContr(13, false, null, 0);
                } else if (this.groupNewIdx == 1) {
                    this.screen.showFormContr(14, false, null, 0);
                }
                return;
            case -2:
            case -1:
                // Up and down toggle the focus between the two rows.
                this.groupNewIdx = this.groupNewIdx == 0 ? 1 : 0;
                break;
            // Key 35 opens the form for the focused row, as -6 and -5 do.
            case 35:
                if (this.groupNewIdx == 0) {
                    this.screen.showFormContr(13, false, null, 0);
                } else if (this.groupNewIdx == 1) {
                    this.screen.showFormContr(14, false, null, 0);
                }
                break;
        }

    }

    /**
     * Key handler for the level table; the three confirm and back keys all return to the previous
     * state and clear the text.
     */
    public void pressedOfDialog_VIEW_LEVEL(int keyCode)
    {
        switch (keyCode) {
            case -7:
            case -6:
            case -5:

                setState(screen.PreState);
                this.gameWorld.removeSkillDetial();
                GameScreen.showEquipmentIntroIndex = 0;
                // process_VIEW_LEVEL adds to max instead of assigning it, so it must be zeroed
                // here before the next view.
                max=0;

                break;

            case -2:
            case -1:
                // -1 scrolls up to index 0; -2 scrolls down while below max.
                if (keyCode==-1)
                {
                    if(GameScreen.showEquipmentIntroIndex> 0)
                    {
                        GameScreen.showEquipmentIntroIndex-=1;
                    }
                }
                else
                {
                    if(GameScreen.showEquipmentIntroIndex< max)
                    {
                        GameScreen.showEquipmentIntroIndex+=1;
                    }
                }

                break;
        }
    }
    /**
     * Reads result byte, two ints around a message, an unused string and the nickname; clan fields
     * follow only on success.
     */
    public void process_ACCEPT_Message() {
        byte succ = this.readBuffer.getByte();
        int disStringByte1 = this.readBuffer.getInt();
        String message = this.readBuffer.getString();
        int disStringByte2 = this.readBuffer.getInt();
        this.readBuffer.getString();
        nickName = this.readBuffer.getString();

        // 1 adds the accepted clan to clanList when the list is loaded, 0 only shows the message,
        // and any other value raises an alert with id 98.
        if (succ == 1) {
            this.gameWorld.alertManager.addMsg(message);
            MemberGangClan clan = new MemberGangClan();
            clan.id = this.readBuffer.getInt();// id
            clan.level = this.readBuffer.getByte();// level
            clan.size = this.readBuffer.getByte();// 人数
            clan.name = this.readBuffer.getString();// name
            if (this.clanList != null) {
                clanList.addElement(clan);
            }
        } else if (succ == 0) {
            this.gameWorld.alertManager.addMsg(message);
        } else {
            this.gameWorld.alertManager.addNomalAlert(message, disStringByte1, disStringByte2, 98);
        }
    }

    /**
     * On success refreshes name, level, size and both funding figures; otherwise shows the
     * server's message.
     */
    public void process_BUILD_Message() {
        setLoadingState(GameWorld.LOADINGBACK);
        if (this.readBuffer.getBoolean()) {

            name = this.readBuffer.getString();
            level = this.readBuffer.getByte();
            size = this.readBuffer.getShort();
            bankRoll = this.readBuffer.getInt();
            dailyBankRoll = this.readBuffer.getInt();
        } else {
            this.addMsg(this.readBuffer.getString());
        }
    }

    /**
     * A false first flag raises an alert with 276, the change-leader message id; a false second
     * flag shows the server's message.
     */
    public void process_CHANGE_LEADER_Message() {
        setLoadingState(GameWorld.LOADINGBACK);
        if (!this.readBuffer.getBoolean()) {
            this.gameWorld.alertManager.addNomalAlert(this.readBuffer.getString(), 276);
        } else if (!this.readBuffer.getBoolean()) {
            addMsg(this.readBuffer.getString());
        } else {
            addMsg(VnNN.t("Truyền vị thành công"));
        }

    }

    /**
     * Reads one page of members: count, gang header and page count, then count member records
     * through readMember.
     */
    public void process_CLAN_MEMBER_LIST_Message() {
        byte count = this.readBuffer.getByte();
        setLoadingState(GameWorld.NOLOADING);
        if (count > 0) {
            // size holds the number of members in this page, not a gang total.
            size = (short) count;
            id = this.readBuffer.getInt();
            byte duty = this.readBuffer.getByte();
            name = this.readBuffer.getString();
            nickName = this.readBuffer.getString();
            masterName = this.readBuffer.getString();
            coreClanname = this.readBuffer.getString();
            memberListMaxPage = this.readBuffer.getByte();
            // The user's gang name, duty and code are synced only when the page belongs to the
            // user's own gang.
            if (isMine()) {

                user.gangName = name;
                user.gangDuty = duty;
                user.gangNickName = nickName;
            }
            memberList = null;

            memberList = new Vector<>(count);

            for (int i = 0; i < count; ++i) {
                memberList.addElement(readMember());
            }
            // In merchant-pick mode the list is drawn at once; otherwise LOADINGBACK is set only
            // when isShow was raised by send_CLAN_MEMBER_LIST_Message.
            if (isBusinessSetList) {
                initMemberList();
            } else if (isShow) {
                setLoadingState(GameWorld.LOADINGBACK);
            }
        } else {
            this.addMsg(VnNN.t("Bạn không có bang phái"));
        }

    }

    /**
     * A success without the second flag asks for confirmation with alert id 103, the dismiss
     * message id; a confirmed success clears the user's gang.
     */
    public void process_DISMISS_Message() {
        setLoadingState(GameWorld.LOADINGBACK);

        boolean bsuss = this.readBuffer.getBoolean();
        boolean makeSure = this.readBuffer.getBoolean();
        if (bsuss) {
            if (!makeSure) {
                this.addAlert(VnNN.t("Bạn chắc chắn muốn giải tán bang phái？"), 103);//发送DISMISS
            } else {
                this.addMsg(VnNN.t("Bang phái đã giải tán"));
                this.exit();
            }
        } else {
            this.addMsg(this.readBuffer.getString());
        }
    }

    /**
     * Reads page number, page count and entries; the page byte is read to keep the buffer in order
     * but the locally set bInfoPage is kept.
     */
    public void process_GANG_BUSINESS_INFO_LIST() {
        setLoadingState(GameWorld.NOLOADING);
        byte nowPage = this.readBuffer.getByte();
        this.bInfoPages = this.readBuffer.getByte();
        byte buffCount = this.readBuffer.getByte();
        // An empty page keeps the old entries and only shows a message.
        if (buffCount > 0) {
            releaseInfo();
            bInfoLvl = new byte[buffCount];
            bInfoTime = new String[buffCount];
            bInfoDetail = new String[buffCount];
            for (byte i = 0; i < buffCount; ++i) {
                bInfoLvl[i] = this.readBuffer.getByte();
                bInfoTime[i] = this.readBuffer.getString();
                bInfoDetail[i] = this.readBuffer.getString();
            }
            initBusinessInfo();
        } else {
            this.addMsg(VnNN.t("Không có thông tin đạp thương"));
        }

    }

    /**
     * A true flag shows the message as an alert with id 541, the role change message id; otherwise
     * as plain text.
     */
    public void process_GANG_BUSINESS_ROLE_CHANGE() {
        setLoadingState(GameWorld.NOLOADING);
        byte isRefresh = this.readBuffer.getByte();
        String msg = this.readBuffer.getString();
        if (this.readBuffer.getBoolean()) {
            this.addAlert(msg, 541);
        } else {
            this.addMsg(msg);
        }

        // A refresh flag of 1 reloads the merchant list, whose reply redraws the table.
        if (isRefresh == 1) {
            this.send_GANG_BUSINESS_ROLE_LIST_MESSAGE();
        }

    }

    /**
     * Shows the server's text and reloads the merchant list when the refresh flag is 1.
     */
    public void process_GANG_BUSINESS_ROLE_DELETE() {
        setLoadingState(GameWorld.NOLOADING);

        byte isRefresh = this.readBuffer.getByte();
        String msg = this.readBuffer.getString();
        this.addMsg(msg);
        if (isRefresh == 1) {
            this.send_GANG_BUSINESS_ROLE_LIST_MESSAGE();
        }

    }

    /**
     * Result 0 carries only a message; otherwise reads the slot total and role records, then
     * builds the table.
     */
    public void process_GANG_BUSINESS_ROLE_LIST_MESSAGE() {
        setLoadingState(GameWorld.NOLOADING);
        byte succ = this.readBuffer.getByte();
        if (succ == 0) {
            this.addMsg(this.readBuffer.getString());
        } else {

            gangBusinessRoleMaxNum = this.readBuffer.getByte();
            byte buffCount = this.readBuffer.getByte();
            gangBusinessRoleListSize = buffCount;
            // With zero roles the old arrays are kept, but gangBusinessRoleListSize is 0, so no
            // filled slot reads them.
            if (buffCount > 0) {
                releaseBusinessList();
                this.gangBusinessRoleIDs = new int[buffCount];
                this.gangBusinessRoleNames = new String[buffCount];
                this.gangBusinessRoleClanNames = new String[buffCount];
                this.gangBusinessRoleStatus = new byte[buffCount];
                this.gangBusinessRoleIsOnlines = new boolean[buffCount];

                for (byte i = 0; i < buffCount; ++i) {
                    this.gangBusinessRoleIDs[i] = this.readBuffer.getInt();
                    this.gangBusinessRoleNames[i] = this.readBuffer.getString();
                    this.gangBusinessRoleClanNames[i] = this.readBuffer.getString();
                    this.gangBusinessRoleStatus[i] = this.readBuffer.getByte();
                    this.gangBusinessRoleIsOnlines[i] = this.readBuffer.getBoolean();
                }
            }

            this.initBusinessList();
        }

    }

    /**
     * On success fills the gang header fields and the eight-row info table and switches to the
     * info state.
     */
    public void process_INFO_Message() {

        setLoadingState(GameWorld.LOADINGBACK);
        if (this.readBuffer.getBoolean()) {
            name = this.readBuffer.getString();
            nickName = this.readBuffer.getString();
            coreClanname = this.gameWorld.readBuffer.getString();
            masterName = this.readBuffer.getString();
            clanSize = (short) this.readBuffer.getByte();
            level = this.readBuffer.getByte();
            bankRoll = this.readBuffer.getInt();
            dailyBankRoll = this.readBuffer.getInt();
            message = this.readBuffer.getString();
            info = new String[][]{
                        {VnNN.t("Tên bang"), name},
                        {VnNN.t("Mã bang"), nickName},
                        {VnNN.t("Gia tộc nòng cốt"), coreClanname},
                        {VnNN.t("Bang chủ"), masterName},
                        {VnNN.t("Cấp bang"), level + VnNN.t("cấp")},
                        {VnNN.t("Bang phái gia tộc"), clanSize + "个"},
                        {VnNN.t("Kinh phí bang"), String.valueOf(bankRoll)},
                        {VnNN.t("Phí duy trì"), String.valueOf(dailyBankRoll)},
                    };
            memberState = MEMBER_STATE_GROUP_INFO;
            infoSelect = 0;
        } else {
            setLoadingState(GameWorld.NOLOADING);
            this.addMsg(this.readBuffer.getString());
        }

    }

    /**
     * A false flag shows the server's reason; true confirms the invite was sent.
     */
    public void process_INVITE_Message() {
        if (!readBuffer.getBoolean()) {
            this.addMsg(readBuffer.getString());
        } else {
            this.addMsg(VnNN.t("Tin mời đã gửi"));
        }

    }

    /**
     * After a successful kick-out, the clan list is requested again; clanList is still set, so
     * that reply counts as a refresh.
     */
    public void process_KICKOUT_Message() {
        setLoadingState(GameWorld.LOADINGBACK);
        if (!this.readBuffer.getBoolean()) {
            this.addMsg(this.readBuffer.getString());
        } else {
            this.addMsg(VnNN.t("Xóa thành công"));
            this.send_MEMBER_LIST_Message();
        }

    }

    /**
     * On success reloads the build data; on failure a false second flag raises alert 387 and true
     * shows the server's text.
     */
    public void process_LEVEL_UP_Message() {
        setLoadingState(GameWorld.NOLOADING);
        if (this.readBuffer.getBoolean()) {
            this.addMsg(VnNN.t("Thăng cấp bang phái thành công！"));
            this.send_BUILD_Message();
        } else if (!this.readBuffer.getBoolean()) {
            this.addAlert(this.readBuffer.getString(), 387);
        } else {
            this.addMsg(this.readBuffer.getString());
        }

    }

    /**
     * Reads the clan list and shows it; a reply with count 0 changes nothing.
     */
    public void process_MEMBER_LIST_Message() {
        byte count = this.readBuffer.getByte();
        setLoadingState(GameWorld.NOLOADING);
        if (count > 0) {

            // A non-null clanList means this reply refreshes an open table, so LOADINGBACK
            // follows; on a first load NOLOADING stays.
            if (clanList != null) {
                setLoadingState(GameWorld.LOADINGBACK);
            }
            clanList = null;
            clanList = new Vector<>();

            for (int i = 0; i < count; ++i) {
                MemberGangClan clan = new MemberGangClan();
                clan.id = this.readBuffer.getInt();// id
                clan.level = this.readBuffer.getByte();// level
                clan.size = this.readBuffer.getByte();// 人数
                clan.name = this.readBuffer.getString();// name
                this.clanList.addElement(clan);
            }

            this.initClanList();
        }

    }

    /**
     * Overwrites the user's gang fields from the server; an id below 1 means no gang and clears
     * local gang data.
     */
    public void process_MEMBER_STATE_CHANGE_Message() {
        user.gangId = gameWorld.readBuffer.getInt();
        user.gangName = gameWorld.readBuffer.getString();
        user.gangNickName = gameWorld.readBuffer.getString();
        user.gangDuty = gameWorld.readBuffer.getByte();
        user.gangHonor = gameWorld.readBuffer.getInt();
        if (user.gangId < 1) {
            this.exit();
        }

    }

    /**
     * On success the new gang id and code become the user's, money is narrowed from long to int,
     * and the view moves to state 18.
     */
    public void process_NEW_Message() {
        setLoadingState(GameWorld.LOADINGBACK);
        if (this.readBuffer.getBoolean()) {
            id = this.readBuffer.getInt();
            name = this.readBuffer.getString();
            nickName = this.readBuffer.getString();
            user.money = (int) this.readBuffer.getLong();
            user.gangId = id;
            user.gangNickName = nickName;
            this.addMsg(VnNN.t("Tạo thành công！"));
            setState((short) 18);
        } else {
            this.addMsg(this.readBuffer.getString());
        }

    }

    // 退帮
    public void process_UNCHAIN_Message() {
        setLoadingState(GameWorld.NOLOADING);

        // On success clears the gang before switching the screen to state 11, so the view no
        // longer finds a gang for the user.
        if (!this.readBuffer.getBoolean()) {
            this.addMsg(this.readBuffer.getString());
        } else {
            this.exit();
            this.screen.setState((short) 11, false);
            this.addMsg(VnNN.t("Thoát bang phái thành công"));
        }

    }

    /**
     * Only a success shows a message; a failure reply is not read further.
     */
    public void process_UPDATE_BULLETIN_Message() {
        setLoadingState(GameWorld.NOLOADING);
        if (this.readBuffer.getBoolean()) {
            this.addMsg(VnNN.t("Lời nhắn thành công!"));
        }
    }
     /**
      * max bounds the level table scroll and grows as process_VIEW_LEVEL adds lines.
      */
     int index=0;
    int max=0;
    /**
     * Loads the level table as intro text: a heading, then per level a flag byte, a requirement
     * int and a description.
     */
    public void process_VIEW_LEVEL() {
        String str2 = VnNN.t(" Bang cống cần để lên cấp:");

        this.gameWorld.skillDetialIntro.removeAllElements();
        this.gameWorld.skillDetialColor.removeAllElements();
        gameWorld.addSkillDetial(VnNN.t("Cấp cá nhân"), Defaults.IntroColor[4]);
        // Each level adds three lines to the heading line: with 2 levels and max at 0, max ends at
        // 7.
        max+=1;
         byte count=this.readBuffer.getByte();
        for(int i=0;i<count;i++) {
            // The prefix array has ten entries, so count must not exceed ten.
            String[] site = new String[]{"一","二","三","四","五","六","七","八","九","十"};

            // Flag 0 draws the level in IntroColor[1], any other value in IntroColor[0].
            if (this.readBuffer.getByte() == 0) {
                this.gameWorld.addSkillDetial(site[i] + str2 + this.readBuffer.getInt(), Defaults.IntroColor[1]);
                this.gameWorld.addSkillDetial(this.readBuffer.getString(), Defaults.IntroColor[1]);
                this.gameWorld.addSkillDetial("", Defaults.IntroColor[1]);
            } else {
                this.gameWorld.addSkillDetial(site[i] + str2 + this.readBuffer.getInt(), Defaults.IntroColor[0]);
                this.gameWorld.addSkillDetial(this.readBuffer.getString(), Defaults.IntroColor[0]);
                this.gameWorld.addSkillDetial("", Defaults.IntroColor[0]);
            }
            max+=3;
        }


            // The trailing string is shown as an alert with id 626 after the table is built.
            this.gameWorld.alertManager.addNomalAlert(this.readBuffer.getString(), 626);



    }

    /**
     * Reads the fields shared by all groups, then the clan id and name that only gang members
     * carry.
     */
    protected MemberGroup readMember() {
        MemberGang mg = new MemberGang();
        super.readMember(mg);
        mg.clanId = this.readBuffer.getInt();
        mg.clanName = this.readBuffer.getString();
        return mg;
    }

    /**
     * Releases the inherited data first, then drops this class's own.
     */
    @Override
    public void release() {
        super.release();
        clear();
    }

    /**
     * Layout: accept flag, then target id, then gang id, which is the reverse of the parameter
     * order; sent with id 98.
     */
    public boolean send_ACCEPT_Message(boolean cmd, int gangId, int targetId) {
        this.sendBuffer.clearSend();
        this.sendBuffer.putBoolean(cmd);
        this.sendBuffer.putInt(targetId);
        this.sendBuffer.putInt(gangId);
        // The user's gang id and nickname are set locally when an acceptance goes out, not when the
        // reply comes.
        if (cmd) {
            user.gangId = gangId;
            user.gangNickName = nickName;
        }

        return gameWorld.network.SendData(98, this.sendBuffer.toBuffer());
    }

    /**
     * Requests the build data; the reply is handled by process_BUILD_Message.
     */
    public boolean send_BUILD_Message() {
        setLoadingState(GameWorld.ONLOADING);
        this.sendBuffer.clearSend();
        return gameWorld.network.SendData(107, this.sendBuffer.toBuffer());
    }

    /**
     * Raises isShow so the reply sets LOADINGBACK, then requests memberListNowPage with id 537.
     */
    public boolean send_CLAN_MEMBER_LIST_Message() {
        isShow = true;
        setLoadingState(GameWorld.ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putByte((byte) (memberListNowPage));
        return gameWorld.network.SendData(537, this.sendBuffer.toBuffer());
    }

    /**
     * Layout: confirm flag; sent with id 103.
     */
    public boolean send_DISMISS_Message(boolean b) {
        setLoadingState(GameWorld.ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putBoolean(b);
        return gameWorld.network.SendData(103, this.sendBuffer.toBuffer());
    }

    /**
     * Layout: old merchant id (or -1), new member id, confirm flag; sent with id 541.
     */
    public boolean send_GANG_BUSINESS_ROLE_CHANGE(boolean confirm) {
        setLoadingState(GameWorld.ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putInt(this.oldRoleId);
        this.sendBuffer.putInt(getMember(selectedMember).id);
        this.sendBuffer.putBoolean(confirm);
        return gameWorld.network.SendData(541, this.sendBuffer.toBuffer());
    }

    /**
     * Layout: id of the selected merchant; the selection must be a filled slot.
     */
    public boolean send_GANG_BUSINESS_ROLE_DELETE() {
        setLoadingState(GameWorld.ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putInt(this.gangBusinessRoleIDs[this.selectedMember]);
        return gameWorld.network.SendData(542, this.sendBuffer.toBuffer());
    }

    /**
     * Has no body; sent with id 540.
     */
    public boolean send_GANG_BUSINESS_ROLE_LIST_MESSAGE() {
        setLoadingState(GameWorld.ONLOADING);
        this.sendBuffer.clearSend();
        return gameWorld.network.SendData(540, this.sendBuffer.toBuffer());
    }

    /**
     * Layout: own-gang flag, then gang id; sent with id 252.
     */
    public boolean send_INFO_Message() {
        setLoadingState(GameWorld.ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putBoolean(this.isMine());
        this.sendBuffer.putInt(id);
        return gameWorld.network.SendData(252, this.sendBuffer.toBuffer());
    }

    /**
     * Layout: false flag, then name; sent with id 97.
     */
    public boolean send_INVITE_Message(String name) {
        this.sendBuffer.clearSend();
        this.sendBuffer.putBoolean(false);
        this.sendBuffer.putString(name);
        return gameWorld.network.SendData(97, this.sendBuffer.toBuffer());
    }

    /**
     * Builds the same layout with a true flag in a separate buffer and passes it to
     * gameWorld.setFormMessage instead of the network, leaving sendBuffer untouched.
     */
    public void send_INVITE_Message1(String name) {
        IoBuffer buffer = new IoBuffer();
        buffer.clearSend();
        buffer.putBoolean(true);
        buffer.putString(name);
        this.gameWorld.setFormMessage(97, buffer.toBuffer());
    }

    /**
     * Layout: confirm flag; sent with id 226.
     */
    public boolean send_LEVEL_UP_Message(boolean confirm) {
        setLoadingState(GameWorld.ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putBoolean(confirm);
        return gameWorld.network.SendData(226, this.sendBuffer.toBuffer());
    }

    /**
     * Layout: current page byte; sent with id 99.
     */
    public boolean send_MEMBER_LIST_Message() {
        setLoadingState(GameWorld.ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putByte((byte) (memberListNowPage));
        return gameWorld.network.SendData(99, this.sendBuffer.toBuffer());
    }

    /**
     * Has no body; sent with id 105.
     */
    public boolean send_UNCHAIN_Message() {
        setLoadingState(GameWorld.ONLOADING);
        this.sendBuffer.clearSend();
        return gameWorld.network.SendData(105, this.sendBuffer.toBuffer());
    }

    /**
     * Packs the user's gang id and the current bulletin into a separate buffer and passes it to
     * gameWorld.setFormMessage with id 254.
     */
    public void send_UPDATE_BULLETIN_Message() {
        IoBuffer buffer = new IoBuffer();
        buffer.clearSend();
        buffer.putInt(this.user.gangId);
        buffer.putString(this.message);
        this.gameWorld.setFormMessage(254, buffer.toBuffer());
    }

    /**
     * Sets the focused row of the new-gang dialog; callers should pass 0 or 1, the only rows it
     * has.
     */
    public void setGroupNewIndex(int groupNewIdx) {
        this.groupNewIdx = groupNewIdx;
    }
}
