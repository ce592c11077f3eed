/*
 * Shows a feedback questionnaire as a dialog, one question at a time, and sends the collected
 * answers. The question model arrives serialized in the fragment arguments; onCreateDialog binds
 * the layout, adds one numbered step marker per question and shows the first question. Next and
 * Done read the current question view's answer, keep it if non-empty and move mCurrentStepPosition
 * forward, marking the finished step. Done hands the answers to QuestionsPresenter, which calls
 * back onSendFeedbackSuccess or showErrorToast; success closes the dialog, as does an error while
 * the progress view is shown, and every close posts a DismissDialogEvent.
 */
package com.ralvevex.app4023.fragment.questions;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.eventbus.shop.DismissDialogEvent;
import com.ralvevex.app4023.model.feedback.AnswerModel;
import com.ralvevex.app4023.model.feedback.BaseQuestion;
import com.ralvevex.app4023.model.feedback.EmojiQuestion;
import com.ralvevex.app4023.model.feedback.FeedbackModel;
import com.ralvevex.app4023.model.feedback.QuestionAnswerBody;
import com.ralvevex.app4023.model.feedback.RadioButtonModel;
import com.ralvevex.app4023.model.feedback.RadioQuestion;
import com.ralvevex.app4023.model.feedback.SimpleQuestion;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ColorButtonHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;
import com.ralvevex.app4023.view.AnimatedDialogFragment;
import com.ralvevex.app4023.view.questions.BaseQuestionView;
import com.ralvevex.app4023.view.questions.EmojiQuestionView;
import com.ralvevex.app4023.view.questions.RadioButtonsQuestionView;
import com.ralvevex.app4023.view.questions.SimpleQuestionView;
import com.ralvevex.app4023.view.questions.StepView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuestionsDialogFragment extends AnimatedDialogFragment implements QuestionsContract.View {

    public static final String TAG = QuestionsDialogFragment.class.getSimpleName();
    /**
     * Argument key for the serialized FeedbackModel, written by newInstance and read back by
     * initQuestions.
     */
    private static final String QUESTIONS_PREF = "QUESTIONS_PREF";
    /**
     * Child indexes of mQuestionsTypeFlipper; showErrorToast uses PROGRESS_BAR_CHILD to tell an
     * error during a send from any other error.
     */
    private static final int SIMPLE_QUESTION_CHILD = 0;
    private static final int RADIO_QUESTION_CHILD = 1;
    private static final int EMOJI_QUESTION_CHILD = 2;
    private static final int PROGRESS_BAR_CHILD = 3;
    /**
     * Child index of mActionButtonsViewFlipper that shows Done in place of Next; it is switched to
     * once the last question is reached and never switched back.
     */
    public static final int DONE_BTN_CHILD = 1;

    @BindView(R.id.questions_steps_layout)
    LinearLayout mQuestionsLayout;
    @BindView(R.id.questions_type_flipper)
    ViewFlipper mQuestionsTypeFlipper;
    @BindView(R.id.action_buttons_view_flipper)
    ViewFlipper mActionButtonsViewFlipper;
    @BindView(R.id.simple_question_view)
    SimpleQuestionView mSimpleQuestionView;
    @BindView(R.id.radio_button_question_view)
    RadioButtonsQuestionView mRadioButtonsQuestionView;
    @BindView(R.id.emoji_question_view)
    EmojiQuestionView mEmojiQuestionView;
    @BindView(R.id.next_question_btn)
    Button mNextQuestionBtn;
    @BindView(R.id.done_btn)
    Button mDoneBtn;
    @BindView(R.id.skip_tv)
    TextView mSkipTv;

    /**
     * The view whose getAnswer Next and Done read; each init*Question method points it at the view
     * it just filled.
     */
    private BaseQuestionView mCurrentQuestionView;
    private MenuController mMenuController;
    private QuestionsContract.Presenter mPresenter;
    private FeedbackModel mFeedbackModel;
    private View mRoot;
    /**
     * Non-empty answers in the order they were given; Done sends them only if at least one exists.
     */
    private List<QuestionAnswerBody> mQuestionAnswerModels;
    /**
     * Questions in display order: all simple ones, then radio, then emoji, so an index here
     * matches the step view tagged with the same number.
     */
    private List<BaseQuestion> mQuestionsList;
    private AlertDialog mAlertDialog;
    /**
     * Index into mQuestionsList of the shown question; after Done sends it equals the question
     * count.
     */
    private int mCurrentStepPosition;
    private int mBrandColor;

    /**
     * Keeping the model in the arguments lets initQuestions read it again whenever the dialog is
     * created.
     */
    public static QuestionsDialogFragment newInstance(FeedbackModel feedbackQuestions) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(QUESTIONS_PREF, feedbackQuestions);
        QuestionsDialogFragment dialog = new QuestionsDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The activity must act as MenuController; the brand color is read here because onCreateDialog
     * needs it for the step views and buttons.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
        mBrandColor = mMenuController.getBrandColor();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Binding must come before initQuestions, which adds step views to mQuestionsLayout and
        // flips the bound flippers, and both lists must exist before it fills them.
        mRoot = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_questions, null);
        ButterKnife.bind(this, mRoot);
        mPresenter = new QuestionsPresenter(this, mMenuController);
        mQuestionAnswerModels = new ArrayList<>();
        mQuestionsList = new ArrayList<>();
        initQuestions();
        ColorButtonHelper.setColorSimpleButton(mBrandColor, mNextQuestionBtn, mDoneBtn);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(mRoot);
        mAlertDialog = builder.create();
        // Asked for right after create, before the dialog is shown and its content installed,
        // since a window feature cannot be requested later.
        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return mAlertDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background leaves only the layout's own background visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on every dismissal: skip, Done with nothing answered, and after a send,
        // successful or failed.
        EventBus.getDefault().post(new DismissDialogEvent(mFeedbackModel.getTypeOfShow()));
    }

    /**
     * Does nothing on the last question. With 3 questions, position 0 becomes 1 and marks step 0;
     * then 1 becomes 2, marks step 1 and, as 2 equals 3 - 1, swaps Next for Done.
     */
    private void showNextQuestionIfExist() {
        int count = questionsCount();
        if (mCurrentStepPosition < count - 1) {
            mCurrentStepPosition++;
            setStepViewVisible();
            showQuestion();
            if (mCurrentStepPosition == count - 1)
                mActionButtonsViewFlipper.setDisplayedChild(DONE_BTN_CHILD);
        }
    }

    /**
     * A question of another subtype leaves the flipper and mCurrentQuestionView as they were.
     */
    private void showQuestion() {
        BaseQuestion currentQuestionModel = mQuestionsList.get(mCurrentStepPosition);
        if (currentQuestionModel instanceof SimpleQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(SIMPLE_QUESTION_CHILD);
            initSimpleQuestion((SimpleQuestion) currentQuestionModel);
        } else if (currentQuestionModel instanceof RadioQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(RADIO_QUESTION_CHILD);
            initRadioQuestion((RadioQuestion) currentQuestionModel);
        } else if (currentQuestionModel instanceof EmojiQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(EMOJI_QUESTION_CHILD);
            initEmojiQuestion((EmojiQuestion) currentQuestionModel);
        }
    }

    /**
     * Marks the step before the current position, the one just finished: at position 1 it selects
     * the view tagged 0. Tags are set as Integers, and findViewWithTag compares them by equals.
     */
    private void setStepViewVisible() {
        StepView stepView = (StepView) mRoot.findViewWithTag(mCurrentStepPosition - 1);
        stepView.setStepSelected();
    }

    private void initSimpleQuestion(SimpleQuestion questionModel) {
        mSimpleQuestionView.setQuestion(questionModel.getText());
        mCurrentQuestionView = mSimpleQuestionView;
    }

    private void initRadioQuestion(RadioQuestion questionModel) {
        List<RadioButtonModel> answers = questionModel.getRadioButtons();
        mRadioButtonsQuestionView.setQuestion(questionModel.getText());
        mRadioButtonsQuestionView.setAnswers(answers);
        mCurrentQuestionView = mRadioButtonsQuestionView;
    }

    private void initEmojiQuestion(EmojiQuestion questionModel) {
        mEmojiQuestionView.setQuestion(questionModel.getText());
        mEmojiQuestionView.setAnswers(questionModel.getVariants(), mMenuController.getImageDownloader());
        mCurrentQuestionView = mEmojiQuestionView;
    }

    /**
     * Blank answers add nothing, so a question can be passed without an answer. The id comes from
     * the subtype's own getter and stays 0 for any other subtype; each body also carries the id of
     * the restored account.
     */
    private void saveAnswer(String text) {
        if (!Utils.isEmpty(text)) {
            BaseQuestion questionModel = mQuestionsList.get(mCurrentStepPosition);
            int questionId = 0;
            if (questionModel instanceof SimpleQuestion)
                questionId = ((SimpleQuestion) questionModel).getSimpleQuestionId();
            else if (questionModel instanceof RadioQuestion)
                questionId = ((RadioQuestion) questionModel).getRadioQuestionId();
            else if (questionModel instanceof EmojiQuestion)
                questionId = ((EmojiQuestion) questionModel).getEmojiQuestionId();
            QuestionAnswerBody questionAnswerModel = new QuestionAnswerBody(text, questionId,
                    mMenuController.getAccountManager().restoreAccount().id());
            mQuestionAnswerModels.add(questionAnswerModel);
        }
    }

    @Override
    public void showErrorToast(@StringRes Integer errorId, String errorMsg) {
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
        // A failed send leaves nothing to act on in the dialog, so it is closed.
        if (mQuestionsTypeFlipper.getDisplayedChild() == PROGRESS_BAR_CHILD)
            mAlertDialog.dismiss();
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * A null model leaves the layout without steps and the question list empty.
     */
    public void initQuestions() {
        mFeedbackModel = (FeedbackModel) getArguments().getSerializable(QUESTIONS_PREF);
        if (mFeedbackModel != null) {
            int numberOfQuestions = questionsCount();
            for (int i = 0; i < numberOfQuestions; i++)
                addQuestionsSteps(i, numberOfQuestions - 1);
            fillQuestionsList();
        }
    }

    /**
     * The first question is shown at position 0; with only one question Next could never advance,
     * so Done replaces it at once.
     */
    private void fillQuestionsList() {
        mQuestionsList.addAll(mFeedbackModel.getSimpleQuestions());
        mQuestionsList.addAll(mFeedbackModel.getRadioQuestions());
        mQuestionsList.addAll(mFeedbackModel.getEmojiQuestions());
        showQuestion();
        if (mQuestionsList.size() == 1)
            mActionButtonsViewFlipper.setDisplayedChild(DONE_BTN_CHILD);
    }

    /**
     * With 3 questions the steps get tags 0, 1, 2, labels 1, 2, 3 and dividers on, on, off, since
     * numberOfQuestions here is the last index, 2. Each call also resets mCurrentStepPosition to
     * 0.
     */
    private void addQuestionsSteps(int number, int numberOfQuestions) {
        mCurrentStepPosition = 0;
        StepView stepView = new StepView(getContext(), mBrandColor);
        stepView.setTag(number);
        stepView.setStepNumber(number + 1);
        stepView.setDividerVisibility(number != numberOfQuestions);
        mQuestionsLayout.addView(stepView);
    }

    /**
     * Counts the same three lists, in the same total, that fillQuestionsList joins, so step views
     * and questions match one to one.
     */
    private int questionsCount() {
        return mFeedbackModel.getSimpleQuestions().size()
                + mFeedbackModel.getRadioQuestions().size()
                + mFeedbackModel.getEmojiQuestions().size();
    }

    /**
     * Dismissing here also triggers onDismiss and its DismissDialogEvent.
     */
    @Override
    public void onSendFeedbackSuccess() {
        ShowToastHelper.show(getContext(), R.string.SEND_FEEDBACK_SUCCESS, ToastType.SUCCESS);
        mAlertDialog.dismiss();
    }

    /**
     * The answer is stored before advancing, since saveAnswer reads the question at
     * mCurrentStepPosition.
     */
    @OnClick(R.id.next_question_btn)
    public void onNextQuestionClicked() {
        saveAnswer(mCurrentQuestionView.getAnswer());
        showNextQuestionIfExist();
    }

    @OnClick(R.id.done_btn)
    public void onDoneBtnClicked() {
        // Disabled first so a second tap cannot send the answers twice.
        mDoneBtn.setEnabled(false);
        saveAnswer(mCurrentQuestionView.getAnswer());
        // With no answers at all nothing is sent and the dialog just closes.
        if (!Utils.isEmpty(mQuestionAnswerModels)) {
            mQuestionsTypeFlipper.setDisplayedChild(PROGRESS_BAR_CHILD);
            // Hides Next, Done and Skip so nothing can be pressed while the request runs.
            hideButtons();
            AnswerModel answerModel = new AnswerModel();
            answerModel.setQuestionAnswerBodies(mQuestionAnswerModels);
            mPresenter.sendFeedback(answerModel);
            // Moving past the last index marks the final step: with 3 questions position 2 becomes
            // 3 and the step tagged 2 is selected.
            mCurrentStepPosition++;
            setStepViewVisible();
        } else {
            dismiss();
        }
    }

    private void hideButtons() {
        mActionButtonsViewFlipper.setVisibility(View.GONE);
        mSkipTv.setVisibility(View.GONE);
    }

    @OnClick(R.id.skip_tv)
    public void onSkipClicked() {
        // Closes without saving or sending the shown answer.
        dismiss();
    }
}
