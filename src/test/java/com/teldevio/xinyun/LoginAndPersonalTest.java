/*
 * Drives the login, session-expiry, request-error and personal-info screens under Robolectric
 * against StubServer, checking toasts, the user preference file, started intents and the user held
 * by ClientApp. Small helpers read the latest toast, dump the preference file, fill the phone
 * field and tap the send-code layout, and run one profile editor through to the personal screen it
 * reopens. Tests that need a session first call login with their own phone number, so the users
 * they touch on the server stay apart. Verification codes are read from StubServer with sentCode,
 * because the screens never show them.
 */
package com.teldevio.xinyun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.base.ClientApp;
import com.project.finals.SharePrefKeys;
import com.project.finals.Constant;
import com.project.imageloader.ImageUrlUtils;
import com.project.request.JsonUtils;
import com.project.request.LoadingDialog;
import com.project.request.RFHttpClient;
import com.project.request.RFRequestCallBack;
import com.project.request.RFRequestParams;
import com.teldevio.xinyun.entity.XinYunUser;
import com.teldevio.xinyun.ui.activity.LoginActivity;
import com.teldevio.xinyun.ui.activity.MainActivity;
import com.teldevio.xinyun.ui.activity.PersonalActivity;
import com.teldevio.xinyun.ui.activity.UserCompanyAddressActivity;
import com.teldevio.xinyun.ui.activity.UserCompanyNameActivity;
import com.teldevio.xinyun.ui.activity.UserNickNameActivity;
import com.teldevio.xinyun.ui.activity.UserPhoneNumberActivity;

import org.apache.http.Header;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import stubserver.StubServer;

/** Jobs 3 (login), 4 (session expiry: the request path of issue 3) and 5 (personal info). */
public class LoginAndPersonalTest extends AppTestBase {

