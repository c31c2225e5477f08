package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import j2ab.android.app.J2ABMIDletActivity;

/**
 * Builds and sends the client's request packets. Most senders reuse the shared sendBuffer,
 * clearing it before writing, so one packet must be sent before the next is built. Field order in
 * each packet is fixed by the receiving side.
 */
public class GameWorld
{

	/**
	 * Values passed to setLoadingState. Most request senders set ONLOADING before building their
	 * packet.
	 */
	public static byte NOLOADING = 0;
	public static byte ONLOADING = 1;
	public GScene scene = new GScene(this);
	GUser user = new GUser();
	public boolean sendACK = false;
	public byte flag;
	public int enemyId;
	public int sceneLoadingProgress;
	public String sceneLoadingInfo;
	public int PayGoodsMenuId;
	private String[] QualityView;
	public String tempChat;
	private long[] chat_startTime;
	public boolean isLockDeliverQuest;
	public boolean ClearAllTradeGoods;
	public byte ClearTradeGoodsPos;
	public boolean tradeConfirm;
	public boolean tradedConfirm;
	private int ServiceListChoicedId;
	public String questGoodsShowIntroName;
	public byte changeGoodsPos;
	public byte changeGoodsType;
	public String[] atrrbuiteStringBase;
	public String[] atrrbuiteStringRongYu;
	public String[] str_AuctionSearchInf;
	public boolean isAuctionItemUseful;
	public byte[] goodsType;
	public byte[] changeMultiGoodsPos;
	public String[][] StringFightAtrrbuite;
	public String[][] elementInfo;
	public String[][] RolePropertyAddedName;
	public GameScreen screen;
	TcpNetwork network;
	public IoBuffer sendBuffer;
	public AlertManager alertManager;

	public boolean sendAddPlayerInTeamMessage(String name)
	{
		boolean i = true;
		// Invites go out only when system setting (0, 3) is on. Otherwise nothing is sent and
		// false is returned.
		if(Defaults.testOpenSystemSet((byte)0, (byte)3))
		{
			sendBuffer.clearSend();
			sendBuffer.putString(name);
			// The alert is queued before sending, so it appears even if SendData then fails.
			alertManager.addMsg(VnNN.t("\u0110\u00e3 g\u1eedi l\u1eddi m\u1eddi t\u1ed5 \u0111\u1ed9i"));
			i = network.SendData(58, sendBuffer.toBuffer());
		} else
		{
			alertManager.addMsg(VnNN.t("B\u1ea1n \u0111\u00e3 t\u1eaft t\u1ed5 \u0111\u1ed9i, kh\u00f4ng th\u1ec3 m\u1eddi t\u1ed5 \u0111\u1ed9i!"));
			i = false;
		}
		return i;
	}

	public void sendAddPlayerInTeamMessage1(String name)
	{
		if(Defaults.testOpenSystemSet((byte)0, (byte)3))
		{
			// Builds its packet in a separate buffer, so the shared sendBuffer is left untouched.
			// It goes through setFormMessage and no send result is returned.
			IoBuffer sendBuffer1 = new IoBuffer();
			sendBuffer1.clearSend();
			sendBuffer1.putString(name);
			alertManager.addMsg(VnNN.t("\u0110\u00e3 g\u1eedi l\u1eddi m\u1eddi t\u1ed5 \u0111\u1ed9i"));
			setFormMessage(58, sendBuffer1.toBuffer());
		} else
		{
			alertManager.addMsg(VnNN.t("B\u1ea1n \u0111\u00e3 t\u1eaft t\u1ed5 \u0111\u1ed9i, kh\u00f4ng th\u1ec3 m\u1eddi t\u1ed5 \u0111\u1ed9i!"));
		}
	}

	public void sendApplyRideMessage(byte type, byte isUse, int ID)
	{

		sendBuffer.clearSend();
		sendBuffer.putByte(type);
		sendBuffer.putByte(isUse);
		sendBuffer.putInt(ID);

		// Stores the inverse of isUse: isUse 1 gives flag 0, and isUse 0 gives flag 1.
		flag= (byte) (1 - isUse);

		network.SendData(634, sendBuffer.toBuffer());
	}

