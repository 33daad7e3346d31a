/*
 * Robolectric tests of search against the BackendTest stub backend: typing a keyword into
 * SearchActivity and pressing search, the keyword tag row on MainActivity, the category pager
 * pages and the no-result movie request. nextStart takes the next started activity intent off the
 * application, and the tests use it to check where a click leads and which extras it carries.
 */
package com.obdemex.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.App;
import com.obdemex.player.BackendTest;
import com.obdemex.player.R;
import com.obdemex.player.Views;
import com.obdemex.player.Waits;
import com.obdemex.player.fragment.MainSearchHistoryFragment;
import com.obdemex.player.manager.AppInfoSPManager;
import com.obdemex.player.widget.TomatoViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends BackendTest {

    private static Intent nextStart() {
        // Each call removes the returned intent, so repeated calls walk through the starts in
        // order and give null when none remain.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private SearchActivity search(String keyword) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        search.findViewById(R.id.tv_search).performClick();
        return search;
    }

    @Test
    public void aSearchSavesItsKeywordAndTheTabTagSearchesItAgainUntilDeleted() {
        SearchActivity search = search("山海");
        RecyclerView results = search.findViewById(R.id.recycleView);
        Waits.until(() -> Views.count(results) == 1);
        assertNotNull(Views.withText(results, "山海之间"));

        // MainActivity is built after the search, so its tag row already holds the keyword that
        // search saved.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View tab = main.get().findViewById(R.id.layout_tag);
        View tag = Views.withText(tab, "山海");
        assertNotNull(tag);

        // Discards any start already recorded, so the next intent read is the one the tag click
        // starts.
        nextStart();
        tag.performClick();
        Intent again = nextStart();
        assertEquals(SearchActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("山海", again.getStringExtra("keyword"));

        Views.click(main.get().findViewById(R.id.iv_del));
        // Deleting hides the tag row and leaves an empty keyword string in the preferences.
        assertEquals(View.GONE, tab.getVisibility());
        assertEquals("", AppInfoSPManager.getInstance().getSearchKeywords());
    }

    @Test
    public void aCategoryPageListsThatCategorysVideos() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TomatoViewPager pages = main.findViewById(R.id.vp);
        // The first page shows only its category's videos: the titles the test expects are present
        // and a title from another category is absent.
        Waits.until(() -> Views.texts(pages.getChildAt(0)).contains("夜航"));
        assertTrue(Views.texts(pages.getChildAt(0)).containsAll(java.util.Arrays.asList("长河落日", "边城少年")));
        assertTrue(!Views.texts(pages.getChildAt(0)).contains("山海之间"));

        // The tab's view made again (as a pager does to a page it drops) shows the same pages.
        Fragment tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainSearchHistoryFragment).findFirst().get();
        // Detaching and then attaching with commitNow recreates the fragment's view synchronously,
        // so the pager is found again on the next line.
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        TomatoViewPager again = main.findViewById(R.id.vp);
        // The rebuilt pager has one page per entry in App.titles.
        assertEquals(App.titles.size(), again.getAdapter().getCount());
        Waits.until(() -> again.getChildCount() > 0 && Views.texts(again.getChildAt(0)).contains("夜航"));
    }

    @Test
    public void aSearchWithNoMatchOffersTheMovieRequest() {
        SearchActivity search = search("海上钢琴师");
        // The no-result layout shows once the search for a title with no match completes.
        Waits.until(() -> search.findViewById(R.id.layout_no_result).getVisibility() == View.VISIBLE);

        search.findViewById(R.id.tv_request).performClick();
        Intent request = nextStart();
        assertEquals(AddMovieFeedBackActivity.class.getName(), request.getComponent().getClassName());
        // The request screen receives the searched text in its "key" extra.
        assertEquals("海上钢琴师", request.getStringExtra("key"));
    }
}
