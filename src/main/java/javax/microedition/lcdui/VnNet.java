package javax.microedition.lcdui;

import com.evvevia.AwardOnline;
import com.evvevia.Defaults;
import com.evvevia.PointerUtil;
import com.evvevia.RoleOutfit;
import com.evvevia.SoftKeyboard;
import com.evvevia.UtilGraphics;
import com.evvevia.VnNN;
import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Calendar;

/**
 * The port's own helpers (in this package, but not part of MIDP): the layout of the virtual frame
 * (the screens were laid out for a frame 360 high: caoKhung, caoHop, hHop, hhHop, duoiY,
 * ptViTri), the night shade of the world (demTrangThai, veDem), the text window of bulletins
 * (tb*), the shop page bar (veTrangShop, chamTrangShop), the online gift icon (quaX, quaY,
 * chamQuaOnline), the drawn touch pad (nhipPad, vePad, veNutXn), the quick-bar slot ring (ptTo,
 * ptHet), chat filtering (locChat), an attack that waits for its cooldown (datDanhCho, conDanhCho,
 * boDanhCho), star levels of refined outfits (capSao) and the sect name of the role list (phai).
 */
public class VnNet {
	/** Height of the frame that the screens were laid out for. */
	private static final int BASE_H = 360;
	private static final int NIGHT_FROM = 19, NIGHT_TO = 6;
	private static final long PENDING_ATTACK_MS = 1500;
	private static final int GIFT_SIZE = 48;

	private static short screenState;
	private static boolean nightShade = true;
	private static int[] nightRow;
	private static long pendingAttackUntil;
	private static int padTick;
	private static int[] shopLeft = new int[4], shopRight = new int[4];
	private static int clipX, clipY, clipW, clipH, tbClipH;
	private static int ptClipX, ptClipY, ptClipW, ptClipH, ptColor;

	/** Start of the port's part: nothing shown or waiting from before. */
	public static void moRong() {
		screenState = 0;
		nightShade = true;
		pendingAttackUntil = 0;
		padTick = 0;
	}

	/** Virtual frame height for a display whose short side is shortSide device pixels. */
	public static int caoKhung(int shortSide) {
		int h = shortSide / 3;
		if (h < BASE_H) {
			h = BASE_H;
		} else if (h > 480) {
			h = 480;
		}
		return h & ~1;
	}

	/** Height of the scene and dialog box: the canvas less the quick bar and the command row. */
	public static int caoHop(int canvasH) {
		return canvasH - 60;
	}

	public static int hHop() {
		return Defaults.SceneHight;
	}

	public static int hhHop() {
		return Defaults.SceneHight >> 1;
	}

	/** A y of the 360-high layout measured from the bottom, on this canvas. */
	public static int duoiY(int y) {
		return y + Defaults.CANVAS_H - BASE_H;
	}

	/**
	 * Keeps the quick-bar row (slots 0-4 and the switch, slot 8) clear of the slots placed from the
	 * bottom-right corner (5-7) on narrow canvases, and every slot on the canvas.
	 */
	public static void ptViTri() {
		int[][] xy = PointerUtil.QUICK_USE_SKILL_XY;
		int rowEnd = xy[8][0] + 35;
		int corner = Math.min(xy[5][0], Math.min(xy[6][0], xy[7][0])) - 4;
		if (rowEnd > corner) {
			int shift = Math.min(rowEnd - corner, xy[0][0]);
			int[] row = {0, 1, 2, 3, 4, 8};
			for (int i = 0; i < row.length; i++) {
				xy[row[i]][0] -= shift;
			}
			PointerUtil.QUICK_USE_SKILL1_X -= shift;
			PointerUtil.QUICK_USE_SKILL_BACK_X -= shift;
		}
		for (int i = 0; i < xy.length; i++) {
			xy[i][0] = Math.max(0, Math.min(xy[i][0], Defaults.CANVAS_W - 35));
			xy[i][1] = Math.max(0, Math.min(xy[i][1], Defaults.CANVAS_H - 35));
		}
	}

	/** A slot of the quick bar: its drawing is kept inside a ring a little larger than the slot. */
	public static void ptTo(Graphics g, int x, int y) {
		ptClipX = g.getClipX();
		ptClipY = g.getClipY();
		ptClipW = g.getClipWidth();
		ptClipH = g.getClipHeight();
		ptColor = g.getColor();
		g.setClip(x - 8, y - 8, 35 + 16, 35 + 16);
		g.setColor(0x1F4253);
		g.drawArc(x - 3, y - 3, 35 + 6, 35 + 6, 0, 360);
	}

	public static void ptHet(Graphics g) {
		g.setClip(ptClipX, ptClipY, ptClipW, ptClipH);
		g.setColor(ptColor);
	}

