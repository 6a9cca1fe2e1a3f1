/*
 * Exercises the two search screens against the stub server. search fills the shared key field,
 * taps the search control specific to each screen and returns the shared result list. The tests
 * check what the server's matches put in that list and which media a row opens. pull, refresh and
 * rows are borrowed from BigMediaTest; the tests trace the effect of their direction flag through
 * the row counts.
 */
package com.teldevio.xinyun;

import static com.teldevio.xinyun.BigMediaTest.pull;
import static com.teldevio.xinyun.BigMediaTest.refresh;
import static com.teldevio.xinyun.BigMediaTest.rows;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teldevio.xinyun.ui.activity.BigMediaSearchActivity;
import com.teldevio.xinyun.ui.activity.BusSearchActivity;
import com.teldevio.xinyun.ui.activity.MediaInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

/** Job 2: billboard search and bus search. */
public class SearchTest extends AppTestBase {

    /** Types the key and taps the search control; returns the result list. */
    static PullToRefreshListView search(Activity a, int button, String key) {
        ((EditText) a.findViewById(R.id.et_search)).setText(key);
        // The two screens use different button ids, tv_search and btn_search, but share the
        // et_search field and the listView result list.
        a.findViewById(button).performClick();
        return a.findViewById(R.id.listView);
    }

    @Test
    public void billboardKeyListsMatchesAndARowOpensItsDetail() {
        BigMediaSearchActivity a = start(BigMediaSearchActivity.class);
        PullToRefreshListView list = search(a, R.id.tv_search, "东方明珠");
        // The key has four matches, and the clicked row must open media 1002.
        waitFor(() -> rows(list).size() == 4);
        assertEquals("东方明珠东侧墙面大牌", rows(list).get(1));
        shadowOf(list.getRefreshableView()).performItemClick(2);
        assertEquals(1002, waitForStart(MediaInfoActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void busKeyListsMatchesAndARowOpensItsDetail() {
        BusSearchActivity a = start(BusSearchActivity.class);
        PullToRefreshListView list = search(a, R.id.btn_search, "隧道");
        waitFor(() -> rows(list).size() == 1);
        // Each bus result row holds two texts, the line name and its stops. getView builds row 1
        // from the list's adapter so that both texts can be read.
        assertEquals(Arrays.asList("隧道三线", "东方路浦电路 - 人民广场"), texts(list.getRefreshableView().getAdapter().getView(1, null, list.getRefreshableView())));
        shadowOf(list.getRefreshableView()).performItemClick(1);
        assertEquals(2004, waitForStart(MediaInfoActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void billboardResultsPageWithPullUpAndPullDownStartsAgain() throws Exception {
        BigMediaSearchActivity a = start(BigMediaSearchActivity.class);
        PullToRefreshListView list = search(a, R.id.tv_search, "上海");
        // The key matches 26 media: a first page of 20, then 6 more once page 2 is loaded.
        waitFor(() -> rows(list).size() == 20);
        pull(list, true);
        assertEquals(26, rows(list).size());
        assertEquals("嘉里中心商场灯箱", rows(list).get(25));
        // Pulling the other way starts again from page 1 and drops back to 20 rows.
        pull(list, false);
        assertEquals(20, rows(list).size());
        // With the server down the page-2 request fails and the refresh only has to end. The next
        // pull must still fetch page 2, giving 26 rows again rather than skipping a page.
        StubServer.ensureStarted().setDown(true);
        try {
            refresh(list, true); // page 2 fails
        } finally {
            StubServer.ensureStarted().setDown(false);
        }
        pull(list, true);
        assertEquals(26, rows(list).size());
    }

    @Test
    public void blankKeyShowsThePromptAndEndsThePull() {
        BigMediaSearchActivity big = start(BigMediaSearchActivity.class);
        // A key made only of spaces counts as blank: the screen shows its prompt toast instead of
        // searching. The two refresh calls then cover both pull directions ending without a
        // search.
        PullToRefreshListView list = search(big, R.id.tv_search, "  ");
        assertEquals(big.getString(R.string.search_dapai_key), ShadowToast.getTextOfLatestToast());
        refresh(list, false);
        refresh(list, true);
        BusSearchActivity bus = start(BusSearchActivity.class);
        list = search(bus, R.id.btn_search, " ");
        assertEquals(bus.getString(R.string.search_xianlu_key), ShadowToast.getTextOfLatestToast());
        refresh(list, false);
        refresh(list, true);
    }
}
