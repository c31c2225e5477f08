/*
 * Runs the book-reading screen: function 146 asks the server for the bookrack with message 699,
 * and the reply is parsed into BookrackPage objects. Each page becomes a tab label holding a tree
 * of books and their pages. Key presses move the selection, and update() and action() copy it into
 * the item and grid fields; confirming sends message 700 to read the chosen page. The 700 reply
 * either shows a message, asks for confirmation, or fills the cost, progress and reward fields
 * before the reading view opens. draw, keyProcess and pointer all branch on state, so state
 * decides which view and key handler are live.
 */
package com.evvevia;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.VnNet;

public class ReadBookSet extends AbstractFunctionSet {

	private static final byte							DIALOG_BOOKRACK							= 1;		// 书仓
	private static final byte							DIALOG_READ_BOOK						= 2;		// 读书
	private static ReadBookSet							instance;
	/**
	 * Computed once when the class loads and passed as the height of every page tree built in
	 * addPage2UI.
	 */
	private static byte									treeHeight								= (byte) (VnNet.hHop() / 4 - 4);
	private BookrackGrid								actionGrid;													// 查看信息栏物品
	private String										bookReward;												// 完成一本书的奖励
	private int											curPage;													// 当前页数
	private String										gridDesc;													// 物品格描述
	private int											gridId;													// 物品格Id
	private Image										gridImage;													// 物品格图标
	private String										gridName;													// 物品格名称
	private byte										gridRewardSize;
	private byte[]										gridRewardType;
	private String[]									gridReward;												// 物品格奖励信息
	private boolean										isNeedConfirm;
	private BookrackItem								item;														// 图鉴
	private int											itemId;													// 图鉴id
	private String										itemDesc;												// 图鉴描述
	private String										itemName;													// 图鉴名称
	private byte										itemRewardSize;
	private byte[]										itemRewardType;
	private String[]									itemReward;												// 完成一本书的奖励信息
	private BookrackPage								page;														// 页次
	private String[]									readPageCons;												// 读本页消耗
	private byte[]										readPageConsType;
	/**
	 * Result byte of the last 700 reply; processAlert reads it later to decide between re-sending
	 * (3), refreshing (1) and rebuilding with the book reward (2).
	 */
	private byte										result;													// 是否可以读本页
	private String[]									reward;													// 本页完成奖励
	private byte[]										rewardType;
	private String										staminaText;												// 活力值
	private byte										state;
	private byte										statePage;													// 是否完成本页
	private int											sumPage;													// 总页数
	/**
	 * Pages in server order; the position of each page must equal the id of its tab label, because
	 * update() looks pages up by label id.
	 */
	private Vector										pageVector								= new Vector();

	/**
	 * Alert id given to the alert manager and matched again in processAlert.
	 */
	private static final int							DIALOG_CONFIRM							= 700;		// 读书提示框

	private final static int							BOOKS_VIEW								= 699;		// C-699 GET 打开书仓
	private final static int							BOOKS_PAGE_READ							= 700;		// C-700 SET 读书

	private ReadBookSet() {

	}

	/**
	 * getActionGrid loads the item fields as a side effect, so the item data is refreshed even
	 * when no grid is selected and only the grid fields are skipped.
	 */
	private void action() {
		actionGrid = getActionGrid();
		if (actionGrid != null) {
			gridName = actionGrid.getName();
			gridId = actionGrid.getId();
			gridImage = actionGrid.getImage();
			gridRewardSize = actionGrid.getRewardSize();
			gridRewardType = actionGrid.getRewardType();
			gridReward = actionGrid.getRewardDisc();
			gridDesc = actionGrid.getDisc();
		}

	}

	/**
	 * Clones the template label for one page and places it by index: with a label width of 80 and
	 * id 2 the tab sits 160 pixels right of the template. The focus neighbours id-1 and id+1 chain
	 * the tabs; initTodayGuide later joins the two ends.
	 */
	private void addPage2UI(BookrackPage page, UI_PageLable lable, byte id) {
		UI_PageLable pageLable = (UI_PageLable) lable.clone();
		pageLable.setLabel(page.getName());
		pageLable.id = id;
		pageLable.x = (short) (lable.x + pageLable.w * id);
		pageLable.lfFocusIndex = (byte) (pageLable.id - 1);
		pageLable.rtFocusIndex = (byte) (pageLable.id + 1);

		UI_Tree tree = pageLable.getUI_Tree(0);
		tree.x = lable.x;
		tree.y = (short) (pageLable.y + pageLable.h);
		tree.w = 240;
		// The tree always starts at the template's x with a fixed width of 240, and it is filled
		// from the page's own name, description, colour, image and state lists.
		tree.init(page.getItemName(), page.getItemGridDisc(), page.getItemColors(), page.getItemGridColors(), page.getGridImage(), page.getItemGridStateDisc(), treeHeight, true);
		ui.addItem(pageLable);
	}

