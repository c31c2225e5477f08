package com.evvevia;

import javax.microedition.lcdui.Graphics;

/** Something a UI_SpriteBox cell can show: it draws itself in a cell whose top left is (x, y). */
public interface IDrawable
{
	void draw(Graphics g, int x, int y);
}
