/*
 * Opens the url extra with ACTION_VIEW so the system picks the app, and always finishes; an empty
 * or missing url just closes.
 */
package com.obdemex.player.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Hands the "url" extra to the system's browser and closes.
 */
public class OuterWebviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        finish();
    }
}
