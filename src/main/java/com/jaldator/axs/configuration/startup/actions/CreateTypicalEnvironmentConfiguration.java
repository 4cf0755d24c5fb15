package com.jaldator.axs.configuration.startup.actions;

import com.jaldator.axs.ApplicationStateBase;
import com.jaldator.axs.configuration.XServerViewConfiguration;

/**
 * Keeps how the game's environment runs: the X display number, the view configuration (a default
 * one when none is given) and whether the screen stays on while the game is shown.
 */
public class CreateTypicalEnvironmentConfiguration extends AbstractStartupAction<ApplicationStateBase> {
    private final int displayNumber;
    private final XServerViewConfiguration viewConfiguration;
    private final boolean keepScreenOn;

    public CreateTypicalEnvironmentConfiguration(int displayNumber, boolean keepScreenOn) {
        this(displayNumber, new XServerViewConfiguration(), keepScreenOn);
    }

    public CreateTypicalEnvironmentConfiguration(int displayNumber, XServerViewConfiguration viewConfiguration, boolean keepScreenOn) {
        this.displayNumber = displayNumber;
        this.viewConfiguration = viewConfiguration;
        this.keepScreenOn = keepScreenOn;
    }

    @Override
    public void execute() {
        ApplicationStateBase state = getApplicationState();
        state.setDisplayNumber(displayNumber);
        state.setXServerViewConfiguration(viewConfiguration);
        state.setKeepScreenOn(keepScreenOn);
        sendDone();
    }
}
