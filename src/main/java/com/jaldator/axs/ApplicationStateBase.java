package com.jaldator.axs;

import android.app.Activity;
import android.content.Context;

import com.jaldator.axs.activities.XServerDisplayActivityInterfaceOverlay;
import com.jaldator.axs.configuration.XServerViewConfiguration;
import com.jaldator.axs.xserver.XServer;

/**
 * What the framework keeps of the running application: its context, the activity shown, and the
 * X server, view configuration and overlay of the game.
 */
public class ApplicationStateBase {
    private final Context androidApplicationContext;
    private Activity currentActivity;
    private XServer xServer;
    private XServerViewConfiguration xServerViewConfiguration = new XServerViewConfiguration();
    private XServerDisplayActivityInterfaceOverlay uiOverlay;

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
}
