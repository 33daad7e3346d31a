/*
 * Builds the tab pages by hand. addTab appends a title and a fragment to two parallel lists and a
 * weighted TextView to the bar, and each tab's position is the list size at that moment, so tabs
 * must be added in page order. The pager adapter reads the fragment list, which is why it is
 * notified once after all tabs are in. Page changes recolour the bar through selectTab, and a
 * tapped tab moves the pager without animation. The screen also takes tag taps from the search tab
 * over EventBus and opens a splash-ad URL left in preferences.
 */
package com.obdemex.player.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obdemex.player.R;
import com.obdemex.player.fragment.MainIndexRecommendFragment;
import com.obdemex.player.event.SelectKeyWordEvent;
import com.obdemex.player.fragment.MainMyFragmentZQ;
import com.obdemex.player.fragment.MainSearchHistoryFragment;
import com.obdemex.player.manager.AppInfoSPManager;
import com.obdemex.player.util.IntentManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the app's tabs, one page each, with the tab bar at the bottom.
 */
public class MainActivity extends BaseActivity {

    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept in a field so onResume can refresh its history.
     */
    private final MainSearchHistoryFragment searchFragment = MainSearchHistoryFragment.newInstance();
    private ViewPager viewPager;
    private LinearLayout layoutTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.vp_main);
        findViewById(R.id.tv_main_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.start2SearchActivity(MainActivity.this);
            }
        });
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        layoutTabs = findViewById(R.id.layout_tabs);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        addTab("推荐", MainIndexRecommendFragment.newInstance());
        addTab("搜索", searchFragment);
        addTab("我的", MainMyFragmentZQ.newInstance());
        // The adapter was set while the list was empty; without this notify the pager would not
        // show the added pages.
        viewPager.getAdapter().notifyDataSetChanged();
        // onPageSelected does not fire for the starting page, so the first tab is coloured here.
        selectTab(0);
        openTappedSplashAd();
    }

    /**
     * Back from a search, the search tab shows the keyword among its tags.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // getView is null until the fragment has built its view, for example on the first resume.
        if (searchFragment.getView() != null) {
            searchFragment.updataHistory();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A tapped history tag searches its keyword.
     */
    public void onEventMainThread(SelectKeyWordEvent event) {
        // EventBus finds this method by its name and calls it on the main thread for each
        // SelectKeyWordEvent.
        IntentManager.start2SearchActivity(this, event.keyword);
    }

    private void addTab(String title, Fragment fragment) {
        // Taken before the add, so the first tab gets 0 and the second gets 1.
        final int position = titles.size();
        titles.add(title);
        fragments.add(fragment);
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(position, false);
            }
        });
        // Width 0 with weight 1 gives each tab an equal share of the bar.
        layoutTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    private void selectTab(int position) {
        // The active tab is orange and the others are white.
        for (int i = 0; i < layoutTabs.getChildCount(); i++) {
            ((TextView) layoutTabs.getChildAt(i)).setTextColor(i == position ? Color.parseColor("#FF8D32") : Color.WHITE);
        }
    }

    /**
     * A splash ad the user tapped left its URL behind: it opens now, over the main screen.
     */
    private void openTappedSplashAd() {
        String adUrl = AppInfoSPManager.getInstance().getAdUrl();
        if (!TextUtils.isEmpty(adUrl)) {
            // Cleared before it opens, so the ad opens only once and not again on the next launch.
            AppInfoSPManager.getInstance().setAdUrl("");
            IntentManager.start2OuterWebviewActivity(adUrl);
        }
    }
}
