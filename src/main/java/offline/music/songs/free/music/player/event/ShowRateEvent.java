package offline.music.songs.free.music.player.event;

/**
 * Asks the main page to show the rate dialog.
 */
public class ShowRateEvent {
}
