/*
 * Adds itself as a client listener on the X server and ends once any client is known, whether it
 * connected before execute ran or afterwards.
 */
package com.jaldator.axs.configuration.startup.actions;

import android.os.Handler;
import android.os.Looper;

import com.jaldator.axs.ApplicationStateBase;
import com.jaldator.axs.xserver.XServer;

/**
 * Done when a client has connected to the game's X server.
 */
public class WaitForXClientConnection extends AbstractStartupAction<ApplicationStateBase> implements XServer.ClientListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private XServer xServer;
    private boolean connected;

    @Override
    public void execute() {
        xServer = getApplicationState().getXServer();
        xServer.addClientListener(this);
        // A client that connected before the listener was added raises no callback, so the first
        // client already present is passed in directly.
        if (!xServer.getClients().isEmpty()) {
            clientConnected(xServer.getClients().get(0));
        }
    }

    @Override
    public void clientConnected(String client) {
        // Posting to the main looper keeps every check of connected on one thread, so the direct
        // call and a listener call still end the action only once.
        handler.post(() -> {
            if (!connected) {
                connected = true;
                xServer.removeClientListener(this);
                sendDone();
            }
        });
    }
}
