/*
 * Implements account operations for one AGConnectInstance: registration, sign-in by credential,
 * provider login or anonymous id, password reset, sign-out and deletion. Each asynchronous
 * operation creates a completionSource, posts a request through requestClient, and registers a
 * success callback and a failure callback on the resulting task. The success callback still checks
 * response.isSuccess() and turns a rejected response into an AGCAuthException built from that
 * response. The signed-in user lives in userCache, which every method shares: sign-ins write a new
 * user with State.SIGNED_IN, and sign-out and deletion write null with State.SIGNED_OUT. Several
 * entry points check userCache before doing anything, so the order of sign-in and sign-out calls
 * decides which requests are allowed.
 */
package com.huawei.agconnect.auth.internal;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.annotation.Singleton;
import com.huawei.agconnect.api.AGConnectApi;
import com.huawei.agconnect.auth.AGCAuthException;
import com.huawei.agconnect.auth.AGConnectAuthCredential;
import com.huawei.agconnect.auth.AGConnectUser;
import com.huawei.agconnect.auth.EmailUser;
import com.huawei.agconnect.auth.PhoneUser;
import com.huawei.agconnect.auth.SignInResult;
import com.huawei.agconnect.auth.VerifyCodeResult;
import com.huawei.agconnect.auth.VerifyCodeSettings;
import com.huawei.agconnect.auth.api.AuthApi;
import com.huawei.agconnect.auth.api.AuthLoginListener;
import com.huawei.agconnect.auth.internal.credential.AbstractCredential;
import com.huawei.agconnect.auth.internal.credential.BaseProviderCredential;
import com.huawei.agconnect.auth.internal.service.RequestSender;
import com.huawei.agconnect.auth.internal.service.request.AnonymousSignInRequest;
import com.huawei.agconnect.auth.internal.service.request.RegisterRequest;
import com.huawei.agconnect.auth.internal.service.request.ResetPasswordRequest;
import com.huawei.agconnect.auth.internal.service.request.SignInRequest;
import com.huawei.agconnect.auth.internal.service.request.SignOutRequest;
import com.huawei.agconnect.auth.internal.service.request.TokenSignInRequest;
import com.huawei.agconnect.auth.internal.service.request.UserDeleteRequest;
import com.huawei.agconnect.auth.internal.response.DeleteUserResponse;
import com.huawei.agconnect.auth.internal.response.SignInResponse;
import com.huawei.agconnect.auth.internal.response.SignOutResponse;
import com.huawei.agconnect.auth.internal.response.SimpleResponse;
import com.huawei.agconnect.auth.internal.response.TokenUidResponse;
import com.huawei.agconnect.auth.internal.session.AaidCollectConfig;
import com.huawei.agconnect.auth.internal.session.CurrentUserHolder;
import com.huawei.agconnect.auth.internal.session.TokenManager;
import com.huawei.agconnect.auth.internal.user.AGConnectDefaultUser;
import com.huawei.agconnect.auth.internal.util.AuthUtils;
import com.huawei.agconnect.common.api.AAID;
import com.huawei.agconnect.core.service.auth.OnTokenListener;
import com.huawei.agconnect.core.service.auth.TokenSnapshot;

import g.g.b.a.b;
import g.g.b.a.c_2;
import g.g.b.a.d_2;
import g.g.b.a.e_2;
import g.g.b.a.f_2;
import g.g.b.a.g_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation class of AGConnectAuth.
 */
@Singleton
public class AGConnectAuthImpl extends com.huawei.agconnect.auth.AGConnectAuth {

    /**
     * Holds the signed-in user; every sign-in, sign-out, deletion and password-flag change is
     * written through it, and getCurrentUser reads from it.
     */
    public final CurrentUserHolder userCache;

    /**
     * Posts each request and returns a task whose response is parsed into the class passed
     * alongside the request.
     */
    public final RequestSender requestClient;

    public final AGConnectInstance instance;

    public final VerifyCodeManager verifyCodeManager;

