/*
 * Keeps the last known token in a singleton and notifies registered listeners on the Android main
 * thread when an update carries a different token. updateToken compares the new token with the
 * stored one, stores it at once and posts a TokenChangeNotifier. The notifier builds one event and
 * hands it to each listener in the list when it runs.
 */
package com.huawei.agconnect.auth.internal.session;

import android.os.Handler;
import android.os.Looper;

import com.huawei.agconnect.auth.internal.TokenChangeEvent;
import com.huawei.agconnect.core.service.auth.OnTokenListener;
import com.huawei.agconnect.core.service.auth.TokenSnapshot;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TokenManager {
    public static final TokenManager instance = new TokenManager();

    /**
     * Copy-on-write list, so listeners can be added or removed while a notifier iterates over it.
     */
    public final List<OnTokenListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Starts as "DEFAULT", so the first update counts as a change even when its token is null.
     */
    public String currentToken = "DEFAULT";

    public static TokenManager getInstance() {
        return instance;
    }

    public void addListener(OnTokenListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnTokenListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void updateToken(TokenSnapshot.State state, String newToken) {
        // Listeners are only notified when the token actually changes
        if (newToken != null && newToken.equals(currentToken)) {
            return;
        }

        // Covers nulls, since equals cannot be called on null. If both are null, the method
        // returns early; if the current token is "a" and the new one is null, it goes on.
        if (newToken == null && currentToken == null) {
            return;
        }

        // Stored before posting, so a second identical update that arrives before the notifier
        // runs is dropped.
        currentToken = newToken;

        // Listeners run later on the main thread, not on the caller's thread.
        new Handler(Looper.getMainLooper()).post(new TokenChangeNotifier(state, newToken));
    }

    public class TokenChangeNotifier implements Runnable {
        public final TokenSnapshot.State state;
        public final String token;

        public TokenChangeNotifier(TokenSnapshot.State state, String token) {
            this.state = state;
            this.token = token;
        }

        @Override
        public void run() {
            TokenChangeEvent changeEvent = new TokenChangeEvent(state, token);
            for (OnTokenListener listener : listeners) {
                listener.onChanged(changeEvent);
            }
        }
    }
}
