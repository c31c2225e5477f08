package com.evvevia;

/**
 * One book of a bookrack page: id (int), name (String), description (String), a count (byte)
 * of rewards, each a type (byte) and a text (String), then a count (byte) of pages
 * (BookrackGrid). actionGrid is the page the player has selected, -1 for the book itself.
 */
public class BookrackItem {
	private int				bookId;
	private String			bookName;
	private String			bookDisc;
	private byte[]			rewardType;
	private String[]		rewardDisc;
	BookrackGrid[]			grids;
	private int				actionGrid	= -1;

	static BookrackItem read(IoBuffer b) {
		BookrackItem item = new BookrackItem();
		item.bookId = b.getInt();
		item.bookName = b.getString();
		item.bookDisc = b.getString();
		byte n = b.getByte();
		item.rewardType = new byte[n > 0 ? n : 0];
		item.rewardDisc = new String[item.rewardType.length];
		for (int i = 0; i < item.rewardType.length; i++) {
			item.rewardType[i] = b.getByte();
			item.rewardDisc[i] = b.getString();
		}
		n = b.getByte();
		item.grids = new BookrackGrid[n > 0 ? n : 0];
		for (int i = 0; i < item.grids.length; i++) {
			item.grids[i] = BookrackGrid.getInstance(b);
		}
		return item;
	}

	void setActionGrid(int index) {
		actionGrid = index;
	}

	public BookrackGrid getActionGrid() {
		return actionGrid >= 0 && actionGrid < grids.length ? grids[actionGrid] : null;
	}

	public int getBookId() {
		return bookId;
	}

	public String getBookName() {
		return bookName;
	}

	public String getBookDisc() {
		return bookDisc;
	}

	public byte getBookRewardSize() {
		return (byte) rewardType.length;
	}

	public byte[] getBookRewardType() {
		return rewardType;
	}

	public String[] getRewardDisc() {
		return rewardDisc;
	}
}
