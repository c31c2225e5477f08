/*
 * Runs the whole program start through Play, with a world script and a play script, and checks
 * what the start leaves behind. It checks that the main menu shows before the game screen, that
 * the logged login and join requests come in order, and that the game screen ends in state 10 with
 * a successful login.
 */
package com.evvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import standin.MidpRunner;
import standin.Play;

/** The program's own start, from VnChonNN with the stand-in servers and the example world and script. */
@RunWith(MidpRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

	@Test
	public void startLogsInAndReachesThePlayingWorld() throws Exception {
		Play play = new Play();
		List<String> log = play.run("stubs/world.txt", "stubs/play.txt");
		assertTrue(play.screens.toString(), play.screens.indexOf("com.evvevia.MainMenu") < play.screens.indexOf("com.evvevia.GameScreen"));
		List<String> ids = new ArrayList<String>();
		for (String s : log) {
			// The second word of each log line is the message id, so "auth 1 …" yields "1".
			String id = s.split(" ")[1];
			// Only the auth login and the game ids 277, 20, 6 and 10 are kept, so the list below
			// checks their order and not other traffic.
			if (s.startsWith("auth 1 ") || (s.startsWith("game ") && Arrays.asList("277", "20", "6", "10").contains(id))) ids.add(id);
			// the login request carries the typed account and password, as IoBuffer strings
			if (s.startsWith("auth 1 ")) assertTrue(s, s.contains("0009686965706b6861636800076d61746b686175"));
		}
		assertEquals("[1, 277, 20, 6, 10]", ids.toString());
		// State 10 is the playing world, the state LiveGame tests also wait for.
		assertEquals(10, GameScreen.gameScreen.State);
		assertEquals(GameWorld.typeLoginSucess, GameScreen.gameScreen.gameWorld.returnTypeForJionSence);
	}
}
