package com.evvevia;

import java.util.Enumeration;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.VnNet;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen  extends GameCanvas implements Runnable,IViewText,SoftKeyBoardHolder{ 
    public static int quickSelect = -1;
    public GUser gameworld_user;
    private Graphics g;
    private final int CANVAS_H;
    private final int CANVAS_HH;
    private final int CANVAS_W;
    private final int CANVAS_WW;
    public GameWorld gameWorld;
    private int gameworld_tickCounter = 0;
    Pack userpack;

    private final int sfh;

    // const variable
    private final int TOP_LEFT;
    short State;

    private int Email_RECEIVE_page_focus; // “Receive Email” menu list current
    // focus
    String EMAIL_RECEIVE_state1_title, EMAIL_RECEIVE_state1_from, EMAIL_RECEIVE_state1_name;
    public OneRow_EMAIL_RECEIVE email_Object;
    private Email_Menu_list[] email_Menu_Receive;// 存放收件箱邮件列表

    public byte viewStateOfDialog;
    UI_Menu menu;
    GameUI ui, ui2;

    // 读条进度条：快捷施法引导或采集
    private void paintQuickLeading(Graphics g) {
        boolean flag = false;
        int needtime = 1;
        int finaltime = 1;
        if (gameWorld.quickLeadIndex != -1) {
            flag = true;
            // 快捷使用里的快捷施法读条
            needtime = ((RoleQuickUse) gameWorld.quickUse1[gameWorld.quickLeadIndex]).QUICK_SKILL_LEADTIME;
            finaltime = ((RoleQuickUse) gameWorld.quickUse1[gameWorld.quickLeadIndex]).QUICK_SKILL_LEADCD;
        }
        // 药草采集读条
        if (GameWorld.caiJiCDTime < GameWorld.caiJiFinalCD) {
            flag = true;
            needtime = GameWorld.caiJiCDTime;
            finaltime = GameWorld.caiJiFinalCD;
        }

        // Return when neither timer is running. finaltime <= 0 is also rejected here because the
        // bar widths below divide by it.
        if (!flag || finaltime <= 0) {
            return;
        }

        int x = CANVAS_WW - 40;
        int y = CANVAS_HH + 50;

        g.setColor(0x2c2831); // 外框
        g.fillRect(x, y, 82, 9);
        g.setColor(0x0376c2); // 外框
        g.fillRect(x, y + 1, 82, 7);
        g.setColor(0x1c1404); // 外框
        g.fillRect(x, y + 2, 82, 5);
        g.setColor(0x3722b); // 内框
        // When both are active, the herb-collection timer overrides the quick-cast lead, because
        // it is assigned last. The bar is 80 px at full, so needtime 30 of finaltime 60 fills
        // 80*30/60 = 40 px.
        g.fillRect(x, y + 2, 80 * needtime / finaltime, 5);
        g.setColor(0x5a23a); // 内框
        g.fillRect(x, y + 3, 80 * needtime / finaltime, 3);

        g.setColor(0x31fd93); // 内框
        // The highlight line scales against 82 instead of 80, so at completion it is 2 px wider
        // than the fill and starts 1 px further left.
        g.fillRect(x - 1, y + 4, 82 * needtime / finaltime, 1);

        // 绘制两边的黄蕊
        // 起手蕊
        UtilGraphics.drawImageRegion(g, Defaults.yinchangImg, 0, 0, 10, 9, 0, CANVAS_WW - 40 - 10, CANVAS_HH + 50,
                TOP_LEFT);
        // 收手蕊
        UtilGraphics.drawImageRegion(g, Defaults.yinchangImg, 10, 0, 10, 9, 0, CANVAS_WW - 40 + 80, CANVAS_HH + 50,
                TOP_LEFT);
    }

    // paintQuickUse 绘制经验条、顶部菜单和快捷栏
    private void paintQuickUse(Graphics g) {
        // 绘制快捷栏,包括快捷栏周围的栏目和快捷栏里的图标
        if (State == 10 && gameWorld.commButtetin == null) {
            int skill_quick_y = Defaults.CANVAS_H - 50;
            drawExp(PointerUtil.QUICK_USE_SKILL_BACK_X + 3, skill_quick_y + 40, g);
            paintTopMenu(g);

            // Eight slots are drawn, from quickuseStart onward. pos stays 0..7, so it indexes the
            // first eight QUICK_USE_SKILL_XY entries, and the labels read 1..8.
            byte quickuseStart = gameWorld.getQuickuseStart();
            byte n = (byte) (quickuseStart + 8);
            for (int i = quickuseStart; i < n; i++) {
                int pos = i - quickuseStart;
                if (i <= n) {
                    int drawX = PointerUtil.QUICK_USE_SKILL_XY[pos][0];
                    int drawY = PointerUtil.QUICK_USE_SKILL_XY[pos][1];

                    VnNet.ptTo(g, drawX, drawY);
                    g.setColor(0x2c2d32); // 外框
                    g.fillArc(drawX, drawY, 35, 35, 0, 360);
                    g.vnClipTron(drawX + 17, drawY + 17, 15);
                    paintQuickUseIcon(drawX + 3, drawY + 3, 25, gameWorld.quickUse1[i]);

                    g.vnBoClip();
                    if (quickSelect == pos) {
                        // The selected frame is drawn 7 px up and left so that it surrounds the 35
                        // px slot.
                        g.drawImage(Defaults.quickIconSelect1, drawX - 7, drawY - 7, 0);
                    } else {
                        g.drawImage(Defaults.quickIconSelect0, drawX, drawY, 0);
                    }
                    if (pos < 9) {
                        UtilGraphics.showNumberNormal(drawX + 3, drawY + 3, pos + 1, g);
                    }
                }

                // ptHet runs on every iteration, so each ptTo above is paired with it.
                VnNet.ptHet(g);
            }

            // 绘制切换快捷栏
            Image icon = null;
            if (gameWorld.quickUse_Skill_Misc) {
                icon = Defaults.quickIconChange[0];
            } else {
                icon = Defaults.quickIconChange[1];
            }

            // Entry 8 of QUICK_USE_SKILL_XY is kept for the skill/misc switch icon, just after the
            // eight slots.
            int drawX = PointerUtil.QUICK_USE_SKILL_XY[8][0];
            int drawY = PointerUtil.QUICK_USE_SKILL_XY[8][1];
            VnNet.ptTo(g, drawX, drawY);
            g.drawImage(icon, drawX, drawY, 20);
            VnNet.ptHet(g);
        }
    }

    // paintQuickUseIcon 快捷使用图标及冷却
    private void paintQuickUseIcon(int drawX, int drawY, int len, QuickAction quickUse1) {
        if (quickUse1 != null) {
            paintQuickUseIconImage(drawX, drawY, quickUse1);
            paintQuickActionCD(drawX, drawY, len, quickUse1);
        }
    }

    // paintQuickUseIconImage 绘制快捷使用的图标
    private void paintQuickUseIconImage(int drawX, int drawY, QuickAction quickUse1) {
        drawX = drawX + 2;
        drawY = drawY + 2;
        if (quickUse1.type == 0) {
            // 技能
            RoleQuickUse skill = (RoleQuickUse) quickUse1;
            Image tempSkillIcon = (Image) GameWorld.quickIconH.get(String.valueOf(skill.QUICK_SKILL_ICONID));
            if (tempSkillIcon != null) {
                RoleOutfit[] so = gameworld_user.outFitOn;
                // The skill is greyed while cooling down, when testSkillCanUse fails, when the
                // weapon or job restriction fails, or when outFitOn[4] is empty. If the icon is
                // not yet in quickIconH, nothing is drawn.
                if (skill.QUICK_SKILL_CDTIME < skill.QUICK_SKILL_CD || !testSkillCanUse(quickUse1)
                        || !skill.testWuQiXianZhi(gameworld_user.getWeaponType())
                        || !skill.testJobXianZhi(gameworld_user.job) || so[4] == null) {
                    // 显示不可用皮肤
                    UtilGraphics.drawImageBlackWhite(tempSkillIcon, g, drawX, drawY, 0, 0, tempSkillIcon.getWidth(),
                            tempSkillIcon.getHeight());
                } else {
                    g.drawImage(tempSkillIcon, drawX, drawY, TOP_LEFT);
                }
            }
        } else if (quickUse1.type == 1) {
            // 药品：先利用物品Id取得物品icon
            short ic = userpack.getDrugIconIdByDrugId(quickUse1.QUICK_SKILL_ID);

            // 取得图标
            Image tempSkillIcon = (Image) GameWorld.quickIconH.get(String.valueOf(quickUse1.QUICK_SKILL_ICONID));
            if (ic != -1) {
                // Painting also updates canUse. A drug found in the pack marks the slot usable,
                // and one not found sets it to 0.
                if (quickUse1.canUse == 0) {
                    quickUse1.canUse = 1;
                }
                if (((RoleQuickUse) quickUse1).QUICK_SKILL_CDTIME < ((RoleQuickUse) quickUse1).QUICK_SKILL_CD) {
                    UtilGraphics.drawImageBlackWhite(tempSkillIcon, g, drawX, drawY, 0, 0, tempSkillIcon.getWidth(),
                            tempSkillIcon.getHeight());
                } else {
                    // 显示物品个数

                    // 获取当前药的num
                    int DrugTotalNum = userpack.getDrugTotalNum(quickUse1.QUICK_SKILL_ID);

                    UtilGraphics.drawIcon(g, tempSkillIcon, drawX, drawY, userpack.getDrugFillColorByDrugId(quickUse1.QUICK_SKILL_ID));

                    // Counts of 100 or more show two bars instead of digits. A single digit is
                    // drawn at +11 and two digits at +5, so both end at the same right edge.
                    if (DrugTotalNum >= 100) {
                        g.setColor(0xffffff);
                        g.fillRect(drawX + 6, drawY + 11, 4, 2);
                        g.fillRect(drawX + 11, drawY + 11, 4, 2);
                    } else if (DrugTotalNum < 10) {
                        UtilGraphics.showNumberNormal(drawX + 11, drawY + 10, DrugTotalNum, g);
                    } else {
                        UtilGraphics.showNumberNormal(drawX + 5, drawY + 10, DrugTotalNum, g);
                    }
                }
            } else {
                quickUse1.canUse = 0;
                // 显示不可用皮肤
                UtilGraphics.drawImageBlackWhite(tempSkillIcon, g, drawX, drawY, 0, 0, tempSkillIcon.getWidth(),
                        tempSkillIcon.getHeight());
            }
        } else if (quickUse1.type == 2) {
            // 普通攻击
            if (gameworld_user.outFitOn[4] == null) {
                // 武器是空的，直接画默认攻击
                if (gameWorld.normalAttack.QUICK_SKILL_CDTIME < gameWorld.normalAttack.QUICK_SKILL_CD || !testSkillCanUse(null)) {
                    // A normal attack always uses gameWorld.normalAttack's cooldown, never the
                    // slot's own fields.
                    UtilGraphics.drawImageBlackWhite(Defaults.defaultAttack, g, drawX, drawY, 0, 0,
                            Defaults.defaultAttack.getWidth(), Defaults.defaultAttack.getHeight());
                } else {
                    UtilGraphics
                            .drawImageRegion(Defaults.defaultAttack, drawX, drawY, 0, 0, Defaults.defaultAttack.getWidth(),
                                    Defaults.defaultAttack.getHeight(), g);
                }
            } else {
                // 显示武器图标
                Image tempSkillIcon = (Image) GameWorld.quickIconH.get(String.valueOf(gameworld_user.outFitOn[4].getIconId()));
                if (tempSkillIcon != null) {
                    if (gameWorld.normalAttack.QUICK_SKILL_CDTIME < gameWorld.normalAttack.QUICK_SKILL_CD || !testSkillCanUse(null)) {
                        UtilGraphics.drawImageBlackWhite(tempSkillIcon, g, drawX, drawY, 0, 0, tempSkillIcon.getWidth(),
                                tempSkillIcon.getHeight());
                    } else {
                        // The tint argument is the weapon's use level divided by 20, so level 45
                        // gives 2.
                        UtilGraphics.drawIcon(g, tempSkillIcon, drawX, drawY, gameworld_user.outFitOn[4].getLimitUseLevel() / 20);
                    }
                }
            }
        } else if (quickUse1.type == 3 || quickUse1.type == 5) {
            // 杂物：先利用物品Id取得物品数量
            short ic = userpack.getMiscNumById(quickUse1.QUICK_SKILL_ID);
            short caliIconid;
            // QUICK_OTHOR_ICONID of -1 means there is no override, and the item's own icon is
            // used.
            if (quickUse1.QUICK_OTHOR_ICONID == -1) {
                caliIconid = quickUse1.QUICK_SKILL_ICONID;
            } else {
                caliIconid = quickUse1.QUICK_OTHOR_ICONID;
            }

            // 取得图标
            Image tempSkillIcon = (Image) GameWorld.quickIconH.get(String.valueOf(caliIconid));
            // The icon is drawn in colour first. When the count is 0 it is then drawn over in
            // black and white.
            UtilGraphics.drawIcon(g, tempSkillIcon, drawX, drawY, 0);
            if (ic > 0) {
                if (quickUse1.canUse == 0) {
                    quickUse1.canUse = 1;
                }
                // 显示物品个数
                if (ic >= 100) {
                    g.setColor(0xffffff);
                    g.fillRect(drawX + 6, drawY + 11, 4, 2);
                    g.fillRect(drawX + 11, drawY + 11, 4, 2);
                } else if (ic < 10) {
                    UtilGraphics.showNumberNormal(drawX + 11, drawY + 10, ic, g);
                } else {
                    UtilGraphics.showNumberNormal(drawX + 5, drawY + 10, ic, g);
                }

            } else {
                quickUse1.canUse = 0;
                // 显示不可用皮肤
                UtilGraphics.drawImageBlackWhite(tempSkillIcon, g, drawX, drawY, 0, 0, tempSkillIcon.getWidth(),
                        tempSkillIcon.getHeight());
            }
        } else if (quickUse1.type == 4) {
            // 取得图标
            Image tempSkillIcon = (Image) GameWorld.quickIconH.get(String.valueOf(quickUse1.QUICK_SKILL_ICONID));
            UtilGraphics.drawIcon(g, tempSkillIcon, drawX, drawY, 0);
        }
    }

    // paintQuickActionCD 冷却 绘制快捷栏内快捷技术的CD
    private void paintQuickActionCD(int drawX, int drawY, int len, QuickAction quickUse1) {
        drawX = drawX + 2;
        drawY = drawY + 2;
        if (quickUse1.type == 2) {
            if (gameWorld.normalAttack.QUICK_SKILL_CDTIME < gameWorld.normalAttack.QUICK_SKILL_CD) {
                g.setColor(0xfd9b0b);
                g.setClip(drawX, drawY, len, len);
                // The arc starts at 270 degrees and sweeps a negative angle, which is clockwise.
                // CDTIME 15 of CD 60 gives 90 - 360 = -270, so three quarters remain covered, and
                // the arc reaches 0 when the cooldown ends.
                g.fillArc(drawX - 5, drawY - 5, len + 10, len + 9, 270, gameWorld.normalAttack.QUICK_SKILL_CDTIME
                        * 360 / gameWorld.normalAttack.QUICK_SKILL_CD - 360);
            }
        } else {
            // A result of 0 from testQuickAction is what makes the RoleQuickUse cast below valid.
            if (gameWorld.testQuickAction(quickUse1) == 0) {
                RoleQuickUse gMagic = (RoleQuickUse) quickUse1;
                if (gMagic.QUICK_SKILL_CDTIME < gMagic.QUICK_SKILL_CD) {
                    g.setColor(0xfd9b0b);
                    g.setClip(drawX, drawY, len, len);
                    g.fillArc(drawX - 5, drawY - 5, len + 10, len + 10, 270, gMagic.QUICK_SKILL_CDTIME
                            * 360 / gMagic.QUICK_SKILL_CD - 360);
                }
            } else if (quickUse1.type == 3) {
                // 杂物快捷使用冷却为20
                if (gameWorld.miscQuickUseTick < 20) {
                    g.setColor(0xfd9b0b);
                    g.setClip(drawX, drawY, len, len);
                    g.fillArc(drawX - 5, drawY - 5, len + 10, len + 10, 270, gameWorld.miscQuickUseTick *
                            360 / 20 - 360);
                }
                // 重设
                g.setClip(0, 0, CANVAS_W, CANVAS_H);
            }
        }
        // The clip is restored to the full canvas so that later drawing is not confined to this
        // slot.
        g.setClip(0, 0, CANVAS_W, CANVAS_H);
    }

    // 玩家功能菜单
    private void paintRoleFuctionMenu(byte[] cantUse, byte cantSelect, int selected, Graphics g) {
        int len = cantUse.length;
        // Each entry gets sfh of height plus 10 px of padding at top and bottom. With sfh 16 and 5
        // entries, h = 100 and w = 74, centred on screen.
        int h = sfh * len + 10 + 10;
        int y = (CANVAS_H - h) >> 1;
        int w = sfh * 4 + 10;
        int x = CANVAS_WW - (w >> 1);

        g.setColor(0x596c53); // 外框
        g.drawRect(x - 13, y - 7, w + 25, h + 13);

        g.setColor(0x718363); // 外框
        g.drawRect(x - 13, y - 6, w + 25, h + 11);

        g.setColor(0x11332a); // 外框
        g.drawRect(x - 13, y - 8, w + 25, h + 15);

        UtilGraphics.paintFacePlate(x - 12, y - 5, w + 24, h + 10, 5, 12, 0x234c6a, 0x467287, g);

        // 中间子框
        g.setColor(0x467287); // 外框
        g.drawRect(x + 1, y + 1, w - 3, h - 3);

        // 半圆角
        UtilGraphics.paintMenuBoxBorder(x - 12, y - 7, w + 24, h + 14, -1, g);
        for (int i = 0; i < len; i++) {
            // 菜单序号，最后一项显示为0
            int tempi = i + 1;
            // Entries are numbered 1..len-1, and the last entry is numbered 0.
            if (tempi == len) {
                tempi = 0;
            }
            if (selected == i) {
                // 绘制菜单的焦点
                UtilGraphics.drawSingleColorRect(g, x + 5, y + 10 + (Defaults.sfh * i), w - 10, sfh);
                // An entry whose cantUse value equals cantSelect is drawn in the cannot-select
                // colour, whether or not it has focus.
                if (cantUse[i] == cantSelect) {
                    // 是否不可选
                    UtilGraphics.drawString(tempi + VnNN.t(".") + playerFunctionMenu[cantUse[i]], x + 5, y + 10
                            + (sfh * i), TOP_LEFT, -1, ClientPalette.CanNotSelectColor, g);
                } else {
                    UtilGraphics.drawString(tempi + VnNN.t(".") + playerFunctionMenu[cantUse[i]], x + 5, y + 10
                            + (sfh * i), 20, -1, 0xffffff, g);
                }
            } else {
                if (cantUse[i] == cantSelect) {
                    // 是否不可选
                    UtilGraphics.drawString(tempi + VnNN.t(".") + playerFunctionMenu[cantUse[i]], x + 5, y + 10
                            + (sfh * i), TOP_LEFT, -1, ClientPalette.CanNotSelectColor, g);
                } else {
                    UtilGraphics.drawString(tempi + VnNN.t(".") + playerFunctionMenu[cantUse[i]], x + 5, y + 10
                            + (sfh * i), 20, -1, 0xffffff, g);
                }
            }
        }

        // The item area and isReactFunctionMenu are published to PointerUtil, which takes them
        // from the last frame this menu was painted.
        PointerUtil.titleMenuX = (short) x;
        PointerUtil.titleMenuY = (short) (y + 10);
        PointerUtil.titleMenuW = (short) w;
        PointerUtil.titleMenuH = (short) (sfh * len);

        PointerUtil.isReactFunctionMenu = true;
    }

    private void paintRoleRelationList(byte ln, Graphics g) {
        if (ui2 != null) {
            ui2.draw(g);
        }
    }

    // 绘制小地图
    private void paintSmallMap(Graphics g) {
        int y = sfh;
        int x = (CANVAS_W - 64);
        y = (short) y;
        x = (short) x;
        gameWorld.scene.drawSmallMapWithMap(g, (short) (x + 2), (short) (y + 1));
        // The clip is reset after the map is drawn so that the frame and mail icon are not cut
        // off.
        g.setClip(0, 0, CANVAS_W, CANVAS_H);
        g.drawImage(Defaults.smapframe, x - 4, y - 5, 0);

        if (gameWorld.EMAIL_NEW_has) {
            // While new mail exists, the icon alternates every 3 ticks between two frames.
            // Otherwise it stays on the second frame.
            if (gameworld_tickCounter % 6 < 3) {
                // 新邮件0
                UtilGraphics.drawImageRegion(g, Defaults.quickActionImg, 14, 0, 9, 9, 0, x + 1, y + 47, TOP_LEFT);
            } else {
                // 新邮件1
                UtilGraphics.drawImageRegion(g, Defaults.quickActionImg, 14, 9, 9, 9, 0, x + 1, y + 47, TOP_LEFT);
            }
        } else {
            // 新邮件1
            UtilGraphics.drawImageRegion(g, Defaults.quickActionImg, 14, 9, 9, 9, 0, x + 1, y + 47, TOP_LEFT);
        }
        paintMapName(0, g);
    }

    // paintTeam
    private void paintTeam(Graphics g, short index) {
        if (gameWorld.teamList.size() > 0) {
            byte num = 0;
            Enumeration e = gameWorld.teamList.elements();
            while (e.hasMoreElements()) {
                // The limit is checked before nextElement, so at most 9 members are drawn for a
                // big team and 4 otherwise.
                if ((gameWorld.isBigTeam && num < 9) || (!gameWorld.isBigTeam && num < 4)) {
                    TeamRole teamRole = (TeamRole) e.nextElement();
                    // The user's own entry is skipped and does not use up a row.
                    if (teamRole.id != gameworld_user.intId) {
                        if (Defaults.testOpenSystemSet((byte) 2, (byte) 1)) {
                            // Row spacing is 7 + sfh when system setting (2,1) is on, and a fixed
                            // 15 px otherwise.
                            teamRole.drawSelected(12, index + sfh + (num * (7 + sfh)), g);
                        } else {
                            teamRole.drawSelected(12, index + sfh + (num * 15), g);
                        }
                        num++;
                    }
                } else {
                    break;
                }
            }
        }
    }

    // paintUpString中间浮动提示
    private void paintUpString(Graphics g) {
        if (gameWorld.UpStringFlag) {
            int x = CANVAS_WW - (Defaults.sf.stringWidth(gameWorld.upString) >> 1);
            // The text rises 7 px on each painted frame. The tick only advances while UpStringFlag
            // is set.
            int y = CANVAS_HH - gameWorld.UpStringTickTime * 7;
            UtilGraphics.drawString(gameWorld.upString, x, y, 20, 0, ClientPalette.FontColor, g);
            gameWorld.UpStringTickTime++;
        }
        // After 11 frames the current string is dropped from the head of UpString, and the next
        // queued string, if any, is shown.
        if (gameWorld.UpStringTickTime > 10) {
            gameWorld.UpStringFlag = false;
            gameWorld.UpStringTickTime = 0;
            if (gameWorld.UpString.size() > 0) {
                gameWorld.UpString.removeElementAt(0);
            }

            if (gameWorld.UpString.size() > 0) {
                gameWorld.setUpString((String) gameWorld.UpString.elementAt(0));
            }
        }
    }

    // paint_EMAIL_RECEIVE_MENU
    private void paint_EMAIL_RECEIVE_MENU(Graphics g) {
        menu.draw(g);
    }

    // paint_EMAIL_RECEIVE_READING
    private void paint_EMAIL_RECEIVE_READING(Graphics g) {
        // An open equipment intro replaces the whole mail view for this frame.
        if (paintIntroOfEquip(g)) {
            return;
        }

        UtilGraphics.paintFloatingDailog(VnNN.t("H\u1ed9p th\u01b0 \u0111\u1ebfn"), g);

        UtilGraphics.paintAlertAtCommand(VnNN.t("Chi ti\u1ebft"), g);
        g.setColor(0xe0c6a2);
        int destx = Defaults.DIALOG_LEFTX + 5;
        int y = 32;
        UtilGraphics.drawString(VnNN.t("Ti\u00eau \u0111\u1ec1:") + EMAIL_RECEIVE_state1_title, destx, y, 0, -1, 0xda9f43,
                g);
        UtilGraphics.drawString(EMAIL_RECEIVE_state1_from + EMAIL_RECEIVE_state1_name, destx, y + sfh, 0, -1,
                0xda9f43, g);
        if (email_Object.isLock) {
            g.drawImage(OneRow_EMAIL_RECEIVE.email_img_lock, CANVAS_W - 2, y + 5, 24);
        }
        ui.draw(g);
        // viewStateOfDialog 1 overlays the menu and 2 shows the world alert. Other values show
        // only the mail.
        switch (viewStateOfDialog) {
            case 1:
                menu.draw(g);
                break;
            case 2:
                UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage, (byte) 3);
                break;
            default:
                break;
        }
    }

    private void paint_EMAIL_RECEIVE_list(Graphics g) {
        UtilGraphics.paintFloatingDailog(VnNN.t("H\u1ed9p th\u01b0 \u0111\u1ebfn"), g);
        // With an empty inbox only the dialog frame is drawn. Otherwise Email_RECEIVE_page_focus
        // must be a valid index, because only that page is painted.
        if (email_Menu_Receive.length != 0) {
            email_Menu_Receive[Email_RECEIVE_page_focus].paint(g);
            UtilGraphics.paintPageNumberAndTriangle(g, Email_RECEIVE_page_focus, email_Menu_Receive.length, Defaults.CANVAS_WW,
                    260 - Defaults.sfh - 4 - 8, false);
        }
    }


}
