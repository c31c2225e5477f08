package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/**
 * A player on the scene; the GameWorld's own user is the one the keys move (processKeyEvent,
 * setPath, setMoveDestPos) and whose moves go to the server (GameWorld.sendSpriteMoveMessage, 133)
 * when it starts, turns and stops. Also holds the player's role data that the screens read.
 */
public class GUser extends GSprite {
	static final int CRAZY_BIT = 4;
	static final int MOVE_REPORT_TICKS = 10;

	public byte job;
	public byte sex;
	public boolean isMainHero;
	public int viewRadius;
	public byte initState;
	public int petId = -1;
	public long money;
	public int goldCoin;
	public int unbindGoldCoin;
	public int skyMoney;
	public byte attackSpeed;
	public boolean shuangBeiExp;
	public long xiuWei;
	public long maxXiuWei;
	public long danTian;
	public short canUsedPoint;
	public int gearScoreSum;
	public int nationHonor;
	public String title = "";
	public String titleA = "";
	public int titleColor;
	public int titleImageId;
	public Object titleObj;
	public byte titleStyle;
	public int clanID;
	public String clanName = "";
	public byte clanDuty;
	public int clanHonor;
	public int gangId;
	public String gangName = "";
	public String gangNickName = "";
	public byte gangDuty = -1;
	public int gangHonor;
	public String PeiOu = "";
	public boolean Duel;
	public boolean HongMing;
	public short badName;
	public boolean isHideHeld;
	public int spriteState;
	public int autoAttackGuaJi;
	public GSprite guajiChoice;
	public boolean isAboutToAddLevelUpEff;
	public byte skillPos = -1;
	public byte vnTreo;
	public int leftStep;
	public Bubble bubble;
	public int[] atrribuiteHash1 = new int[128];
	public short[] atrribuiteHash2 = new short[128];
	public Hashtable onSkillList = new Hashtable();
	public RoleOutfit[] outFitOn = new RoleOutfit[21];
	public Vector[] outfitSEState = new Vector[21];
	public Vector fateSEState = new Vector();
	RoleFate[] fates = new RoleFate[0];
	long exp;
	long nextExp;
	boolean suspend;
	boolean autoHangUp;
	GSEObject leadSE;
	int keyDir = -1;
	short weaponId = -1;
	boolean figureFromJob;

	public GUser() {
		this.type = 3;
		for (int i = 0; i < this.outfitSEState.length; i++) {
			this.outfitSEState[i] = new Vector();
		}
	}

	/** The player's figure for a job and sex, from Defaults.PlayerObj (row job * 2 + sex, column 0). */
	public void setJob(byte job) {
		this.job = job;
		int row = job * 2 + this.sex;
		if ((this.supportChangeImage || this.objectDataId < 0 || this.figureFromJob) && row >= 0
				&& row < Defaults.PlayerObj.length) {
			super.setObjectDataId(Defaults.PlayerObj[row][0]);
			this.figureFromJob = true;
		}
	}

	/** A figure the server names replaces the job's one. */
	public void setObjectDataId(short id) {
		this.figureFromJob = false;
		super.setObjectDataId(id);
	}

	/** The figure that fits the weapon worn: the job's body object and the weapon's type. */
	public void getFitObject(short weaponId, byte weaponType) {
		this.weaponId = weaponId;
		this.weaponType = weaponType;
		setJob(this.job);
	}

	public void setWeaponType(byte t) {
		this.weaponType = t;
	}

	public byte getWeaponType() {
		return this.weaponType;
	}

	public void setImageDataList(int[] ids) {
		if (this.imageDataIdList == null || this.imageDataIdList.length != ids.length) {
			initImageDataList(ids.length);
		}
		for (int i = 0; i < ids.length; i++) {
			setImageData((short) ids[i], i);
		}
	}

	/** Changes the look of an image slot (outfit put on or off); only figures made of slots change. */
	public void changeImageData(short imageId, byte slot) {
		if (this.supportChangeImage) {
			setImageData(imageId, slot);
		}
	}

