/*
 * Drives company registration for a USER login through Robolectric. The first screen picks the
 * role and passes it, with any chosen customer, as Intent extras to the info screen. A valid
 * submit there opens MainActivity and stores the preferences that assertSaved checks. The supplier
 * test follows the customer dialog and then logs in again. The core test walks a table of bad
 * inputs to pin down the order in which fields are checked, reading each result from the latest
 * toast.
 */
package com.prilera.lxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nadia.totoro.data.PreferencesUtil;
import com.prilera.lxy.ui.MainActivity;
import com.prilera.lxy.ui.user.RegisterCompanyActivity;
import com.prilera.lxy.ui.user.RegisterCompanyInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 6: a USER account registers its company as a supplier of a core enterprise or as a core enterprise. */
public class RegisterCompanyTest extends AppTestBase {
    /**
     * Used only by assertSaved, to read the preferences the activities write.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void supplierPicksItsCustomerAndSaves() {
        View r = root(start(RegisterCompanyActivity.class, loginAs(USER)));
        click(r, R.id.rb_supplier);
        assertEquals("供应商", text(r, R.id.tv_company));
        // Choosing supplier shows the customer row, and pressing next while it is still empty only
        // raises a toast.
        assertEquals(View.VISIBLE, r.findViewById(R.id.layout_core).getVisibility());
        click(r, R.id.btn_next);
        assertEquals("请选择客户", ShadowToast.getTextOfLatestToast());

        click(r, R.id.layout_core);
        // The customer list fills asynchronously, so the test waits until the latest AlertDialog
        // has a list view before it counts the entries.
        waitFor("the customer list", () -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // Three entries. Picking position 1 must put that customer's name in tv_core and its id
        // "E2" in the "id" extra, with type 1 for a supplier.
        assertEquals(3, list.getListView().getCount());
        assertEquals("华东电子有限公司", list.getListView().getItemAtPosition(1));
        shadowOf(list).clickOnItem(1);
        assertEquals("华东电子有限公司", text(r, R.id.tv_core));
        click(r, R.id.btn_next);
        Intent info = nextStarted();
        assertEquals("E2", info.getStringExtra("id"));
        assertEquals(1, info.getIntExtra("type", -1));

        // The captured Intent is reused as is, so the info screen receives the same id and type.
        View f = root(start(RegisterCompanyInfoActivity.class, info));
        String[] values = {"深圳新材料有限公司", "0755-88886666", "0755-88886667", "深圳市南山区科技园1号", "王五", USER, "wangwu@example.com"};
        int[] ids = {R.id.edit_name, R.id.edit_company_phone, R.id.edit_company_cz, R.id.edit_company_address,
                R.id.edit_user_name, R.id.edit_user_mobile, R.id.edit_user_email};
        // The values and ids are paired by index, so both arrays must keep the same length and
        // order.
        for (int k = 0; k < ids.length; k++) type(f, ids[k], values[k]);
        click(f, R.id.btn_next);
        assertStarted(MainActivity.class);
        assertSaved("SUPPLIER");
        // the server now knows the account as a supplier
        assertEquals(MainActivity.class.getName(), loginAs(USER).getComponent().getClassName());
        // Checked again after the fresh login, so the stored values must still hold once that
        // login has run.
        assertSaved("SUPPLIER");
    }

    @Test
    public void coreInfoIsCheckedFieldByFieldThenSaved() {
        View r = root(start(RegisterCompanyActivity.class, loginAs(USER)));
        // With no role picked, next goes straight on with type 0, so core is the default.
        click(r, R.id.btn_next);
        Intent info = nextStarted();
        assertEquals(0, info.getIntExtra("type", -1));
        View f = root(start(RegisterCompanyInfoActivity.class, info));
        // the optional fields are checked last, so their bad values only show at the end
        type(f, R.id.edit_code, "123");
        type(f, R.id.edit_company_name, "123");
        type(f, R.id.edit_user_phone, "abc");
        // Each row holds the field id, the text typed and the toast expected after next. Typed
        // values stay in place between rows, so each row fixes the error before it and uncovers
        // the next check. For example, row 2 puts "123" in edit_name and gets the all-digits
        // error, and row 3 replaces it with a valid name, moving the error on to the empty phone.
        Object[][] steps = {{R.id.edit_name, "", "企业名称不能为空"}, {R.id.edit_name, "123", "企业名称不可以为全数字"},
                {R.id.edit_name, "新创科技有限公司", "公司电话不能为空"}, {R.id.edit_company_phone, "12ab", "公司电话不合法"},
                {R.id.edit_company_phone, "020-88886666", "公司传真不能为空"}, {R.id.edit_company_cz, "020-88886667", "公司地址不能为空"},
                {R.id.edit_company_address, "123", "公司地址不可以为全数字"}, {R.id.edit_company_address, "广州市天河区1号", "联系人不能为空"},
                {R.id.edit_user_name, "123", "联系人名称不可以为全数字"}, {R.id.edit_user_name, "王五", "联系人手机号码不能为空"},
                {R.id.edit_user_mobile, "123", "请输入正确的手机号"}, {R.id.edit_user_mobile, "12345678901", "请输入正确的手机号码!"},
                {R.id.edit_user_mobile, USER, "联系人邮箱不能为空"}, {R.id.edit_user_email, "abc", "联系人邮箱不合法"},
                {R.id.edit_user_email, "wangwu@example.com", "统一社会信用代码不合法"},
                {R.id.edit_code, "91440101MA59H1N009", "企业简称不可以为全数字"}, {R.id.edit_company_name, "新创", "联系人电话不合法"}};
        for (Object[] s : steps) {
            // The casts follow the row layout, so a row built another way fails with
            // ClassCastException.
            type(f, (int) s[0], (String) s[1]);
            click(f, R.id.btn_next);
            assertEquals(s[2], ShadowToast.getTextOfLatestToast());
        }
        // This is the last bad value the table left, so next now passes every check.
        type(f, R.id.edit_user_phone, "020-88886666");
        click(f, R.id.btn_next);
        assertStarted(MainActivity.class);
        assertSaved("CORE");
    }

    /**
     * The defaults -1 and false make a key that was never written fail the check.
     */
    private void assertSaved(String platformType) {
        assertEquals(platformType, PreferencesUtil.getString(app, "platform_type", ""));
        assertEquals(0, PreferencesUtil.getInt(app, "status", -1));
        assertTrue(PreferencesUtil.getBoolean(app, "is_select_company", false));
    }
}
