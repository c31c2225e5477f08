package j2ab.android.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

/** Small helpers of the Alipay glue: a message dialog and logging. */
public class BaseHelper {
	private BaseHelper() {
	}

	/** Shows a dialog with an icon, a title, the message and an OK button, on the UI thread. */
	public static void showDialog(final Activity context, final String title, final String message, final int icon) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				if (context.isFinishing()) {
					return;
				}
				new AlertDialog.Builder(context)
						.setIcon(icon)
						.setTitle(title)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok, null)
						.show();
			}
		});
	}

	public static void log(String tag, String info) {
		Log.i(tag, info);
	}
}
