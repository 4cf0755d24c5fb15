/*
 * Defines eight PurchasableComponent constants, each built once from a string equal to its own
 * field name, for other code to reference. The private constructor means the class is never
 * instantiated, so the constants are reached only statically.
 */
package com.jaldator.es;

import com.jaldator.axs.configuration.startup.PurchasableComponent;

/**
 * The components of this app that the detectors hand on with the games they find.
 */
public final class PurchasableComponentsRegistry {
    public static final PurchasableComponent HEROES_ALIKE = new PurchasableComponent("HEROES_ALIKE");
    public static final PurchasableComponent DHEROES_ALIKE = new PurchasableComponent("DHEROES_ALIKE");
    public static final PurchasableComponent RPG4 = new PurchasableComponent("RPG4");
    public static final PurchasableComponent RPG5 = new PurchasableComponent("RPG5");
    public static final PurchasableComponent RPG6 = new PurchasableComponent("RPG6");
    public static final PurchasableComponent FDIABLO = new PurchasableComponent("FDIABLO");
    public static final PurchasableComponent ERA2 = new PurchasableComponent("ERA2");
    public static final PurchasableComponent ES3 = new PurchasableComponent("ES3");

    /**
     * Private and empty, so the class serves only as a holder of constants.
     */
    private PurchasableComponentsRegistry() {
    }
}
