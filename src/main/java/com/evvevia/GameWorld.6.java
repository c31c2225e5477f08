package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Vector;
import javax.microedition.lcdui.VnNet;

public class GameWorld {

	//Loading state constants
	public static byte NOLOADING = 0;   
	public static byte LOADINGBACK = 2;   

	private byte chatTypeOnChatView;
	private ChatMessage recvChatMessage;
	
	//游戏画面状态
	public short gameScreenState; 
	
	//GScene
	public GScene scene = new GScene(this);
	
	//GUser
	GUser user = new GUser(); 
	
	//RoleQuestList
	RoleQuestList roleQuestList = new RoleQuestList();

	public byte showEquipmentIntroIndexMax=0;//最大可以显示的行数
	
	//alertManager
	public AlertManager alertManager;
	public byte operateFlag;
	public int enemyId;
	public String enemyName;
	public boolean addOperateEnemy;
	public Vector enemyList;
	public byte linesOfScreenInEnemyList;
	public byte maxPageOfEnemyList;
	byte duelSecond;

	public byte typeQusetDetailTrigger;
	public int choicedFunctionNPCId;
	public boolean NpcMissionComeInFromList;
	
	int[][] introColor;
	public Vector skillDetialIntro;
	public boolean[] chatNewMessageFlag;//是否显示new标记.
	
	//NpcMissionList
	public Vector npcFunctionList;
	public int selectMissionId;
	public byte selectMissionPosInList;
	
	public String questGoodsShowIntroName;
	public int questGoodsShowIntroIconId;
	public int questGoodsShowIntroColor;
	public short questGoodsShowlimitLevel;
	public boolean questGoodsShowBind;
	public String worldAlertMessage;
	
	boolean PRIVATE_CHAT_NEW_has;
	public String[] daZaoLevelLimit;
	public short[] daZaoLevel;
	Vector commAlertV;
	Vector commListV;
	Vector commFormV;
	public boolean commGoodsDetail;
	public boolean commSkillDetail;
	
	public GameScreen screen;
	public IoBuffer readBuffer;

