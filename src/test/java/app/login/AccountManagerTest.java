/*
 * Robolectric tests of AccountManager's phone sign-in against the cloud user record. Each test
 * uses its own phone number and a code obtained through requestCode, and uses await to wait for
 * asynchronous callbacks. Together they cover a new versus a returning user, deleting the account,
 * reading a record through a native list handle, a zone that fails to open, a wrong code, and
 * session expiry by login age.
 */
package app.login;

import static support.TestSupport.await;
import static support.TestSupport.requestCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.huawei.agconnect.cloud.database.CloudDBZoneObjectList;
import com.huawei.agconnect.cloud.database.CloudDBZoneQuery;
import com.huawei.agconnect.cloud.database.CloudDBZoneSnapshot;
import com.raldator.login.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.login.callback.LoginCallback;
import g.g.b.a.d_2;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    /**
     * A bare activity created and set up by Robolectric, passed wherever the API needs one.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AccountManager account = AccountManager.getInstance();
    /**
     * Records each onLoginSuccess flag in order, so a test can check a sequence such as new,
     * returning, new.
     */
    private final List<Boolean> logins = new ArrayList<>();
    private final LoginCallback callback = new LoginCallback() {
        @Override
        public void onLoginSuccess(boolean isNewUser) {
            logins.add(isNewUser);
        }

        @Override
        public void onCancel() {
        }
    };

    /** utilcode's toasts carry their text in a view of their own. */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown yet.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private void signIn(String phone) throws InterruptedException {
        // Waits until logins grows past its size before the call, so the helper only returns after
        // a successful login.
        int before = logins.size();
        account.signInWithPhone(activity, phone, requestCode(activity, phone), callback);
        await(() -> logins.size() > before);
    }

    @Test
    public void firstLoginCreatesTheRecordTheNextFindsItAndCancellingDeletesIt() throws Exception {
        // The first sign-in creates the record, so it reports true and the current record carries
        // the new uid.
        signIn("13800000001");
        String uid = account.getUid2();
        assertEquals(Arrays.asList(true), logins);
        assertEquals(uid, CloudUserManager.getInstance().getCurrentUserInfo().getUid());

        account.logout();
        assertFalse(account.isLoggedIn());
        // After logout, the same number finds the stored record: it reports false and keeps the
        // same uid.
        signIn("13800000001");
        assertEquals(Arrays.asList(true, false), logins);
        assertEquals(uid, account.getUid2());

        account.onAccountCancel(activity);
        // The account deletion ends asynchronously, so the test waits for the logout before
        // signing in again.
        await(() -> !account.isLoggedIn());
        signIn("13800000001");
        // With the record deleted, the same number counts as a new user again.
        assertEquals(Arrays.asList(true, false, true), logins);
    }

    @Test
    public void aListHandedItsHandleLaterReadsTheRecord() throws Exception {
        signIn("13800000005");
        String uid = account.getUid2();
        CloudDBZoneObjectList<UserInfo> list = new CloudDBZoneObjectList<>();
        Object[] read = {null};
        CloudUserManager.getInstance().openZone(zone -> zone.executeQuery(CloudDBZoneQuery.where(UserInfo.class).equalTo("uid", uid),
                CloudDBZoneQuery.CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_CLOUD_ONLY)
                .a((d_2<CloudDBZoneSnapshot<UserInfo>>) snapshot -> {
                    // The snapshot's native handle is copied into a new list, which is then read
                    // with next.
                    list.setNativeHandle(snapshot.getSnapshotObjects().getObjectListHandle());
                    try {
                        read[0] = list.next();
                    } catch (Exception e) {
                        // An exception is stored instead of a record so the wait still ends; the
                        // cast below then fails the test.
                        read[0] = e;
                    }
                }), () -> { });
        await(() -> read[0] != null);
        // The record read through the handed handle is the signed-in user's own.
        assertEquals(uid, ((UserInfo) read[0]).getUid());
    }

    @Test
    public void aZoneThatDoesNotOpenEndsTheLoginAndTheSaveUnfinished() throws Exception {
        signIn("13800000004");
        account.logout();
        // Object-type creation is made to fail, so the next sign-in cannot open the zone.
        CloudUserManager.getInstance().database.isCreateObjectTypeSuccess = false;
        List<String> ends = new ArrayList<>();
        account.signInWithPhone(activity, "13800000004", requestCode(activity, "13800000004"), new LoginCallback() {
            public void onLoginSuccess(boolean isNewUser) { ends.add("signed in"); }
            public void onCancel() { ends.add("not signed in"); }
        });
        await(() -> !ends.isEmpty());
        // A network-failure toast accompanies the unfinished login.
        assertEquals("登录失败，请检查网络", latestToast());
        // With the zone still unopened, saving the current user reports failure too.
        CloudUserManager.getInstance().upsertCurrentUser(new UserActionCallback() {
            public void onSuccess(UserInfo user) { ends.add("saved"); }
            public void onFailure() { ends.add("not saved"); }
        });
        await(() -> ends.size() == 2);
        // The order shows that the login ended through onCancel before the save failed.
        assertEquals(Arrays.asList("not signed in", "not saved"), ends);
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        String code = requestCode(activity, "13800000002");
        // Changes only the first digit, from 1 to 2 or from anything else to 1, so "123456"
        // becomes "223456" and the code always differs.
        String wrong = (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
        account.signInWithPhone(activity, "13800000002", wrong, callback);
        // The refusal is seen only through this toast, so the test waits for it.
        await(() -> "验证码输入有误".equals(latestToast()));
        assertFalse(account.isLoggedIn());
        // No login result arrives for a refused code.
        assertTrue(logins.isEmpty());
    }

    @Test
    public void aSessionIsKeptAcrossStartsUntilItsLoginIsSixtyDaysOld() throws Exception {
        signIn("13800000003");
        UserInfo created = CloudUserManager.getInstance().getCurrentUserInfo();
        // 59 days back is 59 × 86400000 = 5097600000 ms. That exceeds the int range, so the L
        // keeps the product long.
        SPUtils.getInstance().put("UserLoginDate", System.currentTimeMillis() - 59L * 24 * 3600 * 1000);
        // Running initialize again acts as a new start that reads the stored login date.
        account.initialize(RuntimeEnvironment.getApplication());
        assertTrue(account.isLoggedIn());
        // The start-up check loads the stored record again.
        await(() -> CloudUserManager.getInstance().getCurrentUserInfo() != created);
        // The reloaded record is a new object with the same uid.
        assertEquals(created.getUid(), CloudUserManager.getInstance().getCurrentUserInfo().getUid());

        SPUtils.getInstance().put("UserLoginDate", System.currentTimeMillis() - 61L * 24 * 3600 * 1000);
        account.initialize(RuntimeEnvironment.getApplication());
        // At 61 days the session is dropped, so the cutoff lies between 59 and 61 days.
        assertFalse(account.isLoggedIn());
    }
}
