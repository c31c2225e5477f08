/*
 * Drives the fashion embroidery screen: server replies are parsed into slot icons, a remaining
 * time and a description, and drawMosaic paints them beside a bag box. keyEvent runs a small state
 * machine: the slot view (STATE_RESULT), a two-entry menu, a bag picker that sends message 724,
 * and a duration menu that raises a cost alert. Every reply handled in processMessage first
 * rebuilds the bag UI and returns to the slot view. The instance lives in a static field until
 * clear() drops it.
 */
package com.evvevia;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.VnNet;

public class ShiZhuangCiXiuSet extends AbstractFunctionSet {

	private static final byte STATE_BAG = 1;

	private static final byte STATE_RESULT = 2;

	public static ShiZhuangCiXiuSet instance;

	private static final int smallFontHeight = Defaults.sfh;

	public static String packGoodsMenu[] = { VnNN.t("Sử dụng"), VnNN.t("Di chuyển"), VnNN.t("Tách"), VnNN.t("Vứt bỏ"), VnNN.t("Sắp xếp"), VnNN.t("Thêu thời trang") };

	private String packCiXiuMenu[] = { VnNN.t("Thêu"), VnNN.t("Nạp năng lượng") };

	/**
	 * Duration menu entries; the chosen command (0 to 3) indexes RECHARGE_COSTS, so both arrays
	 * must stay the same length and order.
	 */
	private String menustr[] = { VnNN.t("3 ngày"), VnNN.t("7 ngày"), VnNN.t("14 ngày"), VnNN.t("30 ngày") };

	/**
	 * Selected slot in the slot view; keys -3 and -4 keep it between 0 and 4, and it is sent as
	 * the type byte of message 724.
	 */
	public int CaoIndex = 0;

	/**
	 * Held in minutes, as drawMosaic splits it: 1500 gives 1500/60/24 = 1 day, 1500/60%24 = 1 hour
	 * and 1500%60 = 0 minutes.
	 */
	private long CountDown;

	private byte ImageSize;

	/**
	 * Slot icon ids from the 723 reply; an id of -1 marks a slot with no detail to show.
	 */
	private int ImageId[];

	private byte Success;

	/**
	 * Icons from the 724 reply, sized by ImageSize from the last 723 reply, so a view reply must
	 * come first.
	 */
	private int CaoImage[];

	private UI_GoodsBox goodsBox;

	private byte state;

	private final byte STATE_MENU = 3;

	private final byte STATE_MENU2 = 4;

	public byte shiZhuangIndex;

	public byte outfitGridId; 		// 缝纫的服装 背包中的ID

	private String fashionDetail;

	private int RECHARGE_COSTS[] = { 5, 8, 15, 30 };

	public byte cmd1 = 0;

	public int shiZhuangId;

	public String shiZhuangName = null;

	/**
	 * When true, drawMosaic paints CaoImage instead of ImageId.
	 */
	private boolean isOk = false;

	private ShiZhuangCiXiuSet() {

	}

	// 充值
	private void Process_SHIZHUANG_RECHARGE() {
		// The recharge reply carries nothing read here; it only ends the loading state.
		setLoadingState(GameWorld.LOADINGBACK);

	}

	// 初始整个界面
	private void Process_SHIZHUANG_VIEW() {
		setLoadingState(GameWorld.LOADINGBACK);

		// Read order must match the reply layout: count byte, that many ints, countdown int,
		// description string.
		ImageSize = readBuffer.getByte();

		ImageId = new int[ImageSize];
		for (int i = 0; i < ImageId.length; i++) {
			ImageId[i] = readBuffer.getInt();
		}

		CountDown = readBuffer.getInt();

		fashionDetail = readBuffer.getString();

		// Reset so the fresh ImageId icons are drawn instead of an older embroidery result.
		isOk = false;

	}

	// 添加一件装备
	private void Process_ShiZhuang_CiXiu() {
		setLoadingState(GameWorld.LOADINGBACK);

		Success = readBuffer.getByte();

		// The reply holds no count of its own, so ImageSize from the view reply sets how many ints
		// are read.
		CaoImage = new int[ImageSize];
		for (int i = 0; i < CaoImage.length; i++) {
			CaoImage[i] = readBuffer.getInt();
		}

		isOk = true;

	}

