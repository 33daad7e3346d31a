/*
 * Builds the dialog's view in code from a ProgressBar and, when the content is non-empty, a
 * TextView. The time out only runs while the fragment is started. onStart posts a delayed dismiss
 * on the main looper and onStop removes it, so each new start waits the full time again.
 */
package com.obdemex.player.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * The loading dialog: a spinner with an optional text. It closes itself after its time out.
 */
public class ProgressDialogFragment extends DialogFragment {

    private static final String ARG_TIME_OUT = "time_out";
    private static final String ARG_CONTENT = "content";

    /**
     * Tied to the main looper, so the timed dismiss always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            // The state-loss variant lets the timed dismiss run even after the host has saved its
            // state.
            dismissAllowingStateLoss();
        }
    };

    public static ProgressDialogFragment newInstance(int timeOut) {
        // With no content, only the spinner is shown.
        return newInstance(timeOut, null);
    }

    public static ProgressDialogFragment newInstance(int timeOut, String content) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TIME_OUT, timeOut);
        args.putString(ARG_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(getActivity()));
        String content = getArguments().getString(ARG_CONTENT);
        // Null and "" both leave out the text view.
        if (!TextUtils.isEmpty(content)) {
            TextView textView = new TextView(getActivity());
            textView.setText(content);
            layout.addView(textView);
        }
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(layout);
        // Touching outside does not close the dialog; back still can, because cancelable is left
        // at its default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The time out is in milliseconds; for example, 10000 closes the dialog ten seconds after
        // it starts.
        handler.postDelayed(timeOut, getArguments().getInt(ARG_TIME_OUT));
    }

    @Override
    public void onStop() {
        // Removing the callback here keeps a stopped dialog from being dismissed by a stale timer.
        handler.removeCallbacks(timeOut);
        super.onStop();
    }
}
