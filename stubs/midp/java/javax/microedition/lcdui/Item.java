// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.lcdui.Item, a labelled Android view on a Form.
package javax.microedition.lcdui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Its view (label above the control) is made on the UI thread when its Form first needs it. */
public abstract class Item {
	String label;
	Form owner;
	View view;

	Item(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	/** The control below the label; called once, on the UI thread. */
	abstract View control(Context c);

	final View view(Context c) {
		if (view == null) {
			LinearLayout box = new LinearLayout(c);
			box.setOrientation(LinearLayout.VERTICAL);
			box.setPadding(0, 8, 0, 8);
			if (label != null && label.length() > 0) {
				TextView t = Display.styled(new TextView(c));
				t.setText(label);
				t.setTypeface(t.getTypeface(), Typeface.BOLD);
				box.addView(t);
			}
			box.addView(control(c));
			view = box;
		}
		return view;
	}

	/** The user changed this item: tell its form's ItemStateListener. */
	void changed() {
		Form f = owner;
		if (f != null) {
			f.itemChanged(this);
		}
	}
}
