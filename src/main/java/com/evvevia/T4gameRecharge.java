/*
 * Drives the in-game recharge and currency-exchange screens. Each screen is built from a .bin UI
 * layout, and key, pointer and draw calls are routed to the screen that dialogId selects. Request
 * and reply packets go through attct's sendBuffer, readBuffer and network. A charge-list reply
 * picks the payment type, stores PKId and the price labels and builds the matching screen;
 * processLoadingBack then switches dialogId so drawing and input reach it. A submit sends a typed
 * request and raises the loading state, and processMessage parses the reply by message id into
 * viewStateOfDialog and view_infor, a chat message or a toast.
 */
package com.evvevia;

import android.app.ProgressDialog;
import android.os.Message;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.evvevia.jianghv.R;
import com.evvevia.jianghv.alipay.IAliPayMessage;

import j2ab.android.alipay.BaseHelper;
import j2ab.android.alipay.DataManager_AliPay;
import j2ab.android.app.J2ABMIDletActivity;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * Implements both the IRecharge screen callbacks and IAliPayMessage, so one instance holds all
 * screen state for every payment type; release() must be its last call because it drops attct.
 */
public class T4gameRecharge implements IRecharge, IAliPayMessage {
	/**
	 * Values of dialogId. draw and processkeyEvent act only on DIALOG_QUERYCHANGE and
	 * DIALOG_RECHARGE, and pointer has cases only for those two ids. setDialog rebuilds the UI
	 * only for DIALOG_ALI_PAY_RECHARGE.
	 */
	public static final byte DIALOG_ALI_PAY_RECHARGE = 121;
	public static final short DIALOG_QUERYCHANGE = 120;
	public static final short DIALOG_RECHARGE = -1;
	/**
	 * Loading states passed to attct.setLoadingState: ONLOADING is set by each network send in
	 * this class, NOLOADING by most reply handlers, and LOADINGBACK by the exchange reply.
	 */
	public static byte LOADINGBACK = 2;
	public static byte NOLOADING = 0;
	public static byte ONLOADING = 1;
	/**
	 * Active screen id; changed only through setDialog.
	 */
	public short dialogId;
	/**
	 * Upper bound for the exchange amount, read from each query reply; with MaxInput 50 an entry
	 * of 60 is refused before anything is sent.
	 */
	int MaxInput;
	private RechargeForm formcont = null;
	/**
	 * Mode of the recharge screen: 0 shows the form, 1 a success alert and 2 a failure alert.
	 * Reply handlers set 1 or 2, and the key handlers return it to 0.
	 */
	private byte viewStateOfDialog = 0;
	public String worldAlertMessage = null;
	public String query_msg = "";
	public String query_log = "";

	/**
	 * Text of that alert, replaced by each card or mobile reply.
	 */
	String view_infor = VnNN.t("Nạp thành công！");

	public GameUI ui;

	/**
	 * Last order reply from message 709: state 1 means url is opened in a web view, any other
	 * value shows url after a failure text.
	 */
	byte state = ONLOADING;
	String url = "";

	private ProgressDialog mProgress = null;

	public String[] ServiceIntro = null;
	public String[] ServiceList = null;
	public int[] ServiceListId = null;
	/**
	 * Guards the Alipay and UMPAY submit paths; processkeyEvent sets it to false before each call
	 * to them.
	 */
	private boolean istag = false;
	/**
	 * UMPAY amount parsed from column 0 of the chosen chargeInfoList row. An out-of-range row
	 * index leaves the previous value in place.
	 */
	int money = 0;
	/**
	 * Id from the Card, ALIPAY or UMPAY charge-list reply, written into the card, UMPAY and Alipay
	 * request packets.
	 */
	int PKId;

	private static int amount;
	private static String goodName;
	private static String goodDesc;
	private static String orderInfo;


	/**
	 * Labels of the fixed Alipay list. Their order must match the index switch in
	 * onPressedOfAliPayRecharge, where row 3 maps to amount 100.
	 */
	private String[][] TWItemList = {
			{ VnNN.t("10 tệ (12 Thiên tệ)") },
			{ VnNN.t("30 tệ (36 Thiên tệ)") },
			{ VnNN.t("50 tệ (61 Thiên tệ)") },
			{ VnNN.t("100 tệ (123 Thiên tệ)") },
			{ VnNN.t("300 tệ (370 Thiên tệ)") },
			{ VnNN.t("500 tệ (620 Thiên tệ)") },
			{ VnNN.t("1000 tệ (1245 Thiên tệ)") },
			{ VnNN.t("2000 tệ (2500 Thiên tệ)") } };

	/**
	 * Denomination labels from the charge-list reply, fed to the mobile choice box.
	 */
	public String[] chargeMoney;

	/**
	 * Payment type names, compared with the type string in the server's charge-list reply.
	 */
	final String Card = "CARD";
	final String SMS = "SMS";
	final String Mobile = "CMCC_JAVA_DOWN";
	final String NewMobile = "CMCC_NEW_PLT";
	final String Wap = "WAP";
	final String BANK_TRANSFER = "BANK_TRANSFER";
	final String ONLINE_BANKING = "ONLINE_BANKING";
	final String ALIPAY = "ALIPAY";
	final String UMPAY = "UMPAY";
	/**
	 * Both this and chargeType receive the reply's type. The key handlers and the mobile sender
	 * read RechargeType, while pointer and processkeyEvent read chargeType.
	 */
	String RechargeType = "";
	public String chargeType = "";
	public String chargeMsg = "";
	/**
	 * SMS text and target from an SMS charge-list reply, used by SendRecharge_SMS_Message.
	 */
	private String smstxt;
	private String smsUrl;
	public Recharge attct;

	public T4gameRecharge(Recharge attct) {
		super();
		this.attct = attct;
	}

	/**
	 * Dispatches the query screen by logical_code: 0 builds the UI from query_msg and info, 1
	 * handles Keyboard, and 2 draws on g. Arguments that the chosen code does not use are passed
	 * as empty strings, 0 or null. The eleven listed channel IDs use the _Channel variants, and
	 * every other ID uses the default ones.
	 */
	private void Query(String query_msg, String info, int Channel,
			int Keyboard, Graphics g, int logical_code) {
		switch (Channel) {
		// channels that use the channel-specific query UI
		case 60976:
		case 60977:
		case 61075:
		case 61076:
		case 61078:
		case 61079:
		case 61104:
		case 61105:
		case 61153:
		case 61154:
		case 61358:
			switch (logical_code) {
			case 0:
				initQueryChange_Channel(query_msg, info, Channel);
				break;
			case 1:
				onPressedOfQueryChange_Channel(Keyboard, Channel);
				break;
			case 2:
				draw_Query_Change_Channel(g, Channel);
				break;
			}
			break;
			default:
				switch (logical_code) {
			case 0:
				initQueryChange(query_msg, info);
				break;
			case 1:
				onPressedOfQueryChange(Keyboard);
				break;
			case 2:
				draw_Query_Change(g);
				break;
			}
				break;

		}

	}

