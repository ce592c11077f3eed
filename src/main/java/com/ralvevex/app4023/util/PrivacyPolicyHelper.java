/*
 * Turns a consent sentence in a TextView into clickable links. One link opens the privacy policy
 * dialog and one opens the terms dialog. When a terms file name is given, a third link opens that
 * file through the navigation controller, titled from a string resource. The sentence and the link
 * offsets are both fixed here, so changing the text means recomputing the offsets.
 */
package com.ralvevex.app4023.util;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.NavigationController;
import com.ralvevex.app4023.fragment.TermsAndConditionsFragment;

public class PrivacyPolicyHelper {

    public static void setPrivacySpannable(TextView textView,
                                          final FragmentManager fragmentManager,
                                          int colorBusinessTerms,
                                          final String termsOfUseFileName,
                                          String termsOfUseText,
                                          final NavigationController navigationController) {
        // Offsets are character positions with an exclusive end. "privacy policy" starts at 15 in
        // both sentences, and in the comma form "terms of use" spans 31 to 43, with the extra text
        // starting at 48 after " and ".
        int privacyTextStart = 15;
        int privacyTextEnd = 30;
        int termsTextStart = 31;
        int termsTextEnd = 43;
        int businessTermsTextStart = 48;
        // Stays 0 only when no third link is added; otherwise it becomes the sentence length, e.g.
        // an extra text of 11 characters gives a link from 48 to 59.
        int businessTermsTextEnd = 0;
        String termsText;
        if (Utils.isEmpty(termsOfUseFileName)) {
            termsText = "I agree to the privacy policy and terms of use";
            // Without the comma form, "terms of use" follows "and " and shifts to 34 to 46.
            termsTextStart = 34;
            termsTextEnd = 46;
        } else {
            termsText = "I agree to the privacy policy, terms of use and " + termsOfUseText;
            businessTermsTextEnd = termsText.length();
        }
        // The builder's default colour is colorBusinessTerms, so all three links share one colour.
        LinkSpannableBuilder linkSpannableBuilder = new LinkSpannableBuilder(termsText, colorBusinessTerms);
        linkSpannableBuilder.addLink(privacyTextStart, privacyTextEnd, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showTermsAndConditions(fragmentManager, true);
            }
        });
        linkSpannableBuilder.addLink(termsTextStart, termsTextEnd, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showTermsAndConditions(fragmentManager, false);
            }
        });
        // Uses the same test as the sentence choice, so the third link exists only when the
        // sentence contains the extra text.
        if (!Utils.isEmpty(termsOfUseFileName)) {
            linkSpannableBuilder.addLink(businessTermsTextStart, businessTermsTextEnd, colorBusinessTerms, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The title is read from the clicked view's resources when the link is
                    // clicked.
                    String termsOfUseTitle = widget.getResources().getString(R.string.OUR_TERMS_OF_USE);
                    showBusinessTermsOfUse(termsOfUseFileName, termsOfUseTitle, navigationController);
                }
            });
        }
        textView.setText(linkSpannableBuilder.build());
        // LinkMovementMethod is needed for taps to reach the spans, and the transparent highlight
        // stops the tapped link from showing a coloured background.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    private static void showBusinessTermsOfUse(String termsOfUseFileName, String termsOfUseTitle, NavigationController navigationController) {
        navigationController.goPdfView(termsOfUseFileName, termsOfUseTitle);
    }

    /**
     * The flag is passed to the fragment: true from the privacy link and false from the terms
     * link.
     */
    private static void showTermsAndConditions(FragmentManager fragmentManager, boolean isPrivacyPolicy) {
        TermsAndConditionsFragment fragment = TermsAndConditionsFragment.newInstance(isPrivacyPolicy);
        fragment.show(fragmentManager, TermsAndConditionsFragment.TAG);
    }
}
