/*
 * Draws an on-screen touch pad and turns pointer events on it into key codes sent to a
 * SoftKeyBoardHolder. The pad is an arrow board at the lower left, with an OK key and a right soft
 * key in a column on the right. initSoftKeyBoard must run before draw or any pointer call, because
 * it fills in the hit-test bounds and the key images, and setHolder must be called before any key
 * is pressed. The pointer handlers find the touched key with getRectIndex, keep it in rectIndex
 * and pass that key's code for the current mode to the holder. tick then repeats the press while
 * an arrow key is held.
 */
package com.evvevia;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.VnNet;

public class SoftKeyboard {
  public static final short ARROWBORAD_WH = 115;
  private static final short ARROW_W = 50;
  private static final short ARROW_W_HEAD = 32;
  private static final short ARROW_H = 52;
  private static final short CANCEL_WH = 50;

  public static final byte MODE_NOMAL = 0;
  public static final byte MODE_CHANGEGOLE = 1;

  public static final byte RECT_UP = 0;
  public static final byte RECT_DN = 1;
  public static final byte RECT_LF = 2;
  public static final byte RECT_RT = 3;
  public static final byte RECT_OK = 4;
  public static final byte RECT_RSOFT = 5;
  public static final short OK_WH = 60;
  /**
   * One row per RECT_* index, each holding x, y, width and height; rows 0 to 3 lie inside the
   * arrow board and rows 4 and 5 in the right-hand column, and initKeyData derives the two outer
   * hit areas from them.
   */
  public static int[][] rectData = {
      {35, Defaults.CANVAS_H - 18 - ARROWBORAD_WH, ARROW_W, ARROW_H}, // up
      {35, Defaults.CANVAS_H - 18 - ARROW_H, ARROW_W, ARROW_H}, // down
      {3, Defaults.CANVAS_H - 18 - ARROWBORAD_WH + 32, ARROW_W + 2, ARROW_W}, // left
      {OK_WH, Defaults.CANVAS_H - 18 - ARROWBORAD_WH + 32, ARROW_W + 7, ARROW_W}, // right
      {Defaults.CANVAS_W - 6 - OK_WH, Defaults.CANVAS_H - 6 - OK_WH, 66, 66}, // Ok
      {Defaults.CANVAS_W - 6 - CANCEL_WH, 109, CANCEL_WH + 6, ARROW_H}
  // cancel
  };

  private static final byte RECT_NUM = 6;
  private static final short TIME_NEXT_KEYEVENT = 10;
  
  private static final short offerLX = 3, offerLY = 18;
  private static final short offerRX = 6, offerRY = 6;

  private static final boolean SUPPER_CONTINUEKEYEVENT = true;
  
  private static SoftKeyboard instance;
  private SoftKeyBoardHolder holder;

  private boolean visible = true;

  private byte mode = MODE_NOMAL;

  private int lx, ly, lw, lh;

  private int rx, ry, rw, rh;

  private Image key, key_all;
  private Image key_select;
  private Image[] keyImg;
  private int rectIndex = -1;
  private int timeCnt;
  private int releaseCount = 0;

  /**
   * Each value is passed as the transform argument of Image.createImage, so keyImg[0] to keyImg[3]
   * are turned copies of one arrow picture, in RECT_UP to RECT_RT order.
   */
  private int[] trans = new int[] { 0, 1, 4, 7 };

  /**
   * The row is the mode and the column the RECT_* index; only the right soft key's code differs
   * between MODE_NOMAL and MODE_CHANGEGOLE.
   */
  public static int[][] rectKeyCode = {
      { -1, -2, -3, -4, -5, -7 },
      { -1, -2, -3, -4, -5, 48 } };

  private SoftKeyboard() {

  }

  public static SoftKeyboard getInstance() {
    if (instance == null) {
      instance = new SoftKeyboard();
    }
    return instance;
  }

  /**
   * Arrows have only a pressed picture and return null when not focused, which is why draw paints
   * them only while pressed. For OK and the soft key the index is 4 + 2 * (rect - RECT_OK), plus
   * one when focused, so OK uses keyImg[4] or [5] and the soft key [6] or [7]. In MODE_CHANGEGOLE
   * the soft key switches to [8] or [9].
   */
  private Image getRectImage(int rect, boolean focus) {
    if ((rect == RECT_RSOFT && mode == MODE_CHANGEGOLE)) {
      return focus ? keyImg[9] : keyImg[8];
    } else if (rect < RECT_OK) {
      return focus ? keyImg[rect] : null;
    }
    Image ret = focus ? keyImg[5 + 2 * (rect - RECT_OK)] : keyImg[4 + 2 * (rect - RECT_OK)];
    return ret;
  }

