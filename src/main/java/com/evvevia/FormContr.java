/*
 * Builds and handles the game's text-entry screens on a MIDP Form. One of three constructors lays
 * out text fields, choice groups and read-only notes for an input type code kept in typeN, and
 * picks which commands to attach. When a command fires, commandAction trims every field and
 * validates the entries for that type. A failed check shows an alert and clears the bad field;
 * otherwise the result is written into GameScreen, GameWorld or singleton state, a request may be
 * sent, and gamescreen.showCanvas() is called. For auction browsing, itemStateChanged grows or
 * shrinks a chain of category popups and records how deep it goes in choiceDepth, which
 * commandAction reads later; chat text, recipient and channel index pass between form instances
 * through static GameScreen fields and the static operateType.
 */
package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Acts as its own listener: every constructor registers it for commands, and the search and
 * auction-style constructors also register it for item changes, so all input handling stays inside
 * this class.
 */
public class FormContr extends Form implements CommandListener, ItemStateListener , ItemCommandListener {

    /**
     * Sentinel returned by parseInt for an empty, non-numeric or negative entry; callers compare
     * against it before using a number, so no accepted entry is ever below zero.
     */
    private static final int INT_ERROR = -1;
    /**
     * Input type codes; the chosen code is stored in typeN and drives both the layout built by the
     * constructors and the validation branch taken in commandAction.
     */
    static public final byte TYPE_CHANAL = 1, TYPE_PRIVATE = 2, TYPE_TEAM = 3,
            TYPE_ADD_FRIEND = 5, TYPE_ADD_BLACKLIST = 6, TYPE_BROTHER_FIRSTNAME = 7,
            TYPE_EMAIL = 8, TYPE_AUCTION = 9, TYPE_GANG_MESSAGE = 10, TYPE_GM = 11,
            TYPE_GANG_INVITE = 12, TYPE_GANG_NEW_NAME = 13, TYPE_GANG_NEW_NICK_NAME = 14,
            TYPE_AUCTION_PRICE_GOLD_INPUT = 15, TYPE_GUEST_REGISTER = 16, TYPE_SET_SECURITY_PW = 17, TYPE_CLAN_NEW_NAME = 18,
            TYPE_CLAN_MESSAGE = 19, TYPE_CLAN_INVITE = 20, TYPE_PET_RENAME = 21, TYPE_ATTACH_MONEY = 22;
    /**
     * Shared across instances: records whether the small-speaker box was ticked on the last
     * channel-6 send (1 ticked, 0 not), so the next channel-6 form opens with the same choice.
     */
    public static byte operateType = 0;
    public static final byte TYPE_PALYER_TRADE_MONEY = 28;
    public static final byte TYPE_BUSINESS_SKILL_SEARCH = 29, TYPE_TAKE_GIFT = 30, TYPE_CITY_WAR_SIGN_UP_BIT=31;
    public static final byte TYPE_QUESTION_ANSWER = 32, TYPE_WEIBO_BIND = 33, TYPE_CONTEST=34;// 34比武大会押注
    public static final byte TYPE_AUTO_HANGUP = 35;
    public static final byte TYPE_ROLE_HORSE_PSYCHIC = 36;
    public static final byte TYPE_TOUCH_NUM_INPUT=43;
    public static final byte TYPE_DELETE_ROLE = 44;
    /**
     * Type code of this instance, set once in each constructor and read by every handler.
     */
    private int typeN = 0;
    /**
     * commandAction tells commands apart by identity, so the constructors that replace okCmd with
     * a "Xác nhận" command must do it before the final addCommand, as they do; cancelCmd is shared
     * by every layout.
     */
    private Command okCmd = new Command(VnNN.t("Gửi"), Command.STOP, 0),
            cancelCmd = new Command(VnNN.t("Quay lại"), Command.BACK, 1);
    /**
     * Labels for the auction duration popup; the chosen label text itself is stored as the
     * duration in str_AuctionPriceInf[6].
     */
    public static final String[] AUCTION_CHOICE_TIME = {VnNN.t("12 giờ"), VnNN.t("24 giờ"), VnNN.t("48 giờ")};

    /**
     * Durations in seconds, in the same order as AUCTION_CHOICE_TIME: 12 h = 43200, 24 h = 86400,
     * 48 h = 172800.
     */
    public static final int[] SEND_CHOICE_TIME = {60 * 60 * 12, 60 * 60 * 24, 60 * 60 * 48};
    /**
     * Category lists for the auction browse chain. Row 0 is the top level, and rows 1 to 5 are the
     * sublists for top picks 1 to 5. A top pick i followed by a second-level pick j opens row
     * i*5+j; only i = 1 reaches non-null rows there (6 to 8: weapons, armor pieces, jewelry).
     * Armor piece k then opens row 33+k. Each list starts with "Không giới hạn", which opens
     * nothing, and a null row means no further level.
     */
    private final String[][] AUCTION_BROWSE_CLASS_STR = {
        {VnNN.t("Không giới hạn"), VnNN.t("Trang bị"), VnNN.t("Dược phẩm"), VnNN.t("Nguyên liệu thô"), VnNN.t("Nhiệm vụ"), VnNN.t("Bảo vật")},
        {VnNN.t("Không giới hạn"), VnNN.t("Vũ khí"), VnNN.t("Phòng cụ"), VnNN.t("Trang sức")},
        {VnNN.t("Không giới hạn"), VnNN.t("Thuốc nước"), VnNN.t("Dược tễ")},
        {VnNN.t("Không giới hạn"), "布", "皮", "铁", "木", VnNN.t("Nguyên liệu cường hoá"), VnNN.t("Bảo thạch thô"), VnNN.t("Nguyên liệu đặc biệt")},
        null,
        {VnNN.t("Không giới hạn"), VnNN.t("Thú cưỡi"), VnNN.t("Bảo thạch"), VnNN.t("Quyển phụ ma"), VnNN.t("Phù kỹ năng"), VnNN.t("Thời trang"), VnNN.t("Bản vẽ"), VnNN.t("Túi pháp bảo"), VnNN.t("Đá kỹ năng pháp bảo"), VnNN.t("Khác")},
        {VnNN.t("Không giới hạn"), "刀", "剑", "斧", VnNN.t("Pháp kiếm"), VnNN.t("Quạt lông"), VnNN.t("Pháp trượng")},
        {VnNN.t("Không giới hạn"), VnNN.t("Mũ"), VnNN.t("Áo trên"), VnNN.t("Quần"), VnNN.t("Giày"), VnNN.t("Hộ uyển"), VnNN.t("Thắt lưng"), VnNN.t("Vai"), VnNN.t("Áo choàng")},
        {VnNN.t("Không giới hạn"), VnNN.t("Nhẫn"), VnNN.t("Trang sức")},
        null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null,
        // armor sub types, looked up from index 33
        {VnNN.t("Không giới hạn"), VnNN.t("Giáp vải"), VnNN.t("Giáp da"), VnNN.t("Giáp nặng")},
        {VnNN.t("Không giới hạn"), VnNN.t("Giáp vải"), VnNN.t("Giáp da"), VnNN.t("Giáp nặng")},
        {VnNN.t("Không giới hạn"), VnNN.t("Giáp vải"), VnNN.t("Giáp da"), VnNN.t("Giáp nặng")},
        {VnNN.t("Không giới hạn"), VnNN.t("Giáp vải"), VnNN.t("Giáp da"), VnNN.t("Giáp nặng")},
        {VnNN.t("Không giới hạn"), VnNN.t("Giáp vải"), VnNN.t("Giáp da"), VnNN.t("Giáp nặng")},
        {VnNN.t("Không giới hạn"), VnNN.t("Giáp vải"), VnNN.t("Giáp da"), VnNN.t("Giáp nặng")},
        {VnNN.t("Không giới hạn"), VnNN.t("Giáp vải"), VnNN.t("Giáp da"), VnNN.t("Giáp nặng")},
        null, null, null, null, null, null, null, null
    };
    /**
     * Popup options for the "Khả dụng" filter; index 0 sets isAuctionItemUseful false and index 1
     * sets it true.
     */
    private final String[] AUCTION_BROWSE_USEFUL_STR = {VnNN.t("Toàn bộ"), VnNN.t("Có")};
    /**
     * Allowed one-character strings: 26 lowercase letters at indices 0 to 25, then the digits 0 to
     * 9 at 26 to 35; isNum scans only from index 26.
     */
    private String[] CharAndNum = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o",
        "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z",
        "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    private final GameScreen gamescreen;
    /**
     * True when the chat form was opened with defaultState; after a channel send or a cancel it
     * makes the handler call gamescreen.setState((short) 10, true).
     */
    private boolean DefaultState;
    /**
     * Chat channel index, narrowed to a byte. It selects the label from
     * ClientConstants.CHAT_CHANNEL and the send path: 1 needs a recipient and 6 adds the speaker
     * box.
     */
    private byte index;
    /**
     * Text fields reused by every layout; a type fills only those it needs and leaves the rest
     * null, which commandAction reads as an empty string.
     */
    private TextField inPTF1, inPTF2, inPTF3, inPTF4, inPTF5, inPTF7;
    // khoe do
    private final byte maxChatSize = 50;
    /**
     * Commands attached only to private and channel chat forms, in place of okCmd: emotes, item
     * show-off and send. Each one stashes or sends the typed text in commandAction.
     */
    private Command chatFaceCmd = new Command(VnNN.t("Biểu cảm"), Command.BACK, 1),
            chatShowCmd = new Command(VnNN.t("Khoe đồ"), Command.BACK, 1),
            chatSendCmd = new Command(VnNN.t("Gửi"), Command.BACK, 0);

