package com.huawei.agconnect.cloud.database;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.agconnect.AGCRoutePolicy;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.auth.AGConnectAuth;
import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;

import g.g.b.a.e_2;
import g.g.b.a.h_2;

import java.io.File;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class represents AGConnectCloudDB.
 *
 */
public class AGConnectCloudDB {
    /**
     * Event type
     */
    public enum EventType {
        /**
         * key changed
         */
        USER_KEY_CHANGED
    }

    /**
     * The listener when the event occurs.
     */
    public interface EventListener {
        /**
         * Add database event listener
         *
         * @param type Event type, such as database key change
         */
        void onEvent(EventType type);
    }

    /**
     * The listener of database encryption key change.
     */
    public interface OnDataEncryptionKeyChangeListener {
        /**
         * Determines whether a new encryption key needs to be obtained
         *
         * @return Whether a new encryption key is required
         */
        boolean needFetchDataEncryptionKey();
    }

    /**
     * Log tag for every message in this class.
     */
    public static final String TAG = "AGConnectCloudDB";

    public static final String LIBRARY_NATURALBASE_CLOUD = "naturalbase_cloud_jni";

    /**
     * the version is used as object type format version.
     */
    public static final int CURRENT_FORMAT_VERSION = 2;

    /**
     * Guards the check-then-create in getInstance, so nativeGetInstance runs at most once per
     * route policy.
     */
    public static final Object LOCK = new Object();

    /**
     * Holds one instance per route policy. Entries are added under LOCK and never removed here.
     */
    public static final Map<AGCRoutePolicy, AGConnectCloudDB> CLOUDDB_MAP = new ConcurrentHashMap<>();

    /**
     * Set only by initialize. It is the directory holding the "privatedefault" database file, and
     * every zone path is built under it.
     */
    public static String sDatabasePath;

    public final AGCRoutePolicy routePolicy;

    /**
     * Becomes true only after nativeCreateObjectType returns without throwing. It is volatile
     * because openCloudDBZone2 reads it on a background thread.
     */
    public volatile boolean isCreateObjectTypeSuccess = false;

    /**
     * Set to the route name of routePolicy and passed to every CloudDBZone opened here.
     */
    public volatile String mRegionName = "UNKNOWN";

