package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Hashtable;
import java.util.Vector;

public class GameWorld {

    TcpNetwork network;

    public IoBuffer readBuffer;

    // ***********************************************************
    //  游戏状态相关
    // ***********************************************************
    public static byte requestResFlag = 0;

    public short NewResVersion;
    public Vector staticResList;
    public Vector removeResList;
    public String resUpdataInfo;
    public  Hashtable  updatingDataIndexInfoMap;
    public byte loginGameFlag;// 等待状态(0:未登录 1:登录完成)
    public byte returnTypeForJionSence; // 登录游戏返回类型
    public short dialogId;
    public int loadResMaxNum;

    boolean isInMarryChecking;// 结婚检测中
    public boolean isPassiveMarry;// 被动结婚
    boolean isMerryCheckingPassed;// 结婚验证是否通过
    boolean isDivorce;// 是否离婚
    public String worldAlertMessage;

    Vector friendsList;

    public String loginAlertMessage;

    public short gameScreenState;

    private String upGradeName;

    int daKongMoney;
    public byte choiceMaterialPos;
    public int qiangHuaMatetrialMaxNum;

    int selectSkillid;

    public boolean isFirstTimeJoinGame;// 是否是第一次进入游戏
    public static boolean newJionGame = false;
    static int userIntId;

    // ***********************************************************
    //  接口
    // ***********************************************************
    public AlertManager alertManager; // [一般提示]
    public RoleLogin rolelogin; //[登陆]

    //**********************************************************
    // [消息处理器]
    //***********************************************************
    public Recharge recharge;// [充值界面]


    // ***********************************************************
    //  角色数据
    // ***********************************************************
    Pack pack = new Pack();//[角色数据]
    public GScene scene = new GScene(this); //[场景]
    GUser user = new GUser();        //[用户]
    public GroupGang gang; //[帮派]
    public GroupClan clan;  //[家族]

    public GameScreen screen;
    int numFlag;

    public static byte NOLOADING = 0;
    public static byte LOADINGBACK = 2;
    public static byte typeLoginErr = 2;

    public int loadTypeMessageCommand = 0;
    public byte loadBackState = 0;

    /**
     * 处理消息
     */
    private void processMessage() {
        // Runs only once a network exists. Every message id in the buffer is handled in one pass,
        // and then the received data is cleared.
        if (network != null) {
            /**
             * 获取网络数据
             */
            network.getBuffData(requestResFlag);
            if (readBuffer.length > 0) {
                try {
                    // The buffer can hold several messages back to back. Each handler must read
                    // exactly its own payload, or the next short is read as a bogus message id.
                    while (readBuffer.getIndex() < readBuffer.length) {
                        short index = readBuffer.getShort();
                        loadTypeMessageCommand = index;
                        // These ids are left out of the log. All other ids are printed as they
                        // arrive.
                        if (index != 0x01 && index != 0x0b && index != 0xa0 && index != 0x85
                                && index != 0x8c) {
                            UtilGraphics.println("[处理消息]GameWorld.processMessage():" +"id="+ index);
                        }
                        // Login messages go to rolelogin only while gameScreenState is -10.
                        // recharge and processMessageCommand see every id.
                        if (gameScreenState == -10) {
                            rolelogin.processMessage(index);
                        }
                        if (recharge != null) {
                            recharge.processMessage(index);
                        }
                        this.processMessageCommand(index);
                        /**
                         * 处理等待界面
                         */
                        screen.processLoadingBack();
                    }
                } catch (Exception e) {
                    // An exception ends the whole batch, so any messages after the failing one are
                    // dropped. clearRecived still runs below.
                    e.printStackTrace();
                }
                readBuffer.clearRecived();
            }
        }
    }

