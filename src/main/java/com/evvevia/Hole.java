package com.evvevia;

/**
 * One socket (hole) of an outfit, or one stone that can go into one, as the inlay messages
 * send it: its icon, name and score, the effects it gives, and for the inlay dialog what
 * inlaying it costs (materials, money, success rate) and what is in it now (equiped*).
 */
public class Hole {
	public boolean	existHole;
	public byte		gridIndex;
	public short	imgIconId	= -1;
	public String	name;
	public int		score;
	public byte		texiaoLen;
	public String[]	texiaoName;

	public boolean	equiped;
	public short	equipedIconId	= -1;
	public String	equipedName;
	public int		equipedScore;
	public int		equipedTexiaoLen;
	public String[]	equipedTexiaoName;

	public String[]	material;
	public int		materialNum;
	public int		money;
	public byte		rate;

	public void release() {
		existHole = false;
		equiped = false;
		imgIconId = equipedIconId = -1;
		name = equipedName = null;
		score = equipedScore = 0;
		texiaoLen = 0;
		equipedTexiaoLen = 0;
		texiaoName = equipedTexiaoName = material = null;
		materialNum = money = 0;
		rate = 0;
	}
}
