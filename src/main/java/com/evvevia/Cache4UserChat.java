package com.evvevia;

import java.util.Vector;

/**
 * The chat lines the user sent lately, newest last, for recalling them into the chat input. It
 * keeps at most MAX lines, and a line equal to the newest one is not stored twice.
 */
public class Cache4UserChat extends Vector {
	public static final int			MAX	= 10;

	private static Cache4UserChat	instance;

	public static Vector getInstance() {
		if (instance == null) {
			instance = new Cache4UserChat();
		}
		return instance;
	}

	private Cache4UserChat() {
	}

	public synchronized boolean add(Object line) {
		if (line == null || "".equals(line) || (size() > 0 && line.equals(lastElement()))) {
			return false;
		}
		while (size() >= MAX) {
			removeElementAt(0);
		}
		addElement(line);
		return true;
	}
}
