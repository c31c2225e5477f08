package com.evvevia;
import java.util.Hashtable;
import java.util.Vector;

public class GameWorld
{
    class NpcList
    {

        byte NpcListFlag;
        String NpcListFunctionName;
        int NpcListId;
        String NpcListNameInMap;
        short NpcListXInMap;
        short NpcListYInMap;
    }


    static int caiJiCDTime = 1;
    static int caiJiFinalCD = 1;
    public static int tickCounter = 0;
    private short sceneId;
    public static byte ONLOADING = 1;
    public short gameScreenState;
    public short gameScreenPreState;
    public GuideManager guideManager;
    public int sceneLoadingProgress;
    public String sceneLoadingInfo;
    public int skillLeadChoicedSpriteId;
    public byte skillLeadChoicedSpriteType;
    GoodsPayMenu commMenu;
    CommTitleMenu commTitleMenu;
    CommList commList;
    CommAlert commAlert;
    RoleSkillEffectData[] normalAttackAction0;
    RoleSkillEffectData normalAttackAction;
    private byte normalAttackFind[];
    public GameScreen screen;
    public GScene scene;
    GUser user;
    public boolean returnTypeForNet;
    TcpNetwork network;
    public byte loading;
    public int onLoadingtick;
    boolean comeOnAttack;
    public boolean stillMove;
    public QuickAction quickUse1[];
    public RoleQuickUse normalAttack;
    public int normalAttackHitDistance;
    public byte quickLeadIndex;
    boolean stop;
    boolean Attackflag;
    public int showStartTick;
    public Hashtable teamList;
    public boolean UpStringFlag;
    public int UpStringTickTime;
    public String upString;
    Vector formMessage;
    Vector formMessageId;
    Vector commBulletinV;
    Vector commMenuV;
    Vector commAlertV;
    Vector commListV;
    Vector commFormV;
    Vector commTitleMenuV;
    public boolean commTitleMenuOn;
    public boolean commBulletinOn;
    public CommBulletin commButtetin;
    public boolean commMenuOn;
    public boolean commAlertOn;
    public boolean commListOn;
    public boolean commFormOn;
    public RoleLogin rolelogin;
      public AlertManager alertManager;
    public GameWorld()
    {
    	 this. scene = new GScene(this);
    	 this. user = new GUser();
    	 returnTypeForNet = true;
         loading = 0;
         comeOnAttack = false;
         stillMove = false;
         // quickUse1 has 23 slots, and the skill and lead indices above index into it.
         quickUse1 = new QuickAction[23];
         UpStringFlag = false;
         commTitleMenuOn = false;
         commBulletinOn = false;
         commMenuOn = false;
         commAlertOn = false;
         commListOn = false;
         commFormOn = false;
    }

    /**
     * formMessageId and formMessage are parallel and must keep the same length, since entries are
     * added to both in the same order. Neither Vector is created in the constructor, so both must
     * be assigned before the first call. The listed types get flag 1 and all others flag 0.
     */
    public void setFormMessage(int messageType, byte data[])
    {
        int entry[] = {
            messageType, 0
        };
        if(messageType == 211 || messageType == 254 || messageType == 229 || messageType == 273 || messageType == 46 || messageType == 302 || messageType == 306 || messageType == 380)
            entry[1] = 1;
        formMessageId.addElement(entry);
        formMessage.addElement(data);
    }

    public void setFormMessage(int messageType, byte data[], int messageFlag)
    {
        int entry[] = {
            messageType, messageFlag
        };
        formMessageId.addElement(entry);
        formMessage.addElement(data);
    }

    /**
     * onLoadingtick records the tick when loading starts and is 0 in every other state.
     */
    public void setLoadingState(byte loadingState)
    {
        if(loadingState == ONLOADING)
            onLoadingtick = tickCounter;
        else
            onLoadingtick = 0;
        loading = loadingState;
    }

    /**
     * The last matching pair wins, and no match falls back to action 0. With {3,1,5,2}, type 5
     * selects action 2. A trailing odd byte is ignored.
     */
    public void setNormalAttackAction(byte attackType)
    {
        byte actionIndex = 0;
        // normalAttackFind holds (type, action index) pairs
        for(int i = 0; i < normalAttackFind.length >> 1; i++)
            if(normalAttackFind[i << 1] == attackType)
                actionIndex = normalAttackFind[(i << 1) + 1];

        normalAttackAction = normalAttackAction0[actionIndex];
    }

