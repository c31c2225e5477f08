package com.evvevia;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
	private volatile int keyCode;

	public String chatContent;
	short PreState;

	public GUser gameworld_user;

	public GameWorld gameWorld;

	GameUI ui;

	public byte viewStateOfDialogL2;
	
	private GUser tmpUser;

	public short dialogId;

	public static byte focusOfDialog;

	public byte viewStateOfDialog;

	GameUI ui2;

	public byte focusOfList;

	public static byte showEquipmentIntroIndex;

	Pack userpack;

	public boolean isOutfit;


	/**
	 * type selects the bag: 0 outfit, 1 drug, 2 material, 3 quest, 4 misc. A slot acts only when
	 * id is below that bag's maximum and the slot holds an item. With showintro it requests the
	 * goods detail; otherwise it switches the dialog view.
	 */
	private void pressedFunctionPackKeyLAndKey0(byte type, int id, byte vos, byte vosl2,
			boolean showintro) {
		// This is set before any check and cleared only when an intro is requested for a
		// non-outfit bag. It stays true for empty slots and for view switches.
		isOutfit = true;

		if (type == 0) {
			if (id < userpack.maxOutfitNum && userpack.outFitBagBlock[id] != null) {
				if (showintro) {
					gameWorld.sendGoodsDetailMessage((byte) 0,
							(byte) 0, id);
					showEquipmentIntroIndex = 0;
				} else {
					viewStateOfDialog = vos;
				}
			}
		} else if (type == 1) {
			if (id < userpack.maxDrugNum
					&& userpack.drugBagBlock[id] != null) {
				if (showintro) {
					gameWorld.sendGoodsDetailMessage((byte) 0,
							(byte) 1, id);
					showEquipmentIntroIndex = 0;

					isOutfit = false;
				} else {
					viewStateOfDialog = vos;
				}
			}

		}

		else if (type == 2) {
			if (id < userpack.maxMaterialNum
					&& userpack.materialBagBlock[id] != null) {
				if (showintro) {
					gameWorld.sendGoodsDetailMessage((byte) 0, (byte) 2, id);
					showEquipmentIntroIndex = 0;

					isOutfit = false;
				} else {
					// Only the material bag switches to vosl2 rather than vos.
					viewStateOfDialog = vosl2;
				}
			}
		} else if (type == 3) {
			if (id < userpack.maxQuestNum
					&& userpack.questBagBlock[id] != null) {
				if (showintro) {
					gameWorld.sendGoodsDetailMessage((byte) 0,
							(byte) 3, id);
					showEquipmentIntroIndex = 0;

					isOutfit = false;
				} else {
					viewStateOfDialog = vos;
				}
			}
		} else if (type == 4) {
			if (id < userpack.maxMiscNum
					&& userpack.miscBagBlock[id] != null) {
				if (showintro) {
					gameWorld.sendGoodsDetailMessage((byte) 0, (byte) 4, id);
					showEquipmentIntroIndex = 0;

					isOutfit = false;
				} else {
					viewStateOfDialog = vos;
				}
			}
		}
	}

	private void pressedFunctionRoleBag(int type) {
		// Key -1 moves focus up and stops at 0. Every other key goes to the shared bag handler.
		if (keyCode == -1) {
			if (focusOfDialog != 0) {
				focusOfDialog--;
			}
		} else {
			pressedFunctionBag(type);
		}
	}

	private void pressedGangPlant() {
		// The UI sees the key first, so ui.focus is current when the plant index is read below.
		ui.keyEvent(keyCode);
		if (keyCode == -7) {
			setState(PreState, true);
		}
		if (keyCode == -6
				|| keyCode == -5) {
			byte index = (byte) getUI_GoodsBox(ui.focus).getIndex();
			gameWorld.send_GANG_PLANT(index);
			setState((short) 10, true);
		}

	}

	/**
	 * viewStateOfDialogL2 1 is quantity entry, and 2 is a notice that any confirm or back key
	 * closes. When dialogId is 3, leaving also resets the outer view.
	 */
	private void pressedMatetrial(byte type) {
		if (viewStateOfDialogL2 == 1) {
			if ((keyCode == -6 || keyCode == -5)) {
				if (chatContent != null && (!chatContent.equals(""))) {
					try {
						// Text that is not a number throws here and gets the same prompt as empty
						// input. Amounts above qiangHuaMatetrialMaxNum are refused before sending.
						int num = Integer.parseInt(chatContent);
						if (num > gameWorld.qiangHuaMatetrialMaxNum) {
							gameWorld.alertManager.addMsg(VnNN
									.t("Số l\u01b0\u1ee3ng nh\u1eadp quá l\u1edbn!"));
						} else {
							gameWorld.sendNpcFunctionMatialUpGradeMessage(
									type, (short) num);
						}
					} catch (Exception e) {
						gameWorld.alertManager.addMsg(VnNN
								.t("Nh\u1eadp s\u1ed1 l\u01b0\u1ee3ng"));
					}
				} else {
					gameWorld.alertManager.addMsg(VnNN
							.t("Nh\u1eadp s\u1ed1 l\u01b0\u1ee3ng"));
				}
			} else {
				if (keyCode == -7) {
					if (dialogId == 3) {
						viewStateOfDialog = 0;
					}
					viewStateOfDialogL2 = 0;
				} else {
					inputText.onKeyInput(keyCode);
				}
			}
		} else if (viewStateOfDialogL2 == 2) {
			if (keyCode == -5 || keyCode == -6
					|| keyCode == -7) {

				if (dialogId == 3) {
					viewStateOfDialog = 0;
				}
				viewStateOfDialogL2 = 0;
			}
		}
	}

	private Texter inputText;

	private String[] auctionBrowseFunctionList;
	private String[] auctionDetailFunctionList;
	private FormContr formcont;
	int auctionGoodsId;

	/**
	 * View states are 0 goods list, 1 list menu, 2 goods detail and 3 detail menu. Here
	 * focusOfDialog serves as the current page index.
	 */
	private void pressedOfDIALOG_AUCTION_BROWSE() {
		if (viewStateOfDialog == 0) {
			if (keyCode == -3) {
				if (focusOfDialog > 0) {
					focusOfDialog--;
					gameWorld.sendAuctionPageGoodsListMessage(focusOfDialog);
				}
			} else if (keyCode == -4) {
				// Pages run from 0 to pageOfAuctionGoodsList - 1. A request goes out only when the
				// page actually changes.
				if (focusOfDialog < (gameWorld.pageOfAuctionGoodsList - 1)) {
					focusOfDialog++;
					gameWorld.sendAuctionPageGoodsListMessage(focusOfDialog);
				}
			} else if (keyCode == 48) {
				short id = (short) getUI_List(ui.focus).GetCommand();
				if (id >= 0 && gameWorld.auctionRoleGoods != null) {
					initAuctionGoodDetailBin(id);
					viewStateOfDialog = 2;
					if (gameWorld.auctionRoleGoods[id].getType() == (byte) 0) {
						gameWorld
								.sendGetOutfitImageMessage(gameWorld.auctionRoleGoods[id]
										.getId());
					}
				}
			} else if (keyCode == -6
					|| keyCode == -5) {
				focusOfList = 0;
				viewStateOfDialog = 1;
			} else if (keyCode == -7) {
				focusOfList = 0;
				ui = null;
				backFromAuction();
			} else {
				// Other keys move the list first, then the price boxes show the newly focused
				// item. A sale price of 0 switches box 6 to show type 5.
				ui.keyEvent(keyCode);
				if ((gameWorld.sizeInCurrentPageOfAuction) > 0) {
					short id = (short) getUI_List(ui.focus).GetCommand();
					UI_MoneyBox box1 = getUI_MoneyBox(5);
					UI_MoneyBox box2 = getUI_MoneyBox(6);
					box1.showType = 0;
					box1.money = gameWorld.bidPriceOfAuctionRoleGoods[id];
					box2.showType = 0;
					box2.money = gameWorld.salePriceOfAuctionRoleGoods[id];
					if (box2.money == 0) {
						box2.showType = 5;
					}
					box2.isRefresh = true;
				}
				getUI_MoneyBox(7).money = gameworld_user.money;
			}
		} else if (viewStateOfDialog == 1) {
			if (keyCode == -3) {
				if (focusOfList > 0) {
					focusOfList--;
				} else {
					focusOfList = (byte) (auctionBrowseFunctionList.length - 1);
				}
			} else if (keyCode == -4) {
				if (focusOfList == (auctionBrowseFunctionList.length - 1)) {
					focusOfList = 0;
				} else {
					focusOfList++;
				}
			} else if (keyCode == 49
					|| keyCode == 50
					|| keyCode == 51
					|| keyCode == 52
					|| keyCode == 53
					|| keyCode == 54
					|| keyCode == 55
					|| keyCode == 48) {
				// a digit key picks a list entry and confirms it at once
				if (keyCode == 48) {
					// Key '0' selects entry 4, the same entry as key '5'. Keys '1' to '7' select
					// entries 0 to 6, so entry 7 has no digit.
					focusOfList = 4;
				} else {
					focusOfList = (byte) (keyCode - 49);
				}
				// Rewriting the key to -5 lets the separate if below, not an else-if, run the
				// chosen entry in the same call.
				keyCode = -5;
			}
			if (keyCode == -6
					|| keyCode == -5) {
				short id = (short) getUI_List(ui.focus).GetCommand();
				// With no valid id or no goods loaded, only search (3), refresh (4) and close (7)
				// still work, in the else branch below.
				if (id >= 0 && gameWorld.auctionRoleGoods != null) {
					if (focusOfList == 0) {


						if (gameWorld.auctionRoleGoods[id] != null) {
							initAuctionGoodDetailBin(id);
							viewStateOfDialog = 2;
							if (gameWorld.auctionRoleGoods[id].getType() == (byte) 0) {
								gameWorld
										.sendGetOutfitImageMessage(gameWorld.auctionRoleGoods[id]
												.getId());
							}
						}
					} else if (focusOfList == 1) {

						// On an empty page, bid falls back to the detail view instead of a
						// confirmation alert.
						if (gameWorld.sizeInCurrentPageOfAuction != 0) {
							int money = gameWorld.bidPriceOfAuctionRoleGoods[id];
							// This records which goods the confirmation alert refers to.
							auctionGoodsId = id;

							String str = VnNN.t("Bạn sẽ dùng ")
									+ Util.getMoney(money)
									+ VnNN.t("Cạnh tranh")
									+ gameWorld.auctionRoleGoods[id].getName()
									+ VnNN.t(", quyết định ra giá?");
							gameWorld.alertManager.addNomalAlert(str,
									230,
									1);
						} else {
							viewStateOfDialog = 2;
						}
					} else if (focusOfList == 2) {

						if (gameWorld.sizeInCurrentPageOfAuction != 0) {
							int money = gameWorld.salePriceOfAuctionRoleGoods[id];
							String msg = gameWorld.auctionRoleGoods[id]
									.getName()
									+ VnNN
											.t(" Một giá là ")
									+ Util.getMoney(money)
									+ VnNN
											.t(" Quyết định mua?");
							gameWorld.alertManager.addNomalAlert(msg,
									233,
									1);
							auctionGoodsId = id;
						} else {
							viewStateOfDialog = 2;
						}

					} else if (focusOfList == 3) {
						focusOfList = 0;
						formcont = null;
						formcont = new FormContr(VnNN
								.t("Tìm hàng"), this,
								9);
						GameCanvasController.getInstance().setCurrent(formcont);
					} else if (focusOfList == 4) {
						gameWorld.sendAuctionGoodsListMessage();
					} else if (focusOfList == 5) {
						if (dialogId == 44) {
							gameWorld.sendAuctionPageGoodsListMessage((byte) -1);
						} else if (dialogId == 45) {
							gameWorld.sendAuctionBidListMessage((byte) -1);

						} else if (dialogId == 46) {
							gameWorld.sendAuctionSaleListMessage((byte) -1);
						}
					} else if (focusOfList == 6) {
						if (dialogId == 44) {
							gameWorld.sendAuctionPageGoodsListMessage((byte) -2);
						} else if (dialogId == 45) {
							gameWorld.sendAuctionBidListMessage((byte) -2);
						} else if (dialogId == 46) {
							gameWorld.sendAuctionSaleListMessage((byte) -2);
						}
					} else if (focusOfList == 7) {
						focusOfList = 0;
						viewStateOfDialog = 0;
						ui2 = null;
					}
				} else {
					if (focusOfList == 3) {
						focusOfList = 0;
						formcont = null;
						formcont = new FormContr(VnNN
								.t("Tìm hàng"), this,
								9);

						GameCanvasController.getInstance().setCurrent(formcont);
					}
					if (focusOfList == 4) {
						gameWorld.sendAuctionGoodsListMessage();
					}
					if (focusOfList == 7) {
						focusOfList = 0;
						viewStateOfDialog = 0;
						ui2 = null;
					}
				}
			} else if (keyCode == -7) {
				focusOfList = 0;
				viewStateOfDialog = 0;
				ui2 = null;
			}
		} else if (viewStateOfDialog == 2) {
			// The detail keys run only when pressedIntroOfEquipOrSkill returns false.
			if (!pressedIntroOfEquipOrSkill()) {
				if (keyCode == -6
						|| keyCode == -5) {
					focusOfList = 0;
					viewStateOfDialog = 3;
				} else if (keyCode == -7) {
					ui2 = null;
					tmpUser = null;
					viewStateOfDialog = 0;
				} else if (keyCode == 48) {
					UI_GoodBox box = (UI_GoodBox) ui2
							.getUI((byte) 0);
					RoleGoods con = box.GoodItem;
					short id = (short) getUI_List(ui.focus).GetCommand();
					if (id >= 0) {
						// Type 5 requests the detail by auction id. The name, icon, color, level
						// limit and bind flag are copied from the shown box alongside.
						gameWorld.sendGoodsDetailMessage((byte) 5,
								con.getType(),
								gameWorld.auctionIdOfAuctionRoleGoods[id]);
						gameWorld.questGoodsShowIntroName = con.getWholeName();
						gameWorld.questGoodsShowIntroIconId = con.getIconId();
						gameWorld.questGoodsShowIntroColor = con
								.getColor();
						gameWorld.questGoodsShowlimitLevel = con
								.getLimitUseLevel();

						gameWorld.questGoodsShowBind = con.isBinded();
					}
				}
			}
		} else if (viewStateOfDialog == 3) {
			// The detail menu moves with keys -1 and -2, while the browse menu uses -3 and -4.
			// Both wrap at the ends.
			if (keyCode == -1) {
				if (focusOfList > 0) {
					focusOfList--;
				} else {
					focusOfList = (byte) (auctionDetailFunctionList.length - 1);
				}
			} else if (keyCode == -2) {
				if (focusOfList == (auctionDetailFunctionList.length - 1)) {
					focusOfList = 0;
				} else {
					focusOfList++;
				}
			} else if (keyCode == 49
					|| keyCode == 50
					|| keyCode == 48) {
				// a digit key picks a list entry and confirms it at once
				if (keyCode == 48) {
					focusOfList = 2;
				} else {
					focusOfList = (byte) (keyCode - 49);
				}
				// This works like the browse menu: '1' and '2' pick bid and buy, and '0' picks
				// entry 2, which returns to the detail view.
				keyCode = -5;
			}
			if (keyCode == -6
					|| keyCode == -5) {
				short id = (short) getUI_List(ui.focus).GetCommand();
				// Entry 2 (back) works on an empty list. Bid and buy need a listed item and a
				// valid id.
				if ((focusOfList == 2 || getUI_List(ui.focus).size() > 0)
						&& id >= 0) {
					if (focusOfList == 0) {
						if (gameWorld.sizeInCurrentPageOfAuction != 0) {
							int money = gameWorld.bidPriceOfAuctionRoleGoods[id];
							String str = VnNN.t("Bạn sẽ dùng ")
									+ Util.getMoney(money)
									+ VnNN.t("Cạnh tranh")
									+ gameWorld.auctionRoleGoods[id].getName()
									+ VnNN.t(", quyết định ra giá?");
							gameWorld.alertManager.addNomalAlert(str,
									230,
									1);
							auctionGoodsId = id;
						}
					} else if (focusOfList == 1) {

						if (gameWorld.sizeInCurrentPageOfAuction != 0) {
							int money = gameWorld.salePriceOfAuctionRoleGoods[id];
							String msg = gameWorld.auctionRoleGoods[id]
									.getName()
									+ VnNN
											.t(" Một giá là ")
									+ Util.getMoney(money)
									+ VnNN
											.t(" Quyết định mua?");
							gameWorld.alertManager.addNomalAlert(msg,
									233,
									1);
							auctionGoodsId = id;
						}
					} else if (focusOfList == 2) {
						viewStateOfDialog = 2;
					}
				}
			} else if (keyCode == -7) {
				viewStateOfDialog = 2;
			}

		}
	}

	private void pressedOfDIALOG_QUESTIONNAIRE_ACTIVITY() {
		if (viewStateOfDialog == 0) {
			if (keyCode == -6) {
				UI_ChoiceBox choice = getUI_ChoiceBox(0);
				if (choice.GetCommand() == null) {
					gameWorld.alertManager.addMsg(VnNN
							.t("Bạn chưa chọn đáp án, hãy chọn"));
				} else {
					String option = getUI_ChoiceBox(0).ChoiceTxt[getUI_ChoiceBox(
							0).Sub_Id];
					// Option texts carry a two-character prefix. The "other" option opens
					// free-text form 32 instead of sending an answer.
					if (option.substring(2)
							.equals(VnNN.t("Khác"))) {
						showFormContr(32, false, null, 0);
					} else {
						// each chosen option sets one bit, the first option in the highest bit
						byte option_final = 0;
						byte[] op_index = getUI_ChoiceBox(0).GetCommand();
						if (op_index != null)
							for (byte i = 0; i < op_index.length; i++) {
								// Example: options 0 and 2 give 0x80 | 0x20 = 0xA0, which reads
								// -96 as a byte. Entries of -1 mark no choice and are skipped.
								if (op_index[i] != -1)
									option_final |= (1 << (8 - 1 - op_index[i]));
							}
						gameWorld.sendQUESTIONNAIRE_ANSWER_MESSAGE((byte) 0,
								option_final,
								gameWorld.options[getUI_ChoiceBox(0)
										.GetCommand()[0]]);
					}
				}
			} else if (keyCode == -7) {
				setState((short) 10, true);
				gameWorld.releaseQuestionQuest();
			} else {
				ui.keyEvent(keyCode);
				if (ui.actionType == 0) {
					String option = getUI_ChoiceBox(0).ChoiceTxt[getUI_ChoiceBox(
							0).Sub_Id];
					if (option.substring(2)
							.equals(VnNN.t("Khác"))) {
						showFormContr(32, false, null, 0);
					} else {
						// each chosen option sets one bit, the first option in the highest bit
						byte option_final = 0;
						byte[] op_index = getUI_ChoiceBox(0).GetCommand();
						if (op_index != null)
							for (byte i = 0; i < op_index.length; i++) {
								if (op_index[i] != -1)
									option_final |= (1 << (8 - 1 - op_index[i]));

							}
						gameWorld.sendQUESTIONNAIRE_ANSWER_MESSAGE((byte) 0,
								option_final,
								gameWorld.options[getUI_ChoiceBox(0)
										.GetCommand()[0]]);
					}
				}
			}
			// The pending UI action is cleared after every key in view 0.
			if (ui != null) {
				ui.clearAction();
			}
		}
	}

	private void pressedOfDIALOG_QUESTIONNAIRE_LIST() {
		// The id is looked up from list 0's current entry on every key, including back.
		int id = gameWorld.questionnaireId[getUI_List(0).GetCommand()];
		if (viewStateOfDialog == 0) {
			ui.keyEvent(keyCode);
			if (keyCode == -5 || keyCode == -6) {
				gameWorld.sendQUESTIONNAIRE_ACTIVITY_MESSAGE(id);
			} else if (keyCode == -7) {
				setState((short) 11, true);
				gameWorld.questionnaireId = null;
			}
		} else if (viewStateOfDialog == 1) {
			if (keyCode == -5 || keyCode == -6) {
				viewStateOfDialog = 0;
				gameWorld.sendQUESTIONNAIRE_ACTIVITY_MESSAGE(id);
			} else if (keyCode == -7) {
				viewStateOfDialog = 0;
			}
		}
	}

}
