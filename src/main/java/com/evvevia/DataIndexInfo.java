package com.evvevia;

/**
 * One resource that GDataManager knows by type and id, and its download: state 0 = not held, 1 =
 * asked for (bufferedData fills as chunks of reply 11 arrive, dataSize is the whole size), 2 =
 * dropped by the server, 3 = complete (held in memory or a record store).
 */
public class DataIndexInfo {
	private final byte type;
	public final String id;
	public int state;
	public int dataSize;
	public byte[] bufferedData;

	public DataIndexInfo(byte type, String id) {
		this.type = type;
		this.id = id;
	}

	public byte getDataType() {
		return type;
	}
}
