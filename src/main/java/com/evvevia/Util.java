package com.evvevia;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * General helpers: images from the class path, bit flags, time and money text, geometry tests.
 * Directions are 0 up (y-), 1 right (x+), 2 down (y+), 3 left (x-); keys -1 up, -2 down,
 * -3 left, -4 right.
 */
public class Util {

	public static int abs(int v) {
		return v < 0 ? -v : v;
	}

	/** True when (px, py) lies in the rectangle, edges included. */
	public static boolean bInRect(int px, int py, int x, int y, int w, int h) {
		return px >= x && px <= x + w && py >= y && py <= y + h;
	}

	/** Loads a PNG from the class path (language override first); null when it cannot be read. */
	public static Image createImage(String path) {
		try {
			return VnNN.anh(path);
		} catch (Throwable e) {
			System.out.println("createImage failed: " + path + " " + e);
			return null;
		}
	}

	/** A buff duration in seconds as "1 giờ 2 phút 3 giây", leaving out leading zero units. */
	public static String getBufTime(int seconds) {
		int h = seconds / 3600;
		int m = seconds % 3600 / 60;
		int s = seconds % 60;
		StringBuffer sb = new StringBuffer();
		if (h > 0) {
			sb.append(h).append(VnNN.t(" giờ "));
		}
		if (h > 0 || m > 0) {
			sb.append(m).append(VnNN.t(" phút "));
		}
		sb.append(s).append(VnNN.t(" giây"));
		return sb.toString();
	}

	/** Moves a focus in [0, count) with wrap: up/left go back one, down/right forward one. */
	public static int getCurrentIndexUPDN(byte focus, int count, int keyCode) {
		if (count <= 0) {
			return 0;
		}
		if (keyCode == -1 || keyCode == -3) {
			return focus <= 0 ? count - 1 : focus - 1;
		}
		if (keyCode == -2 || keyCode == -4) {
			return focus >= count - 1 ? 0 : focus + 1;
		}
		return focus;
	}

	/** The direction in which src must face to look at target, by the larger axis distance. */
	public static byte getFaceDirection(GSprite src, GBaseSprite target) {
		if (src == null || target == null) {
			return src == null ? 2 : src.dir;
		}
		int dx = target.mapX - src.mapX;
		int dy = target.mapY - src.mapY;
		if (dx == 0 && dy == 0) {
			return src.dir;
		}
		if (abs(dx) > abs(dy)) {
			return dx > 0 ? (byte) 1 : (byte) 3;
		}
		return dy > 0 ? (byte) 2 : (byte) 0;
	}

	public static byte getHigh4Bits(byte b) {
		return (byte) ((b >> 4) & 0x0F);
	}

	public static byte getLow4Bits(byte b) {
		return (byte) (b & 0x0F);
	}

	/** Cell index of a horizontal strip of w x h cells, as its own image. */
	public static Image getImage(Image strip, int w, int h, int index) {
		if (strip == null) {
			return null;
		}
		int cols = Math.max(1, strip.getWidth() / w);
		int sx = index % cols * w;
		int sy = index / cols * h;
		if (sx + w > strip.getWidth() || sy + h > strip.getHeight()) {
			return null;
		}
		return Image.createImage(strip, sx, sy, w, h, 0);
	}

	private static Image iconWaiting;

	/**
	 * An icon by id, loading its PNG group (id / 1000) into GameWorld.iconHash when needed; until
	 * the group is here (request 11) a plain grey square of icon size.
	 */
	public static Image getImageFromPngGroup(short iconId) {
		String key = String.valueOf(iconId);
		Image img = (Image) GameWorld.iconHash.get(key);
		if (img == null) {
			GameWorld.getOneGoodIcon((byte) 0, iconId);
			img = (Image) GameWorld.iconHash.get(key);
		}
		if (img == null) {
			if (iconWaiting == null) {
				iconWaiting = Image.createImage(24, 24);
				Graphics g = iconWaiting.getGraphics();
				g.setColor(0x4D6D7A);
				g.fillRect(0, 0, 24, 24);
			}
			img = iconWaiting;
		}
		return img;
	}

	/** Rows needed for size cells in rows of col cells. */
	public static int getLineNumInt(byte size, byte col) {
		if (col <= 0) {
			return size;
		}
		return (size + col - 1) / col;
	}

