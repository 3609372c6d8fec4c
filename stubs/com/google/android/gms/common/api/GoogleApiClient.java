// Stand-in for Google Play services' GoogleApiClient (the Play Games sign-in service is outside code
// and is not rebuilt here). Connecting succeeds at once and calls onConnected, unless failNextConnect
// set a failure for the next attempt.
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

    public void connect() {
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
            // In this stub, success is reported synchronously: onConnected runs with a null hint
            // before connect() returns. The real client connects asynchronously and calls back
            // later.
            callbacks.onConnected(null);
        }
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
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

        /**
         * The context is ignored in this stub, while the real Builder uses it to reach Play
         * services.
         */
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

        public Builder addApi(String api) {
            apis.add(api);
            return this;
        }

        public Builder addScope(String scope) {
            apis.add(scope);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
