/*
 * Holds a mount sprite's wuxing index and ghost value, read after the base record, and draws its
 * state tag at the left, preceded by one icon cell from a strip image shared by all instances.
 */
package com.evvevia;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LightMount extends AbstractLightSprite {
    private int ghost; //魂值

    private static final int NUM_WUXING = 5;
    private byte wuxing = NULL_WUXING;
    private static final int NULL_WUXING = -1;

    public static final byte STATE_REST = 0;
    public static final byte STATE_FIGHT = 1;
    public static final byte STATE_MASTER = 2;
    public static final byte STATE_SLAVE = 3;

    private static Image imgWuxing;

    @Override
    public void drawLeftInfo(Graphics g, int x, int y) {
        String label = "";
        switch (state) {
        case STATE_FIGHT:
            label += VnNN.t("[Chiến]");
            break;
        case STATE_MASTER:
            label += VnNN.t("[Chính]");
            break;
        case STATE_SLAVE:
            label += VnNN.t("[Phụ]");
            break;
        default:
            break;
        }
        int w = 0;
        // Only indices 0 to 4 get an icon; the unset -1 or any other value leaves w at 0, so the
        // tag starts at x.
        if ((wuxing > NULL_WUXING) && (wuxing < NUM_WUXING)) {
            if (imgWuxing == null) {
                imgWuxing = Util.createImage("/wuxing.png");
            }
            // The strip has five equal cells: a 100-pixel-wide image gives w = 20, so wuxing 3
            // draws from x offset 60 and the tag starts at x + 20.
            w = imgWuxing.getWidth()/NUM_WUXING;
            int h = imgWuxing.getHeight();
            int xOffset = wuxing*w;
            int yOffset = 0;
            UtilGraphics.drawImageRegion(imgWuxing, x, y, xOffset, yOffset, w, h, g);
        }
        UtilGraphics.drawString(label, x+w, y, 20, -1, 14327619, g);
    }

    @Override
    public boolean read(IoBuffer iobuffer) {
        boolean flag = super.read(iobuffer);
        if(flag) {
            wuxing = iobuffer.getByte();
            ghost = iobuffer.getInt();
        }
        return flag;
    }

    @Override
    public void release() {
        super.release();
        imgWuxing = null;
    }
}
