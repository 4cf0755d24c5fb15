package com.jaldator.axs.GestureStateMachine;

import com.jaldator.axs.Finger;
import com.jaldator.axs.GuestAppActionAdapters.MousePointAndClickAdapter;

/**
 * Clicks with its adapter where the standing finger is and holds the click until the state ends,
 * which a finger lifting (FINGER_RELEASED) or touching (FINGER_TOUCHED) does.
 */
public class GestureState1FingerToLongClick extends GestureState {
    private final MousePointAndClickAdapter adapter;

    public GestureState1FingerToLongClick(GestureContext context, MousePointAndClickAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    protected void notifyBecomeActive() {
        Finger finger = getContext().getLastFinger();
        adapter.click(finger.getX(), finger.getY());
    }

    @Override
    protected void notifyBecomeInactive() {
        super.notifyBecomeInactive();
        adapter.finishClick();
    }
}