	/**
	 * Resets only the references derived from the current selection; itemId, gridId and the reward
	 * arrays keep their values, so update() and action() must follow to refill them.
	 */
	private void clearStr() {
		actionGrid = null;
		gridDesc = null;
		gridImage = null;
		gridName = null;
		item = null;
		itemDesc = null;
		itemName = null;
		itemReward = null;

	}

	/**
	 * Drops the costs and rewards of the previous page read before the new reply is parsed into
	 * them.
	 */
	private void clearStr1() {
		if (readPageCons != null && readPageCons.length > 0) {
			for (int i = 0; i < readPageCons.length; i++) {
				readPageCons[i] = null;
			}

			readPageCons = null;
		}
		if (reward != null && reward.length > 0) {
			for (int i = 0; i < reward.length; i++) {
				reward[i] = null;
			}

			reward = null;
		}
		if (rewardType != null && rewardType.length > 0) {
			for (int i = 0; i < rewardType.length; i++) {
				rewardType[i] = 0;
			}

			rewardType = null;
		}
	}

	/**
	 * With no selected book it shows the "no reward" and "not opened" texts. With a book it shows
	 * the grid's rewards and description if a grid is selected, otherwise the book's own. A
	 * description scrolls once it needs more lines than fit. With sfh 16, th is 48, the text
	 * starts at 192, and (232-192)/16 allows 2 lines; a third line switches to scrolling.
	 */
	private void drawBookrack(Graphics g) {
		int th = Defaults.sfh * 3;
		int tw = 360;
		final int padding = Defaults.sfh - 8;

		UtilGraphics.paintFloatingDailog(VnNN.t("Chư Tử Bách Gia"), g);
		UtilGraphics.paintFaceBox(Defaults.DIALOG_LEFTX , 140, tw, th, 0x1f4253, g);
		if (ui != null) {
			ui.draw(g);
		}
		if (item != null) {
			if (actionGrid != null) {
				UtilGraphics.drawString(g, VnNN.t("Đọc xong quyển này có thể nhận thêm thưởng sau:"), Defaults.DIALOG_LEFTX, 140, 20, -1, 16580352, 0);

				if (gridRewardSize > 0 && gridRewardType != null && gridReward != null) {
					drawRewardItemGrid(g, gridRewardType, gridRewardSize, Defaults.DIALOG_LEFTX + padding, 140, gridReward);
				}
				if (UtilString.split(gridDesc, 360).length > (232 - (140 + th + 4)) / Defaults.sfh) {
					UtilGraphics.drawScrollStrInArea(g, gridDesc, Defaults.DIALOG_LEFTX + 5, 140 + th + 4, Defaults.CANVAS_W-10, 14327619, (VnNet.hHop() - 28 - (140 + th + 4)) / Defaults.sfh);
				} else {
					UtilGraphics.drawStringCutLine(gridDesc, Defaults.DIALOG_LEFTX, 140 + th + 4, 14327619, g);
				}
			} else {
				UtilGraphics.drawString(g, VnNN.t("Đọc xong sách này có thể nhận thêm thưởng sau:"), Defaults.DIALOG_LEFTX, 140, 20, -1, 16580352, 0);
				drawRewardItemGrid(g, itemRewardType, itemRewardSize, Defaults.DIALOG_LEFTX + padding, 140, itemReward);
				if (UtilString.split(itemDesc, 360).length > (232 - (140 + th + 4)) / Defaults.sfh) {
					UtilGraphics.drawScrollStrInArea(g, itemDesc, Defaults.DIALOG_LEFTX, 140 + th + 4, tw, 14327619, (VnNet.hHop() - 28 - (140 + th + 4)) / Defaults.sfh);
				} else {
					UtilGraphics.drawStringCutLine(itemDesc, Defaults.DIALOG_LEFTX + 5, 140 + th + 4, 14327619, g);
				}
			}
		} else {

			UtilGraphics.drawString(g, VnNN.t("Không có thưởng"), Defaults.DIALOG_LEFTX, 140 + 4, 20, -1, 14202742, 0);
			UtilGraphics.drawString(g, VnNN.t("Loại sách này chưa mở"), Defaults.DIALOG_LEFTX, 140 + th + 4, 20, -1, 14202742, 0);
		}
	}

