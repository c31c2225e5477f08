package com.evvevia;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Menu chọn: chiều cao dòng theo phông thật, dàn trang 1 cột giữa màn hình.
 *
 * • rowH = chiều cao chữ của phông đang dùng + đệm (tối thiểu 18).
 * • Bề rộng tự theo chữ dài nhất. Số hàng/màn tự theo chiều cao màn.
 * • Canh giữa màn ngang & dọc. Con trỏ khớp vùng vẽ + cuộn danh sách dài.
 */
public final class VnMenu {

    private static final int ROW_PAD = 8;       // đệm trên/dưới chữ trong 1 dòng
    private static final int PANEL_PAD = 16;    // đệm dọc panel quanh danh sách dòng
    private static final int TXT_NORMAL = 0xE6EEF5;
    private static final int TXT_FOCUS = 0xFFF08A;
    private static final int HL_BAR = 0x2F6DA8;    // dải focus
    private static final int HL_EDGE = 0x69A6DA;   // viền dải focus
    /**
     * Cached on the first font() call, so later changes to Defaults.sfMicro or Defaults.sf do not
     * reach the menu.
     */
    private static Font mFont;

    private VnMenu() {
    }

    /** Phông dùng cho menu: micro nếu có, không thì phông nhỏ mặc định. */
    static Font font() {
        if (mFont == null) {
            mFont = (Defaults.sfMicro != null) ? Defaults.sfMicro : Defaults.sf;
        }
        return mFont;
    }

    private static int fontHeight() {
        return font().getHeight();
    }

    /** Chiều cao 1 dòng = chữ thật + đệm. */
    private static int rowH() {
        // Example: a font 12 px high gives 20; a font 8 px high gives 16, which is raised to 18.
        int h = fontHeight() + ROW_PAD;
        if (h < 18) {
            h = 18;
        }
        return h;
    }

    static boolean isHan(char c) {
        // Characters in these ranges are measured as full width in wordWidth.
        return (c >= 0x2E80 && c <= 0x9FFF) || (c >= 0x3000 && c <= 0x303F) || (c >= 0xFF00 && c <= 0xFFEF);
    }

