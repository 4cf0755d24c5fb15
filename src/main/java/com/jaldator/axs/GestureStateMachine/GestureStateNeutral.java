package com.jaldator.axs.GestureStateMachine;

/**
 * No finger is down; the first one to touch starts a gesture (FINGER_TOUCHED).
 */
public class GestureStateNeutral extends GestureState {
    public GestureStateNeutral(GestureContext context) {
        super(context);
    }

    @Override
    protected void notifyBecomeActive() {
    }
}
