/*
 * Provides display metrics without a context, but the application state must be set in Globals
 * first.
 */
package com.jaldator.axs.helpers;

import android.util.DisplayMetrics;

import com.jaldator.axs.Globals;

public final class AndroidHelpers {
    private AndroidHelpers() {
    }

    public static DisplayMetrics getDisplayMetrics() {
        return Globals.getApplicationState().getAndroidApplicationContext().getResources().getDisplayMetrics();
    }
}
