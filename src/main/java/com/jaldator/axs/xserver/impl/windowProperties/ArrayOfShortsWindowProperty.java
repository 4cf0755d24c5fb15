/*
 * Holds a window property's contents as a short array under a type atom. Appending and prepending
 * copy into a freshly sized array, and replacing stores the given array directly. The byte size
 * counts two per element.
 */
package com.jaldator.axs.xserver.impl.windowProperties;

import com.jaldator.axs.xserver.Atom;
import com.jaldator.axs.xserver.WindowProperty;

public final class ArrayOfShortsWindowProperty extends MutableWindowProperty<short[]> {
    private short[] data;

    public ArrayOfShortsWindowProperty(Atom atom) {
        // An empty initial array lets append and prepend run before anything has been stored.
        this(atom, new short[0]);
    }

    public ArrayOfShortsWindowProperty(Atom atom, short[] values) {
        super(atom);
        this.data = values;
    }

    public void appendValues(short[] values) {
        short[] newValue = new short[this.data.length + values.length];
        System.arraycopy(this.data, 0, newValue, 0, this.data.length);
        System.arraycopy(values, 0, newValue, this.data.length, values.length);
        this.data = newValue;
    }

    public Format<short[]> getFormat() {
        return ARRAY_OF_SHORTS;
    }

    public int getSizeInBytes() {
        // Two bytes per short: 5 values give 10.
        return this.data.length * 2;
    }

    public short[] getValues() {
        // This is the live array rather than a copy, so edits by the caller change the property.
        return this.data;
    }

    public void prependValues(short[] values) {
        short[] newValue = new short[this.data.length + values.length];
        // Existing values move up by the number of new ones: {4,5} with {7,8} prepended becomes
        // {7,8,4,5}.
        System.arraycopy(this.data, 0, newValue, values.length, this.data.length);
        System.arraycopy(values, 0, newValue, 0, values.length);
        this.data = newValue;
    }

    public void replaceValues(short[] values) {
        // Stores the given array as it is, with no copy made.
        this.data = values;
    }
}
