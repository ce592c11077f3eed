/*
 * Shows all businesses as markers on a Google map and opens a business's about screen when its
 * info window is tapped. onViewCreated creates the presenter and requests the locations. On
 * success the list is stored, and initMap adds or reuses a child SupportMapFragment whose map
 * arrives later in onMapReady. There the camera moves to the first available location and one
 * brand-tinted marker is added for each location, each recorded in mMarkers with its business and
 * address. getInfoWindow and onInfoWindowClick look markers up in that map, so only markers it
 * holds get the custom window and navigation.
 */
package com.ralvevex.app4023.fragment.about.allbusinessesmap;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.about.AppDetailsOnMapModel;
import com.ralvevex.app4023.model.about.Coordinates;
import com.ralvevex.app4023.model.about.Location;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ColorFilterHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllBusinessesMapFragment extends BaseFragment implements AllBusinessesMapContract.View {

    public static final String TAG = AllBusinessesMapFragment.class.getSimpleName();
    /**
     * Zoom level used with the camera target in onMapReady.
     */
    private static final float DEFAULT_ZOOM_LEVEL = 10.0f;
    /**
     * Tag used to find an existing child map fragment, so that repeated setup reuses it instead of
     * adding another.
     */
    private static final String BUSINESSES_MAP_TAG = "BUSINESSES_MAP_TAG";
    private MenuController mMenuController;
    private AllBusinessesMapContract.Presenter mPresenter;
    private GoogleMap mMap;
    private List<AppDetailsOnMapModel> mAppDetailsOnMapModel;
    /**
     * Maps each added marker to its business and that location's address; it is rebuilt on every
     * onMapReady that has a camera target.
     */
    private final Map<Marker, Pair<AppDetailsOnMapModel, String>> mMarkers = new HashMap<>();

    public static AllBusinessesMapFragment newInstance() {
        AllBusinessesMapFragment fragment = new AllBusinessesMapFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_all_businesses_map, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The presenter is created here, after onAttach has set mMenuController, because its
        // constructor takes the request manager from that controller.
        mPresenter = new AllBusinessesMapPresenter(this, mMenuController);
        mPresenter.requestGetAllBusinessesLocation();
    }

    private void initMap() {
        Logger.v(TAG, "initMap");
        // A response can arrive when the fragment is no longer attached, and map setup is skipped
        // in that case.
        if (isAdded()) {
            FragmentManager fm = getChildFragmentManager();
            SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentByTag(BUSINESSES_MAP_TAG);
            if (mapFragment == null) {
                mapFragment = new SupportMapFragment();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.map, mapFragment, BUSINESSES_MAP_TAG);
                ft.commit();
                // Runs the add at once, so the map fragment is in place before getMapAsync is
                // called on it.
                fm.executePendingTransactions();
            }
            // onMapReady is called back with the map, possibly later.
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("All businesses");
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Logger.v(TAG, "onMapReady");
        mMap = googleMap;
        mMap.setInfoWindowAdapter(this);
        mMap.setOnInfoWindowClickListener(this);

        LatLng cameraPosition = getCameraPosition();
        // Null when no business has a location; the map is then left with no camera move and no
        // markers.
        if (cameraPosition != null) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition, DEFAULT_ZOOM_LEVEL));
            // One marker per location, so a business with three locations gets three markers that
            // share the same business. A map ready again after the view is rebuilt starts empty.
            mMap.clear();
            mMarkers.clear();
            for (AppDetailsOnMapModel appDetailsOnMapModel : mAppDetailsOnMapModel) {
                for (Location location : appDetailsOnMapModel.locations()) {
                    LatLng markerLatLng = new LatLng(location.coordinates().latitude(),
                            location.coordinates().longitude());
                    MarkerOptions markerOptions = new MarkerOptions().position(markerLatLng)
                            .icon(BitmapDescriptorFactory.defaultMarker(ColorFilterHelper.getHueFromRGB(mMenuController.getBrandColor())));
                    Marker marker = mMap.addMarker(markerOptions);
                    mMarkers.put(marker, new Pair<>(appDetailsOnMapModel, location.address()));
                }

            }
        }
    }

    /**
     * For example, with businesses [A with no locations, B with locations L1 and L2] the loop
     * skips A and returns L1's coordinates; only the first location of the first business that has
     * one counts.
     */
    private LatLng getCameraPosition() {
        if (!Utils.isEmpty(mAppDetailsOnMapModel)) {
            for (AppDetailsOnMapModel appDetailsMap : mAppDetailsOnMapModel) {
                List<Location> locations = appDetailsMap.locations();
                if (!Utils.isEmpty(locations)) {
                    Coordinates headCoords = locations.get(0).coordinates();
                    return new LatLng(headCoords.latitude(), headCoords.longitude());
                }
            }
        }
        return null;
    }

    @Override
    public void onRequestAllBusinessesLocationSuccess(List<AppDetailsOnMapModel> appDetailsOnMap) {
        Logger.v(TAG, "onRequestAllBusinessesLocationSuccess");
        mAppDetailsOnMapModel = appDetailsOnMap;
        initMap();
    }

    @Override
    public void onRequestAllBusinessesLocationError(Integer errorId, String errorMsg) {
        Logger.v(TAG, "onRequestAllBusinessesLocationError");
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Markers missing from mMarkers get null here, and because getInfoContents also returns
        // null, the map falls back to its default info window.
        View v = null;
        Pair<AppDetailsOnMapModel, String> details = mMarkers.get(marker);
        if (details != null) {
            v = getActivity().getLayoutInflater().inflate(R.layout.item_business_info_window, null);
            ((TextView) v.findViewById(R.id.name)).setText(details.first.name());
            ((TextView) v.findViewById(R.id.address)).setText(details.second);

            View aboutContainer = v.findViewById(R.id.about_container);
            TextView aboutText = v.findViewById(R.id.about_text);
            ImageView aboutArrow = v.findViewById(R.id.about_arrow);
            // The template styles the about row with the brand color.
            mMenuController.getTemplate().initBusinessAboutButton(aboutContainer, aboutText, aboutArrow, mMenuController.getBrandColor());
        }
        return v;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Pair<AppDetailsOnMapModel, String> details = mMarkers.get(marker);
        if (details != null) {
            // Opens the about screen for the marker's business by id, so a business with several
            // markers reaches the same screen from any of them.
            mMenuController.getNavigationController().goSomeBusinessAbout(details.first.id(), null);
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }
}
