/*
 * Handles key input and painting for the modal alerts described by AlertAction. The public
 * tick(AlertAction, boolean) is the per-frame entry point. It can turn a reset key code into the
 * cancel key, delegates to the private tick, then writes the reset code back. The private tick
 * dispatches on alert type: a few types have their own key rules, and all others go through an
 * accept switch (-6/-5) and a cancel switch (-7). Those switches send GameWorld messages or change
 * GameScreen state, and unlisted types go to FunctionSetManager. draw picks button labels by type;
 * type 631 uses drawOpenBox, whose progress fields per, index, yanchiframe and isTip are reset by
 * tick's 631 branch.
 */
package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Keeps the GameWorld and its screen for dispatching, plus the open-box animation counters and
 * frame images that tick and drawOpenBox share.
 */
public class AlertProcess {

    private GameWorld gameWorld;
    private GameScreen screen;
    /**
     * Loads the four smallbox frame images into this instance. It creates the shared
     * UtilGraphics.loading2 image only when none exists yet, so later instances reuse it.
     */
    public AlertProcess(GameWorld gw) {
        this.gameWorld = gw;
        this.screen = gw.screen;
		if (boxImg == null) {
			boxImg =  new Image[4];
			for (int i = 0; i < 4; i++) {
				// Loads /smallbox0.png to /smallbox3.png. drawOpenBox uses index 0 for the bottom
				// edge, 1 for the decoration, 2 for the main frame and 3 for the text border.
				boxImg[i] = Util.createImage("/smallbox"+i+".png");
			}
		}   
		if (UtilGraphics.loading2 == null){
			UtilGraphics.loading2 = Util.createImage("/loading2.png");
		}
    }
	/**
	 * Open-box progress. drawOpenBox adds 3 on each call and clamps it to 100 only when sizing the
	 * bar; tick's 631 branch resets it to 0.
	 */
	public  int    per = 0;
	/**
	 * Row of openBoxGoods being shown. It cycles over all rows but the last while per is under
	 * 100, then stays on the last row.
	 */
	public  int    index = 0;
	private Image[] boxImg = null;
	/**
	 * Makes drawOpenBox queue the congratulation message only once per opening until tick's 631
	 * branch clears it.
	 */
	private boolean isTip = false;
	/**
	 * Counts drawOpenBox calls made with a full bar, capped at 3. The 631 branch of tick accepts a
	 * close key only at 3.
	 */
	private byte yanchiframe = 0;

