package com.evvevia;

import java.util.Hashtable;
import javax.microedition.lcdui.Image;

/**
 * A group of icons (GDataManager type PNGGROUP): icon id = group * 1000 + cell. Format: str path
 * (a PNG on the class path), b cellW, b cellH; cell i is column i % (width / cellW), row
 * i / (width / cellW). getImageMap puts the asked icons into a table keyed by the icon id as text.
 */
public class GPNGGroupData extends GBaseData {
	public int HashType;
	Image sheet;
	int cellW;
	int cellH;
	short[] pending;

	protected void read(IoBuffer buf) {
		String path = buf.getString();
		this.cellW = Math.max(1, buf.getByte() & 0xFF);
		this.cellH = Math.max(1, buf.getByte() & 0xFF);
		this.sheet = Util.createImage(path);
	}

	Image getIcon(int iconId) {
		if (this.sheet == null) {
			return null;
		}
		int cols = Math.max(1, this.sheet.getWidth() / this.cellW);
		int cell = iconId % 1000;
		int x = (cell % cols) * this.cellW;
		int y = (cell / cols) * this.cellH;
		if (y + this.cellH > this.sheet.getHeight()) {
			return null;
		}
		return Image.createImage(this.sheet, x, y, this.cellW, this.cellH, 0);
	}

	/** Puts the icons of ids into map once the group's data is here; returns map. */
	public Hashtable getImageMap(short[] ids, Hashtable map) {
		if (map == null) {
			map = new Hashtable();
		}
		if (!this.ready || ids == null) {
			return map;
		}
		for (int i = 0; i < ids.length; i++) {
			String key = String.valueOf(ids[i]);
			if (!map.containsKey(key)) {
				Image img = getIcon(ids[i]);
				if (img != null) {
					map.put(key, img);
				}
			}
		}
		return map;
	}

	/** Delivers the ids that setImageMap left waiting, once the data is here. */
	public Hashtable getImageMap(Hashtable map) {
		if (this.ready && this.pending != null) {
			map = getImageMap(this.pending, map);
			this.pending = null;
		}
		return map;
	}

	/** Remembers ids for the table of hashType (0 is GameWorld.iconHash) until getImageMap takes them. */
	public void setImageMap(short[] ids, byte hashType) {
		this.pending = ids;
		this.HashType = hashType;
	}

	/** True once nothing is left waiting. */
	public boolean testOver() {
		return this.pending == null;
	}

	public void clean() {
		this.pending = null;
	}

	public void release() {
		this.sheet = null;
		this.pending = null;
		super.release();
	}
}
