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
    public void a(Boolean isPlay) {
        super.a(isPlay);
        if (isPlay) {
            this.isNext = true;
        }
    }

    @Override
    public void G_() {
        // Without a true value, G_() does nothing, so the event is never posted.
        if (isNext) {
            super.G_();
        }
    }
}