	public void setRoleOutfit(int slot, RoleOutfit outfit) {
		if (slot >= 0 && slot < this.outFitOn.length) {
			if (this.outFitOn[slot] != null) {
				this.gearScoreSum -= this.outFitOn[slot].getGearScore();
			}
			this.outFitOn[slot] = outfit;
			if (outfit != null) {
				this.gearScoreSum += outfit.getGearScore();
			}
		}
	}

	public void setRoleFate(int slot, RoleFate fate) {
		if (slot >= this.fates.length) {
			RoleFate[] n = new RoleFate[slot + 1];
			System.arraycopy(this.fates, 0, n, 0, this.fates.length);
			this.fates = n;
		}
		this.fates[slot] = fate;
	}

	/** Refreshes the look from the outfits worn and the object's size (role view). */
	public void updateData() {
		for (int i = 0; i < this.outFitOn.length; i++) {
			if (this.outFitOn[i] != null) {
				if (i == 4) {
					this.weaponType = this.outFitOn[i].getWeaponTyte();
				}
				if (this.supportChangeImage && i < ClientConstants.OUTFIT_IMAGEPOS_MAPPING.length) {
					changeImageData(this.outFitOn[i].getImageId(), ClientConstants.OUTFIT_IMAGEPOS_MAPPING[i]);
				}
			}
		}
		updateBounds();
	}

	public RoleSkill getOnSkill(int id) {
		return getOnSkill(String.valueOf(id));
	}

	public RoleSkill getOnSkill(String id) {
		return (RoleSkill) this.onSkillList.get(id);
	}

	public boolean hasEnoughCastPoint(short need) {
		return this.attr_baseMP >= need;
	}

	public void setMaxMp(int v) {
		setMaxCastPoint(v);
	}

	public long getExp() {
		return this.exp;
	}

	public void setExp(long exp) {
		this.exp = exp;
	}

	public long getNextExp() {
		return this.nextExp;
	}

	public void setNextExp(long next) {
		this.nextExp = next;
	}

	/** Shows the experience gained (and a second amount, e.g. the double-exp part) rising from (x, y). */
	public void setExpUp(long change, int change2, short x, short y) {
		if (change != 0) {
			addPopup(null, (change > 0 ? "+" : "") + change, 0xFFE040, x, y, 0);
		}
		if (change2 != 0) {
			addPopup(null, "+" + change2, 0x40FF40, x, (short) (y - 12), 4);
		}
	}

	/** The player's own level-up shows when the screen is free: GameWorld then calls addLevelUpEff. */
	public void onLevelUp(short grade, short x, short y) {
		this.grade = grade;
		this.isAboutToAddLevelUpEff = true;
	}

	public void addLevelUpEff(short grade, short x, short y) {
		super.onLevelUp(grade, x, y, (byte) 3);
	}

	public void setSpriteState(byte s) {
		this.spriteState = s;
	}

	public boolean isXianZhi(int i) {
		return (this.specialState & (1 << i)) != 0;
	}

	public void clearCrazy() {
		this.specialState &= ~(1 << CRAZY_BIT);
	}

	public void clearBuffEffet() {
		for (int i = 0; i < this.bufs.size(); i++) {
			((Buf) this.bufs.elementAt(i)).clearEffect(this);
		}
		this.bufs.removeAllElements();
	}

	public boolean isSuspend() {
		return this.suspend;
	}

	public void setSuspend(boolean s) {
		this.suspend = s;
		if (s) {
			stopKeyMove(false);
		}
	}

	/** Auto attack on: the chosen sprite becomes the hang-up target. */
	public void setGuaJi(boolean on) {
		this.autoAttackGuaJi = on ? 1 : 0;
		this.guajiChoice = null;
		if (on && this.scene != null) {
			GBaseSprite s = this.scene.getSpriteFromHash(this.scene.choicedSpriteId, this.scene.choicedSpriteType);
			if (s instanceof GSprite && s != this) {
				this.guajiChoice = (GSprite) s;
			}
		}
	}

