/*
 * Sends ZOOM_ON or ZOOM_OFF on entry, depending on whether the view is zoomed.
 */
package com.jaldator.axs.GestureStateMachine;

import com.jaldator.axs.finiteStateMachine.FSMEvent;

public class GestureStateCheckIfZoomed extends GestureState {
    public static final FSMEvent ZOOM_ON = new FSMEvent("ZOOM_ON");
    public static final FSMEvent ZOOM_OFF = new FSMEvent("ZOOM_OFF");

    public GestureStateCheckIfZoomed(GestureContext context) {
        super(context);
    }

    @Override
    protected void notifyBecomeActive() {
        // Decides at once on entry, so the machine never rests in this state.
        sendEvent(getContext().getViewFacade().isZoomed() ? ZOOM_ON : ZOOM_OFF);
    }
}
