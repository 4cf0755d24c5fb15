package com.jaldator.axs.GuestAppActionAdapters;

import com.jaldator.axs.GestureStateMachine.PointerContext;

/**
 * Chooses one of three adapters by the pointer context: a click within the double-click interval
 * of the last one goes to the first, a click after the pointer was placed by a move goes to the
 * second, any other to the third.
 */
public class MouseClickAdapterWithCheckPlacementContext implements MousePointAndClickAdapter {
    private final MousePointAndClickAdapter doubleClickAdapter;
    private final MousePointAndClickAdapter placedPointerAdapter;
    private final MousePointAndClickAdapter otherAdapter;
    private final PointerContext pointerContext;
    private final int doubleClickMaxIntervalMs;
    private MousePointAndClickAdapter lastUsed;

    public MouseClickAdapterWithCheckPlacementContext(MousePointAndClickAdapter doubleClickAdapter,
            MousePointAndClickAdapter placedPointerAdapter, MousePointAndClickAdapter otherAdapter,
            PointerContext pointerContext, int doubleClickMaxIntervalMs) {
        this.doubleClickAdapter = doubleClickAdapter;
        this.placedPointerAdapter = placedPointerAdapter;
        this.otherAdapter = otherAdapter;
        this.pointerContext = pointerContext;
        this.doubleClickMaxIntervalMs = doubleClickMaxIntervalMs;
    }

    @Override
    public void click(float x, float y) {
        if (pointerContext.wasClickedWithin(doubleClickMaxIntervalMs)) {
            lastUsed = doubleClickAdapter;
        } else if (pointerContext.isPlacedSinceLastClick()) {
            lastUsed = placedPointerAdapter;
        } else {
            lastUsed = otherAdapter;
        }
        lastUsed.click(x, y);
    }

    @Override
    public void finishClick() {
        if (lastUsed != null) {
            lastUsed.finishClick();
        }
    }
}
