/* Stand-in for the Google Mobile Ads SDK, which is not served: it lets the app run and shows no ad. */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Only a space and the message; the SDK's AdError string also holds code and domain.
        return " " + message;
    }
}
