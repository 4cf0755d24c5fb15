package com.jaldator.axs.environmentService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jaldator.axs.ApplicationStateBase;
import com.jaldator.axs.Globals;
import com.jaldator.axs.guest.Guest;
import com.jaldator.axs.helpers.FileHelpers;
import com.jaldator.axs.xserver.XServer;

/**
 * The environment of a running game, a foreground service whose notification shows the tray
 * configuration. Each start runs an X server with the picked game's screen on the configured
 * display, for the guest that it then starts with the chosen launch.
 */
public class EnvironmentService extends Service {
    public static final String EXTRA_TRAY_ICON = "tray_icon";
    public static final String EXTRA_TRAY_TITLE = "tray_title";
    public static final String EXTRA_TRAY_TEXT = "tray_text";
    private static final String CHANNEL = "environment";

    private XServer xServer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String title = getString(intent.getIntExtra(EXTRA_TRAY_TITLE, 0));
        NotificationManager notifications = getSystemService(NotificationManager.class);
        notifications.createNotificationChannel(new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_LOW));
        startForeground(1, new Notification.Builder(this, CHANNEL)
                .setSmallIcon(intent.getIntExtra(EXTRA_TRAY_ICON, 0))
                .setContentTitle(title)
                .setContentText(getString(intent.getIntExtra(EXTRA_TRAY_TEXT, 0)))
                .build());
        ApplicationStateBase state = Globals.getApplicationState();
        xServer = new XServer(state.getDisplayNumber(), state.getSelectedExecutableFile().getCustomisationParameters().getScreenInfo());
        state.setXServer(xServer);
        state.setEnvironment(this);
        return START_NOT_STICKY;
    }

    /** Starts the guest with the launch; a guest that cannot start its program tells the listener why. */
    public void startGuest(GuestLaunch launch, Guest.FailureListener listener) {
        Guest.start(FileHelpers.getGuestImageRoot(this), launch.getWorkingDirectory(), launch.getArgv(),
                launch.getEnvironment(), launch.getClientName(), xServer, listener);
    }

    @Override
    public void onDestroy() {
        ApplicationStateBase state = Globals.getApplicationState();
        if (state.getEnvironment() == this) {
            state.setEnvironment(null);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