    /**
     * All three helpers are built from the same instance, so they work against the same app
     * configuration; the context argument is not stored.
     */
    public AGConnectAuthImpl(Context context, AGConnectInstance instance) {
        this.instance = instance;
        userCache = new CurrentUserHolder(instance);
        requestClient = new RequestSender(instance);
        verifyCodeManager = new VerifyCodeManager(instance);
    }

    /**
     * Get the current user holder.
     *
     * @return current user holder
     */
    public CurrentUserHolder getUserCache() {
        return userCache;
    }

    /**
     * Get list of user provider.
     *
     * @return supported auth provider list
     */
    @Override
    public List<Integer> getSupportedAuthList() {
        // Asks for every registered AuthApi component name, then resolves each name; names that
        // resolve to null are skipped, so the list can be shorter than the component list and is
        // empty when nothing is registered.
        List<String> providers = AGConnectApi.getInstance().getComponents(AuthApi.class);
        List<Integer> list = new ArrayList<Integer>();
        for (String name : providers) {
            AuthApi auth = AGConnectApi.getInstance().getObject(AuthApi.class, name);
            if (auth != null) {
                list.add(auth.providerId());
            }
        }
        return list;
    }

    /**
     * Shared by both resetPassword overloads once their input checks pass; verifyMode tells the
     * request which kind of address it carries.
     */
    private e_2<Void> requestResetPassword(String address, String pwd, String code, int verifyMode) {
        final f_2<Void> completionSource = new f_2<Void>();
        // ResetPasswordRequest takes the code before the password, so the arguments are reordered
        // here; passing them in method order would send the password as the verification code.
        ResetPasswordRequest request = new ResetPasswordRequest(address, code, pwd, verifyMode);
        e_2<DeleteUserResponse> task = requestClient.sendPost(request, DeleteUserResponse.class);
        task.a(g_2.b(), new d_2<DeleteUserResponse>() {
            @Override
            public void onSuccess(DeleteUserResponse response) {
                if (response.isSuccess()) {
                    // Only a current user whose getPasswordSetted() is 0 is changed; the cast
                    // assumes the holder keeps AGConnectDefaultUser instances, and writing it back
                    // through setCurrentUser keeps the stored user in step with the new flag.
                    if (getCurrentUser() != null && getCurrentUser().getPasswordSetted() == 0) {
                        // the password was not set before, mark it as set now
                        AGConnectDefaultUser user = (AGConnectDefaultUser) getCurrentUser();
                        user.setPasswordSetted(true);
                        userCache.setCurrentUser(user);
                    }
                    completionSource.setResult(null);
                } else {
                    // A response that arrives but reports failure becomes an AGCAuthException
                    // carrying the server's result, instead of counting as a transport failure.
                    AGCAuthException ex = new AGCAuthException(response);
                    completionSource.a(ex);
                }
            }
        });
        // Transport or parsing errors reach this callback instead of onSuccess, and the exception
        // is passed to completionSource unchanged.
        task.a(g_2.b(), new c_2() {
            @Override
            public void onFailure(Exception e) {
                completionSource.a(e);
            }
        });
        return completionSource.a();
    }

    @Override
    public e_2<VerifyCodeResult> requestVerifyCode(
            String address, VerifyCodeSettings settings) {
        // Both requestVerifyCode overloads only delegate, so sending codes and any rules about it
        // live in verifyCodeManager.
        return verifyCodeManager.requestEmailVerifyCode(address, settings);
    }

    @Override
    public e_2<VerifyCodeResult> requestVerifyCode(
            String countryCode, String phoneNumber, VerifyCodeSettings settings) {
        return verifyCodeManager.requestPhoneVerifyCode(countryCode, phoneNumber, settings);
    }

