// Stand-in for Firebase Cloud Messaging (not rebuilt): FirebaseMessagingService. A test can deliver a
// message by calling onMessageReceived with a RemoteMessage made from a Bundle.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
