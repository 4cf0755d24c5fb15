/*
 * Gives implementing types one method that returns their integer keysym code.
 */
package com.jaldator.axs.xserver.keysyms;

public interface KeysymsEnum {
    int getKeysym();
}