    @Override
    public e_2<Void> resetPassword(String address, String password, String code) {
        final f_2<Void> completionSource = new f_2<Void>();
        // Checks run in a fixed order and the first empty value wins: with both address and
        // password empty, only the email error is reported, and no request is sent;
        // TextUtils.isEmpty treats null and an empty string alike.
        if (TextUtils.isEmpty(address)) {
            completionSource.a(new AGCAuthException("email can not be null or empty",
                    203817223));
            return completionSource.a();
        }
        if (TextUtils.isEmpty(password)) {
            completionSource.a(new AGCAuthException("newPassword can not be null or empty",
                    203818068));
            return completionSource.a();
        }
        if (TextUtils.isEmpty(code)) {
            completionSource.a(new AGCAuthException("verify code can not be null or empty",
                    6));
            return completionSource.a();
        }
        // 12: email provider
        return requestResetPassword(address, password, code, 12);
    }

    @Override
    public e_2<Void> resetPassword(String countryCode, String phoneNumber, String password, String code) {
        final f_2<Void> completionSource = new f_2<Void>();
        // The country code and number are joined before any check, and neither part is validated
        // here; only the password and code are checked.
        String phoneWithCountryCode = AuthUtils.joinCountryCodeAndPhone(countryCode, phoneNumber);
        if (TextUtils.isEmpty(password)) {
            completionSource.a(new AGCAuthException("newPassword can not be null or empty",
                    203818068));
            return completionSource.a();
        }
        if (TextUtils.isEmpty(code)) {
            // Same check order as the email overload, but the empty-code error carries a different
            // code value.
            completionSource.a(new AGCAuthException("verify code can not be null or empty",
                    7));
            return completionSource.a();
        }
        // 11: phone provider
        return requestResetPassword(phoneWithCountryCode, password, code,
                11);
    }

    @Override
    public e_2<SignInResult> createUser(EmailUser user) {
        final f_2<SignInResult> completionSource = new f_2<SignInResult>();
        // A null user throws immediately instead of failing the returned task, so the caller gets
        // an exception rather than a failed task.
        if (user == null) {
            throw new IllegalArgumentException("emailUser null");
        }
        // verifyEmailUser(false) returns 0 when the fields pass; any other value serves as both
        // the error code and the key for its message, and no request is sent.
        int errorCode = user.verifyEmailUser(false);
        if (errorCode != 0) {
            AGCAuthException ex = new AGCAuthException(AGCAuthException.getMsgByCode(errorCode), errorCode);
            completionSource.a(ex);
        } else {
            // Email registration passes the email with a null phone; the phone overload passes
            // them the other way round.
            RegisterRequest request = new RegisterRequest(instance, user.getEmail(), null,
                    user.getPassword(), user.getVerifyCode());
            final e_2<SignInResponse> task = requestClient.sendPost(request, SignInResponse.class);
            task.a(g_2.b(), new d_2<SignInResponse>() {
                @Override
                public void onSuccess(SignInResponse response) {
                    if (response.isSuccess()) {
                        // Provider id 12 is recorded for a user created by email; the tokens and
                        // providers come from the response, the email from the input.
                        AGConnectDefaultUser newUser = new AGConnectDefaultUser.Builder()
                                .setUserInfo(response.getUserInfo())
                                .setEmail(user.getEmail())
                                .setAccessToken(response.getAccessToken())
                                .setRefreshToken(response.getRefreshToken())
                                .setProviderId(12)
                                .setProviders(response.getProviders())
                                .build();
                        // The result wraps getCurrentUser(), read back from the holder after this
                        // update, not newUser directly.
                        userCache.updateCurrentUser(newUser, TokenSnapshot.State.SIGNED_IN);
                        SignInResultImpl result = new SignInResultImpl(getCurrentUser());
                        completionSource.setResult(result);
                    } else {
                        AGCAuthException ex = new AGCAuthException(response);
                        completionSource.a(ex);
                    }
                }
            });
            task.a(g_2.b(), new c_2() {
                @Override
                public void onFailure(Exception e) {
                    completionSource.a(e);
                }
            });
        }
        return completionSource.a();
    }