	/**
	 * Same dispatch for the recharge screen. In the default path, code 2 draws through
	 * drawAliPayRecharge for every payment type, and code 1 reaches the single-argument key
	 * handler.
	 */
	private void Recharges(String chargeType, String[] chargeMoney,
			String chargeMsg, int Channel, int Keyboard, Graphics g, int logical_code) {
		switch (Channel) {
		// channels that use the channel-specific recharge UI
		case 60976:
		case 60977:
		case 61075:
		case 61076:
		case 61078:
		case 61079:
		case 61104:
		case 61105:
		case 61153:
		case 61154:
		case 61358:
			switch (logical_code) {
			case 0:
				initRechargeUIByBin_Channel(chargeType, chargeMoney,
						chargeMsg, Channel);
				break;
			case 1:
				onPressedOfRechargeState(Keyboard, Channel);
				break;
			case 2:
				draw_RECHARGE_STATE_Channel(g, Channel);
				break;
			}
			break;
		default:
			switch (logical_code) {
			case 0:
				initRechargeUIByBin(chargeType, chargeMoney, chargeMsg);
				break;
			case 1:
				onPressedOfRechargeState(Keyboard);
				break;
			case 2:
				drawAliPayRecharge(g);
				break;
			}
			break;
		}

	}

	/**
	 * Paints the floating frame, then the widgets, then the alert last when viewStateOfDialog is
	 * nonzero, so the alert lies over the form.
	 */
	private void drawAliPayRecharge(Graphics g) {

		UtilGraphics.paintFloatingDailog(VnNN.t("Người dùng nạp"), g);
		if (ui != null) {
			ui.draw(g);
			if (viewStateOfDialog != 0) {
				UtilGraphics.paintAlert(g, view_infor, (byte) 1);
			}
		}

	}

	/**
	 * Besides drawing, copies the bounds of input box 3 to PointerUtil on every frame. pointer()
	 * then uses PointerUtil.pointerInput() to open RechargeForm type 2.
	 */
	private void draw_Query_Change(Graphics graphics) {
		UtilGraphics.paintDialog_SplitFloating_H2(graphics,
				VnNN.t("Tra cứu đổi Thiên tệ"), 150);
		UtilGraphics.paintCommand((byte) 4, (byte) 1, graphics);
		if (ui != null) {
			ui.draw(graphics);
			PointerUtil.isReactNumInput = true;
			PointerUtil.inputX = getUI_InputBox(3).x;
			PointerUtil.inputY = getUI_InputBox(3).y;
			PointerUtil.inputW = getUI_InputBox(3).w;
			PointerUtil.inputH = getUI_InputBox(3).h;
		}
	}

	/**
	 * Channel query screen: only the two text boxes and a command, with no input box to track.
	 */
	private void draw_Query_Change_Channel(Graphics graphics, int channel) {
		UtilGraphics.paintDialog_SplitFloating_H2(graphics,
				VnNN.t("Tra cứu nạp"), 150);
		UtilGraphics.paintCommand((byte) 0, (byte) 1, graphics);
		if (ui != null) {
			ui.draw(graphics);
	
		}
	}

	private void draw_RECHARGE_STATE(Graphics graphics) {
		UtilGraphics.paintDialog_SplitFloating_H2(graphics,
				VnNN.t("Người dùng nạp"), 150);
		if (ui != null) {
			ui.draw(graphics);
			if (viewStateOfDialog != 0) {
				UtilGraphics.paintAlert(graphics, view_infor, (byte) 1);
			}
		}
	}

	

	

	private void draw_RECHARGE_STATE_Channel(Graphics g, int Channel) {

		UtilGraphics.paintDialog_SplitFloating_H2(g,
				VnNN.t("Người dùng nạp"), 150);
		if (ui != null) {
			ui.draw(g);
			if (viewStateOfDialog != 0) {

				UtilGraphics.paintAlert(g,  view_infor, (byte) 1);
			}

		}
	}

	/**
	 * Typed accessor over ui.getUI. It needs ui to be built and the element at index to have that
	 * type, or the cast throws.
	 */
	private UI_CommandButtom getUI_CommandButtom(int index) {
		return (UI_CommandButtom) (UI_CommandButtom) ui.getUI((byte) index);
	}

	private UI_TitleBar getUI_TitleBar(int index) {
		return (UI_TitleBar) (UI_TitleBar) ui.getUI((byte) index);
	}

	/**
	 * Submit path of the Alipay list. Key -7 leaves through setState 3, and only -6 or -5 go on.
	 * The chosen row sets amount and description in the DataManager_AliPay singleton; these are
	 * read back and posted to the activity handler. There the partner settings are checked and, if
	 * present, message 651 is sent with a new trade number. Example: row 2 gives amount 50.
	 */
	private void onPressedOfAliPayRecharge(int Keyboard) {
		
		// Hands this object to the activity before the key is processed.
		J2ABMIDletActivity.setChannelAuthenticate(this);
		
		if (ui != null) {
			ui.keyEvent(Keyboard);
		}
		if (Keyboard == -7) {
			attct.setState((byte) 3, false);
			return;
		}

		if (!(Keyboard == -6 || Keyboard == -5)) {
			return;
		}

		if (istag) {
			return;
		}
		istag = true;
		// Index 1 is the list built by initAliPayRechage. An index outside 0 to 7 sets nothing,
		// and the singleton keeps its earlier values.
		UI_List list = getUI_List(1);
		switch (list.GetCommand()) {
		case 0:
			DataManager_AliPay.getInstance().setAmount(10);
			DataManager_AliPay.getInstance().setGoodDesc(
					VnNN.t("10 tệ (12 Thiên tệ)"));
			break;
		case 1:
			DataManager_AliPay.getInstance().setAmount(30);
			DataManager_AliPay.getInstance().setGoodDesc(
					VnNN.t("30 tệ (36 Thiên tệ)"));
			break;
		case 2:
			DataManager_AliPay.getInstance().setAmount(50);
			DataManager_AliPay.getInstance().setGoodDesc(
					VnNN.t("50 tệ (61 Thiên tệ)"));
			break;
		case 3:
			DataManager_AliPay.getInstance().setAmount(100);
			DataManager_AliPay.getInstance().setGoodDesc(
					VnNN.t("100 tệ (123 Thiên tệ)"));
			break;
		case 4:
			DataManager_AliPay.getInstance().setAmount(300);
			DataManager_AliPay.getInstance().setGoodDesc(
					VnNN.t("300 tệ (370 Thiên tệ)"));
			break;
		case 5:
			DataManager_AliPay.getInstance().setAmount(500);
			DataManager_AliPay.getInstance().setGoodDesc(
					VnNN.t("500 tệ (620 Thiên tệ)"));
			break;
		case 6:
			DataManager_AliPay.getInstance().setAmount(1000);
			DataManager_AliPay.getInstance().setGoodDesc(
					VnNN.t("1000 tệ (1245 Thiên tệ)"));
			break;
		case 7:
			DataManager_AliPay.getInstance().setAmount(2000);
			DataManager_AliPay.getInstance().setGoodDesc(
					VnNN.t("2000 tệ (2500 Thiên tệ)"));
			break;
		}

		// Copied into final locals because the anonymous Runnable below can only capture final
		// locals.
		final int amount = DataManager_AliPay.getInstance().getAmount();
		final String name = DataManager_AliPay.getInstance().getGoodsName();
		final String desc = DataManager_AliPay.getInstance().getGoodsDesc();

		// Runs the check and the send on the thread behind the activity's handler, which can show
		// the dialog.
		J2ABMIDletActivity.DEFAULT_ACTIVITY.getHandler().post(new Runnable() {

			@Override
			public void run() {
				boolean isPartner = J2ABMIDletActivity.checkInfo();
				if (!isPartner) {
					BaseHelper.showDialog(J2ABMIDletActivity.DEFAULT_ACTIVITY,
							VnNN.t("Gợi ý"),
							"缺少partner或者seller，请在src/j2ab/android/app/PartnerConfig.java中增加。",
							R.drawable.infoicon);
					System.out
							.println("J2ABMIDletActivity.DEFAULT_ACTIVITY");
				} else {
					String uid = J2ABMIDletActivity.getOutTradeNo();
					attct.setLoadingState(ONLOADING);
					sendSecretKey_AliPay_Message(uid, name, desc, amount);
				}
			}
		});

	}

