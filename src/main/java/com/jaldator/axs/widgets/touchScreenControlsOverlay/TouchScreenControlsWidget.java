package com.jaldator.axs.widgets.touchScreenControlsOverlay;

import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.jaldator.axs.TouchScreenControls;
import com.jaldator.axs.TouchScreenControlsFactory;
import com.jaldator.axs.activities.XServerDisplayActivity;
import com.jaldator.axs.configuration.TouchScreenControlsInputConfiguration;
import com.jaldator.axs.widgets.viewOfXServer.ViewOfXServer;

/**
 * A transparent surface over the view of the X server. Once it has its size it asks the factory
 * for the touch screen controls and hands them its touch events; the menu key, pressed on the view
 * of the X server, opens the activity's popup menu.
 */
public class TouchScreenControlsWidget extends SurfaceView {
    private final ViewOfXServer viewOfXServer;
    private final TouchScreenControlsFactory factory;
    private TouchScreenControls controls;

    public TouchScreenControlsWidget(final XServerDisplayActivity activity, ViewOfXServer viewOfXServer,
            TouchScreenControlsFactory factory, final TouchScreenControlsInputConfiguration inputConfiguration) {
        super(activity);
        this.viewOfXServer = viewOfXServer;
        this.factory = factory;
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        viewOfXServer.setOnKeyListener((view, keyCode, event) -> {
            if (keyCode != inputConfiguration.getMenuKeyCode()) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                activity.showPopupMenu();
            }
            return true;
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        controls = factory.create(this, viewOfXServer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return controls != null && controls.handleTouchEvent(event);
    }

    public void detach() {
        controls = null;
        viewOfXServer.setOnKeyListener(null);
    }
}
