package com.evvevia;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One chat line of a channel. The text shown (finalMessage) is "sender:" followed by the text
 * when there is a sender; message holds it wrapped to lines. HString lists the parts drawn in
 * their own colour (color[]): the linked goods (goodsSize of them), then a position link
 * (posSize), then the sender; the rest is drawn in stringColor.
 */
public class ChatMessage {
	/** Colour of a position link. */
	public static final int	COLOR_POS		= 0x00FF00;
	/** The chat header's time state (high nibble of its first byte), taken from the first one. */
	public static byte		TimeStateInChat;
	/** When the last chat line arrived (Util.getTime), kept in time states 2 and 3. */
	public static long		ChatTime;

	public byte				type;
	public int				spriteId;
	public byte				spriteType		= 3;
	public boolean			isGM;
	public String			name			= "";
	public int				stringColor		= 0xFFFFFF;
	public byte				scrollType		= -1;
	public byte				specialType		= -1;

	public byte				goodsSize;
	public RoleGoods[]		goods			= new RoleGoods[0];
	public int[]			goodsId			= new int[0];
	public byte				posSize;
	public short			sceneId;
	public int				gx;
	public int				gy;

	public String[]			HString			= new String[0];
	public int[]			color			= new int[0];

	public String			finalMessage	= "";
	public String[]			message			= new String[0];
	public byte				paintStart;
	public byte				paintEnd;

	private int				drawX, drawY, drawW, drawH	= -1;

	public void initHString(int size) {
		HString = new String[size];
		color = new int[size];
		for (int i = 0; i < size; i++) {
			color[i] = stringColor;
		}
	}

	public void initGoods(byte size) {
		goodsSize = size;
		goods = new RoleGoods[size];
		goodsId = new int[size];
	}

	/** For a message that links size goods and nothing else. */
	public void initHightColorGoods(int size) {
		initHString(size);
		initGoods((byte) size);
	}

	/** Sets the text, led by "sender:" when there is a sender, wrapped to the chat view. */
	public void initMessage(String text) {
		if (text == null) {
			text = "";
		}
		if (!UtilString.empty(name)) {
			text = name + ":" + text;
		}
		initMessage(text, Defaults.CANVAS_W - 10, Defaults.sf);
	}

	/** Sets finalMessage as it is and wraps it to width pixels of font f. */
	public void initMessage(String text, int width, Font f) {
		finalMessage = text == null ? "" : text;
		message = UtilString.split(finalMessage, width, f);
		if (message == null) {
			message = new String[] { finalMessage };
		}
		paintStart = 0;
		paintEnd = (byte) message.length;
	}

	public ChatMessage copy() {
		ChatMessage c = new ChatMessage();
		c.type = type;
		c.spriteId = spriteId;
		c.spriteType = spriteType;
		c.isGM = isGM;
		c.name = name;
		c.stringColor = stringColor;
		c.scrollType = scrollType;
		c.specialType = specialType;
		c.goodsSize = goodsSize;
		c.goods = goods;
		c.goodsId = goodsId;
		c.posSize = posSize;
		c.sceneId = sceneId;
		c.gx = gx;
		c.gy = gy;
		c.HString = HString;
		c.color = color;
		c.finalMessage = finalMessage;
		c.message = message;
		c.paintStart = paintStart;
		c.paintEnd = paintEnd;
		return c;
	}

	/** Draws lines from to end (exclusive) at x, y in the current font, links in their colours. */
	public void draw(int x, int y, Graphics g, int from, int end) {
		Font f = g.getFont();
		int h = f.getHeight();
		if (from < 0) {
			from = 0;
		}
		if (end > message.length) {
			end = message.length;
		}
		int maxW = 0;
		for (int i = from; i < end; i++) {
			String line = message[i];
			int ly = y + (i - from) * h;
			g.setColor(stringColor);
			g.drawString(line, x, ly, Graphics.TOP | Graphics.LEFT);
			for (int k = 0; k < HString.length; k++) {
				String part = HString[k];
				if (part == null || part.length() == 0) {
					continue;
				}
				g.setColor(color[k]);
				int at = line.indexOf(part);
				while (at >= 0) {
					g.drawString(part, x + f.stringWidth(line.substring(0, at)), ly, Graphics.TOP | Graphics.LEFT);
					at = line.indexOf(part, at + part.length());
				}
			}
			maxW = Math.max(maxW, f.stringWidth(line));
		}
		drawX = x;
		drawY = y;
		drawW = maxW;
		drawH = Math.max(0, end - from) * h;
	}

	/** True when the last pointer release fell on the lines this message last drew. */
	public boolean isPointed() {
		return drawH > 0 && PointerUtil.isPointerInArea(drawX, drawY, drawW, drawH);
	}

	/** The names of the linked goods, for the goods menu. */
	public String[] getGoodNames() {
		String[] names = new String[goodsSize];
		for (int i = 0; i < goodsSize; i++) {
			names[i] = HString[i];
		}
		return names;
	}

	/** The colours of the linked goods, parallel to getGoodNames(). */
	public int[] getGoodColors() {
		int[] c = new int[goodsSize];
		for (int i = 0; i < goodsSize; i++) {
			c[i] = color[i];
		}
		return c;
	}
}
