// Stand-in for the ad SDK's AdRequest (com.google.android.gms:play-services-ads is not served):
// only what the app calls, a request made by its Builder. It asks no server for anything.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
