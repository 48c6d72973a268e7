/* Stand-in for the Google Mobile Ads SDK, which is not served: it lets the app run and shows no ad. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
