/*
 * Base for window properties whose contents can change. It stores the type atom given at
 * construction and leaves appending, prepending and replacing values to subclasses.
 */
package com.jaldator.axs.xserver.impl.windowProperties;

import com.jaldator.axs.xserver.Atom;
import com.jaldator.axs.xserver.WindowProperty;

public abstract class MutableWindowProperty<T> implements WindowProperty<T> {
    private final Atom type;

    protected MutableWindowProperty(Atom atom) {
        this.type = atom;
    }

    public abstract void appendValues(T t);

    public Atom getType() {
        return this.type;
    }

    public abstract void prependValues(T t);

    public abstract void replaceValues(T t);
}
