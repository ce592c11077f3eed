/*
 * Renders PhoneNumber entries as item_phone_number rows and hands one shared click listener to
 * each holder. Unlike the location list, the callback carries a plain String rather than the
 * model, so turning a PhoneNumber into text happens outside this class.
 */
package com.ralvevex.app4023.recycler.adapter.about;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.about.PhoneNumber;
import com.ralvevex.app4023.recycler.holder.about.PhoneNumberViewHolder;

import java.util.List;

public class PhoneNumberAdapter extends RecyclerView.Adapter<PhoneNumberViewHolder> {

    private final List<PhoneNumber> mPhoneNumbers;
    private final OnPhoneClickedListener mOnPhoneClickedListener;

    public PhoneNumberAdapter(List<PhoneNumber> phoneNumbers, OnPhoneClickedListener onPhoneClickedListener) {
        mPhoneNumbers = phoneNumbers;
        mOnPhoneClickedListener = onPhoneClickedListener;
    }

    @Override
    public PhoneNumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View root = LayoutInflater.from(context).inflate(R.layout.item_phone_number, parent, false);
        return new PhoneNumberViewHolder(root, mOnPhoneClickedListener);
    }

    @Override
    public void onBindViewHolder(PhoneNumberViewHolder holder, int position) {
        holder.bind(mPhoneNumbers.get(position));
    }

    @Override
    public int getItemCount() {
        return mPhoneNumbers.size();
    }

    /**
     * Receives the phone as text, so handlers need no knowledge of the PhoneNumber type.
     */
    public interface OnPhoneClickedListener {
        void onPhoneClicked(String phone);
    }
}
