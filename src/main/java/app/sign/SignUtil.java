/*
 * Holds the offline fallback for the sign check and a byte-to-hex helper.
 */
package app.sign;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import app.sign.verify.SignResultListener;

public class SignUtil {
    public static void applySavedSign(SignResultListener accountCallback) {
        // With nothing saved under s_m_value the listener gets the fixed "303" through onValue;
        // otherwise the saved value goes to onResult.
        if (PreferenceUtil.getString("s_m_value", "").equals("")) {
            accountCallback.onValue("303");
        } else {
            String saveValue = PreferenceUtil.getString("s_m_value", "");
            accountCallback.onResult(saveValue);
        }
    }

    public static String toHex(byte[] byArray) {
        if (byArray != null && byArray.length > 0) {
            StringBuffer stringBuffer = new StringBuffer(byArray.length * 2);
            // Each byte becomes two lowercase hex digits, zero-padded under 0x10; e.g. {0x0A,
            // 0xFF} gives "0aff". Null or empty input returns null.
            for (int i = 0; i < byArray.length; i++) {
                if ((byArray[i] & 0xFF) < 0x10) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Long.toString(byArray[i] & 0xFF, 16));
            }
            return stringBuffer.toString();
        }
        return null;
    }
}