	/**
	 * The bar fills the width left after the label up to x=360, using integer maths. With a label
	 * 100 wide and x 50, w is 210; for current 3 of total 10 the fill is 210*3/10=63 and the text
	 * reads 30%.
	 */
	private void drawProgressBar(Graphics g, String text, int x, int y, int current, int total) {
		int font = UtilString.stringWidth(text);
		UtilGraphics.drawString(text, x, y, 0, -1, 7590856, g);
		int w = 360 - x - font;
		UtilGraphics.paintFacePlate(x + font, y, w, Defaults.sfh, 0, 0, ClientPalette.GRAY, -1, g);
		UtilGraphics.paintFacePlate(x + font, y, w * current / total, Defaults.sfh, 0, 0, ClientPalette.BLUE, -1, g);
		UtilGraphics.drawString(current * 100 / total + "%", x + font + w / 2, y, 17, -1, ClientPalette.WHITE, g);
	}

	/**
	 * offSet stacks rows downward from 38: one line for the cost heading, one per cost entry, then
	 * one each for stamina, page count, progress bar and reward heading.
	 */
	private void drawReadBook(Graphics g) {
		UtilGraphics.paintFloatingDailog(VnNN.t("Chư Tử Bách Gia"), g);
		int x = Defaults.DIALOG_LEFTX + 10;
		UtilGraphics.paintFaceBox(Defaults.DIALOG_LEFTX, 28, 360, VnNet.hHop() - 28 - 4 - 32, 0x1f4253, g);
		if (gridImage != null) {
			g.drawImage(gridImage, x, 38, 0);
		}
		UtilGraphics.drawString(g, gridName, x + 20, 38, 20, -1, 14202742, 0);

		int offSet = 38;
		if (readPageCons != null && readPageConsType != null && readPageCons.length > 0 && readPageConsType.length > 0) {
			offSet += Defaults.sfh;
			UtilGraphics.drawString(g, VnNN.t("Đọc cần: "), x, offSet, 20, -1, 14202742, 0);
			drawRewardItemGrid(g, readPageConsType, (byte) readPageConsType.length, x, offSet, readPageCons);
			offSet += readPageCons.length * Defaults.sfh;
		}

		offSet += Defaults.sfh;
		if (staminaText != null) {
			UtilGraphics.drawString(g, staminaText, x, offSet, 20, -1, ClientPalette.MISSION_DETAIL_UNDERLINE_CHAR, 0);
		}

		offSet += Defaults.sfh;
		String current = VnNN.t("Hiện tại thứ ") + curPage;
		String unit = VnNN.t(" trang");
		UtilGraphics.drawString(g, current + " / " + sumPage + unit, x, offSet, 20, -1, 14202742, 0);
		offSet += Defaults.sfh;
		drawProgressBar(g, VnNN.t("Tiến độ sách này: "), x, offSet, curPage, sumPage);
		offSet += Defaults.sfh;
		if (rewardType != null && reward != null && rewardType.length > 0 && reward.length > 0) {
			UtilGraphics.drawString(g, VnNN.t("Thưởng đọc: "), x, offSet, 20, -1, 14202742, 0);
			drawRewardItemGrid(g, rewardType, (byte) rewardType.length, x, offSet, reward);
		}
	}

	/**
	 * Draws the label, then the amount immediately after the label's measured width, using the
	 * same reward type byte for the currency drawing.
	 */
	private void drawReward(String src, Graphics g, int x, int y, int v, byte type) {
		UtilGraphics.drawString(src, x, y, Defaults.TOP_LEFT, -1, 16580352, g);
		UtilGraphics.paintMoneyOther(null, v, UtilString.stringWidth(src) + x, y, type, 16580352, g);
	}

