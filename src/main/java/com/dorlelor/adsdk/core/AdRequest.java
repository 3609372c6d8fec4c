package com.dorlelor.adsdk.core;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/** A text request of the ad SDK; never answered from the cache, so every click reaches the server. */
public class AdRequest extends StringRequest {
    public AdRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        // Without this, Volley could answer a repeated click URL from its cache instead of the
        // server.
        setShouldCache(false);
    }
}
