/*
 * Shows a question with a row of emoji choices, each a RoundProgressView tagged with its variant.
 * setAnswers rebuilds the row with one view per model and loads each image through the given
 * downloader; when Utils.isEmpty reports the list empty, the existing row is left as it is. A
 * click stops the animation on the previously clicked emoji, starts it on the new one, and stores
 * the tag's string as the answer that getAnswer returns.
 */
package com.ralvevex.app4023.view.questions;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.component.network.ImageDownloader;
import com.ralvevex.app4023.model.feedback.EmojiVariantsModel;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.view.RoundProgressView;

import java.util.List;

public class EmojiQuestionView extends LinearLayout implements BaseQuestionView {

    private TextView mQuestionTv;
    private LinearLayout mEmojiesContainer;

    /**
     * The emoji clicked last, remembered so that its animation can be stopped when another emoji
     * is clicked.
     */
    private RoundProgressView mPreviousClickedProgress;
    private String mAnswer;

    public EmojiQuestionView(Context context) {
        super(context);
        init();
    }

    public EmojiQuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Clicking the same emoji twice stops its animation here and the click handler then restarts
     * it.
     */
    private void cancelPreviousProgress(RoundProgressView emojiView) {
        if (mPreviousClickedProgress != null)
            mPreviousClickedProgress.stopProgressAnimation();
        mPreviousClickedProgress = emojiView;
    }

    private void init() {
        setOrientation(VERTICAL);
        View view = inflate(getContext(), R.layout.content_emoji_question, this);
        ButterKnife.bind(this, view);
        mQuestionTv = view.findViewById(R.id.emoji_questions_tv);
        mEmojiesContainer = view.findViewById(R.id.emojies_container);
    }

    public void setQuestion(String question) {
        mQuestionTv.setText(question);
    }

    public void setAnswers(List<EmojiVariantsModel> emojiTypeList, ImageDownloader imageDownloader) {
        if (!Utils.isEmpty(emojiTypeList)) {
            mEmojiesContainer.removeAllViews();
            for (EmojiVariantsModel emojiType : emojiTypeList) {
                addEmoji(emojiType,imageDownloader);
            }
        }
    }

    private void addEmoji(EmojiVariantsModel emojiType,ImageDownloader imageDownloader) {
        RoundProgressView emojiView = new RoundProgressView(getContext());
        // The variant is stored as the tag so that the single shared click listener can read it
        // back as the answer.
        emojiView.setTag(emojiType.getVariant());
        emojiView.setOnClickListener(mOnEmojiClickListener);
        imageDownloader.downloadSimpleImage(emojiType.getUrl(), R.drawable.image_placeholder_white, emojiView.getImage());
        mEmojiesContainer.addView(emojiView);
    }

    private OnClickListener mOnEmojiClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            RoundProgressView emojiView = (RoundProgressView) v;
            cancelPreviousProgress(emojiView);
            emojiView.startProgressAnimation();
            // The tag is always the variant set in addEmoji, so toString yields the answer string.
            mAnswer = v.getTag().toString();
        }
    };

    /**
     * Null until the first emoji click.
     */
    @Override
    public String getAnswer() {
        return mAnswer;
    }

    interface OnEmojiItemClickListener {
        void onItemClick(EmojiVariantsModel emojiType, int variant);
    }
}
