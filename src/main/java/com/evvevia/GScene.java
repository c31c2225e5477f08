package com.evvevia;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/**
 * The current scene: its map (read from the scene's data, which GDataManager.initObjectData loads
 * by the id that setId gives), the window of it that the screen shows (win_x, win_y in scene
 * pixels, win_gx, win_gy in cells of GRID pixels), and the sprites on it, kept by id as text:
 * users (type 3, the own user among them from setId on), npcs (2), pet (8), collection (9), building (11), and the
 * sprites out of view (outerNpcs, outerUsers). Scene coordinates are pixels; the server's world
 * coordinates are the same pixels, 12 bits each.
 * Scene data format: s cols, s rows; b musicId, s worldMapDataId, s entranceSceneId;
 * s tileImageDataId (GImageData of GRID x GRID tiles, -1 none); cols * rows x b tile (-1 empty);
 * cols * rows x b block (1 = no walking); b doorCount, doorCount x { s x, s y } (transfer areas,
 * drawn with Defaults.transferAreaObject).
 */
public class GScene extends GBaseData {
	public static final int GRID = 16;
	public GameWorld gameWorld;
	public GUser user;
	public short intId = -1;
	public String name = "";
	public byte musicId;
	public short worldMapDataId;
	public int entranceSceneId = -1;
	public Hashtable users = new Hashtable();
	public Hashtable npcs = new Hashtable();
	public Hashtable pet = new Hashtable();
	public Hashtable collection = new Hashtable();
	public Hashtable building = new Hashtable();
	public Hashtable outerNpcs = new Hashtable();
	Hashtable outerUsers = new Hashtable();
	public int choicedSpriteId = -1;
	public byte choicedSpriteType;
	public GBaseSprite choiceSprite;
	public GBaseSprite listHead;
	public int win_x;
	public int win_y;
	public int win_x2;
	public int win_y2;
	public int win_gx;
	public int win_gy;
	public boolean win_g_upd;
	public boolean shakeOn;
	public short fps;
	public MapBuffer mapBuffer;
	int cols;
	int rows;
	byte[] tiles;
	byte[] blocks;
	short[] doors = new short[0];
	Vector focusList = new Vector();
	int shakeTicks;
	int frames;
	long fpsStart;
	int tick;

	public GScene(GameWorld gw) {
		this.gameWorld = gw;
	}

	public void setId(short id) {
		this.intId = id;
		this.id = String.valueOf(id);
		this.user = this.gameWorld.user;
		// GameWorld.refreshRoleListInSceneMessage counts the own user among the users; the loops here pass it by
		if (this.user != null && this.user.id != null) {
			this.users.put(this.user.id, this.user);
		}
	}

	protected void read(IoBuffer buf) {
		this.cols = buf.getShort();
		this.rows = buf.getShort();
		this.musicId = buf.getByte();
		this.worldMapDataId = buf.getShort();
		this.entranceSceneId = buf.getShort();
		short tileImageId = buf.getShort();
		int n = Math.max(0, this.cols * this.rows);
		this.tiles = new byte[n];
		this.blocks = new byte[n];
		for (int i = 0; i < n; i++) {
			this.tiles[i] = buf.getByte();
		}
		for (int i = 0; i < n; i++) {
			this.blocks[i] = buf.getByte();
		}
		this.doors = new short[Math.max(0, (int) buf.getByte()) * 2];
		for (int i = 0; i < this.doors.length; i++) {
			this.doors[i] = buf.getShort();
		}
		if (this.mapBuffer != null) {
			this.mapBuffer.releaseImgBuffer();
		}
		this.mapBuffer = new MapBuffer(tileImageId);
		this.win_g_upd = true;
	}

	int getMapW() {
		return this.cols * GRID;
	}

	int getMapH() {
		return this.rows * GRID;
	}

	int getWinGridW() {
		return Defaults.CANVAS_W / GRID + 2;
	}

	int getWinGridH() {
		return Defaults.CANVAS_H / GRID + 2;
	}

	/** Whether cell (gx, gy) can't be walked; a scene without map data blocks nothing but negative cells. */
	boolean isBlock(int gx, int gy) {
		if (gx < 0 || gy < 0) {
			return true;
		}
		if (this.blocks == null || this.cols == 0) {
			return false;
		}
		if (gx >= this.cols || gy >= this.rows) {
			return true;
		}
		return this.blocks[gy * this.cols + gx] == 1;
	}

