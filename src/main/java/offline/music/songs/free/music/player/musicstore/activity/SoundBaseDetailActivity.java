/*
 * Shows one playlist's songs in a list under a collapsing toolbar and starts playback from them.
 * It also serves as the abstract base for concrete playlist screens, which supply the data, the
 * adapter and the song menu through abstract hooks. onViewCreated wires the toolbar, list, empty
 * view and play-all bar before asking the subclass to load data. A row tap stores the tapped
 * position, list and song in fields that playAt reads later. Player callbacks and event-bus events
 * refresh the adapter's playing marker and contents.
 */
package offline.music.songs.free.music.player.musicstore.activity;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BasePlayerFragment;
import offline.music.songs.free.music.player.base.BottomMenuDialog;
import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.binding.PlayListDetailBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.musicstore.adapter.BaseMusicAdapter;
import offline.music.songs.free.music.player.musicstore.fragment.DividerItemDecoration2;
import offline.music.songs.free.music.player.play.activity.SoundPlayActivity;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.ColorUtils;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import offline.music.songs.free.music.player.utils.PermissionUtils;

import org.greenrobot.eventbus.Subscribe;

public abstract class SoundBaseDetailActivity extends BasePlayerFragment<PlayListDetailBinding> implements View.OnClickListener, BaseRecyclerAdapter.ItemListener, BaseRecyclerAdapter.OnItemClickListener {

