/*
 * Lists the tracks of the play queue with BaseQuickAdapter, building each row as a PlayingHolder
 * from an inflated binding. convert binds a row by setting its content and then marking it as the
 * current track when its data position equals playingPosition. setPlayingState only stores the
 * position and the playing flag, so the caller must notify the adapter before rows redraw.
 */
package offline.music.songs.free.music.player.play.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import offline.music.songs.free.music.player.binding.HolderPlayingBinding;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.play.holder.PlayingHolder;

public class PlayingAdapter<T extends MusicEntity> extends BaseQuickAdapter<T, PlayingHolder<T>> {
    /**
     * Whether the current track is playing, read on every bind.
     */
    private boolean playing;
    /**
     * Data index of the current track, not counting header rows, so it matches positions in the
     * service's play list.
     */
    private int playingPosition;

    public PlayingAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected PlayingHolder<T> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createPlayingHolder(parent, viewType);
    }

    protected PlayingHolder<T> createPlayingHolder(ViewGroup parent, int viewType) {
        return new PlayingHolder<>(HolderPlayingBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void convert(PlayingHolder<T> helper, T item) {
        bindPlayingHolder(helper, item);
    }

    protected void bindPlayingHolder(PlayingHolder<T> holder, T item) {
        holder.bind(item);
        // adapter positions include the header views
        holder.updatePlayingState(holder.getAdapterPosition() - getHeaderLayoutCount() == playingPosition, playing);
    }

    public void setPlayingState(int playingPosition, boolean playing) {
        this.playingPosition = playingPosition;
        this.playing = playing;
    }
}
