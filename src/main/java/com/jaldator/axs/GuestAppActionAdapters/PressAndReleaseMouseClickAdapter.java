/*
 * Sends a full press and release of one pointer button for each click, with the release scheduled
 * on the main thread's looper.
 */
package com.jaldator.axs.GuestAppActionAdapters;

import android.os.Handler;
import android.os.Looper;

import com.jaldator.axs.widgets.viewOfXServer.PointerEventReporter;

/**
 * Presses the button and releases it sleepMs later, so the guest sees a press and a release.
 */
public class PressAndReleaseMouseClickAdapter implements MouseClickAdapter {
    private final PointerEventReporter reporter;
    private final int button;
    private final int sleepMs;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PressAndReleaseMouseClickAdapter(PointerEventReporter reporter, int button, int sleepMs) {
        this.reporter = reporter;
        this.button = button;
        this.sleepMs = sleepMs;
    }

    @Override
    public void click() {
        reporter.buttonPressed(button);
        // click returns at once, and the release runs sleepMs milliseconds later on the main
        // looper; for example, 50 gives the guest a 50 ms press.
        handler.postDelayed(() -> reporter.buttonReleased(button), sleepMs);
    }

    /**
     * Nothing to do here, because click has already scheduled the release.
     */
    @Override
    public void finishClick() {
    }
}
