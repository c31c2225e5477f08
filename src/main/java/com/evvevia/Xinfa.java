/*
 * Shows the player's inner-skill entries as a list of cards, three visible at a time, and switches
 * which entry is active. readXinFa fills parallel arrays (id, icon, name, level text, progress
 * text) from a server reply and records the active entry. draw, keyEvent and pointerEvent branch
 * on state: list, menu or confirm. Confirming sends 407 with the selected id when that entry is
 * inactive, or 408 when it is active, and each reply rereads the whole list and returns to the
 * list state. Key 48 sends 406, whose reply readXinfaDetail turns into GameWorld detail lines
 * shown through GameScreen's intro view.
 */
package com.evvevia;

import javax.microedition.lcdui.Graphics;

/**
 * 信息：【奇侠】心法类，依赖于GameScreen.java
 */
public class Xinfa {
    /**
     * Cards visible at once; startIndex scrolls so the selection stays inside this window.
     */
    private static final byte MAXNUM_ONSHOW = 3;
    private static final byte STATE_LIST    = 0;
    private static final byte STATE_MENU    = 1;
    private static final byte STATE_CONFIRM = 2;

    private GameScreen           gameScreen;
    private GameWorld            gameWorld;
    /**
     * 心法Id数组
     */
    public                 int[] skillListId;
    /**
     * 技能图标数组
     */
    private short[]              skillIcon;
    /**
     * 技能名称
     */
    private String[]             skillName;
    /**
     * lvl and exp are indexed like skillListId, with length row.
     */
    private String[]             lvl;
    private String[]             exp;
    /**
     * Entry count from the last readXinFa; at 0, confirm and detail requests are ignored.
     */
    private byte                 row;
    private UI_Menu              menu;
    /**
     * Index of the active entry, or -1 when there is none.
     */
    private byte                 activitXinfaIndex = (byte) -1;
    private byte                 xinfaIndex        = 0;
    /**
     * Recomputed on each draw; pointerEvent uses the value from the last draw to map taps to
     * entries.
     */
    private byte                 startIndex;
    private byte                 state             = STATE_LIST;

    public Xinfa(GameScreen gs, GameWorld gw) {
        this.gameScreen = gs;
        this.gameWorld = gw;
    }

    /**
     * 画心法界面
     */
    private void drawXinfa(Graphics g) {
        // Example: row 5, xinfaIndex 4 gives startIndex 4 + 1 - 3 = 2, showing entries 2 to 4;
        // xinfaIndex 1 gives startIndex 0.
        if (row > MAXNUM_ONSHOW)
            if ((xinfaIndex + 1) > MAXNUM_ONSHOW)
                startIndex = (byte) (xinfaIndex + 1 - MAXNUM_ONSHOW);
            else
                startIndex = 0;
        else
            startIndex = 0;
        // Cards are 350 by 59; rowStep 64 leaves 5 px between them.
        final int unitWidth = 360 - 5 * 2;
        final int unitHeight = 69 - 5 * 2;
        final int itemGap = Defaults.sfh + 5;
        final int x = Defaults.DIALOG_LEFTX + 5;
        final int y = 5 + 32;
        // 每项的纵向间距
        final int rowStep = 5 + 59;
        int xx = x + unitWidth;
        for (byte i = 0; i < MAXNUM_ONSHOW; i++) {
            int yy = y + i * rowStep;
            // This local row shadows the field; this.row is the entry count.
            byte row = (byte) (i + startIndex);
            if (row < this.row) {
                int fontColor;
                int borderColor;
                if (row == xinfaIndex) {// 选中项
                    fontColor = ClientPalette.FBBodyFontSelectColor;
                    borderColor = 7232059;
                } else {// 未选中项
                    fontColor = 7590856;
                    borderColor = -1;
                }
                // 边框
                UtilGraphics.paintFaceBox1Border(x, yy, unitWidth, unitHeight + 3, borderColor, g);
                // 名称
                UtilGraphics.drawString(skillName[row], x + 5, yy + 5, Defaults.TOP_LEFT, -1, fontColor, g);
                // 等级
                UtilGraphics.drawString(lvl[row], xx - 5 * 2, yy + 5, Defaults.RIGHT_TOP, -1, fontColor, g);
                // 运功、收功
                yy += itemGap;
                // The active entry is labelled "Vận công", others "Thu công".
                if (row == activitXinfaIndex)
                    UtilGraphics.drawString(VnNN.t("Vận công"), x + 5, yy + 5, Defaults.TOP_LEFT, -1, fontColor, g);
                else
                    UtilGraphics.drawString(VnNN.t("Thu công"), x + 5, yy + 5, Defaults.TOP_LEFT, -1, fontColor, g);
                // 进度
                UtilGraphics.drawString(exp[row], xx - 5 * 2, yy + 5, Defaults.RIGHT_TOP, -1, fontColor, g);
            } else
                UtilGraphics.paintFaceBox1Border(x, yy, unitWidth, unitHeight, -1, g);
        }
        // Here row is the field again, the total entry count.
        UtilGraphics.drawScrolBar(row, 1, xinfaIndex, Defaults.CANVAS_W, 28, Defaults.dialogBodyHight - 28, g);
    }

