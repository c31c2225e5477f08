// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.lcdui.StringItem, a TextView.
package javax.microedition.lcdui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class StringItem extends Item {
	private String text;
	private TextView textView;

	public StringItem(String label, String text) {
		super(label);
		this.text = text;
	}

	View control(Context c) {
		textView = Display.styled(new TextView(c));
		textView.setText(text);
		return textView;
	}
}
