package com.evvevia;

import java.util.Hashtable;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

/**
 * The role's bags, one array of slots per pack class: 0 outfits (pet outfits, class 6, are
 * carried there too), 1 drugs, 2 materials, 3 quest goods, 4 misc. The screens show a bag as
 * pages of rows of oneLineNum slots. skill[] is the skill page of the quick-key set-up: slot 0
 * the normal attack, then the learned active skills, -100 for an empty slot.
 */
public class Pack {
	public static short		NOMALATTACKID		= -1;
	public static final short	SKILL_EMPTY		= -100;

	public Object[]			acttion				= QuickAction.FUNCTION_NAME;

	public byte				oneLineNum			= 5;
	public byte				maxSkillNum			= 15;
	public short[]			skill;

	public RoleOutfit[]		outFitBagBlock		= new RoleOutfit[0];
	public RoleGoods[]		drugBagBlock		= new RoleGoods[0];
	public RoleMaterial[]	materialBagBlock	= new RoleMaterial[0];
	public RoleQuestGood[]	questBagBlock		= new RoleQuestGood[0];
	public RoleMisc[]		miscBagBlock		= new RoleMisc[0];

	public byte				maxOutfitNum;
	public byte				maxDrugNum;
	public byte				maxMaterialNum;
	public byte				maxQuestNum;
	public byte				maxMiscNum;

	public int				currrentOutfitNum;
	public int				currrentDrugNum;
	public byte				currrentMaterialNum;
	public byte				currrentQuestNum;
	public byte				currrentMiscNum;

	/** Drug totals the server sent (drug id -> Short), over all stacks of that drug. */
	private Hashtable		drugTotal			= new Hashtable();

	public Pack() {
		skill = new short[maxSkillNum];
		for (int i = 0; i < skill.length; i++) {
			skill[i] = SKILL_EMPTY;
		}
		skill[0] = NOMALATTACKID;
	}

	private RoleGoods[] bag(byte packClass) {
		switch (packClass) {
		case 0:
		case 6:
			return outFitBagBlock;
		case 1:
			return drugBagBlock;
		case 2:
			return materialBagBlock;
		case 3:
			return questBagBlock;
		case 4:
			return miscBagBlock;
		}
		return null;
	}

	private void setBag(byte packClass, RoleGoods[] goods, byte max) {
		switch (packClass) {
		case 0:
		case 6:
			outFitBagBlock = new RoleOutfit[goods.length];
			System.arraycopy(goods, 0, outFitBagBlock, 0, goods.length);
			maxOutfitNum = max;
			break;
		case 1:
			drugBagBlock = goods;
			maxDrugNum = max;
			break;
		case 2:
			materialBagBlock = new RoleMaterial[goods.length];
			System.arraycopy(goods, 0, materialBagBlock, 0, goods.length);
			maxMaterialNum = max;
			break;
		case 3:
			questBagBlock = new RoleQuestGood[goods.length];
			System.arraycopy(goods, 0, questBagBlock, 0, goods.length);
			maxQuestNum = max;
			break;
		case 4:
			miscBagBlock = new RoleMisc[goods.length];
			System.arraycopy(goods, 0, miscBagBlock, 0, goods.length);
			maxMiscNum = max;
			break;
		}
	}

	private void countChange(byte packClass, int d) {
		switch (packClass) {
		case 0:
		case 6:
			currrentOutfitNum += d;
			break;
		case 1:
			currrentDrugNum += d;
			break;
		case 2:
			currrentMaterialNum += d;
			break;
		case 3:
			currrentQuestNum += d;
			break;
		case 4:
			currrentMiscNum += d;
			break;
		}
	}

	/** Opens add more slots at the end of a bag (a negative count closes slots). */
	public void addBagBlockNum(byte packClass, int add) {
		RoleGoods[] old = bag(packClass);
		if (old == null) {
			return;
		}
		int size = Math.max(0, Math.min(127, old.length + add));
		RoleGoods[] goods = new RoleGoods[size];
		System.arraycopy(old, 0, goods, 0, Math.min(size, old.length));
		setBag(packClass, goods, (byte) size);
	}