    /**
     * Reads the join-game reply. Code 0 is followed by the full role snapshot, in server field
     * order. Any other code is a login failure.
     */
    private void processJoinGameRspMessage() {
        byte joinGameSuccess = readBuffer.getByte();
        if (joinGameSuccess == 0) {
            numFlag = 0;
            GDataManager.writeUserDataToRMS();
            if (user == null) {
                user = new GUser();
            }
            screen.gameworld_user = user;
            gang = new GroupGang(this);
            clan = new GroupClan(this);
            if (Defaults.isGuest) {
                // parseInt throws on a non-numeric id. That exception leaves the batch through
                // processMessage's catch.
                user.id = Defaults.userInfo[6];
                user.intId = Integer.parseInt(Defaults.userInfo[6]);
            } else {
                user.id = Defaults.playerInfo[0];
                user.intId = Integer.parseInt(Defaults.playerInfo[0]);
            }
            GameWorld.userIntId = user.intId;
            GDataManager.readFirstTimeInGame(user.intId);
            user.viewRadius = 100;
            user.isMainHero = true;

            user.setJob(readBuffer.getByte());
            user.sex = readBuffer.getByte();
            short weaponId = readBuffer.getShort();
            // The role name is always read so the buffer stays aligned. Guests ignore it and take
            // their name from userInfo[7].
            String roleName = readBuffer.getString();
            if (Defaults.isGuest) {
                user.name = Defaults.userInfo[7];
            } else {
                user.name = Defaults.playerInfo[Defaults.ROLENAME] = roleName;
            }
            user.title = readBuffer.getString();
            user.clanID = readBuffer.getInt();
            user.gangId = readBuffer.getInt();
            user.gangNickName = readBuffer.getString();
            user.attr_baseHP = readBuffer.getInt();
            user.setCastPoint(readBuffer.getInt());
            user.petId = readBuffer.getInt();
            readSpriteUpdateProperty(user, 3);
            user.grade = (short) readBuffer.getUnsignedByte();
            verifyGuide();
            user.setExp(readBuffer.getLong());

            // Sets the first-time flag only for a grade-1, zero-exp role that was just created by
            // quick register. Both one-shot flags are cleared on the way.
            if (user.grade == 1 && user.getExp() == 0 && RoleLogin.isCreateNewPlayer) {
                RoleLogin.isCreateNewPlayer = false;
                if (Defaults.isUserQuickRegister) {
                    Defaults.isUserQuickRegister = false;
                    isFirstTimeJoinGame = true;
                }

            }

            user.setNextExp(readBuffer.getLong());
            user.money = readBuffer.getLong();

            // Reads 21 equipment slots. A present slot has one skipped byte before the goods data.
            for (int s = 0; s < 21; s++) {
                if (readBuffer.getBoolean()) {
                    readBuffer.getByte();
                    RoleGoods goods = functionReadRoleGoods(true);

                    if (goods instanceof RoleOutfit) {
                        user.setRoleOutfit(s, (RoleOutfit) goods);
                        // Only slot 4 carries an extra weapon-type byte after the outfit.
                        if (s == 4) {
                            this.user.outFitOn[s].setWeaponTyte(readBuffer.getByte());
                        }
                        readOutfitSpecialEffectDataList(user, (byte) s, (byte) 1);
                    }
                }
            }
            user.getFitObject(weaponId, readBuffer.getByte());
            byte imageCount = readBuffer.getByte();
            user.visible = true;
            boolean isInitImage;
            if (user.imageDataIdList != null) {
                isInitImage = true;
            } else {
                isInitImage = false;
            }
            if (!isInitImage) {
                user.initImageDataList(imageCount);
            }
            // Image ids are always read, even when the list already exists, so the stream stays
            // aligned. They are stored only on the first load.
            for (int s = 0; s < imageCount; s++) {
                short imageId = readBuffer.getShort();
                if (!isInitImage) {
                    user.setImageData(imageId, s);
                }
            }
            user.visible = false;
            newJionGame = true;
            byte fateCount = readBuffer.getByte();
            // Fate slots use the same layout as equipment: a presence flag, one skipped byte, then
            // the goods data.
            for (int s = 0; s < fateCount; s++) {
                if (readBuffer.getBoolean()) {
                    readBuffer.getByte();
                    user.setRoleFate(s, (RoleFate) functionReadRoleGoods(true));
                }
            }
            String chanelString = readBuffer.getString();
            String goToBaseUrl = readBuffer.getString();

            // An empty channel or URL keeps the current default.
            if (!UtilString.empty(chanelString)) {
                Defaults.CHANNELS = chanelString;
            }
            if (!UtilString.empty(goToBaseUrl)) {
                Defaults.wapGotoUrl = goToBaseUrl;
            }

            // 解析完信息之后，发送获取新手引导的消息。
            screen.gameworld_user.isHideHeld = readBuffer.getBoolean();

            // 发送新手引导获取消息
            send_guide_info_message();
            sendFRechargeMsg();

        } else {
            // Codes 1 to 10 set the alert text. Code 9 appends a server string, and code 10 uses
            // the server string alone. Any other nonzero code leaves loginAlertMessage as it was,
            // but still marks a login error.
            if (joinGameSuccess == 1) {
                loginAlertMessage = VnNN.t("Người dùng không tồn tại");
            } else if (joinGameSuccess == 2) {
                loginAlertMessage = VnNN.t("Tài khoản hoặc mật khẩu sai");
            } else if (joinGameSuccess == 3) {
                loginAlertMessage = VnNN.t("Nhân vật không tồn tại");
            } else if (joinGameSuccess == 4) {
                loginAlertMessage = VnNN.t("Người dùng đang trực tuyến");
            } else if (joinGameSuccess == 5) {
                loginAlertMessage = VnNN.t("Phiên bản client quá cũ");
            } else if (joinGameSuccess == 6) {
                loginAlertMessage = VnNN.t("Máy chủ đã đầy");
            } else if (joinGameSuccess == 7) {
                loginAlertMessage = VnNN.t("Máy chủ đã đóng");
            } else if (joinGameSuccess == 8) {
                loginAlertMessage = VnNN.t("Nhân vật bị khoá vĩnh viễn");
            } else if (joinGameSuccess == 9) {
                loginAlertMessage = VnNN.t("Nhân vật bị khoá tạm thời, mở khoá lúc ")
                        + readBuffer.getString();
            } else if (joinGameSuccess == 10) {
                loginAlertMessage = readBuffer.getString();
            }
            returnTypeForJionSence = typeLoginErr;
        }
    }

