package com.evvevia;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An NPC or monster. Its flags (quest and function marks) show over its head as 10x13 cells of
 * flagImage (/ui/faceImage.png), cell f at x = f * 10. With autoControlType 1 it wanders near its
 * place by itself until a server move takes the control back (releaseMineControl).
 */
public class GNPC extends GSprite {
	public static Image flagImage;
	public byte autoControlType;
	public byte[] Flag;
	public byte isTrggerEvent;
	public byte triggerActionId;
	public short selfSEObjectId = -1;
	public short selfSEId = -1;
	public short targetSEObjectId = -1;
	public short targetSEId = -1;
	public String triggerWords;
	short homeX = -1;
	short homeY;

	public GNPC() {
		this.type = 2;
	}

	public String getName() {
		return this.name;
	}

	public void setFlag(byte[] flags) {
		this.Flag = flags;
	}

	public void releaseMineControl() {
		this.autoControlType = 0;
		this.DestPos.removeAllElements();
	}

	public void setPos(int x, int y, boolean reset) {
		super.setPos(x, y, reset);
		if (reset) {
			this.homeX = (short) x;
			this.homeY = (short) y;
		}
	}

	void update() {
		super.update();
		if (this.autoControlType == 1 && this.actionType == 0 && this.DestPos.isEmpty() && this.homeX >= 0
				&& (this.frame & 63) == (this.intId & 63)) {
			int r = (this.frame >> 6) + this.intId;
			int x = this.homeX + ((r & 3) - 1) * GScene.GRID;
			int y = this.homeY + (((r >> 2) & 3) - 1) * GScene.GRID;
			if (this.scene == null || !this.scene.isBlockAt(x, y)) {
				addDestPos(x, y);
			}
		}
	}

	void draw(Graphics g, int sx, int sy) {
		super.draw(g, sx, sy);
		if (this.visible && this.Flag != null && flagImage != null) {
			int x = sx - this.Flag.length * 5;
			for (int i = 0; i < this.Flag.length; i++) {
				if (this.Flag[i] >= 0 && (this.Flag[i] + 1) * 10 <= flagImage.getWidth()) {
					g.drawRegion(flagImage, this.Flag[i] * 10, 0, 10, 13, 0, x + i * 10, sy - this.rectHeight - 16,
							Graphics.BOTTOM | Graphics.LEFT);
				}
			}
		}
	}
}
