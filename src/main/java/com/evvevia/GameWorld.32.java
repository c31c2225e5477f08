package com.evvevia;
import java.util.Vector;

public class GameWorld {

    /**
     * Loading states passed to setLoadingState. These are static but not final, so any code can
     * reassign them.
     */
    public static byte NOLOADING = 0;
    public static byte ONLOADING = 1;

    /**
     * Fields are initialised in declaration order, so GScene receives this world before user,
     * network and the other fields below are set. Anything the GScene constructor reads from the
     * world is still null or zero at that point.
     */
    public GScene scene = new GScene(this);

    /**
     * Written only by setChatState, together with chatIndex.
     */
    private byte chatTypeOnChatView;

    private byte chatIndex;

    public GameScreen screen;

    GUser user = new GUser();

    /**
     * One buffer is shared by every send method. Each method clears it first and sends it last, so
     * two messages must never be built at the same time, or one would overwrite the other.
     */
    public IoBuffer sendBuffer;
    TcpNetwork network;

    boolean comeOnAttack = false;
    public short tradeType;
    public byte tradeFlag;

    private byte useDrugTpye; //药品使用类型
    public byte choiceOutfitFlag;// 0,sacrifice;1,material
    public byte choiceOutfitPos; // 穿高级牺牲品的位置
    public byte choiceOutfitPosSacrifice;// 牺牲品位置,用于提升颜色时候的刷新该id的衣品
    public byte choiceState; // 0或者1 ,出售命石和洗练时候的状态
    boolean RoleDeathCommTitleMenuOn;
    private int gangActivityId; // 占山为王用到
    private int selectClanId;

    public int choicedFunctionNPCId;

    /**
     * 设置死亡时候的信息
     */
    public void setDeath() {
        // Clears skills, gathering, auto-walk, movement and buffs before the move message below.
        // That way the sprite sent reflects the reset action 0 and the current direction.
        clearSkillLead();
        clearCaiJi();
        user.setSpriteState((byte) 0); // 人死了状态保持
        user.controlType = 0;
        screen.clearAutoWalk();
        user.clearCrazy();
        user.clearGuaJi();
        user.resetWalk();
        user.clearBuffEffet();
        user.actionType = 0;
        user.setAction((byte) 0, user.dir);
        // Sent after resetWalk and setAction, so the reported position is the stopped one.
        sendSpriteMoveMessage(user);
        comeOnAttack = false;
        user.visibleReady = false;
        // With dialog 130 open, the state is left alone only when it is already 30. In every other
        // case it switches to 10.
        if (screen.dialogId == 130) { // 在赠送面板时复活去取消
            if (screen.State != 30) {
                screen.setState((short) 10, true);
            }
        } else {
            screen.setState((short) 10, true);
        }
        // Set after the state change so the death menu flag holds once state 10 is active.
        RoleDeathCommTitleMenuOn = true;
        screen.focusOfList = 0;
    }

    /**
     * 微博切换。
     *
     * @param isLogin
     * @return
     */
    public boolean sendWEIBOChangeMessage(byte isLogin) {
        sendBuffer.clearSend();
        sendBuffer.putByte(isLogin);
        return network.SendData(572, sendBuffer.toBuffer());
    }

    /**
     * 查询当前世界等级
     *
     * @param attributeId
     * @return
     */
    public boolean sendWorldAtrrbuiteDesc(short attributeId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putShort(attributeId);
        return network.SendData(363, sendBuffer.toBuffer());
    }

    /**
     * 请求心法列表
     *
     * @return
     */
    public boolean sendXINFA_LIST() {
        sendBuffer.clearSend();
        setLoadingState(ONLOADING);
        return network.SendData(405, sendBuffer.toBuffer());
    }