	/**
	 * Rows start one line below y, at y+(i+1)*sfh. Types 0, 1 and 2 are drawn as a labelled
	 * amount, so their text must parse with Integer.parseInt; any other type draws the text as it
	 * is. The loop follows type.length, not typeSize.
	 */
	private void drawRewardItemGrid(Graphics g, byte[] type, byte typeSize, int x, int y, String[] reward) {
		if (typeSize > 0 && type.length > 0 && reward.length > 0) {
			for (int i = 0; i < type.length; i++) {
				if (type[i] == 0) {
					drawReward(VnNN.t("Kim tiền:"), g, x, y + (i + 1) * Defaults.sfh, Integer.parseInt(reward[i]), type[i]);
				} else if (type[i] == 1) {
					drawReward(VnNN.t("Lễ kim:"), g, x, y + (i + 1) * Defaults.sfh, Integer.parseInt(reward[i]), type[i]);
				} else if (type[i] == 2) {
					drawReward(VnNN.t("Nguyên bảo:"), g, x, y + (i + 1) * Defaults.sfh, Integer.parseInt(reward[i]), type[i]);
				} else {
					UtilGraphics.drawString(reward[i], x, y + (i + 1) * Defaults.sfh, 20, -1, 16580352, g);
				}
			}
		}
	}

	/**
	 * Asks the current page for its selected book, copies that book's name, id, rewards and
	 * description into the item fields, and returns the book's selected grid; it returns null when
	 * there is no page or no book.
	 */
	private BookrackGrid getActionGrid() {
		if (page != null) {
			this.item = this.page.getActionItem();
			if (item != null) {
				itemName = item.getBookName();
				itemId = item.getBookId();
				itemRewardSize = item.getBookRewardSize();
				itemRewardType = item.getBookRewardType();
				itemReward = item.getRewardDisc();
				itemDesc = item.getBookDisc();
				return this.item.getActionGrid();
			}
		}
		return null;
	}

	/**
	 * Scans every page with the matching id and returns the first grid that page reports for the
	 * book and grid ids, or null.
	 */
	private BookrackGrid getGrid(int pageId, int bookId, int gridId) {
		BookrackPage page;
		for (Enumeration e = pageVector.elements(); e.hasMoreElements();) {
			page = (BookrackPage) e.nextElement();
			if (page != null && page.getId() == pageId) {
				BookrackGrid grid = page.getItem(bookId, gridId);
				if (grid != null) {
					return grid;
				}
			}
		}
		return null;
	}

	/**
	 * Lazily created single instance; release() clears it, so the next call builds a fresh object.
	 */
	public static ReadBookSet getInstance() {
		if (instance == null) {
			instance = new ReadBookSet();
		}
		return instance;
	}

	/**
	 * Loads the layout file, clones its label 2 as a template and empties the container before
	 * adding one label per page. Each label gets width ui.w/n, so a width of 360 with 4 pages
	 * gives 90 per tab.
	 */
	private void initTodayGuide() {
		initUI("/data/ui/RoleAttribute.bin");
		UI_PageLable attriLable = (UI_PageLable) ((UI_PageLable) ui.getUI((byte) 2)).clone();
		int size = ui.size();
		for (int i = 0; i < size; i++) {
			ui.deleteItem(i);
		}

		ui.autoLayout();

		int n = pageVector.size();
		attriLable.w = (short) (ui.w / n);
		attriLable.x = ui.x;
		attriLable.y = (short) (ui.y + 4 + 32);
		attriLable.gu.h = ui.h;

		byte k = 0;
		for (Enumeration e = pageVector.elements(); e.hasMoreElements();) {
			BookrackPage page = (BookrackPage) e.nextElement();
			addPage2UI(page, attriLable, k);
			k++;
		}

		// Makes left on the first tab jump to the last one and right on the last tab wrap back to
		// the first.
		UI_PageLable last = (UI_PageLable) ui.getTailUI();
		UI_PageLable first = (UI_PageLable) ui.getHeadUI();
		last.rtFocusIndex = first.id;
		first.lfFocusIndex = last.id;

		ui.setFocus((byte) 0);
		ui.commandType = GameUI.CMD_TYPE_BOTH;
		state = DIALOG_BOOKRACK;
	}

