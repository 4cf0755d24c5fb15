package com.jaldator.axs.widgets.actions;

import android.app.Activity;
import android.content.Context;

/**
 * An item of a menu: its name is a string resource, and it runs on the activity that shows the
 * menu.
 */
public abstract class AbstractAction {
    private final int nameResource;

    protected AbstractAction(int nameResource) {
        this.nameResource = nameResource;
    }

    public String getName(Context context) {
        return context.getString(nameResource);
    }

    public abstract void run(Activity activity);
}
