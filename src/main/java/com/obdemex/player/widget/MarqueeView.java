/*
 * Shows a list of notices as a ViewFlipper of one-line TextViews, one per notice. setNotices
 * copies the list and rebuilds the children. startWithList does the same and starts turning only
 * when there is more than one notice. A tap on a row goes, with the row's index, to whatever
 * listener is set at the moment of the tap.
 */
package com.obdemex.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * Notices shown one line at a time, turning every few seconds; a tap reports the notice shown.
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Milliseconds between turns.
     */
    private static final int INTERVAL = 3000;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    private final List<String> notices = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
    }

    public List<String> getNotices() {
        return notices;
    }

    public void setNotices(List<String> notices) {
        this.notices.clear();
        // The list is copied, so later changes to the caller's list show up neither in getNotices
        // nor in the views.
        this.notices.addAll(notices);
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            // Each row captures its own index, so a click reports it (2 for the third notice).
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(notices.get(i));
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.WHITE);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView);
        }
    }

    public void startWithList(List<String> notices) {
        setNotices(notices);
        // With one notice or none, the view stays still.
        if (notices.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
