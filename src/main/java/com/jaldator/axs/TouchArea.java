/*
 * Tracks the fingers that go down inside a fixed rectangle, keyed by pointer id, and reports each
 * finger's touch, moves and release to one listener. Every call for one finger passes the same
 * Finger object, which moveTo updates in place. The boolean result lets callers combine areas: a
 * down outside the rectangle, or a move or up of a finger this area does not hold, returns false.
 */
package com.jaldator.axs;

import android.util.SparseArray;
import android.view.MotionEvent;

/**
 * A rectangle of the screen that takes the touch events falling inside it and hands their fingers
 * to its listener. A finger that touched inside stays with the area until it lifts.
 */
public class TouchArea {
    private final float x;
    private final float y;
    private final float width;
    private final float height;
    private final TouchAreaListener listener;
    /**
     * Holds fingers by MotionEvent pointer id; an id stays here from its down inside the area
     * until its up or a cancel.
     */
    private final SparseArray<Finger> fingers = new SparseArray<>();

    public TouchArea(float x, float y, float width, float height, TouchAreaListener listener) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    private boolean contains(float px, float py) {
        // Left and top edges are inside, right and bottom edges are not: with x 0 and width 100,
        // px 0 is in and px 100 is out.
        return px >= x && px < x + width && py >= y && py < y + height;
    }

    /** Returns whether the event concerned a finger of this area. */
    public boolean handleTouchEvent(MotionEvent event) {
        int index = event.getActionIndex();
        int id = event.getPointerId(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!contains(event.getX(index), event.getY(index))) {
                    return false;
                }
                Finger finger = new Finger(event.getX(index), event.getY(index), event.getEventTime());
                fingers.put(id, finger);
                listener.fingerTouched(finger);
                return true;
            // A move event carries every pointer at once, so each pointer is checked. Only those
            // this area holds are moved, even when they are now outside the rectangle.
            case MotionEvent.ACTION_MOVE:
                boolean handled = false;
                for (int i = 0; i < event.getPointerCount(); i++) {
                    Finger moved = fingers.get(event.getPointerId(i));
                    if (moved != null) {
                        moved.moveTo(event.getX(i), event.getY(i));
                        listener.fingerMoved(moved);
                        handled = true;
                    }
                }
                return handled;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                Finger lifted = fingers.get(id);
                if (lifted == null) {
                    return false;
                }
                // The finger takes its last position from the up event before the listener hears
                // of the release.
                lifted.moveTo(event.getX(index), event.getY(index));
                fingers.remove(id);
                listener.fingerReleased(lifted);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel releases every finger held and reports each one. It is claimed even
                // when no finger is held.
                while (fingers.size() > 0) {
                    Finger cancelled = fingers.valueAt(0);
                    fingers.removeAt(0);
                    listener.fingerReleased(cancelled);
                }
                return true;
            default:
                return false;
        }
    }
}
