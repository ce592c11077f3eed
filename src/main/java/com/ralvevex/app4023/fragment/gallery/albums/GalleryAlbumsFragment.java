/*
 * Lists the gallery albums in a RecyclerView under a pull-to-refresh layout, and shows a
 * placeholder while the list is empty. Once the view exists it creates a presenter, and that
 * presenter loads albums at once and again on each refresh. The presenter reports success or error
 * back through the contract methods, and each report stops the refresh spinner. On resume the
 * activity title comes from the server, or from a string resource when the server gives none.
 */
package com.ralvevex.app4023.fragment.gallery.albums;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.gallery.GalleryAlbum;
import com.ralvevex.app4023.recycler.adapter.gallery.GalleryAlbumAdapter;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.view.PlaceholderView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

public class GalleryAlbumsFragment extends BaseFragment implements GalleryAlbumsContract.View {
    
    public static final String TAG = GalleryAlbumsFragment.class.getSimpleName();

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder) PlaceholderView mPlaceholder;
    private MenuController mMenuController;
    @BindString(R.string.PHOTO_GALLERY) String mTitle;

    private GalleryAlbumAdapter mAdapter;
    
    private GalleryAlbumsContract.Presenter mPresenter;
    
    public static GalleryAlbumsFragment newInstance() {
        GalleryAlbumsFragment fragment = new GalleryAlbumsFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Used by the presenter, the adapter and both brand-coloured views, so the fragment's
        // activity has to supply it.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_gallery_albums, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Created with the view, so getPresenter returns null before onViewCreated.
        mPresenter = new GalleryAlbumsPresenter(this, mMenuController);
        
        mPlaceholder.setColor(mMenuController.getBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The recycler shows this placeholder in place of the list while the adapter is empty.
        mRecycler.setEmptyView(mPlaceholder);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new GalleryAlbumAdapter(mMenuController);
        mRecycler.setAdapter(mAdapter);
        
        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        // Pulling down calls onRefresh, which asks the presenter to load again.
        mRefreshLayout.setOnRefreshListener(this);

        mPresenter.requestAlbumList();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        String serverTitle = mPresenter.serverTitle();
        FragmentActivity activity = getActivity();
        // An empty or missing server title falls back to the PHOTO_GALLERY string.
        activity.setTitle(Utils.isEmpty(serverTitle) ? mTitle : serverTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Null when the views are not bound; otherwise a spinner left running is stopped before
        // the screen goes away.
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
        return true;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        mPresenter.requestAlbumList();
    }
    
    @Override
    public void onRequestAlbumsSuccess(List<GalleryAlbum> albums) {
        Logger.v(TAG, "onRequestAlbumsSuccess");
        mRefreshLayout.setRefreshing(false);
        // Switches the placeholder to its text, which the recycler shows only while the list is
        // empty.
        mPlaceholder.showText();
        if (albums != null) {
            // A null list leaves the adapter as it was; a non-null list is passed whole to addAll.
            mAdapter.addAll(albums);
        }
    }
    
    @Override
    public void onRequestAlbumsError(@StringRes Integer errorId, String errorMsg) {
        Logger.v(TAG, "onRequestAlbumsError");
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        // The toast gets the string id and the message together.
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }
}
