/*
 * Drives the meridian screen. It asks the server for the meridian list and a node tree, draws
 * tabs, a ringed figure and the tree, and turns key presses and taps into focus moves, upgrade
 * requests and detail requests. The state field selects the mode: 0 is the meridian root with
 * tabs, 1 is focus on a tree node, and 2 is an open upgrade menu. processKeyEvent, pointer and
 * paint all branch on it. Requests go out through gw.sendBuffer as messages 364 to 367, and each
 * matching process method reads gw.readBuffer in a fixed field order that must match the server.
 * Static menu texts and meridian lists come from the menu reply and stay set until releaseMeridian
 * clears them.
 */
package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.VnNet;

public class Meridian {
   public static final byte OFFY = 10;
   /**
    * Indexed by the negated direction key code: -1 gives slot 0, -2 slot 2, -3 slot 3 and -4 slot
    * 1 of a node's nextGeniusIdList. Entry 0 is never read because only keys -1 to -4 reach the
    * lookup.
    */
   private static final short[] nextIndex = new short[]{-1, 0, 2, 3, 1};
   /**
    * Named values of the state field; the code compares state against the literals 0, 1 and 2.
    */
   private final byte MERIDIAN_STATE_NERVE_MENU = 2;
   private final byte MERIDIAN_STATE_ROOT = 0;
   private final byte MERIDIAN_STATE_TREE = 1;
   private GameWorld gw;
   private GameScreen gs;
   private MeridianTreeData meridianTree;
   /**
    * Meridian whose tree is loaded or being requested; in state 0 it also picks which of the eight
    * ring points is highlighted.
    */
   private byte meridianIndex = 0;
   /**
    * Tab drawn as selected. It only catches up with meridianIndex when a tree reply runs
    * initMeridianTreeData, so it lags while a switch is pending.
    */
   private byte selectMeridianIndex;
   /**
    * Index before the last left/right switch, restored by loadNerveTreeMessage when the server
    * refuses the new tree.
    */
   private byte formerMeridianIndex;
   /**
    * Id string of the focused tree node; it is the key into the tree's skillDatas and is parsed to
    * a short for requests.
    */
   private String treeIndex;
   private UI_Menu menu;
   private static String[] menuStr;
   /**
    * Chooses which of the two server option texts labels the second menu entry, and is sent as the
    * money byte with upgrade requests. processGET_NERVE_TREE_MENU_MESSAGE resets it to 0 when it
    * falls outside the received arrays.
    */
   public static byte openMoneyState = 0;
   private static String[] menuItemName;
   private static String[] menuDialogMes;
   public static String[] menuContentDes;
   private Image renxing;
   private Image jingmaihuoyan;
   /**
    * Parallel to meridianId: tab labels for the meridians, while meridianId holds the server ids
    * used to request each tree.
    */
   private static String[] meridianName;
   private static short[] meridianId;
   private byte state = 0;
   /**
    * Top-left corner of the ring drawn by drawBackGround, recomputed on each paint.
    */
   int bgx;
   int bgy;
   private int bgW;
   private int r;
   private int cos45R;
   private int[] meridianPos;

   public Meridian(GameScreen g) {
      this.gs = g;
      this.gw = g.gameWorld;
      this.jingmaihuoyan = Util.createImage("/ui/jingmaihuoyan.png");
      this.renxing = Util.createImage("/ui/jingmairenxing.png");
      this.bgW = 160;
      this.r = 80;
      // Approximates r times cos 45 degrees in integer math: 80 * 7 / 10 = 56.
      this.cos45R = this.r * 7 / 10;
      // Three (dx, dy) pairs measured from the ring centre: (0, 83) vertical, (59, 59) diagonal
      // and (83, 0) horizontal. The extra 3 pixels push the points just past the radius.
      this.meridianPos = new int[]{0, this.r + 3, this.cos45R + 3, this.cos45R + 3, this.r + 3, 0};
   }

   /**
    * Linear search for a server meridian id. An unknown id or a missing list yields index 0, so
    * the first meridian is used.
    */
   private byte getMeridianIndex(short id) {
      if (meridianId != null) {
         for(int idx = 0; idx < meridianId.length; ++idx) {
            if (meridianId[idx] == id) {
               return (byte)idx;
            }
         }
      }

      return 0;
   }

