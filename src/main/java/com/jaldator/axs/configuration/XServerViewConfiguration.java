package com.jaldator.axs.configuration;

/**
 * How the view of the X server is drawn.
 */
public class XServerViewConfiguration {
    private boolean showCursor;

    public boolean isCursorShown() {
        return showCursor;
    }

    public void setShowCursor(boolean showCursor) {
        this.showCursor = showCursor;
    }
}
