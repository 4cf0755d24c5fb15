package com.jaldator.axs;

/**
 * Told of the fingers on a touch area.
 */
public interface TouchAreaListener {
    void fingerTouched(Finger finger);

    void fingerMoved(Finger finger);

    void fingerReleased(Finger finger);
}
