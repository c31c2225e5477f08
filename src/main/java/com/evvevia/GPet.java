package com.evvevia;

import javax.microedition.lcdui.Graphics;

/**
 * A pet on the scene, following its master. Its view (readSpriteView): s x, s y, b state,
 * b canSelect, b canHit, b relationState, i hp, i maxHp, str name, s grade, b happyness,
 * ub speed.
 */
public class GPet extends GSprite {
	static GObjectData savedObject;
	public int petMasterId;
	public byte happyness;

	public GPet() {
		this.type = 8;
	}

	public void readSpriteView(IoBuffer buf) {
		short x = buf.getShort();
		short y = buf.getShort();
		setState(buf.getByte());
		this.canSelect = buf.getByte();
		this.canHit = buf.getByte();
		this.relationState = buf.getByte();
		this.attr_baseHP = buf.getInt();
		setMaxHp(buf.getInt());
		this.name = buf.getString();
		this.grade = buf.getShort();
		this.happyness = buf.getByte();
		setSpeed(buf.getUnsignedByte(), true, false);
		setPos(x, y, true);
	}

	/** Keeps the own pet's figure loaded (one extra hold in GDataManager), so that it shows at once when called out again. */
	public void saveImgData() {
		if (savedObject != null && savedObject != this.objectData) {
			GDataManager.releaseObjectData(savedObject);
			savedObject = null;
		}
		if (savedObject == null && this.objectDataId >= 0) {
			savedObject = (GObjectData) GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT,
					String.valueOf(this.objectDataId), false);
		}
	}

	/** The pet box of the HUD at (x, y): name, level, HP bar and happiness. */
	public void drawIndicator(int x, short y, Graphics g) {
		g.setColor(0x202020);
		g.fillRect(x, y, 90, 30);
		g.setColor(0xFFFFFF);
		g.drawString(this.name + " " + this.grade, x + 3, y + 2, Graphics.TOP | Graphics.LEFT);
		if (this.maxHp > 0) {
			g.setColor(0xFF2020);
			g.fillRect(x + 3, y + 19, 84 * Math.max(0, Math.min(this.attr_baseHP, this.maxHp)) / this.maxHp, 3);
		}
		g.setColor(0xFFC040);
		g.fillRect(x + 3, y + 24, 84 * Math.max(0, Math.min(100, (int) this.happyness)) / 100, 3);
	}
}
