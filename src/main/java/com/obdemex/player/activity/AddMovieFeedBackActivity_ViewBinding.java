/*
 * Connects AddMovieFeedBackActivity's fields and its onClick handler to the views of its layout.
 * The constructor finds each view in source, checks its type and stores it in the matching field
 * of target. Four of those views also get a debouncing click listener that forwards to
 * target.onClick, and they are kept in fields of their own. unbind reverses both steps and may run
 * only once.
 */
package com.obdemex.player.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.player.R;

public class AddMovieFeedBackActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, where a null value shows that unbind has
     * already run.
     */
    private AddMovieFeedBackActivity target;

    /**
     * The four clickable views, kept only so unbind can remove their listeners.
     */
    private View view2131230885;
    private View view2131230884;
    private View view2131230961;
    private View view2131230971;

    public AddMovieFeedBackActivity_ViewBinding(AddMovieFeedBackActivity target) {
        // Searches from the window's decor view, so it finds the views only after setContentView
        // has run.
        this(target, target.getWindow().getDecorView());
    }

    public AddMovieFeedBackActivity_ViewBinding(final AddMovieFeedBackActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is missing or the view has another type, so a layout change fails at bind time, not at
        // first use.
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.iv_right2, "field 'ivRight2'", ImageView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        // The description names both the field and the method, so the error for a missing view
        // says that the click handler would be lost as well.
        view = Utils.findRequiredView(source, R.id.et_moview_feedback_moviename, "field 'etMoviewFeedbackMoviename' and method 'onClick'");
        target.etMoviewFeedbackMoviename = Utils.castView(view, R.id.et_moview_feedback_moviename, "field 'etMoviewFeedbackMoviename'", EditText.class);
        view2131230885 = view;
        // DebouncingOnClickListener ignores further clicks until a step it posts to the main
        // thread has run, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, which lets the activity's onClick switch on its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_moview_feedback_code, "field 'etMoviewFeedbackCode' and method 'onClick'");
        target.etMoviewFeedbackCode = Utils.castView(view, R.id.et_moview_feedback_code, "field 'etMoviewFeedbackCode'", EditText.class);
        view2131230884 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_captch, "field 'ivCaptch' and method 'onClick'");
        target.ivCaptch = Utils.castView(view, R.id.iv_captch, "field 'ivCaptch'", ImageView.class);
        view2131230961 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_feedback, "field 'ivFeedback' and method 'onClick'");
        target.ivFeedback = Utils.castView(view, R.id.iv_feedback, "field 'ivFeedback'", TextView.class);
        view2131230971 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlSettingBackground = Utils.findRequiredViewAsType(source, R.id.rl_setting_background, "field 'rlSettingBackground'", LinearLayout.class);
        target.tvMovieFeedbackYanzhengmacuowu = Utils.findRequiredViewAsType(source, R.id.tv_movie_feedback_yanzhengmacuowu, "field 'tvMovieFeedbackYanzhengmacuowu'", TextView.class);
    }

    @Override
    public void unbind() {
        AddMovieFeedBackActivity target = this.target;
        // A second call finds target null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the activity no longer holds its views after unbind.
        target.ivLeft = null;
        target.tvLeft = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.tvRight = null;
        target.ivRight2 = null;
        target.layoutHeader = null;
        target.etMoviewFeedbackMoviename = null;
        target.etMoviewFeedbackCode = null;
        target.ivCaptch = null;
        target.ivFeedback = null;
        target.rlSettingBackground = null;
        target.tvMovieFeedbackYanzhengmacuowu = null;

        // The listeners capture the final target parameter, not this.target, so they keep reaching
        // the activity until they are removed from the views here.
        view2131230885.setOnClickListener(null);
        view2131230885 = null;
        view2131230884.setOnClickListener(null);
        view2131230884 = null;
        view2131230961.setOnClickListener(null);
        view2131230961 = null;
        view2131230971.setOnClickListener(null);
        view2131230971 = null;
    }
}
