package com.evvevia;

/**
 * Pet outfit (goods type 6): laid out and drawn as an outfit (holes, stars, gear score), which
 * is why the screens treat types 0 and 6 alike.
 */
public class PetOutfit extends RoleOutfit {
	public PetOutfit() {
		setType((byte) 6);
	}
}
