package com.dorlelor.adsdk.core;

/** The hosts and the scheme that mark a URL as a store link. */
public class AdUrls {
    /**
     * The hosts are bare names, with no scheme or path.
     */
    public String getPlayStoreHost() {
        return "play.google.com";
    }

    /** Host of the older store links (http://market.android.com/details?id=...). */
    public String getAppHost() {
        return "market.android.com";
    }

    public String getScheme() {
        return "market";
    }
}
