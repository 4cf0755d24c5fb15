/*
 * Stand-in for the ad-killer library, which is not served by any registry. It keeps only the two
 * calls that the app makes: init, and shouldBlock, which flags an intent whose target component
 * lies in one of the ad SDK packages named below.
 */
package com.adkiller;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

public final class AdKiller {
    private static final String[] AD_PACKAGES = {
            "com.google.android.gms.ads.",
            "com.facebook.ads.",
            "com.unity3d.ads.",
            "com.applovin.",
            "com.ironsource.",
    };

    private AdKiller() {
    }

    /** The library hooks the activity here; the stand-in has nothing to hook. */
    public static void init(Activity activity) {
    }

    public static boolean shouldBlock(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            return false;
        }
        for (String adPackage : AD_PACKAGES) {
            if (component.getClassName().startsWith(adPackage)) {
                return true;
            }
        }
        return false;
    }
}
