/*
 * Exercises the bus tab of MainActivity. It covers group titles in a HorizontalListView strip, a
 * ViewPager of line grids, the map of a tapped line or an image for a line the search does not
 * know, the details button that opens the line's media, and a star filter menu. busTab starts
 * MainActivity with tab 1 and waits for three pages. The other helpers read the grids in screen
 * order and redraw single cells through the adapter to see their current text and colour. Tests
 * share the main and pages fields, so busTab must run first.
 */
package com.teldevio.xinyun;

import static com.teldevio.xinyun.BigMediaTest.popup;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.teldevio.xinyun.ui.activity.MainActivity;
import com.teldevio.xinyun.ui.activity.MediaInfoActivity;
import com.teldevio.xinyun.ui.view.HorizontalListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** Job 3: the bus tab (公交) of MainActivity. */
public class BusMediaTest extends AppTestBase {

    private MainActivity main;
    private ViewPager pages;

    private void busTab() {
        main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 1));
        pages = main.findViewById(R.id.vp_bus_xianlu);
        // The wait ends once the pager holds three page views, one for each group title.
        waitFor(() -> pages.getChildCount() == 3);
    }

    /** The line grids of the group pages, left to right. */
    private List<GridView> grids() {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < pages.getChildCount(); i++) children.add(pages.getChildAt(i));
        // Sorting by left edge orders the pages as they sit on screen, whatever order the pager
        // added them in.
        children.sort(Comparator.comparingInt(View::getLeft));
        List<GridView> out = new ArrayList<>();
        for (View c : children) out.add(c.findViewById(R.id.gv_busluxian));
        return out;
    }

    /** Line i of the grid, as its adapter draws it now. */
    private static TextView line(GridView grid, int i) {
        // getView with no convertView draws the cell fresh from the adapter's state, so it shows
        // selection changes even before the grid lays out again.
        return grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_bus_item);
    }

    private AMap map() {
        return ((MapView) main.findViewById(R.id.mp_mapview)).getMap();
    }

    private void tap(int page, int i) {
        line(grids().get(page), i).performClick();
        // Runs the looper once, so work posted by the tap finishes before the asserts.
        waitFor(() -> true);
    }

    @Test
    public void tappedLineIsDrawnAndDetailsOpenItsMedia() {
        busTab();
        assertEquals(Arrays.asList("浦西线路", "跨区线路", "郊区线路"), texts(main.findViewById(R.id.lv_viewpager_title)));
        assertEquals(Arrays.asList("71路", "49路"), texts(grids().get(0)));
        // Before any line is chosen, the details button only shows the no-selection toast.
        main.findViewById(R.id.chakan_xiangqing).performClick();
        assertEquals(main.getString(R.string.no_select), ShadowToast.getTextOfLatestToast());
        tap(0, 1);
        for (String action : new String[]{"ONCLICK", "ONCHENGE"}) { // the grids listen inside the app only
            assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("com.teldevio.xinyun.ui.fragment." + action)));
        }
        // The tapped second line is drawn as six markers, the first at 31.2365, and its cell takes
        // the colour 0xFFC62828.
        assertEquals(6, map().getMapScreenMarkers().size());
        assertEquals(31.2365, map().getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(0xFFC62828, line(grids().get(0), 1).getCurrentTextColor());
        main.findViewById(R.id.chakan_xiangqing).performClick();
        assertEquals(2002, waitForStart(MediaInfoActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void lineTheSearchDoesNotKnowShowsItsImageAndAKnownLineBringsTheMapBack() {
        busTab();
        HorizontalListView strip = main.findViewById(R.id.lv_viewpager_title);
        // performItemClick is called on the strip directly, with no touch, and must switch the
        // pager to that group.
        strip.performItemClick(strip.getChildAt(1), 1, 1);
        waitFor(() -> pages.getCurrentItem() == 1);
        strip.performItemClick(strip.getChildAt(2), 2, 2);
        waitFor(() -> pages.getCurrentItem() == 2);
        List<Integer> groupColours = new ArrayList<>();
        for (int i = 0; i < 3; i++) groupColours.add(((TextView) strip.getChildAt(i).findViewById(R.id.tv_title_name)).getCurrentTextColor());
        assertEquals(Arrays.asList(0xFF333333, 0xFF333333, 0xFFFFFFFF), groupColours); // only the chosen group is selected
        // The first line of the third group is one the search does not know, so the map hides and
        // the image shows; details still open media 2005.
        tap(2, 0);
        assertEquals(View.GONE, main.findViewById(R.id.mp_mapview).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_noxianlu_icon).getVisibility());
        assertEquals(0xFFC62828, line(grids().get(2), 0).getCurrentTextColor());
        main.findViewById(R.id.chakan_xiangqing).performClick();
        assertEquals(2005, waitForStart(MediaInfoActivity.class).getIntExtra("id", 0));
        // Tapping a known line afterwards brings the map back and draws that line.
        tap(0, 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.mp_mapview).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_noxianlu_icon).getVisibility());
        assertEquals(31.2335, map().getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void starFilterNarrowsEveryPageAndFiltersDoNotStack() {
        busTab();
        // Each star choice filters every page at once, and an empty string is a page with no lines
        // left. After the second choice, the pages show the result of that filter alone, not both
        // combined.
        star(0);
        assertEquals(Arrays.asList("71路", "隧道三线", ""), pageTexts());
        star(1);
        assertEquals(Arrays.asList("49路", "", "986路"), pageTexts());
        tap(2, 0);
        main.findViewById(R.id.chakan_xiangqing).performClick();
        assertEquals(2005, waitForStart(MediaInfoActivity.class).getIntExtra("id", 0));
    }

    private void star(int i) {
        main.findViewById(R.id.layoutShaixuan).performClick();
        assertTrue(popup().isShowing());
        ListView menu = popup().getContentView().findViewById(R.id.lv_menu);
        // The filter menu must offer exactly three entries.
        assertEquals(3, menu.getAdapter().getCount());
        shadowOf(menu).performItemClick(i);
        waitFor(() -> true);
    }

    private List<String> pageTexts() {
        List<String> out = new ArrayList<>();
        for (GridView g : grids()) {
            List<String> names = new ArrayList<>();
            // Names within a page are joined with commas, so each page becomes one string.
            for (int i = 0; i < g.getAdapter().getCount(); i++) names.add(line(g, i).getText().toString());
            out.add(String.join(",", names));
        }
        return out;
    }
}
