package com.evvevia;

/**
 * One tab of today's guide: its title (String), then a count (byte) of groups (ActivityItem).
 * The get* arrays feed the tab's tree: one title per group, one row per activity, done ones in
 * gray.
 */
public class ActivityPage {
	private String			disc;
	private ActivityItem[]	items;
	private int				actionItem	= -1;

	public static ActivityPage getInstance(IoBuffer b) {
		ActivityPage page = new ActivityPage();
		page.disc = b.getString();
		byte n = b.getByte();
		page.items = new ActivityItem[n > 0 ? n : 0];
		for (int i = 0; i < page.items.length; i++) {
			page.items[i] = ActivityItem.read(b);
		}
		return page;
	}

	public String getDisc() {
		return disc;
	}

	/** Selects group item and its activity grid (-1 for the group's title row). */
	public void setActionItem(int item, int grid) {
		actionItem = item;
		if (item >= 0 && item < items.length) {
			items[item].setActionGrid(grid);
		}
	}

	public ActivityItem getActionItem() {
		return actionItem >= 0 && actionItem < items.length ? items[actionItem] : null;
	}

	/** The activity with this id, or null. */
	public ActivityGrid getGrid(int id) {
		for (int i = 0; i < items.length; i++) {
			for (int j = 0; j < items[i].grids.length; j++) {
				if (items[i].grids[j].getId() == id) {
					return items[i].grids[j];
				}
			}
		}
		return null;
	}

	public String[] getItemDiscs() {
		String[] r = new String[items.length];
		for (int i = 0; i < r.length; i++) {
			r[i] = items[i].disc;
		}
		return r;
	}

	public int[] getItemColors() {
		int[] r = new int[items.length];
		for (int i = 0; i < r.length; i++) {
			r[i] = ClientPalette.WHITE;
		}
		return r;
	}

	public String[][] getItemGridDisc() {
		String[][] r = new String[items.length][];
		for (int i = 0; i < r.length; i++) {
			r[i] = new String[items[i].grids.length];
			for (int j = 0; j < r[i].length; j++) {
				r[i][j] = items[i].grids[j].getDisc();
			}
		}
		return r;
	}

	public int[][] getItemGridColors() {
		int[][] r = new int[items.length][];
		for (int i = 0; i < r.length; i++) {
			r[i] = new int[items[i].grids.length];
			for (int j = 0; j < r[i].length; j++) {
				r[i][j] = items[i].grids[j].getColor();
			}
		}
		return r;
	}
}
