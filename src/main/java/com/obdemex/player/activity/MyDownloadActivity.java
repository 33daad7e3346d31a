/*
 * Shows two fragment pages under a sliding tab bar and talks to them only through EventBus. The
 * right header button toggles edit mode and the edit bar, and the select-all and delete buttons
 * post events that the pages act on. The activity keeps just two flags and never sees the pages'
 * selections.
 */
package com.obdemex.player.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.obdemex.player.R;
import com.obdemex.player.event.DelSelectlEvent;
import com.obdemex.player.event.EditModeEvent;
import com.obdemex.player.event.SelectAllEvent;
import com.obdemex.player.fragment.DownloadedFragment;
import com.obdemex.player.fragment.DownloadingFragment;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * 我的下载: the downloading and the downloaded list as two pages. "编辑" shows the check boxes,
 * with "全选" and "删除" for the visible page.
 */
public class MyDownloadActivity extends BaseActivity {

    private boolean isEdit;
    private boolean isSelectAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download);
        initBaseUI();
        ((TextView) findViewById(R.id.tv_title)).setText("我的下载");
        // Order matters: page 0 is the downloading list, matching the first tab title.
        final List<Fragment> fragments = Arrays.asList(DownloadingFragment.newInstance(), DownloadedFragment.newInstance());
        ViewPager viewPager = findViewById(R.id.vp_download);
        // The legacy behaviour calls setUserVisibleHint, which both pages read.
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
        ((SlidingTabLayout) findViewById(R.id.tab_download)).setViewPager(viewPager, new String[]{"下载中", "已下载"});
        final TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setText("编辑");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header text, the edit bar and the event all follow this one flag.
                isEdit = !isEdit;
                tvRight.setText(isEdit ? "完成" : "编辑");
                findViewById(R.id.layout_edit).setVisibility(isEdit ? View.VISIBLE : View.GONE);
                EventBus.getDefault().post(new EditModeEvent(isEdit));
            }
        });
        findViewById(R.id.tv_select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSelectAll is not reset when edit mode ends, so each tap posts the opposite of
                // the previous tap.
                isSelectAll = !isSelectAll;
                EventBus.getDefault().post(new SelectAllEvent(isSelectAll));
            }
        });
        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries no data; the pages decide what is selected.
                EventBus.getDefault().post(new DelSelectlEvent());
            }
        });
    }
}
