package com.evvevia;

import java.io.UnsupportedEncodingException;

/**
 * Message payload buffer, one encoding for both directions, big-endian like the TcpNetwork header:
 * byte 1 byte, boolean 1 byte (0 = false, anything else true), short 2, int 4, long 8, string as an
 * unsigned 2-byte count of bytes followed by that many bytes of UTF-8 (null is written as ""), byte
 * runs as raw bytes. The put side appends to the send part (clearSend, toBuffer); setBuffer loads a
 * copy of received bytes that the get side reads from index up to length. Reading past length
 * throws, so a short message abandons its batch instead of reading stale bytes.
 */
public class IoBuffer {
	public int length;
	private int index;
	private byte[] recived = new byte[0];
	private byte[] send = new byte[256];
	private int sendLength;

	public IoBuffer() {
	}

	public void setBuffer(byte[] data, int len) {
		if (recived.length < len) {
			recived = new byte[len];
		}
		System.arraycopy(data, 0, recived, 0, len);
		length = len;
		index = 0;
	}

	public void clearRecived() {
		length = 0;
		index = 0;
	}

	public int getIndex() {
		return index;
	}

	public void skipByte(int n) {
		if (index + n < 0 || index + n > length) {
			throw new ArrayIndexOutOfBoundsException(index + n);
		}
		index += n;
	}

	private int take(int n) {
		if (index + n > length) {
			throw new ArrayIndexOutOfBoundsException("IoBuffer: " + n + " bytes at " + index + " of " + length);
		}
		int at = index;
		index += n;
		return at;
	}

	public byte getByte() {
		return recived[take(1)];
	}

	public int getUnsignedByte() {
		return recived[take(1)] & 0xFF;
	}

	public boolean getBoolean() {
		return recived[take(1)] != 0;
	}

	public short getShort() {
		int at = take(2);
		return (short) (((recived[at] & 0xFF) << 8) | (recived[at + 1] & 0xFF));
	}

	public int getInt() {
		int at = take(4);
		return ((recived[at] & 0xFF) << 24) | ((recived[at + 1] & 0xFF) << 16) | ((recived[at + 2] & 0xFF) << 8)
				| (recived[at + 3] & 0xFF);
	}

	public long getLong() {
		return ((long) getInt() << 32) | (getInt() & 0xFFFFFFFFL);
	}

	public String getString() {
		int n = getShort() & 0xFFFF;
		int at = take(n);
		try {
			return new String(recived, at, n, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new String(recived, at, n);
		}
	}

	public void getByteBuffer(byte[] dst, int offset, int len) {
		System.arraycopy(recived, take(len), dst, offset, len);
	}

	public void clearSend() {
		sendLength = 0;
	}

	private int room(int n) {
		if (sendLength + n > send.length) {
			byte[] arr = new byte[Math.max(send.length * 2, sendLength + n)];
			System.arraycopy(send, 0, arr, 0, sendLength);
			send = arr;
		}
		int at = sendLength;
		sendLength += n;
		return at;
	}

	public void putByte(int b) {
		int at = room(1);
		send[at] = (byte) b;
	}

	public void putBoolean(boolean b) {
		putByte(b ? 1 : 0);
	}

	public void putShort(int s) {
		int at = room(2);
		send[at] = (byte) (s >> 8);
		send[at + 1] = (byte) s;
	}

	public void putInt(int v) {
		int at = room(4);
		send[at] = (byte) (v >> 24);
		send[at + 1] = (byte) (v >> 16);
		send[at + 2] = (byte) (v >> 8);
		send[at + 3] = (byte) v;
	}

	public void putLong(long v) {
		putInt((int) (v >> 32));
		putInt((int) v);
	}

	public void putString(String s) {
		byte[] b;
		try {
			b = (s == null ? "" : s).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			b = s.getBytes();
		}
		if (b.length > 0xFFFF) {
			throw new IllegalArgumentException("IoBuffer: string of " + b.length + " bytes");
		}
		putShort(b.length);
		putByteBuffer(b, 0, b.length);
	}

	public void putByteBuffer(byte[] src, int offset, int len) {
		int at = room(len);
		System.arraycopy(src, offset, send, at, len);
	}

	public byte[] toBuffer() {
		byte[] out = new byte[sendLength];
		System.arraycopy(send, 0, out, 0, sendLength);
		return out;
	}
}
