package com.evvevia;

import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Effects over the whole scene: falling flowers (InitFlower, e.g. after a gift) and a timed
 * coloured flash (set). The flower art is /effect_flower.png, four 8x8 cells side by side (one
 * per flower kind); without it the flowers are small squares.
 */
public class SceneEffect {
	static final int[] FLASH_COLORS = { 0xFF4040, 0xFFD040, 0x40A0FF, 0xFF80FF };
	public Image img;
	byte flowerKind;
	int[][] flowers = new int[0][];
	byte typeEffect;
	byte frameEffect;
	int effectTicks;
	boolean effectOn;
	int tick;
	Random random = new Random();

	/** Starts count flowers (at most 60 at once) of a kind falling over the screen. */
	public void InitFlower(byte kind, int count) {
		if (this.img == null) {
			this.img = Util.createImage("/effect_flower.png");
		}
		this.flowerKind = kind;
		this.flowers = new int[Math.max(0, Math.min(count, 60))][];
		for (int i = 0; i < this.flowers.length; i++) {
			this.flowers[i] = new int[] { Math.abs(this.random.nextInt()) % Math.max(1, Defaults.CANVAS_W),
					-(Math.abs(this.random.nextInt()) % Math.max(1, Defaults.CANVAS_H)), 1 + (i & 3) };
		}
	}

	public void setTypeEffect(byte type) {
		this.typeEffect = type;
	}

	/** Runs flash pattern frameEffect (blink speed) for ticks frames when on. */
	public void set(byte frameEffect, int ticks, boolean on) {
		this.frameEffect = frameEffect;
		this.effectTicks = ticks;
		this.effectOn = on;
	}

	public void effectInWorld(Graphics g) {
		this.tick++;
		if (this.effectOn && this.effectTicks > 0) {
			this.effectTicks--;
			int speed = Math.max(1, (int) this.frameEffect);
			if ((this.tick / speed & 1) == 0) {
				g.setColor(FLASH_COLORS[(this.typeEffect & 0x7F) % FLASH_COLORS.length]);
				for (int i = 0; i < 3; i++) {
					g.drawRect(i, i, Defaults.CANVAS_W - 1 - 2 * i, Defaults.CANVAS_H - 1 - 2 * i);
				}
			}
		} else {
			this.effectOn = false;
		}
		boolean any = false;
		for (int i = 0; i < this.flowers.length; i++) {
			int[] f = this.flowers[i];
			if (f == null) {
				continue;
			}
			f[1] += f[2];
			f[0] += ((this.tick + i) & 8) != 0 ? 1 : -1;
			if (f[1] > Defaults.CANVAS_H) {
				this.flowers[i] = null;
				continue;
			}
			any = true;
			if (f[1] < 0) {
				continue;
			}
			if (this.img != null) {
				int cells = Math.max(1, this.img.getWidth() / 8);
				g.drawRegion(this.img, (this.flowerKind % cells) * 8, 0, 8, 8, 0, f[0], f[1], Graphics.TOP | Graphics.LEFT);
			} else {
				g.setColor(0xFF6090);
				g.fillRect(f[0], f[1], 3, 3);
			}
		}
		if (!any) {
			this.flowers = new int[0][];
		}
	}
}
