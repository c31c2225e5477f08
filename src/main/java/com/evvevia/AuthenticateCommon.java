/*
 * Runs the pre-game authentication screens as a lazily created singleton: the main menu with its
 * login form, network help, the about credits and account security. setViewScreen stores the
 * target and origin screen ids, then sets up that screen's state. That state can be a GameUI built
 * from a .bin layout, lazily loaded images, or text wrapped into lines. The draw and paint methods
 * render the current screen each frame from that state. Key and pointer handlers change the shared
 * indices menuVerticalIndex, curHelpPage, helpState and fouce, which the next frame reads. release
 * drops the UI, text and images and sets firstInMainMenu, so the next main-menu entry resets
 * focus.
 */
package com.evvevia;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AuthenticateCommon
{
  public static final byte MASTEMENU_WINDOW = 1;
  public static final byte QIUCK_LOGIN_WINDOW = 0;
  public static final byte REGISTER_WINDOW = 2;
  public static final byte LOGIN_WINDOW = 3;
  public static final byte HELP_WINDOW = 4;
  public static final byte ABOUT_WINDOW = 5;
  public static final byte REPAIR_NET_WINDOW = 7;
  public static final byte WAITING_WINDOW = 9;
  public static final byte ACCOUNT_SECURITY_WINDOW = 19;
  public static final byte MMENU_FUNID_REG = 0;
  public static final byte MMENU_FUNID_LOGIN = 1;
  public static final byte MMENU_FUNID_QUICK_LOGIN = 2;
  public static final byte MMENU_FUNID_CLEARRMS = 3;
  public static final byte MMENU_FUNID_HELP = 4;
  public static final byte MMENU_FUNID_ABOUT = 5;
  public static final byte MMENU_FUNID_QUITCHECK = 6;
  public static final byte MMENU_FUNID_ACCOUNT_SECURITY = 7;
  public static final byte MMENU_FUNID_REPAIR_NET = 8;
  public static final byte MASTETYPE_REG_OK = 0;
  public static final byte MASTETYPE_REG_NOT = 1;
  public static final byte MASTEMENUFOCUS_ON_UI = 0;
  public static final byte MASTEMENUFOCUS_ON_CANVAS = 1;
  /**
   * Origin screen recorded by setViewScreen; the default 1 equals MASTEMENU_WINDOW.
   */
  public byte fromScreenId = 1;

  /**
   * Maps a main-menu position to an MMENU_FUNID value, read by getMasteFunctionId: 0 register, 1
   * help, 2 account security, 3 repair net, 4 clear RMS, 5 quit check.
   */
  public static final byte[] MENUFUNCTIONID = { 
    0, 4, 7, 8, 3, 6 };

  public static final byte[] MENUFUNCTIONID_REG_OK = { 
    1, 2, 3, 4, 5 };

  public static final byte[] MENUFUNCTIONID_REG_NOT = { 
    0, 1, 3, 4, 5, 6 };

  public byte screenId = 16;
  public static final int LOGIN_STATE_DEFAULT = 0;
  public static final int LOGIN_STATE_REGISTER = 1;
  public static final int LOGIN_STATE_REPAIR_GAME = 7;
  public static final byte STATE_TIP_NAMEPASSWORD_NULL = 3;
  public static final byte STATE_REPAIR_GAME = 4;
  public static final byte STATE_RETRY_SIGH_UP = 10;
  public static final byte STATE_REPAIR_NET = 20;
  /**
   * Highlighted main-menu entry; -1 means no entry is highlighted because focus is on the login
   * form.
   */
  public int menuVerticalIndex = 0;

  /**
   * 0 (MASTEMENUFOCUS_ON_UI) puts focus on login component 6; 1 (MASTEMENUFOCUS_ON_CANVAS) makes
   * setViewScreen clear UI focus so the menu row takes keys.
   */
  public byte masteMenuFocus;

  /**
   * Value 4 makes paintMasteMenu run the repair step each frame; paintMsg sets it back to 0.
   */
  public byte subMasteMenuState = 0;
  /**
   * Static, so one instance-independent flag; initLoginUI uses it to tick the remember box and
   * prefill name and password.
   */
  public static boolean remenber = true;

  public Image imgMainMenuFont = null;

  public Image imgMainMenuBtn_s = null;

  public Image imgLoginBtn = null;

  public Image imgLoginBtn_s = null;

  public Image imgMainMenuBtn = null;

  public Image imgSavePassword = null;
  public boolean firstInMainMenu;
  /**
   * Sub-state of the current screen: account security draws its menu in 0 and the SMS page in 1,
   * getMaseteMenuKey acts only in 0, and paintMsg turns 7 back into 0.
   */
  byte login_state = 0;
  private static AuthenticateCommon instance = null;
  int frame;
  int textFrame;
  /**
   * Page count of the credits; drawAbout recomputes it each frame, and the about handlers use it
   * as the wraparound bound.
   */
  private int helpPage;
  /**
   * netHelp[page][line] holds the wrapped help text; help topic item k reads page k - 1.
   */
  private String[][] netHelp;
  private byte[] strData;
  private String[] strAuthors;
  public GameUI ui;
  /**
   * A page number on the about screen, but a line offset stepped by linesOfScreen in the help
   * detail view.
   */
  private int curHelpPage = 0;
  /**
   * Selected row of security_menu; setViewScreen resets it to 0.
   */
  public byte fouce = 0;
  public int tempTick = 0;
  public boolean register2serverList = false;
  public boolean errActive = false;
  public byte fromGameTick = 0;
  /**
   * Markers inside help.bin text: two newline markers split pages, and the newline and blank
   * markers are passed to UtilString.indentStr when each page is wrapped.
   */
  private final String newlineTag = "[$newline$]";

  private final String blankTag = "[$blank$]";

  private final String doubleNewlineTag = newlineTag + newlineTag;

  /**
   * 0 shows the help topic list built by initNetHelp; 1 shows the wrapped text of the topic in
   * uihelpfocus.
   */
  private int helpState = 0;
  /**
   * drawHelp copies ui.focus here while the list is shown, so the detail view still knows the
   * topic; it is floored to 1 before indexing netHelp.
   */
  int uihelpfocus = 1;

  /**
   * Rebuilds the login form from login.bin on every call, replacing any earlier ui. Component 0 is
   * the name box, 1 the password box, 2 the remember choice box, and 5 and 6 are items drawn
   * without a focus bar. autoLayout runs last so the positions read by paintMasteMenu and
   * drawLogin are set.
   */
  private void initLoginUI()
  {
    this.login_state = 0;

    this.ui = null;
    this.ui = new GameUI();
    this.ui.init("/data/ui/login.bin");

    VnMenu.haUI(this.ui);

    UI_InputBox ub = getInputBox(0);
    UI_InputBox pb = getInputBox(1);
    UI_ChoiceBox cb = (UI_ChoiceBox)this.ui.getUI((byte)2);
    cb.setChoice(new String[] { "" }, null);
    // The choice is set to 1 when remenber is true and to -1 otherwise.
    cb.ChoiceNum[0] = (byte)(remenber ? 1 : -1);
    if (remenber) {
      // Prefills from Defaults.userInfo, with index 0 as the name and 1 as the password.
      ub.setString(Defaults.userInfo[0], true);
      pb.setString(Defaults.userInfo[1], false);
    }
    this.ui.commandType = GameUI.CMD_TYPE_BOTH;
    getFunctionItem(5).setNeedDrawFocusBar(false);
    getFunctionItem(6).setNeedDrawFocusBar(false);
    // On the first entry since release, all focus and actions are cleared and focus goes to item
    // 6. menuVerticalIndex becomes -1 and masteMenuFocus 0, which overrides the default focus
    // setViewScreen chose just before.
    if (this.firstInMainMenu) {
      this.firstInMainMenu = false;
      this.ui.clearFocus();
      this.ui.clearAction();
      this.ui.setFocus((byte)6);
      this.menuVerticalIndex = -1;
      this.masteMenuFocus = 0;
    }
    else if (this.masteMenuFocus == 0)
      this.ui.setFocus((byte)6);
    this.ui.autoLayout();
  }

  /**
   * Builds the help topic list from netHelp.bin. Text box 0 holds the intro, and function items 1
   * to 3 get the titles with a width of four hzWidth units; title[i - 1] goes on item i. Focus
   * starts on the text box, and getHelp then loads the pages the topics open.
   */
  private void initNetHelp()
  {
    this.ui = new GameUI();
    this.ui.init("/data/ui/netHelp.bin");
    UI_TextBox tb = getTextBox(0);
    String[] title = { VnNN.t("\u0110i\u1ec1u ki\u1ec7n m\u1ea1ng"), VnNN.t("Thao t\u00e1c m\u1ea1ng"), VnNN.t("X\u1eed l\u00fd s\u1ef1 c\u1ed1") };
    for (byte i = 1; i < 4; i = (byte)(i + 1))
    {
      getFunctionItem(i).showText = title[(i - 1)];
      getFunctionItem(i).w = (short)(Defaults.hzWidth * 4);
    }
    tb.setString(VnNN.t("Kh\u00f4ng v\u00e0o \u0111\u01b0\u1ee3c game th\u01b0\u1eddng do l\u1ed7i m\u1ea1ng. B\u1ea5m ti\u00eau \u0111\u1ec1 \u0111\u1ec3 \u0111\u1ecdc tr\u1ee3 gi\u00fap."));
    this.ui.setFocus((byte)0);
    this.ui.autoLayout();

    getHelp();
  }

  private void getHelp()
  {
    // Reads the whole resource into a buffer sized by available(), then decodes it with new
    // String(byte[]), which uses the platform default charset.
    InputStream in = VnNN.mo(getClass(), "/help.bin");
    try {
      this.strData = new byte[in.available()];
      Util.read(in, this.strData, this.strData.length);

      // help.bin holds one page per block, blocks separated by an empty line
      String[] pages =UtilString.split(new String(this.strData), doubleNewlineTag);
      netHelp = new String[pages.length][];
      for (int i = 0; i < pages.length; i++) {
                // Each page is wrapped to the canvas width minus 10 pixels.
                netHelp[i]=UtilString.indentStr( pages[i],blankTag, newlineTag,Defaults.CANVAS_W - 10);
      }
      
      
    } catch (Exception e) {
      // On any exception the trace is printed and netHelp is not replaced; the finally block still
      // closes the stream.
      e.printStackTrace();
    } finally {
      try {
        in.close();
      } catch (Exception e) {
      }
    }
  }

  /**
   * Creates the instance on first call; there is no synchronization, so it is meant for one
   * thread.
   */
  public static final AuthenticateCommon getInstance()
  {
    if (instance == null) {
        instance = new AuthenticateCommon();
    }

    return instance;
  }

  private AuthenticateCommon() {
      // Parallel to security_menu: descriptions[k] explains row k, and both hold 11 entries.
      descriptions=new String[]{
           VnNN.t( "Để đổi mật khẩu, chọn Đổi mật khẩu và nhập tài khoản, mật khẩu cũ, mật khẩu mới;"),
            VnNN.t("Quên mật khẩu thì chọn “Lấy lại mật khẩu” và chọn cách lấy lại. Chưa liên kết điện thoại/email thì hãy vào Trung tâm cá nhân bật trước;"),
                    VnNN.t( "Mật khẩu cấp 2 gồm 6–16 chữ/số, dùng để liên kết/huỷ điện thoại, email; trong game có thể bật khoá an toàn để bảo vệ tài khoản;"),
       VnNN.t("Đổi mật khẩu cấp 2 cần mật khẩu cấp 2 cũ; quên thì gửi bản sao giấy tờ cho CSKH để đặt lại;"),
                VnNN.t("Liên kết điện thoại thì lấy lại mật khẩu được qua số đó; cần mật khẩu cấp 2, chưa có thì đặt ở Trung tâm cá nhân;"),
                   VnNN.t( "Huỷ liên kết điện thoại cần tài khoản và mật khẩu cấp 2."),
             VnNN.t( "Liên kết email thì lấy lại mật khẩu được qua email đó; cần tài khoản và mật khẩu cấp 2, chưa có thì đặt ở Trung tâm cá nhân;"),
                VnNN.t("Huỷ liên kết email cần tài khoản và mật khẩu cấp 2."),
                VnNN.t("Liên kết giấy tờ cần số giấy tờ hợp lệ, tài khoản, mật khẩu và mật khẩu cấp 2; chưa có thì đặt ở Trung tâm cá nhân;"),
                VnNN.t("Thao tác này sẽ khoá tài khoản, không làm gì khác được. Cần tài khoản và số giấy tờ; chưa có mật khẩu cấp 2 thì đặt ở Trung tâm cá nhân;"),
                VnNN.t( "Khi tài khoản bị khoá, nhập tài khoản và số giấy tờ đã liên kết để mở khoá.")
            };

    }
   String[] descriptions;
    byte msg_frame = 0;

   public String[] security_menu = new String[]{
       VnNN.t( "Đổi mật khẩu"), 
       VnNN.t("Lấy lại mật khẩu"),
       VnNN.t( "Đặt mật khẩu cấp 2"),
       VnNN.t("Đổi mật khẩu cấp 2"), 
       VnNN.t("Liên kết điện thoại"),
       VnNN.t("Huỷ liên kết điện thoại"),
       VnNN.t("Liên kết email"),
       VnNN.t( "Huỷ liên kết email"),
       VnNN.t("Liên kết giấy tờ"),
       VnNN.t( "Khoá tài khoản"), 
      VnNN.t( "Mở khoá tài khoản")     
   };
   int security_description_index=0;
    String[] description_current;
    
     byte aswIndex=0;

  /**
   * Draws the background and logo centred with anchor 17 (HCENTER|TOP). Because >> binds looser
   * than -, y is (CANVAS_H - imageHeight) / 2; for a 320 px canvas and a 200 px image that is 60.
   * The logo uses +20 inside the shift, so it sits 10 px lower.
   */
  public void paintMasteMenu(Graphics g)
  {
    
    byte type = getMasteType();

    int[][] item = Defaults.MAINMENU_ITEM_TEXT;

    g.drawImage(Defaults.imageGameImage, Defaults.CANVAS_WW, Defaults.CANVAS_H - 
      Defaults.imageGameImage.getHeight() >> 1, 17);
    g.drawImage(Defaults.imageMenuLogo, Defaults.CANVAS_WW, Defaults.CANVAS_H - 
      Defaults.imageGameImage.getHeight() + 20 >> 1, 17);
    // Anchor 24 is RIGHT|TOP, pinning this image to the top-right corner.
    g.drawImage(Defaults.imageMenuNoMoney, Defaults.CANVAS_W, 0, 24);

    // The 260 px panel is centred and starts 10 px above the name box, or at y 0 when no UI exists
    // yet.
    int ih = this.ui != null ? getInputBox(0).y - 10 : 0;
    UIPainter.getInstance().drawPanel((byte)39, Defaults.CANVAS_W - 260 >> 1, ih, 260, 120);

    drawAni(g);

    UtilGraphics.paintVersion(10, Defaults.CANVAS_H - 9, g);

    int ml = item.length;
    int max = 8;
    // Shows a window of at most 8 entries around menuVerticalIndex; the start row is published to
    // PointerUtil.listStartLine.
    int[] start_end = GameScreen.getScrollStartAndEnd(ml, max, this.menuVerticalIndex);
    PointerUtil.listStartLine = (byte)start_end[0];
    for (int i = start_end[0]; i < start_end[1]; i++)
    {
      // Entries share one y and are laid out left to right, each shifted by the widths of those
      // before it.
      paintMenuItem(g, i, item[i], Device.MAINMENU_MENU_X - 3 + getMenuPreWidth(i), 
        Device.MAINMENU_MENU_Y, this.menuVerticalIndex == i, false);
    }

    drawLogin(g);

    // In repair state 4, a cleanOldRMSType of 5 shows the success message and restarts the flower
    // effect. Any other value shows the data-type name with a progress alert. From the third frame
    // on, because tempTick must exceed 2, cleanOldRMS is called each frame.
    if (this.subMasteMenuState == 4) {
      if (GDataManager.cleanOldRMSType == 5) {
        paintMsg(g, VnNN.t( "Đã sửa game thành công"));
        if (this.sceneEffect != null) {
          this.sceneEffect.img = null;
          this.sceneEffect.InitFlower((byte)0, 1044);
        }
      }
      else {
        UtilGraphics.paintAlert(g, GDataManager.DATATYPE_CNAMES[GDataManager.cleanOldRMSType] + VnNN.t(" Đang sửa..."), null, null);
        if (++this.tempTick > 2)
          GDataManager.cleanOldRMS();
      }
    }
  }

  /**
   * Shows a message for 12 frames: the counter is incremented before the test, so values 1 to 12
   * draw. On reaching 13 it resets and clears login_state 7 and the menu sub-state.
   */
  private void paintMsg(Graphics g, String s) {
    this.msg_frame = (byte)(this.msg_frame + 1);
    if (this.msg_frame < 13) {
      // The 30 px box is vertically centred, and the text is centred horizontally by its measured
      // width.
      UtilGraphics.paintFaceBoxSmall(0, Defaults.CANVAS_H / 2 - 30 / 2, Defaults.CANVAS_W, 30, 0, g);
      UtilGraphics.drawString(s, Defaults.CANVAS_W / 2 - Defaults.sf.stringWidth(s) / 2, Defaults.CANVAS_H / 2 - 30 / 2 + 4, 20, -1, 16777215, g);
    } else {
      this.msg_frame = 0;
      if (this.login_state == 7) {
        this.login_state = 0;
      }
      if (this.screenId == 6) {
        this.subMasteMenuState = 0;
      }
      if (this.subMasteMenuState == 4)
        this.subMasteMenuState = 0;
    }
  }

  public void drawAbout(Graphics graphics) {
    UtilGraphics.paintFloatingDailog(VnNN.t( "Giới thiệu"), graphics);
    UtilGraphics.paintCommand((byte)-1, (byte)1, graphics);
    graphics.setFont(Defaults.sf);
    graphics.setColor(7590856);
    if (this.strAuthors != null) {
      // Draws one screen of credit lines starting at line curHelpPage * linesOfScreen.
      UtilGraphics.drawStringPage(graphics, this.strAuthors, Defaults.DIALOG_LEFTX + Defaults.sfh, Defaults.HELP_TEXT_Y, 7590856, this.curHelpPage * Defaults.linesOfScreen, Defaults.linesOfScreen);

      // The page count is lines / linesOfScreen rounded up. For example, 20 lines with 8 per screen gives
      // 3 pages.
      this.helpPage = ((this.strAuthors.length + Defaults.linesOfScreen - 1) / Defaults.linesOfScreen);
    }

    UtilGraphics.paintPageNumberAndTriangle(graphics, this.curHelpPage, this.helpPage, Defaults.CANVAS_WW, Defaults.CANVAS_H - 36 - Defaults.sfh, false);

    UtilGraphics.drawScrolBar(this.helpPage, -1, this.curHelpPage, Defaults.CANVAS_W, 28, Defaults.dialogBodyHight, graphics);

    UtilGraphics.paintFullScreenLFRTarrow(graphics);
  }

  /**
   * login_state 0 draws the security menu in the right half, starting at CANVAS_WW + 10 with row
   * fouce highlighted, and the description of the selected row in the left half. The description
   * needs description_current, which setViewScreen fills on entry. login_state 1 draws a
   * full-screen SMS confirmation page.
   */
  public void drawAccountSecurity(Graphics graphics) {
    if (this.login_state == 0) {
      final int cou = Defaults.linesOfScreen + 2;
      if (Defaults.imageGameImage != null) {
        graphics.drawImage(Defaults.imageGameImage, Defaults.CANVAS_WW, Defaults.CANVAS_H - Defaults.imageGameImage.getHeight() >> 1, 17);
      }

      UtilGraphics.paintMasteMenuDialogWithYun(VnNN.t( "Trung tâm cá nhân"), graphics);
      

      // A 2 px wide panel at the horizontal centre divides the menu from the description.
      UIPainter.getInstance().drawPanel((byte)31, Defaults.CANVAS_WW - 1, 58, 2, Defaults.dialogBodyHight - 60);
      UtilGraphics.paintScrollScreenMenu((short)(Defaults.CANVAS_WW + 10), (short)32, this.security_menu, this.fouce, graphics, Defaults.linesOfScreen,true);
        
      paintSecurityDescription(graphics, Defaults.DIALOG_LEFTX+10,33,(Defaults.CANVAS_WW - 20)-14, Defaults.dialogBodyHight);
      
      UtilGraphics.paintCommandImageText((byte)2, (byte)1, graphics);

      UtilGraphics.paintFullScreenUPDNarrow(graphics);
    } else if (this.login_state == 1) {
      
      UtilGraphics.paintFaceBoxBig(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H, graphics);

      UtilGraphics.drawString(VnNN.t("Gửi SMS xác nhận"), Defaults.CANVAS_W / 2, 5, Defaults.TOP_HCENTER, -1, ClientPalette.FBTopFontColor, graphics);
      
      UtilGraphics.paintAlert(graphics, VnNN.t("JiangHu OL gửi SMS tới 10690000000000000"), (byte)3);
 
    }
  }

  /**
   * Draws the form, then one label per entry of the login text table on components 3, 4 and so on.
   * Component i + 3 is highlighted when it has focus, and only components 5 and up get a button
   * background. Nothing is drawn while ui is null.
   */
  public void drawLogin(Graphics g)
  {
      
      VnNutNN.danhDau();
      if (this.ui != null) {
          this.ui.draw(g);
          int[][] logTextFlog = getMasteLoginTextFlog(getMasteType());
          for (int i = 0; i < logTextFlog.length; i++) {
              this.paintLoginItem(g, logTextFlog[i], ui.getUI((byte)(i + 3)).x,
              ui.getUI((byte)(i + 3)).y, ui.getUI((byte)(i + 3)).w, 
              this.ui.focus == (byte)(i + 3), i + 3 >= 5);

          }

          if (this.imgSavePassword == null) {
              this.imgSavePassword = Util.createImage("/savepassword.png");
          }

          // The save-password label is drawn 18 px right of the remember box (component 2).
          UtilGraphics.drawImage(g, this.imgSavePassword, ui.getUI((byte)2).x + 18,
          ui.getUI((byte)2).y, false, false);
      }
      
      
  }

  /**
   * Loads button images on first use, draws the selected or normal background only when drawBg is
   * set, and then lets VnLogin draw the label.
   */
  private void paintLoginItem(Graphics g, int[] flag, int x, int y, int w, boolean curPos, boolean drawBg)
  {
    if (this.imgMainMenuFont == null) {
      this.imgMainMenuFont = Util.createImage("/Main_menuFont.png");
    }

    if (this.imgLoginBtn == null) {
      this.imgLoginBtn = Util.createImage("/sysui/login_btn_n.png");
    }

    if (this.imgLoginBtn_s == null) {
      this.imgLoginBtn_s = Util.createImage("/sysui/login_btn_s.png");
    }

    if (drawBg) {
      if (curPos) {
        UtilGraphics.drawImage(g, this.imgLoginBtn_s, x, y, false, false);
      }
      else {
        UtilGraphics.drawImage(g, this.imgLoginBtn, x, y, false, false);
      }

    }

    VnLogin.drawLogin(g, flag, x, y, w);
  }

  private void paintMenuItem(Graphics g, int i, int[] item_text, int x, int y, boolean curPos, boolean paintRMsgCount)
  {
    if (this.imgMainMenuFont == null) {
      this.imgMainMenuFont = Util.createImage("/Main_menuFont.png");
    }

    if (this.imgMainMenuBtn == null) {
      this.imgMainMenuBtn = Util.createImage("/sysui/menu_btn_normal.png");
    }
    if (this.imgMainMenuBtn_s == null) {
      this.imgMainMenuBtn_s = Util.createImage("/sysui/menu_btn_select.png");
    }

    if (curPos) {
      // The selected entry uses panel 41, starting 2 px higher and 50 px tall; other entries use
      // panel 40 at 33 px tall. Both take their width from MAINMENU_MENU_POINTER_WIDTH[i].
      UIPainter.getInstance().drawPanel((byte)41, x, y - 2, Device.MAINMENU_MENU_POINTER_WIDTH[i], 50);
    }
    else {
      UIPainter.getInstance().drawPanel((byte)40, x, y, Device.MAINMENU_MENU_POINTER_WIDTH[i], 33);
    }
     
 
    VnLogin.drawMenu(g, i, item_text, x, y);
  }

  /**
   * Sums the widths of the entries before index, adding a 4 px gap after each; with widths 60 and
   * 70, index 2 gives 64 + 74 = 138.
   */
  public int getMenuPreWidth(int index)
  {
    int w = 0;
    for (int i = 0; i < index; i++) {
      w += Device.MAINMENU_MENU_POINTER_WIDTH[i] + 4;
    }
    return w;
  }

  /**
   * Looks the index up in MENUFUNCTIONID; for example, index 2 gives 7 (account security). Any
   * index outside the table, including -1, gives 1 (MMENU_FUNID_LOGIN).
   */
  public int getMasteFunctionId(int command, int menuVerticalIndex)
  {
    int functionId;
     
    byte[] item = MENUFUNCTIONID;
    if ((menuVerticalIndex >= 0) && (menuVerticalIndex < item.length))
      functionId = item[menuVerticalIndex];
    else {
      functionId = 1;
    }
    return functionId;
  }

  public int[][] getMasteLoginTextFlog(byte masteType) {
    int[][] item_flag = null;

    // Type 0 (registered) selects the registered label table; any other value selects the
    // unregistered one.
    if (masteType == 0)
    {
      item_flag = Defaults.MAINMENU_LOGIN_TEXT_REG_OK;
    }
    else {
      item_flag = Defaults.MAINMENU_LOGIN_TEXT_REG_NOT;
    }
    return item_flag;
  }

  /**
   * Returns -1 for navigation keys. For select keys -5 and -6 it returns the current index, which
   * is -1 when no entry is highlighted.
   */
  public byte getMaseteMenuKey(int keyCode) {
    byte tempValue = -1;
    if (this.login_state == 0) {
      byte type = getMasteType();
      int[][] item = Defaults.MAINMENU_ITEM_TEXT;
      switch (keyCode) {
      // Codes -1 and -3 and the keypad '2' and '4' (50, 52) move back, wrapping from 0 to the last
      // entry; for example, with 6 entries, 0 becomes 5.
      case -1:
      case 50:
      case 52:
        if (this.menuVerticalIndex == 0)
          this.menuVerticalIndex = (item.length - 1);
        else
          this.menuVerticalIndex -= 1;
        break;
      // Codes -2 and -4 and the keypad '6' and '8' (54, 56) move forward, wrapping from the last
      // entry to 0.
      case -2:
      case 54:
      case 56:
        if (this.menuVerticalIndex == item.length - 1)
          this.menuVerticalIndex = 0;
        else
          this.menuVerticalIndex += 1;
        break;
      case -3:
        if (this.menuVerticalIndex == 0)
          this.menuVerticalIndex = (item.length - 1);
        else
          this.menuVerticalIndex -= 1;
        break;
      case -4:
        if (this.menuVerticalIndex == item.length - 1)
          this.menuVerticalIndex = 0;
        else {
          this.menuVerticalIndex += 1;
        }
        break;
      case -5:
      case -6:

        // Selecting any entry past the first destroys the sound player before the index is
        // returned.
        if (this.menuVerticalIndex > 0) {
          Defaults.soundPlayer.destroy();
        }
        tempValue = (byte)this.menuVerticalIndex;
      }

    }
   
    return tempValue;
  }

  /**
   * Pages the credits with the full-screen arrows, using the same wraparound as onPressedAbout.
   */
  public void pointerABOUTWINDOW()
  {
    if (PointerUtil.isPointerUpArrow_FullScreen()) {
      if (this.curHelpPage > 0)
        this.curHelpPage -= 1;
      else
        this.curHelpPage = (this.helpPage - 1);
    }
    else if (PointerUtil.isPointerDownArrow_FullScreen()) {
      if (this.curHelpPage < this.helpPage - 1)
        this.curHelpPage += 1;
      else
        this.curHelpPage = 0;
    }
  }

    
  /**
   * In the topic list, arrow taps become keys -1 and -2 for onPressedHelp. In the detail view they
   * move the line offset by one screen, within the same limits as the key handler.
   */
  public void pointerHELPWINDOW()
  {
    if (helpState==0){
        if (PointerUtil.isPointerUpArrow_FullScreen())
          onPressedHelp(-1);
        else if (PointerUtil.isPointerDownArrow_FullScreen()) {
          onPressedHelp(-2);
        }
        
    }else{   
        if (PointerUtil.isPointerUpArrow_FullScreen())
            curHelpPage = (curHelpPage > 0) ? (curHelpPage - Defaults.linesOfScreen) : curHelpPage;
          else if (PointerUtil.isPointerDownArrow_FullScreen()) {

            curHelpPage = (curHelpPage + Defaults.linesOfScreen < netHelp[ui.focus-1].length) ? (curHelpPage + Defaults.linesOfScreen) : curHelpPage;
          }
        
    }
        
  }
    
  /**
   * Up keys page back and down keys page forward, both wrapping. Key -7 returns to the main menu
   * with the about window recorded as the origin.
   */
  public  void  onPressedAbout(int key){
    switch (key)
    {
    case -1:
    case -3:
    case 50:
      if (this.curHelpPage > 0)
        this.curHelpPage -= 1;
      else
         this.curHelpPage = (this.helpPage - 1);
      break;
    case -2:
    case -4:
    case 56:
      if (this.curHelpPage < this.helpPage - 1)
        this.curHelpPage += 1;
      else
        this.curHelpPage = 0;
      break;
    case -7:
      setViewScreen((byte)1, (byte)5);
    }
  }
  /**
   * In list state, key -7 releases the UI, drops the help text and returns to the main menu with
   * help as the origin. Select on a title (focus not 0) opens its text, select on the intro box
   * does nothing, and other keys go to the UI to move focus.
   */
  public  void  onPressedHelp(int key){
    if (helpState==0){
        if (key == -7) {
            curHelpPage = 0;
            ui.release();
            ui=null;
            netHelp=null;
            setViewScreen((byte) 1,(byte) 4);
        } else if(key==-5||key==-6){
            if (ui.focus == 0) {
               

            } else {
                helpState = 1;
            }

        }else{
            ui.keyEvent(key);
        }



    }else{ 
      // Detail state moves the offset by whole screens, and only while a line exists at the new
      // start. With 20 lines and 8 per screen the offset goes 0, 8, 16 and stays at 16, since 24
      // is not below 20.
      switch (key) {
          case -1:
          case -3:
          case 50:
          case 52:
            curHelpPage = (curHelpPage > 0) ? (curHelpPage - Defaults.linesOfScreen) : curHelpPage;
            break;
           case -2:
          case -4:
          case 54:
          case 56:
            curHelpPage = (curHelpPage + Defaults.linesOfScreen < netHelp[ui.focus-1].length) ? 
                    (curHelpPage + Defaults.linesOfScreen) : curHelpPage;
            break;
           // Returns to the topic list and rewinds the offset, so the next topic opens at its
           // first line.
           case -7:
            helpState = 0;
            this.curHelpPage = 0;
          
            break;
            
        }
         
    }
  }
  
  int ofy = 0;
  int starFrame;
  int flowerFrame;
  SceneEffect sceneEffect = null;
  private void updataLogoFrame()
  {
  }

  /**
   * The list view draws the UI with a separator 50 px below the intro box height. The detail view
   * draws up to linesOfScreen lines from curHelpPage, with anchor 0 (the default TOP|LEFT).
   */
  public void drawHelp(Graphics g)
  {
    if (Defaults.imageGameImage != null) {
      g.drawImage(Defaults.imageGameImage, Defaults.CANVAS_WW, Defaults.CANVAS_H - 
        Defaults.imageGameImage.getHeight() >> 1, 17);
    }
    UtilGraphics.paintMasteMenuDialog(VnNN.t( "Trợ giúp"), g);
     if (this.helpState == 0) { 
         
         UtilGraphics.paintCommandImageText((byte)0, (byte)1, g);

        if (ui != null) ui.draw(g);
         g.setColor(1717786);
         g.drawLine(Defaults.DIALOG_LEFTX+4, getTextBox(0).h+50, Defaults.DIALOG_LEFTX+360-8, getTextBox(0).h+50);
        
        uihelpfocus=ui.focus;
        UtilGraphics.paintFullScreenUPDNarrow(g);
         
     }else{
         if(uihelpfocus<1)
         uihelpfocus=1;
         for(int i=0;i<Defaults.linesOfScreen;i++){
            if( curHelpPage+i<netHelp[uihelpfocus-1].length)
             g.drawString(netHelp[uihelpfocus-1][curHelpPage + i],Defaults.DIALOG_LEFTX+30, Defaults.sfh * i + 38, 0);  
         }
         
         // number of pages, rounded up
         int nn=(netHelp[uihelpfocus-1].length%Defaults.linesOfScreen==0) ? (netHelp[uihelpfocus-1].length/Defaults.linesOfScreen) : netHelp[uihelpfocus-1].length/Defaults.linesOfScreen+1;
         UtilGraphics.paintPageNumberAndTriangle(g, curHelpPage / Defaults.linesOfScreen,nn
                 , Defaults.CANVAS_WW, Defaults.CANVAS_H - 36 - Defaults.sfh, false);
        UtilGraphics.paintCommandImageText((byte)-1, (byte)1, g);
        UtilGraphics.paintFullScreenLFRTarrow(g);
         
     }
      

  }
  private void paintSecurityDescription(Graphics g,int x, int y, int width, int unionHight){

      int i,len;
      if(description_current.length<=Device.lines_of_security){
            for (byte i_sy = 0; i_sy < description_current.length; i_sy = (byte) (i_sy + 1)) {
                          UtilGraphics.drawString(description_current[i_sy], x, y + i_sy * Defaults.sfh,  Defaults.TOP_LEFT ,  -1, 7590856, g);
            }

       } else{
            // show the lines_of_security lines that end at security_description_index
            for (i = len=security_description_index-Device.lines_of_security; i < security_description_index; i++) {
                          UtilGraphics.drawString(description_current[i], x, y + (i-len) * Defaults.sfh,  Defaults.TOP_LEFT ,  -1, 7590856, g);
            }
            UtilGraphics.drawScrolBar(description_current.length, Device.lines_of_security,security_description_index-1,x+width, y,Device.lines_of_security*Defaults.sfh, g);
       }
       
  }
  /**
   * An empty saved user name means not registered (1); any other name means registered (0).
   */
  public byte getMasteType() {
      byte itemtype = ((UtilString.empty(Defaults.userInfo[0])))
              ? MASTETYPE_REG_NOT : MASTETYPE_REG_OK;

      return itemtype;
  }

  /**
   * Stores the target and origin first, resets loading progress and the menu sub-state, then runs
   * the set-up for the target screen; unlisted ids only get these shared resets.
   */
  public void setViewScreen(byte toScreen, byte fromScreen) {
      this.screenId = toScreen;
      this.fromScreenId = fromScreen;
      UtilGraphics.loading_leng_cur = 0;
      this.subMasteMenuState = 0;

      switch (toScreen) {
          case HELP_WINDOW:
              initHelp();
              this.curHelpPage = 0;

              break;

          case MASTEMENU_WINDOW:
              Authenticate.maxHttpListenTick = 3;
              this.register2serverList = false;
              byte type = getMasteType();
              if (this.firstInMainMenu) {
                  // Registered users start on entry 1 and others on entry 0, though on a first
                  // entry initLoginUI then sets the index to -1.
                  this.menuVerticalIndex = getMasteDefaultFocuse(type);
              }
              // Quick login is allowed only when a saved user name exists.
              Defaults.isAllowUserQuickLogin = (type == MASTETYPE_REG_OK);
              loadMainMeniImg();
              initLoginUI();
              this.frame = 0;

              // With focus on the canvas, the form's focus and actions are cleared so keys reach
              // the menu row; otherwise no menu entry is highlighted.
              if (this.masteMenuFocus == MASTEMENUFOCUS_ON_CANVAS) {
                  if (this.ui != null) {
                      this.ui.clearAction();
                      this.ui.clearFocus();
                  }
              } else {
                  this.menuVerticalIndex = -1;
              }
              Defaults.soundPlayer.playMIDI("/mid/" + 0 + ".mid");
              break;
          case ABOUT_WINDOW:
              initAbout();
              break;

          case ACCOUNT_SECURITY_WINDOW:
              this.errActive = false;
              this.fouce = 0;

              aswIndex = 0;

             // Wraps the first description to width 170, and the start index shows the first
             // screen, or every line when fewer than lines_of_security exist.
             this.description_current=UtilString.split(descriptions[ 0], 170);
            if(description_current.length>Device.lines_of_security){
                this.security_description_index=Device.lines_of_security;
            }else{
                security_description_index=description_current.length;
            }

              // The security screen draws without a GameUI, so any current one is released.
              if (this.ui != null) {
                  this.ui.release();
                  this.ui = null;
              }
              break;

          case 18:
              this.fromGameTick = 0;
              break;
      }
  }

  public byte getMasteDefaultFocuse(byte masteType) {
    byte focus = (byte)(masteType == 0 ? 1 : 0);
    return focus;
  }

  /**
   * The instance images load only when missing, but the three Defaults images are reloaded on
   * every call.
   */
  private void loadMainMeniImg() {
    if (this.imgMainMenuBtn_s == null) {
      this.imgMainMenuBtn_s = Util.createImage("/sysui/menu_btn_select.png");
    }

    if (this.imgMainMenuFont == null) {
      this.imgMainMenuFont = Util.createImage("/Main_menuFont.png");
    }

    if (this.imgMainMenuBtn == null) {
      this.imgMainMenuBtn = Util.createImage("/sysui/menu_btn_normal.png");
    }

    if (this.imgLoginBtn == null) {
      this.imgLoginBtn = Util.createImage("/sysui/login_btn_n.png");
    }

    if (this.imgLoginBtn_s == null) {
      this.imgLoginBtn_s = Util.createImage("/sysui/login_btn_s.png");
    }

    if (this.imgSavePassword == null) {
      this.imgSavePassword = Util.createImage("/savepassword.png");
    }

    Defaults.yinchangImg = Util.createImage("/ui/yinchang.png");
    Defaults.laodingBall = Util.createImage("/ui/loadingball.png");
    Defaults.select_Icon = Util.createImage("/ui/xuanzebian.png");
  }

  public void drawAni(Graphics g)
  {
  }

  public void initAbout()
  {
    // Splits the credits text at '/' characters into lines no wider than 360 minus three
    // HELP_TEXT_X.
    this.strAuthors = UtilString.split(VnNN.t("Sản xuất:/Member 01, Member 02//" +
        "Máy chủ:/Member 03, Member 04, Member 05, Member 06, Member 02, Member 07, Member 08, Member 09//" +
        "Client:/Member 10, Member 11, Member 12, Member 13, Member 14, Member 15, Member 16, Member 17, Member 09//" +
        "Editor:/Member 18, Member 19, Member 20, Member 09//" +
        "Mỹ thuật:/Member 21, Member 22, Member 23, Member 24, Member 25, Member 26, Member 27, Member 28, Member 29, Member 30, Member 31, Member 32, Member 09//" +
        "Kế hoạch:/Member 01, Member 33, Member 34, Member 35, Member 36, Member 37, Member 38, Member 39, Member 40, Member 41//" +
        "QA:/Member 42, Member 43, Member 44, Member 45, Member 46, Member 47, Member 41//" +
        "Giám chế:/Member 09, Member 48, Member 17, Member 20, Member 41//" +
        "Cảm tạ:/Cảm tạ các TV các đài, các đội hỗ trợ ExampleSoft đã ủng hộ Túy Giang Hồ, quan trọng nhất là toàn thể người chơi Túy Giang Hồ\uff01//" +
        "Điện thoại khách hàng:010-55500000/ExampleSoft thành ý sản xuất"),
        360 - Defaults.HELP_TEXT_X * 3, '/');
  }

  
  public void initHelp() {
    this.initNetHelp();
  }


/**
 * After this, the images reload lazily on next use, and the help, about and security text must be
 * rebuilt by setViewScreen before those screens are drawn.
 */
public void release()
  {
    if (this.ui != null)
      this.ui.release();
    this.ui = null;
    this.description_current = null;
    this.netHelp = null;
    this.imgMainMenuFont = null;
    this.imgMainMenuBtn_s = null;
    this.imgSavePassword = null;
    this.imgMainMenuBtn = null;
    this.imgLoginBtn = null;
    this.imgLoginBtn_s = null;
    this.strAuthors = null;
    this.strData = null;
    this.firstInMainMenu = true;
  }

  
  /**
   * Casts the component at idx in the current UI; it needs a non-null ui, and a component of
   * another type throws ClassCastException.
   */
  public UI_InputBox getInputBox(int idx)
  {
    return (UI_InputBox)this.ui.getUI((byte)idx);
  }

  
  public UI_TextBox getTextBox(int idx)
  {
    return (UI_TextBox)this.ui.getUI((byte)idx);
  }

  public UI_FunctionItem getFunctionItem(int idx)
  {
    return (UI_FunctionItem)this.ui.getUI((byte)idx);
  }
}
