package com.evvevia;

/** A screen that shows the text typed into the shared Texter: refreshView gets the whole text after each change. */
public interface IViewText {
	void refreshView(String text);
}
