package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Hashtable;
import javax.microedition.lcdui.VnNet;

/**
 * Holds client game state and parses server records from readBuffer. Each read method consumes
 * fields in a fixed order, so skipping or reordering one read shifts every later field.
 */
public class GameWorld {
    // ==================== 技能快捷栏 ====================

    /** 每个技能槽的当前快捷动作 */
    public QuickAction[] quickUse1 = new QuickAction[23];
    /** 普通攻击快捷动作 */
    public RoleQuickUse normalAttack;

    // ==================== NPC 技能列表 ====================

    /** NPC 可授予的技能 IDs */
    public int[] npcSkillID;
    /** NPC 可授予的技能名称 */
    public String[] npcSkillName;
    /** NPC 可授予技能的等级 */
    public byte[] npcSkillLevel;
    /** NPC 技能标志 (为 1 时附带错误字符串) */
    public byte[] npcSkillFlag;
    /** NPC 技能升级所需金币 */
    public int[] npcSkillNeedMoney;
    /** NPC 技能升级所需等级 */
    public int[] npcSkillNeedLevel;
    /** NPC 技能最大等级 */
    public int[] npcSkillmaxLvl;
    /** NPC 技能图标 IDs */
    public short[] npcSkillIconId;
    /** NPC 技能动作类型 */
    public byte[] npcSkillActionType;
    /** NPC 技能错误字符串 */
    public String[] npcSkillErr;

    // ==================== 物品悬浮提示 ====================

    /** 物品图标缓存 */
    public static Hashtable iconHash = new Hashtable();

    /** 由移动速度换算出的临时值 */
    public int speedtemp;

    /** 公共技能冷却时间 */
    public static int commonalityCD = 1500;

    /** 是否正在显示装备详细信息 */
    public boolean isOutFitDetail;

    /** 任务物品显示图标ID */
    public int questGoodsShowIntroIconId;

    /** 任务物品显示颜色ID */
    public int questGoodsShowIntroColor;

    /** 装备介绍显示索引的最大值 */
    public byte showEquipmentIntroIndexMax;

    String name;
    Pack pack = new Pack();
    GUser user = new GUser();
    /** 死亡菜单选项文字 */
    String[] userDeathMenu;
    /** 死亡菜单选项 ID */
    byte[] userDeathMenuId;
    /** 死亡提示标题 */
    String StringDeathTitle;
    /**
     * One row per detail index, with [0] the icon ID and [1] the color. It must hold a row for
     * every index passed to the outfit detail readers.
     */
    int[][] introColor;
    public GameScreen screen;
    /**
     * A shared cursor for all read methods. Each method expects it to sit at the start of its
     * record.
     */
    public IoBuffer readBuffer;

    // ==================== 读取NPC技能列表 ====================

    /**
     * 功能：读取NPC可授予的技能列表
     *
     * @param count NPC技能数量
     */
    private void readNpcSkillList(byte count) {
        // A count of zero or less returns before any read, so the arrays from the previous list
        // stay in place.
        if (count <= 0) return;

        npcSkillID = new int[count];
        npcSkillName = new String[count];
        npcSkillLevel = new byte[count];
        npcSkillFlag = new byte[count];
        npcSkillNeedMoney = new int[count];
        npcSkillNeedLevel = new int[count];
        npcSkillmaxLvl = new int[count];
        npcSkillIconId = new short[count];
        npcSkillActionType = new byte[count];
        npcSkillErr = new String[count];

        for (int i = 0; i < count; i++) {
            npcSkillID[i] = readBuffer.getInt();
            npcSkillName[i] = readBuffer.getString();
            npcSkillLevel[i] = readBuffer.getByte();
            npcSkillFlag[i] = readBuffer.getByte();
            npcSkillNeedMoney[i] = readBuffer.getInt();
            npcSkillNeedLevel[i] = readBuffer.getInt();
            npcSkillmaxLvl[i] = readBuffer.getInt();
            npcSkillIconId[i] = readBuffer.getShort();
            npcSkillActionType[i] = readBuffer.getByte();
            // The error string is on the wire only when the flag is 1. Otherwise npcSkillErr[i]
            // stays null.
            if (npcSkillFlag[i] == 1) {
                npcSkillErr[i] = readBuffer.getString();
            }
        }
    }

    // ==================== 读取装备详细信息 ====================

    /**
     * 功能：读取装备的详细信息
     *
     * @param type 装备类型 (0=普通, 1=强化, 2=精炼)
     */
    private void readOutFitDetail(byte type) {
        isOutFitDetail = true;
        byte count = readBuffer.getByte();
        // The per-item buffers are sized before the reads fill them. The lines are generated from
        // them afterwards, and only then are the buffers released.
        initTempGoodsDetail(count);
        for (byte i = 0; i < count; i++) {
            // A type outside 0 to 2 reads nothing per item.
            switch (type) {
                case 0:
                    readTempOutFitDetail(i);
                    break;
                case 1:
                    readTempStrongOutFitDetail(i);
                    break;
                case 2:
                    readTempRefiningOutFitDetail(i);
                    break;
            }
        }
        generateOutFitDetail(count);
        releaseTempOutFitDetail(count);
        // Only the plain detail, type 0, opens the intro view. Strengthen and refine details leave
        // it hidden.
        screen.showIntro = type == 0;
        showEquipmentIntroIndexMax = getShowEquipmentIntroIndex();
    }

