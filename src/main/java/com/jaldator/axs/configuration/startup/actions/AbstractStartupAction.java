package com.jaldator.axs.configuration.startup.actions;

import android.app.Activity;

import com.jaldator.axs.ApplicationStateBase;
import com.jaldator.axs.Globals;

/**
 * One step of a game's start. The startup runs the steps in order: each is executed once the one
 * before has sent done; a step that sends an error ends the startup with its message.
 */
public abstract class AbstractStartupAction<S extends ApplicationStateBase> {
    public interface Listener {
        void actionDone(AbstractStartupAction<?> action);

        void actionFailed(AbstractStartupAction<?> action, String message);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public abstract void execute();

    protected void sendDone() {
        listener.actionDone(this);
    }

    protected void sendError(String message) {
        listener.actionFailed(this, message);
    }

    @SuppressWarnings("unchecked")
    protected S getApplicationState() {
        return (S) Globals.getApplicationState();
    }

    /** The activity that runs the startup. */
    protected Activity getActivity() {
        return getApplicationState().getCurrentActivity();
    }
}
