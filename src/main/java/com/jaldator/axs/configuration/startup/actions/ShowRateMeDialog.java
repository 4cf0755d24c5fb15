package com.jaldator.axs.configuration.startup.actions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.jaldator.axs.ApplicationStateBase;
import com.jaldator.es.R;

/**
 * Asks the user to rate the app; Rate opens its store page. Done when the dialog is closed.
 */
public class ShowRateMeDialog extends AbstractStartupAction<ApplicationStateBase> {
    @Override
    public void execute() {
        Activity activity = getActivity();
        new AlertDialog.Builder(activity)
                .setMessage(R.string.rate_me_text)
                .setPositiveButton(R.string.rate_me_rate, (dialog, which) -> activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()))))
                .setNegativeButton(R.string.rate_me_later, null)
                .show()
                .setOnDismissListener(dialog -> sendDone());
    }
}
