// Stand-in for the Hyphenate chat SDK: the chat client; accounts and login live in this process (the chat server can't be had).
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    static final int INVALID_USER_NAME = 101;
    static final int USER_NOT_LOGIN = 201;
    static final int USER_ALREADY_EXIST = 203;

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMCallManager callManager = new EMCallManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final Set<String> accounts = new HashSet<>();
    private volatile String currentUser;
    private boolean debugMode;
    private Handler mainHandler;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * The password is dropped and the account exists only in this process's set, unlike the
     * Hyphenate SDK, which registers the account and its password on the chat server.
     */
    public void createAccount(String username, String password) throws HyphenateException {
        if (TextUtils.isEmpty(username)) {
            throw new HyphenateException(INVALID_USER_NAME, "user name is empty");
        }
        synchronized (accounts) {
            if (!accounts.add(username)) {
                throw new HyphenateException(USER_ALREADY_EXIST, "user already exists");
            }
        }
    }

    /**
     * Any non-empty user name logs in; the result comes later on the main thread.
     */
    public void login(final String username, String password, final EMCallBack callback) {
        // The password is never checked here, unlike the Hyphenate SDK, whose login is verified by
        // its server against the account's password.
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(username)) {
                    callback.onError(INVALID_USER_NAME, "user name is empty");
                    return;
                }
                currentUser = username;
                log("login " + username);
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
                callback.onSuccess();
            }
        });
    }

    /**
     * Returns 0 (success); the account's conversations stay with the service.
     */
    public int logout(boolean unbindToken) {
        // unbindToken is ignored, unlike the Hyphenate SDK, where true also unbinds the device's
        // push token.
        log("logout " + currentUser);
        currentUser = null;
        return 0;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    void log(String text) {
        if (debugMode) {
            Log.d("EMClient", text);
        }
    }
}
