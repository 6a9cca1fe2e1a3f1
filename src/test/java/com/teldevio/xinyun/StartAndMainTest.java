/*
 * Covers the start flow and the main screen. Guide pages come from a server answer that is cached
 * in GuideActivityData, advance on a timer and lead into the main screen through their buttons.
 * The main screen tests cover its five tabs, the tab extra, the unread badge on the More tab and
 * the update download. guide builds each guide activity through a controller and records it in
 * started, so that destroy can tear all of them down after each test. page reads the adapter's
 * private mList by reflection, which reaches pages the pager has not laid out.
 */
package com.teldevio.xinyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.project.customview.viewpagerindicator.CirclePageIndicator;
import com.teldevio.xinyun.adapter.GuideAdapter;
import com.teldevio.xinyun.ui.activity.GuideActivity;
import com.teldevio.xinyun.ui.activity.MainActivity;
import com.teldevio.xinyun.ui.activity.MediaInfoActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 1 (start: guide pages) and 2 (main screen, unread badge, update). */
public class StartAndMainTest extends AppTestBase {

    /**
     * Filled by guide in the order the guides are built.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Destroys the guides so that their timers stop (finish() alone does not under Robolectric). */
    @After
    public void destroy() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    private GuideActivity guide() {
        ActivityController<GuideActivity> c = Robolectric.buildActivity(GuideActivity.class).setup();
        started.add(c);
        ViewPager pager = c.get().findViewById(R.id.viewpager);
        // The guide pages depend on the loaded answer, and returning earlier could leave
        // getAdapter null for the caller.
        waitFor(() -> pager.getAdapter() != null);
        return c.get();
    }

    @SuppressWarnings("unchecked")
    private static View page(GuideActivity guide, int i) throws Exception {
        Field list = GuideAdapter.class.getDeclaredField("mList");
        list.setAccessible(true);
        // The field name must match GuideAdapter's. i indexes the views in the order the adapter
        // holds them.
        return ((List<View>) list.get(((ViewPager) guide.findViewById(R.id.viewpager)).getAdapter())).get(i);
    }

