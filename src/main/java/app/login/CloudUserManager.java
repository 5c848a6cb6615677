/*
 * Keeps the signed-in user's record in a Cloud DB zone and caches it in the shared userInfo field.
 * Each public operation opens the zone through openZone, runs a query, upsert or delete inside the
 * zone callback, and hands the result to a callback object that updates the cache, notifies the
 * caller and closes the zone. The database handle is built on the first openZone call from
 * AccountManager's app instance and auth, so AccountManager.initialize must have set those first.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.raldator.login.UserInfo;
import com.huawei.agconnect.cloud.database.AGConnectCloudDB;
import com.huawei.agconnect.cloud.database.CloudDBZone;
import com.huawei.agconnect.cloud.database.CloudDBZoneConfig;
import com.huawei.agconnect.cloud.database.CloudDBZoneObjectList;
import com.huawei.agconnect.cloud.database.CloudDBZoneQuery;
import com.huawei.agconnect.cloud.database.CloudDBZoneSnapshot;
import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;

import app.login.callback.LoginCallback;
import com.blankj.utilcode.util.SPUtils;
import g.g.b.a.c_2;
import g.g.b.a.d_2;
import g.g.b.a.e_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CloudUserManager {

    public static CloudUserManager instance = null;
    public AGConnectCloudDB database;
    public CloudDBZoneConfig zoneConfig;
    /**
     * Shared cache of the current record, written by the callback classes and read by
     * upsertCurrentUser and deleteCurrentUser; null until a lookup or save fills it.
     */
    public UserInfo userInfo;

    public CloudUserManager() {
    }

    public static synchronized CloudUserManager getInstance() {
        if (instance == null) {
            instance = new CloudUserManager();
        }
        return instance;
    }

    public void initialize(Context context) {
        AGConnectCloudDB.initialize(context);
        // Only an existing session has a uid to look up; otherwise the record is loaded later by
        // login.
        if (AccountManager.getInstance().isLoggedIn()) {
            openZone(zone -> queryUserInfo(zone, new CheckUserCallback(this, zone)), () -> { });
        }
    }

    public void login(Activity activity, LoginCallback loginCallback) {
        // Saves the login time in milliseconds that AccountManager.initialize compares against its
        // 60-day limit.
        SPUtils.getInstance().put("UserLoginDate", new Date().getTime());
        // When the zone fails to open, a separate LoginCheckCallback holding no zone reports the
        // failure to loginCallback.
        openZone(zone -> queryUserInfo(zone, new LoginCheckCallback(this, zone, activity, loginCallback)),
                new LoginCheckCallback(this, null, activity, loginCallback)::onFailure);
    }

    /**
     * On success SyncThenNotifyCallback re-caches the record, tells callback and closes the zone;
     * a zone that fails to open goes straight to callback.onFailure.
     */
    public void upsertCurrentUser(UserActionCallback callback) {
        openZone(zone ->
            upsertUserInfo(getInstance().userInfo, zone, new SyncThenNotifyCallback(this, callback, zone)),
            callback::onFailure);
    }

    public void deleteCurrentUser(UserActionCallback callback) {
        openZone(zone ->
            deleteUserInfo(getInstance().userInfo, zone, new SaveThenNotifyCallback(this, callback, zone)),
            callback::onFailure);
    }

    public UserInfo getCurrentUserInfo() {
        // Never returns null: with nothing cached, callers get a fresh empty UserInfo that is not
        // stored in the field.
        return userInfo != null ? userInfo : new UserInfo();
    }

    public final void upsertUserInfo(UserInfo userInfo, CloudDBZone zone, UserActionCallback userActionCallback) {
        // The uid is overwritten with the signed-in uid before saving; getUid2 gives an empty
        // string when no one is signed in.
        userInfo.setUid(AccountManager.getInstance().getUid2());
        // The write runs 200 ms later through a Handler of the calling thread, so that thread
        // needs a Looper; the callback fires from the task listeners.
        new Handler().postDelayed(() -> {
            e_2 cloudDBZoneTask = zone.executeUpsert(userInfo);
            cloudDBZoneTask.a((d_2<Integer>) cloudDBZoneResult -> {
                userActionCallback.onSuccess(userInfo);
            });
            cloudDBZoneTask.a((c_2) e -> {
                Log.i("Bfy-account", "upsertUserInfo: "+e.getMessage());
                userActionCallback.onFailure();
            });
        }, 200);
    }

    public void queryUserInfo(CloudDBZone zone, UserInfoCallback userInfoCallback) {
        // Matches the uid field against the signed-in uid and reads from the cloud only, not the
        // local cache.
        CloudDBZoneQuery<UserInfo> query = CloudDBZoneQuery.where(UserInfo.class).equalTo("uid", AccountManager.getInstance().getUid2());
        e_2<CloudDBZoneSnapshot<UserInfo>> queryTask = zone.executeQuery(query, CloudDBZoneQuery.CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_CLOUD_ONLY);
        queryTask.a((d_2<CloudDBZoneSnapshot<UserInfo>>) snapshot -> {
            CloudDBZoneObjectList<UserInfo> userInfoCursor = snapshot.getSnapshotObjects();
            List<UserInfo> userInfoList = new ArrayList<>();
            try {
                // Collects every matching row, but only the first is reported; an empty result is
                // reported as onSuccess(null) so callers create a new record.
                while (userInfoCursor.hasNext()) {
                    UserInfo info = userInfoCursor.next();
                    userInfoList.add(info);
                }

                if (userInfoList.size() > 0) {
                    userInfoCallback.onSuccess(userInfoList.get(0));
                } else {
                    userInfoCallback.onSuccess(null);
                }
            } catch (AGConnectCloudDBException e) {
                Log.i("Bfy-account", "onFailure: 查询失败" + e.getMessage());
                userInfoCallback.onFailure();
            }
            snapshot.release();
        });
        queryTask.a((c_2) e -> {
            Log.i("Bfy-account", "onFailure: 查询失败"+e.getMessage());
            userInfoCallback.onFailure();
        });
    }

    public final void deleteUserInfo(UserInfo userInfo, CloudDBZone zone, UserActionCallback userActionCallback) {
        new Handler().postDelayed(() -> {
            e_2 cloudDBZoneTask = zone.executeDelete(userInfo);
            cloudDBZoneTask.a((d_2<Integer>) cloudDBZoneResult -> {
                userActionCallback.onSuccess(userInfo);
            });
            cloudDBZoneTask.a((c_2) e -> {
                Log.i("Bfy-account", "upsertUserInfo: "+e.getMessage());
                userActionCallback.onFailure();
            });
        }, 200);
    }

    /**
     * Creates the database handle and registers object types once; later calls reuse it. When the
     * zone does not open, onFailure runs instead of the callback.
     */
    public void openZone(ZoneOpenCallback callback, Runnable onFailure) {
        // A createObjectType failure is only logged and database stays set, so the registration is
        // not retried on later calls.
        if (database == null) {
            database = AGConnectCloudDB.getInstance(AccountManager.getInstance().appInstance, AccountManager.getInstance().auth);
            try {
                database.createObjectType(ObjectTypeInfoHelper.getObjectTypeInfo());
            } catch (AGConnectCloudDBException e) {
                Log.i("Bfy-account", "init: " + e.getMessage());
            }
        }

        zoneConfig = new CloudDBZoneConfig(
                "LegalAdvice",
                CloudDBZoneConfig.CloudDBZoneSyncProperty.CLOUDDBZONE_CLOUD_CACHE,
                CloudDBZoneConfig.CloudDBZoneAccessProperty.CLOUDDBZONE_PUBLIC
        );
        zoneConfig.setPersistenceEnabled(true);

        // Each call opens the LegalAdvice zone again with a fresh config; whoever receives the
        // zone must pass it to closeZone, as the callback classes do.
        e_2<CloudDBZone> openDBZoneTask = database.openCloudDBZone2(zoneConfig, true);
        openDBZoneTask.a((d_2<CloudDBZone>) cloudDBZone -> {
            Log.i("Bfy-account", "Open cloudDBZone success");
            callback.onZoneOpened(cloudDBZone);
        });
        openDBZoneTask.a((c_2) e -> {
            Log.w("Bfy-account", "Open cloudDBZone failed for " + e.getMessage());
            onFailure.run();
        });
    }

    public final void closeZone(CloudDBZone zone) {
        try {
            // A failed close is only logged, so callbacks can call this on every exit path without
            // handling errors.
            database.closeCloudDBZone(zone);
        } catch (AGConnectCloudDBException e) {
            Log.w("Bfy-account", "closeCloudDBZone: " + e.getMessage());
        }
    }

}
