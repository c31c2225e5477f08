/*
 * Launches the VnChonNN activity under Robolectric and checks two things. A language saved in the
 * "tgh_nn" preferences under "nn" becomes the tgh.nn system property, and the J2AB MIDlet activity
 * is started whether or not anything was saved.
 */
package com.evvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class VnChonNNTest {

	@After
	public void clear() {
		// System properties live for the whole process, so clearing this keeps one test's language
		// out of the next.
		System.clearProperty("tgh.nn");
	}

	private Intent launch() {
		VnChonNN a = Robolectric.buildActivity(VnChonNN.class).create().get();
		// The intent the activity started during create, which holds the next activity's class.
		return Shadows.shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void savedChoiceBecomesPropertyAndMidletActivityStarts() {
		// commit writes before returning, so the choice is stored before launch reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("tgh_nn", 0).edit().putString("nn", "en").commit();
		Intent next = launch();
		assertEquals("en", System.getProperty("tgh.nn"));
		assertEquals("j2ab.android.app.J2ABMIDletActivity", next.getComponent().getClassName());
	}

	@Test
	public void nothingSavedSetsNoPropertyAndStillStarts() {
		Intent next = launch();
		assertNull(System.getProperty("tgh.nn"));
		assertEquals("j2ab.android.app.J2ABMIDletActivity", next.getComponent().getClassName());
	}
}
