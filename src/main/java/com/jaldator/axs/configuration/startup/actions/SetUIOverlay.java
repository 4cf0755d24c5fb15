package com.jaldator.axs.configuration.startup.actions;

import com.jaldator.axs.ApplicationStateBase;

/**
 * Hands the game's overlay to the X server display activity.
 */
public class SetUIOverlay extends AbstractStartupAction<ApplicationStateBase> {
    @Override
    public void execute() {
        ApplicationStateBase state = getApplicationState();
        state.setUiOverlay(state.getSelectedExecutableFile().getOverlay());
        sendDone();
    }
}
