/*
 * Supplies the play bar's swipe pages for the previous, current and next song, all looked up from
 * PlayService. refresh() sets the page count, and because getItemPosition returns POSITION_NONE,
 * each refresh makes the pager rebuild every page. Page views come from a pool of SongViewHolders:
 * destroyItem clears a holder and returns it to the pool, and instantiateItem reuses it. A tap on
 * any page is reported to the page listener as position 1.
 */
package offline.music.songs.free.music.player.mainpage;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import offline.music.songs.free.music.player.binding.PlayBannerBinding2;
import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter.OnItemClickListener;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.enums.PlayMode;
import offline.music.songs.free.music.player.mainpage.holder.SongViewHolder;
import offline.music.songs.free.music.player.service.PlayService;

/**
 * 播放栏的上一首/当前/下一首分页adapter
 **/
public class PlayerPagerAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * Holds holders whose views destroyItem removed; instantiateItem takes one from here before
     * inflating a new binding.
     */
    private Queue<SongViewHolder> holderPool;
    private PlayService playService;
    /**
     * Stays 0 until refresh() runs, so the pager shows no pages before the first refresh.
     */
    private int pageCount;
    private OnItemClickListener pageListener;

    PlayerPagerAdapter(PlayService playService) {
        super();
        this.playService = playService;
        holderPool = new ArrayDeque<>();
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SongViewHolder holder = holderPool.poll();
        if (holder == null) {
            holder = new SongViewHolder(
                    PlayBannerBinding2.inflate(LayoutInflater.from(container.getContext()), container, false)
            );
        }
        // The tag lets destroyItem get the holder back from the view, and every page shares this
        // adapter as its click listener.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(this);

        Music music;
        // Position 1 is the middle page and shows the current song, position 2 shows the next
        // song, and position 0 shows the previous one.
        if (position == 1) {
            music = playService.getCurrentMusic();
        } else if (position > 1) {
            music = getNextMusic();
        } else {
            music = getPreviousMusic();
        }
        holder.bind(music);
        // The cover is hidden only for a YOUTUBE song while the service exists and is not idle.
        holder.setCoverVisible(isUnplayable(music));

        container.addView(holder.itemView);
        return holder.itemView;
    }

    private boolean isUnplayable(Music music) {
        return music == null || playService == null
                || music.getMusicType() != Music.MusicType.YOUTUBE
                || playService.isIdle();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            View view = (View) object;
            container.removeView(view);
            // The tag set in instantiateItem carries the holder; clear() resets it before it
            // returns to the pool.
            SongViewHolder holder = (SongViewHolder) view.getTag();
            holder.clear();
            holderPool.add(holder);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // The pager then drops and re-creates every page on notifyDataSetChanged, so each page
        // looks up its song again.
        return POSITION_NONE;
    }

    public void setPageListener(OnItemClickListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onClick(View v) {
        if (pageListener != null) {
            // Reports position 1, the current-song page, whichever page was tapped.
            pageListener.onItemClick(v, 1);
        }
    }

    public void refresh() {
        // Three pages need a current song and a non-empty playlist; otherwise there is one page.
        pageCount = (playService != null && playService.getCurrentMusic() != null && !playService.getPlayList().isEmpty())
                ? 3 : 1;
        notifyDataSetChanged();
    }

    private Music getNextMusic() {
        if (playService == null) {
            return null;
        }
        // In SINGLE mode both side pages show the current song.
        if (playService.getPlayMode() == PlayMode.SINGLE) {
            return playService.getCurrentMusic();
        }
        List<Music> playlist = playService.getPlayList();
        if (playlist != null && playlist.size() > 0) {
            int nextPos;
            int mCurrentIndex = playService.getCurrentIndex();
            // Wraps to the start: with 5 songs, index 4 or a negative index gives 0, and index 2
            // gives 3.
            if (mCurrentIndex < 0 || mCurrentIndex >= playlist.size() - 1) {
                nextPos = 0;
            } else {
                nextPos = mCurrentIndex + 1;
            }
            return playlist.get(nextPos);
        }
        return null;
    }

    private Music getPreviousMusic() {
        if (playService == null) {
            return null;
        }
        if (playService.getPlayMode() == PlayMode.SINGLE) {
            return playService.getCurrentMusic();
        }
        List<Music> playlist = playService.getPlayList();
        if (playlist != null && playlist.size() > 0) {
            int prevPos;
            int mCurrentIndex = playService.getCurrentIndex();
            // Wraps to the end: with 5 songs, index 0, a negative index or index 5 or more gives
            // 4, and index 3 gives 2.
            if (mCurrentIndex < 1 || mCurrentIndex >= playlist.size()) {
                prevPos = playlist.size() - 1;
            } else {
                prevPos = mCurrentIndex - 1;
            }
            return playlist.get(prevPos);
        }
        return null;
    }
}
