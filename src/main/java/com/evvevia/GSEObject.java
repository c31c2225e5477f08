package com.evvevia;

import javax.microedition.lcdui.Graphics;

/**
 * A special effect playing on a sprite: animation `anim` of an object data, drawn at the sprite's
 * feet, body or head (posIndex 0, 1, 2), looping (play mode 2) or once.
 */
public class GSEObject {
	public int type;
	GObjectData data;
	int anim;
	int frame;
	int transferFlag;
	boolean loop;
	byte posIndex;
	int dx;
	int dy;
	int dz;
	byte layer = 1;
	boolean over;

	GSEObject(int objectDataId, int anim, int transferFlag, int playMode, int posIndex) {
		this.data = (GObjectData) GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT,
				String.valueOf(objectDataId), false);
		this.anim = anim;
		this.transferFlag = transferFlag;
		this.loop = playMode == 2;
		this.posIndex = (byte) posIndex;
	}

	/** Moves the effect by (dx, dy), lifts it by dz, and draws it behind the sprite when layer is 0. */
	public void setOffsetPos(byte dx, byte dy, byte dz, byte layer) {
		this.dx = dx;
		this.dy = dy;
		this.dz = dz;
		this.layer = layer;
	}

	/** Advances one frame; false once a single-shot effect has played out. */
	boolean update() {
		if (this.over || this.data == null) {
			return !this.over;
		}
		if (!this.data.isReady()) {
			return true;
		}
		this.frame++;
		if (this.frame >= this.data.getAnimFrameNum(this.anim)) {
			if (this.loop) {
				this.frame = 0;
			} else {
				this.over = true;
			}
		}
		return !this.over;
	}

	/** (x, y) is the sprite's feet on the screen, h its height. */
	void draw(Graphics g, int x, int y, int h) {
		if (this.over || this.data == null || !this.data.isReady()) {
			return;
		}
		int py = y + this.dy - this.dz - (this.posIndex == 1 ? h >> 1 : this.posIndex == 2 ? h : 0);
		this.data.drawAnimFrame(g, this.anim, this.frame, x + this.dx, py, (this.transferFlag & 2) != 0,
				(this.transferFlag & 1) != 0, null, (byte) 0);
	}

	void release() {
		if (this.data != null) {
			GDataManager.releaseObjectData(this.data);
			this.data = null;
		}
		this.over = true;
	}
}
