package com.evvevia;

/**
 * Outfit mosaic (gem inlay) (dialog 171).
 */
public class OutfitMosaic {
	private static OutfitMosaic instance;

	private OutfitMosaic() {
	}

	public static OutfitMosaic getInstance() {
		if (instance == null) {
			instance = new OutfitMosaic();
		}
		return instance;
	}

	/** Taps on the dialog's arrows and its middle button, as keys. */
	public int pointer() {
		int key = PointerUtil.dirArrowClick();
		return key != -1000 ? key : PointerUtil.pointer0Key();
	}
}
