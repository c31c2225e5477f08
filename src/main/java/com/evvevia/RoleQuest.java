package com.evvevia;

/**
 * One quest of the role's quest log, filled field by field by the quest list message
 * (GameWorld.getFunctioRoleQuest) and the quest detail replies. A timed quest counts down from
 * typeTimeTotalTick ticks (tenths of a second) taken at startTimeTick / startTime.
 */
public class RoleQuest {
	public int			id;
	public byte			type;
	public byte			starLevel;
	public String		name;
	public String		intro;
	public short		level;
	public byte			state;
	public boolean		typeTime;
	public boolean		normalType;
	public boolean		shareFlag;
	public boolean		isDeliverSelf;
	public int			typeTimeTotalTick;
	public int			startTimeTick;
	public long			startTime;

	public String[]		finishConditionName;
	public int[]		finishedTotalNum;
	public int[]		allreadyFinishNum;
	public String[]		finishConditionDanwei;

	public byte[]		npcId;
	public String[]		npcName;
	public short[][]	npcXY;

	public byte			getOrGiveMission;
	public byte			orderType;
	public String[][]	acceptMsg;
	public String[][]	talkMsg;
	public String[][]	completeMsg;
	public TagString	acceptTagStr;
	public TagString	talkTagStr;
	public TagString	completeTagStr;
	public String[]		renWuJiangLiName;
	public int[][]		renWuJiangLiInt;
	public byte[]		wenAndWu;

	public void initFinishCondition(byte num) {
		finishConditionName = new String[num];
		finishedTotalNum = new int[num];
		allreadyFinishNum = new int[num];
		finishConditionDanwei = new String[num];
	}

	/** Milliseconds left (in Util.getTime units) of a timed quest; 0 once it has run out. */
	public int getLastTime() {
		long left = typeTimeTotalTick * 100L - (Util.getTime() - startTime);
		return left > 0 ? (int) left : 0;
	}

	/** Time left at tick counter tick, shown as "h:mm:ss" or "m:ss". */
	public String getTime(int tick) {
		int left = (typeTimeTotalTick - (tick - startTimeTick)) / 10;
		if (left < 0) {
			left = 0;
		}
		int h = left / 3600;
		int m = left / 60 % 60;
		int s = left % 60;
		String ss = (s < 10 ? ":0" : ":") + s;
		if (h > 0) {
			return h + (m < 10 ? ":0" : ":") + m + ss;
		}
		return m + ss;
	}
}
