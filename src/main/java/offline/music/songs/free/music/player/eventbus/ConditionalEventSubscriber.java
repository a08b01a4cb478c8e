package offline.music.songs.free.music.player.eventbus;

/**
 * Completes only after a true value has been received.
 */
public class ConditionalEventSubscriber extends EventSubscriber<Boolean> {

    /**
     * Latches to true on the first true value and is never reset.
     */
    private boolean isNext = false;

    @Override
    public void onNext(Boolean isPlay) {
        super.onNext(isPlay);
        if (isPlay) {
            this.isNext = true;
        }
    }

    @Override
    public void onCompleted() {
        // Without a true value, onCompleted does nothing, so the event is never posted.
        if (isNext) {
            super.onCompleted();
        }
    }
}
