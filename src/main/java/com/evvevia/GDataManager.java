package com.evvevia;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

/**
 * Resource data (GBaseData by type and id) and the record stores of the game.
 * Data of (type, id) is read from, in order: a download still in memory, the record store
 * "r<type>_<id>" (record 1: the bytes the game server sent in reply 11), the class path
 * "/data/res/<type>/<id>.bin" (data shipped with the game). Missing data is asked of the server
 * (GameWorld.requestUpdateResource) and read when it has come. Loaded items are shared and
 * counted (refCount); pinned ones (the static resources of the login reply, the default data)
 * stay loaded. Other stores: "userdata" (account, resource version, settings of the login
 * screen), "staticres" (s n, n x {b type, s id}), "ft<roleId>" (the first-time bits of a role).
 * Default data: object 2000 (transfer area), object 2001 (pointer animation), image 2002 (buff
 * icons), image 2003 (magic-weapon icons).
 */
public class GDataManager {
	public static final int DATATYPE_PNGGROUP = 0;
	public static final int DATATYPE_OBJECT = 1;
	public static final int DATATYPE_IMAGE = 2;
	public static final int DATATYPE_SCENE = 3;
	public static final int DATATYPE_WORLDMAP = 4;
	public static final String[] DATATYPE_CNAMES = {VnNN.t("Biểu tượng"), VnNN.t("Đối tượng"), VnNN.t("Hình ảnh"),
			VnNN.t("Bản đồ"), VnNN.t("Bản đồ thế giới")};

	public static GameWorld gameWorld;
	public static int cleanOldRMSType = 0;
	public static byte TimeState = 0;
	public static byte speedbit = 0;

	private static final Hashtable loaded = new Hashtable();
	private static final Hashtable pinned = new Hashtable();
	private static final Hashtable indexes = new Hashtable();
	private static final Vector readyForSave = new Vector();

	private static String key(int type, String id) {
		return type + "_" + id;
	}

	private static String storeName(int type, String id) {
		return "r" + type + "_" + id;
	}

	// ---- record stores ----