    @Override
    public e_2<SignInResult> createUser(PhoneUser user) {
        final f_2<SignInResult> completionSource = new f_2<SignInResult>();
        if (user == null) {
            throw new IllegalArgumentException("phoneUser null");
        }
        int errorCode = user.verifyPhoneUser(false);
        if (errorCode != 0) {
            AGCAuthException ex = new AGCAuthException(AGCAuthException.getMsgByCode(errorCode), errorCode);
            completionSource.a(ex);
        } else {
            // Kept in a final local so the success callback can put the same value into the new
            // user.
            final String countryCodePhoneNumber = user.getPhone();
            RegisterRequest request = new RegisterRequest(instance, null, countryCodePhoneNumber,
                    user.getPassword(), user.getVerifyCode());
            final e_2<SignInResponse> task = requestClient.sendPost(request, SignInResponse.class);
            task.a(g_2.b(), new d_2<SignInResponse>() {
                @Override
                public void onSuccess(SignInResponse response) {
                    if (response.isSuccess()) {
                        // Mirrors the email path, recording provider id 11 and the joined phone
                        // number instead of an email.
                        AGConnectDefaultUser newUser = new AGConnectDefaultUser.Builder()
                                .setUserInfo(response.getUserInfo())
                                .setPhone(countryCodePhoneNumber)
                                .setAccessToken(response.getAccessToken())
                                .setRefreshToken(response.getRefreshToken())
                                .setProviderId(11)
                                .setProviders(response.getProviders())
                                .build();
                        // The holder is updated before the result is built, because the result
                        // wraps whatever getCurrentUser returns afterwards.
                        userCache.updateCurrentUser(newUser, TokenSnapshot.State.SIGNED_IN);
                        SignInResultImpl result = new SignInResultImpl(getCurrentUser());
                        completionSource.setResult(result);
                    } else {
                        AGCAuthException ex = new AGCAuthException(response);
                        completionSource.a(ex);
                    }
                }
            });
            task.a(g_2.b(), new c_2() {
                @Override
                public void onFailure(Exception e) {
                    completionSource.a(e);
                }
            });
        }
        return completionSource.a();
    }

    @Override
    public e_2<SignInResult> signIn(AGConnectAuthCredential credential) {
        // A null credential throws synchronously rather than failing the task.
        if (credential == null) {
            throw new IllegalArgumentException("credential null");
        }
        final f_2<SignInResult> completionSource = new f_2<SignInResult>();
        // Allowed only when nobody is signed in or the current user is anonymous, so an anonymous
        // session can be replaced by a credential sign-in; a signed-in non-anonymous user yields
        // error code 5 and no request is sent.
        if (getCurrentUser() == null || getCurrentUser().isAnonymous()) {
            signInWithCredential(credential, completionSource);
        } else {
            completionSource.a(new AGCAuthException("already sign in a user",
                    5));
        }
        return completionSource.a();
    }

    @Override
    public e_2<SignInResult> signIn(Activity context, int authType) {
        final f_2<SignInResult> completionSource = new f_2<SignInResult>();
        // Looks up the AuthApi registered for authType; an unknown type gives error code 101
        // without starting any login.
        AuthApi auth = AuthUtils.findAuthApi(authType);
        if (null == auth) {
            completionSource.a(new AGCAuthException("this login mode not supported",
                    101));
        } else {
            AuthLoginListener listener = new AuthLoginListener() {
                @Override
                public void loginCancel() {
                    // A user cancel becomes an AGCAuthException with code 100, while a provider
                    // failure is passed through unchanged, so callers can tell the two apart.
                    AGCAuthException ex = new AGCAuthException("login cancel by user",
                            100);
                    completionSource.a(ex);
                }

                @Override
                public void loginFailure(Exception e) {
                    completionSource.a(e);
                }

                @Override
                public void loginSuccess(AGConnectAuthCredential credential) {
                    // Any existing user is signed out first, because signIn(credential) rejects
                    // the call while a non-anonymous user is present.
                    if (getCurrentUser() != null) {
                        signOut();
                    }
                    // The inner task is not returned directly; when it completes, it is copied
                    // into completionSource, through setResult when task.e() holds and otherwise
                    // through completionSource.a with task.a().
                    e_2<SignInResult> result = signIn(credential);
                    result.a(new b<SignInResult>() {
                        @Override
                        public void onComplete(e_2<SignInResult> task) {
                            if (task.e()) {
                                completionSource.setResult(task.b());
                            } else {
                                completionSource.a(task.a());
                            }
                        }
                    });
                }
            };
            // Control returns before the login finishes; the outcome arrives later through one of
            // the listener methods.
            auth.login(context, instance, listener);
        }
        return completionSource.a();
    }

