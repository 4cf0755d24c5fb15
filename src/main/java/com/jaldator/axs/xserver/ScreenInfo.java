package com.jaldator.axs.xserver;

/**
 * The X server's screen: its size in pixels and millimetres and its colour depth.
 */
public class ScreenInfo {
    public final int widthInPixels;
    public final int heightInPixels;
    public final int widthInMm;
    public final int heightInMm;
    public final int depth;

    public ScreenInfo(int widthInPixels, int heightInPixels, int widthInMm, int heightInMm, int depth) {
        this.widthInPixels = widthInPixels;
        this.heightInPixels = heightInPixels;
        this.widthInMm = widthInMm;
        this.heightInMm = heightInMm;
        this.depth = depth;
    }
}