	/**
	 * Handles the exchange form; with no UI, only -7 acts. On -6 or -5 the text of input box 3 is
	 * checked: an empty value, a value above MaxInput or one not above 0 gives a message, and
	 * otherwise message 290 is sent. Example: with MaxInput 100, an entry of 40 sends 40, while 0
	 * gets the hint to use the recharge screen.
	 */
	private void onPressedOfQueryChange(int Keyboard) {
		if (ui == null) {
			if (Keyboard == -7) {
				attct.setState((byte) 3, true);
			}
			return;
		}
		ui.keyEvent(Keyboard);
		if (Keyboard == -6 || Keyboard == -5) {
			String value = getUI_InputBox(3).ShowString;
			if (UtilString.empty(value)) {
				attct.addMsg(VnNN.t("Xin nhập số Thiên tệ muốn đổi！"));
			} else {
				// Integer.parseInt throws NumberFormatException on text that is not a decimal
				// integer.
				int parseInt = Integer.parseInt(value);
				if (parseInt > MaxInput) {
					attct.addMsg(VnNN.t("Hình như không có nhiều Thiên tệ thế đâu！"));
				} else {
					if (parseInt <= 0) {

						attct.addMsg(VnNN.t("Muốn nạp hãy vào giao diện nạp！"));

					} else {
						SendRecharge_Consume_Message(parseInt);
					}

				}

			}

		} else if (Keyboard == -7) {
			attct.setState((byte) 3, true);
		} else if (Keyboard == -5) {
			if (ui.getAction().type == 2) {
				showFormContr(2);
			}
		}

	}

	/**
	 * The channel query screen only shows text, so any of -7, -6 or -5 closes it through setState
	 * 3.
	 */
	private void onPressedOfQueryChange_Channel(int keyboard, int channel) {
		if (ui == null) {
			if (keyboard == -7) {
				attct.setState((byte) 3, true);
			}
			return;
		}
		ui.keyEvent(keyboard);
		if (keyboard == -7 || keyboard == -6
				|| keyboard == -5) {
			attct.setState((byte) 3, true);
		}
	}

	/**
	 * Key handler for the default layout, with three modes chosen by viewStateOfDialog. In mode 0,
	 * keys go to the widgets and -6 submits by RechargeType: Card checks its fields and sends
	 * message 289, NewMobile or Wap sends the chosen choice index, and any other type is sent as
	 * SMS. Modes 1 and 2 only dismiss the alert.
	 */
	private void onPressedOfRechargeState(int Keyboard) {
		if (ui == null) {
			// With no UI built yet, any key leaves through setState 10.
			attct.setState((byte) 10, true);
			return;
		}
		// For Card, inputBox[0..3] map to UI ids 5 to 8: account, card number, password and
		// denomination.
		UI_InputBox[] inputBox = new UI_InputBox[4];
		if (RechargeType.equals(Card)) {
			for (int i = 0; i < inputBox.length; i++) {
				inputBox[i] = getUI_InputBox(i + 5);
			}
		}
		if (viewStateOfDialog == 0) {
			ui.keyEvent(Keyboard);
			if (Keyboard == -6) {
				if (RechargeType.equals(Card)) {
					// inputBox[0] is not checked, since SendRecharge_Card_Message replaces an
					// empty account with Defaults.userInfo[0].
					if (UtilString.empty(inputBox[1].ShowString)) {
						attct.addMsg(VnNN.t("Xin nhập số thẻ！"));
					} else if (UtilString.empty(inputBox[2].ShowString)) {
						attct.addMsg(VnNN.t("Xin nhập mật khẩu thẻ nạp！"));
					} else if (UtilString.empty(inputBox[3].ShowString)) {
						attct.addMsg(VnNN.t("Xin nhập số tiền nạp！"));
					} else {
						SendRecharge_Card_Message(inputBox[0].ShowString,
								inputBox[1].ShowString, inputBox[2].ShowString,
								inputBox[3].ShowString);
					}
				} else if (RechargeType.equals(NewMobile)
						|| RechargeType.equals(Wap)) {
					UI_ChoiceBox choiceBox = getUI_ChoiceBox(1);
					SendRecharge_New_Mobile_PLT_Message(choiceBox
							.GetCommand()[0]);
				} else {
					// SMS path: input box 1 holds the message count. SendRecharge_SMS_Message
					// returns 0 when sent, and either way the screen closes with setState 3.
					String value = (getUI_InputBox(1)).ShowString;
					if (UtilString.empty(value) || value.equals("0")) {
						attct
								.addMsg(VnNN.t("Xin nhập số tin SMS gửi"));
					} else if (((int) SendRecharge_SMS_Message(Integer
							.parseInt(value))) == 0) {
						attct.addMsg(VnNN.t("SMS đã gửi, xem SMS trả lời để tiếp tục"));
						attct.setState((byte) 3, false);
					} else {
						attct.addMsg(VnNN
								.t("Gửi SMS nạp thất bại, hãy gửi lại！"));
						attct.setState((byte) 3, false);
					}
				}
			} else if (Keyboard == -7) {
				attct.setState((byte) 3, false);
			} else if (Keyboard == 35) {
				// toggles the input type of the focused card field
				if (RechargeType.equals(Card) && ui.focus == 5) {
					inputBox[ui.focus - 5].inputType = (byte) (1 - inputBox[ui.focus - 5].inputType);
					if (inputBox[ui.focus - 5].inputType == 0) {
						GameCanvasController.getInputText().setMunLock();
					} else {
						GameCanvasController.getInputText().clearMunLock();
					}
				}
			} else if (Keyboard == -5) {
				// -5 on an element of type 2 opens RechargeForm type 1.
				if (ui.getUI(ui.focus).type == 2) {
					showFormContr(1);
				}
			}
			// Drops the action that ui.keyEvent recorded for this key.
			if (ui != null) {
				ui.clearAction();
			}
		} else if (viewStateOfDialog == 1) {
			if (Keyboard == -7 || Keyboard == -5
					|| Keyboard == -6) {
				viewStateOfDialog = 0;
				attct.setState((byte) 3, false);
				if (RechargeType.equals(Card)) {
					for (int i = 0; i < inputBox.length; i++) {
						inputBox[i].ShowString = "";
						inputBox[i].clearInput();
					}
				}
			}

		} else if (viewStateOfDialog == 2) {
			if (Keyboard == -7 || Keyboard == -6
					|| Keyboard == -5) {
				viewStateOfDialog = 0;
				if (RechargeType.equals(Card)) {
					for (int i = 1; i < inputBox.length; i++) {
						inputBox[i].ShowString = "";
						inputBox[i].clearInput();
					}
				}
			}
		}
	}