    private void processLimitSkillMessage() {
        byte objectType = readBuffer.getByte();
        int objectId = readBuffer.getInt();
        GSprite sprite = (GSprite) scene
                .getSpriteFromHash(objectId, objectType);
        // The limit is read even when the sprite is not found, so the next message stays aligned.
        int limit = readBuffer.getInt();

        if (sprite != null) {
            sprite.setSpecialState(limit);
        }
    }

    /**
     * needUpdate 1 is followed by a state byte and, for state 1, a resource list. The trailing
     * security byte is read for any state once needUpdate is 1.
     */
    private void processLoginGameMessage() {
        loadResMaxNum = 0;
        byte needUpdate = readBuffer.getByte();
        if (needUpdate == 1) {
            staticResList = GDataManager.getStaticResList();
            if (staticResList == null) {
                staticResList = new Vector();
            }
            // State 0 marks login done. State 1 starts a resource update. Other states leave
            // loginGameFlag unchanged.
            byte state = readBuffer.getByte();
            // 加载资源
            if (state == 0) {
                loginGameFlag = 1;
            } else if (state == 1) {
                // 需要更新
                requestResFlag = 1;
                NewResVersion = readBuffer.getShort();
                resUpdataInfo = readBuffer.getString();
                // 更新
                short len = readBuffer.getShort();
                for (int i = 0; i < len; i++) {
                    // Layout of each entry: bits 0-3 are the type, bit 4 rms, bit 5 memory, bit 6
                    // overwrite. For example, 0x73 gives type 3 with rms, memory and overwrite all
                    // set. The signed byte does not matter because every test masks.
                    int bit = readBuffer.getByte();
                    short id = readBuffer.getShort();
                    byte type = (byte) (bit & 15);
                    boolean rms = false;// 在硬盘
                    boolean memory = false;// 在内存
                    boolean isOver = false;// 是否覆盖
                    if (((bit >> 4) & 1) == 1) {
                        rms = true;
                    }
                    if (((bit >> 5) & 1) == 1) {
                        memory = true;
                    }
                    if (((bit >> 6) & 1) == 1) {
                        isOver = true;
                    }

                    // Entries with both flags are updated in memory and recorded in staticResList.
                    // When modifyStaticResList reports no existing entry, a new {type, id} pair is
                    // appended.
                    if (memory && rms) {
                        GDataManager.updataMomeryRes(type, id, isOver);
                        if (isOver) {
                            modifyStaticResList(type, id, true);
                        } else {
                            if (!modifyStaticResList(type, id, false)) {
                                short[] list = new short[]{type, id};
                                staticResList.addElement(list);
                            }
                        }
                    } else if (rms) {
                        GDataManager.updataRmsReadyRes(type, id, isOver);
                    } else {
                        short[] list = new short[]{type, id};
                        removeResList.addElement(list);
                    }
                }
                // Expects updatingDataIndexInfoMap and removeResList to exist already. Only
                // staticResList is created here. The total drives the load progress.
                loadResMaxNum = updatingDataIndexInfoMap.size() + removeResList.size();
                loginGameFlag = -2;
            }
            byte sign = readBuffer.getByte();
            screen.curStateOfSecurityPW = sign;

        } else {
            loginGameFlag = 0;//不需要
        }

    }

