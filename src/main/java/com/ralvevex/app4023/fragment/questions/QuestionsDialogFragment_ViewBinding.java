/*
 * Connects QuestionsDialogFragment's bound fields and click handlers to views in its inflated
 * dialog layout, and undoes that. The constructor, run by ButterKnife.bind, finds each view by id,
 * casts it to the field's type and stores it in the fragment. The three clickable views also get
 * listeners calling onNextQuestionClicked, onDoneBtnClicked and onSkipClicked. unbind clears all
 * of this again.
 */
package com.ralvevex.app4023.fragment.questions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.questions.EmojiQuestionView;
import com.ralvevex.app4023.view.questions.RadioButtonsQuestionView;
import com.ralvevex.app4023.view.questions.SimpleQuestionView;

public class QuestionsDialogFragment_ViewBinding implements Unbinder {
    private QuestionsDialogFragment target;

    /**
     * The clickable views, Next button, Done button and Skip text in that order, kept so unbind
     * can remove their listeners.
     */
    private View view2131755320;
    private View view2131755321;
    private View view2131755322;

    @UiThread
    public QuestionsDialogFragment_ViewBinding(final QuestionsDialogFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type makes these lookups throw with the quoted field
        // name, so a mismatched layout fails at bind time instead of at first use.
        target.mQuestionsLayout = Utils.findRequiredViewAsType(source, R.id.questions_steps_layout, "field 'mQuestionsLayout'", LinearLayout.class);
        target.mQuestionsTypeFlipper = Utils.findRequiredViewAsType(source, R.id.questions_type_flipper, "field 'mQuestionsTypeFlipper'", ViewFlipper.class);
        target.mActionButtonsViewFlipper = Utils.findRequiredViewAsType(source, R.id.action_buttons_view_flipper, "field 'mActionButtonsViewFlipper'", ViewFlipper.class);
        target.mSimpleQuestionView = Utils.findRequiredViewAsType(source, R.id.simple_question_view, "field 'mSimpleQuestionView'", SimpleQuestionView.class);
        target.mRadioButtonsQuestionView = Utils.findRequiredViewAsType(source, R.id.radio_button_question_view, "field 'mRadioButtonsQuestionView'", RadioButtonsQuestionView.class);
        target.mEmojiQuestionView = Utils.findRequiredViewAsType(source, R.id.emoji_question_view, "field 'mEmojiQuestionView'", EmojiQuestionView.class);
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.next_question_btn, "field 'mNextQuestionBtn' and method 'onNextQuestionClicked'");
        target.mNextQuestionBtn = Utils.castView(view, R.id.next_question_btn, "field 'mNextQuestionBtn'", Button.class);
        view2131755320 = view;
        // DebouncingOnClickListener ignores further clicks until a runnable it posts to the
        // clicked view has run, so a fast double tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextQuestionClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.done_btn, "field 'mDoneBtn' and method 'onDoneBtnClicked'");
        target.mDoneBtn = Utils.castView(view, R.id.done_btn, "field 'mDoneBtn'", Button.class);
        view2131755321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoneBtnClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.skip_tv, "field 'mSkipTv' and method 'onSkipClicked'");
        target.mSkipTv = Utils.castView(view, R.id.skip_tv, "field 'mSkipTv'", TextView.class);
        view2131755322 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkipClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionsDialogFragment target = this.target;
        // Clearing target first means a second unbind finds null and throws instead of clearing
        // the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mQuestionsLayout = null;
        target.mQuestionsTypeFlipper = null;
        target.mActionButtonsViewFlipper = null;
        target.mSimpleQuestionView = null;
        target.mRadioButtonsQuestionView = null;
        target.mEmojiQuestionView = null;
        target.mNextQuestionBtn = null;
        target.mDoneBtn = null;
        target.mSkipTv = null;

        // The anonymous listeners hold the fragment through target, so removing them stops the
        // views from keeping it reachable.
        view2131755320.setOnClickListener(null);
        view2131755320 = null;
        view2131755321.setOnClickListener(null);
        view2131755321 = null;
        view2131755322.setOnClickListener(null);
        view2131755322 = null;
    }
}
