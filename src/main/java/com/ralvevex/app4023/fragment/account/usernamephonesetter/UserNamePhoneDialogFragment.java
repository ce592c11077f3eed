/*
 * Runs a multi-step dialog that collects whichever of name and phone the account lacks. onAttach
 * restores the account from the activity's MenuController. onCreateDialog binds the views, builds
 * the presenter, reads the popup type from the arguments and trims the ViewFlipper to that type.
 * The next buttons validate input, move the flipper and hand all three values to the presenter,
 * which saves the account and calls back onChangeContactInfoSuccess or showErrorToast. The mUser*
 * fields hold the current values, seeded from the account so that fields not asked for are sent
 * unchanged.
 */
package com.ralvevex.app4023.fragment.account.usernamephonesetter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.account.personalinfosetter.PersonalInfoSetterDialogFragment;
import com.ralvevex.app4023.model.account.Account;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.util.validation.ValidationUtils;
import com.ralvevex.app4023.view.AnimatedDialogFragment;

/*
 Dialog asking the user for a missing name and/or phone number.
 Steps of the view flipper: name fields, phone field, thanks.
 */

public class UserNamePhoneDialogFragment extends AnimatedDialogFragment implements UserNamePhoneContract.View {

    public static final String TAG = PersonalInfoSetterDialogFragment.class.getSimpleName();
    /**
     * Arguments key under which newInstance stores the ShowPopupType; getBundle reads it back.
     */
    public static final String POPUP_TYPE_KEY = "popup_type_key";

    /**
     * Flipper indices when all three steps are present. After ONLY_PHONE removes the name step,
     * phone is index 0 and thanks is index 1, so code that must work in that layout moves relative
     * to the displayed child.
     */
    private static final int FIRST_STEP_CHILD = 0;
    private static final int SECOND_STEP_CHILD = 1;
    private static final int THIRD_STEP_CHILD = 2;

    @BindView(R.id.skip_first_step)
    TextView mSkipFirstStepTv;
    @BindView(R.id.skip_second_step)
    TextView mSkipSecondStepTv;
    @BindView(R.id.next_first_step)
    TextView mNextFirstStepTv;
    @BindView(R.id.next_second_step)
    TextView mNextSecondStepTv;
    @BindView(R.id.user_name_et)
    TextInputEditText mUserNameEt;
    @BindView(R.id.user_second_name_et)
    TextInputEditText mUserSecondNameEt;
    @BindView(R.id.user_phone_et)
    TextInputEditText mUserPhoneEt;
    @BindView(R.id.user_phone_input_layout)
    TextInputLayout mUserPhoneInputLayout;
    @BindView(R.id.user_name_input_layout)
    TextInputLayout mUserNameInputLayout;
    @BindView(R.id.user_second_name_input_layout)
    TextInputLayout mUserSecondNameInputLayout;
    @BindView(R.id.thanks_ok_btn)
    Button mOkButton;
    @BindView(R.id.user_data_fields_view_flipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.indicator_layout)
    LinearLayout mIndicatorLayout;

    /**
     * Any edit in any of the three fields clears the error on all three layouts, so a stale
     * validation message disappears as soon as the user types.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            mUserNameInputLayout.setErrorEnabled(false);
            mUserPhoneInputLayout.setErrorEnabled(false);
            mUserSecondNameInputLayout.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    private AlertDialog mAlertDialog;

    private Account mAccount;

    private MenuController mMenuController;

    /**
     * Values sent to the presenter; each starts as the account's value and is replaced only when
     * its own step is submitted.
     */
    private String mUserName;
    private String mUserPhone;
    private String mUserSecondName;
    private UserNamePhonePresenter mPresenter;
    private ShowPopupType mShowPopupType;

    /**
     * Creating the fragment here is what sets the popup type. setupPopup switches on it, and a
     * switch on a null enum throws NullPointerException.
     */
    public static UserNamePhoneDialogFragment newInstance(ShowPopupType showPopupType) {
        Bundle args = new Bundle();
        UserNamePhoneDialogFragment fragment = new UserNamePhoneDialogFragment();
        args.putSerializable(POPUP_TYPE_KEY, showPopupType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The account is restored here, before onCreateDialog, because initViews reads it to seed
        // the stored values.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
        mAccount = mMenuController.getAccountManager().restoreAccount();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_name_phone_layout, null);
        // Views must be bound before the presenter and initViews use them. getBundle must run
        // before initViews because setupPopup needs the popup type.
        ButterKnife.bind(this, view);
        mPresenter = new UserNamePhonePresenter(this, mMenuController);
        getBundle();
        initViews();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        mAlertDialog = builder.create();
        // Removes the title bar; window features have to be requested before the dialog's content
        // is set up.
        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return mAlertDialog;
    }

    private void getBundle() {
        if (getArguments() == null) {
            return;
        }
        mShowPopupType = (ShowPopupType) getArguments().getSerializable(POPUP_TYPE_KEY);
    }