	/**
	 * Key handler for the channel layout. Card has three fields at UI ids 4 to 6: card number,
	 * password and denomination. The card message id comes from the channel; for example, 61104
	 * gives 629 and sends through SendRecharge_Card_Message, while 61358 gives 649 and sends
	 * through Send_UC_JAVA_Recharge_Card_Message.
	 */
	private void onPressedOfRechargeState(int Keyboard, int Channel) {

		if (ui == null) {
			attct.setState((byte) 10, true);
			return;
		}
		UI_InputBox[] inputBox = new UI_InputBox[3];
		if (RechargeType.equals(Card)) {
			for (int i = 0; i < inputBox.length; i++) {
				inputBox[i] = getUI_InputBox(i + 4);
			}
		}
		if (viewStateOfDialog == 0) {
			ui.keyEvent(Keyboard);
			if (Keyboard == -6) {
				if (RechargeType.equals(Card)) {
					if (UtilString.empty(inputBox[0].ShowString)) {
						attct.addMsg(VnNN.t("Xin nhập số thẻ！"));
					} else if (UtilString.empty(inputBox[1].ShowString)) {
						attct.addMsg(VnNN.t("Xin nhập mật khẩu thẻ nạp！"));
					} else if (UtilString.empty(inputBox[2].ShowString)) {
						attct.addMsg(VnNN.t("Xin nhập số tiền nạp！"));
					} else {
						int msg = -1;// 消息号
						switch (Channel) {
						case 60976:
						case 60977:
						case 61153:
						case 61154:
							msg = 603;
							break;
						case 61075:
						case 61076:
						case 61078:
						case 61079:
							msg = 623;
							break;
						case 61104:
						case 61105:
							msg = 629;
							break;
						case 61358:
							msg = 649;
							break;
						}
						// A channel outside the table leaves msg at -1, so nothing is sent.
						if (msg == -1) {
							System.out.println(VnNN.t("Không gửi tin nạp"));
							return;
						}
						if (Channel == 61358) {
							Send_UC_JAVA_Recharge_Card_Message(inputBox[0].ShowString,
									inputBox[1].ShowString, inputBox[2].ShowString,
									msg);
						}else{
							SendRecharge_Card_Message( inputBox[0].ShowString,
									inputBox[1].ShowString, inputBox[2].ShowString,
									msg);
						}
					}
				} else if (RechargeType.equals(NewMobile)
						|| RechargeType.equals(Wap)) {
					UI_ChoiceBox choiceBox = getUI_ChoiceBox(1);					
					SendRecharge_New_Mobile_PLT_Message(choiceBox
							.GetCommand()[0]);
				} else {
					String value = (getUI_InputBox(1)).ShowString;
					if (UtilString.empty(value) || value.equals("0")) {
						attct
								.addMsg(VnNN.t("Xin nhập số tin SMS gửi"));
					} else if (((int) SendRecharge_SMS_Message(Integer
							.parseInt(value))) == 0) {
						attct.addMsg(VnNN.t("SMS đã gửi, xem SMS trả lời để tiếp tục"));
						attct.setState((byte) 3, false);
					} else {
						attct.addMsg(VnNN
								.t("Gửi SMS nạp thất bại, hãy gửi lại！"));
						attct.setState((byte) 3, false);
					}
				}
			} else if (Keyboard == -7) {
				attct.setState((byte) 3, false);
			} else if (Keyboard == 35) {
				// toggles the input type of the focused card field
				if (RechargeType.equals(Card) && ui.focus == 5) {
					inputBox[ui.focus - 4].inputType = (byte) (1 - inputBox[ui.focus - 4].inputType);
					if (inputBox[ui.focus - 4].inputType == 0) {
						GameCanvasController.getInputText().setMunLock();
					} else {
						GameCanvasController.getInputText().clearMunLock();
					}
				}
			} else if (Keyboard == -5) {
				if (ui.getUI(ui.focus).type == 2) {
					showFormContr(1);
				}
			}
			if (ui != null) {
				ui.clearAction();
			}
		} else if (viewStateOfDialog == 1) {
			if (Keyboard == -7 || Keyboard == -5
					|| Keyboard == -6) {
				viewStateOfDialog = 0;
				attct.setState((byte) 3, false);
				if (RechargeType.equals(Card)) {
					for (int i = 0; i < inputBox.length; i++) {
						inputBox[i].ShowString = "";
						inputBox[i].clearInput();
					}
				}
			}

		} else if (viewStateOfDialog == 2) {
			// In this layout only -7 dismisses a failure alert, and the card number in inputBox[0]
			// is kept.
			if (Keyboard == -7) {
				viewStateOfDialog = 0;
				if (RechargeType.equals(Card)) {
					for (int i = 1; i < inputBox.length; i++) {
						inputBox[i].ShowString = "";
						inputBox[i].clearInput();
					}
				}
			}
		}

	}

	/**
	 * UMPAY list submit: after -6 or -5, column 0 of the chosen row is parsed as the amount, and
	 * message 709 is sent with PKId and money. Example: a row whose column 0 is "30" sends PKId,
	 * then 30.
	 */
	private void onPressedOfUMPAYRecharge(int Keyboard) {

		if (ui != null) {
			ui.keyEvent(Keyboard);
		}
		if (Keyboard == -7) {
			attct.setState((byte) 3, false);
			return;
		}

		if (!(Keyboard == -6 || Keyboard == -5)) {
			return;
		}

		if (istag) {
			return;
		}
		istag = true;
		UI_List list = getUI_List(1);
		int commandIndex = list.GetCommand();
		// Only an index inside chargeInfoList updates money; Integer.valueOf throws on a column
		// that is not numeric.
		if (commandIndex >= 0
				&& commandIndex < attct.gs.gameWorld.chargeInfoList.length) {
			money = Integer
					.valueOf(attct.gs.gameWorld.chargeInfoList[commandIndex][0]);
		}
		SendRecharge_UMPAYOrderNo(money, PKId);
	}

	  /**
	   * Reply 653: clears loading and reads one int. Value 1 toasts that the payment is in
	   * progress, 2 toasts success, and 0 or any other value toasts failure.
	   */
	  private void processSecretAliPayResult()
	{
	    String goodsName = VnNN.t("Nạp thất bại");
	    attct.setLoadingState(NOLOADING);
	    int time = attct.readBuffer.getInt();
	    switch (time) {
	    case 0:
	    	VnNN.t("Nạp thất bại");
	      processToastValue(goodsName);
	      break;
	    case 1:
	    	processToastValue(VnNN.t("Đang nạp"));
	      break;
	    case 2:
	    	processToastValue(VnNN.t("Nạp thành công"));
	      break;
	    default:
	    	VnNN.t("Nạp thất bại");
		      processToastValue(goodsName);
		      break;
	    }
	  }

	  /**
	   * Toast.makeText needs a thread with a Looper, so the toast is posted to the activity's
	   * handler.
	   */
	  private void processToastValue(final String msg)
	 {
	    J2ABMIDletActivity.DEFAULT_ACTIVITY.getHandler().post(new Runnable()
	    {
	      public void run() {
	    	  Toast.makeText(J2ABMIDletActivity.DEFAULT_ACTIVITY, msg, Toast.LENGTH_LONG).show();
	      }
	    });
	 }

	/**
	 * These overloads bind Query to the current channel with a fixed logical_code: 1 for a key, 0
	 * for building the UI, 2 for drawing.
	 */
	private void query(int keyboard) {
		Query("", "", attct.gs.gameWorld.Channel_ID, keyboard, null, 1);
	}

	// 初始化UI
	private void query(String query_msg, String info) {
		Query(query_msg, info, attct.gs.gameWorld.Channel_ID, 0, null, 0);
	}

