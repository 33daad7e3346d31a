/*
 * Assigns each of FeedbackActivity's fifteen bound view fields from a root view, and attaches
 * onClickSubmit to the tv_feedback_btn view; unbind clears them again. The one-argument
 * constructor uses the activity window's decor view as the root for the lookups. Every lookup is
 * required, so the layout must contain all fifteen ids, or binding fails inside onCreate before
 * initUI runs.
 */
package com.obdemex.player.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.player.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and a null value marks the binding as already cleared.
   */
  private FeedbackActivity target;

  /**
   * Holds the button separately so unbind can detach its listener after the field has been
   * cleared.
   */
  private View tvFeedbackBtnView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    // The description string is only the field name shown in the error raised when the view is
    // absent.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.iv_right2, "field 'ivRight2'", ImageView.class);
    target.tvFeedbackWenti = Utils.findRequiredViewAsType(source, R.id.tv_feedback_wenti, "field 'tvFeedbackWenti'", TextView.class);
    target.tvFeedbackNeirong = Utils.findRequiredViewAsType(source, R.id.tv_feedback_neirong, "field 'tvFeedbackNeirong'", TextView.class);
    target.llFeedbackBackground = Utils.findRequiredViewAsType(source, R.id.ll_feedback_background, "field 'llFeedbackBackground'", LinearLayout.class);
    target.tvFeedbackShoujihao = Utils.findRequiredViewAsType(source, R.id.tv_feedback_shoujihao, "field 'tvFeedbackShoujihao'", TextView.class);
    View view;
    // Fetched as a plain View, so one lookup serves both the typed field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_feedback_btn, "field 'tvFeedbackBtn' and method 'onClickSubmit'");
    target.tvFeedbackBtn = Utils.castView(view, R.id.tv_feedback_btn, "field 'tvFeedbackBtn'", TextView.class);
    tvFeedbackBtnView = view;
    // Debouncing ignores rapid repeat taps, which limits a fast double tap to one onClickSubmit
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.etContact = null;
    target.etContent = null;
    target.layoutHeader = null;
    target.recyclerView = null;
    target.tvRight = null;
    target.ivRight = null;
    target.ivRight2 = null;
    target.tvFeedbackWenti = null;
    target.tvFeedbackNeirong = null;
    target.llFeedbackBackground = null;
    target.tvFeedbackShoujihao = null;
    target.tvFeedbackBtn = null;

    // Detaching the listener stops the button from calling onClickSubmit on an activity whose
    // views are no longer bound.
    tvFeedbackBtnView.setOnClickListener(null);
    tvFeedbackBtnView = null;
  }
}
