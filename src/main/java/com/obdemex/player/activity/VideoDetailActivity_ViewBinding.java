/*
 * Connects an activity's fields and click handlers to views in an inflated layout, then
 * disconnects them again. The constructor looks up each view by id under a root view, casts it,
 * and stores it in the activity's field. For clickable views it also keeps the view in a private
 * field and attaches a listener that calls the matching activity method. unbind() reverses this:
 * it nulls the activity's fields, removes every listener it attached, and marks the binding as
 * cleared. Call it once per binding, after the constructor.
 */
package com.obdemex.player.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.player.R;
import com.obdemex.player.player.TomatoVideoPlayer;
import com.obdemex.player.widget.YuanSlidingTabLayout;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind() sets it to null; that null is what marks the binding
   * as already cleared.
   */
  private VideoDetailActivity target;

  /**
   * Each private View field holds a view that got a click listener, so unbind() can detach it
   * later; views without a handler get no such field.
   */
  private View layoutBackView;

  private View ivRightView;

  private View ivPlayShareView;

  private View tvBriefView;

  private View ivShareView;

  private View layoutCommentTitleView;

  private View kernelOneTvView;

  private View kernelTwoTvView;

  private View ivVideoDetailShareView;

  private View rlVideodetailLikeView;

  private View rlVideodetailDownloadView;

  private View ivVideoDetailChangeHeView;

  private View tvDescView;

  private View tvMoreView;

  private View ivAdView;

  /**
   * Searches the window's decor view, so the activity's layout must already be set on the window
   * before this constructor runs; otherwise the required lookups fail.
   */
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils.findRequiredView throws an IllegalStateException built from the description string if an
   * id is missing under source, and castView throws if the view has another type, so a layout
   * lacking any of these ids fails here.
   */
  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // The lookup and the cast are done in two steps so that the untyped View can be stored for
    // unbind() and given the listener, while the typed cast goes into the activity field.
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onClickBack'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    layoutBackView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its posted re-enable
    // runs, so a fast double tap calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, so the view keeps the activity reachable until
        // unbind() clears the listener.
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClickRight'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    // iv_play_share, iv_share and iv_video_detail_share all route to the same onClickShare
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_play_share, "field 'ivPlayShare' and method 'onClickShare'");
    target.ivPlayShare = Utils.castView(view, R.id.iv_play_share, "field 'ivPlayShare'", ImageView.class);
    ivPlayShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    // tv_brief and tv_desc both call onClickDesc, so either text opens the same description
    // action.
    view = Utils.findRequiredView(source, R.id.tv_brief, "field 'tvBrief' and method 'onClickDesc'");
    target.tvBrief = Utils.castView(view, R.id.tv_brief, "field 'tvBrief'", TextView.class);
    tvBriefView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDesc();
      }
    });
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClickShare'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    target.tvFavor = Utils.findRequiredViewAsType(source, R.id.tv_favor, "field 'tvFavor'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Bound as a plain View with no cast, so the layout may use any view type for this id.
    target.viewRecommend = Utils.findRequiredView(source, R.id.view_recommend, "field 'viewRecommend'");
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_comment_title, "field 'layoutCommentTitle' and method 'onClickComment'");
    target.layoutCommentTitle = Utils.castView(view, R.id.layout_comment_title, "field 'layoutCommentTitle'", RelativeLayout.class);
    layoutCommentTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComment();
      }
    });
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    target.ivFavor = Utils.findRequiredViewAsType(source, R.id.iv_favor, "field 'ivFavor'", ImageView.class);
    // The two kernel_* text views each get their own handler, onClickToKernelOne and
    // onClickToKernelTwo.
    view = Utils.findRequiredView(source, R.id.kernel_one_tv, "field 'kernelOneTv' and method 'onClickToKernelOne'");
    target.kernelOneTv = Utils.castView(view, R.id.kernel_one_tv, "field 'kernelOneTv'", TextView.class);
    kernelOneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToKernelOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.kernel_two_tv, "field 'kernelTwoTv' and method 'onClickToKernelTwo'");
    target.kernelTwoTv = Utils.castView(view, R.id.kernel_two_tv, "field 'kernelTwoTv'", TextView.class);
    kernelTwoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToKernelTwo();
      }
    });
    // The layout element with id videoplayer must be a TomatoVideoPlayer, or the cast fails at
    // bind time.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoPlayer'", TomatoVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.iv_video_detail_share, "field 'ivVideoDetailShare' and method 'onClickShare'");
    target.ivVideoDetailShare = Utils.castView(view, R.id.iv_video_detail_share, "field 'ivVideoDetailShare'", ImageView.class);
    ivVideoDetailShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_videodetail_like, "field 'rlVideodetailLike' and method 'onClickFavor'");
    target.rlVideodetailLike = Utils.castView(view, R.id.rl_videodetail_like, "field 'rlVideodetailLike'", RelativeLayout.class);
    rlVideodetailLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFavor();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_videodetail_download, "field 'rlVideodetailDownload' and method 'onClickDownload'");
    target.rlVideodetailDownload = Utils.castView(view, R.id.rl_videodetail_download, "field 'rlVideodetailDownload'", RelativeLayout.class);
    rlVideodetailDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownload();
      }
    });
    // The tab layout and view pager are only bound here; any link between them is made by the
    // activity, not by this binding.
    target.stlVideoDetailYuan = Utils.findRequiredViewAsType(source, R.id.stl_video_detail_yuan, "field 'stlVideoDetailYuan'", YuanSlidingTabLayout.class);
    target.vpVideoDetailJi = Utils.findRequiredViewAsType(source, R.id.vp_video_detail_ji, "field 'vpVideoDetailJi'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_video_detail_change_he, "field 'ivVideoDetailChangeHe' and method 'onChangeHeClick'");
    target.ivVideoDetailChangeHe = Utils.castView(view, R.id.iv_video_detail_change_he, "field 'ivVideoDetailChangeHe'", ImageView.class);
    ivVideoDetailChangeHeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeHeClick();
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_playcount, "field 'tvPlayCount'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_desc, "field 'tvDesc' and method 'onClickDesc'");
    target.tvDesc = Utils.castView(view, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    tvDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDesc();
      }
    });
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClickItemMore'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItemMore();
      }
    });
    target.layoutRecommend = Utils.findRequiredViewAsType(source, R.id.layout_recommend, "field 'layoutRecommend'", LinearLayout.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
    target.ivRedpacket = Utils.findRequiredViewAsType(source, R.id.iv_redpacket, "field 'ivRedpacket'", ImageView.class);
    target.recyclerViewJi = Utils.findRequiredViewAsType(source, R.id.recycleView_ji, "field 'recyclerViewJi'", RecyclerView.class);
    target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recycleView_recommend, "field 'recyclerViewRecommend'", RecyclerView.class);
    target.layoutJi = Utils.findRequiredViewAsType(source, R.id.layout_ji, "field 'layoutJi'", LinearLayout.class);
    target.recyclerViewComment = Utils.findRequiredViewAsType(source, R.id.recycleView_comment, "field 'recyclerViewComment'", RecyclerView.class);
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", LinearLayout.class);
    target.tvNoComment = Utils.findRequiredViewAsType(source, R.id.tv_no_comment, "field 'tvNoComment'", TextView.class);
    // ivAd is the last clickable view bound; its View field is removed last in unbind().
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'onClickAd'");
    target.ivAd = Utils.castView(view, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    ivAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAd();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local first, because it is nulled on the next lines and the local
    // is still needed to clear the activity's fields.
    VideoDetailActivity target = this.target;
    // A second call to unbind() finds null and throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the activity's view fields are null, so any code that runs after unbind()
    // must not dereference them.
    target.ivLeft = null;
    target.layoutBack = null;
    target.ivRight = null;
    target.ivPlayShare = null;
    target.layoutHeader = null;
    target.tvBrief = null;
    target.ivDownload = null;
    target.ivShare = null;
    target.tvFavor = null;
    target.tvShare = null;
    target.tvTitle = null;
    target.viewRecommend = null;
    target.tvComment = null;
    target.ivComment = null;
    target.layoutCommentTitle = null;
    target.layoutRoot = null;
    target.ivFavor = null;
    target.kernelOneTv = null;
    target.kernelTwoTv = null;
    target.videoPlayer = null;
    target.ivVideoDetailShare = null;
    target.rlVideodetailLike = null;
    target.rlVideodetailDownload = null;
    target.stlVideoDetailYuan = null;
    target.vpVideoDetailJi = null;
    target.ivVideoDetailChangeHe = null;
    target.tvState = null;
    target.tvName = null;
    target.tvPlayCount = null;
    target.tvOther = null;
    target.tvSource = null;
    target.tvDesc = null;
    target.tvDownload = null;
    target.tvMore = null;
    target.layoutRecommend = null;
    target.tvRecommend = null;
    target.ivRecommend = null;
    target.ivRedpacket = null;
    target.recyclerViewJi = null;
    target.recyclerViewRecommend = null;
    target.layoutJi = null;
    target.recyclerViewComment = null;
    target.layoutComment = null;
    target.tvNoComment = null;
    target.ivAd = null;

    // Setting each listener to null breaks the path from view to anonymous listener to activity;
    // the stored reference is then dropped too.
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivPlayShareView.setOnClickListener(null);
    ivPlayShareView = null;
    tvBriefView.setOnClickListener(null);
    tvBriefView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    layoutCommentTitleView.setOnClickListener(null);
    layoutCommentTitleView = null;
    kernelOneTvView.setOnClickListener(null);
    kernelOneTvView = null;
    kernelTwoTvView.setOnClickListener(null);
    kernelTwoTvView = null;
    ivVideoDetailShareView.setOnClickListener(null);
    ivVideoDetailShareView = null;
    rlVideodetailLikeView.setOnClickListener(null);
    rlVideodetailLikeView = null;
    rlVideodetailDownloadView.setOnClickListener(null);
    rlVideodetailDownloadView = null;
    ivVideoDetailChangeHeView.setOnClickListener(null);
    ivVideoDetailChangeHeView = null;
    tvDescView.setOnClickListener(null);
    tvDescView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    ivAdView.setOnClickListener(null);
    ivAdView = null;
  }
}
