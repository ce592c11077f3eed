/*
 * Wires the edit-profile fragment to its layout: the constructor looks up each required view under
 * the given root, casts it, stores it in the fragment's fields, attaches click listeners that
 * forward to the fragment's handler methods and loads the title string. unbind reverses this by
 * nulling the fragment's view fields and detaching the four listeners. The constructor must run on
 * the UI thread after the layout is inflated, and unbind at most once afterwards, since a second
 * call throws.
 */
package com.ralvevex.app4023.fragment.account.editprofile;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.AddressContainer;
import com.ralvevex.app4023.view.cpb.CircularProgressButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private EditProfileFragment target;

  /**
   * The four clickable views are kept here, apart from the fragment's fields, so unbind can still
   * remove their listeners after the fragment's references are cleared.
   */
  private View mPhotoButtonRemoveView;
  private View mSaveAccountView;
  private View mPhotoHolderView;
  private View mBirthdayView;

  @UiThread
  public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required, so a view missing from the layout or of the wrong type makes
    // binding fail at construction rather than later when the field is used.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", LinearLayout.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoView'", CircleImageView.class);
    target.mPhotoButton = Utils.findRequiredViewAsType(source, R.id.photo_button, "field 'mPhotoButton'", ImageView.class);
    // For a view that is both a field and a click target, the raw view is found first so the same
    // instance can be cast into the field, remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.photo_button_remove, "field 'mPhotoButtonRemove' and method 'onPhotoButtonRemoveClicked'");
    target.mPhotoButtonRemove = Utils.castView(view, R.id.photo_button_remove, "field 'mPhotoButtonRemove'", ImageView.class);
    mPhotoButtonRemoveView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoButtonRemoveClicked();
      }
    });
    target.mFirstNameLayout = Utils.findRequiredViewAsType(source, R.id.first_name_layout, "field 'mFirstNameLayout'", TextInputLayout.class);
    target.mFirstNameView = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'mFirstNameView'", EditText.class);
    target.mLastNameLayout = Utils.findRequiredViewAsType(source, R.id.last_name_layout, "field 'mLastNameLayout'", TextInputLayout.class);
    target.mLastNameView = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'mLastNameView'", EditText.class);
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailView'", TextView.class);
    target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'mPhoneLayout'", TextInputLayout.class);
    target.mPhoneNumberView = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumberView'", EditText.class);
    target.mGenderSpinner = Utils.findRequiredViewAsType(source, R.id.gender_spinner, "field 'mGenderSpinner'", Spinner.class);
    // This binding's own mBirthdayView shares its name with the fragment field; only this one is
    // used to detach the listener in unbind.
    view = Utils.findRequiredView(source, R.id.birthday_text, "field 'mBirthdayView' and method 'onBirthdayTextClicked'");
    target.mBirthdayView = Utils.castView(view, R.id.birthday_text, "field 'mBirthdayView'", TextView.class);
    mBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthdayTextClicked();
      }
    });
    target.mAddressContainer = Utils.findRequiredViewAsType(source, R.id.address_container, "field 'mAddressContainer'", AddressContainer.class);
    target.mChangePasswordSwitcher = Utils.findRequiredViewAsType(source, R.id.change_password_switcher, "field 'mChangePasswordSwitcher'", SwitchCompat.class);
    target.mChangePasswordContainer = Utils.findRequiredViewAsType(source, R.id.change_password_container, "field 'mChangePasswordContainer'", LinearLayout.class);
    target.mCurrentPasswordLayout = Utils.findRequiredViewAsType(source, R.id.current_password_layout, "field 'mCurrentPasswordLayout'", TextInputLayout.class);
    target.mCurrentPasswordEdit = Utils.findRequiredViewAsType(source, R.id.current_password, "field 'mCurrentPasswordEdit'", EditText.class);
    target.mNewPasswordLayout = Utils.findRequiredViewAsType(source, R.id.new_password_layout, "field 'mNewPasswordLayout'", TextInputLayout.class);
    target.mNewPasswordEdit = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'mNewPasswordEdit'", EditText.class);
    target.mConfirmNewPasswordLayout = Utils.findRequiredViewAsType(source, R.id.confirm_new_password_layout, "field 'mConfirmNewPasswordLayout'", TextInputLayout.class);
    target.mConfirmNewPasswordEdit = Utils.findRequiredViewAsType(source, R.id.confirm_new_password, "field 'mConfirmNewPasswordEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save_account, "field 'mSaveAccountButton' and method 'onSaveAccountClicked'");
    target.mSaveAccountButton = Utils.castView(view, R.id.save_account, "field 'mSaveAccountButton'", CircularProgressButton.class);
    mSaveAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveAccountClicked();
      }
    });
    // The photo holder is only a click target and has no fragment field, so this binding's
    // reference is the only one that lets unbind detach its listener.
    view = Utils.findRequiredView(source, R.id.photo_holder, "method 'onPhotoHolderClicked'");
    mPhotoHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoHolderClicked();
      }
    });

    // The title is read through the root view's context, so it resolves against that context's
    // resources and configuration, such as locale.
    Context context = source.getContext();
    target.mTitle = context.getResources().getString(R.string.MY_SETTINGS);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets this.target be cleared first, so any later call fails the
    // null check.
    EditProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the layout; mTitle is a string
    // rather than a view and is left as it is.
    target.mRefreshLayout = null;
    target.mContentContainer = null;
    target.mPhotoView = null;
    target.mPhotoButton = null;
    target.mPhotoButtonRemove = null;
    target.mFirstNameLayout = null;
    target.mFirstNameView = null;
    target.mLastNameLayout = null;
    target.mLastNameView = null;
    target.mEmailView = null;
    target.mPhoneLayout = null;
    target.mPhoneNumberView = null;
    target.mGenderSpinner = null;
    target.mBirthdayView = null;
    target.mAddressContainer = null;
    target.mChangePasswordSwitcher = null;
    target.mChangePasswordContainer = null;
    target.mCurrentPasswordLayout = null;
    target.mCurrentPasswordEdit = null;
    target.mNewPasswordLayout = null;
    target.mNewPasswordEdit = null;
    target.mConfirmNewPasswordLayout = null;
    target.mConfirmNewPasswordEdit = null;
    target.mSaveAccountButton = null;

    // Each listener captures the fragment, so removing it stops clicks on these views from
    // reaching the fragment after unbinding.
    mPhotoButtonRemoveView.setOnClickListener(null);
    mPhotoButtonRemoveView = null;
    mBirthdayView.setOnClickListener(null);
    mBirthdayView = null;
    mSaveAccountView.setOnClickListener(null);
    mSaveAccountView = null;
    mPhotoHolderView.setOnClickListener(null);
    mPhotoHolderView = null;
  }
}
