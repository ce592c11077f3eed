/*
 * Playback states that AudioView stores and passes to its click listener.
 */
package com.ralvevex.app4023.view.audioplayer;

public enum AudioPlayerState {
    NONE, PLAY, PAUSE
}
