/*
 * Shows either the privacy policy or the terms and conditions as static text in a titleless alert
 * dialog with a single Cancel button. newInstance records in the arguments which text to show.
 * onCreateDialog inflates the layout, binds mTermsText and picks the string, and onStart recolors
 * the Cancel button once the dialog is on screen.
 */
package com.ralvevex.app4023.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.util.Logger;

public class TermsAndConditionsFragment extends DialogFragment {

    private static final String IS_POLICY_EXTRA = "IS_POLICY_EXTRA";

    public static final String TAG = TermsAndConditionsFragment.class.getSimpleName();

    /**
     * Filled by ButterKnife.bind in onCreateDialog; null before that call.
     */
    @BindView(R.id.terms_text)
    TextView mTermsText;

    public static TermsAndConditionsFragment newInstance(boolean isPrivacyPolicy) {
        TermsAndConditionsFragment fragment = new TermsAndConditionsFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_POLICY_EXTRA, isPrivacyPolicy);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setNegativeButton(R.string.CANCEL,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // Inflated with a null parent because the view is handed to the dialog builder rather than
        // attached to a container.
        View root = getActivity().getLayoutInflater().inflate(R.layout.fragment_terms_and_conditions, null);
        // Must run before mTermsText is used below, otherwise the field is still null.
        ButterKnife.bind(this, root);
        // True selects the privacy policy text, false the terms and conditions.
        if (getArguments().getBoolean(IS_POLICY_EXTRA)) {
            mTermsText.setText(R.string.PRIVACY_POLICY_TEXT);
        } else {
            mTermsText.setText(R.string.TERMS_AND_CONDITIONS_TEXT);
        }
        builder.setView(root);
        AlertDialog alertDialog = builder.create();
        // Window features can only be requested before content is added, so this happens right
        // after create and before the dialog is shown.
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return alertDialog;
    }

    @Override
    public void onStart() {
        // The button exists only once the dialog has been shown, which DialogFragment does inside
        // super.onStart, so the recolor has to come after that call.
        super.onStart();
        Logger.v(TAG, "onStart");
        ((AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(Color.parseColor("#999999"));
    }

}
