/*
 * Keeps the touch-screen state as static fields: the press point, the drag point and the release
 * point, plus several isReact flags. It tests the release point against the rectangles of menus,
 * arrows, dialog and alert buttons and three settable buttons, and turns hits into key codes, with
 * -1000 meaning no key. A drag is handled in steps: drag() stores the current point, getDir turns
 * the offset into dragDir, and dir2key maps that to a key code. The clear methods reset the
 * coordinates to -1 so that old taps do not fire again.
 */
package com.evvevia;

import javax.microedition.lcdui.Graphics;

/*
 * 根据不同的参数计算出3个按钮的响应区域
 */
public class PointerUtil {

	/***************************************************************************
	 * 触屏相关
	 **************************************************************************/
	public static final int QUICK_MENU_ICON_WH = 38;
	public static final int QUICK_USE_ICONICON_SPACE = 2;
	public static int QUICK_USE_PAGE_XYWH[][] = null;
	public static short QUICK_USE_EMAILX;
	public static short QUICK_USE_EMAILY;
	public static short QUICK_USE_STARX;
	public static short QUICK_USE_STARY;
	public static int QUICK_USE_EMAIL_XYWH[][] = null;

	public static final int QUICK_USE_SKILL_ICON_X = 42;
	public static final int QUICK_USE_SKILL_ICON_WH = QUICK_MENU_ICON_WH;
	public static int QUICK_USE_SKILL1_X;
	public static int QUICK_USE_SKILL1_Y;
	public static int QUICK_USE_SKILL_BACK_X;
	public static int QUICK_USE_SKILL_XY[][] = null;

	public static int[][] invalidPointerArear = null;

	public static int dialogButtonLW = -1;
	public static int dialogButtonRW = -1;
	public static boolean isReactBottomButton = false;
	public static int alertButtonLX = -1;
	public static int alertButtonLW = -1;
	public static int alertButtonRX = -1;
	public static int alertButtonY = -1;

	public static int alertButtonRW = -1;
	public static boolean isReactAlertButton = false;
	static byte listStartLine = 0;
	static short titleMenuY = -1;
	static short titleMenuX = -1;
	static short titleMenuW = -1;
	static short titleMenuH = -1;
	static boolean isReactTitleMenu = false;
	static boolean isReactNOTitleVectorMenu = false;
	static boolean isReactFunctionMenu = false;
	public static boolean isReactNumInput = false;
	static boolean isReact0Key = false;
	public static boolean isReactDir = false;

	public static short dragTick = -1;
	/**
	 * -1 means no direction; 0 to 3 are the directions set by getDir.
	 */
	public static byte dragDir = -1;//缓存dragDir
	static boolean s_isPointerPressed = false;
	public static boolean isReleased = false;
	static int pointX = -1;
	static int pointY = -1;
	static int releaseX = -1;
	static int releaseY = -1;
	static int dragX = -1;
	static int dragY = -1;
	//功能按钮灵区域, 滚动条上下键位置

	public static final int FIRE = 116;
	public static int					ARROW_Y;
	public static int					FULLSCREEN_UPARROW_X;
	public static int					FULLSCREEN_DNARROW_X;
	public static int					FULLSCREEN_ARROW_Y;
	public static int UP_ARROW_X;
	public static int DOWN_ARROW_X;
	public static int LEFT_ARROW_X;
	public static int RIGHT_ARROW_X;
	public static final int				ARROW_W					= 20;
	static boolean s_isPointConfirmInMenu;
	public static int s_iPointerMenuIndex;
	static int s_iMenuX, s_iMenuY, s_iMenuWidth, s_iMenuHeight, s_iMenuSpace, s_iMenuScrollIndex;

	/**
	 * Setting the index to -1 makes the next tap on any item count as a first selection, not a
	 * confirmation.
	 */
	public static void clearConfirmInMenu() {
		s_isPointConfirmInMenu = false;
		s_iPointerMenuIndex = -1;
	}

	public static void clearPressPointer() {
		pointY = -1;
		pointX = -1;
		dragY = -1;
		dragX = -1;
	}

