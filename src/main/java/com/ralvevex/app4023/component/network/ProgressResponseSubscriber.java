/*
 * Adds an abstract onProgress(int percentage) hook to ResponseSubscriber for subclasses.
 */
package com.ralvevex.app4023.component.network;

public abstract class ProgressResponseSubscriber<T> extends ResponseSubscriber<T> {
    public abstract void onProgress(int percentage);
}
