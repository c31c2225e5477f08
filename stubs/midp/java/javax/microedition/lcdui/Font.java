// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.lcdui.Font over an android.graphics.Paint.
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * The size is SIZE_SMALL (14 px), SIZE_MEDIUM (16 px), SIZE_LARGE (20 px) or, as J2AB allowed
 * and the callers use (Defaults asks for 18), any other height in pixels. The Paint's text size is
 * chosen so that the line height (descent - ascent) is that height.
 */
public class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int FACE_MONOSPACE = 32;
	public static final int FACE_PROPORTIONAL = 64;
	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_BOLD = 1;
	public static final int STYLE_ITALIC = 2;
	public static final int STYLE_UNDERLINED = 4;
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_LARGE = 16;

	private static final Hashtable fonts = new Hashtable();
	private static Font defaultFont;

	private final int face, style, size;
	private final int height, baseline;
	final Paint paint;

	private Font(int face, int style, int size) {
		this.face = face;
		this.style = style;
		this.size = size;
		int px = size == SIZE_SMALL ? 14 : size == SIZE_MEDIUM ? 16 : size == SIZE_LARGE ? 20 : size;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Typeface base = face == FACE_MONOSPACE ? Typeface.MONOSPACE : Typeface.SANS_SERIF;
		int ts = ((style & STYLE_BOLD) != 0 ? Typeface.BOLD : 0) | ((style & STYLE_ITALIC) != 0 ? Typeface.ITALIC : 0);
		paint.setTypeface(Typeface.create(base, ts));
		paint.setUnderlineText((style & STYLE_UNDERLINED) != 0);
		paint.setTextSize(px);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float h = fm.descent - fm.ascent;
		if (h > 0) {
			paint.setTextSize(px * px / h);
			fm = paint.getFontMetrics();
		}
		height = px;
		int b = Math.round(-fm.ascent);
		baseline = b > 0 && b <= px ? b : px * 4 / 5;
	}

	public static Font getFont(int face, int style, int size) {
		if (face != FACE_SYSTEM && face != FACE_MONOSPACE && face != FACE_PROPORTIONAL)
			throw new IllegalArgumentException("face " + face);
		// MIDP's getFont throws IllegalArgumentException for any size other than SIZE_SMALL,
		// SIZE_MEDIUM or SIZE_LARGE, while this stub rejects only negative sizes.
		if (style < 0 || style > 7 || size < 0)
			throw new IllegalArgumentException("style " + style + " size " + size);
		Integer key = Integer.valueOf((face << 16) | (style << 12) | size);
		synchronized (fonts) {
			Font f = (Font) fonts.get(key);
			if (f == null) {
				f = new Font(face, style, size);
				fonts.put(key, f);
			}
			return f;
		}
	}

	public static Font getDefaultFont() {
		if (defaultFont == null)
			defaultFont = getFont(FACE_SYSTEM, STYLE_PLAIN, SIZE_MEDIUM);
		return defaultFont;
	}

	public int getHeight() {
		return height;
	}

	public int getBaselinePosition() {
		return baseline;
	}

	public int stringWidth(String str) {
		return (int) Math.ceil(paint.measureText(str));
	}

	public int substringWidth(String str, int offset, int len) {
		return (int) Math.ceil(paint.measureText(str, offset, offset + len));
	}

	public int charWidth(char ch) {
		return (int) Math.ceil(paint.measureText(String.valueOf(ch)));
	}

}
