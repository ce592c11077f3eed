/*
 * Shows a payment web page whose URL comes from the fragment arguments, and lets the user finish
 * the purchase from a "done" menu item. onAttach takes the host activity as a MenuController,
 * which supplies the brand colour, the menu template and the completion step. onViewCreated
 * installs a WebViewClient and loads the URL. The client watches each navigated URL for a success
 * marker and reveals the done item created in onCreateOptionsMenu, so the two callbacks share
 * mDoneItem. Tapping the revealed item hands the controller to PurchaseCompletionHelper.
 */
package com.ralvevex.app4023.fragment.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.activity.menu.PurchaseCompletionHelper;
import com.ralvevex.app4023.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.SoftKeyboardUtils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class WebPaymentFragment extends Fragment implements OnDrawerOptionEnabled {

    public static final String TAG = WebPaymentFragment.class.getSimpleName();

    /**
     * Bundle key for the page URL: newInstance writes it and onViewCreated reads it back.
     */
    private static final String URL_EXTRA = "URL_EXTRA";

    @BindView(R.id.web_view)
    WebView mWebView;

    @BindView(R.id.progress_bar)
    CircularProgressView mProgressBar;

    /**
     * Stays null until onCreateOptionsMenu runs, which is why the web client checks it before use.
     */
    private MenuItem mDoneItem;

    private MenuController mMenuController;

    /**
     * Markers matched with contains() against every URL the WebView navigates to, so they are
     * found anywhere in the URL, query string included.
     */
    interface PaymentResultStatus {
        String SUCCESS = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/success";
        String FAIL = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/fail";
        String CANCEL = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/cancel";
    }

    /**
     * Keeps the URL in the arguments Bundle rather than a field, so a fragment re-created from its
     * arguments still knows what to load.
     */
    public static WebPaymentFragment newInstance(String url) {
        WebPaymentFragment fragment = new WebPaymentFragment();
        Bundle args = new Bundle();
        args.putString(URL_EXTRA, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework never calls onCreateOptionsMenu, onPrepareOptionsMenu or
        // onOptionsItemSelected, and the done item would never exist.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host activity must implement MenuController; onViewCreated and the menu callbacks
        // all dereference this field.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_web_payment, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger.v(TAG, "onViewCreated");
        mProgressBar.setColor(mMenuController.getBrandColor());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.v(TAG, "shouldOverrideUrlLoading, url <" + url + ">");
                // Only the success marker reveals the done item; fail and cancel are merely
                // logged, so the item stays hidden and the user can only leave by other
                // navigation.
                if (url.contains(PaymentResultStatus.SUCCESS)) {
                    Logger.v(TAG, "shouldOverrideUrlLoading, success");
                    if (mDoneItem != null) {
                        mDoneItem.setVisible(true);
                    }
                } else if (url.contains(PaymentResultStatus.FAIL) || url.contains(PaymentResultStatus.CANCEL)) {
                    Logger.v(TAG, "shouldOverrideUrlLoading, fail or cancel");
                }
                // Every branch returns the superclass result, so the WebView still loads each URL
                // itself, including the marker URLs.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The spinner is hidden when the first page finishes, and nothing in this class
                // shows it again on later navigations.
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Assumes the fragment was built by newInstance; without arguments getArguments() is null
        // and this line throws.
        String urlToLoad = getArguments().getString(URL_EXTRA);
        mWebView.loadUrl(urlToLoad);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.FINALIZE_PURCHASE);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Hides any keyboard raised by the payment form so it does not stay open after the
        // fragment leaves the screen.
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.v(TAG, "onCreateOptionsMenu");
        inflater.inflate(R.menu.menu_fragment_web_payment, menu);
        mDoneItem = menu.findItem(R.id.menu_item_done);
        // Starts hidden and is only revealed once a success URL has been seen.
        mDoneItem.setVisible(false);
        mMenuController.getTemplate().initDoneMenuItem(mDoneItem, mMenuController.getBrandColor());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the activity's own menu group so the done item is the only action offered during
        // payment.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.v(TAG, "onOptionsItemSelected");
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_item_done:
                PurchaseCompletionHelper.onPurchaseCompleted(mMenuController);
                break;
            default:
                // Other items go to the superclass, and its return value decides whether they
                // count as handled.
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
