// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): what the MIDP runtime asks of the Activity that hosts it.
package j2ab.android.lcdui;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

public interface Toolkit {
	/** The UI thread's handler. */
	Handler getHandler();

	/** Runs r on the UI thread and returns when it is done. */
	void invokeAndWait(Runnable r);

	/** The virtual screen size the MIDlet draws on. */
	int getScreenWidth();

	int getScreenHeight();

	View inflate(int resource);

	void setDefualTypeface(TextView view);

	void sendBackKeyDown();
}