    // ==================== 装备特殊效果列表读取 ====================

    /**
     * 功能：读取装备特殊效果列表
     *
     * @param roleId  角色对象 (为 null 时只读取不记录)
     * @param bagType 特殊效果状态列表的索引 (-1 表示不记录)
     * @param hasData 是否有数据
     */
    private void readOutfitSpecialEffectDataList(GUser roleId, byte bagType, byte hasData) {
        // The list is cleared and filled only when a role and an index other than -1 are both
        // given. Entries are still read otherwise, so the buffer keeps its position.
        if (roleId != null && bagType != -1) {
            roleId.outfitSEState[bagType].removeAllElements();
        }

        if (hasData != 0) {
            byte count = readBuffer.getByte();
            for (byte i = 0; i < count; i++) {
                short[] effectData = new short[4];
                effectData[0] = readBuffer.getShort();
                // An ID of -1 ends the entry after its two bytes, and the other slots stay 0. Slot
                // 3 is never filled here, and slot 2 holds a sign-extended byte.
                if (effectData[0] != -1) {
                    effectData[1] = readBuffer.getShort();
                    effectData[2] = (short) readBuffer.getByte();
                }
                if (roleId != null && bagType != -1) {
                    roleId.outfitSEState[bagType].addElement(effectData);
                }
            }
        }
    }

    // ==================== 奖励数据读取 ====================

    /**
     * 功能：读取奖励数据
     */
    private void readRewardData() {
        // Each set bit adds one field, and the fields arrive in ascending bit order. The order of
        // these checks must match the wire layout.
        byte rewardFlag = readBuffer.getByte();

        if ((rewardFlag & 1) > 0) {
            user.money = readBuffer.getLong();
        }

        if ((rewardFlag & 2) > 0) {
            fuctionReadGoodsListForAlert();
        }

        if ((rewardFlag & 4) > 0) {
            long expValue = readBuffer.getLong();
            // When bit 8 is also set, the level-up block below shows its own exp popup, so the
            // difference popup is skipped. The difference is taken before setExp: an old 900 and a
            // new 1000 show 100.
            if ((rewardFlag & 8) <= 0) {
                user.setExpUp(expValue - user.getExp(), 0, user.mapX, user.mapY);
            }
            user.setExp(expValue);
        }

        if ((rewardFlag & 8) > 0) {
            user.grade = readBuffer.getShort();
            user.setNextExp(readBuffer.getLong());
            user.attr_baseHP = user.maxHp = readBuffer.getInt();
            user.resetCastPoint(readBuffer.getInt());
            user.canUsedPoint = (short) readBuffer.getUnsignedByte();
            user.setExpUp((short) (readBuffer.getShort()), 0, user.mapX, user.mapY);
            // The level-up effect is placed above the user, at mapY minus the height by2 - by1.
            user.onLevelUp(user.grade, user.mapX, (short) (user.mapY - (user.by2 - user.by1)));
        }

        if ((rewardFlag & 0x20) > 0) {
            user.gangHonor = readBuffer.getInt();
        }

        if ((rewardFlag & 0x40) > 0) {
            user.nationHonor = readBuffer.getInt();
        }

        // rewardFlag is a byte and is sign-extended before the mask. The result is nonzero only
        // when bit 0x80 is set: 0x81 becomes 0xFFFFFF81, and masking with 0xFF80 leaves 0xFF80.
        if ((rewardFlag & 0xFF80) > 0) {
            user.goldCoin = readBuffer.getInt();
        }
    }

    // ==================== 角色死亡信息 ====================

    /**
     * 功能：读取角色死亡信息
     */
    private void readRoleDeath() {
        StringDeathTitle = readBuffer.getString();
        byte count = readBuffer.getByte();
        // The previous menu is replaced outright. A negative count throws
        // NegativeArraySizeException.
        userDeathMenu = new String[count];
        userDeathMenuId = new byte[count];
        for (byte i = 0; i < count; i++) {
            // Each entry is its ID first, then its text.
            userDeathMenuId[i] = readBuffer.getByte();
            userDeathMenu[i] = readBuffer.getString();
        }
    }

    // ==================== 角色特殊效果消息 ====================

    /**
     * 功能：读取角色特殊效果消息
     *
     * @param role 角色对象
     */
    private void readRoleGasESMessage(GUser role) {
        role.fateSEState.removeAllElements();
        byte count = readBuffer.getByte();
        for (byte i = 0; i < count; i++) {
            short tempId = readBuffer.getShort();
            // An entry with ID -1 has no further bytes. Other entries carry a value and one byte,
            // which is read and dropped so the next entry starts in the right place.
            if (tempId != -1) {
                short[] effectData = new short[2];
                effectData[0] = tempId;
                short value = readBuffer.getShort();
                readBuffer.getByte();
                effectData[0] = tempId;
                effectData[1] = value;
                role.fateSEState.addElement(effectData);
            }
        }
    }

