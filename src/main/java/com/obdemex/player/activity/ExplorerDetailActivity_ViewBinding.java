/*
 * Fills ExplorerDetailActivity's annotated view fields by looking up each id under a root view,
 * and wires the iv_right2 view to onClickShare; unbind reverses both. The one-argument constructor
 * uses the activity window's decor view as that root. ButterKnife.bind in the activity creates
 * this binding after setContentView, so the ids already exist. Every lookup is required, so a
 * layout that lacks any of these ids fails at bind time.
 */
package com.obdemex.player.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.player.R;

public class ExplorerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value is how a second unbind call is detected.
   */
  private ExplorerDetailActivity target;

  /**
   * Kept apart from the field so unbind can still remove the click listener after target.ivRight
   * has been nulled.
   */
  private View ivRightView;

  public ExplorerDetailActivity_ViewBinding(ExplorerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExplorerDetailActivity_ViewBinding(final ExplorerDetailActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    View view;
    // Looked up untyped first, so one lookup serves both the field cast and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_right2, "field 'ivRight' and method 'onClickShare'");
    target.ivRight = Utils.castView(view, R.id.iv_right2, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // The debouncing listener drops extra clicks that come in quick succession, so a fast double
    // tap calls onClickShare once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    target.viewMovieList = Utils.findRequiredViewAsType(source, R.id.view_movie_list, "field 'viewMovieList'", RecyclerView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.flExploreDetail = Utils.findRequiredViewAsType(source, R.id.fl_explore_detail, "field 'flExploreDetail'", FrameLayout.class);
    target.rlExploreDetailBackground = Utils.findRequiredViewAsType(source, R.id.rl_explore_detail_background, "field 'rlExploreDetailBackground'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ExplorerDetailActivity target = this.target;
    // Unbinding twice is treated as an error, not as a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.ivImage = null;
    target.ivRight = null;
    target.tvName = null;
    target.tvDesc = null;
    target.layoutHeader = null;
    target.viewMovieList = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.ivShare = null;
    target.flExploreDetail = null;
    target.rlExploreDetailBackground = null;

    // Removing the listener stops the view from calling into the activity once the bindings are
    // cleared.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
