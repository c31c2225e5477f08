package com.evvevia;

/**
 * A sprite out of the screen's view that the small map still shows: its kind, id, place in grid
 * cells (GScene.GRID pixels) and relation; NPCs also carry their flags.
 */
public class GOuterSprite {
	public String id;
	public byte type;
	public short gridX;
	public short gridY;
	public byte relationState;
	public byte[] flags;

	public void setFlag(byte[] flags) {
		this.flags = flags;
	}
}
