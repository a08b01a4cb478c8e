/*
 * Firebase messaging entry point that splits each incoming push into sender, notification title
 * and body, and data map. It then hands them to the PushNotificationHandler singleton for parsing
 * and dispatch.
 */
package offline.music.songs.free.music.player.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MySoundFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // take the data payload of the push message, if it has one
        String from = remoteMessage.getFrom();
        // Stays null when the payload map is empty, so the handler sees null rather than an empty
        // map.
        Map data = null;
        if (remoteMessage.getData().size() > 0) {
            data = remoteMessage.getData();
        }

        //notification message payload
        String messageTitle = null, messageBody = null;
        if (remoteMessage.getNotification() != null) {
            messageTitle = remoteMessage.getNotification().getTitle();
            messageBody = remoteMessage.getNotification().getBody();
        }

        // Argument order matters: the sender goes into the handler's title parameter, which
        // decides the message type, while the notification title and body fill its titleDes and
        // content parameters.
        PushNotificationHandler.getInstance().handleRemoteMessage(getApplicationContext(), from, messageTitle, messageBody, data);
    }
}
