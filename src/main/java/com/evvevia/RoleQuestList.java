package com.evvevia;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The quests of one list, keyed by the decimal string of the quest id. The main-line quest
 * (type 0) last added to any list is kept for the NPC guide (getMainQuest).
 */
public class RoleQuestList {
	private static RoleQuest	mainQuest;

	public Hashtable			questList	= new Hashtable();

	public static RoleQuest getMainQuest() {
		return mainQuest;
	}

	public void addRoleQuest(RoleQuest quest) {
		if (quest == null) {
			return;
		}
		questList.put(String.valueOf(quest.id), quest);
		if (quest.type == 0) {
			mainQuest = quest;
		}
	}

	public void delRoleQuest(String id) {
		RoleQuest quest = (RoleQuest) questList.remove(id);
		if (quest != null && quest == mainQuest) {
			mainQuest = null;
		}
	}

	public boolean isHaveRoleQuest(int id) {
		return questList.containsKey(String.valueOf(id));
	}

	public void release() {
		Enumeration e = questList.elements();
		while (e.hasMoreElements()) {
			if (e.nextElement() == mainQuest) {
				mainQuest = null;
			}
		}
		questList.clear();
	}
}
