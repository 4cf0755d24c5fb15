/*
 * Robolectric tests of XServerDisplayActivity, driven by the overlay held in the shared
 * application state. Each test installs an ESApplicationState with its X server as the global
 * state, sets an overlay, and builds the activity. One test opens the strategies popup with Back
 * and clicks its items by title, checking the extra action, the stretch setting, the soft-keyboard
 * keysyms, the usage dialog and quitting. The other presses three fingers on the role-playing
 * overlay's touch widget and expects its menu to open.
 */
package com.jaldator.axs.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupMenu;

import com.jaldator.axs.FingerEvents;
import com.jaldator.axs.Globals;
import com.jaldator.axs.environmentService.EnvironmentService;
import com.jaldator.axs.widgets.actions.AbstractAction;
import com.jaldator.axs.xserver.ScreenInfo;
import com.jaldator.axs.xserver.XServer;
import com.jaldator.es.BasicRolePlayingGamesUI;
import com.jaldator.es.BasicStrategiesUI;
import com.jaldator.es.ESApplicationState;
import com.jaldator.es.heroes.HoMM3TouchScreenControlsFactory;
import com.jaldator.es.jagged_alliance_2.JA2TouchScreenControlsFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XServerDisplayActivityTest {
    /**
     * JUnit makes a new test instance for each test, so each test starts with a fresh server whose
     * recorded keysyms and pressed keys are empty.
     */
    private final XServer xServer = new XServer(9, new ScreenInfo(800, 600, 80, 60, 16));
    private ESApplicationState state;

    @Before
    public void setUp() {
        state = new ESApplicationState(RuntimeEnvironment.getApplication());
        state.setXServer(xServer);
        // Made global so the activity built in show works against this state; the test checks this
        // by reading back the current activity.
        Globals.setApplicationState(state);
    }

    private XServerDisplayActivity show(XServerDisplayActivityInterfaceOverlay overlay) {
        state.setUiOverlay(overlay);
        // setup() takes the activity through create, start, resume and visible before returning
        // it.
        return Robolectric.buildActivity(XServerDisplayActivity.class).setup().get();
    }

    /**
     * Collects titles in menu order, so whole menus can be compared and an item can be found by
     * its title.
     */
    private static List<String> titles(Menu menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }

    private static void click(String title) {
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // Acts on the most recently shown popup; the title must be in that menu.
        menu.performIdentifierAction(menu.getItem(titles(menu).indexOf(title)).getItemId(), 0);
    }

    private static void type(Activity activity, int keyCode) {
        // A down followed by an up, as one key press would produce.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void backOpensTheStrategiesMenuWhoseItemsWork() {
        List<String> ran = new ArrayList<>();
        BasicStrategiesUI overlay = new BasicStrategiesUI(new HoMM3TouchScreenControlsFactory());
        // The extra action is labelled with an app string resource; the expected menu shows it as
        // "ES" before "Quit", and clicking "ES" runs it.
        overlay.setAdditionalMenuItems(List.of(new AbstractAction(com.jaldator.es.R.string.host_app_name) {
            @Override
            public void run(Activity activity) {
                ran.add("extra");
            }
        }));
        XServerDisplayActivity activity = show(overlay);
        assertSame(activity, state.getCurrentActivity());

        // Back opens the menu instead of finishing the activity, as the isFinishing check that
        // follows shows.
        type(activity, KeyEvent.KEYCODE_BACK);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(List.of("Keyboard", "Horizontal stretch", "Usage", "ES", "Quit"), titles(popup.getMenu()));
        assertFalse(activity.isFinishing());

        click("ES");
        assertEquals(List.of("extra"), ran);

        click("Horizontal stretch");
        assertTrue(activity.getViewOfXServer().isHorizontalStretchEnabled());
        // A second activity built on the same overlay still has stretch on, so the setting
        // outlives a single activity.
        assertTrue(show(overlay).getViewOfXServer().isHorizontalStretchEnabled());

        click("Keyboard");
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(inputMethodManager).isSoftInputVisible());
        // Keys typed while the soft keyboard is shown must reach the server as keysyms, one per
        // key in typing order, and each release must leave no key pressed.
        type(activity, KeyEvent.KEYCODE_A);
        type(activity, KeyEvent.KEYCODE_ENTER);
        type(activity, KeyEvent.KEYCODE_DEL);
        type(activity, KeyEvent.KEYCODE_FORWARD_DEL);
        assertEquals(List.of((int) 'a', 0xff0d, 0xff08, 65439), xServer.getTypedKeysyms());
        assertTrue(xServer.getPressedKeys().isEmpty());

        click("Usage");
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        click("Quit");
        assertTrue(activity.isFinishing());
        // Quitting both finishes the activity and stops EnvironmentService.
        assertEquals(EnvironmentService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void threeFingersOnTheRolePlayingOverlayOpenTheMenu() {
        XServerDisplayActivity activity = show(new BasicRolePlayingGamesUI(new JA2TouchScreenControlsFactory()));
        // The overlay's touch widget is taken as child 1 of the parent that holds the X view.
        View widget = ((ViewGroup) activity.getViewOfXServer().getParent()).getChildAt(1);
        FingerEvents fingers = new FingerEvents(widget::dispatchTouchEvent);
        fingers.down(0, 10, 10);
        fingers.down(1, 100, 100);
        // Two fingers do not open the popup; the third one does.
        assertNull(ShadowPopupMenu.getLatestPopupMenu());
        fingers.down(2, 200, 200);
        assertEquals(4, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
    }
}
