/*
 * Package-private callback with a single no-argument method.
 */
package com.ralvevex.app4023.view.cpb;

interface OnAnimationEndListener {
    void onAnimationEnd();
}
