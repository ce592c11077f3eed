/*
 * Shows one phone number in a row and reports a tap, with that number's string, to the adapter's
 * listener. bind keeps the model for the click handler, so the shown text and the reported number
 * both come from phoneNumber().
 */
package com.ralvevex.app4023.recycler.holder.about;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.about.PhoneNumber;
import com.ralvevex.app4023.recycler.adapter.about.PhoneNumberAdapter;

public class PhoneNumberViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.phone_text)
    TextView mPhoneText;

    private final PhoneNumberAdapter.OnPhoneClickedListener mOnPhoneClickedListener;
    private PhoneNumber mPhoneNumber;

    public PhoneNumberViewHolder(View itemView, PhoneNumberAdapter.OnPhoneClickedListener onPhoneClickedListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mOnPhoneClickedListener = onPhoneClickedListener;
    }

    public void bind(PhoneNumber phone) {
        mPhoneNumber = phone;
        mPhoneText.setText(phone.phoneNumber());
    }

    @OnClick(R.id.phone)
    void onPhoneClicked() {
        // Reads the number from the model stored by the latest bind. A tap before any bind throws,
        // because the field is still null.
        mOnPhoneClickedListener.onPhoneClicked(mPhoneNumber.phoneNumber());
    }
}
