/*
 * Connects SettingActivity's fields to views found under a root view and routes their clicks to
 * the activity's handlers. The two-argument constructor looks up each id with Utils, which throws
 * when a required view is missing or of the wrong type, stores it in the target's field, and gives
 * each clickable view a DebouncingOnClickListener that calls onViewClicked, onClickVersion,
 * onClickInfo or onClickInvite. The clickable views are also kept in private fields so that unbind
 * can remove their listeners after nulling every target field. unbind can succeed only once per
 * instance.
 */
package com.obdemex.player.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.player.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks this binding as already
   * cleared.
   */
  private SettingActivity target;

  /**
   * view7ff and the seven fields below it each keep one clickable view so unbind can detach its
   * listener; the description string passed beside each one shows which view it holds.
   */
  private View view7ff;

  private View view806;

  private View view802;

  private View view7fa;

  private View view7fd;

  private View view7f8;

  private View view7fc;

  private View view7f7;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The window's decor view is the root, so ids anywhere in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every click listener below captures it.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.iv_right2, "field 'ivRight2'", ImageView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    target.tvSettingInternetPlay = Utils.findRequiredViewAsType(source, R.id.tv_setting_internet_play, "field 'tvSettingInternetPlay'", TextView.class);
    // One local is reused for every clickable lookup; each view is cast and then saved into its
    // own field.
    View view;
    // The description names both the field and the method, so a missing view produces an error
    // message naming both.
    view = Utils.findRequiredView(source, R.id.iv_is_intertnet_play, "field 'ivIsIntertnetPlay' and method 'onViewClicked'");
    target.ivIsIntertnetPlay = Utils.castView(view, R.id.iv_is_intertnet_play, "field 'ivIsIntertnetPlay'", ImageView.class);
    view7ff = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a double tap doesn't run
    // a handler twice. The view is passed on because onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutInternetPlay = Utils.findRequiredViewAsType(source, R.id.layout_internet_play, "field 'layoutInternetPlay'", RelativeLayout.class);
    target.tvSettingClearCache = Utils.findRequiredViewAsType(source, R.id.tv_setting_clear_cache, "field 'tvSettingClearCache'", TextView.class);
    target.tvCacheNumber = Utils.findRequiredViewAsType(source, R.id.tv_cache_number, "field 'tvCacheNumber'", TextView.class);
    // Clear-cache, clear-history, clear-search and change-theme rows all use onViewClicked, so one
    // handler serves five views.
    view = Utils.findRequiredView(source, R.id.layout_clear_cache, "field 'layoutClearCache' and method 'onViewClicked'");
    target.layoutClearCache = Utils.castView(view, R.id.layout_clear_cache, "field 'layoutClearCache'", RelativeLayout.class);
    view806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSettingVersion = Utils.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'tvSettingVersion'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_version, "field 'layoutVersion' and method 'onClickVersion'");
    target.layoutVersion = Utils.castView(view, R.id.layout_version, "field 'layoutVersion'", RelativeLayout.class);
    view802 = view;
    // The version row calls onClickVersion without the view, since that handler has only one
    // source.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVersion();
      }
    });
    target.tvSettingClearHistory = Utils.findRequiredViewAsType(source, R.id.tv_setting_clear_history, "field 'tvSettingClearHistory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_clear_history, "field 'layoutClearHistory' and method 'onViewClicked'");
    target.layoutClearHistory = Utils.castView(view, R.id.layout_clear_history, "field 'layoutClearHistory'", RelativeLayout.class);
    view7fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSettingClearSearch = Utils.findRequiredViewAsType(source, R.id.tv_setting_clear_search, "field 'tvSettingClearSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_clear_search, "field 'layoutClearSearch' and method 'onViewClicked'");
    target.layoutClearSearch = Utils.castView(view, R.id.layout_clear_search, "field 'layoutClearSearch'", RelativeLayout.class);
    view7fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSettingChangeTheme = Utils.findRequiredViewAsType(source, R.id.tv_setting_change_theme, "field 'tvSettingChangeTheme'", TextView.class);
    target.tvSettingChangeThemeColor = Utils.findRequiredViewAsType(source, R.id.tv_setting_change_theme_color, "field 'tvSettingChangeThemeColor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_change_theme, "field 'layoutChangeTheme' and method 'onViewClicked'");
    target.layoutChangeTheme = Utils.castView(view, R.id.layout_change_theme, "field 'layoutChangeTheme'", RelativeLayout.class);
    view7f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The info and invite rows each have their own handler that takes no arguments.
    view = Utils.findRequiredView(source, R.id.layout_info, "field 'layoutInfo' and method 'onClickInfo'");
    target.layoutInfo = Utils.castView(view, R.id.layout_info, "field 'layoutInfo'", RelativeLayout.class);
    view7fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_invite, "field 'layoutInvite' and method 'onClickInvite'");
    target.layoutInvite = Utils.castView(view, R.id.layout_invite, "field 'layoutInvite'", RelativeLayout.class);
    view7f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInvite();
      }
    });
    target.rlSettingBackground = Utils.findRequiredViewAsType(source, R.id.rl_setting_background, "field 'rlSettingBackground'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws IllegalStateException instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a binding that throws partway is still marked
    // as cleared.
    this.target = null;

    target.ivLeft = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.ivRight2 = null;
    target.layoutHeader = null;
    target.tvSettingInternetPlay = null;
    target.ivIsIntertnetPlay = null;
    target.layoutInternetPlay = null;
    target.tvSettingClearCache = null;
    target.tvCacheNumber = null;
    target.layoutClearCache = null;
    target.tvSettingVersion = null;
    target.tvUpdate = null;
    target.layoutVersion = null;
    target.tvSettingClearHistory = null;
    target.layoutClearHistory = null;
    target.tvSettingClearSearch = null;
    target.layoutClearSearch = null;
    target.tvSettingChangeTheme = null;
    target.tvSettingChangeThemeColor = null;
    target.layoutChangeTheme = null;
    target.layoutInfo = null;
    target.layoutInvite = null;
    target.rlSettingBackground = null;

    // Removing the listeners drops their captured reference to the activity; each view field is
    // then nulled too.
    view7ff.setOnClickListener(null);
    view7ff = null;
    view806.setOnClickListener(null);
    view806 = null;
    view802.setOnClickListener(null);
    view802 = null;
    view7fa.setOnClickListener(null);
    view7fa = null;
    view7fd.setOnClickListener(null);
    view7fd = null;
    view7f8.setOnClickListener(null);
    view7f8 = null;
    view7fc.setOnClickListener(null);
    view7fc = null;
    view7f7.setOnClickListener(null);
    view7f7 = null;
  }
}