    private static SharedPreferences cache() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("GuideActivityData", Context.MODE_PRIVATE);
    }

    @Test
    public void guidePagesAdvanceIntoMainAndNextStartUsesCache() throws Exception {
        GuideActivity guide = guide();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        String saved = cache().getString("GuideActivityData", "");
        // The first start must already have saved the server's answer, which includes the company
        // page link.
        assertTrue(saved.contains("news-company.html"));
        List<Integer> shown = new ArrayList<>();
        // through the indicator, which holds the pager's listener and passes page changes on
        ((CirclePageIndicator) guide.findViewById(R.id.indicator)).setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                shown.add(position);
            }
        });
        // With three pages, the timer moves the pager to page 1, then to page 2, then into the
        // main screen. The main screen is started without a tab extra, so the -1 default comes
        // back.
        assertEquals(-1, waitForStart(MainActivity.class).getIntExtra("tab", -1)); // after 3 s per page
        // Page 0 is shown from the start, so only the timed changes to 1 and 2 are recorded.
        assertEquals(Arrays.asList(1, 2), shown);
        waitFor(guide::isFinishing);

        // the next start shows the cached answer at once (cut here to one page, so it cannot be the server's)
        JSONObject body = new JSONObject(saved);
        JSONObject data = body.getJSONObject("data");
        // Keeps only the third item, so a cached answer gives one page while the server's would
        // give three.
        data.put("list", new JSONArray().put(data.getJSONArray("list").get(2)));
        cache().edit().putString("GuideActivityData", body.toString()).commit();
        GuideActivity next = guide();
        assertEquals(1, ((ViewPager) next.findViewById(R.id.viewpager)).getAdapter().getCount());
        // With a single page the indicator is hidden with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, next.findViewById(R.id.indicator).getVisibility());
    }

    @Test
    public void lastPageButtonsAndPageTaps() throws Exception {
        GuideActivity first = guide();
        View last = page(first, 2);
        // The button is GONE on the middle page and reads as the enter button on the last page.
        assertEquals(View.GONE, page(first, 1).findViewById(R.id.guide_view_tv_media).getVisibility());
        TextView enter = last.findViewById(R.id.guide_view_tv_media);
        assertEquals("进入", enter.getText().toString());
        enter.performClick();
        assertEquals(-1, waitForStart(MainActivity.class).getIntExtra("tab", -1));

        // Each button and tap below is checked on a freshly built guide. The last page's more
        // button opens the main screen at tab 4.
        page(guide(), 2).findViewById(R.id.guide_view_tv_more).performClick();
        assertEquals(4, waitForStart(MainActivity.class).getIntExtra("tab", -1));

        // Tapping page 0's image opens media 1001.
        page(guide(), 0).findViewById(R.id.guide_view_iv).performClick();
        assertEquals(1001, waitForStart(MediaInfoActivity.class).getIntExtra("id", -1));

        // Tapping page 2's image opens the company page on the local stub server, at whatever port
        // it uses.
        page(guide(), 2).findViewById(R.id.guide_view_iv).performClick();
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().matches("http://127\\.0\\.0\\.1:\\d+/xinyun_houtai/news-company\\.html"));
    }

    @Test
    public void mainShowsFiveTabsWithDataAndFollowsTabExtra() {
        // With tab 4 in the extra, the main screen must open on the More tab with its button
        // selected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 4);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = c.get();
        ViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals(4, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tv_tab_more).isSelected());
        assertTrue(screenText(main).contains("个人信息"));

        main.findViewById(R.id.tv_tab_bigmedia).performClick();
        waitFor(() -> main.findViewById(R.id.mapView) != null
                && !((MapView) main.findViewById(R.id.mapView)).getMap().getMapScreenMarkers().isEmpty());
        // shown[i] is text that tab i must show once its data loads. Index 0 is unused because the
        // first tab is checked through its map markers instead.
        String[] shown = {null, "71路", "铛铛车", "如何预订媒体？"};
        int[] tabs = {0, R.id.tv_tab_busmedia, R.id.tv_tab_guidemedia, R.id.tv_tab_service};
        for (int i = 1; i < 4; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
            String text = shown[i];
            waitFor(() -> screenText(main).contains(text));
        }
        // newIntent switches the existing main screen to tab 1 and selects that tab's button.
        c.newIntent(new Intent(main, MainActivity.class).putExtra("tab", 1));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tv_tab_busmedia).isSelected());
    }

    @Test
    public void unreadBadgeOnMoreTab() {
        login("13910000101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 4);
        MainActivity main = start(MainActivity.class, intent);
        TextView badge = main.findViewById(R.id.sz_icon);
        // For this account the server reports 2 unread messages, so the badge must become visible
        // with that count.
        waitFor(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("2"));
        main.sendBroadcast(new Intent("UnreadCount").putExtra("count", 120));
        // A count of 120 is shown as 99+.
        waitFor(() -> badge.getText().toString().equals("99+"));
        main.sendBroadcast(new Intent("UnreadCount").putExtra("count", 0));
        // A count of 0 hides the badge with GONE.
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void moreTabKeepsOneUnreadReceiverWhenItsViewComesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 4);
        MainActivity main = start(MainActivity.class, intent);
        main.findViewById(R.id.tv_tab_bigmedia).performClick(); // the More tab's view goes
        main.findViewById(R.id.tv_tab_more).performClick(); // and comes back
        // Exactly one UnreadCount receiver must remain after the More tab's view is rebuilt.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("UnreadCount")).size());
    }

    @Test
    public void updateOfferDownloadsApkForInstaller() {
        start(MainActivity.class);
        // The update offer appears on start without any user action.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        // Started intents that are not ACTION_VIEW are skipped until the installer intent appears.
        waitFor(() -> (install[0] = nextStarted()) != null && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        assertEquals("xinyun2.apk", apk.getName());
        // The downloaded file must carry the fixed apk name and must not be empty.
        assertTrue(apk.length() > 0);
    }
}
