package com.evvevia;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {

    /**
     * Static, so it is shared by every instance. It indexes the team, upgrade and sacrifice lists;
     * as a byte it stays within 127.
     */
    public static byte focusOfDialog = 0;
    public byte focusOfDialogL2 = 0;
    public int sprite_id;
    public byte updateType;
    public byte viewStateOfDialog = 0;
    public byte viewStateOfDialogL2 = 0;
    public byte viewStateOfDialogL3 = 0;
    static public byte showEquipmentIntroIndex = 0;

    /**
     * Volatile, so a key stored from another thread is seen when the handlers read it.
     */
    private volatile int keyCode;
    short PreState;
    public GUser gameworld_user;
    UI_Menu menu; //主菜单
    UI_Menu menu2; //子菜单
    boolean showIntro = false;
    GameUI ui;
    GameUI ui2;

    private GWorldMap worldMap;
    private String worldMapName;//大地图名字
    private String[] worldMapMenu;

    private String[] mapName; //世界地图名字表

    private short worldMapDataId;
    private short lastSceneId;

    private String[] teamFunctionMenuLeader;
    private String[] teamFunctionMenu;


    private String rideString;
    private String cancelRideString;
    private String[] rideFunctionMenuStrings;
    public GameWorld gameWorld;
    Pack userpack;

    // Key codes: -6/-5 confirm, -7 back, -1 up, -2 down, -3 left, -4 right
    private void pressedOfDialogTeamList() {
        // Dialog states: 0 player list, 1 member menu, 2 leave confirmation, 3 leader menu, 5 ride
        // type menu. playerListName and playerListIntID are parallel arrays, both indexed by
        // focusOfDialog.
        String[] teamList = gameWorld.playerListName;
        if(teamList != null) {
            int[] teamListSessionIds = gameWorld.playerListIntID;
            byte teamSize = (byte)teamList.length;
            if(viewStateOfDialog == 0) {
                UI_List teamListUI = null;
                if(ui2 != null) {
                    ui2.keyEvent(keyCode);
                    teamListUI = (UI_List)ui2.getUI((byte) 0);
                }
                if(keyCode == -6 || keyCode == -5) {
                    if(ui2 != null) {
                        focusOfDialog = (byte)teamListUI.GetCommand();
                    }
                    // The final row of the list is the leave-team entry, not a player. With 4
                    // names, focus 3 opens the confirmation in state 2.
                    if(focusOfDialog == teamSize - 1) {
                        viewStateOfDialog = 2;
                    } else {
                        // The menu depends on the current user's own TeamRole, not the selected
                        // member's: leader == 0 gives the member menu (state 1), anything else the
                        // leader menu (state 3). If the user has no entry in teamList, nothing
                        // happens and the list stays open.
                        TeamRole teamRole = (TeamRole) gameWorld.teamList.get(String.valueOf(gameworld_user.intId));
                        boolean isRideOn = gameWorld.user.isRideOn;
                        if(teamRole != null) {
                            if(teamRole.leader == 0) {
                                // The ride entry goes last, at index teamFunctionMenu.length. The
                                // state 1 handler treats index 6 as ride, so this only lines up
                                // while teamFunctionMenu holds six entries. Its text depends on
                                // isRideOn now, and the handler checks isRideOn again when the
                                // entry is chosen.
                                String[] menuValues = new String[teamFunctionMenu.length + 1];
                                System.arraycopy(teamFunctionMenu, 0, menuValues, 0, teamFunctionMenu.length);
                                if(isRideOn) {
                                    menuValues[teamFunctionMenu.length] = cancelRideString;
                                } else {
                                    menuValues[teamFunctionMenu.length] = rideString;
                                }
                                menu = new UI_Menu(menuValues);
                                viewStateOfDialog = 1;
                            } else {
                                // Same pattern for the leader menu: the ride entry lands at index
                                // teamFunctionMenuLeader.length, and the state 3 handler treats
                                // index 10 as ride.
                                String[] menuValues = new String[teamFunctionMenuLeader.length + 1];
                                System.arraycopy(teamFunctionMenuLeader, 0, menuValues, 0, teamFunctionMenuLeader.length);
                                if(isRideOn) {
                                    menuValues[teamFunctionMenuLeader.length] = cancelRideString;
                                } else {
                                    menuValues[teamFunctionMenuLeader.length] = rideString;
                                }
                                menu = new UI_Menu(menuValues);
                                viewStateOfDialog = 3;
                            }
                            focusOfDialogL2 = 0;
                        }
                    }
                } else if(keyCode == -7) {
                    gameWorld.clearPlayerList();
                    setState(PreState, false);
                }
            } else {
                if(viewStateOfDialog == 1) {
                    menu.keyEvent(keyCode);
                    // getCommand gives -1 while nothing is chosen, -2 for back, otherwise the item
                    // index. clearCommand below stops the same command being handled again on the
                    // next key.
                    focusOfDialogL2 = menu.getCommand();
                    if(focusOfDialogL2 != -1) {
                        if(focusOfDialogL2 == -2) {
                            viewStateOfDialog = 0;
                        } else {
                            boolean notOnline = false;
                            // teamList is keyed by the session id as a decimal string, e.g. 1024
                            // becomes "1024".
                            int sessionId = teamListSessionIds[focusOfDialog];
                            TeamRole teamRole = (TeamRole) gameWorld.teamList.get(String.valueOf(sessionId));
                            boolean isOnline = teamRole.isOnline;
                            if(focusOfDialogL2 == 0) { // 查看
                                if(isOnline) {
                                    RoleInfoView.getInstance().lockAndInit(teamList[focusOfDialog], sessionId);
                                }else{
                                    notOnline = true;
                                }
                            } else if(focusOfDialogL2 == 1) { // 邀请好友
                                gameWorld.sendAddFriendMessage(true, teamList[focusOfDialog]);
                            } else if(focusOfDialogL2 == 2) { // 私聊
                                if(isOnline) {
                                    setChatPrivate(teamList[focusOfDialog]);
                                    sprite_id  = sessionId;
                                }else{
                                    notOnline = true;
                                }
                            } else if(focusOfDialogL2 == 3) { //交易
                                if(isOnline) {
                                    gameWorld.sendQuestTradeMessage(teamList[focusOfDialog]);
                                }else{
                                    notOnline = true;
                                }
                            } else if(focusOfDialogL2 == 4) { //加入黑名单
                                gameWorld.sendAddBlackListMessage(true, teamList[focusOfDialog]);
                            } else if(focusOfDialogL2 == 5) { //踢出队伍
                                viewStateOfDialog = 2;
                                return;
                            }
                            // 骑乘
                            else if(focusOfDialogL2 == 6) {
                                if(gameWorld.user.isRideOn) {
                                    gameWorld.sendRoleRideGetOffMessage();
                                    System.out.println(VnNN.t("Huỷ cưỡi chung"));
                                    gameWorld.clearPlayerList();
                                    setState((short) 10, true);
                                } else {
                                    menu2 = new UI_Menu(rideFunctionMenuStrings);
                                    viewStateOfDialog = 5;
                                    System.out.println(VnNN.t("Cưỡi chung"));
                                }
                                return;
                            }
                            // When the target is offline the menu stays open and shows the alert.
                            // Every other action returns to the list.
                            if(notOnline){
                                gameWorld.alertManager.addMsg(VnNN.t("Đối phương tạm offline"));
                            }else{
                                viewStateOfDialog = 0;
                            }
                        }
                    }
                    menu.clearCommand();
                } else {
                    if(viewStateOfDialog == 2) { //踢出队伍
                        if(keyCode == -6 || keyCode == -5) {
                            // Leaving sends the user's own intId with type 1. The leader menu
                            // sends type 0 with the selected member's id to remove that member.
                            gameWorld.sendTeamRemoveMemberMessage((byte)1, gameworld_user.intId);
                            viewStateOfDialog = 0;
                        } else if(keyCode == -7) {
                            viewStateOfDialog = 0;
                        }
                    } else {
                        if(viewStateOfDialog == 3) {//队长的function Menu
                            menu.keyEvent(keyCode);
                            focusOfDialogL2 = menu.getCommand();
                            if(focusOfDialogL2 != -1) {
                                if(focusOfDialogL2 == -2) {
                                    viewStateOfDialog = 0;
                                } else {
                                    boolean notOnline = false;
                                    int sessionId = teamListSessionIds[focusOfDialog];
                                    TeamRole teamRole = (TeamRole) gameWorld.teamList.get(String.valueOf(sessionId));
                                    boolean isOnline = teamRole.isOnline;
                                    if(focusOfDialogL2 == 0) {
                                        if(isOnline) {
                                            RoleInfoView.getInstance().lockAndInit(teamList[focusOfDialog], teamListSessionIds[focusOfDialog]);
                                        }else{
                                            notOnline = true;
                                        }
                                    } else if(focusOfDialogL2 == 1) { // 邀请好友
                                        gameWorld.sendAddFriendMessage(true, teamList[focusOfDialog]);
                                    } else if(focusOfDialogL2 == 2) { // 开除队员
                                        gameWorld.sendTeamRemoveMemberMessage((byte)0, teamListSessionIds[focusOfDialog]);
                                    } else if(focusOfDialogL2 == 3) { // 转让队长
                                        if(isOnline) {
                                            gameWorld.sendTeamChangeLeaderMessage(teamListSessionIds[focusOfDialog]);
                                        } else {
                                            notOnline = true;
                                        }
                                    } else if(focusOfDialogL2 == 4) { // 解散队伍
                                        gameWorld.sendTeamDisbandMessage();
                                    } else if(focusOfDialogL2 == 5) {
                                        if(isOnline) {
                                            setChatPrivate(teamList[focusOfDialog]);
                                            sprite_id = teamListSessionIds[focusOfDialog];
                                        } else {
                                            notOnline = true;
                                        }
                                    } else if(focusOfDialogL2 == 6) { // 交易
                                        if(isOnline) {
                                            gameWorld.sendQuestTradeMessage(teamList[focusOfDialog]);
                                        } else {
                                            notOnline = true;
                                        }
                                    } else if(focusOfDialogL2 == 7) { // 加入黑名单
                                        gameWorld.sendAddBlackListMessage(true, teamList[focusOfDialog]);
                                    } else if(focusOfDialogL2 == 8) { // 队伍等级升级
                                        gameWorld.sendTeamUpgradeMessage();
                                    } else if(focusOfDialogL2 == 9) { // 踢出队伍
                                        viewStateOfDialog = 2;
                                        return;
                                    }
                                    // 骑乘
                                    if(focusOfDialogL2 == 10) {
                                        if(gameWorld.user.isRideOn) {
                                            gameWorld.sendRoleRideGetOffMessage();
                                            gameWorld.clearPlayerList();
                                            setState((short) 10, true);
                                        } else {
                                            menu2 = new UI_Menu(rideFunctionMenuStrings);
                                            viewStateOfDialog = 5;
                                        }
                                        return;
                                    }

                                    if(notOnline) {
                                        gameWorld.alertManager.addMsg(VnNN.t("Đối phương tạm không trực tuyến"));
                                    } else {
                                        viewStateOfDialog = 0;
                                    }

                                }
                            }
                            menu.clearCommand();
                        } else if(viewStateOfDialog == 5) {
                            menu2.keyEvent(keyCode);
                            byte command = menu2.getCommand();
                            if(command != -1) {
                                if(command == -2) {
                                    viewStateOfDialog = 0;
                                } else {
                                    // command is the index chosen in rideFunctionMenuStrings, and
                                    // the target is the member focused in the list. The dialog
                                    // closes to state 10 straight away.
                                    gameWorld.sendApplyRideMessage((byte)-1, command, teamListSessionIds[focusOfDialog]);
                                    gameWorld.clearPlayerList();
                                    setState((short) 10, true);
                                    return;
                                }
                            }
                            menu2.clearCommand();
                        }
                    }
                }
            }
        } else {
            if(viewStateOfDialog == 0) {
                if(keyCode == -7) {
                    gameWorld.clearPlayerList();
                    setState(PreState, false);
                }
            }
        }
    }

    private void pressedOfDialogUpGradeList() {
        // Each element is a String[] whose first field is parsed as a short id; a non-numeric
        // value throws NumberFormatException. Focus is a byte, so at most 128 rows can be reached.
        Vector UpGradeList = gameWorld.UpGradeList;
        if(UpGradeList.size() > 0) {
            focusOfDialog = pressedFunctionMenu(focusOfDialog, (byte)(UpGradeList.size() - 1));
            if(keyCode == -6 || keyCode == -5) {
                String[] servics = (String[])UpGradeList.elementAt(focusOfDialog);
                gameWorld.sendUpGradeListChoiceMessage(Short.parseShort(servics[0]), focusOfDialog);
            } else if(keyCode == -7) {
                setState((short) 18, true);
            }
        } else {
            // With an empty list, confirm and back both just return to state 18.
            if(keyCode == -6 || keyCode == -5 || keyCode == -7) {
                setState((short) 18, true);
            }
        }
    }

    /**
     * States: 0 local map, 1 action menu, 2 big world map. While an intro is shown, any key only
     * dismisses it. Keys are ignored while the map window is moving.
     */
    private void pressedOfDialogWorldMap() {
        if(showIntro)
            showIntro = false;
        else if(!worldMap.win_moving) {
            GWorldLocation worldLocation = worldMap.nowLocation;
            String worldMapId = worldMap.id;
            GScene gscene = gameWorld.scene;
            // Stays -1 when no location is under the cursor.
            short targetSceneId = -1;
            if(worldLocation != null) {
                targetSceneId = worldLocation.targetSceneId;//默认光标位置的id
            }
            if(viewStateOfDialog == 0) {
                if(keyCode == -1) {
                    // Directions go clockwise from up: up 0, right 1, down 2, left 3.
                    worldMap.moveLocation(0);
                } else if(keyCode == -2) {
                    worldMap.moveLocation(2);
                } else if(keyCode == -3) {
                    worldMap.moveLocation(3);
                } else if(keyCode == -4) {
                    worldMap.moveLocation(1);
                } else if(keyCode == -6 || keyCode == -5) {
                    menu = new UI_Menu(worldMapMenu);
                    viewStateOfDialog = 1;
                } else if(keyCode == -7) {
                    // Map data is released before leaving, so it is not kept after the dialog
                    // closes.
                    GDataManager.releaseObjectData(GDataManager.DATATYPE_WORLDMAP, worldMapId);
                    setState(PreState, false);
                }
            } else {
                if(viewStateOfDialog == 1) {
                    menu.keyEvent(keyCode);
                    focusOfDialog = menu.getCommand();
                    if(focusOfDialog != -1) {
                        if(focusOfDialog == -2) {
                            viewStateOfDialog = 0;
                        } else if(focusOfDialog == 0) { // 查看地图信息
                            gameWorld.sendViewSceneInfoMessage(targetSceneId);
                        } else if(focusOfDialog == 1) { // 寻路到目的地
                            // Choosing the scene the player is already in just closes the map. Any
                            // other scene sends a guide request of type 3 with SmallWorldId set to
                            // this map.
                            if(targetSceneId == gscene.intId) {
                                GDataManager.releaseObjectData(GDataManager.DATATYPE_WORLDMAP,worldMapId);
                                setState((short) 10, true);
                            } else {
                                gameWorld.SmallWorldId = worldMapId;
                                gameWorld.sendNpcLeadMessage((byte)3, -1, -1, targetSceneId, (byte) -1);
                            }
                        } else if(focusOfDialog == 2) { //查看大地图
                            // lastSceneId remembers the scene under the cursor, so returning from
                            // the big map can put the cursor back on it.
                            viewStateOfDialog = 2;
                            lastSceneId = targetSceneId;
                            GDataManager.releaseObjectData(GDataManager.DATATYPE_WORLDMAP,worldMapId);
                            readyWorldMap(true);
                        }
                    }
                    if(menu != null) {
                        menu.clearCommand();
                    }
                } else if(viewStateOfDialog == 2) {
                    if(keyCode == -1) {
                        worldMap.moveLocation(0);
                    } else if(keyCode == -2) {
                        worldMap.moveLocation(2);
                    } else if(keyCode == -3) {
                        worldMap.moveLocation(3);
                    } else if(keyCode == -4) {
                        worldMap.moveLocation(1);
                    } else if(keyCode == -6 || keyCode == -5) {
                        viewStateOfDialog = 0;
                        // Read before worldMap is replaced, because worldLocation belongs to the
                        // big map being released.
                        short x = (short) worldLocation.transferAreaId;
                        GDataManager.releaseObjectData(GDataManager.DATATYPE_WORLDMAP, "1");
                        // World maps are loaded by scene id as a string, and the big world map
                        // always lives under key "1". Coming back to the map just left puts the
                        // cursor on lastSceneId; any other map starts at the transfer area x.
                        worldMap = (GWorldMap) GDataManager.getObjectData(GDataManager.DATATYPE_WORLDMAP,String.valueOf(targetSceneId), false);
                        if(targetSceneId == worldMapDataId) {
                            worldMap.setWorldLocationByType(1, lastSceneId);
                        } else {
                            worldMap.setWorldLocation(x);
                        }
                        worldMapDataId = targetSceneId;
                        // Map ids are 1-based: id 1 names mapName[0].
                        worldMapName = mapName[worldMapDataId - 1];
                    } else if(keyCode == -7) {
                        GDataManager.releaseObjectData(GDataManager.DATATYPE_WORLDMAP, "1");
                        viewStateOfDialog = 1;
                        // Going back restores the current scene's map and cursor. The view ends in
                        // state 0, the local map.
                        worldMapDataId = gscene.worldMapDataId;
                        lastSceneId = gscene.intId;
                        readyWorldMap(false);
                        viewStateOfDialog = 0;
                    }
                }
            }
        }
    }

    /**
     * The keyCode parameter shadows the field. An open intro view takes keys first.
     */
    private void pressedOfDialog_NPC_SKILL_STUDY(int keyCode) {
        if(pressedIntroOfEquipOrSkill()
        ) {
            return;
        } else {
            ui.keyEvent(keyCode);
            UI_List list1 = getUI_List(0);
            // getSub_Id indexes the parallel arrays npcSkillFlag, npcSkillErr, npcSkillID,
            // npcSkillName and npcSkillIconId.
            short focus = list1.getSub_Id();
            switch (keyCode) {
                case -7:
                    gameWorld.alertManager.clearTopScroll();
                    // Back always returns to state 10, whatever PreState held.
                    PreState = 10;
                    setState(PreState, true);
                    return;
                case -6:
                case -5:
                    // Flag 2 means the skill is already learned. Flag 1 shows that skill's own
                    // error text. Any other value sends the study request.
                    if(2 == gameWorld.npcSkillFlag[focus]) {
                        gameWorld.alertManager.addMsg(VnNN.t("Đã học kỹ năng này"));
                        return;
                    }
                    if(1 == gameWorld.npcSkillFlag[focus]) {
                        gameWorld.alertManager.addMsg(gameWorld.npcSkillErr[focus]);
                        return;
                    }
                    int skillID = gameWorld.npcSkillID[focus];
                    gameWorld.sendNPC_SKILL_STUDY_Message(skillID);
                    break;
                // Key 0 requests details for the focused skill and shows its intro from the first
                // page, with colour 0.
                case Canvas.KEY_NUM0://0
                    gameWorld.npcSkillSelect = focus;
                    gameWorld.sendGetMagicGeniusDetial((short)gameWorld.npcSkillID[gameWorld.npcSkillSelect]);
                    gameWorld.questGoodsShowIntroName = gameWorld.npcSkillName[gameWorld.npcSkillSelect];
                    gameWorld.questGoodsShowIntroIconId = gameWorld.npcSkillIconId[gameWorld.npcSkillSelect];
                    gameWorld.questGoodsShowIntroColor = 0;
                    showEquipmentIntroIndex = 0;
                    break;
                default:
                    return;
            }
            return;
        }
    }

    private void pressedOfRoleOutFitFusionChooseList() {
        if(pressedIntroOfEquipOrSkill()) {
            return;
        }
        switch(keyCode) {
            case -6:
            case -5:
                if(gameWorld.sacrificeSize > 0) {
                    // Focus can be left past the end if the list shrank, so it is checked against
                    // sacrificeSize before indexing.
                    if(gameWorld.sacrificeSize > focusOfDialog) {
                        gameWorld.send_ROLE_OUTFIT_FUSION_PREVIEW(gameWorld.sacrificeList[focusOfDialog]);
                    } else {
                        gameWorld.alertManager.addMsg(VnNN.t("Không có tế phẩm"));
                    }
                }
                else {
                    gameWorld.alertManager.addMsg(VnNN.t("Không có tế phẩm"));
                }
                break;
            case -7:
                // Back drops the fusion data and returns to state 0.
                viewStateOfDialog = 0;
                gameWorld.releaseOutfitFusion();
                menu = null;
                break;
            case -3: //left
            case -1:
                if(gameWorld.sacrificeSize > 0) {
                    // Focus wraps both ways. With 3 items, stepping back from 0 gives (0-1+3)%3 =
                    // 2, and stepping forward from 2 gives 3%3 = 0.
                    focusOfDialog = (byte) ((focusOfDialog - 1 + gameWorld.sacrificeSize) % gameWorld.sacrificeSize);
                }
                break;
            case -4://right
            case -2:
                if(gameWorld.sacrificeSize > 0) {
                    focusOfDialog = (byte) (++focusOfDialog % gameWorld.sacrificeSize);
                }
                break;
            case Canvas.KEY_NUM0:
                if(gameWorld.sacrificeSize > 0) {
                    if(gameWorld.sacrificeSize > focusOfDialog && focusOfDialog >= 0) {
                        gameWorld.sendGoodsDetailMessage((byte) 0, (byte) 0, gameWorld.sacrificeList[focusOfDialog]);
                    }
                }
                break;
        }
    }

    private void pressedOfRoleOutFitFusionPreview() {
        switch(keyCode) {
            case -7:
                showEquipmentIntroIndex = 0;
                // Back returns to state 13 and resets the intro scroll.
                viewStateOfDialog = 13;
                menu = null;
                break;

            case -2:
                // The intro scroll stays within 0..showEquipmentIntroIndexMax.
                if(showEquipmentIntroIndex < gameWorld.showEquipmentIntroIndexMax) {
                    showEquipmentIntroIndex++;
                }
                break;
            case -1:
                if(showEquipmentIntroIndex > 0) {
                    showEquipmentIntroIndex--;
                }
                break;
            // The fusion is not sent here. This only raises alert 581, whose warning text differs
            // when isYaoshiOrBeishi() holds. Nothing happens when no goods sit at choiceOutfitPos.
            case -6:
            case -5: {
                RoleOutfit roleEquipInfo = (RoleOutfit)userpack.getGoodsFromPack((byte) 0, gameWorld.choiceOutfitPos);
                if(roleEquipInfo != null) {
                    String textMsg = VnNN.t("Dung luyện sẽ ghi đè cấp cường hoá/tinh luyện của chủ thể, tiếp tục?");
                    if(roleEquipInfo.isYaoshiOrBeishi()) {
                        textMsg = VnNN.t("Dung luyện sẽ chuyển đá đúc hồn và thuộc tính của tế phẩm sang chủ thể, tiếp tục?");
                    }
                    gameWorld.alertManager.addNomalAlert(textMsg, 581, 1);
                }
                break;
            }
        }
    }

    /**
     * Returns true whenever an alert layer (viewStateOfDialogL3) is open, so the key never reaches
     * the menu. Other keys leave the alert open.
     */
    private boolean pressedOnAlertShengJiZhuangBei(RoleGoods goods, byte t1, byte t2) {
        if(viewStateOfDialogL3 != 0) {
            switch (viewStateOfDialogL3) {
                case 1:
                    // Layer 1 sends on both keys: confirm with updateType 1, back with updateType
                    // 0.
                    if(keyCode == -6 || keyCode == -5) { //升级
                        updateType = 1;
                        viewStateOfDialogL3 = 0;
                        gameWorld.sendNpcFunctionOutfitUpGradeDetialMessage(t1, t2, updateType);
                    } else if(keyCode == -7) {
                        updateType = 0;
                        viewStateOfDialogL3 = 0;
                        gameWorld.sendNpcFunctionOutfitUpGradeDetialMessage(t1, t2, updateType);
                    }
                    break;
                case 2:
                    if(keyCode == -6 || keyCode == -5) {
                        updateType = 2;
                        viewStateOfDialogL3 = 0;
                        gameWorld.sendNpcFunctionOutfitUpGradeDetialMessage(t1, t2, updateType);
                    } else if(keyCode == -7) {
                        viewStateOfDialogL3 = 0;
                        // Back from layer 2 rebuilds the update type menu only when
                        // viewStateOfDialogL2 is 0.
                        if(viewStateOfDialogL2 == 0) {
                            getUpdateTypeMenu(goods);
                        }
                    }
                    break;
                case 3:
                    if(keyCode == -6 || keyCode == -5) {
                        viewStateOfDialogL3 = 0;
                        updateType = 2;
                        gameWorld.sendNpcFunctionOutfitUpGradeDetialMessage(t1, t2, updateType);
                    } else if(keyCode == -7) {
                        viewStateOfDialogL3 = 0;
                        if(viewStateOfDialogL2 != 0) {
                            viewStateOfDialogL2 = 0;
                        }
                    }
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true whenever the menu is open, even when no item was picked. Items 0 to 2 become
     * updateType as they are.
     */
    private boolean pressedOnMenuShengJiZhuangBei(byte t1, byte t2) {
        if(menu != null) {
            menu.keyEvent(keyCode);
            byte command = menu.getCommand();

            switch (command) {
                case -2:
                    menu = null;
                    break;
                case 0:
                case 1:
                case 2:
                    updateType = command;
                    menu = null;
                    gameWorld.sendNpcFunctionOutfitUpGradeDetialMessage(t1, t2, updateType);
                    break;
            }
            // Only cleared if the menu is still open, since a choice or back sets it to null.
            if(menu != null) {
                menu.clearCommand();
            }
            return true;
        }
        return false;
    }

}