    // ==================== 角色快捷动作读取 ====================

    /**
     * 功能：读取角色快捷动作
     *
     * @param userView1 未使用
     * @param roleId    快捷栏槽位索引
     */
    private QuickAction readRoleQuickAction(boolean userView1, byte roleId) {
        byte type = readBuffer.getByte();
        QuickAction quickAction;

        // Type -1 is an empty slot and nothing more is read. Types 3 and 4 carry only a skill ID
        // and an icon. Types 0 to 2 and 5 carry the full skill record. Any other type gives an
        // empty action without reading further.
        if (type == -1) {
            quickAction = new QuickAction();
        } else if (type < 0 || type > 2) {
            if (type == 3 || type == 4) {
                quickAction = new QuickAction();
                quickAction.type = type;
                quickAction.canUse = 1;
                quickAction.QUICK_SKILL_ID = this.readBuffer.getInt();
                quickAction.QUICK_SKILL_ICONID = this.readBuffer.getShort();
            } else if (type == 5) {
                RoleQuickUse rqu = new RoleQuickUse();
                rqu.type = type;
                rqu.canUse = 1;
                rqu.QUICK_SKILL_ID = this.readBuffer.getInt();
                // Bit 0 is hit-or-safe, bit 1 is cannot-use-while-attacking, bit 2 is buff and bit
                // 3 is common cooldown. For example 0x0B gives 1, 1, false, 1.
                int nOtherFlags = this.readBuffer.getByte();
                rqu.QUICK_SKILL_eff_hitOrSafe = (byte) (nOtherFlags & 1);
                rqu.QUICK_SKILL_cannotUseWhenAttack = (byte) ((nOtherFlags & 2) >> 1);
                rqu.QUICK_SKILL_IsBuff = (nOtherFlags & 4) != 0;
                rqu.QUICK_SKILL_BOOLEAN_COMMCD = (byte) ((nOtherFlags & 8) >> 3);
                rqu.QUICK_SKILL_self_type = this.readBuffer.getByte();
                rqu.QUICK_SKILL_MiscSkill_ID = this.readBuffer.getShort();
                rqu.QUICK_SKILL_LEADCD = this.readBuffer.getInt();
                rqu.QUICK_SKILL_CDFINAL = this.readBuffer.getInt();
                rqu.QUICK_SKILL_ICONID = this.readBuffer.getShort();
                rqu.QUICK_OTHOR_ICONID = this.readBuffer.getShort();
                if (rqu.QUICK_OTHOR_ICONID != -1) {
                    rqu.QUICK_SKILL_ICONID = rqu.QUICK_OTHOR_ICONID;
                }
                rqu.QUICK_SKILL_castRadius = this.readBuffer.getShort();
                rqu.QUICK_SKILL_consumeCastPoint = this.readBuffer.getShort();
                rqu.QUICK_SKILL_consumeHP = this.readBuffer.getShort();
                // The low nibble is the target limit and the high nibble the affect limit, so 0x32
                // gives 2 and 3. The mask after the shift drops the sign bits a negative byte
                // brings.
                byte nFlags = this.readBuffer.getByte();
                rqu.QUICK_SKILL_targetLimit = (byte) (nFlags & 0xF);
                rqu.QUICK_SKILL_affectLimit = (byte) ((nFlags >> 4) & 0xF);
                rqu.QUICK_SKILL_affectRadius = this.readBuffer.getShort();
                rqu.QUICK_SKILL_aroundRadius = this.readBuffer.getByte();
                rqu.QUICK_SKILL_GRUPCDID = this.readBuffer.getByte();
                rqu.QUICK_SKILL_CD = rqu.QUICK_SKILL_CDFINAL;
                rqu.QUICK_SKILL_CDTIME = this.readBuffer.getInt();
                // A -1 from the server means no cooldown is running. Setting CDTIME equal to CD
                // marks the skill as ready, which the carry-over check below treats as not
                // cooling.
                if (rqu.QUICK_SKILL_CDTIME == -1) {
                    rqu.QUICK_SKILL_CDTIME = rqu.QUICK_SKILL_CD;
                }
                if (rqu.QUICK_SKILL_GRUPCDID != -1) {
                    // 设置技能组CD
                    setGrupCD(rqu.QUICK_SKILL_GRUPCDID, rqu.QUICK_SKILL_CDFINAL);
                }
                rqu.skillEffect = new RoleSkillEffectData((byte) 0);
                rqu.skillEffect.init(this.readBuffer);
                byte nWuXianNum = this.readBuffer.getByte();
                if (nWuXianNum > 0) {
                    byte[] pWuXian = new byte[nWuXianNum];
                    for (byte i = 0; i < nWuXianNum; i++) {
                        pWuXian[i] = this.readBuffer.getByte();
                    }
                    rqu.setWuQiXianZhi(pWuXian);
                }
                byte nJobNum = this.readBuffer.getByte();
                if (nJobNum > 0) {
                    byte[] p = new byte[nJobNum];
                    for (byte i = 0; i < nJobNum; i++) {
                        p[i] = this.readBuffer.getByte();
                    }
                    rqu.setJobXianZhi(p);
                }
                rqu.QUICK_SKILL_Move = this.readBuffer.getByte();
                if (rqu.QUICK_SKILL_Move == 1) {
                    rqu.Skill_Move_Dis = this.readBuffer.getShort();
                    rqu.setMoveOrLimit(this.readBuffer.getByte());
                }
                rqu.QUICK_SKILL_RestCD = this.readBuffer.getByte();
                if (rqu.QUICK_SKILL_RestCD == 1) {
                    rqu.QUICK_SKILL_RestCD_Type = this.readBuffer.getByte();
                    byte cdNum = this.readBuffer.getByte();
                    rqu.QUICK_SKILL_RestCD_List = new short[cdNum];
                    byte i = 0;
                    while (true) {
                        if (i >= cdNum) {
                            break;
                        }
                        // A RestCD_Type of 0 means each entry is a short on the wire. Any other
                        // value means single bytes, which are sign-extended to short.
                        if (rqu.QUICK_SKILL_RestCD_Type == 0) {
                            rqu.QUICK_SKILL_RestCD_List[i] = this.readBuffer.getShort();
                        } else {
                            rqu.QUICK_SKILL_RestCD_List[i] = (short) this.readBuffer.getByte();
                        }
                        i = (byte) (i + 1);
                    }
                }

                // 保持原有的冷却时间
                byte quickSkillType = (byte) quickUse1[roleId].type;
                // The old slot's timers carry over only when it holds the same kind and the same
                // skill ID. Because the types match, the cast to RoleQuickUse holds.
                // quickUse1[roleId] must already be non-null, since its type is read here, and
                // roleId must be within 0 to 22.
                if (quickSkillType == rqu.type && quickSkillType != -1 && quickUse1[roleId].QUICK_SKILL_ID == rqu.QUICK_SKILL_ID) {
                    RoleQuickUse pRoleQ = (RoleQuickUse) quickUse1[roleId];
                    rqu.QUICK_SKILL_ACTIVE = pRoleQ.QUICK_SKILL_ACTIVE;
                    rqu.QUICK_SKILL_LEADTIME = pRoleQ.QUICK_SKILL_LEADTIME;
                    // A CDTIME below CD means the old slot was still cooling down. That progress
                    // is kept, and the smaller of the two totals wins: an old slot at 1200 of 3000
                    // with a new total of 4000 ends up at 1200 of 3000.
                    if (pRoleQ.QUICK_SKILL_CDTIME < pRoleQ.QUICK_SKILL_CD) {
                        if (pRoleQ.QUICK_SKILL_CD < rqu.QUICK_SKILL_CD) {
                            rqu.QUICK_SKILL_CD = pRoleQ.QUICK_SKILL_CD;
                        }
                        rqu.QUICK_SKILL_CDTIME = pRoleQ.QUICK_SKILL_CDTIME;
                    }
                }
                quickAction = rqu;
            } else {
                quickAction = new QuickAction();
            }
        } else {
            RoleQuickUse rqu = new RoleQuickUse();
            rqu.type = type;
            rqu.canUse = 1;
            rqu.QUICK_SKILL_ID = this.readBuffer.getInt();
            int nOtherFlags = this.readBuffer.getByte();
            rqu.QUICK_SKILL_eff_hitOrSafe = (byte) (nOtherFlags & 1);
            rqu.QUICK_SKILL_cannotUseWhenAttack = (byte) ((nOtherFlags & 2) >> 1);
            rqu.QUICK_SKILL_IsBuff = (nOtherFlags & 4) != 0;
            rqu.QUICK_SKILL_BOOLEAN_COMMCD = (byte) ((nOtherFlags & 8) >> 3);
            rqu.QUICK_SKILL_self_type = this.readBuffer.getByte();
            rqu.QUICK_SKILL_MiscSkill_ID = this.readBuffer.getShort();
            rqu.QUICK_SKILL_LEADCD = this.readBuffer.getInt();
            rqu.QUICK_SKILL_CDFINAL = this.readBuffer.getInt();
            rqu.QUICK_SKILL_ICONID = this.readBuffer.getShort();
            if (type == 5) {
                rqu.QUICK_OTHOR_ICONID = this.readBuffer.getShort();
                if (rqu.QUICK_OTHOR_ICONID != -1) {
                    rqu.QUICK_SKILL_ICONID = rqu.QUICK_OTHOR_ICONID;
                }
            }
            rqu.QUICK_SKILL_castRadius = this.readBuffer.getShort();
            rqu.QUICK_SKILL_consumeCastPoint = this.readBuffer.getShort();
            rqu.QUICK_SKILL_consumeHP = this.readBuffer.getShort();
            byte nFlags = this.readBuffer.getByte();
            rqu.QUICK_SKILL_targetLimit = (byte) (nFlags & 0xF);
            rqu.QUICK_SKILL_affectLimit = (byte) ((nFlags >> 4) & 0xF);
            rqu.QUICK_SKILL_affectRadius = this.readBuffer.getShort();
            rqu.QUICK_SKILL_aroundRadius = this.readBuffer.getByte();
            rqu.QUICK_SKILL_GRUPCDID = this.readBuffer.getByte();
            rqu.QUICK_SKILL_CD = rqu.QUICK_SKILL_CDFINAL;
            rqu.QUICK_SKILL_CDTIME = this.readBuffer.getInt();
            // -1 means no cooldown is running; CDTIME equal to CD is the ready state.
            if (rqu.QUICK_SKILL_CDTIME == -1) {
                rqu.QUICK_SKILL_CDTIME = rqu.QUICK_SKILL_CD;
            }
            if (rqu.QUICK_SKILL_GRUPCDID != -1) {
                // 设置技能组CD
                setGrupCD(rqu.QUICK_SKILL_GRUPCDID, rqu.QUICK_SKILL_CDFINAL);
            }
            rqu.skillEffect = new RoleSkillEffectData((byte) 0);
            rqu.skillEffect.init(this.readBuffer);
            byte nWuXianNum = this.readBuffer.getByte();
            if (nWuXianNum > 0) {
                byte[] pWuXian = new byte[nWuXianNum];
                for (byte i = 0; i < nWuXianNum; i++) {
                    pWuXian[i] = this.readBuffer.getByte();
                }
                rqu.setWuQiXianZhi(pWuXian);
            }
            byte nJobNum = this.readBuffer.getByte();
            if (nJobNum > 0) {
                byte[] p = new byte[nJobNum];
                for (byte i = 0; i < nJobNum; i++) {
                    p[i] = this.readBuffer.getByte();
                }
                rqu.setJobXianZhi(p);
            }
            rqu.QUICK_SKILL_Move = this.readBuffer.getByte();
            if (rqu.QUICK_SKILL_Move == 1) {
                rqu.Skill_Move_Dis = this.readBuffer.getShort();
                rqu.setMoveOrLimit(this.readBuffer.getByte());
            }
            rqu.QUICK_SKILL_RestCD = this.readBuffer.getByte();
            if (rqu.QUICK_SKILL_RestCD == 1) {
                rqu.QUICK_SKILL_RestCD_Type = this.readBuffer.getByte();
                byte cdNum = this.readBuffer.getByte();
                rqu.QUICK_SKILL_RestCD_List = new short[cdNum];
                byte i = 0;
                while (true) {
                    if (i >= cdNum) {
                        break;
                    }
                    if (rqu.QUICK_SKILL_RestCD_Type == 0) {
                        rqu.QUICK_SKILL_RestCD_List[i] = this.readBuffer.getShort();
                    } else {
                        rqu.QUICK_SKILL_RestCD_List[i] = (short) this.readBuffer.getByte();
                    }
                    i = (byte) (i + 1);
                }
            }

            // 保持原有的冷却时间
            byte quickSkillType = (byte) quickUse1[roleId].type;
            // Same carry-over rule as in the type 5 branch: matching kind and skill ID keep the
            // active flag, the lead time and any running cooldown.
            if (quickSkillType == rqu.type && quickSkillType != -1 && quickUse1[roleId].QUICK_SKILL_ID == rqu.QUICK_SKILL_ID) {
                RoleQuickUse pRoleQ = (RoleQuickUse) quickUse1[roleId];
                rqu.QUICK_SKILL_ACTIVE = pRoleQ.QUICK_SKILL_ACTIVE;
                rqu.QUICK_SKILL_LEADTIME = pRoleQ.QUICK_SKILL_LEADTIME;
                if (pRoleQ.QUICK_SKILL_CDTIME < pRoleQ.QUICK_SKILL_CD) {
                    if (pRoleQ.QUICK_SKILL_CD < rqu.QUICK_SKILL_CD) {
                        rqu.QUICK_SKILL_CD = pRoleQ.QUICK_SKILL_CD;
                    }
                    rqu.QUICK_SKILL_CDTIME = pRoleQ.QUICK_SKILL_CDTIME;
                }
            }
            quickAction = rqu;
        }
        return quickAction;
    }

