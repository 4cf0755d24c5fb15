package com.jaldator.axs.graphicsScene;

/**
 * Where the scene of the touch screen controls lies, in the coordinates of their widget.
 */
public class GraphicsSceneConfigurer {
    private float x;
    private float y;
    private float width;
    private float height;

    public void setSceneViewport(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
