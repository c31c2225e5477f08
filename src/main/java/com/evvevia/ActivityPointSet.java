/*
 * Singleton function set that shows a tabbed guide of activity pages received from the server and
 * lets the player act on the selected entry. processMessage handles three server actions. 694
 * loads the pages through read, 695 reports the result of an action request (info text switches to
 * the info state), and 696 overwrites one grid's data in place. initTodayGuide builds one tab with
 * a tree for each page, so pageVector must be non-empty before init runs. draw and keyProcess both
 * branch on state. In the default state each key refreshes page and its action item from the
 * focused tab before action() sends request 695.
 */
package com.evvevia;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ActivityPointSet extends AbstractFunctionSet {
	/**
	 * Action type codes compared with grid.getActType() in action() and echoed back to the server
	 * in request 695.
	 */
	private static final byte ACTION_CIENT_FUNCTION = 3;
	private static final byte ACTION_INFO = 1;
	private static final byte ACTION_NAVIGATION = 2;
	private static final byte ACTION_SERVER_FUNCTION = 4;
	/**
	 * state picks the draw and key handlers: the default state shows the tab UI, the info state
	 * shows the text in info.
	 */
	private static final byte STATE_DEFAULT = 0;
	private static final byte STATE_INFO = 1;
	
	private static ActivityPointSet instance;
	private byte state;
	private Vector pageVector = new Vector();
	private ActivityPage page;
	private ActivityPage actionPage;
	private String info;
	
	private ActivityPointSet() {
		
	}
	private void action() {
		ActivityGrid grid = getActionGrid();
		if (grid != null) {
			System.out.println("getActionGrid: " + grid.getDisc() + ", type = " + grid.getActType());
			// Info, client and server function types send request 695 at once with flag false.
			// Navigation opens a two-entry menu first, and on the next confirm key the menu
			// command decides what happens.
			switch (grid.getActType()) {
			case ACTION_INFO:
				send_TODAY_GUIDE_DEAL_ACTION(grid, false);
				break;
			case ACTION_NAVIGATION:
				if (menu != null) {
					byte command = menu.getCommand();
					switch (command) {
					// Commands -1 and -3 leave the menu open and send nothing, and -2 closes it.
					// Any other command calls back(10) and sends the request, with flag true only
					// for command 1.
					case -3:
					case -1:
						return;
					case -2:
						menu = null;
						break;
					default:
						back((short)10);
						send_TODAY_GUIDE_DEAL_ACTION(grid, (command == 1));
						break;
					}
				} else {
					initMenu(new String[] {
							VnNN.t("Dẫn đường"),
							VnNN.t("Truyền tống")
					});
				}
				break;
			case ACTION_CIENT_FUNCTION:
				send_TODAY_GUIDE_DEAL_ACTION(grid, false);
				break;
			case ACTION_SERVER_FUNCTION:
				send_TODAY_GUIDE_DEAL_ACTION(grid, false);
				break;
			}
		}
	}
	private void addPage2UI(ActivityPage page, UI_PageLable base, byte index) {
		// Each tab is a clone of the template placed by its index: with template x 0 and width 80,
		// tab 2 sits at x 160. Its left and right focus links point to index-1 and index+1, and
		// initTodayGuide rewires the two ends.
		UI_PageLable lable = (UI_PageLable) base.clone();
		lable.setLabel(page.getDisc());
		lable.id = index;
		lable.x = (short) (base.x + lable.w * lable.id);
		lable.lfFocusIndex = (byte) (lable.id - 1);
		lable.rtFocusIndex = (byte) (lable.id + 1);
		// The tab's tree sits right below the tab at the template's x with a fixed width of 240.
		// It is filled from the page's item and grid descriptions and colors.
		UI_Tree tree = lable.getUI_Tree(0);
		tree.x = base.x;
		tree.y = (short) (lable.y + lable.h);
		tree.w = 240;
		tree.init(page.getItemDiscs(), page.getItemGridDisc(), page.getItemColors(), page.getItemGridColors());
		ui.addItem(lable);
	}
	private void delete(ActivityPage page) {
		pageVector.removeElement(page);
	}
	private void drawInfo(Graphics g) {
		// The selected grid's description is the dialog title, and the text from response 695 is
		// wrapped inside the dialog width.
		final ActivityGrid grid = getActionGrid();
		UtilGraphics.paintFloatingDailog(grid.getDisc(), g);
		int x = Defaults.DIALOG_LEFTX + 12;
		int y = 32;
		int width = 360 - 12;
		UtilGraphics.drawStringCutLine(info, x, y, width - 12, 7590856, g);
	}

	private void drawTODAY_GUIDE(Graphics g) {
		UtilGraphics.paintFloatingDailog(VnNN.t("Chỉ dẫn hôm nay"), g);
		if (ui != null) {
			ui.draw(g);
		}
		if (menu != null) {
			menu.draw(g);
		}
	}
	/**
	 * Returns null when no page is selected yet or the page has no action item.
	 */
	private ActivityGrid getActionGrid() {
		if (page != null) {
			ActivityItem item = page.getActionItem();
			if (item != null)
				return item.getActionGrid();
		}
		return null;
	}
	/**
	 * Scans the pages in order and returns the first grid with this id, or null when none matches.
	 */
	private ActivityGrid getGrid(int id) {
		Enumeration enumeration = pageVector.elements();
		while (enumeration.hasMoreElements()) {
			ActivityPage page = (ActivityPage) enumeration.nextElement();
			ActivityGrid grid = page.getGrid(id);
			if (grid != null) {
				return grid;
			}
		}			
		return null;
	}
	public static ActivityPointSet getInstance() {
		if (instance == null) {
			instance = new ActivityPointSet();
		}
		return instance;
	}
	private void initTodayGuide() {
		// Loads the layout and keeps a clone of element 2 as the tab template. It then calls
		// deleteItem for each original index before the tabs are generated.
		initUI("/data/ui/RoleAttribute.bin");
		UI_PageLable lable = (UI_PageLable) ((UI_PageLable) ui.getUI((byte)2)).clone();
		int size = ui.size();
		for (int i = 0; i < size; i++) {
			ui.deleteItem(i);
		}
		ui.autoLayout();
		// Tabs split the UI width evenly, so width 240 with 3 pages gives tabs 80 wide. An empty
		// pageVector would divide by zero here.
		final int n = pageVector.size();
		lable.w = (short) (ui.w / n);
		lable.x = ui.x;
		lable.y = (short) (ui.y + 4 + 32);
		lable.gu.h = ui.h;
		byte index = 0;
		Enumeration enumeration = pageVector.elements();
		while (enumeration.hasMoreElements()) {
			addPage2UI((ActivityPage) enumeration.nextElement(), lable, index++);
		}
		// link the tail and head tabs so focus wraps around
		UI_PageLable first = (UI_PageLable) ui.getTailUI();
		UI_PageLable last = (UI_PageLable) ui.getHeadUI();
		first.rtFocusIndex = last.id;
		last.lfFocusIndex = first.id;
		// Focus starts on the first tab and the state resets, so a reopened guide starts in the
		// tab view.
		ui.setFocus((byte)0);
		ui.commandType = GameUI.CMD_TYPE_BOTH;
		state = STATE_DEFAULT;
	}
	private void keyDefault(int key) {
		// A key goes to the open menu if there is one. Otherwise it goes to the tab UI and then
		// update(), so page and its action item follow the new focus before action() reads them.
		if (menu != null) {
			menu.keyEvent(key);
		} else {
			ui.keyEvent(key);
			update();
		}
		switch (key) {
		case -6:
		case -5:
			action();
			break;
		// Back closes an open menu first and leaves the screen only when no menu is shown.
		case -7:
			if (menu == null) {
				back2Pre();
			} else {
				menu = null;
			}
			break;
		}
	}
	/**
	 * Any confirm or back key dismisses the info text and returns to the tab view.
	 */
	private void keyInfo(int key) {
		switch (key) {
		case -7:
		case -6:
		case -5:		
			state = STATE_DEFAULT;
			break;
		}
	}
	private void process_TODAY_GUIDE_DEAL_ACTION() {
		// Response 695: a true flag carries an action type. Type 1 brings text and switches to the
		// info state, and type 3 goes to a Controller that reads the rest of the buffer. A false
		// flag carries a message.
		setLoadingState(GameWorld.NOLOADING);
		boolean state = readBuffer.getBoolean();
		if (state) {
			byte actionType = readBuffer.getByte();
			switch (actionType) {
			case 1:
				info = readBuffer.getString();
				this.state = STATE_INFO;
				break;
			case 3:
				Controller controller = new Controller(gameWorld);
				controller.setCmdType(actionType);
				controller.readAndProcess(gameWorld.readBuffer);
				break;
			}
		} else {
			String msg = readBuffer.getString();
			addMsg(msg);
		}
	}
	private void process_TODAY_GUIDE_INFO() {
		// Response 694: on success the pages are read and LOADINGBACK is set, so
		// processLodingBack(694) then opens dialog 187. On failure only the message is shown.
		boolean state = readBuffer.getBoolean();
		if (state) {
			setLoadingState(GameWorld.LOADINGBACK);
			read(readBuffer);
		} else {
			setLoadingState(GameWorld.NOLOADING);
			String msg = readBuffer.getString();
			addMsg(msg);
		}
	}
	private void process_TODAY_GUIDE_ITEM_UPDATE() {
		// Update type 0 carries a full grid whose data is copied into the existing grid with the
		// same id. Unknown ids are ignored.
		byte updateType = readBuffer.getByte();
		switch (updateType) {
		case 0:
			final ActivityGrid readedGrid = ActivityGrid.getInstance(readBuffer);
			final ActivityGrid grid = getGrid(readedGrid.getId());
			if (grid != null) {
				System.out.println("update....." + grid.getDisc());
				grid.getCopy(readedGrid);
			}
			break;
		}
	}
	private void read(IoBuffer readBuffer) {
		// A count of 0 or less keeps the current pages. Otherwise the old pages are cleared and n
		// pages are read in order, so a tab's id equals its page's vector index.
		final byte n = readBuffer.getByte();
		if (n > 0) {
			clear();
			for (int i = 0; i < n; i++) {
				ActivityPage page = ActivityPage.getInstance(readBuffer);
				add(page);
			}
		}
	}
	private void refresh() {
	}
	private boolean send_TODAY_GUIDE_DEAL_ACTION(ActivityGrid grid, boolean state) {
		// Request 695 body: the grid id as an int, the action type byte, then the flag.
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(grid.getId());
		sendBuffer.putByte(grid.getActType());
		sendBuffer.putBoolean(state);
		return network.SendData(695, sendBuffer.toBuffer());		
	}
	private void update() {
		// The focused tab's id indexes pageVector, which holds because tabs are built with ids 0
		// to n-1 in vector order.
		final UI_PageLable lable = (UI_PageLable) ui.getAction();
		page = (ActivityPage) pageVector.elementAt(lable.id);
		UI_Tree itemUI = lable.getUI_Tree(0);
		page.setActionItem(itemUI.getCurrentTitle(), itemUI.getCurrentListItem());
	}
	public void add(ActivityPage page) {
		pageVector.addElement(page);
	}
	@Override
	protected void clear() {
		super.clear();
		pageVector.removeAllElements();
	}
	@Override
	public void draw(Graphics g, short gamesceneindex) {
		switch (state) {
		case STATE_DEFAULT:
			drawTODAY_GUIDE(g);
			break;
		case STATE_INFO:
			drawInfo(g);
			break;
		}
	}
	@Override
	public boolean function(short index) {
		return false;
	}
	public ActivityPage getActionPage() {
		return actionPage;
	}
	@Override
	public void init(short gamesceneindex) {
		initTodayGuide();
	}
	@Override
	public void keyProcess(int key, short gamesceneindex) {
		switch (state) {
		case STATE_DEFAULT:
			keyDefault(key);
			break;
		case STATE_INFO:
			keyInfo(key);
			break;
		}
	}
	@Override
	public void processAlert(int key, boolean state) { }
	@Override
	public void processLodingBack(int action) {
		switch (action) {
		case 694:
			screen.setDialog((short) 187);
			break;
		}		
	}
	@Override
	public void processMessage(int action) {
		switch (action) {
		case 694:
			process_TODAY_GUIDE_INFO();
			break;
		case 695:
			process_TODAY_GUIDE_DEAL_ACTION();
			break;
		case 696:
			process_TODAY_GUIDE_ITEM_UPDATE();
			break;
		}
	}
	@Override
	public void release() {
		super.release();
		// Dropping the singleton makes the next getInstance build a fresh object with empty pages.
		instance = null;
	}
	public boolean send_TODAY_GUIDE_INFO() {
		// Request 694 has an empty body, and its answer arrives in processMessage(694).
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(694, sendBuffer.toBuffer());
	}
	public void setActionPage(ActivityPage actionPage) {
		this.actionPage = actionPage;
	}
	
}