	private void processChatMessage() {

		byte chatType;
		byte scrollType = -1;
		byte specialType = -1;
		// The header byte packs two fields: the high nibble is the time state and the low nibble
		// is the chat type. For example, 0x27 gives time state 2 and chat type 7. The time state
		// is taken only while it is still 0, so later headers never change it.
		byte b = this.readBuffer.getByte();
		if (ChatMessage.TimeStateInChat == 0) {
			ChatMessage.TimeStateInChat = ((byte) ((b & 0xF0) >> 4));
		}
		if ((ChatMessage.TimeStateInChat == 2)
				|| (ChatMessage.TimeStateInChat == 3)) {
			ChatMessage.ChatTime = Util.getTime();
		}
		chatType = ((byte) (b & 0xF));
		// Only type 7 carries the scroll and special bytes, and they come before the skipped byte.
		// They are stored on the message only after it is built.
		if ((chatType == 7)) {
			scrollType = this.readBuffer.getByte();
			specialType = this.readBuffer.getByte();
		}
		// This byte is read and discarded. It must stay so the following fields line up.
		this.readBuffer.getByte();
		
		// The new mark is raised only for type 1, in state 21, while the chat view shows another
		// type.
		if ((this.chatTypeOnChatView != chatType)
				&& (this.gameScreenState == 21) && (chatType == 1)) {
			this.chatNewMessageFlag[chatType] = true;
		}
		
		int id = this.readBuffer.getInt();
		recvChatMessage = new ChatMessage();
		recvChatMessage.type = chatType;
		recvChatMessage.spriteId = id;
		recvChatMessage.isGM = this.readBuffer.getBoolean();
		recvChatMessage.name = this.readBuffer.getString();
		String str = VnNet.locChat(replaceRoleName(this.readBuffer.getString()));
		// A null from locChat drops the message. The fields after the text are not read here, and
		// nothing is delivered.
		if (str == null) {
			return;
		}
		byte goodsSize = this.readBuffer.getByte();
		recvChatMessage.goodsSize = goodsSize;
		byte posSize = this.readBuffer.getByte();
		recvChatMessage.posSize = posSize;
		// HString slots are ordered goods, then position, then sender name. For example, 2 goods,
		// 1 position and a name give nSize 4: slots 0 and 1 are goods, slot 2 is the position and
		// slot 3 is the name.
		int nSize = goodsSize + posSize;
		if (!UtilString.empty(recvChatMessage.name)) {
			nSize++;
		}
		recvChatMessage.initHString(nSize);
		recvChatMessage.initGoods(goodsSize);
		for (byte i = 0; i < goodsSize; i = (byte) (i + 1)) {
			recvChatMessage.goodsId[i] = this.readBuffer.getInt();
			this.readBuffer.getByte();
			recvChatMessage.goods[i] = functionReadRoleGoods(true);
			recvChatMessage.HString[i] = recvChatMessage.goods[i].getName();
			int colorIndex = recvChatMessage.goods[i].getColor();
			// A colour index outside QUALITYCOLOR leaves that slot's colour as initialised.
			if (colorIndex >= 0 && colorIndex < ClientConstants.QUALITYCOLOR.length) {
				recvChatMessage.color[i] = ClientConstants.QUALITYCOLOR[colorIndex];
			}
		}
		// Only one position block is read, into slot goodsSize, whatever posSize is above 0.
		if (recvChatMessage.posSize > 0) {
			recvChatMessage.sceneId = this.readBuffer.getShort();
			recvChatMessage.gx = this.readBuffer.getInt();
			recvChatMessage.gy = this.readBuffer.getInt();
			String posName = this.readBuffer.getString();
			if (posName != null) {
				recvChatMessage.HString[goodsSize] = posName;
				recvChatMessage.color[goodsSize] = ChatMessage.COLOR_POS;
			}
		}
		if (!UtilString.empty(recvChatMessage.name)) {
			recvChatMessage.HString[(goodsSize + posSize)] = (recvChatMessage.name + ":");
			recvChatMessage.color[(goodsSize + posSize)] = 65466;
		}
		recvChatMessage.stringColor = this.readBuffer.getInt();
		recvChatMessage.initMessage(str);
		if ((chatType == 7)) {
			recvChatMessage.scrollType = scrollType;
			recvChatMessage.specialType = specialType;
		}
		// A message of any non-zero type is also added to channel 0, so that channel collects
		// everything.
		processChatMessageTo(chatType, recvChatMessage);
		if (chatType != 0) {
			processChatMessageTo((byte) 0, recvChatMessage);
		}

		// A type 5 message containing either command text makes the sender's sprite play an
		// action, if the sprite is in the scene.
		if (
			5 == chatType
				&& (str.indexOf(VnNN.t("/nhảy")) != -1
					|| str.indexOf("/tw") != -1)) {
			GSprite sprite = (GSprite) this.scene
					.getSpriteFromHash(recvChatMessage.spriteId, recvChatMessage.spriteType);
			
			if (null != sprite) {
				sprite.setActType((byte) 3);
				sprite.setAction((byte) 5, (byte) 2);
			}
		}
		// The private-chat flag is cleared while the private view is open in state 21. Otherwise
		// it is set only for private messages from another sprite, so the user's own messages
		// never raise it.
		if ((this.chatTypeOnChatView == 1)
				&& (this.gameScreenState == 21)) {
			this.PRIVATE_CHAT_NEW_has = false;
		} else if ((chatType == 1)
				&& (recvChatMessage.spriteId != this.user.intId)) {
			this.PRIVATE_CHAT_NEW_has = true;
		}
	}
	
	private void processCollectionViewMessage()
	{
	}
	
	private void processCommAlertMessage()
	{
		// A leading true ends the loading state. The fields after it must be read in this order.
		if (readBuffer.getBoolean())
			setLoadingState(NOLOADING);
		CommAlert calert;
		String title = readBuffer.getString();
		calert = new CommAlert(title, this);
		calert.loadState = readBuffer.getByte();
		String left = readBuffer.getString();
		// Empty button labels are stored as null.
		if (UtilString.empty(left)) left = null;
		calert.left = left;
		String right = readBuffer.getString();
		if (UtilString.empty(right)) right = null;
		calert.right = right;
		calert.cmd = readBuffer.getShort();
		calert.cmdlist = this.readCommCmdList();
		calert.timeOn = readBuffer.getInt();
		this.commAlertV.addElement(calert);
	}
	
	private void processCommFormMessage()
	{
		if (readBuffer.getBoolean())
			setLoadingState(NOLOADING);
		String title = readBuffer.getString();
		commForm form = new commForm(title, readBuffer, this);
		form.timeOn = readBuffer.getInt();
		this.commFormV.addElement(form);
	}
	
