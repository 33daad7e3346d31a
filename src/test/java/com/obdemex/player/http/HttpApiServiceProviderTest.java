/*
 * Calls ApiService from HttpApiServiceProvider against the stub backend. Each outcome is collected
 * in replies: the data on success, the code and message on failure, and the throwable on an
 * exception. next() waits for and removes the oldest reply, so each request is followed by one
 * next() before the next request starts. The cases are the paged home albums, an album lookup with
 * an unknown id, and a feedback post.
 */
package com.obdemex.player.http;

import com.obdemex.player.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.obdemex.player.Waits;
import com.obdemex.player.bean.AlbumMovieListBean;
import com.obdemex.player.bean.HomeMovieAlbum;
import com.obdemex.player.util.RxUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class HttpApiServiceProviderTest extends BackendTest {

    private final List<Object> replies = new ArrayList<>();

    /**
     * The same callback records all three outcome kinds, so a test can assert on whichever one
     * arrives.
     */
    private <T> ApiResultCallBack<T> record() {
        return new ApiResultCallBack<T>() {
            @Override
            protected void onSuccess(T data, String msg) {
                replies.add(data);
            }

            @Override
            protected void onFail(int code, String msg, T data) {
                // A failure is stored as its code and message joined by a space, for example "404
                // message".
                replies.add(code + " " + msg);
            }

            @Override
            protected void onException(Throwable e) {
                replies.add(e);
            }
        };
    }

    private Object next() {
        Waits.until(() -> !replies.isEmpty());
        return replies.remove(0);
    }

    @Test
    public void homeMoviePagesUntilTheLast() {
        ApiService api = HttpApiServiceProvider.getInstance().provideApiService();
        api.homeMovie("1.0.5", "android", 0, 5).compose(RxUtil.netWorkSchedules()).subscribe(this.<HomeMovieAlbum>record());
        HomeMovieAlbum first = (HomeMovieAlbum) next();
        // Page 0 with size 5 gives 5 albums and is not the last page.
        assertEquals(5, first.getItems().size());
        assertFalse(first.isLast());

        api.homeMovie("1.0.5", "android", 1, 5).compose(RxUtil.netWorkSchedules()).subscribe(this.<HomeMovieAlbum>record());
        HomeMovieAlbum second = (HomeMovieAlbum) next();
        // Page 1 gives the remaining 2, so there are 7 albums in all, and it is marked last.
        assertEquals(2, second.getItems().size());
        assertTrue(second.isLast());
    }

    @Test
    public void albumLookupByIdAndUnknownIdReachesOnFail() {
        ApiService api = HttpApiServiceProvider.getInstance().provideApiService();
        api.albumMovieList("2").compose(RxUtil.netWorkSchedules()).subscribe(this.<AlbumMovieListBean>record());
        AlbumMovieListBean album = (AlbumMovieListBean) next();
        assertEquals("好剧连看", album.getAlbumTitle());
        assertEquals(1002, album.getVideoList().get(0).getVideoId());

        api.albumMovieList("99").compose(RxUtil.netWorkSchedules()).subscribe(this.<AlbumMovieListBean>record());
        // An unknown album id comes back through onFail with code 404 and the server's message.
        assertEquals("404 专辑不存在", next());
    }

    @Test
    public void feedbackPostReachesTheBackend() {
        // The JSON is sent as-is, and the test checks that the backend stored its text field.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                "{\"question\":\"闪退\",\"text\":\"打开就退\",\"contact\":\"13800000000\"}");
        HttpApiServiceProvider.getInstance().provideApiService().feedback(body)
                .compose(RxUtil.<JsonElement>netWorkSchedules()).subscribe(this.<JsonElement>record());
        // Only the arrival of a reply matters here; the check is on what the backend received.
        next();
        assertEquals("打开就退", backend.feedbacks.get(0).get("text").getAsString());
    }
}