   /**
    * Draws the tab strip, the layered disc with the figure, and eight points around it. Tab width
    * splits 360 pixels evenly, so two meridians get 180 each.
    */
   private void drawBackGround(Graphics g) {
      UtilGraphics.paintFloatingDailog(VnNN.t("Kinh mạch"), g);
      if (meridianName != null) {
         int count = meridianName.length;
         int dx = Defaults.DIALOG_LEFTX;
         int meridianBarW = 360 / count;
         int meridianBarH = Defaults.sfh;

         // acY first counts tabs and is then reused as the ring centre x, while acX holds the
         // centre y.
         int acY;
         for(acY = 0; acY < count; ++acY) {
            UtilGraphics.paintPageLable2(g, meridianName[acY], dx, 33, meridianBarW, Defaults.dialogBodyHight - meridianBarH, dx + acY * meridianBarW, meridianBarW, meridianBarH, acY == this.selectMeridianIndex, this.state == 0, false);
         }

         this.bgx = Defaults.CANVAS_WW - this.r;
         this.bgy = VnNet.hhHop() - (this.bgW >> 1) - 10;
         g.setColor(2114648);
         // Four fills alternate two colours at shrinking sizes (bgW + 8, + 6, + 2, bgW), leaving
         // thin rings around the disc; a 365-degree sweep covers the whole circle.
         g.fillArc(this.bgx - 4, this.bgy - 4, this.bgW + 8, this.bgW + 8, 0, 365);
         g.setColor(1856105);
         g.fillArc(this.bgx - 3, this.bgy - 3, this.bgW + 6, this.bgW + 6, 0, 365);
         g.setColor(2114648);
         g.fillArc(this.bgx - 1, this.bgy - 1, this.bgW + 2, this.bgW + 2, 0, 365);
         g.setColor(1856105);
         g.fillArc(this.bgx, this.bgy, this.bgW, this.bgW, 0, 365);
         this.drawBackGroundRenXing(g, Defaults.CANVAS_WW, VnNet.hhHop() - 20);
         acY = this.bgx + this.r;
         int acX = this.bgy + this.r;

         // Walks the eight compass points clockwise from the top. mapIndex 0 is vertical, 1
         // diagonal and 2 horizontal, and left/up set the signs. For i = 3, mapIndex is 1, left is
         // false and up is true; since up adds to y, the point lands at (cx + 59, cy + 59), the
         // lower right on screen.
         for(byte i = 0; i < 8; ++i) {
            boolean left = !(i >= 0 && i <= 4);
            boolean up = i >= 2 && i <= 6;
            byte mapIndex = 0;
            if (i > 2) {
               if (i % 2 == 0) {
                  mapIndex = (byte)(i % 4);
               } else {
                  mapIndex = 1;
               }
            } else {
               mapIndex = i;
            }

            // Every point gets meridianName[0], and the highlight falls on point meridianIndex
            // only in the root state.
            this.drawNeverOutSidePoint(g, meridianName[0], left ? acY - this.meridianPos[mapIndex * 2] : acY + this.meridianPos[mapIndex * 2], up ? acX + this.meridianPos[mapIndex * 2 + 1] : acX - this.meridianPos[mapIndex * 2 + 1], this.state == 0 && i == this.meridianIndex);
         }
      }

   }

   /**
    * Builds a symmetric figure from the left half stored in the image: each of three bands is
    * drawn, then mirrored directly to its right. Halves are 57 wide and the bands are 31, 31 and
    * 60 high, so subtracting 57 and 61 first centres the 114 by 122 figure on (x, y).
    */
   private void drawBackGroundRenXing(Graphics g, int x, int y) {
      if (this.renxing != null) {
         x -= 57;
         y -= 61;
         UtilGraphics.drawImageRegion(g, this.renxing, 0, 0, 16, 31, x + 41, y, false, false);
         UtilGraphics.drawImageRegion(g, this.renxing, 0, 0, 16, 31, x + 41 + 16, y, true, false);
         UtilGraphics.drawImageRegion(g, this.renxing, 16, 0, 41, 31, x + 16, y + 31, false, false);
         UtilGraphics.drawImageRegion(g, this.renxing, 16, 0, 41, 31, x + 16 + 41, y + 31, true, false);
         UtilGraphics.drawImageRegion(g, this.renxing, 0, 31, 57, 60, x + 0, y + 62, false, false);
         UtilGraphics.drawImageRegion(g, this.renxing, 0, 31, 57, 60, x + 0 + 57, y + 62, true, false);
      }

   }

   /**
    * Shifts by 5, then fills a 12-pixel disc in a fixed colour at the point.
    */
   private void drawNeverOutSidePoint(Graphics g, String name, int x, int y, boolean isSelect) {
      x -= 5;
      y -= 5;
      int nameY;
      if (y < VnNet.hHop() / 2) {
         nameY = y - Defaults.sfh;
      } else {
         nameY = y + (Defaults.sfh >> 1);
      }

      g.setColor(2048595);
      g.fillArc(x, y, 12, 12, 0, 365);
   }

   /**
    * Routes a key to the handler for the current state; any other state ignores it.
    */
   public void processKeyEvent(int keyBoard) {
      switch (this.state) {
         case 0:
            this.pressedOfMeridianRoot(keyBoard);
            break;
         case 1:
            this.pressedOfMeridianTree(keyBoard);
            break;
         case 2:
            this.processNerveMenu(keyBoard);
      }

   }

   /**
    * Head node's position on the tree's 20-pixel grid, falling back to the canvas centre when
    * there is no tree or head node. getHeadY does the same for rows.
    */
   public int getHeadX() {
      int x = Defaults.CANVAS_WW;
      if (this.meridianTree != null) {
         GBaseSkillData md = this.meridianTree.getSkillData(this.meridianTree.getHeadSkillDataId());
         if (md != null) {
            x = md.columnIndex * 20;
         }
      }

      return x;
   }

   public int getHeadY() {
      int y = VnNet.hhHop();
      if (this.meridianTree != null) {
         GBaseSkillData md = this.meridianTree.getSkillData(this.meridianTree.getHeadSkillDataId());
         if (md != null) {
            y = md.rowIndex * 20;
         }
      }

      return y;
   }

   /**
    * Maps a root-state tap to a key code for pressedOfMeridianRoot: -3 or -4 for the first two
    * tabs, -5 when the tapped tab is already the current meridian, and -1000 for no action. A tap
    * in the body below the tabs switches to the tree state and lets the tree handler move the
    * focus, and this method still returns -1000.
    */
   private int pointerOfMeridianRoot() {
      int len = meridianName.length;
      int dx = Defaults.DIALOG_LEFTX;
      int meridianBarW = 360 / len;
      int meridianBarH = Defaults.sfh;
      int ret = -1000;
      int index = -1;
      // Tab hit boxes use the same width formula as drawBackGround.
      if (PointerUtil.isPointerInArea(dx, 28, meridianBarW, meridianBarH)) {
         index = 0;
         ret = -3;
      } else if (PointerUtil.isPointerInArea(dx + meridianBarW, 28, meridianBarW, meridianBarH)) {
         index = 1;
         ret = -4;
      } else if (PointerUtil.isPointerInArea(dx, 28 + meridianBarH, Defaults.CANVAS_W, Defaults.CANVAS_H - 28 - meridianBarH - 36)) {
         this.state = 1;
         this.pointerOfMeridianTree();
      }

      if (index != -1 && index == this.meridianIndex) {
         ret = -5;
      }

      return ret;
   }

