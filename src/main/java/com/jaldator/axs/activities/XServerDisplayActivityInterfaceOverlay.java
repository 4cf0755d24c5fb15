package com.jaldator.axs.activities;

import android.view.View;

import com.jaldator.axs.widgets.viewOfXServer.ViewOfXServer;

/**
 * A game's interface laid over the view of the X server.
 */
public interface XServerDisplayActivityInterfaceOverlay {
    /** Returns the overlay's view, which the activity lays over the view of the X server. */
    View attach(XServerDisplayActivity activity, ViewOfXServer viewOfXServer);

    void detach();
}