  private int getRectIndex(int x, int y) {
    int ret = -1;
    // Inside the board's bounding box the four arrow rectangles are tried first. A point in none
    // of them falls back to the diagonal split of the 50-pixel square measured from (lx + 32, ly +
    // 32), which can still give -1.
    if (isInRect(x, y, lx, ly, lw, lh)) {
      for (int i = RECT_UP; i <= RECT_RT; i++) {
        if (isInRect(x, y, rectData[i][0], rectData[i][1], rectData[i][2], rectData[i][3])) {
          return i;
        }
      }
      ret = isInSquare(CANCEL_WH, x - (lx + ARROW_W_HEAD), y - (ly + ARROW_W_HEAD));
      return ret;
    } else if (isInRect(x, y, rx, ry, rw, rh)) {
      int rects[] = { RECT_OK, RECT_RSOFT };
      for (int i = 0; i < rects.length; i++) {
        if (isInRect(x, y, rectData[rects[i]][0], rectData[rects[i]][1], rectData[rects[i]][2], rectData[rects[i]][3])) {
          return rects[i];
        }
      }
    }
    return ret;
  }

  private int getRectKeyCode(int rect) {
    return rectKeyCode[this.mode][rect];
  }

  /**
   * The left area runs from the left arrow to the right edge of the right arrow and from the top
   * of up to the bottom of down, so lx = 3, lw = 60 + 57 - 3 = 114 and lh = 115. The right area
   * starts at OK's x and the soft key's y (109) and ends at OK's lower right corner, so rw = 66.
   */
  private void initKeyData() {

    rx = rectData[4][0];
    ry = rectData[5][1];
    lx = rectData[RECT_LF][0];
    ly = rectData[RECT_UP][1];

    lw = (short) (rectData[RECT_RT][0] + rectData[RECT_RT][2] - lx);
    lh = (short) (rectData[RECT_DN][1] + rectData[RECT_DN][3] - ly);

    rw = (short) (rectData[4][0] + rectData[4][2] - rx);
    rh = (short) (rectData[4][1] + rectData[4][3] - ry);

  }

  /**
   * keyImg[4] to keyImg[9] are loaded from numbered files, index i reading "/softkey/" + (i + 4) +
   * ".png", so keyImg[4] comes from 8.png and keyImg[9] from 13.png.
   */
  private void initKeyImg() {
    key = Util.createImage("/softkey/key_s.png");
    key_all = Util.createImage("/softkey/key_all.png");
    keyImg = new Image[10];

    for (int i = 0; i < keyImg.length; i++) {
      if (i < trans.length) {
        keyImg[i] = Image.createImage(key, 0, 0, key.getWidth(), key.getHeight(), trans[i]);
      } else {
        keyImg[i] = Util.createImage("/softkey/" + (i + 4) + ".png");
      }
    }

  }

  /**
   * Edges are excluded, so a point exactly on a border counts as outside.
   */
  private final boolean isInRect(int x, int y, int sx, int sy, int sw, int sh) {
    return (x > sx && x < sx + sw && y > sy && y < sy + sh);
  }

  // Maps a point inside the square to the triangle (direction) split by its diagonals.
  private final byte isInSquare(int l, int x, int y) {
    // Worked with l = 50: (30, 10) sums to 40, below 50, and x > y, so RECT_UP; (40, 20) sums to
    // 60 and x > y, so RECT_RT. A point outside 1..l on either axis gives -1.
    int result = -1;
    if (x > 0 && y > 0 && x <= l && y <= l) {
      boolean nearCorner = x + y < l;
      boolean aboveDiagonal = x > y;
      if (nearCorner) {
        result = aboveDiagonal ? RECT_UP : RECT_LF;
      } else {
        result = aboveDiagonal ? RECT_RT : RECT_DN;
      }
    }
    return (byte) result;
  }

  /**
   * Only arrow keys arm the repeat counter that tick counts down; OK and the soft key send a
   * single press.
   */
  private void pressedKey(int index) {
    if (index >=RECT_UP && index <= RECT_RT)timeCnt = TIME_NEXT_KEYEVENT;
    this.rectIndex = index;
    holder.invokeKeyPressed(getRectKeyCode(rectIndex));
  }

  /**
   * A release is reported only when a key is held, and clearing timeCnt stops tick from repeating
   * it.
   */
  private void releasedKey() {
    if (rectIndex != -1) {
      holder.invokeKeyReleased(getRectKeyCode(rectIndex));
    }
    rectIndex = -1;
    timeCnt = 0;
  }

