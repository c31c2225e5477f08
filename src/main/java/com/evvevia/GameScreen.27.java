package com.evvevia;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {

	private Texter inputText;
	private Bubble bubble;
	private FormContr formcont;
	UI_Menu menu;
	public byte focusOfList;
	public static byte focusOfDialog;
	public byte pageOfDialog;
	byte pageNum;
	private byte pageOfTeacherList;
	public byte viewStateOfDialog;
	private byte preViewState;
	short PreState;
	public short dialogId;
	public int sprite_id;
	public GUser gameworld_user;
	public GameWorld gameWorld;
	
	private final String[] chatApprenticefinal;
	private final String[] chatTeacherfinal;
	private String[] chatActionMenu;
	String EMAIL_WRITE_title;
	String EMAIL_WRITE_name;
	String EMAIL_WRITE_content;
	byte EMAIL_WRITE_state;
	String chatToName;

	public String chatContent;
	GameUI ui;
	GameUI ui2;
	private volatile int keyCode;
	
	//for email
	public byte attachNum;
	public byte[] attachGridPos;
	public RoleGoods[] attachGoods;
	public int attaMoney;
	private byte[] attachCrntGridPos;
	public boolean FromeEmail;

	/**
	 * Handles keys for the teacher and apprentice dialog. viewStateOfDialog selects the sub-view:
	 * 0 teacher list, 1 paged apprentice list, 2 member list, 3 action menu, 90 unbind
	 * confirmation.
	 */
	private void pressedOfDialogDIALOG_SHITU() {
		if (viewStateOfDialog == 0) {
			if (keyCode == -2) {
				// Up and down wrap around the teacher list.
				if (focusOfList < gameWorld.numberOfMaster - 1) {
					focusOfList++;
				} else
					focusOfList = 0;
			} else if (keyCode == -1) {
				if (focusOfList > 0) {
					focusOfList--;
				} else
					focusOfList = (byte) (gameWorld.numberOfMaster - 1);
			} else if (keyCode == -3) {
				if (pageOfTeacherList > 0) {
					pageOfTeacherList--;
					gameWorld.sendTeacherListMessage((byte) 6,
							pageOfTeacherList);
				}
			} else if (keyCode == -4) {
				if (pageOfTeacherList < gameWorld.totalPageOfTeacherList - 1) {
					pageOfTeacherList++;
					gameWorld.sendTeacherListMessage((byte) 6,
							pageOfTeacherList);
				}
			} else if (keyCode == -6 || keyCode == -5) {
				if (gameWorld.numberOfMaster > 0) {
					gameWorld.teacherIndex = focusOfList;
					gameWorld.sendTeacherSelectCheckMessage(
							gameWorld.idOfMaster[focusOfList], false);
				}
			} else if (keyCode == -7) {
				// The page is reset so the teacher list reopens on page 0.
				pageOfTeacherList = 0;
				setState((short) 10, false);
			} else if (keyCode == 48) {
				preViewState = viewStateOfDialog;
				RoleInfoView.getInstance().lockAndInit(
						gameWorld.nameOfMaster[focusOfList],
						gameWorld.idOfMaster[focusOfList]);
			}
		} else if (viewStateOfDialog == 1) {
			if (keyCode == -2) {
				// Pages hold 6 apprentices. With 14 apprentices on page 2, 14 - 18 < 0, so this is
				// the last, partial page and focus stops at index 13 instead of 17.
				if (gameWorld.numberOfApprentice
						- (pageOfDialog + 1) * (byte) 6 < 0) {
					if (focusOfList < gameWorld.numberOfApprentice - 1) {
						focusOfList++;
					} else
						pageOfDialog = 0;
				} else {
					if (focusOfList < (pageOfDialog + 1) * (byte) 6 - 1) {
						focusOfList++;
					} else
						pageOfDialog = 0;
				}
			} else if (keyCode == -1) {
				if (focusOfList > pageOfDialog * (byte) 6) {
					focusOfList--;
				} else
					pageOfDialog = 0;
			} else if (keyCode == -3) {
				if (pageOfDialog > 0) {
					pageOfDialog--;
					// Focus jumps to the first row of the new page, e.g. page 2 gives focusOfList
					// 12.
					focusOfList = (byte) (pageOfDialog * 6);
				}
			} else if (keyCode == -4) {
				if (pageOfDialog < pageNum - 1) {
					pageOfDialog++;
					focusOfList = (byte) (pageOfDialog * 6);
				}
			} else if (keyCode == -6 || keyCode == -5) {
				if (gameWorld.numberOfApprentice > 0) {
					preViewState = viewStateOfDialog;
					// State 90 asks to confirm unbinding. Its -7 restores preViewState, so this
					// line must record it first.
					viewStateOfDialog = 90;
				}
			} else if (keyCode == -7) {
				setState((short) 10, false);
			}
		}  else if (viewStateOfDialog == 2) {
			if(keyCode==-7){
				setState(PreState, true);
				dialogId = 0;
			}else{
				ui2.keyEvent(keyCode);
				if(keyCode==-5 || keyCode==-6){
					focusOfList=(byte)((UI_List)ui2.getUI((byte) 0)).GetCommand();
					// Selecting your own row is refused before any menu is built, so no action can
					// target the player's own id.
					if(gameworld_user.intId == gameWorld.idOfApprentice[focusOfList]){
						gameWorld.alertManager.addMsg(VnNN.t("Bạn không thể thao tác với bản thân!"));
						return;
					}
					// When the player's id is at index 0 of the apprentice list, the menu gets the
					// apprentice actions followed by the teacher actions; otherwise it gets only
					// the apprentice actions.
					if(gameworld_user.intId == gameWorld.idOfApprentice[0]){
						chatActionMenu = UtilString.concat(chatApprenticefinal,chatTeacherfinal);
					}else{
						chatActionMenu = chatApprenticefinal;
					}
					menu = new UI_Menu(chatActionMenu);
					preViewState = viewStateOfDialog;
					viewStateOfDialog = 3;
				}
				ui2.clearAction();
			}
		} else if (viewStateOfDialog == 3) {
			
			chatToName = gameWorld.nameOfApprentice[focusOfList];
			int id = gameWorld.idOfApprentice[focusOfList];
			menu.keyEvent(keyCode);
			// -2 is the menu's cancel and returns to the list. Case 2 opens a private chat with
			// the chosen member and also returns to the list.
			switch (menu.getCommand()) {
			case 6:
				viewStateOfDialog = 90;
				break;
			case 5:
				// Set to 2 rather than 3, so leaving the role info view lands back on the list
				// instead of this menu.
				preViewState = 2;
				RoleInfoView.getInstance().lockAndInit(chatToName,id);
				break;
			case 4:
				gameWorld.sendAddPlayerInTeamMessage(chatToName);
				break;
			case 3:
				gameWorld.sendQuestTradeMessage(chatToName);
				break;
			case 2:
				setChatPrivate(chatToName);
				sprite_id=id;
				viewStateOfDialog = 2;
				break;
			case 1:
				gameWorld.sendRelantionTeleportMessage(false,false,id);
				break;
			case 0:
				gameWorld.sendAddFriendMessage(true, chatToName);
				break;
			case -2:
				viewStateOfDialog = 2;
				break;
			}
		} else if (viewStateOfDialog == 90) {
			if (keyCode == -6 || keyCode == -5) {
				gameWorld.teacherIndex = focusOfList;
				gameWorld.sendTeacherUnchainMessage(gameWorld.idOfApprentice[focusOfList]);
				setState((short) 10, false);
				menu = null;
			} else if (keyCode == -7) {
				viewStateOfDialog = preViewState;
			}
		} 
	}

/**
 * Handles keys for picking email attachments. State 0 is the picker, 1 confirms leaving, 2
 * confirms the attachments, 3 enters a quantity.
 */
private void pressedOfDialogEmailAttachment(int keyCode) {
	// An open item or skill intro takes the key before any state handling.
	if (pressedIntroOfEquipOrSkill()) return;
	if (viewStateOfDialog == 0) {
			if (-7 == keyCode) {
				viewStateOfDialog =  1;
				gameWorld.worldAlertMessage = VnNN.t("Bỏ thao tác này và về hộp thư đi?");
			}else if(null!= ui){
				// Compared after keyEvent: a changed focus loads the pack page, an unchanged one
				// lets key 0 act on the focused item.
				byte crntFocusOfUI=ui.focus;
				// Both the focused widget and the focus index are read before keyEvent, so the
				// checks below compare the old focus with the new one.
				UI_Super focusedUi = ui.getUI(ui.focus);
					ui.keyEvent(keyCode);
					
					if (focusedUi.type == 10&&keyCode==-1) {
						// When moving up off a tab, all four exits of the attachment box are
						// pointed back at that tab, so leaving the box in any direction returns to
						// it.
						getUI_GoodsBox(0).dnFocusIndex = focusedUi.id;
						getUI_GoodsBox(0).upFocusIndex = focusedUi.id;
						getUI_GoodsBox(0).lfFocusIndex = focusedUi.id;
						getUI_GoodsBox(0).rtFocusIndex = focusedUi.id;
					}
				
					if ( 10 == ui.getUI(ui.focus).type) {
						if(crntFocusOfUI!=ui.focus){
							// Tabs 1 to 5 are the pack pages, and pack index is the tab minus one.
							if(ui.focus<6&&ui.focus>0)
							getPackIcon((byte) (ui.focus-1) );
						}else{
							UI_PageLable pl=getUI_PageLable(ui.focus);//取得当前UI_PageLable 
							if (!pl.selfFocus && keyCode == 48) {
								pressedFunctionPackKeyLAndKey0((byte)(pl.id-1), pl.getUI_Goods(0).getIndex(), (byte) 2, (byte) 2, true);
								return;
							} 
						} 
					}
					switch (ui.actionType) {
						case 0:
						if (keyCode == -6){
							viewStateOfDialog = 2;
							gameWorld.worldAlertMessage = VnNN.t("Bạn chắc chắn cho vào các vật phẩm này?");
							return;
						}
						if (keyCode == -5) {
								UI_GoodsBox box_Attach = getUI_GoodsBox(0);
								RoleGoods g_i = null;
								UI_GoodsBox box_hide=null;
								if((ui.focus>0&&ui.focus< 6)){
								box_hide = getUI_GoodsBoxInPageLabel(ui.focus, 0);
								g_i = box_hide.getIndexGood();
								}
								switch (ui.focus) {
									case 0:
										RoleGoods g = box_Attach.getIndexGood();
										if (g != null) {
											byte attactIdx = box_Attach.getIndex();
											// Goods type + 1 gives the tab that holds this item,
											// matching the focus-minus-one rule above.
											byte typeInPackBox = (byte)(g.getType()+1);
											UI_GoodsBox box_visible = getUI_GoodsBoxInPageLabel(typeInPackBox, 0);
											// attachCrntGridPos is indexed by attachment slot and
											// holds the item's grid in the pack, so the count can
											// be put back there before the slot is emptied.
											byte gridPos = attachCrntGridPos[attactIdx];//格子位置
											byte n = (byte) g.getNum();
											box_visible.changeNum(gridPos,n);
											box_Attach.deleteGood(attactIdx);
									}
									break;
									case 1:
									case 2:
									case 3:
									case 4:
									case 5:
										if(g_i == null)return;
										byte num = box_hide.getNum();
										// A stack of more than one asks for a quantity in state 3,
										// prefilled with the full count. A single item is attached
										// at once.
										if(num>1){
											chatContent = Integer.toString(num);
											setInput(2, true);
											viewStateOfDialog = 3;
											return;
										}
										addAttach(box_Attach, box_hide, (byte)1);
										break;
									default:
										break;
									}
								break;
							}
							return;
						default:
							break;
					}
				ui.clearAction();
			}
	} else if (viewStateOfDialog == 1) {
		if (  -6==keyCode) {
			setDialog((short) 131);
			
		} else if (-7==keyCode) {
			viewStateOfDialog = 0;
		}
	} else if (viewStateOfDialog == 2) {
		if ( -6==keyCode) {
			attachGoods = getUI_GoodsBox(0).getBoxs();
			attachNum = 0;
			// Grid positions are copied only for filled slots, and attachNum counts only those
			// slots.
			for(byte i = 0;attachGoods!=null&&i<attachGoods.length;i++){
				if(attachGoods[i]!=null){
					attachGridPos[i] = attachCrntGridPos[i];
					attachNum++;
				}
			}
			setDialog((short) 131);
			viewStateOfDialog = 0;
		} else if (-7==keyCode) {
			viewStateOfDialog = 0;
		}
	}else if (viewStateOfDialog == 3) {
		UI_GoodsBox box1 = getUI_GoodsBox(0);
		UI_PageLable pageLabel=getUI_PageLable(ui.focus);//取得当前UI_PageLable 
		UI_GoodsBox box2=(UI_GoodsBox)pageLabel.gu.getUI((byte)0);
		RoleGoods g2 = box2.getIndexGood();
		// With no item selected in the current tab, every key is ignored, including -7.
		if(g2 == null)return;
	 if ( -6==keyCode||keyCode==-5) {
			if(UtilString.empty(chatContent)){
				gameWorld.alertManager.addMsg(VnNN.t("Nhập số lượng tách"));
				return;
			}
			// The cast keeps only the low byte, so 200 becomes -56 and is rejected by the check
			// below.
			byte num = (byte)Integer.parseInt(chatContent);
			if(num>0){
				addAttach(box1,box2,num);
				viewStateOfDialog = 0;
			}else{
				gameWorld.alertManager.addMsg(VnNN.t("Số nhập không hợp lệ"));
			}
		} else if (-7==keyCode	) {
			viewStateOfDialog = 0;
		} else {
			inputText.onKeyInput(keyCode);
		}
	}
}

private void pressedOfDialogEmailSendbox(int keyCode ) {
	if (pressedIntroOfEquipOrSkill()) return;
		if (viewStateOfDialog == 0) {
			if ( keyCode == -7) {
				viewStateOfDialog =  1;
				gameWorld.worldAlertMessage = VnNN.t("Bạn chắc chắn bỏ thư này?");
			} else if(-6==keyCode){
				// Only the first missing field is reported, checked in the order title, recipient,
				// content. Action 9 below repeats this check.
				if(UtilString.empty(EMAIL_WRITE_title)){
					gameWorld.alertManager.addMsg(VnNN.t("Nhập tiêu đề"));
				}else if(UtilString.empty(EMAIL_WRITE_name)){
					gameWorld.alertManager.addMsg(VnNN.t("Nhập người nhận"));
				}else if(UtilString.empty(EMAIL_WRITE_content)){
					gameWorld.alertManager.addMsg(VnNN.t("Nhập nội dung"));
				}else{
					viewStateOfDialog = 2;
					gameWorld.worldAlertMessage = VnNN.t("Bạn chắc chắn gửi thư này?");
				}
			}else if(null!= ui){
				ui.keyEvent(keyCode);
				if(ui.focus==5){
					bubble.repeat();
				}
				switch (ui.actionType) {
				case 0:
					{
					switch (ui.getAction().id) {
					case 2:
					case 3:
					case 4:
						EMAIL_WRITE_init();
						break;
					case 5:
						setDialog((short) 132);
						break;
					case 7:
						formcont = new FormContr(VnNN.t("Thêm tiền"),this,22);
						GameCanvasController.getInstance().setCurrent(formcont);
						ui.clearFocus();
						break;
					case 8:
						setDialog((short) 123);
						gameWorld.sendFriendsListMessage1((byte) 0,Defaults.linesOfScreen);
						EMAIL_WRITE_state = 1;
						// This flag changes the discard path in state 1, which then goes to state
						// 99 instead of reloading the friends list.
						FromeEmail=true;
						ui.clearFocus();
						break;
					case 9:
						if(UtilString.empty(EMAIL_WRITE_title)){
							gameWorld.alertManager.addMsg(VnNN.t("Nhập tiêu đề"));
						}else if(UtilString.empty(EMAIL_WRITE_name)){
							gameWorld.alertManager.addMsg(VnNN.t("Nhập người nhận"));
						}else if(UtilString.empty(EMAIL_WRITE_content)){
							gameWorld.alertManager.addMsg(VnNN.t("Nhập nội dung"));
						}else{
							viewStateOfDialog = 2;
							gameWorld.worldAlertMessage = VnNN.t("Bạn chắc chắn gửi thư này?");
						}
						ui.clearFocus();
						break;
					default:
						break;
					}
						break;
					}
				default:
					break;
				}
			} 
			// The action is cleared after every key in state 0, including -7 and -6.
			if(ui!=null)ui.clearAction();
		} else if (viewStateOfDialog == 1) {
			if ( -6==keyCode) {
				EMAIL_WRITE_state = 0;
				// Discarding a draft reloads the friends list only when it was opened from state
				// 30 without going through the recipient picker.
				if(PreState == 30&&!FromeEmail) {
					gameWorld.sendFriendsListMessage((byte) 0, Defaults.linesOfScreen);
				}else{
					setState((short) 99,true);
				}
			} else if (-7==keyCode) {
				viewStateOfDialog = 0;
			}
		} else if (viewStateOfDialog == 2) {
			if ( -6==keyCode) {
				gameWorld.send_EMAIL_WRITE(EMAIL_WRITE_title,EMAIL_WRITE_name,EMAIL_WRITE_content,attachNum,attachGoods,attachGridPos,attaMoney,(byte)0);
				viewStateOfDialog = 0;
			} else if (-7==keyCode) {
				viewStateOfDialog = 0;
			}
		}
	}

/**
 * Handles keys for the enemy list. States 1 and 2 are the online and offline menus, and 3 to 6 are
 * confirmations.
 */
private void pressedOfDialogEnemyList() {
	int SPACING = gameWorld.linesOfScreenInEnemyList;
	int numberOfEnemy=gameWorld.enemyList.size();
	short numberOfEnemy1 = (short) numberOfEnemy;
	if (viewStateOfDialog == 0) {
		if(ui!=null)ui.keyEvent(keyCode);
		if (keyCode == -2) {
			if (focusOfList < numberOfEnemy1 - 1) {
				focusOfList++;
			}
		} else if (keyCode == -1) {
			if (focusOfList > 0) {
				focusOfList--;
			} else {
				viewStateOfDialog = 0;
			}
		} else if (keyCode == -3) {
			if (pageOfDialog > 0) {
				// Changing page resets focus to the first row and requests that page from the
				// server.
				pageOfDialog--;
				focusOfList = 0;
				viewStateOfDialog = 0;
				gameWorld.sendEnemyListMessage(pageOfDialog,Defaults.linesOfScreen);
			}
		} else if (keyCode == -4) {
			if (pageOfDialog < gameWorld.maxPageOfEnemyList-1) {
				pageOfDialog++;
				focusOfList = 0;
				viewStateOfDialog = 0;
				gameWorld.sendEnemyListMessage(pageOfDialog,Defaults.linesOfScreen);
			}
		} else if (keyCode == -6 || keyCode == -5) {
			// Guards elementAt against an empty list.
			if (gameWorld.enemyList.size() == 0)return;
			focusOfList=(byte)getUI_List(ui.focus).GetCommand();
			// Only an online enemy gets the full menu. The offline menu has just two entries, so
			// its indices differ: 0 deletes the enemy, 1 clears the list.
			if((((Friend) gameWorld.enemyList.elementAt(focusOfList)).online)==(byte)1){//玩家在线激活菜单1
				viewStateOfDialog = 1;
				menu = new UI_Menu(new String[] {VnNN.t("Xem kẻ thù"),VnNN.t("Truy tìm kẻ thù"),VnNN.t("Treo thưởng huyết thù"),VnNN.t("Xoá kẻ thù"),VnNN.t("Xoá danh sách")});
			}else{//玩家不在线激活菜单2
				viewStateOfDialog = 2;
				menu = new UI_Menu(new String[] {VnNN.t("Xoá kẻ thù"),VnNN.t("Xoá danh sách")});
			}
		} else if (keyCode == -7) {
			setState((short) 11, false);
		}
	} else if (viewStateOfDialog == 1) {//菜单1
		menu.keyEvent(keyCode);
		focusOfDialog = menu.getCommand();
		// -1 means no choice has been made yet; -2 is cancel.
		if (focusOfDialog!=-1) {
			if(focusOfDialog==-2){//取消
				viewStateOfDialog = 0;
				menu = null;
			}else if (focusOfDialog == 0) {
				if(focusOfList>=0&&gameWorld.enemyList.size()>focusOfList)
					RoleInfoView.getInstance().lockAndInit(
						((Friend) gameWorld.enemyList.elementAt(focusOfList)).name,
						((Friend) gameWorld.enemyList.elementAt(focusOfList)).id);
			} else if ( focusOfDialog == 1) {// truy tìm
				viewStateOfDialog = 5;
				gameWorld.enemyId = ((Friend) gameWorld.enemyList.elementAt(focusOfList)).id;
			} else if ( focusOfDialog == 2) {//treo thưởng
				viewStateOfDialog = 6;
				gameWorld.enemyId = ((Friend) gameWorld.enemyList.elementAt(focusOfList)).id;
			} else if (focusOfDialog == 3) {// xoá kẻ thù
				viewStateOfDialog = 3;
				gameWorld.enemyId = ((Friend) gameWorld.enemyList.elementAt(focusOfList)).id;
			} else if (focusOfDialog == 4) {// xoá danh sách 
				viewStateOfDialog = 4;
			}
		}
		if(menu!=null)menu.clearCommand();
	} else if (viewStateOfDialog == 2) {//菜单2
		menu.keyEvent(keyCode);
		focusOfDialog = menu.getCommand();
		if (focusOfDialog!=-1) {
			if(focusOfDialog==-2){//取消
				viewStateOfDialog = 0;
				menu = null;
			} else if (focusOfDialog == 0) {// xoá kẻ thù
				viewStateOfDialog = 3;
				System.out.println("focusOfList="+focusOfList);
				gameWorld.enemyId = ((Friend) gameWorld.enemyList.elementAt(focusOfList)).id;
			} else if (focusOfDialog == 1) {// xoá danh sách 
				viewStateOfDialog = 4;
			}
		}
		if(menu!=null)menu.clearCommand();
	} else if (viewStateOfDialog == 3){
			if (keyCode == -7) {
				viewStateOfDialog = 0;
			}
			if (keyCode == -6 || keyCode == -5) {
				gameWorld.sendEnemyOperate((byte) 0);
				menu = null;
				viewStateOfDialog = 0;
			}
	} else if (viewStateOfDialog== 4) {
		if (keyCode == -7) {
			viewStateOfDialog = 0;
		}
		if (keyCode == -6 || keyCode == -5) {
			viewStateOfDialog = 0;
			// enemyId is zeroed because operation 3 clears the whole list rather than acting on
			// one enemy.
			gameWorld.enemyId = 0;
			gameWorld.sendEnemyOperate((byte) 3);
			menu = null;
		}
	} else if (viewStateOfDialog==5) {
		if (keyCode == -7) {
			viewStateOfDialog = 0;
		}
		if (keyCode == -6 || keyCode == -5) {
			viewStateOfDialog = 0;
			menu = null;
			gameWorld.sendNpcLeadMessage((byte) 12,0,gameWorld.enemyId,(short) 0,(byte)0);
		}
	} else if (viewStateOfDialog==6) {
		if (keyCode == -7) {
			viewStateOfDialog = 0;
			// Unlike the other confirmations, cancelling here still sends the bounty message, with
			// false.
			gameWorld.sendFuChou(gameWorld.enemyId,false);
		}
		if (keyCode == -6 || keyCode == -5) {
			viewStateOfDialog = 0;
			menu = null;
			gameWorld.sendFuChou(gameWorld.enemyId,true);
		}
	}
}

}
