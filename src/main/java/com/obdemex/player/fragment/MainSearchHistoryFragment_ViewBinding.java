/*
 * Connects MainSearchHistoryFragment to its layout. The constructor fills the fragment's view
 * fields by id with type checks, and wires the delete icon to onClickClear through a debouncing
 * listener. The icon is also kept here so unbind can remove that listener after clearing the
 * fragment's fields; unbind may run only once.
 */
package com.obdemex.player.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obdemex.player.R;
import com.obdemex.player.widget.TomatoViewPager;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MainSearchHistoryFragment_ViewBinding implements Unbinder {
  private MainSearchHistoryFragment target;

  /**
   * Delete icon held separately so unbind can still reach it after the fragment's ivDel is nulled.
   */
  private View view2131230965;

  @UiThread
  public MainSearchHistoryFragment_ViewBinding(final MainSearchHistoryFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView throws when the id is missing; castView then checks the type before the
    // view is stored in ivDel.
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onClickClear'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    view2131230965 = view;
    // Debounced, so a rapid double tap clears the history only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear();
      }
    });
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", SlidingTabLayout.class);
    target.llMainSearchHistoryBackground = Utils.findRequiredViewAsType(source, R.id.ll_main_search_history_background, "field 'llMainSearchHistoryBackground'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", TomatoViewPager.class);
    target.layoutHistoryTitle = Utils.findRequiredViewAsType(source, R.id.layout_history_title, "field 'layoutHistoryTitle'", RelativeLayout.class);
    target.layoutTag = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'layoutTag'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSearchHistoryFragment target = this.target;
    // A second unbind fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivDel = null;
    target.layoutTab = null;
    target.llMainSearchHistoryBackground = null;
    target.viewPager = null;
    target.layoutHistoryTitle = null;
    target.layoutTag = null;

    // The listener captures the fragment, so removing it drops the view's reference back to the
    // fragment.
    view2131230965.setOnClickListener(null);
    view2131230965 = null;
  }
}