	private void processCommGoodsDetailMessage()
	{
		if (readBuffer.getBoolean())
			setLoadingState(NOLOADING);
		
		byte goodsType = this.readBuffer.getByte();
		// Type 0 is quest goods and uses the outfit detail reader. Any other type is a material,
		// whose icon id goes into introColor with 0.
		if (goodsType == 0) {
			questGoodsShowIntroName = this.readBuffer.getString();
			questGoodsShowIntroIconId = this.readBuffer.getShort();
			questGoodsShowIntroColor = this.readBuffer.getByte();
			questGoodsShowlimitLevel = this.readBuffer.getShort();
			questGoodsShowBind = this.readBuffer.getBoolean();
			this.readOutFitDetail((byte) 0);
		} else {
			String lineChars = this.readBuffer.getString();
			short level = this.readBuffer.getShort();
			boolean bind = this.readBuffer.getBoolean();
			short iconId = this.readBuffer.getShort();
			GameWorld.getOneGoodIcon(goodsType, iconId);
			founctionRoleMaterialDescMessage(lineChars, level, bind);
			introColor = new int[1][2];
			introColor[0][0] = iconId;
			introColor[0][1] = 0;
		}
		
		commGoodsDetail = true;
	}
	
	private void processCommListMessage()
	{
		if (readBuffer.getBoolean())
			setLoadingState(NOLOADING);
		CommList list = new CommList(this);
		list.init(readBuffer);
		list.cmdlist = readCommCmdList();
		list.timeOn = readBuffer.getInt();
		commListV.addElement(list);
	}
	
