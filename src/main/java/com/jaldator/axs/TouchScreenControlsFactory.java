package com.jaldator.axs;

import android.view.View;

import com.jaldator.axs.widgets.viewOfXServer.ViewOfXServer;

/**
 * Makes the touch screen controls of a game for a widget laid over the view of the X server.
 */
public interface TouchScreenControlsFactory {
    TouchScreenControls create(View wrapper, ViewOfXServer viewOfXServer);

    boolean hasVisibleControls();
}
