// Stand-in for the RongCloud IMKit entry point (io.rong.imkit.RongIM): no hosted service here.
// A token "user:<id>" connects as user <id>; any other token is reported as incorrect.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.RongIMClient;

public class RongIM {
    private static RongIM instance;
    private static RongIMClient client;

    private final Context context;

    private RongIM(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new RongIM(context);
        }
    }

    /** Null until {@link #init(Context)} has run. */
    public static RongIM getInstance() {
        return instance;
    }

    /** The connected client, or null while not connected. */
    public RongIMClient getRongIMClient() {
        return client;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        client = null;
        if (instance == null) {
            callback.onError(RongIMClient.ErrorCode.NOT_INIT);
            return null;
        }
        String userId = RongIMClient.userIdOf(token);
        if (userId == null) {
            callback.onTokenIncorrect();
            return null;
        }
        client = new RongIMClient(userId);
        // The callback runs synchronously before connect returns, whereas RongCloud's connect
        // reports through it later, once its server answers.
        callback.onSuccess(userId);
        return client;
    }
}