    /**
     * 把等级byte转成String
     */
    private String getLevel(byte level) {
        // Levels of 0 or below keep the default text. Example 25: l is "25", digit 2 then 拾, digit
        // 5 then the empty unit, giving "第贰拾伍重".
        String s = VnNN.t("Ẩn");
        if (level > 0) {
            String l = String.valueOf(level);
            int len = l.length();
            String[] str = {"", "拾", "佰"};
            if (len <= str.length)// 不能超过3位
            {
                String[] digit = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
                StringBuffer sb = new StringBuffer();
                sb.append("第");
                for (int i = 0; i < len; i++) {
                    int index = Integer.parseInt(l.substring(i, i + 1));
                    sb.append(digit[index]);
                    if (i < str.length)
                        sb.append(str[len - i - 1]);
                }
                sb.append("重");
                s = sb.toString().trim();
            }
        }
        return s;
    }

    private void pressedConfirm(int keyCode) {
        switch (keyCode) {
            case -6:
            case -5:// 确认
            {
                // State stays STATE_CONFIRM until processXINFA_INSTALL or processXINFA_UNINSTALL
                // sets it back to the list.
                if (xinfaIndex == activitXinfaIndex)
                    sendXINFA_UNINSTALL();// 收功
                else
                    sendXINFA_INSTALL();// 运功
            }
            break;
            case -7:// 右软键
            {
                state = STATE_LIST;
            }
            break;
        }
    }

    /**
     * Command 0 opens the confirm step, 1 shows a message, -2 cancels; other values leave the menu
     * open.
     */
    private void pressedMenu(int keyCode) {
        menu.keyEvent(keyCode);
        switch (menu.getCommand()) {
            case 0:// 运功收功
            {
                state = STATE_CONFIRM;
                menu = null;
            }
            break;
            case 1: {
                gameWorld.alertManager.addMsg(VnNN.t("Chức năng này tạm chưa mở."));
            }
            break;
            case -2:// 取消
            {
                menu = null;
                state = STATE_LIST;
            }
            break;
        }
    }

    /**
     * 输入处理
     */
    private void pressedXinFaList(int keyCode) {
        switch (keyCode) {
            case -2: {
                ++xinfaIndex;
                // Clamps at row - 1. With row 0, index 0 becomes 1 and then steps back to 0.
                xinfaIndex = xinfaIndex > row - 1 ? --xinfaIndex : xinfaIndex;
            }
            break;
            case -1: {
                // Pre-decrements, then clamps at 0.
                xinfaIndex = --xinfaIndex < 0 ? 0 : xinfaIndex;
            }
            break;
            case -7:// 右软键
            {
                // 释放数据
                gameScreen.setState((short) 11, true);
                release();
            }
            break;
            case -6:
            case -5:// 确认
            {
                if (row > 0)
                    state = STATE_CONFIRM;
            }
            break;
            case 48: {
                // 发送请求获取心法细节请求
                if (row > 0)
                    sendXINFA_DETAIL(skillListId[xinfaIndex]);
            }
            break;
        }
    }

