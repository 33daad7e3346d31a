/*
 * Builds the recommend tab of the home screen as one vertical list that a chain of network
 * requests fills. initUI registers a view binder for each item class and starts the chain:
 * banners, then notice, then ad, then the first page of movie albums. Each step starts the next
 * whether it succeeds, fails or throws, so a failed request only drops its own item. The shared
 * items list is the adapter's data, and the header objects are kept in fields so a pull-to-refresh
 * can rebuild the list with them first. The page and isLast fields are shared by refresh and
 * load-more and decide which movie page is asked for next.
 */
package com.obdemex.player.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdemex.player.App;
import com.obdemex.player.R;
import com.obdemex.player.adapter.MainIndexRecommendAdItemViewBinder;
import com.obdemex.player.adapter.newviewholder.MainIndexNoticeBinder;
import com.obdemex.player.adapter.newviewholder.MainIndexRecommendAlbumtemViewBinder;
import com.obdemex.player.adapter.newviewholder.MainIndexRecommendBannerItemViewBinder;
import com.obdemex.player.adapter.viewholder.HomeAlbumtemViewBinder;
import com.obdemex.player.adapter.viewholder.HomeBannerItemViewBinder;
import com.obdemex.player.bean.Ad;
import com.obdemex.player.bean.HomeBanner;
import com.obdemex.player.bean.HomeBannerResult;
import com.obdemex.player.bean.HomeMovieAlbum;
import com.obdemex.player.bean.NewHomeMovieAlbum;
import com.obdemex.player.bean.NoticeBean;
import com.obdemex.player.bean.NoticeBeanResult;
import com.obdemex.player.event.ChangeThemeEvent;
import com.obdemex.player.http.ApiResultCallBack;
import com.obdemex.player.http.HttpApiServiceProvider;
import com.obdemex.player.manager.GlideApp;
import com.obdemex.player.util.MyLog;
import com.obdemex.player.util.RxUtil;
import com.obdemex.player.widget.MyRecyclerView;
import com.obdemex.player.widget.RefreshRecyclerView;
import com.obdemex.player.widget.multitype.Items;
import com.obdemex.player.widget.multitype.MultiTypeAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页---》推荐
 */

public class MainIndexRecommendFragment extends BaseFragment {
    private List<HomeBannerResult> recommendDatas = new ArrayList<>();

    /**
     * These three header objects are kept so refreshMovies can put them back at the top after
     * clearing items; each stays null when its request gave nothing to show.
     */
    private HomeBannerResult bannerResult;
    private Ad ad;
    private NoticeBeanResult noticeBeanResult;

    private List<HomeBanner> banners = new ArrayList<>();
    private List<NewHomeMovieAlbum> albums = new ArrayList<>();

    private View view;
    private MultiTypeAdapter adapter;
    private HomeBannerItemViewBinder bannerHomeItemViewBinder;//首页banner
    private HomeAlbumtemViewBinder albumtemViewBinder;
    private Items items;
    private boolean isUserVisiable = false;

    /**
     * Zero-based index of the movie page last asked for; onLoadMore raises it by one and the
     * failure callbacks of getMovies lower it again.
     */
    private int page = 0;
    /**
     * Set from the server's isLast flag; while it is true, load-more asks for nothing more, and
     * onRefresh sets it back to false.
     */
    private boolean isLast = false;

    /**
     * Listener type for banner touch events; this class only stores the listener passed to
     * setMyOnBannerTouchListner.
     */
    public interface MyOnBannerTouchListner {
        public void myOnBannerTouch(MotionEvent ev);
    }

    MyOnBannerTouchListner myOnBannerTouchListner;

