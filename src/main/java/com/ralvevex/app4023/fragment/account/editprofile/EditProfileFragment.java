/*
 * Shows and edits the signed-in account through EditProfileContract, with EditProfilePresenter
 * making the server calls and answering through onAccountReceived, onImageChanged, onAccountSaved,
 * onPasswordChanged or showErrorToast. mAccount holds the Account being edited: it is filled from
 * the stored or fetched copy, the photo actions change its image name directly, and updateAccount
 * copies the form into it just before a save. Saving is a chain of steps: validate,
 * requestSaveAccount, queue an owner update for the news feed, optionally requestChangePassword,
 * then show success and pop the back stack after the button's animation. mIsSaving blocks a second
 * save until success or an error resets it.
 */
package com.ralvevex.app4023.fragment.account.editprofile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.Configuration;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.db.model.feed.REditOwnerModel;
import com.ralvevex.app4023.fragment.DatePickerFragment;
import com.ralvevex.app4023.model.account.Account;
import com.ralvevex.app4023.model.account.AccountAddress;
import com.ralvevex.app4023.util.CameraStorageHelper;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ColorFilterHelper;
import com.ralvevex.app4023.util.CountryCodeHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.NameUtils;
import com.ralvevex.app4023.util.PendingUIExecutor;
import com.ralvevex.app4023.util.SoftKeyboardUtils;
import com.ralvevex.app4023.util.TimeUtils;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app4023.util.permission.PermissionHelper;
import com.ralvevex.app4023.util.picker.ImagePicker;
import com.ralvevex.app4023.util.stylefactory.SwitchCompatStyleFactory;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;
import com.ralvevex.app4023.util.validation.AddressContainerValidator;
import com.ralvevex.app4023.util.validation.BaseValidator;
import com.ralvevex.app4023.util.validation.CellPhoneValidator;
import com.ralvevex.app4023.util.validation.ConfirmPasswordValidator;
import com.ralvevex.app4023.util.validation.EmptyEditTextValidator;
import com.ralvevex.app4023.util.validation.PasswordValidator;
import com.ralvevex.app4023.util.validation.ValidationHelper;
import com.ralvevex.app4023.view.AddressContainer;
import com.ralvevex.app4023.view.cpb.CircularProgressButton;

import java.io.File;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Edits the signed-in account: photo, names, phone, gender, birthday, address and, behind a
 * switch, the password. The stored account is shown at once and refreshed from the server; save
 * sends the account, then the password change if asked for.
 */
public class EditProfileFragment extends BaseFragment implements EditProfileContract.View {

    public static final String TAG = EditProfileFragment.class.getSimpleName();