    @Override
    public e_2<SignInResult> signInAnonymously() {
        final f_2<SignInResult> completionSource = new f_2<SignInResult>();
        // An existing anonymous user is returned without a network call, so repeated calls keep
        // the same anonymous session; a non-anonymous user gives error code 5.
        if (getCurrentUser() != null) {
            if (getCurrentUser().isAnonymous()) {
                SignInResultImpl result = new SignInResultImpl(getCurrentUser());
                completionSource.setResult(result);
            } else {
                completionSource.a(new AGCAuthException("already sign in a user",
                        5));
            }
        } else {
            signInAnonymous(completionSource);
        }
        return completionSource.a();
    }

    @Override
    public void addTokenListener(OnTokenListener onTokenListener) {
        // TokenManager.getInstance() takes no AGConnectInstance, so the listener is registered
        // without reference to this object's instance.
        TokenManager.getInstance().addListener(onTokenListener);
    }

    @Override
    public AGConnectUser getCurrentUser() {
        return userCache.getCurrentUser();
    }

    @Override
    public boolean isAutoCollectionAAID() {
        return AaidCollectConfig.getInstance().getAaidEnabled();
    }

    @Override
    public void removeTokenListener(OnTokenListener onTokenListener) {
        TokenManager.getInstance().removeListener(onTokenListener);
    }

    @Override
    public void setAutoCollectionAAID(boolean isAutoCollectionAAID) {
        AaidCollectConfig.getInstance().setAaidEnabled(isAutoCollectionAAID);
    }

    @Override
    public void signOut() {
        // Tokens are revoked before the holder is cleared, because revokeTokens reads them from
        // the current user; clearing first would skip the revoke request.
        if (getCurrentUser() != null) {
            revokeTokens();
            userCache.updateCurrentUser(null, TokenSnapshot.State.SIGNED_OUT);
        }
        // Runs even when no user was signed in, calling logout on every registered AuthApi that
        // resolves to an object.
        List<String> providers = AGConnectApi.getInstance().getComponents(AuthApi.class);
        for (String name : providers) {
            AuthApi auth = AGConnectApi.getInstance().getObject(AuthApi.class, name);
            if (auth != null) {
                auth.logout();
            }
        }
    }

    @Override
    public e_2<Void> deleteUser() {
        return deleteRemoteUser();
    }

    private void signInWithCredential(
            AGConnectAuthCredential credential, final f_2<SignInResult> completionSource) {
        // The request is typed as TokenSignInRequest so that each credential type can write its
        // own fields into it through applyTo.
        TokenSignInRequest request = new SignInRequest(instance);
        // The BaseProviderCredential branch is tested first, so a credential of both types takes
        // it and also gets the auto-create flag: 1 when isEnabled() is true, otherwise 0.
        if (credential instanceof BaseProviderCredential) {
            BaseProviderCredential providerCredential = (BaseProviderCredential) credential;
            providerCredential.applyTo(request);
            request.setAutoCreateUser(providerCredential.isEnabled() ? 1 : 0);
        } else if (credential instanceof AbstractCredential) {
            ((AbstractCredential) credential).applyTo(request);
        } else {
            // Thrown synchronously out of signIn, after its already-signed-in check has passed.
            throw new IllegalArgumentException("credential type error");
        }
        final e_2<SignInResponse> task = requestClient.sendPost(request, SignInResponse.class);
        task.a(g_2.b(), new d_2<SignInResponse>() {
            @Override
            public void onSuccess(SignInResponse response) {
                if (response.isSuccess()) {
                    // The stored user is built from both the server response and the credential
                    // that was sent.
                    AGConnectDefaultUser user = AGConnectDefaultUser.fromResponse(response, credential);
                    userCache.updateCurrentUser(user, TokenSnapshot.State.SIGNED_IN);
                    SignInResultImpl result = new SignInResultImpl(getCurrentUser());
                    completionSource.setResult(result);
                } else {
                    AGCAuthException ex = new AGCAuthException(response);
                    completionSource.a(ex);
                }
            }
        });
        task.a(g_2.b(), new c_2() {
            @Override
            public void onFailure(Exception e) {
                completionSource.a(e);
            }
        });
    }

