/*
 * Tracks the activity in front through the application's activity callbacks and hears ON_START of
 * the whole process, which arrives when the app comes back from the background rather than on each
 * screen change. A show only ever uses an ad that an earlier start loaded, because the load
 * callback runs later.
 */
package com.tools.tv.remote.tclroku;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad each time the app comes to the foreground. ON_START reaches onStart
 * through AppOpenManager_LifecycleAdapter.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private final DataHolder myApplication;
    /**
     * Set only by the load callback and nulled by a show, so foreground starts alternate: start 1
     * loads, start 2 shows, start 3 loads again.
     */
    private AppOpenAd appOpenAd = null;
    /**
     * Null until an activity starts and again once that same activity is destroyed; while it is
     * null no ad is shown.
     */
    private Activity currentActivity;

    public AppOpenManager(DataHolder myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }

    /**
     * Shows a loaded ad on the activity in front and drops it; otherwise loads one for a later
     * call.
     */
    public void showAdIfAvailable() {
        // If either is missing, a new load starts, and its result replaces any ad already cached.
        if (appOpenAd != null && currentActivity != null) {
            appOpenAd.show(currentActivity);
            appOpenAd = null;
            Log.d("AppOpenManager", "The ad was shown on " + currentActivity.getLocalClassName());
        } else {
            // The unit id is read on every load, so a newly stored value takes effect on the next
            // load; "unknown" is used when none is stored.
            String SOpenAppAd = PreferenceManager.getDefaultSharedPreferences(myApplication).getString("OpenAppAd", "unknown");
            AppOpenAd.load(myApplication, SOpenAppAd, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    appOpenAd = ad;
                    Log.d("AppOpenManager", "onAdLoaded Loaded");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.d("AppOpenManager", "onAdFailedToLoad" + loadAdError);
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
