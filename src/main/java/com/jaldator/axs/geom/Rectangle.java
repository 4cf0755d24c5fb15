/*
 * An immutable rectangle: position x, y and size width by height, all set once.
 */
package com.jaldator.axs.geom;

public class Rectangle {
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
