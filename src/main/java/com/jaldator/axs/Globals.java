/*
 * Keeps the single application state in a static field, readable from anywhere through
 * getApplicationState.
 */
package com.jaldator.axs;

/**
 * Holds the state of the running application.
 */
public final class Globals {
    /**
     * Null until setApplicationState is called; readers such as
     * CommonApplicationConfigurationAccessor need it set first.
     */
    private static ApplicationStateBase applicationState;

    /**
     * Private constructor so only the static members are used.
     */
    private Globals() {
    }

    public static ApplicationStateBase getApplicationState() {
        return applicationState;
    }

    public static void setApplicationState(ApplicationStateBase state) {
        applicationState = state;
    }
}
