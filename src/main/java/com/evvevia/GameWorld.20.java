package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Vector;
import javax.microedition.lcdui.VnNet;

public class GameWorld {
    public static byte NOLOADING = 0;
    public static byte ONLOADING = 1;
    static int caiJiFinalCD = 1;
    static int caiJiCDTime = 1;
    public String[][] RolePropertyAddedName;
    public byte[][] RolePropertyAddedType;
    public String[][] RolePropertyAddedValue;
    public int[][] RolePropertyAddedValueColor;
    int[] auctionIdOfAuctionRoleGoods;
    RoleGoods[] auctionRoleGoods;
    public boolean[] autoSendBoolean;
    public String[][] autoSendStatus;
    int[] bidPriceOfAuctionRoleGoods;
    public int costOfAuction;
    int[] endTimeOfAuctionRoleGoods;
    Vector[] goodsFirstShuZiV;
    Vector[] goodsIntroIconV;
    Vector[] goodsIntroStringColorV;
    Vector[] goodsIntroStringV;
    Vector[] goodsSecondShuZiV;
    public byte[] goodsType;
    String[] nameOfAuctionBuyer;
    String[] nameOfAuctionSaler;
    int[] navigateNpcId;
    String[] navigateNpcName;
    short[] navigateSceneId;
    byte pageOfAuctionGoodsList;
    int[] salePriceOfAuctionRoleGoods;
    private short sendX;
    private short sendY;
    byte sizeInCurrentPageOfAuction;
    public int skillLeadChoicedSpriteId;
    public byte skillLeadChoicedSpriteType;
    public String[] str_AuctionSearchInf;
    private short userQuickAlertFlog;
    Pack pack = new Pack();
    public GScene scene = new GScene(this);
    GUser user = new GUser();
    RoleQuestList roleQuestList = new RoleQuestList();
    byte[] roleQuestTypeDailyNum = new byte[2];
    private byte SkillKeyLastPressed = -1;
    public byte loading = 0;
    boolean comeOnAttack = false;
    public QuickAction[] quickUse1 = new QuickAction[23];
    public int miscQuickUseTick;
    public RoleQuickUse normalAttack;
    public boolean autoAttack;
    public byte quickLeadIndex;
    public String[] playerListName;
    public short[] playerListGrade;
    public byte[] playerListJob;
    public byte[] playerListRelation;
    public int[] playerListIntID;
    Vector friendsList;
    public RoleQuestList roleQuestListBack;
    public RoleGoods[] depotNpcGoodsList;
    public String[][] postHouseName;
    public short[][] postHouseDate;
    public int[] postHouseMoney;
    public Vector skillDetialIntro;
    public Vector skillDetialColor;
    Vector formMessage;
    Vector formMessageId;
    public int[] NpcListId;
    public String[] NpcListNameInMap;
    public short[][] NpcListXYInMap;
    public byte[] NpcListFlag;
    public String[] NpcListFunctionName;
    public int[] instanceListId;
    public String[] instanceListName;
    public byte[] instanceOrFight;
    public String[] instanceListAlert;
    public boolean UpStringFlag;
    public int UpStringTickTime;
    public String upString;
    public Vector UpString;
    Vector GPNGGroupDataV;
    int numFlag;
    Vector commBulletinV;
    Vector commMenuV;
    Vector commAlertV;
    Vector commListV;
    Vector commFormV;
    Vector commTitleMenuV;
    public boolean commTitleMenuOn;
    public boolean commBulletinOn;
    public CommBulletin commButtetin;
    public boolean commMenuOn;
    public boolean commGoodsDetail;
    public boolean commSkillDetail;
    public boolean commAlertOn;
    public boolean commListOn;
    public boolean commFormOn;
    public GameScreen screen;
    TcpNetwork network;
    public IoBuffer sendBuffer;
    public IoBuffer readBuffer;
    public AlertManager alertManager;