	private void processCommSkillDetailMessage()
	{
		int indexColorv = 0;
		if (readBuffer.getBoolean())
			setLoadingState(NOLOADING);
		// A non-zero failState shows the passive label instead of range, cast and cooldown. Those
		// fields are still read below to keep the stream aligned.
		byte failState = readBuffer.getByte();
		questGoodsShowIntroIconId = readBuffer.getShort();
		getGoodsIcon((byte) 5, new short[] {(short) questGoodsShowIntroIconId}, true);
		byte count = readBuffer.getByte();
		// The detail list is cleared first, so each message replaces the previous content.
		removeSkillDetial();
		addSkillDetial(readBuffer.getString(), Defaults.IntroColor[0]);
		addSkillDetial(VnNN.t("Cấp hiện tại:") + readBuffer.getShort(),
						Defaults.IntroColor[4]);
		addSkillDetial(VnNN.t("Tổng cấp:") + readBuffer.getShort(),
						Defaults.IntroColor[4]);
		short back2 = readBuffer.getShort();
		if (this.user.grade < back2)
			addSkillDetial(VnNN.t("Cần cấp:") + back2, Defaults.IntroColor[1]);
		else
			addSkillDetial(VnNN.t("Cần cấp:") + back2, Defaults.IntroColor[0]);
		if (count > 0) {
			for (byte i = 0; i < count; i = (byte) (i + 1)) {
				int color = readBuffer.getInt();
				addSkillDetial(VnNN.t("Cần:") + readBuffer.getString(), color);
			}
			
		}
		byte weaponTypeCount = readBuffer.getByte();
		if (weaponTypeCount > 0) {
			String weaponTypeHint = VnNN.t("Cần vũ khí:");
			byte[] weaponType = new byte[weaponTypeCount];
			for (byte i = 0; i < weaponTypeCount; i = (byte) (i + 1)) {
				weaponType[i] = readBuffer.getByte();
				if (weaponType[i] >= 0 && weaponType[i] < ClientConstants.WEAPONTYPE_NAMES.length) {
					weaponTypeHint += " " + ClientConstants.WEAPONTYPE_NAMES[weaponType[i]];
				}
			}
			addSkillDetial(weaponTypeHint, Defaults.IntroColor[0]);
		}
		int[] skillAttr = new int[4];
		// Range is read unsigned (0 to 255). The cast byte stays signed.
		skillAttr[indexColorv++] = (readBuffer.getByte() & 0xFF);
		skillAttr[indexColorv++] = readBuffer.getByte();
		// Cooldown is integer-divided by 10. For example, 125 gives 12.
		skillAttr[indexColorv++] = (readBuffer.getShort() / 10);
		short back3 = readBuffer.getShort();
		short back6 = readBuffer.getShort();
		String shuxing = "";
		// Only one cost is shown, and power cost takes precedence over life cost.
		if (back3 > 0) {
			shuxing = back3 + VnNN.t(" Nội lực");
		} else if (back6 > 0) {
			shuxing = back6 + VnNN.t(" Sinh mệnh");
		}
		if (failState == 0) {
			if (!shuxing.equals("") && skillAttr[0] > 0) {
				addSkillDetial(shuxing + "          " + skillAttr[0] + "尺", Defaults.IntroColor[0]);
			} else if (!UtilString.empty(shuxing)) {
				addSkillDetial(shuxing, Defaults.IntroColor[0]);
			} else if (skillAttr[0] > 0) {
				addSkillDetial(skillAttr[0] + "尺", Defaults.IntroColor[0]);
			}
			addSkillDetial(((skillAttr[1] > 0) ? UtilString.getFloatString(skillAttr[1], 1) + VnNN
							.t(" giây ngâm xướng")
							: VnNN.t("Tức thì"))
							+ ((skillAttr[2] > 0) ? new StringBuilder("          ").append(skillAttr[2]).append(VnNN.t(" giây hồi chiêu")).toString() : ""),
							Defaults.IntroColor[0]);
		} else {
			addSkillDetial(VnNN.t("Kỹ năng bị động"), Defaults.IntroColor[2]);
		}
		byte indexColor = readBuffer.getByte();
		if (indexColor > 0) {
			addSkillDetial(VnNN.t("Hiệu quả kỹ năng:"), Defaults.IntroColor[0]);
			for (byte i = 0; i < indexColor; i = (byte) (i + 1)) {
				addSkillDetial(readBuffer.getString(), Defaults.IntroColor[3]);
			}
		}
		indexColor = readBuffer.getByte();
		// next level details follow when the level is not negative
		if (indexColor >= 0) {
			addSkillDetial(VnNN.t("Cấp kế:") + indexColor, Defaults.IntroColor[4]);
			int color = readBuffer.getInt();
			addSkillDetial(VnNN.t("Cần cấp:") + readBuffer.getShort(),color);
			skillAttr[0] = (readBuffer.getByte() & 0xFF);
			skillAttr[1] = readBuffer.getByte();
			skillAttr[2] = (readBuffer.getShort() / 10);
			back3 = readBuffer.getShort();
			back6 = readBuffer.getShort();
			String shuxingv = "";
			if (back3 > 0) {
				// skillAttr[3] holds whichever cost applies. The next-level range and cast lines
				// appear only when that cost is above 0.
				skillAttr[3] = back3;
				shuxingv = back3 + VnNN.t(" Nội lực");
			} else {
				skillAttr[3] = back6;
				shuxingv = back6 + VnNN.t(" Sinh mệnh");
			}
			if (skillAttr[3] > 0) {
				if (!UtilString.empty(shuxingv) && skillAttr[0] > 0) {
					addSkillDetial(shuxingv + "          " + skillAttr[0] + "尺", Defaults.IntroColor[0]);
				} else if (!UtilString.empty(shuxingv)) {
					addSkillDetial(shuxingv, Defaults.IntroColor[0]);
				} else if (skillAttr[0] > 0) {
					addSkillDetial(skillAttr[0] + "尺", Defaults.IntroColor[0]);
				}
				addSkillDetial(((skillAttr[1] > 0) ? UtilString.getFloatString(skillAttr[1], 1) + VnNN
								.t(" giây ngâm xướng")
								: VnNN.t("Tức thì"))
								+ ((skillAttr[2] > 0) ? new StringBuilder("          ").append(skillAttr[2]).append(VnNN.t(" giây hồi chiêu")).toString() : ""),
								14327619);
			}
			indexColor = readBuffer.getByte();
			if (indexColor > 0) {
				addSkillDetial(VnNN.t("Hiệu quả kỹ năng:"), Defaults.IntroColor[0]);
				for (byte i = 0; i < indexColor; i = (byte) (i + 1)) {
					addSkillDetial(readBuffer.getString(), Defaults.IntroColor[3]);
				}
			}
		}

		screen.showIntro = true;
		// This stores the last index, not the count, cast to byte.
		showEquipmentIntroIndexMax = (byte)(skillDetialIntro.size()-1);
		commSkillDetail = true;
	}
	
	private void processDelRoleQuestMessage()
	{
		roleQuestList.delRoleQuest(String.valueOf(this.readBuffer.getInt()));
		this.rushMinLimitedTaskTime();
	}
	
