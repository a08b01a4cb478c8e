/*
 * Binds a selectable music row with a title, a checkbox state and an artist name, and hides the
 * icon. Database-backed Music items load the artist asynchronously through getArtistNameRx, while
 * other MusicEntity types supply it directly.
 */
package offline.music.songs.free.music.player.like.holder;

import android.view.View;

import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.binding.ItemSelectedMusicBinding;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.MusicEntity;
import com.raldeza.music.business.observer.BaseObserver;

public class MusicItemHolder extends BaseViewHolder2<MusicEntity,ItemSelectedMusicBinding> {


    public MusicItemHolder(ItemSelectedMusicBinding binding) {
        super(binding);
    }

    @Override
    public void bind(final MusicEntity data) {
        super.bind(data);
        // Attaches the current database session so the entity's lazy queries, such as the artist
        // lookup below, can run.
        if(data instanceof Music){
            ((Music)data).__setDaoSession(DatabaseManager.getInstance().getSession());
        }
        binding.iconView.setVisibility(View.GONE);
        binding.titleText.setText(data.getShowTitle());
        if(data instanceof Music){
            ((Music)data).getArtistNameRx().subscribe(new BaseObserver<String>(){

                @Override
                public void onNext(String artistName) {
                    super.onNext(artistName);
                    // The holder can be recycled and rebound to another item before the artist
                    // arrives. This comparison drops late results meant for the old item.
                    if (MusicItemHolder.this.data == data) {
                        binding.artistText.setText(artistName);
                    }
                }
            });
        }else {
            binding.artistText.setText(data.getArtistName());
        }
        // The checkbox mirrors the entity's own selected flag, so selection survives recycling as
        // long as the entity keeps it.
        binding.checkBox.setChecked(data.isSelected());
    }
}
