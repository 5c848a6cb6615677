/*
 * Robolectric tests for the splash screen's wakeup notice, tapping that notice through to the
 * browser screen, the permission tip dialog and the reward ad flow. Before each test, the utilcode
 * store is cleared and an "onlywatch" preference is saved. SplashActivity is then built and the
 * main looper idled, so the notice posted during start-up can be read. notice() returns the single
 * notification with id 10284. The results list records each callback's answer in arrival order, so
 * the tests can check both how many answers came and what they were.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.ContactUsActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.push.activity.BrowserUrlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoticesAdsPermissionsTest {
    private SplashActivity activity;
    /**
     * Holds true or false from permission and reward callbacks, and null when a reward fails.
     * JUnit builds a new test object per method, so each test starts with an empty list.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void startAgreed() {
        SPUtils.getInstance().clear(); // utilcode keeps its store across tests
        // Saved before the splash is built, so its start-up sees the value. The last argument true
        // writes the value, while a false call elsewhere reads it back.
        PrefsHelper.saveOrGetString(RuntimeEnvironment.getApplication(), "onlywatch", "watching", "", true);
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the work that setup posted, so the start-up notice exists before any test looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification notice() {
        ShadowNotificationManager notices = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        // Requiring exactly one notice also shows that a later push replaces the earlier one under
        // the same id rather than adding a second.
        assertEquals(1, notices.size());
        return notices.getNotification(10284);
    }

    @Test
    public void startPostsANoticeAtMostEveryTenMinutesAndWithinTheDailyLimit() {
        Notification first = notice();
        assertEquals("了解您的权益", first.extras.getString(Notification.EXTRA_TITLE));
        TextView text = first.contentView.apply(activity.getApplication(), null).findViewById(R.id.text);
        assertEquals("律师为您解读常见的法律问题", text.getText().toString());

        // A push right after start is held back because the last push time is recent, so the first
        // notice is unchanged.
        NotifyHelper.tryPushWakeup(activity);
        assertEquals("within ten minutes", first, notice());

        // Setting the last push 11 minutes back clears the ten-minute gap, and a notice with a new
        // title replaces the first.
        SPUtils.getInstance().put("lastPushTime", System.currentTimeMillis() - 11 * 60 * 1000L);
        NotifyHelper.tryPushWakeup(activity);
        assertEquals("律师在线", notice().extras.getString(Notification.EXTRA_TITLE));

        // A count of 5 is stored under today's date key and the last push time is cleared, so the
        // gap no longer blocks. The title staying "律师在线" therefore shows that the daily count
        // alone stops the push.
        SPUtils.getInstance().put(AppUtils.formatDateMillis(System.currentTimeMillis()), 5);
        SPUtils.getInstance().put("lastPushTime", 0L);
        NotifyHelper.tryPushWakeup(activity);
        assertEquals("daily limit", "律师在线", notice().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void tappingANoticeWithAUrlOpensItInTheBrowserScreen() throws Exception {
        // Sending the notice's content intent records the started activity on the application's
        // shadow.
        notice().contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserUrlActivity.class.getName(), opened.getComponent().getClassName());
        // The browser screen is built from the captured intent, so it gets what the notice packed.
        // The WebView's last loaded url shows which page was opened.
        BrowserUrlActivity browser = Robolectric.buildActivity(BrowserUrlActivity.class, opened).setup().get();
        WebView page = browser.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1/notice/rights.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void permissionTipAsksOnceAndReportsTheDenial() {
        String[] camera = {Manifest.permission.CAMERA};
        // Key "needCamera" with request code 7. The tip shows the given text, and a deny tap hands
        // false to the callback after the looper runs.
        PrivacyDialogs.showPermissionTip(activity, "needCamera", 7, "拍照需要相机权限", camera, results::add);
        assertEquals("拍照需要相机权限", ((TextView) activity.findViewById(R.id.tvContent)).getText().toString());
        activity.findViewById(R.id.tvDeny).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false), results);

        // The same key a second time shows no dialog but still answers false, so the earlier
        // denial is remembered and the caller always gets a result.
        PrivacyDialogs.showPermissionTip(activity, "needCamera", 7, "拍照需要相机权限", camera, results::add);
        assertNull("not asked again", activity.findViewById(R.id.tvDeny));
        assertEquals(Arrays.asList(false, false), results);
    }

    @Test
    public void theSystemRequestsAnswerIsHandedBack() {
        String[] audio = {Manifest.permission.RECORD_AUDIO};
        PrivacyDialogs.showPermissionTip(activity, "needAudio", 8, "录音需要麦克风权限", audio, results::add);
        // Tapping allow makes the tip issue the system request, which the activity shadow records.
        activity.findViewById(R.id.tvAllow).performClick();
        assertEquals(audio[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(activity.getApplication()).grantPermissions(audio);
        // The system's answer comes back through onRequestPermissionsResult with the same code, 8,
        // and the tip passes true to the callback.
        activity.onRequestPermissionsResult(8, audio, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList(true), results);

        String[] camera = {Manifest.permission.CAMERA};
        // A new key and request code 9 bring the dialog back. A denied answer for that code adds
        // false.
        PrivacyDialogs.showPermissionTip(activity, "needCamera", 9, "拍照需要相机权限", camera, results::add);
        activity.findViewById(R.id.tvAllow).performClick();
        activity.onRequestPermissionsResult(9, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList(true, false), results);
    }

    @Test
    public void rewardAdWithNoAdFailsOnceThenGrantsTheRetry() {
        Activity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get(); // the splash has moved on
        RewardCallback callback = new RewardCallback() {
            public void onResult(boolean isComplete) { results.add(isComplete); }
            public void onFail() { results.add(null); }
        };
        // No "bfy_params" is stored yet, so ads count as off and the callback gets true straight
        // away.
        AdManager.showRewardAd(activity, "", true, callback);
        assertEquals("ads off in the params: rewarded at once", Arrays.asList(true), results);

        // With isShowAd "1" the ad is requested. The loading text stays in tv_text until the 7
        // second idle ends with a failure toast and the view removed, with no result added, so the
        // list still holds one entry.
        PreferenceUtil.put("bfy_params", "{\"isShowAd\":\"1\"}");
        AdManager.showRewardAd(activity, "加载中", true, callback);
        assertEquals("加载中", ((TextView) activity.findViewById(R.id.tv_text)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("加载失败，请重试！", ShadowToast.getTextOfLatestToast());
        assertNull(activity.findViewById(R.id.tv_text));
        assertEquals(1, results.size());

        // The retry after that failure reports true once 7 seconds pass, making two results.
        AdManager.showRewardAd(activity, "", true, callback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(Arrays.asList(true, true), results);
    }
}