	/** The game setting (first, second) changed: the visual effects switch also turns the night shade. */
	public static void doiCaiDat(byte first, byte second, boolean on) {
		if (first == Defaults.VIEWTYPE && second == Defaults.SHOWTYPE_EFFECT) {
			nightShade = on;
		}
	}

	public static void demTrangThai(short state) {
		screenState = state;
	}

	/** In the world (state 10) between 19:00 and 6:00 the scene is drawn under a dark shade. */
	public static void veDem(Graphics g) {
		if (screenState != 10 || !nightShade) {
			return;
		}
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (hour < NIGHT_FROM && hour >= NIGHT_TO) {
			return;
		}
		int w = Defaults.CANVAS_W;
		if (nightRow == null || nightRow.length != w) {
			nightRow = new int[w];
			for (int i = 0; i < w; i++) {
				nightRow[i] = 0x50000020;
			}
		}
		for (int y = 0; y < Defaults.CANVAS_H; y++) {
			g.drawRGB(nightRow, 0, w, 0, y, w, 1, true);
		}
	}

	/** Text width of a bulletin: a framed one (type 0 or 3) uses the dialog's width on this canvas. */
	public static int tbRong(int width, byte type) {
		if (type == 0 || type == 3) {
			return Math.max(width, Defaults.CANVAS_W - 2 * (Defaults.DIALOG_LEFTX + 5) - 34);
		}
		return width;
	}

	/** Lines of a bulletin that fit its window: never more than its height holds. */
	public static int tbDong(int lines, int height, byte type) {
		int fit = (type == 1 ? height : height - 28 - 32 - 10) / Defaults.sfh;
		return Math.max(1, Math.min(lines, fit));
	}

	/** Starts drawing a bulletin's text at x, y: it is kept above the command row. */
	public static void tbCo(Graphics g, int x, int y, byte type) {
		clipX = g.getClipX();
		clipY = g.getClipY();
		clipW = g.getClipWidth();
		clipH = g.getClipHeight();
		tbClipH = Defaults.CANVAS_H - Defaults.quickUseBoxHight - y;
		if (type == 0 || type == 3) {
			g.clipRect(x, y, Defaults.CANVAS_W - 2 * x, tbClipH);
		}
	}

	public static void tbHet(Graphics g) {
		g.setClip(clipX, clipY, clipW, clipH);
	}

	/** Height of a bulletin's scroll bar: the text window that tbCo kept. */
	public static int tbCao(int h, byte type) {
		return tbClipH > 0 ? Math.min(h, tbClipH) : h;
	}

	/**
	 * The frame of the online gift panel, widened on both sides to hold its "Chi tiết" button, which
	 * AwardOnline puts at CANVAS_W - 20 - 6 sfh, 2 sfh wide or as wide as its label.
	 */
	public static void veKhungQua(Graphics g, int x, int y, int w, int h) {
		int right = Defaults.CANVAS_W - 20 - 6 * Defaults.sfh
				+ Math.max(2 * Defaults.sfh, Defaults.sf.stringWidth(VnNN.t("Chi ti\u1ebft")) + 8) + 8;
		if (x + w < right) {
			x = Defaults.CANVAS_W - right;
			w = right - x;
		}
		UtilGraphics.paintFaceBox(x, y, w, h, 0x1F4253, g);
		g.setColor(0xDA9F43);
		g.drawRect(x, y, w - 1, h - 1);
	}

	/** The page bar of the shop at y: "<  page/max  >"; chamTrangShop hits its arrows. */
	public static void veTrangShop(Graphics g, int y, int page, byte pageMax) {
		int cx = Defaults.CANVAS_WW;
		String s = (page + 1) + "/" + Math.max(1, (int) pageMax);
		int half = Defaults.sf.stringWidth(s) / 2 + 12;
		int h = Defaults.sfh;
		g.setColor(0xFFFFFF);
		g.drawString(s, cx, y, Graphics.HCENTER | Graphics.TOP);
		g.setColor(page > 0 ? 0xDA9F43 : 0x808080);
		g.fillTriangle(cx - half, y + h / 2, cx - half + 10, y, cx - half + 10, y + h);
		g.setColor(page + 1 < pageMax ? 0xDA9F43 : 0x808080);
		g.fillTriangle(cx + half, y + h / 2, cx + half - 10, y, cx + half - 10, y + h);
		shopLeft = new int[] {cx - half - 10, y - 4, 30, h + 8};
		shopRight = new int[] {cx + half - 20, y - 4, 30, h + 8};
	}

	/** -1 for the left arrow of the page bar, 1 for the right one, else 0. */
	public static int chamTrangShop(int x, int y) {
		if (inRect(x, y, shopLeft)) {
			return -1;
		}
		if (inRect(x, y, shopRight)) {
			return 1;
		}
		return 0;
	}

	private static boolean inRect(int x, int y, int[] r) {
		return r[2] > 0 && x >= r[0] && x < r[0] + r[2] && y >= r[1] && y < r[1] + r[3];
	}

