/*
 * Shows one fixed invitation text, and its share button sends that same text as plain text through
 * a chooser.
 */
package com.obdemex.player.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obdemex.player.R;

/**
 * Invites a friend: the invitation with the app's site, sent through the system's share sheet.
 */
public class InviteActivity extends BaseActivity {

    /**
     * One constant feeds both the text on screen and the text that is shared, so they always
     * match.
     */
    private static final String INVITE_TEXT = "我在用红茶影视看片，海量影视免费看，快来一起看吧：http://player-home.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        initBaseUI();
        ((TextView) findViewById(R.id.tv_title)).setText("邀请好友");
        ((TextView) findViewById(R.id.tv_invite)).setText(INVITE_TEXT);
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, INVITE_TEXT);
                // createChooser shows the app picker every time instead of a remembered default
                // app.
                startActivity(Intent.createChooser(intent, "分享到"));
            }
        });
    }
}
