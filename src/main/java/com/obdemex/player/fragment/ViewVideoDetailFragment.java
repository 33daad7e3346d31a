/*
 * Shows a video's title, actors, update text and description in a dialog pinned to the bottom of
 * the screen. newInstance stores the detail and the player's height in the arguments. onCreateView
 * fills the three text views and wires the close button. onStart sizes the window to fill the
 * space below the player.
 */
package com.obdemex.player.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obdemex.player.R;
import com.obdemex.player.bean.VideoDetail;

/**
 * A video's description, in a sheet under the player (whose height it is given).
 */
public class ViewVideoDetailFragment extends DialogFragment {

    private static final String ARG_DETAIL = "detail";
    private static final String ARG_PLAYER_HEIGHT = "playerHeight";

    public static ViewVideoDetailFragment newInstance(VideoDetail detail, int playerHeight) {
        ViewVideoDetailFragment fragment = new ViewVideoDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DETAIL, detail);
        args.putInt(ARG_PLAYER_HEIGHT, playerHeight);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VideoDetail detail = (VideoDetail) getArguments().getSerializable(ARG_DETAIL);
        View view = inflater.inflate(R.layout.dialog_video_desc, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(detail.getTitle());
        ((TextView) view.findViewById(R.id.tv_source)).setText("演员：" + detail.getActor() + "\n" + detail.getUpdateText());
        ((TextView) view.findViewById(R.id.tv_desc)).setText(detail.getDesc());
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        // The window is sized only after super.onStart, so the dialog and its window already exist
        // when they are sized.
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The sheet is full width and as tall as the screen minus the player. A 2000-pixel screen
        // with a 600-pixel player gives a 1400-pixel sheet, and the bottom gravity makes it end at
        // the screen's bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().heightPixels - getArguments().getInt(ARG_PLAYER_HEIGHT));
    }
}