	/**
	 * dragDir is cleared only when isReleased is set, so a drag direction survives this reset
	 * while the pointer is still held down.
	 */
	public static void clearReleasePointer() {
		releaseY = -1;
		releaseX = -1;
		isReactBottomButton = false;
		isReactAlertButton = false;
		isReactTitleMenu = false;
		isReactFunctionMenu = false;
		listStartLine = 0;
		isReact0Key = false;
		isReactNumInput = false;
		isReactDir = false;
		isReactNOTitleVectorMenu = false;
		if (isReleased) {
			dragDir = -1;
		}
	}

	// 0-3 : Dir
	public static int dir2key(byte dir) {
		switch (dir) {
			case 0:
				return -1;
			case 1:
				return -4;
			case 2:
				return -2;
			case 3:
				return -3;
			default:
				return -1000;
		}
	}

	public static int dir2key() {
		return dir2key(PointerUtil.dragDir);
	}

	// 根据拖动位移判断方向, 两轴位移都小于50时无方向
	public static void getDir(int x, int y) {
		int offsetX = x - dragX;
		int offsetY = y - dragY;
		int absX = Util.abs(offsetX);
		int absY = Util.abs(offsetY);
		if (absX < 50 && absY < 50) {
			dragDir = -1;
		} else if (absX > absY) {
			dragDir = offsetX < 0 ? (byte) 1 : (byte) 3;
		} else if (offsetY > 0) {
			dragDir = 0;
		} else {
			dragDir = 2;
		}
	}

	public static byte pointerTitleMenu(int lineH){
		if(!isPointerInArea(titleMenuX, titleMenuY, titleMenuW, titleMenuH)) {
			return -1;
		}
		// Example: titleMenuY=50, lineH=20, releaseY=95 and listStartLine=3 give 45/20+3=5; the
		// result is cast to byte.
		return (byte) ((releaseY - titleMenuY) / lineH + listStartLine);
	}

	public static byte pointerTitleMenu() {
		if(!isPointerInArea(titleMenuX, titleMenuY, titleMenuW, titleMenuH)) {
			return -1;
		}
		return (byte) ((releaseY - titleMenuY) / Defaults.sfh + listStartLine);
	}

	public static byte pointerNoTitleVectorMenu() {
		return VnPad.chamMenuNgang();
	}

	public static boolean pointerInput() {
		// Both conditions must hold: the release lies inside the input rectangle, and
		// isReactNumInput is set.
		boolean result = isPointerInArea(inputX, inputY, inputW, inputH) && isReactNumInput;
		return result;
	}

	public static boolean isBegainDragMove() {
		int absX = Util.abs(dragX - pointX);
		int absY = Util.abs(dragY - pointY);

		// Uses a strict 30-pixel threshold from the press point, while getDir needs 50 before it
		// picks a direction.
		return absX > 30 || absY > 30;
	}

	public static boolean isPointerUpArrow_FullScreen() {
		// The hit box is 100 wide and 36 tall, centred on the arrow point; the six-argument
		// overload takes area and release coordinates interleaved.
		return isPointerInArea(FULLSCREEN_UPARROW_X - 50, releaseX, FULLSCREEN_ARROW_Y - 18, releaseY,
				100, 36);
	}

	public static boolean isPointerDownArrow_FullScreen() {
		return isPointerInArea(FULLSCREEN_DNARROW_X - 50, releaseX, FULLSCREEN_ARROW_Y - 18, releaseY,
				100, 36);
	}

	/**
	 * Consumes the confirmation: it returns true once, then resets the stored index through
	 * clearConfirmInMenu.
	 */
	public static boolean isPointerConfirmInMenu() {
		if(s_isPointConfirmInMenu){
			s_isPointConfirmInMenu = false;
			clearConfirmInMenu();
			return true;
		}
		return false;
	}

	public static byte getMenuIndex(boolean needClear) {
		// needClear is passed inverted as isVector: false picks a horizontal layout indexed by X,
		// and true picks rows indexed by Y.
		if (getPointerMenuIndex(releaseX, releaseY, s_iMenuX, s_iMenuY, s_iMenuWidth, s_iMenuHeight,
				s_iMenuSpace, !needClear )) {
			return (byte) s_iPointerMenuIndex;
		}
		return -1;
	}

