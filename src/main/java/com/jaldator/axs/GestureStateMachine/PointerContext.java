package com.jaldator.axs.GestureStateMachine;

import android.os.SystemClock;

/**
 * What the gestures remember of the pointer: when it was last clicked, and whether a move or warp
 * has placed it since.
 */
public class PointerContext {
    private long lastClickTime = -1;
    private boolean placedSinceLastClick;

    public void clickDone() {
        lastClickTime = SystemClock.uptimeMillis();
        placedSinceLastClick = false;
    }

    public void pointerPlaced() {
        placedSinceLastClick = true;
    }

    public boolean isPlacedSinceLastClick() {
        return placedSinceLastClick;
    }

    public boolean wasClickedWithin(long ms) {
        return lastClickTime >= 0 && SystemClock.uptimeMillis() - lastClickTime <= ms;
    }
}