    /**
     * Builds a form for the given type code. defaultRecipient prefills the recipient field of
     * private and channel-1 chat, and index is the chat channel. A type with no case here gets
     * only the commands on an empty form.
     */
    public FormContr(int type, boolean defaultState, String defaultRecipient, GameScreen gs, int index) {
        super(VnNN.t("Nhập"));
        typeN = type;
        gamescreen = gs;
        DefaultState = defaultState;
        this.index = (byte) index;
        String string;
        switch (typeN) {
            case TYPE_ADD_FRIEND:
                inPTF1 = new TextField(VnNN.t("Nhập tên người muốn kết bạn:"), null, 12, TextField.ANY);
                this.append(inPTF1);
                break;
            case TYPE_ADD_BLACKLIST:
                inPTF1 = new TextField(VnNN.t("Nhập tên người muốn chặn:"), null, 12, TextField.ANY);
                this.append(inPTF1);
                break;
            case TYPE_BROTHER_FIRSTNAME:
                inPTF1 = new TextField(VnNN.t("Nhập 2 chữ đầu tên kết nghĩa:"), null, 2, TextField.ANY);
                inPTF2 = new TextField(VnNN.t("Nhập chữ cuối tên kết nghĩa:"), null, 1, TextField.ANY);
                this.append(inPTF1);
                this.append(inPTF2);
                break;
            case TYPE_TEAM:
                inPTF1 = new TextField(VnNN.t("Nhập tên người muốn mời đội:"), null, 12, TextField.ANY);
                this.append(inPTF1);
                break;
            case TYPE_EMAIL:
                inPTF1 = new TextField(VnNN.t("Tiêu đề:"), gs.EMAIL_WRITE_title, 60, TextField.ANY);
                inPTF2 = new TextField(VnNN.t("Người nhận:"), gs.EMAIL_WRITE_name, 12, TextField.ANY);
                inPTF3 = new TextField(VnNN.t("Nội dung:"), gs.EMAIL_WRITE_content, 150, TextField.ANY);
                this.append(inPTF1);
                this.append(inPTF2);
                this.append(inPTF3);
                okCmd = new Command(VnNN.t("Xác nhận"), Command.STOP, 0);
                break;
            case TYPE_PRIVATE:
                // Private chat resumes text left in the static GameScreen.addString, which the
                // emote and show-off commands set. It is cut to 50 characters, so a 60-character
                // draft keeps its first 50.
                String prvStr = GameScreen.addString;
                if (prvStr.length() > maxChatSize) {
                    prvStr = prvStr.substring(0, maxChatSize);
                }
                inPTF1 = new TextField(VnNN.t("Gửi cho:"), defaultRecipient, 12, 1024);
                inPTF2 = new TextField(VnNN.t("Nhập thông tin:"), prvStr, maxChatSize, TextField.ANY);
                this.append(inPTF1);
                this.append(inPTF2);
                break;
            case TYPE_CHANAL:
                // Channel chat starts from gameWorld.tempChat, but a non-empty
                // GameScreen.addString takes precedence; the result is then cut to maxChatSize.
                String txt = gamescreen.gameWorld.tempChat;
                if (!UtilString.empty(GameScreen.addString))
                    txt = GameScreen.addString;
                if (txt.length() > maxChatSize) {
                    txt = txt.substring(0, maxChatSize);
                }

                // The message field's label is the channel name from CHAT_CHANNEL followed by a
                // colon.
                string = ClientConstants.CHAT_CHANNEL[index] + ":";

                // Channel 1 puts a recipient field, limited to 6 characters, before the text; on
                // send it is read as tmpStr1.
                if (index == 1) {
                    inPTF1 = new TextField(VnNN.t("Gửi cho:"), defaultRecipient, 6, TextField.ANY);
                    inPTF2 = new TextField(string, txt, maxChatSize, TextField.ANY);
                    this.append(inPTF1);
                    this.append(inPTF2);
                } else if (index == 6) {
                    inPTF2 = new TextField(string, txt, maxChatSize, TextField.ANY);
                    // Choice type 2 is Choice.MULTIPLE, a checkbox; its single box starts ticked
                    // when the previous channel-6 send stored operateType 1.
                    pickChoice1  = new ChoiceGroup(VnNN.t("H\u00e3y ch\u1ecdn loa"), 2,
                                      new String[] {VnNN.t("      Dùng loa nhỏ")}, null);
                    pickChoice1.setSelectedIndex(0, operateType == (byte) 1);
                    this.append(inPTF2);
                    this.append(pickChoice1);
                } else {
                    inPTF2 = new TextField(string, txt, maxChatSize, TextField.ANY);
                    this.append(inPTF2);
                }
                break;
            case TYPE_GANG_MESSAGE:
                inPTF1 = new TextField(VnNN.t("Lời nhắn bang: (tối đa 50 ký tự)"), "", 50, TextField.ANY);
                this.append(inPTF1);
                break;
            case TYPE_GM:
                inPTF1 = new TextField(VnNN.t("Gửi cho:"), "GM", 12, 1024);
                inPTF2 = new TextField(VnNN.t("Nhập thông tin:"), null, maxChatSize, TextField.ANY);
                this.append(inPTF1);
                this.append(inPTF2);
                break;
            case TYPE_GANG_INVITE:
                inPTF1 = new TextField(VnNN.t("Nhập tên gia tộc"), "", 20, TextField.ANY);
                this.append(inPTF1);
                break;
            case TYPE_GANG_NEW_NAME:
                inPTF1 = new TextField(VnNN.t("Nhập tên bang:"), "", 6, TextField.ANY);
                okCmd = new Command(VnNN.t("Xác nhận"), Command.STOP, 0);
                this.append(inPTF1);
                break;
            case TYPE_GANG_NEW_NICK_NAME:
                inPTF1 = new TextField(VnNN.t("Nhập mã bang:"), "", 1, TextField.ANY);
                okCmd = new Command(VnNN.t("Xác nhận"), Command.STOP, 0);
                this.append(inPTF1);
                break;
            case TYPE_GUEST_REGISTER:
                this.setTitle(VnNN.t("Đăng ký khách"));
                StringItem stringItem;
                stringItem = new StringItem(VnNN.t("Giải thích:"), VnNN.t("Nhập thông tin đăng ký (tài khoản và mật khẩu 6–16 chữ hoặc số)"));
                // Account, password, confirmation and role name are prefilled with the stored
                // game-world values with Defaults.userPhoneNum appended; each field is capped at
                // 16 characters.
                inPTF1 = new TextField(VnNN.t("Nhập tài khoản:"), gamescreen.gameWorld.gUsername + Defaults.userPhoneNum, 16, TextField.ANY);
                inPTF2 = new TextField(VnNN.t("Nhập mật khẩu:"), gamescreen.gameWorld.gPassword + Defaults.userPhoneNum, 16, TextField.ANY);
                inPTF3 = new TextField(VnNN.t("Xác nhận mật khẩu:"), gamescreen.gameWorld.gPassword + Defaults.userPhoneNum, 16, TextField.ANY);
                inPTF4 = new TextField(VnNN.t("Nhập tên nhân vật:"), gamescreen.gameWorld.gRoleName + Defaults.userPhoneNum, 16, TextField.ANY);
                inPTF5 = new TextField(VnNN.t("Người giới thiệu (không bắt buộc):"), "", 12, TextField.ANY);
                this.append(stringItem);
                this.append(inPTF1);
                this.append(inPTF2);
                this.append(inPTF3);
                this.append(inPTF4);
                this.append(inPTF5);
                break;
            case TYPE_SET_SECURITY_PW:
                this.setTitle(VnNN.t("Đặt mật khẩu cấp 2"));
                stringItem = new StringItem(VnNN.t("Giải thích:"), VnNN.t("Để bảo vệ tài khoản, hãy đặt mật khẩu cấp 2 dùng khi đổi/lấy lại mật khẩu, đổi số điện thoại. Có thể đổi nhưng quên thì không lấy lại được, hãy nhớ kỹ!!"));
                inPTF1 = new TextField(VnNN.t("Nhập mật khẩu cấp 2:"), "", 16, TextField.ANY);
                inPTF2 = new TextField(VnNN.t("Xác nhận mật khẩu cấp 2:"), "", 16, TextField.ANY);
                this.append(stringItem);
                this.append(inPTF1);
                this.append(inPTF2);
                break;
            case TYPE_CLAN_NEW_NAME:
                inPTF1 = new TextField(VnNN.t("Nhập tên gia tộc:"), "", 6, TextField.ANY);
                okCmd = new Command(VnNN.t("Xác nhận"), Command.STOP, 0);
                this.append(inPTF1);
                break;
            case TYPE_CLAN_MESSAGE:
                inPTF1 = new TextField(VnNN.t("Lời nhắn gia tộc: (tối đa 50 ký tự)"), "", 50, TextField.ANY);
                this.append(inPTF1);
                break;
            case TYPE_CLAN_INVITE:
                inPTF1 = new TextField(VnNN.t("Nhập tên người chơi"), "", 20, TextField.ANY);
                this.append(inPTF1);
                break;
            case TYPE_PET_RENAME:
                this.setTitle(VnNN.t("Đổi tên thú nuôi"));
                inPTF1 = new TextField(VnNN.t("Nhập tên thú nuôi:"), "", 6, TextField.ANY);
                okCmd = new Command(VnNN.t("Xác nhận"), Command.STOP, 0);
                this.append(inPTF1);
                break;
            case TYPE_TAKE_GIFT:
                inPTF1 = new TextField(VnNN.t("Nhập mã nhận quà"), "", 20, TextField.ANY);
                this.append(inPTF1);
                break;
            case TYPE_TOUCH_NUM_INPUT:
                inPTF1 = new TextField(VnNN.t("Hãy nhập"), "", 4, 32);
                this.append(inPTF1);
                break;
            case TYPE_CONTEST:
                // Six digits at most keep the gold*100 conversion in commandAction within int:
                // 999999 gives 99,999,900.
                inPTF1 = new TextField(VnNN.t("Nhập tiền cược (vàng):"), "", 6, 32);
                this.append(inPTF1);
                okCmd = new Command(VnNN.t("Xác nhận"), Command.STOP, 0);
                break;
            case TYPE_CITY_WAR_SIGN_UP_BIT:
                // Nine digits at most mean every entry fits an int, since 999,999,999 is below
                // Integer.MAX_VALUE.
                inPTF1 =new TextField(VnNN.t("Nhập giá đấu") ,"", 9, 32);
                // Read-only lines show the minimum bid, the gang's previous bid and the usable
                // gang money, the three limits commandAction checks the bid against.
                StringItem bidCount = new StringItem("" , VnNN.t("Giá khởi điểm:") + GangCityWar.getInstance().signUpminBidNum);
                StringItem gangMoney = new StringItem("" ,VnNN.t("Vốn bang khả dụng:") + GangCityWar.getInstance().signUpcanUseGangMoney );
                StringItem oldBid = new StringItem("" ,VnNN.t("Lần trước cược vốn bang:") + GangCityWar.getInstance().signUpbeforeBidNum);
                StringItem tip2 = new StringItem(VnNN.t("Giải thích đấu giá:") , VnNN.t("Quyền công thành đấu giá kín, không xem được giá bang khác; giá các bang công bố sau khi kết thúc."));
                this.append(inPTF1);
                this.append(bidCount);
                this.append(oldBid);
                this.append(gangMoney);
                this.append(tip2);
                break;
            case TYPE_QUESTION_ANSWER:
                this.setTitle(VnNN.t("Nhập đáp án"));
                inPTF1 = new TextField("", "", 20, TextField.ANY);
                this.append(inPTF1);
                break;
            case TYPE_WEIBO_BIND:
                this.setTitle(VnNN.t("Liên kết Weibo"));
                inPTF1 = new TextField(VnNN.t("Tài khoản Weibo:"), "", 30, TextField.ANY);
                inPTF2 = new TextField(VnNN.t("Mật khẩu Weibo:"), "", 16, TextField.ANY);
                this.append(inPTF1);
                this.append(inPTF2);
                this.append(new StringItem("" , VnNN.t("Tài khoản không được là chữ Hán, chỉ là email Weibo. Nếu đăng ký Weibo qua Túy Giang Hồ thì tài khoản là số điện thoại, mật khẩu là 6 số cuối.")));
                break;
            case TYPE_AUTO_HANGUP:
                // Two digits cap the count at 99, so the (byte) cast in commandAction cannot wrap.
                inPTF1 = new TextField(VnNN.t("Số lần treo máy"), "", 2, 32);
                this.append(inPTF1);
                okCmd = new Command(VnNN.t("Xác nhận"), Command.STOP, 0);
                break;
            case TYPE_ROLE_HORSE_PSYCHIC:
                this.setTitle(VnNN.t("Chiến kỵ thông linh"));
                StringItem info1 = new StringItem("", VnNN.t("Tu vi hiện có:") + BattleMounts.getInstance().getPsychicXiuwei());
                StringItem info2 = new StringItem("", VnNN.t("Tỉ lệ chuyển đổi:") + BattleMounts.getInstance().getPyschicRatio());
                this.append(info1);
                this.append(info2);
                inPTF1 = new TextField(VnNN.t("Tiêu hao tu vi"), "", 10, 32);
                this.append(inPTF1);
                break;
            case TYPE_DELETE_ROLE:
                inPTF1 = new TextField(VnNN.t("Hãy nhập 'delete'"), "", 6, TextField.ANY);
                this.append(inPTF1);
                break;
        }
        // Chat types get emote, show-off, send and back plus a help text on item display; every
        // other type gets okCmd and cancelCmd.
        if (typeN != TYPE_CHANAL && typeN != TYPE_PRIVATE) {
            addCommand(okCmd);
            addCommand(cancelCmd);
        } else {
            StringItem tipItem = new StringItem("", VnNN.t("Khoe đồ trong chat: gõ “/bag” + số túi + vị trí. Ví dụ “/bag105” là món thứ 5 túi trang bị (1 Trang bị, 2 Dược phẩm, 3 Nguyên liệu, 4 Nhiệm vụ, 5 Bảo vật). Gõ “/zb” để gửi toạ độ lên chat."));
            this.append(tipItem);
            addCommand(chatFaceCmd);
            addCommand(chatShowCmd);
            addCommand(chatSendCmd);
            addCommand(cancelCmd);
        }
        // This constructor registers no item state listener. Like the other two constructors, it
        // ends by clearing gamescreen.mainRun.
        this.setCommandListener(this);
        gamescreen.mainRun = false;
    }