    // ==================== 精灵属性更新 ====================

    /**
     * 功能：读取精灵属性更新
     *
     * @param role     精灵对象
     * @param identity 精灵类型 (3 表示玩家角色, 附带额外属性)
     */
    private void readSpriteUpdateProperty(GSprite role, int identity) {
        int nMaxHP = this.readBuffer.getInt();
        int nMaxCP = this.readBuffer.getInt();
        int nSpeed = this.readBuffer.getUnsignedByte();
        long xiuWei;
        long xiuWeiTop;
        byte attackSpeed;
        byte isNomalAttackCD;
        byte reliveCD;
        long daoHang;
        if (identity == 3) {
            attackSpeed = this.readBuffer.getByte();
            isNomalAttackCD = this.readBuffer.getByte();
            reliveCD = this.readBuffer.getByte();
            daoHang = this.readBuffer.getLong();
            xiuWeiTop = this.readBuffer.getLong();
            xiuWei = this.readBuffer.getLong();
        } else {
            xiuWei = 0L;
            reliveCD = 15;
            attackSpeed = 30;
            isNomalAttackCD = 0;
            xiuWeiTop = 0L;
            daoHang = 0L;
        }
        // Every field is read before this null check, so the buffer stays aligned even when the
        // sprite is unknown.
        if (role != null) {
            if (role.equals(user)) {
                // For nSpeed 5, shifting gives 20. Masking with 0xbff0 clears the low four bits,
                // leaving 16.
                this.speedtemp = nSpeed << 2;
                this.speedtemp &= 0xbff0;
                this.screen.userspeed = nSpeed;
            }
            role.setMaxHp(nMaxHP);
            role.setMaxCastPoint(nMaxCP);
            role.setSpeed(nSpeed, true, false);
            if (identity == 3) {
                GUser gu = (GUser) role;
                // Values land by wire order: the first long goes to xiuWei, the second to
                // maxXiuWei and the third to danTian.
                gu.xiuWei = daoHang;
                gu.maxXiuWei = xiuWeiTop;
                gu.danTian = xiuWei;
                gu.attackSpeed = attackSpeed;
                if (isNomalAttackCD > 0) {
                    gu.shuangBeiExp = true;
                } else {
                    gu.shuangBeiExp = false;
                }
                if (gu == this.user) {
                    // Both values are in units of 100: attackSpeed 30 gives a normal-attack
                    // cooldown of 3000, and reliveCD 15 gives 1500. commonalityCD is static, so
                    // this sets it for every GameWorld. Only the local user's values reach this
                    // point.
                    normalAttack.QUICK_SKILL_CDFINAL = gu.attackSpeed * 100;
                    commonalityCD = reliveCD * 100;
                }
            }
        }
    }

