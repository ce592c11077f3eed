/*
 * Rate prompt built on BaseMarketingDialog, using fixed rate message and button strings. The
 * positive choice marks the config as rated and opens the rating flow through IntentUtils. The
 * negative choice, which also covers cancelling, clears the till-rate counter on the config.
 */
package com.ralvevex.app4023.view.dialog;

import android.content.Context;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.component.stat.MarketingPopupConfig;
import com.ralvevex.app4023.model.template.AbstractTemplate;
import com.ralvevex.app4023.util.IntentUtils;

public class RateDialogHelper extends BaseMarketingDialog {

    private static final String TAG = RateDialogHelper.class.getSimpleName();

    public RateDialogHelper(Context context, MarketingPopupConfig marketingPopupConfig, AbstractTemplate template, int brandColor) {
        super(context, marketingPopupConfig, template, brandColor, TAG,
                R.string.RATE_DIALOG_MESSAGE, R.string.RATE_DIALOG_OK, R.string.RATE_DIALOG_CANCEL);
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // The rated flag is set before opening the rating flow.
        marketingPopupConfig.setIsRatedTrue();
        IntentUtils.openRateApp(context);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        marketingPopupConfig.clearTillRateCounter();
    }
}
