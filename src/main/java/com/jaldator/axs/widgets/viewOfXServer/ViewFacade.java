package com.jaldator.axs.widgets.viewOfXServer;

import android.graphics.PointF;

import com.jaldator.axs.xserver.ScreenInfo;
import com.jaldator.axs.xserver.XServer;

/**
 * What the gestures may ask of the view of the X server: the screen, the pointer in screen and
 * view coordinates, and the view's zoom and pan.
 */
public class ViewFacade {
    private final ViewOfXServer view;
    private final XServer xServer;

    ViewFacade(ViewOfXServer view, XServer xServer) {
        this.view = view;
        this.xServer = xServer;
    }

    public ScreenInfo getScreenInfo() {
        return xServer.getScreenInfo();
    }

    public int getPointerX() {
        return xServer.getPointerX();
    }

    public int getPointerY() {
        return xServer.getPointerY();
    }

    /** Moves the pointer to a point of the X screen. */
    public void movePointer(int x, int y) {
        xServer.movePointer(x, y);
        view.invalidate();
    }

    public PointF getPointerInView() {
        return view.xServerToView(xServer.getPointerX(), xServer.getPointerY());
    }

    public boolean isZoomed() {
        return view.getZoom() > 1.0f;
    }

    public float getZoom() {
        return view.getZoom();
    }

    public void setZoom(float zoom, float focusX, float focusY) {
        view.setZoom(zoom, focusX, focusY);
    }

    public void pan(float dx, float dy) {
        view.pan(dx, dy);
    }
}
