/*
 * Shows and edits the account's notification, language and currency settings. On view creation the
 * fragment builds the presenter, chooses which language lists to use from a configuration check,
 * and asks for the settings. The presenter answers through onGetAccountSuccess or
 * onGetAccountError, which fill the switch and spinners or show a toast. Saving reads the widgets
 * into a new settings object and compares it with the current one. The fragment then either sends
 * it through the presenter or treats it as saved at once. Save results are wrapped in a pending
 * runnable that runs only while the fragment is resumed.
 */
package com.ralvevex.app4023.fragment.account.mysettings;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.account.Account;
import com.ralvevex.app4023.model.account.AccountSettings;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ConfigurationHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.LanguageUtils;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.PendingUIExecutor;
import com.ralvevex.app4023.util.UniqueDeviceIdentifierProvider;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.util.stylefactory.SwitchCompatStyleFactory;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;
import com.ralvevex.app4023.view.cpb.CircularProgressButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MySettingsFragment extends BaseFragment implements MySettingsContract.View {

    public static final String TAG = MySettingsFragment.class.getSimpleName();

    @BindView(R.id.content_container)
    LinearLayout mContentContainer;

    @BindView(R.id.notification_switcher)
    SwitchCompat mNotificationSwitcher;

    @BindView(R.id.language_spinner)
    Spinner mLanguageSpinner;

    @BindView(R.id.currency_container)
    View mCurrencyContainer;

    @BindView(R.id.currency_spinner)
    Spinner mCurrencySpinner;

    @BindView(R.id.settings_swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.save_account)
    CircularProgressButton mSaveAccountButton;

    @BindString(R.string.MY_SETTINGS)
    String mTitle;

    /**
     * Runs the pending save-result runnable through an executor built with 1100L; onPause cancels
     * it and onResume submits the runnable again.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);

    private MenuController mMenuController;
    private MySettingsContract.Presenter mPresenter;

    /**
     * Restored in onViewCreated; when it is null, requestSaveAccount compares the edits against
     * mSettings instead of the account's settings.
     */
    private Account mAccount;
    private AccountSettings mSettings;
    /**
     * Built from the widgets at save time; the success runnable reads its language id to decide
     * whether the activity must be recreated.
     */
    private AccountSettings mEditedSettings;
    private String mDeviceId;
    /**
     * Language spinner position at load time, possibly replaced by the device-locale match; a
     * different edited position triggers the activity recreate after saving.
     */
    private int mInitialLanguageId;

    /**
     * Set by either save callback and cleared by the runnable itself, so a non-null value means a
     * save result is still waiting to run.
     */
    private Runnable mPendingRunnable;

    /**
     * Pull-to-refresh reloads through the same presenter call as the first load, so
     * onGetAccountSuccess rebuilds both spinners.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPresenter.requestGetAccountSettings(mDeviceId);
        }
    };

    /**
     * Only one of these two performers is meant to be run by
     * ConfigurationHelper.checkConfiguration in onViewCreated; each replaces both language lists
     * together.
     */
    private ConfigurationHelper.OnCheckConfigurationPerformer isChinesePerformer = new ConfigurationHelper.OnCheckConfigurationPerformer() {
        @Override
        public void perform() {
            initLanguagesForChineseApp();
        }
    };

    private ConfigurationHelper.OnCheckConfigurationPerformer isNotChinesePerformer = new ConfigurationHelper.OnCheckConfigurationPerformer() {
        @Override
        public void perform() {
            initLanguages();
        }
    };

    /**
     * Parallel lists: spinner position i shows mLanguages[i] for code mCodes[i], and that position
     * is also used as the language id. Both start empty until a performer replaces them.
     */
    private List<String> mLanguages = new ArrayList<>();
    private List<String> mCodes = new ArrayList<>();

    public static MySettingsFragment newInstance() {
        MySettingsFragment fragment = new MySettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The cast activity supplies the account manager, brand colour, request managers and
        // navigation used throughout this fragment and its presenter.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_my_settings, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Built here, not in onAttach, because its constructor needs the MenuController set in
        // onAttach.
        mPresenter = new MySettingsPresenter(this, mMenuController);
        mAccount = mMenuController.getAccountManager().restoreAccount();
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mSaveAccountButton.setIndeterminateProgressMode(true);
        mSaveAccountButton.setStrokedStyle(mMenuController.getBrandColor());
        SwitchCompatStyleFactory.initSwitcher(mNotificationSwitcher, mMenuController.getBrandColor());
        mDeviceId = UniqueDeviceIdentifierProvider.get(getContext());
        // The language lists must be filled before the request below, because the presenter can
        // call onGetAccountSuccess synchronously and initView reads mCodes and mLanguages.
        ConfigurationHelper.checkConfiguration(false, isChinesePerformer, isNotChinesePerformer);
        mPresenter.requestGetAccountSettings(mDeviceId);
    }

    private void initLanguages() {
        // The resource array and the code array are read as index-aligned; a length mismatch would
        // pair names with the wrong codes.
        mLanguages = Arrays.asList(getResources().getStringArray(R.array.languages));
        mCodes = Arrays.asList(LanguageUtils.getLanguageCodes());
    }

    private void initLanguagesForChineseApp() {
        mLanguages = Arrays.asList(getResources().getStringArray(R.array.languages_chinese_app));
        mCodes = Arrays.asList(LanguageUtils.getLanguageCodesForChineseApp());
    }

    @Override
    public void onGetAccountSuccess(AccountSettings accountSettings, boolean isCurrenciesEmpty) {
        Logger.v(TAG, "onGetAccountSuccess, " + accountSettings);
        mRefreshLayout.setRefreshing(false);
        mContentContainer.setVisibility(View.VISIBLE);
        mSettings = accountSettings;
        initView(isCurrenciesEmpty);
    }

    @Override
    public void onGetAccountError(Integer errorId, String errorMsg) {
        Logger.v(TAG, "onGetAccountError");
        mRefreshLayout.setRefreshing(false);
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    private void initView(boolean isCurrenciesEmpty) {
        mNotificationSwitcher.setChecked(mSettings.showNotifications());
        mInitialLanguageId = mSettings.languageId();
        // The device locale's language wins over the stored one when it is supported
        int defaultLanguage = getCurrentItemPosition();
        // For example, if the stored id is 2 and the locale's code sits at index 0 of mCodes, the
        // spinner starts at 0 and mSettings is changed to 0. A result of -1 keeps the stored id 2.
        if (defaultLanguage != -1 && mInitialLanguageId != defaultLanguage) {
            initLanguageSpinner(defaultLanguage);
            mInitialLanguageId = defaultLanguage;
            mSettings.setLanguageId(defaultLanguage);
        } else {
            initLanguageSpinner(mInitialLanguageId);
        }
        // With no currencies the spinner never receives an adapter, and the presenter's
        // toCurrencyId then returns the stored currency id.
        if (isCurrenciesEmpty) {
            mCurrencyContainer.setVisibility(View.GONE);
        } else {
            initCurrencySpinner(mSettings.currencyId());
        }
    }

    private int getCurrentItemPosition() {
        // Only the language part of the locale is matched, so a regional locale matches its bare
        // language code; indexOf gives -1 when there is no match.
        String defaultLanguage = Locale.getDefault().getLanguage();
        return mCodes.indexOf(defaultLanguage);
    }

    @Override
    public void onSaveAccountSuccess() {
        Logger.v(TAG, "onSaveAccountSuccess");
        mSaveAccountButton.setProgressSuccess();
        mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                ShowToastHelper.show(getContext(), R.string.YOUR_SETTINGS_ARE_SAVED, ToastType.SUCCESS);
                if (mInitialLanguageId != mEditedSettings.languageId()) {
                    getActivity().recreate();
                }
                mMenuController.getNavigationController().goHomePage();
                mPendingRunnable = null;
            }
        };
        if (isResumed()) {
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    @Override
    public void onSaveAccountError(final Integer errorId, final String errorMsg) {
        Logger.v(TAG, "onSaveAccountError");
        mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                mSaveAccountButton.setProgressError();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
                mPendingRunnable = null;
            }
        };
        if (isResumed()) {
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Uses the presenter's title when it is non-empty, otherwise the bound local string.
        String serverScreenTitle = mPresenter.serverScreenTitle();
        FragmentActivity activity = getActivity();
        activity.setTitle(Utils.isEmpty(serverScreenTitle) ? mTitle : serverScreenTitle);
        // Runs a save result that arrived while the fragment was paused.
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Only the queued execution is cancelled; mPendingRunnable stays set, so onResume submits
        // it again.
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.cancel();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private void initSpinnerAdapter(Spinner spinner, List<String> values, int initialPosition) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, values);
        spinner.setAdapter(adapter);
        // initialPosition must lie within values; the callers pass the language id and the
        // presenter's zero-based currency position.
        spinner.setSelection(initialPosition);
    }

    private void initLanguageSpinner(int position) {
        initSpinnerAdapter(mLanguageSpinner, mLanguages, position);
    }

    private void initCurrencySpinner(int currencyId) {
        // The presenter converts the stored currency id to the zero-based index into its currency
        // code list.
        initSpinnerAdapter(mCurrencySpinner, mPresenter.currencyCodes(), mPresenter.toSpinnerId(currencyId));
    }

    @OnClick(R.id.save_account)
    public void onSaveAccountClicked() {
        Logger.v(TAG, "onSaveAccountClicked");
        requestSaveAccount();
    }

    private void updateAccountSettings() {
        Logger.v(TAG, "updateAccountObject");
        // A fresh object is built each time, so fields not set here keep AccountSettings defaults
        // when compared and sent.
        mEditedSettings = new AccountSettings();
        mEditedSettings.setShowNotifications(mNotificationSwitcher.isChecked());
        // The language id saved is the spinner position, which matches how initView used the id as
        // a position.
        mEditedSettings.setLanguageId(mLanguageSpinner.getSelectedItemPosition());
        // Passes the stored currency id so the presenter can return it unchanged when there is no
        // currency list.
        int currencyId = mPresenter.toCurrencyId(mSettings.currencyId(), mCurrencySpinner.getSelectedItemPosition());
        mEditedSettings.setCurrencyId(currencyId);
    }

    private void requestSaveAccount() {
        Logger.v(TAG, "requestSaveAccount");
        updateAccountSettings();
        // The button enters its progress state before the request. The unchanged path also calls
        // onSaveAccountSuccess, which moves the button to success.
        mSaveAccountButton.setProgressStart();
        // Compares against the stored account's settings when an account exists, otherwise against
        // the settings last loaded.
        requestUpdateAccountSettingsIfNeed(mAccount != null ? mAccount.settings() : mSettings);
    }

    // Skips the request when nothing was changed
    private void requestUpdateAccountSettingsIfNeed(AccountSettings accountSettings) {
        if (!accountSettings.equals(mEditedSettings)) {
            mPresenter.requestSaveAccountSettings(mEditedSettings, mDeviceId);
        } else {
            // No network call is made. The user still gets the success toast and is navigated home
            // through the same runnable.
            onSaveAccountSuccess();
        }
    }
}
