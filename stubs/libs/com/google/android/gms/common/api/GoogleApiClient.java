// Stand-in for Google Play services' GoogleApiClient (play-services-base): connects at once, no Play services app behind it.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.ConnectionResult;
import java.util.ArrayList;
import java.util.List;

public abstract class GoogleApiClient {
    public abstract void connect();

    public abstract void disconnect();

    public abstract boolean isConnected();

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
            // The API is ignored in this stub.
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            // The stand-in's connection never fails.
            return this;
        }

        public GoogleApiClient build() {
            return new Client(new ArrayList<>(callbacks));
        }
    }

    private static final class Client extends GoogleApiClient {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final List<ConnectionCallbacks> callbacks;
        private boolean connecting;
        private boolean connected;

        Client(List<ConnectionCallbacks> callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public void connect() {
            if (connecting || connected) return;
            connecting = true;
            // In this stub, connecting only posts onConnected(null) to the main looper, with no
            // service behind it; the library binds to Google Play services first.
            mainHandler.post(() -> {
                if (!connecting) return;
                connecting = false;
                connected = true;
                for (ConnectionCallbacks callback : callbacks) callback.onConnected(null);
            });
        }

        @Override
        public void disconnect() {
            connecting = false;
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }
    }
}