    static {
        try {
            // On API 17 and below, the dependent libraries are loaded explicitly, in this order,
            // before the main library. A load failure is only logged, so any later native call
            // fails with UnsatisfiedLinkError.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                System.loadLibrary("c_secshared");
                System.loadLibrary("protobuf");
                System.loadLibrary("cryptonb");
                System.loadLibrary("sslnb");
                System.loadLibrary("sqlcipher");
            }
            System.loadLibrary(LIBRARY_NATURALBASE_CLOUD);
        } catch (Throwable throwable) {
            Log.e(TAG, "Load jni library failed for: " + throwable.getMessage());
        }
    }

    public AGConnectCloudDB(AGCRoutePolicy routePolicy, String regionName) {
        this.routePolicy = routePolicy;
        this.mRegionName = regionName;
    }

    /**
     * Build cloud database instance.
     *
     * @param agConnectInstance Instance object.
     * @param agConnectAuth     Auth object.
     * @return Cloud database instance.
     */
    public static AGConnectCloudDB getInstance(AGConnectInstance agConnectInstance, AGConnectAuth agConnectAuth) {
        // initialize must run first, because the native layer is given a path derived from
        // sDatabasePath.
        if (sDatabasePath == null || sDatabasePath.isEmpty()) {
            throw new IllegalStateException("Should call initialize first.");
        }
        if (agConnectInstance == null) {
            throw new IllegalArgumentException("AGConnectInstance should not be null.");
        }
        // The default instance's route policy must be known, since its route name is sent to the
        // native layer alongside the target policy's route name.
        AGConnectInstance defaultInstance = AGConnectInstance.getInstance();
        if (defaultInstance == null || defaultInstance.getOptions() == null
            || defaultInstance.getOptions().getRoutePolicy() == AGCRoutePolicy.UNKNOWN) {
            throw new IllegalStateException("Failed to get default region info.");
        }
        synchronized (LOCK) {
            // The cache key is the policy of the passed instance, not of the default instance.
            AGCRoutePolicy routePolicy = agConnectInstance.getOptions().getRoutePolicy();
            AGConnectCloudDB connectCloudDB = CLOUDDB_MAP.get(routePolicy);
            if (connectCloudDB != null) {
                return connectCloudDB;
            } else {
                // The path ends with a separator and is NFKC-normalized, so equivalent Unicode
                // forms of the same path produce one string.
                String path = sDatabasePath + File.separator;
                nativeGetInstance(new CertificateService(agConnectInstance, agConnectAuth),
                    "1.5.2.300", Normalizer.normalize(path, Normalizer.Form.NFKC), routePolicy.getRouteName(),
                    defaultInstance.getOptions().getRoutePolicy().getRouteName());
                connectCloudDB = new AGConnectCloudDB(routePolicy, routePolicy.getRouteName());
                CLOUDDB_MAP.put(routePolicy, connectCloudDB);
                return connectCloudDB;
            }
        }
    }

    /**
     * Build cloud database instance.
     *
     * @return Cloud database instance.
     */
    @Deprecated
    public static AGConnectCloudDB getInstance() {
        return getInstance(AGConnectInstance.getInstance(), AGConnectAuth.getInstance());
    }

    /**
     * UNKNOWN maps to no subdirectory. Any other policy maps to a separator plus the lowercased
     * route name, so "CN" becomes "/cn". Locale.ENGLISH keeps the case mapping independent of the
     * device locale.
     */
    public static String getRegionPath(AGCRoutePolicy policy) {
        if (AGCRoutePolicy.UNKNOWN.equals(policy)) {
            return "";
        } else {
            return File.separator + policy.getRouteName().toLowerCase(Locale.ENGLISH);
        }
    }

    /**
     * Canonical path of the "privatedefault" database file. A failure to resolve it is rethrown as
     * IllegalStateException.
     */
    public static String getDatabasePath(final Context context) {
        try {
            File databasePath = context.getDatabasePath("privatedefault");
            return databasePath.getCanonicalPath();
        } catch (IOException ex) {
            Log.e(TAG, "getDatabasePath: get database canonical path failed.");
            throw new IllegalStateException("Failed to get database path.");
        }
    }

    /**
     * Initializes the database and makes preparations for database operations
     *
     * @param context Context
     */
    public static void initialize(@NonNull Context context) {
        CloudDBUtil.checkNotNull(context, "Context must not be null.");
        // The last path segment is dropped, so ".../databases/privatedefault" becomes
        // ".../databases".
        final String databasePath = getDatabasePath(context);
        final int index = databasePath.lastIndexOf(File.separator);
        sDatabasePath = databasePath.substring(0, index);
    }

    /**
     * Clear or set user key.
     *
     * @param userKey   current user key
     * @param userReKey new user key
     * @return result
     * @deprecated Use {@link AGConnectCloudDB#setUserKey(String, String, boolean)}.
     */
    @Deprecated
    public e_2<Boolean> setUserKey(final String userKey, String userReKey) {
        return setUserKey(userKey, userReKey, false);
    }

    /**
     * Clear or set user key.
     *
     * @param userKey         current user key
     * @param userReKey       new user key
     * @param needStrongCheck whether a strong check of the key is required
     * @return result
     */
    public e_2<Boolean> setUserKey(final String userKey, String userReKey, final boolean needStrongCheck) {
        CloudDBUtil.checkNotNull(userKey, "User key must not be null.");
        // A null new key is sent to the native layer as an empty string. userKey itself must not
        // be null.
        final String reKey = userReKey == null ? "" : userReKey;
        return h_2.a(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                nativeSetUserKey(userKey, reKey, needStrongCheck);
                return true;
            }
        });
    }

    /**
     * Add an event listener.
     *
     * @param eventListener {@link EventListener}.
     */
    public void addEventListener(EventListener eventListener) {
        CloudDBUtil.checkNotNull(eventListener, "EventListener must not be null.");
        nativeAddEventListener(eventListener);
    }

    /**
     * add listener for data encryption key change
     *
     * @param listener {@link OnDataEncryptionKeyChangeListener} instance should be added
     */
    public void addDataEncryptionKeyListener(OnDataEncryptionKeyChangeListener listener) {
        CloudDBUtil.checkNotNull(listener, "DataEncryptionKeyListener must not be null.");
        nativeAddDataEncryptionKeyListener(listener);
    }

    /**
     * create types
     *
     * @param objectTypeInfo will create
     * @throws AGConnectCloudDBException if any error happen
     */
    public void createObjectType(@NonNull ObjectTypeInfo objectTypeInfo) throws AGConnectCloudDBException {
        // Validation runs before any native call, so a bad argument leaves object types untouched.
        CloudDBUtil.checkNotNull(objectTypeInfo, "The object type info must not be null.");
        List<Class<? extends CloudDBZoneObject>> typeList = objectTypeInfo.getObjectTypes();
        if (typeList == null) {
            throw new IllegalArgumentException("The object type list must not be null.");
        }
        final long version = objectTypeInfo.getObjectTypeVersion();
        if (version <= 0) {
            throw new IllegalArgumentException("The version of object type should be greater than 0.");
        }
        final int inputFormatVersion = objectTypeInfo.getFormatVersion();
        if (inputFormatVersion != CURRENT_FORMAT_VERSION) {
            throw new IllegalArgumentException(
                String.format(Locale.ENGLISH,
                    "The format version of input object types is %d, but current supported version is %d.",
                    inputFormatVersion, CURRENT_FORMAT_VERSION));
        }
        // Entry i holds the schema pointer of typeList.get(i). A null class rejects the whole
        // list.
        long[] schemaPtrs = new long[typeList.size()];
        for (int i = 0; i < typeList.size(); i++) {
            Class<? extends CloudDBZoneObject> clazz = typeList.get(i);
            if (clazz == null) {
                throw new IllegalArgumentException("The class of table to be created is null.");
            }
            CloudDBZoneObjectSchema schema = CloudDBZoneObjectSchema.build(clazz);
            schemaPtrs[i] = schema.getSchemaPtr();
        }

        nativeCreateObjectType(schemaPtrs, version);
        // Reached only when the native call did not throw, so a failed creation keeps zones from
        // opening.
        isCreateObjectTypeSuccess = true;
    }

    /**
     * Open the database blocking mode
     *
     * @param zoneConfig      {@link CloudDBZoneConfig}
     * @param isAllowToCreate should be true if create a new database, otherwise, false
     * @return {@link CloudDBZone}
     * @throws AGConnectCloudDBException if any error happen
     */
    @Deprecated
    public CloudDBZone openCloudDBZone(@NonNull final CloudDBZoneConfig zoneConfig, boolean isAllowToCreate)
        throws AGConnectCloudDBException {
        return innerOpenCloudDBZone(zoneConfig, isAllowToCreate, false);
    }

    /**
     * Open the database asynchronously.
     *
     * @param zoneConfig      {@link CloudDBZoneConfig}
     * @param isAllowToCreate should be true if create a new database, otherwise, false
     * @return {@link CloudDBZone}
     */
    public e_2<CloudDBZone> openCloudDBZone2(@NonNull final CloudDBZoneConfig zoneConfig,
        final boolean isAllowToCreate) {
        // The same open path as openCloudDBZone, run off the caller thread, with createSynchronous
        // set to true instead of false.
        return h_2.a(new Callable<CloudDBZone>() {
            @Override
            public CloudDBZone call() throws Exception {
                return innerOpenCloudDBZone(zoneConfig, isAllowToCreate, true);
            }
        });
    }

    /**
     * Obtain all {@link CloudDBZoneConfig}
     *
     * @return a list of {@link CloudDBZoneConfig}
     * @throws AGConnectCloudDBException if any error happen
     */
    public List<CloudDBZoneConfig> getCloudDBZoneConfigs() throws AGConnectCloudDBException {
        List<CloudDBZoneConfig> configs = new ArrayList<>();
        // The native layer fills this list, which is empty when there are no zones.
        nativeGetNaturalStoreConfigs(configs);
        return configs;
    }

    /**
     * update data encryption key
     *
     * @return result of update process
     */
    public e_2<Boolean> updateDataEncryptionKey() {
        return h_2.a(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                nativeUpdateDataEncryptionKey();
                return true;
            }
        });
    }

    private CloudDBZone innerOpenCloudDBZone(@NonNull final CloudDBZoneConfig zoneConfig,
        boolean isAllowToCreate, boolean createSynchronous) throws AGConnectCloudDBException {
        CloudDBUtil.checkNotNull(zoneConfig, "Config must not be null.");
        // Local-only sync keeps data nowhere but on the device, so it needs persistence.
        if (!zoneConfig.getPersistenceEnabled()
            && zoneConfig.getSyncProperty() == CloudDBZoneConfig.CloudDBZoneSyncProperty.CLOUDDBZONE_LOCAL_ONLY) {
            throw new IllegalArgumentException("Local only mode must be with persistence enabled.");
        }
        // createObjectType must have succeeded on this instance first.
        if (!isCreateObjectTypeSuccess) {
            throw new IllegalStateException(
                "Failed to open the CloudDBZone because the object type has not been created.");
        }
        CloudDBZone cloudDbZone = new CloudDBZone(mRegionName, zoneConfig);
        Log.d(TAG, "innerOpenCloudDBZone: start open the CloudDBZone.");
        // The zone directory is sDatabasePath, then the region path, then the zone name. For
        // example, "/d" with route "CN" and zone "z" gives "/d/cn/z".
        String rootDir = Normalizer.normalize(sDatabasePath + getRegionPath(routePolicy) + File.separator
            + zoneConfig.getCloudDBZoneName(), Normalizer.Form.NFKC);
        try {
            nativeOpenNaturalStore(
                isAllowToCreate, zoneConfig.generateCloudDBZoneConfig(), cloudDbZone,
                rootDir, createSynchronous);
        } finally {
            // The config is destroyed whether or not the open succeeds, so a CloudDBZoneConfig
            // serves only one open call.
            zoneConfig.destroy();
        }
        return cloudDbZone;
    }

    /**
     * closeCloudDBZone
     *
     * @param zone {@link CloudDBZone}
     * @throws AGConnectCloudDBException if any error happen
     */
    public void closeCloudDBZone(@Nullable CloudDBZone zone) throws AGConnectCloudDBException {
        // A null zone, or one whose ID is empty, returns without error, so closing twice is
        // tolerated.
        if (zone == null) {
            Log.w(TAG, "closeCloudDBZone: the zone to be closed is null.");
            return;
        }
        String name = zone.getID();
        if (CloudDBUtil.isEmpty(name)) {
            Log.w(TAG, "closeCloudDBZone: zone may have been closed.");
            return;
        }
        // Any snapshot still registered on the zone blocks the close. Remove subscribers before
        // calling this.
        if (zone.hasSnapshot()) {
            throw new IllegalStateException("There is registered subscriber, please remove it first.");
        }
        // The native store is closed before the zone's native resources are released.
        nativeCloseNaturalStore(name);
        zone.releaseNSResources();
    }

    /**
     * Delete the cloud database Zone
     *
     * @param zoneName database bizName
     * @throws AGConnectCloudDBException if any error happen
     */
    public void deleteCloudDBZone(@Nullable String zoneName) throws AGConnectCloudDBException {
        // An empty name is only logged, unlike enableNetwork and disableNetwork, which throw.
        if (CloudDBUtil.isEmpty(zoneName)) {
            Log.w(TAG, "deleteCloudDBZone: invalid zone name.");
            return;
        }

        // Built the same way as in innerOpenCloudDBZone, so it targets the directory that open
        // used.
        String rootDir = Normalizer.normalize(sDatabasePath + getRegionPath(routePolicy) + File.separator + zoneName,
            Normalizer.Form.NFKC);
        nativeDeleteNaturalStore(zoneName, rootDir);
    }

    /**
     * enable network
     *
     * @param zoneName database name
     */
    public void enableNetwork(@NonNull String zoneName) {
        // Rejects a null or empty zone name before the native call.
        if (CloudDBUtil.isEmpty(zoneName)) {
            Log.e(TAG, "enableNetwork: the CloudDBZone name is null or empty.");
            throw new IllegalArgumentException("Input CloudDBZone name is invalid.");
        }
        nativeEnableNetwork(zoneName);
        Log.i(TAG, "enableNetwork: enable network success!");
    }

    /**
     * disable network
     *
     * @param zoneName zone name
     */
    public void disableNetwork(@NonNull String zoneName) {
        // Rejects a null or empty zone name before the native call.
        if (CloudDBUtil.isEmpty(zoneName)) {
            Log.e(TAG, "disableNetwork: the CloudDBZone name is null or empty!");
            throw new IllegalArgumentException("Input CloudDBZone name is invalid.");
        }
        nativeDisableNetwork(zoneName);
        Log.i(TAG, "disableNetwork: disable network success!");
    }

    public static native void nativeGetInstance(CertificateService certService,
        String apiVersion, String dbRootDir, String regionName, String curRoutePolicyName);

    private native void nativeCreateObjectType(long[] declares, long version) throws AGConnectCloudDBException;

    private native void nativeUpdateDataEncryptionKey() throws AGConnectCloudDBException;

    private native void nativeOpenNaturalStore(boolean isAllowToCreate, long zoneConfig,
        CloudDBZone cloudDBZone,
        String parentDir,
        boolean createSynchronous) throws AGConnectCloudDBException;

    private native void nativeCloseNaturalStore(String dbName) throws AGConnectCloudDBException;

    private native void nativeDeleteNaturalStore(String name, String parentDir) throws AGConnectCloudDBException;

    private native void nativeAddEventListener(EventListener eventListener);

    private native void nativeAddDataEncryptionKeyListener(OnDataEncryptionKeyChangeListener listener);

    private native void nativeGetNaturalStoreConfigs(List<CloudDBZoneConfig> naturalStoreConfigs)
        throws AGConnectCloudDBException;

    private native void nativeSetUserKey(String userKey, String userReKey, boolean needStrongCheck)
        throws AGConnectCloudDBException;

    private native void nativeEnableNetwork(String name);

    private native void nativeDisableNetwork(String name);
}
