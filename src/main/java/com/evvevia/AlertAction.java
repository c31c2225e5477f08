package com.evvevia;

/**
 * One alert waiting for the player's answer: its type picks the handling in AlertProcess; id,
 * npcId, subType and me carry the values the answer sends back. A delayed alert is answered with
 * cancel once its time is up (deadline, 0 for none).
 */
public class AlertAction
{
	public int		type;
	public int		id;
	public int		npcId;
	public byte		subType;
	public byte		me;
	private String	content;
	long			deadline;

	public AlertAction(int type, String content)
	{
		this.type = type;
		this.content = content;
	}

	public String getContent()
	{
		return content;
	}
}
