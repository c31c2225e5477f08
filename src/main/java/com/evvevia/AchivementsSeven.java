package com.evvevia;

/**
 * Seven-day achievements (dialog 172).
 */
public class AchivementsSeven {
	private static AchivementsSeven instance;

	private AchivementsSeven() {
	}

	public static AchivementsSeven getInstance() {
		if (instance == null) {
			instance = new AchivementsSeven();
		}
		return instance;
	}

	/** Taps on the dialog's arrows and its middle button, as keys. */
	public int pointer() {
		int key = PointerUtil.dirArrowClick();
		return key != -1000 ? key : PointerUtil.pointer0Key();
	}
}
