package com.evvevia;

import java.util.Hashtable;


/**
 * The skill list dialog's rows (GameWorld.refreshSkillList fills them, sorted by the grade each
 * skill needs), and the icons of those skills (iconH, by icon id).
 */
public class RoleSkillList {
	public short[]		id;
	public String[]		name;
	public int[]		type;
	public byte[]		actTionType;
	public int[]		iconId;
	public short[][]	level;
	public Hashtable	iconH	= new Hashtable();

	public void init(byte size) {
		id = new short[size];
		name = new String[size];
		type = new int[size];
		actTionType = new byte[size];
		iconId = new int[size];
		level = new short[size][2];
	}

	/** Gathers the rows' icons: from the icons already loaded, else from their icon group. */
	public void setIconList() {
		iconH = new Hashtable();
		for (int i = 0; i < iconId.length; i++) {
			String key = String.valueOf(iconId[i]);
			Object img = GameWorld.iconHash.get(key);
			if (img != null) {
				iconH.put(key, img);
				continue;
			}
			GPNGGroupData group = (GPNGGroupData) GDataManager.getObjectData(GDataManager.DATATYPE_PNGGROUP,
					String.valueOf(iconId[i] / 1000), false);
			if (group != null) {
				iconH = group.getImageMap(new short[] { (short) iconId[i] }, iconH);
			}
		}
	}

	public void release() {
		id = null;
		name = null;
		type = null;
		actTionType = null;
		iconId = null;
		level = null;
		iconH.clear();
	}
}
