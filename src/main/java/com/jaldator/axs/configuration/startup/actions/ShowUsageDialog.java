package com.jaldator.axs.configuration.startup.actions;

import com.jaldator.axs.ApplicationStateBase;
import com.jaldator.axs.activities.menus.ShowUsage;

/**
 * Shows the usage dialog of the menu's Usage item; done when it is closed.
 */
public class ShowUsageDialog extends AbstractStartupAction<ApplicationStateBase> {
    @Override
    public void execute() {
        ShowUsage.showDialog(getActivity()).setOnDismissListener(dialog -> sendDone());
    }
}
