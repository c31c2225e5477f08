/*
 * Builds server messages by hand with a DataOutputStream, hands their bytes to GameWorld's private
 * processMessageCommand through reflection, then checks the bag, quest and chat state and the
 * dialogs that show it. Each test gets a new GameScreen whose game loop is stopped, so only the
 * test thread touches the world. Call msg() before writing each message, because feed reads the
 * bytes field that msg() replaces. feed also fails the test unless the handler reads every byte
 * written.
 */
package com.evvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evvevia.mmorpg.dreamgame.QuestConstants;

import j2ab.android.app.J2ABMIDletActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.MidpRunner;

/** Server messages fed through GameWorld's dispatch, then read off the screens that show them. */
@RunWith(MidpRunner.class)
public class DataModelTest {
	GameScreen screen;
	GameWorld world;
	ByteArrayOutputStream bytes;

	@Before
	public void openGame() throws Exception {
		Defaults.setResolutionRatio(J2ABMIDletActivity.vw(), J2ABMIDletActivity.vh());
		GameScreen.gameScreen = null;
		screen = GameScreen.getInstance();
		// the game loop would race the test: let it end after its first frame
		Field loop = GameScreen.class.getDeclaredField("mainThread");
		loop.setAccessible(true);
		Thread t = (Thread) loop.get(screen);
		loop.set(screen, null);
		// The join is capped at five seconds, and the test goes on after that even if the loop has
		// not ended.
		t.join(5000);
		world = screen.gameWorld;
		screen.gameworld_user = world.user;
	}

	@Test
	public void bagPagesShowTheGoodsOfTheBagMessages() throws Exception {
		DataOutputStream o = msg();
		o.writeByte(10); // outfit bag: 10 slots open, 1 goods
		o.writeByte(1);
		// Each goods is preceded by its slot index: slot 6 here is read back as getBoxs()[6].
		o.writeByte(6);
		outfit(o, 301, "Iron Sword");
		feed(28, o);
		o = msg();
		o.writeByte(15); // misc bag: 15 slots, 1 goods
		o.writeByte(1);
		o.writeByte(12);
		misc(o, 501, "Seed", 3);
		feed(44, o);

		screen.setDialog((short) 3);
		UI_GoodsBox outfits = screen.getUI_PageLable(1).getUI_Goods(0);
		UI_GoodsBox misc = screen.getUI_PageLable(5).getUI_Goods(0);
		assertEquals(10, outfits.getLeng());
		assertEquals("Iron Sword", outfits.getBoxs()[6].getName());
		assertEquals(15, misc.getLeng());
		// Selecting slot 12 makes getIndexGood return the goods written at that slot.
		misc.setIndex((byte) 12);
		assertEquals("Seed", misc.getIndexGood().getName());
		assertEquals(3, misc.getIndexGood().getNum());
		assertTrue(misc.getIndexGood() instanceof RoleMisc);
	}

	@Test
	public void outfitBagDropsGoodsPastItsLastSlotAndOfUnknownType() throws Exception {
		DataOutputStream o = msg();
		o.writeByte(5);
		o.writeByte(3);
		o.writeByte(5); // one past the last slot
		outfit(o, 302, "Lost Blade");
		o.writeByte(4);
		outfit(o, 303, "Last Blade");
		o.writeByte(1);
		o.writeByte(9); // no such goods type: nothing follows
		feed(28, o);

		// Of the three entries only slot 4 is kept. Slot 5 is past the five slots 0..4, and slot 1
		// has type 9 with no body, so the count is 1. feed's full-read check shows the skipped
		// blade's record was still consumed.
		Pack pack = world.pack;
		assertEquals(5, pack.outFitBagBlock.length);
		assertEquals("Last Blade", pack.getGoodsFromPack((byte) 0, (byte) 4).getName());
		assertNull(pack.outFitBagBlock[1]);
		assertEquals(1, pack.currrentOutfitNum);
	}

