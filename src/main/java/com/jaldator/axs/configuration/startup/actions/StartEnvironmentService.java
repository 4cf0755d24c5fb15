/*
 * Starts the foreground environment service and ends the startup action once the application state
 * reports that the environment has started.
 */
package com.jaldator.axs.configuration.startup.actions;

import android.app.Activity;
import android.content.Intent;

import com.jaldator.axs.ApplicationStateBase;
import com.jaldator.axs.environmentService.EnvironmentService;
import com.jaldator.axs.environmentService.TrayConfiguration;

/**
 * Starts the environment service with the tray configuration; done once the environment runs.
 */
public class StartEnvironmentService extends AbstractStartupAction<ApplicationStateBase> {
    private final TrayConfiguration tray;

    public StartEnvironmentService(TrayConfiguration tray) {
        this.tray = tray;
    }

    @Override
    public void execute() {
        // The listener is set before the service is started, so the report cannot arrive while no
        // listener is there.
        getApplicationState().setEnvironmentStartedListener(this::sendDone);
        Activity activity = getActivity();
        // The extras carry resource ids, not text; the service resolves title and text with
        // getString and falls back to 0 for any extra that is missing.
        activity.startForegroundService(new Intent(activity, EnvironmentService.class)
                .putExtra(EnvironmentService.EXTRA_TRAY_ICON, tray.getIcon())
                .putExtra(EnvironmentService.EXTRA_TRAY_TITLE, tray.getTitle())
                .putExtra(EnvironmentService.EXTRA_TRAY_TEXT, tray.getText()));
    }
}
