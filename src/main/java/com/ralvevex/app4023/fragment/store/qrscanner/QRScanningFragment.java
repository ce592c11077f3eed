/*
 * Runs a QR scan from this fragment. Once the view exists it asks for camera permission, launches
 * QRScannerActivity for a result and, on return, shows the success panel with a toast of the
 * scanned text. If permission is denied or nothing is scanned, it pops itself off the back stack
 * instead. mPermissionHelper must stay in place between the request and
 * onRequestPermissionsResult, which forwards the grant results to it, and the try-again button
 * restarts the same flow.
 */
package com.ralvevex.app4023.fragment.store.qrscanner;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.QRScannerActivity;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app4023.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app4023.util.permission.PermissionHelper;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;

public class QRScanningFragment extends BaseFragment implements QRScanningContract.View {

    /**
     * Full class name, unlike the simple name used for the nearby presenter's tag.
     */
    public static final String TAG = QRScanningFragment.class.getName();

    @BindView(R.id.scan_success_include)
    View mScanSuccessView;

    @BindView(R.id.scanned_app_logo_iv)
    ImageView mScannedAppIv;

    @BindView(R.id.scanned_app_name_tv)
    TextView mScannedAppTv;

    @BindView(R.id.download_scanned_app_tv)
    Button mDownloadScannedAppBtn;

    @BindView(R.id.go_to_home_page_tv)
    TextView mGoToHomePage;

    @BindView(R.id.scan_fail_include)
    View mScanFailView;

    @BindView(R.id.try_again_scan_tv)
    Button mTryAgainScanBtn;

    @BindView(R.id.fail_scan_go_to_home_page_tv)
    TextView mFailScanGoToHomePage;

    private QRScanningContract.Presenter mPresenter;
    private PermissionHelper mPermissionHelper;

    /**
     * Arguments are an empty Bundle; the fragment reads no arguments.
     */
    public static QRScanningFragment newInstance() {
        Bundle bundle = new Bundle();

        QRScanningFragment fragment = new QRScanningFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qrscanning, container, false);
        // Fills the @BindView fields and wires onTryAgainClicked; the view fields are null until
        // this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created before startScan, so getPresenter returns null only before the
        // view is created.
        mPresenter = new QRScanningPresenter(this);
        startScan();
    }

    /**
     * Each call builds a new helper that replaces the previous one, so only the latest request's
     * listeners are reached through onRequestPermissionsResult.
     */
    private void startScan() {
        OnPermissionGrantedListener onGranted = new OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                QRScannerActivity.startForResult(QRScanningFragment.this);
            }
        };

        OnPermissionDeniedListener onDenied = new OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied() {
                ShowToastHelper.show(getContext(), R.string.PERMISSION_CAMERA_TO_SCAN_QR, ToastType.ERROR);
                // Leaving the screen is the only way out once camera access is refused.
                getFragmentManager().popBackStack();
            }
        };

        mPermissionHelper = new PermissionHelper(Manifest.permission.CAMERA, onGranted, onDenied);
        mPermissionHelper.attemptRequestPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the request code and grant results go to the helper; the permissions array is not
        // passed on.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    @OnClick(R.id.try_again_scan_tv)
    public void onTryAgainClicked() {
        startScan();
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null from parseResult sends the user back by popping this fragment instead of showing
        // a result.
        String qrResult = QRScannerActivity.parseResult(requestCode, resultCode, data);
        if (qrResult != null) {
            showSuccessScanView();
            ShowToastHelper.show(getContext(), qrResult, ToastType.SIMPLE);
        } else {
            getFragmentManager().popBackStack();
        }
    }

    private void showSuccessScanView() {
        mScanFailView.setVisibility(View.GONE);
        mScanSuccessView.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors showSuccessScanView, so exactly one of the two panels is visible after either call.
     */
    private void showFailScanView() {
        mScanFailView.setVisibility(View.VISIBLE);
        mScanSuccessView.setVisibility(View.GONE);
    }
}
