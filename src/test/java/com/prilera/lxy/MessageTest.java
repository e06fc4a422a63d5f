/*
 * Drives the message tab end to end as a supplier: the type grid, one type's paged list, read
 * marking, a pushed MessageEvent and the read-all action. The single test walks the screens in
 * order, so each step relies on the state the earlier ones left. For example, the second page is
 * loaded before the push, so the push can be seen to reload the first page. Rows are read through
 * NoticeListTest's static helpers, which build fresh row views and leave the list footer out of
 * the count.
 */
package com.prilera.lxy;

import static com.prilera.lxy.NoticeListTest.field;
import static com.prilera.lxy.NoticeListTest.fragment;
import static com.prilera.lxy.NoticeListTest.row;
import static com.prilera.lxy.NoticeListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.nadia.totoro.widget.AddMoreListView;
import com.prilera.lxy.common.app.Constants;
import com.prilera.lxy.common.event.MessageEvent;
import com.prilera.lxy.ui.MainActivity;
import com.prilera.lxy.ui.message.MessageListActivity;
import com.prilera.lxy.ui.message.fragment.MessageFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** Job 15: the message types (type 7 first), one type's paged list, read state and pushes. */
public class MessageTest extends AppTestBase {

    @Test
    public void typesListsAndReadState() throws Exception {
        MainActivity main = start(MainActivity.class, loginAs(SUPPLIER));
        click(root(main), R.id.tv_tab_message);
        View page = fragment(main, MessageFragment.class).getView();
        AbsListView types = page.findViewById(R.id.gridView);
        // The types come in after the fragment's view exists, so the count is polled until all
        // seven are present instead of asserted at once.
        waitFor("types", () -> types.getAdapter().getCount() == 7);
        String[] names = {"华为协同", "订单交易消息", "入库单消息", "采购对账消息", "发票消息", "供应商审批", "核心企业审批"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], row(types, i, R.id.tv_name));
        }
        // Row 1 is the order type; its badge starts at 5 and must drop to 4 once one order message
        // has been read further down.
        assertEquals("5", row(types, 1, R.id.tv_count));

        // The click launches a screen; nextStarted hands back that intent and start builds the
        // list screen from it.
        types.performItemClick(null, 0, 0);
        MessageListActivity huawei = start(MessageListActivity.class, nextStarted());
        AddMoreListView hwList = huawei.findViewById(R.id.list_addmore);
        waitFor("huawei rows", () -> rows(hwList) == 1);
        assertEquals("广州精密配件厂", row(hwList, 0, R.id.tv_supplier));
        assertEquals("HW0601", row(hwList, 0, R.id.tv_order));

        // Grid position 1 must launch with type 1, so position and message type line up for this
        // row.
        types.performItemClick(null, 1, 1);
        Intent orders = nextStarted();
        assertEquals(1, orders.getIntExtra("type", 0));
        MessageListActivity messages = start(MessageListActivity.class, orders);
        assertEquals("订单交易消息", text(root(messages), R.id.abTitleTV));
        AddMoreListView list = messages.findViewById(R.id.list_addmore);
        waitFor("first page", () -> rows(list) == 10);
        assertEquals("PO20240612", row(list, 0, R.id.tv_order));
        assertEquals("采购订单PO20240612已确认交期", row(list, 0, R.id.tv_content));
        Constants.SERVER_URL = server.url() + "offline.";      // the next page fails, a tap on the footer asks again
        // Selecting the last of the ten rows reaches the bottom, which asks for the next page;
        // against the broken URL that request fails and the footer shows its retry text.
        list.setSelection(9);
        TextView footer = field(list, "footer", TextView.class);
        waitFor("failed page", () -> footer.getText().toString().equals("加载失败，点击加载更多！"));
        // The URL is restored before the footer tap, so the retry reaches the server and appends
        // the remaining two rows, giving 12.
        Constants.SERVER_URL = server.url();
        footer.performClick();
        waitFor("second page", () -> rows(list) == 12);
        // The swipe layout's refresh listener is fetched by reflection and called in place of a
        // pull gesture; a refresh drops the list back to the first ten rows.
        field(messages.findViewById(R.id.swiperefresh), "mListener", SwipeRefreshLayout.OnRefreshListener.class).onRefresh();
        waitFor("refreshed", () -> rows(list) == 10);
        waitToast("刷新成功");

        // Child views exist only after layout, so the test scrolls back and waits until child 0 is
        // item 0 before touching its read marker.
        list.setSelection(0);
        waitFor("laid out", () -> list.getChildCount() > 0 && list.getFirstVisiblePosition() == 0);
        View first = list.getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_read).getVisibility());
        // Tapping the row hides its unread marker on that same view, without a reload.
        list.performItemClick(first, 0, 0);
        waitFor("marked read", () -> first.findViewById(R.id.tv_read).getVisibility() == View.GONE);

        list.setSelection(9);
        waitFor("second page", () -> rows(list) == 12);
        EventBus.getDefault().post(new MessageEvent("1"));     // a push reloads the first page
        // The rebuilt row 0 still has its marker hidden and row 1 still shows it, so the read
        // state of the tapped message survives the reload.
        waitFor("reloaded", () -> rows(list) == 10);
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.tv_read).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.tv_read).getVisibility());

        messages.finish();
        // Delivering the list screen's result to the main screen makes the type grid fetch again,
        // and the order badge becomes 4.
        shadowOf(main).receiveResult(orders, Activity.RESULT_CANCELED, null);
        waitFor("type list refetched", () -> row(types, 1, R.id.tv_count).equals("4"));
        assertEquals("全部已读", text(page, R.id.abActionIBtn));
        // The action button marks everything read; afterwards the badge of each of the seven types
        // must be hidden on freshly built views.
        click(page, R.id.abActionIBtn);
        waitFor("all read", () -> {
            for (int i = 0; i < 7; i++) {
                if (types.getAdapter().getView(i, null, types).findViewById(R.id.tv_count).getVisibility() != View.GONE) return false;
            }
            return true;
        });
    }
}
