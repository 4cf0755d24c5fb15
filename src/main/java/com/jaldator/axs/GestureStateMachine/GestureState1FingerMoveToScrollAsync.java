package com.jaldator.axs.GestureStateMachine;

import android.os.SystemClock;

import com.jaldator.axs.Finger;
import com.jaldator.axs.GuestAppActionAdapters.AsyncScrollAdapterWithPointer;

/**
 * Scrolls while the finger moves: each time it has moved minStepMove from the last step, in at
 * most stepPeriodMs, a step scrolls in its direction on the enabled axes. A jump longer than the
 * maximum step on an axis is no step. The scroll stops when the state ends, which a finger lifting
 * (FINGER_RELEASED) or touching (FINGER_TOUCHED) does.
 */
public class GestureState1FingerMoveToScrollAsync extends GestureState {
    private final AsyncScrollAdapterWithPointer adapter;
    private final float maxStepMoveX;
    private final float maxStepMoveY;
    private final float minStepMove;
    private final boolean scrollHorizontally;
    private final int stepPeriodMs;
    private final boolean scrollVertically;
    private Finger finger;
    private float stepX;
    private float stepY;
    private long stepTime;

    public GestureState1FingerMoveToScrollAsync(GestureContext context, AsyncScrollAdapterWithPointer adapter,
            float maxStepMoveX, float maxStepMoveY, float minStepMove, boolean scrollHorizontally,
            int stepPeriodMs, boolean scrollVertically) {
        super(context);
        this.adapter = adapter;
        this.maxStepMoveX = maxStepMoveX;
        this.maxStepMoveY = maxStepMoveY;
        this.minStepMove = minStepMove;
        this.scrollHorizontally = scrollHorizontally;
        this.stepPeriodMs = stepPeriodMs;
        this.scrollVertically = scrollVertically;
    }

    @Override
    protected void notifyBecomeActive() {
        finger = getContext().getLastFinger();
        stepX = finger.getXWhenFirstTouched();
        stepY = finger.getYWhenFirstTouched();
        stepTime = 0;
        notifyFingerMoved(finger);
    }

    @Override
    protected void notifyFingerMoved(Finger moved) {
        float dx = finger.getX() - stepX;
        float dy = finger.getY() - stepY;
        long now = SystemClock.uptimeMillis();
        if (moved != finger || distance(0, 0, dx, dy) < minStepMove || now - stepTime < stepPeriodMs) {
            return;
        }
        if (Math.abs(dx) <= maxStepMoveX && Math.abs(dy) <= maxStepMoveY) {
            adapter.scroll(scrollHorizontally ? dx : 0, scrollVertically ? dy : 0);
        }
        stepX = finger.getX();
        stepY = finger.getY();
        stepTime = now;
    }

    @Override
    protected void notifyBecomeInactive() {
        super.notifyBecomeInactive();
        adapter.stopScroll();
    }
}
