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
 * Function sets as the running game screen (LiveGame) reaches them through FunctionSetManager.
 * The set used is AwardOnline (610 list reply, 611 award request, dialog 173). Native graphics: the game loop draws on one canvas across tests.
 */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FunctionSetTest extends LiveGame {

	@Before
	public void ready() throws Exception {
		start();
		if (screen.State == 30) {
			screen.keyPressed(-7);
			waitFor(() -> screen.State != 30);
		}
		PointerUtil.button1W = 0;
	}

	@AfterClass
	public static void end() throws IOException {
		stop();
	}

	/** 610 reply: ok 1, then the award (no requirement) and the send-on-leave flag; else a tip. */
	static void awardList(IoBuffer b, boolean ok, boolean sendOnLeave) {
		b.putShort(610);
		b.putByte(ok ? 1 : 0);
		if (!ok) {
			b.putString("None today");
			return;
		}
		b.putShort(3001);
		b.putString("Gift");
		b.putByte(2);
		b.putString("A gift");
		b.putInt(77);
		b.putByte(3);
		b.putByte(0);
		b.putBoolean(sendOnLeave);
	}

	static void openAward(boolean ok, boolean sendOnLeave) throws Exception {
		IoBuffer b = new IoBuffer();
		awardList(b, ok, sendOnLeave);
		send(b);
		waitFor(() -> screen.State == 30 && screen.dialogId == 173);
	}

	@Test
	public void listReplyOpensTheSetsDialogAndTheSetDrawsIt() throws Exception {
		openAward(true, false);
		// the award view registers its detail button as it is drawn
		waitFor(() -> PointerUtil.button1W == Defaults.sfh * 2);
		assertEquals(Defaults.sfh, PointerUtil.button1H);
	}

	@Test
	public void keyInTheDialogSendsTheSetsRequestAndLeaves() throws Exception {
		openAward(true, true);
		screen.keyPressed(-5);
		request(611);
		assertEquals(0, data.length);
		waitFor(() -> screen.State != 30);
	}

	@Test
	public void failedListsDialogIsLeftByAKeyWithoutRequest() throws Exception {
		openAward(false, false);
		screen.keyPressed(-5);
		waitFor(() -> screen.State != 30);
		// the set writes its request before it leaves, so a 611 would already be on its way
		assertFalse(sentUntilQuiet(300).contains(Integer.valueOf(611)));
	}

	@Test
	public void messageNoSetClaimsIsPassedOverAndTheBatchGoesOn() throws Exception {
		IoBuffer b = new IoBuffer();
		// 999: no case in GameWorld, not the recharge's, in no table of the manager; no payload
		b.putShort(999);
		awardList(b, true, false);
		send(b);
		waitFor(() -> screen.State == 30 && screen.dialogId == 173);
	}
}
