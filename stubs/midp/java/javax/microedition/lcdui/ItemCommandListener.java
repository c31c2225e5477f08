// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.lcdui.ItemCommandListener.
package javax.microedition.lcdui;

public interface ItemCommandListener {
	void commandAction(Command c, Item item);
}
