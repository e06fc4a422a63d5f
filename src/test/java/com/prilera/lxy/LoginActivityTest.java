package com.prilera.lxy;

import static com.prilera.lxy.NoticeListTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.nadia.totoro.data.PreferencesUtil;
import com.prilera.lxy.ui.MainActivity;
import com.prilera.lxy.ui.user.LoginActivity;
import com.prilera.lxy.ui.user.RegisterCompanyActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 3: logging in stores the session, registers the push id and routes by platform type. */
public class LoginActivityTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void rightPasswordOpensTheScreenOfThePlatformType() throws Exception {
        assertEquals(MainActivity.class.getName(), loginAs(CORE).getComponent().getClassName());
        assertTrue(PreferencesUtil.getBoolean(app, "is_login", false));
        assertEquals("CORE", pref("platform_type"));
        assertEquals("u1", pref("login_user_id"));
        assertEquals(CORE, pref("login_mobile"));
        assertEquals("", pref("login_password"));         // the password is not kept on the device
        assertEquals("张三", pref("login_name"));
        assertEquals("1", pref("login_user_type_id"));
        assertEquals(1, PreferencesUtil.getInt(app, "status", -1));
        // updateDevice: the server keeps this device's push registration id for the user
        Object user = field(server, "users", Map.class).get("u1");
        assertEquals(JPushInterface.getRegistrationID(app), field(user, "deviceId", String.class));

        assertEquals(MainActivity.class.getName(), loginAs(SUPPLIER).getComponent().getClassName());
        assertEquals("SUPPLIER", pref("platform_type"));
        assertEquals(RegisterCompanyActivity.class.getName(), loginAs(USER).getComponent().getClassName());
        assertEquals("USER", pref("platform_type"));

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        submit(BACKSTAGE, PASSWORD);
        waitToast("运营总后台");
        assertEquals("BACKSTAGE", pref("platform_type"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        String[][] cases = {{"", PASSWORD, "用户名不能为空"}, {CORE, "", "密码不能为空"}, {CORE, "654321", "密码错误"}};
        for (String[] c : cases) {
            submit(c[0], c[1]);
            waitToast(c[2]);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", pref("login_user_id"));
    }

    private static void submit(String mobile, String password) {
        View login = root(start(LoginActivity.class));
        type(login, R.id.edit_mobile, mobile);
        type(login, R.id.edit_password, password);
        click(login, R.id.btn_login);
    }

    private String pref(String key) {
        return PreferencesUtil.getString(app, key, "");
    }
}
