// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.lcdui.TextField, an EditText.
package javax.microedition.lcdui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * The text lives in this object (so getString works on any thread); the EditText shows it and
 * writes what the user types back into it. Constraints pick the Android input type; a value
 * outside the MIDP set counts as ANY.
 */
public class TextField extends Item {
	public static final int ANY = 0;
	public static final int EMAILADDR = 1;
	public static final int NUMERIC = 2;
	public static final int PHONENUMBER = 3;
	public static final int URL = 4;
	public static final int DECIMAL = 5;
	public static final int CONSTRAINT_MASK = 0xFFFF;
	public static final int PASSWORD = 0x10000;
	public static final int UNEDITABLE = 0x20000;
	public static final int SENSITIVE = 0x40000;
	public static final int NON_PREDICTIVE = 0x80000;
	public static final int INITIAL_CAPS_WORD = 0x100000;
	public static final int INITIAL_CAPS_SENTENCE = 0x200000;

	private volatile String text = "";
	private final int maxSize;
	private int constraints;
	private EditText edit;

	/** Throws IllegalArgumentException when text is longer than maxSize, as MIDP does. */
	public TextField(String label, String text, int maxSize, int constraints) {
		super(label);
		if (maxSize <= 0) {
			throw new IllegalArgumentException("maxSize " + maxSize);
		}
		this.maxSize = maxSize;
		this.constraints = constraints;
		setString(text);
	}

	public String getString() {
		return text;
	}

	/**
	 * Only the length is checked here, so text that breaks the constraints, such as letters in a
	 * NUMERIC field, is stored as it is given. The MIDP TextField throws IllegalArgumentException
	 * for such text, both in setString and in the constructor, which calls it.
	 */
	public void setString(String s) {
		if (s == null) {
			s = "";
		}
		if (s.length() > maxSize) {
			throw new IllegalArgumentException("text longer than " + maxSize);
		}
		text = s;
		final EditText e = edit;
		if (e != null) {
			Display.ui(new Runnable() {
				public void run() {
					e.setText(text);
					e.setSelection(e.length());
				}
			});
		}
	}

	View control(Context c) {
		EditText e = (EditText) Display.styled(new EditText(c));
		e.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxSize) });
		apply(e);
		e.setText(text);
		e.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				String typed = s.toString();
				if (!typed.equals(text)) {
					text = typed;
					changed();
				}
			}
		});
		edit = e;
		return e;
	}

	private void apply(EditText e) {
		int c = constraints;
		int type;
		boolean number = false;
		switch (c & CONSTRAINT_MASK) {
		case EMAILADDR:
			type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
			break;
		case NUMERIC:
			type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
			number = true;
			break;
		case PHONENUMBER:
			type = InputType.TYPE_CLASS_PHONE;
			break;
		case URL:
			type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
			break;
		case DECIMAL:
			type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL;
			number = true;
			break;
		default:
			type = InputType.TYPE_CLASS_TEXT;
			if (maxSize > 32 && (c & PASSWORD) == 0) {
				type |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
			}
		}
		if ((c & PASSWORD) != 0) {
			type = number ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
					: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
		}
		if (!number && (c & (SENSITIVE | NON_PREDICTIVE)) != 0) {
			type |= InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
		}
		if ((c & INITIAL_CAPS_WORD) != 0) {
			type |= InputType.TYPE_TEXT_FLAG_CAP_WORDS;
		} else if ((c & INITIAL_CAPS_SENTENCE) != 0) {
			type |= InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
		}
		e.setInputType(type);
		boolean editable = (c & UNEDITABLE) == 0;
		e.setFocusable(editable);
		e.setFocusableInTouchMode(editable);
		e.setCursorVisible(editable);
	}
}
