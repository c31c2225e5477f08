package standin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evvevia.Authenticate;
import com.evvevia.GameMIDlet;
import com.evvevia.MainMenu;
import com.evvevia.T4game;
import com.evvevia.UtilGraphics;
import com.evvevia.VnChonNN;

import j2ab.android.app.J2ABMIDletActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** Start and login through the program's own classes, against the stand-in login server. */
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

	// Each start gets a sandbox of its own, with fresh statics as in a new process: Robolectric keeps one
	// sandbox per instrumentation configuration, so the tests that start the program name different packages.
	@Test
	@Config(instrumentedPackages = "fresh.start")
	public void activityShowsSplashSizesScreenAndStartsMidlet() throws Exception {
		J2ABMIDletActivity a = Robolectric.buildActivity(J2ABMIDletActivity.class,
				shadowOf(Robolectric.buildActivity(VnChonNN.class).create().get()).getNextStartedActivity()).setup().get();
		Object splash = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		assertSame(a.getDefaultView(), splash);
		assertTrue(splash instanceof FrameLayout); // R.layout.splash: a black frame
		assertEquals(0xFF000000, ((ColorDrawable) a.getDefaultView().getBackground()).getColor());
		Point p = new Point();
		a.getWindowManager().getDefaultDisplay().getRealSize(p);
		assertEquals(new Point(800, 480), p);
		// height caoKhung(480) = 360 (a third of 480, at least 360); width 800 * 360 / 480 = 600 < 16:9 = 640
		assertEquals(360, J2ABMIDletActivity.vh());
		assertEquals(640, J2ABMIDletActivity.vw());
		long end = System.currentTimeMillis() + 10000;
		Displayable d = null;
		while (!(d instanceof MainMenu) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			d = GameMIDlet.getInstance() == null ? null : Display.getDisplay(GameMIDlet.getInstance()).getCurrent();
		}
		assertSame(GameMIDlet.getInstance(), a.getMIDlet());
		assertTrue("current: " + d, d instanceof MainMenu);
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

	@Test
	@Config(instrumentedPackages = "fresh.login")
	public void accountLoginSendsRequest1AndShowsServerList() throws Exception {
		Play play = new Play();
		List<String> log = play.run("stubs/world.txt", temp(LOGIN));
		String auth1 = null;
		for (String s : log) if (s.startsWith("auth 1 [")) auth1 = s;
		assertTrue(log.toString(), auth1 != null && auth1.contains(hexAscii("hiepkhach") + hexAscii("matkhau")));
		MainMenu menu = (MainMenu) Display.getDisplay(GameMIDlet.getInstance()).getCurrent();
		assertEquals(1, menu.serverList.length);
		assertEquals("Sơn Hà", menu.serverList[0][1]);
		assertEquals(play.server.gameAddress(), menu.serverList[0][2]);
	}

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
}
