package com.jaldator.axs.GestureStateMachine;

import android.os.SystemClock;

import com.jaldator.axs.Finger;
import com.jaldator.axs.finiteStateMachine.FSMEvent;

/**
 * Tells what the first finger does. Lifted within the tap limits it TAPPED, lifted otherwise it
 * WALKED_AND_GONE. Still down when the check time ends, it is STANDING if it moved no more than the
 * standing limits on either axis, WALKED if it moved no more than the tap distance, and FLASHED if
 * it moved further. A second finger sends FINGER_TOUCHED.
 */
public class GestureState1FingerMeasureSpeed extends GestureState {
    public static final FSMEvent FINGER_TAPPED = new FSMEvent("FINGER_TAPPED");
    public static final FSMEvent FINGER_STANDING = new FSMEvent("FINGER_STANDING");
    public static final FSMEvent FINGER_WALKED = new FSMEvent("FINGER_WALKED");
    public static final FSMEvent FINGER_FLASHED = new FSMEvent("FINGER_FLASHED");
    public static final FSMEvent FINGER_WALKED_AND_GONE = new FSMEvent("FINGER_WALKED_AND_GONE");

    private final int checkTimeMs;
    private final float standingMaxMoveX;
    private final float standingMaxMoveY;
    private final float tapMaxMove;
    private final int tapMaxTimeMs;
    private Finger finger;

    public GestureState1FingerMeasureSpeed(GestureContext context, int checkTimeMs, float standingMaxMoveX,
            float standingMaxMoveY, float tapMaxMove, int tapMaxTimeMs) {
        super(context);
        this.checkTimeMs = checkTimeMs;
        this.standingMaxMoveX = standingMaxMoveX;
        this.standingMaxMoveY = standingMaxMoveY;
        this.tapMaxMove = tapMaxMove;
        this.tapMaxTimeMs = tapMaxTimeMs;
    }

    private float moved() {
        return distance(finger.getXWhenFirstTouched(), finger.getYWhenFirstTouched(), finger.getX(), finger.getY());
    }

    @Override
    protected void notifyBecomeActive() {
        finger = getContext().getLastFinger();
        startTimer(checkTimeMs);
    }

    @Override
    protected void notifyFingerReleased(Finger released) {
        long time = SystemClock.uptimeMillis() - finger.getTimeWhenFirstTouched();
        sendEvent(moved() <= tapMaxMove && time <= tapMaxTimeMs ? FINGER_TAPPED : FINGER_WALKED_AND_GONE);
    }

    @Override
    protected void notifyTimeout() {
        if (Math.abs(finger.getX() - finger.getXWhenFirstTouched()) <= standingMaxMoveX
                && Math.abs(finger.getY() - finger.getYWhenFirstTouched()) <= standingMaxMoveY) {
            sendEvent(FINGER_STANDING);
        } else {
            sendEvent(moved() <= tapMaxMove ? FINGER_WALKED : FINGER_FLASHED);
        }
    }
}
