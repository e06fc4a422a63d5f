/*
 * Tests the welcome screen's call button, which must have CALL_PHONE before it dials, and its
 * login button, which records that the welcome screen was seen. It also covers the contact dialog,
 * whose rows dial, browse, mail, copy an account name and open another app, or show a map popup.
 * ask opens a new dialog for each row. The last part checks that the dialog can still be dismissed
 * after the activity is recreated.
 */
package com.prilera.lxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.PopupWindow;

import com.nadia.totoro.data.PreferencesUtil;
import com.prilera.lxy.ui.WebBrowserActivity;
import com.prilera.lxy.ui.WelcomeActivity;
import com.prilera.lxy.ui.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2: the welcome screen's login, call and contact dialog. */
public class WelcomeActivityTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void callNeedsPermissionAndLoginRemembersWelcome() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        // Clears the starts queued while the welcome screen opened, so nextStarted sees only what
        // the tap starts.
        shadowOf(app).clearNextStartedActivities();
        click(root(welcome), R.id.btn_call);
        // Without the permission, the tap only requests it, with code 234.
        assertEquals(234, shadowOf(welcome).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(root(welcome), R.id.btn_call);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // A direct call uses the number without a dash; the dialog's dial row below uses the
        // dashed form.
        assertEquals("tel:02012345678", call.getDataString());

        click(root(welcome), R.id.btn_login);
        assertStarted(LoginActivity.class);
        // This flag sends a later splash tap straight to login, as StartAppActivityTest shows.
        assertTrue(PreferencesUtil.getBoolean(app, "is_welcome", false));
    }

    @Test
    public void askDialogRowsDialBrowseMailWeChatAndMap() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        shadowOf(app).clearNextStartedActivities();
        ask(welcome, R.id.layout_call);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020-12345678", dial.getDataString());

        ask(welcome, R.id.layout_web);
        Intent web = nextStarted();
        assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com", web.getStringExtra("web_url"));

        ask(welcome, R.id.layout_mail);
        assertEquals("mailto:service@example.com", nextStarted().getDataString());

        ask(welcome, R.id.layout_wechat);
        assertEquals("尚未安装微信", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = app.getSystemService(ClipboardManager.class);
        // Even when the app is missing, the row copies the account name to the clipboard.
        assertEquals("企业协同", clip.getPrimaryClip().getItemAt(0).getText().toString());
        ComponentName wx = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wx);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering wx with a MAIN/LAUNCHER filter lets the package manager resolve a launch
        // Intent, so the second tap starts wx and shows the copied-text toast.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wx, launcher);
        ask(welcome, R.id.layout_wechat);
        assertEquals("公众号已复制，快去粘贴搜索吧！", ShadowToast.getTextOfLatestToast());
        assertEquals(wx, nextStarted().getComponent());

        ask(welcome, R.id.tv_yx);
        // tv_yx shows a popup of map choices. Tapping tv_gd with no map app toasts and closes the
        // popup.
        PopupWindow map = shadowOf(app).getLatestPopupWindow();
        assertTrue(map.isShowing());
        map.getContentView().findViewById(R.id.tv_gd).performClick();
        assertEquals("尚未安装高德地图", ShadowToast.getTextOfLatestToast());
        assertFalse(map.isShowing());

        // A separate controller, so recreating it leaves the welcome instance above untouched.
        ActivityController<WelcomeActivity> turned = Robolectric.buildActivity(WelcomeActivity.class).setup();
        click(root(turned.get()), R.id.btn_ask);
        turned.recreate();                                     // the screen turns with the dialog open
        // After recreate, the latest dialog is the one the new activity shows, and its cancel
        // button must close it.
        Dialog again = ShadowDialog.getLatestDialog();
        click(again.getWindow().getDecorView(), R.id.cancelBtn);
        assertFalse(again.isShowing());
    }

    /** Opens the contact dialog and taps one of its rows. */
    private static void ask(WelcomeActivity welcome, int row) {
        click(root(welcome), R.id.btn_ask);
        // Always takes the latest dialog, so each call taps a row in the dialog it just opened.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(dialog, row);
    }
}