	boolean isBlockAt(int x, int y) {
		return isBlock(x < 0 ? -1 : x / GRID, y < 0 ? -1 : y / GRID);
	}

	public static int sceneX2WorldX(short x) {
		return Math.max(0, Math.min(4095, (int) x));
	}

	public static int sceneY2WorldY(short y) {
		return Math.max(0, Math.min(4095, (int) y));
	}

	/** The screen x of the middle of window cell g. */
	public int gridX2SceneX(byte g) {
		return (this.win_gx + g) * GRID + (GRID >> 1) - this.win_x;
	}

	public int gridY2SceneY(byte g) {
		return (this.win_gy + g) * GRID + (GRID >> 1) - this.win_y;
	}

	/** The window cell under screen x. */
	public int sceneX2GridX(int x) {
		return (x + this.win_x) / GRID - this.win_gx;
	}

	public int sceneY2GridY(int y) {
		return (y + this.win_y) / GRID - this.win_gy;
	}

	Hashtable getHash(byte type) {
		switch (type) {
		case 2:
			return this.npcs;
		case 3:
			return this.users;
		case 8:
			return this.pet;
		case 9:
			return this.collection;
		case 11:
			return this.building;
		}
		return null;
	}

	public GBaseSprite getSpriteFromHash(int id, byte type) {
		this.user = this.gameWorld.user;
		if (type == 3 && this.user != null && id == this.user.intId) {
			return this.user;
		}
		Hashtable h = getHash(type);
		return h == null ? null : (GBaseSprite) h.get(String.valueOf(id));
	}

	public void addSprite(GBaseSprite s) {
		Hashtable h = getHash(s.type);
		if (h != null && s != this.user) {
			this.focusList.removeElement(h.put(s.id, s));
			if (h == this.npcs || h == this.users || h == this.pet) {
				addFocus(s);
			}
			removeOutSprite(s.type, s.id);
			this.listHead = null;
		}
	}

	public void removeSpriteFromHash(byte type, String id) {
		Hashtable h = getHash(type);
		if (h == null) {
			return;
		}
		GBaseSprite s = (GBaseSprite) h.remove(id);
		if (s != null && s != this.user) {
			if (s.intId == this.choicedSpriteId && s.type == this.choicedSpriteType) {
				resetSelect();
			}
			this.focusList.removeElement(s);
			s.release();
			this.listHead = null;
		}
	}

	public void addBuilding(GSpriteBuilding b) {
		this.building.put(b.id, b);
		this.listHead = null;
	}

	public void removeBuilding(String id) {
		removeSpriteFromHash((byte) 11, id);
	}

	public static boolean isOutSprite(byte type) {
		return type == 2 || type == 3;
	}

	Hashtable getOutHash(byte type) {
		return type == 2 ? this.outerNpcs : type == 3 ? this.outerUsers : null;
	}

	public GOuterSprite getOutSprite(int id, byte type) {
		Hashtable h = getOutHash(type);
		return h == null ? null : (GOuterSprite) h.get(String.valueOf(id));
	}

	public void addOutSprite(GOuterSprite os) {
		Hashtable h = getOutHash(os.type);
		if (h != null) {
			h.put(os.id, os);
		}
	}

	public void removeOutSprite(byte type, String id) {
		Hashtable h = getOutHash(type);
		if (h != null) {
			h.remove(id);
		}
	}

	public void setOutSpriteGxGy(int id, byte type, short gx, short gy) {
		GOuterSprite os = getOutSprite(id, type);
		if (os != null) {
			os.gridX = gx;
			os.gridY = gy;
		}
	}

	/** Puts the choice back on the own user. */
	public void resetSelect() {
		this.user = this.gameWorld.user;
		this.choicedSpriteType = 3;
		this.choicedSpriteId = this.user != null ? this.user.intId : -1;
		this.choiceSprite = null;
	}

	boolean isFocusable(GBaseSprite s, byte kind) {
		if (s == this.user || !s.visibleReady || s.canSelect != 1 || s.actionType == 2
				|| s.mapX < this.win_x || s.mapX > this.win_x2 || s.mapY < this.win_y || s.mapY > this.win_y2) {
			return false;
		}
		return kind == 1 ? s.type == 2 : kind == 2 ? s.type == 3 : s.canHit == 1;
	}

