/*
 * Stand-in for the guest: the x86 emulator that runs Wine and the game. It runs nothing. Given a
 * launch, it resolves the working directory and the program, argv[1], inside the guest image root,
 * following the links there (the home's d_ link to the game folder among them), and opens the
 * display that DISPLAY names. When all are there it connects to that X server as a client under
 * the launch's client name; otherwise it tells the listener why it cannot start.
 */
package com.jaldator.axs.guest;

import com.jaldator.axs.xserver.XServer;

import java.io.File;

public final class Guest {
    public interface FailureListener {
        void guestFailed(String message);
    }

    private Guest() {
    }

    public static void start(File imageRoot, String workingDirectory, String[] argv, String[] environment,
            String clientName, XServer xServer, FailureListener listener) {
        if (!new File(imageRoot, workingDirectory).isDirectory()) {
            listener.guestFailed("Cannot enter " + workingDirectory);
            return;
        }
        if (!new File(imageRoot, argv[1]).isFile()) {
            listener.guestFailed("Cannot start " + argv[1] + ": no such file");
            return;
        }
        String display = null;
        for (String variable : environment) {
            if (variable.startsWith("DISPLAY=")) {
                display = variable.substring("DISPLAY=".length());
            }
        }
        if (!(":" + xServer.getDisplayNumber()).equals(display)) {
            listener.guestFailed("Cannot open display " + display);
            return;
        }
        xServer.connectClient(clientName);
    }
}
