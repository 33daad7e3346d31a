/*
 * Looks up two views by id for a MainIndexRecommendFragment and assigns them to its fields, then
 * sets those fields to null again on unbind.
 */
package com.obdemex.player.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdemex.player.R;
import com.obdemex.player.widget.RefreshRecyclerView;

public class MainIndexRecommendFragment_ViewBinding implements Unbinder {
    private MainIndexRecommendFragment target;

    public MainIndexRecommendFragment_ViewBinding(MainIndexRecommendFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.llMainIndexRecommend = Utils.findRequiredViewAsType(source, R.id.ll_main_index_recommend, "field 'llMainIndexRecommend'", LinearLayout.class);
        target.rvMovie = Utils.findRequiredViewAsType(source, R.id.rv_movie, "field 'rvMovie'", RefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        MainIndexRecommendFragment target = this.target;
        // A second unbind throws, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llMainIndexRecommend = null;
        target.rvMovie = null;
    }
}
