/*
 * Covers registering a new mobile number and resetting a forgotten password, both started from
 * LoginActivity. Each hand-off is checked through the Intent the screen started, which is then fed
 * into the next screen. sendCode asks for an SMS code and reads it back with server.lastSmsCode.
 * Validation runs as tables of inputs and expected toast texts. Each flow ends with a real login
 * showing that the new account or password took effect.
 */
package com.prilera.lxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prilera.lxy.ui.WebBrowserActivity;
import com.prilera.lxy.ui.user.ForgetActivity;
import com.prilera.lxy.ui.user.ForgetPasswordActivity;
import com.prilera.lxy.ui.user.LoginActivity;
import com.prilera.lxy.ui.user.RegisterActivity;
import com.prilera.lxy.ui.user.RegisterCompanyActivity;
import com.prilera.lxy.ui.user.RegisterPasswordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 and 5: registering an account and resetting a forgotten password, both by SMS code. */
public class RegisterTest extends AppTestBase {
    /**
     * Differs from USER, so registration makes a fresh account rather than meeting an existing
     * one.
     */
    private static final String MOBILE = "13900000009";

    @Test
    public void registerAccountThenLogIn() {
        LoginActivity login = start(LoginActivity.class);
        click(root(login), R.id.tv_register);
        Intent next = nextStarted();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        View r = root(start(RegisterActivity.class, next));
        TextView btnCode = r.findViewById(R.id.btn_code);
        type(r, R.id.edit_mobile, MOBILE);
        // After a single typing the code button is still not clickable; sendCode types the number
        // twice to enable it.
        assertFalse(btnCode.isClickable());
        String code = sendCode(r, MOBILE);
        // Once the code is sent, the button shows a 60-second countdown and stays disabled.
        assertEquals("60s", btnCode.getText().toString());
        assertFalse(btnCode.isEnabled());
        type(r, R.id.edit_code, code);
        click(r, R.id.btn_next);
        next = nextStarted();
        assertEquals(MOBILE, next.getStringExtra("mobile"));

        View p = root(start(RegisterPasswordActivity.class, next));
        click(p, R.id.tv_agreement);
        Intent web = nextStarted();
        assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
        // The agreement link opens the in-app browser on a URL ending in agreement.html.
        assertTrue(web.getStringExtra("web_url").endsWith("agreement.html"));
        type(p, R.id.edit_account, "newbie");
        type(p, R.id.edit_password, "abc123");
        type(p, R.id.edit_confirm_password, "abc123");
        ((CheckBox) p.findViewById(R.id.cb_agree)).setChecked(true);
        click(p, R.id.btn_next);
        waitToast("注册完成，请登录！");
        Intent fresh = nextStarted();
        assertEquals(LoginActivity.class.getName(), fresh.getComponent().getClassName());
        // Registration starts a fresh LoginActivity, and the login screen the flow began on is
        // finishing.
        assertTrue(login.isFinishing());
        logIn(fresh, MOBILE, "abc123");
        // A new account with no company yet lands on company registration.
        assertStarted(RegisterCompanyActivity.class);
    }

    @Test
    public void mobileCodeAndAccountAreChecked() {
        View r = root(start(RegisterActivity.class));
        // Rows hold the mobile, the code and the expected toast: empty, too short, an 11-digit
        // number the app still rejects, and then a valid number with an empty code.
        String[][] cases = {{"", "", "手机号不能为空"}, {"1380000", "", "请输入正确的手机号"},
                {"12345678901", "", "请输入正确的手机号码!"}, {MOBILE, "", "验证码不能为空"}};
        for (String[] c : cases) {
            type(r, R.id.edit_mobile, c[0]);
            type(r, R.id.edit_code, c[1]);
            click(r, R.id.btn_next);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        type(r, R.id.edit_mobile, "12345678901");
        // Typed twice, as in sendCode, so the watcher sees the full number; the code button then
        // refuses it and the server records no code.
        type(r, R.id.edit_mobile, "12345678901");
        click(r, R.id.btn_code);
        assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastSmsCode("12345678901"));
        String code = sendCode(r, MOBILE);
        // Always differs from the sent code: if the server sent 000000 the test types 111111, and
        // otherwise 000000, so the check must fail.
        type(r, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        click(r, R.id.btn_next);
        waitToast("验证码错误");

        // Started directly with the mobile extra, skipping the code step.
        View p = root(start(RegisterPasswordActivity.class, new Intent().putExtra("mobile", MOBILE)));
        // Rows hold the account, password, confirmation and toast. The last row is fully filled,
        // but the agreement box was never ticked.
        String[][] account = {{"", "", "", "账号不能为空"}, {"newbie", "", "", "密码不能为空"},
                {"newbie", "abc123", "", "请再次输入新密码"}, {"newbie", "abc123", "abc124", "两次输入的密码不一致"},
                {"newbie", "abc123", "abc123", "请阅读并同意服务协议"}};
        for (String[] c : account) {
            type(p, R.id.edit_account, c[0]);
            type(p, R.id.edit_password, c[1]);
            type(p, R.id.edit_confirm_password, c[2]);
            click(p, R.id.btn_next);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No failing case may have started a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        LoginActivity login = start(LoginActivity.class);
        click(root(login), R.id.tv_forget);
        Intent next = nextStarted();
        assertEquals(ForgetActivity.class.getName(), next.getComponent().getClassName());
        View r = root(start(ForgetActivity.class, next));
        // The code goes to USER's existing number, so the reset applies to that account.
        type(r, R.id.edit_code, sendCode(r, USER));
        click(r, R.id.btn_next);
        next = nextStarted();
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());
        ForgetPasswordActivity reset = start(ForgetPasswordActivity.class, next);
        View p = root(reset);
        type(p, R.id.edit_password, "654321");
        type(p, R.id.edit_confirm_password, "654320");
        click(p, R.id.btn_confirm);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // A mismatch keeps the reset screen open.
        assertFalse(reset.isFinishing());
        type(p, R.id.edit_confirm_password, "654321");
        click(p, R.id.btn_confirm);
        // The screen finishes only after the reset request completes, so the test waits for it.
        waitFor("the reset", reset::isFinishing);

        logIn(new Intent(), USER, PASSWORD);
        // The old PASSWORD is now refused and the new one is accepted.
        waitToast("密码错误");
        logIn(new Intent(), USER, "654321");
        assertStarted(RegisterCompanyActivity.class);
    }

    /** Types the mobile (twice: the watcher checks the text before each edit), asks for the code, returns it. */
    private static String sendCode(View r, String mobile) {
        type(r, R.id.edit_mobile, mobile);
        type(r, R.id.edit_mobile, mobile);
        // The second typing must have made the button clickable before it is tapped.
        assertTrue(r.findViewById(R.id.btn_code).isClickable());
        click(r, R.id.btn_code);
        waitToast("验证码已发送，注意查收");
        return server.lastSmsCode(mobile);
    }

    private static void logIn(Intent intent, String mobile, String password) {
        // An empty Intent works as well. There is no assertion here, so callers check where the
        // login leads.
        View login = root(start(LoginActivity.class, intent));
        type(login, R.id.edit_mobile, mobile);
        type(login, R.id.edit_password, password);
        click(login, R.id.btn_login);
    }
}
