/*
 * Stand-in for Nokia's com.nokia.mid.ui.DirectUtils, which no registry serves.
 * Built on MIDP 2.0 alone: wraps a Graphics in a DirectGraphics.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public final class DirectUtils {

    private DirectUtils() {
    }

    public static DirectGraphics getDirectGraphics(Graphics g) {
        return new DirectGraphics(g);
    }
}
