/* Stand-in for com.baidu.mapapi (Baidu Map SDK), which no registry here serves and which needs its native
 * engine on the device. It draws a plain view: a flat
 * background with the map's centre, zoom and marker count, and the zoom controls. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

import com.baidu.mapapi.SDKInitializer;

/**
 * A view that shows one BaiduMap. SDKInitializer.initialize must run before it is created.
 */
public class MapView extends FrameLayout {

    private static final int MAP_BACKGROUND = Color.rgb(0xF5, 0xF3, 0xF0);

    private final BaiduMap mMap = new BaiduMap(this);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ZoomControls mZoomControls;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!SDKInitializer.isInitialized()) {
            throw new IllegalStateException("SDKInitializer.initialize must be called before a MapView is created");
        }
        setWillNotDraw(false);
        setBackgroundColor(MAP_BACKGROUND);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);

        mZoomControls = new ZoomControls(context);
        mZoomControls.setOnZoomInClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMap.zoomBy(1f);
            }
        });
        mZoomControls.setOnZoomOutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMap.zoomBy(-1f);
            }
        });
        addView(mZoomControls, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void showZoomControls(boolean show) {
        mZoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MapStatus status = mMap.getMapStatus();
        String centre = status.target == null ? "" : status.target.latitude + ", " + status.target.longitude + " ";
        canvas.drawText(centre + "zoom " + status.zoom + ", " + mMap.getMarkers().size() + " markers",
                getPaddingLeft() + 8, getPaddingTop() + mTextPaint.getTextSize() + 8, mTextPaint);
    }
}