	@Test
	public void questListMessageFillsTheQuestLogByKind() throws Exception {
		DataOutputStream o = msg();
		o.writeByte(2);
		o.writeByte(5);
		o.writeByte(20);
		o.writeByte(2);
		o.writeByte(0); // main-line quest, level 12, in progress, one condition, one NPC
		o.writeInt(1005);
		o.writeByte(3);
		o.writeUTF("Find the well");
		o.writeUTF("Ask around.");
		o.writeByte(12);
		o.writeByte(0);
		o.writeByte(1);
		o.writeUTF("Wolves");
		o.writeInt(5);
		o.writeInt(3);
		o.writeUTF("head");
		o.writeByte(1);
		o.writeUTF("Elder");
		o.writeShort(1);
		o.writeShort(40);
		o.writeShort(50);
		o.writeByte(1); // side quest, level 4, done
		o.writeInt(2001);
		o.writeByte(1);
		o.writeUTF("Herbs");
		o.writeUTF("Pick them.");
		o.writeByte(4);
		o.writeByte(1);
		o.writeByte(0);
		o.writeByte(0);
		feed(125, o);

		screen.setDialog((short) 0);
		UI_List main = screen.getUI_PageLable(0).getUI_List(0);
		UI_List side = screen.getUI_PageLable(1).getUI_List(0);
		assertEquals(1, main.size());
		assertEquals(1, side.size());
		ListItem well = main.getItem(0)[0];
		// The title is "[level]name[kind name]  state name", with the names taken from
		// QuestConstants at index 0 for this quest and index 1 for the side quest.
		assertEquals("[12]Find the well[" + QuestConstants.QUEST_ITEM_NAMES[0] + "]  " + QuestConstants.QUEST_STATE_NAME[0],
				well.text[0]);
		// The condition was written as needed 5, then done 3, and it shows as done/needed: "Wolves
		// 3/5 head". The sub text is the assert message, so a failure prints it.
		assertTrue(well.sub, well.sub.contains("Wolves 3/5 head"));
		assertEquals("Elder", well.marks[0]);
		assertEquals("[4]Herbs[" + QuestConstants.QUEST_ITEM_NAMES[1] + "]  " + QuestConstants.QUEST_STATE_NAME[1],
				side.getItem(0)[0].text[0]);
	}

	@Test
	public void chatMessageReachesItsChannelAndTheAllChannel() throws Exception {
		DataOutputStream o = msg();
		o.writeByte(3); // channel 3
		o.writeByte(0);
		o.writeInt(77);
		o.writeBoolean(false);
		o.writeUTF("Lan");
		o.writeUTF("look at this");
		o.writeByte(1); // one linked goods, no position
		o.writeByte(0);
		o.writeInt(501);
		o.writeByte(0);
		misc(o, 501, "Seed", 1);
		o.writeInt(0xFFFF00);
		feed(160, o);

		assertEquals(1, world.chatVector[3].size());
		ChatMessage m = (ChatMessage) world.chatVector[3].elementAt(0);
		// The same object is stored in its own channel and in channel 0, while channel 1 stays
		// empty.
		assertSame(m, world.chatVector[0].elementAt(0));
		assertEquals(0, world.chatVector[1].size());
		// The sender and the text are joined with a colon. HString holds the linked goods' name
		// first and the sender's prefix second.
		assertEquals("Lan:look at this", m.finalMessage);
		assertEquals("Seed", m.HString[0]);
		assertEquals("Lan:", m.HString[1]);
		assertEquals(0xFFFF00, m.stringColor);
	}

	/**
	 * Every call starts a new buffer, so only the stream returned by the latest call reaches feed.
	 */
	DataOutputStream msg() {
		bytes = new ByteArrayOutputStream();
		return new DataOutputStream(bytes);
	}

	/** The goods type byte and the common goods part. */
	static void goods(DataOutputStream o, int type, int id, String name, int num) throws Exception {
		o.writeByte(type);
		o.writeInt(id);
		o.writeUTF(name);
		o.writeShort(7);
		o.writeByte(1);
		o.writeByte(0);
		o.writeByte(num);
		o.writeShort(1);
		o.writeBoolean(false);
		o.writeBoolean(true);
		o.writeBoolean(false);
	}

	static void misc(DataOutputStream o, int id, String name, int num) throws Exception {
		// Type 4 is the goods type that the bag turns into a RoleMisc. Its record ends with two
		// more booleans.
		goods(o, 4, id, name, num);
		o.writeBoolean(true);
		o.writeBoolean(false);
	}

	static void outfit(DataOutputStream o, int id, String name) throws Exception {
		goods(o, 0, id, name, 1);
		o.writeByte(3);
		o.writeByte(0);
		o.writeByte(2);
		o.writeByte(0);
		o.writeInt(120);
		o.writeByte(0);
		o.writeShort(11);
	}

	/** Hands the message to GameWorld's dispatch as processMessage does; the handler must read all of it. */
	void feed(int id, DataOutputStream o) throws Exception {
		byte[] b = bytes.toByteArray();
		// Only the body goes into the read buffer. The message id is passed as the dispatch
		// argument instead.
		world.readBuffer.setBuffer(b, b.length);
		Method m = GameWorld.class.getDeclaredMethod("processMessageCommand", int.class);
		m.setAccessible(true);
		m.invoke(world, id);
		// If the index falls short of or runs past the length, the layout written here and the one
		// the handler reads have drifted apart.
		assertEquals(b.length, world.readBuffer.getIndex());
	}
}
