package j2ab.android.alipay;

/**
 * The answer of PayTask.pay: "resultStatus={9000};memo={...};result={...}". Each value is what
 * stands between "key={" and the "}" that closes it (the last one before the next ";key=" or the
 * end), so a result with braces of its own is kept whole. A missing key reads as "".
 */
public class PayResult {
	private final String resultStatus;
	private final String result;

	public PayResult(String raw) {
		resultStatus = value(raw, "resultStatus");
		result = value(raw, "result");
	}

	private static String value(String raw, String key) {
		if (raw == null) {
			return "";
		}
		String[] parts = raw.split(";(?=\\w+=\\{)");
		for (int i = 0; i < parts.length; i++) {
			String p = parts[i].trim();
			if (p.startsWith(key + "={")) {
				int end = p.lastIndexOf('}');
				return end > key.length() + 1 ? p.substring(key.length() + 2, end) : "";
			}
		}
		return "";
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
