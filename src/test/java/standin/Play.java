package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.evvevia.GameCanvasController;
import com.evvevia.GameMIDlet;
import com.evvevia.MainMenu;
import com.evvevia.VnChonNN;
import com.evvevia.VnNN;

import j2ab.android.app.J2ABMIDletActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start harness (not a test: run it with -Dtest=Play). It starts the stand-in servers with a world
 * file, launches VnChonNN under Robolectric, follows it into J2ABMIDletActivity and the MIDlet, and plays
 * a script, one step a line: key NAME|CODE, tap X Y (virtual pixels), text [N] "..." (into text field N, or the
 * focused or first one), press LABEL (a button, or a button or list item of the Android dialog that shows),
 * wait MS, shot NAME (target/play/NAME.png). It prints the stand-in's log, each screen change, each activity
 * the program starts (with its extras) and each SMS it sends. A language choice's restart (VnKhoiLai, then the
 * process exits) is followed as Android would: VnChonNN again, in the same app. -Dplay.world and -Dplay.script
 * name the files.
 */
@RunWith(MidpRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = Play.PrintedSms.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Play {
	private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");
	static final String[][] KEYS = { { "UP", "19" }, { "DOWN", "20" }, { "LEFT", "21" }, { "RIGHT", "22" },
			{ "FIRE", "23" }, { "BACK", "4" }, { "MENU", "82" }, { "STAR", "17" }, { "POUND", "18" } };

	static final PrintStream OUT = System.out;
	StandInServer server;
	ActivityController<J2ABMIDletActivity> app;
	J2ABMIDletActivity activity;
	boolean restart;
	String screen = "";
	public final List<String> screens = new ArrayList<String>();
	final PrintStream out = OUT;

	/** Robolectric's SmsManager keeps only the last SMS, and has no SMS service to name the SIM: this one prints each. */
	@Implements(SmsManager.class)
	public static class PrintedSms extends ShadowSmsManager {
		@Implementation
		protected int getSubscriptionId() {
			return 1;
		}

		@Implementation
		protected void sendTextMessage(String to, String center, String text, PendingIntent sent, PendingIntent done) {
			OUT.println("[play] SMS to " + to + ": " + text);
			super.sendTextMessage(to, center, text, sent, done);
		}
	}

	@Test
	public void play() throws Exception {
		run(System.getProperty("play.world", "stubs/world.txt"), System.getProperty("play.script", "stubs/play.txt"));
	}

	/** Starts the stand-in and the program, plays the script and returns the stand-in's log. */
	public List<String> run(String world, String script) throws Exception {
		if (Boolean.getBoolean("play.log")) org.robolectric.shadows.ShadowLog.stream = out;
		server = new StandInServer(world);
		server.start(0);
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
			@Override
			public Instrumentation.ActivityResult onStartActivity(Intent i) {
				String name = i.getComponent() == null ? i.getAction() + " " + i.getDataString() : i.getComponent().getClassName();
				out.println("[play] started: " + name + (i.getExtras() == null ? "" : " " + i.getExtras()));
				restart |= name.equals("com.evvevia.VnKhoiLai");
				return null;
			}
		});
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() { // System.exit ends the process: here, the step
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			launch();
			BufferedReader in = new BufferedReader(new FileReader(script));
			for (String line; (line = in.readLine()) != null;) {
				List<String> t = tokens(line);
				if (t.isEmpty() || t.get(0).startsWith("#")) continue;
				try {
					step(t);
				} catch (SecurityException e) {
					if (!restart) throw e;
					relaunch();
				}
			}
			in.close();
			wait(300);
		} finally {
			System.setSecurityManager(before);
			server.stop();
		}
		out.println("[play] stand-in log:");
		for (String s : server.log) out.println("[play]   " + s);
		return server.log;
	}

	/** Launches VnChonNN, follows it into the MIDlet and points the login server setting at the stand-in. */
	void launch() throws Exception {
		Object props = MIDlet.DEFAULT_APPLICATION_PROPERTIES;
		Activity chooser = Robolectric.buildActivity(VnChonNN.class).create().get();
		app = Robolectric.buildActivity(J2ABMIDletActivity.class, shadowOf(chooser).getNextStartedActivity()).setup();
		activity = app.get();
		while (MIDlet.DEFAULT_APPLICATION_PROPERTIES == props) wait(50);
		// the login server's setting points at the stand-in's free port on this machine
		MIDlet.DEFAULT_APPLICATION_PROPERTIES.setProperty("Auth-Server", "127.0.0.1:" + server.authPort());
	}

	/**
	 * The process exited to restart (language bubble of the login menu): as the process's end would, this ends the
	 * old activity and the menu's loop, and starts afresh the statics that the start reads (the language, the
	 * first connection); then it launches VnChonNN again in the same app, whose saved preferences stay.
	 */
	void relaunch() throws Exception {
		out.println("[play] restart: the process exits, VnKhoiLai launches VnChonNN again");
		restart = false;
		screen = "";
		ShadowDialog.getLatestDialog().dismiss();
		((MainMenu) Display.getDisplay(GameMIDlet.getInstance()).getCurrent()).stop();
		app.pause().stop().destroy();
		VnNN.ma = null;
		ReflectionHelpers.setStaticField(VnNN.class, "bang", null);
		GameCanvasController.firstTcpDetect = GameCanvasController.isFirstDetect = true;
		launch();
	}

	static List<String> tokens(String line) {
		List<String> t = new ArrayList<String>();
		Matcher m = TOKEN.matcher(line);
		while (m.find()) t.add(m.group(1) != null ? m.group(1) : m.group(2));
		return t;
	}

	void step(List<String> t) throws Exception {
		out.println("[play] " + t);
		String op = t.get(0);
		if (op.equals("wait")) {
			wait(Integer.parseInt(t.get(1)));
		} else if (op.equals("key")) {
			int code = keyCode(t.get(1));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			wait(150);
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
			wait(150);
		} else if (op.equals("tap")) {
			View v = content();
			float x = Float.parseFloat(t.get(1)) * v.getWidth() / J2ABMIDletActivity.vw();
			float y = Float.parseFloat(t.get(2)) * v.getHeight() / J2ABMIDletActivity.vh();
			long now = SystemClock.uptimeMillis();
			v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			wait(150);
			v.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x, y, 0));
			wait(150);
		} else if (op.equals("text")) {
			List<EditText> fields = new ArrayList<EditText>();
			find(content(), EditText.class, fields);
			EditText f = fields.get(t.size() > 2 ? Integer.parseInt(t.get(1)) - 1 : 0);
			if (t.size() == 2) for (EditText e : fields) if (e.hasFocus()) f = e;
			f.setText(t.get(t.size() - 1));
			wait(100);
		} else if (op.equals("press")) {
			Dialog d = dialog();
			if (d == null || !press(d.getWindow().getDecorView(), t.get(1))) press(content(), t.get(1));
			wait(300);
		} else if (op.equals("shot")) {
			View v = content();
			Bitmap b = Bitmap.createBitmap(J2ABMIDletActivity.vw(), J2ABMIDletActivity.vh(), Bitmap.Config.ARGB_8888);
			android.graphics.Canvas c = new android.graphics.Canvas(b);
			c.scale((float) b.getWidth() / v.getWidth(), (float) b.getHeight() / v.getHeight());
			v.draw(c);
			new File("target/play").mkdirs();
			FileOutputStream out = new FileOutputStream("target/play/" + t.get(1) + ".png");
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} else {
			throw new IllegalArgumentException("script: unknown step " + t);
		}
	}

	static int keyCode(String name) {
		for (String[] k : KEYS) if (k[0].equals(name)) return Integer.parseInt(k[1]);
		if (name.matches("NUM[0-9]")) return KeyEvent.KEYCODE_0 + name.charAt(3) - '0';
		return Integer.parseInt(name);
	}

	/** Clicks the button or list item labelled label under root; false if there is none. */
	static boolean press(View root, String label) {
		List<Button> buttons = new ArrayList<Button>();
		find(root, Button.class, buttons);
		for (Button b : buttons) {
			if (b.getText().toString().equals(label)) {
				b.performClick();
				return true;
			}
		}
		List<ListView> lists = new ArrayList<ListView>();
		find(root, ListView.class, lists);
		for (ListView l : lists) {
			for (int i = 0; i < l.getCount(); i++) {
				if (label.equals(String.valueOf(l.getItemAtPosition(i)))) {
					l.performItemClick(null, i, i);
					return true;
				}
			}
		}
		return false;
	}

	static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	View content() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static <T> void find(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v)) out.add(type.cast(v));
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
		}
	}

	/** Lets the program's threads run for ms milliseconds, idling the main looper and noting screen changes. */
	void wait(int ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			Displayable d = GameMIDlet.getInstance() == null ? null : Display.getDisplay(GameMIDlet.getInstance()).getCurrent();
			String now = d == null ? "splash" : d.getClass().getName();
			if (!now.equals(screen)) {
				out.println("[play] screen: " + now);
				screen = now;
				screens.add(now);
			}
		} while (System.currentTimeMillis() < end);
	}
}
