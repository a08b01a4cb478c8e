/*
 * Screen that searches the tracks loaded from the repository as the user types, keeps the
 * downloaded ones that match the keyword, and lists them with play and more-options actions. Each
 * text change cancels the previous query subscription and reloads every track on an IO thread. The
 * tracks are filtered there, and the result is delivered on the main thread to the adapter, after
 * which onSearch switches between the list and the empty view and updates the count. Playback
 * events from the player service flow into onMusicChanged, which marks the playing row in the
 * adapter. initViews must run before any text change, because afterTextChanged works on the
 * adapter that initViews creates.
 */
package offline.music.songs.free.music.player.like.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.tracking.FirebaseTracker;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BasePlayerFragment;
import offline.music.songs.free.music.player.base.BottomMenuDialog;
import offline.music.songs.free.music.player.base.recyclerview.LoadMoreView;
import offline.music.songs.free.music.player.binding.SearchBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.like.adapter.MusicSearchAdapter;
import offline.music.songs.free.music.player.like.repository.MusicLikeRepository;
import offline.music.songs.free.music.player.musicstore.fragment.DividerItemDecoration2;
import offline.music.songs.free.music.player.musicstore.fragment.SoundPlayListSelectFragment;
import offline.music.songs.free.music.player.play.activity.SoundPlayActivity;
import offline.music.songs.free.music.player.ui.search.presenter.SearchCallback;
import offline.music.songs.free.music.player.ui.search.fragment.SoundSearchActivity;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.MusicUtils;

/**
 * Search local media tracks which are downloaded.
 *
 */
