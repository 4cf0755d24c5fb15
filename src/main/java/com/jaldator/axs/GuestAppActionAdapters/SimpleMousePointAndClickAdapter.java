package com.jaldator.axs.GuestAppActionAdapters;

import com.jaldator.axs.GestureStateMachine.PointerContext;

/**
 * Moves the pointer with its move adapter, clicks with its click adapter and records the click in
 * the pointer context.
 */
public class SimpleMousePointAndClickAdapter implements MousePointAndClickAdapter {
    private final MouseMoveAdapter moveAdapter;
    private final MouseClickAdapter clickAdapter;
    private final PointerContext pointerContext;

    public SimpleMousePointAndClickAdapter(MouseMoveAdapter moveAdapter, MouseClickAdapter clickAdapter, PointerContext pointerContext) {
        this.moveAdapter = moveAdapter;
        this.clickAdapter = clickAdapter;
        this.pointerContext = pointerContext;
    }

    @Override
    public void click(float x, float y) {
        moveAdapter.moveTo(x, y);
        clickAdapter.click();
        pointerContext.clickDone();
    }

    @Override
    public void finishClick() {
        clickAdapter.finishClick();
    }
}
