/*
 * Shows the search start page: saved keywords as tappable tags, above a tab strip whose pages are
 * one MainSearchTypeFragment per title in App.titles. Keywords come from AppInfoSPManager as one
 * comma-separated string, and tapping a tag posts a SelectKeyWordEvent through EventBus. initUI
 * builds both parts when the view is made, and updataHistory builds them again on request. The
 * delete button empties the stored string and hides the keyword rows. beans, items and adapter
 * serve onDelClick, which removes two remembered entries and refreshes that list.
 */
package com.obdemex.player.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.obdemex.player.App;
import com.obdemex.player.R;
import com.obdemex.player.adapter.viewholder.SearchTitleItemViewBinder;
import com.obdemex.player.bean.SearchHistoryHotBean;
import com.obdemex.player.event.SelectKeyWordEvent;
import com.obdemex.player.manager.AppInfoSPManager;
import com.obdemex.player.util.MyLog;
import com.obdemex.player.widget.TomatoViewPager;
import com.obdemex.player.widget.multitype.Items;
import com.obdemex.player.widget.multitype.MultiTypeAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史
 */
public class MainSearchHistoryFragment extends BaseFragment implements SearchTitleItemViewBinder.OnDelClickListener {

    /**
     * Source list for onDelClick. bean1 and bean2 are the entries it removes from this list, each
     * only when non-null.
     */
    private List<SearchHistoryHotBean> beans;
    private SearchHistoryHotBean bean1;
    private SearchHistoryHotBean bean2;
    /**
     * Mirrors beans for the MultiTypeAdapter; onDelClick refills it from beans after removals.
     */
    private Items items;
    private MultiTypeAdapter adapter;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    private static final int SPAN_COUNT = 1;
    @BindView(R.id.layout_tab)
    SlidingTabLayout layoutTab;
    @BindView(R.id.ll_main_search_history_background)
    LinearLayout llMainSearchHistoryBackground;
    @BindView(R.id.vp)
    TomatoViewPager viewPager;
    private MyPagerAdapter mAdapter;
    /**
     * One page fragment per title, in the same order as mTitles, so position n maps to both a page
     * and its tab label.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * toArray builds a new array, so the titles are fixed when the fragment is created and later
     * changes to App.titles do not reach it.
     */
    private final String[] mTitles = App.titles.toArray(new String[0]);
    @BindView(R.id.layout_history_title)
    RelativeLayout layoutHistoryTitle;
    @BindView(R.id.layout_tag)
    TagFlowLayout layoutTag;

    public static MainSearchHistoryFragment newInstance() {
        MainSearchHistoryFragment fragment =
                new MainSearchHistoryFragment();
        fragment.setArguments(new Bundle());

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView =
                inflater.inflate(R.layout.fragment_main_search_history, container, false);
        // Fields must be bound before initUI, which reads them.
        ButterKnife.bind(this, rootView);
        initUI();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initUI() {
        // The stored value is one comma-joined string. Null or empty means no history, and the
        // keyword rows are hidden.
        String keywords = AppInfoSPManager.getInstance().getSearchKeywords();
        MyLog.d("keywords:" + keywords);
        if (!TextUtils.isEmpty(keywords)) {
            layoutHistoryTitle.setVisibility(View.VISIBLE);
            layoutTag.setVisibility(View.VISIBLE);
            // String.split drops trailing empty parts but keeps inner and leading ones. "a,b,"
            // gives [a, b], while "a,,b" gives [a, "", b] and so shows an empty tag.
            String[] split = keywords.split(",");
            layoutTag.setAdapter(new TagAdapter<String>(split) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Inflated with layoutTag as parent for its layout params but not attached;
                    // TagFlowLayout adds the returned view itself. The layout's root must be a
                    // TextView or the cast fails.
                    TextView textView =
                            (TextView) getLayoutInflater().inflate(R.layout.item_search_tag, layoutTag, false);

                    textView.setText(s);
                    return textView;
                }
            });
            layoutTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // position indexes the same split array the adapter shows, so the posted
                    // keyword is the tapped tag's text.
                    EventBus.getDefault().post(new SelectKeyWordEvent(split[position]));
                    return false;
                }
            });
        } else {
            layoutHistoryTitle.setVisibility(View.GONE);
            layoutTag.setVisibility(View.GONE);
        }

        // One page per title, each listing its category; getPageTitle reads the title by position.
        // A view made again starts the list again.
        mFragments.clear();
        for (String title : mTitles) {
            mFragments.add(MainSearchTypeFragment.newInstance(title));
        }

        // The child fragment manager is used because the pages are nested inside this fragment.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        layoutTab.setViewPager(viewPager);
    }

    @OnClick(R.id.iv_del)
    public void onClickClear() {
        // Only the stored string and visibility change. The next rebuild sees an empty value and
        // keeps both rows hidden.
        AppInfoSPManager.getInstance().setSearchKeywords("");
        layoutHistoryTitle.setVisibility(View.GONE);
        layoutTag.setVisibility(View.GONE);
    }

    @Override
    public void onDelClick() {
        // Nothing to remove until beans has been set.
        if (beans == null)
            return;
        if (bean1 != null) {
            beans.remove(bean1);
        }
        if (bean2 != null) {
            beans.remove(bean2);
        }
        // items is refilled from beans rather than edited in place, and notifyDataSetChanged
        // redraws the whole list.
        items.clear();
        items.addAll(beans);
        adapter.notifyDataSetChanged();
    }


    private void initThemeUi() {
        llMainSearchHistoryBackground.setBackgroundColor(getResources().getColor(R.color.white));
        ivDel.setImageDrawable(getResources().getDrawable(R.drawable.icon_del_history));
    }

    /**
     * Serves the prebuilt fragments from mFragments. Because that list is filled from mTitles,
     * getCount equals mTitles.length after each rebuild, keeping getPageTitle in range.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Repeats initUI's keyword and pager setup against the latest stored keywords.
     */
    public void updataHistory() {
        // Any exception, for example a null field when this runs while the views are not bound, is
        // printed instead of reaching the caller.
        try {
            String keywords = AppInfoSPManager.getInstance().getSearchKeywords();
            MyLog.d("keywords:" + keywords);
            if (!TextUtils.isEmpty(keywords)) {
                layoutHistoryTitle.setVisibility(View.VISIBLE);
                layoutTag.setVisibility(View.VISIBLE);
                String[] split = keywords.split(",");
                layoutTag.setAdapter(new TagAdapter<String>(split) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView textView =
                                (TextView) getLayoutInflater().inflate(R.layout.item_search_tag, layoutTag, false);

                        textView.setText(s);
                        return textView;
                    }
                });
                layoutTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        EventBus.getDefault().post(new SelectKeyWordEvent(split[position]));
                        return false;
                    }
                });
            } else {
                layoutHistoryTitle.setVisibility(View.GONE);
                layoutTag.setVisibility(View.GONE);
            }

            // The pages are made anew, one per title.
            mFragments.clear();
            for (String title : mTitles) {
                mFragments.add(MainSearchTypeFragment.newInstance(title));
            }

            // A new adapter over the refreshed list is set on the pager, and the tab strip is
            // linked to it again.
            mAdapter = new MyPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(mAdapter);
            layoutTab.setViewPager(viewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
