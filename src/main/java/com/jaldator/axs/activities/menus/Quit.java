package com.jaldator.axs.activities.menus;

import android.app.Activity;

import com.jaldator.axs.widgets.actions.AbstractAction;
import com.jaldator.es.R;

/**
 * Ends the game: closes its activity.
 */
public class Quit extends AbstractAction {
    public Quit() {
        super(R.string.menu_quit);
    }

    @Override
    public void run(Activity activity) {
        activity.finish();
    }
}
