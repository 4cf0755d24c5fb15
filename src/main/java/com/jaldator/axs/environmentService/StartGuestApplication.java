package com.jaldator.axs.environmentService;

import android.os.Handler;
import android.os.Looper;

import com.jaldator.axs.ApplicationStateBase;
import com.jaldator.axs.configuration.startup.actions.AbstractStartupAction;

/**
 * Starts the guest in the environment with the chosen launch, on a thread of its own when
 * startInBackground is set. A guest that cannot start its program ends the startup with its
 * message.
 */
public class StartGuestApplication extends AbstractStartupAction<ApplicationStateBase> {
    private final boolean startInBackground;

    public StartGuestApplication(boolean startInBackground) {
        this.startInBackground = startInBackground;
    }

    @Override
    public void execute() {
        ApplicationStateBase state = getApplicationState();
        GuestLaunch launch = state.getLaunch();
        if (launch == null) {
            sendError("No launch configuration for this game's resolution");
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable start = () -> state.getEnvironment().startGuest(launch, message -> handler.post(() -> sendError(message)));
        if (startInBackground) {
            new Thread(start).start();
        } else {
            start.run();
        }
        sendDone();
    }
}
