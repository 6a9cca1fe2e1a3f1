/*
 * Drives the More tab's content screens against the stub server: the news, case and favourites
 * lists, their detail pages, the about page with its share action, and the login gate on two
 * tiles. Static helpers carry the shared steps. moreTab opens the tab and waits for its tiles, and
 * open taps a tile and starts the activity that tap requested. pagesWithPullUp checks a full first
 * page, then a pull-up that fails while the server is down, then a retry that succeeds.
 * opensWithImages checks an image pager. Tests that set the server's down or refusing flag clear
 * it in finally, so later tests get a working server.
 */
package com.teldevio.xinyun;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.teldevio.xinyun.ui.activity.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Issue 12, jobs 3 to 6: news, cases, about and favourites from the More tab. */
public class MoreContentTest extends JobTestBase {

    /**
     * The More tab's tiles appear only after the tab click, so this waits for the news tile before
     * callers look up any tile on the returned screen.
     */
    static MainActivity moreTab() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tv_tab_more).performClick();
        until(() -> main.findViewById(R.id.riv_news_more) != null);
        return main;
    }

    /**
     * The tile click only records a started intent. start then builds the activity from the intent
     * that waitForStart returns, so any extras the tile set reach the new screen.
     */
    static <A extends android.app.Activity> A open(int tile, Class<A> type) {
        moreTab().findViewById(tile).performClick();
        return start(type, waitForStart(type));
    }

    /** Page 2 comes with the pull-up after one that failed while the server was down. */
    static void pagesWithPullUp(PullToRefreshBase<? extends AbsListView> list, int headerRows, String lastOfPage2) {
        // A full first page is 20 data rows plus headerRows. With headerRows 2 the list must reach
        // 22 rows and the page-2 row is read at index 21. With 0 it must reach 20 and the row is
        // read at index 20.
        AbsListView rows = list.getRefreshableView();
        until(() -> rows(rows).size() == 20 + headerRows);
        // The pull made while the server is down must start a refresh and then end it. setDown is
        // undone in finally, so a failing assertion cannot leave the server down for later tests.
        StubServer.ensureStarted().setDown(true);
        try {
            pull(list, false);
            assertTrue(list.isRefreshing());
            until(() -> !list.isRefreshing());
        } finally {
            StubServer.ensureStarted().setDown(false);
        }
        // The retry must ask for page 2 again rather than skip past the failed one, so exactly one
        // more row appears: 21 plus headerRows.
        pull(list, false);
        until(() -> rows(rows).size() == 21 + headerRows);
        assertEquals(lastOfPage2, rows(rows).get(20 + headerRows / 2));
    }

    /**
     * Only the first child is checked. The adapter must report the given page count, and the first
     * page's ImageView must end up showing an image.
     */
    static void opensWithImages(ViewPager pager, int pages) {
        assertEquals(pages, pager.getAdapter().getCount());
        until(() -> pager.getChildCount() > 0 && shows((ImageView) pager.getChildAt(0)));
    }

    @Test
    public void newsPagesOpensItsDetailWithImagesAndShares() {
        // The news list has two header rows, so its first page settles at 22 rows and the single
        // page-2 row is the expected older item.
        MoreNewsActivity news = open(R.id.riv_news_more, MoreNewsActivity.class);
        PullToRefreshBase<? extends AbsListView> list = news.findViewById(R.id.list_morenews_Liebiao);
        pagesWithPullUp(list, 2, "往期新闻1 2015-01-02");
        AbsListView rows = list.getRefreshableView();
        // Position 3 is used both as the click position and as the source of the adapter id; the
        // detail it opens must be the item whose title, date and text are asserted next.
        rows.performItemClick(null, 3, rows.getAdapter().getItemId(3));
        NewsDetailsActivity detail = start(NewsDetailsActivity.class, waitForStart(NewsDetailsActivity.class));
        assertTrue(screenText(detail).contains("人民广场新增户外LED大屏\n04.18.2016\n人民广场户外LED大屏完成改造"));
        opensWithImages(detail.findViewById(R.id.vp_tupian_more_newsdetails), 2);
        detail.findViewById(R.id.iv_news_share).performClick();
        // The share action passes title and url as extras to the web-style share menu, and the url
        // must end with that news item's page path.
        Intent share = waitForStart(ShareToNetworkWebStyleActivity.class);
        assertEquals("人民广场新增户外LED大屏", share.getStringExtra("title"));
        assertTrue(share.getStringExtra("url").endsWith("/xinyun_houtai/news-news-12.html"));
        assertTrue(screenText(start(ShareToNetworkWebStyleActivity.class, share)).contains("微博\n微信\nQQ"));
    }

    @Test
    public void newsKeepTheirRowsWhenARefreshIsRefused() {
        PullToRefreshBase<? extends AbsListView> list = start(MoreNewsActivity.class).findViewById(R.id.list_morenews_Liebiao);
        AbsListView rows = list.getRefreshableView();
        until(() -> rows(rows).size() == 22);
        // Here the server refuses connections instead of being down. After the failed pull-down
        // ends, the list must still hold all 22 rows rather than being cleared.
        StubServer.ensureStarted().setRefusing(true);
        try {
            pull(list, true);
            assertTrue(list.isRefreshing());
            until(() -> !list.isRefreshing());
        } finally {
            StubServer.ensureStarted().setRefusing(false);
        }
        assertEquals(22, rows(rows).size());
    }

    @Test
    public void casesPageAndOpenTheirDetailWithImages() {
        // The cases grid has no header rows, so its first page is exactly 20 cells and the page-2
        // cell is read at index 20.
        MoreAnLiFenXiangActivity cases = open(R.id.riv_share_more, MoreAnLiFenXiangActivity.class);
        PullToRefreshBase<? extends AbsListView> grid = cases.findViewById(R.id.gridview_more_share_liebiao);
        pagesWithPullUp(grid, 0, "往期投放案例1");
        AbsListView cells = grid.getRefreshableView();
        cells.performItemClick(null, 2, cells.getAdapter().getItemId(2));
        ShareDetailsActivity detail = start(ShareDetailsActivity.class, waitForStart(ShareDetailsActivity.class));
        assertTrue(screenText(detail).contains("某饮料品牌陆家嘴大牌投放案例"));
        assertTrue(screenText(detail).contains("在东方明珠楼顶大牌连续投放三个月"));
        opensWithImages(detail.findViewById(R.id.vp_anlixiangqingimage), 2);
    }

    @Test
    public void aboutShowsTheIntroductionAndShares() {
        MoreAboutActivity about = open(R.id.riv_introduce_more, MoreAboutActivity.class);
        // Both the text and the picture arrive asynchronously, so each is waited for rather than
        // asserted at once.
        until(() -> screenText(about).contains("关于新云媒体\n新云媒体专注上海户外广告资源整合"));
        until(() -> shows((ImageView) about.findViewById(R.id.iv_tupian_moreabout)));
        about.findViewById(R.id.iv_company_share).performClick();
        Intent share = waitForStart(ShareToNetworkWebStyleActivity.class);
        // The about share sends a fixed content string and the company page url instead of a
        // title.
        assertEquals("关于我们", share.getStringExtra("content"));
        assertTrue(share.getStringExtra("url").endsWith("/xinyun_houtai/news-company.html"));
    }

    /** The next start shows what the last one saved (changed here to tell it apart) before any answer. */
    @Test
    public void casesAndAboutShowTheirCacheOnTheNextStart() {
        // Each pair holds a preferences file name, which is also the key inside it, and a string
        // known to be in the saved answer. That string is replaced by a marker built from the file
        // name, so text shown later can only have come from the cache.
        String[][] screens = {{"MoreAnLiFenXiangActivityData", "某手机品牌公交车身广告案例"}, {"MoreAboutActivityData", "关于新云媒体"}};
        // The first starts let both screens load from the server, so each saves its answer under
        // its own preferences file.
        AbsListView firstGrid = start(MoreAnLiFenXiangActivity.class).<PullToRefreshBase<AbsListView>>findViewById(R.id.gridview_more_share_liebiao).getRefreshableView();
        until(() -> rows(firstGrid).size() == 20);
        MoreAboutActivity first = start(MoreAboutActivity.class);
        until(() -> screenText(first).contains("关于新云媒体"));
        for (String[] screen : screens) {
            SharedPreferences cache = RuntimeEnvironment.getApplication().getSharedPreferences(screen[0], Context.MODE_PRIVATE);
            // commit writes synchronously, so the edited text is in place before the screens start
            // again.
            cache.edit().putString(screen[0], cache.getString(screen[0], "").replace(screen[1], "缓存" + screen[0])).commit();
        }
        // The assertions run right after start without waiting, so the marker can only come from
        // the cache read during start, not from a later server answer.
        PullToRefreshBase<AbsListView> grid = start(MoreAnLiFenXiangActivity.class).findViewById(R.id.gridview_more_share_liebiao);
        assertTrue(rows(grid.getRefreshableView()).toString().contains("缓存MoreAnLiFenXiangActivityData"));
        assertTrue(screenText(start(MoreAboutActivity.class)).contains("缓存MoreAboutActivityData"));
    }

    @Test
    public void favouritesAndChatTilesNeedALogin() {
        // Without a login, both tiles must lead to the login screen instead of their own.
        MainActivity main = moreTab();
        main.findViewById(R.id.riv_collect_more).performClick();
        assertNotNull(waitForStart(LoginActivity.class));
        main.findViewById(R.id.riv_update_more).performClick();
        assertNotNull(waitForStart(LoginActivity.class));
    }

    @Test
    public void favouritesPageOpenTheMediaAndLoseItOnceUnfollowed() throws Exception {
        // Follows 21 media, ids 1001 to 1021, one call each. That gives a full first page of 20
        // and a second page holding only 1001.
        login("13940000201");
        for (int id = 1001; id <= 1021; id++) {
            api("User_FollowMedia.go", "media_id", "" + id); // newest first: 1021 ... 1002, then 1001
        }
        MoreCollectActivity collect = open(R.id.riv_collect_more, MoreCollectActivity.class);
        PullToRefreshBase<? extends AbsListView> list = collect.findViewById(R.id.list_morecollect_Liebiao);
        // The single page-2 row is the oldest follow, media 1001.
        pagesWithPullUp(list, 2, "东方明珠楼顶大牌 上海市浦东新区世纪大道1号 大牌媒体");
        AbsListView rows = list.getRefreshableView();
        // Position 2 maps to media 1020, the second-newest follow, as the id assertion below
        // confirms.
        String second = rows(rows).get(2);
        rows.performItemClick(null, 2, rows.getAdapter().getItemId(2));
        Intent intent = waitForStart(MediaInfoActivity.class);
        assertEquals(1020, intent.getIntExtra("id", 0));
        MediaInfoActivity media = start(MediaInfoActivity.class, intent);
        // The media screen must show the row's name, which is the row text up to its first space.
        until(() -> screenText(media).contains(second.substring(0, second.indexOf(' '))));
        // Tapping follow on an already followed media unfollows it, which is confirmed by the
        // toast.
        media.findViewById(R.id.iv_follow).performClick();
        until(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        // A pull-down reloads from page 1. With 20 follows left, the list settles at 22 rows and
        // no longer contains the unfollowed media.
        pull(list, true);
        until(() -> rows(rows).size() == 22 && !rows(rows).contains(second));
    }
}
