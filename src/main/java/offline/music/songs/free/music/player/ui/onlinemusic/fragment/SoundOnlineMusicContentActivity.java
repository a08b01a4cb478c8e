/*
 * Shows a two-column grid of OnlineSecondType entries taken from a parcelable in the fragment
 * arguments. Each card's play button follows the player service. Arguments are read in
 * onViewCreated before the views are built, so the toolbar title and adapter items come from them.
 * Player callbacks (start, pause, music change, finish) switch the adapter's selection mode, and
 * updatePlayingState refreshes only the cards whose playlists match the playing-list id saved in
 * PrefsUtils. Tapping a card opens either the playlist view or a further list, depending on the
 * entry's type.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BasePlayerFragment;
import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.binding.ContentItemBinding;
import offline.music.songs.free.music.player.binding.OnlineMusicBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.Artist2;
import offline.music.songs.free.music.player.net.onlinemodel.CustomizedSecondType;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineMusicBean;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineSecondType;
import offline.music.songs.free.music.player.net.onlinemodel.PlayListData;
import offline.music.songs.free.music.player.ui.onlinemusic.holder.OnlineBaseViewHolder;
import offline.music.songs.free.music.player.ui.search.interactor.YouTubePlayListInteractor;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.application.GlideHelper;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.log.Logger;

/**
 * Youtube首页二级列表数据
 */
