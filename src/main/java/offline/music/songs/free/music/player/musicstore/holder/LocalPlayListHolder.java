/*
 * Binds the fixed local-library row with a fixed icon and title, and a track count loaded off the
 * main thread. Its playing indicator shows when the stored playing list id equals
 * "LOCAL_PLAY_LIST_ID". The count query runs on the io scheduler and is delivered on the main
 * thread. countSubscription holds the newest query so that the next bind can cancel it.
 */
package offline.music.songs.free.music.player.musicstore.holder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.raldeza.music.business.observer.BaseObserver;

import rx.Subscription;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.binding.ItemLocalPlayListBinding;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.MusicDao;
import offline.music.songs.free.music.player.musicstore.repository.HasPlayListAdapter;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocalPlayListHolder extends BasePlayingHolder<MultiItemEntity, ItemLocalPlayListBinding> {
    /**
     * Holds the newest count query; loadLocalMusicCount cancels and replaces it on every bind.
     */
    private Subscription countSubscription;
    public LocalPlayListHolder(ItemLocalPlayListBinding binding, HasPlayListAdapter adapter) {
        super(binding, adapter);
    }

    @Override
    public void bind(MultiItemEntity entity) {
        super.bind(entity);
        boolean playing = TextUtils.equals(PrefsUtils.getPlayingListId(), "LOCAL_PLAY_LIST_ID");
        binding.icon.setImageResource(R.mipmap.ic_play_local_music);
        binding.titleText.setText(R.string.library_local);
        loadLocalMusicCount();
        binding.playingIndicator.setImageResource(R.drawable.anim_playing);
        binding.playingIndicator.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
        // The cast depends on anim_playing being set on the line above. The animation runs
        // whenever hasItems() is true, even while the indicator is invisible.
        AnimationDrawable heartDrawable = (AnimationDrawable) binding.playingIndicator.getDrawable();
        if(adapter.hasItems()) {
            heartDrawable.start();
        }else{
            heartDrawable.stop();
        }
    }

    private void loadLocalMusicCount() {
        // Cancelling the previous query stops a late result from an earlier bind from overwriting
        // this bind's count.
        if (countSubscription != null && !countSubscription.isUnsubscribed()) {
            countSubscription.unsubscribe();
        }
        countSubscription = Observable.create((Observable.OnSubscribe<Long>) subscriber -> {
            // Counts Music rows that are LOCAL_MP3 or downloaded, and the map then adds the size
            // of the loaded video list; for example, 12 rows and 3 videos show 15.
            subscriber.onNext(DatabaseManager.getInstance().getSession().getMusicDao().queryBuilder()
                    .whereOr(MusicDao.Properties.MusicType.eq(Music.MusicType.LOCAL_MP3.ordinal())
                            , MusicDao.Properties.Downloaded.eq(true)).buildCount().count());
            subscriber.onCompleted();
        }).map(aLong -> aLong + MusicUtils.loadVideoList(context).size())
                .subscribeOn(Schedulers.io())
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