	private void query(Graphics g) {
		Query("", "", attct.gs.gameWorld.Channel_ID, 0, g, 2);

	}

	/**
	 * Same binding for Recharges: 1 for a key, 0 for building the UI, 2 for drawing.
	 */
	private void recharges(int keyboard) {
		Recharges("", null, "", attct.gs.gameWorld.Channel_ID, keyboard, null, 1);

	}


	private void recharges(String chargeType, String[] chargeMoney,
			String chargeMsg) {
		Recharges(chargeType, chargeMoney, chargeMsg,
				attct.gs.gameWorld.Channel_ID, 0, null, 0);
	}

	private void recharges(Graphics g) {
		Recharges("", null, "", attct.gs.gameWorld.Channel_ID, 0, g, 2);

	}

	/**
	 * Stores the id. Only DIALOG_ALI_PAY_RECHARGE also rebuilds the UI; the other ids reuse the
	 * one already built.
	 */
	private void setDialog(short dialogId) {
		this.dialogId = dialogId;
		switch (dialogId) {
		case DIALOG_ALI_PAY_RECHARGE:
			initAliPayRechage();
			break;
		}

	}

	/**
	 * Replaces any earlier form and makes the new one the current MIDP Displayable, in place of
	 * the game canvas.
	 */
	private void showFormContr(int type) {
		formcont = null;
		formcont = new RechargeForm(type, this);
		Display.getDisplay(GameMIDlet.getInstance()).setCurrent(formcont);
	}

	/**
	 * Channel card request: PKId, denomination, card number, password, sent under the message id
	 * that the channel selects.
	 */
	public boolean SendRecharge_Card_Message(String card_Num, String pass,
			String type, int msg) {
		attct.setLoadingState(ONLOADING);
		attct.sendBuffer.clearSend();
		attct.sendBuffer.putInt(PKId);
		attct.sendBuffer.putString(type);
		attct.sendBuffer.putString(card_Num);
		attct.sendBuffer.putString(pass);
		return attct.network.SendData(msg, attct.sendBuffer.toBuffer());
	}

	/**
	 * Default card request 289: account, card number, password, denomination, then PKId. An empty
	 * account becomes Defaults.userInfo[0].
	 */
	@Override
	/**
	 * 发送点卡充值类型充值消息
	 */
	public boolean SendRecharge_Card_Message(String user_Name, String card_Num,
			String pass, String type) {
		attct.setLoadingState(ONLOADING);
		attct.sendBuffer.clearSend();
		if (user_Name.equals("")) {
			attct.sendBuffer.putString(Defaults.userInfo[0]);
		} else {
			attct.sendBuffer.putString(user_Name);
		}
		attct.sendBuffer.putString(card_Num);
		attct.sendBuffer.putString(pass);
		attct.sendBuffer.putString(type);
		attct.sendBuffer.putInt(PKId);
		
		return attct.network.SendData(289,
				attct.sendBuffer.toBuffer());
	}

	/**
	 * Exchange request 290, carrying only the count; its reply is parsed by
	 * processRecharge_Consume_Message.
	 */
	@Override
	/**
	 * 发送兑换消息
	 */
	public boolean SendRecharge_Consume_Message(int bao_Count) {// 兑换
		attct.setLoadingState(ONLOADING);
		attct.sendBuffer.clearSend();
		attct.sendBuffer.putInt(bao_Count);
		return attct.network.SendData(290,
				attct.sendBuffer.toBuffer());
	}

	/**
	 * Mobile request 299: the payment type string, then the chosen choice index as one byte.
	 */
	public boolean SendRecharge_New_Mobile_PLT_Message(byte id) {// 电信充值
		attct.setLoadingState(ONLOADING);
		attct.sendBuffer.clearSend();
		attct.sendBuffer.putString(RechargeType);
		attct.sendBuffer.putByte(id);
		return attct.network.SendData(
				299,
				attct.sendBuffer.toBuffer());
	}

	/**
	 * Returns 2 without sending for a count of 0 or less; otherwise it returns the SendSms result,
	 * which the caller treats as sent when 0.
	 */
	public byte SendRecharge_SMS_Message(int moneyCount) {// SMS充值
		if (moneyCount <= 0) {
			return 2;
		}
		SendSms sendsms = new SendSms();

		return sendsms.sendMessage(smsUrl, smstxt, moneyCount);
	}

	/**
	 * UMPAY order request 709; the packet holds pkid before money.
	 */
	public boolean SendRecharge_UMPAYOrderNo(int money, int pkid) {
		attct.setLoadingState(ONLOADING);
		attct.sendBuffer.clearSend();
		attct.sendBuffer.putInt(pkid);
		attct.sendBuffer.putInt(money);
		return attct.network.SendData(709,
				attct.sendBuffer.toBuffer());
	}

	/**
	 * Card request for channel 61358: channel string, PKId, head server id as text, then the three
	 * field values in screen order, sent under message id type (649 from the caller).
	 */
	public boolean Send_UC_JAVA_Recharge_Card_Message(String user_Name,
			String card_Num, String pass, int type) {// UC
		attct.setLoadingState(ONLOADING);
		attct.sendBuffer.clearSend();
		attct.sendBuffer.putString(Defaults.CHANNELS);
		attct.sendBuffer.putInt(PKId);
		attct.sendBuffer.putString(String
				.valueOf(Defaults.HEAD_SERVERID));
		attct.sendBuffer.putString(user_Name);
		attct.sendBuffer.putString(card_Num);
		attct.sendBuffer.putString(pass);
		return attct.network.SendData(type, attct.sendBuffer.toBuffer());
	}

	/**
	 * Draws only for the query and recharge ids; any other dialogId, including the Alipay one,
	 * paints nothing here.
	 */
	@Override
	public void draw(Graphics graphics) {
		switch (dialogId) {
		case DIALOG_QUERYCHANGE:
			query(graphics);
			break;
		case DIALOG_RECHARGE:
			recharges(graphics);
			break;
		}

	}

	public UI_ChoiceBox getUI_ChoiceBox(int index) {
		return (UI_ChoiceBox) (UI_ChoiceBox) ui.getUI((byte) index);
	}

	public UI_FunctionItem getUI_FunctionItem(int index) {
		return (UI_FunctionItem) (UI_FunctionItem) ui.getUI((byte) index);
	}

	public UI_InputBox getUI_InputBox(int index) {
		return (UI_InputBox) (UI_InputBox) ui.getUI((byte) index);
	}

	public UI_List getUI_List(int index) {
		return (UI_List) (UI_List) ui.getUI((byte) index);
	}

	public UI_TextBox getUI_TextBox(int index) {
		return (UI_TextBox) (UI_TextBox) ui.getUI((byte) index);
	}

	/**
	 * Rebuilds the UI from TWCharge.bin: the title text, the list title and one row per TWItemList
	 * label. It then focuses element 1, the list, so keys move its selection. The inner loop adds
	 * each label once per list column and reuses one ListItem.
	 */
	public void initAliPayRechage() {
		if (ui != null) {
			ui.release();
			ui = null;
		}
		ui = new GameUI();
		ui.init("/data/ui/TWCharge.bin");
		UI_TitleBar titleBar = getUI_TitleBar(0);
		String content = VnNN.t("Có thể đổi Nguyên bảo bằng Thiên tệ (1 Thiên tệ = 1 Nguyên bảo)");
		titleBar.content[0] = content;

		UI_List list = getUI_List(1);
		list.setTitle(new String[] { VnNN.t("Xin chọn số lượng đổi") });
		for (int i = 0, l = TWItemList.length; i < l; i++) {
			ListItem stackItem = new ListItem(list);
			String show = TWItemList[i][0];
			for (int j = 0; j < list.getColumn(); j++) {
				stackItem.Init(null, new int[] { 0xffffff },
						new String[] { show }, null, -1, -1, null, false);
				list.addChoice(new ListItem[] { stackItem });
			}
		}
		ui.autoLayout();
		ui.setFocus((byte) 1);
	}