   /**
    * Tree-state tap. A hit node becomes the focus, and a second tap on the focused node returns -5
    * to confirm. A tap in the strip at y = 28, one font height tall, returns to the root state and
    * handles the same tap there, so one tap can switch tabs directly from the tree.
    */
   private int pointerOfMeridianTree() {
      int ret = -1000;
      byte index = this.meridianTree.pointer();
      if (index != -1) {
         String skillDataId = this.meridianTree.skillDataList[index].id;
         if (skillDataId.equals(this.treeIndex)) {
            ret = -5;
         } else {
            this.treeIndex = skillDataId;
         }
      } else if (PointerUtil.isPointerInArea(0, 28, Defaults.CANVAS_W, Defaults.sfh)) {
         this.state = 0;
         ret = this.pointerOfMeridianRoot();
      }

      return ret;
   }

   /**
    * Pointer entry point; the menu state yields -1000.
    */
   public int pointer() {
      int ret = -1000;
      switch (this.state) {
         case 0:
            ret = this.pointerOfMeridianRoot();
            break;
         case 1:
            ret = this.pointerOfMeridianTree();
      }

      return ret;
   }

   private void pressedOfMeridianRoot(int keyBoard) {
      switch (keyBoard) {
         case -7:
            // Leaves the screen. The screen state and gw.meridian must be set before
            // releaseMeridian, because it nulls gs and gw.
            this.gs.setState((short)11, true);
            this.gw.meridian = null;
            this.releaseMeridian();
            break;
         // These keys enter the tree state with focus kept on the current treeIndex.
         case -6:
         case -5:
         case -2:
         case -1:
            this.state = 1;
            break;
         // Next meridian with wrap-around, e.g. index 2 of 3 goes to 0. The old index is saved for
         // rollback before the tree request.
         case -4:
            this.formerMeridianIndex = this.meridianIndex;
            ++this.meridianIndex;
            if (this.meridianIndex >= meridianName.length) {
               this.meridianIndex = 0;
            }

            this.comeMeridianTree();
            break;
         // Previous meridian; the byte drops from 0 to -1 and wraps to the last index.
         case -3:
            this.formerMeridianIndex = this.meridianIndex;
            --this.meridianIndex;
            if (this.meridianIndex < 0) {
               this.meridianIndex = (byte)(meridianName.length - 1);
            }

            this.comeMeridianTree();
      }

   }

   private void pressedOfMeridianTree(int keyBoard) {
      // treeIndex must name a node in skillDatas, since the direction keys below read md's
      // neighbour list.
      MeridianData md = (MeridianData)this.meridianTree.skillDatas.get(this.treeIndex);
      switch (keyBoard) {
         case -7:
            this.state = 0;
            break;
         case -6:
            // The menu opens only when the server offered the second option, and its label is
            // refreshed from openMoneyState each time.
            if (this.isComeMenu(this.selectMeridianIndex)) {
               menuStr[1] = menuItemName[openMoneyState];
               this.gs.menu = this.menu = new UI_Menu(menuStr);
               this.state = 2;
            } else {
               this.addNerve();
            }
            break;
         case -5:
            this.addNerve();
            break;
         // Up on the head node returns to the root; on any other node it falls through and moves
         // focus like the other directions.
         case -1:
            String id = this.meridianTree.getHeadSkillDataId();
            if (id != null && this.treeIndex.equals(id)) {
               this.state = 0;
               break;
            }
         case -4:
         case -3:
         case -2:
            // Neighbour lookup: key -2 reads slot nextIndex[2] = 2. An id of -1 means there is no
            // neighbour that way, so the focus stays put.
            short sid = md.nextGeniusIdList[nextIndex[-keyBoard]];
            this.treeIndex = sid == -1 ? this.treeIndex : String.valueOf(sid);
            break;
         // Key 48 requests details only when getOpenMagicGenius reports 2. A 0 means the character
         // grade is too low; any other value means a prerequisite is unopened.
         case 48:
            byte state = this.meridianTree.getOpenMagicGenius(this.treeIndex, this.gw.user.onSkillList, this.gw.user.grade);
            if (state == 2) {
               this.sendROLE_NERVE_DETAIL_MESSAGE(this.treeIndex);
            } else if (state == 0) {
               this.gw.alertManager.addMsg(VnNN.t("Cấp nhân vật không đủ"));
            } else {
               this.gw.alertManager.addMsg(VnNN.t("Huyệt vị tiền đề chưa khai thông"));
            }
      }

   }

