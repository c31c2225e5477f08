/*
 * Builds one MIDP input form for an account operation picked by a numeric form type, and checks
 * the user's entries before passing them on. The constructor stores the form type and the two
 * collaborators, then initForm lays out the text fields, choice group and commands for that type.
 * On confirm, commandAction runs that type's checks in a fixed order. The first failure shows a
 * two-second alert and leaves the form open; if every check passes, the values go to the matching
 * IAuthenticateForm method and showCanvas follows. showCanvas hands the display back, sets
 * MainMenu.normalRun and releases every field, so the instance cannot be reused after it runs.
 */
package com.evvevia;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * The form is its own command listener: every handled layout branch in initForm registers this
 * object, so confirm and back presses come back to commandAction.
 */
public class AuthenticateForm extends Form implements CommandListener, ItemStateListener{

	/**
	 * Picks both the layout built in initForm and the validation branch in commandAction, and is
	 * fixed at construction. A value with no case, such as 8, gives an empty form with no
	 * commands.
	 */
	private byte formType;
	
	private ChoiceGroup choiceGroup;
	/**
	 * Wherever it is used this field holds the account name. It is prefilled from
	 * Defaults.userInfo[0], or for registration from authForm.getUserInfo(), and every validation
	 * branch treats it as the account.
	 */
	private TextField inputField;
	/**
	 * Its role depends on the form type. For example it is the password for login and types 26 and
	 * 28, the old password for type 5, the second-level password for types 22 to 25, and the
	 * identity document number for types 27 and 30.
	 */
	private TextField inputField2;
	private TextField inputField3;
	private TextField inputField4;
	private TextField inputField5;
	/**
	 * Read only by form type 6, which checks its fouce field in both initForm and commandAction
	 * and updates its login state after a successful confirm.
	 */
	private AuthenticateCommon authCommon = null;
	/**
	 * Receives each validated request and the cancel notification, and supplies showCanvas. Both
	 * this and authCommon are nulled by release, so they are usable only until the first
	 * showCanvas call.
	 */
	private IAuthenticateForm authForm = null;
	private StringItem description;

	private Command okCmd;
	private Command cancelCmd;
	
