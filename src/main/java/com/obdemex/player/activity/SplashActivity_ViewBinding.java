/*
 * Binds SplashActivity's four views from a root view and wires clicks on the ad image and the skip
 * text to onClickAd and onClickJump through debouncing listeners. unbind clears the fields and
 * listeners and throws if run a second time.
 */
package com.obdemex.player.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.player.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    private View view7f0800ee;

    private View view7f08046d;

    public SplashActivity_ViewBinding(SplashActivity target) {
        // With no root given, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        target.splashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'splashContainer'", FrameLayout.class);
        target.layouAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layouAd'", FrameLayout.class);
        // A single lookup serves both the ivAd field and its click handler.
        view = Utils.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'onClickAd'");
        target.ivAd = Utils.castView(view, R.id.iv_ad, "field 'ivAd'", ImageView.class);
        // The clickable views are kept so unbind can remove their listeners.
        view7f0800ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAd();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onClickJump'");
        target.tvJump = Utils.castView(view, R.id.tv_jump, "field 'tvJump'", TextView.class);
        view7f08046d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickJump();
            }
        });
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // target is cleared on the first call, so a second unbind reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.splashContainer = null;
        target.layouAd = null;
        target.ivAd = null;
        target.tvJump = null;

        view7f0800ee.setOnClickListener(null);
        view7f0800ee = null;
        view7f08046d.setOnClickListener(null);
        view7f08046d = null;
    }
}
