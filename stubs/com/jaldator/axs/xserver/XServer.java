/*
 * Stand-in for the X server. It keeps the screen, the pointer's position and the pressed buttons.
 * It speaks no X protocol and draws nothing.
 */
package com.jaldator.axs.xserver;

import java.util.Set;
import java.util.TreeSet;

public class XServer {
    private final ScreenInfo screenInfo;
    private int pointerX;
    private int pointerY;
    private final Set<Integer> pressedButtons = new TreeSet<>();

    public XServer(ScreenInfo screenInfo) {
        this.screenInfo = screenInfo;
    }

    public ScreenInfo getScreenInfo() {
        return screenInfo;
    }

    /** The pointer stays on the screen: coordinates outside it are clamped to its edges. */
    public synchronized void movePointer(int x, int y) {
        pointerX = Math.max(0, Math.min(screenInfo.widthInPixels - 1, x));
        pointerY = Math.max(0, Math.min(screenInfo.heightInPixels - 1, y));
    }

    public synchronized int getPointerX() {
        return pointerX;
    }

    public synchronized int getPointerY() {
        return pointerY;
    }

    public synchronized void pressButton(int button) {
        pressedButtons.add(button);
    }

    public synchronized void releaseButton(int button) {
        pressedButtons.remove(button);
    }

    public synchronized Set<Integer> getPressedButtons() {
        return new TreeSet<>(pressedButtons);
    }
}
