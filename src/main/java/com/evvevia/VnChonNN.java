/*
 * Reads the saved "nn" value from the "tgh_nn" preferences, puts it in the tgh.nn system property
 * if present, starts the activity class named in the intent, and closes itself.
 */
package com.evvevia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class VnChonNN extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String nn = null;
		// Any failure while reading leaves nn null, so no property is set.
		try { nn = getSharedPreferences("tgh_nn", 0).getString("nn", null); } catch (Throwable e) {}
		
		if (nn != null)
			System.setProperty("tgh.nn", nn);
		
        Intent intent = new Intent();
        intent.setClassName(this, "j2ab.android.app.J2ABMIDletActivity");
        startActivity(intent);
        
        finish();
	}
}