	// 绘制界面
	private void drawMosaic(Graphics g) {
		UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN.t("Thêu thời trang"), 180);

		screen.paintRoleGoodsIcon(String.valueOf(shiZhuangId), Defaults.DIALOG_LEFTX + 5, (smallFontHeight + 10), g, -1, -1, -1, true, false);

		UtilGraphics.drawString(shiZhuangName, Defaults.DIALOG_LEFTX + Defaults.hzWidth * 2, (smallFontHeight + 10), Defaults.TOP_LEFT, -1, -1, g);

		UtilGraphics.drawStringCutLine(fashionDetail, Defaults.DIALOG_LEFTX + 5, smallFontHeight * 4, Defaults.CANVAS_WW - Defaults.DIALOG_LEFTX - 10, Defaults.TOP_LEFT, -1, -1, g);

		// Slot icons sit 30 pixels apart on one row; the outline below uses the same x step and y
		// so it frames slot CaoIndex.
		for (int i = 0; i < ImageSize; i++) {
			screen.paintRoleGoodsIcon(isOk ? String.valueOf(CaoImage[i]) : String.valueOf(ImageId[i]), (Defaults.DIALOG_LEFTX + 10) + i * 30, VnNet.hhHop() - smallFontHeight * 4, g, -1, -1, -1, true, false);
		}

		// 如果当前界面聚焦在绣花流程的界面时， 绘制方框
		if (state == STATE_RESULT) {
			UtilGraphics.drawRect((Defaults.DIALOG_LEFTX + 10) + CaoIndex * 30, VnNet.hhHop() - smallFontHeight * 4, (byte) 1, g);
		}

		UtilGraphics.drawString(VnNN.t("Xin chọn thêu"), Defaults.CANVAS_WW + Defaults.hzWidth * 2, smallFontHeight + 10, Defaults.TOP_LEFT, -1, 0xDA9F43, g);

		if (screen.ui3 != null) {
			screen.ui3.draw(g);
		}

		if (CountDown > 0) {
			long t1 = CountDown / 60 / 24;
			long t2 = CountDown / 60 % 24;
			long t3 = CountDown % 60;

			String text = VnNN.t("Thời gian thêu còn lại ") + t1 + VnNN.t(" ngày") + t2 + VnNN.t(" giờ") + t3 + VnNN.t(" phút");

			UtilGraphics.drawString(text, Defaults.DIALOG_LEFTX + 5, VnNet.hhHop() + smallFontHeight, Defaults.TOP_LEFT, -1, 0xDA9F43, g);
		}

		UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);

	}

	private void initOufitBag() {

		// 背包UI
		screen.ui3 = new GameUI();

		screen.ui3.init("/data/ui/SinglePack.bin");

		screen.ui3.h = 160;
		screen.ui3.y += 40;

		// Position for the bag box, to the right of the canvas width and on the slot icon row.
		short x = (short) (Defaults.CANVAS_WW + 5);
		short y = (short) (VnNet.hhHop() - (smallFontHeight) * 4);

		// The array set inside getGoodsBox is replaced below by the misc bag block.
		goodsBox = getGoodsBox(screen.ui3, (byte) 2);

		goodsBox.x = x;
		goodsBox.y = y;
		goodsBox.h = (short) (VnNet.hhHop() - smallFontHeight * 2);

		screen.ui3.addItem(goodsBox);
		goodsBox.dob = 1;

		goodsBox.setGameScreen(screen);
		goodsBox.setBoxs(screen.userpack.miscBagBlock);

		RoleGoods station = goodsBox.getBoxs()[1];

		// Items whose subtype is not 75 are disabled; empty slots stay enabled, but picking one is
		// refused in keyEvent because it has no item.
		for (int i = 0; i < goodsBox.getBoxs().length; i++) {
			if (goodsBox.getBoxs()[i] != null && goodsBox.getBoxs()[i].getSubType0() != 75) {
				goodsBox.setDisable((byte) i, true);
			}
		}

		RoleGoods zhuangBei = goodsBox.getBoxs()[1];

		goodsBox.setIndex((byte) 0);
		goodsBox.isFocus = false;
		screen.getPackIcon((byte) 2);

		// Each rebuild ends in the slot view, with the bag unfocused.
		setState(STATE_RESULT);
	}

	private UI_GoodsBox getGoodsBox(GameUI gui, byte dob) {

		// Takes the first UI of page dob and casts it, so that entry must be a UI_GoodsBox.
		UI_GoodsBox o = (UI_GoodsBox) screen.getUI_PageLable(dob).gu.getUI((byte) 0);

		RoleGoods[] rgs = o.getBoxs();

		UI_GoodsBox box = new UI_GoodsBox(gui);
		box.setGameScreen(screen);
		box.x = 0;
		box.y = gui.y;
		box.h = 160;
		box.w = 180;

		box.setBlockWH((byte) 32);
		box.focus = true;

		box.setBoxs(rgs);

		return box;
	}

	public static ShiZhuangCiXiuSet getInstance() {
		// Lazily created and not synchronized.
		if (instance == null) {
			instance = new ShiZhuangCiXiuSet();
		}

		return instance;
	}

	private void setState(byte state) {
		this.state = state;

		// Focus goes to the screen's goods box 0 only while picking from the bag.
		screen.getUI_GoodsBox(0).setFocus(this.state == STATE_BAG);
	}

	@Override
	protected void clear() {
		super.clear();
		// Dropping the instance makes the next getInstance build a fresh one with default fields.
		instance = null;
	}

	@Override
	public void draw(Graphics g, short arg1) {
	}

	@Override
	public boolean function(short arg0) {

		return false;
	}

	@Override
	public void init(short arg0) {
	}

	public void keyEvent(int key, byte keyState) {
		String str1 = VnNN.t("Nguyên bảo");

		String str2 = VnNN.t("Cường hoá thêu cần tiêu hao ");

		// Only key events with state 119 are handled; paint uses the same value.
		if (keyState == 119) {
			if (screen.menu != null) {
				// The menu gets the key first, so getCommand in the menu states sees this key's
				// result.
				screen.menu.keyEvent(key);
			}

			switch (state) {
			case 1: {
				screen.ui3.keyEvent(key);

				switch (key) {
				case 48:
					// Key 48 asks for the detail of the highlighted item only if it is enabled and
					// present.
					if (!goodsBox.getDisable(goodsBox.getIndex())) {
						if (goodsBox.getIndexGood() != null) {
							gameWorld.sendGoodsDetailMessage((byte) 0, (byte) 4, goodsBox.getIndex(), 0);
						}
					}

					break;
				case -6:
				case -5:

					if (goodsBox.getIndexGood() != null && !goodsBox.getDisable(goodsBox.getIndex())) {
						outfitGridId = goodsBox.getIndex();
						// Sends the selected slot, the outfit index and the bag grid chosen here.
						send_SHIZHUANG_CIXIU((byte) CaoIndex, shiZhuangIndex, outfitGridId);
					} else {
						addMsg(VnNN.t("Xin chọn trang bị"));
					}

					break;
				case -7:
					setState(STATE_RESULT);
					break;
				}

			}
				break;
			case 2: {
				switch (key) {
				case 48:
					// Guards against CaoIndex passing the slots received, since the cursor bound
					// of 4 does not follow ImageSize.
					if (CaoIndex < ImageId.length && ImageId[CaoIndex] != -1) {
						gameWorld.questGoodsShowIntroName = shiZhuangName;
						gameWorld.questGoodsShowIntroIconId = ImageId[CaoIndex];
						gameWorld.sendCmd = 17;
						gameWorld.sendGoodsDetailMessage((byte) 15, shiZhuangIndex, CaoIndex);
						gameWorld.screen.showIntro = true;
					}
					break;
				case -6:
				case -5:

					screen.menu = new UI_Menu(packCiXiuMenu);
					setState(STATE_MENU);
					break;

				case -3:
					if (CaoIndex > 0) {
						CaoIndex--;
					}

					break;
				case -4:
					if (CaoIndex < 4) {
						CaoIndex++;
					}
					break;
				case -7:
					// Leaves the screen through screen state 30 with dialog 7.
					screen.dialogId = 7;

					screen.setState((short) 30, true);
					break;
				}
			}
				break;
			case STATE_MENU: {

				// Command 0 opens the bag picker, 1 the duration menu, and -2 returns to the slot
				// view.
				switch (screen.menu.getCommand()) {
				case 0:
					goodsBox.setIndex((byte) 0);
					goodsBox.isFocus = true;
					setState(STATE_BAG);
					break;

				case -2:
					setState(STATE_RESULT);
					break;

				case 1:
					screen.menu = new UI_Menu(menustr);
					setState(STATE_MENU2);
					break;
				}

			}
				break;
			case STATE_MENU2:

				// Kept in a public field; each command from 0 to 3 alerts its cost, e.g. 7 days is
				// command 1, which costs 8, and the alert carries 723 as its id.
				cmd1 = screen.menu.getCommand();

				switch (cmd1) {
				case 0:
					gameWorld.alertManager.addNomalAlert(VnNN.t("Cường hoá thêu cần tiêu hao ") + RECHARGE_COSTS[cmd1] + VnNN.t("Nguyên bảo"), 723);
					break;
				case -2:
					setState(STATE_RESULT);
					break;

				case 3:
					gameWorld.alertManager.addNomalAlert(VnNN.t("Cường hoá thêu cần tiêu hao ") + RECHARGE_COSTS[cmd1] + VnNN.t("Nguyên bảo"), 723);
					break;
				case 1:
					gameWorld.alertManager.addNomalAlert(VnNN.t("Cường hoá thêu cần tiêu hao ") + RECHARGE_COSTS[cmd1] + VnNN.t("Nguyên bảo"), 723);
					break;
				case 2:
					gameWorld.alertManager.addNomalAlert(VnNN.t("Cường hoá thêu cần tiêu hao ") + RECHARGE_COSTS[cmd1] + VnNN.t("Nguyên bảo"), 723);
					break;

				}

				break;
			default:
				break;
			}
		}
	}

	@Override
	public void keyProcess(int arg0, short arg1) {
	}

	public void paint(Graphics g, byte arg1) {
		// Paints only for state 119; a menu is drawn over the screen while in a menu state.
		if (arg1 == 119) {
			drawMosaic(g);
			if (state == STATE_MENU || state == STATE_MENU2) {
				if (screen != null) {
					if (screen.menu != null) {
						screen.menu.draw(g);
					}
				}
			}

		}
	}

	public int pointer(byte arg1) {
		return -1000;
	}

	@Override
	public void processAlert(int arg0, boolean arg1) {

	}

	@Override
	public void processLodingBack(int arg0) {

	}

	@Override
	public void processMessage(int msgType) {

		// Runs before parsing for every message type, even unknown ones, so each reply resets the
		// bag and the state.
		initOufitBag();

		switch (msgType) {
		case 723:
			Process_SHIZHUANG_VIEW();
			break;

		case 724:
			Process_ShiZhuang_CiXiu();
			break;

		case 725:
			Process_SHIZHUANG_RECHARGE();
			break;
		}

	}

	/**
	 * 请求时装
	 */
	public void send_SHIZHUANG_VIEW(byte shiZhuangIndex) {
		// ONLOADING is set on each send and becomes LOADINGBACK when the matching reply is
		// processed.
		setLoadingState(GameWorld.ONLOADING);

		sendBuffer.clearSend();

		sendBuffer.putByte(shiZhuangIndex);

		// The view request is a single byte naming the outfit.
		network.SendData(723, sendBuffer.toBuffer());

	}

	/**
	 * 充值
	 */
	public void send_SHIZHUANG_RECHARGE(byte type, int value) {
		setLoadingState(GameWorld.ONLOADING);

		sendBuffer.clearSend();

		sendBuffer.putByte(type);

		sendBuffer.putInt(value);

		// Payload is a type byte then an int value.
		network.SendData(725, sendBuffer.toBuffer());

	}

	/**
	 * 添加一件装备
	 * 
	 * @param outfitGridId
	 *            缝纫的服装 背包中的ID
	 */
	public void send_SHIZHUANG_CIXIU(byte type, byte shiZhuangIndex, byte outfitGridId) {
		setLoadingState(GameWorld.ONLOADING);

		sendBuffer.clearSend();
		sendBuffer.putByte(type);
		sendBuffer.putByte(shiZhuangIndex);
		sendBuffer.putByte(outfitGridId);

		// Payload is three bytes in order: slot, outfit index, bag grid.
		network.SendData(724, sendBuffer.toBuffer());

	}

}
