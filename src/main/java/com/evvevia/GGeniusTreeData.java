package com.evvevia;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

/**
 * A genius (talent) tree, such as the clan's: a count (byte) of GBaseSkillData nodes. paint lays
 * the nodes out on a 40 x 36 px grid in the dialog and records each node's cell in
 * geniusTreeIconX / geniusTreeIconY / geniusIndex for pointer hits (the caller sizes those
 * arrays after readTree).
 */
public class GGeniusTreeData {
	public GBaseSkillData[]	skillDataList	= new GBaseSkillData[0];
	public int[]			geniusTreeIconX;
	public int[]			geniusTreeIconY;
	public String[]			geniusIndex;

	private Hashtable		skillDatas		= new Hashtable();

	public void readTree(IoBuffer b) {
		byte n = b.getByte();
		skillDataList = new GBaseSkillData[n > 0 ? n : 0];
		skillDatas = new Hashtable();
		for (int i = 0; i < skillDataList.length; i++) {
			GBaseSkillData d = new GBaseSkillData();
			d.read(b, skillDatas);
			skillDataList[i] = d;
			skillDatas.put(d.id, d);
		}
		for (int i = 0; i < skillDataList.length; i++) {
			skillDataList[i].initConditions();
		}
	}

	public GBaseSkillData getSkillData(String id) {
		return id == null ? null : (GBaseSkillData) skillDatas.get(id);
	}

	public short[] getTreeIconId() {
		short[] ids = new short[skillDataList.length];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = skillDataList[i].iconImageId;
		}
		return ids;
	}

	private static int cellX(GBaseSkillData d) {
		return Defaults.DIALOG_LEFTX + 12 + d.columnIndex * 40;
	}

	private static int cellY(GBaseSkillData d) {
		return 40 + d.rowIndex * 36;
	}

	/** Draws the tree; a node is shown open once the role has it or its grade meets the limit. */
	public void paint(Graphics g, Hashtable onSkillList, Hashtable iconHash, String selectId, short grade) {
		for (int i = 0; i < skillDataList.length; i++) {
			GBaseSkillData d = skillDataList[i];
			for (byte k = 0; k < d.parentList.size(); k++) {
				GBaseSkillData p = getSkillData(d.getParentSkillDataId(k));
				if (p != null) {
					g.setColor(p.level(onSkillList) > 0 ? 0xDA9F43 : 0x505050);
					g.drawLine(cellX(p) + 14, cellY(p) + 14, cellX(d) + 14, cellY(d) + 14);
				}
			}
		}
		for (int i = 0; i < skillDataList.length; i++) {
			GBaseSkillData d = skillDataList[i];
			int x = cellX(d);
			int y = cellY(d);
			if (geniusTreeIconX != null && i < geniusTreeIconX.length) {
				geniusTreeIconX[i] = x;
				geniusTreeIconY[i] = y;
				geniusIndex[i] = d.id;
			}
			d.drawNode(g, x, y, onSkillList, iconHash, grade >= d.levelLimit, d.id.equals(selectId));
		}
	}

	/** The selected node's name in a box above its cell. */
	public void showTopAletIntro(Graphics g, String id) {
		GBaseSkillData d = getSkillData(id);
		if (d == null || d.name == null) {
			return;
		}
		int w = Defaults.sf.stringWidth(d.name) + 4;
		int h = Defaults.sfh + 4;
		int x = Math.max(2, Math.min(cellX(d) + 14 - w / 2, Defaults.CANVAS_W - 20 - w));
		int y = Math.max(2, cellY(d) - h - 2);
		UtilGraphics.paintFaceBox1Border(x, y, w, h, 3691870, g);
		UtilGraphics.drawString(d.name, x + 2, y + 2, Defaults.TOP_LEFT, -1, 7590856, g);
	}

	public void release() {
		for (int i = 0; i < skillDataList.length; i++) {
			skillDataList[i].release();
		}
		skillDataList = new GBaseSkillData[0];
		skillDatas.clear();
		geniusTreeIconX = geniusTreeIconY = null;
		geniusIndex = null;
	}
}