	public void clearGuaJi() {
		this.autoAttackGuaJi = 0;
		this.guajiChoice = null;
	}

	public boolean isAutoHangUp() {
		return this.autoHangUp;
	}

	public void setAutoHangUp(boolean on) {
		this.autoHangUp = on;
		if (!on) {
			clearGuaJi();
		}
	}

	public void setLeadSE(GSEObject se) {
		removeLeadSE();
		this.leadSE = se;
	}

	public void removeLeadSE() {
		if (this.leadSE != null) {
			removeSpecialEffect(this.leadSE);
			this.leadSE = null;
		}
	}

	/** A hint over the player's head for a few seconds. */
	public void setBubble(String text) {
		this.bubble = new Bubble();
		int wx = this.scene != null ? this.scene.win_x : 0;
		int wy = this.scene != null ? this.scene.win_y : 0;
		this.bubble.init(text, (short) (this.mapX - wx), (short) (this.mapY - this.rectHeight - wy), (byte) 0);
	}

	/** Puts the own pet behind the player. */
	public void resetPetFollow() {
		GSprite pet = getPet();
		if (pet != null) {
			pet.setPos(this.mapX + (this.dir == 1 ? -GScene.GRID : this.dir == 3 ? GScene.GRID : 0),
					this.mapY + (this.dir == 2 ? -GScene.GRID : this.dir == 0 ? GScene.GRID : 0), true);
		}
	}

	GSprite getPet() {
		return this.petId < 0 || this.scene == null ? null : (GSprite) this.scene.getSpriteFromHash(this.petId, (byte) 8);
	}

	/** Stops walking: the way is dropped and the player stands. */
	public void resetWalk() {
		this.DestPos.removeAllElements();
		this.leftStep = 0;
		this.keyDir = -1;
		if (this.actionType == 1) {
			this.actionType = 0;
			setAction(ACTION_STAND, this.dir);
		}
	}

	/** Takes a path of CompactAStar (window cells) whose window's top left is (winX, winY). */
	public void setPath(byte[] path, int winX, int winY) {
		this.DestPos.removeAllElements();
		if (path == null) {
			return;
		}
		int gx0 = winX / GScene.GRID;
		int gy0 = winY / GScene.GRID;
		for (int i = 0; i + 1 < path.length; i += 2) {
			addDestPos((gx0 + path[i]) * GScene.GRID + (GScene.GRID >> 1), (gy0 + path[i + 1]) * GScene.GRID + (GScene.GRID >> 1));
		}
		this.leftStep = this.DestPos.size();
		this.nowMoveTick = 0;
		if (this.leftStep > 0) {
			moveToDest();
			reportMove();
		}
	}

	/** Walks to (x, y) round what blocks the way, stopping short of it when range > 0. */
	public void setMoveDestPos(short x, short y, byte range) {
		resetWalk();
		GScene s = this.scene;
		byte[] path = null;
		if (s != null) {
			int tx = x / GScene.GRID - s.win_gx;
			int ty = y / GScene.GRID - s.win_gy;
			if (tx >= 0 && ty >= 0 && tx < s.getWinGridW() && ty < s.getWinGridH()) {
				path = CompactAStar.findPath((byte) (this.gridX - s.win_gx), (byte) (this.gridY - s.win_gy), (byte) tx,
						(byte) ty, s);
			}
		}
		if (path != null) {
			if (range > 0 && path.length > 2) {
				byte[] p = new byte[path.length - 2];
				System.arraycopy(path, 0, p, 0, p.length);
				path = p;
			}
			setPath(path, s.win_gx * GScene.GRID, s.win_gy * GScene.GRID);
		} else {
			addDestPos(x, y);
			this.leftStep = 1;
			reportMove();
		}
	}

	/** True when nothing blocks the straight way to (x, y). */
	public boolean testCanMovep2p(short x, short y) {
		short[][] p = GetCanMovep2p(x, y, true);
		return p[0][0] == x && p[0][1] == y;
	}

