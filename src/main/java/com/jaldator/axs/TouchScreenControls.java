package com.jaldator.axs;

import android.view.MotionEvent;

import com.jaldator.axs.graphicsScene.GraphicsSceneConfigurer;

import java.util.ArrayList;
import java.util.List;

/**
 * The touch screen controls of a game. The configurer describes the scene they would be drawn in;
 * none is visible, so nothing draws it. Each touch event goes to every control.
 */
public class TouchScreenControls {
    private final List<SimpleTouchScreenControl> controls = new ArrayList<>();

    public TouchScreenControls(GraphicsSceneConfigurer graphicsSceneConfigurer) {
    }

    public void add(SimpleTouchScreenControl control) {
        controls.add(control);
    }

    public boolean handleTouchEvent(MotionEvent event) {
        boolean handled = false;
        for (SimpleTouchScreenControl control : controls) {
            handled |= control.handleTouchEvent(event);
        }
        return handled;
    }
}
