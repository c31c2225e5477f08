/*
 * Runs three screens for the player on a MIDP canvas: a two-button draw screen with cooldown
 * timers, an eight-slot ring with a quality-tabbed item grid and an upgrade overlay, and a screen
 * that gathers up to eight whole items into target slots and submits them. One shared instance
 * from getInstance keeps all state in fields. The state field picks the draw, key and pointer
 * handler, while dialog and focusBox pick the overlay and the region that gets keys. Requests go
 * out through sendMessage with codes 738 to 746, and processMessage parses each reply from
 * readBuffer in a fixed order into fields that the next draw reads.
 */
package com.evvevia;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The overridden hooks (init, draw, keyProcess, processMessage, processAlert, release) are how the
 * base type drives this screen set. function always returns false and processLodingBack does
 * nothing.
 */
public class MingGe extends AbstractFunctionSet {

    /**
     * Gap around the two draw buttons, set in init to (360 - 2 × button image width) / 3 so the
     * buttons split the 360-pixel panel into three equal gaps. For example, a 100-pixel image
     * gives 86 / 3 = 86? No: (360 - 200) / 3 = 53, so the buttons sit 53 and 206 pixels from the
     * panel's left edge.
     */
    int ButtonX;

    /**
     * Values of state. draw, keyProcess and pointer each switch on them, and any other value,
     * including the initial -1, makes all three do nothing until changeState or a 740 reply sets
     * one.
     */
    public static final byte STATE_BUILD_XINGPAN = 0;

    public static final byte STATE_BUILD_MINGPAN = 1;

    public static final byte STATE_BUILD_NITIANGAIMING = 2;
    /** 当前显示的界面状态 */
    private byte state = -1;
    /** 0为主界面，1显示命格属性，2显示命宫强化详情 */
    private byte dialog = 0;

    int rectH = Defaults.sfh + 8;

    /**
     * Character width from Defaults. Tab labels and draw-result columns use it and its double as
     * small horizontal nudges.
     */
    int rectW = Defaults.hzWidth;

    /**
     * cutLine × 3 (150) is the vertical span that drawXingPan divides to space the result rows.
     */
    int cutLine = 50;
    int ButtonX1 = (Defaults.CANVAS_WW << 1) - ButtonX - (rectW * 5);
    int left_x = 5;
    /**
     * Text inset shared by the upgrade and detail overlays: DIALOG_LEFTX + 10.
     */
    int left_x1 = left_x * 2 + Defaults.DIALOG_LEFTX;
    /** 第一个按钮的倒计时颜色 */
    private int focusColor = ClientPalette.GREEN_LIGHT;
    /** 第二个按钮的倒计时颜色 */
    private int noFocusColor = ClientPalette.GRAY;
    /**
     * drawMingPan tests dialog 2 before dialog 1. processMingGongDialogMessage leaves dialog 2
     * open across a ring refresh, so the upgrade overlay survives the reload that follows an
     * inlay.
     */
    private static final byte DIALOG_MINGGE_ATTRIBUTE = 1;

    private static final byte DIALOG_MINGGONG_STRENGTHEN = 2;

    /**
     * Remaining ticks on the first draw button's cooldown, set from 738 and 739 replies. One tick
     * is jjtimeRate milliseconds, so one second at 1000. Because the field is static, the value
     * outlives release() of the instance. drawXingPan counts it down only while that screen is
     * drawn.
     */
    public static int jjtime = 0;

    /**
     * The same countdown for the second button, with its own accumulator timeCountR and rate
     * jjtimeRateR.
     */
    public static int jjtimeR = 0;

    public static boolean jjtimeLock = false;

    /**
     * Milliseconds gathered toward the next tick. After a tick the overshoot is kept instead of
     * being zeroed, so uneven frame times do not slow the clock.
     */
    public static int timeCount = 0;

    public static int jjtimeRate = 1000;
    public static boolean jjtimeLockR = false;
    public static int timeCountR = 0;
    public static int jjtimeRateR = 1000;
    /**
     * Pixel x of the eight ring slots, indexed 0..7 and filled in init. With mingpanX 4 and
     * 28-pixel blocks, the values are L+72, L+104, L+104, L+72, L+36, L+4, L+4, L+36, where L is
     * DIALOG_LEFTX.
     */
    int[] boxX;
    /**
     * Matching y values from init: 68, 100, 136, 168, 168, 136, 100, 68. Slots 0 and 7 form the
     * top edge, 1 and 2 the right, 3 and 4 the bottom and 5 and 6 the left, so indexes 0..7 run
     * clockwise.
     */
    int[] boxY;
    int pointerX = -1, pointerY = -1;

    /**
     * Selected draw button: 0 for the first, 1 for the second. It is sent in 739 and decides which
     * timer and description a 739 reply updates. drawNITIANGAIMING also writes each grid item's
     * kind into this same field while drawing, so after that screen draws it holds the last drawn
     * item's kind.
     */
    byte type = 0;
    /**
     * Values of build_GUANXING_state0 and state1. KeyProcessXingPan switches on state0.
     * pointerOnBuildXingPan treats a button whose state equals BTN_0 as the focused one that fires
     * on tap.
     */
    private static final byte BUILD_GUANXING_BTN_0 = 0;
    private static final byte BUILD_GUANXING_BTN_1 = 1;
    /** 关星主页面的上面一个键的状态*/
    private byte build_GUANXING_state0;
    /** 关星主页面的下面一个键的状态*/
    private byte build_GUANXING_state1;
    /** 关星的描述字符串 */
    private String[] guanXingDesc;
    /** 关星所需要的变量 */
    byte GuanXingState;
    /**
     * Rows from the last successful 739 reply. Each row is {index into mingGeStr, quality 0..3,
     * count}, and size holds the number of rows drawXingPan lists.
     */
    byte[][] fetchInfos;
    /**
     * Text lines for the detail overlay (745 reply) or the upgrade overlay (746 reply). The two
     * replies build different layouts in this same array, as described at their parsers. The -7
     * handler drops the array when leaving the upgrade overlay.
     */
    String[] minggeUpgradeContexts;
    int box_X, box_Y;
    /**
     * isConfirm is 1 once the server has asked for confirmation; it is sent in 739 and 741 and
     * zeroed by processAlert. countLineNum and qualityLineNum are row counts for overlay
     * scrolling. upgradeGrowth is the progress percent. hasActivateAdd set to 1 colours the bonus
     * line instead of drawing it gray.
     */
    byte leftTimes, size, isConfirm, countOneLine = 10, countLineNum, qualityLineNum, upgradeGrowth, hasActivateAdd;
    /**
     * Item indexes from the 745 reply that bind with the viewed item. drawMingGeAttribute prints
     * the first one, and the second one only when there are exactly two.
     */
    byte[] activators;
    private String msg;
    /**
     * Time of the last slot-glow step. drawMingPan calls update only after more than 200 ms, so
     * the glow advances at most about five frames a second whatever the frame rate.
     */
    public long oldtime;
    /**
     * Last choice from the slot menu (0, 1 or 2), and -1 before any choice. It persists after the
     * menu closes and decides what fire on a grid cell does: 0 asks for details, any other value
     * tries to inlay a whole item.
     */
    int menuIndex = -1;
    /**
     * Selected ring slot, counted from 1 (1..8). Every array access subtracts 1, and requests send
     * the 0-based value.
     */
    byte MingGongIndex = 1;
    /** 焦点区域：1品质标签，2命宫，3命格格子 */
    int MingGongActivate = 2, PinZhiActivate = 1, MingGeActivate = 3;
    /** 命宫可以强化 */
    boolean canUpgrade,
    comBineBackpack = false;
    /**
     * Region that receives keys, using the values above. On the nitiangaiming screen, 2 means its
     * row of eight target slots instead of the ring.
     */
    int focusBox = 1;
    /** 定义每个命格和放命格的格子的宽和高、每行上的个数 */
    byte blockWH = 28, countOneLine1 = 6;
    /**
     * index is the focused grid cell, or the focused target slot when the nitiangaiming screen has
     * focusBox 2. startIndex is the first cell drawn. endIndex1 and endIndex2 are both 30, the
     * cell counts of the 3×10 and 5×6 grids.
     */
    private int index = 0, startIndex = 0, endIndex = countOneLine * 2, endIndex1 = countOneLine * 3, endIndex2 = 30;
    /** 四种品质的名称 */
    private String[] qualityName = { VnNN.t("\u01afu t\u00fa"), VnNN.t("Tinh l\u01b0\u01a1ng"), VnNN.t("S\u1eed thi"), VnNN.t("Ch\u00ed t\u00f4n") };
    /** 十四种命格的名称 */
    private String[] mingGeStr = { VnNN.t("Th\u1ea5t S\u00e1t tinh"), VnNN.t("Ph\u00e1 Qu\u00e2n tinh"), VnNN.t("Li\u00eam Trinh tinh"), VnNN.t("Tham Lang tinh"), VnNN.t("T\u1eed Vi tinh"),
            VnNN.t("Thi\u00ean Ph\u1ee7 tinh"), VnNN.t("V\u0169 Kh\u00fac tinh"), VnNN.t("Thi\u00ean T\u01b0\u1edbng tinh"), VnNN.t("Th\u00e1i D\u01b0\u01a1ng tinh"), VnNN.t("C\u1ef1 M\u00f4n tinh"),
            VnNN.t("Thi\u00ean C\u01a1 tinh"), VnNN.t("Th\u00e1i \u00c2m tinh"), VnNN.t("Thi\u00ean L\u01b0\u01a1ng tinh"), VnNN.t("Thi\u00ean \u0110\u1ed3ng tinh") };
    /**
     * Colours by quality index, parallel to qualityName. Quality bytes from the server index both
     * arrays, so they must stay within 0..3.
     */
    private int[] qualityColor = { ClientPalette.GREEN, ClientPalette.BLUE, ClientPalette.PURPLE_, ClientPalette.ORANGE };
    /**
     * Selected tab, 0..3. It also picks which goodsIcon list the grid shows and, on the
     * nitiangaiming screen, which list target-slot items are returned to.
     */
    private int selectQualityNameIndex = 0;
    private Image imgbg = null;
    private static MingGe mingge;
    /** 关星界面所需要的变量 */
    private Image imgGuanXing = null;
    private Image imgGuanXingShiCi = null;
    /**
     * Top of the two button images, 232 - image height - 20, set in init. The description text,
     * timers and tap rectangles are placed relative to it.
     */
    int xingpanY;

    /**
     * Item lists for the four qualities. Each entry is {item index, kind, count}: kind 0 is a
     * whole item and kind 1 a fragment, which is drawn with the IconImage overlay. A list stays
     * null until a 744 reply for that quality arrives, and grid code checks for null before
     * entering.
     */
    private byte[][][] goodsIcon = new byte[4][][];

    /**
     * Five-frame horizontal strip drawn over activated slots. seImageIndex picks the frame in
     * steps of width / 5.
     */
    private Image seImage = Util.createImage("/minggongSE.png");

    private byte seImageIndex = 1;

    private Image minggongbackground = Util.createImage("/minggongbackground.png");

    /**
     * Strip of 24-pixel icons. Item index i is drawn from column (i % 14) × 24, which matches the
     * 14 names in mingGeStr.
     */
    private Image goodsIconImage = Util.createImage("/tubiao16.png");

    /**
     * Overlay drawn on top of fragment cells (kind 1) in both grids.
     */
    private Image IconImage = Util.createImage("/mingGeBlock.png");

    /**
     * Focused row of the scrolling overlay list. Key handlers move it, and the draw code maps it
     * to array positions and wraps it into range.
     */
    private byte indexGunDongTiao = 0;

    /**
     * Per-slot data for the eight ring slots from the 740 reply: inlaid item index (-1 when
     * empty), its quality, the slot level and an activated flag (1 draws the glow).
     * nitiangaimingGrids holds the item indexes placed in the eight target slots, with -1 for
     * empty.
     */
    byte[] inlayId = new byte[8], inlayQuality = new byte[8], level = new byte[8], activated = new byte[8], nitiangaimingGrids = { -1, -1, -1, -1, -1, -1, -1, -1 };

    /**
     * mingpanX is (360 - 28 × 11) / 13 = 4, the gap between ring slots. drawMingPan and
     * pointerOnBuildMingPan declare a local with the same name for the grid gap, which shadows
     * this field inside those methods.
     */
    int attributeX, attributeY, mingpanX = (360 - blockWH * 11) / 13, focusMingGongX, focusMingGongY, circleX, circleY;

    /**
     * While this is non-null, KeyProcessMingPan sends every key to it. pointer() sends taps to it
     * while it is visible.
     */
    private UI_Menu treeMenu;

    /**
     * Labels in command order: choosing label i makes the menu report command i, which
     * KeyProcessMingPan handles as 0, 1 or 2.
     */
    private String[] minggong_contine_menu = { VnNN.t("Xem m\u1ec7nh c\u00e1ch"), VnNN.t("Kh\u1ea3m m\u1ec7nh c\u00e1ch"), VnNN.t("C\u01b0\u1eddng ho\u00e1 M\u1ec7nh cung") };

    /**
     * Whether drawMingPan draws treeMenu. Fire sets it, and every menu command and -7 clear it.
     */
    private boolean showMingGongMenu = false;

    private boolean showMenu = false;

    int height;

    int center_x;

    /**
     * Private so instances come only from getInstance. The field initializers load four images
     * when the constructor runs.
     */
    private MingGe() {
    }

