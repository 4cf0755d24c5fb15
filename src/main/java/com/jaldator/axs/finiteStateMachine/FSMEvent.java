package com.jaldator.axs.finiteStateMachine;

/**
 * An event that a state sends to end itself. Events are compared by identity.
 */
public final class FSMEvent {
    private final String name;

    public FSMEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
