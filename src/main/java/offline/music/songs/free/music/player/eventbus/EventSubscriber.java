package offline.music.songs.free.music.player.eventbus;

import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.eventbus.EventBusManager;

/**
 * Subscriber that, on the onCompleted callback, also posts itself on the event bus so receivers can read
 * its event name.
 */
public class EventSubscriber<T> extends BaseObserver<T> {

    /**
     * Default event name when the no-argument constructor is used.
     */
    private String eventName = "DB_CHANGED_EVENT";

    public EventSubscriber() {
    }

    public EventSubscriber(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        EventBusManager.getInstance().postEvent(this);
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
