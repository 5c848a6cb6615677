/*
 * Gathers what a client of the cloud database needs to connect and authenticate, reading
 * everything from the AGConnect instance and auth objects passed to the constructor. getAppInfo
 * reads app, client and product ids from the options, parses active and standby gateway URLs into
 * host and port, and then fetches a client token. getUserInfo fills a UserInfo from the current
 * signed-in user and that user's token. The token waits share SyncListener, which blocks the
 * calling thread for up to DEFAULT_TIMEOUT seconds. getCertPath copies .pem assets into the app
 * files directory and returns that directory; getCrlFilePath returns the same directory without
 * copying anything.
 */
package com.huawei.agconnect.cloud.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.huawei.agconnect.AGCRoutePolicy;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.AGConnectOptions;
import com.huawei.agconnect.auth.AGConnectAuth;
import com.huawei.agconnect.auth.AGConnectUser;
import com.huawei.agconnect.auth.TokenResult;
import com.huawei.agconnect.core.service.auth.CredentialsProvider;
import com.huawei.agconnect.core.service.auth.Token;

import g.g.b.a.g_2;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CertificateService {
    public static final String TAG = "CertificateService";

    public static final String DEFAULT_TOKEN = "";

    /**
     * Upper bound in bytes on one certificate asset; copyFile refuses larger files rather than
     * copying part of them.
     */
    public static final int MAX_CERT_LENGTH = 8192;

    public static final String END_FILE_TYPE = ".pem";

    /**
     * Seconds that getToken and getUserToken wait for a pending task before giving up with
     * DEFAULT_TOKEN.
     */
    public static final long DEFAULT_TIMEOUT = 3;

    public static final boolean IS_LOGIN_USER = true;

    /**
     * Port used when a gateway URL carries no explicit port.
     */
    public static final int DEFAULTL_HTTPS_PORT = 443;

    public final AGConnectInstance connectInstance;

    public final AGConnectAuth connectAuth;

    public CertificateService(AGConnectInstance instance, AGConnectAuth auth) {
        connectInstance = instance;
        connectAuth = auth;
    }

    /**
     * Latch-based bridge that lets a caller block on an asynchronous task. It is registered on the
     * task twice, once under each of its two interfaces, and onSuccess and onFailure both count
     * down the single-count latch, so await returns true on either outcome and false only on
     * timeout.
     */
    public static class SyncListener<TResult>
            implements g.g.b.a.d_2<TResult>, g.g.b.a.c_2 {
        public final CountDownLatch latch = new CountDownLatch(1);

        public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
            return latch.await(timeout, unit);
        }

        @Override
        public final void onFailure(Exception exception) {
            Log.e(TAG, "[getToken] SyncListener onFailure. exception message is "
                    + exception.getMessage());
            latch.countDown();
        }

        @Override
        public final void onSuccess(TResult result) {
            latch.countDown();
        }
    }

    public static boolean checkIsDir(File file) {
        try {
            return file.isDirectory();
        } catch (SecurityException e) {
            Log.w(TAG, "[checkIsDir] failed for access dir denied");
            return false;
        }
    }

    public static void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e(TAG, "[closeStream] Close Stream failed.");
            }
        }
    }

    /**
     * Copies assets/pem/<fileName> into the files directory and returns true when the file is
     * there afterwards. A file that already exists is kept as it is and not overwritten, so
     * copying again costs nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private boolean copyFile(Context context, String fileName) {
        AssetManager assets;
        String newPath;
        File file;
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            assets = context.getAssets();
            newPath = context.getFilesDir() + File.separator + fileName;
            file = new File(newPath);
            if (file.exists()) {
                return true;
            }
            inputStream = assets.open("pem/" + fileName);
            // The buffer is sized from available(); anything above MAX_CERT_LENGTH (8192) returns
            // false before an output file is created.
            int len = inputStream.available();
            if (len > MAX_CERT_LENGTH) {
                Log.w(TAG, "[getCertPath] The cert File size is bigger than max file size.");
                return false;
            }
            outputStream = new FileOutputStream(newPath, false);
            byte[] buffer = new byte[len];
            int readLength;

            // Transfer bytes from in to out
            readLength = inputStream.read(buffer);
            outputStream.write(buffer);
            outputStream.flush();
            Log.i(TAG, "[getCertPath] The cert File move success. file size is " + readLength);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "[getCertPath] The file copy failed.");
        } finally {
            closeStream(outputStream);
            closeStream(inputStream);
        }
        return false;
    }

    /**
     * Returns the token string only when task.e() is true, and otherwise logs and returns
     * DEFAULT_TOKEN, so callers never receive null from this path.
     */
    private String getResult(g.g.b.a.e_2<Token> task) {
        if (task.e()) {
            return task.b().getTokenString();
        } else {
            Log.e(TAG, "[getResult] Task execute failed.");
            return DEFAULT_TOKEN;
        }
    }

    /**
     * When task.d() is already true the result is read at once; otherwise the caller's thread
     * blocks for up to DEFAULT_TIMEOUT seconds. A task that is still pending after 3 seconds
     * yields DEFAULT_TOKEN, while one that ends before then is read through getResult.
     */
    private String getToken(g.g.b.a.e_2<Token> task) throws InterruptedException {
        if (task.d()) {
            return getResult(task);
        }
        SyncListener<Token> listener = new SyncListener<>();
        task.a(g_2.b(), (g.g.b.a.d_2<Token>) listener);
        task.a(g_2.b(), (g.g.b.a.c_2) listener);
        if (listener.await(DEFAULT_TIMEOUT, TimeUnit.SECONDS)) {
            return getResult(task);
        } else {
            Log.e(TAG, "[getToken] Timeout failed.");
            return DEFAULT_TOKEN;
        }
    }

    /**
     * Same wait-then-read flow as getToken, but for TokenResult tasks, with getUserTokenResult
     * reading the result.
     */
    private String getUserToken(g.g.b.a.e_2<TokenResult> tokenResultTask) throws InterruptedException {
        if (tokenResultTask.d()) {
            return getUserTokenResult(tokenResultTask);
        }
        SyncListener<TokenResult> listener = new SyncListener<>();
        tokenResultTask.a(g_2.b(), (g.g.b.a.d_2<TokenResult>) listener);
        tokenResultTask.a(g_2.b(), (g.g.b.a.c_2) listener);
        if (listener.await(DEFAULT_TIMEOUT, TimeUnit.SECONDS)) {
            return getUserTokenResult(tokenResultTask);
        } else {
            Log.e(TAG, "[getToken] Timeout failed.");
            return DEFAULT_TOKEN;
        }
    }

    private String getUserTokenResult(g.g.b.a.e_2<TokenResult> task) {
        if (task.e()) {
            return task.b().getToken();
        } else {
            Log.e(TAG, "[getResult] Task execute failed.");
            return DEFAULT_TOKEN;
        }
    }

    /**
     * Extracts host and port from a gateway URL and stores them in either the standby
     * (isStandNode) or the active fields of appInfo. Example: scheme//h:8443 splits on "//" into
     * domain h:8443, which gives host h and port 8443; a bare h keeps port 443.
     */
    private void parseServerUrl(String url, AppInfo appInfo, boolean isStandNode) {
        String[] urlParts = url.split("//");
        int len = urlParts.length;
        // Without a "//" the whole string is taken as the domain.
        String domain = len > 1 ? urlParts[1] : urlParts[0];
        String[] domainPort = domain.split(":");
        int port = DEFAULTL_HTTPS_PORT;
        String host = domainPort[0];
        if (domainPort.length > 1) {
            try {
                port = Integer.parseInt(domainPort[1].trim());
            } catch (NumberFormatException e) {
                // A port part that is not a number, as in h:abc, clears the host and sets the port
                // to 0 instead of throwing.
                host = "";
                port = 0;
            }
        }
        if (isStandNode) {
            appInfo.setBackDomainURL(host);
            appInfo.setBackHttpsPort(port);
        } else {
            appInfo.setDomainURL(host);
            appInfo.setHttpsPort(port);
        }
    }

    /**
     * Returns an empty array when the route policy is UNKNOWN. Otherwise it returns exactly two
     * entries, active then standby, each read from agcgw_all/<route> (with _back for standby) and
     * falling back to agcgw/url or agcgw/url_back. The entries can still be null or empty;
     * getAppInfo checks them.
     */
    public String[] getAgcgwFromAGConnectOptions() {
        String[] result = new String[0];
        AGConnectOptions options = connectInstance.getOptions();
        String routeName = options.getRoutePolicy().getRouteName();
        if (routeName.equals(AGCRoutePolicy.UNKNOWN.getRouteName())) {
            return result;
        }
        String[] gateways = new String[2];
        String activeUrl = options.getString("agcgw_all/" + routeName);
        if (!isFiledValidate(activeUrl, "agcgw_all/" + routeName)) {
            Log.w(TAG, "try get agc active node gateway address in agcgw/url");
            activeUrl = options.getString("agcgw/url");
        }
        gateways[0] = activeUrl;

        String standUrl = options.getString("agcgw_all/" + routeName + "_back");
        if (!isFiledValidate(standUrl, "agcgw_all/" + routeName + "_back")) {
            Log.w(TAG, "try get agc gateway address in agcgw/url_back");
            standUrl = options.getString("agcgw/url_back");
        }
        gateways[1] = standUrl;
        return gateways;
    }

    /**
     * Fills AppInfo step by step and returns at the first missing value, so the result can be
     * partly filled: ids are set before the gateways, and the gateways before the token. Callers
     * cannot tell a complete result from a partial one by the return value alone.
     */
    public AppInfo getAppInfo() {
        AppInfo appInfo = new AppInfo();
        if (connectInstance.getContext() == null) {
            Log.e(TAG, "[getAppInfo] The Context is invalid.");
            return appInfo;
        }
        AGConnectOptions options = connectInstance.getOptions();
        if (options == null) {
            Log.e(TAG, "[getAppInfo] The AGConnectOptions is null.");
            return appInfo;
        }
        String appId = options.getString("client/app_id");
        if (!isFiledValidate(appId, "appId")) {
            return appInfo;
        }
        appInfo.setAppId(appId);

        String clientId = options.getString("client/client_id");
        if (!isFiledValidate(clientId, "clientId")) {
            return appInfo;
        }
        appInfo.setClientId(clientId);

        String productId = options.getString("client/product_id");
        if (!isFiledValidate(productId, "productId")) {
            return appInfo;
        }
        appInfo.setProductId(productId);

        // Only a two-entry result carries gateways; an empty array means the route is unknown.
        String[] gateways = getAgcgwFromAGConnectOptions();
        if (gateways.length != 2) {
            return appInfo;
        }

        String activeUrl = gateways[0];
        if (!isFiledValidate(activeUrl, "url")) {
            return appInfo;
        }
        parseServerUrl(activeUrl, appInfo, false);

        String standUrl = gateways[1];
        if (!isFiledValidate(standUrl, "url_back")) {
            return appInfo;
        }
        parseServerUrl(standUrl, appInfo, true);

        CredentialsProvider service = connectInstance.getService(CredentialsProvider.class);
        if (service == null) {
            Log.e(TAG, "[getAppInfo] The client token is null.");
            return appInfo;
        }
        String clientToken;
        try {
            // May block for up to DEFAULT_TIMEOUT seconds.
            clientToken = getToken(service.getTokens());
        } catch (InterruptedException e) {
            Log.e(TAG, "[getAppInfo] Interrupted failed.");
            // Restores the interrupt flag that catching InterruptedException cleared, so code
            // higher up the stack can still see the interrupt.
            Thread.currentThread().interrupt();
            return appInfo;
        }
        appInfo.setClientToken(clientToken);
        return appInfo;
    }

    /**
     * Returns false and logs the key name for a null or empty value; it has no other check.
     */
    public boolean isFiledValidate(String value, String key) {
        if (CloudDBUtil.isEmpty(value)) {
            Log.e(TAG, "[getAppInfo] The " + key + " value is empty or null.");
            return false;
        }
        return true;
    }

    /**
     * Returns the canonical files directory path ending in a separator once every .pem asset has
     * been copied there, or DEFAULT_TOKEN if the pem asset folder is missing or empty, any copy
     * fails, or the directory cannot be resolved.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String getCertPath() {
        Context context = connectInstance.getContext();
        if (context == null) {
            Log.e(TAG, "[getCertPath] The Context is invalid.");
            return DEFAULT_TOKEN;
        }

        try {
            AssetManager assets = context.getAssets();
            String assetsPath = "pem";
            String[] pemList = assets.list(assetsPath);
            if (pemList == null || pemList.length == 0) {
                Log.e(TAG, "[getCertPath] The pem file is invalidate.");
                return DEFAULT_TOKEN;
            }
            for (String assetsFile : pemList) {
                // Matches the extension without regard to case, so CA.PEM counts; Locale.ENGLISH
                // keeps lowercasing stable under every device locale.
                if (!assetsFile.toLowerCase(Locale.ENGLISH).endsWith(END_FILE_TYPE)) {
                    Log.w(TAG, "[getCertPath] The file isn't the certification. The file name is "
                            + assetsFile);
                    continue;
                }
                // One failed copy ends the whole call, even if other certificates were already
                // copied.
                if (!copyFile(context, assetsFile)) {
                    Log.e(TAG, "[getCertPath] The pem file is copy failed.");
                    return DEFAULT_TOKEN;
                }
            }
            File file = context.getFilesDir();
            if (!checkIsDir(file)) {
                return DEFAULT_TOKEN;
            }
            return file.getCanonicalPath() + File.separator;
        } catch (IOException e) {
            Log.e(TAG, "[getCertPath] Get the file list or directory failed.");
            return DEFAULT_TOKEN;
        }
    }

    /**
     * Returns the same files directory path as getCertPath, but copies nothing first.
     */
    public String getCrlFilePath() {
        Context context = connectInstance.getContext();
        if (context == null) {
            Log.e(TAG, "[getCrlFilePath] The Context is invalid.");
            return DEFAULT_TOKEN;
        }
        try {
            File file = context.getFilesDir();
            return checkIsDir(file) ? file.getCanonicalPath() + File.separator : DEFAULT_TOKEN;
        } catch (IOException e) {
            Log.e(TAG, "[getCrlFilePath] Get the directory failed.");
            return DEFAULT_TOKEN;
        }
    }

    /**
     * Returns an empty UserInfo when nobody is signed in or the uid is empty. Otherwise it sets
     * the uid and the login flag before fetching the access token, so a timeout leaves a logged-in
     * UserInfo whose token is DEFAULT_TOKEN.
     */
    public UserInfo getUserInfo() {
        UserInfo userInfo = new UserInfo();
        AGConnectUser user = connectAuth.getCurrentUser();
        if (user == null) {
            Log.w(TAG, "[getUserInfo] The AGConnectUser is null.");
            return userInfo;
        }
        if (CloudDBUtil.isEmpty(user.getUid())) {
            Log.w(TAG, "[getUserInfo] The user isn't login.");
            return userInfo;
        }
        userInfo.setUserId(user.getUid());
        userInfo.setIsLoginUser(IS_LOGIN_USER);
        try {
            userInfo.setAccessToken(getUserToken(user.getToken(false)));
        } catch (InterruptedException e) {
            Log.e(TAG, "[getUserInfo] Interrupted failed.");
            Thread.currentThread().interrupt();
            return userInfo;
        }
        return userInfo;
    }
}
