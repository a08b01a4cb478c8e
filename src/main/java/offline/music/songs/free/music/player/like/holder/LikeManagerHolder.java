/*
 * Common base for the selectable rows of the like manager list. It fixes the row binding to
 * ItemSelectedMusicBinding, and each subclass chooses the DownloadItem type it binds.
 */
package offline.music.songs.free.music.player.like.holder;

import offline.music.songs.free.music.player.base.recyclerview.helper.BaseQuickHolder;
import offline.music.songs.free.music.player.binding.ItemSelectedMusicBinding;
import offline.music.songs.free.music.player.data.DownloadItem;

public abstract class LikeManagerHolder<D extends DownloadItem>
    extends BaseQuickHolder<D,ItemSelectedMusicBinding>
{

  LikeManagerHolder(ItemSelectedMusicBinding binding) {
    super(binding);
  }

}
