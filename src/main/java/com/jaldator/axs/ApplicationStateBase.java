/*
 * Holds the shared state of the running application: its context, the activity shown, and the
 * chosen game's start settings, environment, X server and overlay. Every field is a plain
 * getter/setter pair except the environment, which also fires a one-shot listener. A caller that
 * must wait for the environment registers a listener with setEnvironmentStartedListener. The next
 * setEnvironment call with a non-null service runs that listener once.
 */
package com.jaldator.axs;

import android.app.Activity;
import android.content.Context;

import com.jaldator.axs.activities.XServerDisplayActivityInterfaceOverlay;
import com.jaldator.axs.configuration.XServerViewConfiguration;
import com.jaldator.axs.configuration.startup.DetectedExecutableFile;
import com.jaldator.axs.environmentService.EnvironmentService;
import com.jaldator.axs.environmentService.GuestLaunch;
import com.jaldator.axs.xserver.XServer;

/**
 * What the framework keeps of the running application: its context, the activity shown, and of
 * the game picked: how it starts (display number, view configuration, launch), its environment
 * and X server once they run, and its overlay.
 */
public class ApplicationStateBase {
    private final Context androidApplicationContext;
    private Activity currentActivity;
    private XServer xServer;
    /**
     * Starts as a fresh configuration, so the getter returns a usable object before any setter
     * call, unless null is later set explicitly.
     */
    private XServerViewConfiguration xServerViewConfiguration = new XServerViewConfiguration();
    private XServerDisplayActivityInterfaceOverlay uiOverlay;
    private DetectedExecutableFile<?> selectedExecutableFile;
    /**
     * Stays 0 until setDisplayNumber is called.
     */
    private int displayNumber;
    private boolean keepScreenOn;
    private GuestLaunch launch;
    private EnvironmentService environment;
    /**
     * Pending one-shot callback; it is cleared whenever setEnvironment runs, whether or not it
     * fires.
     */
    private Runnable environmentStartedListener;

    public ApplicationStateBase(Context androidApplicationContext) {
        this.androidApplicationContext = androidApplicationContext;
    }

    public Context getAndroidApplicationContext() {
        return androidApplicationContext;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public XServer getXServer() {
        return xServer;
    }

    public void setXServer(XServer xServer) {
        this.xServer = xServer;
    }

    public XServerViewConfiguration getXServerViewConfiguration() {
        return xServerViewConfiguration;
    }

    public void setXServerViewConfiguration(XServerViewConfiguration xServerViewConfiguration) {
        this.xServerViewConfiguration = xServerViewConfiguration;
    }

    public XServerDisplayActivityInterfaceOverlay getUiOverlay() {
        return uiOverlay;
    }

    public void setUiOverlay(XServerDisplayActivityInterfaceOverlay uiOverlay) {
        this.uiOverlay = uiOverlay;
    }

    public DetectedExecutableFile<?> getSelectedExecutableFile() {
        return selectedExecutableFile;
    }

    public void setSelectedExecutableFile(DetectedExecutableFile<?> selectedExecutableFile) {
        this.selectedExecutableFile = selectedExecutableFile;
    }

    public int getDisplayNumber() {
        return displayNumber;
    }

    public void setDisplayNumber(int displayNumber) {
        this.displayNumber = displayNumber;
    }

    public boolean isKeepScreenOn() {
        return keepScreenOn;
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
    }

    public GuestLaunch getLaunch() {
        return launch;
    }

    public void setLaunch(GuestLaunch launch) {
        this.launch = launch;
    }

    public EnvironmentService getEnvironment() {
        return environment;
    }

    /** Set by the environment once it runs, which runs the listener waiting for it. */
    public void setEnvironment(EnvironmentService environment) {
        this.environment = environment;
        // The listener is taken and cleared before it runs. It therefore fires at most once, and a
        // listener it registers while running is kept for the next environment.
        Runnable listener = environmentStartedListener;
        environmentStartedListener = null;
        // Setting a null environment drops any pending listener without running it.
        if (environment != null && listener != null) {
            listener.run();
        }
    }

    /**
     * Replaces any earlier pending listener. It is not run if an environment is already set; it
     * waits for the next non-null setEnvironment.
     */
    public void setEnvironmentStartedListener(Runnable listener) {
        this.environmentStartedListener = listener;
    }
}
