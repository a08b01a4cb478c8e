/*
 * Binds one numbered row of the home page's daily songs list. The holder's data is the whole video
 * list, and the row's own video is picked by adapter position. Taps on the row, the download
 * button and the menu button are passed to an OnVideoClickListener given through setClickListener,
 * and each tap is followed by a tracking event. When no listener is set, all three taps do
 * nothing.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.holder;

import android.text.TextUtils;
import android.view.View;

import com.raldeza.music.business.tracking.FirebaseTracker;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.binding.OnlineDailyItemBinding;
import offline.music.songs.free.music.player.like.store.LikeUtils;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;

public class DailySongsViewHolder extends BaseViewHolder2<List<YouTubeVideo>, OnlineDailyItemBinding> {

    /**
     * May be null; each of the three click handlers checks it at click time and then skips both
     * the callback and the tracking.
     */
    private OnlineMusicTypeHolder.OnVideoClickListener clickListener;

    public DailySongsViewHolder(OnlineDailyItemBinding binding) {
        super(binding);
    }

    @Override
    public void bind(List<YouTubeVideo> data, List<Object> payloads) {
        super.bind(data, payloads);
    }

    @Override
    public void bind(List<YouTubeVideo> data) {
        super.bind(data);
        // Captured once at bind and used to index this.data for the title, artist, download state
        // and the two button callbacks, while the row click reads getAdapterPosition when it
        // fires.
        final int position = getAdapterPosition();
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener!=null){
                    // The listener receives the whole list together with the current position, not
                    // a single video.
                    clickListener.onVideoListClick(DailySongsViewHolder.this.data,view,getAdapterPosition());
                    FirebaseTracker.track(context.getApplicationContext(),"首页Daily Songs","点击入口","歌曲点击次数");
                }
            }
        });

        // Leading space keeps single-digit numbers aligned with two-digit ones
        if (getAdapterPosition() + 1 >= 10) {
            // Positions are zero-based, so position 9 shows "10" with no padding, while position 2
            // goes to the else branch and shows " 3".
            binding.musicName.setText(context.getString(R.string.integer, getAdapterPosition() + 1));
        } else {
            binding.musicName.setText(String.format(" %s", context.getString(R.string.integer, getAdapterPosition() + 1)));
        }
        // Visibility follows the app-wide download setting; the selected state marks a video that
        // LikeUtils reports as already downloaded.
        binding.downloadButton.setVisibility(AppSettings.isDownloadEnabled()?View.VISIBLE:View.GONE);
        binding.downloadButton.setSelected(LikeUtils.isVideoDownloaded(this.data.get(position)));
        // The binding field named number receives the title, while musicName above receives the
        // row number.
        binding.number.setText(this.data.get(position).getShowTitle());
        String artist = this.data.get(position).getArtistName();
        // Without an artist name the view is hidden, so a recycled row shows nothing stale.
        if (!TextUtils.isEmpty(artist)) {
            binding.artist.setVisibility(View.VISIBLE);
            binding.artist.setText(artist);
        } else {
            binding.artist.setVisibility(View.GONE);
        }

        binding.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener!=null){
                    // The download and menu handlers make the same onVideoClick call with the
                    // row's single video; only the view argument differs.
                    clickListener.onVideoClick(DailySongsViewHolder.this.data.get(position), view, getAdapterPosition());
                    FirebaseTracker.track(context.getApplicationContext(),"首页Daily Songs","点击入口","down点击次数");
                }
            }
        });

        binding.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener!=null){
                    clickListener.onVideoClick(DailySongsViewHolder.this.data.get(position), view, getAdapterPosition());
                    FirebaseTracker.track(context.getApplicationContext(),"首页Daily Songs","点击入口","菜单点击次数");
                }
            }
        });
    }

    /**
     * Handlers read the field when clicked, so the listener may be set before or after bind.
     */
    public void setClickListener(OnlineMusicTypeHolder.OnVideoClickListener listener) {
        this.clickListener = listener;
    }
}
