/*
 * Fills one artist row with an avatar, the artist's name, a count of playable songs, a menu button
 * and a playing animation. When the artist has no stored avatar, a default image is shown first.
 * The avatar is then fetched from the Last.fm artist.getinfo service, written back to the Artist
 * entity and saved through the DAO. After the save, the row reloads the avatar only if it is still
 * bound to that artist. The song count is computed on the io scheduler and delivered on the main
 * thread.
 */
package offline.music.songs.free.music.player.musicstore.holder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import rx.Subscriber;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.binding.ArtistHolderBinding;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Artist;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.lastfm.LastFmClient;
import offline.music.songs.free.music.player.lastfm.model.ArtistResponse;
import offline.music.songs.free.music.player.musicstore.adapter.ArtistAdapter;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import com.raldeza.music.business.observer.BaseObserver;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class ArtistHolder extends BaseViewHolder2<Artist, ArtistHolderBinding> {
    /**
     * The same adapter the base class holds, kept here with its concrete type so bind can read the
     * artist id it compares against.
     */
    private ArtistAdapter artistAdapter;

    public ArtistHolder(ArtistHolderBinding binding) {
        super(binding);
    }

    @Override
    public void bind(Artist data) {
        super.bind(data);
        String playListId = PrefsUtils.getPlayingListId();
        String avatarPath = data.getAvatarPath();
        // A remote lookup runs only for an artist with an empty avatar path whose name is not
        // "<unknown>". Every other case, including an unknown artist with no path, takes the else
        // branch and loads the stored path as it is.
        if (TextUtils.isEmpty(avatarPath) && !"<unknown>".equals(data.getArtist())) {
            //加载本身的默认图片
            loadImage(R.mipmap.ic_default_cover);
            //异步获取
            fetchArtistAvatar(data);
        } else {
            //加载对应的头像
            loadImage(avatarPath);
        }
        binding.nameText.setText(data.getArtist());
        // Runs after the name is set, so the count text arrives later and asynchronously.
        loadMusicCount();

        //item选择事件处理
        binding.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at click time, and the position is read then too, so
                // both reflect the row's current place in the list.
                BaseRecyclerAdapter.ItemListener listener = adapter.getItemListener();
                if (listener != null) {
                    listener.onItemSelected(binding.menuButton, getLayoutPosition());
                }
            }
        });

        //是否正在播放
        boolean isPlaying = TextUtils.equals(playListId, "LOCAL_PLAY_LIST_ID")
                && data.getArtistId().longValue() == artistAdapter.getArtistId();

        //设置动画
        binding.animImage.setImageResource(R.drawable.anim_playing);
        // isPlaying is true only when the current playing list id is "LOCAL_PLAY_LIST_ID" and this
        // artist's id equals the adapter's artist id. For example, a list id of
        // "LOCAL_PLAY_LIST_ID" with ids 7 and 7 shows the animation, while ids 7 and 9 hide it.
        binding.animImage.setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);

        // The cast holds because anim_playing was set just above. Rows that are not playing call
        // stop so a recycled view does not keep animating.
        AnimationDrawable animationDrawable = (AnimationDrawable) binding.animImage.getDrawable();
        //动画是否启动
        if (isPlaying) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
    }

    @Override
    public void setAdapter(BaseRecyclerAdapter adapter) {
        super.setAdapter(adapter);
        // bind reads artistAdapter, so setAdapter must run with an ArtistAdapter before the first bind.
        // Any other adapter type fails this cast.
        artistAdapter = (ArtistAdapter) adapter;
    }

    //加载音乐数量
    private void loadMusicCount() {
        // Captures the artist bound at call time so the result can be dropped if the holder is
        // rebound before the count arrives.
        final Artist artist = data;
        Observable
                .create(new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> e) {
                        int count = 0;
                        // Counts a song only if it is a local MP3 or has been downloaded. Three
                        // songs, of which one is a local MP3 and one is downloaded, give a count
                        // of 2.
                        for (Music music : artist.getMusicList()) {
                            if (music.getMusicType() == Music.MusicType.LOCAL_MP3 || music.isDownloaded()) {
                                count++;
                            }
                        }
                        e.onNext(count);
                        e.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onNext(Integer value) {
                        super.onNext(value);
                        // Identity check on the Artist object: a late result for an earlier bind
                        // must not overwrite the count of the artist now shown.
                        if (artist != data) {
                            return;
                        }
                        // A null value is shown as 0.
                        binding.countText.setText(context.getString(R.string.local_scan_music_count, value == null ? 0 : value));
                    }
                });
    }

    //获取歌手的头像
    private void fetchArtistAvatar(Artist artist) {
        // The request runs on the io scheduler, and its result is handled on the main thread,
        // where the views can be touched.
        LastFmClient.getService(context)
                .getArtistInfo("artist.getinfo",
                        "YOUR_LASTFM_API_KEY",
                        artist.getArtist(),
                        "json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArtistResponse>() {
                    @Override
                    public void onNext(ArtistResponse response) {
                        super.onNext(response);
                        if (response == null) {
                            return;
                        }

                        ArtistResponse.Artist2 artist2 = response.getArtist();
                        if (artist2 == null) {
                            return;
                        }

                        //拿到头像
                        List<ArtistResponse.Artist2.Image> list = artist2.getImages();
                        if (list == null || list.size() <= 0) {
                            return;
                        }
                        // With more than three images the third is used, otherwise the first. For
                        // example, five images pick index 2, and three images pick index 0.
                        ArtistResponse.Artist2.Image avatar = list.size() > 3 ? list.get(2) : list.get(0);
                        // Mutates the Artist passed in even if this holder has since been rebound.
                        // The view is refreshed only after the save, and only for a matching
                        // artist id.
                        artist.setAvatarPath(avatar.getText());

                        //保存进数据库
                        saveArtistAvatar(artist);
                    }
                });
    }

    //加载头像
    private void loadImage(Object object) {
        // Takes either a drawable resource id or a path. Corners are rounded by 3dp, and the
        // default cover serves as both placeholder and error image.
        GlideHelper
                .with(itemView)
                .load(object)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .transform(new RoundedCorners(DisplayUtils.dpToPx(3.0F)))
                        .placeholder(R.mipmap.ic_default_cover)
                        .error(R.mipmap.ic_default_cover)
                )
                .into(binding.coverImage);
    }

    //将图片保存到数据库里面
    private void saveArtistAvatar(Artist data) {
        // Persists the new avatar path with an asynchronous DAO update, off the main thread.
        DatabaseManager
                .getInstance()
                .getSession()
                .getArtistDao()
                .rx()
                .update(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Artist>() {
                    @Override
                    public void onNext(Artist data) {
                        super.onNext(data);
                        // Compares artist ids, not objects, because the saved entity may be a
                        // different instance. The reload is skipped if the holder is unbound or
                        // now shows another artist.
                        if (ArtistHolder.this.data == null
                                || !data.getArtistId().equals(ArtistHolder.this.data.getArtistId())) {
                            return;
                        }
                        loadImage(data.getAvatarPath());
                    }
                });
    }
}
