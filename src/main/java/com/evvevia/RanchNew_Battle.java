package com.evvevia;

/**
 * A battle mount kept in the ranch, shown in the ranch's sprite box like any mount. A ranch
 * mount list entry is the mount as LightMount reads it; state also carries the ranch's marks
 * (1 guarding, 5 / 6 picked in a list).
 */
public class RanchNew_Battle extends LightMount {
	/** Reads a list entry; false when the mount could not be read. */
	public boolean read_OnRanchNew(IoBuffer b) {
		return read(b);
	}

	/** Reads the update of the mount found by id (same layout as a list entry). */
	public void read_OnRanchNew(IoBuffer b, int id) {
		read(b);
		this.id = id;
	}
}
