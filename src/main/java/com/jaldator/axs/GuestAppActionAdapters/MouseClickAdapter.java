package com.jaldator.axs.GuestAppActionAdapters;

/**
 * Clicks a mouse button where the pointer is; finishClick ends a click that is held.
 */
public interface MouseClickAdapter {
    void click();

    void finishClick();
}