    private void initViews() {
        int brandColor = mMenuController.getBrandColor();
        mNextFirstStepTv.setTextColor(brandColor);
        mNextSecondStepTv.setTextColor(brandColor);

        mUserNameEt.addTextChangedListener(mTextWatcher);
        mUserPhoneEt.addTextChangedListener(mTextWatcher);
        mUserSecondNameEt.addTextChangedListener(mTextWatcher);

        mUserName = mAccount.firstName();
        mUserPhone = mAccount.phoneNumber();
        mUserSecondName = mAccount.lastName();

        setupViewFlipper();
        setupPopup();
    }

    private void setupPopup() {
        switch (mShowPopupType) {
            case BOTH_FIELDS:
                break;
            case ONLY_PHONE:
                // Dropping the name step makes the phone step the first child. With a single step
                // left, the indicator is hidden and the phone step's back control is relabelled as
                // skip.
                mViewFlipper.removeViewAt(FIRST_STEP_CHILD);
                mIndicatorLayout.setVisibility(View.GONE);
                mSkipSecondStepTv.setText(getString(R.string.SKIP));
                break;
            case ONLY_NAME:
                // Only the name step is used here, but the phone and thanks steps stay at indices
                // 1 and 2.
                mIndicatorLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void setupViewFlipper() {
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));
    }

    @OnClick(R.id.next_first_step)
    public void onFirstNextButtonClicked() {
        mUserName = mUserNameEt.getText().toString().trim();
        mUserSecondName = mUserSecondNameEt.getText().toString().trim();
        if (!isNameFieldsValid()) {
            return;
        }
        // ONLY_NAME jumps past the unused phone step straight to thanks and submits at once,
        // sending the phone kept from the account. The other types go on to the phone step.
        if (mShowPopupType == ShowPopupType.ONLY_NAME) {
            mViewFlipper.setDisplayedChild(THIRD_STEP_CHILD);
            mPresenter.attemptSetInfo(mUserName, mUserSecondName, mUserPhone);
        } else {
            mViewFlipper.setDisplayedChild(SECOND_STEP_CHILD);
        }
    }

    @OnClick(R.id.next_second_step)
    public void onSecondNextButtonClicked() {
        mUserPhone = mUserPhoneEt.getText().toString().trim();
        if (ValidationUtils.isValidCellPhone(mUserPhone)) {
            // Moves to thanks relative to the current step: 1 to 2 with three steps, or 0 to 1
            // after ONLY_PHONE removed the name step. An invalid number keeps the step and shows
            // the error instead.
            mViewFlipper.setDisplayedChild(mViewFlipper.getDisplayedChild() + 1);
            mPresenter.attemptSetInfo(mUserName, mUserSecondName, mUserPhone);
            return;
        }
        showPhoneInvalidError();
    }

    @OnClick(R.id.skip_second_step)
    public void onBackButtonPressed() {
        if (mShowPopupType == ShowPopupType.BOTH_FIELDS) {
            mViewFlipper.setDisplayedChild(FIRST_STEP_CHILD);
            return;
        }
        mAlertDialog.dismiss();
    }

    @OnClick({R.id.skip_first_step, R.id.thanks_ok_btn})
    public void onOkButtonClicked() {
        mAlertDialog.dismiss();
    }

    private boolean isNameFieldsValid() {
        // Checks the first name before the last name, so at most one name error shows at a time.
        if (Utils.isEmpty(mUserName)) {
            showFirstNameInvalidError();
            return false;
        } else if (Utils.isEmpty(mUserSecondName)) {
            showSecondNameInvalidError();
            return false;
        }
        return true;
    }

    public void showFirstNameInvalidError() {
        mUserNameInputLayout.setError(getString(R.string.WRONG_FIRST_NAME_VALIDATION));
    }

    public void showSecondNameInvalidError() {
        mUserSecondNameInputLayout.setError(getString(R.string.WRONG_LAST_NAME_VALIDATION));
    }

    public void showPhoneInvalidError() {
        mUserPhoneInputLayout.setError(getString(R.string.WRONG_PHONE_NUMBER_VALIDATION));
    }

    @Override
    public void onChangeContactInfoSuccess() {
        // Shows the last child, which is the thanks step in every layout: index 2 with three
        // children, or 1 when ONLY_PHONE removed the name step.
        mViewFlipper.setDisplayedChild(mViewFlipper.getChildCount() - 1);
    }

    @Override
    public void showErrorToast(@StringRes Integer errorId, String errorMsg) {
        // Steps back from thanks to the step that sent the request, so the user can retry: the
        // name step for ONLY_NAME, the phone step otherwise.
        mViewFlipper.setDisplayedChild(mShowPopupType == ShowPopupType.ONLY_NAME
                ? FIRST_STEP_CHILD : mViewFlipper.getDisplayedChild() - 1);
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    @Override
    protected BasePresenter getPresenter() {
        // Returns the presenter built in onCreateDialog; before that call it is null.
        return mPresenter;
    }

}
