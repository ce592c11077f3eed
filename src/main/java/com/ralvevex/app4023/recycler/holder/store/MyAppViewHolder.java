/*
 * Shows one app in the user's app list and turns taps on it into EventBus events. bind stores the
 * App, shows its name, starts the icon download into the downloadable view's image and marks
 * whether the app is installed. A tap posts an install request for an app that is not installed
 * and an open request otherwise. A long press opens a popup menu whose delete item posts a delete
 * event. The click handlers read mApp, so bind must run before the row can be tapped.
 */
package com.ralvevex.app4023.recycler.holder.store;

import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseContract;
import com.ralvevex.app4023.model.eventbus.store.AppClickedEvent;
import com.ralvevex.app4023.model.eventbus.store.AppDeleteEvent;
import com.ralvevex.app4023.model.eventbus.store.InstallAppClickedEvent;
import com.ralvevex.app4023.model.store.App;
import com.ralvevex.app4023.util.MultipleClickPreventer;
import com.ralvevex.app4023.util.PopupMenuHelper;
import com.ralvevex.app4023.view.DownloadableIconView;

import org.greenrobot.eventbus.EventBus;

public class MyAppViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    @BindView(R.id.downloadable_icon)
    DownloadableIconView mDownloadableView;

    @BindView(R.id.title)
    TextView mTitleView;

    /**
     * Set by bind and read by onClick and onMenuItemClick; because the holder is reused, it refers
     * to the most recently bound app.
     */
    private App mApp;

    public MyAppViewHolder(View root) {
        super(root);
        ButterKnife.bind(this, root);
        // The whole row, not just the icon, receives taps and long presses.
        root.setOnClickListener(this);
        root.setOnLongClickListener(this);
    }

    public void bind(App app, BaseContract baseContract) {
        mApp = app;

        mTitleView.setText(app.name());

        baseContract.getImageDownloader()
                .downloadArtyGeekImage(app.iconName(), R.drawable.image_placeholder_transparent, mDownloadableView.iconView());

        // Sets the installed state from the model on every bind, so a recycled row does not keep
        // the previous app's state.
        mDownloadableView.setIsDownloaded(app.isInstalled());
    }

    @Override
    public void onClick(View view) {
        MultipleClickPreventer.prevent(view);

        if (!mApp.isInstalled()) {
            // The install event also carries the row's icon view, while the open event below
            // carries only the app.
            EventBus.getDefault().post(new InstallAppClickedEvent(mApp, mDownloadableView));
        } else {
            EventBus.getDefault().post(new AppClickedEvent(mApp));
        }
    }

    @Override
    public boolean onLongClick(View view) {
        PopupMenuHelper.show(R.menu.menu_item_my_app, mDownloadableView, this);

        // Returning true consumes the long press, so the row's ordinary click does not also fire.
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_item_delete:
                EventBus.getDefault().post(new AppDeleteEvent(mApp));
                break;
        }

        // Returns false for every item, delete included, so this listener reports the menu click
        // as not handled.
        return false;
    }
}
