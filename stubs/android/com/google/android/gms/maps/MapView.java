/* Stand-in for com.google.android.gms.maps.MapView (Google Play services Maps), which no registry here
 * serves and which needs Play services on the device. It draws a plain view: a flat background and,
 * once resumed, the camera position and marker count of its map, which it hands over at once. */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * A view that shows a GoogleMap. The host forwards onCreate, onResume, onPause and onDestroy to it.
 */
public class MapView extends FrameLayout {

    private static final int MAP_BACKGROUND = Color.rgb(0xE5, 0xE3, 0xDF);

    private final GoogleMap mMap;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mResumed;

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMap = new GoogleMap();
        init();
    }

    /**
     * Shows a map that already exists, as SupportMapFragment does.
     */
    MapView(Context context, GoogleMap map) {
        super(context);
        mMap = map;
        init();
    }

    private void init() {
        mMap.attach(this);
        setWillNotDraw(false);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Creates the map surface: a flat background, as no tiles are loaded.
     */
    public void onCreate(Bundle savedInstanceState) {
        setBackgroundColor(MAP_BACKGROUND);
    }

    /**
     * From here on the view draws the map's state.
     */
    public void onResume() {
        mResumed = true;
        invalidate();
    }

    public void onPause() {
        mResumed = false;
    }

    public void onDestroy() {
        mResumed = false;
    }

    /**
     * Hands the map to callback at once, posted to the main thread as the real view calls back later.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(mMap);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mResumed) {
            CameraPosition camera = mMap.getCameraPosition();
            String state = camera == null ? "" : camera.target.latitude + ", " + camera.target.longitude
                    + " zoom " + camera.zoom + ", ";
            canvas.drawText(state + mMap.getMarkers().size() + " markers", getPaddingLeft() + 8,
                    getPaddingTop() + mTextPaint.getTextSize() + 8, mTextPaint);
        }
    }
}
