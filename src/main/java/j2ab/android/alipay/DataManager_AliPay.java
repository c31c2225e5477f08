package j2ab.android.alipay;

import com.evvevia.VnNN;

/**
 * What the recharge screen is about to buy: the amount in yuan and the line that describes it,
 * filled from the recharge list before an order is sent. Every entry buys the game's currency,
 * Thiên tệ, which is the goods' name (in the chosen language).
 */
public class DataManager_AliPay {
	private static final String GOODS_NAME = "Thiên tệ";
	private static DataManager_AliPay instance;

	private int amount;
	private String goodsDesc = "";

	private DataManager_AliPay() {
	}

	public static synchronized DataManager_AliPay getInstance() {
		if (instance == null) {
			instance = new DataManager_AliPay();
		}
		return instance;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getGoodsName() {
		return VnNN.t(GOODS_NAME);
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public void setGoodDesc(String desc) {
		goodsDesc = desc;
	}
}
