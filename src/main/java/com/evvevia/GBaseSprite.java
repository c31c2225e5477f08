package com.evvevia;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/**
 * Anything placed on the scene: its id and kind (type: 2 NPC, 3 player, 8 pet, 9 collection,
 * 11 building), its foot point (mapX, mapY) in scene pixels, its bounds, facing (dir 0 up,
 * 1 right, 2 down, 3 left), action and the special effects playing on it.
 */
public class GBaseSprite {
	public String id;
	public int intId;
	public byte type;
	public GScene scene;
	public short mapX;
	public short mapY;
	public int boundX1;
	public int boundX2;
	public short boundY1;
	public int boundY2;
	public short rectWidth = 32;
	public short rectHeight = 48;
	public byte canHit;
	public byte canSelect = 1;
	public byte dir = 2;
	public byte relationState;
	public byte state;
	public boolean visible = true;
	public boolean visibleReady;
	public boolean canDeathRelive;
	public int actionType;
	public int actionId;
	int frame;
	Vector effects = new Vector();
	GBaseSprite nextDraw;

	public void setAction(int action, byte dir) {
		if (action != this.actionId) {
			this.frame = 0;
		}
		this.actionId = action;
		if (dir >= 0 && dir < 4) {
			this.dir = dir;
		}
	}

	/** Puts the foot point at (x, y) in scene pixels; reset also starts the action over. */
	public void setPos(int x, int y, boolean reset) {
		this.mapX = (short) x;
		this.mapY = (short) y;
		if (reset) {
			this.frame = 0;
		}
		updateBounds();
	}

	void updateBounds() {
		this.boundX1 = this.mapX - (this.rectWidth >> 1);
		this.boundX2 = this.boundX1 + this.rectWidth;
		this.boundY1 = (short) (this.mapY - this.rectHeight);
		this.boundY2 = this.mapY;
	}

	/** The flip flags (bit 1 across) an effect takes to follow the sprite's facing. */
	public int getNowActionTransferFlag(byte part) {
		return this.dir == 3 ? 2 : 0;
	}

	/**
	 * Plays animation anim of object data objectDataId on the sprite: looping for play mode 2,
	 * once otherwise; posIndex 0 at the feet, 1 on the body, 2 over the head.
	 */
	public GSEObject addSpecialEffect(int objectDataId, int anim, int transferFlag, int playMode, int posIndex) {
		if (objectDataId < 0 || anim < 0) {
			return null;
		}
		GSEObject se = new GSEObject(objectDataId, anim, transferFlag, playMode, posIndex);
		this.effects.addElement(se);
		return se;
	}

	public void removeSpecialEffect(GSEObject se) {
		if (se != null && this.effects.removeElement(se)) {
			se.release();
		}
	}

	public void cleanSpecialEffect() {
		for (int i = 0; i < this.effects.size(); i++) {
			((GSEObject) this.effects.elementAt(i)).release();
		}
		this.effects.removeAllElements();
	}

	void update() {
		this.frame++;
		for (int i = this.effects.size() - 1; i >= 0; i--) {
			GSEObject se = (GSEObject) this.effects.elementAt(i);
			if (!se.update()) {
				se.release();
				this.effects.removeElementAt(i);
			}
		}
	}

	/** Draws the effects of one layer (0 behind, 1 in front) at the sprite's screen foot point. */
	void drawEffects(Graphics g, int sx, int sy, int layer) {
		for (int i = 0; i < this.effects.size(); i++) {
			GSEObject se = (GSEObject) this.effects.elementAt(i);
			if ((se.layer == 0) == (layer == 0)) {
				se.draw(g, sx, sy, this.rectHeight);
			}
		}
	}

	/** Draws the sprite with its foot point at (sx, sy) on the screen. */
	void draw(Graphics g, int sx, int sy) {
		drawEffects(g, sx, sy, 0);
		drawEffects(g, sx, sy, 1);
	}

	public void release() {
		cleanSpecialEffect();
		this.scene = null;
		this.nextDraw = null;
	}
}
