/*
 * Pans the zoomed view by how far the first finger in touch order moves between events.
 */
package com.jaldator.axs.GestureStateMachine;

import com.jaldator.axs.Finger;

/**
 * One finger pans the zoomed view. A second finger sends FINGER_TOUCHED; the last finger lifting
 * sends FINGER_RELEASED.
 */
public class GestureState1FingerToZoomMove extends GestureState {
    private float lastX;
    private float lastY;

    public GestureState1FingerToZoomMove(GestureContext context) {
        super(context);
    }

    @Override
    protected void notifyBecomeActive() {
        // Entering with no finger down leaves at once.
        if (getContext().getFingers().isEmpty()) {
            sendEvent(FINGER_RELEASED);
            return;
        }
        Finger finger = getContext().getFingers().get(0);
        lastX = finger.getX();
        lastY = finger.getY();
    }

    @Override
    protected void notifyFingerMoved(Finger finger) {
        // Only the first finger pans. For example, a move from (100,200) to (110,195) pans by
        // (10,-5).
        if (finger == getContext().getFingers().get(0)) {
            getContext().getViewFacade().pan(finger.getX() - lastX, finger.getY() - lastY);
            lastX = finger.getX();
            lastY = finger.getY();
        }
    }

    @Override
    protected void notifyFingerReleased(Finger finger) {
        // Re-runs the entry check. If fingers remain, the new first finger's position becomes the
        // reference, so the view does not jump. If none remain, FINGER_RELEASED is sent.
        notifyBecomeActive();
    }
}
