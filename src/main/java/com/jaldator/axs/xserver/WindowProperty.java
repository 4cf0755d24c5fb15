package com.jaldator.axs.xserver;

/**
 * A property of an X window: its values, their format and the atom of their type.
 */
public interface WindowProperty<T> {
    Format<int[]> ARRAY_OF_INTS = new Format<>(32);
    Format<short[]> ARRAY_OF_SHORTS = new Format<>(16);

    Format<T> getFormat();

    int getSizeInBytes();

    T getValues();

    Atom getType();

    /**
     * The X format of a property's values: the size of one value in bits.
     */
    final class Format<T> {
        private final int bits;

        private Format(int bits) {
            this.bits = bits;
        }

        public int getBits() {
            return this.bits;
        }
    }
}
