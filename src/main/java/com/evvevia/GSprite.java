/*
 * Keeps the sprite's shared data (figure, mount and slot images) fetched from GDataManager, and
 * each setter releases the old reference before getting a new one. Every update tick counts down a
 * timed skill action, moves one step toward the head of DestPos and ages the popups. draw stacks,
 * in order: back effects, mount and body, outline, name, HP bar, front effects and popups. A speed
 * that arrives mid-walk waits in pendingSpeed until the way runs out. release returns every held
 * reference and empties buffs, popups and the way before the base release.
 */
package com.evvevia;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A figure that acts: drawn from its object data (the animations) with either the object's own
 * images or, when supportChangeImage, its image slots (hair, clothes, weapon ... as the server
 * lists them). It walks through DestPos (scene pixels), plays actions (0 stand, 2 dead, 3 move,
 * 4 attack), carries buffs, HP and cast points, and shows rising numbers and words when hit.
 */
public class GSprite extends GBaseSprite {
	public static final byte INIT_STATE_INITED = 1;
	static final int ACTION_STAND = 0;
	static final int ACTION_DEAD = 2;
	static final int ACTION_MOVE = 3;
	/**
	 * setBooldUp indexes this with colorType masked to 0..127 and wrapped by the length, so
	 * colorType 5 picks index 1.
	 */
	static final int[] POPUP_COLORS = { 0xFF3030, 0x3080FF, 0x30E030, 0x80C0FF };

	public String name = "";
	public short grade;
	public int attr_baseHP;
	public int attr_baseMP;
	public int maxHp;
	public int maxMp;
	public int by1;
	public int by2;
	public byte controlType;
	public byte nowMoveTick;
	public int anotherRiderId = -1;
	public GUser anotherRiderSprite;
	public boolean isOwnerRide;
	public boolean isRideOn;
	public boolean supportChangeImage;
	public short[][] chongfengD;
	public short[] sanxianDesXY;
	public short objectDataId = -1;
	public short[] imageDataIdList;
	/**
	 * Holds int[]{x, y} points in scene pixels; moveToDest works only on element 0 and removes it
	 * once reached.
	 */
	public Vector DestPos = new Vector();
	public int gridX;
	public int gridY;
	/**
	 * getStep moves speed >> 3 pixels a tick, so the default 32 gives 4 pixels.
	 */
	public int speed = 32;
	/**
	 * -1 means nothing is waiting; moveToDest applies it when the last point of the way is
	 * reached.
	 */
	int pendingSpeed = -1;
	public int specialState;
	byte weaponType = -1;
	byte outlineFlag;
	byte horseType = -1;
	GObjectData objectData;
	GObjectData horseObject;
	GImageData[] slotImages;
	Vector bufs = new Vector();
	Vector popups = new Vector();
	/**
	 * Ticks left in a skill action from setAttackActionList; when update brings it to zero the
	 * sprite stands again unless dead.
	 */
	int actionTicks;

