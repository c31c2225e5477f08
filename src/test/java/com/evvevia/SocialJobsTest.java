package com.evvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import standin.MidpRunner;

/**
 * The social jobs (chat, friends, team, trade, mail) and the guild, family and city-war jobs, driven
 * through the running game screen (LiveGame): server messages in, keys and form commands, requests out.
 */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialJobsTest extends LiveGame {

	@Before
	public void ready() throws Exception {
		if (GameMIDlet.getInstance() == null) {
			// the MIDlet whose display the program's forms go to
			new GameMIDlet();
		}
		start();
		if (current() instanceof Form) {
			command((Form) current(), "Quay l\u1ea1i");
			waitFor(() -> current() == screen);
		}
		if (screen.State == 7 || screen.State == 31) {
			// the join request out, then in the world as the join reply leaves the screen
			request(277);
			// what the join reply makes besides the role: the guild and family of the player
			screen.gameWorld.gang = new GroupGang(screen.gameWorld);
			screen.gameWorld.clan = new GroupClan(screen.gameWorld);
			screen.setState((short) 10, true);
		}
		toWorld();
		screen.gameWorld.alertManager.clearAllAlert();
	}

	/** Back to the world as the player goes, by the right soft key. */
	static void toWorld() throws Exception {
		for (int i = 0; i < 4 && screen.State != 10; i++) {
			key(-7);
			Thread.sleep(100);
		}
		waitFor(() -> screen.State == 10);
	}

	@AfterClass
	public static void end() throws IOException {
		stop();
	}

	static Displayable current() {
		return Display.getDisplay(GameMIDlet.getInstance()).getCurrent();
	}

	/** Waits for the form the program shows, types the texts into its text fields in order. */
	static Form form(String... texts) throws Exception {
		waitFor(() -> current() instanceof Form);
		Form f = (Form) current();
		for (int i = 0, t = 0; i < f.size() && t < texts.length; i++) {
			if (f.get(i) instanceof TextField) {
				((TextField) f.get(i)).setString(texts[t++]);
			}
		}
		return f;
	}

	/** Presses the form's command with this label, as the player's tap on it does. */
	static void command(Form f, String label) throws Exception {
		Field cf = Displayable.class.getDeclaredField("commands");
		cf.setAccessible(true);
		Vector cmds = (Vector) cf.get(f);
		for (int i = 0; i < cmds.size(); i++) {
			Command c = (Command) cmds.elementAt(i);
			if (c.getLabel().equals(label)) {
				((CommandListener) f).commandAction(c, f);
				return;
			}
		}
		throw new AssertionError("no command " + label);
	}

	static java.io.DataInputStream payload() {
		return new java.io.DataInputStream(new java.io.ByteArrayInputStream(data));
	}

	static String str(java.io.DataInputStream d) throws IOException {
		return d.readUTF();
	}

	/** Chat view ('#'), page n (right key), '#' opens the channel's send form. */
	static Form chatForm(int page) throws Exception {
		chatPage(page);
		key(35);
		return form();
	}

	static void chatPage(int page) throws Exception {
		key(35);
		waitFor(() -> screen.State == 21);
		while (screen.pageOfDialog != page) {
			key(-4);
		}
	}

	@Test
	public void privateChatFromTheChatViewSendsTextRecipientAndId() throws Exception {
		Form f = chatForm(1);
		form("Bob", "hi there");
		command(f, "G\u1eedi");
		request(160);
		java.io.DataInputStream d = payload();
		assertEquals(1, d.readByte());
		assertEquals(screen.gameWorld.user.intId, d.readInt());
		assertEquals("hi there", str(d));
		assertEquals("Bob", str(d));
		assertEquals(0, d.readInt());
	}

	@Test
	public void worldChatTooSoonIsHeldBackAndKeptAsDraft() throws Exception {
		Form f = chatForm(5);
		form("first");
		command(f, "G\u1eedi");
		request(160);
		assertEquals(5, data[0]);
		f = chatForm(5);
		form("second");
		command(f, "G\u1eedi");
		assertFalse(sentUntilQuiet(400).contains(Integer.valueOf(160)));
		assertEquals("second", screen.gameWorld.tempChat);
	}

	static IoBuffer msg(int id) {
		IoBuffer b = new IoBuffer();
		b.putShort(id);
		return b;
	}

	@Test
	public void friendsListReplyOpensTheListAndAFriendIsAddedByName() throws Exception {
		IoBuffer b = msg(46);
		b.putByte(1);
		b.putByte(1);
		b.putInt(501);
		b.putString("Bob");
		b.putByte(0);
		b.putByte(0);
		b.putByte(1);
		send(b);
		waitFor(() -> screen.State == 30 && screen.dialogId == 13);
		// the GM contact heads the first page
		assertEquals(2, screen.gameWorld.friendsList.size());
		assertEquals("Bob", ((Friend) screen.gameWorld.friendsList.elementAt(1)).name);
		key(-5);
		Form f = form("Cat");
		command(f, "G\u1eedi");
		request(48);
		java.io.DataInputStream d = payload();
		// the flag is "remove": false adds
		assertFalse(d.readBoolean());
		assertEquals("Cat", str(d));
		// Bob's menu: a role in no gang gets the plain friend menu, whose fourth entry invites to a team
		waitFor(() -> current() == screen);
		key(-2);
		key(-2);
		key(-5);
		key(52);
		request(58);
		assertEquals("Bob", str(payload()));
	}

	/** Menu tree id as reply 441 gives it: a system root holding the system entries ids. */
	static void tree(IoBuffer b, int id, int... ids) {
		b.putByte(id);
		FunctionMenuJobsTest.system(b, 0, ids.length);
		for (int e : ids) {
			FunctionMenuJobsTest.system(b, e, -1);
		}
	}

	@Test
	public void menuEntriesAskForFriendsBlackListAndSpouseAndThePlayerMenuFollowsAndPassesSkill() throws Exception {
		// 441: the main menu (tree 0) with friends, black list, spouse; another player's (tree 2) with follow, pass skill
		IoBuffer b = msg(441);
		b.putByte(2);
		tree(b, 0, 150, 151, 154);
		tree(b, 2, 156, 157);
		send(b);
		waitFor(() -> screen.gameWorld.funcMenuManager.size() == 2);
		key(-6);
		key(49);
		request(46);
		java.io.DataInputStream d = payload();
		assertEquals(0, d.readByte());
		assertEquals(Defaults.linesOfScreen, d.readByte());
		b = msg(46);
		b.putByte(0);
		b.putByte(1);
		send(b);
		waitFor(() -> screen.State == 30 && screen.dialogId == 13);
		toWorld();
		key(-6);
		key(50);
		request(49);
		b = msg(49);
		b.putByte(1);
		b.putInt(502);
		b.putString("Eve");
		b.putByte(1);
		b.putByte(0);
		send(b);
		waitFor(() -> screen.State == 30 && screen.dialogId == 14);
		assertEquals("Eve", ((Friend) screen.gameWorld.friendsList.elementAt(0)).name);
		toWorld();
		key(-6);
		key(51);
		request(510);
		b = msg(510);
		b.putByte(1);
		for (int i = 0; i < 12; i++) {
			b.putString("x");
		}
		b.putBoolean(false);
		send(b);
		waitFor(() -> screen.State == 30 && screen.dialogId == 150);
		toWorld();
		// the menu on player 88, chosen as a tap on it chooses it (state 16): follow it, then offer to pass skill to it
		GUser dan = new GUser();
		dan.intId = 88;
		dan.name = "Dan";
		screen.gameWorld.selectPlayer = dan;
		screen.gameWorld.scene.choose(dan);
		screen.setState((short) 16, true);
		key(49);
		request(319);
		d = payload();
		assertEquals(3, d.readByte());
		assertEquals(88, d.readInt());
		screen.setState((short) 16, true);
		key(50);
		request(365);
		assertEquals(88, payload().readInt());
		// the trade with Dan that the accepted request opens: the confirm of the trade bar's menu sends the offer
		invite(201, "Dan", 88);
		key(-5);
		request(202);
		b = msg(202);
		b.putByte(1);
		b.putShort(31);
		send(b);
		waitFor(() -> screen.State == 30 && screen.dialogId == 43);
		// into the bag page, its slot's menu, its first entry (confirm)
		key(-5);
		key(-5);
		key(-5);
		request(204);
		d = payload();
		// no goods, no money
		assertEquals(0, d.readByte());
		assertEquals(0, d.readLong());
		// cancelled, and ended by the server
		key(-7);
		key(-5);
		request(205);
		b = msg(205);
		b.putByte(0);
		b.putString("Cancelled");
		send(b);
		waitFor(() -> screen.State == 10);
		screen.gameWorld.scene.resetSelect();
	}

	static void invite(int id, String name, int from) throws Exception {
		IoBuffer b = msg(id);
		if (id == 58) {
			b.putByte(1);
			b.putString(name);
			b.putInt(from);
		} else {
			b.putInt(from);
			b.putString(name);
			b.putShort(30);
		}
		send(b);
		waitFor(() -> screen.gameWorld.alertManager.getCurAlert(AlertManager.KIND_ALERT) != null);
	}

	@Test
	public void teamInviteIsAnsweredYesOrNoWithTheInvitersId() throws Exception {
		invite(58, "Ann", 77);
		key(-5);
		request(63);
		java.io.DataInputStream d = payload();
		assertEquals(1, d.readByte());
		assertEquals(77, d.readInt());
		invite(58, "Cid", 78);
		key(-7);
		request(63);
		d = payload();
		assertEquals(0, d.readByte());
		assertEquals(78, d.readInt());
	}

	@Test
	public void acceptedTradeRequestOpensTheTrade() throws Exception {
		invite(201, "Dan", 88);
		key(-5);
		request(202);
		java.io.DataInputStream d = payload();
		assertTrue(d.readBoolean());
		assertEquals(88, d.readInt());
		IoBuffer b = msg(202);
		b.putByte(1);
		b.putShort(31);
		send(b);
		// the yes opened the trade; the server's go-ahead sets it up again with the grade it sends
		waitFor(() -> screen.gameWorld.roleTrade != null && screen.gameWorld.roleTrade.tradedGrade == 31);
		waitFor(() -> screen.State == 30 && screen.dialogId == 43);
		assertEquals("Dan", screen.gameWorld.roleTrade.tradedName);
		// the money the player offers: the money button, gold and silver, the server's yes
		screen.gameWorld.user.money = 1000;
		UI_Super money = screen.ui.getUI(10);
		tap(money.x + money.w / 2, money.y + money.h / 2);
		waitFor(() -> screen.ui.focus == 10);
		key(-5);
		command(form("3", "25"), "X\u00e1c nh\u1eadn");
		request(203);
		b = msg(203);
		b.putByte(1);
		send(b);
		// the other side's offer: no goods, 500
		b = msg(204);
		b.putByte(0);
		b.putInt(500);
		send(b);
		waitFor(() -> screen.ui.getUI(8) instanceof UI_MoneyBox && screen.getUI_MoneyBox(8).money == 500);
		assertEquals(325, screen.getUI_MoneyBox(7).money);
		// back asks first; yes cancels, and the server's refusal ends the trade
		key(-7);
		key(-5);
		request(205);
		assertFalse(payload().readBoolean());
		b = msg(205);
		b.putByte(0);
		b.putString("Cancelled");
		send(b);
		waitFor(() -> screen.State == 10 && screen.gameWorld.roleTrade == null);
	}

	/** New mail (push 215) lights the mail icon beside the small map; a tap on it: the mail menu. */
	static void mailMenu() throws Exception {
		send(msg(215));
		waitFor(() -> screen.gameWorld.EMAIL_NEW_has);
		tap(Defaults.CANVAS_W - 60, Defaults.sfh + 50);
		waitFor(() -> screen.State == 99);
	}

	@Test
	public void mailIconOpensTheMailMenuAndTheInboxListsAndReadsTheMails() throws Exception {
		mailMenu();
		key(-5);
		request(209);
		IoBuffer b = msg(209);
		b.putShort(1);
		b.putInt(900);
		b.putByte(0);
		b.putString("Hello");
		b.putString("12:00");
		b.putBoolean(false);
		b.putBoolean(false);
		send(b);
		waitFor(() -> screen.State == 30 && screen.dialogId == 122);
		assertEquals(1, screen.gameWorld.EMAIL_RECEIVE_list.size());
		// fire on the focused mail reads it
		key(-5);
		request(210);
		assertEquals(900, payload().readInt());
		b = msg(210);
		b.putBoolean(true);
		b.putString("Ann");
		b.putString("See you");
		b.putBoolean(false);
		send(b);
		waitFor(() -> "See you".equals(screen.gameWorld.EMAIL_RECEIVE_state1_content));
		waitFor(() -> screen.State == 30 && screen.dialogId == 122 && screen.EMAIL_RECEIVE_state == 1);
	}

	/** The NPC's function list (reply 120) with one entry, which the player then picks. */
	static void npcFunction(int fn) throws Exception {
		IoBuffer b = msg(120);
		b.putString("Steward");
		for (int g = 0; g < 5; g++) {
			b.putByte(0);
		}
		b.putShort(1);
		b.putByte(0);
		b.putShort(fn);
		b.putString("Service");
		send(b);
		waitFor(() -> screen.State == 18);
		key(-5);
	}

	static void tap(int x, int y) throws InterruptedException {
		betweenFrames();
		screen.pointerPressed(x, y);
		screen.pointerReleased(x, y);
	}

	@Test
	public void guildIsCreatedFromTheNpcWithNameAndShortName() throws Exception {
		npcFunction(24);
		waitFor(() -> screen.State == 30 && screen.dialogId == 74);
		// fire on the name row, down to the short-name row and fire: each opens its input form
		key(-5);
		command(form("Tigers"), "X\u00e1c nh\u1eadn");
		waitFor(() -> current() == screen);
		key(-2);
		key(-5);
		command(form("T"), "X\u00e1c nh\u1eadn");
		waitFor(() -> current() == screen);
		// the create button sends both
		tapButton1();
		request(96);
		java.io.DataInputStream d = payload();
		assertEquals("Tigers", str(d));
		assertEquals("T", str(d));
		IoBuffer b = msg(96);
		b.putBoolean(true);
		b.putInt(41);
		b.putString("Tigers");
		b.putString("T");
		b.putLong(900);
		send(b);
		waitFor(() -> screen.gameWorld.user.gangId == 41);
		assertEquals("T", screen.gameWorld.user.gangNickName);
	}

	@Test
	public void cityWarSignUpTakesABidWithinTheRules() throws Exception {
		npcFunction(105);
		request(550);
		IoBuffer b = msg(550);
		b.putByte(2);
		b.putString("Sat");
		b.putString("20:00");
		b.putByte(1);
		b.putString("Open");
		b.putInt(5000);
		b.putInt(4000);
		b.putInt(100);
		b.putInt(200);
		send(b);
		waitFor(() -> screen.State == 30 && screen.dialogId == 160);
		key(-5);
		Form f = form("150");
		// below the minimum bid, then above the usable gang money: refused on the client
		command(f, "G\u1eedi");
		form("4500");
		command(f, "G\u1eedi");
		form("300");
		command(f, "G\u1eedi");
		request(551);
		assertEquals(300, payload().readInt());
	}

	static void tapButton1() throws InterruptedException {
		PointerUtil.button1W = 0;
		waitFor(() -> PointerUtil.button1W > 0);
		tap(PointerUtil.button1X + PointerUtil.button1W / 2, PointerUtil.button1Y + PointerUtil.button1H / 2);
	}

	@Test
	public void familyMembersNeedAFamilyWhichTheNpcCreates() throws Exception {
		// no family yet: the member list is refused on the client
		npcFunction(62);
		assertFalse(sentUntilQuiet(300).contains(Integer.valueOf(373)));
		toWorld();
		npcFunction(61);
		waitFor(() -> screen.State == 30 && screen.dialogId == 111);
		key(-5);
		command(form("Lotus"), "X\u00e1c nh\u1eadn");
		waitFor(() -> current() == screen);
		tapButton1();
		request(370);
		assertEquals("Lotus", str(payload()));
		IoBuffer b = msg(370);
		b.putBoolean(true);
		b.putInt(52);
		b.putString("Lotus");
		b.putLong(800);
		send(b);
		waitFor(() -> screen.gameWorld.user.clanID == 52);
		toWorld();
		npcFunction(62);
		request(373);
		java.io.DataInputStream d = payload();
		assertEquals(0, d.readByte());
		assertEquals(52, d.readInt());
		b = msg(373);
		b.putByte(1);
		b.putInt(52);
		b.putString("Lotus");
		// the duty of the player, sent for the player's own family
		b.putByte(0);
		b.putByte(1);
		b.putInt(1);
		b.putString("Me");
		b.putByte(30);
		b.putByte(1);
		b.putByte(0);
		b.putInt(10);
		b.putString("");
		b.putInt(60);
		b.putBoolean(true);
		send(b);
		waitFor(() -> screen.State == 30 && screen.dialogId == 112);
		assertEquals(1, screen.gameWorld.clan.memberList.size());
	}

	@Test
	public void cityBattleSignUpAsksTheServerThenSignsUpForTheFocusedCity() throws Exception {
		npcFunction(149);
		request(321);
		assertEquals(149, payload().readShort());
		IoBuffer b = msg(720);
		b.putByte(1);
		b.putByte(3);
		b.putString("Hill");
		b.putInt(5);
		send(b);
		waitFor(() -> screen.State == 30 && screen.dialogId == 193);
		key(-5);
		request(720);
		assertEquals(1, data.length);
		assertEquals(3, data[0]);
		// the server answers with the list again, now counting the player
		b = msg(720);
		b.putByte(1);
		b.putByte(3);
		b.putString("Hill");
		b.putInt(6);
		send(b);
		waitFor(() -> "6".equals(ChengZhan.getInstance().listStr2[0]));
		waitFor(() -> screen.gameWorld.loading == GameWorld.NOLOADING && screen.dialogId == 193);
	}

	@Test
	public void guildStationIsBuiltFromTheChosenTemplatesId() throws Exception {
		npcFunction(72);
		request(477);
		IoBuffer b = msg(477);
		b.putByte(2);
		for (int t = 4; t < 6; t++) {
			b.putByte(t);
			b.putString("Camp " + t);
			b.putString("A camp");
			b.putInt(1000 * t);
		}
		send(b);
		waitFor(() -> screen.State == 30 && screen.dialogId == 141);
		key(-5);
		request(467);
		// the template's id, not its row
		assertEquals(4, data[0]);
		b = msg(467);
		b.putByte(1);
		b.putString("Built");
		send(b);
		waitFor(() -> "Built".equals(screen.gameWorld.alertManager.getCurAlert(AlertManager.KIND_MSG)));
	}

	@Test
	public void teamChatOpensOnlyOnceTheServerHasFormedTheTeam() throws Exception {
		chatPage(2);
		key(35);
		assertTrue(screen.gameWorld.alertManager.getCurAlert(AlertManager.KIND_MSG) != null);
		assertFalse(current() instanceof Form);
		IoBuffer b = msg(64);
		b.putBoolean(false);
		b.putByte(0);
		b.putByte(1);
		b.putShort(0);
		b.putShort(0);
		b.putByte(1);
		b.putByte(0);
		b.putByte(0);
		b.putString("Ann");
		b.putInt(77);
		b.putInt(90);
		b.putInt(100);
		b.putInt(5);
		b.putInt(10);
		b.putShort(20);
		b.putBoolean(true);
		send(b);
		waitFor(() -> screen.gameWorld.teamList.size() == 1);
		key(35);
		Form f = form("ready?");
		command(f, "G\u1eedi");
		request(160);
		assertEquals(2, data[0]);
	}

	@Test
	public void guildMemberListOpensAndRefreshesThePlayersOwnDuty() throws Exception {
		npcFunction(25);
		request(537);
		assertEquals(0, data[0]);
		IoBuffer b = msg(537);
		b.putByte(1);
		// the player's own guild: its duty and short name become the player's
		b.putInt(screen.gameWorld.user.gangId);
		b.putByte(1);
		b.putString("Tigers");
		b.putString("R");
		b.putString("Boss");
		b.putString("Lotus");
		b.putByte(1);
		b.putInt(7);
		b.putString("Boss");
		b.putByte(40);
		b.putByte(1);
		b.putByte(0);
		b.putInt(10);
		b.putString("");
		b.putInt(60);
		b.putBoolean(true);
		b.putInt(52);
		b.putString("Lotus");
		send(b);
		waitFor(() -> screen.State == 30 && screen.dialogId == 75);
		assertEquals(1, screen.gameWorld.gang.memberList.size());
		assertEquals(1, screen.gameWorld.user.gangDuty);
		assertEquals("R", screen.gameWorld.user.gangNickName);
	}

	@Test
	public void mailIsWrittenOnlyWithAllFieldsAndAfterTheConfirm() throws Exception {
		mailMenu();
		key(-2);
		key(-5);
		waitFor(() -> screen.State == 30 && screen.dialogId == 131);
		// nothing written: a note, no confirm
		key(-6);
		assertEquals(0, screen.viewStateOfDialog);
		key(-5);
		command(form("Hi", "Bob", "Come"), "X\u00e1c nh\u1eadn");
		waitFor(() -> current() == screen);
		key(-6);
		assertEquals(2, screen.viewStateOfDialog);
		key(-6);
		request(211);
		java.io.DataInputStream d = payload();
		d.readUTF();
		d.readUTF();
		assertEquals("Come", d.readUTF());
		// no goods, no money
		assertEquals(0, d.readByte());
		assertEquals(0, d.readInt());
		IoBuffer b = msg(211);
		b.putBoolean(true);
		b.putString("Sent");
		send(b);
		waitFor(() -> screen.gameWorld.loading == GameWorld.NOLOADING);
		// leaving the writer asks first, then goes back to the mail menu
		key(-7);
		key(-6);
		waitFor(() -> screen.State == 99);
	}

	/** 51: page 0 of 1 holding one online enemy (id 66, level 30). */
	static void enemyList() throws Exception {
		IoBuffer b = msg(51);
		b.putByte(0);
		b.putByte(1);
		b.putByte(1);
		b.putInt(66);
		b.putString("Rex");
		b.putByte(1);
		b.putByte(30);
		b.putString("Blade");
		send(b);
		waitFor(() -> screen.State == 30 && screen.dialogId == 20);
	}

	@Test
	public void enemyIsRemovedAfterTheConfirmAndTheListIsAskedAgain() throws Exception {
		enemyList();
		// the enemy's menu, its fourth entry (remove), confirm
		for (int k : new int[] {-5, -2, -2, -2, -5, -5}) {
			key(k);
		}
		request(52);
		java.io.DataInputStream d = payload();
		assertEquals(0, d.readByte());
		assertEquals(66, d.readInt());
		IoBuffer b = msg(52);
		b.putByte(0);
		b.putByte(1);
		b.putInt(66);
		b.putString("Rex");
		send(b);
		request(51);
		assertEquals(0, data[0]);
		enemyList();
	}

	@Test
	public void congratulationNoticeIsConfirmedWithTheSenderAndItsId() throws Exception {
		IoBuffer b = msg(499);
		b.putInt(77);
		b.putInt(5);
		b.putString("Ann reached level 50");
		send(b);
		waitFor(() -> screen.gameWorld.alertManager.getCurAlert(AlertManager.KIND_ALERT) != null);
		key(-5);
		request(500);
		java.io.DataInputStream d = payload();
		assertEquals(77, d.readInt());
		assertEquals(5, d.readInt());
	}

	@Test
	public void familySkillTreeOpensWithTheStudyListAndTheFocusedSkillIsStudied() throws Exception {
		screen.gameWorld.user.clanID = 52;
		// NPC function 64: the family skills (dialog 114)
		npcFunction(64);
		request(287);
		assertEquals(1101, payload().readShort());
		request(384);
		// 287: the tree, one skill (201) at row 0, column 0, three points, no neighbours or parents
		IoBuffer b = msg(287);
		b.putByte(1);
		b.putShort(201);
		b.putString("Iron Will");
		b.putShort(0);
		for (int v : new int[] {0, 0, 3, 1, 1}) {
			b.putByte(v);
		}
		for (int i = 0; i < 4; i++) {
			b.putShort(-1);
		}
		b.putByte(0);
		// 384: the family (level 2, honour 100) has researched it to level 1 of 3
		b.putShort(384);
		b.putBoolean(true);
		b.putByte(2);
		b.putInt(100);
		b.putByte(1);
		b.putInt(201);
		b.putString("Iron Will");
		b.putShort(1);
		b.putShort(3);
		b.putShort(0);
		send(b);
		waitFor(() -> screen.State == 30 && screen.dialogId == 114);
		key(-5);
		request(389);
		java.io.DataInputStream d = payload();
		assertEquals(201, d.readInt());
		assertFalse(d.readBoolean());
		assertEquals(1, d.readShort());
		screen.gameWorld.loading = GameWorld.NOLOADING;
		screen.gameWorld.user.clanID = 0;
	}

	@Test
	public void weddingHallListFromTheNpcEntersTheChosenHall() throws Exception {
		npcFunction(69);
		request(392);
		IoBuffer b = msg(392);
		b.putByte(2);
		b.putInt(7);
		b.putString("Rose Hall");
		b.putInt(8);
		b.putString("Lily Hall");
		send(b);
		waitFor(() -> screen.State == 30 && screen.dialogId == 134);
		key(-5);
		request(393);
		assertEquals(7, payload().readInt());
	}

	@Test
	public void teacherListFromTheNpcAsksTheFocusedTeacherToTakeThePlayer() throws Exception {
		npcFunction(33);
		request(199);
		IoBuffer b = msg(199);
		// two teachers on one page
		b.putInt(2);
		b.putShort(1);
		for (int i = 0; i < 2; i++) {
			b.putInt(81 + i);
			b.putString("Master" + i);
			b.putShort(60);
			b.putByte(1);
		}
		send(b);
		waitFor(() -> screen.State == 30 && screen.dialogId == 12);
		key(-2);
		key(-5);
		request(193);
		java.io.DataInputStream d = payload();
		assertEquals(82, d.readInt());
		assertFalse(d.readBoolean());
		screen.gameWorld.loading = GameWorld.NOLOADING;
	}

	@Test
	public void familyLeaderRemovesAMemberThroughTheManageMenuAfterTheConfirm() throws Exception {
		screen.gameWorld.user.clanID = 52;
		npcFunction(62);
		request(373);
		// two members, the player and Tom; the player leads (duty 0); one page
		IoBuffer b = msg(373);
		b.putByte(2);
		b.putInt(52);
		b.putString("Lotus");
		b.putByte(0);
		b.putByte(1);
		for (int i = 0; i < 2; i++) {
			b.putInt(screen.gameWorld.user.intId + i);
			b.putString(i == 0 ? "Me" : "Tom");
			b.putByte(30);
			b.putByte(1);
			b.putByte(i);
			b.putInt(10);
			b.putString("");
			b.putInt(60);
			b.putBoolean(true);
		}
		send(b);
		waitFor(() -> screen.State == 30 && screen.dialogId == 112);
		// Tom's menu, its seventh entry (manage), the second (remove), confirm
		for (int k : new int[] {-2, -5, -2, -2, -2, -2, -2, -2, -5, -2, -5, -5}) {
			key(k);
		}
		request(374);
		assertEquals(screen.gameWorld.user.intId + 1, payload().readInt());
		screen.gameWorld.user.clanID = 0;
	}

	@Test
	public void cancelledTraderChangeSendsNoConfirmation() throws Exception {
		// the member chosen as the guild's trader; the server asks to confirm the change
		MemberGroup m = new MemberGroup();
		m.id = 7;
		screen.gameWorld.gang.memberList = new Vector();
		screen.gameWorld.gang.memberList.addElement(m);
		IoBuffer b = msg(541);
		b.putByte(0);
		b.putString("Replace the trader?");
		b.putBoolean(true);
		send(b);
		waitFor(() -> screen.gameWorld.alertManager.getCurAlert(AlertManager.KIND_ALERT) != null);
		key(-7);
		assertFalse(sentUntilQuiet(300).contains(Integer.valueOf(541)));
	}

	@Test
	public void cityWarDeclarationTurnsDownAFeeTooLargeToSend() throws Exception {
		IoBuffer b = msg(719);
		b.putByte(1);
		b.putByte(3);
		b.putString("Hill");
		b.putInt(500);
		b.putInt(0);
		send(b);
		waitFor(() -> screen.State == 30 && screen.dialogId == 192);
		key(-5);
		command(form("9999999999"), "X\u00e1c nh\u1eadn");
		waitFor(() -> current() == screen);
		assertFalse(sentUntilQuiet(300).contains(Integer.valueOf(719)));
	}
}
