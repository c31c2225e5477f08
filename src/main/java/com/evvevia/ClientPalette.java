package com.evvevia;

/**
 * Named colours (0xRRGGBB) of the client screens. Text colours are light so they read on the
 * dark blue panels; selected, disabled and warning states use clearly different hues.
 */
public class ClientPalette {

	public static final int BLACK = 0x000000;
	public static final int WHITE = 0xFFFFFF;
	public static final int GRAY = 0x8C8C8C;
	public static final int RED = 0xFF3030;
	public static final int RED_DEEP = 0xA01010;
	public static final int GREEN = 0x00FF00;
	public static final int GREEN_DEEP = 0x1E8C1E;
	public static final int GREEN_LIGHT = 0x8DC63F;
	public static final int BLUE = 0x3AA0FF;
	public static final int YELLOW = 0xFFFF00;
	public static final int YELLOW_BRIGHT = 0xFCFF00;
	public static final int YELLOW_ORANGE = 0xFFC000;
	public static final int ORANGE = 0xFF8400;
	public static final int PURPLE_ = 0xB45AFF;
	public static final int BROWN_LIGHT = 0xC8A064;

	/** Index into Palette.COLORS for the scene name over the small map (15: bright gold). */
	public static final int SMALL_MAP_COLOR_INDEX = 15;

	public static final int BOX_INPUT_FONT_COLOR = 0xFFFFFF;
	public static final int MISSION_DETAIL_UNDERLINE_CHAR = 0xDA9F43;
	public static final int CanNotSelectColor = 0x6E6E6E;
	public static final int FaceBoxSmallBound = 0x4D6D7A;
	public static final int FBBodyFontSelectColor = 0xFFF000;
	public static final int FBBodySubFontColor = 0xDA9F43;
	public static final int FBColorBoxBound = 0x73D3C8;
	public static final int FBTopFontColor = 0xFFE6A0;
	public static final int FontColor = 0x73D3C8;
}
