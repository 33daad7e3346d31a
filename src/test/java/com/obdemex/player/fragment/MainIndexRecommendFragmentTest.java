/*
 * Opens MainActivity against the stub backend and checks the home recommendation list inside
 * rv_movie. setUp loads the config into App, builds the activity and waits for 8 rows. The first
 * test reads these as a banner, a notice, an ad and a first page of five albums. items() reads the
 * adapter's private item list by reflection. Other tests cover load-more paging and refresh, a
 * failed load-more that asks for the same page again, an album's "more" page and its share image,
 * an album's change button, and an unknown album id.
 */
package com.obdemex.player.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obdemex.player.App;
import com.obdemex.player.BackendTest;
import com.obdemex.player.R;
import com.obdemex.player.Views;
import com.obdemex.player.Waits;
import com.obdemex.player.activity.ExplorerDetailActivity;
import com.obdemex.player.activity.MainActivity;
import com.obdemex.player.bean.Ad;
import com.obdemex.player.bean.AppConfig;
import com.obdemex.player.bean.HomeBannerResult;
import com.obdemex.player.bean.NewHomeMovieAlbum;
import com.obdemex.player.bean.NoticeBeanResult;
import com.obdemex.player.event.ChangeThemeEvent;
import com.obdemex.player.widget.MyRecyclerView;
import com.obdemex.player.widget.RefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import de.greenrobot.event.EventBus;
import stubs.Backend;

@RunWith(RobolectricTestRunner.class)
public class MainIndexRecommendFragmentTest extends BackendTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // The config is set directly, so the home screen starts without going through the splash.
        App.getInstance().setAppConfig(new Gson().fromJson(backend.config(), AppConfig.class));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // rv_movie is a refresh wrapper, so the first RecyclerView inside it holds the rows.
        list = Views.first(activity.findViewById(R.id.rv_movie), RecyclerView.class);
        // 8 rows means three header rows plus the five albums of page 0.
        Waits.until(() -> Views.count(list) == 8);
    }

    private List<?> items() {
        // Returns null while the adapter is empty; otherwise it returns the adapter's backing list
        // as it is.
        return ((com.obdemex.player.widget.multitype.MultiTypeAdapter) list.getAdapter()).getItemCount() > 0
                ? (List<?>) org.robolectric.util.ReflectionHelpers.getField(list.getAdapter(), "items") : null;
    }

    @Test
    public void loadsBannerNoticeAdAndTheFirstAlbumPageInOrder() {
        List<?> items = items();
        assertTrue(items.get(0) instanceof HomeBannerResult);
        assertTrue(items.get(1) instanceof NoticeBeanResult);
        assertTrue(items.get(2) instanceof Ad);
        assertEquals("热播电影", ((NewHomeMovieAlbum) items.get(3)).getAlbumTitle());
        assertTrue(Views.texts(list).contains("新片《长河落日》已上线"));
        assertEquals(View.VISIBLE, Views.row(list, "热播电影").findViewById(R.id.layout_item_header).getVisibility());

        // The theme is set to 1 only while the event is posted and is then set back to 0. The
        // fragment's root then has a white background.
        App.theme = 1;
        EventBus.getDefault().post(new ChangeThemeEvent());
        App.theme = 0;
        assertEquals(Color.WHITE, ((ColorDrawable) activity.findViewById(R.id.ll_main_index_recommend).getBackground()).getColor());

        Fragment home = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainIndexRecommendFragment).findFirst().get();
        // Tearing the activity down must unregister the home fragment from EventBus.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(home));
    }

    @Test
    public void loadMoreFetchesPageTwoThenStopsAndRefreshReplacesTheAlbums() {
        // Scrolling to the bottom loads page 1, adding two albums for 10 rows. Page 1 is the last,
        // so scrolling down again asks for no page 2.
        list.scrollBy(0, 100000);
        Waits.until(() -> Views.count(list) == 10);
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        assertEquals(1, backend.requests.stream().filter(r -> r.contains("page=1")).count());
        assertEquals(0, backend.requests.stream().filter(r -> r.contains("page=2")).count());

        ((RefreshRecyclerView) activity.findViewById(R.id.rv_movie)).autoRefresh();
        Waits.until(() -> Views.count(list) == 8);
        assertEquals(2, backend.requests.stream().filter(r -> r.contains("page=0")).count());
    }

    @Test
    public void aLoadMoreThatFailsAsksForTheSamePageNextTime() throws Exception {
        // With the backend down, the load-more starts and then ends without data.
        backend.stop();
        list.scrollBy(0, 100000);
        MyRecyclerView more = (MyRecyclerView) list;
        assertTrue(more.isLoadingMore());
        Waits.until(() -> !more.isLoadingMore());

        // A new server is assigned to the field, and scrolling down again asks for page 1 once
        // more and reaches 10 rows.
        backend = Backend.start();
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        Waits.until(() -> Views.count(list) == 10);
    }

    @Test
    public void albumMoreOpensItsPageListingItsVideos() {
        // The first album's "more" button opens ExplorerDetailActivity with album id 1, which
        // lists 7 videos.
        Views.withText(list, "更多").performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExplorerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("albumId"));

        ExplorerDetailActivity album = Robolectric.buildActivity(ExplorerDetailActivity.class, next).setup().get();
        RecyclerView grid = album.findViewById(R.id.view_movie_list);
        Waits.until(() -> Views.count(grid) == 7);
        assertNotNull(Views.withText(album.findViewById(R.id.tv_title), "热播电影"));

        album.findViewById(R.id.iv_right2).performClick();
        Intent share = shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared image URI ends in the drawable's resource id, so the last path segment parses
        // to R.drawable.bg_share.
        assertEquals(R.drawable.bg_share, Integer.parseInt(image.getLastPathSegment()));
    }

    @Test
    public void changeShowsTheAlbumsNextMovies() {
        View album = Views.row(list, "热播电影");
        assertNull(Views.withText(album, "小狐狸阿橙"));
        // Before the click the album does not show this movie; after the change button it does.
        Views.click(Views.withText(album, "换一换"));
        assertNotNull(Views.withText(album, "小狐狸阿橙"));
    }

    @Test
    public void anUnknownAlbumShowsTheServerMessage() {
        Intent intent = new Intent(activity, ExplorerDetailActivity.class).putExtra("albumId", "99");
        Robolectric.buildActivity(ExplorerDetailActivity.class, intent).setup();
        // Album id 99 gets the server's not-found message as a toast.
        Waits.until(() -> "专辑不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
