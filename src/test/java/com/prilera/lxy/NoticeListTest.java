/*
 * Exercises the notice tab's paged lists for a supplier and for a core user, and holds the static
 * helpers the other test classes import. fragment finds a page by class, searching child fragment
 * managers too, and waits until that page's view exists. rows and row read the adapter as the list
 * shows it, with the footer that AddMoreListView adds left out of the count. field reads a private
 * field by reflection up the class chain. The tests use it to call refresh and load-more listeners
 * directly and to empty the test server's notice list.
 */
package com.prilera.lxy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nadia.totoro.data.PreferencesUtil;
import com.nadia.totoro.widget.AddMoreListView;
import com.prilera.lxy.common.event.NoticeEvent;
import com.prilera.lxy.ui.MainActivity;
import com.prilera.lxy.ui.notice.NoticeDetailActivity;
import com.prilera.lxy.ui.notice.NoticeSendActivity;
import com.prilera.lxy.ui.notice.core.NoticeCoreFragment;
import com.prilera.lxy.ui.notice.core.NoticeCoreForMeFragment;
import com.prilera.lxy.ui.notice.supplier.NoticeSupplierFragment;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 10 and 11: the notice tab's paged lists; the paging flags 1 (clears), 2 (clears, toasts), 3 (appends). */
public class NoticeListTest extends AppTestBase {

    @Test
    public void supplierPagesFiltersAndOpensANotice() throws Exception {
        MainActivity main = start(MainActivity.class, loginAs(SUPPLIER));
        click(root(main), R.id.tv_tab_notice);
        View page = fragment(main, NoticeSupplierFragment.class).getView();
        AddMoreListView list = page.findViewById(R.id.list_addmore);
        waitFor("first page", () -> rows(list) == 10);
        assertEquals("供应商管理制度修订", row(list, 0, R.id.tv_tittle));

        list.setSelection(9);                                   // scrolled to the bottom: page 2 is appended
        waitFor("second page", () -> rows(list) == 12);
        assertEquals("五一劳动节放假安排", row(list, 11, R.id.tv_tittle));
        // A further load after the last page puts the end-of-list text into the footer.
        field(list, "onBottomListener", AddMoreListView.OnBottomListener.class).loadMore();
        waitFor("end text", () -> "别拉了，到底啦".equals(footer(list)));

        field(page.findViewById(R.id.swiperefresh), "mListener", SwipeRefreshLayout.OnRefreshListener.class).onRefresh();
        waitFor("refreshed", () -> rows(list) == 10);
        waitToast("刷新成功");

        // The filter popup is found as the application's latest popup window; choosing unread
        // shows five rows, each marked 未读.
        click(page, R.id.layout_select);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_unread).performClick();
        waitFor("unread rows", () -> rows(list) == 5);          // a first load replaces the rows
        assertEquals("未读", text(page, R.id.tv_select));
        for (int i = 0; i < 5; i++) {
            assertEquals("未读", row(list, i, R.id.tv_btn));
        }

