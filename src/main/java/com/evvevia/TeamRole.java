package com.evvevia;

import javax.microedition.lcdui.Graphics;

/**
 * One member of the role's team, as the team list message sends it (with the body and head
 * image ids of its figure), refreshed from the member's sprite while it is in view. drawSelected
 * draws the member's line of the team panel: name and grade, then HP and MP bars.
 */
public class TeamRole {
	public static final int	BAR_W	= 60;

	public int				id;
	public String			name	= "";
	public byte				leader;
	public byte				job;
	public int				sex;
	public short			grade;
	public boolean			isOnline;
	public int				hp;
	public int				maxHp;
	public int				mp;
	public int				maxMp;

	private short			objectDataId	= -1;
	/** Figure image ids by image position (0 body, 11 head). */
	private short[]			imageData		= new short[12];

	public TeamRole() {
		for (int i = 0; i < imageData.length; i++) {
			imageData[i] = -1;
		}
	}

	public void setAttr(GUser user) {
		hp = user.attr_baseHP;
		maxHp = user.maxHp;
		mp = user.attr_baseMP;
		maxMp = user.maxMp;
		grade = user.grade;
	}

	public void setCastPoint(int mp, int maxMp) {
		this.mp = mp;
		this.maxMp = maxMp;
	}

	public void setImageData(short imageId, int pos) {
		if (pos >= 0 && pos < imageData.length) {
			imageData[pos] = imageId;
		}
	}

	public void setObjectDataId(short id) {
		objectDataId = id;
	}

	public void drawSelected(int x, int y, Graphics g) {
		g.setFont(Defaults.sfMicro);
		g.setColor(!isOnline ? 0x808080 : leader == 1 ? 0xFFEA00 : 0xFFFFFF);
		g.drawString(name + " " + grade, x, y, Graphics.TOP | Graphics.LEFT);
		int by = y + Defaults.sfhMicro;
		drawBar(g, x, by, hp, maxHp, 0xE02020);
		drawBar(g, x, by + 4, mp, maxMp, 0x2060E0);
		g.setFont(Defaults.sf);
	}

	private void drawBar(Graphics g, int x, int y, int v, int max, int color) {
		g.setColor(0x202020);
		g.fillRect(x, y, BAR_W, 3);
		if (max > 0 && v > 0 && isOnline) {
			g.setColor(color);
			g.fillRect(x, y, Math.min(BAR_W, v * BAR_W / max), 3);
		}
	}

	public void release() {
		name = null;
		imageData = null;
		objectDataId = -1;
	}
}
