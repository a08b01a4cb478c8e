/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package offline.music.songs.free.music.player.ui.listvideo.state;

public class VolumeKeyEvent {


    public VolumeKeyEvent() {
        super();
    }
}
