package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public class GameWorld {
	
	public static Hashtable quickIconH = new Hashtable();

	Vector[] goodsFirstShuZiV;
	Vector[] goodsIntroIconV;
	Vector[] goodsIntroStringColorV;
	Vector[] goodsIntroStringV;
	Vector[] goodsSecondShuZiV;
	public Hole[] hole;
	RoleSkillEffectData normalAttackAction;
	public byte showEquipmentIntroIndexMax;
	public int skillLeadChoicedSpriteId;
	public byte skillLeadChoicedSpriteType;
	Pack pack = new Pack();
	public GScene scene = new GScene(this);
	GUser user = new GUser();
	public boolean quickUse_Skill_Misc = true;
	public QuickAction[] quickUse1 = new QuickAction[23];
	public QuickAction[] quickUseShow1 = new QuickAction[23];
	public byte quickLeadIndex;
	Vector friendsList;
	byte[][] introStringColor;
	public short[][] goodsIntroIcon;
	public int[][][] goodsIntroFirstShuZi;
	public int[][][] goodsIntroSecondShuZi;
	public RoleGoods[] depotNpcGoodsList;
	public Hashtable teamList;
	public GUser viewUser;
	public String[][] renWuMessageOfNpc;
	public String[][] goodsIntro;
	Vector GPNGGroupDataV;
	Vector commBulletinV;
	public IoBuffer readBuffer;
	
	public void functionCutInfoEveryPage(String mes) {
		String[] tempRenWuMessageOfNpc = UtilString.split(mes, 340);
		byte count = Defaults.linesOfScreen;
		this.renWuMessageOfNpc = null;
		// The page count rounds up, with at least one page even for no lines. For example, 12
		// lines with 5 lines per screen give 3 pages.
		if(tempRenWuMessageOfNpc.length <= count) {
			this.renWuMessageOfNpc = new String[1][count];
		} else {
			if(tempRenWuMessageOfNpc.length % count == 0)
				this.renWuMessageOfNpc = new String[tempRenWuMessageOfNpc.length / count][count];
			else
				this.renWuMessageOfNpc = new String[tempRenWuMessageOfNpc.length / count + 1][count];
		}
		
		// Every slot starts as "", so the unfilled lines of the last page are empty strings rather
		// than null.
		for(int i = 0; i < this.renWuMessageOfNpc.length; i++) {
			for(int j = 0; j < this.renWuMessageOfNpc[i].length; j++)
				this.renWuMessageOfNpc[i][j] = "";
		}
		
		int tempNpcMesline = 0;
		int tempNpcMespage = 0;
		for(int i = 0; i < tempRenWuMessageOfNpc.length; i++) {
			// The page advances each time the running line count reaches a multiple of count. Line
			// i lands on page i / count, row i % count.
			if(tempNpcMesline > 0 && tempNpcMesline % count == 0)
				tempNpcMespage += 1;
			
			this.renWuMessageOfNpc[tempNpcMespage][tempNpcMesline % count] = tempRenWuMessageOfNpc[i];
			tempNpcMesline += 1;
		}
	}

	
	public void functionGetQuickUseIcon(boolean update) {
		Vector[] tempQuickIcon = new Vector[ClientConstants.GOOGS_PNG.length];
		for(byte i = 0; i < ClientConstants.GOOGS_PNG.length; i = (byte) (i + 1)) {
			tempQuickIcon[i] = new Vector();
		}
		
		for(byte i = 0; i < 23; i = (byte) (i + 1)) {
			// Without update, slots 0 to 4 are left out and only slots from 5 upward are
			// considered.
			if(!update && i < 5)
				continue;
			
			if(this.quickUse1[i].type == 2) {
				// Type 2 takes its icon from outFitOn[4] rather than from the slot, and adds it at
				// most once however many type 2 slots there are.
				if(this.user.outFitOn[4] != null && tempQuickIcon[0].size() <= 0)
					tempQuickIcon[0].addElement(String.valueOf(this.user.outFitOn[4].getIconId()));
			} else if(this.quickUse1[i].type == 0)
				tempQuickIcon[5].addElement(String.valueOf(this.quickUse1[i].QUICK_SKILL_ICONID));
			else if(this.quickUse1[i].type == 1)
				tempQuickIcon[1].addElement(String.valueOf(this.quickUse1[i].QUICK_SKILL_ICONID));
			else if(this.quickUse1[i].type == 3)
				tempQuickIcon[4].addElement(String.valueOf(this.quickUse1[i].QUICK_SKILL_ICONID));
			else if(this.quickUse1[i].type == 5) {
				if(this.quickUse1[i].QUICK_OTHOR_ICONID == -1)
					tempQuickIcon[4].addElement(String.valueOf(this.quickUse1[i].QUICK_SKILL_ICONID));
				else
					tempQuickIcon[5].addElement(String.valueOf(this.quickUse1[i].QUICK_OTHOR_ICONID));
			} else if(this.quickUse1[i].type == 4)
				tempQuickIcon[6].addElement(String.valueOf(this.quickUse1[i].QUICK_SKILL_ICONID));
		}
		
		// Each group index also indexes ClientConstants.GOOGS_PNG, so that array needs at least 7
		// entries for group 6.
		for(byte i = 0; i < tempQuickIcon.length; i = (byte) (i + 1)) {
			byte tempLength = (byte) tempQuickIcon[i].size();
			if(tempLength > 0) {
				byte tempDifferentNum = 0;
				for(byte j = 0; j < tempLength; j = (byte) (j + 1)) {
					if(!quickIconH.containsKey(((String) tempQuickIcon[i].elementAt(j))))
						tempDifferentNum = (byte) (tempDifferentNum + 1);
				}
				
				// A group is requested again as a whole, with all its ids, as soon as any one of
				// them is missing from quickIconH.
				if(tempDifferentNum > 0) {
					short[] tempIconData = new short[tempLength];
					int j = 0; 
					for(byte k = 0; k < tempLength; k = (byte) (k + 1)) {
						j = Short.parseShort(((String) tempQuickIcon[i].elementAt(k)));
						tempIconData[k] = (short) j;
					}
					getGoodsIcon(i, tempIconData, false);
				}
			}
		}
	}
	
public RoleGoods functionReadRoleGoods(boolean vip) {
		byte type = readBuffer.getByte();
		RoleGoods temp = RoleGoods.newInstance(type);
		if(temp != null)
			temp.read(readBuffer);
		
		return temp;
	}
	

	public void generateOutFitDetail(int size) {
		this.goodsIntro = null;
		this.introStringColor = null;
		this.goodsIntroIcon = null;
		this.goodsIntroFirstShuZi = null;
		this.goodsIntroSecondShuZi = null;
		this.goodsIntro = new String[size][];
		this.introStringColor = new byte[size][];
		this.goodsIntroIcon = new short[size][];
		this.goodsIntroFirstShuZi = new int[size][][];
		this.goodsIntroSecondShuZi = new int[size][][];
		// The five Vector arrays are parallel. Each must hold at least size entries, with matching
		// lengths at every index. The byte counter keeps size below 128.
		for(byte i = 0; i < size; i = (byte) (i + 1)) {
			int tempSize = this.goodsIntroStringV[i].size();
			this.goodsIntro[i] = new String[tempSize];
			this.introStringColor[i] = new byte[tempSize];
			this.goodsIntroIcon[i] = new short[tempSize];
			this.goodsIntroFirstShuZi[i] = new int[tempSize][];
			this.goodsIntroSecondShuZi[i] = new int[tempSize][];
			
			for(int j = 0; j < tempSize; j++) {
				this.goodsIntro[i][j] = ((String) this.goodsIntroStringV[i].elementAt(j));
				// Color and icon arrive as decimal strings. A non-numeric entry throws
				// NumberFormatException.
				this.introStringColor[i][j] = Byte.parseByte(((String) this.goodsIntroStringColorV[i].elementAt(j)));
				this.goodsIntroIcon[i][j] = Short.parseShort(((String) this.goodsIntroIconV[i].elementAt(j)));
				this.goodsIntroFirstShuZi[i][j] = ((int[]) this.goodsFirstShuZiV[i].elementAt(j));
				this.goodsIntroSecondShuZi[i][j] = ((int[]) this.goodsSecondShuZiV[i].elementAt(j));
			}
		}
		// This must come after goodsIntro is filled, because the index is computed from it.
		showEquipmentIntroIndexMax = getShowEquipmentIntroIndex();
	}
	
	public short[] getAllOutFitIconId() {
		short[] iconIdOnPack = this.pack.getGoodsIcon((byte) 0);
		short[] iconIdOnPlayer = getOutFitOnIconId();
		short[] AllIconId = null;
		
		if(iconIdOnPack != null || iconIdOnPlayer != null) {
			if(iconIdOnPack != null && iconIdOnPlayer != null) {
				AllIconId = new short[iconIdOnPack.length + iconIdOnPlayer.length];
				
				// Pack icons come first, followed by the worn outfit icons.
				System.arraycopy(iconIdOnPack, 0, AllIconId, 0, iconIdOnPack.length);
				System.arraycopy(iconIdOnPlayer, 0, AllIconId, iconIdOnPack.length, iconIdOnPlayer.length);
			} else {
				// When only one source has icons, that array itself is returned rather than a
				// copy. Both null gives null.
				if(iconIdOnPack != null)
					AllIconId = iconIdOnPack;
				
				if(iconIdOnPlayer != null)
					AllIconId = iconIdOnPlayer;
			}
		}
		
		return AllIconId;
	}
	
	public byte getChangeQuickUseNum() {
		byte num = 0;
		for(byte i = 0; i < quickUse1.length; i = (byte) (i + 1)) {
			// Slots that testQuickAction rates -2 are never counted. Every other slot needs a
			// non-null quickUseShow1 entry.
			if(testQuickAction(quickUse1[i]) == -2)
				continue;
			
			if(quickUse1[i].QUICK_SKILL_ID != quickUseShow1[i].QUICK_SKILL_ID
					|| quickUse1[i].type != quickUseShow1[i].type)
				num = (byte) (num + 1);
		}
		
		return num;
	}

	public void getIcon(byte type, short[] iconId, byte pageNum) {
		GPNGGroupData temp = null;
		if(iconId != null) {
			if(pageNum == 0)
				temp = (GPNGGroupData) GDataManager.getObjectData(GDataManager.DATATYPE_PNGGROUP,
						String.valueOf(ClientConstants.GOOGS_PNG[type]), false);
			
			iconId = Util.getTaxisId(iconId); 
			temp.setImageMap(iconId, pageNum);
			cleanGPNGGroupDataV(pageNum);
			GPNGGroupDataV.addElement(temp);
		}
	}
	
	public void getOrSetQuickUse(boolean isSet) {
		for(byte i = 0; i < this.quickUse1.length; i++) {
			if(testQuickAction(this.quickUse1[i]) != -1) {
				// isSet snapshots type, id, icon id and canUse into quickUseShow1. The reverse
				// path restores them and drops the snapshot, so a second restore does nothing.
				if(isSet) {
					this.quickUseShow1[i] = new QuickAction();
					this.quickUseShow1[i].type = this.quickUse1[i].type;
					this.quickUseShow1[i].QUICK_SKILL_ID = this.quickUse1[i].QUICK_SKILL_ID;
					this.quickUseShow1[i].QUICK_SKILL_ICONID = this.quickUse1[i].QUICK_SKILL_ICONID;
					this.quickUseShow1[i].canUse = this.quickUse1[i].canUse;
				} else if(this.quickUseShow1[i] != null) {
					this.quickUse1[i].type = this.quickUseShow1[i].type;
					this.quickUse1[i].QUICK_SKILL_ID = this.quickUseShow1[i].QUICK_SKILL_ID;
					this.quickUse1[i].QUICK_SKILL_ICONID = this.quickUseShow1[i].QUICK_SKILL_ICONID;
					this.quickUse1[i].canUse = this.quickUseShow1[i].canUse;
					this.quickUseShow1[i] = null;
				}
			} else
				this.quickUseShow1[i] = new QuickAction();
		}
	}
	
	public short[] getOutFitOnIconId() {
		return getPlayerOutfitIconId(this.user);
	}
	
	public short[] getPlayerOutfitIconId(GUser tempUser) {
		short[] iconId = null;

		byte tempNum = 0;
		// The first pass counts worn items so that the second can fill an array of exactly that
		// length, in slot order 0 to 20. The result is null when nothing is worn.
		for(byte i = 0; i < 21; i = (byte) (i + 1)) {
			if(tempUser.outFitOn[i] != null)
				tempNum = (byte) (tempNum +1);
		}
		if(tempNum > 0) {
			iconId = new short[tempNum];
			byte tempIndex = 0;
			for(byte i = 0; i < 21; i = (byte) (i + 1)) {
				if(tempUser.outFitOn[i] != null) {
					iconId[tempIndex] = tempUser.outFitOn[i].getIconId();
					tempIndex = (byte) (tempIndex + 1);
				}
			}
		}
		
		return iconId;
	}
	
	short[] getPos(GSprite sprite, short wide) {
		short[] temp = new short[2];
		// This gives the point wide units ahead of the sprite: dir 0 is y minus, 2 is y plus, 3 is
		// x minus and 1 is x plus. For example, dir 3 with mapX 100 and wide 16 gives (84, mapY).
		// Any other dir leaves (0, 0).
		if(sprite.dir == 0) {
			temp[1] = (short) (sprite.mapY - wide);
			temp[0] = sprite.mapX;
		} else if(sprite.dir == 2) {
			temp[1] = (short) (sprite.mapY + wide);
			temp[0] = sprite.mapX;
		} else if(sprite.dir == 3) {
			temp[0] = (short) (sprite.mapX - wide);
			temp[1] = sprite.mapY;
		} else if(sprite.dir == 1) {
			temp[0] = (short) (sprite.mapX + wide);
			temp[1] = sprite.mapY;
		}
		
		return temp;
	}
	
	public short getQuickUserIconId(byte type, int goodsId) {
		// -1 stays as the result when no icon is found for the type.
		short quickIconId = -1;
		
		if(type == 2) {
			if(user.outFitOn[4] != null)
				quickIconId = user.outFitOn[4].getIconId();
		} else if(type == 1)
			quickIconId = pack.getDrugIconIdByDrugId(goodsId);
		else if(type == 0) { 
			quickIconId = user.getOnSkill(goodsId).iconId;
		}
				
		return quickIconId;
	}
	
	public byte getQuickuseStart() {
		// This is 5 when quickUse_Skill_Misc is set, otherwise 5 + 8 = 13.
		return (byte) ((5 + (this.quickUse_Skill_Misc ? 0 : 1) * 8));
	}
	
	public void getRoleGoodsIcon(RoleGoods[] rg) {
		if(rg != null) {
			Vector[] tempStoreIconId = new Vector[5];
			int goodsNum = rg.length;
			for(byte k = 0; k < 5; k = (byte) (k + 1)) {
				tempStoreIconId[k] = new Vector();
			}
			
			for(int i = 0; i < goodsNum; i++) {
				if(rg[i] != null) {
					// getType() must lie in 0 to 4, because it indexes the five groups directly.
					tempStoreIconId[rg[i].getType()].addElement(rg[i]);
				}
			}
			
			for(byte k = 0; k < 5; k = (byte) (k + 1)) {
				byte tempSize = (byte) tempStoreIconId[k].size();
				if(tempSize > 0) {
					short[] tempShort = new short[tempSize];
					for(byte l = 0; l < tempSize; l = (byte) (l + 1)) {
						tempShort[l] = ((RoleGoods) tempStoreIconId[k].elementAt(l)).getIconId();
					}
					getGoodsIcon(k, tempShort, true);
				}
			}
		}
	}
	
	public byte getShowEquipmentIntroIndex() {
		byte indexMax = 0;
		
		// The result is the longest of up to three intro columns minus one, that is, the last
		// valid line index. For example, lengths 4, 6 and 5 give 5. Zero columns or more than
		// three give -1.
		if(this.goodsIntro.length == 1) {
			indexMax = (byte) this.goodsIntro[0].length;
		} else if(this.goodsIntro.length == 2) {
			if(this.goodsIntro[0].length > this.goodsIntro[1].length)
				indexMax = (byte) this.goodsIntro[0].length;
			else
				indexMax = (byte) this.goodsIntro[1].length;
		} else if(this.goodsIntro.length == 3) {
			if(this.goodsIntro[0].length > this.goodsIntro[1].length)
				indexMax = (byte) this.goodsIntro[0].length;
			else
				indexMax = (byte) this.goodsIntro[1].length;
			
			if(indexMax < this.goodsIntro[2].length)
				indexMax = (byte) this.goodsIntro[2].length;
		}
		
		return (byte) (indexMax - 1);
	}
	
	public final String getUpdatingDataIndexInfoString() {
		return VnNN.t("Tài nguyên không rõ");
	}
	
	/**
	 * 取用户实际有那些装备
	 */
	public short[] getViewPlayerOutfitIconId() {
		return getPlayerOutfitIconId(this.viewUser);
	}

	public boolean haveCommBulletin() {
		return this.commBulletinV.size() > 0;
	}
	
	public void heroAttack(int skillIndex) {
		// Attacks are ignored while actionType is 1 with actionId 13, or while actionType is 5.
		if((this.user.actionType == 1 && this.user.actionId == 13)
				|| this.user.actionType == 5) 
			return;
		
		// The current action, any skill lead and caiJi are all cleared before the new attack is
		// queued.
		this.user.setAction((byte) 0, this.user.dir);
		clearSkillLead();
		clearCaiJi();
		GSprite temp = (GSprite) this.scene.getSpriteFromHash(this.scene.choicedSpriteId, this.scene.choicedSpriteType);
		this.user.dir = Util.getFaceDirection(this.user, temp);
		
		// Resetting first keeps only the currently chosen sprite as the target.
		this.normalAttackAction.reset();
		this.normalAttackAction.target.addElement(temp);
		this.user.setAttackActionList(this.normalAttackAction);
	}

	public void heroSkillAttack(int skillIndex, GBaseSprite sprite, byte spellState) {
		if(sprite == null)
			return;
		
		// Area skills with aroundRadius above zero keep the hero's facing. Only targeted skills
		// turn the hero toward the sprite.
		if(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_aroundRadius <= 0) {
			this.user.dir = Util.getFaceDirection(this.user, sprite);
		}
		
		((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect.reset();
		// Each branch resets skillEffect first, so targets from the previous cast never carry
		// over.
		if(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_eff_hitOrSafe == 1) {
			// For an area around the hero, a null placeholder goes first in the target list, then
			// setEffectSprites gathers sprites centred on the user.
			if(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_aroundRadius > 0) {
				((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect.target.addElement(null);
				setEffectSprites(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectLimit,
						((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectRadius, 
						((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_aroundRadius,
						this.user, ((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect, 
						((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_eff_hitOrSafe);
			} else if(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectRadius > 0) {
				setEffectSprites(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectLimit,
						((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectRadius, 
						((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_aroundRadius,
						this.user, ((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect, 
						((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_eff_hitOrSafe);
			} else {
				if(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectLimit == 0) {
					((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect.target.addElement(this.user);
				} else if(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectLimit == 1) {
					// With affectLimit 1 the skill lands on the hero when the chosen sprite has
					// type 2, otherwise on that sprite.
					if(sprite.type == 2)
						((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect.target.addElement(this.user);
					else
						((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect.target.addElement(sprite);
				} else if(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectLimit == 4) {
					// Hashtable.contains tests the table's values, not its keys. A sprite id found
					// among the values counts as a team member; anyone else makes the skill fall
					// back to the hero.
					if(this.teamList.contains((sprite.id)))
						((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect.target.addElement(sprite);
					else
						((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect.target.addElement(this.user);
				}
			}
		} else {
			if(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_aroundRadius > 0) {
				((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect.target.addElement(null);
				setEffectSprites(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectLimit,
						((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectRadius, 
						((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_aroundRadius,
						this.user, ((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect, 
						((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_eff_hitOrSafe);
			} else if(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectLimit == 0) {
				((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect.target.addElement(this.user);
			} else {
				// With an affect radius the chosen sprite is added first and becomes the centre
				// for the extra sprites, instead of the hero.
				if(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectRadius > 0) {
					((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect.target.addElement(sprite);
					setEffectSprites(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectLimit,
							((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectRadius, 
							((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_aroundRadius,
							sprite, ((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect, 
							((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_eff_hitOrSafe);
				} else {
					((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect.target.addElement(sprite);
				}
			}
		}
		
		this.user.setAttackActionList(((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect);
	}

	public void heroSkillLead(byte skillIndex) {
		this.quickLeadIndex = skillIndex;
		GSprite temp = (GSprite) this.scene.getSpriteFromHash(this.scene.choicedSpriteId, this.scene.choicedSpriteType); 
		this.user.dir = Util.getFaceDirection(this.user, temp);
		EffectData tempEd = ((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect.getEffectData((byte) 0);
		// The act type is set to 4 before the lead action is applied.
		this.user.setActType((byte) 4);
		if(tempEd != null)
			this.user.setAction(tempEd.skillActionId, this.user.dir);
		sendAttackLeadMessage((short) this.quickUse1[skillIndex].QUICK_SKILL_ID);
		
		// These fields hold copies of the scene's selection at cast time, so later changes to the
		// selection do not alter them.
		this.skillLeadChoicedSpriteId = this.scene.choicedSpriteId;
		this.skillLeadChoicedSpriteType = this.scene.choicedSpriteType;
		
		if(tempEd != null
				&& tempEd.skillActionObjectDataId != -1) {
			this.user.setLeadSE(this.user.addSpecialEffect(tempEd.skillActionObjectDataId, 
					tempEd.skillActionSpecialEffectDataId, this.user.getNowActionTransferFlag((byte) 0), 
					2, 0));
		}
	}

	public void heroUseMedicament(short id) {
		// Using an item cancels the current action, any skill lead and caiJi.
		this.user.setActType((byte) 0);
		this.user.setAction((byte) 0, this.user.dir);
		clearSkillLead();
		clearCaiJi();
	}
	
	public void initDepotNpcGoods(int num) {
		this.depotNpcGoodsList = new RoleGoods[num];
		for(int i = 0; i < num; i++) {
			this.depotNpcGoodsList[i] = null;
		}
	}
	
	public void initFriendsList() {
		for(byte i = 0; i < 18; i = (byte) (i + 1)) {
			Friend tempFriend = new Friend();
			// This fills 18 entries. The first 8 cycle relation 1 to 4 twice and the rest get 0.
			// Index 5 and indexes 15 to 17 are online. friendsList must already exist.
			tempFriend.name = VnNN.t("A Đức ") + i;
			if(i < 8)
				tempFriend.relation = (byte) (i % 4 + 1);
			else
				tempFriend.relation = 0;
			
			if(i == 5)
				tempFriend.online = 1;
			else if(i > 14)
				tempFriend.online = 1;
			else
				tempFriend.online = 0;
			
			this.friendsList.addElement(tempFriend);
		}
	}
	
	public GameUI initGangBattleResultDailog() { 
		GameUI dailog = new GameUI(); 
		dailog.init("/data/ui/commList3.bin"); 
		// selfResult and enemyResult must be at least as long as battleInfoName, and the list must
		// have at least three columns.
		if(this.battleInfoName != null && this.battleInfoName.length > 0) { 
			UI_List tempList = (UI_List) dailog.getUI((byte) 0);
			String[][] text = new String[battleInfoName.length][tempList.getColumn()];
			tempList.setTitle(new String[]{"  ", VnNN.t("Phe ta"), VnNN.t("Phe địch")});
			for(byte i = 0; i < text.length; i = (byte) (i + 1)) {
				text[i][0] = battleInfoName[i];
				text[i][1] = "" + selfResult[i];
				text[i][2] = "" + enemyResult[i];
			}
			tempList.init((Image[][]) null, text, (int[][]) null, null);
			dailog.setFocus(tempList.id);
			dailog.commandType = 2; 
		} 
		
		// Layout runs even without data, so an empty dialog is still returned.
		dailog.autoLayout(); 
		
		return dailog; 
	}
	
	private short[] selfResult;
	private short[] enemyResult;
	private String[] battleInfoName;
	
	public GameUI initGangBattleResultDeitail() { 
		GameUI dailog = new GameUI(); 
		dailog.init("/data/ui/commList3.bin"); 
		// The role name, gang name and kill arrays must be at least as long as the role id array.
		if(this.roleId_gangStationBattleResultDetail != null && this.roleId_gangStationBattleResultDetail.length > 0) { 
			UI_List tempList = (UI_List) dailog.getUI((byte) 0);
			String[][] text = new String[roleId_gangStationBattleResultDetail.length][tempList.getColumn()];
			tempList.setTitle(new String[]{VnNN.t("Tên"), VnNN.t("Bang phái"), VnNN.t("Hạ gục")});
			for(byte i = 0; i < text.length; i = (byte) (i + 1)) {
				text[i][0] = roleName_gangStationBattleResultDetail[i];
				text[i][1] = gangName_gangStationBattleResultDetail[i];
				text[i][2] = "" + killNum_gangStationBattleResultDetail[i];
			}
			tempList.init((Image[][]) null, text, (int[][]) null, null);
			dailog.setFocus(tempList.id);
			dailog.commandType = 2; 
		} 
		
		dailog.autoLayout(); 
		
		return dailog; 
	}
	
	public int[] roleId_gangStationBattleResultDetail;
	public String[] roleName_gangStationBattleResultDetail;
	private short[] killNum_gangStationBattleResultDetail;
	private String[] gangName_gangStationBattleResultDetail;
	
	public void initGeniusTreeIcon(GGeniusTreeData template) {
		getGoodsIcon((byte) 5, template.getTreeIconId(), true);
	}
	
	public void initHole() {
		// The hole array must already exist with at least 3 entries.
		for(int i= 0; i < 3; i++) {
			this.hole[i] = new Hole();
		}
	}
}
