/*
 * Holds debug switches and the debug flag names, which a static block numbers once at class load.
 */
package com.evvevia.mmorpg.dreamgame;

import com.evvevia.VnNN;

/**
 * 程序开发调试时用的零碎数据常量
 */
public class Debug {

	/** 是否开启调试模式 */
	public static final boolean			debugOpen				= true;

	/** 是否显示精灵ID作为名字 */
	public static final boolean			SHOW_SPRITE_ID_AS_NAME	= debugOpen && false;

	/** 显示精灵ID时用的魔数 */
	public static final int				SHOW_SPRITE_ID_MAGIC_NUMBER	= 10000;

	/** 调试标志的名字 **/
	public static final String[]		DEBUG_FLAG_NAMES		= { "基本信息", VnNN.t("Thuộc tính"), "技能和BUFFS", "视野中的精灵", "副本记录", "启动天灾", "关闭天灾", "跟随", "地雷" };
	static {
		// Runs once during class initialisation, so each name gets exactly one prefix.
		for (int i = 0; i < DEBUG_FLAG_NAMES.length; i++) {
			// Entry 0 becomes "1", then VnNN.t("."), then its text; the final array's contents
			// still change.
			DEBUG_FLAG_NAMES[i] = (i + 1) + VnNN.t(".") + DEBUG_FLAG_NAMES[i];
		}
	}

	/** 构造方法 */
	private Debug() {
	}

}