	private void processDeliverMissionMessage()
	{
		setLoadingState(LOADINGBACK);
		byte result = this.readBuffer.getByte();
		if(result == 0){
			// The quest is looked up before it is deleted, so its name is still available for the
			// hint.
			RoleQuest ctasklist = (RoleQuest)roleQuestList.questList.get(String.valueOf(this.selectMissionId));
			if(ctasklist != null) {
				String Hint = VnNN.t("Bạn đã hoàn thành <#|c=0|a=|$>"); 
				alertManager.addTagMsg(Hint+ctasklist.name+"</#>");
			}
			this.deletRoleQuestInList(this.selectMissionId);
			// The follow-up quest id is present only on success. It must be read before any
			// further use of the buffer.
			int tempid = this.readBuffer.getInt();
			// When doPopAction returns true, both the follow-up and the list refresh are skipped.
			if (!this.screen.doPopAction(this.selectMissionId, (byte)1)){
				if( tempid > 0 ){ //后续任务
					switch(this.typeQusetDetailTrigger){
							case -1:
								choicedFunctionNPCId = -1;
							break;
							// The finished entry is removed and a -3 placeholder is appended. The
							// selected position is then pointed at that placeholder. Triggers
							// other than -1 and 0 leave the list untouched.
							case 0:{
								this.npcFunctionList.removeElementAt(selectMissionPosInList);
								this.selectMissionId = tempid;
								NpcQuest f = new NpcQuest();
							    f.npcFunctionId = -3;
							    this.npcFunctionList.addElement(f);
								this.selectMissionPosInList = (byte)(this.npcFunctionList.size() - 1) ; 
								
							}
						 break;
					}
					NpcMissionComeInFromList = false;
					this.selectMissionId = tempid;
					sendGetNpcMissionDesMessage(choicedFunctionNPCId, tempid, this.typeQusetDetailTrigger);
				}else{                      //普通任务
					NpcMissionComeInFromList = true;
					sendGetNpcMissionListMessage(choicedFunctionNPCId);
				}
			}	
		}else{
			if(result == -1){
				//任务完成了 但是 包容量不够了 应该给提示
				alertManager.addMsg(VnNN.t("Hành trang đầy, không nhận được thưởng!"));
			}else if(result == -2){
				//任务完成了 但是 最大完成任务数不够了 应该给提示
				alertManager.addMsg(VnNN.t("Mỗi ngày bạn tối đa được nộp ")+this.readBuffer.getByte()
						+VnNN.t(" nhiệm vụ hằng ngày"));
			}
			// State 10 is set on every non-zero result.
			this.setState((short)10);
		}
	}
	
	private void processDuelOutOfRangeMessage()
	{
		byte time = this.readBuffer.getByte();
		if (time > 0) {
			alertManager.addMsg(VnNN.t("Bạn đã ra khỏi khu vực quyết đấu!") + time + 
								VnNN.t(" giây nữa không quay lại sẽ thua!"));
		} else {
			alertManager.addMsg(VnNN.t("Bạn đã quay lại khu vực quyết đấu!"));
		}
	}
	
	private void processDuelPrepareMessage()
	{
		int id = this.readBuffer.getInt();
		GUser temp = (GUser) this.scene.users.get(String.valueOf(id));
		// The opponent may not be in the scene, but the own user is always marked.
		if (temp != null)
			temp.Duel = true;
		this.user.Duel = true;
		duelSecond = readBuffer.getByte();
		this.setState((short) 4);
	}
	
	private void processDuelResultMessage()
	{
		String winnerName = this.readBuffer.getString();
		String loserName = this.readBuffer.getString();
		int winnerId = this.readBuffer.getInt();
		int loserId = this.readBuffer.getInt();
		GUser temp = (GUser) this.scene.users.get(String.valueOf(winnerId));
		if (temp != null)
			temp.Duel = false;
		GUser temp2 = (GUser) this.scene.users.get(String.valueOf(loserId));
		if (temp2 != null)
			temp2.Duel = false;
		// True means the loser surrendered.
		if (this.readBuffer.getBoolean())
			addChatSystemMessage(loserName + "向" + winnerName + VnNN.t(" đã nhận thua"));
		else
			addChatSystemMessage(winnerName + VnNN.t(" đã đánh bại ") + loserName);
	}
	
