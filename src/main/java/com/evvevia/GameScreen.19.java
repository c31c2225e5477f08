package com.evvevia;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText,
		SoftKeyBoardHolder {
	private volatile int keyCode;
	private FormContr formcont;
	private GUser tmpUser;
	public GameWorld gameWorld;
	public byte focusOfList, viewStateOfDialog;
	/**
	 * Records which list opened the detail view (1 = goods list, 2 = own sales). State 5 returns
	 * to it on back, and adds 5 to it to pick menu 6 or 7.
	 */
	private byte focusOfDialogL4;
	private String[] auctionBuyFunctionList;
	private String[] auctionSaleFunctionList;
	private String[] auctionDetailFunctionList;
	private String[] auctionMyGoodsChoice;
	private String[] auctionMyBidList;
	private String[] auctionMySaleList;
	private String[] auctionDetailSaleFunction;
	
	GameUI ui;
	GameUI ui2;
	
	/**
	 * Zero-based page index of the paged auction list. It is static, so it keeps its value across
	 * instances.
	 */
	public static byte focusOfDialog;
	
	/**
	 * 确认出价或一口价购买时选中的商品索引
	 */
	int auctionGoodsId;

	/**
	 * Key handler for the auction browse dialog, driven by viewStateOfDialog. State 0 is the top
	 * menu, 1 the paged goods list, 2 the player's own sales, 4 the menu for an own sale, 5 a
	 * goods detail, 6 and 7 the detail menus, and 10 the withdraw confirmation. States 3 and 11
	 * share the last branch. Keys -5 and -6 both confirm, and -7 backs out.
	 */
	private void onPressedOfDIALOG_AUCTION_BUY() {
		if (viewStateOfDialog == 0) {
			if (keyCode == -3) {
				if (focusOfList > 0) {
					focusOfList--;
				} else {
					// Left and right wrap around the option list. Going left from 0 lands on the
					// last entry, so the choice array must not be empty.
					focusOfList = (byte) (auctionMyGoodsChoice.length - 1);
				}
			} else if (keyCode == -4) {
				if (focusOfList == auctionMyGoodsChoice.length - 1) {
					focusOfList = 0;
				} else {
					focusOfList++;
				}
			} else if ((keyCode == KEY_NUM1) || (keyCode == KEY_NUM2)
					|| (keyCode == KEY_NUM0)) {
				// Key 0 always selects the last option, which here is index 2 and leaves the
				// auction.
				if (keyCode == KEY_NUM0) {
					focusOfList = 2;
				} else {
					// KEY_NUM1..KEY_NUM9 are consecutive codes, so key 1 gives index 0 and key 2
					// gives index 1.
					focusOfList = (byte) (keyCode - GameCanvas.KEY_NUM1);
				}
				// Rewriting keyCode to confirm makes the branch below run in the same call, so a
				// digit key both selects and activates.
				keyCode = -5;
			}
			if (keyCode != -6 && keyCode != -5) {
				if (keyCode == -7) {
					backFromAuction();
				}
			} else if (focusOfList == 0) {
				gameWorld.sendAuctionSaleListMessage((byte) 0);
			} else if (focusOfList == 1) {
				gameWorld.sendAuctionBidListMessage((byte) 0);
			} else if (focusOfList == 2) {
				backFromAuction();
			}
		} else if (viewStateOfDialog == 1) {
			if (keyCode != -5 && keyCode != -6) {
				if (keyCode == -7) {
					focusOfList = 0;
					viewStateOfDialog = 0;
				} else if (keyCode == -3) {
					// Paging stops at page 0 and at pageOfAuctionGoodsList - 1. Each step requests
					// the new page from the server.
					if (focusOfDialog > 0) {
						focusOfDialog -= 1;
						gameWorld.sendAuctionSaleListMessage((byte) (focusOfDialog));
					}
				} else if (keyCode == -4) {
					if (focusOfDialog < gameWorld.pageOfAuctionGoodsList - 1) {
						focusOfDialog += 1;
						gameWorld.sendAuctionSaleListMessage((byte) (focusOfDialog));
					}
				} else if (keyCode == KEY_NUM0) {
					short goodsIndex = getUI_List(ui.focus).GetCommand();
					if (goodsIndex >= 0 && gameWorld.auctionRoleGoods != null) {
						initAuctionGoodDetailBin(goodsIndex);
						viewStateOfDialog = 5;
						focusOfDialogL4 = 1;
						if (gameWorld.auctionRoleGoods[goodsIndex].getType() == 0) {
							gameWorld
									.sendGetOutfitImageMessage(gameWorld.auctionRoleGoods[goodsIndex]
											.getId());
						}
					}
				} else {
					ui.keyEvent(keyCode);
					short index = getUI_List(0).GetCommand();
					// After the list moves its focus, the buyer name and bid boxes follow the
					// focused row. They are updated only when the page holds goods and a row is
					// selected.
					if (gameWorld.sizeInCurrentPageOfAuction > 0 && index >= 0) {
						getUI_FunctionItem(4).showText = gameWorld.nameOfAuctionBuyer[(index)];
						getUI_MoneyBox(5).money = gameWorld.bidPriceOfAuctionRoleGoods[(index)];
					}
				}
			} else {
				// Confirming on the goods list opens the shared operations menu, which is state
				// 11.
				focusOfList = 0;
				viewStateOfDialog = 11;
			}
		} else if (viewStateOfDialog == 2) {
			if (keyCode != -5 && keyCode != -6) {
				if (keyCode == -7) {
					focusOfList = 0;
					viewStateOfDialog = 0;
				} else if (keyCode == -3) {
					if (focusOfDialog > 0) {
						focusOfDialog -= 1;
						gameWorld.sendAuctionSaleListMessage((byte) (focusOfDialog));
					}
				} else if (keyCode == -4) {
					if (focusOfDialog < gameWorld.pageOfAuctionGoodsList - 1) {
						focusOfDialog += 1;
						gameWorld.sendAuctionSaleListMessage((byte) (focusOfDialog));
					}
				} else if (keyCode == KEY_NUM0) {
					short index = getUI_List(ui.focus).GetCommand();
					if (index >= 0 && gameWorld.auctionRoleGoods != null) {
						initAuctionGoodDetailBin(index);
						viewStateOfDialog = 5;
						focusOfDialogL4 = 2;
						if (gameWorld.auctionRoleGoods[index].getType() == 0) {
							gameWorld
									.sendGetOutfitImageMessage(gameWorld.auctionRoleGoods[index]
											.getId());
						}
					}
				} else {
					ui.keyEvent(keyCode);
					short index = getUI_List(0).GetCommand();
					if (gameWorld.sizeInCurrentPageOfAuction > 0 && index >= 0) {
						getUI_FunctionItem(4).showText = gameWorld.nameOfAuctionBuyer[(index)];
						getUI_MoneyBox(5).money = gameWorld.bidPriceOfAuctionRoleGoods[(index)];
					}
				}
			} else if (getUI_List(ui.focus).Container.size() != 0) {
				//如果没有商品，为了解决空指针，不能跳转
				focusOfList = 0;
				// Confirming on the own-sales list opens the own-sale menu, which is state 4.
				viewStateOfDialog = 4;
			}
		} else if (viewStateOfDialog != 3 && viewStateOfDialog != 11) {
			if (viewStateOfDialog == 4) {
				if (keyCode == -3) {
					if (focusOfList > 0) {
						focusOfList--;
					} else {
						focusOfList = (byte) (auctionMySaleList.length - 1);
					}
				} else if (keyCode == -4) {
					if (focusOfList == auctionMySaleList.length - 1) {
						focusOfList = 0;
					} else {
						focusOfList++;
					}
				} else if (keyCode == KEY_NUM1 || keyCode == KEY_NUM2
						|| keyCode == KEY_NUM3 || keyCode == KEY_NUM4
						|| keyCode == KEY_NUM0) {
					if (keyCode == KEY_NUM0) {
						focusOfList = 2;
					} else {
						focusOfList = (byte) (keyCode - GameCanvas.KEY_NUM1);
					}
					keyCode = -5;
				}
				if (keyCode != -6 && keyCode != -5) {
					if (keyCode == -7) {
						viewStateOfDialog = 2;
						focusOfList = 0;
					}
				} else {
					short index = getUI_List(ui.focus).GetCommand();
					if (index >= 0) {
						if (focusOfList == 0) {
							viewStateOfDialog = 10;
						} else if (focusOfList == 1) {
							initAuctionGoodDetailBin(index);
							viewStateOfDialog = 5;
							focusOfDialogL4 = 2;
							if (gameWorld.auctionRoleGoods[index].getType() == 0) {
								gameWorld
										.sendGetOutfitImageMessage(gameWorld.auctionRoleGoods[index]
												.getId());// 如果是装备要通知服务器，该装备外观
							}
						} else if (focusOfList == 2) {
							gameWorld.sendAuctionSaleListMessage((byte) -1);
						} else if (focusOfList == 3) {
							gameWorld.sendAuctionSaleListMessage((byte) -2);
						} else if (focusOfList == 4) {
							focusOfList = 0;
							viewStateOfDialog = 2;
						}
					}
				}
			} else if (viewStateOfDialog == 5) {
				// An open equipment or skill intro takes the key first, and the detail view then
				// ignores it.
				if (pressedIntroOfEquipOrSkill())
					return;

				if (keyCode != -6 && keyCode != -5) {
					if (keyCode == -7) {
						tmpUser = null;
						// Back returns to the list that opened this detail (1 or 2).
						viewStateOfDialog = focusOfDialogL4;
					} else if (keyCode == KEY_NUM0) {
						RoleGoods goods = ((UI_GoodBox) ui2.getUI((byte) 0)).GoodItem;
						short index = getUI_List(ui.focus).GetCommand();
						if (index >= 0) {
							// The name, icon, colour, level limit and bind flag are copied from
							// the shown goods so the intro can be drawn from them.
							gameWorld.sendGoodsDetailMessage((byte) 5,
									goods.getType(),
									gameWorld.auctionIdOfAuctionRoleGoods[index]);
							gameWorld.questGoodsShowIntroName = goods.getWholeName();
							gameWorld.questGoodsShowIntroIconId = goods.getIconId();
							gameWorld.questGoodsShowIntroColor = goods.getColor();
							gameWorld.questGoodsShowlimitLevel = goods
									.getLimitUseLevel();
							gameWorld.questGoodsShowBind = goods.isBinded();
						}
					}
				} else {
					focusOfList = 0;
					// Confirming maps the source list to its menu. Source 1 (goods list) opens 6,
					// the bid/buy menu. Source 2 (own sales) opens 7, the withdraw menu.
					viewStateOfDialog = (byte) (focusOfDialogL4 + 5);
				}
			} else if (viewStateOfDialog == 6) {
				if (keyCode == -3) {
					if (focusOfList > 0) {
						focusOfList -= 1;
					} else {
						focusOfList = (byte) (auctionDetailFunctionList.length - 1);
					}
				} else if (keyCode == -4) {
					if (focusOfList == auctionDetailFunctionList.length - 1) {
						focusOfList = 0;
					} else {
						focusOfList += 1;
					}
				} else if (keyCode == KEY_NUM1 || keyCode == KEY_NUM2
						|| keyCode == KEY_NUM0) {
					if (keyCode == KEY_NUM0) {
						focusOfList = 2;
					} else {
						focusOfList = (byte) (keyCode - GameCanvas.KEY_NUM1);
					}
					keyCode = -5;
				}
				if (keyCode != -6 && keyCode != -5) {
					if (keyCode == -7) {
						viewStateOfDialog = 5;
					}
				} else {
					short i = getUI_List(ui.focus).GetCommand();
					if (i >= 0) {
						if (focusOfList == 0) {
							// This guard skips the prompt when the current page is empty.
							if (gameWorld.sizeInCurrentPageOfAuction != 0) {
								int my_bid = gameWorld.bidPriceOfAuctionRoleGoods[i];
								String msg=VnNN.t("B\u1ea1n s\u1ebd d\u00f9ng ")
										+ Util.getMoney(my_bid)
										+ VnNN.t("C\u1ea1nh tranh")
										+ gameWorld.auctionRoleGoods[i].getName()
										+ VnNN.t(", quy\u1ebft \u0111\u1ecbnh ra gi\u00e1?");
								
								gameWorld.alertManager.addNomalAlert(msg,
										230, 1);
								// This keeps the row index for when the player answers the
								// confirmation alert.
								auctionGoodsId = i;
							}
						} else if (focusOfList == 1) {
							if (gameWorld.sizeInCurrentPageOfAuction != 0) {
								int price = gameWorld.salePriceOfAuctionRoleGoods[i];
								String msg=gameWorld.auctionRoleGoods[i].getName()
										+ VnNN.t(" M\u1ed9t gi\u00e1 l\u00e0 ")
										+ Util.getMoney(price)
										+ VnNN.t(" Quy\u1ebft \u0111\u1ecbnh mua?");
								
								gameWorld.alertManager.addNomalAlert(msg,
										233, 1);
								auctionGoodsId = i;
							}
						} else if (focusOfList == 2) {
							viewStateOfDialog = 5;
							focusOfList = 0;
						}
					}
				}
			} else if (viewStateOfDialog == 7) {
				if (keyCode == -3) {
					if (focusOfList > 0) {
						focusOfList -= 1;
					} else {
						focusOfList = (byte) (auctionDetailSaleFunction.length - 1);
					}
				} else if (keyCode == -4) {
					if (focusOfList == auctionDetailSaleFunction.length - 1) {
						focusOfList = 0;
					} else {
						focusOfList += 1;
					}
				} else if (keyCode == KEY_NUM1 || keyCode == KEY_NUM0) {
					if (keyCode == KEY_NUM0) {
						focusOfList = 1;
					} else {
						focusOfList = (byte) (keyCode - GameCanvas.KEY_NUM1);
					}
					keyCode = -5;
				}
				if (keyCode != -6 && keyCode != -5) {
					if (keyCode == -7) {
						viewStateOfDialog = 5;
					}
				} else {
					short i = getUI_List(ui.focus).GetCommand();
					if (i >= 0) {
						if (focusOfList == 0) {
							// The page index goes back to the first page when a sale is withdrawn.
							focusOfDialog = 0;
							gameWorld.sendAuctionUnSaleMessage(gameWorld.auctionIdOfAuctionRoleGoods[i]);
						} else if (focusOfList == 1) {
							viewStateOfDialog = 5;
							focusOfList = 0;
						}
					}
				}
			} else if (viewStateOfDialog == 10) {
				if (keyCode != -5 && keyCode != -6) {
					if (keyCode == -7) {
						viewStateOfDialog = 4;
					}
				} else {
					short i = getUI_List(ui.focus).GetCommand();
					if(i >= 0){
						focusOfDialog = 0;
						gameWorld.sendAuctionUnSaleMessage(gameWorld.auctionIdOfAuctionRoleGoods[i]);
						viewStateOfDialog = 4;
					}
				}
			}
		} else {
			// States 3 and 11 share this six-option menu. Key 0 maps to option 3, and back returns
			// to the goods list (state 1).
			if (keyCode == -3) {
				if (focusOfList > 0) {
					focusOfList--;
				} else {
					focusOfList = (byte) (auctionMyBidList.length - 1);
				}
			} else if (keyCode == -4) {
				if (focusOfList == auctionMyBidList.length - 1) {
					focusOfList = 0;
				} else {
					focusOfList++;
				}
			} else if (keyCode == KEY_NUM1 || keyCode == KEY_NUM2
					|| keyCode == KEY_NUM3 || keyCode == KEY_NUM4
					|| keyCode == KEY_NUM5 || keyCode == KEY_NUM0) {
				if (keyCode == KEY_NUM0) {
					focusOfList = 3;
				} else {
					focusOfList = (byte) (keyCode - GameCanvas.KEY_NUM1);
				}
				keyCode = -5;
			}
			if (keyCode != -6 && keyCode != -5) {
				if (keyCode == -7) {
					viewStateOfDialog = 1;
					focusOfList = 0;
				}
			} else {
				short index = getUI_List(ui.focus).GetCommand();
				// Every option except option 5 needs a non-empty list, and all options need a
				// selected row (index >= 0).
				if ((focusOfList == 5 || getUI_List(ui.focus).size() > 0) && index >= 0) {
					if (focusOfList == 0) {
						gameWorld.sendAuctionBidMessage(gameWorld.auctionIdOfAuctionRoleGoods[index]);
					} else if (focusOfList == 1) {
						// A sale price of 0 means the goods can only be bid on. Buying outright is
						// then refused with a message.
						if (gameWorld.salePriceOfAuctionRoleGoods[index] != 0) {
							gameWorld.sendAuctionBuyMessage(gameWorld.auctionIdOfAuctionRoleGoods[index]);
						} else {
							gameWorld.alertManager.addMsg(VnNN.t("\u0110\u00e2y l\u00e0 h\u00e0ng \u0111\u1ea5u gi\u00e1, kh\u00f4ng mua m\u1ed9t gi\u00e1 \u0111\u01b0\u1ee3c."));
						}
					} else if (focusOfList == 2) {
						initAuctionGoodDetailBin(index);
						viewStateOfDialog = 5;
						focusOfDialogL4 = 1;
						if (gameWorld.auctionRoleGoods[index].getType() == 0) {
							gameWorld
									.sendGetOutfitImageMessage(gameWorld.auctionRoleGoods[index]
											.getId());
						}
					} else if (focusOfList == 3) {
						// Options 3 and 4 send their codes to the bid list in state 11 and to the
						// sale list otherwise.
						if (viewStateOfDialog == 11) {
							gameWorld.sendAuctionBidListMessage((byte) -1);
						} else {
							gameWorld.sendAuctionSaleListMessage((byte) -1);
						}
					} else if (focusOfList == 4) {
						if (viewStateOfDialog == 11) {
							gameWorld.sendAuctionBidListMessage((byte) -2);
						} else {
							gameWorld.sendAuctionSaleListMessage((byte) -2);
						}
					} else if (focusOfList == 5) {
						focusOfList = 0;
						viewStateOfDialog = 1;
					}
				}
			}
		}
	}

	/**
	 * Key handler for putting goods up for sale. State 0 is the package view, 1 the confirm-goods
	 * menu, and 2 the price/duration menu.
	 */
	private void onPressedOfDIALOG_AUCTION_SALE() {
		// An open equipment or skill intro takes the key before any sale state handles it.
		if (pressedIntroOfEquipOrSkill())
			return;
		if (viewStateOfDialog == 0) {
			if (keyCode != -6 && keyCode != -5) {
				if (keyCode == -7) {
					focusOfList = 0;
					gameWorld.str_AuctionPriceInf = null;
					backFromAuction();
				} else if (keyCode == KEY_NUM0) {
					UI_GoodsBox box = getUI_GoodsBoxInPageLabel(ui.focus, 0);
					// The offset counts from UI element 5. For example, focus 6 gives 1.
					pressedFunctionPackKeyLAndKey0((byte) (ui.focus - 5),
							box.getIndex(), (byte) -1, (byte) -1, true);
				} else {
					ui.keyEvent(keyCode);
				}
			} else {
				UI_PageLable pagelable = getUI_PageLable(ui.focus);
				RoleGoods rolegoods = ((UI_GoodsBox) pagelable.gu
						.getUI((byte) 0)).getIndexGood();
				// The view moves on only when focus is inside the goods grid, not on the tab
				// label, and a good occupies the selected cell.
				if (pagelable.selfFocus == false && rolegoods != null) {
					viewStateOfDialog = 1;
				}
			}
		} else if (viewStateOfDialog == 1) {
			if (keyCode == -3) {
				if (focusOfList > 0) {
					focusOfList -= 1;
				} else {
					focusOfList = (byte) (auctionSaleFunctionList.length - 1);
				}
			} else if (keyCode == -4) {
				if (focusOfList == auctionSaleFunctionList.length - 1) {
					focusOfList = 0;
				} else {
					focusOfList += 1;
				}
			} else if (keyCode == KEY_NUM1 || keyCode == KEY_NUM0) {
				if (keyCode == KEY_NUM0) {
					focusOfList = 1;
				} else {
					focusOfList = (byte) (keyCode - GameCanvas.KEY_NUM1);
				}
				keyCode = -5;
			}
			if (keyCode != -6 && keyCode != -5) {
				if (keyCode == -7) {
					focusOfList = 0;
					viewStateOfDialog = 0;
					((UI_GoodBox) ui.getUI((byte) 0)).GoodItem = null;
				}
			} else if (focusOfList == 0) {
				UI_GoodsBox goodsBox = (UI_GoodsBox) getUI_PageLable(ui.focus).gu
						.getUI((byte) 0);
				RoleGoods r = goodsBox.getIndexGood();
				gameWorld.sendAuctionGoodsCheck(r.getType(),
						goodsBox.getIndex());
			} else if (focusOfList == 1) {
				focusOfList = 0;
				viewStateOfDialog = 0;
				((UI_GoodBox) ui.getUI((byte) 0)).GoodItem = null;
			}
		} else if (viewStateOfDialog == 2) {
			if (keyCode == -3) {
				if (focusOfList > 0) {
					focusOfList -= 1;
				} else {
					focusOfList = (byte) (auctionBuyFunctionList.length - 1);
				}
			} else if (keyCode == -4) {
				if (focusOfList == auctionBuyFunctionList.length - 1) {
					focusOfList = 0;
				} else {
					focusOfList += 1;
				}
			} else if (keyCode == KEY_NUM1 || keyCode == KEY_NUM2
					|| keyCode == KEY_NUM3 || keyCode == KEY_NUM0) {
				if (keyCode == KEY_NUM0) {
					focusOfList = 3;
				} else {
					focusOfList = (byte) (keyCode - GameCanvas.KEY_NUM1);
				}

				keyCode = -5;
			}
			if (keyCode != -6 && keyCode != -5) {
				if (keyCode == -7) {
					focusOfList = 0;
					viewStateOfDialog = 0;
					((UI_GoodBox) ui.getUI((byte) 0)).GoodItem = null;
				}
			} else if (focusOfList == 0) {
				// Price info is cleared before the price entry form opens, so the form starts
				// empty.
				gameWorld.resetAuctionPriceInf();
				formcont = null;
				formcont = new FormContr(VnNN.t("Nh\u1eadp gi\u00e1"),
						this, 15);
				GameCanvasController.getInstance().setCurrent(formcont);
			} else if (focusOfList == 1) {
				// At least one of the two price boxes must be non-zero before the goods are
				// listed.
				if (getUI_MoneyBox(3).money == 0L
						&& getUI_MoneyBox(4).money == 0L) {
					gameWorld.alertManager
							.addMsg(VnNN.t("H\u00e3y nh\u1eadp gi\u00e1 cho h\u00e0ng mu\u1ed1n b\u00e1n."));
				} else {// 设置 时间 通知服务器
					// Index 6 of the price info holds the chosen duration text. Each
					// AUCTION_CHOICE_TIME entry maps to the SEND_CHOICE_TIME entry at the same
					// index. Empty or unmatched text keeps index 2.
					int sendMSG_time = FormContr.SEND_CHOICE_TIME[2];
					if (gameWorld.str_AuctionPriceInf[6].length() != 0) {
						if (gameWorld.str_AuctionPriceInf[6]
								.equals(FormContr.AUCTION_CHOICE_TIME[0]))
							sendMSG_time = FormContr.SEND_CHOICE_TIME[0];
						else if (gameWorld.str_AuctionPriceInf[6]
								.equals(FormContr.AUCTION_CHOICE_TIME[1]))
							sendMSG_time = FormContr.SEND_CHOICE_TIME[1];
						else if (gameWorld.str_AuctionPriceInf[6]
								.equals(FormContr.AUCTION_CHOICE_TIME[2]))
							sendMSG_time = FormContr.SEND_CHOICE_TIME[2];
					}
					gameWorld.sendAuctionGetGoodsPriceMessage(sendMSG_time);
				}
			} else if (focusOfList == 2) {
				// Cancel clears both prices, the selected good and the price info before returning
				// to the package view.
				getUI_MoneyBox(3).money = 0L;
				getUI_MoneyBox(4).money = 0L;
				((UI_GoodBox) ui.getUI((byte) 0)).GoodItem = null;
				gameWorld.resetAuctionPriceInf();
				viewStateOfDialog = 0;
				focusOfList = 0;
			} else if (focusOfList == 3) {
				// Back returns to the confirm-goods menu and drops any entered prices.
				focusOfList = 0;
				viewStateOfDialog = 1;
				gameWorld.resetAuctionPriceInf();
			}
		}

	}

}
