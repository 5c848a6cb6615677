/*
 * Robolectric tests of the VIP purchase screen: its three options and prices, a countdown that
 * continues across a restart, and how paid or unpaid purchases change the member's cloud record.
 * start() builds PayActivity and lays out its list so option rows can be tapped. buy() picks an
 * option, marks payment done and taps the login button of the dialog that follows. Sign-in goes
 * through AccountManager with a code from requestCode, and cloudRecord() reads the member's
 * UserInfo back from the cloud zone. @After clears running so the countdown stops after each test.
 */
package com.vr9.cv62.tvl;

import static support.TestSupport.await;
import static support.TestSupport.requestCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.raldator.login.BaseActivity;
import com.raldator.login.BfyLoginGetVerifyCodeActivity;
import com.raldator.login.UserInfo;
import com.raldator.zh.bafenyipaylib.PayUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.login.AccountManager;
import app.login.CloudUserManager;
import app.login.UserInfoCallback;
import app.login.callback.LoginCallback;
import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * Matches the text form of VIP end times, to the second.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * A plain activity gives sign-in a context before any pay screen exists. It is rebuilt for
     * each test.
     */
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
    private ActivityController<PayActivity> controller;
    private boolean loggedIn;

    @Before
    public void loadParams() {
        AppUtils.fetchParams(ok -> { });
    }

    @After
    public void stopCountdown() {
        if (controller != null) {
            // Clearing running stops the countdown this screen keeps running, so it does not tick
            // on into later tests.
            controller.get().running = false;
        }
    }

    private PayActivity start() {
        controller = Robolectric.buildActivity(PayActivity.class).setup();
        // Layout creates the view holders that the option taps need.
        controller.get().recyclerView.measure(0, 0);
        controller.get().recyclerView.layout(0, 0, 1080, 1920);
        return controller.get();
    }

    private static void click(View view) {
        BaseActivity.lastClickTime = 0;
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String clock(PayActivity pay) {
        // Joins the three fields as HH:MM:SS.
        return pay.tvHour.getText() + ":" + pay.tvMinute.getText() + ":" + pay.tvSecond.getText();
    }

    /** Signs in as the login screens do: the code is read where the sign-in service writes it. */
    private void signIn(String phone, LoginCallback callback) throws InterruptedException {
        AccountManager.getInstance().signInWithPhone(screen, phone, requestCode(screen, phone), callback);
    }

    private void logIn(String phone) throws InterruptedException {
        signIn(phone, new LoginCallback() {
            @Override
            public void onLoginSuccess(boolean isNewUser) {
                loggedIn = true;
            }

            @Override
            public void onCancel() {
            }
        });
        await(() -> loggedIn);
    }

    private static UserInfo cloudRecord() throws InterruptedException {
        // Stays null when the query fails, so await keeps polling until a record is read.
        UserInfo[] found = {null};
        CloudUserManager cloud = CloudUserManager.getInstance();
        cloud.openZone(zone -> cloud.queryUserInfo(zone, new UserInfoCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                found[0] = userInfo;
            }

            @Override
            public void onFailure() {
            }
        }), () -> { });
        await(() -> found[0] != null);
        return found[0];
    }

    /** Pays for the option at the position and taps the button of the dialog that follows. */
    private PayActivity buy(int position) {
        PayActivity pay = start();
        click(pay.recyclerView.findViewHolderForAdapterPosition(position).itemView);
        PayUtil.setPaidForTest(true);
        click(pay.findViewById(R.id.pay_btm));
        // The dialog appears only after a paid purchase, and its login button carries the grant
        // forward.
        click(pay.dialog.getView(R.id.pay_btn_login));
        return pay;
    }

    @Test
    public void listsTheThreeOptionsAndAChoiceSetsThePrice() {
        PayActivity pay = start();
        // Three options. The default price is ¥18 until the third option, at 98, is chosen.
        assertEquals(3, pay.recyclerView.getAdapter().getItemCount());
        View third = pay.recyclerView.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("365天VIP", ((TextView) third.findViewById(R.id.pay_tv_content)).getText().toString());
        assertEquals("低至3折", ((TextView) third.findViewById(R.id.pay_tv_des)).getText().toString());
        assertEquals("原价: 328", ((TextView) third.findViewById(R.id.pay_tv_price)).getText().toString());
        assertEquals("98/元", ((TextView) third.findViewById(R.id.pay_tv_money)).getText().toString());
        assertEquals("￥18 立即购买", pay.tv_pay.getText().toString());
        click(third);
        assertEquals("￥98 立即购买", pay.tv_pay.getText().toString());
    }

    @Test
    public void theCountdownTicksFromADayAndGoesOnAfterARestart() throws Exception {
        PayActivity first = start();
        // The countdown starts from a full day, so 23:59:57 is reached after three seconds.
        await(() -> clock(first).equals("23:59:57"));
        controller.pause().stop().destroy();
        PayActivity second = start();
        await(() -> second.tvSecond.length() > 0);
        // After a restart the clock continues from the earlier start rather than resetting, so it
        // shows an earlier second, 50 to 56.
        assertTrue(clock(second), clock(second).matches("23:59:5[0-6]"));
    }

    @Test
    public void unpaidNothingIsGranted() throws Exception {
        logIn("13900000701");
        PayActivity pay = start();
        click(pay.findViewById(R.id.pay_btm));
        // Unpaid, the buy button opens no dialog, and the token count stays empty both locally and
        // in the cloud.
        assertNull(pay.dialog);
        assertEquals("", CloudUserManager.getInstance().getCurrentUserInfo().getTokenNum());
        assertEquals("", cloudRecord().getTokenNum());
    }

    @Test
    public void paidAndLoggedInTheTokensAndDaysAreAddedToTheCloudRecord() throws Exception {
        logIn("13900000702");
        UserInfo user = CloudUserManager.getInstance().getCurrentUserInfo();
        // Cut to whole seconds because the format drops milliseconds, so the end time can be
        // compared exactly.
        long later = System.currentTimeMillis() / 1000 * 1000 + 10 * DAY;
        user.setTokenNum("100");
        user.setVipEndTime(format.format(later));
        PayActivity pay = buy(1);
        await(pay::isFinishing);
        UserInfo saved = cloudRecord();
        // Option 1 adds 60000 tokens to the 100 already held, making 60100, and extends from the
        // existing end by 30 days rather than from now.
        assertEquals("60100", saved.getTokenNum());
        assertEquals(format.format(later + 30 * DAY), saved.getVipEndTime());
    }

    @Test
    public void paidAndNotLoggedInLoginIsAskedForAndTheGrantFollows() throws Exception {
        PayActivity pay = buy(0);
        assertEquals(BfyLoginGetVerifyCodeActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        signIn("13900000703", null);
        await(pay::isFinishing);
        UserInfo saved = cloudRecord();
        // Option 0 grants 20000 tokens and an end time 7 days from now, allowed to differ by up to
        // a minute.
        assertEquals("20000", saved.getTokenNum());
        long end = format.parse(saved.getVipEndTime()).getTime();
        assertTrue(Math.abs(end - System.currentTimeMillis() - 7 * DAY) < 60_000);
    }
}