	/**
	 * The key goes to the UI first so that the selection moves; the stale data is then cleared and
	 * reloaded, so a confirm sends the ids of the newly selected book and grid. Nothing is sent
	 * when no grid is selected.
	 */
	private void keyDefault(int key) {
		ui.keyEvent(key);
		clearStr();
		update();
		action();
		switch (key) {
		case -7:
			back2Pre();
			break;
		case -6:
		case -5:
			if (actionGrid != null) {
				send_BOOKS_PAGE_READ(itemId, gridId,(byte) 0,(byte)0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * In the reading view a confirm asks to read the page again with mode byte 1, while -7
	 * rebuilds the bookrack tabs and returns to them.
	 */
	private void keyInfo(int key) {
		switch (key) {
		case -6:
		case -5:
			send_BOOKS_PAGE_READ(itemId, gridId,(byte) 1,(byte)0);
			break;
		case -7:
			updateView();
			initTodayGuide();
			state = DIALOG_BOOKRACK;
			break;
		default:
			break;
		}
	}

	/**
	 * Refreshes the selection from the UI and reports 0 so that pointer() signals that the
	 * bookrack handled it.
	 */
	private int pointerBookack() {
		updateView();
		return 0;
	}

	/**
	 * Parses the page list from the reply and marks loading as finished, so processLodingBack can
	 * build the tabs.
	 */
	private void processMessage_BOOKS_VIEW() {
		setLoadingState(GameWorld.LOADINGBACK);
		read(readBuffer);
	}

	/**
	 * Fields are read in the exact order the server writes them: da, result, then a
	 * branch-specific body. Reading out of order would shift every later field.
	 */
	private void processMessage_PAGE_READ() {
		byte da = readBuffer.getByte();
		result = readBuffer.getByte();
		// Result 0 only shows the server text, and 3 raises a confirmation whose answer is handled
		// in processAlert. Any other result carries the full page-read body.
		switch (result) {
		case 0:
			setLoadingState(GameWorld.NOLOADING);
			addMsg(readBuffer.getString());
			break;
		case 3:
			setLoadingState(GameWorld.LOADINGBACK);
			isNeedConfirm = true;
			gameWorld.alertManager.addNomalAlert(readBuffer.getString(), DIALOG_CONFIRM);
			break;
		default:
			setLoadingState(GameWorld.LOADINGBACK);
			staminaText = readBuffer.getString();
			byte rcs = readBuffer.getByte();
			clearStr1();
			if (rcs > 0) {
				readPageConsType = new byte[rcs];
				readPageCons = new String[rcs];
				for (int i = 0; i < rcs; i++) {
					readPageConsType[i] = readBuffer.getByte();
					readPageCons[i] = readBuffer.getString();
				}
			}
			
			// These two values feed the page counter and the progress bar in drawReadBook.
			curPage = readBuffer.getInt();
			sumPage = readBuffer.getInt();
			byte rs = readBuffer.getByte();
			if (rs > 0) {
				rewardType = new byte[rs];
				reward = new String[rs];
				for (int i = 0; i < rs; i++) {
					rewardType[i] = readBuffer.getByte();
					reward[i] = readBuffer.getString();
				}
			}

			statePage = readBuffer.getByte();
			// When the page is finished (2) and da is 1, the extra string is shown as a confirm
			// alert and the matching grid is updated with the new page state.
			if (statePage == 2&&da==1) {
				isNeedConfirm = false;
				addAlert(readBuffer.getString(), DIALOG_CONFIRM);
				if(actionGrid!=null)
				getGrid(page.getId(), item.getBookId(), actionGrid.getId()).getCopy(statePage);
			}
			// Result 2 carries one more string, the book reward, which processAlert shows after
			// rebuilding the tabs.
			if(result==2){
				bookReward=readBuffer.getString();
			}
			break;
		}
	}

	/**
	 * A count byte is followed by that many pages; old pages are cleared only when the count is
	 * positive.
	 */
	private void read(IoBuffer buffer) {
		byte size = buffer.getByte();
		if (size > 0) {
			clear();
			for (int i = 0; i < size; i++) {
				add(BookrackPage.getInstance(buffer));
			}
		}
	}

	/**
	 * The request has an empty body; the message id alone asks for the bookrack.
	 */
	private void send_BOOKRACK_BOOK() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		network.SendData(BOOKS_VIEW, sendBuffer.toBuffer());
	}

	/**
	 * Body layout is byte u, int itemId, int gridId, byte d. The bookrack view sends 0/0, the
	 * reading view sends 1/0, and an accepted confirmation sends 1/1.
	 */
	private void send_BOOKS_PAGE_READ(int itemId, int gridId,byte u,byte d) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(u);
		sendBuffer.putInt(itemId);
		sendBuffer.putInt(gridId);
		sendBuffer.putByte(d);
		network.SendData(BOOKS_PAGE_READ, sendBuffer.toBuffer());
	}

	/**
	 * The focused label's id is used directly as an index into pageVector, then the page is told
	 * which tree title and list entry are selected.
	 */
	private void update() {
		UI_PageLable lable = (UI_PageLable) ui.getAction();
		this.page = (BookrackPage) this.pageVector.elementAt(lable.id);
		UI_Tree tree = lable.getUI_Tree(0);
		this.page.setActionItem(tree.getCurrentTitle(), tree.getCurrentListItem());
	}

	/**
	 * Same clear, update and reload steps as keyDefault, but without a key event.
	 */
	private void updateView() {
		clearStr();
		update();
		action();
	}

	public void add(BookrackPage page) {
		this.pageVector.addElement(page);
	}

	/**
	 * Besides the parent reset, it drops the page list, the confirm flag and every reward and cost
	 * array, so the next bookrack reply starts empty.
	 */
	@Override
	protected void clear() {
		super.clear();
		isNeedConfirm = false;
		pageVector.removeAllElements();
		bookReward = null;
		clearStr();

		if (itemReward != null && itemReward.length > 0) {
			for (int i = 0; i < itemReward.length; i++) {
				itemReward[i] = null;
			}

			itemReward = null;
		}
		if (itemRewardType != null && itemRewardType.length > 0) {
			for (int i = 0; i < itemRewardType.length; i++) {
				itemRewardType[i] = 0;
			}

			itemRewardType = null;
		}

		if (gridReward != null && gridReward.length > 0) {
			for (int i = 0; i < gridReward.length; i++) {
				gridReward[i] = null;
			}

			gridReward = null;
		}
		if (gridRewardType != null && gridRewardType.length > 0) {
			for (int i = 0; i < gridRewardType.length; i++) {
				gridRewardType[i] = 0;
			}

			gridRewardType = null;
		}

		if (readPageCons != null && readPageCons.length > 0) {
			for (int i = 0; i < readPageCons.length; i++) {
				readPageCons[i] = null;
			}

			readPageCons = null;
		}
		if (readPageConsType != null && readPageConsType.length > 0) {
			for (int i = 0; i < readPageConsType.length; i++) {
				readPageConsType[i] = 0;
			}

			readPageConsType = null;
		}

		if (reward != null && reward.length > 0) {
			for (int i = 0; i < reward.length; i++) {
				reward[i] = null;
			}

			reward = null;
		}

		if (rewardType != null && rewardType.length > 0) {
			for (int i = 0; i < rewardType.length; i++) {
				rewardType[i] = 0;
			}

			rewardType = null;
		}
	}

	@Override
	public void draw(Graphics g, short dialog) {
		switch (state) {
		case DIALOG_BOOKRACK:
			drawBookrack(g);
			break;
		case DIALOG_READ_BOOK:
			drawReadBook(g);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean function(short id) {
		boolean b = true;
		switch (id) {

		case 146:
			send_BOOKRACK_BOOK();
			setDialog((short) 188);
			break;
		default:
			b = false;
			break;
		}
		return b;
	}

	@Override
	public void init(short dialog) {
	}

	public boolean isNeedConfirm() {
		return isNeedConfirm;
	}

	@Override
	public void keyProcess(int key, short dialog) {
		switch (state) {
		case DIALOG_BOOKRACK:
			keyDefault(key);
			break;
		case DIALOG_READ_BOOK:
			keyInfo(key);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns -1000 outside the bookrack view, as a sign that nothing was handled.
	 */
	public int pointer() {
		int flag = -1000;
		switch (state) {
		case DIALOG_BOOKRACK:
			flag = pointerBookack();
			break;
		default:
			break;
		}
		return flag;
	}

	@Override
	public void processAlert(int dialog, boolean b) {
		switch (dialog) {
		// 读书提示
		case DIALOG_CONFIRM:
			if (result == 3) {
				if (b) {
					send_BOOKS_PAGE_READ(itemId, gridId,(byte) 1,(byte)1);
				}
			}
			else if(result == 1)//刷新
			{
				updateView();
			}else if(result == 2){
				updateView();
				initTodayGuide();
				if(bookReward!=null)
					addAlert(bookReward, 10000);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void processLodingBack(int dialog) {
		switch (dialog) {
		case BOOKS_VIEW:
			initTodayGuide();

			update();
			action();
			break;
		case BOOKS_PAGE_READ:
			state = DIALOG_READ_BOOK;
			break;
		default:
			break;
		}
	}

	@Override
	public void processMessage(int type) {
		switch (type) {
		case BOOKS_VIEW:
			processMessage_BOOKS_VIEW();
			break;
		case BOOKS_PAGE_READ:
			processMessage_PAGE_READ();
			break;
		default:
			break;
		}
	}

	@Override
	public void release() {
		super.release();
		instance = null;
	}

}