   /**
    * Sends an upgrade request when the node can be raised and still has a next-level cost; a cost
    * of 0 marks the last level. Each refusal shows a message, drops the menu and returns to the
    * tree state. On success those resets wait for processNERVE_ADD_MESSAGE.
    */
   private void addNerve() {
      if (this.meridianTree.getOpenMagicGeniusCanUp(this.treeIndex, this.gw.user.onSkillList, this.gw.user.grade)) {
         if (this.getSkillNextLevelCost(this.treeIndex) != 0) {
            this.sendNERVE_ADD_MESSAGE(openMoneyState);
         } else {
            this.gw.alertManager.addMsg(VnNN.t("Đã đạt giới hạn"));
            this.state = 1;
            this.menu = null;
         }
      } else if (this.meridianTree.getOpenMagicGenius(this.treeIndex, this.gw.user.onSkillList, this.gw.user.grade) == 1) {
         this.gw.alertManager.addMsg(VnNN.t("Huyệt vị tiền đề chưa khai thông"));
         this.state = 1;
         this.menu = null;
      } else {
         this.gw.alertManager.addMsg(VnNN.t("Cấp chưa đạt"));
         this.state = 1;
         this.menu = null;
      }

   }

   /**
    * Background and cultivation totals are painted in every state. The root also shows the power
    * value and an unfocused tree. The tree and menu states show the focused node's next cost, the
    * details hint, the tree with its tooltip, and in state 2 the menu on top.
    */
   public void paint(Graphics g) {
      this.drawBackGround(g);
      UtilGraphics.drawString(VnNN.t("Tu vi:") + this.gw.user.xiuWei + "/" + this.gw.user.maxXiuWei, Defaults.DIALOG_LEFTX + 10, 212, Defaults.TOP_LEFT, -1, ClientPalette.FBBodyFontSelectColor, g);
      switch (this.state) {
         case 0:
            this.paintNeverTree(g);
            UtilGraphics.drawString(VnNN.t("Công lực:") + this.gw.user.danTian, Defaults.DIALOG_LEFTX + 360 - 5, 212, Defaults.RIGHT_TOP, -1, ClientPalette.FBBodyFontSelectColor, g);
            break;
         case 1:
         case 2:
            UtilGraphics.drawString(VnNN.t("Tiêu hao thăng cấp:") + this.getSkillNextLevelCost(this.treeIndex), Defaults.DIALOG_LEFTX + 360 - 5, 212, Defaults.RIGHT_TOP, -1, ClientPalette.FBBodyFontSelectColor, g);
            UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
            this.paintNeverTree(g);
            if (this.state == 2) {
               this.menu.draw(g);
            }
      }

   }

   /**
    * True when the menu reply carried the two option entries, which makes menuStr two long.
    */
   private boolean isComeMenu(byte selectMeridianIndex) {
      return menuStr.length >= 2;
   }

   /**
    * Indexes xiuweiCost by the current level, so an unlearned node costs xiuweiCost[0]. With three
    * costs and level 3 there is no next level and 0 is returned, which addNerve treats as the cap.
    */
   private int getSkillNextLevelCost(String skilldataId) {
      MeridianData md = (MeridianData)this.meridianTree.getSkillData(skilldataId);
      byte nowLevel = this.getSkillLevel(skilldataId);
      return nowLevel == md.xiuweiCost.length ? 0 : md.xiuweiCost[nowLevel];
   }

   /**
    * Level of the learned skill, or 0 when the user has not learned it.
    */
   private byte getSkillLevel(String skilldataId) {
      RoleSkill rs = this.gw.user.getOnSkill(skilldataId);
      return rs == null ? 0 : rs.level;
   }

   /**
    * Requests the menu options and meridian list as message 367 with an empty payload, showing the
    * loading state until the reply arrives.
    */
   public boolean sendGET_NERVE_TREE_MENU_MESSAGE() {
      this.gw.setLoadingState(GameWorld.ONLOADING);
      IoBuffer sendBuffer = this.gw.sendBuffer;
      sendBuffer.clearSend();
      return this.gw.network.SendData(367, sendBuffer.toBuffer());
   }

   /**
    * Reply layout: a flag byte, and if it is 1, two triples of item name, dialog text and
    * description. Then comes a count byte with a name and short id per meridian, then the current
    * meridian id, then the tree data read by initMeridianTreeData. Reads must follow this order.
    */
   public void processGET_NERVE_TREE_MENU_MESSAGE() {
      String chat_menuStr = VnNN.t("Điểm huyệt");
      this.gw.setLoadingState(GameWorld.NOLOADING);
      IoBuffer readBuffer = this.gw.readBuffer;
      if (readBuffer.getByte() == 1) {
         menuStr = new String[2];
         menuStr[0] = chat_menuStr;
         menuItemName = new String[2];
         menuDialogMes = new String[2];
         menuContentDes = new String[2];

         for(byte i = 0; i < 2; ++i) {
            menuItemName[i] = readBuffer.getString();
            menuDialogMes[i] = readBuffer.getString();
            menuContentDes[i] = readBuffer.getString();
         }

         // Keeps openMoneyState a valid index into the new arrays, e.g. 2 against two entries
         // becomes 0.
         if (openMoneyState >= menuDialogMes.length) {
            openMoneyState = 0;
         }

         menuStr[1] = menuItemName[openMoneyState];
      } else {
         menuStr = new String[1];
         menuStr[0] = chat_menuStr;
      }

      byte len = readBuffer.getByte();
      meridianName = new String[len];
      meridianId = new short[len];

      for(int i = 0; i < meridianName.length; ++i) {
         meridianName[i] = readBuffer.getString();
         meridianId[i] = readBuffer.getShort();
      }

      // The server's current meridian id becomes the index; an unmatched id falls back to 0.
      this.meridianIndex = this.getMeridianIndex(readBuffer.getShort());
      this.initMeridianTreeData();
   }

