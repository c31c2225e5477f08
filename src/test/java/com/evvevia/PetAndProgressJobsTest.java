package com.evvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import standin.MidpRunner;

/**
 * Pets, mounts, ranch and the progression sets on the running game screen
 * (LiveGame): server replies open their views, keys in them send the requests.
 */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PetAndProgressJobsTest extends LiveGame {

	@After
	public void loopDidNotFail() throws Exception {
		assertNoLoopFailure();
	}

	@Before
	public void ready() throws Exception {
		start();
		// the last test's request gets no answer here; then back out of what it left open
		screen.gameWorld.loading = GameWorld.NOLOADING;
		for (int i = 0; i < 3 && (screen.State == 30 || screen.State == 18); i++) {
			key(-7);
		}
		failures.setLength(0);
	}

	@AfterClass
	public static void end() throws IOException {
		stop();
	}

	static DataInputStream sent() {
		return new DataInputStream(new ByteArrayInputStream(data));
	}

	static void open(IoBuffer b, int dialog) throws Exception {
		send(b);
		waitFor(() -> screen.State == 30 && screen.dialogId == dialog);
	}

	/** NPC function list (120) with one function, chosen with OK. */
	static void npcFunction(int id) throws Exception {
		IoBuffer b = new IoBuffer();
		b.putShort(120);
		b.putString("NPC");
		for (int i = 0; i < 5; i++) {
			b.putByte(0);
		}
		b.putShort(1);
		b.putByte(0);
		b.putShort(id);
		b.putString("Fn");
		send(b);
		waitFor(() -> screen.State == 18);
		key(-5);
	}

	/** 394 pet list: one pet 501 in a bag of 6 slots, none fighting. */
	static IoBuffer petList() {
		IoBuffer b = new IoBuffer();
		b.putShort(394);
		b.putInt(1000);
		b.putByte(1);
		b.putInt(501);
		b.putString("Cat");
		b.putByte(3);
		b.putInt(50);
		b.putInt(100);
		b.putInt(101);
		b.putInt(10);
		b.putInt(1200);
		b.putByte(1);
		b.putShort(0);
		b.putByte(3);
		b.putString("A");
		b.putInt(1500);
		b.putByte(1);
		b.putByte(5);
		b.putByte(0);
		b.putByte(0);
		b.putInt(0);
		return b;
	}

	@Test
	public void petListOpensThePetBagAndFightSendsTheChange() throws Exception {
		open(petList(), 127);
		key(-5);
		key(-5);
		request(396);
		assertEquals(501, sent().readInt());
	}

	// The pet list reply names the fighting pet after the pets: none fighting marks the pet resting ("Nghỉ"), and the
	// pet it names shows no such mark.
	@Test
	public void petListMarksThePetThatTheServerNamesAsFighting() throws Exception {
		open(petList(), 127);
		assertEquals(VnNN.t("Nghỉ"), ((String[]) field(screen.gameWorld.petManager, "petState"))[0]);
		byte[] b = petList().toBuffer();
		IoBuffer fighting = new IoBuffer();
		fighting.putByteBuffer(b, 0, b.length - 4);
		fighting.putInt(501);
		send(fighting);
		waitFor(() -> "".equals(((String[]) field(screen.gameWorld.petManager, "petState"))[0]));
	}

	@Test
	public void ranchHouseListOpensTheRanchAndOkAsksForTheChosenHouse() throws Exception {
		IoBuffer b = new IoBuffer();
		b.putShort(753);
		b.putByte(0);
		b.putByte(2);
		for (int i = 1; i <= 2; i++) {
			b.putByte(i * 10);
			b.putString("House" + i);
			b.putByte(i);
			b.putByte(1);
			b.putString("Level " + i);
		}
		open(b, 205);
		key(-2);
		key(-5);
		request(753);
		assertEquals(1, data[0]);
		assertEquals(20, data[1]);
	}

	@Test
	public void mountFunctionAsksTheServerAndStableReplyOpensTheMounts() throws Exception {
		npcFunction(137);
		request(662);
		IoBuffer b = new IoBuffer();
		b.putShort(658);
		b.putByte(0);
		b.putByte(4);
		b.putByte(0);
		open(b, 181);
	}

	@Test
	public void boughtStableSlotIsAddedToAStableWithNoSlots() throws Exception {
		npcFunction(137);
		request(662);
		IoBuffer b = new IoBuffer();
		b.putShort(658);
		b.putByte(0);
		b.putByte(4);
		b.putByte(0);
		open(b, 181);
		// the purchase reply: no confirmation, one slot now
		b = new IoBuffer();
		b.putShort(658);
		b.putByte(1);
		b.putBoolean(false);
		b.putByte(1);
		b.putString("Bought");
		send(b);
		waitFor(() -> field(BattleMounts.getInstance(), "mountsInStable") != null);
	}

	@Test
	public void swordViewOpensAndOkChecksTheUpgrade() throws Exception {
		IoBuffer b = new IoBuffer();
		b.putShort(763);
		for (int i = 0; i < 9; i++) {
			b.putByte(0);
			b.putString("Closed");
		}
		for (int i = 0; i < 7; i++) {
			b.putByte(0);
		}
		b.putShort(5);
		open(b, 206);
		// the view opens on the lute row; up goes to the sword above lute 2
		key(-1);
		key(-5);
		request(764);
		assertEquals(0, data[0]);
		assertEquals(3, data[1]);
	}

	@Test
	public void achievementListOpensAndRightAsksForTheNextPage() throws Exception {
		IoBuffer b = new IoBuffer();
		b.putShort(704);
		b.putByte(1);
		b.putByte(0);
		b.putByte(2);
		b.putInt(9);
		b.putString("First");
		b.putByte(1);
		b.putString("need");
		b.putString("10");
		b.putString("desc");
		open(b, 190);
		key(-4);
		request(704);
	}

	@Test
	public void achievementExperienceRefusedKeepsTheListAndBackAsksForTheListPage() throws Exception {
		IoBuffer b = new IoBuffer();
		b.putShort(704);
		b.putByte(1);
		b.putByte(2);
		b.putByte(3);
		b.putInt(9);
		b.putString("First");
		b.putByte(1);
		b.putString("need");
		b.putString("10");
		b.putString("desc");
		IoBuffer list = b;
		open(list, 190);
		key(-5);
		request(705);
		b = new IoBuffer();
		b.putShort(705);
		b.putByte(0);
		send(b);
		// the list stays (and draws) on its page
		key(-5);
		request(705);
		b = new IoBuffer();
		b.putShort(705);
		b.putByte(1);
		b.putByte(0);
		b.putByte(2);
		b.putByte(1);
		b.putString("5");
		b.putString("Attack");
		b.putString("1");
		b.putString("-1");
		b.putString("5");
		send(b);
		key(-7);
		request(704);
		assertEquals(2, data[1]);
		send(list);
		waitFor(() -> screen.gameWorld.loading == GameWorld.NOLOADING);
	}

	/** A waist outfit (type 0, sub-type 0x42), as functionReadRoleGoods reads it. */
	static void waistOutfit(IoBuffer b, String name) {
		b.putByte(0);
		b.putInt(900);
		b.putString(name);
		b.putShort(-1);
		b.putByte(1);
		b.putByte(0x42);
		b.putByte(1);
		b.putShort(10);
		b.putBoolean(false);
		b.putBoolean(true);
		b.putBoolean(false);
		b.putByte(0);
		b.putByte(0);
		b.putByte(0);
		b.putByte(0);
		b.putInt(50);
		b.putByte(0);
		b.putShort(-1);
	}

	@Test
	public void wuxingWashQueriesTheChosenWaistOutfitAndWashesOnConfirm() throws Exception {
		// 28: the outfit bag, 4 slots, the belt in slot 2
		IoBuffer b = new IoBuffer();
		b.putShort(28);
		b.putByte(4);
		b.putByte(1);
		b.putByte(2);
		waistOutfit(b, "Belt");
		send(b);
		npcFunction(145);
		waitFor(() -> screen.State == 30 && screen.dialogId == 186);
		key(-4);
		key(-4);
		key(-5);
		request(693);
		assertEquals(0, data[0]);
		assertEquals(2, data[1]);
		b = new IoBuffer();
		b.putShort(693);
		b.putBoolean(true);
		waistOutfit(b, "Belt");
		b.putByte(1);
		b.putString("Metal +5");
		b.putInt(0);
		b.putString("1 stone");
		send(b);
		key(-5);
		key(-6);
		request(693);
		assertEquals(1, data[0]);
		assertEquals(2, data[1]);
	}

	@Test
	public void petEquipmentFromThePetMenuAsksForThePetsOutfit() throws Exception {
		open(petList(), 127);
		key(-5);
		for (int i = 0; i < 9; i++) {
			key(-2);
		}
		key(-5);
		request(683);
		DataInputStream d = sent();
		assertEquals(0, d.readByte());
		assertEquals(501, d.readInt());
		IoBuffer b = new IoBuffer();
		b.putShort(683);
		b.putByte(0);
		b.putBoolean(true);
		b.putByte(0);
		open(b, 182);
	}

	@Test
	public void mainMenuPetEntriesAndTheSkillListsOkAskForTheirViews() throws Exception {
		send(FunctionMenuJobsTest.systemEntries(181, 182));
		waitFor(() -> screen.gameWorld.funcMenuManager.size() > 0);
		// pet equipment: the pet list, whose OK asks for the chosen pet's outfit
		FunctionMenuJobsTest.mainMenuEntry(1);
		request(394);
		assertEquals(0, data[0]);
		open(petList(), 127);
		key(-5);
		request(683);
		DataInputStream d = sent();
		assertEquals(0, d.readByte());
		assertEquals(501, d.readInt());
		screen.gameWorld.loading = GameWorld.NOLOADING;
		// the pet list opened as the pets' own: skill list (513), whose OK asks for the skill settings
		PetManager.is2equip = false;
		key(-5);
		for (int i = 0; i < 3; i++) {
			key(-2);
		}
		key(-5);
		request(513);
		IoBuffer b = new IoBuffer();
		b.putShort(513);
		b.putByte(1);
		b.putShort(0);
		b.putInt(71);
		b.putString("Bite");
		b.putByte(0);
		b.putByte(1);
		b.putByte(5);
		send(b);
		waitFor(() -> screen.gameWorld.petManager.state == PetManager.STATE_PET_SKILL_LIST);
		key(-5);
		request(399);
		assertEquals(501, sent().readInt());
		b = new IoBuffer();
		b.putShort(399);
		b.putByte(1);
		for (int i = 0; i < 8; i++) {
			b.putInt(-1);
		}
		b.putByte(0);
		send(b);
		waitFor(() -> screen.gameWorld.petManager.state == PetManager.STATE_PET_SKILL_LIST_SET);
		// pet attach: its detail (715) opens the attach view, here one empty slot with two skills
		FunctionMenuJobsTest.mainMenuEntry(2);
		request(715);
		b = new IoBuffer();
		b.putShort(715);
		b.putByte(1);
		b.putInt(-1);
		b.putByte(2);
		open(b, 196);
	}

	@Test
	public void mainMenuSetEntriesAskForTheViewsThatTheirRepliesOpen() throws Exception {
		send(FunctionMenuJobsTest.systemEntries(183, 184, 185));
		waitFor(() -> screen.gameWorld.funcMenuManager.size() > 0);
		FunctionMenuJobsTest.mainMenuEntry(1);
		request(694);
		IoBuffer b = new IoBuffer();
		b.putShort(694);
		b.putBoolean(true);
		b.putByte(1);
		b.putString("Today");
		b.putByte(0);
		open(b, 187);
		FunctionMenuJobsTest.mainMenuEntry(2);
		request(597);
		b = new IoBuffer();
		b.putShort(597);
		b.putInt(1);
		b.putInt(801);
		b.putString("Hero");
		b.putInt(60);
		open(b, 174);
		// the city war result: its message, then a key leaves the view
		FunctionMenuJobsTest.mainMenuEntry(3);
		request(556);
		b = new IoBuffer();
		b.putShort(556);
		b.putString("Won");
		open(b, 163);
		screen.gameWorld.clearAllAlert();
		key(-7);
		waitFor(() -> screen.State != 30);
	}

	@Test
	public void petSoulFunctionAsksForTheFusionAndItsReplyOpensIt() throws Exception {
		npcFunction(153);
		request(729);
		IoBuffer b = new IoBuffer();
		b.putShort(729);
		b.putByte(2);
		b.putByte(4);
		b.putByte(0);
		open(b, 196);
	}

	@Test
	public void lifeSkillFunctionListsTheNpcsSkillsAndOkLearnsOne() throws Exception {
		npcFunction(95);
		request(459);
		IoBuffer b = new IoBuffer();
		b.putShort(459);
		b.putBoolean(true);
		b.putByte(1);
		b.putByte(2);
		for (int i = 1; i <= 2; i++) {
			b.putString("Skill" + i);
			b.putInt(70 + i);
			b.putInt(100);
			b.putByte(0);
		}
		open(b, 136);
		key(-5);
		request(460);
		DataInputStream d = sent();
		d.readInt();
		assertEquals(71, d.readInt());
	}

	/** 699 bookrack: one tab with book 5 of one page 8. */
	static IoBuffer bookrack() {
		IoBuffer b = new IoBuffer();
		b.putShort(699);
		b.putByte(1);
		b.putInt(1);
		b.putString("Tab");
		b.putByte(1);
		b.putInt(5);
		b.putString("Book");
		b.putString("About");
		b.putByte(0);
		b.putByte(1);
		b.putInt(8);
		b.putInt(0);
		b.putString("Page");
		b.putByte(0);
		b.putString("Text");
		b.putByte(0);
		return b;
	}

	@Test
	public void bookrackFunctionShowsTheBooksAndOkReadsTheChosenPage() throws Exception {
		npcFunction(146);
		request(699);
		open(bookrack(), 188);
		// down into the tab's book tree, down to the book's first page
		key(-2);
		key(-2);
		key(-5);
		request(700);
		DataInputStream d = sent();
		assertEquals(0, d.readByte());
		assertEquals(5, d.readInt());
		assertEquals(8, d.readInt());
		assertEquals(0, d.readByte());
	}

	@Test
	public void hangUpFunctionShowsTheProfileOkStartsOneRunAndADeclinedErrorSendsNoMore() throws Exception {
		npcFunction(131);
		request(647);
		IoBuffer b = new IoBuffer();
		b.putShort(647);
		b.putByte(1);
		b.putString("Exp x2");
		open(b, 179);
		key(-5);
		request(644);
		assertEquals(0, data[0]);
		assertEquals(1, data[1]);
		// result 2 is an error whose alert asks whether to open anyway: declined, nothing is sent
		b = new IoBuffer();
		b.putShort(644);
		b.putByte(2);
		b.putString("Open anyway?");
		send(b);
		waitFor(() -> screen.gameWorld.alertManager.getCurAlert(AlertManager.KIND_ALERT) != null);
		key(-7);
		waitFor(() -> screen.gameWorld.alertManager.getCurAlert(AlertManager.KIND_ALERT) == null);
		assertFalse(sentUntilQuiet(300).contains(Integer.valueOf(644)));
	}

	// a count of 200 typed through the touch input does not fit the request's byte: nothing is sent
	@Test
	public void hangUpCountTooLargeForTheRequestIsNotSent() throws Exception {
		if (GameMIDlet.getInstance() == null) {
			new GameMIDlet(); // the MIDlet the form is shown for
		}
		npcFunction(131);
		request(647);
		IoBuffer b = new IoBuffer();
		b.putShort(647);
		b.putByte(1);
		b.putString("Exp x2");
		open(b, 179);
		screen.showFormContr(43, false, null, -1);
		FormContr f = (FormContr) field(screen, "formcont");
		((javax.microedition.lcdui.TextField) field(f, "inPTF1")).setString("200");
		f.commandAction((javax.microedition.lcdui.Command) field(f, "okCmd"), f);
		assertFalse(sentUntilQuiet(300).contains(Integer.valueOf(647)));
		screen.showCanvas();
	}

	@Test
	public void topEightListOpensAndABetOnTheSecondIsSentOnConfirm() throws Exception {
		IoBuffer b = new IoBuffer();
		b.putShort(597);
		b.putInt(2);
		for (int i = 1; i <= 2; i++) {
			b.putInt(800 + i);
			b.putString("Hero" + i);
			b.putInt(60);
		}
		open(b, 174);
		key(-2);
		key(-5);
		key(-2);
		// one vạn, then yes on the confirm alert
		key(-5);
		key(-5);
		key(-6);
		request(617);
		DataInputStream d = sent();
		assertEquals(1, d.readInt());
		assertEquals(1000000, d.readInt());
		// down in the amounts only moves: no other bet is asked
		key(-2);
		assertNull(screen.gameWorld.alertManager.getCurAlert(AlertManager.KIND_ALERT));
	}

	@Test
	public void petDepotFunctionShowsBothBoxesAndOkStoresTheRestingPet() throws Exception {
		npcFunction(68);
		request(447);
		IoBuffer b = new IoBuffer();
		b.putShort(447);
		b.putInt(1000);
		b.putByte(1);
		b.putByte(1);
		b.putBoolean(false);
		b.putByte(6);
		b.putByte(1);
		b.putBoolean(true);
		b.putInt(501);
		b.putString("Cat");
		b.putByte(0);
		b.putShort(3);
		b.putShort(-1);
		open(b, 144);
		key(-2);
		key(-5);
		request(448);
		assertEquals(0, data[0]);
		assertEquals(1, data[1]);
		// stored from bag slot 0 into depot slot 0: the depot box shows it, the bag box no more
		b = new IoBuffer();
		b.putShort(448);
		b.putByte(1);
		b.putByte(0);
		b.putByte(0);
		send(b);
		UI_SpriteBox depot = (UI_SpriteBox) screen.ui.getUI((byte) 1);
		waitFor(() -> depot.getIdxDrawable() != null);
		assertNull(((UI_SpriteBox) screen.ui.getUI((byte) 3)).getIdxDrawable());
		assertEquals(VnNN.t("Kho thú nuôi:(") + "1/1)", ((UI_FunctionItem) screen.ui.getUI((byte) 0)).showText);
		assertEquals(VnNN.t("Túi:(") + "0/6)", ((UI_FunctionItem) screen.ui.getUI((byte) 2)).showText);
	}

	@Test
	public void emptyPetDepotIsDrawnAndOkOnItsPlaceAsksToExpand() throws Exception {
		npcFunction(68);
		request(447);
		// a depot of at most 1 place with none open, a bag of 6 with the resting cat
		IoBuffer b = new IoBuffer();
		b.putShort(447);
		b.putInt(1000);
		b.putByte(1);
		b.putByte(0);
		b.putByte(6);
		b.putByte(1);
		b.putBoolean(true);
		b.putInt(501);
		b.putString("Cat");
		b.putByte(0);
		b.putShort(3);
		b.putShort(-1);
		open(b, 144);
		key(-5);
		request(449);
		assertEquals(0, data[0]);
	}

	@Test
	public void ownLifeSkillsOpenAndOkOnAKindAsksForItsRecipes() throws Exception {
		IoBuffer b = new IoBuffer();
		b.putShort(588);
		b.putByte(3);
		for (int i = 0; i < 3; i++) {
			b.putString("Lv" + i);
		}
		open(b, 140);
		key(-5);
		key(-5);
		request(453);
		assertEquals(0, data[0]);
		// back, and the second kind (Luyện đan), whose list shows icons of a PNG group not here yet
		screen.gameWorld.loading = GameWorld.NOLOADING;
		key(-7);
		key(-2);
		key(-5);
		key(-5);
		request(453);
		assertEquals(1, data[0]);
	}

	@Test
	public void dailyGuideOpensAndOkOnAnInfoTaskAsksForIt() throws Exception {
		IoBuffer b = new IoBuffer();
		b.putShort(694);
		b.putBoolean(true);
		b.putByte(1);
		b.putString("Today");
		b.putByte(1);
		b.putString("Daily");
		b.putByte(1);
		b.putInt(31);
		b.putByte(1);
		b.putString("Hunt");
		b.putBoolean(false);
		open(b, 187);
		// into the tab, open the group, down to its task
		key(-2);
		key(-5);
		key(-2);
		key(-5);
		request(695);
		DataInputStream d = sent();
		assertEquals(31, d.readInt());
		assertEquals(1, d.readByte());
	}

	/** Opens the bag (dialog 3) as quick action 9 does (GameWorld.actionUse). */
	static void openBag() throws Exception {
		// after the frame that handled the last key
		Thread.sleep(150);
		screen.setDialog((short) 3);
		waitFor(() -> screen.State == 30 && screen.dialogId == 3);
	}

	@Test
	public void divineWeaponMenuOfABagOutfitSendsTheRuneRecast() throws Exception {
		IoBuffer b = new IoBuffer();
		b.putShort(28);
		b.putByte(4);
		b.putByte(1);
		b.putByte(0);
		waistOutfit(b, "Th\u1ea7n\u00b7Ki\u1ebfm");
		send(b);
		waitFor(() -> screen.gameWorld.pack.outFitBagBlock.length == 4 && screen.gameWorld.pack.outFitBagBlock[0] != null);
		openBag();
		// into the outfit page, the item's menu, down to "Thần khí", recast, by rune
		key(-2);
		key(-5);
		for (int i = 0; i < 4; i++) {
			key(-2);
		}
		key(-5);
		key(-5);
		key(-5);
		request(713);
		assertEquals(1, data[0]);
		assertEquals(0, data[1]);
		assertEquals(1, data[2]);
	}

	@Test
	public void fashionInTheBagMenuAsksForItsEmbroideryView() throws Exception {
		// 44: the misc bag, the fashion (type 4, sub-type 17) in slot 1
		IoBuffer b = new IoBuffer();
		b.putShort(44);
		b.putByte(4);
		b.putByte(1);
		b.putByte(1);
		b.putByte(4);
		b.putInt(950);
		b.putString("Dress");
		b.putShort(-1);
		b.putByte(1);
		b.putByte(17);
		b.putByte(1);
		b.putShort(1);
		b.putBoolean(false);
		b.putBoolean(true);
		b.putBoolean(true);
		b.putBoolean(true);
		b.putBoolean(false);
		send(b);
		waitFor(() -> screen.gameWorld.pack.miscBagBlock.length == 4 && screen.gameWorld.pack.miscBagBlock[1] != null);
		openBag();
		// right to the misc page, into it, to slot 1, its menu, down to "Thêu thời trang"
		for (int i = 0; i < 4; i++) {
			key(-4);
		}
		key(-2);
		key(-4);
		key(-5);
		for (int i = 0; i < 5; i++) {
			key(-2);
		}
		key(-5);
		request(723);
		assertEquals(1, data[0]);
	}

	/** The pet bag (127), its menu on the pet, down to item n, OK. */
	static void petMenu(int n) throws Exception {
		open(petList(), 127);
		key(-5);
		for (int i = 0; i < n; i++) {
			key(-2);
		}
		key(-5);
	}

	@Test
	public void petTrainingFromThePetMenuListsTheSkillsAndUpgradesTheChosenOneOnConfirm() throws Exception {
		petMenu(10);
		request(589);
		IoBuffer b = new IoBuffer();
		b.putShort(589);
		b.putByte(2);
		b.putByte(1);
		for (int i = 1; i <= 2; i++) {
			b.putInt(60 + i);
			b.putShort(1);
			b.putString("Tame" + i);
			b.putByte(0);
			b.putByte(1);
			b.putByte(5);
			b.putString("+1");
			b.putByte(0);
			b.putInt(100);
			b.putShort(0);
		}
		open(b, 169);
		// the second skill, OK, then yes on the cost reminder
		key(-2);
		key(-5);
		key(-6);
		request(590);
		assertEquals(62, sent().readInt());
	}

	@Test
	public void petRenameFromThePetMenuSendsTheTypedName() throws Exception {
		if (GameMIDlet.getInstance() == null) {
			new GameMIDlet(); // the MIDlet the form is shown for
		}
		petMenu(6);
		waitFor(() -> field(screen, "formcont") != null);
		FormContr f = (FormContr) field(screen, "formcont");
		((javax.microedition.lcdui.TextField) field(f, "inPTF1")).setString("Tom");
		f.commandAction((javax.microedition.lcdui.Command) field(f, "okCmd"), f);
		request(400);
		DataInputStream d = sent();
		assertEquals(501, d.readInt());
		assertEquals("Tom", d.readUTF());
	}

	@Test
	public void petReleaseFromThePetMenuSendsTheDropOnConfirm() throws Exception {
		petMenu(7);
		key(-6);
		request(397);
		DataInputStream d = sent();
		assertEquals(-1, d.readByte());
		assertEquals(501, d.readInt());
	}

	@Test
	public void petEvolutionFromThePetMenuShowsTheViewAndOkEvolves() throws Exception {
		petMenu(8);
		request(737);
		DataInputStream d = sent();
		assertEquals(501, d.readInt());
		assertEquals(0, d.readByte());
		// the view: object, no images, times, five attributes (value, gain, percent), no goods, grade
		IoBuffer b = new IoBuffer();
		b.putShort(737);
		b.putByte(0);
		b.putShort(1);
		b.putByte(0);
		b.putByte(1);
		for (int i = 0; i < 15; i++) {
			b.putInt(10);
		}
		b.putByte(0);
		b.putInt(3);
		send(b);
		key(-5);
		request(737);
		assertEquals(2, data[4]);
		// the result text; back to the view, back out of it
		b = new IoBuffer();
		b.putShort(737);
		b.putByte(1);
		b.putString("Evolved");
		send(b);
		key(-7);
		key(-7);
		assertEquals(false, field(screen.gameWorld.petManager, "isEvolution"));
	}

	@Test
	public void ranchTerritoryMapOpensAndOkOnAPointAsksForItsOccupation() throws Exception {
		screen.gameworld_user.id = "1";
		IoBuffer b = new IoBuffer();
		b.putShort(750);
		b.putByte(0);
		for (int i = 0; i < 36; i++) {
			b.putByte(i);
			b.putByte(1);
			b.putInt(i == 7 ? 1 : 0);
		}
		b.putInt(80);
		open(b, 205);
		// the map starts on the role's own point; OK, then the details entry of its menu
		key(-5);
		key(-5);
		request(750);
		assertEquals(1, data[0]);
		assertEquals(7, data[1]);
	}

	@Test
	public void ranchBeastBagOpensTheMountsAndItsMenuRidesTheChosenOne() throws Exception {
		IoBuffer b = new IoBuffer();
		b.putShort(749);
		b.putByte(5);
		b.putByte(1);
		b.putByte(2);
		for (int i = 1; i <= 2; i++) {
			b.putBoolean(true);
			b.putInt(40 + i);
			b.putString("Horse" + i);
			b.putByte(0);
			b.putShort(10);
			b.putShort(-1);
			b.putByte(0);
			b.putInt(0);
		}
		open(b, 205);
		// it opens with the mount menu; close it, the second mount, its menu, "ride" under "convert"
		key(-7);
		key(-4);
		key(-5);
		key(-2);
		key(-5);
		request(760);
		DataInputStream d = sent();
		assertEquals(1, d.readByte());
		assertEquals(42, d.readInt());
		assertEquals(0, d.readByte());
	}

	@Test
	public void ranchMaterialsOpenAndMergingTheSecondSendsTheTypedCount() throws Exception {
		IoBuffer b = new IoBuffer();
		b.putShort(748);
		b.putByte(2);
		for (int i = 1; i <= 2; i++) {
			b.putByte(i);
			b.putString("Ore" + i);
			b.putInt(50);
			b.putString("About");
		}
		GameCanvasController.getInputText().setText("abc"); // an earlier text in the shared input
		open(b, 205);
		// the second row (the first is basic), OK: the count box blinks its cursor; type 3, OK
		key(-2);
		key(-5);
		long tick = GameWorld.tickCounter;
		waitFor(() -> GameWorld.tickCounter > tick + 10);
		key('3');
		key(-5);
		request(748);
		DataInputStream d = sent();
		assertEquals(2, d.readByte());
		assertEquals(3, d.readInt());
	}

	@Test
	public void mountLevelUpReplyShowsTheCostAndOkLevelsUp() throws Exception {
		npcFunction(137);
		request(662);
		assertEquals(0, data[0]);
		IoBuffer b = new IoBuffer();
		b.putShort(662);
		b.putString("Ready");
		b.putByte(1);
		b.putString("Grade +1");
		b.putByte(0);
		b.putLong(5000);
		b.putInt(100);
		b.putByte(50);
		open(b, 181);
		key(-5);
		request(662);
		assertEquals(1, data[0]);
	}

	@Test
	public void ranchPlunderListAsksForTheMountsAndSendsTheMarkedOneAgainstTheChosenRole() throws Exception {
		plunderTheSecondRival();
		// no mount menu over the list: OK marks the mount, left soft sends it
		key(-5);
		assertNull(RanchNew.getInstance().menu);
		key(-6);
		request(751);
		DataInputStream d = sent();
		assertEquals(1, d.readByte());
		assertEquals(0, d.readByte());
		assertEquals(72, d.readInt());
		assertEquals(1, d.readByte());
		assertEquals(41, d.readInt());
	}

	@Test
	public void ranchPlunderMountDetailsGoBackToTheMountListAndTheAttackKeepsTheChosenRole() throws Exception {
		plunderTheSecondRival();
		key(-5);
		// digit 0: the mount's details, then back to the mount list
		key(48);
		request(761);
		IoBuffer b = new IoBuffer();
		b.putShort(761);
		b.putByte(1);
		b.putString("Level");
		b.putString("10");
		send(b);
		key(-7);
		key(-6);
		request(751);
		DataInputStream d = sent();
		assertEquals(1, d.readByte());
		assertEquals(0, d.readByte());
		assertEquals(72, d.readInt());
		// back from the mount list goes to the plunder list
		screen.gameWorld.loading = GameWorld.NOLOADING;
		key(-7);
		assertEquals(10, RanchNew.getInstance().dialog_Id);
	}

	/** The ranch's plunder list (751) with two rivals, OK on the second asking for its mounts, and their list (749) with one. */
	private void plunderTheSecondRival() throws Exception {
		IoBuffer b = new IoBuffer();
		b.putShort(751);
		b.putByte(0);
		b.putByte(0);
		b.putByte(2);
		for (int i = 1; i <= 2; i++) {
			b.putInt(70 + i);
			b.putString("Rival" + i);
			b.putByte(i);
			b.putInt(30);
			b.putByte(0);
		}
		b.putString("Ore");
		open(b, 205);
		key(-2);
		key(-5);
		request(749);
		assertEquals(3, data[0]);
		b = new IoBuffer();
		b.putShort(749);
		b.putByte(3);
		b.putByte(1);
		b.putBoolean(true);
		b.putInt(41);
		b.putString("Horse");
		b.putByte(0);
		b.putShort(10);
		b.putShort(-1);
		b.putByte(0);
		b.putInt(0);
		send(b);
	}

	@Test
	public void petFeedFromThePetMenuShowsThePetItemsAndOkFeedsTheChosenOne() throws Exception {
		// 44: the misc bag, pet food (type 4, sub-type 33) in slot 0
		IoBuffer b = new IoBuffer();
		b.putShort(44);
		b.putByte(4);
		b.putByte(1);
		b.putByte(0);
		b.putByte(4);
		b.putInt(960);
		b.putString("Food");
		b.putShort(-1);
		b.putByte(1);
		b.putByte(33);
		b.putByte(1);
		b.putShort(1);
		for (int i = 0; i < 5; i++) {
			b.putBoolean(i > 0 && i < 4);
		}
		send(b);
		waitFor(() -> screen.gameWorld.pack.miscBagBlock.length == 4 && screen.gameWorld.pack.miscBagBlock[0] != null);
		petMenu(1);
		key(-5);
		request(416);
		DataInputStream d = sent();
		assertEquals(501, d.readInt());
		assertEquals(0, d.readByte());
	}
}
