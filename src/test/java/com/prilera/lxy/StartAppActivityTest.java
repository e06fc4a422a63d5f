/*
 * Checks the splash screen's two exits. Left alone, it counts down 3, 2, 1 and then opens
 * WelcomeActivity. A tap on tv_time leaves at once for the screen chosen by the stored
 * preferences.
 */
package com.prilera.lxy;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.nadia.totoro.data.PreferencesUtil;
import com.prilera.lxy.ui.MainActivity;
import com.prilera.lxy.ui.WelcomeActivity;
import com.prilera.lxy.ui.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the splash counts down and routes by the stored login state. */
public class StartAppActivityTest extends AppTestBase {

    @Test
    public void splashCountsDownThenOpensWelcome() throws Exception {
        // This splash is destroyed before its countdown ends. The later assertNull shows that it
        // started nothing.
        Robolectric.buildActivity(StartAppActivity.class).setup().pause().stop().destroy();   // left before the end
        StartAppActivity splash = start(StartAppActivity.class);
        for (String second : new String[]{"3 s", "2 s", "1 s"}) {
            waitFor(second, () -> text(root(splash), R.id.tv_time).equals(second));
        }
        waitFor("the splash to close", splash::isFinishing);
        // The extra 200 ms gives any late start from either splash time to show up before the
        // queue is checked.
        Thread.sleep(200);
        assertStarted(WelcomeActivity.class);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A tap on tv_time leaves at once, to the screen the stored state picks. */
    @Test
    public void tapRoutesByLoginState() {
        // The preferences build up from step to step. Welcome seen leads to login, and a USER
        // login with no company still leads to login. Adding a company leads to main, and SUPPLIER
        // leads to main even with the company flag false.
        Context app = RuntimeEnvironment.getApplication();
        PreferencesUtil.putBoolean(app, "is_welcome", true);
        assertTapOpens(LoginActivity.class);

        PreferencesUtil.putBoolean(app, "is_login", true);
        PreferencesUtil.putString(app, "platform_type", "USER");
        assertTapOpens(LoginActivity.class);

        PreferencesUtil.putBoolean(app, "is_select_company", true);
        assertTapOpens(MainActivity.class);

        PreferencesUtil.putString(app, "platform_type", "SUPPLIER");
        PreferencesUtil.putBoolean(app, "is_select_company", false);
        assertTapOpens(MainActivity.class);
    }

    private static void assertTapOpens(Class<?> cls) {
        StartAppActivity splash = start(StartAppActivity.class);
        click(root(splash), R.id.tv_time);
        assertStarted(cls);
    }
}
