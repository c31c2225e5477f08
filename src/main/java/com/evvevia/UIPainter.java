package com.evvevia;

import javax.microedition.lcdui.Graphics;

/**
 * Draws the flat panels the screens ask for by type number on the Graphics set with
 * setGraphics. Types 0 and 1 are a check box (unchecked, checked): a 12 px square at the right of
 * the area, clear of the label that runs up to it. Each other type is a fill colour, an outer
 * border and an inner border (-1: none): 7 frame, 8 sub frame, 11 title bar, 18 label bar, 20 input field, 30/31 horizontal/vertical
 * rule, 37 window, 39 text panel, 40/41 main menu item (normal/selected), 42/43 top tab
 * (normal/selected), 44 menu panel, 46 guide highlight.
 */
public class UIPainter {

	private static UIPainter instance;

	private Graphics g;

	public static UIPainter getInstance() {
		if (instance == null) {
			instance = new UIPainter();
		}
		return instance;
	}

	public void setGraphics(Graphics g) {
		this.g = g;
	}

	public void drawPanel(byte type, int x, int y, int w, int h) {
		if (g == null || w <= 0 || h <= 0) {
			return;
		}
		if (type == 0 || type == 1) {
			int s = Math.min(12, Math.min(w, h));
			int bx = x + w - s, by = y + ((h - s) >> 1);
			g.setColor(type == 1 ? 0xFFE6A0 : 0x08141A);
			g.fillRect(bx, by, s, s);
			g.setColor(0x73D3C8);
			g.drawRect(bx, by, s - 1, s - 1);
			return;
		}
		int fill, border, inner;
		switch (type) {
		case 7: fill = 0x0F2530; border = 0x4D6D7A; inner = 0x16323F; break;
		case 8:
			// see-through: RoleLogin also lays it over each unselected role as a dimmer
			fill = -1; border = 0x2F5A6A; inner = -1;
			UtilGraphics.drawAlphaImage(0x9016323F, x, y, w, h, g);
			break;
		case 11: fill = 0x244555; border = 0x73D3C8; inner = 0x2F5A6A; break;
		case 18: fill = 0x1B3A48; border = 0x2F5A6A; inner = -1; break;
		case 20: fill = 0x08141A; border = 0x73D3C8; inner = -1; break;
		case 30: case 31: fill = 0x4D6D7A; border = -1; inner = -1; break;
		case 37: fill = 0x1F4253; border = 0x73D3C8; inner = 0x2F5A6A; break;
		case 39: fill = 0x14303C; border = 0x4D6D7A; inner = -1; break;
		case 40: fill = 0x244555; border = 0x4D6D7A; inner = -1; break;
		case 41: fill = 0x3A7A8A; border = 0xFFF000; inner = 0x73D3C8; break;
		case 42: fill = 0x1B3A48; border = 0x4D6D7A; inner = -1; break;
		case 43: fill = 0x2F6A7A; border = 0xFFE6A0; inner = -1; break;
		case 44: fill = 0x102A36; border = 0x73D3C8; inner = 0x244555; break;
		case 46: fill = -1; border = 0xFFF000; inner = 0xFF8400; break;
		default: fill = 0x1F4253; border = 0x4D6D7A; inner = -1; break;
		}
		if (fill != -1) {
			g.setColor(fill);
			g.fillRect(x, y, w, h);
		}
		if (border != -1) {
			g.setColor(border);
			g.drawRect(x, y, w - 1, h - 1);
		}
		if (inner != -1 && w > 4 && h > 4) {
			g.setColor(inner);
			g.drawRect(x + 1, y + 1, w - 3, h - 3);
		}
	}
}
