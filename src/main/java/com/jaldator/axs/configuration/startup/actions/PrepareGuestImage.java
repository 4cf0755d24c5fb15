package com.jaldator.axs.configuration.startup.actions;

import com.jaldator.axs.ApplicationStateBase;
import com.jaldator.axs.helpers.FileHelpers;

import java.io.File;
import java.io.IOException;

/**
 * Makes a home in the guest image whose Wine drive link .wine/dosdevices/d_&lt;cut&gt; leads to the
 * game folder, cut being the folder's path under ExaGear.
 */
public class PrepareGuestImage extends AbstractStartupAction<ApplicationStateBase> {
    private final String home;
    private final File gameDirectory;

    public PrepareGuestImage(String home, File gameDirectory) {
        this.home = home;
        this.gameDirectory = gameDirectory;
    }

    @Override
    public void execute() {
        File homeDirectory = new File(FileHelpers.getGuestImageRoot(getActivity()), home);
        try {
            FileHelpers.link(new File(homeDirectory, ".wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(gameDirectory)), gameDirectory);
            sendDone();
        } catch (IOException e) {
            sendError("Cannot prepare " + home + ": " + e.getMessage());
        }
    }
}
