/*
 * Runs a two-step screen for washing the five-element stats of an outfit piece. init opens a bag
 * grid over the user's outfit bag, with non-empty items disabled unless isYaoshiOrBeishi is true.
 * Picking an allowed item sends message 693 in mode 0 with its slot. The reply, read by
 * process_WU_XING_XI_LIAN, puts the returned item back into that slot, loads the detail lines and
 * switches dialog to DIALOG_WU_XING. In that view the confirm keys raise an alert with command
 * 693, and accepting it sends mode 1. draw and keyProcess both branch on dialog, after letting the
 * equipment intro popup act first.
 */
package com.evvevia;

import javax.microedition.lcdui.Graphics;

/**
 * 信息：【装备】武行洗练界面，单例
 */
public class WuXingXiLianSet extends AbstractFunctionSet {
    /**
     * Values of dialog; they pick which draw and key handler run.
     */
    private static final byte  DIALOG_OUTFIT_BAG = 0;
    private static final byte  DIALOG_WU_XING    = 1;
    private static final int   smallFontHeight   = Defaults.sfh;
    /**
     * Lazily created by getInstance and set back to null by clear, so the next getInstance builds
     * a fresh object with default fields.
     */
    private static       WuXingXiLianSet instance;

    /**
     * Item picked in the bag, replaced by the server's copy on success; drawWuXing reads it, so it
     * must be set before dialog becomes DIALOG_WU_XING.
     */
    private RoleOutfit roleOutfit;
    private byte       dialog;
    /**
     * Bag slot of the picked item: sent with every request, used to put the returned item back in
     * the same slot, and used as the cursor when the bag opens again.
     */
    private byte       outfitGridId;
    private String[]   discs;
    /**
     * Requirement text from the last successful reply, shown after "Cần: " in the bottom bar.
     */
    private String     stopType;
    private boolean    isConfirmed;

    private WuXingXiLianSet() {
        super();
    }

    /**
     * 显示盔甲背包界面
     */
    private void drawOutfitBag(Graphics g) {
        String title = VnNN.t("Tẩy luyện Ngũ hành");
        UtilGraphics.paintFloatingDailog(title, g);
        String message = VnNN.t("Xin chọn yêu sức lưng hoặc sức hông cần tẩy luyện");
        UtilGraphics.drawString(message, Defaults.CANVAS_WW, smallFontHeight + 28, Defaults.TOP_HCENTER, -1, 14327619, g);
        if (ui != null)
            ui.draw(g);
        message = VnNN.t("Chi tiết");
        UtilGraphics.paintAlertAtCommand(message, g);
    }

    /**
     * 显示武行洗练界面
     */
    private void drawWuXing(Graphics g) {
        String title = VnNN.t("Tẩy luyện yêu sức lưng sức");
        UtilGraphics.paintFloatingDailog(title, g);
        int x = Defaults.DIALOG_LEFTX, y = 28 + 4;
        // drawBaseInfo returns the y below what it drew; 32 px are added before the detail box
        // starts.
        y = roleOutfit.drawBaseInfo(g, x, y, screen) + 32;
        int width = 360, height = 260;
        // 底部框高度
        int buttonHeight = smallFontHeight * 2;
        UtilGraphics.paintFaceBox(x, y, width, height, 2048595, g);
        // Text area height stops at the bottom bar, so colored lines do not run under it.
        screen.paintColorStringInArea(g, x, y, width, Defaults.SceneHight - y - buttonHeight);
        y = Defaults.SceneHight - buttonHeight;
        UtilGraphics.paintFaceBox(x, y, width, Defaults.SceneHight - y, 2048595, g);
        // Bar is two font heights tall; starting half a font height down centers the single line.
        y += smallFontHeight >> 1;
        UtilGraphics.drawString(VnNN.t("Cần: ") + stopType, x, y, Defaults.TOP_LEFT, -1, 14327619, g);
    }

    /**
     * 得到武行洗练界面的唯一实例
     */
    public static WuXingXiLianSet getInstance() {
        if (instance == null)
            instance = new WuXingXiLianSet();
        return instance;
    }

