/*
 * Holds a window property's contents as an int array under a type atom. Appending and prepending
 * build a new array and swap it in, while replacing just swaps the reference. The size in bytes is
 * four per element.
 */
package com.jaldator.axs.xserver.impl.windowProperties;

import com.jaldator.axs.xserver.Atom;
import com.jaldator.axs.xserver.WindowProperty;

public final class ArrayOfIntsWindowProperty extends MutableWindowProperty<int[]> {
    private int[] data;

    public ArrayOfIntsWindowProperty(Atom atom) {
        // Starts with an empty array so append and prepend work before any value is set.
        this(atom, new int[0]);
    }

    public ArrayOfIntsWindowProperty(Atom atom, int[] values) {
        super(atom);
        this.data = values;
    }

    public void appendValues(int[] values) {
        int[] newValue = new int[this.data.length + values.length];
        System.arraycopy(this.data, 0, newValue, 0, this.data.length);
        System.arraycopy(values, 0, newValue, this.data.length, values.length);
        this.data = newValue;
    }

    public Format<int[]> getFormat() {
        return ARRAY_OF_INTS;
    }

    public int getSizeInBytes() {
        // Four bytes per int, so 3 values report 12.
        return this.data.length * 4;
    }

    public int[] getValues() {
        // Returns the held array itself, so changes made by the caller alter the property.
        return this.data;
    }

    public void prependValues(int[] values) {
        int[] newValue = new int[this.data.length + values.length];
        // Old values shift right by the count being added: {1,2} prepended with {9} becomes
        // {9,1,2}.
        System.arraycopy(this.data, 0, newValue, values.length, this.data.length);
        System.arraycopy(values, 0, newValue, 0, values.length);
        this.data = newValue;
    }

    public void replaceValues(int[] values) {
        // Keeps the caller's array by reference without copying it.
        this.data = values;
    }
}