	public boolean sendAtrrbuiteDesc(byte str, byte index)
	{

		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(str);
		sendBuffer.putByte(index);
	 // The index runs across concatenated tables. Base entries come first, then
	 // RolePropertyAddedName[str]. With 5 base entries, index 7 reads RolePropertyAddedName[0][2].
	 // For str values other than 0, 1 and 3, the name is left as it was but the request is still
	 // sent.
	 if(str==0)
		{
			if(index<atrrbuiteStringBase.length)
			{
				questGoodsShowIntroName = atrrbuiteStringBase[index];
			}else{

			 questGoodsShowIntroName=RolePropertyAddedName[str][index-atrrbuiteStringBase.length];
			}
		}
		else if (str == 1)
		{
		   // For str 1 the order is fight attributes, then elementInfo, then
		   // RolePropertyAddedName[1]. With 10 fight and 4 element entries, index 12 reads
		   // elementInfo[2][0] and index 15 reads RolePropertyAddedName[1][1].
		   if(index<StringFightAtrrbuite.length)
		   	questGoodsShowIntroName = StringFightAtrrbuite[index][0];
		    else
		    	if(index>=StringFightAtrrbuite.length&& index<StringFightAtrrbuite.length+elementInfo.length)
		    		questGoodsShowIntroName=elementInfo[(index-StringFightAtrrbuite.length)][0];
		    else
			       questGoodsShowIntroName=RolePropertyAddedName[str][index-StringFightAtrrbuite.length-elementInfo.length];
		}else if (str == 3)
		{
			if(index<atrrbuiteStringRongYu.length)
			{
				questGoodsShowIntroName = atrrbuiteStringRongYu[index];
			}else
				questGoodsShowIntroName=RolePropertyAddedName[str][index-atrrbuiteStringRongYu.length];
		}

		return network.SendData(337, sendBuffer.toBuffer());
	}

