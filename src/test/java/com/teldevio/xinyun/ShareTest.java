/*
 * Checks the two share menus and the entry activity that takes the chat app's answer. The image
 * menu is opened with a saved picture path; the link menu is opened with title, content and url
 * extras. install registers a package with Robolectric's package manager so that a menu sees its
 * target app as present; without it the menu shows an install prompt. tap starts a menu, presses
 * one button, requires the menu to finish and returns the send intent it started, if any.
 * imageMenu writes a small bitmap to the cache directory and builds the intent that points the
 * image menu at it.
 */
package com.teldevio.xinyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.project.finals.Constant;
import com.project.utils.FileUtils;
import com.teldevio.xinyun.ui.activity.MoreAboutActivity;
import com.teldevio.xinyun.ui.activity.NewsDetailsActivity;
import com.teldevio.xinyun.ui.activity.ShareToNetworkActivity;
import com.teldevio.xinyun.ui.activity.ShareToNetworkWebStyleActivity;
import com.teldevio.xinyun.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Job 6: the image and link share menus and WeChat's answer. */
public class ShareTest extends AppTestBase {

    /**
     * Sets the package name on both the PackageInfo and its ApplicationInfo and gives the app a
     * fixed label.
     */
    private static void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Taps a button of a freshly opened menu; returns the share the app sent, or null. */
    private static Intent tap(Class<? extends Activity> menu, Intent intent, int button) {
        Activity activity = start(menu, intent);
        activity.findViewById(button).performClick();
        // Every button, whether it shares or shows a prompt, must close the menu.
        assertTrue(activity.isFinishing());
        Intent sent = nextStarted();
        // Anything started must be an ACTION_SEND. A null result means nothing was sent, as
        // happens when the target app is missing.
        assertTrue(sent == null || Intent.ACTION_SEND.equals(sent.getAction()));
        return sent;
    }

    private static Intent imageMenu() {
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg").getPath();
        // An 8 by 8 ARGB bitmap keeps the saved file small but non-empty.
        FileUtils.saveBitmap(path, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        return new Intent(RuntimeEnvironment.getApplication(), ShareToNetworkActivity.class).putExtra("savePath", path);
    }

    @Test
    public void companyLinkGoesToWeChat() {
        install("com.tencent.mm", "微信");
        start(MoreAboutActivity.class).findViewById(R.id.iv_company_share).performClick();
        // The about screen's share click starts the link menu, and the menu is then started from
        // that same intent so it gets the screen's extras.
        Intent sent = tap(ShareToNetworkWebStyleActivity.class, waitForStart(ShareToNetworkWebStyleActivity.class), R.id.mediashare_weixin);
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The link share is text only: the content, a newline, then the company page url. The
        // subject is the app name.
        assertEquals("关于我们\n" + Constant.SHARE_URL_GONGSI, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void newsLinkGoesToQQAndWeiboWithTheLogo() {
        install("com.tencent.mobileqq", "QQ");
        install("com.sina.weibo", "微博");
        Intent news = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class).putExtra("new_id", "11");
        NewsDetailsActivity details = start(NewsDetailsActivity.class, news);
        // A one-element array lets the lambda keep the menu intent it found.
        final Intent[] menu = new Intent[1];
        // The share click is repeated until it starts something, so the test does not depend on
        // when the detail's data arrives.
        waitFor(() -> {
            details.findViewById(R.id.iv_news_share).performClick();
            return (menu[0] = nextStarted()) != null;
        });
        for (int button : new int[]{R.id.mediashare_qq, R.id.mediashare_weibo}) {
            Intent sent = tap(ShareToNetworkWebStyleActivity.class, menu[0], button);
            assertEquals(button == R.id.mediashare_qq ? "com.tencent.mobileqq" : "com.sina.weibo", sent.getPackage());
            // For both targets the text must end with the news page url for id 11, and the
            // attached stream must be a non-empty file.
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + Constant.SHARE_URL_XinWEN + "11.html"));
            assertTrue(new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
        }
    }

    @Test
    public void imageGoesToEachInstalledApp() {
        install("com.tencent.mobileqq", "QQ");
        install("com.sina.weibo", "微博");
        install("com.tencent.mm", "微信");
        Intent menu = imageMenu();
        Uri shot = Uri.fromFile(new File(menu.getStringExtra("savePath")));
        // For the first three buttons the attached stream must be the saved picture's own file
        // uri.
        assertEquals(shot, tap(ShareToNetworkActivity.class, menu, R.id.mediashare_weixin).getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(shot, tap(ShareToNetworkActivity.class, menu, R.id.mediashare_qq).getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(shot, tap(ShareToNetworkActivity.class, menu, R.id.mediashare_qqzone).getParcelableExtra(Intent.EXTRA_STREAM));
        // The fourth button is checked only for its package and for a non-empty attached file.
        Intent weibo = tap(ShareToNetworkActivity.class, menu, R.id.mediashare_weibo);
        assertEquals("com.sina.weibo", weibo.getPackage());
        assertTrue(new File(((Uri) weibo.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    /** With the app missing, both menus show its install prompt and share nothing. */
    @Test
    public void missingAppShowsTheInstallPrompt() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), ShareToNetworkWebStyleActivity.class)
                .putExtra("title", "t").putExtra("content", "c").putExtra("url", "http://x");
        // Each pair is a button and the toast it must show when its app is absent. The last two
        // buttons share one prompt.
        int[][] cases = {{R.id.mediashare_weibo, R.string.toast_installweibo}, {R.id.mediashare_weixin, R.string.toast_installweixin},
                {R.id.mediashare_qq, R.string.toast_installqq}, {R.id.mediashare_qqzone, R.string.toast_installqq}};
        for (Intent menu : new Intent[]{imageMenu(), link}) {
            for (int[] c : cases) {
                // The menu class is chosen from the intent's component name, so each intent starts
                // its own menu.
                assertNull(tap(menu.getComponent().getClassName().endsWith("WebStyleActivity")
                        ? ShareToNetworkWebStyleActivity.class : ShareToNetworkActivity.class, menu, c[0]));
                assertEquals(RuntimeEnvironment.getApplication().getString(c[1]), ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void weChatAnswerIsTakenAndTheEntryFinishes() {
        // The extra carries error code 0, and the entry activity must already be finishing after
        // setup.
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("_wxapi_baseresp_errcode", 0);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
    }
}
