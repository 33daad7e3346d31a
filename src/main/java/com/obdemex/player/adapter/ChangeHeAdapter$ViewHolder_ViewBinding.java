/*
 * Looks up the tv_he view inside the given source view and stores it in the holder's tvHe field,
 * then clears that field again on unbind.
 */
package com.obdemex.player.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdemex.player.R;

public class ChangeHeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChangeHeAdapter.ViewHolder target;

  public ChangeHeAdapter$ViewHolder_ViewBinding(ChangeHeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvHe = Utils.findRequiredViewAsType(source, R.id.tv_he, "field 'tvHe'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeHeAdapter.ViewHolder target = this.target;
    // The target is cleared after the first unbind, so calling unbind a second time fails here
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHe = null;
  }
}
