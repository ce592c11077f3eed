/*
 * Holds the sharing setup from the config: an app string and two patterns, one for products and
 * one for feeds, plus the key they name as replaceable. Every field is a plain string, null when
 * its key is absent. The setters allow local overrides.
 */
package com.ralvevex.app4023.model.settings;

import com.google.gson.annotations.SerializedName;

public class ShareConfig {

    @SerializedName("app")
    private String app;
    @SerializedName("productPattern")
    private String productPattern;
    @SerializedName("feedPattern")
    private String feedPattern;
    @SerializedName("replaceableKey")
    private String replaceableKey;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getProductPattern() {
        return productPattern;
    }

    public void setProductPattern(String productPattern) {
        this.productPattern = productPattern;
    }

    public String getFeedPattern() {
        return feedPattern;
    }

    public void setFeedPattern(String feedPattern) {
        this.feedPattern = feedPattern;
    }

    public String getReplaceableKey() {
        return replaceableKey;
    }

    public void setReplaceableKey(String replaceableKey) {
        this.replaceableKey = replaceableKey;
    }

}
