/*
 * Checks the int and short window-property arrays. Appending adds values at the end, prepending
 * adds them at the front, and replacing swaps the whole content. The size in bytes tracks the
 * element count times the element width.
 */
package com.jaldator.axs.xserver.impl.windowProperties;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.jaldator.axs.xserver.Atom;

import org.junit.Test;

public class WindowPropertiesTest {
    /**
     * A single type atom is shared by both tests; the int test checks that its property keeps it.
     */
    private final Atom type = new Atom(6, "CARDINAL");

    @Test
    public void intsAppendPrependAndReplaceWithTheirSize() {
        ArrayOfIntsWindowProperty property = new ArrayOfIntsWindowProperty(type, new int[]{2, 3});
        property.appendValues(new int[]{4});
        property.prependValues(new int[]{0, 1});
        assertArrayEquals(new int[]{0, 1, 2, 3, 4}, property.getValues());
        // Five ints at 4 bytes each give 20.
        assertEquals(20, property.getSizeInBytes());
        property.replaceValues(new int[]{9});
        assertArrayEquals(new int[]{9}, property.getValues());
        // After replacement one int is left, so 4 bytes; the format reports a 32-bit width.
        assertEquals(4, property.getSizeInBytes());
        assertEquals(32, property.getFormat().getBits());
        assertEquals(type, property.getType());
    }

    @Test
    public void shortsAppendPrependAndReplaceWithTheirSize() {
        // The constructor without values starts the array empty.
        ArrayOfShortsWindowProperty property = new ArrayOfShortsWindowProperty(type);
        property.appendValues(new short[]{2, 3});
        property.prependValues(new short[]{1});
        assertArrayEquals(new short[]{1, 2, 3}, property.getValues());
        // Three shorts at 2 bytes each give 6; after replacing them with two shorts the size is 4.
        assertEquals(6, property.getSizeInBytes());
        property.replaceValues(new short[]{7, 8});
        assertArrayEquals(new short[]{7, 8}, property.getValues());
        assertEquals(4, property.getSizeInBytes());
        assertEquals(16, property.getFormat().getBits());
    }
}