    /**
     * 把回应的心法细节装备到物品显示层
     */
    private void readXinfaDetail(IoBuffer buffer) {
        // Lines are rebuilt: the name first, then per section a flag byte (1 uses IntroColor[0],
        // otherwise IntroColor[5]), a header, a count of strings and a blank line.
        gameWorld.removeSkillDetial();
        gameWorld.addSkillDetial(skillName[xinfaIndex], Defaults.IntroColor[0]);
        byte len = buffer.getByte();
        for (byte i = 0; i < len; i++) {
            int color = Defaults.IntroColor[0];
            if (buffer.getByte() != 1)
                color = Defaults.IntroColor[5];
            gameWorld.addSkillDetial(buffer.getString(), color);
            byte param = buffer.getByte();
            for (byte j = 0; j < param; j++)
                gameWorld.addSkillDetial(buffer.getString(), color);
            // 然后加空行
            gameWorld.addSkillDetial(" ", color);
        }
        // 启动【装备】属性显示
        gameScreen.showIntro = true;
        GameScreen.showEquipmentIntroIndex = 0;
        // Last valid scroll index is the line count minus one.
        gameWorld.showEquipmentIntroIndexMax = (byte) (gameWorld.skillDetialIntro.size() - 1);
        // 设置当前查看物品的图标
        gameWorld.questGoodsShowIntroIconId = skillIcon[xinfaIndex];
        GameWorld.getOneGoodIcon((byte) 5, skillIcon[xinfaIndex]);
    }

    /**
     * After this gameScreen and gameWorld are null, so a later call that reaches them throws
     * NullPointerException.
     */
    private void release() {
        skillListId = null;
        skillName = null;
        lvl = null;
        exp = null;
        menu = null;
        gameScreen = null;
        gameWorld = null;
    }

    private boolean sendXINFA_DETAIL(int skillId) {
        gameWorld.setLoadingState(GameWorld.ONLOADING);
        IoBuffer buffer = gameWorld.sendBuffer;
        buffer.clearSend();
        // Body is the selected entry's id as an int.
        buffer.putInt(skillListId[xinfaIndex]);
        return gameWorld.network.SendData(406, buffer.toBuffer());
    }

    /**
     * 开始运功
     */
    private boolean sendXINFA_INSTALL() {
        gameWorld.setLoadingState(GameWorld.ONLOADING);
        IoBuffer buffer = gameWorld.sendBuffer;
        buffer.clearSend();
        // Sends the selected entry's id under 407.
        buffer.putInt(skillListId[xinfaIndex]);
        return gameWorld.network.SendData(407, buffer.toBuffer());
    }

    /**
     * 开始收功
     */
    private boolean sendXINFA_UNINSTALL() {
        gameWorld.setLoadingState(GameWorld.ONLOADING);
        IoBuffer buffer = gameWorld.sendBuffer;
        buffer.clearSend();
        // Uninstall sends an empty body.
        return gameWorld.network.SendData(408, buffer.toBuffer());
    }

    public void draw(Graphics g) {
        String title = VnNN.t("Võ học tâm pháp");
        UtilGraphics.paintFloatingDailog(title, g);
        drawXinfa(g);
        title = VnNN.t("Chi tiết");
        UtilGraphics.paintAlertAtCommand(title, g);
        // The list is drawn first; the menu or confirm alert is painted over it.
        switch (state) {
            case STATE_LIST:
                break;
            case STATE_MENU:
                menu.draw(g);
                break;
            case STATE_CONFIRM:
            {
                if (xinfaIndex == activitXinfaIndex)
                    UtilGraphics.paintAlert(g, VnNN.t("Xin xác nhận thu công ") + skillName[xinfaIndex], (byte) 3);
                else
                    UtilGraphics.paintAlert(g, VnNN.t("Xin xác nhận vận công ") + skillName[xinfaIndex], (byte) 3);
            }
            break;
        }
    }

