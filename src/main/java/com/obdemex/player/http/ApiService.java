package com.obdemex.player.http;

import com.google.gson.JsonElement;
import com.obdemex.player.bean.Ad;
import com.obdemex.player.bean.AlbumMovieListBean;
import com.obdemex.player.bean.CategoryVideoList;
import com.obdemex.player.bean.HomeBanner;
import com.obdemex.player.bean.HomeMovieAlbum;
import com.obdemex.player.bean.NoticeBean;
import com.obdemex.player.bean.UpgradeData;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app's server calls. Every reply comes in the {code, msg, data} envelope.
 */
public interface ApiService {

    @GET("gae/ad/splash")
    Observable<ApiResult<List<Ad>>> adSplash(@Query("platform") String platform, @Query("ver") String ver);

    @GET("gae/ad/click")
    Observable<ApiResult<JsonElement>> adClick(@Query("id") long id, @Query("adType") int adType,
                                               @Query("platform") String platform, @Query("ver") String ver);

    /**
     * @param position "home" for the home page's ad row, "play" for the bar under the player
     */
    @GET("gae/ad/banner")
    Observable<ApiResult<List<Ad>>> adBanner(@Query("position") String position, @Query("platform") String platform,
                                             @Query("ver") String ver);

    /** The pre-roll image ad. */
    @GET("gae/ad/play")
    Observable<ApiResult<List<Ad>>> adPlay(@Query("platform") String platform, @Query("ver") String ver);

    @GET("gae/app/check")
    Observable<ApiResult<UpgradeData>> appcheck(@Query("app") String app, @Query("ver") String ver);

    @GET("gae/home/banner")
    Observable<ApiResult<List<HomeBanner>>> homeBanner(@Query("ver") String ver, @Query("platform") String platform,
                                                       @Query("app") String app);

    @GET("gae/home/notice")
    Observable<ApiResult<List<NoticeBean>>> homeNotice(@Query("platform") String platform, @Query("ver") String ver);

    /**
     * @param page 0 for the first page
     */
    @GET("gae/home/movie")
    Observable<ApiResult<HomeMovieAlbum>> homeMovie(@Query("ver") String ver, @Query("platform") String platform,
                                                    @Query("page") int page, @Query("size") int size);

    @GET("gae/album/videos")
    Observable<ApiResult<AlbumMovieListBean>> albumMovieList(@Query("albumId") String albumId);

    @POST("gae/feedback")
    Observable<ApiResult<JsonElement>> feedback(@Body RequestBody body);

    /**
     * @param key the name of a movie the user could not find
     */
    @POST("gae/feedback/movie")
    Observable<ApiResult<JsonElement>> movieFeedBack(@Query("key") String key);

    @POST("gae/feedback/error")
    Observable<ApiResult<JsonElement>> errorFeedBack(@Query("videoId") String videoId, @Query("playUrl") String playUrl,
                                                     @Query("platform") String platform, @Query("ver") String ver,
                                                     @Query("index") String index, @Query("msg") String msg);

    @POST("gae/video/favor")
    Observable<ApiResult<JsonElement>> favor(@Query("videoId") long videoId);

    @POST("gae/video/favor/cancel")
    Observable<ApiResult<JsonElement>> cancelFavor(@Query("videoId") long videoId);

    @GET("gae/video/click")
    Observable<ApiResult<JsonElement>> videoClick(@Query("videoId") long videoId, @Query("sid") int sid,
                                                  @Query("platform") String platform, @Query("ver") String ver);

    /**
     * Posts the body that Flutter signed to the play domain; the reply's data is the encoded list
     * of play URLs that Flutter's "url" method reads.
     */
    @POST("gae/video/play")
    Observable<ApiResult<String>> getRealPlayUrl(@Header("timestamp") String timestamp, @Header("sign") String sign,
                                                 @Query("ver") String ver, @Query("platform") String platform,
                                                 @Query("appkey") String appkey, @Body RequestBody body);

    /**
     * @param category one of App.titles
     */
    @GET("gae/category/videos")
    Observable<ApiResult<CategoryVideoList>> categoryVideoList(@Query("category") String category);

    /**
     * The videos whose title or actors hold the keyword.
     */
    @GET("gae/video/search")
    Observable<ApiResult<CategoryVideoList>> searchVideo(@Query("keyword") String keyword);
}
