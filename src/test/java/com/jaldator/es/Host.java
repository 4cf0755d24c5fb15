package com.jaldator.es;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

/**
 * Test helper: does the host's part under Robolectric, where a started service is only recorded.
 */
public final class Host {
    private Host() {
    }

    /** Runs the main looper, creating and starting each service started, until the activity finishes. */
    public static void runUntilFinished(Activity activity) throws Exception {
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Intent service = shadowOf(activity.getApplication()).getNextStartedService();
            if (service != null) {
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }
}
