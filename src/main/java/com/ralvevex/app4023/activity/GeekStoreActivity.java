/*
 * Hosts the store screens in one fragment container and shows them only after startup permissions
 * are settled. onCreate registers on the EventBus and asks for storage and location permissions
 * through PermissionHelper. A grant blurs the device wallpaper into the background and shows the
 * main store fragment. A denial shows a snackbar whose action asks again. QR scanner, search and
 * nearby events arrive on the main thread, and each replaces the container content and adds a back
 * stack entry. Every resume also clears the saved store app id and the stored account.
 */
package com.ralvevex.app4023.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseActivity;
import com.ralvevex.app4023.fragment.store.geekstore.GeekStoreFragment;
import com.ralvevex.app4023.fragment.store.nearby.NearbyAppsFragment;
import com.ralvevex.app4023.fragment.store.qrscanner.QRScanningFragment;
import com.ralvevex.app4023.fragment.store.searchapp.SearchAppFragment;
import com.ralvevex.app4023.model.eventbus.store.GoToNearbyEvent;
import com.ralvevex.app4023.model.eventbus.store.GoToQrClickedEvent;
import com.ralvevex.app4023.model.eventbus.store.GoToSearchEvent;
import com.ralvevex.app4023.util.BitmapUtils;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.ShowErrorSnackbarHelper;
import com.ralvevex.app4023.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app4023.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app4023.util.permission.PermissionHelper;

import jp.wasabeef.blurry.Blurry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GeekStoreActivity extends BaseActivity implements OnPermissionGrantedListener, OnPermissionDeniedListener {

    private static final String TAG = GeekStoreActivity.class.getSimpleName();

    /**
     * All three are asked for together, at each start and on each retry from the denial snackbar.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                                                Manifest.permission.ACCESS_FINE_LOCATION };

    @BindView(R.id.root)
    CoordinatorLayout mRoot;
    @BindView(R.id.background)
    ImageView mBackgroundView;

    private PermissionHelper mPermissionHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geek_store);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy, so events are received for the whole life of the
        // activity, including while it is stopped.
        EventBus.getDefault().register(this);
        Logger.v(TAG, "onCreate");
        requestStartupPermissions();
    }

    private void requestStartupPermissions() {
        Logger.v(TAG, "requestStartupPermissions");
        // A new helper is made for each request, so a retry replaces the one that handles the next
        // result.
        mPermissionHelper = new PermissionHelper(REQUIRED_PERMISSIONS, this, this);
        mPermissionHelper.attemptRequestPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult");
        // Guards against a permission result that arrives before requestStartupPermissions has set
        // a helper.
        if (null != mPermissionHelper) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // очищаем сохранённый id приложения
        appIdStorage().removeGeekStoreAppId();
        // удаляем данные об аккаунте
        getAccountManager().removeAccount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * If a fragment with this tag is already visible, nothing changes, so repeated taps do not
     * stack copies. Otherwise the container content is replaced with fade animations for enter,
     * exit and pop, and the back stack entry is named by the tag. commitAllowingStateLoss lets the
     * commit go through after state is saved, but the change can then be lost on restore.
     */
    private void replaceFragment(Fragment fragment, boolean addToBackStack, String tag) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentByTag(tag);
        if (null != currentFragment && currentFragment.isVisible()) {
            Logger.v(TAG, "replaceFragment, skip " + tag + " is currently on the screen");
        } else {
            FragmentTransaction changeTransaction = fragmentManager.beginTransaction();
            changeTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
            changeTransaction.replace(R.id.fragment_container, fragment, tag);
            if (addToBackStack) {
                changeTransaction.addToBackStack(tag);
            }
            changeTransaction.commitAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToQrScanner(final GoToQrClickedEvent event) {
        Logger.v(TAG, "onQRScannerClicked");
        replaceFragment(QRScanningFragment.newInstance(), true, QRScanningFragment.TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToSearch(final GoToSearchEvent event) {
        Logger.v(TAG, "onSearchClicked");
        replaceFragment(SearchAppFragment.newInstance(), true, SearchAppFragment.TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoToNearbyEvent(final GoToNearbyEvent event) {
        Logger.v(TAG, "onGoToNearbyEvent");
        replaceFragment(NearbyAppsFragment.newInstance(), true, NearbyAppsFragment.TAG);
    }

    @Override
    public void onPermissionGranted() {
        Logger.v(TAG, "onPermissionGranted");
        Bitmap wallpaper = BitmapUtils.getWallpaperBitmap(this);
        // Blurs the wallpaper bitmap into the background image view behind the fragment container.
        Blurry.with(this)
              .from(wallpaper)
              .into(mBackgroundView);
        // Added without a back stack entry, so it is the base screen and back from it leaves the
        // activity.
        replaceFragment(GeekStoreFragment.newInstance(), false, GeekStoreFragment.TAG);
    }

    @Override
    public void onPermissionDenied() {
        Logger.v(TAG, "onPermissionDenied");
        // The snackbar action runs requestStartupPermissions again, which builds a fresh helper
        // and asks for all three permissions.
        ShowErrorSnackbarHelper.showSnackbar(mRoot, null, "Please provide permissions to use this app", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStartupPermissions();
            }
        });
    }
}