    /**
     * Reply to adding a point to the skill in selectSkillid, which must be set before the request
     * is sent. A value of 0 or less is a refusal. Otherwise the value is the new level, and 1
     * means the skill was just learned.
     */
    private void processMagicGeniusChangeMessage() {
        setLoadingState(LOADINGBACK);
        byte value = readBuffer.getByte();
        if (value > 0) {
            user.canUsedPoint -= 1;
            if (value == 1) {

                // The existing entry supplies icon, name and max level. The new skill's level
                // comes from the reply, not from this entry.
                RoleSkill skill = user.getOnSkill(selectSkillid);
                RoleSkill addSkill = new RoleSkill();
                addSkill.id = (short) selectSkillid;
                addSkill.stringId = String.valueOf(selectSkillid);
                addSkill.actionType = readBuffer.getByte();
                addSkill.iconId = skill.iconId;
                addSkill.name = skill.name;
                addSkill.maxLevel = skill.maxLevel;
                // Only action type 0 goes into the pack's skill list.
                if (addSkill.actionType == 0) {
                    pack.addSkill(addSkill.id);
                }
                // At grade 10 or below, tutorial step 3 runs on the third pack skill, and step 1
                // runs on the first learned skill.
                if (pack.getSkillNum() == 3 && user.grade <= 10) {
                    addFirstTimeInGame((byte) 3);
                }
                addSkill.level = value;
                //如果是新技能，添加到字典
                user.onSkillList.put(addSkill.stringId, addSkill);
                if (user.onSkillList.size() == 1) {
                    if (user.grade <= 10) {
                        addFirstTimeInGame((byte) 1);
                    }
                }
            } else {
                RoleSkill skill = user.getOnSkill(selectSkillid);
                skill.level = value;
            }
        } else {
            alertManager.addMsg(VnNN.t("Không thể cộng điểm!"));
        }
    }

    private void processMagicGeniusDetailMessage() {
        setLoadingState(NOLOADING);
        byte bol = readBuffer.getByte();
        if (bol == 1) {
            processSkillDetail();
        } else {
            alertManager.addMsg(VnNN
                    .t("Không có chi tiết"));
        }
    }

    private void processMangeBlackListMessage() {
        try {
            byte result = readBuffer.getByte();

            if (result == 0) {
                byte type = readBuffer.getByte();
                int id = readBuffer.getInt();
                String name = readBuffer.getString();
                String str;
                // On type 0 the online byte is always in the payload. It is consumed below even
                // when the blacklist dialog is not open.
                if (type == 0) {
                    str = VnNN.t("Thêm");
                    if (gameScreenState == 30 && dialogId == 14) {

                        Friend friend = new Friend();
                        friend.id = id;
                        friend.name = name;
                        friend.relation = 1;
                        friend.online = readBuffer.getByte();
                        friendsList.addElement(friend);
                        // Returning here skips the success alert.
                        if (screen.ui == null) return;
                        UI_List uiList = (UI_List) screen.ui
                                .getUI((byte) 1);
                        ListItem[] itemEl = new ListItem[uiList.getColumn()];
                        for (int i = 0; i < uiList.getColumn(); i++) {
                            itemEl[i] = new ListItem(uiList);
                            itemEl[i]
                                    .Init(
                                            null,
                                            new int[]{friend.online == 1 ? 16777215 : 8947848},
                                            new String[]{i == 0 ? friend.name
                                                    : VnNN.t("Chặn")},
                                            null, -1, -1, null, i != 0);
                        }
                        uiList.addChoice(itemEl);
                    } else {
                        readBuffer.getByte();
                    }
                } else {
                    str = VnNN.t("Xoá");
                }
                alertManager.addMsg(VnNN.t("Thành công ") + str
                        + VnNN.t(" Danh sách đen ") + name);
            } else if (result == -1) {
                alertManager.addMsg(VnNN.t("Đã thêm rồi"));
            } else if (result == -2) {
                alertManager.addMsg(VnNN.t("Nhân vật không tồn tại"));
            } else if (result == -3) {
                alertManager.addMsg(VnNN.t("Danh sách đen đã đầy"));
            } else if (result == -4) {
                alertManager.addMsg(VnNN.t("Không thể tự cho mình vào danh sách đen"));
            } else if (result == -5) {
                alertManager.addMsg(VnNN.t("Không thể cho bạn bè vào danh sách đen"));
            }
        } catch (Exception e) {

        }
    }

