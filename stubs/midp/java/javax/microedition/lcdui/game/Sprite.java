// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.lcdui.game.Sprite, only its transform constants (used with Graphics.drawRegion and Image.createImage).
package javax.microedition.lcdui.game;

public class Sprite {
	public static final int TRANS_NONE = 0;
	public static final int TRANS_ROT180 = 3;
	public static final int TRANS_MIRROR = 2;
	public static final int TRANS_MIRROR_ROT180 = 1;
}
