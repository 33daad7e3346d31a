/*
 * Shows one album's detail screen. It reads an album id and name from the launching intent, builds
 * the header, applies the light theme when it is selected, fills the header card with fixed text
 * and a fixed image, and then requests the album's movie list to show it in a three-column grid.
 * The intent values are shared through fields, so handleIntent must run before initUI and
 * getMovies. A non-empty album title from the server replaces the intent name. The share icon
 * sends a bundled image through a chooser limited to one app package.
 */
package com.obdemex.player.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdemex.player.App;
import com.obdemex.player.R;
import com.obdemex.player.adapter.ExploreAlbumMovieAdapter;
import com.obdemex.player.bean.AlbumMovieListBean;
import com.obdemex.player.bean.WolongCoinDetailBean;
import com.obdemex.player.http.ApiResultCallBack;
import com.obdemex.player.http.HttpApiServiceProvider;
import com.obdemex.player.manager.GlideApp;
import com.obdemex.player.util.DisplayUtil;
import com.obdemex.player.util.RxUtil;
import com.obdemex.player.widget.RecyclerHomeItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ExplorerDetailActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.iv_right2)
    ImageView ivRight;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.view_movie_list)
    RecyclerView viewMovieList;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.fl_explore_detail)
    FrameLayout flExploreDetail;

    private static List<WolongCoinDetailBean> beans;
    /**
     * Filled only by a successful movie-list response and read by setData to build the grid
     * adapter.
     */
    private ArrayList<AlbumMovieListBean.VideoListBean> movies;
    /**
     * Both come from the intent extras "albumId" and "name", and stay null when the intent carries
     * no extras.
     */
    private String albumId;
    private String albumName;
    @BindView(R.id.rl_explore_detail_background)
    RelativeLayout rlExploreDetailBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_detail);
        ButterKnife.bind(this);
        // the album name from the intent is needed by initUI for the title
        handleIntent();
        initUI();
        // Runs after initUI because it overwrites the header background, back icon and title
        // colour that initUI has just set.
        initThemeUi();
        initData();
        // Uses albumId, so it must follow handleIntent; the id is passed to the request as it is,
        // null included.
        getMovies();
    }

    private void initUI() {
        layoutHeader.setBackground(getResources().getDrawable(R.drawable.bg_my_top));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An empty or missing name gives a blank title until a response supplies the album title.
        if(TextUtils.isEmpty(albumName)){
            tvTitle.setText("");
        }else {
            tvTitle.setText(albumName);
        }
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        // The right icon is the iv_right2 view, which the binding class wires to onClickShare.
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.icon_share);
    }

    private void handleIntent() {
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when nothing was put in the intent, and then both fields keep
        // their null defaults.
        if (bundle != null) {
            albumId = bundle.getString("albumId");
            albumName = bundle.getString("name");
        }
    }

    /**
     * The header card content is set here from fixed values and does not depend on albumId or on
     * the response; the image is cropped to a circle.
     */
    private void initData() {
        GlideApp.with(this)
                .load("https://ss0.baidu.com/6ONWsjip0QIZ8tyhnq/it/u=2347394988,3363611946&fm=58&bpow=500&bpoh=725")
                .circleCrop()
                .into(ivImage);

        tvName.setText("周星驰到底是个什么样的人");
        tvDesc.setText("周星驰是一个传奇人物,关于他本人有很多矛盾性,好多人对他的评价都很极端。当年有一段时间所有的娱乐头条都指向周");
    }

    //获取电影列表
    private void getMovies() {
        // The callbacks below update views and call setData; a failure or exception only shows a
        // toast and leaves the grid empty.
        HttpApiServiceProvider.getInstance().provideApiService()
                .albumMovieList(albumId)
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<AlbumMovieListBean>() {
                    @Override
                    protected void onSuccess(AlbumMovieListBean bean, String responseBodyString) {

                        // The server title is preferred, and an empty one keeps the title that
                        // initUI set from the intent.
                        if (!TextUtils.isEmpty(bean.getAlbumTitle())) {
                            tvTitle.setText(bean.getAlbumTitle());
                        }
                        movies = bean.getVideoList();
                        setData();
                    }

                    @Override
                    protected void onFail(int code, String message, AlbumMovieListBean bean) {
                        showToast(message);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        showToast(getString(R.string.request_failed));
                    }
                });
    }

    /**
     * 绑定数据
     */
    private void setData() {
        // Three columns; the decoration gets two spacing values converted from dp to pixels, plus
        // the same span count of 3 so its spacing lines up with the grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        viewMovieList.addItemDecoration(new RecyclerHomeItemDecoration(
                DisplayUtil.dip2px(this, 2), DisplayUtil.dip2px(this, 1), 3));
        viewMovieList.setLayoutManager(gridLayoutManager);
        viewMovieList.setAdapter(new ExploreAlbumMovieAdapter(this, movies));
    }

    /**
     * 分享
     */
    @OnClick(R.id.iv_right2)
    public void onClickShare() {
        try {
            Uri uri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.drawable.bg_share);

            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            // Restricting the intent to a single package means the chooser can only offer that
            // app's share targets.
            sharingIntent.setPackage("com.tencent.mm");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            sharingIntent.setType("image/*");
            startActivity(Intent.createChooser(sharingIntent, "分享到"));

        } catch (Exception e) {
            // Any failure while building or launching the share is only logged, and the screen
            // stays as it was.
            e.printStackTrace();
        }
    }

    private void initThemeUi() {
        // Theme 0 keeps the dark header from initUI, and only theme 1 switches to a white
        // background with black icon and title; other values change nothing.
        if (App.theme != 0) {
            if (App.theme == 1) {
                layoutHeader.setBackgroundColor(getResources().getColor(R.color.white));
                ivLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_back_black));
                tvTitle.setTextColor(getResources().getColor(R.color.black));
                rlExploreDetailBackground.setBackgroundColor(getResources().getColor(R.color.white));
            }

        }
    }

}