   /**
    * Asks for one meridian's tree by its server id as message 365.
    */
   private boolean sendGET_NERVE_TREE_MESSAGE(short meridianId) {
      this.gw.setLoadingState(GameWorld.ONLOADING);
      IoBuffer sendBuffer = this.gw.sendBuffer;
      sendBuffer.clearSend();
      sendBuffer.putShort(meridianId);
      return this.gw.network.SendData(365, sendBuffer.toBuffer());
   }

   /**
    * Shared by both tree replies. It syncs the tab highlight, replaces the tree, requests its
    * icon, and reads the focused node id that follows the tree data.
    */
   private void initMeridianTreeData() {
      this.selectMeridianIndex = this.meridianIndex;
      IoBuffer readBuffer = this.gw.readBuffer;
      this.meridianTree = new MeridianTreeData();
      this.meridianTree.readTree(readBuffer);
      GameWorld.getGoodsIcon((byte)5, this.meridianTree.getTreeIconId(), true);
      this.treeIndex = String.valueOf(readBuffer.getShort());
   }

   public void processGET_NERVE_TREE_MESSAGE() {
      this.gw.setLoadingState(GameWorld.NOLOADING);
      this.loadNerveTreeMessage();
   }

   /**
    * Status 1 installs the new tree. Otherwise meridianIndex rolls back to the index saved before
    * the switch, and the server text is shown as an alert tagged 367.
    */
   private void loadNerveTreeMessage() {
      IoBuffer readBuffer = this.gw.readBuffer;
      if (readBuffer.getByte() == 1) {
         this.initMeridianTreeData();
      } else {
         this.meridianIndex = this.formerMeridianIndex;
         this.gw.alertManager.addNomalAlert(readBuffer.getString(), 367);
      }

   }

   /**
    * Keeps the tab highlight on the previous meridian until the reply arrives, then requests the
    * tree for meridianIndex.
    */
   public void comeMeridianTree() {
      this.selectMeridianIndex = this.formerMeridianIndex;
      this.sendGET_NERVE_TREE_MESSAGE(meridianId[this.meridianIndex]);
   }

   /**
    * Only the tree state passes the focused id and draws the tooltip; the other states pass "-1",
    * so no node is focused.
    */
   private void paintNeverTree(Graphics g) {
      if (this.meridianTree != null) {
         if (this.state == 1) {
            this.meridianTree.paintNeverTree(g, this.gw.user.onSkillList, GameWorld.iconHash, this.treeIndex, this.gw.user.grade);
            this.showTopAlert(g);
         } else {
            this.meridianTree.paintNeverTree(g, this.gw.user.onSkillList, GameWorld.iconHash, "-1", this.gw.user.grade);
         }
      }

   }

   /**
    * Drops references and the shared static menu data, and resets openMoneyState to the first
    * option. Afterwards gw and gs are null, so no other method here can run.
    */
   private void releaseMeridian() {
      this.gw = null;
      this.gs = null;
      this.meridianTree = null;
      this.renxing = null;
      this.meridianPos = null;
      menuStr = null;
      menuContentDes = null;
      menuDialogMes = null;
      menuItemName = null;
      meridianId = null;
      openMoneyState = 0;
   }

   /**
    * Detail reply: status 1 fills the intro list; anything else shows a no-details message.
    */
   public void processROLE_NERVE_DETAIL_MESSAGE() {
      IoBuffer readBuffer = this.gw.readBuffer;
      this.gw.setLoadingState(GameWorld.NOLOADING);
      if (readBuffer.getByte() == 1) {
         this.processSkillDetail(readBuffer);
      } else {
         this.gw.alertManager.addMsg(VnNN.t("Không có chi tiết"));
      }

   }

