/*
 * Empty event class with no fields; its type alone is the message.
 */
package offline.music.songs.free.music.player.ui.alarm.events;

public class AlarmRefreshEvent {}
