/*
 * Binds built-in play-list rows in the local-list layout: icon, title, a count, the playing
 * indicator and two extra views. List type chooses one of three count sources. These are a
 * database count of downloaded and local music, LikeUtils.countLiked() for DOWNLOAD lists, or the
 * size of the list's tables. The asynchronous counts run on the io scheduler and land on the main
 * thread, and countSubscription holds the newest one.
 */
package offline.music.songs.free.music.player.musicstore.holder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import com.raldeza.music.business.observer.BaseObserver;

import rx.Subscription;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.binding.ItemLocalPlayListBinding;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.MusicDao;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTable;
import offline.music.songs.free.music.player.like.store.LikeUtils;
import offline.music.songs.free.music.player.musicstore.adapter.PlayListAdapter;
import offline.music.songs.free.music.player.musicstore.repository.HasPlayListAdapter;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SystemPlayListHolder extends BasePlayingHolder<PlayList, ItemLocalPlayListBinding> {
    /**
     * Holds the newest asynchronous count; it is replaced on each bind that starts a query.
     */
    private Subscription countSubscription;
    public SystemPlayListHolder(ItemLocalPlayListBinding listBinding, HasPlayListAdapter adapter) {
        super(listBinding, adapter);
    }

    @Override
    public void bind(PlayList playList) {
        super.bind(playList);
        boolean playing = TextUtils.equals(PrefsUtils.getPlayingListId(), playList.getPlayingListId());
        binding.icon.setImageResource(playList.getDefaultIcon());
        // Only in SELECT mode does a RECENT_ADD list take the local music title; every other case
        // uses the list's display name.
        if (adapter.getAdapter() == PlayListAdapter.PlayListMode.SELECT) {
            if (playList.getPlayListType() == PlayList.PlayListType.RECENT_ADD) {
                binding.titleText.setText(R.string.play_list_local_music);
            }else {
                binding.titleText.setText(playList.getDisPlayName(context));
            }
        }else {
            binding.titleText.setText(playList.getDisPlayName(context));
        }

        // Cancelled before any branch runs. Even the DOWNLOAD branch, which starts no query,
        // therefore cannot have an older count written over its text.
        if (countSubscription != null && !countSubscription.isUnsubscribed()) {
            countSubscription.unsubscribe();
        }
        // item type -4 and recently added lists show the local music count
        if (playList.getItemType() == -4 ||
                PlayList.PlayListType.RECENT_ADD.equals(playList.getPlayListType())) {
            loadLocalMusicCount();
        } else {
            if (playList.getPlayListType() == PlayList.PlayListType.DOWNLOAD) {
                // Set at once on the calling thread, with no subscription.
                binding.countText.setText(context.getString(R.string.integer, LikeUtils.countLiked()));
            } else {
                countSubscription = Observable.create((Observable.OnSubscribe<Integer>) subscriber -> {
                    List<PlayMusicTable> playMusicTables = playList.getPlayMusicTables();
                    // A null table list counts as 0.
                    subscriber.onNext(playMusicTables == null ? 0 : playMusicTables.size());
                    subscriber.onCompleted();
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Integer>() {
                            @Override
                            public void onNext(Integer i) {
                                super.onNext(i);
                                binding.countText.setText(context.getString(R.string.integer, i));
                            }
                        });
            }
        }

        binding.playingIndicator.setImageResource(R.drawable.anim_playing);
        binding.playingIndicator.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
        // The cast depends on anim_playing being set just above. The animation follows hasItems(),
        // not visibility.
        AnimationDrawable heartDrawable = (AnimationDrawable) binding.playingIndicator.getDrawable();
        if (adapter.hasItems()) {
            heartDrawable.start();
        } else {
            heartDrawable.stop();
        }

        // Only RECENT_ADD hides extraView, and only DOWNLOAD can show tipView. The tip shows when
        // PREFS_KEY_LIKING_TIPS is true and stays hidden by default.
        binding.extraView.setVisibility(playList.getPlayListType() == PlayList.PlayListType.RECENT_ADD ? View.INVISIBLE : View.VISIBLE);
        // Both branches set tipView, so a recycled row from a DOWNLOAD list does not keep its tip.
        if (playList.getPlayListType() == PlayList.PlayListType.DOWNLOAD){
            binding.tipView.setVisibility(PrefsUtils.getBoolean("PREFS_KEY_LIKING_TIPS", false) ? View.VISIBLE : View.GONE);
        } else {
            binding.tipView.setVisibility(View.GONE);
        }
    }

    private void loadLocalMusicCount() {
        // Repeats the cancel done in bind, so this method also works when called on its own.
        if (countSubscription != null && !countSubscription.isUnsubscribed()) {
            countSubscription.unsubscribe();
        }
        countSubscription = Observable.create((Observable.OnSubscribe<Long>) subscriber -> {
            // Counts Music rows that are downloaded or LOCAL_MP3, with no video count added. For
            // example, 7 downloaded rows and 5 local files show 12 when no row is both.
            subscriber.onNext(DatabaseManager.getInstance().getSession().getMusicDao().queryBuilder()
                    .whereOr(MusicDao.Properties.Downloaded.eq(true)
                            , MusicDao.Properties.MusicType.eq(Music.MusicType.LOCAL_MP3.ordinal())).count());
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        binding.countText.setText(context.getString(R.string.integer, aLong));
                    }
                });
    }

}
