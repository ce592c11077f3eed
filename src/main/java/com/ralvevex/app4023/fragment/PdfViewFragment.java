/*
 * Downloads a PDF through the host activity's request manager and shows it in a vertically swiping
 * viewer, with a spinner until the request ends. onAttach takes the MenuController and its
 * RequestManager from the activity. onViewCreated starts the download using the file name from the
 * arguments, and the success callback writes the body to a file and loads that file into the
 * viewer. The subscription is kept in a field so onDestroyView can hand it off, and onResume sets
 * the activity title from the arguments.
 */
package com.ralvevex.app4023.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ExternalFilePathUtils;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.Utils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.joanzapata.pdfview.PDFView;

import java.io.File;

import okhttp3.ResponseBody;

import rx.Subscription;

public class PdfViewFragment extends Fragment {

    public static final String TAG = PdfViewFragment.class.getSimpleName();
    private static final String TITLE_EXTRA = "TITLE_EXTRA";
    private static final String PDF_FILE_NAME_EXTRA = "PDF_FILE_NAME_EXTRA";
    /**
     * Name used for the saved copy of the downloaded body in the success callback.
     */
    public static final String BUSINESS_TERMS_OF_USE_PDF = "businessTermsOfUse.pdf";

    private RequestManager mRequestManager;
    private MenuController mMenuController;

    /**
     * Set in onViewCreated and handed to Utils.tryRxUnsubscribe in onDestroyView; a new one is
     * created each time the view is recreated.
     */
    private Subscription mDownloadFileSubscription;

    public static PdfViewFragment newInstance(String pdfFileName, String title) {
        PdfViewFragment fragment = new PdfViewFragment();
        Bundle args = new Bundle();
        args.putString(PDF_FILE_NAME_EXTRA, pdfFileName);
        args.putString(TITLE_EXTRA, title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs before onViewCreated in the fragment lifecycle, so mMenuController and mRequestManager
     * are set by the time the download starts.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
        mRequestManager = mMenuController.getRequestManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pdf_view, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final CircularProgressView progressView = view.findViewById(R.id.progress_bar);
        // The spinner takes the host's brand color.
        progressView.setColor(mMenuController.getBrandColor());
        final PDFView pdfView = view.findViewById(R.id.pdfView);
        String pdfFileName = getArguments().getString(PDF_FILE_NAME_EXTRA);
        // The callbacks hold progressView and pdfView from this particular view, which is why
        // onDestroyView releases the subscription when that view goes away.
        mDownloadFileSubscription = mRequestManager.downloadFile(pdfFileName, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                // saveResponseToFile returns a path string for the written file, which is wrapped
                // in a File for the viewer.
                File pdfFile = new File(ExternalFilePathUtils.saveResponseToFile(getContext(), BUSINESS_TERMS_OF_USE_PDF, response));
                pdfView.fromFile(pdfFile)
                        .swipeVertical(true)
                        .load();
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                // On failure only the spinner is hidden; the viewer stays empty and no message is
                // shown.
                progressView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done on every resume rather than once, so the title is set again whenever the fragment
        // comes back to the front.
        getActivity().setTitle(getArguments().getString(TITLE_EXTRA));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Utils.tryRxUnsubscribe(mDownloadFileSubscription);
    }
}
