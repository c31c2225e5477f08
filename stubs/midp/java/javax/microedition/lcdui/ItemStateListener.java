// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.lcdui.ItemStateListener.
package javax.microedition.lcdui;

public interface ItemStateListener {
	void itemStateChanged(Item item);
}
