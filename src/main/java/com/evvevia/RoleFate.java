package com.evvevia;

/**
 * Fate goods (goods type 5): the common goods part only; its detail comes with FATE_DETAIL.
 */
public class RoleFate extends RoleGoods {
	public RoleFate() {
		setType((byte) 5);
	}
}
