package com.evvevia;

import java.util.Vector;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
		public static byte focusOfDialog;
		public static byte showEquipmentIntroIndex;
		public byte focusOfList;
		public byte viewStateOfDialog;
		public byte pageOfDialog;
		byte detailSkillOrGoods;
		public short dialogId;
		short PreState;
		public String chatContent;
		private byte npcShopType;
		byte missionTempState;
		private boolean npcMissionComeInFromServer;
		private boolean falgNpcOnce;
		boolean showIntro;
		boolean isInputNumOnce;
		private volatile int keyCode;
		byte maxRowNumOfenWuJiangLi;
		private int[][] missionWuPin;
		private final int tagLineNum;
		TagString tagStr;
		GameUI ui;
		public GameWorld gameWorld;
		private Texter inputText;

		public static byte wenAndWuIndex = 0;
		/**
		 * Trade key handler. Views 0/1 browse the two goods boxes, 2 confirms a multi-sale, 3
		 * enters a buy quantity.
		 */
		private void pressedOfDialogNpcFunctionTrade() {
			// When attrOpenNpc is set, the intro handler is never called and trade keys are
			// handled directly.
			if (gameWorld.attrOpenNpc || !pressedIntroOfEquipOrSkill()) { 
				final UI_GoodsBox box;
				byte index;
				RoleGoods roleGoods;
				if (viewStateOfDialog == 0 || viewStateOfDialog == 1) { 
					// The key goes to the UI first, so focus, box and index below reflect the key
					// just handled.
					ui.keyEvent(keyCode);
					box = getUI_GoodsBox(ui.focus);
					index = box.getIndex();
					roleGoods = box.getIndexGood();
					if (keyCode == '0') {
						// show the goods' details
						if (roleGoods != null) {
							if (ui.focus == 0) {
								gameWorld.sendGoodsDetialMessageGoodsIndex = index;
								gameWorld.sendGoodsDetailMessage((byte) 11, roleGoods.getType(), roleGoods.getId(), 1);
								gameWorld.questGoodsShowIntroName = roleGoods.getUpGradeName();
								gameWorld.questGoodsShowIntroIconId = roleGoods.getIconId();
								gameWorld.questGoodsShowlimitLevel = roleGoods.getLimitUseLevel();
								gameWorld.questGoodsShowBind = roleGoods.isBinded();
								gameWorld.questGoodsShowIntroColor = roleGoods.getColor();
								gameWorld.attrOpenNpc = false;
							} else if (ui.focus == 1) {
								gameWorld.sendGoodsDetailMessage((byte) 0, roleGoods.getType(), index);
								gameWorld.attrOpenNpc = false;
							}
						}
					} else if (keyCode == -7) {
						// out of select
						gameWorld.releaseTrade();
						if (gameWorld.attrOpenBack) {
							dialogId = 115;
							falgNpcOnce = true;
							setState((short) 30, true);
						} else {
							setState((short) 18, true);
						}

					} else if ((keyCode == -6 || keyCode == -5) && roleGoods != null) {
						// Only shop type 0 can reject a buy. When limitSize is 0 the check is
						// skipped. A one-element flag array counts as met; otherwise its first
						// flag decides.
						boolean isavalidate = true;

						if (npcShopType == (byte) 0) {
							// check if(it's satisfied)
							if (gameWorld.onSellGoodsIsUnavailableforMe[index]) {
								gameWorld.alertManager.addMsg(VnNN.t("Bạn không mua được hàng này"));
								isavalidate = true;
							} else {
								if (gameWorld.limitSize[index] != 0) {
									if (gameWorld.onSellGoodsIsSatisfied[index].length == 1) {
										isavalidate = true;
									} else {
										isavalidate = gameWorld.onSellGoodsIsSatisfied[index][0];
									}
								}
							}
						}
						if (isavalidate) {
							if (ui.focus == 0) {
								gameWorld.sendNpcFunctionBuyMessage ((byte) -1, roleGoods.getType(),	roleGoods .getId(), 1);
							} else if (ui.focus == 1) {
								// Selling from box 1 happens only on -6; -5 there does nothing.
								if (keyCode == -6) {
									// Trade type 0x60 uses the sundries sale message for the
									// multi-selected items.
									if (gameWorld.tradeType == (byte) 0x60) {
										gameWorld.send_NPC_FUNCTION_SALE_TRADER_SUNDRIES_MESSAGE((byte) -1, roleGoods.getType(), box.getMultiSelectedIndex());
									} else {
										gameWorld.sendNpcFunctionSaleMessage ((byte) -1, roleGoods.getType(), box .getMultiSelectedIndex());
									}
								}
							}
						} else {
							gameWorld.alertManager.addMsg(VnNN.t("Chưa đạt điều kiện"));
						}
					}

					// 下面处理清楚事情
					if (ui != null) {
						ui.clearAction();
					}
				} 
				else if (viewStateOfDialog == 2) {
					// Confirms the multi-select sale with flag 1. Both confirm and cancel clear
					// the selection and return to view 0.
					if (keyCode == -6) {
						final UI_GoodsBox uiGoodsBox = getUI_GoodsBox(ui.focus);
						uiGoodsBox.getIndex();
						final RoleGoods indexGood = uiGoodsBox.getIndexGood();
						if (gameWorld.tradeType == (byte) 0x60) {
							gameWorld.send_NPC_FUNCTION_SALE_TRADER_SUNDRIES_MESSAGE((byte) 1, indexGood.getType(), uiGoodsBox.getMultiSelectedIndex());
						} else {
							gameWorld.sendNpcFunctionSaleMessage ((byte) 1,	indexGood.getType(), uiGoodsBox .getMultiSelectedIndex());
						}
						viewStateOfDialog = 0;
						uiGoodsBox.clearMulitSelect();
					} else if (keyCode == -7) {
						viewStateOfDialog = 0;
						getUI_GoodsBox(ui.focus).clearMulitSelect();
					}
				} 
				else if (viewStateOfDialog == 3) {
					// The first digit after opening the quantity input clears the prefilled text,
					// so it replaces rather than appends.
					if (isInputNumOnce && keyCode >= '0' && keyCode <= '9') {
						chatContent = "";
						inputText.setText(chatContent);
						isInputNumOnce = false;
					}
					if (keyCode == -6 || keyCode == -5) {
						final UI_GoodsBox uiGoodsBox2 = getUI_GoodsBox(ui.focus);
						uiGoodsBox2.getIndex();
						final RoleGoods roleGoods2 = uiGoodsBox2.getIndexGood();
						final short nState = gameWorld.tradeType;
						// These trade types always buy one with type 0 and ignore the typed
						// quantity.
						if (nState == 42 || nState == 43 || nState == 8) {
							// send buy message
							gameWorld.sendNpcFunctionBuyMessage ((byte) 1, (byte) 0, roleGoods2 .getId(), 1);
						} else {
							// An empty quantity or zero shows the prompt and sends nothing. Either
							// way the view goes back to 1.
							if (!chatContent.equals("")) {
								if (getnum() != 0) {
									gameWorld .sendNpcFunctionBuyMessage ((byte) 1, roleGoods2.getType(), roleGoods2.getId(), Integer .parseInt (chatContent));
								} else {
									gameWorld.alertManager.addMsg(VnNN.t("Nhập số lượng"));
								}
							} else {
								gameWorld.alertManager.addMsg(VnNN.t("Nhập số lượng"));
							}
						}
						viewStateOfDialog = 1;
					} else if (keyCode == -7) {
						clearInput();
						viewStateOfDialog = 1;
					} else {
						// Every other key is passed to the text input.
						inputText.onKeyInput(keyCode);
					}
				}
			}
		}
		/**
		 * Map NPC list. View 0 picks an NPC, view 1 offers lead, teleport or back.
		 */
		private void pressedOfDialogNpcListInMap() {
			if (viewStateOfDialog == 0) {
				// List keys need a loaded name list, but back (-7) works even without one.
				if (gameWorld.NpcListNameInMap != null) {
					if (ui != null) {
						ui.keyEvent(keyCode);
					}
					if (keyCode == -6 || keyCode == -5) {
						if (ui != null) {
							// The selected command is kept in focusOfDialog and used as the index
							// into NpcListId.
							focusOfDialog = (byte) ((UI_List) ui.getAction()).GetCommand();
						}
						focusOfList = 0;
						viewStateOfDialog = 1;
					}
				}
				if (keyCode == -7) {
					gameWorld.clearNpcList();
					setState(PreState, false);
				}
			} else if (viewStateOfDialog == 1) {
				final String[] barCmd = { VnNN.t("Dẫn đường"), VnNN.t("Truyền tống"), VnNN.t("Quay lại") };
				// Highest menu index is 2, the back entry.
				focusOfList = pressedFunctionMenu(focusOfList, (byte) (barCmd.length - 1));
				if (keyCode == -6 || keyCode == -5) {
					if (focusOfList == 1) {
						gameWorld.sendNpcLeadMessage((byte) 5, -1, gameWorld.NpcListId[focusOfDialog], gameWorld.scene.intId, (byte) -1);	
					} else if (focusOfList == 0) {
						gameWorld.sendNpcLeadMessage((byte) 1, -1, gameWorld.NpcListId[focusOfDialog], gameWorld.scene.intId, (byte) -1);
					} else if (focusOfList == 2) {
						viewStateOfDialog = 0;
					}
				} else if (keyCode == -7) {
					viewStateOfDialog = 0;
				} else if (keyCode == '2') {
					gameWorld.sendNpcLeadMessage((byte) 5, -1, gameWorld.NpcListId[focusOfDialog], gameWorld.scene.intId, (byte) -1);	
				} else if (keyCode == '1') {
					gameWorld.sendNpcLeadMessage((byte) 1, -1, gameWorld.NpcListId[focusOfDialog], gameWorld.scene.intId, (byte) -1);
				} else if (keyCode == '3') {
					viewStateOfDialog = 0;
				}
			}
		}
		/**
		 * Mission description keys. View 0 shows text, 1 the reward rows, 2 the acceptance
		 * confirmation.
		 */
		private void pressedOfDialogNpcMissionDes() {
			if (!pressedIntroOfEquipOrSkill()) { 
				final Vector npcFunctionList = gameWorld.npcFunctionList;
				final byte selectMissionPosInList = gameWorld.selectMissionPosInList;
				boolean questListFlag = false;
				final int nGetOrGiveMission = gameWorld.getOrGiveMission;
				final byte[] wenAndWu2 = gameWorld.wenAndWu;
				final int[][] renWuJiangLiInt2 = gameWorld.renWuJiangLiInt;
				final int choicedFunctionNPCId2 = gameWorld.choicedFunctionNPCId;
				final int selectMissionId2 = gameWorld.selectMissionId;
				// The index is checked against the list size before reading. Entry -100 marks the
				// quest-list case, where up/down move focusOfDialog instead of scrolling text.
				if (npcFunctionList.size() > 0 && selectMissionPosInList < npcFunctionList.size()) {
					final NpcQuest npcQuest2 = (NpcQuest) npcFunctionList.elementAt(selectMissionPosInList);
					if (null != npcQuest2 && (npcQuest2.npcFunctionId == -100)) {
						questListFlag = true;
					}
				}
				// Select (-5) is rewritten before dispatch. It acts as confirm (-6) only when the
				// mission can be taken (2) or delivered (0). Otherwise, and always in the
				// quest-list case, it acts as back (-7).
				if (keyCode == -5) {
					if (questListFlag) {
						keyCode = -7;
					} else if (nGetOrGiveMission == 2 || nGetOrGiveMission == 0) {
						keyCode = -6;
					} else {
						keyCode = -7;
					}
				}
				if (viewStateOfDialog == 0) { 
					if (keyCode == -1) {
						if (((nGetOrGiveMission == 3) || questListFlag) ? (focusOfDialog > 0) : (gameWorld.tagStr.tagStartIndex > 0)) {
							if (nGetOrGiveMission == 3 || questListFlag) {
								focusOfDialog--;
							} else {
								gameWorld.tagStr.tagStartIndex--;
							}
						}
					} else if (keyCode == -2) {
						// Scrolls one line until the last line is visible. With 10 lines and 4
						// visible, it stops at start index 6. At the bottom it switches to the
						// reward list if there are selectable rows, or more fixed rows than fit.
						if (((nGetOrGiveMission == 3) || questListFlag)? (focusOfDialog < gameWorld.page): (gameWorld.tagStr.tagStartIndex + tagLineNum < gameWorld.tagStr.getTotalLine())) {
							if (nGetOrGiveMission == 3 || questListFlag) {
								focusOfDialog++;
							} else {
								gameWorld.tagStr.tagStartIndex++;
							}
						} else if (((nGetOrGiveMission == 3) || questListFlag)? (false) : ((gameWorld.wenAndWu[1] > 0)?true:((gameWorld.wenAndWu[0] > maxRowNumOfenWuJiangLi)))) {
							wenAndWuIndex = 0;
							viewStateOfDialog = 1;
						}
					} else if (keyCode == -7) {
						if (questListFlag) {
							setState((short) 10, true);
						} else {
							// A mission opened from the server, or a delivered one (3), returns to
							// state 10 and clears the server flag.
							if (npcMissionComeInFromServer || nGetOrGiveMission == 3) {
								npcMissionComeInFromServer = false;
								setState((short) 10, true);
							} else if (gameWorld.NpcMissionComeInFromList) {
								setState((short) 18, true);
							} else {
								gameWorld.sendGetNpcMissionListMessage(choicedFunctionNPCId2);
							}
						}
					} else if (keyCode == -6) {
						if (questListFlag) {
							setState((short) 10, true);
						} else {
							if (nGetOrGiveMission == 2) {
								// add mission
								if (gameWorld.roleQuestList.questList.size() < gameWorld.roleQuestListMaxNum) {
									// A non-null acceptance condition goes to confirm view 2.
									// missionTempState records which view to return to.
									if (gameWorld.accpetCondition == null) { 
										gameWorld.sendGetMissionMessage(selectMissionId2);
									} else {
										missionTempState = 0;
										viewStateOfDialog = 2;
									}
								} else {
									gameWorld.alertManager.addMsg(VnNN.t("Nhiệm vụ đã đạt số lượng tối đa!"));
								}
							} else if (nGetOrGiveMission == 0) {
								// submit mission
								if (wenAndWu2[1] <= 1) {
									gameWorld.sendDeliverMissionMessage(choicedFunctionNPCId2, selectMissionId2, showEquipmentIntroIndex);
									setState((short) 10, true);
								} else {
									byte optionalRowNum1 = 0;
									for (int i = wenAndWu2[0]; i < renWuJiangLiInt2.length; i++) {
										if (renWuJiangLiInt2[i][5] == 1) {
											optionalRowNum1++;
										}
									}
									if (optionalRowNum1 >= 2) {
										gameWorld.alertManager.addMsg(VnNN.t("Hãy chọn vật phẩm thưởng"));
									} else {
										gameWorld.sendDeliverMissionMessage(choicedFunctionNPCId2, selectMissionId2, showEquipmentIntroIndex);
									}
								}
							}
						}
					}
				} else if (viewStateOfDialog == 1) {
					// While the intro is shown, up/down page through it and any other key closes
					// it.
					if (showIntro) {
						if (keyCode == -1) {
							if (pageOfDialog > 0) {
								pageOfDialog--;
							}
						} else if (keyCode == -2) {
							if (pageOfDialog < gameWorld.showEquipmentIntroIndexMax) {
								pageOfDialog++;
							}
						} else {
							showIntro = false;
						}
					} else if (keyCode == -1) {
						if ((nGetOrGiveMission == 3) || questListFlag) {
							if (focusOfDialog > 0) {
								focusOfDialog--;
							}
						} else {
							// Up first moves the reward selection back, then the fixed-row scroll,
							// and only then returns to the text view.
							if (gameWorld.wenAndWu[0] >= maxRowNumOfenWuJiangLi) {
								if (showEquipmentIntroIndex > 0) {
									showEquipmentIntroIndex--;
								} else {
									if (wenAndWuIndex > 0) {
										wenAndWuIndex--;
									} else {
										wenAndWuIndex = 0;
										viewStateOfDialog = 0;
									}
								}
							} else {
								if (showEquipmentIntroIndex > 0) {
									showEquipmentIntroIndex--;
								} else {
									wenAndWuIndex = 0;
									viewStateOfDialog = 0;
								}
							}
						}
					} else if (keyCode == -2) {
						if ((nGetOrGiveMission == 3) || questListFlag)  {
							if (focusOfDialog < gameWorld.renWuMessageOfNpc.length - 1) {
								focusOfDialog++;
							}
						} else {
							if (gameWorld.wenAndWu[0] >= maxRowNumOfenWuJiangLi) {
								if (gameWorld.wenAndWu[1] <= 0) {
									if (gameWorld.wenAndWu[0] > maxRowNumOfenWuJiangLi) {
										// Without selectable rows, the scroll stops at the last
										// fixed row.
										if (wenAndWuIndex < gameWorld.wenAndWu[0] - 1) {
											wenAndWuIndex++;
										}
									}
								} else {
									// With selectable rows, down first scrolls through all fixed
									// rows, then moves the selection. Moving it clears
									// missionWuPin.
									if (wenAndWuIndex < gameWorld.wenAndWu[0]) {
										wenAndWuIndex++;
									} else {
										if (showEquipmentIntroIndex < gameWorld.wenAndWu[1] - 1) {
											showEquipmentIntroIndex++;
										}
										missionWuPin = null;
									}
								}
							} else {
								if (showEquipmentIntroIndex < gameWorld.wenAndWu[1] - 1) {
									showEquipmentIntroIndex++;
								}
								missionWuPin = null;
							}
						}
					} else if (keyCode == 48) {		
						// A negative selectable-row count means no reward details.
						if (gameWorld.wenAndWu[1] < 0) {
							return;
						}	
						// While the scroll is still inside the fixed rows, key 0 has nothing
						// selected and is ignored.
						if (gameWorld.wenAndWu[0] >= maxRowNumOfenWuJiangLi
								&& showEquipmentIntroIndex + wenAndWuIndex < gameWorld.wenAndWu[0]) {
							return;
						}
						// Reward row index is the selection plus the count of fixed rows. With 3
						// fixed rows and selection 1, row 4 is read. This is computed before
						// showEquipmentIntroIndex is reset below, so the reads that follow use the
						// saved row.
						int questGoosIndex = showEquipmentIntroIndex + wenAndWu2[0]; 
						// Column 0 is 0 or more for goods and -1 for a skill. Any other negative
						// value does nothing. Column 5 marks an optional row, 6 bound, 7 level
						// limit, 2 icon, 4 color.
						if (renWuJiangLiInt2[questGoosIndex][0] >= 0) {
							detailSkillOrGoods = 1;
							// 任务物品
							final byte goodsType = showEquipmentIntroIndex;
							// The goods type sent is the selection index, not column 0 of the row.
							gameWorld.sendGoodsDetailMessage((byte) 6, goodsType, gameWorld.selectMissionId);
							pageOfDialog=0;
							showEquipmentIntroIndex = 0; // 为显示详细面板作准备
							gameWorld.questGoodsShowIntroType =(byte) renWuJiangLiInt2[questGoosIndex][0];
							//task reward name
							gameWorld.questGoodsShowIntroName = gameWorld.renWuJiangLiName[questGoosIndex];
							gameWorld.questGoodsShowIntroIconId =  renWuJiangLiInt2[questGoosIndex][2];
							gameWorld.questGoodsShowIntroColor = renWuJiangLiInt2[questGoosIndex][4];
							gameWorld.questGoodsShowlimitLevel = (short) renWuJiangLiInt2[questGoosIndex][7];
							gameWorld.questGoodsShowBind = renWuJiangLiInt2[questGoosIndex][6] == 1;
							} 
						else if (renWuJiangLiInt2[questGoosIndex][0] == -1){
							detailSkillOrGoods = 0;
							/* 技能  */
							final int sklType = renWuJiangLiInt2[questGoosIndex][3];
							final int skillId = renWuJiangLiInt2[questGoosIndex][1];
							gameWorld.sendBufDetailMessage((byte) sklType, skillId);
							gameWorld.selectSkillid = skillId;
							gameWorld.questGoodsShowIntroName = gameWorld.renWuJiangLiName[questGoosIndex];
							gameWorld.questGoodsShowIntroIconId = renWuJiangLiInt2[questGoosIndex][2];
							gameWorld.questGoodsShowIntroColor = 0;
						}
					} else if (keyCode == -7) {
						wenAndWuIndex = 0;
						if ((nGetOrGiveMission == 3) || questListFlag) {
							setState((short) 10, true);
						} else {
							if (gameWorld.NpcMissionComeInFromList) {
								setState((short) 18, true);
							} else {
								gameWorld.sendGetNpcMissionListMessage(choicedFunctionNPCId2);
							}
						}
					} else if (keyCode == -6) {
						if (!questListFlag) {
							if (nGetOrGiveMission == 2) {
								if (gameWorld.roleQuestList.questList.size() < gameWorld.roleQuestListMaxNum) {
									if (gameWorld.accpetCondition == null) {
										wenAndWuIndex = 0;
										gameWorld.sendGetMissionMessage(selectMissionId2);
									} else {
										missionTempState = 1;
										viewStateOfDialog = 2;
									}
								} else {
									gameWorld.alertManager.addMsg(VnNN.t("Nhiệm vụ đã đạt số lượng tối đa!"));
								}
							} else if (nGetOrGiveMission == 0) {
								// Submitting is refused while the cursor is still on the fixed
								// rows.
								if (gameWorld.wenAndWu[0] >= maxRowNumOfenWuJiangLi && gameWorld.wenAndWu[1] > 0
										&& showEquipmentIntroIndex + wenAndWuIndex < gameWorld.wenAndWu[0]) {
									gameWorld.alertManager.addMsg(VnNN.t("Hãy chọn vật phẩm thưởng."));
								} else{
									byte optionalRowNum1 = 0;
									for (int i = wenAndWu2[0]; i < renWuJiangLiInt2.length; i++) {
										if (renWuJiangLiInt2[i][5] == 1) {
											optionalRowNum1++;
										}
									}
									if (optionalRowNum1 >= 2) {
										// When two or more rows are optional, the chosen row must
										// itself be optional.
										if (renWuJiangLiInt2[showEquipmentIntroIndex + wenAndWu2[0]][5] == 1) {
											wenAndWuIndex = 0;
											gameWorld.sendDeliverMissionMessage(choicedFunctionNPCId2, selectMissionId2, showEquipmentIntroIndex);
										} else {
											gameWorld.alertManager.addMsg(VnNN.t("Hãy chọn vật phẩm thưởng"));
										}
									} else {
										wenAndWuIndex = 0;
										gameWorld.sendDeliverMissionMessage(choicedFunctionNPCId2, selectMissionId2, showEquipmentIntroIndex);
									}
								}
							}
						}
					}
				} else if (viewStateOfDialog == 2) {
					if (keyCode == -6) {
						gameWorld.sendGetMissionMessage(selectMissionId2);
						// Both confirm and cancel return to the view that opened the confirmation
						// (0 or 1).
						viewStateOfDialog = missionTempState;
					} else if (keyCode == -7) {
						viewStateOfDialog = missionTempState;
					}
				}
			}
		}
	}
