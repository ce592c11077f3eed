/*
 * Shows one section of an about screen in a RecyclerView row, with a logo, a title and the
 * section's data lines, and turns a tap on the row into a section-specific callback. The
 * constructor wires the views through ButterKnife and keeps the listener. bind must run before any
 * tap, because the click handler reads the model that bind stores.
 */
package com.ralvevex.app4023.recycler.holder.about;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.about.appdata.AppDataModel;
import com.ralvevex.app4023.model.about.appdata.SectionType;
import com.ralvevex.app4023.recycler.adapter.about.AboutDataAdapter;

public class AboutDataViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.section_logo_iv)
    ImageView mSectionIv;

    @BindView(R.id.section_name_tv)
    TextView mSectionNameTv;

    @BindView(R.id.data_list_tv)
    TextView mDataListTv;

    private AppDataModel mAppDataModel;
    private final AboutDataAdapter.OnSectionItemClickedListener mOnSectionItemClickedListener;

    public AboutDataViewHolder(View itemView, AboutDataAdapter.OnSectionItemClickedListener onSectionItemClickedListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mOnSectionItemClickedListener = onSectionItemClickedListener;
    }

    /**
     * Stores the model for later clicks and fills the views. The data lines are joined with
     * newlines, so [a, b] shows as two lines and an empty list gives empty text.
     */
    public void bind(AppDataModel appDataModel) {
        mAppDataModel = appDataModel;
        mSectionIv.setImageDrawable(appDataModel.getSectionLogo());
        mSectionNameTv.setText(appDataModel.getSectionTitle());
        mDataListTv.setText(TextUtils.join("\n", appDataModel.getDataList()));
    }

    @OnClick(R.id.about_section)
    void onSectionClicked() {
        SectionType clickedType = mAppDataModel.getSectionType();
        // Only location, phone and email sections call the listener, and any other type is
        // ignored. A null type would throw in the switch.
        switch (clickedType) {
            case LOCATION:
                mOnSectionItemClickedListener.onLocationClicked();
                break;
            case PHONE:
                mOnSectionItemClickedListener.onPhoneClicked();
                break;
            case EMAIL:
                mOnSectionItemClickedListener.onEmailClicked();
                break;
            default:
                break;
        }
    }
}
