package com.evvevia.mmorpg.dreamgame;

/**
 * Indexed colours (0xRRGGBB) that the server and the screens refer to by number.
 */
public class Palette {

	public static final int[] COLORS = {
		0xFFFFFF, // 0 white
		0x00FF00, // 1 green
		0x00AEEF, // 2 blue
		0xFF0000, // 3 red
		0xFFFF00, // 4 yellow
		0xEC008C, // 5 pink
		0xFF8400, // 6 orange
		0x7E05CB, // 7 purple
		0x808080, // 8 grey
		0x73D3C8, // 9 teal (body text)
		0xDA9F43, // 10 gold
		0x8DC63F, // 11 light green
		0x00AE96, // 12 sea green
		0xFFE6A0, // 13 pale yellow
		0x1F4253, // 14 dark blue (panel)
		0xFFD700  // 15 bright gold
	};

	/** An index outside the table gives white. */
	public static int getColor(int index) {
		return index >= 0 && index < COLORS.length ? COLORS[index] : COLORS[0];
	}
}
