package com.teldevio.xinyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teldevio.xinyun.entity.GuidLineList;
import com.teldevio.xinyun.entity.SubMediaInfo;
import com.teldevio.xinyun.ui.activity.GuanGuangListActivity;
import com.teldevio.xinyun.ui.activity.GuideMediaListActivity;
import com.teldevio.xinyun.ui.activity.MainActivity;
import com.teldevio.xinyun.ui.activity.MediaInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Job 4: the sightseeing tab, its media lists and the route list. */
public class GuideMediaTest extends AppTestBase {

    /** Taps an image of the sightseeing tab until the loaded data starts a screen, and returns its intent. */
    private static Intent tap(MainActivity main, int image) {
        main.findViewById(R.id.tv_tab_guidemedia).performClick();
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            main.findViewById(image).performClick();
            return (started[0] = nextStarted()) != null;
        });
        return started[0];
    }

    /** Taps an image of the sightseeing tab until the loaded data opens the list, and starts the list. */
    private static GuanGuangListActivity openList(MainActivity main, int image) {
        Intent started = tap(main, image);
        assertEquals(GuanGuangListActivity.class.getName(), started.getComponent().getClassName());
        return start(GuanGuangListActivity.class, started);
    }

    private static List<String> rows(ListView list) {
        return rows(list, row -> ((SubMediaInfo) row).getTitle());
    }

    private static List<String> rows(ListView list, Function<Object, String> text) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row != null) {
                out.add(text.apply(row));
            }
        }
        return out;
    }

    /** A tram tap before the list has arrived only toasts; the answer then fills the list for the next tap. */
    @Test
    public void tramOpensItsListAndARowOpensTheDetail() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tv_tab_guidemedia).performClick();
        main.findViewById(R.id.im_dangdc).performClick();
        assertEquals(main.getString(R.string.no_dangdangche), ShadowToast.getTextOfLatestToast());
        GuanGuangListActivity list = openList(main, R.id.im_dangdc);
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

    /** The tours tile opens its group's route list; each row shows the starting stop of one line of each route. */
    @Test
    public void toursTileOpensTheRoutesOfItsGroup() {
        Intent started = tap(start(MainActivity.class), R.id.im_dushi);
        assertEquals(GuideMediaListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(302, started.getIntExtra("id", 0));
        GuideMediaListActivity routes = start(GuideMediaListActivity.class, started);
        ListView view = ((PullToRefreshListView) routes.findViewById(R.id.list_guidelinemedia_Liebiao)).getRefreshableView();
        Function<Object, String> stop = row -> ((GuidLineList) row).getmGuidLineList().get(0).getGuideLineName();
        waitFor(() -> !rows(view, stop).isEmpty());
        assertEquals(List.of("人民广场", "东方明珠", "城隍庙"), rows(view, stop));
    }
}
