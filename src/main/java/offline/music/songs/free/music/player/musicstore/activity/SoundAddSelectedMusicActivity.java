/*
 * Screen that lists the songs of a source play list, lets the user tick some of them and adds the
 * ticked ones to a target play list. initList reads both ids from the arguments. It loads the
 * source songs on the io scheduler into selectedMusic and hands them to the adapter that loadData
 * created. Item clicks and the select-all control flip each Music's isSelected flag and keep the
 * toolbar count and the select-all radio in step. The add button then writes PlayMusicTable rows
 * for the target list, which initList stored in the playList field.
 */
package offline.music.songs.free.music.player.musicstore.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import rx.functions.Func1;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;

import com.raldeza.music.business.observer.BaseObserver;
import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.binding.MusicSelectBinding;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayListDao;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTable;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTableDao;
import offline.music.songs.free.music.player.eventbus.ConditionalEventSubscriber;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.musicstore.adapter.SongItemAdapter;
import offline.music.songs.free.music.player.ui.login.auth.LoginManager;
import offline.music.songs.free.music.player.ui.login.sync.PlayListCloudSync;
import offline.music.songs.free.music.player.ui.login.sync.SyncPayloadBuilder;
import offline.music.songs.free.music.player.utils.MusicUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SoundAddSelectedMusicActivity extends SoundBaseSelectedMusicActivity<Music> implements
        View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener{

    /**
     * Target play list, looked up by playListId inside initList's chain; addSelectedMusic reads
     * its id, type, cover and cloud id from here.
     */
    private PlayList playList;
    private SongItemAdapter adapter;

    /**
     * Stores the target id and the source id under the keys initList reads back; passing -1 as
     * selectPlayListId lists the local songs instead of a play list.
     */
    public static SoundAddSelectedMusicActivity newInstance(long playListId, long selectPlayListId) {
        SoundAddSelectedMusicActivity fragment = new SoundAddSelectedMusicActivity();
        Bundle args = new Bundle();
        args.putLong("playListId",playListId);
        args.putLong("selectPlayListId",selectPlayListId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initList() {
        Bundle args = getArguments();
        // Without arguments there is nothing to load, so the screen closes.
        if(args == null){
            pop();
            return;
        }
        long playListId = args.getLong("playListId", 0);
        // The -1 default makes a missing source id behave like an explicit -1, which selects the
        // local song list.
        long selectPlayListId = args.getLong("selectPlayListId", -1);
        final boolean noSelectId = selectPlayListId == -1;
        // Cleared first so that loading again does not append the same songs a second time.
        selectedMusic.clear();
        PlayListDao playListDao = DatabaseManager.getInstance().getSession().getPlayListDao();
        // Queries the source list; the emitted entity may be null when no play list has that id.
        playListDao
                .queryBuilder()
                .where(PlayListDao.Properties.PlayListId.eq(selectPlayListId))
                .rx()
                .unique()
                .map(new Func1<PlayList, PlayList>() {
                    @Override
                    public PlayList call(PlayList playList) {
                        // Loads the target list as a side effect and keeps it in the field, while
                        // the source list is passed on unchanged; the parameter shadows the field,
                        // hence the qualified name.
                        SoundAddSelectedMusicActivity.this.playList = playListDao
                                .queryBuilder()
                                .where(PlayListDao.Properties.PlayListId.eq(playListId))
                                .unique();
                        return playList;
                    }
                })
                .flatMap(new Func1<PlayList, Observable<List<Music>>>() {
                    @Override
                    public Observable<List<Music>> call(PlayList playList) {
                        // noSelectId is tested first, so a null source list is never dereferenced
                        // on that path; a RECENT_ADD source is loaded by id like the local list,
                        // and any other source uses the songs attached to its entity.
                        if(noSelectId){
                            return MusicUtils.loadPlayListMusic("LOCAL_PLAY_LIST_ID");
                        } else if(playList.getPlayListType() == PlayList.PlayListType.RECENT_ADD){
                            return MusicUtils.loadPlayListMusic("RECENT_PLAY_LIST_ID");
                        }
                        return Observable.<List<Music>>just(playList.getMusics());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Music>>(){

                    @Override
                    public void onNext(List<Music> musics) {
                        super.onNext(musics);
                        selectedMusic.addAll(musics);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Leaves the adapter untouched when nothing was loaded.
                        if(selectedMusic.size() > 0){
                            adapter.setItems(selectedMusic);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Errors are routed through onCompleted so that any songs already
                        // collected still reach the adapter.
                        onCompleted();
                    }
                });
    }

    @Override
    public void loadData() {
        adapter = new SongItemAdapter();
        adapter.setOnItemClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.addItemDecoration(
                new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        binding.recyclerView.setAdapter(adapter);
        binding.selectAllLayout.setOnClickListener(this);
        // The title starts at zero selected songs.
        setToolbarTitle(getString(R.string.play_list_song_selected,0));
        binding.deleteSelected.setOnClickListener(this);
        // Reuses the delete button as the add button by swapping its icon and its label.
        binding.deleteSelected.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_add_to_play_list_wrapper, 0, 0);
        binding.deleteSelected.setText(R.string.common_add);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.delete_selected:
                addSelectedMusic();
                break;
            case R.id.select_all:
                // The radio holds the current state and every song is set to its opposite: with
                // the radio checked all songs are cleared and the title reads 0; otherwise all are
                // ticked and the title shows the list size.
                boolean selectedAll = binding.selectAllRadio.isChecked();
                List<Music> musics = adapter.getItems();
                // An empty or unloaded list leaves the radio and the title unchanged.
                if(musics != null && musics.size() > 0){
                    for (Music music: musics){
                        music.isSelected = !selectedAll;
                    }
                    adapter.notifyDataSetChanged();
                    setToolbarTitle(getString(R.string.play_list_song_selected, selectedAll ? 0 : musics.size()));
                    binding.selectAllRadio.setChecked(!selectedAll);
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        adapter.getItem(position).isSelected = !adapter.getItem(position).isSelected;
        adapter.notifyItemChanged(position);
        // Recounts from the adapter rather than keeping a running total, so the count cannot drift
        // from the flags; for example, 3 ticked of 5 gives the title 3 and an unchecked radio,
        // while 5 of 5 checks it.
        int selectedItem = 0;
        List<Music> musics = adapter.getItems();
        for (Music music: musics){
            if(music.isSelected){
                selectedItem ++;
            }
        }
        adapter.notifyDataSetChanged();
        setToolbarTitle(getString(R.string.play_list_song_selected, selectedItem));
        binding.selectAllRadio.setChecked(selectedItem == adapter.getItemCount());
    }

    private void addSelectedMusic(){
        // Collects the ticked songs in adapter order; with none ticked the chain below emits
        // nothing.
        List<Music> selected = new ArrayList<>();
        List<Music> musics = adapter.getItems();
        if(musics != null && musics.size() > 0){
            for (Music music: musics){
                if(music.isSelected){
                    selected.add(music);
                }
            }
        }
        final PlayMusicTableDao playMusicTableDao = DatabaseManager.getInstance().getSession().getPlayMusicTableDao();
        Observable.from(selected)
                .onBackpressureBuffer()
                // skip songs that are already in the target play list
                .filter(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        List<PlayMusicTable> playMusicTable = playMusicTableDao
                                .queryBuilder()
                                .where(
                                        PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()),
                                        PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())
                                ).list();
                        // A null result and an empty result both count as not yet linked.
                        return playMusicTable == null || playMusicTable.size() <= 0;
                    }
                })
                .map(new Func1<Music, Music>() {
                    @Override
                    public Music call(Music music) {
                        // Only CUSTOM and YOUTUBE lists without a picture take a cover from a
                        // song; once the first song with a cover path sets picPath, this check
                        // fails for every later song, so that first cover is kept.
                        if((playList.getPlayListType() == PlayList.PlayListType.CUSTOM || playList.getPlayListType() == PlayList.PlayListType.YOUTUBE)
                                &&TextUtils.isEmpty(playList.getPicPath())){
                            String coverPath =  MusicUtils.getMusicCoverPath(getAppContext(), music);
                            if(!TextUtils.isEmpty(coverPath)){
                                // Reloads the entity from the database before setting the path, so
                                // the update writes current values for its other fields.
                                playList.refresh();
                                playList.setPicPath(coverPath);
                                playList.update();
                                MusicUtils.updatePlayListCover(playList);
                            }
                        }
                        return music;
                    }
                })
                .flatMap(new Func1<Music, Observable<PlayMusicTable>>() {
                    @Override
                    public Observable<PlayMusicTable> call(Music music) {
                        // Builds a new link row with a null id and the current time; the remaining
                        // numeric fields start at 0.
                        return Observable.just(new PlayMusicTable(
                                null,
                                playList.getPlayListId(),
                                0,
                                System.currentTimeMillis(),
                                music.getMusicId(),
                                0,
                                0
                        ));
                    }
                })
                .buffer(100)
                .map(new Func1<List<PlayMusicTable>, Void>() {
                    @Override
                    public Void call(List<PlayMusicTable> playMusicTables) {
                        // Rows arrive in batches of up to 100: 250 new songs give batches of 100,
                        // 100 and 50, and each batch is inserted in one transaction and, when the
                        // user is logged in, uploaded as one payload for the target's cloud id.
                        if(playMusicTables != null && playMusicTables.size() > 0){
                            DatabaseManager.getInstance().getSession().getPlayMusicTableDao().insertInTx(playMusicTables);
                            if(LoginManager.getInstance().isLoggedIn()){
                                PlayListCloudSync.uploadPlayListMusic(SyncPayloadBuilder.getInstance()
                                        .buildSongPayload(playList.getCloudPlayListId(), playMusicTables.toArray(new PlayMusicTable[playMusicTables.size()])))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new ConditionalEventSubscriber());
                            }
                        }
                        return null;
                    }
                })
                .subscribe(new EventSubscriber<Void>("ADD_MUSIC_EVENT"){

                    @Override
                    public void onNext(Void aVoid) {
                        super.onNext(aVoid);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The toast depends on the selection made before filtering, so it also
                        // shows when every ticked song was already in the list.
                        if(selected.size() > 0){
                            Toast.makeText(getAppContext(), R.string.add_songs_success, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // The chain has no subscribeOn, so subscribing runs the queries, inserts and toast on this
        // thread before pop() closes the screen; only the cloud uploads move to the io scheduler.
        pop();
    }
}
