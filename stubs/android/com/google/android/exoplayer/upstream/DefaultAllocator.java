/* Stand-in for com.google.android.exoplayer.upstream.DefaultAllocator (ExoPlayer 1.x, see
 * ../ExoPlayer.java): the stand-in player buffers no media, so nothing is ever allocated from it; it
 * only keeps the segment size it was made with. */
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator {

    private final int mIndividualAllocationLength;

    public DefaultAllocator(int individualAllocationLength) {
        mIndividualAllocationLength = individualAllocationLength;
    }
}
