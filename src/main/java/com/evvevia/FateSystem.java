package com.evvevia;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The gathered gas (fate) view in the role info: another player's 15 fate slots, or the player's
 * own gas effects. A fate's detail comes as goods detail type 5: String name, byte color, short
 * icon id, byte level, byte n, n x String attribute, String description. Request 636 (byte type)
 * asks the server to build gas.
 */
public class FateSystem {
	private static final int SLOTS = 15;
	private static final int COLUMNS = 5;
	private static final int CELL = 44;
	/** True while the view shows another player's fates rather than the player's own gas. */
	public static boolean gather_state_drawOther;
	private static FateSystem instance;
	private RoleFate[] fates;
	private int focus;

	private FateSystem() {
	}

	public static FateSystem getInstance() {
		if (instance == null) {
			instance = new FateSystem();
		}
		return instance;
	}

	public void release() {
		fates = null;
		focus = 0;
		gather_state_drawOther = false;
		instance = null;
	}

	public void initOthersGatherGas(int roleId, RoleFate[] fates) {
		this.fates = fates;
		focus = 0;
	}

	private static int slotX(int i) {
		return Defaults.DIALOG_LEFTX + 70 + (i % COLUMNS) * CELL;
	}

	private static int slotY(int i) {
		return 44 + (i / COLUMNS) * CELL;
	}

	public void drawGatherGas(Graphics g) {
		GameScreen screen = GameScreen.getInstance();
		UtilGraphics.paintFloatingDailog(VnNN.t("Khí"), g);
		if (!gather_state_drawOther) {
			Vector gas = screen.gameWorld.user.fateSEState;
			int y = 44;
			for (int i = 0; i < gas.size(); i++, y += Defaults.sfh) {
				short[] e = (short[]) gas.elementAt(i);
				UtilGraphics.drawString(VnNN.t("Khí ") + e[0] + ": +" + e[1], Defaults.DIALOG_LEFTX + 20, y,
						Defaults.TOP_LEFT, -1, ClientPalette.WHITE, g);
			}
			return;
		}
		for (int i = 0; i < SLOTS; i++) {
			RoleFate f = fates == null ? null : fates[i];
			int color = i == focus ? ClientPalette.FBBodyFontSelectColor : 0;
			screen.paintRoleGoodsIcon(f == null ? "-1" : String.valueOf(f.getIconId()), slotX(i), slotY(i), g,
					color, color, -1, f != null, false);
		}
		RoleFate cur = fates == null ? null : fates[focus];
		if (cur != null) {
			UtilGraphics.drawString(cur.getName(), Defaults.CANVAS_WW, slotY(SLOTS), Defaults.TOP_HCENTER, -1,
					cur.getColor(), g);
			UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
		}
	}

	/**
	 * Arrows move between the slots, select asks for the focused fate's detail. Returns true for a
	 * key this view leaves to its caller (back).
	 */
	public boolean keyProcess_gatherGas(int keyCode, boolean consumeBack) {
		switch (keyCode) {
		case -1:
			focus = (focus + SLOTS - COLUMNS) % SLOTS;
			break;
		case -2:
			focus = (focus + COLUMNS) % SLOTS;
			break;
		case -3:
			focus = (focus + SLOTS - 1) % SLOTS;
			break;
		case -4:
			focus = (focus + 1) % SLOTS;
			break;
		case 48:
		case -5:
		case -6:
			RoleFate f = fates == null || !gather_state_drawOther ? null : fates[focus];
			if (f != null) {
				GameScreen.getInstance().gameWorld.sendGoodsDetailMessage((byte) 4, (byte) 5, f.getId());
			}
			break;
		case -7:
			return !consumeBack;
		}
		return false;
	}

	/** A tap on a slot focuses it; a second tap on the focused slot asks for its detail. */
	public int pointer() {
		for (int i = 0; i < SLOTS; i++) {
			if (PointerUtil.isPointerInArea(slotX(i), PointerUtil.releaseX, slotY(i), PointerUtil.releaseY, CELL, CELL)) {
				if (i == focus) {
					return 48;
				}
				focus = i;
				return -1000;
			}
		}
		return PointerUtil.dirArrowClick();
	}

	public void processFATE_DETAIL() {
		GameWorld gw = GameScreen.getInstance().gameWorld;
		IoBuffer in = gw.readBuffer;
		String name = in.getString();
		byte color = in.getByte();
		short icon = in.getShort();
		byte level = in.getByte();
		gw.initTempGoodsDetail(1);
		gw.introColor[0][0] = icon;
		gw.introColor[0][1] = color;
		gw.addGoodsVector((byte) 0, icon, name, color, null, null);
		gw.addGoodsVector((byte) 0, (short) -1, VnNN.t("Cấp: ") + level, (byte) 0, null, null);
		for (int i = in.getByte(); i > 0; i--) {
			gw.addGoodsVector((byte) 0, (short) -1, in.getString(), (byte) 7, null, null);
		}
		gw.addGoodsVector((byte) 0, (short) -1, in.getString(), (byte) 0, null, null);
		gw.generateOutFitDetail(1);
		gw.releaseTempOutFitDetail(1);
		gw.isOutFitDetail = true;
		gw.showEquipmentIntroIndexMax = gw.getShowEquipmentIntroIndex();
		gw.screen.showIntro = true;
	}

	public void sendBuildGasMessage(byte type) {
		GameWorld gw = GameScreen.getInstance().gameWorld;
		gw.sendBuffer.clearSend();
		gw.sendBuffer.putByte(type);
		gw.network.SendData(636, gw.sendBuffer.toBuffer());
	}
}
