/* Stand-in for com.geekapps.geekmedia, an unpublished media helper that no registry serves: only the
 * listener the chat room's voice playback reports to. */
package com.geekapps.geekmedia;

/**
 * Told once a player has loaded its source and knows how long it is.
 */
public interface OnPreparedListener {

    /**
     * The duration is in milliseconds, the unit AudioView reads.
     */
    void onPrepared(int duration);
}
