/*
 * Checks MainActivity's banner, tiles and exit dialog and the two screens they lead to, reading
 * started intents from the Robolectric shadow instead of launching them.
 */
package com.tools.tv.remote.tclroku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Expected store link for this package, used by both the share text and the rate intent.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.tools.tv.remote.tclroku";

    /**
     * Builds a new activity each time, so preferences changed in between are read afresh.
     */
    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns and removes the next started intent, or null if the click started none.
     */
    private Intent click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void bannerFollowsStoredAdShow() {
        LinearLayout banner = main().findViewById(R.id.adViewMainBannerContainer);
        // With the seeded AdShow value the container holds an AdView.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // commit writes before returning, so the next activity sees "no" and must hide the
        // container and leave it empty.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("AdShow", "no").commit();
        banner = main().findViewById(R.id.adViewMainBannerContainer);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void tilesStartTheirScreens() {
        MainActivity activity = main();
        Intent remote = click(activity, R.id.remote);
        assertEquals(RemoteListActivity.class.getName(), remote.getComponent().getClassName());
        assertEquals("1", remote.getStringExtra("remote"));
        Intent privacy = click(activity, R.id.privacy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(activity.getString(R.string.Privacy), privacy.getDataString());
        Intent share = click(activity, R.id.share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the end is checked, so any text may come before the store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
        Intent rate = click(activity, R.id.rating);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());
    }

    @Test
    public void backOpensExitDialog() {
        MainActivity activity = main();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog has its own banner container, separate from the main screen's.
        LinearLayout banner = dialog.findViewById(R.id.adViewDDBannerContainer);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // Cancel must close the dialog; OK on a second Back must start ThankYouActivity.
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertEquals(ThankYouActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void remoteListShowsTheRemoteOfTheTile() {
        Intent remote = click(main(), R.id.remote);
        // Feeds the tile's intent to the list screen, so its title shows the extra "1".
        RemoteListActivity list = Robolectric.buildActivity(RemoteListActivity.class, remote).setup().get();
        assertEquals("Remote 1", ((TextView) list.findViewById(R.id.remote_title)).getText().toString());
    }

    @Test
    public void backOnThankYouClosesTheApp() {
        ThankYouActivity thankYou = Robolectric.buildActivity(ThankYouActivity.class).setup().get();
        thankYou.onBackPressed();
        // True once finishAffinity has run on this activity.
        assertTrue(thankYou.isFinishing());
    }
}
