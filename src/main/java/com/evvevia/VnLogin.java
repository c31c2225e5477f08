package com.evvevia;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Maps fixed int-array ids to translated labels and draws them as centred text for login buttons,
 * menu entries and top tabs. Ids are matched by content through equalArrays, so callers may pass
 * their own arrays. drawCentered first tries the current font, then steps down through cached
 * system fonts until the text fits in 80% of the width.
 */
public final class VnLogin {

	/**
	 * Ids are matched on every element, so the two quick arrays, which share their first two
	 * values, still match different labels.
	 */
	static final int[] ACTION_REGISTER = { -1, 0, 1, -1 };   // Đăng ký
	static final int[] ACTION_SUPPORT  = { 2, 3, 4, 5 };    // Hỗ trợ
	static final int[] ACTION_PERSONAL = { 6, 7, 8, 9 };    // Cá nhân
	static final int[] ACTION_RECONNECT= { 10, 11, 12, 13 }; // Kết nối lại
	static final int[] ACTION_RESTORE  = { 14, 15, 16, 17 }; // Khôi phục
	static final int[] ACTION_EXIT     = { -1, 18, 19, -1 }; // Thoát
	static final int[] LABEL_ACCOUNT   = { 20, 21 };         // Tài khoản
	static final int[] LABEL_PASSWORD  = { 22, 23 };         // Mật khẩu
	static final int[] LABEL_LOGIN     = { 24, 25 };         // Đăng nhập
	static final int[] LABEL_QUICK_ENTER    = { 26, 27, 28, 29 }; // Vào nhanh
	static final int[] LABEL_QUICK_REGISTER = { 26, 27, 0, 1 };   // Đăng ký nhanh

	/**
	 * One font per point size, indexed by size; drawCentered asks only for sizes 10 to 23.
	 */
	private static final Font[] fontCache = new Font[24];

	private VnLogin() {}

	static boolean equalArrays(int[] a, int[] b) {
		if (a == null || b == null || a.length != b.length) return false;
		for (int i = 0; i < a.length; ++i) if (a[i] != b[i]) return false;
		return true;
	}

	/**
	 * Returns null for any array that matches no known id, and each draw method then draws
	 * nothing.
	 */
	public static String text(final int[] id) {
		if (equalArrays(id, ACTION_REGISTER)) return VnNN.t("Đăng ký");
		if (equalArrays(id, ACTION_SUPPORT))  return VnNN.t("Hỗ trợ");
		if (equalArrays(id, ACTION_PERSONAL)) return VnNN.t("Cá nhân");
		if (equalArrays(id, ACTION_RECONNECT)) return VnNN.t("Kết nối lại");
		if (equalArrays(id, ACTION_RESTORE))  return VnNN.t("Khôi phục");
		if (equalArrays(id, ACTION_EXIT))     return VnNN.t("Thoát");
		if (equalArrays(id, LABEL_ACCOUNT))   return VnNN.t("Tài khoản");
		if (equalArrays(id, LABEL_PASSWORD))  return VnNN.t("Mật khẩu");
		if (equalArrays(id, LABEL_LOGIN))     return VnNN.t("Đăng nhập");
		if (equalArrays(id, LABEL_QUICK_ENTER)) return VnNN.t("Vào nhanh");
		if (equalArrays(id, LABEL_QUICK_REGISTER)) return VnNN.t("Đăng ký nhanh");
		return null;
	}

	/**
	 * Unless VnPad.coThai(s) is true, the width is raised to at least 60% of hzWidth per
	 * character: 10 characters with hzWidth 12 give 72, even if the font reports 50.
	 */
	static int width(final String s) {
		int w = Defaults.sf.stringWidth(s);
		if (VnPad.coThai(s)) return w;
		final int n = s.length() * Defaults.hzWidth * 6 / 10;
		return w <= n ? n : w;
	}

	public static void drawLogin(final Graphics g, final int[] id, final int x, final int y, final int w) {
		final String s = text(id);
		if (s == null) return;
		// Centres the label in a band 25 px high.
		drawCentered(g, s, x, y, w, 25);
	}

