package com.ralvevex.app4023.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseActivity;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.component.network.ServerErrorConverter;
import com.ralvevex.app4023.model.settings.AppConfig;
import com.ralvevex.app4023.util.Logger;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import rx.Subscription;

/**
 * Shown instead of the app when the server refuses it: its trial period or monthly fee has ended,
 * or it was stopped. ShowBlockScreenEvent carries no reason, so the screen asks for the app config
 * once more and shows the string of the code the server answers with. Nothing here leads into the
 * app; Back closes the screen, and the callers have already finished themselves.
 */
public class BlockScreenActivity extends BaseActivity {

    private static final String TAG = BlockScreenActivity.class.getSimpleName();

    @BindView(R.id.message)
    TextView mReasonView;
    @BindView(R.id.progress_bar)
    CircularProgressView mProgressBar;

    private Subscription mReasonSubscription;

    /**
     * SINGLE_TOP: a second block event while this screen is on top (for example from the request
     * below) reuses it instead of stacking another one.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BlockScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_screen);
        ButterKnife.bind(this);
        Logger.v(TAG, "onCreate");

        mProgressBar.setColor(getBrandColor());
        requestBlockReason();
    }

    private void requestBlockReason() {
        mReasonSubscription = getRequestManager().getAppConfig(appId(), new ResponseSubscriber<AppConfig>() {
            @Override
            public void onSuccess(AppConfig appConfig) {
                // The server no longer refuses the app; the screen still stays, only the title is
                // left.
                Logger.v(TAG, "requestBlockReason, onSuccess");
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(RetrofitException error, @StringRes Integer errorResId, String errorMsg) {
                Logger.v(TAG, "requestBlockReason, onError " + errorMsg);
                mProgressBar.setVisibility(View.GONE);
                // Only the three block codes are a reason; a network or other error shows none.
                if (isBlockCode(errorMsg) && errorResId != null) {
                    mReasonView.setText(errorResId);
                    mReasonView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private static boolean isBlockCode(String errorMsg) {
        return ServerErrorConverter.ERROR_TRIAL_PERIOD_IS_EXPIRED.equals(errorMsg)
                || ServerErrorConverter.ERROR_MONTHLY_FEE_IS_EXPIRED.equals(errorMsg)
                || ServerErrorConverter.ERROR_APPLICATION_IS_STOPPED.equals(errorMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.v(TAG, "onDestroy");
        if (mReasonSubscription != null && !mReasonSubscription.isUnsubscribed()) {
            mReasonSubscription.unsubscribe();
        }
    }
}