	/**
	 * Holds the 36 accepted one-character strings, a to z then 0 to 9, which isCharAndNum searches
	 * linearly. Uppercase letters pass only because every caller lowercases its input first.
	 */
	private String[] CharAndNum = new String[]{"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z",
			"0","1","2","3","4","5","6","7","8","9"};
	/**
	 * The collaborators are stored before initForm runs, because the registration and
	 * password-check layouts read authForm and authCommon while they are built. The back command
	 * is made once here for all types, while each layout branch makes its own confirm command.
	 */
	public AuthenticateForm(IAuthenticateForm authForm,AuthenticateCommon authCommon,byte formType,String title) {
		super(title);
		this.formType = formType;
		this.authCommon = authCommon;
		this.authForm = authForm;
		cancelCmd = new Command(VnNN.t("Quay lại"), Command.BACK, 1);
		initForm();
	}
	/**
	 * Returns true only when each character of str, taken as a one-character substring, equals
	 * some CharAndNum entry. For example "abc123" passes, while "abc_12" fails at the underscore;
	 * the outer loop keeps scanning after a miss, but the result stays false. An empty string
	 * passes, so callers test emptiness before calling this.
	 */
	private boolean isCharAndNum(String str){
		boolean isLegal_ = true;
		for(int i = 0;i<str.length();i++){
			String sb = str.substring(i, i+1);
			boolean isCorrect = false;
			for(int j = 0;j<CharAndNum.length;j++){
				if(sb.equals(CharAndNum[j])){
					isCorrect = true;
					break;
				}
			}
			if(!isCorrect){
				isLegal_ = false;
			}
		}
		return isLegal_;
	}
	/**
	 * Builds the layout for formType. Each handled branch creates the confirm command, appends its
	 * items, adds confirm and back, and registers this form as command listener. The TextField
	 * maximum size caps input length, which is where the upper limit of 16 in the alerts comes
	 * from; the minimum of 6 is enforced only in commandAction.
	 */
	public void initForm(){
		switch (formType) {
		case 3: // login
			okCmd = new Command(VnNN.t("Xác nhận"),Command.STOP,1);
			// Both fields are prefilled from Defaults.userInfo entries 0 and 1, so existing values
			// can be confirmed without retyping.
			inputField = new TextField(VnNN.t("Nhập tài khoản:"), Defaults.userInfo[0], 16, TextField.ANY);
			inputField2 = new TextField(VnNN.t("Nhập mật khẩu:"), Defaults.userInfo[1],16,TextField.ANY);
			append(inputField);
			append(inputField2);
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 4: // registration
			// Registration prefills from the array authForm returns, not from Defaults. It puts
			// the same element 1 into both the password and confirm fields, so the two start out
			// matching.
			String[] userInfo_ = authForm.getUserInfo();
			okCmd = new Command(VnNN.t("Xác nhận"),Command.STOP,1);
			inputField = new TextField(VnNN.t("Nhập tài khoản:"), userInfo_[0], 16, TextField.ANY);
			inputField2 = new TextField(VnNN.t("Nhập mật khẩu:"), userInfo_[1],16,TextField.ANY);
			inputField3 = new TextField(VnNN.t("Xác nhận mật khẩu:"), userInfo_[1], 16, TextField.ANY);
			
			inputField4 = new TextField(VnNN.t("Nhập họ tên thật:"), "", 16, TextField.ANY);
			description = new StringItem(VnNN.t("Giải thích:"), VnNN.t("Tài khoản và mật khẩu chỉ gồm 6–16 chữ hoặc số"));
			inputField5 = new TextField(VnNN.t("Nhập số giấy tờ:"), "", 18, TextField.ANY);
			String[] identityList_ = {VnNN.t("CMND"),VnNN.t("Thẻ quân nhân"),VnNN.t("Hộ chiếu")};
			choiceGroup = new ChoiceGroup(VnNN.t("Chọn loại giấy tờ"), Choice.POPUP,identityList_,null);
			
			append(inputField);
			append(inputField2);
			append(inputField3);
			// The real-name, document-type and document-number items are shown only while
			// Defaults.registSeverCtrlFlog is 1. commandAction reads the same flag to decide
			// whether to require and send them; the items are built either way.
			if(Defaults.registSeverCtrlFlog == 1){
				append(inputField4);
				append(choiceGroup);
				append(inputField5);
			}
			append(description);
			
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 5: // change password
			okCmd = new Command(VnNN.t("Xác nhận"),Command.STOP,1);
			inputField = new TextField(VnNN.t("Nhập tài khoản:"), Defaults.userInfo[0], 16, TextField.ANY);
			inputField2 = new TextField(VnNN.t("Nhập mật khẩu cũ:"), "",16,TextField.ANY);
			inputField3 = new TextField(VnNN.t("Nhập mật khẩu mới:"), "", 16, TextField.ANY);
			inputField4 = new TextField(VnNN.t("Xác nhận mật khẩu mới:"), "", 16, TextField.ANY);
			description = new StringItem(VnNN.t("Giải thích:"),VnNN.t("Tài khoản và mật khẩu chỉ gồm 6–16 chữ hoặc số."));
			
			append(description);
			append(inputField);
			append(inputField2);
			append(inputField3);
			append(inputField4);
			
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 6: // password check
			okCmd = new Command(VnNN.t("Xác nhận"),Command.STOP,1);
			// When authCommon.fouce is 2 the account field is never created, so inputField stays
			// null and only a new-password field is shown. commandAction tests the same value and
			// skips inputField on that path.
			if(authCommon.fouce != 2){
				inputField = new TextField(VnNN.t("Nhập tài khoản:"), Defaults.userInfo[0], 16, TextField.ANY);
			}
			if(authCommon.fouce == 2){
				inputField2 = new TextField(VnNN.t("Nhập mật khẩu mới:"), "",16,TextField.ANY);
			}else{
				inputField2 = new TextField(VnNN.t("Nhập mật khẩu:"), "",16,TextField.ANY);
			}
			if(authCommon.fouce != 2){
				append(inputField);
			}
			append(inputField2);
			
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 7:
			okCmd = new Command(VnNN.t("Xác nhận"),Command.STOP,1);
			inputField = new TextField(VnNN.t("Tài khoản (bắt buộc):"), Defaults.userInfo[0],16,TextField.ANY);
			inputField2 = new TextField(VnNN.t("Mật khẩu game (bắt buộc):"), "", 16, TextField.ANY);
			inputField3 = new TextField(VnNN.t("Mật khẩu cấp 2 (bắt buộc):"), "", 16, TextField.ANY);
			inputField4 = new TextField(VnNN.t("Xác nhận mật khẩu cấp 2 (bắt buộc):"), "", 16, TextField.ANY);
			description = new StringItem(VnNN.t("Giải thích:"), VnNN.t("Mật khẩu cấp 2 dùng để khoá tài khoản, lấy lại mật khẩu, đổi số điện thoại. Hãy nhớ kỹ, quên sẽ không lấy lại được."));
			append(description);
			append(inputField);
			append(inputField2);
			append(inputField3);
			append(inputField4);
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 9:
			okCmd = new Command(VnNN.t("Xác nhận"),Command.STOP,1);
			inputField = new TextField(VnNN.t("Nhập tài khoản:"), Defaults.userInfo[0],16, TextField.ANY);
			inputField2 = new TextField(VnNN.t("Nhập mật khẩu cấp 2 cũ:"), "", 16, TextField.ANY);
			inputField3 = new TextField(VnNN.t("Nhập mật khẩu cấp 2 mới"), "", 16, TextField.ANY);
			inputField4 = new TextField(VnNN.t("Xác nhận mật khẩu cấp 2 mới"), "", 16,TextField.ANY);
			description = new StringItem(VnNN.t("Giải thích:"), VnNN.t("Tài khoản và mật khẩu chỉ gồm 6–16 chữ hoặc số. Hãy nhớ mật khẩu cấp 2 mới, mất sẽ không lấy lại được!"));
			
			append(description);
			append(inputField);
			append(inputField2);
			append(inputField3);
			append(inputField4);
			
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 21: // recover password
			okCmd = new Command(VnNN.t("Xác nhận"),Command.STOP,1);
			
			inputField = new TextField(VnNN.t("Nhập tài khoản:"), Defaults.userInfo[0], 16, TextField.ANY);
			String[]strs = new String[]{VnNN.t("Lấy lại qua điện thoại"),VnNN.t("Lấy lại qua email")};
			// The popup index, 0 or 1, is sent unchanged to setSeekPassWord, so reordering the
			// options changes what is requested.
			choiceGroup = new ChoiceGroup(VnNN.t("Cách lấy lại:"), Choice.POPUP,strs,null);
			
			append(inputField);
			append(choiceGroup);
			
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 22: // bind phone number
			okCmd = new Command(VnNN.t("Xác nhận"),Command.STOP,1);
			inputField = new TextField(VnNN.t("Nhập tài khoản:"), Defaults.userInfo[0], 16, TextField.ANY);
			inputField2 = new TextField(VnNN.t("Nhập mật khẩu cấp 2:"), "", 16, TextField.ANY);
			// The phone fields accept at most 11 characters, and commandAction requires the number
			// to be exactly 11 long.
			inputField3 = new TextField(VnNN.t("Nhập số điện thoại:"), "", 11, TextField.ANY);
			inputField4 = new TextField(VnNN.t("Xác nhận số điện thoại:"), "", 11, TextField.ANY);
			
			append(inputField);
			append(inputField2);
			append(inputField3);
			append(inputField4);
			
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 23: // unbind phone number
			okCmd = new Command(VnNN.t("Xác nhận"),Command.STOP,1);
			inputField = new TextField(VnNN.t("Nhập tài khoản:"), Defaults.userInfo[0], 16, TextField.ANY);
			inputField2 = new TextField(VnNN.t("Nhập mật khẩu cấp 2:"), "", 16, TextField.ANY);
			append(inputField);
			append(inputField2);
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 24: // bind email
			okCmd = new Command(VnNN.t("Xác nhận"),Command.STOP,1);
			inputField = new TextField(VnNN.t("Nhập tài khoản:"), Defaults.userInfo[0], 16, TextField.ANY);
			inputField2 = new TextField(VnNN.t("Nhập mật khẩu cấp 2:"), "", 16, TextField.ANY);
			// The email fields accept up to 50 characters, well above the 16 allowed for account
			// and passwords.
			inputField3 = new TextField(VnNN.t("Nhập email:"), "", 50,TextField.ANY);
			inputField4 = new TextField(VnNN.t("Xác nhận email:"), "", 50,TextField.ANY);
			append(inputField);
			append(inputField2);
			append(inputField3);
			append(inputField4);
			
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 25: // unbind email
			okCmd = new Command(VnNN.t("Xác nhận"),Command.STOP,1);
			inputField = new TextField(VnNN.t("Nhập tài khoản:"), Defaults.userInfo[0], 16, TextField.ANY);
			inputField2 = new TextField(VnNN.t("Nhập mật khẩu cấp 2:"), "", 16, TextField.ANY);
			append(inputField);
			append(inputField2);
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 26: // bind identity document
			okCmd = new Command(VnNN.t("Xác nhận"),Command.STOP,1);
			inputField = new TextField(VnNN.t("Nhập tài khoản:"), Defaults.userInfo[0], 16, TextField.ANY);
			inputField2 = new TextField(VnNN.t("Nhập mật khẩu:"), "",16, TextField.ANY);
			inputField3 = new TextField(VnNN.t("Nhập mật khẩu cấp 2:"), "", 16, TextField.ANY);
			inputField4 = new TextField(VnNN.t("Nhập họ tên thật:"), "", 16,TextField.ANY);
			// The document number allows up to 18 characters, the same limit used by registration
			// and by the freeze and unfreeze forms.
			inputField5 = new TextField(VnNN.t("Nhập số giấy tờ:"), "", 18,TextField.ANY);

			String[] identityList = {VnNN.t("CMND"),
					VnNN.t("Thẻ quân nhân"),
					VnNN.t("Hộ chiếu")};
			// commandAction sends the selected index plus one, so the first listed document type
			// is sent as 1 and the third as 3.
			choiceGroup = new ChoiceGroup(VnNN.t("Chọn loại giấy tờ"), Choice.POPUP,identityList,null);
			
			append(inputField);
			append(inputField2);
			append(inputField3);
			append(inputField4);
			append(choiceGroup);
			append(inputField5);
			
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 27: // freeze account
			okCmd = new Command(VnNN.t("Xác nhận"),Command.STOP,1);
			inputField = new TextField(VnNN.t("Nhập tài khoản:"), Defaults.userInfo[0], 16, TextField.ANY);
			// In this layout the second field carries the linked document number, not a password.
			inputField2 = new TextField(VnNN.t("Nhập số giấy tờ:"), "", 18, TextField.ANY);
			append(inputField);
			append(inputField2);
			
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 28: // set second-level password
			okCmd = new Command(VnNN.t("Xác nhận"),Command.STOP,1);
			inputField = new TextField(VnNN.t("Nhập tài khoản:"), Defaults.userInfo[0], 16, TextField.ANY);
			inputField2 = new TextField(VnNN.t("Nhập mật khẩu:"), "", 16, TextField.ANY);
			inputField3 = new TextField(VnNN.t("Nhập mật khẩu cấp 2:"), "", 16, TextField.ANY);
			inputField4 = new TextField(VnNN.t("Xác nhận mật khẩu cấp 2:"), "", 16, TextField.ANY);
			
			append(inputField);
			append(inputField2);
			append(inputField3);
			append(inputField4);
			
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 29: // change second-level password
			okCmd = new Command(VnNN.t("Xác nhận"),Command.STOP,1);
			inputField = new TextField(VnNN.t("Nhập tài khoản:"), Defaults.userInfo[0], 16, TextField.ANY);
			inputField2 = new TextField(VnNN.t("Nhập mật khẩu cấp 2 cũ:"), "", 16, TextField.ANY);
			inputField3 = new TextField(VnNN.t("Nhập mật khẩu cấp 2 mới:"), "", 16, TextField.ANY);
			inputField4 = new TextField(VnNN.t("Xác nhận mật khẩu cấp 2 mới:"), "", 16, TextField.ANY);
			
			append(inputField);
			append(inputField2);
			append(inputField3);
			append(inputField4);
			
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;
		case 30: // unfreeze account
			okCmd = new Command(VnNN.t("Xác nhận"),Command.STOP,1);
			inputField = new TextField(VnNN.t("Nhập tài khoản:"), Defaults.userInfo[0], 16, TextField.ANY);
			inputField2 = new TextField(VnNN.t("Nhập số giấy tờ:"), "", 18, TextField.ANY);
			
			append(inputField);
			append(inputField2);
			
			addCommand(okCmd);
			addCommand(cancelCmd);
			setCommandListener(this);
			break;

		// An unknown type leaves the form with no items, commands or listener, so it can be
		// neither confirmed nor dismissed through this class.
		default:
			break;
		}
	}
	/**
	 * Handles both commands. For confirm, the branch for formType runs its checks in order and
	 * stops at the first failure: it shows an alert and keeps the form with its entries. Only when
	 * all checks pass does it call the authForm method for that type and then showCanvas. A type
	 * with no branch ignores confirm, and back always calls authForm.cancelCom and then
	 * showCanvas.
	 */
	public void commandAction(Command command, Displayable displayable) {
		String strNull = VnNN.t("Tài khoản không được trống");
		if(command == okCmd){
			// Login checks run in this order: empty after trimming, then characters, then minimum
			// length. For example "user1" with "secret99" passes the first two checks and fails
			// the length check, since 5 is below 6. "user 12" fails the character check because
			// the space is not accepted.
			if(formType == 3){
				if((inputField.getString().trim().equals(""))||
						(inputField2.getString().trim().equals(""))){
					showAlert(VnNN.t("Tài khoản và mật khẩu không được trống"), 2000);
				}else if(!(isCharAndNum(inputField.getString().toLowerCase()))||
						!(isCharAndNum(inputField2.getString().toLowerCase()))){
					showAlert(VnNN.t("Ký tự không hợp lệ, tài khoản và mật khẩu chỉ gồm chữ và số."), 2000);
				}else if((inputField.getString().length()<6)||
						(inputField2.getString().length()<6)){
					showAlert(VnNN.t("Tài khoản và mật khẩu dài 6–16 ký tự"), 2000);
				}else{
					authForm.setLogin(inputField.getString(), inputField2.getString());
					showCanvas();
				}
			}else if(formType == 4){
				if(inputField.getString().trim().equals("")){
					strNull = VnNN.t("Tài khoản không được trống");
					showAlert(strNull, 2000);
				}else if((inputField2.getString().trim().equals(""))||
						(inputField3.getString().trim().equals(""))){
					showAlert(VnNN.t("Mật khẩu không được trống"), 2000);
				}else{
					// The two password entries are compared untrimmed, and before the character
					// and length checks, so a mismatch is reported first.
					if(!inputField2.getString().equals(inputField3.getString())){
						showAlert(VnNN.t("Hai lần nhập mật khẩu không khớp."), 2000);
					}else{
						if(!(isCharAndNum(inputField.getString().toLowerCase()))||
								!(isCharAndNum(inputField2.getString().toLowerCase()))){
							showAlert(VnNN.t("Ký tự không hợp lệ, tài khoản và mật khẩu chỉ gồm chữ và số."), 2000);
						}else if((inputField.getString().length()<6)||
								(inputField2.getString().length()<6)){
							showAlert(VnNN.t("Tài khoản và mật khẩu dài 6–16 ký tự."), 2000);
						}else{
							// flog stays true unless a required identity item is empty. When the
							// flag is not 1, the real name and document number go out as empty
							// strings and the document type as 0.
							boolean flog = true;
							String realName_ = "";
							byte identityType_ = 0;
							String identityNo_ = "";
							if(Defaults.registSeverCtrlFlog == 1){
								if(inputField4.getString().trim().equals("")){
									showAlert(VnNN.t("Nhập họ tên thật"), 2000);
									flog = false;
								}else if(inputField5.getString().trim().equals("")){
									showAlert(VnNN.t("Nhập số giấy tờ"), 2000);
									flog = false;
								}else{
									realName_ = inputField4.getString();
									// Popup index 0 to 2 becomes document type 1 to 3.
									identityType_ = (byte)(choiceGroup.getSelectedIndex()+1);
									identityNo_ = inputField5.getString();
								}
							}
							if(flog){
								// The flag is cleared before sending. A registration form built
								// later therefore omits and skips the identity items, unless
								// something sets the flag back to 1.
								Defaults.registSeverCtrlFlog = 0;
								authForm.setUserRegist(inputField.getString(), inputField2.getString(), realName_, identityType_, identityNo_);
								showCanvas();
							}
						}
					}
				}
			}else if(formType == 5){
				if((inputField.getString().trim().equals(""))||
						(inputField2.getString().trim().equals(""))||
						(inputField3.getString().trim().equals(""))||
						(inputField4.getString().trim().equals(""))){
					showAlert(VnNN.t("Tài khoản và mật khẩu không được trống"), 2000);
				}else{
					// New and confirm are compared before the character checks. The length check
					// covers account, old and new password; the confirm field needs no length test
					// of its own because by then it equals the new password.
					if(!inputField3.getString().equals(inputField4.getString())){
						showAlert(VnNN.t("Hai lần nhập mật khẩu không khớp!"), 2000);
					}else{
						if(!(isCharAndNum(inputField.getString().toLowerCase()))||
								!(isCharAndNum(inputField2.getString().toLowerCase()))||
								!(isCharAndNum(inputField3.getString().toLowerCase()))||
								!(isCharAndNum(inputField4.getString().toLowerCase()))){
							showAlert(VnNN.t("Ký tự không hợp lệ, tài khoản và mật khẩu chỉ gồm chữ và số."), 2000);
						}else if((inputField.getString().length()<6)||
								(inputField3.getString().length()<6)||
								(inputField2.getString().length() <6)){
							showAlert(VnNN.t("Tài khoản và mật khẩu dài 6–16 ký tự"), 2000);
						}else{
							authForm.setModifyPassWord(inputField.getString(), inputField2.getString(), inputField3.getString(), (byte)0);
							showCanvas();
						}
					}
				}
			}else if(formType == 6){
				// showCanvas() releases authCommon, so keep a reference for the state update below
				AuthenticateCommon common = authCommon;
				// passed lets the login-state update below run once per successful confirm, after
				// showCanvas has already handed the display back.
				boolean passed = false;
				// With fouce 2 only the new-password field exists, so only its emptiness and
				// characters are checked here.
				if(common.fouce == 2){
					if(inputField2.getString().trim().equals("")){
						showAlert(VnNN.t("Tài khoản và mật khẩu không được trống"), 2000);
					}else if(!isCharAndNum(inputField2.getString().toLowerCase())){
						showAlert(VnNN.t("Ký tự không hợp lệ, tài khoản và mật khẩu chỉ gồm chữ và số."), 2000);
					}else{
						showCanvas();
						passed = true;
					}
				}else{
					if((inputField.getString().trim().equals(""))||
					(inputField2.getString().trim().equals(""))){
						showAlert(VnNN.t("Tài khoản và mật khẩu không được trống"), 2000);
					}else{
						if(!(isCharAndNum(inputField.getString().toLowerCase()))||
								!(isCharAndNum(inputField2.getString().toLowerCase()))){
							showAlert(VnNN.t("Ký tự không hợp lệ, tài khoản và mật khẩu chỉ gồm chữ và số."), 2000);
						}else if((inputField.getString().length() < 6)||
								(inputField2.getString().length() < 6)){
							showAlert(VnNN.t("Tài khoản và mật khẩu dài 6–16 ký tự"), 2000);
						}else{
							showCanvas();
							passed = true;
						}
					}
				}
				// Runs only when the checks above passed and no alert was shown.
				if(passed){
					common.login_state = 1;
					common.setViewScreen((byte)1, common.screenId);
				}
			}else if(formType == 28 || formType == 7){
				// Types 7 and 28 share one branch because both layouts have four fields in the
				// same roles: account, account password, second-level password and its
				// confirmation.
				if(inputField.getString().trim().equals("")){
					strNull = VnNN.t("Tài khoản không được trống");
					showAlert(strNull, 2000);
				}else if(inputField2.getString().trim().equals("")){
					showAlert(VnNN.t("Mật khẩu không được trống"), 2000);
				}else if(inputField3.getString().trim().equals("")){
					showAlert(VnNN.t("Nhập mật khẩu cấp 2"), 2000);
				}else if(inputField4.getString().trim().equals("")){
					showAlert(VnNN.t("Hãy xác nhận mật khẩu cấp 2"), 2000);
				}else{
					if(!(isCharAndNum(inputField.getString().toLowerCase()))||
							!(isCharAndNum(inputField2.getString().toLowerCase()))||
							!(isCharAndNum(inputField3.getString().toLowerCase()))||
							!(isCharAndNum(inputField4.getString().toLowerCase()))){
						showAlert(VnNN.t("Ký tự không hợp lệ, tài khoản và mật khẩu chỉ gồm chữ và số."), 2000);
					}else if((inputField.getString().length()<6)||
							(inputField2.getString().length()<6)||
							(inputField3.getString().length()<6)||
							(inputField4.getString().length()<6)){
						showAlert(VnNN.t("Tài khoản và mật khẩu dài 6–16 ký tự."), 2000);
					}else{
						// Matching runs after the character and length checks. The second-level
						// password must equal its confirmation and differ from the account
						// password; the confirm field is used for that comparison because it
						// already equals field 3. For example, "abc123" as password and in both
						// second-level fields is refused.
						if(!inputField3.getString().equals(inputField4.getString())){
							showAlert(VnNN.t("Hai lần nhập mật khẩu cấp 2 không khớp."), 2000);
						}else if(inputField2.getString().equals(inputField4.getString())){
							showAlert(VnNN.t("Mật khẩu và mật khẩu cấp 2 không được trùng."), 2000);
						}else{
							authForm.setSetSecurityPW(inputField.getString(), inputField2.getString(), inputField3.getString());
							showCanvas();
						}
					}
				}
			}else if(formType == 21){
				if(inputField.getString().trim().equals("")){
					strNull = VnNN.t("Tài khoản không được trống");
					showAlert(strNull, 2000);
				}else{
					// The raw popup index selects the recovery method: 0 for the first option, 1
					// for the second.
					authForm.setSeekPassWord(inputField.getString(), (byte)choiceGroup.getSelectedIndex());
					showCanvas();
				}
			}else if(formType == 22){
				// Order is: account and second-level password not empty, phone entries not empty,
				// number exactly 11 characters, number matching its confirmation after trimming,
				// then character and minimum-length rules for account and second-level password.
				// The first failure ends the branch.
				if(inputField.getString().trim().equals("")){
					strNull = VnNN.t("Tài khoản không được trống");
					showAlert(strNull, 2000);
				}else if(inputField2.getString().trim().equals("")){
					showAlert(VnNN.t("Mật khẩu cấp 2 không được trống"), 2000);
				}else if(inputField3.getString().equals("")){
					showAlert(VnNN.t("Số điện thoại không được trống"), 2000);
				}else if(inputField4.getString().equals("")){
					showAlert(VnNN.t("Xác nhận số điện thoại"), 2000);
				}else if(!(inputField3.getString().length() == 11)){
					showAlert(VnNN.t("Số điện thoại không đúng"), 2000);
				}else if(!(inputField3.getString().trim().equals(inputField4.getString().trim()))){
					showAlert(VnNN.t("Hai lần nhập số điện thoại không khớp"), 2000);
				}else{
					if(!(isCharAndNum(inputField.getString().toLowerCase()))||
							!(isCharAndNum(inputField2.getString().toLowerCase()))){
						showAlert(VnNN.t("Ký tự không hợp lệ, tài khoản và mật khẩu cấp 2 chỉ gồm chữ và số."), 2000);
					}else if((inputField.getString().length()<6)||
							(inputField2.getString().length() <6)){
						showAlert(VnNN.t("Tài khoản, mật khẩu cấp 2 dài 6–16 ký tự"), 2000);
					}else{
						authForm.setPhoneBinding(inputField.getString(), inputField2.getString(), inputField3.getString());
						showCanvas();
					}
				}	
			}else if(formType == 23){
				if(inputField.getString().trim().equals("")){
					strNull = VnNN.t("Tài khoản không được trống");
					showAlert(strNull, 2000);
				}else if(inputField2.getString().trim().equals("")){
					showAlert(VnNN.t("Nhập mật khẩu cấp 2 của tài khoản"), 2000);
					
				}else{
					// Unbinding checks only that both fields are non-empty; no character or length
					// rule is applied here.
					authForm.setPhoneSlacking(inputField.getString(), inputField2.getString());
					showCanvas();
				}
			}else if(formType == 24){
				if(inputField.getString().trim().equals("")){
					strNull = VnNN.t("Tài khoản không được trống");
					showAlert(strNull, 2000);
				}else if(inputField2.getString().trim().equals("")){
					showAlert(VnNN.t("Mật khẩu cấp 2 không được trống"), 2000);
				}else if((inputField3.getString().trim().equals(""))||inputField4.getString().trim().equals("")){
					showAlert(VnNN.t("Email không được trống"), 2000);
				}else{
					// Email binding checks minimum length for account and second-level password
					// but not their characters. The two email entries are compared after trimming,
					// and the first entry is sent as typed.
					if((inputField.getString().length()<6)||(inputField2.getString().length() <6)){
						showAlert(VnNN.t("Tài khoản và mật khẩu dài 6–16 ký tự"), 2000);
					}else{
						if(!inputField3.getString().trim().equals(inputField4.getString().trim())){
							showAlert(VnNN.t("Hai lần nhập email không khớp."), 2000);
						}else{
							authForm.setMailBinding(inputField.getString(), inputField2.getString(), inputField3.getString());
							showCanvas();
						}
					}
				}
			}else if(formType == 25){
				if(inputField.getString().trim().equals("")){
					strNull = VnNN.t("Tài khoản không được trống");
					showAlert(strNull, 2000);
				}else if(inputField2.getString().trim().equals("")){
					showAlert(VnNN.t("Mật khẩu cấp 2 không được trống"), 2000);
				}else{
					authForm.setMailSlacking(inputField.getString(), inputField2.getString());
					showCanvas();
				}
			}else if(formType == 26){
				if(inputField.getString().trim().equals("")){
					strNull = VnNN.t("Tài khoản không được trống");
					showAlert(strNull, 2000);
				}else if(inputField2.getString().trim().equals("")){
					showAlert(VnNN.t("Mật khẩu không được trống"), 2000);
				}else if(inputField3.getString().trim().equals("")){
					showAlert(VnNN.t("Mật khẩu cấp 2 không được trống"), 2000);
				}else if(inputField4.getString().trim().equals("")){
					showAlert(VnNN.t("Nhập họ tên thật"), 2000);
				}else if(inputField5.getString().trim().equals("")){
					showAlert(VnNN.t("Số giấy tờ không được trống"), 2000);
				}else{
					// No character or length rules apply in this branch. The document type is the
					// popup index plus one, so the third option is sent as 3.
					authForm.setIdentityBinding(inputField.getString(), inputField2.getString(), inputField3.getString(), inputField4
							.getString(), (byte)(choiceGroup.getSelectedIndex()+1), inputField5.getString());
					showCanvas();
				}
			}else if(formType == 27){
				if(inputField.getString().trim().equals("")){
					strNull = VnNN.t("Tài khoản không được trống");
					showAlert(strNull, 2000);
				}else if(inputField2.getString().trim().equals("")){
					showAlert(VnNN.t("Nhập số giấy tờ đã liên kết"), 2000);
				}else{
					// Freezing checks only emptiness; the second field is the linked document
					// number.
					authForm.setAccountFrozen(inputField.getString(), inputField2.getString());
					showCanvas();
				}
			}else if(formType == 30){
				if(inputField.getString().trim().equals("")){
					showAlert(VnNN.t("Tài khoản không được trống."), 2000);
				}else if(inputField2.getString().trim().equals("")){
					showAlert(VnNN.t("Nhập số giấy tờ đã liên kết"), 2000);
				}else{
					// Like freezing, unfreezing checks only emptiness and sends the account and
					// document number.
					authForm.setAccountUnfreeze(inputField.getString(), inputField2.getString());
					showCanvas();
				}
			}else if(formType == 29 || formType == 9){
				// Types 9 and 29 share this branch, and both pass 1 as the last argument to
				// setModifySercurityPW, while the plain password change passes 0 to
				// setModifyPassWord.
				if(inputField.getString().trim().equals("")){
					strNull = VnNN.t("Tài khoản không được trống");
					showAlert(strNull, 2000);
				}else if(inputField2.getString().trim().equals("")){
					showAlert(VnNN.t("Mật khẩu cấp 2 cũ không được trống"), 2000);
				}else if(inputField3.getString().trim().equals("")){
					showAlert(VnNN.t("Nhập mật khẩu cấp 2 mới"), 2000);
				}else if(inputField4.getString().trim().equals("")){
					showAlert(VnNN.t("Hãy xác nhận mật khẩu cấp 2 mới"), 2000);
				}else if(!inputField3.getString().equals(inputField4.getString())){
					showAlert(VnNN.t("Hai lần nhập mật khẩu cấp 2 mới không khớp!"), 2000);
				}else{
					if(!(isCharAndNum(inputField.getString().toLowerCase()))||
							!(isCharAndNum(inputField2.getString().toLowerCase()))||
							!(isCharAndNum(inputField3.getString().toLowerCase()))||
							!(isCharAndNum(inputField4.getString().toLowerCase()))){
						showAlert(VnNN.t("Ký tự không hợp lệ, tài khoản và mật khẩu chỉ gồm chữ và số."), 2000);
					}else if((inputField.getString().length() < 6)||
							(inputField3.getString().length()< 6)||
							(inputField2.getString().length() < 6)){
						showAlert(VnNN.t("Tài khoản và mật khẩu dài 6–16 ký tự"), 2000);
					}else{
						// The confirm field needs no length check here because it already equals
						// the new second-level password.
						authForm.setModifySercurityPW(inputField.getString(), inputField2.getString(), inputField3.getString(), (byte)1);
						showCanvas();
					}
				}
			}
		}else if(command == cancelCmd){
			// authForm is notified before showCanvas because showCanvas releases authForm.
			authForm.cancelCom();
			showCanvas();
		}
	}

