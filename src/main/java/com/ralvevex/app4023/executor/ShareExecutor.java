/*
 * Contract for a share action that can be started, checked for cancellation and cancelled.
 */
package com.ralvevex.app4023.executor;

public interface ShareExecutor {

    void share();
    boolean isCancelled();
    void cancel();
    
}
