package com.evvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import standin.MidpRunner;

@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorldJobsTest extends LiveGame {
	static final int HERO = 5001;

	@Before
	public void ready() throws Exception {
		if (screen == null) {
			Defaults.playerInfo[0] = String.valueOf(HERO);
			start();
			// the game UI art that state 7 loads on the way in
			Defaults.getGameUIImage();
			// as the role pick leaves it: waiting for the join reply
			screen.setState((short) 17, true);
			IoBuffer b = new IoBuffer();
			join(b);
			b.putShort(32);
			b.putShort(1);
			b.putString("Map");
			b.putShort(200);
			b.putShort(200);
			b.putByte(2);
			b.putByte(0);
			// key map: keys 1..4 hold the actions world map, NPC guide, mount, red drug
			b.putShort(33);
			b.putByte(4);
			int[] actions = {1, 2, 20, 22};
			for (int i = 0; i < 4; i++) {
				b.putByte(screen.gameWorld.getQuickuseStart() + i);
				b.putByte(4);
				b.putInt(actions[i]);
				b.putShort(0);
			}
			// skills: the normal attack (id 1, reach 40, one weapon type 0 without effects)
			b.putShort(27);
			b.putByte(1);
			b.putBoolean(true);
			b.putShort(1);
			b.putShort(40);
			b.putByte(1);
			b.putByte(0);
			b.putByte(0);
			// drug bag: 4 places, a red drug (goods type 1, id 3001) of 5 in place 0
			b.putShort(29);
			b.putByte(4);
			b.putByte(1);
			b.putByte(0);
			b.putByte(1);
			b.putInt(3001);
			b.putString("Red");
			b.putShort(1);
			b.putByte(0);
			b.putByte(0);
			b.putByte(5);
			b.putShort(0);
			b.putBoolean(false);
			b.putBoolean(true);
			b.putBoolean(false);
			send(b);
			request(10);
			b = new IoBuffer();
			b.putShort(10);
			send(b);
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

	/** Join reply 7 as the example world sends it. */
	static void join(IoBuffer b) {
		b.putShort(7);
		b.putByte(0); b.putByte(0); b.putByte(0); b.putShort(-1);
		b.putString("Hero"); b.putString("");
		b.putInt(0); b.putInt(0); b.putString("");
		b.putInt(500); b.putInt(200); b.putInt(0); b.putInt(500); b.putInt(200);
		b.putByte(40); b.putByte(0); b.putByte(0); b.putByte(0);
		b.putLong(0); b.putLong(0); b.putLong(0);
		b.putByte(10); b.putInt(262143); b.putLong(0); b.putLong(1000); b.putLong(100);
		for (int i = 0; i < 21; i++) b.putBoolean(false);
		b.putByte(0); b.putByte(0); b.putByte(0); b.putString(""); b.putString(""); b.putBoolean(false);
	}

	static IoBuffer msg(int id) {
		IoBuffer b = new IoBuffer();
		b.putShort(id);
		return b;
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

	/** Presses a key and waits until the game loop has taken it (it sets its key to -1000). */
	static void key(int code) throws Exception {
		java.lang.reflect.Field k = GameScreen.class.getDeclaredField("keyCode");
		k.setAccessible(true);
		screen.keyPressed(code);
		waitFor(() -> {
			try {
				return k.getInt(screen) == -1000;
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		});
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
		IoBuffer b = msg(15);
		b.putByte(1);
		b.putString("Village");
		b.putString("A quiet village");
		b.putString("Safe");
		b.putByte(1);
		b.putByte(20);
		send(b);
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
		b = msg(8);
		b.putByte(-3);
		send(b);
		Thread.sleep(300);
		assertEquals(16, screen.dialogId);
	}

	@Test
	public void npcGuideListLeadsToTheChosenNpc() throws Exception {
		IoBuffer b = msg(9);
		b.putByte(0);
		b.putByte(1);
		b.putInt(77);
		b.putString("Smith");
		b.putShort(300);
		b.putShort(220);
		b.putByte(1);
		b.putByte(3);
		b.putByte(0);
		send(b);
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
		b = msg(8);
		b.putByte(0);
		b.putByte(1);
		send(b);
		waitFor(() -> screen.State == 10);
	}

	/** 132: a monster (type 2) comes into view at (x, y) with hp of 100, hittable. */
	static IoBuffer monster(IoBuffer b, int id, int x, int y, int hp) {
		b.putShort(132);
		b.putInt(id);
		b.putByte(2);
		b.putByte(1);
		b.putByte(0);
		b.putShort(x);
		b.putShort(y);
		b.putByte(0);
		b.putByte(0);
		// can select, can hit, relation; hp, max hp, cast points, max; name
		b.putByte(1);
		b.putByte(1);
		b.putByte(0);
		b.putInt(hp);
		b.putInt(100);
		b.putInt(0);
		b.putInt(0);
		b.putString("Wolf");
		b.putByte(0);
		b.putByte(0);
		b.putByte(0);
		b.putByte(40);
		b.putByte(5);
		b.putShort(117);
		// no images, act type, action, dir, no horse, no buffs, two spare bytes, no extra
		b.putByte(0);
		b.putByte(0);
		b.putByte(0);
		b.putByte(2);
		b.putByte(-1);
		b.putByte(0);
		b.putByte(0);
		b.putByte(0);
		b.putByte(-1);
		return b;
	}

	/** 137: src hits one target, leaving it curHp; dead adds the death menu (revive ids 1 and 2). */
	static IoBuffer hit(int src, int srcType, int target, int targetType, int curHp, boolean dead) {
		IoBuffer b = msg(137);
		b.putByte(1);
		b.putInt(src);
		b.putByte(srcType);
		b.putInt(target);
		b.putByte(targetType);
		b.putShort(0);
		b.putByte(2);
		b.putInt(500);
		b.putInt(200);
		b.putByte(0);
		b.putByte(2);
		b.putByte(0);
		b.putByte(1);
		b.putInt(target);
		b.putByte(targetType);
		b.putByte(5);
		b.putInt(-30);
		b.putInt(0);
		b.putInt(curHp);
		b.putInt(0);
		b.putByte(0);
		b.putInt(targetType == 3 ? 500 : 100);
		b.putInt(0);
		b.putByte(40);
		if (targetType == 3) {
			b.putByte(0);
			b.putByte(0);
			b.putByte(0);
			b.putLong(0);
			b.putLong(0);
			b.putLong(0);
		}
		b.putBoolean(dead);
		if (dead) {
			b.putString("");
			b.putByte(2);
			b.putByte(1);
			b.putString("Here");
			b.putByte(2);
			b.putString("Town");
		}
		return b;
	}

	@Test
	public void fireChoosesTheNearMonsterThenAttacksItAndTheHitLowersItsHp() throws Exception {
		send(monster(new IoBuffer(), 901, 210, 200, 100));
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
	public void deathMenuRevivesByTheChosenWay() throws Exception {
		send(monster(new IoBuffer(), 902, 230, 200, 100));
		waitFor(() -> screen.gameWorld.scene.npcs.get("902") != null);
		send(hit(902, 2, HERO, 3, 0, true));
		GameWorld w = screen.gameWorld;
		waitFor(() -> w.RoleDeathCommTitleMenuOn && w.user.attr_baseHP == 0);
		key('2');
		request(40);
		assertEquals(2, data[0]);
		IoBuffer b = msg(40);
		b.putByte(1);
		send(b);
		waitFor(() -> !w.RoleDeathCommTitleMenuOn && w.user.attr_baseHP == w.user.maxHp);
	}

	@Test
	public void tappingAHerbTwiceStartsGatheringAndARefusalStopsIt() throws Exception {
		IoBuffer b = msg(132);
		b.putInt(950);
		b.putByte(9);
		b.putByte(1);
		b.putByte(0);
		b.putShort(200);
		b.putShort(235);
		// can select, can't hit, name, no figure, 3 s to gather, can gather, state
		b.putByte(1);
		b.putByte(0);
		b.putString("Herb");
		b.putShort(-1);
		b.putInt(3000);
		b.putByte(1);
		b.putByte(0);
		send(b);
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
		assertTrue(GameWorld.caiJiFinalCD == 3000);
		b = msg(322);
		b.putByte(0);
		send(b);
		waitFor(() -> GameWorld.caiJiFinalCD != 3000);
	}

	@Test
	public void duelInvitationAcceptedStartsTheCountdownDuel() throws Exception {
		IoBuffer b = msg(114);
		b.putBoolean(true);
		b.putInt(777);
		b.putString("Rival");
		send(b);
		waitFor(() -> screen.gameWorld.alertManager.getCurAlert(AlertManager.KIND_ALERT) != null);
		key(-5);
		request(114);
		IoBuffer r = sent();
		assertEquals(false, r.getBoolean());
		assertEquals(777, r.getInt());
		assertEquals(true, r.getBoolean());
		b = msg(115);
		b.putInt(777);
		b.putByte(1);
		send(b);
		waitFor(() -> screen.State == 4 && screen.gameWorld.user.Duel);
		waitFor(() -> screen.State == 10);
	}

	@Test
	public void quickKeysAskForTheMountAndTheRedDrug() throws Exception {
		key('3');
		request(760);
		assertEquals(2, data[0]);
		IoBuffer b = msg(760);
		b.putByte(2);
		b.putByte(0);
		b.putString("No mount");
		send(b);
		waitFor(() -> screen.gameWorld.loading == GameWorld.NOLOADING);
		key('4');
		request(131);
		IoBuffer r = sent();
		assertEquals(-3, r.getByte());
		assertEquals(22, r.getShort());
		// used: place 0 keeps 4, 4 in all
		b = msg(131);
		b.putByte(0);
		b.putByte(0);
		b.putShort(4);
		b.putShort(4);
		send(b);
		waitFor(() -> screen.gameWorld.pack.getGoodsFromPack((byte) 1, (byte) 0).getNum() == 4);
	}
}
