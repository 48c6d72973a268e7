/*
 * Shows the home screen. It has four tappable entries (a remote list launcher, the privacy URL, a
 * share action and a store rating link) and an adaptive banner ad. Ad unit ids, the privacy URL
 * and the AdShow flag are read from the default SharedPreferences that DataHolder fills in its
 * onCreate; when AdShow lacks "yes", banner containers are hidden. Opening the remote list and
 * confirming exit both go through DataHolder.showInterstitialAd. Pressing back opens an exit
 * dialog with its own banner instead of the default back action.
 */
package com.tools.tv.remote.tclroku;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity {

    private LinearLayout remote, privacy, Share, Rating;

    private DataHolder DataHolderAdmob;
    private Context context;
    private SharedPreferences myPreferences;
    private String SAdShow;
    private String SNativeAdvanceAd;
    private String SBannerAd;
    private String SPrivacy;
    AdView mAdView,mBannerAdView;
    AdView adViewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        // The shared application instance keeps interstitial pacing state across activities.
        DataHolderAdmob = (DataHolder) getApplication();
        myPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // "unknown" is the default for an absent key; it never contains "yes", so ads stay off if
        // settings were never stored.
        SAdShow = myPreferences.getString("AdShow", "unknown");
        SNativeAdvanceAd = myPreferences.getString("NativeAdvanceAd", "unknown");
        SBannerAd = myPreferences.getString("BannerAd", "unknown");
        SPrivacy = myPreferences.getString("Privacy", "unknown");
// Admob Start
        LinearLayout adContainerView = findViewById(R.id.adViewMainBannerContainer);
        if (SAdShow.contains("yes")) {
            AdView adViewBanner = new AdView(this);
            adViewBanner.setAdUnitId(SBannerAd);
            adContainerView.addView(adViewBanner);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The size must be set before loadAd; it is derived from the current screen width.
            adViewBanner.setAdSize(getAdSize());
            adViewBanner.loadAd(adRequest);
        } else {
            adContainerView.setVisibility(View.GONE);
        }
// Admob END
        remote = findViewById(R.id.remote);
        remote.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, RemoteListActivity.class);
                intent.putExtra("remote", "1");
                startActivity(intent);
                // Every tap counts toward interstitial pacing, whether or not an ad is actually
                // shown.
                DataHolderAdmob.showInterstitialAd(context);
            }
        });
        privacy = findViewById(R.id.privacy);
        privacy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SPrivacy));
                startActivity(intent);

            }
        });
        Share = findViewById(R.id.share);
        Share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=com.tools.tv.remote.tclroku");
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            }
        });
        Rating = findViewById(R.id.rating);
        Rating.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tools.tv.remote.tclroku"));
                startActivity(intent);

            }
        });
    }

    /**
     * Converts the display width from pixels to density-independent pixels, which the adaptive
     * banner call takes. For example, 1080 px at density 2.75 gives 392 dp after truncation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back does not close this activity directly; a
        // new dialog is built on each press.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_demo);
// Get the layout inflater
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated separately so the buttons and ad container can be looked up on this view; the
        // setContentView that follows replaces the one above.
        View view = inflater.inflate(R.layout.dialog_demo, null);
        dialog.setContentView(view);
// admob add in  alertdialog Begin
        LinearLayout adContainerView = view.findViewById(R.id.adViewDDBannerContainer);
        if (SAdShow.contains("yes")) {
            AdView mBannerAdView = new AdView(this);
            mBannerAdView.setAdUnitId(SBannerAd);
            adContainerView.addView(mBannerAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The dialog uses the fixed BANNER size rather than the adaptive width used on the
            // main screen.
            mBannerAdView.setAdSize(AdSize.BANNER);
            mBannerAdView.loadAd(adRequest);
        } else {
            adContainerView.setVisibility(View.GONE);
        }
// admob add in  alertdialog end
        final Button oKButton = view.findViewById(R.id.dialog_ok);
        final Button noButton = view.findViewById(R.id.dialog_cancel);


        oKButton.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ThankYouActivity.class);
                startActivity(intent);

                // The exit confirmation also counts toward interstitial pacing and may show an ad.
                DataHolderAdmob.showInterstitialAd(context);
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                dialog.dismiss();

            }


        });
        dialog.setTitle("exit");
        dialog.show();
        // Applied after show(), so the dialog window spans the full screen width with height
        // fitted to its content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
