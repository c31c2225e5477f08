// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.lcdui.Graphics drawing on an android.graphics.Canvas over a Bitmap.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Coordinates are MIDP pixels: the translation is added by hand, the Android canvas keeps an
 * identity matrix. Outlines use a 1 px hairline through pixel centres (x + 0.5), so drawRect(x, y,
 * w, h) covers w + 1 by h + 1 pixels as in MIDP. The clip lives in one saved canvas state that
 * setClip restores and replaces, so a new clip is not cut by the old one.
 */
public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private final Bitmap bitmap;
	private final android.graphics.Canvas canvas;
	// Paints are copied from these: new Paint() looks up the default locales, which the host may be
	// resetting on another thread while a game thread draws.
	private static final Paint PLAIN = new Paint();
	private static final Paint FILTER = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint fill = new Paint(PLAIN);
	private final Paint stroke = new Paint(PLAIN);
	private final Paint text = new Paint(PLAIN);
	private final Paint image = new Paint(PLAIN);
	private final Paint stretch = new Paint(FILTER);
	private int color;
	private Font font;
	private int tx, ty;
	private int clipX, clipY, clipW, clipH;
	private int clipSave;

	Graphics(Bitmap bitmap) {
		this.bitmap = bitmap;
		canvas = new android.graphics.Canvas(bitmap);
		fill.setAntiAlias(false);
		stroke.setAntiAlias(false);
		fill.setStyle(Paint.Style.FILL);
		stroke.setStyle(Paint.Style.STROKE);
		stroke.setStrokeWidth(0);
		clipSave = canvas.save();
		clipW = bitmap.getWidth();
		clipH = bitmap.getHeight();
		setFont(null);
		setColor(0);
	}

	public void setColor(int RGB) {
		color = RGB & 0xffffff;
		int argb = 0xff000000 | color;
		fill.setColor(argb);
		stroke.setColor(argb);
		text.setColor(argb);
	}

	public void setColor(int red, int green, int blue) {
		if ((red | green | blue) < 0 || red > 255 || green > 255 || blue > 255)
			throw new IllegalArgumentException(red + "," + green + "," + blue);
		setColor((red << 16) | (green << 8) | blue);
	}

	public int getColor() {
		return color;
	}

	public void setFont(Font font) {
		this.font = font == null ? Font.getDefaultFont() : font;
		text.set(this.font.paint);
		text.setColor(0xff000000 | color);
	}

	public Font getFont() {
		return font;
	}

	public void translate(int x, int y) {
		tx += x;
		ty += y;
	}

	private void newClipState() {
		canvas.restoreToCount(clipSave);
		clipSave = canvas.save();
	}

	public void setClip(int x, int y, int width, int height) {
		clipX = x + tx;
		clipY = y + ty;
		clipW = width < 0 ? 0 : width;
		clipH = height < 0 ? 0 : height;
		newClipState();
		canvas.clipRect(clipX, clipY, clipX + clipW, clipY + clipH);
	}

	public void clipRect(int x, int y, int width, int height) {
		int x1 = Math.max(clipX, x + tx), y1 = Math.max(clipY, y + ty);
		int x2 = Math.min(clipX + clipW, x + tx + width), y2 = Math.min(clipY + clipH, y + ty + height);
		setClip(x1 - tx, y1 - ty, x2 - x1, y2 - y1);
	}

	public int getClipX() {
		return clipX - tx;
	}

	public int getClipY() {
		return clipY - ty;
	}

	public int getClipWidth() {
		return clipW;
	}

	public int getClipHeight() {
		return clipH;
	}

	/** Project call ("clip tron"): replaces the clip with the disc of radius r centred at x, y. */
	public void vnClipTron(int x, int y, int r) {
		clipX = x + tx - r;
		clipY = y + ty - r;
		clipW = clipH = 2 * r;
		newClipState();
		Path p = new Path();
		p.addCircle(x + tx, y + ty, r, Path.Direction.CW);
		canvas.clipPath(p);
	}

	/** Project call ("bo clip"): removes the clip, so the whole surface can be drawn again. */
	public void vnBoClip() {
		newClipState();
		clipX = clipY = 0;
		clipW = bitmap.getWidth();
		clipH = bitmap.getHeight();
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		// Skia leaves out the far end of a hairline; MIDP draws both ends.
		canvas.drawLine(x1 + tx, y1 + ty, x2 + tx, y2 + ty, stroke);
		canvas.drawPoint(x1 + tx + 0.5f, y1 + ty + 0.5f, stroke);
		canvas.drawPoint(x2 + tx + 0.5f, y2 + ty + 0.5f, stroke);
	}

	public void drawRect(int x, int y, int width, int height) {
		if (width < 0 || height < 0)
			return;
		if (width == 0 || height == 0) {
			drawLine(x, y, x + width, y + height);
			return;
		}
		float l = x + tx + 0.5f, t = y + ty + 0.5f;
		canvas.drawRect(l, t, l + width, t + height, stroke);
	}

	public void fillRect(int x, int y, int width, int height) {
		if (width <= 0 || height <= 0)
			return;
		canvas.drawRect(x + tx, y + ty, x + tx + width, y + ty + height, fill);
	}

	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		if (width < 0 || height < 0)
			return;
		float l = x + tx + 0.5f, t = y + ty + 0.5f;
		canvas.drawRoundRect(new RectF(l, t, l + width, t + height), arcWidth / 2f, arcHeight / 2f, stroke);
	}

	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		if (width <= 0 || height <= 0)
			return;
		canvas.drawRoundRect(new RectF(x + tx, y + ty, x + tx + width, y + ty + height), arcWidth / 2f, arcHeight / 2f, fill);
	}

	/** MIDP angles run counter-clockwise from 3 o'clock; Android's run clockwise. */
	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		if (width < 0 || height < 0)
			return;
		float l = x + tx + 0.5f, t = y + ty + 0.5f;
		RectF r = new RectF(l, t, l + width, t + height);
		if (arcAngle >= 360 || arcAngle <= -360)
			canvas.drawOval(r, stroke);
		else
			canvas.drawArc(r, -startAngle, -arcAngle, false, stroke);
	}

	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		if (width <= 0 || height <= 0)
			return;
		RectF r = new RectF(x + tx, y + ty, x + tx + width, y + ty + height);
		if (arcAngle >= 360 || arcAngle <= -360)
			canvas.drawOval(r, fill);
		else
			canvas.drawArc(r, -startAngle, -arcAngle, true, fill);
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		Path p = new Path();
		p.moveTo(x1 + tx, y1 + ty);
		p.lineTo(x2 + tx, y2 + ty);
		p.lineTo(x3 + tx, y3 + ty);
		p.close();
		canvas.drawPath(p, fill);
	}

	/** Anchor 0 means TOP | LEFT; VCENTER is taken as the middle of the font height. */
	public void drawString(String str, int x, int y, int anchor) {
		if (str == null)
			throw new NullPointerException();
		if (anchor == 0)
			anchor = TOP | LEFT;
		if ((anchor & (HCENTER | RIGHT)) != 0) {
			int w = font.stringWidth(str);
			x -= (anchor & HCENTER) != 0 ? w / 2 : w;
		}
		int base = font.getBaselinePosition();
		if ((anchor & BASELINE) != 0)
			base = y;
		else if ((anchor & BOTTOM) != 0)
			base += y - font.getHeight();
		else if ((anchor & VCENTER) != 0)
			base += y - font.getHeight() / 2;
		else
			base += y;
		canvas.drawText(str, x + tx, base + ty, text);
	}

	private static int anchorX(int x, int w, int anchor) {
		if ((anchor & HCENTER) != 0)
			return x - w / 2;
		if ((anchor & RIGHT) != 0)
			return x - w;
		return x;
	}

	private static int anchorY(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0)
			return y - h / 2;
		if ((anchor & BOTTOM) != 0)
			return y - h;
		return y;
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		if (img == null)
			throw new NullPointerException();
		Bitmap b = img.getBitmap();
		canvas.drawBitmap(b, anchorX(x, b.getWidth(), anchor) + tx, anchorY(y, b.getHeight(), anchor) + ty, image);
	}

	/** Project call: draws the whole image scaled into the box from (x1, y1) to (x2, y2). */
	public void drawImageStretch(Image img, int x1, int y1, int x2, int y2) {
		canvas.drawBitmap(img.getBitmap(), null, new Rect(x1 + tx, y1 + ty, x2 + tx, y2 + ty), stretch);
	}

	/**
	 * Sprite transforms as affine maps of the region's own coordinates (0..w, 0..h): rows are
	 * x' = a x + b y + c, y' = d x + e y + f, indexed by the TRANS_* value.
	 */
	private static final int[][] TRANSFORMS = {
		{ 1, 0, 0, 0, 1, 0 },	// TRANS_NONE
		{ 1, 0, 0, 0, -1, 2 },	// TRANS_MIRROR_ROT180: flip top to bottom
		{ -1, 0, 1, 0, 1, 0 },	// TRANS_MIRROR: flip left to right
		{ -1, 0, 1, 0, -1, 2 },	// TRANS_ROT180
		{ 0, 1, 0, 1, 0, 0 },	// TRANS_MIRROR_ROT270: transpose
		{ 0, -1, 2, 1, 0, 0 },	// TRANS_ROT90 (clockwise)
		{ 0, 1, 0, -1, 0, 1 },	// TRANS_ROT270
		{ 0, -1, 2, -1, 0, 1 },	// TRANS_MIRROR_ROT90
	};

	public void drawRegion(Image src, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest, int anchor) {
		if (transform < 0 || transform > 7)
			throw new IllegalArgumentException("transform " + transform);
		if (width < 0 || height < 0 || x_src < 0 || y_src < 0 || x_src + width > src.getWidth() || y_src + height > src.getHeight())
			throw new IllegalArgumentException("region " + x_src + "," + y_src + " " + width + "x" + height);
		if (src.getBitmap() == bitmap)
			throw new IllegalArgumentException("source is the destination");
		boolean swap = transform >= 4;
		int dw = swap ? height : width, dh = swap ? width : height;
		int dx = anchorX(x_dest, dw, anchor) + tx, dy = anchorY(y_dest, dh, anchor) + ty;
		int[] t = TRANSFORMS[transform];
		// A column holding 1 adds the region's width, 2 its height.
		float c = t[2] == 1 ? width : t[2] == 2 ? height : 0;
		float f = t[5] == 1 ? width : t[5] == 2 ? height : 0;
		Matrix m = new Matrix();
		m.setValues(new float[] { t[0], t[1], c, t[3], t[4], f, 0, 0, 1 });
		m.preTranslate(-x_src, -y_src);
		m.postTranslate(dx, dy);
		canvas.save();
		canvas.clipRect(dx, dy, dx + dw, dy + dh);
		canvas.drawBitmap(src.getBitmap(), m, image);
		canvas.restore();
	}

	/** ARGB pixels, row after row scanlength apart from offset; without processAlpha they are opaque. */
	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height, boolean processAlpha) {
		if (rgbData == null)
			throw new NullPointerException();
		if (width <= 0 || height <= 0)
			return;
		int[] px = new int[width * height];
		for (int r = 0; r < height; r++) {
			System.arraycopy(rgbData, offset + r * scanlength, px, r * width, width);
			if (!processAlpha)
				for (int i = r * width; i < (r + 1) * width; i++)
					px[i] |= 0xff000000;
		}
		canvas.drawBitmap(Bitmap.createBitmap(px, width, height, Bitmap.Config.ARGB_8888), x + tx, y + ty, image);
	}
}
