package com.evvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import standin.MidpRunner;

/**
 * World and combat jobs on the running game screen (LiveGame): the hero is put in scene 1
 * as the join replies leave it, with quick keys 1-7 holding the world map, the NPC guide, the mount,
 * the red drug, two skills and the attributes. Messages are written as in the example world: one
 * type letter a field (b byte, s short, i int, l long, z boolean, t string).
 */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorldJobsTest extends LiveGame {
	static final int HERO = 5001;

	@Before
	public void ready() throws Exception {
		if (screen == null) {
			Defaults.playerInfo[0] = String.valueOf(HERO);
			start();
			// the game UI art that state 7 loads on the way in; then the role pick waits for the join
			Defaults.getGameUIImage();
			screen.setState((short) 17, true);
			int q = screen.gameWorld.getQuickuseStart();
			IoBuffer b = put(new IoBuffer(), "s bbbs tt iit iiiii bbbb lll billl", 7, 0, 0, 0, -1, "Hero", "", 0, 0, "",
					500, 200, 0, 500, 200, 40, 0, 0, 0, 0L, 0L, 0L, 10, 262143, 0L, 1000L, 100L);
			for (int i = 0; i < 21; i++) {
				b.putBoolean(false);
			}
			put(b, "bbbttz", 0, 0, 0, "", "", false);
			put(b, "s stssbb", 32, 1, "Map", 200, 200, 2, 0);
			// key map: actions world map (1), NPC guide (2), mount (20), red drug (22), attributes (8)
			put(b, "sb bbis bbis bbis bbis bbis", 33, 5, q, 4, 1, 0, q + 1, 4, 2, 0, q + 2, 4, 20, 0, q + 3, 4, 22, 0,
					q + 6, 4, 8, 0);
			// keys 5 and 6: skills 50 (10 MP) and 51 (999 MP) on one target within 60
			put(b, "sb", 33, 2);
			skill(b, q + 4, 50, 10);
			skill(b, q + 5, 51, 999);
			// 343: a weapon (goods type 0) put on in place 4, which skills need
			put(b, "sbbbb itsbbbszzz bbbbibsb", 343, 1, 0, 4, 0, 4001, "Sword", 1, 0, 0, 1, 0, false, true, false,
					0, 0, 0, 0, 0, 0, -1, 0);
			// 609 constants: the attribute table holds max HP (5) and max MP (6) as ints; 27: the normal
			// attack (id 1, reach 40, one weapon type); 29: drug bag of 4 with 5 red drugs (3001) in place 0
			put(b, "sbbs sbbb sbbb tt", 609, 0, 0, 2, 3, 5, 0, 2, 3, 6, 0, 2, "", "");
			put(b, "sbzssbbb", 27, 1, true, 1, 40, 1, 0, 0);
			put(b, "sbbbb itsbbbszzz", 29, 4, 1, 0, 1, 3001, "Red", 1, 0, 0, 5, 0, false, true, false);
			send(b);
			request(10);
			send(msg(10));
		}
		screen.gameWorld.scene.resetSelect();
		if (screen.State != 10) {
			screen.setState((short) 10, true);
		}
		waitFor(() -> screen.State == 10);
	}

	@AfterClass
	public static void end() throws IOException {
		stop();
	}

	static IoBuffer put(IoBuffer b, String types, Object... v) {
		int k = 0;
		for (char c : types.replace(" ", "").toCharArray()) {
			Object o = v[k++];
			switch (c) {
			case 'b': b.putByte(((Number) o).intValue()); break;
			case 's': b.putShort(((Number) o).intValue()); break;
			case 'i': b.putInt(((Number) o).intValue()); break;
			case 'l': b.putLong(((Number) o).longValue()); break;
			case 'z': b.putBoolean((Boolean) o); break;
			default: b.putString((String) o);
			}
		}
		return b;
	}

	static IoBuffer msg(int id) {
		return put(new IoBuffer(), "s", id);
	}

	/** The last request's data to read. */
	static IoBuffer sent() {
		IoBuffer r = new IoBuffer();
		r.setBuffer(data, data.length);
		return r;
	}

	static void tap(int x, int y) throws Exception {
		screen.pointerPressed(x, y);
		screen.pointerReleased(x, y);
		Thread.sleep(400);
	}

	static boolean alertShown() {
		return screen.gameWorld.alertManager.getCurAlert(AlertManager.KIND_ALERT) != null;
	}

	/** A key map entry: a combat skill (type 0) on one target within 60, no lead, group or cooldown. */
	static void skill(IoBuffer b, int slot, int id, int mp) {
		put(b, "bbibbsiis sssbsbbi bbbbb", slot, 0, id, 0, 0, 0, 0, 0, 0, 60, mp, 0, 1, 0, 0, -1, -1, 0, 0, 0, 0, 0);
	}

	/** 132: a monster Wolf (type 2) in view at (x, y), hittable, hp of 100, figure 117. */
	static IoBuffer monster(int id, int x, int y) {
		return put(new IoBuffer(), "s ibbb ssbb bbbiiiit bbbbbs bbbbbbbbb", 132, id, 2, 1, 0, x, y, 0, 0, 1, 1, 0, 100,
				100, 0, 0, "Wolf", 0, 0, 0, 40, 5, 117, 0, 0, 0, 2, -1, 0, 0, 0, -1);
	}

	/**
	 * 137: src hits one target for 30, leaving it curHp (a hero MP 0 of 200); dead adds the death menu
	 * (revive ids 1, 2).
	 */
	static IoBuffer hit(int src, int srcType, int target, int targetType, int curHp, boolean dead) {
		IoBuffer b = put(msg(137), "b ibibsb iibbbb ibbiiiib iib", 1, src, srcType, target, targetType, 0, 2, 500, 200, 0,
				2, 0, 1, target, targetType, 5, -30, 0, curHp, 0, 0, targetType == 3 ? 500 : 100, targetType == 3 ? 200 : 0,
				40);
		if (targetType == 3) {
			put(b, "bbblll", 0, 0, 0, 0L, 0L, 0L);
		}
		put(b, "z", dead);
		return dead ? put(b, "tb bt bt", "", 2, 1, "Here", 2, "Town") : b;
	}

	@Test
	public void worldMapShowsASceneIntroAndTravelsToAnotherScene() throws Exception {
		key('1');
		waitFor(() -> screen.State == 30 && screen.dialogId == 16);
		// menu, "view": the info of the scene under the cursor (the current one)
		key(-5);
		key(-5);
		request(15);
		assertEquals(1, sent().getShort());
		send(put(msg(15), "btttbb", 1, "Village", "A quiet village", "Safe", 1, 20));
		waitFor(() -> screen.showIntro);
		// intro and menu closed, cursor right to the next scene, menu, "travel"
		key(-5);
		key(-7);
		key(-4);
		java.lang.reflect.Field f = GameScreen.class.getDeclaredField("worldMap");
		f.setAccessible(true);
		GWorldMap map = (GWorldMap) f.get(screen);
		assertEquals(2, map.nowLocation.targetSceneId);
		waitFor(() -> !map.win_moving);
		key(-5);
		key(-2);
		key(-5);
		request(8);
		IoBuffer r = sent();
		assertEquals(3, r.getByte());
		assertEquals(2, r.getShort());
		// refused (-3, not enough money): the map stays open
		send(put(msg(8), "b", -3));
		Thread.sleep(300);
		assertEquals(16, screen.dialogId);
	}

	@Test
	public void npcGuideListLeadsToTheChosenNpc() throws Exception {
		// 9: add one NPC, Smith (77) at (300, 220), flag 3
		send(put(msg(9), "bb itss bbb", 0, 1, 77, "Smith", 300, 220, 1, 3, 0));
		Thread.sleep(300);
		key('2');
		waitFor(() -> screen.State == 30 && screen.dialogId == 17);
		key(-5);
		key(-5);
		request(8);
		IoBuffer r = sent();
		assertEquals(1, r.getByte());
		assertEquals(1, r.getShort());
		assertEquals(77, r.getInt());
		// lead accepted (0), type 1: back on the map
		send(put(msg(8), "bb", 0, 1));
		waitFor(() -> screen.State == 10);
	}

	@Test
	public void menuEntriesListTheNpcsShowTheBulletinLockTheAccountAndAChatPositionTransports() throws Exception {
		// 441: the main menu (tree 0), a system root holding 152 (the NPCs of the map), 153 (bulletin), 155 (security lock)
		send(FunctionMenuJobsTest.systemEntries(152, 153, 155));
		waitFor(() -> screen.gameWorld.funcMenuManager.size() == 1);
		key(-6);
		key('1');
		request(9);
		assertEquals(1, sent().getShort());
		send(put(msg(9), "bb itss bb", 0, 1, 78, "Elder", 240, 180, 0, 0));
		waitFor(() -> screen.State == 30 && screen.dialogId == 17);
		assertTrue(java.util.Arrays.asList(screen.gameWorld.NpcListNameInMap).contains("Elder"));
		key(-7);
		waitFor(() -> screen.State == 10);
		key(-6);
		key('2');
		request(518);
		send(put(msg(518), "bt", 1, "News"));
		waitFor(() -> screen.gameWorld.commBulletinOn);
		screen.gameWorld.closeCurCommButtetin();
		// the lock: the server asks for a second password first (336, code 0), whose form OK opens
		if (GameMIDlet.getInstance() == null) {
			new GameMIDlet(); // the MIDlet the form is shown for
		}
		key(-6);
		key('3');
		request(531);
		assertEquals(1, sent().getByte());
		send(put(msg(336), "bt", 0, "Set one"));
		waitFor(() -> screen.gameWorld.alertManager.getCurAlert(AlertManager.KIND_ALERT) != null);
		key(-6);
		waitFor(() -> javax.microedition.lcdui.Display.getDisplay(GameMIDlet.getInstance()).getCurrent() instanceof FormContr);
		screen.showCanvas();
		// a position linked in a world chat line (scene 2 at 40, 50): its sender's menu transports there
		send(put(msg(160), "bbiztt bb siit i", 5, 0, 77, false, "Ann", "here", 0, 1, 2, 40, 50, "Town(40,50)", 0xFFFFFF));
		waitFor(() -> screen.gameWorld.chatVector[5].size() == 1);
		key('#');
		waitFor(() -> screen.State == 21);
		while (screen.pageOfDialog != 5) {
			key(-4);
		}
		key(-5);
		key(-5);
		request(8);
		IoBuffer r = sent();
		assertEquals(11, r.getByte());
		assertEquals(Defaults.HEAD_SERVERID, r.getByte());
		assertEquals(2, r.getInt());
		assertEquals(2, r.getShort());
		assertEquals(40, r.getInt());
		assertEquals(50, r.getInt());
	}

	@Test
	public void fireChoosesTheNearMonsterThenAttacksItAndTheHitLowersItsHp() throws Exception {
		send(monster(901, 210, 200));
		waitFor(() -> screen.gameWorld.scene.npcs.get("901") != null);
		key(-5);
		assertEquals(901, screen.gameWorld.scene.choicedSpriteId);
		key(-5);
		request(136);
		IoBuffer r = sent();
		assertEquals(901, r.getInt());
		assertEquals(2, r.getByte());
		assertEquals(210, r.getShort());
		send(hit(HERO, 3, 901, 2, 70, false));
		GSprite wolf = (GSprite) screen.gameWorld.scene.npcs.get("901");
		waitFor(() -> wolf.attr_baseHP == 70);
	}

	@Test
	public void experienceGrowsAndALevelUpRaisesGradeAndRefillsHp() throws Exception {
		GUser hero = screen.gameWorld.user;
		hero.attr_baseHP = 100;
		send(put(msg(286), "liiz", 900L, 900, 0, false));
		waitFor(() -> hero.exp == 900);
		assertEquals(10, hero.grade);
		// 286 with a level up: grade 11, next 3000, HP and MP 600 and 250, 5 points to spend
		send(put(msg(286), "liiz slii b", 50L, 150, 0, true, 11, 3000L, 600, 250, 5));
		waitFor(() -> hero.grade == 11);
		assertEquals(600, hero.attr_baseHP);
		assertEquals(250, hero.attr_baseMP);
		assertEquals(3000, hero.getNextExp());
		assertEquals(5, hero.canUsedPoint);
	}

	@Test
	public void deathMenuRevivesByTheChosenWay() throws Exception {
		send(monster(902, 230, 200));
		waitFor(() -> screen.gameWorld.scene.npcs.get("902") != null);
		send(hit(902, 2, HERO, 3, 0, true));
		GameWorld w = screen.gameWorld;
		waitFor(() -> w.RoleDeathCommTitleMenuOn && w.user.attr_baseHP == 0);
		// the title names the killer; the server's part (empty here) comes after it
		assertTrue(w.DeathTitle, w.DeathTitle.startsWith(VnNN.t("Bạn bị ") + "Wolf" + VnNN.t(" hạ gục") + "."));
		key('2');
		request(40);
		assertEquals(2, data[0]);
		send(put(msg(40), "b", 1));
		waitFor(() -> !w.RoleDeathCommTitleMenuOn && w.user.attr_baseHP == w.user.maxHp);
		assertEquals(200, w.user.attr_baseMP);
	}

	@Test
	public void tappingAHerbTwiceStartsGatheringAndARefusalStopsIt() throws Exception {
		// 132: herb 950 (type 9) at (200, 235): selectable, not hittable, no figure, 3 s to gather
		send(put(msg(132), "ibbb ss bbtsibb", 950, 9, 1, 0, 200, 235, 1, 0, "Herb", -1, 3000, 1, 0));
		GScene scene = screen.gameWorld.scene;
		waitFor(() -> scene.collection.get("950") != null);
		GBaseSprite herb = (GBaseSprite) scene.collection.get("950");
		int x = (herb.boundX1 + herb.boundX2) / 2 - scene.win_x;
		int y = (herb.boundY1 + herb.boundY2) / 2 - scene.win_y;
		tap(x, y);
		assertEquals(950, scene.choicedSpriteId);
		tap(x, y);
		request(322);
		IoBuffer r = sent();
		assertEquals(9, r.getByte());
		assertEquals(950, r.getInt());
		assertEquals(0, r.getByte());
		assertEquals(3000, GameWorld.caiJiFinalCD);
		send(put(msg(322), "b", 0));
		waitFor(() -> GameWorld.caiJiFinalCD != 3000);
	}

	@Test
	public void duelInvitationAcceptedStartsTheCountdownDuel() throws Exception {
		send(put(msg(114), "zit", true, 777, "Rival"));
		waitFor(WorldJobsTest::alertShown);
		key(-5);
		request(114);
		IoBuffer r = sent();
		assertFalse(r.getBoolean());
		assertEquals(777, r.getInt());
		assertTrue(r.getBoolean());
		send(put(msg(115), "ib", 777, 1));
		waitFor(() -> screen.State == 4 && screen.gameWorld.user.Duel);
		waitFor(() -> screen.State == 10);
	}

	@Test
	public void quickKeysAskForTheMountAndTheRedDrug() throws Exception {
		key('3');
		request(760);
		assertEquals(2, data[0]);
		send(put(msg(760), "bbt", 2, 0, "No mount"));
		waitFor(() -> screen.gameWorld.loading == GameWorld.NOLOADING);
		key('4');
		request(131);
		IoBuffer r = sent();
		assertEquals(-3, r.getByte());
		assertEquals(22, r.getShort());
		// used: place 0 keeps 4, 4 in all
		send(put(msg(131), "bbss", 0, 0, 4, 4));
		waitFor(() -> screen.gameWorld.pack.getGoodsFromPack((byte) 1, (byte) 0).getNum() == 4);
	}

	@Test
	public void aMonsterWalksWhereTheServerMovesItThenLeavesTheView() throws Exception {
		send(monster(903, 250, 180));
		GScene scene = screen.gameWorld.scene;
		waitFor(() -> scene.npcs.get("903") != null);
		GBaseSprite wolf = (GBaseSprite) scene.npcs.get("903");
		// 133: from type 2 at x 262 to a plain point (type 0) at y 170
		send(put(msg(133), "issb", 903, 2 << 12 | 262, 170, 0));
		waitFor(() -> wolf.mapX == 262 && wolf.mapY == 170);
		// 220: out of view at grid (30, 20), no flags
		send(put(msg(220), "ibbbbb", 903, 2, 30, 20, 0, 0));
		waitFor(() -> scene.npcs.get("903") == null && scene.getOutSprite(903, (byte) 2) != null);
		assertEquals(30, scene.getOutSprite(903, (byte) 2).gridX);
	}

	@Test
	public void pkChangeSetsWhetherEachListedSpriteCanBeHit() throws Exception {
		send(monster(909, 270, 220));
		waitFor(() -> screen.gameWorld.scene.npcs.get("909") != null);
		GSprite wolf = (GSprite) screen.gameWorld.scene.npcs.get("909");
		// 144: entries of id, type, selectable, hittable, relation: the hero first, then the wolf, now neither
		send(put(msg(144), "s ibbbb ibbbb", 2, HERO, 3, 1, 1, 0, 909, 2, 0, 0, 0));
		waitFor(() -> wolf.canSelect == 0 && wolf.canHit == 0);
	}

	@Test
	public void outlineChangeOfASpriteOutOfViewLeavesTheNextMessageOfTheFrame() throws Exception {
		failures.setLength(0);
		// 248: monster 999, not in view, takes figure 117 with no images; 286 in the same frame: experience 1234
		send(put(msg(248), "bibsbb s liiz", 2, 999, 0, 117, 0, 0, 286, 1234L, 1234, 0, false));
		waitFor(() -> screen.gameWorld.user.exp == 1234);
		assertNoLoopFailure();
	}

	@Test
	public void speedCheckIsAnsweredWithTheHerosSpeed() throws Exception {
		send(msg(262));
		request(262);
		IoBuffer r = sent();
		r.skipByte(9);
		assertEquals(screen.gameWorld.user.speed, r.getInt());
	}

	@Test
	public void acceptedRideRequestSeatsTheRiderAndGettingOffClearsIt() throws Exception {
		send(put(msg(634), "bit", 0, 888, "Friend"));
		waitFor(WorldJobsTest::alertShown);
		key(-5);
		request(627);
		IoBuffer r = sent();
		assertEquals(0, r.getByte());
		assertEquals(888, r.getInt());
		// 627: the hero now carries 888 (action 3: the rider's look follows)
		send(put(msg(627), "iib tbbsbbbb", HERO, 888, 3, "Friend", 0, 0, 117, 0, 0, 0, 0));
		GUser hero = screen.gameWorld.user;
		waitFor(() -> hero.isRideOn && "Friend".equals(hero.anotherRiderSprite.name));
		send(put(msg(628), "i", HERO));
		waitFor(() -> !hero.isRideOn && hero.anotherRiderSprite == null);
	}

	@Test
	public void skillKeyCastsOnTheChosenMonsterUnlessMpIsShort() throws Exception {
		send(monster(905, 240, 215));
		GScene scene = screen.gameWorld.scene;
		waitFor(() -> scene.npcs.get("905") != null);
		// key 0 changes the target in turn through those that can be hit, the new monster among them
		for (int i = 0; i < 9 && scene.choicedSpriteId != 905; i++) {
			key('0');
		}
		assertEquals(905, scene.choicedSpriteId);
		key('5');
		request(136);
		IoBuffer r = sent();
		assertEquals(905, r.getInt());
		r.skipByte(8);
		assertEquals(50, r.getShort());
		key('6');
		assertFalse(sentUntilQuiet(500).contains(Integer.valueOf(136)));
		assertEquals(VnNN.t("Nội lực không đủ"), screen.gameWorld.alertManager.getCurAlert(AlertManager.KIND_MSG));
	}

	@Test
	public void teamSkillOnAChosenTeammateLandsOnTheTeammate() throws Exception {
		// 64: a team with Ann (777), online
		send(put(msg(64), "zbb ssbbbtiiiiisz", false, 0, 1, 0, 0, 0, 0, 0, "Ann", 777, 90, 100, 5, 10, 20, true));
		// 132: Ann in view at (150, 190): selectable, not hittable, figure 117, no images, horse, buffs, title or pet
		send(put(msg(132), "ibbb ssb bbbiiiit bbtbbsbb bb bbbbbzbbbb bi", 777, 3, 1, 0, 150, 190, 0, 1, 0, 0, 100, 100, 0,
				0, "Ann", 0, 0, "", 5, 10, 117, 0, 0, 0, 0, 0, 0, 0, 0, -1, false, 0, 0, 0, -1, 0, -1));
		GScene scene = screen.gameWorld.scene;
		waitFor(() -> scene.users.get("777") != null && screen.gameWorld.teamList.size() == 1);
		GBaseSprite ann = (GBaseSprite) scene.users.get("777");
		tap((ann.boundX1 + ann.boundX2) / 2 - scene.win_x, (ann.boundY1 + ann.boundY2) / 2 - scene.win_y);
		assertEquals(777, scene.choicedSpriteId);
		// key 8: skill 53, helpful (flag 1), on one target within 60 that must be of the team (limit 4)
		key8("bibbsiis sssbsbbi bbbbb", 0, 53, 1, 0, 0, 0, 0, 0, 60, 1, 0, 0x41, 0, 0, -1, -1, 0, 0, 0, 0, 0);
		key('8');
		request(136);
		RoleQuickUse skill = (RoleQuickUse) screen.gameWorld.quickUse1[screen.gameWorld.getQuickuseStart() + 7];
		assertEquals(ann, skill.skillEffect.target.elementAt(0));
	}

	@Test
	public void removableBuffOnTheAttributePageIsTurnedOff() throws Exception {
		key('7');
		request(362);
		send(put(msg(362), "b", 0));
		request(39);
		// 39: max HP and MP, five elements, money, names and honours, one removable buff 70, energy
		IoBuffer b = put(msg(39), "ii", 500, 200);
		for (int i = 0; i < 5; i++) {
			put(b, "bt", i, "0");
		}
		put(b, "iii", 0, 0, 0);
		for (int i = 0; i < 4 + screen.gameWorld.atrrbuiteStringRongYuShuZhi.length; i++) {
			b.putString("");
		}
		send(put(b, "b sbsttzzz ss bbb", 1, 70, 1, 1, "Poison", "10s", true, false, true, 30, 100, 0, 0, 0));
		waitFor(() -> screen.State == 30 && screen.dialogId == 115);
		// page 4 (buffs), the first row, remove, confirm
		for (int i = 0; i < 4; i++) {
			key(-4);
		}
		key(-2);
		key(-5);
		key(-5);
		request(347);
		IoBuffer r = sent();
		assertEquals(0, r.getByte());
		assertEquals(70, r.getShort());
		send(put(msg(347), "bt", 0, "Removed"));
		waitFor(() -> screen.gameWorld.loading == GameWorld.NOLOADING);
		key(-7);
		waitFor(() -> screen.State == 10);
	}

	/** 33: key 8 (the last slot) takes a new entry, given as its type letters and values. */
	static void key8(String types, Object... v) throws Exception {
		IoBuffer b = put(msg(33), "bb", 1, screen.gameWorld.getQuickuseStart() + 7);
		send(put(b, types, v));
		Thread.sleep(200);
	}

	@Test
	public void miscItemOnAQuickKeyIsUsedAndARefusalIsShown() throws Exception {
		// 44: misc bag of 4 with 2 scrolls (6001, usable from the quick bar) in place 0; key 8 holds it (type 3)
		send(put(msg(44), "bbb bitsbbbszzz zz", 4, 1, 0, 4, 6001, "Scroll", 1, 0, 0, 2, 0, false, true, false, true, false));
		key8("bis", 3, 6001, 1);
		key('8');
		request(207);
		IoBuffer r = sent();
		r.skipByte(5);
		assertEquals(-1, r.getByte());
		assertEquals(6001, r.getInt());
		send(put(msg(207), "bt", 0, "Not here"));
		waitFor(() -> "Not here".equals(screen.gameWorld.alertManager.getCurAlert(AlertManager.KIND_MSG)));
	}

	@Test
	public void fireworksPlayTheCastersAndTheTargetsActions() throws Exception {
		send(monster(906, 260, 200));
		waitFor(() -> screen.gameWorld.scene.npcs.get("906") != null);
		GSprite wolf = (GSprite) screen.gameWorld.scene.npcs.get("906");
		failures.setLength(0);
		// 243: the hero (turning to face 1, standing) lights it on the wolf (action 4, effect object 117 with no effect)
		send(put(msg(243), "bib bi bbbbbb bss bss", 3, HERO, 1, 2, 906, 0, 0, 0, 0, 0, 0, 0, -1, -1, 4, 117, -1));
		waitFor(() -> screen.gameWorld.user.dir == 1 && wolf.actionId == 4);
		assertNoLoopFailure();
	}

	@Test
	public void leadSkillKeySendsTheLeadOfTheSkill() throws Exception {
		send(monster(907, 240, 190));
		waitFor(() -> screen.gameWorld.scene.npcs.get("907") != null);
		key(-5);
		// skill 52 with a lead of 1 s on key 8
		key8("bibbsiis sssbsbbi bbbbb", 0, 52, 0, 0, 0, 1000, 0, 0, 60, 1, 0, 1, 0, 0, -1, -1, 0, 0, 0, 0, 0);
		key('8');
		request(143);
		IoBuffer r = sent();
		assertEquals(0, r.getByte());
		r.skipByte(2);
		assertEquals(52, r.getShort());
		leave(907);
	}

	/** 220: the monster leaves the view; the hero stops what he aimed at it. */
	static void leave(int id) throws Exception {
		send(put(msg(220), "ibbbbb", id, 2, 30, 20, 0, 0));
		screen.gameWorld.clearSkillLead();
		screen.gameWorld.autoAttack = false;
		screen.gameWorld.user.setActType((byte) 0);
		waitFor(() -> screen.gameWorld.scene.npcs.get("" + id) == null);
	}

	@Test
	public void autoAttackKeyHangsOnTheChosenMonsterAndTurnsOff() throws Exception {
		send(monster(908, 220, 210));
		waitFor(() -> screen.gameWorld.scene.npcs.get("908") != null);
		key(-5);
		GUser hero = screen.gameWorld.user;
		key8("bis", 4, 15, 0);
		key('8');
		assertEquals(1, hero.autoAttackGuaJi);
		assertEquals(screen.gameWorld.scene.choicedSpriteId, hero.guajiChoice.intId);
		key('8');
		assertEquals(0, hero.autoAttackGuaJi);
		assertEquals(null, hero.guajiChoice);
		leave(908);
	}
}