    /**
     * Builds the item search form with typeN TYPE_BUSINESS_SKILL_SEARCH. With posTypes it adds
     * three popups (class, slot type, quality), each starting with "Không giới hạn"; with null,
     * only the name and minimum level fields appear.
     */
    public FormContr(GameScreen gs, byte[] posTypes) {
        super(VnNN.t("Tìm kiếm"));
        gamescreen = gs;
        DefaultState = false;
        typeN = TYPE_BUSINESS_SKILL_SEARCH;
        inPTF1 = new TextField(VnNN.t("Tên vật phẩm:"), "", 7, TextField.ANY);
        inPTF2 = new TextField(VnNN.t("Cấp thấp nhất"), "", 3, 32);
        this.append(inPTF1);
        this.append(inPTF2);
        if (posTypes != null) {
            String[] posNames = new String[posTypes.length + 1];
            posNames[0] = VnNN.t("Không giới hạn");
            // posTypes holds 1-based slot codes, and each lands one position after its source. For
            // example, {2, 5} gives the no-limit entry, then OUTFIT_POS_NAMES[1], then
            // OUTFIT_POS_NAMES[4].
            for (byte i = 1; i < posTypes.length + 1; i++) {
                posNames[i] = ClientConstants.OUTFIT_POS_NAMES[posTypes[i - 1] - 1];
            }
            pickChoice1 = new ChoiceGroup(VnNN.t("Phái:"), 4, getPopStringArray(ClientConstants.OCCUPATION_NAMES), null);
            pickChoice2 = new ChoiceGroup(VnNN.t("Chủng loại:"), 4, posNames, null);
            pickChoice3 = new ChoiceGroup(VnNN.t("Phẩm chất:"), 4, getPopStringArray(ClientConstants.QUALITYTYPE_NAMES), null);
            this.append(pickChoice1);
            this.append(pickChoice2);
            this.append(pickChoice3);
        } else {
            pickChoice1 = null;
            pickChoice2 = null;
            pickChoice3 = null;
        }
        addCommand(okCmd);
        addCommand(cancelCmd);
        this.setItemStateListener(this);
        this.setCommandListener(this);
        gamescreen.mainRun = false;
    }