	public boolean sendAuctionBidListMessage(byte list)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(list);
		clearAuctionGoodsListData();
		return network.SendData(231, sendBuffer.toBuffer());
	}

	public boolean sendAuctionBidMessage(int value)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(value);
		return network.SendData(230, sendBuffer.toBuffer());
	}

	public boolean sendAuctionBuyMessage(int value)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(value);
		return network.SendData(232, sendBuffer.toBuffer());
	}

	public boolean sendAuctionGetGoodsPriceMessage(int value)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(value);
		return network.SendData(279, sendBuffer.toBuffer());
	}

	public boolean sendAuctionGoodsCheck(byte pos, byte num)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(pos);
		sendBuffer.putByte(num);
		return network.SendData(244, sendBuffer.toBuffer());
	}

	public boolean sendAuctionGoodsListMessage()
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putString(str_AuctionSearchInf[0]);
		sendBuffer.putByte(goodsType[0]);
		sendBuffer.putByte(goodsType[1]);
		sendBuffer.putByte(goodsType[2]);
		sendBuffer.putByte(goodsType[3]);
		// An empty bound is sent as -1. Otherwise the text must parse as a short (-32768..32767),
		// or Short.parseShort throws NumberFormatException before anything is sent.
		if(str_AuctionSearchInf[1].length() == 0)
			sendBuffer.putShort((short)-1);
		else
			sendBuffer.putShort(Short.parseShort(str_AuctionSearchInf[1]));
		if(str_AuctionSearchInf[2].length() == 0)
			sendBuffer.putShort((short)-1);
		else
			sendBuffer.putShort(Short.parseShort(str_AuctionSearchInf[2]));
		sendBuffer.putByte(goodsType[4]);
		sendBuffer.putByte(isAuctionItemUseful ? (byte)1 : (byte)0);
		// The local auction list is cleared only after the search fields are written, just before
		// sending.
		clearAuctionGoodsListData();
		return network.SendData(229, sendBuffer.toBuffer());
	}

	public void sendAuctionGoodsListMessage1()
	{
		// Same packet as sendAuctionGoodsListMessage, but built in its own buffer, routed through
		// setFormMessage, and without setting the loading state.
		IoBuffer sendBuffer1 = new IoBuffer();
		sendBuffer1.clearSend();
		sendBuffer1.putString(str_AuctionSearchInf[0]);
		sendBuffer1.putByte(goodsType[0]);
		sendBuffer1.putByte(goodsType[1]);
		sendBuffer1.putByte(goodsType[2]);
		sendBuffer1.putByte(goodsType[3]);
		if(str_AuctionSearchInf[1].length() == 0)
			sendBuffer1.putShort((short)-1);
		else
			sendBuffer1.putShort(Short.parseShort(str_AuctionSearchInf[1]));
		if(str_AuctionSearchInf[2].length() == 0)
			sendBuffer1.putShort((short)-1);
		else
			sendBuffer1.putShort(Short.parseShort(str_AuctionSearchInf[2]));
		sendBuffer1.putByte(goodsType[4]);
		sendBuffer1.putByte(isAuctionItemUseful ? (byte)1 : (byte)0);
		clearAuctionGoodsListData();
		setFormMessage(229, sendBuffer1.toBuffer());
	}

	public boolean sendAuctionPageGoodsListMessage(byte page)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(page);
		clearAuctionGoodsListData();
		return network.SendData(236, sendBuffer.toBuffer());
	}

	public boolean sendAuctionSaleListMessage(byte list)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(list);
		clearAuctionGoodsListData();
		return network.SendData(235, sendBuffer.toBuffer());
	}

	public boolean sendAuctionSaleMessage(byte packType, byte pos, byte num, int price, int price1, int time)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(packType);
		sendBuffer.putByte(pos);
		sendBuffer.putByte(num);
		sendBuffer.putInt(price);		//\u4e00\u53e3\u4ef7
		sendBuffer.putInt(price1);		//\u8d77\u62cd\u4ef7
		sendBuffer.putInt(time);		//\u62cd\u5356\u65f6\u95f4
		clearAuctionGoodsListData();
		return network.SendData(233, sendBuffer.toBuffer());
	}

	public boolean sendAuctionTakeOutListMessage()
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(245, sendBuffer.toBuffer());
	}

	public boolean sendAuctionTakeOutMessage(int aucID)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(aucID);
		return network.SendData(237, sendBuffer.toBuffer());
	}

	public boolean sendAuctionUnSaleMessage(int aucID)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(aucID);
		return network.SendData(234, sendBuffer.toBuffer());
	}

	public boolean sendAutoAddQuickUseMessage()
	{
		boolean flag = false;
		{
			sendBuffer.clearSend();
			flag = network.SendData(314, sendBuffer.toBuffer());
		}
		return flag;
	}

	public boolean sendBattleFieldInfoMessage(byte type)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(type);
		if(type == 1)
		{
			// Type 1 clears the loading state at once instead of waiting, and only shows a notice.
			setLoadingState(NOLOADING);
			alertManager.addMsg(VnNN.t("\u0110\u00e3 g\u1eedi y\u00eau c\u1ea7u \u0111\u1eb7t l\u1ea1i"));//\u5df2\u53d1\u9001\u8bf7\u6c42\u590d\u4f4d
		}
		return network.SendData(325, sendBuffer.toBuffer());
	}

	public boolean sendBindRelivePos()
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(66, sendBuffer.toBuffer());
	}

	public boolean sendBlackListMessage()
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(49, sendBuffer.toBuffer());
	}

	public boolean sendBufDetailMessage(byte type, int bufId)
	{
		GameScreen.showEquipmentIntroIndex = 0;
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(type);
		sendBuffer.putInt(bufId);
		return network.SendData(247, sendBuffer.toBuffer());
	}

	public boolean sendChangeOutFit(byte type, byte id)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(id);
		// id is written before type, the reverse of the parameter order.
		sendBuffer.putByte(type);
		return network.SendData(24, sendBuffer.toBuffer());
	}

	public boolean sendChangeQuality()
	{
		setLoadingState(ONLOADING);
		sendACK = true;
		sendBuffer.clearSend();
		// Requests the next quality level, wrapping modulo SHOW_QUALITY_NUM. If that is 3 and the
		// current index is 2, 0 is sent. QualityView needs at least SHOW_QUALITY_NUM entries.
		sendBuffer.putByte((byte) ((GameScreen.screenQuilityIndex + 1) % ClientConstants.SHOW_QUALITY_NUM));
		alertManager.addMsg(VnNN.t("\u0110\u00e3 g\u1eedi chuy\u1ec3n \u0111\u1ed5i ") + QualityView[(GameScreen.screenQuilityIndex + 1) % ClientConstants.SHOW_QUALITY_NUM] + VnNN.t(" y\u00eau c\u1ea7u, l\u00e1t n\u1eefa c\u00f3 hi\u1ec7u l\u1ef1c!"));
		return network.SendData(268, sendBuffer.toBuffer());
	}

	public boolean sendChangeRoleName(String name,int id) {
		sendBuffer.clearSend();
		sendBuffer.putInt(id);
		sendBuffer.putString(name);
		return network.SendData(303, sendBuffer.toBuffer());
	}

	public boolean sendChangeSceneMessage(byte sceneId)
	{
		// Clears the selection and resets progress to 0 before the scene change is requested.
		scene.resetSelect();
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(sceneId);
		sceneLoadingProgress = 0;
		return network.SendData(45, sendBuffer.toBuffer());
	}

	public boolean sendChatMessage(byte chatChannel, String chatContent, String targetName, int targetId)
	{
		// Throttled per channel. chatChannel indexes both chat_startTime and
		// CHAT_REPEAT_TIME_LIMITS, so it must be in range for both.
		if(!isSendChatMessageOk(chatChannel))
		{
			long alertTime = Util.getTime() - chat_startTime[chatChannel];
			// Remaining seconds are (limit - elapsed) / 1000 + 1. A limit of 5000 ms with 1200 ms
			// elapsed shows 4.
			alertManager.addMsg(VnNN.t("G\u1eedi qu\u00e1 nhanh, xin ch\u1edd ") + ((ClientConstants.CHAT_REPEAT_TIME_LIMITS[chatChannel] - alertTime) / 1000L + 1L) + VnNN.t(" gi\u00e2y n\u1eefa r\u1ed3i g\u1eedi l\u1ea1i."));
			// Rejected text is kept in tempChat. It is cleared only when the message goes out.
			tempChat = chatContent;
			return false;
		}
		// The channel's timer restarts here, before the packet is handed to setFormMessage.
		chat_startTime[chatChannel] = Util.getTime();
		Cache4UserChat.getInstance().add(chatContent);
		tempChat = "";
		IoBuffer sanBuf = new IoBuffer();
		sanBuf.clearSend();
		sanBuf.putByte(chatChannel);
		sanBuf.putInt(user.intId);
		sanBuf.putString(chatContent);
		// Trailing fields depend on the channel: 1 adds the target name and id, 5 the selected
		// sprite, 6 the form operate type.
		switch(chatChannel)
		{
		case 1:
			sanBuf.putString(targetName);
			sanBuf.putInt(targetId);
			break;

		case 5:
			sanBuf.putByte(scene.choicedSpriteType);
			sanBuf.putInt(scene.choicedSpriteId);
			break;

		case 6:
			sanBuf.putByte(FormContr.operateType);
			break;

		default:
			break;
		}
		setFormMessage(160, sanBuf.toBuffer());
		return true;
	}

	public boolean sendChoiceServiceInputMessage(int userChoiceValue)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(userChoiceValue);
		return network.SendData(179, sendBuffer.toBuffer());
	}

	public boolean sendChoiceServiceListMessage(int userChoiceId)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(PayGoodsMenuId);
		sendBuffer.putInt(userChoiceId);
		// Remembered so sendCommitServiceListMessage can send the same choice.
		ServiceListChoicedId = userChoiceId;
		return network.SendData(177, sendBuffer.toBuffer());
	}

	public boolean sendClientIdOfGT()
	{
		boolean isOK = false;
		// Without a client id nothing is sent and false is returned.
		if(!(J2ABMIDletActivity.clientId == null)) {
			sendBuffer.clearSend();
			sendBuffer.putString(J2ABMIDletActivity.clientId);// 客户端Id
			isOK = network.SendData(735, sendBuffer.toBuffer());
		}
		return isOK;
	}

	public boolean sendComm_NpcFuction_Request_Message(short requestType, byte param)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putShort(requestType);
		sendBuffer.putByte(param);
		sendBuffer.putInt(scene.choicedSpriteId);
		return network.SendData(321, sendBuffer.toBuffer());
	}

	public boolean sendCommitServiceInputMessage()
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(PayGoodsMenuId);
		return network.SendData(180, sendBuffer.toBuffer());
	}

	public boolean sendCommitServiceListMessage()
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(PayGoodsMenuId);
		sendBuffer.putInt(ServiceListChoicedId);
		return network.SendData(178, sendBuffer.toBuffer());
	}

	public boolean sendCoordInateTransport(byte serverId, int mapSN, short mapContextID, int mapX, int mapY)
	{
		// Blocked while the map cannot be changed. The leading byte 11 is always written ahead of
		// the destination.
		if((user != null) && (!testCanChangeMap()))
		{
			alertManager.addMsg(VnNN.t("\u0110ang chi\u1ebfn \u0111\u1ea5u kh\u00f4ng d\u00f9ng \u0111\u01b0\u1ee3c"));
			return false;
		} else
		{
			sceneLoadingProgress = 0;
			sendBuffer.clearSend();
			sendBuffer.putByte((byte)11);
			sendBuffer.putByte(serverId);
			sendBuffer.putInt(mapSN);
			sendBuffer.putShort(mapContextID);
			sendBuffer.putInt(mapX);
			sendBuffer.putInt(mapY);
			return network.SendData(8, sendBuffer.toBuffer());
		}
	}

	public boolean sendDebug(byte cmd, byte func, int param)
	{
		sendBuffer.clearSend();
		sendBuffer.putByte(cmd);
		sendBuffer.putByte(func);
		sendBuffer.putInt(param);
		return network.SendData(208, sendBuffer.toBuffer());
	}

	public boolean sendDeityAttrackStartMessage()
	{
		sendBuffer.clearSend();
		return network.SendData(113, sendBuffer.toBuffer());
	}

	public boolean sendDeletGoodsFromPack(byte lifeTime, byte[] pos, byte packType)
	{
		setLoadingState(ONLOADING);
		// Records the request in changeMultiGoodsPos and changeGoodsType.
		changeMultiGoodsPos = pos;
		changeGoodsType = lifeTime;
		sendBuffer.clearSend();
		sendBuffer.putShort(scene.intId);	// 场景序列号
		sendBuffer.putInt(user.intId);	// 角色序列号

		sendBuffer.putByte(packType);
		sendBuffer.putByte(lifeTime);

		// The count is sent as a byte, so pos may hold at most 127 entries.
		byte len = (byte)pos.length;
		sendBuffer.putByte(len);
		byte k=0;

		for(k = 0; k < len; k++)
		{
			sendBuffer.putByte(pos[k]);
		}
		return network.SendData(38, sendBuffer.toBuffer());
	}

	public boolean sendDeletTradeGoodsMessage(boolean isAll, byte pos)
	{
		// Any change to the trade goods drops both sides' confirmation.
		tradeConfirm = false;
		tradedConfirm = false;
		sendBuffer.clearSend();
		sendBuffer.putBoolean(isAll);
		ClearAllTradeGoods = isAll;
		// The slot is written only when clearing a single item.
		if(!isAll)
		{
			sendBuffer.putByte(pos);
			ClearTradeGoodsPos = pos;
		}
		return network.SendData(206, sendBuffer.toBuffer());
	}

	public boolean sendDeliverMissionMessage(int missionId, int spriteId, byte misType)
	{
		// While locked, returns true without sending. Nothing in this method clears the lock.
		if(isLockDeliverQuest)
		{
			return true;
		}
		isLockDeliverQuest = true;
		// The player's action is reset to 0, locally and on the server, before the delivery is
		// sent.
		user.setActType((byte) 0);
		user.actionType = 0;
		user.setAction((byte) 0, user.dir);
		send_SPRITE_ACTION(0, 0, user.dir);
		sendBuffer.clearSend();
		sendBuffer.putInt(missionId);
		sendBuffer.putInt(spriteId);
		sendBuffer.putByte(misType);
		// Screen state 10 is set before sending and does not depend on the send result.
		screen.setState((short) 10, true);
		return network.SendData(123, sendBuffer.toBuffer());
	}

	public boolean sendEnemyListMessage(byte type, byte index)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(type);
		sendBuffer.putByte(index);
		return network.SendData(51, sendBuffer.toBuffer());
	}

	public boolean sendEnemyOperate(byte type)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(type);
		// Acts on the enemyId field, so it must be set before calling.
		sendBuffer.putInt(enemyId);
		return network.SendData(52, sendBuffer.toBuffer());
	}

	public boolean sendEnterInstanceMessage(int sendId, byte type, int groupNo, byte sendType)
	{
		sendBuffer.clearSend();
		sendBuffer.putByte(type);
		sendBuffer.putInt(sendId);
		sendBuffer.putInt(groupNo);
		sendBuffer.putByte(sendType);
		return network.SendData(12, sendBuffer.toBuffer());
	}

	public boolean sendEnterSceneReadyMessage()
	{
		sendBuffer.clearSend();
		// Progress is forced to 100 when the ready message is sent.
		sceneLoadingProgress = 100;
		sceneLoadingInfo = VnNN.t("Kh\u1edfi t\u1ea1o b\u1ea3n \u0111\u1ed3...");
		return network.SendData(10, sendBuffer.toBuffer());
	}

	public boolean sendFUMOMessage(byte type, boolean isUse, byte fumoPack)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(fumoPack);
		// Uses the changeGoodsPos field, which must already hold the target slot.
		sendBuffer.putByte(changeGoodsPos);
		sendBuffer.putByte(type);
		sendBuffer.putBoolean(isUse);
		return network.SendData(341, sendBuffer.toBuffer());
	}

	public void sendFaBaoDepotExtendMessage(byte pageNum)
	{
		sendBuffer.clearSend();
		sendBuffer.putByte(pageNum);
		network.SendData(326, sendBuffer.toBuffer());
	}

	public boolean sendFightForceAttackMessage(int spriteId)
	{
		sendBuffer.clearSend();
		sendBuffer.putInt(spriteId);
		return network.SendData(112, sendBuffer.toBuffer());
	}

	public boolean sendFightInterchangeMessage(boolean request, int id, boolean accept)
	{
		// Only new requests are blocked by setting (0, 1). Replies to a request are always sent.
		if(request && (!Defaults.testOpenSystemSet((byte)0, (byte)1)))
		{
			alertManager.addMsg(VnNN.t("B\u1ea1n \u0111\u00e3 t\u1eaft lu\u1eadn v\u00f5, kh\u00f4ng th\u1ec3 m\u1eddi lu\u1eadn v\u00f5!"));
			return false;
		}
		sendBuffer.clearSend();
		sendBuffer.putBoolean(request);
		if(request)
		{
			sendBuffer.putInt(id);
			if(!user.isAutoHangUp())
			{
				alertManager.addMsg(VnNN.t("\u0110\u00e3 g\u1eedi y\u00eau c\u1ea7u, ch\u1edd \u0111\u1ed1i ph\u01b0\u01a1ng \u0111\u1ed3ng \u00fd"));
			}
		} else
		{
			// A reply carries the requester id followed by the accept flag.
			sendBuffer.putInt(id);
			sendBuffer.putBoolean(accept);
		}
		return network.SendData(114, sendBuffer.toBuffer());
	}

	public boolean sendFollowPlayer(byte followtype, int followid)
	{
		sendBuffer.clearSend();
		sendBuffer.putByte(followtype);
		sendBuffer.putInt(followid);
		return network.SendData(0x13f, sendBuffer.toBuffer());
	}

	public boolean sendFormulaLevelListMessage()
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(218, sendBuffer.toBuffer());
	}

	public boolean sendFriendPastureMessage(int friendId)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(friendId);
		return network.SendData(660, sendBuffer.toBuffer());
	}

}
