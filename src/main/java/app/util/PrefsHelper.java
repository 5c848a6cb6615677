/*
 * Reads or writes one string in a named private SharedPreferences file, depending on isSave.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static String saveOrGetString(Context context, String fileName, String key, String value, boolean isSave) {

        SharedPreferences mDefaultPrefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (isSave) {
            mDefaultPrefs.edit().putString(key, value).apply();
            // A save returns the fixed text "save success" rather than the stored value; a read
            // returns the stored string, or the passed value as the fallback.
            value = "save success";
        } else {
            value = mDefaultPrefs.getString(key, value);
        }
        return value;

    }

}