    private void testAutoAttack() {
        // The call with true is made first, and the call with false runs only if that one returned
        // true.
        if (VnNet.conDanhCho() && this.useQuickNomarlAttack(true)) {
            this.useQuickNomarlAttack(false);
            VnNet.boDanhCho();
        }

        if (this.autoAttack && this.user.attr_baseHP > 0) {
            // A key pressed during auto attack is retried each tick until it succeeds. A success
            // clears it and ends the tick, so only one action is taken per frame. Slots of type 2
            // are never retried here.
            if (this.SkillKeyLastPressed != -1 && this.quickUse1[this.SkillKeyLastPressed].type != 2) {
                if (this.quickUse1[this.SkillKeyLastPressed].type == 0) {
                    if (this.useQuickSkill(this.SkillKeyLastPressed, false)) {
                        this.SkillKeyLastPressed = -1;
                        return;
                    }
                } else if (this.quickUse1[this.SkillKeyLastPressed].type == 1 && this
                        .useQuickDrug(this.SkillKeyLastPressed)) {
                    this.SkillKeyLastPressed = -1;
                    return;
                }
            }

            if (this.autoAttack) {
                // When autoAttackGuaJi is 0, auto attack continues only while the chosen sprite
                // has type 3.
                if (this.user.autoAttackGuaJi == 0) {
                    if (this.scene.choicedSpriteType != 3) {
                        return;
                    }

                    this.comeOnAttack = true;
                }

                if (this.canUseAutoAttackList()) {
                    boolean skillUsed = false;

                    // try the first five quick slots in order, falling back to a normal attack
                    for (int slot = 0; slot < 5; ++slot) {
                        if (this.quickUse1[slot].QUICK_SKILL_ID >= -1 && this.quickUse1[slot].type >= 0 && this.quickUse1[slot].type == 0 && this
                                .useQuickSkill((byte) slot, false)) {
                            skillUsed = true;
                            break;
                        }
                    }

                    if (!skillUsed) {
                        this.useQuickNomarlAttack(false);
                    }
                } else {
                    this.useQuickNomarlAttack(false);
                }
            }
        }
    }

    private void upDateFormMessage() {
        // Queued form messages go out only when no request is loading and both queues hold
        // entries.
        if (this.loading == NOLOADING && this.formMessage.size() > 0 && this.formMessageId.size() > 0) {
            this.sendFormMessage();
        }

    }

