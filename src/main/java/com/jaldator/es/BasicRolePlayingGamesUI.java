/*
 * Supplies the on-screen overlay for the X server display. attach builds a touch-control widget
 * from the injected factory, applies the stored horizontal-stretch setting to the server view,
 * registers a popup menu with the activity and returns the widget as the view to show. detach
 * releases that widget, so the calls are meant to alternate, starting with attach.
 */
package com.jaldator.es;

import android.view.View;

import com.jaldator.axs.CommonApplicationConfigurationAccessor;
import com.jaldator.axs.TouchScreenControlsFactory;
import com.jaldator.axs.activities.XServerDisplayActivity;
import com.jaldator.axs.activities.XServerDisplayActivityInterfaceOverlay;
import com.jaldator.axs.activities.menus.Quit;
import com.jaldator.axs.activities.menus.ShowKeyboard;
import com.jaldator.axs.activities.menus.ShowUsage;
import com.jaldator.axs.activities.menus.ToggleHorizontalStretch;
import com.jaldator.axs.configuration.TouchScreenControlsInputConfiguration;
import com.jaldator.axs.widgets.actions.AbstractAction;
import com.jaldator.axs.widgets.touchScreenControlsOverlay.TouchScreenControlsWidget;
import com.jaldator.axs.widgets.viewOfXServer.ViewOfXServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BasicRolePlayingGamesUI implements XServerDisplayActivityInterfaceOverlay {
    /**
     * Empty by default, so attach adds only the built-in entries. Whatever list
     * setAdditionalMenuItems gives is kept by reference and read again on every attach.
     */
    private List<? extends AbstractAction> additionalMenuItems = Collections.emptyList();
    private final TouchScreenControlsFactory controlsFactory;
    /**
     * Non-null only between attach and detach; calling detach without a prior attach throws
     * NullPointerException.
     */
    private TouchScreenControlsWidget widget;

    public BasicRolePlayingGamesUI(TouchScreenControlsFactory controlsFactory) {
        this.controlsFactory = controlsFactory;
    }

    public View attach(XServerDisplayActivity activity, ViewOfXServer viewOfXServer) {
        this.widget = new TouchScreenControlsWidget(activity, viewOfXServer, this.controlsFactory, TouchScreenControlsInputConfiguration.DEFAULT);
        this.widget.setZOrderMediaOverlay(true);
        // A new accessor is made on each attach, so the current stretch setting is read every
        // time.
        viewOfXServer.setHorizontalStretchEnabled(new CommonApplicationConfigurationAccessor().isHorizontalStretchEnabled());
        List<AbstractAction> actions = new ArrayList<>();
        actions.add(new ShowKeyboard());
        actions.add(new ToggleHorizontalStretch());
        actions.add(new ShowUsage());
        // Extra items sit after ShowUsage and before Quit, keeping Quit last in the list.
        actions.addAll(this.additionalMenuItems);
        actions.add(new Quit());
        activity.addDefaultPopupMenu(actions);
        return this.widget;
    }

    public void detach() {
        this.widget.detach();
        // Dropping the reference marks the overlay as detached until the next attach.
        this.widget = null;
    }

    public void setAdditionalMenuItems(List<? extends AbstractAction> additionalMenuItems) {
        // Takes effect only on the next attach, because attach copies these items into the menu
        // list it builds.
        this.additionalMenuItems = additionalMenuItems;
    }
}
