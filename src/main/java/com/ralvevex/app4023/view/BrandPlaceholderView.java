/*
 * Shows a scrolling placeholder screen with a progress spinner; once showBrand is called, the
 * spinner is hidden and the brand info block and placeholder image appear. Callers set the spinner
 * colour, a string-resource caption and a logo. The logo comes either from a bundled drawable or
 * from a file loaded through ImageDownloader into the logo view with a white placeholder.
 */
package com.ralvevex.app4023.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.component.network.ImageDownloader;
import com.ralvevex.app4023.util.Logger;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.io.File;

public class BrandPlaceholderView extends ScrollView {

    private static final String TAG = BrandPlaceholderView.class.getSimpleName();

    private FrameLayout mContainer;
    private CircularProgressView mProgressBar;
    private LinearLayout mBrandInfo;
    private ImageView mBrandPlaceholder;
    private TextView mBrandHolderText;
    private ImageView mBrandLogo;

    public BrandPlaceholderView(Context context) {
        super(context);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Logger.v(TAG, "init");
        // Fill-viewport stretches the inflated content to the scroll view's height when it is
        // shorter, instead of wrapping its height.
        setFillViewport(true);

        View rootView = inflate(getContext(), R.layout.brand_placeholder_layout, this);
        mContainer = rootView.findViewById(R.id.container);
        mProgressBar = rootView.findViewById(R.id.progress_bar);
        mBrandInfo = rootView.findViewById(R.id.brand_info);
        mBrandPlaceholder = rootView.findViewById(R.id.brand_placeholder);
        mBrandHolderText = rootView.findViewById(R.id.brand_holder_text);
        mBrandLogo = rootView.findViewById(R.id.drawer_brand_logo);
    }

    public void setColor(int color) {
        mProgressBar.setColor(color);
    }

    /**
     * Loading is delegated to the downloader, which receives image_placeholder_white as the
     * placeholder drawable and mBrandLogo as the target view.
     */
    public void setLogoFile(File logoFile, ImageDownloader imageDownloader) {
        imageDownloader.downloadArtyGeekImage(logoFile,
                R.drawable.image_placeholder_white, mBrandLogo);
    }

    public void setLogoDrawable(@DrawableRes int logoId) {
        mBrandLogo.setImageResource(logoId);
    }

    /**
     * text is a string resource id, resolved by TextView.setText(int).
     */
    public void setText(int text) {
        mBrandHolderText.setText(text);
    }

    public void setProgressVisible(boolean visible) {
        // GONE removes the spinner from layout entirely, so the brand views can take its space.
        mProgressBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showBrand() {
        Logger.v(TAG, "showBrand");
        setProgressVisible(false);
        mBrandInfo.setVisibility(VISIBLE);
        mBrandPlaceholder.setVisibility(VISIBLE);
    }
}
