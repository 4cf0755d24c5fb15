package com.jaldator.axs.GestureStateMachine;

import android.graphics.PointF;

import com.jaldator.axs.Finger;
import com.jaldator.axs.finiteStateMachine.FSMEvent;

/**
 * Sends NEAR when the finger is within the distance of the pointer, FAR otherwise. The finger's
 * first coordinates are used, or its last ones when useLastCoords is set.
 */
public class GestureStateCheckFingerNearToPointer extends GestureState {
    public static final FSMEvent NEAR = new FSMEvent("NEAR");
    public static final FSMEvent FAR = new FSMEvent("FAR");

    private final float nearDistance;
    private final boolean useLastCoords;

    public GestureStateCheckFingerNearToPointer(GestureContext context, float nearDistance, boolean useLastCoords) {
        super(context);
        this.nearDistance = nearDistance;
        this.useLastCoords = useLastCoords;
    }

    @Override
    protected void notifyBecomeActive() {
        Finger finger = getContext().getLastFinger();
        PointF pointer = getContext().getViewFacade().getPointerInView();
        float x = useLastCoords ? finger.getX() : finger.getXWhenFirstTouched();
        float y = useLastCoords ? finger.getY() : finger.getYWhenFirstTouched();
        sendEvent(distance(x, y, pointer.x, pointer.y) <= nearDistance ? NEAR : FAR);
    }
}