	public void itemStateChanged(Item item) {
		
	}
	
	/**
	 * Nulls every reference the form holds, including the CharAndNum table. After this call,
	 * initForm, commandAction and isCharAndNum must not run again on this instance. Items already
	 * appended remain inside the Form itself.
	 */
	public void release() {
		authCommon = null;
		authForm = null;
	
		okCmd = null;
		cancelCmd = null;
		
		inputField = null;
		inputField2 = null;
		inputField3 = null;
		inputField4 = null;
		inputField5 = null;
		
		description = null;
		choiceGroup = null;
		CharAndNum = null;
	}	
	/**
	 * Shows an untitled Alert for timeout milliseconds. Passing an Alert alone to setCurrent
	 * returns the display to the previously current screen, this form, so the user can correct the
	 * entries.
	 */
	public void showAlert(String message,int timeout) {
		Alert alert_ = new Alert("");
		alert_.setString(message);
		alert_.setTimeout(timeout);
		Display.getDisplay(GameMIDlet.getInstance()).setCurrent(alert_);
	}
	/**
	 * Must be the last step of any successful or cancelled action. It hands the display back
	 * through authForm, sets MainMenu.normalRun to true, then releases this form. Code that needs
	 * authCommon afterwards keeps its own reference first, as the password check does.
	 */
	public void showCanvas() {
		authForm.showCanvas();
		MainMenu.normalRun = true;
		release();
	}
}
