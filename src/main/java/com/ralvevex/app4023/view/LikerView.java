/*
 * Draws one row of a likes list: a round avatar, a name and a profile button in a horizontal strip
 * with fixed height and side padding. For remote avatars to load, setImageDownloader has to be
 * called before setData. setData fills the row from a LikeModel. For client likers only, it wires
 * one click handler to all three children, and that handler reports the liker through
 * OnProfileClickedListener.
 */
package com.ralvevex.app4023.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.component.network.ImageDownloader;
import com.ralvevex.app4023.model.feed.LikeModel;
import com.ralvevex.app4023.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class LikerView extends LinearLayout {

    private static final int SIDE_PADDINGS_DP = 15;
    private static final int HEIGHT_DP = 60;

    private CircleImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mViewProfileButton;
    private ImageDownloader mImageDownloader;

    public LikerView(Context context) {
        super(context);
        init();
    }

    public LikerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        int padding = dp2px(SIDE_PADDINGS_DP);
        setPadding(padding, 0, padding, 0);
        int height = dp2px(HEIGHT_DP);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // These params are set on the view itself, so a parent that adds the view with its own
        // params replaces this fixed height.
        setLayoutParams(lp);

        View root = inflate(getContext(), R.layout.liker_layout, this);
        mUserLogoView = root.findViewById(R.id.user_logo);
        mUserNameView = root.findViewById(R.id.user_name);
        mViewProfileButton = root.findViewById(R.id.view_profile_button);
    }

    public void setImageDownloader(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
    }

    public void setData(final LikeModel liker, final OnProfileClickedListener onProfileClickedListener) {
        if (Utils.isEmpty(liker.ownerImageName())) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else {
            // With no downloader set, the avatar view is left showing whatever image it already
            // had.
            if (mImageDownloader != null) {
                mImageDownloader.downloadArtyGeekImage(liker.ownerImageName(), R.drawable.image_placeholder, mUserLogoView);
            }
        }
        mUserNameView.setText(Utils.isEmpty(liker.ownerName()) ? "Unknown" : liker.ownerName());
        // Non-client likers get no button, and below all three click listeners are cleared, so a
        // row reused for another liker keeps no stale handler.
        mViewProfileButton.setVisibility(liker.isClient() ? VISIBLE : GONE);

        if (liker.isClient()) {
            OnClickListener profileClickedListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
            onProfileClickedListener.onProfileClicked(liker);
                }
            };
            mUserLogoView.setOnClickListener(profileClickedListener);
            mUserNameView.setOnClickListener(profileClickedListener);
            mViewProfileButton.setOnClickListener(profileClickedListener);
        } else {
            mUserLogoView.setOnClickListener(null);
            mUserNameView.setOnClickListener(null);
            mViewProfileButton.setOnClickListener(null);
        }
    }

    private int dp2px(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 15 dp at density 2.625 gives
        // 39.375 + 0.5, which truncates to 39 px.
        return (int) (dp * scale + 0.5f);
    }

    public interface OnProfileClickedListener {
        void onProfileClicked(LikeModel liker);
    }
}
