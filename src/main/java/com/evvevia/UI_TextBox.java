/*
 * Shows a block of text that is wrapped to the box width, either as a scrolling window of lines
 * with a scroll bar or as numbered pages. setString splits and wraps the text and works out how
 * many lines fit and how many pages there are, then resets the view to the top. keyEvent moves
 * that view while the box is selected and hands focus back to ui through setFocus(id, key) once an
 * edge is reached. draw fills the background, paints the panel and then the visible lines.
 */
package com.evvevia;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class UI_TextBox
	extends UI_Super
{

	/** 控件类型：文本列表，可滚动 */
	boolean						type_scroll;
	/** 当前页 */
	byte						current_page		= 1;
	/** 总页数 */
	byte						sum_page;
	/** 开始显示行 */
	byte						line_index			= 0;
	/** 可显示行数 */
	byte						sum_line;
	/** 边框宽 */
	private byte				borderW;
	/**
	 * Colour of the text when the box is not selected; contentFocusC is used when it is selected
	 * and for the placeholder prompt.
	 */
	public int					contentC;
	private int					contentFocusC;
	private int					borderC1;
	private int					borderC2;
	private int					borderC3;
	private int					fillC;
	private int					BG;
	private GameUI				ui;

	/**
	 * Wrapped display lines built by setString; null until then and again after release.
	 */
	private String[]			content;

	/** 内容区离边框距离 */
	byte						distance;

	/** 背景帧 */
	public byte					frame_image;
	/** 背景大小 */
	short						image_w, image_h;
	/** 选中效果 */
	boolean						is_focse;

	public UI_TextBox(GameUI ui)
	{
		super(ui);
		this.ui = ui;
		type = 3;
	}

	private void drawString(Graphics g, short y1)
	{
		// sum_line below 1 means there are no lines to show, so a selected box shows the prompt
		// text instead.
		if (sum_line < 1 && is_focse)
		{
			UtilGraphics.drawString(VnNN.t("Hãy nhập"), x + image_w, y - y1 + distance, Defaults.TOP_LEFT, -1, contentFocusC, g);
		}
		else if (content != null)
		{
			if (type_scroll)
			{
				// Draws up to sum_line + 1 lines from line_index, one more than fits, and stops
				// early at the last line of content.
				for (byte i = 0; i < sum_line + 1 && line_index + i < content.length; i++)
				{
					UtilGraphics.drawString(content[line_index + i], x + image_w, y - y1 + Defaults.sfh * i + distance, Defaults.TOP_LEFT, -1, is_focse ? contentFocusC : contentC, g);
				}
				UtilGraphics.drawScrolBar(content.length - 1, sum_line, sum_line + line_index - 1, x + w, y - y1 + image_h, h - (image_h << 1), g);
			}
			else
			{
				for (byte i = 0; i < sum_line; i++)
				{
					// The first line of a page is (current_page - 1) * sum_line: page 2 with 5
					// lines per page starts at content[5].
					UtilGraphics.drawString(content[(current_page - 1) * sum_line + i], x + image_w, y - y1 + Defaults.sfh * i + distance, Defaults.TOP_LEFT, -1, is_focse ? contentFocusC : contentC, g);
					// Stops after the last line of content, so a short last page draws only the
					// lines it has.
					if ((current_page - 1) * sum_line + i + 1 >= content.length)
					{
						break;
					}
				}
				if (sum_line > 0)
				{
					// The current page number and the page total are drawn 10 px either side of
					// the centre, with a short slanted line between them.
					UtilGraphics.showNumberNormal(x + (w >>> 1) - 10, y - y1 + h - distance - 2, current_page, g);
					UtilGraphics.showNumberNormal(x + (w >>> 1) + 10, y - y1 + h - distance - 2, sum_page, g);
					g.setColor(contentC);
					g.drawLine(x + (w >>> 1) + 0, y - y1 + h - distance - 2 + 5, x + (w >>> 1) + 5, y - y1 + h - distance - 2 + 0);
				}
			}
		}
	}

	public void clearAction()
	{
	}

	/**
	 * 绘制
	 * 
	 * @param g 画布
	 * @param y1 偏移
	 */
	public void draw(Graphics g, short y1)
	{
		// initSkin sets BG to -1, which skips the fill until a skin sets a real colour.
		if (BG > -1)
		{
			g.setColor(BG);
			g.fillRect(x, y - y1, w, h);
		}
		if (borderW > 0)
		{
			UIPainter.getInstance().drawPanel((byte)7, x, y - y1, w, h);
		}
		drawString(g, y1);
	}

	/**
	 * Reads the fields in a fixed order after the base data, and the values read and dropped keep
	 * the stream aligned. The fourth byte is both the border width and the count of byte pairs
	 * that follow.
	 */
	public void init(DataInputStream dis)
	{
		try
		{
			super.init(dis);
			frame_image = dis.readByte();
			dis.readByte();
			dis.readByte();
			byte temp = dis.readByte();
			borderW = temp;
			for (int i = 0; i < temp; i++)
			{
				dis.readByte();
				dis.readByte();
			}
			dis.readByte();
			distance = 7;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		if (frame_image != -1 && Defaults.UIImage[frame_image] != null)
		{
			image_w |= Defaults.UIImage[frame_image].getWidth();
			image_h |= Defaults.UIImage[frame_image].getHeight();
		}
		else if (borderW == 0)
		{
			image_w = 0;
			image_h = 0;
		}
		else
		{
			image_w = 18;
			image_h = 13;
		}
		// Whichever branch ran above, both sizes end at 4, so text starts 4 px in from x and wraps
		// at w - 8.
		image_h = 4;
		image_w = 4;
	}

	public void initSkin()
	{
		super.initSkin();
		BG = -1;
		contentC = 6668468;
		contentFocusC = 16777215;
		borderC1 = 1712950;
		borderC2 = 6336186;
		borderC3 = 3098683;
		fillC = 2245728;
	}

	/**
	 * 键盘事件
	 * 
	 * @param key 按键
	 */
	public void keyEvent(int key)
	{
		if (is_focse)
		{
			if (type_scroll)
			{
				switch (key)
				{
					case -1:
						if (line_index > 0)
						{
							line_index--;
						}
						else
						{
							// At the first line, key -1 passes focus on through ui instead of
							// scrolling.
							ui.setFocus(id, key);
						}
						break;
					case -2:
						// Scrolls on while more than sum_line lines remain from line_index: with
						// 12 lines and 5 visible, line_index stops at 7.
						if (content.length - line_index > sum_line)
						{
							line_index++;
						}
						else
						{
							ui.setFocus(id, key);
						}
						break;
					case -3:
					case -4:
						ui.setFocus(id, key);
						break;
					default:
						break;
				}
			}
			else
			{
				switch (key)
				{
					case -1:
						// Page mode moves one page per key and passes focus on at page 1 or at
						// sum_page.
						if (current_page > 1)
						{
							current_page--;
						}
						else
						{
							ui.setFocus(id, key);
						}
						break;
					case -2:
						if (current_page < sum_page)
						{
							current_page++;
						}
						else
						{
							ui.setFocus(id, key);
						}
						break;
					case -3:
					case -4:
						ui.setFocus(id, key);
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * 指针事件
	 * 
	 * @param x 事件X坐标
	 * @param y 事件Y坐标
	 * @return 命中时返回控件id，否则-1
	 */
	public byte pointEvent(int x, int y)
	{
		byte i = -1;
		// The hit area is the box rectangle shifted up by ui.focusY, the same kind of offset that
		// draw applies through y1.
		if (PointerUtil.isPointerInArea(x, y, new int[] { this.x, this.y - ui.focusY, this.x + this.w, this.y + this.h - ui.focusY }))
		{
			ui.setFocus(id);
			i = id;
		}
		return i;
	}

	public void release()
	{
		content = null;
	}

	/** 属性自适应 */
	public void selfAdaption()
	{
	}

	/**
	 * 设置选中状态
	 * 
	 * @param focus
	 */
	public void setFocus(boolean focus)
	{
		is_focse = focus;
	}

	/**
	 * 设置文本
	 * 
	 * @param contents 内容字符串
	 */
	public void setString(String contents)
	{
		// Splits on the literal four-character text "/r/n", not on a carriage return and line
		// feed.
		setString(UtilString.split(contents, "/r/n"));
	}

	/**
	 * 设置文本框
	 * 
	 * @param contents 内容字符串
	 */
	public void setString(String[] contents)
	{
		Vector vector = new Vector();
		for (byte i = 0; i < contents.length; i++)
		{
			// Each piece is wrapped to the inner width, which is w less image_w on both sides.
			String[] strs = UtilString.split(contents[i], w - (image_w << 1));
			for (byte j = 0; j < strs.length; j++)
			{
				vector.addElement(strs[j]);
			}
		}
		int count = vector.size();
		content = new String[count];
		for (int i = 0; i < count; i++)
		{
			content[i] = (String)vector.elementAt(i);
		}
		// Lines that fit inside the padding: with h 100, distance 7 and sfh 16 this gives 86 / 16
		// = 5, then capped at the number of lines.
		sum_line = (byte)((h - (distance << 1)) / Defaults.sfh);

		if (sum_line > content.length)
		{
			sum_line = (byte)content.length;
		}

		if (sum_line == 0)
		{
			sum_page = 1;
		}
		else
		{
			// Rounds up, so 12 lines at 5 per page give 3 pages.
			sum_page = (byte)(content.length / sum_line + ((content.length % sum_line) > 0 ? 1 : 0));
		}

		// The inherited focus flag is set only when there are more lines than fit on one screen.
		if (sum_line < content.length)
		{
			focus = true;
		}
		else
		{
			focus = false;
		}
		line_index = 0;
		current_page = 1;
	}
}
