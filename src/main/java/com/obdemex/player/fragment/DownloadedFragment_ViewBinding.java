/*
 * Wires DownloadedFragment's annotated view fields to views looked up by id in the inflated
 * layout, and clears them again. The constructor resolves each id with a required lookup typed to
 * the field's class. unbind drops the target reference before nulling the three fields, so a
 * second call finds it null and throws IllegalStateException.
 */
package com.obdemex.player.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdemex.player.R;

public class DownloadedFragment_ViewBinding implements Unbinder {
    private DownloadedFragment target;

    public DownloadedFragment_ViewBinding(DownloadedFragment target, View source) {
        this.target = target;

        target.noDownloadingIv = Utils.findRequiredViewAsType(source, R.id.no_downloading_iv, "field 'noDownloadingIv'", ImageView.class);
        target.rlDownloadedListTop = Utils.findRequiredViewAsType(source, R.id.rl_downloaded_list_top, "field 'rlDownloadedListTop'", RelativeLayout.class);
        target.rvMovie = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'rvMovie'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DownloadedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noDownloadingIv = null;
        target.rlDownloadedListTop = null;
        target.rvMovie = null;
    }
}
