/*
 * Requests and releases audio focus for the music stream, and runs a caller's action only when
 * focus is granted.
 */
package com.ralvevex.app4023.util;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusHelper {

    public void requestAudioFocus(Context context, Runnable onFocusGrantedRunnable,
                                  AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // AUDIOFOCUS_GAIN asks for focus of unknown duration. The runnable runs synchronously only
        // on AUDIOFOCUS_REQUEST_GRANTED; a failed request runs nothing.
        int result = am.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            onFocusGrantedRunnable.run();
        }
    }

    public void abandonAudioFocus(Context context,
                                  AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Pass the same listener given to requestAudioFocus, since AudioManager identifies the
        // request by it.
        am.abandonAudioFocus(onAudioFocusChangeListener);
    }

}
