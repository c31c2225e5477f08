package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Image;

/** 客户端逻辑 */
public class GameWorld
{
	
	static public byte NOLOADING = 0;/** 游戏世界中所用的Loading动画状态 */
	static public byte LOADINGBACK = 2;/** 游戏世界中所用的Loading动画状态 */

	/** 图标资源 */
	static public Hashtable iconHash = new Hashtable();

	/** 可以存放在快捷库里的图片资源 */
	static public Hashtable quickIconH = new Hashtable();

	/** 背包 */
	Pack pack = new Pack();
	
	/** 关联到本地用户的场景 */
	public GScene scene = new GScene(this);
	
	/** 本地用户 */
	GUser user = new GUser();
	
	/** 快捷键所代表的功能动作*/
	public QuickAction[] quickUse1 = new QuickAction[23];

	/** 充值信息列表：每行两个数值和一段说明 */
	public String[][] chargeInfoList;
	
	/** 界面 */
	public GameScreen screen;
	
	/** 读取的消息缓冲区 */
	public IoBuffer readBuffer;

	/** 提示信息管理 */
	public AlertManager alertManager;
	
	/** 拍卖的总页数 */
	byte pageOfAuctionGoodsList;
	
	/** 本页的拍卖物品的数量 */
	byte sizeInCurrentPageOfAuction;
	
	/** 本页的拍卖物品 .. 的种类， 有些竞拍已经结束,需要玩家取出 */
	byte[] saleTypeOfAuction;
	
	/** 真正的自身操作对象列表 */
	RoleGoods[] auctionRoleGoods;
	/** 对应的拍卖ID 列表*/
	int[] auctionIdOfAuctionRoleGoods;
	/**
	 * Auction arrays are index-aligned and sized to sizeInCurrentPageOfAuction. An empty page
	 * leaves the previous arrays in place.
	 */
	int[] endTimeOfAuctionRoleGoods;
	/** 对应的拍卖者名字 列表*/
	String[] nameOfAuctionSaler;
	/** 对应的竞价者者名字 列表*/
	String[] nameOfAuctionBuyer;
	/** 对应的竞价价格 列表*/
	int[] bidPriceOfAuctionRoleGoods;
	/** 对应拍卖价格列表 */
	int[] salePriceOfAuctionRoleGoods;
	
	/** 临时用于存储的变量 */
	String name;
	
	/** 更换装备相关 */
	/** 将要更换的物品的位置,对应user.outfitOn[], 或者pack.outFitBagBlock[] */
	public byte changeGoodsPos;
	
	/** 判断是否在组队 */
	boolean isBigTeam;

	/**
	 * Indexed by GameScreen.screenQuilityIndex, valid from 0 to below SHOW_QUALITY_NUM.
	 */
	private String[] QualityView;
	
	/** 一行显示的 好友数量 */
	public byte linesOfScreenInFriendList;
	
	/** 好友列表 */
	Vector friendsList;
	
	/**
	 * Last battlefield info type. It decides whether bfInfoTxt was refreshed.
	 */
	public byte battleFieldInfoType;
	public String[][] bfInfoLists;
	public String[] bfInfoTitles;
	public String bfInfoTxt;
	
	/** 处理提交拍卖信息*/
	private void processAuctionSaleMessage()
	{
		setLoadingState(LOADINGBACK);
		int issucess = readBuffer.getByte();
		String temp;
		if (issucess == 1)
		{
			temp = VnNN.t("Đã đăng bán! Bán được hoặc hết hạn bạn sẽ nhận thư kèm đồ.");
			screen.getUI_MoneyBox(10).money = user.money;
		}
		else if (issucess == 101)
		{
			// Result 101 carries a server text to show instead of a fixed one.
			temp = readBuffer.getString();
		}
		else
		{
		 	temp = VnNN.t("Xin lỗi, đăng bán thất bại!");
		}
			
		alertManager.addMsg(temp);
	}

