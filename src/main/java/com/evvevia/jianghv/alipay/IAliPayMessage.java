/*
 * One callback receiving info, signature, sign type, status and user id.
 */
package com.evvevia.jianghv.alipay;

public interface IAliPayMessage {

	public abstract void sendAliPay_MessageAuthenticat(String info, String sign,
			String signType, String status, String userId);

}
