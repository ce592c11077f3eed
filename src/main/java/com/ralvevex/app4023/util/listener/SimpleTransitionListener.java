package com.ralvevex.app4023.util.listener;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;

/**
 * A TransitionListener that ignores every event, for callers that override only the one they
 * need.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class SimpleTransitionListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
        // not needed by default
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // not needed by default
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        // not needed by default
    }

    @Override
    public void onTransitionPause(Transition transition) {
        // not needed by default
    }

    @Override
    public void onTransitionResume(Transition transition) {
        // not needed by default
    }
}