	/** The sprites that key focus cycles through, nearest first: kind 0 those that can be hit, 1 NPCs, 2 players. */
	public void initSpritesList(byte kind) {
		this.focusList.removeAllElements();
		Hashtable[] hs = kind == 1 ? new Hashtable[] { this.npcs } : kind == 2 ? new Hashtable[] { this.users }
				: new Hashtable[] { this.npcs, this.users, this.pet };
		for (int k = 0; k < hs.length; k++) {
			for (Enumeration e = hs[k].elements(); e.hasMoreElements();) {
				GBaseSprite s = (GBaseSprite) e.nextElement();
				if (isFocusable(s, kind)) {
					addFocus(s);
				}
			}
		}
	}

	/** Puts s into the focus list, nearest first. */
	void addFocus(GBaseSprite s) {
		int d = distance(s);
		int i = 0;
		while (i < this.focusList.size() && distance((GBaseSprite) this.focusList.elementAt(i)) <= d) {
			i++;
		}
		this.focusList.insertElementAt(s, i);
	}

	int distance(GBaseSprite s) {
		return this.user == null ? 0 : Math.abs(s.mapX - this.user.mapX) + Math.abs(s.mapY - this.user.mapY);
	}

	/**
	 * Moves the choice to the next sprite of the focus list (built by initSpritesList, kept by
	 * addSprite) that kind can focus now.
	 */
	public void changeFoceWithSprites(byte kind) {
		int n = this.focusList.size();
		int at = -1;
		for (int i = 0; i < n; i++) {
			GBaseSprite s = (GBaseSprite) this.focusList.elementAt(i);
			if (s.intId == this.choicedSpriteId && s.type == this.choicedSpriteType) {
				at = i;
				break;
			}
		}
		for (int k = 1; k <= n; k++) {
			GBaseSprite s = (GBaseSprite) this.focusList.elementAt((at + k) % n);
			if (isFocusable(s, kind)) {
				choose(s);
				return;
			}
		}
	}

	void choose(GBaseSprite s) {
		this.choiceSprite = s;
		this.choicedSpriteId = s.intId;
		this.choicedSpriteType = s.type;
	}

	/** Chooses the nearest sprite that can be hit: NPCs, and players too when withUsers. */
	public void getCanHitSprites(boolean withUsers) {
		initSpritesList(withUsers ? (byte) 0 : (byte) 1);
		for (int i = 0; i < this.focusList.size(); i++) {
			GBaseSprite s = (GBaseSprite) this.focusList.elementAt(i);
			if (s.canHit == 1) {
				choose(s);
				return;
			}
		}
	}

	public void update() {
		this.user = this.gameWorld.user;
		this.tick++;
		long now = System.currentTimeMillis();
		this.frames++;
		if (now - this.fpsStart >= 1000) {
			this.fps = (short) (this.frames * 1000 / Math.max(1, now - this.fpsStart));
			this.frames = 0;
			this.fpsStart = now;
		}
		updateHash(this.users);
		updateHash(this.npcs);
		updateHash(this.pet);
		updateHash(this.collection);
		updateHash(this.building);
		if (this.user != null) {
			this.user.scene = this;
			this.user.update();
			int ox = this.win_x;
			int oy = this.win_y;
			int wx = this.user.mapX - (Defaults.CANVAS_W >> 1);
			int wy = this.user.mapY - (Defaults.CANVAS_H >> 1);
			if (this.cols > 0) {
				wx = Math.min(getMapW() - Defaults.CANVAS_W, wx);
				wy = Math.min(getMapH() - Defaults.CANVAS_H, wy);
			}
			this.win_x = Math.max(0, wx);
			this.win_y = Math.max(0, wy);
			if (ox != this.win_x || oy != this.win_y) {
				this.win_g_upd = true;
			}
		}
		this.win_x2 = this.win_x + Defaults.CANVAS_W;
		this.win_y2 = this.win_y + Defaults.CANVAS_H;
		this.win_gx = this.win_x / GRID;
		this.win_gy = this.win_y / GRID;
		if (this.shakeOn) {
			this.shakeOn = false;
			this.shakeTicks = 8;
		}
		if (this.choicedSpriteType != 3 || this.user == null || this.choicedSpriteId != this.user.intId) {
			this.choiceSprite = getSpriteFromHash(this.choicedSpriteId, this.choicedSpriteType);
		}
	}

	void updateHash(Hashtable h) {
		for (Enumeration e = h.elements(); e.hasMoreElements();) {
			GBaseSprite s = (GBaseSprite) e.nextElement();
			if (s != this.user) {
				s.update();
			}
		}
	}

