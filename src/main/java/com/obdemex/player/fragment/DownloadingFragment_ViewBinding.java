/*
 * Binds five view fields of DownloadingFragment from the inflated layout by id: a LinearLayout, an
 * ImageView, two TextViews and the RecyclerView. Each lookup is required and typed to the field's
 * class. unbind works once: it drops the target reference first, so any later call finds it null
 * and throws IllegalStateException. After that it nulls all five fields on the fragment.
 */
package com.obdemex.player.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdemex.player.R;

public class DownloadingFragment_ViewBinding implements Unbinder {
    private DownloadingFragment target;

    public DownloadingFragment_ViewBinding(DownloadingFragment target, View source) {
        this.target = target;

        target.llDownloadingListTop = Utils.findRequiredViewAsType(source, R.id.ll_downloading_list_top, "field 'llDownloadingListTop'", LinearLayout.class);
        target.noDownloadingIv = Utils.findRequiredViewAsType(source, R.id.no_downloading_iv, "field 'noDownloadingIv'", ImageView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.rvMovie = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'rvMovie'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DownloadingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llDownloadingListTop = null;
        target.noDownloadingIv = null;
        target.tvStart = null;
        target.tvCount = null;
        target.rvMovie = null;
    }
}
