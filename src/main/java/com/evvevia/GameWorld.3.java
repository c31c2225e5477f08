package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public class GameWorld {
   static int caiJiFinalCD = 1;
   static int caiJiCDTime = 1;
   private static byte[][] SPRITE_PROP_UPDATE_LIST;
   public static Hashtable iconHash = new Hashtable();
   public static Hashtable quickIconH = new Hashtable();
   public static int tickCounter;
   Pack pack = new Pack();
   public GScene scene = new GScene(this);
   GUser user = new GUser();
   public boolean stillMove = false;
   public QuickAction[] quickUse1 = new QuickAction[23];
   public RoleQuickUse normalAttack;
   public Hashtable grupCD;
   public byte quickLeadIndex;
   public byte changeFoucsType;
   boolean stop;
   boolean Attackflag;
   byte[][] introStringColor;
   public boolean isOutFitDetail;
   public Hashtable teamList;
   public boolean goodsOfRole;
   public byte questGoodsShowIntroType;
   public byte questGoodsShowIntroSubType;
   public String[][] goodsIntro;
   Vector GPNGGroupDataV;
   Vector commBulletinV;
   public GameScreen screen;
   public short gameScreenState;
   public IoBuffer readBuffer;
   public AlertManager alertManager;
   String name;
   byte sendGoodsDetialMessageType;
   byte sendGoodsDetialMessageGoodsIndex;
   public String[][] onSellGoodsConstraint;
   public byte[][] onSellGoodsPriceType;
   public int[][] onSellGoodsPrice;
   public byte showEquipmentIntroIndexMax;

   private void clearAllCD() {
      // Setting CDTIME equal to CD makes the cooldown read as finished, since SkillAction fires
      // when CDTIME >= CD.
      this.normalAttack.QUICK_SKILL_CDTIME = this.normalAttack.QUICK_SKILL_CD;

      for (byte i = 0; i < this.quickUse1.length; i = (byte)(i + 1)) {
         // Only slots for which testQuickAction returns 0 are cast to RoleQuickUse.
         if (this.testQuickAction(this.quickUse1[i]) == 0) {
            RoleQuickUse roleq = (RoleQuickUse)this.quickUse1[i];
            roleq.QUICK_SKILL_CDTIME = roleq.QUICK_SKILL_CD;
            roleq.QUICK_SKILL_ACTIVE = 0;
         }
      }
   }

   private int getGrupCD(int grupid) {
      String temp = (String)this.grupCD.get(String.valueOf(grupid));
      // Values are stored as decimal strings keyed by the group id string; a missing group counts
      // as 0. A non-numeric value makes parseInt throw NumberFormatException.
      return temp != null ? Integer.parseInt(temp) : 0;
   }

   private RoleQuest getFunctioRoleQuest() {
      RoleQuest roleQuest = new RoleQuest();
      roleQuest.type = this.readBuffer.getByte();
      roleQuest.id = this.readBuffer.getInt();
      roleQuest.starLevel = this.readBuffer.getByte();
      roleQuest.name = this.readBuffer.getString();
      roleQuest.intro = this.readBuffer.getString();
      // Masking with 255 reads the byte unsigned, so 200 stays 200 rather than -56.
      roleQuest.level = (short)(this.readBuffer.getByte() & 255);
      // low four bits hold the state, bits 5-7 are flags
      byte data = this.readBuffer.getByte();
      roleQuest.state = (byte)(data & 15);
      roleQuest.typeTime = Util.isTrueOnBit(data, 7);
      roleQuest.normalType = Util.isTrueOnBit(data, 6);
      roleQuest.shareFlag = Util.isTrueOnBit(data, 5);
      if (roleQuest.typeTime) {
         // The short is scaled by 10, so 30 becomes 300 ticks; the start tick and time are
         // captured now for the countdown.
         roleQuest.typeTimeTotalTick = this.readBuffer.getShort() * 10;
         roleQuest.startTimeTick = tickCounter;
         roleQuest.startTime = Util.getTime();
      }

      byte funNum = this.readBuffer.getByte();
      if (funNum > 0) {
         roleQuest.initFinishCondition(funNum);

         for (byte rank_fun = 0; rank_fun < funNum; rank_fun = (byte)(rank_fun + 1)) {
            roleQuest.finishConditionName[rank_fun] = this.readBuffer.getString();
            roleQuest.finishedTotalNum[rank_fun] = this.readBuffer.getInt();
            roleQuest.allreadyFinishNum[rank_fun] = this.readBuffer.getInt();
            roleQuest.finishConditionDanwei[rank_fun] = this.readBuffer.getString();
            // Clamp so progress never shows more than the total: 7 of 5 becomes 5 of 5.
            if (roleQuest.allreadyFinishNum[rank_fun] > roleQuest.finishedTotalNum[rank_fun]) {
               roleQuest.allreadyFinishNum[rank_fun] = roleQuest.finishedTotalNum[rank_fun];
            }
         }
      }

      byte npcNum = this.readBuffer.getByte();
      if (npcNum > 0) {
         roleQuest.npcId = new byte[npcNum];
         roleQuest.npcName = new String[npcNum];
         roleQuest.npcXY = new short[npcNum][3];

         for (byte rank_fun = 0; rank_fun < npcNum; rank_fun = (byte)(rank_fun + 1)) {
            // npcId is the position in the list, not a value from the message.
            roleQuest.npcId[rank_fun] = rank_fun;
            roleQuest.npcName[rank_fun] = this.readBuffer.getString();
            roleQuest.npcXY[rank_fun][0] = this.readBuffer.getShort();
            roleQuest.npcXY[rank_fun][1] = this.readBuffer.getShort();
            roleQuest.npcXY[rank_fun][2] = this.readBuffer.getShort();
         }
      }

      return roleQuest;
   }

   private RoleGoods addGoodsToPack(boolean isMsg) {
      byte index = this.readBuffer.getByte();
      RoleGoods tempGoods = this.functionReadRoleGoods(true);
      // Icons are not loaded while gameScreenState is 10.
      if (this.gameScreenState != 10) {
         getOneGoodIcon(tempGoods.getType(), tempGoods.getIconId());
      }

      byte type = tempGoods.getType();
      this.pack.addGoods(tempGoods, index);
      // Type 0 alerts only for colour above 0; type 3 always alerts. Each first-time hint is shown
      // once, then its flag is saved under the user id.
      if (type == 0) {
         if (tempGoods.getColor() > 0) {
            this.addGetGoodsAlert(tempGoods);
         }

         if (!Defaults.testFirstTimeInGame(0, this.user.grade)) {
            this.addFirstTimeInGame((byte)2);
            Defaults.setFirstTimeInGame(0, true);
            GDataManager.writeFirstTimeInGame(this.user.intId, Defaults.FIRST_TIME_IN_GAME);
         }
      } else if (type == 4) {
         if (tempGoods.getSubType0() == 1 && !Defaults.testFirstTimeInGame(1, this.user.grade)) {
            this.addFirstTimeInGame((byte)5);
            Defaults.setFirstTimeInGame(1, true);
            GDataManager.writeFirstTimeInGame(this.user.intId, Defaults.FIRST_TIME_IN_GAME);
         }
      } else if (type == 3) {
         this.addGetGoodsAlert(tempGoods);
      }

      return tempGoods;
   }

   private void addBulletinToCommBulletinV(CommBulletin data) {
      // Null bulletins are dropped.
      if (data != null) {
         this.commBulletinV.addElement(data);
      }
   }

   private void UpdateGPNGGroupDataV() {
      int i;
      // Removes at most one finished group per call; the break means the index shift from
      // removeElementAt never skips an element.
      for (i = 0; i < this.GPNGGroupDataV.size(); i = (byte)(i + 1)) {
         if (((GPNGGroupData)this.GPNGGroupDataV.elementAt(i)).testOver()) {
            this.GPNGGroupDataV.removeElementAt(i);
            break;
         }
      }

      // Only the first group with HashType 0 is merged into iconHash per call.
      for (i = 0; i < this.GPNGGroupDataV.size(); i = (byte)(i + 1)) {
         GPNGGroupData temp = (GPNGGroupData)this.GPNGGroupDataV.elementAt(i);
         if (temp.HashType == 0) {
            iconHash = temp.getImageMap(iconHash);
            break;
         }
      }
   }

   public static void getGoodsIcon(byte i, short[] iconId, boolean isAdd) {
      getGoodsIcon(iconId, isAdd);
   }

   public static void getGoodsIcon(short[] iconId, boolean isAdd) {
      if (iconId != null && iconId.length > 0) {
         // The group comes from the first id alone: 12034 / 1000 gives group 12, so all ids passed
         // together must share that group.
         int grupid = iconId[0] / 1000;
         GPNGGroupData gpngGroupData = (GPNGGroupData)GDataManager.getObjectData(GDataManager.DATATYPE_PNGGROUP, String.valueOf(grupid), false);

         if (gpngGroupData != null) {
            // isAdd picks iconHash, otherwise quickIconH; missing group data or an empty id array
            // loads nothing.
            if (isAdd) {
               iconHash = gpngGroupData.getImageMap(Util.getTaxisId(iconId), iconHash);
            } else {
               quickIconH = gpngGroupData.getImageMap(Util.getTaxisId(iconId), quickIconH);
            }
         }
      }
   }

   public static void getOneGoodIcon(byte i, short iconId) {
      getGoodsIcon(i, new short[]{iconId}, true);
   }

   /**
    * Returns null until the icon has been loaded.
    */
   public static Image getIconImgFromHash(short id) {
      return (Image)iconHash.get(String.valueOf(id));
   }

   private void SkillAction(byte id, byte lhsType, int lhsIndex, byte rhsType, int rhsIndex) {
      if (this.quickUse1[id].QUICK_SKILL_ID > 0) {
         this.stop = false;
         RoleQuickUse quick = (RoleQuickUse)this.quickUse1[id];
         if (quick.QUICK_SKILL_ACTIVE == 0) {
            // A lead skill starts only when no lead runs or the running lead is another skill;
            // pressing the same lead skill again does nothing. Other skills fire only once CDTIME
            // has reached CD.
            if (quick.QUICK_SKILL_LEADCD > 0) {
               if (this.quickLeadIndex == -1) {
                  this.clearSkillLead();
                  quick.QUICK_SKILL_ACTIVE = 1;
                  quick.QUICK_SKILL_LEADTIME = 0;
                  this.heroSkillLead(id);
                  this.Attackflag = true;
               } else if (quick.QUICK_SKILL_ID != this.quickUse1[this.quickLeadIndex].QUICK_SKILL_ID) {
                  this.clearSkillLead();
                  quick.QUICK_SKILL_ACTIVE = 1;
                  quick.QUICK_SKILL_LEADTIME = 0;
                  this.heroSkillLead(id);
                  this.Attackflag = true;
               }
            } else if (quick.QUICK_SKILL_CDTIME >= quick.QUICK_SKILL_CD) {
               if (quick.type == 5) {
                  this.sendUseMiscSkillMessage(lhsType, lhsIndex, id, quick.QUICK_SKILL_ID);
               } else {
                  this.heroSkillAttack(id, this.scene.getSpriteFromHash(lhsIndex, lhsType), (byte)5);
                  this.sendAttackMessage(id, lhsIndex, lhsType);
               }

               this.Attackflag = true;
               this.setCDAfterSkillUse(id);
            }
         } else if (quick.QUICK_SKILL_ACTIVE != 1) {
            // State 2 fires at the rhs target for normal skills, while misc skills (type 5) still
            // send the lhs pair; state 1 is left alone.
            if (quick.QUICK_SKILL_ACTIVE == 2) {
               if (quick.type == 5) {
                  this.sendUseMiscSkillMessage(lhsType, lhsIndex, id, quick.QUICK_SKILL_ID);
               } else {
                  this.heroSkillAttack(id, this.scene.getSpriteFromHash(rhsIndex, rhsType), (byte)5);
                  this.sendAttackMessage(id, rhsIndex, rhsType);
               }

               this.Attackflag = true;
               this.setCDAfterSkillUse(id);
            }
         }
      }
   }

   private void clearLead() {
      boolean isHavelead = false;

      for (byte m = 0; m < this.quickUse1.length; m = (byte)(m + 1)) {
         if (this.testQuickAction(this.quickUse1[m]) == 0) {
            RoleQuickUse roleq = (RoleQuickUse)this.quickUse1[m];
            if (this.quickLeadIndex == m && roleq.QUICK_SKILL_LEADCD == 0) {
               roleq.QUICK_SKILL_ACTIVE = 0;
               this.quickLeadIndex = -1;
               this.user.removeLeadSE();
               this.user.setActType((byte)0);
               this.user.setAction((byte)0, this.user.dir);
            }

            if (roleq.QUICK_SKILL_ACTIVE == 1) {
               roleq.QUICK_SKILL_LEADTIME = 0;
               roleq.QUICK_SKILL_ACTIVE = 0;
               isHavelead = true;
            }
         }
      }

      // The idle action is set once after the loop rather than per slot.
      if (isHavelead) {
         this.user.setActType((byte)0);
         this.user.setAction((byte)0, this.user.dir);
      }

      // Reset unconditionally, so a call with no lead running only clears the index and the lead
      // effect.
      this.quickLeadIndex = -1;
      this.user.removeLeadSE();
   }

   private void StartCaiJi(GCollection temp) {
      // The previous gathering is cleared first; caiJiCDTime then counts from 0 up to
      // caiJiFinalCD. Both are static, so only one gathering is tracked at a time.
      this.clearCaiJi();
      this.setServerControl(false);
      caiJiFinalCD = temp.caiJiTime;
      caiJiCDTime = 0;
      this.sendCaiJiMessage((byte)0);
      this.user.setActType((byte)4);
      this.user.setAction((byte)16, Util.getFaceDirection(this.user, temp));
   }

   // Returns 100000 by default, or a negative code for the quick actions 3 to 6.
   private int actionUse(int id) {
      int xy = 100000;
      // disableFunction is indexed by the skill id, so every id must lie within its bounds.
      if (Defaults.disableFunction[this.quickUse1[id].QUICK_SKILL_ID]) {
         this.alertManager.addMsg(VnNN.t("Ch\u1ee9c n\u0103ng n\u00e0y b\u1ecb ch\u1eb7n!"));
         return xy;
      } else {
         switch (this.quickUse1[id].QUICK_SKILL_ID) {
            case 0:
               this.screen.setDialog((short)0);
               break;
            case 1:
               this.screen.setDialog((short)16);
               break;
            case 2:
               this.screen.setDialog((short)17);
               break;
            case 3:
               xy = -1;
               break;
            case 4:
               xy = -2;
               break;
            case 5:
               xy = -3;
               break;
            case 6:
               xy = -4;
               break;
            case 7:
               if (this.user.isAutoHangUp()) {
                  this.alertManager.addMsg(VnNN.t("B\u1ea1n \u0111ang auto, kh\u00f4ng th\u1ec3 di chuy\u1ec3n"));
                  return xy;
               }

               if (this.user.spriteState == 0) {
                  // Toggles continuous movement; a move message is sent on both start and stop so
                  // the server sees each change.
                  this.stillMove = !this.stillMove;
                  if (this.stillMove) {
                     this.user.setActType((byte)1);
                     this.user.setAction((byte)3, this.user.dir);
                     this.user.nowMoveTick = 0;
                     this.sendSpriteMoveMessage(this.user);
                  } else {
                     this.user.setActType((byte)0);
                     this.user.setAction((byte)0, this.user.dir);
                     this.sendSpriteMoveMessage(this.user);
                  }
               } else {
                  this.alertManager.addMsg(VnNN.t("\u0110ang chi\u1ebfn \u0111\u1ea5u kh\u00f4ng d\u00f9ng \u0111\u01b0\u1ee3c"));
               }
               break;
            case 8:
               this.sendGetRoleAttriTitleMessage();
               this.sendGetRolePropertyMessage();
               break;
            case 9:
               this.screen.setDialog((short)3);
               this.screen.gotoDialogFlag[2] = false;
               break;
            case 10:
               this.screen.setDialog((short)7);
               break;
            case 11:
               if (this.teamList.size() <= 0) {
                  this.alertManager.addMsg(VnNN.t("B\u1ea1n ch\u01b0a v\u00e0o \u0111\u1ed9i"));
                  return xy;
               }

               this.screen.setDialog((short)21);
               break;
            case 12:
               this.screen.gotoEmailFromMenu = false;
               this.setState((short)99);
               break;
            case 13:
               // The sprite list is rebuilt only when the focus type changes; repeated presses of
               // the same key reuse the existing list.
               if (this.changeFoucsType != 1) {
                  this.scene.initSpritesList((byte)1);
               }

               this.scene.changeFoceWithSprites((byte)1);
               this.changeFoucsType = 1;
               break;
            case 14:
               if (this.changeFoucsType != 2) {
                  this.scene.initSpritesList((byte)2);
               }

               this.scene.changeFoceWithSprites((byte)2);
               this.changeFoucsType = 2;
               break;
            case 15:
               if (this.user.isAutoHangUp()) {
                  this.alertManager.addMsg(VnNN.t("B\u1ea1n \u0111ang auto, kh\u00f4ng th\u1ec3 di chuy\u1ec3n"));
                  return xy;
               }

               // A value of 0 turns auto attack on; anything else clears it.
               if (this.user.autoAttackGuaJi == 0) {
                  this.user.setGuaJi(true);
               } else {
                  this.user.clearGuaJi();
               }
               break;
            case 16:
               this.sendChangeQuality();
               break;
            case 17:
               this.sendROLE_PET_LIST();
               break;
            case 18:
               LifeSkills.getInstance().send_ROLE_LIFE_SKILLS_TYPE_LIST_MESSAGE();
               break;
            case 19:
               this.screen.setDialog((short)126);
               break;
            case 20:
               this.sendMsg_RANCH_ROLE_HORSE_CHANGE_MSG();
               break;
            case 21:
               this.sendheroUseMedicamentMessage((byte)-2, 21);
               break;
            case 22:
               this.sendheroUseMedicamentMessage((byte)-3, 22);
               break;
            default:
               break;
         }

         return xy;
      }
   }

   private void clearGuaJiByCilent() {
      if (this.scene.choicedSpriteType == 2) {
         GNPC npc = (GNPC)this.scene.choiceSprite;
         if (npc == null) {
            npc = (GNPC)this.scene.getSpriteFromHash(this.scene.choicedSpriteId, this.scene.choicedSpriteType);
         }

         if (npc.relationState == 4) {
            RoleQuest quest = RoleQuestList.getMainQuest();
            if (quest == null || quest.isDeliverSelf || quest.npcName == null) {
               return;
            }

            // strip a trailing "[...]" from the NPC name
            String space = npc.getName();
            // A '[' at position 0 is not stripped, since the test requires it after the first
            // character.
            String c = npc.getName().indexOf(91) > 0 ? space.substring(0, npc.getName().indexOf(91)) : space;
            boolean isContain = false;

            for (int i = 0; i < quest.npcName.length; ++i) {
               isContain = c.equals(quest.npcName[i]);
               if (isContain) {
                  break;
               }
            }

            if (isContain && quest.finishedTotalNum != null) {
               int hasCount = 0;
               int needCount = 0;

               for (int i = 0; i < quest.allreadyFinishNum.length; ++i) {
                  hasCount += quest.allreadyFinishNum[i];
                  needCount += quest.finishedTotalNum[i];
               }

               // Stops auto hang-up when the main quest is one unit short of done, summed over all
               // conditions: 2 of 2 plus 2 of 3 gives 4 of 5, so it stops.
               if (hasCount == needCount - 1) {
                  this.user.clearGuaJi();
               }
            }
         }
      }
   }

   private void changeUserOutfitInUI(RoleOutfit goods, byte index) {
      for (byte i = 0; i < this.screen.EQUE_POST_MAP.length; i = (byte)(i + 1)) {
         // The first slot mapped to this equipment index gets the item; no match leaves the UI
         // unchanged.
         if (this.screen.EQUE_POST_MAP[i] == index) {
            this.screen.getUI_GoodsBox(0).setGood(i, goods);
            return;
         }
      }
   }

   private boolean canUseAutoAttackList() {
      boolean canUse = true;
      byte count = (byte)(0 + 5);

      // Only the first five quick slots count; one slot with id at least -1 and type at least 0 is
      // enough.
      for (byte i = 0; i < count; i = (byte)(i + 1)) {
         if (this.quickUse1[i].QUICK_SKILL_ID >= -1 && this.quickUse1[i].type >= 0) {
            return canUse;
         }
      }

      canUse = false;
      return canUse;
   }

   private void founctionRoleMaterialDescMessage(String goodsName, short lvReq, boolean isBind) {
      this.isOutFitDetail = false;
      // Read order must match the message: intro text, occupation count and bytes, diamond price,
      // use conditions, extra conditions, duration, then extra lines for type 4 subtype 79 goods
      // only.
      String[] IntroEvaluate = UtilString.split(this.readBuffer.getString(), "\n");
      Vector goodsIntro = new Vector();
      goodsIntro.addElement(goodsName);
      goodsIntro.addElement(VnNN.t("C\u1ea7n c\u1ea5p:") + lvReq);
      // Three binding texts: bound and owned, bound but not owned, and unbound.
      goodsIntro.addElement((isBind ? (this.goodsOfRole ? "\u5df2" : VnNN.t("Nh\u1eb7t")) : "\u975e") + VnNN.t("Kho\u00e1"));
      byte skillType = this.readBuffer.getByte();
      if (skillType > 0) {
         StringBuffer buffer = new StringBuffer();
         buffer.append(VnNN.t("Ph\u00e1i:"));

         for (byte i = 0; i < skillType; i = (byte)(i + 1)) {
            buffer.append(" ");
            buffer.append(ClientConstants.OCCUPATION_NAMES[this.readBuffer.getByte()]);
         }

         goodsIntro.addElement(buffer.toString());
      }

      int DiamondPrice = this.readBuffer.getInt();
      byte type = this.readBuffer.getByte();
      String[] conditionsStr = new String[type];

      int goodsIntro_count;
      for (int i = 0; i < type; ++i) {
         conditionsStr[i] = this.readBuffer.getString();
      }

      goodsIntro.addElement(VnNN.t("Gi\u00e1 b\u00e1n:"));
      // Price entries are written as "$type,price"; for type 11 the item's own listed prices are
      // shown, anything else shows the diamond price with type 0.
      if (this.sendGoodsDetialMessageType == 11 && this.onSellGoodsPrice[this.sendGoodsDetialMessageGoodsIndex] != null) {
         goodsIntro_count = this.onSellGoodsPrice[this.sendGoodsDetialMessageGoodsIndex].length;
         if (goodsIntro_count > 0) {
            byte[] types = this.onSellGoodsPriceType[this.sendGoodsDetialMessageGoodsIndex];
            int[] prices = this.onSellGoodsPrice[this.sendGoodsDetialMessageGoodsIndex];

            for (int i = 0; i < goodsIntro_count; ++i) {
               goodsIntro.addElement("$" + types[i] + "," + prices[i]);
            }
         }
      } else {
         goodsIntro.addElement("$0," + DiamondPrice);
      }

      goodsIntro_count = this.readBuffer.getByte();
      String[] conditions = new String[goodsIntro_count];

      for (int i = 0; i < goodsIntro_count; ++i) {
         conditions[i] = this.readBuffer.getString();
      }

      int lastTime = this.readBuffer.getInt();
      // A duration line appears only for a positive lastTime.
      if (lastTime > 0) {
         goodsIntro.addElement(VnNN.t("Th\u1eddi gian duy tr\u00ec:") + Util.getBufTime(lastTime));
      }

      for (int i = 0; i < goodsIntro_count; ++i) {
         goodsIntro.addElement(conditions[i]);
      }

      if (conditionsStr.length > 0) {
         for (int i = 0; i < type; ++i) {
            goodsIntro.addElement(VnNN.t("\u0110i\u1ec1u ki\u1ec7n s\u1eed d\u1ee5ng:") + conditionsStr[i]);
         }
      }

      if (this.sendGoodsDetialMessageType == 11 && this.onSellGoodsConstraint[this.sendGoodsDetialMessageGoodsIndex] != null) {
         int len = this.onSellGoodsConstraint[this.sendGoodsDetialMessageGoodsIndex].length;
         if (len > 0) {
            goodsIntro.addElement(VnNN.t("\u0110i\u1ec1u ki\u1ec7n mua"));

            for (int i = 0; i < len; ++i) {
               goodsIntro.addElement(this.onSellGoodsConstraint[this.sendGoodsDetialMessageGoodsIndex][i]);
            }
         }
      }

      if (this.questGoodsShowIntroType == 4 && this.questGoodsShowIntroSubType == 79) {
         byte m = this.readBuffer.getByte();
         if (m > 0) {
            for (int i = 0; i < m; ++i) {
               goodsIntro.addElement(this.readBuffer.getString());
            }
         }
      }

      byte introCount = (byte)goodsIntro.size();
      String[] intros = new String[introCount];

      for (int i = 0; i < introCount; ++i) {
         intros[i] = (String)goodsIntro.elementAt(i);
      }

      // line 1 is the level requirement, coloured by whether the user meets it
      this.introStringColor = new byte[1][(IntroEvaluate == null ? 1 : IntroEvaluate.length) + introCount];
      this.introStringColor[0][1] = this.user.grade >= lvReq ? (byte)0 : (byte)1;
      this.introStringColor[0][2] = 2;
      if (introCount > 4) {
         for (int i = 4; i < introCount; ++i) {
            this.introStringColor[0][i] = 2;
         }
      }

      this.goodsIntro = new String[1][];
      this.goodsIntro[0] = UtilString.concat(intros, IntroEvaluate);
      this.screen.showIntro = true;
      this.showEquipmentIntroIndexMax = this.getShowEquipmentIntroIndex();
   }

   private void funcRemoveGoods() {
      byte entireCount = this.readBuffer.getByte();

      for (byte rank_fun = 0; rank_fun < entireCount; rank_fun = (byte)(rank_fun + 1)) {
         byte rowIndex = this.readBuffer.getByte();
         byte upperRightIndex = this.readBuffer.getByte();
         byte roleGoodsNum = this.readBuffer.getByte();
         // Row 0 entries are removed outright; other rows only get their count set to
         // roleGoodsNum.
         if (rowIndex == 0) {
            this.pack.delGoodsFromPack(rowIndex, upperRightIndex);
         } else {
            this.pack.setRoleGoodsNum(rowIndex, upperRightIndex, roleGoodsNum);
         }
      }

   }

   /**
    * A fixed GM entry built locally: id 0, always online, relation 5.
    */
   private Friend createGmFriend() {
      Friend gm = new Friend();
      gm.name = VnNN.t("GM T\u00fay Giang H\u1ed3");
      gm.online = 1;
      gm.id = 0;
      gm.relation = 5;
      gm.subRelation = -1;
      return gm;
   }

   private void funcRefreshAtrrbuiteFight() {
      // Only the first byte of each row is used; SPRITE_PROP_UPDATE_LIST must be set before this
      // runs.
      for (int i = 0; i < SPRITE_PROP_UPDATE_LIST.length; ++i) {
         this.setFightAttrbuite(i, SPRITE_PROP_UPDATE_LIST[i][0]);
      }
   }

   private void fuctionReadGoodsListForAlert() {
      byte num = this.readBuffer.getByte();
      if (num > 0) {
         byte numNpc;
         // The update clause runs after each increment, so readGetRoleGoodAlert is called exactly
         // num times; the second count is read only when num is above zero.
         for (numNpc = 0; numNpc < num; this.readGetRoleGoodAlert()) {
            ++numNpc;
         }

         numNpc = this.readBuffer.getByte();

         // Same pattern: addGoodsToPack runs once per counted entry, reading one pack slot each
         // time.
         for (byte index = 0; index < numNpc; this.addGoodsToPack(true)) {
            ++index;
         }
      }

   }
}
