package com.evvevia;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The god-of-war ranking shown over the game screen in the scenes that allow it: a button at the
 * top right toggles the list, and opening it asks the server for the rows. Request 736 is empty;
 * reply 736 is byte n, n x (String name, String score).
 */
public class GodofWarList {
	private static final int MESSAGE_ID = 736;
	private static GodofWarList obj;
	private Image image;
	private boolean show;
	private String[][] rows;

	private GodofWarList() {
	}

	public static GodofWarList getInstance() {
		if (obj == null) {
			obj = new GodofWarList();
		}
		return obj;
	}

	/** The instance if one exists, without making one. */
	public static Object getObj() {
		return obj;
	}

	public void destory() {
		image = null;
		rows = null;
		show = false;
		obj = null;
	}

	public Image getImage() {
		if (image == null) {
			image = Util.createImage("/ui/godofwar.png");
		}
		return image;
	}

	public int getX_imagebutton() {
		return Defaults.CANVAS_W - getImage().getWidth() - 4;
	}

	public int getY_imagebutton() {
		return 44;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public void send_GOD_OF_WAR_LIST_MESSAGE() {
		GameWorld gw = GameScreen.getInstance().gameWorld;
		gw.sendBuffer.clearSend();
		gw.network.SendData(MESSAGE_ID, gw.sendBuffer.toBuffer());
	}

	public void processMessage(int messageId) {
		if (messageId != MESSAGE_ID) {
			return;
		}
		IoBuffer in = GameScreen.getInstance().gameWorld.readBuffer;
		String[][] r = new String[in.getByte()][2];
		for (int i = 0; i < r.length; i++) {
			r[i][0] = in.getString();
			r[i][1] = in.getString();
		}
		rows = r;
	}

	/** The toggle button, and under it the list while it is shown. */
	public void draw(Graphics g) {
		int x = getX_imagebutton();
		int y = getY_imagebutton();
		g.drawImage(getImage(), x, y, Defaults.TOP_LEFT);
		if (!show) {
			return;
		}
		int w = 200;
		int left = Defaults.CANVAS_W - w - 4;
		int top = y + getImage().getHeight() + 2;
		int n = rows == null ? 0 : rows.length;
		UtilGraphics.paintPanel3(g, left, top, w, (Math.max(n, 1) + 1) * Defaults.sfh + 8);
		UtilGraphics.drawString(VnNN.t("Chiến thần"), left + (w >> 1), top + 4, Defaults.TOP_HCENTER, -1,
				ClientPalette.FBTopFontColor, g);
		for (int i = 0; i < n; i++) {
			int rowY = top + 4 + (i + 1) * Defaults.sfh;
			UtilGraphics.drawString((i + 1) + ". " + rows[i][0], left + 6, rowY, Defaults.TOP_LEFT, -1,
					ClientPalette.WHITE, g);
			UtilGraphics.drawString(rows[i][1], left + w - 6, rowY, Defaults.RIGHT_TOP, -1,
					ClientPalette.WHITE, g);
		}
	}
}
