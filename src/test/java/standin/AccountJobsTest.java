package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvevia.Defaults;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * Account jobs on the login server, played through the program with the start harness against the stand-in
 * (each start in a sandbox of its own, see LoginTest).
 */
@RunWith(MidpRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountJobsTest {
	/** Splash tap, then the main-menu item at x (tapped twice: select, confirm) on the 640x360 screen. */
	static String menu(int x) {
		return "tap " + x + " 318\nwait 300\ntap " + x + " 318\nwait 1200\n";
	}

	static String find(List<String> log, String prefix) {
		for (String s : log) if (s.startsWith(prefix)) return s;
		return null;
	}

	static String hex(String s) {
		return LoginTest.hexAscii(s);
	}

	// "Cá nhân" opens the security centre; its first row is the change-password form (5), whose reply shows as an
	// alert; then "Đăng ký": the manual (32) and control flags (34) lead to the form (4), the register request (2)
	// and, on success, the quick login (22) that links the game server and joins with the role the reply names.
	@Test
	@Config(instrumentedPackages = "fresh.account")
	public void changePasswordThenRegisterAndQuickLoginIntoTheWorld() throws Exception {
		String world = "on auth 14\nreply -14 b 1 str \"Đã đổi mật khẩu\"\n"
				+ "on auth 32\nreply -32 str \"Điều khoản\" str \" \" str \"example.org/manual\"\n"
				+ "on auth 34\nreply -34 b 0\n"
				+ "on auth 2\nreply -2 b 1 z false i 1002 i 1 i 1 str \"Sơn Hà\" str \"$GAME\" b 0 b 1 str \"\"\n"
				+ "on auth 22\nreply -22 b 1 z false i 1002 b 1 str \"$GAME\" i 5001\n"
				+ "on game 277\nreply 277 b 1 b 0 b 0\n";
		String script = "wait 2000\ntap 320 180\nwait 1500\n" + menu(269) + "key FIRE\nwait 800\n"
				+ "text 1 \"tanthu01\"\ntext 2 \"matkhau1\"\ntext 3 \"matkhau2\"\ntext 4 \"matkhau2\"\npress \"Xác nhận\"\nwait 1200\n"
				+ "key FIRE\nwait 500\n" + menu(83)
				+ "text 1 \"tanthu01\"\ntext 2 \"matkhau1\"\ntext 3 \"matkhau1\"\npress \"Xác nhận\"\nwait 4000\n";
		Play play = new Play();
		List<String> log = play.run(LoginTest.temp(world), LoginTest.temp(script));
		// the form's account, old and new password (its repeat is checked by the form)
		String change = find(log, "auth 14 [");
		assertTrue(log.toString(), change != null
				&& change.endsWith("[00" + hex("tanthu01") + hex("matkhau1") + hex("matkhau2") + "]"));
		assertTrue(log.toString(), find(log, "auth 32 [") != null && find(log, "auth 34 [") != null);
		assertTrue(log.toString(), find(log, "auth 2 [").contains(hex("tanthu01") + hex("matkhau1")));
		assertTrue(log.toString(), find(log, "auth 22 [").contains(hex("tanthu01") + hex("matkhau1")));
		// the join carries the role of the quick-login reply (5001)
		assertTrue(log.toString(), find(log, "game 6 [").endsWith("00001389]"));
		assertEquals("tanthu01", Defaults.userInfo[0]);
		assertTrue(play.screens.contains("com.evvevia.GameScreen"));
	}

	// Quick register shows the terms (32, 34): "Quay lại" there returns to the main menu, whose quick register opens
	// them again; "Đồng ý" sends 39, and when the server refuses it a key on its word opens the register form.
	@Test
	@Config(instrumentedPackages = "fresh.quickreg")
	public void quickRegisterTermsLeadBackToTheMenuAndARefusalToTheForm() throws Exception {
		String world = "on auth 32\nreply -32 str \"Điều khoản\" str \"Điều 1\" str \"example.org/dk\"\n"
				+ "on auth 34\nreply -34 b 1\non auth 39\nreply -39 b 0 str \"Hết lượt\"\n";
		String quick = "tap 395 230\nwait 300\ntap 395 230\nwait 1500\n";
		String script = "wait 2000\ntap 320 180\nwait 1500\n" + quick + "key 2\nwait 500\n" + quick
				+ "key MENU\nwait 1500\nkey 2\nwait 500\n";
		Play play = new Play();
		List<String> log = play.run(LoginTest.temp(world), LoginTest.temp(script));
		assertTrue(log.toString(), find(log, "auth 39 [") != null);
		assertTrue(play.screens.toString(), play.screens.contains("com.evvevia.AuthenticateForm"));
	}
}
