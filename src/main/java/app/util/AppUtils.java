/*
 * Static helpers shared across the app. They cover a projected server clock and an MD5 account
 * token built from it, ad and pro-user gating from BFYMethod flags and preferences, GPU texture
 * limits, bitmap fit-and-rotate scaling, weekday and lunar labels for "yyyy.MM.dd" dates, and
 * remote parameter fetching. getServerTime relies on App's serverTimeMillis and localTimeMillis
 * having been recorded at the same moment. The only state is the cached screenWidth.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES10;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.raldator.account.AccountInfo;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.request.BFYRequest;
import com.raldator.zh.bafenyilib.request.BFYRequestListener;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.application.App;

import com.nlf.calendar.Solar;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class AppUtils {
    /**
     * The cached width in pixels; 0 means it has not been measured yet.
     */
    public static int screenWidth;

    /**
     * Adds the local time elapsed since the last sync to the server time seen then. Example:
     * serverTimeMillis 1,000,000, localTimeMillis 990,000 and a current time of 995,000 give
     * 1,005,000. If the local clock is changed after the sync, the result shifts by the same
     * amount.
     */
    public static long getServerTime() {
        long systemCurrentTime = System.currentTimeMillis();
        long nextServerTime = App.getInstance().serverTimeMillis + systemCurrentTime - App.getInstance().localTimeMillis;
        return nextServerTime;
    }

    /**
     * The JSON is joined by hand with no escaping, so the ids must not contain quotes or
     * backslashes.
     */
    public static String getAdIdsJson() {
        String gdtId = "";//广点通Id
        String ttId = "YOUR_TT_APP_ID";//穿山甲Id

        return "{\"gdt_id\":\"" + gdtId + "\",\"tt_id\":\"" + ttId + "\"}";
    }

    /**
     * Reads the limit from whatever GL context is current on the calling thread;
     * queryMaxTextureSize creates its own context for threads that have none.
     */
    public static int getMaxTextureSize() {
        int[] maxTextureSize = new int[1];

        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        return maxTextureSize[0];
    }

    /**
     * Brings up a throwaway EGL setup just to ask the driver: one pbuffer-capable config, a 64x64
     * pbuffer surface, and a context with client version 1 made current, after which the limit is
     * read.
     */
    public static int queryMaxTextureSize() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        egl.eglInitialize(display, version);

        int[] configAttrs =
                {
                        EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                        EGL10.EGL_LEVEL, 0,
                        EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                        EGL10.EGL_NONE
                };

        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfig = new int[1];
        egl.eglChooseConfig(display, configAttrs, configs, 1, numConfig);
        EGLConfig config = configs[0];
        int[] surfAttrs =
                {
                        EGL10.EGL_WIDTH, 64,
                        EGL10.EGL_HEIGHT, 64,
                        EGL10.EGL_NONE
                };

        EGLSurface surf = egl.eglCreatePbufferSurface(display, config, surfAttrs);
        int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
        int[] ctxAttrs = {EGL_CONTEXT_CLIENT_VERSION, 1, EGL10.EGL_NONE};
        EGLContext ctx = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, ctxAttrs);
        egl.eglMakeCurrent(display, surf, surf, ctx);
        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        // Unbinds first so the surface and context are no longer current when they are destroyed,
        // then terminates the display, leaving no EGL objects behind after each call.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surf);
        egl.eglDestroyContext(display, ctx);
        egl.eglTerminate(display);
        return maxSize[0];
    }

    /**
     * Takes the AccountInfo.getTextLength value for the account id, joins it with "_" to the
     * server time in whole seconds, and hashes the result, so the token changes every second.
     * Example: a value of 12 at 5000 s hashes "12_5000".
     */
    public static String getAccountToken() {
        long time = getServerTime() / 1000;
        String tokenParam = AccountInfo.getTextLength(App.getInstance().accountId) + "_" + time;
        String tokenStr = md5(tokenParam);
        return tokenStr;
    }


    /**
     * Review state comes first: while it holds, ads stay hidden whatever the show-ad flag says.
     */
    public static boolean isAdVisible() {
        if (BFYMethod.isReviewState()) {
            return false;
        }
        return BFYMethod.isShowAdState();
    }

    /**
     * A user counts as pro when ads are hidden for any reason or the isPro preference is set, so
     * during review every user is pro and showRewardAd skips the ad.
     */
    public static boolean isProUser() {
        return !isAdVisible() || PreferenceUtil.getBoolean("isPro", false);
    }

    /**
     * Returns seven labels that start the day before the parsed date, so the date itself sits at
     * index 1. DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, giving week 0..6; a Wednesday
     * gives week 3 and {Tues, Wed, ...}. If the date cannot be parsed, the error is logged and the
     * Sunday array is returned.
     */
    public static String[] getWeekdaysEn(String dateChoose) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf_YMD = new SimpleDateFormat("yyyy.MM.dd");
        try {
            cal.setTime(sdf_YMD.parse(dateChoose));
            int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
            switch (week) {
                case 0:
                    return new String[]{"Sat", "Sun", "Mon", "Tues", "Wed", "Thur", "Fri"};
                case 1:
                    return new String[]{"Sun", "Mon", "Tues", "Wed", "Thur", "Fri", "Sat"};
                case 2:
                    return new String[]{"Mon", "Tues", "Wed", "Thur", "Fri", "Sat", "Sun"};
                case 3:
                    return new String[]{"Tues", "Wed", "Thur", "Fri", "Sat", "Sun", "Mon"};
                case 4:
                    return new String[]{"Wed", "Thur", "Fri", "Sat", "Sun", "Mon", "Tues"};
                case 5:
                    return new String[]{"Thur", "Fri", "Sat", "Sun", "Mon", "Tues", "Wed"};
                case 6:
                    return new String[]{"Fri", "Sat", "Sun", "Mon", "Tues", "Wed", "Thur"};
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return new String[]{"Sat", "Sun", "Mon", "Tues", "Wed", "Thur", "Fri"};
    }

    /**
     * Shorthand for the four-argument form with no rotation.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int destWidth, int destHeight) throws OutOfMemoryError {
        return scaleBitmap(bitmap, destWidth, destHeight, 0);
    }

    /**
     * A single-letter version that starts three days before the date, which puts the date at index
     * 3. A Sunday gives week 0 and T F S S M T W, Thursday first. A parse failure returns the
     * Sunday array.
     */
    public static String[] getWeekdaysShort(String dateChoose) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf_YMD = new SimpleDateFormat("yyyy.MM.dd");
        try {
            cal.setTime(sdf_YMD.parse(dateChoose));
            int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
            switch (week) {
                case 0:
                    return new String[]{"T", "F", "S", "S", "M", "T", "W"};
                case 1:
                    return new String[]{"F", "S", "S", "M", "T", "W", "T"};
                case 2:
                    return new String[]{"S", "S", "M", "T", "W", "T", "F"};
                case 3:
                    return new String[]{"S", "M", "T", "W", "T", "F", "S"};
                case 4:
                    return new String[]{"M", "T", "W", "T", "F", "S", "S"};
                case 5:
                    return new String[]{"T", "W", "T", "F", "S", "S", "M"};
                case 6:
                    return new String[]{"W", "T", "F", "S", "S", "M", "T"};
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return new String[]{"T", "F", "S", "S", "M", "T", "W"};
    }

    /**
     * When the bitmap is larger than destWidth x destHeight on either side, it is fitted inside
     * them with its aspect ratio kept. A bitmap already within bounds is stretched to exactly the
     * bounds. Example: 2000x1000 into 1000x1000 scales by 0.5 to 1000x500.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int destWidth, int destHeight, int rotate) throws OutOfMemoryError {
        int bitmapHeight, bitmapWidth;
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        // For quarter turns the bounds are swapped before fitting, so the rotated result lands
        // inside the original box; 180 and other angles keep the bounds as given.
        if (rotate == 90 || rotate == 270) {
            int temHeight = destHeight;
            destHeight = destWidth;
            destWidth = temHeight;
        }

        if (bitmapWidth > destWidth || bitmapHeight > destHeight) {
            // A wide bitmap that is too wide is fitted by width, and every other oversize case by
            // height. Example: 800x1600 into 1000x1000 scales by 0.625 to 500x1000.
            if (bitmapWidth > bitmapHeight && bitmapWidth > destWidth) {
                float scale = (float) destWidth / (float) bitmapWidth;
                destHeight = (int) ((float) bitmapHeight * scale);
            } else {
                float scale = (float) destHeight / (float) bitmapHeight;
                destWidth = (int) ((float) bitmapWidth * scale);
            }
        }
        Bitmap newBitmap = null;
        if (rotate == 0) {
            newBitmap = Bitmap.createScaledBitmap(bitmap, destWidth, destHeight, true);
        } else {
            // Scale and rotation are applied in one matrix to the whole source, so for 90 or 270
            // the output has the scaled width and height swapped.
            Matrix matrix = new Matrix();
            float sx = (float) destWidth / (float) bitmapWidth;
            float sy = (float) destHeight / (float) bitmapHeight;

            matrix.postScale(sx, sy);
            matrix.postRotate(rotate);

            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        }

        return newBitmap;
    }

    /**
     * Returns an empty string if the package lookup fails.
     */
    public static String getVersionName(Context context) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * Pads month and day to two digits so the result parses with the "yyyy.MM.dd" pattern the
     * weekday methods use; month 3 and day 7 become "03" and "07". The month is written as given,
     * with no 0-based shift.
     */
    public static String formatDate(int year, int month, int day) {
        String str_month = String.valueOf(month);
        String str_day = String.valueOf(day);
        if (month < 10) {
            str_month = "0" + str_month;
        }
        if (day < 10) {
            str_day = "0" + str_day;
        }
        return year + "." + str_month + "." + str_day;
    }

    /**
     * Converts the solar date to its lunar date and names that lunar day of the month.
     */
    public static String lunarDayText(int year, int month, int day) {
        return toLunarDayName(Solar.fromYmd(year, month, day).getLunar().getDay());
    }

    /**
     * Days 1 to 10 take 初 (10 gives 初十), 11 to 19 take 十 plus the units (15 gives 十五), 20 and 30
     * have fixed names, and 21 to 29 take 廿 (23 gives 廿三).
     */
    public static String toLunarDayName(int day) {
        if (day < 11) {
            return "初" + toChineseNumber(day);
        } else if (day < 20) {
            return "十" + toChineseNumber(day - 10);
        } else if (day == 20) {
            return "二十";
        } else if (day == 30) {
            return "三十";
        } else {
            return "廿" + toChineseNumber(day - 20);
        }
    }

    /**
     * Covers only 1 to 10; any other number returns an empty string.
     */
    public static String toChineseNumber(int number) {
        switch (number) {
            case 1:
                return "一";
            case 2:
                return "二";
            case 3:
                return "三";
            case 4:
                return "四";
            case 5:
                return "五";
            case 6:
                return "六";
            case 7:
                return "七";
            case 8:
                return "八";
            case 9:
                return "九";
            case 10:
                return "十";
        }
        return "";
    }

    /**
     * The Chinese form of getWeekdaysEn with the same order: labels start the day before the date,
     * which sits at index 1.
     */
    public static String[] getWeekdaysCn(String dateChoose) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf_YMD = new SimpleDateFormat("yyyy.MM.dd");
        try {
            cal.setTime(sdf_YMD.parse(dateChoose));
            int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
            switch (week) {
                case 0:
                    return new String[]{"六", "日", "一", "二", "三", "四", "五"};
                case 1:
                    return new String[]{"日", "一", "二", "三", "四", "五", "六"};
                case 2:
                    return new String[]{"一", "二", "三", "四", "五", "六", "日"};
                case 3:
                    return new String[]{"二", "三", "四", "五", "六", "日", "一"};
                case 4:
                    return new String[]{"三", "四", "五", "六", "日", "一", "二"};
                case 5:
                    return new String[]{"四", "五", "六", "日", "一", "二", "三"};
                case 6:
                    return new String[]{"五", "六", "日", "一", "二", "三", "四"};
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return new String[]{"六", "日", "一", "二", "三", "四", "五"};
    }

    /**
     * Gives the lowercase hex MD5 of the string's bytes in the platform's default charset. Null or
     * empty input returns an empty string, and so does a missing algorithm.
     */
    public static String md5(String param) {
        if (TextUtils.isEmpty(param)) {
            return "";
        }
        String result = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bs = md5.digest(param.getBytes());
            StringBuilder sb = new StringBuilder(40);
            for (byte x : bs) {
                // Bytes below 0x10 get a leading zero so each byte takes two hex digits and a
                // successful result is 32 characters long; for example 0x0a becomes "0a".
                if ((x & 0xff) >> 4 == 0) {
                    sb.append("0").append(Integer.toHexString(x & 0xff));
                } else {
                    sb.append(Integer.toHexString(x & 0xff));
                }
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void showToast(Context c, String content) {
        Toast.makeText(c, content, Toast.LENGTH_LONG).show();
    }

    /**
     * Formats in the device's default time zone, so the same instant can give different dates on
     * different devices.
     */
    public static String formatDateMillis(long timeStamp) {
        Date d = new Date(timeStamp);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }

    /**
     * Measures once per process and reuses the cached value after that, so a later rotation or
     * resize does not change it.
     */
    public static int getScreenWidth(Activity activity) {
        if (screenWidth == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels; // 屏幕宽度
        }
        return screenWidth;
    }

    /**
     * Gets the server timestamp first and passes it to getParams; if that request fails, local
     * time in seconds is used instead. isFirst4Config is read before any request and is true when
     * no update_version parameter is stored yet. On that first load isAudit is set to false after
     * the callback has run, whatever the outcome.
     */
    public static void fetchParams(ResultCallback callback) {
        boolean isFirst4Config = BFYConfig.getOtherParamsForKey("update_version", "").equals("");

        BFYRequest.getTimeStamp(new BFYRequestListener.TimeStampResult() {
            @Override
            public void onResult(boolean success, String timeStamp) {
                if (success) {
                    BFYRequest.getParams(timeStamp, BFYConfig.getLastUpdateTime(), new BFYRequestListener.GetParamsResult() {
                        @Override
                        public void onResult(boolean success) {
                            Log.e("asfafa0", "asd= " + BFYConfig.getOtherParamsForKey("isNeedAmend", ""));
                            callback.onResult(success);

                            if (isFirst4Config) {
                                PreferenceUtil.put("isAudit", false);
                            }
                        }
                    });
                } else {
                    BFYRequest.getParams(String.valueOf(System.currentTimeMillis() / 1000), BFYConfig.getLastUpdateTime(), new BFYRequestListener.GetParamsResult() {
                        @Override
                        public void onResult(boolean success) {
                            callback.onResult(success);

                            if (isFirst4Config) {
                                PreferenceUtil.put("isAudit", false);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Receives only whether the parameter fetch succeeded.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }
}