    /**
     * Builds the auction browse, auction price and money-entry forms under a caller-supplied
     * title. Choice group type 4 is Choice.POPUP.
     */
    public FormContr(String title, GameScreen gs, int type) {
        super(title);
        gamescreen = gs;
        typeN = type;
        iBackTrackState = 99;
        switch (type) {
            case TYPE_AUCTION:
                inPTF1 = new TextField(VnNN.t("Tên:"), "", 7, TextField.ANY);
                inPTF2 = new TextField(VnNN.t("Cấp thấp nhất"), "", 3, 32);
                inPTF3 = new TextField(VnNN.t("Cấp cao nhất"), "", 3, 32);
                pickChoice1 = new ChoiceGroup(VnNN.t("Phẩm chất"), 4, ClientConstants.QUALITYTYPE_NAMES, null);
                pickChoice2 = new ChoiceGroup(VnNN.t("Khả dụng"), 4, AUCTION_BROWSE_USEFUL_STR, null);
                // Only the top category level is shown at first; itemStateChanged appends deeper
                // category popups as selections change.
                pickChoice3 = new ChoiceGroup(VnNN.t("Phân loại"), 4, AUCTION_BROWSE_CLASS_STR[0], null);
                this.append(inPTF1);
                this.append(inPTF2);
                this.append(inPTF3);
                this.append(pickChoice1);
                this.append(pickChoice2);
                this.append(pickChoice3);
                break;
            case TYPE_AUCTION_PRICE_GOLD_INPUT:
                inPTF1 = new TextField(VnNN.t("Giá khởi điểm (vàng)"), "", 6, 32);
                inPTF2 = new TextField(VnNN.t("Giá khởi điểm (bạc)"), "", 2, 32);
                inPTF4 = new TextField(VnNN.t("Một giá (vàng)"), "", 6, 32);
                inPTF5 = new TextField(VnNN.t("Một giá (bạc)"), "", 2, 32);
                inPTF7 = new TextField(VnNN.t("Số lượng"), "", 2, 32);
                pickChoice1 = new ChoiceGroup(VnNN.t("Thời gian"), 4, AUCTION_CHOICE_TIME, null);
                this.append(inPTF1);
                this.append(inPTF2);
                this.append(inPTF4);
                this.append(inPTF5);
                this.append(pickChoice1);
                break;
            case TYPE_ATTACH_MONEY:
            case TYPE_PALYER_TRADE_MONEY:
                // Gold takes up to six digits and silver up to two; commandAction combines them as
                // gold*100 + silver.
                inPTF1 = new TextField(VnNN.t("Vàng:"), "", 6, 32);
                inPTF2 = new TextField(VnNN.t("Bạc:"), "", 2, 32);
                this.append(inPTF1);
                this.append(inPTF2);
                okCmd = new Command(VnNN.t("Xác nhận"), Command.STOP, 0);
                break;
        }
        // The item state listener drives the auction category chain; itemStateChanged has no case
        // for the price and money forms.
        addCommand(okCmd);
        addCommand(cancelCmd);
        this.setItemStateListener(this);
        this.setCommandListener(this);
        gamescreen.mainRun = false;
    }

    /**
     * Returns a copy of the labels with "Không giới hạn" inserted at index 0, so popup index i
     * refers to source index i - 1; three names give a four-entry array.
     */
    private String[] getPopStringArray(String string[]) {
        String tmp[] = new String[string.length + 1];
        tmp[0] = VnNN.t("Không giới hạn");
        System.arraycopy(string, 0, tmp, 1, string.length);
        return tmp;
    }
    /**
     * Checks each character against CharAndNum by comparing one-character substrings. Callers
     * lower-case first, so upper-case letters pass. It returns false at the first other character,
     * such as a space or an accented letter, and true for an empty string.
     */
    private boolean isCharAndNum(String str) {
        boolean flag = true;
        for (int i = 0; i < str.length(); i++) {
            boolean tmpFlag = false;
            String temp = str.substring(i, i + 1);
            for (int k = 0; k < CharAndNum.length; k++) {
                if (temp.equals(CharAndNum[k])) {
                    tmpFlag = true;
                    break;
                }
            }
            if (tmpFlag == false) {
                return false;
            }
        }
        return flag;
    }
    /**
     * Returns true only when the field exists and UtilString.empty holds for its text, after
     * alerting and clearing it; a null field counts as filled. It is used in && chains, so the
     * first empty field ends the check.
     */
    private boolean isInputNull(TextField textField, String alertStr) {
        if (textField == null) {
            return false;
        } else if (UtilString.empty(textField.getString())) {
            showAlert(alertStr, textField);
            return true;
        }
        return false;
    }
    private byte iBackTrackState;

    /**
     * Compares the field's untrimmed text exactly with string; on a match it clears the field and
     * shows the alert. It is used to stop players from naming themselves.
     */
    private boolean isInputEauals(TextField textField, String string, String alertStr) {
        if (textField.getString().equals(string)) {
            showAlert(alertStr, textField);
            return true;
        }
        return false;
    }
    /**
     * Accepts only digits by scanning CharAndNum from index 26. At the first other character it
     * stops, clears the field and alerts; an empty string returns true.
     */
    private boolean isNum(String str, TextField textField) {
        boolean flag = true;
        for (int i = 0; i < str.length(); i++) {
            boolean tmpFlag = false;
            String temp = str.substring(i, i + 1);
            // only the digits, which start at index 26
            for (int k = 26; k < CharAndNum.length; k++) {
                if (temp.equals(CharAndNum[k])) {
                    tmpFlag = true;
                    break;
                }
            }
            if (tmpFlag == false) {
                flag = false;
                break;
            }
        }
        if (!flag) {
            showAlert(VnNN.t("Chỉ nhập số, không có ký tự khác"), textField);
        }
        return flag;
    }

    /**
     * Parses text as a non-negative int and returns INT_ERROR for empty text, a
     * NumberFormatException or a negative value. For example, "15" gives 15, while "-3" and "1a"
     * give -1; zero passes.
     */
    private int parseInt(String text) {
        int tmp = INT_ERROR;
        if (!UtilString.empty(text)) {
            try {
                tmp = Integer.parseInt(text) >= 0 ? Integer.parseInt(text) : INT_ERROR;
            } catch (NumberFormatException e) {
            }
        }
        return tmp;
    }

    /**
     * Clears the offending field, if any, before asking gamescreen to show the message with the
     * value 2000; with a null field, no field is touched.
     */
    private void showAlert(String alertStr, TextField textField) {
        if (textField != null) {
            textField.setString("");
        }
        gamescreen.showAlert(alertStr, 2000);
    }

