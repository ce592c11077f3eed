/*
 * Lets an implementer report, as a boolean, whether a drawer is enabled.
 */
package com.ralvevex.app4023.fragment.interfaces;

public interface OnDrawerOptionEnabled {

    boolean isDrawerEnabled();

}