   /**
    * Rebuilds gw's skill detail list from the reply, mixing server fields with the local node
    * data. Every field is read in order even when it is not shown, so the buffer stays aligned for
    * the next one.
    */
   private void processSkillDetail(IoBuffer readBuffer) {
      byte type = readBuffer.getByte();
      GBaseSkillData mdBase = this.meridianTree.getSkillData(this.treeIndex);
      byte len = 0;
      if (mdBase != null) {
         len = mdBase.parentList != null ? (byte)mdBase.parentList.size() : 0;
      }

      // Clears old lines first. Name and current level become the first lines, and property lines
      // are later inserted at position 4 among these.
      this.gw.removeSkillDetial();
      this.gw.addSkillDetial(readBuffer.getString(), Defaults.IntroColor[0]);
      this.gw.addSkillDetial(VnNN.t("Cấp hiện tại:") + readBuffer.getByte(), Defaults.IntroColor[4]);
      RoleSkill rs;
      // With local node data, the total level comes from maxPoint, and an unlearned node shows its
      // level requirement, coloured IntroColor[1] when the grade is below it. Without node data,
      // the learned skill's maxLevel is read as unsigned.
      if (mdBase != null) {
         this.gw.addSkillDetial(VnNN.t("Tổng cấp:") + mdBase.maxPoint, Defaults.IntroColor[4]);
         if (this.gw.user.getOnSkill(mdBase.id) == null) {
            if (this.gw.user.grade < mdBase.levelLimit) {
               this.gw.addSkillDetial(VnNN.t("Cần cấp:") + mdBase.levelLimit, Defaults.IntroColor[1]);
            } else {
               this.gw.addSkillDetial(VnNN.t("Cần cấp:") + mdBase.levelLimit, Defaults.IntroColor[0]);
            }
         }
      } else {
         rs = this.gw.user.getOnSkill(this.treeIndex);
         if (rs != null) {
            this.gw.addSkillDetial(VnNN.t("Tổng cấp:") + (rs.maxLevel & 255), Defaults.IntroColor[4]);
         }
      }

      byte i;
      byte col;
      int color;
      // One requirement line per parent, coloured 0 when that parent is learned and 1 otherwise;
      // special nodes show a fixed text in place of the parent name.
      if (len > 0) {
         for(i = 0; i < len; ++i) {
            if (this.gw.user.getOnSkill(mdBase.getParentSkillDataId(i)) != null) {
               col = 0;
            } else {
               col = 1;
            }

            color = Defaults.IntroColor[col];
            if (((MeridianData)mdBase).isSpecial) {
               this.gw.addSkillDetial(VnNN.t("Cần：tất cả huyệt đạo tiền đề điểm đầy hoặc dùng Kim Châm"), color);
            } else {
               this.gw.addSkillDetial(VnNN.t("Cần:") + mdBase.getParetSkillDataName(i), color);
            }
         }
      }

      // Weapon type bytes index ClientConstants.WEAPONTYPE_NAMES and are joined with leading
      // spaces.
      i = readBuffer.getByte();
      if (i > 0) {
         byte[] weaponTypes = new byte[i];
         String str = "";

         int j;
         for(j = 0; j < i; ++j) {
            weaponTypes[j] = readBuffer.getByte();
            str = str + " " + ClientConstants.WEAPONTYPE_NAMES[weaponTypes[j]];
         }

         this.gw.addSkillDetial(VnNN.t("Cần vũ khí:") + str, Defaults.IntroColor[0]);
      }

      // Current-level stats: range as an unsigned byte, a cast-time byte, and cooldown divided by
      // 10 in integer math, so 35 becomes 3. Internal-power cost wins over life cost when both are
      // positive.
      int[] datas = new int[4];
      datas[0] = readBuffer.getByte() & 255;
      datas[1] = readBuffer.getByte();
      datas[2] = readBuffer.getShort() / 10;
      short nl = readBuffer.getShort();
      short xr = readBuffer.getShort();
      String str = "";
      if (nl > 0) {
         str = nl + VnNN.t("Nội lực");
      } else if (xr > 0) {
         str = xr + VnNN.t(" Sinh mệnh");
      }

      // Type 0 is an active skill and shows cost, range, cast and cooldown lines; any other type
      // is labelled passive.
      if (type == 0) {
         if (!UtilString.empty(str) && datas[0] > 0) {
            this.gw.addSkillDetial(str + "          " + datas[0] + "尺", Defaults.IntroColor[0]);
         } else if (!UtilString.empty(str)) {
            this.gw.addSkillDetial(str, Defaults.IntroColor[0]);
         } else if (datas[0] > 0) {
            this.gw.addSkillDetial(datas[0] + "尺", Defaults.IntroColor[0]);
         }

         this.gw.addSkillDetial((datas[1] > 0 ? UtilString.getFloatString(datas[1], 1) + VnNN.t(" giây ngâm xướng") : VnNN.t("Tức thì")) + (datas[2] > 0 ? "          " + datas[2] + VnNN.t(" giây hồi chiêu") : ""), Defaults.IntroColor[0]);
      } else {
         this.gw.addSkillDetial(VnNN.t("Kỹ năng bị động"), Defaults.IntroColor[2]);
      }

      i = readBuffer.getByte();
      if (i > 0) {
         this.gw.addSkillDetial(VnNN.t("Hiệu quả kỹ năng:"), Defaults.IntroColor[0]);

         for(col = 0; col < i; ++col) {
            this.gw.addSkillDetial(readBuffer.getString(), Defaults.IntroColor[3]);
         }
      }

      // A negative byte means there is no next level, and the whole next-level block is absent
      // from the buffer.
      i = readBuffer.getByte();
      if (i >= 0) {
         this.gw.addSkillDetial(VnNN.t("Cấp kế:") + i, Defaults.IntroColor[4]);
         if (mdBase != null) {
            rs = this.gw.user.getOnSkill(mdBase.id);
            if (rs != null) {
               // Required grade for the next level is levelLimit + (level - 1) * levelInterval;
               // limit 20, interval 5 and level 3 give 30.
               int levelOffset = (rs.level - 1) * mdBase.levelInterval;
               col = (byte)(this.gw.user.grade < mdBase.levelLimit + levelOffset ? 1 : 0);
               color = Defaults.IntroColor[col];
               this.gw.addSkillDetial(VnNN.t("Cần cấp:") + (mdBase.levelLimit + levelOffset), color);
            } else {
               col = (byte)(this.gw.user.grade < mdBase.levelLimit ? 1 : 0);
               color = Defaults.IntroColor[col];
               this.gw.addSkillDetial(VnNN.t("Cần cấp:") + mdBase.levelLimit, color);
            }
         } else {
            col = 0;
            color = Defaults.IntroColor[col];
            // Without node data, the requirement shown is one above the current grade.
            this.gw.addSkillDetial(VnNN.t("Cần cấp:") + (this.gw.user.grade + 1), color);
         }

         // Next-level stats use the same layout as the current ones. datas[3] keeps whichever cost
         // applies, and the stat lines are added only when it is positive.
         type = readBuffer.getByte();
         datas[0] = readBuffer.getByte() & 255;
         datas[1] = readBuffer.getByte();
         datas[2] = readBuffer.getShort() / 10;
         nl = readBuffer.getShort();
         xr = readBuffer.getShort();
         str = "";
         if (nl > 0) {
            datas[3] = nl;
            str = nl + VnNN.t("Nội lực");
         } else {
            datas[3] = xr;
            str = xr + VnNN.t(" Sinh mệnh");
         }

         if (datas[3] > 0) {
            if (!UtilString.empty(str) && datas[0] > 0) {
               this.gw.addSkillDetial(str + "          " + datas[0] + "尺", Defaults.IntroColor[0]);
            } else if (!UtilString.empty(str)) {
               this.gw.addSkillDetial(str, Defaults.IntroColor[0]);
            } else if (datas[0] > 0) {
               this.gw.addSkillDetial(datas[0] + "尺", Defaults.IntroColor[0]);
            }

            this.gw.addSkillDetial((datas[1] > 0 ? UtilString.getFloatString(datas[1], 1) + VnNN.t(" giây ngâm xướng") : VnNN.t("Tức thì")) + (datas[2] > 0 ? "          " + datas[2] + VnNN.t(" giây hồi chiêu") : ""), 14327619);
         }

         i = readBuffer.getByte();
         if (i > 0) {
            this.gw.addSkillDetial(VnNN.t("Hiệu quả kỹ năng:"), Defaults.IntroColor[0]);

            for(color = 0; color < i; ++color) {
               str = readBuffer.getString();
               this.gw.addSkillDetial(str, Defaults.IntroColor[3]);
            }
         }
      }

      // Optional upgrade-cost block: cultivation cost, a short read only to advance the buffer,
      // then an item id where -1 means no item and no name string follows.
      if (readBuffer.getByte() == 1) {
         int cost = readBuffer.getInt();
         col = (byte)readBuffer.getShort();
         this.gw.addSkillDetial(VnNN.t("Tiêu hao tu vi：") + cost, Defaults.IntroColor[0]);
         int itemId = readBuffer.getInt();
         if (-1 != itemId) {
            str = readBuffer.getString();
            this.gw.addSkillDetial(VnNN.t("Cần vật phẩm：") + str, Defaults.IntroColor[0]);
         }
      }

      // Each property line is inserted at position 4, so they appear in reverse of the received
      // order; flag 1 gets colour 0 and anything else colour 1.
      i = readBuffer.getByte();
      if (i > 0) {
         byte[] properties = new byte[i];
         String[] temp = new String[i];

         for(color = 0; color < i; ++color) {
            properties[color] = readBuffer.getByte();
            temp[color] = readBuffer.getString();
            this.gw.skillDetialIntro.insertElementAt(temp[color], 4);
            this.gw.skillDetialColor.insertElementAt(new Integer(properties[color] == 1 ? Defaults.IntroColor[0] : Defaults.IntroColor[1]), 4);
         }
      }

      // Opens the intro panel and sets its scroll limit to the last line index.
      this.gs.showIntro = true;
      this.gw.showEquipmentIntroIndexMax = (byte)(this.gw.skillDetialIntro.size() - 1);
   }

