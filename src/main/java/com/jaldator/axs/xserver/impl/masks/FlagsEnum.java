/*
 * Gives implementing types one method that returns their integer flag value.
 */
package com.jaldator.axs.xserver.impl.masks;

public interface FlagsEnum {
    int flagValue();
}
