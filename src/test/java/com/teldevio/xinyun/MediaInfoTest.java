/*
 * Opens MediaInfoActivity for media ids of several kinds and checks the fields, the image pager,
 * hidden and unknown media, and the follow, call, message and share actions against what
 * StubServer returns. open starts the screen with an id extra and waits until it either finishes
 * or shows its scroll view, the two ends of loading, so every check reads a settled screen. Tests
 * whose actions need a session log in first with their own phone number.
 */
package com.teldevio.xinyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.Photo.PhotoView;
import com.teldevio.xinyun.ui.activity.BigImageActivity;
import com.teldevio.xinyun.ui.activity.LoginActivity;
import com.teldevio.xinyun.ui.activity.MailActivity;
import com.teldevio.xinyun.ui.activity.MediaInfoActivity;
import com.teldevio.xinyun.ui.activity.ShareToNetworkActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Job 5: the media detail. */
public class MediaInfoTest extends AppTestBase {

    private static MediaInfoActivity open(int id) {
        MediaInfoActivity info = start(MediaInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MediaInfoActivity.class).putExtra("id", id));
        // Finishing covers hidden or unknown ids; a visible scroll view means the detail has
        // loaded and been laid out.
        waitFor(() -> info.isFinishing() || info.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        return info;
    }

