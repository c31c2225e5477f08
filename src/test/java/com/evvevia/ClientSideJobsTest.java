package com.evvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Player;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import standin.MidpRunner;

/**
 * Client-side jobs in the running game (LiveGame): the top bar's "Nạp" button, the quality quick action and
 * the settings dialog, the on-screen pad and the chat form.
 */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClientSideJobsTest extends LiveGame {

	@Before
	public void ready() throws Exception {
		if (screen == null) {
			start();
			if (GameMIDlet.getInstance() == null) new GameMIDlet();
			Defaults.getGameUIImage();
			screen.setState((short) 17, true);
			IoBuffer b = msg(7);
			b.putByte(0); b.putByte(0); b.putByte(0); b.putShort(-1);
			b.putString("Hero"); b.putString("");
			b.putInt(0); b.putInt(0); b.putString("");
			b.putInt(500); b.putInt(200); b.putInt(0); b.putInt(500); b.putInt(200);
			b.putByte(40); b.putByte(0); b.putByte(0); b.putByte(0);
			b.putLong(0); b.putLong(0); b.putLong(0);
			b.putByte(10); b.putInt(262143); b.putLong(0); b.putLong(1000); b.putLong(100);
			for (int i = 0; i < 21; i++) b.putBoolean(false);
			b.putByte(0); b.putByte(0); b.putByte(0); b.putString(""); b.putString(""); b.putBoolean(false);
			// scene 1 at (200, 200); key '1' holds the quick action 16 (picture quality)
			b.putShort(32); b.putShort(1); b.putString("Map"); b.putShort(200); b.putShort(200); b.putByte(2); b.putByte(0);
			b.putShort(33); b.putByte(1); b.putByte(screen.gameWorld.getQuickuseStart()); b.putByte(4); b.putInt(16); b.putShort(0);
			send(b);
			request(10);
			send(msg(10));
		}
		if (screen.State != 10) {
			screen.setState((short) 10, true);
		}
		waitFor(() -> screen.State == 10);
		sentUntilQuiet(200);
	}

	@AfterClass
	public static void end() throws IOException {
		stop();
	}

	static IoBuffer msg(int id) {
		IoBuffer b = new IoBuffer();
		b.putShort(id);
		return b;
	}

	static IoBuffer sent() {
		IoBuffer r = new IoBuffer();
		r.setBuffer(data, data.length);
		return r;
	}

	// the button answers only while it is drawn, at the left edge of the top bar, 30 px high at y 40
	@Test
	public void napButtonAsksForThePayGoodsOfMenu77() throws Exception {
		waitFor(() -> System.currentTimeMillis() - VnNap.veLuc < 100);
		screen.pointerPressed(VnNap.x + 5, VnNap.Y + 15);
		screen.pointerReleased(VnNap.x + 5, VnNap.Y + 15);
		request(174);
		IoBuffer r = sent();
		assertEquals(77, r.getInt());
		assertEquals(0, r.getByte());
		// just below the button the tap is the map's: no second request
		screen.pointerPressed(VnNap.x + 5, VnNap.Y + VnNap.H + 2);
		screen.pointerReleased(VnNap.x + 5, VnNap.Y + VnNap.H + 2);
		assertTrue(!sentUntilQuiet(400).contains(Integer.valueOf(174)));
	}

	@Test
	public void qualityQuickActionAsksForTheNextLevelAndTheReplyKeepsIt() throws Exception {
		GameScreen.screenQuilityIndex = 1;
		key('1');
		request(268);
		assertEquals(2, data[0]);
		IoBuffer b = msg(268);
		b.putByte(2);
		send(b);
		waitFor(() -> GameScreen.screenQuilityIndex == 2);
		// the settings' row (page 2, row 7) shows it: 2 is the low level
		waitFor(() -> Defaults.sysSetList[2][7][1].equals(VnNN.t("Th\u1ea5p")));
	}

	static boolean musicPlays() {
		return Defaults.soundPlayer.player != null && Defaults.soundPlayer.getState() == Player.STARTED;
	}

	// the settings dialog (30) is opened directly: its opener in the function menu is the server's tree; the music
	// is the example scene's (1), which ships
	@Test
	public void soundRowOfTheSettingsSendsItsSwitchAndTheReplyTurnsTheSoundOver() throws Exception {
		boolean on = SoundPlayer.sSoundSwitch;
		Defaults.musicId = 1;
		screen.gameWorld.playMid();
		assertEquals(on, musicPlays());
		screen.setDialog((short) 30);
		waitFor(() -> screen.State == 30 && screen.dialogId == 30);
		key(-5);
		request(3);
		assertEquals(0, data[0]);
		assertEquals(0, data[1]);
		// the row shows the switch as it is; the reply turns it over
		Defaults.systemSet((byte) 0, (byte) 0, on);
		IoBuffer b = msg(3);
		b.putByte(on ? 0 : 1);
		send(b);
		waitFor(() -> SoundPlayer.sSoundSwitch != on && musicPlays() != on);
		key(-7);
		waitFor(() -> screen.State != 30);
	}

	// page 2 of the settings, row 8: the luxury-effect switch is sent as it stands (619) once no download is
	// pending; the reply keeps the switch and the common effect
	@Test
	public void luxuryEffectRowSendsItsSwitchAndTheReplyKeepsTheEffect() throws Exception {
		screen.setDialog((short) 30);
		waitFor(() -> screen.State == 30 && screen.dialogId == 30);
		key(-4);
		key(-4);
		assertEquals(2, screen.ui.focus);
		UI_List rows = screen.getUI_ListInPageLabel((byte) 2, 0);
		for (int i = 0; i < 10 && rows.GetCommand() != 8; i++) key(-2);
		// refused while a download is pending (the icon 0 asked at the join): the server's answer that it has
		// none ends it
		key(-5);
		assertTrue(!sentUntilQuiet(300).contains(Integer.valueOf(619)));
		IoBuffer none = msg(11);
		none.putByte(0);
		none.putByte(1);
		none.putByte(0);
		none.putShort(0);
		send(none);
		waitFor(() -> screen.gameWorld.updatingDataIndexInfoMap.isEmpty());
		key(-5);
		request(619);
		assertEquals(Defaults.sysSetBoolean[2][8] ? 1 : 0, data[0]);
		IoBuffer b = msg(619);
		b.putByte(1);
		b.putInt(77);
		send(b);
		waitFor(() -> screen.gameWorld.luxuryEffectSwitch == 1 && Defaults.commonEffectId == 77);
		key(-7);
		waitFor(() -> screen.State != 30);
	}

	// the pad's right arrow (bottom left) turns into the right key: the role walks right
	@Test
	public void padArrowWalksTheRole() throws Exception {
		int[] r = SoftKeyboard.rectData[SoftKeyboard.RECT_RT];
		int x0 = screen.gameWorld.user.mapX;
		screen.pointerPressed(r[0] + r[2] / 2, r[1] + r[3] / 2);
		waitFor(() -> screen.gameWorld.user.mapX > x0);
		screen.pointerReleased(r[0] + r[2] / 2, r[1] + r[3] / 2);
		request(133);
	}

	// '#' opens the chat, right goes to the private page, '#' there opens the form: name and text are sent as 160
	@Test
	public void chatFormSendsAPrivateMessage() throws Exception {
		key('#');
		waitFor(() -> screen.State == 21);
		key(-4);
		key('#');
		waitFor(() -> field(screen, "formcont") != null);
		FormContr f = (FormContr) field(screen, "formcont");
		((TextField) field(f, "inPTF1")).setString("Ban");
		((TextField) field(f, "inPTF2")).setString("Chao ban");
		f.commandAction((Command) field(f, "chatSendCmd"), f);
		request(160);
		IoBuffer s = sent();
		assertEquals(1, s.getByte());
		assertEquals(screen.gameWorld.user.intId, s.getInt());
		assertEquals("Chao ban", s.getString());
		assertEquals("Ban", s.getString());
	}

	// a private line from "Annabelle" (nine letters): '#' on the private page opens the form to her
	@Test
	public void privateFormOpensToASenderWithALongName() throws Exception {
		IoBuffer b = msg(160);
		b.putByte(1); b.putByte(0); b.putInt(77); b.putBoolean(false); b.putString("Annabelle"); b.putString("Hi");
		b.putByte(0); b.putByte(0); b.putInt(0xFFFFFF);
		send(b);
		waitFor(() -> screen.gameWorld.chatVector[1].size() == 1);
		key('#');
		waitFor(() -> screen.State == 21);
		while (screen.pageOfDialog != 1) {
			key(-4);
		}
		key('#');
		waitFor(() -> field(screen, "formcont") != null
				&& "Annabelle".equals(((TextField) field(field(screen, "formcont"), "inPTF1")).getString()));
		screen.gameWorld.chatVector[0].removeAllElements();
		screen.gameWorld.chatVector[1].removeAllElements();
		screen.pageOfDialog = 0;
		screen.showCanvas();
	}

	// a private message whose recipient was cleared is not sent, and its form stays open with the text
	@Test
	public void privateFormWithoutRecipientStaysOpen() throws Exception {
		screen.showFormContr(2, false, "Ann", 1);
		FormContr f = (FormContr) field(screen, "formcont");
		((TextField) field(f, "inPTF1")).setString("");
		((TextField) field(f, "inPTF2")).setString("Chao ban");
		f.commandAction((Command) field(f, "chatSendCmd"), f);
		assertFalse(sentUntilQuiet(300).contains(Integer.valueOf(160)));
		assertNotSame(screen, javax.microedition.lcdui.Display.getDisplay(GameMIDlet.getInstance()).getCurrent());
		screen.showCanvas();
	}
}
