/*
 * Shows a dialog where the user fills in whichever of name, phone and email are empty in the
 * stored account, then hands the entries to a presenter for validation and submission. onAttach
 * takes the MenuController from the host activity. onCreateDialog then inflates and binds the
 * layout, builds the presenter with that controller, tints the buttons and decides which blocks
 * are visible. Done passes the current field text to attemptSetInfo. The presenter calls back into
 * this class to mark a field invalid, show a toast, or close the dialog and post a
 * FinalizePurchaseEvent on success.
 */
package com.ralvevex.app4023.fragment.account.personalinfosetter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.account.Account;
import com.ralvevex.app4023.model.eventbus.shop.FinalizePurchaseEvent;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.view.AnimatedDialogFragment;
import com.ralvevex.app4023.view.EditTextUtils;

import org.greenrobot.eventbus.EventBus;

public class PersonalInfoSetterDialogFragment extends AnimatedDialogFragment implements PersonalInfoSetterContract.View {

    public static final String TAG = PersonalInfoSetterDialogFragment.class.getSimpleName();
    
    @BindView(R.id.cancel)
    TextView mCancelView;
    
    @BindView(R.id.done)
    TextView mDoneView;

    @BindView(R.id.user_name_block)
    View mUserNameBlock;

    @BindView(R.id.first_name_input)
    View mFirstNameInput;

    @BindView(R.id.first_name_edit)
    EditText mFirstNameEdit;

    @BindView(R.id.last_name_input)
    View mLastNameInput;

    @BindView(R.id.last_name_edit)
    EditText mLastNameEdit;

    @BindView(R.id.email_block)
    View mEmailBlock;

    @BindView(R.id.email_edit)
    EditText mEmailEdit;

    @BindView(R.id.phone_block)
    View mPhoneBlock;

    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;

    /**
     * Set in onAttach from the host activity; onCreateDialog reads it, and the fragment lifecycle
     * runs onAttach first.
     */
    private MenuController mMenuController;
    /**
     * Created in onCreateDialog, so it is null until the dialog has been built; getPresenter and
     * onDoneClicked read it.
     */
    private PersonalInfoSetterContract.Presenter mPresenter;

    /**
     * Attaches an empty argument bundle; the dialog takes its data from the MenuController and the
     * stored account, not from arguments.
     */
    public static PersonalInfoSetterDialogFragment newInstance() {
        PersonalInfoSetterDialogFragment result = new PersonalInfoSetterDialogFragment();
        Bundle args = new Bundle();
        result.setArguments(args);
        return result;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }
    
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateDialog");
        // Inflated with no parent because the dialog hosts the view; ButterKnife must bind it
        // before any of the fields below are used.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_personal_info_setter, null);
        ButterKnife.bind(this, rootView);

        // The presenter needs this view plus the controller's request and account managers, so it
        // can only be built after onAttach.
        mPresenter = new PersonalInfoSetterPresenter(this, mMenuController);
        
        int brandColor = mMenuController.getBrandColor();
        mCancelView.setTextColor(brandColor);
        mDoneView.setTextColor(brandColor);

        Account mAccount = mMenuController.getAccountManager().restoreAccount();
        // A block is shown only when its account value is empty. For example, an account with a
        // first name but no last name shows the whole name block, so both names are asked for
        // again.
        boolean firstNameOrLastNameNotVisible = Utils.isEmpty(mAccount.firstName()) || Utils.isEmpty(mAccount.lastName());
        boolean phoneNumberNotVisible = Utils.isEmpty(mAccount.phoneNumber());
        boolean emailNotVisible = Utils.isEmpty(mAccount.email());
        setViewVisibility(mUserNameBlock, firstNameOrLastNameNotVisible);
        setViewVisibility(mPhoneBlock, phoneNumberNotVisible);
        setViewVisibility(mEmailBlock, emailNotVisible);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(rootView);
        AlertDialog result = builder.create();
        // Requested on the created but not yet shown dialog, so the layout appears without a title
        // bar.
        result.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return result;
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Hidden blocks use GONE, so they take no space and the presenter skips validating and sending
     * them.
     */
    private void setViewVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @OnClick(R.id.cancel)
    public void onCancelClicked() {
        Logger.v(TAG, "onCancelClicked");
        closeDialog();
    }
    
    @OnClick(R.id.done)
    public void onDoneClicked() {
        Logger.v(TAG, "onDoneClicked");
        // Names go through trimEditText while phone and email are passed exactly as typed.
        mPresenter.attemptSetInfo(firstName(), lastName(), phoneNumber(), email());
    }

    private String firstName() {
        return EditTextUtils.trimEditText(mFirstNameEdit);
    }

    private String lastName() {
        return EditTextUtils.trimEditText(mLastNameEdit);
    }

    private String phoneNumber() {
        return mPhoneEdit.getText().toString();
    }

    private String email() {
        return mEmailEdit.getText().toString();
    }

    @Override
    public void closeDialog() {
        Logger.v(TAG, "closeDialog");
        // Dismisses the dialog built in onCreateDialog; reached from Cancel, from the presenter
        // when contact info is disabled, and after a successful update.
        getDialog().dismiss();
    }

    @Override
    public void showFirstNameInvalid() {
        showEditTextError(mFirstNameEdit, R.string.WRONG_FIRST_NAME_VALIDATION);
    }

    @Override
    public void showLastNameInvalid() {
        showEditTextError(mLastNameEdit, R.string.WRONG_LAST_NAME_VALIDATION);
    }

    @Override
    public void showPhoneInvalid() {
        showEditTextError(mPhoneEdit, R.string.WRONG_PHONE_NUMBER_VALIDATION);
    }

    @Override
    public void showEmailInvalid() {
        showEditTextError(mEmailEdit, R.string.WRONG_EMAIL_VALIDATION);
    }

    @Override
    public boolean isContactInfoEnabled() {
        // True only if all three blocks are enabled; their visibility plays no part in this check.
        return mUserNameBlock.isEnabled() && mPhoneBlock.isEnabled() && mEmailBlock.isEnabled();
    }

    @Override
    public boolean isUserNameVisible() {
        return isViewVisible(mUserNameBlock);
    }

    @Override
    public boolean isPhoneVisible() {
        return isViewVisible(mPhoneBlock);
    }

    @Override
    public boolean isEmailVisible() {
        return isViewVisible(mEmailBlock);
    }

    /**
     * Sets the message as the field's error and moves focus there, so the field the presenter
     * rejected gets the cursor.
     */
    private void showEditTextError(EditText editText, @StringRes int errorMessage) {
        editText.setError(getResources().getString(errorMessage));
        editText.requestFocus();
    }

    @Override
    public void onChangeContactInfoSuccess() {
        // Closes first, then posts a FinalizePurchaseEvent on the default EventBus; the presenter
        // updates the stored account only after this returns.
        closeDialog();
        EventBus.getDefault().post(new FinalizePurchaseEvent());
    }

    @Override
    public void showErrorToast(@StringRes Integer errorId, String errorMessage) {
        // Passes both the string resource id and the message from the failed request on to
        // ErrorHelper.
        ErrorHelper.showToast(getActivity(), errorId, errorMessage);
    }

}
