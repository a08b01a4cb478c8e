/*
 * Observer that posts a new BusinessModel as a sticky event on the event bus for each received
 * value that is an ApiResponse with code 103; other values only reach BaseObserver.
 */
package offline.music.songs.free.music.player.eventbus;

import com.raldeza.music.business.model.BusinessModel;
import com.raldeza.music.business.response.ApiResponse;
import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.eventbus.EventBusManager;

public class PlayerEventSubscriber<T> extends BaseObserver<T> {

    @Override
    public void onNext(T t) {
        super.onNext(t);
        if (t instanceof ApiResponse) {
            ApiResponse response = ((ApiResponse) t);
            if (response.getCode() == 103) {
                EventBusManager.getInstance().postStickyEvent(new BusinessModel());
            }
        }
    }
}