    private void signInAnonymous(final f_2<SignInResult> completionSource) {
        // Anonymous sign-in uses provider 0 and sends the AAID as its token; the response is
        // parsed as TokenUidResponse, which supplies the uid and both tokens.
        TokenSignInRequest request = new AnonymousSignInRequest(instance);
        request.setProvider(0);
        request.setToken(AAID.INSTANCE.getId());
        final e_2<TokenUidResponse> task = requestClient.sendPost(request, TokenUidResponse.class);
        task.a(g_2.b(), new d_2<TokenUidResponse>() {
            @Override
            public void onSuccess(TokenUidResponse response) {
                if (response.isSuccess()) {
                    // The anonymous flag set here lets signIn(credential) replace this user later,
                    // and makes signInAnonymously hand it back instead of calling the server.
                    AGConnectDefaultUser user = new AGConnectDefaultUser.Builder()
                            .setAnonymous(true)
                            .setUid(response.getUid())
                            .setAccessToken(response.getAccessToken())
                            .setRefreshToken(response.getRefreshToken())
                            .setProviderId(0)
                            .build();
                    userCache.updateCurrentUser(user, TokenSnapshot.State.SIGNED_IN);
                    SignInResultImpl result = new SignInResultImpl(getCurrentUser());
                    completionSource.setResult(result);
                } else {
                    AGCAuthException ex = new AGCAuthException(response);
                    completionSource.a(ex);
                }
            }
        });
        task.a(g_2.b(), new c_2() {
            @Override
            public void onFailure(Exception e) {
                completionSource.a(e);
            }
        });
    }

    /**
     * Sends the revoke request without waiting: the returned task is dropped, so signOut goes on
     * whatever the server answers.
     */
    private void revokeTokens() {
        if (userCache.getCurrentUser() != null) {
            SignOutRequest request = new SignOutRequest();
            request.setBodyAccessToken(userCache.getCurrentUser().getAccessToken());
            request.setRefreshToken(userCache.getCurrentUser().getRefreshToken());
            requestClient.sendPost(request, SignOutResponse.class);
        }
    }

    private e_2<Void> deleteRemoteUser() {
        final f_2<Void> completionSource = new f_2<Void>();
        // Deletion needs a signed-in user for its access token; without one the task fails with
        // code 2 and the message looked up for it.
        if (userCache.getCurrentUser() != null) {
            UserDeleteRequest request = new UserDeleteRequest();
            request.setAccessToken(userCache.getCurrentUser().getAccessToken());
            final e_2<SimpleResponse> task = requestClient.sendPost(request, SimpleResponse.class);
            task.a(g_2.b(), new d_2<SimpleResponse>() {
                @Override
                public void onSuccess(SimpleResponse result) {
                    // The local user is cleared only when the server reports success; a failed or
                    // rejected deletion leaves the session signed in.
                    if (result.isSuccess()) {
                        completionSource.setResult(null);
                        userCache.updateCurrentUser(null, TokenSnapshot.State.SIGNED_OUT);
                    } else {
                        AGCAuthException ex = new AGCAuthException(result);
                        completionSource.a(ex);
                    }
                }
            });
            task.a(g_2.b(), new c_2() {
                @Override
                public void onFailure(Exception e) {
                    completionSource.a(e);
                }
            });
        } else {
            String msg = AGCAuthException.getMsgByCode(2);
            completionSource.a(new AGCAuthException(msg, 2));
        }
        return completionSource.a();
    }
}
