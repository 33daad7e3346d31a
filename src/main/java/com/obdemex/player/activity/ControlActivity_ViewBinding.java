/*
 * Connects ControlActivity's fields and click handlers to the views of its layout. The constructor
 * finds each view in source: thirteen are stored in fields of target, and eighteen get a
 * debouncing click listener that calls one of the activity's handler methods. Most handlers are
 * reached from two views, an icon or text and the layout around it, so a tap on either one makes
 * the same call. All eighteen clickable views are also kept here, including those with no activity
 * field, so unbind can clear the thirteen fields and remove every listener.
 */
package com.obdemex.player.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.player.R;
import com.obdemex.player.widget.MarqueeTextviewNofocus;

public class ControlActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from the constructor until unbind, which uses null to detect a second call.
     */
    private ControlActivity target;

    /**
     * One field per clickable view, in the order the constructor binds them. unbind needs each one
     * to detach its listener.
     */
    private View view2131230985;
    private View view2131231000;
    private View view2131231671;
    private View view2131231549;
    private View view2131231553;
    private View view2131231002;
    private View view2131231556;
    private View view2131231001;
    private View view2131231555;
    private View view2131230999;
    private View view2131231552;
    private View view2131230998;
    private View view2131231550;
    private View view2131230996;
    private View view2131231829;
    private View view2131231521;
    private View view2131231881;
    private View view2131231560;

    public ControlActivity_ViewBinding(ControlActivity target) {
        // The decor view holds the content only after setContentView, so this constructor must run
        // after the layout is set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous listeners below can capture it. They call the activity
     * through that captured reference, not through this.target.
     */
    public ControlActivity_ViewBinding(final ControlActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, and it appears in the exception
        // thrown when the id is missing.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClickLeftFinish'");
        // castView checks the type in a separate step, so a missing view and a view of the wrong
        // type give different errors.
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        view2131230985 = view;
        // Like every listener here, it ignores further clicks until a step it posts to the main
        // thread has run, so a double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLeftFinish();
            }
        });
        // Views bound with findRequiredViewAsType only fill fields and get no listener from this
        // binding.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        // The movie name field uses the MarqueeTextviewNofocus type, so the cast passes only if
        // the layout declares that class for this id.
        target.tvMovieName = Utils.findRequiredViewAsType(source, R.id.tv_movie_name, "field 'tvMovieName'", MarqueeTextviewNofocus.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.layoutCenter = Utils.findRequiredViewAsType(source, R.id.layout_center, "field 'layoutCenter'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_screen_tv_play, "field 'ivScreenTvPlay' and method 'onClickPlayOrPause'");
        target.ivScreenTvPlay = Utils.castView(view, R.id.iv_screen_tv_play, "field 'ivScreenTvPlay'", ImageView.class);
        view2131231000 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPlayOrPause();
            }
        });
        target.currentTime = Utils.findRequiredViewAsType(source, R.id.tv_screen_tv_left, "field 'currentTime'", TextView.class);
        target.totalTime = Utils.findRequiredViewAsType(source, R.id.tv_screen_tv_right, "field 'totalTime'", TextView.class);
        // The seek bar is only stored here, and this binding sets no listener on it.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.sb_screen_tv, "field 'seekBar'", SeekBar.class);
        // rl_left calls the same onClickLeftFinish as iv_left, so a tap on either the icon or this
        // layout triggers it.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onClickLeftFinish'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        view2131231671 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLeftFinish();
            }
        });
        // ll_screen_quit is the only view wired to onClickToQquit.
        view = Utils.findRequiredView(source, R.id.ll_screen_quit, "field 'llScreenQuit' and method 'onClickToQquit'");
        target.llScreenQuit = Utils.castView(view, R.id.ll_screen_quit, "field 'llScreenQuit'", LinearLayout.class);
        view2131231549 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickToQquit();
            }
        });
        // The layout around the play icon has no activity field. It is bound only for its
        // listener, and the reference kept here is the only one held for it.
        view = Utils.findRequiredView(source, R.id.ll_screen_tv_play, "method 'onClickPlayOrPause'");
        view2131231553 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPlayOrPause();
            }
        });
        // Volume up, volume down, forward and back all follow one pattern: the icon and its
        // surrounding layout both forward to a single handler.
        view = Utils.findRequiredView(source, R.id.iv_screen_tv_voice_up, "method 'onClickUpVoice'");
        view2131231002 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUpVoice();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_screen_tv_voice_up, "method 'onClickUpVoice'");
        view2131231556 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUpVoice();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_screen_tv_voice_down, "method 'onClickDownVoice'");
        view2131231001 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDownVoice();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_screen_tv_voice_down, "method 'onClickDownVoice'");
        view2131231555 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDownVoice();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_screen_tv_go, "method 'onClickPlayGo'");
        view2131230999 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPlayGo();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_screen_tv_go, "method 'onClickPlayGo'");
        view2131231552 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPlayGo();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_screen_tv_back, "method 'onClickPlayBack'");
        view2131230998 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPlayBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_screen_tv_back, "method 'onClickPlayBack'");
        view2131231550 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPlayBack();
            }
        });
        // iv_right calls onClickFinish, a handler separate from the onClickLeftFinish used by the
        // left header views.
        view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClickFinish'");
        view2131230996 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFinish();
            }
        });
        // The change-device and select-play pairs are a text view plus a layout each, and both
        // views in a pair map to one handler.
        view = Utils.findRequiredView(source, R.id.tv_change_device, "method 'onClickChangeDevice'");
        view2131231829 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickChangeDevice();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_change_device, "method 'onClickChangeDevice'");
        view2131231521 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickChangeDevice();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_play, "method 'onClickSelectVideo'");
        view2131231881 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelectVideo();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_select_play, "method 'onClickSelectVideo'");
        view2131231560 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelectVideo();
            }
        });
    }

    @Override
    public void unbind() {
        ControlActivity target = this.target;
        // A second unbind finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the thirteen views that have activity fields are cleared here. The fourteen views
        // bound only for clicks never had a field.
        target.ivLeft = null;
        target.tvTitle = null;
        target.layoutHeader = null;
        target.tvState = null;
        target.tvMovieName = null;
        target.tvTime = null;
        target.layoutCenter = null;
        target.ivScreenTvPlay = null;
        target.currentTime = null;
        target.totalTime = null;
        target.seekBar = null;
        target.rlLeft = null;
        target.llScreenQuit = null;

        // Each listener captured the final target parameter, so removing them stops the views from
        // reaching the activity after unbind.
        view2131230985.setOnClickListener(null);
        view2131230985 = null;
        view2131231000.setOnClickListener(null);
        view2131231000 = null;
        view2131231671.setOnClickListener(null);
        view2131231671 = null;
        view2131231549.setOnClickListener(null);
        view2131231549 = null;
        view2131231553.setOnClickListener(null);
        view2131231553 = null;
        view2131231002.setOnClickListener(null);
        view2131231002 = null;
        view2131231556.setOnClickListener(null);
        view2131231556 = null;
        view2131231001.setOnClickListener(null);
        view2131231001 = null;
        view2131231555.setOnClickListener(null);
        view2131231555 = null;
        view2131230999.setOnClickListener(null);
        view2131230999 = null;
        view2131231552.setOnClickListener(null);
        view2131231552 = null;
        view2131230998.setOnClickListener(null);
        view2131230998 = null;
        view2131231550.setOnClickListener(null);
        view2131231550 = null;
        view2131230996.setOnClickListener(null);
        view2131230996 = null;
        view2131231829.setOnClickListener(null);
        view2131231829 = null;
        view2131231521.setOnClickListener(null);
        view2131231521 = null;
        view2131231881.setOnClickListener(null);
        view2131231881 = null;
        view2131231560.setOnClickListener(null);
        view2131231560 = null;
    }
}
