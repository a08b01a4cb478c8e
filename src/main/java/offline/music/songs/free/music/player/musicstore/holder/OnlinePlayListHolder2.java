/*
 * Shows an online playlist's name and a check box that reflects the playlist's checked field.
 */
package offline.music.songs.free.music.player.musicstore.holder;

import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.binding.DialogYoutubeImportItemBinding;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;

public class OnlinePlayListHolder2 extends BaseViewHolder2<OnlinePlayList, DialogYoutubeImportItemBinding> {
    public OnlinePlayListHolder2(DialogYoutubeImportItemBinding binding) {
        super(binding);
    }

    @Override
    public void bind(OnlinePlayList data) {
        super.bind(data);
        binding.titleText.setText(data.getPlayListName());
        // The box only displays the model's checked field; nothing in this holder writes it back.
        binding.checkBox.setChecked(data.checked);
    }
}
