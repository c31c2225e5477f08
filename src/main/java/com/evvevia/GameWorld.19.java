package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class GameWorld
{
    public GScene scene = new GScene(this);
    GUser user = new GUser();
    /**
     * The quick bar has 23 slots, and loops use byte indices up to quickUse1.length. A slot is
     * cast to RoleQuickUse only after testQuickAction returns 0 for it, except in
     * resetSkillCDTest.
     */
    public QuickAction[] quickUse1 = new QuickAction[23];
    public RoleQuickUse normalAttack;
    public String[][] StringFightAtrrbuite;
    public int[][] StringFightAtrrbuiteColor;
    private short sendX;
    private short sendY;
    public Hashtable grupCD;
    public Hashtable teamList;
    Vector formMessage;
    Vector formMessageId;
    Vector npcListInScene;
    public final String[] atrrbuiteStringFightName;
    TcpNetwork network;
    public IoBuffer sendBuffer;
    public IoBuffer readBuffer;
    private static byte[][] SPRITE_PROP_UPDATE_LIST;
    public static byte ONLOADING;
    public static int commonalityCD;
    
    private short userQuickAlertFlog;
    
    private void readUserAtrrbuiteList(final GUser sprite) {
        // entry[0]: property index, entry[1]: how the change value is sent, entry[2]: width of the value
        final byte[][] propList;
        int count = (propList = GameWorld.SPRITE_PROP_UPDATE_LIST).length;
        int index = 0;
        int change = -1;
        while (index < count) {
            final byte[] entry = propList[index];
            int value;
            // Width 0 reads a byte, 1 a short and anything else an int. The order and widths must
            // match the incoming data exactly; one wrong width shifts every field read after it.
            if (entry[2] == 0) {
                value = this.readBuffer.getByte();
            }
            else if (entry[2] == 1) {
                value = this.readBuffer.getShort();
            }
            else {
                value = this.readBuffer.getInt();
            }
            sprite.atrribuiteHash1[entry[0]] = value;
            // Change mode 1 reads a short. Mode 2 reads a byte stored minus one, so a sent 0
            // becomes -1 and a sent 2 becomes 1. Any other mode reads nothing and stores the
            // change left from the previous entry, or -1 before the first.
            if (entry[1] == 1) {
                change = this.readBuffer.getShort();
            }
            else if (entry[1] == 2) {
                change = this.readBuffer.getByte() - 1;
            }
            sprite.atrribuiteHash2[entry[0]] = (short)change;
            ++index;
        }
        // Max HP and MP are taken from slots 5 and 6 only after every entry is stored.
        sprite.setMaxHp(sprite.atrribuiteHash1[5]);
        sprite.setMaxMp(sprite.atrribuiteHash1[6]);
    }
    
    private void refreshPetSkill(final PetSkill petSkill) {
        petSkill.skillId = this.readBuffer.getInt();
        petSkill.iconId = this.readBuffer.getShort();
        petSkill.name = this.readBuffer.getString();
        petSkill.isPassive = this.readBuffer.getByte();
        petSkill.curLevel = this.readBuffer.getByte();
        petSkill.maxLevel = this.readBuffer.getByte();
        petSkill.skillResult = this.readBuffer.getString();
        // upgradeNeedType, upgradeStr and money are static, so the last skill read sets them for
        // every PetSkill. Type 1 carries a string and any other type an int; experience follows
        // either way.
        PetSkill.upgradeNeedType = this.readBuffer.getByte();
        if (PetSkill.upgradeNeedType == 1) {
            PetSkill.upgradeStr = this.readBuffer.getString();
        }
        else {
            PetSkill.money = this.readBuffer.getInt();
        }
        petSkill.experience = this.readBuffer.getShort();
    }
    
    private void resetAlertFlag() {
        this.userQuickAlertFlog = 0;
    }
    
    private void resetSkillCD(final short[] skillIds, final byte resetType, final short selfSkillId) {
        for (byte slot = 0; slot < this.quickUse1.length; ++slot) {
            // Setting CDTIME to CD marks the cooldown as elapsed, and the skill that triggered the
            // reset is skipped. Type 0 matches on MiscSkill_ID; any other type matches on
            // self_type and also clears ACTIVE.
            if (testQuickAction(this.quickUse1[slot]) == 0) {
                final RoleQuickUse roleQuickUse = (RoleQuickUse)this.quickUse1[slot];
                if (selfSkillId != roleQuickUse.QUICK_SKILL_MiscSkill_ID) {
                    for (byte k = 0; k < skillIds.length; ++k) {
                        if (resetType == 0) {
                            if (roleQuickUse.QUICK_SKILL_MiscSkill_ID != skillIds[k]) {
                                continue;
                            }
                            roleQuickUse.QUICK_SKILL_CDTIME = roleQuickUse.QUICK_SKILL_CD;
                        }
                        else {
                            if (roleQuickUse.QUICK_SKILL_self_type != skillIds[k]) {
                                continue;
                            }
                            roleQuickUse.QUICK_SKILL_CDTIME = roleQuickUse.QUICK_SKILL_CD;
                            roleQuickUse.QUICK_SKILL_ACTIVE = 0;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Tests whether resetSkillCD would reset this slot, without changing anything. The slot must
     * hold a RoleQuickUse because the cast is not guarded here. An empty id list gives false.
     */
    private boolean resetSkillCDTest(final short[] skillIds, final byte resetType, final short selfSkillId, final byte slot) {
        final RoleQuickUse roleQuickUse = (RoleQuickUse)this.quickUse1[slot];
        if (selfSkillId == roleQuickUse.QUICK_SKILL_MiscSkill_ID) {
            return false;
        }
        for (byte k = 0; k < skillIds.length; ++k) {
            if (resetType == 0) {
                if (roleQuickUse.QUICK_SKILL_MiscSkill_ID == skillIds[k]) {
                    return true;
                }
            }
            else {
                if (roleQuickUse.QUICK_SKILL_self_type == skillIds[k]) {
                    return true;
                }
                continue;
            }
        }
        return false;
    }
    
    private boolean sendAttackLeadMessage(final short leadParam) {
        this.setServerControl(false);
        this.sendBuffer.clearSend();
        // Layout: byte 0, action, direction, then the lead parameter as a short.
        this.sendBuffer.putByte((byte)0);
        this.sendBuffer.putByte(this.user.actionId);
        this.sendBuffer.putByte(this.user.dir);
        this.sendBuffer.putShort(leadParam);
        return this.network.SendData(143, this.sendBuffer.toBuffer());
    }
    
    private boolean sendAttackMessage(final int quickIndex, final int targetId, final byte targetType) {
        this.setServerControl(false);
        this.sendBuffer.clearSend();
        this.sendBuffer.putInt(targetId);
        this.sendBuffer.putByte(targetType);
        final GBaseSprite spriteFromHash = this.scene.getSpriteFromHash(targetId, targetType);
        // A target not found in the scene is sent with coordinates 0,0, which keeps the field
        // layout fixed.
        if (spriteFromHash != null) {
            this.sendBuffer.putShort(spriteFromHash.mapX);
            this.sendBuffer.putShort(spriteFromHash.mapY);
        }
        else {
            this.sendBuffer.putShort((short)0);
            this.sendBuffer.putShort((short)0);
        }
        this.sendBuffer.putByte((byte)1);
        this.sendBuffer.putByte(this.user.actionId);
        this.sendBuffer.putByte(this.user.dir);
        // quickIndex -1 sends the normal attack from the player's own position. A slot index sends
        // that slot's skill aimed at sendX/sendY. Skill ids are cast to short, so ids above 32767
        // wrap.
        if (quickIndex == -1) {
            this.sendBuffer.putShort((short)this.normalAttack.QUICK_SKILL_ID);
            this.sendBuffer.putShort(this.user.mapX);
            this.sendBuffer.putShort(this.user.mapY);
        }
        else {
            this.sendBuffer.putShort((short)this.quickUse1[quickIndex].QUICK_SKILL_ID);
            this.sendBuffer.putShort(this.sendX);
            this.sendBuffer.putShort(this.sendY);
        }
        // From TimeState 8 on, -1 replaces the speed byte. Otherwise only the low 8 bits of speed
        // are sent.
        if (GDataManager.TimeState >= 8) {
            this.sendBuffer.putByte((byte)(-1));
        }
        else {
            this.sendBuffer.putByte((byte)(this.user.speed & 0xFF));
        }
        return this.network.SendData(136, this.sendBuffer.toBuffer());
    }
    
    private boolean sendCaiJiMessage(final byte action) {
        this.sendBuffer.clearSend();
        // This message puts the target type before the id, the reverse of the attack message.
        this.sendBuffer.putByte(this.scene.choicedSpriteType);
        this.sendBuffer.putInt(this.scene.choicedSpriteId);
        this.sendBuffer.putByte(action);
        return this.network.SendData(322, this.sendBuffer.toBuffer());
    }
    
    private boolean sendFRechargeMsg() {
        this.sendBuffer.clearSend();
        return this.network.SendData(734, this.sendBuffer.toBuffer());
    }
    
    private boolean sendFormMessage() {
        // formMessageId and formMessage are parallel queues and must be added to and removed from
        // together. Both must be non-empty, because elementAt(0) on an empty Vector throws. The
        // head is removed before sending, so a failed send is not retried.
        final int[] messageInfo = (int[])this.formMessageId.elementAt(0);
        final byte[] data = (byte[])this.formMessage.elementAt(0);
        this.formMessageId.removeElementAt(0);
        this.formMessage.removeElementAt(0);
        // An entry whose second value is 1 puts the world into the loading state before its
        // message goes out.
        if (messageInfo[1] == 1) {
            this.setLoadingState(GameWorld.ONLOADING);
        }
        return this.network.SendData(messageInfo[0], data);
    }
    
    private void setAlertFlogOfQuick(final byte bit, final boolean on) {
        // The short is masked to 0..65535 first so bit 15 is not sign-extended: a stored -32768 is
        // passed as 32768. Only the low 16 bits of the result are kept.
        this.userQuickAlertFlog = (short)(Util.setFlagAt(this.userQuickAlertFlog & 0xFFFF, bit, on) & 0xFFFF);
    }
    
    private void setCDAfterNormalAttackUse() {
        this.clearSkillLead();
        // The skill lead is cleared first, then the cooldown restarts from CDTIME 0 with CDFINAL
        // as its full length.
        this.normalAttack.QUICK_SKILL_CDTIME = 0;
        this.normalAttack.QUICK_SKILL_CD = this.normalAttack.QUICK_SKILL_CDFINAL;
    }
    
    private void setCDAfterSkillUse(final byte slot) {
        if (testQuickAction(this.quickUse1[slot]) == 0) {
            this.clearSkillLead();
            final RoleQuickUse roleQuickUse = (RoleQuickUse)this.quickUse1[slot];
            // Using a type 2 entry starts a fixed 2000 cooldown on the normal attack instead of on
            // the slot.
            if (roleQuickUse.type == 2) {
                this.normalAttack.QUICK_SKILL_CDTIME = 0;
                this.normalAttack.QUICK_SKILL_CD = 2000;
            }
            else {
                roleQuickUse.QUICK_SKILL_CDTIME = 0;
                // A positive CDFINAL wins. Otherwise the common cooldown is used only for skills
                // flagged for it, and any other skill keeps its current CD.
                if (roleQuickUse.QUICK_SKILL_CDFINAL <= 0) {
                    if (roleQuickUse.QUICK_SKILL_BOOLEAN_COMMCD != 0) {
                        roleQuickUse.QUICK_SKILL_CD = GameWorld.commonalityCD;
                    }
                }
                else {
                    roleQuickUse.QUICK_SKILL_CD = roleQuickUse.QUICK_SKILL_CDFINAL;
                }
            }
            // propagate the cooldown to matching, common-CD and same-group skills on the bar
            for (byte other = 0; other < this.quickUse1.length; ++other) {
                if (testQuickAction(this.quickUse1[other]) == 0) {
                    final RoleQuickUse otherUse = (RoleQuickUse)this.quickUse1[other];
                    // A slot is skipped when the used skill resets cooldowns (RestCD 1) and
                    // resetSkillCDTest matches that slot, so the skill never locks what it just
                    // reset. Only slots of type below 2 or exactly 5 take part.
                    if ((roleQuickUse.QUICK_SKILL_RestCD != 1 || !this.resetSkillCDTest(roleQuickUse.QUICK_SKILL_RestCD_List, roleQuickUse.QUICK_SKILL_RestCD_Type, roleQuickUse.QUICK_SKILL_MiscSkill_ID, other)) && (otherUse.type < 2 || otherUse.type == 5)) {
                        // Any slot holding the same skill id and type copies the new cooldown
                        // without comparison. This includes the used slot itself.
                        if (otherUse.QUICK_SKILL_ID == roleQuickUse.QUICK_SKILL_ID && otherUse.type == roleQuickUse.type) {
                            otherUse.QUICK_SKILL_CDTIME = 0;
                            otherUse.QUICK_SKILL_CD = roleQuickUse.QUICK_SKILL_CD;
                            this.setSkillActive(other);
                        }
                        else if (slot != other) {
                            if (roleQuickUse.QUICK_SKILL_BOOLEAN_COMMCD == 0) {
                                // A ready slot (CDTIME at or past CD) in the same group gets the
                                // group cooldown without any comparison. Group id -1 never
                                // matches.
                                if (otherUse.QUICK_SKILL_CDTIME >= otherUse.QUICK_SKILL_CD) {
                                    if (otherUse.QUICK_SKILL_GRUPCDID != -1 && roleQuickUse.QUICK_SKILL_GRUPCDID == otherUse.QUICK_SKILL_GRUPCDID) {
                                        otherUse.QUICK_SKILL_CD = this.getGrupCD(roleQuickUse.QUICK_SKILL_GRUPCDID);
                                        otherUse.QUICK_SKILL_CDTIME = 0;
                                        this.setSkillActive(other);
                                    }
                                }
                                else if (otherUse.QUICK_SKILL_GRUPCDID != -1 && roleQuickUse.QUICK_SKILL_GRUPCDID == otherUse.QUICK_SKILL_GRUPCDID) {
                                    final int grupCD = this.getGrupCD(roleQuickUse.QUICK_SKILL_GRUPCDID);
                                    // A running cooldown is only ever lengthened. It is replaced
                                    // only when its remaining time is shorter than the group
                                    // value. With CD 3000 and CDTIME 2500, 500 remain: a group CD
                                    // of 1000 restarts it as CD 1000, CDTIME 0, while a group CD
                                    // of 400 leaves it alone.
                                    if (otherUse.QUICK_SKILL_CD - otherUse.QUICK_SKILL_CDTIME < grupCD) {
                                        otherUse.QUICK_SKILL_CD = grupCD;
                                        otherUse.QUICK_SKILL_CDTIME = 0;
                                        this.setSkillActive(other);
                                    }
                                }
                            }
                            else if (otherUse.QUICK_SKILL_CDTIME >= otherUse.QUICK_SKILL_CD) {
                                if (otherUse.QUICK_SKILL_BOOLEAN_COMMCD != 0) {
                                    if (otherUse.QUICK_SKILL_GRUPCDID != -1) {
                                        if (roleQuickUse.QUICK_SKILL_GRUPCDID == otherUse.QUICK_SKILL_GRUPCDID) {
                                            int commonalityCD;
                                            // When both skills use the common cooldown and share a
                                            // group, the longer of commonalityCD and the group
                                            // cooldown applies. With 1500 and a group value of
                                            // 2000, 2000 is used.
                                            if (GameWorld.commonalityCD > this.getGrupCD(roleQuickUse.QUICK_SKILL_GRUPCDID)) {
                                                commonalityCD = GameWorld.commonalityCD;
                                            }
                                            else {
                                                commonalityCD = this.getGrupCD(roleQuickUse.QUICK_SKILL_GRUPCDID);
                                            }
                                            if (otherUse.QUICK_SKILL_CD - otherUse.QUICK_SKILL_CDTIME < commonalityCD) {
                                                otherUse.QUICK_SKILL_CD = commonalityCD;
                                                otherUse.QUICK_SKILL_CDTIME = 0;
                                                this.setSkillActive(other);
                                            }
                                        }
                                        else if (otherUse.QUICK_SKILL_CD - otherUse.QUICK_SKILL_CDTIME < GameWorld.commonalityCD) {
                                            otherUse.QUICK_SKILL_CD = GameWorld.commonalityCD;
                                            otherUse.QUICK_SKILL_CDTIME = 0;
                                            this.setSkillActive(other);
                                        }
                                    }
                                    else if (otherUse.QUICK_SKILL_CD - otherUse.QUICK_SKILL_CDTIME < GameWorld.commonalityCD) {
                                        // If commonalityCD has been set to 0, 1500 is used
                                        // instead.
                                        otherUse.QUICK_SKILL_CD = ((GameWorld.commonalityCD != 0) ? GameWorld.commonalityCD : 1500);
                                        otherUse.QUICK_SKILL_CDTIME = 0;
                                        this.setSkillActive(other);
                                    }
                                }
                                else if (otherUse.QUICK_SKILL_GRUPCDID != -1 && roleQuickUse.QUICK_SKILL_GRUPCDID == otherUse.QUICK_SKILL_GRUPCDID) {
                                    otherUse.QUICK_SKILL_CD = this.getGrupCD(roleQuickUse.QUICK_SKILL_GRUPCDID);
                                    otherUse.QUICK_SKILL_CDTIME = 0;
                                    this.setSkillActive(other);
                                }
                            }
                            else if (otherUse.QUICK_SKILL_BOOLEAN_COMMCD != 0) {
                                if (otherUse.QUICK_SKILL_GRUPCDID != -1) {
                                    if (roleQuickUse.QUICK_SKILL_GRUPCDID == otherUse.QUICK_SKILL_GRUPCDID) {
                                        int sharedCD;
                                        if (GameWorld.commonalityCD > this.getGrupCD(roleQuickUse.QUICK_SKILL_GRUPCDID)) {
                                            sharedCD = GameWorld.commonalityCD;
                                        }
                                        else {
                                            sharedCD = this.getGrupCD(roleQuickUse.QUICK_SKILL_GRUPCDID);
                                        }
                                        if (otherUse.QUICK_SKILL_CD - otherUse.QUICK_SKILL_CDTIME < sharedCD) {
                                            otherUse.QUICK_SKILL_CD = sharedCD;
                                            otherUse.QUICK_SKILL_CDTIME = 0;
                                            this.setSkillActive(other);
                                        }
                                    }
                                    else if (otherUse.QUICK_SKILL_CD - otherUse.QUICK_SKILL_CDTIME < GameWorld.commonalityCD) {
                                        otherUse.QUICK_SKILL_CD = GameWorld.commonalityCD;
                                        otherUse.QUICK_SKILL_CDTIME = 0;
                                        this.setSkillActive(other);
                                    }
                                }
                                else if (otherUse.QUICK_SKILL_CD - otherUse.QUICK_SKILL_CDTIME < GameWorld.commonalityCD) {
                                    otherUse.QUICK_SKILL_CD = GameWorld.commonalityCD;
                                    otherUse.QUICK_SKILL_CDTIME = 0;
                                    this.setSkillActive(other);
                                }
                            }
                            else if (otherUse.QUICK_SKILL_GRUPCDID != -1 && roleQuickUse.QUICK_SKILL_GRUPCDID == otherUse.QUICK_SKILL_GRUPCDID) {
                                final int groupCD = this.getGrupCD(roleQuickUse.QUICK_SKILL_GRUPCDID);
                                if (otherUse.QUICK_SKILL_CD - otherUse.QUICK_SKILL_CDTIME < groupCD) {
                                    otherUse.QUICK_SKILL_CD = groupCD;
                                    otherUse.QUICK_SKILL_CDTIME = 0;
                                    this.setSkillActive(other);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Appends every sprite in range that fits targetMode to effectData.target and never clears it.
     * Mode 1 keeps canHit 0, 2 keeps canHit 1, 3 keeps all, 4 keeps team members only, and any
     * other mode adds nothing. NPCs are added only for modes 2 and 3.
     */
    private void setEffectSprites(final byte targetMode, final short radius, final int aroundUser, final GBaseSprite center, final RoleSkillEffectData effectData, final byte includeCenter) {
        final Enumeration users = this.scene.users.elements();
        while (users.hasMoreElements()) {
            final GSprite gSprite = (GSprite)users.nextElement();
            if (gSprite != center || includeCenter != 0) {
                if (gSprite.visibleReady) {
                    // With aroundUser above 0, the range is CANVAS_HH around the player, and
                    // radius and the center's position are ignored; center may then be null.
                    // Players need visibleReady, and the center is included only when
                    // includeCenter is non-zero.
                    if (aroundUser > 0) {
                        if (!Util.testInterRound(gSprite.mapX, gSprite.mapY, this.user.mapX, this.user.mapY, Defaults.CANVAS_HH)) {
                            continue;
                        }
                    }
                    else if (!Util.testInterRound(gSprite.mapX, gSprite.mapY, center.mapX, center.mapY, radius)) {
                        continue;
                    }
                    if (targetMode == 4) {
                        if (!this.teamList.containsKey(gSprite.id)) {
                            continue;
                        }
                        effectData.target.addElement(gSprite);
                    }
                    else if (targetMode == 1) {
                        if (gSprite.canHit != 0) {
                            continue;
                        }
                        effectData.target.addElement(gSprite);
                    }
                    else if (targetMode == 2) {
                        if (gSprite.canHit != 1) {
                            continue;
                        }
                        effectData.target.addElement(gSprite);
                    }
                    else {
                        if (targetMode != 3) {
                            continue;
                        }
                        effectData.target.addElement(gSprite);
                    }
                }
            }
        }
        final Enumeration npcs = this.scene.npcs.elements();
        while (npcs.hasMoreElements()) {
            final GSprite npcSprite = (GSprite)npcs.nextElement();
            // The center is always left out of the NPC pass. visibleReady is tested only in the
            // radius branch.
            if (npcSprite != center) {
                if (aroundUser > 0) {
                    if (!Util.testInterRound(npcSprite.mapX, npcSprite.mapY, this.user.mapX, this.user.mapY, Defaults.CANVAS_HH)) {
                        continue;
                    }
                }
                else if (!Util.testInterRound(npcSprite.mapX, npcSprite.mapY, center.mapX, center.mapY, radius) || !npcSprite.visibleReady) {
                    continue;
                }
                if (targetMode == 2) {
                    if (npcSprite.canHit != 1) {
                        continue;
                    }
                    effectData.target.addElement(npcSprite);
                }
                else {
                    if (targetMode != 3) {
                        continue;
                    }
                    effectData.target.addElement(npcSprite);
                }
            }
        }
    }
    
    private void setFightAttrbuite(final int row, final int propIndex) {
        // Rows 0 to 4 show the change in parentheses after the value. Later rows show only the
        // value and mark the change by colour: colour 2 for negative, 1 for positive, 3 for none,
        // 0 for the label.
        if (row < 5) {
            this.StringFightAtrrbuite[row][0] = this.atrrbuiteStringFightName[propIndex];
            this.StringFightAtrrbuiteColor[row][0] = Defaults.StringFightAtrrbuiteColor[0];
            final String[][] stringFightAtrrbuite = this.StringFightAtrrbuite;
            stringFightAtrrbuite[row][1] = "：" + UtilString.getPercentageString(this.user.atrribuiteHash1[propIndex], ClientConstants.SPRITE_PROP_VALUETYPE[propIndex][0], ClientConstants.SPRITE_PROP_VALUETYPE[propIndex][1]);
            this.StringFightAtrrbuiteColor[row][1] = Defaults.StringFightAtrrbuiteColor[0];
            if (this.user.atrribuiteHash2[propIndex] < 0) {
                this.StringFightAtrrbuiteColor[row][1] = Defaults.StringFightAtrrbuiteColor[2];
                final StringBuilder builder = new StringBuilder();
                final String[][] fightText = this.StringFightAtrrbuite;
                final StringBuilder head = builder.append(fightText[row][1]).append("(");
                String sign;
                if (this.user.atrribuiteHash2[propIndex] > 0) {
                    sign = "+";
                }
                else {
                    sign = "-";
                }
                fightText[row][1] = head.append(sign).append(UtilString.getPercentageString(this.user.atrribuiteHash2[propIndex], ClientConstants.SPRITE_PROP_VALUETYPE[propIndex][0], ClientConstants.SPRITE_PROP_VALUETYPE[propIndex][1])).append(")").toString();
            }
            else if (this.user.atrribuiteHash2[propIndex] > 0) {
                this.StringFightAtrrbuiteColor[row][1] = Defaults.StringFightAtrrbuiteColor[1];
                final StringBuilder builder = new StringBuilder();
                String[] rowText = this.StringFightAtrrbuite[row];
                final StringBuilder head = builder.append(rowText[1]).append("(");
                String sign;
                if (this.user.atrribuiteHash2[propIndex] > 0) {
                    sign = "+";
                }
                else {
                    sign = "-";
                }
                rowText[1] = head.append(sign).append(UtilString.getPercentageString(this.user.atrribuiteHash2[propIndex], ClientConstants.SPRITE_PROP_VALUETYPE[propIndex][0], ClientConstants.SPRITE_PROP_VALUETYPE[propIndex][1])).append(")").toString();
            }
            else {
                this.StringFightAtrrbuiteColor[row][1] = Defaults.StringFightAtrrbuiteColor[3];
            }
        }
        else {
            this.StringFightAtrrbuite[row][0] = this.atrrbuiteStringFightName[propIndex];
            this.StringFightAtrrbuiteColor[row][0] = Defaults.StringFightAtrrbuiteColor[0];
            final String[][] fightText = this.StringFightAtrrbuite;
            fightText[row][1] = "：" + UtilString.getPercentageString(this.user.atrribuiteHash1[propIndex], ClientConstants.SPRITE_PROP_VALUETYPE[propIndex][0], ClientConstants.SPRITE_PROP_VALUETYPE[propIndex][1]);
            if (this.user.atrribuiteHash2[propIndex] < 0) {
                this.StringFightAtrrbuiteColor[row][1] = Defaults.StringFightAtrrbuiteColor[2];
            }
            else if (this.user.atrribuiteHash2[propIndex] > 0) {
                this.StringFightAtrrbuiteColor[row][1] = Defaults.StringFightAtrrbuiteColor[1];
            }
            else {
                this.StringFightAtrrbuiteColor[row][1] = Defaults.StringFightAtrrbuiteColor[3];
            }
        }
    }
    
    private void setGrupCD(final int groupId, final int cd) {
        // The first cooldown stored for a group wins, and later calls for the same id are ignored.
        // Keys and values are decimal strings, so setGrupCD(3, 800) followed by setGrupCD(3, 1200)
        // keeps "800".
        if (!this.grupCD.containsKey(String.valueOf(groupId))) {
            this.grupCD.put(String.valueOf(groupId), String.valueOf(cd));
        }
    }
    
    private final void setNPCFunctionFlag(final int npcId, final byte[] flags) {
        // -1 means no NPC. A scene NPC takes precedence over an outer one with the same id, and
        // the list entry is updated even if neither is found.
        if (npcId == -1) {
            return;
        }
        final String key = String.valueOf(npcId);
        final GNPC npc = (GNPC)this.scene.npcs.get(key);
        if (npc == null) {
            final GOuterSprite outerSprite = (GOuterSprite)this.scene.outerNpcs.get(key);
            if (outerSprite != null) {
                outerSprite.setFlag(flags);
            }
        }
        else {
            npc.setFlag(flags);
        }
        NpcList npcList = null;
        for (byte index = 0; index < this.npcListInScene.size(); ++index) {
            final NpcList candidate = (NpcList)this.npcListInScene.elementAt(index);
            if (candidate.NpcListId == npcId) {
                npcList = candidate;
                break;
            }
        }
        if (npcList == null) {
            return;
        }
        // A null flag array clears the entry. A non-null array must hold at least one flag, since
        // flags[0] is read below.
        if (flags == null) {
            npcList.NpcListFlag = -1;
            npcList.NpcListFunctionName = "";
            return;
        }
        for (byte k = 0; k < flags.length; ++k) {
            // Later flags with a non-empty short name overwrite earlier ones, so the last such
            // flag names the function.
            if (flags[k] >= 0 && flags[k] < ClientConstants.NPC_FLAG_NAMES.length) {
                final String npcShortName = ClientConstants.getNPCShortName(flags[k]);
                if (!npcShortName.equals("")) {
                    npcList.NpcListFunctionName = "[" + npcShortName + "]";
                }
            }
            if (flags[k] == 45) {
                npcList.NpcListFlag = 5;
            }
        }
        npcList.NpcListFlag = -1;
        // Only a first flag of 2 or less is kept as NpcListFlag; any other leaves -1.
        if (flags[0] <= 2) {
            npcList.NpcListFlag = flags[0];
        }
    }
    
    private void setSkillActive(final byte slot) {
        if (testQuickAction(this.quickUse1[slot]) == 0) {
            final RoleQuickUse roleQuickUse = (RoleQuickUse)this.quickUse1[slot];
            // ACTIVE becomes 3 while a cooldown is set, and 0 when CD is 0 or less. Slots not
            // holding a skill are left untouched.
            if (roleQuickUse.QUICK_SKILL_CD > 0) {
                roleQuickUse.QUICK_SKILL_ACTIVE = 3;
            }
            else {
                roleQuickUse.QUICK_SKILL_ACTIVE = 0;
            }
        }
    }
    
    static {
        GameWorld.ONLOADING = 1;
        // This is the default shared cooldown. setCDAfterSkillUse also falls back to 1500 when it
        // is 0.
        GameWorld.commonalityCD = 1500;
    }
    
    class NpcList
    {
        short NpcListXInMap;
        short NpcListYInMap;
        String NpcListNameInMap;
        String NpcListFunctionName;
        int NpcListId;
        byte NpcListFlag;
    }
}
