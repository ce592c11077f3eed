/*
 * Shows a question with a free-text field and returns the trimmed input as the answer. setQuestion
 * clears the field before showing the new text, so one view can be reused across questions. The
 * editor action listener lets the caller react to the keyboard action of the field.
 */
package com.ralvevex.app4023.view.questions;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.util.Utils;

public class SimpleQuestionView extends LinearLayout implements BaseQuestionView {

    private TextView mQuestionTv;
    private EditText mAnswerEt;

    public SimpleQuestionView(Context context) {
        super(context);
        init();
    }

    public SimpleQuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        View view = inflate(getContext(), R.layout.content_simple_question, this);
        ButterKnife.bind(this, view);
        mQuestionTv = view.findViewById(R.id.simple_question_tv);
        mAnswerEt = view.findViewById(R.id.simple_answer_et);
    }

    public void setOnActionClickListener(TextView.OnEditorActionListener onActionClickListener) {
        mAnswerEt.setOnEditorActionListener(onActionClickListener);
    }

    public void setQuestion(String question) {
        // Clearing first keeps the previous question's answer from carrying over to the next one.
        mAnswerEt.setText("");
        mQuestionTv.setText(question);
    }

    @Override
    public String getAnswer() {
        // Surrounding whitespace is dropped, e.g. "  yes " becomes "yes"; when Utils.isEmpty
        // reports the trimmed text empty, null is returned instead, so a blank answer reads as no
        // answer.
        String answer = mAnswerEt.getText().toString().trim();
        if (Utils.isEmpty(answer))
            answer = null;
        return answer;
    }
}
