/*
 * Zooms the view by the ratio of the current distance between the first two fingers to their
 * distance on entry. The zoom is applied about the midpoint between them. Entry records that start
 * distance and the zoom level at that moment; each move rescales from them.
 */
package com.jaldator.axs.GestureStateMachine;

import com.jaldator.axs.Finger;
import com.jaldator.axs.widgets.viewOfXServer.ViewFacade;

/**
 * Pinch zoom: the zoom follows the distance between the first two fingers, about their midpoint.
 * Fewer than two fingers send FINGER_RELEASED, a further finger FINGER_TOUCHED.
 */
public class GestureState2FingersToZoom extends GestureState {
    private float startDistance;
    private float startZoom;

    public GestureState2FingersToZoom(GestureContext context) {
        super(context);
    }

    private float fingersDistance() {
        Finger a = getContext().getFingers().get(0);
        Finger b = getContext().getFingers().get(1);
        return distance(a.getX(), a.getY(), b.getX(), b.getY());
    }

    @Override
    protected void notifyBecomeActive() {
        // Entered with fewer than two fingers, it leaves at once.
        if (getContext().getFingers().size() < 2) {
            sendEvent(FINGER_RELEASED);
            return;
        }
        startDistance = fingersDistance();
        startZoom = getContext().getViewFacade().getZoom();
    }

    @Override
    protected void notifyFingerMoved(Finger finger) {
        // Relies on at least two fingers being down; a release below two leaves the state before
        // another move can arrive.
        Finger a = getContext().getFingers().get(0);
        Finger b = getContext().getFingers().get(1);
        ViewFacade facade = getContext().getViewFacade();
        // Two fingers touching at the same point give a start distance of 0; the zoom is then left
        // unchanged rather than dividing by zero.
        if (startDistance > 0) {
            // For example, a start distance of 100, a start zoom of 1.0 and a current distance of
            // 150 give a zoom of 1.5.
            facade.setZoom(startZoom * fingersDistance() / startDistance, (a.getX() + b.getX()) / 2, (a.getY() + b.getY()) / 2);
        }
    }

    @Override
    protected void notifyFingerReleased(Finger finger) {
        // Lifting one of three or more fingers keeps the state and the stored start values.
        if (getContext().getFingers().size() < 2) {
            sendEvent(FINGER_RELEASED);
        }
    }
}