    /**
     * While the server controls the user, controlType is 1. On release, types 0 and 117 are left
     * as they are; any other type goes back to 0 after the walk is reset.
     */
    public void setServerControl(boolean serverControl)
    {
        if(serverControl)
        {
            user.controlType = 1;
            user.resetWalk();
        }
        else
        if(user.controlType != 0 && user.controlType != 117)
        {
            user.resetWalk();
            user.controlType = 0;
        }
    }

    /**
     * States 17 and 22 drop the login object and restart the map loading text and progress. The
     * previous state is saved before being overwritten.
     */
    public void setState(short state)
    {
        if(state == 17 || state == 22)
        {
            rolelogin = null;
            sceneLoadingProgress = 0;
            sceneLoadingInfo = VnNN.t("Đang tải bản đồ...");
        }
        gameScreenPreState = gameScreenState;
        gameScreenState = state;
        screen.setState(gameScreenState, true);
    }

    /**
     * Only sprites of type 3 are looked up, and they are cast to GUser. teamList is keyed by
     * sprite id.
     */
    public void setTeamRoleHPMP(GSprite gsprite)
    {
        if(gsprite == null || teamList == null || gsprite.type != 3)
            return;
        TeamRole teamrole = (TeamRole)teamList.get(gsprite.id);
        if(teamrole != null)
            teamrole.setAttr((GUser)gsprite);
    }

    public void setUpString(String text)
    {
        upString = text;
        UpStringFlag = true;
        UpStringTickTime = 0;
    }

    /**
     * The move message after going idle sends the stopped position and direction.
     */
    public void stopAutoWalk()
    {
        if(stillMove)
        {
            stillMove = false;
            if(user != null)
            {
                user.setActType((byte)0);
                user.setAction((byte)0, user.dir);
                sendSpriteMoveMessage(user);
            }
        }
    }

    /**
     * Index 0 or below is ignored. Stop type 0 ends a lead of skill type 0, and stop type 1 ends
     * one of type 5.
     */
    public void stopLeadSkill(byte stopType)
    {
        if(quickLeadIndex <= 0)
            return;
        RoleQuickUse roleQuickUse = (RoleQuickUse)quickUse1[quickLeadIndex];
        boolean shouldStop = false;
        if(roleQuickUse != null)
            if(stopType == 0)
            {
                if(roleQuickUse.type == 0)
                    shouldStop = true;
            } else
            if(stopType == 1 && roleQuickUse.type == 5)
                shouldStop = true;
        if(shouldStop)
            clearLead();
    }

    /**
     * A user under server control (type 1) keeps moving.
     */
    public void stopUserMove()
    {
        if(user == null)
            return;
        if(user.controlType != 1 && user.actionType == 1)
        {
            user.setActType((byte)0);
            user.setAction((byte)0, user.dir);
        }
    }

    /**
     * With no user, a map change is always allowed.
     */
    public boolean testCanChangeMap()
    {
        if(user == null)
            return true;
        return user.spriteState != 1 && user.actionType != 2 && user.autoAttackGuaJi != 1;
    }

    /**
     * Returns 0, 1 or 2 for each 100 ticks within the first 300 after showStartTick, then -1. For
     * example, 250 ticks gives 2.
     */
    public byte testChatOn()
    {
        if(tickCounter - showStartTick < 300)
            return (byte)((tickCounter - showStartTick) / 100);
        else
            return -1;
    }

    public boolean testFirstSkillOnQuickBox()
    {
        return true;
    }

    /**
     * Types 0 to 2 and 5 map to 0, type 3 to 1, type 4 to 2, and anything else to -1.
     */
    public byte testQuickAction(QuickAction quickAction)
    {
        byte actionKind = -1;
        if(quickAction.type >= 0 && quickAction.type <= 2 || quickAction.type == 5)
            actionKind = 0;
        else
        if(quickAction.type == 3)
            actionKind = 1;
        else
        if(quickAction.type == 4)
            actionKind = 2;
        return actionKind;
    }

