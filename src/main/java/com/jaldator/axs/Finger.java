package com.jaldator.axs;

/**
 * One finger on a touch area, with the coordinates where it first touched and where it is now.
 */
public class Finger {
    private final float xWhenFirstTouched;
    private final float yWhenFirstTouched;
    private final long timeWhenFirstTouched;
    private float x;
    private float y;

    public Finger(float x, float y, long time) {
        this.xWhenFirstTouched = x;
        this.yWhenFirstTouched = y;
        this.timeWhenFirstTouched = time;
        this.x = x;
        this.y = y;
    }

    void moveTo(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getXWhenFirstTouched() {
        return xWhenFirstTouched;
    }

    public float getYWhenFirstTouched() {
        return yWhenFirstTouched;
    }

    public long getTimeWhenFirstTouched() {
        return timeWhenFirstTouched;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
