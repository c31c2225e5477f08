package com.evvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvevia.mmorpg.dreamgame.Constants;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import standin.MidpRunner;

/**
 * Character, bag, skills, settings and quest jobs in the running game (LiveGame):
 * the role enters the world as the stand-in world brings it in, then keys open the jobs and the
 * test server answers their requests. Dialogs 30, 32 and 36 are opened directly: their opener is
 * the server-built main menu.
 */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoleJobsTest extends LiveGame {
	static boolean inWorld;

	@Before
	public void ready() throws Exception {
		start();
		if (!inWorld) {
			enterWorld();
			inWorld = true;
		}
		// a test that ends in a dialog or with a request unanswered leaves them to the next
		screen.gameWorld.setLoadingState(GameWorld.NOLOADING);
		if (screen.State != 10) {
			screen.setState((short) 10, true);
		}
	}

	@AfterClass
	public static void end() throws IOException {
		stop();
	}

	/**
	 * Appends message id and its fields to b; types has one letter a field: b byte, z boolean,
	 * s short, i int, l long, t string.
	 */
	static IoBuffer put(IoBuffer b, int id, String types, Object... v) {
		b.putShort(id);
		return fields(b, types, v);
	}

	static IoBuffer fields(IoBuffer b, String types, Object... v) {
		for (int k = 0; k < types.length(); k++) {
			char c = types.charAt(k);
			if (c == 't') {
				b.putString((String) v[k]);
			} else if (c == 'z') {
				b.putBoolean((Boolean) v[k]);
			} else {
				long n = ((Number) v[k]).longValue();
				if (c == 'b') {
					b.putByte((int) n);
				} else if (c == 's') {
					b.putShort((int) n);
				} else if (c == 'i') {
					b.putInt((int) n);
				} else {
					b.putLong(n);
				}
			}
		}
		return b;
	}

	static void send(int id, String types, Object... v) throws IOException {
		send(put(new IoBuffer(), id, types, v));
	}

	/** The first requests take the longest: the client loads its static data first. */
	static void requestLong(int command) throws IOException {
		while (nextFrame(10000) != command) {
		}
	}

	static void waitLong(java.util.function.BooleanSupplier c) throws InterruptedException {
		for (int i = 0; i < 50 && !c.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(c.getAsBoolean());
	}

	/** As stubs/world.txt: game login (277), role list (20), join (7), constants (609), scene (32), ready (10). */
	static void enterWorld() throws Exception {
		requestLong(277);
		send(277, "bbb", 1, 0, 0);
		requestLong(20);
		send(20, "bbittbbszsbzittbbszsbz", 1, 2, 5001, "Village", "Hero", 0, 0, 10, false, -1, 0, false, 5002, "Town",
				"Rex", 0, 0, 23, false, -1, 0, false);
		waitLong(() -> screen.State == -10);
		Thread.sleep(500);
		// the second role, not selected, shows through the dimmer over its slot (x 244 to 316, y 42 to 142)
		waitFor(() -> {
			Image shown = Image.createImage(640, 360);
			screen.paint(shown.getGraphics());
			int[] px = new int[60 * 70];
			shown.getRGB(px, 0, 60, 250, 50, 60, 70);
			return java.util.Arrays.stream(px).distinct().count() > 1;
		});
		// the role list, then its menu's first entry (enter the game)
		key(-5);
		Thread.sleep(200);
		key(-5);
		requestLong(6);
		IoBuffer b = put(new IoBuffer(), 7, "bbbsttiitiiiiibbbblllbilll", 0, 0, 0, -1, "Hero", "", 0, 0, "", 500, 200, 0, 500,
				200, 40, 0, 0, 0, 0L, 0L, 0L, 10, 262143, 0L, 1000L, 100L);
		for (int i = 0; i < 21; i++) {
			b.putBoolean(false);
		}
		fields(b, "bbbttz", 0, 0, 0, "", "", false);
		// the game constants: two attributes (5 max hp, 6 max mp) sent as ints without change
		put(b, 609, "bbssbbbsbbbtt", 0, 0, 2, 3, 5, 0, 2, 3, 6, 0, 2, "", "");
		send(put(b, 32, "stssbb", 1, "Village", 200, 200, 2, 0));
		requestLong(10);
		send(10, "");
		waitLong(() -> screen.State == 10);
	}

	/** 33 key map: one slot holding a function (type 4); keys 1-8 reach slots 5-12. */
	static void quickSlot(int index, int function) throws Exception {
		QuickAction old = screen.gameWorld.quickUse1[index];
		send(33, "bbbis", 1, index, 4, function, 0);
		// the key map is read after the messages sent before it
		waitFor(() -> screen.gameWorld.quickUse1[index] != old);
	}

	static DataInputStream sent() {
		return new DataInputStream(new ByteArrayInputStream(data));
	}

	static void inDialog(int id) throws InterruptedException {
		waitFor(() -> screen.State == 30 && screen.dialogId == id);
	}

	/** 120: an NPC's list with one entry in quest group g (2: question quests, 4: quests), or (g -1) one function. */
	static void npcList(int group, int id) throws IOException {
		IoBuffer b = put(new IoBuffer(), 120, "t", "Elder");
		for (int g = 0; g < 5; g++) {
			b.putByte(g == group ? 1 : 0);
			if (g == group) {
				b.putInt(id);
				b.putString("Task");
				if (g != 2) {
					b.putByte(1);
				}
			}
		}
		b.putShort(group < 0 ? 1 : 0);
		if (group < 0) {
			b.putByte(0);
			b.putShort(id);
			b.putString("Ring");
		}
		send(b);
	}

	static void npcFunction(int group, int id) throws Exception {
		npcList(group, id);
		waitFor(() -> screen.State == 18);
		key(-5);
	}

	/** 118: quest 700 to take (2) or hand in (0): no conditions, goals or rewards. */
	static void npcQuest(int kind) throws Exception {
		send(118, "bibtsbbttbbbt", kind, 700, 1, "Lost Goat", 5, 1, 0, "Find my goat.", "Thank you.", 0, 0, 0, "");
		inDialog(40);
	}

	/** 125: room for 20 quests, holding main-line quest id (level 5, no goals or NPCs), or none. */
	static void questList(int id) throws IOException {
		IoBuffer b = put(new IoBuffer(), 125, "bbbb", 0, 0, 20, id > 0 ? 1 : 0);
		send(id > 0 ? fields(b, "bibttbbbb", 0, id, 1, "Lost Goat", "Find it.", 5, 1, 0, 0) : b);
	}

	/** 28: the outfit bag, 10 slots, a sword in slot 0; then the bag opened by quick slot key 4. */
	static RoleGoods openSwordBag() throws Exception {
		send(28, "bbbbitsbbbszzzbbbbibs", 10, 1, 0, 0, 301, "Iron Sword", 7, 1, 0, 1, 1, false, true, false, 3, 0, 2, 0, 120, 0,
				11);
		quickSlot(8, 9);
		key(52);
		inDialog(3);
		return screen.gameWorld.pack.outFitBagBlock[0];
	}

	@Test
	public void attributeSlotAsksForTheAttributesAndTheReplyOpensThem() throws Exception {
		quickSlot(5, 8);
		key(49);
		request(362);
		request(39);
		// the two attributes of the 609 list, elements, money, names, honours, no buffs, energy
		IoBuffer b = put(new IoBuffer(), 39, "ii", 900, 300);
		for (int i = 0; i < Constants.ELEMENT_PROPERTY_TYPE.length; i++) {
			fields(b, "bt", i, "+" + i);
		}
		fields(b, "iii", 1, 2, 3);
		for (int i = 0; i < 4 + screen.gameWorld.atrrbuiteStringRongYuShuZhi.length; i++) {
			b.putString("n" + i);
		}
		send(fields(b, "bssbbb", 0, 30, 100, 0, 0, 0));
		inDialog(115);
		assertEquals("30/100", screen.gameWorld.jingLi);
		assertEquals(900, screen.gameWorld.user.atrribuiteHash1[5]);
	}

	@Test
	public void outfitSlotOpensTheBagAndEquipMovesTheOutfitOnTheBody() throws Exception {
		RoleGoods sword = openSwordBag();
		// the goods menu, then its first entry (equip)
		key(-5);
		key(-5);
		request(24);
		assertEquals(0, sent().readByte());
		// equipped (action 0) on body place 2, nothing back to the bag, not bound; the role's
		// max hp and mp, speed, attack speed, cool-downs, cultivation
		send(24, "bbbbziibbbblll", 1, 0, 2, -1, false, 500, 200, 40, 0, 0, 0, 0L, 0L, 0L);
		waitFor(() -> screen.gameWorld.user.outFitOn[2] == sword);
		assertNull(screen.gameWorld.pack.outFitBagBlock[0]);
	}

	@Test
	public void discardFromTheBagIsConfirmedThenTheGoodsLeave() throws Exception {
		openSwordBag();
		// the goods menu, its sixth entry (discard), confirm
		key(-5);
		for (int i = 0; i < 5; i++) {
			key(-2);
		}
		key(-5);
		key(-5);
		request(38);
		DataInputStream d = sent();
		d.readShort();
		d.readInt();
		assertEquals(0, d.readByte());
		d.readByte();
		assertEquals(1, d.readByte());
		assertEquals(0, d.readByte());
		send(38, "bb", 1, 0);
		waitFor(() -> screen.gameWorld.pack.outFitBagBlock[0] == null);
	}

	@Test
	public void skillListAsksForTheDetailOfTheChosenSkill() throws Exception {
		send(27, "bzstsbbss", 1, false, 61, "Slash", 0, 0, 2, 9, 1);
		waitFor(() -> screen.gameWorld.user.getOnSkill("61") != null);
		screen.setDialog((short) 32);
		key(48);
		request(129);
		assertEquals(61, sent().readShort());
	}

	@Test
	public void innerArtsMenuEntryAndSkillListOkAskTheServer() throws Exception {
		send(FunctionMenuJobsTest.systemEntries(180));
		waitFor(() -> screen.gameWorld.funcMenuManager.size() > 0);
		FunctionMenuJobsTest.mainMenuEntry(1);
		request(405);
		send(405, "bitsbzi", 1, 41, "Calm Mind", 0, 3, true, 457);
		inDialog(128);
		// OK on a skill of the skill list adds a point to it; the reply gives its new level
		send(27, "bzstsbbss", 1, false, 61, "Slash", 0, 0, 2, 9, 1);
		waitFor(() -> screen.gameWorld.user.getOnSkill("61") != null);
		screen.setDialog((short) 32);
		key(-5);
		request(128);
		assertEquals(61, sent().readShort());
		send(128, "b", 3);
		waitFor(() -> screen.gameWorld.user.getOnSkill("61").level == 3);
	}

	@Test
	public void settingsSwitchIsSentAndTheReplyStoresIt() throws Exception {
		send(2, "bbbb", 1, 0, 1, 1);
		waitFor(() -> Defaults.sysSetBoolean[0][1]);
		screen.setDialog((short) 30);
		// into the first page's list, its second row, switch
		key(-2);
		key(-2);
		key(-5);
		request(3);
		DataInputStream d = sent();
		assertEquals(0, d.readByte());
		assertEquals(1, d.readByte());
		send(3, "b", 0);
		waitFor(() -> !Defaults.sysSetBoolean[0][1]);
	}

	@Test
	public void quickSlotEditorSavesTheSlotsAndTheReplyKeepsThem() throws Exception {
		screen.setDialog((short) 36);
		// slot 1 chosen; up to the tabs, right twice (functions), down, the second function (world map)
		for (int k : new int[] {-5, -1, -4, -4, -2, -4, -5}) {
			key(k);
		}
		// save, confirm
		key(-6);
		key(-6);
		request(34);
		DataInputStream d = sent();
		assertEquals(1, d.readByte());
		assertEquals(5, d.readByte());
		assertEquals(4, d.readByte());
		assertEquals(1, d.readInt());
		send(34, "bbbbis", 0, 1, 5, 4, 1, 7001);
		waitFor(() -> screen.State == 10 && screen.gameWorld.quickUse1[5].QUICK_SKILL_ID == 1);
	}

	@Test
	public void titleListReplyOpensTheTitlesAndAPickAsksForItsDetail() throws Exception {
		// score, two titles on page 0 of 1, the second in use
		send(423, "ibbbbitbitb", 50, 2, 0, 1, 1, 31, "Brave", 0, 32, "Wise", 1);
		inDialog(116);
		assertEquals("Wise", screen.gameWorld.user.titleA);
		key(-2);
		key(-5);
		request(425);
		assertEquals(32, sent().readInt());
	}

	@Test
	public void honourIsExchangedForExperienceAtTheNpc() throws Exception {
		npcFunction(-1, 27);
		request(239);
		send(239, "tliitii", "Guard", 10L, 300, 1, "Captain", 20, 500);
		inDialog(77);
		// the first entry (exchange), then the amount 50
		for (int k : new int[] {-5, 53, 48, -5}) {
			key(k);
		}
		request(240);
		assertEquals(50, sent().readInt());
		send(240, "bs", 1, 11);
		request(239);
		assertEquals(11, screen.gameWorld.user.grade);
	}

	@Test
	public void innerArtsListOpensAndConfirmStopsThenStartsTheArt() throws Exception {
		send(405, "bitsbzi", 1, 41, "Calm Mind", 0, 3, true, 457);
		inDialog(128);
		// the running art: confirm stops it
		key(-5);
		key(-5);
		request(408);
		send(408, "bitbzi", 1, 41, "Calm Mind", 3, false, 457);
		Thread.sleep(300);
		// now stopped: confirm starts it
		key(-5);
		key(-5);
		request(407);
		assertEquals(41, sent().readInt());
	}

	@Test
	public void meridianSlotAsksForTheMeridiansAndOpensAPoint() throws Exception {
		quickSlot(7, 19);
		key(51);
		request(367);
		// no paid option; one meridian (id 9), shown first; its tree: point 70, level limit 1,
		// three steps, no neighbours or parents, not special, one cost; the cursor on 70
		send(367, "bbtssbstsbbbbbssssbzbis", 0, 1, "Ren", 9, 9, 1, 70, "Gate", 0, 0, 0, 3, 1, 1, -1, -1, -1, -1, 0, false, 1,
				100, 70);
		Thread.sleep(300);
		// into the tree, then open the point under the cursor
		key(-5);
		key(-5);
		request(364);
		assertEquals(70, sent().readShort());
	}

	@Test
	public void npcQuestIsTakenThenHandedIn() throws Exception {
		questList(0);
		npcFunction(4, 700);
		request(118);
		npcQuest(2);
		key(-5);
		request(122);
		assertEquals(700, sent().readInt());
		send(122, "bbibttbbbb", 0, 1, 700, 1, "Lost Goat", "Find it.", 5, 1, 0, 0);
		waitFor(() -> screen.gameWorld.roleQuestList.questList.containsKey("700"));
		npcQuest(0);
		key(-5);
		request(123);
		DataInputStream d = sent();
		d.readInt();
		assertEquals(700, d.readInt());
		send(123, "bi", 0, 0);
		waitFor(() -> screen.gameWorld.roleQuestList.questList.isEmpty());
	}

	@Test
	public void questLogShowsTheDetailAndGivesTheQuestUp() throws Exception {
		questList(800);
		quickSlot(6, 0);
		key(50);
		inDialog(0);
		// the quest's menu, its third entry (detail)
		for (int k : new int[] {-5, -2, -2, -5}) {
			key(k);
		}
		request(126);
		assertEquals(800, sent().readInt());
		send(126, "bibtb", 0, 800, 1, "Go north.", 0);
		waitFor(() -> screen.viewStateOfDialog == 4);
		// back to the menu, its fifth entry (give up), confirm
		for (int k : new int[] {-7, -2, -2, -2, -2, -5, -5}) {
			key(k);
		}
		request(124);
		assertEquals(800, sent().readInt());
		send(124, "z", true);
		waitFor(() -> screen.gameWorld.roleQuestList.questList.isEmpty());
	}

	@Test
	public void questDetailOfAQuestNotInTheLogLeavesTheNextMessageRead() throws Exception {
		// 126: the detail of quest 999, not in the log, no rewards; then in the same frame 423: one title, in use
		IoBuffer b = put(new IoBuffer(), 126, "bibtb", 0, 999, 1, "Go south.", 0);
		send(put(b, 423, "ibbbbitb", 50, 1, 0, 1, 0, 33, "Bold", 1));
		inDialog(116);
		assertEquals("Bold", screen.gameWorld.user.titleA);
		assertNoLoopFailure();
	}

	@Test
	public void sharedQuestOfferIsAcceptedByConfirming() throws Exception {
		send(318, "ti", "Lan shares a quest", 901);
		Thread.sleep(300);
		key(-5);
		request(318);
		assertEquals(901, sent().readInt());
	}

	@Test
	public void questGroupInviteIsAcceptedByConfirming() throws Exception {
		send(429, "biit", 0, 55, 77, "Join the group?");
		Thread.sleep(300);
		key(-5);
		request(429);
		DataInputStream d = sent();
		assertTrue(d.readBoolean());
		assertEquals(55, d.readInt());
		assertEquals(77, d.readInt());
	}

	@Test
	public void ringQuestDetailOpensAndItsSkipIsConfirmed() throws Exception {
		npcFunction(-1, 58);
		request(332);
		send(332, "zt", true, "Ring 3 of 10");
		inDialog(108);
		screen.setState((short) 10, true);
		npcFunction(-1, 57);
		request(333);
		assertFalse(sent().readBoolean());
		// the server asks to confirm the cost
		send(333, "bt", 2, "Skip for 10 gold?");
		Thread.sleep(300);
		key(-5);
		request(333);
		assertTrue(sent().readBoolean());
	}

	@Test
	public void questionQuestIsFinishedByTheRightAnswer() throws Exception {
		npcFunction(2, 600);
		request(444);
		assertEquals(600, sent().readInt());
		// one question, answer 1 of two
		send(444, "ibitbttb", 600, 1, 600, "2+2?", 2, "3", "4", 1);
		inDialog(133);
		key(-2);
		key(-5);
		request(445);
		assertEquals(600, sent().readInt());
		waitFor(() -> screen.State == 10);
	}

	@Test
	public void enemyIsLookedAtThroughTheRoleMenuWhoseViewEntryAsksForTheRole() throws Exception {
		// 441: tree 4 (the menu on a player): a system root holding system entry 89 (view the role)
		send(put(new IoBuffer(), 441, "bbzzzszbzzzsz", 1, 4, true, true, true, 0, true, 1, true, true, true, 89, false));
		waitFor(() -> screen.gameWorld.funcMenuManager.size() > 0);
		// 51: page 0 of 1 holding one online enemy (id 66)
		send(51, "bbbitbbt", 0, 1, 1, 66, "Rex", 1, 30, "Blade");
		inDialog(20);
		// the enemy's menu, its first entry (look), then the role menu's entry
		key(-5);
		key(-5);
		waitFor(() -> screen.State == 101);
		key(-5);
		request(54);
		assertEquals(66, sent().readInt());
		// 54: the role, wearing armour of gear score 150 (slot 1) and a sword of 200 (slot 4)
		IoBuffer b = put(new IoBuffer(), 54, "zbbststtttttiiilit", true, 1, 1, 12, "", 3, "", "", "", "", "", "", 120, 80,
				150, 3456L, 77, "3/10");
		for (int slot = 0; slot < 21; slot++) {
			b.putByte(slot == 1 || slot == 4 ? 1 : 0);
			if (slot == 1 || slot == 4) {
				fields(b, "bbitsbbbszzzbbbbibs", 0, 0, 4100 + slot, "Gear", 1, 2, 0, 1, 10, false, true, false, 0, 0, 0, 0,
						slot == 1 ? 150 : 200, 0, -1);
			}
		}
		send(fields(b, "sbb", -1, 0, 0));
		waitFor(() -> screen.ui.getUI((byte) 1) instanceof UI_List && screen.getUI_List(1).size() == 15);
		boolean shown = false;
		for (int i = 0; i < 15; i++) {
			shown |= (VnNN.t("Điểm trang bị:") + 350).equals(screen.getUI_List(1).getItem(i)[0].text[0]);
		}
		assertTrue(shown);
	}

	@Test
	public void autoAttackListPutsTheChosenSkillInTheSlotAndSavesIt() throws Exception {
		send(27, "bzstsbbss", 1, false, 61, "Slash", 0, 0, 2, 9, 1);
		waitFor(() -> screen.gameWorld.user.getOnSkill("61") != null);
		// its icon, as the icon data (not shipped here) gives it
		GameWorld.iconHash.put(String.valueOf(screen.gameWorld.user.getOnSkill("61").iconId),
				javax.microedition.lcdui.Image.createImage(1, 1));
		screen.setDialog((short) 15);
		// slot 1: into the skill list, right to the second skill (after the normal attack), pick it
		for (int k : new int[] {-5, -4, -5}) {
			key(k);
		}
		// save, confirm
		key(-6);
		key(-6);
		request(34);
		DataInputStream d = sent();
		assertEquals(1, d.readByte());
		assertEquals(0, d.readByte());
		assertEquals(0, d.readByte());
		assertEquals(61, d.readInt());
	}

	@Test
	public void sortFromTheBagMenuPutsTheGoodsInTheServersOrder() throws Exception {
		RoleGoods sword = openSwordBag();
		// the goods menu, its last entry (sort)
		key(-5);
		for (int i = 0; i < 6; i++) {
			key(-2);
		}
		key(-5);
		request(641);
		assertEquals(0, sent().readByte());
		// the new order: slot 1's goods first, then slot 0's
		send(641, "zbbb", true, 2, 1, 0);
		waitFor(() -> screen.gameWorld.pack.outFitBagBlock[1] == sword);
		assertNull(screen.gameWorld.pack.outFitBagBlock[0]);
	}

	@Test
	public void expandButtonOfTheBagAsksToEnlargeTheShownBag() throws Exception {
		openSwordBag();
		UI_CommandButtom expand = (UI_CommandButtom) screen.ui.getUI((byte) 7);
		screen.pointerPressed(expand.x + expand.w / 2, expand.y + expand.h / 2);
		screen.pointerReleased(expand.x + expand.w / 2, expand.y + expand.h / 2);
		request(181);
		// the outfit bag (0), asked for the first time (0)
		assertEquals(0, data[0]);
		assertEquals(0, data[1]);
	}
}
