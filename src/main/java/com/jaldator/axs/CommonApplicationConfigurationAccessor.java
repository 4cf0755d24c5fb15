/*
 * Reads and writes settings shared by all games, currently only the horizontal stretch flag, in
 * the private "common_configuration" preferences file.
 */
package com.jaldator.axs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings that apply to every game, kept in the app's shared preferences.
 */
public class CommonApplicationConfigurationAccessor {
    private static final String HORIZONTAL_STRETCH = "horizontal_stretch";

    /**
     * Resolved at construction through Globals, so the application state must be set before this
     * class is created, or this line throws NullPointerException.
     */
    private final SharedPreferences preferences = Globals.getApplicationState().getAndroidApplicationContext()
            .getSharedPreferences("common_configuration", Context.MODE_PRIVATE);

    public boolean isHorizontalStretchEnabled() {
        // False when the flag was never saved.
        return preferences.getBoolean(HORIZONTAL_STRETCH, false);
    }

    public void setHorizontalStretchEnabled(boolean enabled) {
        // apply() writes to disk in the background; later reads through the same preferences
        // already see the new value.
        preferences.edit().putBoolean(HORIZONTAL_STRETCH, enabled).apply();
    }
}