    private void processMangeFriendsMessage() {
        byte bol = readBuffer.getByte();
        if (bol == 0) {
            byte type = readBuffer.getByte();
            int id = readBuffer.getInt();
            String name = readBuffer.getString();
            byte relationType = readBuffer.getByte();
            byte subRelationType = readBuffer.getByte();
            byte mangerType = readBuffer.getByte();
            String str;
            if (type == 0) {
                str = VnNN.t("Thêm");
                if (gameScreenState == 30 && dialogId == 13) {

                    Friend friend = new Friend();
                    friend.id = id;
                    friend.name = name;
                    friend.relation = (byte) relationType;
                    friend.online = (byte) mangerType;
                    friend.subRelation = subRelationType;
                    if (screen.ui == null) return;
                    UI_List uiList = (UI_List) screen.ui
                            .getUI((byte) 1);
                    ListItem[] itemEl = new ListItem[uiList.getColumn()];
                    for (int i = 0; i < uiList.getColumn(); i++) {
                        itemEl[i] = new ListItem(uiList);

                        // Maps a relation to its label index. Relation 2 becomes 2 or 3 depending
                        // on whether subRelation is 5. Relation 4 becomes 4 or 5 depending on
                        // whether subRelation is 7. Other relations keep their own value.
                        byte temp = friend.relation;
                        if (friend.relation == 2) {
                            temp = friend.subRelation == 5 ? (byte) 2 : (byte) 3;
                        } else if (friend.relation == 4) {
                            temp = friend.subRelation == 7 ? (byte) 4 : (byte) 5;
                        }

                        itemEl[i]
                                .Init(
                                        null,
                                        new int[]{friend.online == 1 ? 16777215 : 8947848},
                                        new String[]{i == 0 ? friend.name
                                                : ClientConstants.RELATION_NAME[0][temp]},
                                        null, -1, -1, null, i != 0);
                    }
                    // An online friend is inserted at the first relation-0 entry whose online flag
                    // is 0 or 1. If there are no relation-0 entries it is appended, and offline
                    // friends are always appended. friendsList and the UI list are kept at the
                    // same index.
                    if (friend.online != 0) {
                        short size = (short) friendsList.size();
                        // 已有的关系为0的好友个数
                        short count = 0;
                        for (byte i = 0; i < size; i++) {
                            Friend thisFriend = (Friend) friendsList.elementAt(i);
                            if (thisFriend.relation == 0) {
                                count++;
                                if (thisFriend.online == 0) {
                                    friendsList.insertElementAt(friend, i);
                                    uiList.InsertChoice(itemEl, i);
                                    break;
                                } else if (thisFriend.online == 1) {
                                    friendsList.insertElementAt(friend, i);
                                    uiList.InsertChoice(itemEl, i);
                                    break;
                                }
                            }
                        }
                        if (count == 0) {
                            friendsList.addElement(friend);
                            uiList.addChoice(itemEl);
                        }
                    } else {
                        friendsList.addElement(friend);
                        uiList.addChoice(itemEl);
                    }
                }
            } else {
                str = VnNN.t("Xoá");
            }
            alertManager.addMsg(VnNN.t("Thành công ") + str
                    + VnNN.t(" Bạn bè ") + name);
        } else if (bol == -1) {
            alertManager.addMsg(VnNN.t("Đã kết bạn rồi"));
        } else if (bol == -2) {
            alertManager.addMsg(VnNN.t("Nhân vật không tồn tại"));
        } else if (bol == -3) {
            alertManager.addMsg(VnNN.t("Danh sách bạn đã đầy"));
        } else if (bol == -4) {
            alertManager.addMsg(VnNN.t("Không thể kết bạn với người trong danh sách đen"));
        } else if (bol == -5) {
            alertManager.addMsg(VnNN.t("Không thể kết bạn với bản thân"));
        } else if (bol == -6) {
            alertManager.addMsg(VnNN.t("Không thể kết bạn với kẻ thù"));
        }
    }

    /**
     * 返回 结婚邀请成功
     */
    private void processMarrayAcceptMessage() {
        setLoadingState(LOADINGBACK);
        isInMarryChecking = readBuffer.getBoolean();
        readBuffer.getByte();
        worldAlertMessage = readBuffer.getString();
    }