    /**
     * Each channel shows one entry at a time. The head of a queue is taken only while its slot is
     * off. An entry with timeOn of 0 or less never times out here and must be closed elsewhere.
     * Hiding needs tickTime strictly above timeOn: with timeOn 3000 and 1000 per frame, it hides
     * on the fourth frame.
     */
    void upDateCommMessage()
    {
        if(!commTitleMenuOn)
        {
            if(commTitleMenuV.size() > 0)
            {
                commTitleMenu = (CommTitleMenu)commTitleMenuV.elementAt(0);
                commTitleMenuOn = true;
                commTitleMenuV.removeElementAt(0);
            }
        } else
        if(commTitleMenu.timeOn > 0)
        {
            commTitleMenu.tickTime += GameScreen.lastFrameTimeTaken;
            if(commTitleMenu.tickTime > commTitleMenu.timeOn)
            {
                commTitleMenuOn = false;
                commTitleMenu = null;
            }
        }
        if(!commBulletinOn)
        {
            if(commBulletinV.size() > 0)
                commButtetin = popTopBulletinFromCommBulletinV();
        } else
        if(commButtetin.timeOn > 0)
        {
            commButtetin.tickTime += GameScreen.lastFrameTimeTaken;
            if(commButtetin.tickTime > commButtetin.timeOn)
            {
                commBulletinOn = false;
                commButtetin = null;
            }
        }
        if(!commMenuOn)
        {
            if(commMenuV.size() > 0)
            {
                commMenu = (GoodsPayMenu)commMenuV.elementAt(0);
                commMenuOn = true;
                commMenuV.removeElementAt(0);
            }
        } else
        if(commMenu.timeOn > 0)
        {
            commMenu.tickTime += GameScreen.lastFrameTimeTaken;
            if(commMenu.tickTime > commMenu.timeOn)
            {
                commMenuOn = false;
                commMenu = null;
            }
        }
        if(!commAlertOn)
        {
            if(commAlertV.size() > 0)
            {
                commAlert = (CommAlert)commAlertV.elementAt(0);
                commAlertOn = true;
                commAlertV.removeElementAt(0);
            }
        } else
        if(commAlert.timeOn > 0)
        {
            commAlert.tickTime += GameScreen.lastFrameTimeTaken;
            if(commAlert.tickTime > commAlert.timeOn)
            {
                commAlertOn = false;
                commAlert = null;
            }
        }
        if(!commListOn)
        {
            if(commListV.size() > 0)
            {
                commList = (CommList)commListV.elementAt(0);
                commListOn = true;
                commListV.removeElementAt(0);
            }
        } else
        if(commList.timeOn > 0)
        {
            commList.tickTime += GameScreen.lastFrameTimeTaken;
            if(commList.tickTime > commList.timeOn)
            {
                commListOn = false;
                commList = null;
            }
        }
        // The form channel times itself through screen.commAlert, not a field of this class. The
        // canvas is restored before that alert is dropped.
        if(!commFormOn)
        {
            if(commFormV.size() > 0)
            {
                commForm commform = (commForm)commFormV.elementAt(0);
                screen.showCommAlert(commform);
                commFormOn = true;
                commFormV.removeElementAt(0);
            }
        } else
        if(screen.commAlert.timeOn > 0)
        {
            screen.commAlert.tickTime += GameScreen.lastFrameTimeTaken;
            if(screen.commAlert.tickTime > screen.commAlert.timeOn)
            {
                commFormOn = false;
                screen.showCanvas();
                screen.commAlert = null;
            }
        }
        // drop queued entries whose display time has run out
        for(int i = 0; i < commTitleMenuV.size(); i++)
        {
            CommTitleMenu commtitlemenu = (CommTitleMenu)commTitleMenuV.elementAt(i);
            if(commtitlemenu.timeOn > 0)
            {
                commtitlemenu.tickTime += GameScreen.lastFrameTimeTaken;
                if(commtitlemenu.tickTime > commtitlemenu.timeOn)
                {
                    commTitleMenuV.removeElementAt(i);
                    i--;
                }
            }
        }

        for(int i = 0; i < commMenuV.size(); i++)
        {
            GoodsPayMenu goodspaymenu = (GoodsPayMenu)commMenuV.elementAt(i);
            if(goodspaymenu.timeOn > 0)
            {
                goodspaymenu.tickTime += GameScreen.lastFrameTimeTaken;
                if(goodspaymenu.tickTime > goodspaymenu.timeOn)
                {
                    commMenuV.removeElementAt(i);
                    i--;
                }
            }
        }

        for(int i = 0; i < commBulletinV.size(); i++)
        {
            CommBulletin commbulletin = (CommBulletin)commBulletinV.elementAt(i);
            if(commbulletin.timeOn > 0)
            {
                commbulletin.tickTime += GameScreen.lastFrameTimeTaken;
                if(commbulletin.tickTime > commbulletin.timeOn)
                {
                    commBulletinV.removeElementAt(i);
                    i--;
                }
            }
        }

        for(int i = 0; i < commFormV.size(); i++)
        {
            commForm commform1 = (commForm)commFormV.elementAt(i);
            if(commform1.timeOn > 0)
            {
                commform1.tickTime += GameScreen.lastFrameTimeTaken;
                if(commform1.tickTime > commform1.timeOn)
                {
                    commFormV.removeElementAt(i);
                    i--;
                }
            }
        }

        for(int i = 0; i < commAlertV.size(); i++)
        {
            CommAlert commalert = (CommAlert)commAlertV.elementAt(i);
            if(commalert.timeOn > 0)
            {
                commalert.tickTime += GameScreen.lastFrameTimeTaken;
                if(commalert.tickTime > commalert.timeOn)
                {
                    commAlertV.removeElementAt(i);
                    i--;
                }
            }
        }

        for(int i = 0; i < commListV.size(); i++)
        {
            CommList commlist = (CommList)commListV.elementAt(i);
            if(commlist.timeOn > 0)
            {
                commlist.tickTime += GameScreen.lastFrameTimeTaken;
                if(commlist.tickTime > commlist.timeOn)
                {
                    commListV.removeElementAt(i);
                    i--;
                }
            }
        }

    }

