package com.evvevia;

/**
 * Drug (goods type 1): the common goods part only; Pack keeps the totals per drug id.
 */
public class RoleDrug extends RoleGoods {
	public RoleDrug() {
		setType((byte) 1);
	}
}