    /**
     * Bundle key under which onSaveInstanceState keeps mPhotoCameraUri, and from which
     * onViewCreated reads it back.
     */
    private static final String PHOTO_URI_EXTRA = "PHOTO_URI_EXTRA";
    /**
     * Request code for the picker intent; onActivityResult ignores results with any other code.
     */
    private static final int REQUEST_PHOTO_PICKER = 0;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.content_container)
    LinearLayout mContentContainer;
    @BindView(R.id.photo)
    CircleImageView mPhotoView;
    @BindView(R.id.photo_button)
    ImageView mPhotoButton;
    @BindView(R.id.photo_button_remove)
    ImageView mPhotoButtonRemove;
    @BindView(R.id.first_name_layout)
    TextInputLayout mFirstNameLayout;
    @BindView(R.id.first_name)
    EditText mFirstNameView;
    @BindView(R.id.last_name_layout)
    TextInputLayout mLastNameLayout;
    @BindView(R.id.last_name)
    EditText mLastNameView;
    @BindView(R.id.email)
    TextView mEmailView;
    @BindView(R.id.phone_layout)
    TextInputLayout mPhoneLayout;
    @BindView(R.id.phone_number)
    EditText mPhoneNumberView;
    @BindView(R.id.gender_spinner)
    Spinner mGenderSpinner;
    @BindView(R.id.birthday_text)
    TextView mBirthdayView;
    @BindView(R.id.address_container)
    AddressContainer mAddressContainer;
    @BindView(R.id.change_password_switcher)
    SwitchCompat mChangePasswordSwitcher;
    @BindView(R.id.change_password_container)
    LinearLayout mChangePasswordContainer;
    @BindView(R.id.current_password_layout)
    TextInputLayout mCurrentPasswordLayout;
    @BindView(R.id.current_password)
    EditText mCurrentPasswordEdit;
    @BindView(R.id.new_password_layout)
    TextInputLayout mNewPasswordLayout;
    @BindView(R.id.new_password)
    EditText mNewPasswordEdit;
    @BindView(R.id.confirm_new_password_layout)
    TextInputLayout mConfirmNewPasswordLayout;
    @BindView(R.id.confirm_new_password)
    EditText mConfirmNewPasswordEdit;
    @BindView(R.id.save_account)
    CircularProgressButton mSaveAccountButton;

    @BindString(R.string.MY_SETTINGS)
    String mTitle;

    /**
     * Runs the save result after the button's morphing; onPause cancels it and onResume runs it
     * again from mPendingRunnable.
     */
    private final PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);
    /**
     * The success step that is waiting to run. It is set by onSaveCompleted and cleared only by
     * the runnable itself, so a pause in between just moves it to the next onResume.
     */
    private Runnable mPendingRunnable;

    private MenuController mMenuController;
    private EditProfileContract.Presenter mPresenter;
    private PermissionHelper mPermissionHelper;

    /**
     * Built in onViewCreated; areInputsValid decides which of the four apply to a given save.
     */
    private BaseValidator mNamesValidator;
    private BaseValidator mPhoneValidator;
    private BaseValidator mAddressValidator;
    private BaseValidator mPasswordValidator;

    /**
     * The account being edited; null until the stored or the requested one arrives.
     */
    private Account mAccount;
    /**
     * Birthday as a time value from TimeUtils; 0 means none is set and is shown as empty text.
     */
    private long mBirthday;
    /**
     * The camera's target file while the photo picker is open.
     */
    private Uri mPhotoCameraUri;
    /**
     * True from the save click until onSaveCompleted or showErrorToast. It ignores further taps
     * while a request runs and tells showErrorToast to reset the button.
     */
    private boolean mIsSaving;

    /**
     * An empty arguments bundle is attached; nothing is read from it in this class.
     */
    public static EditProfileFragment newInstance() {
        EditProfileFragment fragment = new EditProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host activity supplies the presenter's controller, the brand color, the account
        // manager and the image downloader.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // A new presenter is made each time the view is created, using the MenuController kept
        // from onAttach.
        mPresenter = new EditProfilePresenter(this, mMenuController);
        int brandColor = mMenuController.getBrandColor();

        // Restores the camera target after the activity was recreated, so onActivityResult can
        // still find the captured file.
        if (savedInstanceState != null) {
            mPhotoCameraUri = savedInstanceState.getParcelable(PHOTO_URI_EXTRA);
        }

        mRefreshLayout.setColorSchemeColors(brandColor);
        // The fragment itself is the refresh listener; onRefresh requests the account again.
        mRefreshLayout.setOnRefreshListener(this);
        mSaveAccountButton.setIndeterminateProgressMode(true);
        mSaveAccountButton.setStrokedStyle(brandColor);
        ColorFilterHelper.colorifyDrawable(mPhotoButton.getDrawable(), brandColor);
        SwitchCompatStyleFactory.initSwitcher(mChangePasswordSwitcher, brandColor);
        Utils.setInputTextLayoutGrey(mFirstNameView, mLastNameView, mPhoneNumberView);
        Utils.setInputTextLayoutGrey(mCurrentPasswordEdit, mNewPasswordEdit, mConfirmNewPasswordEdit);

        mChangePasswordSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mChangePasswordContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        // The listener reacts only to changes, so the container's first visibility is set here
        // from the switch's current state.
        mChangePasswordContainer.setVisibility(mChangePasswordSwitcher.isChecked() ? View.VISIBLE : View.GONE);

        // Names are required. Phone and address are optional and checked only when filled in.
        mNamesValidator = new ValidationHelper()
                .add(new EmptyEditTextValidator(mFirstNameLayout, mFirstNameView, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(new EmptyEditTextValidator(mLastNameLayout, mLastNameView, R.string.WRONG_LAST_NAME_VALIDATION));
        mPhoneValidator = new CellPhoneValidator(mPhoneLayout, mPhoneNumberView);
        mAddressValidator = new AddressContainerValidator(mAddressContainer);
        // The three password checks run together, and only while the switch is on (see
        // areInputsValid).
        mPasswordValidator = new ValidationHelper()
                .add(new PasswordValidator(mCurrentPasswordLayout, mCurrentPasswordEdit))
                .add(new PasswordValidator(mNewPasswordLayout, mNewPasswordEdit))
                .add(new ConfirmPasswordValidator(mNewPasswordLayout, mNewPasswordEdit, mConfirmNewPasswordEdit));

        // The stored account fills the form at once; the server's copy replaces it when it comes.
        Account storedAccount = mAccount != null ? mAccount : mMenuController.getAccountManager().restoreAccount();
        if (storedAccount != null) {
            showAccount(storedAccount);
        } else {
            // With nothing stored, the form stays hidden until onAccountReceived shows it.
            mContentContainer.setVisibility(View.GONE);
        }
        // The request runs in every case, so the server's account replaces the shown one once it
        // arrives.
        mRefreshLayout.setRefreshing(true);
        mPresenter.requestGetAccount();
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(mTitle);
        // A save that finished while the fragment was paused, or whose delayed step onPause
        // cancelled, runs now, so the toast and back navigation still happen.
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        if (mPendingRunnable != null) {
            // Cancelling stops popBackStack from running while the fragment is not resumed;
            // mPendingRunnable stays set so that onResume can start it again.
            mAfterMorphingExecutor.cancel();
        }
        SoftKeyboardUtils.hideKeyboard(getActivity());
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera file must survive a recreated activity while the camera app is in front.
        outState.putParcelable(PHOTO_URI_EXTRA, mPhotoCameraUri);
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // onAccountReceived then overwrites both the form and mAccount, so any unsaved edits,
        // including a picked or removed photo, are discarded.
        mPresenter.requestGetAccount();
    }

    @Override
    public void onAccountReceived(Account account) {
        Logger.v(TAG, "onAccountReceived, " + account);
        mRefreshLayout.setRefreshing(false);
        showAccount(account);
    }

    /**
     * Used for both the stored account and the server's copy. The email goes into a plain
     * TextView, so it is shown but cannot be edited.
     */
    private void showAccount(Account account) {
        // From here on, later edits and the next save go to this same object.
        mAccount = account;
        mContentContainer.setVisibility(View.VISIBLE);
        mFirstNameView.setText(account.firstName());
        mLastNameView.setText(account.lastName());
        mEmailView.setText(account.email());
        mPhoneNumberView.setText(account.phoneNumber());
        // Gender is a spinner position; a value outside 0 to count-1 leaves the current selection.
        // For example, with three entries, a gender of 3 or -1 is ignored.
        if (account.gender() >= 0 && account.gender() < mGenderSpinner.getCount()) {
            mGenderSpinner.setSelection(account.gender());
        }
        mBirthday = account.birthday();
        // 0 means no birthday and clears the text; onBirthdayTextClicked passes this text on to
        // the date picker.
        mBirthdayView.setText(mBirthday != 0 ? TimeUtils.getBirthdayFormattedDate(mBirthday) : null);

        AccountAddress address = account.address();
        // Without an address, the address fields are not touched.
        if (address != null) {
            // The account keeps the country code, the spinner lists country names.
            mAddressContainer.setCountry(Utils.isEmpty(address.country()) ? null : CountryCodeHelper.getCountryName(address.country()));
            mAddressContainer.setCity(address.city());
            mAddressContainer.setAddress(address.address());
            mAddressContainer.setZipCode(address.zipCode());
        }
        showPhoto();
    }

    private void showPhoto() {
        // Called only after mAccount has been set by showAccount or checked as non-null by the
        // photo actions.
        String imageName = mAccount.imageName();
        // An empty or null name shows the placeholder and hides the remove button, since there is
        // no photo to remove.
        if (Utils.isEmpty(imageName)) {
            mPhotoView.setImageResource(R.drawable.placeholder_user_image);
            mPhotoButtonRemove.setVisibility(View.GONE);
        } else {
            mMenuController.getImageDownloader().downloadArtyGeekImage(imageName, R.drawable.placeholder_user_image, mPhotoView);
            mPhotoButtonRemove.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.photo_holder)
    public void onPhotoHolderClicked() {
        Logger.v(TAG, "onPhotoHolderClicked");
        mPermissionHelper = new PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE, new OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                openPhotoPicker();
            }
        }, PermissionHelper.createToastOnDeniedListener(getContext(), R.string.PERMISSION_STORAGE_TO_IMAGE_PICK));
        // The helper is kept in a field so onRequestPermissionsResult can pass the result to it;
        // the picker opens only once write access to storage is granted.
        mPermissionHelper.attemptRequestPermissions(this);
    }

    /**
     * Offers the camera and the gallery together; the camera writes to a new file kept in
     * mPhotoCameraUri.
     */
    private void openPhotoPicker() {
        // The URI is set before the intent starts, so onSaveInstanceState can keep it while the
        // picker or camera app is in front.
        mPhotoCameraUri = CameraStorageHelper.getPhotoCameraFileUri();
        Intent pickImageIntent = ImagePicker.getPickImageIntent(getContext(), mPhotoCameraUri);
        if (pickImageIntent != null) {
            startActivityForResult(pickImageIntent, REQUEST_PHOTO_PICKER);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the photo permission uses this helper, so it is null until the photo holder is
        // first clicked.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    /**
     * The picked photo is compressed to PICKED_USER_PIC_PATH, which the presenter uploads; the
     * account takes the uploaded name in onImageChanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.v(TAG, "onActivityResult");
        if (requestCode != REQUEST_PHOTO_PICKER) {
            return;
        }
        // The preview is loaded from the local compressed file, so the new photo appears before
        // the upload finishes; mAccount keeps the old image name until onImageChanged.
        if (resultCode == Activity.RESULT_OK) {
            ImagePicker.getCompressedImageFromResult(getContext(), data, mPhotoCameraUri, Configuration.PICKED_USER_PIC_PATH, null);
            mMenuController.getImageDownloader().downloadArtyGeekImage(new File(Configuration.PICKED_USER_PIC_PATH),
                    R.drawable.placeholder_user_image, mPhotoView);
            mPresenter.requestChangeImage();
        }
        // Cleared on every picker result, including a cancel, because the camera file matters only
        // for this one result.
        mPhotoCameraUri = null;
    }

    @Override
    public void onImageChanged(String imageUrl) {
        Logger.v(TAG, "onImageChanged, " + imageUrl);
        // Only mAccount's image name changes here; it is sent with the rest of the account on the
        // next save.
        if (mAccount != null) {
            mAccount.setImageName(imageUrl);
            showPhoto();
        }
    }

    @OnClick(R.id.photo_button_remove)
    public void onPhotoButtonRemoveClicked() {
        Logger.v(TAG, "onPhotoButtonRemoveClicked");
        if (mAccount != null) {
            // Removing only clears the name locally, and the account is sent without a photo on
            // the next save.
            mAccount.setImageName(null);
            showPhoto();
        }
    }

    @OnClick(R.id.birthday_text)
    public void onBirthdayTextClicked() {
        Logger.v(TAG, "onBirthdayTextClicked");
        // The shown birthday text is passed to the picker, with this fragment as its listener and
        // target.
        DatePickerFragment picker = DatePickerFragment.newInstance(this, mBirthdayView.getText().toString());
        picker.setTargetFragment(this, 0);
        picker.show(getFragmentManager(), DatePickerFragment.class.getSimpleName());
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker counts months from 0, and the month is passed to TimeUtils unchanged.
        mBirthday = TimeUtils.timeByDate(year, month, dayOfMonth);
        mBirthdayView.setText(TimeUtils.getBirthdayFormattedDate(year, month, dayOfMonth));
    }

    @OnClick(R.id.save_account)
    public void onSaveAccountClicked() {
        Logger.v(TAG, "onSaveAccountClicked");
        // Having no account yet, a save already running or failing inputs each ends the click
        // without any request.
        if (mAccount == null || mIsSaving || !areInputsValid()) {
            return;
        }
        SoftKeyboardUtils.hideKeyboard(getActivity());
        mIsSaving = true;
        mSaveAccountButton.setProgressStart();
        // updateAccount changes mAccount in place and sends that same object.
        mPresenter.requestSaveAccount(updateAccount());
    }

    private boolean areInputsValid() {
        // The checks run in order and stop at the first failing group. For example, with an empty
        // first name and a bad phone number, the phone validator is never run.
        boolean isValid = mNamesValidator.isValid();
        // The phone number is checked only when it has text after trimming, so spaces alone count
        // as empty.
        if (isValid && !Utils.isEmpty(mPhoneNumberView.getText().toString().trim())) {
            isValid = mPhoneValidator.isValid();
        }
        if (isValid && isAddressFilled()) {
            isValid = mAddressValidator.isValid();
        }
        if (isValid && mChangePasswordSwitcher.isChecked()) {
            isValid = mPasswordValidator.isValid();
        }
        return isValid;
    }

    private boolean isAddressFilled() {
        // Any one non-empty field among the four makes the whole address count as filled, and the
        // address validator then runs on all of it.
        return !Utils.isEmpty(mAddressContainer.country()) || !Utils.isEmpty(mAddressContainer.city())
                || !Utils.isEmpty(mAddressContainer.address()) || !Utils.isEmpty(mAddressContainer.zipCode());
    }

    /**
     * Writes the form into mAccount; the photo was already set there by its own actions.
     */
    private Account updateAccount() {
        mAccount.setFirstName(mFirstNameView.getText().toString().trim());
        mAccount.setLastName(mLastNameView.getText().toString().trim());
        mAccount.setPhoneNumber(mPhoneNumberView.getText().toString().trim());
        mAccount.setGender(mGenderSpinner.getSelectedItemPosition());
        mAccount.setBirthday(mBirthday);
        // When every address field is empty, the address is sent as null rather than as an empty
        // AccountAddress.
        if (isAddressFilled()) {
            AccountAddress address = new AccountAddress();
            address.setCountry(mAddressContainer.country());
            address.setCity(mAddressContainer.city());
            address.setAddress(mAddressContainer.address());
            address.setZipCode(mAddressContainer.zipCode());
            mAccount.setAddress(address);
        } else {
            mAccount.setAddress(null);
        }
        return mAccount;
    }

    @Override
    public void onAccountSaved(Account account) {
        Logger.v(TAG, "onAccountSaved");
        // The news feed shows the new name and photo on the owner's posts.
        REditOwnerModel ownerModel = new REditOwnerModel();
        ownerModel.setId(account.id());
        ownerModel.setName(NameUtils.buildFullName(account.firstName(), account.lastName()));
        ownerModel.setPhoto(account.imageName());
        // The owner update is queued before any password change is sent, so the feed gets it even
        // if that later change fails.
        mPresenter.addEditedOwnerModel(ownerModel);

        // The switch is read after the account was saved, and the password goes out in a second
        // request only if it is checked.
        if (mChangePasswordSwitcher.isChecked()) {
            mPresenter.requestChangePassword(mCurrentPasswordEdit.getText().toString(), mNewPasswordEdit.getText().toString());
        } else {
            onSaveCompleted();
        }
    }

    @Override
    public void onPasswordChanged() {
        Logger.v(TAG, "onPasswordChanged");
        mCurrentPasswordEdit.setText(null);
        mNewPasswordEdit.setText(null);
        mConfirmNewPasswordEdit.setText(null);
        // Unchecking hides the password fields through the switch listener, and keeps the next
        // save from sending the password again.
        mChangePasswordSwitcher.setChecked(false);
        onSaveCompleted();
    }

    /**
     * The button turns to success at once; the toast and the pop wait for the executor's delay.
     */
    private void onSaveCompleted() {
        mIsSaving = false;
        mSaveAccountButton.setProgressSuccess();
        // The runnable clears mPendingRunnable itself, so onResume and onPause stop handling it
        // once it has run.
        mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                ShowToastHelper.show(getContext(), R.string.YOUR_SETTINGS_ARE_SAVED, ToastType.SUCCESS);
                getFragmentManager().popBackStack();
                mPendingRunnable = null;
            }
        };
        // When the fragment is not resumed, the runnable waits in mPendingRunnable until onResume
        // starts it.
        if (isResumed()) {
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    @Override
    public void showErrorToast(@Nullable Integer messageResId, @Nullable String message) {
        Logger.v(TAG, "showErrorToast");
        mRefreshLayout.setRefreshing(false);
        // Only a save in progress resets the flag and shows the error state on the button; a
        // failed refresh just stops the spinner.
        if (mIsSaving) {
            mIsSaving = false;
            mSaveAccountButton.setProgressError();
        }
        ErrorHelper.showToast(getContext(), messageResId, message);
    }
}
