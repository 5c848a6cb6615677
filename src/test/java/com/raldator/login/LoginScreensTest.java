/*
 * Robolectric tests of the phone login screens against the sign-in and cloud database services.
 * They cover the input checks before a code is sent, a wrong then a right code, and account
 * security's masked number, logout and deletion. Helpers walk the real screen chain from account
 * security to the get-code screen to the input-code screen. next() follows each started intent,
 * and click() clears the shared last-click time before every tap. sentCode() supplies the code the
 * service issued, and records() counts the cloud UserInfo rows for a uid.
 */
package com.raldator.login;

import static support.TestSupport.await;
import static support.TestSupport.sentCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.agconnect.cloud.database.CloudDBZoneQuery;
import com.huawei.agconnect.cloud.database.CloudDBZoneSnapshot;
import com.huawei.agconnect.common.api.BackendService;
import com.vr9.cv62.tvl.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.login.AccountManager;
import app.login.CloudUserManager;
import g.g.b.a.d_2;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    /**
     * One shared instance, so login state set by one helper is what the assertions and later steps
     * read.
     */
    private final AccountManager account = AccountManager.getInstance();

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the text of the toast view's message TextView, or gives null when no toast was
        // shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        // Clears the shared last-click time so this tap is not measured against an earlier one.
        // The idle afterwards runs whatever the tap posted.
        BaseActivity.lastClickTime = 0;
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // The next started intent must name the expected class. The screen is then built from that
        // intent, so it receives its extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Account security's login, as LoginManager.login opens it: number, agreement, code asked for. */
    private static BfyLoginInputVerifyCodeActivity askForCode(String phone) throws InterruptedException {
        BfyAccountSecurityActivity security = Robolectric.setupActivity(BfyAccountSecurityActivity.class);
        click(security, R.id.tvLogin);
        BfyLoginGetVerifyCodeActivity screen = next(security, BfyLoginGetVerifyCodeActivity.class);
        screen.phoneEditText.setText(phone);
        // Ticks the agreement icon. Without it the get-code tap only shows a toast, as the first
        // test checks.
        click(screen, R.id.bfyLogin_iv_privacy);
        click(screen, R.id.bfyLogin_tv_getCode);
        // The get-code screen finishes once the code request succeeds, and only then is the input
        // screen started.
        await(screen::isFinishing);
        return next(screen, BfyLoginInputVerifyCodeActivity.class);
    }

    private static void enterCode(BfyLoginInputVerifyCodeActivity screen, String code) {
        screen.codeEditText.setText(code);
        click(screen, R.id.bfyLogin_tvLogin);
    }

    private void signIn(String phone) throws InterruptedException {
        BfyLoginInputVerifyCodeActivity screen = askForCode(phone);
        enterCode(screen, sentCode());
        // Waits for both the input screen closing and the account reporting a login.
        await(() -> screen.isFinishing() && account.isLoggedIn());
    }

    private static BfyAccountSecurityActivity openAccountSecurity() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        click(settings, R.id.rl_about_account);
        return next(settings, BfyAccountSecurityActivity.class);
    }

    private int records(String uid) throws InterruptedException {
        // -1 means no answer yet, since a finished query may rightly return 0.
        int[] found = {-1};
        CloudUserManager.getInstance().openZone(zone -> zone.executeQuery(CloudDBZoneQuery.where(UserInfo.class).equalTo("uid", uid),
                CloudDBZoneQuery.CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_CLOUD_ONLY)
                .a((d_2<CloudDBZoneSnapshot<UserInfo>>) snapshot -> found[0] = snapshot.getSnapshotObjects().size()), () -> { });
        await(() -> found[0] >= 0);
        return found[0];
    }

    @Test
    public void anEmptyOrShortNumberOrNoAgreementAsksForNoCode() {
        BfyLoginGetVerifyCodeActivity screen = Robolectric.setupActivity(BfyLoginGetVerifyCodeActivity.class);
        click(screen, R.id.bfyLogin_tv_getCode);
        // An empty number is refused first, then a 7 digit one, then a valid number without the
        // agreement.
        assertEquals("请输入手机号", latestToast());
        screen.phoneEditText.setText("1380000");
        click(screen, R.id.bfyLogin_tv_getCode);
        assertEquals("请输入正确手机号", latestToast());
        screen.phoneEditText.setText("13800000101");
        click(screen, R.id.bfyLogin_tv_getCode);
        assertEquals("请先阅读并同意协议", latestToast());
        // No BackendService log and no started screen show that none of the three refused cases
        // reached the service.
        assertTrue(ShadowLog.getLogsForTag(BackendService.TAG).isEmpty());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneSignsInCreatesTheRecordAndClosesTheScreens() throws Exception {
        BfyLoginInputVerifyCodeActivity screen = askForCode("13800000102");
        String code = sentCode();
        // Changes the first digit between 1 and 2 so the entry always differs from the sent code.
        // For example, "123456" becomes "223456".
        enterCode(screen, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        await(() -> "验证码输入有误".equals(latestToast()));
        assertFalse(account.isLoggedIn());

        enterCode(screen, code);
        await(screen::isFinishing);
        assertEquals("登录成功", latestToast());
        // After login, the cloud user's uid equals the account's uid2, and exactly one record
        // exists for it.
        assertEquals(account.getUid2(), CloudUserManager.getInstance().getCurrentUserInfo().getUid());
        assertEquals(1, records(account.getUid2()));
    }

    @Test
    public void accountSecurityShowsTheMaskedNumberLogsOutAndDeletesTheAccount() throws Exception {
        signIn("13800000103");
        BfyAccountSecurityActivity security = openAccountSecurity();
        // Only the first three and last four digits show: 13800000103 becomes 138****0103.
        assertEquals("138****0103", ((TextView) security.findViewById(R.id.tvPhoneNum)).getText().toString());
        click(security, R.id.tvLoginOut);
        assertFalse(account.isLoggedIn());
        assertTrue(security.isFinishing());

        signIn("13800000103");
        String uid = account.getUid2();
        security = openAccountSecurity();
        // Deletion asks for confirmation through tvSure. Afterwards the account is logged out, a
        // toast appears, the screen closes and the uid has no records left.
        click(security, R.id.tvDelAccount);
        click(security, R.id.tvSure);
        await(() -> !account.isLoggedIn());
        assertEquals("注销成功", latestToast());
        assertTrue(security.isFinishing());
        assertEquals(0, records(uid));
    }
}