	/**
	 * Builds the exchange form. Text box 0 gets the server message and text box 1 the info. Input
	 * box 3 gets inputType 0 for the amount, and button 4 gets the submit label.
	 */
	public void initQueryChange(String query_msg, String info) {
		ui = new GameUI();
		ui.init("/data/ui/QueryChange.bin");
		getUI_TextBox(0).setString(query_msg);
		getUI_TextBox(1).setString(info);
		getUI_InputBox(3).inputType = 0;
		getUI_FunctionItem(2).showText = VnNN.t("Xin nhập số Thiên tệ muốn đổi:");
		getUI_CommandButtom(4).showText = VnNN.t("Nộp");
		ui.autoLayout();
	}

	/**
	 * The channel query screen shows only the two texts.
	 */
	public void initQueryChange_Channel(String query_msg, String info,
			int Channel) {
		ui = new GameUI();
		ui.init("/data/ui/QueryChange_Channel.bin");
		getUI_TextBox(0).setString(query_msg);
		getUI_TextBox(1).setString(info);
		ui.autoLayout();
	}

	/**
	 * Builds the default recharge form for chargeType. Each branch loads its own layout, so
	 * element ids differ: SMS uses input 1 and button 3, Card inputs 5 to 8 and button 9, and
	 * mobile choice 1 and button 2. Card fills the account with Defaults.userInfo[0], and UMPAY
	 * builds the list screen. The method ends in mode 0, so no alert shows.
	 */
	public void initRechargeUIByBin(String chargeType, String[] chargeMoney,
			String chargeMsg) {
		String gui = VnNN.t("Nạp");
		if (ui != null) {
			ui = null;
		}
		ui = new GameUI();
		ui.commandType = 2;
		if (chargeType.equals(SMS)) {

			ui.init("/data/ui/sms_recharge.bin");
			getUI_InputBox(1).inputType = 0;
			getUI_TextBox(0).setString(chargeMsg);
			getUI_FunctionItem(2).showText = VnNN.t("Số tin SMS gửi:");
			UI_CommandButtom uicommandButtom = getUI_CommandButtom(3);;
			uicommandButtom.showText = gui;
			ui.autoLayout();

		} else if (chargeType.equals(Card)) {
			ui.init("/data/ui/card_recharge.bin");
			getUI_TextBox(0).setString(chargeMsg);
			getUI_FunctionItem(1).showText = VnNN.t("Tài khoản:");
			getUI_FunctionItem(2).showText = VnNN.t("Số thẻ:");
			getUI_FunctionItem(3).showText = VnNN.t("Mật khẩu:");
			getUI_FunctionItem(4).showText = VnNN.t("Mệnh giá:");
			getUI_InputBox(5).setString(Defaults.userInfo[0], true);
			UI_CommandButtom uicommandButtom = getUI_CommandButtom(9);
			uicommandButtom.showText = gui;
			ui.autoLayout();
		} else if (chargeType.equals(NewMobile) || chargeType.equals(Wap)) {
			ui.init("/data/ui/NewMobile_recharge.bin");
			ui.autoLayout();
			UI_CommandButtom commandButtom = getUI_CommandButtom(2);
			commandButtom.showText = gui;
			getUI_TextBox(0).setString(chargeMsg);
			UI_ChoiceBox choiceBox = getUI_ChoiceBox(1);			
			choiceBox.setChoice(chargeMoney, null);
		} else if (chargeType.equals(UMPAY)) {
			initSeletRechageList();
		}
		viewStateOfDialog = 0;
	}

	/**
	 * Channel layout: Card has no account field, labels 1 to 3, button 7, and input 6 gets leng 3.
	 * The other ids match the default form.
	 */
	public void initRechargeUIByBin_Channel(String chargeType,
			String[] chargeMoney, String chargeMsg, int Channel) {
		String tag = VnNN.t("Nạp");
		if (ui != null) {
			ui = null;
		}
		ui = new GameUI();
		ui.commandType = 2;
		if (chargeType.equals(SMS)) {
			ui.init("/data/ui/sms_recharge.bin");
			getUI_InputBox(1).inputType = 0;
			getUI_TextBox(0).setString(chargeMsg);
			getUI_FunctionItem(2).showText = VnNN.t("Số tin SMS gửi:");
			UI_CommandButtom uicommandButtom = getUI_CommandButtom(3);
			uicommandButtom.showText = tag;
			ui.autoLayout();

		} else if (chargeType.equals(Card)) {
			ui.init("/data/ui/card_recharge_Channel.bin");
			getUI_TextBox(0).setString(chargeMsg);
			getUI_FunctionItem(1).showText = VnNN.t("Số thẻ:");
			getUI_FunctionItem(2).showText = VnNN.t("Mật khẩu:");
			getUI_FunctionItem(3).showText = VnNN.t("Mệnh giá:");
			UI_CommandButtom uicommandButtom = getUI_CommandButtom(7);
			uicommandButtom.showText = tag;
			getUI_InputBox(6).leng = 3;
			ui.autoLayout();
		} else if (chargeType.equals(NewMobile) || chargeType.equals(Wap)) {
			ui.init("/data/ui/NewMobile_recharge.bin");
			ui.autoLayout();
			UI_CommandButtom commandButtom = getUI_CommandButtom(2);
			commandButtom.showText = tag;
			getUI_TextBox(0).setString(chargeMsg);
			UI_ChoiceBox choiceBox = getUI_ChoiceBox(1);			
			choiceBox.setChoice(chargeMoney, null);
		}

		viewStateOfDialog = 0;
	}

	/**
	 * UMPAY list from chargeInfoList: column 2 is the label shown, and column 0 is the amount read
	 * on submit. A null list leaves the list empty.
	 */
	public void initSeletRechageList() {
		if (ui != null) {
			ui.release();
			ui = null;
		}
		ui = new GameUI();
		ui.init("/data/ui/TWCharge.bin");
		UI_TitleBar titleBar = getUI_TitleBar(0);
		String content = "";
		titleBar.content[0] = content;

		UI_List list = getUI_List(1);
		list.setTitle(new String[] { VnNN.t("Xin chọn số lượng đổi") });
		if (attct.gs.gameWorld.chargeInfoList != null) {
			for (int i = 0, l = attct.gs.gameWorld.chargeInfoList.length; i < l; i++) {
				ListItem stackItem = new ListItem(list);
				String show = attct.gs.gameWorld.chargeInfoList[i][2];
				for (int j = 0; j < list.getColumn(); j++) {
					stackItem.Init(null, new int[] { 0xffffff },
							new String[] { show }, null, -1, -1, null, false);
					list.addChoice(new ListItem[] { stackItem });
				}
			}
		}
		ui.autoLayout();
		ui.setFocus((byte) 1);
	}

