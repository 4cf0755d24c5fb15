/*
 * Fans each finger call out to its listeners in the order they were added, so several listeners
 * can share one touch area.
 */
package com.jaldator.axs;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the fingers of a touch area on to every listener added to it.
 */
public class TouchEventMultiplexor implements TouchAreaListener {
    /**
     * Duplicates are kept, so a listener added twice gets every call twice.
     */
    private final List<TouchAreaListener> listeners = new ArrayList<>();

    public void addListener(TouchAreaListener listener) {
        listeners.add(listener);
    }

    @Override
    public void fingerTouched(Finger finger) {
        for (TouchAreaListener listener : listeners) {
            listener.fingerTouched(finger);
        }
    }

    @Override
    public void fingerMoved(Finger finger) {
        for (TouchAreaListener listener : listeners) {
            listener.fingerMoved(finger);
        }
    }

    @Override
    public void fingerReleased(Finger finger) {
        for (TouchAreaListener listener : listeners) {
            listener.fingerReleased(finger);
        }
    }
}
