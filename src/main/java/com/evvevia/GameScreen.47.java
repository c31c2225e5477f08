package com.evvevia;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText,
		SoftKeyBoardHolder {
	public GameWorld gameWorld;
	/**
	 * Rows that fit in 200 pixels, less one, e.g. sfh 20 gives 9 rows per page.
	 */
	private static final byte mailNumPerpage = (byte) (200 / Defaults.sfh - 1);
	private final int sfh;
	private byte actionId;
	public OneRow_EMAIL_RECEIVE email_Object;
	public int email_id;
	UI_Menu menu;
	int EMAIL_RECEIVE_state;
	private int Email_RECEIVE_page_focus;
	String EMAIL_RECEIVE_state1_title;
	private String[] EMAIL_RECEIVE_state2_menu;
	private boolean isMarkAll;

	private Graphics g;

	private Vector selectVec;
	private boolean[] isSelect;

	class Email_Menu_list {
		/**
		 * These values index menu_Text in keyPressed, so both lists must keep the same order.
		 */
		private final static byte ACTION_VIEW = 0;
		private final static byte ACTION_LOCK = 1;
		private final static byte ACTION_MARK = 2;
		private final static byte ACTION_DELETE_ONE = 3;
		private final static byte ACTION_UNLOCK = 4;
		private final static byte ACTION_UNMARK = 5;
		private final static byte ACTION_DELETE_MORE = 6;
		private final static byte ACTION_MARK_ALL = 7;
		private final static byte ACTION_UNMARK_ALL = 8;

		private final static byte MENU_LENGTH = 5;

		private final static byte boxW = 10;

		Vector vector = new Vector();
		public byte focus = 0;
		
		byte actionId[] = new byte[MENU_LENGTH];

		int x = Defaults.DIALOG_LEFTX + 25;
		int y = 28 + Defaults.sfh + 4;

		private String[] ti = { VnNN.t("✓"),
				VnNN.t("Tóm tắt"),
				VnNN.t("Ngày nhận") };
		private int[] ti_pos = { Defaults.DIALOG_LEFTX + 6,
				Defaults.DIALOG_LEFTX + 46,
				Defaults.DIALOG_LEFTX + 360 - Defaults.sfh * 4 };

		private void drawMailTitle() {
			g.setColor(0x73D3C8);
			for (int i = 0; i < ti.length; i++) {
				g.drawString(ti[i], ti_pos[i], y - Defaults.sfh, 0);
			}
		}

		private void drawSelectBox(int X, int Y, int RowIndex) {
			g.setColor(ClientPalette.FBTopFontColor);
			g.setColor(0xff0000);
			g.drawRect(X - boxW - 4, Y + 4, boxW, boxW);

			// isSelect spans all pages, so the row is offset by whole pages, e.g. page 2, row 3, 9
			// per page gives index 21.
			if (isSelect[Email_RECEIVE_page_focus * mailNumPerpage + RowIndex]) {
				g.fillRect(X - boxW - 2, Y + 6, boxW - 3, boxW - 3);
			}
		}

		public OneRow_EMAIL_RECEIVE getObject(int i) {
			return (OneRow_EMAIL_RECEIVE) vector.elementAt(i);
		}

		public void keyPressed(int key) {
			String[] menu_Text = { VnNN.t("Xem"),
					VnNN.t("Yêu thích"),
					VnNN.t("Đánh dấu"),
					VnNN.t("Xoá"),
					VnNN.t("Bỏ yêu thích"),
					VnNN.t("Bỏ đánh dấu"),
					VnNN.t("Xoá mục đã chọn"),
					VnNN.t("Đánh dấu tất cả"),
					VnNN.t("Bỏ đánh dấu tất cả"), };

			EMAIL_RECEIVE_state2_menu = new String[MENU_LENGTH];

			// Focus moves before the row is fetched, so the action below applies to the row
			// focused after this key.
			focus = (byte) pressedFunctionMenu(focus,
					(byte) (vector.size() - 1));

			OneRow_EMAIL_RECEIVE obj = getObject(focus);
			switch (key) {
			case -7:
				if (gameWorld.EMAIL_NEW_has) {
					gameWorld.EMAIL_NEW_has = false;
					gameWorld.send_EMAIL_RECEIVE();
				} else {
					setState((short) 99, true);
				}
				break;
			case -6:
				// Each slot picks one of a pair by the current state, so the menu always offers
				// the opposite action.
				actionId[0] = ACTION_VIEW;
				actionId[1] = obj.isLock ? ACTION_UNLOCK : ACTION_LOCK;
				actionId[2] = obj.isMarked ? ACTION_UNMARK : ACTION_MARK;
				actionId[3] = selectVec.size() > 0 ? ACTION_DELETE_MORE
						: ACTION_DELETE_ONE;
				actionId[4] = isMarkAll ? ACTION_UNMARK_ALL : ACTION_MARK_ALL;
				for (int i = 0; i < actionId.length; i++) {
					EMAIL_RECEIVE_state2_menu[i] = menu_Text[actionId[i]];
				}
				menu = new UI_Menu(EMAIL_RECEIVE_state2_menu);
				EMAIL_RECEIVE_state = 2;
				break;

			case -5:
				email_Object = obj;
				email_id = obj.id;
				gameWorld.send_EMAIL_READ(obj.id);
				EMAIL_RECEIVE_state1_title = obj.text;
				// Marked read locally right after the read request is sent.
				obj.isReaded = true;
				break;
			}
		}

		public void paint(Graphics g) {
			drawMailTitle();
			for (int i = 0; i < vector.size(); i++) {
				getObject(i).paint(g, x, y + (i * Defaults.sfh),
						focus == i);
				drawSelectBox(x, y + (i * Defaults.sfh), i);
			}
			PointerUtil.titleMenuY = (short) y;
			PointerUtil.titleMenuX = (short) x;
			PointerUtil.titleMenuW = (short) (360 - Defaults.DIALOG_LEFTX + 5);
			// Hit testing splits this height into one band per row.
			PointerUtil.titleMenuH = (short) (vector.size() * sfh);
		}

		public int pointer() {
			int key = -1000;
			byte pointerItem = PointerUtil.pointerTitleMenu();
			if (pointerItem != -1) {
				// Only a second tap on the focused row returns -5, which opens it; the first tap
				// only moves focus.
				if (pointerItem == focus) {
					key = -5;
				} else {
					focus = pointerItem;
				}
			}
			return key;
		}
	}
}
