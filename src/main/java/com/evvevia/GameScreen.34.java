package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Hashtable;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Game canvas that routes each key press to a handler for the open dialog. Key codes: -6 left soft
 * key, -7 right soft key, -5 centre; 48, 55 and 57 are the character codes of '0', '7' and '9'.
 */
public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {

	GameUI ui;
	GameUI ui2;
	UI_Menu menu;
	UI_Menu menu2;
	
	public byte pageOfDialog;
	public byte viewStateOfDialog;
	/**
	 * Static, so its value is shared by every instance. The question quest uses it as the index of
	 * the current question.
	 */
	public static byte focusOfDialog;
	public byte pageOfDialogL2;
	public byte viewStateOfDialogL2;
	public byte focusOfDialogL2;
	/** 角色装备，查看装备时的左右移动状态,人物属性,用于人物查看界面物品说明显示*/
	public static byte showEquipmentIntroIndex;
	
	public GUser gameworld_user;
	
	private volatile int keyCode;
	
	short PreState;
	
	/** 当前npc ID 用于注册动作响应事件 */
	private int npcId;
	
	/** 任务ID 用于注册动作响应事件 */
	private int questId;
	
	/** 动作Id */
	private byte actionId;
	
	/** 任务列表 */
	private String[][] missionList;
	
	/** 显示任务详细信息中的任务信息转屏详细位置 */
	private int missionInfoIndex;
	
	/** 显示任务详细信息中的任务信息转屏详细范围 */
	private int maxMissionInfoLen;
	
	static public byte wenAndWuIndex = 0; //对话框层 显示 任务奖励文奖励 skill 屏幕索引
	
	byte maxRowNumOfenWuJiangLi; //对话框层 显示 任务奖励文奖励 skill 最大行数  
	
	byte detailSkillOrGoods;
	boolean showIntro;
	public String chatContent;
	boolean isInputNumOnce;
	private String[] roleQuestFunctionList;
	private final byte[] roleQuestFunctionActionList;
	private String[] roleQuestDetailFunctionMenu;
	private final byte[] roleQuestDetailFunctionMenuActionList;
	String alert4Dialog;
	public boolean isMissionDetail;
	private final int tagLineNum;
	boolean isDouble;
	public GameWorld gameWorld;
	private Texter inputText;

	// 按键: -6 左软键, -7 右软键, -5 中键
	private void pressedOfDialogQuestionActivity() {
		// Each selected option index i sets bit (7 - i), so indexes must lie in 0..7. For example,
		// options 0 and 2 give 0x80 | 0x20 = 0xA0. Entries of -1 are skipped.
		final String failedInfo = VnNN.t("Gửi đáp án thất bại");
		if(pageOfDialog==0){
			// The key goes to the UI first, so the choice box already reflects this press when it
			// is read below.
			ui.keyEvent(keyCode);
			final UI_ChoiceBox choiceBox = getUI_ChoiceBox(0);
			switch(keyCode){
			case -7:
				pageOfDialog = 1;
				break;
				
			case -6:// 直接回答
			{
				// isAnswered is set only when a send succeeds, so a failed send can be retried.
				// Once set, all three answer keys are ignored.
				if(!this.gameWorld.isAnswered){
					byte[] rightAnswers = choiceBox.GetCommand();
					byte answer = 0;
					if(rightAnswers != null){
						for(byte i = 0; i < rightAnswers.length; i++){
							if(rightAnswers[i]!=-1)
								answer |= (1<<(7-rightAnswers[i]));
						}
					}
					// Zero means no option was selected, so the player is prompted instead of
					// sending.
					if(answer != 0){
						// The action byte is 2 for a double-score answer and 0 for a normal one.
						// Auto answer sends 1 with an empty answer.
						final byte action = (byte)(isDouble ? 2 : 0);
						if(gameWorld.sendQUESTION_ACTIVITY_ANSWER(action,answer,this.gameWorld.limitTime)){
							this.gameWorld.isAnswered = true;
						}else{
							gameWorld.alertManager.addMsg(failedInfo);
						}
					}else{
						gameWorld.alertManager.addMsg(VnNN.t("Phím giữa chọn đáp án"));
					}
				}
				break;
			}
	
			case 55://双倍回答
			{
				if(!this.gameWorld.isAnswered){
					if(this.gameWorld.doubleScore>0){
						// Double scoring can only be toggled while double-score uses remain.
						isDouble = !isDouble;
					}
				}
				break;
			}
	
			case 57://自动回答
			{
				if(!this.gameWorld.isAnswered){
					if(this.gameWorld.autoAnswerNum>0){
						if(gameWorld.sendQUESTION_ACTIVITY_ANSWER((byte)1, (byte)0,gameWorld.limitTime)){
							this.gameWorld.isAnswered = true;
						}else{
							gameWorld.alertManager.addMsg(failedInfo);
						}
					}else{
						gameWorld.alertManager.addMsg(VnNN.t("Đã hết lượt tự trả lời"));
					}
						
				}
				break;
			}
			}
		}else if(pageOfDialog==1){
			switch(keyCode){
			case -7:// 退出
				pageOfDialog = 0;
				break;
				
			case -6://确定
			case -5:
				// Confirming the exit page pauses the activity on the server before leaving.
				this.gameWorld.sendQUESTION_ACTIVITY_PAUSE(true);
				setState((short)10, true);
				break;
			}
		}
	}
	
	final private void pressedOfDialogQuestionQuest(){
		if(ui != null){
			ui.keyEvent(keyCode);
			switch(keyCode){
			case -5:
			case -6:
				if(this.getUI_ChoiceBox(0).GetCommand() == null){
					this.gameWorld.alertManager.addMsg(VnNN.t("Bạn chưa chọn đáp án, hãy chọn"));
				}else{
					if(ui.actionType == GameUI.CMD_TYPE_OK){
						// Only the first selected option is compared with the expected answer for
						// the current question.
						if(this.getUI_ChoiceBox(0).GetCommand()[0] == this.gameWorld.rightAnswer[focusOfDialog]){
							if(focusOfDialog < gameWorld.rightAnswer.length){
								focusOfDialog++;
								// Reaching the array length means every question was answered. The
								// screen is left and the quest data released only if the finish
								// message sends.
								if(focusOfDialog == gameWorld.rightAnswer.length){
									if(gameWorld.sendQUESTION_QUEST_FINISH_MESSAGE()){
										setState((short)10, true);
										gameWorld.releaseQuestionQuest();
									}
								}else{
									initQuestion(gameWorld.questionOptions[focusOfDialog]);
								}
							}
						}else{
							this.gameWorld.alertManager.addMsg(VnNN.t("Trả lời sai, hãy trả lời lại"));
						}
					}
				}
				break;
				
			case -7:
				setState((short)10, true);
				this.gameWorld.releaseQuestionQuest();
				break;
			}
			
			if(ui != null){
				ui.clearAction();
			}
		}
	}
	
	private void pressedOfDialogRoleAttriTitle(){
		// While a detail text is shown, any key just closes it.
		if(this.showIntro){
			showIntro = false;
			this.gameWorld.AtrrbuiteDetail = null;
		}else{
			if(keyCode == -7){
				this.gameWorld.alertManager.clearTopScroll();
				setState((short)11, true);
			}else if(this.gameWorld.titleCrntPage >= 0){
				ui.keyEvent(keyCode);
				
				UI_List ts = getUI_List(0);
				byte seleItem = (byte)ts.getSub_Id();
				switch(keyCode){
				case -6:
				case -5:
					// -1 means no list row is selected.
					if(seleItem > -1){
						this.gameWorld.sendROLE_TITLE_CHANGE_Message(this.gameWorld.titleId[seleItem]);
					}
					break;
					
				case -4:
				case -3:
					// -3 moves to the previous page and -4 to the next. A move past either end is
					// clamped without a request. For example, with 3 pages, pressing -4 on page 2
					// stays on page 2 and sends nothing.
					byte step = (byte)(keyCode == -3 ? -1 : 1);
					this.gameWorld.titleCrntPage += step;
					if(this.gameWorld.titleCrntPage < 0){
						this.gameWorld.titleCrntPage = 0;
					}else if(this.gameWorld.titleCrntPage > this.gameWorld.titleTotalPage - 1){
						this.gameWorld.titleCrntPage = (byte)(this.gameWorld.titleTotalPage - 1);
					}else{
						this.gameWorld.sendROLE_TILE_LIST_Message();
					}
					break;
					
				case 48:
					if(seleItem > -1){
						this.gameWorld.sendROLE_TITLE_DETAIL_Message(this.gameWorld.titleId[seleItem]);
					}
					break;
				}
			}
		}
	}
	
	final private void pressedOfDialogRoleMission(){
		// An open equipment or skill intro consumes the key first.
		if(pressedIntroOfEquipOrSkill()){
			return;
		}
		
		byte command = 0;
		UI_PageLable pl = (UI_PageLable)ui.getUI(ui.focus);
		UI_List list = (UI_List)pl.gu.getUI((byte)0);
		Hashtable questList = this.gameWorld.roleQuestList.questList;
		switch(viewStateOfDialog){
		case 0:
			UI_PageLable uiCrnt = null;
			// The page UI only gets the key while focus is on the list (L2 == 0), so scrolling the
			// info pane does not change the page.
			if(viewStateOfDialogL2 == 0){
				ui.keyEvent(keyCode);
				uiCrnt = (UI_PageLable)ui.getUI(ui.focus);
			}else{
				uiCrnt = pl;
			}

			switch(keyCode){
			case -7:
				setState(this.PreState, false);
				break;
				
			case -6:
			case -5:
				// selfFocus marks a page that has no quests (see the -2 case below).
				if(!pl.selfFocus){
					getShowRoleQuest(ui.focus, (byte)list.GetCommand());
					if(this.missionList != null){
						// Column 3 of a mission row holds the quest id as text. questList is keyed
						// by the same id as a String.
						this.questId = Integer.parseInt(this.missionList[(byte)list.GetCommand()][3]);
						initROLE_MISSION_MENU_FUNCTION((RoleQuest)questList.get(String.valueOf(this.questId)));
					}
				}
				break;
				
			case -4:
				if(!uiCrnt.selfFocus && viewStateOfDialogL2 == 0){
					missionInfoIndex = 0;
					viewStateOfDialogL2 = 1;
				}
				break;
				
			case -3:
				if(viewStateOfDialogL2 == 1){
					missionInfoIndex = 0;
					viewStateOfDialogL2 = 0;
				}
				break;
				
			case -2:
				if(viewStateOfDialogL2 == 1){
					missionInfoIndex++;
					// Scrolling down wraps to the top, while scrolling up stops at 0.
					if(missionInfoIndex >= maxMissionInfoLen){
						missionInfoIndex = 0;
					}
				}else{
					if(this.gameWorld.refreshMession(ui.focus) == null){
						pl.selfFocus = true;
					}
				}
				break;
				
			case -1:
				if(viewStateOfDialogL2 == 1){
					missionInfoIndex--;
					if(missionInfoIndex < 0){
						missionInfoIndex = 0;
					}
				}
				break;
			}
			
			break;
			
		case 1:
			menu.keyEvent(keyCode);
			command = menu.getCommand();
			// -2 from the menu closes it and returns to the quest list.
			if(command == -2){
				menu.release();
				menu = null;
				viewStateOfDialog = 0;
			}else if(command >= 0 && command < this.roleQuestFunctionList.length){
				actionOfOfDialogRoleMission(roleQuestFunctionActionList[command]);
			}
			break;
			
		case 3://前往
			menu2.keyEvent(keyCode);
			// -2 goes back to the function menu, -1 means nothing chosen, and any other value
			// indexes quesetQuickLeadSpriteId.
			command = (byte)menu2.getCommand();
			switch(command){
			case -2:
				viewStateOfDialog = 1;
				break;
				
			case -1:
				break;
				
			default:
				this.npcId = this.gameWorld.quesetQuickLeadSpriteId[command];
				this.gameWorld.sendNpcLeadMessage(actionId, questId, npcId, (short)-1, (byte)-1);
				break;
			}
			break;
			
		case 4://任务详细信息
			switch (keyCode) {
			case -7:
				isMissionDetail = false;
				initROLE_MISSION_MENU_FUNCTION((RoleQuest)questList.get(String.valueOf(questId)));
				wenAndWuIndex = 0;
				showEquipmentIntroIndex = 0;
				break;

			case -6:
			case -5:
				viewStateOfDialog = 5;
				menu = new UI_Menu(roleQuestDetailFunctionMenu);
				boolean isShare = ((RoleQuest) questList.get(String
						.valueOf(questId))).shareFlag;
				// A quest that cannot be shared has its menu entry with action 4 disabled. If
				// several entries match, the last one wins.
				if (!isShare) {
					int index = -1;
					for (byte i = 0; i < roleQuestDetailFunctionMenuActionList.length; i++) {
						if (roleQuestDetailFunctionMenuActionList[i] == 4) {
							index = i;
						}
					}
					if (index != -1) {
						menu.setDisableItemIndex(new byte[]{(byte) index});
					}
				}
				break;

			case -2:
				if (viewStateOfDialogL2 == 0) {// 任务详情
					// The text scrolls while lines remain below the tagLineNum visible lines. For
					// example, with 10 lines and 4 visible, the start index stops at 6. After
					// that, focus moves to the reward pane only if it has wenAndWu[1] items or
					// wenAndWu[0] overflows the visible rows.
					if (this.gameWorld.tagStr.tagStartIndex + tagLineNum < this.gameWorld.tagStr
							.getTotalLine()) {
						this.gameWorld.tagStr.tagStartIndex++;
					} else if (this.gameWorld.wenAndWu[1] > 0
							|| this.gameWorld.wenAndWu[0] > this.maxRowNumOfenWuJiangLi) {
						// 切换焦点
						wenAndWuIndex = 0;
						viewStateOfDialogL2 = 1;
					}
				} else if (viewStateOfDialogL2 == 1) {
					// When wenAndWu[0] rows fill the pane, down first scrolls wenAndWuIndex and
					// then moves focusOfDialogL2 through the wenAndWu[1] items.
					if (this.gameWorld.wenAndWu[0] >= this.maxRowNumOfenWuJiangLi) {
						// 转屏将文奖励和武奖励全部显示出来
						if (this.gameWorld.wenAndWu[1] <= 0) {//只有文奖励滚动
							if(this.gameWorld.wenAndWu[0] > this.maxRowNumOfenWuJiangLi && this.wenAndWuIndex < gameWorld.wenAndWu[0]-1){
								this.wenAndWuIndex++;
							}
						}else if(this.wenAndWuIndex < gameWorld.wenAndWu[0]){//文奖励和武奖励都滚动
							this.wenAndWuIndex++;
						}else if(this.focusOfDialogL2 <this.gameWorld.wenAndWu[1]-1){
							this.focusOfDialogL2++;
						}
					} else {
						if ((this.focusOfDialogL2 < (this.gameWorld.wenAndWu[1] - 1))) {
							this.focusOfDialogL2++;
						}
					}
				}
				break;
				
			case -1:
				if (viewStateOfDialogL2 == 0) {// 任务详情
					if(this.gameWorld.tagStr.tagStartIndex>0){
						this.gameWorld.tagStr.tagStartIndex--;
					}
					
				}else if(viewStateOfDialogL2 == 1){
					// Up undoes these steps in reverse: item focus first, then the scroll index,
					// then focus returns to the text pane.
					if (this.gameWorld.wenAndWu[0] >= maxRowNumOfenWuJiangLi) {
						if (focusOfDialogL2 > 0 ) {
							focusOfDialogL2--;
						} else if(wenAndWuIndex > 0){
							wenAndWuIndex--;
						}else {
							// 切换焦点
							wenAndWuIndex = 0;
							viewStateOfDialogL2 = 0;
						}
					} else if(focusOfDialogL2 > 0) {
						focusOfDialogL2--;
					} else {
						wenAndWuIndex = 0;
						viewStateOfDialogL2 = 0;
					}
				}
				break;

			case 48:
				if (this.viewStateOfDialogL2 == 1
						&& this.gameWorld.wenAndWu[1] >= 0
						// 武奖励
						&& (this.gameWorld.wenAndWu[0] < this.maxRowNumOfenWuJiangLi ||
								this.focusOfDialogL2 +
						this.wenAndWuIndex >= this.gameWorld.wenAndWu[0] 
				  )){
					// The wenAndWu[1] rows follow the wenAndWu[0] rows in renWuJiangLiInt. For
					// example, 3 rows and focus 1 give row 4. Column 0 is >= 0 for an item and -1
					// for a skill.
					int showerj = this.focusOfDialogL2
							+ this.gameWorld.wenAndWu[0];
					if (this.gameWorld.renWuJiangLiInt[showerj][0] >= 0) {
						// 道具详细信息
						this.detailSkillOrGoods = 1;
					} else if (this.gameWorld.renWuJiangLiInt[showerj][0] == -1) {
						// 技能详细信息
						this.detailSkillOrGoods = 0;
					}
					 
					if (this.gameWorld.renWuJiangLiInt[showerj][0] >= 0) {
						this.gameWorld.sendGoodsDetailMessage(
								(byte) 6, 
								this.focusOfDialogL2, Integer.parseInt(this.missionList[list
										.GetCommand()][3]));
						pageOfDialogL2 = 0;
						showEquipmentIntroIndex = 0;
						
						this.gameWorld.questGoodsShowIntroType=(byte)this.gameWorld.renWuJiangLiInt[showerj][0];
						this.gameWorld.questGoodsShowIntroName = this.gameWorld.renWuJiangLiName[showerj];
						this.gameWorld.questGoodsShowIntroIconId = this.gameWorld.renWuJiangLiInt[showerj][2];
						this.gameWorld.questGoodsShowIntroColor=this.gameWorld.renWuJiangLiInt[showerj][4];
						
						this.gameWorld.questGoodsShowlimitLevel=(short)this.gameWorld.renWuJiangLiInt[showerj][7];
						this.gameWorld.questGoodsShowBind =  (this.gameWorld.renWuJiangLiInt[showerj][6] ==1);
					} else if (this.gameWorld.renWuJiangLiInt[showerj][0] == -1) {
						// 技能信息显示
						this.gameWorld.sendBufDetailMessage(
								(byte) this.gameWorld.renWuJiangLiInt[showerj][3],
								this.gameWorld.renWuJiangLiInt[showerj][1]);
						this.gameWorld.selectSkillid =this.gameWorld.renWuJiangLiInt[showerj][1];
						
						this.gameWorld.questGoodsShowIntroName = this.gameWorld.renWuJiangLiName[showerj];
						this.gameWorld.questGoodsShowIntroIconId = this.gameWorld.renWuJiangLiInt[showerj][2];
						this.gameWorld.questGoodsShowIntroColor = 0;
					}
				}
				break;
			}
			break;
				
		case 5:
			menu.keyEvent(keyCode);
			command = menu.getCommand();
			if(command == -2){
				menu.release();
				menu = null;
				viewStateOfDialog = 4;
			}else if(command >= 0 && command < this.roleQuestDetailFunctionMenuActionList.length){
				actionOfOfDialogRoleMission(roleQuestDetailFunctionMenuActionList[command]);
			}
			break;
			
		case 6://放弃任务需二次确认
			switch (keyCode) {
			case -7:
				// 二次确认
				this.alert4Dialog="";
				if (isMissionDetail) {
					viewStateOfDialog = 5;
				} else {
					viewStateOfDialog = 1;
				}
				break;

			case -6:
			case -5:
				this.gameWorld.sendGiveUpRoleQuestMessage(questId);
				break;
			}
			break;
		}
	}
	
	private void pressedOfDialogServiceInput() {
		if (viewStateOfDialog == 0) {
			if (keyCode == -6
					|| keyCode == -5) {
				if (UtilString.empty(this.chatContent)) {
					this.gameWorld.alertManager.addMsg(VnNN
							.t("Nhập số lượng!"));
				} else {
					// chatContent is parsed as a decimal integer and must not exceed skyMoney
					// before the confirmation step (state 2) is entered.
					if (Integer.parseInt(this.chatContent) > this.gameworld_user.skyMoney) {
						this.gameWorld.alertManager.addMsg(VnNN
								.t("Số nhập quá lớn!"));
					} else {
						viewStateOfDialog = 2;
					}
				}
			} else if (keyCode == -7) {
				setState((short)10, true);
			} else {
				// The first digit replaces the prefilled text. Non-digit keys are ignored until
				// then.
				if (isInputNumOnce) {
					if (keyCode >= '0' && keyCode <= '9') {
						this.chatContent = "";
						this.inputText.setText("");
						this.isInputNumOnce = false;
						this.inputText.onKeyInput(keyCode);
					}
				} else {
					this.inputText.onKeyInput(keyCode);
				}
			}
		} else if (viewStateOfDialog == 1) {
			setState((short)3, true);
		} else if (viewStateOfDialog == 2) {
			if (keyCode == -6
					|| keyCode == -5) {
				this.gameWorld.recharge.SendRecharge_Consume_Message(Integer
						.parseInt(this.chatContent));
			} else if (keyCode == -7) {
				viewStateOfDialog = 0;
			}
		}
	}

	private void pressedOfDialogServiceList() {
		if (this.gameWorld.ServiceList != null) {
			if (viewStateOfDialog == 0) {
				// Focus is kept within 0..ServiceList.length-1.
				focusOfDialog = pressedFunctionMenu(focusOfDialog,
						(byte) (this.gameWorld.ServiceList.length - 1));

				if (keyCode == -6
						|| keyCode == -5) {
					this.gameWorld
							.sendChoiceServiceListMessage(this.gameWorld.ServiceListId[focusOfDialog]);
				} else if (keyCode == -7) {
					setState((short)3, false);
				}
			} else if (viewStateOfDialog == 1) {
				if (keyCode == -6
						|| keyCode == -5) {
					this.gameWorld.sendCommitServiceListMessage();
					viewStateOfDialog = 0;
				} else if (keyCode == -7) {
					viewStateOfDialog = 0;
				}
			}
		} else {
			// With no service list loaded, only -7 is handled.
			if (keyCode == -7) {
				setState((short)3, true);
			}
		}
	}
	
	private void pressedOfDialogSkillList() {
		if (pressedIntroOfEquipOrSkill())
			return;
		
		// ----------------------------技能列表------------------------

		final RoleSkillList roleSkillList = gameWorld.roleSkillList;// 人物技能

		if(ui != null)
			ui.keyEvent(keyCode);
		
		
		switch (keyCode) {
		// Both soft keys leave the list. The skill data and the shared icon table are released
		// first.
		case -6:
		case -7: {
			// 返回
			if (roleSkillList != null) {
				roleSkillList.release();
			}

			GameWorld.iconHash.clear();
			setState((short)11, false);
			break;
		}
		case 48: {// "详情"
			if (roleSkillList != null && ui != null) {
				byte typeId = (byte) getUI_List(ui.focus).GetCommand();
				// After this, GameWorld.iconHash is the list's own table, so the clear on exit
				// empties that table too.
				GameWorld.iconHash = roleSkillList.iconH;

				gameWorld.sendGetMagicGeniusDetial(roleSkillList.id[typeId]);
				gameWorld.selectSkillid = roleSkillList.id[typeId];
				gameWorld.questGoodsShowIntroName = roleSkillList.name[typeId];
				gameWorld.questGoodsShowIntroIconId = roleSkillList.iconId[typeId];
				gameWorld.questGoodsShowIntroColor = 0;
				showEquipmentIntroIndex = 0;
			}
			break;
		}
		}
	}
		
	private void pressedOfDialogSpouseInfo() {
		if (keyCode == -7) {
			// Spouse data is dropped before returning so it is not shown stale on the next visit.
			gameWorld.spouseBase = null;
			gameWorld.spouseMiniPlayer = null;
			setState(PreState, true);
		} else {
			ui.keyEvent(keyCode);
		}
	}
	
	final private void pressedOfDialogSystemSet(){
		ui.keyEvent(keyCode);
		switch(keyCode){
		case -5:
		case -6:{
			final byte page = ui.focus;
			final UI_List list = getUI_ListInPageLabel(page, 0);
			final byte index = (byte)list.GetCommand();
			switch(page){
			case 0:
			case 1:
				this.gameWorld.sendSystemSetChangeMessage(page, index);
				break;
			// Page 2 maps indexes 7, 8 and 9 to server actions. Every other index is toggled
			// locally and its list row refreshed.
			case 2:
				if(index == 7){
					this.gameWorld.sendChangeQuality();
				}else if(index == 8){
					// The effect switch is refused while resource updates are still pending.
					if (this.gameWorld.updatingDataIndexInfoMap.size() > 0) {
						this.gameWorld.alertManager.addMsg(VnNN.t("Tài nguyên đang khởi tạo, thử lại sau!"));
					} else {
						if (ClientConstants.isSwitchLuxuryEffect((byte) 0)) {
							// The stored value is sent unchanged and is not toggled here.
							this.gameWorld.sendLuxuryEffectSwitch(Defaults.sysSetBoolean[page][index]);
						} else {
							this.gameWorld.alertManager.addMsg(VnNN.t("Máy hiện tại không hỗ trợ hiệu ứng hào hoa!"));
						}
					}
				}else if(index == 9){
					this.gameWorld.sendSystemSetChangeMessage(page, index);
				}else{
					Defaults.systemSet(page, index, !Defaults.sysSetBoolean[page][index]);
					list.setValue(index, 1, Defaults.sysSetList[page][index][1]);
				}
				break;
			}
			break;
		}
		case -7:
			this.gameWorld.alertManager.clearTopScroll();
			setState((short)11, false);
			break;
		}
	}
}
