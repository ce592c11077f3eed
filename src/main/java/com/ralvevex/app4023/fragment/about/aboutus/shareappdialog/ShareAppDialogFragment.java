/*
 * Shows a dialog that offers to share the app either as plain text or as a QR code drawn from the
 * text passed to newInstance. onCreateDialog binds the views, reads that text and asks
 * ShareAppPresenter for a code sized to the screen width. The presenter calls back at once into
 * onGenerateQRCodeSuccess or onGenerateQRCodeError. The QR button first goes through
 * PermissionHelper for storage access; the granted listener then saves the bitmap to MediaStore
 * and posts ShareQRCodeEvent with its path. The text button posts ShareLinkEvent, and in both
 * cases the dialog is dismissed before the event is posted.
 */
package com.ralvevex.app4023.fragment.about.aboutus.shareappdialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseContract;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.eventbus.ShareLinkEvent;
import com.ralvevex.app4023.model.eventbus.ShareQRCodeEvent;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app4023.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app4023.util.permission.PermissionHelper;
import com.ralvevex.app4023.view.AnimatedDialogFragment;

import org.greenrobot.eventbus.EventBus;

public class ShareAppDialogFragment extends AnimatedDialogFragment implements ShareAppContract.View {

    public final static String TAG = ShareAppDialogFragment.class.getName();

    /**
     * Bundle key under which newInstance stores the text to share and getBundleArguments reads it
     * back.
     */
    private static final String SHARE_STRING_PREF = "SHARE_STRING_PREF";

    /**
     * Title given to the image inserted into MediaStore.
     */
    private static final String QR = "qr";

    @BindView(R.id.shared_qr_iv)
    ImageView mSharedImageView;

    @BindView(R.id.share_only_text_btn)
    Button mShareTextButton;

    @BindView(R.id.share_qr_code_btn)
    Button mShareQRButton;

    private ShareAppContract.Presenter mPresenter;
    private BaseContract mBaseContract;
    private String mSharedText;
    /**
     * Null until the presenter reports success; the granted listener reads it when the user asks
     * to share the QR code.
     */
    private Bitmap mQRCodeBitmap;

    private PermissionHelper mPermissionHelper;

    /**
     * Denial does nothing here, so the dialog stays open and nothing is shared.
     */
    private OnPermissionDeniedListener mDeniedListener = new OnPermissionDeniedListener() {
        @Override
        public void onPermissionDenied() { }
    };

    private OnPermissionGrantedListener mGrantedListener = new OnPermissionGrantedListener() {
        @Override
        public void onPermissionGranted() {
            // mQRCodeBitmap is set only in onGenerateQRCodeSuccess; nothing is shared without it
            // or when insertImage returns no path.
            if (mQRCodeBitmap == null) {
                return;
            }
            // insertImage stores the bitmap in the shared image store under the QR title and
            // returns its content URI as a string, or null when the insert fails.
            String path = MediaStore.Images.Media.insertImage(getContext().getContentResolver(),
                    mQRCodeBitmap, QR, null);
            if (path == null) {
                return;
            }
            ShareQRCodeEvent sharedQRCodeEvent = new ShareQRCodeEvent(path);

            // The dialog closes before subscribers receive the path.
            dismiss();
            EventBus.getDefault().post(sharedQRCodeEvent);
        }
    };

    public static ShareAppDialogFragment newInstance(String shareStr) {
        Bundle args = new Bundle();
        args.putString(SHARE_STRING_PREF, shareStr);

        ShareAppDialogFragment fragment = new ShareAppDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity is taken as a BaseContract, whose brand color tints the QR code;
        // onAttach runs before onCreateDialog, so the field is set by the time it is used.
        mBaseContract = CastHelper.castActivity(activity, BaseContract.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View root = getActivity().getLayoutInflater()
                .inflate(R.layout.dialog_fragment_share_app, null);
        // Views must be bound before generateQRCode, because the presenter calls back at once and
        // onGenerateQRCodeSuccess writes to mSharedImageView.
        ButterKnife.bind(this, root);
        mPresenter = new ShareAppPresenter(this);
        // Fills mSharedText, which generateQRCode needs, so it has to run first.
        getBundleArguments();
        generateQRCode();

        mPermissionHelper = new PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                mGrantedListener, mDeniedListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(root);

        AlertDialog mAlertDialog = builder.create();
        // Window features must be requested before the dialog's content is set, which happens when
        // it is first shown, so this comes straight after create().
        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return mAlertDialog;
    }

    private void generateQRCode() {
        // When Utils.isEmpty holds for the text, no code is requested and neither callback fires;
        // mQRCodeBitmap stays null, so a QR share attempt ends at the granted listener's early
        // return.
        if (!Utils.isEmpty(mSharedText)) {
            mPresenter.generateQRCode(mBaseContract.getBrandColor(), mSharedText, getQRCodeSize());
        }
    }

    /**
     * Uses the display's full physical width in pixels, system decorations included, as the QR
     * size; for example, a 1080x1920 screen gives 1080.
     */
    private int getQRCodeSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        return size.x;
    }

    private void getBundleArguments() {
        if (getArguments() != null) {
            mSharedText = getArguments().getString(SHARE_STRING_PREF);
        }
    }

    @OnClick(R.id.share_only_text_btn)
    public void onShareLinkButtonClicked() {
        dismiss();
        EventBus.getDefault().post(new ShareLinkEvent());
    }

    @OnClick(R.id.share_qr_code_btn)
    public void onShareQRCodeButtonClicked() {
        // The helper asks for WRITE_EXTERNAL_STORAGE and runs mGrantedListener once it is granted.
        mPermissionHelper.attemptRequestPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Logger.v(TAG, "onRequestPermissionsResult");
        // The helper is created in onCreateDialog, and results that arrive before then are
        // ignored.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onGenerateQRCodeSuccess(Bitmap qrCode) {
        mQRCodeBitmap = qrCode;
        mSharedImageView.setImageBitmap(qrCode);
    }

    @Override
    public void onGenerateQRCodeError() {
        // Only the QR button is disabled; sharing as text stays available.
        mShareQRButton.setEnabled(false);
    }
}