	private void processEnemyListMessage()
	{
		setLoadingState(LOADINGBACK);
		// The list is emptied before the new page is read, so a count of 0 leaves it empty.
		this.enemyList.removeAllElements();
		screen.pageOfDialog = this.readBuffer.getByte();
		linesOfScreenInEnemyList = this.readBuffer.getByte();
		maxPageOfEnemyList = readBuffer.getByte();
		if (linesOfScreenInEnemyList > 0) {
			for (byte i = 0; i < linesOfScreenInEnemyList; i = (byte) (i + 1)) {
				Friend list = new Friend();
				list.id = this.readBuffer.getInt();
				list.name = this.readBuffer.getString();
				list.online = this.readBuffer.getByte();
				// Level and job are sent only for entries with online == 1.
				if (list.online == 1) {
					list.level = this.readBuffer.getByte();
					list.job = this.readBuffer.getString();
				}
				this.enemyList.addElement(list);
			}
		}
	}
	
	private void processEnemyOperate()
	{
		this.setLoadingState(NOLOADING);
		this.operateFlag = this.readBuffer.getByte();
		// Flag 2 carries no result byte. For the other flags, a result of 0 means failure and the
		// server text is shown.
		if (this.operateFlag != 2) {
			if (this.readBuffer.getByte() == 0) {// 是否操作成功
				this.alertManager.addMsg(this.readBuffer.getString());
			} else if (this.operateFlag == 1) {
				this.alertManager.addMsg(VnNN.t("Đã thêm kẻ thù"));
			} else {
				this.alertManager.addMsg(VnNN.t("Đã xoá kẻ thù"));
				// After a removal, the enemy list is re-requested from page 0.
				this.screen.viewStateOfDialog = 0;
				this.sendEnemyListMessage((byte) 0, Defaults.linesOfScreen);
			}
		}
		// The id and name are read for every flag.
		this.enemyId = this.readBuffer.getInt();
		this.enemyName = this.readBuffer.getString();
		if (this.operateFlag == 2) {
			this.addOperateEnemy = true;
		}
	}
	
	private void processEnterInstanceFollowLeaderMessage()
	{
		AlertAction action;
		byte subact = this.readBuffer.getByte();
		String msg = this.readBuffer.getString();
		int resId = this.readBuffer.getInt();
		int npcId = this.readBuffer.getInt();
		byte label = this.readBuffer.getByte();
		action = this.alertManager.getActionAlert(
				msg, 13);
		action.id = resId;
		action.subType = subact;
		action.npcId = npcId;
		action.me = label;
		alertManager.addNomalAlert(action);
	}
	
	private void processFORMULA_LEVEL_LIST_Message()
	{
		setLoadingState(LOADINGBACK);
		// Both arrays stay null when count is 0 or negative.
		daZaoLevelLimit = null;
		daZaoLevel = null;
		
		short count = this.readBuffer.getShort();
		
		if (count > 0) {
			
			daZaoLevelLimit = new String[count];
			daZaoLevel = new short[count];
			
			for (short i = 0; i < count; i = (short) (i + 1)) {
				daZaoLevel[i] = this.readBuffer.getShort();
				daZaoLevelLimit[i] = daZaoLevel[i]
						+ VnNN.t(" cấp trang bị");
			}
			
		}
	}
	
	private void processFRechargeMsg()
	{
		byte first = readBuffer.getByte();
		// Values other than 0 and 1 leave the flag unchanged.
		if( first == 0){
     	   FirstRecharge.getInstance().bFirstRecharge = true;
        }else if( first == 1){
     	   FirstRecharge.getInstance().bFirstRecharge = false;
        }
	}
	
	private void processFUMOMessage() 
	{
		setLoadingState(NOLOADING);
		byte style = readBuffer.getByte();
		
		worldAlertMessage = readBuffer.getString();
		// dropAll is always read, but it matters only for style 0. Only value 1 refreshes the
		// user's properties.
		byte dropAll = readBuffer.getByte();
		if(style == 1){
			screen.viewStateOfDialog = 3;
		} else if(style == 0){
			screen.viewStateOfDialog = 2;
			if(dropAll == 1){
				readSpriteUpdateProperty(user, 3);
			}	
		} 

	}
	
	private void processFightInterchangeMessage() 
	{
		// True is an invitation carrying the inviter id. False is a refusal and carries no id.
		if(readBuffer.getBoolean()){
			int id = readBuffer.getInt();
			String str = readBuffer.getString() +VnNN.t(" mời bạn luận võ, chấp nhận?");
			alertManager.addNomalAlert(str, 114, id);
		}
		else{
			String str = readBuffer.getString() +VnNN.t(" đã từ chối luận võ!");
			alertManager.addMsg(str);
		}
	}
	
}
