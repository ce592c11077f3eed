/*
 * Shows a dialog built from the popup model in the app config storage, and does nothing when that
 * model is null. The image is loaded through the menu controller's image downloader with a white
 * placeholder. The continue button takes the brand color and the model's button title. The close
 * icon cancels the dialog.
 */
package com.ralvevex.app4023.util;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.kramer.PopupModel;

public class ShowTourAlertDialogHelper {

    public static void show(Activity activity, MenuController menuController) {

        final PopupModel popupModel = menuController.appConfigStorage().popupModel();

        if (popupModel != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Inflated with a null parent because the dialog supplies its own container through
            // setView.
            View root = activity.getLayoutInflater().inflate(R.layout.layout_tour_dialog, null);
            builder.setView(root);
            final AlertDialog mAlertDialog = builder.create();

            Button mContinueBtn = root.findViewById(R.id.continue_btn);
            ImageView mImageView = root.findViewById(R.id.popup_iv);
            ImageView mClosePopupIv = root.findViewById(R.id.close_popup_btn);


            mClosePopupIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAlertDialog.cancel();
                }
            });

            // Continue opens the model's URL but leaves the dialog open.
            mContinueBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtils.openUrl(view.getContext(), popupModel.getUrl());
                }
            });

            menuController.getImageDownloader().downloadArtyGeekImage(popupModel.getImage(),
                    R.drawable.image_placeholder_white, mImageView);

            mContinueBtn.setBackgroundColor(menuController.getBrandColor());
            mContinueBtn.setText(popupModel.getButtonTitle());
            mAlertDialog.show();
        }
    }
}
