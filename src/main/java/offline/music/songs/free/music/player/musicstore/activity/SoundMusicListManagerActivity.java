/*
 * Lets the user select several songs of one playlist, then delete them or add them to another
 * playlist. initList finds the PlayList row by the id in the arguments and picks a song source:
 * the local list for -1, the recent-add list for RECENT_ADD, otherwise the playlist's own songs.
 * Results collect in selectedMusic and reach the adapter, which loadData creates, when loading
 * completes. Selection is an isSelected flag on each Music, which the click handlers toggle and
 * count for the toolbar title. Local and recent-add songs are deleted together with their files,
 * while for other playlists songs are only removed from that list, after which the screen closes.
 */
package offline.music.songs.free.music.player.musicstore.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.raldeza.music.business.observer.BaseObserver;

import rx.functions.Func1;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.binding.MusicSelectBinding;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayListDao;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.musicstore.adapter.SongItemAdapter;
import offline.music.songs.free.music.player.musicstore.fragment.SoundPlayListSelectFragment;
import offline.music.songs.free.music.player.utils.MusicUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Music list manager activity
 */
public class SoundMusicListManagerActivity extends SoundBaseSelectedMusicActivity<Music> implements BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Created in loadData; the subscriber in initList writes into it when loading completes.
     */
    private SongItemAdapter adapter;
    /**
     * Set inside the query chain on the IO thread; stays null when no row matches, which
     * deleteSelectedMusic checks before reading its type.
     */
    private PlayList playList;
    private boolean isLocalList;

    /**
     * Used as a fragment; the id is stored under "playListId".
     */
    public static SoundMusicListManagerActivity newInstance(long playListId){
        SoundMusicListManagerActivity fragment = new SoundMusicListManagerActivity();
        Bundle args = new Bundle();
        args.putLong("playListId", playListId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initList() {
        Bundle b = getArguments();
        if (b == null) {
            pop();
            return;
        }

        // A missing key defaults to 0, which is then queried like any other id.
        final long playListId = b.getLong("playListId", 0);
        // a play list id of -1 stands for the local music list
        isLocalList = playListId == -1;

        // Cleared first because onNext appends with addAll, so earlier contents would otherwise
        // stay in the list.
        selectedMusic.clear();
        final PlayListDao playListDao = DatabaseManager.getInstance().getSession().getPlayListDao();
        // rx().unique() emits the matching row on the IO scheduler set below, then passes it
        // through the map and flatMap.
        playListDao.queryBuilder()
                .where(PlayListDao.Properties.PlayListId.eq(playListId))
                .rx()
                .unique()
                .map(new Func1<PlayList, PlayList>() {
                    @Override
                    public PlayList call(PlayList playList) {
                        // Stores the row in the field for deleteSelectedMusic; the emitted value
                        // is passed on unchanged.
                        SoundMusicListManagerActivity.this.playList  = playListDao.queryBuilder()
                                .where(PlayListDao.Properties.PlayListId.eq(playListId)).unique();
                        return playList;
                    }
                })
                .flatMap(new Func1<PlayList, Observable<List<Music>>>() {
                    @Override
                    public Observable<List<Music>> call(PlayList playList) {
                        // For -1 the "LOCAL_PLAY_LIST_ID" list is loaded, for a RECENT_ADD row the
                        // "RECENT_PLAY_LIST_ID" list, and otherwise the stored musics are wrapped
                        // in just.
                        if(isLocalList) {
                            return MusicUtils.loadPlayListMusic("LOCAL_PLAY_LIST_ID");
                        } else {
                            if (playList.getPlayListType() == PlayList.PlayListType.RECENT_ADD) {
                                return MusicUtils.loadPlayListMusic("RECENT_PLAY_LIST_ID");
                            }

                            return Observable.<List<Music>>just(playList.getMusics());
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Music>>() {

                    @Override
                    public void onNext(List<Music> list) {
                        super.onNext(list);
                        // Each emitted list is appended; in the just() case exactly one list
                        // arrives.
                        selectedMusic.addAll(list);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // An empty result leaves the adapter untouched.
                        if (selectedMusic.size() > 0) {
                            adapter.setItems(selectedMusic);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error still runs onCompleted, so any songs gathered before the
                        // failure are shown.
                        super.onError(e);
                        onCompleted();
                    }
                });
    }

    @Override
    protected void loadData() {
        adapter = new SongItemAdapter();
        adapter.setOnItemClickListener(this);
        // Vertical list with dividers; the three buttons below all route to onClick in this class.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        binding.recyclerView.setAdapter(adapter);
        binding.selectAllLayout.setOnClickListener(this);
        binding.deleteSelected.setOnClickListener(this);
        binding.addPlaylistBtn.setOnClickListener(this);
        binding.addPlaylistBtnParent.setVisibility(View.VISIBLE);
        // The title starts at zero selected; onClick and onItemClick rewrite it with the current
        // count.
        setToolbarTitle(getString(R.string.play_list_song_selected, 0));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_playlist_btn) {
            addSelectedToPlayList();
        } else if (id == R.id.delete_selected) {
            new AlertDialog.Builder(getActivity())
                .setTitle(R.string.play_music_delete_title)
                .setMessage(R.string.play_music_delete_content)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteSelectedMusic();
                    }
                })
                .show();
        } else if (id == R.id.select_all) {
            // The radio's current state sets the direction: checked clears every flag, unchecked
            // sets every flag. With 5 items and the radio unchecked, all 5 become selected, the
            // title shows 5 and the radio becomes checked.
            boolean selectAll = binding.selectAllRadio.isChecked();
            List<Music> items = adapter.getItems();
            // Nothing to toggle in an empty list, so the title and radio stay as they are.
            if (items == null || items.size() <= 0) {
                return;
            }

            for (Music item : items) {
                item.isSelected = !selectAll;
            }

            adapter.notifyDataSetChanged();
            setToolbarTitle(getString(R.string.play_list_song_selected, selectAll ? 0 : items.size()));
            binding.selectAllRadio.setChecked(!selectAll);
        }
    }

    private void deleteSelectedMusic() {
        ArrayList<Music> data = new ArrayList<>();

        List<Music> items = adapter.getItems();
        if (items != null && items.size() > 0) {
            for (Music item : items) {
                if (item.isSelected) {
                    data.add(item);
                }
            }
        }
        // With no song selected, confirming the dialog does nothing and the screen stays open.
        if (data.size() <= 0) {
            return;
        }

        // Local and recent-add lists delete the songs' records and files from the device; any
        // other playlist only has the selected songs removed from it.
        if((playList != null && playList.getPlayListType() == PlayList.PlayListType.RECENT_ADD) || isLocalList) {
            // Each selected song goes through the database delete and then the file delete on
            // Schedulers.io(); the subscriber is created with the "DELETE_MUSIC_EVENT" name.
            Observable.from(data)
                .map(new Func1<Music,Music>() {
                    @Override
                    public Music call(Music s) {
                        MusicUtils.deleteMusic(s);
                        return s;
                    }
                })

                .map(new Func1<Music,Boolean>() {
                    @Override
                    public Boolean call(Music s) {
                        return MusicUtils.deleteMusicFile(getAppContext(),s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber("DELETE_MUSIC_EVENT"));

        } else {
            MusicUtils.removeMusicListFromPlayList(playList, data, getAppContext());
        }
        // Pops right after the work is started; for local or recent-add lists the IO-thread
        // deletions may still be running when the screen closes.
        pop();
    }

    @Override
    public void onItemClick(View v, int position) {
        // Flips this row's flag, then recounts over all items so the title and the select-all
        // radio match the tapped rows.
        adapter.getItem(position).isSelected = !adapter.getItem(position).isSelected;
        adapter.notifyItemChanged(position);

        int selectedCount = 0;
        for (Music item : adapter.getItems()) {
            if (item.isSelected) {
                selectedCount++;
            }
        }
        adapter.notifyDataSetChanged();
        setToolbarTitle(getString(R.string.play_list_song_selected, selectedCount));
        // The radio is checked only when every row is selected: 3 of 3 checks it, 2 of 3 unchecks
        // it.
        binding.selectAllRadio.setChecked(selectedCount == adapter.getItemCount());
    }

    /**
     * Same pass over the selected rows as deleteSelectedMusic; a non-empty list is handed to
     * SoundPlayListSelectFragment.
     */
    private void addSelectedToPlayList() {
        ArrayList<Music> data = new ArrayList<>();
        List<Music> items = adapter.getItems();
        if (items != null && items.size() > 0) {
            for (Music item : items) {
                if (item.isSelected) {
                    data.add(item);
                }
            }
        }
        if (data.size() <= 0) {
            return;
        }
        start(SoundPlayListSelectFragment.newInstance(data));
    }
}
