package com.teldevio.xinyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teldevio.xinyun.entity.SubMediaInfo;
import com.teldevio.xinyun.ui.activity.GuanGuangListActivity;
import com.teldevio.xinyun.ui.activity.GuideMediaListActivity;
import com.teldevio.xinyun.ui.activity.MainActivity;
import com.teldevio.xinyun.ui.activity.MediaInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 4: the sightseeing tab, its media lists and the route list. */
public class GuideMediaTest extends AppTestBase {

    /** Taps an image of the sightseeing tab until the loaded data opens the list, then returns the list's rows. */
    private static GuanGuangListActivity openList(MainActivity main, int image) {
        main.findViewById(R.id.tv_tab_guidemedia).performClick();
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            main.findViewById(image).performClick();
            return (started[0] = nextStarted()) != null;
        });
        assertEquals(GuanGuangListActivity.class.getName(), started[0].getComponent().getClassName());
        return start(GuanGuangListActivity.class, started[0]);
    }

    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row != null) {
                out.add(((SubMediaInfo) row).getTitle());
            }
        }
        return out;
    }

    @Test
    public void tramOpensItsListAndARowOpensTheDetail() {
        GuanGuangListActivity list = openList(start(MainActivity.class), R.id.im_dangdc);
        ListView view = ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
        assertEquals(List.of("铛铛车1号车身广告", "铛铛车2号车身广告"), rows(view));
        view.performItemClick(null, 2, view.getAdapter().getItemId(2));
        assertEquals(3002, waitForStart(MediaInfoActivity.class).getIntExtra("id", 0));
    }

    /** BIG BUS merges the 911, BIG BUS and tours media and sorts them by order, ties keeping that merge order. */
    @Test
    public void bigBusListsTheThreeGroupsSortedByOrder() {
        GuanGuangListActivity list = openList(start(MainActivity.class), R.id.im_bigbus);
        ListView view = ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
        assertEquals(List.of("911观光巴士车身广告", "BIG BUS红线车身广告", "都市观光1号线车身广告",
                "911观光巴士车顶广告", "BIG BUS蓝线车身广告", "都市观光2号线车身广告"), rows(view));
    }

    /** Without its "mlist" the list screen closes. */
    @Test
    public void listWithoutMediaCloses() {
        assertTrue(start(GuanGuangListActivity.class).isFinishing());
    }

    /** Each row shows the starting stop of one line of the group's first route. */
    @Test
    public void routeListShowsTheRoutesOfTheGroup() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideMediaListActivity.class).putExtra("id", 302);
        GuideMediaListActivity routes = start(GuideMediaListActivity.class, intent);
        waitFor(() -> screenText(routes).contains("人民广场"));
        assertTrue(screenText(routes).contains("东方明珠"));
    }
}
