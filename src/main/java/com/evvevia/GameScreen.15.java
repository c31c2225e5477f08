package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Enumeration;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
   /**
    * This index is static, so it is shared by every screen instance; trade setup resets it.
    */
   private static int s_iInputTexterArrayIndex;
   private short lastSceneId;
   private short worldMapDataId;
   public GameWorld gameWorld;
   GameUI ui;
   GameUI ui2;
   UI_Menu menu;
   public GUser gameworld_user;
   private int indexQuick;
   public byte viewStateOfDialog;
   private int PageGoodsPageNumber_Y;
   public boolean isMissionDetail;
   /**
    * The order of these labels fixes which page index each mission category uses.
    */
   public static String[] missionMenu = new String[]{VnNN.t("Chính tuyến"), VnNN.t("Nhánh phụ"), VnNN.t("Hoạt động")};
   private String[][] missionList;
   String[] missionColor;
   String alert4Dialog;
   String[] chatContentArray;
   public final String[] skillActionType;
   private String[] sysSetMen;
   private Graphics g;

   private void initDialogChangguiSheding() {
      this.ui = new GameUI();
      this.ui.init("/data/ui/SystemSet_Page.bin");
      int[] backColor = new int[]{14327619};

      for(byte i = 0; i < sysSetMen.length; ++i) {
         UI_PageLable p = this.getUI_PageLable(i);
         p.lable = sysSetMen[i];
         UI_List list = (UI_List)p.gu.getUI((byte)0);

         int j;
         for(j = 0; j < Defaults.sysSetList[i].length; ++j) {
            // Rows whose first or second cell is a single space are placeholders and produce no
            // item.
            if (!Defaults.sysSetList[i][j][0].equals(" ") && !Defaults.sysSetList[i][j][1].equals(" ")) {
               ListItem[] item = new ListItem[list.getColumn()];

               for(int k = 0; k < list.getColumn(); ++k) {
                  item[k] = new ListItem(list);
                  // The last flag is false only for column 0, matching the bugou arrays in the
                  // list dialogs.
                  item[k].Init((Image)null, backColor, new String[]{Defaults.sysSetList[i][j][k]}, (String)null, -1, -1, (String[])null, k == 0 ? false : true);
               }

               list.addChoice(item);
            }
         }

         p.gu.clearFocus();
         // Only the first page starts shown; the others keep their default.
         if (i == 0) {
            p.showInside = true;
         }
      }

      this.ui.autoLayout();
      this.ui.clearFocus();
      this.ui.setFocus((byte)0);
   }

   private void initDialogDitu() {
      // The map opens on the scene's entrance scene when it has one (not -1); otherwise it opens
      // on the current scene id.
      if (this.gameWorld.scene.entranceSceneId != -1) {
         this.lastSceneId = (short)this.gameWorld.scene.entranceSceneId;
      } else {
         this.lastSceneId = this.gameWorld.scene.intId;
      }

      this.worldMapDataId = this.gameWorld.scene.worldMapDataId;
      // The loading alert is painted and flushed before readyWorldMap so it shows while the map
      // load runs on this thread.
      UtilGraphics.paintAlert(this.g, VnNN.t("Đang tải, xin chờ..."), null, null);
      this.flushGraphics();
      this.readyWorldMap(false);
   }

   private void initDialogGangBattleInfo() {
      this.ui = new GameUI();
      this.ui.init("/data/ui/commList3.bin");
      UI_List list = (UI_List)this.ui.getUI((byte)0);
      // The loop counter below is a byte, so this row count must stay at or below 127, and every
      // battleInfoSupport array must hold at least this many entries.
      String[][] data = new String[this.gameWorld.battleInfoSupportNum][list.getColumn()];
      list.setTitle(new String[]{VnNN.t("Tên bang"), VnNN.t("Bang chủ"), VnNN.t("Số gia tộc")});
      // The fixed columns take 80 and 70 px and the first takes the rest. For example, a w of 240
      // gives 90, 80 and 70.
      list.setColumn_W(new short[]{(short)(list.w - 150), 80, 70}, list.w);

      for(byte i = 0; i < data.length; ++i) {
         data[i][0] = this.gameWorld.battleInfoSupportName[i];
         data[i][1] = this.gameWorld.battleInfoSupportGangMasterName[i];
         data[i][2] = String.valueOf(this.gameWorld.battleInfoSupportClanNum[i]);
      }

      list.init((Image[][])null, data, (int[][])null, (boolean[])null);
      this.ui.setFocus(list.id);
      this.ui.commandType = 2;
      this.ui.autoLayout();
   }

   private void initDialogGangBattleList() {
      this.ui = new GameUI();
      this.ui.init("/data/ui/commList2.bin");
      UI_List list = (UI_List)this.ui.getUI((byte)0);
      String[][] data = new String[this.gameWorld.gangBattleListNum][list.getColumn()];
      list.setTitle(new String[]{VnNN.t("Bên tuyên chiến"), VnNN.t("Bên phòng thủ")});
      // The second column is CANVAS_WW wide and the first takes what is left of list.w.
      list.setColumn_W(new short[]{(short)(list.w - Defaults.CANVAS_WW), (short)Defaults.CANVAS_WW}, list.w);

      for(byte i = 0; i < data.length; ++i) {
         data[i][0] = this.gameWorld.gangAttackName[i];
         data[i][1] = this.gameWorld.gangDefenceName[i];
      }

      boolean[] bugou = new boolean[list.getColumn()];

      for(int i = 0; i < list.getColumn(); ++i) {
         bugou[i] = i == 0 ? false : true;
      }

      list.init((Image[][])null, data, (int[][])null, bugou);
      list.setTopAlert(this.gameWorld.gangBattleTime);
      this.ui.setFocus(list.id);
      this.ui.commandType = 2;
      this.ui.autoLayout();
   }

   private void initDialogGangList() {
      this.ui = new GameUI();
      this.ui.init("/data/ui/commList3.bin");
      UI_List list = (UI_List)this.ui.getUI((byte)0);
      String[][] data = new String[this.gameWorld.gangListNum][list.getColumn()];
      list.setTitle(new String[]{VnNN.t("Tên bang"), VnNN.t("Số gia tộc"), VnNN.t("Trạng thái")});

      for(byte i = 0; i < data.length; ++i) {
         data[i][0] = this.gameWorld.gangName[i];
         data[i][1] = String.valueOf(this.gameWorld.gangClanNum[i]);
         data[i][2] = this.gameWorld.gangState[i] == 0 ? VnNN.t("Hoà bình") : VnNN.t("Đối địch");
      }

      boolean[] bugou = new boolean[list.getColumn()];

      for(int i = 0; i < list.getColumn(); ++i) {
         bugou[i] = i == 0 ? false : true;
      }

      list.init((Image[][])null, data, (int[][])null, bugou);
      this.ui.setFocus(list.id);
      this.ui.commandType = 2;
      this.ui.autoLayout();
   }

   private void initDialogGangStationActivityDetail() {
      this.ui = new GameUI();
      this.ui.init("/data/ui/commList3.bin");
      UI_List list = (UI_List)this.ui.getUI((byte)0);
      String[][] data = new String[this.gameWorld.gangStationTemplateSize][list.getColumn()];
      list.setTitle(new String[]{VnNN.t("Tên"), VnNN.t("Miêu tả"), "id"});

      for(byte i = 0; i < data.length; ++i) {
         data[i][0] = this.gameWorld.gangStationTemplateName[i];
         data[i][1] = this.gameWorld.gangStationTemplateDesc[i];
         data[i][2] = String.valueOf(this.gameWorld.gangStationTemplateId[i]);
      }

      boolean[] bugou = new boolean[list.getColumn()];

      for(int i = 0; i < list.getColumn(); ++i) {
         bugou[i] = i == 0 ? false : true;
      }

      list.init((Image[][])null, data, (int[][])null, bugou);
      this.ui.setFocus(list.id);
      this.ui.commandType = 2;
      this.ui.autoLayout();
   }

   private void initDialogGangStationActivityList() {
      this.ui = new GameUI();
      this.ui.init("/data/ui/commList2.bin");
      UI_List list = (UI_List)this.ui.getUI((byte)0);
      String[][] data = new String[this.gameWorld.gangStationActivitySize][list.getColumn()];
      list.setTitle(new String[]{VnNN.t("Tên hoạt động"), VnNN.t("Ngày mở")});

      for(byte i = 0; i < data.length; ++i) {
         data[i][0] = this.gameWorld.gangStationActivityNames[i];
         data[i][1] = this.gameWorld.gangStationActivityStarts[i];
      }

      boolean[] bugou = new boolean[list.getColumn()];

      for(int i = 0; i < list.getColumn(); ++i) {
         bugou[i] = i == 0 ? false : true;
      }

      list.init((Image[][])null, data, (int[][])null, bugou);
      this.ui.setFocus(list.id);
      this.ui.commandType = 2;
      this.ui.autoLayout();
   }

   private void initDialogGangStationTemplateList() {
      this.ui = new GameUI();
      this.ui.init("/data/ui/commList2.bin");
      // The dialog starts below five font lines plus 38 px and ends 36 px above the canvas bottom.
      // For example, sfh 16 and CANVAS_H 320 give y 118 and h 166, and the list is 4 px shorter.
      this.ui.y = (short)(Defaults.sfh * 5 + 28 + 10);
      this.ui.h = (short)(Defaults.CANVAS_H - 36 - this.ui.y);
      UI_List list = (UI_List)this.ui.getUI((byte)0);
      list.y = this.ui.y;
      list.h = (short)(this.ui.h - 4);
      String[][] data = new String[this.gameWorld.gangStationTemplateSize][list.getColumn()];
      // The cost column is fixed at 100 px; for a 240 px list the name column gets 140.
      list.setColumn_W(new short[]{(short)(list.w - 100), 100}, list.w);
      list.setTitle(new String[]{VnNN.t("Tên"), VnNN.t("Cần vốn")});

      for(byte i = 0; i < data.length; ++i) {
         data[i][0] = this.gameWorld.gangStationTemplateName[i];
         data[i][1] = "" + this.gameWorld.gangStationTemplateMoney[i];
      }

      boolean[] bugou = new boolean[list.getColumn()];

      for(int i = 0; i < list.getColumn(); ++i) {
         bugou[i] = i == 0 ? false : true;
      }

      list.init((Image[][])null, data, (int[][])null, bugou);
      this.ui.setFocus(list.id);
      this.ui.commandType = 2;
      this.ui.autoLayout();
   }

   private void initDialogKuaijieOrAutoAttack() {
      int i = 0;
      this.indexQuick = 0;
      this.viewStateOfDialog = 3;
      this.gameWorld.getOrSetQuickUse(true);
      this.gameWorld.functionGetQuickUseIcon(true);
      // Slot 4 may be empty; its icon is fetched only when something is worn there.
      if (this.gameworld_user.outFitOn[4] != null) {
         GameWorld.getOneGoodIcon((byte)0, this.gameworld_user.outFitOn[4].getIconId());
      }

      short[] exist_ID = new short[this.gameworld_user.onSkillList.size()];

      // i advances in the loop header, so exist_ID is filled in enumeration order and its size
      // equals the skill count.
      for(Enumeration enumeration = this.gameworld_user.onSkillList.elements(); enumeration.hasMoreElements(); ++i) {
         RoleSkill auxSkill = (RoleSkill)enumeration.nextElement();
         exist_ID[i] = auxSkill.iconId;
      }

      // All skill icons are requested in one batch after the ids are collected.
      GameWorld.getGoodsIcon((byte)5, exist_ID, true);
   }

   private void initDialogMarryHallList() {
      // The marry hall message is processed first, so the tree below reads the names it sets.
      this.gameWorld.process_MARRY_HALL_LIST_Message2();
      this.menu = null;
      this.ui = new GameUI();
      this.ui.init("/data/ui/RoleAttributeTitle.bin");
      UI_Tree tree = (UI_Tree)this.ui.getUI((byte)0);
      tree.init(this.gameWorld.marryHallName, (String[][])null, null, (int[][])null);
      this.ui.autoLayout();
   }

   private void initDialogMission() {
      this.isMissionDetail = false;
      this.alert4Dialog = "";
      this.ui = new GameUI();
      this.ui.init("/data/ui/MissionList.bin");
      int[] backColor = new int[]{7590856};

      for(byte i = 0; i < missionMenu.length; ++i) {
         UI_PageLable p = this.getUI_PageLable(i);
         p.lable = missionMenu[i];
         // Only page 0 stays shown; the others are hidden until selected.
         if (i != 0) {
            p.showInside = false;
         }

         UI_List list = (UI_List)p.gu.getUI((byte)0);
         list.adaptionH((short)(p.gu.h - 4));
         this.ui.autoLayout();
         // Each page index is passed as the mission category, so missionMenu order decides which
         // list lands on which page.
         this.missionList = this.gameWorld.refreshMession(i);
         if (this.missionList != null) {
            for(int j = 0; j < this.missionList.length; ++j) {
               // Column 3 of a mission row selects its NPC colour list. The title joins columns 0
               // and 2 with two spaces, and the detail is column 1 followed by column 4.
               this.missionColor = this.gameWorld.refreshMessionNpcList(i, this.missionList[j][3]);
               ListItem[] item = new ListItem[list.getColumn()];

               for(int k = 0; k < list.getColumn(); ++k) {
                  item[k] = new ListItem(list);
                  item[k].Init((Image)null, backColor, new String[]{this.missionList[j][0] + "  " + this.missionList[j][2]}, this.missionList[j][1] + this.missionList[j][4], ClientPalette.MISSION_DETAIL_UNDERLINE_CHAR, 9291327, this.missionColor, false);
               }

               list.addChoice(item);
            }
         }

         p.gu.clearFocus();
      }

      this.ui.setFocus((byte)0);
      this.getUI_PageLable((byte)0);
   }

   private void initDialogNpcFunctionAchivement() {
      this.ui = new GameUI();
      this.ui.init("/data/ui/commList1.bin");
      UI_List list = (UI_List)this.ui.getUI((byte)0);
      String[][] data = new String[this.gameWorld.achivementIds.length][list.getColumn()];
      boolean[] bugou = new boolean[list.getColumn()];

      byte i;
      for(i = 0; i < data.length; ++i) {
         data[i][0] = this.gameWorld.achivementNames[i];
      }

      for(i = 0; i < bugou.length; ++i) {
         bugou[i] = false;
      }

      // The names are dropped once copied into the rows, so anything reading achivementNames
      // afterwards must fill it again first.
      this.gameWorld.achivementNames = null;
      list.init((Image[][])null, data, (int[][])null, bugou);
      this.ui.setFocus(list.id);
      this.ui.commandType = 2;
      this.ui.autoLayout();
   }

   private void initDialogNpcFuntionSkillStudy() {
      this.ui = new GameUI();
      this.ui.init("/data/ui/commList2.bin");
      UI_List list = (UI_List)this.ui.getUI((byte)0);
      list.highLightType = false;
      // The list is shortened by 28 px before its rows are built.
      list.h -= 28;
      String[][] data = new String[this.gameWorld.npcSkillName.length][list.getColumn()];
      int[][] data_0 = new int[data.length][list.getColumn()];
      list.setTitle(new String[]{VnNN.t("Danh sách kỹ năng"), VnNN.t("Chi phí")});
      list.setColumn_W(new short[]{(short)(list.w - 100), 100}, list.w);
      Image[][] icon = new Image[data.length][list.getColumn()];

      for(byte i = 0; i < data.length; ++i) {
         data_0[i] = new int[]{1301831};
         // For example, a skill "X" at level 3 reads "X(3 Cấp)".
         data[i][0] = this.gameWorld.npcSkillName[i] + "(" + (int)this.gameWorld.npcSkillLevel[i] + VnNN.t(" Cấp)");
         // Flags 2 and 1 each pick their own colour; any other flag keeps the default set above.
         if (2 == this.gameWorld.npcSkillFlag[i]) {
            data_0[i] = new int[]{12648102};
         } else if (1 == this.gameWorld.npcSkillFlag[i]) {
            data_0[i] = new int[]{16711680};
         }

         // The cost is wrapped in the "<$|0*...|>" markup string, which is kept exactly as
         // written.
         data[i][1] = "<$|0*" + this.gameWorld.npcSkillNeedMoney[i] + "|>";
         // Icons are looked up by id string; an id not yet in iconHash gives a null icon.
         icon[i][0] = (Image)GameWorld.iconHash.get(String.valueOf(this.gameWorld.npcSkillIconId[i]));
      }

      boolean[] bugou = new boolean[list.getColumn()];

      for(int i = 0; i < list.getColumn(); ++i) {
         bugou[i] = i == 0 ? false : true;
      }

      list.highLightType = false;
      list.init(icon, data, data_0, bugou);
      this.ui.setFocus(list.id);
      this.ui.commandType = 2;
      this.ui.autoLayout();
   }

   private void initDialogPaygoods() {
      if (this.ui != null) {
         this.ui = null;
      }

      this.ui = new GameUI();
      this.ui.commandType = 2;
      this.ui.init("/data/ui/store.bin");
      UI_GoodsBox box = this.getUI_GoodsBox(0);
      RoleGoods[] pay = null;
      if (this.gameWorld.goodsPay != null && this.gameWorld.goodsPay.length > 0) {
         pay = new RoleGoods[this.gameWorld.goodsPay.length];
      }

      // This loop assumes goodsPay was non-empty; otherwise pay stays null.
      for(int i = 0; i < pay.length; ++i) {
         pay[i] = this.gameWorld.goodsPay[i].getGoods();
      }

      box.setBoxs(pay);
      box.setGameScreen(this);
      box.position = new String[box.getLeng()];
      // The first slot's label is the first paid good's name, so goodsPay must hold at least one
      // entry here.
      box.position[0] = this.gameWorld.goodsPay[0].getGoods().getName();
      this.gameWorld.PayGoodsSelected = this.getUI_GoodsBox(0).getIndex();
      byte packType = this.gameWorld.bagType;
      UI_GoodsBox pack = this.getUI_GoodsBox(2);
      // The y just below the pay box is kept to place the page number.
      this.PageGoodsPageNumber_Y = box.y + box.h;
      pack.setBoxs(this.gameWorld.pack.getGoodsFromPackBy(packType));
      pack.setGameScreen(this);
      this.getPackIcon(packType);
      // The coin icon is created once and reused on later openings.
      if (Defaults.moneyCoin == null) {
         Defaults.createMoneyIcon(true);
      }

      this.ui.autoLayout();
   }

   private void initDialogPlayerTrade() {
      // Both confirmations are cleared so a new trade always starts unconfirmed on both sides.
      this.gameWorld.tradedConfirm = false;
      this.gameWorld.tradeConfirm = false;
      this.getPackIcon((byte)0);
      this.setInput(8, true);

      // All chat input slots are emptied and the shared index is reset to 0, so typing starts at
      // the first slot.
      for(byte i = 0; i < this.chatContentArray.length; ++i) {
         this.chatContentArray[i] = "";
      }

      s_iInputTexterArrayIndex = 0;
   }

   private void initDialogSkillList() {
      this.ui = new GameUI();
      this.ui.init("/data/ui/commList2.bin");
      UI_List list = this.getUI_List(this.ui.focus);
      list.setTitle(new String[]{VnNN.t("Tên kỹ năng"), VnNN.t("Cấp")});
      this.gameWorld.refreshSkillList();
      if (this.gameWorld.roleSkillList != null) {
         int[] backColor = new int[]{14327619};
         RoleSkillList roleSkillList = this.gameWorld.roleSkillList;

         // Rows are counted by onSkillList, while the text comes from roleSkillList at the same
         // index, so both must list skills in the same order and length.
         for(int i = 0; i < this.gameworld_user.onSkillList.size(); ++i) {
            ListItem[] item = new ListItem[list.getColumn()];
            // actTionType[i] indexes skillActionType, so it must stay within that array.
            String[] data_0 = new String[]{roleSkillList.name[i] + "[" + this.skillActionType[roleSkillList.actTionType[i]] + "]"};

            for(int j = 0; j < list.getColumn(); ++j) {
               item[j] = new ListItem(list);
               if (j == 0) {
                  item[j].Init((Image)roleSkillList.iconH.get(String.valueOf(roleSkillList.iconId[i])), backColor, data_0, (String)null, -1, -1, (String[])null, false);
               } else {
                  // The level shows as "current/max" from level[i][0] and level[i][1], e.g.
                  // "3/10".
                  item[j].Init((Image)null, backColor, new String[]{(int)roleSkillList.level[i][0] + "/" + (int)roleSkillList.level[i][1]}, (String)null, -1, -1, (String[])null, true);
               }
            }

            list.addChoice(item);
         }
      }

      this.ui.setFocus(list.id);
      this.ui.commandType = 2;
      this.ui.autoLayout();
   }

   private void initDialogTeam() {
      // Team and player-list dialogs build into ui2 and leave ui untouched.
      this.ui2 = new GameUI();
      this.ui2.init("/data/ui/commList2.bin");
      this.gameWorld.refreshTeamList();
      this.ui2.autoLayout();
   }

   private void initDialogViewPlayerList() {
      this.ui2 = new GameUI();
      this.ui2.init("/data/ui/commList3.bin");
      UI_List list = (UI_List)this.ui2.getUI(this.ui2.focus);
      list.setTitle(new String[]{VnNN.t("Tên người chơi"), VnNN.t("Cấp"), VnNN.t("Môn phái")});
      this.gameWorld.refreshRoleListInSceneMessage();
      if (this.gameWorld.playerListName != null) {
         for(int i = 0; i < this.gameWorld.playerListName.length; ++i) {
            ListItem[] item = new ListItem[list.getColumn()];
            // playerListJob values index OCCUPATION_NAMES, and grade is cast to int so it prints
            // as a number.
            String[] data_0 = new String[]{this.gameWorld.playerListName[i], "" + (int)this.gameWorld.playerListGrade[i], ClientConstants.OCCUPATION_NAMES[this.gameWorld.playerListJob[i]]};

            for(int j = 0; j < list.getColumn(); ++j) {
               item[j] = new ListItem(list);
               item[j].Init((Image)null, new int[]{7590856}, new String[]{data_0[j]}, (String)null, -1, -1, (String[])null, j == 0 ? false : true);
            }

            list.addChoice(item);
         }
      }

      this.ui2.setFocus(list.id);
      this.ui2.commandType = 2;
      this.ui2.autoLayout();
   }
}
