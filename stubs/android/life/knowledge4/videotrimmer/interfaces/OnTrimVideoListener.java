/* Stand-in for life.knowledge4.videotrimmer (k4l-video-trimmer), which no registry here serves: the
 * trimmer's callbacks. */
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

/**
 * Told about one trim; all calls come on the main thread.
 */
public interface OnTrimVideoListener {

    void onTrimStarted();

    /**
     * The trimmed file, as a file Uri.
     */
    void getResult(Uri uri);

    /**
     * The user left the trimmer without saving.
     */
    void cancelAction();

    void onError(String message);
}
