package com.evvevia;

/**
 * A trade between the role and another player: the goods and money the role offers (each
 * offered stack remembers the bag slot it came from), and what the other side offers. There
 * are SIZE slots a side.
 */
public class RoleTradeObject {
	public static final byte	SIZE	= 6;

	private GameWorld			gw;

	public RoleGoods[]			tradeGoods		= new RoleGoods[SIZE];
	public byte[]				tradeGoodsPos	= new byte[SIZE];
	public long					tradeGoodsMoney;

	public RoleGoods[]			tradedGoods		= new RoleGoods[SIZE];
	public long					tradedGoodsMoney;
	public String				tradedName;
	public short				tradedGrade;

	public RoleTradeObject(GameWorld gw) {
		this.gw = gw;
	}

	/** The trade slot the next offered stack would take, -1 when all are taken. */
	public int testAddTradeGood() {
		for (int i = 0; i < SIZE; i++) {
			if (tradeGoods[i] == null) {
				return i;
			}
		}
		return -1;
	}

	/** Offers num of the stack from bag slot packPos, joining an offer from the same slot. */
	public void addTradeGood(RoleGoods goods, byte packPos, byte num) {
		for (int i = 0; i < SIZE; i++) {
			RoleGoods t = tradeGoods[i];
			if (t != null && tradeGoodsPos[i] == packPos && t.getType() == goods.getType()) {
				t.setNum((byte) (t.getNum() + num));
				return;
			}
		}
		int i = testAddTradeGood();
		if (i >= 0) {
			goods.setNum(num);
			tradeGoods[i] = goods;
			tradeGoodsPos[i] = packPos;
		}
	}

	public void addTradedGood(RoleGoods goods, byte pos) {
		if (pos >= 0 && pos < SIZE) {
			tradedGoods[pos] = goods;
		}
	}

	/**
	 * Takes an offered stack back. The bag itself never lost it (the trade's bag box only counts
	 * what was moved out), so the box's count for that slot is given back.
	 */
	public void clearTradeOne(byte index) {
		if (index < 0 || index >= SIZE || tradeGoods[index] == null) {
			return;
		}
		RoleGoods g = tradeGoods[index];
		byte pos = tradeGoodsPos[index];
		tradeGoods[index] = null;
		UI_GoodsBox box = gw == null || gw.screen == null ? null : gw.screen.goodsBox4trade;
		if (box != null && gw.pack != null) {
			RoleGoods[] shown = box.getBoxs();
			RoleGoods inPack = gw.pack.getGoodsFromPack(g.getType(), pos);
			if (shown != null && pos >= 0 && pos < shown.length && inPack != null && shown[pos] == inPack) {
				box.changeNum(pos, (byte) g.getNum());
			}
		}
	}

	public void clearTradeAll() {
		for (byte i = 0; i < SIZE; i++) {
			clearTradeOne(i);
		}
		tradeGoodsMoney = 0;
	}

	public void clearTradedOne(byte pos) {
		if (pos >= 0 && pos < SIZE) {
			tradedGoods[pos] = null;
		}
	}

	public void clearTradedAll() {
		for (int i = 0; i < SIZE; i++) {
			tradedGoods[i] = null;
		}
		tradedGoodsMoney = 0;
	}

	public void release() {
		tradeGoods = new RoleGoods[SIZE];
		tradedGoods = new RoleGoods[SIZE];
		tradeGoodsMoney = tradedGoodsMoney = 0;
		gw = null;
	}
}
