/* Stand-in for life.knowledge4.videotrimmer (k4l-video-trimmer), which no registry here serves. The view
 * shows the video's name and the longest length kept, with cancel and save buttons; save really cuts the
 * video to at most that length with the served isoparser (mp4parser) and writes it into the destination
 * directory. It shows no frames or timeline: picking another start point is left out. */
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;
import life.knowledge4.videotrimmer.utils.FileUtils;

/**
 * Trims the start of one MP4 video, up to the max duration, into a new file.
 */
public class K4LVideoTrimmer extends FrameLayout {

    private final TextView mInfoView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnTrimVideoListener mOnTrimVideoListener;
    private int mMaxDurationSeconds;
    private String mDestinationPath;
    private String mSourcePath;
    private boolean mDestroyed;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        mInfoView = new TextView(context);
        mInfoView.setGravity(Gravity.CENTER);
        content.addView(mInfoView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTrimVideoListener != null) {
                    mOnTrimVideoListener.cancelAction();
                }
            }
        });
        Button save = new Button(context);
        save.setText(android.R.string.ok);
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClicked();
            }
        });
        buttons.addView(cancel);
        buttons.addView(save);
        content.addView(buttons);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The longest length kept, in seconds.
     */
    public void setMaxDuration(int maxDurationSeconds) {
        mMaxDurationSeconds = maxDurationSeconds;
        showInfo();
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        mOnTrimVideoListener = listener;
    }

    /**
     * The directory the trimmed file is written into.
     */
    public void setDestinationPath(String destinationPath) {
        mDestinationPath = destinationPath;
    }

    /**
     * The video to trim: a file Uri, a bare path or a content Uri.
     */
    public void setVideoURI(Uri videoUri) {
        mSourcePath = FileUtils.getPath(getContext(), videoUri);
        showInfo();
    }

    /**
     * Drops a trim still running, so its result reaches no one after the screen is gone.
     */
    public void destroy() {
        mDestroyed = true;
    }

    private void showInfo() {
        String name = mSourcePath == null ? "" : new File(mSourcePath).getName();
        mInfoView.setText(name + "\n0:00 - " + String.format(Locale.US, "%d:%02d",
                mMaxDurationSeconds / 60, mMaxDurationSeconds % 60));
    }

    /**
     * The save button's action: starts the trim on a worker thread and reports the new file, or
     * the error, on the main thread.
     */
    public void onSaveClicked() {
        final OnTrimVideoListener listener = mOnTrimVideoListener;
        if (listener != null) {
            listener.onTrimStarted();
        }
        final File source = mSourcePath == null ? null : new File(mSourcePath);
        final File destination = new File(mDestinationPath, "trimmed_" + System.currentTimeMillis() + ".mp4");
        final long maxDurationMs = mMaxDurationSeconds * 1000L;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    if (source == null) {
                        throw new IOException("No video to trim");
                    }
                    trim(source, destination, maxDurationMs);
                } catch (IOException | RuntimeException e) {
                    destination.delete();
                    error = String.valueOf(e.getMessage());
                }
                final String result = error;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDestroyed || listener == null) {
                            return;
                        }
                        if (result == null) {
                            listener.getResult(Uri.fromFile(destination));
                        } else {
                            listener.onError(result);
                        }
                    }
                });
            }
        }, "K4LVideoTrimmer").start();
    }

    /**
     * Keeps each track's samples from the start up to the first one that begins at or after
     * maxDurationMs. The first sample of a track is a sync sample, so the cut plays from its start.
     */
    static void trim(File source, File destination, long maxDurationMs) throws IOException {
        File directory = destination.getParentFile();
        if (directory != null && !directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        FileDataSourceImpl dataSource = new FileDataSourceImpl(source);
        try {
            Movie movie = MovieCreator.build(dataSource);
            List<Track> croppedTracks = new ArrayList<>();
            for (Track track : movie.getTracks()) {
                long limit = maxDurationMs * track.getTrackMetaData().getTimescale() / 1000;
                long[] durations = track.getSampleDurations();
                long time = 0;
                int end = 0;
                while (end < durations.length && time < limit) {
                    time += durations[end];
                    end++;
                }
                croppedTracks.add(new CroppedTrack(track, 0, end));
            }
            movie.setTracks(croppedTracks);
            Container container = new DefaultMp4Builder().build(movie);
            FileOutputStream out = new FileOutputStream(destination);
            try {
                container.writeContainer(out.getChannel());
            } finally {
                out.close();
            }
        } finally {
            dataSource.close();
        }
    }
}
