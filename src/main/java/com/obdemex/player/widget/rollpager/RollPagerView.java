/*
 * Holds a ViewPager and an optional HintView laid along the bottom. A main-thread Runnable moves
 * the pager forward one page every delay milliseconds, from startPlayDelay until the view is
 * detached. Page changes, setAdapter and setHintView all keep the hint in step by mapping the
 * pager position through realCount, so the adapter and the hint can be set in either order.
 */
package com.obdemex.player.widget.rollpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obdemex.player.R;
import com.obdemex.player.util.DisplayUtil;

import java.lang.reflect.Field;

/**
 * A banner pager that turns its pages by itself, with a page hint along the bottom.
 */
public class RollPagerView extends RelativeLayout {

    protected final ViewPager viewPager;
    private HintView hintView;
    private int delay;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The Runnable reposts itself on every run, even with one page or no adapter, so it loops
     * until removeCallbacks. The delay is read anew at each post.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // The page wraps to 0 after the last one. With a loop adapter of 3 real pages, the
                // count is 30000.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            handler.postDelayed(this, delay);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    // Loop positions map back to real pages: position 15001 with 3 pages marks dot
                    // 1.
                    hintView.setCurrent(position % realCount());
                }
            }
        });
    }

    public void setHintView(HintView hintView) {
        if (this.hintView != null) {
            removeView((View) this.hintView);
        }
        this.hintView = hintView;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = DisplayUtil.dip2px(getContext(), 6);
        addView((View) hintView, params);
        initHint();
    }

    public void setDefaultHintView() {
        setHintView(new IconExploreHintView(getContext(), R.drawable.icon_dot_selected_new, R.drawable.icon_dot_unselected_new));
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        // With 3 real pages, this starts at 3 × 5000 = 15000, a multiple of the real count, so the
        // first real page and dot 0 show. false skips the animation.
        if (adapter instanceof LoopPagerAdapter && realCount() > 1) {
            // Start in the middle so that the pages can be turned both ways.
            viewPager.setCurrentItem(realCount() * (LoopPagerAdapter.LOOP_COUNT / 2), false);
        }
        initHint();
    }

    /**
     * Turns to the next page every delay milliseconds.
     */
    public void startPlayDelay(int delay) {
        this.delay = delay;
        // Dropping any pending turn first keeps repeated calls from running two loops.
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, delay);
    }

    /**
     * How long a page turn takes, in milliseconds.
     */
    public void setAnimationDurtion(final int duration) {
        try {
            // Swaps ViewPager's private scroller for one with a linear curve that uses the given
            // duration for every scroll it starts. If the field can't be set, the trace is printed
            // and the default scroller stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(getContext(), new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    return t;
                }
            }) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // This stops the loop once the view is off screen. Nothing restarts it on reattach, so
        // startPlayDelay must be called again.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private int realCount() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        return adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) adapter).getRealCount() : adapter.getCount();
    }

    private void initHint() {
        // The hint is skipped when there are no pages, which also keeps the modulo below from
        // dividing by zero.
        if (hintView != null && realCount() > 0) {
            hintView.initView(realCount());
            hintView.setCurrent(viewPager.getCurrentItem() % realCount());
        }
    }
}
