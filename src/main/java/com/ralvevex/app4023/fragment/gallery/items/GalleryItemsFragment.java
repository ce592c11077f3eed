/*
 * Shows the photos of one album in a three-column grid with pull-to-refresh. The album arrives in
 * the fragment arguments. onAttach must run first, because the activity cast there supplies the
 * request manager, brand color and adapter callbacks that onViewCreated uses. onViewCreated builds
 * the presenter, wires the grid and sends the first request, and each refresh sends the same
 * request again. The presenter answers through the success or error callback, and both of them
 * stop the refresh spinner.
 */
package com.ralvevex.app4023.fragment.gallery.items;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.gallery.GalleryAlbum;
import com.ralvevex.app4023.model.gallery.GalleryItem;
import com.ralvevex.app4023.recycler.adapter.gallery.GalleryPhotoAdapter;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.view.PlaceholderView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

public class GalleryItemsFragment extends BaseFragment implements GalleryItemsContract.View {

    public static final String TAG = GalleryItemsFragment.class.getSimpleName();

    /**
     * Key under which newInstance stores the album and onViewCreated reads it back, so the two
     * uses must match.
     */
    private static final String ALBUM_EXTRA = "ALBUM_EXTRA";
    private static final int SPAN_COUNT = 3;

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder) PlaceholderView mPlaceholder;

    private MenuController mMenuController;
    private GalleryItemsContract.Presenter mPresenter;
    private GalleryPhotoAdapter mAdapter;
    private GalleryAlbum mAlbum;

    /**
     * Packs the album into the arguments as a Serializable, so the album is still there when the
     * framework re-creates the fragment through the empty constructor.
     */
    public static GalleryItemsFragment newInstance(GalleryAlbum album) {
        GalleryItemsFragment fragment = new GalleryItemsFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(ALBUM_EXTRA, album);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Kept public and empty because the framework re-creates fragments through it; all state comes
     * from the arguments set in newInstance.
     */
    public GalleryItemsFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        // The host activity is taken as MenuController. Every later step that needs the brand
        // color, the request manager or the adapter callbacks relies on this field being set here.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        android.view.View root = inflater.inflate(R.layout.fragment_gallery_items, container, false);

        // Binding fills the three @BindView fields from this root, and onViewCreated uses all of
        // them, so binding must happen before the root is returned.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        mAlbum = (GalleryAlbum) getArguments().getSerializable(ALBUM_EXTRA);

        mPresenter = new GalleryItemsPresenter(this, mMenuController);

        mPlaceholder.setColor(mMenuController.getBrandColor());

        mRecycler.setHasFixedSize(true);
        mRecycler.setEmptyView(mPlaceholder);

        // With SPAN_COUNT at 3, each row of the grid holds three photos.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        mRecycler.setLayoutManager(layoutManager);

        mAdapter = new GalleryPhotoAdapter(mAlbum.name(), mMenuController);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        // This is the initial load; the result arrives later through onRequestAlbumItemsSuccess or
        // onRequestAlbumItemsError.
        mPresenter.requestAlbumItems(mAlbum.id());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        // The title is set on each resume, so the activity shows the album name whenever this
        // fragment comes back to the foreground.
        getActivity().setTitle(mAlbum.name());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");

        // The bound view can be null once the bindings are cleared, so it is checked before the
        // spinner and its animation are stopped.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");

        mPresenter.requestAlbumItems(mAlbum.id());
    }

    @Override
    public void onRequestAlbumItemsSuccess(List<GalleryItem> items) {
        Logger.v(TAG, "onRequestAlbumItemsSuccess");

        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();

        // A null response adds nothing, but the spinner has already been stopped above, so the
        // screen still leaves its loading state.
        if (items != null) {
            mAdapter.addAll(items);
        }
    }

    @Override
    public void onRequestAlbumItemsError(@StringRes Integer errorId, String errorMsg) {
        Logger.v(TAG, "onRequestAlbumItemsError");

        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();

        // The error id and message are shown exactly as the request layer delivered them, and the
        // adapter keeps whatever items it already holds.
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }
}
