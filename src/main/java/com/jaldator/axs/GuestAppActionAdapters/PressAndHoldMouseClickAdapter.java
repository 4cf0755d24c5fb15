/*
 * Maps the two click calls onto one pointer button, so the button stays down for as long as the
 * caller waits between click and finishClick; a click with no finishClick leaves it pressed.
 */
package com.jaldator.axs.GuestAppActionAdapters;

import com.jaldator.axs.widgets.viewOfXServer.PointerEventReporter;

/**
 * Presses the button on click and releases it on finishClick.
 */
public class PressAndHoldMouseClickAdapter implements MouseClickAdapter {
    private final PointerEventReporter reporter;
    private final int button;

    public PressAndHoldMouseClickAdapter(PointerEventReporter reporter, int button) {
        this.reporter = reporter;
        this.button = button;
    }

    @Override
    public void click() {
        reporter.buttonPressed(button);
    }

    @Override
    public void finishClick() {
        reporter.buttonReleased(button);
    }
}
