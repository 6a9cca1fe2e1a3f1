/*
 * Drives the chat screen MailActivity and the unread badge on the More tab against StubServer. It
 * covers paging older messages by pulling, sending, a reply picked up by polling, a refused long
 * message, an empty chat, a failed first load and an expired login. Each test logs in with its own
 * phone number, seeds messages through api, opens the screens with Robolectric controllers and
 * waits with until on the rows read from the ListView. Each chat controller is taken through
 * pause, stop and destroy before its test ends.
 */
package com.teldevio.xinyun;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.project.base.ClientApp;
import com.teldevio.xinyun.entity.XinYunUser;
import com.teldevio.xinyun.ui.activity.MailActivity;
import com.teldevio.xinyun.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** Issue 12, job 2: the chat (站内信) and the unread count on the More tab. */
public class ChatTest extends JobTestBase {

    static String last(ListView rows) {
        List<String> all = rows(rows);
        return all.get(all.size() - 2); // the pull list adds a footer row
    }

    static void send(MailActivity mail, String text) {
        ((EditText) mail.findViewById(R.id.mail_input_et)).setText(text);
        mail.findViewById(R.id.mail_send_bt).performClick();
    }

    @Test
    public void conversationLoadsOlderGetsNewAndSends() throws Exception {
        login("13940000101");
        for (int i = 0; i < 10; i++) {
            api("ZiXun_Send.go", "content", "旧消息" + i); // 2 welcome + 20 = 22 messages, 12 unread
        }
        // The controller is kept so the main screen can be paused now and resumed later, which
        // makes it re-read the badge.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        main.findViewById(R.id.tv_tab_more).performClick();
        TextView badge = main.findViewById(R.id.sz_icon);
        until(() -> badge.getVisibility() == View.VISIBLE && "12".equals(badge.getText().toString()));

        main.findViewById(R.id.riv_update_more).performClick();
        home.pause();
        // The chat is built from the very intent the More tab started, so any extras it carries
        // are kept.
        ActivityController<MailActivity> chat = Robolectric.buildActivity(MailActivity.class, waitForStart(MailActivity.class)).setup();
        MailActivity mail = chat.get();
        PullToRefreshListView list = mail.findViewById(R.id.mail_primaryList_lv);
        ListView rows = list.getRefreshableView();
        // Twelve rows hold the newest ten messages, 旧消息5 to 旧消息9 each with its reply, plus a
        // leading row and the footer. The next pull adds ten more, and the third adds the two
        // welcome messages.
        until(() -> rows(rows).size() == 12);
        assertEquals("旧消息5", rows(rows).get(1));
        pull(list, true);
        until(() -> rows(rows).size() == 22);
        assertEquals("旧消息0", rows(rows).get(1));
        pull(list, true); // each pull loads the page before the first shown message
        until(() -> rows(rows).size() == 24);
        assertTrue(rows(rows).get(1).endsWith("您好，欢迎使用新云媒体！我是您的专属客服。"));
        assertEquals("旧消息0", rows(rows).get(3));

        // Sending adds the text at once and clears the input; the server's reply then arrives
        // through the poll, taking the row count from 24 to 26.
        send(mail, "你好");
        until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("你好", last(rows));
        assertEquals("", ((EditText) mail.findViewById(R.id.mail_input_et)).getText().toString());
        until(() -> last(rows).endsWith("收到，我们会尽快联系您") && rows(rows).size() == 26); // fetched by the 2 s poll
        chat.pause().stop().destroy();

        api("ZiXun_Send.go", "content", "网页留言"); // its reply stays unread
        // Resuming the main screen re-reads the unread count, which is now one.
        home.resume();
        until(() -> "1".equals(badge.getText().toString()));
    }

    @Test
    public void refusedMessageIsNotAddedAndStaysInTheInput() throws Exception {
        login("13940000102");
        ActivityController<MailActivity> chat = Robolectric.buildActivity(MailActivity.class).setup();
        MailActivity mail = chat.get();
        ListView rows = ((PullToRefreshListView) mail.findViewById(R.id.mail_primaryList_lv)).getRefreshableView();
        until(() -> rows(rows).size() == 4);
        // Builds 501 copies of one character by replacing each null in a fresh char array of that
        // length.
        send(mail, new String(new char[501]).replace('\0', '长')); // the server refuses over 500
        // The wait ends when the latest dialog has closed, that is, when the send reply has been
        // handled.
        until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(4, rows(rows).size());
        assertEquals(501, ((EditText) mail.findViewById(R.id.mail_input_et)).length());
        // The refused text must not appear in the server's stored list either.
        assertFalse(api("ZiXun_List.go").contains("长长"));
        chat.pause().stop().destroy();
    }

    /** A chat with no messages yet, a pull with nothing older, and a pull after a failed first load. */
    @Test
    public void emptyChatEmptyPageAndFailedLoadKeepTheChatWorking() throws Exception {
        login("13800138001"); // a user with no messages
        // before holds the dialog from login, so the wait below ends only after the chat's own
        // dialog has been shown and closed.
        Dialog before = ShadowDialog.getLatestDialog();
        ActivityController<MailActivity> chat = Robolectric.buildActivity(MailActivity.class).setup();
        PullToRefreshListView list = chat.get().findViewById(R.id.mail_primaryList_lv);
        ListView rows = list.getRefreshableView();
        until(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        send(chat.get(), "你好");
        until(() -> rows(rows).size() == 4); // the message and its reply
        // A pull with nothing older still ends the refresh and keeps the four rows.
        pull(list, true);
        until(() -> !list.isRefreshing());
        assertEquals(4, rows(rows).size());
        chat.pause().stop().destroy();

        // With the server down, the first load fails with the network toast; the finally block
        // restores the server even if the wait fails.
        StubServer.ensureStarted().setDown(true);
        try {
            chat = Robolectric.buildActivity(MailActivity.class).setup();
            until(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            StubServer.ensureStarted().setDown(false);
        }
        PullToRefreshListView again = chat.get().findViewById(R.id.mail_primaryList_lv);
        // After that failed first load, a pull still loads the earlier message and its reply once
        // the server is back.
        pull(again, true);
        until(() -> rows(again.getRefreshableView()).size() == 4);
        chat.pause().stop().destroy();
    }

    @Test
    public void expiredLoginLeavesTheChatForTheMainScreen() {
        login("13940000103");
        XinYunUser user = ClientApp.getInstance().getXinYunUser();
        // Saving a token the server rejects makes the chat's first request fail. The app must then
        // log out, show the expiry toast and start MainActivity.
        user.setToken("expired");
        ClientApp.getInstance().saveLoginUser(user);
        ActivityController<MailActivity> chat = Robolectric.buildActivity(MailActivity.class).setup();
        assertNotNull(waitForStart(MainActivity.class));
        assertFalse(ClientApp.getInstance().isLogin());
        assertEquals("登录信息已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        chat.pause().stop().destroy();
    }
}
