/*
 * Holds the app's branding from the config: name, logo and watermark file names, colour string and
 * template type. It turns the colour into an Android colour int. It maps the file names to local
 * paths through ExternalFilePathUtils, given a Context.
 */
package com.ralvevex.app4023.model.settings;

import android.content.Context;
import android.graphics.Color;

import com.ralvevex.app4023.util.ExternalFilePathUtils;
import com.ralvevex.app4023.util.Utils;
import com.google.gson.annotations.SerializedName;

public class AppBrand {

    @SerializedName("name")
    private String mName;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("imageWatermarkName")
    private String mWatermark;

    @SerializedName("color")
    private String mColor;

    @SerializedName("templateType")
    private int mTemplateType;

    /**
     * Returns a boxed Integer so null can signal "no usable colour". Null comes back for an empty
     * string, and also for any string Color.parseColor rejects, because that exception is
     * swallowed. For example, "#FF0000" parses to 0xFFFF0000, which is opaque red.
     */
    public Integer parsedColor() {
        if (Utils.isEmpty(mColor)) {
            return null;
        }

        try {
            return Color.parseColor(mColor);
        } catch (Exception ignore) {
            return null;
        }
    }

    public String imageName() {
        return mImageName;
    }

    /**
     * Passes imageName() as is, so a null name goes straight into getFileUri.
     */
    public String localImagePath(Context context) {
        return ExternalFilePathUtils.getFileUri(context, imageName());
    }

    public String watermark() {
        return mWatermark;
    }

    /**
     * Works the same way as localImagePath, but for the watermark file name.
     */
    public String localWatermark(Context context) {
        return ExternalFilePathUtils.getFileUri(context, watermark());
    }

    public int templateType() {
        return mTemplateType;
    }

    @Override
    public String toString() {
        return AppBrand.class.getSimpleName() + ", name<" + mName + ">, imageName<" + mImageName +
                ">, watermark<" + mWatermark + ">, color<" + mColor + ">, templateType<" + mTemplateType + ">";
    }

    /**
     * Codes for mTemplateType. A missing key leaves it 0, which is DEFAULT.
     */
    public interface Template {
        int DEFAULT = 0;
        int FASHION = 1;
        int RESTAURANT = 2;
        int FLOWERS = 3;
    }
}
