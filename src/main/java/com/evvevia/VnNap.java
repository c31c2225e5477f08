package com.evvevia;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Nút Nạp: ô 64x30 ở y = 40. ve() vẽ nút; bam() chỉ nhận chạm trong 400 ms sau lần vẽ cuối
 * và mở menu nạp (77) qua GameWorld.sendGetGoodsPayMessage.
 */
public final class VnNap {
    public static final int W = 64;
    public static final int H = 30;
    public static final int Y = 40;
    public static final int MENU_NAP = 77;

    /**
     * Starts off screen so that no touch can hit before the first draw.
     */
    static volatile int x = -1000;          // cạnh trái ô hiện tại (ve() cập nhật mỗi khung)
    static volatile long veLuc = 0L;        // lần ve() thành công cuối (ms)
    static final int HAN_CHAM = 400;        // ms: khung vẽ cũ hơn coi như nút không còn hiện
    static volatile boolean nuot = false;   // chạm trúng nút; nhaNuot() đọc và xóa

    static Font font = null;

    /** Vẽ nút Nạp tại cạnh trái left. Lỗi khi vẽ bị bỏ qua. */
    public static void ve(Graphics g, int left) {
        try {
            x = left;
            UIPainter.getInstance().drawPanel((byte) 42,
                    x, Y, W, H);
            if (font == null) font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 12);
            Font save = g.getFont();
            g.setFont(font);
            String label = VnNN.t("Nạp");
            int tw = font.stringWidth(label);
            // Falls back to 8 px per character when the font reports no width.
            if (tw <= 0) tw = label.length() * 8;
            // Math.max stops text wider than the box from starting left of its edge. Example: tw
            // 30 gives tx = x + 17.
            int tx = Math.max(x, x + (W - tw) / 2);
            int ty = Math.max(Y, Y + (H - font.getHeight()) / 2);
            UtilGraphics.drawString(label, tx, ty, Defaults.TOP_LEFT, -1, 0xFFFFFF, g);
            g.setFont(save);
            // Set only after the whole draw succeeds, so a failed draw does not enable touches.
            veLuc = System.currentTimeMillis(); // vừa vẽ -> nhận chạm trong HAN_CHAM ms
        } catch (Throwable t) { /* nút nạp không làm sập game */ }
    }

    /** Chạm: trúng nút Nạp -> gửi yêu cầu menu nạp và trả true. */
    public static boolean bam(int touchX, int touchY) {
        nuot = false; // event mới: xóa cờ cũ
        // Ignores touches once the button has not been drawn for over 400 ms, including before the
        // first draw.
        if (System.currentTimeMillis() - veLuc > HAN_CHAM) return false; // nút chưa/không còn hiện
        if (touchX >= x && touchX < x + W
                && touchY >= Y && touchY < Y + H) {
            try {
                GameScreen screen = GameScreen.gameScreen;
                if (screen != null && screen.gameWorld != null) {
                    // The method is looked up by reflection on every hit. If it is missing, the
                    // exception is caught and the touch counts as a miss.
                    Method sendPayMessage = GameWorld.class.getMethod("sendGetGoodsPayMessage", new Class[]{Integer.TYPE, Byte.TYPE});
                    sendPayMessage.invoke(screen.gameWorld, new Object[]{new Integer(MENU_NAP), new Byte((byte)0)});
                    // Set only after the call succeeds.
                    nuot = true;
                    return true;
                }
            } catch (Throwable t) { /* gọi lỗi -> coi như không trúng */ }
        }
        return false;
    }

    /** Cú chạm hiện tại đã trúng nút. */
    public static boolean dangNuot() {
        return nuot;
    }

    /** Đọc cờ trúng nút một lần rồi xóa. */
    public static boolean nhaNuot() {
        boolean c = nuot;
        nuot = false;
        return c;
    }
}
