/*
 * Keeps one overlay view in a static slot. Builder.build fills the slot, get returns it, show adds
 * the view to the WindowManager once, and destroy removes the view and empties the slot. Builder
 * turns each ratio into pixels when its setter is called, so the screen size is read at that
 * point. With dragging on, a Dragger shares the window's LayoutParams, moves the view with the
 * finger and on release animates x to an edge.
 */
package com.obdemex.player.util.floatUtil;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * One window floating over every screen (the floating player). Sizes and the start position are
 * ratios of the screen's width (0) or height (1); with move type 2 the user drags it and on release
 * it glides to the nearer side.
 */
public class FloatWindow {

    public static final int WIDTH = 0;
    public static final int HEIGHT = 1;
    public static final int MOVE_ACTIVE = 2;

    /**
     * Null before the first build and after destroy.
     */
    private static FloatWindow window;

    private final WindowManager windowManager;
    private final View view;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    /**
     * True between show and destroy; it keeps the view from being added twice, which WindowManager
     * rejects.
     */
    private boolean showing;

    private FloatWindow(Builder builder) {
        windowManager = (WindowManager) builder.context.getSystemService(Context.WINDOW_SERVICE);
        view = builder.view;
        // An application overlay needs API level 26 and the draw-over-other-apps permission.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        // Not focusable, so keys and back go to the screen below.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.RGBA_8888;
        // Top-left gravity makes x and y offsets from the screen's top-left corner, which the drag
        // and snap code rely on.
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = builder.width;
        params.height = builder.height;
        params.x = builder.x;
        params.y = builder.y;
        if (builder.moveType == MOVE_ACTIVE) {
            // The view must have been set, since the listener is set on it; other move types leave
            // its touch handling alone.
            view.setOnTouchListener(new Dragger(builder.moveDuration, builder.interpolator));
        }
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static FloatWindow get() {
        return window;
    }

    public static void destroy() {
        if (window != null) {
            if (window.showing) {
                window.windowManager.removeView(window.view);
            }
            window = null;
        }
    }

    public void show() {
        if (!showing) {
            windowManager.addView(view, params);
            showing = true;
        }
    }

    private class Dragger implements View.OnTouchListener {

        private final long duration;
        private final TimeInterpolator interpolator;
        private float downX;
        private float downY;
        private int startX;
        private int startY;

        Dragger(long duration, TimeInterpolator interpolator) {
            this.duration = duration;
            this.interpolator = interpolator;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are screen-based, so they stay stable while the window
                    // itself moves under the finger.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The new position is the start position plus the finger's travel since the
                    // down event.
                    params.x = startX + (int) (event.getRawX() - downX);
                    params.y = startY + (int) (event.getRawY() - downY);
                    windowManager.updateViewLayout(view, params);
                    break;
                case MotionEvent.ACTION_UP:
                    int screenWidth = v.getResources().getDisplayMetrics().widthPixels;
                    // Snaps by the view's centre. With a 1080 px screen and a 300 px view, x 500
                    // gives a centre of 650, which is not below 540, so the target is 1080 - 300 =
                    // 780; x 100 gives a centre of 250 and a target of 0.
                    int side = params.x + view.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - view.getWidth();
                    ValueAnimator animator = ValueAnimator.ofInt(params.x, side);
                    animator.setDuration(duration);
                    animator.setInterpolator(interpolator);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Updates stop once the window is no longer showing.
                            if (showing) {
                                params.x = (int) animation.getAnimatedValue();
                                windowManager.updateViewLayout(view, params);
                            }
                        }
                    });
                    animator.start();
                    // Consumes the up event only after more than 10 px of travel on an axis, so a
                    // tap still reaches the view as a click.
                    return Math.abs(event.getRawX() - downX) > 10 || Math.abs(event.getRawY() - downY) > 10;
            }
            // Returning false lets the view handle down and move events too; later events reach
            // this listener only if the view takes the down event.
            return false;
        }
    }

    public static class Builder {

        private final Context context;
        private View view;
        private int width;
        private int height;
        private int x;
        private int y;
        private int moveType;
        private long moveDuration;
        private TimeInterpolator interpolator;

        Builder(Context context) {
            this.context = context;
        }

        private int size(int screenType, float ratio) {
            int pixels = screenType == WIDTH ? context.getResources().getDisplayMetrics().widthPixels
                    : context.getResources().getDisplayMetrics().heightPixels;
            // Truncates: a ratio of 0.25 on a 1080 px width gives 270.
            return (int) (pixels * ratio);
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidth(int screenType, float ratio) {
            width = size(screenType, ratio);
            return this;
        }

        public Builder setHeight(int screenType, float ratio) {
            height = size(screenType, ratio);
            return this;
        }

        public Builder setX(int screenType, float ratio) {
            x = size(screenType, ratio);
            return this;
        }

        public Builder setY(int screenType, float ratio) {
            y = size(screenType, ratio);
            return this;
        }

        public Builder setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        /**
         * Whether the window shows only over the given screens; the app shows it over all.
         */
        public Builder setFilter(boolean show, Class<?>... activities) {
            return this;
        }

        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            this.moveDuration = duration;
            this.interpolator = interpolator;
            return this;
        }

        public void build() {
            // Replaces the static window; nothing appears on screen until show is called.
            window = new FloatWindow(this);
        }
    }
}
