/*
 * Menu action that stops the environment service and then closes the activity it is run from.
 */
package com.jaldator.axs.activities.menus;

import android.app.Activity;
import android.content.Intent;

import com.jaldator.axs.environmentService.EnvironmentService;
import com.jaldator.axs.widgets.actions.AbstractAction;
import com.jaldator.es.R;

/**
 * Ends the game: stops its environment and closes its activity.
 */
public class Quit extends AbstractAction {
    public Quit() {
        super(R.string.menu_quit);
    }

    @Override
    public void run(Activity activity) {
        // stopService is addressed by class and returns normally even if the service is not
        // running.
        activity.stopService(new Intent(activity, EnvironmentService.class));
        activity.finish();
    }
}