  /**
   * Arrow keys are drawn only while pressed, each anchored at the matching edge of the 115-pixel
   * board with a small pixel nudge. OK and the soft key are always drawn, shifted one pixel down
   * and right while pressed. The clip is reset to the full canvas both before and after drawing.
   */
  public void draw(Graphics g) {
    if (g != null && visible) {
      g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
      // The key_all board picture is centred on the board and is skipped whenever VnNet.vePad(g)
      // returns true.
      if(!VnNet.vePad(g))g.drawImage(key_all, lx + ARROWBORAD_WH / 2, ly + ARROWBORAD_WH / 2, Graphics.VCENTER | Graphics.HCENTER);
        for (int i = 0; i < rectData.length; i++) {
        switch (i) {
        case RECT_UP:{
          int tx = lx + ARROWBORAD_WH / 2, ty = ly;
          if (rectIndex == i) {
            ty += 0;
            tx+=1;
            g.drawImage(getRectImage(i, rectIndex == i),tx, ty, Graphics.TOP | Graphics.HCENTER);
          }
          break;}
        case RECT_DN:{
          int tx = lx + ARROWBORAD_WH / 2, ty = ly + ARROWBORAD_WH;
          if (rectIndex == i) {
            ty -= 1;
            tx +=2;
            g.drawImage(getRectImage(i, rectIndex == i), tx, ty, Graphics.BOTTOM | Graphics.HCENTER);
          }
          break;}
        case RECT_LF:{
          int tx = lx, ty = ly + ARROWBORAD_WH / 2;
          if (rectIndex == i) {
            tx += 2;
            ty += 0;
            g.drawImage(getRectImage(i, rectIndex == i), tx, ty, Graphics.LEFT | Graphics.VCENTER);
          }
          break;}
        case RECT_RT:{
          int tx = lx + ARROWBORAD_WH, ty = ly + ARROWBORAD_WH / 2;
          if (rectIndex == i) {
            tx += 2;
            ty -= 1;
            g.drawImage(getRectImage(i, rectIndex == i), tx, ty, Graphics.RIGHT | Graphics.VCENTER);
          }
          break;}
        case RECT_RSOFT:{
          int tx = rectData[i][0] + 25, ty = rectData[i][1] + 25;
          if (rectIndex == i) {
            tx += 1;
            ty += 1;
          }
          g.drawImage(getRectImage(i, rectIndex == i), tx, ty, Graphics.VCENTER | Graphics.HCENTER);
          break;}
        
        case RECT_OK:{
          int tx = rectData[i][0] + 30, ty = rectData[i][1] + 30;
          if (rectIndex == i) {
            tx += 1;
            ty += 1;
          }
          // OK is painted through VnNet.veNutXn instead of g.drawImage, at the point 30 pixels in
          // from its rectangle's corner.
          VnNet.veNutXn(g,getRectImage(i, rectIndex == i), tx, ty);
          break;}
        }
      }

      g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);

    }

  }

  public void initSoftKeyBoard() {
    initKeyData();
    initKeyImg();
  }

  public boolean isVisible() {
    return this.visible;
  }

  /**
   * Sliding onto a different key presses it at once. rectIndex is replaced, so the earlier key
   * gets no release of its own and only the latest key is released later. Moving onto no key
   * changes nothing.
   */
  protected boolean pointerDragged(int x, int y) {
    if (!visible) {
      return false;
    }
    int index = getRectIndex(x, y);
    if ((index != -1) && index != rectIndex) {
      pressedKey(index);
      return true;
    }
    return false;
  }

  /**
   * A touch outside every key releases whatever was held and returns false.
   */
  protected boolean pointerPressed(int x, int y) {
    if (!visible) {
      return false;
    }
    int index = getRectIndex(x, y);
    if (index != -1) {
      pressedKey(index);
      return true;
    }
    releasedKey();
    return false;
  }

  /**
   * While hidden, the first release after setVisible(false) is still processed, so a key held when
   * the keyboard was hidden still gets its release. Later releases return false until the keyboard
   * is hidden again. The result is true only if a key was held.
   */
  protected boolean pointerReleased(int x, int y) {
    if (!visible && releaseCount != 0) {
      return false;
    }
    if (!visible) {
      releaseCount++;
    }

    boolean ret = rectIndex != -1;
    releasedKey();
    return ret;
  }

  public void setHolder(SoftKeyBoardHolder holder) {
    this.holder = holder;
  }

  public void setMode(byte mode) {
    this.mode = mode;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
    if (!visible) {
      releaseCount = 0;
    }
  }

  /**
   * VnNet.nhipPad runs on every tick, even while the keyboard is hidden. With an arrow held,
   * timeCnt falls from 10 to 0, and each time it reaches 0 the press is sent again and the count
   * restarts, giving one repeat every 10 ticks.
   */
  public void tick() {
    VnNet.nhipPad();
    if (visible) {
      if (timeCnt > 0) {
        timeCnt--;
        if (timeCnt == 0) {
          if(rectIndex >=RECT_UP && rectIndex <= RECT_RT){
            timeCnt = TIME_NEXT_KEYEVENT;
          holder.invokeKeyPressed(getRectKeyCode(rectIndex));
          }
        }
      }
    }
  }

}
