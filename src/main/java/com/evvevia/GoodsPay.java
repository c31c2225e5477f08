package com.evvevia;

/**
 * One goods of the item mall with its prices. Read as: goods type (byte) and the goods in
 * RoleGoods' format, then the number of prices (byte) and per price: money type (byte), price
 * (long), the player's amount of that money (int), the currency's icon id (short), its name.
 */
public class GoodsPay
{
	private RoleGoods	goods;
	private byte		numDisc;
	private byte[]		moneyType;
	private long[]		sellMoney;
	private int[]		myMoney;
	private short[]		iconId;
	private String[]	name;

	public static GoodsPay getInstance(IoBuffer buf)
	{
		GoodsPay p = new GoodsPay();
		p.goods = RoleGoods.newInstance(buf.getByte());
		p.goods.read(buf);
		p.numDisc = buf.getByte();
		int n = Math.max(0, p.numDisc);
		p.moneyType = new byte[n];
		p.sellMoney = new long[n];
		p.myMoney = new int[n];
		p.iconId = new short[n];
		p.name = new String[n];
		for (int i = 0; i < n; i++)
		{
			p.moneyType[i] = buf.getByte();
			p.sellMoney[i] = buf.getLong();
			p.myMoney[i] = buf.getInt();
			p.iconId[i] = buf.getShort();
			p.name[i] = buf.getString();
		}
		return p;
	}

	public RoleGoods getGoods()
	{
		return goods;
	}

	public byte getNumDisc()
	{
		return numDisc;
	}

	public byte[] getDiscMoneyType()
	{
		return moneyType;
	}

	public long[] getDiscSellMoney()
	{
		return sellMoney;
	}

	public int[] getDiscMyMoney()
	{
		return myMoney;
	}

	public short[] getDiscIconID()
	{
		return iconId;
	}

	public String[] getDiscName()
	{
		return name;
	}

	public void release()
	{
		goods = null;
		moneyType = null;
		sellMoney = null;
		myMoney = null;
		iconId = null;
		name = null;
	}
}