	public void setObjectDataId(short id) {
		// The same id with data already held keeps the reference instead of releasing and
		// reloading it.
		if (this.objectData != null && id == this.objectDataId) {
			return;
		}
		if (this.objectData != null) {
			GDataManager.releaseObjectData(this.objectData);
		}
		this.objectDataId = id;
		// A negative id leaves no figure, so drawFigure fills a coloured box instead.
		this.objectData = id < 0 ? null : (GObjectData) GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT,
				String.valueOf(id), false);
	}

	public void initImageDataList(int n) {
		// Images of the old slots are returned before the arrays are replaced; a negative n gives
		// empty arrays.
		releaseSlots();
		this.imageDataIdList = new short[Math.max(0, n)];
		this.slotImages = new GImageData[this.imageDataIdList.length];
		for (int i = 0; i < this.imageDataIdList.length; i++) {
			// -1 marks an empty slot, as in setImageData.
			this.imageDataIdList[i] = -1;
		}
	}

	/** Puts image data imageId into slot (-1 empties it). */
	public void setImageData(short imageId, int slot) {
		// Ignored before initImageDataList has run or for a slot outside the list.
		if (this.imageDataIdList == null || slot < 0 || slot >= this.imageDataIdList.length) {
			return;
		}
		if (this.slotImages[slot] != null) {
			GDataManager.releaseObjectData(GDataManager.DATATYPE_IMAGE, this.slotImages[slot].id);
		}
		this.imageDataIdList[slot] = imageId;
		this.slotImages[slot] = imageId < 0 ? null : (GImageData) GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE,
				String.valueOf(imageId), false);
	}

	void releaseSlots() {
		if (this.slotImages != null) {
			for (int i = 0; i < this.slotImages.length; i++) {
				if (this.slotImages[i] != null) {
					GDataManager.releaseObjectData(GDataManager.DATATYPE_IMAGE, this.slotImages[i].id);
				}
			}
		}
		this.slotImages = null;
	}

	public void setOutlineFlag(byte flag) {
		this.outlineFlag = flag;
	}

	public void setWeapon(byte weapon) {
		this.weaponType = weapon;
	}

	/** A mount: type < 0 gets off; otherwise horseId is the mount's object data drawn under the rider. */
	public void setHorse(byte type, int horseId) {
		// The old mount is always released first, so a type below 0 leaves no mount.
		if (this.horseObject != null) {
			GDataManager.releaseObjectData(this.horseObject);
			this.horseObject = null;
		}
		this.horseType = type;
		// Both values must be non-negative; a type of 0 or more with a negative horseId sets
		// horseType but draws no mount.
		if (type >= 0 && horseId >= 0) {
			this.horseObject = (GObjectData) GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT,
					String.valueOf(horseId), false);
		}
	}

	/** speed is the server's value (0..255); now applies it at once, ride marks it as a mount's. */
	public void setSpeed(int speed, boolean now, boolean ride) {
		// Applied at once when asked or when not walking, otherwise kept for the end of the way;
		// riding adds half, so 40 becomes 40 + 20 = 60, a step of 7.
		if (now || this.DestPos.isEmpty()) {
			this.speed = ride ? speed + (speed >> 1) : speed;
			this.pendingSpeed = -1;
		} else {
			this.pendingSpeed = ride ? speed + (speed >> 1) : speed;
		}
	}

	int getStep() {
		// At least 1, so speeds below 8, even 0, still move: 5 >> 3 is 0, raised to 1.
		return Math.max(1, this.speed >> 3);
	}

	public void setActType(byte t) {
		this.actionType = t;
	}

	public void setState(byte s) {
		this.state = s;
		// State 2 plays the dead action and drops the way; update skips walking while actionType
		// is 2. Leaving state 2 from a dead action makes the sprite stand.
		if (s == 2) {
			this.actionType = 2;
			setAction(ACTION_DEAD, this.dir);
			this.DestPos.removeAllElements();
		} else if (this.actionType == 2) {
			this.actionType = 0;
			setAction(ACTION_STAND, this.dir);
		}
	}

	public void setSpecialState(int s) {
		this.specialState = s;
	}

	public void setMaxHp(int v) {
		this.maxHp = v;
		// Current HP is cut down to the new maximum.
		if (this.attr_baseHP > v) {
			this.attr_baseHP = v;
		}
	}

	public void setCastPoint(int v) {
		// Clamped to 0..maxMp, with no upper bound while maxMp is 0 or less: maxMp 100 turns 130
		// into 100 and -5 into 0.
		this.attr_baseMP = Math.max(0, this.maxMp > 0 ? Math.min(v, this.maxMp) : v);
	}

	public void setCastPoint(int v, int max) {
		this.maxMp = max;
		setCastPoint(v);
	}

	public void setMaxCastPoint(int max) {
		// Re-clamps the current points to the new maximum.
		setCastPoint(this.attr_baseMP, max);
	}

	/** A new maximum, filled up (level up). */
	public void resetCastPoint(int max) {
		this.maxMp = max;
		this.attr_baseMP = max;
	}

	public void setPos(int x, int y, boolean reset) {
		super.setPos(x, y, reset);
		// Grid cells come from pixels by integer division; reset also drops the way, so a placed
		// sprite does not walk on.
		this.gridX = x / GScene.GRID;
		this.gridY = y / GScene.GRID;
		if (reset) {
			this.DestPos.removeAllElements();
		}
	}

	void updateBounds() {
		// Size is taken from the object only once it is ready with a positive height; until then
		// the current box is kept.
		if (this.objectData != null && this.objectData.isReady() && this.objectData.boundH > 0) {
			this.rectWidth = (short) this.objectData.boundW;
			this.rectHeight = (short) this.objectData.boundH;
		}
		this.by1 = -this.rectHeight;
		this.by2 = 0;
		super.updateBounds();
	}

	public void addDestPos(int x, int y) {
		this.DestPos.addElement(new int[] { x, y });
	}

	public void addBuf(Buf buf) {
		// A buff with the same id replaces the old one, whose effect is cleared first.
		Buf old = getBuf((short) buf.id);
		if (old != null) {
			old.clearEffect(this);
			this.bufs.removeElement(old);
		}
		this.bufs.addElement(buf);
	}

	public Buf getBuf(short id) {
		for (int i = 0; i < this.bufs.size(); i++) {
			Buf b = (Buf) this.bufs.elementAt(i);
			if (b.id == id) {
				return b;
			}
		}
		return null;
	}

	public void removeBuf(short id) {
		Buf b = getBuf(id);
		if (b != null) {
			b.clearEffect(this);
			this.bufs.removeElement(b);
		}
	}

	/** Plays a skill: the caster's action and effect of stage 0, and the last stage's effect on each target. */
	public void setAttackActionList(RoleSkillEffectData d) {
		if (d == null) {
			return;
		}
		EffectData cast = d.getEffectData((byte) 0);
		// -1 means no caster action; the action lasts its frame count for the current direction,
		// at least 1, or 8 while the object data is not ready.
		if (cast != null && cast.skillActionId != -1) {
			setAction(cast.skillActionId, this.dir);
			this.actionTicks = this.objectData != null && this.objectData.isReady()
					? Math.max(1, this.objectData.getActionFrameNum(cast.skillActionId, this.dir)) : 8;
		}
		// Without addEffect only the caster's action plays.
		if (!d.addEffect) {
			return;
		}
		if (cast != null) {
			addSpecialEffect(cast.skillActionObjectDataId, cast.skillActionSpecialEffectDataId,
					getNowActionTransferFlag((byte) 0), 0, 1);
		}
		// The hit effect comes from the last stage; the comparison keeps stage 0's effect off the
		// targets when both lookups return the same object.
		EffectData hit = d.getEffectData((byte) (d.stages.length - 1));
		if (hit != null && hit != cast) {
			for (int i = 0; i < d.target.size(); i++) {
				GBaseSprite t = (GBaseSprite) d.target.elementAt(i);
				if (t != null) {
					t.addSpecialEffect(hit.skillActionObjectDataId, hit.skillActionSpecialEffectDataId, 0, 0, 1);
				}
			}
		}
	}

	/**
	 * The straight way to (tx, ty) in steps of one grid cell, up to the first blocked cell: every
	 * point when onlyEnd is false, only the last reachable one when true. Never empty.
	 */
	public short[][] GetCanMovep2p(short tx, short ty, boolean onlyEnd) {
		int dx = tx - this.mapX;
		int dy = ty - this.mapY;
		// Points lie at i/steps of the way, e.g. dx 48, dy 16 with a 16-pixel cell gives 3 steps,
		// one cell apart along x; with 0 steps the loop does not run, so no division by zero.
		int steps = Math.max(Math.abs(dx), Math.abs(dy)) / GScene.GRID;
		Vector pts = new Vector();
		for (int i = 1; i <= steps; i++) {
			int x = this.mapX + dx * i / steps;
			int y = this.mapY + dy * i / steps;
			if (this.scene != null && this.scene.isBlockAt(x, y)) {
				break;
			}
			pts.addElement(new short[] { (short) x, (short) y });
		}
		// When no cell was blocked and the target is open, the target itself is added; this also
		// covers targets closer than one cell, where the loop adds nothing.
		if (pts.size() == steps && (this.scene == null || !this.scene.isBlockAt(tx, ty))) {
			pts.addElement(new short[] { tx, ty });
		}
		// If the first cell is already blocked the current position is returned, so callers can
		// always read element 0.
		if (pts.isEmpty()) {
			pts.addElement(new short[] { this.mapX, this.mapY });
		}
		if (onlyEnd) {
			return new short[][] { (short[]) pts.lastElement() };
		}
		short[][] r = new short[pts.size()][];
		pts.copyInto(r);
		return r;
	}

	void addPopup(Image img, String text, int color, int x, int y, int delay) {
		// A popup is {image, text, {color, x, y, life 20 ticks, delay}}; update spends the delay
		// first and drawPopups skips delayed ones.
		this.popups.addElement(new Object[] { img, text, new int[] { color, x, y, 20, Math.max(0, delay) } });
	}

	/** A number rising from (x, y): sign < 0 shows "-", colorType 0 red, 1 blue, 2 green, 3 light blue. */
	public void setBooldUp(int n, short x, short y, byte sign, byte colorType, int delay, byte srcType) {
		// A hit from source type 3 with colour type 0 shows yellow instead of red.
		int color = srcType == 3 && colorType == 0 ? 0xFFE040 : POPUP_COLORS[(colorType & 0x7F) % POPUP_COLORS.length];
		// The sign only picks the prefix: n 25 with sign -1 shows "-25".
		addPopup(null, (sign < 0 ? "-" : "+") + n, color, x, y, delay);
	}

	public void setBaoJi(int n, short x, short y, int delay, byte srcType) {
		addPopup(Defaults.baojiImg, "-" + n, 0xFF8000, x, y, delay);
	}

	public void setMiss(short x, short y, int delay, byte srcType) {
		addPopup(Defaults.shanbiImg, null, 0, x, y, delay);
	}

	public void setShanBi(short x, short y, int delay, byte srcType) {
		setMiss(x, y, delay, srcType);
	}

	public void setGeDang(short x, short y, int delay, byte srcType) {
		addPopup(Defaults.xieliImg, null, 0, x, y, delay);
	}

	public void setZhaoJia(short x, short y, int delay, byte srcType) {
		addPopup(Defaults.chaizhaoImg, null, 0, x, y, delay);
	}

	public void setXiShou(short x, short y, int delay, byte srcType) {
		addPopup(Defaults.xishouImg, null, 0, x, y, delay);
	}

	public void setHuoMian(short x, short y, int delay, byte srcType) {
		addPopup(Defaults.huomianImg, null, 0, x, y, delay);
	}

	public void setDiKang(short x, short y, int delay, byte srcType) {
		addPopup(Defaults.dikangImg, null, 0, x, y, delay);
	}

	public void setMianYi(short x, short y, int delay, byte srcType) {
		setHuoMian(x, y, delay, srcType);
	}

	public void onLevelUp(short grade, short x, short y) {
		onLevelUp(grade, x, y, this.type);
	}

	/** Players and pets (type 3, 8) also get the common effect's level-up animation. */
	public void onLevelUp(short grade, short x, short y, byte type) {
		this.grade = grade;
		// The new level is drawn as text above the level-up image.
		addPopup(Defaults.levelUpImg, String.valueOf(grade), 0xFFFF00, x, y, 0);
		if (type == 3 || type == 8) {
			addSpecialEffect(Defaults.commonEffectId, 1, 0, 0, 0);
		}
	}

	void update() {
		super.update();
		// Counts down only while positive; at zero the sprite stands unless dead.
		if (this.actionTicks > 0 && --this.actionTicks == 0 && this.actionType != 2) {
			this.actionType = 0;
			setAction(ACTION_STAND, this.dir);
		}
		if (this.actionType != 2 && !this.DestPos.isEmpty()) {
			moveToDest();
		}
		// Walks backwards so removeElementAt does not skip the following popup.
		for (int i = this.popups.size() - 1; i >= 0; i--) {
			int[] p = (int[]) ((Object[]) this.popups.elementAt(i))[2];
			if (p[4] > 0) {
				p[4]--;
			} else if (--p[3] <= 0) {
				this.popups.removeElementAt(i);
			} else {
				p[2] -= 2;
			}
		}
	}

	/** One tick along DestPos; false when it has just run out. */
	boolean moveToDest() {
		int[] d = (int[]) this.DestPos.elementAt(0);
		int dx = d[0] - this.mapX;
		int dy = d[1] - this.mapY;
		int step = getStep();
		// Directions are 0 up, 1 right, 2 down, 3 left; the horizontal axis wins ties, so dx 10,
		// dy -10 faces right.
		if (Math.abs(dx) >= Math.abs(dy) && dx != 0) {
			this.dir = (byte) (dx > 0 ? 1 : 3);
		} else if (dy != 0) {
			this.dir = (byte) (dy > 0 ? 2 : 0);
		}
		// Each axis steps on its own and snaps onto the point once within one step: step 4 with dx
		// 3 lands on the target x.
		int nx = Math.abs(dx) <= step ? d[0] : this.mapX + (dx > 0 ? step : -step);
		int ny = Math.abs(dy) <= step ? d[1] : this.mapY + (dy > 0 ? step : -step);
		// The move action is set only when not already playing, so its animation is not restarted
		// each tick.
		if (this.actionId != ACTION_MOVE) {
			this.actionType = 1;
			setAction(ACTION_MOVE, this.dir);
		}
		this.nowMoveTick++;
		// The base setPos is used so the way is not cleared; the grid cell is updated here by
		// hand.
		super.setPos(nx, ny, false);
		this.gridX = nx / GScene.GRID;
		this.gridY = ny / GScene.GRID;
		if (nx == d[0] && ny == d[1]) {
			this.DestPos.removeElementAt(0);
			if (this.DestPos.isEmpty()) {
				// A speed kept while walking takes effect only when the way is used up.
				if (this.pendingSpeed >= 0) {
					this.speed = this.pendingSpeed;
					this.pendingSpeed = -1;
				}
				this.actionType = 0;
				setAction(ACTION_STAND, this.dir);
				return false;
			}
		}
		return true;
	}

	/** Draws the figure itself (mount, body) with its foot point at (sx, sy). */
	void drawFigure(Graphics g, int sx, int sy, int action, int dir, int frame) {
		if (this.horseObject != null && this.horseObject.isReady()) {
			// The mount goes first, under the rider, using its action 1 while moving and 0
			// otherwise.
			this.horseObject.drawAction(g, action == ACTION_MOVE ? 1 : 0, dir, frame, sx, sy, null);
		}
		GObjectData o = this.objectData;
		if (o != null && o.isReady()) {
			// Slot images are used when the figure supports them or the object has no images of
			// its own.
			boolean slots = this.slotImages != null && this.slotImages.length > 0
					&& (this.supportChangeImage || o.imageIds == null || o.imageIds.length == 0);
			o.drawAction(g, action, dir, frame, sx, sy, slots ? this.slotImages : null);
		} else {
			// A box coloured by sprite type stands in while the object data is not ready.
			g.setColor(this.type == 2 ? 0xC08040 : this.type == 8 ? 0x60C060 : 0x4080E0);
			g.fillRect(sx - (this.rectWidth >> 1), sy - this.rectHeight, this.rectWidth, this.rectHeight);
		}
	}

	void draw(Graphics g, int sx, int sy) {
		if (!this.visible) {
			return;
		}
		drawEffects(g, sx, sy, 0);
		drawFigure(g, sx, sy, this.actionId, this.dir, this.frame);
		if (this.outlineFlag != 0) {
			g.setColor(this.outlineFlag == 1 ? 0xFF0000 : 0xFFFF00);
			g.drawRect(sx - (this.rectWidth >> 1) - 1, sy - this.rectHeight - 1, this.rectWidth + 1, this.rectHeight + 1);
		}
		if (this.name != null && this.name.length() > 0) {
			g.setColor(this.relationState == 1 ? 0xFF4040 : this.type == 2 ? 0xFFE080 : 0xFFFFFF);
			g.drawString(this.name, sx, sy - this.rectHeight - 2, Graphics.BOTTOM | Graphics.HCENTER);
		}
		// Shown only when hurt and not dead: width 32 with 30 of 120 HP fills 8 pixels.
		if (this.maxHp > 0 && this.attr_baseHP < this.maxHp && this.actionType != 2) {
			int w = this.rectWidth;
			g.setColor(0x400000);
			g.fillRect(sx - (w >> 1), sy - this.rectHeight - 1, w, 3);
			g.setColor(0xFF2020);
			g.fillRect(sx - (w >> 1), sy - this.rectHeight - 1, w * Math.max(0, this.attr_baseHP) / this.maxHp, 3);
		}
		drawEffects(g, sx, sy, 1);
		// Screen minus scene position turns the popups' scene coordinates into screen ones.
		drawPopups(g, sx - this.mapX, sy - this.mapY);
	}

	/** (ox, oy) turns scene pixels into screen pixels. */
	void drawPopups(Graphics g, int ox, int oy) {
		for (int i = 0; i < this.popups.size(); i++) {
			Object[] p = (Object[]) this.popups.elementAt(i);
			int[] v = (int[]) p[2];
			if (v[4] > 0) {
				continue;
			}
			int x = v[1] + ox;
			int y = v[2] + oy;
			if (p[0] != null) {
				g.drawImage((Image) p[0], x, y, Graphics.BOTTOM | Graphics.HCENTER);
				// Text goes above the image when a popup has both.
				y -= ((Image) p[0]).getHeight();
			}
			if (p[1] != null) {
				g.setColor(v[0]);
				g.drawString((String) p[1], x, y, Graphics.BOTTOM | Graphics.HCENTER);
			}
		}
	}

	/** The target box of the HUD at (x, y): name, level and HP. */
	public void drawSelected(short x, short y, Graphics g) {
		int w = 100;
		g.setColor(0x202020);
		g.fillRect(x, y, w, 26);
		g.setColor(0xA0A0A0);
		g.drawRect(x, y, w, 26);
		g.setColor(0xFFFFFF);
		g.drawString(this.name + " " + this.grade, x + 3, y + 2, Graphics.TOP | Graphics.LEFT);
		if (this.maxHp > 0) {
			g.setColor(0x600000);
			g.fillRect(x + 3, y + 19, w - 6, 4);
			g.setColor(0xFF2020);
			// HP is clamped to 0..maxHp over 94 pixels: 50 of 200 fills 23.
			g.fillRect(x + 3, y + 19, (w - 6) * Math.max(0, Math.min(this.attr_baseHP, this.maxHp)) / this.maxHp, 4);
		}
	}

	public void release() {
		// A negative type releases the mount.
		setHorse((byte) -1, -1);
		if (this.objectData != null) {
			GDataManager.releaseObjectData(this.objectData);
			this.objectData = null;
		}
		this.objectDataId = -1;
		releaseSlots();
		this.imageDataIdList = null;
		// Each buff's effect is cleared before the list is emptied.
		for (int i = 0; i < this.bufs.size(); i++) {
			((Buf) this.bufs.elementAt(i)).clearEffect(this);
		}
		this.bufs.removeAllElements();
		this.popups.removeAllElements();
		this.DestPos.removeAllElements();
		super.release();
	}
}
