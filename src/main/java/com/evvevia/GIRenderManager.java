package com.evvevia;

import javax.microedition.lcdui.Graphics;

/**
 * A screen that draws object data with its own images: GObjectData takes the images from
 * getImageList() and lets renderImageClip draw each clip (tile index, size and flip flags).
 */
public interface GIRenderManager {
	GImageData[] getImageList();

	void renderImageClip(Graphics g, GImageData img, int clip, int x, int y, int tile, int w, int h, byte flags);
}
