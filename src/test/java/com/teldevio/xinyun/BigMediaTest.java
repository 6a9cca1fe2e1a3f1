/*
 * Exercises the billboards tab of MainActivity against StubServer. It covers map markers per area
 * and per landmark, the landmark popup that opens a media screen, the paged list with pull
 * refresh, and the filter menu that narrows both the list and the map. billboards starts the
 * screen and waits for the four area markers and for the loading dialogs to close. The other
 * helpers read markers by their icon text, find the latest popup, read list rows through the
 * unwrapped adapter and trigger refreshes; BusMediaTest reuses popup.
 */
package com.teldevio.xinyun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DataSetObserver;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.project.request.LoadingDialog;
import com.teldevio.xinyun.ui.activity.BigMediaSearchActivity;
import com.teldevio.xinyun.ui.activity.MainActivity;
import com.teldevio.xinyun.ui.activity.MediaInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** Job 1: the billboards tab (大牌) of MainActivity. */
public class BigMediaTest extends AppTestBase {

    /**
     * Labels are read from the icon text of each on-screen marker, in the map's own order.
     */
    static List<String> labels(AMap map) {
        List<String> out = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) out.add(m.getIcon().toString());
        return out;
    }

    /**
     * Matching is by prefix, so an area label such as 陆家嘴 2块大牌 is found by its name alone; the
     * failure message lists every label.
     */
    static Marker marker(AMap map, String label) {
        for (Marker m : map.getMapScreenMarkers()) if (m.getIcon().toString().startsWith(label)) return m;
        throw new AssertionError(label + " not in " + labels(map));
    }

    /**
     * Returns the latest popup the app showed, so a call made after a new popup appears returns
     * the newer one.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The first text of each data row, as the list's own adapter draws it. */
    static List<String> rows(PullToRefreshListView list) {
        // The pull list's ListView wraps its adapter with header and footer views, and unwrapping
        // it leaves only the data rows. Each row is drawn fresh with getView and its first shown
        // text taken, so a row with no visible text would fail on get(0).
        ListView lv = list.getRefreshableView();
        ListAdapter a = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) out.add(texts(a.getView(i, null, lv)).get(0));
        return out;
    }

    @SuppressWarnings("unchecked")
    static void pull(PullToRefreshListView list, boolean up) throws Exception {
        // The listener is private in the library, so it is read by reflection and called directly,
        // without a gesture. The observer counts change notifications, and the wait ends at the
        // first one, so a reply that never notifies the adapter makes waitFor fail.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> l = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(list);
        int[] changed = {0};
        list.getRefreshableView().getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0]++;
            }
        });
        if (up) l.onPullUpToRefresh(list); else l.onPullDownToRefresh(list);
        waitFor(() -> changed[0] > 0);
    }

    /** Pulls the list with a touch gesture, as the user does, and waits until it stops refreshing. */
    static void refresh(PullToRefreshListView list, boolean up) {
        // Calls JobTestBase.pull with the flag inverted, then waits until the list leaves its
        // refreshing state.
        JobTestBase.pull(list, !up);
        waitFor(() -> !list.isRefreshing());
    }

    static void quiet() {
        // Waits until every LoadingDialog shown so far has closed.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    /** Starts the main screen on the billboards tab with areas and landmarks loaded. */
    static AMap billboards(MainActivity[] out) {
        // The out array hands the activity back to the caller, while the map is the return value.
        // Waiting for four markers and then for the dialogs gives a screen whose first loads have
        // answered.
        MainActivity main = start(MainActivity.class);
        out[0] = main;
        AMap map = ((MapView) main.findViewById(R.id.mapView)).getMap();
        waitFor(() -> map.getMapScreenMarkers().size() == 4);
        quiet();
        return map;
    }

    @Test
    public void areaZoomsToLandmarksWhosePopupOpensMedia() {
        MainActivity[] main = new MainActivity[1];
        AMap map = billboards(main);
        // At the starting zoom, each area is one marker labelled with its name and billboard
        // count.
        assertEquals(Arrays.asList("陆家嘴 2块大牌", "人民广场 2块大牌", "徐家汇 2块大牌", "静安寺 2块大牌"), labels(map));
        assertTrue(map.performMarkerClick(marker(map, "陆家嘴")));
        // Tapping an area zooms to 14.1 and replaces the area markers with two landmark markers,
        // labelled 4 and 3.
        assertEquals(14.1f, map.getCameraPosition().zoom, 0.001);
        assertEquals(Arrays.asList("4", "3"), labels(map));
        map.performMarkerClick(map.getMapScreenMarkers().get(0));
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        // The popup's first two shown texts are checked; clicking its second media row must open
        // MediaInfoActivity with id 1002.
        assertEquals(Arrays.asList("东方明珠", "陆家嘴"), texts(pop.getContentView()).subList(0, 2));
        shadowOf((ListView) pop.getContentView().findViewById(R.id.lv_dibiao_media)).performItemClick(1);
        assertEquals(1002, waitForStart(MediaInfoActivity.class).getIntExtra("id", 0));
        main[0].findViewById(R.id.layout_search).performClick();
        waitForStart(BigMediaSearchActivity.class);
    }

    @Test
    public void markersSwitchAboveZoomFourteenAndZoomingOutDropsTheAreaFilter() {
        AMap map = billboards(new MainActivity[1]);
        // At zoom 14 the area markers still show, so the switch to landmarks needs a zoom above
        // 14.
        map.moveCamera(CameraUpdateFactory.zoomTo(14));
        assertEquals(4, labels(map).size());
        assertTrue(labels(map).get(0).startsWith("陆家嘴"));
        // Clicking an area filters to its two landmarks. Zooming out to 11 brings back all the
        // areas, and zooming to 16 then shows all eight landmarks, because the area filter was
        // dropped.
        map.performMarkerClick(marker(map, "徐家汇"));
        assertEquals(2, labels(map).size());
        map.moveCamera(CameraUpdateFactory.zoomTo(11));
        assertTrue(labels(map).get(0).startsWith("陆家嘴"));
        map.moveCamera(CameraUpdateFactory.zoomTo(16));
        assertEquals(Arrays.asList("4", "3", "4", "3", "3", "3", "3", "3"), labels(map));
    }

    @Test
    public void myLocationButtonCentresOnTheDeviceFixAndStaysPutWithoutOne() {
        MainActivity[] main = new MainActivity[1];
        AMap map = billboards(main);
        MapView view = main[0].findViewById(R.id.mapView);
        // Compares the target text, since without a device fix the tap must leave the camera where
        // it was.
        String before = map.getCameraPosition().target.toString();
        tapMyLocation(view);
        assertEquals(before, map.getCameraPosition().target.toString());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        // Giving the location manager a last known GPS fix makes the next tap centre the camera
        // exactly on it.
        shadowOf((LocationManager) main[0].getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        tapMyLocation(view);
        assertEquals(31.2, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(121.5, map.getCameraPosition().target.longitude, 1e-9);
    }

    private static void tapMyLocation(View map) {
        // The tap lands 28 dp from the left and bottom edges, converted to pixels by density; at
        // density 2 and height 800 it falls at (56, 744). The empty waitFor runs the looper once,
        // so work posted by the tap completes.
        float d = map.getResources().getDisplayMetrics().density, x = 28 * d, y = map.getHeight() - 28 * d;
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> true);
    }

    @Test
    public void listPagesWithPullUpUntilAShortPage() throws Exception {
        MainActivity[] main = new MainActivity[1];
        billboards(main);
        // The list icon swaps the map for the list; the first page holds 20 rows, and both pull
        // directions are enabled.
        main[0].findViewById(R.id.ivLiebiao).performClick();
        PullToRefreshListView list = main[0].findViewById(R.id.listView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, main[0].findViewById(R.id.mapView).getVisibility());
        waitFor(() -> rows(list).size() == 20);
        assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
        // With the server down, the page 2 request fails. The finally block brings the server back
        // even if the wait throws, so later tests do not find it down.
        StubServer.ensureStarted().setDown(true);
        try {
            refresh(list, true); // page 2 fails
        } finally {
            StubServer.ensureStarted().setDown(false);
        }
        // Pulling up again then loads page 2. Its 6 rows, fewer than 20, mark the last page, after
        // which only pull from start stays enabled.
        pull(list, true);
        waitFor(() -> rows(list).size() == 26);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
        assertEquals("嘉里中心商场LED", rows(list).get(24));
        // Row 25 is the last one, and clicking it opens MediaInfoActivity with id 1025.
        shadowOf(list.getRefreshableView()).performItemClick(25);
        assertEquals(1025, waitForStart(MediaInfoActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void filterMenuNarrowsListAndMapAndKeepsThePagesOnAnEmptyNextPage() throws Exception {
        MainActivity[] main = new MainActivity[1];
        AMap map = billboards(main);
        PullToRefreshListView list = main[0].findViewById(R.id.listView);
        waitFor(() -> rows(list).size() == 20);
        // Menu 0, sub-menu 0 narrows the list to four rows. The map shows one marker per row at
        // the same latitudes, with the camera centred on the first.
        choose(main[0], 0, 0);
        waitFor(() -> rows(list).size() == 4);
        assertEquals(Arrays.asList("东方明珠楼顶大牌", "人民广场楼顶大牌", "港汇恒隆楼顶大牌", "嘉里中心楼顶大牌"), rows(list));
        assertEquals(Arrays.asList(31.2397, 31.2317, 31.1955, 31.2245), lats(map));
        assertEquals(31.2397, map.getCameraPosition().target.latitude, 1e-9);
        // Pulling up here notifies the adapter but adds no rows: the next page is empty, and the
        // four rows stay.
        pull(list, true);
        assertEquals(4, rows(list).size());
        // With the server refusing, the pull-down reply still notifies the adapter, yet the four
        // rows must stay.
        StubServer.ensureStarted().setRefusing(true);
        try {
            pull(list, false); // a refused reply keeps the rows
        } finally {
            StubServer.ensureStarted().setRefusing(false);
        }
        assertEquals(4, rows(list).size());
        // A second choice replaces the first filter rather than narrowing it further, leaving
        // three rows and three markers.
        choose(main[0], 2, 1);
        waitFor(() -> rows(list).size() == 3 && rows(list).get(0).equals("正大广场商场灯箱"));
        assertEquals(Arrays.asList(31.2361, 31.1955, 31.2245), lats(map));
        // A sub of -1 picks only the top menu; the rows change, but the markers keep the same
        // three latitudes.
        choose(main[0], 3, -1);
        waitFor(() -> rows(list).get(0).equals("东方明珠候车亭广告"));
        assertEquals(3, rows(list).size());
        assertEquals(Arrays.asList(31.2361, 31.1955, 31.2245), lats(map));
    }

    private static List<Double> lats(AMap map) {
        List<Double> out = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) out.add(m.getPosition().latitude);
        return out;
    }

    /** Opens the filter menu and picks a menu, then a sub-menu when sub >= 0. */
    private static void choose(MainActivity main, int menu, int sub) {
        // Each choice reopens the filter popup, and picking an item must close it, which the last
        // line checks.
        main.findViewById(R.id.layoutShaixuan).performClick();
        View menuView = popup().getContentView();
        assertTrue(popup().isShowing());
        shadowOf((ListView) menuView.findViewById(R.id.lv_menu)).performItemClick(menu);
        if (sub >= 0) shadowOf((ListView) menuView.findViewById(R.id.lv_sub_menu)).performItemClick(sub);
        assertFalse(popup().isShowing());
    }
}
