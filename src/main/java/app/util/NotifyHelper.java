/*
 * Rotates through a list of notification entries parsed from a JSON payload and posts them one at
 * a time as custom-layout notifications. loadNotifyData stores the parsed list in the
 * NotifyContentDataBean singleton. tryPushWakeup checks notification permission, a per-day counter
 * and a ten-minute gap since lastPushTime, then calls showNextNotify. showNextNotify picks the
 * entry at a persisted, ever-increasing notifyPos modulo the list size and passes it to
 * showNotification, which builds the RemoteViews and the tap intent. Every post uses notification
 * id 10284 and channel "10284", so each new notification replaces the previous one.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.bean.NotifyContentData;
import com.vr9.cv62.tvl.bean.NotifyContentDataBean;
import com.vr9.cv62.tvl.push.activity.BrowserUrlActivity;

import java.util.List;

import org.json.JSONObject;

import com.blankj.utilcode.util.SPUtils;

public class NotifyHelper {

    /**
     * Set by showNotification on each post and read by showNextNotify to cancel the previous
     * notification; it is null until the first post.
     */
    public static NotificationManager manager;

    /**
     * Expects an object whose "item" key holds a JSON-array string of entries; a missing key or
     * bad JSON is printed and swallowed, leaving the previously stored list in place.
     */
    public static void loadNotifyData(String json) {
        if (!json.equals("")) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                String linksStr = jsonObj.getString("item");
                List<NotifyContentData> notifyData = new Gson().fromJson(linksStr,
                        new TypeToken<List<NotifyContentData>>() {
                        }.getType());
                if (notifyData != null && notifyData.size() > 0) {
                    // Only a non-empty list replaces the singleton, so an empty "item" array keeps
                    // whatever was loaded before.
                    NotifyContentDataBean.setInstance(notifyData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns at once when the user has turned off notifications for the app, without touching the
     * counters.
     */
    public static void tryPushWakeup(Context context) {
        boolean notificationEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (!notificationEnabled) return;

        // The formatted date string is itself the preference key, so the count starts again at 0
        // on each new day; with the default limit of 5, the sixth qualifying call on one day posts
        // nothing.
        String maxTimeDateStr = AppUtils.formatDateMillis(System.currentTimeMillis());
        // The remote parameter wakeupPushMaxNum defaults to "5" and is parsed as an int.
        int wakeupPushMaxNum = Integer.parseInt(BFYConfig.getOtherParamsForKey("wakeupPushMaxNum", "5"));
        int maxTimes = SPUtils.getInstance().getInt(maxTimeDateStr, 0);
        long lastPushTime = SPUtils.getInstance().getLong("lastPushTime", 0L);
        Log.e("afwafs", "push1" + (maxTimes < wakeupPushMaxNum));
        if (maxTimes < wakeupPushMaxNum) {
            // Ten minutes is 600000 ms; a call nine minutes after the last push returns without
            // posting or counting.
            if (System.currentTimeMillis() - lastPushTime < 1000L * 60 * 10) {
                return;
            }
            Log.e("afwafs", "push2");
            showNextNotify(context);
            // The day count and lastPushTime are written after showNextNotify returns, whether or
            // not it found data to post.
            SPUtils.getInstance().put(maxTimeDateStr, maxTimes + 1);
            SPUtils.getInstance().put("lastPushTime", System.currentTimeMillis());
        }
    }

    public static void showNextNotify(Context context) {
        if (context == null) return;
        if (manager != null) {
            // Clears the previous post before the data checks, so a call with no data still
            // removes the last notification.
            manager.cancel(10284);
        }
        if (NotifyContentDataBean.getInstance() == null) return;
        List<NotifyContentData> notifyContentDataList = NotifyContentDataBean.getInstance().getNotifyContentDataList();
        if (notifyContentDataList == null || notifyContentDataList.size() == 0) return;
        // notifyPos keeps growing across calls and the modulo maps it into range; with 3 entries
        // and notifyPos 7, the entry at index 1 is shown and notifyPos becomes 8.
        int tmpPos = SPUtils.getInstance().getInt("notifyPos", 0) % notifyContentDataList.size();

        // 更新指向下一个的position
        SPUtils.getInstance().put("notifyPos", SPUtils.getInstance().getInt("notifyPos", 0) + 1);

        showNotification(context, notifyContentDataList.get(tmpPos));
    }

    /**
     * Posts one entry: its numeric type selects the layout and icon, url and go select the
     * activity to open, and the post replaces any earlier one under id 10284.
     */
    public static void showNotification(Context context, NotifyContentData notifyData) {
        if (notifyData == null) return;
        String url = notifyData.getUrl();
        String title = notifyData.getTitle();
        String go = notifyData.getGo();
        String content = notifyData.getContent();
        // type must be a numeric string, because parseInt throws on anything else.
        int type = Integer.parseInt(notifyData.getType());
        Log.e("afwafs", "title=" + title);
        // Kept in the static field so that showNextNotify can cancel this post later.
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        // Android 8.0 and later requires a channel; this one is created with sound and vibration
        // cleared, and the builder below names the same id "10284".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("10284", "notification channel", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("notification description");
            channel.setLightColor(Color.RED);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
        manager.cancel(10284);
        int layoutId = R.layout.customer_notitfication_layout;
        // Types 111 to 115 use the second layout and types 121 to 124 use the small variant; type
        // 118 or type 3 falls back to the default layout.
        if (type >= 111 && type < 116) {
            layoutId = R.layout.customer_notitfication_layout2;
        } else if (type >= 121 && type < 125) {
            layoutId = R.layout.customer_notitfication_layout2_small;
        }
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), layoutId);
        mRemoteViews.setTextViewText(R.id.title, title);
        mRemoteViews.setTextViewText(R.id.text, content);
        mRemoteViews.setImageViewResource(R.id.icon, getNotifyIcon(type));
        mRemoteViews.setTextColor(R.id.title, ContextCompat.getColor(context, R.color.notify_title_color));
        mRemoteViews.setTextColor(R.id.text, ContextCompat.getColor(context, R.color.notify_desc_color));

        // 点击的事件处理
        Intent buttonIntent;
        // A blank url always opens SplashActivity; with a url, go "appBrowser" opens
        // SplashActivity and any other go value, listed or not, opens BrowserUrlActivity.
        if (!url.equals("")) {
            if (go.equals("appBrowser")) {
                buttonIntent = new Intent(context, SplashActivity.class);
            } else if (go.equals("systemBrowser")) {
                buttonIntent = new Intent(context, BrowserUrlActivity.class);
            } else if (go.equals("alipay")) {
                buttonIntent = new Intent(context, BrowserUrlActivity.class);
            } else if (go.equals("weChat")) {
                buttonIntent = new Intent(context, BrowserUrlActivity.class);
            } else {
                buttonIntent = new Intent(context, BrowserUrlActivity.class);
            }
        } else {
            buttonIntent = new Intent(context, SplashActivity.class);
        }
        // The opened activity reads url, title and go from these extras.
        buttonIntent.putExtra("url", url);
        buttonIntent.putExtra("title", title);
        buttonIntent.putExtra("go", go);
        buttonIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 1 with FLAG_UPDATE_CURRENT makes every post reuse one PendingIntent, whose
        // extras are overwritten by the latest entry.
        PendingIntent intent_go = PendingIntent.getActivity(context, 1,
                buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "10284");
        Notification notify = mBuilder.setAutoCancel(true).setContent(mRemoteViews)
                .setContentIntent(intent_go)
                .setWhen(System.currentTimeMillis())// 通知产生的时间，会在通知信息里显示
                .setContentTitle(title)
                .setContentText(content)
                .setVibrate(new long[]{0})
                // Vibration pattern 数组的元素依次表示静止、振动、静止、振动时长
                .setDefaults(16)// 设置通知的默认值
                .setSound(null)
                .setGroup("group")//推送同组
                .setOngoing(false)//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                //不设置设置setSmallIcon不显示,而且此方法必须设置,否则报错
                .setChannelId("10284")
                .build();
        manager.notify(10284, notify);
    }

    /**
     * Maps types 1 to 18, 111 to 115 and 121 to 124 each to its own icon; any other type, such as
     * 0 or 19, gets icon_notify_19.
     */
    public static int getNotifyIcon(int type) {
        switch (type) {
            case 1:
                return R.mipmap.icon_notify_1;
            case 2:
                return R.mipmap.icon_notify_2;
            case 3:
                return R.mipmap.icon_notify_3;
            case 4:
                return R.mipmap.icon_notify_4;
            case 5:
                return R.mipmap.icon_notify_5;
            case 6:
                return R.mipmap.icon_notify_6;
            case 7:
                return R.mipmap.icon_notify_7;
            case 8:
                return R.mipmap.icon_notify_8;
            case 9:
                return R.mipmap.icon_notify_9;
            case 10:
                return R.mipmap.icon_notify_10;
            case 11:
                return R.mipmap.icon_notify_11;
            case 12:
                return R.mipmap.icon_notify_12;
            case 13:
                return R.mipmap.icon_notify_13;
            case 14:
                return R.mipmap.icon_notify_14;
            case 15:
                return R.mipmap.icon_notify_15;
            case 16:
                return R.mipmap.icon_notify_16;
            case 17:
                return R.mipmap.icon_notify_17;
            case 18:
                return R.mipmap.icon_notify_18;
            case 111:
                return R.mipmap.icon_notify_111;
            case 112:
                return R.mipmap.icon_notify_112;
            case 113:
                return R.mipmap.icon_notify_113;
            case 114:
                return R.mipmap.icon_notify_114;
            case 115:
                return R.mipmap.icon_notify_115;
            case 121:
                return R.mipmap.icon_notify_121;
            case 122:
                return R.mipmap.icon_notify_122;
            case 123:
                return R.mipmap.icon_notify_123;
            case 124:
                return R.mipmap.icon_notify_124;
            default:
                return R.mipmap.icon_notify_19;
        }
    }
}