   /**
    * Tooltip for the focused node: its name, then each limit condition on its own coloured line,
    * boxed near the node and pulled back inside the canvas.
    */
   private void showTopAlert(Graphics g) {
      GBaseSkillData baseData = this.meridianTree.getSkillData(this.treeIndex);
      String col1 = baseData.name;
      RoleSkill skill = this.gw.user.getOnSkill(baseData.id);
      int skillLevel = 0;
      if (skill != null) {
         skillLevel = skill.level;
      }

      // A learned skill counts one level extra, so level 2 with limit 20 and interval 5 needs 20 +
      // 5 * 3 = 35. An unlearned node needs just levelLimit.
      if (skillLevel > 0) {
         ++skillLevel;
      }

      byte levelLimit = baseData.levelLimit;
      byte changeValue = baseData.levelInterval;
      int nextLevelLimit = levelLimit + changeValue * skillLevel;
      String temp = VnNN.t("Cần cấp:") + nextLevelLimit;
      byte nowLevel = (byte) this.gw.user.grade;
      if (nowLevel < nextLevelLimit) {
         // Rewrites the node's first condition text and flag on every paint, so they follow the
         // current grade.
         baseData.isSatisfied[0] = 0;
      } else {
         baseData.isSatisfied[0] = 1;
      }

      baseData.limitCondition[0] = temp;
      int width = this.getWidthLimit(baseData.limitCondition);
      // Centres the box horizontally on the node, offset by Device.offerX, and places it 9 pixels
      // below the node's grid row.
      int dx = Device.offerX + baseData.columnIndex * 20 - width / 2;
      int dy = baseData.rowIndex * 20 - 16 + 25;
      String[] strs = null;
      int[] colors = new int[20];
      int count = 0;

      int i;
      // Collects one colour per wrapped line of each condition: IntroColor[0] when it is
      // satisfied, IntroColor[1] otherwise.
      for(i = 0; i < baseData.limitCondition.length; ++i) {
         col1 = col1 + "/" + baseData.limitCondition[i];
         strs = UtilString.split(baseData.limitCondition[i], width);

         for(int j = 0; j < strs.length; ++j) {
            if (baseData.isSatisfied[i] == 1) {
               colors[count] = Defaults.IntroColor[0];
            } else {
               colors[count] = Defaults.IntroColor[1];
            }

            ++count;
         }
      }

      strs = UtilString.split(col1, Defaults.CANVAS_W - 30, '/');
      int w = width + 4;
      int h = Defaults.sfh * strs.length + 4;
      // Clamps the box so its right edge stays 20 pixels inside the canvas and its bottom at least
      // 36 pixels above the canvas bottom.
      if (w + dx > Defaults.CANVAS_W - 20) {
         dx = Defaults.CANVAS_W - 20 - w;
      }

      if (h + dy > Defaults.CANVAS_H - 36) {
         dy = Defaults.CANVAS_H - 36 - 4 - Defaults.sfh * strs.length;
      }

      UtilGraphics.paintFaceBox1Border(dx, dy, width, h, 3691870, g);

      for(i = 0; i < strs.length; ++i) {
         if (i == 0) {
            UtilGraphics.drawString(strs[i], dx + 2, dy + 1 + Defaults.sfh * i, Defaults.TOP_LEFT, -1, 7590856, g);
         } else {
            UtilGraphics.drawString(strs[i], dx + 2, dy + 1 + Defaults.sfh * i, Defaults.TOP_LEFT, -1, colors[i - 1], g);
         }
      }

   }

