package com.evvevia;

/**
 * Carries out a lead order that the server puts in a reply (NPC navigation 496, or action 3 of the
 * daily guide 695): s sceneId, i npcId. The player is led there with lead request 8 state 6 (walk
 * to the NPC). A navigation result hands the walk to the server at once (server control); an
 * order from a function screen (cmdType set) also closes that screen back to the world (state 10).
 */
public class Controller {
	private final GameWorld gameWorld;
	private byte cmdType;
	private boolean navigationResult;

	public Controller(GameWorld gameWorld) {
		this.gameWorld = gameWorld;
	}

	public void setCmdType(byte cmdType) {
		this.cmdType = cmdType;
	}

	public void setNavigationResult(boolean navigationResult) {
		this.navigationResult = navigationResult;
	}

	public void readAndProcess(IoBuffer buf) {
		short sceneId = buf.getShort();
		int npcId = buf.getInt();
		if (cmdType != 0) {
			gameWorld.setState((short) 10);
		}
		if (gameWorld.sendNpcLeadMessage((byte) 6, -1, npcId, sceneId, (byte) -1) && navigationResult) {
			gameWorld.setServerControl(true);
		}
	}
}
