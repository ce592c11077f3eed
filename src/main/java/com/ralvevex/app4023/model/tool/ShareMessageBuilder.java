/*
 * Builds plain-text share messages. The product message holds an invitation naming the app, then
 * the product name with its price, the description, and a link made from the ShareConfig pattern.
 * The gallery message holds an invitation and the URL. Lines are joined with the system line
 * separator.
 */
package com.ralvevex.app4023.model.tool;

import android.content.Context;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.settings.ShareConfig;
import com.ralvevex.app4023.model.shop.ShopProductModel;

public class ShareMessageBuilder {
    public static String createShareProductMessage(Context context, ShareConfig shareConfig, ShopProductModel model, String priceWithCurrency) {
        StringBuilder shareMessageBuilder = new StringBuilder();

        String appName = context.getString(R.string.app_name);
        // The invitation string resource is formatted with the app name as its argument.
        final String comeMessage = context.getString(R.string.PRODUCT_SHARE_INVITATION, appName);
        shareMessageBuilder.append(comeMessage);

        shareMessageBuilder.append(System.getProperty("line.separator"));

        shareMessageBuilder.append(model.name()).append(" ").append(priceWithCurrency);
        shareMessageBuilder.append(System.getProperty("line.separator"));
        shareMessageBuilder.append(model.description());

        shareMessageBuilder.append(System.getProperty("line.separator"));
        // The second separator leaves a blank line between the description and the link.
        shareMessageBuilder.append(System.getProperty("line.separator"));
        shareMessageBuilder.append(getProductShareLink(shareConfig, String.valueOf(model.id())));
        shareMessageBuilder.append(System.getProperty("line.separator"));

        return shareMessageBuilder.toString();
    }

    private static String getProductShareLink(ShareConfig param, String productId) {
        // String.replace swaps every occurrence of the key for the id; for example, pattern
        // "item-KEY" with key "KEY" and id 42 gives "item-42".
        return param.getProductPattern().replace(param.getReplaceableKey(), productId);
    }

    public static String createShareGalleryMessage(Context context, String url) {
        String appName = context.getString(R.string.app_name);
        final String comeMessage = context.getString(R.string.GALLERY_SHARE_INVITATION, appName);

        StringBuilder shareMessageBuilder = new StringBuilder();
        shareMessageBuilder.append(comeMessage);
        shareMessageBuilder.append(System.getProperty("line.separator"));
        shareMessageBuilder.append(System.getProperty("line.separator"));
        shareMessageBuilder.append(url);

        return shareMessageBuilder.toString();
    }
}
