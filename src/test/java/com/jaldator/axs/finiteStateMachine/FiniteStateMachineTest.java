/*
 * Checks that configurationCompleted enters the initial state and runs on through matching
 * transitions. An event with no transition from the current state sends the machine to the default
 * state.
 */
package com.jaldator.axs.finiteStateMachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.jaldator.axs.finiteStateMachine.generalStates.FSMStateRunRunnable;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class FiniteStateMachineTest {
    @Test
    public void anEventWithoutTransitionMovesTheMachineToTheDefaultState() {
        List<String> ran = new ArrayList<>();
        FSMState first = new FSMStateRunRunnable(() -> ran.add("first"));
        FSMState second = new FSMStateRunRunnable(() -> ran.add("second"));
        FSMState fallback = new FSMState() {
            @Override
            protected void notifyBecomeActive() {
                ran.add("default");
            }
        };
        FiniteStateMachine machine = new FiniteStateMachine();
        machine.setStatesList(first, second, fallback);
        // Only first has a transition, so the RUNNABLE_FINISHED raised when second finishes has
        // none and the machine moves to fallback.
        machine.addTransition(first, FSMStateRunRunnable.RUNNABLE_FINISHED, second);
        machine.setInitialState(first);
        machine.setDefaultState(fallback);
        machine.configurationCompleted();
        // All three states ran inside configurationCompleted, in this order, with no further
        // calls.
        assertEquals(List.of("first", "second", "default"), ran);
        assertSame(fallback, machine.getCurrentState());
    }
}
