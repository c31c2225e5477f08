// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.lcdui.Image over an android.graphics.Bitmap.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;

public class Image {
	private final Bitmap bitmap;
	private final boolean mutable;

	Image(Bitmap bitmap, boolean mutable) {
		this.bitmap = bitmap;
		this.mutable = mutable;
	}

	private static BitmapFactory.Options options() {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inScaled = false;
		o.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return o;
	}

	/** name is a resource on the class path, as J2ME loads it from the MIDlet's jar. */
	public static Image createImage(String name) throws IOException {
		if (name == null)
			throw new NullPointerException();
		InputStream in = Image.class.getResourceAsStream(name.startsWith("/") ? name : "/" + name);
		if (in == null)
			throw new IOException("no resource " + name);
		Bitmap b;
		try {
			b = BitmapFactory.decodeStream(in, null, options());
		} finally {
			in.close();
		}
		if (b == null)
			throw new IOException("cannot decode " + name);
		return new Image(b, false);
	}

	/** A mutable image filled with white. */
	public static Image createImage(int width, int height) {
		if (width <= 0 || height <= 0)
			throw new IllegalArgumentException(width + "x" + height);
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.WHITE);
		return new Image(b, true);
	}

	/** The region must lie inside source; transform is one of Sprite.TRANS_*. */
	public static Image createImage(Image image, int x, int y, int width, int height, int transform) {
		if (width <= 0 || height <= 0 || x < 0 || y < 0 || x + width > image.getWidth() || y + height > image.getHeight())
			throw new IllegalArgumentException("region " + x + "," + y + " " + width + "x" + height);
		boolean swap = transform >= 4 && transform <= 7;
		Bitmap b = Bitmap.createBitmap(swap ? height : width, swap ? width : height, Bitmap.Config.ARGB_8888);
		new Graphics(b).drawRegion(image, x, y, width, height, transform, 0, 0, Graphics.TOP | Graphics.LEFT);
		return new Image(b, false);
	}

	public Graphics getGraphics() {
		if (!mutable)
			throw new IllegalStateException("immutable image");
		return new Graphics(bitmap);
	}

	/** ARGB pixels of the region, row after row scanlength apart from offset. */
	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height) {
		bitmap.getPixels(rgbData, offset, scanlength, x, y, width, height);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	/** The Bitmap that Graphics and Canvas draw. */
	public Bitmap getBitmap() {
		return bitmap;
	}
}