    protected BaseMusicAdapter adapter;
    /**
     * clickedPosition, musicList and currentMusic are written together in onItemClick; playAt and
     * getUndownloadedYoutubeMusic read them instead of taking arguments.
     */
    private int clickedPosition;
    private List<Music> musicList;
    private Music currentMusic;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
    }

    /**
     * Initialize all views including adapters.
     */
    @Override
    public void onViewCreated(View itemView, @Nullable Bundle savedInstanceState) {
        // The order matters: setupRecyclerView creates the adapter, so it has to run before
        // reloadData and before any callback that touches the adapter.
        super.onViewCreated(itemView, savedInstanceState);
        setupToolbar();
        setupRecyclerView();
        // Here this only sets up the empty view's text, image and click listener.
        onImportFinished();
        initData();
        reloadData();
        initLayout();
        setupPlayButton();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_manager:
                start(SoundMusicListManagerActivity.newInstance(getPlayListId()));
                break;
            case R.id.scan_audio_btn:
                start(SoundSelectPlayListActivity.newInstance(getPlayListId()));
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // Without a bound service the tap is ignored, and the stored position, list and song keep
        // their previous values.
        if (playService == null) return;
        List<Music> listSongs = adapter.getItems();
        Music curSong = listSongs.get(position);
        clickedPosition = position;
        musicList = listSongs;
        currentMusic = curSong;
        // Local-type songs and songs that are cached or downloaded go through the read-storage
        // permission request; every other song goes straight to playAt.
        if (currentMusic.getMusicType() == Music.MusicType.LOCAL_MP3 || currentMusic.isCached(getAppContext())
                || currentMusic.isDownloaded()) {
            ReadStoragePermissions.request(this);
        } else {
            playAt(position);
        }
    }

    @Override
    protected void onPlayServiceReady() {
        // Once the service is ready, its current song is passed so the list can mark the playing
        // row.
        updateMusicState(playService.getCurrentMusic());
    }

    @Override
    public void onItemSelected(View v, int position) {
        // Positions outside the adapter's current range are dropped, so a tap on a row that no
        // longer exists does nothing.
        if (position < 0 || position >= adapter.getItemCount()) return;
        if (v.getId() == R.id.ivMenu) {
            showMusicMenu(adapter.getItems().get(position));
        }
    }

    /**
     * Player
     */
    @Override
    public void onMusicChanged(Music music) {
        updateMusicState(music);
    }

    @Override
    public void onInitialized() {
        if (playService != null) {
            updateMusicState(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlayPaused() {
        if (playService != null) {
            updateMusicState(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlayerFinished() {
        // Flush music status.
        adapter.setPlayingState(-1, false, false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Any EventSubscriber event posted on the bus reloads the list, for example the one sent when
     * a playlist rename is saved.
     */
    @Subscribe
    public void onEvent(EventSubscriber event) {
        reloadData();
    }

    /**
     * actions
     */
    public void playAllFromFirst() {
        // Calls playAt with position 0; playAt takes the song and list from the fields that
        // onItemClick last set.
        playAt(0);
    }

    /**
     * ------------------------------------Permissions------------------------------------
     */

    public void checkStoragePermissionThenRun() {
        // Cancel clears the activity flag. Confirm runs the read-storage permission check and
        // stores its result as the flag, and the runnable repeats the storage request through
        // ReadStoragePermissions.
        DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.setActivityFlag(getActivity(), false);
                    }
                }, new DialogHelper.Callback() {
                    @Override
                    public void onResult(Object result) {
                        PermissionUtils.setActivityFlag(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                            @Override
                            public void run() {
                                ReadStoragePermissions.request(SoundBaseDetailActivity.this);
                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE));
                    }
                }, R.string.permission_dialog_storage_content);
    }


    /**
     * Unlike checkStoragePermissionThenRun, confirming here opens the app's system settings; both
     * buttons clear the activity flag.
     */
    public void checkStoragePermission() {
        DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.setActivityFlag(getActivity(), false);
                    }
                }, new DialogHelper.Callback() {
                    @Override
                    public void onResult(Object result) {
                        PermissionUtils.setActivityFlag(getActivity(), false);
                        AppNavigator.openAppSettings();
                    }
                }, R.string.permission_dialog_storage_content
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded so that ReadStoragePermissions can match the request code
        // against its own request and call back into this fragment.
        ReadStoragePermissions.onResult(this, requestCode, grantResults);
    }


    /**
     * abstract methods
     */
    protected abstract void initData();

    protected abstract void initLayout();

    /**
     * Called once when the view is created and again on each EventSubscriber bus event.
     */
    protected abstract void reloadData();

    /**
     * This id is passed to the list-manager and playlist-selection screens opened from onClick.
     */
    protected abstract long getPlayListId();

    /**
     * Called once, from setupRecyclerView; the returned adapter is then stored in the adapter
     * field.
     */
    protected abstract BaseMusicAdapter createAdapter();

    /**
     * Compared with the playing song's playListId to decide whether that song belongs to this
     * list.
     */
    protected abstract String getPlayListKey();

    protected abstract void showMusicMenu(Music music);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playlist;
    }

    /**
     * Helpers methods
     */
    protected void onImportFinished() {
        binding.emptyView.addMusicButton.setText(R.string.play_list_add_music);
        binding.emptyView.addMusicButton.setOnClickListener(this);

        binding.emptyView.buttonLayout.setVisibility(View.GONE);
        // The background is cleared so that only the empty-playlist image shows.
        binding.emptyView.emptyImage.setBackground(null);
        binding.emptyView.emptyImage.setImageResource(R.mipmap.img_playlist_empty);
        binding.emptyView.emptyText.setText(R.string.play_list_is_empty);
        binding.emptyView.emptyHint.setVisibility(View.GONE);
    }

    /**
     * When true, this shows the empty view's frame and buttons and disables the play-all bar, the
     * floating bar, the download image and the manager image. When false, it does the reverse.
     */
    protected void setEditMode(boolean isEditMode) {

        binding.emptyView.buttonLayout.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        // The empty view's frame shows only for an empty list (recent lists keep the view itself hidden).
        ((View) binding.emptyView.getRoot().getParent()).setVisibility(isEditMode ? View.VISIBLE : View.GONE);

        binding.playAllLayout.setEnabled(!isEditMode);
        binding.floatingBarText.setEnabled(!isEditMode);
        binding.floatingDownloadImage.setEnabled(!isEditMode);
        binding.managerImage.setEnabled(!isEditMode);
    }

    protected void showBottomMenu(String title, List<MenuItem> menuItems) {
        BottomMenuDialog menuDialog = new BottomMenuDialog();
        menuDialog.show(title, menuItems, getFragmentManager());
    }

    protected void setToolbarTitle(String title) {
        binding.toolbar.setTitle(title);
    }

    /**
     * private.
     */
    private void setupToolbar() {
        // Constrains the count text below the title through its layout params at runtime.
        final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.titleContent.songsCountText.getLayoutParams();
        // The count text is pinned below the title by setting its constraint on the layout params
        // at runtime.
        params.topToBottom = binding.titleContent.titleText.getId();
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Apply color when collapsed.
                binding.toolbar.setTitleTextColor(ColorUtils.withAlpha(Color.WHITE, Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange()));
                // Apply color when expanded.
                final float alpha = 1 - Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange();
                // The collapse ratio is |offset| divided by the total scroll range. With a range
                // of 300 and an offset of -150, the ratio is 0.5, so the title is white at alpha
                // 0.5 and the backdrop and title block are at alpha 0.5. At -300 the title is
                // fully white and the backdrop is fully transparent.
                binding.backdropImage.setAlpha(alpha);
                binding.titleContent.rootLayout.setAlpha(alpha);
            }
        });

        binding.backdropImage.setOnClickListener(this);
        binding.managerImage.setOnClickListener(this);
        binding.managerImage.setVisibility(View.VISIBLE);
    }

    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity(), LinearLayoutManager.VERTICAL));
        // This fragment is registered both as the row click listener and as the item listener, so
        // row taps reach onItemClick and item-view taps reach onItemSelected.
        adapter = createAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setItemListener(this);
        binding.recyclerView.setAdapter(adapter);
    }

    private void setupPlayButton() {
        binding.floatingBarText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Music> listSongs = adapter.getItems();
                // With no service, no list or an empty list, the button does nothing.
                if (playService == null || listSongs == null || listSongs.size() == 0) {
                    return;
                }
                // Replaces the service's playlist with the whole adapter list, then opens the
                // player screen.
                playService.setPlayList(listSongs);
                SoundPlayActivity.launch(getActivity());
            }
        });
    }

    /**
     * Returns the YouTube-type songs from musicList that are not downloaded, keeping their order.
     * Music values go in directly as MusicEntity, and the result is empty when musicList is null
     * or empty.
     */
    private List<MusicEntity> getUndownloadedYoutubeMusic() {
        List<MusicEntity> musicEntities = new ArrayList<>();
        if (musicList != null && musicList.size()>0) {
            for (Music music : musicList) {
                if (music.getMusicType() == Music.MusicType.YOUTUBE && !music.isDownloaded()) {
                    musicEntities.add(music);
                }
            }
        }

        return musicEntities;
    }
    private void playAt(int position) {

        // Offline, a song that is not local, cached or downloaded cannot be reached, so the user
        // sees the load-error toast instead.
        if (!NetworkUtils.isNetworkAvailable(getAppContext()) && currentMusic.getMusicType() != Music.MusicType.LOCAL_MP3 && !currentMusic.isCached(getAppContext())
                && !currentMusic.isDownloaded()) {
                    Toast.makeText(getContext(),getResources().getString(R.string.online_config_load_error),Toast.LENGTH_LONG).show();
        } else if (MusicUtils.isPlayable(currentMusic)) {
            // The player screen is launched first, then the service gets the stored list and the
            // stored tapped index.
            SoundPlayActivity.launch(getActivity());
            playService.setPlayListAt(musicList, clickedPosition);
        } else {
            // Songs that cannot play here open the browser with the undownloaded YouTube songs and
            // the tapped song's index in that list.
            List<MusicEntity> entities = getUndownloadedYoutubeMusic();
            // indexOf gives -1 when the tapped song is not in the filtered list, and max clamps
            // that to 0. Example: for list [A (YouTube), B (local), C (YouTube)] with C tapped,
            // the entities are [A, C] and the index is 1.
            AppNavigator.openBrowseWithEntities(getActivity(), Math.max(0, entities.indexOf(currentMusic)), entities);
        }
    }

    private void updateMusicState(Music music) {
        if (playService == null || music == null) {
            return;
        }
        // Songs without a database id are keyed by the hash code of the MD5 of their path, which
        // the adapter uses to find the playing row.
        Long musicId = music.getMusicId();

        // The second argument tells whether the song belongs to this playlist, and the third marks
        // it active while it is either playing or preparing.
        adapter.setPlayingState(musicId == null ? FileDownloadUtils.md5(music.getPath()).hashCode() : musicId,
                TextUtils.equals(music.playListId, getPlayListKey()),
                playService.isPlaying() || playService.isPreparing());
        adapter.notifyDataSetChanged();
    }
}
