package com.evvevia;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One node of a skill tree (genius tree, meridian tree). As a tree message carries it: id
 * (short), name (String), icon id (short), row and column on the tree grid (byte, byte), max
 * points (byte), level limit and the limit's rise per point (byte, byte), the neighbour node ids
 * up / right / down / left (4 shorts, -1 for none), then a count (byte) of prerequisite node ids
 * (short). limitCondition / isSatisfied list the open conditions for the tooltip: [0] the level,
 * then one per prerequisite.
 */
public class GBaseSkillData {
	public String		id;
	public String		name;
	public short		iconImageId;
	public int			rowIndex;
	public int			columnIndex;
	public int			maxPoint;
	public byte			levelLimit;
	public byte			levelInterval;
	public short[]		nextGeniusIdList	= new short[4];
	public Vector		parentList;
	public String[]		limitCondition;
	public int[]		isSatisfied;

	/** The nodes of the tree this one belongs to, by id. */
	Hashtable			tree;

	void read(IoBuffer b, Hashtable tree) {
		this.tree = tree;
		id = String.valueOf(b.getShort());
		name = b.getString();
		iconImageId = b.getShort();
		rowIndex = b.getByte();
		columnIndex = b.getByte();
		maxPoint = b.getByte();
		levelLimit = b.getByte();
		levelInterval = b.getByte();
		for (int i = 0; i < 4; i++) {
			nextGeniusIdList[i] = b.getShort();
		}
		byte n = b.getByte();
		parentList = new Vector();
		for (int i = 0; i < n; i++) {
			parentList.addElement(String.valueOf(b.getShort()));
		}
		limitCondition = new String[1 + parentList.size()];
		isSatisfied = new int[limitCondition.length];
		limitCondition[0] = "";
	}

	/** Names the prerequisites in limitCondition, once the whole tree is read. */
	void initConditions() {
		for (byte i = 0; i < parentList.size(); i++) {
			limitCondition[i + 1] = getParetSkillDataName(i);
		}
	}

	public String getParentSkillDataId(byte index) {
		return (String) parentList.elementAt(index);
	}

	public String getParetSkillDataName(byte index) {
		GBaseSkillData p = tree == null ? null : (GBaseSkillData) tree.get(getParentSkillDataId(index));
		return p == null ? "" : p.name;
	}

	/** The role's level in this node, 0 while it is not open. */
	int level(Hashtable onSkillList) {
		RoleSkill rs = onSkillList == null ? null : (RoleSkill) onSkillList.get(id);
		return rs == null ? 0 : rs.level;
	}

	/** Draws the node's 28 px cell at x, y: icon (grey while closed), points, selection frame. */
	void drawNode(Graphics g, int x, int y, Hashtable onSkillList, Hashtable iconHash, boolean canOpen,
			boolean selected) {
		UtilGraphics.drawIconBlock(x, y, g);
		Image img = iconHash == null ? null : (Image) iconHash.get(String.valueOf(iconImageId));
		int lv = level(onSkillList);
		if (img != null) {
			if (lv > 0 || canOpen) {
				g.drawImage(img, x + 2, y + 2, Graphics.TOP | Graphics.LEFT);
			} else {
				UtilGraphics.drawImageBlackWhite(img, g, x + 2, y + 2, 0, 0, img.getWidth(), img.getHeight());
			}
		}
		if (lv > 0) {
			UtilGraphics.showNumberNormal(x + 28 - (lv >= 10 ? 12 : 8), y + 28 - 10, lv, g);
		}
		if (selected) {
			g.setColor(0xFF0000);
			g.drawRect(x - 1, y - 1, 29, 29);
			g.drawRect(x, y, 27, 27);
		}
	}

	public void release() {
		parentList = null;
		limitCondition = null;
		isSatisfied = null;
		tree = null;
	}
}
