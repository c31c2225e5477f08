package com.evvevia;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

/**
 * Static drawing helpers shared by every screen: dialogs and alerts, soft keys and buttons,
 * boxes and frames, text with colour and outline, wrapped and scrolling text, bars, numbers
 * from digit strips and money. Colours are 0xRRGGBB; -1 (0xFFFFFFFF) as a text colour keeps
 * the current colour and as an outline colour means no outline. Layout follows Defaults: the
 * floating dialog is 360 x 260 at (DIALOG_LEFTX, 4) with the title bar down to y 32, the body
 * to 232 and the command bar to 264; the full-screen soft keys sit in the bottom 36 px.
 * Digit strips (/ui/normalNum.png, /ui/numBig.png) hold the ten digits 0-9 in equal cells side
 * by side; /ui/coin.png holds 12 x 12 coin icons side by side, one per money type;
 * /sysui/ui/cmdtext.png holds three soft-key labels stacked (cell height = height / 3).
 */
public class UtilGraphics {

	public static Image loading1;
	public static Image loading2;
	public static int loading_leng_cur;
	/** Length in pixels of the loading bar; paintLoadingWin adds one per frame up to it. */
	public static int loading_leng_max = 200;
	/** Frame count that turns the waiting screen's spinner. */
	private static int loading_tick;

	private static final int TL = Graphics.TOP | Graphics.LEFT;
	private static final int PANEL = 0x1F4253;
	private static final int PANEL_DARK = 0x102A36;
	private static final int PANEL_INNER = 0x16323F;
	private static final int FRAME = 0x73D3C8;
	private static final int FRAME_DIM = 0x4D6D7A;
	private static final int TITLE_BAR = 0x244555;
	private static final int TEXT = 0x73D3C8;
	private static final int TITLE_TEXT = 0xFFE6A0;
	private static final int SELECT = 0xFFF000;
	private static final int GOLD = 0xDA9F43;
	private static final int BUTTON = 0x2F6A7A;
	private static final int BUTTON_ON = 0x4E9AAA;

	private static final int[] clipStack = new int[16];
	private static int clipTop = 0;

	// ------------------------------------------------------------------ text

	/** The Graphics' font, Defaults.sf when none is set. */
	private static Font font(Graphics g) {
		Font f = g.getFont();
		if (f == null) {
			f = Defaults.sf;
			g.setFont(f);
		}
		return f;
	}

