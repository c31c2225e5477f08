package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.evvevia.Defaults;
import com.evvevia.GDataManager;

import j2ab.android.app.ShowWebViewActivity;

import java.security.Permission;
import java.util.List;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Role and account jobs played through the program with the start harness (each start in a sandbox of its own,
 * see LoginTest): deleting and creating a role and entering the world with it, the account-security forms,
 * quick register, clearing saved data, the language bubble and quitting.
 */
@RunWith(MidpRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class ClientJobsTest {
	static String keys(int... k) {
		StringBuilder b = new StringBuilder();
		for (int i : k) b.append("key NUM").append(i).append('\n');
		return b.toString();
	}

	static String menu(int x) {
		return AccountJobsTest.menu(x);
	}

	static String hex(String s) {
		return LoginTest.hexAscii(s);
	}

	static String find(List<String> log, String prefix) {
		String s = AccountJobsTest.find(log, prefix);
		assertNotNull(prefix + " in " + log, s);
		return s;
	}

	// The role is deleted by typing "delete" on the keypad (letters by repeated presses); the emptied slot asks for
	// the templates (18: six jobs, hair and face images that ship with the game), the name form and the left soft
	// key send 16, and its reply enters the world with the new role. There a top-up order reply (709, state 1)
	// opens its page in the in-app browser.
	@Test
	@Config(instrumentedPackages = "fresh.create")
	public void deletedRoleIsReplacedByANewOneThatEntersTheWorld() throws Exception {
		StringBuilder jobs = new StringBuilder();
		// six jobs of two figures each, with 12 empty image slots (hair is slot 0, face slot 11)
		String figure = " s 117 b 12" + " s -1".repeat(12);
		for (int i = 0; i < 6; i++) jobs.append(" z false").append(figure).append(figure);
		String world = "on auth 1\nreply -1 b 1 z false i 1001 i 1 i 1 str \"Sơn Hà\" str \"$GAME\" b 0 b 1 str \"\"\n"
				+ "on auth 23\nreply 23 str \"\"\non game 277\nreply 277 b 1 b 0 b 0\n"
				+ "on game 20\nreply 20 b 1 b 1 i 5001 str \"Tân Thủ Thôn\" str \"Hiệp Khách\" b 0 b 0 s 10 z false s -1 b 0 z false\n"
				+ "on game 22\nreply 22 b 1\n"
				+ "on game 18\nreply 18 b 1 b 6" + jobs + " b 0 b 1 s 101 s 2010 str \"A\" b 1 s 102 s 2011 str \"B\""
				+ " b 1 s 103 s 2012 str \"C\" b 1 s 104 s 2013 str \"D\" str \"\"\n"
				// the create screen's two decorations are not on this server: they leave the download list
				+ "on game 11\nreply 11 b 0 b 2 b 1 s 2013 b 1 s 2014\n"
				+ "on game 16\nreply 16 b 1 i 5002 str \"Tân Thủ Thôn\" str \"Kiem\" b 1 b 0 s 1 z false s -1 b 0 z false\n"
				+ "on game 6\nreply 7 b 0 b 1 b 0 s -1 str \"Kiem\" str \"\" i 0 i 0 str \"\" i 500 i 200 i 0 i 500 i 200"
				+ " ub 40 b 0 b 0 b 0 l 0 l 0 l 0 ub 1 i 262143 l 0 l 1000 l 100" + " z false".repeat(21)
				+ " b 0 b 0 b 0 str \"\" str \"\" z false\nreply 32 s 1 str \"Tân Thủ Thôn\" s 200 s 200 b 2 ub 0\n"
				+ "on game 10\nreply 10\nreply 709 b 1 str \"http://pay.example/order/7\"\n";
		String script = LoginTest.LOGIN + "tap 320 64\nwait 3500\ntap 416 168\nwait 500\n" + keys(3) + "wait 1100\n"
				+ keys(3, 3) + "wait 1100\n" + keys(5, 5, 5) + "wait 1100\n" + keys(3, 3, 8) + "wait 1100\n" + keys(3, 3)
				+ "wait 1100\nkey FIRE\nwait 800\ntap 416 204\nwait 1500\nkey DOWN\nkey RIGHT\nkey POUND\nwait 500\n"
				+ "text \"Kiem\"\npress \"Xác nhận\"\nwait 500\nkey MENU\nwait 4000\n";
		Play play = new Play();
		List<String> log = play.run(LoginTest.temp(world), LoginTest.temp(script));
		assertTrue(find(log, "game 22 [").endsWith("[00001389" + "0000]"));
		// name, job 0, sex 0 (one step right from the female default), the first male hair and face data ids
		assertTrue(find(log, "game 16 [").endsWith("[" + hex("Kiem") + "00" + "00" + "0065" + "0067]"));
		// the join carries the new role
		assertTrue(find(log, "game 6 [").endsWith("0000138a]"));
		assertEquals("5002", Defaults.playerInfo[Defaults.ROLEID]);
		Intent web = shadowOf(play.activity).getNextStartedActivity();
		assertEquals(ShowWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://pay.example/order/7", web.getStringExtra("url"));
	}

	static String security(int downs, String name, String... texts) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < downs; i++) s.append("key DOWN\nwait 100\n");
		s.append("key FIRE\nwait 600\n");
		for (int i = 0; i < texts.length; i++) s.append("text ").append(i + 1).append(" \"").append(texts[i]).append("\"\n");
		return s.append("press \"Xác nhận\"\nwait 800\nshot ").append(name).append("\nkey FIRE\nwait 500\n").toString();
	}

	// "Khôi phục" repairs the saved data type by type; the security centre's rows open their forms, each sends
	// its request and shows the reply's text; quick register asks for the manual and the flags, then 39, whose
	// refusal leads back to the register form; the language bubble opens its list and a choice is saved before the restart; "Thoát"
	// asks, opens the quit page and ends the activity.
	@Test
	@Config(instrumentedPackages = "fresh.security")
	public void securityFormsQuickRegisterClearDataLanguageAndQuit() throws Exception {
		String world = "on auth 26\nreply -26 b 1 str \"Đã gửi mật khẩu\"\non auth 20\nreply -20 str \"Đã đặt\"\n"
				+ "on auth 27\nreply -27 b 1 str \"Đã liên kết\"\non auth 21\nreply -21 str \"Đã khoá\"\n"
				+ "on auth 33\nreply -33 str \"Đã mở khoá\"\non auth 32\nreply -32 str \"Điều khoản\" str \" \" str \"x\"\n"
				+ "on auth 34\nreply -34 b 0\non auth 39\nreply -39 b 0 str \"Hết lượt đăng ký nhanh\"\n";
		String script = "wait 2000\ntap 320 180\nwait 1500\n" + menu(457) + menu(269)
				+ security(1, "a26", "tanthu01")
				+ security(1, "a20", "tanthu01", "matkhau1", "cap2pass", "cap2pass")
				+ security(2, "a27", "tanthu01", "cap2pass", "09123456789", "09123456789")
				+ security(5, "a21", "tanthu01", "012345678")
				+ security(1, "a33", "tanthu01", "012345678")
				+ "key 2\nwait 500\ntap 395 229\nwait 300\ntap 395 229\nwait 2000\nkey FIRE\nwait 500\npress \"Quay lại\"\n"
				+ "wait 500\ntap 50 20\nwait 300\n" + menu(551) + "key FIRE\nwait 300\nkey FIRE\nwait 300\nkey 2\nwait 500\n";
		Play play = new Play();
		List<String> log = play.run(LoginTest.temp(world), LoginTest.temp(script));
		assertEquals(GDataManager.DATATYPE_CNAMES.length, GDataManager.cleanOldRMSType);
		String acc = hex("tanthu01"), id = hex("012345678"), head = "[0109003d" + acc;
		assertTrue(find(log, "auth 26 [").endsWith("[" + acc + "00]"));
		assertTrue(find(log, "auth 20 [").endsWith(head + hex("matkhau1") + hex("cap2pass") + "]"));
		assertTrue(find(log, "auth 27 [").endsWith("[" + acc + hex("cap2pass") + hex("09123456789") + "]"));
		assertTrue(find(log, "auth 21 [").endsWith(head + id + "]"));
		assertTrue(find(log, "auth 33 [").endsWith(head + id + "]"));
		find(log, "auth 32 [");
		find(log, "auth 34 [");
		// isABB false (0), no name to register again yet (0), the channel, no phone
		assertTrue(find(log, "auth 39 [").endsWith("0109003d0000" + hex("0001") + "0000" + "00" + "0000]"));
		// the quit page, then the end
		Intent page = shadowOf(play.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(Defaults.wapGotoUrl, page.getDataString());
		assertTrue(play.activity.isFinishing());
		// the bubble's list: choosing Thai saves it (RecordStore and preferences) and restarts the program
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(3, d.getListView().getCount());
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			shadowOf(d).clickOnItem(1);
		} catch (SecurityException e) {
			// System.exit, after the choice was saved and the restart started
		} finally {
			System.setSecurityManager(before);
		}
		RecordStore rs = RecordStore.openRecordStore("tgh_nn", false);
		assertEquals("th", new String(rs.getRecord(1), "UTF-8"));
		rs.closeRecordStore();
		assertEquals("th", play.activity.getSharedPreferences("tgh_nn", 0).getString("nn", null));
		Intent restart = shadowOf(play.activity).getNextStartedActivity();
		assertEquals("com.evvevia.VnKhoiLai", restart.getComponent().getClassName());
	}
}
