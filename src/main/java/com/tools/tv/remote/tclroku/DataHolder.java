/*
 * Sets up ads when the app process starts. It initializes the Mobile Ads SDK and, on first run,
 * seeds ad settings in the default SharedPreferences from string resources. It then blocks on a
 * background HTTP fetch of a JSON config that overwrites those settings and the interstitial
 * pacing values. If the resulting AdShow value contains "yes", it loads an interstitial and
 * creates the app open ad manager. Activities later call showInterstitialAd and showAppOpenAd,
 * which check the same flag; interstitial pacing uses the shared fields click, mseccurrent and
 * msecprevious.
 */
package com.tools.tv.remote.tclroku;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class DataHolder extends Application {
    public InterstitialAd mInterstitialAd;
    /**
     * Count of retries after failed interstitial loads; reset to 0 on success or once retries run
     * out.
     */
    private int LoadCounter = 0;
    /**
     * Epoch milliseconds; the starting value of 1 makes the first time gap far larger than any
     * threshold.
     */
    public long msecprevious = 1;
    public long mseccurrent = 1;
    public long msecthresold = 10000; //10 seconds
    /**
     * Starts equal to clickthresold, so the first call that finds a loaded ad may show it without
     * counting taps first.
     */
    public int click = 2;
    public int clickthresold = 2;
    private SharedPreferences myPreferences;
    private SharedPreferences.Editor myEditor;
    private String SInterstitialAd;
    private String SAdShow;


    private static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        /* Initialize the Google Mobile Ads SDK. */

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // On first run, seed the ad settings from resources
        myPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        myEditor = myPreferences.edit();
        SAdShow = myPreferences.getString("AdShow", "unknown");
        if (SAdShow.equals("unknown")) {
            myEditor.putString("BannerAd", getResources().getString(R.string.BannerAd));
            myEditor.putString("InterstitialAd", getResources().getString(R.string.InterstitialAd));
            myEditor.putString("OpenAppAd", getResources().getString(R.string.OpenAppAd));
            myEditor.putString("NativeAdvanceAd", getResources().getString(R.string.NativeAdvanceAd));
            myEditor.putString("Privacy", getResources().getString(R.string.Privacy));
            myEditor.putString("AdShow", getResources().getString(R.string.AdShow));
            // commit writes synchronously, so NetworkRequest, whose field initializer reads
            // AdShow, sees the seeded value when it is constructed just below.
            myEditor.commit();
        }

        try {
            // get() blocks onCreate until the fetch finishes or times out. Activities therefore
            // read preferences that already hold the fetched values. If interrupted, SAdShow keeps
            // the stored value read above.
            SAdShow = new NetworkRequest().execute("").get();
        } catch (ExecutionException | InterruptedException ignore) {

        }
        // create a new Interstitial ad instance
        if (SAdShow.contains("yes")) {
            // The unit id comes from preferences that the fetch above may have just rewritten.
            SInterstitialAd = myPreferences.getString("InterstitialAd", "unknown");
            requestNewInterstitial();
        }
        // create the app open ad manager
        appOpenManager = new AppOpenManager(this);
    }

    /**
     * Does nothing unless the fetched or stored AdShow value contains "yes"; the manager itself is
     * created at the end of onCreate.
     */
    public void showAppOpenAd() {
        if (SAdShow.contains("yes")) {
            appOpenManager.showAdIfAvailable();
        }
    }

    /**
     * Starts an asynchronous load using the unit id in SInterstitialAd; mInterstitialAd stays null
     * until onAdLoaded runs and becomes null again after a failure or once the ad is shown.
     */
    public void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, SInterstitialAd, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.d("Interstial", "onAdLoaded Loaded");
                LoadCounter = 0;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("TAG", "The ad was dismissed.");
                        // msecprevious takes the time of the showInterstitialAd call that
                        // displayed this ad. The next call overwrites mseccurrent with its own
                        // time, so the gap is measured from that earlier call.
                        msecprevious = mseccurrent;
                        Date date = new Date();
                        mseccurrent = date.getTime();
                        // With a threshold of 2, the next two calls only count (0 to 1, 1 to 2),
                        // and the third may show an ad if enough time has passed.
                        click = 0;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                mInterstitialAd = null;
                Log.d("Interstial", "onAdFailedToLoad = " + LoadCounter + loadAdError);
                // The first failure happens at counter 0, so failures at 0, 1 and 2 each retry,
                // giving four load attempts in all before the counter resets and loading stops
                // until the next request.
                if (LoadCounter < 3) {
                    LoadCounter++;
                    requestNewInterstitial();
                } else {
                    LoadCounter = 0;
                }
            }
        });
    }

    /**
     * context is cast to Activity for show(), so callers must pass an Activity.
     */
    public void showInterstitialAd(Context context) {
        if (SAdShow.contains("yes")) {
            if (mInterstitialAd != null) {
                Date rightNow = new Date();
                mseccurrent = rightNow.getTime();
                System.out.println("Milli Seconds: diff " + click);

                // Example with defaults: click is 2 and msecprevious is 1, so diff is roughly the
                // current epoch time, far above 10000, and the ad shows at once.
                if (click >= clickthresold) {
                    long diff = mseccurrent - msecprevious;
                    System.out.println("Milli Seconds: diff " + diff);
                    // If the gap is too short, click is left unchanged, so the next call checks
                    // the gap again without needing more taps.
                    if (diff > msecthresold) {
                        mInterstitialAd.show((Activity) context);
                        // Loads the next ad right away; the shown ad's reference is cleared in
                        // onAdShowedFullScreenContent.
                        requestNewInterstitial();
                    }
                } else {
                    click++;
                }

            } else {
                // No ad is ready, so a load starts and the call still counts toward the threshold.
                requestNewInterstitial();
                click++;
            }
        }
    }

    // Request Network
    private class NetworkRequest extends AsyncTask<String, Void, String> {
        /**
         * Initialized when the task is constructed, from the stored AdShow. It is returned
         * unchanged for a non-200 response, an I/O error or a JSON error before the value is set
         * below.
         */
        String returnValue = myPreferences.getString("AdShow", "unknown");

        @Override
        protected String doInBackground(String... urls) {
            HttpURLConnection httpURLConnection = null;
            try {
                String adurl = getResources().getString(R.string.app_adurl);
                URL url = new URL(adurl);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                // onCreate waits for this fetch, so a stalled network must not hold it for long.
                httpURLConnection.setConnectTimeout(5000);
                httpURLConnection.setReadTimeout(5000);
                // Only an HTTP 200 body is parsed; any other status is just logged.
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    System.out.print("tester" + bufferedReader);
                    StringBuilder stringBuilder = new StringBuilder();
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    bufferedReader.close();
                    // get throws JSONException for a missing key. That skips the remaining puts
                    // and the commit, because the exception is caught below.
                    JSONObject jsonObject = new JSONObject(String.valueOf(stringBuilder));
                    String BannerAd = String.valueOf(jsonObject.get("BannerAd"));
                    String InterstitialAd = String.valueOf(jsonObject.get("InterstitialAd"));
                    String OpenAppAd = String.valueOf(jsonObject.get("OpenAppAd"));
                    myEditor.putString("BannerAd", BannerAd);
                    myEditor.putString("InterstitialAd", InterstitialAd);
                    myEditor.putString("OpenAppAd", OpenAppAd);
                    String AdShow = String.valueOf(jsonObject.get("AdShow"));
                    myEditor.putString("AdShow", AdShow);
                    String NativeAdvanceAd = String.valueOf(jsonObject.get("NativeAdvanceAd"));
                    myEditor.putString("NativeAdvanceAd", NativeAdvanceAd);
                    String Privacy = String.valueOf(jsonObject.get("Privacy"));
                    myEditor.putString("Privacy", Privacy);
                    myEditor.commit();
                    // This is set only after the commit. If the click or timediff reads that
                    // follow fail, the fetched AdShow is still returned.
                    returnValue = String.valueOf(jsonObject.get("AdShow"));

                    // for IntertialAdview strategy
                    clickthresold = (int) (jsonObject.get("click"));
                    // Resetting click to the new threshold keeps the first ad immediately
                    // eligible, as with the defaults.
                    click = clickthresold;
                    // Interpreted in milliseconds, since it is compared with differences of
                    // Date.getTime values.
                    msecthresold = (int) (jsonObject.get("timediff"));

                } else {
                    Log.d("DataHolder", String.valueOf(httpURLConnection.getResponseCode()));
                }
            } catch (IOException | JSONException exception) {
                Log.d("DataHolder", exception.toString());
            } finally {
                // Runs on every path, including after an exception, so the connection is released
                // even when parsing fails.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            return returnValue;
        }
    }


    // END Network
}