	/** Draws s with anchor handled here (VCENTER too); style 0 shadows, otherwise outlines. */
	private static void text(Graphics g, String s, int x, int y, int anchor, int border, int color, int style) {
		if (s == null || s.length() == 0) {
			return;
		}
		Font f = font(g);
		if (anchor == 0) {
			anchor = TL;
		}
		int w = f.stringWidth(s);
		int h = f.getHeight();
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= w >> 1;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= w;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= h >> 1;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			y -= h;
		}
		int c = color == -1 ? g.getColor() : color;
		if (border != -1 && style >= 0) {
			g.setColor(border);
			if (style == 0) {
				g.drawString(s, x + 1, y + 1, TL);
			} else {
				g.drawString(s, x - 1, y, TL);
				g.drawString(s, x + 1, y, TL);
				g.drawString(s, x, y - 1, TL);
				g.drawString(s, x, y + 1, TL);
			}
		}
		g.setColor(c);
		g.drawString(s, x, y, TL);
	}

	public static void drawString(String s, int x, int y, int anchor, int border, int color, Graphics g) {
		text(g, s, x, y, anchor, border, color, 1);
	}

	/** style: 0 shadow, 1 outline, -1 no outline. */
	public static void drawString(Graphics g, String s, int x, int y, int anchor, int border, int color, int style) {
		text(g, s, x, y, anchor, border, color, style);
	}

	/** Segments drawn one after another on one line, each in its colour. */
	public static void drawStringColor(int x, int y, String[] strs, int[] colors, Graphics g) {
		if (strs == null) {
			return;
		}
		Font f = font(g);
		for (int i = 0; i < strs.length; i++) {
			if (strs[i] == null) {
				continue;
			}
			int c = colors != null && i < colors.length ? colors[i] : TEXT;
			text(g, strs[i], x, y, TL, -1, c, -1);
			x += f.stringWidth(strs[i]);
		}
	}

	private static String[] lines(Graphics g, String s, int w) {
		if (s == null) {
			return new String[0];
		}
		// Narrower than one wide character would never fill a line.
		w = Math.max(w, Math.max(Defaults.hzWidth, font(g).charWidth('W')) + 1);
		Vector v = new Vector();
		int from = 0;
		while (from <= s.length()) {
			int nl = s.indexOf('\n', from);
			String part = s.substring(from, nl < 0 ? s.length() : nl);
			if (part.endsWith("\r")) {
				part = part.substring(0, part.length() - 1);
			}
			String[] r = UtilString.split(part, w, font(g));
			for (int i = 0; r != null && i < r.length; i++) {
				v.addElement(r[i]);
			}
			if (nl < 0) {
				break;
			}
			from = nl + 1;
		}
		String[] out = new String[v.size()];
		v.copyInto(out);
		return out;
	}

	/** Right edge of the area the text is in: the floating dialog when x is inside it, else the screen. */
	private static int rightEdge(int x) {
		int dr = Defaults.DIALOG_LEFTX + Defaults.FLOATING_DIALOG_WIDTH;
		return (x >= Defaults.DIALOG_LEFTX && x < dr ? dr : Defaults.CANVAS_W) - 4;
	}

	public static void drawStringCutLine(String s, int x, int y, int color, Graphics g) {
		drawStringCutLine(s, x, y, rightEdge(x) - x, TL, -1, color, g);
	}

	/** Wraps s to width w; returns the number of lines drawn. */
	public static int drawStringCutLine(String s, int x, int y, int w, int color, Graphics g) {
		return drawStringCutLine(s, x, y, w, TL, -1, color, g);
	}

	public static int drawStringCutLine(String s, int x, int y, int w, int anchor, int border, int color, Graphics g) {
		String[] ls = lines(g, s, w);
		int h = font(g).getHeight();
		for (int i = 0; i < ls.length; i++) {
			text(g, ls[i], x, y + i * h, anchor, border, color, 1);
		}
		return ls.length;
	}

	public static void drawStringCutLine_with_bcolor(String s, int x, int y, int w, int anchor, int border, int color, Graphics g) {
		drawStringCutLine(s, x, y, w, anchor, border, color, g);
	}

	/** Lines one under the other; returns the y below the last one. */
	public static int drawStringPage(Graphics g, String[] ls, int x, int y) {
		if (ls == null) {
			return y;
		}
		drawStringPage(g, ls, x, y, TEXT, 0, ls.length);
		return y + ls.length * font(g).getHeight();
	}

	/** count lines of ls from start. */
	public static void drawStringPage(Graphics g, String[] ls, int x, int y, int color, int start, int count) {
		if (ls == null) {
			return;
		}
		int h = font(g).getHeight();
		for (int i = start; i < ls.length && i < start + count; i++) {
			if (i >= 0) {
				text(g, ls[i], x, y + (i - start) * h, TL, -1, color, -1);
			}
		}
	}

	public static void drawScrollStrInArea(Graphics g, String s, int x, int y, int w, int color, int rows) {
		drawScrollStrInArea(g, s, x, y, w, color, rows, 40);
	}

	/**
	 * Wrapped text in rows lines; when it needs more, it scrolls up one line every delay * 25 ms
	 * and starts again after the end.
	 */
	public static void drawScrollStrInArea(Graphics g, String s, int x, int y, int w, int color, int rows, int delay) {
		String[] ls = lines(g, s, w);
		if (rows <= 0) {
			rows = 1;
		}
		int start = 0;
		if (ls.length > rows) {
			int steps = ls.length - rows + 2;
			start = (int) (System.currentTimeMillis() / (Math.max(1, delay) * 25L) % steps) - 1;
			if (start < 0) {
				start = 0;
			}
			if (start > ls.length - rows) {
				start = ls.length - rows;
			}
		}
		drawStringPage(g, ls, x, y, color, start, rows);
	}

	/** Text clipped to w x h; when longer than w it runs from right to left at pxPerSec. */
	private static void marquee(Graphics g, String s, int x, int y, int w, int h, int border, int color, int pxPerSec) {
		if (s == null) {
			return;
		}
		int tw = font(g).stringWidth(s);
		lockClip(g, x, y, w, h);
		if (tw <= w || pxPerSec <= 0) {
			text(g, s, x, y, TL, border, color, 1);
		} else {
			int span = tw + w;
			int off = (int) (System.currentTimeMillis() * pxPerSec / 1000L % span);
			text(g, s, x + w - off, y, TL, border, color, 1);
		}
		unLockClip(g);
	}

	public static void paintStringInScrollType(Graphics g, String s, int x, int y, int w, int h, int speed, int border,
			int color, boolean scroll) {
		marquee(g, s, x, y, w, h, border, color, scroll ? speed * 3 : 0);
	}

	public static void drawStringScroll(Graphics g, String s, int border, int color, int x, int y, int w, byte speed,
			boolean scroll) {
		marquee(g, s, x, y, w, font(g).getHeight() + 2, border, color, scroll ? Math.max(1, speed / 2) : 0);
	}

	// ------------------------------------------------------------------ clip

	public static void lockClip(Graphics g, int x, int y, int w, int h) {
		if (clipTop + 4 <= clipStack.length) {
			clipStack[clipTop++] = g.getClipX();
			clipStack[clipTop++] = g.getClipY();
			clipStack[clipTop++] = g.getClipWidth();
			clipStack[clipTop++] = g.getClipHeight();
		}
		int cx = Math.max(x, g.getClipX());
		int cy = Math.max(y, g.getClipY());
		int cr = Math.min(x + w, g.getClipX() + g.getClipWidth());
		int cb = Math.min(y + h, g.getClipY() + g.getClipHeight());
		g.setClip(cx, cy, Math.max(0, cr - cx), Math.max(0, cb - cy));
	}

	public static void unLockClip(Graphics g) {
		if (clipTop >= 4) {
			clipTop -= 4;
			g.setClip(clipStack[clipTop], clipStack[clipTop + 1], clipStack[clipTop + 2], clipStack[clipTop + 3]);
		} else {
			g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
		}
	}

	// ------------------------------------------------------------------ images

	/** Fills a rectangle with a colour that carries its alpha in the top byte. */
	public static void drawAlphaImage(int argb, int x, int y, int w, int h, Graphics g) {
		if (w <= 0 || h <= 0) {
			return;
		}
		int[] row = new int[w];
		for (int i = 0; i < w; i++) {
			row[i] = argb;
		}
		for (int j = 0; j < h; j++) {
			g.drawRGB(row, 0, w, x, y + j, w, 1, true);
		}
	}

	/** A region of img at (x, y); fade is the transparency in percent (0 draws it unchanged). */
	public static void drawAlphaRegion(int fade, Graphics g, Image img, int x, int y, int sx, int sy, int w, int h, int transform) {
		if (img == null || w <= 0 || h <= 0) {
			return;
		}
		if (fade <= 0) {
			g.drawRegion(img, sx, sy, w, h, transform, x, y, TL);
			return;
		}
		int[] px = new int[w * h];
		img.getRGB(px, 0, w, sx, sy, w, h);
		int keep = 100 - Math.min(100, fade);
		for (int i = 0; i < px.length; i++) {
			int a = (px[i] >>> 24) * keep / 100;
			px[i] = (a << 24) | (px[i] & 0xFFFFFF);
		}
		g.drawRGB(px, 0, w, x, y, w, h, true);
	}

	private static int flip(boolean h, boolean v) {
		return h ? (v ? Sprite.TRANS_ROT180 : Sprite.TRANS_MIRROR) : (v ? Sprite.TRANS_MIRROR_ROT180 : Sprite.TRANS_NONE);
	}

	public static void drawImage(Graphics g, Image img, int x, int y, boolean flipH, boolean flipV) {
		if (img != null) {
			g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), flip(flipH, flipV), x, y, TL);
		}
	}

	/** Region (sx, sy, w, h) of img drawn at (x, y); a region not inside the image draws nothing. */
	public static void drawImageRegion(Image img, int x, int y, int sx, int sy, int w, int h, Graphics g) {
		if (img != null && w > 0 && h > 0 && sx >= 0 && sy >= 0 && sx + w <= img.getWidth() && sy + h <= img.getHeight()) {
			g.drawRegion(img, sx, sy, w, h, Sprite.TRANS_NONE, x, y, TL);
		}
	}

	public static void drawImageRegion(Graphics g, Image img, int sx, int sy, int w, int h, int x, int y, boolean flipH, boolean flipV) {
		if (img != null && w > 0 && h > 0) {
			g.drawRegion(img, sx, sy, w, h, flip(flipH, flipV), x, y, TL);
		}
	}

	public static void drawImageRegion(Graphics g, Image img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
		if (img != null && w > 0 && h > 0) {
			g.drawRegion(img, sx, sy, w, h, transform, x, y, anchor == 0 ? TL : anchor);
		}
	}

	/** Region of img in grey (alpha kept), for locked or unusable icons. */
	public static void drawImageBlackWhite(Image img, Graphics g, int x, int y, int sx, int sy, int w, int h) {
		if (img == null || w <= 0 || h <= 0) {
			return;
		}
		int[] px = new int[w * h];
		img.getRGB(px, 0, w, sx, sy, w, h);
		for (int i = 0; i < px.length; i++) {
			int p = px[i];
			int grey = (((p >> 16) & 0xFF) * 30 + ((p >> 8) & 0xFF) * 59 + (p & 0xFF) * 11) / 100;
			px[i] = (p & 0xFF000000) | (grey << 16) | (grey << 8) | grey;
		}
		g.drawRGB(px, 0, w, x, y, w, h, true);
	}

	/** Repeats region (sx, sy, tw, th) of img over w x h at (x, y). */
	public static void fillTile(Graphics g, Image img, int sx, int sy, int tw, int th, int transform, int x, int y, int w, int h) {
		if (img == null || tw <= 0 || th <= 0 || w <= 0 || h <= 0) {
			return;
		}
		lockClip(g, x, y, w, h);
		for (int ty = y; ty < y + h; ty += th) {
			for (int tx = x; tx < x + w; tx += tw) {
				g.drawRegion(img, sx, sy, tw, th, transform, tx, ty, TL);
			}
		}
		unLockClip(g);
	}

	/** Digits of a non-negative number from a strip of ten equal cells; falls back to text. */
	private static void digits(Graphics g, Image strip, int num, int x, int y, int anchor) {
		String s = String.valueOf(num < 0 ? -num : num);
		if (strip == null) {
			text(g, s, x, y, anchor, 0, 0xFFFFFF, 1);
			return;
		}
		int cw = strip.getWidth() / 10;
		int ch = strip.getHeight();
		int w = cw * s.length();
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= w >> 1;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= w;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= ch >> 1;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			y -= ch;
		}
		for (int i = 0; i < s.length(); i++) {
			g.drawRegion(strip, (s.charAt(i) - '0') * cw, 0, cw, ch, Sprite.TRANS_NONE, x + i * cw, y, TL);
		}
	}

	public static void showNumberNormal(int x, int y, int num, Graphics g) {
		if (Defaults.norMalNumImag == null) {
			Defaults.norMalNumImag = Util.createImage("/ui/normalNum.png");
		}
		digits(g, Defaults.norMalNumImag, num, x, y, TL);
	}

	/** A big number centred on (x, y), e.g. a duel countdown. */
	public static void showNumberBig(int x, int y, int num, Graphics g) {
		if (Defaults.numBigImg == null) {
			Defaults.numBigImg = Util.createImage("/ui/numBig.png");
		}
		digits(g, Defaults.numBigImg, num, x, y, Graphics.HCENTER | Graphics.VCENTER);
	}

	// ------------------------------------------------------------------ boxes and frames

	private static void frame(Graphics g, int x, int y, int w, int h, int fill) {
		if (fill != -1) {
			g.setColor(fill);
			g.fillRect(x, y, w, h);
		}
		g.setColor(FRAME_DIM);
		g.drawRect(x, y, w - 1, h - 1);
		g.setColor(FRAME);
		g.drawRect(x + 1, y + 1, w - 3, h - 3);
	}

	private static void titleBar(Graphics g, String title, int x, int y, int w) {
		g.setColor(TITLE_BAR);
		g.fillRect(x + 2, y + 2, w - 4, Defaults.DIALOG_TITLEBAR_H - 2);
		g.setColor(FRAME);
		g.drawLine(x + 2, y + Defaults.DIALOG_TITLEBAR_H, x + w - 3, y + Defaults.DIALOG_TITLEBAR_H);
		text(g, title, x + (w >> 1), y + 2 + (Defaults.DIALOG_TITLEBAR_H >> 1), Graphics.HCENTER | Graphics.VCENTER, 0, TITLE_TEXT, 1);
	}

	public static void paintFaceBox(int x, int y, int w, int h, int color, Graphics g) {
		g.setColor(color);
		g.fillRect(x, y, w, h);
		g.setColor(FRAME_DIM);
		g.drawRect(x, y, w - 1, h - 1);
	}

	public static void paintFaceBox1Border(int x, int y, int w, int h, int color, Graphics g) {
		g.setColor(color);
		g.drawRect(x, y, w - 1, h - 1);
	}

	public static void paintFaceBoxBig(int x, int y, int w, int h, Graphics g) {
		frame(g, x, y, w, h, PANEL);
		g.setColor(FRAME_DIM);
		g.drawRect(x + 4, y + 4, w - 9, h - 9);
	}

	public static void paintFaceBoxSmall(int x, int y, int w, int h, int color, Graphics g) {
		g.setColor(color);
		g.fillRect(x, y, w, h);
		g.setColor(ClientPalette.FaceBoxSmallBound);
		g.drawRect(x, y, w - 1, h - 1);
	}

	/** Side strips wi wide and top/bottom strips ht high in bdrC around a fillC centre (-1: none). */
	public static void paintFacePlate(int x, int y, int w, int h, int ht, int wi, int fillC, int bdrC, Graphics g) {
		if (ht == 0 && wi == 0) {
			if (fillC != -1) {
				g.setColor(fillC);
				g.fillRect(x, y, w, h);
			}
			return;
		}
		if (bdrC != -1) {
			g.setColor(bdrC);
			g.fillRect(x, y, wi, h);
			g.fillRect(x + w - wi, y, wi, h);
			g.fillRect(x + wi, y, w - (wi << 1), ht);
			g.fillRect(x + wi, y + h - ht, w - (wi << 1), ht);
		}
		if (fillC != -1) {
			g.setColor(fillC);
			g.fillRect(x + wi, y + ht, w - (wi << 1), h - (ht << 1));
		}
	}

	public static void paintBoxSmall(int x, int y, int w, int h, int color, Graphics g) {
		g.setColor(PANEL_DARK);
		g.fillRoundRect(x, y, w, h, 6, 6);
		g.setColor(color);
		g.drawRoundRect(x, y, w - 1, h - 1, 6, 6);
	}

	public static void paintPanel3(Graphics g, int x, int y, int w, int h) {
		g.setColor(PANEL_INNER);
		g.fillRect(x, y, w, h);
		g.setColor(FRAME_DIM);
		g.drawRect(x, y, w - 1, h - 1);
	}

	public static void paintFrontBg(Graphics g, int x, int y, int w, int h) {
		g.setColor(0x14303C);
		g.fillRect(x, y, w, h);
		g.setColor(0x2F5A6A);
		g.drawLine(x, y, x + w - 1, y);
		g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
	}

	/** Alert frame; style -n rounds the corners by 2n px. */
	public static void paintAlertBox(int x, int y, int w, int h, int style, Graphics g) {
		int arc = style < 0 ? -style * 4 : 0;
		g.setColor(PANEL_DARK);
		g.fillRoundRect(x, y, w, h, arc, arc);
		g.setColor(FRAME);
		g.drawRoundRect(x, y, w - 1, h - 1, arc, arc);
		g.setColor(FRAME_DIM);
		g.drawRoundRect(x + 2, y + 2, w - 5, h - 5, arc, arc);
	}

	/** Double border; -1 uses the frame colour. */
	public static void paintMenuBoxBorder(int x, int y, int w, int h, int color, Graphics g) {
		g.setColor(color == -1 ? FRAME : color);
		g.drawRect(x, y, w - 1, h - 1);
		g.setColor(FRAME_DIM);
		g.drawRect(x + 2, y + 2, w - 5, h - 5);
	}

	/** c1 outer border, c2 inner border, c3 fill. */
	public static void drawRect(Graphics g, int x, int y, int w, int h, int c1, int c2, int c3) {
		g.setColor(c3);
		g.fillRect(x, y, w, h);
		g.setColor(c1);
		g.drawRect(x, y, w - 1, h - 1);
		g.setColor(c2);
		g.drawRect(x + 1, y + 1, w - 3, h - 3);
	}

	public static void drawRoundRect(Graphics g, int x, int y, int w, int h, int c1, int c2, int c3) {
		g.setColor(c3);
		g.fillRoundRect(x, y, w, h, 8, 8);
		g.setColor(c1);
		g.drawRoundRect(x, y, w - 1, h - 1, 8, 8);
		g.setColor(c2);
		g.drawRoundRect(x + 1, y + 1, w - 3, h - 3, 6, 6);
	}

	/** Like drawRoundRect with a two-pixel inner border in c2 (e.g. a quality colour). */
	public static void drawRoundRect1(Graphics g, int x, int y, int w, int h, int c1, int c2, int c3) {
		drawRoundRect(g, x, y, w, h, c1, c2, c3);
		g.setColor(c2);
		g.drawRoundRect(x + 2, y + 2, w - 5, h - 5, 4, 4);
	}

	public static void drawSingleColorRect(Graphics g, int x, int y, int w, int h) {
		g.setColor(0x2F5A6A);
		g.fillRect(x, y, w, h);
	}

	public static void drawFocuseBar(Graphics g, int x, int y, int w, int h) {
		g.setColor(0x2F6A7A);
		g.fillRect(x, y, w, h);
		g.setColor(SELECT);
		g.drawRect(x, y, w - 1, h - 1);
	}

	/** Selection frame around a 28 x 28 block; type 1 focus, 2 chosen, 3 quick slot (blinks). */
	public static void drawRect(int x, int y, byte type, Graphics g) {
		drawRect(x, y, 30, 30, type, g);
	}

	public static void drawRect(int x, int y, int w, int h, byte type, Graphics g) {
		int c;
		switch (type) {
		case 2: c = 0x00FF00; break;
		case 3: c = GameWorld.tickCounter % 6 < 3 ? 0xFF8400 : SELECT; break;
		default: c = SELECT; break;
		}
		g.setColor(c);
		g.drawRect(x, y, w - 1, h - 1);
		g.drawRect(x + 1, y + 1, w - 3, h - 3);
	}

	/** Empty box with an optional centred label in color. */
	public static void drawBlanks(Graphics g, int x, int y, int w, int h, String label, int color) {
		g.setColor(PANEL_DARK);
		g.fillRect(x, y, w, h);
		g.setColor(color);
		g.drawRect(x, y, w - 1, h - 1);
		if (label != null) {
			text(g, label, x + (w >> 1), y + (h >> 1), Graphics.HCENTER | Graphics.VCENTER, -1, color, -1);
		}
	}

	/** A name tag: dark box of w x h with the name centred in color. */
	public static void drawName(String s, int x, int y, int w, int h, int color, Graphics g) {
		drawAlphaImage(0xC0000000, x, y, w, h, g);
		g.setColor(color);
		g.drawRect(x, y, w - 1, h - 1);
		text(g, s, x + (w >> 1), y + (h >> 1), Graphics.HCENTER | Graphics.VCENTER, -1, color, -1);
	}

	/** A 38 x 38 blinking corner frame around an icon block at (x + 5, y + 5). */
	public static void paintFunctionBlockSelect(int x, int y, Graphics g) {
		int s = 38;
		int l = 8;
		int o = GameWorld.tickCounter % 4 < 2 ? 0 : 1;
		g.setColor(SELECT);
		x += o;
		y += o;
		s -= o << 1;
		g.fillRect(x, y, l, 2);
		g.fillRect(x, y, 2, l);
		g.fillRect(x + s - l, y, l, 2);
		g.fillRect(x + s - 2, y, 2, l);
		g.fillRect(x, y + s - 2, l, 2);
		g.fillRect(x, y + s - l, 2, l);
		g.fillRect(x + s - l, y + s - 2, l, 2);
		g.fillRect(x + s - 2, y + s - l, 2, l);
	}

	// ------------------------------------------------------------------ icon blocks (28 x 28)

	public static void drawIconBlock(int x, int y, Graphics g) {
		drawIconBlock(x, y, FRAME_DIM, 0x2F5A6A, 0x0B1C24, true, g);
	}

	/** c1 outer border, c2 inner border, c3 fill (drawn when fill is true). */
	public static void drawIconBlock(int x, int y, int c1, int c2, int c3, boolean fill, Graphics g) {
		if (fill) {
			g.setColor(c3);
			g.fillRect(x, y, 28, 28);
		}
		g.setColor(c1);
		g.drawRect(x, y, 27, 27);
		g.setColor(c2);
		g.drawRect(x + 1, y + 1, 25, 25);
	}

	/** Block with its border in the quality colour colorIndex. */
	public static void drawIconBlockColorful(int x, int y, Graphics g, byte colorIndex) {
		int c = colorIndex >= 0 && colorIndex < ClientConstants.QUALITYCOLOR.length ? ClientConstants.QUALITYCOLOR[colorIndex] : FRAME_DIM;
		drawIconBlock(x, y, c, c, 0x0B1C24, true, g);
	}

	/** A locked block: dark with a cross. */
	public static void drawIconBlockNoOpen(int x, int y, Graphics g) {
		drawIconBlock(x, y, 0x3A3A3A, 0x505050, 0x151515, true, g);
		g.setColor(0x707070);
		g.drawLine(x + 7, y + 7, x + 20, y + 20);
		g.drawLine(x + 20, y + 7, x + 7, y + 20);
	}

	public static void drawQuickUseIconBlock(int x, int y, Graphics g) {
		drawIconBlock(x, y, 0x8C7A4A, 0x3E505F, 0x10181C, true, g);
	}

	/** A lute/sword slot block; type picks the border (1 normal, 2 chosen, 3 locked). */
	public static void drawBlocksImg(Graphics g, byte type, int x, int y) {
		switch (type) {
		case 2: drawIconBlock(x, y, 0x00FF00, 0x2F5A6A, 0x0B1C24, true, g); break;
		case 3: drawIconBlockNoOpen(x, y, g); break;
		default: drawIconBlock(x, y, GOLD, 0x5A4A2A, 0x10181C, true, g); break;
		}
	}

	/** Icon at (x, y); a level above 0 is shown in small digits at its bottom right. */
	public static void drawIcon(Graphics g, Image img, int x, int y, int level) {
		if (img != null) {
			g.drawImage(img, x, y, TL);
		}
		if (level > 0) {
			int w = img != null ? img.getWidth() : 24;
			int h = img != null ? img.getHeight() : 24;
			Image strip = Defaults.norMalNumImag;
			int dh = strip != null ? strip.getHeight() : font(g).getHeight();
			int dw = strip != null ? strip.getWidth() / 10 * String.valueOf(level).length() : font(g).stringWidth(String.valueOf(level));
			digits(g, strip, level, x + w - dw, y + h - dh, TL);
		}
	}

	/** A buff icon by icon id from GameWorld.iconHash; an empty block until it is loaded. */
	public static void drawIconBuff(int x, int y, short iconId, Graphics g) {
		Image img = (Image) GameWorld.iconHash.get(String.valueOf(iconId));
		if (img != null) {
			g.drawImage(img, x, y, TL);
		} else {
			drawIconBlock(x, y, g);
		}
	}

	/** Slot silhouette from /ui/outfitPos.png: square cells side by side, one per image index. */
	public static void drawOutfitBackImg(int x, int y, byte pos, Graphics g) {
		if (Defaults.outfitPosImg == null) {
			Defaults.createPosImge(true);
		}
		Image img = Defaults.outfitPosImg;
		if (img == null || pos < 0) {
			return;
		}
		int index = pos < ClientConstants.outFitPosImg.length ? ClientConstants.outFitPosImg[pos] : pos;
		int s = img.getHeight();
		if ((index + 1) * s <= img.getWidth()) {
			g.drawRegion(img, index * s, 0, s, s, Sprite.TRANS_NONE, x, y, TL);
		}
	}

	// ------------------------------------------------------------------ bars

	private static void bar(Graphics g, int x, int y, int w, int h, int value, int max, int color) {
		g.setColor(0x0B1C24);
		g.fillRect(x, y, w, h);
		int fw = max > 0 ? (int) ((long) w * Math.max(0, Math.min(value, max)) / max) : 0;
		g.setColor(color);
		g.fillRect(x, y, fw, h);
		g.setColor(FRAME_DIM);
		g.drawRect(x, y, w - 1, h - 1);
	}

	/** Experience bar filled to rate percent, with the percentage in the middle. */
	public static void drawExpBlank(Graphics g, int rate, int x, int y, int w, int h) {
		bar(g, x, y, w, h, rate, 100, Defaults.EXP_COLOR);
		text(g, rate + "%", x + (w >> 1), y + (h >> 1), Graphics.HCENTER | Graphics.VCENTER, 0, 0xFFFFFF, 1);
	}

	/**
	 * Progress bar with "value/max" (or the percentage when percent is set) in the middle and msg
	 * at its right end; returns the y below the bar.
	 */
	public static int drawProcessBar(Graphics g, String msg, int msgColor, boolean percent, int value, int max, int x, int y, int w, int h) {
		bar(g, x, y, w, h, value, max, 0x2E8B57);
		String s = percent ? (max > 0 ? (long) value * 100 / max : 0) + "%" : value + "/" + max;
		text(g, s, x + (w >> 1), y + (h >> 1), Graphics.HCENTER | Graphics.VCENTER, 0, 0xFFFFFF, 1);
		if (msg != null) {
			text(g, msg, x + w - 3, y + (h >> 1), Graphics.RIGHT | Graphics.VCENTER, 0, msgColor, 1);
		}
		return y + h;
	}

	public static void paintHp(int x, int y, int w, int hp, int hpMax, Graphics g) {
		bar(g, x, y, w, 6, hp, hpMax, 0xE02020);
	}

	/** Vertical scroll bar of height h: thumb sized visible / total, placed by current; none when all rows fit. */
	public static void drawScrolBar(int total, int visible, int current, int x, int y, int h, Graphics g) {
		if (total <= visible) {
			return;
		}
		int w = 8;
		g.setColor(0x0B1C24);
		g.fillRect(x, y, w, h);
		g.setColor(FRAME_DIM);
		g.drawRect(x, y, w - 1, h - 1);
		if (total <= 0 || h <= 4) {
			return;
		}
		int th = Math.max(8, (h - 2) * visible / total);
		int range = h - 2 - th;
		int pos = total <= 1 ? 0 : range * Math.max(0, Math.min(current, total - 1)) / (total - 1);
		g.setColor(FRAME);
		g.fillRect(x + 1, y + 1 + pos, w - 2, th);
	}

	/** Loading bar of loading_leng_max centred on the screen at y, filled to len. */
	public static void paintLoadingDown(int len, int y, Graphics g) {
		paintLoadingDown(len, y, g, loading_leng_max);
	}

	public static void paintLoadingDown(int len, int y, Graphics g, int max) {
		int x = Defaults.CANVAS_WW - (max >> 1);
		int h = 8;
		g.setColor(0x0B1C24);
		g.fillRect(x, y, max, h);
		int fw = Math.max(0, Math.min(len, max));
		if (loading2 != null) {
			fillTile(g, loading2, 0, 0, loading2.getWidth(), loading2.getHeight(), Sprite.TRANS_NONE, x, y, fw, h);
		} else {
			g.setColor(FRAME);
			g.fillRect(x, y, fw, h);
		}
		g.setColor(FRAME_DIM);
		g.drawRect(x - 1, y - 1, max + 1, h + 1);
	}

	/** A ring of eight dots turning with tick, in the middle of the screen. */
	public static void paintLoading(Graphics g, int tick) {
		int cx = Defaults.CANVAS_WW;
		int cy = Defaults.CANVAS_HH;
		int[] dx = { 0, 11, 16, 11, 0, -11, -16, -11 };
		int[] dy = { -16, -11, 0, 11, 16, 11, 0, -11 };
		for (int i = 0; i < 8; i++) {
			int age = (i - tick % 8 + 8) % 8;
			g.setColor(age == 0 ? 0xFFFFFF : age < 3 ? FRAME : FRAME_DIM);
			g.fillArc(cx + dx[i] - 3, cy + dy[i] - 3, 7, 7, 0, 360);
		}
	}

	/** The waiting screen: frame, spinner and a bar that grows each frame up to loading_leng_max. */
	public static void paintLoadingWin(Graphics g) {
		g.setColor(PANEL);
		g.fillRect(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
		paintMainMenuFrame(g);
		if (loading_leng_cur < loading_leng_max) {
			loading_leng_cur++;
		}
		paintLoading(g, loading_tick++);
		paintLoadingDown(loading_leng_cur, Defaults.CANVAS_HH + 40, g);
	}

	public static void releaseLoadingUI() {
		loading1 = null;
		loading2 = null;
		loading_leng_cur = 0;
	}

	// ------------------------------------------------------------------ dialogs

	/** Full-screen dialog: title bar, body and the soft-key strip at the bottom. */
	public static void paintDialog(String title, Graphics g) {
		frame(g, 0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H, PANEL);
		titleBar(g, title, 0, 0, Defaults.CANVAS_W);
		g.setColor(PANEL_DARK);
		g.fillRect(2, Defaults.CANVAS_H - Defaults.quickUseBoxHight, Defaults.CANVAS_W - 4, Defaults.quickUseBoxHight - 2);
		g.setColor(FRAME_DIM);
		g.drawLine(2, Defaults.CANVAS_H - Defaults.quickUseBoxHight, Defaults.CANVAS_W - 3, Defaults.CANVAS_H - Defaults.quickUseBoxHight);
	}

	/** Only the title bar and the soft-key strip; the body shows what is behind. */
	public static void paintDialogNoBody(String title, Graphics g) {
		g.setColor(PANEL);
		g.fillRect(0, 0, Defaults.CANVAS_W, Defaults.DIALOG_TITLEBAR_H + 2);
		titleBar(g, title, 0, 0, Defaults.CANVAS_W);
		g.setColor(PANEL_DARK);
		g.fillRect(0, Defaults.CANVAS_H - Defaults.quickUseBoxHight, Defaults.CANVAS_W, Defaults.quickUseBoxHight);
	}

	public static void paintDialogNoCommand(Graphics g, String title, int x, int y, int w, int h) {
		frame(g, x, y, w, h, PANEL);
		titleBar(g, title, x, y, w);
	}

	public static void paintDialog_Transparent(Graphics g, String title, int x, int y, int w, int h) {
		drawAlphaImage(0xC0102A36, x, y, w, h, g);
		frame(g, x, y, w, h, -1);
		titleBar(g, title, x, y, w);
	}

	/** The floating dialog: 360 x 260 at (DIALOG_LEFTX, 4), command bar from y 232. */
	public static void paintFloatingDailog(String title, Graphics g) {
		int x = Defaults.DIALOG_LEFTX;
		int y = Defaults.DIALOG_TOPY;
		int w = Defaults.FLOATING_DIALOG_WIDTH;
		frame(g, x, y, w, Defaults.FLOATING_DIALOG_HIGHT, PANEL);
		titleBar(g, title, x, y, w);
		g.setColor(PANEL_DARK);
		g.fillRect(x + 2, Defaults.DIALOG_COMMANDBAR_Y, w - 4, y + Defaults.FLOATING_DIALOG_HIGHT - 2 - Defaults.DIALOG_COMMANDBAR_Y);
		g.setColor(FRAME_DIM);
		g.drawLine(x + 2, Defaults.DIALOG_COMMANDBAR_Y, x + w - 3, Defaults.DIALOG_COMMANDBAR_Y);
	}

	/** Floating dialog whose body is split by a vertical rule split px from its left side. */
	public static void paintDialog_SplitFloating_H2(Graphics g, String title, int split) {
		paintFloatingDailog(title, g);
		int x = Defaults.DIALOG_LEFTX + split;
		g.setColor(FRAME_DIM);
		g.drawLine(x, Defaults.DIALOG_BODY_Y + 2, x, Defaults.DIALOG_COMMANDBAR_Y - 2);
		g.setColor(0x0B1C24);
		g.drawLine(x + 1, Defaults.DIALOG_BODY_Y + 2, x + 1, Defaults.DIALOG_COMMANDBAR_Y - 2);
	}

	/** Screen border of the start-up screens, drawn over their background. */
	public static void paintMainMenuFrame(Graphics g) {
		int w = Defaults.CANVAS_W;
		int h = Defaults.CANVAS_H;
		g.setColor(FRAME_DIM);
		g.drawRect(0, 0, w - 1, h - 1);
		g.setColor(FRAME);
		g.drawRect(3, 3, w - 7, h - 7);
		g.setColor(GOLD);
		for (int i = 0; i < 4; i++) {
			int cx = (i & 1) == 0 ? 3 : w - 15;
			int cy = (i & 2) == 0 ? 3 : h - 15;
			g.fillRect(cx, cy + ((i & 2) == 0 ? 0 : 10), 12, 2);
			g.fillRect(cx + ((i & 1) == 0 ? 0 : 10), cy, 2, 12);
		}
	}

	/** Window of the start-up menus (server list, help, account), above the soft keys. */
	public static void paintMasteMenuDialog(String title, Graphics g) {
		int x = 16;
		int y = 6;
		int w = Defaults.CANVAS_W - 32;
		int h = Defaults.CANVAS_H - Defaults.quickUseBoxHight - 8;
		frame(g, x, y, w, h, PANEL);
		titleBar(g, title, x, y, w);
	}

	/** paintMasteMenuDialog with the cloud ornament (Defaults.yunwen, 35 x 19) in the title corners. */
	public static void paintMasteMenuDialogWithYun(String title, Graphics g) {
		paintMasteMenuDialog(title, g);
		Image yun = Defaults.yunwen;
		if (yun != null) {
			int w = Math.min(35, yun.getWidth());
			int h = Math.min(19, yun.getHeight());
			drawImageRegion(g, yun, 0, 0, w, h, 22, 10, false, false);
			drawImageRegion(g, yun, 0, 0, w, h, Defaults.CANVAS_W - 22 - w, 10, true, false);
		}
	}

	// ------------------------------------------------------------------ alerts

	public static void paintAlert(Graphics g, String s) {
		paintAlert(g, s, null, null);
	}

	/** type: 0 confirm key only, 1 back key only, 2 or 3 both, negative none (a wait message). */
	public static void paintAlert(Graphics g, String s, byte type) {
		paintAlert(g, s, type == 0 || type >= 2 ? Defaults.CommandString[Defaults.CommandOK] : null,
				type >= 1 ? Defaults.CommandString[Defaults.CommandBACK] : null);
	}

	public static void paintAlert(Graphics g, String s, String left, String right) {
		paintAlert(g, s, left, right, font(g).getHeight());
	}

	/** Centred message box; its keys answer taps as the alert buttons (-6 left, -7 right). */
	public static void paintAlert(Graphics g, String s, String left, String right, int lineH) {
		int w = Math.min(Defaults.CANVAS_W - 40, 420);
		String[] ls = lines(g, s, w - 24);
		boolean keys = left != null || right != null;
		int h = ls.length * lineH + 24 + (keys ? 36 : 0);
		int x = (Defaults.CANVAS_W - w) >> 1;
		int y = (Defaults.CANVAS_H - h) >> 1;
		alertBody(g, x, y, w, h);
		for (int i = 0; i < ls.length; i++) {
			text(g, ls[i], Defaults.CANVAS_WW, y + 12 + i * lineH, Graphics.TOP | Graphics.HCENTER, -1, 0xFFFFFF, -1);
		}
		if (keys) {
			alertKeys(g, x, y + h - 34, w, left, right);
		}
	}

	/** An alert whose text is a TagString (colours and links). */
	public static void paintAlert(Graphics g, TagString ts, String left, String right) {
		if (ts == null) {
			return;
		}
		int lineH = font(g).getHeight();
		int n = ts.getTotalLine();
		int w = Defaults.CANVAS_W - 20;
		int h = n * lineH + 24 + 36;
		int x = 10;
		int y = (Defaults.CANVAS_H - h) >> 1;
		alertBody(g, x, y, w, h);
		ts.paint(x + 10, y + 12, 0, n, g, -1, false);
		alertKeys(g, x, y + h - 34, w, left, right);
	}

	private static void alertBody(Graphics g, int x, int y, int w, int h) {
		drawAlphaImage(0x80000000, 0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H, g);
		paintAlertBox(x, y, w, h, -2, g);
	}

	/** Two keys inside an alert at y; registers them as the alert buttons. */
	private static void alertKeys(Graphics g, int x, int y, int w, String left, String right) {
		int lw = left == null ? 0 : font(g).stringWidth(left) + 12;
		int rw = right == null ? 0 : font(g).stringWidth(right) + 12;
		if (left != null) {
			paintCommand(x + 12, y, left, g, (byte) 0);
		}
		if (right != null) {
			paintCommand(x + w - 12 - rw, y, right, g, (byte) 1);
		}
		PointerUtil.alertButtonY = y - 4;
		PointerUtil.alertButtonLX = left != null ? x + 12 : -1000;
		PointerUtil.alertButtonLW = lw;
		PointerUtil.alertButtonRX = right != null ? x + w - 12 - rw : -1000;
		PointerUtil.alertButtonRW = rw;
		PointerUtil.isReactAlertButton = true;
	}

	/** Keys of an input box: y is their top, w the width of the box centred on the screen. */
	public static void paintAlertCommand(int y, int w, String left, String right, Graphics g) {
		alertKeys(g, Defaults.CANVAS_WW - (w >> 1), y, w, left, right);
	}

	/** Command labels on the floating dialog's command bar at y: left at its left, right at its right. */
	public static void paintAlertCommand(int y, String left, String right, Graphics g) {
		int x = Defaults.DIALOG_LEFTX;
		if (left != null) {
			paintCommand(x + 10, y, left, g, (byte) 0);
		}
		if (right != null) {
			paintCommand(x + Defaults.FLOATING_DIALOG_WIDTH - 10 - font(g).stringWidth(right) - 12, y, right, g, (byte) 1);
		}
	}

	/** One button; style 2 centres it on x, otherwise x is its left side. */
	public static void paintAlertCommand(int x, int y, String s, Graphics g, byte style) {
		if (s == null) {
			return;
		}
		int w = font(g).stringWidth(s) + 12;
		paintCommand(style == 2 ? x - (w >> 1) : x, y, s, g, (byte) 0);
	}

	/** The "0" key action shown in the middle of the floating dialog's command bar. */
	public static void paintAlertAtCommand(String s, Graphics g) {
		text(g, s, Defaults.CANVAS_WW, Defaults.DIALOG_COMMANDBAR_Y + (Defaults.DIALOG_COMMANDBAR_H >> 1),
				Graphics.HCENTER | Graphics.VCENTER, 0, SELECT, 1);
		PointerUtil.isReact0Key = true;
	}

	/** As paintAlertAtCommand, drawn as a button. */
	public static void paintAlertAtCommand1(String s, Graphics g) {
		if (s == null) {
			return;
		}
		int w = Math.max(60, font(g).stringWidth(s) + 16);
		int h = font(g).getHeight();
		paintCommandButton1(g, s, Defaults.CANVAS_WW - (w >> 1), Defaults.DIALOG_COMMANDBAR_Y + ((Defaults.DIALOG_COMMANDBAR_H - h) >> 1), w, h, false);
		PointerUtil.isReact0Key = true;
	}

	/** The "0" key action in the middle of the full-screen soft-key strip. */
	public static void paintAlertAtCommand_FullScreen(String s, Graphics g) {
		text(g, s, Defaults.CANVAS_WW, Defaults.CANVAS_H - (Defaults.quickUseBoxHight >> 1), Graphics.HCENTER | Graphics.VCENTER, 0, SELECT, 1);
	}

	// ------------------------------------------------------------------ commands and buttons

	/**
	 * Soft keys in the bottom corners, or beside the pad's circles while the game screen draws them
	 * over it (SoftKeyboard.rectData); registers them for taps (-6 left, -7 right).
	 */
	public static void paintCommand(String left, String right, Graphics g) {
		Font f = font(g);
		int y = Defaults.CANVAS_H - (Defaults.quickUseBoxHight >> 1);
		int h = f.getHeight() + 6;
		boolean pad = GameCanvasController.getInstance().gameScreen != null && SoftKeyboard.getInstance().isVisible();
		int lx = pad ? SoftKeyboard.rectData[SoftKeyboard.RECT_LF][0] + SoftKeyboard.ARROWBORAD_WH + 4 : 4;
		int rx = pad ? SoftKeyboard.rectData[SoftKeyboard.RECT_OK][0] - 4 : Defaults.CANVAS_W - 4;
		if (left != null && left.length() > 0) {
			int w = f.stringWidth(left) + 16;
			paintCommandBack(lx, y - (h >> 1), w, h, g);
			text(g, left, lx + (w >> 1), y, Graphics.HCENTER | Graphics.VCENTER, 0, 0xFFFFFF, 1);
			PointerUtil.dialogButtonLW = lx - 4 + w;
		} else {
			PointerUtil.dialogButtonLW = -51;
		}
		if (right != null && right.length() > 0) {
			int w = f.stringWidth(right) + 16;
			paintCommandBack(rx - w, y - (h >> 1), w, h, g);
			text(g, right, rx - (w >> 1), y, Graphics.HCENTER | Graphics.VCENTER, 0, 0xFFFFFF, 1);
			PointerUtil.dialogButtonRW = Defaults.CANVAS_W - 4 - rx + w;
		} else {
			PointerUtil.dialogButtonRW = -51;
		}
		PointerUtil.isReactBottomButton = true;
	}

	/** Soft keys by command code (Defaults.Command*, -1 for none). */
	public static void paintCommand(byte left, byte right, Graphics g) {
		paintCommand(command(left), command(right), g);
	}

	private static String command(int code) {
		return code >= 0 && code < Defaults.CommandString.length ? Defaults.CommandString[code] : null;
	}

	public static void paintCommand_FullScreen(String left, String right, Graphics g) {
		paintCommand(left, right, g);
	}

	/** A button at (x, y) sized to its label; style 1 is the back/cancel colour. */
	public static void paintCommand(int x, int y, String s, Graphics g, byte style) {
		if (s == null) {
			return;
		}
		int w = font(g).stringWidth(s) + 12;
		int h = font(g).getHeight() + 4;
		g.setColor(style == 1 ? 0x5A3A2A : BUTTON);
		g.fillRoundRect(x, y, w, h, 6, 6);
		g.setColor(style == 1 ? 0xC8A064 : FRAME);
		g.drawRoundRect(x, y, w - 1, h - 1, 6, 6);
		text(g, s, x + (w >> 1), y + (h >> 1), Graphics.HCENTER | Graphics.VCENTER, 0, 0xFFFFFF, 1);
	}

	public static void paintCommand(String s, int x, int y, Graphics g, byte style, boolean focus) {
		paintCommand(x, y, s, g, style);
		if (focus && s != null) {
			g.setColor(SELECT);
			g.drawRoundRect(x - 2, y - 2, font(g).stringWidth(s) + 15, font(g).getHeight() + 7, 8, 8);
		}
	}

	public static void paintCommandBack(int x, int y, int w, int h, Graphics g) {
		g.setColor(BUTTON);
		g.fillRoundRect(x, y, w, h, 6, 6);
		g.setColor(FRAME);
		g.drawRoundRect(x, y, w - 1, h - 1, 6, 6);
	}

	/** A w x h button (wider to the right for a longer label) with its label centred; pressed draws it lit. */
	public static void paintCommandButton(Graphics g, String s, int x, int y, int w, int h, boolean pressed) {
		w = s == null ? w : Math.max(w, font(g).stringWidth(s) + 8);
		g.setColor(pressed ? BUTTON_ON : BUTTON);
		g.fillRoundRect(x, y, w, h, 6, 6);
		g.setColor(pressed ? SELECT : FRAME);
		g.drawRoundRect(x, y, w - 1, h - 1, 6, 6);
		text(g, s, x + (w >> 1), y + (h >> 1), Graphics.HCENTER | Graphics.VCENTER, 0, pressed ? SELECT : 0xFFFFFF, 1);
	}

	/** The gold variant of paintCommandButton. */
	public static void paintCommandButton1(Graphics g, String s, int x, int y, int w, int h, boolean pressed) {
		w = s == null ? w : Math.max(w, font(g).stringWidth(s) + 8);
		g.setColor(pressed ? 0x8C6A2A : 0x5A4A2A);
		g.fillRoundRect(x, y, w, h, 6, 6);
		g.setColor(pressed ? SELECT : GOLD);
		g.drawRoundRect(x, y, w - 1, h - 1, 6, 6);
		text(g, s, x + (w >> 1), y + (h >> 1), Graphics.HCENTER | Graphics.VCENTER, 0, pressed ? SELECT : TITLE_TEXT, 1);
	}

	/**
	 * Soft keys of the start-up screens from Defaults.commandImageText, whose three stacked
	 * cells are the labels of commands 0-2 (cell Defaults.CommandImageIndex[code]); text when the
	 * image is missing.
	 */
	public static void paintCommandImageText(byte left, byte right, Graphics g) {
		Image img = Defaults.commandImageText;
		if (img == null) {
			paintCommand(left, right, g);
			return;
		}
		int ch = img.getHeight() / 3;
		int cw = img.getWidth();
		int y = Defaults.CANVAS_H - (Defaults.quickUseBoxHight >> 1) - (ch >> 1);
		if (left >= 0 && left < Defaults.CommandImageIndex.length) {
			paintCommandBack(4, y - 3, cw + 12, ch + 6, g);
			g.drawRegion(img, 0, Defaults.CommandImageIndex[left] * ch, cw, ch, Sprite.TRANS_NONE, 10, y, TL);
			PointerUtil.dialogButtonLW = cw + 12;
		} else {
			PointerUtil.dialogButtonLW = -51;
		}
		if (right >= 0 && right < Defaults.CommandImageIndex.length) {
			paintCommandBack(Defaults.CANVAS_W - cw - 16, y - 3, cw + 12, ch + 6, g);
			g.drawRegion(img, 0, Defaults.CommandImageIndex[right] * ch, cw, ch, Sprite.TRANS_NONE, Defaults.CANVAS_W - cw - 10, y, TL);
			PointerUtil.dialogButtonRW = cw + 12;
		} else {
			PointerUtil.dialogButtonRW = -51;
		}
		PointerUtil.isReactBottomButton = true;
	}

	// ------------------------------------------------------------------ arrows and tabs

	/** Triangle pointing up (0), down (1), left (2) or right (3), moved step px that way. */
	public static void paintTriangleAnimation(Graphics g, int x, int y, byte dir, int step, int color) {
		g.setColor(color);
		int s = 6;
		switch (dir) {
		case 0: y -= step; g.fillTriangle(x, y - s, x - s, y + s, x + s, y + s); break;
		case 1: y += step; g.fillTriangle(x, y + s, x - s, y - s, x + s, y - s); break;
		case 2: x -= step; g.fillTriangle(x - s, y, x + s, y - s, x + s, y + s); break;
		default: x += step; g.fillTriangle(x + s, y, x - s, y - s, x - s, y + s); break;
		}
	}

	/** Left and right arrows at PointerUtil's arrow places; taps on them become arrow keys. */
	public static void paintFullScreenLFRTarrow(Graphics g) {
		int y = PointerUtil.ARROW_Y + 18;
		int step = GameWorld.tickCounter % 6 < 3 ? 0 : 2;
		paintTriangleAnimation(g, PointerUtil.LEFT_ARROW_X + 10, y, (byte) 2, step, SELECT);
		paintTriangleAnimation(g, PointerUtil.RIGHT_ARROW_X + 10, y, (byte) 3, step, SELECT);
		PointerUtil.isReactDir = true;
	}

	public static void paintFullScreenUPDNarrow(Graphics g) {
		int y = PointerUtil.FULLSCREEN_ARROW_Y;
		int step = GameWorld.tickCounter % 6 < 3 ? 0 : 2;
		paintTriangleAnimation(g, PointerUtil.FULLSCREEN_UPARROW_X, y, (byte) 0, step, SELECT);
		paintTriangleAnimation(g, PointerUtil.FULLSCREEN_DNARROW_X, y, (byte) 1, step, SELECT);
	}

	/** "page/total" centred on cx with a triangle on each side; highlight draws them lit. */
	public static void paintPageNumberAndTriangle(Graphics g, int page, int total, int cx, int y, boolean highlight) {
		String s = (total <= 0 ? 0 : page + 1) + "/" + total;
		int w = font(g).stringWidth(s);
		int h = font(g).getHeight();
		int c = highlight ? SELECT : TEXT;
		text(g, s, cx, y, Graphics.TOP | Graphics.HCENTER, 0, c, 1);
		paintTriangleAnimation(g, cx - (w >> 1) - 12, y + (h >> 1), (byte) 2, 0, page > 0 ? c : FRAME_DIM);
		paintTriangleAnimation(g, cx + (w >> 1) + 12, y + (h >> 1), (byte) 3, 0, page < total - 1 ? c : FRAME_DIM);
	}

	/**
	 * A tab (tabX, areaY, tabW, tabH) with its label over a page area (areaX, areaY + tabH,
	 * areaW, areaH); the selected tab is lit and joins the area, focused makes it yellow.
	 */
	public static void paintPageLable2(Graphics g, String label, int areaX, int areaY, int areaW, int areaH, int tabX,
			int tabW, int tabH, boolean selected, boolean focused, boolean vertical) {
		if (areaX >= Defaults.DIALOG_LEFTX && areaX < Defaults.DIALOG_LEFTX + Defaults.FLOATING_DIALOG_WIDTH
				&& areaY < Defaults.DIALOG_COMMANDBAR_Y) {
			// a page of the floating dialog ends at its command bar
			areaH = Math.min(areaH, Defaults.DIALOG_COMMANDBAR_Y - areaY - tabH);
		}
		if (selected && areaW > 0 && areaH > 0) {
			g.setColor(PANEL_INNER);
			g.fillRect(areaX, areaY + tabH, areaW, areaH);
			g.setColor(FRAME_DIM);
			g.drawRect(areaX, areaY + tabH, areaW - 1, areaH - 1);
		}
		if (tabW <= 0) {
			return;
		}
		int h = tabH > 0 ? tabH : font(g).getHeight() + 4;
		int y = tabH > 0 ? areaY : areaY - h;
		g.setColor(selected ? PANEL_INNER : PANEL_DARK);
		g.fillRect(tabX, y, tabW - 1, h);
		g.setColor(selected ? (focused ? SELECT : FRAME) : FRAME_DIM);
		g.drawLine(tabX, y, tabX + tabW - 2, y);
		g.drawLine(tabX, y, tabX, y + h - 1);
		g.drawLine(tabX + tabW - 2, y, tabX + tabW - 2, y + h - 1);
		if (!selected) {
			g.drawLine(tabX, y + h - 1, tabX + tabW - 2, y + h - 1);
		}
		if (label != null && label.length() > 0) {
			int c = selected ? (focused ? SELECT : 0xFFFFFF) : TEXT;
			text(g, label, tabX + (tabW >> 1), y + (h >> 1), Graphics.HCENTER | Graphics.VCENTER, -1, c, -1);
		}
	}

	// ------------------------------------------------------------------ menus and lists

	/**
	 * Title menu of rows sfh high, centred vertically, its title wrapped to its width; taps are read
	 * with PointerUtil.pointerTitleMenu.
	 */
	public static void paintMenu(short x, short w, String title, String[] items, short focus, Graphics g) {
		int n = items == null ? 0 : items.length;
		int rowH = Defaults.sfh;
		String[] tl = lines(g, title, w - 12);
		int h = (n + tl.length) * rowH + 16;
		int y = (Defaults.CANVAS_H - h) >> 1;
		paintAlertBox(x, y, w, h, -2, g);
		for (int i = 0; i < tl.length; i++) {
			text(g, tl[i], x + (w >> 1), y + 6 + i * rowH, Graphics.TOP | Graphics.HCENTER, 0, TITLE_TEXT, 1);
		}
		int top = y + 8 + tl.length * rowH;
		for (int i = 0; i < n; i++) {
			if (i == focus) {
				drawFocuseBar(g, x + 6, top + i * rowH, w - 12, rowH);
			}
			text(g, items[i], x + (w >> 1), top + i * rowH, Graphics.TOP | Graphics.HCENTER, -1, i == focus ? SELECT : 0xFFFFFF, -1);
		}
		PointerUtil.titleMenuX = x;
		PointerUtil.titleMenuY = (short) top;
		PointerUtil.titleMenuW = w;
		PointerUtil.titleMenuH = (short) (n * rowH);
		PointerUtil.listStartLine = 0;
		PointerUtil.isReactTitleMenu = true;
	}

	/** One list column of w at (x, y), at most rows lines around focus; empty shows the given text. */
	public static void paintMenu(int x, int w, int y, String[] items, int focus, Graphics g, boolean focused, int rows,
			String empty) {
		int rowH = Defaults.sfh;
		if (items == null || items.length == 0) {
			text(g, empty, x, y, TL, -1, ClientPalette.CanNotSelectColor, -1);
			return;
		}
		int start = rows > 0 && focus >= rows ? focus - rows + 1 : 0;
		int end = rows > 0 ? Math.min(items.length, start + rows) : items.length;
		for (int i = start; i < end; i++) {
			int ry = y + (i - start) * rowH;
			if (i == focus) {
				if (focused) {
					drawFocuseBar(g, x - 2, ry, w, rowH);
				} else {
					drawSingleColorRect(g, x - 2, ry, w, rowH);
				}
			}
			String s = items[i] == null || items[i].length() == 0 ? empty : items[i];
			text(g, s, x, ry, TL, -1, i == focus && focused ? SELECT : 0xFFFFFF, -1);
		}
	}

	/** A pop-up list at the expand-menu place of the auction screens, wide enough for its longest item. */
	public static void paintMenuExpand(Graphics g, String[] items, int focus) {
		if (items == null) {
			return;
		}
		int x = Defaults.AUCTION_BROWSE_EXPAND_MENU_X;
		int y = Defaults.AUCTION_BROWSE_EXPAND_MENU_Y;
		int w = Defaults.AUCTION_BROWSE_EXPAND_MENU_WIDTH;
		for (int i = 0; i < items.length; i++) {
			w = Math.max(w, font(g).stringWidth(items[i]) + 12);
		}
		int rowH = Defaults.sfh + 2;
		paintAlertBox(x, y, w, items.length * rowH + 8, -1, g);
		for (int i = 0; i < items.length; i++) {
			if (i == focus) {
				drawFocuseBar(g, x + 3, y + 4 + i * rowH, w - 6, rowH);
			}
			text(g, items[i], x + (w >> 1), y + 5 + i * rowH, Graphics.TOP | Graphics.HCENTER, -1, i == focus ? SELECT : 0xFFFFFF, -1);
		}
	}

	public static void paintScrollScreenMenu(short x, short y, String[] items, int focus, Graphics g, int rows, boolean bar) {
		int w = 0;
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				if (items[i] != null) {
					w = Math.max(w, font(g).stringWidth(items[i]));
				}
			}
		}
		paintScrollScreenMenu(x, y, (short) (w + 12), items, focus, g, rows, bar);
	}

	/** Vertical list of w at (x, y) showing rows lines that follow focus (-1: none), with a scroll bar. */
	public static void paintScrollScreenMenu(short x, short y, short w, String[] items, int focus, Graphics g, int rows, boolean bar) {
		if (items == null || items.length == 0) {
			return;
		}
		int rowH = Defaults.sfh + 4;
		if (rows <= 0) {
			rows = items.length;
		}
		int start = focus >= rows ? focus - rows + 1 : 0;
		int end = Math.min(items.length, start + rows);
		for (int i = start; i < end; i++) {
			int ry = y + (i - start) * rowH;
			if (i == focus) {
				drawFocuseBar(g, x - 4, ry, w, rowH);
			}
			text(g, items[i], x, ry + 2, TL, -1, i == focus ? SELECT : 0xFFFFFF, -1);
		}
		if (bar && items.length > rows) {
			drawScrolBar(items.length, rows, Math.max(focus, 0), x + w - 2, y, rows * rowH, g);
		}
	}

	/** Lines in their colours on a small panel at (x, y). */
	public static void paintFunctionIntro(Graphics g, String[] ls, int x, int y, int[] colors) {
		if (ls == null) {
			return;
		}
		int h = font(g).getHeight();
		int w = 0;
		for (int i = 0; i < ls.length; i++) {
			if (ls[i] != null) {
				w = Math.max(w, font(g).stringWidth(ls[i]));
			}
		}
		UIPainter.getInstance().setGraphics(g);
		UIPainter.getInstance().drawPanel((byte) 7, x, y, w + 10, h * ls.length + 4);
		for (int i = 0; i < ls.length; i++) {
			int c = colors != null && i < colors.length ? colors[i] : TEXT;
			text(g, ls[i], x + 5, y + 2 + i * h, TL, -1, c, -1);
		}
	}

	/** Text field; lit with a blinking caret when focus == own. Taps are tested with PointerUtil.pointerInput. */
	public static void paintInput(Graphics g, String s, int x, int y, int w, int h, int focus, int own) {
		boolean on = focus == own;
		g.setColor(0x08141A);
		g.fillRect(x, y, w, h);
		g.setColor(on ? SELECT : FRAME);
		g.drawRect(x, y, w - 1, h - 1);
		lockClip(g, x + 2, y, w - 4, h);
		int ty = y + ((h - font(g).getHeight()) >> 1);
		text(g, s, x + 4, ty, TL, -1, 0xFFFFFF, -1);
		if (on && GameWorld.tickCounter % 6 < 3) {
			int cx = x + 5 + (s == null ? 0 : font(g).stringWidth(s));
			g.setColor(0xFFFFFF);
			g.drawLine(cx, ty + 2, cx, ty + font(g).getHeight() - 2);
		}
		unLockClip(g);
		PointerUtil.inputX = x;
		PointerUtil.inputY = y;
		PointerUtil.inputW = w;
		PointerUtil.inputH = h;
	}

	// ------------------------------------------------------------------ stars, levels, money, time

	private static void star(Graphics g, int cx, int cy, int r, int color) {
		g.setColor(color);
		g.fillTriangle(cx, cy - r, cx - r, cy + (r >> 1), cx + r, cy + (r >> 1));
		g.fillTriangle(cx, cy + r, cx - r, cy - (r >> 1), cx + r, cy - (r >> 1));
	}

	/** level stars in a row from (x, y); color -1 is gold. */
	public static void paintLevelIcon(Graphics g, int x, int y, int level, int color) {
		int c = color == -1 ? 0xFFD700 : color;
		for (int i = 0; i < level; i++) {
			star(g, x + 6 + i * 13, y + 6, 5, c);
		}
	}

	/** One mark per entry: 1 star (white), 2 moon (blue), 3 sun (orange). */
	public static void paintEquipStarLevel(Graphics g, int x, int y, byte[] levels) {
		if (levels == null) {
			return;
		}
		for (int i = 0; i < levels.length; i++) {
			int cx = x + 6 + i * 13;
			int cy = y + 6;
			switch (levels[i]) {
			case ClientConstants.OUTFIT_STARLEVEL_MOON:
				g.setColor(0x9FD8FF);
				g.fillArc(cx - 5, cy - 5, 11, 11, 0, 360);
				g.setColor(0x14303C);
				g.fillArc(cx - 2, cy - 6, 10, 10, 0, 360);
				break;
			case ClientConstants.OUTFIT_STARLEVEL_SUN:
				g.setColor(0xFF8400);
				g.fillArc(cx - 5, cy - 5, 11, 11, 0, 360);
				g.setColor(0xFFD700);
				g.fillArc(cx - 3, cy - 3, 7, 7, 0, 360);
				break;
			default:
				star(g, cx, cy, 5, 0xFFFFE0);
				break;
			}
		}
	}

	/** The ring under the chosen role: rings ellipses r * 4 wide and r high around (cx, cy). */
	public static void drawRoleBottomBox(Graphics g, int r, int cx, int cy, int rings) {
		for (int i = 0; i < rings; i++) {
			int w = r * 4 - i * 8;
			int h = r - i * 3;
			if (w <= 0 || h <= 0) {
				break;
			}
			g.setColor(i == 0 ? SELECT : 0xFF8400);
			g.drawArc(cx - (w >> 1), cy - (h >> 1), w, h, 0, 360);
		}
	}

	private static Image coin(int type) {
		if (Defaults.moneyCoin == null) {
			Defaults.createMoneyIcon(true);
		}
		Image strip = Defaults.moneyCoin;
		if (strip == null || strip.getHeight() <= 0) {
			return null;
		}
		int s = strip.getHeight();
		return Util.getImage(strip, s, s, type >= 0 && type < strip.getWidth() / s ? type : 0);
	}

	/** Money with the coin icon; rightAlign makes x the right end. */
	public static void paintMoney(Graphics g, long money, int x, int y, boolean rightAlign) {
		String s = Util.getMoney(money);
		Image icon = coin(0);
		int iw = icon == null ? 0 : icon.getWidth() + 2;
		int w = iw + font(g).stringWidth(s);
		if (rightAlign) {
			x -= w;
		}
		int h = font(g).getHeight();
		if (icon != null) {
			g.drawImage(icon, x, y + ((h - icon.getHeight()) >> 1), TL);
		}
		text(g, s, x + iw, y, TL, -1, GOLD, -1);
	}

	/** Optional label, then the coin of money type type, then the amount in color (-1: gold). */
	public static void paintMoneyOther(String label, long money, int x, int y, byte type, int color, Graphics g) {
		if (label != null) {
			text(g, label, x, y, TL, -1, TEXT, -1);
			x += font(g).stringWidth(label);
		}
		paintMoneyOther(coin(type), money, x, y, type, color, g, null);
	}

	/** Icon (the money type's coin when null), amount in color (-1: gold), then the currency name. */
	public static void paintMoneyOther(Image icon, long money, int x, int y, byte type, int color, Graphics g, String name) {
		if (icon == null) {
			icon = coin(type);
		}
		int h = font(g).getHeight();
		if (icon != null) {
			g.drawImage(icon, x, y + ((h - icon.getHeight()) >> 1), TL);
			x += icon.getWidth() + 2;
		}
		String s = Util.getMoney(money);
		text(g, s, x, y, TL, -1, color == -1 ? GOLD : color, -1);
		if (name != null) {
			text(g, name, x + font(g).stringWidth(s) + 2, y, TL, -1, color == -1 ? GOLD : color, -1);
		}
	}

	/** A time left in ms as mm:ss (hh:mm:ss from one hour). */
	public static void paintTime(int ms, Graphics g, int x, int y) {
		int sec = Math.max(0, ms) / 1000;
		String s = sec >= 3600 ? Util.getTimeCountDown(sec) : Util.getTimeCountDown(sec).substring(3);
		text(g, s, x, y, TL, 0, ms <= 10000 ? 0xFF3030 : 0xFFFFFF, 1);
	}

	/** A small clock and the time left until the moment end (ms), its middle at y. */
	public static void paintTimeClock(long end, Graphics g, int x, int y) {
		long left = end - Util.getTime();
		g.setColor(0xFFFFFF);
		g.drawArc(x + 1, y - 5, 10, 10, 0, 360);
		g.drawLine(x + 6, y, x + 6, y - 3);
		g.drawLine(x + 6, y, x + 8, y);
		text(g, Util.getTimeCountDown((int) (Math.max(0L, left) / 1000L)), x + 14, y, Graphics.LEFT | Graphics.VCENTER, -1, GOLD, -1);
	}

	public static void paintVersion(int x, int y, Graphics g) {
		text(g, "v" + Defaults.getVersion(), x, y, Graphics.LEFT | Graphics.VCENTER, 0, FRAME_DIM, 0);
	}

	// ------------------------------------------------------------------ other

	public static void openIe(GameMIDlet midlet, String url) {
		Util.OpenIE(midlet, url);
	}

	public static void println(String s) {
		System.out.println(s);
	}
}
