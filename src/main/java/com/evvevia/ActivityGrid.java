package com.evvevia;

/**
 * One activity of today's guide: id (int), what choosing it does (byte: 1 show its text, 2
 * guide or teleport there, 3 a client function, 4 a server function), its text (String), and
 * whether it is done today (boolean).
 */
public class ActivityGrid {
	private int		id;
	private byte	actType;
	private String	disc;
	boolean			done;

	public static ActivityGrid getInstance(IoBuffer b) {
		ActivityGrid grid = new ActivityGrid();
		grid.id = b.getInt();
		grid.actType = b.getByte();
		grid.disc = b.getString();
		grid.done = b.getBoolean();
		return grid;
	}

	/** Takes over the state of an update for the same activity. */
	public void getCopy(ActivityGrid from) {
		actType = from.actType;
		disc = from.disc;
		done = from.done;
	}

	public int getId() {
		return id;
	}

	public int getActType() {
		return actType;
	}

	public String getDisc() {
		return disc;
	}

	int getColor() {
		return done ? ClientPalette.GRAY : ClientPalette.WHITE;
	}
}
