package com.prilera.lxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.nadia.totoro.data.PreferencesUtil;
import com.prilera.lxy.ui.MainActivity;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

/** Jobs 8 and 9: the core and supplier boards, their tabs, counts, refresh and status panel. */
public class BoardTest extends AppTestBase {

    @Test
    public void coreBoardShowsMenuTabsAndCountsAndRefreshes() {
        Fragment board = board(loginAs(CORE), 6, "华为协同");
        waitFor("core counts", () -> "9".equals(count(board, "采购订单", R.id.tv_dshdd)) && "8".equals(count(board, "华为协同", R.id.tv_new)));
        refresh(board, "采购订单", R.id.tv_dshdd, "9");
    }

    @Test
    public void supplierBoardShowsMenuTabsAndCountsAndRefreshes() {
        Fragment board = board(loginAs(SUPPLIER), 4, "采购对账单");
        waitFor("supplier counts", () -> "10".equals(count(board, "销售订单", R.id.tv_dsh)));
        // a page whose view the pager dropped shows the latest counts again when it comes back
        Fragment bill = page(board, "采购对账单");
        String shown = count(board, "采购对账单", R.id.tv_dkhshzd);
        board.getChildFragmentManager().beginTransaction().detach(bill).commitNow();
        refresh(board, "销售订单", R.id.tv_dsh, "10");
        board.getChildFragmentManager().beginTransaction().attach(bill).commitNow();
        assertFalse(shown.isEmpty());
        assertEquals(shown, count(board, "采购对账单", R.id.tv_dkhshzd));
    }

    /** Status 0 (a pending enterprise), 2 and 3, and an account without board access show the panel. */
    @Test
    public void statusPanelReplacesThePages() throws Exception {
        assertPanel(start(MainActivity.class, loginAs("13800000008")), "企业审核中…", "请耐心等待");
        Context app = RuntimeEnvironment.getApplication();
        PreferencesUtil.putInt(app, "status", 2);
        assertPanel(start(MainActivity.class), "审核未通过", null);
        loginAs(SUPPLIER);
        PreferencesUtil.putInt(app, "status", 3);
        assertPanel(start(MainActivity.class), null, "企业尚未完成初始化设置，请在电脑端操作");
        userField("u1", "board", false);
        MainActivity main = start(MainActivity.class, loginAs(CORE));
        waitFor("no board access", () -> text(main.getSupportFragmentManager().getFragments().get(0).getView(), R.id.tv_wait).equals("您的账号没有权限访问"));
        assertPanel(main, null, "您的账号没有权限访问");
    }

    /** A field of the stand-in's user record, set first when a value is given. */
    static Object userField(String id, String name, Object value) throws Exception {
        Field users = BackendServer.class.getDeclaredField("users");
        users.setAccessible(true);
        synchronized (server) {
            Object user = ((Map<?, ?>) users.get(server)).get(id);
            Field f = user.getClass().getDeclaredField(name);
            f.setAccessible(true);
            if (value != null) f.set(user, value);
            return f.get(user);
        }
    }

    private static void assertPanel(MainActivity main, String status, String wait) {
        View v = main.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(View.GONE, v.findViewById(R.id.layout_page).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.layout_status).getVisibility());
        assertEquals(status == null ? View.GONE : View.VISIBLE, v.findViewById(R.id.tv_status).getVisibility());
        assertEquals(wait == null ? View.GONE : View.VISIBLE, v.findViewById(R.id.tv_wait).getVisibility());
        if (status != null) assertEquals(status, text(v, R.id.tv_status));
        if (wait != null) assertEquals(wait, text(v, R.id.tv_wait));
    }

    /** The board page of MainActivity once its menu tabs are in. */
    private static Fragment board(android.content.Intent main, int tabs, String last) {
        Fragment board = start(MainActivity.class, main).getSupportFragmentManager().getFragments().get(0);
        TabLayout layout = board.getView().findViewById(R.id.tab_layout);
        waitFor("menu tabs", () -> layout.getTabCount() == tabs);
        assertEquals(last, text(layout.getTabAt(tabs - 1).getCustomView(), R.id.tv_name));
        return board;
    }

    /** 刷新 fills the header again after it was cleared. */
    private static void refresh(Fragment board, String page, int id, String value) {
        ((TextView) pageView(board, page).findViewById(id)).setText("");
        click(board.getView(), R.id.abActionIBtn);
        waitFor("refreshed counts", () -> value.equals(count(board, page, id)));
    }

    private static String count(Fragment board, String page, int id) {
        View v = pageView(board, page);
        return v == null ? null : text(v, id);
    }

    private static View pageView(Fragment board, String name) {
        Fragment page = page(board, name);
        return page == null ? null : page.getView();
    }

    private static Fragment page(Fragment board, String name) {
        for (Fragment f : board.getChildFragmentManager().getFragments()) {
            if (name.equals(f.getArguments().getString("name"))) return f;
        }
        return null;
    }
}
