/*
 * Renders a playlist row from an IPlayList, showing its cover or a default image, its name, a menu
 * button and a check box. The artist line is hidden. The row can be highlighted with a background
 * colour and unhighlighted again.
 */
package offline.music.songs.free.music.player.musicstore.holder;

import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.base.recyclerview.helper.Highlightable;
import offline.music.songs.free.music.player.binding.ItemSelectedMusicBinding;
import offline.music.songs.free.music.player.data.IPlayList;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class PlayListHolder2 extends BaseViewHolder2<IPlayList, ItemSelectedMusicBinding>
        implements Highlightable {
    public PlayListHolder2(ItemSelectedMusicBinding binding) {
        super(binding);
    }

    @Override
    public void bind(IPlayList data) {
        super.bind(data);
        // The cover is an Object and is handed to the image loader as it is, so any type the
        // loader accepts works.
        Object object = this.data.getDisPlayCover();
        // With no cover, any pending load is cleared and the default image is shown.
        if (object != null) {
            GlideHelper.with(itemView)
                    .load(object)
                    .apply(new RequestOptions()
                            .transform(new RoundedCorners(DisplayUtils.dpToPx(4.0F)))
                            .error(R.mipmap.img_secound_default_img)
                            .placeholder(R.mipmap.img_secound_default_img))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(binding.coverImage);
        } else {
            GlideHelper.with(itemView).clear(binding.coverImage);
            binding.coverImage.setImageResource(R.mipmap.img_secound_default_img);
        }
        binding.titleText.setText(data.getDisPlayName());
        // This layout is shared with song rows, so the artist line is hidden and the menu button
        // shown on every bind.
        binding.artistText.setVisibility(View.GONE);//隐藏
        binding.menuButton.setVisibility(View.VISIBLE);//显示
        binding.menuButton.setOnClickListener(new View.OnClickListener() {//点击事件
            @Override
            public void onClick(View v) {
                if (adapter == null || adapter.getItemListener() == null) return;
                adapter.getItemListener().onItemSelected(v, getLayoutPosition());
            }
        });


        // Taken from the playlist's isSelected each time, so a recycled row does not keep an old
        // check.
        binding.checkBox.setChecked(data.isSelected());//checkBox
    }

    @Override
    public void highlight() {
        // Uses a translucent white background as the highlight.
        itemView.setBackgroundColor(Color.parseColor("#33ffffff"));
    }

    @Override
    public void unhighlight() {
        // Clears the background fully, undoing highlight.
        itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Hands callers the row's menu button.
     */
    public View getCoverView() {
        return binding.menuButton;
    }
}
