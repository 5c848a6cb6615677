/*
 * Holds the settings of one cloud database zone and checks them on the Java side before they go to
 * native code. The public constructor validates the zone name and sets the defaults, and the
 * setters then adjust capacity, persistence and the encryption keys. generateCloudDBZoneConfig
 * passes the object to native code as it stands at that moment and keeps the returned handle,
 * which destroy releases. The second constructor takes raw integer properties and does no
 * validation.
 */
package com.huawei.agconnect.cloud.database;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.regex.Pattern;

public class CloudDBZoneConfig {
    public static final long CLOUDDBZONE_SIZE_UNLIMITED = -1;

    public static final int CLOUDDBZONE_NAME_MAX_LENGTH = 20;

    public static final String EMPTY_STRING = "";

    public static final long INVALID_ADDRESS = 0;

    /**
     * 1048576 (2^20) is the smallest accepted capacity; 104857600 (100 times that) is the default.
     */
    public static final long CLOUDDBZONE_SIZE_MIN = 1048576;

    public static final long CLOUDDBZONE_SIZE_DEFAULT = 104857600;

    public static final String TAG = "CloudDBZoneConfig";

    /**
     * A letter followed by 0 to 19 letters or digits, which also caps the name at 20 characters;
     * for example, Zone1 passes while 1Zone or a name with an underscore fails.
     */
    public static final Pattern NATURAL_STORE_NAME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9]{0,19}$");

    public static final int KEY_MAX_LENGTH = 128;

    public String cloudDBZoneName;

    public CloudDBZoneSyncProperty syncProperty;

    public CloudDBZoneAccessProperty accessProperty;

    public boolean isPersistenceEnabled;

    /**
     * Handle returned by native code, or INVALID_ADDRESS (0) when none is held.
     */
    public long nativeHandle = INVALID_ADDRESS;

    public String dbEncryptedKey;

    public String dbEncryptedReKey;

    public boolean isEncrypted;

    public long nsCapacity;

    public CloudDBZoneConfig(@NonNull String name, @NonNull CloudDBZoneSyncProperty syncProperty,
            @NonNull CloudDBZoneAccessProperty accessProperty) {
        CloudDBUtil.checkNotNull(name, "The name of CloudDBZone must not be null.");
        CloudDBUtil.checkNotNull(syncProperty, "CloudDBZoneSyncProperty must not be null.");
        CloudDBUtil.checkNotNull(accessProperty, "CloudDBZoneAccessProperty must not be null.");
        checkInput(name);
        this.cloudDBZoneName = name;
        this.syncProperty = syncProperty;
        this.accessProperty = accessProperty;
        this.isPersistenceEnabled = true;
        this.dbEncryptedKey = "";
        this.dbEncryptedReKey = "";
        this.isEncrypted = false;
        this.nsCapacity = CLOUDDBZONE_SIZE_DEFAULT;
    }

    private void checkInput(String name) {
        if (CloudDBUtil.isEmpty(name)) {
            throw new IllegalArgumentException("CloudDBZone name is invalid.");
        }
        if (name.length() > CLOUDDBZONE_NAME_MAX_LENGTH
                || !isCloudDBZoneNameValid(name)) {
            throw new IllegalArgumentException("CloudDBZone name is invalid.");
        }
    }

    private boolean isCloudDBZoneNameValid(String cloudDBZoneName) {
        return NATURAL_STORE_NAME.matcher(cloudDBZoneName).matches();
    }

    /**
     * Skips all validation and leaves the other fields at Java defaults: persistence false,
     * capacity 0 and null keys. Either valueOf returns null for an unknown integer, so a later
     * getSyncPropertyValue or getAccessPropertyValue would throw NullPointerException.
     */
    public CloudDBZoneConfig(String cloudDBZoneName, int syncProperty, int accessProperty) {
        this.cloudDBZoneName = cloudDBZoneName;
        this.syncProperty = CloudDBZoneSyncProperty.valueOf(syncProperty);
        this.accessProperty = CloudDBZoneAccessProperty.valueOf(accessProperty);
    }

    /**
     * Frees the native handle at most once; resetting to INVALID_ADDRESS makes repeated calls do
     * nothing.
     */
    public void destroy() {
        if (nativeHandle != INVALID_ADDRESS) {
            nativeDestroy(nativeHandle);
        }
        nativeHandle = INVALID_ADDRESS;
    }

    /**
     * Settings changed after this call are not in the handle already returned.
     */
    public long generateCloudDBZoneConfig() {
        nativeHandle = nativeCreateNSConfig(this);
        return nativeHandle;
    }

    public CloudDBZoneAccessProperty getAccessProperty() {
        return accessProperty;
    }

    public int getAccessPropertyValue() {
        return accessProperty.getValue();
    }

    public long getCapacity() {
        return nsCapacity;
    }

    public String getCloudDBZoneName() {
        return cloudDBZoneName;
    }

    public boolean getPersistenceEnabled() {
        return isPersistenceEnabled;
    }

    public CloudDBZoneSyncProperty getSyncProperty() {
        return syncProperty;
    }

    public int getSyncPropertyValue() {
        return syncProperty.getValue();
    }

    public boolean isEncrypted() {
        return isEncrypted;
    }

    /**
     * Throws when persistence is disabled, so set the capacity before calling
     * setPersistenceEnabled(false). Values below the minimum other than -1 (unlimited) fall back
     * to the default; for example, 500000 or -5 become 104857600, while -1 is kept.
     */
    public void setCapacity(long capacity) {
        if (!isPersistenceEnabled) {
            throw new IllegalArgumentException("Not support setCapacity with persistence disabled.");
        }
        if (capacity < CLOUDDBZONE_SIZE_MIN && capacity != CLOUDDBZONE_SIZE_UNLIMITED) {
            Log.w(TAG, "setCapacity: Capacity out of range.");
            this.nsCapacity = CLOUDDBZONE_SIZE_DEFAULT;
        } else {
            this.nsCapacity = capacity;
        }
    }

    /**
     * An empty key turns encryption off and is rejected only if a non-empty rekey comes with it. A
     * null rekey becomes an empty string before the length check. Either value longer than 128
     * characters throws, and the stored fields stay unchanged.
     */
    public void setEncryptedKey(String key, String rekey) {
        if (CloudDBUtil.isEmpty(key)) {
            if (!CloudDBUtil.isEmpty(rekey)) {
                throw new IllegalArgumentException("Invalid parameters: key is null, but rekey is not null.");
            }
            isEncrypted = false;
            return;
        }

        String reKey = rekey == null ? "" : rekey;

        if (key.length() > KEY_MAX_LENGTH || reKey.length() > KEY_MAX_LENGTH) {
            throw new IllegalArgumentException("Invalid parameters: length of key or rekey exceeds range of 128.");
        }
        this.dbEncryptedKey = key;
        this.dbEncryptedReKey = reKey;
        this.isEncrypted = true;
    }

    public void setPersistenceEnabled(boolean isPersistenceEnabled) {
        this.isPersistenceEnabled = isPersistenceEnabled;
    }

    private native long nativeCreateNSConfig(CloudDBZoneConfig thiz);

    private native void nativeDestroy(long cloudDBConfigAddress);

    public enum CloudDBZoneSyncProperty {
        CLOUDDBZONE_LOCAL_ONLY(1),
        CLOUDDBZONE_CLOUD_CACHE(2);

        public final int value;

        CloudDBZoneSyncProperty(int value) {
            this.value = value;
        }

        /**
         * Maps 1 and 2 to their constants and returns null for any other number; this overload
         * sits beside the enum's own valueOf(String).
         */
        public static CloudDBZoneSyncProperty valueOf(int value) {
            switch (value) {
                case 1:
                    return CLOUDDBZONE_LOCAL_ONLY;
                case 2:
                    return CLOUDDBZONE_CLOUD_CACHE;
                default:
                    return null;
            }
        }

        public int getValue() {
            return value;
        }
    }

    public enum CloudDBZoneAccessProperty {
        /**
         * Public data.
         */
        CLOUDDBZONE_PUBLIC(1);

        public final int value;

        CloudDBZoneAccessProperty(int value) {
            this.value = value;
        }

        /**
         * Only 1 maps to a constant; any other number gives null.
         */
        public static CloudDBZoneAccessProperty valueOf(int value) {
            switch (value) {
                case 1:
                    return CLOUDDBZONE_PUBLIC;
                default:
                    return null;
            }
        }

        public int getValue() {
            return value;
        }
    }
}
