package com.jaldator.es.jagged_alliance_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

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
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The JA2 gestures on an 800x600 view of an 800x600 X screen at 100 dpi: view and screen
 * coordinates agree until zoomed; a tap may move 20 px, near the pointer is within 15 px, the aim
 * is 50 px above the finger.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureMachineConfigurerJA2Test {
    private final XServer xServer = new XServer(new ScreenInfo(800, 600, 80, 60, 16));
    private final TreeMap<Integer, PointF> fingers = new TreeMap<>();
    private TouchArea area;
    private ViewFacade facade;
    private int menuCalls;

    @Before
    public void setUp() {
        ViewOfXServer view = new ViewOfXServer(RuntimeEnvironment.getApplication(), xServer, new XServerViewConfiguration());
        view.layout(0, 0, 800, 600);
        TouchEventMultiplexor multiplexor = new TouchEventMultiplexor();
        area = new TouchArea(0, 0, 800, 600, multiplexor);
        facade = GestureMachineConfigurerJA2.createGestureContext(view, area, multiplexor, 100, () -> menuCalls++).getViewFacade();
        xServer.movePointer(400, 300);
    }

    private void send(int action, int index) {
        int count = fingers.size();
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        int i = 0;
        for (Map.Entry<Integer, PointF> finger : fingers.entrySet()) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = finger.getKey();
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = finger.getValue().x;
            coords[i].y = finger.getValue().y;
            i++;
        }
        long now = SystemClock.uptimeMillis();
        area.handleTouchEvent(MotionEvent.obtain(now, now, action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private int indexOf(int id) {
        return fingers.headMap(id).size();
    }

    private void down(int id, float x, float y) {
        fingers.put(id, new PointF(x, y));
        send(fingers.size() == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN, indexOf(id));
    }

    private void move(int id, float x, float y) {
        fingers.get(id).set(x, y);
        send(MotionEvent.ACTION_MOVE, 0);
    }

    private void up(int id) {
        send(fingers.size() == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP, indexOf(id));
        fingers.remove(id);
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
        down(0, 100, 100);
        up(0);
        assertPointer(100, 100, 1);
        idle(50);
        assertPointer(100, 100);

        // A second tap near the pointer within 200 ms clicks again where the first one did.
        idle(50);
        down(0, 110, 100);
        up(0);
        assertPointer(100, 100, 1);

        // Later, with the pointer not placed since, a tap near it clicks at the finger.
        idle(300);
        down(0, 110, 100);
        up(0);
        assertPointer(110, 100, 1);

        // A finger that moves and lifts within the speed check warps the pointer there; a tap near
        // the placed pointer then clicks where it is.
        idle(300);
        down(0, 300, 300);
        move(0, 350, 300);
        up(0);
        assertPointer(350, 300);
        down(0, 360, 300);
        up(0);
        assertPointer(350, 300, 1);
    }

    @Test
    public void aStandingFingerHoldsButton3UntilItLifts() {
        down(0, 200, 200);
        move(0, 202, 201);
        idle(200);
        assertPointer(202, 201, 3);
        up(0);
        assertPointer(202, 201);
    }

    @Test
    public void aFingerMovingFromNearThePointerAimsItHalfAnInchAbove() {
        down(0, 405, 300);
        move(0, 450, 300);
        idle(200);
        assertPointer(450, 250);
        move(0, 500, 350);
        assertPointer(500, 300);
        up(0);
        down(0, 700, 100);
        idle(200);
        assertPointer(700, 100, 3);
    }

    @Test
    public void aFingerMovingFromFarScrollsOrPansTheZoomedView() {
        down(0, 700, 300);
        move(0, 640, 300);
        idle(200);
        assertPointer(0, 300);
        idle(20);
        move(0, 640, 360);
        assertPointer(400, 599);
        up(0);
        assertPointer(400, 300);

        // Two fingers held past 200 ms pinch-zoom about their midpoint.
        down(0, 100, 300);
        down(1, 200, 300);
        idle(200);
        move(1, 300, 300);
        assertEquals(2.0f, facade.getZoom(), 0.001f);
        assertEquals(new PointF(600, 300), facade.getPointerInView());
        up(1);
        up(0);

        down(0, 100, 100);
        move(0, 160, 100);
        idle(200);
        move(0, 200, 100);
        up(0);
        assertEquals(new PointF(640, 300), facade.getPointerInView());
        assertPointer(400, 300);
    }

    @Test
    public void aSecondFingerTapClicksButton3AndAThirdFingerOpensTheMenu() {
        down(0, 100, 100);
        down(1, 300, 300);
        up(1);
        assertPointer(400, 300, 3);
        idle(50);
        up(0);
        assertPointer(400, 300);

        down(0, 100, 100);
        down(1, 300, 300);
        assertEquals(0, menuCalls);
        down(2, 500, 300);
        assertEquals(1, menuCalls);
        up(2);
        up(1);
        up(0);
        assertFalse(facade.isZoomed());
        assertEquals(1, menuCalls);
    }
}
