/*
 * Empty event class with no fields; only its type carries meaning.
 */
package offline.music.songs.free.music.player.ui.alarm.events;

public class AlarmStateEvent {
}
