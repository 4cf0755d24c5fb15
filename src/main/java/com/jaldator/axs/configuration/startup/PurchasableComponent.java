package com.jaldator.axs.configuration.startup;

/**
 * A component of the app that a detected game belongs to, named by the detectors.
 */
public final class PurchasableComponent {
    private final String name;

    public PurchasableComponent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
