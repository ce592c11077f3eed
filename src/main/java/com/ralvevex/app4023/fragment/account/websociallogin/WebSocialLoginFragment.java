/*
 * Shows a WebView that runs an external social login and turns its final redirect into a signed-in
 * account. loadSocialLogin posts a page load to the main thread. The WebViewClient checks each
 * navigation, and when one reaches the redirect host it reads the access and refresh tokens from
 * the URI fragment, stores them through the account manager and asks the presenter for the
 * account. The presenter answers through onLoginSuccess, which stores the account and notifies the
 * listener, or through onLoginError, which shows a toast. onAttach must run before onViewCreated,
 * and onViewCreated before loadSocialLogin, because each later step uses fields the earlier one
 * sets.
 */
package com.ralvevex.app4023.fragment.account.websociallogin;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseContract;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.account.OnLoginCompletedListener;
import com.ralvevex.app4023.model.account.Account;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.SoftKeyboardUtils;
import com.ralvevex.app4023.util.UrlParamsEncoder;
import com.ralvevex.app4023.util.Utils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class WebSocialLoginFragment extends BaseFragment implements WebSocialLoginContract.View {

    public static final String TAG = WebSocialLoginFragment.class.getSimpleName();

    /**
     * Values accepted by loadSocialLogin; any other value loads nothing.
     */
    public static final int FACEBOOK_TYPE = 0;
    public static final int INSTAGRAM_TYPE = 1;

    /**
     * Sent to the server as the login's redirect target; REDIRECTED_HOST is its host, which
     * shouldOverrideUrlLoading compares with each navigated URL.
     */
    private static final String REDIRECTED_URL = "http://appmaker.example/";
    private static final String REDIRECTED_HOST = "appmaker.example";
    /**
     * Bound to the main looper so loadSocialLogin can be called from any thread while the WebView
     * is touched only on the main thread.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    @BindView(R.id.web_view)
    WebView mWebView;

    @BindView(R.id.progress_bar)
    CircularProgressView mProgressBar;

    private WebSocialLoginPresenter mPresenter;
    private BaseContract mBaseContract;
    private OnLoginCompletedListener mOnLoginCompletedListener;

    /**
     * The listener is kept only in a field, not in the empty arguments bundle; onLoginSuccess
     * skips it when it is null.
     */
    public static WebSocialLoginFragment newInstance(OnLoginCompletedListener onLoginCompletedListener) {
        WebSocialLoginFragment fragment = new WebSocialLoginFragment();
        fragment.mOnLoginCompletedListener = onLoginCompletedListener;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Set here because onViewCreated and socialLoginUrl both read mBaseContract later.
        mBaseContract = CastHelper.castActivity(activity, BaseContract.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_web_social_login, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        mPresenter = new WebSocialLoginPresenter(this, mBaseContract);

        mProgressBar.setColor(mBaseContract.getBrandColor());

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // the fragment part carries the tokens, so it is kept out of the log
                Logger.v(TAG, "shouldOverrideUrlLoading, url <" + (url == null ? null : url.split("#", 2)[0]) + ">");
                Uri uri= Uri.parse(url);
                String host = uri.getHost();
                // A null or empty host is skipped, and only the redirect host triggers token
                // handling.
                if(!Utils.isEmpty(host) && host.equals(REDIRECTED_HOST)){
                    Logger.v(TAG, "shouldOverrideUrlLoading, on login completed");
                    // Both tokens are looked up by key in the URI fragment, the part after '#',
                    // not in the query string.
                    String accessToken = UrlParamsEncoder.findParameterByKey(uri.getFragment(), "access_token");
                    String refreshToken = UrlParamsEncoder.findParameterByKey(uri.getFragment(), "refresh_token");
                    // Nothing happens unless both tokens are non-empty; the tokens are stored
                    // before the account request starts.
                    if (!Utils.isEmpty(accessToken) && !Utils.isEmpty(refreshToken)) {
                        mBaseContract.getAccountManager().storeToken(accessToken, refreshToken);
                        mPresenter.getAccount();
                    }
                }
                // The default decision is returned for every URL, so the WebView still loads it,
                // the redirect page included.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.v(TAG, "onPageFinished");
                // The progress bar is hidden after the first finished page, and nothing here shows
                // it again.
                mProgressBar.setVisibility(View.GONE);
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
    }

    private String socialLoginUrl(String provider) {
        // Example: provider "Facebook" gives the server base, taken from system property
        // app.server or the default, then the externalLogin path with provider=Facebook, the
        // redirect URL and the appId. Values are joined without URL encoding.
        return System.getProperty("app.server", "https://en.appmaker.example") + "/api/account/externalLogin?provider=" + provider + "&redirectUrl=" + REDIRECTED_URL + "&appId=" + String.valueOf(mBaseContract.appId());
    }

    public void loadSocialLogin(final int socialType){
        Logger.v(TAG, "loadSocialLogin " + socialType);
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // An unknown socialType leaves the WebView as it is.
                switch (socialType) {
                    case FACEBOOK_TYPE:
                        mWebView.loadUrl(socialLoginUrl("Facebook"));
                        break;

                    case INSTAGRAM_TYPE:
                        mWebView.loadUrl(socialLoginUrl("Instagram"));
                        break;
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onLoginSuccess(Account account) {
        Logger.v(TAG, "createGetAccountSubscriber, onSuccess");
        mBaseContract.getAccountManager().storeAccount(account);
        if (mOnLoginCompletedListener != null) {
            mOnLoginCompletedListener.onLoginCompleted();
        }
    }

    @Override
    public void onLoginError(Integer errorId, String errorMsg) {
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }
}
