/*
 * Receives push-service broadcasts, logs their extras and acts on them by action: tapping a
 * notification starts an activity, and a custom message becomes a system notification. The tap
 * path in onReceive and showNotification both parse the push's extra JSON through getData. Both
 * then map its msgType to a target screen, with a numeric "type" and a "title" extra. printBundle
 * only renders the extras for logging. Every broadcast first starts PushService and then reaches
 * the EventBus post before branching, and onReceive prints and swallows any exception.
 */
package com.prilera.lxy.common.jpush

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import cn.jpush.android.api.JPushInterface
import cn.jpush.android.service.PushService

import com.prilera.lxy.R
import com.prilera.lxy.common.event.MessageEvent
import com.prilera.lxy.ui.MainActivity
import com.prilera.lxy.ui.message.MessageListActivity

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * 自定义接收器
 */
class MyReceiver : BroadcastReceiver() {

    /**
     * Log tag used by every log call in this receiver.
     */
    private val TAG = "MyReceiver"
    override fun onReceive(context: Context, intent: Intent) {
        try {
            // Runs for every broadcast before anything else, so the push service is started even
            // when the action is unhandled or a later step throws.
            context.startService(Intent(context, PushService::class.java))

            val bundle = intent.extras
            // If the intent has no extras, the !! throws here and the catch below swallows it, so
            // that broadcast posts no event and starts nothing.
            LogUtil.d(TAG, "[MyReceiver] onReceive - " + intent.action + ", extras: " + printBundle(bundle!!))
            // Posted for every action that gets past the log line, not only for messages, so
            // subscribers also hear about registration and connection-change broadcasts.
            EventBus.getDefault().post(MessageEvent("1"))
            if (JPushInterface.ACTION_NOTIFICATION_OPENED == intent.action) {
                LogUtil.d(TAG, "[MyReceiver] 用户点击打开了通知")
                // getData only yields keys from the extra JSON, so msgType comes from the push's
                // extras. For example, {"msgType":"INVOICE"} selects MessageListActivity with type
                // 4 and the invoice title.
                val map = getData(bundle)
                val msgType = map["msgType"]
                val i = Intent()
                if (msgType != null) {
                    // Each list branch passes a "type" number and a "title" for
                    // MessageListActivity, while NOTICE targets MainActivity without them. A
                    // msgType matching no branch, or NOTICE_RED_DOT, leaves the intent without a
                    // target class.
                    when (msgType) {
                        "NOTICE" -> {//系统消息
                            i.setClass(context, MainActivity::class.java)
                        }
                        "SUPPLIER_APPROVAL" -> {//供应商审批
                            i.putExtra("type", 5)
                            i.putExtra("title", "供应商审批")
                            i.setClass(context, MessageListActivity::class.java)
                        }
                        "INVOICE" -> {//发票消息
                            i.putExtra("type", 4)
                            i.putExtra("title", "发票消息")
                            i.setClass(context, MessageListActivity::class.java)
                        }
                        "APPROVAL_OF_CORE_ENTERPRISES" -> {//核心企业审批
                            i.putExtra("type", 6)
                            i.putExtra("title", "核心企业审批")
                            i.setClass(context, MessageListActivity::class.java)
                        }
                        "PROCUREMENT_RECONCILIATION" -> {//采购对账
                            i.putExtra("type", 3)
                            i.putExtra("title", "采购对账消息")
                            i.setClass(context, MessageListActivity::class.java)
                        }
                        "HUAWEI_COLLABORATION" -> {//华为协同
                            i.putExtra("type", 7)
                            i.putExtra("title", "华为协同")
                            i.setClass(context, MessageListActivity::class.java)
                        }
                        "ORDER_TRANSACTION" -> {//订单交易消息
                            i.putExtra("type", 1)
                            i.putExtra("title", "订单交易消息")
                            i.setClass(context, MessageListActivity::class.java)
                        }
                        "WAREHOUSE_RECEIPT" -> {//入库单消息
                            i.putExtra("type", 2)
                            i.putExtra("title", "入库单消息")
                            i.setClass(context, MessageListActivity::class.java)
                        }

                        "NOTICE_RED_DOT" -> {
                            Toast.makeText(context, "NOTICE_RED_DOT", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                // Copies the whole push bundle, so the opened screen also receives the raw push
                // extras. If the bundle has keys named "type" or "title", they overwrite the
                // values set above.
                i.putExtras(bundle)
                // NEW_TASK is needed because a receiver's context is not an activity. CLEAR_TOP
                // brings an existing instance of the target to the front by clearing the
                // activities above it.
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(i)

            } else if (JPushInterface.ACTION_REGISTRATION_ID == intent.action) {
                // The registration id is only logged. If it is absent, the !! below throws and the
                // catch ends handling.
                val regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID)
                LogUtil.d(TAG, "[MyReceiver] 接收Registration Id : " + regId!!)

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED == intent.action) {
                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE)!!)
                // A message with type "1" only logs its userId and deviceId. Every custom message,
                // whatever its type, then goes to showNotification.
                val maps = getData(bundle)
                val type = maps["type"]
                if (type != null) {
                    if (type == "1") {
                        val userId = maps["userId"]
                        val deviceId = maps["deviceId"]
                        Log.d(TAG, "$deviceId == $userId")
                    }
                }
                showNotification(context, bundle)
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED == intent.action) {
                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知")
                // Bundle.getInt returns 0 when the key is absent.
                val notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID)
                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: $notifactionId")
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK == intent.action) {
                LogUtil.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA)!!)
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE == intent.action) {
                // Defaults to false when the extra is absent.
                val connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false)
                LogUtil.w(TAG, "[MyReceiver] " + intent.action + " connected state change to " + connected)
            } else {
                LogUtil.d(TAG, "[MyReceiver] Unhandled intent - " + intent.action!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds and shows a notification for a custom message, but only on Android 8.0 (API 26) and
     * above; on older versions the method does nothing.
     */
    private fun showNotification(context: Context, bundle: Bundle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e(TAG, "8.0处理了")
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // This is 0 when the message carries no notification id. notify with an id that is
            // already showing replaces that notification, so such messages overwrite one another.
            val notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID)
            // The channel id is the package name, so every call registers the same channel again.
            // Re-creating an existing channel leaves its importance and the user's settings as
            // they are.
            val channelId = context.packageName
            val channelName = "消息通知"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(channelId, channelName, importance)
            mChannel.lightColor = Color.RED
            mChannel.enableVibration(true)
            mChannel.setShowBadge(true)
            //震动
            mChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            notificationManager.createNotificationChannel(mChannel)
            val builder = Notification.Builder(context)
            val message = bundle.getString(JPushInterface.EXTRA_MESSAGE)
            val title = bundle.getString(JPushInterface.EXTRA_TITLE)
            val map = getData(bundle)
            val msgType = map["msgType"]
            val i = Intent()
            if (msgType != null) {
                // Same msgType mapping as the tap path in onReceive, without the NOTICE_RED_DOT
                // case; keep the two in step when adding a type.
                when (msgType) {
                    "NOTICE" -> {//系统消息
                        i.setClass(context, MainActivity::class.java)
                    }
                    "SUPPLIER_APPROVAL" -> {//供应商审批
                        i.putExtra("type", 5)
                        i.putExtra("title", "供应商审批")
                        i.setClass(context, MessageListActivity::class.java)
                    }
                    "INVOICE" -> {//发票消息
                        i.putExtra("type", 4)
                        i.putExtra("title", "发票消息")
                        i.setClass(context, MessageListActivity::class.java)
                    }
                    "APPROVAL_OF_CORE_ENTERPRISES" -> {//核心企业审批
                        i.putExtra("type", 6)
                        i.putExtra("title", "核心企业审批")
                        i.setClass(context, MessageListActivity::class.java)
                    }
                    "PROCUREMENT_RECONCILIATION" -> {//采购对账
                        i.putExtra("type", 3)
                        i.putExtra("title", "采购对账消息")
                        i.setClass(context, MessageListActivity::class.java)
                    }
                    "HUAWEI_COLLABORATION" -> {//华为协同
                        i.putExtra("type", 7)
                        i.putExtra("title", "华为协同")
                        i.setClass(context, MessageListActivity::class.java)
                    }
                    "ORDER_TRANSACTION" -> {//订单交易消息
                        i.putExtra("type", 1)
                        i.putExtra("title", "订单交易消息")
                        i.setClass(context, MessageListActivity::class.java)
                    }
                    "WAREHOUSE_RECEIPT" -> {//入库单消息
                        i.putExtra("type", 2)
                        i.putExtra("title", "入库单消息")
                        i.setClass(context, MessageListActivity::class.java)
                    }
                }
            }
            // Request code 0 with FLAG_UPDATE_CURRENT means notifications whose intents target the
            // same activity share one PendingIntent. Each new call replaces its extras, so an
            // older notification opens with the latest type and title.
            val pi = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT)
            val notification: Notification = builder.setContentTitle(title) .setContentText(message).setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher).setChannelId(channelId)
                    .setDefaults(Notification.DEFAULT_ALL)  .setContentIntent(pi).build()
            // AUTO_CANCEL removes the notification from the shade once the user taps it.
            notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
            notificationManager.notify(notifactionId, notification)
        }
    }


    /**
     * Flattens the push's extra JSON into a map of string values; every other bundle key is only
     * logged. For example, the extra {"msgType":"INVOICE","id":7} gives msgType→"INVOICE" and
     * id→"7", because optString turns non-string values into text. An absent, empty or malformed
     * extra yields an empty map, never null.
     */
    private fun getData(bundle: Bundle): Map<String, String> {
        val map = HashMap<String, String>()
        for (key in bundle.keySet()) {
            if (key == JPushInterface.EXTRA_EXTRA) {
                // Skips the JSON parse for an absent or empty extra; the loop goes on to the
                // remaining keys.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    LogUtil.i(TAG, "This message has no Extra data")
                    continue
                }

                try {
                    val json = JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA))
                    val it = json.keys()

                    while (it.hasNext()) {
                        val myKey = it.next()
                        // Nested objects or arrays are stored as their JSON text rather than
                        // expanded.
                        map[myKey] = json.optString(myKey)
                        Log.d(TAG, "$myKey - ${json.optString(myKey)}")
                    }
                } catch (e: JSONException) {
                    // Fields already copied before the parse error stay in the map.
                    LogUtil.e(TAG, "Get message extra JSON error!")
                }

            } else {

                Log.d(TAG, "\nkey:" + key + ", value:" + bundle.get(key))

            }
        }
        return map
    }

    // 打印所有的 intent extra 数据
    private fun printBundle(bundle: Bundle): String {
        // Builds a newline-separated "key:…, value:…" dump of all extras for the log line in
        // onReceive.
        val sb = StringBuilder()

        for (key in bundle.keySet()) {
            // The notification id and connection flag are read with typed getters. Every other
            // plain key goes through the generic get below.
            if (key == JPushInterface.EXTRA_NOTIFICATION_ID) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key))
            } else if (key == JPushInterface.EXTRA_CONNECTION_CHANGE) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key))
            } else if (key == JPushInterface.EXTRA_EXTRA) {

                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {

                    LogUtil.i(TAG, "This message has no Extra data")
                    continue
                }

                try {
                    // Each JSON field becomes its own line under the extra key, such as "value:
                    // [msgType - INVOICE]".
                    val json = JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA))
                    val it = json.keys()

                    while (it.hasNext()) {

                        val myKey = it.next()
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]")
                    }
                } catch (e: JSONException) {
                    // On malformed JSON, lines already appended for earlier fields remain in the
                    // output.
                    LogUtil.e(TAG, "Get message extra JSON error!")
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key))
            }
        }

        return sb.toString()
    }
}
