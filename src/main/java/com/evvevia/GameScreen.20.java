package com.evvevia;
import java.util.Vector;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {

	public static byte focusOfDialog; // 从0开始到listobj.lenth结束 指示当前焦点在哪
	public static byte showEquipmentIntroIndex;
	public byte focusOfDialogL2; // 记录第二级对话框焦点用以处理子程序中重定义的
	public byte focusOfList;
	public byte pageOfDialog; // 当前指示第几页
	boolean showIntro;
	public int typeOfSeniority; // 排序类型
	public byte viewStateOfDialog; // 对话框显示处理 0 为默认状态 1为按键操作状态

	GameUI ui;
	GameUI ui2;
	// 对话框的当前id
	public short dialogId;

	public boolean drawGodofWarList = false;
	private volatile int keyCode;
	short State;
	boolean leftMenuActive;

	public byte stateOfDeath; // 死亡状态处理 0为默认过程 , 1为等待复活状态, 2为已经复活

	public boolean mainRun;
	private byte menuIndexStart;
	private byte menuIndexEnd;
	public GameWorld gameWorld;

	private void onPressedOfDIALOG_AUCTION_TAKE_OUT() {
		String split = VnNN
				.t(", gi\u00e1 ch\u1ed1t:");
		String soldAuction = VnNN
				.t("B\u1ea1n \u0111\u00e3 b\u00e1n th\u00e0nh c\u00f4ng ");
		String biddingAuction = VnNN
				.t("B\u1ea1n v\u1edbi ");
		if (keyCode == -6 || keyCode == -5) {
			// Take-out is sent only when the current page holds items, using the auction id of the
			// focused row.
			if (gameWorld.sizeInCurrentPageOfAuction != 0) {
				short index = getUI_List(ui.focus).GetCommand();
				gameWorld.sendAuctionTakeOutMessage(gameWorld.auctionIdOfAuctionRoleGoods[index]);
			}
		} else if (keyCode == -7) {
			backFromAuction();
		} else {
			// The key goes to the list first so that GetCommand below returns the newly focused
			// row. The status text is then rebuilt for that row.
			ui.keyEvent(keyCode);
			String meag = "";
			short i = getUI_List(ui.focus).GetCommand();
			if (gameWorld.sizeInCurrentPageOfAuction > 0) {
				switch (gameWorld.saleTypeOfAuction[i]) {
					case 0 : {
						VnNN.t("B\u1ea1n \u0111\u00e3 b\u00e1n th\u00e0nh c\u00f4ng ");
						String name = gameWorld.auctionRoleGoods[i].getName();
						VnNN.t(", gi\u00e1 ch\u1ed1t:");
						meag = soldAuction
								+ name
								+ split
								+ Util
										.getMoney(gameWorld.salePriceOfAuctionRoleGoods[i])
								+ "\u3002";
						break;
					}
					case 1 :
						VnNN.t("B\u1ea1n v\u1edbi ");
						meag = biddingAuction
								+ gameWorld.auctionRoleGoods[i].getName()
								+ VnNN
										.t(" \u0111\u1ea5u gi\u00e1 th\u1ea5t b\u1ea1i.");

						break;
					case 2 :
						VnNN.t("B\u1ea1n v\u1edbi ");
						meag = biddingAuction
								+ gameWorld.auctionRoleGoods[i].getName()
								+ VnNN
										.t(" \u0111\u1ea5u gi\u00e1 th\u00e0nh c\u00f4ng.");

						break;
					case 3 :
						meag = VnNN
								.t("C\u1ee7a b\u1ea1n ")
								+ gameWorld.auctionRoleGoods[i].getName()
								+ VnNN
										.t(" Ch\u01b0a b\u00e1n \u0111\u01b0\u1ee3c.");
						break;
					case 4 : {
						VnNN.t("B\u1ea1n \u0111\u00e3 b\u00e1n th\u00e0nh c\u00f4ng ");
						String name = gameWorld.auctionRoleGoods[i].getName();
						VnNN.t(", gi\u00e1 ch\u1ed1t:");
						// Type 4 reports the bid price, while type 0 reports the sale price.
						meag = soldAuction
								+ name
								+ split
								+ Util
										.getMoney(gameWorld.bidPriceOfAuctionRoleGoods[i])
								+ "\u3002";

						break;
					}
					case 5 :
						VnNN.t("B\u1ea1n v\u1edbi ");
						meag = biddingAuction
								+ gameWorld.auctionRoleGoods[i].getName()
								+ VnNN
										.t(" Mua m\u1ed9t gi\u00e1 th\u00e0nh c\u00f4ng.");

						break;

					default :
						break;
				}
			}
			// The text box is always rewritten. On an empty page, or an unknown sale type, it is
			// cleared to an empty string.
			getUI_TextBox(1).setString(meag);
		}

	}

	private void onPressedOfDIALOG_SENIORITY() {
		if (ui2 != null) {
			if (viewStateOfDialog == 1) {
				// The list only gets keys when the page has rows, so an empty page leaves the list
				// focus untouched.
				if (gameWorld.sizeOfCurrentPage > 0) {
					ui2.keyEvent(keyCode);
				}
				// Paging is bounded to 0 .. maxPageNum - 1. Each page change asks the server for
				// that page again.
				if (keyCode == -3) {
					if (pageOfDialog > 0) {
						pageOfDialog--;
						gameWorld.sendSeniorityListMessage(
								typeOfSeniority, pageOfDialog);
					}
				} else if (keyCode == -4) {
					if (pageOfDialog < (gameWorld.maxPageNum - 1)) {
						pageOfDialog++;
						gameWorld.sendSeniorityListMessage(
								typeOfSeniority, pageOfDialog);
					}
				} else if (keyCode == -6 || keyCode == -5) {
					focusOfDialogL2 = (byte) ((UI_List) ui2.getAction())
							.GetCommand();
					// What confirm opens depends on the ranking type, and the focused row indexes
					// the ranking arrays.
					if (gameWorld.SeniorityType == 1) {
						// 0 角色 1帮派,2武圣排行
						gameWorld
								.sendSeeGangInfoMessage(
										gameWorld.idOfSeniorityPlayer[focusOfDialogL2]);
					} else if (gameWorld.SeniorityType == 0) {
						RoleInfoView.getInstance().lockAndInit(
								gameWorld.nameOfSeniorityPlayer[focusOfDialogL2][0],
								gameWorld.idOfSeniorityPlayer[focusOfDialogL2]);
					} else if (gameWorld.SeniorityType == 2) {
						// 武圣排行
						gameWorld
								.send_clanInfo_Message(gameWorld.idOfSeniorityPlayer[focusOfDialogL2]);
					}

				} else if (keyCode == -7) {
					// Leaving resets the dialog id and clears the ranking data both here and in
					// the game world.
					dialogId = 0;
					setState((short) 9, true);
					GameScreen.this.clearSeniorityData();
					gameWorld.resetSeniryityData();

				}
			} else if (viewStateOfDialog == 3) {
				// While an intro is shown it consumes up, down and back. Back closes only the
				// intro, not the info view.
				if (showIntro) {
					switch (keyCode) {
						case -1 :
							if (showEquipmentIntroIndex > 0) {
								showEquipmentIntroIndex--;
							}
							break;
						case -2 :
							if (showEquipmentIntroIndex < (gameWorld.skillDetialIntro
									.size() - 1)) {
								showEquipmentIntroIndex++;
							}
							break;
						case -7 :
							showEquipmentIntroIndex = 0;
							showIntro = false;
							break;
						default :
							break;
					}
				} else {
					switch (keyCode) {
						// Up first scrolls the message back to its start, then moves the info
						// selection up.
						case -1 :
							if (gameWorld.gang.messageIndex > 0) {
								gameWorld.gang.messageIndex--;
							} else if (gameWorld.gang.infoSelect > 0) {
								gameWorld.gang.infoSelect--;
							}
							break;
						case -2 :
							// Down moves the info selection until the last entry, then scrolls
							// through the message.
							if (gameWorld.gang.infoSelect < (gameWorld.gang.info.length - 1)) {
								gameWorld.gang.infoSelect++;
							} else {
								if (gameWorld.gang.message != null
										&& gameWorld.gang.messageIndex < (gameWorld.gang.message
												.length() - 1)) {
									gameWorld.gang.messageIndex++;
								}
							}
							break;
						// Back drops the loaded info and returns to the ranking list view (state
						// 1).
						case -7 :
							gameWorld.gang.infoSelect = 0;
							gameWorld.gang.info = null;
							viewStateOfDialog = 1;
							break;
						default :
							break;
					}
				}
			} else if (viewStateOfDialog == 4) {
				if (showIntro) {
					switch (keyCode) {
						case -1 :
							if (showEquipmentIntroIndex > 0) {
								showEquipmentIntroIndex--;
							}
							break;
						case -2 :
							if (showEquipmentIntroIndex < (gameWorld.skillDetialIntro
									.size() - 1)) {
								showEquipmentIntroIndex++;
							}
							break;
						case -7 :
							showEquipmentIntroIndex = 0;
							showIntro = false;
							break;
						default :
							break;
					}
				} else {
					// Keys are ignored until the other clan's data has arrived.
					if (gameWorld.otherClan == null) {
						return;
					}
					switch (keyCode) {
						case -1 :
							if (gameWorld.otherClan.messageIndex > 0) {
								gameWorld.otherClan.messageIndex--;
							} else if (gameWorld.otherClan.infoSelect > 0) {
								gameWorld.otherClan.infoSelect--;
							}
							break;
						case -2 :
							if (gameWorld.otherClan.infoSelect < (gameWorld.otherClan.info.length - 1)) {
								gameWorld.otherClan.infoSelect++;
							} else {
								if (gameWorld.otherClan.splitMessage != null
										&& gameWorld.otherClan.messageIndex < (gameWorld.otherClan.splitMessage.length - 1)) {
									gameWorld.otherClan.messageIndex++;
								}
							}

							break;
						case -7 :
							gameWorld.otherClan.infoSelect = 0;
							gameWorld.otherClan.info = null;
							viewStateOfDialog = 1;
							break;
						default :
							break;
					}
				}

			}

		}

	}

	private void onPressedOfDefaultState() {
		switch (keyCode) {
			case -7 :
			case -6 :
				// Movement is stopped before any state change so the player does not keep walking
				// behind the new screen.
				gameWorld.stopUserMove();
				// Records which soft key opened the menu. If the GodofWar list is showing, the key
				// only hides it and the menu does not open.
				leftMenuActive = keyCode == -6;
				if (drawGodofWarList && GodofWarList.getInstance().isShow()) {
					GodofWarList.getInstance().setShow(false);
				} else {
					setState((short) 11, true);
				}
				break;

			case 35 : // '#'
				gameWorld.stopUserMove();
				setState((short) 21, true);
				break;
			case 42 : // '*'
				// Opens state 12 only once, and only while the star manager is visible.
				if (State != 12
						&& gameWorld.starManager.isVisible()) {
					gameWorld.stopUserMove();
					setState((short) 12, true);
				}
				break;
			case 57 : // '9'
				// Toggles the quick-use bar between skills and miscellaneous items.
				gameWorld.quickUse_Skill_Misc = !gameWorld.quickUse_Skill_Misc;
				break;
		}
	}

	private void onPressedOfDialogState() {
		switch (dialogId) {
			case 0 :
				pressedOfDialogRoleMission();
				break;
			case 3 :
				pressedOfDialogOutFit();
				break;
			case 10 :
				pressedOfDialogDIALOG_HUNPEI();
				break;
			case 12 :
				pressedOfDialogDIALOG_SHITU();
				break;
			case 13 :
				pressedOfDialogFriendsList();
				break;
			case 14 :
				pressedOfDialogBlackList();
				break;
			case 15 :
				pressedOfDialogAutoAttackList();
				break;
			case 16 :
				pressedOfDialogWorldMap();
				break;
			case 17 :
				pressedOfDialogNpcListInMap();
				break;
			case 20 :
				pressedOfDialogEnemyList();
				break;
			case 21 :
				pressedOfDialogTeamList();
				break;
			case 30 :
				pressedOfDialogSystemSet();
				break;
			case 31 : // 充值对话框
				pressedOfDialogPayGoods();
				break;
			case 32 :
				pressedOfDialogSkillList();
				break;
			case 33 :
				pressedOfDialogServiceList();
				break;
			case 34 :
				pressedOfDialogServiceInput();
				break;

			case 36 :
				pressedOfDialogKuaiJie();
				break;
			case 40 :
				pressedOfDialogNpcMissionDes();
				break;
			case 42 :
				pressedOfDialogPlayerList();
				break;
			case 43 :
				pressedOfDialogPlayerTrade();
				break;
			case 44 :
				pressedOfDIALOG_AUCTION_BROWSE();
				break;
			case 45 :
				onPressedOfDIALOG_AUCTION_BUY();
				break;

			case 46 :
				onPressedOfDIALOG_AUCTION_SALE();
				break;
			case 47 :
				onPressedOfDIALOG_SENIORITY();
				break;
			case 48 :
				onPressedOfDIALOG_AUCTION_TAKE_OUT();
				break;
			case 53 :
				pressedOfDialogNpcFunctionShengJiZhuangBei();
				break;
			case 57 :
				pressedOfDialogNpcFunctionTalk();
				break;
			case 59 :
				pressedOfDialogNpcFunctionRepair();
				break;
			case 63 :
				pressedOfDialogNpcFunctionPostHouse();
				break;
			case 69 : // 副本列表
				pressedOfDialogInstanceList();
				break;
			case 70 :
				pressedOfDialogNpcDepot();
				break;
			case 74 :
				gameWorld.gang.pressedOfDialog_NEW(keyCode);
				break;
			case 75 :
				gameWorld.gang.pressedOfDialog_MEMBER(keyCode);
				break;
			case 77 :
				pressedOfDialog_NPC_FUNCTION_HONOUR();
				break;
			case 94 :
				gameWorld.gang.pressedOfDialog_BUILD(keyCode);
				break;
			case 100 :
				pressedOfDialogUpGradeList();
				break;
			case 108 :
				pressedOfDialogRingQuestDetial();
				break;
			case 110 :
				pressedOfDialogNpcFunctionTrade();
				break;
			case 111 :
				gameWorld.clan.pressedOfDialog_NEW(keyCode);
				break;
			case 112 :
				gameWorld.clan.pressedOfDialog_MEMBER(keyCode);
				break;
			case 113 :
				gameWorld.clan.pressedOfDialog_BUILD(keyCode);
				break;
			case 114 :
				gameWorld.clan.pressedOfDialog_SKILL_STUDY(keyCode);
				break;
			case 115 :
				pressedOfDialogPlayerAtrribute();
				break;
			case 116 :
				pressedOfDialogRoleAttriTitle();
				break;
			case 117 :
				pressedOfDialog_NPC_SKILL_STUDY(keyCode);
				break;
			case 119 :
				pressedOfDialogActivity_Calendar();
				break;
			case 122 :

				pressedOfDialogDIALOG_EMAIL_RECEIVE();
				break;
			case 123 :

				pressedOfDialogDIALOG_EMAIL_WRITE();
				break;
			case 124 :
				pressedOfDialogBattleFieldInfo();
				break;
			case 125 :
				pressedOfDialogActivity();
				break;
			case 126 :

				// For 126, 128 and 129 an open intro view takes the key first. The dialog's own
				// handler runs only when the intro did not consume it.
				if (!pressedIntroOfEquipOrSkill()) {
					gameWorld.meridian

					.processKeyEvent(keyCode);
				}

				break;
			case 127 :

				// Keys are dropped while no pet manager exists.
				if (gameWorld.petManager != null) {
					gameWorld.petManager.keyEvent(keyCode);
				}

				break;

			case 128 :

				if (!pressedIntroOfEquipOrSkill()) {
					gameWorld.xinfa.keyEvent(keyCode);
				}

				break;
			case 129 :
				if (!pressedIntroOfEquipOrSkill()) {
					gameWorld.clan.do_Tactics(keyCode);
				}

				break;

			case 130 :

				pressedOfDialogQuestionActivity();
				break;
			case 131 :
				pressedOfDialogEmailSendbox(keyCode);
				break;
			case 132 :
				pressedOfDialogEmailAttachment(keyCode);
				break;
			case 133 :

				pressedOfDialogQuestionQuest();
				break;
			case 134 :
				pressedOfDialogMarryHallList(keyCode);
				break;

			case 137 :
				pressedOfDialogGangList();
				break;
			case 138 :
				pressedOfDialogGangBattleList();
				break;
			case 139 :
				pressedOfDialogGangBattleInfo();
				break;

			case 141 :
				pressedOfDialogGangStationTemplateList();
				break;

			// 随机活动问卷
			case 142 :
				pressedOfDIALOG_QUESTIONNAIRE_LIST();
				break;
			case 143 :
				pressedOfDIALOG_QUESTIONNAIRE_ACTIVITY();
				break;
			case 144 :

				if (gameWorld.petManager != null) {
					gameWorld.petManager.pressedofPetDepot(keyCode);
				}

				break;
			case 145 :
				pressedOfDialogGangStationActivityList();
				break;
			case 146 :
				pressedOfDialogGangStationActivityDetail();
				break;
			case 149 :
				pressedOfDialogNpcFunctionRefining();
				break;
			case 150 :
				pressedOfDialogSpouseInfo();
				break;
			case 152 :
				pressedOfDialogNpcFunctionAchivement();
				break;

			case 153 :
				pressedOfDialogProsperity();
				break;
			case 154 :
				pressedGangstaticonBattleInfo();
				break;
			case 155 :
				pressedGangstaticonBattleResult();
				break;
			case 156 :
				pressedGangPlant();
				break;
			case 158 :
				pressed_LABORAGE_DETIAL_FUNCTION_LABORAGE();
				break;

			case 159 :
				pressed_LABORAGE_INFO_NPC_FUNCTION();
				break;
			case 167 :
				onPressedOfDialog_WEIBOAutoSend();
				break;
			case 168 :

				pressed_YAOBEI_XIANGQIAN(keyCode);
				break;
			case 169 :

				pressed_PET_EDUCATE(keyCode);
				break;
			case 177 :
				gameWorld.gang.pressedOfDialog_VIEW_LEVEL(keyCode);
				break;
			// Dialog ids not handled here are passed on to FunctionSetManager.
			default :
				FunctionSetManager.getInstance().keyProcess(keyCode, dialogId);
				break;
		}
	}

	private void onPressedOfDialog_WEIBOAutoSend() {

		ui.keyEvent(keyCode);
		// Confirm tells the server first, then flips the local flag and refreshes column 1 of that
		// row from the new status.
		if (keyCode == -6 || keyCode == -5) {
			UI_List listWEIBO = getUI_List(0);
			byte index_auto = (byte) listWEIBO.GetCommand();
			gameWorld.sendWEIBOChangeMessage(index_auto);
			gameWorld.autoSendSet(index_auto,
					!gameWorld.autoSendBoolean[index_auto]);
			listWEIBO.setValue((short) index_auto, 1,
					gameWorld.autoSendStatus[index_auto][1]);

		} else if (keyCode == -7) {
			setState((short) 18, true);
		}
	}

	private void onPressedOfGuestRegister() {
		if (viewStateOfDialog == 1) {
			// With load-back state 0, only confirm leaves, and other keys keep view state 1.
			// Otherwise any key resets the view state: back goes to state 10 and confirm opens
			// form 16.
			if (gameWorld.loadBackState == 0) {
				if (keyCode == -6 || keyCode == -5) {
					setState((short) 10, true);
					viewStateOfDialog = 0; // 重置
				}
			} else {
				if (keyCode == -7) {
					setState((short) 10, true);
				} else if (keyCode == -6 || keyCode == -5) {
					showFormContr(
							16,
							true, null, 0);
				}
				viewStateOfDialog = 0; // 重置
			}
		}
	}

	private void onPressedOfNpcFunction() {
		Vector npcFunctionList = gameWorld.npcFunctionList;
		if (keyCode == -1) { // SOFT_KEY_UP
			// Up and down wrap around: up from the first entry goes to the last, and down from the
			// last goes to the first.
			if (focusOfDialog == 0) {
				focusOfDialog = (byte) (npcFunctionList.size() - 1);
			} else {
				focusOfDialog--;
			}
		} else if (keyCode == -2) { // SOFT_KEY_DOWN
			if (focusOfDialog == (npcFunctionList.size() - 1)) {
				focusOfDialog = 0;
			} else {
				focusOfDialog++;
			}
		} else if (keyCode == -6 || keyCode == -5) {
			// Confirm on an empty list behaves like back, leaving to state 10 and clearing the
			// list.
			if (npcFunctionList.size() <= 0) {
				setState((short) 10, false);
				npcFunctionList.removeAllElements();
			} else {
				npcFunctionAction((NpcQuest) npcFunctionList
						.elementAt(focusOfDialog));
			}
		} else if (keyCode == -7) {
			setState((short) 10, false);
			npcFunctionList.removeAllElements();
		} else {
			if (keyCode >= '0' && keyCode <= '9') {
				// Digit keys pick from the visible page of the menu: '1' to '9' map to
				// menuIndexStart + (key - '1'), and '0' picks the page's last entry, menuIndexEnd
				// - 1. For example, with menuIndexStart 9, key '3' gives index 11. Anything past
				// the list end is ignored.
				byte tmp = (byte) (keyCode == '0' ? menuIndexEnd - 1
						: ((keyCode - '1') + menuIndexStart));
				if (tmp < npcFunctionList.size()) {
					npcFunctionAction((NpcQuest) npcFunctionList
							.elementAt(tmp));
				}
			}
		}
	}

	private void onPressedOfNpcGuid() {
		if (keyCode == -7) {
			setState((short) 10, false);
		}
	}

	private void onPressedOfPlayerTalk() {
		gameWorld.funcMenuManager.keyPressed(keyCode);
		PetManager.isViewSelf = false;
	}

	private void onPressedOfRoleDeath() {
		if (gameWorld.userDeathMenu.length > 0) {
			// Menu keys are handled only in the default death state, not while waiting for or
			// after revival.
			if (stateOfDeath == 0) {
				focusOfList = (byte) pressedFunctionMenu(focusOfList,
						(byte) (gameWorld.userDeathMenu.length - 1));
				if (keyCode == -6 || keyCode == -5) {
					gameWorld
							.sendheroReliveQuestMessage(
									gameWorld.userDeathMenuId[focusOfList],
									(byte) 0);
				} else {
					// Digit keys choose a revive option directly: '1' is entry 0, '2' is entry 1,
					// and so on. Keys beyond the menu length are ignored.
					if (keyCode >= '1' && keyCode <= '9') {
						int tmpKeyValue = keyCode - '1';
						if (tmpKeyValue < gameWorld.userDeathMenu.length) {
							gameWorld
									.sendheroReliveQuestMessage(
											gameWorld.userDeathMenuId[tmpKeyValue],
											(byte) 0);
						}
					}
				}
			}
		}
	}

	private void openMain() {
		mainRun = true;
	}

}
