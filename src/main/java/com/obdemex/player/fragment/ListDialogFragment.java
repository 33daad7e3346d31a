/*
 * Subclasses supply the title and fill the list. onCreateView inflates dialog_list, sets the
 * title, wires the close icon to dismiss and hands the RecyclerView to bind. onStart runs once the
 * dialog exists and pins its window to the bottom, full width and two thirds of the screen height;
 * for example, a screen 1600 px tall gives 1066 px.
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
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.R;

/**
 * A sheet along the bottom of the video screen: a title, a close button and a list.
 */
public abstract class ListDialogFragment extends DialogFragment {

    protected abstract String title();

    protected abstract void bind(RecyclerView list);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_list, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title());
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // bind gets the list before the view is returned, so a subclass sets its layout manager
        // and adapter there.
        bind(view.findViewById(R.id.recycleView));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels * 2 / 3);
    }
}
