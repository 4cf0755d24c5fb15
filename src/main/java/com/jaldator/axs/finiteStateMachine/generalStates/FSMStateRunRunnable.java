/*
 * Runs its work synchronously on activation, then reports that it has finished.
 */
package com.jaldator.axs.finiteStateMachine.generalStates;

import com.jaldator.axs.finiteStateMachine.FSMEvent;
import com.jaldator.axs.finiteStateMachine.FSMState;

/**
 * Runs its runnable when it becomes active, then sends RUNNABLE_FINISHED.
 */
public class FSMStateRunRunnable extends FSMState {
    public static final FSMEvent RUNNABLE_FINISHED = new FSMEvent("RUNNABLE_FINISHED");

    private final Runnable runnable;

    public FSMStateRunRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    protected void notifyBecomeActive() {
        // If the runnable itself moves the machine, this state is no longer active and the event
        // below is ignored.
        runnable.run();
        sendEvent(RUNNABLE_FINISHED);
    }
}
