package standin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evvevia.Authenticate;
import com.evvevia.Defaults;
import com.evvevia.T4game;
import com.evvevia.UtilGraphics;

import j2ab.android.app.J2ABMIDletActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** The virtual screen size, and login through the program's own classes against the stand-in login server. */
@RunWith(MidpRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginTest {
	/** Splash tap, account box, account and password, confirm, then "Đăng nhập" (virtual pixels of 640x360). */
	static final String LOGIN = "wait 2000\ntap 320 180\nwait 1500\ntap 365 117\nwait 300\ntap 365 117\nwait 500\n"
			+ "text 1 \"hiepkhach\"\ntext 2 \"matkhau\"\npress \"Xác nhận\"\nwait 500\n"
			+ "tap 240 227\nwait 300\ntap 240 227\nwait 1500\n";
	static final String WRONG_PASSWORD = "on auth 1\nreply -1 b 0 str \"Sai mật khẩu\"\non auth 23\nreply 23 str \"\"\n";

	static String temp(String text) throws Exception {
		File f = File.createTempFile("login", ".txt");
		f.deleteOnExit();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f.getPath();
	}

	/** An ASCII string as IoBuffer writes it (unsigned short byte count, then the bytes), in hex. */
	static String hexAscii(String s) {
		StringBuilder b = new StringBuilder(String.format("%04x", s.length()));
		for (char c : s.toCharArray()) b.append(String.format("%02x", (int) c));
		return b.toString();
	}

	static int[] rgb(Image i) {
		int[] p = new int[640 * 360];
		i.getRGB(p, 0, 640, 0, 0, 640, 360);
		return p;
	}

	@Test
	public void virtualWidthStaysBetween16to9And5to2() {
		J2ABMIDletActivity.tinhVW(1080, 2340); // portrait is turned: 2340 * 360 / 1080 = 780
		assertEquals(780, J2ABMIDletActivity.vw());
		J2ABMIDletActivity.tinhVW(3000, 1080); // 1000 > 5:2 of 360
		assertEquals(900, J2ABMIDletActivity.vw());
		J2ABMIDletActivity.tinhVW(1920, 1500); // caoKhung(1500) = 480 (at most 480); 614 < 16:9 = 852
		assertEquals(480, J2ABMIDletActivity.vh());
		assertEquals(852, J2ABMIDletActivity.vw());
		J2ABMIDletActivity.tinhVW(800, 480);
	}

	// Paused and resumed while the splash is not laid out yet: one start-up thread waits for it, so one MIDlet starts.
	@Test
	@Config(instrumentedPackages = "fresh.twice")
	public void resumeDuringTheSplashKeepsOneStartUpThread() {
		ActivityController<J2ABMIDletActivity> c = Robolectric.buildActivity(J2ABMIDletActivity.class).create().start().resume();
		c.pause().resume();
		int starters = 0;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().startsWith(J2ABMIDletActivity.class.getName() + "$")) starters++;
		}
		assertEquals(1, starters);
	}

	// Each start gets a sandbox of its own, with fresh statics as in a new process: Robolectric keeps one
	// sandbox per instrumentation configuration, so the tests that start the program name different packages.
	@Test
	@Config(instrumentedPackages = "fresh.wrong")
	public void wrongPasswordReplyShowsItsText() throws Exception {
		new Play().run(temp(WRONG_PASSWORD), temp(LOGIN));
		T4game t = (T4game) Authenticate.attct;
		assertEquals("Sai mật khẩu", t.errAlert);
		// the waiting screen paints exactly the alert of that text
		Image shown = Image.createImage(640, 360), expected = Image.createImage(640, 360);
		t.draw(shown.getGraphics());
		UtilGraphics.paintAlert(expected.getGraphics(), "Sai mật khẩu", (byte) 0);
		int[] a = rgb(shown), b = rgb(expected);
		assertFalse(Arrays.equals(rgb(Image.createImage(640, 360)), a));
		assertArrayEquals("waiting screen differs from the alert", b, a);
	}

	@Test
	@Config(instrumentedPackages = "fresh.later")
	public void wrongPasswordReplyShowsItsTextOnALaterRun() throws Exception {
		Defaults.setFirstTimeInGame(0, true); // a role has been in the game: no request 23 follows the reply
		new Play().run(temp(WRONG_PASSWORD), temp(LOGIN));
		T4game t = (T4game) Authenticate.attct;
		Image shown = Image.createImage(640, 360), expected = Image.createImage(640, 360);
		t.draw(shown.getGraphics());
		UtilGraphics.paintAlert(expected.getGraphics(), "Sai mật khẩu", (byte) 0);
		assertArrayEquals("waiting screen differs from the alert", rgb(expected), rgb(shown));
	}
}
