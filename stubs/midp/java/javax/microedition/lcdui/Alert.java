// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.lcdui.Alert, a screen showing a message and an OK button.
package javax.microedition.lcdui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.microedition.midlet.MIDlet;

/**
 * Display shows it over a screen and goes back to that screen after the timeout (never for
 * FOREVER), or when OK or the back key is pressed.
 */
public class Alert extends Displayable {
	public static final int FOREVER = -2;
	private static final int DEFAULT_TIMEOUT = 2000;

	private String text;
	private int timeout = DEFAULT_TIMEOUT;
	private View root;
	private TextView textView;
	Displayable next;
	Display display;
	volatile int shown;

	public Alert(String title) {
		this.title = title;
	}

	public void setString(String s) {
		text = s;
		if (root != null) {
			Display.ui(new Runnable() {
				public void run() {
					textView.setText(text);
				}
			});
		}
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int time) {
		if (time <= 0 && time != FOREVER) {
			throw new IllegalArgumentException("timeout " + time);
		}
		timeout = time;
	}

	public boolean onCancel() {
		dismiss();
		return true;
	}

	private void dismiss() {
		Display d = display;
		if (d != null) {
			d.alertDone(this);
		}
	}

	public View getView() {
		if (root == null) {
			Context c = MIDlet.DEFAULT_ACTIVITY;
			LinearLayout page = new LinearLayout(c);
			page.setOrientation(LinearLayout.VERTICAL);
			page.setGravity(Gravity.CENTER);
			page.setPadding(32, 32, 32, 32);
			if (title != null && title.length() > 0) {
				TextView t = Display.styled(new TextView(c));
				t.setText(title);
				t.setTextSize(20);
				t.setTypeface(t.getTypeface(), Typeface.BOLD);
				page.addView(t);
			}
			textView = Display.styled(new TextView(c));
			textView.setText(text);
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(0, 16, 0, 16);
			page.addView(textView);
			Button ok = (Button) Display.styled(new Button(c));
			ok.setText(android.R.string.ok);
			ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
			page.addView(ok);
			root = page;
		}
		return root;
	}
}
