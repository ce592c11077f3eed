/*
 * Start and stop contract for list rows with playable content.
 */
package com.ralvevex.app4023.recycler.holder.feed;

public interface PlayableViewHolder {

    void play();

    void stop();

}
