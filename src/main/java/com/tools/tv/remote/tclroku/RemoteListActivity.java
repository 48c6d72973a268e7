/*
 * Sets the list layout and writes into its title the remote_title string formatted with the
 * "remote" extra of the starting intent; a missing extra is passed as null.
 */
package com.tools.tv.remote.tclroku;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Remote list screen, titled with the remote named by the "remote" extra.
 */
public class RemoteListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_list);
        TextView title = findViewById(R.id.remote_title);
        title.setText(getString(R.string.remote_title, getIntent().getStringExtra("remote")));
    }
}
