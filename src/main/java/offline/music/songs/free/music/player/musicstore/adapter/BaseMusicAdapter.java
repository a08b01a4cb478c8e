/*
 * Shared base for adapters that show Music entities in BaseMusicHolder rows. It keeps
 * playback-related fields for subclasses to read. Removing a track notifies the exact position, so
 * RecyclerView can animate the removal.
 */
package offline.music.songs.free.music.player.musicstore.adapter;

import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.musicstore.holder.BaseMusicHolder;

public abstract class BaseMusicAdapter extends BaseRecyclerAdapter<BaseMusicHolder, Music> {
    protected boolean selectMode;
    /**
     * -1 means no track is marked as playing until setPlayingState supplies an id.
     */
    protected long playingId = -1;


    /**
     * 删除音乐。
     */
    public void removeMusic(Music music) {
        if (items.contains(music)) {
            // The index must be taken before removal, because after remove indexOf would no longer
            // find the item and notifyItemRemoved needs the old position.
            int index = items.indexOf(music);
            this.items.remove(music);
            notifyItemRemoved(index);
        }
    }

    /**
     * Only stores the three values and sends no notification, so rows reflect them on their next
     * bind.
     */
    public void setPlayingState(long playingId, boolean active, boolean isPlaying) {
        this.playingId = playingId;
        this.selectMode = active;
        this.selectionMode = isPlaying;
    }

}
