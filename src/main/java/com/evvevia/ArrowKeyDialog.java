package com.evvevia;

/** A dialog whose taps on the arrows and on its middle button count as keys. */
public class ArrowKeyDialog {
	public int pointer() {
		int key = PointerUtil.dirArrowClick();
		return key != -1000 ? key : PointerUtil.pointer0Key();
	}
}
