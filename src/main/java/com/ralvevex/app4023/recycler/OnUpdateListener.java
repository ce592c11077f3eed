/*
 * Declares a single callback, update, with no arguments and no result.
 */
package com.ralvevex.app4023.recycler;

public interface OnUpdateListener {
    void update();
}
