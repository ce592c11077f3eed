/*
 * Picks the toast style ShowToastHelper uses: plain, error, success or info.
 */
package com.ralvevex.app4023.util.toast;

public enum ToastType {
    SIMPLE,
    ERROR,
    SUCCESS,
    INFO
}
