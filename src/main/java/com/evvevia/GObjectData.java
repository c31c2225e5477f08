package com.evvevia;

import javax.microedition.lcdui.Graphics;

/**
 * Object data (GDataManager type OBJECT): the animations of a sprite, an effect or a figure.
 * Format: s boundW, s boundH; b imageCount, imageCount x s imageDataId (the images that clips name
 * by index, unless the caller supplies its own: a GIRenderManager, or a sprite's image slots);
 * b animCount, animCount x { b frameCount, frameCount x { b clipCount, clipCount x
 * { b image, s tile, s dx, s dy, b flags } } }; b actionCount, actionCount x { b dirCount,
 * dirCount x b anim }.
 * A clip draws tile `tile` of image `image` with its top left at (x + dx, y + dy) from the
 * object's foot point; flags bit 1 mirrors it across, bit 0 flips it down. Directions are 0 up,
 * 1 right, 2 down, 3 left: an action with 3 anims draws left as right mirrored, any other count
 * uses anim dir % dirCount.
 */
public class GObjectData extends GBaseData {
	public int boundW;
	public int boundH;
	short[] imageIds;
	GImageData[] images;
	byte[][][] clipImage;
	short[][][][] clips;
	byte[][] actions;

	protected void read(IoBuffer buf) {
		releaseImages();
		this.boundW = buf.getShort();
		this.boundH = buf.getShort();
		this.imageIds = new short[Math.max(0, (int) buf.getByte())];
		for (int i = 0; i < this.imageIds.length; i++) {
			this.imageIds[i] = buf.getShort();
		}
		int animCount = Math.max(0, (int) buf.getByte());
		this.clipImage = new byte[animCount][][];
		this.clips = new short[animCount][][][];
		for (int a = 0; a < animCount; a++) {
			int frames = Math.max(0, (int) buf.getByte());
			this.clipImage[a] = new byte[frames][];
			this.clips[a] = new short[frames][][];
			for (int f = 0; f < frames; f++) {
				int n = Math.max(0, (int) buf.getByte());
				this.clipImage[a][f] = new byte[n];
				this.clips[a][f] = new short[n][];
				for (int c = 0; c < n; c++) {
					this.clipImage[a][f][c] = buf.getByte();
					this.clips[a][f][c] = new short[] { buf.getShort(), buf.getShort(), buf.getShort(), buf.getByte() };
				}
			}
		}
		this.actions = new byte[Math.max(0, (int) buf.getByte())][];
		for (int i = 0; i < this.actions.length; i++) {
			this.actions[i] = new byte[Math.max(0, (int) buf.getByte())];
			for (int d = 0; d < this.actions[i].length; d++) {
				this.actions[i][d] = buf.getByte();
			}
		}
	}

	public int getAnimFrameNum(int anim) {
		return this.clips != null && anim >= 0 && anim < this.clips.length ? this.clips[anim].length : 0;
	}

	/** The anim of an action in a direction, or -1; bit 8 of the result asks for a mirror. */
	int getActionAnim(int action, int dir) {
		if (this.actions == null || action < 0 || action >= this.actions.length || this.actions[action].length == 0) {
			return -1;
		}
		byte[] a = this.actions[action];
		if (a.length == 3 && dir == 3) {
			return a[1] | 0x100;
		}
		return a[(dir & 3) % a.length];
	}

	public int getActionFrameNum(int action, int dir) {
		return getAnimFrameNum(getActionAnim(action, dir) & 0xFF);
	}

	/** The object's own images, asked of GDataManager on first use. */
	GImageData[] getImages() {
		if (this.images == null && this.imageIds != null) {
			this.images = new GImageData[this.imageIds.length];
			for (int i = 0; i < this.imageIds.length; i++) {
				if (this.imageIds[i] >= 0) {
					this.images[i] = (GImageData) GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE,
							String.valueOf(this.imageIds[i]), false);
				}
			}
		}
		return this.images;
	}

	/** anchor 1 takes (x, y) as the top left of the bounds instead of the foot point. */
	public void drawAnimFrame(Graphics g, int anim, int frame, int x, int y, boolean flipH, boolean flipV,
			GImageData[] imgs, byte anchor) {
		drawFrame(g, anim, frame, x, y, flipH, flipV, imgs, null, (byte) -1, anchor);
	}

	/**
	 * Draws frame `frame` of an action in direction dir. part -1 draws every clip, otherwise only
	 * the clips of that image; loop 1 wraps the frame number, 0 holds the last frame.
	 */
	public void drawActionAnimFrame(Graphics g, int action, int dir, byte part, int loop, int frame, int x, int y,
			boolean flipH, boolean flipV, GIRenderManager rm, byte anchor) {
		int anim = getActionAnim(action, dir);
		if (anim < 0) {
			return;
		}
		int n = getAnimFrameNum(anim & 0xFF);
		if (n == 0) {
			return;
		}
		frame = loop == 1 ? frame % n : Math.min(frame, n - 1);
		drawFrame(g, anim & 0xFF, frame, x, y, flipH ^ (anim & 0x100) != 0, flipV,
				rm != null ? rm.getImageList() : null, rm, part, anchor);
	}

	/** Draws an action with looping frames and the given images (null: the object's own). */
	void drawAction(Graphics g, int action, int dir, int frame, int x, int y, GImageData[] imgs) {
		int anim = getActionAnim(action, dir);
		int n = getAnimFrameNum(anim & 0xFF);
		if (anim >= 0 && n > 0) {
			drawFrame(g, anim & 0xFF, frame % n, x, y, (anim & 0x100) != 0, false, imgs, null, (byte) -1, (byte) 0);
		}
	}

	void drawFrame(Graphics g, int anim, int frame, int x, int y, boolean flipH, boolean flipV, GImageData[] imgs,
			GIRenderManager rm, byte part, byte anchor) {
		if (!this.ready || anim < 0 || anim >= this.clips.length || frame < 0 || frame >= this.clips[anim].length) {
			return;
		}
		if (imgs == null) {
			imgs = getImages();
		}
		if (anchor == 1) {
			x += this.boundW >> 1;
			y += this.boundH;
		}
		short[][] fr = this.clips[anim][frame];
		for (int c = 0; c < fr.length; c++) {
			int im = this.clipImage[anim][frame][c];
			if ((part != -1 && im != part) || imgs == null || im < 0 || im >= imgs.length || imgs[im] == null) {
				continue;
			}
			GImageData img = imgs[im];
			short[] cl = fr[c];
			int flags = cl[3] ^ (flipH ? 2 : 0) ^ (flipV ? 1 : 0);
			int dx = flipH ? -cl[1] - img.tileW : cl[1];
			int dy = flipV ? -cl[2] - img.tileH : cl[2];
			if (rm != null) {
				rm.renderImageClip(g, img, c, x + dx, y + dy, cl[0], img.tileW, img.tileH, (byte) flags);
			} else {
				img.drawClip(g, x + dx, y + dy, cl[0], (flags & 2) != 0, (flags & 1) != 0, (byte) 0);
			}
		}
	}

	public void release() {
		releaseImages();
		super.release();
	}

	void releaseImages() {
		if (this.images != null) {
			for (int i = 0; i < this.images.length; i++) {
				if (this.images[i] != null) {
					GDataManager.releaseObjectData(GDataManager.DATATYPE_IMAGE, this.images[i].id);
				}
			}
			this.images = null;
		}
	}
}
