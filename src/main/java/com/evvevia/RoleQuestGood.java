package com.evvevia;

/**
 * Quest goods (goods type 3): after the common part, the id of the quest it belongs to (int, -1
 * for none).
 */
public class RoleQuestGood extends RoleGoods {
	private int questId = -1;

	public RoleQuestGood() {
		setType((byte) 3);
	}

	protected void readMore(IoBuffer readBuffer) {
		super.readMore(readBuffer);
		questId = readBuffer.getInt();
	}

	protected RoleGoods copyFieldsMore(RoleGoods copyInfo) {
		RoleGoods info = super.copyFieldsMore(copyInfo);
		if (info instanceof RoleQuestGood) {
			((RoleQuestGood) info).questId = questId;
		}
		return info;
	}

	public int getQuestId() {
		return questId;
	}
}