    public void keyEvent(int keyCode) {
        switch (state) {
            case STATE_LIST: {
                pressedXinFaList(keyCode);
            }
            break;
            case STATE_MENU: {
                pressedMenu(keyCode);
            }
            break;
            case STATE_CONFIRM: {
                pressedConfirm(keyCode);
            }
            break;
        }
    }

    /**
     * 触屏处理
     */
    public int pointerEvent() {
        // -1000 means no action. Tapping the already selected card returns -6, the left soft key
        // code; tapping another card only moves the selection.
        int result = -1000;
        switch (state) {
            case STATE_LIST: {
                final int unitWidth = 360 - 5 * 2;
                final int unitHeight = 69 - 5 * 2;
                final int x = Defaults.DIALOG_LEFTX + 5;
                final int y = 5 + 32;
                final int rowStep = 5 + 59;
                // The loop variable shadows the field and walks the visible entries; each card's y
                // comes from its offset to this.startIndex.
                for (byte startIndex = this.startIndex; startIndex < row && startIndex < this.startIndex + MAXNUM_ONSHOW; startIndex++) {
                    // 按显示位置计算每项的区域
                    if (PointerUtil.isPointerInArea(x, y + (startIndex - this.startIndex) * rowStep, unitWidth, unitHeight)) {
                        if (xinfaIndex == startIndex)
                            result = -6;
                        xinfaIndex = startIndex;
                        break;
                    }
                }
            }
            break;
            case STATE_MENU: {
                result = menu.pointer();
            }
            break;
        }
        return result;
    }

    public void processXINFA_DETAIL(IoBuffer buffer) {// 读取详细属性心法
        gameWorld.setLoadingState(GameWorld.NOLOADING);
        readXinfaDetail(buffer);
    }

    // 运功成功
    public void processXINFA_INSTALL(IoBuffer buffer) {
        gameWorld.setLoadingState(GameWorld.NOLOADING);
        // The reply holds a count byte and the list without icons (headMsgCode -1), so skillIcon
        // is reallocated and left at zero.
        readXinFa(buffer, buffer.getByte(), (byte) -1);
        // Active index is set to the selection, replacing any flag read from the list.
        activitXinfaIndex = xinfaIndex;
        // 返回
        state = STATE_LIST;
    }

    // 收功成功
    public void processXINFA_UNINSTALL(IoBuffer buffer) {
        gameWorld.setLoadingState(GameWorld.NOLOADING);
        readXinFa(buffer, buffer.getByte(), (byte) -1);
        // No entry is active after uninstalling.
        activitXinfaIndex = -1;
        // 返回
        state = STATE_LIST;
    }

    /**
     * 把心法信息读取到本地数组中
     */
    public void readXinFa(IoBuffer buffer, byte count, byte headMsgCode) {
        // Per entry: int id, string name, a short icon only when headMsgCode is not -1, level
        // byte, active flag and progress int in tenths of a percent. Example: 523 becomes 52 and
        // 3, so "52.3%".
        row = count;
        skillListId = new int[count];
        skillIcon = new short[count];
        skillName = new String[count];
        lvl = new String[count];
        exp = new String[count];
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < count; i++) {
            skillListId[i] = buffer.getInt();
            skillName[i] = buffer.getString();
            if (headMsgCode != (byte) -1)
                skillIcon[i] = buffer.getShort();
            lvl[i] = getLevel(buffer.getByte());
            sb.delete(0, sb.length());
            // Only a true flag writes activitXinfaIndex; otherwise it keeps its earlier value.
            if (buffer.getBoolean())// 记录心法默认运功
                activitXinfaIndex = (byte) i;
            int temp = buffer.getInt();
            sb.append(VnNN.t("Tiến độ lên cấp:")).append(temp / 10).append('.').append(temp % 10).append('%');
            exp[i] = sb.toString();
            sb.delete(0, sb.length());
        }
    }
}
