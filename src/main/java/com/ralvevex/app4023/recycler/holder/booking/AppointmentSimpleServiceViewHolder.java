/*
 * Shows one simple service of an appointment: its title, its duration as a pluralised minute
 * count, and a background tinted with MenuController's brand colour. It has no click handling, and
 * bind keeps no model.
 */
package com.ralvevex.app4023.recycler.holder.booking;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.history.AppointmentService;

public class AppointmentSimpleServiceViewHolder extends RecyclerView.ViewHolder {

    private final MenuController mMenuController;

    @BindView(R.id.title)
    TextView mTitleView;

    @BindView(R.id.duration)
    TextView mDurationView;

    @BindView(R.id.root)
    LinearLayout mRoot;

    public AppointmentSimpleServiceViewHolder(View view, MenuController menuController) {
        super(view);
        ButterKnife.bind(this, view);
        mMenuController = menuController;
    }

    public void bind(AppointmentService service) {
        // Requires the root background to be a GradientDrawable, or the cast throws. Tinting on
        // each bind keeps recycled rows in the brand colour.
        GradientDrawable mBackground = (GradientDrawable) mRoot.getBackground();
        mBackground.setColor(mMenuController.getBrandColor());
        mTitleView.setText(service.title());
        // The first duration argument chooses the plural form and the second is formatted into it.
        // For example, 1 gives the singular form and 20 the plural form reading 20.
        String minutes = mDurationView.getResources().getQuantityString(R.plurals.MIN, service.duration(), service.duration());
        mDurationView.setText(minutes);
    }
}