	/** 处理拍卖物品的列表信息*/
	private void processAuctionGoodsListMessage()
	{
		setLoadingState(LOADINGBACK);
		pageOfAuctionGoodsList = readBuffer.getByte();
		if(pageOfAuctionGoodsList >= 1)
		{
			// Clamp focus to the last page. For example, 3 pages with focus 5 gives focus 2. A
			// page count of 0 leaves focus as is.
			if(GameScreen.focusOfDialog >= pageOfAuctionGoodsList)
			{
				GameScreen.focusOfDialog = (byte)(pageOfAuctionGoodsList - 1);
			}
		}
		sizeInCurrentPageOfAuction = readBuffer.getByte();
		if (sizeInCurrentPageOfAuction != 0)
		{

			auctionRoleGoods = new RoleGoods[sizeInCurrentPageOfAuction];
			auctionIdOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			nameOfAuctionSaler = new String[sizeInCurrentPageOfAuction];
			nameOfAuctionBuyer = new String[sizeInCurrentPageOfAuction];
			bidPriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			salePriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			endTimeOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];

			for (int i = 0 ; i < sizeInCurrentPageOfAuction ; i ++)
			{
				byte itemType = readBuffer.getByte();
				// Each item is read in the exact wire order. The leading type byte is read only to
				// keep the buffer in step.
				auctionRoleGoods[i] = functionReadRoleGoods(true);
				
				auctionIdOfAuctionRoleGoods[i] = readBuffer.getInt();
				nameOfAuctionSaler[i] = readBuffer.getString();
				nameOfAuctionBuyer[i] = readBuffer.getString();
				
				bidPriceOfAuctionRoleGoods[i] = readBuffer.getInt();
				salePriceOfAuctionRoleGoods[i] = readBuffer.getInt();
				endTimeOfAuctionRoleGoods[i] = readBuffer.getInt();
			}
		}
	}

	/** 处理所要拍卖的 列表信息*/
	private void processAuctionPageListMessage()
	{
		setLoadingState(LOADINGBACK);
		pageOfAuctionGoodsList = readBuffer.getByte();
		// Work on a copy so screen focus stays untouched while the page is requested again.
		byte tempFocusOfDialog = screen.focusOfDialog;
		if(pageOfAuctionGoodsList >= 1 )
		{
			if(screen.focusOfDialog >= pageOfAuctionGoodsList)
			{
				tempFocusOfDialog = (byte)(pageOfAuctionGoodsList - 1);
			}
		}
		
		sizeInCurrentPageOfAuction = readBuffer.getByte();
		if (sizeInCurrentPageOfAuction !=0)
		{

			auctionRoleGoods = new RoleGoods[sizeInCurrentPageOfAuction];
			auctionIdOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			nameOfAuctionSaler = new String[sizeInCurrentPageOfAuction];
			nameOfAuctionBuyer = new String[sizeInCurrentPageOfAuction];
			bidPriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			salePriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			endTimeOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];

			for (int i = 0 ; i < sizeInCurrentPageOfAuction ; i ++)
			{
				byte itemType = readBuffer.getByte();
				auctionRoleGoods[i] = functionReadRoleGoods(true);
				
				auctionIdOfAuctionRoleGoods[i] = readBuffer.getInt();
				nameOfAuctionSaler[i] = readBuffer.getString();
				nameOfAuctionBuyer[i] = readBuffer.getString();
				
				bidPriceOfAuctionRoleGoods[i] = readBuffer.getInt();
				salePriceOfAuctionRoleGoods[i] = readBuffer.getInt();
				endTimeOfAuctionRoleGoods[i] = readBuffer.getInt();
			}
		}
		else
		{
			// An empty page while not on the first page means the page count changed. Ask again
			// for the clamped page and return before storing focus, so focus changes only once a
			// page arrives.
			if(screen.focusOfDialog != 0)//页数来自服务器，需要再请求一次，以确定拍卖列表正确
			{
				if(tempFocusOfDialog >= 0)
				{
					sendAuctionPageGoodsListMessage(tempFocusOfDialog);
					return;
				}
			}
		}
		screen.focusOfDialog = tempFocusOfDialog;
		
	}
	
	/** 处理从拍卖 取出所自身操作的物品 成功反馈消息*/
	private void processAuctionTakeOutMessgae()
	{
		setLoadingState(LOADINGBACK);
	    
		int issucess = readBuffer.getByte();
		if (issucess == 1)
		{
			// Name, quantity and type follow only when the count is non-zero and the send flag is
			// 1. Money and coin always follow on success.
			sizeInCurrentPageOfAuction = readBuffer.getByte();
			if (sizeInCurrentPageOfAuction != 0)
			{
				int isSend = (int)readBuffer.getByte();
				if (isSend == 1)
				{
					String name = readBuffer.getString();
					short quanity = readBuffer.getShort();
					byte type = readBuffer.getByte();
					
					String messasge = name + VnNN.t("Đã nhận thành công.") + 
					VnNN.t("Số lượng:") + quanity + "。";

					alertManager.addNomalAlert(messasge, 0xed, 1);
				}
			}
		    // Money and coin are read only on success. A failure carries no further data.
		    user.money = readBuffer.getLong();
		    user.unbindGoldCoin = readBuffer.getInt();
		}
		else
		{
			alertManager.addMsg(VnNN.t("Hành trang đã đầy, hãy sắp xếp trước."));
		}
	}
	
	/** 处理拍卖所自身操作的物品列表*/
	private void processAuctionTakeOutListMessage()
	{
		setLoadingState(LOADINGBACK);
		sizeInCurrentPageOfAuction = readBuffer.getByte();
		if (sizeInCurrentPageOfAuction != 0)
		{

			auctionRoleGoods = new RoleGoods[sizeInCurrentPageOfAuction];
			auctionIdOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			nameOfAuctionSaler = new String[sizeInCurrentPageOfAuction];
			nameOfAuctionBuyer = new String[sizeInCurrentPageOfAuction];
			bidPriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			salePriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			endTimeOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			saleTypeOfAuction = new byte[sizeInCurrentPageOfAuction];

			for (byte i = 0 ; i < sizeInCurrentPageOfAuction ; i ++)
			{
				byte itemType = readBuffer.getByte();
				auctionRoleGoods[i] = functionReadRoleGoods(true);
				
				auctionIdOfAuctionRoleGoods[i] = readBuffer.getInt();
				nameOfAuctionSaler[i] = readBuffer.getString();
				nameOfAuctionBuyer[i] = readBuffer.getString();
				
				bidPriceOfAuctionRoleGoods[i] = readBuffer.getInt();
				salePriceOfAuctionRoleGoods[i] = readBuffer.getInt();
				endTimeOfAuctionRoleGoods[i] = readBuffer.getInt();
				saleTypeOfAuction[i] = readBuffer.getByte();
			}
		}
	}
	
	/** 处理 买卖的拍卖 列表信息*/
	private void processAuctionSaleListMessage()
	{
		setLoadingState(LOADINGBACK);
		pageOfAuctionGoodsList = readBuffer.getByte();
		if(pageOfAuctionGoodsList >= 1)
		{
			if(screen.focusOfDialog >= pageOfAuctionGoodsList)
			{
				screen.focusOfDialog = (byte)(pageOfAuctionGoodsList - 1);
			}
		}
		sizeInCurrentPageOfAuction = readBuffer.getByte();
		if (sizeInCurrentPageOfAuction !=0)
		{

			auctionRoleGoods = new RoleGoods[sizeInCurrentPageOfAuction];
			auctionIdOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			nameOfAuctionSaler = new String[sizeInCurrentPageOfAuction];
			nameOfAuctionBuyer = new String[sizeInCurrentPageOfAuction];
			bidPriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			salePriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			endTimeOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];

			for (int i = 0 ; i <sizeInCurrentPageOfAuction ; i ++)
			{
				byte itemType = readBuffer.getByte();
				auctionRoleGoods[i] = functionReadRoleGoods(true);
				
				auctionIdOfAuctionRoleGoods[i] = readBuffer.getInt();
				nameOfAuctionSaler[i] = readBuffer.getString();
				nameOfAuctionBuyer[i] = readBuffer.getString();
				
				bidPriceOfAuctionRoleGoods[i] = readBuffer.getInt();
				salePriceOfAuctionRoleGoods[i] = readBuffer.getInt();
				endTimeOfAuctionRoleGoods[i] = readBuffer.getInt();
			}
		}
	}

	/** 处理取消拍卖的结果 */
	private void processAuctionUnsaleMessage()
	{
		setLoadingState(NOLOADING);

		int issucess = readBuffer.getByte();
		name = readBuffer.getString();
		
    	if (issucess ==1)
		{
			alertManager.addMsg(VnNN.t("Huỷ đấu giá ") + name + 
			VnNN.t(" thành công. Hãy nhận thư và đồ kèm."));
			screen.viewStateOfDialog = 0;
			// After a cancel, reset the view and request the first sale page. Return skips further
			// work.
			sendAuctionSaleListMessage((byte)0);
			return;
		}
		else
		{
			alertManager.addMsg(VnNN.t("Món bạn đấu giá ") + name
			+ VnNN.t(" Đã có người đấu giá, không huỷ được."));	
		}
	}
	
	/** 战场信息：0 只有列表，2、4、5、6 还带说明文字，1、3 只结束读取 */
	private void processBattleFieldInfoMessage()
	{
		// A false flag means only an error text follows, not info data.
		if(!readBuffer.getBoolean())
		{
			String value = readBuffer.getString();
    		alertManager.addMsg(value);
    		setLoadingState(NOLOADING);
			return;
		}
		
		battleFieldInfoType = readBuffer.getByte();
		// Types 1 and 3 carry no more data. Unknown types return and leave the loading state as it
		// was.
		switch(battleFieldInfoType)
		{
		case 1:
		case 3:
			setLoadingState(NOLOADING);
			return;
		case 0:
		case 2:
		case 4:
		case 5:
		case 6:
			break;
		default:
			return;
		}
		
		//查询历史信息
		setLoadingState(LOADINGBACK);
		// Exactly three titles, then rows of three columns each. Only non-zero types append a
		// description text.
		bfInfoTitles = new String[3];
		for(byte i = 0 ; i < bfInfoTitles.length ;i ++ )
		{
			bfInfoTitles[i] = readBuffer.getString();
		}
		byte rowlength = readBuffer.getByte();
		bfInfoLists = new String[rowlength][3];
		for(byte j = 0 ; j <rowlength ; j ++)
		{
			for(byte i = 0 ; i < 3 ; i ++ )
			{
				bfInfoLists[j][i] = readBuffer.getString();
			}
		}
		if (battleFieldInfoType != 0)
		{
			bfInfoTxt = readBuffer.getString();
		}
	}

	private void processBigTeamMessage()
	{
		isBigTeam = readBuffer.getBoolean();
	}

	/** 处理黑名单列表 */
	private void processBlackListMessage()
	{
		// Any exception while reading or building the list is ignored, so the list may be left
		// partly filled.
		try
		{
			setLoadingState(LOADINGBACK);
			clearFriendList();
			byte count = readBuffer.getByte();
			linesOfScreenInFriendList = count;
			if (count > 0)
			{
				for (byte i = 0; i < count; i++)
				{
					Friend friend = new Friend();
					friend.id = readBuffer.getInt();
					friend.name = readBuffer.getString();
					friend.relation = readBuffer.getByte();
					friend.online = readBuffer.getByte();
					friendsList.addElement(friend);
				}
			}
			// Ten names per page. For example, 25 entries give 3 pages, 20 give 3, and 0 gives 1.
			screen.pageNum = (byte)(count / 10 + 1);
			if (screen.ui != null)
			{
				// Column 0 shows the name and the other columns show a fixed label. Colour follows
				// the online flag.
				UI_List list = (UI_List)screen.ui.getUI((byte)1);
				list.clearAction();
				for (int i = 0; i < friendsList.size(); i++)
				{
					ListItem[] items = new ListItem[list.getColumn()];
					Friend friend = (Friend)friendsList.elementAt(i);
					for (int j = 0; j < list.getColumn(); j++)
					{
						items[j] = new ListItem(list);
						// 在线的用白色，离线的用灰色
						items[j].Init(null, new int[]{friend.online == 1 ? 0xFFFFFF : 0x888888},
								new String[]{j == 0 ? friend.name : VnNN.t("Chặn")}, null, -1, -1, null, j != 0);
					}
					list.addChoice(items);
				}
			}
		}
		catch (Exception e) { }
	}

	/** 处理更换装备的结果 */
	private void processCHANGE_OUTFIT_MESSAGE()
	{
		setLoadingState(LOADINGBACK);
		byte result = readBuffer.getByte();
		if (result == 1)
		{
			byte action = readBuffer.getByte();
			byte bodyPos = readBuffer.getByte();
			byte packPos = readBuffer.getByte();
			// Actions 0 and 3 equip, action 1 unequips, and any other action only refreshes
			// properties.
			if (action != 0 && action != 3)
			{
				if (action == 1)
				{
					// 卸下装备
					if (changeGoodsPos == 4)
					{
						user.setWeapon((byte)-1);
						// Read the icon id before setRoleOutfit clears this slot.
						String iconKey = String.valueOf(user.outFitOn[changeGoodsPos].getIconId());
						if (quickIconH.containsKey(iconKey))
						{
							quickIconH.remove(iconKey);
						}
					}
					RoleOutfit outfit = user.outFitOn[bodyPos];
					pack.addGoods(outfit, packPos);
					user.setRoleOutfit(bodyPos, null);
					changeUserOutfitInUI(null, bodyPos);
					user.outfitSEState[bodyPos].removeAllElements();
				}
			}
			else
			{
				// 穿上装备
				boolean binded = readBuffer.getBoolean();
				if (bodyPos == 4)
				{
					user.setWeapon(readBuffer.getByte());
					String iconKey = String.valueOf(pack.outFitBagBlock[changeGoodsPos].getIconId());
					if (!quickIconH.containsKey(iconKey))
					{
						Image image = (Image)iconHash.get(iconKey);
						if (image != null)
						{
							quickIconH.put(iconKey, image);
						}
					}
				}
				// Take the outfit before delGoodsFromPack removes it from the bag slot.
				RoleOutfit outfit = pack.outFitBagBlock[changeGoodsPos];
				changeUserOutfitInUI(outfit, bodyPos);
				pack.delGoodsFromPack((byte)0, changeGoodsPos);
				if (packPos != -1)
				{
					// The item worn until now moves into packPos before setRoleOutfit overwrites
					// the body slot. A packPos of -1 means nothing was worn there.
					pack.outFitBagBlock[packPos] = user.outFitOn[bodyPos];
					pack.currrentOutfitNum++;
				}
				user.setRoleOutfit(bodyPos, outfit);
				outfit.setBinded(binded);
			}
			readSpriteUpdateProperty(user, 3);
		}
		else if (result == -1)
		{
			alertManager.addMsg(VnNN.t("Không có trang bị này"));
		}
		else if (result == -2)
		{
			alertManager.addMsg(VnNN.t("Hành trang đã đầy"));
		}
		else if (result == -3)
		{
			alertManager.addMsg(VnNN.t("Không thể trang bị"));
		}
		else if (result == -4)
		{
			alertManager.addMsg(VnNN.t("Đã trang bị"));
		}
	}

	private void processCaiJiMessage()
	{
		// Any result other than 1 stops the current collecting.
		if (readBuffer.getByte() != 1)
		{
			clearCaiJi();
		}
	}

	/** 更新采集物的状态 */
	private void processChangeCollectionSpriteState()
	{
		readBuffer.getByte();
		// All fields are read before the lookup, so an unknown sprite id still leaves the buffer
		// aligned.
		int spriteId = readBuffer.getInt();
		byte relationState = readBuffer.getByte();
		byte canSelect = readBuffer.getByte();
		byte canCaiJi = readBuffer.getByte();
		GCollection collection = (GCollection)scene.getSpriteFromHash(spriteId, (byte)9);
		if (collection != null)
		{
			collection.relationState = relationState;
			collection.canSelect = canSelect;
			// A positive value shows the collect effect, and zero or less clears all effects.
			if (canCaiJi > 0)
			{
				collection.addSpecialEffect(Defaults.commonEffectId, 6,
						collection.getNowActionTransferFlag((byte)0), 2, 0);
			}
			else
			{
				collection.cleanSpecialEffect();
			}
			collection.canCaiJi = canCaiJi;
		}
	}

	private void processChangeNpcFlag()
	{
		byte count = readBuffer.getByte();
		for (byte i = 0; i < count; i++)
		{
			// Java evaluates arguments left to right, so the NPC id is read before its flag data.
			// Swapping them would misread the buffer.
			setNPCFunctionFlag(readBuffer.getInt(), ReadNpcFlagFuction());
		}
	}

	/** 属性改变的数据只读出，不做处理 */
	private void processChangePropMessage()
	{
		// Each entry is a byte and a short, read and dropped only to advance the buffer.
		byte count = readBuffer.getByte();
		for (int i = 0; i < count; i++)
		{
			String.valueOf(readBuffer.getByte());
			String.valueOf(readBuffer.getShort());
		}
	}

	private void processChangeQuality()
	{
		setLoadingState(LOADINGBACK);
		GameScreen.screenQuilityIndex = readBuffer.getByte();
		// The index is stored even when out of range. Only an in-range index shows a message.
		if (GameScreen.screenQuilityIndex >= 0
				&& GameScreen.screenQuilityIndex < ClientConstants.SHOW_QUALITY_NUM)
		{
			alertManager.addMsg(QualityView[GameScreen.screenQuilityIndex]);
		}
	}

	/** 处理保存快捷键的结果 */
	private void processChangeQuickUseMessage()
	{
		if (readBuffer.getByte() == 0)
		{
			setLoadingState(NOLOADING);
			byte count = readBuffer.getByte();
			for (byte i = 0; i < count; i++)
			{
				byte index = readBuffer.getByte();
				// The action is read even for an out-of-range index so later entries stay aligned.
				QuickAction action = readRoleQuickAction(false, index);
				if (index >= 0 && index < quickUse1.length)
				{
					quickUse1[index] = action;
				}
			}
			functionGetQuickUseIcon(false);
		}
		// Returning to the previous state and the alert run for any result byte.
		setState(screen.PreState);
		alertManager.addMsg(VnNN.t("Đã lưu phím tắt"));
	}

	/** 进入或退出战斗状态 */
	private void processChangeSpriteState()
	{
		byte state = readBuffer.getByte();
		user.setSpriteState(state);
		if (state == 0)
		{
			addUpString(VnNN.t("Bạn đã thoát chiến đấu"));
		}
		else if (state == 1)
		{
			// Entering combat also resets alert flags and stops client-side auto actions.
			addUpString(VnNN.t("Bạn đã vào chiến đấu"));
			resetAlertFlag();
			if (16 == user.actionId)
			{
				clearCaiJi();
			}
			clearGuaJiByCilent();
		}
	}

	private void processChargeListInfo()
	{
		byte count = readBuffer.getByte();
		if (count > 0)
		{
			// A count of zero or less keeps the previous list. Each row holds the two numbers as
			// text, then the description.
			chargeInfoList = new String[count][3];
			for (int i = 0; i < count; i++)
			{
				int first = readBuffer.getInt();
				int second = readBuffer.getInt();
				String text = readBuffer.getString();
				chargeInfoList[i][0] = String.valueOf(first);
				chargeInfoList[i][1] = String.valueOf(second);
				chargeInfoList[i][2] = text;
			}
		}
	}

}