   /**
    * Widest string plus 4 pixels, capped at canvas width minus 30; an empty array gives 0.
    */
   public int getWidthLimit(String[] strings) {
      int width = 0;

      for(int i = 0; i < strings.length; ++i) {
         if (width < Defaults.sf.stringWidth(strings[i]) + 4) {
            width = Defaults.sf.stringWidth(strings[i]) + 4;
         }
      }

      return width < Defaults.CANVAS_W - 30 ? width : Defaults.CANVAS_W - 30;
   }

   /**
    * Upgrade request 364: the focused node id as a short, then the chosen option byte.
    */
   private boolean sendNERVE_ADD_MESSAGE(byte changeMoneyState) {
      this.gw.setLoadingState(GameWorld.ONLOADING);
      IoBuffer sendBuffer = this.gw.sendBuffer;
      sendBuffer.clearSend();
      sendBuffer.putShort(Short.parseShort(this.treeIndex));
      sendBuffer.putByte(changeMoneyState);
      return this.gw.network.SendData(364, sendBuffer.toBuffer());
   }

   /**
    * Upgrade reply: the new skill level, then cultivation and power totals as longs. A positive
    * level is followed by an action type, an alert flag and a tree-reload flag. A message string
    * ends every reply.
    */
   public void processNERVE_ADD_MESSAGE() {
      this.gw.setLoadingState(GameWorld.NOLOADING);
      IoBuffer readBuffer = this.gw.readBuffer;
      boolean isAlert = false;
      byte skillLevel = readBuffer.getByte();
      this.gw.user.xiuWei = readBuffer.getLong();
      this.gw.user.danTian = readBuffer.getLong();
      if (skillLevel > 0) {
         byte actionType = readBuffer.getByte();
         if (readBuffer.getByte() == 1) {
            isAlert = true;
         }

         if (readBuffer.getByte() == 1) {
            this.comeMeridianTree();
         }

         // Any type other than -1 builds a new RoleSkill from the node data and registers it. Type
         // -1 only updates the level of a skill the user already holds, which must exist.
         if (actionType != -1) {
            GBaseSkillData md = this.meridianTree.getSkillData(this.treeIndex);
            RoleSkill skill = new RoleSkill();
            skill.id = Short.parseShort(this.treeIndex);
            skill.stringId = this.treeIndex;
            skill.actionType = actionType;
            skill.iconId = md.iconImageId;
            skill.name = md.name;
            skill.maxLevel = (short)md.maxPoint;
            skill.level = skillLevel;
            this.gw.putRoleSkill(skill);
         } else {
            RoleSkill skill = this.gw.user.getOnSkill(this.treeIndex);
            skill.level = skillLevel;
         }

         // Records the raised node's id in a static field of MeridianTreeData.
         MeridianTreeData.newAddId = Integer.parseInt(this.treeIndex);
      }

      String msg = readBuffer.getString();
      // Drops the menu on both this object and the screen, and returns to the tree state.
      this.gs.menu = this.menu = null;
      this.state = 1;
      if (isAlert) {
         this.gw.alertManager.addNomalAlert(msg, 364);
      } else {
         this.gw.alertManager.addMsg(msg);
      }

   }

   /**
    * Detail request 366: resets the intro scroll, stores the node id, name and icon in gw's intro
    * fields, and sends the id as a short.
    */
   private boolean sendROLE_NERVE_DETAIL_MESSAGE(String nerveId) {
      GameScreen.showEquipmentIntroIndex = 0;
      this.gw.setLoadingState(GameWorld.ONLOADING);
      this.gw.selectSkillid = Integer.parseInt(nerveId);
      GBaseSkillData baseData = null;
      baseData = this.meridianTree.getSkillData(nerveId);
      this.gw.questGoodsShowIntroName = baseData.name;
      this.gw.questGoodsShowIntroIconId = baseData.iconImageId;
      this.gw.questGoodsShowIntroColor = 0;
      IoBuffer sendBuffer = this.gw.sendBuffer;
      sendBuffer.clearSend();
      sendBuffer.putShort(Short.parseShort(nerveId));
      return this.gw.network.SendData(366, sendBuffer.toBuffer());
   }

   /**
    * Passes the key to the menu, then acts on its command. Command 0 runs the upgrade, a positive
    * command handles the second option according to openMoneyState, and -2 closes the menu. Any
    * other command leaves it open.
    */
   private void processNerveMenu(int keyBoard) {
      this.menu.keyEvent(keyBoard);
      byte command = this.menu.getCommand();
      if (command == 0) {
         this.addNerve();
      } else if (command > 0) {
         // With option 1, the description is shown and the option resets to 0; with option 0, the
         // dialog text is shown as an alert tagged 365.
         if (openMoneyState == 1) {
            this.gw.alertManager.addMsg(menuContentDes[openMoneyState]);
            openMoneyState = 0;
         } else if (openMoneyState == 0) {
            this.gw.alertManager.addNomalAlert(menuDialogMes[openMoneyState], 365);
         }

         this.menu = null;
         this.state = 1;
      } else if (command == -2) {
         this.menu = null;
         this.state = 1;
      }

   }
}
