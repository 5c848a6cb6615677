/*
 * Adapts the auth session of one AGConnectInstance to the AuthProvider interface. Each call looks
 * up AGConnectAuth for the stored instance and reads its current user at call time, so the results
 * follow whatever sign-in state that object holds then.
 */
package com.huawei.agconnect.auth.internal;

import android.content.Context;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.auth.AGConnectAuth;
import com.huawei.agconnect.auth.TokenResult;
import com.huawei.agconnect.core.service.auth.AuthProvider;
import com.huawei.agconnect.core.service.auth.OnTokenListener;
import com.huawei.agconnect.core.service.auth.Token;

import g.g.b.a.b;
import g.g.b.a.e_2;
import g.g.b.a.f_2;
import g.g.b.a.g_2;

/**
 * Implementation Class for authProvider
 */
public class AuthProviderImpl implements AuthProvider {

    public final AGConnectInstance instance;

    /**
     * Initialized Api Instance
     *
     * @param context Context of the Application
     * @param instance Instance of AGConnect
     */
    public AuthProviderImpl(Context context, AGConnectInstance instance) {
        this.instance = instance;
    }

    /**
     * GetTokens Api
     *
     * @return Token
     */
    @Override
    public e_2<Token> getTokens() {
        // Delegates with forceRefresh set to false.
        return getTokens(false);
    }

    /**
     * GetTokens Api
     *
     * @param forceRefresh is force refresh Token
     * @return Token
     */
    @Override
    public e_2<Token> getTokens(boolean forceRefresh) {
        final f_2<Token> completionSource = new f_2<Token>();
        AGConnectAuth agConnectAuth = AGConnectAuth.getInstance(instance);
        // With no signed-in user the task completes with a null token rather than an error.
        if (agConnectAuth.getCurrentUser() == null) {
            completionSource.setResult(null);
        } else {
            e_2<TokenResult> task = agConnectAuth.getCurrentUser().getToken(forceRefresh);
            task.a(g_2.b(), new b<TokenResult>() {
                @Override
                public void onComplete(e_2<TokenResult> task) {
                    if (task.e()) {
                        TokenResult token = task.b();
                        // The token's expire period fills the expiration field, issuedAt and
                        // notBefore are 0, and state stays null because this constructor does not
                        // set it.
                        TokenChangeEvent event = new TokenChangeEvent(token.getExpirePeriod(), 0, 0, token.getToken());
                        completionSource.setResult(event);
                    } else {
                        // Failure from the user's token task is handed on to completionSource.
                        completionSource.a(task.a());
                    }
                }
            });
        }
        return completionSource.a();
    }

    /**
     * GetUid Api
     *
     * @return Uid
     */
    @Override
    public String getUid() {
        AGConnectAuth agConnectAuth = AGConnectAuth.getInstance(instance);
        // Returns null when nobody is signed in, and otherwise the current user's uid.
        return (agConnectAuth.getCurrentUser() != null) ? agConnectAuth.getCurrentUser().getUid() : null;
    }

    /**
     * AddTokenListener Api
     *
     * @param onTokenListener Listener for token change
     */
    @Override
    public void addTokenListener(OnTokenListener onTokenListener) {
        // Both listener methods go through AGConnectAuth for this instance rather than keeping
        // listeners here.
        AGConnectAuth.getInstance(instance).addTokenListener(onTokenListener);
    }

    /**
     * RemoveTokenListener Api
     *
     * @param onTokenListener Remove token change listener
     */
    @Override
    public void removeTokenListener(OnTokenListener onTokenListener) {
        AGConnectAuth.getInstance(instance).removeTokenListener(onTokenListener);
    }
}
