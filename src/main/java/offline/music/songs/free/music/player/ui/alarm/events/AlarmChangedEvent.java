/*
 * Empty marker event; SoundAlarmAddActivity reloads its alarm list on receiving one.
 */
package offline.music.songs.free.music.player.ui.alarm.events;

public class AlarmChangedEvent {}
