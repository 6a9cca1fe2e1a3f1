/*
 * Sets up the shared harness for the app's Robolectric tests. The server starts before each test
 * class, activities are built through setup, and waitFor pumps the main looper until a condition
 * holds or 15 seconds pass. Other helpers read the activities the app launched and the visible
 * texts of a view tree. login drives the real login screen, feeding it the code the server
 * recorded for the phone. Tests chain these helpers: start a screen, act on its views, then
 * waitFor or waitForStart the result.
 */
package com.teldevio.xinyun;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.project.base.ClientApp;
import com.teldevio.xinyun.ui.activity.LoginActivity;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs the app under Robolectric against the stand-in server of stubs/, started once per JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    /** Runs the main looper until the condition holds: answers come on async-http's threads. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, so a condition that is never met fails after 15 s
        // instead of hanging the run. Idling before each check runs the callbacks the replies
        // posted, and the 20 ms sleep gives worker threads time between rounds.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked, so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the returned activity is
        // already on screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of this class and returns its intent. */
    public static Intent waitForStart(Class<?> type) {
        // A one-element array is used because the lambda cannot assign a captured local. Each
        // round drains the queue of started intents, and intents for other classes are consumed
        // and lost, so an earlier unrelated start cannot satisfy a later wait.
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = nextStarted()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Every shown text below the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible hides its whole subtree, so the recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText extends TextView, so it is excluded explicitly to keep typed input out of the
        // shown texts; empty labels are left out as well.
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static String screenText(Activity activity) {
        return String.join("\n", texts(activity.getWindow().getDecorView()));
    }

    /** Logs in through the login screen as the user does: code by SMS, then sign in. */
    public static void login(String phone) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phoneNumber_et)).setText(phone);
        // The wait ends once the code button turns disabled, which the test takes as the code
        // request having gone out.
        login.findViewById(R.id.layout_login).performClick();
        waitFor(() -> !login.findViewById(R.id.layout_login).isEnabled());
        ((EditText) login.findViewById(R.id.login_code_et)).setText(StubServer.ensureStarted().sentCode(phone));
        login.findViewById(R.id.login_sign_in_button).performClick();
        waitFor(() -> ClientApp.getInstance().isLogin());
        // Discards the next started activity, if any, so a later waitForStart does not pick up a
        // launch made during login.
        nextStarted();
    }
}
