package com.evvevia;

/**
 * Base of the resource data that GDataManager keeps in record stores and hands out by type and id:
 * GObjectData, GImageData, GPNGGroupData, GWorldMap, and GScene (the scene's map). GDataManager makes
 * an item with its no-argument constructor, sets type and id, and when the item's bytes are
 * at hand (record store or reply 11) calls init(bytes); each subclass reads its own format in
 * read(IoBuffer), said at the top of that class.
 */
public abstract class GBaseData {
	public byte type;
	public String id;
	public boolean ready;
	public int refCount;

	public void init(byte[] data) {
		IoBuffer buf = new IoBuffer();
		buf.setBuffer(data, data.length);
		read(buf);
		this.ready = true;
	}

	protected abstract void read(IoBuffer buf);

	public boolean isReady() {
		return this.ready;
	}

	public void release() {
		this.ready = false;
	}
}
