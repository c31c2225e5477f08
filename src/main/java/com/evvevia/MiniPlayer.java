package com.evvevia;

import javax.microedition.lcdui.Graphics;

/**
 * The figure of a role on the role list and the create-role screen (and of a spouse), outside
 * any scene. readAnim reads its part of the role reply (20, 18): s objectDataId (-1: the job's
 * figure from Defaults.PlayerObj, row job * 2 + sex), b n, n x s imageDataId (the image slots;
 * slot 0 hair, 11 face). Directions are 0 up, 1 right, 2 down, 3 left.
 */
public class MiniPlayer {
	public int intId;
	public String name = "";
	public String mapName = "";
	public byte job;
	public byte sex;
	public short grade;
	public boolean supportChangeImage;
	public boolean is_roll_name_illegal;
	public int[] imageDataIdList = new int[0];
	GImageData[] images = new GImageData[0];
	GObjectData objectData;
	short objectDataId = -1;
	int frame;

	public void setJob(byte job) {
		this.job = job;
	}

	public void readAnim(IoBuffer buf) {
		short oid = buf.getShort();
		int n = Math.max(0, (int) buf.getByte());
		release();
		this.imageDataIdList = new int[n];
		this.images = new GImageData[n];
		for (int i = 0; i < n; i++) {
			setImageData(buf.getShort(), i);
		}
		int row = this.job * 2 + this.sex;
		if (oid < 0 && row >= 0 && row < Defaults.PlayerObj.length) {
			oid = Defaults.PlayerObj[row][0];
		}
		this.objectDataId = oid;
		if (oid >= 0) {
			this.objectData = (GObjectData) GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT, String.valueOf(oid), false);
		}
	}

	public void setImageData(short imageId, int slot) {
		if (slot < 0 || slot >= this.imageDataIdList.length) {
			return;
		}
		if (this.images[slot] != null) {
			GDataManager.releaseObjectData(GDataManager.DATATYPE_IMAGE, this.images[slot].id);
		}
		this.imageDataIdList[slot] = imageId;
		this.images[slot] = imageId < 0 ? null
				: (GImageData) GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE, String.valueOf(imageId), false);
	}

	public void resetFrame() {
		this.frame = 0;
	}

	void drawFrame(Graphics g, int x, int y, int dir, int action, int frame) {
		if (this.objectData != null && this.objectData.isReady()) {
			this.objectData.drawAction(g, action, dir, frame, x, y, this.images.length > 0 ? this.images : null);
		} else {
			g.setColor(this.sex == 0 ? 0x4080E0 : 0xE060A0);
			g.fillRect(x - 12, y - 48, 24, 48);
		}
	}

	/** Draws the figure looping an action with its foot point at (x, y). */
	public void drawOut(Graphics g, int x, int y, int dir, int action) {
		drawFrame(g, x, y, dir, action, this.frame >> 1);
		this.frame++;
	}

	/** Plays an action once: returns the frame drawn, or -1 once the action has been shown to its end. */
	public int drawOutOneAction(Graphics g, int x, int y, int dir, int action) {
		int n = this.objectData != null && this.objectData.isReady() ? this.objectData.getActionFrameNum(action, dir) : 8;
		int f = this.frame >> 1;
		if (f >= n) {
			drawFrame(g, x, y, dir, action, n - 1);
			return -1;
		}
		drawFrame(g, x, y, dir, action, f);
		this.frame++;
		return f;
	}

	/** The head alone: tile `tile` of the hair (slot 0) over the face (slot 11) with its top left at (x, y). */
	public void drawHead(Graphics g, int x, int y, byte tile) {
		boolean drawn = false;
		int[] slots = { 11, 0 };
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] < this.images.length && this.images[slots[i]] != null && this.images[slots[i]].isReady()) {
				this.images[slots[i]].drawClip(g, x, y, tile, false, false, (byte) 0);
				drawn = true;
			}
		}
		if (!drawn) {
			g.setColor(this.sex == 0 ? 0x4080E0 : 0xE060A0);
			g.fillArc(x, y, 20, 20, 0, 360);
		}
	}

	public void release() {
		for (int i = 0; i < this.images.length; i++) {
			if (this.images[i] != null) {
				GDataManager.releaseObjectData(GDataManager.DATATYPE_IMAGE, this.images[i].id);
				this.images[i] = null;
			}
		}
		if (this.objectData != null) {
			GDataManager.releaseObjectData(this.objectData);
			this.objectData = null;
		}
	}
}
