package offline.music.songs.free.music.player.ui.listvideo.state;

/**
 * Posted by a short-video tab when its first page of videos is shown; the parent then reveals its
 * pager and tabs.
 */
public class VideosLoadedEvent {
}