    /**
     * Key handler for the ring screen. An open menu comes first, then the upgrade overlay, then
     * whichever of the tabs, ring or grid has focus. Network requests are sent straight from here,
     * and their replies open the overlays.
     */
    private void KeyProcessMingPan(int key) {
        // While a menu exists it takes every key. Any command other than -2, 0, 1 or 2 leaves it
        // open.
        if (treeMenu != null) {
            treeMenu.keyEvent(key);
            int command = treeMenu.getCommand();
            switch (command) {
                // -2 closes the menu without a choice and keeps focus on the ring.
                case -2:
                    focusBox = 2;
                    this.showMingGongMenu = false;
                    treeMenu = null;
                    break;
                // Choices 0 and 1 only record menuIndex and move focus to the quality tabs. The
                // choice takes effect later, when fire is pressed on a grid cell.
                case 0:
                    focusBox = 1;
                    menuIndex = 0;
                    this.showMingGongMenu = false;
                    treeMenu = null;
                    break;
                case 1:
                    focusBox = 1;
                    menuIndex = 1;
                    this.showMingGongMenu = false;
                    treeMenu = null;
                    break;
                // Choice 2 asks for the upgrade view; its 746 reply opens the overlay.
                case 2:
                    menuIndex = 2;
                    sendMessage(746);
                    this.showMingGongMenu = false;
                    treeMenu = null;
                    // 打开命宫强化界面
                    break;
                default:
                    break;
            }
        } else {
            // Upgrade overlay: fire or soft key sends 741 with isConfirm 0. A reply that needs
            // confirmation raises an alert, which resends with 1. Level 45 is the cap tested here
            // and in the overlay drawing.
            if (dialog == DIALOG_MINGGONG_STRENGTHEN) {
                if (key == -6 || key == -5) {
                    if (level[MingGongIndex - 1] < 45) {
                        isConfirm = 0;
                        sendMessage(741);
                    } else {
                        this.addMsg(VnNN.t("C\u1ea5p M\u1ec7nh cung \u0111\u00e3 \u0111\u1ea1t gi\u1edbi h\u1ea1n, kh\u00f4ng th\u1ec3 c\u01b0\u1eddng ho\u00e1"));
                    }
                } else if (key == -4 || key == -2) {
                    // Moving down skips row qualityLineNum + 3 and wraps to 0 past countLineNum -
                    // 1. For example, with 4 attributes qualityLineNum is 3, so row 6 is skipped
                    // and row 13 wraps to 0.
                    indexGunDongTiao++;
                    if (indexGunDongTiao == qualityLineNum + 3) {
                        indexGunDongTiao++;
                    }
                    if (indexGunDongTiao > countLineNum - 1) {
                        indexGunDongTiao = 0;
                    }

                } else if (key == -3 || key == -1) {
                    // Moving up skips row 7 and wraps from below 0 to the last row.
                    indexGunDongTiao--;
                    if (indexGunDongTiao == 7) {
                        indexGunDongTiao--;
                    }
                    if (indexGunDongTiao < 0) {
                        indexGunDongTiao = (byte) (countLineNum - 1);
                    }
                }
            } else {

                // Tabs: -3 and -4 cycle through the four tabs with wrap, so left from 0 goes to 3,
                // and both keys are ignored while the detail overlay is open. -2 enters the grid
                // at cell 0, but only when that quality's list has arrived.
                if (focusBox == 1) {
                    // 品质列表获取焦点
                    if (key == -3) {
                        if (dialog != DIALOG_MINGGE_ATTRIBUTE) {
                            if (selectQualityNameIndex == 0) {
                                this.selectQualityNameIndex = (byte) (this.qualityName.length - 1);

                            } else {
                                this.selectQualityNameIndex--;
                            }
                        }

                    } else if (key == -4) {
                        if (dialog != DIALOG_MINGGE_ATTRIBUTE) {
                            if (selectQualityNameIndex == qualityName.length - 1) {
                                this.selectQualityNameIndex = (byte) 0;
                            } else {
                                this.selectQualityNameIndex++;
                            }
                        }
                    } else if (key == -2) {
                        if (goodsIcon[selectQualityNameIndex] != null) {
                            focusBox = MingGeActivate;
                            this.index = 0;
                        }
                    }
                } else if (focusBox == 2) {
                    // 命宫获取焦点
                    if (dialog != DIALOG_MINGGE_ATTRIBUTE) {
                        if (key == -3) {
                            if (MingGongIndex == 1) {
                                MingGongIndex = 8;
                            } else {
                                MingGongIndex--;
                            }
                        } else if (key == -4) {
                            if (MingGongIndex == 8) {
                                MingGongIndex = 1;
                            } else {
                                MingGongIndex++;
                            }
                        } else if (key == -2) {
                            if (MingGongIndex == 8) {
                                MingGongIndex = 1;
                            } else {
                                MingGongIndex++;
                            }
                        } else if (key == -1) {
                            if (MingGongIndex == 1) {
                                MingGongIndex = 8;
                            } else {
                                MingGongIndex--;
                            }
                        } else if (key == 48) {
                            if (inlayId[MingGongIndex - 1] != -1) {
                                sendMessage(745);
                            } else {
                                dialog = DIALOG_MINGGE_ATTRIBUTE;
                            }
                        }
                        // Fire or soft key builds a fresh menu and reads its command into
                        // menuIndex straight away. With the detail overlay open, the press only
                        // closes the overlay. Otherwise the first press sets showMingGongMenu so
                        // drawMingPan shows the menu, and later keys reach treeMenu at the top of
                        // this method.
                        if (key == -5 || key == -6) {
                            treeMenu = new UI_Menu(minggong_contine_menu);
                            menuIndex = treeMenu.getCommand();
                            if (dialog == DIALOG_MINGGE_ATTRIBUTE) {
                                this.dialog = 0;
                            } else {
                                if (showMingGongMenu) {
                                    // When the flag was already set, menuIndex 2 asks for the
                                    // upgrade view and any other value moves focus to the tabs.
                                    if (menuIndex == 2) {
                                        sendMessage(746);
                                        treeMenu = null;
                                    } else {
                                        focusBox = 1;
                                        treeMenu = null;
                                    }
                                    this.showMingGongMenu = false;
                                } else {
                                    this.showMingGongMenu = true;
                                }

                            }
                        }
                    } else {
                        // Detail overlay for a slot: down and up scroll the attribute list, and
                        // drawMingGeAttribute wraps the value into range on the next frame.
                        if (key == -2) {
                            indexGunDongTiao++;
                        } else if (key == -1) {
                            indexGunDongTiao--;
                        }
                    }
                }
                // 命格格子获取焦点
                else if (focusBox == 3) {
                    // Grid cells 0..29 in rows of six. Left stops at 0, right wraps from 29 to 0,
                    // and up and down step by six. Leaving the top or bottom row returns focus to
                    // the tabs and resets the tab to 0.
                    if (key == -3) {
                        if (dialog != DIALOG_MINGGE_ATTRIBUTE) {
                            if (index != 0) {
                                index--;
                            }
                        }
                    } else if (key == -4) {
                        if (dialog != DIALOG_MINGGE_ATTRIBUTE) {
                            if (index == 29) {
                                index = 0;
                            } else {
                                index++;
                            }
                        }
                    } else if (key == -1) {
                        if (dialog != DIALOG_MINGGE_ATTRIBUTE) {
                            if (index >= 6) {
                                index -= 6;
                            } else {
                                focusBox = 1;
                                selectQualityNameIndex = 0;
                            }
                        }
                    } else if (key == -2) {
                        if (dialog != DIALOG_MINGGE_ATTRIBUTE) {
                            if (index < 24) {
                                index += 6;
                            } else {
                                focusBox = 1;
                                selectQualityNameIndex = 0;
                            }
                        }
                    } else if (key == 48) {
                        // Key 48 on an occupied cell sets the detail overlay before asking for
                        // details. Cells past the end of the list do nothing.
                        if (dialog != DIALOG_MINGGE_ATTRIBUTE) {
                            if (index < goodsIcon[selectQualityNameIndex].length) {
                                dialog = DIALOG_MINGGE_ATTRIBUTE;
                                sendMessage(745);
                            }
                        }
                    } else if (key == -5 || key == -6) {
                        // Fire on an occupied cell acts on menuIndex. With 0 it asks for details.
                        // Otherwise a whole item (kind 0) is sent for inlay into the selected slot
                        // (742), and a fragment only shows a message.
                        if (dialog != DIALOG_MINGGE_ATTRIBUTE) {
                            if (index < goodsIcon[selectQualityNameIndex].length) {
                                if (dialog == DIALOG_MINGGE_ATTRIBUTE) {
                                    this.dialog = 0;
                                } else {
                                    if (goodsIcon[selectQualityNameIndex] != null) {
                                        // 判断 对 命格碎片 命宫 进行操作
                                        if (index < goodsIcon[selectQualityNameIndex].length) {
                                            if (goodsIcon[selectQualityNameIndex][index][1] == 0) {
                                                if (menuIndex == 0) {
                                                    sendMessage(745);
                                                } else {
                                                    sendMessage(742);
                                                }
                                            } else {
                                                if (menuIndex == 0) {
                                                    sendMessage(745);
                                                } else {
                                                    this.addMsg(VnNN.t("M\u1ec7nh cung ch\u1ec9 c\u00f3 th\u1ec3 kh\u1ea3m m\u1ec7nh c\u00e1ch ho\u00e0n ch\u1ec9nh"));
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * 逆天改命页面,key监听事件处理
     *
     * @param key
     */
    private void KeyProcessNiTianGaiMing(int key) {

        // -6 sends the upgrade request from any focus except the attribute dialog, as long as
        // the current list has arrived and index points into it. -7 first returns every slot's
        // item; keyProcess then closes the dialog or leaves.
        if (key == -6) {
            if (dialog != DIALOG_MINGGE_ATTRIBUTE) {
                if (goodsIcon[selectQualityNameIndex] != null && index < goodsIcon[selectQualityNameIndex].length) {
                    sendMessage(743);
                }
            }
        } else if (key == -7) {
            clearNitiangaimingGrids();
        }
        // Tab changes first return every target-slot item to the current list. The return loop
        // searches goodsIcon[selectQualityNameIndex], so clearing after the switch would add
        // counts to the wrong quality's list.
        if (focusBox == 1) {
            // 品质列表获取焦点
            if (key == -3) {
                this.clearNitiangaimingGrids();
                if (selectQualityNameIndex == 0) {
                    this.selectQualityNameIndex = (byte) (this.qualityName.length - 1);

                } else {
                    this.selectQualityNameIndex--;
                }
            } else if (key == -4) {

                this.clearNitiangaimingGrids();
                if (selectQualityNameIndex == qualityName.length - 1) {
                    this.selectQualityNameIndex = (byte) 0;
                } else {
                    this.selectQualityNameIndex++;
                }

            } else if (key == -2) {
                // Down enters the 3×10 grid at cell 0 when the list exists. The literal 3 here is
                // the same value as MingGeActivate.
                if (goodsIcon[selectQualityNameIndex] != null) {
                    focusBox = 3;
                    this.index = 0;
                }
            }
        } else {
            // 命格格子获取焦点
            if (focusBox == 3) {
                // Rows of ten. Up from the first row goes to the tabs and empties the target
                // slots. Down from the last row (index 20..29) moves to target slot 0.
                if (key == -3) {
                    if (dialog != DIALOG_MINGGE_ATTRIBUTE) {
                        if (index != 0) {
                            index--;
                        }
                    }
                } else if (key == -4) {
                    if (dialog != DIALOG_MINGGE_ATTRIBUTE) {
                        if (index == 29) {
                            index = 0;
                        } else {
                            index++;
                        }
                    }
                } else if (key == -1) {
                    if (dialog != DIALOG_MINGGE_ATTRIBUTE) {
                        if (index >= 10) {
                            index -= 10;
                        } else {
                            focusBox = 1;
                            this.clearNitiangaimingGrids();
                        }
                    }
                } else if (key == -2) {
                    if (dialog != DIALOG_MINGGE_ATTRIBUTE) {
                        if (index < 20) {
                            index += 10;
                        } else {
                            // focusBox becomes 2 here, so the focusBox == 2 block below also runs
                            // for this same key. That block has no branch for -2, so nothing more
                            // happens.
                            focusBox = 2;
                            index = 0;
                        }
                    }
                } else if (key == -5) {
                    // Moves one unit of a whole item into the first empty target slot and lowers
                    // its count, so count plus the copies in slots stays the same. Example: count
                    // 3 with slots [5, -1, ...] puts the id in slot 1 and leaves count 2. With all
                    // eight slots full or a count of 0, nothing changes; fragments only show a
                    // message.
                    if (dialog != DIALOG_MINGGE_ATTRIBUTE) {
                        if (index < goodsIcon[selectQualityNameIndex].length) {
                            byte[] icon = goodsIcon[selectQualityNameIndex][index];
                            if (icon[1] == 0) {
                                if (icon[2] > 0) {
                                    for (byte i = 0; i < nitiangaimingGrids.length; i++) {
                                        if (nitiangaimingGrids[i] == -1) {
                                            nitiangaimingGrids[i] = icon[0];
                                            icon[2] = (byte) (icon[2] - 1);
                                            break;
                                        }
                                    }
                                }

                            } else {
                                this.addMsg(VnNN.t("Ngh\u1ecbch thi\u00ean c\u1ea3i m\u1ec7nh ch\u1ec9 hi\u1ec7u qu\u1ea3 v\u1edbi m\u1ec7nh c\u00e1ch ho\u00e0n ch\u1ec9nh"));
                            }
                        }
                    }
                } else if (key == 48) {
                    // Key 48 opens the detail overlay for an occupied cell and asks for its
                    // details, the same as on the ring screen.
                    if (dialog != DIALOG_MINGGE_ATTRIBUTE) {
                        if (index < goodsIcon[selectQualityNameIndex].length) {
                            dialog = DIALOG_MINGGE_ATTRIBUTE;
                            sendMessage(745);
                        }
                    }
                }

            }
            if (focusBox == 2) {
                // Target slots: left and right wrap over the eight slots, and up returns to grid
                // cell 0.
                if (key == -3) {
                    if (index == 0) {
                        index = 7;
                    } else {
                        index--;
                    }
                } else if (key == -4) {
                    if (index == 7) {
                        index = 0;
                    } else {
                        index++;
                    }
                } else if (key == -1) {
                    focusBox = 3;
                    index = 0;
                } else if (key == -5) {
                    // Fire on a filled slot adds one unit back to the first whole entry with the
                    // same item index, empties the slot and returns. If the current list has no
                    // such entry, the unit is not added anywhere but the slot is still emptied.
                    byte g_id = nitiangaimingGrids[index];
                    if (g_id != -1) {
                        byte[][] items = goodsIcon[selectQualityNameIndex];
                        int len = items.length;
                        for (int i = 0; i < len; i++) {
                            byte[] item = items[i];
                            if (item[0] == g_id && item[1] == 0) {
                                item[2] = (byte) (item[2] + 1);
                                break;
                            }
                        }
                        nitiangaimingGrids[index] = -1;
                        return;
                    }
                }
            }
        }

    }

    /**
     * Key handler for the draw screen, switched on build_GUANXING_state0. Both states handle -7 as
     * back, send 739 with the current type on -5 or -6, select the second button with -4 and the
     * first with -3. The state writes restore state0 0 and state1 1, the values initXingPan sets.
     */
    private void KeyProcessXingPan(int key) {
        switch (this.build_GUANXING_state0) {
            case BUILD_GUANXING_BTN_0:// 此模块上部分先获焦
                switch (key) {
                    case -7:
                        this.back2Pre();
                        break;

                    case -6:
                    case -5:
                        sendMessage(739);
                        break;

                    case -4:
                        type = 1;
                        this.build_GUANXING_state0 = 0;
                        this.build_GUANXING_state1 = 1;
                        break;

                    case -3:
                        type = 0;
                        break;

                    default:
                        break;
                }
                break;
            case BUILD_GUANXING_BTN_1:// 此模块下部分先获焦
                switch (key) {
                    case -7:
                        this.back2Pre();
                        break;

                    case -6:
                    case -5:
                        sendMessage(739);
                        break;

                    case -4:
                        type = 1;
                        break;

                    case -3:
                        type = 0;
                        this.build_GUANXING_state0 = 0;
                        this.build_GUANXING_state1 = 1;
                        break;

                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Edges are inclusive, so a rect of width w covers w + 1 pixels. For example, x 10 with w 28
     * matches 10 through 38.
     */
    private boolean bInRect(int x, int y, int iRectX, int iRectY, int iRectW, int iRectH) {
        return (x >= iRectX && x <= iRectX + iRectW && y >= iRectY && y <= iRectY + iRectH);

    }

    /**
     * Returns each filled slot's item to the current quality list in the same way as fire on a
     * slot, then marks it -1. Callers must run this before changing selectQualityNameIndex so the
     * counts go back to the list the items came from.
     */
    private void clearNitiangaimingGrids() {
        for (byte i = 0; i < nitiangaimingGrids.length; i++) {
            byte g_id = nitiangaimingGrids[i];
            if (g_id != -1) {
                byte[][] items = goodsIcon[selectQualityNameIndex];
                int len = items.length;
                for (int j = 0; j < len; j++) {
                    byte[] item = items[j];
                    if (item[0] == g_id && item[1] == 0) {
                        item[2] = (byte) (item[2] + 1);
                        break;
                    }
                }
                nitiangaimingGrids[i] = -1;
            }
        }
    }

    /**
     * Registers the two button rectangles as PointerUtil ids 1 and 2 for pointerOnBuildXingPan,
     * and draws nothing itself. Both rectangles use the first image's width and the second image's
     * height plus 1, which is the same box drawXingPan outlines.
     */
    private void drawDragonBut(Graphics g, int x, int y) {
        PointerUtil.setButtonCoordinate(1, ButtonX + Defaults.DIALOG_LEFTX, this.xingpanY + 8, imgGuanXing.getWidth() + 1, imgGuanXingShiCi.getHeight() + 1);
        PointerUtil.setButtonCoordinate(2, ButtonX * 2 + Defaults.DIALOG_LEFTX + imgGuanXingShiCi.getWidth(), this.xingpanY + 8, imgGuanXing.getWidth() + 1,
                imgGuanXingShiCi.getHeight() + 1);
    }

    /**
     * Upgrade overlay. For a filled slot it shows a scrolling list from minggeUpgradeContexts, a
     * bonus line and a progress bar. For an empty slot it shows fixed lines: the level, the next
     * level below the cap, the bonus and the progress bar.
     */
    private void drawMingGongQiangHuaView(Graphics g) {

        UtilGraphics.paintFloatingDailog(VnNN.t("C\u01b0\u1eddng ho\u00e1 M\u1ec7nh cung"), g);

        // startY_ is 200 - 4 × font height. With a 16-pixel font that is 136, and the lower box
        // starts at 2 × 16 + 136 = 168.
        int startY_ = 200 - (Defaults.sfh << 2) + 4 - 4;
        int startY1_ = 200 - (Defaults.sfh << 2) + 16 - 4;

        if (inlayId[MingGongIndex - 1] != -1) {

            UtilGraphics.paintFaceBox(Defaults.DIALOG_LEFTX, 32, 360, (260 - (Defaults.sfh * 3 + 12)), 2309705, g);

            // t is the number of attribute lines per level, recovered from the array length. Below
            // the cap the length is 2n + 7, so (2n + 7 - 7) / 2 = n. At the cap it is n + 3, so n.
            // With n = 4 the length is 15 and t is 4, which puts the separator at index t + 3 = 7.
            int t = (level[MingGongIndex - 1] < 45) ? (((minggeUpgradeContexts.length - 6) - 1) / 2) : (minggeUpgradeContexts.length - 3);

            // Rows used by the current level's attributes at two per row, rounded up plus one. For
            // t = 4 that is 3.
            qualityLineNum = (byte) (t / 2 + 1);

            // Total scroll rows: 3 header rows, plus (attribute rows + 2) twice when a next level
            // is shown, or just the attribute rows at the cap. For t = 4 below the cap: 3 + 5 × 2
            // = 13.
            countLineNum = 3;
            if (inlayId[MingGongIndex - 1] != -1) {
                if (level[MingGongIndex - 1] < 45) {
                    countLineNum = (byte) (countLineNum + (qualityLineNum + 2) * 2);
                } else {
                    countLineNum = (byte) (countLineNum + qualityLineNum);
                }
            }

            UtilGraphics.drawScrolBar(countLineNum, startY1_ / 17 - 1, indexGunDongTiao, Defaults.CANVAS_W - Defaults.DIALOG_LEFTX - 18, 34 + 5, startY1_ - 40, g);

            // Number of rows that fit on screen. With a 16-pixel font, (260 - 92) / 16 = 10.
            int lineNum___ = (260 - (Defaults.sfh * 5 + 12)) / Defaults.sfh;
            // Keeps the focus bar on the last visible row once the scroll passes it, while
            // start_Index moves the text instead.
            byte j3 = indexGunDongTiao > lineNum___ - 1 ? (byte) (lineNum___ - 1) : indexGunDongTiao;
            UtilGraphics.drawFocuseBar(g, left_x1, j3 * Defaults.sfh + 34 - 2, 360, Defaults.sfh);

            int start_Index = 0;
            if (indexGunDongTiao > lineNum___ - 1) {
                start_Index = (byte) (indexGunDongTiao - lineNum___ + 1);
            } else {
                start_Index = 0;
            }

            // Rows after the three headers hold two array entries each, so a scrolled row number
            // is converted back to an array position. Each band adds the extra entries the
            // two-column rows above it consumed.
            int k = 0;
            if (start_Index > 3 && start_Index < qualityLineNum + 3) {
                start_Index += (start_Index - 3);
            } else if (start_Index > qualityLineNum + 3 - 1 && start_Index < qualityLineNum + 3 + 3 + 1) {
                start_Index += qualityLineNum;
            } else if (start_Index > qualityLineNum + 3 + 3) {
                start_Index += (start_Index - 3 - 3);
            }

            // k counts screen rows and i counts array entries, so a two-column row advances i
            // twice.
            for (int i = start_Index; k < lineNum___ && i < minggeUpgradeContexts.length; i++, k++) {

                // t + 3 是本层与下一层属性之间的分隔行
                if (i != t + 3) {
                    // Header lines are split at the first ": ". The part up to and including the
                    // colon is drawn orange and the rest green. When the text has no ": ", indexOf
                    // gives -1, the orange part is empty and the whole line is drawn green.
                    if ((i < 3) || (i > t + 3 && i < t + 3 + 4)) { // 标题行："名称: 数值"
                        {
                            this.attributeX = left_x1;
                            this.attributeY = k * Defaults.sfh + 34;
                            g.setColor(ClientPalette.ORANGE);
                            g.drawString(minggeUpgradeContexts[i].substring(0, minggeUpgradeContexts[i].indexOf(VnNN.t(": ")) + 1), attributeX, attributeY, 20);
                            g.setColor(ClientPalette.GREEN_LIGHT);
                            g.drawString(minggeUpgradeContexts[i].substring(minggeUpgradeContexts[i].indexOf(VnNN.t(": ")) + 1),
                                    attributeX + Defaults.sf.stringWidth(minggeUpgradeContexts[i].substring(0, minggeUpgradeContexts[i].indexOf(VnNN.t(": ")) + 1)), attributeY, 20);
                        }
                    } else { // 普通的属性，每行两列
                        g.setColor(ClientPalette.GREEN_LIGHT);
                        // Two columns, each 7 font heights wide, with equal gaps: (360 - 14 ×
                        // height) / 3. With a 16-pixel font the gap is 45, so the columns start at
                        // L+45 and L+202.
                        int dlt = (360 - (Defaults.sfh * 14)) / 3;
                        this.attributeX = dlt + Defaults.DIALOG_LEFTX;
                        this.attributeY = k * Defaults.sfh + 34;
                        g.drawString(minggeUpgradeContexts[i], attributeX, attributeY, 20);
                        // A second column is filled only when the next entry exists and is not the
                        // separator, so each level's list starts on a fresh row.
                        if ((i + 1 != t + 3) && (i + 1 < minggeUpgradeContexts.length)) {
                            i++;
                            this.attributeX = dlt * 2 + Defaults.DIALOG_LEFTX + Defaults.sfh * 7;
                            g.drawString(minggeUpgradeContexts[i], attributeX, attributeY, 20);
                        }
                    }
                    // Stops once the next line would reach the lower box, which starts at 2 × font
                    // height + startY_.
                    if (Defaults.sfh * 2 + startY_ - this.attributeY < Defaults.sfh) {
                        break;
                    }
                }
            }

            UtilGraphics.paintFaceBox(Defaults.DIALOG_LEFTX, Defaults.sfh * 2 + startY_, 359, Defaults.sfh * 3 + 16, 2309705, g);

            // The bonus line is drawn orange and green when hasActivateAdd is 1, otherwise
            // entirely gray.
            if (hasActivateAdd == 1) {
                g.setColor(ClientPalette.ORANGE);

                g.drawString(VnNN.t("Gia t\u0103ng kh\u1ea3m r\u00e0ng bu\u1ed9c m\u1ec7nh c\u00e1ch:"), left_x1, startY_ + 4 + Defaults.sfh * 2, 20);
                g.setColor(ClientPalette.GREEN_LIGHT);
                g.drawString(VnNN.t("Thu\u1ed9c t\u00ednh M\u1ec7nh cung t\u0103ng 10%"), left_x1 + Defaults.sf.stringWidth(VnNN.t("K\u00edch ho\u1ea1t kh\u1ea3m r\u00e0ng bu\u1ed9c m\u1ec7nh c\u00e1ch:")), startY_ + 4 + Defaults.sfh * 2,
                        20);
            } else {
                g.setColor(ClientPalette.GRAY);

                g.drawString(VnNN.t("Gia t\u0103ng kh\u1ea3m r\u00e0ng bu\u1ed9c m\u1ec7nh c\u00e1ch:"), left_x1, startY_ + 4 + Defaults.sfh * 2, 20);
                g.drawString(VnNN.t("Thu\u1ed9c t\u00ednh M\u1ec7nh cung t\u0103ng 10%"), left_x1 + Defaults.sf.stringWidth(VnNN.t("K\u00edch ho\u1ea1t kh\u1ea3m r\u00e0ng bu\u1ed9c m\u1ec7nh c\u00e1ch:")), startY_ + 4 + Defaults.sfh * 2,
                        20);

            }
            g.setColor(ClientPalette.YELLOW_BRIGHT);
            g.drawString(VnNN.t("C\u01b0\u1eddng ho\u00e1 M\u1ec7nh cung c\u00f3 x\u00e1c su\u1ea5t th\u00e0nh c\u00f4ng m\u1ed9t l\u1ea7n!"), centerView(VnNN.t("C\u01b0\u1eddng ho\u00e1 M\u1ec7nh cung c\u00f3 x\u00e1c su\u1ea5t th\u00e0nh c\u00f4ng m\u1ed9t l\u1ea7n!")), Defaults.sfh
                    * 3 + startY_ + 5, 20);

            g.setColor(ClientPalette.ORANGE);
            g.drawString(VnNN.t("Ti\u1ebfn \u0111\u1ed9 c\u01b0\u1eddng ho\u00e1 M\u1ec7nh cung t\u1ea7ng n\u00e0y:"), left_x1, (Defaults.sfh << 2) + startY_ + 9, 20);

            g.setColor(ClientPalette.GRAY);
            // The bar frame spans from the end of the label to the panel edge. The fill is frame
            // width × upgradeGrowth / 100 in integer math, so a 150-pixel frame at 35% fills 52
            // pixels.
            g.drawRect(left_x1 + Defaults.sf.stringWidth(VnNN.t("Ti\u1ebfn \u0111\u1ed9 c\u01b0\u1eddng ho\u00e1 M\u1ec7nh cung t\u1ea7ng n\u00e0y:")), (Defaults.sfh << 2) + startY_ + 9,
                    360 - Defaults.sf.stringWidth(VnNN.t("Ti\u1ebfn \u0111\u1ed9 c\u01b0\u1eddng ho\u00e1 M\u1ec7nh cung t\u1ea7ng n\u00e0y:")) - left_x * 4, Defaults.sfh + 1);
            g.setColor(ClientPalette.BLUE);
            g.fillRect(left_x1 + Defaults.sf.stringWidth(VnNN.t("Ti\u1ebfn \u0111\u1ed9 c\u01b0\u1eddng ho\u00e1 M\u1ec7nh cung t\u1ea7ng n\u00e0y:")), (Defaults.sfh << 2) + startY_ + 9,
                    (360 - Defaults.sf.stringWidth(VnNN.t("Ti\u1ebfn \u0111\u1ed9 c\u01b0\u1eddng ho\u00e1 M\u1ec7nh cung t\u1ea7ng n\u00e0y:")) - left_x * 4) * upgradeGrowth / 100, Defaults.sfh + 2);
            g.setColor(ClientPalette.WHITE);
            // The percent text is centred between the end of the label and the 360-pixel panel
            // width.
            g
                    .drawString(
                            (int) upgradeGrowth + "%",
                            Defaults.DIALOG_LEFTX + ((Defaults.sf.stringWidth(VnNN.t("Ti\u1ebfn \u0111\u1ed9 c\u01b0\u1eddng ho\u00e1 M\u1ec7nh cung t\u1ea7ng n\u00e0y:")) + 360) / 2),
                            (Defaults.sfh << 2) + startY_ + 9,
                            Defaults.TOP_HCENTER);
            UIPainter.getInstance().drawPanel((byte) 11, Defaults.DIALOG_LEFTX, 4, 360, 28);
            UtilGraphics.drawString(VnNN.t("C\u01b0\u1eddng ho\u00e1 M\u1ec7nh cung"), Defaults.DIALOG_LEFTX + 180, 7, Defaults.TOP_HCENTER, -1, ClientPalette.FBTopFontColor, g);
        } else {

            int title = 32;
            // Six text lines with seven equal gaps inside the 200-pixel area. With a 16-pixel
            // font: (200 - 96) / 7 = 14.
            int offset = (200 - Defaults.sfh * 6) / (1 + 6);
            UtilGraphics.paintFaceBox(Defaults.DIALOG_LEFTX, title, 360, 199, 2309705, g);
            g.setColor(ClientPalette.ORANGE);
            g.drawString(VnNN.t("C\u1ea5p M\u1ec7nh cung t\u1ea7ng n\u00e0y: "), left_x1, offset + title, 20);
            g.setColor(ClientPalette.GREEN_LIGHT);
            g.drawString((int) level[MingGongIndex - 1] + VnNN.t(" t\u1ea7ng"), left_x1 + Defaults.sf.stringWidth(VnNN.t("C\u1ea5p M\u1ec7nh cung t\u1ea7ng n\u00e0y: ")), offset + title, 20);
            // dlt adds two line heights to the lines below when the next-level row is shown, so
            // the layout closes up at the cap.
            int dlt = 0;
            if (level[MingGongIndex - 1] < 45) {
                g.setColor(ClientPalette.ORANGE);
                g.drawString(VnNN.t("C\u1ea5p M\u1ec7nh cung t\u1ea7ng sau: "), left_x1, offset * 2 + title + Defaults.sfh, 20);
                g.setColor(ClientPalette.GREEN_LIGHT);
                g.drawString((level[MingGongIndex - 1] + 1) + VnNN.t(" t\u1ea7ng"), left_x1 + Defaults.sf.stringWidth(VnNN.t("C\u1ea5p M\u1ec7nh cung t\u1ea7ng sau: ")), offset * 2 + title
                        + Defaults.sfh, 20);
                dlt += 2;
            }

            if (hasActivateAdd == 1) {
                g.setColor(ClientPalette.ORANGE);

                g.drawString(VnNN.t("Gia t\u0103ng kh\u1ea3m r\u00e0ng bu\u1ed9c m\u1ec7nh c\u00e1ch:"), left_x1, offset * 3 + title + Defaults.sfh * dlt, 20);
                g.setColor(ClientPalette.GREEN_LIGHT);
                g.drawString(VnNN.t("Thu\u1ed9c t\u00ednh M\u1ec7nh cung t\u0103ng 10%"), left_x1 + Defaults.sf.stringWidth(VnNN.t("Gia t\u0103ng kh\u1ea3m r\u00e0ng bu\u1ed9c m\u1ec7nh c\u00e1ch: ")), offset * 3 + title
                        + Defaults.sfh * dlt, 20);
            } else {
                g.setColor(ClientPalette.GRAY);
                g.drawString(VnNN.t("Gia t\u0103ng kh\u1ea3m r\u00e0ng bu\u1ed9c m\u1ec7nh c\u00e1ch:"), left_x1, offset * 3 + title + Defaults.sfh * dlt, 20);
                g.drawString(VnNN.t("Thu\u1ed9c t\u00ednh M\u1ec7nh cung t\u0103ng 10%"), left_x1 + Defaults.sf.stringWidth(VnNN.t("Gia t\u0103ng kh\u1ea3m r\u00e0ng bu\u1ed9c m\u1ec7nh c\u00e1ch: ")), offset * 3 + title
                        + Defaults.sfh * dlt, 20);

            }
            // The chance note and progress bar appear only below level 45.
            if (level[MingGongIndex - 1] < 45) {
                g.setColor(ClientPalette.YELLOW_BRIGHT);
                g.drawString(VnNN.t("C\u01b0\u1eddng ho\u00e1 M\u1ec7nh cung c\u00f3 x\u00e1c su\u1ea5t th\u00e0nh c\u00f4ng m\u1ed9t l\u1ea7n!"), centerView(VnNN.t("C\u01b0\u1eddng ho\u00e1 M\u1ec7nh cung c\u00f3 x\u00e1c su\u1ea5t th\u00e0nh c\u00f4ng m\u1ed9t l\u1ea7n!")), offset * 4
                        + title + Defaults.sfh * (dlt + 1), 20);
                g.setColor(ClientPalette.ORANGE);
                g.drawString(VnNN.t("Ti\u1ebfn \u0111\u1ed9 c\u01b0\u1eddng ho\u00e1 M\u1ec7nh cung t\u1ea7ng n\u00e0y:"), left_x1, offset * 5 + title + Defaults.sfh * (dlt + 2), 20);

                g.setColor(ClientPalette.GRAY);
                g.drawRect(left_x1, (offset * 6 + title) + Defaults.sfh * (dlt + 3), 360 - (Defaults.sf.stringWidth(VnNN.t("Ti\u1ebfn \u0111\u1ed9 l\u00ean c\u1ea5p:")) + 12) - 10 + Defaults.sf
                        .stringWidth(VnNN.t("Ti\u1ebfn \u0111\u1ed9 l\u00ean c\u1ea5p:")), Defaults.sfh + 1);
                g.setColor(ClientPalette.BLUE);
                g.fillRect(left_x1, (offset * 6 + title) + Defaults.sfh * (dlt + 3), (360 - (Defaults.sf.stringWidth(VnNN.t("Ti\u1ebfn \u0111\u1ed9 l\u00ean c\u1ea5p:")) + 12) - 10 + Defaults.sf
                        .stringWidth(VnNN.t("Ti\u1ebfn \u0111\u1ed9 l\u00ean c\u1ea5p:"))) * upgradeGrowth / 100, Defaults.sfh + 2);
                g.setColor(ClientPalette.WHITE);
                g.drawString((int) upgradeGrowth + "%", centerView((int) upgradeGrowth + "%"), (offset * 6 + title) + Defaults.sfh * (dlt + 3), 20);
            }

        }
    }

    /**
     * Ring screen. It draws the background, the quality tabs, the eight slots with icons and glow,
     * the 5×6 grid of the selected quality with counts, the focus marks and name boxes, and
     * finally the menu, unless an overlay is open.
     */
    private void drawMingPan(Graphics g) {
        if (dialog == DIALOG_MINGGONG_STRENGTHEN) {
            drawMingGongQiangHuaView(g);
        } else if (this.dialog == DIALOG_MINGGE_ATTRIBUTE) {
            drawMingGeAttribute(g);
        } else {

            UtilGraphics.paintFloatingDailog(VnNN.t("M\u1ec7nh b\u00e0n"), g);

            // 命盘背景图居中绘制在左侧命宫区域
            int destX, srcX, regionW, destY, srcY, regionH;
            // The background fills the ring area, whose width is boxX[1] + 4 + 28 - L = 136. A
            // wider image is cropped from its centre, for example 200 wide gives srcX 32; a
            // narrower one is centred.
            if (minggongbackground.getWidth() >= (boxX[1] + mingpanX + blockWH - Defaults.DIALOG_LEFTX)) {
                regionW = (boxX[1] + mingpanX + blockWH - Defaults.DIALOG_LEFTX);
                srcX = (minggongbackground.getWidth() - regionW) >> 1;
                destX = 0;
            } else {
                destX = ((boxX[1] + mingpanX + blockWH - Defaults.DIALOG_LEFTX) - minggongbackground.getWidth()) >> 1;
                regionW = minggongbackground.getWidth();
                srcX = 0;
            }

            // Vertically, an image up to 200 tall is centred in the 200-pixel band that starts at
            // y 32. A taller one is cropped from its centre.
            if (minggongbackground.getHeight() <= 200) {
                destY = 32 + (200 - minggongbackground.getHeight()) / 2;
                regionH = minggongbackground.getHeight();
                srcY = 0;
            } else {
                srcY = (minggongbackground.getHeight() - 200) >> 1;
                regionH = 200;
                destY = 32;
            }
            UtilGraphics.drawAlphaRegion(0, g, minggongbackground, destX + Defaults.DIALOG_LEFTX, destY, srcX, srcY, regionW, regionH, 0);
            int j4 = qualityName.length;
            // The tabs fill the space right of the ring: i14 = L + 136 and each tab is (360 - 136)
            // / 4 = 56 wide. pointerOnBuildMingPan repeats this geometry for hit tests.
            int i14 = boxX[1] + mingpanX + blockWH, w3 = (360 - ((boxX[1] + mingpanX + blockWH) - Defaults.DIALOG_LEFTX)) / j4, h2 = Defaults.sfh;
            for (int i15 = 0; i15 < j4; i15++) {
                UtilGraphics.paintPageLable2(g, "", i14, 32, 360 - minggongbackground.getWidth(), 200 - h2, i15 * w3 + i14, w3, h2, i15 == this.selectQualityNameIndex, focusBox == PinZhiActivate, false);

                UtilGraphics.drawString(g, qualityName[i15], ((w3 - (rectW << 1)) >> 1) + i14 + w3 * i15 + rectW, 32 + h2 + 3, 33, -1, qualityColor[i15], 0);
            }
            UtilGraphics.paintAlertAtCommand(VnNN.t("Chi ti\u1ebft"), g);
            // The glow frame only advances here, so it stops whenever the ring screen is not
            // drawn.
            if ((System.currentTimeMillis() - oldtime) > 200L) {
                update();
            }

            g.setColor(ClientPalette.BLACK);

            // Empty slots get the plain frame and filled slots a frame in their quality's colour,
            // followed by the icon and, when activated, the current glow frame.
            for (byte i = 0; i < 8; i++) {
                if (inlayId[i] == -1) {
                    UtilGraphics.drawRoundRect(g, boxX[i] - 1, boxY[i] - 1, blockWH, blockWH, 2309202, 4083807, 1054748);
                } else {
                    UtilGraphics.drawRoundRect1(g, boxX[i] - 1, boxY[i] - 1, blockWH, blockWH, 2309202, qualityColor[inlayQuality[i]], 1054748);
                }

                if (inlayId[i] != -1) {
                    byte icon = inlayId[i];
                    UtilGraphics.drawAlphaRegion(0, g, this.goodsIconImage, boxX[i] + 1, boxY[i] + 1, (icon % 14) * 24, 0, 24, 24, 0);
                }
                if (this.activated[i] == 1) {
                    UtilGraphics.drawImageRegion(g, seImage, (seImage.getWidth() * seImageIndex) / 5, 0, seImage.getWidth() / 5, seImage.getHeight(), boxX[i] - 1, boxY[i] - 1, false, false);
                }
            }
            // The name box is as wide as a fixed sample label. It is shifted left so it ends at
            // the ring's right edge when the slot is too far right, and it starts at L when even
            // slot 6 cannot fit it.
            if (this.focusBox == MingGongActivate && inlayId[MingGongIndex - 1] != -1) {
                int x = boxX[MingGongIndex - 1];
                x = (boxX[6] + Defaults.sf.stringWidth(VnNN.t("M\u1ec7nh c\u00e1ch Th\u1ea5t S\u00e1t (\u01afu t\u00fa)")) < (boxX[1] + mingpanX + blockWH)) ? ((x + Defaults.sf
                        .stringWidth(VnNN.t("M\u1ec7nh c\u00e1ch Th\u1ea5t S\u00e1t (\u01afu t\u00fa)")) > (boxX[1] + mingpanX + blockWH)) ? ((boxX[1] + mingpanX + blockWH) - Defaults.sf
                        .stringWidth(VnNN.t("M\u1ec7nh c\u00e1ch Th\u1ea5t S\u00e1t (\u01afu t\u00fa)"))) : x) : Defaults.DIALOG_LEFTX;

                drawName(mingGeStr[inlayId[MingGongIndex - 1]] + VnNN.t(" M\u1ec7nh c\u00e1ch(") + qualityName[inlayQuality[MingGongIndex - 1]] + ")", x, boxY[MingGongIndex - 1] + blockWH + 1, Defaults.sf
                        .stringWidth(VnNN.t("M\u1ec7nh c\u00e1ch Th\u1ea5t S\u00e1t (\u01afu t\u00fa)")), Defaults.sfh + 4, qualityColor[inlayQuality[MingGongIndex - 1]], g);

            }

            // The focused slot's position is stored even when focus is elsewhere, so a thin
            // outline still marks the chosen slot.
            this.focusMingGongX = boxX[MingGongIndex - 1];
            this.focusMingGongY = boxY[MingGongIndex - 1];

            if (this.focusBox == MingGongActivate) {
                UtilGraphics.paintFunctionBlockSelect(focusMingGongX - 7, focusMingGongY - 7, g);
            } else {
                g.setColor(ClientPalette.GREEN_LIGHT);
                g.drawRect(focusMingGongX, focusMingGongY, 25, 25);
            }

            int defResidentTaskColor;
            switch (this.selectQualityNameIndex) {
                case 0:
                    defResidentTaskColor = this.qualityColor[0];
                    break;
                case 1:
                    defResidentTaskColor = this.qualityColor[1];
                    break;
                case 2:
                    defResidentTaskColor = this.qualityColor[2];
                    break;
                case 3:
                    defResidentTaskColor = this.qualityColor[3];
                    break;
                default:
                    defResidentTaskColor = 4083807;
                    break;
            }

            // The grid gap is (4 × 56 - 6 × 28) / 7 = 8, so cells start 8 pixels into the tab area
            // and step 36. The row gap is (200 - font height - 140) / 6, for example 7 with a
            // 16-pixel font.
            int mingpanY = (200 - h2 - blockWH * 5) / 6;
            int mingpanX = (w3 * 4 - blockWH * 6) / 7;
            // All 30 cells are drawn empty first, and then items are drawn over them.
            for (int j = startIndex; j < endIndex2; j++) {
                int x, y;
                x = (j % countOneLine1) * (blockWH + mingpanX) + i14 + mingpanX;
                y = 32 + h2 + 8 + ((j - startIndex) / countOneLine1) * (blockWH + mingpanY) + mingpanY;
                UtilGraphics.drawIconBlock(x, y, g);
                UtilGraphics.drawIconBlock(x, y, defResidentTaskColor, defResidentTaskColor, 1054748, true, g);
            }

            if (goodsIcon[this.selectQualityNameIndex] != null) {

                if (goodsIcon[this.selectQualityNameIndex].length != 0) {
                    int num = goodsIcon[this.selectQualityNameIndex].length;
                    // At most 30 items are drawn; entries past the grid's capacity are not shown.
                    if (num >= endIndex2) {
                        num = endIndex2;
                    }
                    for (int j = startIndex; j < num; j++) {
                        byte icon = goodsIcon[this.selectQualityNameIndex][j][0];
                        byte type = goodsIcon[this.selectQualityNameIndex][j][1];
                        int x, y;
                        x = (j % countOneLine1) * (blockWH + mingpanX) + i14 + mingpanX;
                        y = 32 + h2 + 8 + ((j - startIndex) / countOneLine1) * (blockWH + mingpanY) + mingpanY;
                        UtilGraphics.drawAlphaRegion(0, g, this.goodsIconImage, x + 2, y + 2, (icon % 14) * 24, 0, 24, 24, 0);
                        // Count badge in the lower-right corner of the cell. Fragment cells also
                        // get the overlay image.
                        UtilGraphics.showNumberNormal(x + 17, y + 17, goodsIcon[this.selectQualityNameIndex][j][2], g);
                        if (type == 1) {
                            g.drawImage(this.IconImage, x, y, Defaults.TOP_LEFT);
                        }
                    }
                }

            }
            // The focus mark is drawn even on an empty cell, but the name box appears only when
            // the cell holds an item.
            if (this.focusBox == MingGeActivate) {
                int x = (mingpanX) + ((this.index % countOneLine1) * (blockWH + mingpanX) + i14);
                int y = 32 + h2 + 8 + ((this.index - startIndex) / countOneLine1) * (blockWH + mingpanY) + mingpanY;
                UtilGraphics.paintFunctionBlockSelect(x - 5, y - 5, g);
                String strMingGe = null;
                if (goodsIcon[this.selectQualityNameIndex] != null) {
                    if (goodsIcon[this.selectQualityNameIndex].length != 0) {
                        if (this.index < goodsIcon[this.selectQualityNameIndex].length) {

                            if (goodsIcon[this.selectQualityNameIndex][index][1] == 0) {
                                strMingGe = mingGeStr[goodsIcon[this.selectQualityNameIndex][index][0]] + VnNN.t(" M\u1ec7nh c\u00e1ch(") + qualityName[this.selectQualityNameIndex] + ")";
                            } else {
                                strMingGe = mingGeStr[goodsIcon[this.selectQualityNameIndex][index][0]] + VnNN.t(" M\u1ea3nh(") + qualityName[this.selectQualityNameIndex] + ")";
                            }
                            // 右半边的格子，名称框向左对齐以免超出界面
                            if ((this.index >= 3 && this.index < 6) || (this.index >= 9 && this.index < 12) || (this.index >= 15 && this.index < 18) || (this.index >= 21 && this.index < 24) || (this.index >= 27 && this.index < 30)) {
                                x = (5 % countOneLine1) * (blockWH + 12) + i14 + 17 - Defaults.sf.stringWidth(VnNN.t("M\u1ec7nh c\u00e1ch Thi\u00ean T\u01b0\u1edbng (Tinh l\u01b0\u01a1ng)")) + blockWH;
                            } else {
                                x += 5;
                            }
                            UtilGraphics.paintFaceBox(x, blockWH + y + 4, Defaults.sf.stringWidth(VnNN.t("M\u1ec7nh c\u00e1ch Th\u1ea5t S\u00e1t (\u01afu t\u00fa)")), Defaults.sfh, 3691870, g);
                            UtilGraphics.drawString(strMingGe, x + 1, blockWH + y + 4, 20, -1, defResidentTaskColor, g);

                        }
                    }

                }
            }

            // The menu is drawn last so it covers the grid.
            if (showMingGongMenu) {
                treeMenu.draw(g);
            }
        }

    }

    /**
     * Nitiangaiming screen: full-width tabs, a 3×10 grid of the selected quality, a divider with a
     * note, the eight target slots, focus marks with a name box, and the detail and submit
     * buttons. The detail overlay replaces all of it.
     */
    private void drawNITIANGAIMING(Graphics g) {

        int x, y;
        if (dialog == DIALOG_MINGGE_ATTRIBUTE) {
            drawMingGeAttribute(g);
        } else {

            UtilGraphics.paintFloatingDailog(VnNN.t("Ngh\u1ecbch thi\u00ean c\u1ea3i m\u1ec7nh"), g);
            int j4 = qualityName.length;
            // Here the tabs span the whole panel, so each is 360 / 4 = 90 wide.
            int i14 = Defaults.DIALOG_LEFTX, w3 = 360 / j4, h2 = Defaults.sfh;

            for (int i15 = 0; i15 < j4; i15++) {
                UtilGraphics.paintPageLable2(g, "", i14, 32, 360, imgbg.getHeight() - h2 - 8, i15 * w3 + i14, w3, 8 + h2, i15 == this.selectQualityNameIndex, focusBox == PinZhiActivate, false);

                UtilGraphics.drawString(g, qualityName[i15], ((w3 - (rectW << 1)) >> 1) + i14 + w3 * i15 + 10, 32 + h2 + 5, 33, -1, qualityColor[i15], 0);
            }

            int color;
            switch (this.selectQualityNameIndex) {
                case 0:
                    color = this.qualityColor[0];
                    break;
                case 1:
                    color = this.qualityColor[1];
                    break;
                case 2:
                    color = this.qualityColor[2];
                    break;
                case 3:
                    color = this.qualityColor[3];
                    break;
                default:
                    color = 4083807;
                    break;
            }
            g.setColor(ClientPalette.WHITE);
            // dlt is (200 - 32 - 168) / 7 = 0, so grid rows sit flush. dlt1 is (360 - 280) / 11 =
            // 7, so cells start at L + 7 and step 35.
            int dlt = (200 - 32 - blockWH * 6) / 7;
            int dlt1 = (360 - blockWH * 10) / 11;
            g.drawString(VnNN.t("Xin ch\u1ecdn m\u1ec7nh c\u00e1ch ngh\u1ecbch thi\u00ean c\u1ea3i m\u1ec7nh"), centerView(VnNN.t("Xin ch\u1ecdn m\u1ec7nh c\u00e1ch ngh\u1ecbch thi\u00ean c\u1ea3i m\u1ec7nh")), 32 + 36, 20);

            for (int j = startIndex; j < endIndex1; j++) {
                x = (j % countOneLine) * (blockWH + dlt1) + dlt1 + Defaults.DIALOG_LEFTX;
                y = dlt + 32 + 4 + 32 + ((j - startIndex) / countOneLine) * (blockWH + dlt) + h2;
                UtilGraphics.drawIconBlock(x, y, g);
                UtilGraphics.drawIconBlock(x, y, color, color, 1054748, true, g);
            }
            g.setColor(ClientPalette.BLACK);
            // (20 - startIndex) / 10 = 2 rows down, plus one block height, puts the divider at the
            // bottom of the third row.
            g.drawRect(Defaults.DIALOG_LEFTX, dlt * 2 + 32 + 4 + 32 + ((20 - startIndex) / countOneLine) * (blockWH + dlt) + h2 + blockWH, Defaults.CANVAS_W - (Defaults.DIALOG_LEFTX << 1), 1);
            g.setColor(ClientPalette.WHITE);
            g.drawString(VnNN.t("T\u1ed1i \u0111a \u0111\u1ed3ng th\u1eddi th\u0103ng c\u1ea5p 8 m\u1ec7nh c\u00e1ch!"), centerView(VnNN.t("T\u1ed1i \u0111a \u0111\u1ed3ng th\u1eddi th\u0103ng c\u1ea5p 8 m\u1ec7nh c\u00e1ch!")), dlt * 3 + 32 + 4 + 32
                    + ((20 - startIndex) / countOneLine) * (blockWH + dlt) + h2 + blockWH, 20);

            // 逆天改命的8个格子
            for (byte i = 0; i < 8; i++) {
                // The eight target slots are centred. Their total width is 8 × 28 + 7 × 7 = 273,
                // so the row starts at (CANVAS_W - 273) / 2. The whole difference is halved
                // because the shift is inside the parentheses.
                x = (Defaults.CANVAS_W - blockWH * 8 - dlt1 * 7 >> 1) + i % countOneLine * (blockWH + dlt1);
                y = (dlt << 2) + 32 + 4 + 32 + ((20 - startIndex) / countOneLine) * (blockWH + dlt) + h2 + blockWH * 2;
                UtilGraphics.drawIconBlock(x, y, g);
                UtilGraphics.drawIconBlock(x, y, color, color, 1054748, true, g);
            }

            if (goodsIcon[this.selectQualityNameIndex] != null) {
                if (goodsIcon[this.selectQualityNameIndex].length != 0) {
                    int num = goodsIcon[this.selectQualityNameIndex].length;
                    for (byte j = 0; j < num; j++) {
                        byte icon = goodsIcon[this.selectQualityNameIndex][j][0];

                        type = goodsIcon[this.selectQualityNameIndex][j][1];
                        byte count = goodsIcon[this.selectQualityNameIndex][j][2];

                        // Items whose whole count has moved into target slots (count 0) leave
                        // their cell empty but keep its position, because x and y still come from
                        // the entry index.
                        if (count > 0) {
                            x = (j % countOneLine) * (blockWH + dlt1) + dlt1 + Defaults.DIALOG_LEFTX;
                            y = dlt + 32 + 4 + 32 + ((j - startIndex) / countOneLine) * (blockWH + dlt) + h2;
                            UtilGraphics.drawAlphaRegion(0, g, this.goodsIconImage, x + 2, y + 2, (icon % 14) * 24, 0, 24, 24, 0);
                            UtilGraphics.showNumberNormal(x + 17, y + 17, count, g);
                            if (type == 1) {
                                g.drawImage(this.IconImage, x, y, Defaults.TOP_LEFT);
                            }
                        }
                    }
                }
            }

            for (byte i = 0; i < nitiangaimingGrids.length; i++) {
                int yy = (dlt << 2) + 32 + 4 + 32 + ((20 - startIndex) / countOneLine) * (blockWH + dlt) + h2 + blockWH * 2;
                x = (Defaults.CANVAS_W - blockWH * 8 - dlt1 * 7 >> 1) + i % countOneLine * (blockWH + dlt1);
                if (nitiangaimingGrids[i] != -1) {
                    UtilGraphics.drawAlphaRegion(0, g, this.goodsIconImage, x + 2, yy + 2, (nitiangaimingGrids[i] % 14) * 24, 0, 24, 24, 0);
                }
            }
            if (focusBox == MingGeActivate) {
                // Columns 7..9 put the name box flush against the grid's right margin, measured
                // from rowStartX, so it does not run past the canvas.
                int rowStartX = Defaults.CANVAS_W - blockWH * 10 - dlt1 * 9 >> 1;

                x = (index % countOneLine) * (blockWH + dlt1) + dlt1 + Defaults.DIALOG_LEFTX;
                y = dlt + 32 + 4 + 32 + ((this.index - startIndex) / countOneLine) * (blockWH + dlt) + h2;

                UtilGraphics.paintFunctionBlockSelect(x - 6, y - 5, g);
                if (goodsIcon[this.selectQualityNameIndex] != null && goodsIcon[this.selectQualityNameIndex].length != 0) {
                    if (index < goodsIcon[this.selectQualityNameIndex].length) {
                        if ((index > 6 && index < 10) || (index > 16 && index < 20) || (index > 26 && index < 30)) {
                            x = Defaults.CANVAS_W - Defaults.DIALOG_LEFTX - Defaults.sf.stringWidth(VnNN.t("M\u1ec7nh c\u00e1ch Th\u1ea5t S\u00e1t (\u01afu t\u00fa)")) - (rowStartX - Defaults.DIALOG_LEFTX);
                        }
                        UtilGraphics.paintFaceBox(x, y + blockWH, Defaults.sf.stringWidth(VnNN.t("M\u1ec7nh c\u00e1ch Th\u1ea5t S\u00e1t (\u01afu t\u00fa)")), Defaults.sfh, 3691870, g);
                        UtilGraphics.drawString(goodsIcon[this.selectQualityNameIndex][index][1] == 0 ? (mingGeStr[goodsIcon[this.selectQualityNameIndex][index][0]] + VnNN.t(" M\u1ec7nh c\u00e1ch(") + qualityName[this.selectQualityNameIndex] + ")")
                                : (mingGeStr[goodsIcon[this.selectQualityNameIndex][index][0]] + VnNN.t(" M\u1ea3nh(") + qualityName[this.selectQualityNameIndex] + ")"), x + 1, y + blockWH, 20, -1,
                                color, g);
                    }
                }
            }
            // Target-slot focus uses the same x formula as the slots, with index as the slot
            // number.
            if (focusBox == 2) {
                int rows = (20 - startIndex) / countOneLine;
                y = (dlt << 2) + 32 + 4 + 32 + (dlt + blockWH) * rows + h2 + blockWH * 2;
                x = Defaults.CANVAS_W - blockWH * 8 - dlt1 * 7 >> 1;
                UtilGraphics.paintFunctionBlockSelect(x + (dlt1 + blockWH) * (index % countOneLine) - 6, y - 6, g);

            }

            UtilGraphics.paintAlertAtCommand1(VnNN.t("Chi ti\u1ebft"), g);
            // The submit button's rectangle is the one pointerOnBuildNiTianGaiMing maps to -6.
            UtilGraphics.paintCommandButton1(g, VnNN.t("H\u1ee3p th\u00e0nh"), Defaults.CANVAS_WW - 30, 234, 60, Defaults.sfh, false);
        }

    }

    /**
     * Draw screen. It draws the background, the description for the selected button, the two
     * buttons with an outline on the selected one, the items from the last draw, and both cooldown
     * timers, ticking them as it goes.
     */
    private void drawXingPan(Graphics g) {
        UtilGraphics.paintFloatingDailog(VnNN.t("Quan tinh"), g);

        int imgbg_y, imgbg_height, imgbg_x, imgbg_srcX, imgbg_width;

        // The background is centred when narrower than 360 and centre-cropped when wider. Taller
        // images are cut to 200 starting at y 28.
        if (imgbg.getWidth() <= 360) {
            imgbg_x = (360 - imgbg.getWidth()) >> 1;
            imgbg_width = imgbg.getWidth();
            imgbg_srcX = 0;
        } else {
            imgbg_srcX = (imgbg.getWidth() - 360) >> 1;
            imgbg_width = 360;
            imgbg_x = 0;
        }
        if (200 >= imgbg.getHeight()) {
            imgbg_height = imgbg.getHeight();
            imgbg_y = 32;
        } else {
            imgbg_height = 200;
            imgbg_y = 28;
        }

        UtilGraphics.drawAlphaRegion(0, g, imgbg, imgbg_x + Defaults.DIALOG_LEFTX, imgbg_y, imgbg_srcX, 0, imgbg_width, imgbg_height, 0);

        g.setColor(16775065);

        // Two thin rule lines two pixels apart, drawn above the description text.
        g.drawRect(Defaults.DIALOG_LEFTX + 15, this.xingpanY - Defaults.sfh - 12, 330, 0);

        g.drawRect(Defaults.DIALOG_LEFTX + 15, this.xingpanY - Defaults.sfh - 10, 330, 0);
        // Button 0 shows a count line plus its description. Button 1's description is shown only
        // while its cooldown runs.
        if (type == 0) {
            UtilGraphics.drawStringCutLine(VnNN.t("\"Quan tinh\" mi\u1ec5n ph\u00ed c\u00f2n l\u1ea1i: ") + (int) leftTimes + VnNN.t(" l\u1ea7n") + VnNN.t(".") + guanXingDesc[0], Defaults.DIALOG_LEFTX + 15,
                    this.xingpanY - Defaults.sfh - 8, 360 - Defaults.sfw * 2, 7590856, g);
        } else {
            if (jjtimeR > 0)
                UtilGraphics.drawStringCutLine(guanXingDesc[1], Defaults.DIALOG_LEFTX + 15, this.xingpanY - Defaults.sfh - 8, 360 - Defaults.sfw * 2, 7590856, g);
        }

        g.drawImage(imgGuanXing, this.ButtonX + Defaults.DIALOG_LEFTX, xingpanY + 8, 20);

        g.drawImage(imgGuanXingShiCi, this.ButtonX * 2 + Defaults.DIALOG_LEFTX + imgGuanXingShiCi.getWidth(), this.xingpanY + 8, 20);

        this.drawDragonBut(g, 0, 0);

        if (type == 0) {
            UtilGraphics.drawRect(this.ButtonX + Defaults.DIALOG_LEFTX, this.xingpanY + 8, imgGuanXing.getWidth() + 1, imgGuanXingShiCi.getHeight() + 1, (byte) 1, g);
        } else {
            UtilGraphics.drawRect(this.ButtonX * 2 + Defaults.DIALOG_LEFTX + imgGuanXingShiCi.getWidth(), this.xingpanY + 8, imgGuanXing.getWidth() + 1, imgGuanXingShiCi.getHeight() + 1, (byte) 1, g);
        }

        // GuanXingState 1 marks a successful last draw. processXingPanMessage sets it to -1, which
        // hides the list.
        if (GuanXingState == 1) {
            int rtColor = ClientPalette.WHITE;
            int offset = (cutLine * 3 - Defaults.sfh * 6) / 7 - 8;

            int starty = offset + 28;

            g.setColor(16775065);
            g.drawString(VnNN.t("Nh\u1eadn \u0111\u01b0\u1ee3c"), Defaults.CANVAS_WW - rectW, starty + 2, 20);

            for (int i = 0; i < size; i++) {
                int x, y, countX;
                // A single result is centred. More results go into two columns with m = ceil(size
                // / 2) in the left one: size 5 gives m 3, so items 0..2 fill left rows 1..3 and
                // items 3..4 fill right rows 1..2.
                if (size == 1) {
                    x = (Defaults.CANVAS_W - Defaults.sf.stringWidth(mingGeStr[fetchInfos[i][0]] + VnNN.t(" M\u1ea3nh*1"))) >> 1;
                    countX = x + Defaults.sf.stringWidth(mingGeStr[fetchInfos[i][0]]);
                    y = (xingpanY - imgGuanXing.getHeight() - 4 - 32) / 2 + 4 + 32;
                } else {
                    // 分两列显示获得的碎片
                    int m = (size % 2) + (size / 2);
                    if (i < m) {
                        x = ((Defaults.CANVAS_W - (Defaults.sf.stringWidth(mingGeStr[fetchInfos[i][0]] + VnNN.t(" M\u1ea3nh*1")) << 1)) / 3 + 10 + (rectW << 1));
                        y = (Defaults.sfh + offset) * (i + 1) + starty;
                    } else {
                        x = (((Defaults.CANVAS_W - (Defaults.sf.stringWidth(mingGeStr[fetchInfos[i][0]] + VnNN.t(" M\u1ea3nh*1")) << 1)) / 3) << 1)
                                + Defaults.sf.stringWidth(mingGeStr[fetchInfos[i][0]] + VnNN.t(" M\u1ea3nh*1")) - 7 - (rectW << 1);
                        y = (i - m + 1) * (Defaults.sfh + offset) + starty;
                    }
                    countX = x + Defaults.sf.stringWidth(mingGeStr[fetchInfos[i][0]]);
                }

                g.setColor(qualityColor[fetchInfos[i][1]]);
                g.drawString(mingGeStr[fetchInfos[i][0]], x, y, 20);

                g.setColor(rtColor);
                g.drawString(VnNN.t("M\u1ea3nh*") + fetchInfos[i][2], countX, y, 20);
            }
        }
        // The two timers sit at equal thirds: the gap is (360 - 2W) / 3, where W is the width of
        // "00:00:00".
        int time_width_x = (360 - (Defaults.sf.stringWidth("00:00:00") << 1)) / 3;
        // Each frame adds its duration, and a full period removes one tick while keeping the
        // overshoot. For example, timeCount 950 plus a 120 ms frame gives 1070, which becomes one
        // tick with 70 carried over.
        if (jjtime > 0) {
            timeCount += GameScreen.lastFrameTimeTaken;
            if (timeCount >= jjtimeRate) {
                int ms_shift = timeCount - jjtimeRate;
                jjtime--;
                timeCount = ms_shift;
                jjtimeLock = false;
            }
        }
        String timeCountDown = Util.getTimeCountDown(jjtime);
        // The selected button's timer is drawn green and the other gray. The second timer below
        // swaps the colours.
        if (type == 0) {
            focusColor = ClientPalette.GREEN_LIGHT;
        } else {
            focusColor = ClientPalette.GRAY;
        }
        g.setColor(focusColor);
        if (jjtime > 0) {
            g.drawString(timeCountDown, Defaults.DIALOG_LEFTX + time_width_x, xingpanY + this.imgGuanXing.getHeight() + 6, 20);
        }

        if (jjtimeR > 0) {
            timeCountR += GameScreen.lastFrameTimeTaken;
            if (timeCountR >= jjtimeRateR) {
                int ms_shift = timeCountR - jjtimeRateR;
                jjtimeR--;
                timeCountR = ms_shift;
                jjtimeLockR = false;
            }
        }

        timeCountDown = Util.getTimeCountDown(jjtimeR);
        if (type == 0) {
            noFocusColor = ClientPalette.GRAY;
        } else {
            noFocusColor = ClientPalette.GREEN_LIGHT;
        }
        g.setColor(noFocusColor);
        if (jjtimeR > 0) {
            g.setColor(noFocusColor);
            g.drawString(timeCountDown, Defaults.DIALOG_LEFTX + (time_width_x << 1) + Defaults.sf.stringWidth("00:00:00"), xingpanY + imgGuanXing.getHeight() + 6, 20);
        }

        g.setColor(16775065);
        // (32 - font height) / 2 + 232 centres the note vertically in the 32-pixel band starting
        // at y 232.
        g.drawString(VnNN.t("\"Quan tinh 10 l\u1ea7n\" c\u00f3 x\u00e1c su\u1ea5t l\u1edbn nh\u1eadn m\u1ea3nh ph\u1ea9m ch\u1ea5t cao!"), centerView(VnNN.t("\"Quan tinh 10 l\u1ea7n\" c\u00f3 x\u00e1c su\u1ea5t l\u1edbn nh\u1eadn m\u1ea3nh ph\u1ea9m ch\u1ea5t cao!")), (32 - Defaults.sfh) / 2
                + 232, 20);
    }

    /**
     * Creates the instance lazily. After release() nulls it, the next call builds a new one and
     * reloads the field images.
     */
    public static MingGe getInstance() {
        if (mingge == null) {
            mingge = new MingGe();
        }

        return mingge;
    }

    /**
     * Puts focus state on the first button: state0 BTN_0, state1 BTN_1.
     */
    private void initXingPan() {
        build_GUANXING_state0 = BUILD_GUANXING_BTN_0;
        build_GUANXING_state1 = BUILD_GUANXING_BTN_1;
    }

    /**
     * Turns a pointer release on the ring screen into focus changes and a key code. A second tap
     * on the already focused cell or slot gives -5 (fire), and -1000 means no key. It does nothing
     * while an overlay is open.
     */
    private int pointerOnBuildMingPan() {

        int j4 = qualityName.length;
        int keyCode = -1000;

        int i14 = boxX[1] + mingpanX + blockWH, w3 = (360 - ((boxX[1] + mingpanX + blockWH) - Defaults.DIALOG_LEFTX)) / j4, h2 = Defaults.sfh;

        // -1 in either release coordinate means no pending tap. Each hit resets both coordinates,
        // so later loops in the same call cannot match again.
        if ((PointerUtil.releaseX != -1 && PointerUtil.releaseY != -1)) {
            if (!(dialog == DIALOG_MINGGE_ATTRIBUTE || dialog == DIALOG_MINGGONG_STRENGTHEN)) {

                if (goodsIcon[this.selectQualityNameIndex] != null) {
                    if (goodsIcon[this.selectQualityNameIndex].length != 0) {

                        int x, y;
                        // Only cells that hold items are tested; taps on empty grid cells are
                        // ignored.
                        for (byte i = 0; i < goodsIcon[this.selectQualityNameIndex].length; i++) {
                            int mingpanX = (w3 * 4 - blockWH * 6) / 7;
                            int mingpanY = (200 - h2 - blockWH * 5) / 6;

                            x = (i % countOneLine1) * (blockWH + mingpanX) + i14 + mingpanX;
                            y = 32 + h2 + 8 + ((i - startIndex) / countOneLine1) * (blockWH + mingpanY) + mingpanY;

                            x = (i % countOneLine1) * (blockWH + mingpanX) + i14 + mingpanX;
                            y = 32 + h2 + 8 + ((i - startIndex) / countOneLine1) * (blockWH + mingpanY) + mingpanY;
                            if (bInRect(PointerUtil.releaseX, PointerUtil.releaseY, x, y, blockWH, blockWH)) {
                                focusBox = MingGeActivate;
                                keyCode = (i == this.index) ? -5 : -1000;
                                this.index = i;
                                PointerUtil.releaseX = -1;
                                PointerUtil.releaseY = -1;
                                break;
                            }
                        }
                    }
                }
                // A tab tap selects that tab, sets index to the tab number and empties the target
                // slots.
                for (int i = 0; i < j4; i++) {
                    if (bInRect(PointerUtil.releaseX, PointerUtil.releaseY, i14 + i * w3, 32, w3, h2)) {
                        focusBox = PinZhiActivate;
                        this.selectQualityNameIndex = (byte) i;
                        index = i;
                        this.clearNitiangaimingGrids();
                        PointerUtil.releaseX = -1;
                        PointerUtil.releaseY = -1;
                        break;
                    }
                }

                // A slot tap focuses the ring and returns at once. A tap on the slot already
                // selected returns -5.
                for (byte i = 0; i < 8; i++) {
                    int mingGongX = boxX[i];
                    int mingGongY = boxY[i];
                    if (bInRect(PointerUtil.releaseX, PointerUtil.releaseY, mingGongX, mingGongY, w3, h2)) {
                        focusBox = MingGongActivate;
                        keyCode = ((i + 1) == this.MingGongIndex) ? -5 : keyCode;
                        this.MingGongIndex = (byte) (i + 1);
                        PointerUtil.releaseX = -1;
                        PointerUtil.releaseY = -1;
                        return keyCode;
                    }
                }

            }
        }
        return keyCode;
    }

    /**
     * A tap on the focused button sets type and fires (-5). A tap on the other button only moves
     * the focus state, so it fires on its second tap.
     */
    private int pointerOnBuildXingPan() {
        int keyCode = -1000;
        if (PointerUtil.isPointerOnButton(1)) {
            if (build_GUANXING_state0 == BUILD_GUANXING_BTN_0) {
                type = 0;
                keyCode = -5;
            } else {
                build_GUANXING_state0 = BUILD_GUANXING_BTN_0;
                build_GUANXING_state1 = BUILD_GUANXING_BTN_1;
            }
        } else if (PointerUtil.isPointerOnButton(2)) {
            if (build_GUANXING_state1 == BUILD_GUANXING_BTN_0) {
                type = 1;
                keyCode = -5;
            } else {
                build_GUANXING_state1 = BUILD_GUANXING_BTN_0;
                build_GUANXING_state0 = BUILD_GUANXING_BTN_1;
            }
        }

        return keyCode;
    }

    /**
     * Reply to a draw (739). The first byte says whether it happened. On 0 come isConfirm and a
     * message, and a confirm request raises an alert that resends 739. Otherwise come size rows of
     * three bytes, the new cooldown for the button used, the remaining count and, for button 0
     * only, a new description. This read order must match the server.
     */
    private void processGuanXingMessage() {
        this.setLoadingState(GameWorld.LOADINGBACK);
        this.GuanXingState = readBuffer.getByte();// 是否能够完成一次关星
        if (GuanXingState == 0) {
            this.isConfirm = readBuffer.getByte();
            msg = readBuffer.getString();
            if (this.isConfirm == 0) {
                this.addMsg(msg);
            } else {
                this.addAlert(msg, 739);
            }
        } else {
            size = readBuffer.getByte();
            fetchInfos = new byte[size][3];
            for (int i = 0; i < size; i++) {
                this.fetchInfos[i][0] = readBuffer.getByte();
                this.fetchInfos[i][1] = readBuffer.getByte();
                this.fetchInfos[i][2] = readBuffer.getByte();
            }
            if (type == 0) {
                jjtime = readBuffer.getInt();
            } else {
                jjtimeR = readBuffer.getInt();
            }

            this.leftTimes = readBuffer.getByte();
            if (type == 0) {
                guanXingDesc[0] = readBuffer.getString();
            }
        }
    }

    /**
     * Opening data for the draw screen (738): both cooldowns, the count and the two descriptions.
     * It then switches to that screen with the result list hidden.
     */
    private void processXingPanMessage() {

        this.setLoadingState(GameWorld.LOADINGBACK);
        jjtime = readBuffer.getInt();
        jjtimeR = readBuffer.getInt();
        leftTimes = readBuffer.getByte();
        // The description array is reused when it already has two entries.
        if (guanXingDesc == null || guanXingDesc.length != 2) {// 两种关星方式各有一条描述
            guanXingDesc = new String[2];
        }
        guanXingDesc[0] = readBuffer.getString();
        guanXingDesc[1] = readBuffer.getString();

        isConfirm = 0;
        GuanXingState = -1;
        changeState(STATE_BUILD_XINGPAN);

    }

    /**
     * Draw request: isConfirm then type, one byte each.
     */
    private void sendGuanXingMessage() {

        this.setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(this.isConfirm);
        sendBuffer.putByte(type);
        this.network.SendData(739, sendBuffer.toBuffer());

    }

    /**
     * Submits the filled target slots as count, quality, then one item index per filled slot. The
     * same index appears once per unit, so slots [3, -1, 7, 3, ...] send 3, q, 3, 7, 3. With no
     * slot filled it only shows a message and sends nothing.
     */
    private void sendNiTianGaiMingMessage() {
        byte count = 0;
        for (byte i = 0; i < this.nitiangaimingGrids.length; i++) {
            if (nitiangaimingGrids[i] != -1) {
                count++;
            }
        }
        if (count == 0) {
            this.addMsg(VnNN.t("Xin ch\u1ecdn m\u1ec7nh c\u00e1ch r\u1ed3i ngh\u1ecbch thi\u00ean c\u1ea3i m\u1ec7nh"));
        } else {
            this.setLoadingState(GameWorld.ONLOADING);
            sendBuffer.clearSend();
            sendBuffer.putByte(count);
            sendBuffer.putByte((byte) selectQualityNameIndex);
            for (byte i = 0; i < this.nitiangaimingGrids.length; ++i) {
                byte g_id = nitiangaimingGrids[i];
                if (g_id != -1) {
                    sendBuffer.putByte(g_id);
                }
            }
            this.network.SendData(743, sendBuffer.toBuffer());
        }

    }

    /**
     * Request for the draw screen's data, sent with an empty body.
     */
    private void sendXingPanMessage() {
        this.setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        this.network.SendData(738, sendBuffer.toBuffer());
    }

    /**
     * Left x that centres text on the full canvas: (CANVAS_W - text width) / 2, so 60-pixel text
     * on a 360 canvas starts at 150.
     */
    public int centerView(String text){
        return (Defaults.CANVAS_W - Defaults.sf.stringWidth(text)) >> 1;
    }

    /**
     * Entering the nitiangaiming screen puts focus on the tabs. Other states keep the current
     * focusBox.
     */
    public void changeState(byte state) {
        this.state = state;
        if (this.state == MingGe.STATE_BUILD_NITIANGAIMING) {
            focusBox = PinZhiActivate;
        }
    }

    @Override
    public void draw(Graphics g, short screen) {

        switch (this.state) {
            case MingGe.STATE_BUILD_MINGPAN:
                drawMingPan(g);
                break;

            case MingGe.STATE_BUILD_XINGPAN:
                drawXingPan(g);
                break;

            case MingGe.STATE_BUILD_NITIANGAIMING:
                drawNITIANGAIMING(g);
                break;

            default:
                break;
        }
    }

    /**
     * Detail overlay. On the ring it shows an empty slot's help text or the inlaid item, its
     * bindings and a scrolling attribute list. On the grid it shows the focused item, or just help
     * text for a fragment. The grid branch needs index within the selected list, which every path
     * that opens it checks.
     */
    public void drawMingGeAttribute(Graphics g) {
        UtilGraphics.paintFloatingDailog("", g);
        // startY is 5 + 32 + font height + 3, so 56 with a 16-pixel font.
        int startY = left_x + 32 + (Defaults.sfh) + 3;
        String tips = VnNN.t("M\u1ea3nh t\u1ef1 \u0111\u1ed9ng h\u1ee3p th\u00e0nh, kh\u1ea3m M\u1ec7nh cung k\u00edch ho\u1ea1t thu\u1ed9c t\u00ednh");
        centerView(tips);
        if (focusBox == MingGongActivate) {
            if (inlayId[MingGongIndex - 1] == -1) {
                UIPainter.getInstance().drawPanel((byte) 11, Defaults.DIALOG_LEFTX, 4, 360, 28);
                UtilGraphics.drawString(VnNN.t("Chi ti\u1ebft M\u1ec7nh cung"), Defaults.DIALOG_LEFTX + 180, 7, Defaults.TOP_HCENTER, -1, ClientPalette.FBTopFontColor, g);
                // drawStringCutLine returns the number of lines it used, and each call adds that
                // count to place the next text below.
                int lineCount = UtilGraphics.drawStringCutLine(VnNN.t("M\u1ec7nh cung n\u00e0y ch\u01b0a kh\u1ea3m m\u1ec7nh c\u00e1ch n\u00e0o"), Defaults.DIALOG_LEFTX + 15, startY + 7, 360 - Defaults.sfh * 2, ClientPalette.WHITE, g);
                lineCount += UtilGraphics.drawStringCutLine(VnNN.t("Xin kh\u1ea3m m\u1ec7nh c\u00e1ch k\u00edch ho\u1ea1t thu\u1ed9c t\u00ednh t\u01b0\u01a1ng \u1ee9ng"), Defaults.DIALOG_LEFTX + 15, startY + 7 + Defaults.sfh * lineCount,
                        360 - Defaults.sfh * 2, ClientPalette.WHITE, g);
                lineCount = UtilGraphics.drawStringCutLine(VnNN.t("C\u01b0\u1eddng ho\u00e1 M\u1ec7nh cung ho\u1eb7c kh\u1ea3m m\u1ec7nh c\u00e1ch ph\u1ea9m ch\u1ea5t cao c\u00f3 th\u1ec3 nh\u1eadn gia t\u0103ng thu\u1ed9c t\u00ednh"), Defaults.DIALOG_LEFTX + 15, startY + 7 + Defaults.sfh
                        * lineCount, 360 - Defaults.sfh * 2, ClientPalette.WHITE, g)
                        + lineCount;

                g.setColor(ClientPalette.ORANGE);
                g.drawString(VnNN.t("C\u1ea5p M\u1ec7nh cung t\u1ea7ng n\u00e0y: "), Defaults.DIALOG_LEFTX + 15, startY + 7 + Defaults.sfh * (lineCount - 3 + 4), 20);
                g.setColor(ClientPalette.GREEN_LIGHT);
                g.drawString((int) level[MingGongIndex - 1] + VnNN.t(" t\u1ea7ng"), Defaults.DIALOG_LEFTX + 15 + Defaults.sf.stringWidth(VnNN.t("C\u1ea5p M\u1ec7nh cung t\u1ea7ng n\u00e0y: ")), startY + 7 + Defaults.sfh
                        * (lineCount - 3 + 4), 20);
                return;
            }

            UIPainter.getInstance().drawPanel((byte) 11, Defaults.DIALOG_LEFTX, 4, 360, 28);
            UtilGraphics.drawString(VnNN.t("Chi ti\u1ebft m\u1ec7nh b\u00e0n"), Defaults.DIALOG_LEFTX + 180, 7, Defaults.TOP_HCENTER, -1, ClientPalette.FBTopFontColor, g);
            UtilGraphics.drawAlphaRegion(0, g, this.goodsIconImage, left_x1, 32, (inlayId[MingGongIndex - 1] % 14) * 24, 0, 24, 24, 0);
            g.setColor(qualityColor[inlayQuality[MingGongIndex - 1]]);
            g.drawString(mingGeStr[inlayId[MingGongIndex - 1]] + VnNN.t("M\u1ec7nh c\u00e1ch") + "(" + qualityName[inlayQuality[MingGongIndex - 1]] + ")", left_x1 + 4 + 16, 32, 20);

        } else {
            if (goodsIcon[this.selectQualityNameIndex][index][1] == 0) {
                UIPainter.getInstance().drawPanel((byte) 11, Defaults.DIALOG_LEFTX, 4, 360, 28);
                UtilGraphics.drawString(VnNN.t("Chi ti\u1ebft m\u1ec7nh c\u00e1ch"), Defaults.DIALOG_LEFTX + 180, 7, Defaults.TOP_HCENTER, -1, ClientPalette.FBTopFontColor, g);
            } else {
                UIPainter.getInstance().drawPanel((byte) 11, Defaults.DIALOG_LEFTX, 4, 360, 28);
                UtilGraphics.drawString(VnNN.t("Chi ti\u1ebft m\u1ea3nh m\u1ec7nh c\u00e1ch"), Defaults.DIALOG_LEFTX + 180, 7, Defaults.TOP_HCENTER, -1, ClientPalette.FBTopFontColor, g);
            }
            byte icon = goodsIcon[this.selectQualityNameIndex][index][0];
            UtilGraphics.drawAlphaRegion(0, g, this.goodsIconImage, left_x1, 32, (icon % 14) * 24, 0, 24, 24, 0);
            g.setColor(qualityColor[selectQualityNameIndex]);
            if (goodsIcon[this.selectQualityNameIndex][index][1] == 0) {
                g.drawString(mingGeStr[goodsIcon[this.selectQualityNameIndex][index][0]] + VnNN.t("M\u1ec7nh c\u00e1ch") + "(" + qualityName[selectQualityNameIndex] + ")", left_x1 + 16 + 4, left_x + 32 + 1, 20);
            } else {
                g.drawString(mingGeStr[goodsIcon[this.selectQualityNameIndex][index][0]] + VnNN.t("M\u1ea3nh m\u1ec7nh c\u00e1ch") + "(" + qualityName[selectQualityNameIndex] + ")", left_x1 + 16 + 4, left_x + 32 + 1, 20);
            }
            // Fragments show only two help texts and return before the bindings and attribute
            // list.
            if (goodsIcon[this.selectQualityNameIndex][index][1] != 0) {
                UIPainter.getInstance().drawPanel((byte) 11, Defaults.DIALOG_LEFTX, 4, 360, 28);
                UtilGraphics.drawString(VnNN.t("Chi ti\u1ebft m\u1ea3nh m\u1ec7nh c\u00e1ch"), Defaults.DIALOG_LEFTX + 180, 7, Defaults.TOP_HCENTER, -1, ClientPalette.FBTopFontColor, g);
                int lineCount = UtilGraphics.drawStringCutLine(VnNN.t("Quan tinh ho\u1eb7c ngh\u1ecbch thi\u00ean c\u1ea3i m\u1ec7nh nh\u1eadn m\u1ea3nh m\u1ec7nh c\u00e1ch ng\u1eabu nhi\u00ean"), Defaults.DIALOG_LEFTX + 15, startY + 7 + Defaults.sfh * 1, 360
                        - Defaults.sfh * 2, ClientPalette.WHITE, g);
                UtilGraphics.drawStringCutLine(VnNN.t("T\u00edch lu\u1ef9 \u0111\u1ea1t s\u1ed1 l\u01b0\u1ee3ng s\u1ebd t\u1ef1 \u0111\u1ed9ng h\u1ee3p th\u00e0nh m\u1ec7nh c\u00e1ch ho\u00e0n ch\u1ec9nh"), Defaults.DIALOG_LEFTX + 15, (lineCount + 1) * Defaults.sfh + startY + 7,
                        360 - Defaults.sfh * 2, ClientPalette.WHITE, g);
                return;
            } else {
                UIPainter.getInstance().drawPanel((byte) 11, Defaults.DIALOG_LEFTX, 4, 360, 28);
                UtilGraphics.drawString(VnNN.t("Chi ti\u1ebft m\u1ec7nh c\u00e1ch"), Defaults.DIALOG_LEFTX + 180, 7, Defaults.TOP_HCENTER, -1, ClientPalette.FBTopFontColor, g);
            }
        }

        int tipsLines = UtilGraphics.drawStringCutLine(tips, Defaults.DIALOG_LEFTX + 15, goodsIconImage.getHeight() + 32, 360 - Defaults.sfh * 2, ClientPalette.WHITE, g);
        // y_offset is the lines used by both texts minus 2, and it shifts the binding and
        // attribute rows down.
        int y_offset = UtilGraphics.drawStringCutLine(VnNN.t("Ngh\u1ecbch thi\u00ean c\u1ea3i m\u1ec7nh c\u00f3 th\u1ec3 th\u0103ng m\u1ec7nh c\u00e1ch l\u00ean m\u1ea3nh ph\u1ea9m ch\u1ea5t cao"), Defaults.DIALOG_LEFTX + 15, goodsIconImage.getHeight() + 32
                + Defaults.sfh * tipsLines, 360 - Defaults.sfh * 2, ClientPalette.WHITE, g)
                + tipsLines - 2;
        g.setColor(ClientPalette.ORANGE);
        g.drawString(VnNN.t("R\u00e0ng bu\u1ed9c:"), left_x1, goodsIconImage.getHeight() + 32 + Defaults.sfh * (y_offset + 2), 20);
        g.setColor(ClientPalette.WHITE);
        // Bindings appear only when the 745 reply named at least one item. Names are coloured by
        // the slot's quality on the ring, or by the tab on the grid.
        if (activators != null && activators.length != 0) {
            g.setColor(ClientPalette.WHITE);
            g.drawString(VnNN.t(" v\u00e0 "), left_x1
                    + Defaults.sf.stringWidth(VnNN.t("R\u00e0ng bu\u1ed9c")), goodsIconImage.getHeight() + 32 + Defaults.sfh * (y_offset + 2), 20);
            if (this.focusBox == MingGongActivate) {
                g.setColor(this.qualityColor[this.inlayQuality[MingGongIndex - 1]]);
            } else if (this.focusBox == MingGeActivate) {
                g.setColor(this.qualityColor[this.selectQualityNameIndex]);
            }
            String tmp1 = null;
            if (this.focusBox == MingGongActivate) {
                tmp1 = mingGeStr[activators[0]] + "(" + qualityName[this.inlayQuality[this.MingGongIndex - 1]] + ")";
            } else {
                tmp1 = mingGeStr[activators[0]] + "(" + qualityName[this.selectQualityNameIndex] + ")";
            }
            g
                    .drawString(tmp1, left_x1
                            + Defaults.sf.stringWidth(VnNN.t("R\u00e0ng bu\u1ed9c")) + Defaults.sf.stringWidth(VnNN.t(" v\u00e0 ")) + 1
                            + Defaults.sf.stringWidth(VnNN.t(" v\u00e0 ")) + 1, goodsIconImage.getHeight() + 32 + Defaults.sfh * (y_offset + 2), 20);
            int end = left_x1 + Defaults.sf.stringWidth(VnNN.t("R\u00e0ng bu\u1ed9c")) + Defaults.sf.stringWidth(VnNN.t(" v\u00e0 ")) + 1
                    + Defaults.sf.stringWidth(VnNN.t(" v\u00e0 ")) + 1 + Defaults.sf.stringWidth((VnNN.t(" v\u00e0 ") + tmp1));
            // A second binding name is added after the first only when there are exactly two.
            if (activators.length == 2) {
                g.setColor(ClientPalette.WHITE);
                g.drawString(VnNN.t(" ho\u1eb7c "), end, goodsIconImage.getHeight() + 32 + Defaults.sfh * (y_offset + 2), 20);
                int end1 = end + Defaults.sf.stringWidth(VnNN.t(" ho\u1eb7c "));

                if (this.focusBox == MingGongActivate) {
                    g.setColor(this.qualityColor[this.inlayQuality[this.MingGongIndex - 1]]);
                } else if (this.focusBox == MingGeActivate) {
                    g.setColor(this.qualityColor[this.selectQualityNameIndex]);
                }
                g.drawString(mingGeStr[activators[1]] + "(" + qualityName[this.focusBox == MingGongActivate ? inlayQuality[MingGongIndex - 1] : this.selectQualityNameIndex] + ")", end1 + 1, goodsIconImage.getHeight() + 32 + Defaults.sfh * (y_offset + 2), 20);

            }
            g.setColor(ClientPalette.WHITE);
            g.drawString(VnNN.t("\u0110\u1ed3ng th\u1eddi kh\u1ea3m, thu\u1ed9c t\u00ednh t\u0103ng 10%"), left_x1 + Defaults.sf.stringWidth(VnNN.t("R\u00e0ng bu\u1ed9c")), goodsIconImage.getHeight() + 32 + Defaults.sfh * (y_offset + 3), 20);
        }

        if (focusBox == MingGongActivate && inlayId[MingGongIndex - 1] != -1) {
            // Array from the 745 reply: entries 0 and 1 are headers and 2 onward are attributes.
            // The loop runs until contextIndex reaches the array length.
            int lastContextIndex = (minggeUpgradeContexts.length) - 2;
            qualityLineNum = (byte) ((lastContextIndex + 1) / 2);
            // Rows per page: (startY + 33 + font height) / font height. With a 16-pixel font, (56
            // + 33 + 16) / 16 = 6.
            int quantityPerPage = (startY + 21 + Defaults.sfh * 4 - Defaults.sfh * 3 + 12) / Defaults.sfh;
            // Key handlers move indexGunDongTiao freely, and it is wrapped into range here before
            // use.
            if (indexGunDongTiao > countLineNum - 1) {
                indexGunDongTiao = 0;
            }
            if (indexGunDongTiao < 0) {
                indexGunDongTiao = (byte) (countLineNum - 1);
            }
            // 前两行各占一行，其余每行显示两条属性
            int line = 0;
            // Rows 0..2 map straight to array entries, and row r above 2 maps to 2r - 2 because
            // each row from 2 on holds a pair: row 3 starts at entry 4 and row 4 at entry 6.
            int contextIndex = (indexGunDongTiao > 2) ? indexGunDongTiao + (indexGunDongTiao - 2) : indexGunDongTiao;
            for (; contextIndex < lastContextIndex + 2 && line < quantityPerPage; line++, contextIndex++) {
                if (contextIndex < 2) {
                    attributeX = left_x1;
                    attributeY = startY + 21 + Defaults.sfh * (line + 3 + y_offset);
                    g.setColor(ClientPalette.ORANGE);
                    g.drawString(minggeUpgradeContexts[contextIndex].substring(0, minggeUpgradeContexts[contextIndex].indexOf(VnNN.t(": ")) + 1), attributeX, attributeY, 20);
                    g.setColor(ClientPalette.GREEN_LIGHT);
                    g.drawString(minggeUpgradeContexts[contextIndex].substring(minggeUpgradeContexts[contextIndex].indexOf(VnNN.t(": ")) + 1),
                            attributeX + Defaults.sf.stringWidth(minggeUpgradeContexts[contextIndex].substring(0, minggeUpgradeContexts[contextIndex].indexOf(VnNN.t(": ")) + 1)), attributeY, 20);
                } else {
                    g.setColor(ClientPalette.GREEN_LIGHT);
                    int dlt = (360 - (Defaults.sfh * (7 * 2))) / 3;
                    attributeX = dlt + Defaults.DIALOG_LEFTX;
                    attributeY = startY + 21 + Defaults.sfh * (line + 3 + y_offset);
                    g.drawString(minggeUpgradeContexts[contextIndex], attributeX, attributeY, 20);
                    if (contextIndex + 1 < lastContextIndex + 2) {
                        contextIndex++;
                        attributeX = dlt * 2 + Defaults.DIALOG_LEFTX + Defaults.sfh * 7;
                        g.drawString(minggeUpgradeContexts[contextIndex], attributeX, attributeY, 20);
                    }
                }
            }
            // countLineNum is set after drawing, so the wrap above uses the value from the
            // previous frame.
            countLineNum = (byte) (((lastContextIndex + 1) / 2) + 1);
            UtilGraphics.drawScrolBar(countLineNum, 0, indexGunDongTiao, Defaults.DIALOG_LEFTX + 360 - 20, 36, 196, g);
        }

    }

    /**
     * Name label in a framed box; the text is inset 1 pixel right and 2 down.
     */
    public void drawName(String name, int x, int y, int w, int h, int color, Graphics g) {
        UtilGraphics.paintFaceBox(x, y, w, h, 3691870, g);
        UtilGraphics.drawString(name, x + 1, y + 2, Defaults.TOP_LEFT, -1, color, g);
    }

    @Override
    public boolean function(short function) {
        return false;
    }

    /**
     * Loads the draw-screen images, places the buttons and computes the ring slot positions.
     * Screen 204 also resets the draw buttons' focus.
     */
    @Override
    public void init(short screen) {

        this.imgbg = Util.createImage("/xingyun.png");
        this.imgGuanXing = Util.createImage("/guanxing.png");
        this.imgGuanXingShiCi = Util.createImage("/guanxingshici.png");
        // Buttons end 20 pixels above y 232, where the note line of the draw screen begins.
        this.xingpanY = 232 - imgGuanXingShiCi.getHeight() - 20;

        ButtonX = (360 - (2 * imgGuanXing.getWidth())) / 3;
        circleX = Defaults.DIALOG_LEFTX + minggongbackground.getWidth() / 2 - 6;
        circleY = imgbg.getHeight() / 2 + 32;
        boxX = new int[8];

        // Ring layout with a gap of 4 and blocks of 28. The left column is 4 in, the next column
        // 36, then a double gap to 72, then 104. The slots pair up so the eight positions form a
        // ring, as listed at boxX and boxY.
        boxX[6] = mingpanX + Defaults.DIALOG_LEFTX;
        boxX[7] = (mingpanX + Defaults.DIALOG_LEFTX + (mingpanX + blockWH));
        boxX[0] = boxX[7] + (2 * mingpanX + blockWH);
        boxX[1] = (boxX[0] + blockWH + mingpanX);
        boxX[5] = boxX[6];
        boxX[4] = boxX[7];
        boxX[3] = boxX[0];
        boxX[2] = boxX[1];

        this.box_Y = ((cutLine * 3 - Defaults.sfh + 2 >> 1) - (30 << 1)) / 3 + 3;

        boxY = new int[8];
        boxY[6] = 100 - mingpanX - blockWH + 32;
        boxY[1] = boxY[6];
        boxY[7] = boxY[1] - mingpanX - blockWH;
        boxY[0] = boxY[7];
        boxY[5] = 100 + 32 + mingpanX;
        boxY[2] = boxY[5];
        boxY[4] = boxY[5] + blockWH + mingpanX;
        boxY[3] = boxY[4];

        switch (screen) {
            case 204:
                this.initXingPan();
                break;
            default:
                break;
        }
    }

    /**
     * The per-state handler runs first, then -7 is handled here as close or back. An overlay
     * therefore closes before the screen is left.
     */
    @Override
    public void keyProcess(int key, short screen) {
        switch (this.state) {
            case MingGe.STATE_BUILD_XINGPAN:
                KeyProcessXingPan(key);
                break;

            case MingGe.STATE_BUILD_MINGPAN:
                KeyProcessMingPan(key);
                // On the ring screen -7 closes the menu if it is shown and leaves the screen
                // otherwise. With focus elsewhere it returns focus to the ring, and with an
                // overlay open it closes the overlay.
                if (key == -7) {
                    if (dialog == 0) {
                        if (focusBox == MingGongActivate) {
                            if (showMingGongMenu) {
                                showMingGongMenu = false;
                            } else {

                                back2Pre();
                            }
                        } else {
                            this.focusBox = MingGongActivate;
                        }
                    } else {
                        // Leaving the upgrade overlay drops its text so a later detail request
                        // rebuilds the array in the 745 layout.
                        if (dialog == DIALOG_MINGGONG_STRENGTHEN) {
                            minggeUpgradeContexts = null;
                        }
                        this.dialog = 0;
                    }
                    // The scroll row resets on every -7, so overlays reopen at the top.
                    this.indexGunDongTiao = 0;
                }
                break;

            case MingGe.STATE_BUILD_NITIANGAIMING:
                KeyProcessNiTianGaiMing(key);
                // On the nitiangaiming screen -7 closes the detail overlay or leaves.
                // KeyProcessNiTianGaiMing has already returned the target-slot items by then.
                if (key == -7) {
                    if (dialog == DIALOG_MINGGE_ATTRIBUTE) {
                        dialog = 0;
                    } else {
                        this.back2Pre();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Routes a tap to the visible menu or to the current state's handler and returns a key code,
     * with -1000 meaning none.
     */
    public int pointer() {
        int keyCode = -1000;
        if (treeMenu != null && treeMenu.isVisable) {
            keyCode = treeMenu.pointer();
        } else {
            switch (this.state) {
                case MingGe.STATE_BUILD_XINGPAN:
                    keyCode = this.pointerOnBuildXingPan();
                    break;

                case MingGe.STATE_BUILD_MINGPAN:
                    keyCode = this.pointerOnBuildMingPan();
                    break;

                case MingGe.STATE_BUILD_NITIANGAIMING:
                    keyCode = pointerOnBuildNiTianGaiMing();
                    break;

                default:
                    break;
            }
        }
        return keyCode;
    }

    /**
     * Tap handler for the nitiangaiming screen. Grid cells, tabs and target slots move focus, and
     * a second tap on the focused grid cell or slot returns -5. The submit button returns -6, and
     * the detail button returns 48, which takes precedence.
     */
    public int pointerOnBuildNiTianGaiMing() {

        int j4 = qualityName.length;
        int keyCode = -1000;
        int i14 = Defaults.DIALOG_LEFTX, w3 = 360 / j4, h2 = Defaults.sfh;

        if ((PointerUtil.releaseX != -1 && PointerUtil.releaseY != -1)) {
            int dlt = (200 - 32 - blockWH * 6) / 7;
            int dlt1 = (360 - blockWH * 10) / 11;
            if (dialog != DIALOG_MINGGE_ATTRIBUTE) {
                if (goodsIcon[this.selectQualityNameIndex] != null) {
                    if (goodsIcon[this.selectQualityNameIndex].length != 0) {
                        int x, y;
                        for (byte i = 0; i < goodsIcon[this.selectQualityNameIndex].length; i++) {
                            x = (i % countOneLine) * (blockWH + dlt1) + dlt1 + Defaults.DIALOG_LEFTX;
                            y = dlt + 32 + 4 + 32 + ((i - startIndex) / countOneLine) * (blockWH + dlt) + Defaults.sfh;

                            if (bInRect(PointerUtil.releaseX, PointerUtil.releaseY, x, y, blockWH, blockWH)) {
                                focusBox = MingGeActivate;
                                keyCode = (i == this.index) ? -5 : -1000;
                                this.index = i;
                                PointerUtil.releaseX = -1;
                                PointerUtil.releaseY = -1;
                                break;
                            }
                        }
                    }
                }

                for (int i = 0; i < j4; i++) {
                    if (bInRect(PointerUtil.releaseX, PointerUtil.releaseY, i14 + i * w3, 32, w3, h2)) {
                        // The slots are cleared before the tab changes so the units go back to the
                        // list they came from.
                        focusBox = PinZhiActivate;

                        index = i;
                        this.clearNitiangaimingGrids();
                        this.selectQualityNameIndex = (byte) i;
                        PointerUtil.releaseX = -1;
                        PointerUtil.releaseY = -1;
                        break;
                    }

                }

                for (int i = 0; i < 8; i++) {
                    int gridY = (dlt << 2) + 32 + 4 + 32 + ((20 - startIndex) / countOneLine) * (blockWH + dlt) + Defaults.sfh + blockWH * 2;
                    int gridX = (Defaults.CANVAS_W - blockWH * 8 - dlt1 * 7 >> 1) + (i % countOneLine) * (blockWH + dlt1);
                    if (bInRect(PointerUtil.releaseX, PointerUtil.releaseY, gridX, gridY, blockWH, blockWH)) {
                        focusBox = 2;
                        keyCode = (i == this.index) ? -5 : keyCode;
                        this.index = i;
                        PointerUtil.releaseX = -1;
                        PointerUtil.releaseY = -1;
                        break;
                    }

                }
                // This is the rectangle drawNITIANGAIMING uses for the submit button.
                if (bInRect(PointerUtil.releaseX, PointerUtil.releaseY, Defaults.CANVAS_WW - 30, 234, 60, Defaults.sfh)) {
                    keyCode = -6;
                }
                if (bInRect(PointerUtil.releaseX, PointerUtil.releaseY, Defaults.DIALOG_LEFTX + 360 - 10 - 60, 234, 60, Defaults.sfh)) {
                    return 48;
                }
                return keyCode;
            }
        }

        return keyCode;
    }

    /**
     * On accept, 739 is resent with isConfirm still 1 from the reply, and 741 sets it to 1
     * explicitly. isConfirm is zeroed only after the resend, so the resend carries the flag and
     * the next normal request does not.
     */
    @Override
    public void processAlert(int screen, boolean alert) {
        if (alert) {
            switch (screen) {
                case 739:
                    sendMessage(739);
                    break;

                case 741:
                    this.isConfirm = 1;
                    sendMessage(741);
                    break;

                default:
                    break;
            }

        }
        isConfirm = 0;

    }

    @Override
    public void processLodingBack(int screen) {
    }

    /**
     * Dispatches replies by code. 744 refreshes one quality's list without touching the loading
     * state. 742 keeps the loading state on after success because it chains a 740 request.
     */
    @Override
    public void processMessage(int code) {
        switch (code) {
            case 738:
                this.processXingPanMessage();
                break;
            case 739:
                this.processGuanXingMessage();
                break;
            case 740:
                processMingGongDialogMessage();
                break;
            case 741:
                this.processMingGongUpgradeMessage();
                break;
            case 742:
                processMingGongInlayMessage();
                break;
            case 743:
                this.processNiTianGaiMingMessage();
                break;
            case 744:
                processMingGongBagUpdateMessage();
                break;
            case 745:
                processMingGongDetialMessage();
                break;
            case 746:
                processMingGongUpgradeViewMessage();
                break;
            default:
                break;
        }

    }

    /**
     * Replaces one quality's list: quality byte, count, then three bytes per entry. The array is
     * reallocated only when the count changes, and inner arrays are reused. A count of 0 leaves
     * the old list in place.
     */
    public void processMingGongBagUpdateMessage() {

        byte pz = readBuffer.getByte();
        byte m = readBuffer.getByte();
        if (m != 0) {
            if (goodsIcon[pz] == null) {
                goodsIcon[pz] = new byte[m][];
            } else if (goodsIcon[pz].length != m) {
                goodsIcon[pz] = new byte[m][];
            }
            for (byte i = 0; i < m; i++) {
                if (goodsIcon[pz][i] == null) {
                    goodsIcon[pz][i] = new byte[3];
                }
                goodsIcon[pz][i][0] = readBuffer.getByte();
                goodsIcon[pz][i][1] = readBuffer.getByte();
                goodsIcon[pz][i][2] = readBuffer.getByte();
            }

        }
    }

    /**
     * Detail reply: the binding count and item indexes, then m attribute strings stored from entry
     * 2, with two header lines built locally. A binding count of 0 keeps the previous activators
     * array. The reply always opens the detail overlay.
     */
    public void processMingGongDetialMessage() {
        this.gameWorld.setLoadingState(GameWorld.LOADINGBACK);
        byte num = readBuffer.getByte();
        if (num != 0) {
            activators = new byte[num];
        }
        for (byte i = 0; i < num; i++) {
            activators[i] = readBuffer.getByte();
        }
        byte m = readBuffer.getByte();
        if (m != 0) {
            if (minggeUpgradeContexts == null || minggeUpgradeContexts.length != m + 2) {
                minggeUpgradeContexts = new String[m + 2];
            }
            for (byte i = 0; i < m; i++) {
                minggeUpgradeContexts[i + 2] = readBuffer.getString();
            }
            minggeUpgradeContexts[0] = VnNN.t("C\u1ea5p M\u1ec7nh cung t\u1ea7ng n\u00e0y: ") + level[MingGongIndex - 1] + VnNN.t(" t\u1ea7ng");
            minggeUpgradeContexts[1] = VnNN.t("K\u00edch ho\u1ea1t thu\u1ed9c t\u00ednh M\u1ec7nh cung t\u1ea7ng n\u00e0y: ");

        }
        this.dialog = DIALOG_MINGGE_ATTRIBUTE;

    }

    /**
     * Ring data: a flag, then four bytes per slot for all eight slots. It switches to the ring
     * screen with focus on the slots and keeps an open upgrade overlay.
     */
    public void processMingGongDialogMessage() {
        this.gameWorld.setLoadingState(GameWorld.LOADINGBACK);
        if (readBuffer.getBoolean()) {
            for (int i = 0; i < 8; i++) {

                this.inlayId[i] = readBuffer.getByte();
                this.inlayQuality[i] = readBuffer.getByte();
                this.level[i] = readBuffer.getByte();
                this.activated[i] = readBuffer.getByte();
            }
        }
        this.state = MingGe.STATE_BUILD_MINGPAN;
        this.focusBox = MingGongActivate;
        if (this.dialog != DIALOG_MINGGONG_STRENGTHEN) {
            this.dialog = 0;
        }
    }

    /**
     * Inlay reply: a success byte and a message. On success the ring is reloaded (740) so the
     * slots show the new item.
     */
    public void processMingGongInlayMessage() {
        byte success = readBuffer.getByte();
        msg = readBuffer.getString();
        this.addMsg(msg);
        if (success == 1) {
            sendMessage(740);
        } else {
            this.gameWorld.setLoadingState(GameWorld.LOADINGBACK);
        }
    }

    /**
     * Upgrade reply. On 0 the level did not change: the confirm flag, progress and message follow,
     * and a confirm request raises an alert that resends 741 with isConfirm 1. Otherwise the level
     * rises locally before 746 is sent, so the rebuilt headers show the new level.
     */
    public void processMingGongUpgradeMessage() {
        this.gameWorld.setLoadingState(GameWorld.LOADINGBACK);
        if (readBuffer.getByte() == 0) {

            isConfirm = readBuffer.getByte();
            upgradeGrowth = readBuffer.getByte();
            msg = readBuffer.getString();

            if (isConfirm == 0) {
                this.addMsg(msg);
            } else {
                this.addAlert(msg, 741);
            }

        } else {
            msg = readBuffer.getString();
            this.addMsg(msg);
            level[MingGongIndex - 1]++;
            sendMessage(746);

        }
    }

    /**
     * Upgrade-view reply. Below the cap the array has 2n + 7 entries: headers 0..2, current
     * attributes 3..n+2, a separator at n+3, next-level headers at n+4..n+6 and next attributes
     * from n+7. At the cap it has n + 3 entries. The canUpgrade flag, progress and bonus flag
     * follow.
     */
    public void processMingGongUpgradeViewMessage() {
        this.gameWorld.setLoadingState(GameWorld.LOADINGBACK);

        byte n = readBuffer.getByte();

        if (n != 0) {
            if (level[MingGongIndex - 1] < 45) {
                // The size is chosen from the level at parse time, so a 746 sent just after a
                // local level rise to 45 builds the shorter layout.
                if (minggeUpgradeContexts == null || minggeUpgradeContexts.length != ((n + 3) * 2 + 1)) {
                    minggeUpgradeContexts = new String[(n + 3) * 2 + 1];
                }
            } else {
                if (minggeUpgradeContexts == null || minggeUpgradeContexts.length != n + 3) {
                    minggeUpgradeContexts = new String[n + 3];
                }
            }
            for (byte i = 0; i < n; i++) {
                minggeUpgradeContexts[i + 3] = readBuffer.getString();
            }
            minggeUpgradeContexts[0] = VnNN.t("C\u1ea5p M\u1ec7nh cung t\u1ea7ng n\u00e0y: ") + level[MingGongIndex - 1] + VnNN.t(" t\u1ea7ng");
            minggeUpgradeContexts[1] = VnNN.t("\u0110\u00e3 kh\u1ea3m m\u1ec7nh c\u00e1ch: ") + mingGeStr[inlayId[MingGongIndex - 1]] + "(" + qualityName[inlayQuality[MingGongIndex - 1]] + ")" + VnNN.t("M\u1ec7nh c\u00e1ch");
            minggeUpgradeContexts[2] = VnNN.t("Thu\u1ed9c t\u00ednh M\u1ec7nh cung t\u1ea7ng n\u00e0y: ");
            if (level[MingGongIndex - 1] < 45) {
                minggeUpgradeContexts[n + 0 + 3] = "*********";

                minggeUpgradeContexts[n + 0 + 1 + 3] = VnNN.t("C\u1ea5p M\u1ec7nh cung t\u1ea7ng sau: ") + (level[MingGongIndex - 1] + 1) + VnNN.t(" t\u1ea7ng");
                minggeUpgradeContexts[n + 1 + 1 + 3] = VnNN.t("\u0110\u00e3 kh\u1ea3m m\u1ec7nh c\u00e1ch: ") + mingGeStr[inlayId[MingGongIndex - 1]] + "(" + qualityName[inlayQuality[MingGongIndex - 1]] + ")" + VnNN.t("M\u1ec7nh c\u00e1ch");
                minggeUpgradeContexts[n + 2 + 1 + 3] = VnNN.t("Thu\u1ed9c t\u00ednh M\u1ec7nh cung t\u1ea7ng sau: ");
            }

        }

        canUpgrade = readBuffer.getBoolean();
        // Next-level attributes are read only when the server allows an upgrade, into entries n+7
        // through 2n+6.
        if (canUpgrade && n != 0) {
            for (byte i = 0; i < n; i++) {
                minggeUpgradeContexts[i + n + 6 + 1] = readBuffer.getString();
            }
        }
        upgradeGrowth = readBuffer.getByte();
        hasActivateAdd = readBuffer.getByte();

        if (dialog != DIALOG_MINGGE_ATTRIBUTE) {
            this.dialog = DIALOG_MINGGONG_STRENGTHEN;
        }
    }

    /**
     * Submit reply: a byte that is read and ignored, then a message. The target slots are emptied
     * without adding counts back, unlike clearNitiangaimingGrids.
     */
    public void processNiTianGaiMingMessage() {
        this.gameWorld.setLoadingState(GameWorld.LOADINGBACK);
        readBuffer.getByte();
        this.addMsg(readBuffer.getString());

        for (int i = 0; i < this.nitiangaimingGrids.length; i++) {
            nitiangaimingGrids[i] = -1;
        }
    }

    /**
     * Nulls arrays, images and the singleton. Any later call on this instance other than
     * getInstance would hit null fields, while getInstance builds a fresh one.
     */
    @Override
    public void release() {
        super.release();
        guanXingDesc = null;// 关星的描述字符串
        activated = null;
        activators = null;
        boxX = null;
        boxY = null;
        fetchInfos = null;
        goodsIcon = null;
        inlayId = null;
        inlayQuality = null;
        level = null;
        mingGeStr = null;
        qualityColor = null;
        qualityName = null;
        goodsIconImage = null;
        IconImage = null;
        imgbg = null;
        imgGuanXing = null;
        imgGuanXingShiCi = null;
        minggongbackground = null;
        seImage = null;
        mingge = null;
    }

    /**
     * Maps a message code to its sender. 744 has no sender and only arrives from the server.
     */
    public void sendMessage(int messageId) {
        switch (messageId) {
            case 738:
                this.sendXingPanMessage();
                break;
            case 739:
                this.sendGuanXingMessage();
                break;
            case 740:// 请求打开命宫
                this.sendMingGongDialogMessage();
                break;
            case 741:
                this.sendMingGongUpgradeMessage();
                break;
            case 742:
                this.sendMingGongInlayMessage();
                break;
            case 743:
                this.sendNiTianGaiMingMessage();
                break;
            case 745:
                sendMingGeDetaMessage();
                break;
            case 746:
                this.sendMingGongUpgradeViewMessage();
                break;
            default:
                break;
        }

    }

    /**
     * Detail request. For a slot it sends the 0-based slot and its item index; otherwise it sends
     * -1 and the focused grid item's index, which requires index to be within the selected list.
     */
    public boolean sendMingGeDetaMessage() {
        this.gameWorld.setLoadingState(GameWorld.ONLOADING);
        IoBuffer sd = this.gameWorld.sendBuffer;
        sd.clearSend();
        if (focusBox == MingGongActivate) {
            sd.putByte((byte) (MingGongIndex - 1));
            sd.putByte(inlayId[MingGongIndex - 1]);
        } else {
            sd.putByte((byte) -1);
            sd.putByte(goodsIcon[this.selectQualityNameIndex][index][0]);
        }
        return this.gameWorld.network.SendData(745, sd.toBuffer());
    }

    /**
     * Ring request carrying the user id from GameScreen as an int.
     */
    public boolean sendMingGongDialogMessage() {
        IoBuffer sd = this.gameWorld.sendBuffer;
        this.gameWorld.setLoadingState(GameWorld.ONLOADING);
        sd.clearSend();
        sd.putInt(Integer.valueOf(GameScreen.getInstance().gameworld_user.id));
        return this.gameWorld.network.SendData(740, sd.toBuffer());
    }

    /**
     * Inlay request: 0-based slot, item index and quality. The grid index must be within the
     * selected list.
     */
    public boolean sendMingGongInlayMessage() {
        this.gameWorld.setLoadingState(GameWorld.ONLOADING);
        IoBuffer sd = this.gameWorld.sendBuffer;
        sd.clearSend();
        sd.putByte((byte) (MingGongIndex - 1));
        sd.putByte(goodsIcon[this.selectQualityNameIndex][index][0]);
        sd.putByte((byte) selectQualityNameIndex);
        return this.gameWorld.network.SendData(742, sd.toBuffer());
    }

    /**
     * Upgrade request: 0-based slot and isConfirm.
     */
    public boolean sendMingGongUpgradeMessage() {
        this.gameWorld.setLoadingState(GameWorld.ONLOADING);
        IoBuffer sd = this.gameWorld.sendBuffer;
        sd.clearSend();
        sd.putByte((byte) (MingGongIndex - 1));
        sd.putByte(isConfirm);
        return this.gameWorld.network.SendData(741, sd.toBuffer());
    }

    /**
     * Upgrade-view request for the selected slot, 0-based.
     */
    public boolean sendMingGongUpgradeViewMessage() {
        IoBuffer sd = this.gameWorld.sendBuffer;
        this.gameWorld.setLoadingState(GameWorld.ONLOADING);
        sd.clearSend();
        sd.putByte((byte) (MingGongIndex - 1));
        return this.gameWorld.network.SendData(746, sd.toBuffer());
    }

    /**
     * Advances the glow frame through 0..4. It starts from 1, so frames run 2, 3, 4, 0, 1 and then
     * repeat.
     */
    public void update() {
        seImageIndex++;
        seImageIndex %= 5;
        oldtime = System.currentTimeMillis();
    }

}
