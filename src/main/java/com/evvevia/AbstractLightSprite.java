package com.evvevia;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A pet or mount as the lists show it (not on the scene). read gives z present; when present:
 * i id, str name, b state, s grade, s iconId (drawn from GameWorld's icon table); false for an
 * empty slot.
 */
public abstract class AbstractLightSprite implements IDrawable {
	public int id;
	public String name = "";
	public byte state;
	public short grade;
	public short iconId = -1;
	boolean iconAsked;

	public boolean read(IoBuffer buf) {
		if (!buf.getBoolean()) {
			return false;
		}
		this.id = buf.getInt();
		this.name = buf.getString();
		this.state = buf.getByte();
		this.grade = buf.getShort();
		this.iconId = buf.getShort();
		this.iconAsked = false;
		return true;
	}

	/** The icon centred on (x, y). */
	public void draw(Graphics g, int x, int y) {
		Image img = this.iconId < 0 ? null : (Image) GameWorld.iconHash.get(String.valueOf(this.iconId));
		if (img == null && this.iconId >= 0 && !this.iconAsked) {
			this.iconAsked = true;
			GameWorld.getOneGoodIcon((byte) 0, this.iconId);
			img = (Image) GameWorld.iconHash.get(String.valueOf(this.iconId));
		}
		if (img != null) {
			g.drawImage(img, x, y, Graphics.HCENTER | Graphics.VCENTER);
		} else {
			g.setColor(0x808080);
			g.drawRect(x - 12, y - 12, 24, 24);
		}
	}

	public void drawDownInfo(Graphics g, int x, int y) {
		g.setColor(0xFFFFFF);
		g.drawString(this.name, x, y, Graphics.TOP | Graphics.HCENTER);
	}

	public void drawRightInfo(Graphics g, int x, int y) {
		g.setColor(0xFFFF80);
		g.drawString(String.valueOf(this.grade), x, y, Graphics.TOP | Graphics.RIGHT);
	}

	public abstract void drawLeftInfo(Graphics g, int x, int y);

	public void release() {
		this.iconAsked = false;
	}

	public static void releaseArray(AbstractLightSprite[] list) {
		if (list != null) {
			for (int i = 0; i < list.length; i++) {
				if (list[i] != null) {
					list[i].release();
					list[i] = null;
				}
			}
		}
	}
}
