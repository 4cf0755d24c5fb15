/*
 * Passes each pointer move straight to the reporter, with the coordinates unchanged.
 */
package com.jaldator.axs.GuestAppActionAdapters;

import com.jaldator.axs.widgets.viewOfXServer.PointerEventReporter;

public class SimpleMouseMoveAdapter implements MouseMoveAdapter {
    private final PointerEventReporter reporter;

    public SimpleMouseMoveAdapter(PointerEventReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void moveTo(float x, float y) {
        reporter.pointerMove(x, y);
    }
}
