/*
 * Keeps one lazily created achievements dialog, whose pointer taps ArrowKeyDialog turns into arrow
 * and middle-button keys.
 */
package com.evvevia;

/**
 * Seven-day achievements (dialog 172).
 */
public class AchivementsSeven extends ArrowKeyDialog {
	private static AchivementsSeven instance;

	private AchivementsSeven() {
	}

	public static AchivementsSeven getInstance() {
		// The first call creates the dialog, and every later call returns that same object.
		if (instance == null) {
			instance = new AchivementsSeven();
		}
		return instance;
	}
}
