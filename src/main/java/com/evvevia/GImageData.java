package com.evvevia;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Image data (GDataManager type IMAGE): one PNG on the class path cut into equal tiles.
 * Format: str path, b xnum (tiles across), b ynum (tiles down). Tile i is column i % xnum,
 * row i / xnum.
 */
public class GImageData extends GBaseData {
	public Image[] tileImageList;
	public int xnum;
	public int ynum;
	public int tileW;
	public int tileH;

	protected void read(IoBuffer buf) {
		String path = buf.getString();
		this.xnum = Math.max(1, (int) buf.getByte());
		this.ynum = Math.max(1, (int) buf.getByte());
		Image img = Util.createImage(path);
		if (img == null) {
			this.tileImageList = new Image[0];
			return;
		}
		this.tileW = img.getWidth() / this.xnum;
		this.tileH = img.getHeight() / this.ynum;
		this.tileImageList = new Image[this.xnum * this.ynum];
		for (int i = 0; i < this.tileImageList.length; i++) {
			this.tileImageList[i] = Image.createImage(img, (i % this.xnum) * this.tileW,
					(i / this.xnum) * this.tileH, this.tileW, this.tileH, 0);
		}
	}

	/** Draws tile `tile` with its top left at (x, y), mirrored across (flipH) and/or down (flipV). */
	public void drawClip(Graphics g, int x, int y, int tile, boolean flipH, boolean flipV, byte anchor) {
		if (!this.ready || this.tileImageList == null || tile < 0 || tile >= this.tileImageList.length) {
			return;
		}
		Image img = this.tileImageList[tile];
		// MIDP transforms: 2 mirror, 1 mirror then rotate 180 (a vertical flip), 3 rotate 180.
		int transform = (flipH ? 2 : 0) | (flipV ? 1 : 0);
		g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y,
				anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
	}

	public void release() {
		this.tileImageList = null;
		super.release();
	}
}