public class SoundMusicSearchActivity extends BasePlayerFragment<SearchBinding>
        implements TextWatcher, View.OnClickListener,
        TextView.OnEditorActionListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, SearchCallback {

    /**
     * Created in onCreate; every keystroke asks it for the full list again rather than narrowing
     * the rows already shown.
     */
    private MusicLikeRepository musicRepository;
    private MusicSearchAdapter musicAdapter;
    /**
     * Holds the latest running search. It is unsubscribed before each new query, so results for an
     * older keyword cannot overwrite newer ones, and again in onDestroyView, so no callback
     * reaches the released views.
     */
    private Subscription searchSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sound_local_search;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
        musicRepository = new MusicLikeRepository();
        // Logs one tracking event each time the screen is created.
        FirebaseTracker.track(getAppContext(), "下载搜索", "点击入口", "音乐搜索");

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views exist only from this point, so the adapter and listeners are wired here rather
        // than in onCreate.
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached as the view is torn down, so a late text change cannot start a search against
        // views that are going away.
        binding.searchEdit.removeTextChangedListener(this);
        if (null != searchSubscription) {
            searchSubscription.unsubscribe();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_item_btn:
                submitSearch();
                break;
            case R.id.edit_close:
                // Setting empty text runs afterTextChanged with an empty keyword, which cancels
                // any running search and clears the rows.
                binding.searchEdit.setText("");
                break;
            case R.id.iv_play_all:
                if (null != playService) {
                    // Uses the rows currently shown, i.e. the filtered results, as the new play
                    // list; an empty result leaves the existing play list untouched.
                    List<Music> data = musicAdapter.getData();
                    if (data.size() > 0) {
                        playService.setPlayList(data);
                    }
                }
                break;
            case R.id.iv_back:
                popOrBack();
                break;
            case R.id.scan_audio_btn:
                start(new SoundSearchActivity());
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (null == s) {
            return;
        }
        // The clear button shows only while there is text to clear.
        if (TextUtils.isEmpty(s.toString())) {
            binding.editCloseButton.setVisibility(View.GONE);
        } else {
            binding.editCloseButton.setVisibility(View.VISIBLE);
        }
        final String keyword = s.toString();
        // Cancelled before either branch, so a slow earlier query cannot refill the list after the
        // keyword changes or is erased.
        if (null != searchSubscription) {
            searchSubscription.unsubscribe();
        }
        if (TextUtils.isEmpty(keyword)) {
            // Blank keyword: no query runs. onSearch(true) hides the list, and because the box is
            // empty it also keeps the empty view hidden, leaving a blank screen.
            binding.loadingView.progressBar.setVisibility(View.GONE);
            onSearch(true);
            musicAdapter.getData().clear();
            musicAdapter.notifyDataSetChanged();
            return;
        }
        //show progress bar
        binding.loadingView.progressBar.setVisibility(View.VISIBLE);
        // loadAll returns every track. The filtering in flatMap runs on the IO thread chosen by
        // subscribeOn, and only the filtered list crosses to the main thread. For example, with
        // three stored tracks of which one both matches the keyword and is downloaded, the adapter
        // receives one row.
        searchSubscription = musicRepository.loadAll(true).flatMap(new Func1<List<Music>, Observable<List<Music>>>() {
            @Override
            public Observable<List<Music>> call(List<Music> music) {
                List<Music> list = new ArrayList<>();
                for (Music song : music) {
                    //keep downloaded songs which match the search keyword
                    if (song.contain(keyword) && song.isDownloaded()) {
                        list.add(song);
                    }
                }
                // Always emits a list, possibly empty, so onNext alone decides between the list
                // and the empty view.
                return Observable.just(list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<Music>>() {
            @Override
            public void onNext(List<Music> likedVideos) {
                super.onNext(likedVideos);
                // The rows are replaced before onSearch(false) reads them for the count; a null or
                // empty result instead clears the rows and shows the empty view.
                if (likedVideos != null && likedVideos.size() > 0) {
                    musicAdapter.replaceData(likedVideos);
                    onSearch(false);
                } else {
                    onSearch(true);
                    musicAdapter.getData().clear();
                    musicAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // An error ends the stream without onCompleted, so it is called directly to hide
                // the progress bar.
                onCompleted();
                //show empty view when error happen.
                onSearch(true);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                //hide progress bar
                binding.loadingView.progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onKeywordSelected(String term, boolean jump) {
        // Blank suggestions are ignored. Setting the text fires afterTextChanged, which starts the
        // search, and the cursor is then moved to the end of the term.
        if (TextUtils.isEmpty(term)) {
            return;
        }
        binding.searchEdit.setText(term);
        binding.searchEdit.setSelection(term.length());
    }

    @Override
    public void onSearch(boolean isEmpty) {
        // The empty view shows only when there are no results and the box holds text. For example,
        // isEmpty true with text "abc" shows it, while isEmpty true with "" keeps it invisible.
        binding.emptyView.rootLayout.setVisibility(isEmpty && !TextUtils.isEmpty(binding.searchEdit.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
        binding.songsRecycler.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        if (isEmpty) {
            binding.titleLayout.setVisibility(View.GONE);
            // With no results the header is hidden and the count text is formatted with 0.
            binding.countText.setText(getString(R.string.play_list_local_songs_count, 0));
        } else {
            List<Music> videos = musicAdapter.getData();
            binding.countText.setText(getString(R.string.play_list_local_songs_count, videos.size()));
            // The header with the count and play-all button shows only when at least one row
            // exists.
            binding.titleLayout.setVisibility(videos.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //handle item click
        if (null == playService) {
            return;
        }
        Object item = adapter.getItem(position);
        // Only MusicEntity rows pass this check, and only those that are Music are acted on below.
        if (!(item instanceof MusicEntity)) {
            return;
        }

        if (item instanceof Music) {
            final Music music = (Music) item;
            // Playable items open the player screen and are queued before the current track. Any
            // other item opens a browser page whose address is built from the item's path.
            if (MusicUtils.isPlayable(music)) {
                SoundPlayActivity.launch(getActivity());
                playService.insertBeforeCurrent(music);
            } else {
                AppNavigator.openBrowseActivity(getContext(), "https://m.youtube.com/watch?v=" + music.getPath());
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Both the search action and IME_NULL, which the Enter key sends, only hide the keyboard,
        // because results already follow every text change.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            submitSearch();
            return true;
        }
        return false;
    }

    @Override
    public void onMusicChanged(Music music) {
        if (null == playService || null == music) {
            return;
        }
        // Tracks without a music id get a key derived from the hashCode of an MD5 of their path,
        // so they can still be marked as playing.
        Long likeId = music.getMusicId();
        if (likeId == null) {
            likeId = (long) FileDownloadUtils.md5(music.getPath()).hashCode();
        }
        // A track counts as playing while it is preparing as well, so its row is marked before
        // audio starts.
        musicAdapter.setPlayingState(likeId, playService.isPlaying() || playService.isPreparing());
        musicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayStarted() {
        if (null != playService) {
            // Start and pause both refresh the playing mark from the service's current track.
            onMusicChanged(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlayPaused() {
        if (null != playService) {
            onMusicChanged(playService.getCurrentMusic());
        }
    }

    @Override
    protected void onPlayServiceReady() {
        // Marks the current track as soon as the service becomes available; onMusicChanged still
        // checks for null itself.
        onMusicChanged(playService.getCurrentMusic());
    }

    private void initViews() {
        //bind search click listener
        binding.searchItemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitSearch();
            }
        });
        binding.searchEdit.setHint(R.string.local_search_hint_text);
        binding.searchEdit.setOnEditorActionListener(this);
        //bind text changed listener
        binding.searchEdit.addTextChangedListener(this);

        //init empty view & set data
        binding.emptyView.emptyHint.setVisibility(View.GONE);
        binding.emptyView.addMusicButton.setText(R.string.local_search_empty_content);
        binding.emptyView.emptyImage.setImageResource(R.mipmap.img_playlist_empty);

        //init adapter
        musicAdapter = new MusicSearchAdapter(R.layout.holder_playlist_detail, null);
        // Binding ties the adapter to the recycler before load-more and click settings are applied
        // to it.
        musicAdapter.bindToRecyclerView(binding.songsRecycler);
        musicAdapter.disableLoadMoreIfNotFullPage();
        musicAdapter.setLoadMoreView(new LoadMoreView());
        musicAdapter.setOnItemClickListener(this);
        musicAdapter.setOnItemChildClickListener(this);
        //init recycler view
        binding.songsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.songsRecycler.addItemDecoration(new DividerItemDecoration2(getActivity(), LinearLayoutManager.VERTICAL));
        binding.songsRecycler.setAdapter(musicAdapter);

        binding.editCloseButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        binding.emptyView.addMusicButton.setOnClickListener(this);
        binding.playAllButton.setOnClickListener(this);
        // Initial state: the adapter is empty, so the list shows with no rows, the count is 0, the
        // header is hidden, and the empty view stays hidden because the box is empty.
        onSearch(false);
    }

    private void submitSearch() {
        // Only hides the keyboard; there is no separate search step.
        hideKeyboard(binding.searchEdit);
    }

    /**
     * 隐藏虚拟键盘
     *
     * @param view
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getAppContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method manager exists and is active.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Only the row's menu icon opens the options sheet; other child views are ignored.
        if (id == R.id.ivMenu) {
            showMoreMenu(adapter, position);
        }
    }

    private void showMoreMenu(final BaseQuickAdapter adapter, int position) {
        Object item = adapter.getItem(position);
        if (!(item instanceof Music)) {
            return;
        }
        final Music selected = (Music) item;
        final BottomMenuDialog dialog = new BottomMenuDialog();

        final ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();

        // Play-next is offered when the internal player is in use, or when the track is playable
        // even though an external player is preferred.
        if (!MusicUtils.shouldUseExternalPlayer() || MusicUtils.isPlayable(selected)) {
            menuItems.add(new MenuItem(R.string.next_song, R.mipmap.ic_dialog_next_play) {
                @Override
                public void run() {
                    if (null != playService) {
                        playService.insertAfterCurrent(selected);
                    }
                    FirebaseTracker.track(getAppContext(), "歌曲后(更多)", "点击入口", "下一首播放");
                }
            });
        }

        // Add-to-play-list is offered for every track and opens the play list picker for it.
        menuItems.add(new MenuItem(R.string.add_play_list, R.mipmap.ic_dialog_add_to_playlist) {
            @Override
            public void run() {
                SoundPlayListSelectFragment dialogFragment = SoundPlayListSelectFragment.newInstance(selected);
                start(dialogFragment);
                FirebaseTracker.track(getAppContext(), "歌曲后(更多)", "点击入口", "添加到歌单");
            }
        });

        // The ringtone option appears only when MusicUtils.isPlayableLocally accepts the track.
        if (MusicUtils.isPlayableLocally(selected)) {
            menuItems.add(new MenuItem(R.string.ringtone, R.mipmap.ic_dialog_ringtone) {
                @Override
                public void run() {
                    MusicUtils.setAsRingtone(getActivity(), selected);
                    FirebaseTracker.track(getAppContext(), "歌曲后(更多)", "点击入口", "铃声");
                }
            });
        }

        // The sheet title is formatted from a string resource with the track's title.
        dialog.show(getString(R.string.bottom_sheet_song_title, selected.getTitle()),
                menuItems, getFragmentManager());
    }
}
