// Stand-in for the maker's billing library (com.raldator.zh.bafenyipaylib): no payment service is
// here, so every payment answers unpaid and the success callback is not called. Only a test's own
// call to setPaidForTest makes the next payment report success.
package com.raldator.zh.bafenyipaylib;

import android.app.Activity;
import android.widget.Toast;

public class PayUtil {
    private static boolean paidForTest;
    public static String goodCode;
    public static String goodName;

    public interface PayCallback {
        void onPaySuccess();
    }

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static void setGoodInfo(String code, String name) {
        goodCode = code;
        goodName = name;
    }

    public static void pay(Activity activity, String money, PayCallback callback) {
        if (paidForTest) {
            paidForTest = false;
            callback.onPaySuccess();
        } else {
            Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
        }
    }
}
