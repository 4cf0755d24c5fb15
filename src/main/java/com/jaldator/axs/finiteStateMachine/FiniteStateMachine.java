package com.jaldator.axs.finiteStateMachine;

import java.util.HashMap;
import java.util.Map;

/**
 * A state machine driven by the events that its states send. An event moves the machine along the
 * transition added for the sending state and that event, or to the default state when none was
 * added.
 */
public class FiniteStateMachine {
    private final Map<FSMState, Map<FSMEvent, FSMState>> transitions = new HashMap<>();
    private FSMState initialState;
    private FSMState defaultState;
    private FSMState currentState;

    public void setStatesList(FSMState... states) {
        for (FSMState state : states) {
            state.setMachine(this);
        }
    }

    public void addTransition(FSMState from, FSMEvent event, FSMState to) {
        transitions.computeIfAbsent(from, s -> new HashMap<>()).put(event, to);
    }

    public void setInitialState(FSMState state) {
        this.initialState = state;
    }

    public void setDefaultState(FSMState state) {
        this.defaultState = state;
    }

    /** Makes the initial state the active one. */
    public void configurationCompleted() {
        changeState(initialState);
    }

    public FSMState getCurrentState() {
        return currentState;
    }

    void handleEvent(FSMState from, FSMEvent event) {
        Map<FSMEvent, FSMState> fromState = transitions.get(from);
        FSMState to = fromState == null ? null : fromState.get(event);
        changeState(to == null ? defaultState : to);
    }

    private void changeState(FSMState to) {
        FSMState from = currentState;
        currentState = to;
        if (from != null) {
            from.notifyBecomeInactive();
        }
        to.notifyBecomeActive();
    }
}
