package com.jaldator.axs.configuration;

import android.view.KeyEvent;

/**
 * Which key opens the popup menu of the touch screen controls.
 */
public class TouchScreenControlsInputConfiguration {
    public static final TouchScreenControlsInputConfiguration DEFAULT = new TouchScreenControlsInputConfiguration(KeyEvent.KEYCODE_BACK);

    private final int menuKeyCode;

    public TouchScreenControlsInputConfiguration(int menuKeyCode) {
        this.menuKeyCode = menuKeyCode;
    }

    public int getMenuKeyCode() {
        return menuKeyCode;
    }
}
