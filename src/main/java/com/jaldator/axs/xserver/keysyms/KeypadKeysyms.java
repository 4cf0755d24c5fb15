/*
 * Enum that maps the keypad delete key to an integer keysym code, which getKeysym reads.
 */
package com.jaldator.axs.xserver.keysyms;

public enum KeypadKeysyms implements KeysymsEnum {
    KEYPAD_DEL(65439);
    
    private final int keysym;

    private KeypadKeysyms(int ks) {
        this.keysym = ks;
    }

    public int getKeysym() {
        return this.keysym;
    }
}