	private static byte[] readRecord(String name) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(name, false);
			return rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
		} catch (Exception e) {
			return null;
		} finally {
			close(rs);
		}
	}

	private static void writeRecord(String name, byte[] data) {
		try {
			RecordStore.deleteRecordStore(name);
		} catch (Exception e) {
		}
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(name, true);
			rs.addRecord(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(rs);
		}
	}

	private static void deleteRecord(String name) {
		try {
			RecordStore.deleteRecordStore(name);
		} catch (Exception e) {
		}
	}

	private static void close(RecordStore rs) {
		if (rs != null) {
			try {
				rs.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}

	// ---- user data ----

	public static void readUserDataFromRMS() {
		byte[] data = readRecord("userdata");
		if (data == null) {
			return;
		}
		try {
			IoBuffer buf = new IoBuffer();
			buf.setBuffer(data, data.length);
			int n = buf.getByte();
			for (int i = 0; i < n; i++) {
				String s = buf.getString();
				if (i < Defaults.userInfo.length) {
					Defaults.userInfo[i] = s;
				}
			}
			Defaults.ResVer = buf.getShort();
			AuthenticateCommon.remenber = buf.getBoolean();
			Defaults.HEAD_SERVERID = buf.getByte();
			Defaults.DEFAULT_SERVER_NAME = buf.getString();
			Defaults.userPhoneNum = buf.getString();
			Defaults.isGuest = "1".equals(Defaults.userInfo[3]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void writeUserDataToRMS() {
		IoBuffer buf = new IoBuffer();
		buf.putByte(Defaults.userInfo.length);
		for (int i = 0; i < Defaults.userInfo.length; i++) {
			buf.putString(Defaults.userInfo[i]);
		}
		buf.putShort(Defaults.ResVer);
		buf.putBoolean(AuthenticateCommon.remenber);
		buf.putByte(Defaults.HEAD_SERVERID);
		buf.putString(Defaults.DEFAULT_SERVER_NAME);
		buf.putString(Defaults.userPhoneNum);
		writeRecord("userdata", buf.toBuffer());
	}

	public static void readFirstTimeInGame(int roleId) {
		byte[] data = readRecord("ft" + roleId);
		Defaults.FIRST_TIME_IN_GAME = data == null || data.length == 0 ? 0 : data[0];
	}

	public static void writeFirstTimeInGame(int roleId, byte bits) {
		writeRecord("ft" + roleId, new byte[] {bits});
	}

	public static void deletFirstTimeInGame(int roleId) {
		deleteRecord("ft" + roleId);
	}

	/**
	 * Repairs the data step by step, one type per call (the login screen shows which): the type's
	 * record stores and loaded items are dropped. After the last type the resource version is
	 * reset, so the next login fetches the data again, and cleanOldRMSType reaches 5 (done).
	 */
	public static void cleanOldRMS() {
		if (cleanOldRMSType >= DATATYPE_CNAMES.length) {
			return;
		}
		String prefix = "r" + cleanOldRMSType + "_";
		String[] names = RecordStore.listRecordStores();
		for (int i = 0; names != null && i < names.length; i++) {
			if (names[i].startsWith(prefix)) {
				deleteRecord(names[i]);
			}
		}
		dropType(cleanOldRMSType);
		cleanOldRMSType++;
		if (cleanOldRMSType == DATATYPE_CNAMES.length) {
			deleteRecord("staticres");
			Defaults.ResVer = -1;
			writeUserDataToRMS();
		}
	}

	private static void dropType(int type) {
		String prefix = type + "_";
		for (Enumeration e = indexes.keys(); e.hasMoreElements();) {
			String k = (String) e.nextElement();
			if (k.startsWith(prefix)) {
				indexes.remove(k);
			}
		}
		for (Enumeration e = loaded.keys(); e.hasMoreElements();) {
			String k = (String) e.nextElement();
			if (k.startsWith(prefix) && pinned.get(k) == null) {
				((GBaseData) loaded.remove(k)).release();
			}
		}
	}

	// ---- resource index and downloads ----

	private static byte[] classPathData(int type, String id) {
		InputStream in = VnNN.mo(GDataManager.class, "/data/res/" + type + "/" + id + ".bin");
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int n;
			while ((n = in.read(b)) > 0) {
				out.write(b, 0, n);
			}
			return out.toByteArray();
		} catch (Exception e) {
			return null;
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
	}

	private static byte[] findData(int type, String id) {
		DataIndexInfo info = (DataIndexInfo) indexes.get(key(type, id));
		if (info != null && info.state == 3 && info.bufferedData != null) {
			return info.bufferedData;
		}
		byte[] data = readRecord(storeName(type, id));
		return data != null ? data : classPathData(type, id);
	}

	private static boolean held(int type, String id) {
		byte[] data = readRecord(storeName(type, id));
		if (data != null) {
			return true;
		}
		InputStream in = VnNN.mo(GDataManager.class, "/data/res/" + type + "/" + id + ".bin");
		if (in != null) {
			try {
				in.close();
			} catch (Exception e) {
			}
			return true;
		}
		return false;
	}

	/** The index entry of (type, id): state 3 when the data is held here, else 0 until asked for. */
	public static DataIndexInfo getDataIndexInfo(byte type, String id) {
		String k = key(type, id);
		DataIndexInfo info = (DataIndexInfo) indexes.get(k);
		if (info == null) {
			info = new DataIndexInfo(type, id);
			info.state = held(type, id) ? 3 : 0;
			indexes.put(k, info);
		}
		return info;
	}

	/** The server no longer has (type, id): its stored copy goes too. */
	public static void delDataIndexInfo(byte type, String id) {
		indexes.remove(key(type, id));
		deleteRecord(storeName(type, id));
	}

	/** The item waiting for the data of (type, id) that has just come, or null. */
	public static GBaseData getBufferedObjectData(byte type, String id) {
		if (type == DATATYPE_SCENE && gameWorld != null && gameWorld.scene != null && id.equals(gameWorld.scene.id)) {
			return gameWorld.scene;
		}
		return (GBaseData) loaded.get(key(type, id));
	}

	public static void saveDataToRMS(DataIndexInfo info) {
		if (info.bufferedData != null) {
			writeRecord(storeName(info.getDataType(), info.id), info.bufferedData);
			info.bufferedData = null;
		}
		info.state = 3;
	}

	/** Kept in memory for now and written by saveAllReadyForSaveRes once the world is entered. */
	public static void saveDataToRS(DataIndexInfo info) {
		info.state = 3;
		if (!readyForSave.contains(info)) {
			readyForSave.addElement(info);
		}
	}

	public static void saveAllReadyForSaveRes() {
		for (int i = 0; i < readyForSave.size(); i++) {
			saveDataToRMS((DataIndexInfo) readyForSave.elementAt(i));
		}
		readyForSave.removeAllElements();
	}

	/** Resource update of the login reply for data that stays in memory: fetched when new or overwritten. */
	public static void updataMomeryRes(byte type, short id, boolean isOver) {
		updataRmsReadyRes(type, id, isOver);
	}

	/** Resource update of the login reply for data kept in a record store. */
	public static void updataRmsReadyRes(byte type, short id, boolean isOver) {
		String sid = String.valueOf(id);
		if (isOver) {
			delDataIndexInfo(type, sid);
			GBaseData item = (GBaseData) loaded.get(key(type, sid));
			if (item != null) {
				item.ready = false;
			}
			DataIndexInfo fresh = new DataIndexInfo(type, sid);
			fresh.state = 0;
			indexes.put(key(type, sid), fresh);
		}
		DataIndexInfo info = getDataIndexInfo(type, sid);
		if (info.state == 0 && gameWorld != null) {
			gameWorld.requestUpdateResource(info);
		}
	}

	/** Data that is only fetched when needed: any stored copy is dropped. */
	public static void updataActivityRes(byte type, short id) {
		String sid = String.valueOf(id);
		delDataIndexInfo(type, sid);
		String k = key(type, sid);
		if (pinned.get(k) == null && loaded.get(k) != null) {
			((GBaseData) loaded.remove(k)).release();
		}
	}

	public static Vector getStaticResList() {
		byte[] data = readRecord("staticres");
		Vector list = new Vector();
		if (data != null) {
			IoBuffer buf = new IoBuffer();
			buf.setBuffer(data, data.length);
			int n = buf.getShort();
			for (int i = 0; i < n; i++) {
				short type = buf.getByte();
				list.addElement(new short[] {type, buf.getShort()});
			}
		}
		return list;
	}

	/** Loads and pins the static resources and keeps the list for the next login. */
	public static void initStaticRes(Vector list) {
		IoBuffer buf = new IoBuffer();
		buf.putShort(list.size());
		for (int i = 0; i < list.size(); i++) {
			short[] res = (short[]) list.elementAt(i);
			buf.putByte(res[0]);
			buf.putShort(res[1]);
			getObjectData(res[0], String.valueOf(res[1]), true);
		}
		writeRecord("staticres", buf.toBuffer());
	}

	// ---- items ----

	private static GBaseData create(int type) {
		switch (type) {
		case DATATYPE_OBJECT:
			return new GObjectData();
		case DATATYPE_IMAGE:
			return new GImageData();
		case DATATYPE_WORLDMAP:
			return new GWorldMap();
		case DATATYPE_PNGGROUP:
			return new GPNGGroupData();
		}
		throw new IllegalArgumentException("data type " + type);
	}

	/**
	 * The shared item of (type, id), counted once more. When its data is not here yet the item
	 * is not ready and the data is asked of the server. pin keeps the item loaded for good.
	 */
	public static Object getObjectData(int type, String id, boolean pin) {
		String k = key(type, id);
		GBaseData item = (GBaseData) loaded.get(k);
		if (item == null) {
			item = create(type);
			item.type = (byte) type;
			item.id = id;
			loaded.put(k, item);
		}
		item.refCount++;
		if (pin) {
			pinned.put(k, item);
		}
		if (!item.ready) {
			initObjectData(item, true);
		}
		return item;
	}

	/** Reads the item's data if it is here; request asks the server for it when it is not. */
	public static void initObjectData(Object o, boolean request) {
		GBaseData item = (GBaseData) o;
		if (item instanceof GScene) {
			item.type = DATATYPE_SCENE;
		}
		byte[] data = findData(item.type, item.id);
		if (data != null) {
			try {
				item.init(data);
			} catch (Exception e) {
				System.err.println("GDataManager: bad data " + key(item.type, item.id));
				e.printStackTrace();
			}
		} else if (request && gameWorld != null) {
			gameWorld.requestUpdateResource(getDataIndexInfo(item.type, item.id));
		}
	}

	public static void releaseObjectData(GObjectData data) {
		if (data != null) {
			releaseObjectData(data.type, data.id);
		}
	}

	public static void releaseObjectData(int type, String id) {
		String k = key(type, id);
		GBaseData item = (GBaseData) loaded.get(k);
		if (item != null && --item.refCount <= 0 && pinned.get(k) == null) {
			loaded.remove(k);
			item.release();
		}
	}

	public static Object getFromPool(byte spriteType) {
		switch (spriteType) {
		case 2:
			return new GNPC();
		case 3:
			return new GUser();
		case 12:
			return new GOuterSprite();
		case 14:
			return new GCollection();
		case 15:
			return new GPet();
		case 16:
			return new GSpriteBuilding();
		}
		throw new IllegalArgumentException("sprite type " + spriteType);
	}

	public static void initDefaultData() {
		Defaults.transferAreaObject = (GObjectData) getObjectData(DATATYPE_OBJECT, "2000", true);
		Defaults.pointerAnimation = (GObjectData) getObjectData(DATATYPE_OBJECT, "2001", true);
		Defaults.bufIcon = (GImageData) getObjectData(DATATYPE_IMAGE, "2002", true);
		Defaults.fabaoIcon = (GImageData) getObjectData(DATATYPE_IMAGE, "2003", true);
	}

	public static void releaseDefaultData() {
		String[] keys = {key(DATATYPE_OBJECT, "2000"), key(DATATYPE_OBJECT, "2001"), key(DATATYPE_IMAGE, "2002"),
				key(DATATYPE_IMAGE, "2003")};
		for (int i = 0; i < keys.length; i++) {
			GBaseData item = (GBaseData) pinned.remove(keys[i]);
			if (item != null) {
				releaseObjectData(item.type, item.id);
			}
		}
		Defaults.transferAreaObject = null;
		Defaults.pointerAnimation = null;
		Defaults.bufIcon = null;
		Defaults.fabaoIcon = null;
	}

	/** Drops loaded items that nobody holds any more, then lets the VM collect. */
	public static void SystemGC() {
		for (Enumeration e = loaded.keys(); e.hasMoreElements();) {
			String k = (String) e.nextElement();
			GBaseData item = (GBaseData) loaded.get(k);
			if (item.refCount <= 0 && pinned.get(k) == null) {
				loaded.remove(k);
				item.release();
			}
		}
		System.gc();
	}
}
