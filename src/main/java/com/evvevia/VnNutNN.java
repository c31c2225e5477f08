package com.evvevia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import j2ab.android.app.J2ABMIDletActivity;

/**
 * Nút chọn ngôn ngữ — lơ lửng góc trên-trái, chỉ hiện trong 400 ms sau lần danhDau() cuối.
 * Chạm -> hộp thoại chọn ngôn ngữ -> chọn ngôn ngữ khác thì lưu và khởi động lại.
 */
public final class VnNutNN {
    static final float BUBBLE_X = 8f;
    static final float BUBBLE_Y = 8f;
    static final float BUBBLE_WIDTH = 104f;
    static final float BUBBLE_HEIGHT = 24f;

    /**
     * Parallel to TEN: the dialog's item i selects MA[i].
     */
    static final String[] MA = {"vi", "th", "zh"};
    static final String[] TEN = {"Tiếng Việt", "ภาษาไทย", "中文"};

    static volatile long dangNhapLuc = 0L; // lần danhDau() cuối (ms)
    static volatile boolean nuot = false;   // đã nhận cú chạm -> nuốt đến khi nhả tay
    static volatile boolean moHop = false;  // hộp thoại đang mở

    /** Đánh dấu nút đang được hiển thị. */
    public static void danhDau() {
        dangNhapLuc = System.currentTimeMillis();
    }

    /** Nút hiện nếu danhDau() được gọi trong 400 ms gần đây. */
    static boolean hien() {
        // Callers must keep calling danhDau() while the button should show.
        return System.currentTimeMillis() - dangNhapLuc < 400L;
    }

    static String tenHienTai() {
        if (VnNN.ma == null) VnNN.khoi();
        for (int i = 0; i < MA.length; i++) if (MA[i].equals(VnNN.ma)) return TEN[i];
        // An unknown code shows the first name.
        return TEN[0];
    }

    // ---- VẼ ----
    public static void veDau(Canvas c) {
        try { ve(c, J2ABMIDletActivity.vw(), J2ABMIDletActivity.vh()); }
        catch (Throwable ignore) { /* không làm hỏng vẽ */ }
    }

    static Paint bgPaint, borderPaint, textPaint;

    public static void ve(Canvas c, int cw, int ch) {
        if (c == null || !hien()) return;
        try {
            // The paints are created once, on the first visible draw.
            if (bgPaint == null) { // khởi tạo lười
                bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                bgPaint.setColor(0xB0102030);
                borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                borderPaint.setColor(0xFF6FA8DC);
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setStrokeWidth(1.2f);
                textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                textPaint.setColor(Color.WHITE);
                textPaint.setTextSize(13f);
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
            RectF r = new RectF(BUBBLE_X, BUBBLE_Y, BUBBLE_X + BUBBLE_WIDTH, BUBBLE_Y + BUBBLE_HEIGHT);
            c.drawRoundRect(r, 6f, 6f, bgPaint);
            c.drawRoundRect(r, 6f, 6f, borderPaint);
            // The baseline is 5 px below the centre, which roughly centres the 13 px text.
            c.drawText("🌐 " + tenHienTai() + " ▾", BUBBLE_X + BUBBLE_WIDTH / 2f, BUBBLE_Y + BUBBLE_HEIGHT / 2f + 5f, textPaint);
        } catch (Throwable ignore) { /* không làm hỏng vẽ */ }
    }

    // ---- CHẠM: đổi tọa độ view sang tọa độ màn game (co giãn giữ tỉ lệ, canh giữa) ----
    /** Trả true = cú chạm thuộc về nút, không chuyển tiếp cho game. */
    public static boolean cham(MotionEvent e, int cw, int ch) {
        try {
            int a = e.getActionMasked();
            // After a DOWN on the bubble, every event up to UP or CANCEL is consumed, so the game
            // never sees half a gesture.
            if (nuot) { // nuốt đến khi nhả tay / hủy
                if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) nuot = false;
                return true;
            }
            // Only a DOWN can start a hit, and none is taken while the dialog is open.
            if (a != MotionEvent.ACTION_DOWN || !hien() || moHop) return false;
            int vw = J2ABMIDletActivity.vw(), vh = J2ABMIDletActivity.vh();
            // Uniform scale with centring. Example: view 1080x1920 and game 240x320 give s = 4.5
            // and a 240 px top offset; a touch at (100, 300) maps to about (22.2, 13.3).
            float s = Math.min((float) cw / vw, (float) ch / vh);
            float lx = (e.getX(0) - ((float) cw - vw * s) / 2f) / s;
            float ly = (e.getY(0) - ((float) ch - vh * s) / 2f) / s;
            // The hit area is 6 px larger on the left, right and top, and 8 px larger at the
            // bottom.
            if (lx < BUBBLE_X - 6f || lx > BUBBLE_X + BUBBLE_WIDTH + 6f
                    || ly < BUBBLE_Y - 6f || ly > BUBBLE_Y + BUBBLE_HEIGHT + 8f) return false;
            nuot = true;
            moHopChon();
            return true;
        } catch (Throwable t) { return false; }
    }

    static Activity hd() {
        try {
            return (Activity) Class.forName("j2ab.android.app.J2ABMIDletActivity")
                    .getField("DEFAULT_ACTIVITY").get(null);
        } catch (Throwable t) { return null; }
    }

    static void moHopChon() {
        final Activity a = hd();
        if (a == null) return;
        // Set before posting, so a second DOWN before the dialog appears is ignored.
        moHop = true;
        a.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AlertDialog.Builder b = new AlertDialog.Builder(a);
                    b.setTitle("Ngôn ngữ · ภาษา · 语言");
                    b.setItems(TEN, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface d, int i) {
                            // The flag is cleared on a choice, on cancel or on a build failure;
                            // otherwise the button would stay dead.
                            moHop = false;
                            chon(a, MA[i]);
                        }
                    });
                    b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface d) {
                            moHop = false;
                        }
                    });
                    b.show();
                } catch (Throwable t) { moHop = false; }
            }
        });
    }

    static void chon(Activity a, String ma) {
        // Choosing the current language only closes the dialog.
        if (ma.equals(VnNN.ma)) return; // chọn đúng ngôn ngữ đang dùng: bỏ qua
        // Saved before exiting, so the next khoi() reads it unless the system property is set.
        VnNN.luu(ma);
        try { // bản sao lựa chọn trong SharedPreferences
            a.getSharedPreferences("tgh_nn", 0).edit().putString("nn", ma).commit();
        } catch (Throwable e) { /* bỏ qua */ }
        try { // mở activity khởi động lại rồi thoát tiến trình hiện tại
            Intent i = new Intent();
            i.setClassName(a, "com.evvevia.VnKhoiLai");
            i.putExtra("pid", android.os.Process.myPid());
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            a.startActivity(i);
        } catch (Throwable e) { /* không mở được: chỉ thoát */ }
        // Exits even when the restart activity could not be started.
        System.exit(0);
    }
}
