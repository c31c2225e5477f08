// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.lcdui.CommandListener.
package javax.microedition.lcdui;

public interface CommandListener {
	void commandAction(Command c, Displayable d);
}
