package com.jaldator.axs.widgets.viewOfXServer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.jaldator.axs.configuration.XServerViewConfiguration;
import com.jaldator.axs.xserver.ScreenInfo;
import com.jaldator.axs.xserver.XServer;
import com.jaldator.axs.xserver.keysyms.KeypadKeysyms;

/**
 * Shows the X server's screen. The screen fills the view's width when horizontal stretch is on and
 * keeps its aspect, centred, when it is off; zoom scales that picture about a point and pan moves
 * it. The X server draws nothing, so the view draws the screen's area and, when the configuration
 * says so, the pointer. Keys typed on it, the soft keyboard's too, go to the X server as keysyms.
 */
public class ViewOfXServer extends View {
    private static final int KEYSYM_RETURN = 0xff0d;
    private static final int KEYSYM_BACKSPACE = 0xff08;

    private final XServer xServer;
    private final XServerViewConfiguration configuration;
    private final ViewFacade viewFacade;
    private final PointerEventReporter pointerReporter;
    private final Paint paint = new Paint();
    private boolean horizontalStretchEnabled;
    private float zoom = 1.0f;
    private float panX;
    private float panY;

    public ViewOfXServer(Context context, XServer xServer, XServerViewConfiguration configuration) {
        super(context);
        this.xServer = xServer;
        this.configuration = configuration;
        this.viewFacade = new ViewFacade(this, xServer);
        this.pointerReporter = new PointerEventReporter(this, xServer);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public ViewFacade getViewFacade() {
        return viewFacade;
    }

    public PointerEventReporter getPointerReporter() {
        return pointerReporter;
    }

    public boolean isHorizontalStretchEnabled() {
        return horizontalStretchEnabled;
    }

    public void setHorizontalStretchEnabled(boolean enabled) {
        this.horizontalStretchEnabled = enabled;
        invalidate();
    }

    float getZoom() {
        return zoom;
    }

    /** Zoom 1 or less shows the whole screen, unpanned; the point under focus stays in place. */
    void setZoom(float newZoom, float focusX, float focusY) {
        if (newZoom <= 1.0f) {
            zoom = 1.0f;
            panX = 0;
            panY = 0;
        } else {
            panX = focusX - (focusX - panX) * newZoom / zoom;
            panY = focusY - (focusY - panY) * newZoom / zoom;
            zoom = newZoom;
        }
        invalidate();
    }

    void pan(float dx, float dy) {
        panX += dx;
        panY += dy;
        invalidate();
    }

    /** The base scale on one axis: each axis fills the view when stretched, else the smaller one serves both. */
    private float scale(boolean horizontal) {
        ScreenInfo screen = xServer.getScreenInfo();
        float sx = (float) getWidth() / screen.widthInPixels;
        float sy = (float) getHeight() / screen.heightInPixels;
        return horizontalStretchEnabled ? (horizontal ? sx : sy) : Math.min(sx, sy);
    }

    private float offsetX() {
        return (getWidth() - xServer.getScreenInfo().widthInPixels * scale(true)) / 2;
    }

    private float offsetY() {
        return (getHeight() - xServer.getScreenInfo().heightInPixels * scale(false)) / 2;
    }

    /** A point of the view in X screen coordinates. */
    PointF viewToXServer(float x, float y) {
        return new PointF(((x - panX) / zoom - offsetX()) / scale(true), ((y - panY) / zoom - offsetY()) / scale(false));
    }

    /** A point of the X screen in view coordinates. */
    PointF xServerToView(float x, float y) {
        return new PointF((offsetX() + x * scale(true)) * zoom + panX, (offsetY() + y * scale(false)) * zoom + panY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        ScreenInfo screen = xServer.getScreenInfo();
        PointF topLeft = xServerToView(0, 0);
        PointF bottomRight = xServerToView(screen.widthInPixels, screen.heightInPixels);
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y, paint);
        if (configuration.isCursorShown()) {
            PointF pointer = xServerToView(xServer.getPointerX(), xServer.getPointerY());
            paint.setColor(Color.WHITE);
            canvas.drawRect(pointer.x - 3, pointer.y - 3, pointer.x + 3, pointer.y + 3, paint);
        }
    }

    /** The X keysym of a key: Enter, Backspace and forward Delete have their own, a character's is its code. */
    private static int keysym(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
                return KEYSYM_RETURN;
            case KeyEvent.KEYCODE_DEL:
                return KEYSYM_BACKSPACE;
            case KeyEvent.KEYCODE_FORWARD_DEL:
                return KeypadKeysyms.KEYPAD_DEL.getKeysym();
            default:
                return event.getUnicodeChar();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int keysym = keysym(event);
        if (keysym == 0) {
            return super.onKeyDown(keyCode, event);
        }
        xServer.pressKey(keysym);
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        int keysym = keysym(event);
        if (keysym == 0) {
            return super.onKeyUp(keyCode, event);
        }
        xServer.releaseKey(keysym);
        return true;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    /** The soft keyboard's text comes back as key events. */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new BaseInputConnection(this, false);
    }
}
