package com.jaldator.es.jagged_alliance_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.os.Looper;

import com.jaldator.axs.FingerEvents;
import com.jaldator.axs.TouchArea;
import com.jaldator.axs.TouchEventMultiplexor;
import com.jaldator.axs.configuration.XServerViewConfiguration;
import com.jaldator.axs.widgets.viewOfXServer.ViewFacade;
import com.jaldator.axs.widgets.viewOfXServer.ViewOfXServer;
import com.jaldator.axs.xserver.ScreenInfo;
import com.jaldator.axs.xserver.XServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Set;

/**
 * The JA2 gestures on an 800x600 view of an 800x600 X screen at 100 dpi: view and screen
 * coordinates agree until zoomed; a tap may move 20 px, near the pointer is within 15 px, the aim
 * is 50 px above the finger.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureMachineConfigurerJA2Test {
    private final XServer xServer = new XServer(9, new ScreenInfo(800, 600, 80, 60, 16));
    private FingerEvents fingers;
    private ViewFacade facade;
    private int menuCalls;

    @Before
    public void setUp() {
        ViewOfXServer view = new ViewOfXServer(RuntimeEnvironment.getApplication(), xServer, new XServerViewConfiguration());
        view.layout(0, 0, 800, 600);
        TouchEventMultiplexor multiplexor = new TouchEventMultiplexor();
        TouchArea area = new TouchArea(0, 0, 800, 600, multiplexor);
        fingers = new FingerEvents(area::handleTouchEvent);
        facade = GestureMachineConfigurerJA2.createGestureContext(view, area, multiplexor, 100, () -> menuCalls++).getViewFacade();
        xServer.movePointer(400, 300);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void assertPointer(int x, int y, Integer... buttons) {
        assertEquals(x + "," + y, xServer.getPointerX() + "," + xServer.getPointerY());
        assertEquals(Set.of(buttons), xServer.getPressedButtons());
    }

    @Test
    public void tapsClickButton1AtThePointerOrAtTheFinger() {
        fingers.down(0, 100, 100);
        fingers.up(0);
        assertPointer(100, 100, 1);
        idle(50);
        assertPointer(100, 100);

        // A second tap near the pointer within 200 ms clicks again where the first one did.
        idle(50);
        fingers.down(0, 110, 100);
        fingers.up(0);
        assertPointer(100, 100, 1);

        // Later, with the pointer not placed since, a tap near it clicks at the finger.
        idle(300);
        fingers.down(0, 110, 100);
        fingers.up(0);
        assertPointer(110, 100, 1);

        // A finger that moves and lifts within the speed check warps the pointer there; a tap near
        // the placed pointer then clicks where it is.
        idle(300);
        fingers.down(0, 300, 300);
        fingers.move(0, 350, 300);
        fingers.up(0);
        assertPointer(350, 300);
        fingers.down(0, 360, 300);
        fingers.up(0);
        assertPointer(350, 300, 1);
    }

    @Test
    public void aStandingFingerHoldsButton3UntilItLifts() {
        fingers.down(0, 200, 200);
        fingers.move(0, 202, 201);
        idle(200);
        assertPointer(202, 201, 3);
        fingers.up(0);
        assertPointer(202, 201);
    }

    @Test
    public void aFingerMovingFromNearThePointerAimsItHalfAnInchAbove() {
        fingers.down(0, 405, 300);
        fingers.move(0, 450, 300);
        idle(200);
        assertPointer(450, 250);
        fingers.move(0, 500, 350);
        assertPointer(500, 300);
        fingers.up(0);
        fingers.down(0, 700, 100);
        idle(200);
        assertPointer(700, 100, 3);
    }

    @Test
    public void aFingerMovingFromFarScrollsOrPansTheZoomedView() {
        fingers.down(0, 700, 300);
        fingers.move(0, 640, 300);
        idle(200);
        assertPointer(0, 300);
        idle(20);
        fingers.move(0, 640, 360);
        assertPointer(400, 599);
        fingers.up(0);
        assertPointer(400, 300);

        // Two fingers held past 200 ms pinch-zoom about their midpoint.
        fingers.down(0, 100, 300);
        fingers.down(1, 200, 300);
        idle(200);
        fingers.move(1, 300, 300);
        assertEquals(2.0f, facade.getZoom(), 0.001f);
        assertEquals(new PointF(600, 300), facade.getPointerInView());
        fingers.up(1);
        fingers.up(0);

        fingers.down(0, 100, 100);
        fingers.move(0, 160, 100);
        idle(200);
        fingers.move(0, 200, 100);
        fingers.up(0);
        assertEquals(new PointF(640, 300), facade.getPointerInView());
        assertPointer(400, 300);
    }

    @Test
    public void aSecondFingerTapClicksButton3AndAThirdFingerOpensTheMenu() {
        fingers.down(0, 100, 100);
        fingers.down(1, 300, 300);
        fingers.up(1);
        assertPointer(400, 300, 3);
        idle(50);
        fingers.up(0);
        assertPointer(400, 300);

        fingers.down(0, 100, 100);
        fingers.down(1, 300, 300);
        assertEquals(0, menuCalls);
        fingers.down(2, 500, 300);
        assertEquals(1, menuCalls);
        fingers.up(2);
        fingers.up(1);
        fingers.up(0);
        assertFalse(facade.isZoomed());
        assertEquals(1, menuCalls);
    }
}
