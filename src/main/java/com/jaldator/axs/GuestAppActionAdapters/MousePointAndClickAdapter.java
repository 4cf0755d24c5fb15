package com.jaldator.axs.GuestAppActionAdapters;

/**
 * Clicks at a point given in view coordinates; finishClick ends a click that is held.
 */
public interface MousePointAndClickAdapter {
    void click(float x, float y);

    void finishClick();
}
