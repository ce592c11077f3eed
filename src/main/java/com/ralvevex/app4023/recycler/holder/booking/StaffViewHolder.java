/*
 * Shows a staff member as a square-sized circular photo with their name and a brand-tinted,
 * half-transparent check overlay. bind resizes the logo container to logoSize, then loads the
 * photo through the controller's image downloader at that size, or sets a placeholder when the
 * image name is empty. It then tints the check circle and shows the overlay only when the staff
 * member is chosen. The click listener comes with each bind, and a tap on the photo calls it with
 * no arguments, so the listener must know which staff member was tapped.
 */
package com.ralvevex.app4023.recycler.holder.booking;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.booking.BookingStaffModel;
import com.ralvevex.app4023.recycler.adapter.booking.StaffAdapter;
import com.ralvevex.app4023.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class StaffViewHolder extends RecyclerView.ViewHolder {

    /**
     * Alpha runs from 0 to 255, so 128 makes the check circle about half transparent.
     */
    private static final int HALF_TRANSPARENCY = 128;

    @BindView(R.id.staff_logo_container)
    FrameLayout mStaffLogoContainer;
    @BindView(R.id.user_logo)
    CircleImageView mUserLogoView;
    @BindView(R.id.check_overlay)
    View mCheckedOverlay;
    @BindView(R.id.first_name)
    TextView mNameView;

    private final MenuController mMenuController;
    /**
     * Set on each bind, not in the constructor, so a click before the first bind would hit a null
     * listener.
     */
    private StaffAdapter.OnStaffClickedListener mOnStaffClickedListener;

    public StaffViewHolder(View itemView, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
    }

    public void bind(BookingStaffModel staff, int logoSize, StaffAdapter.OnStaffClickedListener onStaffClickedListener, boolean isStaffChosen) {
        mOnStaffClickedListener = onStaffClickedListener;
        // The cast requires the container's parent to be a LinearLayout; setLayoutParams then
        // applies the new size.
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) mStaffLogoContainer.getLayoutParams();
        containerParams.width = logoSize;
        containerParams.height = logoSize;
        mStaffLogoContainer.setLayoutParams(containerParams);

        String imageUrl = staff.imageName();
        if (Utils.isEmpty(imageUrl)) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else {
            mMenuController.getImageDownloader()
                    .downloadResizedArtyGeekImage(imageUrl, R.drawable.image_placeholder, logoSize, mUserLogoView);
        }

        LayerDrawable checkOverlayBackground = (LayerDrawable) mCheckedOverlay.getBackground();
        // The overlay background must be a LayerDrawable with a GradientDrawable layer whose id is
        // check_shape, or these casts fail.
        GradientDrawable checkCircle = (GradientDrawable) checkOverlayBackground.findDrawableByLayerId(R.id.check_shape);
        checkCircle.setColor(mMenuController.getBrandColor());
        checkCircle.setAlpha(HALF_TRANSPARENCY);
        // INVISIBLE keeps the overlay's layout space, so rows keep their size whether or not the
        // staff member is chosen.
        mCheckedOverlay.setVisibility(isStaffChosen ? View.VISIBLE : View.INVISIBLE);

        mNameView.setText(staff.name());
    }

    @OnClick(R.id.user_logo)
    void onStaffClicked() {
        mOnStaffClickedListener.onStaffClicked();
    }
}