	/** Direction keys -1 up, -2 down, -3 left, -4 right walk while held; -5 (fire) stops the walk. */
	public void processKeyEvent(int key, boolean pressed) {
		if (key < -5 || key > -1 || this.actionType == 2) {
			return;
		}
		if (key == -5) {
			if (pressed) {
				stopKeyMove(true);
			}
			return;
		}
		int d = key == -1 ? 0 : key == -2 ? 2 : key == -3 ? 3 : 1;
		if (pressed) {
			if (this.suspend || this.autoHangUp) {
				return;
			}
			this.controlType = 0;
			this.DestPos.removeAllElements();
			this.keyDir = d;
			this.dir = (byte) d;
			this.actionType = 1;
			setAction(ACTION_MOVE, this.dir);
			this.nowMoveTick = 0;
			reportMove();
		} else if (this.keyDir == d) {
			stopKeyMove(true);
		}
	}

	void stopKeyMove(boolean report) {
		if (this.keyDir == -1) {
			return;
		}
		this.keyDir = -1;
		this.actionType = 0;
		setAction(ACTION_STAND, this.dir);
		if (report) {
			reportMove();
		}
	}

	void reportMove() {
		if (this.scene != null && this.scene.gameWorld != null && this.scene.gameWorld.user == this) {
			this.scene.gameWorld.sendSpriteMoveMessage(this);
		}
	}

	void update() {
		byte oldDir = this.dir;
		if (this.keyDir >= 0 && this.actionType != 2) {
			int step = getStep();
			int nx = this.mapX + (this.keyDir == 1 ? step : this.keyDir == 3 ? -step : 0);
			int ny = this.mapY + (this.keyDir == 2 ? step : this.keyDir == 0 ? -step : 0);
			if (this.scene == null || !this.scene.isBlockAt(nx, ny)) {
				setPos(nx, ny, false);
			}
			if (++this.nowMoveTick % MOVE_REPORT_TICKS == 0) {
				reportMove();
			}
			super.update();
		} else {
			boolean walking = !this.DestPos.isEmpty();
			int before = this.DestPos.size();
			super.update();
			if (this.DestPos.size() < before) {
				this.leftStep = this.DestPos.size();
			}
			if (walking && (this.DestPos.isEmpty() || this.dir != oldDir)) {
				reportMove();
			}
		}
		GSprite pet = getPet();
		if (pet != null && pet.DestPos.isEmpty()
				&& Math.abs(pet.mapX - this.mapX) + Math.abs(pet.mapY - this.mapY) > 3 * GScene.GRID) {
			pet.addDestPos(this.mapX, this.mapY + GScene.GRID);
		}
		if (this.anotherRiderSprite != null && this.isRideOn) {
			this.anotherRiderSprite.dir = this.dir;
			this.anotherRiderSprite.frame = this.frame;
		}
	}

	void draw(Graphics g, int sx, int sy) {
		super.draw(g, sx, sy);
		if (this.isRideOn && this.anotherRiderSprite != null) {
			this.anotherRiderSprite.drawFigure(g, sx, sy - (this.rectHeight >> 2), this.actionId, this.dir, this.frame);
		}
		if (this.titleA != null && this.titleA.length() > 0) {
			g.setColor(this.titleColor);
			g.drawString(this.titleA, sx, sy - this.rectHeight - 16, Graphics.BOTTOM | Graphics.HCENTER);
		}
		if (this.bubble != null) {
			this.bubble.draw(g);
		}
	}

	/** Draws the figure alone at (x, y) facing dir with an action, as role screens show it. */
	public void drawOut(Graphics g, int x, int y, int dir, int action) {
		this.frame++;
		drawFigure(g, x, y, action, dir, this.frame >> 1);
	}

	public void release() {
		removeLeadSE();
		this.bubble = null;
		this.guajiChoice = null;
		this.onSkillList.clear();
		if (this.anotherRiderSprite != null) {
			this.anotherRiderSprite.release();
			this.anotherRiderSprite = null;
		}
		super.release();
	}
}
