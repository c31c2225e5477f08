package com.evvevia;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

/**
 * The acupoint tree of one meridian: a count (byte) of MeridianData nodes. A node sits on a
 * 20 px grid, its cell's top left at (Device.offerX + column * 20 - 14, row * 20 + 25). A point
 * opens when the role's grade reaches its limit and it has every prerequisite point (a special
 * point needs them full).
 */
public class MeridianTreeData {
	/** The point opened last; it is framed until another tree is read. */
	public static int			newAddId	= -1;

	public GBaseSkillData[]		skillDataList	= new GBaseSkillData[0];
	public Hashtable			skillDatas		= new Hashtable();

	public void readTree(IoBuffer b) {
		byte n = b.getByte();
		skillDataList = new GBaseSkillData[n > 0 ? n : 0];
		skillDatas = new Hashtable();
		for (int i = 0; i < skillDataList.length; i++) {
			MeridianData md = new MeridianData();
			md.read(b, skillDatas);
			skillDataList[i] = md;
			skillDatas.put(md.id, md);
		}
		for (int i = 0; i < skillDataList.length; i++) {
			skillDataList[i].initConditions();
		}
	}

	public GBaseSkillData getSkillData(String id) {
		return id == null ? null : (GBaseSkillData) skillDatas.get(id);
	}

	/** The root point: the first one without prerequisites. */
	public String getHeadSkillDataId() {
		for (int i = 0; i < skillDataList.length; i++) {
			if (skillDataList[i].parentList.size() == 0) {
				return skillDataList[i].id;
			}
		}
		return skillDataList.length > 0 ? skillDataList[0].id : null;
	}

	public short[] getTreeIconId() {
		short[] ids = new short[skillDataList.length];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = skillDataList[i].iconImageId;
		}
		return ids;
	}

	private static boolean parentMet(GBaseSkillData md, GBaseSkillData p, Hashtable onSkillList) {
		int lv = p.level(onSkillList);
		return ((MeridianData) md).isSpecial ? lv >= p.maxPoint : lv > 0;
	}

	/**
	 * 2 when the point may be opened or raised, 1 while a prerequisite is not met, 0 while the
	 * grade is below the point's level limit.
	 */
	public byte getOpenMagicGenius(String id, Hashtable onSkillList, short grade) {
		GBaseSkillData md = getSkillData(id);
		if (md == null) {
			return 1;
		}
		for (byte i = 0; i < md.parentList.size(); i++) {
			GBaseSkillData p = getSkillData(md.getParentSkillDataId(i));
			if (p != null && !parentMet(md, p, onSkillList)) {
				return 1;
			}
		}
		return grade < md.levelLimit ? (byte) 0 : (byte) 2;
	}

	/** True when the point is open and the grade meets the limit of its next level. */
	public boolean getOpenMagicGeniusCanUp(String id, Hashtable onSkillList, short grade) {
		GBaseSkillData md = getSkillData(id);
		if (md == null || getOpenMagicGenius(id, onSkillList, grade) != 2) {
			return false;
		}
		int lv = md.level(onSkillList);
		return grade >= md.levelLimit + md.levelInterval * (lv > 0 ? lv + 1 : 0);
	}

	private static int cellX(GBaseSkillData md) {
		return Device.offerX + md.columnIndex * 20 - 14;
	}

	private static int cellY(GBaseSkillData md) {
		return md.rowIndex * 20 + 25;
	}

	/** Index in skillDataList of the point under the last pointer release, -1 for none. */
	public byte pointer() {
		for (byte i = 0; i < skillDataList.length; i++) {
			if (PointerUtil.isPointerInArea(cellX(skillDataList[i]), cellY(skillDataList[i]), 28, 28)) {
				return i;
			}
		}
		return -1;
	}

	/** Draws the links to prerequisites, then every point; selectId is framed ("-1" for none). */
	public void paintNeverTree(Graphics g, Hashtable onSkillList, Hashtable iconHash, String selectId, short grade) {
		for (int i = 0; i < skillDataList.length; i++) {
			GBaseSkillData md = skillDataList[i];
			for (byte k = 0; k < md.parentList.size(); k++) {
				GBaseSkillData p = getSkillData(md.getParentSkillDataId(k));
				if (p != null) {
					boolean met = parentMet(md, p, onSkillList);
					md.isSatisfied[k + 1] = met ? 1 : 0;
					g.setColor(met ? 0xDA9F43 : 0x505050);
					g.drawLine(cellX(p) + 14, cellY(p) + 14, cellX(md) + 14, cellY(md) + 14);
				}
			}
		}
		for (int i = 0; i < skillDataList.length; i++) {
			GBaseSkillData md = skillDataList[i];
			md.drawNode(g, cellX(md), cellY(md), onSkillList, iconHash,
					getOpenMagicGenius(md.id, onSkillList, grade) == 2, md.id.equals(selectId));
			if (md.id.equals(String.valueOf(newAddId))) {
				g.setColor(0xFFEA00);
				g.drawRect(cellX(md) - 2, cellY(md) - 2, 31, 31);
			}
		}
	}
}
