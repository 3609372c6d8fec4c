// Stand-in for Google Play services' GoogleApiClient (the Play Games sign-in service is outside code
// and is not rebuilt here). Member names are the obfuscated ones the bundled code calls: b() connect,
// c() disconnect, d() isConnected; Builder.a(api or scope), Builder.b() build. Connecting succeeds at
// once and calls onConnected, unless failNextConnect set a failure for the next attempt.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    private static ConnectionResult nextFailure;

    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private final List<String> apis;
    private boolean connected;

    /** Makes the next connect attempt of any client fail with result (for tests). */
    public static void failNextConnect(ConnectionResult result) {
        nextFailure = result;
    }

    private GoogleApiClient(Builder builder) {
        callbacks = builder.callbacks;
        failedListener = builder.failedListener;
        apis = builder.apis;
    }

    public void b() {
        if (connected) {
            return;
        }
        ConnectionResult failure = nextFailure;
        nextFailure = null;
        if (failure != null) {
            if (failedListener != null) {
                failedListener.onConnectionFailed(failure);
            }
            return;
        }
        connected = true;
        Log.d("GoogleApiClient", "connected to " + apis);
        if (callbacks != null) {
            callbacks.onConnected(null);
        }
    }

    public void c() {
        connected = false;
    }

    public boolean d() {
        return connected;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private ConnectionCallbacks callbacks;
        private OnConnectionFailedListener failedListener;
        private final List<String> apis = new ArrayList<String>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            this.failedListener = listener;
            return this;
        }

        /** Adds an API or a scope (Plus.c, Plus.d, Games.c, Games.b_3). */
        public Builder a(String api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient b() {
            return new GoogleApiClient(this);
        }
    }
}
