/*
 * Shows one app search result with its logo, its name and an install-state icon, and handles taps
 * on that icon. bind stores the App, starts the logo download through the injected ImageDownloader
 * and picks the installed or not-installed drawable. A tap flips both the shown state and the
 * model's installed flag, and posts an InstallAppClickedEvent with no view attached.
 */
package com.ralvevex.app4023.recycler.holder.store;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.component.network.ImageDownloader;
import com.ralvevex.app4023.model.eventbus.store.InstallAppClickedEvent;
import com.ralvevex.app4023.model.store.App;
import com.ralvevex.app4023.util.MultipleClickPreventer;

import org.greenrobot.eventbus.EventBus;

public class SearchResultViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.search_app_logo_iv)
    ImageView mAppLogoIv;

    @BindView(R.id.search_app_name_tv)
    TextView mAppNameTv;

    @BindView(R.id.install_state_iv)
    ImageView mInstallStateIv;

    @BindDrawable(R.drawable.ic_install_app)
    Drawable mAppNotInstalledDrawable;

    @BindDrawable(R.drawable.ic_installed_app)
    Drawable mAppInstalledDrawable;

    /**
     * The adapter passes the downloader in at construction rather than on each bind, so one
     * downloader serves every bind of this holder.
     */
    private ImageDownloader mImageDownloader;

    private App mAppModel;

    public SearchResultViewHolder(View view, ImageDownloader imageDownloader) {
        super(view);
        ButterKnife.bind(this, view);
        mImageDownloader = imageDownloader;
    }

    public void bind(App app) {
        mAppModel = app;
        mImageDownloader.downloadArtyGeekImage(app.iconName(), R.drawable.image_placeholder, mAppLogoIv);

        mAppNameTv.setText(app.name());
        setInstallState(mAppModel.isInstalled());
    }

    private void setInstallState(boolean install) {
        // true shows the installed drawable and false shows the install drawable; both drawables
        // are loaded once, when the holder's views are bound.
        Drawable icon = (install ? mAppInstalledDrawable : mAppNotInstalledDrawable);
        mInstallStateIv.setImageDrawable(icon);
    }

    @OnClick(R.id.install_state_iv)
    void onInstallClicked() {
        MultipleClickPreventer.prevent(mInstallStateIv);

        // The flag is read once, before anything changes. For an app that is not installed, the
        // icon switches to installed, the event is posted and the model flag becomes true; an
        // installed app goes the other way.
        boolean isAppInstalled = mAppModel.isInstalled();
        setInstallState(!isAppInstalled);
        // The event is posted before the model flag flips, so a subscriber that runs during post
        // still sees the old installed value.
        EventBus.getDefault().post(new InstallAppClickedEvent(mAppModel, null));
        mAppModel.setIsInstalled(!isAppInstalled);
    }
}