    public void setMyOnBannerTouchListner(MyOnBannerTouchListner myOnBannerTouchListner) {
        this.myOnBannerTouchListner = myOnBannerTouchListner;
    }

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static MainIndexRecommendFragment newInstance() {
        MainIndexRecommendFragment fragment = new MainIndexRecommendFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field, so a later onCreateView returns the same view
        // with its list and data, and binding, EventBus registration and the request chain run
        // only the first time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_main_index_recommend, null, false);
            ButterKnife.bind(this, view);
            EventBus.getDefault().register(this);
            initUI();
        }
        return view;
    }

    //ViewPager与Fragment生命周期控制
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisiable = isVisibleToUser;
        MyLog.d("==xxx==Fragment===setUserVisibleHint===" + isVisibleToUser);
        // Leaving the tab clears Glide's in-memory image cache; getActivity is checked because the
        // hint can arrive while the fragment is not attached.
        if (!isVisibleToUser) {
            if (getActivity() != null) {
                GlideApp.get(getActivity()).clearMemory();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens in onDestroy rather than onDestroyView, matching the
        // once-per-instance registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        adapter = new MultiTypeAdapter();
        // A span count of 1 lays the items out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        rvMovie.setLayoutManager(gridLayoutManager);
        rvMovie.setRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 0 and clears isLast so load-more works again after
                // the end was reached; only the movie request is repeated, and the header items
                // are reused.
                page = 0;
                isLast = false;
                refreshMovies();
            }
        });
        rvMovie.setLoadMoreListener(new MyRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once the server has marked the last page this does nothing; otherwise it asks
                // for the next page, which getMovies appends.
                if (isLast) {
                    return;
                }
                page++;
                getMovies();
            }
        });

        MainIndexRecommendBannerItemViewBinder bannerItemViewBinder = new MainIndexRecommendBannerItemViewBinder();

        //推荐页面广告栏tag
        int homeAd = App.getInstance().getAppConfig().getHomeAdBanner();
        if (homeAd == 1) {
            adapter.register(Ad.class, new MainIndexRecommendAdItemViewBinder());
        }
        adapter.register(NewHomeMovieAlbum.class, new MainIndexRecommendAlbumtemViewBinder());
        adapter.register(NoticeBeanResult.class, new MainIndexNoticeBinder());
        adapter.register(HomeBannerResult.class, bannerItemViewBinder);

        // Every request callback below adds to this same items list and then calls
        // notifyDataSetChanged.
        items = new Items();
        adapter.setItems(items);
        rvMovie.setAdapter(adapter);
        // App.theme picks the background: 0 gives the dark color, 1 gives white, and any other
        // value leaves the layout's own background.
        if (App.theme == 0) {
            llMainIndexRecommend.setBackgroundColor(getContext().getResources().getColor(R.color.color_main_black));
        } else if (App.theme == 1) {
            llMainIndexRecommend.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        }
        // Only the first request is started here; each callback starts the next step.
        getBanners();
    }

    /**
     * 获取推荐页面banner
     */
    private void getBanners() {
        HttpApiServiceProvider.getInstance().provideApiService().homeBanner("1.0.5", "android", "hongcha")
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<List<HomeBanner>>() {
                    @Override
                    protected void onSuccess(List<HomeBanner> data, String msg) {
                        // A null or empty banner list adds nothing and leaves bannerResult null,
                        // so a later refresh adds no banner either.
                        if (data != null && data.size() > 0) {
                            bannerResult = new HomeBannerResult();
                            bannerResult.setBanners(data);
                            items.add(bannerResult);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        //继续获取通知
                        getNotice();
                    }

                    @Override
                    protected void onFail(int status, String msg, List<HomeBanner> data) {
                        // The failure is shown as a toast, but the chain still goes on to the
                        // notice request.
                        showToast(msg);
                        getNotice();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        getNotice();
                    }

                });
    }

    /**
     * 获取通知
     */
    private void getNotice() {
        HttpApiServiceProvider.getInstance().provideApiService().homeNotice("android", "1.0.5")
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<List<NoticeBean>>() {
                    @Override
                    protected void onSuccess(List<NoticeBean> data, String msg) {
                        // The notice item lands after the banner because this request only starts
                        // once the banner callback has run.
                        if (data != null && data.size() > 0) {
                            noticeBeanResult = new NoticeBeanResult();
                            noticeBeanResult.setNoticeBeans(data);
                            items.add(noticeBeanResult);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        //继续获取广告
                        getAd();
                    }

                    @Override
                    protected void onFail(int status, String msg, List<NoticeBean> data) {
                        showToast(msg);
                        getAd();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        getAd();
                    }
                });
    }

    /**
     * 获取广告
     */
    private void getAd() {
        HttpApiServiceProvider.getInstance().provideApiService().adBanner("home", "android", "1.0.5")
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<List<Ad>>() {
                    @Override
                    protected void onSuccess(List<Ad> data, String msg) {
                        //推荐页面广告tag
                        int homeAdBanner = App.getInstance().getAppConfig().getHomeAdBanner();
                        // Only the first ad in the list is used, and only when the config flag is
                        // 1 and that entry is non-null.
                        if (homeAdBanner == 1 && data != null && data.size() > 0 && data.get(0) != null) {
                            ad = data.get(0);
                            items.add(ad);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        getMovies();
                    }

                    @Override
                    protected void onFail(int status, String msg, List<Ad> data) {
                        // Ad failures show no toast, unlike banner and notice, and go straight on
                        // to the movies.
                        getMovies();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        getMovies();
                    }
                });
    }


    /**
     * 电影
     */
    private void getMovies() {

        // Requests the current page and appends the result after whatever items are already in the
        // list.
        HttpApiServiceProvider.getInstance().provideApiService().homeMovie("1.0.5", "android", page, 5)
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<HomeMovieAlbum>() {
                    @Override
                    protected void onSuccess(HomeMovieAlbum data, String msg) {
                        if (data != null) {
                            // isLast is taken from any non-null response, even one with no items,
                            // so an empty final page still stops load-more.
                            isLast = data.isLast();
                        }
                        if (data != null && data.getItems().size() > 0) {
                            items.addAll(data.getItems());
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Both indicators are ended because this method serves the initial load at
                        // the end of the chain as well as load-more.
                        rvMovie.refreshComplete();
                        rvMovie.loadMoreComplete();
                    }

                    @Override
                    protected void onFail(int status, String msg, HomeMovieAlbum data) {
                        showToast(msg);
                        // The page that failed is asked for again by the next load-more.
                        if (page > 0)
                            page--;
                        rvMovie.refreshComplete();
                        rvMovie.loadMoreComplete();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        // Same rollback as in onFail: if page 2 fails, page goes back to 1 and the
                        // next load-more asks for 2 again, while a failed page 0 stays at 0.
                        if (page > 0)
                            page--;
                        rvMovie.refreshComplete();
                        rvMovie.loadMoreComplete();
                    }
                });
    }

    /**
     * 刷新数据
     */
    private void refreshMovies() {
        // Requests page 0, which onRefresh has just set, and on success replaces the whole list
        // instead of appending to it.
        HttpApiServiceProvider.getInstance().provideApiService().homeMovie("1.0.5", "android", page, 5)
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<HomeMovieAlbum>() {
                    @Override
                    protected void onSuccess(HomeMovieAlbum data, String msg) {
                        rvMovie.refreshComplete();
                        rvMovie.loadMoreComplete();
                        // Clearing and re-adding the stored header objects keeps banner, notice
                        // and ad on top in that order, followed by the new first page of albums.
                        items.clear();

                        //将不可操作对象添加在前面
                        if (bannerResult != null)
                            items.add(bannerResult);
                        if (noticeBeanResult != null)
                            items.add(noticeBeanResult);
                        if (ad != null)
                            items.add(ad);

                        if (data != null) {
                            isLast = data.isLast();
                            items.addAll(data.getItems());
                        }

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // page is set to 0 again after the list is rebuilt, so the next load-more
                        // asks for page 1.
                        page = 0;
                    }

                    @Override
                    protected void onFail(int status, String msg, HomeMovieAlbum data) {
                        // On failure the old list stays as it was.
                        rvMovie.refreshComplete();
                        showToast(msg);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        rvMovie.refreshComplete();
                        e.printStackTrace();
                    }
                });
    }

    @BindView(R.id.ll_main_index_recommend)
    LinearLayout llMainIndexRecommend;

    /**
     * EventBus calls this on the main thread for each posted ChangeThemeEvent because of the
     * onEventMainThread name; rebinding all items lets the binders restyle, and the background
     * follows the same theme values as initUI.
     */
    public void onEventMainThread(ChangeThemeEvent event) {
        adapter.notifyDataSetChanged();
        if (App.theme == 0) {
            llMainIndexRecommend.setBackgroundColor(getContext().getResources().getColor(R.color.color_main_black));
        } else if (App.theme == 1) {
            llMainIndexRecommend.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        }
    }

    /**
     * Filled by the generated binding when ButterKnife.bind runs in onCreateView, and null before
     * that.
     */
    @BindView(R.id.rv_movie)
    RefreshRecyclerView rvMovie;

}
