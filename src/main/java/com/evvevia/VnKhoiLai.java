package com.evvevia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

/**
 * Restarts the app: a background thread waits for the old process to end, starts the app's launch
 * activity in a fresh task, and then ends this process.
 */
public class VnKhoiLai extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		int myPid = getIntent().getIntExtra("pid", -1);
		final Activity activity = this;
		
		new Thread(new Runnable() {
			
			public void run() {
				// 等待旧进程退出
				for (int i = 0; i < 60; ++i) {
					if (myPid <= 0) break;
					if (!new File("/proc/" + myPid).exists()) break;
					try { Thread.sleep(50); } catch (Throwable e) {}
				}
				
				try {
					Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
					// A new task that clears the old one, because the start comes from a
					// background thread and the old activities must not come back.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					activity.startActivity(intent);
				} catch (Throwable e) {}
				
				activity.finish();
				// The short pause gives the new activity time to start before System.exit ends
				// this process.
				try { Thread.sleep(800); } catch (Throwable e) {}
				
				System.exit(0);
			}
		}
		).start();
	}
}
