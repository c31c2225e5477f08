/*
 * Tests how VnNN picks a language and translates Vietnamese text. The tgh.nn property is taken
 * first, and the choice it gives is stored so it still holds once the property is gone. A choice
 * saved with luu comes next, and otherwise an unsupported default locale gives "vi" and leaves
 * text unchanged.
 */
package com.evvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Hashtable;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.MidpRunner;

@RunWith(MidpRunner.class)
public class VnNNTest {

	/**
	 * Running before and after each test clears the cached code, table and store along with the
	 * property, so no test sees another's language.
	 */
	@Before
	@After
	public void forget() {
		VnNN.ma = null;
		VnNN.bang = null;
		VnNN.tepRieng = null;
		System.clearProperty("tgh.nn");
	}

	@Test
	public void propertyWinsThenTheSavedChoiceOutlivesClosingTheStore() {
		System.setProperty("tgh.nn", "th");
		assertEquals("เข้าสู่ระบบ", VnNN.t("Đăng nhập"));
		forget();
		// The property is cleared here, so "th" can only come from the choice stored by the first
		// call.
		VnNN.t("x");
		assertEquals("th", VnNN.ma);
		forget();
		// luu stores "zh" as the choice the next lookup loads.
		VnNN.luu("zh");
		assertEquals("登录", VnNN.t("Đăng nhập"));
	}

	@Test
	public void otherLanguagesFallBackToVietnameseUntranslated() {
		Locale.setDefault(Locale.ENGLISH);
		assertEquals("Đăng nhập", VnNN.t("Đăng nhập"));
		assertEquals("vi", VnNN.ma);
	}

	@Test
	public void translationKeepsTheSpacesAround() {
		System.setProperty("tgh.nn", "zh");
		// Two leading spaces and one trailing space stay around the translated word.
		assertEquals("  登录 ", VnNN.t("  Đăng nhập "));
	}

	@Test
	public void theLoginScreenAndTheTopBarHaveThaiAndChinese() {
		// With "vi" set, VnLogin.text and topText give the Vietnamese strings that serve as keys
		// in the Thai and Chinese tables.
		VnNN.ma = "vi";
		int[][] ids = { VnLogin.ACTION_REGISTER, VnLogin.ACTION_SUPPORT, VnLogin.ACTION_PERSONAL, VnLogin.ACTION_RECONNECT,
				VnLogin.ACTION_RESTORE, VnLogin.ACTION_EXIT, VnLogin.LABEL_ACCOUNT, VnLogin.LABEL_PASSWORD,
				VnLogin.LABEL_LOGIN, VnLogin.LABEL_QUICK_ENTER, VnLogin.LABEL_QUICK_REGISTER };
		for (String nn : new String[] { "th", "zh" }) {
			Hashtable table = VnNN.docBang("/nn_" + nn + ".txt", true);
			for (int[] id : ids) assertNotNull(nn + " " + VnLogin.text(id), table.get(VnLogin.text(id)));
			for (int i = 0; i < 4; i++) assertNotNull(nn + " " + VnLogin.topText(i), table.get(VnLogin.topText(i)));
		}
	}
}
