// Stand-in for the ad SDK's AdRequest, which is not served here. There is no ad network: a
// request built from it never loads an ad.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static class Builder {
        /**
         * The id is ignored, unlike the SDK builder, which records a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
