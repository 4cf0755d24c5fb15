/*
 * Tracks the fingers currently down on the root touch area and forwards each touch, move and
 * release to the gesture machine's current state. The multiplexor calls it as a listener. It keeps
 * the finger list and the latest finger up to date before telling the state, so states read a
 * count and finger that already include the event. Events that arrive before setMachine, or while
 * the current state is not a GestureState, only update the finger list.
 */
package com.jaldator.axs.GestureStateMachine;

import com.jaldator.axs.Finger;
import com.jaldator.axs.TouchArea;
import com.jaldator.axs.TouchAreaListener;
import com.jaldator.axs.TouchEventMultiplexor;
import com.jaldator.axs.finiteStateMachine.FSMState;
import com.jaldator.axs.finiteStateMachine.FiniteStateMachine;
import com.jaldator.axs.widgets.viewOfXServer.PointerEventReporter;
import com.jaldator.axs.widgets.viewOfXServer.ViewFacade;
import com.jaldator.axs.widgets.viewOfXServer.ViewOfXServer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a gesture machine and feeds it the fingers of the root touch area, which reach it through
 * the multiplexor. The machine's active gesture state is told of each finger.
 */
public class GestureContext implements TouchAreaListener {
    private final ViewOfXServer viewOfXServer;
    private final List<Finger> fingers = new ArrayList<>();
    private Finger lastFinger;
    private FiniteStateMachine machine;

    public GestureContext(ViewOfXServer viewOfXServer, TouchArea rootTouchArea, TouchEventMultiplexor touchEventMultiplexor) {
        this.viewOfXServer = viewOfXServer;
        // Registers at construction, so finger events arrive from this point on, even before a
        // machine is set.
        touchEventMultiplexor.addListener(this);
    }

    public PointerEventReporter getPointerReporter() {
        return viewOfXServer.getPointerReporter();
    }

    public ViewFacade getViewFacade() {
        return viewOfXServer.getViewFacade();
    }

    /**
     * May be set after construction; until then activeGestureState returns null and no state is
     * told of fingers.
     */
    public void setMachine(FiniteStateMachine machine) {
        this.machine = machine;
    }

    /** The fingers down now, in the order they touched. */
    public List<Finger> getFingers() {
        return fingers;
    }

    /** The finger of the latest touch event. */
    public Finger getLastFinger() {
        return lastFinger;
    }

    /**
     * Returns null when there is no machine or its current state is not a GestureState.
     */
    private GestureState activeGestureState() {
        FSMState state = machine == null ? null : machine.getCurrentState();
        return state instanceof GestureState ? (GestureState) state : null;
    }

    @Override
    public void fingerTouched(Finger finger) {
        // The finger is added before the state is told. For example, a third touch lets a waiting
        // state see three fingers.
        fingers.add(finger);
        lastFinger = finger;
        GestureState state = activeGestureState();
        if (state != null) {
            state.notifyFingerTouched(finger);
        }
    }

    @Override
    public void fingerMoved(Finger finger) {
        // A move changes no list entry; Finger objects are updated in place by whoever moves them.
        lastFinger = finger;
        GestureState state = activeGestureState();
        if (state != null) {
            state.notifyFingerMoved(finger);
        }
    }

    @Override
    public void fingerReleased(Finger finger) {
        // Finger does not override equals, so this removes this exact object. Removal comes first,
        // so the last finger's lift leaves the list empty when the state is told.
        fingers.remove(finger);
        lastFinger = finger;
        GestureState state = activeGestureState();
        if (state != null) {
            state.notifyFingerReleased(finger);
        }
    }
}