    /**
     * The counter never exceeds 16777215; on that value it restarts at 0 instead of incrementing,
     * so tick differences taken across the restart come out negative.
     */
    public void update()
    {
        if(tickCounter == 16777215)
            tickCounter = 0;
        else
            tickCounter++;
        // Link checks run only in states above 0 or state -10, with a network object and TCP open.
        // A failed check clears returnTypeForNet and ends the frame before any message, scene or
        // timer work.
        if((gameScreenState > 0 || gameScreenState == -10) && network != null && TcpNetwork.tcpOpen)
        {
            if(network.tcpState != TcpNetwork.TCP_OPEN && network.tcpState != TcpNetwork.TCP_NORMAL_STATE)
            {
                returnTypeForNet = false;
                return;
            }
                // A gap of 70000 or more since the last receive is treated as a lost link. A gap
                // of 40000 or more only clears sendBlock.
                if(Util.getTime() - Defaults.lastRecvedTime >= 70000L)
            {
                returnTypeForNet = false;
                return;
            }
                if(Util.getTime() - Defaults.lastRecvedTime >= 40000L)
                TcpNetwork.sendBlock = false;
        }
        if(sceneId == 1137)
            screen.drawGodofWarList = true;
        else
        {
            screen.drawGodofWarList = false;
            if(GodofWarList.getObj() != null)
                GodofWarList.getInstance().destory();
        }
        processMessage();
        if(scene != null)
            scene.update();
        if(user != null && user.guajiChoice != null && !user.guajiChoice.visibleReady)
            user.guajiChoice = null;
        updateCD();
        // Both values start at 1, so this countdown is idle until caiJiCDTime is set below
        // caiJiFinalCD. It then grows by frame time and is clamped at the final value. With final
        // 3000 and 1000 per frame from 0, the message and cleanup happen on the third frame, once.
        if(caiJiCDTime < caiJiFinalCD)
        {
            caiJiCDTime += GameScreen.lastFrameTimeTaken;
            if(caiJiCDTime >= caiJiFinalCD)
            {
                caiJiCDTime = caiJiFinalCD;
                sendCaiJiMessage((byte)1);
                clearCaiJi();
            }
        }
        testAutoAttack();
        sendUpdateResourceRequest();
        UpdateGPNGGroupDataV();
        upDateFormMessage();
        upDateCommMessage();

        // The level-up effect waits until the screen is in its default state with no dialog. It is
        // placed at mapY minus (by2 - by1): mapY 200, by1 -60, by2 0 gives 140.
        if(user != null && user.isAboutToAddLevelUpEff && screen.isInDefaultStateAndNotHaveDailog())
        {
            user.addLevelUpEff(user.grade, user.mapX, (short)(user.mapY-(user.by2-user.by1)));
            user.isAboutToAddLevelUpEff=false;
        }
        if (guideManager!=null) {
           guideManager.update();
        }
    }

