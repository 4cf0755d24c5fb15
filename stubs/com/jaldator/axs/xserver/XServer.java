/*
 * Stand-in for the X server. It keeps its display number and screen, the pointer's position, the
 * pressed buttons and keys, the keys typed so far and the connected clients, and tells listeners
 * when a client connects. It speaks no X protocol and draws nothing.
 */
package com.jaldator.axs.xserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class XServer {
    public interface ClientListener {
        void clientConnected(String client);
    }

    private final int displayNumber;
    private final ScreenInfo screenInfo;
    private int pointerX;
    private int pointerY;
    private final Set<Integer> pressedButtons = new TreeSet<>();
    private final Set<Integer> pressedKeys = new TreeSet<>();
    private final List<Integer> typedKeysyms = new ArrayList<>();
    private final List<String> clients = new ArrayList<>();
    private final List<ClientListener> listeners = new ArrayList<>();

    public XServer(int displayNumber, ScreenInfo screenInfo) {
        this.displayNumber = displayNumber;
        this.screenInfo = screenInfo;
    }

    public int getDisplayNumber() {
        return displayNumber;
    }

    public ScreenInfo getScreenInfo() {
        return screenInfo;
    }

    /** The pointer stays on the screen: coordinates outside it are clamped to its edges. */
    public synchronized void movePointer(int x, int y) {
        pointerX = Math.max(0, Math.min(screenInfo.widthInPixels - 1, x));
        pointerY = Math.max(0, Math.min(screenInfo.heightInPixels - 1, y));
    }

    public synchronized int getPointerX() {
        return pointerX;
    }

    public synchronized int getPointerY() {
        return pointerY;
    }

    public synchronized void pressButton(int button) {
        pressedButtons.add(button);
    }

    public synchronized void releaseButton(int button) {
        pressedButtons.remove(button);
    }

    public synchronized Set<Integer> getPressedButtons() {
        return new TreeSet<>(pressedButtons);
    }

    public synchronized void pressKey(int keysym) {
        pressedKeys.add(keysym);
        typedKeysyms.add(keysym);
    }

    public synchronized void releaseKey(int keysym) {
        pressedKeys.remove(keysym);
    }

    public synchronized Set<Integer> getPressedKeys() {
        return new TreeSet<>(pressedKeys);
    }

    /** Every keysym pressed so far, in order. */
    public synchronized List<Integer> getTypedKeysyms() {
        return new ArrayList<>(typedKeysyms);
    }

    public synchronized void addClientListener(ClientListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeClientListener(ClientListener listener) {
        listeners.remove(listener);
    }

    public void connectClient(String client) {
        List<ClientListener> toTell;
        synchronized (this) {
            clients.add(client);
            toTell = new ArrayList<>(listeners);
        }
        for (ClientListener listener : toTell) {
            listener.clientConnected(client);
        }
    }

    public synchronized List<String> getClients() {
        return new ArrayList<>(clients);
    }
}
