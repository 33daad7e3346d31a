/*
 * Connects MainMyFragmentZQ to its inflated layout. The constructor looks up each view by id,
 * checks its type, stores it in the fragment's field, and attaches click listeners that call the
 * fragment's handler methods. Views that carry a listener are also kept in this object's own
 * fields so unbind can detach them later. unbind reverses all of this and may run only once; a
 * second call throws. Both are marked for the UI thread, as view access requires.
 */
package com.obdemex.player.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.player.R;

public class MainMyFragmentZQ_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private MainMyFragmentZQ target;

  /**
   * Each of these holds one clicked view. unbind nulls the fragment's fields, so these separate
   * references are what still reach the views when their listeners are removed.
   */
  private View view2131231537;

  private View view2131231540;

  private View view2131231538;

  private View view2131231542;

  private View view2131231543;

  private View view2131231541;

  private View view2131231855;

  @UiThread
  public MainMyFragmentZQ_ViewBinding(final MainMyFragmentZQ target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the fragment's field, kept in its own
    // field here, then given a listener.
    View view;
    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.iv_right2, "field 'ivRight2'", ImageView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    target.llZuiquanMainMyHistory = Utils.findRequiredViewAsType(source, R.id.ll_main_my_history, "field 'llZuiquanMainMyHistory'", LinearLayout.class);
    target.rvZuiquanMainMyHistory = Utils.findRequiredViewAsType(source, R.id.rv_main_my_history, "field 'rvZuiquanMainMyHistory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_main_my_download, "field 'llZuiquanMainMyDownload' and method 'onViewClicked'");
    target.llZuiquanMainMyDownload = Utils.castView(view, R.id.ll_main_my_download, "field 'llZuiquanMainMyDownload'", LinearLayout.class);
    view2131231537 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been reset
    // on the main thread. A quick double tap therefore runs the handler once rather than starting
    // the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_my_like, "field 'llZuiquanMainMyLike' and method 'onClickFavor'");
    target.llZuiquanMainMyLike = Utils.castView(view, R.id.ll_main_my_like, "field 'llZuiquanMainMyLike'", LinearLayout.class);
    view2131231540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFavor();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_my_feedback, "field 'llZuiquanMainMyFeedback' and method 'onClickFeedback'");
    target.llZuiquanMainMyFeedback = Utils.castView(view, R.id.ll_main_my_feedback, "field 'llZuiquanMainMyFeedback'", LinearLayout.class);
    view2131231538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_my_share, "field 'llZuiquanMainMyShare' and method 'onClickShare'");
    target.llZuiquanMainMyShare = Utils.castView(view, R.id.ll_main_my_share, "field 'llZuiquanMainMyShare'", LinearLayout.class);
    view2131231542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_my_website, "field 'llZuiquanMainMyWebsite' and method 'onViewWeb'");
    target.llZuiquanMainMyWebsite = Utils.castView(view, R.id.ll_main_my_website, "field 'llZuiquanMainMyWebsite'", LinearLayout.class);
    view2131231543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewWeb();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_my_setting, "field 'llZuiquanMainMySetting' and method 'onClickSetting'");
    target.llZuiquanMainMySetting = Utils.castView(view, R.id.ll_main_my_setting, "field 'llZuiquanMainMySetting'", LinearLayout.class);
    view2131231541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting();
      }
    });
    // The more link has no field in the fragment, so only the listener is set and the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.tv_main_my_more, "method 'onClickRecord'");
    view2131231855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMyFragmentZQ target = this.target;
    // Clearing target first makes any later call fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these stops the fragment from holding views of a layout that may already be torn
    // down.
    target.ivLeft = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.ivRight2 = null;
    target.layoutHeader = null;
    target.llZuiquanMainMyHistory = null;
    target.rvZuiquanMainMyHistory = null;
    target.llZuiquanMainMyDownload = null;
    target.llZuiquanMainMyLike = null;
    target.llZuiquanMainMyFeedback = null;
    target.llZuiquanMainMyShare = null;
    target.llZuiquanMainMyWebsite = null;
    target.llZuiquanMainMySetting = null;

    // Each listener captures the fragment, so removing it cuts the path from the view back to the
    // fragment. The stored view is then dropped too.
    view2131231537.setOnClickListener(null);
    view2131231537 = null;
    view2131231540.setOnClickListener(null);
    view2131231540 = null;
    view2131231538.setOnClickListener(null);
    view2131231538 = null;
    view2131231542.setOnClickListener(null);
    view2131231542 = null;
    view2131231543.setOnClickListener(null);
    view2131231543 = null;
    view2131231541.setOnClickListener(null);
    view2131231541 = null;
    view2131231855.setOnClickListener(null);
    view2131231855 = null;
  }
}
