package com.evvevia;

/**
 * Screen-dependent layout numbers. Most are filled in by Defaults.setResolutionRatio once the
 * canvas size is known; the two row counts are fixed.
 */
public class Device {

	/** Rows of the quest detail text shown at once. */
	public static final int SHOWROW_QUESTDETAIL = 7;
	/** Rows of the account security description shown at once. */
	public static int lines_of_security = 6;

	public static int LOGO_X;
	public static short AGESTR_TOPX;
	public static int[] MAINMENU_MENU_POINTER_WIDTH;
	/** Sum of the main menu item widths plus 4 px gaps; setResolutionRatio adds to it. */
	public static int MAINMENU_MENU_TOTAL_WIDTH = 0;
	public static int MAINMENU_MENU_X;
	public static short MAINMENU_MENU_Y;
	public static int OPENING_ANIMATION_SKIP_X;
	public static int OPENING_ANIMATION_WIDTH;
	public static int QUICK_USE_Y;
	public static int SHOR_CUT_Y;
	public static int STAR_PANEL_LIST_Y;
	public static int STAR_PANEL_Y;

	public static short offerX;
	public static short outFit_roleX;
	public static short outFit_roleY;
	public static short pack_frameH;
}
