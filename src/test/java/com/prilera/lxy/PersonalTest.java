/*
 * Covers the personal tab as the core user: the profile shown, the about, share and
 * message-settings screens, switching account, password change and editing sex and birthday.
 * personalTab logs in and waits for the tab to show the user's name before any test uses it.
 * Changes saved on the server are read back through BoardTest.userField. The status preference
 * decides whether the message settings open or a toast explains why not.
 */
package com.prilera.lxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import com.nadia.totoro.data.PreferencesUtil;
import com.prilera.lxy.ui.MainActivity;
import com.prilera.lxy.ui.person.AboutActivity;
import com.prilera.lxy.ui.person.MyInfoActivity;
import com.prilera.lxy.ui.person.MyMessageActivity;
import com.prilera.lxy.ui.user.LoginActivity;
import com.prilera.lxy.ui.user.UpdatePasswordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 16 and 17: the personal tab, its screens, and my info. */
public class PersonalTest extends AppTestBase {
    /**
     * The application context is where the preferences are read and written.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void personalTabShowsTheUserAndOpensItsScreens() throws Exception {
        View me = personalTab();
        assertEquals("管理员", text(me, R.id.tv_address));
        assertEquals(CORE, text(me, R.id.tv_mobile));
        assertEquals("v1.0.0", text(me, R.id.tv_version));
        click(me, R.id.layout_us);
        AboutActivity about = start(AboutActivity.class, nextStarted());
        assertEquals("关于我们", text(root(about), R.id.abTitleTV));
        click(root(about), R.id.btn_call);                     // the first tap asks for the call permission
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        // Sharing goes through the system chooser.
        click(me, R.id.layout_share);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        click(me, R.id.layout_update);

        // Indexed by status: 0, 2 and 3 each refuse with their own toast, and index 1 is null
        // because status 1 opens the screen instead.
        String[] refused = {"企业审核中，请您耐心等待…", null, "审核未通过，请您在电脑端重新操作！", "企业尚未完成初始化设置，请您在电脑端操作！"};
        for (int status : new int[]{0, 2, 3}) {
            PreferencesUtil.putInt(app, "status", status);
            click(me, R.id.layout_message);
            assertEquals(refused[status], ShadowToast.getTextOfLatestToast());
        }
        PreferencesUtil.putInt(app, "status", 1);
        click(me, R.id.layout_message);
        Switch sw = start(MyMessageActivity.class, nextStarted()).findViewById(R.id.sw_msg);
        // Turning the switch off is stored locally under is_open and on the server as the user's
        // msgOn flag.
        sw.performClick();
        assertFalse(sw.isChecked());
        waitFor("the switch saved", () -> !PreferencesUtil.getBoolean(app, "is_open", true));
        assertEquals(false, BoardTest.userField("u1", "msgOn", null));

        // Switching account clears is_login and returns to the login screen.
        click(me, R.id.btn_change);
        assertStarted(LoginActivity.class);
        assertFalse(PreferencesUtil.getBoolean(app, "is_login", false));
    }

    /** The checks in their order, the server's refusal of a wrong old password, then the change. */
    @Test
    public void updatePasswordChecksThenChangesItOnTheServer() {
        click(personalTab(), R.id.layout_password);
        View r = root(start(UpdatePasswordActivity.class, nextStarted()));
        // Each case holds the old password, the new one and its confirmation, plus the expected
        // toast. The empty checks come first, then the mismatch, then the server's refusal of a
        // wrong old password, and the last case changes it.
        String[][] cases = {{"", "1", "1", "密码不能为空"}, {PASSWORD, "", "1", "密码不能为空"}, {PASSWORD, "654321", "", "请再次输入密码"},
                {PASSWORD, "654321", "654320", "两次输入的密码不一致"}, {"000000", "654321", "654321", "原密码错误"},
                {PASSWORD, "654321", "654321", "密码修改成功，请您重新登录"}};
        for (String[] c : cases) {
            type(r, R.id.edit_old, c[0]);
            type(r, R.id.edit_password, c[1]);
            type(r, R.id.edit_confirm_password, c[2]);
            // The toast is reset before each save because the first two cases expect the same
            // text, so an old toast could otherwise match.
            ShadowToast.reset();
            click(r, R.id.btn_save);
            waitToast(c[3]);
        }
        assertStarted(LoginActivity.class);
        // The new password must now work for a fresh login.
        View login = root(start(LoginActivity.class));
        type(login, R.id.edit_mobile, CORE);
        type(login, R.id.edit_password, "654321");
        click(login, R.id.btn_login);
        assertStarted(MainActivity.class);
    }

    @Test
    public void myInfoShowsTheUserAndSavesSexAndBirthday() throws Exception {
        View me = personalTab();
        click(me, R.id.iv_header);
        MyInfoActivity info = start(MyInfoActivity.class, nextStarted());
        waitFor("the user's name", () -> text(root(info), R.id.tv_nick).equals("张三"));
        // An unset sex shows as empty and an unset birthday shows the prompt.
        assertEquals("", text(root(info), R.id.tv_sex));
        assertEquals("请选择", text(root(info), R.id.tv_birth));
        click(root(info), R.id.layout_sex);
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView rows = sex.getListView();
        assertEquals("男,女", rows.getItemAtPosition(0) + "," + rows.getItemAtPosition(1));
        // Item 1 is 女, which the server stores as 1 and the screen shows once saved.
        shadowOf(sex).clickOnItem(1);
        assertFalse(sex.isShowing());
        waitFor("女 saved and shown", () -> text(root(info), R.id.tv_sex).equals("女"));
        assertEquals(1, BoardTest.userField("u1", "sex", null));

        click(root(info), R.id.layout_birth);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 2 becomes 03 in the shown value; button1 is the
        // dialog's positive button.
        picker.updateDate(2020, 2, 7);
        click(picker.getWindow().getDecorView(), android.R.id.button1);
        assertEquals("2020-03-07", text(root(info), R.id.tv_birth));
        // userField throws checked exceptions, so the lambda wraps them in AssertionError.
        waitFor("the birthday saved", () -> {
            try {
                return "2020-03-07".equals(BoardTest.userField("u1", "birthday", null));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // A newly opened info screen must show both saved values.
        click(me, R.id.iv_header);
        MyInfoActivity again = start(MyInfoActivity.class, nextStarted());
        waitFor("女 and the birthday again", () -> text(root(again), R.id.tv_sex).equals("女") && text(root(again), R.id.tv_birth).equals("2020-03-07"));
    }

    /** Logs in as the core user and opens the personal tab once it shows the user's name. */
    private static View personalTab() {
        MainActivity main = start(MainActivity.class, loginAs(CORE));
        click(root(main), R.id.tv_tab_personal);
        // The personal page is taken as fragment index 3, which depends on the order the main
        // screen adds its tabs.
        View me = main.getSupportFragmentManager().getFragments().get(3).getView();
        waitFor("the user's name", () -> text(me, R.id.tv_name).equals("张三"));
        return me;
    }
}
