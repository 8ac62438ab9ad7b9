// Stand-in for RongCloud's IM client (io.rong.imlib.RongIMClient): the connected user and the
// connect callback. Tokens have the form "user:<id>".
package io.rong.imlib;

public class RongIMClient {
    public static final String TOKEN_PREFIX = "user:";

    private final String currentUserId;

    public RongIMClient(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** The user id a token stands for, or null when the token is not of the form "user:<id>". */
    public static String userIdOf(String token) {
        if (token == null || !token.startsWith(TOKEN_PREFIX) || token.length() == TOKEN_PREFIX.length()) {
            return null;
        }
        return token.substring(TOKEN_PREFIX.length());
    }

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    /**
     * Only NOT_INIT is here, whereas the library's ErrorCode has many more codes.
     */
    public enum ErrorCode {
        NOT_INIT
    }
}
