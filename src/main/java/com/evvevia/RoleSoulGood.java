package com.evvevia;

/**
 * Soul goods (goods type 7): the common goods part only; its detail is read by
 * DragonPictureSet.
 */
public class RoleSoulGood extends RoleGoods {
	public RoleSoulGood() {
		setType((byte) 7);
	}
}
