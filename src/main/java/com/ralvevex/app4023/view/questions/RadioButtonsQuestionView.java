/*
 * Shows a question with a vertical list of single-choice answers in a RecyclerView. setAnswers
 * keeps the caller's list and gives the adapter its own list holding the same model objects, so
 * selection flags set through one are seen through the other. A row click goes from the view
 * holder to the outer listener, which remembers the clicked model, flags as selected only the
 * models whose id matches, and redraws every row. getAnswer returns the chosen id as a string, or
 * null before any click.
 */
package com.ralvevex.app4023.view.questions;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.feedback.RadioButtonModel;

import java.util.ArrayList;
import java.util.List;

public class RadioButtonsQuestionView extends LinearLayout implements BaseQuestionView {

    private TextView mQuestionTv;
    private RecyclerView mAnswersRecyclerView;

    /**
     * The caller's list, walked on each click to update the selection flags.
     */
    private List<RadioButtonModel> mRadioButtonModels;
    private RadioButtonsAdapter mRadioButtonsAdapter;
    /**
     * The last clicked model; null until a row is clicked, which getAnswer turns into a null
     * answer.
     */
    private RadioButtonModel mRadioButtonModel;

    public RadioButtonsQuestionView(Context context) {
        super(context);
        init();
    }

    public RadioButtonsQuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadioButtonsQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        View view = inflate(getContext(), R.layout.content_radio_buttons_question, this);
        ButterKnife.bind(this, view);
        mQuestionTv = view.findViewById(R.id.radio_button_question_tv);
        mAnswersRecyclerView = view.findViewById(R.id.questions_recycler);
        initRecycler();
    }

    private void initRecycler() {
        // The list's own size does not change with adapter content, so RecyclerView can skip
        // relayout of itself on updates.
        mAnswersRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // The adapter gets this view's private listener, so every row click ends up in
        // mOnRadioButtonClickListener below.
        mRadioButtonsAdapter = new RadioButtonsAdapter(mOnRadioButtonClickListener);
        mAnswersRecyclerView.setLayoutManager(layoutManager);
        mAnswersRecyclerView.setAdapter(mRadioButtonsAdapter);
    }

    @Override
    public String getAnswer() {
        return mRadioButtonModel != null ?
                String.valueOf(mRadioButtonModel.getRadioButtonId()) :
                null;
    }

    public void setAnswers(List<RadioButtonModel> answers) {
        mRadioButtonModels = answers;
        mRadioButtonsAdapter.updateList(answers);
    }

    public void setQuestion(String question) {
        mQuestionTv.setText(question);
    }

    /**
     * Needs mRadioButtonModel to be set first, as the click listener does. It compares ids rather
     * than objects; e.g. with ids 1, 2 and 3 and a click on 2, only the second model ends with
     * isSelected true.
     */
    private void updateSelectedList() {
        for (RadioButtonModel radioButtonModel : mRadioButtonModels) {
            radioButtonModel.setIsSelected(radioButtonModel.getRadioButtonId() == mRadioButtonModel.getRadioButtonId());
        }
    }

    public interface OnRadioButtonClickListener {
        void onClicked(RadioButtonModel radioButtonModel);
    }

    private OnRadioButtonClickListener mOnRadioButtonClickListener = new OnRadioButtonClickListener() {
        @Override
        public void onClicked(RadioButtonModel radioButtonModel) {
            mRadioButtonModel = radioButtonModel;
            updateSelectedList();
            // A full refresh is used because both the newly selected row and the previously
            // selected row must change their icon.
            mRadioButtonsAdapter.notifyDataSetChanged();
        }
    };

    private static class RadioButtonsAdapter extends RecyclerView.Adapter<RadioButtonsViewHolder> {

        private OnRadioButtonClickListener mOnRadioButtonClickListener;

        /**
         * A separate list, so clearing it in updateList leaves the caller's list untouched while
         * the elements stay shared.
         */
        private List<RadioButtonModel> mAnswers = new ArrayList<>();

        RadioButtonsAdapter(OnRadioButtonClickListener onRadioButtonClickListener) {
            mOnRadioButtonClickListener = onRadioButtonClickListener;
        }

        void updateList(List<RadioButtonModel> answers) {
            mAnswers.clear();
            mAnswers.addAll(answers);
            notifyDataSetChanged();
        }

        @Override
        public RadioButtonsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_radio_question, parent, false);
            return new RadioButtonsViewHolder(view, mOnRadioButtonClickListener);
        }

        @Override
        public void onBindViewHolder(RadioButtonsViewHolder holder, int position) {
            holder.bind(mAnswers.get(position));
        }

        @Override
        public int getItemCount() {
            return mAnswers.size();
        }
    }

    private static class RadioButtonsViewHolder extends RecyclerView.ViewHolder {

        private OnRadioButtonClickListener mOnRadioButtonClickListener;

        private ImageView mSelectButton;
        private TextView mAnswerTv;

        RadioButtonsViewHolder(View itemView, OnRadioButtonClickListener onRadioButtonClickListener) {
            super(itemView);
            mOnRadioButtonClickListener = onRadioButtonClickListener;
            mSelectButton = itemView.findViewById(R.id.selected_status_iv);
            mAnswerTv = itemView.findViewById(R.id.question_text_tv);
        }

        /**
         * A new click listener is set on every bind because a recycled holder may now show a
         * different model.
         */
        public void bind(final RadioButtonModel radioButtonModel) {
            setImageDrawable(radioButtonModel.isSelected());
            mAnswerTv.setText(radioButtonModel.getValue());
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnRadioButtonClickListener.onClicked(radioButtonModel);
                }
            });
        }

        /**
         * Picks the drawable by the model's selection flag; it is loaded again on each bind.
         */
        private void setImageDrawable(boolean isSelected) {
            mSelectButton.setImageDrawable(isSelected ?
                    ContextCompat.getDrawable(mSelectButton.getContext(), R.drawable.background_radio_selected) :
                    ContextCompat.getDrawable(mSelectButton.getContext(), R.drawable.step_circular_shape));
        }
    }
}
