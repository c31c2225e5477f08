/*
 * Declares the recharge screen's drawing, key and pointer input and message handling. It also
 * declares senders for card, consumption and Alipay recharges, each returning a boolean.
 */
package com.evvevia;

import javax.microedition.lcdui.Graphics;

/** The recharge screen that Recharge forwards to (T4gameRecharge). */
public interface IRecharge {
	void draw(Graphics g);

	int pointer();

	void processkeyEvent(int keyCode);

	void processLoadingBack(byte msgType);

	void processMessage(int msgType);

	void processServiveListMessage(byte size, String service);

	void release();

	boolean sendAliPay_Message(String provider, String cardNumber, String passWord, String money, String orderID);

	boolean SendRecharge_Card_Message(String provider, String cardNumber, String passWord, String money);

	boolean SendRecharge_Consume_Message(int amount);

	/**
	 * Takes the source, data and signature, with the signature's type, as separate values.
	 */
	boolean sendSecretKey_AliPay_Message(String source, String data, String sign, int signType);
}