	/** Links the sprites to draw, from the back (small mapY) to the front, starting at listHead. */
	void sortSprites() {
		this.listHead = null;
		Hashtable[] hs = { this.building, this.collection, this.npcs, this.pet, this.users };
		for (int k = 0; k < hs.length; k++) {
			for (Enumeration e = hs[k].elements(); e.hasMoreElements();) {
				GBaseSprite s = (GBaseSprite) e.nextElement();
				if (s != this.user && s.visibleReady) {
					link(s);
				}
			}
		}
		if (this.user != null) {
			link(this.user);
		}
	}

	void link(GBaseSprite s) {
		if (this.listHead == null || s.mapY < this.listHead.mapY) {
			s.nextDraw = this.listHead;
			this.listHead = s;
			return;
		}
		GBaseSprite p = this.listHead;
		while (p.nextDraw != null && p.nextDraw.mapY <= s.mapY) {
			p = p.nextDraw;
		}
		s.nextDraw = p.nextDraw;
		p.nextDraw = s;
	}

	public void draw(Graphics g) {
		int ox = 0;
		int oy = 0;
		if (this.shakeTicks > 0) {
			this.shakeTicks--;
			ox = (this.shakeTicks & 1) == 0 ? 3 : -3;
			oy = (this.shakeTicks & 2) == 0 ? 2 : -2;
		}
		int wx = this.win_x - ox;
		int wy = this.win_y - oy;
		g.setColor(0);
		g.fillRect(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
		if (this.mapBuffer != null) {
			this.mapBuffer.draw(g, wx, wy);
		}
		this.win_g_upd = false;
		GObjectData door = Defaults.transferAreaObject;
		for (int i = 0; i + 1 < this.doors.length; i += 2) {
			if (door != null && door.isReady()) {
				door.drawAnimFrame(g, 0, this.tick % Math.max(1, door.getAnimFrameNum(0)), this.doors[i] - wx,
						this.doors[i + 1] - wy, false, false, null, (byte) 0);
			} else {
				g.setColor(0x40A0FF);
				g.drawRect(this.doors[i] - wx - 12, this.doors[i + 1] - wy - 8, 24, 16);
			}
		}
		sortSprites();
		GBaseSprite chosen = getSpriteFromHash(this.choicedSpriteId, this.choicedSpriteType);
		if (chosen != null && chosen != this.user) {
			g.setColor((this.tick & 4) == 0 ? 0xFFFF00 : 0xFFA000);
			g.drawArc(chosen.mapX - wx - 14, chosen.mapY - wy - 5, 28, 10, 0, 360);
		}
		for (GBaseSprite s = this.listHead; s != null; s = s.nextDraw) {
			int sx = s.mapX - wx;
			int sy = s.mapY - wy;
			s.visible = sx > -64 && sx < Defaults.CANVAS_W + 64 && sy > -16 && sy < Defaults.CANVAS_H + 128;
			if (s.visible) {
				s.draw(g, sx, sy);
			}
		}
	}

	/** The walk target of the own user (where the screen was tapped), as a small flag; blink makes it flash. */
	public void drawRoadFlag(Graphics g, boolean blink) {
		if (this.user == null || this.user.DestPos.isEmpty() || blink && (this.tick & 8) != 0) {
			return;
		}
		int[] d = (int[]) this.user.DestPos.lastElement();
		int x = d[0] - this.win_x;
		int y = d[1] - this.win_y;
		g.setColor(0x804000);
		g.drawLine(x, y, x, y - 14);
		g.setColor(0xFF2020);
		g.fillRect(x + 1, y - 14, 8, 6);
	}

	/** The small map at (x, y): sprites as dots (the own user white), the window as a box. */
	public void drawSmallMapWithMap(Graphics g, short x, short y) {
		int w = 80;
		int h = 60;
		int mw = Math.max(1, getMapW());
		int mh = Math.max(1, getMapH());
		g.setColor(0x102030);
		g.fillRect(x, y, w, h);
		if (this.blocks != null) {
			g.setColor(0x404040);
			for (int gy = 0; gy < this.rows; gy += Math.max(1, this.rows / h)) {
				for (int gx = 0; gx < this.cols; gx += Math.max(1, this.cols / w)) {
					if (this.blocks[gy * this.cols + gx] == 1) {
						g.fillRect(x + gx * w / this.cols, y + gy * h / this.rows, 1, 1);
					}
				}
			}
		}
		drawDots(g, this.npcs, x, y, w, h, mw, mh, 0xFFE040);
		drawDots(g, this.users, x, y, w, h, mw, mh, 0x40A0FF);
		for (Enumeration e = this.outerNpcs.elements(); e.hasMoreElements();) {
			GOuterSprite os = (GOuterSprite) e.nextElement();
			g.setColor(os.relationState == 1 ? 0xFF4040 : 0xFFA040);
			g.fillRect(x + os.gridX * GRID * w / mw, y + os.gridY * GRID * h / mh, 2, 2);
		}
		g.setColor(0xA0A0A0);
		g.drawRect(x + this.win_x * w / mw, y + this.win_y * h / mh, Defaults.CANVAS_W * w / mw, Defaults.CANVAS_H * h / mh);
		if (this.user != null) {
			g.setColor(0xFFFFFF);
			g.fillRect(x + this.user.mapX * w / mw - 1, y + this.user.mapY * h / mh - 1, 3, 3);
		}
	}

	void drawDots(Graphics g, Hashtable hs, int x, int y, int w, int h, int mw, int mh, int color) {
		g.setColor(color);
		for (Enumeration e = hs.elements(); e.hasMoreElements();) {
			GBaseSprite s = (GBaseSprite) e.nextElement();
			if (s.visibleReady && s != this.user) {
				g.fillRect(x + s.mapX * w / mw, y + s.mapY * h / mh, 2, 2);
			}
		}
	}

	void releaseHash(Hashtable h) {
		for (Enumeration e = h.elements(); e.hasMoreElements();) {
			GBaseSprite s = (GBaseSprite) e.nextElement();
			if (s != this.user) {
				s.release();
			}
		}
		h.clear();
	}

	/** Leaves the scene: every sprite but the own user, the out-of-view sprites and the map go. */
	public void release() {
		releaseHash(this.users);
		releaseHash(this.npcs);
		releaseHash(this.pet);
		releaseHash(this.collection);
		releaseHash(this.building);
		this.outerNpcs.clear();
		this.outerUsers.clear();
		this.focusList.removeAllElements();
		this.listHead = null;
		this.choiceSprite = null;
		if (this.mapBuffer != null) {
			this.mapBuffer.releaseImgBuffer();
			this.mapBuffer = null;
		}
		this.tiles = null;
		this.blocks = null;
		this.doors = new short[0];
		this.cols = 0;
		this.rows = 0;
		super.release();
	}

	/** The scene's ground: the tile images, drawn cell by cell under the window. */
	public class MapBuffer {
		short tileImageId;
		GImageData tileImage;

		MapBuffer(short tileImageId) {
			this.tileImageId = tileImageId;
			if (tileImageId >= 0) {
				this.tileImage = (GImageData) GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE,
						String.valueOf(tileImageId), false);
			}
		}

		void draw(Graphics g, int wx, int wy) {
			int gx0 = Math.max(0, wx / GRID);
			int gy0 = Math.max(0, wy / GRID);
			int gx1 = Math.min(GScene.this.cols, (wx + Defaults.CANVAS_W) / GRID + 1);
			int gy1 = Math.min(GScene.this.rows, (wy + Defaults.CANVAS_H) / GRID + 1);
			boolean img = this.tileImage != null && this.tileImage.isReady();
			for (int gy = gy0; gy < gy1; gy++) {
				for (int gx = gx0; gx < gx1; gx++) {
					int i = gy * GScene.this.cols + gx;
					int t = GScene.this.tiles[i];
					if (img && t >= 0) {
						this.tileImage.drawClip(g, gx * GRID - wx, gy * GRID - wy, t, false, false, (byte) 0);
					} else {
						g.setColor(GScene.this.blocks[i] == 1 ? 0x303828 : ((gx + gy) & 1) == 0 ? 0x4A6A3A : 0x527240);
						g.fillRect(gx * GRID - wx, gy * GRID - wy, GRID, GRID);
					}
				}
			}
		}

		/** Gives the tile images back to GDataManager. */
		public void releaseImgBuffer() {
			if (this.tileImage != null) {
				GDataManager.releaseObjectData(GDataManager.DATATYPE_IMAGE, String.valueOf(this.tileImageId));
				this.tileImage = null;
			}
		}
	}
}
