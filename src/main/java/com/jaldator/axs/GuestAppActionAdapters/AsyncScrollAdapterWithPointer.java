package com.jaldator.axs.GuestAppActionAdapters;

import com.jaldator.axs.geom.Rectangle;
import com.jaldator.axs.widgets.viewOfXServer.ViewFacade;

/**
 * Scrolls the guest's view the way a mouse does: the pointer is pushed to the edge of the area in
 * the scroll's direction and stays there until the scroll stops, when it goes back to where it was.
 */
public class AsyncScrollAdapterWithPointer {
    private final ViewFacade viewFacade;
    private final Rectangle area;
    private boolean scrolling;
    private int savedX;
    private int savedY;

    public AsyncScrollAdapterWithPointer(ViewFacade viewFacade, Rectangle area) {
        this.viewFacade = viewFacade;
        this.area = area;
    }

    /** The signs of dx and dy give the direction; zero leaves that axis where the pointer was. */
    public void scroll(float dx, float dy) {
        if (!scrolling) {
            scrolling = true;
            savedX = viewFacade.getPointerX();
            savedY = viewFacade.getPointerY();
        }
        int x = dx < 0 ? area.x : dx > 0 ? area.x + area.width - 1 : savedX;
        int y = dy < 0 ? area.y : dy > 0 ? area.y + area.height - 1 : savedY;
        viewFacade.movePointer(x, y);
    }

    public void stopScroll() {
        if (scrolling) {
            scrolling = false;
            viewFacade.movePointer(savedX, savedY);
        }
    }
}
