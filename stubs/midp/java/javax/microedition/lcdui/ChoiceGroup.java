// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.lcdui.ChoiceGroup, a Spinner, RadioGroup or CheckBoxes.
package javax.microedition.lcdui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.util.Vector;

/**
 * POPUP is a Spinner, EXCLUSIVE a RadioGroup, MULTIPLE a column of CheckBoxes. The elements and
 * their selection live in this object; the widget is rebuilt from them on the UI thread after
 * each change by the program, and a change by the user updates them and tells the form.
 * Element images are not shown.
 */
public class ChoiceGroup extends Item implements Choice {
	private final int type;
	private final Vector strings = new Vector();
	private final Vector selected = new Vector();
	private FrameLayout holder;

	public ChoiceGroup(String label, int choiceType, String[] stringElements, Image[] imageElements) {
		super(label);
		if (choiceType != EXCLUSIVE && choiceType != MULTIPLE && choiceType != POPUP) {
			throw new IllegalArgumentException("choice type " + choiceType);
		}
		type = choiceType;
		for (int i = 0; i < stringElements.length; i++) {
			append(stringElements[i], null);
		}
	}

	public synchronized int size() {
		return strings.size();
	}

	public synchronized String getString(int elementNum) {
		return (String) strings.elementAt(elementNum);
	}

	public int append(String stringPart, Image imagePart) {
		if (stringPart == null) {
			throw new NullPointerException("stringPart");
		}
		int n;
		synchronized (this) {
			strings.addElement(stringPart);
			selected.addElement(Boolean.valueOf(type != MULTIPLE && strings.size() == 1));
			n = strings.size() - 1;
		}
		refresh();
		return n;
	}

	/** The selected element, or -1 when there is none or the group is MULTIPLE. */
	public synchronized int getSelectedIndex() {
		if (type == MULTIPLE) {
			return -1;
		}
		return selected.indexOf(Boolean.TRUE);
	}

	public synchronized boolean isSelected(int elementNum) {
		return ((Boolean) selected.elementAt(elementNum)).booleanValue();
	}

	/** In EXCLUSIVE and POPUP groups selecting one element unselects the others; unselecting is ignored. */
	public void setSelectedIndex(int elementNum, boolean sel) {
		select(elementNum, sel);
		refresh();
	}

	private synchronized boolean select(int i, boolean sel) {
		if (i < 0 || i >= strings.size()) {
			throw new IndexOutOfBoundsException("element " + i);
		}
		if (isSelected(i) == sel || (type != MULTIPLE && !sel)) {
			return false;
		}
		if (type != MULTIPLE) {
			for (int k = 0; k < selected.size(); k++) {
				selected.setElementAt(Boolean.FALSE, k);
			}
		}
		selected.setElementAt(Boolean.valueOf(sel), i);
		return true;
	}

	/** The user picked element i. */
	private void picked(int i, boolean sel) {
		if (select(i, sel)) {
			changed();
		}
	}

	View control(Context c) {
		holder = new FrameLayout(c);
		fill();
		return holder;
	}

	private void refresh() {
		if (holder != null) {
			Display.ui(new Runnable() {
				public void run() {
					fill();
				}
			});
		}
	}

	/** Builds the widget from the elements and their selection (UI thread). */
	private void fill() {
		Context c = holder.getContext();
		holder.removeAllViews();
		String[] items;
		synchronized (this) {
			items = new String[strings.size()];
			strings.copyInto(items);
		}
		if (type == POPUP) {
			Spinner s = new Spinner(c);
			ArrayAdapter adapter = new ArrayAdapter(c, android.R.layout.simple_spinner_item, items);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			s.setAdapter(adapter);
			if (getSelectedIndex() >= 0) {
				s.setSelection(getSelectedIndex());
			}
			s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView parent, View view, int position, long id) {
					picked(position, true);
				}

				public void onNothingSelected(AdapterView parent) {
				}
			});
			holder.addView(s);
		} else if (type == EXCLUSIVE) {
			RadioGroup g = new RadioGroup(c);
			for (int i = 0; i < items.length; i++) {
				RadioButton b = (RadioButton) Display.styled(new RadioButton(c));
				b.setId(i + 1);
				b.setText(items[i]);
				g.addView(b);
			}
			if (getSelectedIndex() >= 0) {
				g.check(getSelectedIndex() + 1);
			}
			g.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId > 0) {
						picked(checkedId - 1, true);
					}
				}
			});
			holder.addView(g);
		} else {
			LinearLayout column = new LinearLayout(c);
			column.setOrientation(LinearLayout.VERTICAL);
			for (int i = 0; i < items.length; i++) {
				final int index = i;
				CheckBox b = (CheckBox) Display.styled(new CheckBox(c));
				b.setText(items[i]);
				b.setChecked(isSelected(i));
				b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton button, boolean checked) {
						picked(index, checked);
					}
				});
				column.addView(b);
			}
			holder.addView(column);
		}
	}
}
