/*
 * Menu action that inverts the stored horizontal stretch setting and pushes the new value to the
 * running view.
 */
package com.jaldator.axs.activities.menus;

import android.app.Activity;

import com.jaldator.axs.CommonApplicationConfigurationAccessor;
import com.jaldator.axs.activities.XServerDisplayActivity;
import com.jaldator.axs.widgets.actions.AbstractAction;
import com.jaldator.es.R;

/**
 * Flips the horizontal stretch setting and applies it to the view of the X server at once.
 */
public class ToggleHorizontalStretch extends AbstractAction {
    public ToggleHorizontalStretch() {
        super(R.string.menu_toggle_horizontal_stretch);
    }

    @Override
    public void run(Activity activity) {
        // run must be given an XServerDisplayActivity, or the cast below fails.
        CommonApplicationConfigurationAccessor configuration = new CommonApplicationConfigurationAccessor();
        // The new value comes from the stored setting, not from the view; stored false becomes
        // true for both.
        boolean enabled = !configuration.isHorizontalStretchEnabled();
        configuration.setHorizontalStretchEnabled(enabled);
        ((XServerDisplayActivity) activity).getViewOfXServer().setHorizontalStretchEnabled(enabled);
    }
}
