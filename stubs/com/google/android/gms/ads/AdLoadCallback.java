/* Stand-in for the Google Mobile Ads SDK, which is not served: it lets the app run and shows no ad. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<AdT> {
    public abstract void onAdLoaded(AdT ad);

    public abstract void onAdFailedToLoad(LoadAdError loadAdError);

    /** Answers a load on the main thread: the ad for a non-empty unit id, a failure for an empty one. */
    public static <AdT> void answer(final String adUnitId, final AdT ad, final AdLoadCallback<AdT> loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Any non-empty unit id loads here, with no network, unlike the SDK.
                if (adUnitId.isEmpty()) {
                    loadCallback.onAdFailedToLoad(new LoadAdError("empty ad unit id"));
                } else {
                    loadCallback.onAdLoaded(ad);
                }
            }
        });
    }
}
