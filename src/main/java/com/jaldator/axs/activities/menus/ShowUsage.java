/*
 * Menu action that opens the usage dialog. showDialog is static and returns the dialog it showed,
 * so it can also be called without an action instance.
 */
package com.jaldator.axs.activities.menus;

import android.app.Activity;
import android.app.AlertDialog;

import com.jaldator.axs.widgets.actions.AbstractAction;
import com.jaldator.es.R;

/**
 * Shows the dialog that tells how the touch gestures work.
 */
public class ShowUsage extends AbstractAction {
    public ShowUsage() {
        super(R.string.menu_show_usage);
    }

    @Override
    public void run(Activity activity) {
        showDialog(activity);
    }

    /**
     * The OK button has no listener, so pressing it only dismisses the dialog.
     */
    public static AlertDialog showDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.menu_show_usage)
                .setMessage(R.string.usage_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
