/*
 * Builds the game screen from the global application state: the X server view fills a frame, and
 * the state's overlay view is stacked on it. The popup menu shows the actions set through
 * addDefaultPopupMenu. Each item's id is its index in that list, so a click runs the matching
 * action.
 */
package com.jaldator.axs.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import com.jaldator.axs.ApplicationStateBase;
import com.jaldator.axs.Globals;
import com.jaldator.axs.widgets.actions.AbstractAction;
import com.jaldator.axs.widgets.viewOfXServer.ViewOfXServer;

import java.util.Collections;
import java.util.List;

/**
 * The activity of a running game: the view of the game's X server with the game's overlay laid
 * over it. While it is shown it is the application state's current activity.
 */
public class XServerDisplayActivity extends Activity {
    private XServerDisplayActivityInterfaceOverlay overlay;
    private ViewOfXServer viewOfXServer;
    /**
     * Empty until addDefaultPopupMenu is called; until then showPopupMenu opens an empty menu.
     */
    private List<? extends AbstractAction> popupMenuActions = Collections.emptyList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationStateBase state = Globals.getApplicationState();
        viewOfXServer = new ViewOfXServer(this, state.getXServer(), state.getXServerViewConfiguration());
        FrameLayout root = new FrameLayout(this);
        root.addView(viewOfXServer);
        overlay = state.getUiOverlay();
        // The overlay is added after the X server view, so the FrameLayout draws it on top and
        // offers it touches first.
        root.addView(overlay.attach(this, viewOfXServer));
        setContentView(root);
        // Gives the X server view the focus, so key events are dispatched to it.
        viewOfXServer.requestFocus();
        if (state.isKeepScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so the state points at the activity now in front.
        Globals.getApplicationState().setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ApplicationStateBase state = Globals.getApplicationState();
        // Cleared only while the state still points at this activity, so an activity that became
        // current in the meantime is not wiped.
        if (state.getCurrentActivity() == this) {
            state.setCurrentActivity(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the attach made in onCreate before the activity goes away.
        overlay.detach();
        super.onDestroy();
    }

    public ViewOfXServer getViewOfXServer() {
        return viewOfXServer;
    }

    /** The actions of the popup menu, in the order it shows them. */
    public void addDefaultPopupMenu(List<? extends AbstractAction> actions) {
        // The list is stored as passed, not copied, so later changes to it appear in the next
        // popup.
        popupMenuActions = actions;
    }

    public void showPopupMenu() {
        PopupMenu popupMenu = new PopupMenu(this, viewOfXServer);
        for (int i = 0; i < popupMenuActions.size(); i++) {
            // The item id and order are the list index; for example, the third action gets id 2,
            // which the click listener uses to look it up again.
            popupMenu.getMenu().add(Menu.NONE, i, i, popupMenuActions.get(i).getName(this));
        }
        popupMenu.setOnMenuItemClickListener(item -> {
            popupMenuActions.get(item.getItemId()).run(this);
            return true;
        });
        popupMenu.show();
    }
}