    /**
     * 结婚验证
     */
    private void processMarryCheckMessage() {
        setLoadingState(LOADINGBACK);
        isInMarryChecking = readBuffer.getBoolean();
        // Type 0 means the check failed and type 1 means it passed; both carry a message. Any
        // other type has no string and reports failure through loadBackState 1.
        byte type = readBuffer.getByte();

        if (type == 0) {
            worldAlertMessage = readBuffer.getString();
            isMerryCheckingPassed = false;
        } else if (type == 1) {
            worldAlertMessage = readBuffer.getString();
            isMerryCheckingPassed = true;
        } else {
            loadBackState = 1;
        }

    }

    /**
     * 离婚结果
     */
    private void processMarryDivorceMessage() {
        setLoadingState(LOADINGBACK);
        isDivorce = readBuffer.getBoolean();
        isInMarryChecking = readBuffer.getBoolean();
        byte sta = readBuffer.getByte();
        String message = readBuffer.getString();
        // A finished divorce outside a marriage check shows a normal alert. In every other case
        // the text is left in worldAlertMessage for the screen to show.
        if (1 == sta && !isInMarryChecking) {
            alertManager.addNomalAlert(message, 192);
        } else {
            worldAlertMessage = message;
        }
    }

    /**
     * 返回结婚邀请信息
     */
    private void processMarryInviteMessage() {
        setLoadingState(LOADINGBACK);
        isPassiveMarry = true;
        isInMarryChecking = readBuffer.getBoolean();
        worldAlertMessage = readBuffer.getString();
    }

    /**
     * Uses choiceMaterialPos, which is set before the request, to name the source material.
     * upGradeName is kept for the result message in processMatetialUpGradeMessage.
     */
    private void processMatetialUpGradeDetailMessage() {
        setLoadingState(LOADINGBACK);
        byte result = readBuffer.getByte();
        if (result == 1) {
            loadBackState = 0;
            daKongMoney = readBuffer.getInt();
            byte type = readBuffer.getByte();
            qiangHuaMatetrialMaxNum = readBuffer.getShort();
            upGradeName = readBuffer.getString();

            worldAlertMessage = VnNN.t("Bạn có thể đem ")
                    + pack.materialBagBlock[choiceMaterialPos].getName()
                    + VnNN.t("Hợp thành")
                    + upGradeName
                    + VnNN.t(", mỗi ")
                    + type
                    + "\u4e2a"
                    + pack.materialBagBlock[choiceMaterialPos].getName()
                    + VnNN.t(" Hợp thành được 1 cái ")
                    + upGradeName
                    + VnNN
                    .t(", và có tỉ lệ nhận thêm 1 cái ")
                    + upGradeName;
            // The cost is mentioned only when it is positive.
            if (daKongMoney > 0) {
                worldAlertMessage += VnNN.t(", tốn ")
                        + Util.getMoney(daKongMoney);
            }
            worldAlertMessage += VnNN
                    .t(". Hãy chọn thứ cần hợp thành ")
                    + upGradeName + VnNN.t(" Bao nhiêu cái");
        } else {
            loadBackState = 1;
            alertManager.addMsg(readBuffer.getString());
        }
    }

    //强化合成
    private void processMatetialUpGradeMessage() {
        setLoadingState(LOADINGBACK);
        if (readBuffer.getByte() == 1) {
            byte byt = readBuffer.getByte();
            // Each pair sets a new count for a material-bag slot (bag 2). The pairs are followed
            // by money, the new goods, and the made count as an unsigned byte.
            for (byte i = 0; i < byt; i++) {
                byte pos = readBuffer.getByte();
                byte num = readBuffer.getByte();
                pack.setRoleGoodsNum((byte) 2, pos, num);
            }
            user.money = readBuffer.getLong();
            byte type = readBuffer.getByte();
            for (byte i = 0; i < type; i++) {
                addGoodsToPack(false);
            }
            worldAlertMessage = VnNN
                    .t("Chúc mừng bạn đã tạo được ") + readBuffer.getUnsignedByte() + "\u4e2a" + upGradeName;
            getGoodsIcon((byte) 2, pack.getGoodsIcon((byte) 2), true);

            // Refreshes the money box only while dialog 3 is shown.
            if (screen.dialogId == 3) {
                screen.getUI_MoneyBox(6).money = user.money;

            }
        } else {
            worldAlertMessage = readBuffer.getString();
        }
    }

}