    /**
     * Handles every form command. Field texts are first trimmed into tmpStr values; the branch is
     * chosen by command identity and then by typeN. A successful path ends in
     * gamescreen.showCanvas(), while a failed check alerts and breaks out without calling it.
     */
    public void commandAction(Command c, Displayable d) {
        String tmpStr1, tmpStr2, tmpStr3, tmpStr4, tmpStr5, tmpStr7;
        // Each tmpStr holds the trimmed text, or "" when the field is null or returns null, so
        // later code can compare and parse without null checks.
        tmpStr1 = inPTF1 != null ? inPTF1.getString() != null ? inPTF1.getString().trim() : "" : "";
        tmpStr2 = inPTF2 != null ? inPTF2.getString() != null ? inPTF2.getString().trim() : "" : "";
        tmpStr3 = inPTF3 != null ? inPTF3.getString() != null ? inPTF3.getString().trim() : "" : "";
        tmpStr4 = inPTF4 != null ? inPTF4.getString() != null ? inPTF4.getString().trim() : "" : "";
        tmpStr5 = inPTF5 != null ? inPTF5.getString() != null ? inPTF5.getString().trim() : "" : "";
        tmpStr7 = inPTF7 != null ? inPTF7.getString() != null ? inPTF7.getString().trim() : "" : "";
        String nullStr = VnNN.t("Hãy nhập!"),
                nullStr2 = VnNN.t("Hãy nhập nội dung!"),
                nullStr3 = VnNN.t("Hãy nhập người nhận!");

        if (c == okCmd) {
            String zeroStr = VnNN.t("Không được nhỏ hơn 0, nhập lại!"),
                    errorStr1 = VnNN.t("Ký tự không hợp lệ! Tài khoản và mật khẩu chỉ gồm chữ và số"),
                    errorStr2 = VnNN.t("Mật khẩu không khớp!"),
                    errorStr12 = VnNN.t("Số vàng hoặc bạc phải lớn hơn 0!"),
                    errorStr3 = VnNN.t("Bạn không có nhiều tiền vậy!");
            switch (typeN) {
                case TYPE_TEAM:
                case TYPE_ADD_BLACKLIST:
                case TYPE_ADD_FRIEND:
                    String errorSelfStr = VnNN.t("Không thể tự kết bạn với mình");
                    // One self-check covers three types; only the message differs. The entered
                    // name is compared untrimmed with user.name.
                    if (typeN == TYPE_TEAM) {
                        errorSelfStr = VnNN.t("Không thể tự mời mình vào đội!");
                    } else if (typeN == TYPE_ADD_BLACKLIST) {
                        errorSelfStr = VnNN.t("Không thể tự cho mình vào danh sách đen");
                    }
                    if (!isInputNull(this.inPTF1, nullStr) && !isInputEauals(this.inPTF1, this.gamescreen.gameWorld.user.name, errorSelfStr)) {
                        if (typeN == TYPE_TEAM) {
                            this.gamescreen.gameWorld.sendAddPlayerInTeamMessage1(tmpStr1);
                        } else if (typeN == TYPE_ADD_BLACKLIST) {
                            this.gamescreen.gameWorld.sendAddBlackListMessage1(true, tmpStr1);
                        } else {
                            this.gamescreen.gameWorld.sendAddFriendMessage1(true, tmpStr1);
                        }
                        this.gamescreen.showCanvas();
                    }
                    break;
                case TYPE_EMAIL:         // -----------------------------------邮件
                    String nullStr4 = VnNN.t("Hãy nhập tiêu đề!"),
                            nullStr5 = VnNN.t("Hãy nhập người nhận!"),
                            nullStr6 = VnNN.t("Hãy nhập nội dung!"),
                            errorSelfStr4 = VnNN.t("Không thể gửi thư cho chính mình!");
                    // All three email fields must be non-empty and the recipient must not be the
                    // player. The values go back into GameScreen's EMAIL_WRITE fields, which the
                    // constructor also uses to prefill the next email form, before
                    // setEmailContents is called.
                    if (!isInputNull(inPTF1, nullStr4) && !isInputNull(inPTF2, nullStr5) && !isInputNull(inPTF3, nullStr6) && !isInputEauals(inPTF2, gamescreen.gameWorld.user.name, errorSelfStr4)) {
                        gamescreen.EMAIL_WRITE_title = tmpStr1;
                        gamescreen.EMAIL_WRITE_name = tmpStr2;
                        gamescreen.EMAIL_WRITE_content = tmpStr3;
                        gamescreen.setEmailContents();
                        gamescreen.showCanvas();
                    }
                    break;
                case TYPE_PET_RENAME:
                    if (!isInputNull(inPTF1, nullStr)) {
                        // Sends the raw field text, not the trimmed tmpStr1.
                        gamescreen.gameWorld.sendROLE_PET_RENAME(inPTF1.getString());
                        gamescreen.showCanvas();
                    }
                    break;
                case TYPE_PRIVATE:       // ------------------------------------私聊
                    if (!isInputNull(inPTF1, nullStr2) && !isInputNull(inPTF2, nullStr3)) {
                        gamescreen.gameWorld.sendChatMessage((byte) 1, tmpStr2, tmpStr1, gamescreen.sprite_id);
                        gamescreen.showCanvas();
                    }
                    break;
                case TYPE_GANG_MESSAGE:   // ----------------------------------公会留言
                    if (!isInputNull(inPTF1, nullStr)) {
                        gamescreen.gameWorld.gang.message = tmpStr1;
                        gamescreen.gameWorld.gang.send_UPDATE_BULLETIN_Message();
                        gamescreen.showCanvas();
                    }
                    break;
                case TYPE_GANG_INVITE:    // ----------------------------------邀请入帮请求
                    if (!isInputNull(inPTF1, nullStr)) {
                        gamescreen.gameWorld.gang.send_INVITE_Message1(tmpStr1);
                        gamescreen.showCanvas();
                    }
                    break;
                case TYPE_GANG_NEW_NAME:  // -----------------------------------输入新的公会名字
                    if (!isInputNull(inPTF1, nullStr)) {
                        gamescreen.gameWorld.gang.inputName = tmpStr1;
                        gamescreen.showCanvas();
                    }
                    break;
                case TYPE_GANG_NEW_NICK_NAME:  // ------------------------------输入公会简称
                    if (!isInputNull(inPTF1, nullStr)) {
                        gamescreen.gameWorld.gang.inputNickName = tmpStr1;
                        gamescreen.showCanvas();
                    }
                    break;
                case TYPE_CLAN_INVITE:   // ------------------------------------请求加入家族
                    if (!isInputNull(inPTF1, nullStr)) {
                        gamescreen.gameWorld.clan.send_INVITE_Message1(tmpStr1);
                        gamescreen.showCanvas();
                    }
                    break;
                case TYPE_CLAN_MESSAGE:   // ---------------------------------家族留言
                    if (!isInputNull(inPTF1, nullStr)) {
                        gamescreen.gameWorld.clan.message = tmpStr1;
                        gamescreen.gameWorld.clan.send_UPDATE_BULLETIN_Message();
                        gamescreen.showCanvas();
                    }
                    break;
                case TYPE_CLAN_NEW_NAME:  // ---------------------------------------建立家族输入新的公会名
                    if (!isInputNull(inPTF1, nullStr)) {
                        gamescreen.gameWorld.clan.inputName = tmpStr1;
                        gamescreen.showCanvas();
                    }
                    break;
                case TYPE_GUEST_REGISTER: // -----------------------------------游客注册
                    String nullStr7 = VnNN.t("Hãy nhập tài khoản và mật khẩu!"),
                            nullStr8 = VnNN.t("Hãy nhập tên nhân vật!");
                    // Checks run in order: account, password and role name present; password equal
                    // to its confirmation; account and password letters and digits only; both at
                    // least 6 characters. Each failure clears the relevant fields and stops before
                    // sendGuestRegist. The referrer is optional and sent as tmpStr5.
                    if (!isInputNull(inPTF1, nullStr7) && !isInputNull(inPTF2, nullStr7) &&
                            !isInputNull(inPTF4, nullStr8)) {
                        if (!tmpStr2.equals(tmpStr3)) {
                            this.inPTF2.setString("");
                            this.inPTF3.setString("");
                            showAlert(errorStr2, null);
                            break;
                        }
                        if (!isCharAndNum(tmpStr1.toLowerCase()) ||
                                !isCharAndNum(tmpStr2.toLowerCase())) {
                            this.inPTF1.setString("");
                            this.inPTF2.setString("");
                            showAlert(errorStr1, null);
                            break;
                        }
                        // Length is measured on the trimmed text, so "abc12" with 5 characters is
                        // refused.
                        if (inPTF1.getString().trim().length() < 6 || inPTF2.getString().trim().length() < 6) {
                            this.inPTF1.setString("");
                            this.inPTF2.setString("");
                            showAlert(VnNN.t("Tài khoản và mật khẩu phải trên 6 ký tự"), null);
                            break;
                        }
                        this.gamescreen.gameWorld.sendGuestRegist(
                                tmpStr1, tmpStr2, tmpStr4, tmpStr5, "");
                        this.gamescreen.showCanvas();
                    }
                    break;
                case TYPE_SET_SECURITY_PW:
                    String errorStr13 = VnNN.t("Mật khẩu 6–16 ký tự");
                    // The two security password entries follow the guest-registration rules:
                    // present, equal, letters and digits only, and at least 6 characters.
                    if (!isInputNull(inPTF1, nullStr) && !isInputNull(inPTF2, nullStr)) {
                        if (!tmpStr1.equals(tmpStr2)) {
                            this.inPTF1.setString("");
                            this.inPTF2.setString("");
                            showAlert(errorStr2, null);
                            break;
                        }
                        if (!isCharAndNum(tmpStr1.toLowerCase()) ||
                                !isCharAndNum(tmpStr2.toLowerCase())) {
                            this.inPTF1.setString("");
                            this.inPTF2.setString("");
                            showAlert(errorStr1, null);
                            break;
                        }
                        if (inPTF1.getString().trim().length() < 6
                                || inPTF2.getString().trim().length() < 6) {
                            inPTF1.setString("");
                            inPTF2.setString("");
                            showAlert(errorStr13, null);
                            break;
                        }
                        gamescreen.gameWorld.sendSetSecurityPW(tmpStr1, "");
                        gamescreen.showCanvas();
                    }
                    break;
                // Fills gameWorld.str_AuctionSearchInf: [0] name, [1] and [2] min and max level
                // ("-1" when blank), [3] quality text, [4] to [7] category texts. goodsType[4] and
                // goodsType[0] to [3] hold the matching popup indices. The search is then sent.
                case TYPE_AUCTION:    // ----------------------------------拍卖物品查询
                    gamescreen.gameWorld.str_AuctionSearchInf[0] = tmpStr1;
                    String errorStr = VnNN.t("Cấp nhập quá lớn, nhập lại!");
                    String errorStr5 = VnNN.t("Cấp tối đa nhỏ hơn cấp tối thiểu, nhập lại!");
                    // min level
                    if (!this.inPTF2.getString().equals("")) {
                        int level = parseInt(tmpStr2);
                        if (level == INT_ERROR) {
                            showAlert(zeroStr, inPTF2);
                            break;
                        } else {
                            // Levels above 60 are refused; the min-level path clears its field
                            // with setString, and the max-level path clears it through showAlert.
                            if (level > 60) {
                                showAlert(errorStr, null);
                                inPTF2.setString("");
                                break;
                            }
                            gamescreen.gameWorld.str_AuctionSearchInf[1] = tmpStr2;
                        }
                    } else {
                        gamescreen.gameWorld.str_AuctionSearchInf[1] = "-1";
                    }
                    // max level
                    if (!this.inPTF3.getString().equals("")) {
                        int level = parseInt(tmpStr3);
                        if (level == INT_ERROR) {
                            showAlert(zeroStr, inPTF3);
                            break;
                        } else {
                            if (level > 60) {
                                showAlert(errorStr, inPTF3);
                                break;
                            }
                            // A blank minimum parses to -1, so any maximum passes. For example,
                            // min 20 with max 15 is refused, and min 20 with max 20 is accepted.
                            if (level < parseInt(tmpStr2)) {
                                showAlert(errorStr5, inPTF3);
                                break;
                            }
                            gamescreen.gameWorld.str_AuctionSearchInf[2] = tmpStr3;
                        }
                    } else {
                        gamescreen.gameWorld.str_AuctionSearchInf[2] = "-1";
                    }
                    gamescreen.gameWorld.str_AuctionSearchInf[3] = this.pickChoice1.getString(this.pickChoice1.getSelectedIndex());
                    gamescreen.gameWorld.goodsType[4] = (byte) this.pickChoice1.getSelectedIndex();
                    // Popup index 0 ("Toàn bộ") means no usable-only filter.
                    if (pickChoice2.getSelectedIndex() == 0) { //0 no useful
                        gamescreen.gameWorld.isAuctionItemUseful = false;
                    } else {
                        gamescreen.gameWorld.isAuctionItemUseful = true;
                    }
                    gamescreen.gameWorld.str_AuctionSearchInf[4] = this.pickChoice3.getString(this.pickChoice3.getSelectedIndex());
                    gamescreen.gameWorld.goodsType[0] = (byte) this.pickChoice3.getSelectedIndex();
                    // choiceDepth tells how many levels below the top popup to read. Unreached
                    // slots are stored as "", and their goodsType entries keep their earlier
                    // values.
                    if (choiceDepth >= 1) {
                        gamescreen.gameWorld.str_AuctionSearchInf[5] = this.pickChoice4.getString(this.pickChoice4.getSelectedIndex());
                        gamescreen.gameWorld.goodsType[1] = (byte) this.pickChoice4.getSelectedIndex();
                        if (choiceDepth >= 2) {
                            gamescreen.gameWorld.str_AuctionSearchInf[6] = this.pickChoice5.getString(this.pickChoice5.getSelectedIndex());
                            gamescreen.gameWorld.goodsType[2] = (byte) this.pickChoice5.getSelectedIndex();
                            if (choiceDepth >= 3) {
                                gamescreen.gameWorld.str_AuctionSearchInf[7] = this.pickChoice6.getString(this.pickChoice6.getSelectedIndex());
                                gamescreen.gameWorld.goodsType[3] = (byte) this.pickChoice6.getSelectedIndex();
                            } else {
                                gamescreen.gameWorld.str_AuctionSearchInf[7] = "";
                            }
                        } else {
                            gamescreen.gameWorld.str_AuctionSearchInf[6] = "";
                            gamescreen.gameWorld.str_AuctionSearchInf[7] = "";
                        }
                    } else {
                        gamescreen.gameWorld.str_AuctionSearchInf[5] = "";
                        gamescreen.gameWorld.str_AuctionSearchInf[6] = "";
                        gamescreen.gameWorld.str_AuctionSearchInf[7] = "";
                    }
                    gamescreen.gameWorld.sendAuctionGoodsListMessage1();
                    gamescreen.showCanvas();
                    break;
                case TYPE_AUCTION_PRICE_GOLD_INPUT: // -----------------------拍卖输入金钱
                    // A blank price field defaults to "0", and a negative or non-numeric one
                    // alerts and stops. Slots [2] and [5] are always "0", [6] holds the duration
                    // label and [7] the quantity.
                    if (!this.inPTF1.getString().equals("")) {
                        if (parseInt(tmpStr1) == INT_ERROR) {
                            showAlert(zeroStr, this.inPTF1);
                            break;
                        } else {
                            gamescreen.gameWorld.str_AuctionPriceInf[0] = this.inPTF1.getString().trim();
                        }
                    } else {
                        gamescreen.gameWorld.str_AuctionPriceInf[0] = "0";
                    }
                    if (!this.inPTF2.getString().equals("")) {
                        if (parseInt(tmpStr2) == INT_ERROR) {
                            showAlert(zeroStr, this.inPTF2);
                            break;
                        } else {
                            gamescreen.gameWorld.str_AuctionPriceInf[1] = this.inPTF2.getString().trim();
                        }
                    } else {
                        gamescreen.gameWorld.str_AuctionPriceInf[1] = "0";
                    }
                    gamescreen.gameWorld.str_AuctionPriceInf[2] = "0";
                    if (!this.inPTF4.getString().equals("")) {
                        if (parseInt(tmpStr4) == INT_ERROR) {
                            showAlert(zeroStr, this.inPTF4);
                            break;
                        } else {
                            gamescreen.gameWorld.str_AuctionPriceInf[3] = this.inPTF4.getString().trim();
                        }
                    } else {
                        gamescreen.gameWorld.str_AuctionPriceInf[3] = "0";
                    }
                    if (!this.inPTF5.getString().equals("")) {
                        if (parseInt(tmpStr5) == INT_ERROR) {
                            showAlert(zeroStr, this.inPTF5);
                            break;
                        } else {
                            gamescreen.gameWorld.str_AuctionPriceInf[4] = this.inPTF5.getString().trim();
                        }
                    } else {
                        gamescreen.gameWorld.str_AuctionPriceInf[4] = "0";
                    }
                    gamescreen.gameWorld.str_AuctionPriceInf[5] = "0";
                    gamescreen.gameWorld.str_AuctionPriceInf[6] = this.pickChoice1.getString(this.pickChoice1.getSelectedIndex());
                    if (!this.inPTF7.getString().equals("")) {
                        if (parseInt(tmpStr7) == INT_ERROR) {
                            showAlert(zeroStr, this.inPTF7);
                            break;
                        } else {
                            gamescreen.gameWorld.str_AuctionPriceInf[7] = this.inPTF7.getString().trim();
                        }
                    } else {
                        gamescreen.gameWorld.str_AuctionPriceInf[7] = "0";
                    }
                    // Prices become silver totals at 100 silver per gold. A start price of 12 gold
                    // 50 silver gives a = 1250, and a buyout of 15 gold gives b = 1500.
                    int a = Integer.parseInt(gamescreen.gameWorld.str_AuctionPriceInf[0]);
                    int b = Integer.parseInt(gamescreen.gameWorld.str_AuctionPriceInf[1]);
                    a = a * 100 + b;
                    b = Integer.parseInt(gamescreen.gameWorld.str_AuctionPriceInf[3]);
                    int silver = Integer.parseInt(gamescreen.gameWorld.str_AuctionPriceInf[4]);
                    b = b * 100 + silver;
                    // A zero start price with a zero buyout means no price was entered at all.
                    if (b == 0 && a == 0) {
                        showAlert(VnNN.t("Hãy nhập giá!"), null);
                        break;
                    }
                    // A buyout of 0 means none; otherwise it must exceed the start price. With a
                    // start of 1250, a buyout of 1200 or 1250 is refused and 1500 passes. The
                    // totals go to money boxes 3 and 4.
                    if (b != 0 && b <= a) {
                        showAlert(VnNN.t("Một giá không được thấp hơn giá đấu, nhập lại!"), null);
                        break;
                    }
                    ((UI_MoneyBox) gamescreen.ui.getUI((byte) 3)).money = a;
                    ((UI_MoneyBox) gamescreen.ui.getUI((byte) 4)).money = b;
                    gamescreen.showCanvas();
                    break;
                case TYPE_AUTO_HANGUP:
                    // The count is parsed before the empty check; INT_ERROR covers non-numeric or
                    // negative input.
                    int iNum = parseInt(tmpStr1);
                    if (!isInputNull(this.inPTF1, nullStr)) {
                        if (iNum == INT_ERROR) {
                            showAlert(errorStr12, this.inPTF1);
                            break;
                        } else {
                            AutoHangUp.getInstance().setNum((byte)iNum);
                            AutoHangUp.getInstance().send_NPC_FUNCTION_ROLE_AUTO_HANGUP_MESSAGE();
                            gamescreen.showCanvas();
                        }
                    }
                    break;
                // Numeric touch input is routed by screen state. State -10 stores the text in
                // rolelogin.input_write_String and returns without showCanvas. State 30 with
                // dialog 205 and ranch dialog 7 replaces RanchNew's inputNum. Anything else goes
                // to the canvas input text and refreshView.
                case TYPE_TOUCH_NUM_INPUT:
                    if (!isInputNull(this.inPTF1, nullStr)) {
                        if (gamescreen.State == -10) {
                            gamescreen.gameWorld.rolelogin.input_write_String = tmpStr1;
                            break;
                        }else if(gamescreen.State == 30 && gamescreen.dialogId == 205){
                            if(RanchNew.getInstance().dialog_Id == 7){
                                // inputNum is emptied before appending, so the new number replaces
                                // the old one.
                                RanchNew.getInstance().inputNum.delete(0, RanchNew.getInstance().inputNum.toString().length());
                                RanchNew.getInstance().inputNum.append(tmpStr1);
                                gamescreen.showCanvas();
                                break;
                            }
                        }
                        GameCanvasController.getInputText().setText(tmpStr1);
                        gamescreen.refreshView(tmpStr1);
                        // On dialog 179 the text is also sent as an auto hang-up count. The
                        // four-digit field can exceed a byte, so values above Byte.MAX_VALUE (127)
                        // are refused before the cast.
                        if (gamescreen.dialogId == 179) {
                            int iNum1 = parseInt(tmpStr1);
                            if (!isInputNull(this.inPTF1, nullStr)) {
                                if (iNum1 == INT_ERROR || iNum1 > Byte.MAX_VALUE) {
                                    showAlert(errorStr12, this.inPTF1);
                                } else {
                                    AutoHangUp.getInstance().setNum((byte)iNum1);
                                    AutoHangUp.getInstance().send_NPC_FUNCTION_ROLE_AUTO_HANGUP_MESSAGE();
                                }
                            }
                        }
                        gamescreen.showCanvas();
                    }
                    break;
                case TYPE_CONTEST:
                    // The bet is entered in gold and multiplied by 100: 25 becomes 2500, which is
                    // refused when it exceeds user.money.
                    int iNum1 = parseInt(tmpStr1);
                    if (!isInputNull(this.inPTF1, nullStr)) {
                        if (iNum1 == INT_ERROR) {
                            showAlert(errorStr12, this.inPTF1);
                            break;
                        } else {
                            int gold = iNum1 == INT_ERROR ? 0 : iNum1;
                            gold *= 100;
                            if(gold> gamescreen.gameWorld.user.money){
                                showAlert(errorStr3, null);
                                break;
                            }
                            Contest.getInstance().send_Elimination(Contest.getInstance().index, gold, gamescreen.gameWorld.user.intId);
                            gamescreen.showCanvas();
                        }
                    }
                    break;
                case TYPE_TAKE_GIFT:
                    if (!isInputNull(this.inPTF1, nullStr)) {
                        gamescreen.gameWorld.send_ACTIVITY_TAKE_GIFT_MESSAGE1(inPTF1.getString());
                        gamescreen.showCanvas();
                    }
                    break;
                case TYPE_CITY_WAR_SIGN_UP_BIT:
                    // The bid must be non-negative, no more than the usable gang money, and at
                    // least both the previous bid and the minimum bid. With money 5000, previous
                    // 1500 and minimum 1000, a bid of 1200 fails the previous-bid check and 1600
                    // is submitted.
                    int inputbid = parseInt(tmpStr1);
                    if(isInputNull(inPTF1,nullStr))
                        break;
                    if(inputbid == INT_ERROR){
                        showAlert(errorStr12, inPTF1);
                        break;
                    }
                    GangCityWar cityWar = GangCityWar.getInstance();
                    if(inputbid > cityWar.signUpcanUseGangMoney){
                        showAlert(errorStr3, inPTF1);
                        break;

                    }
                    if(inputbid < cityWar.signUpbeforeBidNum){        //是否小于之前一次竞价
                        showAlert(VnNN.t("Thấp hơn giá đấu lần trước"), inPTF1);
                        break;
                    }
                    if(inputbid < cityWar.signUpminBidNum){        //是否小于最小竞价
                        showAlert(VnNN.t("Thấp hơn giá đấu tối thiểu"), inPTF1);
                        break;
                    }

                    cityWar.send_CWAR_SIGNUP_SUBMIT_Message(inputbid);
                    gamescreen.showCanvas();
                    break;
                case TYPE_QUESTION_ANSWER:
                    if (!isInputNull(this.inPTF1, nullStr)) {
                        gamescreen.gameWorld.sendQUESTIONNAIRE_ANSWER_MESSAGE((byte) 1,
                                (byte) 4, tmpStr1);
                        gamescreen.showCanvas();
                    }
                    break;
                case TYPE_WEIBO_BIND:
                    if (!isInputNull(this.inPTF1, nullStr) &&
                            !isInputNull(this.inPTF2, nullStr)) {
                        gamescreen.gameWorld.send_WEIBO_BIND_MESSAGE(inPTF1.getString(), inPTF2.getString());
                        gamescreen.showCanvas();
                    }
                    break;
                // Attached money is refused when both fields are empty or both invalid; otherwise
                // a blank or invalid side counts as 0. Gold blank with silver 30 gives 30, and
                // gold 5 with silver blank gives 500. The total may not exceed user.money.
                case TYPE_ATTACH_MONEY:
                    int goldNum, silverNum, price;
                    goldNum = parseInt(tmpStr1);
                    silverNum = parseInt(tmpStr2);
                    boolean isNull = isInputNull(this.inPTF1, nullStr) && isInputNull(this.inPTF2, nullStr);
                    if (isNull) {
                        break;
                    }
                    if(goldNum == INT_ERROR && silverNum == INT_ERROR) {
                        showAlert(errorStr12, inPTF1);
                        break;
                    }
                    if(goldNum == INT_ERROR) {
                        tmpStr1 = "0";
                    } else {
                        if (silverNum == INT_ERROR) {
                            tmpStr2 = "0";
                        }
                    }
                    price = parseInt(tmpStr1) * 100 + parseInt(tmpStr2);
                    // check money
                    if (price > gamescreen.gameWorld.user.money) {
                        showAlert(errorStr3, null);
                        break;
                    } else {
                        // The silver total is kept in gamescreen.attaMoney and shown in money box
                        // 6.
                        gamescreen.attaMoney = price;
                        gamescreen.getUI_MoneyBox(6).money = gamescreen.attaMoney;
                    }
                    gamescreen.showCanvas();
                    break;
                // Trade money follows the same gold and silver rules, then compares the new total
                // with the amount already held in chatContentArray.
                case TYPE_PALYER_TRADE_MONEY: // 交易金钱
                    int goldNum2, silverNum2;
                    goldNum2 = parseInt(tmpStr1);
                    silverNum2 = parseInt(tmpStr2);
                    boolean isNull2 = isInputNull(this.inPTF1, nullStr) && isInputNull(this.inPTF2, nullStr);
                    if (isNull2) {
                        break;
                    }
                    if(goldNum2 == INT_ERROR && silverNum2 == INT_ERROR) {
                        showAlert(errorStr12, inPTF1);
                        break;
                    }
                    if(goldNum2 == INT_ERROR) {
                        tmpStr1 = "0";
                    } else if (silverNum2 == INT_ERROR) {
                        tmpStr2 = "0";
                    }
                    // money already set in the trade
                    long attaMoney2 = 0;
                    // The earlier amount is rebuilt with element 0 as gold (times 100) and
                    // elements 1 and 2 added as silver; "3", "20" and empty give 320.
                    if(!UtilString.empty(gamescreen.chatContentArray[0]))
                        attaMoney2 = Long.parseLong(gamescreen.chatContentArray[0]) * 100;
                    if(!UtilString.empty(gamescreen.chatContentArray[1]))
                        attaMoney2 += Long.parseLong(gamescreen.chatContentArray[1]);
                    if(!UtilString.empty(gamescreen.chatContentArray[2]))
                        attaMoney2 += Long.parseLong(gamescreen.chatContentArray[2]);
                    long priceV2B = parseInt(tmpStr1) * 100 + parseInt(tmpStr2);
                    // check money
                    if (priceV2B > gamescreen.gameWorld.user.money) {
                        inPTF2.setString("");
                        showAlert(errorStr3, inPTF1);
                        break;
                    } else {
                        if(gamescreen.gameWorld.roleTrade != null){
                            gamescreen.gameWorld.roleTrade.tradeGoodsMoney = priceV2B;
                            gamescreen.chatContentArray[0] = tmpStr1;
                            gamescreen.chatContentArray[1] = tmpStr2;
                            // Only a changed amount goes to the server through
                            // sendTradeCheckMessage; an unchanged one (320 again) just calls
                            // setTradeMoney. Without an active roleTrade nothing is stored.
                            if(attaMoney2!= priceV2B)
                                gamescreen.gameWorld.sendTradeCheckMessage((byte) 0, (byte) 0, priceV2B, false, (byte) 0);
                            else gamescreen.setTradeMoney();
                        }
                    }
                    gamescreen.showCanvas();
                    break;

                case TYPE_ROLE_HORSE_PSYCHIC://鞍灵通神
                    // The amount of cultivation to spend must be non-negative and no more than
                    // BattleMounts' current getPsychicXiuwei value.
                    int iNum2 = parseInt(tmpStr1);
                    if (!isInputNull(this.inPTF1, nullStr)) {
                        if (iNum2 == INT_ERROR) {
                            showAlert(zeroStr, this.inPTF1);
                            break;
                        } else {
                            if(iNum2 > BattleMounts.getInstance().getPsychicXiuwei()){
                                showAlert(VnNN.t("Tu vi không đủ"), inPTF1);
                                break;
                            }
                            BattleMounts.getInstance().send_ROLE_HORSE_PSYCHIC((byte) 1, iNum2);
                            gamescreen.showCanvas();
                        }
                    }
                    break;
                case TYPE_DELETE_ROLE:
                    if (!isInputNull(this.inPTF1, nullStr)) {
                        // Stores the entry in rolelogin.input_write_String without checking it
                        // here.
                        gamescreen.gameWorld.rolelogin.input_write_String = tmpStr1;
                        gamescreen.showCanvas();
                    }
                    break;
            }
        } else if (c == cancelCmd) {
            // Back from channel chat returns to the canvas and sets state 10 when the form was
            // opened with defaultState. Guest registration always sets state 10. Every other type
            // calls resetUIOutEquip first.
            switch (typeN) {
                case TYPE_CHANAL:
                    gamescreen.showCanvas();
                    if (DefaultState) {
                        gamescreen.setState((short) 10, true);
                    }
                    break;
                case TYPE_GUEST_REGISTER:
                    gamescreen.showCanvas();
                    gamescreen.setState((short) 10, true);
                    break;
                default:
                    gamescreen.resetUIOutEquip();
                    gamescreen.showCanvas();
            }
        } else if(c == chatFaceCmd) {
            // && binds tighter than ||, so the recipient is kept for private chat, or for channel
            // chat on channel 1 only.
            if (typeN == TYPE_PRIVATE || typeN == TYPE_CHANAL && index == 1) {
                GameScreen.toName = tmpStr1;
            }
            GameScreen.fromType = typeN;
            GameScreen.chatIndex = index;
            // Text over 50 characters is cut to its first 44 before being stashed; the constructor
            // reads addString back when the chat form is rebuilt.
            GameScreen.addString = tmpStr2.length() > 50 ? tmpStr2.substring(0, 44) : tmpStr2;
            gamescreen.setFaceShow();
            gamescreen.showCanvas();
        } else if(c == chatShowCmd) {
            // Stashes the text as the emote command does, then opens equipment selection instead
            // of the emote view.
            if (typeN == TYPE_PRIVATE || typeN == TYPE_CHANAL && index == 1) {
                GameScreen.toName = tmpStr1;
            }
            GameScreen.chatIndex = index;
            GameScreen.addString = tmpStr2.length() > 50 ? tmpStr2.substring(0, 44) : tmpStr2;
            GameScreen.fromType = typeN;
            gamescreen.setEquip();
            gamescreen.gotoEquipSelect();
            gamescreen.showCanvas();
        } else if(c == chatSendCmd) {
            // Sends typed chat. Private chat checks the message, then the recipient, and passes
            // gamescreen.sprite_id. Channel 1 sends as chat type 1 with 0 in that place.
            switch (typeN) {
                case TYPE_PRIVATE:
                    if (!isInputNull(inPTF2, nullStr2)) {
                        if (!isInputNull(inPTF1, nullStr3)) {
                            gamescreen.gameWorld.sendChatMessage((byte) 1, tmpStr2, inPTF1.getString(), gamescreen.sprite_id);
                            GameScreen.clearSelectState();
                            gamescreen.resetUIOutEquip();
                            gamescreen.showCanvas();
                        }
                    }
                    break;
                case TYPE_CHANAL:        // ------------------------------------聊天频道
                    if (!isInputNull(inPTF2, nullStr2)) {
                        if (index == 1) { // 私聊
                            if (!isInputNull(inPTF1, nullStr3)) {
                                gamescreen.gameWorld.sendChatMessage((byte) 1, tmpStr2, tmpStr1, 0);
                            } else {
                                break;
                            }
                        } else if (index == 6) { // 小喇叭
                            // The speaker checkbox is saved in the static operateType before
                            // sending, so the next channel-6 form opens with the same tick.
                            operateType = pickChoice1.isSelected(0)?(byte )1:0;
                            gamescreen.gameWorld.sendChatMessage(index, tmpStr2, null, 0);
                        } else {
                            gamescreen.gameWorld.sendChatMessage(index, tmpStr2, null, 0);
                        }
                        GameScreen.clearSelectState();
                        gamescreen.showCanvas();
                        if (DefaultState) {
                            gamescreen.setState((short) 10, true);
                        }
                    }
                    break;

            }
        }
    }
    /**
     * pickChoice1 to 3 are the fixed choice groups of each layout; pickChoice1 is also the speaker
     * checkbox or the duration popup. pickChoice4 to 6 are auction category levels appended on
     * demand.
     */
    private ChoiceGroup pickChoice1, pickChoice2, pickChoice3, pickChoice4, pickChoice5, pickChoice6,pickChoice7;
    /**
     * Category levels below pickChoice3 that the user last changed: 0 after a top-level change, 1
     * to 3 after a change in pickChoice4 to pickChoice6.
     */
    private int choiceDepth;
    /**
     * Removes the count form items that follow position index, deleting from the highest position
     * down so that lower positions stay valid, and skips positions past the form's size. In the
     * auction layout pickChoice3 sits at 5, so (5, 3) removes positions 8, 7 and 6.
     */
    private void clearChoiceItem(int index, int count) {
        // index为起始清除的选择块索引位置，count为清除的个数
        for (int j = index + count; j > index; j--) {
            if (j < this.size()) {
                delete(j);
            }
        }
        // Field references are dropped to match the deletions: count 3 clears pickChoice4 to 6,
        // count 2 clears 5 and 6, and count 1 clears 6; an index below 5 keeps them all.
        if (index >= 5) { // 大于5才有4~6选择项
            if (pickChoice4 != null && count >= 3) {
                pickChoice4 = null;
            }
            if (pickChoice5 != null && count >= 2) {
                pickChoice5 = null;
            }
            if (pickChoice6 != null && count >= 1) {
                pickChoice6 = null;
            }
        }
        System.gc();
    }
    private final static Command CMD_OK = new Command(VnNN.t("Xác nhận"), Command.HELP, 1);

