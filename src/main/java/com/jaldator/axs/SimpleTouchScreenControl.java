package com.jaldator.axs;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * A touch screen control made of touch areas. The visual is what would be drawn for it; every
 * factory passes null, as none has visible controls.
 */
public class SimpleTouchScreenControl {
    private final TouchArea[] touchAreas;

    public SimpleTouchScreenControl(TouchArea[] touchAreas, Drawable visual) {
        this.touchAreas = touchAreas;
    }

    public boolean handleTouchEvent(MotionEvent event) {
        boolean handled = false;
        for (TouchArea area : touchAreas) {
            handled |= area.handleTouchEvent(event);
        }
        return handled;
    }
}
