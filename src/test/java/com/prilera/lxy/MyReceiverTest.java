/*
 * Feeds push broadcasts straight into MyReceiver.onReceive and checks three results: the screen
 * each one opens, the notification it builds and the MessageEvent it posts. The test instance
 * registers on the default EventBus before each test and unregisters after it. That way events
 * holds only what the current test's broadcasts posted. Each broadcast carries its payload as a
 * JSON string in the push extra field, which the receive helper sets.
 */
package com.prilera.lxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.prilera.lxy.common.event.MessageEvent;
import com.prilera.lxy.common.jpush.MyReceiver;
import com.prilera.lxy.ui.MainActivity;
import com.prilera.lxy.ui.message.MessageListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 19: push broadcasts route, notify, post MessageEvent("1"), and malformed ones are dropped. */
public class MyReceiverTest extends AppTestBase {
    /**
     * The Robolectric application is the receiver's context, and its shadow shows which activities
     * were started.
     */
    private Application app;
    private final List<String> events = new ArrayList<>();

    /**
     * EventBus calls this through the annotation once the instance is registered; messages are
     * kept in arrival order.
     */
    @Subscribe
    public void onMessage(MessageEvent event) {
        events.add(event.getMessage());
    }

    @Before
    public void subscribe() {
        app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
    }

    @After
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void openedNotificationRoutesByMsgType() {
        // Each row holds the push type, the expected intent type and the expected title; a null
        // title marks the one type that lands on the main screen instead of a message list.
        String[][] routes = {{"NOTICE", "0", null}, {"ORDER_TRANSACTION", "1", "订单交易消息"}, {"WAREHOUSE_RECEIPT", "2", "入库单消息"},
                {"PROCUREMENT_RECONCILIATION", "3", "采购对账消息"}, {"INVOICE", "4", "发票消息"}, {"SUPPLIER_APPROVAL", "5", "供应商审批"},
                {"APPROVAL_OF_CORE_ENTERPRISES", "6", "核心企业审批"}, {"HUAWEI_COLLABORATION", "7", "华为协同"}};
        for (String[] route : routes) {
            // The started intent is read back in the same iteration, so each route is checked
            // against its own broadcast.
            receive(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"msgType\":\"" + route[0] + "\"}");
            Intent next = shadowOf(app).getNextStartedActivity();
            Class<?> screen = route[2] == null ? MainActivity.class : MessageListActivity.class;
            // The push type is the assertion message, so a failure names the route that broke.
            assertEquals(route[0], screen.getName(), next.getComponent().getClassName());
            assertEquals(route[0], Integer.parseInt(route[1]), next.getIntExtra("type", 0));
            assertEquals(route[0], route[2], next.getStringExtra("title"));
        }
        // Each opened notification posts one MessageEvent with "1", including the one routed to
        // the main screen, giving eight.
        assertEquals(Collections.nCopies(8, "1"), events);
    }

    @Test
    public void customMessageBuildsANotification() {
        // A custom message carries its own text, title and push type, and the receiver turns it
        // into a system notification rather than opening a screen.
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "发票FP0601已审核")
                .putExtra(JPushInterface.EXTRA_TITLE, "发票消息")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"msgType\":\"INVOICE\"}");
        new MyReceiver().onReceive(app, intent);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("发票消息", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("发票FP0601已审核", notification.extras.getString(Notification.EXTRA_TEXT));
        // The pending intent's saved intent shows where a tap on the notification leads: the
        // message list with type 4.
        Intent target = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MessageListActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(4, target.getIntExtra("type", 0));
        assertEquals(Collections.singletonList("1"), events);
    }

    @Test
    public void malformedBroadcastsAreDropped() {
        shadowOf(app).checkActivities(true);                   // as on a device: no activity for an empty intent
        // With no extra at all, nothing is posted.
        new MyReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
        assertEquals(0, events.size());
        // Truncated JSON and plain text neither start a screen nor show a notification, but each
        // still posts one event, so the count ends at two.
        receive(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"msgType\":");
        receive(JPushInterface.ACTION_MESSAGE_RECEIVED, "not json");
        assertNull(shadowOf(app).getNextStartedActivity());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        assertEquals(Collections.nCopies(2, "1"), events);
    }

    /**
     * Wraps the payload as the push extra and calls the receiver directly with the given action,
     * without going through a system broadcast.
     */
    private void receive(String action, String extra) {
        new MyReceiver().onReceive(app, new Intent(action).putExtra(JPushInterface.EXTRA_EXTRA, extra));
    }
}
