package com.evvevia;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Locale;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Ngôn ngữ hiển thị (vi | th | zh): bảng dịch chuỗi và tài nguyên riêng theo ngôn ngữ.
 */
public final class VnNN {
    /**
     * Stays null for vi, so t() returns its input unchanged.
     */
    static Hashtable bang;     // chuỗi gốc -> bản dịch
    static Hashtable tepRieng; // key đường dẫn resource -> có bản riêng

    /** Mã ngôn ngữ hiện tại: vi | zh | th. Sau lần dò đầu tiên không còn null. */
    public static String ma;

    /**
     * Runs its detection only once. ma is assigned last, after the tables are loaded.
     */
    static synchronized void khoi() {
        if (ma != null) return;
        // Thứ tự dò: 1) thuộc tính hệ thống "tgh.nn" 2) lựa chọn đã lưu (RMS) 3) ngôn ngữ hệ thống.
        String c = null;
        try { c = System.getProperty("tgh.nn"); } catch (Throwable t) { /* không có thuộc tính */ }
        // The property value is saved as given, even though values other than th and zh are later
        // treated as vi.
        if (c != null && c.length() > 0) luu(c); // thuộc tính thắng và được lưu lại
        else {
            try {
                RecordStore rs = RecordStore.openRecordStore("tgh_nn", true);
                // luu() recreates the store with a single record, which is why record 1 holds the
                // choice.
                if (rs.getNumRecords() > 0) c = new String(rs.getRecord(1), "UTF-8"); // lựa chọn đã lưu
                rs.closeRecordStore();
            } catch (Throwable t) { /* chưa chọn / RMS lỗi -> dò hệ thống */ }
        }
        if (c == null || c.length() == 0) {
            try { c = Locale.getDefault().getLanguage(); } catch (Throwable t) { /* -> vi */ }
        }
        // Example: "en" or an unreadable record becomes vi.
        if (!"th".equals(c) && !"zh".equals(c)) c = "vi"; // ngôn ngữ khác -> vi
        if (!"vi".equals(c)) { // vi không cần bảng dịch
            Hashtable b = docBang("/nn_" + c + ".txt", true);
            Hashtable r = docBang("/nn_" + c + "_tep.txt", false);
            // A missing file list leaves tepRieng null, so only strings are translated.
            if (b != null) { bang = b; tepRieng = r; } else c = "vi"; // không đọc được bảng -> vi
        }
        ma = c;
    }

    /**
     * Dịch chuỗi theo bảng. Không có trong bảng -> trả nguyên chuỗi. Chuỗi có khoảng trắng hai đầu
     * thì thử khớp phần đã cắt và giữ lại khoảng trắng gốc.
     */
    public static String t(String s) {
        if (ma == null) khoi();
        if (bang == null || s == null) return s;
        Object t = bang.get(s);
        if (t != null) return (String) t;
        String ts = s.trim();
        // Example: "  Nạp " with only "Nạp" in the table returns the translation with the two
        // leading spaces and the trailing space kept.
        if (ts.length() != s.length() && ts.length() > 0) {
            Object h = bang.get(ts);
            if (h != null) {
                int p = s.indexOf(ts);
                return s.substring(0, p) + h + s.substring(p + ts.length());
            }
        }
        return s;
    }

    /**
     * Chọn file hình theo ngôn ngữ. Không có file riêng -> Image.createImage(path).
     * Có file riêng -> thử nó trước, hỏng -> quay về file gốc.
     */
    public static Image anh(String path) throws IOException {
        if (ma == null) khoi();
        String r = rieng(path);
        if (r != null) {
            try { return Image.createImage(r); } catch (Throwable t) { /* hỏng -> gốc */ }
        }
        return Image.createImage(path);
    }

    /** Giống anh(): mở resource, ưu tiên bản theo ngôn ngữ. */
    public static InputStream mo(Class c, String path) {
        if (ma == null) khoi();
        String r = rieng(path);
        if (r != null) {
            try {
                InputStream in = c.getResourceAsStream(r);
                if (in != null) return in; // không có -> gốc bên dưới
            } catch (Throwable t) { /* -> gốc */ }
        }
        return c.getResourceAsStream(path);
    }

    /** Đường dẫn bản riêng của resource theo ngôn ngữ đang chọn. Không có -> null. */
    static String rieng(String res) {
        if (tepRieng == null || res == null) return null;
        // "/img/a.png" and "img/a.png" both map to "/th/img/a.png" when ma is th.
        String key = res.startsWith("/") ? res.substring(1) : res;
        if (tepRieng.get(key) == null) return null;
        return "/" + ma + "/" + key;
    }

    /** Ghi byte ngôn ngữ: th = 2, zh = 1, vi không ghi gì. */
    public static void ngonNgu(DataOutputStream out) throws IOException {
        if (ma == null) khoi();
        // For vi nothing is written, so the stream is one byte shorter.
        if ("th".equals(ma)) out.writeByte(2);
        else if ("zh".equals(ma)) out.writeByte(1);
    }

    /** Lưu lựa chọn ngôn ngữ vào RMS: xóa bản cũ rồi ghi lại. */
    public static void luu(String x) {
        // Deleting first keeps exactly one record in the store, which khoi() reads as record 1.
        try { RecordStore.deleteRecordStore("tgh_nn"); } catch (Throwable t) { /* chưa có */ }
        try {
            RecordStore rs = RecordStore.openRecordStore("tgh_nn", true);
            byte[] k = x.getBytes("UTF-8");
            rs.addRecord(k, 0, k.length);
            rs.closeRecordStore();
        } catch (Throwable t) { /* RMS hỏng -> lần sau dò lại */ }
    }

    static Hashtable docBang(String path, boolean cap) {
        try {
            InputStream in = VnNN.class.getResourceAsStream(path);
            if (in == null) return null;
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buff = new byte[8192];
            int n;
            while ((n = in.read(buff)) > 0) bo.write(buff, 0, n);
            in.close();
            // Lines end at \n only; a \r before it stays part of the line.
            String doc = new String(bo.toByteArray(), "UTF-8");
            Hashtable h = new Hashtable();
            for (int i = 0; i < doc.length(); ) {
                int e = doc.indexOf('\n', i);
                if (e < 0) e = doc.length();
                String dong = doc.substring(i, e);
                i = e + 1;
                if (dong.length() == 0 || dong.charAt(0) == '#') continue;
                if (!cap) h.put(dong, ""); // danh sách: chỉ cần có key
                else { // bảng dịch: mỗi dòng "gốc\tdịch"
                    int tab = dong.indexOf('\t');
                    // Only the first tab splits the line, and a line starting with a tab is
                    // dropped. Escapes are resolved after the split, so an escaped \t never splits
                    // a line.
                    if (tab > 0) h.put(boThoat(dong.substring(0, tab)), boThoat(dong.substring(tab + 1)));
                }
            }
            return h;
        } catch (Throwable t) {
            return null;
        }
    }

    /** Bỏ thoát: \n \t \r thành ký tự điều khiển, ký tự khác sau \ được giữ nguyên. */
    static String boThoat(String s) {
        if (s.indexOf('\\') < 0) return s;
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A lone backslash at the end is kept as is.
            if (c == '\\' && i + 1 < s.length()) {
                char d = s.charAt(i + 1);
                if (d == 'n') d = '\n'; else if (d == 't') d = '\t';
                else if (d == 'r') d = '\r';
                b.append(d);
                i++;
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }
}
