/*
 * Clicks through its adapter at the point where the latest finger first touched, then sends
 * CLICKED so the machine moves on at once.
 */
package com.jaldator.axs.GestureStateMachine;

import com.jaldator.axs.Finger;
import com.jaldator.axs.GuestAppActionAdapters.MousePointAndClickAdapter;
import com.jaldator.axs.finiteStateMachine.FSMEvent;

/**
 * Clicks with its adapter where the latest finger first touched, then sends CLICKED.
 */
public class GestureStateClickToFingerFirstCoords extends GestureState {
    public static final FSMEvent CLICKED = new FSMEvent("CLICKED");

    private final MousePointAndClickAdapter adapter;

    public GestureStateClickToFingerFirstCoords(GestureContext context, MousePointAndClickAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    protected void notifyBecomeActive() {
        Finger finger = getContext().getLastFinger();
        // Uses the first-touch point, so a tap that drifted a little still clicks where it began.
        adapter.click(finger.getXWhenFirstTouched(), finger.getYWhenFirstTouched());
        // Sent right after the click, with no wait for the finger; the adapter's finishClick is
        // not called here.
        sendEvent(CLICKED);
    }
}
