/*
 * Shows the feedback questions dialog unless a fragment with the dialog's tag is already in the
 * fragment manager, so repeated calls do not stack duplicate dialogs.
 */
package com.ralvevex.app4023.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralvevex.app4023.fragment.questions.QuestionsDialogFragment;
import com.ralvevex.app4023.model.feedback.FeedbackModel;

public class ShowFeedbackPopupHelper {

    public static void showFeedbackPopup(FragmentManager fragmentManager, FeedbackModel mFeedbackQuestions) {
        Fragment dialogFragment = fragmentManager.findFragmentByTag(QuestionsDialogFragment.TAG);

        if (dialogFragment == null) {
            QuestionsDialogFragment.newInstance(mFeedbackQuestions)
                    .show(fragmentManager, QuestionsDialogFragment.TAG);
        }
    }
}