	/** Puts goods into slot pos of the bag its type belongs to. */
	public void addGoods(RoleGoods goods, byte pos) {
		if (goods == null) {
			return;
		}
		byte packClass = goods.getType();
		RoleGoods[] b = bag(packClass);
		if (b == null || pos < 0 || pos >= b.length) {
			return;
		}
		if (b[pos] == null) {
			countChange(packClass, 1);
		}
		switch (packClass) {
		case 0:
		case 6:
			outFitBagBlock[pos] = (RoleOutfit) goods;
			break;
		case 1:
			drugBagBlock[pos] = goods;
			drugTotal.remove(String.valueOf(goods.getId()));
			break;
		case 2:
			materialBagBlock[pos] = (RoleMaterial) goods;
			break;
		case 3:
			questBagBlock[pos] = (RoleQuestGood) goods;
			break;
		case 4:
			miscBagBlock[pos] = (RoleMisc) goods;
			break;
		}
	}

	public void addSkill(short id) {
		for (int i = 1; i < skill.length; i++) {
			if (skill[i] == id) {
				return;
			}
		}
		for (int i = 1; i < skill.length; i++) {
			if (skill[i] == SKILL_EMPTY) {
				skill[i] = id;
				return;
			}
		}
	}

	public void delGoodsFromPack(byte packClass, byte pos) {
		RoleGoods[] b = bag(packClass);
		if (b == null || pos < 0 || pos >= b.length || b[pos] == null) {
			return;
		}
		if (packClass == 1) {
			drugTotal.remove(String.valueOf(b[pos].getId()));
		}
		b[pos] = null;
		countChange(packClass, -1);
	}

	public void delGoodsFromPack(byte packClass, byte[] pos) {
		if (pos != null) {
			for (int i = 0; i < pos.length; i++) {
				delGoodsFromPack(packClass, pos[i]);
			}
		}
	}

	/** Takes n from the misc stack in slot pos; an emptied stack leaves the bag. */
	public void delRoleMiscNum(byte pos, byte n) {
		if (pos < 0 || pos >= miscBagBlock.length || miscBagBlock[pos] == null) {
			return;
		}
		setRoleGoodsNum((byte) 4, pos, (byte) (miscBagBlock[pos].getNum() - n));
	}

	public void delSkill(short id) {
		for (int i = 1; i < skill.length; i++) {
			if (skill[i] == id) {
				skill[i] = SKILL_EMPTY;
			}
		}
	}

	private RoleGoods getDrug(int id) {
		return (RoleGoods) getGoodsById((byte) 1, id);
	}

	private static int colorIndex(RoleGoods g) {
		return Math.max(0, Math.min(g.getColor(), ClientConstants.QUALITYCOLOR2.length - 1));
	}

	/** Inner border colour of the drug's icon cell (as paintGoodsIcon draws a drug). */
	public int getDrugColor2ByDrugId(int id) {
		RoleGoods g = getDrug(id);
		if (g == null) {
			return 0;
		}
		return g.getColor() > 5 ? ClientPalette.FBColorBoxBound : ClientConstants.QUALITYCOLOR2[colorIndex(g)];
	}

	/** Cell colour of the drug's icon block (as paintGoodsIcon draws a drug). */
	public int getDrugColorByDrugId(int id) {
		RoleGoods g = getDrug(id);
		if (g == null) {
			return 0;
		}
		return g.getColor() > 5 ? ClientPalette.FBColorBoxBound : ClientConstants.QUALITYCOLOR_IMG[colorIndex(g)];
	}

	/** The prohibition tint of the drug's icon: its use level / 20. */
	public int getDrugFillColorByDrugId(int id) {
		RoleGoods g = getDrug(id);
		return g == null ? 0 : g.getLimitUseLevel() / 20;
	}

	/** Icon id of the drug, -1 when no stack of it is in the bag. */
	public short getDrugIconIdByDrugId(int id) {
		RoleGoods g = getDrug(id);
		return g == null ? -1 : g.getIconId();
	}

	/** How many of the drug the role carries: the server's total, else the sum of the stacks. */
	public int getDrugTotalNum(int id) {
		Short total = (Short) drugTotal.get(String.valueOf(id));
		if (total != null) {
			return total.shortValue();
		}
		int sum = 0;
		for (int i = 0; i < drugBagBlock.length; i++) {
			if (drugBagBlock[i] != null && drugBagBlock[i].getId() == id) {
				sum += drugBagBlock[i].getNum();
			}
		}
		return sum;
	}

	public RoleGoods[] getGoods(byte packClass) {
		return getGoodsFromPackBy(packClass);
	}

	/** The first stack in the bag with this goods id, or null. */
	public Object getGoodsById(byte packClass, int id) {
		byte i = indexOf(packClass, id);
		return i < 0 ? null : bag(packClass)[i];
	}

	public RoleGoods getGoodsFromPack(byte packClass, byte pos) {
		RoleGoods[] b = bag(packClass);
		if (b == null || pos < 0 || pos >= b.length) {
			return null;
		}
		return b[pos];
	}

