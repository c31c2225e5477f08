package com.evvevia;

import android.telephony.SmsManager;

import java.util.ArrayList;

/**
 * Sends a text message from the phone through Android's SmsManager: count copies of text to
 * number (an SMS top-up sends one message per unit). Result: 0 sent, 1 failed, 2 nothing to send.
 */
public class SendSms {
	public byte sendMessage(String number, String text, int count) {
		if (count <= 0 || number == null || number.length() == 0 || text == null) {
			return 2;
		}
		try {
			SmsManager sms = SmsManager.getDefault();
			ArrayList<String> parts = sms.divideMessage(text);
			for (int i = 0; i < count; i++) {
				if (parts.size() > 1) {
					sms.sendMultipartTextMessage(number, null, parts, null, null);
				} else {
					sms.sendTextMessage(number, null, text, null, null);
				}
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}
}