    static boolean hasHan(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (isHan(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Bỏ khoảng trắng đầu/cuối. */
    public static String removeBlank(String s) {
        if (s == null) return s;
        String r = s.trim();
        return r;
    }

    static int wordWidth(String s) {
        if (s == null) {
            return 0;
        }
        // đo bằng đúng phông đang vẽ, không nhỏ hơn bề rộng ước theo số ký tự
        int hz = Defaults.hzWidthMicro > 0 ? Defaults.hzWidthMicro : Defaults.hzWidth;
        int actual = font().stringWidth(s);
        // Example with hz = 12 and 5 characters: Han text reserves 60, Latin text reserves
        // 5*12*6/10 = 36. Multiplying before dividing keeps the 0.6 factor exact enough.
        int reserved = hasHan(s) ? s.length() * hz : (s.length() * hz * 6 / 10); // chữ Latin hẹp hơn
        return actual > reserved ? actual : reserved;
    }

    /** Số hàng/màn tự theo chiều cao màn. */
    private static int maxRows() {
        int rowH = rowH();
        // This leaves CANVAS_H - 90 for rows. Example: CANVAS_H 320 and rowH 20 give 230 / 20 = 11
        // rows.
        int avail = Defaults.CANVAS_H - (PANEL_PAD + 60) - 14;
        int rows = avail / rowH;
        if (rows < 3) {
            rows = 3;
        }
        if (rows > 120) {
            rows = 120;
        }
        return rows;
    }

    /** Dàn trang & căn giữa 1 cột. Đặt menuString trước khi gọi. */
    public static void layout(UI_Menu m) {
        // A freshly laid-out menu treats its next touch as a first touch, so that touch only
        // selects.
        lastMenu = null; // menu mới -> bắt đầu đếm cú chạm lần 1
        int rowH = rowH();

        // Width starts from MENU_H_MINE_W - 20 and grows to the longest item plus a 32 px margin.
        // It is then capped at CANVAS_W - 20 and floored at 90. The floor is applied last, so it
        // wins on very narrow canvases.
        int maxW = Defaults.MENU_H_MINE_W - 20;
        for (int i = 0; i < m.leng; i++) {
            int need = wordWidth(m.menuString[i]) + 32;
            if (need > maxW) maxW = need;
        }
        if (maxW > Defaults.CANVAS_W - 20) {
            maxW = Defaults.CANVAS_W - 20;
        }
        if (maxW < 90) {
            maxW = 90;
        }

        m.paintW = maxW;
        m.w = maxW;
        m.menu_h_real_space = maxW;
        // Example: CANVAS_W 240 and maxW 160 give x = 40.
        m.x = (Defaults.CANVAS_W - maxW) / 2;
        m.paintX = m.x;

        int rows = maxRows();
        // Rows never exceed the item count. A menu with zero items still gets 1 row, so the height
        // stays positive.
        if (rows > m.leng) {
            rows = m.leng;
        }
        if (rows < 1) {
            rows = 1;
        }
        // The earlier clamp to 120 keeps this value within a byte.
        m.lineOfOneScreen = (byte) rows;
        // Example: 5 rows of 20 px give 16 + 100 = 116.
        m.h = PANEL_PAD + rows * rowH;

        // The panel sits 10 px above the vertical centre and keeps 44 px free at the bottom. The 8
        // px top limit is checked last, so it wins when the menu is too tall for both.
        m.y = (Defaults.CANVAS_H - m.h) / 2 - 10;
        if (m.y + m.h > Defaults.CANVAS_H - 44) {
            m.y = Defaults.CANVAS_H - 44 - m.h; // chừa chỗ đáy màn
        }
        if (m.y < 8) {
            m.y = 8;
        }

        System.out.println("VNMENU list leng=" + m.leng
                + " w=" + maxW + " rows=" + rows + " rowH=" + rowH
                + " h=" + m.h + " y=" + m.y
                + " sfh=" + Defaults.sfh
                + " CANVAS=" + Defaults.CANVAS_W + "x" + Defaults.CANVAS_H);
    }

    // ---------------- VẼ ----------------

    private static void facePlate(int x, int y, int w, int h, int ht, int wi, int fillC, int bdrC, Graphics g) {
        // With no border size, the whole box is one fill. Otherwise, side strips wi wide run the
        // full height, and top and bottom strips ht high sit between them.
        if (ht == 0 && wi == 0 && fillC > -1) {
            g.setColor(fillC);
            g.fillRect(x, y, w, h);
            return;
        }
        if (bdrC > -1) {
            g.setColor(bdrC);
            g.fillRect(x + w - wi, y, wi, h);
            g.fillRect(x, y, wi, h);
            if (ht > 0) {
                g.fillRect(x + wi, y, w - (wi << 1), ht);
                g.fillRect(x + wi, y + h - ht, w - (wi << 1), ht);
            }
        }
        if (fillC > -1) {
            g.setColor(fillC);
            g.fillRect(x + wi, y + ht, w - (wi << 1), h - (ht << 1));
        }
    }

    private static boolean disabled(UI_Menu m, int i) {
        if (m.disableItemIndex != null) {
            for (int k = 0; k < m.disableItemIndex.length; k++) {
                if (i == m.disableItemIndex[k]) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int frontColor(UI_Menu m, int i, boolean on) {
        // A per-item color array overrides both the disabled and the focus colors. It must hold at
        // least leng entries.
        if (m.color != null) {
            return m.color[i];
        }
        if (disabled(m, i)) {
            return m.fontDisableColor;
        }
        return on ? TXT_FOCUS : TXT_NORMAL;
    }

    private static int visibleRows(UI_Menu m) {
        // Title lines use part of lineOfOneScreen. At least one item row always remains.
        int r = m.lineOfOneScreen - m.titleLeng;
        return r < 1 ? 1 : r;
    }

    private static int windowStart(UI_Menu m) {
        int vis = visibleRows(m);
        if (m.leng <= vis) {
            return 0;
        }
        // Keeps the selected item on the last visible row. Example: vis 5 and index 7 give rows 3
        // to 7.
        if (m.index + 1 > vis) {
            return m.index + 1 - vis;
        }
        return 0;
    }

    private static int windowEnd(UI_Menu m, int ws) {
        int we = ws + visibleRows(m);
        if (we > m.leng) {
            we = m.leng;
        }
        return we;
    }

    private static int startY(UI_Menu m, int ws, int we) {
        int rowH = rowH();
        int titleH = m.titleLeng * rowH;
        int top = m.y + titleH;
        int bodyH = m.h - titleH;
        int block = (we - ws) * rowH;
        // Centres the item block in the body below the titles, at least 4 px under the title area.
        int y = top + (bodyH - block) / 2;
        if (y < top + 4) {
            y = top + 4;
        }
        return y;
    }

    /** Tiền tố số ô bàn phím ("1." ... "9.", "#.", "*."). Ô cuối không số. */
    private static String numberPrefix(UI_Menu m, int idx) {
        // The last item never gets a number. Items 0–8 map to "1."–"9.", 9 to "#.", 10 to "*.",
        // and higher ones get no prefix.
        if (idx >= m.leng - 1) {
            return "";
        }
        if (idx <= 8) {
            return (idx + 1) + VnNN.t(".");
        }
        if (idx == 9) {
            return "#.";
        }
        if (idx == 10) {
            return "*.";
        }
        return "";
    }

    public static void draw(UI_Menu m, Graphics g) {
        Font save = g.getFont();
        g.setFont(font());
        int rowH = rowH();

        // khung ngoài mảnh rộng hơn panel lõi
        g.setColor(0x244555);
        // Drawn first, so the plate and the panel layer over it. It lies 2 px outside the plate on
        // each side.
        g.drawRect(m.paintX - 12, m.y - 11, m.paintW + 23, m.h + 21);
        facePlate(m.paintX - 10, m.y - 10, m.paintW + 20, m.h + 20,
                12, 5, m.uimenu_borderC2, m.uimenu_borderC1, g);
        UIPainter.getInstance().drawPanel((byte) 44,
                m.paintX - 5, m.y, m.paintW + 10, m.h);
        // viền đôi
        UtilGraphics.paintMenuBoxBorder(m.paintX - 12, m.y - 7, m.paintW + 24, m.h + 14,
                0xFFFFFFFF, g);

        // tiêu đề cố định
        for (int t = 0; t < m.titleLeng; t++) {
            UtilGraphics.drawString(g, m.menuTitle[t], m.paintX + 5, m.y + t * rowH + 5,
                    Defaults.TOP_LEFT, m.fontBackColor, m.fontColor, 1);
        }

        int ws = windowStart(m);
        int we = windowEnd(m, ws);
        // Stored as a byte, like index.
        m.statLine = (byte) ws; // dùng để cuộn

        int py = startY(m, ws, we);
        // Example: rowH 20 and a 12 px font give 4 px above the text.
        int padTop = (rowH - fontHeight()) / 2;
        if (padTop < 2) {
            padTop = 2;
        }

        for (int i = ws; i < we; i++) {
            int ry = py + (i - ws) * rowH;
            boolean on = (m.index == i);
            if (on) {
                g.setColor(HL_BAR);
                // The highlight uses x and w while the text uses paintX. layout() sets both pairs
                // to the same values.
                g.fillRect(m.x + 3, ry + 1, m.w - 6, rowH - 2);
                g.setColor(HL_EDGE);
                g.drawRect(m.x + 3, ry + 1, m.w - 7, rowH - 3);
            }
            int fc = frontColor(m, i, on);
            // số ô phía trước: "1." ... "9." "#." "*." (ô cuối không số)
            String label = numberPrefix(m, i) + m.menuString[i];
            UtilGraphics.drawString(label,
                    m.paintX + 8, ry + padTop, Defaults.TOP_LEFT, m.fontBackColor, fc, g);
        }

        m.isVisable = true;
        g.setFont(save);
    }

    // ---------------- ĐẦU VÀO CON TRỎ ----------------

    /** Menu được chạm lần trước; layout() xóa. */
    static UI_Menu lastMenu = null;

    /**
     * Chạm vào danh sách: chọn dòng được chạm; chạm lại đúng dòng đang chọn của cùng menu
     * thì xác nhận và trả -5, còn lại trả -1000.
     */
    public static int pointer(UI_Menu m) {
        int rowH = rowH();
        int ws = windowStart(m);
        int we = windowEnd(m, ws);
        int py = startY(m, ws, we);
        // No visible rows, for example on an empty menu, means no hit test.
        if (we <= ws) {
            return -1000;
        }
        if (!PointerUtil.isPointerInArea(m.x, py, m.w, (we - ws) * rowH)) {
            return -1000;
        }
        // Example: releaseY = py + 45 with rowH 20 gives row ws + 2. The clamps cover the edge
        // pixels of the area.
        int hit = (PointerUtil.releaseY - py) / rowH + ws;
        if (hit < ws) {
            hit = ws;
        }
        if (hit > we - 1) {
            hit = we - 1;
        }
        // Confirming needs two taps on the same row of the same menu. The first tap after layout()
        // only selects, even on the current index.
        boolean firstTouch = lastMenu != m;
        lastMenu = m;
        if (hit == m.index && !firstTouch) {
            m.isConfirmed = true;
            return -5;
        }
        m.index = (byte) hit;
        m.isConfirmed = false;
        return -1000;
    }

    /** Màn cao hơn 360: dời ui.ry xuống một nửa phần dư. */
    public static void haUI(GameUI ui) {
        try {
            // Example: CANVAS_H 480 gives a shift of 60. Heights of 360 or less change nothing.
            int mar = (Defaults.CANVAS_H - 360) / 2;
            if (ui == null || mar <= 0) return;
            ui.ry += mar;
        } catch (Throwable t) { /* không làm hỏng paint */ }
    }
}
