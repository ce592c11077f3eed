/*
 * Shows one store app in a list row. The constructor binds the row's views and both install
 * drawables through ButterKnife and keeps the image downloader it is given. bind then requests the
 * icon and sets the title and install marker from an App, so each bind refills the whole row.
 */
package com.ralvevex.app4023.recycler.holder.store.nearby;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.component.network.ImageDownloader;
import com.ralvevex.app4023.model.store.App;

public class NearbyAppViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image) ImageView mImage;
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.install) ImageView mInstall;

    @BindDrawable(R.drawable.ic_install_app) Drawable mInstallImage;
    @BindDrawable(R.drawable.ic_installed_app) Drawable mInstalledImage;

    private ImageDownloader mImageDownloader;

    public NearbyAppViewHolder(View itemView, ImageDownloader imageDownloader) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mImageDownloader = imageDownloader;
    }

    public void bind(App app) {
        // The icon is requested by name together with a placeholder resource, and the target
        // ImageView is handed to the downloader to fill.
        mImageDownloader.downloadArtyGeekImage(app.iconName(), R.drawable.image_placeholder, mImage);
        mTitle.setText(app.name());
        setInstallState(app.isInstalled());
    }

    private void setInstallState(boolean isInstalled) {
        // Installed apps get the installed drawable, and all others get the install drawable.
        mInstall.setImageDrawable(isInstalled ? mInstalledImage : mInstallImage);
    }
}
