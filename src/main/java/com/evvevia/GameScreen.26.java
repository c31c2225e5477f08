package com.evvevia;

import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder
{
	// ////////////////////////////////////////////////////////////////////////
	// Fields
	// ////////////////////////////////////////////////////////////////////////

	public byte viewStateOfDialog;

	public byte viewStateOfDialogL3;

	// keyCode: -1 up, -2 down, -3 left, -4 right, -5 select, -6/-7 soft keys,
	// 48 '0', 49 '1', 35 '#'
	private volatile int keyCode;

	short PreState;

	Pack userpack;

	public byte pageOfDialog;
	public short dialogId;

	private String tipQuick;
	public GUser gameworld_user;

	public byte focusOfList;
	/**
	 * This field is static, so the blacklist menu and the buff list share this focus.
	 */
	public static byte focusOfDialog;

	public byte buffActionState;

	private byte[] roleFunctionBlackList;

	byte pageNum;

	/**
	 * These values are matched against roleFunctionBlackList entries. They are not final, so they
	 * can be changed at run time.
	 */
	public static byte PLAY_FUNCTION_DELET = 14;
	public static byte PLAY_FUNCTION_BACK = 16;

	private byte maxLenOfInfo;
	private byte focuseInfoIndex;

	/*邮件系统*/
	int EMAIL_RECEIVE_state;
	byte EMAIL_WRITE_state;

	public String[] AtrributeFlash;

	GameUI ui;

	public boolean[] gotoDialogFlag;

	public GameWorld gameWorld;

///////////////////////////////////////AUTO Attack/////////////////////////////////////////	
	private int indexQuick;
	
	private void pressedOfDialogAutoAttackList() {
		if (pressedIntroOfEquipOrSkill())
			return;

		int i;
		short[] skill = userpack.skill;
		QuickAction[] quickUseShow1 = gameWorld.quickUseShow1;
		RoleOutfit[] outFitOn = gameworld_user.outFitOn;
		Hashtable quickIconH = GameWorld.quickIconH;

		// Soft keys are handled before the per-state block below, and that block then runs with
		// the same keyCode and the new state. For example, -6 in state 2 sets state 0, and the
		// state-0 block then sees -6.
		if (keyCode == -7)
		{
			switch (viewStateOfDialog) {
			case 0:
				viewStateOfDialog = 3;
				break;
			case 2:
				// A non-zero change count returns to the skill list instead of leaving the screen.
				if (gameWorld.getChangeQuickUseNum() != 0)
					viewStateOfDialog = 0;
				else {
					this.setState(PreState, true);
				}
				break;
			case 3:
				if (gameWorld.getChangeQuickUseNum() != 0)
					viewStateOfDialog = 4;
				else {
					gameWorld.alertManager.clearTopScroll();
					back2GameOrMenu();
				}
				break;
			case 4:
				this.setState(PreState, false);
				break;
			}
		} else if (keyCode == -6)
		{
			switch (viewStateOfDialog) {
			case 0:
				if (gameWorld.getChangeQuickUseNum() != 0) {
					this.tipQuick = VnNN.t("Lưu phím tắt không");
				} else {
					this.tipQuick = VnNN.t("Phím tắt kỹ năng chưa đổi, tiếp tục cài đặt?");
				}
				viewStateOfDialog = 2;
				this.pageOfDialog = 0;
				break;
			case 2:
				// While Attackflag is set, shortcuts are not sent and the dialog stays in state 2.
				if (!gameWorld.Attackflag) {
					if (gameWorld.getChangeQuickUseNum() != 0) {
						gameWorld.alertManager.clearTopScroll();
						gameWorld.sendQuickUse();
					}
					viewStateOfDialog = 0;
				} else {
					gameWorld.alertManager.addMsg(VnNN
							.t("Đang chiến đấu không dùng được"));
				}
				break;
			case 3:
				viewStateOfDialog = 4;
				break;
			case 4:
				gameWorld.alertManager.clearTopScroll();
				gameWorld.sendQuickUse();
				break;
			}
		}

		if (viewStateOfDialog == 0) {
			// Right on the last skill column opens the info panel instead of moving the cursor.
			if ((keyCode == -4)
					&& (pageOfDialog == (userpack.maxSkillNum - 1))) {
				viewStateOfDialog = 5;
				focuseInfoIndex = 0;
			} else {
				functionPressedUDLR(userpack.maxSkillNum);
				if (keyCode == -5) {

					startShowTopAletIntro();

					i = indexQuick;
					// -100 marks an empty skill slot. It clears the quick slot by setting type -1.
					if (skill[pageOfDialog] != -100) {
						// Page 0 maps to the outfit in slot 4 (type 2). Other pages are skills
						// (type 0). If the outfit is absent, the slot keeps its previous icon id.
						if (pageOfDialog == 0) {
							quickUseShow1[i].type = 2;
							quickUseShow1[i].QUICK_SKILL_ID = skill[pageOfDialog];
							if (outFitOn[4] != null) {
								quickUseShow1[i].QUICK_SKILL_ICONID = outFitOn[4].getIconId();
								String key = String.valueOf(quickUseShow1[i].QUICK_SKILL_ICONID);
								// Icons are cached once in quickIconH, keyed by the icon id as a
								// string.
								if (!quickIconH.containsKey(key)) {
									quickIconH.put(key, GameWorld.iconHash.get(key));
								}
							}
						} else {
							RoleSkill roleSkill = gameworld_user.getOnSkill(skill[pageOfDialog]);
							quickUseShow1[i].type = 0;
							quickUseShow1[i].QUICK_SKILL_ID = skill[pageOfDialog];
							quickUseShow1[i].QUICK_SKILL_ICONID = roleSkill.iconId;
							String key = String.valueOf(quickUseShow1[i].QUICK_SKILL_ICONID);
							if (!quickIconH.containsKey(key)) {
								quickIconH.put(key, GameWorld.iconHash.get(key));
							}
						}
					} else {
						quickUseShow1[i].type = -1;
					}
					viewStateOfDialog = 3;

				} else if (keyCode == 48) {
					if (skill[pageOfDialog] != -100) {
						gameWorld.sendGetMagicGeniusDetial(skill[pageOfDialog]);
						if (pageOfDialog == 0) {
							gameWorld.questGoodsShowIntroName = "";
							if (outFitOn[4] == null)
								gameWorld.questGoodsShowIntroIconId = -100;
							else
								gameWorld.questGoodsShowIntroIconId = outFitOn[4].getIconId();
							gameWorld.questGoodsShowIntroColor = 0;
						} else {
							RoleSkill roleSkill = gameworld_user
							.getOnSkill(skill[pageOfDialog]);
							gameWorld.questGoodsShowIntroName = roleSkill.name;
							gameWorld.questGoodsShowIntroIconId = roleSkill.iconId;
							gameWorld.questGoodsShowIntroColor = 0;
						}
					}
				}
			}
		} else if (viewStateOfDialog == 3) {
			if (keyCode == -3) {
				indexQuick--;
				// Left wraps around. From slot 0, indexQuick becomes -1, and (-1 + 5) % 5 = 4.
				indexQuick = (byte) ((indexQuick + 5) % 5);
				startShowTopAletIntro();
			} else if (keyCode == -4) {

				indexQuick++;

				// Right does not wrap. Going past slot 4 steps back to 4 and moves focus to the
				// info panel (state 5).
				if (indexQuick >= 5) {
					indexQuick--;
					viewStateOfDialog = 5;
				} else
					indexQuick = (byte) (indexQuick % 5);

				startShowTopAletIntro();
			} else if (keyCode == -5) {
				viewStateOfDialog = 0;
			} else if (keyCode == 35) {

				// '#' clears the slot by type only. QUICK_SKILL_ID and the icon id stay as they
				// were.
				i = indexQuick;
				quickUseShow1[i].type = -1;
			} else if (keyCode == 48) {

				i = indexQuick;

				// An id of -1 has nothing to describe, so '0' does nothing.
				if ((short) quickUseShow1[i].QUICK_SKILL_ID == -1)
					return;

				gameWorld.sendGetMagicGeniusDetial((short) quickUseShow1[i].QUICK_SKILL_ID);
				RoleSkill roleSkill = gameworld_user.getOnSkill(quickUseShow1[i].QUICK_SKILL_ID);
				// Type 2 slots describe the equipped outfit, with an empty name and -100 when
				// nothing is worn.
				if (quickUseShow1[i].type != 2) {
					if (roleSkill != null) {
						gameWorld.questGoodsShowIntroName = roleSkill.name;
						gameWorld.questGoodsShowIntroIconId = roleSkill.iconId;
						gameWorld.questGoodsShowIntroColor = 0;
					} else {
						roleSkill = gameworld_user
						.getOnSkill(quickUseShow1[i].QUICK_SKILL_ID);
						if (roleSkill != null) {
							gameWorld.questGoodsShowIntroName = roleSkill.name;
							gameWorld.questGoodsShowIntroIconId = roleSkill.iconId;
							gameWorld.questGoodsShowIntroColor = 0;
						}
					}

				} else {
					gameWorld.questGoodsShowIntroName = "";

					if (gameworld_user.outFitOn[4] == null)
						gameWorld.questGoodsShowIntroIconId = -100;
					else
						gameWorld.questGoodsShowIntroIconId = gameworld_user.outFitOn[4].getIconId();
					gameWorld.questGoodsShowIntroColor = 0;
				}
			}
		} else if (viewStateOfDialog == 5) {
			if (keyCode == -3) {
				focuseInfoIndex = 0;
				viewStateOfDialog = 3;
			} else if (keyCode == -2) {
				focuseInfoIndex++;
				// Down wraps to 0 at maxLenOfInfo. Up stops at 0 and does not wrap.
				if (focuseInfoIndex >= maxLenOfInfo)
					focuseInfoIndex = 0;

			} else if (keyCode == -1) {
				focuseInfoIndex--;
				if (focuseInfoIndex <= 0)
					focuseInfoIndex = 0;

			} else if (keyCode == -7) {
				gameWorld.alertManager.clearTopScroll();
				// gotoDialogFlag[4] picks which state to return to: 11 without the flag's true
				// argument, otherwise 10.
				if (gotoDialogFlag[4]) {
					this.setState((short) 11, false);
				} else
					this.setState((short) 10, true);
			} else if ((keyCode == -6)
					|| (keyCode == -5)) {
				// Leaving the info panel returns to the slot bar and resets the page to 0.
				viewStateOfDialog = 3;
				pageOfDialog = 0;
			}
		}
	}
	
//////////////////////////////END AUTO Attack //////////////////////////////////
	
///////////////////////////////BEGIN BLACK LIST //////////////////////////////////

	private void pressedOfDialogBlackList() {
		// Any exception is caught and dropped. State changes made before the throw stay in place.
		try {
			short size = (short) gameWorld.friendsList.size();
			pageNum = getPageNum(size);
			if (viewStateOfDialog == 0) {
				if (ui != null)
					ui.keyEvent(keyCode);
				// Down enters the list only when it is non-empty. Focus is set to the first row of
				// the current page.
				if (keyCode == -2) {
					if (size > 0) {
						viewStateOfDialog = 1;
					}
					focusOfList = (byte) (10 * pageOfDialog);
				} else if (keyCode == -3) {
					if (pageOfDialog > 0) {
						--pageOfDialog;
						getUI_List(1).clearAction();
						focusOfList = (byte) (10 * pageOfDialog);
					}
				} else if (keyCode == -4) {
					if (pageOfDialog < pageNum - 1) {
						++pageOfDialog;
						getUI_List(1).clearAction();
						focusOfList = (byte) (10 * pageOfDialog);
					}
				} else if (keyCode == -6
						|| keyCode == -5) {
					this.showFormContr(6, false, null, 0);
				} else if (keyCode == -7) {
					this.setState(PreState, true);
					dialogId = 0;
				}

			} else if (viewStateOfDialog == 1) {
				if (ui != null)
					ui.keyEvent(keyCode);
				if (keyCode == -2) {
					// focusOfList is an absolute index into friendsList, and each page holds 10
					// rows. With 23 friends, page 2 holds 20..22: 23 - 30 < 0, so down stops at 22
					// instead of 29.
					if ((size - 10 * (pageOfDialog + 1)) < 0) {
						if (focusOfList < (size - 1))
							++focusOfList;
					} else if (focusOfList < (10 * (pageOfDialog + 1) - 1))
						++focusOfList;
				} else if (keyCode == -1) {
					// Up from the first row of a page returns to the page header (state 0).
					if (focusOfList > (10 * pageOfDialog))
						--focusOfList;
					else
						viewStateOfDialog = 0;
				} else if (keyCode == -3) {
					if (pageOfDialog > 0) {
						--pageOfDialog;
						getUI_List(1).clearAction();
						viewStateOfDialog = 0;
						focusOfList = (byte) (10 * pageOfDialog);
					}
				} else if (keyCode == -4) {
					if (pageOfDialog < pageNum - 1) {
						++pageOfDialog;
						getUI_List(1).clearAction();
						viewStateOfDialog = 0;
						focusOfList = (byte) (10 * pageOfDialog);
					}
				} else if (keyCode == -6
						|| keyCode == -5) {
					// At UI focus 0, the row id is used; otherwise the list's command value is
					// used as the friend index.
					if (ui.focus == 0)
						focusOfList = (byte) ui.getUI(ui.focus).id;
					else 
						focusOfList = (byte)this.getUI_List(ui.focus).GetCommand();
					if (((Friend) gameWorld.friendsList.elementAt(focusOfList)).relation == 1) {
						viewStateOfDialog = 2;
					} else {
						viewStateOfDialog = 3;
					}
				} else if (keyCode == -7) {
					dialogId = 0;
					setState((short) 11, false);
				}
			} else if ((viewStateOfDialog == 2 || viewStateOfDialog == 3)) {
				// Entries with relation 1 (state 2) get one more menu item than other entries
				// (state 3).
				if (viewStateOfDialog == 2)
					focusOfDialog = pressedFunctionMenu(focusOfDialog,
							(byte) (roleFunctionBlackList.length - 1));
				else
					focusOfDialog = pressedFunctionMenu(focusOfDialog,
							(byte) (roleFunctionBlackList.length - 2));
				if (keyCode == -6
						|| keyCode == -5
						|| keyCode == 49) {
					Friend friend = (Friend) gameWorld.friendsList
					.elementAt(focusOfList);
					// Key '1' deletes directly, whatever menu item has focus. Only entries with
					// relation 1 are removed.
					if (roleFunctionBlackList[focusOfDialog] == PLAY_FUNCTION_DELET
							|| keyCode == 49) {
						if (friend.relation == 1) {
							// The message is sent, then the entry is removed from friendsList,
							// then from the list view, so friendsList and the view stay aligned.
							gameWorld.sendAddBlackListMessage(false, friend.name);
							gameWorld.friendsList.removeElementAt(focusOfList);
							getUI_List(ui.focus).DeletChoice(
									getUI_List(ui.focus).GetCommand());
							// size was taken before the removal. Deleting the last row (for
							// example focus 4 of size 5) steps focus back to 3. Deleting index 0
							// returns to the page header.
							if (focusOfList == 0) {
								viewStateOfDialog = 0;
							} else {
								if (focusOfList == size - 1)
									focusOfList--;
								viewStateOfDialog = 1;
							}
						}
					} else if (roleFunctionBlackList[focusOfDialog] == PLAY_FUNCTION_BACK) {
						viewStateOfDialog = 1;
						focusOfDialog = 0;
					}
				} else if (keyCode == -7
						|| keyCode == 48) {
					viewStateOfDialog = 1;
					focusOfDialog = 0;
				}
			}
		} catch (Exception e) {
		}
	}
/////////////////////////////////////END BLACK LIST//////////////////////////

	private void pressedOfDialogBufList() {
		Vector roleBufOn = gameWorld.roleBufOn;
		// With no buffs, any select or soft key closes the dialog.
		if (roleBufOn.size() <= 0) {
			if (keyCode == -6
					|| keyCode == -5
					|| keyCode == -7) {
				AtrributeFlash = null;
				setState(PreState, false);
			}
			return;
		}

		if (this.ui == null)
			return;
		if (viewStateOfDialogL3 == 0) {
			UI_PageLable pl = getUI_PageLable(this.ui.focus);
			UI_List gu = (UI_List) pl.gu.getUI(pl.gu.focus);
			// -1 means nothing is selected. Only closing keys act then.
			focusOfDialog = (byte) gu.GetCommand();
			if (focusOfDialog == -1) {
				if (keyCode == -5
						|| keyCode == -7) {
					AtrributeFlash = null;
					setState(PreState, false);
					// Closing the dialog always clears roleBufOn.
					roleBufOn.removeAllElements();
				}

				return;
			}
			Buf buf = (Buf) roleBufOn.elementAt(focusOfDialog);

			if (keyCode == 48) {
				gameWorld.sendBufDetailMessage(buf.type, buf.id);
				gameWorld.selectSkillid=buf.id;
				gameWorld.questGoodsShowIntroName = buf.name;
				gameWorld.questGoodsShowIntroIconId = buf.iconId;
				gameWorld.questGoodsShowIntroColor = 0;
			}

			// Removable buffs open a removal confirm (L3 state 1). The list and index are kept for
			// it.
			if (buf.canRemove) {
				if (keyCode == -6
						|| keyCode == -5) {
					// 取消Buffer对话框
					gameWorld.tempBuffList = gu;
					gameWorld.buffListSelectIndex = focusOfDialog;
					viewStateOfDialogL3 = 1;
				} else if (keyCode == -7) {
					AtrributeFlash = null;
					setState(PreState, false);
					roleBufOn.removeAllElements();
				}
			} else {
				if (keyCode == -7) {
					AtrributeFlash = null;
					setState(PreState, false);
					roleBufOn.removeAllElements();
				}
				if (((keyCode == -6) || (keyCode == -5))
						&& (focusOfDialog >= 0)) {
					if (buf.UseState) {
						buf.Use = !buf.Use;

						// buffActionState and the message code follow the new Use value: 1 when
						// switched on, 2 when switched off.
						if (buf.Use) {
							buffActionState = 1;
							gameWorld.sendUpdateBuffMessage((byte) 1,
									(short) buf.id);
						} else {
							buffActionState = 2;
							gameWorld.sendUpdateBuffMessage((byte) 2,
									(short) buf.id);
						}
					}
				}
			}
		} else if (viewStateOfDialogL3 == 1) {
			if (keyCode == -6
					|| keyCode == -5) {
				// Confirming sends code 0 for the buff at the saved focus.
				Buf buf = (Buf) roleBufOn.elementAt(focusOfDialog);
				gameWorld.sendUpdateBuffMessage((byte) 0,
						(short) buf.id);
				viewStateOfDialogL3 = 0;
			} else if (keyCode == -7) {
				viewStateOfDialogL3 = 0;
			}
		}
	}

    private void pressedOfDialogDIALOG_EMAIL_RECEIVE()
    {
    	// Any other EMAIL_RECEIVE_state ignores the key.
    	switch (EMAIL_RECEIVE_state) {
		case 0:
			pressed_EMAIL_RECEIVE_list();
			break;
		case 1:
			pressed_EMAIL_RECEIVE_READING();
			break;
		case 2:
			
			pressed_EMAIL_RECEIVE_MENU();
			break;
		default:
			break;
		}
    	
		
    }
    
   

    private void pressedOfDialogDIALOG_EMAIL_WRITE()
    {
        // Only write state 1 handles keys.
        if (EMAIL_WRITE_state == 1)
        {
            EMAIL_WRITE_pressed_state1();
        }
        
    }
    
    /*结婚*/
    private void pressedOfDialogDIALOG_HUNPEI()
    {
        // Pages 4 to 7 mirror pages 0 to 3, passing false instead of true as the first argument.
        // Every exit goes to state 10.
        if (pageOfDialog==0)
        {
            if (viewStateOfDialog==0)
            {
                if (keyCode==-6||keyCode==-5)
                {
                    this.setState((short) 10,  false);
                }
            }
            else if (viewStateOfDialog==1)
            {
                if (keyCode == -6||keyCode==-5)
                {                    	
                    gameWorld.sendMarryInviteMessage(true);//发送邀请
                    this.setState((short) 10,  false);
                }
                else if (keyCode == -7)
                {
                        this.setState((short) 10,  false);
                }
            }
        }
        else if (pageOfDialog==1)
        {
                if (viewStateOfDialog==0)
                {
                	if (keyCode == -6||keyCode==-5)
                    {
                		// The divorce request leaves the screen as it is. Only the right soft key
                		// closes it here.
                		gameWorld.sendMarryDivorceMessage(true,false);
                    }
                    else if (keyCode == -7)
                    {
                        this.setState((short) 10,  false);
                    }
                }
                else if (viewStateOfDialog==1)
                {
                            if (keyCode == -6 ||keyCode==-5)
                            {
                                this.setState((short) 10,  false);
                            }
                   
                }
        }
        else if (pageOfDialog==2)///---询问接受邀请
        {
                // Select accepts (1) and the right soft key declines (0). Both close the dialog.
                if (keyCode == -6||keyCode==-5)
                {                            	
                	gameWorld.sendMarryAcceptMessage(true,(byte)1);
                    this.setState((short) 10,  false);
                }
                else if (keyCode == -7)
                {
                              gameWorld.sendMarryAcceptMessage(true,(byte)0);
                              this.setState((short) 10,  false);
                }
                
        }
        else if (pageOfDialog == 3)
        {
            if (viewStateOfDialog == 1)
            {
                if (keyCode == -6 || keyCode ==  -5)
                {
                    this.setState((short) 10,  false);
                }                               
                
            }
            else if (viewStateOfDialog == 0)
            {
               
                    // In this state any key closes the dialog.
                    this.setState((short) 10,  false);
                
            }
        }
        else if (pageOfDialog==4)
    	{
    	    if (viewStateOfDialog==0)
    	    {
    	    	if (keyCode == -6||keyCode==-5)
                {
                    this.setState((short) 10,  false);
                }
    	    }
    	    else if (viewStateOfDialog==1)
    	    {
    	    	if (keyCode == -6||keyCode==-5)
    	    	{
    	        		gameWorld.sendMarryInviteMessage(false);//发送邀请
    	        		this.setState((short) 10,  false);
    	    	}
    	    	else if (keyCode == -7)
    	    	{
    	        		this.setState((short) 10,  false);
    	    	}
    	                       
    	    }
    	}
    	else if (pageOfDialog==5)
    	{
    	        if (viewStateOfDialog==0)
    	        {
    	            if (keyCode == -6||keyCode==-5)
    	            {
    	            	 gameWorld.sendMarryDivorceMessage(false,false);
    	            }
    	            else if (keyCode == -7)
    	            {
    	            	 this.setState((short) 10,  false);
    	            }
    	            
    	        }
    	        else if (viewStateOfDialog==1)
    	        {
    	        	if (keyCode == -6||keyCode==-5)
                    {                    	
    	        		this.setState((short) 10,  false);
                    }
    	            
    	        }
    	}
    	else if (pageOfDialog==6)///---询问接受邀请
    	{
    	        if (keyCode == -6 || keyCode == -5)
    	        {
    	        	 gameWorld.sendMarryAcceptMessage(false,  (byte)1);
    	        	 this.setState((short) 10, false);
    	        }
    	        else if (keyCode == -7)
    	        {
    	        	 gameWorld.sendMarryAcceptMessage(false,  (byte)0);
    	        	 this.setState((short) 10, false);
    	            
    	        }
    	       
    	}
    	else if (pageOfDialog==7)
    	{
    	        if (viewStateOfDialog==1)
    	        {
    	            if (keyCode == -6||keyCode==-5)
    	            {
    	            	this.setState((short) 10,  false);
    	            }
    	            
    	        }
    	        else if (viewStateOfDialog==0)
    	        {
    	            
    	                this.setState((short) 10,  false);
    	            
    	        }
    	}
    	
    }

}
