// Stand-in for Alipay's SDK (com.alipay.sdk.app.PayTask): a billing stand-in that takes no payment and answers "not paid".
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

/**
 * pay() returns the SDK's plain result form, resultStatus={...};memo={...};result={...}, always
 * with status 6001: the payment was cancelled, nothing was paid.
 */
public class PayTask {
	public PayTask(Activity activity) {
	}

	/** Blocks like the SDK does (call it off the UI thread) and answers that nothing was paid. */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		Log.i("PayTask", "stand-in, not paid: " + orderInfo);
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
