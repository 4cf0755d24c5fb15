/*
 * Moves the pointer to the latest finger's current point, which is where it lifted if it was
 * released. It then records the placement and sends WARPED.
 */
package com.jaldator.axs.GestureStateMachine;

import com.jaldator.axs.Finger;
import com.jaldator.axs.GuestAppActionAdapters.MouseMoveAdapter;
import com.jaldator.axs.finiteStateMachine.FSMEvent;

/**
 * Moves the pointer to where the latest finger is, or lifted, then sends WARPED.
 */
public class GestureStateMouseWarpToFingerLastCoords extends GestureState {
    public static final FSMEvent WARPED = new FSMEvent("WARPED");

    private final MouseMoveAdapter adapter;
    private final PointerContext pointerContext;

    public GestureStateMouseWarpToFingerLastCoords(GestureContext context, MouseMoveAdapter adapter, PointerContext pointerContext) {
        super(context);
        this.adapter = adapter;
        this.pointerContext = pointerContext;
    }

    @Override
    protected void notifyBecomeActive() {
        Finger finger = getContext().getLastFinger();
        // Last coordinates, unlike the click state's first ones, so the pointer ends where the
        // finger stopped.
        adapter.moveTo(finger.getX(), finger.getY());
        // Marks the pointer as placed, so a following click goes to the placed-pointer adapter.
        pointerContext.pointerPlaced();
        sendEvent(WARPED);
    }
}
