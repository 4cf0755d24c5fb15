package com.jaldator.axs.GuestAppActionAdapters;

/**
 * Moves the guest's mouse pointer to a point given in view coordinates.
 */
public interface MouseMoveAdapter {
    /** Moves nothing, so a click lands where the pointer already is. */
    MouseMoveAdapter dummy = (x, y) -> { };

    void moveTo(float x, float y);
}
