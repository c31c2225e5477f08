package com.evvevia;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A world map (GDataManager type WORLDMAP; "1" is the map of all regions, the others one region's
 * scenes). Format: str path (background PNG on the class path), b n, n x { s id, s x, s y, s w,
 * s h, s targetSceneId, s transferAreaId, str name }. The map shows in the dialog window from
 * x DIALOG_LEFTX to DIALOG_LEFTX + 360 and y 32 to 232; a point of the map is drawn at its map
 * coordinates minus (screen_mapx, screen_mapy).
 */
public class GWorldMap extends GBaseData {
	static final int VIEW_Y = 32;
	static final int VIEW_W = 360;
	static final int VIEW_H = 200;
	public GWorldLocation[] locationList = new GWorldLocation[0];
	public GWorldLocation nowLocation;
	public int screen_mapx;
	public int screen_mapy;
	public boolean win_moving;
	int targetX;
	int targetY;
	Image background;
	int tick;

	protected void read(IoBuffer buf) {
		this.background = Util.createImage(buf.getString());
		this.locationList = new GWorldLocation[Math.max(0, (int) buf.getByte())];
		for (int i = 0; i < this.locationList.length; i++) {
			GWorldLocation l = new GWorldLocation();
			l.id = buf.getShort();
			l.mapX = buf.getShort();
			l.mapY = buf.getShort();
			l.rectWidth = buf.getShort();
			l.rectHeight = buf.getShort();
			l.targetSceneId = buf.getShort();
			l.transferAreaId = buf.getShort();
			l.name = buf.getString();
			this.locationList[i] = l;
		}
		if (this.nowLocation == null && this.locationList.length > 0) {
			jumpTo(this.locationList[0]);
		}
	}

	void jumpTo(GWorldLocation l) {
		this.nowLocation = l;
		this.screen_mapx = this.targetX = l.mapX - (Defaults.DIALOG_LEFTX + (VIEW_W >> 1));
		this.screen_mapy = this.targetY = l.mapY - (VIEW_Y + (VIEW_H >> 1));
		this.win_moving = false;
	}

	/** Scrolls the window so that the location comes to the middle (update moves it). */
	public void moveToLocation(GWorldLocation l) {
		this.nowLocation = l;
		this.targetX = l.mapX - (Defaults.DIALOG_LEFTX + (VIEW_W >> 1));
		this.targetY = l.mapY - (VIEW_Y + (VIEW_H >> 1));
		this.win_moving = this.targetX != this.screen_mapx || this.targetY != this.screen_mapy;
	}

	/** Moves the cursor to the nearest location in a direction: 0 up, 1 right, 2 down, 3 left. */
	public void moveLocation(int dir) {
		if (this.nowLocation == null) {
			return;
		}
		GWorldLocation best = null;
		int bestD = Integer.MAX_VALUE;
		for (int i = 0; i < this.locationList.length; i++) {
			GWorldLocation l = this.locationList[i];
			int dx = l.mapX - this.nowLocation.mapX;
			int dy = l.mapY - this.nowLocation.mapY;
			int along = dir == 0 ? -dy : dir == 1 ? dx : dir == 2 ? dy : -dx;
			int across = Math.abs(dir == 0 || dir == 2 ? dx : dy);
			if (along > 0 && along + 2 * across < bestD) {
				bestD = along + 2 * across;
				best = l;
			}
		}
		if (best != null) {
			moveToLocation(best);
		}
	}

	public void setWorldLocation(short id) {
		for (int i = 0; i < this.locationList.length; i++) {
			if (this.locationList[i].id == id) {
				jumpTo(this.locationList[i]);
				return;
			}
		}
	}

	/**
	 * Puts the cursor on the location that leads to v: on the map of regions (type 0) v is a
	 * region map id, on a region map (type 1) a scene id, found by target or else by transfer area.
	 */
	public void setWorldLocationByType(int type, short v) {
		for (int i = 0; i < this.locationList.length; i++) {
			if (this.locationList[i].targetSceneId == v) {
				jumpTo(this.locationList[i]);
				return;
			}
		}
		if (type == 1) {
			for (int i = 0; i < this.locationList.length; i++) {
				if (this.locationList[i].transferAreaId == v) {
					jumpTo(this.locationList[i]);
					return;
				}
			}
		}
	}

	public void update() {
		this.tick++;
		if (this.win_moving) {
			int dx = this.targetX - this.screen_mapx;
			int dy = this.targetY - this.screen_mapy;
			this.screen_mapx += dx == 0 ? 0 : dx / 3 != 0 ? dx / 3 : (dx > 0 ? 1 : -1);
			this.screen_mapy += dy == 0 ? 0 : dy / 3 != 0 ? dy / 3 : (dy > 0 ? 1 : -1);
			this.win_moving = this.targetX != this.screen_mapx || this.targetY != this.screen_mapy;
		}
	}

	public void draw(Graphics g) {
		int left = Defaults.DIALOG_LEFTX;
		g.setClip(left, VIEW_Y, VIEW_W, VIEW_H);
		g.setColor(0x1E2A1E);
		g.fillRect(left, VIEW_Y, VIEW_W, VIEW_H);
		if (this.background != null) {
			g.drawImage(this.background, -this.screen_mapx, -this.screen_mapy, Graphics.TOP | Graphics.LEFT);
		}
		for (int i = 0; i < this.locationList.length; i++) {
			GWorldLocation l = this.locationList[i];
			int x = l.mapX - this.screen_mapx;
			int y = l.mapY - this.screen_mapy;
			boolean now = l == this.nowLocation;
			g.setColor(now ? ((this.tick & 4) != 0 ? 0xFFFF00 : 0xFF8000) : 0xC0C0C0);
			g.drawRect(x - (l.rectWidth >> 1), y - (l.rectHeight >> 1), l.rectWidth, l.rectHeight);
			if (l.name != null) {
				g.drawString(l.name, x, y + (l.rectHeight >> 1) + 1, Graphics.TOP | Graphics.HCENTER);
			}
		}
		g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
	}

	public void release() {
		this.background = null;
		super.release();
	}
}