	/**
	 * Edges are inclusive and -1 marks no tap. space must be non-zero or the division throws
	 * ArithmeticException. Example: x=10, space=40 and tapX=95 give index 2.
	 */
	public static boolean getPointerMenuIndex(int tapX, int tapY, int x, int y, int w, int h,
			int space, boolean isVector) {
		//将在有效区域的x,y变为在menu内的值
		int index = 0;
		boolean isInArea = false;
		if (!(tapX != -1 && tapX >= x && tapX <= (x + w) && tapY != -1 && tapY >= y && tapY
				<= (y + h))){
			return false;
		}else {
			if(isVector){
				index = (tapX - x) / space;
			}
			else index = (tapY - y) /space;
			isInArea = true;
		}

		// A second tap on the same item sets the confirmation flag; a tap on another item only
		// moves the selection.
		if (index != -1 && s_iPointerMenuIndex == index) {// old = new
			s_isPointConfirmInMenu = true;
		}
		else if (index != -1) {
			s_iPointerMenuIndex = index;
		}

		return isInArea;
	}

	/**
	 * Stores the current drag point, which getDir and isBegainDragMove compare against.
	 */
	public static void drag(int dirX, int dirY) {
		dragX = dirX;
		dragY = dirY;
	}

	public static void paintDrag(Graphics g, int topHeight, int topHeight1) {
		if (dragDir != -1000) {
		}
	}

	public static int pointer0Key() {
		// 48 is the character code of '0'. The tap area starts at CANVAS_WW-50 and y 234, and is
		// 100 wide and sfh tall.
		return isPointerInArea(Defaults.CANVAS_WW - 50, 234, 100, Defaults.sfh) ? 48 : -1000;
	}


	/**
	 * Each arrow box is ARROW_W wide and 36 tall, measured from the arrow's stored corner.
	 */
	public static boolean isClickRightArrow() {
		return isPointerInArea(RIGHT_ARROW_X, ARROW_Y, ARROW_W, 36);
	}

	public static boolean isClickLeftArrow() {
		return isPointerInArea(LEFT_ARROW_X, ARROW_Y, ARROW_W, 36);
	}

	public static boolean isClickUPArrow() {
		return isPointerInArea(UP_ARROW_X, ARROW_Y, ARROW_W, 36);
	}

	public static boolean isClickDownArrow() {
		return isPointerInArea(DOWN_ARROW_X, ARROW_Y, ARROW_W, 36);
	}

	/**
	 * Checks run in the order up, down, left, right, so where boxes overlap the earlier one wins.
	 */
	public static int dirArrowClick() {
		int eventKey = -1000;
		if (PointerUtil.isClickUPArrow()) {
			eventKey = -1;
		} else if (PointerUtil.isClickDownArrow()) {
			eventKey = -2;
		} else if (PointerUtil.isClickLeftArrow()) {
			eventKey = -3;
		} else if (PointerUtil.isClickRightArrow()) {
			eventKey = -4;
		}
		return eventKey;
	}

