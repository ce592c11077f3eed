/*
 * Playback commands and millisecond timing that AudioView implements for whatever drives playback.
 */
package com.ralvevex.app4023.view.audioplayer;

public interface AudioViewController {
    void play();
    void pause();
    void stop();

    void setDuration(int duration);
    void setProgress(int progress);
}
