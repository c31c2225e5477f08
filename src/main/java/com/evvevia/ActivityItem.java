package com.evvevia;

/**
 * One group of today's guide: its title (String), then a count (byte) of activities
 * (ActivityGrid). actionGrid is the activity the player has selected, -1 for the title row.
 */
public class ActivityItem {
	String			disc;
	ActivityGrid[]	grids;
	private int		actionGrid	= -1;

	static ActivityItem read(IoBuffer b) {
		ActivityItem item = new ActivityItem();
		item.disc = b.getString();
		byte n = b.getByte();
		item.grids = new ActivityGrid[n > 0 ? n : 0];
		for (int i = 0; i < item.grids.length; i++) {
			item.grids[i] = ActivityGrid.getInstance(b);
		}
		return item;
	}

	void setActionGrid(int index) {
		actionGrid = index;
	}

	public ActivityGrid getActionGrid() {
		return actionGrid >= 0 && actionGrid < grids.length ? grids[actionGrid] : null;
	}
}