    /**
     * 成就奖励
     *
     * @param reward_id
     * @return
     */
    public boolean send_ACHIEVEMENT_REWARD(int reward_id) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(reward_id);
        return network.SendData(526, sendBuffer.toBuffer());
    }

    /**
     * 请求成就奖励
     *
     * @return
     */
    public boolean send_ACHIEVEMENT_REWARD_LIST() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(525, sendBuffer.toBuffer());
    }

    /**
     * 领取礼包
     *
     * @param giftNum
     */
    public void send_ACTIVITY_TAKE_GIFT_MESSAGE1(String giftNum) {
        // Uses its own buffer, so sendBuffer is not touched. The payload goes through
        // setFormMessage instead of network.SendData.
        IoBuffer buf = new IoBuffer();
        buf.clearSend();
        buf.putString(giftNum);
        setFormMessage(293, buf.toBuffer());
    }

    /**
     * 恭贺信 的确定按钮
     */
    public boolean send_CONGRATULATION_CONFIRM() {
        // Unlike most requests here, this one switches loading off rather than on.
        setLoadingState(NOLOADING);
        sendBuffer.clearSend();
        // Both ids are written into the buffer before they are reset to 0. Moving the reset above
        // these writes would send zeros. The ids are consumed by this one confirm.
        sendBuffer.putInt(congratulation_senderRoleId);
        sendBuffer.putInt(congratulation_Id);
        congratulation_senderRoleId = 0;
        congratulation_Id = 0;
        return network.SendData(500, sendBuffer.toBuffer());
    }

    /**
     * Only read and reset in send_CONGRATULATION_CONFIRM. Something else has to fill them in
     * before the confirm is sent.
     */
    int congratulation_senderRoleId, congratulation_Id;

    /**
     * 江湖绰号
     *
     * @return
     */
    public boolean send_CONTEST() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(597, sendBuffer.toBuffer());
    }

    /**
     * 金钱 点击领分堂的界面
     *
     * @return
     */
    public boolean send_CREATE_GANG_STATION_MESSAGE(byte thumpIndex) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(thumpIndex);
        return network.SendData(467, sendBuffer.toBuffer());
    }

    /**
     * 领取邮件物品
     *
     * @param mailId
     * @param attachNum
     * @return
     */
    public boolean send_EMAIL_ATTACH_RECEIVE_MESSAGE_Message(int mailId, byte attachNum) {
        sendBuffer.clearSend();
        sendBuffer.putInt(mailId);
        sendBuffer.putByte(attachNum);
        return network.SendData(436, sendBuffer.toBuffer());
    }

    /**
     * 删除未锁定邮件
     *
     * @param locallist
     * @return
     */
    public boolean send_EMAIL_DELETE(Vector locallist) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        // The list size is sent as a single byte, so at most 127 ids fit. Each element's
        // toString() must parse as an int. Otherwise Integer.parseInt throws before anything is
        // sent, and the loading state stays on.
        sendBuffer.putByte((byte) locallist.size());
        for (int i = 0; i < locallist.size(); i++) {
            sendBuffer.putInt(Integer.parseInt(locallist.elementAt(i).toString()));
        }
        return network.SendData(213, sendBuffer.toBuffer());
    }

    /**
     * 锁定某封邮件
     *
     * @param mailId
     * @return
     */
    public boolean send_EMAIL_LOCK(int mailId, boolean max) {
        sendBuffer.clearSend();
        sendBuffer.putInt(mailId);
        return network.SendData(212, sendBuffer.toBuffer());
    }

    /**
     * 查询邮件
     *
     * @param mailId
     * @return
     */
    public boolean send_EMAIL_READ(int mailId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(mailId);
        return network.SendData(210, sendBuffer.toBuffer());
    }

    /**
     * 第一次取邮件
     *
     * @return
     */
    public boolean send_EMAIL_RECEIVE() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(209, sendBuffer.toBuffer());
    }

    /**
     * 回复邮件
     *
     * @param mailId
     * @return
     */
    public boolean send_EMAIL_SEND_BACK_Message(int mailId) {
        sendBuffer.clearSend();
        sendBuffer.putInt(mailId);
        return network.SendData(437, sendBuffer.toBuffer());
    }

    /**
     * write
     *
     * @return
     */
    public boolean send_EMAIL_WRITE(String receiver, String topic, String content, byte kind,
                                    RoleGoods[] mailGoods, byte[] place, int silver,
                                    byte batNum) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putString(topic);
        sendBuffer.putString(receiver);
        sendBuffer.putString(content);
        sendBuffer.putByte(kind);
        // Goods are written only when kind is positive. Null slots are skipped, and no item count
        // is written. place must line up index by index with mailGoods and be at least as long.
        if (kind > 0) {
            for (int i = 0; i < mailGoods.length; i++) {
                if (mailGoods[i] != null) {
                    sendBuffer.putByte(place[i]);
                    sendBuffer.putByte(mailGoods[i].getType());
                    sendBuffer.putShort(mailGoods[i].getNum());
                }
            }
        }
        sendBuffer.putInt(silver);
        sendBuffer.putByte(batNum);
        return network.SendData(211, sendBuffer.toBuffer());
    }

    /**
     * 进入占山为王某个分堂
     *
     * @param depotRoomId 分堂ID
     * @return
     */
    public boolean send_ENTER_GANG_STATION_MESSAGE(int depotRoomId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        // Reads choicedFunctionNPCId, so the NPC must be chosen before this is called. The same
        // holds for every sender below that writes this field.
        sendBuffer.putInt(choicedFunctionNPCId);// npcId:Integer NPC的ID
        sendBuffer.putInt(depotRoomId);
        return network.SendData(465, sendBuffer.toBuffer());
    }

    /**
     * 请求托管信息
     */
    public boolean send_FUNCTION_COMMON_MEESAGE(short titleNum, short optionNum) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putShort(titleNum);// 第一级目录
        sendBuffer.putShort(optionNum);// 第二级目录
        return network.SendData(539, sendBuffer.toBuffer());
    }

    /**
     * 收获果林
     */
    public boolean send_GANG_HARVEST() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(546, sendBuffer.toBuffer());
    }

    /**
     * 占山为王某种分堂的列表
     *
     * @param roomType
     * @return
     */
    public boolean send_GANG_LIST_MESSAGE(short roomType) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        // Same row count per request as the battle list, taken from Defaults.linesOfScreen.
        sendBuffer.putByte(Defaults.linesOfScreen); // Byte
        sendBuffer.putShort(roomType);// 占山为王的分堂类型
        return network.SendData(470, sendBuffer.toBuffer());
    }

    /**
     * 种植果林
     *
     * @param plant
     * @return
     */
    public boolean send_GANG_PLANT(byte plant) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);// npc ID
        sendBuffer.putByte(plant);
        return network.SendData(544, sendBuffer.toBuffer());
    }

    /**
     * 获取军情信息
     *
     * @param actId
     * @return
     */
    public boolean send_GANG_STATION_ACTIVITY_DETAIL_MESSAGE(int actId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(actId);
        return network.SendData(488, sendBuffer.toBuffer());
    }

    /**
     * 点击军情
     * <p/>
     * 功能描述：发送当前活动系统相关信息
     */
    public boolean send_GANG_STATION_ACTIVITY_LIST_MESSAGE() {
        // (byte) 255 is the byte value -1.
        return SendACTIVITY_CALENDAR_LIST_MESSAGE((byte) 0, (byte) 255);
    }

    /**
     * 开始军情活动
     *
     * @param activityId
     */
    public boolean send_GANG_STATION_ACTIVITY_START_MESSAGE(int activityId) {
        setLoadingState(ONLOADING);
        // The activity id is kept even if the send fails.
        gangActivityId = activityId;
        sendBuffer.clearSend();
        sendBuffer.putInt(activityId);
        return network.SendData(489, sendBuffer.toBuffer());
    }

    /**
     * 阵法挑战
     * <p/>
     * 功能描述：攻打一个空缺的阵位
     * 前端参数：array_pos:Byte阵法位置
     * gang_id:Integer 帮派ID
     */
    public boolean send_GANG_STATION_BATTLE_DECLARE_MESSAGE(byte array_pos,
                                                             byte battleType, int gang_id) {
        sendBuffer.clearSend();
        sendBuffer.putByte(array_pos);
        sendBuffer.putByte(battleType);
        sendBuffer.putInt(gang_id);
        return network.SendData(475, sendBuffer.toBuffer());
    }

    /**
     * 查看阵法信息
     *
     * @param battle_type 0:阵法查看
     *                    1:阵法挑战
     * @param gangId
     * @param array_pos
     */
    public boolean send_GANG_STATION_BATTLE_INFO_MESSAGE(byte battle_type,
                                                          int gangId, int array_pos) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(battle_type);
        sendBuffer.putInt(gangId);
        sendBuffer.putInt(array_pos);
        return network.SendData(472, sendBuffer.toBuffer());
    }

    /**
     * 阵法列表，阵法挑战列表
     * <p/>
     * 功能描述：获取当前阵法的信息
     * 前端参数：battle_type:Byte
     * 0:阵法查看
     * 1:阵法挑战
     * count:Byte 请求列表数量
     * page_num:Short 请求页码
     *
     * @param battle_type
     * @param page_num
     */
    public boolean send_GANG_STATION_BATTLE_LIST_MESSAGE(byte battle_type,
                                                          short page_num) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(battle_type);
        // Asks for one screen's worth of rows per page, as given by Defaults.linesOfScreen.
        sendBuffer.putByte(Defaults.linesOfScreen);
        sendBuffer.putShort(page_num);
        return network.SendData(471, sendBuffer.toBuffer());
    }

    /**
     * 请求战报详情
     * <p/>
     * 功能描述：根据战报的唯一ID请求战报的详细信息
     * 前端参数：battle_type:Byte
     * 0:单挑
     * 1:助攻
     * 2:远征
     * 3:联攻
     * array_id:Byte 阵法位置
     * battle_id:Short 战报的ID
     *
     * @param battle_type
     * @param array_id
     * @param battle_id
     */
    public boolean send_GANG_STATION_BATTLE_RESULT_DETAIL(byte battle_type,
                                                           byte array_id, short battle_id) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(battle_type);
        sendBuffer.putByte(array_id);
        sendBuffer.putShort(battle_id);
        return network.SendData(535, sendBuffer.toBuffer());
    }

    /**
     * 设置入帮政策
     * <p/>
     * 功能描述：设置帮派的入帮政策
     *
     * @param set_type 0:审核
     *                 1:自由加入
     *                 2:拒绝所有人入帮
     */
    public boolean send_GANG_STATION_ENTER_POLICY(byte set_type) {
        sendBuffer.clearSend();
        sendBuffer.putByte(set_type);
        return network.SendData(482, sendBuffer.toBuffer());
    }

    /**
     * 查看入帮政策
     * <p/>
     * 功能描述：查看帮派的入帮政策
     */
    public boolean send_GANG_STATION_ENTER_POLICY_STATE() {
        sendBuffer.clearSend();
        return network.SendData(490, sendBuffer.toBuffer());
    }

    /**
     * 请求升级帮派建设
     *
     * @return
     */
    public boolean send_GANG_STATION_LEVELUP_MESSAGE() {
        sendBuffer.clearSend();
        return network.SendData(476, sendBuffer.toBuffer());
    }

    /**
     * 占山为王 商店相关
     * <p/>
     * 功能描述：获取商店列表相关内容的消息
     * 前端参数：type:Byte
     * 0:交易所 查询战利品
     * 1:福利 贡献度的大小
     * 2:列表选择
     * 3:需要花费元宝
     *
     * @param type
     * @param shopType
     */
    public boolean send_GANG_STATION_SHOP_LIST_MESSAGE(byte type, short shopType) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        sendBuffer.putByte(type);
        // shopType is only kept locally. The message carries just the NPC id and type.
        tradeType = shopType;
        tradeFlag = type;
        return network.SendData(478, sendBuffer.toBuffer());
    }

    /**
     * 帮派模板List
     * <p/>
     * 功能描述：向请求一个帮派管理员模板List
     *
     * @return
     */
    public boolean send_GANG_STATION_TEMPLATE_LIST_MESSAGE() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(477, sendBuffer.toBuffer());
    }

    /**
     * 转化宿敌
     *
     * @return
     */
    public boolean send_GANG_STATION_TRANSFER_ENEMY() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(533, sendBuffer.toBuffer());
    }

    /**
     * 升级帮派科技
     *
     * @param techId
     * @return
     */
    public boolean send_GANG_SUPPORT_MESSAGE(int techId) {
        sendBuffer.clearSend();
        sendBuffer.putInt(techId);
        return network.SendData(473, sendBuffer.toBuffer());
    }

    /**
     * 浇水
     */
    public boolean send_GANG_WATER() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(545, sendBuffer.toBuffer());
    }

    /**
     * 树和果实
     *
     * @param tree_id
     * @return
     */
    public boolean send_GET_GENIUS_TREE_Message(short tree_id) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putShort(tree_id);
        return network.SendData(287, sendBuffer.toBuffer());
    }

    /**
     * 佩戴称号
     */
    public boolean send_HONOUR_APPLY_TITLE_Message() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(242, sendBuffer.toBuffer());
    }

    public boolean send_HONOUR_CHANGE_Message(int honourId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(honourId);
        return network.SendData(240, sendBuffer.toBuffer());
    }

    /**
     * 离开某个分堂
     *
     * @return
     */
    public boolean send_LEAVE_GANG_STATION_MESSAGE() {
        sendBuffer.clearSend();
        return network.SendData(468, sendBuffer.toBuffer());
    }

    /**
     * 请求婚礼殿堂列表
     *
     * @return
     */
    public boolean send_MARRY_HALL_LIST_Message() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(392, sendBuffer.toBuffer());

    }

    public boolean send_MARRY_SHOW_MESSAGE() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(510, sendBuffer.toBuffer());
    }

    public boolean send_NPC_FUNCTION_GANG_MEMBER_LEVEL_VIEW(byte function_flag) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(function_flag);
        return network.SendData(626, sendBuffer.toBuffer());
    }

    /**
     * 帮派弟子技能升级
     *
     * @return
     */
    public boolean send_NPC_FUNCTION_NPC_LEVELUP_MESSAGE() {
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(577, sendBuffer.toBuffer());
    }

    /**
     * 发送装备售卖指令
     *
     * @param function_flag
     * @param choice_list       0：售卖1：洗练
     * @param sale_trader_fixed byte
     * @return
     */
    public boolean send_NPC_FUNCTION_SALE_TRADER_SUNDRIES_MESSAGE(byte function_flag,
                                                                   byte choice_list, byte[] sale_trader_fixed) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(function_flag);
        sendBuffer.putByte(choice_list);
        // The count is sent as one byte, and the loop runs to that same byte. An array longer than
        // 127 wraps to a negative count, and then no entries are written.
        byte length = (byte) sale_trader_fixed.length;
        sendBuffer.putByte(length);
        for (int i = 0; i < length; i++) {
            sendBuffer.putByte(sale_trader_fixed[i]);
        }
        sendBuffer.putInt(choicedFunctionNPCId);
        // Records which operation and list were requested, whatever SendData returns.
        choiceState = function_flag;
        choiceOutfitFlag = choice_list;
        return network.SendData(
                511, sendBuffer.toBuffer());
    }

    /**
     * 请求得分列表
     *
     * @return
     */
    public boolean send_NPC_FUNCTION_TOWER_SHOW_SCORE_MESSAGE() {
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(585, sendBuffer.toBuffer());
    }

    /**
     * 开始爬塔
     *
     * @return
     */
    public boolean send_NPC_FUNCTION_TOWER_START_MESSAGE() {
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(578, sendBuffer.toBuffer());
    }

    /**
     * 采药洞
     */
    public boolean send_NPC_HONOUR_INFO_Message() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(239, sendBuffer.toBuffer());
    }

    /**
     * 跑商
     *
     * @return
     */
    public boolean send_OCCUPATION_POSTHOUSE() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(515, sendBuffer.toBuffer());
    }

    /**
     * 点击打开任务列表
     *
     * @return
     */
    public boolean send_OPEN_QUEST_GROUP_MESSAGE() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(507, sendBuffer.toBuffer());
    }

    /**
     * 宠物技
     *
     * @return
     */
    public boolean send_PET_SKILL() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(screen.petSkillCurPage);
        sendBuffer.putByte(screen.petSkillOnePage);
        return network.SendData(589, sendBuffer.toBuffer());
    }

    /**
     * 技能升级
     *
     * @param skillId
     * @return
     */
    public boolean send_PET_SKILL_UPGRADE(int skillId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(skillId);
        return network.SendData(590, sendBuffer.toBuffer());
    }

    /**
     * 宠物转生
     *
     * @param petId
     * @return
     */
    public boolean send_PET_ZHUANSHENG(int petId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(petId);
        return network.SendData(591, sendBuffer.toBuffer());
    }

    /**
     * Pet Grow Up
     *
     * @return
     */
    public boolean send_Pet_GrowUp(int petId) {
        sendBuffer.clearSend();
        sendBuffer.putInt(petId);
        // The trailing byte is always 1.
        sendBuffer.putByte((byte) 1);
        return network.SendData(548, sendBuffer.toBuffer());
    }

    /**
     * 功能描述：快速领取任务
     */
    public boolean send_QUEST_QUICK_LEAD_MESSAGE(int questGroupId) {
        // Sends the current position first, so the quick-lead request follows an up-to-date
        // location.
        sendSpriteMoveMessage(user);
        sendBuffer.clearSend();
        sendBuffer.putInt(questGroupId);// questId:Integer 快速领取任务的的ID
        return network.SendData(504, sendBuffer.toBuffer());
    }

    /**
     * 杀子奖励
     *
     * @return
     */
    public boolean send_REWARD_INFO(int Id) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        // The leading byte, the trailing int and the final byte are fixed at 0. Only Id varies.
        sendBuffer.putByte((byte) 0);
        sendBuffer.putInt(Id);
        sendBuffer.putInt(0);
        sendBuffer.putByte((byte) 0);
        return network.SendData(582, sendBuffer.toBuffer());
    }

    /**
     * 点击拜堂的好友
     *
     * @return
     */
    public boolean send_ROLE_MOVE_LIST() {
        sendBuffer.clearSend();
        return network.SendData(549, sendBuffer.toBuffer());
    }

    /**
     * 发送洗练指令
     *
     * @param xilianFlag
     * @return
     */
    public boolean send_ROLE_OUTFIT_FUSION(boolean xilianFlag) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        // Sends the two slots stored by the choose-list and preview steps. If those steps did not
        // run first, stale or zero positions go out.
        sendBuffer.putByte(choiceOutfitPos);// 被升位置
        sendBuffer.putByte(choiceOutfitPosSacrifice);// 牺牲品位置
        sendBuffer.putBoolean(xilianFlag);
        return network.SendData(581, sendBuffer.toBuffer());
    }

    /**
     * 发送洗练指令()List
     *
     * @param type    0:牺牲品 1:高级牺牲品
     * @param pos_tuo 0,托管;1,没托管
     * @return
     */
    public boolean send_ROLE_OUTFIT_FUSION_CHOOSELIST(byte type, byte pos_tuo) {
        // Step one of fusion. It records the slot being upgraded, which the preview and the fusion
        // message below read from choiceOutfitPos.
        choiceOutfitFlag = type;
        choiceOutfitPos = pos_tuo;
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(type);
        sendBuffer.putByte(pos_tuo);
        return network.SendData(579, sendBuffer.toBuffer());
    }

    /**
     * 发送fusion预览指令
     *
     * @param pos 牺牲品位置
     * @return
     */
    public boolean send_ROLE_OUTFIT_FUSION_PREVIEW(byte pos) {
        // Step two. It records the sacrifice slot, which send_ROLE_OUTFIT_FUSION sends later. Call
        // it after send_ROLE_OUTFIT_FUSION_CHOOSELIST so choiceOutfitPos is already set.
        choiceOutfitPosSacrifice = pos;
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(choiceOutfitPos);// 被升位置
        sendBuffer.putByte(pos);// 牺牲品位置
        return network.SendData(580, sendBuffer.toBuffer());
    }

    /**
     * 镶嵌
     *
     * @param selectOutfitPos Byte
     * @param xuanGoodPos     Byte 宝石位置
     * @param newKind         Byte 宝石种类
     * @param levelSub        Byte 宝石等级
     * @return
     */
    public boolean send_ROLE_OUTFIT_INLAY(byte selectOutfitPos,
                                           byte index, byte xuanGoodPos, byte newKind, byte levelSub) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(selectOutfitPos);// 选中的宝石
        sendBuffer.putByte(index);// 某一个宝石位
        sendBuffer.putByte(xuanGoodPos);// 某一个待选宝石位置
        sendBuffer.putByte(newKind);// 宝石种类
        sendBuffer.putByte(levelSub);// 宝石等级
        return network.SendData(584, sendBuffer.toBuffer());
    }

    /**
     * 取下宝石/查看宝石
     *
     * @param outfitPos 开孔位置
     * @return
     */
    public boolean send_SHIPIN_XIANGQIAN_CHAKAN(byte outfitPos) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        // The leading byte is always 0. Only the slot varies.
        sendBuffer.putByte((byte) 0);
        sendBuffer.putByte(outfitPos);
        return network.SendData(583, sendBuffer.toBuffer());
    }

    /**
     * 发送角色动作指令
     *
     * @return
     */
    public boolean send_SPRITE_ACTION(int type, int action, int dir) {
        sendBuffer.clearSend();
        sendBuffer.putByte((byte) type);
        // Packs direction and action into one byte: the direction takes the top three bits and the
        // action the low five bits. For example, dir 3 and action 2 give 3 << 5 = 96, plus 2 = 98.
        // The action must stay in 0..31 and dir in 0..7. A larger action spills into the direction
        // bits, and any bits above 8 are cut off by the cast.
        sendBuffer.putByte((byte) ((dir << 5) + action));
        return network.SendData(516, sendBuffer.toBuffer());
    }

    /**
     * 命星解绑
     *
     * @param liIndex posTag Byte
     * @param mxMix  Byte list通用位置
     * @return
     */
    public boolean send_UNBIND_GOODSITEM_Message(byte liIndex, byte mxMix) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(liIndex); // List通用位置 0:命书 1:命石
        sendBuffer.putByte(mxMix); // 具体的位置
        return network.SendData(560, sendBuffer.toBuffer());
    }

    /**
     * 提升帮派建筑
     *
     * @return
     */
    public boolean send_UPGRADE_GANG_STATION_BUILDING_MESSAGE() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);// npcId:NPC的ID
        return network.SendData(466, sendBuffer.toBuffer());
    }

    /**
     * WEIBO 绑定
     *
     * @param access_token
     * @param expires_in
     */
    public void send_WEIBO_BIND_MESSAGE(String access_token, String expires_in) {
        // A fresh buffer keeps the token strings out of the shared sendBuffer. The payload is
        // passed to setFormMessage rather than sent directly.
        IoBuffer buf = new IoBuffer();
        buf.clearSend();
        buf.putString(access_token);
        buf.putString(expires_in);
        setFormMessage(570, buf.toBuffer());
    }

    /**
     * 改变帮派的联盟或者宿敌
     *
     * @param ganId
     * @return
     */
    public boolean send_clanInfo_Message(int ganId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(ganId);
        // The clan id is kept before sending, whatever the result.
        selectClanId = ganId;
        return network.SendData(538, sendBuffer.toBuffer());
    }

    /**
     * 领取礼包
     *
     * @return
     */
    public boolean send_guide_info_message() {
        sendBuffer.clearSend();
        return network.SendData(625, sendBuffer.toBuffer());
    }

    /**
     * trade Action
     *
     * @param bl
     * @param tradeActionIndex
     * @param oldState
     */
    public void sendcommMenuActionMessage(boolean bl, int tradeActionIndex, byte oldState) {
        // Restores the caller's previous loading state instead of forcing ONLOADING. The result of
        // SendData is dropped, so callers cannot tell whether the send failed.
        setLoadingState(oldState);
        sendBuffer.clearSend();
        sendBuffer.putBoolean(bl);
        sendBuffer.putInt(tradeActionIndex);
        /** 更新position's list */
        sendBuffer.putByte((byte) commMenu.cmdlist.length);
        // The loop index is a byte, so cmdlist must hold at most 127 entries for the loop to end.
        // commMenu must be set beforehand, because both the message id and the payload come from
        // it.
        for (byte i = 0; i < commMenu.cmdlist.length; i += 1) {
            sendBuffer.putByte(commMenu.cmdlist[i]);
        }
        network.SendData(commMenu.cmd, sendBuffer.toBuffer());
    }

    GoodsPayMenu commMenu;

    /**
     * 发送复活信息
     *
     * @param reliveType 0:原地;1:安全点;2:英雄
     * @param pos        used for Key
     * @return
     */
    public boolean sendheroReliveQuestMessage(byte reliveType, byte pos) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(reliveType);
        sendBuffer.putByte(pos);
        return network.SendData(40, sendBuffer.toBuffer());
    }

    /**
     * 服药（使用物品）
     *
     * @return
     */
    public boolean sendheroUseMedicamentMessage(byte pos, int incTime) {
        // A pos of -1 is still sent and stored in useDrugTpye, but it does not turn on the loading
        // state.
        if (pos != -1) {
            setLoadingState(ONLOADING);
        }
        useDrugTpye = pos;
        sendBuffer.clearSend();
        sendBuffer.putByte(pos);
        // incTime is cut to a short, so values above 32767 wrap. The current scene.fps goes along
        // with it.
        sendBuffer.putShort((short) incTime);
        sendBuffer.putShort(scene.fps);
        return network.SendData(131, sendBuffer.toBuffer());
    }


    /**
     * Stores the chat type and index as given, with no range check.
     */
    public void setChatState(byte chatType, byte index) {
        chatTypeOnChatView = chatType;
        chatIndex = index;
    }

}