    // ==================== 精灵显示数据 ====================

    /**
     * 功能：读取精灵显示数据
     *
     * @param roel 精灵对象
     * @param v    状态 (为 2 时不设置状态)
     */
    private void readSpriteView(GSprite roel, byte v) {
        // A value of 2 keeps the current state; every other value is applied.
        if (v != 2) {
            roel.setState(v);
        }
        roel.nowMoveTick = 0;
        roel.canSelect = this.readBuffer.getByte();
        roel.canHit = this.readBuffer.getByte();
        roel.relationState = this.readBuffer.getByte();
        roel.attr_baseHP = this.readBuffer.getInt();
        roel.setMaxHp(this.readBuffer.getInt());
        // Java evaluates arguments left to right, so the first int read becomes the first
        // argument.
        roel.setCastPoint(this.readBuffer.getInt(), this.readBuffer.getInt());
        roel.name = this.readBuffer.getString();
    }

    // ==================== 精灵外观数据 ====================

    /**
     * 功能：读取精灵外观数据
     *
     * @param role 精灵对象
     * @param v    状态 (为 2 时不设置动作, 并标记为未就绪)
     */
    private void readSpriteView1(GSprite role, byte v) {
        byte i;
        short readShort;
        byte buffCount = this.readBuffer.getByte();
        role.initImageDataList(buffCount);
        i = 0;
        while (true) {
            if (i >= buffCount) {
                break;
            }
            readShort = this.readBuffer.getShort();
            role.setImageData(readShort, i);
            i = (byte) (i + 1);
        }
        byte actType = this.readBuffer.getByte();
        byte action1 = this.readBuffer.getByte();
        byte action2 = this.readBuffer.getByte();
        // When v is 2, the three action bytes are still consumed but not applied, and the sprite
        // is marked as not ready to show.
        if (v != 2) {
            role.setActType(actType);
            role.setAction(action1, action2);
        } else {
            role.visibleReady = false;
        }
        byte horseType = this.readBuffer.getByte();
        int horseId = -1;
        // A negative horse type has no ID on the wire, so -1 is passed instead.
        if (horseType >= 0) {
            horseId = this.readBuffer.getShort();
        }
        role.setHorse(horseType, horseId);
        // Only type 3 sprites carry the riding block. The owner ID is passed both as a number and
        // as its decimal string.
        if (role.type == 3) {
            boolean isRide = this.readBuffer.getBoolean();
            if (isRide) {
                int ownerHorseId = this.readBuffer.getInt();
                String ownerId = String.valueOf(ownerHorseId);
                byte rideOn = this.readBuffer.getByte();
                role.isOwnerRide = true;
                processGetAnotherSprite(
                        role,
                        ownerHorseId,
                        ownerId,
                        rideOn,
                        role.dir
                );
            }
        }
        byte buffCount2 = this.readBuffer.getByte();
        for (byte j = 0; j < buffCount2; j = (byte) (j + 1)) {
            Buf buf = new Buf();
            buf.num = this.readBuffer.getByte();
            buf.id = this.readBuffer.getShort();
            buf.iconId = this.readBuffer.getShort();
            EffectData ed = readBuffEffectData();
            buf.initEffcet(role, ed.skillActionObjectDataId, ed.skillActionSpecialEffectDataId);
            role.addBuf(buf);
        }
        // 跳过其余未使用的字段
        this.readBuffer.getByte();
        this.readBuffer.getByte();
        // The trailing short is present only when this flag is 0 or more.
        byte extraFlag = readBuffer.getByte();
        if (extraFlag >= 0) {
            readBuffer.getShort();
        }
    }

