/*
 * Shows one tour on a page of the tours screen. newInstance puts the TourModel into the arguments
 * as a Serializable. onAttach takes the host as MenuController, and onViewCreated reads the tour
 * back and fills the page: its image through the host's image downloader and its description as
 * text. The image load uses mMenuController, so the page relies on onAttach running before
 * onViewCreated, as the fragment lifecycle orders them.
 */
package com.ralvevex.app4023.fragment.kramer.tours.information;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.kramer.tours.TourModel;
import com.ralvevex.app4023.util.CastHelper;

/**
 * One page of the tours screen: the tour's image and description. The page's tab already shows
 * the tour's category.
 */
public class InformationFragment extends Fragment {

    public static final String TAG = InformationFragment.class.getName();

    /**
     * Key of the tour in the arguments; newInstance and onViewCreated must use the same one.
     */
    private static final String TOUR_EXTRA = "TOUR_EXTRA";

    private MenuController mMenuController;

    /**
     * The tour travels in the arguments, so a page rebuilt by the pager shows it again.
     */
    public static InformationFragment newInstance(TourModel tour) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(TOUR_EXTRA, tour);
        InformationFragment fragment = new InformationFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host supplies the image downloader.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_information, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the fragment was made by newInstance: the arguments and the tour are read with
        // no null check.
        TourModel tour = (TourModel) getArguments().getSerializable(TOUR_EXTRA);

        ImageView imageView = view.findViewById(R.id.information_image);
        // Uses the regular placeholder, not the black one used by the full-screen gallery.
        mMenuController.getImageDownloader().downloadArtyGeekImage(tour.getImage(), R.drawable.image_placeholder, imageView);
        ((TextView) view.findViewById(R.id.information_description)).setText(tour.getDescription());
    }
}
