/* Stand-in for the Google Mobile Ads SDK, which is not served: it lets the app run and shows no ad. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Full width; the height keeps the banner's shape, between 50 and 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Ignores context, unlike the SDK; width 400 gives height 62.
        return new AdSize(width, Math.max(50, Math.min(90, width * 50 / 320)));
    }
}
