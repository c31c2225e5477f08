package com.evvevia;

/**
 * Material (goods type 2): the common goods part only.
 */
public class RoleMaterial extends RoleGoods {
	public RoleMaterial() {
		setType((byte) 2);
	}
}
