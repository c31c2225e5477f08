/*
 * One entry of a rack grid, built straight from a server buffer. It reads id, picture, name and
 * state, then a description and a list of rewards, and loads the picture from a PNG group. The
 * state, 0 to 2, picks a color and a label from two parallel tables.
 */
package com.evvevia;

import javax.microedition.lcdui.Image;

public class BookrackGrid {
	private byte actType;
	private String stateDisc;
	private byte state;
	private int id;
	private int pictureId;
	private int color;
	private String name;
	private String disc;
	private byte reawardSize;
	private byte reawardType[];
	private String rewardDisc[];
	private Image image;
	private static final int[] COLORS = new int[] {
			ClientPalette.GRAY, ClientPalette.GREEN, ClientPalette.WHITE };
	private static final String[] STATE= new String[] { VnNN.t("Ch\u01b0a k\u00edch ho\u1ea1t"),
														VnNN.t("\u0110\u00e3 k\u00edch ho\u1ea1t"), 
														VnNN.t("Ho\u00e0n th\u00e0nh"),};

	private BookrackGrid() {
	}

	public static BookrackGrid getInstance(IoBuffer ioBuffer) {
		BookrackGrid grid = new BookrackGrid();
		grid.id = ioBuffer.getInt();
		grid.pictureId = ioBuffer.getInt();
		grid.name = ioBuffer.getString();
		grid.state = ioBuffer.getByte();
		// The state indexes both tables, so it must be 0, 1 or 2, or the array access throws.
		grid.color = COLORS[grid.state];
		grid.stateDisc = STATE[grid.state];
		grid.disc = ioBuffer.getString();
		grid.reawardSize = ioBuffer.getByte();
		// Rewards come as reawardSize pairs of a type byte followed by a description.
		grid.reawardType = new byte[grid.reawardSize];
		grid.rewardDisc = new String[grid.reawardSize];
		for (int i = 0; i < grid.reawardSize; i++) {
			grid.reawardType[i] = ioBuffer.getByte();
			grid.rewardDisc[i] = ioBuffer.getString();
		}
		grid.image = Util.getImageFromPngGroup((short)grid.pictureId);
		return grid;
	}
	public int getColor() {
		return color;
	}
	/**
	 * Updates the state together with its color and label, while setState below changes the state
	 * alone.
	 */
	public void getCopy(byte state) {
		this.state = state;
		this.color = COLORS[state];
		this.stateDisc = STATE[state];
	}
	public String getDisc() {
		return disc;
	}
	public int getId() {
		return id;
	}
	public Image getImage() {
		return image;
	}
	public String getName() {
		return name;
	}
	public int getPictureId() {
		return pictureId;
	}
	public String[] getRewardDisc() {
		return rewardDisc;
	}
	public byte getRewardSize() {
		return reawardSize;
	}
	public byte[] getRewardType() {
		return reawardType;
	}
	public byte getState() {
		return state;
	}
	public String getStateDisc() {
		return stateDisc;
	}
	public void setState(byte state) {
		this.state = state;
	}
}
