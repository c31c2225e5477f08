package com.evvevia;

import javax.microedition.lcdui.Graphics;

/**
 * Something to gather on the scene (herb, ore, chest). Its view (readSpriteView): b canSelect,
 * b canHit, str name, s objectDataId, i caiJiTime (gathering time in ms), b canCaiJi, b state.
 */
public class GCollection extends GBaseSprite {
	public int caiJiTime;
	public byte canCaiJi;
	public String name = "";
	GObjectData objectData;

	public GCollection() {
		this.type = 9;
	}

	public void readSpriteView(IoBuffer buf) {
		this.canSelect = buf.getByte();
		this.canHit = buf.getByte();
		this.name = buf.getString();
		short objectDataId = buf.getShort();
		if (this.objectData != null) {
			GDataManager.releaseObjectData(this.objectData);
		}
		this.objectData = objectDataId < 0 ? null
				: (GObjectData) GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT, String.valueOf(objectDataId), false);
		this.caiJiTime = buf.getInt();
		this.canCaiJi = buf.getByte();
		this.state = buf.getByte();
	}

	void draw(Graphics g, int sx, int sy) {
		if (!this.visible) {
			return;
		}
		drawEffects(g, sx, sy, 0);
		if (this.objectData != null && this.objectData.isReady()) {
			this.objectData.drawAction(g, this.actionId, this.dir, this.frame, sx, sy, null);
		} else {
			g.setColor(this.canCaiJi == 1 ? 0x40C040 : 0x808080);
			g.fillRect(sx - 8, sy - 16, 16, 16);
		}
		g.setColor(0x80FF80);
		g.drawString(this.name, sx, sy - this.rectHeight, Graphics.BOTTOM | Graphics.HCENTER);
		drawEffects(g, sx, sy, 1);
	}

	public void release() {
		if (this.objectData != null) {
			GDataManager.releaseObjectData(this.objectData);
			this.objectData = null;
		}
		super.release();
	}
}
