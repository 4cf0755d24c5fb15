package com.jaldator.axs.finiteStateMachine;

/**
 * A state of a {@link FiniteStateMachine}. It is told when it becomes active and inactive, and ends
 * itself by sending one of its events.
 */
public abstract class FSMState {
    private FiniteStateMachine machine;

    void setMachine(FiniteStateMachine machine) {
        this.machine = machine;
    }

    protected abstract void notifyBecomeActive();

    protected void notifyBecomeInactive() {
    }

    protected boolean isActive() {
        return machine != null && machine.getCurrentState() == this;
    }

    /** Ignored unless this state is the active one, so a late timer cannot move the machine. */
    protected void sendEvent(FSMEvent event) {
        if (isActive()) {
            machine.handleEvent(this, event);
        }
    }
}
