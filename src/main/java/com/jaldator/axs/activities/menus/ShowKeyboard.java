package com.jaldator.axs.activities.menus;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.jaldator.axs.activities.XServerDisplayActivity;
import com.jaldator.axs.widgets.actions.AbstractAction;
import com.jaldator.axs.widgets.viewOfXServer.ViewOfXServer;
import com.jaldator.es.R;

/**
 * Opens the soft keyboard on the view of the X server, which hands the keys on to the X server.
 */
public class ShowKeyboard extends AbstractAction {
    public ShowKeyboard() {
        super(R.string.menu_show_keyboard);
    }

    @Override
    public void run(Activity activity) {
        ViewOfXServer view = ((XServerDisplayActivity) activity).getViewOfXServer();
        view.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }
}
