package com.jaldator.axs.xserver;

/**
 * An X atom: a number that the X server hands out for a name.
 */
public final class Atom {
    private final int id;
    private final String name;

    public Atom(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
