/*
 * Share prompt built on BaseMarketingDialog, carrying the text to share from its constructor. The
 * positive choice marks the config as shared and starts a text share intent with that text. The
 * negative choice, including cancel, calls doubleShareTimeThreshold on the config.
 */
package com.ralvevex.app4023.view.dialog;

import android.content.Context;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.component.stat.MarketingPopupConfig;
import com.ralvevex.app4023.model.template.AbstractTemplate;
import com.ralvevex.app4023.util.IntentUtils;

public class ShareDialogHelper extends BaseMarketingDialog {

    private static final String TAG = ShareDialogHelper.class.getSimpleName();

    /**
     * Passed unchanged as the text of the share intent on a positive click.
     */
    private final String mShareUrl;

    public ShareDialogHelper(Context context, MarketingPopupConfig marketingPopupConfig,
        AbstractTemplate template, int brandColor, String shareUrl) {
        super(context, marketingPopupConfig, template, brandColor, TAG,
                R.string.SHARE_DIALOG_MESSAGE, R.string.SHARE_DIALOG_OK, R.string.SHARE_DIALOG_CANCEL);
        mShareUrl = shareUrl;
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        marketingPopupConfig.setIsSharedTrue();
        IntentUtils.startShareTextIntent(context, mShareUrl);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // Runs on both the negative button and cancel, so each dismissal without sharing calls
        // doubleShareTimeThreshold once.
        marketingPopupConfig.doubleShareTimeThreshold();
    }
}