    private void updateCD() {
        // The tick stops at 20, so it cannot keep growing.
        if (this.miscQuickUseTick < 20) {
            ++this.miscQuickUseTick;
        }

        if (this.normalAttack.QUICK_SKILL_CDTIME < this.normalAttack.QUICK_SKILL_CD) {
            // The sum is done in long and then cast back to int; the value is then clamped to
            // QUICK_SKILL_CD, so it never ends above the cooldown.
            this.normalAttack.QUICK_SKILL_CDTIME = (int) ((long) this.normalAttack.QUICK_SKILL_CDTIME + (long) GameScreen.lastFrameTimeTaken);
            if (this.normalAttack.QUICK_SKILL_CDTIME >= this.normalAttack.QUICK_SKILL_CD) {
                this.normalAttack.QUICK_SKILL_CDTIME = this.normalAttack.QUICK_SKILL_CD;
            }
        }

        for (byte slot = 0; slot < this.quickUse1.length; ++slot) {
            // A slot is cast to RoleQuickUse only when testQuickAction returns 0. Null slots are
            // skipped.
            if (this.quickUse1[slot] != null && this.testQuickAction(this.quickUse1[slot]) == 0) {
                RoleQuickUse quickUse = (RoleQuickUse) this.quickUse1[slot];
                // A lead skill with no lead time cannot channel, so its lead state and lead effect
                // are dropped. The hero is returned to action 0.
                if (this.quickLeadIndex == slot && quickUse.QUICK_SKILL_LEADCD == 0) {
                    quickUse.QUICK_SKILL_ACTIVE = 0;
                    this.quickLeadIndex = -1;
                    this.user.removeLeadSE();
                    this.user.setActType((byte) 0);
                    this.user.setAction((byte) 0, this.user.dir);
                }

                if (quickUse.QUICK_SKILL_ACTIVE == 1) {
                    // A channelled skill in state 1 counts QUICK_SKILL_LEADTIME up to
                    // QUICK_SKILL_LEADCD. For example, with a lead of 1500 ms and 50 ms frames it
                    // fires on the 30th frame.
                    if (quickUse.QUICK_SKILL_LEADTIME < quickUse.QUICK_SKILL_LEADCD) {
                        quickUse.QUICK_SKILL_LEADTIME =
                                (int) ((long) quickUse.QUICK_SKILL_LEADTIME + (long) GameScreen.lastFrameTimeTaken);
                        if (quickUse.QUICK_SKILL_LEADTIME >= quickUse.QUICK_SKILL_LEADCD) {
                            quickUse.QUICK_SKILL_LEADTIME = quickUse.QUICK_SKILL_LEADCD;
                        }
                    }

                    // The lead index is reset, the lead is cleared and the state is set to 2
                    // before useQuickSkill is called. That call then runs as a normal cast rather
                    // than starting another lead.
                    if (quickUse.QUICK_SKILL_LEADTIME >= quickUse.QUICK_SKILL_LEADCD) {
                        this.quickLeadIndex = -1;
                        this.clearLead();
                        quickUse.QUICK_SKILL_ACTIVE = 2;
                        this.useQuickSkill(slot, false);
                    }
                } else if (quickUse.QUICK_SKILL_ACTIVE == 2 || quickUse.QUICK_SKILL_ACTIVE == 3 || quickUse.QUICK_SKILL_ACTIVE == 0) {
                    if (quickUse.QUICK_SKILL_CDTIME < quickUse.QUICK_SKILL_CD) {
                        quickUse.QUICK_SKILL_CDTIME =
                                (int) ((long) quickUse.QUICK_SKILL_CDTIME + (long) GameScreen.lastFrameTimeTaken);
                    }

                    if (quickUse.QUICK_SKILL_CDTIME >= quickUse.QUICK_SKILL_CD) {
                        quickUse.QUICK_SKILL_CDTIME = quickUse.QUICK_SKILL_CD;
                        quickUse.QUICK_SKILL_ACTIVE = 0;
                    }
                }
            }
        }

    }

