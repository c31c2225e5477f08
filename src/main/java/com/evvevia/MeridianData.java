package com.evvevia;

import java.util.Hashtable;

/**
 * A meridian (acupoint) node: the skill tree node, then whether it is a special point (boolean)
 * and a count (byte) of cultivation costs (int), xiuweiCost[n] being the cost of the step from
 * level n.
 */
public class MeridianData extends GBaseSkillData {
	public boolean	isSpecial;
	public int[]	xiuweiCost	= new int[0];

	void read(IoBuffer b, Hashtable tree) {
		super.read(b, tree);
		isSpecial = b.getBoolean();
		byte n = b.getByte();
		xiuweiCost = new int[n > 0 ? n : 0];
		for (int i = 0; i < xiuweiCost.length; i++) {
			xiuweiCost[i] = b.getInt();
		}
	}
}