	/** The online gift icon sits left of the mini map, under the top bar. */
	public static int quaX() {
		return Defaults.CANVAS_W - 70 - GIFT_SIZE - 4;
	}

	public static int quaY() {
		return 40;
	}

	/** A tap on the shown online gift icon asks for the gift list. */
	public static boolean chamQuaOnline(boolean shown, int x, int y) {
		if (!shown || x < quaX() || x >= quaX() + GIFT_SIZE || y < quaY() || y >= quaY() + GIFT_SIZE) {
			return false;
		}
		AwardOnline.getInstance().send_GET_AWARD_ONLINE_LIST();
		return true;
	}

	public static void nhipPad() {
		padTick = (padTick + 1) % 10;
	}

	/** Draws the arrow pad of the soft keyboard (a disc with four arrows that pulse); true: drawn. */
	public static boolean vePad(Graphics g) {
		int size = SoftKeyboard.ARROWBORAD_WH;
		int x = SoftKeyboard.rectData[SoftKeyboard.RECT_LF][0];
		int y = SoftKeyboard.rectData[SoftKeyboard.RECT_UP][1];
		int cx = x + size / 2, cy = y + size / 2;
		g.setColor(0x1F4253);
		g.fillArc(x, y, size, size, 0, 360);
		g.setColor(padTick < 5 ? 0xDA9F43 : 0xFFD700);
		g.drawArc(x, y, size, size, 0, 360);
		int a = 14, r = size / 2 - 8;
		g.fillTriangle(cx, cy - r, cx - a, cy - r + a, cx + a, cy - r + a);
		g.fillTriangle(cx, cy + r, cx - a, cy + r - a, cx + a, cy + r - a);
		g.fillTriangle(cx - r, cy, cx - r + a, cy - a, cx - r + a, cy + a);
		g.fillTriangle(cx + r, cy, cx + r - a, cy - a, cx + r - a, cy + a);
		return true;
	}

	/** The confirm button centred at x, y: a ring with the key image over it, or "OK" without one. */
	public static void veNutXn(Graphics g, Image img, int x, int y) {
		int r = SoftKeyboard.OK_WH / 2;
		g.setColor(0x1F4253);
		g.fillArc(x - r, y - r, 2 * r, 2 * r, 0, 360);
		g.setColor(0xDA9F43);
		g.drawArc(x - r, y - r, 2 * r, 2 * r, 0, 360);
		if (img != null) {
			g.drawImage(img, x, y, Graphics.HCENTER | Graphics.VCENTER);
		} else {
			g.setColor(0xFFFFFF);
			g.drawString("OK", x, y - Defaults.sfh / 2, Graphics.HCENTER | Graphics.TOP);
		}
	}

	/** Chat text without control characters; null (the message is dropped) when nothing is left. */
	public static String locChat(String s) {
		if (s == null) {
			return null;
		}
		StringBuffer b = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c >= ' ' || c == '\n') {
				b.append(c);
			}
		}
		String out = b.toString().trim();
		return out.length() == 0 ? null : out;
	}

	/** The player's attack could not go yet: it waits a short while for its cooldown. */
	public static void datDanhCho() {
		pendingAttackUntil = System.currentTimeMillis() + PENDING_ATTACK_MS;
	}

	public static boolean conDanhCho() {
		return pendingAttackUntil != 0 && System.currentTimeMillis() < pendingAttackUntil;
	}

	public static void boDanhCho() {
		pendingAttackUntil = 0;
	}

	/**
	 * The stars of a refined outfit (worn: equipType 1, in the bag: 0): one star per crystal, its
	 * kind the crystal's digit in crystalIds.
	 */
	public static void capSao(RoleOutfit[] worn, RoleOutfit[] bag, byte equipType, byte equipIndex, String crystalIds) {
		RoleOutfit[] list = equipType == 1 ? worn : equipType == 0 ? bag : null;
		if (list == null || equipIndex < 0 || equipIndex >= list.length || list[equipIndex] == null || crystalIds == null) {
			return;
		}
		byte[] stars = new byte[crystalIds.length()];
		for (int i = 0; i < stars.length; i++) {
			stars[i] = (byte) Character.digit(crystalIds.charAt(i), 10);
		}
		list[equipIndex].setStarType(stars);
	}

	/**
	 * The sect (job) name of a role of the role list, whose slot (72 wide) has its top left corner
	 * 5 px before x, y: centred in the slot below the corner image (19 high) drawn over its top.
	 */
	public static void phai(int x, int y, byte job, Graphics g) {
		String[] names = ClientConstants.OCCUPATION_NAMES;
		String name = job >= 0 && job < names.length ? names[job] : VnNN.t("Chưa rõ");
		g.setColor(0xDA9F43);
		g.drawString(name, x + 31, y + 19, Graphics.HCENTER | Graphics.TOP);
	}
}
