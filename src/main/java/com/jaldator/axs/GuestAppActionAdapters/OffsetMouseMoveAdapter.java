package com.jaldator.axs.GuestAppActionAdapters;

/**
 * Moves the pointer to the given point shifted by a fixed offset, so it is not hidden under the
 * finger.
 */
public class OffsetMouseMoveAdapter implements MouseMoveAdapter {
    private final MouseMoveAdapter adapter;
    private final float offsetX;
    private final float offsetY;

    public OffsetMouseMoveAdapter(MouseMoveAdapter adapter, float offsetX, float offsetY) {
        this.adapter = adapter;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void moveTo(float x, float y) {
        adapter.moveTo(x + offsetX, y + offsetY);
    }
}