    /**
     * A lead index other than -1 blocks the normal attack. Types 2, 3 and 8 are looked up in npcs,
     * users and pet. checkOnly answers only whether the target is in reach. An in-reach target
     * still on cooldown returns false without attacking.
     */
    public boolean useQuickNomarlAttack(boolean checkOnly)
    {
        if(quickLeadIndex != -1)
            return false;
        if(scene.choicedSpriteType == 2)
        {
            GNPC gnpc = (GNPC)scene.npcs.get(String.valueOf(scene.choicedSpriteId));
            if(gnpc != null && gnpc.actionType != 2 && gnpc.canHit == 1)
                if(Util.testInterRound(gnpc.mapX, gnpc.mapY, user.mapX, user.mapY, normalAttackHitDistance))
                {
                    if(checkOnly)
                        return true;
                    if(normalAttack.QUICK_SKILL_CDTIME >= normalAttack.QUICK_SKILL_CD)
                    {
                        heroAttack((short)normalAttack.QUICK_SKILL_ID);
                        sendAttackMessage(-1, scene.choicedSpriteId, scene.choicedSpriteType);
                        setCDAfterNormalAttackUse();
                        return true;
                    }
                } else
                {
                    if(checkOnly)
                        return false;
                    user.controlType = 4;
                    if(comeOnAttack)
                        user.setMoveDestPos(gnpc.mapX, gnpc.mapY, (byte)3);
                    user.skillPos = -1;
                }
        } else
        if(scene.choicedSpriteType == 3)
        {
            if(scene.choicedSpriteId == user.intId)
                return false;
            GUser guser = (GUser)scene.users.get(String.valueOf(scene.choicedSpriteId));
            if(guser == null)
                return false;
            if(guser.canHit == 1 && Util.testInterRound(guser.mapX, guser.mapY, user.mapX, user.mapY, normalAttackHitDistance))
            {
                if(checkOnly)
                    return true;
                // A target in state 2 is refused only after the checkOnly return, so a check can
                // report true for it.
                if(guser.state == 2)
                    return false;
                if(normalAttack.QUICK_SKILL_CDTIME >= normalAttack.QUICK_SKILL_CD)
                {
                    heroAttack(normalAttack.QUICK_SKILL_ID);
                    sendAttackMessage(-1, scene.choicedSpriteId, scene.choicedSpriteType);
                    setCDAfterNormalAttackUse();
                    return true;
                }
            } else
            {
                if(!checkOnly)
                    VnPad.duoiNguoi(this, guser);
                if(checkOnly)
                    return false;
            }
        } else
        if(scene.choicedSpriteType == 8)
        {
            GPet gpet = (GPet)scene.pet.get(String.valueOf(scene.choicedSpriteId));
            if(gpet != null && gpet.actionType != 2 && gpet.canHit == 1)
                if(Util.testInterRound(gpet.mapX, gpet.mapY, user.mapX, user.mapY, normalAttackHitDistance))
                {
                    if(checkOnly)
                        return true;
                    if(normalAttack.QUICK_SKILL_CDTIME >= normalAttack.QUICK_SKILL_CD)
                    {
                        heroAttack((short)normalAttack.QUICK_SKILL_ID);
                        sendAttackMessage(-1, scene.choicedSpriteId, scene.choicedSpriteType);
                        setCDAfterNormalAttackUse();
                        return true;
                    }
                } else
                {
                    if(checkOnly)
                        return false;
                    user.controlType = 3;
                    if(comeOnAttack)
                        user.setMoveDestPos(gpet.mapX, gpet.mapY, (byte)3);
                    user.skillPos = -1;
                }
        }
        return false;
    }

