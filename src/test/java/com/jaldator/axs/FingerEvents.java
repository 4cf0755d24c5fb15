/*
 * Builds Android MotionEvents for a set of simulated fingers and hands each one to a consumer.
 * Fingers are kept in a TreeMap keyed by pointer id, so every event lists its pointers in
 * ascending id order. A finger's pointer index is therefore the count of smaller ids. down and up
 * choose between the single-finger action and the additional-finger action from the map's size.
 */
package com.jaldator.axs;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

/**
 * Test helper: the MotionEvents of fingers touching, moving and lifting, handed to a target.
 */
public class FingerEvents {
    /**
     * Sorted by id, so headMap(id).size() is a finger's pointer index; the points are mutable and
     * move updates them in place.
     */
    private final TreeMap<Integer, PointF> fingers = new TreeMap<>();
    private final Consumer<MotionEvent> target;

    public FingerEvents(Consumer<MotionEvent> target) {
        this.target = target;
    }

    private void send(int action, int index) {
        int count = fingers.size();
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        int i = 0;
        for (Map.Entry<Integer, PointF> finger : fingers.entrySet()) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = finger.getKey();
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = finger.getValue().x;
            coords[i].y = finger.getValue().y;
            i++;
        }
        long now = SystemClock.uptimeMillis();
        // The pointer index is shifted into the action's index bits, so for ids {0,1,2} a down of
        // id 2 sends index 2. Down time and event time are both now; the trailing arguments are
        // metaState, buttonState, x and y precision, deviceId, edgeFlags, source and flags.
        target.accept(MotionEvent.obtain(now, now, action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    public void down(int id, float x, float y) {
        fingers.put(id, new PointF(x, y));
        // The put comes before the send so the new finger is in the event; adding id 1 to {0}
        // gives ACTION_POINTER_DOWN with index 1.
        send(fingers.size() == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN, fingers.headMap(id).size());
    }

    public void move(int id, float x, float y) {
        // An id that is not down gives a NullPointerException; ACTION_MOVE carries every pointer,
        // so index 0 is passed.
        fingers.get(id).set(x, y);
        send(MotionEvent.ACTION_MOVE, 0);
    }

    public void up(int id) {
        // Sent before the removal so the lifting finger is still among the pointers; a lone finger
        // gives ACTION_UP with index 0.
        send(fingers.size() == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP, fingers.headMap(id).size());
        fingers.remove(id);
    }
}
