/* Stand-in for com.geekapps.geekmedia, an unpublished media helper that no registry serves: only the
 * listener the chat room's voice playback reports to. */
package com.geekapps.geekmedia;

/**
 * Told the playing position while a player runs.
 */
public interface OnProgressChangeListener {

    /**
     * The position is in milliseconds from the start, the unit AudioView reads.
     */
    void onProgressChanged(int progress);
}