    /**
     * Only the newest toast can be read, so each check must follow the action whose toast it
     * expects, before any later toast replaces it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Renders the whole preference map as one string, so a test can search it for the token or
     * compare it with "{}" once logout or expiry has emptied it.
     */
    private static String userPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(SharePrefKeys.XML_NAME_USER_INFO,
                Context.MODE_PRIVATE).getAll().toString();
    }

    /**
     * Tapping the send-code layout is what asks for the SMS code; with an empty or short number
     * the screen only toasts, which loginPromptsAndWrongCode depends on.
     */
    private static LoginActivity askCode(String phone) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phoneNumber_et)).setText(phone);
        login.findViewById(R.id.layout_login).performClick();
        return login;
    }

    @Test
    public void loginWithCodeSavesUserAndOpensMain() {
        LoginActivity login = askCode("13910000201");
        EditText code = login.findViewById(R.id.login_code_et);
        // The send-code layout turns disabled once the request has gone out, which is the sign
        // that the countdown has started.
        waitFor(() -> !login.findViewById(R.id.layout_login).isEnabled());
        TextView countdown = login.findViewById(R.id.login_countDown_tv);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // The countdown reads as digits followed by "s", for example "60s".
        assertTrue(countdown.getText().toString().matches("\\d+s"));
        assertEquals("", code.getText().toString()); // the code comes by SMS only
        // sentCode returns the code StubServer recorded for this phone, the only place the test
        // can learn it.
        code.setText(StubServer.ensureStarted().sentCode("13910000201"));
        login.findViewById(R.id.login_sign_in_button).performClick();
        waitForStart(MainActivity.class);
        XinYunUser user = ClientApp.getInstance().getXinYunUser();
        assertEquals("13910000201", user.getPhone());
        // The token issued at login is 32 characters and must also appear in the saved
        // preferences, so the session outlives the process.
        assertEquals(32, user.getToken().length());
        assertTrue(userPrefs().contains(user.getToken()));
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginPromptsAndWrongCode() {
        // An empty number and a ten-digit one are refused locally with different toasts, before
        // any code is asked for, so the code field stays empty.
        LoginActivity login = askCode("");
        assertEquals("请输入手机号码", toast());
        login = askCode("1391000020");
        assertEquals("请输入正确的11位手机号码", toast());
        assertEquals(0, ((EditText) login.findViewById(R.id.login_code_et)).getText().length());

        LoginActivity asked = askCode("13910000202");
        EditText code = asked.findViewById(R.id.login_code_et);
        waitFor(() -> !asked.findViewById(R.id.layout_login).isEnabled());
        // With no code typed, the screen toasts locally; with a wrong code the server's refusal
        // comes back asynchronously, hence the waitFor, and no screen starts and no user is
        // stored.
        asked.findViewById(R.id.login_sign_in_button).performClick();
        assertEquals("请输入验证码", toast());
        code.setText("x");
        asked.findViewById(R.id.login_sign_in_button).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(ClientApp.getInstance().isLogin());
        assertNull(nextStarted());
    }

    /** Also issue 3's request path: mHttpClient + RequestParamsUtils.getDefault (_uid/_token) answered with ret 401. */
    @Test
    public void expiredSessionClearsUserAndOpensMain() {
        login("13910000301");
        XinYunUser user = ClientApp.getInstance().getXinYunUser();
        // Saving a changed token makes the next request carry credentials that the server answers
        // with ret 401.
        user.setToken("expired");
        ClientApp.getInstance().saveLoginUser(user);
        start(MainActivity.class); // asks for the unread count with the stale token
        // On 401 the app restarts MainActivity with FLAG_ACTIVITY_CLEAR_TASK set, found by masking
        // the flags, then drops the login and empties the preference file.
        Intent main = waitForStart(MainActivity.class);
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("登录信息已过期，请重新登录", toast());
        assertFalse(ClientApp.getInstance().isLogin());
        assertEquals("{}", userPrefs());
    }

    /** A ret other than 200 and 401 shows the server's message in the request's dialog. */
    @Test
    public void otherRetShowsTheServerMessageInTheDialog() {
        MainActivity main = start(MainActivity.class);
        // A service the server does not know returns a ret other than 200 and 401; both callbacks
        // are empty because only the dialog's text is checked.
        new RFHttpClient().get(main, Constant.BASE_SERVICE_URL + "Nothing.go", new RFRequestParams(),
                new RFRequestCallBack(true, main) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JsonUtils response) {
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                    }
                });
        // Both conditions are checked in one poll: the newest dialog must be the loading dialog,
        // and its text must already have been replaced by the server's message.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog && "未知的服务：Nothing.go".equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.loading_dialog_text)).getText().toString()));
    }

    /** Starts the editor, types the value, presses its button and returns the personal screen it opens. */
    private static PersonalActivity edit(Class<? extends Activity> type, int input, String value, int button) {
        Activity editor = start(type);
        ((EditText) editor.findViewById(input)).setText(value);
        editor.findViewById(button).performClick();
        // A successful edit toasts and starts PersonalActivity; the returned screen is a fresh
        // instance built from that intent, so later checks read fields it loads itself.
        Intent back = waitForStart(PersonalActivity.class);
        assertEquals("修改成功", toast());
        return start(PersonalActivity.class, back);
    }

    private static void shows(Activity a, int id, String text) {
        // Polls because the personal screen fills its fields from a server answer that arrives
        // after it starts.
        waitFor(() -> text.equals(((TextView) a.findViewById(id)).getText().toString()));
    }

    @Test
    public void personalInfoNeedsLoginShowsAndEditsUserThenLogsOut() {
        // Tab extra 4 opens the tab that holds riv_message_more; tapping it while logged out must
        // start LoginActivity.
        Intent moreTab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 4);
        MainActivity main = start(MainActivity.class, moreTab);
        main.findViewById(R.id.riv_message_more).performClick();
        waitForStart(LoginActivity.class);

        login("13910000401");
        XinYunUser user = ClientApp.getInstance().getXinYunUser();
        // The saved nickname is overwritten locally, so the next assertion shows the screen
        // displays the server's profile rather than the stored one.
        user.setNickname("stale");
        ClientApp.getInstance().saveLoginUser(user);
        main.findViewById(R.id.riv_message_more).performClick();
        PersonalActivity p = start(PersonalActivity.class, waitForStart(PersonalActivity.class));
        shows(p, R.id.personal_name_btn, "用户0401"); // from User_Info.go, replacing the saved "stale"
        assertEquals("13910000401", ((TextView) p.findViewById(R.id.personal_companyPhoneNum_btn)).getText().toString());

        // Sixteen characters, accepted here; the longer-input test shows that seventeen are
        // refused.
        String sixteen = "新云媒体新云媒体新云媒体新云媒体";
        p = edit(UserNickNameActivity.class, R.id.usernickname_input_et, sixteen, R.id.usernickname_enter_btn);
        shows(p, R.id.personal_name_btn, sixteen);
        p = edit(UserCompanyNameActivity.class, R.id.usercompanyname_input_et, "新云传媒", R.id.usercompanyname_enter_btn);
        shows(p, R.id.personal_company_btn, "新云传媒");
        p = edit(UserCompanyAddressActivity.class, R.id.usercompanyaddress_input_et, "上海市静安区1号", R.id.usercompanyaddress_enter_btn);
        shows(p, R.id.personal_address_btn, "上海市静安区1号");

        UserPhoneNumberActivity phone = start(UserPhoneNumberActivity.class);
        ((EditText) phone.findViewById(R.id.userphonenumber_input_et)).setText("13910000402");
        phone.findViewById(R.id.userphonenumber_GetCode_ll).performClick();
        waitFor(() -> phone.findViewById(R.id.userphonenumber_countDown_tv).getVisibility() == View.VISIBLE);
        EditText phoneCode = phone.findViewById(R.id.userphonenumber_code_et);
        assertEquals("", phoneCode.getText().toString()); // the code comes by SMS only
        // The new number needs its own code; with a wrong one nothing starts within one second,
        // checked by idling a second before nextStarted.
        phoneCode.setText("x"); // a wrong code changes nothing
        phone.findViewById(R.id.userphonenumber_enter_btn).performClick();
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(nextStarted());
        // With the recorded code the change goes through and reopens the personal screen showing
        // the new number.
        phoneCode.setText(StubServer.ensureStarted().sentCode("13910000402"));
        phone.findViewById(R.id.userphonenumber_enter_btn).performClick();
        p = start(PersonalActivity.class, waitForStart(PersonalActivity.class));
        shows(p, R.id.personal_companyPhoneNum_btn, "13910000402");

        p.findViewById(R.id.personal_exit_button).performClick();
        // In this dialog the positive button cancels and the negative button confirms, as the
        // trailing comments note; cancel keeps the session, confirm ends it and finishes the
        // screen.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出登录吗？", shadowOf(ask).getTitle().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 取消
        waitFor(() -> !ask.isShowing());
        assertTrue(ClientApp.getInstance().isLogin());
        p.findViewById(R.id.personal_exit_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 确定
        waitFor(() -> !ClientApp.getInstance().isLogin());
        assertTrue(p.isFinishing());
    }

    @Test
    public void editorsRefuseEmptyOrLongInputWithoutAsking() {
        login("13910000501");
        Activity nick = start(UserNickNameActivity.class);
        EditText input = nick.findViewById(R.id.usernickname_input_et);
        // Empty input is refused with a toast and no request.
        nick.findViewById(R.id.usernickname_enter_btn).performClick();
        assertEquals("输入内容不能为空", toast());
        // Seventeen characters, one past the sixteen accepted above.
        input.setText("新云媒体新云媒体新云媒体新云媒体多");
        nick.findViewById(R.id.usernickname_enter_btn).performClick();
        assertEquals("输入内容过长", toast());
        Activity company = start(UserCompanyNameActivity.class);
        ((EditText) company.findViewById(R.id.usercompanyname_input_et)).setText(new String(new char[31]).replace('\0', '公'));
        company.findViewById(R.id.usercompanyname_enter_btn).performClick();
        assertEquals("输入内容过长", toast());
        Activity phone = start(UserPhoneNumberActivity.class);
        ((EditText) phone.findViewById(R.id.userphonenumber_input_et)).setText("13910000502");
        // Confirming before any code was requested only toasts the phone prompt, and after one
        // second no screen has started.
        phone.findViewById(R.id.userphonenumber_enter_btn).performClick(); // no code asked for yet
        assertEquals("请输入手机号码", toast());
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(nextStarted());
        // The nickname still holds the value login gave it, so none of the refused edits reached
        // the server.
        assertEquals("用户0501", ClientApp.getInstance().getXinYunUser().getNickname());
    }

    @Test
    public void avatarPickedCroppedUploadedAndShown() throws Exception {
        login("13910000601");
        PersonalActivity p = start(PersonalActivity.class);
        p.findViewById(R.id.personal_avatar_ll).performClick();
        // Tapping the avatar row starts a content picker for a result; the test answers it with a
        // 300×200 PNG written to the cache directory.
        Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(p.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // After the result the app crops, uploads and starts PersonalActivity again; the stored
        // user's avatar turns non-empty once the upload has finished.
        PersonalActivity again = start(PersonalActivity.class, waitForStart(PersonalActivity.class));
        waitFor(() -> !ClientApp.getInstance().getXinYunUser().getAvatar().isEmpty());
        // The first file with the crop_ prefix in the app directory is taken as the crop, and its
        // bytes must equal what the server returns at the 320 size URL of the new avatar.
        File crop = new File(ClientApp.getInstance().getAppFileDirPath()).listFiles((d, n) -> n.startsWith("crop_"))[0];
        String url = ImageUrlUtils.get320(ClientApp.getInstance().getXinYunUser().getAvatar());
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(crop.toPath()), served.readAllBytes());
        }
        ImageView icon = again.findViewById(R.id.personal_avatar_iv);
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable); // loaded, no longer the blank placeholder
    }
}