    // ==================== 临时精炼装备详细信息 ====================

    /**
     * 功能：读取临时精炼装备详细信息
     *
     * @param index 装备索引
     */
    private void readTempRefiningOutFitDetail(byte index) {
        byte equipType = this.readBuffer.getByte();
        byte equipIndex = this.readBuffer.getByte();
        byte upgradeLevel = this.readBuffer.getByte();
        this.readBuffer.getByte();
        byte crystalCount = this.readBuffer.getByte();

        // Crystal bytes are joined as decimal text with no separator, so bytes 3 and 12 give
        // "312".
        String crystalId = "";
        for (byte i = 0; i < crystalCount; i++) {
            crystalId += this.readBuffer.getByte();
        }

        VnNet.capSao(user.outFitOn, pack.outFitBagBlock, equipType, equipIndex, crystalId);

        // Type 1 names a worn item from user.outFitOn and appends the worn tag. Type 0 names a bag
        // item from pack.outFitBagBlock and uses the quest-goods icon and color. Any other type
        // keeps the previous name and the row's old values.
        if (equipType == 1) {
            name = user.outFitOn[equipIndex].getName() + (upgradeLevel > 0 ? "+" + upgradeLevel : "") + VnNN.t("[Đồ]");
            introColor[index][0] = user.outFitOn[equipIndex].getIconId();
            introColor[index][1] = user.outFitOn[equipIndex].getColor();
            // The icon is requested only when iconHash has no entry under its ID as a string.
            if (!iconHash.containsKey(String.valueOf(user.outFitOn[equipIndex].getIconId()))) {
                getOneGoodIcon((byte) 0, user.outFitOn[equipIndex].getIconId());
            }
        } else if (equipType == 0) {
            name = pack.outFitBagBlock[equipIndex].getName() + (upgradeLevel > 0 ? "+" + upgradeLevel : "");
            introColor[index][0] = questGoodsShowIntroIconId;
            introColor[index][1] = (byte) questGoodsShowIntroColor;
        }
        addGoodsVector(index, (short) introColor[index][0], name, (byte) introColor[index][1], null, null);
        addGoodsVector(index, (short) -1, VnNN.t("Cấp cường hoá:") + crystalCount + "/" + crystalId, (byte) 0, null, null);
        addGoodsVector(index, (short) -1, screen.getGearScoreInRefing(), (byte) 7, null, null);

        // These two values are read and dropped so the cost string is read from the right place.
        this.readBuffer.getByte();
        this.readBuffer.getBoolean();
        String upgradeCost = this.readBuffer.getString();
        short materialCount = this.readBuffer.getShort();
        short materialRequired = this.readBuffer.getShort();
        byte attrCount = this.readBuffer.getByte();

        int[] upgradeCostTemp = new int[attrCount];
        int[] maxUpgradeCostTemp = new int[attrCount];
        short[] upgradeGearScoreTemp = new short[attrCount];
        byte[] upgradeTypeTemp = new byte[attrCount];
        byte[] maxUpgradeTypeTemp = new byte[attrCount];
        String[] upgradeCurIntroTemp = new String[attrCount];
        String[] upgradeNextIntroTemp = new String[attrCount];
        String[] upgradeMaxIntroTemp = new String[attrCount];

        // Each attribute adds only its current-value line to the detail. The next-level text,
        // prefixed with "-->", and the max text go to the screen.
        for (byte i = 0; i < attrCount; i++) {
            upgradeGearScoreTemp[i] = this.readBuffer.getShort();
            upgradeCurIntroTemp[i] = this.readBuffer.getString();
            upgradeNextIntroTemp[i] = "-->" + this.readBuffer.getString();
            upgradeMaxIntroTemp[i] = this.readBuffer.getString();
            addGoodsVector(index, (short) -1, upgradeCurIntroTemp[i], (byte) 2, null, null);
            upgradeCostTemp[i] = this.readBuffer.getInt();
            maxUpgradeCostTemp[i] = this.readBuffer.getInt();
            upgradeTypeTemp[i] = this.readBuffer.getByte();
            maxUpgradeTypeTemp[i] = this.readBuffer.getByte();
        }
        // All of these arrays have attrCount entries with matching indexes, and they replace
        // whatever the previous refine detail left on the screen.
        screen.refiningMaterialsName = upgradeCost;
        screen.refiningMaterialsNum = new short[]{materialCount, materialRequired};
        screen.refiningMoney = upgradeCostTemp;
        screen.refiningDiscountMoney = maxUpgradeCostTemp;
        screen.refingDGearScore = upgradeGearScoreTemp;
        screen.successRate = upgradeTypeTemp;
        screen.successRate2 = maxUpgradeTypeTemp;
        screen.attributeName = upgradeCurIntroTemp;
        screen.nextLevel = upgradeNextIntroTemp;
        screen.maxLevel = upgradeMaxIntroTemp;
    }