	/**
	 * Turns a pointer release into a key code. It starts at -1000, takes the widget's result, and
	 * returns -6, the submit key, when the release point lies on the screen's command button. The
	 * button ids match the layouts: 4 for query, 3 for SMS, 7 or 9 for Card depending on channel,
	 * and 2 for mobile.
	 */
	@Override
	public int pointer() {
		int temkey = -1000;
		if (ui != null) {
			temkey = ui.pointEvent();
		}
		switch (dialogId) {
		case DIALOG_QUERYCHANGE:
			// A tap on the input box that draw_Query_Change recorded opens RechargeForm type 2.
			if (PointerUtil.pointerInput()) {
				showFormContr(2);
			}
			int command = 4;

			boolean point = PointerUtil.isPointerInArea(getUI_CommandButtom(command).x, PointerUtil.releaseX,
					getUI_CommandButtom(command).y, PointerUtil.releaseY, getUI_CommandButtom(command).w, getUI_CommandButtom(command).h);
			if (point) {
				temkey = -6;
			}

			break;
		case DIALOG_RECHARGE:
			if (ui != null) {
				temkey = ui.pointEvent();
			}
			int command2 = -1;
			String rechargeType = chargeType;
			if (rechargeType.equals(SMS)) {
				command2 = 3;
			} else if (rechargeType.equals(Card)) {
				switch (attct.gs.gameWorld.Channel_ID) {
				case 60976:
				case 60977:
				case 61075:
				case 61076:
				case 61078:
				case 61079:
				case 61104:
				case 61105:
				case 61153:
				case 61154:
				case 61358:
					command2 = 7;
					break;
				default:
					command2 = 9;
					break;
				}
			} else if (rechargeType.equals(NewMobile)
					|| rechargeType.equals(Wap)) {
				command2 = 2;
			} else if (rechargeType.equals(ALIPAY)) {
				if (ui != null) {
					ui.pointEvent();
				}
				command2=7;
			}
			// command2 stays -1 for UMPAY and other unlisted types, so no button hit test is made
			// for them.
			if (!rechargeType.endsWith(ALIPAY) && command2 >= 0) {
				boolean point2 = PointerUtil.isPointerInArea(
						getUI_CommandButtom(command2).x, PointerUtil.releaseX,
						getUI_CommandButtom(command2).y, PointerUtil.releaseY,
						getUI_CommandButtom(command2).w,
						getUI_CommandButtom(command2).h);
				if (point2) {
					temkey = -6;
				}
			}

			break;

		}
		return temkey;
	}


	/**
	 * Parses the charge-list reply: error text, type, then a result int; a nonzero result shows
	 * the error. For result 0 the rest depends on the type. SMS carries text and a target, and
	 * Card carries PKId plus a byte count of labels. Mobile carries a count of labels, the bank
	 * types carry a URL, and ALIPAY and UMPAY carry PKId and one skipped byte.
	 */
	public void processChargeList_Message(String chargeMsg) {
		String error = attct.readBuffer.getString();
		String chargeType = attct.readBuffer.getString();
		RechargeType = chargeType;
		this.chargeType = chargeType;
		int result = attct.readBuffer.getInt();
		switch (result) {
		case 0:
			String[] chargeMoney = null;
			if (chargeType.equals(SMS)) {
				smstxt = attct.readBuffer.getString();
				smsUrl = attct.readBuffer.getString();

				this.chargeType = chargeType;
				this.chargeMoney = chargeMoney;
				this.chargeMsg = chargeMsg;
				recharges(chargeType, chargeMoney, chargeMsg);
				setDialog(DIALOG_RECHARGE);

			} else if (chargeType.equals(Card)) {
				PKId = attct.readBuffer.getInt();
				// Byte count; a zero or negative count leaves chargeMoney null.
				byte typecount = attct.readBuffer.getByte();
				if (typecount > 0) {
					chargeMoney = new String[typecount];
					for (byte i = 0; i < typecount; i++) {
						chargeMoney[i] = attct.readBuffer.getString();
					}
				}

				this.chargeType = chargeType;
				this.chargeMoney = chargeMoney;
				this.chargeMsg = chargeMsg;
				recharges(chargeType, chargeMoney, chargeMsg);
				setDialog(DIALOG_RECHARGE);

			} else if (chargeType.equals(NewMobile) || chargeType.equals(Wap)) {
				int typecount = attct.readBuffer.getByte();
				// The mobile screen is built only when at least one label arrives; with none, the
				// current screen stays.
				if (typecount > 0) {
					chargeMoney = new String[typecount];
					for (int i = 0; i < typecount; i++) {
						chargeMoney[i] = attct.readBuffer.getString();

					}

					this.chargeType = chargeType;
					this.chargeMoney = chargeMoney;
					this.chargeMsg = chargeMsg;
					recharges(chargeType, chargeMoney, chargeMsg);
					setDialog(DIALOG_RECHARGE);

				}

			} else if (chargeType.equals(BANK_TRANSFER)
					|| chargeType.equals(ONLINE_BANKING)) {
				String u = attct.readBuffer.getString();
				// The bank types only open the URL in the browser and build no screen;
				// processLoadingBack(2) also skips them.
				Util.OpenIE(GameMIDlet.getInstance(), u);
			} else if (chargeType.equals(ALIPAY)) {
				PKId = attct.readBuffer.getInt();
				attct.readBuffer.getByte();
				setDialog(DIALOG_ALI_PAY_RECHARGE);
			} else if (chargeType.equals(UMPAY)) {
				PKId = attct.readBuffer.getInt();
				attct.readBuffer.getByte();
				// UMPAY builds its list through recharges without calling setDialog here.
				recharges(chargeType, null, chargeMsg);
			}
			break;
		default:
			attct.addMsg(error);
			break;
		}
	}

	/**
	 * Code 1 shows the query screen, and code 2 shows the recharge screen for every type except
	 * the bank types. Example: an ALIPAY reply sets id 121, then code 2 switches to
	 * DIALOG_RECHARGE so keys reach onPressedOfAliPayRecharge.
	 */
	@Override
	public void processLoadingBack(byte logical_code) {
		switch (logical_code) {
		case 1:
			setDialog(DIALOG_QUERYCHANGE);
			break;
		case 2:
			if ((!RechargeType.equals(BANK_TRANSFER))
					&& (!RechargeType.equals(ONLINE_BANKING))) {
				setDialog(DIALOG_RECHARGE);
			}
			break;
		}

	}

	/**
	 * Routes server replies by message id. The four channel card ids share one parser, while 651
	 * and 653 carry the Alipay order string and the payment result.
	 */
	@Override
	public void processMessage(int type) {
		switch (type) {
		case 290:
			processRecharge_Consume_Message();
			break;
		case 289:
			processRecharge_Card_Message();
			break;
		case 603:
		case 623:
		case 629:
		case 649:
			processRecharge_Card_Message_Channel();
			break;
		case 299:

			processRecharge_New_Mobile_PLT_Message();
			break;
		case 709:
			processOrderNo();

			break;
		case 651:
			processSecretValu();
			break;
		case 653:
			processSecretAliPayResult();
			break;
		}

	}

	/**
	 * Reply 709: reads the state byte and the URL, then clears loading before acting on them.
	 */
	public void processOrderNo() {
		state = attct.readBuffer.getByte();
		url = attct.readBuffer.getString();
		attct.setLoadingState(NOLOADING);
		if (state == 1) {


			J2ABMIDletActivity.DEFAULT_ACTIVITY.getWebView(url);		

		} else {

			attct.addMsg(VnNN.t("Gửi đơn thất bại ") + url);
		}

	}

