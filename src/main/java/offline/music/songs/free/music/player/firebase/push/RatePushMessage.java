/*
 * Marks a rate push by recording its own class as target; it holds no parameters.
 */
package offline.music.songs.free.music.player.firebase.push;

public class RatePushMessage extends PushMessage {

    public RatePushMessage(String title, String content, String topic, boolean inApp) {
        super(title, content, topic, inApp);
        this.setTargetClass(RatePushMessage.class);
    }
}