public class SoundOnlineMusicContentActivity extends
        BasePlayerFragment<OnlineMusicBinding> implements BaseRecyclerAdapter.PlaylistListener {
    /**
     * Created in setupViews and null before then, which is why every player callback checks it
     * before use.
     */
    private ContentAdapter adapter;
    private String title;
    /**
     * Source of the grid items. setupViews replaces it with a fresh instance when the arguments
     * hold none, so getContents is never called on null.
     */
    private OnlineMusicBean.OnlineTypeData typeData;

    public static SoundOnlineMusicContentActivity newInstance(Bundle bundle) {
        SoundOnlineMusicContentActivity fragment = new SoundOnlineMusicContentActivity();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sound_online_music_content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setupViews, which reads title and typeData. If the bundle is missing,
        // popOrBack is called but setupViews still runs, falling back to an empty title and an
        // empty type data.
        readArguments();
        setupViews();

    }

    @Override
    protected void onPlayServiceReady() {
        // Brings the cards in line with whatever is already playing when the service connects
        // after the grid was built.
        if (playService != null) {
            updatePlayState(playService.isPlaying());
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    public void onItemSelected(View itemView, int position) {
    }

    @Override
    public void onSongClick(Artist2 artist) {
    }

    /**
     * If the tapped playlist's id equals the saved playing id, the service just resumes. Otherwise
     * the service loads a new YouTubePlayListInteractor from index 0, the id is saved, and the
     * cards are marked as playing. Without a bound service nothing changes, not even the saved id.
     */
    @Override
    public void onPlaylistImageClick(ImageView playlistImage, PlayListData data) {
        String playlistId = PrefsUtils.getPlayingListId();
        if (data != null) {
            if (TextUtils.equals(playlistId, data.getPlayingListId())) {
                if (playService != null) {
                    playService.play();
                }
            } else {
                if (playService != null) {
                    playService.setPlayListFrom(new YouTubePlayListInteractor(data), null, 0);
                    PrefsUtils.setPlayingListId(data.getPlayingListId());
                    updatePlayState(true);
                }
            }
        }
    }

    @Override
    public void onPlaylistTitleClick(ImageView playlistImage, PlayListData data) {
    }

    @Override
    public void onPlaylistMoreClick(ImageView moreButton, PlayListData data) {
    }

    /**
     * A long press on a playlist image pauses playback; it does not change the saved playing id.
     */
    @Override
    public void onPlaylistImageLongClick(ImageView playlistImage, PlayListData data) {
        if (playService != null) {
            playService.pause();
        }
    }

    @Override
    public void onMusicChanged(Music music) {

        // The callback carries no play state, so it is read from the service, and preparing counts
        // as active. Only the selection mode is set here; no rows are refreshed.
        if (playService != null && adapter != null) {
            adapter.setSelectionMode(playService.isPlaying() || playService.isPreparing());
        }
    }

    @Override
    public void onPlayStarted() {
        updatePlayState(true);
    }

    @Override
    public void onPlayPaused() {
        updatePlayState(false);
    }

    /**
     * Sets the selection mode, then refreshes only the old and new playing rows. onPlayerFinished
     * instead rebinds every row.
     */
    private void updatePlayState(boolean isPlaying) {
        if (adapter != null) {
            adapter.setSelectionMode(isPlaying);
            adapter.updatePlayingState();
        }
    }

    @Override
    public void onPlayerFinished() {
        if (adapter != null) {
            adapter.setSelectionMode(false);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Both keys must match the ones used by whoever builds this fragment's bundle; a missing key
     * leaves the field null.
     */
    private void readArguments() {
        Bundle bundle = this.getArguments();
        if (bundle == null) {
            popOrBack();
        } else {
            title = bundle.getString("KEY_TITLE_CONTENT_ACTIVITY");
            typeData = bundle.getParcelable("KEY_LIST_CONTENT_ACTIVITY");
        }
    }

    private void setupViews() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popOrBack();
            }
        });
        // A null title becomes an empty string so the toolbar shows nothing rather than failing.
        binding.toolbar.setTitle(title == null ? "" : title);
        if (typeData == null) {
            typeData = new OnlineMusicBean.OnlineTypeData();
        }
        adapter = new ContentAdapter();
        adapter.setItems(typeData.getContents());
        adapter.setItemListener(this);
        // Two columns; each item takes one cell.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        binding.onlineMusicPanel.onlineRecyclerView.setLayoutManager(layoutManager);
        binding.onlineMusicPanel.onlineRecyclerView.setAdapter(adapter);
    }

    @Override
    protected View getPaddingView() {
        return binding.toolbar;
    }

    /**
     * Adapter over OnlineSecondType items held by the base class. Payloads are passed from
     * onBindViewHolder through bindItem to the holder, so partial updates reach bind(data,
     * payloads).
     */
    class ContentAdapter extends BaseRecyclerAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            bindItem((BaseViewHolder2) holder, position, payloads);
        }

        public BaseViewHolder2 createHolder(ViewGroup parent, int viewType) {
            BaseViewHolder2 holder = new ContentViewHolder(ContentItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            holder.setAdapter(this);
            return holder;
        }

        @Override
        public void bindItem(BaseViewHolder2 holder, int position, List payloads) {
            super.bindItem(holder, position, payloads);
            // Items must be OnlineSecondType, or this cast throws.
            OnlineSecondType data = (OnlineSecondType) items.get(position);
            holder.bind(data, payloads);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Row last marked as playing, or -1 when there is none. It is kept so that the old row can
         * be cleared when the playing list changes.
         */
        private int selectedPosition = -1;

        // Payload 1 makes the holder rebind only its play button.
        private void updatePlayingState() {
            try {


                if (items != null && items.size() > 0) {
                    // The previous row is refreshed first, so it loses its playing look even if no
                    // row matches now.
                    if (selectedPosition != -1) {
                        notifyItemChanged(selectedPosition, 1);
                    }

                    String playingListId = PrefsUtils.getPlayingListId();
                    // Without a saved playing id no row can match, so the scan is skipped and
                    // nothing is marked.
                    if (TextUtils.isEmpty(playingListId)) {
                        selectedPosition = -1;
                        return;
                    }
                    // Each entry's playlists are compared with the saved id. The break leaves only
                    // the inner loop, so several rows can match. For example, if entries 0 and 2
                    // both hold the playing list, both are refreshed and selectedPosition ends at
                    // 2.
                    for (int i = 0; i < items.size(); i++) {
                        OnlineSecondType onlineSecondType = (OnlineSecondType) items.get(i);

                        if (onlineSecondType != null && onlineSecondType.getPlayListData() != null) {
                            for (int j = 0; j < onlineSecondType.getPlayListData().size(); j++) {
                                PlayListData playListData = onlineSecondType.getPlayListData().get(j);
                                if (playListData != null &&
                                        TextUtils.equals(playListData.getPlayingListId(), playingListId)) {
                                    selectedPosition = i;
                                    notifyItemChanged(i, 1);
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception in the scan is only logged. Rows after the failure are not
                // refreshed, and selectedPosition keeps whatever it held at that point.
                Logger.debug("TAG", e.toString());
            }
        }

        /**
         * Card holder. The base bind stores the entity in data, which the play button and the
         * click handler read afterwards.
         */
        class ContentViewHolder extends OnlineBaseViewHolder<OnlineSecondType, ContentItemBinding> {
            ContentViewHolder(ContentItemBinding binding) {
                super(binding);
            }

            @Override
            public void bind(OnlineSecondType data, List<Object> payloads) {
                super.bind(data, payloads);
                // An empty payload list means a full bind. Any payload, such as the 1 sent by
                // updatePlayingState, redraws only the play button, leaving the title, image and
                // click listener as they were.
                if (payloads.isEmpty()) {
                    bind(data);
                } else {
                    bindPlayButton(this.data, binding.playPauseButton);
                }
            }

            @Override
            public void bind(OnlineSecondType entity) {
                super.bind(entity);
                bindPlayButton(data, binding.playPauseButton);
                binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Custom types, and types holding exactly one playlist, open the playlist
                        // view directly at index 0. Every other type opens the second-level list
                        // so the user can pick a playlist first.
                        if (data instanceof CustomizedSecondType
                                || data.getPlayListData().size() == 1) {
                            AppNavigator.openOnlineTypeList(binding.getRoot().getContext(), data, 0);
                            // Both branches log the same tracking event, with the entry's title as
                            // the label.
                            FirebaseTracker.track(getAppContext(), "在线音乐(YouTube)", "点击入口", entity.getTitle());
                        } else {
                            AppNavigator.openOnlineSecondList(binding.getRoot().getContext(), data);
                            FirebaseTracker.track(getAppContext(), "在线音乐(YouTube)", "点击入口", entity.getTitle());
                        }

                    }
                });
                binding.title.setText(data.getTitle());
                // Loads the entry image into the card with a cross-fade. The root view ties the
                // request to the view's lifecycle.
                GlideHelper.with(binding.getRoot())
                        .load(data.getImg())
                        .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                        .into(binding.image);
            }
        }
    }
}
