/*
 * Draws a pet sprite's left info: one bracketed tag when state is 1, otherwise an empty string.
 */
package com.evvevia;

import javax.microedition.lcdui.Graphics;

public class LightPet extends AbstractLightSprite {
    public static final byte PETSTATE_REST = 0; //休息状态

    @Override
    public void drawLeftInfo(Graphics g, int x, int y) {
        String label = "";
        if (state == 1) {
            label += VnNN.t("[Chiến]");
        }
        UtilGraphics.drawString(label, x, y, 20, -1, 14327619, g);
    }
}