	public RoleGoods[] getGoodsFromPackBy(byte packClass) {
		return bag(packClass);
	}

	/** The icon ids of the goods in a bag, each once, or null for an empty bag. */
	public short[] getGoodsIcon(byte packClass) {
		RoleGoods[] b = bag(packClass);
		if (b == null) {
			return null;
		}
		short[] ids = new short[b.length];
		int n = 0;
		for (int i = 0; i < b.length; i++) {
			if (b[i] == null) {
				continue;
			}
			short id = b[i].getIconId();
			int j = 0;
			while (j < n && ids[j] != id) {
				j++;
			}
			if (j == n) {
				ids[n++] = id;
			}
		}
		if (n == 0) {
			return null;
		}
		short[] r = new short[n];
		System.arraycopy(ids, 0, r, 0, n);
		return r;
	}

	/** The goods type (icon group) a bag holds; -1 for no such bag. */
	public byte getGoodsType(byte packClass) {
		return bag(packClass) == null ? -1 : packClass;
	}

	public byte getMaxBagBlockNumBy(byte packClass) {
		RoleGoods[] b = bag(packClass);
		return b == null ? 0 : (byte) b.length;
	}

	/** How many of the misc goods the bag holds over all its stacks. */
	public short getMiscNumById(int id) {
		int sum = 0;
		for (int i = 0; i < miscBagBlock.length; i++) {
			if (miscBagBlock[i] != null && miscBagBlock[i].getId() == id) {
				sum += miscBagBlock[i].getNum();
			}
		}
		return (short) sum;
	}

	/** How many skills sit on the skill page, the normal attack left out. */
	public int getSkillNum() {
		int n = 0;
		for (int i = 1; i < skill.length; i++) {
			if (skill[i] > 0) {
				n++;
			}
		}
		return n;
	}

	/** Slot of the first stack with this goods id, -1 if none. */
	public byte indexOf(byte packClass, int id) {
		RoleGoods[] b = bag(packClass);
		if (b != null) {
			for (byte i = 0; i < b.length; i++) {
				if (b[i] != null && b[i].getId() == id) {
					return i;
				}
			}
		}
		return -1;
	}

	public void initBagMaterial() {
		maxMaterialNum = (byte) materialBagBlock.length;
		currrentMaterialNum = 0;
	}

	public void initBagMisc() {
		maxMiscNum = (byte) miscBagBlock.length;
		currrentMiscNum = 0;
	}

	public void initBagOutFit(byte openNum) {
		outFitBagBlock = new RoleOutfit[Math.max(0, (int) openNum)];
		maxOutfitNum = (byte) outFitBagBlock.length;
		currrentOutfitNum = 0;
	}

	public void initBagQuest() {
		maxQuestNum = (byte) questBagBlock.length;
		currrentQuestNum = 0;
	}

	public void release() {
		outFitBagBlock = new RoleOutfit[0];
		drugBagBlock = new RoleGoods[0];
		materialBagBlock = new RoleMaterial[0];
		questBagBlock = new RoleQuestGood[0];
		miscBagBlock = new RoleMisc[0];
		maxOutfitNum = maxDrugNum = maxMaterialNum = maxQuestNum = maxMiscNum = 0;
		currrentOutfitNum = currrentDrugNum = 0;
		currrentMaterialNum = currrentQuestNum = currrentMiscNum = 0;
		drugTotal.clear();
		for (int i = 1; i < skill.length; i++) {
			skill[i] = SKILL_EMPTY;
		}
	}

	/** Sets the count of the stack in slot pos; a count of 0 or less takes it out of the bag. */
	public void setRoleGoodsNum(byte packClass, byte pos, byte num) {
		RoleGoods g = getGoodsFromPack(packClass, pos);
		if (g == null) {
			return;
		}
		if (num <= 0) {
			delGoodsFromPack(packClass, pos);
		} else {
			g.setNum(num);
			if (packClass == 1) {
				drugTotal.remove(String.valueOf(g.getId()));
			}
		}
	}

	public void setTotalDrugNum(int id, short total) {
		drugTotal.put(String.valueOf(id), Short.valueOf(total));
	}

	public boolean testDrugCanUseByID(int id, short grade) {
		RoleGoods g = getDrug(id);
		return g != null && g.getNum() > 0 && g.testCanUse(grade);
	}

	public boolean testMiscCanUseById(int id, short grade) {
		RoleMisc g = (RoleMisc) getGoodsById((byte) 4, id);
		return g != null && g.getNum() > 0 && g.isMiscCanUse() && g.testCanUse(grade);
	}
}
