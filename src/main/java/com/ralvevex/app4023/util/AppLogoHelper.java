/*
 * Shows the app brand logo, choosing between a locally stored brand image and the bundled logo
 * drawable. logoFile resolves the stored image path from the app config. Both initLogo overloads
 * use that file only if it exists on disk and external storage write permission is granted;
 * otherwise they fall back to R.drawable.logo.
 */
package com.ralvevex.app4023.util;

import android.Manifest;
import android.content.Context;
import android.widget.ImageView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.settings.AppBrand;
import com.ralvevex.app4023.util.permission.PermissionHelper;
import com.ralvevex.app4023.view.BrandPlaceholderView;

import java.io.File;

public class AppLogoHelper {

    /**
     * Returns null unless the brand has both an image name and a local path; if either is empty
     * there is no stored logo.
     */
    private static File logoFile(Context context, MenuController menuController) {
        AppBrand appBrand = menuController.appConfigStorage().appBrand();
        String localImagePath = appBrand.localImagePath(context);
        boolean imageNameExist = !Utils.isEmpty(appBrand.imageName()) && !Utils.isEmpty(localImagePath);
        return imageNameExist ? new File(localImagePath) : null;
    }

    public static void initLogo(final ImageView imageView, final MenuController menuController) {
        Context context = imageView.getContext();
        File localImageFile = logoFile(context, menuController);
        // File presence and storage permission are both checked on each call, so a removed file or
        // a revoked permission falls back to the bundled logo.
        if (localImageFile != null && localImageFile.exists()
                && PermissionHelper.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Loads the file through the shared image downloader, passing a white placeholder
            // drawable.
            menuController.getImageDownloader().downloadArtyGeekImage(localImageFile,
                    R.drawable.image_placeholder_white, imageView);
        } else {
            imageView.setImageResource(R.drawable.logo);
        }
    }

    public static void initLogo(BrandPlaceholderView placeholderView, MenuController menuController) {
        Context context = placeholderView.getContext();
        File localImageFile = logoFile(context, menuController);
        if (localImageFile != null && localImageFile.exists()
                && PermissionHelper.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            placeholderView.setLogoFile(localImageFile, menuController.getImageDownloader());
        } else {
            placeholderView.setLogoDrawable(R.drawable.logo);
        }
    }

}