    /**
     * Every check records its own alert flag on each call, so a refusal message appears once and
     * reappears only after the condition has cleared. Only the targeted branch honours checkOnly;
     * area skills and skills with targetLimit 0 are cast even when checkOnly is true.
     */
    public boolean useQuickSkill(byte skillPos, boolean checkOnly)
    {
        if(scene.choicedSpriteType == 9)
            return false;
        if(quickLeadIndex != -1)
            return false;
        // Skill type 0 needs an item in outFitOn slot 4.
        RoleQuickUse roleQuickUse = (RoleQuickUse)quickUse1[skillPos];
        if(roleQuickUse.type == 0 && user.outFitOn[4] == null)
            return false;
        stop = true;
        Attackflag = false;
        boolean inCombat = false;
        if(roleQuickUse.QUICK_SKILL_cannotUseWhenAttack == 1 && user.spriteState == 1)
            inCombat = true;
        boolean alertedCombat = isAlertedOfQuick((byte)1);
        setAlertFlogOfQuick((byte)1, inCombat);
        if(inCombat)
        {
            if(!alertedCombat)
              alertManager.addMsg(VnNN.t("Đang chiến đấu không dùng được!"));
            return false;
        }
        boolean enoughMP = user.attr_baseMP >= roleQuickUse.QUICK_SKILL_consumeCastPoint;
        boolean alertedMP = isAlertedOfQuick((byte)2);
        setAlertFlogOfQuick((byte)2, !enoughMP);
        if(!enoughMP)
        {
            if(!alertedMP)
                alertManager.addMsg(VnNN.t("Nội lực không đủ"));
            return false;
        }
        boolean enoughHP = user.attr_baseHP >= roleQuickUse.QUICK_SKILL_consumeHP;
        boolean alertedHP = isAlertedOfQuick((byte)3);
        setAlertFlogOfQuick((byte)3, !enoughHP);
        if(!enoughHP)
        {
            if(!alertedHP)
                alertManager.addMsg(VnNN.t("Không đủ máu!"));
            return false;
        }
        boolean weaponAllowed = roleQuickUse.testWuQiXianZhi(user.getWeaponType());
        boolean alertedWeapon = isAlertedOfQuick((byte)4);
        setAlertFlogOfQuick((byte)4, !weaponAllowed);
        if(!weaponAllowed)
        {
            if(!alertedWeapon)
                alertManager.addMsg(VnNN.t("Loại vũ khí không phù hợp!"));
            return false;
        }
        boolean jobAllowed = roleQuickUse.testJobXianZhi(user.job);
        setAlertFlogOfQuick((byte)5, jobAllowed);
        if(!jobAllowed)
        {
            if(!alertedWeapon)
                alertManager.addMsg(VnNN.t("Môn phái của bạn không dùng được!"));
            return false;
        }
        // A positive aroundRadius casts on the user itself, whatever is selected.
        if(roleQuickUse.QUICK_SKILL_aroundRadius > 0)
            SkillAction(skillPos, user.type, user.intId, user.type, user.intId);
        else
        if(roleQuickUse.QUICK_SKILL_targetLimit == 0)
        {
            SkillAction(skillPos, scene.choicedSpriteType, scene.choicedSpriteId, skillLeadChoicedSpriteType, skillLeadChoicedSpriteId);
        } else
        {
            GSprite gsprite = (GSprite)scene.getSpriteFromHash(scene.choicedSpriteId, scene.choicedSpriteType);
            // A lead skill in active state 2 aims at the stored lead target instead of the current
            // selection; a stored type of 9 counts as no target.
            if(roleQuickUse.QUICK_SKILL_LEADCD > 0 && roleQuickUse.QUICK_SKILL_ACTIVE == 2)
                if(skillLeadChoicedSpriteType == 9)
                    gsprite = null;
                else
                    gsprite = (GSprite)scene.getSpriteFromHash(skillLeadChoicedSpriteId, skillLeadChoicedSpriteType);
            if(gsprite == null)
                return false;
            if(gsprite.actionType == 2)
                return false;
            if(roleQuickUse.QUICK_SKILL_eff_hitOrSafe == 0 && gsprite.canHit == 0)
                return false;
            if(Util.testInterRound(gsprite.mapX, gsprite.mapY, user.mapX, user.mapY, roleQuickUse.QUICK_SKILL_castRadius))
            {
                if(checkOnly)
                    return true;
                SkillAction(skillPos, scene.choicedSpriteType, scene.choicedSpriteId, skillLeadChoicedSpriteType, skillLeadChoicedSpriteId);
            } else
            {
                if(checkOnly)
                    return false;
                user.controlType = 4;
                if(roleQuickUse.QUICK_SKILL_targetLimit != 3 && comeOnAttack)
                    user.setMoveDestPos(gsprite.mapX, gsprite.mapY, (byte)3);
                user.skillPos = skillPos;
                stop = false;
            }
        }
        if(stop)
        {
            clearSkillLead();
            roleQuickUse.QUICK_SKILL_ACTIVE = 0;
            user.setActType((byte)0);
            user.setAction((byte)0, user.dir);
        }
        // Attackflag is cleared at the start of this method, so only a call made in between can
        // make the result true.
        return Attackflag;
    }
}