    // ==================== 临时强化装备详细信息 ====================

    /**
     * 功能：读取临时强化装备详细信息
     *
     * @param index 装备索引
     */
    private void readTempStrongOutFitDetail(byte index) {
        byte equipType = this.readBuffer.getByte();
        byte equipIndex = this.readBuffer.getByte();
        byte upgradeLevel = this.readBuffer.getByte();
        this.readBuffer.getByte();
        byte crystalCount = this.readBuffer.getByte();

        String crystalId = "";
        for (byte i = 0; i < crystalCount; i++) {
            crystalId += this.readBuffer.getByte();
        }
        if (equipType == 1) {
            name = user.outFitOn[equipIndex].getName() + (upgradeLevel > 0 ? "+" + upgradeLevel : "") + VnNN.t("[Đồ]");
            introColor[index][0] = user.outFitOn[equipIndex].getIconId();
            introColor[index][1] = user.outFitOn[equipIndex].getColor();
            if (!iconHash.containsKey(String.valueOf(user.outFitOn[equipIndex].getIconId()))) {
                getOneGoodIcon((byte) 0, user.outFitOn[equipIndex].getIconId());
            }
        } else if (equipType == 0) {
            name = pack.outFitBagBlock[equipIndex].getName() + (upgradeLevel > 0 ? "+" + upgradeLevel : "");
            introColor[index][0] = questGoodsShowIntroIconId;
            introColor[index][1] = (byte) questGoodsShowIntroColor;
        }
        addGoodsVector(index, (short) introColor[index][0], name, (byte) introColor[index][1], null, null);
        addGoodsVector(index, (short) -1, VnNN.t("Cấp cường hoá:") + crystalCount + "/" + crystalId, (byte) 0, null, null);
        int gearScore = this.readBuffer.getInt();
        addGoodsVector(index, (short) -1, VnNN.t("Điểm trang bị:") + gearScore, (byte) 7, null, null);

        // typeOfTrans picks the layout: 0 is attack figures, 1 is defence position, material and
        // armour, and 2 goes to the shared reader. Any other value reads nothing more.
        byte typeOfTrans = this.readBuffer.getByte();
        boolean reset = this.readBuffer.getBoolean();

        if (typeOfTrans == 0) {
            // One byte is dropped before the attack range.
            this.readBuffer.getByte();
            int minAttack = this.readBuffer.getShort();
            int maxAttack = this.readBuffer.getShort();
            addGoodsVector(index, (short) -1, VnNN.t("Lực tấn công:") + minAttack + "--" + maxAttack, (byte) 0, null, null);
            addGoodsVector(index, (short) -1, VnNN.t("(ST/giây:") + UtilString.getFloatString(this.readBuffer.getInt(), 1) + ")", (byte) 0, null, null);
            int innSt = this.readBuffer.getInt();
            if (innSt > 0) {
                addGoodsVector(index, (short) -1, VnNN.t("ST nội công:") + innSt, (byte) 0, null, null);
            }
        } else if (typeOfTrans == 1) {
            int posNum = this.readBuffer.getByte();
            // posNum and kind index the constant name tables, so a value outside them throws
            // ArrayIndexOutOfBoundsException.
            addGoodsVector(index, (short) -1, VnNN.t("Vị trí phòng cụ:") + ClientConstants.DEFENCETYPE_NAMES[posNum], (byte) 0, null, null);
            int kind = this.readBuffer.getByte();
            // When reset is true the material line uses color 0; otherwise it uses color 1.
            addGoodsVector(index, (short) -1, VnNN.t("Phái:") + ClientConstants.DEFENCE_MATERIAL_NAMES[kind], reset ? (byte) 0 : (byte) 1, null, null);
            int fd = this.readBuffer.getShort();
            addGoodsVector(index, (short) -1, VnNN.t("Hộ giáp:") + fd, (byte) 0, null, null);
            int innDef = this.readBuffer.getShort();
            addGoodsVector(index, (short) -1, VnNN.t("Kháng nội công chung:") + innDef, (byte) 0, null, null);
        } else if (typeOfTrans == 2) {
            readCommonInfo4Outfit(this.readBuffer, index);
        }
    }
}
