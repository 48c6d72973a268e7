/*
 * Shows the thank-you layout and, on Back, closes itself together with every activity below it
 * that shares its affinity.
 */
package com.tools.tv.remote.tclroku;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * End of the exit path: Back here closes the app.
 */
public class ThankYouActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
