/*
 * Keeps one shared instance of this arrow-key dialog, created lazily by the first getInstance
 * call.
 */
package com.evvevia;

/**
 * Outfit mosaic (gem inlay) (dialog 171).
 */
public class OutfitMosaic extends ArrowKeyDialog {
	private static OutfitMosaic instance;

	private OutfitMosaic() {
	}

	public static OutfitMosaic getInstance() {
		if (instance == null) {
			instance = new OutfitMosaic();
		}
		return instance;
	}
}
