/*
 * Checks the app's package name and installed APK against a signature string and stores the
 * outcome in the shared static flag verified. On success, it turns that string into values through
 * native functions and passes them to a SignCallback. Callers enter through security, either
 * directly or via the wrapper. It runs the package check on the calling thread, then on a new
 * thread computes the APK's MD5 and hands a listener to BFYRequest.getTimeStamp, wrapped in an
 * AppSignChecker. getTextLength reads the same flag, so it only decodes its three-character-group
 * format after a successful check has set verified; until then it returns the plain length.
 */
package com.raldator.account;

import android.content.Context;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.request.BFYRequest;

import app.sign.AppSignChecker;
import app.sign.SignCallback;
import app.sign.verify.SignResultListener;
import app.sign.SignUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AccountInfo {

    static {
        // The native methods below need this library, so it is loaded once when the class
        // initializes; if loading fails, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("bfy_account");
    }

    /**
     * Starts false and is assigned only in onResult, so every completed security run overwrites it
     * with that run's outcome, and getTextLength's behaviour changes accordingly.
     */
    public static boolean verified;//是否通过签名校验

    /**
     * Implemented in bfy_account; security passes it the listener's sign string and splits the
     * result on commas before delivering it.
     */
    public static native String getAliCartoonFaceValue(String value);

    /**
     * Unlike the other three, its result is delivered as a single unsplit value, and it also
     * receives the caller's package name.
     */
    public static native String getYouDaoTextValue(String value, String packageName);

    public static native String getFaceCutValue(String value);

    public static native String getBaiduFaceValue(String value);

    /**
     * Fixed-key shortcut for security; the key string selects which native function produces the
     * delivered values.
     */
    public static void getAliCartoonFaceAccount(Context context, String signature, SignCallback callback) {
        security(context, signature, callback, "aliCartoonFace");
    }

    /**
     * Despite returning a string, it yields either the input length in decimal or, when verified,
     * a decoding that replaces each three-character group with one character.
     */
    public static String getTextLength(String str) {
        if (str == null) {
            return "0";
        }
        // Decoding needs a length divisible by three and at least ten, so the shortest decodable
        // input is twelve characters; for example, "abcd" gives "4" and any eleven-character
        // string gives "11".
        if (str.length() % 3 != 0 || str.length() < 10 || !verified) {
            return str.length() + "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); i += 3) {
            String substring = str.substring(i, i + 3);
            String newValue = "error";
            // A group containing "##" keeps its first character, so "7##" becomes "7", but "##x"
            // becomes "#".
            if (substring.contains("##")) {
                newValue = substring.substring(0, 1);
            } else {
                // Each recognised group maps to one character; for example, "456820zwqw56" splits
                // into "456", "820", "zwq" and "w56" and decodes to "0123".
                switch (substring) {
                    case "456":
                        newValue = 0 + "";
                        break;
                    case "820":
                        newValue = 1 + "";
                        break;
                    case "zwq":
                        newValue = 2 + "";
                        break;
                    case "w56":
                        newValue = 3 + "";
                        break;
                    case "awq":
                        newValue = 4 + "";
                        break;
                    case "pkm":
                        newValue = 5 + "";
                        break;
                    case "ptr":
                        newValue = 6 + "";
                        break;
                    case "1w8":
                        newValue = 7 + "";
                        break;
                    case "9zw":
                        newValue = 8 + "";
                        break;
                    case "63y":
                        newValue = 9 + "";
                        break;
                    case "64s":
                        newValue = "a";
                        break;
                    case "m74":
                        newValue = "b";
                        break;
                    case "afd":
                        newValue = "c";
                        break;
                    case "uuy":
                        newValue = "d";
                        break;
                    case "w57":
                        newValue = "e";
                        break;
                    case "541":
                        newValue = "f";
                        break;
                    case "65y":
                        newValue = "g";
                        break;
                    case "153":
                        newValue = "h";
                        break;
                    case "z2y":
                        newValue = "i";
                        break;
                    case "162":
                        newValue = "j";
                        break;
                    case "zcc":
                        newValue = "k";
                        break;
                    case "982":
                        newValue = "l";
                        break;
                    case "488":
                        newValue = "m";
                        break;
                    case "156":
                        newValue = "n";
                        break;
                    case "d26":
                        newValue = "o";
                        break;
                    case "zfz":
                        newValue = "p";
                        break;
                    case "8wz":
                        newValue = "q";
                        break;
                    case "316":
                        newValue = "r";
                        break;
                    case "zvw":
                        newValue = "s";
                        break;
                    case "y5c":
                        newValue = "t";
                        break;
                    case "2mn":
                        newValue = "u";
                        break;
                    case "bcz":
                        newValue = "v";
                        break;
                    case "935":
                        newValue = "w";
                        break;
                    case "zct":
                        newValue = "x";
                        break;
                    case "wjd":
                        newValue = "y";
                        break;
                    case "szo":
                        newValue = "z";
                        break;
                    case "6ni":
                        newValue = "A";
                        break;
                    case "S11":
                        newValue = "B";
                        break;
                    case "CYs":
                        newValue = "C";
                        break;
                    case "SDQ":
                        newValue = "D";
                        break;
                    case "SJB":
                        newValue = "E";
                        break;
                    case "azY":
                        newValue = "F";
                        break;
                    case "a99":
                        newValue = "G";
                        break;
                    case "az5":
                        newValue = "H";
                        break;
                    case "95y":
                        newValue = "I";
                        break;
                    case "1yp":
                        newValue = "J";
                        break;
                    case "088":
                        newValue = "K";
                        break;
                    case "E87":
                        newValue = "L";
                        break;
                    case "HHc":
                        newValue = "M";
                        break;
                    case "Gvy":
                        newValue = "N";
                        break;
                    case "T9z":
                        newValue = "O";
                        break;
                    case "JKL":
                        newValue = "P";
                        break;
                    case "4Zy":
                        newValue = "Q";
                        break;
                    case "qYh":
                        newValue = "R";
                        break;
                    case "zio":
                        newValue = "S";
                        break;
                    case "Q5Y":
                        newValue = "T";
                        break;
                    case "2Jn":
                        newValue = "U";
                        break;
                    case "bcR":
                        newValue = "V";
                        break;
                    case "45P":
                        newValue = "W";
                        break;
                    case "Yiz":
                        newValue = "X";
                        break;
                    case "jFd":
                        newValue = "Y";
                        break;
                    case "j5d":
                        newValue = "Z";
                        break;
                }
            }
            // An unrecognised group aborts the whole decode and returns the input length instead,
            // so partial output is never returned; for example, twelve characters with one unknown
            // group give "12".
            if (newValue.equals("error")) {
                return str.length() + "";
            }
            builder.append(newValue);
        }
        return builder.toString();
    }

    //校验签名并获取后台数据
    public static void security(Context context, String signature, SignCallback callback, String secretKey) {

        // This check runs synchronously on the caller's thread; when it fails, the callback gets
        // "101" and no thread is started.
        if (!SecurityVerify.securityPackageName(context.getPackageName(), signature)) {
            callback.onValue("101");
            return;

        }
        // Hashing the whole APK and waiting for the result can be slow, so both happen on a new
        // thread; as a result, callback methods run off the calling thread, and UI callers must
        // switch threads themselves.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getPackageResourcePath gives the path of the installed APK, so the digest covers
                // the package file as installed.
                File file = new File(context.getPackageResourcePath());
                FileInputStream input = null;
                String md5 = null;
                try {
                    MessageDigest digest = null;
                    try {
                        digest = MessageDigest.getInstance("MD5");
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    input = new FileInputStream(file);
                    // Reading in 8192-byte chunks keeps memory fixed regardless of APK size; only
                    // the len bytes actually read are added to the digest.
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = input.read(buffer)) != -1) {
                        digest.update(buffer, 0, len);
                    }
                    byte[] cipher = digest.digest();
                    md5 = SignUtil.toHex(cipher);
                } catch (FileNotFoundException e) {
                    // md5 stays null
                } catch (IOException e) {
                    // md5 stays null
                } finally {
                    // Closing in finally releases the file handle whether hashing finished or an
                    // exception left md5 null.
                    try {
                        if (input != null) {
                            input.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The anonymous listener can capture only effectively final locals, so md5 is
                // copied once after hashing ends.
                String finalMd5 = md5;
                SignResultListener signResultListener = new SignResultListener() {
                    @Override
                    public void onResult(String sign) {
                        // The check passes only when the sign string contains the APK's hex digest
                        // as a substring; the flag is set before any callback runs, so a caller
                        // that reacts to onValues already sees the new verified value.
                        verified = sign.contains(finalMd5);
                        if (verified) {
                            // This default pair is delivered unchanged when secretKey matches none
                            // of the four recognised names.
                            String [] values = new String[]{"1","2"};
                            if (secretKey.equals("baiduFace")) {
                                values = getBaiduFaceValue(sign).split(",");
                            } else if (secretKey.equals("faceCut")) {
                                values = getFaceCutValue(sign).split(",");
                            } else if (secretKey.equals("aliCartoonFace")) {
                                values = getAliCartoonFaceValue(sign).split(",");
                            } else if (secretKey.equals("youDaoText")) {
                                values = new String[]{getYouDaoTextValue(sign, context.getPackageName())};
                            }
                            // Delivered only after a passing check; an empty native result splits
                            // into a single empty string, not an empty array.
                            callback.onValues(values);
                        } else {
                            // A digest mismatch reports "202" through onValue, and onValues is not
                            // called.
                            callback.onValue("202");
                        }
                    }

                    @Override
                    public void onValue(String value) {
                        // Any single value the checker reports is forwarded unchanged, so callers
                        // receive it through the same onValue path as "101" and "202".
                        callback.onValue(value);
                    }
                };
                // Starts the check; the listener above runs only when AppSignChecker reports back,
                // so nothing is delivered if that never happens.
                BFYRequest.getTimeStamp(new AppSignChecker(signResultListener));
            }
        }).start();

    }

}
