// Stand-in for Firebase Messaging: keeps the token; its server is not rebuilt.
package com.google.firebase.messaging;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    public volatile String token;

    public static FirebaseMessaging c() {
        return INSTANCE;
    }

    public String f() {
        return token;
    }

    /**
     * Synchronous here; the library returns a Task.
     */
    public void deleteToken() {
        token = null;
    }
}
