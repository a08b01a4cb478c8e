/*
 * Row for one track in the play queue. bind sets the title and registers the more button as a
 * child click target, which the adapter reports to its item-child click listener.
 * updatePlayingState marks the current row as selected and shows the playing animation, which
 * starts only when playback is running.
 */
package offline.music.songs.free.music.player.play.holder;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.recyclerview.helper.BaseQuickHolder;
import offline.music.songs.free.music.player.binding.HolderPlayingBinding;
import offline.music.songs.free.music.player.data.MusicEntity;

public class PlayingHolder<T extends MusicEntity> extends BaseQuickHolder<T, HolderPlayingBinding> {

    public PlayingHolder(HolderPlayingBinding binding) {
        super(binding);
    }

    @Override
    public void bind(T entity) {
        super.bind(entity);
        binding.titleText.setText(entity.getShowTitle());
        addOnClickListener(binding.moreButton.getId());
    }

    /**
     * A new drawable is fetched on each call, and unselected rows clear the icon so a recycled
     * view does not keep an old animation.
     */
    public void updatePlayingState(boolean select, boolean playing) {
        binding.titleText.setSelected(select);
        if (select) {
            // The cast requires anim_playing to be an animation-list drawable.
            AnimationDrawable drawable = (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.anim_playing);
            binding.playingIcon.setImageDrawable(drawable);
            if (playing) {
                drawable.start();
            }
        } else {
            binding.playingIcon.setImageDrawable(null);
        }
    }
}
