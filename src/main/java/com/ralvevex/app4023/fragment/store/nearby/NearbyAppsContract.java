/*
 * Defines how the nearby apps screen and its presenter talk. The presenter handles the location
 * permission, loading locations, the selected app and install clicks, and it supplies the image
 * downloader for the cards. The view shows the app list, scrolls to a card and refreshes it, and
 * reports permission and network problems.
 */
package com.ralvevex.app4023.fragment.store.nearby;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.component.network.ImageDownloader;
import com.ralvevex.app4023.model.store.App;

import java.util.List;

public interface NearbyAppsContract {

    abstract class Presenter extends BasePresenter {

        abstract void attemptRequestLocation(Fragment fragment);
        abstract void loadLocations();
        abstract void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults);
        abstract void updateSelectedApp(App app);
        abstract void onInstallClick(App app);
        abstract ImageDownloader getImageDownloader();
    }

    interface View {

        void showRootView();
        void updateAppsList(List<App> apps);
        void moveRecyclerToPosition(int position);
        void updateCurrentCard();
        void showPermissionToast();
        void showLoadLocationSnackBar();
        void showNoNetworkToast();
        void goBack();
    }
}