	/** Money with thousands separated by dots, e.g. 1234567 gives "1.234.567". */
	public static String getMoney(long money) {
		boolean neg = money < 0;
		String s = String.valueOf(neg ? -money : money);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			if (i > 0 && (s.length() - i) % 3 == 0) {
				sb.append('.');
			}
			sb.append(s.charAt(i));
		}
		return neg ? "-" + sb.toString() : sb.toString();
	}

	/** The bytes' numbers, joined by commas: the text they may hide is not decoded. */
	public static String getString(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; b != null && i < b.length; i++) {
			sb.append(i > 0 ? "," : "").append(b[i]);
		}
		return sb.toString();
	}

	/** A sorted copy (ascending), so ids of one PNG group load in file order. */
	public static short[] getTaxisId(short[] ids) {
		if (ids == null) {
			return null;
		}
		short[] r = new short[ids.length];
		System.arraycopy(ids, 0, r, 0, ids.length);
		for (int i = 1; i < r.length; i++) {
			short v = r[i];
			int j = i - 1;
			while (j >= 0 && r[j] > v) {
				r[j + 1] = r[j];
				j--;
			}
			r[j + 1] = v;
		}
		return r;
	}

	public static long getTime() {
		return System.currentTimeMillis();
	}

	/** Seconds as "hh:mm:ss"; negative counts show 00:00:00. */
	public static String getTimeCountDown(int seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		return two(seconds / 3600) + ":" + two(seconds % 3600 / 60) + ":" + two(seconds % 60);
	}

	private static String two(int v) {
		return v < 10 ? "0" + v : String.valueOf(v);
	}

	/** An amount of gold: type 0 unbound (Nguyên bảo), otherwise bound (Lễ kim). */
	public static String getYuanBao(int amount, int type) {
		return amount + " " + (type == 0 ? VnNN.t("Nguyên bảo") : VnNN.t("Lễ kim"));
	}

	/** Key released: the long-press counter starts again. */
	public static void initLongPress() {
		Defaults.longPressKeyCode = 0;
		Defaults.longPressTick = 0;
	}

	public static boolean isTrueOnBit(int flags, int bit) {
		return (flags & (1 << bit)) != 0;
	}

	public static void OpenIE(GameMIDlet midlet, String url) {
		if (midlet == null || url == null) {
			return;
		}
		try {
			midlet.platformRequest(url);
		} catch (Exception e) {
			System.out.println("platformRequest failed: " + url + " " + e);
		}
	}

	/** Reads until len bytes are in buf or the stream ends. */
	public static void read(InputStream in, byte[] buf, int len) throws IOException {
		int off = 0;
		while (off < len) {
			int n = in.read(buf, off, len - off);
			if (n < 0) {
				break;
			}
			off += n;
		}
	}

	public static int setBitOff(byte flags, int bit) {
		return flags & ~(1 << bit);
	}

	public static int setBitOn(int flags, int bit) {
		return flags | (1 << bit);
	}

	public static int setFlagAt(int flags, byte bit, boolean on) {
		return on ? flags | (1 << bit) : flags & ~(1 << bit);
	}

	/** Key pressed: a new key restarts the long-press count, the same key keeps counting. */
	public static void setLongPressKeyCode(int keyCode) {
		if (Defaults.longPressKeyCode != keyCode) {
			Defaults.longPressTick = 0;
		}
		Defaults.longPressKeyCode = keyCode;
	}

	/** Lines of at most width pixels in font f. */
	public static String[] splitStringOneScreen(String s, int width, Font f) {
		if (s == null) {
			return new String[0];
		}
		return UtilString.split(s, width, f);
	}

	/** Digits of s as an int; anything that is not a number gives 0. */
	public static int String2Int(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** True when (x1, y1) lies within radius of (x2, y2). */
	public static boolean testInterRound(short x1, short y1, short x2, short y2, int radius) {
		int dx = x1 - x2;
		int dy = y1 - y2;
		return dx * dx + dy * dy <= radius * radius;
	}

	/** True when the NPC flag list holds flag. */
	public static boolean testNpcFlag(byte[] flags, byte flag) {
		if (flags == null) {
			return false;
		}
		for (int i = 0; i < flags.length; i++) {
			if (flags[i] == flag) {
				return true;
			}
		}
		return false;
	}
}