    /**
     * 初始化盔甲背包
     */
    private void initOufitBag() {
        initUI("/data/ui/SinglePack.bin");
        UI_GoodsBox uibox = screen.getUI_GoodsBox((byte) 0);
        uibox.setGameScreen(screen);
        uibox.setBoxs(screen.userpack.outFitBagBlock);
        // 判断不能镶嵌盔甲
        for (byte i = 0; i < screen.userpack.outFitBagBlock.length; i++) {
            RoleOutfit go = screen.userpack.outFitBagBlock[i];
            if (go == null) continue;
            else if (go.isYaoshiOrBeishi() == false)
                uibox.setDisable(i, true);
        }

        ui.autoLayout();
        // Fixed y is set after autoLayout has placed the UI.
        uibox.y = 80;
        //背包开启
        screen.getPackIcon((byte) 0);
        // Cursor returns to the last used slot.
        uibox.setIndex(outfitGridId);
        dialog = DIALOG_OUTFIT_BAG;
    }

    /**
     * 初始化武行洗练界面
     */
    private void initWuXing() {
        dialog = DIALOG_WU_XING;
    }

    /**
     * 处理盔甲背包界面的按键
     */
    private void keyOutfitBag(int keyCode) {
        // The UI gets each key first, so the cursor has already moved before the selection is read
        // below.
        ui.keyEvent(keyCode);
        switch (keyCode) {
            case -7:// 右软键
            {
                back2Pre();
            }
            break;
            case -6:
            case -5:// 左软键、确认键
            {
                UI_GoodsBox uibox = screen.getUI_GoodsBox((byte) 0);
                // An empty slot shows a prompt; a non-ornament item is silently ignored.
                RoleOutfit go = (RoleOutfit) uibox.getIndexGood();
                if (go != null) {
                    if (go.isYaoshiOrBeishi()) {
                        roleOutfit = go;
                        outfitGridId = uibox.getIndex();
                        // Only the request is sent here; the view changes when the 693 reply
                        // arrives.
                        send_WU_XING_XI_LIAN((byte) 0);
                    }
                } else
                    addMsg(VnNN.t("Xin chọn trang bị"));
            }
            break;
            // Key code 48 is the '0' key; detail is requested only for an enabled slot.
            case 48: {
                UI_GoodsBox uibox = screen.getUI_GoodsBox((byte) 0);
                if (!uibox.getDisable(uibox.getIndex())) {
                    gameWorld.sendGoodsDetailMessage((byte) 0, (byte) 0, uibox.getIndex(), 0);
                }
            }
            break;
        }
    }

    /**
     * 处理武行洗练界面的按键
     */
    private void keyWuXing(int keyCode) {
        switch (keyCode) {
            case -7:// 右软键
            {
                // clear also drops the static instance, so the screen reopens with fresh state.
                clear();
                setState((short) 30);
            }
            break;
            case -6:
            case -5:// 左软键
            {
                // When isConfirmed is false the alert's command 693 is handled by processAlert,
                // which sends mode 1 on the left command.
                if (isConfirmed)
                    send_WU_XING_XI_LIAN((byte) 1);
                else
                    addAlert(VnNN.t("Chắc chắn tiến hành tẩy luyện?"), 693);
            }
            break;
            // Down and up scroll the detail lines within 0 to showEquipmentIntroIndexMax.
            case -2:
                if (GameScreen.showEquipmentIntroIndex < gameWorld.showEquipmentIntroIndexMax)
                    GameScreen.showEquipmentIntroIndex++;
                break;
            case -1:
                if (GameScreen.showEquipmentIntroIndex > 0)
                    GameScreen.showEquipmentIntroIndex--;
                break;
            default:
                if (ui != null) ui.keyEvent(keyCode);
        }
    }

