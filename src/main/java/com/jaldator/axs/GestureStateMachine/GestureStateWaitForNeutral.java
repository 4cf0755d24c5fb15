/*
 * Finishes a gesture by sending GESTURE_COMPLETED once no finger is down, either on entry or at a
 * later release.
 */
package com.jaldator.axs.GestureStateMachine;

import com.jaldator.axs.Finger;
import com.jaldator.axs.finiteStateMachine.FSMEvent;

/**
 * Ends a gesture: waits until every finger has lifted.
 */
public class GestureStateWaitForNeutral extends GestureState {
    public static final FSMEvent GESTURE_COMPLETED = new FSMEvent("GESTURE_COMPLETED");

    public GestureStateWaitForNeutral(GestureContext context) {
        super(context);
    }

    @Override
    protected void notifyBecomeActive() {
        // Completes at once if every finger has already lifted.
        if (getContext().getFingers().isEmpty()) {
            sendEvent(GESTURE_COMPLETED);
        }
    }

    @Override
    protected void notifyFingerReleased(Finger finger) {
        // GestureContext removes the finger before notifying, so the last lift sees an empty list
        // and completes.
        notifyBecomeActive();
    }
}
