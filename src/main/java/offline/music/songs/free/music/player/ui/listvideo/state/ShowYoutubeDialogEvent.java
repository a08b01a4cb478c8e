package offline.music.songs.free.music.player.ui.listvideo.state;

/**
 * Pop-up YouTube button
 * 弹出YouTube按钮
 */

public class ShowYoutubeDialogEvent {


    /**
     * Carries no data; SoundListVideoBaseFragment answers it by showing the YouTube dialog.
     */
    public ShowYoutubeDialogEvent() {
        super();
    }
}
