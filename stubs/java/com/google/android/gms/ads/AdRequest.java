// Stand-in for the Google Mobile Ads SDK's AdRequest: an inert request; no ad is ever delivered.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    /** The error code an AdListener gets when the network has no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        /**
         * Drops the extras; the real builder keeps them in the request.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
