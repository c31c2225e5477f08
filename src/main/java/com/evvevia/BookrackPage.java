package com.evvevia;

import javax.microedition.lcdui.Image;

/**
 * One tab of the bookrack: id (int), name (String), then a count (byte) of books
 * (BookrackItem). The get* arrays feed the tab's tree: one title per book, one row per page of
 * the book, coloured by the page's state.
 */
public class BookrackPage {
	private int				id;
	private String			name;
	private BookrackItem[]	items;
	private int				actionItem	= -1;

	public static BookrackPage getInstance(IoBuffer b) {
		BookrackPage page = new BookrackPage();
		page.id = b.getInt();
		page.name = b.getString();
		byte n = b.getByte();
		page.items = new BookrackItem[n > 0 ? n : 0];
		for (int i = 0; i < page.items.length; i++) {
			page.items[i] = BookrackItem.read(b);
		}
		return page;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** Selects book item and its page grid (-1 for the book's title row). */
	public void setActionItem(int item, int grid) {
		actionItem = item;
		if (item >= 0 && item < items.length) {
			items[item].setActionGrid(grid);
		}
	}

	public BookrackItem getActionItem() {
		return actionItem >= 0 && actionItem < items.length ? items[actionItem] : null;
	}

	/** The page gridId of book bookId, or null. */
	public BookrackGrid getItem(int bookId, int gridId) {
		for (int i = 0; i < items.length; i++) {
			if (items[i].getBookId() == bookId) {
				for (int j = 0; j < items[i].grids.length; j++) {
					if (items[i].grids[j].getId() == gridId) {
						return items[i].grids[j];
					}
				}
			}
		}
		return null;
	}

	public String[] getItemName() {
		String[] r = new String[items.length];
		for (int i = 0; i < r.length; i++) {
			r[i] = items[i].getBookName();
		}
		return r;
	}

	/** A book's title is white once every page of it is complete (state 2), else gray. */
	public int[] getItemColors() {
		int[] r = new int[items.length];
		for (int i = 0; i < r.length; i++) {
			boolean done = true;
			for (int j = 0; j < items[i].grids.length; j++) {
				done &= items[i].grids[j].getState() == 2;
			}
			r[i] = done ? ClientPalette.WHITE : ClientPalette.GRAY;
		}
		return r;
	}

	public String[][] getItemGridDisc() {
		String[][] r = new String[items.length][];
		for (int i = 0; i < r.length; i++) {
			r[i] = new String[items[i].grids.length];
			for (int j = 0; j < r[i].length; j++) {
				r[i][j] = items[i].grids[j].getName();
			}
		}
		return r;
	}

	public String[][] getItemGridStateDisc() {
		String[][] r = new String[items.length][];
		for (int i = 0; i < r.length; i++) {
			r[i] = new String[items[i].grids.length];
			for (int j = 0; j < r[i].length; j++) {
				r[i][j] = items[i].grids[j].getStateDisc();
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

	public Image[][] getGridImage() {
		Image[][] r = new Image[items.length][];
		for (int i = 0; i < r.length; i++) {
			r[i] = new Image[items[i].grids.length];
			for (int j = 0; j < r[i].length; j++) {
				r[i][j] = items[i].grids[j].getImage();
			}
		}
		return r;
	}
}