	/**
	 * Reply 289: success byte 1 shows a fixed notice; any other value reads the server's error
	 * text. The alert appears on the next draw.
	 */
	public void processRecharge_Card_Message() {
		attct.setLoadingState(NOLOADING);
		byte success = attct.readBuffer.getByte();

		if (success == 1) {
			viewStateOfDialog = 1;

			view_infor = VnNN.t("Thông tin nạp đã gửi, vui lòng chờ xem kết quả ở “Tra cứu & Đổi Nguyên bảo”！");
		} else {

			viewStateOfDialog = 2;
			view_infor = attct.readBuffer.getString();
		}

	}

	/**
	 * Channel card reply: both outcomes read their alert text from the packet.
	 */
	public void processRecharge_Card_Message_Channel() {

		attct.setLoadingState(NOLOADING);
		byte success = attct.readBuffer.getByte();

		if (success == 1) {
			viewStateOfDialog = 1;
			view_infor = attct.readBuffer.getString();
		} else {
			viewStateOfDialog = 2;
			view_infor = attct.readBuffer.getString();

		}

	}

	/**
	 * 处理兑换消息
	 */
	public void processRecharge_Consume_Message() {
		// The exchange reply sets LOADINGBACK, not NOLOADING. On success the text also goes into
		// text box 0 of the current UI, and a RuntimeException from that step is only printed. The
		// text is shown as a message either way.
		attct.setLoadingState(LOADINGBACK);
		byte success = attct.readBuffer.getByte();
		if (success == 1) {
			worldAlertMessage = attct.readBuffer.getString();
			try {
				(((UI_TextBox) ui.getUI((byte) 0))).setString(worldAlertMessage);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

		} else {
			worldAlertMessage = attct.readBuffer.getString();
		}
		attct.addMsg(worldAlertMessage);
	}

	/**
	 * Mobile reply 299: success shows a fixed text, and failure reads the server's text.
	 */
	public void processRecharge_New_Mobile_PLT_Message() {
		attct.setLoadingState(NOLOADING);
		byte success = attct.readBuffer.getByte();

		if (success == 1) {
			viewStateOfDialog = 1;
			view_infor = VnNN.t("Nạp thành công！");
		} else {
			viewStateOfDialog = 2;
			view_infor = attct.readBuffer.getString();
		}
	}

  /**
   * Reply 651: flag 1 carries an order string that PayTask.pay handles on a new thread, so the
   * calling thread is not held while paying. The result string is sent to the activity's mHandler
   * as what 1. Any other flag does nothing.
   */
  public void processSecretValu() {
		attct.setLoadingState(NOLOADING);
		byte secretValueFlag = attct.readBuffer.getByte();
		switch (secretValueFlag) {
		case 1: {
			final String  info = attct.readBuffer.getString();
			
			Runnable payRunnable = new Runnable() {

				@Override
				public void run() {
					PayTask alipay = new PayTask(J2ABMIDletActivity.DEFAULT_ACTIVITY);
					
					String result = alipay.pay(info, true);

					Message msg = new Message();
					msg.what = 1;
					msg.obj = result;
					J2ABMIDletActivity.DEFAULT_ACTIVITY.mHandler.sendMessage(msg);
				}
			};
			Thread payThread = new Thread(payRunnable);
			payThread.start();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Service-list entry point. Types 1 and 3 read two texts and MaxInput and build the query
	 * screen, but only type 1 also stores them in query_msg and query_log. Type 2 parses a charge
	 * list; other types are ignored.
	 */
	@Override
	public void processServiveListMessage(byte j2abMessageType, String chargeMsg) {
		if (j2abMessageType == 1) {// 查询消息
			String query_msg = attct.readBuffer.getString();
			String info = attct.readBuffer.getString();
			MaxInput = attct.readBuffer.getInt();
			this.query_msg = query_msg;
			this.query_log = info;
			query(query_msg, info);
			return;
		}
		if (j2abMessageType == 2) {// 充值消息
			processChargeList_Message(chargeMsg);
			return;
		}
		if (j2abMessageType == 3) {
			String query_msg = attct.readBuffer.getString();
			String info = attct.readBuffer.getString();
			MaxInput = attct.readBuffer.getInt();
			query(query_msg, info);
			return;
		}
	}

	/**
	 * Routes a key by dialogId. On the recharge screen, ALIPAY and UMPAY use their list handlers
	 * and other types use the layout handlers.
	 */
	@Override
	public void processkeyEvent(int keyboard) {
		switch (dialogId) {
		case DIALOG_RECHARGE:
			String rechargeType = chargeType;
			if (rechargeType.equals(ALIPAY)) {
				istag = false;
				onPressedOfAliPayRecharge(keyboard);
			} else if (rechargeType.equals(UMPAY)) {
				istag = false;
				onPressedOfUMPAYRecharge(keyboard);
			} else {
				recharges(keyboard);
			}
			break;
		case DIALOG_QUERYCHANGE:
			query(keyboard);
			break;

		}

	}

	/**
	 * Frees the UI and drops attct. Every sender and handler dereferences attct, so no other
	 * method may run after this one.
	 */
	@Override
	public void release() {
		if (ui != null) {
			ui.release();
		}
		attct = null;
		worldAlertMessage = null;
		viewStateOfDialog = 0;
		smstxt = null;
		smsUrl = null;
		chargeMoney = null;
	}

	/**
	 * Clears only the service arrays; ui and attct stay.
	 */
	public void releaseServiceList() {
		ServiceIntro = null;
		ServiceList = null;
		ServiceListId = null;

	}

	/**
	 * Alipay request 653: PKId, then five strings. sendAliPay_MessageAuthenticat only delegates
	 * here.
	 */
	@Override
	public boolean sendAliPay_Message(String uid, String gdname,
			String goodsdet, String totalfee, String fromUrl) {
		attct.setLoadingState(ONLOADING);
		attct.sendBuffer.clearSend();
		attct.sendBuffer.putInt(PKId);
		attct.sendBuffer.putString(uid);
		attct.sendBuffer.putString(gdname);
		attct.sendBuffer.putString(goodsdet);
		attct.sendBuffer.putString(totalfee);
		attct.sendBuffer.putString(fromUrl);
		return attct.network.SendData(653,
				attct.sendBuffer.toBuffer());
	}

	@Override
	public void sendAliPay_MessageAuthenticat(String uid,String gdname, String goodsdet, String totalfee,
			String fromUrl) {
		sendAliPay_Message(uid, gdname, goodsdet, totalfee, fromUrl);
	}
	
	/**
	 * Order request 651 sent from onPressedOfAliPayRecharge: PKId, trade number, subject, body,
	 * then the price as an int. The reply is parsed by processSecretValu.
	 */
	@Override
	public boolean sendSecretKey_AliPay_Message(String tradeNo, String subject,String body,int price) {
		attct.setLoadingState(ONLOADING);
		attct.sendBuffer.clearSend();
		attct.sendBuffer.putInt(PKId);
		attct.sendBuffer.putString(tradeNo);
		attct.sendBuffer.putString(subject);
		attct.sendBuffer.putString(body);
		attct.sendBuffer.putInt(price);
		return attct.network.SendData(651,
				attct.sendBuffer.toBuffer());
	}


	/**
	 * This method and the two after it only forward to attct.
	 */
	public void showAlert(String s, int delay) {
		attct.showAlert(s, delay);
	}

	public void showCanvas() {
		attct.showCanvas();
	}

	public void stopMainRun() {
		attct.stopMainRun();
	}

}
