/*
 * Stand-in for Nokia's com.nokia.mid.ui.FullCanvas, which no registry serves.
 * Built on MIDP 2.0 alone: a Canvas in full-screen mode, so the soft keys reach
 * keyPressed as -6 (left) and -7 (right).
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
