/*
 * Base row holder that stores the Context it was built with and offers a typed, cached lookup of
 * child views by id, so binders can fetch views of the row without searching the view tree on
 * every call.
 */
package com.obdemex.player.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final Map<Integer, SoftReference<View>> mViews = new HashMap<>();

    private Context mContext;

    public BaseViewHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
    }

    public <TView extends View> TView getView(int viewId) {

        // A missing entry and a reference already cleared by the garbage collector both give null
        // here, and either case falls through to a fresh findViewById, whose result is cached
        // again.
        View itemView = mViews.get(viewId) == null ? null : mViews.get(viewId).get();
        if(itemView==null) {
            itemView = this.itemView.findViewById(viewId);
            SoftReference<View> viewSoftReference = new SoftReference<>(itemView);
            mViews.put(viewId, viewSoftReference);
        }

        // The cast is unchecked, so asking for the wrong view type fails only where the caller
        // assigns the result.
        return (TView) itemView;
    }

    public Context getContext() {
        return mContext;
    }
}
