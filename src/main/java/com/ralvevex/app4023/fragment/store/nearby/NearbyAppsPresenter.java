/*
 * Drives the nearby-apps screen on a Baidu map. It puts one default marker on the map for each
 * app, swaps in a selected-style marker for the active app, scrolls the view's list to that app
 * and toggles install state through network requests. mLocationMarkers ties each App to its
 * current default overlay, and its insertion order is what turns an app into a list position.
 * mActiveLocation holds the single app drawn with the selected marker, and each new selection
 * first turns the previous one back into a default marker. The app list comes from
 * App.createMockedList; a received device position is stored and then triggers a reload.
 */
package com.ralvevex.app4023.fragment.store.nearby;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseContract;
import com.ralvevex.app4023.component.network.ImageDownloader;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.about.Coordinates;
import com.ralvevex.app4023.model.store.App;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.MyLocationHelper;
import com.ralvevex.app4023.util.UniqueDeviceIdentifierProvider;
import com.ralvevex.app4023.util.permission.PermissionHelper;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class NearbyAppsPresenter extends NearbyAppsContract.Presenter implements MyLocationHelper.MyLocationListener,
        BaiduMap.OnMarkerClickListener {

    /**
     * Uses the fragment's simple class name, so this presenter's log lines share the fragment's
     * tag.
     */
    public static final String TAG = NearbyAppsFragment.class.getSimpleName();

    /**
     * Zoom level applied on every camera move in moveToLocation.
     */
    private static final float DEFAULT_ZOOM_LEVEL = 18f;
    private static final String[] REQUIRED_PERMISSIONS = new String[] {
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    };

    private final NearbyAppsContract.View mView;
    private final Context mContext;
    private BaiduMap mMap;
    /**
     * Insertion order matters: updateCardSelectedItem reads the key order as list positions, and
     * putting an existing key again only replaces the overlay without moving the app.
     */
    private Map<App, Overlay> mLocationMarkers = new LinkedHashMap<>();
    private PermissionHelper mPermissionHelper;
    /**
     * Set by onLocationReceived; note the Coordinates constructor is given longitude first.
     */
    private Coordinates mMyLocation;
    /**
     * Null until the first app is selected; afterwards it always names the app whose selected
     * marker is on the map.
     */
    private ActiveLocation mActiveLocation;
    private final RequestManager mRequestManager;
    private final ImageDownloader mImageDownloader;

    /**
     * The map must be non-null here, because initMap registers the click listener straight away.
     */
    public NearbyAppsPresenter(NearbyAppsContract.View view, Context context, BaiduMap map, BaseContract baseContract) {
        mView = view;
        mContext = context;
        mMap = map;
        mRequestManager = baseContract.getRequestManager();
        mImageDownloader = baseContract.getImageDownloader();
        initMap();
    }

    private void initMap() {
        Logger.v(TAG, "initMap");

        // Marker taps go to onMarkerClick, which returns true so the map does no handling of its
        // own.
        mMap.setOnMarkerClickListener(this);
        UiSettings mapSettings = mMap.getUiSettings();
        mapSettings.setCompassEnabled(false);
    }

    private void moveToLocation(LatLng position) {
        MapStatusUpdate update =
                MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().
                        target(position).zoom(DEFAULT_ZOOM_LEVEL).build());
        mMap.animateMapStatus(update);
    }

    @Override
    void attemptRequestLocation(Fragment fragment) {
        Logger.v(TAG, "attemptRequestLocation");

        mView.showRootView();
        loadLocations();
    }

    @Override
    void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
        Logger.v(TAG, "onRequestPermissionsResult");

        // mPermissionHelper may be null, in which case the result is dropped.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    @Override
    public void loadLocations() {
        Logger.v(TAG, "loadLocations");

        // If the list were empty, apps.get(0) would throw IndexOutOfBoundsException after no
        // markers were added.
        List<App> apps = App.createMockedList();
        addDefaultMarkersToMap(apps);
        // The first app starts as active, so the camera opens on it with the selected marker.
        addSelectedMarkerToMap(apps.get(0));

        mView.updateAppsList(apps);
    }

    private void addDefaultMarkersToMap(List<App> apps) {
        for (App app : apps) {
            Overlay marker = addLocationMarker(app.location());
            mLocationMarkers.put(app, marker);
        }
    }

    /**
     * Order matters: setActiveLocation restores the previous app's default marker and draws this
     * app's selected one, and only then is this app's default overlay removed, so it does not show
     * twice. The map entry keeps the removed overlay until makeActiveMarkerNormal replaces it.
     */
    private void addSelectedMarkerToMap(App app) {
        setActiveLocation(app);
        Overlay defaultMarker = mLocationMarkers.get(app);
        if (defaultMarker != null) {
            defaultMarker.remove();
        }
        moveToLocation(new LatLng(app.location().latitude(), app.location().longitude()));
    }

    private void requestMyLocation() {
        MyLocationHelper.requestMyLocation(mContext, this);
    }

    @Override
    public void onLocationReceived(double lat, double lng) {
        Logger.v(TAG, "onLocationReceived");

        mMyLocation = new Coordinates(lng, lat);
        loadLocations();
    }

    /**
     * Draws the default-style marker; the x anchor of 0.5 centres the icon horizontally on the
     * point.
     */
    private Overlay addLocationMarker(Coordinates coordinates) {
        return mMap.addOverlay(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(
                        R.drawable.ic_store_map_default_marker))
                .position(new LatLng(coordinates.latitude(), coordinates.longitude()))
                .anchor(0.5f, 0));
    }

    private Overlay addLocationSelectedMarker(LatLng coordinates) {
        return mMap.addOverlay(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(
                        R.drawable.ic_store_map_selected_marker))
                .position(coordinates)
                .anchor(0.5f, 0));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Logger.v(TAG, "onMarkerClick");

        // Only overlays held in mLocationMarkers count, so tapping the selected marker does
        // nothing.
        if (mLocationMarkers.containsValue(marker)) {
            setActiveLocation(marker);
        }
        return true;
    }

    /**
     * Finds the app whose default overlay was tapped, makes it active, scrolls the list to it and
     * removes the tapped overlay. The put inside makeActiveMarkerNormal replaces the value of an
     * existing key, which does not change the map's structure, so this loop can go on safely until
     * the break.
     */
    private void setActiveLocation(Overlay newActiveMarker) {
        Logger.v(TAG, "setActiveLocation");

        Iterator<Map.Entry<App, Overlay>> iterator = mLocationMarkers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<App, Overlay> entry = iterator.next();

            // Matches by reference, not equals.
            if (entry.getValue() == newActiveMarker) {
                setActiveLocation(entry.getKey());
                updateCardSelectedItem(entry.getKey());
                newActiveMarker.remove();
                break;
            }
        }
    }

    /**
     * Each call adds one selected overlay and, through makeActiveMarkerNormal, one default overlay
     * for the app that was active before.
     */
    private void setActiveLocation(App app) {
        Logger.v(TAG, "setActiveLocation");

        makeActiveMarkerNormal();

        ActiveLocation active = new ActiveLocation();
        active.mApp = app;
        active.mMarker = addLocationSelectedMarker(new LatLng(
                                                    app.location().latitude(),
                                                    app.location().longitude()));
        mActiveLocation = active;
    }

    private void updateCardSelectedItem(App app) {
        // Copies the keys so they can be read by index. The index of the first app whose id
        // matches becomes the list position; for example, the third inserted app gives position 2.
        // With no match the list is not scrolled.
        List<App> requestedList = new ArrayList<>(mLocationMarkers.keySet());
        for (int i = 0; i < mLocationMarkers.keySet().size(); i++) {
            if (app.id() == requestedList.get(i).id()) {
                mView.moveRecyclerToPosition(i);
                break;
            }
        }
    }

    /**
     * The current isInstalled flag decides the request: an installed app is uninstalled, and any
     * other app is installed.
     */
    @Override
    void onInstallClick(App app) {
        if (app.isInstalled()) {
            unInstallApp(app);
        } else {
            installApp(app);
        }
    }

    private void installApp(final App app) {
        Logger.v(TAG, "installApp");

        String deviceId = UniqueDeviceIdentifierProvider.get(mContext);
        addSubscription(mRequestManager.installApp(deviceId, app.id(), false, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody entity) {
                Logger.v(TAG, "installApp, onSuccess");

                // The flag changes only after the server reports success; any error leaves the
                // state as it was and shows the no-network toast, whatever the error type.
                updateCurrentCard(app, true);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorType, String errorText) {
                Logger.v(TAG, "installApp, onError");

                mView.showNoNetworkToast();
            }
        }));
    }

    private void unInstallApp(final App app) {
        Logger.v(TAG, "unInstallApp");

        String deviceId = UniqueDeviceIdentifierProvider.get(mContext);
        addSubscription(mRequestManager.unInstallApp(deviceId, app.id(), new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody entity) {
                Logger.v(TAG, "unInstallApp, onSuccess");

                updateCurrentCard(app, false);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorType, String errorText) {
                Logger.v(TAG, "unInstallApp, onError");

                mView.showNoNetworkToast();
            }
        }));
    }

    /**
     * Matches the App by reference, so only the instance stored as a key is updated; if no key
     * matches, nothing changes and the card is not refreshed.
     */
    private void updateCurrentCard(App app, boolean isInstalled) {
        Iterator<Map.Entry<App, Overlay>> iterator = mLocationMarkers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<App, Overlay> entry = iterator.next();

            if (entry.getKey() == app) {
                entry.getKey().setIsInstalled(isInstalled);
                mView.updateCurrentCard();
                break;
            }
        }
    }

    /**
     * Removes the selected overlay and draws a fresh default marker, which replaces the app's
     * stale overlay in the map while keeping its list position.
     */
    private void makeActiveMarkerNormal() {
        if (mActiveLocation != null) {
            mActiveLocation.mMarker.remove();
            mLocationMarkers.put(mActiveLocation.mApp, addLocationMarker(mActiveLocation.mApp.location()));
        }
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    void updateSelectedApp(App selectedApp) {
        // Selecting from the list moves the map but does not call updateCardSelectedItem, so the
        // list is not scrolled again.
        addSelectedMarkerToMap(selectedApp);
    }

    /**
     * Pairs the active app with its selected-style overlay, so that overlay can be removed later.
     */
    private class ActiveLocation {

        private App mApp;
        private Overlay mMarker;
    }
}
