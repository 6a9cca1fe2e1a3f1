package com.teldevio.xinyun;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.project.base.ClientApp;
import com.teldevio.xinyun.entity.XinYunUser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers for the issue 12 tests: the looper clock moves on so lists lay out; pulls as a finger does; rows as their adapters draw them. */
public abstract class JobTestBase extends AppTestBase {

    /** Like waitFor, but advances the looper clock too, so frames (layout) and delayed posts run. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    /** Drags the pull list as a finger does: down from its top (pull-down) or up from its bottom (pull-up). */
    public static void pull(PullToRefreshBase<? extends AbsListView> list, boolean down) {
        AbsListView rows = list.getRefreshableView();
        for (int i = 0; i < 100 && (down ? rows.canScrollList(-1) : rows.canScrollList(1)); i++) {
            rows.scrollListBy(down ? -200 : 200);
        }
        float x = list.getWidth() / 2f, from = down ? 10 : list.getHeight() - 10, step = down ? 60 : -60;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 15; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + i * step, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, from + 15 * step, 0));
    }

    /** The texts of every row the adapter of the view draws (headers of pull lists included). */
    public static List<String> rows(AdapterView<?> view) {
        List<String> out = new ArrayList<>();
        Adapter adapter = view.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(String.join(" ", texts(adapter.getView(i, null, view))));
        }
        return out;
    }

    /** The image loader put a downloaded picture (not its placeholder) into the view. */
    public static boolean shows(ImageView image) {
        return image.getDrawable() instanceof BitmapDrawable;
    }

    /** Calls the stand-in server directly as the logged-in user (test set-up only). */
    public static String api(String service, String... params) throws Exception {
        StringBuilder query = new StringBuilder(System.getProperty("xinyun.server") + "/?service=" + service);
        XinYunUser user = ClientApp.getInstance().getXinYunUser();
        if (user != null) {
            query.append("&_uid=").append(user.getId()).append("&_token=").append(user.getToken());
        }
        for (int i = 0; i < params.length; i += 2) {
            query.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(query.toString()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