    /**
     * 发送武行洗练请求
     */
    private void send_WU_XING_XI_LIAN(byte mode) {
        // Loading state is set before sending and switched to LOADINGBACK when the reply is
        // processed.
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        // Payload: one mode byte, then the slot byte.
        sendBuffer.putByte(mode);
        sendBuffer.putByte(outfitGridId);
        network.SendData(693, sendBuffer.toBuffer());
    }

    /**
     * 处理武行洗练返回的消息
     */
    private void process_WU_XING_XI_LIAN() {
        gameWorld.setLoadingState(GameWorld.LOADINGBACK);
        // Success reply: true, item record, count byte, count pairs of string and color index,
        // requirement string. Failure: false, alert flag, message.
        if (readBuffer.getBoolean()) {// 成功
            roleOutfit = (RoleOutfit) gameWorld.functionReadRoleGoods(true);
            gameWorld.pack.addGoods(roleOutfit, outfitGridId);
            byte showCount = readBuffer.getByte();
            // With a count of 0 the previous detail lines and scroll position stay.
            if (showCount > 0) {
                gameWorld.removeSkillDetial();
                for (int i = 0; i < showCount; i++)
                    gameWorld.addSkillDetial(readBuffer.getString(), Defaults.IntroColor[readBuffer.getInt()]);
                gameWorld.showEquipmentIntroIndexMax = showCount;
                GameScreen.showEquipmentIntroIndex = 0;
            }
            stopType = readBuffer.getString();
            dialog = DIALOG_WU_XING;
        } else {// 出错
            boolean showALert = readBuffer.getBoolean();
            String message = readBuffer.getString();
            if (showALert) {
                // Alert command 693 lets its left command resend mode 1 through processAlert.
                gameWorld.alertManager.addNomalAlert(message, 693);
                // 强制在武行洗练界面
                dialog = DIALOG_WU_XING;
            } else
                addMsg(message);
        }
    }

    /**
     * 清除所有资源
     */
    @Override
    protected void clear() {
        super.clear();
        discs = null;
        instance = null;
    }

    /**
     * 绘制界面
     */
    @Override
    public void draw(Graphics g, short preState) {
        // While the equipment intro is painted, the rest of the screen is not drawn.
        if (screen.paintIntroOfEquip(g)) return;
        switch (dialog) {
            case DIALOG_OUTFIT_BAG:
                drawOutfitBag(g);
                break;
            case DIALOG_WU_XING:
                drawWuXing(g);
                break;
        }
    }

    /**
     * 功能处理
     */
    @Override
    public boolean function(short preState) {
        switch (preState) {
            case 145:
            {
                // Only preState 145 is handled; others return false to the caller.
                setDialog((short) 186);
            }
            break;
            default:
                return false;
        }
        return true;
    }

    /**
     * 初始化
     */
    @Override
    public void init(short preState) {
        // Each entry starts in the bag view.
        initOufitBag();
    }

    /**
     * 按键输入
     */
    @Override
    public void keyProcess(int keyCode, short preState) {
        // The intro popup consumes keys while it is shown.
        if (screen.pressedIntroOfEquipOrSkill()) return;
        switch (dialog) {
            case DIALOG_OUTFIT_BAG:
                keyOutfitBag(keyCode);
                break;
            case DIALOG_WU_XING:
                keyWuXing(keyCode);
                break;
        }
    }

    /**
     * 处理确认框输入
     */
    @Override
    public void processAlert(int alertCmd, boolean isLeftCmd) {
        if (isLeftCmd)
            switch (alertCmd) {
                // Both alert commands send the mode 1 request.
                case 306:
                case 693:{
                    send_WU_XING_XI_LIAN((byte) 1);
                }
                break;
            }
    }

    /**
     * 线程处理
     */
    @Override
    public void processLodingBack(int threadCmd) {
        switch (threadCmd) {
        }
    }

    /**
     * 网络消息处理
     */
    @Override
    public void processMessage(int messageCmd) {
        // Only reply 693 is handled.
        switch (messageCmd) {
            case 693: {
                process_WU_XING_XI_LIAN();
            }
            break;
        }
    }
}
