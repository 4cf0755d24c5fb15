package com.jaldator.axs.GestureStateMachine;

import android.os.Handler;
import android.os.Looper;

import com.jaldator.axs.Finger;
import com.jaldator.axs.finiteStateMachine.FSMEvent;
import com.jaldator.axs.finiteStateMachine.FSMState;

/**
 * A state of a gesture machine: it is told of the fingers while it is active and may run one
 * timer, which is cancelled when it becomes inactive. Unless a state handles them otherwise, a
 * finger touching sends FINGER_TOUCHED and a finger lifting FINGER_RELEASED.
 */
public abstract class GestureState extends FSMState {
    public static final FSMEvent FINGER_TOUCHED = new FSMEvent("FINGER_TOUCHED");
    public static final FSMEvent FINGER_RELEASED = new FSMEvent("FINGER_RELEASED");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureContext context;
    private final Runnable timeout = this::notifyTimeout;

    protected GestureState(GestureContext context) {
        this.context = context;
    }

    protected GestureContext getContext() {
        return context;
    }

    protected void notifyFingerTouched(Finger finger) {
        sendEvent(FINGER_TOUCHED);
    }

    protected void notifyFingerMoved(Finger finger) {
    }

    protected void notifyFingerReleased(Finger finger) {
        sendEvent(FINGER_RELEASED);
    }

    protected void notifyTimeout() {
    }

    protected void startTimer(long ms) {
        handler.postDelayed(timeout, ms);
    }

    @Override
    protected void notifyBecomeInactive() {
        handler.removeCallbacks(timeout);
    }

    protected static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }
}
