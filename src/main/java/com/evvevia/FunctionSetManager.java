package com.evvevia;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * What GameScreen, GameWorld and AlertProcess do not handle themselves goes here and on to the
 * function set it belongs to: a dialog id to the set that shows that dialog, a reply id (and its
 * loading-back step) to the set that reads it, an NPC function id to the set that serves it, an
 * alert to the set that raised it (else to the set of the open dialog). Row i of each table is
 * the set that set(i) returns. Ids that no set claims are passed over.
 */
public class FunctionSetManager extends AbstractFunctionSet {
	private static FunctionSetManager instance;

	private static final short[][] DIALOGS = {
			{ 187 }, { 179 }, { 173 }, { 181 }, { 192, 193, 194, 195, 201 }, { 174 },
			{ 160, 161, 162, 163 }, { 136, 140 }, { 204 }, { 196 }, { 182 }, { 205 }, { 188 },
			{ 190 }, {}, {}, {}, { 206 }, { 186 } };
	private static final short[][] MESSAGES = {
			{ 694, 695, 696 }, { 644, 645, 646, 647 }, { 610, 611 },
			{ 658, 659, 661, 662, 663, 664, 665, 666, 667, 669, 708 }, { 719, 720, 721, 722, 733 },
			{ 597, 618 }, { 550, 551, 552, 553, 554, 555, 556, 557, 558, 559, 561 },
			{ 453, 456, 457, 459, 460, 588 }, { 738, 739, 740, 741, 742, 743, 744, 745, 746 },
			{ 715, 716, 717, 718, 729, 730, 731, 732 }, { 682, 683, 684, 685, 686, 687, 688 },
			{ 748, 749, 750, 751, 752, 753, 754, 756, 757, 758, 759, 760, 761, 762 }, { 699, 700 },
			{ 704, 705, 706 }, { 54, 514, 594, 601, 643, 668 }, { 713, 714 }, { 723, 724, 725 },
			{ 763, 764, 765, 766, 767, 771 }, { 693 } };
	private static final short[][] FUNCTIONS = {
			{}, { 131 }, {}, { 132, 133, 134, 135, 136, 137, 138, 139, 140, 147 },
			{ 148, 149, 150, 151, 152 }, {}, { 105, 106, 107, 108, 109, 110, 111 }, { 95, 120, 121 },
			{}, { 153 }, {}, {}, { 146 }, {}, { 144 }, {}, {}, {}, { 145 } };

	/** Alert type -> the set whose addAlert raised it. */
	private static final Hashtable alertOwners = new Hashtable();
	/** Sets handed work since the last release. */
	private final Vector used = new Vector();

	private FunctionSetManager() {
	}

	public static AbstractFunctionSet getInstance() {
		if (instance == null) {
			instance = new FunctionSetManager();
		}
		return instance;
	}

	static void alertRaised(int alertType, AbstractFunctionSet owner) {
		alertOwners.put(new Integer(alertType), owner);
	}

	private static AbstractFunctionSet set(int row) {
		switch (row) {
		case 0: return ActivityPointSet.getInstance();
		case 1: return AutoHangUp.getInstance();
		case 2: return AwardOnline.getInstance();
		case 3: return BattleMounts.getInstance();
		case 4: return ChengZhan.getInstance();
		case 5: return Contest.getInstance();
		case 6: return GangCityWar.getInstance();
		case 7: return LifeSkills.getInstance();
		case 8: return MingGe.getInstance();
		case 9: return PetAttach.getInstance();
		case 10: return PetOutfitsSet.getInstance();
		case 11: return RanchNew.getInstance();
		case 12: return ReadBookSet.getInstance();
		case 13: return RoleAchievement.getInstance();
		case 14: return RoleInfoView.getInstance();
		case 15: return ShenQi.getInstance();
		case 16: return ShiZhuangCiXiuSet.getInstance();
		case 17: return SwordAndLute.getInstance();
		default: return WuXingXiLianSet.getInstance();
		}
	}

	/** The set of the table row that lists id, bound to the current screen; null if none. */
	private AbstractFunctionSet owner(short[][] table, int id) {
		for (int row = 0; row < table.length; row++) {
			for (int i = 0; i < table[row].length; i++) {
				if (table[row][i] == id) {
					return use(set(row));
				}
			}
		}
		return null;
	}

	private AbstractFunctionSet use(AbstractFunctionSet s) {
		s.bind();
		if (!used.contains(s)) {
			used.addElement(s);
		}
		return s;
	}

	public void init(short dialogId) {
		AbstractFunctionSet s = owner(DIALOGS, dialogId);
		if (s != null) {
			s.init(dialogId);
		}
	}

	public void draw(Graphics g, short dialogId) {
		AbstractFunctionSet s = owner(DIALOGS, dialogId);
		if (s != null) {
			s.draw(g, dialogId);
		}
	}

	public void keyProcess(int keyCode, short dialogId) {
		AbstractFunctionSet s = owner(DIALOGS, dialogId);
		if (s != null) {
			s.keyProcess(keyCode, dialogId);
		}
	}

	public boolean function(short functionId) {
		AbstractFunctionSet s = owner(FUNCTIONS, functionId);
		return s != null && s.function(functionId);
	}

	public void processMessage(int messageId) {
		AbstractFunctionSet s = owner(MESSAGES, messageId);
		if (s != null) {
			s.processMessage(messageId);
		}
	}

	public void processLodingBack(int messageType) {
		gameWorld.funcMenuManager.loadingBack(messageType);
		AbstractFunctionSet s = owner(MESSAGES, messageType);
		if (s != null) {
			s.processLodingBack(messageType);
		}
	}

	public void processAlert(int alertType, boolean isOK) {
		AbstractFunctionSet s = (AbstractFunctionSet) alertOwners.remove(new Integer(alertType));
		if (s != null) {
			use(s);
		} else if (screen.State == 30) {
			s = owner(DIALOGS, screen.dialogId);
		}
		if (s != null) {
			s.processAlert(alertType, isOK);
		}
	}

	/** Releases every set handed work since the last release. */
	public void release() {
		for (int i = used.size() - 1; i >= 0; i--) {
			((AbstractFunctionSet) used.elementAt(i)).release();
		}
		used.removeAllElements();
		alertOwners.clear();
		instance = null;
	}
}