	public static void drawMenu(final Graphics g, final int index, final int[] id, final int x, final int y) {
		final String s = text(id);
		if (s == null) return;
		// The width comes from the device table at this index, or 70 when there is none; H of -1
		// means no band centring.
		drawCentered(g, s, x, y + 8,
				Device.MAINMENU_MENU_POINTER_WIDTH != null && index >= 0 && index < Device.MAINMENU_MENU_POINTER_WIDTH.length
						? Device.MAINMENU_MENU_POINTER_WIDTH[index] : 70, -1);
	}

	static Font fontOfSize(final int size) {
		if (fontCache[size] == null) fontCache[size] = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size);
		return fontCache[size];
	}

	/** 居中绘制文字，过宽时逐级缩小字号 */
	static void drawCentered(final Graphics g, final String s, final int x, final int y, final int w, final int H) {
		// The text must fit in 80% of w: a width of 100 allows 80.
		final int ww = w * 80 / 100;
		int strW = Defaults.sf.stringWidth(s);
		// A reported width of 0 falls back to the estimate from width.
		if (strW <= 0) strW = width(s);
		// If the text fits or the current font is already small, it is drawn with that font,
		// centred in the band when H is positive.
		if (strW <= ww || Defaults.sfh < 12) {
			final int y2 = H > 0 ? (H - Defaults.sfh) / 2 + y : y;
			UtilGraphics.drawString(s, (w - strW) / 2 + x, y2, Defaults.TOP_LEFT, -1, 16777215, g);
			return;
		}
		// Sizes go down from the current height, capped at 23, to 10; if none fits, the last font
		// tried is still used.
		int j = Defaults.sfh > 23 ? 23 : Defaults.sfh;
		Font F = null;
		final int baseW = strW;
		for (; j >= 10; --j) {
			F = fontOfSize(j);
			final int X = F.stringWidth(s);
			// A reported width of 0 is replaced by the original estimate scaled by j / sfh: 120 at
			// sfh 20 and j 15 gives 90.
			strW = X <= 0 ? baseW * j / Defaults.sfh : X;
			if (strW <= ww) break;
		}
		if (F == null) return;
		final Font old = g.getFont();
		g.setFont(F);
		int ch2 = F.getHeight();
		if (ch2 <= 0) ch2 = j;
		// With no band, the smaller font is centred vertically within the old font height.
		int y2 = H > 0 ? (H - ch2) / 2 + y : (Defaults.sfh - ch2) / 2 + y;
		int xx = (w - strW) / 2 + x;
		// Keeps the text at least 1 px inside the left edge when it is still wider than w.
		if (xx < x + 1) xx = x + 1;
		UtilGraphics.drawString(s, xx, y2, Defaults.TOP_LEFT, -1, 16777215, g);
		// Restores the caller's font so later drawing is not affected.
		g.setFont(old);
	}

	static String topText(final int i) {
		switch (i) {
		case 0: return VnNN.t("Chat");
		case 1: return VnNN.t("Tương tác");
		case 2: return VnNN.t("Chức năng");
		case 3: return VnNN.t("Nạp đầu");
		}
		return null;
	}

	private static Font topFont;

	/**
	 * Draws tab label i in a lazily created size-12 font, centred in w and in a 30 px band,
	 * clamped so it never starts left of x or above y; a width of 0 is estimated at 8 px per
	 * character.
	 */
	public static void drawTop(final Graphics g, final int i, final int x, final int y, final int w) {
		final String s = topText(i);
		if (s == null) return;
		if (topFont == null) topFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 12);
		final Font old = g.getFont();
		g.setFont(topFont);
		int tw = topFont.stringWidth(s);
		if (tw <= 0) tw = s.length() * 8;
		int sx = (w - tw) / 2 + x;
		if (sx < x) sx = x;
		int sy = (30 - topFont.getHeight()) / 2 + y;
		if (sy < y) sy = y;
		UtilGraphics.drawString(s, sx, sy, Defaults.TOP_LEFT, -1, 16777215, g);
		g.setFont(old);
	}
}
