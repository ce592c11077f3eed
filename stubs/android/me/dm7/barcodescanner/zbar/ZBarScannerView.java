/* Stand-in for me.dm7.barcodescanner.zbar (barcodescanner-zbar): the served build loads native zbar
 * libraries that a desktop JVM lacks, so it is not used. The scanner view: it draws the viewfinder, and
 * the host, which owns the camera frames and their decoding, hands it each decoded Result. */
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain scanner view. Between startCamera and stopCamera, results handed to deliverResult in
 * one of the set formats go to the result handler.
 */
public class ZBarScannerView extends View {

    /**
     * Receives each accepted result.
     */
    public interface ResultHandler {

        void handleResult(Result rawResult);
    }

    private static final int MASK_COLOR = Color.argb(0x60, 0, 0, 0);

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ResultHandler mResultHandler;
    private List<BarcodeFormat> mFormats;
    private boolean mCameraStarted;
    private boolean mSquareViewFinder;
    private int mLaserColor = Color.RED;

    public ZBarScannerView(Context context) {
        super(context);
    }

    public ZBarScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
    }

    /**
     * The formats to accept; all are accepted until this is set.
     */
    public void setFormats(List<BarcodeFormat> formats) {
        mFormats = new ArrayList<>(formats);
    }

    public void setSquareViewFinder(boolean squareViewFinder) {
        mSquareViewFinder = squareViewFinder;
        invalidate();
    }

    public void setLaserColor(int laserColor) {
        mLaserColor = laserColor;
        invalidate();
    }

    public void startCamera() {
        mCameraStarted = true;
        invalidate();
    }

    public void stopCamera() {
        mCameraStarted = false;
        invalidate();
    }

    /**
     * Stand-in hook for the host's decoder: passes a decoded frame's result to the handler while the
     * camera runs and the format is one of those set. Returns whether the handler got it.
     */
    public boolean deliverResult(Result result) {
        if (!mCameraStarted || mResultHandler == null
                || (mFormats != null && !mFormats.contains(result.getBarcodeFormat()))) {
            return false;
        }
        mResultHandler.handleResult(result);
        return true;
    }

    /**
     * Dims the view around a centred viewfinder (a square, or a wide rectangle), and draws the laser
     * line across it while the camera runs.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int frameWidth = mSquareViewFinder ? Math.min(width, height) * 5 / 8 : width * 3 / 4;
        int frameHeight = mSquareViewFinder ? frameWidth : frameWidth * 5 / 8;
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, top, mPaint);
        canvas.drawRect(0, top + frameHeight, width, height, mPaint);
        canvas.drawRect(0, top, left, top + frameHeight, mPaint);
        canvas.drawRect(left + frameWidth, top, width, top + frameHeight, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(left, top, left + frameWidth, top + frameHeight, mPaint);

        if (mCameraStarted) {
            mPaint.setColor(mLaserColor);
            canvas.drawLine(left, top + frameHeight / 2, left + frameWidth, top + frameHeight / 2, mPaint);
        }
    }
}
