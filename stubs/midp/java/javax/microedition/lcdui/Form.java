// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.lcdui.Form, a scrolling column of item views with a Button per command.
package javax.microedition.lcdui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * The view: the title on top, the items in a ScrollView, and a row of Buttons, one per command,
 * at the bottom. Changes made after the view exists are carried to it on the UI thread.
 */
public class Form extends Displayable {
	private final Vector items = new Vector();
	private ItemStateListener itemListener;
	private View root;
	private TextView titleView;
	private LinearLayout itemBox;
	private LinearLayout buttonBox;

	public Form(String title) {
		this.title = title;
	}

	public Form(String title, Item[] items) {
		this(title);
		for (int i = 0; items != null && i < items.length; i++) {
			append(items[i]);
		}
	}

	public int append(final Item item) {
		if (item.owner != null) {
			throw new IllegalStateException("item is on a form already");
		}
		int n;
		boolean made;
		synchronized (items) {
			item.owner = this;
			items.addElement(item);
			n = items.size() - 1;
			made = root != null;
		}
		if (made) {
			Display.ui(new Runnable() {
				public void run() {
					if (item.owner == Form.this) {
						itemBox.addView(item.view(itemBox.getContext()));
					}
				}
			});
		}
		return n;
	}

	public void delete(int itemNum) {
		Item item;
		synchronized (items) {
			item = (Item) items.elementAt(itemNum);
			items.removeElementAt(itemNum);
			item.owner = null;
		}
		unshow(item);
	}

	public Item get(int itemNum) {
		return (Item) items.elementAt(itemNum);
	}

	public int size() {
		return items.size();
	}

	public void setItemStateListener(ItemStateListener l) {
		itemListener = l;
	}

	/** An item was changed by the user: the listener hears of it on the event thread. */
	void itemChanged(final Item item) {
		final ItemStateListener l = itemListener;
		if (l != null) {
			Display.event(new Runnable() {
				public void run() {
					l.itemStateChanged(item);
				}
			});
		}
	}

	/** True once the view exists (then changes must reach it). */
	private boolean made() {
		synchronized (items) {
			return root != null;
		}
	}

	private void unshow(final Item item) {
		if (made()) {
			Display.ui(new Runnable() {
				public void run() {
					View v = item.view;
					if (v != null && v.getParent() == itemBox) {
						itemBox.removeView(v);
					}
				}
			});
		}
	}

	/**
	 * MIDP's Form has no getView. Here it builds the view once, under the items lock, and every
	 * later call returns that same view.
	 */
	public View getView() {
		synchronized (items) {
			if (root != null) {
				return root;
			}
			Context c = MIDlet.DEFAULT_ACTIVITY;
			LinearLayout page = new LinearLayout(c);
			page.setOrientation(LinearLayout.VERTICAL);
			page.setPadding(16, 8, 16, 8);
			titleView = Display.styled(new TextView(c));
			titleView.setTextSize(20);
			titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
			page.addView(titleView);
			itemBox = new LinearLayout(c);
			itemBox.setOrientation(LinearLayout.VERTICAL);
			ScrollView scroll = new ScrollView(c);
			scroll.addView(itemBox);
			page.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
			buttonBox = new LinearLayout(c);
			buttonBox.setOrientation(LinearLayout.HORIZONTAL);
			page.addView(buttonBox);
			for (int i = 0; i < items.size(); i++) {
				itemBox.addView(((Item) items.elementAt(i)).view(c));
			}
			showTitle();
			showCommands();
			root = page;
			return root;
		}
	}

	private void showTitle() {
		titleView.setText(title);
		titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
	}

	private void showCommands() {
		buttonBox.removeAllViews();
		Object[] cmds = commands.toArray();
		for (int i = 0; i < cmds.length; i++) {
			final Command cmd = (Command) cmds[i];
			Button b = (Button) Display.styled(new Button(buttonBox.getContext()));
			b.setText(cmd.getLabel());
			b.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					fire(cmd);
				}
			});
			buttonBox.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		}
	}

	void commandsChanged() {
		super.commandsChanged();
		if (made()) {
			Display.ui(new Runnable() {
				public void run() {
					showCommands();
				}
			});
		}
	}

	void titleChanged() {
		if (made()) {
			Display.ui(new Runnable() {
				public void run() {
					showTitle();
				}
			});
		}
	}
}
