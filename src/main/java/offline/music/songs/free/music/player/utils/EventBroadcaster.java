/*
 * Sends an app-wide broadcast with a fixed callback action and the given text under the "event"
 * extra, so receivers must register for that exact action and read that key.
 */
package offline.music.songs.free.music.player.utils;

import android.content.Context;
import android.content.Intent;

public class EventBroadcaster {

    public static void sendEvent(Context context, String event) {

        Intent intent = new Intent();
        intent.setAction("offline.music.songs.free.music.player.callback");
        intent.putExtra("event", event);
        context.sendBroadcast(intent);
    }

}