    private boolean useMoveOrLimitSkill(int index, GBaseSprite sprite) {
        RoleQuickUse quickUse = (RoleQuickUse) this.quickUse1[index];
        byte targetType = 0;
        int targetId = 0;
        // A skill with a lead time aims at the target saved when the lead began, not at the
        // current selection.
        if (quickUse.QUICK_SKILL_LEADCD > 0) {
            targetType = this.skillLeadChoicedSpriteType;
            targetId = this.skillLeadChoicedSpriteId;
        } else {
            targetType = this.scene.choicedSpriteType;
            targetId = this.scene.choicedSpriteId;
        }

        // sendX and sendY default to the hero's own position. The movement branches below
        // overwrite them with the path end.
        if (quickUse.QUICK_SKILL_Move == 0 && quickUse.QUICK_SKILL_RestCD == 0) {
            this.sendX = this.user.mapX;
            this.sendY = this.user.mapY;
        }

        if (quickUse.QUICK_SKILL_RestCD == 1) {
            this.resetSkillCD(quickUse.QUICK_SKILL_RestCD_List, quickUse.QUICK_SKILL_RestCD_Type, quickUse.QUICK_SKILL_MiscSkill_ID);
            this.sendX = this.user.mapX;
            this.sendY = this.user.mapY;
        }

        boolean canUse;
        // Target type 9 always refuses the skill, and no attack is sent.
        if (targetType == 9) {
            canUse = false;
        } else if (quickUse.QUICK_SKILL_Move == 1) {
            if (quickUse.skill_Move_Type != 0 && quickUse.skill_Move_Type != 1) {
                if (quickUse.skill_Move_Type == 1) {
                    if (quickUse.skill_Move_Action_Type == 0) {
                        canUse = true;
                    } else if (quickUse.skill_Move_Action_Type == 1) {
                        canUse = true;
                    } else if (quickUse.skill_Move_Action_Type == 2) {
                        canUse = true;
                    } else if (quickUse.skill_Move_Action_Type == 3) {
                        canUse = true;
                    } else {
                        canUse = true;
                    }
                } else if (quickUse.skill_Move_Type == 2) {
                    if (quickUse.skill_Move_Action_Type == 0) {
                        sprite = this.scene.getSpriteFromHash(targetId, targetType);
                        short[][] path = this.user.GetCanMovep2p(sprite.mapX, sprite.mapY, true);
                        this.sendX = path[0][0];
                        this.sendY = path[0][1];
                        this.user.sanxianDesXY = path[0];
                        canUse = true;
                    } else if (quickUse.skill_Move_Action_Type == 1) {
                        short[] pos = this.getPos(this.user, quickUse.Skill_Move_Dis);
                        short[][] path = this.user.GetCanMovep2p(pos[0], pos[1], true);
                        this.sendX = path[0][0];
                        this.sendY = path[0][1];
                        this.user.sanxianDesXY = path[0];
                        canUse = true;
                    } else {
                        canUse = true;
                    }
                } else {
                    canUse = true;
                }
            } else {
                if (quickUse.skill_Move_Action_Type == 0) {
                    sprite = this.scene.getSpriteFromHash(targetId, targetType);
                    this.sendX = this.user.mapX;
                    this.sendY = this.user.mapY;
                    // With no sprite found, the skill is still allowed and the hero's position is
                    // sent.
                    if (sprite == null) {
                        canUse = true;
                    } else {
                        // A charge uses the last point of the path as the position sent. The hero
                        // also turns to face the target.
                        canUse = this.user.testCanMovep2p(sprite.mapX, sprite.mapY);
                        if (canUse) {
                            short[][] path = this.user.GetCanMovep2p(sprite.mapX, sprite.mapY, false);
                            this.user.chongfengD = path;
                            this.user.dir = Util.getFaceDirection(this.user, sprite);
                            this.sendX = path[path.length - 1][0];
                            this.sendY = path[path.length - 1][1];
                        }
                    }
                } else if (quickUse.skill_Move_Action_Type == 1) {
                    short[] pos = this.getPos(this.user, quickUse.Skill_Move_Dis);
                    this.sendX = this.user.mapX;
                    this.sendY = this.user.mapY;
                    canUse = this.user.testCanMovep2p(pos[0], pos[1]);
                    if (canUse) {
                        short[][] path = this.user.GetCanMovep2p(pos[0], pos[1], false);
                        this.user.chongfengD = path;
                        this.sendX = path[path.length - 1][0];
                        this.sendY = path[path.length - 1][1];
                    }
                } else {
                    canUse = true;
                }

                this.heroSkillAttack(index, this.scene.getSpriteFromHash(targetId, targetType), (byte) 5);
            }

            this.heroSkillAttack(index, this.scene.getSpriteFromHash(targetId, targetType), (byte) 5);
        } else {
            this.heroSkillAttack(index, this.scene.getSpriteFromHash(targetId, targetType), (byte) 5);
            canUse = true;
        }

        return canUse;
    }

    private boolean useQuickDrug(int index) {
        RoleQuickUse quickUse = (RoleQuickUse) this.quickUse1[index];
        // A drug is used only when its id is positive and its cooldown has fully run.
        if (quickUse.QUICK_SKILL_ID > 0 && quickUse.QUICK_SKILL_CDTIME >= quickUse.QUICK_SKILL_CD) {
            int drugId = quickUse.QUICK_SKILL_ID;
            if (this.pack.testDrugCanUseByID(drugId, this.user.grade)) {
                this.heroUseMedicament((short) drugId);
                this.sendheroUseMedicamentMessage((byte) -1, drugId);
                this.setCDAfterSkillUse((byte) index);
                return true;
            }

            // Bit 0 of userQuickAlertFlog makes the alert show once, even though the flag is set
            // on every failed try.
            boolean alreadyAlerted = Util.isTrueOnBit(this.userQuickAlertFlog, (byte) 0);
            this.setAlertFlogOfQuick((byte) 0, true);
            if (!alreadyAlerted) {
                this.alertManager.addMsg(VnNN.t("Cấp không đủ!"));
            }

            // A queued key that failed is cleared, so auto attack does not retry it on every tick.
            if (this.autoAttack && this.SkillKeyLastPressed == index) {
                this.SkillKeyLastPressed = -1;
            }
        }

        return false;
    }