    /**
     * Returns false at once when no key is pressed. The alert id is the value passed on to most
     * server messages. It returns true only when an accept or cancel action ran for the alert.
     */
    private boolean tick(AlertAction a) {
        if (!this.screen.isPressed()) {
            return false;
        }

        int keyCode = this.screen.getKeyCode();
        int alertType = a.type;
        int alertValue = a.id;
        // Every case in this switch returns on every path, so these types never reach the generic
        // accept and cancel switches below.
        switch (alertType) {
        	case 631:
        	{
        		// Open-box result can only be closed once the animation has finished
        		if(yanchiframe == 3 && (keyCode == -6 || keyCode == -5 || keyCode == -7)) {
        			// Clears all open-box state so that the next opening starts from zero
        			// progress, the first candidate and a fresh one-time message.
        			per= 0;
        			gameWorld.openBoxGoods = null;
        			index = 0;
        			isTip = false;
        			gameWorld.isColseOpenBoxAlert = false;
        			yanchiframe = 0;
        			gameWorld.screen.isViewOoufit = true;
        			return true;
        		}
        		return false;
        	}
        	
        	case 633:
        	{
        		// Accept sends the wish. Cancel clears isConfim and, only when the wishing view is
        		// in state 0, goes back to its list. Both return true; any other key returns
        		// false.
        		if (keyCode == -6 || keyCode == -5) {
        			OpenBoxWishing.getInstance().sendWishing();
        			return true;
        		} else if (keyCode == -7) {
        			OpenBoxWishing.getInstance().isConfim = 0;
        			if(OpenBoxWishing.getInstance().state == 0 ){
        				OpenBoxWishing.getInstance().backList();
        				return true;
        			}
        			return true;
        		}
        		return false;
        	}

        	case 72:
        	{
        		// Keys are used by the equipment intro while it is open
        		if (this.screen.pressedIntroOfEquipOrSkill()) {
        			return false;
        		}
        		// -6 sends the roll choice with false and -7 with true, both for the rolled goods
        		// id held in alertValue.
        		if (keyCode == -6) {
        			this.gameWorld.sendRoleRollMessage(alertValue, false);
        			return true;
        		}
        		if (keyCode == -7) {
        			this.gameWorld.sendRoleRollMessage(alertValue, true);
        			return true;
        		}
        		// 48 is the character code of '0'. It requests the detail of rollTempGoods but
        		// returns false, so this key does not end the alert.
        		if (keyCode == 48) {
        			this.gameWorld.sendGoodsDetail1Message(this.gameWorld.rollTempGoods);
        		}
        		return false;
        	}

        	case 194:
        	{
        		// While the screen is in state 101, the role info view takes every key for this
        		// alert, and draw paints that view as well.
        		if (this.screen.State == 101) {
        			RoleInfoView.getInstance().keyProcess(keyCode, (short) 101);
        			return false;
        		}
        		if (keyCode == -6 || keyCode == -5) {
        			// Accept sends 1 and cancel sends 0 with the alert id. Both clear
        			// screen.tagStr so that draw rebuilds it from the next alert's content.
        			this.gameWorld.sendTeacherAcceptMessage((byte) 1, alertValue);
        			this.screen.tagStr = null;
        			return true;
        		}
        		if (keyCode == 48) {
        			// Opens the role info view for inviterName with the alert id and returns
        			// false.
        			RoleInfoView.getInstance().lockAndInit(this.gameWorld.inviterName, alertValue);
        			return false;
        		}
        		if (keyCode == -7) {
        			this.gameWorld.sendTeacherAcceptMessage((byte) 0, alertValue);
        			this.screen.tagStr = null;
        			return true;
        		}
        		return false;
        	}

        	case 428:
        	{
        		// Only -6 sends the join message. -7 returns true without sending, and any other
        		// key returns false.
        		if (keyCode == -6) {
        			this.gameWorld.sendACTIVITY_JOIN_MESSAGE();
        			return true;
        		}
        		return keyCode == -7;
        	}

        	case 364:
        	{
        		// Accept requests the nerve tree menu, cancel returns true without sending, and
        		// other keys return false.
        		if (keyCode == -6 || keyCode == -5) {
        			this.gameWorld.meridian.sendGET_NERVE_TREE_MENU_MESSAGE();
        			return true;
        		}
        		return keyCode == -7;
        	}

        	case 365:
        	{
        		if (keyCode == -6 || keyCode == -5) {
        			// Shows the description for the current openMoneyState before it is set to 1,
        			// so the message reflects the state the alert was raised in.
        			this.gameWorld.alertManager.addMsg(Meridian.menuContentDes[Meridian.openMoneyState]);
        			Meridian.openMoneyState = 1;
        			return true;
        		}
        		return keyCode == -7;
        	}
        }
        
        // Accept branch. Every case ends in the return true below, including types whose case does
        // nothing, such as 345.
        if (keyCode == -6 || keyCode == -5) {
            // Looked up once here because the gang and clan cases below (98-105, 226, 276,
            // 372-389) all use them.
            GroupGang groupGang = this.gameWorld.gang;
            GroupClan groupClan = this.gameWorld.clan;
            switch (alertType) {
                case 13:
                    // Accept passes a.me as the last argument; the cancel path for type 13 sends 2
                    // in its place.
                    this.gameWorld.sendEnterInstanceMessage(alertValue, a.subType, a.npcId, a.me);
                    break;

                case 38:
                    this.gameWorld.sendDeletGoodsFromPack(this.gameWorld.changeGoodsType, this.gameWorld.changeMultiGoodsPos, (byte) 1);
                    break;

                case 40:
                    // focusOfList indexes userDeathMenuId, so the list focus must be on a valid
                    // entry when the alert is accepted.
                    this.gameWorld.sendheroReliveQuestMessage(this.gameWorld.userDeathMenuId[this.screen.focusOfList], (byte) 1);
                    break;

                case 48:
                    Vector vector = this.gameWorld.friendsList;
                    // The friend is removed only when its relation is 0. size is read before
                    // removal. With 3 friends and focus 2 (the last), the entry goes and focus
                    // drops to 1. With focus 1, focus stays at 1 and now points at the former
                    // third friend. Focus 0 sets dialog view state 0 instead of 1.
                    Friend friend = (Friend) vector.elementAt(this.screen.focusOfList);
                    int size = vector.size();
                    if (friend.relation == 0) {
                        this.gameWorld.sendAddFriendMessage(false, friend.name);
                        vector.removeElementAt(this.screen.focusOfList);
                        if (this.screen.focusOfList == 0) {
                            this.screen.viewStateOfDialog = 0;
                        } else {
                            if (this.screen.focusOfList == size - 1) {
                                this.screen.focusOfList--;
                            }
                            this.screen.viewStateOfDialog = 1;
                        }
                    }
                    break;

                case 52:
                    this.gameWorld.sendEnemyOperate((byte) 1);
                    break;

                case 58:
                    this.gameWorld.sendAcceptAddPlayerInTeamMessage(true, alertValue);
                    break;

                case 64:
                    // Sets the two static flags before the formation list is requested.
                    GameScreen.teamLeadrFirstGroup = true;
                    GameScreen.gangListToZhenFa = false;
                    this.gameWorld.clan.sendZHENFA_LIST();
                    break;

                case 72:
                    this.gameWorld.sendRoleRollMessage(alertValue, true);
                    break;

                case 76:
                case 511:
                    // Both types only switch the dialog view to state 2; nothing is sent.
                    this.screen.viewStateOfDialog = 2;
                    break;

                case 81:
                    this.gameWorld.sendNpcFunctionDepotDeletMessage(this.gameWorld.changeMultiGoodsPos, (byte) 1);
                    break;

                case 86:
                    this.gameWorld.sendNpcFunctionCOMMITGongZiMessage();
                    break;

                case 98:
                    groupGang.send_ACCEPT_Message(true, a.id, a.npcId);
                    break;
                case 102:
                    groupGang.do_KICKOUT();
                    break;
                case 103:
                    groupGang.send_DISMISS_Message(true);
                    break;
                case 105:
                    groupGang.send_UNCHAIN_Message();
                    break;

                case 114:
                    this.gameWorld.sendFightInterchangeMessage(false, alertValue, true);
                    break;

                case 181:
                    this.gameWorld.sendQuickAddPackMaxNumMessage((byte) -1);
                    break;

                case 192:
                    this.gameWorld.sendMarryDivorceMessage(this.gameWorld.isDivorce, true);
                    break;

                case 193:
                case 197:
                case 198:
                    this.screen.setState((short) 10, false);
                    break;

                case 200:
                    // The unchain message is sent only when stateOfAlert is 0, but the screen
                    // moves to state 10 in both cases. This matches draw, which shows only a
                    // confirm label when stateOfAlert is 1.
                    if (this.gameWorld.stateOfAlert == 0) {
                        this.gameWorld.sendTeacherUnchainMessage(this.gameWorld.targetId);
                    }
                    this.screen.setState((short) 10, false);
                    break;

                case 201:
                    this.gameWorld.sendQuestTradeResultMessage(true, alertValue);
                    this.screen.setState((short) 2, true);
                    break;

                case 213:
                    // Acts only when email_delete_confirm was set. The selected ids are sent
                    // unchanged; with nothing selected, the shown email_id is added as a string
                    // first.
                    if (this.screen.email_delete_confirm) {
                        Vector selectVec = this.screen.getSelectVec();
                        if (selectVec.size() > 0) {
                            this.gameWorld.send_EMAIL_DELETE(selectVec);
                        } else {
                            // Nothing selected: delete the mail currently shown
                            selectVec.addElement(String.valueOf(this.screen.email_id));
                            this.gameWorld.send_EMAIL_DELETE(selectVec);
                        }
                        // Cleared after sending, as the cancel path also does, so a repeated
                        // accept of type 213 does nothing until the flag is set again.
                        this.screen.email_delete_confirm = false;
                    }
                    break;

                case 226:
                    groupGang.send_LEVEL_UP_Message(true);
                    break;

                case 230:
                    // Only alertValue 1 bids. The auction id is looked up in
                    // auctionIdOfAuctionRoleGoods at screen.auctionGoodsId, which the cancel path
                    // resets to 0 only for value 1.
                    if (alertValue == 1) {
                        this.gameWorld.sendAuctionBidMessage(this.gameWorld.auctionIdOfAuctionRoleGoods[this.screen.auctionGoodsId]);
                    }
                    break;

                case 232:
                    if (alertValue == 1) {
                        // Takes the selected goods from the first UI element of the focused page;
                        // the sale uses its type and its index in the box.
                        UI_GoodsBox goodsBox = (UI_GoodsBox) this.screen.getUI_PageLable(this.screen.ui.focus).gu
                                .getUI((byte) 0);
                        RoleGoods selectedGoods = goodsBox.getIndexGood();
                        byte goodsNum = (byte) selectedGoods.getNum();
                        String[] priceInf = this.gameWorld.str_AuctionPriceInf;
                        // An empty priceInf[7] sells the whole stack, so a stack of 5 with nothing
                        // typed sells 5. Byte.parseByte throws NumberFormatException for text that
                        // is not a number in -128..127.
                        byte saleNum = priceInf[7].length() != 0 ? Byte.parseByte(priceInf[7]) : goodsNum;
                        UI_MoneyBox startPriceBox = this.screen.getUI_MoneyBox(3);
                        // A zero start price is sent as 1 and a zero buyout as 0. Both long money
                        // values are narrowed to int.
                        int startPrice = startPriceBox.money != 0L ? (int) startPriceBox.money : 1;
                        UI_MoneyBox buyoutPriceBox = this.screen.getUI_MoneyBox(4);
                        int buyoutPrice = buyoutPriceBox.money != 0L ? (int) buyoutPriceBox.money : 0;
                        // Defaults to the third send time. priceInf[6] is matched against the
                        // three AUCTION_CHOICE_TIME labels and picks the SEND_CHOICE_TIME value at
                        // the same index; text that matches none keeps the default.
                        int saleTime = FormContr.SEND_CHOICE_TIME[2];
                        if (priceInf[6].length() != 0) {
                            String[] timeChoices = FormContr.AUCTION_CHOICE_TIME;
                            if (priceInf[6].equals(timeChoices[0])) {
                                saleTime = FormContr.SEND_CHOICE_TIME[0];
                            } else if (priceInf[6].equals(timeChoices[1])) {
                                saleTime = FormContr.SEND_CHOICE_TIME[1];
                            } else if (priceInf[6].equals(timeChoices[2])) {
                                saleTime = FormContr.SEND_CHOICE_TIME[2];
                            }
                        }
                        this.gameWorld.sendAuctionSaleMessage(selectedGoods.getType(), goodsBox.getIndex(), saleNum,
                                startPrice, buyoutPrice, saleTime);
                    }
                    break;

                case 233:
                    if (alertValue == 1) {
                        // Only alertValue 1 sends the buy request; the cancel path resets
                        // auctionGoodsId to 0 for any value.
                        this.gameWorld.sendAuctionBuyMessage(this.gameWorld.auctionIdOfAuctionRoleGoods[this.screen.auctionGoodsId]);
                    }
                    break;

                case 242:
                    this.gameWorld.send_HONOUR_APPLY_TITLE_Message();
                    // Resets the honour view to state 0 right after the title request is sent.
                    this.screen.setHonourState(0);
                    break;

                case 265:
                    this.gameWorld.sendSALE_OUTFIT_BYQUALITY(this.gameWorld.outFitType, true);
                    break;

                case 276:
                    groupGang.do_CHANGE_LEADER();
                    break;

                case 278:
                    this.screen.setState((short) 23, true);
                    break;

                case 318:
                    this.gameWorld.sendAcceptShareQuestMessage(alertValue);
                    break;

                case 333:
                    this.gameWorld.sendRingQuestSkip(true);
                    break;

                case 336:
                    // Opens form 17 only for subType 2 or 0. draw gives a left label only for
                    // those two subtypes; subType 1 has only a right label.
                    if (a.subType == 2 || a.subType == 0) {
                        this.screen.showFormContr(17, true, null, 0);
                    }
                    break;

                // Accepting type 345 runs no action; only the return true below applies.
                case 345:
                    break;

                case 368:
                    this.gameWorld.sendTRANSFER_ACCEPT_MESSAGE(true);
                    break;

                case 372:
                    groupClan.send_ACCEPT_Message(true, a.id, a.npcId);
                    break;
                case 374:
                    groupClan.do_KICKOUT();
                    break;
                case 375:
                    groupClan.send_DISMISS_Message(true);
                    break;
                case 377:
                    groupClan.send_UNCHAIN_Message();
                    break;
                case 382:
                    groupClan.do_CHANGE_LEADER();
                    break;
                case 387:
                    groupClan.send_LEVEL_UP_Message(true);
                    break;
                case 388:
                    groupClan.send_SKILL_LEVEL_UP_Message(true);
                    break;
                case 389:
                    groupClan.send_SKILL_STUDY_Message(true);
                    break;

                case 397:
                    this.gameWorld.sendROLE_PET_DROP();
                    break;

                case 429:
                    this.gameWorld.sendQUEST_GROUP_ACCEPT_Message(true);
                    break;

                case 430:
                    this.gameWorld.sendGetMissionMessage(this.gameWorld.selectMissionId);
                    break;

                case 446:
                    this.gameWorld.sendMARRY_HALL_ENTRANCE_Message(this.gameWorld.marryHallId);
                    break;

                case 452:
                    this.gameWorld.sendRelantionTeleportMessage(true, true, this.gameWorld.invitedRoleId);
                    break;

                case 490:
                    this.gameWorld.send_GANG_STATION_ENTER_POLICY(this.gameWorld.gangStationPolicyState);
                    break;

                case 491:
                    this.gameWorld.sendAddFriendMessage(true, this.gameWorld.name);
                    break;

                case 499:
                	gameWorld.send_CONGRATULATION_CONFIRM();
                	break;

                case 541:
                	this.gameWorld.gang.send_GANG_BUSINESS_ROLE_CHANGE(true);
                	break;
                case 542:
                	this.gameWorld.gang.send_GANG_BUSINESS_ROLE_DELETE();
                	break;

                case 560:
                    // a.id and a.npcId are narrowed to byte for this message, so values outside
                    // -128..127 wrap.
                    this.gameWorld.send_UNBIND_GOODSITEM_Message((byte) a.id, (byte) a.npcId);
                    break;

                case 563: {
                	League.getInstance().send_LEAGUE_SIGNUP_Message();
				}
					break;

                case 574: {
                	// Records the request time in screen.tickSinaRegister, then posts form message
                	// 575 with the contents of a newly created IoBuffer.
                	screen.tickSinaRegister = Util.getTime();
                	IoBuffer buf = new IoBuffer();
                	gameWorld.setFormMessage(575, buf.toBuffer());
                	break;
                }

                case 581:
                    // id 1 sends false and any other id sends true.
                    if (a.id == 1) {
                        this.gameWorld.send_ROLE_OUTFIT_FUSION(false);
                    } else {
                        this.gameWorld.send_ROLE_OUTFIT_FUSION(true);
                    }
                    break;

                case 584:
                    this.gameWorld.sendROLE_OUTFIT_INLAY((byte) 1);
                    break;

                case 598: {
                	Contest.getInstance().send_Elimination();
                	break;
                }

                case 634:
                    this.gameWorld.sendRoleRideMessage(this.gameWorld.flag, alertValue);
                    System.out.println(VnNN.t("\u0110\u1ed3ng \u00fd"));
                    break;

                case 636:
                    FateSystem.getInstance().sendBuildGasMessage((byte) -3);
                    break;

                case 723: {
                	// Selected recharge option mapped to a number of days
                	int rechargeDays = ShiZhuangCiXiuSet.getInstance().cmd1 == 0 ? 3
                			: ShiZhuangCiXiuSet.getInstance().cmd1 == 1 ? 7
                			: ShiZhuangCiXiuSet.getInstance().cmd1 == 2 ? 14
                			: ShiZhuangCiXiuSet.getInstance().cmd1 == 3 ? 30 : 0;
                	// cmd1 values 0 to 3 map to 3, 7, 14 and 30 days, so cmd1 2 sends 14. Any
                	// other value sends 0 days along with shiZhuangIndex.
                	ShiZhuangCiXiuSet.getInstance().send_SHIZHUANG_RECHARGE(ShiZhuangCiXiuSet.getInstance().shiZhuangIndex, rechargeDays);
                	break;
                }

                case 760:
                	RanchNew.getInstance().sendMsg_RANCH_ROLE_HORSE_CHANGE_MSG(RanchNew.getInstance().type, (byte)1);
                	break;

                case 999999:
                    // Accept only resumes the user; the cancel path for this type also clears
                    // server control first.
                    this.gameWorld.user.setSuspend(false);
                    break;

                default:
                    // Any type not listed here is forwarded with true; the cancel path forwards
                    // the same types with false.
                    FunctionSetManager.getInstance().processAlert(a.type, true);
                    break;
            }
            return true;
        }
        else if (keyCode == -7) {
            switch (alertType) {
                case 4:
                    break;

                case 13:
                    this.gameWorld.sendEnterInstanceMessage(alertValue, a.subType, a.npcId, (byte) 2);
                    break;

                case 58:
                    this.gameWorld.sendAcceptAddPlayerInTeamMessage(false, alertValue);
                    break;

                case 72:
                    this.gameWorld.sendRoleRollMessage(alertValue, false);
                    break;

                case 98:
                    this.gameWorld.gang.send_ACCEPT_Message(false, a.id, a.npcId);
                    break;

                case 114:
                    this.gameWorld.sendFightInterchangeMessage(false, alertValue, false);
                    break;

                case 192:
                    // Cancel skips the divorce message and just returns the screen to state 10.
                    this.screen.setState((short) 10, false);
                    break;

                case 200:
                    if (this.gameWorld.stateOfAlert == 0) {
                        // For stateOfAlert 1, cancel leaves the screen state unchanged; only
                        // accept moves it to state 10.
                        this.screen.setState((short) 10, false);
                    }
                    break;

                case 201:
                    this.gameWorld.sendQuestTradeResultMessage(false, alertValue);
                    break;

                case 213:
                    // Clears the confirm flag so that a later accept of type 213 sends nothing.
                    this.screen.email_delete_confirm = false;
                    break;

                case 230:
                    if (alertValue == 1) {
                        this.screen.auctionGoodsId = 0;
                    }
                    break;

                case 233:
                    this.screen.auctionGoodsId = 0;
                    break;

                case 372:
                    this.gameWorld.clan.send_ACCEPT_Message(false, a.id, a.npcId);
                    break;

                case 429:
                    this.gameWorld.sendQUEST_GROUP_ACCEPT_Message(false);
                    break;

                case 452:
                    this.gameWorld.sendRelantionTeleportMessage(true, false, this.gameWorld.invitedRoleId);
                    break;

                case 541:
                	break;

                case 584:
                    this.gameWorld.sendROLE_OUTFIT_INLAY((byte) 0);
                    break;

                case 634:
                    // Cancel sends an apply-ride message with 0 and -1 rather than the ride
                    // message used on accept.
                    this.gameWorld.sendApplyRideMessage((byte) 0, (byte) -1, alertValue);
                    System.out.println(VnNN.t("Kh\u00f4ng \u0111\u1ed3ng \u00fd"));
                    break;

                case 999999:
                    this.gameWorld.setServerControl(false);
                    this.gameWorld.user.setSuspend(false);
                    break;

                default:
                    FunctionSetManager.getInstance().processAlert(a.type, false);
                    break;
            }
            return true;
        }

        // Reached only for keys other than -6, -5 and -7, on types outside the first switch.
        return false;
    }