        // Child views exist only after layout, so the test waits for the top row before clicking a
        // real child.
        list.setSelection(0);
        waitFor("laid out", () -> list.getChildCount() > 0 && list.getFirstVisiblePosition() == 0);
        View first = list.getChildAt(0);
        list.performItemClick(first, 0, 0);
        // The clicked row's marker turns to 已读 at once, on the view itself.
        assertEquals("已读", text(first, R.id.tv_btn));
        assertStarted(NoticeDetailActivity.class);
        assertEquals("N12", PreferencesUtil.getString(main, "notice_id", ""));
    }

    @Test
    public void coreListCountsSendActionAndNoticeEvent() throws Exception {
        MainActivity main = start(MainActivity.class, loginAs(CORE));
        click(root(main), R.id.tv_tab_notice);
        View top = fragment(main, NoticeCoreFragment.class).getView();
        AddMoreListView list = fragment(main, NoticeCoreForMeFragment.class).getView().findViewById(R.id.list_addmore);
        waitFor("first page", () -> rows(list) == 10);
        assertEquals("供应商管理制度修订", row(list, 0, R.id.tv_tittle));
        assertEquals("未读 3", row(list, 0, R.id.tv_btn));
        // For a core user the header counts the user's own unread notices, here none, and its dot
        // is hidden at zero, while the row shows the notice's unread recipients.
        waitFor("unread count", () -> text(top, R.id.tv_num).equals("未读 0"));
        assertEquals(View.GONE, top.findViewById(R.id.tv_dot).getVisibility());

        list.setSelection(9);
        waitFor("second page", () -> rows(list) == 12);

        // The header's action button is the send action and opens the send form.
        click(top, R.id.abActionIBtn);
        assertEquals("发公告", text(top, R.id.abActionIBtn));
        assertStarted(NoticeSendActivity.class);

        EventBus.getDefault().post(new NoticeEvent(true));    // what a sent notice posts
        waitFor("refreshed", () -> rows(list) == 10);
        waitToast("刷新成功");

        // The server's notices list is emptied while holding the server object's monitor, so the
        // next refresh finds no notices.
        synchronized (server) {
            field(server, "notices", java.util.List.class).clear();
        }
        // The list's parent is the swipe layout, so the refresh listener is fetched from there.
        field(list.getParent(), "mListener", SwipeRefreshLayout.OnRefreshListener.class).onRefresh();
        // With no notices left, the only children are the footer views.
        waitFor("old rows gone", () -> list.getChildCount() == list.getFooterViewsCount());
    }

    /** The page of this class inside the activity, once its view exists. */
    static Fragment fragment(FragmentActivity activity, Class<?> cls) {
        // The one-element array lets the lambda hand back the match it found; the wait message
        // lists the current fragments to show what was there if the page never appears.
        Fragment[] hit = new Fragment[1];
        waitFor(cls.getSimpleName() + " in " + activity.getSupportFragmentManager().getFragments(),
                () -> (hit[0] = find(activity.getSupportFragmentManager().getFragments(), cls)) != null && hit[0].getView() != null);
        return hit[0];
    }

    /**
     * Depth first: each fragment is tested, then its child fragments, and the first match in list
     * order is returned; null if none matches.
     */
    private static Fragment find(java.util.List<Fragment> fragments, Class<?> cls) {
        for (Fragment f : fragments) {
            Fragment hit = cls.isInstance(f) ? f : find(f.getChildFragmentManager().getFragments(), cls);
            if (hit != null) return hit;
        }
        return null;
    }

    static int rows(AbsListView list) {
        // For an AddMoreListView the adapter count includes its footer views, so they are
        // subtracted: a page of ten with one footer gives 11 - 1 = 10; other lists count every
        // adapter item.
        return list.getAdapter().getCount() - (list instanceof AddMoreListView ? ((AddMoreListView) list).getFooterViewsCount() : 0);
    }

    /**
     * Builds a fresh view for the position rather than using a laid-out child, so rows off screen
     * can be read too.
     */
    static String row(AbsListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list), id);
    }

    /**
     * The footer is taken as the last adapter item and cast to TextView; with no footer attached
     * the result is null.
     */
    private static String footer(AddMoreListView list) {
        ListAdapter adapter = list.getAdapter();
        if (list.getFooterViewsCount() == 0) return null;
        return ((TextView) adapter.getView(adapter.getCount() - 1, null, list)).getText().toString();
    }

    /**
     * Looks for the declared field on the owner's class, then on each superclass in turn; if no
     * class declares the name, the search reaches null and the next lookup throws
     * NullPointerException instead of NoSuchFieldException.
     */
    static <T> T field(Object owner, String name, Class<T> type) throws Exception {
        Class<?> cls = owner.getClass();
        while (true) {
            try {
                Field f = cls.getDeclaredField(name);
                f.setAccessible(true);
                // type.cast throws ClassCastException when the field holds some other type.
                return type.cast(f.get(owner));
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
            }
        }
    }
}
