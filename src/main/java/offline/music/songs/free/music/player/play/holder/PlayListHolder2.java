/*
 * Fills one playlist row with the track count, taken from the size of the PlayList's music list,
 * and with the display name. The cover image loads through GlideHelper with a cross-fade. The
 * playlist's default picture serves as both placeholder and error image, so the row shows it while
 * loading and when the path fails.
 */
package offline.music.songs.free.music.player.play.holder;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.binding.HolderPlaylistBinding;
import offline.music.songs.free.music.player.dao.entity.PlayList;

public class PlayListHolder2 extends BaseViewHolder2<PlayList, HolderPlaylistBinding> {
    public PlayListHolder2(HolderPlaylistBinding binding) {
        super(binding);
    }

    @Override
    public void bind(PlayList item) {
        super.bind(item);
        // getMusics must return a non-null list, since its size is read directly.
        binding.countText.setText(context.getString(R.string.play_list_count, item.getMusics().size()));
        binding.nameText.setText(item.getDisPlayName(context));
        GlideHelper.with(context)
                .load(item.getPicPath())
                .apply(new RequestOptions()
                        .placeholder(item.getDefaultPic())
                        .error(item.getDefaultPic()))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(binding.coverImage);
    }
}
