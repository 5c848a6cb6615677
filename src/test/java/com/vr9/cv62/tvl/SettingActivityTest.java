/*
 * Robolectric tests for the settings screen and the screens it opens. They cover the account
 * summary for a signed-out user and for a member, the five-tap version line, where each row leads,
 * and the rename template list. The account singleton, the stored preferences and the static click
 * time in BaseActivity all live on between tests, so each test sets the state it relies on. Member
 * data is changed on the current UserInfo in place, and the screen picks it up on setup or on
 * resume.
 */
package com.vr9.cv62.tvl;

import static support.TestSupport.await;
import static support.TestSupport.requestCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.login.BaseActivity;
import com.raldator.login.BfyAccountSecurityActivity;
import com.raldator.login.UserInfo;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;

import app.login.AccountManager;
import app.login.CloudUserManager;
import app.login.callback.LoginCallback;
import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Before
    public void loadParams() {
        // Runs before each test. The callback is empty and nothing waits on it, so the tests only
        // rely on what the call leaves behind.
        AppUtils.fetchParams(ok -> { });
    }

    private static void idle() {
        // Moves the main looper's clock forward 50 ms, which also runs tasks posted with a delay
        // up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static String text(SettingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a row as a user would, past the shared debounce. */
    private static void tap(SettingActivity a, int id) {
        // lastClickTime is static and shared by every BaseActivity. Without this reset, a tap made
        // in an earlier row or test would count as recent and this click would be dropped.
        BaseActivity.lastClickTime = 0;
        a.findViewById(id).performClick();
        idle();
    }

    @Test
    public void aLoggedOutUserHasNoTokensNoDaysAndIsNoMember() {
        // The account manager is a singleton, so a sign-in left over from another test would
        // otherwise show here.
        AccountManager.getInstance().logout();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("登录会员", text(a, R.id.set_tv_name));
        // The signed-out texts put two tabs around the number, while the member texts below use
        // one tab, so the two branches format differently.
        assertEquals("剩余\t\t0\t\t字", text(a, R.id.set_tv_token));
        assertEquals("余\t\t0\t\t天", text(a, R.id.set_tv_vip));
        assertEquals("会员状态：非会员", text(a, R.id.set_tv_state));
    }

    @Test
    public void aMemberSeesTheDaysLeftUntilTheStoredEndTime() throws Exception {
        signIn("13800000051");
        // The screen shows this stored number with its middle four digits masked, as the assertion
        // on 138****0051 shows.
        PreferenceUtil.put("phoneNumber", "13800000051");
        UserInfo user = CloudUserManager.getInstance().getCurrentUserInfo();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // The end time is (10 × 24 − 1) = 239 hours ahead. The screen must show this as 10 days,
        // so a part day counts as a whole one.
        user.setVipEndTime(format.format(System.currentTimeMillis() + (10 * 24 - 1) * 3600_000L));
        user.setTokenNum("500");
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity a = controller.get();
        assertEquals("138****0051", text(a, R.id.set_tv_name));
        assertEquals("剩余\t500\t字", text(a, R.id.set_tv_token));
        assertEquals("余\t10\t天", text(a, R.id.set_tv_vip));
        assertEquals("会员状态：会员", text(a, R.id.set_tv_state));

        // Moves the end time an hour into the past. The pause and resume that follow make the
        // screen read it again.
        user.setVipEndTime(format.format(System.currentTimeMillis() - 3600_000L));
        controller.pause().resume();
        assertEquals("余\t\t0\t\t天", text(a, R.id.set_tv_vip));
        assertEquals("会员状态：非会员", text(a, R.id.set_tv_state));
    }

    @Test
    public void fiveQuickTapsRevealTheVersionLine() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View version = a.findViewById(R.id.set_sdk_version);
        // These clicks call performClick directly, with no reset of lastClickTime and no idling,
        // so all five arrive as one quick burst.
        for (int i = 0; i < 4; i++) {
            a.findViewById(R.id.set_con).performClick();
        }
        assertEquals(View.GONE, version.getVisibility());
        a.findViewById(R.id.set_con).performClick();
        assertEquals(View.VISIBLE, version.getVisibility());
        assertEquals("版本 1.0.0 / 3.3.4", text(a, R.id.set_sdk_version));
    }

    @Test
    public void eachRowOpensItsScreenOrPage() throws Exception {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity a = controller.get();
        // This array and the next run in parallel. The first four rows open screens and are
        // matched by class name; the last two open web pages and are matched by their data URI.
        int[] rows = {R.id.rl_about_notice, R.id.rl_about_account, R.id.rl_setting_score, R.id.set_con_pay,
                R.id.rl_test_google, R.id.rl_setting_invited};
        String[] opened = {PrecautionsActivity.class.getName(), BfyAccountSecurityActivity.class.getName(),
                ContactUsActivity.class.getName(), PayActivity.class.getName(),
                "http://127.0.0.1/privacy.html", "http://127.0.0.1/agreement.html"};
        // The marker is visible until the privacy page has been opened. It is checked again after
        // the resume further down.
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewTag).getVisibility());
        Intent[] started = new Intent[rows.length];
        for (int i = 0; i < rows.length; i++) {
            tap(a, rows[i]);
            started[i] = shadowOf(a).getNextStartedActivity();
            assertEquals(opened[i], i < 4 ? started[i].getComponent().getClassName() : started[i].getDataString());
        }
        // Builds the notice screen from the intent the row actually sent, so the test checks the
        // screen as it was launched.
        PrecautionsActivity notice = Robolectric.buildActivity(PrecautionsActivity.class, started[0]).setup().get();
        assertEquals("通过feedback@contact.example告知我们", ((TextView) notice.findViewById(R.id.tv_email_1)).getText().toString());
        ContactUsActivity feedback = Robolectric.buildActivity(ContactUsActivity.class, started[2]).setup().get();
        feedback.findViewById(R.id.tv_send).performClick();
        assertEquals("mailto:feedback@contact.example", shadowOf(feedback).getNextStartedActivity().getDataString());
        // The resume makes the screen refresh, and it hides the marker once the privacy page has
        // been seen.
        controller.pause().resume();
        assertEquals("privacy seen", View.GONE, a.findViewById(R.id.viewTag).getVisibility());

        tap(a, R.id.rl_about_update);
        // With the parameters as fetched, an update tap only shows this toast and starts nothing.
        assertEquals("已是最新版本", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Reads the stored parameters, using an empty object if none are stored, and adds
        // update_version 2. The next tap then opens the update URL instead of showing the toast.
        JSONObject params = new JSONObject(PreferenceUtil.getString("bfy_params", "{}")).put("update_version", "2");
        PreferenceUtil.put("bfy_params", params.toString());
        tap(a, R.id.rl_about_update);
        assertEquals(BFYConfig.getOtherParamsForKey("updateUrl", ""), shadowOf(a).getNextStartedActivity().getDataString());

        tap(a, R.id.set_illustrate);
        View close = a.findViewById(R.id.pay_img_close);
        assertNotNull("illustrate shown", close);
        close.performClick();
        // The illustration view sits inside the activity's own view tree, so closing it removes
        // the button from that tree.
        assertNull(a.findViewById(R.id.pay_img_close));
    }

    @Test
    public void renameListsTheTemplatesAndATapShowsItsPosition() {
        RenameActivity activity = Robolectric.buildActivity(RenameActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_template);
        // The list is measured and laid out by hand so that view holders exist. Before this,
        // findViewHolderForAdapterPosition would have no views to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(99, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Runs the main looper so the toast posted by the click is shown before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点击位置:3", ShadowToast.getTextOfLatestToast());
    }

    /** Signs in as AccountManagerTest does: the code is read where the sign-in service logs it. */
    private static void signIn(String phone) throws InterruptedException {
        // The activity is built but setup is not called, so no lifecycle runs. It only serves as
        // the Context for the sign-in calls.
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).get();
        boolean[] done = {false};
        // requestCode asks for a verification code and reads it back from the log before sign-in
        // starts. If sign-in is cancelled, done stays false and await fails its assertion.
        AccountManager.getInstance().signInWithPhone(screen, phone, requestCode(screen, phone), new LoginCallback() {
                    @Override
                    public void onLoginSuccess(boolean isNewUser) {
                        done[0] = true;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        await(() -> done[0]);
    }

}
