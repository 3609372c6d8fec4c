// Stand-in for the ad SDK's request queue (its obfuscated name is kept because AppOffer calls it by
// that name): it hands each request on to a Volley RequestQueue.
package com.a.a;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class m {
    private final RequestQueue queue;

    public m(Context context) {
        queue = Volley.newRequestQueue(context);
    }

    public <T> Request<T> a(Request<T> request) {
        return queue.add(request);
    }
}
