package com.jaldator.axs.GestureStateMachine;

import com.jaldator.axs.Finger;
import com.jaldator.axs.finiteStateMachine.FSMEvent;

/**
 * Waits in the two-finger branch of a gesture while two fingers are down: more fingers send
 * FINGER_TOUCHED, fewer send FINGER_RELEASED, and two through the whole timeout send TIMED_OUT.
 * Entered with other than two fingers down, it sends its event at once, so a wait entered on a
 * third finger's touch reports that touch.
 */
public class GestureStateWaitFingersNumberChangeWithTimeout extends GestureState {
    public static final FSMEvent TIMED_OUT = new FSMEvent("TIMED_OUT");
    private static final int FINGERS_WAITED_ON = 2;

    private final int timeoutMs;

    public GestureStateWaitFingersNumberChangeWithTimeout(GestureContext context, int timeoutMs) {
        super(context);
        this.timeoutMs = timeoutMs;
    }

    private boolean reportChange() {
        int fingers = getContext().getFingers().size();
        if (fingers != FINGERS_WAITED_ON) {
            sendEvent(fingers > FINGERS_WAITED_ON ? FINGER_TOUCHED : FINGER_RELEASED);
            return true;
        }
        return false;
    }

    @Override
    protected void notifyBecomeActive() {
        if (!reportChange()) {
            startTimer(timeoutMs);
        }
    }

    @Override
    protected void notifyFingerTouched(Finger finger) {
        reportChange();
    }

    @Override
    protected void notifyFingerReleased(Finger finger) {
        reportChange();
    }

    @Override
    protected void notifyTimeout() {
        sendEvent(TIMED_OUT);
    }
}