    private void verifyGuide() {
        // Because of the short-circuit, the int is read from readBuffer only when grade is 30 or
        // less. The three strings are consumed only when that int is below 262143. Changing this
        // order shifts every later read from the buffer.
        if (this.user.grade <= 30 && this.readBuffer.getInt() < 262143) {
            this.readBuffer.getString();
            this.readBuffer.getString();
            this.readBuffer.getString();
        }

    }

    public void ReleaseRolePropertyAdded() {
        this.RolePropertyAddedType = (byte[][]) null;
        this.RolePropertyAddedName = (String[][]) null;
        this.RolePropertyAddedValue = (String[][]) null;
        this.RolePropertyAddedValueColor = (int[][]) null;
    }

    public boolean SendACTIVITY_CALENDAR_LIST_MESSAGE(byte first, byte second) {
        // Each request marks the world as loading, which holds back queued form messages until the
        // reply arrives.
        this.setLoadingState(ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putByte(first);
        this.sendBuffer.putByte(second);
        return this.network.SendData(294, this.sendBuffer.toBuffer());
    }

    public boolean SendACTIVITY_QUESTIONNAIRE_LIST_MESSAGE(byte type) {
        this.setLoadingState(ONLOADING);
        this.sendBuffer.clearSend();
        return this.network.SendData(480, this.sendBuffer.toBuffer());
    }

    public boolean SendActivity_Draw_Gambling_Message(int value) {
        this.setLoadingState(ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putInt(value);
        return this.network.SendData(345, this.sendBuffer.toBuffer());
    }

    public boolean SendActivity_Type_Message() {
        this.setLoadingState(ONLOADING);
        this.sendBuffer.clearSend();
        return this.network.SendData(297, this.sendBuffer.toBuffer());
    }

    public void addChatSystemMessage(String text) {
        ChatMessage message = new ChatMessage();
        message.type = 7;
        message.name = "";
        message.initHightColorGoods(0);
        message.initMessage(text);
        message.scrollType = 2;
        message.specialType = 0;
        this.processChatMessageTo((byte) 7, message);
    }

    public void addFirstTimeInGame(byte type) {
    }

    public void addGetGoodsAlert(RoleGoods goods) {
        ChatMessage message = new ChatMessage();
        message.type = 7;
        message.name = "";
        message.initHightColorGoods(1);
        message.goods[0] = goods;
        message.goodsId[0] = goods.getId();
        message.HString[0] = goods.getName();
        // The quality colour is applied only for type 0 goods.
        if (goods.getType() == 0) {
            message.color[0] = ClientConstants.QUALITYCOLOR[goods.getColor()];
        }

        if (goods.getType() == 3) {
            message.initMessage(VnNN.t("Bạn nhận được đồ nhiệm vụ ") + goods.getName());
        } else {
            message.initMessage(VnNN.t("Bạn nhận được vật phẩm ") + goods.getName());
        }

        // The same message is saved to channel 7 and channel 0, and it is also added to cross
        // chat.
        this.processChatMessageSave((byte) 7, message);
        this.processChatMessageSave((byte) 0, message);
        this.putCrossChatInto(message);
    }

    public void addGoodsVector(byte index, short icon, String text, byte color, int[] firstNumbers, int[] secondNumbers) {
        // The five vectors at one index are appended together, which keeps them aligned entry by
        // entry. The icon and the colour are stored as strings.
        this.goodsIntroIconV[index].addElement(String.valueOf(icon));
        this.goodsIntroStringV[index].addElement(text);
        this.goodsIntroStringColorV[index].addElement(String.valueOf(color));
        int[] first;
        // Missing numbers become {-1, -1}, so every entry in these vectors is a two-element array.
        if (firstNumbers == null) {
            first = new int[2];
            first[0] = -1;
            first[1] = -1;
        } else {
            first = firstNumbers;
        }

        int[] second;
        if (secondNumbers == null) {
            second = new int[2];
            second[0] = -1;
            second[1] = -1;
        } else {
            second = secondNumbers;
        }

        this.goodsFirstShuZiV[index].addElement(first);
        this.goodsSecondShuZiV[index].addElement(second);
    }

    public void addSkillDetial(String text, int color) {
        this.skillDetialIntro.addElement(text);
        this.skillDetialColor.addElement(new Integer(color));
    }

    public void addUpString(String text) {
        this.UpString.addElement(text);
        // The first string is shown at once only when nothing is currently showing. Otherwise it
        // waits in the queue.
        if (!this.UpStringFlag) {
            if (this.UpString.size() > 0) {
                this.upString = (String) this.UpString.elementAt(0);
            }

            this.UpStringFlag = true;
            this.UpStringTickTime = 0;
        }

    }

    public void autoSendSet(byte index, boolean on) {
        // The index is checked against autoSendStatus only. autoSendBoolean is assumed to be at
        // least as long.
        if (index < this.autoSendStatus.length) {
            this.autoSendBoolean[index] = on;
            this.autoSendStatus[index][1] = on ? VnNN.t("Mở")
                    : VnNN.t("Đóng");
        }

    }

    public void cleanGPNGGroupDataV(byte hashType) {
        byte i = 0;

        while (i < this.GPNGGroupDataV.size()) {
            GPNGGroupData groupData = (GPNGGroupData) this.GPNGGroupDataV.elementAt(i);
            // The index is not advanced after a removal, because the next element shifts into the
            // same place.
            if (groupData.HashType == hashType) {
                groupData.clean();
                this.GPNGGroupDataV.removeElementAt(i);
                continue;
            }
            i++;
        }

    }

    public void clearActivityNavigate() {
        this.navigateSceneId = null;
        this.navigateNpcId = null;
        this.navigateNpcName = null;
    }

    public void clearAllAlert() {
        if (this.alertManager != null) {
            this.alertManager.clearAllAlert();
        }

        this.UpString.removeAllElements();
        this.UpStringFlag = false;
        this.UpStringTickTime = 0;
    }

    public void clearAuctionGoodsListData() {
        this.auctionRoleGoods = null;
        this.nameOfAuctionSaler = null;
        this.bidPriceOfAuctionRoleGoods = null;
        this.salePriceOfAuctionRoleGoods = null;
        this.endTimeOfAuctionRoleGoods = null;
        this.auctionIdOfAuctionRoleGoods = null;
        this.nameOfAuctionBuyer = null;
        this.pageOfAuctionGoodsList = 0;
        this.sizeInCurrentPageOfAuction = 0;
        // A cost of -1 marks the auction cost as not yet known.
        this.costOfAuction = -1;
        System.gc();
    }

    public void clearAuctionItemInformation() {
        this.str_AuctionSearchInf = null;
        this.goodsType = null;
        System.gc();
    }

    void clearCaiJi() {
        // Both values go back to 1 rather than 0. The idle action 0 is sent to the server so other
        // clients see the gathering stop.
        caiJiCDTime = 1;
        caiJiFinalCD = 1;
        this.user.setActType((byte) 0);
        this.user.actionType = 0;
        this.user.setAction((byte) 0, this.user.dir);
        this.send_SPRITE_ACTION(0, 0, this.user.dir);
    }

    void clearCommMessage() {
        this.commTitleMenuOn = false;
        this.commBulletinOn = false;
        this.commMenuOn = false;
        this.commGoodsDetail = false;
        this.commSkillDetail = false;
        this.commAlertOn = false;
        this.commListOn = false;
        this.commFormOn = false;
        this.numFlag = 0;
        this.commBulletinV.removeAllElements();
        this.commMenuV.removeAllElements();
        this.commAlertV.removeAllElements();
        this.commListV.removeAllElements();
        this.commFormV.removeAllElements();
        this.commTitleMenuV.removeAllElements();
    }

    public void clearFriendList() {
        this.friendsList.removeAllElements();
    }

    public void clearInstanceList() {
        this.instanceListId = null;
        this.instanceListName = null;
        this.instanceOrFight = null;
        this.instanceListAlert = null;
    }

    public void clearNpcList() {
        this.NpcListId = null;
        this.NpcListNameInMap = null;
        this.NpcListXYInMap = (short[][]) null;
        this.NpcListFlag = null;
        this.NpcListFunctionName = null;
    }

    public void clearPlayerList() {
        this.playerListName = null;
        this.playerListGrade = null;
        this.playerListJob = null;
        this.playerListRelation = null;
        this.playerListIntID = null;
    }

    public void clearPosetHouseData() {
        this.postHouseName = (String[][]) null;
        this.postHouseDate = (short[][]) null;
        this.postHouseMoney = null;
    }

    public void clearSkillLead() {
        this.quickLeadIndex = -1;
        this.user.removeLeadSE();

        for (byte i1 = 0; i1 < this.quickUse1.length; ++i1) {
            if (this.testQuickAction(this.quickUse1[i1]) == 0) {
                RoleQuickUse quickUse = (RoleQuickUse) this.quickUse1[i1];
                // Only slots that are channelling are reset. Slots that are cooling down keep
                // their timers.
                if (quickUse.QUICK_SKILL_ACTIVE == 1) {
                    quickUse.QUICK_SKILL_LEADTIME = 0;
                    quickUse.QUICK_SKILL_ACTIVE = 0;
                }
            }
        }

    }

    public void closeCurCommButtetin() {
        this.commButtetin = null;
        // The current top bulletin, the last element, is removed before the next one is taken.
        // When none remains, bulletins are switched off.
        this.delTopBulletinFromCommBulletinV();
        this.commButtetin = this.popTopBulletinFromCommBulletinV();
        if (this.commButtetin == null) {
            this.commBulletinOn = false;
        }

    }

    public void delTopBulletinFromCommBulletinV() {
        int size = this.commBulletinV.size();
        if (size > 0) {
            this.commBulletinV.removeElementAt(size - 1);
        }

    }

    public void deletRoleQuestInList(int questId) {
        String key = String.valueOf(questId);
        // The quest must be in questList under its id as a string, because the lookup result is
        // dereferenced directly. Only normal quests raise daily counter 0.
        if (((RoleQuest) this.roleQuestList.questList.get(key)).normalType) {
            this.roleQuestTypeDailyNum[0]++;
        }

        // The quest is removed from both the main list and the back-up list.
        this.roleQuestList.delRoleQuest(key);
        this.roleQuestListBack.delRoleQuest(key);
        this.rushMinLimitedTaskTime();
    }

    public void depotNpcGoodsListAddNum(int size) {
        if (this.depotNpcGoodsList != null) {
            // The size is the new total length, not an increment, so it must be at least the
            // current length or arraycopy throws. For example, 20 slots with size 30 gives 10
            // trailing null slots. When the list is null, nothing happens.
            RoleGoods[] goodsList = new RoleGoods[size];

            int i;
            for (i = 0; i < size; ++i) {
                goodsList[i] = null;
            }

            i = this.depotNpcGoodsList.length;
            System.arraycopy(this.depotNpcGoodsList, 0, goodsList, 0, i);
            this.depotNpcGoodsList = goodsList;
        }

    }

    public void funcRefreshAtrrbuite() {
        this.funcRefreshAtrrbuiteFight();
        // The attributes are refreshed first, and then the title, gang name and PeiOu strings are
        // copied into the screen for display.
        this.screen.AtrributeFlash = new String[]{this.user.title, this.user.gangName,
                this.user.PeiOu};
    }
}
