/*
 * Declares one setter per account form (login, registration, password, security password, mail,
 * phone and identity binding, freezing). Each receives that form's typed fields as plain strings,
 * plus a byte type where the form has one.
 */
package com.evvevia;

/** What AuthenticateForm hands the typed account fields to (T4game). */
public interface IAuthenticateForm {
	void cancelCom();

	String[] getUserInfo();

	void setAccountFrozen(String account, String password);

	void setAccountUnfreeze(String account, String password);

	void setIdentityBinding(String account, String realName, String idNumber, String password, byte type, String code);

	void setLogin(String user, String psw);

	void setMailBinding(String account, String mail, String password);

	void setMailSlacking(String account, String mail);

	/**
	 * The new passcode comes twice, once per entry field, so the implementation receives both
	 * values as typed.
	 */
	void setModifyPassWord(String oldPasscode, String newPasscode, String newPasscodeOnceAgain, byte type);

	void setModifySercurityPW(String oldPasscode, String newPasscode, String newPasscodeOnceAgain, byte type);

	void setPhoneBinding(String phoneNumber, String phoneTypeId, String businessType);

	void setPhoneSlacking(String account, String phoneNumber);

	void setSeekPassWord(String username, byte type);

	void setSetSecurityPW(String oldPasscode, String newPasscode, String newPasscodeOnceAgain);

	void setUserRegist(String name, String password, String money, byte secretquestion, String secretKey);

	void showCanvas();
}