    public void commandAction(Command c, Item item) {
        switch (typeN) {
            case TYPE_CHANAL:
                if (c == CMD_OK) {
                    if (item == pickChoice7) {
                    }
                }
                break;
        }
    }

    /**
     * Keeps the auction category chain in step with selections. A change at one level removes
     * every deeper popup, resets choiceDepth, and appends the next level when the chosen entry has
     * a sublist and is not "Không giới hạn".
     */
    public void itemStateChanged(Item item) {
        String nullStr = VnNN.t("Không giới hạn");
        switch (typeN) {
            case TYPE_CHANAL:
                if (item == pickChoice7) {
                }
                break;
            case TYPE_AUCTION:
                if (item == pickChoice3) { // level 1
                    int selectedIndex = pickChoice3.getSelectedIndex();
                    String selString = pickChoice3.getString(selectedIndex);
                    clearChoiceItem(5, 3);
                    choiceDepth = 0;
                    // The top-level index picks the row directly: "Trang bị" (1) opens row 1,
                    // while "Nhiệm vụ" (4) finds a null row and opens nothing.
                    if (AUCTION_BROWSE_CLASS_STR[selectedIndex] == null) {
                        // 没有子类
                    } else if (!selString.equals(nullStr)) {
                        pickChoice4 = new ChoiceGroup(selString, 4, AUCTION_BROWSE_CLASS_STR[selectedIndex], null);
                        this.append(pickChoice4);
                    }

                } else if (item == pickChoice4) { // level 2
                    int selectedIndex = pickChoice4.getSelectedIndex();
                    String selString = pickChoice4.getString(selectedIndex);
                    clearChoiceItem(6, 2);
                    choiceDepth = 1;
                    // The level-2 row is the level-1 index times 5 plus the level-2 index; rows
                    // from 33 belong to level 3. A null row opens nothing.
                    int row = pickChoice3.getSelectedIndex() * 5 + selectedIndex;
                    // For example, "Trang bị" (1) then "Phòng cụ" (2) gives row 7, the armor
                    // pieces, while "Dược phẩm" (2) then "Thuốc nước" (1) gives the null row 11.
                    // Under "Bảo vật" (5), picks 8 and 9 give rows 33 and 34, which the limit
                    // excludes.
                    if (row >= 33 || AUCTION_BROWSE_CLASS_STR[row] == null) {
                        // 没有子类
                    } else if (!selString.equals(nullStr)) {
                        pickChoice5 = new ChoiceGroup(selString, 4, AUCTION_BROWSE_CLASS_STR[row], null);
                        this.append(pickChoice5);
                    }
                } else if (item == pickChoice5) { // level 3
                    int selectedIndex = pickChoice5.getSelectedIndex();
                    String selString = pickChoice5.getString(selectedIndex);
                    clearChoiceItem(7, 1);
                    choiceDepth = 2;
                    // A fourth level exists only under the armor-piece list, recognised by its
                    // label. Piece k opens row 33 + k, so "Mũ" (1) opens row 34, and "Vai" (7) or
                    // "Áo choàng" (8) reach the null rows 40 and 41.
                    if (pickChoice5.getLabel().equals(VnNN.t("Phòng cụ"))) {
                        if (selString.equals(nullStr)) {
                            // 没有子类
                        } else if (AUCTION_BROWSE_CLASS_STR[33 + selectedIndex] == null) {
                        // 没有子类
                        } else {
                            pickChoice6 = new ChoiceGroup(selString, 4, AUCTION_BROWSE_CLASS_STR[selectedIndex + 33], null);
                            this.append(pickChoice6);
                        }
                    }
                } else if (item == pickChoice6) {// level 4
                    // The deepest level has no sublist; changing it only raises choiceDepth so its
                    // value is collected.
                    choiceDepth = 3;
                }
                break;
        }
    }

    /**
     * Refills the first three text fields. The form must have been built with all three, as the
     * TYPE_EMAIL and TYPE_AUCTION layouts are, or the call throws NullPointerException.
     */
    public void setInPTF123(String s1, String s2, String s3) {
        inPTF1.setString(s1);
        inPTF2.setString(s2);
        inPTF3.setString(s3);
    }
}