    /**
     * Paints nothing when getContent returns null. Most types use paintAlert with a left and a
     * right label, and a null label leaves that side out. Types 72, 194 and 631 have their own
     * layouts.
     */
    public void draw(Graphics g, AlertAction a) {
        String tmp = a.getContent();
        if (tmp != null) {
            switch (a.type) {
                case 58:
                case 98:
                case 372:
                    // These three types draw a two-label pair, and each has a cancel path in tick
                    // that sends a decline flag.
                    UtilGraphics.paintAlert(g, tmp, VnNN.t("Nh\u1eadn"), VnNN.t("T\u1eeb ch\u1ed1i"));
                    break;
                case 68:
                case 87:
                case 154:
                case 193:
                case 197:
                case 198:
                case 345:
                case 367:
                case 414:
                case 479:
                case 509:
                case 626:
                case 10000:
                	// These types show only a left label, so no right button is drawn.
                	UtilGraphics.paintAlert(g, tmp, VnNN.t("X\u00e1c nh\u1eadn"), null);
                    break;
                case 72: {
                    // Text is wrapped to CANVAS_W minus 30 (15 px each side), and the box height
                    // is rows * fh + 70, centred vertically. With 3 rows and fh 16, that gives 118
                    // px at y (CANVAS_H - 118) >> 1.
                    int fh = Defaults.sfh;
                    String[] infos = UtilString.split(tmp, Defaults.CANVAS_W - (15 << 1));
                    int dialogHeight = infos.length * fh + 70;
                    int dialogY = Defaults.CANVAS_H - dialogHeight >> 1;
                    UtilGraphics.paintAlertBox(10, dialogY, Defaults.CANVAS_W - 20, dialogHeight, -2, g);
                    int index;
                    for (index = 0; index < infos.length; index++) {
                        UtilGraphics.drawString(infos[index], 15, dialogY + 10 + index * fh, 20, -1, 14327619, g);
                    }
                    // Goods being rolled for, drawn below the text
                    screen.paintGoodsIcon(20, index * fh + (dialogY + 10), g, gameWorld.rollTempGoods, false, false);
                    screen.paintGoodsName(gameWorld.rollTempGoods, 45, index * fh + (dialogY + 10), g);
                    // Buttons sit 30 px above the box bottom. The right button's x is CANVAS_W -
                    // 20 - 3 * fh and the left one's is 20.
                    int buttonY = dialogY + dialogHeight - 30;
                    UtilGraphics.paintCommand(Defaults.CANVAS_W - 20 - fh * 3, buttonY, VnNN.t("T\u1eeb b\u1ecf"),
                            g, (byte) 0);
                    UtilGraphics.paintCommand(20, buttonY, VnNN.t("Nhu c\u1ea7u"), g, (byte) 0);
                    // Publishes both button rectangles to PointerUtil so pointer input can match
                    // them; each is two hzWidth plus 12 wide.
                    PointerUtil.alertButtonY = buttonY;
                    PointerUtil.alertButtonRW = Defaults.hzWidth * 2 + 12;
                    PointerUtil.alertButtonRX = Defaults.CANVAS_W - 20 - fh * 3;
                    PointerUtil.alertButtonLW = Defaults.hzWidth * 2 + 12;
                    PointerUtil.alertButtonLX = 20;
                    PointerUtil.isReactAlertButton = true;
                    // Painted last, so the equipment intro, when open, covers the dialog.
                    screen.paintIntroOfEquip(g);
                    break;
                }
                case 194:
                    // In screen state 101, the role info view paints instead of the alert,
                    // matching tick's key handling for that state.
                    if (screen.State == 101) {
                        RoleInfoView.getInstance().draw(g, (short) 101);
                        break;
                    }
                    // Built once from the content plus a coloured inviterName tag and cached on
                    // the screen. tick clears it on accept or cancel.
                    if (screen.tagStr == null) {
                        screen.tagStr = new TagString(tmp + "\r\n" + VnNN.t("Ph\u00edm 0 xem") + " <#|c=9|a=|$>"
                                + gameWorld.inviterName + "</#>" + VnNN.t(" Th\u00f4ng tin"), 14202742,
                                (short) (Defaults.CANVAS_W - 20));
                    }
                    UtilGraphics.paintAlert(g, screen.tagStr, VnNN.t("X\u00e1c nh\u1eadn"),
                            VnNN.t("T\u1eeb ch\u1ed1i"));
                    break;
				case 200:
					// stateOfAlert 0 shows two labels and 1 shows only the left one; any other
					// value paints nothing.
					if (gameWorld.stateOfAlert == 0) {
						UtilGraphics.paintAlert(g, tmp,
								VnNN.t("X\u00e1c nh\u1eadn"), VnNN.t("Quay l\u1ea1i"));
						break;
					} 
					if (gameWorld.stateOfAlert == 1){
						UtilGraphics.paintAlert(g, tmp,
								VnNN.t("X\u00e1c nh\u1eadn"), null);	
					}
					break;
                case 221:
                    UtilGraphics.paintAlert(g, tmp, null, VnNN.t("Quay l\u1ea1i"));
                    break;
                case 336:
                    // subType 2 gets both labels, 1 only the right and 0 only the left; other
                    // subtypes paint nothing.
                    if (a.subType == 2) {
                        UtilGraphics.paintAlert(g, tmp,
                                VnNN.t("\u0110\u1eb7t m\u1eadt kh\u1ea9u c\u1ea5p 2"),
                                VnNN.t("C\u00e0i \u0111\u1eb7t sau"));
                        break;
                    }
                    if (a.subType == 1) {
                        UtilGraphics.paintAlert(g, tmp, null, VnNN.t("Quay l\u1ea1i"));
                        break;
                    }
                    if (a.subType == 0) {
                        UtilGraphics.paintAlert(g, tmp, VnNN.t("C\u00e0i \u0111\u1eb7t l\u1ea1i"), null);
                    }
                    break;
                case 427:
                    // A new TagString is built on every draw call for this type; nothing is
                    // cached.
                    UtilGraphics.paintAlert(g,
                            new TagString(tmp, 14202742, (short) (Defaults.CANVAS_W - 20)), null,
                            VnNN.t("Quay l\u1ea1i"));
                    break;
                case 491:
                    UtilGraphics.paintAlert(g, tmp, VnNN.t("\u0110\u1ed3ng \u00fd"),
                            VnNN.t("T\u1eeb ch\u1ed1i"));
                    break;
				case 584: {
					UtilGraphics.paintAlert(g, tmp,
							VnNN.t("Kho\u00e1"),
							VnNN.t("Kh\u00f4ng kho\u00e1"));
				}
				break;
                case 608:
                	// MaterialPurify.isNeedConfirm selects which of the two label pairs is shown.
                	if (MaterialPurify.getInstance().isNeedConfirm()) {
                		 UtilGraphics.paintAlert(g, tmp, VnNN.t("Cho ph\u00e9p"), VnNN.t("Kh\u00f4ng cho ph\u00e9p"));
					} else {
                		UtilGraphics.paintAlert(g, tmp, VnNN.t("X\u00e1c nh\u1eadn"), VnNN.t("Quay l\u1ea1i"));
					}
                	
                	break;
                case 631:
                    drawOpenBox(g);
                    break;
                case 636:
                    UtilGraphics.paintAlert(g, tmp, VnNN.t("X\u00e1c nh\u1eadn"), VnNN.t("Quay l\u1ea1i"));
                    break;
                case 700:
                	// When ReadBookSet needs no confirmation, only the left label is drawn.
                	if (ReadBookSet.getInstance().isNeedConfirm()) {
                		UtilGraphics.paintAlert(g, tmp, VnNN.t("X\u00e1c nh\u1eadn"), VnNN.t("Quay l\u1ea1i"));
					} else {
                		UtilGraphics.paintAlert(g, tmp, VnNN.t("X\u00e1c nh\u1eadn"), null);
					}
                    break;
                case 702:
                    // Paints only when ZhenQiFunctionSet needs confirmation; otherwise nothing is
                    // drawn for this type.
                    if (ZhenQiFunctionSet.getInstance().isNeedConfirm()) {
                        UtilGraphics.paintAlert(g, tmp, VnNN.t("X\u00e1c nh\u1eadn"), VnNN.t("Quay l\u1ea1i"));
                    }
                    break;
				case 713:
					// ShenQi.isConfirm 2 uses a different label pair from all other values.
					if(ShenQi.getInstance().isConfirm == 2){
						UtilGraphics.paintAlert(g, tmp, VnNN.t("L\u01b0u"),VnNN.t("T\u1eeb b\u1ecf"));
					}else{
						UtilGraphics.paintAlert(g, tmp, VnNN.t("X\u00e1c nh\u1eadn"),VnNN.t("Quay l\u1ea1i"));
					}
					break;
	          
                default:
                    UtilGraphics.paintAlert(g, tmp, VnNN.t("X\u00e1c nh\u1eadn"), VnNN.t("Quay l\u1ea1i"));

                    break;
            }
        }
    }
    /**
     * Paints the box-opening frame from the four smallbox images, then the current candidate goods
     * and a progress bar, and advances per by 3. The bar first fills on call 34, when per becomes
     * 102; the goods shown on that call were still picked at per 99. Call 35 shows the final row
     * with its count. Call 36 sets yanchiframe to 3, paints the command and queues the message
     * once.
     */
    public  void drawOpenBox(Graphics g) {
		// Top of a frame centred as if 145 px tall, raised a further 40 px; the subtraction binds
		// before the shift.
		int boxy = (Defaults.CANVAS_H - 145>>1) - 40;

		// background frame height, set once the frame is drawn
		int frameHeight = 0;
		// The text border is two image halves tall. The goods icon y centres a 20 px span inside
		// the text border (which starts at boxy + 43), less 4, and the bar sits two border heights
		// lower, less 5.
		int textBoxHeight = boxImg[3].getHeight() * 2;
		int goodsry =  boxy+8+35+((textBoxHeight-20)>>1) - 4;
		int loading = textBoxHeight * 2 + goodsry - 5;
		if (boxImg != null) {
			// top of the frame
			int temp = Defaults.CANVAS_W - (boxImg[2].getWidth()*2)>>1;
			g.drawRegion(boxImg[2], 0, 0, boxImg[2].getWidth(),boxImg[2].getHeight(),Sprite.TRANS_NONE, temp, boxy,20);
			g.drawRegion(boxImg[2], 0, 0, boxImg[2].getWidth(),boxImg[2].getHeight(),Sprite.TRANS_MIRROR, temp+boxImg[2].getWidth(), boxy,20);
			
			// middle of the frame, stretched from the last image row
			int middleY = boxImg[2].getHeight() + boxy;
			// Frame height is one image height plus the 130 stretched rows; wishy is placed by it
			// below.
			frameHeight = boxImg[2].getHeight() + 130;
			for (int i = 0; i < 130; i++) {
				// Each of the 130 rows repeats the image's bottom pixel row, stretching the frame
				// without a taller image.
				g.drawRegion(boxImg[2], 0, boxImg[2].getHeight() - 1, boxImg[2].getWidth(), 1, Sprite.TRANS_NONE, temp, middleY + i,20);
				g.drawRegion(boxImg[2], 0, boxImg[2].getHeight() - 1, boxImg[2].getWidth(), 1, Sprite.TRANS_MIRROR, temp+boxImg[2].getWidth(), middleY + i,20);
			}
			// bottom of the frame
			int bottomY = middleY + 130 + boxImg[2].getHeight() - 60;
			// The width between the margins is filled with 16 px slices taken from x 22 of
			// boxImg[0]; integer division drops any remainder.
			int sw = (Defaults.CANVAS_W - temp * 2)/ 16;
			for (int i = 0; i < sw; i++) {
				g.drawRegion(boxImg[0], 22, 0, 16, boxImg[0].getHeight(), Sprite.TRANS_NONE, temp+16*i, bottomY,20);
			}
			// Caps are half the image wide. The left one is anchored TOP|LEFT (20) at temp, and
			// the right one is mirrored and anchored TOP|RIGHT (24) at CANVAS_W - temp.
			g.drawRegion(boxImg[0], 0, 0, boxImg[0].getWidth()/2, boxImg[0].getHeight(), Sprite.TRANS_NONE,temp, bottomY,20);
			g.drawRegion(boxImg[0], 0, 0, boxImg[0].getWidth()/2, boxImg[0].getHeight(), Sprite.TRANS_MIRROR,Defaults.CANVAS_W-temp, bottomY,24);

			// decoration border
			int decoX = Defaults.CANVAS_W - (boxImg[1].getWidth()*2)>>1;
			g.drawRegion(boxImg[1], 0, 0, boxImg[1].getWidth(),boxImg[1].getHeight(),Sprite.TRANS_NONE, decoX, boxy+8,20);
			g.drawRegion(boxImg[1], 0, 0, boxImg[1].getWidth(),boxImg[1].getHeight(),Sprite.TRANS_MIRROR, decoX+boxImg[1].getWidth(), boxy+8,20);
			g.drawRegion(boxImg[1], 0, 0, boxImg[1].getWidth(),boxImg[1].getHeight(),Sprite.TRANS_MIRROR_ROT180, decoX, boxy+8+boxImg[1].getHeight(),20);
			g.drawRegion(boxImg[1], 0, 0, boxImg[1].getWidth(),boxImg[1].getHeight(),Sprite.TRANS_ROT180, decoX+boxImg[1].getWidth(), boxy+8+boxImg[1].getHeight(),20);
			

			// text border
			int textX = Defaults.CANVAS_W - (boxImg[3].getWidth()*2)>>1;
			g.drawRegion(boxImg[3], 0, 0, boxImg[3].getWidth(),boxImg[3].getHeight(),Sprite.TRANS_NONE, textX, boxy+8+35,20);
			g.drawRegion(boxImg[3], 0, 0, boxImg[3].getWidth(),boxImg[3].getHeight(),Sprite.TRANS_MIRROR, textX+boxImg[3].getWidth(), boxy+8+35,20);
			g.drawRegion(boxImg[3], 0, 0, boxImg[3].getWidth(),boxImg[3].getHeight(),Sprite.TRANS_MIRROR_ROT180, textX, boxy+8+boxImg[3].getHeight()+35,20);
			g.drawRegion(boxImg[3], 0, 0, boxImg[3].getWidth(),boxImg[3].getHeight(),Sprite.TRANS_ROT180, textX+boxImg[3].getWidth(), boxy+8+boxImg[3].getHeight()+35,20);
			
		}
		
		// The goods name goes just below the frame, and the command line two font heights lower.
		int wishy =  boxy + frameHeight;
		int cmdy = wishy + Defaults.sfh * 2;
		if (gameWorld.openBoxGoods != null) {
			// While loading, cycle through the candidates; the last entry is the result
			if (per < 100) {
				// With 5 rows, index cycles 1, 2, 3, 0 over the first 4 rows. The last row appears
				// only once per has reached 100.
				index = (  index + 1)%(gameWorld.openBoxGoods.length - 1);
			} else {
				index = gameWorld.openBoxGoods.length - 1;
			}
			String[] gg = gameWorld.openBoxGoods[index];
			// Row layout used here: [0] name, [1] the icon argument, [2] a quality index into both
			// QUALITYCOLOR tables, [3] a count appended after X once finished.
			int quality = Integer.parseInt(gg[2]);
			screen.paintRoleGoodsIcon(gg[1], (Defaults.CANVAS_W-20>>1) -4,goodsry, g,
					ClientConstants.QUALITYCOLOR[quality],ClientConstants.QUALITYCOLOR2[quality], 0, false, false);
			
			String string = gg[0];
			// The current colour is saved so that the quality colour used for the name does not
			// leak into later drawing.
			int gColor = g.getColor();
			g.setColor(ClientConstants.QUALITYCOLOR[quality]);
			if (per < 100) {
				g.drawString(string, Defaults.CANVAS_W - g.getFont().stringWidth(string) >> 1, wishy, Graphics.TOP | Graphics.LEFT);
			} else {
				String stringa = string + "X" + gg[3];
				g.drawString(stringa, Defaults.CANVAS_W
						- g.getFont().stringWidth(stringa) >> 1, wishy,Graphics.TOP | Graphics.LEFT);
			}
			g.setColor(gColor);
		}
		// per advances after the goods are drawn, so the candidate shown lags the bar by one step.
		per += 3;
		
			// per keeps rising past 100 while the dialog stays open, so the clamp holds the bar at
			// its full 180 px; 99 maps to 178 px.
			int tmpPer = per>100?100: per;
			int lineLength = tmpPer * 180 / 100;

			UtilGraphics.paintLoadingDown(lineLength, loading, g, 180);
			
			// The bar is full only when tmpPer reaches 100. yanchiframe then counts the calls that
			// follow and stops at 3.
			if (lineLength == 180)	{
				yanchiframe += 1;
				if (yanchiframe >= 3){	
					yanchiframe = 3;
				gameWorld.screen.isViewOoufit = true; 
				UtilGraphics.paintCommand(Defaults.CANVAS_W - g.getFont().stringWidth(VnNN.t("C\u1ea7u ph\u00fac th\u00e0nh c\u00f4ng"))-12>>1, cmdy-5, VnNN.t("C\u1ea7u ph\u00fac th\u00e0nh c\u00f4ng"), g,(byte) 0);
				// Without this flag, the congratulation message built from the last row would be
				// queued on every frame after completion.
				if (!isTip){
					gameWorld.alertManager.addMsg(VnNN.t("Ch\u00fac m\u1eebng b\u1ea1n nh\u1eadn ") + gameWorld.openBoxGoods[gameWorld.openBoxGoods.length - 1][0] + "X" + gameWorld.openBoxGoods[gameWorld.openBoxGoods.length - 1][3]);
					 isTip = true;
				}
			}
			}
			// Button areas are published on every call, even before the success command appears;
			// the left and right areas share the same x.
			PointerUtil.alertButtonY = cmdy;
			PointerUtil.alertButtonRW = Defaults.hzWidth * 5;
			PointerUtil.alertButtonRX = Defaults.CANVAS_W - g.getFont().stringWidth(VnNN.t("C\u1ea7u ph\u00fac th\u00e0nh c\u00f4ng"))-12>>1;
			PointerUtil.alertButtonLW = Defaults.hzWidth * 5;
			PointerUtil.alertButtonLX = Defaults.CANVAS_W - g.getFont().stringWidth(VnNN.t("C\u1ea7u ph\u00fac th\u00e0nh c\u00f4ng"))-12>>1;
			PointerUtil.isReactAlertButton = true;
		
		
	}

    /**
     * Per-frame entry point. If the key code still holds the value written back by an earlier
     * call, autoCancel turns it into -7 so the cancel path runs; otherwise it returns false.
     * Writing that value back after the private tick means each pressed key is acted on at most
     * once.
     */
    public boolean tick(AlertAction a, boolean autoCancel) {
        if (this.screen.getKeyCode() == 0xFFFFFC18) {
            if (autoCancel) {
                this.screen.setKeyCode(-7);
            } else {
                return false;
            }
        }
        boolean back = tick(a);
        this.screen.setKeyCode(0xFFFFFC18);
        return back;
    }
    
	
}
