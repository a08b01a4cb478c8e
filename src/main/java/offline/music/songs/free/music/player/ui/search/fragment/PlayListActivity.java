/*
 * Shows one play list, passed in the fragment arguments, as a screen with a blurred cover header,
 * a favorites toggle and a paged list of songs. onViewCreated reads the play list, creates a
 * SearchPresenter for it, builds the header and list, and starts the first load. loadData pulls
 * pages from the presenter into the adapter and keeps the spinner, empty view and song count in
 * step. Row taps, row menus and the floating buttons lead to playback, play list selection,
 * sharing or a download; downloads pass through a storage permission request first. Bus events
 * reload or redraw the screen when music data changes elsewhere.
 */
package offline.music.songs.free.music.player.ui.search.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.tracking.FirebaseTracker;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.base.BaseActivity;
import offline.music.songs.free.music.player.base.BasePlayerFragment;
import offline.music.songs.free.music.player.base.BottomMenuDialog;
import offline.music.songs.free.music.player.base.recyclerview.LoadMoreView;
import offline.music.songs.free.music.player.binding.PlayListDetailBinding;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.IOnlinePlayList;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.event.MusicModel;
import offline.music.songs.free.music.player.event.NullModel;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.like.activity.SoundPlayListLikeAllActivity;
import offline.music.songs.free.music.player.like.store.LikeUtils;
import offline.music.songs.free.music.player.like.store.MusicLikeManager;
import offline.music.songs.free.music.player.musicstore.fragment.DividerItemDecoration2;
import offline.music.songs.free.music.player.musicstore.fragment.SoundPlayListSelectFragment;
import offline.music.songs.free.music.player.play.activity.SoundPlayActivity;
import offline.music.songs.free.music.player.ui.search.adapter.SearchAdapter;
import offline.music.songs.free.music.player.ui.search.adapter.YouTubeSearchMusicAdapter;
import offline.music.songs.free.music.player.ui.search.presenter.SearchContract;
import offline.music.songs.free.music.player.ui.search.presenter.SearchPresenter;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.ColorUtils;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.PermissionUtils;
import offline.music.songs.free.music.player.utils.ShareUtils;
import offline.music.songs.free.music.player.utils.transform.BlurTransformation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayListActivity extends BasePlayerFragment<PlayListDetailBinding> implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, SearchContract.View2 {

    /**
     * Read from the "PLAY_LIST_DATA" argument in initData; most other methods assume it is set.
     */
    private IOnlinePlayList playList;

    /**
     * Built by createAdapter, so its row type depends on the play list type.
     */
    protected BaseQuickAdapter<MusicEntity, BaseViewHolder> adapter;

    private SearchContract.Presenter presenter;
    /**
     * Song remembered by downloadSong before the permission request, so downloadCurrentSong can
     * still reach it once that flow ends.
     */
    private MusicEntity pendingMusic;
    /**
     * Set by refreshHeader when the cover is null or an empty string; the onCompleted of a
     * refreshing load redraws the header once and clears it.
     */
    private boolean coverPending;


    /**
     * The bundle should carry the play list as a parcelable under "PLAY_LIST_DATA", which initData
     * reads.
     */
    public static PlayListActivity newInstance(Bundle bundle) {
        PlayListActivity fragment = new PlayListActivity();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playlist;
    }

    @Override
    protected void onPlayServiceReady() {
    }

    /**
     * Order matters: initData must run first, because the later steps use playList and presenter,
     * and initRecyclerView must create the adapter before loadData uses it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initToolbarAndListeners();
        initRecyclerView();
        setupEmptyView();

        refreshHeader();
        loadData(true);
    }

    /**
     * The favorites button toggles membership through presenter.addToPlayList. Removing a favorite
     * asks for confirmation first; adding one acts at once. In both cases the selected state is
     * flipped locally, not read back from the database.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_favorites:
                if (binding.favoritesImage.isSelected()) {
                    if (DialogHelper.isActivityAlive(getActivity())) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle(R.string.cancel_favorite_list_title)
                                .setMessage(R.string.cancel_favorite_list_des)
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        presenter.addToPlayList(playList);
                                        binding.favoritesImage.setSelected(!binding.favoritesImage.isSelected());
                                    }
                                })
                                .show();
                    }
                } else {
                    presenter.addToPlayList(playList);
                    binding.favoritesImage.setSelected(!binding.favoritesImage.isSelected());
                }
                break;
            case R.id.scan_audio_btn:
                loadData(true);
                break;

            case R.id.floating_bar:
                playMusicAt(0);
                break;
            case R.id.floating_download:
                // The boolean returned by runWithPermission is passed straight on to
                // setActivityFlag; the runnable sends the play list storage request.
                boolean granted = PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        PlayListPermissions.requestStorageForPlayList(PlayListActivity.this);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                PermissionUtils.setActivityFlag(getActivity(), granted);
                break;
        }
    }

    /**
     * Playable rows start playback from the tapped position; any other row opens the browse screen
     * with that position and the presenter's model.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MusicEntity entity = this.adapter.getItem(position);
        if (entity == null) {
            return;
        }
        if (MusicUtils.isPlayable(entity)) {
            playMusicAt(position);
        } else {
            AppNavigator.openBrowseWithCallback(getActivity(), position, presenter.getModel());
        }
    }

    /**
     * Download controls and both menu buttons share this handler; rows that resolve to no item are
     * ignored.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
        if (position < 0) {
            return;
        }
        final MusicEntity entity = this.adapter.getItem(position);
        if (entity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.yt_item_download:
            case R.id.iv_anim:
                downloadSong(entity);
                break;
            case R.id.ivMenu:
            case R.id.yt_item_menu:
                final BottomMenuDialog dialog = new BottomMenuDialog();
                ArrayList<MenuItem> menuItems = new ArrayList<>();
                // "Play next" appears when downloads are enabled or the row is playable on its
                // own. "Add to play list" and "share" always appear. "Download" appears only when
                // downloads are enabled, the song is not a local MP3 and it is not already
                // downloaded.
                if (AppSettings.isDownloadEnabled() || MusicUtils.isPlayable(entity)) {
                    menuItems.add(new MenuItem(R.string.next_song, R.mipmap.ic_dialog_next_play) {
                        @Override
                        public void run() {
                            playNext(entity);
                        }
                    });
                }
                menuItems.add(new MenuItem(R.string.add_play_list, R.mipmap.ic_dialog_add_to_playlist) {
                    @Override
                    public void run() {
                        addToPlayList(entity);
                    }
                });
                if (AppSettings.isDownloadEnabled()) {
                    if (entity.getMusicType() != Music.MusicType.LOCAL_MP3 && !LikeUtils.isDownloaded2(entity)) {
                        menuItems.add(new MenuItem(R.string.common_download, R.mipmap.ic_dialog_download) {
                            @Override
                            public void run() {
                                downloadSong(entity);
                            }
                        });
                    }
                }
                menuItems.add(new MenuItem(R.string.share, R.mipmap.ic_dialog_share) {
                    @Override
                    public void run() {
                        ShareUtils.shareText(getActivity(), getString(R.string.share_content, "https://share.example/app"));
                    }
                });

                dialog.show(getString(R.string.bottom_sheet_song_title, entity.getShowTitle()), menuItems, getFragmentManager());
                break;

        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(false);
    }

    /**
     * An empty list is ignored. The play screen opens right away, while the list reaches the play
     * service 300 ms later, and only if the service and presenter are still set at that point.
     */
    @Override
    public void showMusicList(final int position, final List<Music> musics) {
        if (musics.size() == 0) {
            return;
        }
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playService != null && presenter != null) {
                    playService.setPlayListFrom(presenter.getModel(), musics, position);
                }
            }
        }, 300);
        SoundPlayActivity.launch(getActivity());
    }

    /**
     * Runs on the main thread and asks the host activity to check its share dialog, but only when
     * that host is a BaseActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NullModel model) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).checkShareDialog();
        }
    }

    /**
     * Only local play lists react, and events with an empty name are dropped. The four named
     * events change the song set and reload the list; any other name only refreshes the header.
     */
    @Subscribe
    public void onEvent(EventSubscriber eventSubscriber) {
        // Local play lists reload when their music changes
        if (playList != null && playList.isLocalPlayList()) {
            String eventName = eventSubscriber.getEventName();
            if (TextUtils.isEmpty(eventName)) {
                return;
            }
            switch (eventName) {
                case "RECENT_PLAY_UPDATE_EVENT":
                case "RECENT_PLAY_ADD_EVENT":
                case "ADD_MUSIC_EVENT":
                case "DELETE_MUSIC_EVENT":
                    loadData(true);
                    break;
                default:
                    refreshHeader();
            }
        }
    }

    /**
     * Redraws every visible row so that per-row state is shown again after a music change.
     */
    @Subscribe
    public void onEvent(MusicModel model) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Records a tracking event and clears the activity flag before doing anything else. If a song
     * was remembered, it is resolved to a Music through the presenter, and the download starts
     * when that Music arrives.
     */
    public void downloadCurrentSong() {
        FirebaseTracker.track(getAppContext(), "单曲下载（本地歌单）", "点击入口", "收藏歌单");
        PermissionUtils.setActivityFlag(getActivity(), false);
        if (pendingMusic == null) {
            return;
        }
        presenter.playMusic(pendingMusic, new EventSubscriber<Music>() {
            @Override
            public void onNext(Music music) {
                super.onNext(music);
                MusicLikeManager.getInstance().startDownload(getActivity(), music);
            }
        });
    }

    /**
     * Opens a screen showing all current rows; nothing happens while the adapter is unset or holds
     * no rows.
     */
    public void openAllSongs() {
        PermissionUtils.setActivityFlag(getActivity(), false);
        if (adapter != null) {
            List<MusicEntity> musics = adapter.getData();
            if (musics.size() > 0) {
                start(SoundPlayListLikeAllActivity.newInstance((ArrayList) musics));
            }
        }
    }

    /**
     * Explains the storage permission in a dialog. Cancelling clears the activity flag; confirming
     * runs the same permission request that downloadSong uses.
     */
    public void requestStoragePermissionForDownload() {
        DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setActivityFlag(getActivity(), false);
            }
        }, new DialogHelper.Callback() {
            @Override
            public void onResult(Object result) {
                boolean granted = PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        PlayListPermissions.requestStorageForDownload(PlayListActivity.this);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                PermissionUtils.setActivityFlag(getActivity(), granted);
            }
        }, R.string.permission_dialog_storage_content);
    }

    /**
     * Shows the same storage permission dialog, but confirming clears the flag and opens the app
     * settings screen instead of asking again.
     */
    public void onImportFinished() {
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
        }, R.string.permission_dialog_storage_content);
    }

    /**
     * Forwards the result after the superclass has handled it, so the permission helper can
     * continue the pending action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PlayListPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The empty view starts hidden; setEmptyViewVisible shows it after a load. Online play lists
     * relabel the button as "retry". playList must already be set here.
     */
    protected void setupEmptyView() {
        binding.emptyView.addMusicButton.setText(R.string.play_list_add_music);
        binding.emptyView.addMusicButton.setOnClickListener(this);
        binding.emptyView.rootLayout.setVisibility(View.GONE);

        binding.emptyView.emptyImage.setBackground(null);
        binding.emptyView.emptyImage.setImageResource(R.mipmap.img_playlist_empty);
        ((LinearLayout.LayoutParams) binding.emptyView.emptyText.getLayoutParams()).setMargins(0, 0, 0, 0);
        binding.emptyView.emptyText.setText(R.string.play_list_is_empty);
        binding.emptyView.emptyHint.setVisibility(View.GONE);
        if (!playList.isLocalPlayList()) {
            binding.emptyView.addMusicButton.setText(R.string.retry);
        }
    }

    protected void setEmptyViewVisible(boolean visible) {
        binding.emptyView.rootLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The presenter is created with the play list, and the view is attached to it, before any load
     * or click can reach it.
     */
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            playList = args.getParcelable("PLAY_LIST_DATA");
        }
        if (playList == null) {
            popOrBack();
        }
        presenter = new SearchPresenter(playList);
        presenter.setView(this);
    }

    /**
     * Loads the cover twice: once blurred into the backdrop and once plain into the title card.
     * When there is no cover, a color resource is loaded into the backdrop instead. Also sets the
     * titles, reads the favorite state from the database and updates the song count; the last part
     * runs whether or not a play list is set.
     */
    protected void refreshHeader() {
        if (playList != null) {
            Object coverUrl = playList.getDisPlayCover();
            // An empty string counts as missing, just like null; a later refreshing load then
            // redraws the header, which can pick up a cover the play list gained in the meantime.
            if (coverUrl == null || (coverUrl instanceof String && TextUtils.isEmpty((String) coverUrl))) {
                coverPending = true;
            }
            GlideHelper.with(this)
                    .load(coverUrl == null ? Integer.valueOf(R.color.black_10p_color) : coverUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.color.black_10p_color)
                            .error(R.color.black_10p_color)
                            .transform(new BlurTransformation(getAppContext(), 50, 4)))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(binding.backdropImage);
            GlideHelper.with(this)
                    .load(playList.getDisPlayCover())
                    .apply(new RequestOptions().error(R.color.black_10p_color).placeholder(R.color.black_10p_color).placeholder(R.mipmap.img_secound_default_img))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(binding.titleContent.coverImage);

            binding.titleContent.titleText.setText(playList.getDisPlayName());
            setToolbarTitle(playList.getDisPlayName());
            binding.favoritesImage.setVisibility(View.VISIBLE);
            boolean isFavorite = DatabaseManager.getInstance().containsOnlinePlaylist(playList);
            binding.favoritesImage.setSelected(isFavorite);
            binding.favoritesImage.setOnClickListener(this);
            updateMusicCount();
        }
        // With an external player, the play-all row is hidden, and the favorites button is moved
        // to the bottom-end corner of the collapsing toolbar with 8dp margins.
        boolean externalPlayer = MusicUtils.shouldUseExternalPlayer();
        binding.playAllLayout.setVisibility(externalPlayer ? View.GONE : View.VISIBLE);
        if (externalPlayer) {
            // Move the favorites button into the collapsing toolbar
            binding.playAllLayout.removeView(binding.favoritesImage);
            binding.collapsingToolbar.removeView(binding.favoritesImage);
            CollapsingToolbarLayout.LayoutParams lp = new CollapsingToolbarLayout.LayoutParams(CollapsingToolbarLayout.LayoutParams.WRAP_CONTENT, CollapsingToolbarLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
            int margin = (int) getContext().getResources().getDimension(R.dimen.common_size_8dp);
            lp.setMargins(margin, 0, margin, margin);
            binding.favoritesImage.setLayoutParams(lp);
            binding.collapsingToolbar.addView(binding.favoritesImage);
        }
    }

    protected void loadData(final boolean refresh) {
        if (playList == null) {
            return;
        }
        // Once the presenter reports no more pages, paging is ended without a request; a refresh
        // always reloads. The end footer is hidden when five or fewer rows exist (3 rows: hidden;
        // 12 rows: shown).
        if (!refresh && !presenter.hasNext()) {
            adapter.loadMoreEnd(adapter.getItemCount() <= 5);
            return;
        }
        if (refresh) {
            binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
            binding.emptyView.rootLayout.setVisibility(View.GONE);
            // A reload replaces the rows instead of appending to them.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        // The same call serves the first page and later pages; the presenter tracks paging itself,
        // which is why hasNext is asked of it.
        presenter.getSearchResult().subscribe(new BaseObserver<List<MusicEntity>>() {
            @Override
            public void onNext(List<MusicEntity> musics) {
                super.onNext(musics);
                // A non-empty page is appended and ends the pending load-more state; a null or
                // empty page marks the end of the list.
                if (musics != null && musics.size() > 0) {
                    adapter.addData(musics);
                    if (adapter.isLoading()) {
                        adapter.loadMoreComplete();
                    }
                } else {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (adapter.isLoading()) {
                    adapter.loadMoreFail();
                }
                adapter.notifyDataSetChanged();
                // onCompleted is called here so that the spinner and empty view are also updated
                // after a failed load.
                onCompleted();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The result may arrive after the fragment has been detached; touching the binding
                // then is skipped.
                if (!isAdded()) {
                    return;
                }
                // With zero rows, the empty view is shown and the spinner is hidden.
                setEmptyViewVisible(adapter.getItemCount() <= 0);
                binding.loadingLayout.loadingView.setVisibility(View.GONE);
                updateMusicCount();
                if (coverPending && refresh) {
                    refreshHeader();
                    coverPending = false;
                }
            }
        });
    }

    protected void setToolbarTitle(String title) {
        binding.toolbar.setTitle(title);
    }

    /**
     * A Music goes straight to the play list picker. Any other entity is first resolved to a Music
     * through the presenter, and the picker opens when that result arrives.
     */
    private void addToPlayList(MusicEntity entity) {
        if (entity instanceof Music) {
            start(SoundPlayListSelectFragment.newInstance((Music) entity));
        } else {
            presenter.playMusic(entity, new EventSubscriber<Music>() {
                @Override
                public void onNext(Music music) {
                    super.onNext(music);
                    start(SoundPlayListSelectFragment.newInstance(music));
                }
            });
        }
    }

    /**
     * SOUND_CLOUD play lists use SearchAdapter with the holder_search_item row layout; every other
     * type uses YouTubeSearchMusicAdapter. Both start without data.
     */
    private BaseQuickAdapter<MusicEntity, BaseViewHolder> createAdapter(IOnlinePlayList playList) {
        if (playList == null) {
            throw new IllegalStateException("playlist can't null");
        }
        if (playList.getPlayListType() == OnlinePlayList.OnlinePlayListType.SOUND_CLOUD) {
            return new SearchAdapter(R.layout.holder_search_item, null);
        } else {
            return new YouTubeSearchMusicAdapter(null);
        }
    }

    /**
     * A count of -1 leaves the current text as it is, so an unknown count never overwrites a shown
     * one.
     */
    private void updateMusicCount() {
        int count = playList.getMusicCount();
        if (count != -1) {
            binding.titleContent.songsCountText.setText(getString(R.string.play_list_count, count));
        }
    }

    private void initToolbarAndListeners() {
        ((ConstraintLayout.LayoutParams) binding.titleContent.songsCountText.getLayoutParams()).topToBottom = binding.titleContent.titleText.getId();
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popOrBack();
            }
        });
        // Collapsing fades the title in and the header out. Example: with a scroll range of 300
        // and an offset of -150, the title gets alpha 0.5 and the backdrop and title card get 1 -
        // 0.5 = 0.5; at -300 the title is opaque and the header is invisible.
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                binding.toolbar.setTitleTextColor(ColorUtils.withAlpha(Color.WHITE, Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                float alpha = 1 - Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                binding.backdropImage.setAlpha(alpha);
                binding.titleContent.rootLayout.setAlpha(alpha);
            }
        });
        binding.floatingBarText.setOnClickListener(this);
        // The download button is shown and wired only when downloads are enabled; otherwise it
        // keeps its layout visibility.
        if (AppSettings.isDownloadEnabled()) {
            binding.floatingDownloadImage.setVisibility(View.VISIBLE);
            binding.floatingDownloadImage.setOnClickListener(this);
        }
    }

    /**
     * The adapter is bound to the RecyclerView before the load-more listener is attached to that
     * same view. Load-more is switched on only for online play lists.
     */
    private void initRecyclerView() {
        adapter = createAdapter(playList);
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.setOnLoadMoreListener(this, binding.recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity(), 1));
        binding.recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(!playList.isLocalPlayList());
    }

    /**
     * Does nothing without a play service or when the position holds no item, for example position
     * 0 on an empty list. Otherwise the whole row list and the start index go to the presenter.
     */
    private void playMusicAt(int position) {
        if (playService != null) {
            if (adapter.getItem(position) == null) {
                return;
            }
            presenter.showMusicList(position, adapter.getData());
        }
    }

    /**
     * The entity is stored before the permission runs, because the grant may come back
     * asynchronously and downloadCurrentSong reads it then.
     */
    private void downloadSong(MusicEntity entity) {
        pendingMusic = entity;
        boolean granted = PermissionUtils.runWithPermission(getActivity(), new Runnable() {
            @Override
            public void run() {
                PlayListPermissions.requestStorageForDownload(PlayListActivity.this);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionUtils.setActivityFlag(getActivity(), granted);
    }

    /**
     * Without a play service nothing is queued. A Music is inserted after the current song at
     * once; any other entity is resolved through the presenter first, and inserted when the result
     * arrives.
     */
    private void playNext(MusicEntity entity) {
        if (playService == null) {
            return;
        }
        if (entity instanceof Music) {
            playService.insertAfterCurrent((Music) entity);
        } else {
            presenter.playMusic(entity, new EventSubscriber<Music>() {
                @Override
                public void onNext(Music music) {
                    super.onNext(music);
                    playService.insertAfterCurrent(music);
                }
            });
        }
    }


    /**
     * Left empty because initData creates the presenter and attaches the view directly.
     */
    @Override
    public void accept(SearchContract.Presenter presenter) {
    }
}
