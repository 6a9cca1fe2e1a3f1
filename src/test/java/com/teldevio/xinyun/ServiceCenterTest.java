/*
 * Tests the service centre tab of the main screen: its FAQ list and FAQ pages, the call and chat
 * actions that require a login, and the FAQ answer cached in SharedPreferences under CACHE.
 * serviceTab starts the main screen, switches to the tab and waits until both the list and the
 * contact line are shown; most tests start from there. The cache tests read or edit the stored
 * answer directly, so that a cached list can be told apart from a fresh one.
 */
package com.teldevio.xinyun;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;

import com.teldevio.xinyun.ui.activity.LoginActivity;
import com.teldevio.xinyun.ui.activity.MailActivity;
import com.teldevio.xinyun.ui.activity.MainActivity;
import com.teldevio.xinyun.ui.activity.ServiceFAQActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Issue 12, job 1: the service centre tab (客服中心). */
public class ServiceCenterTest extends JobTestBase {

    /**
     * Used both as the preferences file name and as the key inside it.
     */
    static final String CACHE = "CustomerServiceCenterFragmentData";

    static MainActivity serviceTab() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tv_tab_service).performClick();
        until(() -> main.findViewById(R.id.list_Liebiao_customerservicecenter) != null
                && screenText(main).contains("新云客服 kefu@xinyun.example"));
        return main;
    }

    @Test
    public void faqListOpensEachFaqWithItsTextAndImages() {
        MainActivity main = serviceTab();
        ListView list = main.findViewById(R.id.list_Liebiao_customerservicecenter);
        // The list settles at four rows, and the same index 2 is used for the asserted question
        // and for the click.
        until(() -> rows(list).size() == 4);
        assertEquals("投放周期最短多久？", rows(list).get(2));
        list.performItemClick(null, 2, list.getAdapter().getItemId(2));
        ServiceFAQActivity faq = start(ServiceFAQActivity.class, waitForStart(ServiceFAQActivity.class));
        assertTrue(screenText(faq).contains("投放周期最短多久？\n大牌媒体最短一个月，公交车身广告最短两周。"));
        ViewPager pager = faq.findViewById(R.id.vp_tupian_faq);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager must report two images and show the first once it has loaded.
        until(() -> pager.getChildCount() > 0 && shows((ImageView) pager.getChildAt(0)));
    }

    @Test
    public void callAndChatNeedALoginThenOpenTheDialerOrTheChat() {
        MainActivity main = serviceTab();
        // While logged out, both actions must open the login screen.
        main.findViewById(R.id.ll_phone).performClick();
        assertNotNull(waitForStart(LoginActivity.class));
        main.findViewById(R.id.ll_online).performClick();
        assertNotNull(waitForStart(LoginActivity.class));

        // After login the tab is opened again from a new main screen.
        login("13940000001");
        MainActivity again = serviceTab();
        again.findViewById(R.id.ll_phone).performClick();
        // The phone action starts the system dialer rather than one of the app's activities, so it
        // is read with nextStarted instead of waiting for a class.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008201234", dial.getDataString());
        again.findViewById(R.id.ll_online).performClick();
        Intent chat = waitForStart(MailActivity.class);
        // Chat from the service centre passes 0 for both media_id and sales_id. The -1 defaults
        // make a missing extra fail the check.
        assertEquals(0, chat.getIntExtra("media_id", -1));
        assertEquals(0, chat.getIntExtra("sales_id", -1));
    }

    /** The next start shows the list saved by the last one at once, then saves the server's list again. */
    @Test
    public void faqListIsCachedForTheNextStart() {
        ListView first = serviceTab().findViewById(R.id.list_Liebiao_customerservicecenter);
        until(() -> rows(first).size() == 4);
        SharedPreferences cache = RuntimeEnvironment.getApplication().getSharedPreferences(CACHE, Context.MODE_PRIVATE);
        String saved = cache.getString(CACHE, "");
        assertTrue(saved.contains("如何查看投放效果？"));
        // Replaces one question in the stored answer, so the next start's list can show the
        // replacement only if it read the cache.
        cache.edit().putString(CACHE, saved.replace("如何查看投放效果？", "缓存中的问题")).commit();

        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tv_tab_service).performClick();
        ListView list = main.findViewById(R.id.list_Liebiao_customerservicecenter);
        // Read right after the tab click without waiting, so the cached list must already be
        // shown. The replaced question is at row index 3.
        assertEquals("缓存中的问题", rows(list).get(3));
        // Afterwards the server's answer must overwrite the edited cache, bringing the original
        // question back.
        until(() -> cache.getString(CACHE, "").contains("如何查看投放效果？"));
    }

    /** Leaving the app before the list answers, failed or not, is safe, and the answer is still saved. */
    @Test
    public void leavingBeforeTheFaqListAnswers() {
        // Runs twice, first with the server down and then up. Each time the screen is torn down
        // right after the tab starts its request.
        for (boolean down : new boolean[] {true, false}) {
            StubServer.ensureStarted().setDown(down);
            try {
                ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
                main.get().findViewById(R.id.tv_tab_service).performClick();
                main.pause().stop().destroy();
                // Waits a fixed second of wall-clock time, so that a late answer or failure
                // arrives after the screen is gone and while the test is still running.
                long end = System.currentTimeMillis() + 1000;
                until(() -> System.currentTimeMillis() > end);
            } finally {
                StubServer.ensureStarted().setDown(false);
            }
        }
        // The answer from the run with the server up must have been saved even though its screen
        // was already destroyed.
        SharedPreferences cache = RuntimeEnvironment.getApplication().getSharedPreferences(CACHE, Context.MODE_PRIVATE);
        assertTrue(cache.getString(CACHE, "").contains("如何查看投放效果？"));
    }
}
