/*
 * Holds a building's figure from GDataManager, fetching new data only when init reads a different
 * id, and draws it, or a box while it loads, with the name above; release returns the data.
 */
package com.evvevia;

import javax.microedition.lcdui.Graphics;

/**
 * A building on the scene (city war). init reads b state, s objectDataId, b grade: on action 0
 * the building appears, on other actions it changes state (2 = ruined).
 */
public class GSpriteBuilding extends GBaseSprite {
	public String name = "";
	public byte grade;
	GObjectData objectData;
	short objectDataId = -1;

	public GSpriteBuilding() {
		this.type = 11;
		// The 64 by 64 size is the box drawn while the figure is not ready.
		this.rectWidth = 64;
		this.rectHeight = 64;
	}

	public void setPos(short x, short y) {
		setPos((int) x, (int) y, true);
	}

	public void init(IoBuffer buf, byte action) {
		// Read in fixed order: state byte, object id short, grade byte.
		this.state = buf.getByte();
		short oid = buf.getShort();
		this.grade = buf.getByte();
		// Only a changed id releases the old data; a negative id leaves none.
		if (oid != this.objectDataId) {
			if (this.objectData != null) {
				GDataManager.releaseObjectData(this.objectData);
			}
			this.objectDataId = oid;
			this.objectData = oid < 0 ? null
					: (GObjectData) GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT, String.valueOf(oid), false);
		}
		if (action == 0) {
			this.visible = true;
			this.visibleReady = true;
		}
		// The ruined state 2 uses action 2; every other state uses action 0.
		setAction(this.state == 2 ? 2 : 0, this.dir);
	}

	void draw(Graphics g, int sx, int sy) {
		if (this.objectData != null && this.objectData.isReady()) {
			this.objectData.drawAction(g, this.actionId, this.dir, this.frame, sx, sy, null);
		} else {
			// Grey for a ruined building, brown otherwise.
			g.setColor(this.state == 2 ? 0x505050 : 0xA06030);
			g.fillRect(sx - (this.rectWidth >> 1), sy - this.rectHeight, this.rectWidth, this.rectHeight);
		}
		g.setColor(0xFFFFFF);
		g.drawString(this.name, sx, sy - this.rectHeight - 2, Graphics.BOTTOM | Graphics.HCENTER);
		super.draw(g, sx, sy);
	}

	public void release() {
		if (this.objectData != null) {
			GDataManager.releaseObjectData(this.objectData);
			this.objectData = null;
		}
		super.release();
	}
}