    private static String text(MediaInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    @Test
    public void billboardShowsItsFieldsAndThePagerOpensTheBigImage() {
        MediaInfoActivity info = open(1001);
        assertEquals("东方明珠楼顶大牌", text(info, R.id.media_name));
        // The address text keeps a leading space, so the comparison includes it.
        assertEquals(" 上海市浦东新区世纪大道1号", text(info, R.id.media_add));
        assertEquals("可预订", text(info, R.id.tv1_media));
        assertEquals("40m×12m", text(info, R.id.tv2_media));
        assertEquals("35万 人次", text(info, R.id.tv3_media));
        assertEquals("王经理 wang@xinyun.example", text(info, R.id.tv_personinfo));
        ViewPager pager = info.findViewById(R.id.viewpager);
        // Three images fill the pager; tapping the second page hands all three image ids to
        // BigImageActivity, which opens on index 1, the tapped page.
        assertEquals(3, pager.getAdapter().getCount());
        pager.getChildAt(1).performClick();
        Intent big = waitForStart(BigImageActivity.class);
        assertEquals(List.of(10011, 10012, 10015), big.getIntegerArrayListExtra("imageIDs"));
        ViewPager bigPager = start(BigImageActivity.class, big).findViewById(R.id.hvp_big_image);
        assertEquals(1, bigPager.getCurrentItem());
        assertTrue(bigPager.getChildAt(0) instanceof PhotoView);
    }

    /** Bus, 911 and other sightseeing media each fill their own layout. */
    @Test
    public void busAnd911AndSightseeingLayouts() {
        MediaInfoActivity bus = open(2001);
        // Each row is a caption view plus a value view, so the two texts are joined before
        // comparing.
        assertEquals("线路等级：五星线路", text(bus, R.id.tv1_mediatoast) + text(bus, R.id.tv1_media));
        assertEquals("覆盖商圈：外滩、人民广场、静安寺、中山公园、虹桥", text(bus, R.id.tv2_mediatoast) + text(bus, R.id.tv2_media));
        assertTrue(text(bus, R.id.tv4_media1).equals("途经站点：") && text(bus, R.id.tv4_media).startsWith("延安东路外滩、"));
        // A bus hides the ll_rkll_parent row.
        assertEquals(View.GONE, bus.findViewById(R.id.ll_rkll_parent).getVisibility());

        MediaInfoActivity bus911 = open(3007);
        // A 911 bus hides the address row as well as ll_rkll_parent.
        assertEquals(View.GONE, bus911.findViewById(R.id.ll_address).getVisibility());
        assertEquals(View.GONE, bus911.findViewById(R.id.ll_rkll_parent).getVisibility());
        assertEquals("覆盖商圈：外滩、陆家嘴、人民广场", text(bus911, R.id.tv2_mediatoast) + text(bus911, R.id.tv2_media));
        assertEquals("途经站点：外滩、人民广场、陆家嘴", text(bus911, R.id.tv4_media1) + text(bus911, R.id.tv4_media));

        MediaInfoActivity tram = open(3001);
        // A tram hides the address but shows ll_rkll_parent, and its rows carry a different set of
        // captions from the bus.
        assertEquals(View.GONE, tram.findViewById(R.id.ll_address).getVisibility());
        assertEquals(View.VISIBLE, tram.findViewById(R.id.ll_rkll_parent).getVisibility());
        assertEquals("具体车型：复古有轨电车", text(tram, R.id.tv2_mediatoast) + text(tram, R.id.tv2_media));
        assertEquals("覆盖商圈：南京东路、外滩", text(tram, R.id.tv3_mediatoast) + text(tram, R.id.tv3_media));
        assertEquals("线路等级：五星线路", text(tram, R.id.tv1_mediatoast) + text(tram, R.id.tv1_media));
    }

    @Test
    public void hiddenOrUnknownMediaClosesWithItsToast() {
        // Id 1026 is hidden and 9999 does not exist; each closes the screen with its own toast.
        assertTrue(open(1026).isFinishing());
        assertEquals("该媒体已下架", ShadowToast.getTextOfLatestToast());
        assertTrue(open(9999).isFinishing());
        assertEquals("未找到该媒体", ShadowToast.getTextOfLatestToast());
    }

    /** Follow, call and message send a logged-out user to the login screen. */
    @Test
    public void actionsNeedLogin() {
        MediaInfoActivity info = open(1002);
        // Each of the three actions must start LoginActivity in turn while nobody is logged in.
        for (int id : new int[]{R.id.iv_follow, R.id.tv_phone, R.id.tv_msg}) {
            info.findViewById(id).performClick();
            waitForStart(LoginActivity.class);
        }
    }

    @Test
    public void followTogglesOnTheServer() {
        login("13930000401");
        MediaInfoActivity info = open(2002);
        ImageView follow = info.findViewById(R.id.iv_follow);
        // The follow state is read from the resource id the drawable was created from.
        assertEquals(R.drawable.shoucang_tubiao, shadowOf(follow.getDrawable()).getCreatedFromResId());
        follow.performClick();
        waitFor(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.shoucang_icon_yes);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // A freshly opened screen shows the followed icon too, so the state lives on the server
        // and not only in this screen.
        assertEquals(R.drawable.shoucang_icon_yes, shadowOf(open(2002).<ImageView>findViewById(R.id.iv_follow).getDrawable()).getCreatedFromResId());
        follow.performClick();
        waitFor(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.shoucang_tubiao);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callDialsTheSellerAndMessageOpensTheChatOfTheMedia() {
        login("13930000402");
        MediaInfoActivity info = open(1002);
        info.findViewById(R.id.tv_phone).performClick();
        final Intent[] dial = new Intent[1];
        // The dial intent names no activity class of the app, so nextStarted is polled directly.
        waitFor(() -> (dial[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_DIAL, dial[0].getAction());
        assertEquals("tel:13916002002", dial[0].getDataString());
        info.findViewById(R.id.tv_msg).performClick();
        Intent mail = waitForStart(MailActivity.class);
        assertEquals(1002, mail.getIntExtra("media_id", 0));
        assertEquals(2, mail.getIntExtra("sales_id", 0));
    }

    @Test
    public void shareSavesTheScreenshotAndOpensTheShareMenu() {
        // Sharing works without login; the screenshot path passed in savePath must point to a
        // non-empty file.
        open(1001).findViewById(R.id.iv_share).performClick();
        String path = waitForStart(ShareToNetworkActivity.class).getStringExtra("savePath");
        assertTrue(new File(path).length() > 0);
    }
}
