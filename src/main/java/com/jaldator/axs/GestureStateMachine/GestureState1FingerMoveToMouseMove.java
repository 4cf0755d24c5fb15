/*
 * Makes the guest pointer follow one finger. On entry it takes the latest finger and moves the
 * pointer there at once. It then moves it again on each move of that same finger, marking the
 * pointer as placed each time.
 */
package com.jaldator.axs.GestureStateMachine;

import com.jaldator.axs.Finger;
import com.jaldator.axs.GuestAppActionAdapters.MouseMoveAdapter;

/**
 * The pointer follows the moving finger through the move adapter until a finger lifts
 * (FINGER_RELEASED) or touches (FINGER_TOUCHED).
 */
public class GestureState1FingerMoveToMouseMove extends GestureState {
    private final PointerContext pointerContext;
    private final MouseMoveAdapter adapter;
    private Finger finger;

    public GestureState1FingerMoveToMouseMove(GestureContext context, PointerContext pointerContext, MouseMoveAdapter adapter) {
        super(context);
        this.pointerContext = pointerContext;
        this.adapter = adapter;
    }

    @Override
    protected void notifyBecomeActive() {
        finger = getContext().getLastFinger();
        // Moves the pointer on entry, so it jumps to the finger even if the finger never moves
        // afterwards.
        notifyFingerMoved(finger);
    }

    @Override
    protected void notifyFingerMoved(Finger moved) {
        // Moves of other fingers are ignored.
        if (moved == finger) {
            adapter.moveTo(finger.getX(), finger.getY());
            // Recorded so that a later click is routed to the placed-pointer adapter by
            // MouseClickAdapterWithCheckPlacementContext.
            pointerContext.pointerPlaced();
        }
    }
}
