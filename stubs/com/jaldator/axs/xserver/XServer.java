/*
 * Stand-in for the X server. It keeps the screen, the pointer's position, the pressed buttons and
 * keys, and the keys typed so far. It speaks no X protocol and draws nothing.
 */
package com.jaldator.axs.xserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class XServer {
    private final ScreenInfo screenInfo;
    private int pointerX;
    private int pointerY;
    private final Set<Integer> pressedButtons = new TreeSet<>();
    private final Set<Integer> pressedKeys = new TreeSet<>();
    private final List<Integer> typedKeysyms = new ArrayList<>();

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

    public synchronized void pressKey(int keysym) {
        pressedKeys.add(keysym);
        typedKeysyms.add(keysym);
    }

    public synchronized void releaseKey(int keysym) {
        pressedKeys.remove(keysym);
    }

    public synchronized Set<Integer> getPressedKeys() {
        return new TreeSet<>(pressedKeys);
    }

    /** Every keysym pressed so far, in order. */
    public synchronized List<Integer> getTypedKeysyms() {
        return new ArrayList<>(typedKeysyms);
    }
}
