package com.obdemex.player.fragment.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.obdemex.player.R;

/**
 * Shown when playback stops at the end of an episode because the sleep timer says so.
 */
public class SleepDialog extends AlertDialog {

    public SleepDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.sleep_dialog_text));
        setButton(BUTTON_POSITIVE, context.getString(R.string.sleep_dialog_ok), (OnClickListener) null);
    }
}
