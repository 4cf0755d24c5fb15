package com.jaldator.axs.widgets.viewOfXServer;

import android.graphics.PointF;

import com.jaldator.axs.xserver.XServer;

/**
 * Sends pointer moves, given in view coordinates, and button presses and releases to the X server.
 */
public class PointerEventReporter {
    private final ViewOfXServer view;
    private final XServer xServer;

    PointerEventReporter(ViewOfXServer view, XServer xServer) {
        this.view = view;
        this.xServer = xServer;
    }

    public void pointerMove(float x, float y) {
        PointF onScreen = view.viewToXServer(x, y);
        xServer.movePointer(Math.round(onScreen.x), Math.round(onScreen.y));
        view.invalidate();
    }

    public void buttonPressed(int button) {
        xServer.pressButton(button);
    }

    public void buttonReleased(int button) {
        xServer.releaseButton(button);
    }
}
