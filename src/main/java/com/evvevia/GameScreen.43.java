package com.evvevia;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder{
	public static byte showEquipmentIntroIndex = 0;
	public byte viewStateOfDialog = 0;
	UI_Menu menu;
	public static byte focusOfDialog = 0;
	TagString tagStr;
	boolean showIntro;
	private volatile int keyCode;

	private Texter inputText;
	private boolean isInnerIntro;
	GameUI ui;
	GameUI ui2;
	GameUI ui3;
	short PreState;
	public String chatContent;
	public int skillDetailColor;
	short GamblingNum;
	public GameWorld gameWorld;
	
	private int honourState;
	byte OverTime;
	String[] choiceAnswer;
	public void pressedGangstaticonBattleResult()
	{
		if (viewStateOfDialog == 0) {
			if (menu != null) 
			{
				menu.keyEvent(keyCode);
				byte cmd = menu.getCommand();
				if(cmd!=-1)
				{
					if(cmd==-2)
					{
						menu.release();
						menu=null;
					}else{
						switch (cmd) {
						case 0:
							// Commands 0 and 1 ask for our side's or the enemy side's detail,
							// always starting at page 1 with one screen of lines per page.
							gameWorld.send_GANG_STATION_BATTLE_RESULT_DETAIL((byte)0, Defaults.linesOfScreen, ( short )1);
							break;
						case 1:
							gameWorld.send_GANG_STATION_BATTLE_RESULT_DETAIL((byte)1, Defaults.linesOfScreen, ( short )1);
							break;
						}
					}
				}
				// The command is cleared after handling so the same selection is not acted on
				// again on the next key.
				if(menu!=null)
				{
					menu.clearCommand();
				}
			}else{
				
				if (keyCode == -6) {
					menu = new UI_Menu(new String[] { VnNN.t("Chi tiết phe ta"), VnNN.t("Chi tiết phe địch") });
				} else if (keyCode == -7) {
					setState((short)10, true);
				} else {
					if (ui3 != null) {
						ui3.keyEvent(keyCode);
					}
				}
			}
		} else if (viewStateOfDialog == 1)
		{
			if(keyCode == -7)
			{
				if(ui2!=null)
				{
					ui2.release();
					ui2=null;
				}
				viewStateOfDialog = 0;
				gameWorld.releaseGangStationBattleResultData();
			}else if (ui2 != null) {
				if(keyCode == -3)
				{
					  // Only a local copy is changed; the shown page number moves only when the
					  // server's reply updates it, so pressing again before the reply asks for the
					  // same page.
					  short page_num=gameWorld.pageNo_gangStationBattleResultDetail;
					  if(page_num>1)
					  { 
						  gameWorld.send_GANG_STATION_BATTLE_RESULT_DETAIL(gameWorld.campType, Defaults.linesOfScreen, (short) (--page_num));
					  }
				}else if(keyCode == -4)
				{
					int page_num=gameWorld.pageNo_gangStationBattleResultDetail;
					// Paging stays within 1..pageCount; for example, on page 3 of 3 the right key
					// sends nothing.
					if(page_num<gameWorld.pageCount_gangStationBattleResultDetail)
					{ 
						gameWorld.send_GANG_STATION_BATTLE_RESULT_DETAIL(gameWorld.campType, Defaults.linesOfScreen, (short) (++page_num));
					}
				}
				else{
					ui2.keyEvent(keyCode);
				
				}
			}
		}
	}
	
	
	/**
	 * Returns true whenever the intro is open, and false otherwise.
	 */
	public boolean pressedIntroOfEquipOrSkill() {
		if (showIntro) {
			if (keyCode == -1) {
				// The index is clamped to 0..showEquipmentIntroIndexMax.
				showEquipmentIntroIndex = (showEquipmentIntroIndex > 0) ? (byte) (showEquipmentIntroIndex - 1) : showEquipmentIntroIndex;
			} else if (keyCode == -2) {
				showEquipmentIntroIndex = (showEquipmentIntroIndex < gameWorld.showEquipmentIntroIndexMax) ? (byte) (showEquipmentIntroIndex + 1)
						: showEquipmentIntroIndex;
			} else if (keyCode == -7 || keyCode == -6 || keyCode == -5) {
				// Closing a sub-item's intro asks for the parent item's detail again instead of
				// closing the whole intro.
				if (isInnerIntro) {
					isInnerIntro = false;
					byte goodsCurrentType = gameWorld.questGoodsShowIntroGoodsType;
					int goodsCurrentIndex = gameWorld.questGoodsShowIntroGoodsID;
					gameWorld.sendGoodsDetailMessage((byte) 4, goodsCurrentType, goodsCurrentIndex);
				} else {
					showEquipmentIntroIndex = 0;
					skillDetailColor = -1;
					showIntro = false;
				}
			} else if (keyCode == 48) {
				// A sub-item intro opens only when the current index is below the number of
				// sub-items.
				if (gameWorld.questGoodsShowIntroSubGoodsSize > showEquipmentIntroIndex) {
					isInnerIntro = true;
					byte goodsType = gameWorld.questGoodsShowIntroSubGoodsTypes[showEquipmentIntroIndex];
					int goodsIndex = gameWorld.questGoodsShowIntroSubGoodsIDs[showEquipmentIntroIndex];
					gameWorld.sendGoodsDetailMessage((byte) 4, goodsType, goodsIndex);
				}
			}
			return true;
		}
		return showIntro;
	}
	
	public void pressedOfDialogActivity() {
		if (ui != null) {
			if (viewStateOfDialog == 1) {
				// While the amount input is open, every key also goes to the text input.
				inputText.onKeyInput(keyCode);
			}
			if (OverTime == 2) {
				if (keyCode == -7) {
					gameWorld.right = 1;
					setState((short) 43, true);
				}
			} else {
				UI_ChoiceBox m = this.getUI_ChoiceBox(0);
				if (gameWorld.right == 1) {
					ui.keyEvent(keyCode);
					// Throws NumberFormatException if this field is not a number; a value of 3
					// means an amount must be entered before answering.
					byte xt = Byte.parseByte(gameWorld.Activity_Container[gameWorld.payGoodsMenu.MenuLv1Indes][gameWorld.payGoodsMenu.MenuLv2Indes][1]);
					if (keyCode == -5) {
						byte products[] = m.GetCommand();
						if (m.ChoiceType == 0) {
							if (products != null && xt == 3) {
								viewStateOfDialog = 1;
								// Input length is capped at the digit count of GamblingNum, for
								// example 3 digits for 500. That still allows 999, hence the check
								// on submit.
								setInput(String.valueOf(GamblingNum).length(), true);
							}
						} else {
							for (int i = 0; i < products.length; i++) {
								if (products[i] >= 0)
									choiceAnswer[i] = m.ChoiceTxt[products[i]];
								else
									choiceAnswer[i] = "";
							}
						}
					} else if (keyCode == -6) {
						// With xt 3 and no amount entered yet, submit opens the input instead of
						// sending.
						if (!(xt == 3 && viewStateOfDialog != 1)) {
							byte products[] = m.GetCommand();
							byte i = 0;
							for (i = 0; i < products.length; i++) {
								if (products[i] >= 0) {
									choiceAnswer[i] = m.ChoiceId[products[i]];
								} else {
									choiceAnswer[i] = "";
								}
							}
							String activityAnswer = "";
							for (i = 0; i < choiceAnswer.length; i++) {
								activityAnswer += choiceAnswer[i];
							}
							// This must run before viewStateOfDialog is reset below, or the amount
							// would be dropped.
							if (viewStateOfDialog == 1) {
								activityAnswer += "," + chatContent;
							} 
							if (viewStateOfDialog == 1) {
								if (Integer.parseInt(chatContent) > GamblingNum) {
									gameWorld.alertManager.addMsg(VnNN.t("Số cược vượt giới hạn, nhập lại!"));
									chatContent = "";
									inputText.clearText();
									// Returning early skips clearAction, so the dialog stays open
									// for a new amount.
									return;
								} else {
									inputText.enable = false;
									chatContent = "";
									inputText.clearText();
									viewStateOfDialog = 0;
								}
							} 
							m.clearAction();
						} else {
							viewStateOfDialog = 1;
							setInput(String.valueOf(GamblingNum).length(), true);
						}
					}else if(keyCode == -7){
						if(viewStateOfDialog == 1)
						{
							viewStateOfDialog = 0;
							inputText.enable = false;
							chatContent = "";
						}else{
							setState((short)43, true);
						}
					}
				} else {
					if (gameWorld.again == 0) {
						if (keyCode == -6 || keyCode == -7 || keyCode == -5) {
							gameWorld.right = 1;
							setState((short) 43, true);
						}
					} else if (gameWorld.again == 1) {
						if (keyCode == -6) {
							gameWorld.right = 1;
							m.clearAction();
						} else if (keyCode == -7) {
							setState((short) 43, true);
						}
					} else if (gameWorld.again == 2) {
						if (keyCode == -7) {
							gameWorld.right = 1;
						}
					}
				}
			}
		}
	}
	
	public void pressedOfDialogActivity_Calendar() {
		byte id_1 = ui.focus;
		// Read before ui.keyEvent, so the later states act on the entry that was selected when
		// they were entered.
		byte id_2 = (byte) this.getUI_PageLable(ui.focus).getUI_List(0).GetCommand();
		if (viewStateOfDialog == 0) {
			ui.keyEvent(keyCode);
			byte preId_2, preId_1 = ui.focus;
			// Read after ui.keyEvent, so this key's focus change is included.
			preId_2 = (byte) this.getUI_PageLable(ui.focus).getUI_List(0).GetCommand();
			switch (keyCode) {
			case -7:
				if (gameWorld.activityType == 0) {
					setState((short) 10, true);
				} else {
					back2GameOrMenu();
					gameWorld.activityIdList = null;
					gameWorld.activityDes = null;
					gameWorld.activityState = null;
					gameWorld.ActivityDetail = null;
				}
				break;
			case -6:
			case -5:
				if (!this.getUI_PageLable(ui.focus).selfFocus) {
					if (gameWorld.activityType == 0) {
						if (gameWorld.activityOpen[preId_1][preId_2] == 0) {
							menu = new UI_Menu(new String[] { VnNN.t("Mở"), VnNN.t("Chi tiết hoạt động") });
						} else {
							menu = new UI_Menu(new String[] { VnNN.t("Chi tiết hoạt động") });
						}
						viewStateOfDialog = 2;
					} else {
						gameWorld.sendACTIVITY_CALENDAR_INFO_MESSAGE(gameWorld.activityIdList[preId_1][preId_2]);
					}
				}
				break;
			case -4:
			case -3:
			case -2:
			case -1:
				if (!this.getUI_PageLable(ui.focus).selfFocus) {
					gameWorld.alertManager.clearTopScroll();
				} else {
					byte id = ui.focus;
					if (keyCode == -3) {
						// A page's list is asked for only once, while its entry is still null.
						if (id >= 0 && gameWorld.activityIdList[id] == null) {
							gameWorld.SendACTIVITY_CALENDAR_LIST_MESSAGE(gameWorld.activityType, id);
						}
					} else if (keyCode == -4) {
						if (id < 7 && gameWorld.activityIdList[id] == null) {
							gameWorld.SendACTIVITY_CALENDAR_LIST_MESSAGE(gameWorld.activityType, id);
						}
					}
				}
				break;
			}
			if (ui != null) {
				ui.clearAction();
			}
		} else if (viewStateOfDialog == 1) {
			switch (keyCode) {
			case -7:
				tagStr = null;
				gameWorld.clearActivityNavigate();
				if (gameWorld.activityType == 0) {
					if (gameWorld.activityOpen[id_1][id_2] == 0) {
						menu = new UI_Menu(new String[] { VnNN.t("Mở"), VnNN.t("Chi tiết hoạt động") });
					} else {
						menu = new UI_Menu(new String[] { VnNN.t("Chi tiết hoạt động") });
					}
					viewStateOfDialog = 2;
				} else {
					viewStateOfDialog = 0;
				}
				break;
			case -5:
			case -6:
				if (gameWorld.navigateNpcId == null) {
					gameWorld.alertManager.addMsg(VnNN.t("Hoạt động chưa mở hoặc không cần dẫn đường"));
				} else {
					menu = new UI_Menu(gameWorld.navigateNpcName);
					viewStateOfDialog = 3;
				}
				break;
			case -4:
			case -2:
				// Scrolling stops when the last line reaches the bottom; with 20 lines and 8 per
				// screen the start index stops at 12.
				if (tagStr.tagStartIndex + Defaults.linesOfScreen < tagStr.getTotalLine()) {
					tagStr.tagStartIndex++;
				}
				break;
			case -3:
			case -1:
				if (tagStr.tagStartIndex > 0) {
					tagStr.tagStartIndex--;
				}
				break;
			}
		} else if (viewStateOfDialog == 2) {
			menu.keyEvent(keyCode);
			byte cmd = menu.getCommand();
			byte state = gameWorld.activityState[id_1][id_2];
			// Command 0 means "Open" only when the activity is not open; otherwise the menu has
			// just the details entry at index 0.
			switch (cmd) {
			case 0:
				if (gameWorld.activityType == 0) {
					if (gameWorld.activityOpen[id_1][id_2] == 0) {
						gameWorld.send_GANG_STATION_ACTIVITY_START_MESSAGE(gameWorld.activityIdList[id_1][id_2]);
						viewStateOfDialog = 0;
						menu = null;
					} else {
						gameWorld.sendACTIVITY_CALENDAR_INFO_MESSAGE(gameWorld.activityIdList[id_1][id_2]);
						menu = null;
						viewStateOfDialog = 0;
					}
				} else {
					switch (state) {
					case 0:
						gameWorld.alertManager.addMsg(VnNN.t("Hoạt động chưa mở"));
						break;
					case 1:
					case 2:
						gameWorld.activityId = gameWorld.activityIdList[id_1][id_2];
						gameWorld.sendACTIVITY_JOIN_MESSAGE();
						menu = null;
						viewStateOfDialog = 0;
						break;
					case 3:
						gameWorld.alertManager.addMsg(VnNN.t("Bạn đã tham gia hoạt động này"));
						break;
					}
				}
				break;
			case 1:
				gameWorld.sendACTIVITY_CALENDAR_INFO_MESSAGE(gameWorld.activityIdList[id_1][id_2]);
				menu = null;
				viewStateOfDialog = 0;
				break;
			case -2:
				menu = null;
				viewStateOfDialog = 0;
				break;
			}
			if (menu != null) {
				menu.clearCommand();
			}
		} else if (viewStateOfDialog == 3) {
			menu.keyEvent(keyCode);
			byte cmd = menu.getCommand();
			if (cmd == -2) {
				viewStateOfDialog = 1;
				menu = null;
			} else if (cmd >= 0) {
				// Kept so state 4 can index the NPC and scene arrays with it.
				focusOfDialog = cmd;
				viewStateOfDialog = 4;
				menu = new UI_Menu(new String[] { VnNN.t("Dẫn đường"), VnNN.t("Truyền tống") });
			}
			if (menu != null) {
				menu.clearCommand();
			}
		} else if (viewStateOfDialog == 4) {
			menu.keyEvent(keyCode);
			byte cmd = menu.getCommand();
			int npcId = gameWorld.navigateNpcId[focusOfDialog];
			short sceneId = gameWorld.navigateSceneId[focusOfDialog];
			// Cancel rebuilds the NPC list menu instead of going back to the detail text.
			if (cmd == -2) {
				menu = new UI_Menu(gameWorld.navigateNpcName);
				viewStateOfDialog = 3;
			} else if (cmd == 0) {
				gameWorld.sendNpcLeadMessage((byte) 6, -1, npcId, sceneId, ( byte )-1);
			} else if (cmd == 1) {
				gameWorld.sendNpcLeadMessage((byte) 7, -1, npcId, sceneId, ( byte )-1);
			}
			if (menu != null) {
				menu.clearCommand();
			}
		}
	}
	
	void pressedOfDialogBattleFieldInfo() {
		if (keyCode == -7 || keyCode == -5) {
			setState(PreState, true);
		} else {
			ui.keyEvent(keyCode);
		}
	}
	
	void pressedOfDialog_NPC_FUNCTION_HONOUR() {
		// Any other honourState value ignores the key.
		if (honourState == 0) {
			do_HONOUR_STATE_NPC_DIALOG();
		} else if (honourState == 1) {
			do_HONOUR_STATE_CHANGE_EXP();
		}
	}
	void pressedOfDialogRingQuestDetial(){
		if (keyCode == -6 || keyCode == -7 || keyCode == -5) {
			// The detail is dropped before leaving so it is not shown again on return.
			gameWorld.questChainDetail=null;
			setState((short)18,true);
		} else {
			if(gameWorld.questChainDetail!=null)
			{
				gameWorld.questChainDetail.keyEvent(keyCode);
			}
		}
	}

}