	/**
	 * Moves the window by one line when focus sits on the last visible row and more lines remain,
	 * or on the first row when startLine>0. Example: focus=7, visible=5, max=10, start=3 gives
	 * visoffset 4, and 5<7, so it returns 4.
	 */
	public static byte scrollList(int iListFocus, int iVisible, int iMax, int startLine) {
		System.out.println("focus=" + iListFocus);
		int visoffset = iListFocus - startLine;
		if (visoffset == iVisible - 1) {
			visoffset++;
			if (visoffset < iMax - startLine) {
				startLine++;
			}
		} else if (visoffset == 0) {
			if (startLine > 0) {
				startLine--;
			}
		}
		return (byte) startLine;
	}
	public static int inputX;
	public static int inputW;
	public static int inputY;
	public static int inputH;
	/**
	 * Edges are inclusive, so the box covers width+1 by height+1 pixels.
	 */
	public static boolean isPointerInArea(int pointerX, int pointerY, int width, int height) {
		return (releaseX <= pointerX + width) && (releaseX >= pointerX) && (releaseY <= pointerY + height)
				&& (releaseY >= pointerY);
	}
	public static int button1X;
	public static int button1Y;
	public static int button1W;
	public static int button1H;
	public static int button2X;
	public static int button2Y;
	public static int button2W;
	public static int button2H;
	public static int button3X;
	public static int button3Y;
	public static int button3W;
	public static int button3H;
	/**
	 * Any button number other than 1 to 3 leaves the result false.
	 */
	public static boolean isreleasedOnButton(int button){
		boolean result = false;
		switch (button) {
			case 1:
				result = isPointerInArea(button1X, releaseX, button1Y, releaseY, button1W, button1H);
				break;
			case 2:
				result = isPointerInArea(button2X, releaseX, button2Y, releaseY, button2W, button2H);
				break;
			case 3:
				result = isPointerInArea(button3X, releaseX, button3Y, releaseY, button3W, button3H);
				break;
		}
		return result;
	}

	/**
	 * Does the same test as isreleasedOnButton, also on the release point.
	 */
	public static boolean isPointerOnButton(int button){
		boolean result = false;
		switch (button) {
			case 1:
				result = isPointerInArea(button1X, releaseX, button1Y, releaseY, button1W, button1H);
				break;
			case 2:
				result = isPointerInArea(button2X, releaseX, button2Y, releaseY, button2W, button2H);
				break;
			case 3:
				result = isPointerInArea(button3X, releaseX, button3Y, releaseY, button3W, button3H);
				break;
		}
		return result;
	}

	/**
	 * Button numbers other than 1 to 3 are ignored.
	 */
	public static void setButtonCoordinate(int button, int X, int Y, int width, int height){
		if (button == 1){
			button1X = X;
			button1Y = Y;
			button1W = width;
			button1H = height;
		} else if (button == 2){
			button2X = X;
			button2Y = Y;
			button2W = width;
			button2H = height;
		} else if (button == 3){
			button3X = X;
			button3Y = Y;
			button3W = width;
			button3H = height;
		}
	}

	public static boolean isPointerInArea(int areaX, int releasedX, int areaY, int releasedY, int width, int height) {
		return (releasedX <= areaX + width) && (releasedX >= areaX) && (releasedY <= areaY + height)
				&& (releasedY >= areaY);
	}

	/**
	 * The array holds two corners, not a width and height: indexes 0 and 2 bound x, and 1 and 3
	 * bound y.
	 */
	public static boolean isPointerInArea(int pointerX, int pointerY, int[] XYWH) {
		//有效区域
		return (pointerX >= XYWH[0]) && (pointerX <= XYWH[2]) && (pointerY >= XYWH[1])
				&& (pointerY <= XYWH[3]);
	}

	/**
	 * 有释放坐标且不是拖动时返回true
	 */
	public static boolean isReactPointerEvent() {
		// dragDir being -1 means getDir found no drag of 50 pixels or more.
		return ((releaseX != -1 || releaseY != -1) && dragDir == -1);
	}

	/**
	 * The left button gives -6 and the right gives -7; left is tested first.
	 */
	public static int isPointAlertButtom() {
		if (isPointerInArea(alertButtonLX, alertButtonY, alertButtonLW, 36)) {
			return -6;
		} else if (isPointerInArea(alertButtonRX, alertButtonY, alertButtonRW, 36)) {
			return -7;
		}
		return -1000;
	}

	public static int isPointBottomButtom() {
		// The left region starts at x 0 and is dialogButtonLW+50 wide. The right region ends at
		// CANVAS_W; for example, RW=40 and CANVAS_W=240 give x 150 to 240.
		int key = isPointerInArea(0, Defaults.CANVAS_H - 36, dialogButtonLW + 50, 36) ? -6 : -1000;
		// 右键优先
		return isPointerInArea(Defaults.CANVAS_W - dialogButtonRW-50, Defaults.CANVAS_H - 36, dialogButtonRW+50, 36)
				? -7 : key;
	}
}
