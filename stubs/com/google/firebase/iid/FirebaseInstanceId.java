// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid, not rebuilt): no token is ever issued.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** The push token, or null while none has been issued (always, here). */
    public String getToken() {
        return null;
    }
}
