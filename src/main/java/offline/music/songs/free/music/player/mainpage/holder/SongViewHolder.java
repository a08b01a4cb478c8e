/*
 * Binds a `Music` entry into a banner row. It loads the cover with Glide into a rounded image,
 * subscribes to the artist name as an Rx stream, and sets the title directly. The single stored
 * `Subscription` lets a later `bind` cancel the artist lookup started by the earlier one.
 */
package offline.music.songs.free.music.player.mainpage.holder;

import android.view.View;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import rx.Subscription;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.binding.PlayBannerBinding2;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.utils.CoverUtils;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import com.raldeza.music.business.observer.BaseObserver;

public class SongViewHolder extends BaseViewHolder2<Music, PlayBannerBinding2> {
    /**
     * The artist-name subscription from the most recent bind. It is kept so the next bind can
     * cancel it.
     */
    private Subscription disposable;

    public SongViewHolder(PlayBannerBinding2 binding) {
        super(binding);
    }

    @Override
    public void bind(Music music) {
        super.bind(music);
        // The previous lookup is cancelled first. Otherwise a late artist name for the old song
        // could overwrite the text after the holder shows a new one.
        if (disposable != null && !disposable.isUnsubscribed()) {
            disposable.unsubscribe();
        }

        // Corners are rounded by 4 dp converted to pixels. The same default image is used both
        // while loading and on error. The load runs even when `music` is null.
        GlideHelper.with(context)
                .load(CoverUtils.getCoverImage(music))
                .apply(new RequestOptions()
                        .transform(new RoundedCorners(DisplayUtils.dpToPx(4.0F)))
                        .error(R.mipmap.ic_default_video_small)
                        .placeholder(R.mipmap.ic_default_video_small))
                .into(binding.avatarImage);


        if (music == null) {
            binding.artistText.setText("");
            binding.titleText.setText("");
        } else {
            // The artist text is filled when the stream emits, not during `bind`, so it can stay
            // empty or stale until then.
            disposable = music
                    .getArtistNameRx()
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        public void onNext(String s) {
                            super.onNext(s);
                            binding.artistText.setText(s);
                        }
                    });
            binding.titleText.setText(music.getShowTitle());

        }
    }

    /**
     * Resets the cover and both texts to empty. It leaves the artist subscription as it is.
     */
    public void clear() {
        binding.avatarImage.setImageDrawable(null);
        binding.artistText.setText("");
        binding.titleText.setText("");
    }


    public void setCoverVisible(boolean b) {
        // `INVISIBLE` rather than `GONE`, so the hidden cover still takes up its layout space.
        binding.avatarImage.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }
}
